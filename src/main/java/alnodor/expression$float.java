/*
 * A Float literal node: it types as Float only, and generation hands its block a value whose load
 * pushes the stored double as a constant, with double as its backing class.
 */
package alnodor;

import org.objectweb.asm.MethodVisitor;

/**
 * A Float literal.
 */
class expression$float extends expression {
   double value;

   @Override
   public String getPrettyName() {
      return "Float literal";
   }

   @Override
   public TypeSet ensureType(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success,
         boolean must_unbox) {
      // Keeps Float from the demand; if the demand has no Float, narrow reports a type error and
      // clears success.
      return narrow(errors, demand, success, new TypeSet(Type.Float));
   }

   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      generator.debugPosition(this);
      block.invoke(new LoadableValue() {
         @Override
         public Class<?> getBackingType() {
            return double.class;
         }

         @Override
         public void load(MethodVisitor builder) {
            // ASM takes the boxed Double as a double constant, so a primitive double is pushed, as
            // getBackingType says.
            builder.visitLdcInsn(value);
         }
      });
   }

   expression$float dup() {
      final expression$float obj = place(new expression$float());
      obj.value = value;
      return obj;
   }
}
