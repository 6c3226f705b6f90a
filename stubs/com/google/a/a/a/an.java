/*
 * Stand-in for the analytics library (no registry serves it): no server, no network, no files.
 * Hits are kept in memory and dispatched to the Android log under the tag "Analytics".
 */
package com.google.a.a.a;

/** The library's logger: only its level is set. */
public class an
{
   ar a = ar.ERROR;

   public void a(ar level)
   {
      a = level;
   }
}
