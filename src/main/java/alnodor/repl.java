package alnodor;

/**
 * Representation of a command of the interactive shell:
 * <pre>
 * repl : "Go" expression0 | "Help" | "Home" | "Ls" | "Quit" | "Trace" | "Up" | expression0
 * </pre>
 * with whitespace and comments around it. Its code is handed the root and current frames and
 * three sinks: update_current takes the new current frame, escape_value a value to print and
 * print_value text to print as it is. The final block gets a Bool: whether the shell goes on.
 */
abstract class repl extends AstTypeableNode implements Nothing {
   StringBuilder comment = new StringBuilder();

   public abstract void generate(Generator generator, LoadableValue root, LoadableValue current,
         LoadableValue update_current, LoadableValue escape_value, LoadableValue print_value,
         Generator.ParameterisedBlock<LoadableValue> final_block) throws Exception;

   static boolean parseRule_Base(Ptr<Parser.Position> position, Ptr<repl> result) {
      position.get().traceEnter("repl");
      if (position.get().checkCache("repl", result)) {
         return result.get() != null;
      }
      final int start_index = position.get().getIndex();
      final StringBuilder comment = new StringBuilder();
      position.get().skipWhitespace(comment);
      position.get().update("any command", "command");
      final Parser.Position start = position.get().dup();
      final Ptr<expression> expr = new Ptr<>();
      repl obj = null;
      if (position.get().match("Go") && position.get().skipWhitespace()
            && expression.parseRule_expression0(position, expr)) {
         final repl$goto go = new repl$goto();
         go.expr = expr.get();
         obj = go;
      } else if (keyword(position, start, "Help")) {
         obj = new repl$help();
      } else if (keyword(position, start, "Home")) {
         obj = new repl$home();
      } else if (keyword(position, start, "Ls")) {
         obj = new repl$ls();
      } else if (keyword(position, start, "Quit")) {
         obj = new repl$quit();
      } else if (keyword(position, start, "Trace")) {
         obj = new repl$trace();
      } else if (keyword(position, start, "Up")) {
         obj = new repl$up();
      } else {
         position.set(start.dup());
         if (expression.parseRule_expression0(position, expr)) {
            final repl$expr command = new repl$expr();
            command.expr = expr.get();
            obj = command;
         }
      }
      if (obj != null) {
         obj.file_name = start.getFileName();
         obj.start_row = start.getRow();
         obj.start_column = start.getColumn();
         obj.end_row = position.get().getRow();
         obj.end_column = position.get().getColumn();
         position.get().skipWhitespace(comment);
         obj.comment.append(comment);
      }
      result.set(obj);
      position.get().traceExit("repl", obj != null);
      position.get().cache("repl", start_index, obj);
      return obj != null;
   }

   /**
    * Matches a keyword from the start of the command.
    */
   private static boolean keyword(Ptr<Parser.Position> position, Parser.Position start,
         String keyword) {
      position.set(start.dup());
      if (position.get().match(keyword)) {
         return true;
      }
      position.get().update("“" + keyword + "”", "command");
      return false;
   }
}
