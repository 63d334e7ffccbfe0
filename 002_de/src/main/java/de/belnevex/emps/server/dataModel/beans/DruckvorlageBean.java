/*
 * Abstract persistent bean for the druckvorlage table, with typed accessors for its five data
 * columns and a deletion check over its dependents. checkDeletion builds four fork/join actions,
 * one per link that refers to this object: beleg.druckvorlage_id, textbaustein.druckvorlage_id,
 * and x_druckvorlage_druckvorlage through both druckvorlage_id and mastervorlage_id. invokeAll
 * runs them and waits for all of them before the superclass check runs. Column indexes are found
 * once per class and cached in static fields.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class DruckvorlageBean extends PersistentAdmileoObject implements DruckvorlageBeanConstants {

	

	/**
	 * Every action below follows one pattern: load the referencing rows greedily, ask each for its
	 * column-specific result entry, add that entry under currentObjectEntry, and recurse only when
	 * addChild returns true. The actions may run concurrently, so all of them add children to the
	 * same currentObjectEntry.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancel seen before any work skips both the dependent walk and the superclass check.
		if (getAsync().isCancelled()){
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				DruckvorlageBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("beleg"),
							getDependancy(getTypeForTable("beleg"), "druckvorlage_id").getDependencies());
					for (final PersistentAdmileoObject beleg : dependedObjects) {
						if (getAsync().isCancelled()){
							return;
						}
						final DeletionCheckResultEntry child = ((BelegBean) beleg).checkDeletionForColumnDruckvorlageId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							beleg.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				DruckvorlageBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("textbaustein"),
							getDependancy(getTypeForTable("textbaustein"), "druckvorlage_id").getDependencies());
					for (final PersistentAdmileoObject textbaustein : dependedObjects) {
						if (getAsync().isCancelled()){
							return;
						}
						final DeletionCheckResultEntry child = ((TextbausteinBean) textbaustein).checkDeletionForColumnDruckvorlageId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							textbaustein.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				DruckvorlageBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_druckvorlage_druckvorlage"),
							getDependancy(getTypeForTable("x_druckvorlage_druckvorlage"),
									"druckvorlage_id").getDependencies());
					for (final PersistentAdmileoObject x_druckvorlage_druckvorlage : dependedObjects) {
						if (getAsync().isCancelled()){
							return;
						}
						final DeletionCheckResultEntry child = ((XDruckvorlageDruckvorlageBean) x_druckvorlage_druckvorlage).checkDeletionForColumnDruckvorlageId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_druckvorlage_druckvorlage.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// The join table refers to druckvorlage through a second column, so a row already reached
		// via druckvorlage_id can be reached again here, this time with its mastervorlage-specific
		// entry.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				DruckvorlageBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_druckvorlage_druckvorlage"),
							getDependancy(getTypeForTable("x_druckvorlage_druckvorlage"),
									"mastervorlage_id").getDependencies());
					for (final PersistentAdmileoObject x_druckvorlage_druckvorlage : dependedObjects) {
						if (getAsync().isCancelled()){
							return;
						}
						final DeletionCheckResultEntry child = ((XDruckvorlageDruckvorlageBean) x_druckvorlage_druckvorlage).checkDeletionForColumnMastervorlageId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_druckvorlage_druckvorlage.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// invokeAll forks the actions and blocks until every one has finished, rethrowing an
		// exception thrown by any of them, so the superclass check sees every child the actions
		// added.
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * Static, so one resolved index serves every instance; this assumes getObjectKeys() keeps the
	 * same order for all druckvorlage objects. Integer.MAX_VALUE marks unresolved, and a -1 from
	 * indexOf would be cached like any other result.
	 */
	private static int belegartIndex = Integer.MAX_VALUE;

	private int getBelegartIndex() {
		if (belegartIndex == Integer.MAX_VALUE) {
			belegartIndex = getObjectKeys().indexOf(SPALTE_BELEGART);
		}
		return belegartIndex;
	}

	public String getBelegart() {
		final int index = getBelegartIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Plain data columns are written with the flag false; the reference setter in DsbActionBean
	 * passes true.
	 */
	public void setBelegart(final String belegart) {
		setDataElement(SPALTE_BELEGART, belegart, false);
	}

	private static int isDefaultIndex = Integer.MAX_VALUE;

	private int getIsDefaultIndex() {
		if (isDefaultIndex == Integer.MAX_VALUE) {
			isDefaultIndex = getObjectKeys().indexOf(SPALTE_IS_DEFAULT);
		}
		return isDefaultIndex;
	}

	/**
	 * The value is cast to primitive boolean, so a null in is_default makes the unboxing throw
	 * NullPointerException.
	 */
	public boolean getIsDefault() {
		final int index = getIsDefaultIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsDefault(final boolean isDefault) {
		setDataElement(SPALTE_IS_DEFAULT, isDefault, false);
	}

	private static int isMasterIndex = Integer.MAX_VALUE;

	private int getIsMasterIndex() {
		if (isMasterIndex == Integer.MAX_VALUE) {
			isMasterIndex = getObjectKeys().indexOf(SPALTE_IS_MASTER);
		}
		return isMasterIndex;
	}

	/**
	 * Same unboxing rule as getIsDefault: a null is_master value throws.
	 */
	public boolean getIsMaster() {
		final int index = getIsMasterIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsMaster(final boolean isMaster) {
		setDataElement(SPALTE_IS_MASTER, isMaster, false);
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

	private static int xmlContentIndex = Integer.MAX_VALUE;

	private int getXmlContentIndex() {
		if (xmlContentIndex == Integer.MAX_VALUE) {
			xmlContentIndex = getObjectKeys().indexOf(SPALTE_XML_CONTENT);
		}
		return xmlContentIndex;
	}

	public String getXmlContent() {
		final int index = getXmlContentIndex();
		return (String) getDataElement(index);
	}

	public void setXmlContent(final String xmlContent) {
		setDataElement(SPALTE_XML_CONTENT, xmlContent, false);
	}

}
