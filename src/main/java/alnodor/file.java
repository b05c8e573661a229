/*
 * Parses a whole input as a run of definitions that must reach the end of input, and records the
 * span it covers. The result, or null on failure, is cached under the start index, so a second
 * attempt at the same position reuses it without parsing again. dup makes a new frame through
 * place and copies both definition collections into it.
 */
package alnodor;

/**
 * Representation of a file:
 * <pre>
 * file : named_definition* end-of-input
 * </pre>
 * It makes the file-level frame, whose container is empty.
 */
class file extends expression$frame {
   @Override
   public String getPrettyName() {
      return "File";
   }

   static boolean parseRule_Base(Ptr<Parser.Position> position, Ptr<file> result) {
      position.get().traceEnter("file");
      // checkCache reports whether this position already has a stored outcome; a stored null means
      // an earlier failure, so the stored value alone decides success.
      if (position.get().checkCache(result, file.class)) {
         return result.get() != null;
      }
      final int start_index = position.get().getIndex();
      final file obj = new file();
      obj.file_name = position.get().getFileName();
      obj.start_row = position.get().getRow();
      obj.start_column = position.get().getColumn();
      obj.parseDefinitions(position);
      // Definitions alone do not make a file: unless the input ends right after them, the built
      // object is dropped and null is cached and returned.
      final boolean success = position.get().matchEnd("file");
      obj.end_row = position.get().getRow();
      obj.end_column = position.get().getColumn();
      result.set(success ? obj : null);
      position.get().cache(start_index, result.get(), file.class);
      position.get().traceExit("file", success);
      return success;
   }

   file dup() {
      final file obj = place(new file());
      obj.definitions.addAll(definitions);
      obj.definitions_dedup.addAll(definitions_dedup);
      return obj;
   }
}
