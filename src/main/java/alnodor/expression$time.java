/*
 * A time literal node: the parser collects one or more units, it types as Int, and generation
 * threads a running total through the units in order. fold recurses once per unit: each unit's
 * generate receives the total so far and calls back with the new sum, and after the last unit the
 * block gets the total.
 */
package alnodor;

import java.util.ArrayList;
import java.util.List;

/**
 * A time literal: units written together, an Int count of seconds.
 */
class expression$time extends expression {
   final List<time> units = new ArrayList<>();

   @Override
   public String getPrettyName() {
      return "Time literal";
   }

   @Override
   public TypeSet ensureType(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success,
         boolean must_unbox) {
      return narrow(errors, demand, success, new TypeSet(Type.Int));
   }

   /**
    * Folds the units through their generate, from 0.
    */
   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      generator.debugPosition(this);
      fold(generator, source_reference, 0, new IntConstant(0), block);
   }

   private void fold(Generator generator, LoadableValue source_reference, int index,
         LoadableValue accumulator, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      // With no units the block would get the 0 constant, but parseRule_time never makes an empty
      // node.
      if (index == units.size()) {
         block.invoke(accumulator);
      } else {
         units.get(index).generate(generator, source_reference, accumulator,
               sum -> fold(generator, source_reference, index + 1, sum, block));
      }
   }

   expression$time dup() {
      final expression$time obj = place(new expression$time());
      obj.units.addAll(units);
      return obj;
   }
}
