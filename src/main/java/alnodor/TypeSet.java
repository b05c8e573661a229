package alnodor;

import java.util.EnumSet;
import java.util.stream.Collectors;

/**
 * The types that a value may have. restrict and horrendousMerge change the set in place.
 */
final class TypeSet {
   static final TypeSet ALL = new TypeSet(EnumSet.allOf(Type.class));
   static final TypeSet EMPTY = new TypeSet(EnumSet.noneOf(Type.class));

   private final EnumSet<Type> types;

   private TypeSet(EnumSet<Type> types) {
      this.types = types;
   }

   TypeSet(TypeSet original) {
      types = EnumSet.copyOf(original.types);
   }

   TypeSet(Type... types) {
      this(EMPTY, types);
   }

   TypeSet(TypeSet original, Type... more) {
      this(original);
      for (final Type type : more) {
         types.add(type);
      }
   }

   /**
    * Keeps only the types that are in other too; false when none is left.
    */
   boolean restrict(TypeSet other) {
      types.retainAll(other.types);
      return !types.isEmpty();
   }

   /**
    * Adds the types of other.
    */
   void horrendousMerge(TypeSet other) {
      types.addAll(other.types);
   }

   boolean contains(Type type) {
      return types.contains(type);
   }

   /**
    * The one type in the set, or null when there are more or none.
    */
   Type single() {
      return types.size() == 1 ? types.iterator().next() : null;
   }

   @Override
   public String toString() {
      return types.isEmpty() ? "nothing"
            : types.stream().map(Type::name).collect(Collectors.joining(" or "));
   }
}
