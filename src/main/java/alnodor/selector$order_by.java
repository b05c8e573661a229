/*
 * Generates the code for an Order By clause by buffering. Each iteration from the earlier clause
 * is stored in a LinkedList with its name, its context and a key computed by the clause
 * expression. At run time, sort orders the list and replay hands each entry on to the inner block.
 * The key expression is compiled as a separate computation class, in an environment nested in the
 * one the earlier clause returns. Reverse also uses newEntries, collect and replay, storing a null
 * key.
 */
package alnodor;

import java.util.LinkedList;
import java.util.List;

import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * … Order By k: sorts the iterations by k, as &lt; compares, keeping the order of equal ones.
 */
class selector$order_by extends selector {
   selector selector;
   expression expression;
   /**
    * Set in propagateEnvironment and read by generate when the key expression is compiled.
    */
   private Environment clause_environment;

   @Override
   public String getPrettyName() {
      return "fricassée Order By clause";
   }

   @Override
   Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment environment, Ptr<Boolean> success) {
      this.environment = environment;
      queue.add(this);
      final Environment inner = selector.propagateEnvironment(collector, queue, environment,
            success);
      clause_environment = new Environment(file_name, start_row, start_column, end_row, end_column,
            inner, false, false);
      expression.propagateEnvironment(collector, queue, clause_environment, success);
      return inner;
   }

   @Override
   void makeTypeDemands(ErrorCollector collector, Ptr<Boolean> success) {
      // The key may be Bool, Float, Int or Str, values that sort compares with <.
      expression.ensureType(collector, new TypeSet(Type.Bool, Type.Float, Type.Int, Type.Str),
            success, false);
   }

   @Override
   public void generate(Generator generator, LookupCache lookup, LoadableValue source_reference,
         LoadableValue context, LoadableValue self, LoadableValue container,
         Generator.ParameterisedBlock<LoadableValue> inside) throws Exception {
      generator.debugPosition(this);
      // This reference is the one sort receives for its comparisons.
      final LoadableValue reference = generator.pushSourceReference(this, source_reference);
      final Class<?> clause = named_definition.generateComputation(this, clause_environment,
            expression);
      final FieldValue entries = newEntries(generator);
      // The earlier clause's block only collects. Nothing reaches the inner block until every
      // iteration is in the list, so sort sees all of them.
      selector.generate(generator, lookup, source_reference, context, self, container, value -> {
         final FieldValue key = generator.makeField("order_key", Object.class);
         expression$fricassee.generateClause(generator, clause, reference, value, self, container,
               key);
         collect(generator, entries, (expression$fricassee.Iteration) value, key);
      });
      // Loads the list and the reference as sort's two arguments; sort returns void, so the stack
      // is left empty.
      entries.load(generator);
      reference.load(generator);
      generator.visitMethod(selector$order_by.class.getDeclaredMethod("sort", LinkedList.class,
            SourceReference.class));
      replay(generator, entries, inside);
   }

   /**
    * Run time: the stable sort of the entries by their keys.
    */
   static void sort(LinkedList<Object[]> entries, SourceReference where) {
      // Index 2 holds the key. The comparator returns -1 when first's key is less, 1 when second's
      // is less, and 0 otherwise. List.sort is stable, so keys 2a, 1, 2b end as 1, 2a, 2b.
      entries.sort((first, second) -> expression$compare.compare("<", first[2], second[2], where)
            ? -1 : expression$compare.compare("<", second[2], first[2], where) ? 1 : 0);
   }

   /**
    * A field holding an empty list of iterations: each is its name, its context and a key.
    */
   static FieldValue newEntries(Generator generator) throws Exception {
      final FieldValue entries = generator.makeField("entries", LinkedList.class);
      final MethodVisitor builder = generator.getBuilder();
      // The receiver is pushed before the new list, as the field store needs it under the value.
      builder.visitVarInsn(Opcodes.ALOAD, 0);
      builder.visitTypeInsn(Opcodes.NEW, "java/util/LinkedList");
      builder.visitInsn(Opcodes.DUP);
      generator.visitMethod(LinkedList.class.getConstructor());
      entries.store(generator);
      return entries;
   }

   /**
    * Adds the iteration, with its key (or null), to the entries.
    */
   static void collect(Generator generator, FieldValue entries,
         expression$fricassee.Iteration iteration, LoadableValue key) throws Exception {
      final MethodVisitor builder = generator.getBuilder();
      entries.load(builder);
      // Each entry is an Object[3]: index 0 the name, 1 the iteration used as context, 2 the key.
      // part and sort read these same indices.
      builder.visitLdcInsn(3);
      builder.visitTypeInsn(Opcodes.ANEWARRAY, "java/lang/Object");
      final LoadableValue[] parts = {iteration.name, iteration, key};
      for (int i = 0; i < parts.length; i++) {
         builder.visitInsn(Opcodes.DUP);
         builder.visitLdcInsn(i);
         // A null key, as Reverse passes, is stored as null; the other parts are reboxed to
         // Object.
         if (parts[i] == null) {
            builder.visitInsn(Opcodes.ACONST_NULL);
         } else {
            generator.loadReboxed(parts[i], Object.class);
         }
         builder.visitInsn(Opcodes.AASTORE);
      }
      generator.visitMethod(LinkedList.class.getMethod("add", Object.class));
      // Discards the boolean that LinkedList.add returns.
      builder.visitInsn(Opcodes.POP);
   }

   /**
    * Hands on each entry, in the order of the list, as an iteration.
    */
   static void replay(Generator generator, FieldValue entries,
         Generator.ParameterisedBlock<LoadableValue> inside) throws Exception {
      final MethodVisitor builder = generator.getBuilder();
      final FieldValue entry = generator.makeField("entry", Object[].class);
      final Label end = new Label();
      // The loop state is where generation resumes after each entry's inner block. poll removes
      // the head each time, so the list shrinks, and the isEmpty test jumps to end once it is
      // drained.
      final int loop = expression$fricassee.loopState(generator);
      entries.load(builder);
      generator.visitMethod(LinkedList.class.getMethod("isEmpty"));
      builder.visitJumpInsn(Opcodes.IFNE, end);
      builder.visitVarInsn(Opcodes.ALOAD, 0);
      entries.load(builder);
      generator.visitMethod(LinkedList.class.getMethod("poll"));
      builder.visitTypeInsn(Opcodes.CHECKCAST, "[Ljava/lang/Object;");
      entry.store(generator);
      inside.invoke(new expression$fricassee.Iteration(part(entry, 0, Stringish.class),
            part(entry, 1, Context.class)));
      generator.jumpToState(loop);
      builder.visitLabel(end);
   }

   /**
    * Builds a value that, when loaded, reads the given slot of the current entry and casts it, so
    * the inner block sees the name and context with their own types.
    */
   private static LoadableValue part(FieldValue entry, int index, Class<?> type) {
      return new LoadableValue() {
         @Override
         public Class<?> getBackingType() {
            return type;
         }

         @Override
         public void load(MethodVisitor builder) {
            entry.load(builder);
            builder.visitLdcInsn(index);
            builder.visitInsn(Opcodes.AALOAD);
            builder.visitTypeInsn(Opcodes.CHECKCAST, org.objectweb.asm.Type.getInternalName(type));
         }
      };
   }

   /**
    * clause_environment is not copied, so a duplicate needs propagateEnvironment before generate.
    */
   selector$order_by dup() {
      final selector$order_by obj = new selector$order_by();
      obj.start_row = start_row;
      obj.end_row = end_row;
      obj.start_column = start_column;
      obj.end_column = end_column;
      obj.file_name = file_name;
      obj.comment.append(comment.toString());
      obj.selector = selector;
      obj.expression = expression;
      return obj;
   }
}
