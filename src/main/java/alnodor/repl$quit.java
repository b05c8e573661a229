/*
 * A REPL command that ends the shell. generate emits only a debug position and passes false to the
 * final block, where the other commands pass true. It needs no environment or type work beyond
 * queuing the node.
 */
package alnodor;

import java.util.List;

import alnodor.Generator.ParameterisedBlock;

class repl$quit extends repl {
  @Override
  public String getPrettyName() {
    return "Quit in REPL";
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
  public void generate(final Generator _generator, LoadableValue _root, LoadableValue _current,
      LoadableValue _update_current, LoadableValue _escape_value, LoadableValue _print_value,
      final ParameterisedBlock<LoadableValue> _final_block) throws Exception {
    _generator.debugPosition(this);
    LoadableValue falseValue = new BoolConstant(false);
    // false is the only signal this command gives the loop, and no consumer is called.
    _final_block.invoke(falseValue);
  }

  /**
   * Copies position, file name and comment text only.
   */
  repl$quit dup() {
    final repl$quit _obj = new repl$quit();
    _obj.start_row = start_row;
    _obj.end_row = end_row;
    _obj.start_column = start_column;
    _obj.end_column = end_column;
    _obj.file_name = file_name;
    _obj.comment.append(comment.toString());
    return _obj;
  }
}
