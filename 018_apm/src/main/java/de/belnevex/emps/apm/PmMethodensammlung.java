/*
 * Holds project-management maintenance and test-data routines that all work against one
 * DataServer. One routine renames project subtypes. Another builds an MTA test project and feeds
 * seven rounds of milestone estimates through createMtaJourfixe, filling each round's text fields
 * from getRandomString, which cuts random slices out of the static text in whale using the lazily
 * seeded static rnd. createSampleProject builds a cost test project and registers a listener, also
 * kept in the static llist, that books costs once a matching project account is created. The
 * remaining routines delete duplicate accounts through the object store and fill in missing
 * company names from the visiting address.
 */
package de.belnevex.emps.apm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.CompanySearchDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixe;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixePerson;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaTextfeldZeitmarkeJourfixe;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.mta.MtaTextfeld;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.Planungsmethode;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse zum Sammeln von ausgelagerten Projektmanagement Methoden
 *
 */
public class PmMethodensammlung {

	private static final Logger log = LoggerFactory.getLogger(PmMethodensammlung.class);

	/**
	 * Each project subtype gets its German free text renamed to a prefix, its business area name,
	 * its type string and its id. For example, a default subtype with id 42 becomes "Std: <area>
	 * <type> 42", and a non-default one becomes "Put: <area> <type> 42".
	 */
	public void renamePUTs(DataServer server) {
		for (ProjektUntertyp put : server.getPM().getAllProjektUnterTypen()) {
			// The language is looked up again on every pass, although the result does not depend
			// on the subtype.
			Sprachen deutsch = server.getSpracheByIso2("ger");
			FreieTexte freierText = put.getFreierTexte(deutsch);
			log.info("{}", freierText);
			String gb = put.getGeschaeftsbereich().getName();
			String projektTypStr = put.getProjektTypStr();

			if (put.getIsDefault()) {
				freierText.setName("Std: " + gb + " " + projektTypStr + " " + put.getId());
			} else {
				freierText.setName("Put: " + gb + " " + projektTypStr + " " + put.getId());
			}
		}
	}

	/**
	 * Erzeugt ein MTA-Testprojekt mit fünf Meilensteinen und mehreren Jourfixes.
	 */
	public void createMTAData(DataServer server, LauncherInterface launcher) {
		// Every other date in this method is an offset from start. Milestones, estimates and
		// jourfixe windows are all written as start plus a number of months.
		DateUtil start = new DateUtil(2012, 2, 1);
		DateUtil end = new DateUtil(2013, 12, 1);

		ProjektElement projekt = server.getPM().createProjekt(Projekttyp.INT, server
				.getAllgeschaeftsbereiche().get(0), "123456789",
				"MTA Testprojekt", "", start, end,
				(Person) launcher.getLoginPerson(), (Person) launcher.getLoginPerson(), false);
		// createProjekt can return null, and in that case nothing further is created.
		if (projekt == null) return;

		projekt.setPlanungsMethode(Planungsmethode.BOTTOM_UP);
		projekt.setLocation(server.getAllLocations().get(0));

		// The five planned milestones sit at start plus 4, 7, 11, 18 and 21 months. Later rounds
		// give estimates relative to these dates.
		Zeitlinie zl = projekt.createZeitlinie("Meilensteine");
		Zeitmarke zm1 = zl.addMarke("Meilenstein 1", start.addMonth(4));
		Zeitmarke zm2 = zl.addMarke("Meilenstein 2", start.addMonth(7));
		Zeitmarke zm3 = zl.addMarke("Meilenstein 3", start.addMonth(11));
		Zeitmarke zm4 = zl.addMarke("Meilenstein 4", start.addMonth(18));
		Zeitmarke zm5 = zl.addMarke("Meilenstein 5", start.addMonth(21));

		// The timeline is marked as a milestone timeline before its latest jourfixe is read below.
		zl.setIsMilestone(true);

		// Waits four seconds before getLatesJourfixe is called. If the sleep is interrupted, the
		// exception is only logged and the method carries on.
		try {
			Thread.sleep(4000);
		} catch (InterruptedException e1) {
			log.error("Caught Exception", e1);
		}

		// The latest jourfixe's timestamp is moved to five days after start.
		MtaJourfixe jourfixe = zl.getLatesJourfixe();
		jourfixe.setTimestamp(start.addDay(5));

		// One virtual jourfixe for the logged-on user serves as the parent of every virtual
		// milestone entry and person created below.
		Person loggedOnUser = launcher.getDataserver().getLoggedOnUser();
		VirtualMtaJourfixe virtualJourfixe = new VirtualMtaJourfixe(loggedOnUser,
				server.getServerDate(), server.getObjectStore());
		// The single attendee is the logged-on user. The same list is passed as both person
		// arguments of every createMtaJourfixe call.
		List<VirtualMtaJourfixePerson> persons = new ArrayList<VirtualMtaJourfixePerson>();
		persons.add(new VirtualMtaJourfixePerson(loggedOnUser, virtualJourfixe, true, server.getObjectStore()));

		// Maps each milestone estimate of one round to its text field entries. The map is cleared
		// after each call and refilled, so every call sees only that round's entries.
		HashMap<VirtualMtaJourfixeZeitmarke, List<VirtualMtaTextfeldZeitmarkeJourfixe>> milestoneMap =
				new HashMap<VirtualMtaJourfixeZeitmarke, List<VirtualMtaTextfeldZeitmarkeJourfixe>>();
		// Round 1 estimates zm1 at start plus 5 months, one month later than its planned plus 4.
		VirtualMtaJourfixeZeitmarke virtjourfixeZeitmarke =
				new VirtualMtaJourfixeZeitmarke(start.addMonth(5), virtualJourfixe, zm1, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(7), virtualJourfixe,
				zm2, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(12), virtualJourfixe,
				zm3, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(18), virtualJourfixe,
				zm4, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(21), virtualJourfixe,
				zm5, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));

