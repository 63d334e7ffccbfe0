/*
 * Checks two parts of the shared message-action base: who is added as a recipient, and how a
 * text's placeholders are shown for one reader. `createMdmEmpfaenger` reads the configuration and
 * the object the message is about through the overridden hooks. For each rule it searches the
 * object's role assignments, walks up through `getParentRollenHolder`, and hands each found person
 * to `createEmpfaengerCcOrBcc`, which is stubbed to record a "person:informieren" string.
 * `makeViewOfText` is called directly with a reader and the stored placeholders.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.meldungsmanagement.IEmpfaengerObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.InformierenEnum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmXMeldungsdatenEmpfaengerPerson;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import org.junit.jupiter.api.Test;

/**
 * Two rules that every message action of the message management (MDM) shares:
 * <ul>
 * <li>who gets a message: the configured addresses, the affected person (as configured, flagged
 * "affected") and the trigger (flagged "trigger"), and for each recipient rule of the
 * configuration the persons found from the message's object: holders of the company or system role
 * on the object, else the alternative recipient, else the same search one level up (team →
 * department, work package → project element); a system role the object cannot carry finds
 * nobody; on a work package the work package responsible right gives its responsible person;</li>
 * <li>how the placeholders of a text are shown for a recipient (the salutation by gender, a
 * placeholder whose display fails stays as it is).</li>
 * </ul>
 */
class MdmActionAbstractTest {

	/**
	 * Returns no enabled languages, no system language and no text type, so the action runs with
	 * no language data at all. Only the other hooks supply input.
	 */
	private final DataServer server = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public List<Sprachen> getSprachenFreigegeben() {
			return List.of();
		}

		@Override
		public Sprachen getSystemSprache() {
			return null;
		}

		@Override
		public Sprachen getSpracheByIso2(String iso2) {
			return null;
		}

