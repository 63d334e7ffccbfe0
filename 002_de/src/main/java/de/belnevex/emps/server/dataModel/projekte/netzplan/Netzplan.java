/*
 * Manages a project's network plan. It creates plan elements for work packages and time markers
 * that have none yet, links those elements by precedence relations, and reads elements and
 * relations back. Most public operations first hand the call to the server through executeOnServer
 * when running on a client. They then hand it from a sub-element's plan to the plan of the
 * project's root element, so elements and relations end up on the root plan.
 * createAnordnungsbeziehungen only links elements that already exist, so it relies on
 * createAblaufelemente having run first.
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

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse repräsentiert eine Netzplandarstellung. Sie ist dafür da mehrere Ablaufelemente
 * (Vorgänge und Ereignisse) zusammenfassen zu können.
 *
 * @see NetzplanAnordnungsbeziehung
 * @see NetzplanAblaufelement
 *
 */
public class Netzplan extends NetzplanBean {

	private static final Logger log = LoggerFactory.getLogger(Netzplan.class);

	/**
	 * Wenn ein Ablaufelement keine x- bzw. y-Position gesetzt hat, wird diese Konstante als Position
	 * gesetzt
	 */
	private static final int AblaufelementNichtPositioniertX = -1;
	/**
	 * Wenn ein Ablaufelement keine x- bzw. y-Position gesetzt hat, wird diese Konstante als Position
	 * gesetzt
	 */
	private static final int AblaufelementNichtPositioniertY = -1;

	/**
	 * Creating a plan notifies only the project element it belongs to.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.singleton(getProjekt());
	}

	/**
	 * Liefert als Projektelement dasjenige Projekt, an dem das Netzplandarstellung hängt.
	 */
	public ProjektElement getProjekt() {
		// The project element is read from the projektelement_id reference, and the cast assumes
		// it is always a ProjektElement.
		return (ProjektElement)super.getProjektelementId();
	}

	public void createAblaufelemente() {
		// On a client the call is replayed on the server, and nothing happens locally.
		if (!isServer()) {
			executeOnServer();
		} else {
			// Sub-elements share the root's plan, so the work is redone on the root plan. The
			// comparison is by reference identity.
			if (getProjekt() != getProjekt().getRootElement()) {
				getProjekt().getRootElement().getNetzplan().createAblaufelemente();
				return;
			}

			List<NetzplanAblaufelement> ablaufelemente = getLazyList(NetzplanAblaufelement.class, getDependants(NetzplanAblaufelement.class));

			// Vorgänge erzeugen, zu denen keine enstprechenden Ablaufelemente existieren
			List<Arbeitspaket> fehlendeArbeitspakete = getAllFehlendeArbeitspakete();
			// Packages are handled before markers, and each item found gets exactly one new
			// element. The NOT EXISTS clauses in both queries keep a second call from creating
			// duplicates.
			for (Arbeitspaket arbeitspaket : fehlendeArbeitspakete) {
				NetzplanAblaufelement vorgang = createVorgang(arbeitspaket);
				ablaufelemente.add(vorgang);
			}

			// Ereignisse erzeugen, zu denen keine enstprechenden Ablaufelemente existieren
			List<Zeitmarke> zeitmarken = getAllFehlendeZeitmarken();
			// Each missing marker becomes an EREIGNIS element with duration 0.
			for (Zeitmarke zeitmarke : zeitmarken) {
				NetzplanAblaufelement ereignis = createEreignis(zeitmarke);
				ablaufelemente.add(ereignis);
			}
		}
	}

