/*
 * Imports project structure data from a semicolon-separated .DAT file into the project model, one
 * line per project structure element. importData first sets run-wide state through initPlanKonto
 * and initFremdSystemMapping. It then fills the per-line fields for each line and, when the status
 * code is known, calls createDataForLine. That method opens or updates elements (building missing
 * path segments through createProject, assigning leader roles and default work packages), closes
 * them, or removes them through deleteProjectElement. Each creation or deletion on the data server
 * is followed by a polling loop that shares the counter field and pauses at most 499 times for 25
 * ms.
 */
package de.belnevex.emps.server.jobs.fim.sbs.projekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ImportFremdsysteme;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FremdSystemMapping;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.Planungsmethode;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse dient zum Importieren von Projektdaten.
 */
public class ImportSbsProjekte extends ImportFremdsysteme {

	private static final Logger log = LoggerFactory.getLogger(ImportSbsProjekte.class);

	/**
	 * Status codes expected in the STATUS column; importData maps each one to the mode constant of
	 * the same meaning below.
	 */
	public static final String UPDATE_KEY = "UPD";
	public static final String OPEN_KEY = "INS";
	public static final String CLOSE_KEY = "ERL";
	public static final String DELETE_KEY = "DEL";

	public static final int UPDATE_MODE = 1;
	public static final int OPEN_MODE = 2;
	public static final int CLOSE_MODE = 3;
	public static final int DELETE_MODE = 4;

	/**
	 * Zero-based column indices into a split line; columns 1 and 7 are never read.
	 */
	public static final int IDENTIFIER = 0;
	public static final int STATUS = 2;
	public static final int BEZAUF = 3;
	public static final int BEZ = 4;
	public static final int PLAN = 5;
	public static final int INT_IDENTIFIER = 6;
	public static final int INT_DECK = 8;
	public static final int PL = 9;
	public static final int WAEHRUNG = 10;


	/**
	 * Built lazily by initFremdSystemMapping, keyed by each mapping's value.
	 */
	private HashMap<String, AbwesenheitsartAnTag> fremdSystemMapping;

	/**
	 * Per-line state: importData overwrites these fields for every line before createDataForLine
	 * reads them, so they hold nothing across lines.
	 */
	private String[] lineArray;

	private String projektNummer;
	private Integer status;
	private String projektName;
	private Double plan;

	private String internPsId;
	private double internPlan;

	private Person verantwortlicher;
	private Waehrung waehrung;
	private String internRootPsElementName;

	private Double stundensatz;

	/**
	 * Run-wide state set once by initPlanKonto before the first line is read.
	 */
	private List<KontoElement> kontoList;
	private String projektNameUnterstesPsElements;

	private Activity leistungsart;
	private KontoElement konto;
	private Geschaeftsbereich theGeschaeftsbereich;
	private Location theLocation;
	/**
	 * Limit for every polling loop: counter starts at 1 and the loop stops at 500, so it sleeps at
	 * most 499 times (about 12.5 s).
	 */
	int maxCount = 500;
	/**
	 * Shared by all polling loops, each of which resets it to 1 before waiting.
	 */
	private int counter = 1;

	public ImportSbsProjekte(DataServer dataServer) throws ImportExportFremdsystemeException {
		super(dataServer);

	}

	public ImportSbsProjekte(String server, int port, String benuzername, String passwort) throws ImportExportFremdsystemeException {
		super(server, port, benuzername, passwort);
	}

	/**
	 * On the first call, loads every FremdSystemMapping and maps its value to the object fetched
	 * by its object id; later calls return the cached map unchanged.
	 */
	private HashMap<String, AbwesenheitsartAnTag> initFremdSystemMapping() {
		if (fremdSystemMapping == null) {

			fremdSystemMapping = new HashMap<String, AbwesenheitsartAnTag>();
			List<FremdSystemMapping> allFremdsystemMappingObjects = aDataServer.getAllFremdSystemMapping();

			for (FremdSystemMapping entry : allFremdsystemMappingObjects) {
				fremdSystemMapping.put(entry.getWert(), (AbwesenheitsartAnTag) aDataServer.getObject(entry.getObjectId()));
			}

		}

		return fremdSystemMapping;
	}

