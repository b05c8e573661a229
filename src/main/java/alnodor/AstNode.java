/*
 * Records where a node starts and ends in its file; Generator reads the file, start row and
 * column, and getPrettyName to build a SourceReference.
 */
package alnodor;

/**
 * A syntax node: where it stands in its file.
 */
abstract class AstNode {
   String file_name;
   int start_row;
   int start_column;
   int end_row;
   int end_column;

   String getFileName() {
      return file_name;
   }

   int getStartRow() {
      return start_row;
   }

   int getStartColumn() {
      return start_column;
   }

   int getEndRow() {
      return end_row;
   }

   int getEndColumn() {
      return end_column;
   }

   public abstract String getPrettyName();
}