		// Round k runs from start plus k months to start plus k+1 months. This first call covers
		// months 1 to 2, and the seventh call ends at month 8.
		server.getPM().createMtaJourfixe(zl, persons, persons, milestoneMap, start.addMonth(1), start.addMonth(2));

		// Without this clear, the next round would also carry the five entries of round 1. Those
		// keys are new objects each time, so they would not be replaced.
		milestoneMap.clear();

		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(4), virtualJourfixe, zm1, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(8), virtualJourfixe, zm2, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(12), virtualJourfixe, zm3, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(19), virtualJourfixe, zm4, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(20), virtualJourfixe, zm5, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));

		// Across rounds 1 to 5, zm2 is estimated at plus 7, 8, 9, 10 and 9 months. This gives the
		// trend a rising and then falling shape.
		server.getPM().createMtaJourfixe(zl, persons, persons, milestoneMap, start.addMonth(2), start.addMonth(3));

		milestoneMap.clear();

		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(6), virtualJourfixe, zm1, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(9), virtualJourfixe, zm2, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(12), virtualJourfixe, zm3, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(17), virtualJourfixe, zm4, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(21), virtualJourfixe, zm5, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));

		server.getPM().createMtaJourfixe(zl, persons, persons, milestoneMap, start.addMonth(3), start.addMonth(4));
		milestoneMap.clear();

		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(7), virtualJourfixe, zm1, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(10), virtualJourfixe, zm2, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(13), virtualJourfixe, zm3, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(18), virtualJourfixe, zm4, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(21), virtualJourfixe, zm5, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));

		server.getPM().createMtaJourfixe(zl, persons, persons, milestoneMap, start.addMonth(4), start.addMonth(5));
		milestoneMap.clear();

		// In round 5, zm1 is estimated at plus 5 and flagged as finished. From round 6 on, zm1
		// gets no entries at all.
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(5), virtualJourfixe, zm1, server.getObjectStore());
		virtjourfixeZeitmarke.setFinished(true);
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(9), virtualJourfixe, zm2, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(13), virtualJourfixe, zm3, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(16), virtualJourfixe, zm4, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(20), virtualJourfixe, zm5, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));

		server.getPM().createMtaJourfixe(zl, persons, persons, milestoneMap, start.addMonth(5), start.addMonth(6));
		milestoneMap.clear();

		// Round 6 covers only zm2 to zm5, because zm1 was finished in the previous round.
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(9), virtualJourfixe, zm2, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(13), virtualJourfixe, zm3, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(17), virtualJourfixe, zm4, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(19), virtualJourfixe, zm5, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));

		server.getPM().createMtaJourfixe(zl, persons, persons, milestoneMap, start.addMonth(6), start.addMonth(7));
		milestoneMap.clear();

		// In round 7, zm2 is reported finished at plus 7, which is back at its planned date.
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(7), virtualJourfixe, zm2, server.getObjectStore());
		virtjourfixeZeitmarke.setFinished(true);
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(13), virtualJourfixe, zm3, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(17), virtualJourfixe, zm4, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));
		virtjourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(start.addMonth(19), virtualJourfixe, zm5, server.getObjectStore());
		milestoneMap.put(virtjourfixeZeitmarke, getTextfeldList(server, virtjourfixeZeitmarke));

		server.getPM().createMtaJourfixe(zl, persons, persons, milestoneMap, start.addMonth(7), start.addMonth(8));
	}

	/**
	 * Builds one entry per MTA text field known to the server, each filled with random HTML text
	 * from getRandomString. If the server has no text fields, the list is empty.
	 */
	private List<VirtualMtaTextfeldZeitmarkeJourfixe> getTextfeldList(DataServer server,
			VirtualMtaJourfixeZeitmarke virtjourfixeZeitmarke) {
		List<VirtualMtaTextfeldZeitmarkeJourfixe> tlist =
				new ArrayList<VirtualMtaTextfeldZeitmarkeJourfixe>();
		for (MtaTextfeld textfeld : server.getMtaTextfelder()) {
			tlist.add(new VirtualMtaTextfeldZeitmarkeJourfixe(getRandomString(), virtjourfixeZeitmarke, textfeld, server.getObjectStore()));
		}
		return tlist;
	}

	/**
	 * Created on the first call to getRandomString and reused after that. It is shared by all
	 * callers because it is static.
	 */
	private static Random rnd;
	/**
	 * Returns a slice of whale wrapped in a one-paragraph HTML body. The slice is at most 249
	 * characters long.
	 */
	public static String getRandomString() {
		// Seeded from the time of a freshly constructed DateUtil, so the texts differ from run to
		// run.
		if (rnd == null) rnd = new Random(new DateUtil().getTime());
		int start = -1;
		// Draws random indexes until one points at a space in whale, so every slice starts on a
		// word boundary. The -1 sentinel forces at least one draw.
		while (start == -1 || !whale.substring(start, start + 1).equals(" ")) {
			start = rnd.nextInt(whale.length());
		}

		// Draws lengths in 0 to 249 until the slice from start fits inside whale and the character
		// tested at whale index length is a space. As with start, -1 forces at least one draw.
		int length = -1;
		while (length == -1 || start + length > whale.length()
				|| !whale.substring(length, length + 1).equals(" ")) {
			length = rnd.nextInt(250);
		}
		return "<html><body><p  style=\"margin-top: 0\" align=\"left\">"
				+ whale.substring(start, start + length)
				+ "</p></body></html>";
	}

	/**
	 * Fixed German source text that getRandomString cuts slices from. Only its spaces and length
	 * matter to that method.
	 */
	private static String whale = "Die Meilensteintrendanalyse (MTA) ist eine " +
	"Methode des Projektmanagements, um den Projektfortschritt zu überwachen und so " +
	"Terminverzögerungen frühzeitig erkennen zu können. Viele Projekte sind mit hohen" +
	" Risiken behaftet. Diese Risiken führen oft zu Terminverzögerungen von" +
	" Teilprojekten, die dann wiederum Auswirkungen auf die Terminplanung des" +
	" Gesamtprojekts haben.Wichtige Voraussetzung für die MTA sind eindeutig" +
	" definierte Meilensteine mit festen Terminen und den zu erreichenden Zielen." +
	" Ein Meilenstein kann zum Beispiel der Abschluss eines Teilprojekts sein." +
	" Auf Basis dieser Meilensteine lässt sich mittels der MTA ein Trend bzgl." +
	" der Termine erkennen und somit kann etwaigen Terminverschiebungen frühzeitig" +
	" entgegengewirkt werden.Für eine Meilensteintrendanalyse sind fest definierte" +
	" Meilensteintermine notwendig. Diese werden zu Beginn eines Projekts für die" +
	" Projektplanung festgelegt. Für die MTA müssen diese Meilensteintermine" +
	" regelmäßig überprüft und hinterfragt werden. Dies geschieht am besten in einer" +
	" regelmäßigen (Status-)Besprechung (z.B. im Rahmen eines Projekt-Jour-fixe), bei" +
	" dem möglichst alle Personen teilnehmen, die für einen oder mehrere der" +
	" Meilensteine verantwortlich sind. In diesen Besprechungen wird der Status eines" +
	" jeden Meilensteins durchgesprochen. Dazu gehören unter anderem: Welche Aufgaben" +
	" sind bereits erledigt? Welche Schwierigkeiten, Probleme sind seit der letzten" +
	" Besprechung aufgetreten? Welche Schwierigkeiten, Probleme konnten seit der" +
	" letzten Besprechung gelöst werden? Welcher Aufwand ist bis zum Erreichen des" +
	" Meilensteins noch zu erledigen? Gibt es Terminverschiebungen bzgl. des" +
	" Meilensteins? Sollte es zu Terminverschiebungen bzgl. eines Meilensteins kommen," +
	" so muss ein neuer Termin definiert werden. Dieser wird entsprechend in die" +
	" MTA eingetragen. In einer Statusbesprechung können für einen Meilenstein eine" +
	" Terminbestätigung (d.h. der Meilensteintermin verschiebt sich nicht) oder ein" +
	" neuer Termin (d.h. der Meilensteintermin verschiebt sich nach hinten oder vorn)" +
	" bestimmt werden. Aus den Meilensteinterminen ergibt sich für jedes Projekt ein" +
	" Trend. Dieser wird mittels der grafischen Auswertung der MTA visualisiert." +
	"Im oben gezeigten Beispiel ist die grafische Darstellung einer MTA über den" +
	" Berichtszeitraum Januar bis September 2004 für einen Meilenstein zu sehen." +
	" In der ursprünglichen Planung war für diesen Meilenstein der Oktober 2004" +
	" als Endtermin vorgesehen. Aus der Grafik lässt sich entnehmen, dass sich ab" +
	" Juni 2004 erkennen ließ, dass die Erfüllung des Meilensteins bereits im" +
	" September 2004 erreicht sein würde. Neben dem oben bereits gezeigten" +
	" Trendmuster (Meilenstein wird früher als ursprünglich erwartet erreicht)" +
	" gibt es noch weitere bekannte Muster in der MTA. Hier einige weitere Beispiele:" +
	"Der wiederholt fallende Verlauf der Reihe deutet auf eine Planung mit zu hohen" +
	" Sicherheitspuffern hin. Der Meilenstein wird deutlich früher erreicht als" +
	" geplant. Bei einer genaueren Terminvorhersage hätte zum Beispiel die Verteilung" +
	" der Ressourcen optimiert werden können. Hier zeigt sich das extreme Gegenteil" +
	" der grünen Reihe. Der stark ansteigende Verlauf zeigt eine zu optimistische" +
	" Terminplanung an. Der ursprünglich vorgesehene Termin kann nicht gehalten" +
	" werden und muss mehrfach nach hinten verschoben werden. Blau: Der Zickzackverlauf" +
	" weist auf eine generelle große Unsicherheit in den Terminaussagen hin. Daher" +
	" muss der Termin mehrfach vor- und wieder zurückverlegt werden. Andererseits zeigt" +
	" sich hier, dass eventuell Probleme erkannt wurden, der Termin daher nach hinten" +
	" verschoben werden musste, dann entsprechende Gegenmaßnahmen erfolgreich" +
	" eingeleitet wurden und der Termin entsprechend wieder auf den ursprünglichen" +
	" Termin vorverlegt werden konnte. Dies entspricht dem Idealverlauf von" +
	" Meilensteinterminen. Die Terminschätzungen wurden fortlaufend bestätigt und der" +
	" geplante Termin wird eingehalten.Die Interpretation der Reihen ist natürlich als" +
	" Prognose des weiteren Verlaufs für das Projektmanagement weitaus interessanter" +
	" als die oben aufgeführten Betrachtungen von bereits abgeschlossenen Meilensteinen." +
	" Mit einiger Erfahrung und Augenmaß lassen sich mittels der MTA auch Prognosen" +
	" über den weiteren Verlauf der Terminsituation treffen. Verschiebt sich z.B. ein" +
	" Meilensteintermin trotz eingeleiteter Gegenmaßnahmen weiter nach hinten," +
	" so ist die Wahrscheinlichkeit, dass der geplante Termin eingehalten werden kann" +
	" sehr gering. Dies lässt sich durch die MTA frühzeitig erkennen und anhand der" +
	" Grafik ablesen. Gerade bei Abhängigkeiten von Meilensteinen/Teilprojekten" +
	" untereinander ist ein frühzeitiges Erkennen von Terminverschiebungen ungemein" +
	" wichtig, um diese bei den nachfolgenden abhängigen Meilensteinen/Teilprojekten" +
	" entsprechend berücksichtigen zu können.Die grafische Darstellung der" +
	" Meilensteintrendanalyse ist für verschiedene Zwecke geeignet. Geeignete Adressaten" +
	" können alle Projektbeteiligten sein. Hier können Schätzungen für den weiteren" +
	" Verlauf der Meilensteintermine aus den bisherigen Trends abgeleitet werden." +
	" Des Weiteren wird die Terminsituation allen Beteiligten nochmals grafisch vor" +
	" Augen geführt. Aber auch für (Zwischen-)Berichte an das höhere Management eignet" +
	" sich die MTA. Durch die grafische Darstellung lassen sich der Stand der Dinge" +
	" sowie eventuell zu erwartende Terminverschiebungen verdeutlichen. Des Weiteren" +
	" sollte die MTA in keinem Projektabschlussbericht fehlen. Besonders für" +
	" „Lessons Learned“ eignet sich die MTA, um das früheste Erkennen von" +
	" Terminverschiebungen seitens des Projektmanagements aufzuzeigen und die" +
	" eingeleiteten Gegenmaßnahmen und deren Auswirkungen zu diskutieren.";


	/**
	 * Every listener that createSampleProject registers on a project is also appended here.
	 * Nothing in this class removes entries, so the listeners stay referenced for the lifetime of
	 * the class.
	 */
	private static List<EMPSObjectListener> llist = new LinkedList<EMPSObjectListener>();

	/**
	 * Builds an external cost test project around the server date, with two child elements. If a
	 * company is found for the search string "abb" and a revenue account exists, a sales document
	 * is added and a listener is attached that books costs on project account creation. A missing
	 * company or account stops the method after the child elements have been created.
	 */
	public static void createSampleProject(DataServer server, LauncherInterface launcher) {
		DateUtil serverDate = server.getServerDate();
		// The project runs from three months before to two months after the server date. For
		// example, a server date in June gives March to August.
		DateUtil start = serverDate.addMonth(-3);
		DateUtil end = serverDate.addMonth(2);

		ProjektElement projekt = server.getPM().createProjekt(Projekttyp.EXT, server.getAllgeschaeftsbereiche().get(0),
				"Kostentest", "Kosten Testprojekt", "", start, end,
				(Person) launcher.getLoginPerson(), (Person) launcher.getLoginPerson(), false);
		if (projekt == null) return;
		projekt.setPlanungsMethode(Planungsmethode.BOTTOM_UP);
		projekt.setLocation(server.getAllLocations().get(0));

		// Child "1" covers the first two months from start. Child "2" covers the last two months
		// up to end.
		projekt.createProjektElement(projekt.buildProjektnummerFullForChild("1"), "1", "erstes Unterelement", start, start.addMonth(2));
		projekt.createProjektElement(projekt.buildProjektnummerFullForChild("2"), "2", "zweites Unterelement", end.addMonth(-2), end);

		Waehrung euro = ProjektUtils.getSystemWaehrung(server);

		// Only the first search hit is used. An empty result ends the method quietly.
		List<Map<Object, Object>> list = server.getCompanyFremdeRoot().searchCompany(StringUtils.arrangeSearchString("abb"));

		if (!list.isEmpty()) {
			Map<Object, Object> map = list.get(0);
			// The hit's TARGETID value is the object id that getObject resolves below.
			Long id = (Long) map.get(CompanySearchDataCollection.Data.TARGETID);
			Company comp = (Company) (Object) server.getObject(id);
			if (comp != null) {
				// The document number is the string form of a random double below 1000, so
				// repeated runs get differing numbers. The amount is 22000 in the system currency.
				SDBeleg createSDBeleg = projekt.createSDBeleg(""+Math.random()*1000, "hauptauftrag", 22000, start,
						"32432", null, null, euro, true, null);

				// If no revenue account is available, neither the listener nor the revenue account
				// assignment happens.
				KontoElement kto = server.getPM().getErstbestesErloesKonto();
				if (kto != null) {
					EMPSObjectListenerImplementation l = new EMPSObjectListenerImplementation(projekt, serverDate,
							start, comp, kto, euro);
					llist.add(l);
					// The listener is attached before setErloesKonto. Creation events raised from
					// this point on, including any that follow from setting the revenue account,
					// therefore reach it.
					projekt.addEMPSObjectListener(l);
					createSDBeleg.setErloesKonto(kto);
				}
			}
		}
	}

	/**
	 * Reacts to creation events by adding a cost booking with an invoice booking to a project
	 * account of the captured project element. The captured dates, company, account and currency
	 * are fixed when the listener is built.
	 */
	private final static class EMPSObjectListenerImplementation implements EMPSObjectListener {
		private final ProjektElement elem;
		private final DateUtil serverDate;
		private final DateUtil start;
		private final Company comp;
		private final KontoElement kto;
		private final Waehrung euro;

		private EMPSObjectListenerImplementation(ProjektElement elem,
				DateUtil serverDate, DateUtil start, Company comp,
				KontoElement kto, Waehrung euro) {
			this.elem = elem;
			this.serverDate = serverDate;
			this.start = start;
			this.comp = comp;
			this.kto = kto;
			this.euro = euro;
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof XProjektKonto) {
				if (((XProjektKonto) theObject).getKontoElement().equals(kto)) {
					// The booking goes to the first project account of the captured element. This
					// need not be the object that raised the event.
					XProjektKonto xProjektKonto = elem.getXProjektKonten().get(0);

					// Books 12750.0 under a random number string. The month argument is getMonth()
					// + 1 of start plus one month, the year comes from that same date, and the
					// booking date is the captured server date.
					KostenBuchung addBuchung = xProjektKonto.addBuchung(""+Math.random()*1000, 12750.0, euro,
							start.addMonth(1).getMonth() + 1, start.addMonth(1).getYear(),
							true, new Date(serverDate.getTime()), "Beschreibung", null, comp);
					// Attaches an invoice booking of 7500.0 with the same month, year and date as
					// its parent booking.
					addBuchung.addRechnungsBuchung(""+Math.random()*1000, 7500.0, false, start.addMonth(1).getMonth() + 1,
							start.addMonth(1).getYear(), new Date(serverDate.getTime()), "Beschreibung", null);
				}
			}
		}

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject,
				String attribute, Object obj) {
		}

	}

	/**
	 * Entfernt doppelt angelegte Konten: Je Kontonummer bleibt das Konto mit der kleinsten ID erhalten,
	 * für alle weiteren werden Plankosten, Kostenbuchungen, Projektkonten und das Konto selbst gelöscht.
	 *
	 * @param dataServer
	 */
	public static void loescheKonten(DataServer dataServer) {
		StmJob stmJob = null;
		boolean abbrechen = false;

		// Finds every account number that occurs on more than one kontoelement row. Each result
		// row is a map that holds the number under the key "nummer".
		List<Map> evaluateFreely = dataServer.getObjectStore().evaluateFreely("SELECT nummer, COUNT(*) FROM kontoelement GROUP BY nummer HAVING COUNT(*) > 1");
		log.warn("{} Doubletten gefunden", evaluateFreely.size());

		for (Map map : evaluateFreely) {
			if (abbrechen) break;
			String kontonummer = (String) map.get("nummer");
			log.info("Suche alle Doublette für: {}", kontonummer);
			// All accounts sharing this number are loaded. Whether this includes only the
			// duplicate rows depends on searchKontoElementByNummer.
			List<KontoElement> doubletten = dataServer.searchKontoElementByNummer(kontonummer);
			// The sorted map orders the accounts by ascending id. Accounts with equal ids would
			// collapse into one entry.
			TreeMap<Long, KontoElement> kontoTreeMap = new TreeMap<Long, KontoElement>();

			for (KontoElement kontoElement : doubletten) kontoTreeMap.put(kontoElement.getId(), kontoElement);
			log.info("entferne ältestes Konto");
			// The account with the smallest id is taken out of the map and therefore kept. If the
			// search returned no accounts, firstKey throws NoSuchElementException.
			kontoTreeMap.remove(kontoTreeMap.firstKey());

			// Only the accounts after the first key remain here, and each of them is deleted
			// unless it is skipped below.
			for (Map.Entry<Long, KontoElement> entry : kontoTreeMap.entrySet()) {
				if (stmJob != null) {
					String status = stmJob.getStatus();
					if (status != null) {
						StmJobInterface.StmStatus stmStatus = StmJobInterface.StmStatus.valueOf(status);
						if (stmStatus == StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
							abbrechen = true;
						}
					}
				}
				if (abbrechen) break;

				KontoElement kto = entry.getValue();
				log.info("\n===========================\n===========================\n"
						+ "lösche pläne und kosten für {}\n===========================", kto.getNummer());

				// Dependent rows are deleted before the rows they reference: plan costs and
				// bookings go before their project account, and project accounts go before the
				// account itself.
				List<XProjektKonto> xProjektKonten = kto.getXProjektKonten();
				boolean uebersprungen = false;
				for (XProjektKonto xproko : xProjektKonten) {
					log.info("xproko gefunden : {}", xproko.getName());

					List<Plankosten> plankosten = xproko.getAllPlankosten();
					// With more than one Plankosten, this stops processing the remaining project
					// accounts of this account, so nothing is deleted for them or for the account.
					if (plankosten.size() > 1) {
						log.warn("mehr als ein Plankostenelement gefunden. Prüfen!");
						uebersprungen = true;
						break;
					}
					// At this point a project account has zero or one Plankosten. Example: with
					// project accounts A (one plan cost), B (two) and C, A and its data are
					// deleted, B causes the break, C is untouched, and the account survives.
					for (Plankosten pk : plankosten) dataServer.getObjectStore().delete(pk.getId(), null);

					// Cost booking ids are fetched from the cost_booking table by a condition
					// built from the project account id.
					List<Long> all = dataServer.getObjectStore().getAll("cost_booking", "x_projekt_konto_id = " + xproko.getId(), null);
					for (Long bookingId : all) dataServer.getObjectStore().delete(bookingId, null);

					// The project account itself is removed only after its plan costs and bookings
					// are gone.
					dataServer.getObjectStore().delete(xproko.getId(), null);
				}

				// The account is deleted only when the loop over its project accounts did not
				// break off. Project accounts handled before a break stay deleted.
				if (!uebersprungen) dataServer.getObjectStore().delete(kto.getId(), null);
			}
		}
	}

	/**
	 * Fills in a missing company name from the name1 of the visiting address. This is done only
	 * for companies that have a customer or supplier number.
	 */
	public static void repariereCompaniesOhneNamen(DataServer dataServer) {
		Collection<Company> allCompanies = dataServer.getAllCompanies(false);
		int count = 0;

		for (Company company : allCompanies) {
			// Companies with neither a customer number nor a supplier number are never changed.
			if (company.getKundennummer() != null || company.getLieferantennummer() != null) {
				// Only a null name counts as missing, so an empty string is left as it is.
				if (company.getName() == null) {
					Adresse besuchsAdresse = company.getBesuchsAdresse();
					if (besuchsAdresse != null) {
						String name1 = besuchsAdresse.getName1();

						// A company whose visiting address is missing, or whose name1 is null,
						// stays without a name and is not counted.
						if (name1 != null) {
							count++;
							company.setName(name1);
							log.info("Setze Namen {}", name1);
						}
					}
				}
			}
		}

		// The logged count covers only companies that actually received a name.
		log.info("{} Companies geändert", count);
	}
}
