/*
 * Runs each For … Select query as a shell line against the PEOPLE file and compares what is
 * printed. Each query prints one line: a frame keyed by the iterated names, in iteration order, or
 * the query's errors when it fails.
 */
package alnodor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FricasseeTest {
   private static final String PEOPLE = """
         people : {
           alice : { name : "Alice" age : 31 }
           bob : { name : "Bob" age : 25 }
           carol : { name : "Carol" age : 40 }
           dan : { name : "Dan" age : 25 }
         }
         a : { x : 1 y : 2 }
         b : { y : 20 z : 30 }
         limit : 30
         """;

   @Test
   void iteratesOverEachFrame() throws Exception {
      assertEquals("{ alice : 31 bob : 25 carol : 40 dan : 25 }\n",
            Session.run(PEOPLE, "For Each people Select age"));
   }

   @Test
   void mergesTheNamesOfSeveralFrames() throws Exception {
      // The names of a and b merge in first-seen order (x, y, z), a frame lacking a name gives
      // Null, and Ordinal counts from 1.
      assertEquals("""
            { x : { a : 1 b : Null name : "x" ordinal : 1 } y : { a : 2 b : 20 name : "y" ordinal : 2 } \
            z : { a : Null b : 30 name : "z" ordinal : 3 } }
            """, Session.run(PEOPLE,
            "For p : a, q : b, n : Name, o : Ordinal Select { a : p b : q name : n ordinal : o }"));
   }

   @Test
   void bindsLetDefinitions() throws Exception {
      // A later Let may use an earlier one: last takes next, which is age + 1.
      assertEquals("{ alice : 32 bob : 26 carol : 41 dan : 26 }\n",
            Session.run(PEOPLE, "For Each people Let next : age + 1, last : next Select last"));
   }

   @Test
   void accumulatesARunningValue() throws Exception {
      // The running total starts at limit, 30, and adds each age in turn: 30 + 31 = 61, then 86,
      // 126 and 151.
      assertEquals("{ alice : 61 bob : 86 carol : 126 dan : 151 }\n",
            Session.run(PEOPLE, "For Each people Accumulate total + age With total : limit "
                  + "Select total"));
   }

   @Test
   void keepsTheIterationsWhereTheConditionHolds() throws Exception {
      assertEquals("{ alice : \"Alice\" carol : \"Carol\" }\n",
            Session.run(PEOPLE, "For Each people Where age > limit Select name"));
   }

   @Test
   void sortsStablyByAKey() throws Exception {
      // Bob and Dan share age 25 and keep their file order; in the second query the key is Bool,
      // and the False rows come before the True ones.
      assertEquals("""
            { bob : "Bob" dan : "Dan" alice : "Alice" carol : "Carol" }
            { bob : 25 alice : 31 carol : 40 }
            """, Session.run(PEOPLE, "For Each people Order By age Select name",
            "For x : people, n : Name Where n != \"dan\" Order By x.age > 30 Select x.age"));
   }

   @Test
   void reversesTheIterations() throws Exception {
      assertEquals("{ dan : \"Dan\" carol : \"Carol\" bob : \"Bob\" alice : \"Alice\" }\n",
            Session.run(PEOPLE, "For Each people Reverse Select name"));
   }

   @Test
   void chainsTheClausesInTheirOrder() throws Exception {
      // Accumulate sees all four rows before Where drops any, so sum runs 32, 58, 99, 125; Where
      // keeps alice (next 32) and carol (41), and ordering by 0 - next puts carol first.
      assertEquals("{ carol : { n : \"Carol\" s : 99 } alice : { n : \"Alice\" s : 32 } }\n",
            Session.run(PEOPLE, "For Each people Let next : age + 1 "
                  + "Accumulate sum + next With sum : 0 Where next > 26 Order By 0 - next "
                  + "Select { n : name s : sum }"));
   }

   @Test
   void reportsFricasseeErrors() throws Exception {
      // A failing query prints errors prefixed by <console>, line and column, and no value; Where
      // rejects a non-Bool condition whether it is a literal or an attribute.
      assertEquals("""
            <console>:1:33: Duplicate name “a”.
            <console>:1:23: Expected Bool but got Int.
            <console>:1:23: Expected Bool but got Int.
            <console>:1:4: Expected Frame but got Int.
            <console>:1:11: Expected Str but got Float or Int.
            """, Session.run(PEOPLE, "For Each people Let a : 1, a : 2 Select a",
            "For Each people Where 1 Select 1", "For Each people Where age Select 1",
            "For Each a Select 1", "For x : a, n : Name Select n + 1"));
   }
}
