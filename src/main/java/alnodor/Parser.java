package alnodor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The input of one parse, with its memo table and the furthest failure seen, from which the parse
 * error is made.
 */
final class Parser {
   private static final String WHITESPACE = " \t\n\r\f\u000b";

   private final String file_name;
   private final String input;
   private final Map<String, Object[]> memo = new HashMap<>();
   private int failure_index = -1;
   private String failure_place;
   private final Map<String, String> expected = new LinkedHashMap<>();
   private String constraint;

   private final boolean closed;

   /**
    * A line break is added to input that lacks one, so that a comment at the very end is closed;
    * it takes no place of its own.
    */
   Parser(String file_name, String input) {
      this.file_name = file_name;
      closed = !input.endsWith("\n");
      this.input = closed ? input + "\n" : input;
   }

   Position start() {
      return new Position();
   }

   <T> boolean parseIntoList(Ptr<Position> position, List<T> list, ParseRule<T> rule) {
      final Ptr<Position> item_position = new Ptr<>(position.get().dup());
      final Ptr<T> item = new Ptr<>();
      if (!rule.invoke(item_position, item)) {
         return false;
      }
      position.set(item_position.get());
      list.add(item.get());
      return true;
   }

   /**
    * The error of a failed parse: a repeated name if one was seen, else what the furthest failure
    * expected.
    */
   String getError() {
      if (constraint != null) {
         return constraint;
      }
      String rule = null;
      for (final Map.Entry<String, String> what : expected.entrySet()) {
         if (what.getKey().startsWith("any ")) {
            return String.format("%s: Expected %s in %s.", failure_place, what.getKey(),
                  what.getValue());
         }
         rule = what.getValue();
      }
      return String.format("%s: Expected %s in %s.", failure_place,
            String.join(" or ", expected.keySet()), rule);
   }

   static String toLiteral(String chars) {
      final StringBuilder text = new StringBuilder();
      for (int i = 0; i < chars.length(); i++) {
         final char c = chars.charAt(i);
         text.append(i == 0 ? "“" : " or “");
         switch (c) {
            case '\n' -> text.append("\\n");
            case '\t' -> text.append("\\t");
            case '\r' -> text.append("\\r");
            case '\f' -> text.append("\\f");
            case '\u000b' -> text.append("\\v");
            default -> text.append(c);
         }
         text.append("”");
      }
      return text.toString();
   }

   /**
    * A cursor in the input. Rules copy it with dup() to backtrack.
    */
   final class Position {
      private int index;
      private int row = 1;
      private int column = 1;
      private char last;
      private int previous_index;
      private int previous_row = 1;
      private int previous_column = 1;
      private boolean after_next;

      Position dup() {
         final Position copy = new Position();
         copy.restore(this);
         return copy;
      }

      private void restore(Position other) {
         index = other.index;
         row = other.row;
         column = other.column;
         last = other.last;
         previous_index = other.previous_index;
         previous_row = other.previous_row;
         previous_column = other.previous_column;
         after_next = false;
      }

      /**
       * Consumes one character. Past the end, it returns NUL, which no rule accepts, and stays.
       */
      char next() {
         previous_index = index;
         previous_row = row;
         previous_column = column;
         after_next = true;
         if (index >= input.length()) {
            last = '\0';
            return last;
         }
         last = input.charAt(index++);
         if (closed && index == input.length()) {
            return last;
         } else if (last == '\n') {
            row++;
            column = 1;
         } else {
            column++;
         }
         return last;
      }

      char peekLast() {
         return last;
      }

      boolean match(String literal) {
         if (!input.startsWith(literal, index)) {
            after_next = false;
            return false;
         }
         for (int i = 0; i < literal.length(); i++) {
            next();
         }
         after_next = false;
         return true;
      }

      int getIndex() {
         return index;
      }

      int getRow() {
         return row;
      }

      int getColumn() {
         return column;
      }

      String getFileName() {
         return file_name;
      }

      Parser getParser() {
         return Parser.this;
      }

      /**
       * Notes what was expected here. A failure that follows next() is placed at the character
       * that next() read.
       */
      void update(String what, String rule) {
         final int at = after_next ? previous_index : index;
         if (at > failure_index) {
            failure_index = at;
            failure_place = after_next ? file_name + ":" + previous_row + ":" + previous_column
                  : file_name + ":" + row + ":" + column;
            expected.clear();
         }
         if (at == failure_index) {
            expected.putIfAbsent(what, rule);
         }
      }

      void nameConstraint(String name) {
         if (constraint == null) {
            constraint = String.format("%s:%d:%d: Duplicate name “%s”.", file_name, row, column,
                  name);
         }
      }

      <T> boolean checkCache(String rule, Ptr<T> result) {
         return recall(rule + "@" + index, result);
      }

      void cache(String rule, int start_index, Object value) {
         memo.put(rule + "@" + start_index, new Object[] {value, dup()});
      }

      <T> boolean checkCache(Ptr<T> result, Class<?> node) {
         return recall(node.getName() + "@" + index, result);
      }

      void cache(int start_index, Object value, Class<?> node) {
         memo.put(node.getName() + "@" + start_index, new Object[] {value, dup()});
      }

      @SuppressWarnings("unchecked")
      private <T> boolean recall(String key, Ptr<T> result) {
         final Object[] entry = memo.get(key);
         if (entry == null) {
            return false;
         }
         result.set((T) entry[0]);
         if (entry[0] != null) {
            restore((Position) entry[1]);
         }
         return true;
      }

      /**
       * The parser keeps no trace: nothing asks for one.
       */
      void traceEnter(String rule) {
      }

      void traceExit(String rule, boolean success) {
      }

      boolean skipWhitespace() {
         return skipWhitespace(new StringBuilder());
      }

      /**
       * Skips whitespace and # comments, whose text goes to comment; true if anything was skipped.
       */
      boolean skipWhitespace(StringBuilder comment) {
         final int start = index;
         while (true) {
            final Position before = dup();
            final char c = next();
            if (c == '#') {
               while (next() != '\n' && index < input.length()) {
                  comment.append(last);
               }
            } else if (c == '\0' || WHITESPACE.indexOf(c) == -1) {
               restore(before);
               return index > start;
            }
         }
      }

      /**
       * Reads a name: a lower-case letter followed by letters, digits and underscores.
       */
      boolean readName(StringBuilder name, String rule) {
         final Position before = dup();
         final char first = next();
         if (first < 'a' || first > 'z') {
            update("character between “a” and “z”", rule);
            restore(before);
            return false;
         }
         name.append(first);
         while (true) {
            final Position rest = dup();
            final char c = next();
            if (!(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '_')) {
               restore(rest);
               return true;
            }
            name.append(c);
         }
      }

      /**
       * True at the end of the input, whitespace aside.
       */
      boolean matchEnd(String rule) {
         skipWhitespace();
         if (index < input.length()) {
            update("end of input", rule);
            return false;
         }
         return true;
      }
   }
}
