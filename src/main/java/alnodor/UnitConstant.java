package alnodor;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Null. The one instance, NULL, is both the value that loads Null and the Null value itself.
 */
final class UnitConstant implements LoadableValue {
   static final UnitConstant NULL = new UnitConstant();

   private UnitConstant() {
   }

   @Override
   public Class<?> getBackingType() {
      return UnitConstant.class;
   }

   @Override
   public void load(MethodVisitor builder) {
      builder.visitFieldInsn(Opcodes.GETSTATIC, "alnodor/UnitConstant", "NULL",
            "Lalnodor/UnitConstant;");
   }
}
