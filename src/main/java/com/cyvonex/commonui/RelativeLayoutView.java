/*
 * RelativeLayout that infers soft-keyboard visibility from changes in its own height and reports
 * it to one listener.
 */
package com.cyvonex.commonui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutView extends RelativeLayout {
	public static final int KEYBORAD_SHOW = 1;
	public static final int KEYBORAD_HIDE = 0;
	/**
	 * Handler() binds to the looper of the thread that builds the view.
	 */
	private Handler uiHandler = new Handler();
	private KeyBordStateListener mKeyBordStateListener;
	private static final int SOFTKEYPAD_MIN_HEIGHT = 50;

	public RelativeLayoutView(Context context) {
		super(context);
	}

	public RelativeLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Posting defers the callback until after the current layout pass.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// A height drop of more than 50 px counts as shown, for example 1800 to 1100 is
				// 700. Any other change, including the first layout where oldh is 0, is reported
				// as hidden.
				if (oldh - h > SOFTKEYPAD_MIN_HEIGHT) {
					if (mKeyBordStateListener != null)
						mKeyBordStateListener.stateChange(KEYBORAD_SHOW);
				} else {
					if (mKeyBordStateListener != null)
						mKeyBordStateListener.stateChange(KEYBORAD_HIDE);
				}
			}
		});
	}

	public void setKeyBordStateListener(
			KeyBordStateListener mKeyBordStateListener) {
		this.mKeyBordStateListener = mKeyBordStateListener;
	}

	public interface KeyBordStateListener {
		public void stateChange(int state);
	}
}
