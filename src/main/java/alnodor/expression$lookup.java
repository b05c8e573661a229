package alnodor;

import java.util.List;

/**
 * A lookup of a name, or of names joined by points, in the context at run time. A name that a
 * fricassée input defines takes its type from that input.
 */
class expression$lookup extends expression {
   String name;

   @Override
   public String getPrettyName() {
      return "Lookup of “" + name + "”";
   }

   @Override
   Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment environment, Ptr<Boolean> success) {
      super.propagateEnvironment(collector, queue, environment, success);
      environment.register(name, this);
      return null;
   }

   @Override
   public TypeSet ensureType(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success,
         boolean must_unbox) {
      final TypeableElement mask = environment.findMask(name);
      return unboxSingle(mask == null ? new TypeSet(demand)
            : mask.ensureType(errors, demand, success, must_unbox), must_unbox);
   }

   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      generator.debugPosition(this);
      block.invoke(unboxed(generator, lookup_cache.get(name)));
   }

   expression$lookup dup() {
      final expression$lookup obj = place(new expression$lookup());
      obj.name = name;
      return obj;
   }
}
