package alnodor;

import java.util.List;

import org.objectweb.asm.MethodVisitor;

/**
 * A lookup of a name, or of names joined by points, in the context at run time. A name that a
 * fricassée input defines takes its type from that input.
 */
class expression$lookup extends expression {
   String name;
   private Class<?> unbox = Object.class;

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

   /**
    * When unboxing is asked for and one type is left, the value is unboxed to its backing class,
    * which is checked at run time.
    */
   @Override
   public TypeSet ensureType(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success,
         boolean must_unbox) {
      final TypeableElement mask = environment.findMask(name);
      final TypeSet type = mask == null ? new TypeSet(demand)
            : mask.ensureType(errors, demand, success, must_unbox);
      if (must_unbox && type.single() != null) {
         unbox = type.single().backing;
      }
      return type;
   }

   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      generator.debugPosition(this);
      final LoadableValue value = lookup_cache.get(name);
      block.invoke(unbox == Object.class ? value : new LoadableValue() {
         @Override
         public Class<?> getBackingType() {
            return unbox;
         }

         @Override
         public void load(MethodVisitor builder) throws Exception {
            generator.loadReboxed(value, unbox);
         }
      });
   }

   expression$lookup dup() {
      final expression$lookup obj = place(new expression$lookup());
      obj.name = name;
      return obj;
   }
}
