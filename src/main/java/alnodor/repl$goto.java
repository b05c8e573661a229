/*
 * A REPL command node that evaluates an expression and makes its value the new current frame.
 * Setup follows the expression command: the node is queued, and the expression is checked in a
 * fresh Environment, blank, spanning this node's source range. The type demand is narrowed to
 * Frame. The result goes to the _update_current consumer instead of the escape consumer.
 * propagateEnvironment must run before generate, because generate dereferences blank.
 */
package alnodor;

import java.util.List;

import org.objectweb.asm.MethodVisitor;

import alnodor.Environment.Block;
import alnodor.Generator.ParameterisedBlock;

class repl$goto extends repl {
  /**
   * Assigned in propagateEnvironment; generate opens its lookup cache on it.
   */
  Environment blank;

  expression expr;

  @Override
  public String getPrettyName() {
    return "Go in REPL";
  }

  @Override
  Environment propagateEnvironment(ErrorCollector _collector, final List<AstTypeableNode> _queue,
      final Environment _environment, final Ptr<Boolean> _success) {
    environment = _environment;
    _queue.add(this);
    blank =
        new Environment(getFileName(), getStartRow(), getStartColumn(), getEndRow(), getEndColumn(),
            null, false, false);
    if (expr != null)
      expr.propagateEnvironment(_collector, _queue, blank, _success);
    return null;
  }

  @Override
  void makeTypeDemands(ErrorCollector _collector, final Ptr<Boolean> _success) {
    // The demand starts from every type and is narrowed to Frame, because the new current frame
    // must be a Frame.
    final TypeSet _type = TypeSet.ALL;
    final TypeSet demand = new TypeSet(_type);
    final TypeSet restrict = new TypeSet(TypeSet.EMPTY, Type.Frame);
    // When restrict returns false, _success is cleared and the error is reported against the
    // Frame-only set.
    if (!demand.restrict(restrict)) {
      _success.set(false);
      _collector.reportExpressionTypeError(this, restrict, _type);
    }
    final TypeSet resultDemand = new TypeSet(demand);
    if (expr != null) {
      // The expression must satisfy the narrowed demand. Unlike the expression command, it passes
      // true for the unbox flag.
      resultDemand.horrendousMerge(expr.ensureType(_collector, new TypeSet(demand), _success, true));
    }
  }

  @Override
  public void generate(final Generator _generator, final LoadableValue _root,
      final LoadableValue _current, final LoadableValue _update_current, LoadableValue _escape_value,
      final LoadableValue _print_value, final ParameterisedBlock<LoadableValue> _final_block)
      throws Exception {
    _generator.debugPosition(this);
    final LoadableValue sourceReference = _generator.pushSourceReference(this, null);
    // Emits Frame.getContainer on the current frame. The backing-type check runs at emission and
    // throws IllegalStateException if _current is not Frame-backed.
    final LoadableValue containerContext = new LoadableValue() {

      @Override
      public Class<?> getBackingType() {
        return Context.class;
      }

      @Override
      public void load(final MethodVisitor builder) throws Exception {
        if (_current.getBackingType() != Frame.class)
          throw new IllegalStateException(String.format(
              "Expected %s but got %s in goto.", Frame.class.getSimpleName(), _current
                  .getBackingType().getSimpleName()));
        _current.load(builder);
        Generator.visitMethod(Frame.class.getMethod("getContainer"), builder);
      }
    };
    // Emits Frame.getContext on the current frame and serves as the lookup cache's context.
    final LoadableValue context = new LoadableValue() {

      @Override
      public Class<?> getBackingType() {
        return Context.class;
      }

      @Override
      public void load(final MethodVisitor builder) throws Exception {
        if (_current.getBackingType() != Frame.class)
          throw new IllegalStateException(String.format(
              "Expected %s but got %s in goto.", Frame.class.getSimpleName(), _current
                  .getBackingType().getSimpleName()));
        _current.load(builder);
        Generator.visitMethod(Frame.class.getMethod("getContext"), builder);
      }
    };
    // The three null arguments match the other REPL commands; the expression is emitted inside the
    // block, using the supplied lookup context and cache.
    blank.generateLookupCache(_generator, null, null, null, sourceReference, context, _current,
        new Block() {

          @Override
          public void invoke(LoadableValue lookupContext, LookupCache lookupCache) throws Exception {
            _generator.debugPosition(repl$goto.this);
            expr.generate(_generator, lookupCache, sourceReference, lookupContext, _current,
                containerContext, new ParameterisedBlock<LoadableValue>() {
                  @Override
                  public void invoke(LoadableValue result) throws Exception {
                    _generator.debugPosition(repl$goto.this);
                    // Loads the current-frame updater before the reboxed result, so
                    // consume(Object) gets the updater as its receiver and the value as its
                    // argument. No slotIfFrame step comes between them here.
                    _update_current.load(_generator);
                    _generator.loadReboxed(result, Object.class);
                    _generator.visitMethod(ConsumeResult.class.getMethod("consume", Object.class));
                    LoadableValue trueValue = new BoolConstant(true);
                    // true lets the REPL go on after the frame change.
                    _final_block.invoke(trueValue);
                  }
                });
          }
        });
  }

  /**
   * A shallow copy: expr is shared, and blank and environment must be set again by
   * propagateEnvironment.
   */
  repl$goto dup() {
    final repl$goto _obj = new repl$goto();
    _obj.start_row = start_row;
    _obj.end_row = end_row;
    _obj.start_column = start_column;
    _obj.end_column = end_column;
    _obj.file_name = file_name;
    _obj.comment.append(comment.toString());
    _obj.expr = this.expr;
    return _obj;
  }
}
