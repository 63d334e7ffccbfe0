/*
 * Builds an XML report of one person's booked hours per month and work package for the report
 * period. fillDocument requires a Person as call object and runs init to look up three business
 * areas by name. It then writes a header with the creation, start and end dates, followed by the
 * person block. addPerson takes monthly booking sums from MonatBuchungssummeContainer. For each
 * booked package it writes the type, the chain of parent project elements from the top down, a
 * project sub type, the number, the name and one entry per month. The business areas found in init
 * decide which sub type is written.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.MonatBuchungssumme;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.MonatBuchungssummeContainer;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageProjektstundenSlowakeiPerson extends AbstractXmlVorlage {

	private DataServer server;
	/**
	 * Looked up by name in init; they stay null when the call object is null.
	 */
	private Geschaeftsbereich gbSkpgy;
	private Geschaeftsbereich gbCzpsp;
	private Geschaeftsbereich gbHrpsp;

	public XmlVorlageProjektstundenSlowakeiPerson(Person loggedOnUser)
			throws ParserConfigurationException {
		super(loggedOnUser);
	}

	protected void init() {
		if (super.getAufrufObjekt() != null) {
			server = DataServer.getInstance(super.getAufrufObjekt().getObjectStore());
			gbSkpgy = server.getGeschaeftsbereichByName("SKPGY");
			gbCzpsp = server.getGeschaeftsbereichByName("CZPSP");
			gbHrpsp = server.getGeschaeftsbereichByName("HRPSP");
		}
	}

	@Override
	public void fillDocument() throws Exception {

		if (!(super.getAufrufObjekt() instanceof Person)) {
			throw new ClassCastException("Das aufrufObjekt ist keine Person.");
		}
		
		// init must run before addPerson, since the sub-type check compares against the business
		// areas it loads.
		init();

		addKopfdaten();

		Person person = (Person) super.getAufrufObjekt();

		this.addPerson(person);

	}

	@Override
	public void addTranslations() {
	}

	protected void addKopfdaten() {
		super.insertTag("header", true);

		Date creation_date = new Date();

		// Each date is written in milliseconds, with a unit attribute on the same tag.
		super.insertTag("creation_date",
				super.changeToMilliseconds(creation_date), true);
		super.addAttribute("unit", "milliseconds", true);

		Date start_date = super.getFromDate();

		super.insertTag("start_date",
				super.changeToMilliseconds(start_date), true);
		super.addAttribute("unit", "milliseconds", true);

		Date end_date = super.getToDate();

		super.insertTag("end_date",
				super.changeToMilliseconds(end_date), true);
		super.addAttribute("unit", "milliseconds", true);

		super.setTagZeigerAufParent();

	}

	protected void addPerson(Person person) {
		super.insertTag("data_of_one_person", true);

		HelperObjectToXmlMaker helperObjectToXmlMaker = HelperObjectToXmlMaker
				.getInstance();

		helperObjectToXmlMaker.addPersonBasics(this, true, person);

		// The sums cover the report period from getFromDate to getToDate and are grouped by work
		// package or virtual work package.
		MonatBuchungssummeContainer container = new MonatBuchungssummeContainer(
				super.getFromDate(), super.getToDate(), person);

		Map<PersistentEMPSObject, List<MonatBuchungssumme>> aMap = container
				.getMonatBuchungssummeContainerMap();

		for (Map.Entry<PersistentEMPSObject, List<MonatBuchungssumme>> entry : aMap
				.entrySet()) {

			super.insertTag("work_package", true);
			if (entry.getKey() instanceof Arbeitspaket) {
				super.addAttribute("type", "work_package");
			} else if (entry.getKey() instanceof VirtuellesArbeitspaket) {
				// A virtual package gets project_sub_type VAP here, before its parent chain is
				// written.
				super.addAttribute("type", "virtual_work_package_ressource");
				super.insertTag("project_sub_type",
						super.changeToString("VAP"));
			}
			super.insertTag("parent_project_elements", true);

			List<ProjektElement> projektElementList = new LinkedList<ProjektElement>();

			if (entry.getKey() instanceof ProjektKnoten) {

				ProjektKnoten projektKnoten = (ProjektKnoten) entry.getKey();
				// Walks up to the root and keeps only ProjektElement ancestors, nearest first; a
				// package under P2 under P1 gives [P2, P1], which the reverse loop below writes as
				// P1, then P2.
				while (projektKnoten.getParent() != null) {
					projektKnoten = projektKnoten.getParent();
					if (projektKnoten instanceof ProjektElement) {
						projektElementList.add((ProjektElement) projektKnoten);
					}
				}
			}

			// Beginnend mit "Höchstes" Projektelement

			for (int index = projektElementList.size() - 1; index >= 0; index--) {
				ProjektElement projektElement = projektElementList.get(index);
				super.insertTag("project", true);
				super.insertTag("project_number",
						projektElement.getProjektNummerFull());
				super.insertTag("project_name", projektElement.getName());
				super.setTagZeigerAufParent();
			}

			super.setTagZeigerAufParent();

			// The sub type comes from the nearest parent project element. It is that element's
			// real sub-type name if its business area is one of the three loaded in init, and DE
			// otherwise. Keys without parent project elements get no sub type here.
			if (projektElementList != null && !projektElementList.isEmpty()) {
				ProjektElement projektElement = projektElementList.get(0);
				Geschaeftsbereich geschaeftsbereich = projektElement
						.getGeschaeftsbereich();
				if (geschaeftsbereich != null
						&& (geschaeftsbereich.equals(gbSkpgy)
								|| geschaeftsbereich.equals(gbCzpsp) || geschaeftsbereich
									.equals(gbHrpsp))) {
					super.insertTag("project_sub_type", super
							.changeToString(projektElement
									.getRealProjektUnterTyp().getName()));
				} else {
					super.insertTag("project_sub_type",
							super.changeToString("DE"));
				}
			}

			super.insertTag("number", this.getArbeitspaketNummer(entry.getKey()));

			if (entry.getKey() instanceof Arbeitspaket) {
				Arbeitspaket arbeitspaket = (Arbeitspaket) entry.getKey();
				// work_package_number holds the full number of the package's project element, not
				// the package's own number.
				super.insertTag("work_package_number", arbeitspaket.getProjektElement()
						.getProjektNummerFull());
			}

			super.insertTag("name", this.getArbeitspaketName(entry.getKey()));

			for (MonatBuchungssumme monatBuchungssumme : entry.getValue()) {
				// Hours are decimal and rounded to two places; the month attribute adds one to the
				// stored month, so 0 is written as 1.
				super.insertTag("month_booking_sum", super
						.roundToTwoPosAfterDecimalPoint(monatBuchungssumme
								.getSummeStundenbuchung().getStundenDezimal()),
						true);
				super.addAttribute("unit", "decimal_hour");
				super.addAttribute("year",
						String.valueOf(monatBuchungssumme.getYear()));
				super.addAttribute("month",
						String.valueOf(monatBuchungssumme.getMonth() + 1));
				super.setTagZeigerAufParent();
			}

			super.setTagZeigerAufParent();
		}

		super.setTagZeigerAufParent();
	}

	private String getArbeitspaketNummer(PersistentEMPSObject paket) {
		if (paket instanceof Arbeitspaket) {
			Arbeitspaket ap = (Arbeitspaket) paket;
			return super.changeToString(ap.getNummer());
		} else if (paket instanceof VirtuellesArbeitspaket) {
			VirtuellesArbeitspaket vap = (VirtuellesArbeitspaket) paket;
			// A virtual package number is the group name, a dot and the package name, so group G
			// and package V give G.V; any other key gives an empty string.
			return vap.getVirtuellesArbeitspaketGruppe().getName() + "."
					+ vap.getName();
		}
		return "";
	}

	/**
	 * Built once for each instance when it is created, and every virtual package gets this same
	 * name.
	 */
	private final String stringVAP = new TranslatableString(
			"Virtuelles Arbeitspaket").toString();

	private String getArbeitspaketName(PersistentEMPSObject paket) {
		if (paket instanceof Arbeitspaket) {
			Arbeitspaket ap = (Arbeitspaket) paket;
			return ap.getName();
		} else if (paket instanceof VirtuellesArbeitspaket) {
			return stringVAP;
		}
		return "";
	}

}
