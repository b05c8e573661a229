/*
 * Handles a merge input written as an identifier, a colon and an expression whose value must be a
 * frame. Environment propagation records the environment, which ensureType later resolves through,
 * and passes it on to the child expression. Type demands then require that expression to yield a
 * frame. In prepareValue the code tests whether the matched frame holds the given name. It can
 * hand a Lookup of that name, over a context built from the matched frame, to the task master.
 * Whatever value results, or the null unit, is stored in the target frame under this input's own
 * identifier.
 */
package alnodor;

import java.util.List;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

class fricassee_merge_input$expr_input extends fricassee_merge_input {
	/**
	 * Child expression parsed after the colon; propagateEnvironment and makeTypeDemands check it
	 * for null, but generate dereferences it directly, so it must be set before code generation.
	 */
	expression expression;

	@Override
	public String getPrettyName() {
		return "fricassée frame input";
	}

	@Override
	Environment propagateEnvironment(ErrorCollector errors,
			List<AstTypeableNode> untypeable_nodes,
			Environment new_environment, Ptr<Boolean> restart) {
		// Kept for ensureType, which resolves through this environment, so propagation must run
		// before any type query on this node.
		environment = new_environment;

		// Registers this node in the caller's untypeable list; the child expression may add its
		// own nodes to the same list afterwards.
		untypeable_nodes.add(this);

		if (expression != null)
			expression.propagateEnvironment(errors, untypeable_nodes,
					new_environment, restart);

		return null;
	}

	@Override
	void makeTypeDemands(ErrorCollector errors, Ptr<Boolean> success) {
		// Starts from every type and narrows a copy to Frame; if restrict reports failure, an
		// error naming the frame type is recorded and success is cleared.
		TypeSet observed_type = TypeSet.ALL;
		TypeSet child_type = new TypeSet(observed_type);
		TypeSet frame_type = new TypeSet(TypeSet.EMPTY, Type.Frame);
		if (!child_type.restrict(frame_type)) {
			success.set(false);
			errors.reportExpressionTypeError(this, frame_type, observed_type);
		}
		TypeSet used_bits = new TypeSet(child_type);
		// The expression is then asked to produce the narrowed frame type, reporting into the same
		// collector and success flag.
		if (expression != null)
			used_bits.horrendousMerge(expression.ensureType(errors,
					new TypeSet(child_type), success, true));
	}

	@Override
	public TypeSet ensureType(ErrorCollector errors, TypeSet type,
			Ptr<Boolean> success, boolean generate_boxing_info) {
		// The answer comes entirely from the environment's intrinsic check for this node, so it
		// depends on what propagateEnvironment stored.
		return environment.ensureIntrinsic(errors, this, type, true, success);
	}

	@Override
	public void generate(final Generator generator,
			final LookupCache lookup_cache, final LoadableValue source_reference,
			final LoadableValue context, final LoadableValue self,
			final LoadableValue container,
			final Generator.ParameterisedBlock<LoadableValue> block) throws Exception {
		generator.debugPosition(this);
		expression.generate(generator, lookup_cache, source_reference, context, self,
				container, new Generator.ParameterisedBlock<LoadableValue>() {
					@Override
					public void invoke(LoadableValue arg) throws Exception {
						// The debug position is set again after the child expression has been
						// emitted, so code produced by block is attributed to this input.
						generator.debugPosition(fricassee_merge_input$expr_input.this);
						block.invoke(arg);
					}
				});
	}

