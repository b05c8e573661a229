/*
 * Node for the Float type keyword, reporting Type.Float, true for getUnbox, and a castable-from
 * set of Float and Int.
 */
package alnodor;

class type$float extends type
{

   @Override
   public String getPrettyName() {
      return "Float type";
   }

   @Override
   Type getTypeId(){
      return Type.Float;
   }
   
   @Override
   TypeSet getCastableFrom(){
      // Int is included here, and type$int lists Float in turn, so the two numeric types name each
      // other.
      return new TypeSet(Type.Float, Type.Int);
   }

   @Override
   boolean getUnbox(){
      return true;
   }
   
   type$float dup() {
      final type$float obj = new type$float();
      obj.start_row = start_row;
      obj.end_row = end_row;
      obj.start_column = start_column;
      obj.end_column = end_column;
      obj.file_name = file_name;
      return obj;
   }
}