	/**
	 * Reads the file line by line, derives the per-line fields and dispatches each line with a
	 * known status to createDataForLine, updating the job's progress as it goes.
	 */
	@Override
	public boolean importData(String dateipfad, String dateiname, StmJob stmJob) throws ImportExportFremdsystemeException {
		log.info("JOB --==-- {} start", getClass().getCanonicalName());

		setZeilenAnz(0l);
		setAnzLoggs(0l);

		// Must run before the loop, because createProject and createDataForLine read theLocation
		// and theGeschaeftsbereich set here.
		initPlanKonto();

		initFremdSystemMapping();

		int i = 0;
		int j = 0;
		int theFertigstellungsGrad = 0;
		int theFertigstellungsGradAlt = 0;

		String zeile;
		Integer theAnzahlZeilen;

		try {
			// The extension is appended here, so callers pass the file name without ".DAT".
			oeffneDatei(dateipfad, dateiname + ".DAT");
			theAnzahlZeilen = getAnzahlZeilen();
		} catch (IOException e) {
			log.error("Fehler: {}", e.getMessage());
			throw new ImportExportFremdsystemeException(e);
		}

		try {

			// Integer division: 1000 lines give 10, while fewer than 100 lines give 0, which makes
			// the progress check below fire on nearly every line.
			int theCountPerPercent = theAnzahlZeilen / 100;

			if (stmJob != null) {
				stmJob.setFortschrittText(dateiname);
			}

			// The first line is read and discarded, so it is never imported.
			zeile = zeileLesen();

			while ((zeile = zeileLesen()) != null) {

				log.info(zeile);

				// String.split drops trailing empty fields, so "4711;x;INS;;" yields only three
				// entries; getValue returns "" for the missing columns instead of failing.
				lineArray = zeile.split(";");

				projektNummer = getValue(lineArray, IDENTIFIER);
				projektName = getValue(lineArray, BEZAUF);
				projektNameUnterstesPsElements = getValue(lineArray, BEZ);

				internPsId = getValue(lineArray, INT_IDENTIFIER);

				internRootPsElementName = null;
				if (internPsId != null && !internPsId.equals("")) {
					int punktIndex = internPsId.indexOf(".");
					// Only the first segment is kept: "4711.20.3" gives "4711", and an id without
					// a dot is used whole.
					internRootPsElementName = punktIndex >= 0 ? internPsId.substring(0, punktIndex) : internPsId;
				}

				// Status codes are compared case-insensitively. An unknown or empty code leaves
				// status null, and such a line is skipped.
				status = null;
				String theStatus = getValue(lineArray, STATUS);

				if (theStatus.equalsIgnoreCase(CLOSE_KEY)) {
					status = CLOSE_MODE;
				}
				if (theStatus.equalsIgnoreCase(OPEN_KEY)) {
					status = OPEN_MODE;
				}
				if (theStatus.equalsIgnoreCase(DELETE_KEY)) {
					status = DELETE_MODE;
				}
				if (theStatus.equalsIgnoreCase(UPDATE_KEY)) {
					status = UPDATE_MODE;
				}

				plan = 0.0;
				if (!getValue(lineArray, PLAN).isEmpty()) {
					// A decimal comma is turned into a point, so "1234,5" becomes 1234.5; a value
					// that still fails to parse throws and aborts the whole import through the
					// outer catch.
					plan = Double.valueOf(lineArray[PLAN].replace(",", "."));
				}

				internPlan = 0.0;
				if (!getValue(lineArray, INT_DECK).isEmpty()) {
					internPlan = Double.valueOf(lineArray[INT_DECK].replace(",", "."));
				}

				verantwortlicher = null;
				String personalnummer = getValue(lineArray, PL);
				if (personalnummer != null && personalnummer != "") {
					try {
						if (personalnummer.length() > 0) {
							// A personnel number that is not a valid long is logged and ignored,
							// leaving verantwortlicher null for this line.
							long personalnummerAsLong = Long.parseLong(personalnummer);
							verantwortlicher = aDataServer.getPerson(personalnummerAsLong);
						}
					} catch (RuntimeException e) {
						log.error("Caught Exception",  e);
					}
				}

				waehrung = aDataServer.getWaehrungByKuerzel(getValue(lineArray, WAEHRUNG));

				// Lines with an unrecognised status are still counted and logged, but change
				// nothing.
				if (status != null) {
					createDataForLine();
				}

				// With 1000 lines the first update happens once j reaches 11; after the reset j
				// restarts at 1, so updates follow every 11 lines.
				if (j > theCountPerPercent) {
					theFertigstellungsGradAlt = theFertigstellungsGrad;
					theFertigstellungsGrad = getFertigstellungsgrad(i, theAnzahlZeilen);
					setFertigstellungsgrad(theFertigstellungsGrad, theFertigstellungsGradAlt, stmJob);
					j = 0;
				}

				i++;
				j++;
				setZeilenAnz(i);
			}
			schliesseDatei();
			log.info("fertig");

		} catch (Exception e) {
			log.error("Schwerer Fehler in Zeile {}. Import wurde abgebrochen! Fehler: {}", getZeileAnz(), e.getMessage());
			throw new ImportExportFremdsystemeException(e);
		}

		log.info("JOB --==-- {} end", getClass().getCanonicalName());
		return false;
	}

