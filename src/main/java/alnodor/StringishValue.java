/*
 * Emits a Str constant by pushing the text with ldc and then calling Stringish.from on it, which
 * leaves a Stringish on the stack.
 */
package alnodor;

import org.objectweb.asm.MethodVisitor;

/**
 * A Str constant.
 */
final class StringishValue implements LoadableValue {
   private final String text;

   StringishValue(String text) {
      this.text = text;
   }

   @Override
   public Class<?> getBackingType() {
      return Stringish.class;
   }

   @Override
   public void load(MethodVisitor builder) throws Exception {
      builder.visitLdcInsn(text);
      Generator.visitMethod(Stringish.class.getDeclaredMethod("from", String.class), builder);
   }
}
