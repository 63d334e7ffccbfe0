/*
 * Writes a whole project tree into an XML document, one nested element per node. fillDocument
 * accepts only a ProjektElement that is the root of its project, builds cost data from its KDR
 * cache and starts the recursion in addNode. addNode opens an element for the node and writes its
 * scheduling, hours and status values. Where they apply, it adds roles, timelines, payment dates,
 * successor links and time-mark links. It then recurses into the children in index order and
 * finally moves the tag pointer back to the parent. getName and getNummer adapt the name and
 * number to the node type.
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

	public XmlVorlageProjektDrucken(Person loggedOnUser)
			throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	public void addTranslations() {
	}

	@Override
	public void fillDocument() throws Exception {
		if (getAufrufObjekt() instanceof ProjektElement) {
			ProjektElement projektKnoten = (ProjektElement) getAufrufObjekt();

			KostenDaten kostenDatenRekursiv = null;
			// Only the project root is accepted; any inner node ends in an
			// IllegalArgumentException before anything is written.
			if (projektKnoten.getRootElement().equals(projektKnoten)) {
				kostenDatenRekursiv = new KostenDaten(getServer(),
						projektKnoten, (Map) projektKnoten.getKosten(CacheTyp.KDR));
			} else {
				throw new IllegalArgumentException(
						"Das Aufruf-Objekt ist nicht Wurzel des Projektes");
			}
			
			// The cost data and the root of the user's account plan are handed unchanged to every
			// recursive call.
			addNode(projektKnoten, kostenDatenRekursiv, ProjektUtils.getKontoRootUser(getServer()));

		} else {
			throw new ClassCastException(
					"Das aufrufObjekt ist kein Projekt-Knoten");
		}
	}

	private void addNode(ProjektKnoten projektKnoten, KostenDaten kostenDatenRekursiv, KontoElement kontenplanRootUser) {

		if (projektKnoten instanceof ProjektElement) {
			// insertTag with true opens a container, and the tags that follow are nested in it
			// until setTagZeigerAufParent moves back up.
			insertTag("project", true);
		} else if (projektKnoten instanceof Arbeitspaket)  {
			insertTag("work_package", true);
		} else if (projektKnoten instanceof IAbstractAPZuordnung) {
			insertTag("ressource", true);
		}

		insertTag("id", String.valueOf(projektKnoten.getId()));
		insertTag("name", (getName(projektKnoten)));
		insertTag("number", getNummer(projektKnoten));
		insertTag("level", String.valueOf(projektKnoten.getLevel()));
		// Dates are written as milliseconds since the epoch, taken from Date.getTime.
		insertTag("start_date", String.valueOf(projektKnoten.getRealDatumStart().getTime()));
		insertTag("end_date", String.valueOf(projektKnoten.getRealDatumEnde().getTime()));
		// One is added to the day difference so that both the start and the end day count; a
		// difference of 4 days gives 5.
		insertTag("TAG_ANZAHL_TAGE", String.valueOf(DateUtil.differenzInTag(projektKnoten.getRealDatumStart(), projektKnoten.getRealDatumEnde()) + 1));
		insertTag("hours_of_work", String.valueOf(projektKnoten.getNumberOfWorkingDays()));
		if (projektKnoten instanceof ProjektElement) {
			insertTag("real_costs", String.valueOf(((ProjektElement) projektKnoten).getIstKosten()));
		}
		insertTag("plan_hour", String.valueOf(projektKnoten.getPlanStunden()));
		insertTag("real_hour", String.valueOf(projektKnoten.getIstStunden()));
		insertTag("degree_of_completion", String.valueOf(projektKnoten.getFortschrittStunden()));
		APStatus apStatus = null;
		if (projektKnoten instanceof Arbeitspaket) {
			apStatus = ((Arbeitspaket) projektKnoten).getStatus();
		} else if (projektKnoten instanceof IAbstractAPZuordnung ) {
			apStatus = ((IAbstractAPZuordnung) projektKnoten).getAPStatus();
		}
		if (apStatus != null) {
			insertTag("work_package_status", String.valueOf(apStatus.getJavaConstant()));
		}
		insertTag("is_active", String.valueOf(!projektKnoten.isErledigt()));
		if (projektKnoten.getIstStunden() != null) {
			// Actual and remaining hours are written as absolute milliseconds, and each is skipped
			// when it is null.
			insertTag("archieved", String.valueOf(projektKnoten.getIstStunden().getMilliSekundenAbsolut()));
		}
		if (projektKnoten.getNochZuLeistenStunden() != null) {
			insertTag("still_to_achieve", String.valueOf(projektKnoten.getNochZuLeistenStunden().getMilliSekundenAbsolut()));
		}
		if (projektKnoten instanceof ProjektElement) {
			ProjektElement projektElement = (ProjektElement) projektKnoten;
			insertTag("plan_costs", String.valueOf(projektElement.getSumAllPlankostenAsDouble()));
			// Each role becomes an intern_role child with the role name and the person's name, and
			// it is closed again before the next role.
			for (XProjektelementFirmenrollePerson x : ((ProjektElement) projektKnoten).getRollen()) {
				insertTag("intern_role", true);
				insertTag("name", x.getFirmenrolle().getName());
				insertTag("person", x.getPerson_2().getName());
				setTagZeigerAufParent();
			}
			// Timelines nest their time marks, so two pointer moves are needed: one for each mark
			// and one for the timeline.
			for (Zeitlinie l : ((ProjektElement) projektKnoten).getZeitlinien()) {
				insertTag("timeline", true);
				insertTag("name", l.getName());
				// The colour is the packed RGB integer, written as a decimal string.
				insertTag("color", String.valueOf(l.getFarbe().getRGB()));
				insertTag("shape", String.valueOf(l.getForm()
						.getName()));
				insertTag("is_active", String.valueOf(l.getIsSichtbar()));
				for (Zeitmarke m : l.getZeitmarken()) {
					insertTag("timemark", true);
					insertTag("name", m.getName());
					insertTag("date", String.valueOf(m.getDate().getTime()));
					setTagZeigerAufParent();
				}
				setTagZeigerAufParent();
			}
			// Payment dates are written only for a root element, so child ProjektElements reached
			// by the recursion skip this block.
			if (projektElement.isRoot()) {
				for (ZahlungsTermin z : projektElement.getZahlungstermine()) {
					insertTag("TAG_ZAHLUNGSTERMIN", true);
					insertTag("name", z.getName());
					insertTag("costs", String.valueOf(z.getBerechneterBetrag()));
					insertTag("date", String.valueOf(z.getTermin()
							.getTime()));
					setTagZeigerAufParent();
				}
			}
		}
		// Successors are written by id only, so a reader links them to nodes found elsewhere in
		// the tree.
		for (ProjektKnoten nachfolger : projektKnoten.getAllTerminverkettungsNachfolger()) {
			insertTag("successor", true);
			insertTag("id", String.valueOf(nachfolger.getId()));
			setTagZeigerAufParent();
		}
		// The end-mark link comes before the start-mark link; start_date "false" or "true" tells
		// them apart, and the colour comes from the mark's timeline.
		if (projektKnoten.getEndZeitmarke() != null) {
			insertTag("timemark_link", true);
			insertTag("date", String.valueOf(projektKnoten.getEndZeitmarke().getDate().getTime()));
			insertTag("start_date", "false");
			insertTag("color", String.valueOf(projektKnoten.getEndZeitmarke().getZeitlinie().getFarbe().getRGB()));
			setTagZeigerAufParent();
		}
		if (projektKnoten.getStartZeitmarke() != null) {
			insertTag("timemark_link", true);
			insertTag("date", String.valueOf(projektKnoten.getStartZeitmarke().getDate().getTime()));
			insertTag("start_date", "true");
			insertTag("color", String.valueOf(projektKnoten.getStartZeitmarke().getZeitlinie().getFarbe().getRGB()));
			setTagZeigerAufParent();
		}
		// Children are written inside the still open node element, which is closed only after all
		// of them.
		for (int i = 0; i < projektKnoten.getChildKnotenCount(); i++) {
			addNode(projektKnoten.getChildKnotenAt(i), kostenDatenRekursiv, kontenplanRootUser);
		}
		setTagZeigerAufParent();
	}

	private String getName(ProjektKnoten knoten) {
		// An assignment with an assigned resource takes that resource's name; otherwise the node's
		// own name is used.
		if (knoten instanceof IAbstractAPZuordnung && ((IAbstractAPZuordnung) knoten).getZugewieseneRessource() != null) {
			return ((IAbstractAPZuordnung) knoten).getZugewieseneRessource().getName();
		}
		return knoten.getName();
	}

	private String getNummer(ProjektKnoten knoten) {
		// Work packages get the prefix AP, so number 3.1 becomes AP3.1; assignments get no number,
		// and all other nodes keep their plain number.
		if (knoten instanceof Arbeitspaket) {
			return "AP" + knoten.getProjektKnotenNummer();
		} else if (knoten instanceof IAbstractAPZuordnung) {
			return "";
		}
		return knoten.getProjektKnotenNummer();
	}
}
