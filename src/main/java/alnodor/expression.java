/*
 * Base class of all expression nodes and the recursive-descent parser that builds them. Each
 * precedence rule parses on a copy of the caller's position and ends through finish. finish moves
 * the caller to the copy's end only on success and caches the outcome by rule name and start
 * index, so a failed attempt consumes nothing. The leaf rules work on the position they are given
 * and end through node, which caches by node class. After parsing, propagateEnvironment records
 * each node's environment and queues it. ensureType implementations use narrow and unboxSingle,
 * and generate passes values to callback blocks, with generateBinary chaining two operands that
 * way.
 */
package alnodor;

import java.util.List;

/**
 * Representation of an expression, from the lowest precedence:
 * <pre>
 * expression0 : "For" selector0 "Select" expression0 | expression1
 * expression1 : expression2 (("==" | "!=" | "<=" | ">=" | "<" | ">") expression2)?
 * expression2 : expression3 (("+" | "-") expression3)*
 * expression3 : expression4 (("*" | "/") expression4)*
 * expression4 : primary (("Is" | "To") type)*
 * primary     : time+ | float | int | str | "True" | "False" | "Null" | "This" | "Container"
 *             | lookup | "{" named_definition* "}" | "(" expression0 ")"
 * </pre>
 * Whitespace and comments may stand between the parts; no rule skips them before or after itself.
 */
abstract class expression extends AstTypeableNode implements Nothing, TypeableElement, FlavourAware {
   /**
    * The class that the value is unboxed to, when unboxing is asked for and one type is left.
    */
   Class<?> unbox = Object.class;

   /**
    * Implementations build the copy through place so it keeps this node's file name and span.
    */
   abstract expression dup();

