/*
 * Represents a span of hours in parsed input and emits bytecode that adds it, as seconds, to a
 * long accumulator. generate wraps the accumulator and a constant of count times 3600 in a value
 * whose load pushes both and emits LADD. That value then goes to the final block.
 */
package alnodor;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

class time$hours extends time {
    @Override
    public String getPrettyName(){
        return "hours";
    }
    @Override
    public void generate(final Generator _generator, final LoadableValue _source_reference, final LoadableValue _accumulator, final Generator.ParameterisedBlock<LoadableValue> _final_block)throws Exception{
        _generator.debugPosition(this);
        // For example, 2 hours gives a constant of 7200. The product is computed in long
        // arithmetic and wraps silently if it exceeds the long range.
        final LoadableValue constant = new IntConstant(count * 3600L);
        final LoadableValue product = new LoadableValue() {

            @Override
            public Class<?> getBackingType() {
                return long.class;
            }

            @Override
            public void load(final MethodVisitor visitor) throws Exception {
                // Both operands of LADD must be long. Each check runs just before its operand is
                // loaded, and throws IllegalStateException during load, not during generate.
                if (_accumulator.getBackingType() != long.class)
                    throw new IllegalStateException(String.format("Expected %s but got %s in hours.", long.class.getSimpleName(), _accumulator.getBackingType().getSimpleName()));
                _accumulator.load(visitor);
                if (constant.getBackingType() != long.class)
                    throw new IllegalStateException(String.format("Expected %s but got %s in hours.", long.class.getSimpleName(), constant.getBackingType().getSimpleName()));
                constant.load(visitor);
                visitor.visitInsn(Opcodes.LADD);
            }
        };
        _final_block.invoke(product);
    }
    long count;
    /**
     * Copies the source position and count so the parser can roll a node back to this snapshot
     * when a trial character is rejected.
     */
    time$hours dup(){
        final time$hours _obj = new time$hours();
        _obj.start_row = start_row;
        _obj.end_row = end_row;
        _obj.start_column = start_column;
        _obj.end_column = end_column;
        _obj.file_name = file_name;
        _obj.count = this.count;
        return _obj;
    }

}
