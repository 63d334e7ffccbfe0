/*
 * Maps one row of the angebotskalkulationsposition table onto typed getters and setters over the
 * inherited data-element storage, and walks the dependent angebotskalkulationsposition_person rows
 * when a deletion is checked. Each column has a static cached position, found once through
 * getObjectKeys and then used by getDataElement, while setters write by column name through
 * setDataElement. Reference columns store a Long id and resolve it with getObject. Value columns
 * are cast straight to String, Integer or Double. Concrete subclasses must supply the per-column
 * deletion checks that the abstract methods declare.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Diese Klasse ist eine abstrakte Bean für die Tabelle
 * angebotskalkulationsposition.
 * 
 */
public abstract class AngebotskalkulationspositionBean extends PersistentAdmileoObject implements AngebotskalkulationspositionBeanConstants {

	/**
	 * Dependent person rows are checked first, and only after that scan has finished is the same
	 * entry handed to the superclass check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A run that is already cancelled returns before anything is collected, and the superclass
		// check is skipped as well.
		if (getAsync().isCancelled())
			return;

		List<RecursiveAction> actions = new ArrayList<>();

		// The list holds a single action, and wrapping the scan in a RecursiveAction lets
		// invokeAll below run it as a fork/join task.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup and all child checks run as one block handed to withoutAnyFlag().run,
				// so whatever setting that runner applies covers the whole scan.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Pruefe alle abhaengigen Objekte der Tabelle angebotskalkulationsposition_person
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(AngebotskalkulationspositionPersonBean.TABLE_NAME), getDependancy(
							getTypeForTable(AngebotskalkulationspositionPersonBean.TABLE_NAME), AngebotskalkulationspositionPersonBean.SPALTE_ANGEBOTSKALKULATIONSPOSITION_ID).getDependencies());
					for (PersistentAdmileoObject angebotskalkulationsposition_person : dependedObjects) {
						// Cancellation is checked once per child. The return leaves only this
						// lambda, so the remaining children are skipped but invokeAll and the
						// superclass check below still run.
						if (getAsync().isCancelled())
							return;

						// Each dependent row builds its own entry for the column that points back
						// here, with the current entry as its parent. The cast requires every
						// element of the list to be an AngebotskalkulationspositionPersonBean.
						de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child =((AngebotskalkulationspositionPersonBean)angebotskalkulationsposition_person).checkDeletionForColumnAngebotskalkulationspositionId(currentObjectEntry);
						// The check descends into the row's own dependents only when addChild
						// accepts the entry. A false result leaves that child's dependents
						// unexamined.
						if (currentObjectEntry.addChild(child)) {
							angebotskalkulationsposition_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll runs the collected action and waits for it to finish, so the child entries are
		// complete before the superclass check. An exception thrown inside the action is rethrown
		// here.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Cached position of angebotskalkulation_id within getObjectKeys, where Integer.MAX_VALUE
	 * means it has not been looked up yet. Because the field is static, one value is shared by
	 * every instance, which holds only while all of them list their keys in the same order.
	 */
	private static int angebotskalkulationIdIndex = Integer.MAX_VALUE;
	private int getAngebotskalkulationIdIndex()
	{
		if (angebotskalkulationIdIndex == Integer.MAX_VALUE) {
			// The first call stores the result of indexOf. For example, if the column is fourth in
			// the key list, it stores 3, and later calls return 3 without searching. A missing
			// column yields -1, which is cached too because it differs from the sentinel.
			angebotskalkulationIdIndex = getObjectKeys().indexOf(SPALTE_ANGEBOTSKALKULATION_ID);
		}
		return angebotskalkulationIdIndex;
	}

