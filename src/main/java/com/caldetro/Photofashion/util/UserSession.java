package com.caldetro.Photofashion.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Wraps the private "PhotoFashion" preferences file; one editor is reused for every write.
 */
public class UserSession {

	// Shared Preferences
	SharedPreferences pref;

	// Editor for Shared preferences
	SharedPreferences.Editor editor;

	// Context
	Context _context;

	// Shared pref mode
	int PRIVATE_MODE = Context.MODE_PRIVATE;

	// Sharedpref file name
	private static final String PREF_NAME = "PhotoFashion";
	/**
	 * This key is stored on disk; renaming it makes existing installs read as not registered.
	 */
	private static final String IS_REGISTERED = "IsRegestered";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_RID = "rid";
	
	

	// Constructor
	public UserSession(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}


	// Create Rid session
	public void createRidSession(String mEmail, String mRid) {
		// Storing login value as TRUE
		editor.putBoolean(IS_REGISTERED, true);

		// Storing email in pref
		editor.putString(KEY_EMAIL, mEmail);

		// Storing rid in pref
		editor.putString(KEY_RID, mRid);

		// commit changes
		editor.commit();
	}

	
	public void checkLogin() {

		
	}

	
	/**
	 * Values are null for keys never stored, for example after logoutUser.
	 */
	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		// user email
		user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));

		// registration id
		user.put(KEY_RID, pref.getString(KEY_RID, null));

		// return user
		return user;
	}

	/**
	 * Clear session details
	 * */
	public void logoutUser() {
		// Clearing all data from Shared Preferences
		editor.clear();
		// clear removes every key in the file, not just email and rid.
		editor.commit();

	}

	/**
	 * Quick check for login
	 * */
	// Get Login State
	public boolean isLoggedIn() {
		// Returns false when nothing has been stored.
		return pref.getBoolean(IS_REGISTERED, false);
	}

}
