/*
 * Emits an Int constant as a single ldc of a long, so the generated method gets an unboxed long on
 * its stack.
 */
package alnodor;

import org.objectweb.asm.MethodVisitor;

/**
 * An Int constant.
 */
final class IntConstant implements LoadableValue {
   private final long value;

   IntConstant(long value) {
      this.value = value;
   }

   @Override
   public Class<?> getBackingType() {
      return long.class;
   }

   @Override
   public void load(MethodVisitor builder) {
      builder.visitLdcInsn(value);
   }
}
