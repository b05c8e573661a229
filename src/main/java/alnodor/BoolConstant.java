/*
 * A Bool known at compile time, backed by boolean.class; load pushes the int 1 or 0, the form a
 * boolean takes on the stack.
 */
package alnodor;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * A Bool constant.
 */
final class BoolConstant implements LoadableValue {
   private final boolean value;

   BoolConstant(boolean value) {
      this.value = value;
   }

   @Override
   public Class<?> getBackingType() {
      return boolean.class;
   }

   @Override
   public void load(MethodVisitor builder) {
      builder.visitInsn(value ? Opcodes.ICONST_1 : Opcodes.ICONST_0);
   }
}
