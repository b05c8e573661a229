/*
 * Node for the Int type keyword, reporting Type.Int, true for getUnbox, and a castable-from set of
 * Int and Float.
 */
package alnodor;

class type$int extends type
{

   @Override
   public String getPrettyName() {
      return "Int type";
   }

   @Override
   Type getTypeId(){
      return Type.Int;
   }

   @Override
   TypeSet getCastableFrom(){
      // Float is accepted alongside Int, and a new TypeSet is built on each call.
      return new TypeSet(Type.Int, Type.Float);
   }
   
   @Override
   boolean getUnbox(){
      return true;
   }

   type$int dup() {
      final type$int obj = new type$int();
      obj.start_row = start_row;
      obj.end_row = end_row;
      obj.start_column = start_column;
      obj.end_column = end_column;
      obj.file_name = file_name;
      return obj;
   }
}
