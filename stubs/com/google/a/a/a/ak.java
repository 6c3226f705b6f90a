/*
 * Stand-in for the analytics library (no registry serves it): no server, no network, no files.
 * Hits are kept in memory and dispatched to the Android log under the tag "Analytics".
 */
package com.google.a.a.a;

/** Tells the store whether the dispatch under way is the periodic one. */
class ak
{
   private static final ak a = new ak();

   boolean b;

   static ak a()
   {
      return a;
   }

   void a(boolean periodic)
   {
      b = periodic;
   }
}
