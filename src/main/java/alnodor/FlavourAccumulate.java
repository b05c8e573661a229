package alnodor;

/**
 * Code that adds to an accumulated value: the units of a time literal.
 */
interface FlavourAccumulate {
   void generate(Generator generator, LoadableValue source_reference, LoadableValue accumulator,
         Generator.ParameterisedBlock<LoadableValue> block) throws Exception;
}
