/*
 * Node for the Frame type keyword, reporting Type.Frame, a castable-from set of Frame alone, and
 * true for getUnbox.
 */
package alnodor;

class type$frame extends type
{

   @Override
   public String getPrettyName() {
      return "Frame type";
   }

   @Override
   Type getTypeId(){
      return Type.Frame;
   }

   @Override
   TypeSet getCastableFrom(){
      return new TypeSet(Type.Frame);
   }
   
   @Override
   boolean getUnbox(){
      return true;
   }

   /**
    * The copy carries over the file name and the start and end positions that the parser recorded.
    */
   type$frame dup() {
      final type$frame obj = new type$frame();
      obj.start_row = start_row;
      obj.end_row = end_row;
      obj.start_column = start_column;
      obj.end_column = end_column;
      obj.file_name = file_name;
      return obj;
   }
}
