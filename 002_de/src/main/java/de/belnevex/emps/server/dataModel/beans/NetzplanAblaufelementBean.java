/*
 * Maps a netzplan_ablaufelement row: a type, a name, a duration, x and y positions, and references
 * to an arbeitspaket, a netzplan and a zeitmarke held as Long ids. Before deletion it walks the
 * netzplan_anordnungsbeziehung rows linked to this element, once through the start column and once
 * through the target column. Each walk runs in its own RecursiveAction, and invokeAll runs both.
 * For every dependent row, the dependent bean builds a child entry, which is attached to the
 * current entry and, if accepted, checked recursively. Column indexes are cached per class in
 * static fields after the first lookup by name.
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

public abstract class NetzplanAblaufelementBean extends PersistentAdmileoObject implements NetzplanAblaufelementBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// On cancellation, neither the dependent walks nor the superclass check run.
		if (this.getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		// First walk: relations found through the netzplan_ablaufelement_id_startablaufelement
		// column.
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				// The lookup runs inside withoutAnyFlag().run. The lambda's return on cancellation
				// only ends this walk, not the other one.
				NetzplanAblaufelementBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					@SuppressWarnings("unchecked")
					final LazyList<PersistentAdmileoObject> dependedObjects = NetzplanAblaufelementBean.this.getGreedyList(NetzplanAblaufelementBean.this.getTypeForTable("netzplan_anordnungsbeziehung"), NetzplanAblaufelementBean.this.getDependancy(NetzplanAblaufelementBean.this.getTypeForTable("netzplan_anordnungsbeziehung"), "netzplan_ablaufelement_id_startablaufelement").getDependencies());
					for (final PersistentAdmileoObject netzplan_anordnungsbeziehung : dependedObjects) {
						if (NetzplanAblaufelementBean.this.getAsync().isCancelled()) {
							return;
						}
						// The cast requires every dependent row to be a
						// NetzplanAnordnungsbeziehungBean; that bean builds the child entry for
						// the start column.
						final DeletionCheckResultEntry child = ((NetzplanAnordnungsbeziehungBean)netzplan_anordnungsbeziehung).checkDeletionForColumnNetzplanAblaufelementIdStartablaufelement(currentObjectEntry);
						// The walk recurses only when addChild returns true, passing the same pool
						// and the new child as the entry to fill.
						if (currentObjectEntry.addChild(child)) {
							netzplan_anordnungsbeziehung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Second walk: the same table, this time through
		// netzplan_ablaufelement_id_zielablaufelement.
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				NetzplanAblaufelementBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					@SuppressWarnings("unchecked")
					final LazyList<PersistentAdmileoObject> dependedObjects = NetzplanAblaufelementBean.this.getGreedyList(NetzplanAblaufelementBean.this.getTypeForTable("netzplan_anordnungsbeziehung"), NetzplanAblaufelementBean.this.getDependancy(NetzplanAblaufelementBean.this.getTypeForTable("netzplan_anordnungsbeziehung"), "netzplan_ablaufelement_id_zielablaufelement").getDependencies());
					for (final PersistentAdmileoObject netzplan_anordnungsbeziehung : dependedObjects) {
						if (NetzplanAblaufelementBean.this.getAsync().isCancelled()) {
							return;
						}
						// Here the target-column variant builds the child entry.
						final DeletionCheckResultEntry child = ((NetzplanAnordnungsbeziehungBean)netzplan_anordnungsbeziehung).checkDeletionForColumnNetzplanAblaufelementIdZielablaufelement(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							netzplan_anordnungsbeziehung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll runs both walks and waits for both, so super.checkDeletion sees the children
		// from both columns; even after a cancel inside a walk, super still runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int aTypIndex = Integer.MAX_VALUE;

	private int getATypIndex() {
		// Integer.MAX_VALUE means not yet looked up; the first instance to call this stores the
		// position for all instances of the class.
		if (aTypIndex == Integer.MAX_VALUE) {
			aTypIndex = this.getObjectKeys().indexOf(SPALTE_A_TYP);
		}
		return aTypIndex;
	}

	/**
	 * Returns the stored value without converting it to a specific type.
	 */
	public Object getATyp() {
		final int index = this.getATypIndex();
		return this.getDataElement(index);
	}

	/**
	 * The setter takes a String, while getATyp hands back the stored value as a plain Object.
	 */
	public void setATyp(final String aTyp) {
		this.setDataElement(SPALTE_A_TYP, aTyp, false);
	}

	private static int arbeitspaketIdIndex = Integer.MAX_VALUE;

	private int getArbeitspaketIdIndex() {
		if (arbeitspaketIdIndex == Integer.MAX_VALUE) {
			arbeitspaketIdIndex = this.getObjectKeys().indexOf(SPALTE_ARBEITSPAKET_ID);
		}
		return arbeitspaketIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getArbeitspaketId() {
		final int index = this.getArbeitspaketIdIndex();
		final Long id = (Long)this.getDataElement(index);
		// A null id returns null without calling getObject; the netzplan and zeitmarke references
		// follow the same pattern.
		return id != null ? this.getObject(id) : null;
	}

	protected void setArbeitspaketId(final PersistentEMPSObject newObj) {
		// Clearing the reference writes null; otherwise newObj.getId() is written, with true as
		// the third argument as in every reference setter here.
		if (newObj == null) {
			this.setDataElement(SPALTE_ARBEITSPAKET_ID, null, true);
		} else {
			this.setDataElement(SPALTE_ARBEITSPAKET_ID, newObj.getId(), true);
		}
	}

	private static int bezeichnungIndex = Integer.MAX_VALUE;

	private int getBezeichnungIndex() {
		if (bezeichnungIndex == Integer.MAX_VALUE) {
			bezeichnungIndex = this.getObjectKeys().indexOf(SPALTE_BEZEICHNUNG);
		}
		return bezeichnungIndex;
	}

	public String getBezeichnung() {
		final int index = this.getBezeichnungIndex();
		return (String)this.getDataElement(index);
	}

	public void setBezeichnung(final String bezeichnung) {
		this.setDataElement(SPALTE_BEZEICHNUNG, bezeichnung, false);
	}

	private static int dauerIndex = Integer.MAX_VALUE;

	private int getDauerIndex() {
		if (dauerIndex == Integer.MAX_VALUE) {
			dauerIndex = this.getObjectKeys().indexOf(SPALTE_DAUER);
		}
		return dauerIndex;
	}

	public Integer getDauer() {
		final int index = this.getDauerIndex();
		// The duration is read as an Integer rather than an int, so a missing value comes back as
		// null instead of failing on unboxing.
		return (Integer)this.getDataElement(index);
	}

	public void setDauer(final Integer dauer) {
		this.setDataElement(SPALTE_DAUER, dauer, false);
	}

	private static int netzplanIdIndex = Integer.MAX_VALUE;

	private int getNetzplanIdIndex() {
		if (netzplanIdIndex == Integer.MAX_VALUE) {
			netzplanIdIndex = this.getObjectKeys().indexOf(SPALTE_NETZPLAN_ID);
		}
		return netzplanIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnNetzplanId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getNetzplanId() {
		final int index = this.getNetzplanIdIndex();
		final Long id = (Long)this.getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	protected void setNetzplanId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			this.setDataElement(SPALTE_NETZPLAN_ID, null, true);
		} else {
			this.setDataElement(SPALTE_NETZPLAN_ID, newObj.getId(), true);
		}
	}

	private static int xpositionIndex = Integer.MAX_VALUE;

	private int getXpositionIndex() {
		if (xpositionIndex == Integer.MAX_VALUE) {
			xpositionIndex = this.getObjectKeys().indexOf(SPALTE_XPOSITION);
		}
		return xpositionIndex;
	}

	public Float getXposition() {
		final int index = this.getXpositionIndex();
		// Positions are boxed Floats, so a null element comes back as null.
		return (Float)this.getDataElement(index);
	}

	public void setXposition(final Float xposition) {
		this.setDataElement(SPALTE_XPOSITION, xposition, false);
	}

	private static int ypositionIndex = Integer.MAX_VALUE;

	private int getYpositionIndex() {
		if (ypositionIndex == Integer.MAX_VALUE) {
			ypositionIndex = this.getObjectKeys().indexOf(SPALTE_YPOSITION);
		}
		return ypositionIndex;
	}

	public Float getYposition() {
		final int index = this.getYpositionIndex();
		return (Float)this.getDataElement(index);
	}

	public void setYposition(final Float yposition) {
		this.setDataElement(SPALTE_YPOSITION, yposition, false);
	}

	private static int zeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getZeitmarkeIdIndex() {
		if (zeitmarkeIdIndex == Integer.MAX_VALUE) {
			zeitmarkeIdIndex = this.getObjectKeys().indexOf(SPALTE_ZEITMARKE_ID);
		}
		return zeitmarkeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getZeitmarkeId() {
		final int index = this.getZeitmarkeIdIndex();
		final Long id = (Long)this.getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	protected void setZeitmarkeId(final PersistentEMPSObject newObj) {
		// Passing null detaches the zeitmarke reference by storing a null id.
		if (newObj == null) {
			this.setDataElement(SPALTE_ZEITMARKE_ID, null, true);
		} else {
			this.setDataElement(SPALTE_ZEITMARKE_ID, newObj.getId(), true);
		}
	}
}
