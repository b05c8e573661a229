/*
 * A conversion node: e is typed against the types T can be converted from, unboxed when T asks,
 * and the node types as T's type id. Generation evaluates e and emits a call to the static convert
 * with the boxed value, T's Type constant and a SourceReference to this node. The result is handed
 * on reboxed to T's backing class or left as Object. convert does the work at run time and throws
 * SourceReference.Failure for any pair it does not handle.
 */
package alnodor;

import java.util.List;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * e To T: the value converted to T. It must have a type in T's getCastableFrom.
 */
class expression$to extends expression {
   expression expression;
   type type;

   @Override
   public String getPrettyName() {
      return "Type conversion";
   }

   @Override
   Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment environment, Ptr<Boolean> success) {
      super.propagateEnvironment(collector, queue, environment, success);
      expression.propagateEnvironment(collector, queue, environment, success);
      return null;
   }

   @Override
   public TypeSet ensureType(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success,
         boolean must_unbox) {
      // must_unbox follows T's getUnbox, so e may note a class to unbox to.
      expression.ensureType(errors, type.getCastableFrom(), success, type.getUnbox());
      return narrow(errors, demand, success, new TypeSet(type.getTypeId()));
   }

   /**
    * The converted value is unboxed to the backing class of T when T asks for it.
    */
   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      generator.debugPosition(this);
      final LoadableValue reference = generator.pushSourceReference(this, source_reference);
      expression.generate(generator, lookup_cache, source_reference, context, self, container,
            value -> {
               // converted is lazy: each load emits the convert call again, so the value is
               // converted wherever it is loaded.
               final LoadableValue converted = new LoadableValue() {
                  @Override
                  public Class<?> getBackingType() {
                     return Object.class;
                  }

                  @Override
                  public void load(MethodVisitor builder) throws Exception {
                     generator.loadReboxed(value, Object.class);
                     builder.visitFieldInsn(Opcodes.GETSTATIC, "alnodor/Type",
                           type.getTypeId().name(), "Lalnodor/Type;");
                     reference.load(builder);
                     Generator.visitMethod(expression$to.class.getDeclaredMethod("convert",
                           Object.class, Type.class, SourceReference.class), builder);
                  }
               };
               // When T does not ask for unboxing the backing class is Object and the value stays
               // boxed.
               final Class<?> backing = type.getUnbox() ? type.getTypeId().backing : Object.class;
               block.invoke(new LoadableValue() {
                  @Override
                  public Class<?> getBackingType() {
                     return backing;
                  }

                  @Override
                  public void load(MethodVisitor builder) throws Exception {
                     generator.loadReboxed(converted, backing);
                  }
               });
            });
   }

   /**
    * Run time: Int and Float each way (Float to Int truncates); Int, Float and Bool to Str; any
    * type to itself. Anything else is a run-time error.
    */
   static Object convert(Object value, Type target, SourceReference where) {
      final Type from = Type.of(value);
      // Same type first: a value already of the target is returned as it is, e.g. an Int to Int.
      if (from == target) {
         return value;
      } else if (target == Type.Int && value instanceof Double number) {
         // Double to long truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
         return (long) (double) number;
      } else if (target == Type.Float && value instanceof Long number) {
         // Long to double may round: 2^53 + 1 becomes 2^53.
         return (double) (long) number;
      } else if (target == Type.Str && (value instanceof Number || value instanceof Boolean)) {
         // True and False are spelled out; numbers use their own toString, so 42 gives "42" and
         // 2.5 gives "2.5".
         return Stringish.from(value instanceof Boolean truth ? truth ? "True" : "False"
               : value.toString());
      }
      // Any other pair ends here, e.g. a Str to Int.
      throw new SourceReference.Failure(where, "Cannot convert " + from + " to " + target + ".");
   }

   expression$to dup() {
      final expression$to obj = place(new expression$to());
      obj.expression = expression;
      obj.type = type;
      return obj;
   }
}
