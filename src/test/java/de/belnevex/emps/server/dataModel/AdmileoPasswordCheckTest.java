/*
 * The check reads its switches through an anonymous DataServer over a database-less test object
 * store. Its getKonfig answers from the settings map, where only a Long reads as a number and only
 * a Boolean as a flag. A rejected password throws PasswordInsecureException whose message is a
 * numeric code, which errorCode parses. The class fixes the German locale for all tests and
 * restores the previous one afterwards.
 */
package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.AdmileoPasswordCheck.KomplexitaetsKriterium;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The complexity rule of the password check that the server applies to a new password (first login,
 * password change). The settings come from the server's Konfiguration entries, here held in a map.
 */
class AdmileoPasswordCheckTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	@BeforeAll
	static void festeEinstellungen() {
		localeVorher = Locale.getDefault();
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		// Locale.setDefault(Locale) also sets the DISPLAY and FORMAT defaults, which is why all
		// three are saved.
		Locale.setDefault(Locale.GERMANY);
		DateUtil.updateLocale();
	}

	@AfterAll
	static void einstellungenZurueck() {
		// The general default goes first, because setting it overwrites both categories that
		// follow.
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
	}

	private final Map<String, Object> settings = new HashMap<>();

	private final AdmileoPasswordCheck check = new AdmileoPasswordCheck(new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public Konfiguration getKonfig(String name, Object... defaultValue) {
			if (!settings.containsKey(name)) {
				// An absent name gives null, not the caller's default.
				return null;
			}
			Object value = settings.get(name);
			return new Konfiguration() {
				@Override
				public Long getZahl() {
					// An Integer would read as null here, hence the 8L values.
					return value instanceof Long l ? l : null;
				}

				@Override
				public Boolean getBool() {
					return value instanceof Boolean b ? b : null;
				}
			};
		}
	});

	private int errorCode(String password) {
		// Fails the test if no exception is thrown or its message is not a number.
		return Integer.parseInt(assertThrows(PasswordInsecureException.class, () -> check.checkPasswordSecurity("admin", password)).getMessage());
	}

	@Test
	void withoutComplexitySwitchedOnAnyPasswordPasses() {
		settings.put("emps.password.komplex.minChars", 8L);
		settings.put("emps.password.komplex.grossKlein", true);

		// Length and case rules are set, but without emps.password.komplex they do not apply.
		assertDoesNotThrow(() -> check.checkPasswordSecurity("admin", "a"));
	}

	@Test
	void tooShortPasswordIsRejectedWithTheMinimumLengthInItsCode() {
		settings.put("emps.password.komplex", true);
		settings.put("emps.password.komplex.minChars", 8L);

		int code = errorCode("abc1");

		// The minimum length sits in the top byte: 8 << 24 is 134217728, and it is combined with
		// the criterion bit, since << binds tighter than |.
		assertEquals(KomplexitaetsKriterium.ZU_KURZ.bitOrdinal() | 8 << 24, code);
		assertTrue(AdmileoPasswordCheck.getPasswordInsecureMessage(code, new Translator()).contains("mindestens 8 Zeichen"));
		// Exactly 8 characters meets the minimum.
		assertDoesNotThrow(() -> check.checkPasswordSecurity("admin", "abcdefg1"));
	}

	@Test
	void umlautsCountAsUpperAndLowerCaseLetters() {
		settings.put("emps.password.komplex", true);
		settings.put("emps.password.komplex.grossKlein", true);

		// Ä counts as upper case, so the only failure is the missing lower-case letter.
		assertEquals(KomplexitaetsKriterium.GROSS_KLEIN.bitOrdinal(), errorCode("ÄRGER"));
		// ä counts as lower case, so both cases are present.
		assertDoesNotThrow(() -> check.checkPasswordSecurity("admin", "äRGER"));
	}
}
