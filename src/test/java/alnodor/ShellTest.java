/*
 * Drives the interactive shell through Session, feeding command lines on standard input and
 * comparing all printed output, covering navigation, tracing, help and recovery from errors.
 */
package alnodor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ShellTest {
   @Test
   void startsWithAnEmptyFrameWithoutAFile() throws Exception {
      assertEquals("Attributes:\n{ }\n", Session.run(null, "Ls", "This"));
   }

   @Test
   void printsTheValueOfAnExpressionWithFramesWhole() throws Exception {
      assertEquals("""
            { a : 1 b : { c : "x\\"y" d : 2.5 } e : Null f : True }
            7
            """, Session.run("n : 3", "{ a : 1 b : { c : \"x\\\"y\" d : 2.5 } e : Null f : n > 2 }",
            "n + 4"));
   }

   @Test
   void movesBetweenFramesWithGoUpAndHome() throws Exception {
      final String file = "box : { inner : { leaf : 1 } }\nthree : 3";
      // Up from the file-level frame stays there, which is why the third and fourth Ls print the
      // same names; Go inner then resolves relative to box.
      assertEquals("""
            Attributes:\tleaf
            Attributes:\tinner
            Attributes:\tbox\tthree
            Attributes:\tbox\tthree
            Attributes:\tleaf
            Attributes:\tbox\tthree
            """, Session.run(file, "Go box.inner", "Ls", "Up", "Ls", "Up", "Ls", "Up", "Ls",
            "Go box", "Go inner", "Ls", "Home", "Ls"));
   }

   @Test
   void keepsTheCurrentFrameWhenGoIsGivenNoFrame() throws Exception {
      // Each failed Go prints an error at the offending expression and leaves the current frame
      // unchanged, so Ls still lists the file's names.
      assertEquals("""
            <console>:1:4: Expected Frame but got Int.
            <console>:1:1: Expected Frame but got Int.
            <console>:1:1: Expected Frame but got Unit.
            Attributes:\tbox\tthree
            """, Session.run("box : { }\nthree : 3", "Go 3", "Go three", "Go Container", "Ls"));
   }

   @Test
   void printsHelp() throws Exception {
      final String help = Session.run(null, "Help");
      assertEquals("Interactive Shell Help\n", help.substring(0, help.indexOf('\n') + 1));
      assertEquals(9, help.split("\n").length);
   }

   @Test
   void tracesWhereTheCurrentFrameWasMade() throws Exception {
      // The trace lists origins innermost first: box's frame at its brace, then its definition,
      // then the file; a frame made by Go at the console traces only to that Go command.
      assertEquals("""
            test.al:1:1: File
            test.al:2:10: Frame
            test.al:2:1: Definition of “box”
            test.al:1:1: File
            <console>:1:4: Frame
            <console>:1:1: Go in REPL
            """, Session.run("# made here\nbox    : { }", "Trace", "Go box", "Trace", "Go { }",
            "Trace"));
   }

   @Test
   void stopsAtQuit() throws Exception {
      assertEquals("1\n", Session.run(null, "1", "Quit", "2"));
   }

   @Test
   void goesOnAfterAnError() throws Exception {
      // A parse error, an undefined name and an unknown command each print one message, and the
      // shell still evaluates the later line.
      assertEquals("""
            <console>:1:4: Expected any expression in expression.
            <console>:1:1: Undefined name “x”.
            <console>:1:1: Expected any command in command.
            3
            """, Session.run(null, "1 +", "x", "Lost", "3"));
   }
}