	public void createAnordnungsbeziehungen() {
		// Unlike the other methods, this one does not forward to the server; like them it forwards
		// to the root plan. Each call creates new relations without checking for existing ones, so
		// calling it twice duplicates them.
		if (getProjekt() != getProjekt().getRootElement()) {
			getProjekt().getRootElement().getNetzplan().createAnordnungsbeziehungen();
			return;
		}
		List<NetzplanAblaufelement> ablaufelemente = getLazyList(NetzplanAblaufelement.class, getDependants(NetzplanAblaufelement.class));

		// Durchsuche alle Arbeitspakete, und suche ihre Nachfolger-Arbeitspakete
		for (NetzplanAblaufelement startAblaufelement : ablaufelemente) {
			// Only VORGANG elements start this scan; events are linked only from the VORGANG side.
			if (startAblaufelement.getTyp() == NetzplanAblaufelementTyp.VORGANG) {
				// The chains are fetched once per start element and then tested against every
				// element, so the work grows with the number of elements squared times the number
				// of chains.
				List<TerminverkettungArbeitspaket> verkettungen = startAblaufelement.getArbeitspaket().getAllTerminverkettungen(true);
				for (NetzplanAblaufelement zielAblaufelement : ablaufelemente) {
					for (TerminverkettungArbeitspaket tv : verkettungen) {
						// Example: if package A has a chain whose successor is package B with a
						// minimum buffer of 3 days, A's element gets a relation to B's element
						// with minimal distance 3.
						if (zielAblaufelement.getTyp() == NetzplanAblaufelementTyp.VORGANG && tv.getNachfolger().equals(zielAblaufelement.getArbeitspaket())) {
							NetzplanAnordnungsbeziehung anordnungsbeziehung = createAnordnungsbeziehung(startAblaufelement.getId(), zielAblaufelement.getId());
							anordnungsbeziehung.setMinimalerzeitabstand(tv.getMindestPufferzeitInTagen());
						}
					}
				}

				// Markers are compared with equals, and equals(null) is false, so a missing start
				// or end marker simply matches no event.
				Zeitmarke endZeitmarke = startAblaufelement.getArbeitspaket().getEndZeitmarke();
				Zeitmarke startZeitmarke = startAblaufelement.getArbeitspaket().getStartZeitmarke();
				// A package without any time marker gets no EREIGNIS relations; each existing marker
				// is linked on its own.
				if (endZeitmarke != null || startZeitmarke != null) {
					for (NetzplanAblaufelement ereignis : ablaufelemente) {
						if (ereignis.getTyp() == NetzplanAblaufelementTyp.EREIGNIS) {
							// An end marker produces a relation from the package's element to the
							// event.
							if (ereignis.getZeitmarke().equals(endZeitmarke)) {
								NetzplanAnordnungsbeziehung anordnungsbeziehung = createAnordnungsbeziehung(startAblaufelement.getId(), ereignis.getId());
								// Der minimale Zeitabstand wird auf die Pufferzeit der EndZeitmarke des Arbeitspaketes gesetzt
								anordnungsbeziehung.setMinimalerzeitabstand((int)startAblaufelement.getArbeitspaket().getEndZeitmarkePufferzeit());
							}
							// A start marker produces a relation in the other direction, from the
							// event to the package's element. The start buffer is narrowed to int
							// as the minimal distance.
							if (ereignis.getZeitmarke().equals(startZeitmarke)) {
								NetzplanAnordnungsbeziehung anordnungsbeziehung = createAnordnungsbeziehung(ereignis.getId(), startAblaufelement.getId());
								anordnungsbeziehung.setMinimalerzeitabstand((int)startAblaufelement.getArbeitspaket().getStartZeitmarkePufferzeit());
							}
						}
					}
				}
			}
		}
	}

	public NetzplanAnordnungsbeziehung createAnordnungsbeziehung(long startId, long zielId) {
		// On a client the two ids are sent to the server, and the relation created there is
		// returned.
		if (!isServer()) {
			return (NetzplanAnordnungsbeziehung)executeOnServer(startId, zielId);
		}

		if (getProjekt() != getProjekt().getRootElement()) {
			return getProjekt().getRootElement().getNetzplan().createAnordnungsbeziehung(startId, zielId);
		}

		Map<String,Object> attributes = new HashMap<String, Object>();

		// Both ends are loaded by id and stored as object references under the relation's
		// foreign-key column names. Art and line type are not set here.
		PersistentEMPSObject startAblaufelement = super.getObject(startId);
		PersistentEMPSObject zielAblaufelement = super.getObject(zielId);

		attributes.put("netzplan_ablaufelement_id_startablaufelement", startAblaufelement);
		attributes.put("netzplan_ablaufelement_id_zielablaufelement", zielAblaufelement);

		// The result of createObject is handed to getObject, which returns the stored relation as
		// a typed instance.
		return (NetzplanAnordnungsbeziehung)getObject(createObject(NetzplanAnordnungsbeziehung.class, attributes));
	}

	public List<NetzplanAblaufelement> getAblaufelemente() {
		if (!isServer()) {
			return (List<NetzplanAblaufelement>)executeOnServer();
		}

		if (getProjekt() != getProjekt().getRootElement()) {
			return getProjekt().getRootElement().getNetzplan().getAblaufelemente();
		}

		// The elements are the dependants of this plan, that is, the rows that reference it.
		return getLazyList(NetzplanAblaufelement.class, getDependants(NetzplanAblaufelement.class));
	}

