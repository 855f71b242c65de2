// Stands in for the Facebook SDK's Session. Facebook sign-in is not rebuilt: the session opens at
// once with no login, and a permission request is granted at once and calls the callback again.
package com.facebook;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Session {
	public interface StatusCallback { void call(Session session, SessionState state, Exception exception); }

	public static class NewPermissionsRequest {
		List<String> permissions;

		public NewPermissionsRequest(Activity a, String... p) {
			permissions = Arrays.asList(p);
		}
	}

	private static Session active;
	private final List<String> permissions = new ArrayList<String>();
	private StatusCallback callback;

	public static Session openActiveSession(Activity a, boolean allowLoginUI, StatusCallback cb) {
		if (active == null) {
			active = new Session();
		}
		active.callback = cb;
		cb.call(active, SessionState.OPENED, null);
		return active;
	}

	public static Session getActiveSession() {
		return active;
	}

	/**
	 * Always true here, unlike the SDK, where a session may be closed.
	 */
	public boolean isOpened() {
		return true;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public void requestNewPublishPermissions(NewPermissionsRequest r) {
		permissions.addAll(r.permissions);
		callback.call(this, SessionState.OPENED_TOKEN_UPDATED, null);
	}
}
