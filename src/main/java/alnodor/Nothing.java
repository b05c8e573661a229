package alnodor;

/**
 * A marker carried by every syntax node class.
 */
interface Nothing {
}
