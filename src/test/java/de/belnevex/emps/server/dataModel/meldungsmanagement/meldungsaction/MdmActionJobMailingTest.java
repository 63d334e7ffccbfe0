/*
 * Checks the job-finished mail action: how the message is created from a job and its log files,
 * who its recipients are, and how `sendMdmEMail` builds and sends each open mail. The stubbed
 * server records every sent mail in `mails`, stores the attributes of a created object in
 * `angelegt`, and returns the shared `meldungsdaten` for any id. As a result, what
 * `createMdmMeldungsdaten` stores, such as the attachment paths, is what sending later reads.
 * Templates are looked up per language in two maps, and the send result is set through
 * `mailserverNimmtAn`.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.EMail;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.FreieTexte.FreieTexteTyp;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.meldungsmanagement.InformierenEnum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmXMeldungsdatenEmpfaengerPerson;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalter;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The mail that a server job sends when it has run (JobRunner with MdmActionJobMailing): its
 * subject and text come from the job's mail template in the recipient's language (an empty or
 * HTML-only text falls back to the system language, then to German), the job placeholders in them
 * are replaced by the values stored with the message, HTML is removed and a footer added; the log
 * files go along as attachments. Only recipient records still to be sent with a To address are
 * sent, and each records whether the mail went out.
 */
class MdmActionJobMailingTest {

	/**
	 * Checked in the German locale, as the program's dates, numbers and texts are German; restored
	 * afterwards.
	 */
	private static Locale localeVorher, anzeigeVorher, formatVorher;

	/**
	 * `Locale.setDefault(Locale)` also changes the DISPLAY and FORMAT defaults, so all three are
	 * saved first. `DateUtil.updateLocale` makes the date formatting follow the new default.
	 */
	@BeforeAll
	static void festeEinstellungen() {
		localeVorher = Locale.getDefault();
		anzeigeVorher = Locale.getDefault(Locale.Category.DISPLAY);
		formatVorher = Locale.getDefault(Locale.Category.FORMAT);
		Locale.setDefault(Locale.GERMANY);
		DateUtil.updateLocale();
	}

	@AfterAll
	static void einstellungenZurueck() {
		// Resets the general default first and then each category, since setting the general
		// default overwrites both categories.
		Locale.setDefault(localeVorher);
		Locale.setDefault(Locale.Category.DISPLAY, anzeigeVorher);
		Locale.setDefault(Locale.Category.FORMAT, formatVorher);
		DateUtil.updateLocale();
	}

	private final Sprachen deutsch = sprache(1, "de");
	private final Sprachen englisch = sprache(2, "en");

	/**
	 * One call to `EMail.send`, kept so the assertions can inspect the recipients, the subject,
	 * the text and the attachments.
	 */
	private record Mail(String an, String cc, String bcc, String betreff, String text, Collection<String> anhang) {
	}

	private final List<Mail> mails = new ArrayList<>();
	/**
	 * Value returned by every send. Setting it to false simulates a mail server that refuses the
	 * mail.
	 */
	private boolean mailserverNimmtAn = true;
	private final Map<String, Object> angelegt = new HashMap<>();
	/**
	 * Mutable, so the fallback test can switch to a language that has no templates.
	 */
	private Sprachen systemSprache = deutsch;

	private final DataServer server = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public List<Sprachen> getSprachenFreigegeben() {
			return List.of(deutsch, englisch);
		}

		@Override
		public Sprachen getSystemSprache() {
			return systemSprache;
		}

		// Only "ger" resolves, to German. This is the lookup the last template fallback uses.
		@Override
		public Sprachen getSpracheByIso2(String iso2) {
			return "ger".equals(iso2) ? deutsch : null;
		}

		@Override
		public TextTyp getTextTyp(String dateiEndung) {
			return null; // no word list: the translator keeps the German texts
		}

		@Override
		public EMail createEMail() {
			return new EMail() {
				@Override
				public boolean send(String to, String cc, String bcc, String betreff, String text, Collection<String> anhang) {
					mails.add(new Mail(to, cc, bcc, betreff, text, anhang));
					return mailserverNimmtAn;
				}
			};
		}

