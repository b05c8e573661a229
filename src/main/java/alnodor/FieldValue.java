package alnodor;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * A field of a generated computation: a value kept from one state to the next.
 */
final class FieldValue implements LoadableValue {
   private final String owner;
   final String name;
   private final Class<?> type;

   FieldValue(String owner, String name, Class<?> type) {
      this.owner = owner;
      this.name = name;
      this.type = type;
   }

   @Override
   public Class<?> getBackingType() {
      return type;
   }

   @Override
   public void load(MethodVisitor builder) {
      builder.visitVarInsn(Opcodes.ALOAD, 0);
      builder.visitFieldInsn(Opcodes.GETFIELD, owner, name,
            org.objectweb.asm.Type.getDescriptor(type));
   }

   /**
    * Stores the value on the stack, above the computation, into the field.
    */
   void store(Generator generator) {
      generator.getBuilder().visitFieldInsn(Opcodes.PUTFIELD, owner, name,
            org.objectweb.asm.Type.getDescriptor(type));
   }
}
