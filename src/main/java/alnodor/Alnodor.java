package alnodor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The interactive shell, and the way from source to values: parse, propagateEnvironment,
 * makeTypeDemands, generate, then run on a TaskMaster.
 */
final class Alnodor {
   private static final String CONSOLE = "<console>";

   private Alnodor() {
   }

   /**
    * Loads FILE, or nothing, as the file-level frame, then runs each line of standard input as a
    * command until Quit or the end of the input.
    */
   public static void main(String[] args) throws Exception {
      final List<String> errors = new ArrayList<>();
      final Frame root = args.length == 0 ? load(CONSOLE, "", errors)
            : load(args[0], Files.readString(Path.of(args[0])), errors);
      errors.forEach(System.out::println);
      if (root == null) {
         System.exit(1);
      }
      final BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
      final Ptr<Frame> current = new Ptr<>(root);
      for (String line = input.readLine(); line != null; line = input.readLine()) {
         if (!execute(line, root, current, System.out)) {
            break;
         }
      }
   }

   /**
    * Compiles one line into a class that gets the root and current frames and the update, escape
    * and print sinks, runs it, then prints what arrived and the errors. False after Quit.
    */
   static boolean execute(String line, Frame root, Ptr<Frame> current, PrintStream out)
         throws Exception {
      final Parser parser = new Parser(CONSOLE, line);
      final Ptr<Parser.Position> position = new Ptr<>(parser.start());
      final Ptr<repl> command = new Ptr<>();
      final List<String> errors = new ArrayList<>();
      if (!repl.parseRule_Base(position, command) || !position.get().matchEnd("command")) {
         out.println(parser.getError());
         return true;
      }
      if (!type(command.get(), errors)) {
         errors.forEach(out::println);
         return true;
      }
      final Generator generator = new Generator(CONSOLE, Frame.class, Frame.class,
            ConsumeResult.class, ConsumeResult.class, ConsumeResult.class);
      command.get().generate(generator, generator.getParameter(0), generator.getParameter(1),
            generator.getParameter(2), generator.getParameter(3), generator.getParameter(4),
            generator::returnValue);
      final List<Object> output = new ArrayList<>();
      final Ptr<Object> go_on = new Ptr<>(true);
      final TaskMaster task_master = run(generator.finish(), errors, go_on::set, root,
            current.get(), (ConsumeResult) value -> current.set((Frame) value),
            (ConsumeResult) output::add, (ConsumeResult) value -> output.add(value.toString()));
      for (final Object value : output) {
         final String text = value instanceof String ? (String) value
               : format(value, task_master, new HashSet<>());
         if (text != null) {
            out.println(text);
         }
      }
      errors.forEach(out::println);
      return (Boolean) go_on.get();
   }

   /**
    * A value as the shell prints it; null when a frame in it is not whole. A frame that holds
    * itself prints as { … } inside.
    */
   static String format(Object value, TaskMaster task_master, Set<Frame> open) {
      if (value instanceof Frame frame) {
         if (!open.add(frame)) {
            return "{ … }";
         }
         final StringBuilder text = new StringBuilder("{ ");
         for (final String name : frame) {
            final Ptr<Object> attribute = new Ptr<>();
            frame.fetch(task_master, name, attribute::set);
            final String shown = attribute.get() == null ? null
                  : format(attribute.get(), task_master, open);
            if (shown == null) {
               return null;
            }
            text.append(name).append(" : ").append(shown).append(' ');
         }
         open.remove(frame);
         return text.append('}').toString();
      } else if (value instanceof Stringish) {
         return '"' + value.toString().replace("\\", "\\\\").replace("\"", "\\\"")
               .replace("\n", "\\n") + '"';
      } else if (value instanceof Boolean truth) {
         return truth ? "True" : "False";
      }
      return value == UnitConstant.NULL ? "Null" : value.toString();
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
