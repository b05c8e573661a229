/*
 * Represents a span of seconds in parsed input and emits bytecode that adds it to a long
 * accumulator. generate builds a value whose load pushes the accumulator, then the count scaled by
 * one, then emits LADD. That value is handed to the final block instead of being loaded directly.
 */
package alnodor;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

class time$seconds extends time {
    @Override
    public String getPrettyName(){
        return "seconds";
    }
    @Override
    public void generate(final Generator _generator, final LoadableValue _source_reference, final LoadableValue _accumulator, final Generator.ParameterisedBlock<LoadableValue> _final_block)throws Exception{
        _generator.debugPosition(this);
        // With a scale of one the constant equals count, so 42 seconds adds 42. The multiplication
        // keeps the long type the other units use.
        final LoadableValue constant = new IntConstant(count * 1L);
        final LoadableValue product = new LoadableValue() {

            @Override
            public Class<?> getBackingType() {
                return long.class;
            }

            @Override
            public void load(final MethodVisitor visitor) throws Exception {
                // Both LADD operands must be long. Each is checked just before it is loaded, and a
                // mismatch throws IllegalStateException while the bytecode is emitted.
                if (_accumulator.getBackingType() != long.class)
                    throw new IllegalStateException(String.format("Expected %s but got %s in seconds.", long.class.getSimpleName(), _accumulator.getBackingType().getSimpleName()));
                _accumulator.load(visitor);
                if (constant.getBackingType() != long.class)
                    throw new IllegalStateException(String.format("Expected %s but got %s in seconds.", long.class.getSimpleName(), constant.getBackingType().getSimpleName()));
                constant.load(visitor);
                visitor.visitInsn(Opcodes.LADD);
            }
        };
        _final_block.invoke(product);
    }
    long count;
    /**
     * Copies the position fields and count. The parser uses this snapshot to undo a trial digit
     * that turns out not to belong to the number.
     */
    time$seconds dup(){
        final time$seconds _obj = new time$seconds();
        _obj.start_row = start_row;
        _obj.end_row = end_row;
        _obj.start_column = start_column;
        _obj.end_column = end_column;
        _obj.file_name = file_name;
        _obj.count = this.count;
        return _obj;
    }

}
