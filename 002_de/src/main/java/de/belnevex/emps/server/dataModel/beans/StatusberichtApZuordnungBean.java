/*
 * Gives typed access to one row of the statusbericht_ap_zuordnung table, stored as data elements
 * inherited from PersistentAdmileoObject. Plain columns such as costs, hours, dates, name and icon
 * key are read by casting the element at a cached position and written by column name. Four
 * columns hold ids of other persistent objects. Their protected getters turn the stored Long into
 * an object through getObject, and their setters store the object's id. Each of these columns also
 * has an abstract deletion check that a subclass must supply. The class-level deletion check
 * returns early on cancellation and otherwise defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class StatusberichtApZuordnungBean extends
		PersistentAdmileoObject implements StatusberichtApZuordnungBeanConstants
{



	/**
	 * Returns without any check when the asynchronous job has been cancelled; otherwise the
	 * superclass check runs for this object.
	 */
	@Override
	public void checkDeletion(
		      final ForkJoinPool forkJoinPool,
		      final DeletionCheckResultEntry currentObjectEntry) {



		if (this.getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

			super.checkDeletion(forkJoinPool, currentObjectEntry);

	}


	/**
	 * Static cache of the apzuordnung_person_id position in getObjectKeys(), holding
	 * Integer.MAX_VALUE until the first lookup. It is shared by every instance of this class, as
	 * are the other index fields here, so all instances need the same key order.
	 */
	private static int apzuordnungPersonIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungPersonIdIndex() {
		if (apzuordnungPersonIdIndex == Integer.MAX_VALUE) {
			apzuordnungPersonIdIndex = getObjectKeys().indexOf(SPALTE_APZUORDNUNG_PERSON_ID);
		}
		return apzuordnungPersonIdIndex;
	}

	/**
	 * Subclasses must implement this; it takes the current object's entry and returns a
	 * DeletionCheckResultEntry for this reference column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Resolves the stored id. A null element yields null without calling getObject, while a
	 * non-null id is looked up through getObject. The element must be a Long or null, or the cast
	 * throws ClassCastException.
	 */
	protected PersistentEMPSObject getApzuordnungPersonId() {
		final int index = getApzuordnungPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Stores the object's id, or null to clear the reference. It passes true as the last argument,
	 * whereas the plain-column setters pass false.
	 */
	protected void setApzuordnungPersonId(PersistentEMPSObject newObj) {
		if (newObj == null ) {
			this.setDataElement(SPALTE_APZUORDNUNG_PERSON_ID, null, true);
		}
		else {
			this.setDataElement(SPALTE_APZUORDNUNG_PERSON_ID, newObj.getId(), true);
		}
	}


	private static int apzuordnungSkillsIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungSkillsIdIndex() {
		if (apzuordnungSkillsIdIndex == Integer.MAX_VALUE) {
			apzuordnungSkillsIdIndex = getObjectKeys().indexOf(SPALTE_APZUORDNUNG_SKILLS_ID);
		}
		return apzuordnungSkillsIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungSkillsId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Same null-preserving lookup as getApzuordnungPersonId, applied to the skills column.
	 */
	protected PersistentEMPSObject getApzuordnungSkillsId() {
		final int index = getApzuordnungSkillsIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * A null argument clears the skills reference; otherwise only newObj.getId() is stored, not
	 * the object itself.
	 */
	protected void setApzuordnungSkillsId(PersistentEMPSObject newObj) {
		if (newObj == null ) {
			this.setDataElement(SPALTE_APZUORDNUNG_SKILLS_ID, null, true);
		}
		else {
			this.setDataElement(SPALTE_APZUORDNUNG_SKILLS_ID, newObj.getId(), true);
		}
	}


	private static int apzuordnungTeamIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungTeamIdIndex() {
		if (apzuordnungTeamIdIndex == Integer.MAX_VALUE) {
			apzuordnungTeamIdIndex = getObjectKeys().indexOf(SPALTE_APZUORDNUNG_TEAM_ID);
		}
		return apzuordnungTeamIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Team reference, resolved like the person and skills columns: null stays null, and any stored
	 * id goes through getObject.
	 */
	protected PersistentEMPSObject getApzuordnungTeamId() {
		final int index = getApzuordnungTeamIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setApzuordnungTeamId(PersistentEMPSObject newObj) {
		if (newObj == null ) {
			this.setDataElement(SPALTE_APZUORDNUNG_TEAM_ID, null, true);
		}
		else {
			this.setDataElement(SPALTE_APZUORDNUNG_TEAM_ID, newObj.getId(), true);
		}
	}


	private static int eigeneDlIstkostenIndex = Integer.MAX_VALUE;
	private int getEigeneDlIstkostenIndex() {
		if (eigeneDlIstkostenIndex == Integer.MAX_VALUE) {
			eigeneDlIstkostenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_ISTKOSTEN);
		}
		return eigeneDlIstkostenIndex;
	}
	/**
	 * Unboxing cast: the element must be a non-null Double, or a NullPointerException or
	 * ClassCastException follows. The same holds for the other cost columns.
	 */
	public double getEigeneDlIstkosten() {
		final int index = getEigeneDlIstkostenIndex();
		return (double) getDataElement(index);

	}
	public void setEigeneDlIstkosten(double eigeneDlIstkosten) {
		this.setDataElement(SPALTE_EIGENE_DL_ISTKOSTEN, eigeneDlIstkosten, false);
	}


	private static int eigeneDlIststundenIndex = Integer.MAX_VALUE;
	private int getEigeneDlIststundenIndex() {
		if (eigeneDlIststundenIndex == Integer.MAX_VALUE) {
			eigeneDlIststundenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_ISTSTUNDEN);
		}
		return eigeneDlIststundenIndex;
	}
	/**
	 * Hours columns are read as long, so the stored element must be a Long; an Integer here would
	 * fail the cast.
	 */
	public long getEigeneDlIststunden() {
		final int index = getEigeneDlIststundenIndex();
		return (long) getDataElement(index);

	}
	public void setEigeneDlIststunden(long eigeneDlIststunden) {
		this.setDataElement(SPALTE_EIGENE_DL_ISTSTUNDEN, eigeneDlIststunden, false);
	}


	private static int eigeneDlManuellePrognoseIndex = Integer.MAX_VALUE;
	private int getEigeneDlManuellePrognoseIndex() {
		if (eigeneDlManuellePrognoseIndex == Integer.MAX_VALUE) {
			eigeneDlManuellePrognoseIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_MANUELLE_PROGNOSE);
		}
		return eigeneDlManuellePrognoseIndex;
	}
	/**
	 * A null element throws NullPointerException when unboxed to boolean, so this flag needs a
	 * stored value before it is read.
	 */
	public boolean getEigeneDlManuellePrognose() {
		final int index = getEigeneDlManuellePrognoseIndex();
		return (boolean) getDataElement(index);

	}
	public void setEigeneDlManuellePrognose(boolean eigeneDlManuellePrognose) {
		this.setDataElement(SPALTE_EIGENE_DL_MANUELLE_PROGNOSE, eigeneDlManuellePrognose, false);
	}


	private static int eigeneDlPlankostenIndex = Integer.MAX_VALUE;
	private int getEigeneDlPlankostenIndex() {
		if (eigeneDlPlankostenIndex == Integer.MAX_VALUE) {
			eigeneDlPlankostenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PLANKOSTEN);
		}
		return eigeneDlPlankostenIndex;
	}
	public double getEigeneDlPlankosten() {
		final int index = getEigeneDlPlankostenIndex();
		return (double) getDataElement(index);

	}
	public void setEigeneDlPlankosten(double eigeneDlPlankosten) {
		this.setDataElement(SPALTE_EIGENE_DL_PLANKOSTEN, eigeneDlPlankosten, false);
	}


	private static int eigeneDlPlanstundenIndex = Integer.MAX_VALUE;
	private int getEigeneDlPlanstundenIndex() {
		if (eigeneDlPlanstundenIndex == Integer.MAX_VALUE) {
			eigeneDlPlanstundenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PLANSTUNDEN);
		}
		return eigeneDlPlanstundenIndex;
	}
	public long getEigeneDlPlanstunden() {
		final int index = getEigeneDlPlanstundenIndex();
		return (long) getDataElement(index);

	}
	public void setEigeneDlPlanstunden(long eigeneDlPlanstunden) {
		this.setDataElement(SPALTE_EIGENE_DL_PLANSTUNDEN, eigeneDlPlanstunden, false);
	}


	private static int eigeneDlPrognGesamtkostenIndex = Integer.MAX_VALUE;
	private int getEigeneDlPrognGesamtkostenIndex() {
		if (eigeneDlPrognGesamtkostenIndex == Integer.MAX_VALUE) {
			eigeneDlPrognGesamtkostenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PROGN_GESAMTKOSTEN);
		}
		return eigeneDlPrognGesamtkostenIndex;
	}
	public double getEigeneDlPrognGesamtkosten() {
		final int index = getEigeneDlPrognGesamtkostenIndex();
		return (double) getDataElement(index);

	}
	public void setEigeneDlPrognGesamtkosten(double eigeneDlPrognGesamtkosten) {
		this.setDataElement(SPALTE_EIGENE_DL_PROGN_GESAMTKOSTEN, eigeneDlPrognGesamtkosten, false);
	}


	private static int eigeneDlPrognGesamtstundenIndex = Integer.MAX_VALUE;
	private int getEigeneDlPrognGesamtstundenIndex() {
		if (eigeneDlPrognGesamtstundenIndex == Integer.MAX_VALUE) {
			eigeneDlPrognGesamtstundenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PROGN_GESAMTSTUNDEN);
		}
		return eigeneDlPrognGesamtstundenIndex;
	}
	public long getEigeneDlPrognGesamtstunden() {
		final int index = getEigeneDlPrognGesamtstundenIndex();
		return (long) getDataElement(index);

	}
	public void setEigeneDlPrognGesamtstunden(long eigeneDlPrognGesamtstunden) {
		this.setDataElement(SPALTE_EIGENE_DL_PROGN_GESAMTSTUNDEN, eigeneDlPrognGesamtstunden, false);
	}


	private static int iconKeyIndex = Integer.MAX_VALUE;
	private int getIconKeyIndex() {
		if (iconKeyIndex == Integer.MAX_VALUE) {
			iconKeyIndex = getObjectKeys().indexOf(SPALTE_ICON_KEY);
		}
		return iconKeyIndex;
	}
	/**
	 * A reference cast, so a null element simply comes back as null, unlike the primitive getters.
	 */
	public String getIconKey() {
		final int index = getIconKeyIndex();
		return (String) getDataElement(index);

	}
	public void setIconKey(String iconKey) {
		this.setDataElement(SPALTE_ICON_KEY, iconKey, false);
	}


	private static int laufzeitEndeIndex = Integer.MAX_VALUE;
	private int getLaufzeitEndeIndex() {
		if (laufzeitEndeIndex == Integer.MAX_VALUE) {
			laufzeitEndeIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_ENDE);
		}
		return laufzeitEndeIndex;
	}
	/**
	 * The element is cast to DateUtil, while setLaufzeitEnde takes a java.util.Date; a null
	 * element returns null.
	 */
	public DateUtil getLaufzeitEnde() {
		final int index = getLaufzeitEndeIndex();
		return (DateUtil) getDataElement(index);

	}
	public void setLaufzeitEnde(Date laufzeitEnde) {
		this.setDataElement(SPALTE_LAUFZEIT_ENDE, laufzeitEnde, false);
	}


	private static int laufzeitStartIndex = Integer.MAX_VALUE;
	private int getLaufzeitStartIndex() {
		if (laufzeitStartIndex == Integer.MAX_VALUE) {
			laufzeitStartIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_START);
		}
		return laufzeitStartIndex;
	}
	/**
	 * Same casting as getLaufzeitEnde, applied to the start column.
	 */
	public DateUtil getLaufzeitStart() {
		final int index = getLaufzeitStartIndex();
		return (DateUtil) getDataElement(index);

	}
	public void setLaufzeitStart(Date laufzeitStart) {
		this.setDataElement(SPALTE_LAUFZEIT_START, laufzeitStart, false);
	}


	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	/**
	 * Overrides the inherited getName so the name comes from this row's name column; a null
	 * element is returned as null.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);

	}
	public void setName(String name) {
		this.setDataElement(SPALTE_NAME, name, false);
	}


	private static int statusberichtArbeitspaketIdIndex = Integer.MAX_VALUE;
	private int getStatusberichtArbeitspaketIdIndex() {
		if (statusberichtArbeitspaketIdIndex == Integer.MAX_VALUE) {
			statusberichtArbeitspaketIdIndex = getObjectKeys().indexOf(SPALTE_STATUSBERICHT_ARBEITSPAKET_ID);
		}
		return statusberichtArbeitspaketIdIndex;
	}

	/**
	 * Subclasses must implement this check for the statusbericht_arbeitspaket_id reference, as
	 * they do for the other three id columns.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStatusberichtArbeitspaketId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Null-preserving lookup of the referenced object through getObject, like the three
	 * apzuordnung reference getters.
	 */
	protected PersistentEMPSObject getStatusberichtArbeitspaketId() {
		final int index = getStatusberichtArbeitspaketIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * A null argument clears the reference; otherwise the object's id is written with the same
	 * true flag as the other reference setters.
	 */
	protected void setStatusberichtArbeitspaketId(PersistentEMPSObject newObj) {
		if (newObj == null ) {
			this.setDataElement(SPALTE_STATUSBERICHT_ARBEITSPAKET_ID, null, true);
		}
		else {
			this.setDataElement(SPALTE_STATUSBERICHT_ARBEITSPAKET_ID, newObj.getId(), true);
		}
	}



}
