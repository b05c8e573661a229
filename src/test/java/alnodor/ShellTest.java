package alnodor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShellTest {
   @TempDir
   Path folder;

   /**
    * Runs the shell's main on the file, if any, with the lines as standard input; its output.
    */
   private String session(String source, String... lines) throws Exception {
      final String[] arguments;
      if (source == null) {
         arguments = new String[0];
      } else {
         final Path file = folder.resolve("test.al");
         Files.writeString(file, source);
         arguments = new String[] {file.toString()};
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

   @Test
   void startsWithAnEmptyFrameWithoutAFile() throws Exception {
      assertEquals("Attributes:\n{ }\n", session(null, "Ls", "This"));
   }

   @Test
   void printsTheValueOfAnExpressionWithFramesWhole() throws Exception {
      assertEquals("""
            { a : 1 b : { c : "x\\"y" d : 2.5 } e : Null f : True }
            7
            """, session("n : 3", "{ a : 1 b : { c : \"x\\\"y\" d : 2.5 } e : Null f : n > 2 }",
            "n + 4"));
   }

   @Test
   void movesBetweenFramesWithGoUpAndHome() throws Exception {
      final String file = "box : { inner : { leaf : 1 } }\nthree : 3";
      assertEquals("""
            Attributes:\tleaf
            Attributes:\tinner
            Attributes:\tbox\tthree
            Attributes:\tbox\tthree
            Attributes:\tleaf
            Attributes:\tbox\tthree
            """, session(file, "Go box.inner", "Ls", "Up", "Ls", "Up", "Ls", "Up", "Ls",
            "Go box", "Go inner", "Ls", "Home", "Ls"));
   }

   @Test
   void keepsTheCurrentFrameWhenGoIsGivenNoFrame() throws Exception {
      assertEquals("""
            <console>:1:4: Expected Frame but got Int.
            <console>:1:1: Expected Frame but got Int.
            <console>:1:1: Expected Frame but got Unit.
            Attributes:\tbox\tthree
            """, session("box : { }\nthree : 3", "Go 3", "Go three", "Go Container", "Ls"));
   }

   @Test
   void printsHelp() throws Exception {
      final String help = session(null, "Help");
      assertEquals("Interactive Shell Help\n", help.substring(0, help.indexOf('\n') + 1));
      assertEquals(9, help.split("\n").length);
   }

   @Test
   void tracesWhereTheCurrentFrameWasMade() throws Exception {
      assertEquals("""
            test.al:1:1: File
            test.al:2:10: Frame
            test.al:2:1: Definition of “box”
            test.al:1:1: File
            <console>:1:4: Frame
            <console>:1:1: Go in REPL
            """, session("# made here\nbox    : { }", "Trace", "Go box", "Trace", "Go { }",
            "Trace"));
   }

   @Test
   void stopsAtQuit() throws Exception {
      assertEquals("1\n", session(null, "1", "Quit", "2"));
   }

   @Test
   void goesOnAfterAnError() throws Exception {
      assertEquals("""
            <console>:1:4: Expected any expression in expression.
            <console>:1:1: Undefined name “x”.
            <console>:1:1: Expected any command in command.
            3
            """, session(null, "1 +", "x", "Lost", "3"));
   }
}
