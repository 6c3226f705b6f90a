/*
 * Runnable that, when run, calls h() on the w it was built with.
 */
package com.google.a.a.a;

class y implements Runnable
{
   final w a;

   y(w owner)
   {
      this.a = owner;
   }

   @Override
   public void run()
   {
      a.h();
   }
}
