package alnodor;

import java.util.List;

/**
 * A node that lives in an Environment and is typed: propagateEnvironment hands each node its
 * Environment and queues it, then makeTypeDemands runs on every queued node.
 */
abstract class AstTypeableNode extends AstNode {
   Environment environment;

   abstract Environment propagateEnvironment(ErrorCollector collector, List<AstTypeableNode> queue,
         Environment environment, Ptr<Boolean> success);

   abstract void makeTypeDemands(ErrorCollector collector, Ptr<Boolean> success);
}
