/*
 * The Null literal: it types as Unit, and generation hands on the shared UnitConstant.NULL.
 */
package alnodor;

/**
 * Null.
 */
class expression$null extends expression {
   @Override
   public String getPrettyName() {
      return "Null literal";
   }

   @Override
   public TypeSet ensureType(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success,
         boolean must_unbox) {
      return narrow(errors, demand, success, new TypeSet(Type.Unit));
   }

   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      generator.debugPosition(this);
      block.invoke(UnitConstant.NULL);
   }

   expression$null dup() {
      // With no fields of its own, the copy needs only the span that place sets.
      return place(new expression$null());
   }
}
