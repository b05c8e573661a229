package alnodor;

import java.util.ArrayList;
import java.util.List;

/**
 * Code that runs on a TaskMaster as a state machine: run takes a state and returns the next one,
 * or -1 to stop, either waiting on an interlock or done. When done, the result goes to every
 * listener.
 */
abstract class Computation {
   final TaskMaster task_master;
   final SourceReference source_reference;
   int interlock;
   private int state;
   private boolean done;
   private Object result;
   private final List<ConsumeResult> listeners = new ArrayList<>();

   protected Computation(TaskMaster task_master, SourceReference source_reference) {
      this.task_master = task_master;
      this.source_reference = source_reference;
   }

   protected abstract int run(int state);

   final void execute() {
      try {
         for (int next = state; next >= 0; next = run(next)) {
            state = next;
         }
      } catch (SourceReference.Failure failure) {
         task_master.reportError(failure.where, failure.getMessage());
      }
   }

   public void listen(ConsumeResult listener) {
      if (done) {
         listener.consume(result);
      } else {
         listeners.add(listener);
      }
   }

   boolean isDone() {
      return done;
   }

   void complete(Object value) {
      done = true;
      result = value;
      for (final ConsumeResult listener : listeners) {
         listener.consume(value);
      }
      listeners.clear();
   }

   /**
    * The end of an interlock: resumes at the given state once every result is in.
    */
   int await(int resume) {
      state = resume;
      return --interlock == 0 ? resume : -1;
   }

   /**
    * A sink that stores a result into a field of this computation and counts the interlock down.
    */
   ConsumeResult consumer(String field) {
      return value -> {
         try {
            getClass().getField(field).set(this, value);
         } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
         }
         if (--interlock == 0) {
            task_master.slot(this);
         }
      };
   }
}
