/*
 * Parses one of six type keywords into a matching type node and declares the three queries each
 * node answers. parseRule_Base tries the keyword rules in a fixed order, each on a duplicated
 * position, and the first success wins; only that rule's position replaces the caller's. Each
 * keyword rule builds its node, records the source span around the matched word, and memoizes the
 * outcome, either the node or null, at its start index. A repeated attempt at the same index
 * therefore returns the stored answer. On failure a rule hands the position the expected keyword
 * before returning false.
 */
package alnodor;

/**
 * Representation of the type:
 * type : type:int
 *      | type:float
 *      | type:bool
 *      | type:frame
 *      | type:str
 *      | type:tmpl
 */

abstract class type extends AstNode implements Nothing
{

   /**
    * Each subclass returns one fixed Type constant; type$tmpl, for example, returns Type.Template.
    */
   abstract Type getTypeId();
   /**
    * Subclasses build a new set on every call: Str lists four members, Int and Float list each
    * other, and the rest list only themselves.
    */
   abstract TypeSet getCastableFrom();
   /**
    * Str is the only one of the six subclasses that returns false.
    */
   abstract boolean getUnbox();

   /**
    * Parse a Type:
    * <pre>
    * type : type:int
    *      | type:float
    *      | type:bool
    *      | type:frame
    *      | type:str
    *      | type:tmpl
    * </pre>
    *
    * @param position Current position
    * @param result   Container for return value
    * @return true if match succeeded, false otherwise
    */
   static boolean parseRule_Base(Ptr<Parser.Position> position, Ptr<type> result) {
      // Tracing starts before the cache lookup, so a cache hit is still logged as an entry into
      // the rule.
      position.get().traceEnter("type");
      // This memo is keyed by the rule name and the current index; a stored failure comes back as
      // null, which is why a hit returns whether result is non-null.
      if (position.get().checkCache("type", result)) {
         return (result.get() != null);
      }
      // Alternatives run on a separate holder so that a failed attempt never moves the caller's
      // position.
      final Ptr<Parser.Position> slave_position = new Ptr();
      // The index is taken before any attempt, so the cache entry written at exit is keyed by
      // where this rule began, not where it ended.
      final int start_index = position.get().getIndex();
      // Before any alternative is tried, the labels "any type" and "type" are handed to the
      // position, the same call each keyword rule makes with its own labels when it fails.
      position.get().update("any type", "type");

      // Alternatives run in the order Bool, Float, Frame, Int, Str, Template, and the first
      // success returns. No keyword is a prefix of another, so at most one of them can begin the
      // input. For input "Str", the first four rules fail and the fifth matches.
      slave_position.set(position.get().dup());
      if (parseRule_bool(slave_position, result)) {
         // On success, the duplicate, now past the keyword, replaces the caller's position before
         // tracing and caching.
         position.set(slave_position.get());
         position.get().traceExit("type", true);
         // The node is cached under start_index, so the next call at the same index returns it
         // without trying the alternatives again.
         position.get().cache("type", start_index, result.get());
         return true;
      }

      // A fresh duplicate is taken for each alternative, so every attempt starts from the same
      // index whatever the previous one did to its copy.
      slave_position.set(position.get().dup());
      if (parseRule_float(slave_position, result)) {
         position.set(slave_position.get());
         position.get().traceExit("type", true);
         position.get().cache("type", start_index, result.get());
         return true;
      }

      slave_position.set(position.get().dup());
      if (parseRule_frame(slave_position, result)) {
         position.set(slave_position.get());
         position.get().traceExit("type", true);
         position.get().cache("type", start_index, result.get());
         return true;
      }

      slave_position.set(position.get().dup());
      if (parseRule_int(slave_position, result)) {
         position.set(slave_position.get());
         position.get().traceExit("type", true);
         position.get().cache("type", start_index, result.get());
         return true;
      }

      slave_position.set(position.get().dup());
      if (parseRule_str(slave_position, result)) {
         position.set(slave_position.get());
         position.get().traceExit("type", true);
         position.get().cache("type", start_index, result.get());
         return true;
      }

      slave_position.set(position.get().dup());
      if (parseRule_tmpl(slave_position, result)) {
         position.set(slave_position.get());
         position.get().traceExit("type", true);
         position.get().cache("type", start_index, result.get());
         return true;
      }

      // All six keyword rules failed: result is cleared and null is cached at start_index, so a
      // retry at this index fails straight from the cache.
      result.set(null);
      position.get().traceExit("type", false);
      position.get().cache("type", start_index, null);
      return false;
   }

