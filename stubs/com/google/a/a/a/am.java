/*
 * Stand-in for the analytics library (no registry serves it): no server, no network, no files.
 * Hits are kept in memory and dispatched to the Android log under the tag "Analytics".
 */
package com.google.a.a.a;

import android.content.Context;

/** The library's entry point, one per process: settings and trackers. */
public class am
{
   private static am e;

   private final an f = new an();

   boolean g;

   public static synchronized am a(Context context)
   {
      if(e == null)
         e = new am();
      return e;
   }

   public an d()
   {
      return f;
   }

   /** Dry run: hits are kept but never dispatched. */
   public void a(boolean dryRun)
   {
      t.a().f = dryRun;
   }

   /** The app's opt-out: while set, trackers drop every hit. */
   public void b(boolean optedOut)
   {
      g = optedOut;
   }

   public bb a(String trackingId)
   {
      return new bb(this, trackingId);
   }
}
