/*
 * Extends the persisted status of a project node (a project element, work package or resource
 * assignment) with four violation flags for cost, plan, date and plan-date. Each change of a flag
 * is turned into object and person messages through the data server's message management. The node
 * is resolved lazily from whichever dependant exists and is then cached. The plan, cost and
 * plan-date checks are queued as tasks on one shared dispatcher, while the date check runs inline;
 * all of them run only on the server. Flag getters cache the bean values so that setters can
 * compare the old value with the new one.
 */
package de.belnevex.emps.server.dataModel.projekte.ueberwachung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.ProjektKnotenStatusBean;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * erstellt Meldungen, wenn sich Flags verändern
 * 	IsKostenVerletzt: MeldeTyp 2
 * 	IsPlanVerletzt: MeldeTyp 1
 * 	IsTerminVerletzt: MeldeTyp 3
 *  IsPlanTerminVerletzt: MeldeTyp 13
 * */
public class ProjektKnotenStatus extends ProjektKnotenStatusBean {
	/**
	 * Shared by every status instance; it is created on first use in getCheckDispatcher.
	 */
	private static NotificationDispatcher notificationDispatcher;


	/**
	 * The node itself is the object notified when this status is created.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList((PersistentEMPSObject)getProjektKnoten());
	}

	private ProjektSettingsHolder getProjektSettingsHolder() {
		if (getProjektKnoten() instanceof ProjektSettingsHolder) {
			return (ProjektSettingsHolder) getProjektKnoten();
		} else {
			return null;
		}
	}

	/**
	 * Once a node is found it is kept. While no dependant exists the field stays null, and each
	 * call searches again.
	 */
	public ProjektKnoten projektKnoten = null;

	/**
	 * Preference order: a bookable assignment first, then a work package, then a project element.
	 */
	public ProjektKnoten getProjektKnoten() {
		if (projektKnoten == null) {
			if (getAbstractBuchbareAPZuordnung() != null) {
				projektKnoten = getAbstractBuchbareAPZuordnung();
			} else if (getArbeitspaket() != null) {
				projektKnoten = getArbeitspaket();
			} else if (getProjektElement() != null) {
				projektKnoten = getProjektElement();
			}

		}
		return projektKnoten;
	}

	/**
	 * Returns the first linked project element, or null when none is linked; the work package
	 * getter below follows the same pattern.
	 */
	public ProjektElement getProjektElement() {
		List<ProjektElement> list = getLazyList(ProjektElement.class, getDependants(ProjektElement.class));
		return list.size() > 0 ? list.get(0) : null;
	}

