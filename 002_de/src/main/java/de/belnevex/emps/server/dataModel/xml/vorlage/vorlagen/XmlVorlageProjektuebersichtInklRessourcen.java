/*
 * Builds the XML data for a project overview with resources, started from an arrangement node or a
 * personal arrangement node. fillDocument settles a date window from criteria or from the
 * projects' own real dates, writes a header, keeps the projects whose dates meet that window, and
 * then writes one project element per kept project. For each project, addProjektElement gathers
 * work package assignments and delivery/service assignments, drops those outside the window,
 * merges the rest per resource into one earliest-start/latest-end span, and writes each resource's
 * name, status and dates. The window lives in the superclass fromDate/toDate, so fillDocument must
 * set it before any project is written. addTranslations writes the translated labels separately.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IZukunftsProjektZuordnung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.XmlVorlageObjectsOfInteresstGetter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a XmlVorlage for Arrangement nodes (Projektlandschaften).
 *
 */
public class XmlVorlageProjektuebersichtInklRessourcen extends AbstractXmlVorlage {

	private static final Logger log = LoggerFactory.getLogger(XmlVorlageProjektuebersichtInklRessourcen.class);
	/**
	 * Filled by fillDocument with the projects that pass the window test, then walked to write the
	 * project elements; addProjektElementRecursive also checks membership here to decide when to
	 * advance the progress bar.
	 */
	private List<ProjektElement> rootProjectList = new ArrayList<ProjektElement>();
	private Firmenrolle projektleiter;

