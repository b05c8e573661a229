/*
 * The This keyword node: it types as Frame and hands on, as it stands, the self value that
 * generate is given.
 */
package alnodor;

/**
 * This: the frame whose attribute is being computed.
 */
class expression$this extends expression {
   @Override
   public String getPrettyName() {
      return "This";
   }

   @Override
   public TypeSet ensureType(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success,
         boolean must_unbox) {
      return narrow(errors, demand, success, new TypeSet(Type.Frame));
   }

   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      generator.debugPosition(this);
      // No code is emitted for self here, so This loads whatever the enclosing computation passes
      // as self.
      block.invoke(self);
   }

   expression$this dup() {
      return place(new expression$this());
   }
}
