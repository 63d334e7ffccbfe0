/*
 * The check runs against an anonymous DataServer whose overrides read this class's mutable fields.
 * settings stands in for Konfiguration entries and properties for the properties the proxy object
 * store returns. angemeldet is the count of logged-on users, and meier, a Person with plain
 * fields, is the only known user. Tests set these fields, call the check, and then read meier's
 * fields to see what the check wrote back.
 */
package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.deployment.DeploymentBundle;
import de.belnevex.emps.server.exceptions.LoginGesperrtException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;

import org.junit.jupiter.api.Test;

/**
 * The server's login check (asked by the object store at each login): a user is locked for a while
 * after too many failed logins (counts and minutes from the Konfiguration entries), a correct login
 * clears the count; a login is refused beyond the maximum number of users (system users excepted),
 * a person not allowed to log in is locked out, and with the version check on, a user with a
 * numeric personnel number needs the client version the server accepts (administrators excepted).
 */
class AdmileoLoginCheckTest {

	/**
	 * Milliseconds in a minute.
	 */
	private static final long MINUTE = 60 * 1000L;

	private final Map<String, Object> settings = new HashMap<>();
	private final Map<String, String> properties = new HashMap<>();
	private int angemeldet;

	private final Benutzer meier = new Benutzer();

	private final AdmileoLoginCheck check = new AdmileoLoginCheck(new DataServer(objectStore()) {
		@Override
		public Person getPerson(String user) {
			// Any other name has no person, as the "unbekannt" cases rely on.
			return "meier".equals(user) ? meier : null;
		}

		@Override
		public DateUtil getServerDate() {
			return new DateUtil();
		}

		@Override
		public int getLoggedonUserCount(boolean all) {
			return angemeldet;
		}

		@Override
		public Konfiguration getKonfig(String name, Object... defaultValue) {
			// A map entry wins, else the caller's first default, else null. So with nothing set,
			// the check runs on its own fallbacks, such as five failures, ten minutes and 100
			// users.
			Object value = settings.containsKey(name) ? settings.get(name) : defaultValue.length > 0 ? defaultValue[0] : null;
			return value == null ? null : konfiguration(value);
		}

		@Override
		public Konfiguration getClientVersionKonfig(DeploymentBundle bundle) {
			// The bundle is ignored. Without a "clientVersion" entry, the Konfiguration returned
			// has null for every getter.
			return konfiguration(settings.get("clientVersion"));
		}
	});

	private static Konfiguration konfiguration(Object value) {
		return new Konfiguration() {
			@Override
			public Long getZahl() {
				// Each getter answers only when the value's runtime type fits, so a Long setting
				// reads as a number and never as text.
				return value instanceof Number n ? n.longValue() : null;
			}

			@Override
			public Boolean getBool() {
				return value instanceof Boolean b ? b : null;
			}

			@Override
			public String getText() {
				return value instanceof String s ? s : null;
			}
		};
	}

	private ObjectStore objectStore() {
		return (ObjectStore) Proxy.newProxyInstance(ObjectStore.class.getClassLoader(), new Class<?>[] { ObjectStore.class }, (proxy, method, args) -> {
			if (method.getName().equals("getAdmileoProperty")) {
				return properties.get(args[0]);
			}
			Class<?> type = method.getReturnType();
			// A one-element array of a primitive type starts at zero or false, which gives every
			// primitive method its default. This matters because a proxy returning null there
			// would throw NullPointerException, while void and object methods get null.
			return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
		});
	}

	private static class Benutzer extends Person {
		long failedLoginCount;
		DateUtil failedLoginDate;
		boolean systemUser, admin, einloggenErlaubt = true;
		/**
		 * Numeric, so the version check applies unless a test changes it.
		 */
		String personalnummer = "4711";

		@Override public long getFailedLoginCount() { return failedLoginCount; }
		@Override public void setFailedLoginCount(long count) { failedLoginCount = count; }
		@Override public DateUtil getFailedLoginDate() { return failedLoginDate; }
		/**
		 * Null clears the date, which handleCorrectLogin relies on.
		 */
		@Override public void setFailedLoginDate(Date date) { failedLoginDate = date == null ? null : new DateUtil(date); }
		@Override public boolean isSystemUser() { return systemUser; }
		@Override public boolean isEinloggenErlaubt() { return einloggenErlaubt; }
		@Override public Boolean getIsAdmin() { return admin; }
		@Override public boolean getIsAscAdmin() { return false; }
		@Override public String getPersonelnumber() { return personalnummer; }
	}

