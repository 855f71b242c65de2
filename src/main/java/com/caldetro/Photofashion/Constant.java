/*
 * Shared string keys naming photo sources and actions, passed as bundle values such as "from" and
 * "do", plus distinct integer request codes.
 */
package com.caldetro.Photofashion;

public interface Constant {
	static String FACEBOOK = "facebook";
	static String FLICKER = "flicker";
	static String INSTAGRAM = "instagram";
	static String CAMERA = "camera";
	static String GALLERY = "gallery";
	static String UPDATE = "update";
	static String INSERT = "insert";
	
	/**
	 * Interface fields are implicitly public static final, so these are compile-time constants.
	 */
	static int REQUESTED_CODE_FACEBOOK = 10001;
	static int REQUESTED_CODE_INSTAGRAM = 10002;
	static int REQUESTED_CODE_FLICKER = 10003;
	static int REQUESTED_CODE_CAMERA = 10004;
	static int REQUESTED_CODE_AVIARY = 10005;
}
