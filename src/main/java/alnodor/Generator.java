/*
 * Assembles, with ASM, one subclass of Computation whose run method is a single state machine. The
 * constructor writes a constructor that passes the TaskMaster and SourceReference to Computation
 * and keeps each extra parameter in a final field. It then opens run with a jump to the dispatch
 * point and marks state 0. Callers emit code through the helpers and split it into states with the
 * interlock pair or with defineState, markState and jumpToState. finish must come last and only
 * once: it adds the tableswitch over all states and defines the class.
 */
package alnodor;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Builds one generated class, a Computation whose run method is a state machine: it switches on
 * the state number to the label of each state. A state ends by returning the number of the state
 * to run next, or -1 to stop. Values kept from one state to the next live in fields.
 */
final class Generator {
   /**
    * Emits code that uses a value.
    */
   interface ParameterisedBlock<T> {
      void invoke(T value) throws Exception;
   }

   private static final String COMPUTATION = Type.getInternalName(Computation.class);
   /**
    * Counts classes across all Generators so that each name is new; the alnodor/ prefix puts the
    * class in this package, which defineClass in finish requires.
    */
   private static int generated;

   private final String class_name;
   private final ClassWriter writer;
   private final MethodVisitor builder;
   private final Class<?>[] parameters;
   /**
    * The label of each state, indexed by state number: run receives that number, and the
    * tableswitch jumps to the label at that index.
    */
   private final List<Label> states = new ArrayList<>();
   private final Label dispatch = new Label();
   /**
    * Suffix for makeField, so repeated names stay distinct: two lookup fields become lookup$0 and
    * lookup$1.
    */
   private int fields;
   /**
    * The node of the last debugPosition, which loadReboxed uses for the reference of a failed
    * check; while null, that reference is the computation's own.
    */
   private AstNode position;

