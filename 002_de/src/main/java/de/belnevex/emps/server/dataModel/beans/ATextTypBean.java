/*
 * Base bean for a_text_typ rows: typed getters and setters for beschreibung, datei_endung, name
 * and version, plus a deletion check over the texte rows that reference this row through
 * a_text_typ_id. Getters find a column's position in getObjectKeys() once per class and then read
 * getDataElement at that position, while setters write by column name instead. checkDeletion scans
 * the dependent texte rows in a RecursiveAction before handing over to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

@SuppressWarnings("serial")
public abstract class ATextTypBean extends PersistentAdmileoObject implements ATextTypBeanConstants {

	/**
	 * Returns at once when the async job is cancelled; otherwise invokeAll runs the action and
	 * waits for it, so the superclass rules run after all child entries are added.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// A cancel inside the loop returns from the lambda and so ends the texte scan.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("texte"), getDependancy(getTypeForTable("texte"), "a_text_typ_id").getDependencies());
					for (PersistentAdmileoObject texte : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((TexteBean) texte).checkDeletionForColumnATextTypId(currentObjectEntry);
						// The dependent row's own checkDeletion is entered only when addChild
						// accepts its entry.
						if (currentObjectEntry.addChild(child)) {
							texte.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		

		
		
		RecursiveAction.invokeAll(actions);
		//weitere Regeln siehe super-Methode
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Static, so shared by all instances; Integer.MAX_VALUE marks the beschreibung position as not
	 * yet looked up, the same scheme the other index fields use.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int dateiEndungIndex = Integer.MAX_VALUE;

	private int getDateiEndungIndex() {
		if(dateiEndungIndex == Integer.MAX_VALUE) {
			dateiEndungIndex = getObjectKeys().indexOf(SPALTE_DATEI_ENDUNG);
		}
		return dateiEndungIndex;
	}
	public String getDateiEndung() {
		int index = getDateiEndungIndex();
		return (String) getDataElement(index);
	}

	public void setDateiEndung(String dateiEndung) {
		setDataElement(SPALTE_DATEI_ENDUNG, dateiEndung, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int versionIndex = Integer.MAX_VALUE;

	private int getVersionIndex() {
		if(versionIndex == Integer.MAX_VALUE) {
			versionIndex = getObjectKeys().indexOf(SPALTE_VERSION);
		}
		return versionIndex;
	}
	public int getVersion() {
		int index = getVersionIndex();
		// The cast unboxes the stored value to int, so the version element must hold an Integer.
		return (int) getDataElement(index);
	}

	public void setVersion(int version) {
		setDataElement(SPALTE_VERSION, version, false);
	}

	
}
