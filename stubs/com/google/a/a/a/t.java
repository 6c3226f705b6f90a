/*
 * Stand-in for the analytics library (no registry serves it): no server, no network, no files.
 * Hits are kept in memory and dispatched to the Android log under the tag "Analytics".
 */
package com.google.a.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/** The dispatch service, one per process: dispatches stored hits every e seconds through v. */
public class t
{
   /** The token of the periodic dispatch message (what 1). */
   static final Object a = new Object();

   private static t d;

   final w b = new w(this);

   int e = 30;

   /** Set while nothing is stored, so the periodic dispatch stops until the next hit. */
   boolean n = true;

   boolean f;

   final Handler l = new Handler(Looper.getMainLooper(), new v(this));

   public static synchronized t a()
   {
      if(d == null)
         d = new t();
      return d;
   }

   synchronized void a(Map<String, String> hit)
   {
      b.a(hit);
      if(e > 0 && !l.hasMessages(1, a))
      {
         n = false;
         l.sendMessageDelayed(l.obtainMessage(1, a), e * 1000);
      }
   }

   /** Dispatches now: on the main thread at once, from any other thread through the handler. */
   synchronized void c()
   {
      if(Looper.myLooper() == l.getLooper())
         b.h();
      else
         l.post(new y(b));
      n = b.a();
   }
}
