package alnodor;

/**
 * Code that runs in a lookup context: expressions, selectors and merge inputs.
 */
interface FlavourAware {
   void generate(Generator generator, LookupCache lookup_cache, LoadableValue source_reference,
         LoadableValue context, LoadableValue self, LoadableValue container,
         Generator.ParameterisedBlock<LoadableValue> block) throws Exception;
}
