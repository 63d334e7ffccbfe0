/*
 * Gives typed access to one row of the statusbericht_ap_zuordnung table, held in a
 * PersistentAdmileoObject. Each column has a lazily cached position in getObjectKeys(), a getter
 * that reads the data element at that position and casts it, and a setter that writes by column
 * name through setDataElement. Four columns hold ids of other objects: their getters turn the
 * stored Long back into an object with getObject, and their setters store that object's id.
 * Deletion checks for those four columns are left to subclasses. The cached positions are static,
 * so every instance shares them once the first lookup has run.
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

/**
 * Abstract because the four checkDeletionForColumn methods must come from a concrete subclass.
 */
public abstract class StatusberichtApZuordnungBean extends PersistentAdmileoObject implements StatusberichtApZuordnungBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returns at once when the asynchronous job has been cancelled, so the superclass check
		// below is skipped as well.
		if(getAsync().isCancelled()){ return; }
		
		List<RecursiveAction> actions = new ArrayList<>();
		
		RecursiveAction.invokeAll(actions);
		
		// Runs after invokeAll, which blocks until every action in the list has finished, so this
		// class's actions always complete before the superclass check.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Static position of this column in getObjectKeys(), shared by all instances;
	 * Integer.MAX_VALUE marks it as not yet looked up. The same pattern repeats for every column
	 * below.
	 */
	private static int eigeneDlManuellePrognoseIndex = Integer.MAX_VALUE;

	private int getEigeneDlManuellePrognoseIndex() {
		// Looks the position up only on first use. If the key is absent, indexOf gives -1, which
		// differs from the marker, so it is cached too and never looked up again.
		if (eigeneDlManuellePrognoseIndex == Integer.MAX_VALUE)
			eigeneDlManuellePrognoseIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_MANUELLE_PROGNOSE);

		return eigeneDlManuellePrognoseIndex;
	}

	public boolean getEigeneDlManuellePrognose() {
		int index = getEigeneDlManuellePrognoseIndex();
		// The cast unboxes the stored object, so a null element throws a NullPointerException
		// instead of returning false.
		return (boolean) getDataElement(index);
	}

	public void setEigeneDlManuellePrognose(boolean eigeneDlManuellePrognose) {
		// Writes by column name, while the getter reads through the cached position; both reach
		// the same column only if the name is present in getObjectKeys().
		setDataElement(SPALTE_EIGENE_DL_MANUELLE_PROGNOSE, eigeneDlManuellePrognose);
	}

	private static int eigeneDlPrognGesamtstundenIndex = Integer.MAX_VALUE;

	private int getEigeneDlPrognGesamtstundenIndex() {
		if (eigeneDlPrognGesamtstundenIndex == Integer.MAX_VALUE)
			eigeneDlPrognGesamtstundenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PROGN_GESAMTSTUNDEN);

		return eigeneDlPrognGesamtstundenIndex;
	}

	public long getEigeneDlPrognGesamtstunden() {
		int index = getEigeneDlPrognGesamtstundenIndex();
		// Unboxes to long, so the stored element must be non-null and boxed as a Long, or the cast
		// throws.
		return (long) getDataElement(index);
	}

	public void setEigeneDlPrognGesamtstunden(long eigeneDlPrognGesamtstunden) {
		setDataElement(SPALTE_EIGENE_DL_PROGN_GESAMTSTUNDEN, eigeneDlPrognGesamtstunden);
	}

	private static int eigeneDlIststundenIndex = Integer.MAX_VALUE;

	private int getEigeneDlIststundenIndex() {
		if (eigeneDlIststundenIndex == Integer.MAX_VALUE)
			eigeneDlIststundenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_ISTSTUNDEN);

		return eigeneDlIststundenIndex;
	}

	public long getEigeneDlIststunden() {
		int index = getEigeneDlIststundenIndex();
		return (long) getDataElement(index);
	}

	public void setEigeneDlIststunden(long eigeneDlIststunden) {
		setDataElement(SPALTE_EIGENE_DL_ISTSTUNDEN, eigeneDlIststunden);
	}

	private static int eigeneDlPlanstundenIndex = Integer.MAX_VALUE;

	private int getEigeneDlPlanstundenIndex() {
		if (eigeneDlPlanstundenIndex == Integer.MAX_VALUE)
			eigeneDlPlanstundenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PLANSTUNDEN);

		return eigeneDlPlanstundenIndex;
	}

	public long getEigeneDlPlanstunden() {
		int index = getEigeneDlPlanstundenIndex();
		return (long) getDataElement(index);
	}

	public void setEigeneDlPlanstunden(long eigeneDlPlanstunden) {
		setDataElement(SPALTE_EIGENE_DL_PLANSTUNDEN, eigeneDlPlanstunden);
	}

	/**
	 * Cost columns follow the same pattern as the hour columns above but are read and written as
	 * double.
	 */
	private static int eigeneDlPrognGesamtkostenIndex = Integer.MAX_VALUE;

	private int getEigeneDlPrognGesamtkostenIndex() {
		if (eigeneDlPrognGesamtkostenIndex == Integer.MAX_VALUE)
			eigeneDlPrognGesamtkostenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PROGN_GESAMTKOSTEN);

		return eigeneDlPrognGesamtkostenIndex;
	}

	public double getEigeneDlPrognGesamtkosten() {
		int index = getEigeneDlPrognGesamtkostenIndex();
		// Unboxes to double; a stored Long or a null element makes the cast throw.
		return (double) getDataElement(index);
	}

	public void setEigeneDlPrognGesamtkosten(double eigeneDlPrognGesamtkosten) {
		setDataElement(SPALTE_EIGENE_DL_PROGN_GESAMTKOSTEN, eigeneDlPrognGesamtkosten);
	}

	private static int eigeneDlIstkostenIndex = Integer.MAX_VALUE;

	private int getEigeneDlIstkostenIndex() {
		if (eigeneDlIstkostenIndex == Integer.MAX_VALUE)
			eigeneDlIstkostenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_ISTKOSTEN);

		return eigeneDlIstkostenIndex;
	}

	public double getEigeneDlIstkosten() {
		int index = getEigeneDlIstkostenIndex();
		return (double) getDataElement(index);
	}

	public void setEigeneDlIstkosten(double eigeneDlIstkosten) {
		setDataElement(SPALTE_EIGENE_DL_ISTKOSTEN, eigeneDlIstkosten);
	}

	private static int eigeneDlPlankostenIndex = Integer.MAX_VALUE;

	private int getEigeneDlPlankostenIndex() {
		if (eigeneDlPlankostenIndex == Integer.MAX_VALUE)
			eigeneDlPlankostenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PLANKOSTEN);

		return eigeneDlPlankostenIndex;
	}

	public double getEigeneDlPlankosten() {
		int index = getEigeneDlPlankostenIndex();
		return (double) getDataElement(index);
	}

	public void setEigeneDlPlankosten(double eigeneDlPlankosten) {
		setDataElement(SPALTE_EIGENE_DL_PLANKOSTEN, eigeneDlPlankosten);
	}

	/**
	 * The two date columns below are written as a Date and read back with a cast to DateUtil.
	 */
	private static int laufzeitEndeIndex = Integer.MAX_VALUE;

	private int getLaufzeitEndeIndex() {
		if (laufzeitEndeIndex == Integer.MAX_VALUE)
			laufzeitEndeIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_ENDE);

		return laufzeitEndeIndex;
	}

	public DateUtil getLaufzeitEnde() {
		int index = getLaufzeitEndeIndex();
		// Returns whatever object sits at the position, cast to DateUtil; a null element is
		// returned as null.
		return (DateUtil) getDataElement(index);
	}

	public void setLaufzeitEnde(Date laufzeitEnde) {
		setDataElement(SPALTE_LAUFZEIT_ENDE, laufzeitEnde);
	}

	private static int laufzeitStartIndex = Integer.MAX_VALUE;

	private int getLaufzeitStartIndex() {
		if (laufzeitStartIndex == Integer.MAX_VALUE)
			laufzeitStartIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_START);

		return laufzeitStartIndex;
	}

	public DateUtil getLaufzeitStart() {
		int index = getLaufzeitStartIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setLaufzeitStart(Date laufzeitStart) {
		setDataElement(SPALTE_LAUFZEIT_START, laufzeitStart);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE)
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);

		return nameIndex;
	}

	/**
	 * Overrides the superclass name with the value of the name column, which may be null.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name);
	}

	/**
	 * The icon key is stored as a plain string, like the name.
	 */
	private static int iconKeyIndex = Integer.MAX_VALUE;

	private int getIconKeyIndex() {
		if (iconKeyIndex == Integer.MAX_VALUE)
			iconKeyIndex = getObjectKeys().indexOf(SPALTE_ICON_KEY);

		return iconKeyIndex;
	}

	public String getIconKey() {
		int index = getIconKeyIndex();
		return (String) getDataElement(index);
	}

	public void setIconKey(String iconKey) {
		setDataElement(SPALTE_ICON_KEY, iconKey);
	}

	/**
	 * From here on, each column stores the id of a referenced object, not the object itself.
	 */
	private static int apzuordnungTeamIdIndex = Integer.MAX_VALUE;

	private int getApzuordnungTeamIdIndex() {
		if (apzuordnungTeamIdIndex == Integer.MAX_VALUE)
			apzuordnungTeamIdIndex = getObjectKeys().indexOf(SPALTE_APZUORDNUNG_TEAM_ID);

		return apzuordnungTeamIdIndex;
	}

	/**
	 * Left to the subclass; it gets the current result entry and returns an entry for this team
	 * column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry deletionCheckResultEntry);

	protected PersistentEMPSObject getApzuordnungTeamId() {
		int index = getApzuordnungTeamIdIndex();
		// A null id means no team is set and yields null without calling getObject.
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setApzuordnungTeamId(PersistentEMPSObject newObj) {
		// Null clears the column; otherwise only newObj.getId() is stored, so the reference is
		// resolved again through getObject on each read.
		if (newObj == null)
			setDataElement(SPALTE_APZUORDNUNG_TEAM_ID, null);
		else
			setDataElement(SPALTE_APZUORDNUNG_TEAM_ID, newObj.getId());
	}

	/**
	 * Skills reference, handled exactly like the team reference above.
	 */
	private static int apzuordnungSkillsIdIndex = Integer.MAX_VALUE;

	private int getApzuordnungSkillsIdIndex() {
		if (apzuordnungSkillsIdIndex == Integer.MAX_VALUE)
			apzuordnungSkillsIdIndex = getObjectKeys().indexOf(SPALTE_APZUORDNUNG_SKILLS_ID);

		return apzuordnungSkillsIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungSkillsId(DeletionCheckResultEntry deletionCheckResultEntry);

	protected PersistentEMPSObject getApzuordnungSkillsId() {
		int index = getApzuordnungSkillsIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null; otherwise getObject resolves the Long.
		return id != null ? getObject(id) : null;
	}

	protected void setApzuordnungSkillsId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement(SPALTE_APZUORDNUNG_SKILLS_ID, null);
		else
			setDataElement(SPALTE_APZUORDNUNG_SKILLS_ID, newObj.getId());
	}

	/**
	 * Person reference, same id-based storage and lookup.
	 */
	private static int apzuordnungPersonIdIndex = Integer.MAX_VALUE;

	private int getApzuordnungPersonIdIndex() {
		if (apzuordnungPersonIdIndex == Integer.MAX_VALUE)
			apzuordnungPersonIdIndex = getObjectKeys().indexOf(SPALTE_APZUORDNUNG_PERSON_ID);

		return apzuordnungPersonIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry deletionCheckResultEntry);

	protected PersistentEMPSObject getApzuordnungPersonId() {
		int index = getApzuordnungPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores null or the id, never the object.
	 */
	protected void setApzuordnungPersonId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement(SPALTE_APZUORDNUNG_PERSON_ID, null);
		else
			setDataElement(SPALTE_APZUORDNUNG_PERSON_ID, newObj.getId());
	}

	/**
	 * Reference to the status report work package, stored as its id.
	 */
	private static int statusberichtArbeitspaketIdIndex = Integer.MAX_VALUE;

	private int getStatusberichtArbeitspaketIdIndex() {
		if (statusberichtArbeitspaketIdIndex == Integer.MAX_VALUE)
			statusberichtArbeitspaketIdIndex = getObjectKeys().indexOf(SPALTE_STATUSBERICHT_ARBEITSPAKET_ID);

		return statusberichtArbeitspaketIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStatusberichtArbeitspaketId(DeletionCheckResultEntry deletionCheckResultEntry);

	protected PersistentEMPSObject getStatusberichtArbeitspaketId() {
		int index = getStatusberichtArbeitspaketIdIndex();
		Long id = (Long) getDataElement(index);
		// Resolves the stored id only when it is non-null.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Null clears the column; otherwise only the id is kept.
	 */
	protected void setStatusberichtArbeitspaketId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement(SPALTE_STATUSBERICHT_ARBEITSPAKET_ID, null);
		else
			setDataElement(SPALTE_STATUSBERICHT_ARBEITSPAKET_ID, newObj.getId());
	}

}
