/*
 * A Bool literal has only the type Bool, narrowed against the demand, and generation hands the
 * block a BoolConstant holding the literal.
 */
package alnodor;

/**
 * True or False.
 */
class expression$bool extends expression {
   boolean value;

   @Override
   public String getPrettyName() {
      return "Bool literal";
   }

   @Override
   public TypeSet ensureType(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success,
         boolean must_unbox) {
      return narrow(errors, demand, success, new TypeSet(Type.Bool));
   }

   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      // Records this node's position for debugging before the constant reaches the block.
      generator.debugPosition(this);
      block.invoke(new BoolConstant(value));
   }

   expression$bool dup() {
      final expression$bool obj = place(new expression$bool());
      obj.value = value;
      return obj;
   }
}
