package com.facebook;
import android.app.Activity;
import java.util.List;
public class Session {
	public interface StatusCallback { void call(Session session, SessionState state, Exception exception); }
	public static class NewPermissionsRequest { public NewPermissionsRequest(Activity a, String... p) {} }
	public static Session openActiveSession(Activity a, boolean ui, StatusCallback cb) { return null; }
	public static Session getActiveSession() { return null; }
	public boolean isOpened() { return false; }
	public List<String> getPermissions() { return null; }
	public void requestNewPublishPermissions(NewPermissionsRequest r) {}
}
