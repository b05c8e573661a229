/*
 * Generates the REPL "Trace" command. It adds no scope: it keeps the enclosing environment, queues
 * itself and makes no type demands. Its code loads the current frame, asks it for its
 * SourceReference, calls trace on that, and passes the resulting String to the print_value sink's
 * consume. It then hands true to the final block, so the shell keeps going.
 */
package alnodor;

import java.util.List;

import org.objectweb.asm.MethodVisitor;

import alnodor.Generator.ParameterisedBlock;

/**
 * Prints where the current frame was made: its SourceReference chain, innermost first, one line
 * each, matching "Trace" in the help text.
 */
class repl$trace extends repl {
  @Override
  public String getPrettyName() {
    return "Trace in REPL";
  }

  @Override
  Environment propagateEnvironment(ErrorCollector _collector, final List<AstTypeableNode> _queue,
      final Environment _environment, final Ptr<Boolean> _success) {
    // The command adds no names, so it keeps the enclosing environment instead of making a scope
    // and returns null.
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
    // The text is a lazy value: load emits its bytecode only when loadReboxed asks for it, so the
    // type check below runs while code is generated, not when it runs.
    final LoadableValue traceText = new LoadableValue() {

      @Override
      public Class<?> getBackingType() {
        return String.class;
      }

      @Override
      public void load(final MethodVisitor builder) throws Exception {
        // getSourceReference is a Frame method, so a current value backed by any other type stops
        // generation with an IllegalStateException.
        if (_current.getBackingType() != Frame.class)
          throw new IllegalStateException(String.format(
              "Expected %s but got %s in trace.", Frame.class.getSimpleName(), _current
                  .getBackingType().getSimpleName()));
        _current.load(builder);
        Generator.visitMethod(Frame.class.getDeclaredMethod("getSourceReference"), builder);
        Generator.visitMethod(SourceReference.class.getDeclaredMethod("trace"), builder);
      }
    };
    // The print sink goes first as the receiver, then the text as the argument to consume.
    _print_value.load(_generator);
    // Boxing to Object matches the parameter type of consume; a String is already a reference, so
    // no value changes.
    _generator.loadReboxed(traceText, Object.class);
    _generator.visitMethod(ConsumeResult.class.getMethod("consume", Object.class));
    _final_block.invoke(new BoolConstant(true));
  }

  repl$trace dup() {
    final repl$trace _obj = new repl$trace();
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