   /**
    * Parse a 'bool' type:
    * <pre>
    * type:bool : "Bool" -> Bool;
    * </pre>
    *
    * @param position Current position
    * @param result   Container for return value
    * @return true if match succeeded, false otherwise
    */
   static boolean parseRule_bool(Ptr<Parser.Position> position, Ptr<type> result) {
      // This memo is keyed by the node class rather than a rule-name string, so each keyword rule
      // has its own entry per index; a cached null means an earlier failure here.
      if (position.get().checkCache(result, type$bool.class)) {
         return (result.get() != null);
      }
      final int start_index = position.get().getIndex();
      // The node is created and its start row and column are read before matching, so they mark
      // where the keyword begins; on failure the node is dropped.
      final Ptr<type$bool> obj = new Ptr(new type$bool());
      obj.get().file_name = position.get().getFileName();
      obj.get().start_row = position.get().getRow();
      obj.get().start_column = position.get().getColumn();

      position.get().traceEnter("type:bool");
      // Only the literal "Bool" is accepted; on success the node is cached before its end
      // coordinates are filled in.
      if (position.get().match("Bool")) {
         position.get().cache(start_index, obj.get(), type$bool.class);
         position.get().traceExit("type:bool", true);
         // End coordinates are read after match has advanced the position, so the recorded span
         // covers the keyword itself.
         obj.get().end_row = position.get().getRow();
         obj.get().end_column = position.get().getColumn();
         result.set(obj.get());
         return true;
      }
      // On failure, the position receives the quoted keyword and the rule label before the null
      // entry is cached at start_index.
      position.get().update("“Bool”", "Bool type");
      position.get().cache(start_index, null, type$bool.class);
      position.get().traceExit("type:bool", false);
      // The shared result holder is reset so the caller sees null rather than a value left by an
      // earlier attempt.
      result.set(null);
      return false;
   }

   /**
    * Parse a 'float' type:
    * <pre>
    * type:float : "Float" -> Float;
    * </pre>
    *
    * @param position Current position
    * @param result   Container for return value
    * @return true if match succeeded, false otherwise
    */
   static boolean parseRule_float(Ptr<Parser.Position> position, Ptr<type> result) {
      // Follows parseRule_bool step for step, keyed by type$float and accepting only the literal
      // "Float".
      if (position.get().checkCache(result, type$float.class)) {
         return (result.get() != null);
      }
      final int start_index = position.get().getIndex();
      final Ptr<type$float> obj = new Ptr(new type$float());
      obj.get().file_name = position.get().getFileName();
      obj.get().start_row = position.get().getRow();
      obj.get().start_column = position.get().getColumn();

      position.get().traceEnter("type:float");
      if (position.get().match("Float")) {
         position.get().cache(start_index, obj.get(), type$float.class);
         position.get().traceExit("type:float", true);
         obj.get().end_row = position.get().getRow();
         obj.get().end_column = position.get().getColumn();
         result.set(obj.get());
         return true;
      }
      position.get().update("“Float”", "Float type");
      position.get().cache(start_index, null, type$float.class);
      position.get().traceExit("type:float", false);
      result.set(null);
      return false;
   }

   /**
    * Parse a 'frame' type:
    * <pre>
    * type:frame : "Frame" -> Frame;
    * </pre>
    *
    * @param position Current position
    * @param result   Container for return value
    * @return true if match succeeded, false otherwise
    */
   static boolean parseRule_frame(Ptr<Parser.Position> position, Ptr<type> result) {
      // Follows parseRule_bool step for step, keyed by type$frame and accepting only "Frame"; a
      // cached null means Frame already failed at this index.
      if (position.get().checkCache(result, type$frame.class)) {
         return (result.get() != null);
      }
      final int start_index = position.get().getIndex();
      final Ptr<type$frame> obj = new Ptr(new type$frame());
      obj.get().file_name = position.get().getFileName();
      obj.get().start_row = position.get().getRow();
      obj.get().start_column = position.get().getColumn();

      position.get().traceEnter("type:frame");
      if (position.get().match("Frame")) {
         position.get().cache(start_index, obj.get(), type$frame.class);
         position.get().traceExit("type:frame", true);
         obj.get().end_row = position.get().getRow();
         obj.get().end_column = position.get().getColumn();
         result.set(obj.get());
         return true;
      }
      position.get().update("“Frame”", "Frame type");
      position.get().cache(start_index, null, type$frame.class);
      position.get().traceExit("type:frame", false);
      result.set(null);
      return false;
   }

