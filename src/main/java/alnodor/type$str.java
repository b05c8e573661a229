/*
 * Node for the Str type keyword, reporting Type.Str and a castable-from set of Str, Bool, Float
 * and Int.
 */
package alnodor;

class type$str extends type
{

   @Override
   public String getPrettyName() {
      return "Str type";
   }

   @Override
   Type getTypeId(){
      return Type.Str;
   }

   @Override
   TypeSet getCastableFrom(){
      return new TypeSet(Type.Str, Type.Bool, Type.Float, Type.Int);
   }
   
   @Override
   boolean getUnbox(){
      // Str is the only type among the six that answers false here; every other subclass returns
      // true.
      return false;
   }

   type$str dup() {
      final type$str obj = new type$str();
      obj.start_row = start_row;
      obj.end_row = end_row;
      obj.start_column = start_column;
      obj.end_column = end_column;
      obj.file_name = file_name;
      return obj;
   }
}
