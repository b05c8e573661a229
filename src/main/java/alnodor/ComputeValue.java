package alnodor;

/**
 * An attribute value that a generated computation works out the first time it is asked for. A
 * computation left unfinished when its TaskMaster ran dry (it failed) starts again on another one.
 */
final class ComputeValue {
   private final Class<?> computation;
   private final SourceReference source_reference;
   private final Context context;
   private final Frame self;
   private final Context container;
   private Computation running;

   public ComputeValue(Class<?> computation, SourceReference source_reference, Context context,
         Frame self, Context container) {
      this.computation = computation;
      this.source_reference = source_reference;
      this.context = context;
      this.self = self;
      this.container = container;
   }

   void listen(TaskMaster task_master, ConsumeResult listener) {
      if (running == null || !running.isDone() && running.task_master != task_master) {
         try {
            running = (Computation) computation.getConstructors()[0].newInstance(task_master,
                  source_reference, context, self, container);
         } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
         }
         task_master.slot(running);
      }
      running.listen(listener);
   }
}
