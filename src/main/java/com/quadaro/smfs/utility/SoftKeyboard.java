package com.quadaro.smfs.utility;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 화면 배치 크기의 변화로 소프트 키보드가 열리고 닫히는 것을 알린다
 */
public class SoftKeyboard {
	public interface SoftKeyboardChanged {
		void onSoftKeyboardHide();
		void onSoftKeyboardShow();
	}

	private View layout;
	private SoftKeyboardChanged callback = null;
	private boolean isShowing = false;

	/**
	 * im 은 받기만 한다: 열림/닫힘은 배치 크기로 판단한다
	 */
	public SoftKeyboard(ViewGroup layout, InputMethodManager im) {
		this.layout = layout;
		layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect visible = new Rect();
				SoftKeyboard.this.layout.getWindowVisibleDisplayFrame(visible);
				int screenHeight = SoftKeyboard.this.layout.getRootView().getHeight();
				// 화면의 4분의 1 넘게 가려지면 키보드가 열린 것으로 본다
				boolean showing = screenHeight > 0 && (screenHeight - visible.bottom) > screenHeight / 4;
				if (showing != isShowing) {
					isShowing = showing;
					if (callback != null) {
						if (showing) callback.onSoftKeyboardShow();
						else callback.onSoftKeyboardHide();
					}
				}
			}
		});
	}

	public void setSoftKeyboardCallback(SoftKeyboardChanged callback) {
		this.callback = callback;
	}
}