   /**
    * The constructor of the class takes a TaskMaster, a SourceReference and the parameters.
    */
   Generator(String file_name, Class<?>... parameters) throws Exception {
      this.parameters = parameters;
      class_name = "alnodor/Generated" + ++generated;
      // COMPUTE_FRAMES needs common superclasses, and the class being written cannot be loaded
      // yet, so any pair that includes it gets java/lang/Object.
      writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
         @Override
         protected String getCommonSuperClass(String first, String second) {
            return first.equals(class_name) || second.equals(class_name) ? "java/lang/Object"
                  : super.getCommonSuperClass(first, second);
         }
      };
      writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC | Opcodes.ACC_FINAL | Opcodes.ACC_SUPER,
            class_name, null, COMPUTATION, null);
      writer.visitSource(file_name, null);
      final Type[] arguments = new Type[parameters.length + 2];
      arguments[0] = Type.getType(TaskMaster.class);
      arguments[1] = Type.getType(SourceReference.class);
      for (int i = 0; i < parameters.length; i++) {
         arguments[i + 2] = Type.getType(parameters[i]);
      }
      final MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>",
            Type.getMethodDescriptor(Type.VOID_TYPE, arguments), null, null);
      init.visitCode();
      init.visitVarInsn(Opcodes.ALOAD, 0);
      init.visitVarInsn(Opcodes.ALOAD, 1);
      init.visitVarInsn(Opcodes.ALOAD, 2);
      visitMethod(Computation.class.getDeclaredConstructor(TaskMaster.class, SourceReference.class),
            init);
      for (int i = 0; i < parameters.length; i++) {
         writer.visitField(Opcodes.ACC_PUBLIC | Opcodes.ACC_FINAL, "parameter" + i,
               Type.getDescriptor(parameters[i]), null, null).visitEnd();
         init.visitVarInsn(Opcodes.ALOAD, 0);
         // Slot i + 3 skips this, the TaskMaster and the SourceReference, so parameter0 is read
         // from slot 3.
         init.visitVarInsn(Opcodes.ALOAD, i + 3);
         init.visitFieldInsn(Opcodes.PUTFIELD, class_name, "parameter" + i,
               Type.getDescriptor(parameters[i]));
      }
      init.visitInsn(Opcodes.RETURN);
      init.visitMaxs(0, 0);
      init.visitEnd();
      // The int argument is the state, and the result is the next state or -1. The label of state
      // 0 comes right after the jump, and a new Computation starts at state 0.
      builder = writer.visitMethod(Opcodes.ACC_PROTECTED, "run", "(I)I", null, null);
      builder.visitCode();
      builder.visitJumpInsn(Opcodes.GOTO, dispatch);
      markState(defineState());
   }

   LoadableValue getParameter(int index) {
      return new FieldValue(class_name, "parameter" + index, parameters[index]);
   }

   MethodVisitor getBuilder() {
      return builder;
   }

   /**
    * Placing the label is left to markState, so a state can be numbered before its code is
    * emitted, for a forward jumpToState.
    */
   int defineState() {
      states.add(new Label());
      return states.size() - 1;
   }

   void markState(int state) {
      builder.visitLabel(states.get(state));
   }

   /**
    * Jumps by returning: execute calls run again at once with any number of 0 or more.
    */
   void jumpToState(int state) {
      builder.visitLdcInsn(state);
      builder.visitInsn(Opcodes.IRETURN);
   }

   /**
    * The field is public because Computation.consumer finds it through getClass().getField, which
    * sees only public fields.
    */
   FieldValue makeField(String name, Class<?> type) {
      final String field = name + "$" + fields++;
      writer.visitField(Opcodes.ACC_PUBLIC, field, Type.getDescriptor(type), null, null).visitEnd();
      return new FieldValue(class_name, field, type);
   }

   void copyField(LoadableValue value, FieldValue field) throws Exception {
      builder.visitVarInsn(Opcodes.ALOAD, 0);
      loadReboxed(value, field.getBackingType());
      field.store(this);
   }

   /**
    * Expects count results, each through generateConsumeResult, before stopInterlock goes on.
    */
   void startInterlock(int count) {
      // Stores count + 1, because await in stopInterlock takes the extra one. With two lookups the
      // interlock is 3. If both results arrive while the lookups start, it drops to 1, await
      // brings it to 0 and run goes straight on. If one result is still pending, await leaves 1
      // and returns -1. That result's consumer later reaches 0 and slots the computation again.
      builder.visitVarInsn(Opcodes.ALOAD, 0);
      builder.visitLdcInsn(count + 1);
      builder.visitFieldInsn(Opcodes.PUTFIELD, COMPUTATION, "interlock", "I");
   }

   /**
    * The code after this runs in a new state, once every result of the interlock is in.
    */
   void stopInterlock() throws Exception {
      // Ends the current state by returning what await gives: the new state's number, or -1 to
      // wait. await also saves that number, so execute resumes there.
      final int state = defineState();
      builder.visitVarInsn(Opcodes.ALOAD, 0);
      builder.visitLdcInsn(state);
      visitMethod(Computation.class.getDeclaredMethod("await", int.class));
      builder.visitInsn(Opcodes.IRETURN);
      markState(state);
   }

   /**
    * Pushes a ConsumeResult that stores into the field and counts the interlock down.
    */
   void generateConsumeResult(FieldValue field) throws Exception {
      // Pushes this.consumer(name), which finds the field by name at run time, so the field must
      // come from makeField.
      builder.visitVarInsn(Opcodes.ALOAD, 0);
      builder.visitLdcInsn(field.name);
      visitMethod(Computation.class.getDeclaredMethod("consumer", String.class));
   }

   void loadTaskMaster() {
      builder.visitVarInsn(Opcodes.ALOAD, 0);
      builder.visitFieldInsn(Opcodes.GETFIELD, COMPUTATION, "task_master",
            Type.getDescriptor(TaskMaster.class));
   }

   /**
    * condition hands on a Bool value; each branch hands its value to after, which is emitted once
    * per branch. The code after this runs once either branch is done.
    */
   void conditionalFlow(ParameterisedBlock<ParameterisedBlock<LoadableValue>> condition,
         ParameterisedBlock<ParameterisedBlock<LoadableValue>> then,
         ParameterisedBlock<ParameterisedBlock<LoadableValue>> otherwise,
         ParameterisedBlock<LoadableValue> after) throws Exception {
      // The code is laid out as the condition, IFEQ to otherwise_label when the Bool is 0 (False),
      // then, GOTO end, otherwise, end. after is emitted in both branches, so any states it
      // defines are numbered twice.
      final Label otherwise_label = new Label();
      final Label end = new Label();
      condition.invoke(value -> {
         loadReboxed(value, boolean.class);
         builder.visitJumpInsn(Opcodes.IFEQ, otherwise_label);
      });
      then.invoke(after);
      builder.visitJumpInsn(Opcodes.GOTO, end);
      builder.visitLabel(otherwise_label);
      otherwise.invoke(after);
      builder.visitLabel(end);
   }

   /**
    * Loads the value as the target class: boxed, unboxed, widened or cast. A cast that fails at
    * run time is an error at the node of the last debugPosition.
    */
   void loadReboxed(LoadableValue value, Class<?> target) throws Exception {
      // A matching class needs nothing more. A long for a double is widened by L2D, and other
      // primitives are boxed by valueOf. If the target accepts the boxed class, that is enough;
      // otherwise the value is checked, cast and, for a primitive target, unboxed. For example, an
      // Object for long gets the check, then CHECKCAST java/lang/Long and longValue.
      value.load(builder);
      Class<?> from = value.getBackingType();
      if (from == target) {
         return;
      }
      if (from.isPrimitive()) {
         if (target == double.class && from == long.class) {
            builder.visitInsn(Opcodes.L2D);
            return;
         }
         from = boxed(from);
         visitMethod(from.getMethod("valueOf", value.getBackingType()));
      }
      if (target.isAssignableFrom(from)) {
         return;
      }
      // SWAP puts the matching alnodor.Type constant under the value, and the reference of the
      // last debugPosition node is pushed for check. If no Type matches, only the CHECKCAST guards
      // the value.
      for (final alnodor.Type type : alnodor.Type.values()) {
         if (boxed(type.backing) == boxed(target)) {
            builder.visitFieldInsn(Opcodes.GETSTATIC, Type.getInternalName(alnodor.Type.class),
                  type.name(), Type.getDescriptor(alnodor.Type.class));
            builder.visitInsn(Opcodes.SWAP);
            pushSourceReference(position, null).load(builder);
            visitMethod(alnodor.Type.class.getDeclaredMethod("check", Object.class,
                  SourceReference.class));
            break;
         }
      }
      builder.visitTypeInsn(Opcodes.CHECKCAST, Type.getInternalName(boxed(target)));
      if (target.isPrimitive()) {
         visitMethod(boxed(target).getMethod(target.getName() + "Value"));
      }
   }

   private static Class<?> boxed(Class<?> type) {
      return type == long.class ? Long.class
            : type == double.class ? Double.class : type == boolean.class ? Boolean.class : type;
   }

   /**
    * When the value is a Frame, starts all its attributes, nested frames too.
    */
   void slotIfFrame(LoadableValue value) throws Exception {
      // An Object backing is tested at run time: DUP keeps a copy for the cast, and POP drops it
      // when the value is not a frame. Other backings emit nothing, and each path leaves the stack
      // as it found it.
      final Method slot = Frame.class.getMethod("slot", TaskMaster.class);
      if (value.getBackingType() == Frame.class) {
         value.load(builder);
         loadTaskMaster();
         visitMethod(slot);
      } else if (value.getBackingType() == Object.class) {
         final Label other = new Label();
         final Label end = new Label();
         value.load(builder);
         builder.visitInsn(Opcodes.DUP);
         builder.visitTypeInsn(Opcodes.INSTANCEOF, Type.getInternalName(Frame.class));
         builder.visitJumpInsn(Opcodes.IFEQ, other);
         builder.visitTypeInsn(Opcodes.CHECKCAST, Type.getInternalName(Frame.class));
         loadTaskMaster();
         visitMethod(slot);
         builder.visitJumpInsn(Opcodes.GOTO, end);
         builder.visitLabel(other);
         builder.visitInsn(Opcodes.POP);
         builder.visitLabel(end);
      }
   }

   /**
    * A new SourceReference for the node, whose caller is the given one or, if null, that of this
    * computation. Without a node, it is that of this computation.
    */
   LoadableValue pushSourceReference(AstNode node, LoadableValue caller) {
      // The code is emitted each time load is called, so each load builds a new SourceReference;
      // the caller is pushed last because the constructor takes it last.
      return new LoadableValue() {
         @Override
         public Class<?> getBackingType() {
            return SourceReference.class;
         }

         @Override
         public void load(MethodVisitor builder) throws Exception {
            if (node != null) {
               builder.visitTypeInsn(Opcodes.NEW, Type.getInternalName(SourceReference.class));
               builder.visitInsn(Opcodes.DUP);
               builder.visitLdcInsn(node.getFileName());
               builder.visitLdcInsn(node.getStartRow());
               builder.visitLdcInsn(node.getStartColumn());
               builder.visitLdcInsn(node.getPrettyName());
            }
            if (caller == null) {
               builder.visitVarInsn(Opcodes.ALOAD, 0);
               builder.visitFieldInsn(Opcodes.GETFIELD, COMPUTATION, "source_reference",
                     Type.getDescriptor(SourceReference.class));
            } else {
               caller.load(builder);
            }
            if (node != null) {
               visitMethod(SourceReference.class.getDeclaredConstructor(String.class, int.class,
                     int.class, String.class, SourceReference.class), builder);
            }
         }
      };
   }

   /**
    * Adds a line-number entry, so stack traces through the class show the node's start row.
    */
   void debugPosition(AstNode node) {
      position = node;
      final Label label = new Label();
      builder.visitLabel(label);
      builder.visitLineNumber(node.getStartRow(), label);
   }

   /**
    * Ends the computation with the value as its result.
    */
   void returnValue(LoadableValue value) throws Exception {
      // Hands the value to complete, and so to the listeners, then returns -1 to stop execute.
      builder.visitVarInsn(Opcodes.ALOAD, 0);
      loadReboxed(value, Object.class);
      visitMethod(Computation.class.getDeclaredMethod("complete", Object.class));
      builder.visitInsn(Opcodes.ICONST_M1);
      builder.visitInsn(Opcodes.IRETURN);
   }

   /**
    * Defines the class, beside this one.
    */
   Class<?> finish() throws Exception {
      builder.visitInsn(Opcodes.ICONST_M1);
      builder.visitInsn(Opcodes.IRETURN);
      builder.visitLabel(dispatch);
      builder.visitVarInsn(Opcodes.ILOAD, 1);
      final Label stop = new Label();
      // Because the constructor defined state 0, the range is never empty; any other number goes
      // to stop and returns -1.
      builder.visitTableSwitchInsn(0, states.size() - 1, stop, states.toArray(new Label[0]));
      builder.visitLabel(stop);
      builder.visitInsn(Opcodes.ICONST_M1);
      builder.visitInsn(Opcodes.IRETURN);
      builder.visitMaxs(0, 0);
      builder.visitEnd();
      writer.visitEnd();
      return MethodHandles.lookup().defineClass(writer.toByteArray());
   }

   void visitMethod(Method method) {
      visitMethod(method, builder);
   }

   void visitMethod(Constructor<?> constructor) {
      visitMethod(constructor, builder);
   }

   /**
    * Uses INVOKEINTERFACE with the interface flag for interface methods such as
    * ConsumeResult.consume; the receiver and the arguments must already be on the stack.
    */
   static void visitMethod(Method method, MethodVisitor builder) {
      final boolean in_interface = method.getDeclaringClass().isInterface();
      builder.visitMethodInsn(Modifier.isStatic(method.getModifiers()) ? Opcodes.INVOKESTATIC
            : in_interface ? Opcodes.INVOKEINTERFACE : Opcodes.INVOKEVIRTUAL,
            Type.getInternalName(method.getDeclaringClass()), method.getName(),
            Type.getMethodDescriptor(method), in_interface);
   }

   /**
    * The object to initialise, from NEW and DUP or this in a constructor, must already be on the
    * stack below the arguments.
    */
   static void visitMethod(Constructor<?> constructor, MethodVisitor builder) {
      builder.visitMethodInsn(Opcodes.INVOKESPECIAL,
            Type.getInternalName(constructor.getDeclaringClass()), "<init>",
            Type.getConstructorDescriptor(constructor), false);
   }
}
