package alnodor;

/**
 * Finds a dotted name: the first frame of the context that has the first part, then down through
 * frames for the rest.
 */
final class Lookup extends Computation {
   private final String[] names;
   private final Context context;

   public Lookup(TaskMaster task_master, SourceReference source_reference, String[] names,
         Context context) {
      super(task_master, source_reference);
      this.names = names;
      this.context = context;
   }

   @Override
   protected int run(int state) {
      for (Context frames = context; frames != null; frames = frames.tail) {
         if (frames.frame.fetch(task_master, names[0], value -> descend(value, 1))) {
            return -1;
         }
      }
      fail();
      return -1;
   }

   private void descend(Object value, int index) {
      if (index == names.length) {
         complete(value);
      } else if (!(value instanceof Frame frame
            && frame.fetch(task_master, names[index], next -> descend(next, index + 1)))) {
         fail();
      }
   }

   private void fail() {
      task_master.reportError(source_reference,
            "Undefined name “" + String.join(".", names) + "”.");
   }
}
