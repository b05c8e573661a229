package alnodor;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: loads a source as the program does and looks up its attributes.
 */
final class Evaluation {
   final List<String> errors = new ArrayList<>();
   private final Frame root;

   Evaluation(String source) throws Exception {
      root = Alnodor.load("test.al", source, errors);
   }

   /**
    * The value of a dotted name in the file-level frame, or null when it does not arrive.
    */
   Object get(String name) {
      final TaskMaster task_master = new TaskMaster();
      final Lookup lookup = new Lookup(task_master,
            new SourceReference("test.al", 0, 0, "test", null), name.split("\\."), root.getContext());
      final List<Object> result = new ArrayList<>();
      lookup.listen(result::add);
      task_master.slot(lookup);
      task_master.run();
      errors.addAll(task_master.getErrors());
      return result.isEmpty() ? null : result.get(0);
   }

   /**
    * The value as text: Str values are Stringish, which compare by identity.
    */
   String text(String name) {
      return String.valueOf(get(name));
   }
}
