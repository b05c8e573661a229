/*
 * A For…Select node. Propagation hands the outer environment to the selector and gives e a new
 * environment, spanning this node, around what the selector returns; generate needs that
 * environment, so propagation comes first. Generation makes an empty result frame in the outer
 * context and compiles e once into a computation class. It then generates the selector with a
 * callback that runs for each Iteration produced, storing under the iteration's name a
 * ComputeValue of that class in the iteration's context. The result frame then goes to the block.
 */
package alnodor;

import java.util.List;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * A fricassée, For selector Select e: a Frame with one attribute per iteration that the selector
 * leaves, named as the iteration, in stream order, holding e computed in that iteration's context.
 */
class expression$fricassee extends expression {
   selector selector;
   expression expression;
   /**
    * Only propagateEnvironment sets this; dup does not copy it.
    */
   private Environment select_environment;

   /**
    * What a selector hands on for each iteration: its context, which this loads, and its name.
    */
   static final class Iteration implements LoadableValue {
      final LoadableValue name;
      /**
       * The iteration's context; load pushes only this, so an Iteration can stand wherever a
       * Context is loaded.
       */
      final LoadableValue context;

      Iteration(LoadableValue name, LoadableValue context) {
         this.name = name;
         this.context = context;
      }

      @Override
      public Class<?> getBackingType() {
         return Context.class;
      }

      @Override
      public void load(MethodVisitor builder) throws Exception {
         context.load(builder);
      }
   }

   @Override
   public String getPrettyName() {
      return "fricassée";
   }

   @Override
   Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment environment, Ptr<Boolean> success) {
      super.propagateEnvironment(collector, queue, environment, success);
      select_environment = new Environment(file_name, start_row, start_column, end_row, end_column,
            selector.propagateEnvironment(collector, queue, environment, success), false, false);
      expression.propagateEnvironment(collector, queue, select_environment, success);
      return null;
   }

   @Override
   void makeTypeDemands(ErrorCollector collector, Ptr<Boolean> success) {
      // e is demanded with every type allowed, so any value can become an attribute.
      expression.ensureType(collector, new TypeSet(TypeSet.ALL), success, false);
   }

   @Override
   public TypeSet ensureType(ErrorCollector errors, TypeSet demand, Ptr<Boolean> success,
         boolean must_unbox) {
      return narrow(errors, demand, success, new TypeSet(Type.Frame));
   }

   @Override
   public void generate(Generator generator, LookupCache lookup_cache,
         LoadableValue source_reference, LoadableValue context, LoadableValue self,
         LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
         throws Exception {
      generator.debugPosition(this);
      final LoadableValue reference = generator.pushSourceReference(this, source_reference);
      final FieldValue result = expression$frame.newFrame(generator, reference, context);
      // One class serves every iteration; iterations differ only in the context their ComputeValue
      // gets.
      final Class<?> select = named_definition.generateComputation(this, select_environment,
            expression);
      selector.generate(generator, lookup_cache, source_reference, context, self, container,
            value -> {
               // The selector's block must be given Iteration values; any other kind fails this
               // cast while generating.
               final Iteration iteration = (Iteration) value;
               final MethodVisitor builder = generator.getBuilder();
               result.load(builder);
               // The name is turned into a String with Stringish.toString, the key type Frame.set
               // takes.
               iteration.name.load(builder);
               generator.visitMethod(Stringish.class.getMethod("toString"));
               builder.visitTypeInsn(Opcodes.NEW, "alnodor/ComputeValue");
               builder.visitInsn(Opcodes.DUP);
               builder.visitLdcInsn(org.objectweb.asm.Type.getType(select));
               reference.load(builder);
               iteration.load(builder);
               // Self and container are the fricassée's own, reboxed to Frame and Context, unlike
               // a frame literal, which passes the new frame and its container.
               generator.loadReboxed(self, Frame.class);
               generator.loadReboxed(container, Context.class);
               generator.visitMethod(ComputeValue.class.getConstructors()[0]);
               generator.visitMethod(Frame.class.getMethod("set", String.class, Object.class));
            });
      block.invoke(result);
   }

   /**
    * Computes a clause, a class made by named_definition.generateComputation, in the context, and
    * stores its value into the field once it is in.
    */
   static void generateClause(Generator generator, Class<?> clause, LoadableValue reference,
         LoadableValue context, LoadableValue self, LoadableValue container, FieldValue result)
         throws Exception {
      final MethodVisitor builder = generator.getBuilder();
      generator.startInterlock(1);
      // The task master is loaded twice: this copy, at the bottom, is the receiver of slot, and
      // the next is the clause constructor's first argument.
      generator.loadTaskMaster();
      builder.visitTypeInsn(Opcodes.NEW, org.objectweb.asm.Type.getInternalName(clause));
      builder.visitInsn(Opcodes.DUP);
      generator.loadTaskMaster();
      reference.load(builder);
      generator.loadReboxed(context, Context.class);
      generator.loadReboxed(self, Frame.class);
      generator.loadReboxed(container, Context.class);
      // The first public constructor is taken, so a clause class needs one taking the task master,
      // reference, context, self and container in that order.
      generator.visitMethod(clause.getConstructors()[0]);
      // The clause is duplicated: one copy is consumed by listen with the ConsumeResult for
      // result, the other is the Computation passed to slot.
      builder.visitInsn(Opcodes.DUP);
      generator.generateConsumeResult(result);
      generator.visitMethod(Computation.class.getMethod("listen", ConsumeResult.class));
      generator.visitMethod(TaskMaster.class.getMethod("slot", Computation.class));
      generator.stopInterlock();
   }

   /**
    * The context of the frame in front of the context.
    */
   static LoadableValue prepend(Generator generator, LoadableValue frame, LoadableValue context) {
      return new LoadableValue() {
         @Override
         public Class<?> getBackingType() {
            return Context.class;
         }

         @Override
         public void load(MethodVisitor builder) throws Exception {
            // Each load emits a fresh Context.prepend call with the frame and context loaded anew.
            generator.loadReboxed(frame, Frame.class);
            generator.loadReboxed(context, Context.class);
            Generator.visitMethod(Context.class.getMethod("prepend", Frame.class, Context.class),
                  builder);
         }
      };
   }

   /**
    * Starts the next state: the start of a loop that iterations jump back to.
    */
   static int loopState(Generator generator) {
      final int state = generator.defineState();
      // The jump comes before the mark, so code emitted before this point continues into the new
      // state, and the returned number lets an iteration jump back to it.
      generator.jumpToState(state);
      generator.markState(state);
      return state;
   }

   expression$fricassee dup() {
      final expression$fricassee obj = place(new expression$fricassee());
      // The selector and expression nodes are shared with the original, not copied.
      obj.selector = selector;
      obj.expression = expression;
      return obj;
   }
}
