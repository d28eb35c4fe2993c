package com.quadaro.smfs.androdxfglviewer.InterfaceMethod;

/** Receives the GL view's events (see SenderEvent for the codes). */
public interface DcCadListener {
	void eventListener(SenderEvent senderEvent);
}
