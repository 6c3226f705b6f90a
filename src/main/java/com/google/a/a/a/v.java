package com.google.a.a.a;

import android.os.Handler;
import android.os.Message;

/**
 * Runs a.c() only for the periodic dispatch message (what 1, obj t.a), and always reports the
 * message as handled.
 */
class v implements Handler.Callback
{
   final t a;

   v(t owner)
   {
      this.a = owner;
   }

   // Runs the periodic task and schedules the next run while a period is set.
   @Override
   public boolean handleMessage(Message message)
   {
      if(1 == message.what
            && t.a.equals(message.obj))
      {
         ak.a().a(true);

         a.c();

         ak.a().a(false);

         if(a.e > 0 && !a.n)
         {
            // sendMessageDelayed takes milliseconds, so a.e counts seconds: 30 gives 30000.
            a.l.sendMessageDelayed(a.l.obtainMessage(1, t.a), a.e*1000);
         }
      }

      return true;
   }
}