		@Override
		public TextTyp getTextTyp(String dateiEndung) {
			return null;
		}
	};

	/**
	 * Recipient rules returned by the configuration. The defaults send the affected person to CC
	 * and the trigger to BCC, which is what the first test expects.
	 */
	private final List<IEmpfaengerObject> regeln = new ArrayList<>();
	private InformierenEnum betroffenePersonInformieren = InformierenEnum.CC;
	private InformierenEnum ausloeserInformieren = InformierenEnum.BCC;

	/**
	 * Fixed To, CC and BCC addresses. The first test expects them passed on unchanged and in that
	 * order when the recipient record is created.
	 */
	private final MdmMeldungskonfigurationsdaten konfiguration = new MdmMeldungskonfigurationsdaten() {
		@Override
		public String getEmpfaengerEmailAdressen() {
			return "leitung@firma.de";
		}

		@Override
		public String getCcEmailAdressen() {
			return "cc@firma.de";
		}

		@Override
		public String getBccEmailAdressen() {
			return "bcc@firma.de";
		}

		@Override
		public InformierenEnum getBetroffenePersonInformierenEnum() {
			return betroffenePersonInformieren;
		}

		@Override
		public InformierenEnum getAusloeserInformierenEnum() {
			return ausloeserInformieren;
		}

		@Override
		public List<? extends IEmpfaengerObject> getAllEmpfaengerObjectOfType() {
			return regeln;
		}
	};

	/** The recipients added to the message, as "person:informieren", with "+betroffen"/"+ausloeser". */
	private final List<String> empfaenger = new ArrayList<>();
	/**
	 * Collects the To, CC and BCC strings given to each created recipient record. `empfaengerFuer`
	 * does not clear it.
	 */
	private final List<String> adressen = new ArrayList<>();
	private Person betroffenePerson;
	private Person ausloeser;

	/**
	 * Records each recipient instead of storing it. `createEmpfaengerCcOrBcc` returns null, so
	 * these tests cover only who is added, not the link object.
	 */
	private final MdmMeldungsdaten meldungsdaten = new MdmMeldungsdaten() {
		@Override
		public Person getPerson_2() {
			return betroffenePerson;
		}

		@Override
		public Person getAusloeser() {
			return ausloeser;
		}

		@Override
		public MdmMeldungsdatenEmpfaenger createMdmMeldungsdatenEmpfaenger(boolean isEmailSenden, boolean isEmailErfolgreichVersendet, String an, String cc, String bcc) {
			adressen.addAll(Arrays.asList(an, cc, bcc));
			return new MdmMeldungsdatenEmpfaenger() {
				@Override
				public MdmXMeldungsdatenEmpfaengerPerson createEmpfaengerCcOrBcc(Person person, InformierenEnum informieren, boolean isBetroffenePerson, boolean isAusloeser) {
					empfaenger.add(person + ":" + informieren + (isBetroffenePerson ? "+betroffen" : "") + (isAusloeser ? "+ausloeser" : ""));
					return null;
				}
			};
		}
	};

	/**
	 * The object the message is about. It holds a single entry for each `empfaengerFuer` call.
	 */
	private final List<PersistentEMPSObject> aufrufobjekte = new ArrayList<>();

	/**
	 * Only the action type, the configuration and the objects feed `createMdmEmpfaenger`; the
	 * other hooks are empty stubs.
	 */
	private final MdmActionAbstract<MdmMeldungskonfigurationsdaten> aktion = new MdmActionAbstract<>(server) {
		@Override
		public MdmActionType getMdmActionType() {
			return MdmActionType.RESSOURCEN_INFORMATION;
		}

		@Override
		public MdmMeldungskonfigurationsdaten getMeldungskonfigurationsdaten(MdmMeldungsdaten mdmMeldungsdaten) {
			return konfiguration;
		}

		@Override
		public List<PersistentEMPSObject> getAufrufobjekte(MdmMeldungsdaten mdmMeldungsdaten) {
			return aufrufobjekte;
		}

		@Override
		public void addMeldungsobjekte(int key, Object object) {
		}

		@Override
		public MdmMeldungsdaten createMdmMeldungsdaten() {
			return null;
		}

		@Override
		public void createMeldungskonfigurationsdaten(MdmActionTempObject mdmActionTempObject) {
		}

		@Override
		public void editMeldungskonfigurationsdaten(MdmMeldungskonfigurationsdaten object, MdmActionTempObject mdmActionTempObject) {
		}

		@Override
		public void fillMdmActionTempObject(MdmActionTempObject mdmActionTempObject, MdmMeldungskonfigurationsdaten object) {
		}

		@Override
		public List<? extends PersistentEMPSObject> getMeldungskonfigurationsdatenList() {
			return List.of();
		}
	};

	/**
	 * Both company roles are built on this one system role. A rule on the system role therefore
	 * matches holders of either company role, while a rule on one company role does not match the
	 * other.
	 */
	private final Systemrolle ogmRolle = systemrolle(500, SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE);
	private final Firmenrolle teamleitung = firmenrolle(501, ogmRolle);
	private final Firmenrolle stellvertretung = firmenrolle(502, ogmRolle);

	/**
	 * The "p" + id form gives the recorded strings such as "p10:CC".
	 */
	private static Person person(long id) {
		return new Person() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public String toString() {
				return "p" + id;
			}
		};
	}

	private static Systemrolle systemrolle(long id, SystemrollenTyp typ) {
		return new Systemrolle() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public SystemrollenTyp getSystemrollenTypEnum() {
				return typ;
			}
		};
	}

	private static Firmenrolle firmenrolle(long id, Systemrolle systemrolle) {
		return new Firmenrolle() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public Systemrolle getSystemrolle() {
				return systemrolle;
			}
		};
	}

	/**
	 * Assigns a company role to a person through a team-role link object. Only the person and the
	 * role are readable.
	 */
	private static Rollenzuweisung zuweisung(Firmenrolle rolle, Person person) {
		return new XTeamFirmenrollePerson() {
			@Override
			public Person getPerson_2() {
				return person;
			}

			@Override
			public Firmenrolle getFirmenrolle() {
				return rolle;
			}
		};
	}

	/** A team (or department) of the organisation, with its role assignments and its parent. */
	private static Team team(long id, Team parent, Rollenzuweisung... zuweisungen) {
		// Allows only the organisation structure-element system role, so a rule with any other
		// system role type finds nobody on a team.
		return new Team() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public List<Rollenzuweisung> getAllZuweisungen() {
				return List.of(zuweisungen);
			}

			@Override
			public IRollenHolder getParentRollenHolder() {
				return parent;
			}

			@Override
			public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
				return List.of(SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE);
			}
		};
	}

	/**
	 * Adds one recipient rule. The recipient and the alternative may each be a role or a person,
	 * and `informieren` decides whether the found persons go to To, CC or BCC.
	 */
	private void regel(PersistentAdmileoObject empfaenger, PersistentAdmileoObject alternativ, InformierenEnum informieren) {
		regeln.add(new MdmMeldungskonfigurationsdatenEmpfaenger() {
			@Override
			public PersistentAdmileoObject getEmpfaenger() {
				return empfaenger;
			}

			@Override
			public PersistentAdmileoObject getEmpfaengerAlternativ() {
				return alternativ;
			}

			@Override
			public InformierenEnum getInformierenEnum() {
				return informieren;
			}
		});
	}

	/**
	 * Clears the previous run, lets the action search from just this object, and returns a sorted
	 * set, so the assertions ignore the order in which recipients are found.
	 */
	private TreeSet<String> empfaengerFuer(PersistentEMPSObject aufrufobjekt) {
		empfaenger.clear();
		aufrufobjekte.clear();
		aufrufobjekte.add(aufrufobjekt);
		aktion.createMdmEmpfaenger(meldungsdaten);
		return new TreeSet<>(empfaenger);
	}

	private static TreeSet<String> menge(String... werte) {
		return new TreeSet<>(List.of(werte));
	}

	@Test
	void configuredAddressesAffectedPersonAndTriggerAreRecipients() {
		// No rules are set here, so the only recipients are the two flagged persons, each with the
		// configured `InformierenEnum`: affected in CC, trigger in BCC.
		betroffenePerson = person(1);
		ausloeser = person(2);

		aktion.createMdmEmpfaenger(meldungsdaten);

		assertEquals(List.of("leitung@firma.de", "cc@firma.de", "bcc@firma.de"), adressen);
		assertEquals(List.of("p1:CC+betroffen", "p2:BCC+ausloeser"), empfaenger);
	}

	@Test
	void companyRoleFindsItsHoldersOnTheObjectElseOneLevelUp() {
		Person leiterAbteilung = person(10);
		Person leiterTeam = person(11);
		Person kollege = person(12);
		Team abteilung = team(100, null, zuweisung(teamleitung, leiterAbteilung));
		regel(teamleitung, null, InformierenEnum.EMPFAENGER);

		// Team 101 has its own team lead p11, so the search stops there; the deputy p12 holds the
		// other company role and is not matched. Team 102 has no team lead, so the department's
		// holder p10 is found one level up.
		assertEquals(menge("p11:EMPFAENGER"), empfaengerFuer(team(101, abteilung, zuweisung(teamleitung, leiterTeam), zuweisung(stellvertretung, kollege))));
		assertEquals(menge("p10:EMPFAENGER"), empfaengerFuer(team(102, abteilung, zuweisung(stellvertretung, kollege))));
	}

	@Test
	void alternativeRoleIsTriedOnTheSameLevelButAnAlternativePersonOnlyAtTheTop() {
		Person leiterAbteilung = person(10);
		Person vertreter = person(12);
		Person ersatz = person(13);
		Team abteilung = team(100, null, zuweisung(teamleitung, leiterAbteilung));
		Team teamOhneLeitung = team(101, abteilung, zuweisung(stellvertretung, vertreter));

		// The alternative role is tried on the same team before moving up, so deputy p12 wins over
		// the department's team lead p10.
		regel(teamleitung, stellvertretung, InformierenEnum.CC);
		assertEquals(menge("p12:CC"), empfaengerFuer(teamOhneLeitung));

		regeln.clear();
		regel(teamleitung, ersatz, InformierenEnum.CC);
		assertEquals(menge("p10:CC"), empfaengerFuer(teamOhneLeitung), "the department's holder comes before the alternative person");
		// Team 103 has no assignments and no parent, so the search has nowhere to go and falls
		// back to the alternative person p13.
		assertEquals(menge("p13:CC"), empfaengerFuer(team(103, null)), "without a parent the alternative person is taken");
	}

	@Test
	void systemRoleTheObjectCannotCarryFindsNobody() {
		Person leiter = person(10);
		Team abteilung = team(100, null, zuweisung(teamleitung, leiter));
		// The team cannot carry this system role type, so the rule finds nobody, and its
		// alternative person p13 is not used either. Only the second rule adds anyone.
		regel(systemrolle(600, SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE), person(13), InformierenEnum.EMPFAENGER);
		regel(ogmRolle, null, InformierenEnum.BCC);

		// Team 101 has no assignments of its own. The structure-element role is found on
		// department 100 through the company role built on it, giving p10.
		assertEquals(menge("p10:BCC"), empfaengerFuer(team(101, abteilung)));
	}

	@Test
	void onAWorkPackageTheResponsibleRightGivesItsResponsiblePersonOtherRolesGoToTheProjectElement() {
		Person apVerantwortlicher = person(20);
		Person projektleiter = person(21);
		// A project element with no parent. Its project lead holds the team-lead company role,
		// which the work package's rules reach through `getProjektElement`.
		ProjektElement projekt = new ProjektElement() {
			@Override
			public List<Rollenzuweisung> getAllZuweisungen() {
				return List.of(zuweisung(teamleitung, projektleiter));
			}

			@Override
			public IRollenHolder getParentRollenHolder() {
				return null;
			}

			@Override
			public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
				return List.of(SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE, SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER);
			}
		};
		Arbeitspaket arbeitspaket = new Arbeitspaket() {
			@Override
			public Person getAPVerantwortlicher() {
				return apVerantwortlicher;
			}

			@Override
			public ProjektElement getProjektElement() {
				return projekt;
			}

			@Override
			public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
				return List.of(SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE, SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER);
			}
		};
		// The work package responsible rule yields `getAPVerantwortlicher`, p20. The other two
		// rules go on to the project element and both match p21, who is therefore recorded twice
		// with different `InformierenEnum` values.
		regel(systemrolle(700, SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER), null, InformierenEnum.EMPFAENGER);
		regel(teamleitung, null, InformierenEnum.CC);
		regel(ogmRolle, null, InformierenEnum.BCC);

		assertEquals(menge("p20:EMPFAENGER", "p21:CC", "p21:BCC"), empfaengerFuer(arbeitspaket));
	}

	/**
	 * A reader with only gender, surname and a null language. Gender null means unknown.
	 */
	private MdmMeldungsdatenEmpfaenger leser(Boolean isMale, String nachname) {
		return new MdmMeldungsdatenEmpfaenger() {
			@Override
			public Boolean getIsMale() {
				return isMale;
			}

			@Override
			public String getSurname() {
				return nachname;
			}

			@Override
			public Sprachen getSprache() {
				return null;
			}
		};
	}

	@Test
	void salutationFollowsTheRecipientsGenderAndAFailingPlaceholderStaysInTheText() {
		// `%2$s` is the salutation, and `%409$s` is the stored placeholder whose display fails.
		String text = "%2$s,\nneue Ressource fuer %409$s.";
		// Throws as soon as its error flag is read. The assertions show that this does not abort
		// the text; `%409$s` is left unchanged.
		MdmMeldungsdatenPlatzhalter kaputt = new MdmMeldungsdatenPlatzhalter() {
			@Override
			public MdmPlatzhalter getPlatzhalterEnum() {
				return MdmPlatzhalter.PROJEKT_AP_NUMMER;
			}

			@Override
			public boolean getIsFehler() {
				throw new IllegalStateException("Wert nicht lesbar");
			}
		};
		List<MdmMeldungsdatenPlatzhalter> gespeichert = List.of(kaputt);

		// Male reader with surname gives "Herr" and the name, female gives "Frau" and the name,
		// and unknown gender gives the general plural salutation.
		assertEquals("Sehr geehrter Herr Muster,\nneue Ressource fuer %409$s.", aktion.makeViewOfText(text, leser(true, "Muster"), gespeichert));
		assertEquals("Sehr geehrte Frau Beispiel,\nneue Ressource fuer %409$s.", aktion.makeViewOfText(text, leser(false, "Beispiel"), gespeichert));
		assertEquals("Sehr geehrte Damen und Herren,\nneue Ressource fuer %409$s.", aktion.makeViewOfText(text, leser(null, null), gespeichert));
		// A null text gives null instead of an empty string.
		assertNull(aktion.makeViewOfText(null, leser(true, "Muster"), Collections.emptyList()));
	}
}
