/*
 * A Str literal node: the parser appends decoded characters to value, it types as Str only, and
 * generation hands on a StringishValue of the text.
 */
package alnodor;

/**
 * A Str literal.
 */
class expression$str extends expression {
   final StringBuilder value = new StringBuilder();

   @Override
   public String getPrettyName() {
      return "Str literal";
   }

   @Override
   public TypeSet ensureType(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success,
         boolean must_unbox) {
      return narrow(errors, demand, success, new TypeSet(Type.Str));
   }

   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      generator.debugPosition(this);
      block.invoke(new StringishValue(value.toString()));
   }

   expression$str dup() {
      final expression$str obj = place(new expression$str());
      // The copy appends the characters into its own builder, so a later append to one does not
      // reach the other.
      obj.value.append(value);
      return obj;
   }
}
