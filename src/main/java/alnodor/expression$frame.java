/*
 * A frame literal node. Parsing fills definitions and rejects a repeated name, and propagation
 * passes the same environment to each definition. Generation builds a new Frame in a field. Then,
 * for each definition in order, it stores under the definition's name a ComputeValue carrying the
 * definition's computation class, the source reference, the frame's context, the frame itself and
 * its container. The filled frame field is handed to the block. newFrame is static so the
 * fricassée can build its result frame the same way.
 */
package alnodor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * A frame: its definitions become attributes, each computed by a class of its own the first time
 * it is asked for, in the context of the frame in front of the context where it was made.
 */
class expression$frame extends expression {
   final List<named_definition> definitions = new ArrayList<>();
   /**
    * Names seen so far; add returns false for a repeat, which is how parseDefinitions finds one.
    */
   final Set<String> definitions_dedup = new HashSet<>();

   @Override
   public String getPrettyName() {
      return "Frame";
   }

   /**
    * Parses definitions as long as there are any; a repeated name ends them and is the error.
    */
   void parseDefinitions(Ptr<Parser.Position> position) {
      // The loop has no body: each parseIntoList call parses one more item into definitions, and
      // the loop stops when it returns false.
      while (position.get().getParser().parseIntoList(position, definitions,
            (item_position, item) -> {
               if (!named_definition.parseRule_Base(item_position, item)) {
                  return false;
               }
               if (!definitions_dedup.add(item.get().name.toString())) {
                  item_position.get().nameConstraint(item.get().name.toString());
                  return false;
               }
               return true;
            })) {
      }
   }

   @Override
   Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment environment, Ptr<Boolean> success) {
      super.propagateEnvironment(collector, queue, environment, success);
      for (final named_definition definition : definitions) {
         definition.propagateEnvironment(collector, queue, environment, success);
      }
      return null;
   }

   @Override
   public TypeSet ensureType(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success,
         boolean must_unbox) {
      return narrow(errors, demand, success, new TypeSet(Type.Frame));
   }

   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      generator.debugPosition(this);
      final LoadableValue reference = generator.pushSourceReference(this, source_reference);
      // The frame is made before the loop, since each ComputeValue is given the frame's own
      // context and container.
      final FieldValue frame = newFrame(generator, reference, context);
      final MethodVisitor builder = generator.getBuilder();
      for (final named_definition definition : definitions) {
         final Class<?> computation = definition.generateComputation();
         // Stack for Frame.set: the frame, the name, and a new ComputeValue built from the
         // computation class, the reference, the frame's context, the frame and the frame's
         // container.
         frame.load(builder);
         builder.visitLdcInsn(definition.name.toString());
         builder.visitTypeInsn(Opcodes.NEW, "alnodor/ComputeValue");
         builder.visitInsn(Opcodes.DUP);
         builder.visitLdcInsn(org.objectweb.asm.Type.getType(computation));
         reference.load(builder);
         frame.load(builder);
         generator.visitMethod(Frame.class.getMethod("getContext"));
         // Loaded twice: one copy stays as a constructor argument, the other is taken by
         // getContainer.
         frame.load(builder);
         frame.load(builder);
         generator.visitMethod(Frame.class.getMethod("getContainer"));
         // The first public constructor is taken, so ComputeValue needs a single one with these
         // five arguments.
         generator.visitMethod(ComputeValue.class.getConstructors()[0]);
         generator.visitMethod(Frame.class.getMethod("set", String.class, Object.class));
      }
      block.invoke(frame);
   }

   /**
    * A field holding a new, empty Frame made in the context.
    */
   static FieldValue newFrame(Generator generator, LoadableValue reference, LoadableValue context)
         throws Exception {
      final FieldValue frame = generator.makeField("frame", Frame.class);
      final MethodVisitor builder = generator.getBuilder();
      // The receiver, this, goes below the new Frame, the order a field store needs.
      builder.visitVarInsn(Opcodes.ALOAD, 0);
      builder.visitTypeInsn(Opcodes.NEW, "alnodor/Frame");
      builder.visitInsn(Opcodes.DUP);
      reference.load(builder);
      generator.loadReboxed(context, Context.class);
      generator.visitMethod(Frame.class.getConstructors()[0]);
      frame.store(generator);
      return frame;
   }

   expression$frame dup() {
      final expression$frame obj = place(new expression$frame());
      // The copy shares the definition nodes; only the list and the set are new.
      obj.definitions.addAll(definitions);
      obj.definitions_dedup.addAll(definitions_dedup);
      return obj;
   }
}
