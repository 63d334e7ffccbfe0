/*
 * Writes the project-hours document for one person. It starts with a header giving the creation
 * date and reporting range in milliseconds. A block follows with the person's basic data and, for
 * each work package the person booked on, its parent project chain, a sub-type, number, name and
 * monthly booking sums. init must run before addPerson, because addPerson compares project
 * business areas against the three areas that init looks up. The company and team subclasses reuse
 * init, addKopfdaten and addPerson to write one such block per person.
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

	/**
	 * These are set by init from the calling object's object store and stay null if init finds no
	 * calling object.
	 */
	private DataServer server;
	private Geschaeftsbereich gbSkpgy;
	private Geschaeftsbereich gbCzpsp;
	private Geschaeftsbereich gbHrpsp;

	public XmlVorlageProjektstundenSlowakeiPerson(Person loggedOnUser) throws ParserConfigurationException {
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
		init();
		addKopfdaten();
		
		Person person = (Person) super.getAufrufObjekt();
		addPerson(person);

	}
	@Override
	public void addTranslations() {
	}

	protected void addKopfdaten() {
		super.insertTag("header", true);
			super.insertTag("creation_date", super.changeToMilliseconds(new Date()), true);
				super.addAttribute("unit", "milliseconds", true);
			super.insertTag("start_date", super.changeToMilliseconds(super.getFromDate()), true);
				super.addAttribute("unit", "milliseconds", true);
			super.insertTag("end_date", super.changeToMilliseconds(super.getToDate()), true);
				super.addAttribute("unit", "milliseconds", true);
		super.setTagZeigerAufParent();
	}

	protected void addPerson(Person person) {
		super.insertTag("data_of_one_person", true);

		HelperObjectToXmlMaker helperObjectToXmlMaker = HelperObjectToXmlMaker.getInstance();
		helperObjectToXmlMaker.addPersonBasics(this, true, person);
		// <<<<<<< Kopf >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

		MonatBuchungssummeContainer container = new MonatBuchungssummeContainer(super.getFromDate(), super.getToDate(), person);
		// The container sums the person's hour bookings per month within the range, keyed by work
		// package; the branches below handle Arbeitspaket and VirtuellesArbeitspaket keys.
		Map<PersistentEMPSObject, List<MonatBuchungssumme>> monatBuchungssummeMap = container.getMonatBuchungssummeContainerMap();

		for (Map.Entry<PersistentEMPSObject, List<MonatBuchungssumme>> entry : monatBuchungssummeMap.entrySet()) {
			super.insertTag("work_package", true);
			// A key of neither type gets no type attribute.
			if (entry.getKey() instanceof Arbeitspaket) {
				super.addAttribute("type", "work_package");
			} else if (entry.getKey() instanceof VirtuellesArbeitspaket) {
				super.addAttribute("type", "virtual_work_package_ressource");
				super.insertTag("project_sub_type", super.changeToString("VAP"));
			} 
			super.insertTag("parent_project_elements", true);
			
			List<ProjektElement> projektElementList = new LinkedList<ProjektElement>();
			if (entry.getKey() instanceof ProjektKnoten) {
				ProjektKnoten projektKnoten = (ProjektKnoten) entry.getKey();
				// Walks up to the root, keeping only ProjektElement ancestors, so the list runs
				// from the nearest parent outward.
				while (projektKnoten.getParent() != null) {
					projektKnoten = projektKnoten.getParent();
					if (projektKnoten instanceof ProjektElement) {
						projektElementList.add((ProjektElement) projektKnoten);
					}
				}
			}
			
			// Reversed so the chain is written from the top down. A package under sub-project B
			// under project A is collected as [B, A] and written A, then B.
			for (int i = projektElementList.size()-1; i >= 0  ;i--) {
				ProjektElement projektElement = projektElementList.get(i);
				super.insertTag("project", true);
				super.insertTag("project_number", projektElement.getProjektNummerFull());
				super.insertTag("project_name", projektElement.getName());
				super.setTagZeigerAufParent();
			}
			super.setTagZeigerAufParent();
			
			// Element 0 is the nearest project element; with no project ancestor no sub-type is
			// written here.
			if (projektElementList != null && !projektElementList.isEmpty()) {
				ProjektElement projektElement = projektElementList.get(0);
				Geschaeftsbereich geschaeftsbereich = projektElement.getGeschaeftsbereich();
				
				// Only the three areas looked up in init get the element's real sub-type name;
				// every other area, or none, yields DE.
				if (geschaeftsbereich != null && (geschaeftsbereich.equals(gbSkpgy) || geschaeftsbereich.equals(gbCzpsp) || geschaeftsbereich.equals(gbHrpsp))) {
					super.insertTag("project_sub_type", super.changeToString(projektElement.getRealProjektUnterTyp().getName()));	
				} else {
					super.insertTag("project_sub_type", super.changeToString("DE"));
				}
			}
			
			// Number and name come from the helpers below, which return empty text for a key that
			// is neither package type.
			super.insertTag("number", getArbeitspaketNummer(entry.getKey()));
			
			if (entry.getKey() instanceof Arbeitspaket) {
				Arbeitspaket arbeitspaket = (Arbeitspaket) entry.getKey(); 
				super.insertTag("work_package_number", arbeitspaket.getProjektElement().getProjektNummerFull());
			}
			
			
				super.insertTag("name", this.getArbeitspaketName(entry.getKey()));
				// One month_booking_sum is written per month, with hours rounded to two decimals.
				for (MonatBuchungssumme monatBuchungssumme : entry.getValue()) {
					super.insertTag("month_booking_sum", super.roundToTwoPosAfterDecimalPoint(Double.valueOf(monatBuchungssumme.getSummeStundenbuchung().getStundenDezimal())), true);
					super.addAttribute("unit", "decimal_hour");
					super.addAttribute("year", String.valueOf(monatBuchungssumme.getYear()));
					// The month attribute is getMonth() plus one, so a month value of 0 is written
					// as 1.
					super.addAttribute("month", String.valueOf(monatBuchungssumme.getMonth() +1));
				
					super.setTagZeigerAufParent();
				}
			super.setTagZeigerAufParent();
			
		}
		super.setTagZeigerAufParent();
	}

	/**
	 * Real packages give their own number; virtual ones join group name and package name with a
	 * dot, so group G and package 3 give G.3.
	 */
	private String getArbeitspaketNummer(PersistentEMPSObject paket) {
		if (paket instanceof Arbeitspaket) {
			Arbeitspaket ap = (Arbeitspaket) paket;
			return super.changeToString(Integer.valueOf(ap.getNummer()));
		} else if (paket instanceof VirtuellesArbeitspaket) {
			VirtuellesArbeitspaket vap = (VirtuellesArbeitspaket) paket;
			return vap.getVirtuellesArbeitspaketGruppe().getName() + "." + vap.getName();
		}
		return "";
	}
	
	private final String stringVAP = new TranslatableString("Virtuelles Arbeitspaket").toString(); 
	
	/**
	 * All virtual packages share one translated label instead of an individual name.
	 */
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
