/*
 * A REPL command that lists the attribute names of the current frame. generate emits a small state
 * machine. It stores the current frame in a one-element Iterable array and builds a MergeIterator
 * over that array. A loop-head state returns the iterator's next() result, with one state that
 * appends each key and one that prints the finished text. The accumulator starts as "Attributes:"
 * and each key adds a tab and the key, so keys a and b yield "Attributes:\ta\tb".
 */
package alnodor;

import java.util.List;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import alnodor.Environment.Block;
import alnodor.Generator.ParameterisedBlock;

class repl$ls extends repl {
  /**
   * Set by propagateEnvironment; generate opens its lookup cache on it.
   */
  Environment blank;

  @Override
  public String getPrettyName() {
    return "Ls in REPL";
  }

  @Override
  Environment propagateEnvironment(ErrorCollector _collector, final List<AstTypeableNode> _queue,
      final Environment _environment, final Ptr<Boolean> _success) {
    environment = _environment;
    _queue.add(this);
    // Only blank is created here, since this command has no sub-expression to propagate.
    blank =
        new Environment(getFileName(), getStartRow(), getStartColumn(), getEndRow(), getEndColumn(),
            null, false, false);
    return null;
  }

  @Override
  void makeTypeDemands(ErrorCollector _collector, final Ptr<Boolean> _success) {
  }

