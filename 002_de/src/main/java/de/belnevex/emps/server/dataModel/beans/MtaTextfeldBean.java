/*
 * Reads and writes the is_mandatory and position columns of an mta_textfeld row. Before deletion
 * it walks the x_mtatextfeld_x_zeitmarkejourfixe rows that point at the row through
 * mta_textfeld_id. Each accessor finds its column's position once by name through getObjectKeys,
 * caches it in a static field, and then reads by index with getDataElement. checkDeletion builds
 * the child entries for dependents first and calls the superclass check only after that work
 * finishes.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MtaTextfeldBean extends PersistentAdmileoObject implements MtaTextfeldBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check adds no children, and the superclass check is skipped as well.
		if (this.getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				// The dependents are loaded inside withoutAnyFlag().run. Cancellation is checked
				// between rows, so a cancel ends this walk early, and a child is only walked
				// further when addChild accepts it.
				MtaTextfeldBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					@SuppressWarnings("unchecked")
					final LazyList<PersistentAdmileoObject> dependedObjects = MtaTextfeldBean.this.getGreedyList(MtaTextfeldBean.this.getTypeForTable("x_mtatextfeld_x_zeitmarkejourfixe"), MtaTextfeldBean.this.getDependancy(MtaTextfeldBean.this.getTypeForTable("x_mtatextfeld_x_zeitmarkejourfixe"), "mta_textfeld_id").getDependencies());
					for (final PersistentAdmileoObject x_mtatextfeld_x_zeitmarkejourfixe : dependedObjects) {
						if (MtaTextfeldBean.this.getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XMtatextfeldXZeitmarkejourfixeBean)x_mtatextfeld_x_zeitmarkejourfixe).checkDeletionForColumnMtaTextfeldId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_mtatextfeld_x_zeitmarkejourfixe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll returns only after the single task has finished, so super sees every child
		// already added.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int isMandatoryIndex = Integer.MAX_VALUE;

	private int getIsMandatoryIndex() {
		// Integer.MAX_VALUE marks an index not yet looked up; the static field is shared by all
		// instances.
		if (isMandatoryIndex == Integer.MAX_VALUE) {
			isMandatoryIndex = this.getObjectKeys().indexOf(SPALTE_IS_MANDATORY);
		}
		return isMandatoryIndex;
	}

	public boolean getIsMandatory() {
		final int index = this.getIsMandatoryIndex();
		// Casting to the primitive boolean unboxes, so a null element here throws a
		// NullPointerException; getPosition behaves the same for int.
		return (boolean)this.getDataElement(index);
	}

	public void setIsMandatory(final boolean isMandatory) {
		this.setDataElement(SPALTE_IS_MANDATORY, isMandatory, false);
	}

	private static int positionIndex = Integer.MAX_VALUE;

	private int getPositionIndex() {
		if (positionIndex == Integer.MAX_VALUE) {
			positionIndex = this.getObjectKeys().indexOf(SPALTE_POSITION);
		}
		return positionIndex;
	}

	public int getPosition() {
		final int index = this.getPositionIndex();
		return (int)this.getDataElement(index);
	}

	public void setPosition(final int position) {
		this.setDataElement(SPALTE_POSITION, position, false);
	}
}
