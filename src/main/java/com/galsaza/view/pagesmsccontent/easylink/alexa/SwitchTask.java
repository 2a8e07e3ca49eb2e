/*
 * Wraps one call to the owner's connectSelf as a Runnable, so the switch can be posted or run
 * later.
 */
package com.galsaza.view.pagesmsccontent.easylink.alexa;

/**
 * The switch of the phone back to the speaker's own network.
 */
final class SwitchTask implements Runnable {
   final FragDirectAlmostDone owner;

   SwitchTask(FragDirectAlmostDone owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.connectSelf();
   }
}
