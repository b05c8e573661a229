package alnodor;

/**
 * A node that defines a name for the code after it.
 */
interface Maskable {
   void addMask(ErrorCollector errors, Environment environment);
}
