package alnodor;

/**
 * A mutable holder, used by the parse rules for in-out arguments.
 */
class Ptr<T> {
   private T value;

   Ptr() {
   }

   Ptr(T value) {
      this.value = value;
   }

   T get() {
      return value;
   }

   void set(T value) {
      this.value = value;
   }
}
