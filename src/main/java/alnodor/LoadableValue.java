package alnodor;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Code that pushes one value, of the backing type, on the stack of a generated method.
 */
interface LoadableValue {
   /**
    * The empty Context.
    */
   LoadableValue NULL_LIST = new LoadableValue() {
      @Override
      public Class<?> getBackingType() {
         return Context.class;
      }

      @Override
      public void load(MethodVisitor builder) {
         builder.visitInsn(Opcodes.ACONST_NULL);
      }
   };

   Class<?> getBackingType();

   void load(MethodVisitor builder) throws Exception;

   default void load(Generator generator) throws Exception {
      load(generator.getBuilder());
   }
}
