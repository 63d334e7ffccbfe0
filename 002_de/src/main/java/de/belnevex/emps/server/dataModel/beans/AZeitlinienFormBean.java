/*
 * Abstract base for a_zeitlinien_form rows: it reads and writes the name column through the
 * inherited data-element store, and its deletion check first walks every zeitlinie row linked to
 * this object through zeitlinien_form_id, then hands over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AZeitlinienFormBean extends PersistentAdmileoObject implements AZeitlinienFormBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled())
			return;

		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					for (final PersistentAdmileoObject zeitlinie : AZeitlinienFormBean.this.<PersistentAdmileoObject>getGreedyList(getTypeForTable("zeitlinie"),
							getDependancy(getTypeForTable("zeitlinie"), "zeitlinien_form_id").getDependencies())) {
						// Cancellation ends only this loop early; invokeAll still returns and
						// super.checkDeletion is still called afterwards.
						if(getAsync().isCancelled())
							return;

						final DeletionCheckResultEntry child = ((ZeitlinieBean) zeitlinie).checkDeletionForColumnZeitlinienFormId(currentObjectEntry);

						// The walk descends into that row's own dependents only when addChild
						// returns true, and uses the child entry as their parent.
						if(currentObjectEntry.addChild(child)) {
							zeitlinie.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		// Integer.MAX_VALUE marks the static index as not yet looked up. The first call on any
		// instance fixes it for all instances, and a -1 from indexOf is kept as well.
		if (AZeitlinienFormBean.nameIndex == Integer.MAX_VALUE) {
			AZeitlinienFormBean.nameIndex = this.getObjectKeys().indexOf("name");
		}
		return AZeitlinienFormBean.nameIndex;
	}

	@Override
	public String getName() {
		final int index = this.getNameIndex();
		return (String) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'name'
	 *
	 * @param name
	 */
	public void setName(final String name) {
		this.setDataElement("name", name, false);
	}
}
