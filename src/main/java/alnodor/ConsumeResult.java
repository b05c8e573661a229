package alnodor;

/**
 * Takes the result of a computation.
 */
interface ConsumeResult {
   void consume(Object result);
}