  @Override
  public void generate(final Generator _generator, final LoadableValue _root,
      final LoadableValue _current, LoadableValue _update_current, final LoadableValue _escape_value,
      final LoadableValue _print_value, final ParameterisedBlock<LoadableValue> _final_block)
      throws Exception {
    _generator.debugPosition(this);
    final LoadableValue sourceReference = _generator.pushSourceReference(this, null);
    // Emits Frame.getContext on the current frame, checked at emission to be Frame-backed.
    final LoadableValue context = new LoadableValue() {

      @Override
      public Class<?> getBackingType() {
        return Context.class;
      }

      @Override
      public void load(final MethodVisitor builder) throws Exception {
        if (_current.getBackingType() != Frame.class) {
          throw new IllegalStateException(String.format(
              "Expected %s but got %s in ls.", Frame.class.getSimpleName(), _current
                  .getBackingType().getSimpleName()));
        }
        _current.load(builder);
        Generator.visitMethod(Frame.class.getMethod("getContext"), builder);
      }
    };
    blank.generateLookupCache(_generator, null, null, null, sourceReference, context, _current,
        new Block() {

          @Override
          public void invoke(final LoadableValue lookupContext, final LookupCache lookupCache)
              throws Exception {
            _generator.debugPosition(repl$ls.this);
            // Field holding the iterator's inputs. It has one slot because only the current frame
            // is listed.
            final FieldValue iteratorInputs =
                _generator.makeField("ls_iterator_inputs", Iterable[].class);
            // Pushes local 0, the receiver in an instance method, then a new Iterable[1]; the
            // store below writes that array into the field.
            _generator.getBuilder().visitVarInsn(Opcodes.ALOAD, 0);
            _generator.getBuilder().visitIntInsn(Opcodes.SIPUSH, 1);
            _generator.getBuilder().visitTypeInsn(Opcodes.ANEWARRAY, Type.getInternalName(Iterable.class));

            iteratorInputs.store(_generator);

            // The array is filled in this state, before control passes to the state defined here.
            final Ptr<Integer> next = new Ptr<>();
            next.set(_generator.defineState());
            iteratorInputs.load(_generator);
            // _current is stored into an Iterable[], so its backing type must be Iterable;
            // generation stops otherwise.
            if (!Iterable.class.isAssignableFrom(_current.getBackingType()))
              throw new IllegalStateException(String.format(
                  "Use of non-collection %s in iteration.", _current.getBackingType()
                      .getSimpleName()));
            // With the array, index 0 and the current frame on the stack, AASTORE puts the frame
            // into slot 0.
            _generator.getBuilder().visitIntInsn(Opcodes.SIPUSH, 0);
            _current.load(_generator);

            _generator.getBuilder().visitInsn(Opcodes.AASTORE);
            // This jump-then-mark pair on one state recurs at each step boundary below.
            _generator.jumpToState(next.get());
            _generator.markState(next.get());
            // The accumulator is seeded with the heading before the loop starts, so an empty frame
            // still prints "Attributes:".
            final FieldValue accumulator =
                _generator.makeField("ls_iterator_accumulator", Stringish.class);
            int startBlock = _generator.defineState();
            final LoadableValue initial = new StringishValue("Attributes:");
            _generator.copyField(initial, accumulator);
            _generator.jumpToState(startBlock);
            _generator.markState(startBlock);

            // Two states handed to the iterator. dispatchers[1] is marked as the per-key step and
            // dispatchers[0] as the final printing step; the constructor takes them in that order.
            final int dispatchers[] = new int[2];
            for (int i = 0; i < dispatchers.length; ++i)
              dispatchers[i] = _generator.defineState();
            final FieldValue iterator = _generator.makeField("ls_iterator", MergeIterator.class);

            // Each load of key calls getCurrentish on the iterator field, so it reads whichever
            // key the iterator is currently on.
            final LoadableValue key =
                new MethodValue(iterator, MergeIterator.class.getMethod("getCurrentish"));
            @SuppressWarnings("unused")
            final LoadableValue key_position =
                new MethodValue(iterator, MergeIterator.class.getMethod("getPosition"));
            // Stack for the constructor: receiver, new MergeIterator, its duplicate, the inputs
            // array and both state numbers. SIPUSH limits these numbers to the signed 16-bit
            // range.
            _generator.getBuilder().visitVarInsn(Opcodes.ALOAD, 0);
            _generator.getBuilder().visitTypeInsn(Opcodes.NEW, Type.getInternalName(MergeIterator.class));
            _generator.getBuilder().visitInsn(Opcodes.DUP);
            iteratorInputs.load(_generator);
            _generator.getBuilder().visitIntInsn(Opcodes.SIPUSH, dispatchers[1]);
            _generator.getBuilder().visitIntInsn(Opcodes.SIPUSH, dispatchers[0]);

            _generator.visitMethod(MergeIterator.class.getConstructors()[0]);
            iterator.store(_generator);

            // Loop head: the int from MergeIterator.next() is returned straight out of the
            // generated method with IRETURN.
            final int nextState = _generator.defineState();
            _generator.jumpToState(nextState);
            _generator.markState(nextState);
            iterator.load(_generator);
            _generator.visitMethod(MergeIterator.class.getMethod("next"));
            _generator.getBuilder().visitInsn(Opcodes.IRETURN);

            // Per-key step: it appends the current key to the accumulator and goes back to the
            // loop head.
            _generator.markState(dispatchers[1]);

            final LoadableValue tab = new StringishValue("\t");

            // Builds ConcatStringish(tab, key). The checks make sure both constructor operands are
            // Stringish-backed at emission.
            final LoadableValue keyConcat = new LoadableValue() {

              @Override
              public Class<?> getBackingType() {
                return Stringish.class;
              }

              @Override
              public void load(final MethodVisitor builder) throws Exception {
                builder.visitTypeInsn(Opcodes.NEW, Type.getInternalName(ConcatStringish.class));
                builder.visitInsn(Opcodes.DUP);
                if (tab.getBackingType() != Stringish.class)
                  throw new IllegalStateException(String.format(
                      "Expected %s but got %s in ls.", Stringish.class.getSimpleName(), tab
                          .getBackingType().getSimpleName()));
                tab.load(builder);
                if (key.getBackingType() != Stringish.class)
                  throw new IllegalStateException(String.format(
                      "Expected %s but got %s in ls.", Stringish.class.getSimpleName(), key
                          .getBackingType().getSimpleName()));
                key.load(builder);
                Generator.visitMethod(ConcatStringish.class.getConstructors()[0], builder);
              }
            };

            // Builds ConcatStringish(accumulator, tab + key), so keys appear in the order the
            // iterator yields them.
            final LoadableValue accumulatorConcat = new LoadableValue() {

              @Override
              public Class<?> getBackingType() {
                return Stringish.class;
              }

              @Override
              public void load(final MethodVisitor builder) throws Exception {
                builder.visitTypeInsn(Opcodes.NEW, Type.getInternalName(ConcatStringish.class));
                builder.visitInsn(Opcodes.DUP);
                if (accumulator.getBackingType() != Stringish.class)
                  throw new IllegalStateException(String.format(
                      "Expected %s but got %s in ls.", Stringish.class.getSimpleName(), accumulator
                          .getBackingType().getSimpleName()));
                accumulator.load(builder);
                if (keyConcat.getBackingType() != Stringish.class)
                  throw new IllegalStateException(String.format(
                      "Expected %s but got %s in ls.", Stringish.class.getSimpleName(), keyConcat
                          .getBackingType().getSimpleName()));
                keyConcat.load(builder);
                Generator.visitMethod(ConcatStringish.class.getConstructors()[0], builder);
              }

            };

            // Writes the longer text back, so the next key extends it.
            _generator.copyField(accumulatorConcat, accumulator);

            // Returning to the loop head asks the iterator for the next state.
            _generator.jumpToState(nextState);
            // Final step: the print consumer is loaded before the accumulated text for
            // consume(Object).
            _generator.markState(dispatchers[0]);
            _print_value.load(_generator);
            _generator.slotIfFrame(accumulator);
            _generator.loadReboxed(accumulator, Object.class);
            _generator
                .visitMethod(ConsumeResult.class.getMethod("consume", java.lang.Object.class));
            // true keeps the REPL running after the listing.
            _final_block.invoke(new BoolConstant(true));
          }
        });
  }

  /**
   * Copies position, file name and comment text; blank must be set again by propagateEnvironment.
   */
  repl$ls dup() {
    final repl$ls _obj = new repl$ls();
    _obj.start_row = start_row;
    _obj.end_row = end_row;
    _obj.start_column = start_column;
    _obj.end_column = end_column;
    _obj.file_name = file_name;
    _obj.comment.append(comment.toString());
    return _obj;
  }
}
