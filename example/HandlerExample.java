/*
 * Feeds hand-written server replies to three reply handlers, as the caller would after a request,
 * and prints what reaches the registered login and logout listeners and the state observer.
 * Replies are parsed with fromJsonObject and passed to checkAndHandleResult. That call only posts
 * the final handling to the main looper, so nothing is printed until the looper is idled.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import net.jallarel.umipay.android.handler.AccountLoginHandler;
import net.jallarel.umipay.android.handler.ContactSyncHandler;
import net.jallarel.umipay.android.handler.LogoutHandler;
import net.jallarel.umipay.android.manager.ListenerManager;
import net.jallarel.umipay.android.manager.StateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The caller's part: registers listeners, hands replies to the handlers and prints what arrives. */
@RunWith(RobolectricTestRunner.class)
public class HandlerExample {

	@Test
	public void run() {
		Context context = RuntimeEnvironment.getApplication();
		ListenerManager.setLoginListener((type, code, msg, account) ->
				System.out.println("login " + type + ": " + code + " " + msg + ", uid " + (account == null ? null : account.getUid())));
		ListenerManager.setLogoutListener(response -> System.out.println("logout: " + response.getCode() + " " + response.getMessage()));
		StateManager.getInstance(context).addObserver((data, type) -> System.out.println("state event " + type));

		Bundle request = new Bundle();
		request.putString("username", "alice");
		request.putString("psw", "secret");
		AccountLoginHandler login = new AccountLoginHandler(context);
		login.checkAndHandleResult(login.fromJsonObject(
				"{\"code\":0,\"msg\":\"ok\",\"data\":{\"openId\":\"o1\",\"sign\":\"sg\",\"timestamp\":5,\"uid\":\"u1\",\"session\":\"ss\"}}"),
				new Bundle[]{request});
		// A request that failed before any reply becomes a result built from its code and message;
		// the login listener then gets code 7, "timeout" and a null account.
		login.checkAndHandleResult(login.createResultObject(7, "timeout"), new Bundle[]{request});
		ContactSyncHandler sync = new ContactSyncHandler(context);
		sync.checkAndHandleResult(sync.fromJsonObject("{\"code\":0,\"data\":{\"list\":[{\"id\":\"a\"},{\"id\":\"b\"}]}}"), new Bundle[]{request});
		LogoutHandler logout = new LogoutHandler(context);
		logout.checkAndHandleResult(logout.fromJsonObject("{\"code\":0,\"msg\":\"bye\"}"), new Bundle[]{request});
		// Runs the posted handleResult calls in the order they were posted; the contact set
		// printed below only holds a and b after this.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("contacts: " + StateManager.getInstance(context).getContacts());
	}

}