	public List<NetzplanAnordnungsbeziehung> getAnordnungsbeziehungen() {
		if (!isServer()) {
			return (List<NetzplanAnordnungsbeziehung>)executeOnServer();
		}

		if (getProjekt() != getProjekt().getRootElement()) {
			return getProjekt().getRootElement().getNetzplan().getAnordnungsbeziehungen();
		}

		// Relations are found through their start element: a relation belongs to this plan when
		// its start element's netzplan_id equals this plan's id. The numeric id is appended
		// directly into the expression.
		StringBuilder selectionExpression = new StringBuilder();
		selectionExpression.append(" id in (SELECT ")
			.append("netzplan_anordnungsbeziehung").append(".").append("id").append(" ")
			.append("FROM ").append("netzplan").append(", ").append("netzplan_ablaufelement").append(", ").append("netzplan_anordnungsbeziehung").append(" ")
			.append("WHERE ")
			.append("netzplan").append(".").append("id").append(" = ").append("netzplan_ablaufelement").append(".").append("netzplan_id")
				.append(" AND ").append("netzplan_ablaufelement").append(".").append("id").append(" = ").append("netzplan_anordnungsbeziehung").append(".").append("netzplan_ablaufelement_id_startablaufelement")
				.append(" AND ").append("netzplan").append(".").append("id").append(" = ").append(getId())
			.append(") ");

		return getAll(NetzplanAnordnungsbeziehung.class, selectionExpression.toString(), null);
	}
	/**
	 * Liefert den Projektstarttermin; bei Unterelementen den des Wurzelelements
	 */
	@Override
	public DateUtil getProjektstarttermin() {
		// Reads from the root plan, so every sub-element plan reports the root's start date.
		if (getProjekt() != getProjekt().getRootElement()) {
			return getProjekt().getRootElement().getNetzplan().getProjektstarttermin();
		}

		return super.getProjektstarttermin();
	}
	@Override
	public void setProjektstarttermin(Date projektStarttermin) {
		// Forwards the date to the root plan and, because no return follows, also stores it on
		// this plan.
		if (getProjekt() != getProjekt().getRootElement()) {
			getProjekt().getRootElement().getNetzplan().setProjektstarttermin(projektStarttermin);
		}

		super.setProjektstarttermin(projektStarttermin);
	}

	public boolean isAblaufelementPositioniert(NetzplanAblaufelement ablaufelement) {
		// An element counts as placed only when neither coordinate equals -1, so one set
		// coordinate is not enough. Each floatValue is compared with the int constant, so a
		// position of -1.0 counts as unplaced.
		return ablaufelement.getXposition().floatValue() != AblaufelementNichtPositioniertX && ablaufelement.getYposition().floatValue() != AblaufelementNichtPositioniertY;
	}


	//##################################################################################
	//######################### Private Hilfsfunktionen ################################
	//##################################################################################

	/**
	 * Liefert alle Arbeitspakete des Netzplanprojektes, die noch nicht in einem Ablaufelement hinterlegt sind
	 */
	private List<Arbeitspaket> getAllFehlendeArbeitspakete() {
		// The leaf elements widen the search to packages attached to any leaf of the project tree,
		// not only to the plan's own element.
		List<ProjektElement> projektelemente = getProjekt().getAllProjektElementeLeafs();

		StringBuilder selectionExpression = new StringBuilder();
		// Example: for leaves with ids 7 and 9 the condition becomes
		// (arbeitspaket.projektelement_id = projektelement.id OR arbeitspaket.projektelement_id =
		// 7 OR arbeitspaket.projektelement_id = 9). Here projektelement is the plan's own element
		// through the netzplan join. With no leaves, only the first term remains.
		selectionExpression.append(" id in (SELECT ")
			.append("arbeitspaket").append(".").append("id").append(" ")
			.append("FROM ").append("arbeitspaket").append(", ").append("netzplan").append(", ").append("projektelement").append(" ")
			.append("WHERE ")
				.append("(").append("arbeitspaket").append(".").append("projektelement_id").append(" = ").append("projektelement").append(".").append("id");
					for (ProjektElement projektelement : projektelemente) {
						selectionExpression.append(" OR ").append("arbeitspaket").append(".").append("projektelement_id").append(" = ").append(projektelement.getId());
					}
				// NOT EXISTS drops packages that already have an element in this plan, which is
				// what makes createAblaufelemente repeatable.
				selectionExpression.append(")")
				.append(" AND ").append("projektelement").append(".").append("id").append(" = ").append("netzplan").append(".").append("projektelement_id")
				.append(" AND ").append("netzplan").append(".").append("id").append(" = ").append(getId())
				.append(" AND ").append("NOT EXISTS (SELECT 1 FROM ").append("netzplan_ablaufelement").append(" ")
								.append("WHERE ").append("netzplan_ablaufelement").append(".").append("netzplan_id").append(" = ").append(getId())
								.append(" AND ").append("netzplan_ablaufelement").append(".").append("arbeitspaket_id").append(" = ").append("arbeitspaket").append(".").append("id")
							.append(") ")
			.append(") ");

		return getAll(Arbeitspaket.class, selectionExpression.toString(), null);
	}

