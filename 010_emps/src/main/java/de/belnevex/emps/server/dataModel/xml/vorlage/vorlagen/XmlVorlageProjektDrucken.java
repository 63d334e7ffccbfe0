/*
 * Writes a whole project tree into the XML document, starting at the project root and descending
 * through work packages and resource assignments. fillDocument checks that the call object is a
 * root ProjektElement. addNode then writes one element per node with its identity, dates, hours
 * and status, plus project-only data such as roles, timelines and payment dates, and its successor
 * and timemark links. It recurses into the children before returning to the parent element. Nested
 * elements are opened with insertTag(name, true) and paired with setTagZeigerAufParent, so these
 * calls must stay balanced for the tree to nest correctly. This template writes no translations.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.CacheTyp;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageProjektDrucken extends AbstractXmlVorlage {

	public XmlVorlageProjektDrucken(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void addTranslations() {
	}

	@Override
	public void fillDocument() throws Exception {
		if(!(super.getAufrufObjekt() instanceof ProjektElement)) {
			throw new ClassCastException("Das aufrufObjekt ist kein Projekt-Knoten");
		}
		ProjektElement projektKnoten = (ProjektElement) getAufrufObjekt();
		// A node below the root is rejected, so the output always begins at the top of a project.
		if(!projektKnoten.getRootElement().equals(projektKnoten)) {
			throw new IllegalArgumentException("Das Aufruf-Objekt ist nicht Wurzel des Projektes");
		}

		// Recursive cost data is built from the KDR cache of the root and handed down the whole
		// recursion together with the user's account-plan root.
		KostenDaten kostenDatenRekursiv = new KostenDaten(getServer(), projektKnoten, (Map<KontoElement, Double>) projektKnoten.getKosten(CacheTyp.KDR));
		addNode(projektKnoten, kostenDatenRekursiv, ProjektUtils.getKontoRootUser(getServer()));
	}

	private void addNode(ProjektKnoten projektKnoten, KostenDaten kostenDatenRekursiv, KontoElement kontenplanRootUser) {
		// The element name depends on the node type; the order of these checks decides the name if
		// a node matches more than one type.
		if(projektKnoten instanceof ProjektElement) {
			super.insertTag("project", true);
		}
		else if(projektKnoten instanceof Arbeitspaket) {
			super.insertTag("work_package", true);
		}
		else if(projektKnoten instanceof IAbstractAPZuordnung) {
			super.insertTag("ressource", true);
		}
		super.insertTag("id", String.valueOf(projektKnoten.getId()));
		super.insertTag("name", getName(projektKnoten));
		super.insertTag("number", getNummer(projektKnoten));
		super.insertTag("level", String.valueOf(projektKnoten.getLevel()));
		// Dates are written as epoch milliseconds; the day count below adds one so both the start
		// and the end day are included, e.g. a difference of 4 days yields 5.
		super.insertTag("start_date", String.valueOf(projektKnoten.getRealDatumStart().getTime()));
		super.insertTag("end_date", String.valueOf(projektKnoten.getRealDatumEnde().getTime()));
		super.insertTag(
				"TAG_ANZAHL_TAGE",
				String.valueOf(DateUtil.differenzInTag(projektKnoten.getRealDatumStart(),
						projektKnoten.getRealDatumEnde()) + 1)
				);
		super.insertTag("hours_of_work", String.valueOf(projektKnoten.getNumberOfWorkingDays()));
		if(projektKnoten instanceof ProjektElement) {
			super.insertTag("real_costs", String.valueOf(((ProjektElement)projektKnoten).getIstKosten()));
		}
		super.insertTag("plan_hour", String.valueOf(projektKnoten.getPlanStunden()));
		super.insertTag("real_hour", String.valueOf(projektKnoten.getIstStunden()));
		super.insertTag("degree_of_completion", String.valueOf(projektKnoten.getFortschrittStunden()));
		// Only work packages and resource assignments carry a status; for projects the status tag
		// is left out.
		APStatus apStatus = null;
		if(projektKnoten instanceof Arbeitspaket) {
			apStatus = ((Arbeitspaket) projektKnoten).getStatus();
		}
		else if(projektKnoten instanceof IAbstractAPZuordnung) {
			apStatus = ((IAbstractAPZuordnung) projektKnoten).getStatus();
		}
		if(apStatus != null) {
			super.insertTag("work_package_status", String.valueOf(apStatus.getJavaConstant()));
		}
		// is_active is the negation of the done flag, so a finished node writes false.
		super.insertTag("is_active", String.valueOf(!projektKnoten.isErledigt()));
		// Here hours are written as absolute milliseconds, unlike plan_hour and real_hour above,
		// and the tag is skipped when the value is null.
		if(projektKnoten.getIstStunden() != null) {
			super.insertTag("archieved", String.valueOf(projektKnoten.getIstStunden().getMilliSekundenAbsolut()));
		}
		if(projektKnoten.getNochZuLeistenStunden() != null) {
			super.insertTag("still_to_achieve",
					String.valueOf(projektKnoten.getNochZuLeistenStunden().getMilliSekundenAbsolut()));
		}
		if(projektKnoten instanceof ProjektElement) {
			ProjektElement projektElement = (ProjektElement)projektKnoten;
			super.insertTag("plan_costs", String.valueOf(projektElement.getSumAllPlankostenAsDouble()));
			// Each role, timeline and timemark opens its own child element and returns to the
			// enclosing element right after its fields, which keeps the pointer on the project
			// element for the next block.
			for(XProjektelementFirmenrollePerson x : ((ProjektElement)projektKnoten).getRollen()) {
				super.insertTag("intern_role", true);
				super.insertTag("name", x.getFirmenrolle().getName());
				super.insertTag("person", x.getPerson_2().getName());
				super.setTagZeigerAufParent();
			}
			for(Zeitlinie l : ((ProjektElement)projektKnoten).getZeitlinien()) {
				super.insertTag("timeline", true);
				super.insertTag("name", l.getName());
				super.insertTag("color", String.valueOf(l.getFarbe().getRGB()));
				super.insertTag("shape", String.valueOf(l.getForm().getName()));
				super.insertTag("is_active", String.valueOf(l.getIsSichtbar()));
				for(Zeitmarke m : l.getZeitmarken()) {
					super.insertTag("timemark", true);
					super.insertTag("name", m.getName());
					super.insertTag("date", String.valueOf(m.getDate().getTime()));
					super.setTagZeigerAufParent();
				}
				super.setTagZeigerAufParent();
			}
			// Payment dates are written only for the root project; sub-projects get roles and
			// timelines but no payment entries.
			if(projektElement.isRoot()) {
				for(ZahlungsTermin z : projektElement.getZahlungstermine()) {
					super.insertTag("TAG_ZAHLUNGSTERMIN", true);
					super.insertTag("name", z.getName());
					super.insertTag("costs", String.valueOf(z.getBerechneterBetrag()));
					super.insertTag("date", String.valueOf(z.getTermin().getTime()));
					super.setTagZeigerAufParent();
				}
			}
		}
		for(ProjektKnoten nachfolger : projektKnoten.getAllTerminverkettungsNachfolger()) {
			super.insertTag("successor", true);
			super.insertTag("id", String.valueOf(nachfolger.getId()));
			super.setTagZeigerAufParent();
		}
		// The end link is written before the start link. The start_date flag tells them apart, and
		// each link carries the date of the linked timemark and the colour of its timeline.
		if(projektKnoten.getEndZeitmarke() != null) {
			super.insertTag("timemark_link", true);
			super.insertTag("date", String.valueOf(projektKnoten.getEndZeitmarke().getDate().getTime()));
			super.insertTag("start_date", "false");
			super.insertTag("color", String.valueOf(projektKnoten.getEndZeitmarke().getZeitlinie().getFarbe().getRGB()));
			super.setTagZeigerAufParent();
		}
		if(projektKnoten.getStartZeitmarke() != null) {
			super.insertTag("timemark_link", true);
			super.insertTag("date", String.valueOf(projektKnoten.getStartZeitmarke().getDate().getTime()));
			super.insertTag("start_date", "true");
			super.insertTag("color", String.valueOf(projektKnoten.getStartZeitmarke().getZeitlinie().getFarbe().getRGB()));
			super.setTagZeigerAufParent();
		}
		// Children are written inside the current element, so the output mirrors the node tree
		// depth-first in child order.
		for(int i = 0; i < projektKnoten.getChildKnotenCount(); i++) {
			addNode(projektKnoten.getChildKnotenAt(i), kostenDatenRekursiv, kontenplanRootUser);
		}
		super.setTagZeigerAufParent(); // If not: for the next project a new project tag will be inserted in the last project tag
	}

	private String getName(ProjektKnoten knoten) {
		// A resource assignment shows the name of its assigned resource; without one, and for
		// other node types, the node's own name is used.
		if(!(knoten instanceof IAbstractAPZuordnung) || ((IAbstractAPZuordnung)knoten).getZugewieseneRessource() == null) {
			return knoten.getName();
		}
		return ((IAbstractAPZuordnung)knoten).getZugewieseneRessource().getName();
	}

	private String getNummer(ProjektKnoten knoten) {
		// Work packages get an AP prefix, so number 3.1 becomes AP3.1; assignments get an empty
		// number.
		if(knoten instanceof Arbeitspaket) {
			return "AP" + knoten.getProjektKnotenNummer();
		}
		if(knoten instanceof IAbstractAPZuordnung) {
			return "";
		}
		return knoten.getProjektKnotenNummer();
	}
}
