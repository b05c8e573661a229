/*
 * Generates the REPL "Up" command. Like the other shell commands it keeps the enclosing
 * environment, queues itself and makes no type demands. Its code works out the new current frame:
 * the frame of the current frame's container, or the current frame itself when the container is
 * null. It passes that frame to the update_current sink's consume, then gives true to the final
 * block so the shell keeps going. The frame is emitted as a lazy value, so all of its bytecode
 * appears where loadReboxed loads it.
 */
package alnodor;

import java.util.List;

import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import alnodor.Generator.ParameterisedBlock;

/**
 * Replaces the current frame with the first frame of its container, matching "Up" in the help
 * text. At the top, where the container is empty, the current frame stays.
 */
class repl$up extends repl {
  @Override
  public String getPrettyName() {
    return "Up in REPL";
  }

  @Override
  Environment propagateEnvironment(ErrorCollector _collector, final List<AstTypeableNode> _queue,
      final Environment _environment, final Ptr<Boolean> _success) {
    environment = _environment;
    _queue.add(this);
    return null;
  }

  @Override
  void makeTypeDemands(ErrorCollector _collector, final Ptr<Boolean> _success) {
  }

  @Override
  public void generate(final Generator _generator, final LoadableValue _root,
      final LoadableValue _current, final LoadableValue _update_current, LoadableValue _escape_value,
      final LoadableValue _print_value, final ParameterisedBlock<LoadableValue> _final_block)
      throws Exception {
    _generator.debugPosition(this);
    // Declaring the backing type as Frame lets loadReboxed treat the value as a Frame, even though
    // it is computed by a branch.
    final LoadableValue containerFrame = new LoadableValue() {

      @Override
      public Class<?> getBackingType() {
        return Frame.class;
      }

      @Override
      public void load(final MethodVisitor builder) throws Exception {
        // getContainer is called on Frame, so if _current is backed by any other type, generation
        // fails here rather than producing code that cannot verify.
        if (_current.getBackingType() != Frame.class)
          throw new IllegalStateException(String.format(
              "Expected %s but got %s in up.", Frame.class.getSimpleName(), _current
                  .getBackingType().getSimpleName()));
        // The container's first frame, or _current itself when the container is empty.
        final Label top = new Label();
        final Label end = new Label();
        // Stack trace: getContainer leaves a Context or null; DUP keeps a copy, because IFNULL
        // consumes the value it tests.
        _current.load(builder);
        Generator.visitMethod(Frame.class.getMethod("getContainer"), builder);
        builder.visitInsn(Opcodes.DUP);
        builder.visitJumpInsn(Opcodes.IFNULL, top);
        // Non-null branch: reading the Context's frame field replaces the container with its
        // frame, leaving one Frame on the stack.
        builder.visitFieldInsn(Opcodes.GETFIELD, "alnodor/Context", "frame", "Lalnodor/Frame;");
        builder.visitJumpInsn(Opcodes.GOTO, end);
        builder.visitLabel(top);
        // Null branch: the leftover null is popped and the current frame is reloaded, so both
        // branches reach end with exactly one Frame on the stack. At the top, for example,
        // getContainer gives null and the current frame is handed back unchanged.
        builder.visitInsn(Opcodes.POP);
        _current.load(builder);
        builder.visitLabel(end);
      }
    };
    // The update sink goes first as the receiver of consume.
    _update_current.load(_generator);
    _generator.loadReboxed(containerFrame, Object.class);
    _generator.visitMethod(ConsumeResult.class.getMethod("consume", Object.class));
    LoadableValue trueValue = new BoolConstant(true);
    _final_block.invoke(trueValue);
  }

  repl$up dup() {
    final repl$up _obj = new repl$up();
    _obj.start_row = start_row;
    _obj.end_row = end_row;
    _obj.start_column = start_column;
    _obj.end_column = end_column;
    _obj.file_name = file_name;
    // The copy gets its own comment buffer holding the same text.
    _obj.comment.append(comment.toString());
    return _obj;
  }
}
