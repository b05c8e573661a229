/*
 * Types and compiles comparisons. ensureType first learns which types the left side may have, then
 * demands the same of the right side, widened to both numeric types when the left may be numeric,
 * and the whole comparison is Bool. generate sends both operands and the static compare method to
 * generateBinary, so the comparison runs at run time.
 */
package alnodor;

import java.util.List;

/**
 * A comparison, giving Bool: Int and Float compare as numbers, Str by text, Bool with False before
 * True.
 */
class expression$compare extends expression {
   String operator;
   expression left;
   expression right;

   @Override
   public String getPrettyName() {
      return "Comparison";
   }

   @Override
   Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment environment, Ptr<Boolean> success) {
      super.propagateEnvironment(collector, queue, environment, success);
      left.propagateEnvironment(collector, queue, environment, success);
      right.propagateEnvironment(collector, queue, environment, success);
      return null;
   }

   /**
    * The right side must be comparable with what the left side may be.
    */
   @Override
   public TypeSet ensureType(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success,
         boolean must_unbox) {
      final TypeSet left_type = left.ensureType(errors,
            new TypeSet(Type.Bool, Type.Float, Type.Int, Type.Str), success, false);
      // This is a copy, so widening the right demand leaves left_type unchanged; a left side of
      // Int gives a right demand of Float or Int, and a left side of Str gives Str.
      final TypeSet right_demand = new TypeSet(left_type);
      if (left_type.contains(Type.Int) || left_type.contains(Type.Float)) {
         right_demand.horrendousMerge(new TypeSet(Type.Float, Type.Int));
      }
      right.ensureType(errors, right_demand, success, false);
      return narrow(errors, demand, success, new TypeSet(Type.Bool));
   }

   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      // compare is looked up by reflection, so this signature must match its declaration.
      generateBinary(generator, lookup_cache, source_reference, context, self, container, left,
            operator, right, expression$compare.class.getDeclaredMethod("compare", String.class,
                  Object.class, Object.class, SourceReference.class), block);
   }

   /**
    * Run time: the comparison of two values; a run-time error when they do not compare.
    */
   static boolean compare(String operator, Object left, Object right, SourceReference where) {
      final int order;
      // Two longs compare exactly, whereas comparing them as doubles could tie distinct values
      // above 2^53.
      if (left instanceof Long first && right instanceof Long second) {
         order = Long.compare(first, second);
      } else if (left instanceof Number first && right instanceof Number second) {
         // Any other mix of Long and Double compares as doubles, so 2 == 2.0 is true;
         // Double.compare orders NaN above every number and -0.0 below 0.0.
         order = Double.compare(first.doubleValue(), second.doubleValue());
      } else if (left instanceof Stringish && right instanceof Stringish) {
         order = left.toString().compareTo(right.toString());
      } else if (left instanceof Boolean first && right instanceof Boolean second) {
         order = Boolean.compare(first, second);
      } else {
         throw new SourceReference.Failure(where,
               "Cannot compare " + Type.of(left) + " with " + Type.of(right) + ".");
      }
      // Only the sign of order matters here, and any operator other than the five listed gets the
      // >= result.
      return switch (operator) {
         case "==" -> order == 0;
         case "!=" -> order != 0;
         case "<" -> order < 0;
         case "<=" -> order <= 0;
         case ">" -> order > 0;
         default -> order >= 0;
      };
   }

   expression$compare dup() {
      final expression$compare obj = place(new expression$compare());
      obj.operator = operator;
      obj.left = left;
      obj.right = right;
      return obj;
   }
}
