/*
 * Stand-in for the analytics library (no registry serves it): no server, no network, no files.
 * Hits are kept in memory and dispatched to the Android log under the tag "Analytics".
 */
package com.google.a.a.a;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The hit store: stamps each hit with its clock and writes them to the log on dispatch. */
class w
{
   private final t c;

   private final l d = new x(this);

   private final List<Map<String, String>> e = new ArrayList<Map<String, String>>();

   w(t owner)
   {
      c = owner;
   }

   synchronized void a(Map<String, String> hit)
   {
      Map<String, String> stamped = new TreeMap<String, String>(hit);
      stamped.put("&ht", Long.toString(d.a()));
      e.add(stamped);
   }

   synchronized boolean a()
   {
      return e.isEmpty();
   }

   /** Dispatches what is stored; in a dry run the hits are dropped unsent. */
   synchronized void h()
   {
      if(!c.f)
      {
         for(Map<String, String> hit : e)
            Log.i("Analytics", (ak.a().b ? "periodic " : "") + "hit " + hit);
      }
      e.clear();
   }
}
