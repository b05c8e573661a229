/*
 * Produces the first frame of the container context, or Null when that context is empty.
 * ensureType allows Frame or Unit, and generate emits a null test on the container context so that
 * the choice is made at run time.
 */
package alnodor;

import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Container: the first frame of the container context, or Null at the top.
 */
class expression$container extends expression {
   @Override
   public String getPrettyName() {
      return "Container";
   }

   @Override
   public TypeSet ensureType(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success,
         boolean must_unbox) {
      return unboxSingle(narrow(errors, demand, success, new TypeSet(Type.Frame, Type.Unit)),
            must_unbox);
   }

   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      generator.debugPosition(this);
      block.invoke(unboxed(generator, new LoadableValue() {
         @Override
         public Class<?> getBackingType() {
            return Object.class;
         }

         @Override
         public void load(MethodVisitor builder) throws Exception {
            final Label top = new Label();
            final Label end = new Label();
            // The container is loaded as a Context, and null stands for the top level, the same as
            // the empty NULL_LIST.
            generator.loadReboxed(container, Context.class);
            // DUP keeps a copy for GETFIELD, because IFNULL consumes the reference it tests.
            builder.visitInsn(Opcodes.DUP);
            builder.visitJumpInsn(Opcodes.IFNULL, top);
            builder.visitFieldInsn(Opcodes.GETFIELD, "alnodor/Context", "frame", "Lalnodor/Frame;");
            builder.visitJumpInsn(Opcodes.GOTO, end);
            builder.visitLabel(top);
            // On the null path the leftover null copy is popped before Null is pushed, so both
            // paths leave exactly one reference on the stack.
            builder.visitInsn(Opcodes.POP);
            UnitConstant.NULL.load(builder);
            builder.visitLabel(end);
         }
      }));
   }

   expression$container dup() {
      return place(new expression$container());
   }
}
