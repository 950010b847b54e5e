/*
 * Hands each camera preview frame to the listener; when the owner holds a Handler, the handoff is
 * bracketed by one message sent before (carrying a tag string) and one sent after.
 */
package com.huawei.hms.scankit.p;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.telravex.pore.R;

public final class p implements Camera.PreviewCallback {
	private e.d a;
	private o b;

	public p(o ownerIn, e.d listener) {
		this.a = listener;
		this.b = ownerIn;
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
		Handler looper = this.b.b;
		// With no Handler the frame is passed on directly and no messages are sent.
		if (looper == null) {
			this.a.a(data);
		} else {
			Message.obtain(looper, R.interpolator.btn_radio_to_on_mtrl_animation_interpolator_0, "MLKitCamera").sendToTarget();
			this.a.a(data);
			Message.obtain(looper, R.interpolator.fast_out_slow_in).sendToTarget();
		}
	}
}
