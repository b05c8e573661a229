package alnodor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Merge, x : e, n : Name, o : Ordinal, …: one iteration per name in the union of the names of the
 * input frames. Its context is a new frame, in front of the fricassée's context, into which each
 * input puts its value.
 */
class selector$merge extends selector {
   final List<fricassee_merge_input> inputs = new ArrayList<>();

   @Override
   public String getPrettyName() {
      return "fricassée Merge";
   }

   /**
    * The inputs are typed in the fricassée's scope; the names they define are masks in the scope
    * of the clauses after them.
    */
   @Override
   Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment environment, Ptr<Boolean> success) {
      this.environment = environment;
      queue.add(this);
      final Environment masks = new Environment(file_name, start_row, start_column, end_row,
            end_column, environment, false, false);
      for (final fricassee_merge_input input : inputs) {
         input.propagateEnvironment(collector, queue, environment, success);
         input.addMask(collector, masks);
      }
      return masks;
   }

   @Override
   void makeTypeDemands(ErrorCollector collector, Ptr<Boolean> success) {
   }

   @Override
   public void generate(Generator generator, LookupCache lookup, LoadableValue source_reference,
         LoadableValue context, LoadableValue self, LoadableValue container,
         Generator.ParameterisedBlock<LoadableValue> inside) throws Exception {
      generator.debugPosition(this);
      generateInputs(generator, lookup, source_reference, context, self, container, 0,
            new LinkedHashMap<>(), inside);
   }

   /**
    * Generates the inputs that need it, one after the other, keeping each frame in a field; then
    * walks the names.
    */
   private void generateInputs(Generator generator, LookupCache lookup,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, int index, Map<fricassee_merge_input, FieldValue> frames,
         Generator.ParameterisedBlock<LoadableValue> inside) throws Exception {
      if (index < inputs.size() && inputs.get(index).needsGeneration()) {
         inputs.get(index).generate(generator, lookup, source_reference, context, self, container,
               value -> {
                  final FieldValue frame = generator.makeField("merge_frame", Frame.class);
                  generator.copyField(value, frame);
                  frames.put(inputs.get(index), frame);
                  generateInputs(generator, lookup, source_reference, context, self, container,
                        index + 1, frames, inside);
               });
      } else if (index < inputs.size()) {
         generateInputs(generator, lookup, source_reference, context, self, container, index + 1,
               frames, inside);
      } else {
         generator.debugPosition(this);
         final LoadableValue reference = generator.pushSourceReference(this, source_reference);
         final int loop = generator.defineState();
         final int end = generator.defineState();
         final FieldValue iterator = iterate(generator, new ArrayList<>(frames.values()), loop, end);
         final FieldValue name = generator.makeField("merge_name", Stringish.class);
         generator.copyField(new MethodValue(iterator, MergeIterator.class.getMethod("getCurrentish")),
               name);
         final FieldValue target = expression$frame.newFrame(generator, reference, context);
         for (final fricassee_merge_input input : inputs) {
            input.prepareValue(generator, lookup, reference, context, self, container,
                  frames.get(input), new MethodValue(iterator,
                        MergeIterator.class.getMethod("getPosition")), name, target);
         }
         final FieldValue iteration = generator.makeField("merge_context", Context.class);
         generator.copyField(expression$fricassee.prepend(generator, target, context), iteration);
         inside.invoke(new expression$fricassee.Iteration(name, iteration));
         generator.jumpToState(loop);
         generator.markState(end);
      }
   }

   /**
    * Starts a MergeIterator over the names of the frames, in a field. Then the loop state asks it
    * for the next name: the code after this runs for each name, jumping back to the loop state,
    * and the end state comes after the last.
    */
   static FieldValue iterate(Generator generator, List<FieldValue> frames, int loop, int end)
         throws Exception {
      final MethodVisitor builder = generator.getBuilder();
      final FieldValue iterator = generator.makeField("iterator", MergeIterator.class);
      final int each = generator.defineState();
      builder.visitVarInsn(Opcodes.ALOAD, 0);
      builder.visitTypeInsn(Opcodes.NEW, "alnodor/MergeIterator");
      builder.visitInsn(Opcodes.DUP);
      builder.visitLdcInsn(frames.size());
      builder.visitTypeInsn(Opcodes.ANEWARRAY, "java/lang/Iterable");
      for (int i = 0; i < frames.size(); i++) {
         builder.visitInsn(Opcodes.DUP);
         builder.visitLdcInsn(i);
         frames.get(i).load(builder);
         builder.visitInsn(Opcodes.AASTORE);
      }
      builder.visitLdcInsn(each);
      builder.visitLdcInsn(end);
      generator.visitMethod(MergeIterator.class.getConstructors()[0]);
      iterator.store(generator);
      generator.jumpToState(loop);
      generator.markState(loop);
      iterator.load(builder);
      generator.visitMethod(MergeIterator.class.getMethod("next"));
      builder.visitInsn(Opcodes.IRETURN);
      generator.markState(each);
      return iterator;
   }

   selector$merge dup() {
      final selector$merge obj = new selector$merge();
      obj.start_row = start_row;
      obj.end_row = end_row;
      obj.start_column = start_column;
      obj.end_column = end_column;
      obj.file_name = file_name;
      obj.comment.append(comment.toString());
      obj.inputs.addAll(inputs);
      return obj;
   }
}