   @Override
   Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment environment, Ptr<Boolean> success) {
      // Kept for later use, such as the findMask call in a lookup's ensureType.
      this.environment = environment;
      // Subclasses call this first and then propagate to their children, so a node is queued
      // before the nodes it holds.
      queue.add(this);
      return null;
   }

   /**
    * An expression is typed by the node that holds it, through ensureType.
    */
   @Override
   void makeTypeDemands(ErrorCollector collector, Ptr<Boolean> success) {
   }

   /**
    * Keeps the demanded types that this node may give; a type error when none is left.
    */
   TypeSet narrow(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success, TypeSet observed) {
      // restrict works on a copy, so the caller's demand stays intact and can be named in the
      // error.
      final TypeSet type = new TypeSet(demand);
      // False means no demanded type is left; e.g. an Int literal under a demand of Str and Bool
      // reports an error, and the narrowed set is still returned.
      if (!type.restrict(observed)) {
         success.set(false);
         errors.reportExpressionTypeError(this, demand, observed);
      }
      return type;
   }

   /**
    * Notes the class to unbox to, for a node whose value is only known at run time.
    */
   TypeSet unboxSingle(TypeSet type, boolean must_unbox) {
      // unbox changes only when unboxing is asked for and single finds one type; otherwise it
      // stays Object and unboxed hands the value on as it was.
      if (must_unbox && type.single() != null) {
         unbox = type.single().backing;
      }
      return type;
   }

   /**
    * The value unboxed as unboxSingle noted; the cast is checked at run time.
    */
   LoadableValue unboxed(Generator generator, LoadableValue value) {
      // Object means nothing was noted, so the value itself goes on with no wrapper.
      return unbox == Object.class ? value : new LoadableValue() {
         @Override
         public Class<?> getBackingType() {
            return unbox;
         }

         @Override
         public void load(org.objectweb.asm.MethodVisitor builder) throws Exception {
            generator.loadReboxed(value, unbox);
         }
      };
   }

   /**
    * Generates both sides, then hands on what the run-time helper gives for the operator, both
    * values and a SourceReference to this node.
    */
   void generateBinary(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, expression left, String operator, expression right,
         java.lang.reflect.Method helper, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      generator.debugPosition(this);
      // The reference is for this node; both operands are generated with the outer
      // source_reference.
      final LoadableValue reference = generator.pushSourceReference(this, source_reference);
      // The left side's block generates the right side, so the right operand's code follows the
      // left's and the final block runs only once both values exist.
      left.generate(generator, lookup_cache, source_reference, context, self, container,
            left_value -> right.generate(generator, lookup_cache, source_reference, context, self,
                  container, right_value -> block.invoke(new LoadableValue() {
                     @Override
                     public Class<?> getBackingType() {
                        return helper.getReturnType();
                     }

                     @Override
                     public void load(org.objectweb.asm.MethodVisitor builder) throws Exception {
                        // Stack for the helper: the operator text, both values boxed to Object,
                        // then the reference, so the helper takes them in that order.
                        builder.visitLdcInsn(operator);
                        generator.loadReboxed(left_value, Object.class);
                        generator.loadReboxed(right_value, Object.class);
                        reference.load(builder);
                        Generator.visitMethod(helper, builder);
                     }
                  })));
   }

   /**
    * Copies the file name and the span into a new node.
    */
   <T extends AstNode> T place(T copy) {
      // Only location is copied; the subclass's dup fills its own fields.
      copy.file_name = file_name;
      copy.start_row = start_row;
      copy.start_column = start_column;
      copy.end_row = end_row;
      copy.end_column = end_column;
      return copy;
   }

   /**
    * Sets only the start; end stamps the end once the rule has matched.
    */
   private static <T extends AstNode> T start(T node, Parser.Position position) {
      node.file_name = position.getFileName();
      node.start_row = position.getRow();
      node.start_column = position.getColumn();
      return node;
   }

   private static <T extends AstNode> T end(T node, Parser.Position position) {
      node.end_row = position.getRow();
      node.end_column = position.getColumn();
      return node;
   }

   /**
    * Consumes the first of the operators that is next, or nothing.
    */
   private static String matchOperator(Parser.Position position, String rule, String... operators) {
      // Operators are tried in the listed order, so "<=" and ">=" come before "<" and ">", which
      // would otherwise match their first character and leave "=" behind.
      for (final String operator : operators) {
         if (position.match(operator)) {
            return operator;
         }
      }
      // On no match the operators are passed to update as the expectation for the rule, e.g. “+”,
      // “-” for arithmetic, and null tells the caller to roll back.
      position.update("“" + String.join("”, “", operators) + "”", rule);
      return null;
   }

   /**
    * Ends a rule that stands for another: on success the caller's position moves to where the
    * other stopped. The outcome is cached at the start index.
    */
   private static boolean finish(String rule, int start_index, Ptr<Parser.Position> position,
         Ptr<Parser.Position> slave_position, boolean success, Ptr<expression> result) {
      if (success) {
         // On failure the caller keeps its own position, so nothing is consumed.
         position.set(slave_position.get());
      } else {
         // Failure is cached as null; checkCache callers read a null result as failure.
         result.set(null);
      }
      position.get().traceExit(rule, success);
      // Cached by rule name and start index, so checkCache for the same rule at the same index can
      // answer without parsing again.
      position.get().cache(rule, start_index, result.get());
      return success;
   }

   static boolean parseRule_expression0(Ptr<Parser.Position> position, Ptr<expression> result) {
      position.get().traceEnter("expression0");
      if (position.get().checkCache("expression0", result)) {
         return result.get() != null;
      }
      final int start_index = position.get().getIndex();
      // The alternatives run on a copy so the first can fail without moving the caller.
      final Ptr<Parser.Position> slave_position = new Ptr<>(position.get().dup());
      if (parseRule_fricassee(slave_position, result)) {
         return finish("expression0", start_index, position, slave_position, true, result);
      }
      // A fresh copy from the same start for expression1, dropping what the failed fricassée
      // consumed.
      slave_position.set(position.get().dup());
      return finish("expression0", start_index, position, slave_position,
            parseRule_expression1(slave_position, result), result);
   }

   /**
    * A fricassée: "For" selector0 "Select" expression0. The selectors take the whitespace around
    * them.
    */
   static boolean parseRule_fricassee(Ptr<Parser.Position> position, Ptr<expression> result) {
      // This checkCache form is keyed by node class, matching the entries node writes.
      if (position.get().checkCache(result, expression$fricassee.class)) {
         return result.get() != null;
      }
      final int start_index = position.get().getIndex();
      // The span starts before "For"; node sets its end after the selected expression.
      final expression$fricassee obj = start(new expression$fricassee(), position.get());
      position.get().traceEnter("expression:fricassee");
      final Ptr<selector> source = new Ptr<>();
      final Ptr<expression> value = new Ptr<>();
      // Each step runs only if the one before matched; a missing keyword is recorded as expected
      // and leaves success false.
      boolean success = position.get().match("For");
      if (!success) {
         position.get().update("“For”", "fricassée");
      } else if (selector.parseRule_selector0(position, source)) {
         success = position.get().match("Select");
         if (!success) {
            position.get().update("“Select”", "fricassée");
         }
      } else {
         success = false;
      }
      if (success) {
         // Needed because expression0 starts at its first character.
         position.get().skipWhitespace();
         success = parseRule_expression0(position, value);
      }
      // Fields are set even on failure, but node drops a failed node and never returns it.
      obj.selector = source.get();
      obj.expression = value.get();
      // Position is not restored on failure here; expression0 passes a copy and discards it with
      // the partial match.
      return node(position, start_index, success ? obj : null, result, expression$fricassee.class);
   }

   /**
    * A comparison: at most one per expression.
    */
   static boolean parseRule_expression1(Ptr<Parser.Position> position, Ptr<expression> result) {
      position.get().traceEnter("expression1");
      if (position.get().checkCache("expression1", result)) {
         return result.get() != null;
      }
      final int start_index = position.get().getIndex();
      final Ptr<Parser.Position> slave_position = new Ptr<>(position.get().dup());
      // Made up front with the caller's start but only used when an operator and a right side
      // follow.
      final expression$compare obj = start(new expression$compare(), position.get());
      if (!parseRule_expression2(slave_position, result)) {
         return finish("expression1", start_index, position, slave_position, false, result);
      }
      // left_end marks the end of the left side, so whitespace or a lone operator after it is
      // given back when no comparison follows.
      final Parser.Position left_end = slave_position.get().dup();
      slave_position.get().skipWhitespace();
      obj.operator = matchOperator(slave_position.get(), "comparison", "==", "!=", "<=", ">=", "<",
            ">");
      final Ptr<expression> right = new Ptr<>();
      if (obj.operator != null) {
         slave_position.get().skipWhitespace();
      }
      // E.g. "a < b" gives a compare node with left a and right b; "a <" alone returns to left_end
      // with result still a; "a < b < c" stops before the second "<".
      if (obj.operator != null && parseRule_expression2(slave_position, right)) {
         obj.left = result.get();
         obj.right = right.get();
         result.set(end(obj, slave_position.get()));
      } else {
         slave_position.set(left_end);
      }
      // Succeeds whenever the left side did, since the comparison is optional.
      return finish("expression1", start_index, position, slave_position, true, result);
   }

   /**
    * Sums and differences, left to right.
    */
   static boolean parseRule_expression2(Ptr<Parser.Position> position, Ptr<expression> result) {
      return parseArithmetic("expression2", position, result, "+", "-");
   }

   /**
    * Products and quotients, left to right.
    */
   static boolean parseRule_expression3(Ptr<Parser.Position> position, Ptr<expression> result) {
      return parseArithmetic("expression3", position, result, "*", "/");
   }

   private static boolean parseArithmetic(String rule, Ptr<Parser.Position> position,
         Ptr<expression> result, String... operators) {
      position.get().traceEnter(rule);
      if (position.get().checkCache(rule, result)) {
         return result.get() != null;
      }
      final int start_index = position.get().getIndex();
      final Ptr<Parser.Position> slave_position = new Ptr<>(position.get().dup());
      // The rule name picks the operand rule: expression2 takes expression3 operands, any other
      // name expression4 operands.
      final boolean sum = rule.equals("expression2");
      if (!(sum ? parseRule_expression3(slave_position, result)
            : parseRule_expression4(slave_position, result))) {
         return finish(rule, start_index, position, slave_position, false, result);
      }
      // Each pass folds one more operator into result, so "a - b - c" builds (a - b) - c.
      while (true) {
         final Parser.Position left_end = slave_position.get().dup();
         // Each node starts at the rule's start, the caller's unmoved position, so a nested node's
         // span covers everything to its left.
         final expression$arithmetic obj = start(new expression$arithmetic(), position.get());
         slave_position.get().skipWhitespace();
         obj.operator = matchOperator(slave_position.get(), "arithmetic", operators);
         final Ptr<expression> right = new Ptr<>();
         if (obj.operator != null) {
            slave_position.get().skipWhitespace();
         }
         // Ends when there is no operator or no right operand; the position returns to left_end,
         // so a trailing "+" is not consumed.
         if (obj.operator == null || !(sum ? parseRule_expression3(slave_position, right)
               : parseRule_expression4(slave_position, right))) {
            slave_position.set(left_end);
            // Success, since the first operand matched.
            return finish(rule, start_index, position, slave_position, true, result);
         }
         obj.left = result.get();
         obj.right = right.get();
         result.set(end(obj, slave_position.get()));
      }
   }

   /**
    * Type tests and conversions, left to right.
    */
   static boolean parseRule_expression4(Ptr<Parser.Position> position, Ptr<expression> result) {
      position.get().traceEnter("expression4");
      if (position.get().checkCache("expression4", result)) {
         return result.get() != null;
      }
      final int start_index = position.get().getIndex();
      final Ptr<Parser.Position> slave_position = new Ptr<>(position.get().dup());
      // A primary is required; Is and To suffixes are optional and may repeat.
      if (!parseRule_primary(slave_position, result)) {
         return finish("expression4", start_index, position, slave_position, false, result);
      }
      while (true) {
         final Parser.Position left_end = slave_position.get().dup();
         slave_position.get().skipWhitespace();
         final String keyword = matchOperator(slave_position.get(), "type test or conversion", "Is",
               "To");
         final Ptr<type> target = new Ptr<>();
         if (keyword != null) {
            slave_position.get().skipWhitespace();
         }
         // As with the arithmetic rules, a keyword without a type after it is given back.
         if (keyword == null || !type.parseRule_Base(slave_position, target)) {
            slave_position.set(left_end);
            return finish("expression4", start_index, position, slave_position, true, result);
         }
         // Each suffix wraps the result so far, so "x To Str Is Str" puts the To node inside the
         // Is node.
         if (keyword.equals("Is")) {
            // Started at the rule's start, so the span covers the whole chain so far.
            final expression$is obj = start(new expression$is(), position.get());
            obj.expression = result.get();
            obj.type = target.get();
            result.set(end(obj, slave_position.get()));
         } else {
            final expression$to obj = start(new expression$to(), position.get());
            obj.expression = result.get();
            obj.type = target.get();
            result.set(end(obj, slave_position.get()));
         }
      }
   }

   /**
    * The alternatives are tried in order; the first match wins. A time literal goes before the
    * numbers, and a number with a point before one without.
    */
   static boolean parseRule_primary(Ptr<Parser.Position> position, Ptr<expression> result) {
      position.get().traceEnter("primary");
      if (position.get().checkCache("primary", result)) {
         return result.get() != null;
      }
      final int start_index = position.get().getIndex();
      final Ptr<Parser.Position> slave_position = new Ptr<>();
      // "any expression" is noted as what was expected here, before any alternative runs.
      position.get().update("any expression", "expression");
      // Each alternative starts from its own copy of this position, so a partial match by one does
      // not shift the next.
      final Parser.Position alternative = position.get().dup();
      // || stops at the first success, leaving slave_position where that alternative ended; so
      // "12.5" goes to float before int could take "12", and "1d2h30m" to time before int could
      // take "1".
      final boolean success = parseRule_time(slave_position(slave_position, alternative), result)
            || parseRule_float(slave_position(slave_position, alternative), result)
            || parseRule_int(slave_position(slave_position, alternative), result)
            || parseRule_str(slave_position(slave_position, alternative), result)
            || parseRule_keyword(slave_position(slave_position, alternative), result)
            || parseRule_lookup(slave_position(slave_position, alternative), result)
            || parseRule_frame(slave_position(slave_position, alternative), result)
            || parseRule_parenthesis(slave_position(slave_position, alternative), result);
      // On failure finish leaves the caller's position as it was, whatever the last alternative
      // consumed.
      return finish("primary", start_index, position, slave_position, success, result);
   }

   /**
    * Gives each alternative a fresh copy of the start position.
    */
   private static Ptr<Parser.Position> slave_position(Ptr<Parser.Position> slave_position,
         Parser.Position start) {
      // A copy is needed because alternatives move the position they are given.
      slave_position.set(start.dup());
      return slave_position;
   }

   /**
    * Time units written together: "1d2h30m".
    */
   static boolean parseRule_time(Ptr<Parser.Position> position, Ptr<expression> result) {
      if (position.get().checkCache(result, expression$time.class)) {
         return result.get() != null;
      }
      final int start_index = position.get().getIndex();
      final expression$time obj = start(new expression$time(), position.get());
      position.get().traceEnter("expression:time");
      final Ptr<time> unit = new Ptr<>();
      // Units are collected as long as they parse; with none the node is dropped below and the
      // rule fails.
      while (time.parseRule_Base(position, unit)) {
         obj.units.add(unit.get());
      }
      return node(position, start_index, obj.units.isEmpty() ? null : obj, result,
            expression$time.class);
   }

   /**
    * Ends the rule of one node class: caches the node, or null, at the start index.
    */
   private static boolean node(Ptr<Parser.Position> position, int start_index, expression obj,
         Ptr<expression> result, Class<?> node) {
      // Cached even when obj is null, so a failure of this class at this index is remembered too.
      position.get().cache(start_index, obj, node);
      position.get().traceExit(node.getSimpleName(), obj != null);
      // end stamps the span only on a successful node.
      result.set(obj == null ? null : end(obj, position.get()));
      return obj != null;
   }

   /**
    * Digits: "0" or a digit 1 to 9 followed by any digits, as value * 10 + digit.
    */
   static boolean parseRule_int(Ptr<Parser.Position> position, Ptr<expression> result) {
      if (position.get().checkCache(result, expression$int.class)) {
         return result.get() != null;
      }
      final int start_index = position.get().getIndex();
      final expression$int obj = start(new expression$int(), position.get());
      position.get().traceEnter("expression:int");
      // next consumes one character whatever it is.
      final char first = position.get().next();
      if (first < '0' || first > '9') {
         position.get().update("character between “0” and “9”", "Int");
         return node(position, start_index, null, result, expression$int.class);
      }
      // E.g. "407": 4, then 40, then 407.
      obj.value = first - '0';
      // first never changes, so the loop ends only by break; a leading "0" skips it, so "07" reads
      // as 0 and leaves "7". Values past Long.MAX_VALUE wrap around in long arithmetic with no
      // error.
      while (first != '0') {
         final Parser.Position before = position.get().dup();
         final char digit = position.get().next();
         // The non-digit is given back by restoring the copy made before next.
         if (digit < '0' || digit > '9') {
            position.set(before);
            break;
         }
         obj.value = obj.value * 10 + (digit - '0');
      }
      return node(position, start_index, obj, result, expression$int.class);
   }

   /**
    * Digits, a point, digits.
    */
   static boolean parseRule_float(Ptr<Parser.Position> position, Ptr<expression> result) {
      if (position.get().checkCache(result, expression$float.class)) {
         return result.get() != null;
      }
      final int start_index = position.get().getIndex();
      final expression$float obj = start(new expression$float(), position.get());
      position.get().traceEnter("expression:float");
      final StringBuilder text = new StringBuilder();
      // Both sides need a digit: "1.5" parses, ".5" and "1." do not, and "1" fails for want of the
      // point, leaving it to int.
      boolean success = readDigits(position, text);
      if (success && !position.get().match(".")) {
         position.get().update("“.”", "Float");
         success = false;
      }
      success = success && readDigits(position, text.append('.'));
      if (success) {
         // The text is digits, one point and digits, a form parseDouble accepts.
         obj.value = Double.parseDouble(text.toString());
      }
      return node(position, start_index, success ? obj : null, result, expression$float.class);
   }

   private static boolean readDigits(Ptr<Parser.Position> position, StringBuilder text) {
      // Counts from the builder's current length, so the integer part already in it does not count
      // for the fraction.
      final int start = text.length();
      while (true) {
         final Parser.Position before = position.get().dup();
         final char digit = position.get().next();
         if (digit < '0' || digit > '9') {
            position.get().update("character between “0” and “9”", "Float");
            position.set(before);
            // True only when this call appended a digit.
            return text.length() > start;
         }
         text.append(digit);
      }
   }

   /**
    * A quoted text, with the escapes \" \\ and \n.
    */
   static boolean parseRule_str(Ptr<Parser.Position> position, Ptr<expression> result) {
      if (position.get().checkCache(result, expression$str.class)) {
         return result.get() != null;
      }
      final int start_index = position.get().getIndex();
      final expression$str obj = start(new expression$str(), position.get());
      position.get().traceEnter("expression:str");
      if (!position.get().match("\"")) {
         position.get().update("“\"”", "Str");
         return node(position, start_index, null, result, expression$str.class);
      }
      while (true) {
         char c = position.get().next();
         if (c == '"') {
            return node(position, start_index, obj, result, expression$str.class);
         } else if (c == '\\') {
            c = position.get().next();
            // Any other escape, such as \t, fails the whole literal.
            if (c != '"' && c != '\\' && c != 'n') {
               position.get().update("“\\\"”, “\\\\” or “\\n”", "Str");
               return node(position, start_index, null, result, expression$str.class);
            }
            // \n becomes a newline; \" and \\ stand for themselves.
            obj.value.append(c == 'n' ? '\n' : c);
         } else if (c == '\0') {
            position.get().update("“\"”", "Str");
            return node(position, start_index, null, result, expression$str.class);
         } else {
            obj.value.append(c);
         }
      }
   }

   /**
    * The values written as keywords: True, False, Null, This and Container.
    */
   static boolean parseRule_keyword(Ptr<Parser.Position> position, Ptr<expression> result) {
      // The span starts at this copy, since match moves the position.
      final Parser.Position start = position.get().dup();
      expression obj = null;
      // truth records whether True matched; False is only tried when it did not.
      final boolean truth = position.get().match("True");
      if (truth || position.get().match("False")) {
         obj = start(new expression$bool(), start);
         ((expression$bool) obj).value = truth;
      } else if (position.get().match("Null")) {
         obj = start(new expression$null(), start);
      } else if (position.get().match("This")) {
         obj = start(new expression$this(), start);
      } else if (position.get().match("Container")) {
         obj = start(new expression$container(), start);
      } else {
         position.get().update("“True”, “False”, “Null”, “This” or “Container”", "expression");
      }
      // No cache or trace, unlike the class-based rules; a failure leaves result null.
      result.set(obj == null ? null : end(obj, position.get()));
      return obj != null;
   }

   /**
    * A name, or names joined by points.
    */
   static boolean parseRule_lookup(Ptr<Parser.Position> position, Ptr<expression> result) {
      if (position.get().checkCache(result, expression$lookup.class)) {
         return result.get() != null;
      }
      final int start_index = position.get().getIndex();
      final expression$lookup obj = start(new expression$lookup(), position.get());
      position.get().traceEnter("expression:lookup");
      final StringBuilder name = new StringBuilder();
      // readName fails the rule when no name starts here.
      if (!position.get().readName(name, "lookup")) {
         return node(position, start_index, null, result, expression$lookup.class);
      }
      while (true) {
         final Parser.Position before = position.get().dup();
         final StringBuilder part = new StringBuilder();
         // A point must be followed by a name: "a.b." stops after b and leaves the point unread.
         if (!position.get().match(".") || !position.get().readName(part, "lookup")) {
            position.set(before);
            obj.name = name.toString();
            return node(position, start_index, obj, result, expression$lookup.class);
         }
         // E.g. "a.b.c" is kept as the one name "a.b.c".
         name.append('.').append(part);
      }
   }

   /**
    * "{" definitions "}", the names unique.
    */
   static boolean parseRule_frame(Ptr<Parser.Position> position, Ptr<expression> result) {
      if (position.get().checkCache(result, expression$frame.class)) {
         return result.get() != null;
      }
      final int start_index = position.get().getIndex();
      final expression$frame obj = start(new expression$frame(), position.get());
      position.get().traceEnter("expression:frame");
      boolean success = position.get().match("{");
      if (success) {
         obj.parseDefinitions(position);
         // Lets whitespace stand before the closing brace.
         position.get().skipWhitespace();
         success = position.get().match("}");
      }
      if (!success) {
         // With no definitions read the expectation is “{”, otherwise “}”.
         position.get().update(obj.definitions.isEmpty() ? "“{”" : "“}”", "frame");
      }
      return node(position, start_index, success ? obj : null, result, expression$frame.class);
   }

   /**
    * "(" expression ")": the inner expression itself.
    */
   static boolean parseRule_parenthesis(Ptr<Parser.Position> position, Ptr<expression> result) {
      // No cache, trace or node: the inner expression itself is the result.
      if (!position.get().match("(")) {
         position.get().update("“(”", "expression");
         return false;
      }
      // Whitespace inside both parentheses is skipped here since expression0 does not skip it.
      position.get().skipWhitespace();
      if (!parseRule_expression0(position, result)) {
         return false;
      }
      position.get().skipWhitespace();
      // On a failure the position has already moved; primary discards it with its copy.
      if (!position.get().match(")")) {
         position.get().update("“)”", "expression");
         return false;
      }
      return true;
   }
}