   /**
    * Parse an 'int' type:
    * <pre>
    * type:int : "Int" -> Int;
    * </pre>
    *
    * @param position Current position
    * @param result   Container for return value
    * @return true if match succeeded, false otherwise
    */
   static boolean parseRule_int(Ptr<Parser.Position> position, Ptr<type> result) {
      // Follows parseRule_bool step for step, keyed by type$int and accepting only the literal
      // "Int".
      if (position.get().checkCache(result, type$int.class)) {
         return (result.get() != null);
      }
      final int start_index = position.get().getIndex();
      final Ptr<type$int> obj = new Ptr(new type$int());
      obj.get().file_name = position.get().getFileName();
      obj.get().start_row = position.get().getRow();
      obj.get().start_column = position.get().getColumn();

      position.get().traceEnter("type:int");
      if (position.get().match("Int")) {
         position.get().cache(start_index, obj.get(), type$int.class);
         position.get().traceExit("type:int", true);
         obj.get().end_row = position.get().getRow();
         obj.get().end_column = position.get().getColumn();
         result.set(obj.get());
         return true;
      }
      position.get().update("“Int”", "Int type");
      position.get().cache(start_index, null, type$int.class);
      position.get().traceExit("type:int", false);
      result.set(null);
      return false;
   }

   /**
    * Parse a 'str' type:
    * <pre>
    * type:str : "Str" -> Str;
    * </pre>
    *
    * @param position Current position
    * @param result   Container for return value
    * @return true if match succeeded, false otherwise
    */
   static boolean parseRule_str(Ptr<Parser.Position> position, Ptr<type> result) {
      // Follows parseRule_bool step for step, keyed by type$str and accepting only the literal
      // "Str"; a hit skips tracing entirely.
      if (position.get().checkCache(result, type$str.class)) {
         return (result.get() != null);
      }
      final int start_index = position.get().getIndex();
      final Ptr<type$str> obj = new Ptr(new type$str());
      obj.get().file_name = position.get().getFileName();
      obj.get().start_row = position.get().getRow();
      obj.get().start_column = position.get().getColumn();

      position.get().traceEnter("type:str");
      if (position.get().match("Str")) {
         position.get().cache(start_index, obj.get(), type$str.class);
         position.get().traceExit("type:str", true);
         obj.get().end_row = position.get().getRow();
         obj.get().end_column = position.get().getColumn();
         result.set(obj.get());
         return true;
      }
      position.get().update("“Str”", "Str type");
      position.get().cache(start_index, null, type$str.class);
      position.get().traceExit("type:str", false);
      result.set(null);
      return false;
   }

   /**
    * Parse a 'tmpl' type:
    * <pre>
    * type:tmpl : "Template" -> Template;
    * </pre>
    *
    * @param position Current position
    * @param result   Container for return value
    * @return true if match succeeded, false otherwise
    */
   static boolean parseRule_tmpl(Ptr<Parser.Position> position, Ptr<type> result) {
      // Mirrors parseRule_bool with type$tmpl as the cache key, while the literal it matches is
      // the full word "Template".
      if (position.get().checkCache(result, type$tmpl.class)) {
         return (result.get() != null);
      }
      final int start_index = position.get().getIndex();
      final Ptr<type$tmpl> obj = new Ptr(new type$tmpl());
      obj.get().file_name = position.get().getFileName();
      obj.get().start_row = position.get().getRow();
      obj.get().start_column = position.get().getColumn();

      position.get().traceEnter("type:tmpl");
      // The span recorded on success runs from the start of "Template" to where the position
      // stands after it.
      if (position.get().match("Template")) {
         position.get().cache(start_index, obj.get(), type$tmpl.class);
         position.get().traceExit("type:tmpl", true);
         obj.get().end_row = position.get().getRow();
         obj.get().end_column = position.get().getColumn();
         result.set(obj.get());
         return true;
      }
      position.get().update("“Template”", "Template type");
      position.get().cache(start_index, null, type$tmpl.class);
      position.get().traceExit("type:tmpl", false);
      result.set(null);
      return false;
   }
}
