package alnodor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.objectweb.asm.Opcodes;

/**
 * The scope of code that runs in one lookup context: the names its lookups use, and the names that
 * fricassée inputs define for it and the scopes inside it.
 */
final class Environment {
   /**
    * Emits the code that runs once every name is looked up.
    */
   interface Block {
      void invoke(LoadableValue lookup_context, LookupCache lookup_cache) throws Exception;
   }

   private final Environment parent;
   private final Map<String, AstNode> names = new LinkedHashMap<>();
   private final Map<String, TypeableElement> masks = new HashMap<>();

   /**
    * The position and the two flags are those of the code that the scope covers; this compiler
    * needs only the parent.
    */
   Environment(String file_name, int start_row, int start_column, int end_row, int end_column,
         Environment parent, boolean first_flag, boolean second_flag) {
      this.parent = parent;
   }

   /**
    * Registers a dotted name that a lookup node uses.
    */
   void register(String name, AstNode node) {
      names.putIfAbsent(name, node);
   }

   void addMask(String name, TypeableElement node) {
      masks.put(name, node);
   }

   /**
    * The node that defines the name for this scope, or null.
    */
   TypeableElement findMask(String name) {
      for (Environment scope = this; scope != null; scope = scope.parent) {
         if (scope.masks.containsKey(name)) {
            return scope.masks.get(name);
         }
      }
      return null;
   }

   /**
    * Types a value that the language supplies itself: it may have any of the demanded types.
    */
   TypeSet ensureIntrinsic(ErrorCollector errors, AstNode node, TypeSet type, boolean must_unbox,
         Ptr<Boolean> success) {
      return new TypeSet(type);
   }

   /**
    * Starts one Lookup per registered name in the context, waits for them all, then invokes the
    * block. The cache, context and self of an outer scope (the first three values) are never
    * needed: each scope is generated in a class of its own.
    */
   void generateLookupCache(Generator generator, LookupCache outer_cache,
         LoadableValue outer_context, LoadableValue outer_self, LoadableValue source_reference,
         LoadableValue context, LoadableValue self, Block block) throws Exception {
      final LookupCache cache = new LookupCache();
      if (names.isEmpty()) {
         block.invoke(context, cache);
         return;
      }
      final FieldValue lookup_context = generator.makeField("lookup_context", Context.class);
      generator.copyField(context, lookup_context);
      generator.startInterlock(names.size());
      for (final Map.Entry<String, AstNode> name : names.entrySet()) {
         final FieldValue value = generator.makeField("lookup", Object.class);
         cache.put(name.getKey(), value);
         final String[] parts = name.getKey().split("\\.");
         generator.loadTaskMaster();
         generator.getBuilder().visitTypeInsn(Opcodes.NEW,
               org.objectweb.asm.Type.getInternalName(Lookup.class));
         generator.getBuilder().visitInsn(Opcodes.DUP);
         generator.loadTaskMaster();
         generator.pushSourceReference(name.getValue(), source_reference).load(generator);
         generator.getBuilder().visitLdcInsn(parts.length);
         generator.getBuilder().visitTypeInsn(Opcodes.ANEWARRAY,
               org.objectweb.asm.Type.getInternalName(String.class));
         for (int i = 0; i < parts.length; i++) {
            generator.getBuilder().visitInsn(Opcodes.DUP);
            generator.getBuilder().visitLdcInsn(i);
            generator.getBuilder().visitLdcInsn(parts[i]);
            generator.getBuilder().visitInsn(Opcodes.AASTORE);
         }
         lookup_context.load(generator);
         generator.visitMethod(Lookup.class.getConstructors()[0]);
         generator.getBuilder().visitInsn(Opcodes.DUP);
         generator.generateConsumeResult(value);
         generator.visitMethod(Lookup.class.getMethod("listen", ConsumeResult.class));
         generator.visitMethod(TaskMaster.class.getMethod("slot", Computation.class));
      }
      generator.stopInterlock();
      block.invoke(lookup_context, cache);
   }
}
