/*
 * Types and compiles the four arithmetic operators. ensureType demands Float or Int of both
 * operands and picks the result type from what each side is pinned to. generate hands both
 * operands and the static calculate method to generateBinary, so the operation itself happens at
 * run time on the operand values.
 */
package alnodor;

import java.util.List;

/**
 * + - * /: Int with Int gives Int, and / truncates; otherwise Float.
 */
class expression$arithmetic extends expression {
   String operator;
   expression left;
   expression right;

   @Override
   public String getPrettyName() {
      return "Arithmetic";
   }

   @Override
   Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment environment, Ptr<Boolean> success) {
      super.propagateEnvironment(collector, queue, environment, success);
      left.propagateEnvironment(collector, queue, environment, success);
      right.propagateEnvironment(collector, queue, environment, success);
      return null;
   }

   @Override
   public TypeSet ensureType(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success,
         boolean must_unbox) {
      final Type left_type = left.ensureType(errors, new TypeSet(Type.Float, Type.Int), success,
            false).single();
      final Type right_type = right.ensureType(errors, new TypeSet(Type.Float, Type.Int), success,
            false).single();
      // The result is Int only when both sides are surely Int, and Float when either side is
      // surely Float; otherwise, for example an Int beside a side still Float or Int, either type
      // may come out.
      final TypeSet observed = left_type == Type.Int && right_type == Type.Int ? new TypeSet(Type.Int)
            : left_type == Type.Float || right_type == Type.Float ? new TypeSet(Type.Float)
            : new TypeSet(Type.Float, Type.Int);
      return narrow(errors, demand, success, observed);
   }

   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      // calculate is found by reflection, so the name and parameter types given here must match
      // its declaration.
      generateBinary(generator, lookup_cache, source_reference, context, self, container, left,
            operator, right, expression$arithmetic.class.getDeclaredMethod("calculate", String.class,
                  Object.class, Object.class, SourceReference.class), block);
   }

   /**
    * Run time: the operation on two numbers; dividing an Int by zero is a run-time error.
    */
   static Object calculate(String operator, Object left, Object right, SourceReference where) {
      // With two Longs the result stays a long, so 7 / 2 gives 3 and -7 / 2 gives -3, because Java
      // division truncates toward zero.
      if (left instanceof Long first && right instanceof Long second) {
         // This is checked before the switch because long division by zero would throw
         // ArithmeticException rather than a Failure tied to the source.
         if (operator.equals("/") && second == 0) {
            throw new SourceReference.Failure(where, "Division by zero.");
         }
         return switch (operator) {
            case "+" -> first + second;
            case "-" -> first - second;
            case "*" -> first * second;
            default -> first / second;
         };
      }
      // Mixed or Double operands are widened to double, so 1 + 2.5 gives 3.5, and a Float division
      // by zero gives infinity or NaN rather than an error.
      final double first = number(left, where);
      final double second = number(right, where);
      return switch (operator) {
         case "+" -> first + second;
         case "-" -> first - second;
         case "*" -> first * second;
         default -> first / second;
      };
   }

   private static double number(Object value, SourceReference where) {
      if (!(value instanceof Long || value instanceof Double)) {
         throw new SourceReference.Failure(where,
               "Expected Float or Int but got " + Type.of(value) + ".");
      }
      return ((Number) value).doubleValue();
   }

   /**
    * Only the fields are copied, so left and right are shared with this node.
    */
   expression$arithmetic dup() {
      final expression$arithmetic obj = place(new expression$arithmetic());
      obj.operator = operator;
      obj.left = left;
      obj.right = right;
      return obj;
   }
}
