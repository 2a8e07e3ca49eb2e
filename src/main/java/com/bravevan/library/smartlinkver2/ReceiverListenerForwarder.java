/*
 * Relays each search callback to the listener stored on the helper's receiver, and does nothing
 * when that listener is null. onStop first cancels the helper's timer and clears the field, which
 * ends SearchTimerTask polling. viewHelper.receiver itself must be non-null, or every callback
 * throws a NullPointerException.
 */
package com.bravevan.library.smartlinkver2;

final class ReceiverListenerForwarder implements OnLinkingListener {
	final LinkHelper viewHelper;
	ReceiverListenerForwarder(LinkHelper viewHelper) {
		this.viewHelper = viewHelper;
	}

	public final void onStop() {
		if (viewHelper.timer != null) {
			viewHelper.timer.cancel();
			viewHelper.timer = null;
		}
		if (viewHelper.receiver.listener != null) {
			viewHelper.receiver.listener.onStop();
		}
	}

	public final void onProgress(int progress, int total) {
		if (viewHelper.receiver.listener != null) {
			viewHelper.receiver.listener.onProgress(progress, total);
		}
	}

	public final void onSendFailure(Exception ex) {
		if (viewHelper.receiver.listener != null) {
			viewHelper.receiver.listener.onSendFailure(ex);
		}
	}

	public final void onLinkCompleted(String ip, String uuid) {
		if (viewHelper.receiver.listener != null) {
			viewHelper.receiver.listener.onLinkCompleted(ip, uuid);
		}
	}

	public final void onStart() {
		if (viewHelper.receiver.listener != null) {
			viewHelper.receiver.listener.onStart();
		}
	}

	public final void onTimeout() {
		if (viewHelper.receiver.listener != null) {
			viewHelper.receiver.listener.onTimeout();
		}
	}
}
