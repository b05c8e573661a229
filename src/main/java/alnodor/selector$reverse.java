/*
 * Generates the code for a Reverse clause using the Order By buffer. Each iteration from the
 * earlier clause is collected with a null key, Collections.reverse flips the list once all of them
 * are in, and replay hands them on; for iterations a, b, c the inner block sees c, b, a.
 */
package alnodor;

import java.util.Collections;
import java.util.List;

/**
 * … Reverse: reverses the order of the iterations.
 */
class selector$reverse extends selector {
   selector selector;

   @Override
   public String getPrettyName() {
      return "fricassée Reverse clause";
   }

   @Override
   Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment environment, Ptr<Boolean> success) {
      this.environment = environment;
      queue.add(this);
      // Reverse adds no names: later clauses get the environment of the earlier clause.
      return selector.propagateEnvironment(collector, queue, environment, success);
   }

   @Override
   void makeTypeDemands(ErrorCollector collector, Ptr<Boolean> success) {
   }

   @Override
   public void generate(Generator generator, LookupCache lookup, LoadableValue source_reference,
         LoadableValue context, LoadableValue self, LoadableValue container,
         Generator.ParameterisedBlock<LoadableValue> inside) throws Exception {
      generator.debugPosition(this);
      final FieldValue entries = selector$order_by.newEntries(generator);
      selector.generate(generator, lookup, source_reference, context, self, container,
            value -> selector$order_by.collect(generator, entries,
                  (expression$fricassee.Iteration) value, null));
      // This runs after the whole earlier clause has been generated, so the reversal covers every
      // collected entry.
      entries.load(generator);
      generator.visitMethod(Collections.class.getMethod("reverse", List.class));
      selector$order_by.replay(generator, entries, inside);
   }

   selector$reverse dup() {
      final selector$reverse obj = new selector$reverse();
      obj.start_row = start_row;
      obj.end_row = end_row;
      obj.start_column = start_column;
      obj.end_column = end_column;
      obj.file_name = file_name;
      obj.comment.append(comment.toString());
      obj.selector = selector;
      return obj;
   }
}
