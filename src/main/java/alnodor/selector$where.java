/*
 * Generates the code for a Where clause. Each iteration from the earlier clause is passed to a
 * compiled computation of the condition. The result is stored in a field and unboxed to boolean,
 * and the inner block runs only when it is true. Iterations pass through unchanged and unbuffered,
 * so their order is kept.
 */
package alnodor;

import java.util.List;

import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;

/**
 * … Where c: keeps the iterations where c is True.
 */
class selector$where extends selector {
   selector selector;
   expression expression;
   private Environment clause_environment;

   @Override
   public String getPrettyName() {
      return "fricassée Where clause";
   }

   @Override
   Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment environment, Ptr<Boolean> success) {
      this.environment = environment;
      queue.add(this);
      final Environment inner = selector.propagateEnvironment(collector, queue, environment,
            success);
      // The condition gets its own environment nested in the one the earlier clause returns, so it
      // sees that clause's names; later clauses get the outer one, not this nested one.
      clause_environment = new Environment(file_name, start_row, start_column, end_row, end_column,
            inner, false, false);
      expression.propagateEnvironment(collector, queue, clause_environment, success);
      return inner;
   }

   @Override
   void makeTypeDemands(ErrorCollector collector, Ptr<Boolean> success) {
      // Only Bool is accepted for the condition.
      expression.ensureType(collector, new TypeSet(Type.Bool), success, true);
   }

   @Override
   public void generate(Generator generator, LookupCache lookup, LoadableValue source_reference,
         LoadableValue context, LoadableValue self, LoadableValue container,
         Generator.ParameterisedBlock<LoadableValue> inside) throws Exception {
      generator.debugPosition(this);
      final LoadableValue reference = generator.pushSourceReference(this, source_reference);
      final Class<?> clause = named_definition.generateComputation(this, clause_environment,
            expression);
      selector.generate(generator, lookup, source_reference, context, self, container, value -> {
         final FieldValue keep = generator.makeField("where", Object.class);
         expression$fricassee.generateClause(generator, clause, reference, value, self, container,
               keep);
         generator.debugPosition(this);
         final Label skip = new Label();
         // IFEQ jumps past the inner block when the unboxed value is false, that is 0.
         generator.loadReboxed(keep, boolean.class);
         generator.getBuilder().visitJumpInsn(Opcodes.IFEQ, skip);
         inside.invoke(value);
         generator.getBuilder().visitLabel(skip);
      });
   }

   /**
    * clause_environment is not copied, so a duplicate needs propagateEnvironment before generate.
    */
   selector$where dup() {
      final selector$where obj = new selector$where();
      obj.start_row = start_row;
      obj.end_row = end_row;
      obj.start_column = start_column;
      obj.end_column = end_column;
      obj.file_name = file_name;
      obj.comment.append(comment.toString());
      obj.selector = selector;
      obj.expression = expression;
      return obj;
   }
}
