package alnodor;

/**
 * A node with a value: ensureType narrows the types it may have to those demanded, reports a type
 * error when none is left, and returns what is left.
 */
interface TypeableElement {
   TypeSet ensureType(ErrorCollector errors, TypeSet type, Ptr<Boolean> success, boolean must_unbox);
}
