/*
 * Callback for image loading: start, success, failure, cancellation and recycling.
 */
package net.youmi.android.image;

public interface  ImageStateListener{
	 void onLoadStart();
	 void onLoadSuccess();
	 void onLoadFailure();
	 void onLoadCancel();
	 void onRecycle();
}
