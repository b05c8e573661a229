/*
 * Collects type error messages in the order they are reported; the list is returned as is, and
 * Alnodor.type copies it into its own error list.
 */
package alnodor;

import java.util.ArrayList;
import java.util.List;

/**
 * The type errors of one compilation, each message starting FILE:ROW:COLUMN:.
 */
final class ErrorCollector {
   private final List<String> errors = new ArrayList<>();

   void reportExpressionTypeError(AstNode node, TypeSet expected, TypeSet observed) {
      errors.add(String.format("%s:%d:%d: Expected %s but got %s.", node.getFileName(),
            node.getStartRow(), node.getStartColumn(), expected, observed));
   }

   List<String> getErrors() {
      return errors;
   }
}
