/*
 * Keeps one listener of each kind in static fields, shared by the whole process. A later setter
 * replaces the earlier listener, and each getter returns null until its setter has run.
 */
package net.jallarel.umipay.android.manager;

import net.jallarel.umipay.android.entity.AccountInfo;
import net.jallarel.umipay.android.entity.response.ExitResponse;
import net.jallarel.umipay.android.entity.response.LogoutResponse;

/**
 * Holds the listeners that the game hands in; the handlers report to them.
 */
public class ListenerManager {

	public interface LoginListener {
		/**
		 * loginType tells the login kinds apart; the handler test sees 10 for username login and
		 * 11 for phone login.
		 */
		void onLoginResult(int loginType, int code, String msg, AccountInfo account);
	}

	public interface OpenLoginListener {
		/**
		 * Open-platform login reports without a login type.
		 */
		void onOpenLoginResult(int code, String msg, AccountInfo account);
	}

	public interface LogoutListener {
		/**
		 * The logout and exit listeners get the whole reply, so they read its code and message
		 * themselves.
		 */
		void onLogoutResult(LogoutResponse response);
	}

	public interface ExitListener {
		void onExitResult(ExitResponse response);
	}

	private static LoginListener loginListener;
	private static OpenLoginListener openLoginListener;
	private static LogoutListener logoutListener;
	private static ExitListener exitListener;

	public static LoginListener getLoginListener() {
		return loginListener;
	}

	public static void setLoginListener(LoginListener listener) {
		loginListener = listener;
	}

	public static OpenLoginListener getOpenLoginListener() {
		return openLoginListener;
	}

	public static void setOpenLoginListener(OpenLoginListener listener) {
		openLoginListener = listener;
	}

	public static LogoutListener getLogoutListener() {
		return logoutListener;
	}

	public static void setLogoutListener(LogoutListener listener) {
		logoutListener = listener;
	}

	public static ExitListener getExitListener() {
		return exitListener;
	}

	public static void setExitListener(ExitListener listener) {
		exitListener = listener;
	}

}