	/**
	 * Only called with a non-null status, since the comparisons below unbox it.
	 */
	private void createDataForLine() {

		if (status == OPEN_MODE || status == UPDATE_MODE) {

			ProjektElement projektElement = null;

			projektElement = aDataServer.getPM().getProjektElementByProjektNummerFull(projektNummer, false);

			// Default work packages are created only for an element that is new or was closed
			// before this line reopened it.
			boolean createApFlag = false;

			if (projektElement == null) {

				createProject(theLocation, projektNummer, theGeschaeftsbereich, Projekttyp.EXT);

				projektElement = aDataServer.getPM().getProjektElementByProjektNummerFull(projektNummer, false);

				createApFlag = true;

			}

			if (projektElement.isAbgeschlossen()) {
				createApFlag = true;
			}

			// bestehende Projekte immer buchbar machen
			projektElement.setBuchbarRekursiv(true);

			log.info("öffne {}", projektElement.getProjektNummerFull());
			// For a child element the root is reopened too, so the root becomes active again
			// before the child's own status is set.
			if (projektElement.isRoot()) {
				projektElement.setIsarchiv(false);
				projektElement.setStatusImpl(ProjektElementStatus.IN_BEARBEITUNG, null, false);
			} else {
				projektElement.getRootElement().setIsarchiv(false);
				projektElement.getRootElement().setStatusImpl(ProjektElementStatus.IN_BEARBEITUNG, null, false);

				projektElement.setStatus(ProjektElementStatus.IN_BEARBEITUNG);
			}

			// Verantwortlicher Rolle eintragen

			ProjektElement theParentProjektelement = projektElement.getParent();

			if (verantwortlicher != null) {

				// Rolle "Teil-Projektleiter (lt. SBS)" am Elternelement
				Firmenrolle theRolle = searchFirmenrolle("Teil-Projektleiter (lt. SBS)");

				// The sub-project leader role is attached to the parent, not to the element
				// itself; a root element has no parent and is skipped.
				if (theRolle != null && theParentProjektelement != null) {

					boolean flag = false;
					List<XProjektelementFirmenrollePerson> prRollen = theParentProjektelement.getRollen();
					for (XProjektelementFirmenrollePerson rolle : prRollen) {
						// Persons are compared by identity, so the role counts as present only
						// when it holds the same Person object.
						if (rolle.getName().contains("Teil-Projektleiter (lt. SBS)") && rolle.getPerson_2() == verantwortlicher) {
							flag = true;
						}
					}

					if (!flag) {
						XProjektelementFirmenrollePerson xfr = theParentProjektelement.createRolle(theRolle);
						xfr.setPerson(verantwortlicher);

						// Waits until the new role reports the person, giving up after the shared
						// limit and continuing either way.
						counter = 1;
						while (xfr.getPerson_2() != verantwortlicher && counter < maxCount) {
							try {
								counter++;
								Thread.sleep(25);
								log.info("warte auf Person in Rolle eintragen");
							} catch (InterruptedException e) {
								log.error("Caught Exception",  e);
							}
						}
					}

				} else if (theRolle == null) {
					log.info("Rolle Teil-Projektleiter nicht gefunden!");
				}

				theRolle = searchFirmenrolle("Projektleiter (lt. SBS)");

				if (theRolle != null) {

					boolean flag = false;
					List<XProjektelementFirmenrollePerson> prRollen = projektElement.getRollen();
					for (XProjektelementFirmenrollePerson rolle : prRollen) {
						// The second test is needed because "Teil-Projektleiter (lt. SBS)" also
						// contains "Projektleiter (lt. SBS)"; without it sub-project leader roles
						// would be matched here too.
						if (rolle.getName().contains("Projektleiter (lt. SBS)") && !rolle.getName().contains("Teil-Projektleiter (lt. SBS)")) {
							if (rolle.getPerson_2() == verantwortlicher) {
								flag = true;
							} else {
								// Leader roles held by any other person are removed, so the
								// element ends with one leader role for the current person.
								rolle.removeFromSystem();
								try {
									Thread.sleep(300);
									log.info("warte auf Rolle löschen");
								} catch (InterruptedException e) {
									log.error("Caught Exception",  e);
								}
							}
						}
					}

					if (!flag) {
						XProjektelementFirmenrollePerson xfr = projektElement.createRolle(theRolle);
						xfr.setPerson(verantwortlicher);

						counter = 1;
						while (xfr.getPerson_2() != verantwortlicher && counter < maxCount) {
							try {
								counter++;
								Thread.sleep(25);
								log.info("warte auf Person in Rolle eintragen");
							} catch (InterruptedException e) {
								log.error("Caught Exception",  e);
							}
						}
					}

				} else {
					log.info("Rolle Projektleiter nicht gefunden!");
				}
			}

			// Type and location apply to roots only; child elements keep what they have.
			if (projektElement.isRoot()) {
				projektElement.setProjektTyp(Projekttyp.EXT);
			}

			if (projektElement.isRoot() && theLocation != null) {
				log.info("setze Standort= {}", theLocation.getName());
				projektElement.setLocation(theLocation);
			}

			// Plandaten anpassen
			createPlandaten(projektElement, plan, false);

			// AP-Struktur erzeugen
			if (createApFlag && projektElement.getAPCount() == 0) {

				// Five work packages numbered 10, 20, 21, 30 and 40 are created; only "Eingabe"
				// receives the element's plan hours and, if present, an assignment to the
				// responsible person.
				APTyp typ = aDataServer.getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR);

				Arbeitspaket ap = projektElement.createArbeitspaket();

				ap.setName("Eingabe");
				ap.setTyp(typ);
				ap.setNummer(10);

				try {
					ap.setPlanStunden(projektElement.getPlanStunden());
				} catch (IllegalPlanException e) {
					e.printStackTrace();
				}

				if (verantwortlicher != null) {
					ap.createZuordnung(verantwortlicher);
				}

				ap = projektElement.createArbeitspaket();
				ap.setTyp(typ);
				ap.setName("Claim");
				ap.setNummer(20);

				ap = projektElement.createArbeitspaket();
				ap.setTyp(typ);
				ap.setName("Claim EIP");
				ap.setNummer(21);

				ap = projektElement.createArbeitspaket();
				ap.setTyp(typ);
				ap.setName("Aufwendungen intern");
				ap.setNummer(30);

				ap = projektElement.createArbeitspaket();
				ap.setTyp(typ);
				ap.setName("Gewährleistung");
				ap.setNummer(40);
			}

			// internRootPsElementName has no dot, so createProject builds or renames only a single
			// internal root element.
			if (internRootPsElementName != null) {

				createProject(theLocation, internRootPsElementName, theGeschaeftsbereich, Projekttyp.INT);
				projektElement = aDataServer.getPM().getProjektElementByProjektNummerFull(internRootPsElementName, false);

				createPlandaten(projektElement, internPlan, true);
			}

		}

