/*
 * Parses a definition as a name, a colon and an expression0, skipping whitespace before each part,
 * and caches the outcome under its start index. When environments are propagated, the definition
 * gets its own Environment nested in the outer one, queues itself ahead of its expression's nodes,
 * and then passes that environment down. It asks only that the expression have some type. Code
 * generation builds a separate class whose parameters 0, 1 and 2 are the context, self and
 * container, and whose result is the expression's value.
 */
package alnodor;

import java.util.List;

/**
 * Representation of a definition:
 * <pre>
 * named_definition : name ":" expression0
 * </pre>
 * with whitespace and comments before each part. Its code runs in a scope and a class of its own.
 */
class named_definition extends AstTypeableNode implements Nothing {
   final StringBuilder name = new StringBuilder();
   expression expression;

   @Override
   public String getPrettyName() {
      return "Definition of “" + name + "”";
   }

   static boolean parseRule_Base(Ptr<Parser.Position> position, Ptr<named_definition> result) {
      position.get().traceEnter("named_definition");
      if (position.get().checkCache(result, named_definition.class)) {
         return result.get() != null;
      }
      final int start_index = position.get().getIndex();
      position.get().skipWhitespace();
      final named_definition obj = new named_definition();
      obj.file_name = position.get().getFileName();
      obj.start_row = position.get().getRow();
      obj.start_column = position.get().getColumn();
      final Ptr<expression> value = new Ptr<>();
      // Each step runs only if the one before succeeded; when the name is read but no colon
      // follows, update records "“:”" as the token that was expected.
      boolean success = position.get().readName(obj.name, "definition");
      if (success) {
         position.get().skipWhitespace();
         success = position.get().match(":");
         if (!success) {
            position.get().update("“:”", "definition");
         }
      }
      if (success) {
         position.get().skipWhitespace();
         success = alnodor.expression.parseRule_expression0(position, value);
      }
      // The expression is stored even on failure, but then result is null, so a partly built node
      // is never handed out or cached as a success.
      obj.expression = value.get();
      obj.end_row = position.get().getRow();
      obj.end_column = position.get().getColumn();
      result.set(success ? obj : null);
      position.get().cache(start_index, result.get(), named_definition.class);
      position.get().traceExit("named_definition", success);
      return success;
   }

   @Override
   Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment outer, Ptr<Boolean> success) {
      // The scope covers exactly this definition's source span and has the outer environment as
      // its parent, so names from outside stay visible to the expression.
      environment = new Environment(file_name, start_row, start_column, end_row, end_column, outer,
            false, false);
      // Adding this node before propagating keeps it ahead of every node of its expression in the
      // queue.
      queue.add(this);
      expression.propagateEnvironment(collector, queue, environment, success);
      return environment;
   }

   @Override
   void makeTypeDemands(ErrorCollector collector, Ptr<Boolean> success) {
      // TypeSet.ALL places no limit on the expression's type.
      expression.ensureType(collector, new TypeSet(TypeSet.ALL), success, false);
   }

   /**
    * The class that computes the value: it takes the context, self and container of the frame.
    */
   Class<?> generateComputation() throws Exception {
      return generateComputation(this, environment, expression);
   }

   /**
    * A class that computes the expression in its scope; fricassée clauses are made this way too.
    */
   static Class<?> generateComputation(AstNode node, Environment environment,
         expression expression) throws Exception {
      final Generator generator = new Generator(node.getFileName(), Context.class, Frame.class,
            Context.class);
      final LoadableValue self = generator.getParameter(1);
      // Passing null as the parent makes this source reference the root of its own chain within
      // the new class.
      final LoadableValue reference = generator.pushSourceReference(node, null);
      generator.debugPosition(node);
      // The lookup cache is built from parameter 0 as context and parameter 1 as self; the
      // expression is generated inside the callback, with parameter 2 as container, and its value
      // goes to returnValue, which makes it the method's result.
      environment.generateLookupCache(generator, null, null, null, reference,
            generator.getParameter(0), self, (context, cache) -> expression.generate(generator, cache,
                  reference, context, self, generator.getParameter(2), generator::returnValue));
      return generator.finish();
   }

   named_definition dup() {
      final named_definition obj = new named_definition();
      obj.start_row = start_row;
      obj.end_row = end_row;
      obj.start_column = start_column;
      obj.end_column = end_column;
      obj.file_name = file_name;
      obj.name.append(name);
      // The copy shares the same expression object rather than duplicating it.
      obj.expression = expression;
      return obj;
   }
}
