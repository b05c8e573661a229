package alnodor;

/**
 * Where something was done, and the reference of what caused it, so that a chain of them is a
 * trace.
 */
final class SourceReference {
   private final String file_name;
   private final int start_row;
   private final int start_column;
   private final String message;
   private final SourceReference caller;

   SourceReference(String file_name, int start_row, int start_column, String message,
         SourceReference caller) {
      this.file_name = file_name;
      this.start_row = start_row;
      this.start_column = start_column;
      this.message = message;
      this.caller = caller;
   }

   /**
    * FILE:ROW:COLUMN, the start of the error messages made here.
    */
   @Override
   public String toString() {
      return file_name + ":" + start_row + ":" + start_column;
   }

   /**
    * One line per reference, innermost first.
    */
   String trace() {
      final StringBuilder text = new StringBuilder();
      for (SourceReference reference = this; reference != null; reference = reference.caller) {
         text.append(text.length() == 0 ? "" : "\n").append(reference).append(": ")
               .append(reference.message);
      }
      return text.toString();
   }

   /**
    * A run-time error, reported by the computation in which it is thrown.
    */
   static final class Failure extends RuntimeException {
      final SourceReference where;

      Failure(SourceReference where, String message) {
         super(message);
         this.where = where;
      }
   }
}
