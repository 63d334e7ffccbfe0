/*
 * Checks how a recipient record of the message management turns its typed-in addresses and linked
 * persons into the To, CC and BCC lists used for sending, and which language the mail gets. The
 * record and its persons are anonymous subclasses that read the test's mutable fields, so each
 * test sets `an`, `cc`, `bcc` and `personen` before it calls the `...ReadyForSending` methods or
 * `getSprache`. A sent list is compared as a set, after splitting it on commas.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;

import org.junit.jupiter.api.Test;

/**
 * The addresses and the language of one mail of the message management (MDM), as the sending
 * takes them from a recipient record: the typed-in addresses (separated by ',' or ';') and those of
 * the linked persons are merged, trimmed and checked, invalid ones dropped; CC leaves out the To
 * addresses and BCC the To and CC addresses, so nobody gets the mail twice. The mail is written in
 * the language of the To persons when they share one, else in the system language.
 */
class MdmMeldungsdatenEmpfaengerTest {

	/**
	 * Three distinct languages, with the system language kept apart from both person languages, so
	 * that `assertSame` shows whether the result came from the To persons or from the fallback.
	 */
	private final Sprachen deutsch = sprache(1, "de");
	private final Sprachen englisch = sprache(2, "en");
	private final Sprachen systemSprache = sprache(3, "fr");

	/**
	 * Runs without a database, and only the system language is overridden, which is the fallback
	 * `getSprache` uses when the To persons disagree.
	 */
	private final DataServer server = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public Sprachen getSystemSprache() {
			return systemSprache;
		}
	};

	/**
	 * Left null unless a test sets them, so a test that never sets `cc` or `bcc` sees those fields
	 * as absent.
	 */
	private String an;
	private String cc;
	private String bcc;
	private final List<MdmXMeldungsdatenEmpfaengerPerson> personen = new ArrayList<>();

	/**
	 * Only the getters that the sending logic reads are overridden, and each returns the current
	 * test field, so changes made after construction still count.
	 */
	private final MdmMeldungsdatenEmpfaenger empfaenger = new MdmMeldungsdatenEmpfaenger() {
		@Override
		public String getEmpfaengerEmailAdressen() {
			return an;
		}

		@Override
		public String getCcEmailAdressen() {
			return cc;
		}

		@Override
		public String getBccEmailAdressen() {
			return bcc;
		}

		@Override
		public List<MdmXMeldungsdatenEmpfaengerPerson> getAllMdmXMeldungsdatenEmpfaengerPerson() {
			return personen;
		}

		@Override
		public DataServer getDataServer() {
			return server;
		}
	};

	/**
	 * `toString` returns the ISO code, so a failing `assertSame` prints "en" or "fr" instead of an
	 * object id.
	 */
	private static Sprachen sprache(long id, String iso1) {
		return new Sprachen() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public String getIso1() {
				return iso1;
			}

			@Override
			public String toString() {
				return iso1;
			}
		};
	}

	/**
	 * Appends a linked person. The `InformierenEnum` decides whether the person's address joins
	 * To, CC or BCC, and only To persons take part in choosing the language.
	 */
	private void person(InformierenEnum informieren, String email, Sprachen sprache) {
		personen.add(new MdmXMeldungsdatenEmpfaengerPerson() {
			@Override
			public InformierenEnum getInformierenEnum() {
				return informieren;
			}

			@Override
			public String getEmpfaengerEmailAdresse() {
				return email;
			}

			@Override
			public Sprachen getSprache() {
				return sprache;
			}
		});
	}

	/**
	 * `Set.of` throws on duplicate elements, so this conversion also fails the test if a sent list
	 * repeats an address. A null list stays null, for the case where nothing valid is left.
	 */
	private static Set<String> adressen(String liste) {
		return liste == null ? null : Set.of(liste.split(","));
	}

	@Test
	void toAddressesMergeTypedInAndPersonAddressesAndDropInvalidOnes() {
		an = " a@firma.de; b@firma.de,keine-adresse , ";
		person(InformierenEnum.EMPFAENGER, "p@firma.de", deutsch);
		person(InformierenEnum.CC, "c@firma.de", deutsch);

		assertEquals(Set.of("a@firma.de", "b@firma.de", "p@firma.de"), adressen(empfaenger.getEmpfaengerEmailAdressenReadyForSending()));
		assertEquals(Set.of("c@firma.de"), adressen(empfaenger.getCcEmailAdressenReadyForSending()));
	}

	@Test
	void ccLeavesOutToAddressesAndBccLeavesOutToAndCcAddresses() {
		an = "a@firma.de";
		cc = "a@firma.de;c@firma.de";
		bcc = "a@firma.de,c@firma.de,d@firma.de";
		person(InformierenEnum.BCC, "e@firma.de", deutsch);

		assertEquals(Set.of("c@firma.de"), adressen(empfaenger.getCcEmailAdressenReadyForSending()));
		assertEquals(Set.of("d@firma.de", "e@firma.de"), adressen(empfaenger.getBccEmailAdressenReadyForSending()));
	}

	@Test
	void withoutToAddressesBccStillLeavesOutCcAndNothingValidGivesNull() {
		an = "keine-adresse";
		cc = "c@firma.de";
		bcc = "c@firma.de, d@firma.de";

		assertNull(empfaenger.getEmpfaengerEmailAdressenReadyForSending());
		assertEquals(Set.of("d@firma.de"), adressen(empfaenger.getBccEmailAdressenReadyForSending()));
	}

	@Test
	void mailLanguageIsThatOfTheToPersonsWhenTheyAgreeElseTheSystemLanguage() {
		// The person list grows through this test, so each later assertion also sees the persons
		// added before it.
		person(InformierenEnum.EMPFAENGER, "p@firma.de", englisch);
		person(InformierenEnum.CC, "c@firma.de", deutsch);
		assertSame(englisch, empfaenger.getSprache(), "the single To person, CC persons don't count");

		person(InformierenEnum.EMPFAENGER, "q@firma.de", englisch);
		assertSame(englisch, empfaenger.getSprache(), "two To persons of one language");

		// With To persons in English, English and German, there is no common language, so the
		// system language is used.
		person(InformierenEnum.EMPFAENGER, "r@firma.de", deutsch);
		assertSame(systemSprache, empfaenger.getSprache(), "To persons of different languages");
	}
}
