/*
 * An Int literal node: it types as Int only and hands on an IntConstant of the value the parser
 * computed.
 */
package alnodor;

/**
 * An Int literal.
 */
class expression$int extends expression {
   long value;

   @Override
   public String getPrettyName() {
      return "Int literal";
   }

   @Override
   public TypeSet ensureType(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success,
         boolean must_unbox) {
      return narrow(errors, demand, success, new TypeSet(Type.Int));
   }

   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      generator.debugPosition(this);
      // The value goes on as an IntConstant for the block to load, not as code emitted here.
      block.invoke(new IntConstant(value));
   }

   expression$int dup() {
      final expression$int obj = place(new expression$int());
      obj.value = value;
      return obj;
   }
}
