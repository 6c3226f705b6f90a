/*
 * Supplies the current wall-clock time in milliseconds through a().
 */
package com.google.a.a.a;

class x implements l
{
   final w a;

   x(w owner)
   {
      this.a = owner;
   }

   @Override
   public long a()
   {
      return System.currentTimeMillis();
   }
}