	public Arbeitspaket getArbeitspaket() {
		List<Arbeitspaket> list = getLazyList(Arbeitspaket.class, getDependants(Arbeitspaket.class));
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * Person assignments are added before team assignments, so a person assignment wins when both
	 * exist.
	 */
	public IAbstractBuchbareAPZuordnung getAbstractBuchbareAPZuordnung() {
		List<IAbstractBuchbareAPZuordnung> list = new ArrayList<IAbstractBuchbareAPZuordnung>();

		list.addAll(getLazyList(APZuordnungPerson.class, getDependants(APZuordnungPerson.class)));
		list.addAll(getLazyList(APZuordnungTeam.class, getDependants(APZuordnungTeam.class)));

		return list.size() > 0 ? (list.get(0) != null ? list.get(0) : null) : null;
	}

	/**
	 * Created once with fixed settings and reused for all later check tasks.
	 */
	private static NotificationDispatcher getCheckDispatcher() {
		if (notificationDispatcher == null) {
			notificationDispatcher = new NotificationDispatcher(false, 1000, 1000);
		}
		return notificationDispatcher;
	}

	/**
	 * Queues the check and returns at once; on a client the call does nothing.
	 */
	public void checkPlanVerletzung() {
		if (isServer()) {
			getCheckDispatcher().submit(new CheckPlanVerletzung(this));
		}
	}

	public void checkTerminVerletzung() {
		// Runs synchronously. Example: an end date before the server date on a node that is not
		// done sets the flag to true; a missing end date always sets it to false.
		if (isServer() && isTerminUeberwacht() && !isPlanungsZustand() && isPlanbar()) {
			final Date realDatumEnde = getProjektKnoten().getRealDatumEnde();
			DateUtil endDate = null;
			if (realDatumEnde != null) {
				endDate = new DateUtil(realDatumEnde);
			}
			if (endDate != null) {
				setIsTerminVerletzt(endDate.beforeDate(getServerDate()) && !getProjektKnoten().isErledigt());
			} else {
				setIsTerminVerletzt(false);
			}
		}
	}

	public void checkKostenVerletzung() {
		if (isServer()) {
			getCheckDispatcher().submit(new CheckKostenVerletzung(this));
		}
	}

	public void checkPlanTerminVerletzung() {
		if (isServer()) {
			getCheckDispatcher().submit(new CheckPlanTerminVerletzung(this));
		}
	}

	/**
	 * A status without a node counts as not in planning and not plannable, so any check gated on
	 * plannability is skipped.
	 */
	boolean isPlanungsZustand() {
		ProjektKnoten projektKnoten = getProjektKnoten();
		if (projektKnoten == null) {
			return false;
		}
		return projektKnoten.isPlanungsZustand();
	}

	boolean isPlanbar() {
		ProjektKnoten projektKnoten = getProjektKnoten();
		if (projektKnoten == null) {
			return false;
		}
		return projektKnoten.isPlanbar();
	}

	/**
	 * These four read the node's project settings, so the node must be a ProjektSettingsHolder
	 * here; the holder is dereferenced without a null check.
	 */
	private boolean isTerminUeberwacht() {
		return getProjektSettingsHolder().isTerminUeberwachung();
	}

	boolean isPlanUeberwacht() {
		return getProjektSettingsHolder().isPlanstundenUeberwachung();
	}

	boolean isPlanTerminUeberwacht() {
		return getProjektSettingsHolder().isLeistungsUeberwachung();
	}

	boolean isKostenUeberwacht() {
		return getProjektSettingsHolder().isPlankostenUeberwachung();
	}


	// cached flag values, loaded lazily from the bean
	private Boolean isKostenVerletzt = null;
	private Boolean isPlanVerletzt = null;
	private Boolean isTerminVerletzt = null;
	private Boolean isPlanTerminVerletzt = null;

	/**
	 * The first call copies the bean value into the cache; later calls return only the cache.
	 */
	@Override
	public boolean getIsKostenVerletzt() {
		if (isKostenVerletzt == null) {
			isKostenVerletzt = super.getIsKostenVerletzt();
		}
		return isKostenVerletzt;
	}

	@Override
	public boolean getIsPlanVerletzt() {
		if (isPlanVerletzt == null) {
			isPlanVerletzt = super.getIsPlanVerletzt();
		}
		return isPlanVerletzt;
	}

	@Override
	public boolean getIsTerminVerletzt() {
		if (isTerminVerletzt == null) {
			isTerminVerletzt = super.getIsTerminVerletzt();
		}
		return isTerminVerletzt;
	}

	@Override
	public boolean getIsPlanTerminVerletzt() {
		if (isPlanTerminVerletzt == null) {
			isPlanTerminVerletzt = super.getIsPlanTerminVerletzt();
		}
		return isPlanTerminVerletzt;
	}

	@Override
	public void setIsPlanVerletzt(boolean isPlanVerletzt) {
		// Messages are created only when the value really changes, so setting the same value again
		// stays silent. The cache and the bean are written in every case.
		if (isPlanVerletzt != getIsPlanVerletzt()) {
			DataServer server = DataServer.getInstance(getObjectStore());

			// Message type PLAN is for plan violations, as listed in the class comment.
			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PLAN);
			PersistentEMPSObject zuordnung = getProjektKnoten().getRootElement();
			PersistentEMPSObject quelle = (PersistentEMPSObject) getProjektKnoten();


			Meldungsdatentyp meldungsdatenTyp = null;
			// The message data type follows the node kind. Assignments are tested before work
			// packages; for any other kind it stays null.
			if (quelle instanceof ProjektElement) {
				meldungsdatenTyp = Meldungsdatentyp.PROJEKT_STRUKTURELEMENT;
			} else if (quelle instanceof IAbstractAPZuordnung) {
				meldungsdatenTyp = Meldungsdatentyp.ARBEITSPAKET_RESSOURCEN_ZUORDNUNG;
			} else if (quelle instanceof Arbeitspaket) {
				meldungsdatenTyp = Meldungsdatentyp.ARBEITSPAKET;
			}

			// The object message is created first because the person messages are linked to it.
			Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meldeTyp, isPlanVerletzt, quelle,
					zuordnung);
			server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isPlanVerletzt, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp);
		}

		this.isPlanVerletzt = isPlanVerletzt;
		super.setIsPlanVerletzt(isPlanVerletzt);
	}

	@Override
	public void setIsTerminVerletzt(boolean isTerminVerletzt) {
		// Follows the same rules as the plan setter, using the date message type.
		if (isTerminVerletzt != getIsTerminVerletzt()) {
			DataServer server = DataServer.getInstance(getObjectStore());

			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.TERMIN);
			PersistentEMPSObject zuordnung = getProjektKnoten().getRootElement();
			PersistentEMPSObject quelle = (PersistentEMPSObject) getProjektKnoten();
			Meldungsdatentyp meldungsdatenTyp = null;
			if (quelle instanceof ProjektElement) {
				meldungsdatenTyp = Meldungsdatentyp.PROJEKT_STRUKTURELEMENT;
			} else if (quelle instanceof IAbstractAPZuordnung) {
				meldungsdatenTyp = Meldungsdatentyp.ARBEITSPAKET_RESSOURCEN_ZUORDNUNG;
			} else if (quelle instanceof Arbeitspaket) {
				meldungsdatenTyp = Meldungsdatentyp.ARBEITSPAKET;
			}
			Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meldeTyp, isTerminVerletzt, quelle,
					zuordnung);
			server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isTerminVerletzt, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp);
		}

		this.isTerminVerletzt = isTerminVerletzt;
		super.setIsTerminVerletzt(isTerminVerletzt);
	}

	@Override
	public void setIsKostenVerletzt(boolean isKostenVerletzt) {
		if (isKostenVerletzt != getIsKostenVerletzt()) {
			DataServer server = DataServer.getInstance(getObjectStore());

			MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.KOSTEN);
			PersistentEMPSObject zuordnung = getProjektKnoten().getRootElement();
			PersistentEMPSObject quelle = (PersistentEMPSObject) getProjektKnoten();
			// Cost messages carry a data type only for project elements; every other node passes
			// null.
			Meldungsdatentyp meldungsdatenTyp = null;
			if (quelle instanceof ProjektElement) {
				meldungsdatenTyp = Meldungsdatentyp.PROJEKT_STRUKTURELEMENT;
			}
			Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meldeTyp, isKostenVerletzt, quelle,
					zuordnung);
			server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKostenVerletzt, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp);
		}

		this.isKostenVerletzt = isKostenVerletzt;
		super.setIsKostenVerletzt(isKostenVerletzt);
	}

	@Override
	public void setIsPlanTerminVerletzt(boolean isPlanTerminVerletzt) {
		// Plan-date messages always use the work package as their source. When there is no work
		// package the flag still changes, but no message is created.
		if (isPlanTerminVerletzt != getIsPlanTerminVerletzt()) {
			if (getArbeitspaket() != null) {
				DataServer server = DataServer.getInstance(getObjectStore());

				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PLAN_TERMIN_UEBERWACHUNG);
				PersistentEMPSObject zuordnung = getProjektKnoten().getRootElement();
				PersistentEMPSObject quelle = getArbeitspaket();
				Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.ARBEITSPAKET;

				Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meldeTyp, isPlanTerminVerletzt, quelle,
						zuordnung);
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isPlanTerminVerletzt, createdObjectMessage, quelle, zuordnung,
						meldungsdatenTyp);
			}
		}

		this.isPlanTerminVerletzt = isPlanTerminVerletzt;
		super.setIsPlanTerminVerletzt(isPlanTerminVerletzt);
	}


	@Override
	public String getName() {
		ProjektKnoten projektKnoten = getProjektKnoten();
		// Example: a node named "A1" yields "ProjektKnotenStatus für A1"; a missing node or name
		// yields the "null" text.
		return (projektKnoten != null && projektKnoten.getName()!= null) ? "ProjektKnotenStatus für "+projektKnoten.getName() : "ProjektKnotenStatus für null";
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);

		// After a plan-date change is announced, a fresh plan-date check is queued for the
		// parent's status, but only when that parent is a work package.
		if (attribute.equalsIgnoreCase("is_plan_termin_verletzt")) {
			ProjektKnoten parent = getProjektKnoten().getParent();

			if (parent instanceof Arbeitspaket) {
				parent.getProjektKnotenStatus().checkPlanTerminVerletzung();
			}
		}
	}

	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		return Collections.singletonMap("projektKnoten", getProjektKnoten());
	}


	/**
	 * For each listed table, every row that has no status id gets a new status row with
	 * is_plan_verletzt set to false, and that row's id is then written back. Any other flags are
	 * left at the store's defaults.
	 */
	public static void createMissingProjektKnotenStatus(List<String> tableNames, ObjectStore os) {
		for (String tableForType : tableNames) {
			String tableProjektKnotenStatus = "projekt_knoten_status";
			List<Long> all = os.getAll(tableForType, "projekt_knoten_status_id is null", null);
			for (Long id : all) {
				long newId = os.createObject(tableProjektKnotenStatus, Collections.singletonMap("is_plan_verletzt", false), os);
				os.changeAttribute(id, "projekt_knoten_status_id", newId);
			}
		}
	}
}
