package alnodor;

import java.util.ArrayList;
import java.util.List;

/**
 * Compiles and runs Alnodor code: parse, propagateEnvironment, makeTypeDemands, generate, then run
 * on a TaskMaster.
 */
final class Alnodor {
   private Alnodor() {
   }

   /**
    * Loads a file as the file-level frame; null, with the errors added, when it does not compile.
    */
   static Frame load(String file_name, String text, List<String> errors) throws Exception {
      final Parser parser = new Parser(file_name, text);
      final Ptr<Parser.Position> position = new Ptr<>(parser.start());
      final Ptr<file> result = new Ptr<>();
      if (!file.parseRule_Base(position, result)) {
         errors.add(parser.getError());
         return null;
      }
      if (!type(result.get(), errors)) {
         return null;
      }
      final Generator generator = new Generator(file_name);
      result.get().generate(generator, new LookupCache(), generator.pushSourceReference(null, null),
            LoadableValue.NULL_LIST, null, LoadableValue.NULL_LIST, generator::returnValue);
      final Ptr<Frame> root = new Ptr<>();
      run(generator.finish(), errors, value -> root.set((Frame) value));
      return root.get();
   }

   /**
    * Hands each node its Environment, then makes the type demands; false, with the errors added,
    * on a type error.
    */
   static boolean type(AstTypeableNode node, List<String> errors) {
      final ErrorCollector collector = new ErrorCollector();
      final List<AstTypeableNode> queue = new ArrayList<>();
      final Ptr<Boolean> success = new Ptr<>(true);
      node.propagateEnvironment(collector, queue, new Environment(node.getFileName(),
            node.getStartRow(), node.getStartColumn(), node.getEndRow(), node.getEndColumn(), null,
            false, false), success);
      for (final AstTypeableNode queued : queue) {
         queued.makeTypeDemands(collector, success);
      }
      errors.addAll(collector.getErrors());
      return success.get();
   }

   /**
    * Runs a generated class on a new TaskMaster until it is idle; the result, if it arrives, goes
    * to the listener.
    */
   static TaskMaster run(Class<?> computation, List<String> errors, ConsumeResult listener,
         Object... parameters) throws Exception {
      final TaskMaster task_master = new TaskMaster();
      final Object[] arguments = new Object[parameters.length + 2];
      arguments[0] = task_master;
      System.arraycopy(parameters, 0, arguments, 2, parameters.length);
      final Computation running = (Computation) computation.getConstructors()[0]
            .newInstance(arguments);
      running.listen(listener);
      task_master.slot(running);
      task_master.run();
      errors.addAll(task_master.getErrors());
      return task_master;
   }
}
