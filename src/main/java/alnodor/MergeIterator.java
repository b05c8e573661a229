package alnodor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Walks the union of the names of its inputs, each once, in order of first appearance.
 */
final class MergeIterator {
   private final List<String> names;
   private final int each_state;
   private final int end_state;
   private int position;

   public MergeIterator(Iterable<String>[] inputs, int each_state, int end_state) {
      final Set<String> union = new LinkedHashSet<>();
      for (final Iterable<String> input : inputs) {
         input.forEach(union::add);
      }
      names = new ArrayList<>(union);
      this.each_state = each_state;
      this.end_state = end_state;
   }

   /**
    * Moves to the next name: each_state while there is one, then end_state.
    */
   public int next() {
      if (position < names.size()) {
         position++;
         return each_state;
      }
      return end_state;
   }

   public Stringish getCurrentish() {
      return Stringish.from(names.get(position - 1));
   }

   public long getPosition() {
      return position;
   }
}