	@Test
	void theFifthFailedLoginLocksTheUserForTenMinutesAndACorrectLoginClearsTheCount() {
		for (int i = 0; i < 4; i++) {
			check.handleFalseLogin("meier");
		}
		assertEquals(4, meier.failedLoginCount);
		// Four failures are counted, but that is not yet enough to lock.
		assertNull(check.isAccountSuspendedDueToMaxFailedLogins("meier"));

		long vorher = System.currentTimeMillis();
		check.handleFalseLogin("meier");

		Date bis = check.isAccountSuspendedDueToMaxFailedLogins("meier");
		assertNotNull(bis);
		// The lock starts at some moment during the call, so its end lies between ten minutes
		// after "vorher" and ten minutes after now.
		assertTrue(bis.getTime() >= vorher + 10 * MINUTE && bis.getTime() <= System.currentTimeMillis() + 10 * MINUTE, bis.toString());

		check.handleCorrectLogin("meier");
		assertEquals(0, meier.failedLoginCount);
		assertNull(meier.failedLoginDate);
		assertNull(check.isAccountSuspendedDueToMaxFailedLogins("meier"));
	}

	@Test
	void theLockEndsAfterTheConfiguredMinutes() {
		settings.put(Konfiguration.MAX_FAILED_LOGIN_COUNT, 3L);
		settings.put(Konfiguration.LOGIN_FAILED_SUSPENSION_MINUTES, 30L);
		meier.failedLoginCount = 3;
		// Three failures meet the maximum of 3, and the last one is 29 of 30 minutes ago.
		long letzterFehlversuch = System.currentTimeMillis() - 29 * MINUTE;
		meier.failedLoginDate = new DateUtil(letzterFehlversuch);

		// The lock ends exactly 30 minutes after the last failure.
		assertEquals(new Date(letzterFehlversuch + 30 * MINUTE), check.isAccountSuspendedDueToMaxFailedLogins("meier"));

		meier.failedLoginDate = new DateUtil(System.currentTimeMillis() - 31 * MINUTE);
		// At 31 minutes the lock has run out.
		assertNull(check.isAccountSuspendedDueToMaxFailedLogins("meier"));

		check.handleFalseLogin("unbekannt");
		// An unknown user neither throws nor gets locked.
		assertNull(check.isAccountSuspendedDueToMaxFailedLogins("unbekannt"));
	}

	@Test
	void loginsBeyondTheMaximumNumberOfUsersAreRefusedExceptForSystemUsers() throws Exception {
		angemeldet = 99;
		// 99 users are below the limit.
		assertTrue(check.mayLogin("meier", "5.2", "pc-1"));

		angemeldet = 100; // the default maximum
		// At 100 the limit is reached, so the login is refused.
		assertFalse(check.mayLogin("meier", "5.2", "pc-1"));
		assertFalse(check.mayLogin("unbekannt", "5.2", "pc-1"));
		meier.systemUser = true;
		// Only the system-user flag changed, and it lifts the limit.
		assertTrue(check.mayLogin("meier", "5.2", "pc-1"));
	}

	@Test
	void aPersonNotAllowedToLogInIsLockedOut() {
		meier.einloggenErlaubt = false;

		assertThrows(LoginGesperrtException.class, () -> check.mayLogin("meier", "5.2", "pc-1"));
	}

	@Test
	void withTheVersionCheckOnlyTheAcceptedClientVersionMayLogIn() throws Exception {
		settings.put("clientVersion", "5.2");
		// With no emps.doVersionCheck property the proxy answers null, and the outdated 5.1 is
		// accepted.
		assertTrue(check.mayLogin("meier", "5.1", "pc-1"), "version check off");

		// Upper case still switches the check on.
		properties.put("emps.doVersionCheck", "TRUE");
		assertThrows(UnsupportedClientVersionException.class, () -> check.mayLogin("meier", "5.1", "pc-1"));
		assertTrue(check.mayLogin("meier", "5.2", "pc-1"));

		meier.personalnummer = "extern-7";
		assertDoesNotThrow(() -> check.mayLogin("meier", "5.1", "pc-1"), "no numeric personnel number");
		// Restored to a numeric number, so the next exemption rests on the admin flag alone.
		meier.personalnummer = "4711";
		meier.admin = true;
		assertDoesNotThrow(() -> check.mayLogin("meier", "5.1", "pc-1"), "administrator");
	}
}
