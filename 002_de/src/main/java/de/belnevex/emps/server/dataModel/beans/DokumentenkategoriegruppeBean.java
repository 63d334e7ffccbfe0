/*
 * Abstract persistent bean for the dokumentenkategoriegruppe table, with typed accessors for its
 * beschreibung and name columns and a deletion check over dependent rows. Getters find a column's
 * position in getObjectKeys() once, cache it in a static field and read the value there; setters
 * write by column name. checkDeletion visits each dokumentenkategorie row whose
 * dokumentenkategoriegruppe_id refers to this object and lets it report and recurse. Only after
 * that does it call the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class DokumentenkategoriegruppeBean extends PersistentAdmileoObject implements DokumentenkategoriegruppeBeanConstants {

	
	
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		
		if (getAsync().isCancelled()){
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				DokumentenkategoriegruppeBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie"),
							getDependancy(getTypeForTable("dokumentenkategorie"),
									"dokumentenkategoriegruppe_id").getDependencies());
					
					for (final PersistentAdmileoObject dokumentenkategorie : dependedObjects) {
						// A cancel seen here ends only this loop; invokeAll still returns and the
						// superclass check is still called.
						if (getAsync().isCancelled()){
							return;
						}
						// Each dependent row builds its own entry for the referencing column; only
						// when addChild accepts it does the walk descend into that row's own
						// dependents.
						final DeletionCheckResultEntry child = ((DokumentenkategorieBean) dokumentenkategorie).checkDeletionForColumnDokumentenkategoriegruppeId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							dokumentenkategorie.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	

	/**
	 * Shared by every instance, so all instances must list their keys in the same order; MAX_VALUE
	 * means unresolved, and a -1 from indexOf would stay cached.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

}
