/*
 * Generates the code for a Let clause. The earlier selector runs first, and for each iteration it
 * hands on, the definitions are built as a frame literal in that iteration's context. That frame
 * is put in front of the iteration's context, and the inner block gets the same name with the new
 * context. propagateEnvironment must run before generate, because it builds the frame node that
 * generate uses.
 */
package alnodor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * … Let a : e, b : f: each iteration's context gets a new frame of these definitions in front.
 */
class selector$let extends selector {
   selector selector;
   final List<named_definition> definitions = new ArrayList<>();
   final Set<String> definitions_dedup = new HashSet<>();
   /**
    * Null until propagateEnvironment sets it; generate calls it unguarded.
    */
   private expression$frame frame;

   @Override
   public String getPrettyName() {
      return "fricassée Let";
   }

   /**
    * The definitions are made as a frame literal would make them.
    */
   @Override
   Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment environment, Ptr<Boolean> success) {
      this.environment = environment;
      queue.add(this);
      // The earlier clause is walked first, and the definitions are typed in the environment it
      // returns, so they can see names that clause adds.
      final Environment inner = selector.propagateEnvironment(collector, queue, environment,
            success);
      frame = new expression$frame();
      frame.file_name = file_name;
      frame.start_row = start_row;
      frame.start_column = start_column;
      frame.definitions.addAll(definitions);
      frame.propagateEnvironment(collector, queue, inner, success);
      // Let adds no names of its own: later clauses get the environment of the earlier clause
      // unchanged.
      return inner;
   }

   @Override
   void makeTypeDemands(ErrorCollector collector, Ptr<Boolean> success) {
   }

   @Override
   public void generate(Generator generator, LookupCache lookup, LoadableValue source_reference,
         LoadableValue context, LoadableValue self, LoadableValue container,
         Generator.ParameterisedBlock<LoadableValue> inside) throws Exception {
      generator.debugPosition(this);
      selector.generate(generator, lookup, source_reference, context, self, container, value -> {
         final expression$fricassee.Iteration iteration = (expression$fricassee.Iteration) value;
         // The iteration is passed where the context goes, so the definitions are evaluated
         // against that iteration's context.
         frame.generate(generator, lookup, source_reference, iteration, self, container,
               definitions -> {
                  final FieldValue next = generator.makeField("let_context", Context.class);
                  generator.copyField(expression$fricassee.prepend(generator, definitions,
                        iteration), next);
                  inside.invoke(new expression$fricassee.Iteration(iteration.name, next));
               });
      });
   }

   selector$let dup() {
      final selector$let obj = new selector$let();
      obj.start_row = start_row;
      obj.end_row = end_row;
      obj.start_column = start_column;
      obj.end_column = end_column;
      obj.file_name = file_name;
      obj.comment.append(comment.toString());
      obj.selector = selector;
      // New lists are filled, but the named_definition objects and the selector are shared. frame
      // is not copied, so a duplicate needs propagateEnvironment before generate.
      obj.definitions.addAll(definitions);
      obj.definitions_dedup.addAll(definitions_dedup);
      return obj;
   }
}
