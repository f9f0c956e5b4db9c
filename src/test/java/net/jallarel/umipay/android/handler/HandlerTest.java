/*
 * Drives each reply handler with hand-written JSON and checks what reaches the listeners, the
 * state observer, AccountManager and CredentialStore. setUp records every listener call in results
 * and every state event in events. reply parses a reply, passes it to checkAndHandleResult and
 * idles the main looper, so the posted handling has run before the asserts.
 */
package net.jallarel.umipay.android.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import net.jallarel.umipay.android.entity.AccountInfo;
import net.jallarel.umipay.android.entity.LoginData;
import net.jallarel.umipay.android.entity.response.BaseResponse;
import net.jallarel.umipay.android.manager.AccountManager;
import net.jallarel.umipay.android.manager.CredentialStore;
import net.jallarel.umipay.android.manager.ListenerManager;
import net.jallarel.umipay.android.manager.StateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandlerTest {

	/**
	 * The reply's data object without its closing brace, so a test can append extra fields before
	 * closing it with }}.
	 */
	private static final String LOGIN_DATA = "\"data\":{\"openId\":\"o1\",\"sign\":\"sg\",\"timestamp\":5,\"uid\":\"u1\",\"session\":\"ss\"";

	private Context context;
	private final List<Object[]> results = new ArrayList<>();
	private final List<Object[]> events = new ArrayList<>();

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Each listener stores its arguments in call order; the login listener's array holds type,
		// code, message and account.
		ListenerManager.setLoginListener((type, code, msg, account) -> results.add(new Object[]{type, code, msg, account}));
		ListenerManager.setOpenLoginListener((code, msg, account) -> results.add(new Object[]{code, msg, account}));
		ListenerManager.setLogoutListener(response -> results.add(new Object[]{response}));
		ListenerManager.setExitListener(response -> results.add(new Object[]{response}));
		StateManager.getInstance(context).addObserver((data, type) -> events.add(new Object[]{data, type}));
	}

	/**
	 * Takes keys and values in turn, so it expects an even count; request() with none gives an
	 * empty bundle.
	 */
	private static Bundle request(String... keysAndValues) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		return bundle;
	}

	private void reply(BaseHandler handler, String json, Bundle request) {
		handler.checkAndHandleResult(handler.fromJsonObject(json), new Bundle[]{request});
		// Without this, the handling posted by dispatch would not have run yet and results would
		// still be empty.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Object[] last() {
		// Throws when no listener has been called yet.
		return results.get(results.size() - 1);
	}

	@Test
	public void accountLoginSavesAccountAndReports() {
		AccountLoginHandler handler = new AccountLoginHandler(context);
		reply(handler, "{\"code\":0,\"msg\":\"ok\"," + LOGIN_DATA + "}}", request("username", "alice", "psw", "pw1"));
		// A second login with the same username replaces the stored entry, so the stored password
		// and uid become pw2 and u2.
		reply(handler, "{\"code\":0,\"msg\":\"ok\"," + LOGIN_DATA.replace("u1", "u2") + "}}", request("username", "alice", "psw", "pw2"));

		AccountInfo account = (AccountInfo) last()[3];
		assertArrayEquals(new Object[]{10, 0, "ok", account}, last());
		assertEquals("u2", account.getUid());
		assertEquals("o1", account.getGameUserInfo().getOpenId());
		AccountManager accounts = AccountManager.getInstance(context);
		assertEquals("pw2", accounts.findAccount("alice").getPassword());
		assertEquals("u2", accounts.findAccount("alice").getUid());
		assertEquals("u2", accounts.getCurrentAccount().getUid());
		assertTrue(accounts.isLoggedIn());
		assertEquals("pw2", CredentialStore.getInstance(context).getPassword("alice"));
		Object[] event = events.get(events.size() - 1);
		// The observer gets the very object the listener got, wrapped in a type 1 login event.
		assertSame(account, ((LoginData) event[0]).getAccountInfo());
		assertEquals(1, event[1]);
	}

	@Test
	public void phoneLoginMakesAccountFromReply() {
		// Phone login stores an account under the reply's userName 138 and keeps its password pp.
		reply(new PhoneLoginHandler(context),
				"{\"code\":0,\"msg\":\"ok\"," + LOGIN_DATA + ",\"userName\":\"138\",\"password\":\"pp\"}}", request());

		AccountInfo account = (AccountInfo) last()[3];
		assertArrayEquals(new Object[]{11, 0, "ok", account}, last());
		assertEquals("138", account.getUserName());
		assertEquals("ss", AccountManager.getInstance(context).findAccount("138").getSession());
		assertEquals("pp", CredentialStore.getInstance(context).getPassword("138"));
		assertEquals(1, events.get(events.size() - 1)[1]);
	}

	@Test
	public void openLoginFindsAccountByOpenIdAndType() {
		Bundle request = request("openid", "wx1", "token", "bundleToken");
		// Type and expire are ints in the request, not strings, so they are put separately.
		request.putInt("type", 2);
		request.putInt("expire", 3600);
		OpenLoginHandler handler = new OpenLoginHandler(context);
		reply(handler, "{\"code\":0,\"msg\":\"ok\"," + LOGIN_DATA + ",\"token\":\"serverToken\"}}", request);
		// Same open id and type as the first reply, so the stored account is updated: the token
		// becomes t2 and the uid u2, while expire keeps the request's 3600.
		reply(handler, "{\"code\":0,\"msg\":\"again\"," + LOGIN_DATA.replace("u1", "u2") + ",\"token\":\"t2\"}}", request);

		AccountInfo account = (AccountInfo) last()[2];
		assertArrayEquals(new Object[]{0, "again", account}, last());
		assertEquals("t2", account.getToken());
		assertEquals(3600, account.getExpire());
		AccountManager accounts = AccountManager.getInstance(context);
		assertEquals("u2", accounts.findOpenAccount("wx1", 2).getUid());
		// The type is part of the key, so the same open id with type 3 finds nothing.
		assertNull(accounts.findOpenAccount("wx1", 3));
		assertEquals("u2", accounts.getCurrentAccount().getUid());
		assertTrue(accounts.isLoggedIn());
	}

	@Test
	public void contactSyncHandsIdsToStateManager() {
		// The duplicate id and the null entry are dropped, leaving the set {a, b}.
		reply(new ContactSyncHandler(context),
				"{\"code\":0,\"data\":{\"list\":[{\"id\":\"a\"},{\"id\":\"a\"},null,{\"id\":\"b\"}]}}", request());

		assertEquals(new HashSet<>(Arrays.asList("a", "b")), StateManager.getInstance(context).getContacts());
	}

	@Test
	public void logoutAndExitRepliesReachTheirListeners() {
		reply(new LogoutHandler(context), "{\"code\":0,\"msg\":\"bye\"}", request());
		assertEquals("bye", ((BaseResponse<?>) last()[0]).getMessage());
		// Exit passes code 2 through; since it is not 0, it needs no data.
		reply(new ExitHandler(context), "{\"code\":2,\"msg\":\"exit\"}", request());
		assertEquals(2, ((BaseResponse<?>) last()[0]).getCode());
	}

	@Test
	public void unparsableReplyBecomesCode14() {
		// A body that is not JSON becomes code 14 with no message and no account.
		reply(new AccountLoginHandler(context), "<html>busy</html>", request("username", "alice"));
		assertArrayEquals(new Object[]{10, 14, null, null}, last());
		// Truncated JSON fails the same way for logout.
		reply(new LogoutHandler(context), "{\"code\":", request());
		assertEquals(14, ((BaseResponse<?>) last()[0]).getCode());
	}

	@Test
	public void codeThreeIsDroppedByLoginAndSyncHandlers() {
		// Preset contacts show that the code 3 reply leaves them alone.
		StateManager.getInstance(context).updateContacts(new HashSet<>(Arrays.asList("kept")));
		for (BaseHandler handler : new BaseHandler[]{new AccountLoginHandler(context), new PhoneLoginHandler(context),
				new OpenLoginHandler(context), new ContactSyncHandler(context)}) {
			// For all four handlers, code 3 reaches no listener and no observer.
			reply(handler, "{\"code\":3,\"data\":{\"list\":[]}}", request());
		}
		assertTrue(results.isEmpty());
		assertTrue(events.isEmpty());
		assertEquals(new HashSet<>(Arrays.asList("kept")), StateManager.getInstance(context).getContacts());
	}

	@Test
	public void loginReplyWithoutDataFailsCheck() {
		// Code 0 without data is turned into code 14 with the message "Check data failed".
		reply(new AccountLoginHandler(context), "{\"code\":0,\"msg\":\"ok\"}", request());
		assertArrayEquals(new Object[]{10, 14, "Check data failed", null}, last());
		reply(new PhoneLoginHandler(context), "{\"code\":0,\"msg\":\"ok\"}", request());
		assertArrayEquals(new Object[]{11, 14, "Check data failed", null}, last());
		reply(new OpenLoginHandler(context), "{\"code\":0,\"msg\":\"ok\"}", request());
		assertArrayEquals(new Object[]{14, "Check data failed", null}, last());
	}

	@Test
	public void failedLoginReachesListenerWithNullAccount() {
		reply(new AccountLoginHandler(context), "{\"code\":5,\"msg\":\"wrong password\"}", request("username", "bob", "psw", "x"));

		assertArrayEquals(new Object[]{10, 5, "wrong password", null}, last());
		// A failed login still sends a login event with a null account, and stores neither an
		// account nor a password.
		assertNull(((LoginData) events.get(0)[0]).getAccountInfo());
		assertNull(AccountManager.getInstance(context).findAccount("bob"));
		assertNull(CredentialStore.getInstance(context).getPassword("bob"));
	}

	@Test
	public void failedRequestReachesListenerWithItsCodeAndMessage() {
		AccountLoginHandler login = new AccountLoginHandler(context);
		// The looper is not idled between the two requests, so both handlings are queued and run
		// in posting order at the single idle below.
		login.checkAndHandleResult(login.createResultObject(7, "timeout"), new Bundle[]{request()});
		LogoutHandler logout = new LogoutHandler(context);
		logout.checkAndHandleResult(logout.createResultObject(8, "offline"), new Bundle[]{request()});
		shadowOf(Looper.getMainLooper()).idle();

		// The login result comes first because it was posted first.
		assertArrayEquals(new Object[]{10, 7, "timeout", null}, results.get(0));
		BaseResponse<?> response = (BaseResponse<?>) results.get(1)[0];
		assertEquals(8, response.getCode());
		assertEquals("offline", response.getMessage());
	}

}
