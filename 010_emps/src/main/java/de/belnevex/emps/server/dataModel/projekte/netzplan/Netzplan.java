/*
 * Builds and reads the network plan of a project: activities (VORGANG) made from work packages,
 * events (EREIGNIS) made from time marks, and ordering relations between them. Only the plan of
 * the project's root element holds this data; a plan of any other element forwards each call to
 * the root's plan. Calls made off the server are sent on through executeOnServer. Relations are
 * derived from the elements already present, so createAblaufelemente has to run before
 * createAnordnungsbeziehungen for new work packages and time marks to get links.
 */
package de.belnevex.emps.server.dataModel.projekte.netzplan;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.NetzplanBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Netzplan extends NetzplanBean {
	private final static Logger log = LoggerFactory.getLogger(Netzplan.class);
	/**
	 * Coordinate value that marks an element as not yet placed on the diagram.
	 */
	private static final int AblaufelementNichtPositioniertX = -1;
	private static final int AblaufelementNichtPositioniertY = -1;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the owning project element is notified when a plan is created.
		return Collections.singleton(getProjekt());
	}

	public ProjektElement getProjekt() {
		return (ProjektElement) super.getProjektelementId();
	}

	/**
	 * Adds an element only for work packages and time marks that have none yet in this plan, so
	 * repeated calls do not duplicate elements.
	 */
	public void createAblaufelemente() {
		if (!isServer()) {
			executeOnServer();
		} else {
			if (getProjekt() != getProjekt().getRootElement()) {
				getProjekt().getRootElement().getNetzplan().createAblaufelemente();
			} else {
				List<NetzplanAblaufelement> ablaufelemente = getLazyList(NetzplanAblaufelement.class, getDependants(NetzplanAblaufelement.class));
				List<Arbeitspaket> fehlendeArbeitspakete = getAllFehlendeArbeitspakete();
				for (Arbeitspaket arbeitspaket : fehlendeArbeitspakete) {
					NetzplanAblaufelement vorgang = createVorgang(arbeitspaket);
					ablaufelemente.add(vorgang);
				}
				List<Zeitmarke> zeitmarken = getAllFehlendeZeitmarken();
				for (Zeitmarke zeitmarke : zeitmarken) {
					NetzplanAblaufelement ereignis = createEreignis(zeitmarke);
					ablaufelemente.add(ereignis);
				}
			}
		}
	}

	/**
	 * Unlike the other creating methods this one has no server check and runs wherever it is
	 * called. It creates relations without checking for existing ones, so each call adds a fresh
	 * set. The work is quadratic in the number of elements, times the number of chains per
	 * activity.
	 */
	public void createAnordnungsbeziehungen() {
		if (getProjekt() != getProjekt().getRootElement()) {
			getProjekt().getRootElement().getNetzplan().createAnordnungsbeziehungen();
			return;
		}
		List<NetzplanAblaufelement> ablaufelemente = getLazyList(NetzplanAblaufelement.class, getDependants(NetzplanAblaufelement.class));
		
		for (NetzplanAblaufelement startAblaufelement : ablaufelemente) {
			
			if (startAblaufelement.getTyp() == NetzplanAblaufelementTyp.VORGANG) {
				java.util.List<de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungArbeitspaket> verkettungen = startAblaufelement.getArbeitspaket().getAllTerminverkettungen(true);

				/* Vorgang - Vorgang */
				for (NetzplanAblaufelement zielAblaufelement : ablaufelemente) {
					// A relation is created for each chain whose successor is the target
					// activity's work package, with the chain's minimum buffer in days as the
					// least gap.
					for (de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungArbeitspaket tv : verkettungen) {
						if (zielAblaufelement.getTyp() == NetzplanAblaufelementTyp.VORGANG && tv.getNachfolger().equals(zielAblaufelement.getArbeitspaket())) {
							NetzplanAnordnungsbeziehung anordnungsbeziehung = createAnordnungsbeziehung(startAblaufelement.getId(), zielAblaufelement.getId());
							anordnungsbeziehung.setMinimalerzeitabstand(tv.getMindestPufferzeitInTagen());
						}
					}
				}

				/**
				 * Vorgang - Ereignis oder Ereignis - Vorgang
				 */
				Zeitmarke endZeitmarke = startAblaufelement.getArbeitspaket().getEndZeitmarke();
				Zeitmarke startZeitmarke = startAblaufelement.getArbeitspaket().getStartZeitmarke();

				// Links to events are only checked when the work package has an end time mark; the
				// start time mark is compared inside that same branch.
				if (endZeitmarke != null) {
					for (NetzplanAblaufelement ereignis : ablaufelemente) {
						if (ereignis.getTyp() == NetzplanAblaufelementTyp.EREIGNIS) {
							// Activity to event for the end mark, using the end buffer cut to
							// whole days by the int cast.
							if (ereignis.getZeitmarke().equals(endZeitmarke)) {
								NetzplanAnordnungsbeziehung anordnungsbeziehung = createAnordnungsbeziehung(startAblaufelement.getId(), ereignis.getId());
								anordnungsbeziehung.setMinimalerzeitabstand((int) startAblaufelement.getArbeitspaket().getEndZeitmarkePufferzeit());
							}
							// Event to activity for the start mark, the reverse direction, with
							// the start buffer as gap.
							if (ereignis.getZeitmarke().equals(startZeitmarke)) {
								NetzplanAnordnungsbeziehung anordnungsbeziehung = createAnordnungsbeziehung(ereignis.getId(), startAblaufelement.getId());
								anordnungsbeziehung.setMinimalerzeitabstand((int) startAblaufelement.getArbeitspaket().getStartZeitmarkePufferzeit());
							}
						}

					}

				}
			}

		}
	}

	/**
	 * Both ids are resolved to persistent objects and stored under the relation's start and target
	 * column names; the created record is then fetched back through getObject.
	 */
	public NetzplanAnordnungsbeziehung createAnordnungsbeziehung(long startId, long zielId) {
		if (!isServer()) {
			return (NetzplanAnordnungsbeziehung) executeOnServer(startId, zielId);
		} else {
			if (getProjekt() != getProjekt().getRootElement()) {
				return getProjekt().getRootElement().getNetzplan().createAnordnungsbeziehung(startId, zielId);
			} else {
				Map<String, Object> attributes = new HashMap<String, Object>();
				PersistentEMPSObject startAblaufelement = super.getObject(startId);
				PersistentEMPSObject zielAblaufelement = super.getObject(zielId);

				attributes.put("netzplan_ablaufelement_id_startablaufelement", startAblaufelement);
				attributes.put("netzplan_ablaufelement_id_zielablaufelement", zielAblaufelement);
				return (NetzplanAnordnungsbeziehung) getObject(createObject(NetzplanAnordnungsbeziehung.class, attributes));
			}
		}
	}

	public List<NetzplanAblaufelement> getAblaufelemente() {
		if (!isServer()) {
			return (java.util.List<de.belnevex.emps.server.dataModel.projekte.netzplan.NetzplanAblaufelement>) (executeOnServer());
		} else {
			if (getProjekt() != getProjekt().getRootElement()) {
				return getProjekt().getRootElement().getNetzplan().getAblaufelemente();
			} else {
				return getLazyList(NetzplanAblaufelement.class, getDependants(NetzplanAblaufelement.class));
			}
		}
	}

	/**
	 * Selects relations whose start element belongs to this plan; with getId() 42 the filter ends
	 * in "netzplan.id = 42". Relations are matched by start element only.
	 */
	public List<NetzplanAnordnungsbeziehung> getAnordnungsbeziehungen() {
		if (!isServer()) {
			return (java.util.List<de.belnevex.emps.server.dataModel.projekte.netzplan.NetzplanAnordnungsbeziehung>) (executeOnServer());
		} else {
			if (getProjekt() != getProjekt().getRootElement()) {
				return getProjekt().getRootElement().getNetzplan().getAnordnungsbeziehungen();
			} else {
				StringBuilder selectionExpression = new StringBuilder();
				selectionExpression.append(" id in (");
				selectionExpression.append("SELECT ").append("netzplan_anordnungsbeziehung").append(".").append("id").append(" ");
				selectionExpression.append("FROM ").append("netzplan").append(", ").append("netzplan_ablaufelement").append(
						", ").append("netzplan_anordnungsbeziehung").append(" ");
				selectionExpression.append("WHERE ").append("netzplan").append(".").append("id").append(" = ").append(
						"netzplan_ablaufelement").append(".").append("netzplan_id").append(" AND ").append(
						"netzplan_ablaufelement").append(".").append("id").append(" = ").append("netzplan_anordnungsbeziehung")
						.append(".").append("netzplan_ablaufelement_id_startablaufelement").append(" AND ").append("netzplan").append(".").append(
								"id").append(" = ").append(getId());
				selectionExpression.append(") ");
				return getAll(NetzplanAnordnungsbeziehung.class, selectionExpression.toString(), null);
			}
		}
	}

	@Override
	public DateUtil getProjektstarttermin() {
		if (getProjekt() != getProjekt().getRootElement()) {
			return getProjekt().getRootElement().getNetzplan().getProjektstarttermin();
		} else {
			return super.getProjektstarttermin();
		}
	}

	/**
	 * On a non-root plan the date is written both to the root plan and to this plan itself, while
	 * the getter above always reads the root's value.
	 */
	@Override
	public void setProjektstarttermin(Date projektstarttermin) {
		if (getProjekt() != getProjekt().getRootElement()) {
			getProjekt().getRootElement().getNetzplan().setProjektstarttermin(projektstarttermin);
		}
		super.setProjektstarttermin(projektstarttermin);
	}

	/**
	 * An element counts as placed only when neither coordinate equals -1; (-1, 50) and (30, -1)
	 * both count as not placed.
	 */
	public boolean isAblaufelementPositioniert(NetzplanAblaufelement ablaufelement) {
		return ablaufelement.getXposition().floatValue() != AblaufelementNichtPositioniertX && ablaufelement.getYposition().floatValue() != AblaufelementNichtPositioniertY;
	}

	/**
	 * Finds work packages of this plan's own project element or of any leaf element below it that
	 * have no element in this plan yet. The join over projektelement and netzplan can repeat a
	 * work package, but the outer "id in (...)" returns each one once. Example: leaves 5 and 9 add
	 * " OR arbeitspaket.projektelement_id = 5 OR arbeitspaket.projektelement_id = 9" inside the
	 * parenthesis.
	 */
	private List<Arbeitspaket> getAllFehlendeArbeitspakete() {
		List<ProjektElement> projektelemente = getProjekt().getAllProjektElementeLeafs();
		StringBuilder selectionExpression = new StringBuilder();
		selectionExpression.append(" id in (");
		selectionExpression.append("SELECT ").append("arbeitspaket").append(".").append("id").append(" ");
		selectionExpression.append("FROM ").append("arbeitspaket").append(", ").append("netzplan").append(", ").append("projektelement").append(" ");
		selectionExpression.append("WHERE ").append("(").append("arbeitspaket").append(".").append("projektelement_id").append(" = ").append(
				"projektelement").append(".").append("id");
		for (ProjektElement projektelement : projektelemente) {
			selectionExpression.append(" OR ").append("arbeitspaket").append(".").append("projektelement_id").append(" = ").append(
					projektelement.getId());
		}
		selectionExpression.append(") AND ").append("projektelement").append(".").append("id").append(" = ").append("netzplan")
				.append(".").append("projektelement_id").append(" AND ").append("netzplan").append(".").append("id").append(" = ").append(getId())
				.append(" AND ");
		selectionExpression.append("NOT EXISTS (SELECT 1 FROM ").append("netzplan_ablaufelement").append(" ");
		selectionExpression.append("WHERE ").append("netzplan_ablaufelement").append(".").append("netzplan_id").append(" = ").append(getId()).append(
				" AND ").append("netzplan_ablaufelement").append(".").append("arbeitspaket_id").append(" = ").append("arbeitspaket")
				.append(".").append("id").append(") ");
		selectionExpression.append(") ");
		return getAll(Arbeitspaket.class, selectionExpression.toString(), null);
	}

	/**
	 * Same pattern as for work packages, reaching time marks through their time line's project
	 * element and excluding those already used as events in this plan.
	 */
	private List<Zeitmarke> getAllFehlendeZeitmarken() {
		List<ProjektElement> projektelemente = getProjekt().getAllProjektElementeLeafs();
		StringBuilder selectionExpression = new StringBuilder();
		selectionExpression.append(" id in (");
		selectionExpression.append("SELECT ").append("zeitmarke").append(".").append("id").append(" ");
		selectionExpression.append("FROM ").append("zeitmarke").append(", ").append("zeitlinie").append(", ").append(
				"netzplan").append(", ").append("projektelement").append(" ");
		selectionExpression.append("WHERE ").append("(");
		selectionExpression.append("(").append("zeitmarke").append(".").append("zeitlinie_id").append(" = ").append("zeitlinie")
				.append(".").append("id").append(" AND ").append("zeitlinie").append(".").append("projektelement_id").append(" = ").append(
						"projektelement").append(".").append("id").append(") ");
		for (ProjektElement projektelement : projektelemente) {
			selectionExpression.append(" OR ").append("(").append("zeitmarke").append(".").append("zeitlinie_id").append(" = ").append(
					"zeitlinie").append(".").append("id").append(" AND ").append("zeitlinie").append(".").append("projektelement_id")
					.append(" = ").append(projektelement.getId()).append(") ");
		}
		selectionExpression.append(") AND ").append("projektelement").append(".").append("id").append(" = ").append("netzplan")
				.append(".").append("projektelement_id").append(" AND ").append("netzplan").append(".").append("id").append(" = ").append(getId())
				.append(" AND ");
		selectionExpression.append("NOT EXISTS (SELECT 1 FROM ").append("netzplan_ablaufelement").append(" ");
		selectionExpression.append("WHERE ").append("netzplan_ablaufelement").append(".").append("netzplan_id").append(" = ").append(getId()).append(
				" AND ").append("netzplan_ablaufelement").append(".").append("zeitmarke_id").append(" = ").append("zeitmarke")
				.append(".").append("id").append(") ");
		selectionExpression.append(") ");
		return getAll(Zeitmarke.class, selectionExpression.toString(), null);
	}

	/**
	 * An activity's duration is the work package's working-day count.
	 */
	private NetzplanAblaufelement createVorgang(Arbeitspaket arbeitspaket) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("arbeitspaket_id", arbeitspaket);
		return createAblaufelement(NetzplanAblaufelementTyp.VORGANG, getDauer(arbeitspaket), attributes);
	}

	/**
	 * Events always have duration 0.
	 */
	private NetzplanAblaufelement createEreignis(Zeitmarke zeitmarke) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("zeitmarke_id", zeitmarke);
		return createAblaufelement(NetzplanAblaufelementTyp.EREIGNIS, 0, attributes);
	}

	/**
	 * If the type cannot be converted for PostgreSQL, the error is logged and the element is
	 * created without a_typ.
	 */
	private NetzplanAblaufelement createAblaufelement(NetzplanAblaufelementTyp typ, int dauer, Map<String, Object> attributes) {
		if (!isServer()) {
			return (NetzplanAblaufelement) executeOnServer(typ, attributes);
		} else {
			attributes.put("dauer", dauer);
			attributes.put("netzplan_id", this);

			try {
				attributes.put("a_typ", typ.asPGObject());
			} catch (SQLException e) {
				log.error("Caught Exception", e);
			}

			return (NetzplanAblaufelement) getObject(createObject(NetzplanAblaufelement.class, attributes));
		}
	}

	/**
	 * Returns 0 when either the real start or the real end is unknown; otherwise counts working
	 * days through the work package, cut to int.
	 */
	private int getDauer(Arbeitspaket arbeitspaket) {
		DateUtil laufzeitStart = arbeitspaket.getRealLaufzeitStart();
		DateUtil laufzeitEnde = arbeitspaket.getRealLaufzeitEnde();
		int dauer = 0;
		if (laufzeitStart != null && laufzeitEnde != null) {
			dauer = (int) arbeitspaket.getNumberOfWorkingDays(laufzeitStart, laufzeitEnde);
		}
		return dauer;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
}
