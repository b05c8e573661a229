package alnodor;

/**
 * The types of the language, each with the class that holds its values unboxed.
 */
enum Type {
   Bool(boolean.class), Float(double.class), Frame(Frame.class), Int(long.class), Str(Stringish.class),
   Template(Object.class), Unit(UnitConstant.class);

   final Class<?> backing;

   Type(Class<?> backing) {
      this.backing = backing;
   }

   /**
    * The value, if it has this type; else a run-time error.
    */
   Object check(Object value, SourceReference where) {
      if (of(value) != this) {
         throw new SourceReference.Failure(where, "Expected " + this + " but got " + of(value) + ".");
      }
      return value;
   }

   /**
    * The type of a value at run time. No value is ever a Template.
    */
   static Type of(Object value) {
      if (value instanceof Boolean) {
         return Bool;
      } else if (value instanceof Double) {
         return Float;
      } else if (value instanceof Frame) {
         return Frame;
      } else if (value instanceof Long) {
         return Int;
      } else if (value instanceof Stringish) {
         return Str;
      }
      return Unit;
   }
}
