/*
 * Builds an XML document that describes a selected ProjektElement for creating an order status
 * report. fillDocument is the entry point. It sets up the DataServer and date formatter from the
 * element, writes the role blocks, the triggering user and the task label, and then walks the
 * element tree recursively. For each element it writes dates, calculation figures and accounts,
 * and for each Arbeitspaket its resource assignments and hour bookings. Output goes through the
 * inherited tag pointer: each insertTag(name, true) opens a nested tag, and the same method closes
 * it with setTagZeigerAufParent before returning, so the helpers nest freely. The helpers rely on
 * dataserver and dateFormat, which only fillDocument sets.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DlKalkDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fills the shared XML builder for one ProjektElement. Its per-run state lives in dataserver and
 * dateFormat, and every fillDocument call overwrites both fields.
 */
public class XmlVorlageOSBErstellen extends AbstractXmlVorlage {
	private static final Logger log = LoggerFactory.getLogger(XmlVorlageOSBErstellen.class);
	/**
	 * Set in fillDocument from the selected element's object store. insertKonten,
	 * insertKalkulationsDaten and getKonten dereference it, so calling them before fillDocument
	 * throws a NullPointerException.
	 */
	private DataServer dataserver;
	/**
	 * Per-instance dd.MM.yyyy formatter created in fillDocument and used by getDateFormatted and
	 * getStringForDateField. Like dataserver, it is null until fillDocument runs.
	 */
	private SimpleDateFormat dateFormat;

	public static final SimpleDateFormat DATE_FORMAT_DMY = new SimpleDateFormat("dd.MM.yyyy");
	/**
	 * Shared formatter for the anfPlan_H and meisPlan_Off attributes of the calculation container.
	 */
	private static final DurationFormat DURATION_FORMAT = DurationFormat.getInstance(1);


