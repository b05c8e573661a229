/*
 * A type test node: e is typed with every type allowed and the test itself as Bool. Generation
 * evaluates e, then hands on a boolean value whose load compares T's Type constant with Type.of
 * the value boxed to Object.
 */
package alnodor;

import java.util.List;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * e Is T: True when the value has type T.
 */
class expression$is extends expression {
   expression expression;
   type type;

   @Override
   public String getPrettyName() {
      return "Type test";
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
      // No constraint on e: the test is decided at run time.
      expression.ensureType(errors, new TypeSet(TypeSet.ALL), success, false);
      return narrow(errors, demand, success, new TypeSet(Type.Bool));
   }

   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      generator.debugPosition(this);
      expression.generate(generator, lookup_cache, source_reference, context, self, container,
            value -> block.invoke(new LoadableValue() {
               @Override
               public Class<?> getBackingType() {
                  return boolean.class;
               }

               @Override
               public void load(MethodVisitor builder) throws Exception {
                  // Stack: T's Type constant, read as the static field named by its type id, then
                  // the boxed value, which Type.of replaces by its Type, and equals compares the
                  // two.
                  builder.visitFieldInsn(Opcodes.GETSTATIC, "alnodor/Type",
                        type.getTypeId().name(), "Lalnodor/Type;");
                  generator.loadReboxed(value, Object.class);
                  Generator.visitMethod(Type.class.getDeclaredMethod("of", Object.class), builder);
                  // Enum.equals is identity and returns a boolean, matching the backing type
                  // boolean.class.
                  Generator.visitMethod(Enum.class.getMethod("equals", Object.class), builder);
               }
            }));
   }

   expression$is dup() {
      final expression$is obj = place(new expression$is());
      // The copy shares e and T with the original.
      obj.expression = expression;
      obj.type = type;
      return obj;
   }
}
