package alnodor;

import java.util.HashMap;
import java.util.Map;

/**
 * The values that an Environment looked up, by dotted name.
 */
final class LookupCache {
   private final Map<String, LoadableValue> values = new HashMap<>();

   void put(String name, LoadableValue value) {
      values.put(name, value);
   }

   LoadableValue get(String name) {
      return values.get(name);
   }
}
