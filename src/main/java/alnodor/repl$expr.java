/*
 * A REPL command node that evaluates one expression against the current frame and hands the boxed
 * result to the escape consumer before the loop continues. propagateEnvironment queues the node
 * and type-checks the expression in a fresh Environment, blank, spanning this node's source range,
 * rather than in the environment it was given. makeTypeDemands lets the expression have any type.
 * generate derives context values from the current frame, opens a lookup cache on blank, and emits
 * the expression inside it. propagateEnvironment must run before generate, because only it sets
 * blank.
 */
package alnodor;

import java.util.List;

import org.objectweb.asm.MethodVisitor;

import alnodor.Environment.Block;
import alnodor.Generator.ParameterisedBlock;

class repl$expr extends repl {
  /**
   * Set only by propagateEnvironment and used by generate as the owner of the lookup cache.
   */
  Environment blank;

  expression expr;

  @Override
  public String getPrettyName() {
    return "Expression in REPL";
  }

  @Override
  Environment propagateEnvironment(ErrorCollector _collector, final List<AstTypeableNode> _queue,
      final Environment _environment, final Ptr<Boolean> _success) {
    // The given environment is kept on the node, but the expression itself is propagated into
    // blank below.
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
    // The expression may produce any type; ensureType is called for the checks and error reports
    // it makes through _collector and _success.
    final TypeSet _type = TypeSet.ALL;
    boolean _needs_unbox = false;
    final TypeSet demand = new TypeSet(_type);
    if (expr != null) {
      demand.horrendousMerge(expr.ensureType(_collector, new TypeSet(_type), _success,
          _needs_unbox));
    }
  }

  @Override
  public void generate(final Generator _generator, final LoadableValue _root,
      final LoadableValue _current, LoadableValue _update_current, final LoadableValue _escape_value,
      final LoadableValue _print_value, final ParameterisedBlock<LoadableValue> _final_block)
      throws Exception {
    _generator.debugPosition(this);
    final LoadableValue sourceReference = _generator.pushSourceReference(this, null);
    // Emits the current frame's container context through Frame.getContainer. The check runs when
    // code is emitted, so a _current that is not backed by Frame stops generation with
    // IllegalStateException.
    final LoadableValue containerContext = new LoadableValue() {

      @Override
      public Class<?> getBackingType() {
        return Context.class;
      }

      @Override
      public void load(final MethodVisitor builder) throws Exception {
        if (_current.getBackingType() != Frame.class) {
          throw new IllegalStateException(String.format(
              "Expected %s but got %s in expr.", Frame.class.getSimpleName(), _current
                  .getBackingType().getSimpleName()));
        }
        _current.load(builder);
        Generator.visitMethod(Frame.class.getMethod("getContainer"), builder);
      }
    };
    // Emits the current frame's own context through Frame.getContext and is given to the lookup
    // cache as its context.
    final LoadableValue context = new LoadableValue() {

      @Override
      public Class<?> getBackingType() {
        return Context.class;
      }

      @Override
      public void load(final MethodVisitor builder) throws Exception {
        if (_current.getBackingType() != Frame.class) {
          throw new IllegalStateException(String.format(
              "Expected %s but got %s in expr.", Frame.class.getSimpleName(), _current
                  .getBackingType().getSimpleName()));
        }
        _current.load(builder);
        Generator.visitMethod(Frame.class.getMethod("getContext"), builder);
      }
    };
    // The expression is generated only inside this block, which receives the lookup context and
    // cache that it needs.
    blank.generateLookupCache(
        _generator,
        null,
        null,
        null,
        sourceReference,
        context,
        _current,
        new Block() {

          @Override
          public void invoke(final LoadableValue lookupContext, final LookupCache lookupCache)
              throws Exception {
            _generator.debugPosition(repl$expr.this);
            // The result arrives in the continuation rather than as a return value, so the
            // consuming step runs after the expression's code.
            expr.generate(_generator, lookupCache, sourceReference, lookupContext, _current,
                containerContext, new ParameterisedBlock<LoadableValue>() {
                  @Override
                  public void invoke(final LoadableValue result) throws Exception {
                    _generator.debugPosition(repl$expr.this);
                    // The consumer is loaded first so that, after reboxing, the stack holds the
                    // receiver and then the argument for consume(Object).
                    _escape_value.load(_generator);
                    _generator.slotIfFrame(result);
                    _generator.loadReboxed(result, Object.class);
                    _generator.visitMethod(ConsumeResult.class.getMethod("consume", Object.class));
                    // The expression and help commands pass true, and quit passes false.
                    _final_block.invoke(new BoolConstant(true));
                  }
                });
          }
        });
  }

  /**
   * Copies position, file name and comment text, and shares the same expr object. blank and
   * environment are not copied, so the copy needs its own propagateEnvironment before generate.
   */
  repl$expr dup() {
    final repl$expr _obj = new repl$expr();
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
