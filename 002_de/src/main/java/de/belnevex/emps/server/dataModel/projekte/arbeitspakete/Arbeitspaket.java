/*
 * Models a work package in a project tree. It sits under a ProjektElement and owns person, team
 * and skills assignments (Zuordnungen) as its child nodes, and it rolls their bookings, plan hours
 * and costs up into its own figures. Most operations check isServer() and, on a client, forward
 * the same call and arguments through executeOnServer, so the real work runs on the server.
 * Booking totals, extern hours, last booking days, performance values and working-day counts are
 * cached in fields. fireObjectChange and the buchung* callbacks clear or patch these caches when
 * attributes or bookings change. A status change cascades to the assignments and may reset plan
 * hours, adjust run times or delete the package.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.RollenzuweisungDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.ArbeitspaketBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjectVisibility;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.ProjektVisibilityManager;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.TerminHandler;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategieTopDown;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;
import de.belnevex.emps.server.dataModel.projekte.models.NochZuLeistenEntry;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.exceptions.WrongAPTypeException;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Arbeitspaket extends ArbeitspaketBean implements Meldequelle, ProjektKnoten, Rollenzuweisung,
		ISollUndPlanStunden, ProjektSettingsHolder, IPersonalEinsatzZuordnung, IRollenHolder {

	/**
	 * Keys of the map built by getInlineAttributes; their names match the public cache fields
	 * buchungsDaten, parentProjektNummer, isPlanTerminUeberschritten, projektKnotenStatus and
	 * settings.
	 */
	private static final String INLINE_OBJECT_SETTINGS = "settings";
	private static final String INLINE_OBJECT_PROJEKT_KNOTEN_STATUS = "projektKnotenStatus";
	private static final String INLINE_OBJECT_IS_PLAN_TERMIN_UEBERSCHRITTEN = "isPlanTerminUeberschritten";
	private static final String INLINE_OBJECT_PARENT_PROJEKT_NUMMER = "parentProjektNummer";
	private static final String INLINE_OBJECT_BUCHUNGS_DATEN = "buchungsDaten";

	private static final Logger log = LoggerFactory.getLogger(Arbeitspaket.class);

	/**
	 * Cached result of getIsPlanTerminUeberschreitung; null means not yet computed, and
	 * resetIsPlanTerminUeberschritten sets it back to null.
	 */
	public Boolean isPlanTerminUeberschritten;

	/**
	 * Objects told about the creation of this package: its parent element, its status object and
	 * its responsible person. Arrays.asList keeps null entries, so a package without a responsible
	 * person passes a null element here.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getProjektElement(), getProjektKnotenStatus(), getAPVerantwortlicher());
	}

	/**
	 * On the server every step runs in one transaction. Status report entries are flagged first.
	 * Then the dependants are removed: MdmMeldungsdaten entries, assignments, date links in both
	 * directions, the contract object and the plan values. The package row goes next, and the
	 * settings object last.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		} else {
			executeInTransaction(() -> {
				// Status report entries are not removed; they are kept and marked as referring to
				// a deleted package.
				getStatusberichtArbeitspakete().stream().forEach(StatusberichtArbeitspaket::setArbeitspaketIsDeleted);

				List<RemovableObject> toRemove = new ArrayList<>();
				toRemove.addAll(getMdmMeldungsdaten());
				toRemove.addAll(getZuordnungen());
				toRemove.addAll(getAllTerminverkettungen(true));
				toRemove.addAll(getAllTerminverkettungen(false));
				// getExternesAPWerkVertrag returns null unless exactly one contract exists, which
				// is why the loop below skips null entries.
				toRemove.add(getExternesAPWerkVertrag());
				toRemove.addAll(getPlanwerte());

				for (RemovableObject object : toRemove) {
					if (object != null) {
						object.removeFromSystem();
					}
				}

				// Settings and parent element are read before deleteObject so they are still at
				// hand afterwards; getSettings does not load settings once the object counts as
				// deleted.
				ProjektSettings settings = getSettings();
				ProjektElement projektElement = getProjektElement();
				deleteObject();
				// The parent's cached child list and its per-status counts are refreshed after the
				// row is gone, so the deleted package no longer shows up in them.
				onDelete(projektElement);
				// The package's projekt_settings_id column points to the settings, so the settings
				// are removed only after the package itself.
				if (settings != null) {
					settings.removeFromSystem();
				}
			});
		}
	}

	/**
	 * Collects MdmMeldungsdaten linked through either of two columns, arbeitspaket_id or
	 * arbeitspaket_anlegen_regel_id; the two lists are simply concatenated.
	 */
	@SuppressWarnings("deprecation")
	private List<MdmMeldungsdaten> getMdmMeldungsdaten() {
		List<MdmMeldungsdaten> list = new ArrayList<>();
		LazyList greedyList = getGreedyList(MdmMeldungsdaten.class,
				getDependants(MdmMeldungsdaten.class, "arbeitspaket_id"));
		if (greedyList != null && !greedyList.isEmpty()) {
			list.addAll(greedyList);
		}
		LazyList greedyList2 = getGreedyList(MdmMeldungsdaten.class,
				getDependants(MdmMeldungsdaten.class, "arbeitspaket_anlegen_regel_id"));
		if (greedyList2 != null && !greedyList2.isEmpty()) {
			list.addAll(greedyList2);
		}
		return list;
	}

	@Override
	public ProjektElement getProjektElement() {
		return (ProjektElement) super.getProjektelementId();
	}

	/**
	 * True only for the two non-plannable types, the plain one and the one for non-bookable
	 * staffing.
	 */
	public boolean isEditableInPjm() {
		return getTyp().isNichtPlanbar() || getTyp().isNichtPlanbarNichtBuchbarPersonalvermittlung();
	}

	@Override
	public boolean isPlanbar() {
		return getProjektElement().isPlanbar();
	}

	public APStatus getStatus() {
		return (APStatus) super.getAApstatusId();
	}

	public void setStatusOnly(APStatus newStatus) {
		super.setAApstatusId(newStatus);
	}

	/**
	 * A single static lock shared by all packages, so status changes on any two packages in this
	 * JVM run one after the other.
	 */
	private static Object setAPStatusLock = new Object();

	/**
	 * Setting the status the package already has does nothing. A done status (isErledigt) is
	 * pushed to all assignments, and plan hours are set to the actual hours unless the package is
	 * overbooked. The run time is set to the first and last booking day, and the parent's run time
	 * is widened once all sibling packages are done. An empty package may be deleted. Any other
	 * status reaches only bookable team assignments and plain assignments, and skills assignments
	 * keep theirs. The method returns the Planwert created for the new plan, or null if none was
	 * created.
	 */
	public Planwert setStatus(APStatus newStatus) {

		Planwert planwert = null;

		synchronized (setAPStatusLock) {
			if (!isServer()) {
				planwert = (Planwert) executeOnServer(newStatus);
			} else {
				if (!ObjectUtils.equals(newStatus, getStatus())) {
					super.setAApstatusId(newStatus);

					if (newStatus.isErledigt()) {
						boolean toBeRemoved = false;

						// In a project whose root has type PV, start and end begin as null, so
						// this package's own run time is left alone and an empty package is not
						// deleted.
						boolean isVerleihAp = getProjektElement().getRootElement()
								.getProjektTyp() == Projekttyp.PV;

						// The first pass moves only the assignments whose status differs from the
						// new one.
						for (IAbstractAPZuordnung apz : getZuordnungen()) {
							if (apz.getAPStatus() != newStatus) {
								getDataServer().getPM().getAPZuordnungUtils().setStatus(apz,
										newStatus, true);
							}
						}

						Date start = isVerleihAp ? null : getFirstBuchungstag();
						Date end = isVerleihAp ? null : getLastBuchungstag();

						// Only a package with booked hours gets its plan set to its actual hours.
						// Example: 40h booked against a 50h plan, not overbooked, creates a 40h
						// Planwert and returns it.
						if (getIstStunden().greaterThan(Duration.ZERO_DURATION)) {
							if (!isUeberbuchtStunden()) {
								try {
									// Passing false for check skips the three limit checks in
									// setPlanStunden, so the plan can be set below hours already
									// planned for assignments.
									planwert = setPlanStunden(getIstStunden(), false);
								} catch (IllegalPlanException e) {
									e.printStackTrace();
								}

							}

							// After the plan change the status is applied once more to every
							// assignment, whatever status it has at that point.
							for (IAbstractAPZuordnung apz : getZuordnungen()) {
								getDataServer().getPM().getAPZuordnungUtils().setStatus(apz,
										newStatus, true);
							}

							// start and end are null when there are no bookings, and then the run
							// time stays unchanged.
							if (start != null && end != null) {
								setLaufzeit(start, end);
							}
						} else if (!getTyp().isPlanbarExternWerkvertrag() && !isVerleihAp) {
							toBeRemoved = true;
						}

						// The parent's run time is recomputed only when every sibling is done. It
						// then spans this package's booking days and each sibling's real run time.
						// Any sibling not yet done clears both dates and stops the loop, and a
						// root parent is never changed. Example: bookings here from the 3rd to the
						// 10th plus a done sibling running from the 1st to the 5th give the parent
						// a run time from the 1st to the 10th.
						if (!getProjektElement().isRoot()) {
							for (Arbeitspaket ap : getProjektElement().getArbeitspakete()) {
								if (this != ap) {
									if (!ap.getStatus().isErledigt()) {
										end = null;
										start = null;
										break;
									}
									if (start == null || start.after(ap.getRealLaufzeitStart())) {
										start = ap.getRealLaufzeitStart();
									}
									if (end == null || end.before(ap.getRealLaufzeitEnde())) {
										end = ap.getRealLaufzeitEnde();
									}
								}
							}
						} else {
							end = null;
							start = null;
						}
						if (start != null && end != null) {
							getProjektElement().setLaufzeit(start, end);
						}
						// Deletion comes last, after the assignments and the parent have been
						// updated, and only if checkDeletion reports OK; otherwise the empty
						// package stays with its done status.
						if (toBeRemoved) {

							if (checkDeletion().isStatusOK()) {
								deleteIncludingDependants();
							}
						}
					} else {
						// For a status that is not done, skills assignments keep their status,
						// team assignments follow only when getIstBuchbar is true, and all other
						// assignments follow.
						for (IAbstractAPZuordnung apz : getZuordnungen()) {
							if (!(apz instanceof APZuordnungSkills)) {
								if (apz instanceof APZuordnungTeam) {
									APZuordnungTeam tap = (APZuordnungTeam) apz;
									if (tap.getIstBuchbar()) {
										getDataServer().getPM().getAPZuordnungUtils().setStatus(tap,
												newStatus, true);
									}
								} else {
									getDataServer().getPM().getAPZuordnungUtils().setStatus(apz,
											newStatus, true);
								}
							}
						}
					}
				}
			}
		}
		return planwert;
	}

	@Override
	public Date getFirstBuchungstag() {
		return getBuchungsDaten().getFirstBuchungstag();
	}

	@Override
	public Date getLastBuchungstag() {
		return getBuchungsDaten().getLastBuchungstag();
	}

	/**
	 * A package without a parent has no child list to refresh, so null is allowed here.
	 */
	private void resetProjektElementChildren(ProjektElement projektElement) {
		if (projektElement != null) {
			projektElement.resetChildren();
		}
	}
	
	/**
	 * The parent's child list is reset first so the new package is part of it. The status object
	 * is created if needed, and the server widens visibility. Only then does the base class fire
	 * its notification, and the parent's status counts are reset last.
	 */
	@Override
	protected void fireObjectCreate() {
		resetProjektElementChildren(getProjektElement());
		getProjektKnotenStatus(); // ensures the status object exists
		if (isServer()) {
			// Only the server updates visibility, making the path down to this package visible to
			// role users above it.
			ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
		}
		super.fireObjectCreate();
		resetAPStatusForSuperElements(getProjektElement());
	}

	@Override
	public void delete() {
		ProjektElement projektElement = getProjektElement();
		super.delete();
		onDelete(projektElement);
	}

	private void onDelete(ProjektElement projektElement) {
		resetProjektElementChildren(projektElement);
		resetAPStatusForSuperElements(projektElement);
	}
	
	/**
	 * Only the server keeps the per-status counts on the parent; on a client this does nothing.
	 */
	private void resetAPStatusForSuperElements(ProjektElement parent) {
		if (isServer() && parent != null) {
			parent.resetNumberOfAPWithStatus();
		}
	}

	/**
	 * Caches that depend on the changed attribute are cleared before super.fireObjectChange, and
	 * follow-up checks and virtual change events run after it.
	 */
	@Override
	public void fireObjectChange(String attribute, Object newValue) {

		// Read before the base class applies the change, so the previous responsible person is
		// still known for the virtual event sent after the change.
		Person oldAPVerantwortlicher = getAPVerantwortlicher();
		// "geleistet" is the virtual attribute fired by buchungCreated, buchungRemoved and
		// buchungChanged with the new BuchungsDaten. A client takes that value as its cached
		// summary. The server instead clears the derived caches and rechecks plan and plan-date
		// violations.
		if (attribute.equalsIgnoreCase("geleistet")) {
			externGeleistet = null;
			lastInternBuchungstag = null;
			lastExternBuchungstag = null;
			resetIsPlanTerminUeberschritten();
			if (isServer()) {
				getProjektKnotenStatus().checkPlanVerletzung();
				getProjektKnotenStatus().checkPlanTerminVerletzung();
			} else {
				buchungsDaten = (BuchungsDaten) newValue;
			}
		} else if (attribute.equalsIgnoreCase("nummer")) {
			// A renumbered package makes the parent rebuild its cached child list.
			getProjektElement().resetChildren();
		}

		if (attribute.equals("aptyp_id")) {
			externGeleistet = null;
		}

		// The same reset is repeated after the base notification as well.
		if (attribute.equalsIgnoreCase("projektelement_id")) {
			resetProjektElementChildren(getProjektElement());
		}

		super.fireObjectChange(attribute, newValue);

		// The previous responsible person receives a virtual change named person_id_virtual that
		// carries this package.
		if (isServer() && attribute.equalsIgnoreCase("person_id") && oldAPVerantwortlicher != null) {
			getObjectStore().fireVirtualObjectChange(oldAPVerantwortlicher.getId(),
					attribute + "_virtual", ObjectChangeData.ofPersistentObject(this));
		}

		if (attribute.equalsIgnoreCase("projektelement_id")) {
			resetProjektElementChildren(getProjektElement());
		}

		// A run time change clears the performance caches. On the server it also sends a
		// laufzeit_geerbt change to each assignment without its own run time and rechecks date
		// violations. When the project plans initial dates, it copies the new start or end into
		// the initial date too.
		if (attribute.startsWith("laufzeit_")) {
			resetIsPlanTerminUeberschritten();
			if (isServer()) {
				for (int i = 0; i < getChildKnotenCount(); i++) {
					if (!getChildKnotenAt(i).hasEigeneLaufzeit()) {
						getObjectStore().fireVirtualObjectChange(getChildKnotenAt(i).getId(),
								"laufzeit_geerbt", ObjectChangeData.ofGenericObject(newValue));
					}
				}
				getProjektKnotenStatus().checkPlanTerminVerletzung();

				if (getRealIsAnfangsterminplanung()) {
					if (attribute.equalsIgnoreCase("laufzeit_start")) {
						setAnfangsterminStart((Date) newValue);
					} else if (attribute.equalsIgnoreCase("laufzeit_ende")) {
						setAnfangsterminEnde((Date) newValue);
					}
				}

				getProjektKnotenStatus().checkTerminVerletzung();
			}
			// Working-day counts depend on the run time, so both caches are cleared on server and
			// client alike.
			laufzeitArbeitstage = null;
			laufzeitArbeitstageJeBuchungsPeriode = null;
		} else if (attribute.startsWith("anfangstermin_")) {
			if (!isServer()) {
				for (int i = 0; i < getChildKnotenCount(); i++) {
					if (!getChildKnotenAt(i).hasEigeneAnfangsLaufzeit()) {
						((PersistentEMPSObject) getChildKnotenAt(i))
								.fireObjectChange("anfangstermin_geerbt", newValue);
					}
				}
			}
		} else if (attribute.equalsIgnoreCase("a_apstatus_id")) {
			// A status change can alter plan-date violations and the parent's per-status counts.
			getProjektKnotenStatus().checkPlanTerminVerletzung();
			resetAPStatusForSuperElements(getProjektElement());
		}

		// On the server a new responsible person changes the permissions of the root project.
		// Visibility is granted later through invokeLater, only when the store is a
		// JDBCObjectStore, and the person is read at that later time.
		if (isServer() && attribute.equalsIgnoreCase("person_id")) {
			getRootElement().berechtigungenChanged();

			if (getObjectStore() instanceof JDBCObjectStore) {
				((JDBCObjectStore) getObjectStore()).invokeLater(() -> {
					Person apv = getAPVerantwortlicher();
					ProjektVisibilityManager.getInstance().makePathVisibleForUser(apv, this,
							ProjectVisibility.VISIBILITY_APV);
				});
			}
		}
	}

	/**
	 * Clears the cached performance and flag here and the plan-date performance cached on the
	 * parent element.
	 */
	public void resetIsPlanTerminUeberschritten() {
		planTerminPerformance = null;
		isPlanTerminUeberschritten = null;
		ProjektElement projektElement = getProjektElement();
		if (projektElement != null) {
			projektElement.resetPlanTerminPerformance();
		}
	}

	public boolean getRealIsAnfangsterminplanung() {
		return getProjektElement().getRealIsAnfangsterminplanung();
	}

	/**
	 * Holds a Date, the dummy sentinel when no such booking exists, or null when not yet computed;
	 * the sentinel keeps a missing result from running the query again on every call.
	 */
	private Object lastInternBuchungstag = null;
	private static Object lastInternBuchungstagDummy = new Object();

	/**
	 * Uses one grouped query that gives the latest booking time per person. Example: rows (A, the
	 * 5th) and (B, the 9th), where B is FLM, yield the 5th.
	 */
	public Date getLastInternBuchungstag() {
		if (lastInternBuchungstag == null) {
			if (isServer()) {
				@SuppressWarnings("unchecked")
				List<Map> mapVector = getObjectStore().evaluate(
						Arrays.asList("max(buchungszeit)", "person_id"), Arrays.asList(new String[] {
								"get_buchungen_for_ap(" + getId() + ") group by person_id" }), null);
				// Takes the latest booking over all persons who are not FLM on the server date.
				lastInternBuchungstag = null;
				if (mapVector != null && mapVector.size() > 0) {
					for (Map map : mapVector) {
						Person person = (Person) getObject(((Long) map.get("person_id")).longValue());
						Date bt = (Date) map.get("max");
						if (bt != null && !person.isFLM(getServerDate())) {
							lastInternBuchungstag = DateUtil.max((Date) lastInternBuchungstag,
									bt);
						}
					}
				}
			} else {
				// A client takes the server's result, and a null result also becomes the sentinel,
				// so the next call makes no new server round trip.
				lastInternBuchungstag = executeOnServer();
			}
			if (lastInternBuchungstag == null) {
				lastInternBuchungstag = lastInternBuchungstagDummy;
			}
		}
		if (lastInternBuchungstag instanceof Date) {
			return (Date) lastInternBuchungstag;
		}
		return null;
	}

	private Object lastExternBuchungstag = null;
	private static Object lastExternBuchungstagDummy = new Object();

	/**
	 * Mirrors getLastInternBuchungstag but counts only persons who are FLM on the server date, so
	 * the two methods split all bookers between them.
	 */
	public Date getLastExternBuchungstag() {
		if (lastExternBuchungstag == null) {
			if (isServer()) {
				@SuppressWarnings("unchecked")
				List<Map> mapVector = getObjectStore().evaluate(
						Arrays.asList("max(buchungszeit)", "person_id"), Arrays.asList(new String[] {
								"get_buchungen_for_ap(" + getId() + ") group by person_id" }), null);
				lastExternBuchungstag = null;
				if (mapVector != null && mapVector.size() > 0) {
					for (Map map : mapVector) {
						Person person = (Person) getObject(((Long) map.get("person_id")).longValue());
						Date bt = (Date) map.get("max");
						if (bt != null && person.isFLM(getServerDate())) {
							lastExternBuchungstag = DateUtil.max((Date) lastExternBuchungstag,
									bt);
						}
					}
				}
			} else {
				lastExternBuchungstag = executeOnServer();
			}
			if (lastExternBuchungstag == null) {
				lastExternBuchungstag = lastExternBuchungstagDummy;
			}
		}
		if (lastExternBuchungstag instanceof Date) {
			return (Date) lastExternBuchungstag;
		}
		return null;
	}

	/**
	 * On the server the bookings of every bookable assignment are flattened into one list;
	 * assignments that are not IAbstractBuchbareAPZuordnung contribute nothing.
	 */
	@SuppressWarnings("unchecked")
	public List<Stundenbuchung> getBuchungen() {
		if (!isServer()) {
			return (List<Stundenbuchung>) executeOnServer();
		}
		return getZuordnungen().parallelStream()
				.filter(z -> z instanceof IAbstractBuchbareAPZuordnung)
				.map(z -> (IAbstractBuchbareAPZuordnung) z)
				.map(z -> z.getBuchungen()).flatMap(b -> b.stream())
				.collect(Collectors.toList());
	}

	public Person getAPVerantwortlicher() {
		return (Person) super.getPersonId();
	}

	public void setAPVerantwortlicher(Person apV) {
		super.setPersonId(apV);
	}

	public ProjektUntertyp getRealProjektUnterTyp() {
		return getProjektElement().getRealProjektUnterTyp();
	}

	public ProjektUntertyp getSETaetigkeitsklasse() {
		return getProjektElement().getProjektUntertyp();
	}

	/**
	 * Status objects are looked up by their Java constant in the shared DataServer of this
	 * object's store.
	 */
	private APStatus getAPStatusPlanung() {
		return DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(
				APStatus.class, APStatus.IN_PLANUNG);
	}

	private APStatus getAPStatusAktiv() {
		return DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(
				APStatus.class, APStatus.AKTIV);
	}

	/**
	 * A new assignment starts IN_PLANUNG when the parent element is plannable and AKTIV otherwise,
	 * and its informationspflichtig flag is copied from the person at creation time.
	 */
	public APZuordnungPerson createZuordnung(Person person) {
		if (!isServer()) {
			return (APZuordnungPerson) executeOnServer(person);
		} else {
			// The null check runs only on the server; a client forwards a null person unchecked.
			if (person == null) {
				throw new NullPointerException("Person is null");
			}
			APStatus status = getProjektElement().isPlanbar() ? getAPStatusPlanung()
					: getAPStatusAktiv();
			HashMap<String, Object> attr = new HashMap<String, Object>();
			attr.put("person_id", person);
			attr.put("arbeitspaket_id", this);
			attr.put("a_apstatus_id", status);
			boolean isInfopflichtig = person.isRessourcenZuweisungInformationspflichtig();
			attr.put("informationspflichtig", isInfopflichtig);
			return (APZuordnungPerson) getObject(createObject(APZuordnungPerson.class, attr));
		}
	}

	/**
	 * The Leistungsart is chosen from the person's activity at this package's real end date.
	 */
	public LeistungsartSelektionsvorschrift getLeistungsartFromSelektionsvorschrift(Person person) {
		if (!isServer()) {
			return (LeistungsartSelektionsvorschrift) executeOnServer(person);
		} else {
			return getProjektElement().getLeistungsartFromSelektionsvorschrift(
					person.getActivity(getRealDatumEnde()));
		}
	}

	/**
	 * The same starting status rule applies as for person assignments; buchbar is stored in the
	 * ist_buchbar column.
	 */
	public APZuordnungTeam createTeamZuordnung(Team team, boolean buchbar) {
		if (!isServer()) {
			return (APZuordnungTeam) executeOnServer(team, buchbar);
		} else {
			if (team == null) {
				throw new NullPointerException("is null");
			}
			APStatus status = getProjektElement().isPlanbar() ? getAPStatusPlanung()
					: getAPStatusAktiv();
			HashMap<String, Object> attr = new HashMap<String, Object>();
			attr.put("team_id", team);
			attr.put("arbeitspaket_id", this);
			attr.put("a_apstatus_id", status);
			attr.put("ist_buchbar", buchbar);
			return (APZuordnungTeam) getObject(createObject(APZuordnungTeam.class, attr));
		}
	}

	public APZuordnungSkills createQualifikationsZuordnung() {
		if (!isServer()) {
			return (APZuordnungSkills) executeOnServer();
		} else {
			APStatus status = getProjektElement().isPlanbar() ? getAPStatusPlanung()
					: getAPStatusAktiv();
			HashMap<String, Object> attr = new HashMap<String, Object>();
			attr.put("arbeitspaket_id", this);
			attr.put("a_apstatus_id", status);
			return (APZuordnungSkills) getObject(createObject(APZuordnungSkills.class, attr));
		}
	}

	/**
	 * Each helper loads every dependant of one assignment class.
	 */
	private List<APZuordnungPerson> getPersonenZuordnungen() {
		return getGreedyList(APZuordnungPerson.class, getDependants(APZuordnungPerson.class));
	}

	private List<APZuordnungTeam> getTeamArbeitspakete() {
		return getGreedyList(APZuordnungTeam.class, getDependants(APZuordnungTeam.class));
	}

	private List<APZuordnungSkills> getQualifikationsArbeitspakete() {
		return getGreedyList(APZuordnungSkills.class, getDependants(APZuordnungSkills.class));
	}

	/**
	 * Builds a new list on each call with persons first, then teams, then skills; getChildKnotenAt
	 * indexes into this order.
	 */
	public List<IAbstractAPZuordnung> getZuordnungen() {
		List<IAbstractAPZuordnung> ret = new ArrayList<IAbstractAPZuordnung>();
		ret.addAll(getPersonenZuordnungen());
		ret.addAll(getTeamArbeitspakete());
		ret.addAll(getQualifikationsArbeitspakete());
		return ret;
	}

	/**
	 * Cached booking summary: first and last booking day, latest stand and total hours, where null
	 * means recompute. On the server getBuchungsDaten builds it and the buchung* callbacks patch
	 * it; a client receives it through the geleistet change or a server call.
	 */
	public BuchungsDaten buchungsDaten = null;
	
	/**
	 * Non-bookable assignments contribute zero hours and no dates, so skills assignments do not
	 * change the totals.
	 */
	private static BuchungsDaten getBuchungsDaten(IAbstractAPZuordnung z) {
	    if (z instanceof IAbstractBuchbareAPZuordnung) {
	        IAbstractBuchbareAPZuordnung buchbar = (IAbstractBuchbareAPZuordnung) z;
	        return new BuchungsDaten(
	                z.getFirstBuchungstag(), z.getLastBuchungstag(),
	                buchbar.getStandGeleistet(), buchbar.getIstStunden());
	    } else {
	        return new BuchungsDaten(null, null, null, Duration.ZERO_DURATION);
	    }
	}

	/**
	 * A client fetches the summary once and keeps it until a reset or a geleistet change replaces
	 * it.
	 */
	public BuchungsDaten getBuchungsDaten() {
		if (buchungsDaten == null) {
			if (!isServer()) {
				buchungsDaten = (BuchungsDaten) executeOnServer();
			} else {
			    List<BuchungsDaten> allBuchungsDaten = getZuordnungen().parallelStream()
			            .map(Arbeitspaket::getBuchungsDaten)
			            .collect(Collectors.toList());
			    
			    // Hours of all assignments are added up; for example, assignments with 2h and 3h
			    // give 5h, and no assignments give zero through orElse.
			    Duration geleistet = allBuchungsDaten.stream()
			            .map(BuchungsDaten::getGeleistet)
			            .reduce(Duration::sum)
			            .orElse(Duration.ZERO_DURATION);
			    // First, last and stand dates are each derived from the matching date of every
			    // assignment; an assignment without bookings contributes null and is dropped by
			    // the filter.
			    Set<Date> buchungsTage = allBuchungsDaten.stream()
			            .map(BuchungsDaten::getFirstBuchungstag)
			            .filter(Objects::nonNull)
			            .collect(Collectors.toSet());
			    // With no bookings at all the set is empty and all three dates come out null while
			    // geleistet stays zero. Example: first days 3rd and 10th give first = 3rd, while
			    // last and stand are the latest last and stand dates of all assignments.
			    Date firstBuchungstag = buchungsTage.stream().reduce(DateUtil::min).orElse(null);
			    Date lastBuchungstag = allBuchungsDaten.stream().map(BuchungsDaten::getLastBuchungstag)
			            .filter(Objects::nonNull).reduce(DateUtil::max).orElse(null);
				// The stand is the latest stand date of any assignment, or null when none has one.
				Date standGeleistet = allBuchungsDaten.stream().map(BuchungsDaten::getStandGeleistet)
						.filter(Objects::nonNull).reduce(DateUtil::max).orElse(null);
				buchungsDaten = new BuchungsDaten(firstBuchungstag, lastBuchungstag, standGeleistet, geleistet);
			}
		}
		return buchungsDaten;
	}

	/**
	 * A summary without an hours value counts as zero hours.
	 */
	@Override
	public Duration getIstStunden() {
		Duration geleistet = getBuchungsDaten().getGeleistet();
		if (geleistet != null) {
			return geleistet;
		}
		return Duration.ZERO_DURATION;
	}

    /**
     * Adds up the working time of those bookings that the getPM filter keeps for open fiscal years
     * or for dates since the given one.
     */
    public Duration getGeleistetInOffenenGeschaeftsJahrenOrSinceDate(DateUtil firstBookingDate) {
        if (!isServer()) {
            return (Duration)executeOnServer(firstBookingDate);
        }
        Duration dur = Duration.ZERO_DURATION;
        
        for (Stundenbuchung sb : (getDataServer().getPM().retainAllStundenbuchungenMitOffenemGeschaeftsjahrOrSinceDate(getBuchungen(), firstBookingDate))) {
            dur = dur.plus(sb.getArbeitszeit());
        }
        
        return dur;
    }

    /**
     * Every entry except the parent number is always filled. On the server, building the map can
     * therefore compute the booking summary and create the status and settings objects.
     */
    @Override
    public Map<String, ? extends Object> getInlineAttributes() {
        Map<String, Object> ret = new HashMap<>();
        
        ret.put(INLINE_OBJECT_BUCHUNGS_DATEN, getBuchungsDaten());
		if (getProjektElement() != null) {
			ret.put(INLINE_OBJECT_PARENT_PROJEKT_NUMMER, getProjektElement().getProjektNummerFull());
		}
		ret.put(INLINE_OBJECT_IS_PLAN_TERMIN_UEBERSCHRITTEN, getIsPlanTerminUeberschreitung());
		ret.put(INLINE_OBJECT_PROJEKT_KNOTEN_STATUS, getProjektKnotenStatus());
		ret.put(INLINE_OBJECT_SETTINGS, getSettings());
		return ret;
	}

	/**
	 * Example: 30h booked in total with 8h by FLM persons gives 22h intern.
	 */
	public Duration getInternGeleistet() {
		return getIstStunden().minus(getExternGeleistet());
	}

	/**
	 * Null means not computed; a computed result of no FLM hours is stored as zero, not null.
	 */
	private Duration externGeleistet = null;

	/**
	 * The grouped query returns summed minutes per person, and only persons who are FLM on the
	 * server date are counted.
	 */
	public Duration getExternGeleistet() {
		if (externGeleistet == null) {
			if (isServer()) {
				@SuppressWarnings("unchecked")
				List<Map> mapVector = getObjectStore().evaluate(
						Arrays.asList("sum(minuten)", "person_id"), Arrays.asList(new String[] {
								"get_buchungen_for_ap(" + getId() + ") group by person_id" }), null);
				externGeleistet = Duration.ZERO_DURATION;
				if (mapVector != null && mapVector.size() > 0) {
					Duration duration = Duration.ZERO_DURATION;
					for (Map map : mapVector) {
						Person person = (Person) getObject(((Long) map.get("person_id")).longValue());
						Long geleistet = (Long) map.get("sum");
						if (geleistet != null && person.isFLM(getServerDate())) {
							duration = duration.plus(new Duration((Long) map.get("sum")));
						}
					}
					externGeleistet = duration;
				}
			} else {
				externGeleistet = (Duration) executeOnServer();
			}
		}
		return externGeleistet;
	}

	/**
	 * Returns null rather than zero when there are no bookings, because the sum starts at null and
	 * coalesce is applied only inside the loop.
	 */
	public Duration getBereitsUebertragen() {
		Duration bereitsUebertragen = null;
		if (isServer()) {
			for (Stundenbuchung buchung : getBuchungen()) {
				bereitsUebertragen = ObjectUtils.coalesce(bereitsUebertragen, Duration.ZERO_DURATION)
						.plus(buchung.getArbeitszeit());
			}
		} else {
			bereitsUebertragen = (Duration) executeOnServer();
		}
		return bereitsUebertragen;
	}

	@Override
	public Duration getNochZuLeistenStunden() {
		// Example: a 40h plan with 25h booked leaves 15h.
		return getPlanStunden().minus(getIstStunden());
	}

	@Override
	public double getFortschrittStunden() {
		Duration planStunden = getPlanStunden();
		Duration istStunden = getIstStunden();

		if (planStunden.equals(Duration.ZERO_DURATION)) {
			return istStunden.equals(Duration.ZERO_DURATION) ? 0D : Double.POSITIVE_INFINITY;
		}

		return Math.rint(istStunden.div(planStunden) * 100);
	}

	/**
	 * Extern and intern are split by whether the assigned resource is FLM on the server date.
	 */
	public Duration getVerplantStunden() {
		return getVerplantStundenExtern().plus(getVerplantStundenIntern());
	}
	
	/**
	 * Assignments without a resource, such as skills assignments, count as intern. An assignment
	 * whose plan equals Duration.MAX_DURATION is left out of both sums.
	 */
	public Duration getVerplantStundenIntern() {
		return getZuordnungen().stream()
				.filter(z -> z.getZugewieseneRessource() == null || !z.getZugewieseneRessource().isFLM(getServerDate()))
				.filter(z -> !z.getPlanStunden().equals(Duration.MAX_DURATION))
				.map(z -> z.getPlanStunden())
				.reduce(Duration.ZERO_DURATION, Duration::sum);
	}
	
	public Duration getVerplantStundenExtern() {
		return getZuordnungen().stream()
				.filter(z -> z.getZugewieseneRessource() != null && z.getZugewieseneRessource().isFLM(getServerDate()))
				.filter(z -> !z.getPlanStunden().equals(Duration.MAX_DURATION))
				.map(z -> z.getPlanStunden())
				.reduce(Duration.ZERO_DURATION, Duration::sum);
	}

	/**
	 * Costs use the same intern and extern split but without the MAX_DURATION filter.
	 */
	public double getVerplantKostenDL() {
		return getVerplantKostenDLExtern() + getVerplantKostenDLIntern();
	}

	public double getVerplantKostenDLIntern() {
		return getZuordnungen().stream()
				.filter(z -> z.getZugewieseneRessource() == null || !z.getZugewieseneRessource().isFLM(getServerDate()))
				.mapToDouble(z -> z.getPlanKostenDL())
				.sum();
	}
	
	public double getVerplantKostenDLExtern() {
		return getZuordnungen().stream()
				.filter(z -> z.getZugewieseneRessource() != null && z.getZugewieseneRessource().isFLM(getServerDate()))
				.mapToDouble(z -> z.getPlanKostenDL())
				.sum();
	}

	/**
	 * Hours still available come from the parent element, not from this package.
	 */
	public Duration getVerfuegbarStunden() {
		if (!isServer()) {
			return (Duration)executeOnServer();
		}
		return getProjektElement().getPlanbarStunden();
	}
	
	public double getVerfuegbarKosten() {
		if (!isServer()) {
			return (double)executeOnServer();
		}
		return getProjektElement().getPlanbarKostenDL();
	}
	
	@Override
	public Duration getPlanbarStunden() {
		return getPlanStunden().minus(getVerplantStunden());
	}

	public double getPlanbarKostenDL() {
		return getPlanKostenDL() - getVerplantKostenDL();
	}
	
	public Duration getNochZuUebertragen() {
		return getIstStunden().minus(getBereitsUebertragen());
	}

	public boolean getIstKeinPlan() {
		return getPlanStunden().equals(Duration.ZERO_DURATION);
	}

	/**
	 * Own start if set, otherwise the parent's real start.
	 */
	public DateUtil getRealLaufzeitStart() {
		if (getLaufzeitStart() != null)
			return getLaufzeitStart();
		else
			return getProjektElement().getRealDatumStart();
	}

	/**
	 * For a non-plannable type an end date alone counts as an own run time; other types need both
	 * dates.
	 */
	public boolean getIstEigeneLaufzeit() {
		if (getTyp().isNichtPlanbar())
			return getLaufzeitEnde() != null;
		else
			return getLaufzeitStart() != null && getLaufzeitEnde() != null;
	}

	public DateUtil getRealLaufzeitEnde() {
		if (getIstEigeneLaufzeit()) {
			return getLaufzeitEnde();
		} else {
			return getProjektElement().getRealDatumEnde();
		}
	}

	/**
	 * True when the package is not done, its real end lies before the local clock time, and hours
	 * are still open. A null status or null end date gives false.
	 */
	public boolean isOffeneStundenInVergangenheit() {
		if (getStatus() != null && !getStatus().isErledigt()) {
			Calendar c = Calendar.getInstance();
			if (getRealLaufzeitEnde() == null) {
				return false;
			}
			if (getRealLaufzeitEnde().before(c.getTime())) {
				if (getNochZuLeistenStunden() != null
						&& !getNochZuLeistenStunden().equals(Duration.ZERO_DURATION)) {
					return true;
				}
			}
		}
		return false;
	}

	public APTyp getTyp() {
		return (APTyp) super.getAptypId();
	}

	/**
	 * A null type is ignored and the current type is kept.
	 */
	public void setTyp(APTyp typ) {
		if (typ != null) {
			super.setAptypId(typ);
		}
	}

	public boolean isExtern() {
		APTyp t = getTyp();
		return t.isPlanbarExternArbeitnehmerUeberlassung() || t.isPlanbarExternWerkvertrag();
	}

	public boolean isIntern() {
		APTyp t = getTyp();
		return t.isPlanbar() || t.isNichtPlanbar();
	}

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		return ProjektVisibilityManager.getInstance().isArbeitspaketAvailableFor(this, context);
	}

	public boolean isAvailableFor() {
		if (!isServer()) {
			return (boolean) executeOnServer();
		}
		return isAvailableFor(getThreadContext());
	}

	/**
	 * Returns the contract only when exactly one exists; none or several give null.
	 */
	public ExternesAPWerkVertrag getExternesAPWerkVertrag() {
		List<ExternesAPWerkVertrag> wvs = getLazyList(ExternesAPWerkVertrag.class,
				getDependants(ExternesAPWerkVertrag.class));
		if (wvs.size() == 1) {
			return wvs.get(0);
		}
		return null;
	}

	/**
	 * Allowed only for the external work contract type and only while the package has no
	 * assignments. With assignments it returns null, and for other types it throws
	 * WrongAPTypeException.
	 */
	public ExternesAPWerkVertrag createExternesAPWerkVertrag(Company company)
			throws WrongAPTypeException {
		if (!isServer()) {
			return (ExternesAPWerkVertrag) executeOnServer(company);
		} else {
			if (getTyp().isPlanbarExternWerkvertrag()) {
				if (getZuordnungen().size() > 0) {
					return null;
				}
				HashMap<String, Object> attr = new HashMap<String, Object>();
				attr.put("company_id", company);
				attr.put("arbeitspaket_id", this);
				return (ExternesAPWerkVertrag) getObject(createObject(ExternesAPWerkVertrag.class, attr));
			}
			throw new WrongAPTypeException();
		}
	}

	public boolean hasMitarbeiter(Person person) {
		if (person != null) {
			return person.isZugewiesenIn(this);
		}
		return false;
	}

	@Override
	public String getProjektKnotenNummer() {
		return String.valueOf(super.getNummer());
	}

	/**
	 * Persons are compared by reference (==), and only person assignments are checked.
	 */
	public APZuordnungPerson getZuordnung(Person person) {
		if (!isServer()) {
			return (APZuordnungPerson) executeOnServer(person);
		} else {
			Collection<IAbstractAPZuordnung> zuordnungen = getZuordnungen();
			for (IAbstractAPZuordnung zuordnung : zuordnungen) {
				if (zuordnung instanceof APZuordnungPerson) {
					APZuordnungPerson zuordnungPerson = (APZuordnungPerson) zuordnung;
					if (zuordnungPerson.getPerson_2() == person) {
						return zuordnungPerson;
					}
				}
			}
			return null;
		}
	}

	/**
	 * A direct person assignment wins; otherwise the team assignment of the person's current team
	 * is used, or null.
	 */
	public IAbstractBuchbareAPZuordnung getBuchbareAPZuordnung(Person person) {
		if (person != null) {
			IAbstractBuchbareAPZuordnung ret = getZuordnung(person);
			if (ret == null) {
				ret = getTeamArbeitspaket(person.getTeam());
			}
			return ret;
		}
		return null;
	}

	public APZuordnungTeam getTeamArbeitspaket(Team team) {
		if (!isServer()) {
			return (APZuordnungTeam) executeOnServer(team);
		} else {
			Collection<IAbstractAPZuordnung> zuordnungen = getZuordnungen();
			for (IAbstractAPZuordnung zuordnung : zuordnungen) {
				if (zuordnung instanceof APZuordnungTeam) {
					APZuordnungTeam teamarbeitspaket = (APZuordnungTeam) zuordnung;
					if (teamarbeitspaket.getTeam() == team) {
						return teamarbeitspaket;
					}
				}
			}
			return null;
		}
	}

	/**
	 * Produces the package name, then the elements from getAllToRootElement walked from the end of
	 * the list, and finally the parent's name.
	 */
	public String getNameWithStrukturHinten() {
		String ret = getName() + "  -  ";
		ProjektElement projektElement = getProjektElement();
		List<ProjektElement> projektElemente = projektElement.getAllToRootElement(false);
		for (int i = projektElemente.size() - 1; i >= 0; i--) {
			ret += projektElemente.get(i) + "  /  ";
		}
		ret += projektElement.getName();
		return ret;
	}

	@Override
	public List<Zeitlinie> getZeitlinien() {
		return null;
	}

	@Override
	public Zeitmarke getStartZeitmarke() {
		return (Zeitmarke) super.getStartZeitmarkeId();
	}

	@Override
	public Zeitmarke getEndZeitmarke() {
		return (Zeitmarke) super.getEndZeitmarkeId();
	}

	/**
	 * Child nodes are the assignments; count and index each rebuild the combined list, so a loop
	 * over both rebuilds it on every step.
	 */
	@Override
	public int getChildKnotenCount() {
		return getZuordnungen().size();
	}

	@Override
	public ProjektKnoten getChildKnotenAt(int i) {
		return getZuordnungen().get(i);
	}

	@Override
	public void setStartZeitmarke(Zeitmarke link) {
		super.setStartZeitmarkeId(link);
	}

	@Override
	public void setEndZeitmarke(Zeitmarke link) {
		super.setEndZeitmarkeId(link);
	}

	@Override
	public ProjektKnoten getParent() {
		return getProjektElement();
	}

	/**
	 * Null only when there is neither an own start nor a parent; otherwise the own start, else the
	 * parent's real start.
	 */
	@Override
	public DateUtil getRealDatumStart() {
		if (getLaufzeitStart() == null && getParent() == null) {
			return null;
		}
		return getLaufzeitStart() != null ? getLaufzeitStart() : getParent().getRealDatumStart();
	}

	/**
	 * Returns the own end if set, otherwise the parent's real end.
	 */
	@Override
	public DateUtil getRealDatumEnde() {
		if (getLaufzeitStart() == null && getParent() == null) {
			return null;
		}
		return getLaufzeitEnde() != null ? getLaufzeitEnde() : getParent().getRealDatumEnde();
	}

	@Override
	public ProjektElement getRootElement() {
		return getParent().getRootElement();
	}

	/**
	 * Capacity data is built on the server by KapaDaten.
	 */
	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto) {
		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto);
		} else {
			return KapaDaten.getKapaDaten(this, arbeitszeitNetto, true);
		}
	}

	@Override
	public boolean hasEigeneLaufzeit() {
		return getLaufzeitStart() != null && getLaufzeitEnde() != null;
	}

	public boolean hasZuordnungen() {
		return getZuordnungen().size() > 0;
	}

	/**
	 * One level below the parent; a package without a parent reports level 4.
	 */
	@Override
	public int getLevel() {
		ProjektElement projektElement = getProjektElement();
		if (projektElement == null) {
			return 4;
		}
		return projektElement.getLevel() + 1;
	}

	/**
	 * All date moves are delegated to TerminHandler on the server.
	 */
	@Override
	public void move(Long daysDiff, Boolean parallel) {
		if (!isServer()) {
			executeOnServer(daysDiff, parallel);
		} else {
			TerminHandler.move(getDataServer(), this, daysDiff, parallel);
		}
	}

	@Override
	public void moveStartDate(Long daysDiff) {
		if (!isServer()) {
			executeOnServer(daysDiff);
		} else {
			TerminHandler.moveStartDate(this, daysDiff);
		}
	}

	@Override
	public void moveEndDate(Long daysDiff) {
		if (!isServer()) {
			executeOnServer(daysDiff);
		} else {
			TerminHandler.moveEndDate(this, daysDiff);
		}
	}

	/**
	 * As a Rollenzuweisung the package itself is the assignment: its person is the responsible
	 * person and it has no company role.
	 */
	@Override
	public Person getPerson_2() {
		return getAPVerantwortlicher();
	}

	@Override
	public Firmenrolle getFirmenrolle() {
		return null;
	}

	@Override
	public PersistentEMPSObject getTargetObject() {
		return this;
	}

	/**
	 * Preset full number of the parent. When set, getNummerFull uses it instead of asking the
	 * parent element.
	 */
	public String parentProjektNummer = null;

	/**
	 * Example: parent number "P1.2" and number 3 give "P1.2.3"; with no parent number at all the
	 * result is just "3".
	 */
	public String getNummerFull() {
		String parentNummer = parentProjektNummer;
		ProjektElement projektElement = getProjektElement();
		if (parentNummer == null && projektElement != null) {
			parentNummer = projektElement.getProjektNummerFull();
		}
		if (parentNummer == null) {
			return "" + getNummer();
		} else {
			return parentNummer + "." + getNummer();
		}
	}

	/**
	 * The bottom-up date setters hand their work to TerminHandler on the server.
	 */
	@Override
	public void setStartDateBottomUp(Date newStartDate) {
		if (!isServer()) {
			executeOnServer(newStartDate);
		} else {
			TerminHandler.setStartDateBottomUp(this, newStartDate);
		}
	}

	@Override
	public void setEndDateBottomUp(Date newEndDate) {
		if (!isServer()) {
			executeOnServer(newEndDate);
		} else {
			TerminHandler.setEndDateBottomUp(this, newEndDate);
		}
	}

	@Override
	public void setStartEndDateBottomUp(Date newStartDate, Date newEndDate) {
		if (!isServer()) {
			executeOnServer(newStartDate, newEndDate);
		} else {
			TerminHandler.setStartEndDateBottomUp(this, newStartDate, newEndDate);
		}
	}

	/**
	 * Removes person assignments whose person is FLM on the server date, keeps all others, and
	 * then sets the type to PLANBAR.
	 */
	public void convertToIntern() {
		if (!isServer()) {
			executeOnServer();
		} else {
			Collection<IAbstractAPZuordnung> toRemove = new HashSet<>();
			for (IAbstractAPZuordnung zuordnung : getZuordnungen()) {
				boolean extern = false;
				if (!extern && zuordnung instanceof APZuordnungPerson) {
					APZuordnungPerson map = (APZuordnungPerson) zuordnung;
					extern = map.getPerson_2().isFLM(getServerDate());
				}
				if (extern) {
					toRemove.add(zuordnung);
				}
			}
			for (IAbstractAPZuordnung zuordnung : toRemove) {
				zuordnung.removeFromSystem();
			}
			setTyp(getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR));
		}
	}

	/**
	 * Removes every assignment that is not a person assignment of an FLM person, which includes
	 * all team and skills assignments. It then sets the type to
	 * PLANBAR_EXTERN_ARBEITNEHMERUEBERLASSUNG.
	 */
	public void convertToExtern() {
		if (!isServer()) {
			executeOnServer();
		} else {
			Collection<IAbstractAPZuordnung> toRemove = new HashSet<>();
			for (IAbstractAPZuordnung zuordnung : getZuordnungen()) {
				boolean extern = false;
				if (!extern && zuordnung instanceof APZuordnungPerson) {
					APZuordnungPerson map = (APZuordnungPerson) zuordnung;
					extern = map.getPerson_2().isFLM(getServerDate());
				}
				if (!extern) {
					toRemove.add(zuordnung);
				}
			}

			for (IAbstractAPZuordnung zuordnung : toRemove) {
				zuordnung.removeFromSystem();
			}
			setTyp(getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_EXTERN_ARBEITNEHMERUEBERLASSUNG));
		}
	}

	/**
	 * Only the type changes; all assignments stay, and the call runs on whichever side it is made
	 * without forwarding.
	 */
	public void convertToExternIntern() {
		setTyp(getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_EXTERN_INTERN));
	}

	/**
	 * Adds up the positive remaining hours of assignments whose real end lies before the server
	 * date, leaving out MAX_DURATION plans. Example: ended assignments with 3h and 0h left give
	 * 3h.
	 */
	public Duration getSummeStdInVergangenheit() {
		return getZuordnungen().parallelStream().filter(z -> z.getRealDatumEnde().beforeDate(getServerDate()))
				.filter(z -> !z.getPlanStunden().equals(Duration.MAX_DURATION))
				.map(z -> z.getNochZuLeistenStunden())
				.filter(nzl -> nzl != null)
				.filter(nzl -> nzl.greaterThan(Duration.ZERO_DURATION))
				.reduce(Duration.ZERO_DURATION, Duration::sum);
	}

	public Duration getSummeUeberbucht() {
		return getDLPlanungsStrategie().getSummeUeberbucht(this);
	}

	@Override
	public void setPerson(Person person) {
		setAPVerantwortlicher(person);
	}

	/**
	 * Packages carry no company role, so this setter always throws.
	 */
	@Override
	public void setFirmenrolle(Firmenrolle firmenrolle) {
		throw new RuntimeException();
	}

	/**
	 * Lists persons from direct person assignments only.
	 */
	public List<Person> getZugewiesenePersonen() {
		List<Person> ret = new LinkedList<Person>();
		for (IAbstractAPZuordnung zuordnung : getZuordnungen()) {
			if (zuordnung instanceof APZuordnungPerson) {
				ret.add(((APZuordnungPerson) zuordnung).getPerson_2());
			}
		}
		return ret;
	}

	/**
	 * Adds the members of each assigned team for the package's run time; a person assigned both
	 * directly and through a team appears twice.
	 */
	public List<Person> getZugewiesenePersonenIncludingTeamPersons() {
		if (!isServer()) {
			return (List<Person>) executeOnServer();
		}
		final List<Person> result = new LinkedList<Person>();

		getZuordnungen().stream().forEach(zuordnung -> {
			if (zuordnung instanceof APZuordnungPerson) {
				result.add(((APZuordnungPerson) zuordnung).getPerson_2());
			}
			if (zuordnung instanceof APZuordnungTeam) {
				Team team = ((APZuordnungTeam) zuordnung).getTeam();
				result.addAll(team.getPersonsInZeitraum(getRealDatumStart(), getRealLaufzeitEnde(), false));
			}
		});
		return result;
	}

	/**
	 * PLAN and UMBUCHUNGSERINNERUNG report actual hours, TERMIN reports the current time, and
	 * PLAN_TERMIN_UEBERWACHUNG reports the plan-date performance. Any other type is logged and
	 * gives null.
	 */
	@Override
	public Object getIstWert(int meldeTyp) {
		switch (meldeTyp) {
		case MeldeTyp.PLAN:
			return getIstStunden();
		case MeldeTyp.TERMIN:
			return new Date();
		case MeldeTyp.PLAN_TERMIN_UEBERWACHUNG:
			return getPlanTerminPerformance();
		case MeldeTyp.UMBUCHUNGSERINNERUNG:
			return getIstStunden();
		default:
			log.error("FEHLER: Arbeitspaket.java ---> getIstWert(MeldeTyp):\n\tMeldetyp f\u00ef\u00bf\u00bdr diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
		}
		return null;
	}

	/**
	 * Target values are plan hours, the real end date and the monitoring threshold; other types,
	 * UMBUCHUNGSERINNERUNG among them, are logged and give null.
	 */
	@Override
	public Object getSollWert(int meldeTyp) {
		switch (meldeTyp) {
		case MeldeTyp.PLAN:
			return getPlanStunden();
		case MeldeTyp.TERMIN:
			return getRealDatumEnde();
		case MeldeTyp.PLAN_TERMIN_UEBERWACHUNG:
			return getLeistungsUeberwachungSchwellenwert();
		default:
			log.error("FEHLER: Arbeitspaket.java ---> getSollWert(MeldeTyp):\n\tMeldetyp f\u00ef\u00bf\u00bdr diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}",
					meldeTyp);
		}
		return null;
	}

	/**
	 * The same strategy is returned for every MeldeTyp, taken from the settings.
	 */
	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		return ProjektSettingsHolder.super.getMeldestrategie();
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		return getProjektElement();
	}

	@Override
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
		return null;
	}

	/**
	 * The responsible person is returned only when the requested role equals the first system role
	 * of type ARBEITSPAKETVERANTWORTLICHER; otherwise the list is empty.
	 */
	@Override
	public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
		List<Person> personList = new LinkedList<>();

		if (DataServer.getInstance(getObjectStore()).getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER).get(0)
				.equals(empfaengerSrRolle)) {
			personList.add(getAPVerantwortlicher());
		}

		return personList;
	}

	@Override
	public boolean hasEigeneAnfangsLaufzeit() {
		return getAnfangsterminStart() != null && getAnfangsterminEnde() != null;
	}

	@Override
	public void setAnfangstermin(Date startSelection, Date endSelection) {
		if (!isServer()) {
			executeOnServer(startSelection, endSelection);
		} else {
			super.setAnfangsterminStart(startSelection);
			super.setAnfangsterminEnde(endSelection);
		}
	}

	/**
	 * Initial dates are inherited up the tree until a node has its own or there is no parent.
	 */
	@Override
	public Date getRealAnfangsterminStart() {
		if (getAnfangsterminStart() != null) {
			return getAnfangsterminStart();
		}
		if (getParent() != null) {
			return getParent().getRealAnfangsterminStart();
		}
		return null;
	}

	@Override
	public Date getRealAnfangsterminEnde() {
		if (getAnfangsterminEnde() != null) {
			return getAnfangsterminEnde();
		} else if (getParent() != null) {
			return getParent().getRealAnfangsterminEnde();
		}
		return null;
	}

	/**
	 * Booking needs a bookable type and a bookable parent that no person has temporarily locked.
	 */
	public boolean isBuchungErlaubt() {
		return getTyp().isBuchbar() && getProjektElement().getIsbuchbar()
				&& getProjektElement().getBuchungTemporaerGesperrtPerson() == null;
	}

	/**
	 * Share of the plan already handed out to assignments, in percent: 30h of 40h gives 75.0, and
	 * a zero plan gives 0.
	 */
	public double getPlanungsgueteStunden() {
		Duration aktuellVerplant = getVerplantStunden();
		if (aktuellVerplant == null) {
			aktuellVerplant = Duration.ZERO_DURATION;
		}
		Duration planStunden = getPlanStunden();
		if (!planStunden.equals(Duration.ZERO_DURATION)) {
			return aktuellVerplant.div(planStunden) * 100;
		}
		return 0.0;
	}

	/**
	 * Same ratio for costs; 300 of 1200 gives 25.0.
	 */
	public double getPlanungsgueteKostenDL() {
		double aktuellVerplant = getVerplantKostenDL();
		double planKosten = getPlanKostenDL();
		if (planKosten != 0) {
			return aktuellVerplant / planKosten * 100;
		}
		return 0.0;
	}

	/**
	 * Cached settings object, guarded by settingsLock.
	 */
	public ProjektSettings settings = null;
	private final Object settingsLock = new Object();
	/**
	 * Cached performance value, computed by getPlanTerminPerformance and cleared by
	 * resetIsPlanTerminUeberschritten.
	 */
	private Double planTerminPerformance;
	public ProjektKnotenStatus projektKnotenStatus;

	/**
	 * On the server the referenced settings are loaded, or created and linked when missing. The
	 * holder back-reference is then set and defaults are initialized. A client loads them from the
	 * server. The per-object lock keeps two threads from creating two settings objects.
	 */
	@Override
	public ProjektSettings getSettings() {
		synchronized (settingsLock) {
			if (settings == null && !isDeleted()) {
				if (isServer()) {
					settings = (ProjektSettings) getProjektSettingsId();
					if (settings == null) {
						settings = (ProjektSettings) getObject(createObject(ProjektSettings.class,
								new HashMap<String, Object>()));
						setProjektSettingsId(settings);
					}
					settings.setHolder(this);
					initializeProjektSettingsIfNeeded();
				} else {
					settings = (ProjektSettings) executeOnServer();
					settings.setHolder(this);
				}
			}
			return settings;
		}
	}

	@Override
	public void initializeProjektSettingsIfNeeded() {
		if (!isServer()) {
			executeOnServer();
		} else {
			ProjektSettingsHolder.super.initializeProjektSettingsIfNeeded();
		}
	}

	@Override
	public ProjektSettingsHolder getParentHolder() {
		return getProjektElement();
	}

	/**
	 * A single static lock shared by all packages.
	 */
	private static Object projektKnotenStatusLock = new Object();

	/**
	 * The server reads the reference first and takes the lock only when it is missing. It then
	 * creates a status with is_plan_verletzt false and links it. A client locks, reads the
	 * reference, and falls back to the server. The projektKnoten back-reference is set on every
	 * call.
	 */
	@Override
	public ProjektKnotenStatus getProjektKnotenStatus() {
		if (!isServer()) {
			synchronized (projektKnotenStatusLock) {
				if (projektKnotenStatus == null) {
					projektKnotenStatus = (ProjektKnotenStatus) getProjektKnotenStatusId();
					if (projektKnotenStatus == null) {
						projektKnotenStatus = (ProjektKnotenStatus) executeOnServer();
					}
				}
			}
		} else {
			if (projektKnotenStatus == null) {
				projektKnotenStatus = (ProjektKnotenStatus) getProjektKnotenStatusId();
				if (projektKnotenStatus == null) {
					synchronized (projektKnotenStatusLock) {
						if (projektKnotenStatus == null) {
							HashMap<String, Object> attr = new HashMap<String, Object>();
							attr.put("is_plan_verletzt", false);
							projektKnotenStatus = (ProjektKnotenStatus) getObject(createObject(
									ProjektKnotenStatus.class, attr));
						}
					}
					setProjektKnotenStatusId(projektKnotenStatus);
				}
			}
		}
		if (projektKnotenStatus != null) {
			projektKnotenStatus.projektKnoten = this;
		}
		return projektKnotenStatus;
	}

	public WorkingDayModel getWorkingDayModel() {
		return getProjektElement().getWorkingDayModel();
	}

	@Override
	public double getNumberOfWorkingDays() {
		return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
	}

	@Override
	public double getNumberOfWorkingDaysUntilNow() {
		return getNumberOfWorkingDaysUntilX(getServerDate());
	}

	/**
	 * A date after the end gives the whole run time, a date before the start gives 0, and any
	 * other date counts from the start up to that date.
	 */
	@Override
	public double getNumberOfWorkingDaysUntilX(DateUtil date) {
		if (date.after(getRealDatumEnde())) {
			return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
		} else if (date.before(getRealDatumStart()) || date.after(getRealDatumEnde())) {
			return 0;
		} else {
			return getNumberOfWorkingDays(getRealDatumStart(), date);
		}
	}

	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
		return getProjektElement().getNumberOfWorkingDays(start, ende);
	}

	public Boolean isWorkingday(DateUtil dateUtil) {
		return getProjektElement().isWorkingday(dateUtil);
	}

	/**
	 * Counts remaining working days from today's local date to the real end, starting no earlier
	 * than the initial start. The working-day model comes from the parent's real location, else
	 * from the logged-on user. Without a model, calendar days are counted; a past end gives 0.
	 */
	public double getRestLaufzeitInTagen() {

		DateUtil today = new DateUtil(Calendar.getInstance().getTime());

		if (today.after(getRealDatumEnde())) {
			return 0;
		}

		double arbeitstage = 0;
		WorkingDayModel wdm = null;

		if (getProjektElement().getRealLocation() != null) {
			Location location = getProjektElement().getRealLocation();
			wdm = location.getWorkingDayModel();
		} else {
			DataServer server = DataServer.getInstance(getObjectStore());
			Person loggedOnUser = server.getLoggedOnUser();

			if (loggedOnUser != null) {
				wdm = loggedOnUser.getWorkingDayModel();
			}
		}

		if (wdm != null) {
			arbeitstage = wdm.getNumberOfWorkingDays(
					DateUtil.max(today, getRealAnfangsterminStart()), getRealDatumEnde());
		} else {
			arbeitstage = DateUtil.differenzInTag(today, getRealDatumEnde());
		}

		return arbeitstage;
	}

	/**
	 * Plan minutes per working day of the run time: 2400 minutes over 20 days give 120. Zero
	 * working days give the full plan minutes.
	 */
	public double getNormaleTaeglicheArbeitszeit() {
		double ret = 0.0;

		Duration plan = getPlanStunden();
		double planInMinuten = plan.getMinutenAbsolut();
		double workingDays = getNumberOfWorkingDays();
		if (workingDays > 0) {
			ret = planInMinuten / getNumberOfWorkingDays();
		} else {
			ret = planInMinuten;
		}

		return ret;
	}

	/**
	 * Remaining minutes per remaining day: 600 minutes over 3 days give 200. No remaining days
	 * give all remaining minutes.
	 */
	public double getTatsaechlicheTaeglicheArbeitszeit() {
		double ret = 0.0;

		Duration nochZuLeisten = getNochZuLeistenStunden() != null ? getNochZuLeistenStunden() : Duration.ZERO_DURATION;
		double nochZuLeistenMinuten = nochZuLeisten.getMinutenAbsolut();
		double restLaufzeit = getRestLaufzeitInTagen();
		if (restLaufzeit > 0) {
			ret = nochZuLeistenMinuten / restLaufzeit;
		} else {
			ret = nochZuLeistenMinuten;
		}

		return ret;
	}

	/**
	 * Ratio of planned to now-needed daily work, cached until reset. Example: 120 planned and 200
	 * needed give 0.6; zero needed gives positive infinity.
	 */
	@Override
	public double getPlanTerminPerformance() {
		if (planTerminPerformance == null) {
			planTerminPerformance = getTatsaechlicheTaeglicheArbeitszeit() > 0 ? getNormaleTaeglicheArbeitszeit()
					/ getTatsaechlicheTaeglicheArbeitszeit() : Double.POSITIVE_INFINITY;
		}
		return planTerminPerformance;
	}

	/**
	 * True when the performance is at or below the monitoring threshold; a client asks the server
	 * once and caches the answer.
	 */
	public boolean getIsPlanTerminUeberschreitung() {
		if (isPlanTerminUeberschritten == null) {
			if (!isServer()) {
				isPlanTerminUeberschritten = (Boolean) executeOnServer();
			} else {
				isPlanTerminUeberschritten = getPlanTerminPerformance() <= getLeistungsUeberwachungSchwellenwert();
			}
		}
		return isPlanTerminUeberschritten;
	}

	/**
	 * Before the start the result is 0 and after the end it is the whole plan. In between the
	 * server adds up the assignments' values for that date.
	 */
	@Override
	public Long getPlanMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen) {
		if (date.before(getRealDatumStart())) {
			return Long.valueOf(0);
		} else if (date.after(getRealDatumEnde())) {
			return getPlanStunden().getMinutenAbsolut();
		} else {
			if (isServer()) {
				Long planStunden = Long.valueOf(0);
				for (IAbstractAPZuordnung aapz : getZuordnungen()) {
					if (aapz instanceof ISollUndPlanStunden) {
						planStunden += ((ISollUndPlanStunden) aapz).getPlanMinutenAtDate(date,
								berechneMitArbeitstagen);
					}
				}
				return planStunden;
			} else {
				return (Long) executeOnServer(date, berechneMitArbeitstagen);
			}

		}
	}

	@Override
	public Long getPlanMinutenAktuell(boolean berechneMitArbeitstagen) {
		return getPlanMinutenAtDate(getServerDate(), berechneMitArbeitstagen);
	}

	/**
	 * Creates one zero entry per booking period of the run time and lets the generator fill them;
	 * a zero plan gives an empty map.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public TreeMap<BuchungsPeriode, Long> getPlanMinutenMonatlichList(
			boolean berechneMitArbeitstagen) {
		if (isServer()) {
			TreeMap<BuchungsPeriode, Long> result = new TreeMap<BuchungsPeriode, Long>();
			if (getPlanStunden().getMinutenAbsolut() > 0) {
				Collection<BuchungsPeriode> bpCollection = BuchungsPeriode
						.getBuchungsPeriodenBetween(getRealDatumStart(), getRealDatumEnde());
				for (BuchungsPeriode bp : bpCollection) {
					result.put(bp, Long.valueOf(0));
				}
				generatePlanMinutenMonatlichList(result, berechneMitArbeitstagen);
			}
			return result;
		} else {
			return (TreeMap<BuchungsPeriode, Long>) executeOnServer(berechneMitArbeitstagen);
		}
	}

	/**
	 * Assignments add their shares first. Plannable hours not handed out go to the period of the
	 * real end, and only when that period is already a key. Example: a 100h plan with 80h assigned
	 * adds 1200 minutes there.
	 */
	@Override
	public void generatePlanMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap,
			boolean berechneMitArbeitstagen) {
		if (isServer()) {
			Long aktuellerPlan = getPlanStunden().getMinutenAbsolut();
			if (aktuellerPlan > 0) {
				for (IAbstractAPZuordnung apz : getZuordnungen()) {
					if (apz instanceof ISollUndPlanStunden) {
						((ISollUndPlanStunden) apz).generatePlanMinutenMonatlichList(periodenMap,
								berechneMitArbeitstagen);
					}
				}
				Long planbar = getPlanbarStunden().getMinutenAbsolut();
				if (planbar > 0) {
					BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(getRealDatumEnde());
					if (periodenMap.containsKey(realDatumEndeperiode) == true) {
						Long temp = periodenMap.get(realDatumEndeperiode) + planbar;
						periodenMap.put(realDatumEndeperiode, temp);
					}
				}
			}
		}
	}

	/**
	 * Filled only when there is a plan, the start lies before the server date and bookings exist.
	 * Periods run from the start to the earlier of the real end and the server date.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public TreeMap<BuchungsPeriode, Long> getSollMinutenMonatlichList(boolean berechneMitArbeitstagen) {

		if (isServer()) {
			TreeMap<BuchungsPeriode, Long> result = new TreeMap<BuchungsPeriode, Long>();
			DateUtil serverDate = getServerDate();
			if (getPlanStunden().getMinutenAbsolut() > 0 && getRealDatumStart().before(serverDate)
					&& hasBuchungen()) {

				DateUtil realDatumEnde = getRealDatumEnde();
				DateUtil ende = null;
				if (realDatumEnde.before(serverDate)) {
					ende = realDatumEnde;
				} else {
					ende = serverDate;
				}

				Collection<BuchungsPeriode> bpCollection = BuchungsPeriode
						.getBuchungsPeriodenBetween(getRealDatumStart(), ende);
				for (BuchungsPeriode bp : bpCollection) {
					result.put(bp, Long.valueOf(0));
				}
				generateSollMinutenMonatlichList(result, berechneMitArbeitstagen);
			}
			return result;
		} else {
			return (TreeMap<BuchungsPeriode, Long>) executeOnServer(berechneMitArbeitstagen);
		}
	}

	/**
	 * Assignments add their shares only when bookings exist.
	 */
	@Override
	public void generateSollMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap,
			boolean berechneMitArbeitstagen) {
		if (isServer()) {
			Long aktuellerPlan = getPlanStunden().getMinutenAbsolut();
			if (aktuellerPlan > 0) {
				if (hasBuchungen()) {
					for (IAbstractAPZuordnung apz : getZuordnungen()) {
						if (apz instanceof ISollUndPlanStunden) {
							((ISollUndPlanStunden) apz).generateSollMinutenMonatlichList(
									periodenMap, berechneMitArbeitstagen);
						}
					}
					// bei erledigtem AP wird der noch planbare Anteil der
					// Periode des Laufzeitendes hinzugefuegt
					Long planbar = getPlanbarStunden().getMinutenAbsolut();
					if (planbar > 0 && getStatus().isErledigt()) {
						BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(getRealDatumEnde());
						if (periodenMap.containsKey(realDatumEndeperiode) == true) {
							Long temp = periodenMap.get(realDatumEndeperiode) + planbar;
							periodenMap.put(realDatumEndeperiode, temp);
						}
					}
				} else if (getStatus().isErledigt()) {
					BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(getRealDatumEnde());
					if (periodenMap.containsKey(realDatumEndeperiode) == true) {
						Long temp = periodenMap.get(realDatumEndeperiode);
						temp += aktuellerPlan;
						periodenMap.put(realDatumEndeperiode, temp);
					}
				}
			}
		}

	}

	/**
	 * Before the start the result is 0; otherwise the server adds up the assignments' target
	 * values for that date.
	 */
	@Override
	public Long getSollMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen) {
		if (date.before(getRealDatumStart())) {
			return Long.valueOf(0);
		} else if (date.after(getRealDatumEnde()) && getStatus().isErledigt()) {
			// Gesamtsollzahl nur wenn erledigt
			return getPlanStunden().getMinutenAbsolut();
		} else {
			if (isServer()) {
				Long sollStunden = Long.valueOf(0);
				for (IAbstractAPZuordnung aapz : getZuordnungen()) {
					if (aapz instanceof ISollUndPlanStunden) {
						sollStunden += ((ISollUndPlanStunden) aapz).getSollMinutenAtDate(date,
								berechneMitArbeitstagen);
					}
				}
				return sollStunden;
			} else {
				return (Long) executeOnServer(date, berechneMitArbeitstagen);
			}

		}
	}

	/**
	 * A done package reports its whole plan regardless of the date.
	 */
	@Override
	public Long getSollMinutenAktuell(boolean berechneMitArbeitstagen) {
		if (getStatus().isErledigt()) {
			return getPlanStunden().getMinutenAbsolut();
		}
		return getSollMinutenAtDate(getServerDate(), berechneMitArbeitstagen);
	}

	@Override
	public boolean isErledigt() {
		return getStatus().isErledigt();
	}

	@Override
	public boolean isPlanungsZustand() {
		return getRootElement().isPlanungsZustand();
	}

	@Override
	public ProjektElement getRootObject() {
		return getProjektElement();
	}

	@Override
	public Date getMaxEndDateZeitlinie() {
		return TerminHandler.getMaxEndDateZeitlinie(this);
	}

	@Override
	public Date getMinStartDateZeitlinie() {
		return TerminHandler.getMinStartDateZeitlinie(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ProjektKnoten> getAllSubProjektKnoten() {
		if (!isServer()) {
			return (List<ProjektKnoten>) executeOnServer();
		}
		return (List<ProjektKnoten>) (List<?>) getZuordnungen();
	}

	/**
	 * For a person, the plans of assignments to that person count only when personen is true. For
	 * any other element, assignments to the element itself count, plus, when it is a Team and
	 * personen is true, assignments to its members. Example: team T with member A, with T at 10h
	 * and A at 5h, gives 15h with personen and 10h without.
	 */
	public Duration getAktuellerPlanFor(OrganisationsElement organisationsElement, boolean personen) {
		if (!isServer()) {
			return (Duration) executeOnServer(organisationsElement, personen);
		} else {
			Duration ret = Duration.ZERO_DURATION;
			if (organisationsElement instanceof Person) {
				if (personen) {
					for (IAbstractAPZuordnung child : getZuordnungen()) {
						OrganisationsElement res = child.getZugewieseneRessource();
						if (ObjectUtils.equals(res, organisationsElement)) {
							ret = ret.plus(child.getPlanStunden());
						}
					}
				}
			} else {
				for (IAbstractAPZuordnung child : getZuordnungen()) {
					OrganisationsElement res = child.getZugewieseneRessource();
					if (res != null) {
						if (ObjectUtils.equals(res, organisationsElement)) {
							ret = ret.plus(child.getPlanStunden());
						} else if (personen && organisationsElement instanceof Team
								&& ((Team) organisationsElement).getPersons().contains(res)) {
							ret = ret.plus(child.getPlanStunden());
						}
					}
				}
			}
			return ret;
		}
	}

	@Override
	public List<Aktivitaet> getAllKommunikationsNotizen() {
		return getGreedyList(Aktivitaet.class, getDependants(Aktivitaet.class, "object_id"));
	}

	@Override
	public boolean isZukunftsProjekt() {
		return false;
	}

	/**
	 * Dependencies loaded along with the package: the three assignment classes and the plan
	 * values.
	 */
	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<>();
		ret.addAll(super.getInlineDependencies());
		ret.add(getDependancy(APZuordnungPerson.class));
		ret.add(getDependancy(APZuordnungTeam.class));
		ret.add(getDependancy(APZuordnungSkills.class));
		ret.add(getPlanwerteDependency());
		return ret;
	}

	/**
	 * Calling this can create the status and settings objects on the server, because both getters
	 * create them when missing.
	 */
	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		Collection<PersistentEMPSObject> ret = new ArrayList<>();
		ret.add(getProjektKnotenStatus());
		ret.add(getProjektElement());
		ret.add(getSettings());
		ret.addAll(getPlanwerte());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	@SuppressWarnings("unchecked")
	public Map<Object, Object> getApBasisData() {
		if (!isServer()) {
			return (Map<Object, Object>) executeOnServer();
		} else {
			return new ApBasisDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
		}
	}

	/**
	 * With rekursiv, the documents of every assignment are appended to this package's own list.
	 */
	@Override
	public List<Dokument> getAllDokumente(boolean rekursiv) {
		List<Dokument> allDokumente = getAllDokumente();
		if (rekursiv) {
			for (ProjektKnoten child : getZuordnungen()) {
				allDokumente.addAll(child.getAllDokumente(rekursiv));
			}
		}
		return allDokumente;
	}

	/**
	 * Adds one booking to the cached summary: minutes are summed, and the stand and the last and
	 * first days take the max or min. Example: 120 minutes from the 5th to the 9th plus 30 minutes
	 * on the 12th give 150 minutes from the 5th to the 12th.
	 */
	@Override
	public void cacheStundenbuchung(long minuten, Date stand, Date buchungszeit) {
		if (buchungsDaten == null) {
			buchungsDaten = new BuchungsDaten(null, null, null, null);
		}
		Duration geleistet = new Duration(
				minuten + (buchungsDaten.getGeleistet() != null ? buchungsDaten.getGeleistet().getMinutenAbsolut() : 0));
		Date standGeleistet = null;
		Date lastBuchungstag = null;
		Date firstBuchungstag = null;
		if (buchungsDaten.getStandGeleistet() != null) {
			standGeleistet = DateUtil.max(stand, buchungsDaten.getStandGeleistet());
		} else if (stand != null) {
			standGeleistet = stand;
		}
		if (buchungsDaten.getLastBuchungstag() != null) {
			lastBuchungstag = DateUtil.max(buchungszeit, buchungsDaten.getLastBuchungstag());
		} else {
			lastBuchungstag = buchungszeit;
		}
		if (buchungsDaten.getFirstBuchungstag() != null) {
			firstBuchungstag = DateUtil.min(buchungszeit, buchungsDaten.getFirstBuchungstag());
		} else {
			firstBuchungstag = buchungszeit;
		}
		buchungsDaten = new BuchungsDaten(firstBuchungstag, lastBuchungstag, standGeleistet, geleistet);
	}

	/**
	 * Returns the package itself followed by those child nodes that are also Meldequelle.
	 */
	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		List<Meldequelle> meldequelleChildren = new LinkedList<>();

		meldequelleChildren.add(this);
		List<ProjektKnoten> children = getAllSubProjektKnoten();
		for (ProjektKnoten knoten : children) {
			if (knoten instanceof Meldequelle) {
				meldequelleChildren.add((Meldequelle) knoten);
			}
		}

		return meldequelleChildren;
	}

	@Override
	public boolean isAbgeschlossen() {
		return getStatus().isErledigt();
	}

	/**
	 * Drops the summary so the next getBuchungsDaten recomputes it.
	 */
	public void resetGeleistet() {
		buchungsDaten = null;
	}

	/**
	 * Patches the summary only when all three dates are present; otherwise it is dropped for a
	 * full recompute, and with no summary nothing happens.
	 */
	public void resetGeleistet(Stundenbuchung created) {
		BuchungsDaten b = buchungsDaten;
		if (b != null) {
			if (b.getFirstBuchungstag() != null && b.getLastBuchungstag() != null && b.getStandGeleistet() != null) {
				Duration geleistet = b.getGeleistet().plus(created.getArbeitszeit());
				Date firstBuchungstag = DateUtil.min(b.getFirstBuchungstag(), created.getBuchungszeit());
				Date lastBuchungstag = DateUtil.max(b.getLastBuchungstag(), created.getBuchungszeit());
				Date standGeleistet = DateUtil.max(b.getStandGeleistet(), created.getStandGeleistet());
				buchungsDaten = new BuchungsDaten(firstBuchungstag, lastBuchungstag, standGeleistet, geleistet);
			} else {
				buchungsDaten = null;
			}
		}
	}

	/**
	 * True as soon as any assignment reports bookings.
	 */
	@Override
	public boolean hasBuchungen() {
		if (!isServer()) {
			return (boolean) executeOnServer();
		}
		for (IAbstractAPZuordnung apz : getZuordnungen()) {
			if (apz.hasBuchungen()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasStornoBuchungen() {
		if (!isServer()) {
			return (boolean) executeOnServer();
		}
		for (IAbstractAPZuordnung apz : getZuordnungen()) {
			if (apz.hasStornoBuchungen()) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<Integer, Object> getRollenzuweisungDataMap() {
		if (!isServer()) {
			return (Map<Integer, Object>) executeOnServer();
		}
		return new RollenzuweisungDataCollection(DataServer.getInstance(getObjectStore()))
				.provideDataMap(this);
	}

	/**
	 * Walks from this package up through its parents and keeps the smallest remaining hours among
	 * nodes with an hour limit. Example: 10h left here and 4h left on a limited parent give 4h; no
	 * limited node gives Duration.MAX_DURATION.
	 */
	public Duration getNochZuLeistenConsideringHLimit() {
		Duration min = Duration.MAX_DURATION;
		ProjektKnoten current = (ProjektKnoten)this;
		int count = 0;
		while (current != null) {
			if (current instanceof ProjektSettingsHolder) {
				Duration nochZuLeisten = current.getNochZuLeistenStunden() == null ? Duration.ZERO_DURATION
						: current.getNochZuLeistenStunden();
				ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
				if (settingsHolder.isBuchungsBeschraenkungStunden() && (min == null || nochZuLeisten.lessThan(min))) {
					min = nochZuLeisten;
				}
			}
			current = current.getParent();
			count++;
		}
		if (current instanceof ProjektSettingsHolder) {
			Duration nochZuLeisten = current.getNochZuLeistenStunden() == null ? Duration.ZERO_DURATION
					: current.getNochZuLeistenStunden();
			ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
			if (settingsHolder.isBuchungsBeschraenkungStunden() && (min == null || nochZuLeisten.lessThan(min))) {
				log.info("skjdhfg ds  plan ohne hlimit auf {}", current.getName());
				min = nochZuLeisten;
			}
		}
		return min;
	}

	@Override
	public Boolean getIsUmbuchungserinnerungsWiederholung() {
		Boolean isUmbuchungserinnerungsWiederholung = super.getIsUmbuchungserinnerungsWiederholung();
		if (isUmbuchungserinnerungsWiederholung == null) {
			return false;
		} else {
			return isUmbuchungserinnerungsWiederholung;
		}
	}

	/**
	 * Cost booking days are not tracked on the package, so both getters return null.
	 */
	@Override
	public Date getFirstBuchungstagKosten() {
		return null;
	}

	@Override
	public Date getLastBuchungstagKosten() {
		return null;
	}

	/**
	 * With nachfolger true, links are found by vorgaenger_id, giving those where this package is
	 * the predecessor; false gives those where it is the successor.
	 */
	@SuppressWarnings("unchecked")
	public List<TerminverkettungArbeitspaket> getAllTerminverkettungen(boolean nachfolger) {
		return getLazyList(TerminverkettungArbeitspaket.class,
				getDependants(TerminverkettungArbeitspaket.class, nachfolger ? "vorgaenger_id"
						: "nachfolger_id"));
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsNachfolger() {
		List<ProjektKnoten> ret = new ArrayList<>();
		for (TerminVerkettung tv : getAllTerminverkettungen(true)) {
			ret.add(tv.getNachfolger());
		}
		return ret;
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsVorgaenger() {
		List<ProjektKnoten> ret = new ArrayList<>();
		for (TerminVerkettung tv : getAllTerminverkettungen(false)) {
			ret.add(tv.getVorgaenger());
		}
		return ret;
	}

	/**
	 * The new link always has this package as its predecessor.
	 */
	@Override
	public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger,
			int pufferZeitInTagen) {
		HashMap<String, Object> a = new HashMap<>();
		a.put("vorgaenger_id", this);
		a.put("nachfolger_id", nachfolger);
		a.put("mindest_pufferzeit_in_tagen", pufferZeitInTagen);
		return (TerminVerkettung) getObject(createObject(TerminverkettungArbeitspaket.class, a));
	}

	@Override
	public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger) {
		for (TerminverkettungArbeitspaket t : getAllTerminverkettungen(true)) {
			if (t.getNachfolger().equals(nachfolger)) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Copies this package under another element as raw ObjectStore rows and returns the new id.
	 * Own dates are shifted by shiftDays, and new settings copy the two limit flags. A template
	 * starts IN_PLANUNG. The PLANBAR option turns non-plannable into plannable and also starts
	 * IN_PLANUNG. Otherwise plannable types become NICHT_PLANBAR with status AKTIV.
	 */
	public long copy(long projektElementId, boolean generateTemplate, ObjectStore os,
			int shiftDays, Set<ProjektElement.TemplateOption> templateOptions) {
		if (!isServer()) {
			// The remote call passes all arguments, including shiftDays.
			return (long) executeOnServer(projektElementId, generateTemplate, os, shiftDays, templateOptions);
		} else {
			HashMap<String, Object> attributes = new HashMap<String, Object>();
			// Raw rows take ids rather than objects, so every reference is stored as its id.
			attributes
					.put("aptyp_id", getTyp() == null ? null : Long.valueOf(getTyp().getId()));
			if (getLaufzeitStart() != null) {
				attributes.put("laufzeit_start", getRealDatumStart().addDay(shiftDays));
			}
			if (getLaufzeitEnde() != null) {
				attributes.put("laufzeit_ende", getRealDatumEnde().addDay(shiftDays));
			}
			attributes.put("name", getName());
			attributes.put("nummer", getNummer());
			attributes.put("projektelement_id", Long.valueOf(projektElementId));
			HashMap<String, Object> settingsAttr = new HashMap<String, Object>();
			settingsAttr.put("is_planstunden_limit", Boolean.valueOf(isBuchungsBeschraenkungStunden()));
			settingsAttr.put("is_plankosten_limit", Boolean.valueOf(isBuchungsBeschraenkungKosten()));
			long settingID = os.createObject("projekt_settings", settingsAttr, null);
			attributes.put("projekt_settings_id", Long.valueOf(settingID));
			if (generateTemplate) {
				attributes.put("a_apstatus_id", Long.valueOf(getDataServer()
						.getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG).getId()));
			} else if (templateOptions.contains(ProjektElement.TemplateOption.PLANBAR)) {
				APTyp typToUse = null;
				APTyp typ = getTyp();
				if (typ.isNichtPlanbar()) {
					typToUse = getDataServer().getApTypByJavaConstant(APTyp.PLANBAR);
				}
				if (typToUse != null) {
					attributes.put("aptyp_id", Long.valueOf(typToUse.getId()));
				}
				attributes.put("a_apstatus_id", Long.valueOf(getDataServer()
						.getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG).getId()));
			} else {
				APTyp typToUse = null;
				APTyp typ = getTyp();
				if (typ.isPlanbar() || typ.isPlanbarExternIntern()) {
					typToUse = getDataServer().getApTypByJavaConstant(APTyp.NICHT_PLANBAR);
				}
				if (typToUse != null) {
					attributes.put("aptyp_id", Long.valueOf(typToUse.getId()));
				}
				attributes.put("a_apstatus_id", Long.valueOf(getDataServer()
						.getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV).getId()));
			}
			// Options APPLAN, APRESS and APRESSPLAN decide below whether the plan, the assignments
			// and their plans are copied.
			long apId = os.createObject("arbeitspaket", attributes, null);

			if (templateOptions.contains(ProjektElement.TemplateOption.APPLAN)) {
				if (!getPlanStunden().equals(Duration.ZERO_DURATION)) {
					attributes.clear();
					attributes.put("arbeitspaket_id", Long.valueOf(apId));
					attributes.put("is_stunden", Boolean.valueOf(true));
					attributes.put(
							"person_id",
							getDataServer().getLoggedOnUser() == null ? null : Long
									.valueOf(getDataServer().getLoggedOnUser().getId()));
					// Plan values are stored in milliseconds: minutes times 60 times 1000, so 90
					// minutes become 5,400,000.
					attributes.put("wert",
							Long.valueOf(getPlanStunden().getMinutenAbsolut() * 60 * 1000));
					os.createObject("planwert", attributes, null);
				}
			}

			if (templateOptions.contains(ProjektElement.TemplateOption.APRESS)) {

				for (IAbstractAPZuordnung iabs : getZuordnungen()) {
					attributes.clear();
					if ((iabs instanceof APZuordnungPerson) || (iabs instanceof APZuordnungTeam)
							|| (iabs instanceof APZuordnungSkills)) {
						attributes.put("arbeitspaket_id", Long.valueOf(apId));
						if (iabs.getLaufzeitStart() != null) {
							attributes.put("laufzeit_start", iabs.getRealDatumStart().addDay(
									shiftDays));
						}
						if (iabs.getLaufzeitEnde() != null) {
							attributes
									.put("laufzeit_ende", iabs.getRealDatumEnde().addDay(shiftDays));
						}
						HashMap<String, Object> settingsApzAttr = new HashMap<String, Object>();
						settingsApzAttr.put("is_planstunden_limit",
								Boolean.valueOf(iabs.isBuchungsBeschraenkungStunden()));
						settingsApzAttr.put("is_plankosten_limit",
								Boolean.valueOf(iabs.isBuchungsBeschraenkungKosten()));
						long settingApzID = os.createObject("projekt_settings", settingsApzAttr,
								null);
						attributes.put("projekt_settings_id", Long.valueOf(settingApzID));

						// In a template, assignments restart IN_PLANUNG; otherwise they keep their
						// current status.
						if (generateTemplate) {
							attributes.put("a_apstatus_id", Long.valueOf(getDataServer()
									.getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG)
									.getId()));
						} else {
							attributes.put("a_apstatus_id",
									Long.valueOf(iabs.getAPStatus().getId()));
						}

						String planstundenSpalte;
						long azID;
						if ((iabs instanceof APZuordnungPerson) || (iabs instanceof APZuordnungTeam)) {
							if (iabs instanceof APZuordnungPerson) {
								Activity activity = ((APZuordnungPerson) iabs).getActivity();
								attributes
										.put("a_activity_id", activity != null ? Long
												.valueOf(activity.getId()) : null);
								attributes.put("person_id",
										Long.valueOf(((APZuordnungPerson) iabs).getPerson_2()
												.getId()));
								planstundenSpalte = "apzuordnung_person_id";
								azID = os.createObject("apzuordnung_person", attributes, null);
							} else {
								attributes.put("team_id",
										Long.valueOf(((APZuordnungTeam) iabs).getTeam().getId()));
								attributes.put("ist_buchbar",
										Boolean.valueOf(((APZuordnungTeam) iabs).getIstBuchbar()));
								planstundenSpalte = "apzuordnung_team_id";
								azID = os.createObject("apzuordnung_team", attributes, null);
							}
						} else {
							APZuordnungSkills qap = (APZuordnungSkills) iabs;
							attributes.put("name", qap.getName());
							attributes.put("arbeitsstunden_pro_tag",
									Double.valueOf(qap.getArbeitsstundenProTag()));
							attributes.put("no_personen",
									Integer.valueOf(qap.getNoPersonen()));
							planstundenSpalte = "apzuordnung_skills_id";
							azID = os.createObject("apzuordnung_skills", attributes, null);
							// Skill ratings are copied as link rows pointing to the new skills
							// assignment.
							for (XQualifikationsarbeitspaketSkillsRating xbla : qap.getSkills()) {
								attributes.clear();
								attributes.put("skills_id", xbla.getSkills() != null ? Long
										.valueOf(xbla.getSkills().getId()) : null);
								attributes.put("apzuordnung_skills_id", Long.valueOf(azID));
								attributes
										.put("a_rating_id", xbla.getRating() != null ? Long
												.valueOf(xbla.getRating().getId()) : null);
								os.createObject("x_apzuordnungskills_rating", attributes, null);
							}
						}

						// The plan of an assignment is copied only together with APRESS, keyed by
						// the column that matches its assignment type.
						if (templateOptions.contains(ProjektElement.TemplateOption.APRESSPLAN)) {
							if (!iabs.getPlanStunden().equals(Duration.ZERO_DURATION)) {
								attributes.clear();
								attributes.put(planstundenSpalte, Long.valueOf(azID));
								attributes.put("is_stunden", Boolean.valueOf(true));
								attributes.put("wert",
										Long.valueOf(iabs.getPlanStunden().getMinutenAbsolut()
												* 60 * 1000));
								os.createObject("planwert", attributes, null);
							}
						}
					}
				}
			}
			return apId;
		}
	}

	@Override
	public Boolean getIsTemplate() {
		return getProjektElement().getIsTemplate();
	}

	@Override
	public List<? extends ProjektKnoten> getChildKnoten() {
		return getZuordnungen();
	}

	/**
	 * Direct children come first, then the descendants of each child in turn.
	 */
	@Override
	public List<? extends ProjektKnoten> getChildKnotenRekursiv() {
		if (!isServer()) {
			return (List<? extends ProjektKnoten>) executeOnServer();
		} else {
			List<ProjektKnoten> children = new ArrayList<>();
			children.addAll(getChildKnoten());
			getChildKnoten().stream().forEach(child -> {
				children.addAll(child.getChildKnotenRekursiv());
			});
			return children;
		}
	}

	@Override
	public Projekttyp getProjektTyp() {
		return getProjektElement().getProjektTyp();
	}
	
    /**
     * The cached summary is patched only if present, then the parent is told and "geleistet" is
     * fired with the cache, which may be null. getIstStunden still reads the old summary here: 10h
     * plus a 2h booking give 12h.
     */
    public synchronized void buchungCreated(Duration duration, Date standGeleistet, Date buchungsdatum) {
        if (buchungsDaten != null) {
            buchungsDaten = new BuchungsDaten(
                    DateUtil.min(buchungsDaten.getFirstBuchungstag(), buchungsdatum),
                    DateUtil.max(buchungsDaten.getLastBuchungstag(), buchungsdatum),
                    DateUtil.max(buchungsDaten.getStandGeleistet(), standGeleistet),
                    getIstStunden().plus(duration));
        }
        getProjektElement().buchungCreated(duration, standGeleistet, buchungsdatum);
        getObjectStore().fireVirtualObjectChange(this.getId(), "geleistet",
                ObjectChangeData.ofSerializable(buchungsDaten));
    }

    /**
     * If the removed booking matches the stand, the first or the last day, the summary is dropped
     * because the new boundary cannot be derived; otherwise only the hours shrink. The event then
     * carries a freshly loaded summary.
     */
    public synchronized void buchungRemoved(Duration duration, Date standGeleistet, Date buchungszeit) {
        if (buchungsDaten != null) {
            if (DateUtil.equals(standGeleistet, buchungsDaten.getStandGeleistet())
                    || DateUtil.equals(buchungszeit, buchungsDaten.getFirstBuchungstag())
                    || DateUtil.equals(buchungszeit, buchungsDaten.getLastBuchungstag())) {
                buchungsDaten = null;
            } else {
                buchungsDaten = new BuchungsDaten(
                        buchungsDaten.getFirstBuchungstag(), buchungsDaten.getLastBuchungstag(),
                        buchungsDaten.getStandGeleistet(),
                        getIstStunden().minus(duration));
            }
        }
        getProjektElement().buchungRemoved(duration, standGeleistet, buchungszeit);
        getObjectStore().fireVirtualObjectChange(this.getId(), "geleistet",
                ObjectChangeData.ofSerializable(getBuchungsDaten()));
    }
    
    /**
     * Only the hours move by diff; the dates stay the same, and standGeleistet is passed only to
     * the parent.
     */
    public synchronized void buchungChanged(Duration diff, DateUtil standGeleistet) {
        if (buchungsDaten != null) {
            buchungsDaten = new BuchungsDaten(
                    buchungsDaten.getFirstBuchungstag(), buchungsDaten.getLastBuchungstag(),
                    buchungsDaten.getStandGeleistet(),
                    getIstStunden().plus(diff));
        }
        getProjektElement().buchungChanged(diff, standGeleistet);
        getObjectStore().fireVirtualObjectChange(this.getId(), "geleistet",
                ObjectChangeData.ofSerializable(getBuchungsDaten()));
    }

	/**
	 * Merges the team maps of all assignments; for a key present twice, the later assignment's
	 * roles replace the earlier ones.
	 */
	@Override
	public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
		HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>();

		for (ProjektKnoten pk : getZuordnungen()) {
			retMap.putAll(pk.getProjektTeam());
		}
		return retMap;
	}

	/**
	 * Exceeded when the due date falls before the real run time end.
	 */
	public boolean isDueDateExceeded() {
		return getDueDate() != null && getRealLaufzeitEnde() != null
				&& getDueDate().beforeDate(getRealLaufzeitEnde());
	}

	public List<LeistungsartSelektionsvorschrift> getLeistungsartSelektionsvorschriftenFor(Team team) {
		return getProjektElement().getLeistungsartSelektionsvorschriftenFor(team);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Arbeitspaket");
	}

	@Override
	public String getIconKey() {
		return "arbeitspaket_" + getInfoKey();
	}

	/**
	 * Flag bits 1, 2, 4 and 8 plus the type constant times 1000 and the status constant times
	 * 10000. Example: type 2, status 3, overdue and extern give 1 + 8 + 2000 + 30000 = 32009.
	 */
	private int getInfoKey() {
		int key = 0;
		key |= getIsPlanTerminUeberschreitung() ? 1 : 0;
		key |= isOffeneStundenInVergangenheit() ? 2 : 0;
		key |= isUeberbuchtStunden() ? 4 : 0;
		key |= isExtern() ? 8 : 0;
		key += getTyp().getJavaConstant() * 1000;
		key += getStatus().getJavaConstant() * 10000;
		return key;
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	/**
	 * Status object, settings, AP status and type columns report an error.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektKnotenStatusId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this,
				DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this,
				DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "end_zeitmarke_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "start_zeitmarke_id");
	}

	/**
	 * The parent element column reports only a warning, while the time marks and person columns
	 * report OK.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this,
				DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAApstatusId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this,
				DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "person_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAptypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this,
				DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Attached documents are checked as well.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		super.checkDeletion(forkJoinPool, currentObjectEntry);
		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}

	@Override
	public long getLaufzeitKalendertage() {
		return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(),
				TimeUnit.DAYS);
	}

	/**
	 * Cached working-day count, cleared when the run time changes; -1 when there is neither a
	 * location nor a logged-on user to supply a working-day model.
	 */
	private Long laufzeitArbeitstage = null;

	@Override
	public long getLaufzeitArbeitstage() {
		if (laufzeitArbeitstage == null) {
			WorkingDayModel model = null;
			model = getProjektElement().getRealLocation();
			if (model == null) {
				model = getDataServer().getLoggedOnUser();
			}

			if (model != null) {
				laufzeitArbeitstage = (long) model.getNumberOfWorkingDays(getRealDatumStart(),
						getRealDatumEnde());
			} else {
				laufzeitArbeitstage = -1l;
			}
		}
		return laufzeitArbeitstage;
	}

	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

	/**
	 * Counted per booking period through the assignment utils. Without a model the map stays empty
	 * and is cached like any other result.
	 */
	@Override
	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {

		if (laufzeitArbeitstageJeBuchungsPeriode == null) {
			laufzeitArbeitstageJeBuchungsPeriode = new HashMap<BuchungsPeriode, Long>();
			WorkingDayModel model = null;
			model = getProjektElement().getRealLocation();
			if (model == null) {
				model = getDataServer().getLoggedOnUser();
			}

			if (model != null) {
				laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden()
						.parallelStream().collect(Collectors.toMap(bp -> bp, bp -> {
					return getDataServer().getPM().getAPZuordnungUtils()
							.getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde());
				}));
			}
			// wenn kein model vorhanden ist, wird einfach ein leeres Map
			// zurueckgegeben
		}
		return laufzeitArbeitstageJeBuchungsPeriode;
	}

	@Override
	public double getIstKostenDL() {
		return getZuordnungen().parallelStream()
				.mapToDouble(z -> z.getIstKostenDL())
				.sum();
	}

	/**
	 * Plan hours and costs come from the parent's planning strategy; without a parent a new
	 * top-down strategy is used.
	 */
	@Override
	public Duration getPlanStunden() {
		return getDLPlanungsStrategie().getArbeitspaketPlanStundenDL(this);
	}

	public DLPlanungsStrategie getDLPlanungsStrategie() {
		ProjektElement projektElement = getProjektElement();
		if (projektElement != null) {
			return projektElement.getDLPlanungsStrategie();
		}
		return new DLPlanungsStrategieTopDown();
	}

	/**
	 * Change time of the first hour-based plan value, or null when there is none.
	 */
	public Date getPlanStundenStand() {
		return getPlanwerteStunden().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
	}

	@Override
	public double getPlanKostenDL() {
		return getDLPlanungsStrategie().getArbeitspaketPlanKostenDL(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Planwert> getPlanwerte() {
		// The loaded list is presented in reverse order through ReverseListWrapper.
		return new ReverseListWrapper(getLazyList(Planwert.class, getPlanwerteDependency().getDependencies()));
	}
	
	public Dependency getPlanwerteDependency() {
		return getDependancy(Planwert.class, Collections.singletonList("aenderungszeit"));
	}

	public List<Planwert> getPlanwerteStunden() {
		return getPlanwertePlan().stream()
				.filter(p -> p.getIsStunden())
				.collect(Collectors.toList());
	}

	public Planwert setPlanStunden(Duration value) throws IllegalPlanException {
		return setPlanStunden(value, true);
	}

	public Planwert setPlanStunden(Duration value, boolean check) throws IllegalPlanException {
		// The lower bound checks apply only when the value does not exceed the current plan;
		// raising a plan is checked against the hours available in the parent.
		boolean isDecrement = !value.greaterThan(getPlanStunden());
		// Example with 40h plan, 25h actual and 30h assigned: 20h fails KLEINER_ALS_IST, and 28h
		// fails KLEINER_ALS_VERPLANT. 50h with 5h available fails GROESSER_ALS_VERFUEGBAR because
		// it exceeds 45h.
		if (check && isDecrement && value.lessThan(getIstStunden())) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_IST,
					getIstStunden());
		} else if (check && !isDecrement
				&& value.greaterThan(getPlanStunden().plus(getVerfuegbarStunden()))) {
			throw new IllegalPlanException(IllegalPlanException.Reason.GROESSER_ALS_VERFUEGBAR,
					getPlanStunden().plus(getVerfuegbarStunden()));
		} else if (check && isDecrement && value.lessThan(getVerplantStunden())) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_VERPLANT,
					getVerplantStunden());
		} else if (!value.equals(getPlanStunden())) {
			Map<String, Object> attributes = new HashMap<>();
			attributes.put("arbeitspaket_id", this);
			attributes.put("is_stunden", true);
			attributes.put("person_id", getDataServer().getLoggedOnUser());
			attributes.put("wert", value.getMinutenAbsolut()*60*1000);
			return (Planwert) getObject(createObject(Planwert.class, attributes));
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public List<StatusberichtArbeitspaket> getStatusberichtArbeitspakete() {
		return getGreedyList(StatusberichtArbeitspaket.class, getDependants(StatusberichtArbeitspaket.class));
	}

	public StatusberichtArbeitspaket createStatusberichtArbeitspaket(StatusberichtProjektElement parent) {
		if (!isServer()) {
			return (StatusberichtArbeitspaket) executeOnServer(parent);
		}
		HashMap<String, Object> attr = new HashMap<>();
		attr.put("statusbericht_projektelement_id", parent);
		attr.put("arbeitspaket_id", this);
		return (StatusberichtArbeitspaket) getObject(
				createObject(StatusberichtArbeitspaket.class, attr));
	}

	/**
	 * Uses the package's own rate if set, otherwise the parent's default.
	 */
	@Override
	public double getStundensatzForPrognose() {
		if (super.getStundensatzFuerPrognose() != null) {
			return super.getStundensatzFuerPrognose();
		}
		return getProjektElement().getDefaultStundensatzForPrognose();
	}

	@Override
	public void setStundensatzFuerPrognose(double stundensatz) {
		super.setStundensatzFuerPrognose(stundensatz);
	}

	@Override
	public boolean isAutoStundensatzForPrognose() {
		return super.getStundensatzFuerPrognose() == null;
	}

	/**
	 * Turning auto off freezes the currently effective rate, parent default included, as the
	 * package's own value.
	 */
	@Override
	public void setAutoStundensatzForPrognose(boolean auto) {
		if (auto) {
			super.setStundensatzFuerPrognose(null);
		} else {
			super.setStundensatzFuerPrognose(getStundensatzForPrognose());
		}
	}

	/**
	 * Both dates are written in one transaction, so listeners never see a new start with an old
	 * end committed.
	 */
	@Override
	public void setLaufzeit(Date startDate, Date endDate) {
		if (!isServer()) {
			executeOnServer(startDate, endDate);
		} else {
			getDataServer().executeInTransaction(() -> {
				setLaufzeitStart(startDate);
				setLaufzeitEnde(endDate);
			});
		}
	}

	@Override
	@Deprecated
	public void setLaufzeitStart(Date laufzeitStart) {
		super.setLaufzeitStart(laufzeitStart);
	}

	@Override
	@Deprecated
	public void setLaufzeitEnde(Date laufzeitEnde) {
		super.setLaufzeitEnde(laufzeitEnde);
	}

	@SuppressWarnings("unchecked")
	public List<NochZuLeistenEntry> getNochZuLeistenEntries(Date startDate, Date endDate) {
		if (!isServer()) {
			return (List<NochZuLeistenEntry>) executeOnServer(startDate, endDate);
		}
		return KapaDaten.getNochZuLeistenEntries(
				getDataServer(),
				this,
				startDate,
				endDate);
	}

	/**
	 * Only the responsible person has a role here; the role argument is ignored.
	 */
	@Override
	public boolean hasRolle(Firmenrolle fr, Person person) {
		return ObjectUtils.equals(getAPVerantwortlicher(), person);
	}

	/**
	 * Making someone hold a role sets them as responsible person and returns the package itself.
	 */
	@Override
	public Object createRolle(Firmenrolle fr, Person person) {
		setAPVerantwortlicher(person);
		return this;
	}

	@Override
	public List<Rollenzuweisung> getAllZuweisungen() {
		return Arrays.asList(this);
	}

	@Override
	public IRollenHolder getParentRollenHolder() {
		return getProjektElement();
	}

	@Override
	public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
		return Arrays.asList(SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER);
	}

	public void setProjektElement(ProjektElement selectedElement) {
		super.setProjektelementId(selectedElement);
	}

	@Override
	public boolean isUeberbucht() {
		return getDLPlanungsStrategie().isUeberbucht(this);
	}

	@Override
	public boolean isRollenzuweisungAktiv() {
		return true;
	}

	public boolean projektHatJiraProjektGekoppelt() {
		if (getProjektElement().getHatJiraProjektGekoppelt())
			return true;
		return false;
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
	    // The package reports no logging targets.
	    return Arrays.asList();
	}

}