		// Keeps the attributes of the created message in `angelegt` and always returns id 42.
		// `getObject` then returns `meldungsdaten` for that id.
		@Override
		public long createObject(Class<? extends PersistentEMPSObject> type, Map<String, Object> attributes) {
			angelegt.putAll(attributes);
			return 42;
		}

		@Override
		public PersistentEMPSObject getObject(long id) {
			return meldungsdaten;
		}
	};

	/**
	 * Templates per language. A language with no entry returns null, which the action treats like
	 * an empty template.
	 */
	private final Map<ISprachen, String> betreffJeSprache = new HashMap<>();
	private final Map<ISprachen, String> textJeSprache = new HashMap<>();

	/**
	 * The job's own mail settings: To team, CC chef, no BCC, mailing active. These are the
	 * recipients unless the schedule names another address.
	 */
	private final StmJob job = new StmJob() {
		@Override
		public String getNameOfFreiTexteObject(ISprachen sprache, FreieTexteTyp freieTexteTyp) {
			return betreffJeSprache.get(sprache);
		}

		@Override
		public String getBeschreibungOfFreiTexteObject(ISprachen sprache, FreieTexteTyp freieTexteTyp) {
			return textJeSprache.get(sprache);
		}

		@Override
		public String getMailEmpfaenger() {
			return "team@firma.de";
		}

		@Override
		public String getMailCc() {
			return "chef@firma.de";
		}

		@Override
		public String getMailBcc() {
			return null;
		}

		@Override
		public boolean getMailAktiv() {
			return true;
		}
	};

	private final List<MdmMeldungsdatenEmpfaenger> empfaengerListe = new ArrayList<>();
	private final List<MdmMeldungsdatenPlatzhalter> platzhalterListe = new ArrayList<>();
	private final List<Object[]> angelegteEmpfaenger = new ArrayList<>();

	private final MdmMeldungsdaten meldungsdaten = new MdmMeldungsdaten() {
		@Override
		public List<MdmMeldungsdatenEmpfaenger> getAllMdmMeldungsdatenEmpfaenger() {
			return empfaengerListe;
		}

		@Override
		public List<MdmMeldungsdatenPlatzhalter> getAllMdmMeldungsdatenPlatzhalter() {
			return platzhalterListe;
		}

		// Reads back the attachment paths that message creation stored, so the mail's attachments
		// follow the `LOGFILE_NAMES` passed earlier.
		@Override
		public String getAnhaengePfade() {
			return (String) angelegt.get("anhaenge_pfade");
		}

		@Override
		public String getAdmileoSystemName() {
			return "Testsystem";
		}

		// Fixed timestamp that the footer prints in German date and time format, which is why the
		// locale is fixed.
		@Override
		public DateUtil getZeitstempel() {
			return new DateUtil(0, 5, 30, 14, 6, 3, 2024);
		}

		@Override
		public StmJob getStmJob() {
			return job;
		}

		// Records the flags and addresses of each recipient record. It returns null, because the
		// recipient test only inspects these values.
		@Override
		public MdmMeldungsdatenEmpfaenger createMdmMeldungsdatenEmpfaenger(boolean isEmailSenden, boolean isEmailErfolgreichVersendet, String an, String cc, String bcc) {
			angelegteEmpfaenger.add(new Object[] { isEmailSenden, isEmailErfolgreichVersendet, an, cc, bcc });
			return null;
		}

		@Override
		public DataServer getDataServer() {
			return server;
		}
	};

	private final MdmActionJobMailing mailing = new MdmActionJobMailing(server);

	/**
	 * The ISO-2 code is the same as ISO-1 here. German is therefore reached by the "ger" lookup
	 * only through `getSpracheByIso2`.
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
			public String getIso2() {
				return iso1;
			}

			@Override
			public String toString() {
				return iso1;
			}
		};
	}

	/** A recipient record; the mail's sent state is kept in versendet[0]. */
	private MdmMeldungsdatenEmpfaenger empfaenger(String an, boolean senden, Boolean[] versendet, MdmXMeldungsdatenEmpfaengerPerson... personen) {
		// The CC is fixed and the BCC is absent. The sent state lives in the caller's array, so it
		// can be read after the send.
		MdmMeldungsdatenEmpfaenger empfaenger = new MdmMeldungsdatenEmpfaenger() {
			@Override
			public String getEmpfaengerEmailAdressen() {
				return an;
			}

			@Override
			public String getCcEmailAdressen() {
				return "chef@firma.de";
			}

			@Override
			public String getBccEmailAdressen() {
				return null;
			}

			@Override
			public List<MdmXMeldungsdatenEmpfaengerPerson> getAllMdmXMeldungsdatenEmpfaengerPerson() {
				return List.of(personen);
			}

			@Override
			public boolean getIsEmailSenden() {
				return senden;
			}

			@Override
			public Boolean getIsEmailErfolgreichVersendet() {
				return versendet[0];
			}

			@Override
			public void setIsEmailErfolgreichVersendet(Boolean isEmailErfolgreichVersendet) {
				versendet[0] = isEmailErfolgreichVersendet;
			}

			@Override
			public DataServer getDataServer() {
				return server;
			}
		};
		empfaengerListe.add(empfaenger);
		return empfaenger;
	}

	/**
	 * Always a To person with no linked `Person`. Only its address and language matter.
	 */
	private static MdmXMeldungsdatenEmpfaengerPerson person(String email, Sprachen sprache) {
		return new MdmXMeldungsdatenEmpfaengerPerson() {
			@Override
			public InformierenEnum getInformierenEnum() {
				return InformierenEnum.EMPFAENGER;
			}

			@Override
			public String getEmpfaengerEmailAdresse() {
				return email;
			}

			@Override
			public Sprachen getSprache() {
				return sprache;
			}

			@Override
			public Person getPerson() {
				return null;
			}
		};
	}

	/**
	 * A stored placeholder value with a text, a number or neither. It never reports an error.
	 */
	private void platzhalter(MdmPlatzhalter platzhalter, String text, Long zahl) {
		platzhalterListe.add(new MdmMeldungsdatenPlatzhalter() {
			@Override
			public MdmPlatzhalter getPlatzhalterEnum() {
				return platzhalter;
			}

			@Override
			public String getText() {
				return text;
			}

			@Override
			public Long getZahl() {
				return zahl;
			}

			@Override
			public boolean getIsFehler() {
				return false;
			}
		});
	}

	/** Sets up the message as JobRunner does it for a job with two log files. */
	private void meldungFuerJob(String... logdateien) {
		// The job and the log file list must be added before `createMdmMeldungsdaten`, which takes
		// them from the collected message objects.
		mailing.addMeldungsobjekte(MdmActionJobMailing.JOB, job);
		mailing.addMeldungsobjekte(MdmActionJobMailing.LOGFILE_NAMES, List.of(logdateien));
		assertSame(meldungsdaten, mailing.createMdmMeldungsdaten());
		// The job is stored under "ste_job_id" among the attributes of the created object.
		assertSame(job, angelegt.get("ste_job_id"));
	}

	@Test
	void jobMailCarriesTheTemplateWithPlaceholdersReplacedWithoutHtmlAndWithFooterAndLogFiles() {
		meldungFuerJob("/log/import_20240306.log", "/log/import_20240306_fehler.log");
		betreffJeSprache.put(deutsch, "<b>Job %200$s: %201$s</b>");
		// `<br>` and the other tags are removed without leaving line breaks behind, so the parts
		// run together in the expected text.
		textJeSprache.put(deutsch, "<html><body>Dauer %203$s<br>Datei %204$s<br>Fortschritt %202$s<br>Sonst %999$s</body></html>");
		platzhalter(MdmPlatzhalter.STE_JOB_NAME, "Import", null);
		platzhalter(MdmPlatzhalter.STE_JOB_STATUS, "OK", null);
		// 3725 seconds are shown as 1:02:05, that is 1 hour, 2 minutes and 5 seconds.
		platzhalter(MdmPlatzhalter.STE_JOB_DAUER, null, 3725L);
		platzhalter(MdmPlatzhalter.STE_JOB_AUSGABEDATEI, null, null);
		Boolean[] versendet = { false };
		empfaenger("team@firma.de; admin@firma.de", true, versendet);

		assertTrue(mailing.sendMdmEMail(meldungsdaten));

		assertEquals(1, mails.size());
		Mail mail = mails.get(0);
		assertEquals("Job Import: OK", mail.betreff());
		// The output file placeholder was stored with neither text nor number and shows its braced
		// label. The progress placeholder has no stored value and shows a fixed text. The unknown
		// `%999$s` stays as written. A blank line, the automatic-mail note, the system name and
		// the timestamp follow.
		assertEquals("Dauer 1:02:05Datei {%Ausgabedatei des Jobs%}Fortschritt Statustext ist nicht bekanntSonst %999$s\n\n"
				+ "Dies ist eine automatisch generierte E-Mail!\n\n"
				+ "admileo-System: Testsystem\n"
				+ "Datum: 06.03.24, Uhrzeit: 14:30:05", mail.text());
		assertEquals(List.of("/log/import_20240306.log", "/log/import_20240306_fehler.log"), List.copyOf(mail.anhang()));
		assertEquals("chef@firma.de", mail.cc());
		// The successful send is written back to the record.
		assertTrue(versendet[0]);
	}

	@Test
	void onlyRecordsStillToBeSentWithAToAddressAreSentAndARefusedMailIsReported() {
		meldungFuerJob("/log/a.log");
		betreffJeSprache.put(deutsch, "Job");
		textJeSprache.put(deutsch, "Text");
		// Four records: one already sent, one not to be sent, one whose only To address is
		// invalid, and one open. Only the last one is mailed.
		Boolean[] schonVersendet = { true };
		Boolean[] nichtZuSenden = { false };
		Boolean[] ohneAdresse = { false };
		Boolean[] offen = { false };
		empfaenger("a@firma.de", true, schonVersendet);
		empfaenger("b@firma.de", false, nichtZuSenden);
		empfaenger("keine-adresse", true, ohneAdresse);
		empfaenger("d@firma.de", true, offen);
		// The server refuses the mail, so the open record stays unsent and `sendMdmEMail` reports
		// false.
		mailserverNimmtAn = false;

		assertFalse(mailing.sendMdmEMail(meldungsdaten));

		assertEquals(1, mails.size());
		assertEquals("d@firma.de", mails.get(0).an());
		assertFalse(offen[0]);
		assertTrue(schonVersendet[0]);
		assertFalse(nichtZuSenden[0]);
		assertFalse(ohneAdresse[0]);
	}

	@Test
	void templateFallsBackFromTheRecipientsLanguageToTheSystemLanguageThenToGerman() {
		meldungFuerJob("/log/a.log");
		// French has no templates. The English subject holds only HTML and is empty once the tags
		// are removed, so the subject passes French and falls back to German. The English text is
		// used as it is.
		systemSprache = sprache(3, "fr");
		betreffJeSprache.put(englisch, "<p></p>");
		betreffJeSprache.put(deutsch, "Job beendet");
		textJeSprache.put(englisch, "Job finished");
		// No typed-in To address, so the To person's address and its English language decide the
		// mail.
		empfaenger(null, true, new Boolean[] { false }, person("jane@firma.de", englisch));

		assertTrue(mailing.sendMdmEMail(meldungsdaten));

		assertEquals("Job beendet", mails.get(0).betreff());
		assertTrue(mails.get(0).text().startsWith("Job finished\n\n"), mails.get(0).text());
	}

	@Test
	void recipientsAreTheJobsMailAddressesUnlessTheScheduleNamesAnotherAddress() {
		meldungFuerJob("/log/a.log");

		// The first call uses the job's addresses. The second runs after a schedule address is set
		// and replaces only the To address, so the job's CC stays. Each record starts flagged to
		// send and not yet sent.
		mailing.createMdmEmpfaenger(meldungsdaten);
		mailing.addMeldungsobjekte(MdmActionJobMailing.ALTERNATIVE_MAIL, "bereitschaft@firma.de");
		mailing.createMdmEmpfaenger(meldungsdaten);

		assertEquals(List.of(true, false, "team@firma.de", "chef@firma.de"), Arrays.asList(angelegteEmpfaenger.get(0)).subList(0, 4));
		assertEquals(List.of(true, false, "bereitschaft@firma.de", "chef@firma.de"), Arrays.asList(angelegteEmpfaenger.get(1)).subList(0, 4));
	}
}
