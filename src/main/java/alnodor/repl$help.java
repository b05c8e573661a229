/*
 * A REPL command that prints a fixed summary of the shell's commands and then lets the loop
 * continue. It needs no environment or type checks beyond queuing itself, and generate sends a
 * constant string to the print consumer.
 */
package alnodor;

import java.util.List;

import alnodor.Generator.ParameterisedBlock;

class repl$help extends repl {
  @Override
  public String getPrettyName() {
    return "Help in REPL";
  }

  @Override
  Environment propagateEnvironment(ErrorCollector _collector, final List<AstTypeableNode> _queue,
      final Environment _environment, final Ptr<Boolean> _success) {
    environment = _environment;
    // Queued like every other command, although makeTypeDemands has nothing to check.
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
    // Lines separated by newlines, with the command name and its description separated by a tab.
    // Add an entry here when a command is added.
    final LoadableValue helpText =
        new StringishValue(
            "Interactive Shell Help\n\nGo <expr>\tChange the current frame (This) to some other frame."
                + "\nHelp\tThis dreck.\nHome\tChange the current frame (This) to the file-level frame."
                + "\nLs\tList the names of the attributes in the current frame (This)."
                + "\nQuit\tStop with the Alnodor.\nTrace\tPrint the stack trace for the current frame."
                + "\nUp\tChange the current frame (This) to the containing frame (Container).");
    // The print consumer goes on the stack before the value, matching the receiver-then-argument
    // order of consume(Object).
    _print_value.load(_generator);
    _generator.slotIfFrame(helpText);
    _generator.loadReboxed(helpText, Object.class);
    _generator.visitMethod(ConsumeResult.class.getMethod("consume", Object.class));
    // true keeps the REPL running.
    _final_block.invoke(new BoolConstant(true));
  }

  /**
   * Copies only position, file name and comment text, since this node has no other state.
   */
  repl$help dup() {
    final repl$help _obj = new repl$help();
    _obj.start_row = start_row;
    _obj.end_row = end_row;
    _obj.start_column = start_column;
    _obj.end_column = end_column;
    _obj.file_name = file_name;
    _obj.comment.append(comment.toString());
    return _obj;
  }
}
