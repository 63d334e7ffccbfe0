/*
 * Gives typed access to one row of the statusbericht_arbeitspaket table and walks the rows that
 * depend on it when a deletion is checked. Each column has three parts: a static cached position
 * in getObjectKeys(), a getter that reads getDataElement at that position and casts the value, and
 * a setter that writes by column name through setDataElement. The cached positions are static, so
 * all instances share them, and each is looked up only on first use. Reference columns hold a Long
 * id. Getters turn that id into an object with getObject, and setters store the object's getId().
 * checkDeletion collects dependent statusbericht_ap_zuordnung rows into the result tree before
 * handing over to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class StatusberichtArbeitspaketBean extends PersistentAdmileoObject implements StatusberichtArbeitspaketBeanConstants {
	/**
	 * Adds a child entry under currentObjectEntry for each dependent statusbericht_ap_zuordnung
	 * row and recurses into it. It then calls the superclass check. If the async operation is
	 * already cancelled, it returns at once, so neither the dependents nor the superclass check
	 * run.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		if(this.getAsync().isCancelled()) {
			return;
		}
		// Each dependent table gets its own RecursiveAction in this list. Here there is a single
		// one, for statusbericht_ap_zuordnung.
		final List<RecursiveAction> actions = new ArrayList<>();
		//StatusberichtApZuordnung

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				// Loads, all at once, the statusbericht_ap_zuordnung rows that getDependancy
				// reports for the statusbericht_arbeitspaket_id column. The cast below assumes
				// each of them is a StatusberichtApZuordnungBean.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_ap_zuordnung"), getDependancy(getTypeForTable("statusbericht_ap_zuordnung"), "statusbericht_arbeitspaket_id").getDependencies());
				for (final PersistentAdmileoObject statusbericht_ap_zuordnung : dependedObjects) {
					// Cancellation is checked again before each row, so a cancel during a long
					// loop stops the walk part way.
					if(getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((StatusberichtApZuordnungBean)statusbericht_ap_zuordnung).checkDeletionForColumnStatusberichtArbeitspaketId(currentObjectEntry);
					// The walk descends into a child only when addChild returns true. A child it
					// does not add is neither checked nor walked further.
					if(currentObjectEntry.addChild(child)) {
						statusbericht_ap_zuordnung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// invokeAll returns only after every action has completed. So all dependents are in the
		// tree before the superclass check runs.
		RecursiveAction.invokeAll(actions);
		// The superclass check runs after the dependents and adds whatever checks
		// PersistentAdmileoObject does for this object itself.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Integer.MAX_VALUE means "not yet looked up". For example, if the key list has this column at
	 * position 4, the first call stores 4 and later calls return it without searching. A result of
	 * -1 from indexOf is also stored, because it differs from the marker value.
	 */
	private static int eigeneDlManuellePrognoseIndex = Integer.MAX_VALUE;
	private int getEigeneDlManuellePrognoseIndex() {
		if(eigeneDlManuellePrognoseIndex == Integer.MAX_VALUE) {
			eigeneDlManuellePrognoseIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_MANUELLE_PROGNOSE);
		}
		return eigeneDlManuellePrognoseIndex;
	}

	public boolean getEigeneDlManuellePrognose() {
		final int index = getEigeneDlManuellePrognoseIndex();
		// The cast unboxes the stored value, so a null in this column throws NullPointerException.
		// The long and double getters below behave the same way.
		return (boolean)this.getDataElement(index);
	}

	public void setEigeneDlManuellePrognose(final boolean eigeneDlManuellePrognose) {
		// Setters address the column by name, not by the cached position, so writes do not depend
		// on the index cache.
		this.setDataElement(SPALTE_EIGENE_DL_MANUELLE_PROGNOSE, eigeneDlManuellePrognose);
	}
	private static int eigeneDlPrognGesamtstundenIndex = Integer.MAX_VALUE;
	private int getEigeneDlPrognGesamtstundenIndex() {
		if(eigeneDlPrognGesamtstundenIndex == Integer.MAX_VALUE) {
			eigeneDlPrognGesamtstundenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PROGN_GESAMTSTUNDEN);
		}
		return eigeneDlPrognGesamtstundenIndex;
	}

	public long getEigeneDlPrognGesamtstunden() {
		final int index = getEigeneDlPrognGesamtstundenIndex();
		return (long)this.getDataElement(index);
	}

	public void setEigeneDlPrognGesamtstunden(final long eigeneDlPrognGesamtstunden) {
		this.setDataElement(SPALTE_EIGENE_DL_PROGN_GESAMTSTUNDEN, eigeneDlPrognGesamtstunden);
	}
	private static int eigeneDlIststundenIndex = Integer.MAX_VALUE;
	private int getEigeneDlIststundenIndex() {
		if(eigeneDlIststundenIndex == Integer.MAX_VALUE) {
			eigeneDlIststundenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_ISTSTUNDEN);
		}
		return eigeneDlIststundenIndex;
	}

	public long getEigeneDlIststunden() {
		final int index = getEigeneDlIststundenIndex();
		return (long)this.getDataElement(index);
	}

	public void setEigeneDlIststunden(final long eigeneDlIststunden) {
		this.setDataElement(SPALTE_EIGENE_DL_ISTSTUNDEN, eigeneDlIststunden);
	}
	private static int eigeneDlPlanstundenIndex = Integer.MAX_VALUE;
	private int getEigeneDlPlanstundenIndex() {
		if(eigeneDlPlanstundenIndex == Integer.MAX_VALUE) {
			eigeneDlPlanstundenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PLANSTUNDEN);
		}
		return eigeneDlPlanstundenIndex;
	}

	public long getEigeneDlPlanstunden() {
		final int index = getEigeneDlPlanstundenIndex();
		return (long)this.getDataElement(index);
	}

	public void setEigeneDlPlanstunden(final long eigeneDlPlanstunden) {
		this.setDataElement(SPALTE_EIGENE_DL_PLANSTUNDEN, eigeneDlPlanstunden);
	}
	private static int eigeneDlPrognGesamtkostenIndex = Integer.MAX_VALUE;
	private int getEigeneDlPrognGesamtkostenIndex() {
		if(eigeneDlPrognGesamtkostenIndex == Integer.MAX_VALUE) {
			eigeneDlPrognGesamtkostenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PROGN_GESAMTKOSTEN);
		}
		return eigeneDlPrognGesamtkostenIndex;
	}

	public double getEigeneDlPrognGesamtkosten() {
		final int index = getEigeneDlPrognGesamtkostenIndex();
		return (double)this.getDataElement(index);
	}

	public void setEigeneDlPrognGesamtkosten(final double eigeneDlPrognGesamtkosten) {
		this.setDataElement(SPALTE_EIGENE_DL_PROGN_GESAMTKOSTEN, eigeneDlPrognGesamtkosten);
	}
	private static int eigeneDlIstkostenIndex = Integer.MAX_VALUE;
	private int getEigeneDlIstkostenIndex() {
		if(eigeneDlIstkostenIndex == Integer.MAX_VALUE) {
			eigeneDlIstkostenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_ISTKOSTEN);
		}
		return eigeneDlIstkostenIndex;
	}

	public double getEigeneDlIstkosten() {
		final int index = getEigeneDlIstkostenIndex();
		return (double)this.getDataElement(index);
	}

	public void setEigeneDlIstkosten(final double eigeneDlIstkosten) {
		this.setDataElement(SPALTE_EIGENE_DL_ISTKOSTEN, eigeneDlIstkosten);
	}
	private static int eigeneDlPlankostenIndex = Integer.MAX_VALUE;
	private int getEigeneDlPlankostenIndex() {
		if(eigeneDlPlankostenIndex == Integer.MAX_VALUE) {
			eigeneDlPlankostenIndex = getObjectKeys().indexOf(SPALTE_EIGENE_DL_PLANKOSTEN);
		}
		return eigeneDlPlankostenIndex;
	}

	public double getEigeneDlPlankosten() {
		final int index = getEigeneDlPlankostenIndex();
		return (double)this.getDataElement(index);
	}

	public void setEigeneDlPlankosten(final double eigeneDlPlankosten) {
		this.setDataElement(SPALTE_EIGENE_DL_PLANKOSTEN, eigeneDlPlankosten);
	}
	private static int laufzeitEndeIndex = Integer.MAX_VALUE;
	private int getLaufzeitEndeIndex() {
		if(laufzeitEndeIndex == Integer.MAX_VALUE) {
			laufzeitEndeIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_ENDE);
		}
		return laufzeitEndeIndex;
	}

	/**
	 * Reads back a DateUtil, whereas the setter takes a java.util.Date. The stored element must
	 * therefore be a DateUtil by the time it is read, or the cast fails.
	 */
	public DateUtil getLaufzeitEnde() {
		final int index = getLaufzeitEndeIndex();
		return (DateUtil)this.getDataElement(index);
	}

	public void setLaufzeitEnde(final Date laufzeitEnde) {
		this.setDataElement(SPALTE_LAUFZEIT_ENDE, laufzeitEnde);
	}
	private static int laufzeitStartIndex = Integer.MAX_VALUE;
	private int getLaufzeitStartIndex() {
		if(laufzeitStartIndex == Integer.MAX_VALUE) {
			laufzeitStartIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_START);
		}
		return laufzeitStartIndex;
	}

	public DateUtil getLaufzeitStart() {
		final int index = getLaufzeitStartIndex();
		return (DateUtil)this.getDataElement(index);
	}

	public void setLaufzeitStart(final Date laufzeitStart) {
		this.setDataElement(SPALTE_LAUFZEIT_START, laufzeitStart);
	}
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	/**
	 * Overrides the superclass getName with the value of this row's name column.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String)this.getDataElement(index);
	}

	public void setName(final String name) {
		this.setDataElement(SPALTE_NAME, name);
	}
	private static int iconKeyIndex = Integer.MAX_VALUE;
	private int getIconKeyIndex() {
		if(iconKeyIndex == Integer.MAX_VALUE) {
			iconKeyIndex = getObjectKeys().indexOf(SPALTE_ICON_KEY);
		}
		return iconKeyIndex;
	}

	public String getIconKey() {
		final int index = getIconKeyIndex();
		return (String)this.getDataElement(index);
	}

	public void setIconKey(final String iconKey) {
		this.setDataElement(SPALTE_ICON_KEY, iconKey);
	}
	private static int nummerFullIndex = Integer.MAX_VALUE;
	private int getNummerFullIndex() {
		if(nummerFullIndex == Integer.MAX_VALUE) {
			nummerFullIndex = getObjectKeys().indexOf(SPALTE_NUMMER_FULL);
		}
		return nummerFullIndex;
	}

	public String getNummerFull() {
		final int index = getNummerFullIndex();
		return (String)this.getDataElement(index);
	}

	public void setNummerFull(final String nummerFull) {
		this.setDataElement(SPALTE_NUMMER_FULL, nummerFull);
	}
	private static int nummerIndex = Integer.MAX_VALUE;
	private int getNummerIndex() {
		if(nummerIndex == Integer.MAX_VALUE) {
			nummerIndex = getObjectKeys().indexOf(SPALTE_NUMMER);
		}
		return nummerIndex;
	}

	public String getNummer() {
		final int index = getNummerIndex();
		return (String)this.getDataElement(index);
	}

	public void setNummer(final String nummer) {
		this.setDataElement(SPALTE_NUMMER, nummer);
	}
	private static int arbeitspaketIdIndex = Integer.MAX_VALUE;
	private int getArbeitspaketIdIndex() {
		if(arbeitspaketIdIndex == Integer.MAX_VALUE) {
			arbeitspaketIdIndex = getObjectKeys().indexOf(SPALTE_ARBEITSPAKET_ID);
		}
		return arbeitspaketIdIndex;
	}

	/**
	 * Subclasses build the deletion-check entry for the case where this row refers to a parent
	 * through arbeitspaket_id.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry);

	/**
	 * The column holds a Long id, not an object. A null id yields null without calling getObject.
	 * Otherwise getObject resolves the id to the referenced object.
	 */
	protected PersistentEMPSObject getArbeitspaketId() {
		final int index = getArbeitspaketIdIndex();
		final Long id = (Long)this.getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Storing null clears the reference. Otherwise only the object's id is written, not the
	 * object.
	 */
	protected void setArbeitspaketId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			this.setDataElement(SPALTE_ARBEITSPAKET_ID, null);
		} else {
			this.setDataElement(SPALTE_ARBEITSPAKET_ID, newObj.getId());
		}
	}
	private static int statusberichtProjektelementIdIndex = Integer.MAX_VALUE;
	private int getStatusberichtProjektelementIdIndex() {
		if(statusberichtProjektelementIdIndex == Integer.MAX_VALUE) {
			statusberichtProjektelementIdIndex = getObjectKeys().indexOf(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID);
		}
		return statusberichtProjektelementIdIndex;
	}

	/**
	 * Subclasses build the deletion-check entry for a reference through
	 * statusbericht_projektelement_id, the same way as for arbeitspaket_id above.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnStatusberichtProjektelementId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry);

	/**
	 * Resolves the stored Long id with getObject, and returns null when the column is null.
	 */
	protected PersistentEMPSObject getStatusberichtProjektelementId() {
		final int index = getStatusberichtProjektelementIdIndex();
		final Long id = (Long)this.getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Writes null or the id of newObj into statusbericht_projektelement_id.
	 */
	protected void setStatusberichtProjektelementId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			this.setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, null);
		} else {
			this.setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, newObj.getId());
		}
	}

}
