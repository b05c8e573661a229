/*
 * Generates the fricassée Accumulate clause, which carries a running value through the stream of
 * iterations coming from the selector before it. In environment propagation, initial_expr is
 * placed in the fricassée's own environment, and reduce_expr in a new environment nested inside
 * the one the earlier selector returns. Generation compiles reduce_expr into a separate class and
 * evaluates initial_expr once into a generated field, the accumulator. For each iteration it then
 * makes a frame holding the accumulator's name, runs the reduce class in a context with that frame
 * in front, and passes on a new Iteration that uses the extended context. Later clauses receive
 * the earlier selector's environment, not the reduce scope.
 */
package alnodor;

import java.util.List;

import org.objectweb.asm.MethodVisitor;

/**
 * … Accumulate r With acc : init: init is computed once, in the fricassée's context; then, in
 * stream order, r is computed in the iteration's context with acc bound to the value before, and
 * the iteration goes on with acc bound to the value of r.
 */
class selector$accumulate extends selector {
   /**
    * The selector that produces the iterations this clause extends; it is generated and propagated
    * first.
    */
   selector selector;
   expression reduce_expr;
   final StringBuilder initial_name = new StringBuilder();
   expression initial_expr;
   /**
    * Set only in propagateEnvironment, so generate must run after it.
    */
   private Environment reduce_environment;

   @Override
   public String getPrettyName() {
      return "fricassée Accumulate";
   }

   @Override
   Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment environment, Ptr<Boolean> success) {
      this.environment = environment;
      queue.add(this);
      // The earlier selector is propagated first because its returned environment is the parent of
      // the reduce scope.
      final Environment inner = selector.propagateEnvironment(collector, queue, environment,
            success);
      // initial_expr uses the outer environment, not inner, so it cannot see the names bound by
      // the iterations.
      initial_expr.propagateEnvironment(collector, queue, environment, success);
      reduce_environment = new Environment(file_name, start_row, start_column, end_row, end_column,
            inner, false, false);
      reduce_expr.propagateEnvironment(collector, queue, reduce_environment, success);
      // Returning inner instead of reduce_environment gives later clauses the same static names as
      // the earlier selector.
      return inner;
   }

   @Override
   void makeTypeDemands(ErrorCollector collector, Ptr<Boolean> success) {
      initial_expr.ensureType(collector, new TypeSet(TypeSet.ALL), success, false);
      reduce_expr.ensureType(collector, new TypeSet(TypeSet.ALL), success, false);
   }

   @Override
   public void generate(Generator generator, LookupCache lookup, LoadableValue source_reference,
         LoadableValue context, LoadableValue self, LoadableValue container,
         Generator.ParameterisedBlock<LoadableValue> inside) throws Exception {
      generator.debugPosition(this);
      final LoadableValue reference = generator.pushSourceReference(this, source_reference);
      // The reduce expression becomes its own class, built once at generation time and then run on
      // every iteration through generateClause.
      final Class<?> reduce = named_definition.generateComputation(this, reduce_environment,
            reduce_expr);
      initial_expr.generate(generator, lookup, source_reference, context, self, container,
            initial -> {
               // The field is created inside the initial value's callback, so each evaluation of
               // the clause starts from a freshly computed initial value.
               final FieldValue accumulator = generator.makeField("accumulator", Object.class);
               generator.copyField(initial, accumulator);
               selector.generate(generator, lookup, source_reference, context, self, container,
                     value -> {
                        // Iterations produced by the selector pass through as plain
                        // LoadableValues, so the cast recovers their name and context.
                        final expression$fricassee.Iteration iteration =
                              (expression$fricassee.Iteration) value;
                        final FieldValue bound = expression$frame.newFrame(generator, reference,
                              iteration);
                        // This first binding gives r the value from before the step. For example,
                        // with init 0, three items and r adding one to acc, r sees 0, 1 and 2 in
                        // turn.
                        bind(generator, bound, accumulator);
                        final FieldValue next = generator.makeField("accumulate_context",
                              Context.class);
                        // prepend puts the new frame in front of the iteration's context; storing
                        // that context in a field lets both the reduce call and later clauses load
                        // it again.
                        generator.copyField(expression$fricassee.prepend(generator, bound,
                              iteration), next);
                        // The accumulator is passed as the clause's last argument; per the class
                        // comment it then holds the value of r.
                        expression$fricassee.generateClause(generator, reduce, reference, next,
                              self, container, accumulator);
                        // Rebinding after the reduce step makes acc in this frame name the new
                        // value. In the example above, later clauses see 1, 2 and 3.
                        bind(generator, bound, accumulator);
                        // The iteration keeps its name but now carries the extended context, so
                        // later clauses can look up the accumulator's name.
                        inside.invoke(new expression$fricassee.Iteration(iteration.name, next));
                     });
            });
   }

   /**
    * Sets the accumulator's name in the frame to its value.
    */
   private void bind(Generator generator, FieldValue frame, FieldValue accumulator)
         throws Exception {
      final MethodVisitor builder = generator.getBuilder();
      frame.load(builder);
      // The name is emitted as a string constant, taken from initial_name when the code is
      // generated.
      builder.visitLdcInsn(initial_name.toString());
      accumulator.load(builder);
      generator.visitMethod(Frame.class.getMethod("set", String.class, Object.class));
   }

   selector$accumulate dup() {
      final selector$accumulate obj = new selector$accumulate();
      obj.start_row = start_row;
      obj.end_row = end_row;
      obj.start_column = start_column;
      obj.end_column = end_column;
      obj.file_name = file_name;
      obj.comment.append(comment.toString());
      // The copy shares its sub-nodes with the original, but gets its own name and comment
      // buffers.
      obj.selector = selector;
      obj.reduce_expr = reduce_expr;
      obj.initial_name.append(initial_name.toString());
      obj.initial_expr = initial_expr;
      return obj;
   }
}
