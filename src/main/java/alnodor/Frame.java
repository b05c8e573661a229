package alnodor;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A frame: attributes in the order they were set, each a plain value or a ComputeValue.
 */
final class Frame implements Iterable<String> {
   private final SourceReference source_reference;
   private final Context container;
   private final Map<String, Object> attributes = new LinkedHashMap<>();
   private TaskMaster slotted;

   public Frame(SourceReference source_reference, Context container) {
      this.source_reference = source_reference;
      this.container = container;
   }

   public boolean has(Stringish name) {
      return attributes.containsKey(name.toString());
   }

   public void set(String name, Object value) {
      attributes.put(name, value);
   }

   /**
    * This frame in front of the context it was made in.
    */
   public Context getContext() {
      return Context.prepend(this, container);
   }

   public Context getContainer() {
      return container;
   }

   SourceReference getSourceReference() {
      return source_reference;
   }

   @Override
   public Iterator<String> iterator() {
      return attributes.keySet().iterator();
   }

   /**
    * Hands the value of an attribute to the listener, computing it if needed; false if this frame
    * has no such attribute.
    */
   boolean fetch(TaskMaster task_master, String name, ConsumeResult listener) {
      final Object value = attributes.get(name);
      if (value instanceof ComputeValue compute) {
         compute.listen(task_master, listener);
      } else if (value != null) {
         listener.consume(value);
      }
      return value != null;
   }

   /**
    * Starts every attribute, and those of the frames among them, so that the frame is whole once
    * the TaskMaster is idle.
    */
   public void slot(TaskMaster task_master) {
      if (slotted == task_master) {
         return;
      }
      slotted = task_master;
      for (final String name : attributes.keySet()) {
         fetch(task_master, name, value -> {
            if (value instanceof Frame frame) {
               frame.slot(task_master);
            }
         });
      }
   }
}