		if (status == CLOSE_MODE) {

			// Closing an element that does not exist is ignored; roots are closed commercially,
			// children technically.
			ProjektElement theProjektelement = aDataServer.getPM().getProjektElementByProjektNummerFull(projektNummer, false);

			if (theProjektelement != null) {
				if (theProjektelement.isRoot()) {
					theProjektelement.setStatus(ProjektElementStatus.KAUFM_ABGESCHLOSSEN);
				} else {
					theProjektelement.setStatus(ProjektElementStatus.TECHN_ABGESCHLOSSEN);
				}
			}
		}

		if (status == DELETE_MODE) {
			deleteProjectElement(projektNummer);
		}
	}

	/**
	 * Finds or creates the account with the fixed number, taking the first match, then loads the
	 * business area "EV", the location with number "1" (else the first location, else none) and
	 * the activity used by the import.
	 */
	private void initPlanKonto() {

		String kontonummer = "47110";

		kontoList = aDataServer.searchKontoElementByNummer(kontonummer);
		if (kontoList == null || kontoList.size() == 0) {

			KontoElement newKonto = ProjektUtils.getKontoRootUser(aDataServer).createKonto(kontonummer, "Angelegt vom SBS-Import");
			newKonto.setIsImportiert(true);
			newKonto.setIsStundentraeger(true);
			kontoList = new ArrayList<KontoElement>();
			kontoList.add(newKonto);

		}

		konto = kontoList.get(0);

		theGeschaeftsbereich = aDataServer.getGeschaeftsbereichByName("EV");

		theLocation = aDataServer.getLocationByNumber("1");
		if (theLocation == null) {
			List<Location> locationArr = aDataServer.getAllLocations();
			if (locationArr != null && locationArr.size() > 0) {
				theLocation = locationArr.get(0);
			}

			if (theLocation == null) {
				log.info("kein Standort gefunden");
			}
		}

		leistungsart = aDataServer.getActivity("SBS-UMRECHNUNG");
	}

	private void createPlandaten(ProjektElement projektElement, Double kosten, boolean isInternerPlanAnteil) {
	}

	/**
	 * Walks the dot-separated id segment by segment, creating each missing element and naming
	 * existing unnamed ones, so "A.B.C" touches "A", "A.B" and "A.B.C" in that order.
	 */
	private void createProject(Location theLocation, String aPsId, Geschaeftsbereich theGeschaeftsbereich, Projekttyp aProjektTyp) {

		ProjektElement theElement;

		String thePath = "";
		String[] thePsId = aPsId.split("\\.");

		for (String path : thePsId) {

			if (!thePath.isEmpty()) {
				thePath = thePath + ".";
			}
			thePath += path;

			if ((theElement = aDataServer.getPM().getProjektElementByProjektNummerFull(thePath, false)) == null) {

				// Every newly created element runs from today to the last day of the current year.
				DateUtil theEndDate = new DateUtil();
				theEndDate = DateUtil.getLetzteTagImJahr(theEndDate.getYear());

				// A path without a dot is a root and is created through the generic attribute map;
				// deeper paths are created under their parent.
				if (!thePath.contains(".")) {

					log.info("erstelle Elemen = {}", thePath);

					DateUtil start = new DateUtil();

					HashMap<String, Object> attributes = new HashMap<String, Object>();
					attributes.put("projekt_typ_str", aProjektTyp.name());

					attributes.put("status_string", ProjektElementStatus.getInitialFor(aProjektTyp).name());
					attributes.put("projektnummer_full", thePath);
					attributes.put("projektnummer_strategie_name", ProjektnummerStrategie.getDefault(aDataServer, theGeschaeftsbereich, aProjektTyp).name());
					attributes.put("name", projektName);
					attributes.put("beschreibung", "durch SBS importiert");
					attributes.put("laufzeit_start", start);
					attributes.put("laufzeit_ende", theEndDate);
					attributes.put("anfangstermin_start", start);
					attributes.put("anfangstermin_ende", theEndDate);
					attributes.put("isbuchbar", true);
					attributes.put("a_geschaeftsbereich_id", theGeschaeftsbereich.getId());
					attributes.put("a_projekt_untertyp", null);
					attributes.put("isarchiv", false);
					attributes.put("uprioritaet", null);
					attributes.put("location_id", theLocation.getId());
					attributes.put("is_template", false);
					attributes.put("isplanbar", true);
					attributes.put("planungsmethode_str", Planungsmethode.BOTTOM_UP.name());

					aDataServer.createObject(ProjektElement.class, attributes);

					// Creation is asynchronous from this code's view, so it polls until the new
					// root can be found or the limit is reached.
					counter = 1;
					while (aDataServer.getPM().getProjektElementByProjektNummerFull(thePath, false) == null && counter < maxCount) {
						try {
							counter++;
							Thread.sleep(25);
							log.info("warte bis Projekt {} angelegt ist", thePath);
						} catch (InterruptedException e) {
							log.error("Caught Exception",  e);
						}
					}

				} else {

					ProjektElement parent = getParentProjektElement(thePath);

					// A second-level element such as "A.B" gets the project name; anything deeper
					// gets the name of the lowest structure element.
					if (thePath.split("\\.").length == 2) {
						parent.createProjektElement(thePath, projektName, "durch SBS importiert", null, null);
					} else {
						parent.createProjektElement(thePath, projektNameUnterstesPsElements, "durch SBS importiert", null, null);
					}

					counter = 1;
					// The polled path is the parent's full number plus the current segment, which
					// equals thePath for a parent found by it.
					while (aDataServer.getPM().getProjektElementByProjektNummerFull(parent.getProjektNummerFull() + "." + path, false) == null && counter < maxCount) {
						try {
							counter++;
							Thread.sleep(25);
							log.info("warte bis Projekt {} angelegt ist", path);
						} catch (InterruptedException e) {
							log.error("Caught Exception",  e);
						}
					}
				}

			} else {

				// Existing elements are only renamed when their name is null or empty, using the
				// same root and child naming rule as creation.
				if (theElement.getName() == null || theElement.getName().length() == 0) {
					if (!thePath.contains(".")) {
						theElement.setName(projektName);
					} else {
						theElement.setName(projektNameUnterstesPsElements);
					}
				}

			}

		}
	}

	/**
	 * Sets cont when it sees any created or deleted event; deleteProjectElement polls this flag to
	 * learn that a removal has taken effect.
	 */
	class MyEMPSObjectListener extends EMPSObjectAdapter {

		private boolean cont = false;

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			super.objectDeleted(theObject);
			cont = true;
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			super.objectCreated(theObject);
			cont = true;
		}

		public boolean getCont() {
			return cont;
		}
	};

	/**
	 * One instance is shared by all deletions; its flag is cleared only at the end of each
	 * element's wait in deleteProjectElement.
	 */
	MyEMPSObjectListener myEMPSObjectListener = new MyEMPSObjectListener();

	/**
	 * Deletes from the given element upward, one step per segment: for "A.B.C" it checks "A.B.C",
	 * then "A.B", then "A".
	 */
	private void deleteProjectElement(String aPsId) {

		ProjektElement theElement;
		String thePath = "";
		String[] thePsId = aPsId.split("\\.");

		thePath = aPsId;

		for (int i = thePsId.length; i > 0; i--) {

			if ((theElement = aDataServer.getPM().getProjektElementByProjektNummerFull(thePath, false)) != null) {

				// Element löschen
				// Bedingung
				// 1. muss Leaf sein, ggf. darunterliegende Arbeitspakete löschen
				// 2. muss Ist= 0 sein

				boolean APVorhanden = false;

				// Only the first sub node is inspected: an element qualifies if it has no sub
				// nodes or if that node is an assignment or work package, and APVorhanden is set
				// only in the latter case.
				if (theElement.getAllSubProjektKnoten().size() == 0 || (APVorhanden = theElement.getAllSubProjektKnoten().size() > 0 && (theElement.getAllSubProjektKnoten().get(0) instanceof IAbstractBuchbareAPZuordnung
						|| theElement.getAllSubProjektKnoten().get(0) instanceof Arbeitspaket))) {

					// Elements with any actual costs, including the second cost figure, are left
					// untouched.
					if (theElement != null && theElement.getIstKosten() == 0d && theElement.getIstKostenDL() == 0) {

						if (APVorhanden) {
							List<ProjektKnoten> theList = theElement.getAllSubProjektKnoten();

							// Sub nodes are removed from last to first, each followed by a wait on
							// the shared listener flag.
							for (int j = theList.size(); j > 0; j--) {
								try {
									Thread.sleep(25);
								} catch (InterruptedException e) {
									log.error("Caught Exception",  e);
								}
								if (theList.get(j - 1) instanceof IAbstractBuchbareAPZuordnung) {

									IAbstractBuchbareAPZuordnung el = ((IAbstractBuchbareAPZuordnung) theList.get(j - 1));
									el.addEMPSObjectListener(myEMPSObjectListener);
									log.info("lösche {}", el.getProjektKnotenNummer());
									el.removeFromSystem();

									counter = 1;
									while (!myEMPSObjectListener.getCont() && counter < maxCount) {
										try {
											counter++;
											Thread.sleep(25);
											log.info("warte deleteProjekt2");
										} catch (InterruptedException e) {
											log.error("Caught Exception",  e);
										}
									}
								}

								if (theList.get(j - 1) instanceof Arbeitspaket) {
									Arbeitspaket el = (Arbeitspaket) theList.get(j - 1);
									el.addEMPSObjectListener(myEMPSObjectListener);
									log.info("lösche {}", el.getProjektKnotenNummer());
									el.removeFromSystem();

									counter = 1;
									while (!myEMPSObjectListener.getCont() && counter < maxCount) {
										try {
											counter++;
											Thread.sleep(25);
											log.info("warte deleteProjekt3");
										} catch (InterruptedException e) {
											log.error("Caught Exception",  e);
										}
									}
								}

							}
						}

						theElement.addEMPSObjectListener(myEMPSObjectListener);

						// An element is removed only if no sub nodes remain, so a parent is
						// deleted just when its children are gone and its own actual costs are
						// zero.
						if (theElement.getAllSubProjektKnoten().size() == 0) {
							log.info("lösche {}", theElement.getProjektNummerFull());
							theElement.removeFromSystem();
						}
						counter = 1;
						while (!myEMPSObjectListener.getCont() && counter < maxCount) {
							try {
								counter++;
								Thread.sleep(25);
								log.info("warte deleteProjekt4");
							} catch (InterruptedException e) {
								log.error("Caught Exception",  e);
							}
						}
						// Cleared here so the next element's wait starts from false.
						myEMPSObjectListener.cont = false;

					}
				}
			}

			// Drops the last segment to move to the parent; a root id stays unchanged for any
			// remaining iterations.
			if (thePath.contains(".")) {
				thePath = thePath.substring(0, thePath.lastIndexOf("."));
			}
		}
	}

	/**
	 * Returns the element whose id is the child's id without its last segment, e.g. "A.B" for
	 * "A.B.C"; the id must contain a dot.
	 */
	private ProjektElement getParentProjektElement(String aChildPsId) {

		String thePath = "";
		thePath = aChildPsId.substring(0, aChildPsId.lastIndexOf("."));

		log.info(thePath);
		return aDataServer.getPM().getProjektElementByProjektNummerFull(thePath, false);
	}

	/**
	 * Returns "" for a column beyond the end of the array, so callers can use isEmpty and
	 * equalsIgnoreCase without bounds checks.
	 */
	private String getValue(String[] aValue, int aPosition) {
		if (aValue.length > aPosition) {
			return aValue[aPosition];
		}
		return "";
	}

	/**
	 * Returns the first company role whose name matches exactly and that is flagged as an ERP
	 * role, or null if none matches.
	 */
	protected Firmenrolle searchFirmenrolle(String rolle) {
		List<Firmenrolle> firmenRolleList = aDataServer.getRollenUndZugriffsrechteManagement().getAllFirmenrollen();
		for (Firmenrolle fRolle : firmenRolleList) {
			if (fRolle.getName().equals(rolle) && fRolle.getIsErpRolle()) {
				return fRolle;
			}
		}
		return null;
	}

}
