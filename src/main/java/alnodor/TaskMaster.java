package alnodor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * A queue of computations, run until it is empty, and the run-time errors they report.
 */
final class TaskMaster {
   private final ArrayDeque<Computation> queue = new ArrayDeque<>();
   private final List<String> errors = new ArrayList<>();

   public void slot(Computation computation) {
      queue.add(computation);
   }

   void run() {
      while (!queue.isEmpty()) {
         queue.poll().execute();
      }
   }

   void reportError(SourceReference where, String message) {
      errors.add(where + ": " + message);
   }

   List<String> getErrors() {
      return errors;
   }
}
