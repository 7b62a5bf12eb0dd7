package com.sydafen.session;

/**
 * The state of the running test session, shared by the test screens.
 */
public class SessionTimer {

	/** Seconds elapsed in the session. */
	public static int sessiontime;
	public static boolean issession;
	public static boolean istimeout;
	public static boolean hasobject;
}
