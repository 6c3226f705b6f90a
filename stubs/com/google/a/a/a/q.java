/*
 * Stand-in for the analytics library (no registry serves it): no server, no network, no files.
 * Hits are kept in memory and dispatched to the Android log under the tag "Analytics".
 */
package com.google.a.a.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The crash reporter: reports an uncaught exception, dispatches, then hands it on. */
public class q implements Thread.UncaughtExceptionHandler
{
   private final bb a;

   private final t b;

   private final Thread.UncaughtExceptionHandler c;

   private final Context d;

   public q(bb tracker, t service, Thread.UncaughtExceptionHandler previous, Context context)
   {
      a = tracker;
      b = service;
      c = previous;
      d = context;
   }

   @Override
   public void uncaughtException(Thread thread, Throwable e)
   {
      Map<String, String> hit = new HashMap<String, String>();
      hit.put("&t", "exception");
      hit.put("&exd", e.getClass().getName() + " (@" + thread.getName() + ") in " + d.getPackageName());
      hit.put("&exf", "1");
      a.a(hit);
      b.c();
      if(c != null)
         c.uncaughtException(thread, e);
   }
}
