package alnodor;

/**
 * An immutable list of frames, searched front to back by lookups; null is the empty one.
 */
final class Context {
   final Frame frame;
   final Context tail;

   private Context(Frame frame, Context tail) {
      this.frame = frame;
      this.tail = tail;
   }

   public static Context prepend(Frame frame, Context context) {
      return new Context(frame, context);
   }
}
