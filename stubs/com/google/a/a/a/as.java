/*
 * Stand-in for the analytics library (no registry serves it): no server, no network, no files.
 * Hits are kept in memory and dispatched to the Android log under the tag "Analytics".
 */
package com.google.a.a.a;

import java.util.HashMap;
import java.util.Map;

/** Hit builders: an event, or a screen view. */
public class as
{
   private final Map<String, String> c = new HashMap<String, String>();

   private as(String type)
   {
      c.put("&t", type);
   }

   public static as a(String category, String action, String label, Long value)
   {
      as hit = new as("event");
      hit.a("&ec", category);
      hit.a("&ea", action);
      hit.a("&el", label);
      hit.a("&ev", value == null ? null : value.toString());
      return hit;
   }

   public static as b()
   {
      return new as("screenview");
   }

   private void a(String key, String value)
   {
      if(value != null)
         c.put(key, value);
   }

   public Map<String, String> a()
   {
      return new HashMap<String, String>(c);
   }
}
