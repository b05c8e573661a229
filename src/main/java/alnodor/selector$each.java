/*
 * Generates the code for an Each clause of a fricassée. The clause's expression must be a Frame;
 * its value is kept in a field and walked name by name with the MergeIterator that
 * selector$merge.iterate sets up. For each name, the attribute is fetched under an interlock into
 * a field, a frame holding that value is put in front of the outer context, and the inner block
 * runs with the name and that context. Control then jumps back to the loop state, and the end
 * state follows the last name.
 */
package alnodor;

import java.util.List;

import org.objectweb.asm.MethodVisitor;

/**
 * Each e: e is a Frame of frames; one iteration per attribute, named as it, whose context is the
 * value frame in front of the fricassée's context.
 */
class selector$each extends selector {
   /**
    * The input whose value is walked; makeTypeDemands requires it to be a Frame.
    */
   expression each_expr;

   @Override
   public String getPrettyName() {
      return "fricassée Each input";
   }

   @Override
   Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment environment, Ptr<Boolean> success) {
      this.environment = environment;
      queue.add(this);
      // The node queues itself before its expression does. Later clauses get the same environment
      // it was given.
      each_expr.propagateEnvironment(collector, queue, environment, success);
      return environment;
   }

   @Override
   void makeTypeDemands(ErrorCollector collector, Ptr<Boolean> success) {
      each_expr.ensureType(collector, new TypeSet(Type.Frame), success, true);
   }

   @Override
   public void generate(Generator generator, LookupCache lookup, LoadableValue source_reference,
         LoadableValue context, LoadableValue self, LoadableValue container,
         Generator.ParameterisedBlock<LoadableValue> inside) throws Exception {
      generator.debugPosition(this);
      each_expr.generate(generator, lookup, source_reference, context, self, container, value -> {
         generator.debugPosition(this);
         final MethodVisitor builder = generator.getBuilder();
         // The frame is copied into a field so the loop states after this point can load it again.
         // iterate gets a one-element list, so only this frame's names are walked.
         final FieldValue frame = generator.makeField("each_frame", Frame.class);
         generator.copyField(value, frame);
         final int loop = generator.defineState();
         final int end = generator.defineState();
         final FieldValue iterator = selector$merge.iterate(generator, List.of(frame), loop, end);
         final FieldValue name = generator.makeField("each_name", Stringish.class);
         generator.copyField(new MethodValue(iterator, MergeIterator.class.getMethod("getCurrentish")),
               name);
         final FieldValue attribute = generator.makeField("each_value", Object.class);
         // Under the interlock, Frame.fetch gets the task master, the name as a plain String and a
         // ConsumeResult that stores the attribute into each_value; fetch's own return value is
         // dropped by the POP.
         generator.startInterlock(1);
         frame.load(builder);
         generator.loadTaskMaster();
         name.load(builder);
         generator.visitMethod(Stringish.class.getMethod("toString"));
         generator.generateConsumeResult(attribute);
         generator.visitMethod(Frame.class.getDeclaredMethod("fetch", TaskMaster.class, String.class,
               ConsumeResult.class));
         builder.visitInsn(org.objectweb.asm.Opcodes.POP);
         generator.stopInterlock();
         generator.debugPosition(this);
         final FieldValue iteration = generator.makeField("each_context", Context.class);
         generator.copyField(expression$fricassee.prepend(generator, attribute, context), iteration);
         inside.invoke(new expression$fricassee.Iteration(name, iteration));
         // Jumping to the loop state asks the iterator for the next name; code generated after
         // markState(end) runs once the names are used up.
         generator.jumpToState(loop);
         generator.markState(end);
      });
   }

   /**
    * The copy shares the same each_expr object rather than duplicating the expression.
    */
   selector$each dup() {
      final selector$each obj = new selector$each();
      obj.start_row = start_row;
      obj.end_row = end_row;
      obj.start_column = start_column;
      obj.end_column = end_column;
      obj.file_name = file_name;
      obj.comment.append(comment.toString());
      obj.each_expr = each_expr;
      return obj;
   }
}