	public XmlVorlageProjektuebersichtInklRessourcen(final Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	public List<ProjektElement> getRootProjectList() {
		return rootProjectList;
	}

	/**
	 * Replaces the list reference itself; fillDocument later appends to whatever list is held
	 * here.
	 */
	public void setRootProjectList(final List<ProjektElement> rootProjectList) {
		this.rootProjectList = rootProjectList;
	}

	@Override
	public void fillDocument() throws Exception {
		// Everything below needs a node as the call object; any other type aborts the export
		// before any tag is written.
		if (!(super.getAufrufObjekt() instanceof Ordnungsknoten) && !(super.getAufrufObjekt() instanceof PersoenlicherOrdnungsknoten)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Ordnungsknoten und kein Portfolioknoten.");
		}

		final List<ProjektElement> objectOfInteresst = XmlVorlageObjectsOfInteresstGetter.getInstance().getObjectOfInteresst(
				super.getAufrufObjekt(), (Boolean) getKriteriumOfMap(12), false, getXmlExport());

		// Criteria 10 and 11 override the window only when they hold a DateUtil; any other value
		// leaves the current from/to date as it is.
		Object kriteriumOfMap = super.getKriteriumOfMap(10);
		if (kriteriumOfMap instanceof DateUtil) {
			super.setFromDate(((DateUtil) kriteriumOfMap));
		}

		kriteriumOfMap = super.getKriteriumOfMap(11);
		if (kriteriumOfMap instanceof DateUtil) {
			super.setToDate(((DateUtil) kriteriumOfMap));
		}

		// With no given start, the window starts at the earliest real start among the selected
		// projects, with time of day removed. Example: starts on days 5, none and 3 give day 3,
		// because the first non-null date is taken and later ones replace it only when earlier.
		if (super.getFromDate() == null) {
			for (final ProjektElement projektElement : objectOfInteresst) {
				final DateUtil realDatumStart = projektElement.getRealDatumStart() == null ? null : projektElement.getRealDatumStart().getOnlyDate();
				if ((realDatumStart != null) && (super.getFromDate() == null)) {
					super.setFromDate(realDatumStart);
				} else {
					if ((realDatumStart != null) && (realDatumStart.before(super.getFromDate()))) {
						super.setFromDate(realDatumStart);
					}
				}
			}
		}

		// Mirror of the start search: with no given end, the latest real end among the projects
		// becomes the window end.
		if (super.getToDate() == null) {
			for (final ProjektElement projektElement : objectOfInteresst) {
				final DateUtil realDatumEnde = projektElement.getRealDatumEnde() == null ? null : projektElement.getRealDatumEnde().getOnlyDate();
				if ((realDatumEnde != null) && (super.getToDate() == null)) {
					super.setToDate(realDatumEnde);
				} else {
					if ((realDatumEnde != null) && (realDatumEnde.after(super.getToDate()))) {
						super.setToDate(realDatumEnde);
					}
				}
			}
		}

		// Fallbacks for when no project carries a date: a fixed early start, and an end in the
		// largest year Calendar allows, so the window is effectively open-ended.
		if (super.getFromDate() == null) {
			super.setFromDate(new DateUtil(2000, 1, 1).getOnlyDate());
		}

		if (super.getToDate() == null) {
			super.setToDate(new DateUtil(Calendar.getInstance().getMaximum(Calendar.YEAR), 1, 1).getOnlyDate());
		}

		// Window bounds go into the header as epoch milliseconds from getTime, matching the unit
		// attribute added below.
		String fromDate = "";
		if (super.getFromDate() != null) {
			fromDate = Long.toString(super.getFromDate().getTime());
		}
		String toDate = "";
		if (super.getToDate() != null) {
			toDate = Long.toString(super.getToDate().getTime());
		}

		this.projektleiter = (Firmenrolle) super.getServer().getObject(2000011L);

		// Each date tag gets its unit attribute and the pointer returns to header before the next
		// sibling; setTagZeigerAufRoot then closes header so the project elements land under the
		// root.
		super.insertTag("header", true);
		super.insertTag("name_of_arrangement_node", super.getAufrufObjekt().getName());
		super.insertTag("start_date", fromDate, true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();
		super.insertTag("end_date", toDate, true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufRoot();

		if (getFromDate() != null) {
			for (final ProjektElement projektElement : objectOfInteresst) {
				DateUtil realDatumStart = projektElement.getRealDatumStart();
				DateUtil realDatumEnde = projektElement.getRealDatumEnde();

				if (realDatumStart != null) {
					realDatumStart = realDatumStart.getOnlyDate();
				}
				if (realDatumEnde != null) {
					realDatumEnde = realDatumEnde.getOnlyDate();
				}

				// Same window test as for assignments in addProjektElement. Example with a window
				// of days 10 to 20: start 5 and end 25 spans it and is kept; start 12 and end 40
				// is kept because the start lies between the bounds; start 25 and end 30 is
				// dropped.
				if ((realDatumStart == null) && (realDatumEnde == null)) { // man kann gar nichts sagen
					getRootProjectList().add(projektElement);
				} else if ((realDatumStart != null) && (realDatumEnde == null)
						&& ((realDatumStart.before(getToDate())) || (realDatumStart.equals(getToDate())))) {
					getRootProjectList().add(projektElement);
				} else if ((realDatumStart == null) && (realDatumEnde != null)
						&& ((realDatumEnde.afterDate(getFromDate())) || (realDatumEnde.equals(getFromDate())))) {
					getRootProjectList().add(projektElement);
				} else if ((realDatumStart == null) || (realDatumEnde == null)) {
					// only one date, and it lies outside the window
				} else if (realDatumStart.before(getFromDate()) && (realDatumEnde.afterDate(getToDate()))) {
					getRootProjectList().add(projektElement);
				} else if (DateUtil.between(realDatumStart, getFromDate(), getToDate())
						|| DateUtil.between(realDatumEnde, getFromDate(), getToDate())) {
					getRootProjectList().add(projektElement);
				}
			}
		} else {
			setRootProjectList(objectOfInteresst);
		}

		// The progress bar counts only kept root projects, one step per project written.
		super.setCountableObjectsForProgressBar(getRootProjectList().size());
		this.addProjektElementRecursive(getRootProjectList(), new LinkedList<XProjektelementFirmenrollePerson>());
	}

	@Override
	public void addTranslations() {
		// Without a translator no translations element is written at all.
		final Translator translator = super.getTranslator();
		if (translator == null) {
			return;
		}

		super.insertTag("translations", true);

		// Each entry pairs the German source text as key with its translation as value; keys
		// include the embedded line breaks, so a lookup must match them character for character.
		super.insertTag("translated", true);
		super.addAttribute("key", "Stand: %1s");
		super.addAttribute("value", translator.translate("Stand: %1s"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Seite %1s von %2s");
		super.addAttribute("value", translator.translate("Seite %1s von %2s"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Projektübersicht inkl. Ressourcen");
		super.addAttribute("value", translator.translate("Projektübersicht inkl. Ressourcen"), true);
		super.insertTag("translated", true);
		super.addAttribute("key", "Projektübersicht inkl. Ressourcen (Zeitraum: %1s - %2s)");
		super.addAttribute("value", translator.translate("Projektübersicht inkl. Ressourcen (Zeitraum: %1s - %2s)"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Geschäftsbereich");
		super.addAttribute("value", translator.translate("Geschäftsbereich"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Kunde");
		super.addAttribute("value", translator.translate("Kunde"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projekt-\nleiter");
		super.addAttribute("value", translator.translate("Projekt-\nleiter"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projekt");
		super.addAttribute("value", translator.translate("Projekt"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Erweiterte\nBezeichnung");
		super.addAttribute("value", translator.translate("Erweiterte\nBezeichnung"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projekt-\nNr.");
		super.addAttribute("value", translator.translate("Projekt-\nNr."), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projekt-\nstatus");
		super.addAttribute("value", translator.translate("Projekt-\nstatus"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Start-\ntermin");
		super.addAttribute("value", translator.translate("Start-\ntermin"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "End-\ntermin");
		super.addAttribute("value", translator.translate("End-\ntermin"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projekttyp");
		super.addAttribute("value", translator.translate("Projekttyp"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Ressource");
		super.addAttribute("value", translator.translate("Ressource"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Ressourcen-\nStatus");
		super.addAttribute("value", translator.translate("Ressourcen-\nStatus"), true);

		super.insertTag("translated", true);
		super.addAttribute("key", "Projekt ist");
		super.addAttribute("value", translator.translate("Projekt ist"), true);

		super.setTagZeigerAufParent();
	}

	private void addProjektElementRecursive(final List<ProjektElement> wurzelProjekteList,
			final List<XProjektelementFirmenrollePerson> projektelementFirmenrollePersonList) {
		// Stops at the first project once an exit warning has been set, leaving the rest
		// unwritten.
		for (final ProjektElement projektElement : wurzelProjekteList) {

			if ((getExitWithWarning() != null) && !getExitWithWarning().isEmpty()) {
				return;
			}

			// Advances the progress bar only for projects in the root list, matching the count set
			// in fillDocument.
			if (getRootProjectList().contains(projektElement)) {
				super.checkAndSetNextProgressbarValue();
			}

			// Each project gets its own project element; setTagZeigerAufParent afterwards keeps
			// the next project a sibling.
			super.insertTag("project", true);
			addProjektElement(projektElement);

			super.setTagZeigerAufParent();
		}
	}

	/**
	 * Writes one project's fields and its resource list; it relies on the window already set in
	 * fillDocument, because assignments are tested against getFromDate and getToDate.
	 */
	private void addProjektElement(final ProjektElement projektElement) {

		// The customer element is written only when a nearest external customer exists.
		final Company nearestKundeExtern = projektElement.getNearestKundeExtern();
		if (nearestKundeExtern != null) {
			super.insertTag("customer", true);
			addCustomer(nearestKundeExtern);
			super.setTagZeigerAufParent();
		}

		// Rollen am Projektelement
		final List<XProjektelementFirmenrollePerson> rollen = projektElement.getRollen();
		for (final XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson : rollen) {
			HelperObjectToXmlMaker.getInstance().addProjektelementFirmenrollePerson(this, true, xProjektelementFirmenrollePerson, false);
		}
		// Geschäftsbereich
		if (projektElement.getGeschaeftsbereich() != null) {
			super.insertTag("business_division", projektElement.getGeschaeftsbereich().getName(), false);
		}
		// Projekt
		super.insertTag("project_name", projektElement.getRootElement().getName());
		// Erweiterter Projektname
		super.insertTag("extended_project_name", projektElement.getNameErweitert());
		super.insertTag("project_number", projektElement.getProjektNummerFull());
		if (projektElement.getProjektTyp() != null) {
			super.insertTag("project_type", super.getTranslator().translate(projektElement.getProjektTyp().getName()));
		} else {
			super.insertTag("project_type", "");
		}

		if (projektElement.getIsplanbar()) {
			super.insertTag("planable_string", super.getTranslator().translate("planbar"));
		} else {
			super.insertTag("planable_string", super.getTranslator().translate("nicht planbar"));
		}

		super.insertTag("start_date", projektElement.getRealDatumStart() == null ? "-" : Long.toString(projektElement.getRealDatumStart().getTime()), true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();
		super.insertTag("end_date", projektElement.getRealDatumEnde() == null ? "-" : Long.toString(projektElement.getRealDatumEnde().getTime()), true);
		super.addAttribute("unit", "milliseconds");
		super.setTagZeigerAufParent();
		// getStatus is dereferenced without a check, so each element must have a status here.
		super.insertTag("project_status", projektElement.getStatus().getName(getServer()));

		// Both maps are keyed by the assigned resource (person, team, skills or assigned
		// resource). zuordnungsMap keeps the first assignment seen per resource as its
		// representative; datumMap holds a two-slot array of earliest start and latest end.
		// HashMap accepts a null key, so all assignments without a resource share one entry.
		final Map<Object, PersistentAdmileoObject> zuordnungsMap = new HashMap<Object, PersistentAdmileoObject>();
		final Map<Object, DateUtil[]> datumMap = new HashMap<Object, DateUtil[]>();

		final List<PersistentAdmileoObject> allZuordnungenRekursiv = new ArrayList<PersistentAdmileoObject>();

		// Only work package assignments that are also persistent objects are collected; person and
		// team assignments of the delivery/service types are appended after them.
		List<IAbstractAPZuordnung> temp = projektElement.getAllZuordnungenRekursiv();
		for (IAbstractAPZuordnung iAbstractAPZuordnung : temp) {
			if (iAbstractAPZuordnung instanceof PersistentAdmileoObject) {
				allZuordnungenRekursiv.add((PersistentAdmileoObject) iAbstractAPZuordnung);
			}
		}
		List<XProjektLieferLeistungsart> xLieferundLeistungsartenRekursive = projektElement.getXLieferundLeistungsartenRekursive();
		for (XProjektLieferLeistungsart xProjektLieferLeistungsart : xLieferundLeistungsartenRekursive) {
			allZuordnungenRekursiv.addAll(xProjektLieferLeistungsart.getXpersonXprojektLlts());
			allZuordnungenRekursiv.addAll(xProjektLieferLeistungsart.getXTeamXProjektLlts());
		}

		for (final PersistentAdmileoObject zuordnung : allZuordnungenRekursiv) {

			boolean valid = false;

			// Null entries are skipped without touching either map.
			if (zuordnung != null) {

				DateUtil realDatumStart = null;
				DateUtil realDatumEnde = null;
				if (zuordnung instanceof IAbstractAPZuordnung) {
					realDatumStart = ((IAbstractAPZuordnung) zuordnung).getRealDatumStart();
					realDatumEnde = ((IAbstractAPZuordnung) zuordnung).getRealDatumEnde();
				} else if (zuordnung instanceof IZukunftsProjektZuordnung) {
					realDatumStart = ((IZukunftsProjektZuordnung) zuordnung).getRealDatumStart();
					realDatumEnde = ((IZukunftsProjektZuordnung) zuordnung).getRealDatumEnde();
				}
				if (realDatumStart != null) {
					realDatumStart = realDatumStart.getOnlyDate();
				}
				if (realDatumEnde != null) {
					realDatumEnde = realDatumEnde.getOnlyDate();
				}

				// Window test: no dates at all is kept; only a start keeps it if start <= toDate;
				// only an end keeps it if end >= fromDate; otherwise it is kept if it spans the
				// whole window or if either date falls between fromDate and toDate. A single date
				// outside the window drops it, so the last branches see both dates non-null.
				if ((realDatumStart == null) && (realDatumEnde == null)) { // man kann gar nichts sagen
					valid = true;
				} else if ((realDatumStart != null) && (realDatumEnde == null)
						&& ((realDatumStart.before(getToDate())) || (realDatumStart.equals(getToDate())))) {
					valid = true;
				} else if ((realDatumStart == null) && (realDatumEnde != null)
						&& ((realDatumEnde.afterDate(getFromDate())) || (realDatumEnde.equals(getFromDate())))) {
					valid = true;
				} else if ((realDatumStart == null) || (realDatumEnde == null)) {
					valid = false;
				} else if (realDatumStart.before(getFromDate()) && (realDatumEnde.afterDate(getToDate()))) {
					valid = true;
				} else if (DateUtil.between(realDatumStart, getFromDate(), getToDate()) || DateUtil.between(realDatumEnde, getFromDate(), getToDate())) {
					valid = true;
				} else {
					valid = false;
				}

				if (valid == false) {
					continue;
				}

				// This resource key must be derived the same way as in the output loop below, or
				// the datumMap lookup there finds nothing.
				Object object = null;
				if (zuordnung instanceof APZuordnungPerson) {
					object = ((APZuordnungPerson) zuordnung).getPerson_2();
				} else if (zuordnung instanceof APZuordnungTeam) {
					object = ((APZuordnungTeam) zuordnung).getTeam();
				} else if (zuordnung instanceof APZuordnungSkills) {
					object = ((APZuordnungSkills) zuordnung).getSkills();
				} else if (zuordnung instanceof IZukunftsProjektZuordnung) {
					object = ((IZukunftsProjektZuordnung) zuordnung).getZugewieseneRessource();
				}

				// Later assignments of the same resource never replace the representative; they
				// only widen its date span.
				PersistentAdmileoObject zuordnungsObject = zuordnungsMap.get(object);

				if (zuordnungsObject == null) {
					zuordnungsObject = zuordnung;
					zuordnungsMap.put(object, zuordnung);
				}

				DateUtil[] dateUtils = datumMap.get(object);

				// Merge step. Example: two assignments of one person, days 5 to 10 and 3 to 8, end
				// up as [3, 10]. A null date never overwrites a stored date, but a stored null is
				// filled by the first non-null date.
				if (dateUtils == null) {
					dateUtils = new DateUtil[] { realDatumStart, realDatumEnde };
				} else {
					DateUtil startDateZuordnung = realDatumStart;
					DateUtil startDateFromMap = dateUtils[0];
					if (startDateZuordnung != null && (startDateFromMap == null || (startDateFromMap != null && startDateZuordnung.beforeDate(startDateFromMap)))) {
						dateUtils[0] = startDateZuordnung;
					}
					DateUtil endDateZuordnung = realDatumEnde;
					DateUtil endDateFromMap = dateUtils[1];
					if (endDateZuordnung != null && (endDateFromMap == null || (endDateFromMap != null && endDateZuordnung.afterDate(endDateFromMap)))) {
						dateUtils[1] = endDateZuordnung;
					}
				}
				datumMap.put(object, dateUtils);
			}
		}

		// A single work_package element wraps all resources. HashMap gives no fixed order, so
		// resource order in the output can differ between runs.
		super.insertTag("work_package", true);
		for (final PersistentAdmileoObject zuordnung : zuordnungsMap.values()) {
			super.insertTag("ressource", true);

			addApZuordnung(zuordnung);

			// Rebuilds the key of this representative to find its merged dates; every
			// representative was put into datumMap in the same pass, so the lookup below returns
			// an array.
			Object object = null;
			if (zuordnung instanceof APZuordnungPerson) {
				object = ((APZuordnungPerson) zuordnung).getPerson_2();
			} else if (zuordnung instanceof APZuordnungTeam) {
				object = ((APZuordnungTeam) zuordnung).getTeam();
			} else if (zuordnung instanceof APZuordnungSkills) {
				object = ((APZuordnungSkills) zuordnung).getSkills();
			} else if (zuordnung instanceof IZukunftsProjektZuordnung) {
				object = ((IZukunftsProjektZuordnung) zuordnung).getZugewieseneRessource();
			}

			// Status is written only for work package assignments. It collects the distinct
			// statuses of all assignments under the assignment's root element that use the same
			// resource, joined with ", ".
			if (zuordnung instanceof IAbstractAPZuordnung) {
				IAbstractAPZuordnung abstractAPZuordnung = (IAbstractAPZuordnung) zuordnung;
				ProjektElement rootElement = abstractAPZuordnung.getRootElement();
				List<IAbstractAPZuordnung> allZuordnungenRekursiv2 = rootElement.getAllZuordnungenRekursiv();
				List<APStatus> statusList = new ArrayList<APStatus>();
				String status = "";
				for (IAbstractAPZuordnung iAbstractAPZuordnung : allZuordnungenRekursiv2) {
					Object tempObject = null;
					if (iAbstractAPZuordnung instanceof APZuordnungPerson) {
						tempObject = ((APZuordnungPerson) iAbstractAPZuordnung).getPerson_2();
					} else if (iAbstractAPZuordnung instanceof APZuordnungTeam) {
						tempObject = ((APZuordnungTeam) iAbstractAPZuordnung).getTeam();
					} else if (iAbstractAPZuordnung instanceof APZuordnungSkills) {
						tempObject = ((APZuordnungSkills) iAbstractAPZuordnung).getSkills();
					} else if (iAbstractAPZuordnung instanceof IZukunftsProjektZuordnung) {
						tempObject = ((IZukunftsProjektZuordnung) iAbstractAPZuordnung).getZugewieseneRessource();
					}
					if (ObjectUtils.equals(tempObject, object)) {
						APStatus apStatus = iAbstractAPZuordnung.getAPStatus();
						if (!statusList.contains(apStatus)) {
							statusList.add(apStatus);
						}
					}
				}
				for (APStatus apStatus : statusList) {
					status = status + apStatus.getName() + ", ";
				}
				// Cuts the trailing separator. Example: statuses A and B build "A, B, ", which
				// becomes "A, B"; with no match at all, "-" is written.
				if (status != null && !status.isEmpty()) {
					status = status.substring(0, status.length() - 2);
				}
				super.insertTag("ressource_status", (status != null && !status.isEmpty()) ? status : "-", false);
			}

			// Dates come from the merged span, not from the representative assignment, so they
			// cover every in-window assignment of this resource.
			DateUtil[] dateUtils = datumMap.get(object);

			DateUtil startDateFromMap = dateUtils[0];
			DateUtil endDateFromMap = dateUtils[1];

			super.insertTag("start_date", startDateFromMap == null ? "-" : Long.toString(startDateFromMap.getTime()), true);
			super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();
			super.insertTag("end_date", endDateFromMap == null ? "-" : Long.toString(endDateFromMap.getTime()), true);
			super.addAttribute("unit", "milliseconds");
			super.setTagZeigerAufParent();

			// The first call closes ressource; the one after the loop closes work_package,
			// returning the pointer to the project element.
			super.setTagZeigerAufParent();
		}

		super.setTagZeigerAufParent();
	}

	private void addCustomer(final Company kunde) {
		// A missing customer name is written as "-".
		super.insertTag("customer_name", kunde.getName() == null ? "-" : kunde.getName());
	}

	/**
	 * Writes the resource name according to the assignment type, with "-" for a missing resource
	 * or name. For skills, each named skill is followed by ";", so skills X and Y give "X;Y;", and
	 * no named skill gives an empty name.
	 */
	private void addApZuordnung(final PersistentAdmileoObject zuordnung) {
		if (zuordnung instanceof APZuordnungPerson) {
			final APZuordnungPerson zuordnungPerson = (APZuordnungPerson) zuordnung;
			super.insertTag("name_of_ressource",
					zuordnungPerson.getPerson_2() == null ? "-" : zuordnungPerson.getPerson_2().getName() == null ? "-" : zuordnungPerson.getPerson_2().getName());
		} else if (zuordnung instanceof APZuordnungTeam) {
			final APZuordnungTeam zuordnungTeam = (APZuordnungTeam) zuordnung;
			super.insertTag("name_of_ressource", zuordnungTeam.getTeam() == null ? "-" : zuordnungTeam.getTeam().getName() == null ? "-" : zuordnungTeam
					.getTeam().getName());
		} else if (zuordnung instanceof APZuordnungSkills) {
			String name = "";
			final APZuordnungSkills zuordnungSkill = (APZuordnungSkills) zuordnung;
			for (final XQualifikationsarbeitspaketSkillsRating dingsda : zuordnungSkill.getSkills()) {
				if (dingsda.getSkills() != null && dingsda.getSkills().getName() != null) {
					name = name + dingsda.getSkills().getName() + ";";
				}
			}
			super.insertTag("name_of_ressource", name);
		} else if (zuordnung instanceof IZukunftsProjektZuordnung) {
			final IZukunftsProjektZuordnung zuordnungLieferUndLeistungsart = (IZukunftsProjektZuordnung) zuordnung;
			super.insertTag("name_of_ressource",
					zuordnungLieferUndLeistungsart.getZugewieseneRessource() == null ? "-" : zuordnungLieferUndLeistungsart.getZugewieseneRessource().getName() == null ? "-" : zuordnungLieferUndLeistungsart.getZugewieseneRessource().getName());
		} else {
			// An unknown assignment type is only logged; no name tag is written for it, while the
			// caller still writes its status and dates.
			log.error("XmlVorlageTsProjektuebersicht -> addApZuordnung(IAbstractAPZuordnung):\n\tKlasse nicht als AP-Ressource bekannt: {}", zuordnung
					.getClass().getName());
			return;
		}
	}
}
