package alnodor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Test helper: runs the shell's main as a user would, on a file and lines of input.
 */
final class Session {
   private Session() {
   }

   /**
    * The output of the shell started on the source (or on nothing, when null) with the lines as
    * standard input. The file is named test.al in the messages.
    */
   static String run(String source, String... lines) throws Exception {
      final Path folder = Files.createTempDirectory("alnodor");
      final String[] arguments;
      if (source == null) {
         arguments = new String[0];
      } else {
         arguments = new String[] {Files.writeString(folder.resolve("test.al"), source).toString()};
      }
      final InputStream input = System.in;
      final PrintStream output = System.out;
      final ByteArrayOutputStream printed = new ByteArrayOutputStream();
      System.setIn(new ByteArrayInputStream(
            String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
      System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
      try {
         Alnodor.main(arguments);
      } finally {
         System.setIn(input);
         System.setOut(output);
      }
      return printed.toString(StandardCharsets.UTF_8).replace(folder + "/", "");
   }
}
