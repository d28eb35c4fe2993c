package com.quadaro.smfs.androdxfglviewer.InterfaceMethod;

/**
 * An event of the GL view: 100 and 200 loading (msg), 300 loaded, 1000 drawing object picked
 * (Environment.Select_Obj), 2000 zoom changed (ZoomRate), 3000 marker tapped, 4000 temporary
 * point tapped, 5000 ruler point tapped (PolaPoint).
 */
public class SenderEvent {
	public static final int LOADING = 100;
	public static final int LOADING_PROGRESS = 200;
	public static final int LOADED = 300;
	public static final int OBJECT_SELECTED = 1000;
	public static final int ZOOM_CHANGED = 2000;
	public static final int MARKER_SELECTED = 3000;
	public static final int TEMP_POSITION = 4000;
	public static final int DAA_POSITION = 5000;

	private final int eventCode;
	private final String msg;
	private final Object senderEventObject;

	public SenderEvent(int eventCode, String msg, Object senderEventObject) {
		this.eventCode = eventCode;
		this.msg = msg;
		this.senderEventObject = senderEventObject;
	}

	public int getEventCode() {
		return eventCode;
	}

	public String getMsg() {
		return msg;
	}

	public Object getSenderEventObject() {
		return senderEventObject;
	}
}
