/*
 * Plain stand-in for Firebase's push-token service (com.google.firebase:firebase-iid), written
 * from LoginActivity.initFcm. The served library cannot start here: without Google's project
 * configuration (google-services) getInstance() throws. This stand-in has no token: getToken()
 * returns null, as the service does before a token has been issued.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {
	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	public String getToken() {
		return null;
	}
}