	/**
	 * Subclasses implement this to build the deletion-check entry for the angebotskalkulation_id
	 * reference under the given parent entry.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAngebotskalkulationId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	/**
	 * A null stored id yields null. Any other id is resolved to an object through getObject.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAngebotskalkulationId()
	{
		int index = getAngebotskalkulationIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the id of the given object, or null to clear the reference. Reference columns
	 * pass true as the third argument to setDataElement, whereas plain value columns pass false.
	 */
	protected void setAngebotskalkulationId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement(SPALTE_ANGEBOTSKALKULATION_ID, null, true);
		}
		else {
			setDataElement(SPALTE_ANGEBOTSKALKULATION_ID, newObj.getId(), true);
		}
	}

	private static int angebotskalkulationsstrukturelementIdIndex = Integer.MAX_VALUE;
	private int getAngebotskalkulationsstrukturelementIdIndex()
	{
		if (angebotskalkulationsstrukturelementIdIndex == Integer.MAX_VALUE) {
			angebotskalkulationsstrukturelementIdIndex = getObjectKeys().indexOf(SPALTE_ANGEBOTSKALKULATIONSSTRUKTURELEMENT_ID);
		}
		return angebotskalkulationsstrukturelementIdIndex;
	}

	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAngebotskalkulationsstrukturelementId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAngebotskalkulationsstrukturelementId()
	{
		int index = getAngebotskalkulationsstrukturelementIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAngebotskalkulationsstrukturelementId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement(SPALTE_ANGEBOTSKALKULATIONSSTRUKTURELEMENT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_ANGEBOTSKALKULATIONSSTRUKTURELEMENT_ID, newObj.getId(), true);
		}
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex()
	{
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	 /**
	  * Overrides an inherited getBeschreibung, so callers holding the base type read this column.
	  */
	 @Override
	public String getBeschreibung()
	{
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung)
	{
		// Setters address the column by name instead of by cached position, so they do not depend
		// on the index cache being filled.
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int dauerIndex = Integer.MAX_VALUE;
	private int getDauerIndex()
	{
		if (dauerIndex == Integer.MAX_VALUE) {
			dauerIndex = getObjectKeys().indexOf(SPALTE_DAUER);
		}
		return dauerIndex;
	}

	/**
	 * The stored element is cast to Integer, so it must hold an Integer or null. Any other type
	 * raises a ClassCastException here.
	 */
	public java.lang.Integer getDauer()
	{
		int index = getDauerIndex();
		return (java.lang.Integer) getDataElement(index);
	}

	public void setDauer(java.lang.Integer dauer)
	{
		setDataElement(SPALTE_DAUER, dauer, false);
	}

	private static int einheitIndex = Integer.MAX_VALUE;
	private int getEinheitIndex()
	{
		if (einheitIndex == Integer.MAX_VALUE) {
			einheitIndex = getObjectKeys().indexOf(SPALTE_EINHEIT);
		}
		return einheitIndex;
	}

	public String getEinheit()
	{
		int index = getEinheitIndex();
		return (String) getDataElement(index);
	}

	public void setEinheit(String einheit)
	{
		setDataElement(SPALTE_EINHEIT, einheit, false);
	}

	private static int einzelRabattIndex = Integer.MAX_VALUE;
	private int getEinzelRabattIndex()
	{
		if (einzelRabattIndex == Integer.MAX_VALUE) {
			einzelRabattIndex = getObjectKeys().indexOf(SPALTE_EINZEL_RABATT);
		}
		return einzelRabattIndex;
	}

	/**
	 * Double columns are read the same way, and a null element comes back as null rather than 0.0.
	 */
	public java.lang.Double getEinzelRabatt()
	{
		int index = getEinzelRabattIndex();
		return (java.lang.Double) getDataElement(index);
	}

	public void setEinzelRabatt(java.lang.Double einzelRabatt)
	{
		setDataElement(SPALTE_EINZEL_RABATT, einzelRabatt, false);
	}

	private static int einzelVerkaufspreisExternIndex = Integer.MAX_VALUE;
	private int getEinzelVerkaufspreisExternIndex()
	{
		if (einzelVerkaufspreisExternIndex == Integer.MAX_VALUE) {
			einzelVerkaufspreisExternIndex = getObjectKeys().indexOf(SPALTE_EINZEL_VERKAUFSPREIS_EXTERN);
		}
		return einzelVerkaufspreisExternIndex;
	}

	public java.lang.Double getEinzelVerkaufspreisExtern()
	{
		int index = getEinzelVerkaufspreisExternIndex();
		return (java.lang.Double) getDataElement(index);
	}

	public void setEinzelVerkaufspreisExtern(java.lang.Double einzelVerkaufspreisExtern)
	{
		setDataElement(SPALTE_EINZEL_VERKAUFSPREIS_EXTERN, einzelVerkaufspreisExtern, false);
	}

	private static int herstellkostenIndex = Integer.MAX_VALUE;
	private int getHerstellkostenIndex()
	{
		if (herstellkostenIndex == Integer.MAX_VALUE) {
			herstellkostenIndex = getObjectKeys().indexOf(SPALTE_HERSTELLKOSTEN);
		}
		return herstellkostenIndex;
	}

	public java.lang.Double getHerstellkosten()
	{
		int index = getHerstellkostenIndex();
		return (java.lang.Double) getDataElement(index);
	}

	public void setHerstellkosten(java.lang.Double herstellkosten)
	{
		setDataElement(SPALTE_HERSTELLKOSTEN, herstellkosten, false);
	}

	private static int mengeIndex = Integer.MAX_VALUE;
	private int getMengeIndex()
	{
		if (mengeIndex == Integer.MAX_VALUE) {
			mengeIndex = getObjectKeys().indexOf(SPALTE_MENGE);
		}
		return mengeIndex;
	}

	public java.lang.Double getMenge()
	{
		int index = getMengeIndex();
		return (java.lang.Double) getDataElement(index);
	}

	public void setMenge(java.lang.Double menge)
	{
		setDataElement(SPALTE_MENGE, menge, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex()
	{
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	 /**
	  * Overrides an inherited getName, so the name column answers for the base type's name.
	  */
	 @Override
	public String getName()
	{
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name)
	{
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int preisIndex = Integer.MAX_VALUE;
	private int getPreisIndex()
	{
		if (preisIndex == Integer.MAX_VALUE) {
			preisIndex = getObjectKeys().indexOf(SPALTE_PREIS);
		}
		return preisIndex;
	}

	public java.lang.Double getPreis()
	{
		int index = getPreisIndex();
		return (java.lang.Double) getDataElement(index);
	}

	public void setPreis(java.lang.Double preis)
	{
		setDataElement(SPALTE_PREIS, preis, false);
	}

	private static int produktIdIndex = Integer.MAX_VALUE;
	private int getProduktIdIndex()
	{
		if (produktIdIndex == Integer.MAX_VALUE) {
			produktIdIndex = getObjectKeys().indexOf(SPALTE_PRODUKT_ID);
		}
		return produktIdIndex;
	}

	/**
	 * As with the other reference columns, subclasses supply the deletion-check entry for
	 * produkt_id.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnProduktId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	protected de.belnevex.emps.server.base.PersistentEMPSObject getProduktId()
	{
		int index = getProduktIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setProduktId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement(SPALTE_PRODUKT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PRODUKT_ID, newObj.getId(), true);
		}
	}

	private static int sprachenIdIndex = Integer.MAX_VALUE;
	private int getSprachenIdIndex()
	{
		if (sprachenIdIndex == Integer.MAX_VALUE) {
			sprachenIdIndex = getObjectKeys().indexOf(SPALTE_SPRACHEN_ID);
		}
		return sprachenIdIndex;
	}

	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnSprachenId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	protected de.belnevex.emps.server.base.PersistentEMPSObject getSprachenId()
	{
		int index = getSprachenIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setSprachenId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement(SPALTE_SPRACHEN_ID, null, true);
		}
		else {
			setDataElement(SPALTE_SPRACHEN_ID, newObj.getId(), true);
		}
	}

	private static int umsatzsteuerIndex = Integer.MAX_VALUE;
	private int getUmsatzsteuerIndex()
	{
		if (umsatzsteuerIndex == Integer.MAX_VALUE) {
			umsatzsteuerIndex = getObjectKeys().indexOf(SPALTE_UMSATZSTEUER);
		}
		return umsatzsteuerIndex;
	}

	public java.lang.Double getUmsatzsteuer()
	{
		int index = getUmsatzsteuerIndex();
		return (java.lang.Double) getDataElement(index);
	}

	public void setUmsatzsteuer(java.lang.Double umsatzsteuer)
	{
		setDataElement(SPALTE_UMSATZSTEUER, umsatzsteuer, false);
	}

	private static int zielGewinnProzentIndex = Integer.MAX_VALUE;
	private int getZielGewinnProzentIndex()
	{
		if (zielGewinnProzentIndex == Integer.MAX_VALUE) {
			zielGewinnProzentIndex = getObjectKeys().indexOf(SPALTE_ZIEL_GEWINN_PROZENT);
		}
		return zielGewinnProzentIndex;
	}

	public java.lang.Double getZielGewinnProzent()
	{
		int index = getZielGewinnProzentIndex();
		return (java.lang.Double) getDataElement(index);
	}

	public void setZielGewinnProzent(java.lang.Double zielGewinnProzent)
	{
		setDataElement(SPALTE_ZIEL_GEWINN_PROZENT, zielGewinnProzent, false);
	}

}
