package alnodor;

/**
 * Two Str values joined, rendered only when the text is asked for.
 */
final class ConcatStringish extends Stringish {
   private final Stringish first;
   private final Stringish second;

   public ConcatStringish(Stringish first, Stringish second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public String toString() {
      return first.toString() + second.toString();
   }
}
