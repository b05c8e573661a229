/*
 * Runs small source texts through Evaluation and checks both attribute values and the exact error
 * lines, each given as file, line and column followed by a message. Parse and type errors are
 * present as soon as the Evaluation is built. Run-time errors, such as division by zero or an
 * undefined name, appear only after the failing attribute is asked for, and a failed attribute
 * reads as null.
 */
package alnodor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CompilerTest {
   @Test
   void evaluatesTheAttributesOfAFile() throws Exception {
      // Backslashes are doubled for the Java text block, so the source holds \" and \n escapes,
      // which evaluate to quotes and a newline.
      final Evaluation file = new Evaluation("""
            # literals, lookups and frames
            int : 42  float : 2.5  str : "a \\"b\\"\\n"  bool : False  nothing : Null
            outer : { inner : { leaf : int } self : This  up : Container }
            path : outer.inner.leaf
            top : Container
            grouped : (int)
            """);
      assertEquals(List.of(), file.errors);
      assertEquals(42L, file.get("int"));
      assertEquals(2.5, file.get("float"));
      assertEquals("a \"b\"\n", file.text("str"));
      assertEquals(false, file.get("bool"));
      assertEquals(UnitConstant.NULL, file.get("nothing"));
      assertEquals(42L, file.get("path"));
      // This inside outer is outer itself, and outer's Container reaches the file, so
      // outer.up.outer leads back to outer; at the top level, Container is Null.
      assertEquals(file.get("outer"), file.get("outer.self"));
      assertEquals(file.get("outer.up.outer"), file.get("outer"));
      assertEquals(UnitConstant.NULL, file.get("top"));
      assertEquals(42L, file.get("grouped"));
   }

   @Test
   void computesAnAttributeOnlyWhenItIsAskedFor() throws Exception {
      // Column 10 is where the 1 of 1 / 0 stands, so the error is placed at the start of the
      // division; asking for fine first leaves errors empty.
      final Evaluation file = new Evaluation("broken : 1 / 0  fine : 2");
      assertEquals(2L, file.get("fine"));
      assertEquals(List.of(), file.errors);
      assertNull(file.get("broken"));
      assertEquals(List.of("test.al:1:10: Division by zero."), file.errors);
   }

   @Test
   void calculatesWithIntAndFloat() throws Exception {
      // 7 / 2 gives 3 and 0 - 7 / 2 gives -3, so Int division truncates toward zero; 7 / 2.0 gives
      // 3.5 once either side is a Float, and late uses a and b before they are defined.
      final Evaluation file = new Evaluation("""
            sum : 1 + 2 * 3  left : 10 - 3 - 2  quotient : 7 / 2  negative : 0 - 7 / 2
            mixed : 7 / 2.0  float : 1.5 * 2  late : a + b  a : 1  b : 2.5
            """);
      assertEquals(7L, file.get("sum"));
      assertEquals(5L, file.get("left"));
      assertEquals(3L, file.get("quotient"));
      assertEquals(-3L, file.get("negative"));
      assertEquals(3.5, file.get("mixed"));
      assertEquals(3.0, file.get("float"));
      assertEquals(3.5, file.get("late"));
      assertEquals(List.of(), file.errors);
   }

   @Test
   void comparesNumbersTextAndBool() throws Exception {
      final Evaluation file = new Evaluation("""
            lt : 1 < 2.5  le : 3 <= 3  gt : 4 > 5  ge : "b" >= "a"  eq : 2 == 2.0  ne : 2 != 2
            bool : False < True  text : "ab" < "b"  late : x == 1  x : "1"
            """);
      assertEquals(List.of(true, true, false, true, true, false, true, true), List.of(
            file.get("lt"), file.get("le"), file.get("gt"), file.get("ge"), file.get("eq"),
            file.get("ne"), file.get("bool"), file.get("text")));
      assertNull(file.get("late"));
      // Position 2:48 is the x of x == 1. Since x is a Str, this fails at run time, while 1 == "x"
      // with a literal is refused before running.
      assertEquals(List.of("test.al:2:48: Cannot compare Str with Int."), file.errors);
   }

   @Test
   void testsAndConvertsEachType() throws Exception {
      final Evaluation file = new Evaluation("""
            bool : True Is Bool  float : 1.5 Is Float  frame : {} Is Frame  int : 1 Is Int
            str : "x" Is Str  template : {} Is Template  other : 1 Is Str
            to_float : 1 To Float  to_int : 1.9 To Int  to_str : 2.5 To Str  from_bool : True To Str
            same_bool : False To Bool  same_frame : {} To Frame  late : x To Template  x : 1
            """);
      assertEquals(List.of(true, true, true, true, true, false, false), List.of(file.get("bool"),
            file.get("float"), file.get("frame"), file.get("int"), file.get("str"),
            file.get("template"), file.get("other")));
      assertEquals(1.0, file.get("to_float"));
      assertEquals(1L, file.get("to_int"));
      assertEquals("2.5", file.text("to_str"));
      assertEquals("True", file.text("from_bool"));
      assertEquals(false, file.get("same_bool"));
      assertTrue(file.get("same_frame") instanceof Frame);
      assertNull(file.get("late"));
      assertEquals(List.of("test.al:4:61: Cannot convert Int to Template."), file.errors);
   }

   @Test
   void foldsTimeUnitsIntoSeconds() throws Exception {
      // Units fold into seconds: 12d is 12 × 86400 = 1036800, and 1d2h30m is 86400 + 7200 + 1800 =
      // 95400. In 05d, the error falls on the d at column 7.
      final Evaluation file = new Evaluation(
            "d : 12d  h : 3h  m : 5m  s : 45s  zero : 0s  all : 1d2h30m");
      assertEquals(List.of(1036800L, 10800L, 300L, 45L, 0L, 95400L), List.of(file.get("d"),
            file.get("h"), file.get("m"), file.get("s"), file.get("zero"), file.get("all")));
      assertEquals(List.of("test.al:1:7: Expected character between “0” and “9” or “.” in Float."),
            new Evaluation("a : 05d").errors);
   }

   @Test
   void reportsParseErrorsWithPlaceAndExpectation() throws Exception {
      assertEquals(List.of("test.al:2:8: Expected any expression in expression."),
            new Evaluation("a : 1\nb : 1 +").errors);
      assertEquals(List.of("test.al:1:10: Expected any type in type."),
            new Evaluation("a : 1 To 3").errors);
      assertEquals(List.of("test.al:1:3: Expected “:” in definition."), new Evaluation("a b").errors);
   }

   @Test
   void reportsTypeErrorsBeforeRunning() throws Exception {
      assertEquals(List.of("test.al:1:5: Expected Float or Int but got Str."),
            new Evaluation("a : \"a\" + 1").errors);
      assertEquals(List.of("test.al:1:5: Expected Frame but got Int."),
            new Evaluation("a : 3 To Frame").errors);
      assertEquals(List.of("test.al:1:10: Expected Float or Int but got Str."),
            new Evaluation("a : 1 == \"x\"").errors);
   }

   @Test
   void reportsAnUndefinedNameAtRunTime() throws Exception {
      // Each error is placed at the start of its lookup: column 5 for b.c and column 29 for b.d.f.
      final Evaluation file = new Evaluation("a : b.c  b : { d : 1 }  e : b.d.f");
      assertNull(file.get("a"));
      assertNull(file.get("e"));
      assertEquals(List.of("test.al:1:5: Undefined name “b.c”.", "test.al:1:29: Undefined name “b.d.f”."),
            file.errors);
   }

   @Test
   void refusesANameRepeatedInOneFrame() throws Exception {
      // A name repeated inside a frame literal and one repeated at the top level are both refused
      // before running.
      assertEquals(List.of("test.al:1:18: Duplicate name “b”."),
            new Evaluation("a : { b : 1 b : 2 }").errors);
      assertEquals(List.of("test.al:2:6: Duplicate name “a”."), new Evaluation("a : 1\na : 2").errors);
   }
}
