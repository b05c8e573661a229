/*
 * Loads a value, then invokes a no-argument method on it through Generator.visitMethod, so the
 * pushed result has the method's return type.
 */
package alnodor;

import java.lang.reflect.Method;

import org.objectweb.asm.MethodVisitor;

/**
 * The result of calling a method without arguments on a value.
 */
final class MethodValue implements LoadableValue {
   private final LoadableValue value;
   private final Method method;

   MethodValue(LoadableValue value, Method method) {
      this.value = value;
      this.method = method;
   }

   @Override
   public Class<?> getBackingType() {
      return method.getReturnType();
   }

   @Override
   public void load(MethodVisitor builder) throws Exception {
      // The receiver must already be on the stack when the call is emitted, so it is loaded first.
      value.load(builder);
      Generator.visitMethod(method, builder);
   }
}