	/**
	 * Analog zu getAllFehlendeArbeitspakete.
	 */
	private List<Zeitmarke> getAllFehlendeZeitmarken() {
		// Same shape as the package query, but markers reach a project element only through their
		// zeitlinie. Each OR term therefore joins zeitmarke to zeitlinie and tests
		// zeitlinie.projektelement_id.
		List<ProjektElement> projektelemente = getProjekt().getAllProjektElementeLeafs();

		StringBuilder selectionExpression = new StringBuilder();
		selectionExpression.append(" id in (SELECT ")
			.append("zeitmarke").append(".").append("id").append(" ")
			.append("FROM ").append("zeitmarke").append(", ").append("zeitlinie").append(", ").append("netzplan").append(", ").append("projektelement").append(" ")
			.append("WHERE ")
				.append("(")
					.append("(").append("zeitmarke").append(".").append("zeitlinie_id").append(" = ").append("zeitlinie").append(".").append("id")
				.append(" AND ").append("zeitlinie").append(".").append("projektelement_id").append(" = ").append("projektelement").append(".").append("id").append(") ");
					for (ProjektElement projektelement : projektelemente) {
						selectionExpression.append(" OR ")
									.append("(").append("zeitmarke").append(".").append("zeitlinie_id").append(" = ").append("zeitlinie").append(".").append("id").append(" AND ").append("zeitlinie").append(".").append("projektelement_id").append(" = ").append(projektelement.getId()).append(") ");
					}
				selectionExpression.append(")")
				.append(" AND ").append("projektelement").append(".").append("id").append(" = ").append("netzplan").append(".").append("projektelement_id")
				.append(" AND ").append("netzplan").append(".").append("id").append(" = ").append(getId())
				.append(" AND ").append("NOT EXISTS (SELECT 1 FROM ").append("netzplan_ablaufelement").append(" ")
							.append("WHERE ").append("netzplan_ablaufelement").append(".").append("netzplan_id").append(" = ").append(getId())
							.append(" AND ").append("netzplan_ablaufelement").append(".").append("zeitmarke_id").append(" = ").append("zeitmarke").append(".").append("id")
						.append(") ")
			.append(") ");

		return getAll(Zeitmarke.class, selectionExpression.toString(), null);
	}

	/**
	 * Erstellt ein Ereignis mit der übergebenen Zeitmarke
	 */
	private NetzplanAblaufelement createEreignis(Zeitmarke zeitmarke) {
		Map<String,Object> attributes = new HashMap<String, Object>();
		// The marker is stored as an object under zeitmarke_id, and arbeitspaket_id stays unset.
		attributes.put("zeitmarke_id", zeitmarke);

		return createAblaufelement(NetzplanAblaufelementTyp.EREIGNIS, 0, attributes);
	}

	/**
	 * Erstellt einen Vorgang mit dem übergebenen Arbeitspaket
	 */
	private NetzplanAblaufelement createVorgang(Arbeitspaket arbeitspaket) {
		Map<String,Object> attributes = new HashMap<String, Object>();
		// Unlike an event, a VORGANG gets its duration from the package's real runtime.
		attributes.put("arbeitspaket_id", arbeitspaket);

		return createAblaufelement(NetzplanAblaufelementTyp.VORGANG, getDauer(arbeitspaket), attributes);
	}

	private NetzplanAblaufelement createAblaufelement(NetzplanAblaufelementTyp typ, int dauer, Map<String,Object> attributes) {
		if (!isServer()) {
			return (NetzplanAblaufelement)executeOnServer(typ, attributes);
		}

		// The type is stored by its constant name, such as VORGANG, and not by toString, such as
		// Vorgang, because NetzplanAblaufelement.getTyp reads it back with valueOf. netzplan_id is
		// this plan, which is the root plan when reached through the public methods.
		attributes.put("dauer", dauer);
		attributes.put("netzplan_id", this);
		attributes.put("a_typ", typ.name());

		return (NetzplanAblaufelement)getObject(createObject(NetzplanAblaufelement.class, attributes));
	}

	private int getDauer(Arbeitspaket arbeitspaket) {
		DateUtil laufzeitStart = arbeitspaket.getRealLaufzeitStart();
		DateUtil laufzeitEnde = arbeitspaket.getRealLaufzeitEnde();
		int dauer = 0;
		// Duration stays 0 unless both the real start and the real end are set. Otherwise the
		// package counts the working days between them, and the count is narrowed to int.
		if (laufzeitStart != null && laufzeitEnde != null) {
			dauer = (int)arbeitspaket.getNumberOfWorkingDays(laufzeitStart, laufzeitEnde);
		}
		return dauer;
	}

	/**
	 * Deleting the referenced project element or project is never blocked by this plan.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryOK(this); }
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryOK(this); }
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