	@Override
	void prepareValue(final Generator generator,
			final LookupCache lookup_cache, final LoadableValue source_reference,
			final LoadableValue context, final LoadableValue self_frame,
			final LoadableValue container_frame,
			final LoadableValue matched_frame, final LoadableValue ordinal,
			final LoadableValue name, final LoadableValue target_frame)
			throws Exception {
		generator.debugPosition(this);
		// State marked after the whole conditional flow; the storing block jumps to it once the
		// value has been written.
		final int state = generator.defineState();
		// esc_name wraps this node's own identifier (this.name), whereas the bare name used below
		// is the parameter naming the entry looked up in the matched frame.
		final LoadableValue esc_name = new StringishValue(
				this.name.toString());
		generator.conditionalFlow(
				new Generator.ParameterisedBlock<Generator.ParameterisedBlock<LoadableValue>>() {
					@Override
					public void invoke(Generator.ParameterisedBlock<LoadableValue> arg)
							throws Exception {
						// Condition value: a boolean produced by calling Frame.has on the matched
						// frame with the name parameter.
						LoadableValue value = new LoadableValue() {
							@Override
							public Class<?> getBackingType() {
								return Boolean.TYPE;
							}

							@Override
							public void load(MethodVisitor builder)
									throws Exception {
								// These backing-type checks make a mismatch fail at generation
								// time, instead of emitting a has call on operands of the wrong
								// types.
								if (matched_frame.getBackingType() != Frame.class)
									throw new IllegalStateException(
											String.format(
													"Expected %s but got %s in expr_input.",
													Frame.class.getSimpleName(),
													matched_frame
															.getBackingType()
															.getSimpleName()));
								matched_frame.load(builder);
								if (name.getBackingType() != Stringish.class)
									throw new IllegalStateException(
											String.format(
													"Expected %s but got %s in expr_input.",
													Stringish.class
															.getSimpleName(),
													name.getBackingType()
															.getSimpleName()));
								name.load(builder);
								Generator.visitMethod(
										Frame.class.getMethod("has",
												Stringish.class), builder);
							}

						};
						arg.invoke(value);
					}

				},
				new Generator.ParameterisedBlock<Generator.ParameterisedBlock<LoadableValue>>() {
					@Override
					public void invoke(Generator.ParameterisedBlock<LoadableValue> arg0)
							throws Exception {

						// A context holding only the matched frame is built by prepending it to
						// NULL_LIST. It is kept in a generated field so it can be reloaded as the
						// Lookup constructor's last argument.
						final FieldValue captured_context = generator
								.makeField("expr_input", Context.class);
						generator.getBuilder().visitVarInsn(Opcodes.ALOAD, 0);
						if (matched_frame.getBackingType() != Frame.class)
							throw new IllegalStateException(String.format(
									"Expected %s but got %s in expr_input.",
									Frame.class.getSimpleName(), matched_frame
											.getBackingType().getSimpleName()));
						matched_frame.load(generator.getBuilder());
						if (LoadableValue.NULL_LIST.getBackingType() != Context.class)
							throw new IllegalStateException(String.format(
									"Expected %s but got %s in expr_input.",
									Context.class.getSimpleName(),
									LoadableValue.NULL_LIST.getBackingType()
											.getSimpleName()));
						LoadableValue.NULL_LIST.load(generator.getBuilder());
						Generator.visitMethod(Context.class.getMethod("prepend",
								Frame.class, Context.class),
								generator.getBuilder());
						captured_context.store(generator);
						generator.startInterlock(1);
						// Stack order matters here. This first task master is the receiver of the
						// final slot call, and the one pushed after NEW and DUP is the first
						// constructor argument.
						generator.loadTaskMaster();
						generator.getBuilder().visitTypeInsn(Opcodes.NEW,
								org.objectweb.asm.Type.getInternalName(Lookup.class));
						generator.getBuilder().visitInsn(Opcodes.DUP);
						generator.loadTaskMaster();
						source_reference.load(generator);
						// Builds a one-element String array holding the name parameter's text; for
						// example, a name x yields an array containing "x".
						generator.getBuilder().visitInsn(Opcodes.ICONST_1);
						generator.getBuilder().visitTypeInsn(Opcodes.ANEWARRAY,
								org.objectweb.asm.Type.getInternalName(String.class));
						generator.getBuilder().visitInsn(Opcodes.DUP);
						generator.getBuilder().visitInsn(Opcodes.ICONST_0);
						name.load(generator);
						generator.visitMethod(Stringish.class
								.getMethod("toString"));
						generator.getBuilder().visitInsn(Opcodes.AASTORE);
						captured_context.load(generator);
						// DUP keeps two references to the new Lookup: one receives listen with the
						// consume-result, the other is passed to TaskMaster.slot.
						generator.visitMethod(Lookup.class.getConstructors()[0]);
						generator.getBuilder().visitInsn(Opcodes.DUP);
						final FieldValue unsafe_cache = generator.makeField(
								"lookup", Object.class);
						// The lookup's result is routed into the generated lookup field, and that
						// field is the value this branch hands on to the storing block.
						generator.generateConsumeResult(unsafe_cache);
						generator.visitMethod(Lookup.class.getMethod("listen",
								ConsumeResult.class));
						generator.visitMethod(
								TaskMaster.class.getMethod("slot",
										new Class<?>[] { Computation.class }));
						generator.stopInterlock();
						arg0.invoke(unsafe_cache);

					}

				},
				new Generator.ParameterisedBlock<Generator.ParameterisedBlock<LoadableValue>>() {
					@Override
					public void invoke(Generator.ParameterisedBlock<LoadableValue> arg0)
							throws Exception {
						// This branch supplies the null unit constant as the value instead of
						// performing a lookup.
						LoadableValue null_value = UnitConstant.NULL;
						arg0.invoke(null_value);
					}

				}, new Generator.ParameterisedBlock<LoadableValue>() {
					@Override
					public void invoke(LoadableValue arg0) throws Exception {
						// Writes whichever value arrives into the target frame, keyed by this
						// node's own identifier converted to a String.
						target_frame.load(generator);
						esc_name.load(generator);
						generator.visitMethod(Stringish.class
								.getMethod("toString"));
						// A Frame target takes Object values and any other target takes
						// ComputeValue. For example, a Frame target resolves set(String, Object)
						// reflectively, and the value is reboxed to Object first.
						Class<?> storage_type = target_frame.getBackingType() == Frame.class ? Object.class
								: ComputeValue.class;
						generator.loadReboxed(arg0, storage_type);
						generator.visitMethod(target_frame.getBackingType()
								.getMethod("set", String.class, storage_type));
						generator.jumpToState(state);
					}

				});
		generator.markState(state);
	}

	@Override
	boolean needsGeneration() {
		// True here, unlike the name and ordinal inputs, because a child expression has to be
		// emitted.
		return true;
	}

	/**
	 * Parse rules call this to snapshot the node before each optional match so a failed attempt
	 * can be rolled back. name and comment are copied into fresh builders so later appends do not
	 * reach the snapshot, while the expression reference is shared.
	 */
	fricassee_merge_input$expr_input dup() {
		fricassee_merge_input$expr_input n = new fricassee_merge_input$expr_input();
		n.start_row = this.start_row;
		n.end_row = this.end_row;
		n.start_column = this.start_column;
		n.end_column = this.end_column;
		n.file_name = this.file_name;
		n.comment.append(this.comment.toString());
		n.name.append(this.name.toString());
		n.expression = this.expression;
		return n;
	}

}
