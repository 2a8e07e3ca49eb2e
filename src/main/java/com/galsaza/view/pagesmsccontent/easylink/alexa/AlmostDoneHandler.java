/*
 * Runs on the looper FragDirectAlmostDone passes in. It adds no message handling, so only posted
 * runnables do anything on it.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of the last direct-connect step; its delayed steps are posted to it.
 */
final class AlmostDoneHandler extends Handler {
   final FragDirectAlmostDone owner;

   AlmostDoneHandler(FragDirectAlmostDone owner, Looper looper) {
      super(looper);
      this.owner = owner;
   }
}