	/**
	 * Creates the builder for the given user and opens the "Root" tag, under which fillDocument
	 * places all content.
	 */
	public XmlVorlageOSBErstellen(final Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser, true);
		super.createRootElement("Root");
	}

	/**
	 * Requires the call object to be a ProjektElement; otherwise it throws ClassCastException
	 * before writing anything. The output under Root comes in this order: roles of the element,
	 * roles of its parent, the triggering user with an AdminMode flag, the task label, and then
	 * the element subtree.
	 */
	@Override
	public void fillDocument() throws Exception {
		if(super.getAufrufObjekt() instanceof ProjektElement) {
			final ProjektElement theSelectedProjektelement = (ProjektElement) super.getAufrufObjekt();

			// Both fields must be set here, before any helper below formats a date or queries cost
			// data.
			dataserver = DataServer.getInstance(theSelectedProjektelement.getObjectStore());
			dateFormat = new SimpleDateFormat("dd.MM.yyyy");

			createElementRollenNode("Orderrollen", theSelectedProjektelement.getRollen());
			// Roles of the parent element. createElementRollenNode writes nothing when the list is
			// null or empty.
			createElementRollenNode("Projektrollen", theSelectedProjektelement.getParent().getRollen());

			insertTag("Ausloeser", true);
			addPersonAttributes(dataserver.getLoggedOnUser());
			final Person thePerson = dataserver.getLoggedOnUser();

			// AdminMode is "true" when the logged-on user has either admin flag, and "false"
			// otherwise.
			if (thePerson.getIsAdmin() || thePerson.getIsAscAdmin()) {
				addAttribute("AdminMode", "true");
			} else {
				addAttribute("AdminMode", "false");
			}

			setTagZeigerAufParent();

			insertTag("Aufgabe", true);
			addAttribute("value", getType());
			setTagZeigerAufParent();

			insertProjektElement(theSelectedProjektelement);

			log.info("fertig");

		} else {
			throw new ClassCastException("Das aufrufObjekt ist kein Projektelement.");
		}
	}

	@Override
	public void addTranslations() {

	}

	/**
	 * Label written into the value attribute of the Aufgabe tag. Subclasses can override it to
	 * reuse the same document structure under a different task.
	 */
	protected String getType() {
		return "Neuen Orderstatusbericht erstellen";
	}

	/**
	 * Returns an empty string for a missing date, so every date attribute is still written, just
	 * blank.
	 */
	private String getDateFormatted(final Date aDate) {
		if(aDate != null) {
			return dateFormat.format(aDate);
		} else {
			return "";
		}
	}

	/**
	 * Writes one PSElement and recurses. It writes the header tags, the Laufzeit, links for roles
	 * whose company role name contains "Orderverantwortlicher", calculation data and accounts, and
	 * then each child in getChildKnoten order. Arbeitspaket children go to insertArbeitspaket and
	 * ProjektElement children recurse here; other child kinds produce nothing. The PSElement tag
	 * is closed only after all children, so the XML nests the same way as the project tree.
	 */
	private void insertProjektElement(final ProjektElement aProjektElement) {
		insertTag("PSElement", true);
		addAttribute("ID", String.valueOf(aProjektElement.getId()));
		addAttribute("name", aProjektElement.getName());

		insertTag("Name", aProjektElement.getName());
		insertTag("Projektname", aProjektElement.getRootElement().getName());
		insertTag("PS-Identifier", aProjektElement.getProjektNummerFull());
		insertTag("Erstellungsdatum", getDateFormatted(aProjektElement.getTimestamp()));
		// The ERP transfer value is passed to new Date(long), which reads it as milliseconds since
		// the epoch. A null value leaves the tag empty.
		insertTag("SAP-Stand", aProjektElement.getUebertragenErp() != null ? getDateFormatted(new Date(aProjektElement.getUebertragenErp())) : "");

		insertDuration(aProjektElement);
		insertTag("SD-Vertragswert", "??");
		insertTag("PS-Level", String.valueOf(aProjektElement.getLevel()));
		insertTag("maxPSLevel", String.valueOf(aProjektElement.getMaxPsLevel()));

		final List<XProjektelementFirmenrollePerson> r = aProjektElement.getRollen();
		for (final XProjektelementFirmenrollePerson rolle : r) {
			// This is a substring match, so any role name containing the text qualifies. Several
			// matching roles each produce their own ISRollenLink.
			if (rolle.getFirmenrolle().getName().indexOf("Orderverantwortlicher") >= 0) {
				insertRollenLink(rolle);
			}
		}

		insertKalkulationsDaten(aProjektElement);
		insertKonten(aProjektElement);

		final List<ProjektKnoten> children = aProjektElement.getChildKnoten();
		for (final ProjektKnoten child : children) {
			if (child instanceof Arbeitspaket) {
				insertArbeitspaket((Arbeitspaket) child);
			}

			if (child instanceof ProjektElement) {
				insertProjektElement((ProjektElement) child);
			}
		}

		setTagZeigerAufParent();
	}

	/**
	 * Writes one Arbeitspaket tag with identity, status, Laufzeit, hour figures, a fixed
	 * offenInMeis placeholder, the completion value and one TimedResourceLink per assignment. Hour
	 * figures use the German locale, so 12.5 hours appears as "12,5". A figure whose inputs are
	 * null is written as an empty tag rather than left out.
	 */
	private void insertArbeitspaket(final Arbeitspaket arbeitspaket) {
		insertTag("Arbeitspaket", true);
		addAttribute("ID", String.valueOf(arbeitspaket.getId()));
		addAttribute("name", arbeitspaket.getName());

		insertTag("AP-ID", arbeitspaket.getProjektKnotenNummer());
		insertTag("Name", arbeitspaket.getName());
		// Casts the parent to ProjektElement, so the package must sit directly under a project
		// element. The identifier is the parent's full number, then ".", then the package number.
		insertTag("PS-Identifier", ((ProjektElement) arbeitspaket.getParent()).getProjektNummerFull() + "." + arbeitspaket.getProjektKnotenNummer());
		insertTag("Erstellungsdatum", "??");
		insertTag("AP-Status", arbeitspaket.getStatus().getName());


		insertDuration(arbeitspaket);
		if(arbeitspaket.getNochZuLeistenStunden() != null) {
			insertTag("verfügbareStunden", String.valueOf(NumberFormat.getInstance(Locale.GERMANY).format(arbeitspaket.getNochZuLeistenStunden().getStundenDezimal())));
		} else {
			insertTag("verfügbareStunden", "");
		}

		insertAktuellerPlan(arbeitspaket);

		if(arbeitspaket.getVerplantStunden() != null) {
			insertTag("verplanteStunden", String.valueOf(NumberFormat.getInstance(Locale.GERMANY).format(arbeitspaket.getVerplantStunden().getStundenDezimal())));
		} else {
			insertTag("verplanteStunden", "");
		}

		// Remaining plannable hours are plan minus already scheduled hours. For example, 40
		// planned and 32.5 scheduled gives "7,5". Both values must be present.
		if(arbeitspaket.getPlanStunden() != null && arbeitspaket.getVerplantStunden() != null) {
			insertTag("restPlanbareStunden", String.valueOf(NumberFormat.getInstance(Locale.GERMANY).format(arbeitspaket.getPlanStunden().minus(arbeitspaket.getVerplantStunden()).getStundenDezimal())));
		} else {
			insertTag("restPlanbareStunden", "");
		}

		if(arbeitspaket.getIstStunden() != null) {
			insertTag("SummeIstStunden", String.valueOf(NumberFormat.getInstance(Locale.GERMANY).format(arbeitspaket.getIstStunden().getStundenDezimal())));
		} else {
			insertTag("SummeIstStunden", "");
		}

		// Remaining hours compare the plan with actual hours, not scheduled ones. For example, 40
		// planned and 12 actual gives "28".
		if(arbeitspaket.getPlanStunden() != null && arbeitspaket.getIstStunden() != null) {
			insertTag("RestStunden", String.valueOf(NumberFormat.getInstance(Locale.GERMANY).format(arbeitspaket.getPlanStunden().minus(arbeitspaket.getIstStunden()).getStundenDezimal())));
		} else {
			insertTag("RestStunden", "");
		}


		// feste Platzhalterwerte
		insertTag("offenInMeis", true);
		addAttribute("minuten", "0");
		addAttribute("stand", "0");
		setTagZeigerAufParent();


		// The minutes check keeps a zero plan out of the division. Otherwise the result of
		// dividing actual by planned duration is written in German format. A missing input or a
		// zero plan writes the fixed "0,00".
		if(arbeitspaket.getIstStunden() != null && arbeitspaket.getPlanStunden() != null && arbeitspaket.getPlanStunden().getMinuten() > 0) {
			insertTag("Fertigstellung", String.valueOf(NumberFormat.getInstance(Locale.GERMANY).format(arbeitspaket.getIstStunden().div(arbeitspaket.getPlanStunden()))));
		} else {
			insertTag("Fertigstellung", "0,00");
		}

		// A null list is tolerated and produces no TimedResourceLink tags.
		final List<IAbstractAPZuordnung> res = arbeitspaket.getZuordnungen();
		if(res != null) {
			for (final IAbstractAPZuordnung zuordnung : res) {
				insertApZuordnung(zuordnung, arbeitspaket);
			}
		}
		setTagZeigerAufParent();
	}

	/**
	 * Writes the aktuelllerPlan tag: minuten holds the absolute plan minutes and stand the date of
	 * that plan. The date source depends on the runtime type: the package's plan-hour date, the
	 * assignment's plan date, or blank for any other node.
	 */
	private void insertAktuellerPlan(final ProjektKnoten pk) {
		insertTag("aktuelllerPlan", true);
		addAttribute("minuten", pk.getPlanStunden() != null ? String.valueOf(pk.getPlanStunden().getMinutenAbsolut()) : "");

		if(pk instanceof Arbeitspaket) {
			if(((Arbeitspaket) pk).getPlanStundenStand() != null) {
				addAttribute("stand", getDateFormatted(((Arbeitspaket) pk).getPlanStundenStand()));
			} else {
				addAttribute("stand", "");
			}
		} else if(pk instanceof IAbstractAPZuordnung) {
			if(((IAbstractAPZuordnung) pk).getStandPlanStunden() != null) {
				addAttribute("stand", getDateFormatted(((IAbstractAPZuordnung) pk).getStandPlanStunden()));
			} else {
				addAttribute("stand", "");
			}
		} else {
			addAttribute("stand", "");
		}

		setTagZeigerAufParent();
	}

	/**
	 * Writes one TimedResourceLink for an assignment of the given package, and the assigned
	 * resource decides several outputs. A Person gets ResourceTyp AP-Verantwortlich or
	 * Mitarbeiter, a Resource-Referenz, a StandGeleistet date and its bookings. A Team only gets
	 * ResourceTyp Team, and any other resource gets no ResourceTyp. The Person check uses ==, so
	 * it matches only the very object returned by getAPVerantwortlicher.
	 */
	private void insertApZuordnung(final IAbstractAPZuordnung zuordnung, final Arbeitspaket arbeitspaket) {
		insertTag("TimedResourceLink", true);
		addAttribute("ID", String.valueOf(zuordnung.getId()));
		addAttribute("apID", ((ProjektElement) arbeitspaket.getParent()).getProjektNummerFull() + "." + arbeitspaket.getProjektKnotenNummer());

		final Object persRes = zuordnung.getZugewieseneRessource();

		if(persRes instanceof Person) {
			if((Person)persRes == arbeitspaket.getAPVerantwortlicher()) {
				addAttribute("ResourceTyp", "AP-Verantwortlich");
			} else {
				addAttribute("ResourceTyp", "Mitarbeiter");
			}
		}
		if(persRes instanceof Team) {
			addAttribute("ResourceTyp", "Team");
		}

		// tkKey follows the parent's project type: EXT gives "TK-P", INT gives "TK-I", and any
		// other or missing type gives "??". The attribute is left out when the parent is not a
		// ProjektElement.
		if(arbeitspaket.getParent() instanceof ProjektElement) {
			final ProjektElement p = (ProjektElement)arbeitspaket.getParent();
			if(p != null && p.getProjektTyp() != null) {
				if(p.getProjektTyp() == Projekttyp.EXT) {
					addAttribute("tkKey", "TK-P");
				} else if(p.getProjektTyp() == Projekttyp.INT) {
					addAttribute("tkKey", "TK-I");
				} else {
					addAttribute("tkKey", "??");
				}
			} else {
				addAttribute("tkKey", "??");
			}
		}

		// AP-Referenz carries only attributes and is closed right away; the name falls back to an
		// empty string.
		insertTag("AP-Referenz", true);
			addAttribute("ID", String.valueOf(arbeitspaket.getId()));
			if(arbeitspaket.getName() != null){
				addAttribute("name", arbeitspaket.getName());
			} else {
				addAttribute("name", "");
			}

		setTagZeigerAufParent();
		if(persRes instanceof Person) {
			insertTag("Resource-Referenz", true);
				addPersonAttributes((Person)persRes);
			setTagZeigerAufParent();
		}

		insertTag("AP-Status", arbeitspaket.getStatus().getName());



		insertDuration(zuordnung);

		if(zuordnung.getPlanStunden() != null) {
			// Unlike insertArbeitspaket, this writes the plain getStunden value without German
			// number formatting.
			insertTag("verfügbareStunden", String.valueOf(zuordnung.getPlanStunden().getStunden()));
		} else {
			insertTag("verfügbareStunden", "");
		}

		insertAktuellerPlan(zuordnung);


		if(zuordnung.getIstStunden() != null) {
			insertTag("Istminuten", String.valueOf(zuordnung.getIstStunden().getMinutenAbsolut()));
		} else {
			insertTag("Istminuten", "");
		}


		if(persRes instanceof Person) {
			// The last booking day comes from the bookable assignment the package holds for this
			// person; without one, StandGeleistet is empty.
			final IAbstractBuchbareAPZuordnung bRes = arbeitspaket.getBuchbareAPZuordnung((Person)persRes);
			if(bRes != null) {
				insertTag("StandGeleistet", getDateFormatted(bRes.getLastBuchungstag()));
			} else {
				insertTag("StandGeleistet", "");
			}

		} else {
			insertTag("StandGeleistet", "");
		}

		if(zuordnung.getNochZuLeistenStunden() != null) {
			insertTag("nochZuLeistenMinuten", String.valueOf(zuordnung.getNochZuLeistenStunden().getMinutenAbsolut()));
		} else {
			insertTag("nochZuLeistenMinuten", "");
		}

		// Progress is rounded with Math.round, so 66.6 becomes "67" and 66.4 becomes "66".
		insertTag("Fertigstellung", String.valueOf(Math.round(zuordnung.getFortschrittStunden())));


		if(persRes instanceof Person) {
			if((Person)persRes == arbeitspaket.getAPVerantwortlicher()) {
				insertTag("AP-Verantwortlich", "true");
			} else {
				insertTag("AP-Verantwortlich", "false");
			}
		} else {
			insertTag("AP-Verantwortlich", "false");
		}


		insertTag("Erledigt", String.valueOf(zuordnung.isErledigt()));

		// Bookings are looked up again by person, and each is written as an AzzEntry inside this
		// link. Team resources never get bookings.
		if(persRes instanceof Person) {
			final IAbstractBuchbareAPZuordnung buchbareZuordnung = arbeitspaket.getBuchbareAPZuordnung((Person)persRes);
			if(buchbareZuordnung != null) {
				final List<Stundenbuchung> entries = buchbareZuordnung.getBuchungen();
				for (final Stundenbuchung stundenbuchung : entries) {
					insertStundenbuchung(stundenbuchung);
				}
			}
		}


		setTagZeigerAufParent();
	}

	/**
	 * Null bookings are skipped. Otherwise an empty AzzEntry tag carries the booking date and the
	 * absolute worked minutes.
	 */
	private void insertStundenbuchung(final Stundenbuchung stundenbuchung) {
		if(stundenbuchung != null) {
			insertTag("AzzEntry", true);
			addAttribute("datum", getDateFormatted(stundenbuchung.getBuchungszeit()));
			addAttribute("minuten", String.valueOf(stundenbuchung.getArbeitszeit().getMinutenAbsolut()));
			setTagZeigerAufParent();
		}
	}

	/**
	 * Wraps start and end in one Laufzeit tag. insertDate resolves each one separately, so start
	 * and end may come from different ancestors.
	 */
	private void insertDuration(final ProjektKnoten theSelectedProjektelement) {
		insertTag("Laufzeit", true);
		insertDate(theSelectedProjektelement, "start");
		insertDate(theSelectedProjektelement, "end");
		setTagZeigerAufParent();
	}

	/**
	 * Takes the node's start date, or its end date for any name other than "start". If that date
	 * is null, it climbs the parent chain until a node has one. For example, a node without an end
	 * whose parent also lacks one inherits the grandparent's end. Only when a node with no parent
	 * is reached is the attribute left blank.
	 */
	private void insertDate(final ProjektKnoten theSelectedProjektelement, final String aAttributeName) {
		Date theDate = null;
		if(aAttributeName.equals("start")) {
			theDate = theSelectedProjektelement.getLaufzeitStart();
		} else {
			theDate = theSelectedProjektelement.getLaufzeitEnde();
		}
		if(theDate != null) {
			addAttribute(aAttributeName, getDateFormatted(theDate));
		} else {
			if(theSelectedProjektelement.getParent() != null) {
				insertDate(theSelectedProjektelement.getParent(), aAttributeName);
			} else {
				addAttribute(aAttributeName, "");
			}
		}
	}

	/**
	 * Writes the Konten block. The account list starts with the external DL accounts from the cost
	 * data. Without duplicates, it then adds OSB-flagged accounts that have plan data, that appear
	 * in the cost data, or that have a non-null, non-zero cost among the accounts from getKonten.
	 * Each listed account with the OSB flag gets one Konto tag; accounts without the flag are only
	 * logged.
	 */
	private void insertKonten(final ProjektElement aProjektElement) {
		insertTag("Konten", true);

		// Cost data for this element come from the KDR cache; plan data come from the element's
		// summed plan costs.
		final KostenDaten kontenDaten = new KostenDaten(dataserver, aProjektElement, (Map) aProjektElement.getKosten(CacheTyp.KDR));
		final PlanKostenDaten planDaten = new PlanKostenDaten(aProjektElement.getSumAllPlankosten());




		final List<KontoElement> konten = kontenDaten.getAllDLExternKonten();
		final List<KontoElement> istKonten = getKonten();
		final Set<KontoElement> planKonten = planDaten.getKonten();
		final List<KontoElement> kostenKonten = kontenDaten.getKonten();

		// contains relies on KontoElement equality, so an account that arrives from several
		// sources is listed once.
		for (final KontoElement element : planKonten) {
			if(!konten.contains(element) && element.getShowInOSB()) {
				konten.add(element);
			}
		}

		for (final KontoElement element : kostenKonten) {
			if(!konten.contains(element) && element.getShowInOSB()) {
				konten.add(element);
			}
		}

		for (final KontoElement element : istKonten) {
			final Double summeKostenForKonto = kontenDaten.getKosten(element);
			if(summeKostenForKonto != null) {
				if(summeKostenForKonto != 0.0d && !konten.contains(element) && element.getShowInOSB()){
					konten.add(element);
				}
			}
		}


		for (final KontoElement kElement : konten) { //Alle Konten

			log.info("element {}", kElement.getName());

			if(kElement.getShowInOSB()) {
				log.info("zeige in OSB Element {}", kElement.getName());
				insertTag("Konto", true);
				addAttribute("konto", kElement.getName());
				addAttribute("langtext", kElement.getName());


				//plankosten
				boolean include = false; // Flag für Sinnvolle Daten bestückung
				Double planKosten = 0.0;
				// Plan accounts are matched by id, not by equality. If none matches, Plan-Wert is
				// set to "0" further down. Rounding turns 1234.5 into "1235".
				for (final KontoElement element : planKonten) {
					if(element.getId() == kElement.getId()) {
						planKosten = planDaten.getPlanKosten(element);
						if(planKosten != null) {
							addAttribute("Plan-Wert",  String.valueOf(Math.round(planKosten)));
						} else {
							addAttribute("Plan-Wert",  "0");
						}
						include = true;
					}
				}

				Double planStunden = 0.0;
				// plankosten-stunden
					boolean include_H = false; // Flag für Sinnvolle Daten bestückung

					for (final KontoElement element : planKonten) {
						if(element.getId() == kElement.getId()) {
							// Plan hours are the plan data's stored value divided by 3,600,000.
							// For example, 9,000,000 becomes 2.5 and is written as "2,5".
							planStunden = planDaten.getStunden(element) / 3600000.0;
							if(planStunden != null) {
								addAttribute("Plan-Wert_H", NumberFormat.getInstance(Locale.GERMANY).format(planStunden));
							} else {
								addAttribute("Plan-Wert_H", "0");
							}
							include_H = true;
						}
					}

				if(!include) { // Wenn Daten nicht in der DB sind
					addAttribute("Plan-Wert",  "0");
					include = false;
				}

				if(!include_H) {// Wenn Daten nicht in der DB sind
					addAttribute("Plan-Wert_H",  "0");
					include = false;
				}

				// Actual hours use the same divisor as plan hours, so both _H attributes are on
				// one scale.
				final Double istStunden = kontenDaten.getAnzahlHGeleistet(kElement)/ 3600000.0;
				final Double istKosten  = kontenDaten.getKosten(kElement);

				if(istKosten != null) {
					addAttribute("IST-Wert", String.valueOf(Math.round(istKosten)));
				} else {
					addAttribute("IST-Wert", "");
				}

				if(istStunden != null) {
					addAttribute("IST-Wert_H", NumberFormat.getInstance(Locale.GERMANY).format(istStunden));
				} else {
					addAttribute("IST-Wert_H", "");
				}

				// Ermittelung des Obligo (Obligo ohne Lagerobligo)
			    Double summeObligoAlleForKonto = kontenDaten.getObligo(kElement);
			    Double summeLagerObligoAlleForKonto = kontenDaten.getLagerObligo(kElement);

			    // Missing obligo values count as zero, so the subtraction and the delta below
			    // always have operands.
			    if(summeObligoAlleForKonto == null) {
			    	summeObligoAlleForKonto = 0.0;
			    }

			    if(summeLagerObligoAlleForKonto == null) {
			    	summeLagerObligoAlleForKonto = 0.0;
			    }

			    if(summeObligoAlleForKonto != null && summeLagerObligoAlleForKonto != null){
			    	// Obligo is reported without the stock part. For example, a total obligo of
			    	// 1000 with a stock obligo of 200 writes Obligo "800" and Lagerobligo "200".
			    	summeObligoAlleForKonto = summeObligoAlleForKonto - summeLagerObligoAlleForKonto;
			    }


			    if(summeObligoAlleForKonto != null) {
			    	addAttribute("Obligo", String.valueOf(Math.round(summeObligoAlleForKonto)));
			    } else {
			    	addAttribute("Obligo", "");
			    }

			    if(summeLagerObligoAlleForKonto != null) {
			    	addAttribute("Lagerobligo", String.valueOf(Math.round(summeLagerObligoAlleForKonto)));
			    } else {
			    	addAttribute("Lagerobligo", "");
			    }

			    if(planKosten != null && istKosten != null && summeObligoAlleForKonto != null && summeLagerObligoAlleForKonto != null) {
			    	// Because the stock obligo is added back here, delta equals plan minus actual
			    	// minus total obligo. For example, plan 5000, actual 3000, Obligo 800 and
			    	// Lagerobligo 200 give "1000". If the plan or actual cost is null, delta is
			    	// blank.
			    	addAttribute("delta", String.valueOf(Math.round((planKosten - (istKosten + summeObligoAlleForKonto + summeLagerObligoAlleForKonto)))));
			    } else {
			    	addAttribute("delta", "");
			    }

				Waehrung theWaehrung = null;
				// The currency comes from the first of all recursive cost bookings of the element,
				// so every Konto tag of one element shows the same Dim. Without bookings, Dim is
				// blank.
				final List<KostenBuchung> buchungen = aProjektElement.getAllKostenbuchungenRekursiv();

				if(kElement != null && buchungen != null && buchungen.size() > 0) {
					theWaehrung = buchungen.get(0).getWaehrung();
				}
				if(theWaehrung != null && theWaehrung.getKuerzel() != null) {
					addAttribute("Dim", theWaehrung.getKuerzel());
				} else {
					addAttribute("Dim", "");
				}
				setTagZeigerAufParent();
			}
		}

		setTagZeigerAufParent();
	}

	/**
	 * Builds a calculation collection for the element and copies selected fields, addressed by
	 * numeric index, into one PSKalkulationsdatenContainer tag. Amounts are rounded to whole
	 * numbers. Hour values use getStundenGerundet or DURATION_FORMAT, rates use German formatting,
	 * and date fields go through getStringForDateField. meisPlan_K and meisPlan_KD are always
	 * empty.
	 */
	private void insertKalkulationsDaten(final ProjektElement aProjektElement) {
		final DlKalkDataCollection theDlKalkCollection = new DlKalkDataCollection(dataserver);
		// setElement must run before the getters, so that they read values for this element.
		theDlKalkCollection.setElement(aProjektElement);

		insertTag("PSKalkulationsdatenContainer", true);
		addAttribute("anfPlan_K", "" + Math.round(theDlKalkCollection.getDouble(5)));
		addAttribute("anfPlan_KD", getStringForDateField(theDlKalkCollection, 4));
		addAttribute("anfPlan_H", DURATION_FORMAT.format(theDlKalkCollection.getDuration(2)));
		addAttribute("anfPlan_HD", getStringForDateField(theDlKalkCollection, 4));
		addAttribute("meisPlan_K", "");
		addAttribute("meisPlan_KD", "");
		addAttribute("meisPlan_H", "" + theDlKalkCollection.getDuration(9).getStundenGerundet());
		addAttribute("meisPlan_HD", getStringForDateField(theDlKalkCollection, 11));
		addAttribute("meisPlan_Off", DURATION_FORMAT.format(theDlKalkCollection.getDuration(14)));
		addAttribute("meisPlan_OffD", getStringForDateField(theDlKalkCollection, 15));
		addAttribute("maxPlan_H", "" + theDlKalkCollection.getDuration(16).getStundenGerundet());
		addAttribute("verplant_H", "" + theDlKalkCollection.getDuration(17).getStundenGerundet());
		addAttribute("eigenleistung_H", "" + theDlKalkCollection.getDuration(27).getStundenGerundet());
		addAttribute("eigenleistung_HD", getStringForDateField(theDlKalkCollection, 28));
		addAttribute("eigenleistung_K", "" + Math.round((theDlKalkCollection.getDouble(29))));
		addAttribute("offenInMeis_H", "" + theDlKalkCollection.getDuration(30).getStundenGerundet());
		addAttribute("offenInMeis_HD", getStringForDateField(theDlKalkCollection, 31));
		addAttribute("summeGeleistet_H", "" + theDlKalkCollection.getDuration(33).getStundenGerundet());
		addAttribute("summeGeleistet_HD", getStringForDateField(theDlKalkCollection, 53));
		addAttribute("costOfFinish", "" + Math.round(theDlKalkCollection.getDouble(49)));
		addAttribute("mittelererStundensatz", NumberFormat.getInstance(Locale.GERMANY).format(theDlKalkCollection.getDouble(43)));
		addAttribute("StundensatzLtSAPPlan", NumberFormat.getInstance(Locale.GERMANY).format(theDlKalkCollection.getDouble(6)));


		setTagZeigerAufParent();
	}

	/**
	 * Returns the formatted date when the field holds a Date, and an empty string for null or any
	 * other type.
	 */
	private String getStringForDateField(final DlKalkDataCollection data, final int field) {
		String ret = "";
		final Object date = data.getObject(field);
		if(date instanceof Date) {
			ret = dateFormat.format((Date)date);
		}
		return ret;
	}

	/**
	 * The wrapper tag is written only when there is at least one role, so absent roles leave no
	 * empty container.
	 */
	private void createElementRollenNode(final String aName, final List<XProjektelementFirmenrollePerson>  theRollen) {
		if(theRollen != null && theRollen.size() > 0) {
			insertTag(aName, true);
			for (final XProjektelementFirmenrollePerson rolle : theRollen) {
				createRollenNode(rolle);
			}

			setTagZeigerAufParent();
		}
	}

	/**
	 * Writes one Rolle tag: first the link for the role itself, then three boss lists taken from
	 * the assigned person's team. Team roles with company role id 2000009 go to Gruppenleiter and
	 * those with id 5773662 to TeamProjektAdministrator. In the parent team, roles with id 2000009
	 * go to Abteilungsleiter. All three boss tags are always written, and they are empty when
	 * nothing matched.
	 */
	private void createRollenNode(final XProjektelementFirmenrollePerson rolle) {
		insertTag("Rolle", true);

		insertRollenLink(rolle);

		final ArrayList<Rollenzuweisung> theGruppenleiter = new ArrayList<Rollenzuweisung>();
		final ArrayList<Rollenzuweisung> theAbteilungsleiter = new ArrayList<Rollenzuweisung>();
		final ArrayList<Rollenzuweisung> theTeamProjektAdministrator = new ArrayList<Rollenzuweisung>();

		// Starts empty, so a person without a team yields no team roles.
		List<XTeamFirmenrollePerson> TeamRollen = Collections.emptyList();

		if(rolle.getPerson_2() != null && rolle.getPerson_2().getTeam() != null) {
			TeamRollen = rolle.getPerson_2().getTeam().getRollen();
		}

		for (final XTeamFirmenrollePerson teamRolle : TeamRollen) {
			final long idRolle = teamRolle.getFirmenrolle().getId();
			if(idRolle == 2000009) {
				theGruppenleiter.add(teamRolle);
			}
			if(idRolle == 5773662) {
				theTeamProjektAdministrator.add(teamRolle);
			}
		}

		if(rolle.getPerson_2() != null && rolle.getPerson_2().getTeam() != null && rolle.getPerson_2().getTeam().getTeam() != null) {
			TeamRollen = rolle.getPerson_2().getTeam().getTeam().getRollen();
			for (final XTeamFirmenrollePerson teamRolle : TeamRollen) {
				final long idRolle = teamRolle.getFirmenrolle().getId();
				if(idRolle == 2000009) {
					theAbteilungsleiter.add(teamRolle);
				}
			}
		}

		insertBoss("Gruppenleiter", theGruppenleiter);
		insertBoss("TeamProjektAdministrator", theTeamProjektAdministrator);
		insertBoss("Abteilungsleiter", theAbteilungsleiter);

		setTagZeigerAufParent();
	}

	/**
	 * Always opens the named tag, so a null or empty list gives an empty tag rather than none.
	 */
	private void insertBoss(final String aName, final List<Rollenzuweisung> rollen) {
		insertTag(aName, true);

		if(rollen != null) {
			for (final Rollenzuweisung r : rollen) {
				insertRollenLink(r);
			}
		}

		setTagZeigerAufParent();
	}

	/**
	 * Writes an ISRollenLink. The id and role name come from a project-element role or a team
	 * role. A Geber tag follows for the granting project element or team, then a Nehmer tag for
	 * the assigned person. RollenTyp is always blank, and RollenTypKey repeats the company role
	 * name.
	 */
	private void insertRollenLink(final Rollenzuweisung rolle) {
		insertTag("ISRollenLink", true);

		PersistentEMPSObject p = null;
		if(rolle instanceof XProjektelementFirmenrollePerson) {
			final XProjektelementFirmenrollePerson rolleProjekt = (XProjektelementFirmenrollePerson) rolle;
			addAttribute("ID", String.valueOf(rolleProjekt.getId()));
			addAttribute("Rollenname", rolleProjekt.getFirmenrolle().getName());
			p = rolleProjekt.getProjektElement();
		}
		if(rolle instanceof XTeamFirmenrollePerson) {
			final XTeamFirmenrollePerson rolleTeam = (XTeamFirmenrollePerson) rolle;
			addAttribute("ID", String.valueOf(rolleTeam.getId()));
			addAttribute("Rollenname", rolleTeam.getFirmenrolle().getName());
			p = rolleTeam.getTeam();
		}

		addAttribute("RollenTyp", "");
		addAttribute("RollenTypKey", rolle.getFirmenrolle().getName());

		insertTag("Geber", true);
		addAttribute("ID", String.valueOf(p.getId()));
		addAttribute("name", p.getName());
		setTagZeigerAufParent();

		final Person pers = rolle.getPerson_2();

		insertTag("Nehmer", true);
		// A missing person still gets an empty Nehmer tag, so the structure stays the same.
		if(pers != null) {
			addPersonAttributes(pers);
		}
		setTagZeigerAufParent();

		setTagZeigerAufParent();
	}

	/**
	 * Adds person attributes to the tag that is currently open and opens none of its own, so
	 * callers wrap it in Ausloeser, Resource-Referenz or Nehmer. The name is written as "surname
	 * firstname". Team short name, phone list, mail and location fall back to empty strings.
	 */
	private void addPersonAttributes(final Person pers) {
		addAttribute("ID", String.valueOf(pers.getId()));
		addAttribute("name", pers.getSurname() + " " + pers.getFirstname());

		if(pers.getTeam() != null && pers.getTeam().getTeamKurzzeichen() != null) {
			addAttribute("Team", pers.getTeam().getTeamKurzzeichen());
		} else {
			addAttribute("Team", "");
		}

		// Written as "true" or "false" from isFLM, evaluated at the person's server date.
		addAttribute("Arbeitnehmerueberlassung", Boolean.valueOf(pers.isFLM(pers.getServerDate())).toString());

		if(pers.getAllGeschaeftlichTelefonNummern() != null && pers.getAllGeschaeftlichTelefonNummern().isEmpty() == false) {
			// The whole phone number collection is written through toString, so several numbers
			// share one attribute.
			addAttribute("Telefon", pers.getAllGeschaeftlichTelefonNummern().toString());
		} else {
			addAttribute("Telefon", "");
		}

		if(pers.getEmail() != null) {
			addAttribute("Mail", pers.getEmail());
		} else {
			addAttribute("Mail", "");
		}

		Location theLoc;
		if((theLoc = pers.getLocationAtDate(new DateUtil())) != null && theLoc.getName() != null) {
			addAttribute("Standort", theLoc.getName());
		} else {
			addAttribute("Standort", "");
		}
	}

	/**
	 * Returns every KontoElement with the OSB flag, fetched with the "name" argument and with
	 * duplicates removed by equality. insertKonten uses it to find accounts with non-zero cost.
	 */
	@SuppressWarnings("unchecked")
	private List<KontoElement> getKonten() {
		final List<KontoElement> allEMPSKonten = dataserver.getAllEMPSObjects(KontoElement.class, "name");

		final List<KontoElement> theRes = new ArrayList<KontoElement>();

		for (final KontoElement element : allEMPSKonten) {
			if(!theRes.contains(element) && element.getShowInOSB()) {
				theRes.add(element);
			}
		}

		return theRes;
	}
}
