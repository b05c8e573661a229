/*
 * Node for the Bool type keyword: it reports Type.Bool, a castable-from set holding Bool alone,
 * and true for getUnbox.
 */
package alnodor;

/**
 * Representation of the type:
 * type:bool : "Bool"
 */

class type$bool extends type
{

   @Override
   public String getPrettyName() {
      return "Bool type";
   }

   @Override
   Type getTypeId(){
      return Type.Bool;
   }

   @Override
   TypeSet getCastableFrom(){
      return new TypeSet(Type.Bool);
   }

   @Override
   boolean getUnbox(){
      return true;
   }

   /**
    * dup builds a fresh node and copies the file name and the start and end row and column, so the
    * copy points at the same source span.
    */
   type$bool dup() {
      final type$bool obj = new type$bool();
      obj.start_row = start_row;
      obj.end_row = end_row;
      obj.start_column = start_column;
      obj.end_column = end_column;
      obj.file_name = file_name;
      return obj;
   }
}
