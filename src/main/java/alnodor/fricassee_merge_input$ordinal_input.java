/*
 * Handles a merge input written as an identifier, a colon and the keyword Ordinal, which stores
 * the matched entry's ordinal under that identifier. ensureType accepts only integer types.
 * prepareValue writes the ordinal parameter straight into the target frame, keyed by this node's
 * identifier, so no separate generate step is needed.
 */
package alnodor;

import java.util.List;

class fricassee_merge_input$ordinal_input extends fricassee_merge_input {
	@Override
	public String getPrettyName() {
		return "fricassée Ordinal input";
	}

	@Override
	Environment propagateEnvironment(ErrorCollector errors,
			List<AstTypeableNode> untypeable_nodes,
			Environment new_environment, Ptr<Boolean> restart) {
		// Records the environment and registers the node as untypeable; there is no child to pass
		// the environment on to.
		environment = new_environment;

		untypeable_nodes.add(this);

		return null;
	}

	@Override
	void makeTypeDemands(ErrorCollector errors, Ptr<Boolean> success) {
	}

	@Override
	public TypeSet ensureType(ErrorCollector errors, TypeSet type,
			Ptr<Boolean> success, boolean generate_boxing_info) {
		// Narrows a copy of the requested type to Int. On failure success is cleared and an error
		// names both types, but the narrowed copy is returned either way.
		TypeSet used_bits = new TypeSet(type);
		TypeSet integer_type = new TypeSet(TypeSet.EMPTY, Type.Int);
		if (!used_bits.restrict(integer_type)) {
			success.set(false);
			errors.reportExpressionTypeError(this, integer_type, type);
		}

		return used_bits;
	}

	@Override
	public void generate(Generator generator, LookupCache lookup_cache,
			LoadableValue source_reference, LoadableValue context, LoadableValue self,
			LoadableValue container, Generator.ParameterisedBlock<LoadableValue> block)
			throws Exception {
		generator.debugPosition(this);
		throw new IllegalStateException(
				"fricassée Ordinal input not implemented");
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
		final int state = generator.defineState();
		final LoadableValue esc_name = new StringishValue(
				this.name.toString());

		// Pushes the target frame, then this node's identifier as a String, then the ordinal value
		// reboxed, matching the argument order of set.
		target_frame.load(generator);

		esc_name.load(generator);

		generator.visitMethod(Stringish.class.getMethod("toString"));

		// Frame targets store Object and other targets store ComputeValue; for example, a
		// non-Frame target resolves set(String, ComputeValue).
		Class<?> storage_type = target_frame.getBackingType() == Frame.class ? Object.class
				: ComputeValue.class;

		generator.loadReboxed(ordinal, storage_type);

		generator.visitMethod(
				target_frame.getBackingType().getMethod("set", String.class,
						storage_type));

		// The state is marked immediately after the jump, so control simply continues with the
		// following code.
		generator.jumpToState(state);

		generator.markState(state);

	}

	@Override
	boolean needsGeneration() {
		// False because the value comes directly from the ordinal parameter inside prepareValue.
		return false;
	}

	/**
	 * Snapshot copy used by the parse rules for backtracking; name and comment are copied into
	 * fresh builders.
	 */
	fricassee_merge_input$ordinal_input dup() {
		fricassee_merge_input$ordinal_input n = new fricassee_merge_input$ordinal_input();
		n.start_row = this.start_row;
		n.end_row = this.end_row;
		n.start_column = this.start_column;
		n.end_column = this.end_column;
		n.file_name = this.file_name;
		n.comment.append(this.comment.toString());
		n.name.append(this.name.toString());
		return n;
	}

}
