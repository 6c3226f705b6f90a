/*
 * Stand-in for the analytics library (no registry serves it): no server, no network, no files.
 * Hits are kept in memory and dispatched to the Android log under the tag "Analytics".
 */
package com.google.a.a.a;

import java.util.HashMap;
import java.util.Map;

/** A tracker for one tracking id: sends hits with the fields set on it. */
public class bb
{
   private final am a;

   private final Map<String, String> b = new HashMap<String, String>();

   bb(am owner, String trackingId)
   {
      a = owner;
      b.put("&tid", trackingId);
   }

   /** Sets a field sent with every later hit. */
   public synchronized void a(String key, String value)
   {
      b.put(key, value);
   }

   /** Sends a hit: dropped while the app is opted out, otherwise stored for dispatch. */
   public synchronized void a(Map<String, String> hit)
   {
      if(a.g)
         return;
      Map<String, String> fields = new HashMap<String, String>(b);
      fields.putAll(hit);
      t.a().a(fields);
   }
}
