package com.quadaro.smfs.utility.customUi;

/**
 * 알림 창의 버튼을 누르면 창을 띄운 쪽이 type 으로 받는다
 */
public interface InterfaceAlertDialogButton {
	void actionClick(int type);
}
