/*
 * Logs every callback from the controller that Config builds. Progress lines include the current
 * per-byte sending delay, read through the owning Config. On timeout it also stops the Config's
 * sender listener when a sender exists.
 */
package com.bravevan.library.smartlinkver2;

final class EasyLinkListener implements OnLinkingListener {
	final Config manager;
	
	EasyLinkListener(Config manager){
		this.manager = manager;
	}
	
	 @Override
     public void onStop() {
		 Logger2.log("easylink onStop");
     }

     @Override
     public void onProgress(int progress, int max) {
         Logger2.log(progress + "----" + max + " ,每次的时间：" + manager.easyLink.getSendingMillis());
     }

     @Override
     public void onSendFailure(Exception e) {
    	 Logger2.log("easylink onSendFailure"+e.getMessage());
     }

     @Override
     public void onLinkCompleted(String ip, String uuid) {
    	 Logger2.log("easylink onLinkCompleted"+ip+" , "+uuid);
     }

     @Override
     public void onStart() {
    	 Logger2.log("easylink onStart");
     }

     @Override
     public void onTimeout() {
    	 Logger2.log("easylink onTimeout");
    	 if (manager.sender != null) {
			manager.sender.stopListener();
		}
     }
}
