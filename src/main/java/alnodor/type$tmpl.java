/*
 * Node for the type written as the keyword Template, reporting Type.Template, a castable-from set
 * of Template alone, and true for getUnbox.
 */
package alnodor;

class type$tmpl extends type
{
   @Override
   public String getPrettyName() {
      return "Template type";
   }

   @Override
   Type getTypeId(){
      return Type.Template;
   }
   
   @Override
   TypeSet getCastableFrom(){
      return new TypeSet(Type.Template);
   }
   
   @Override
   boolean getUnbox(){
      return true;
   }
   
   /**
    * The copy carries over the file name and the start and end row and column, and nothing else is
    * set on it.
    */
   type$tmpl dup() {
      final type$tmpl obj = new type$tmpl();
      obj.start_row = start_row;
      obj.end_row = end_row;
      obj.start_column = start_column;
      obj.end_column = end_column;
      obj.file_name = file_name;
      return obj;
   }
}
