/*
 * A REPL command that resets the current frame to the root frame. generate passes _root, wrapped
 * as a Frame-typed value, to the _update_current consumer, and the loop then continues. There is
 * no environment or type work beyond queuing the node.
 */
package alnodor;

import java.util.List;

import org.objectweb.asm.MethodVisitor;

import alnodor.Generator.ParameterisedBlock;

class repl$home extends repl {
  @Override
  public String getPrettyName() {
    return "Home in REPL";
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
    // The wrapper reports Frame as its backing type, so loadReboxed boxes it as a frame. The check
    // inside load runs only when the value is emitted, not when the wrapper is made.
    final LoadableValue rootFrame = new LoadableValue() {

      @Override
      public Class<?> getBackingType() {
        return Frame.class;
      }

      @Override
      public void load(final MethodVisitor builder) throws Exception {
        // Loads _root itself, typed as Frame. _root must be Frame-backed, or emission stops with
        // IllegalStateException.
        if (_root.getBackingType() != Frame.class)
          throw new IllegalStateException(String.format(
              "Expected %s but got %s in home.", Frame.class.getSimpleName(), _root.getBackingType()
                  .getSimpleName()));
        _root.load(builder);
      }
    };
    // The updater is loaded before the value, matching the receiver-then-argument order of
    // consume(Object).
    _update_current.load(_generator);
    _generator.loadReboxed(rootFrame, Object.class);
    _generator.visitMethod(ConsumeResult.class.getMethod("consume", Object.class));
    LoadableValue trueValue = new BoolConstant(true);
    // true keeps the REPL running after the reset.
    _final_block.invoke(trueValue);
  }

  /**
   * Copies position, file name and comment text only.
   */
  repl$home dup() {
    final repl$home _obj = new repl$home();
    _obj.start_row = start_row;
    _obj.end_row = end_row;
    _obj.start_column = start_column;
    _obj.end_column = end_column;
    _obj.file_name = file_name;
    _obj.comment.append(comment.toString());
    return _obj;
  }
}
