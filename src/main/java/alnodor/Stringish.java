package alnodor;

/**
 * A Str value: its text is toString().
 */
abstract class Stringish {
   @Override
   public abstract String toString();

   static Stringish from(String text) {
      return new Stringish() {
         @Override
         public String toString() {
            return text;
         }
      };
   }
}
