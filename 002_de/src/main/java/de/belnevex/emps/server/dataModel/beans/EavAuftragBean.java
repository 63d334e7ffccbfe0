/*
 * Maps a row of the eav_auftrag table onto a persistent object. Its deletion check runs two
 * parallel fork-join tasks, one for eav_bearbeiter rows and one for eav_taetigkeit rows that point
 * at it through eav_auftrag_id. Each task attaches every row's own result under the current entry
 * and recurses into accepted children. The inherited check runs only after both tasks finish.
 * Column accessors cache each column's position in a static field on first use, and read or write
 * through the inherited data-element methods.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class EavAuftragBean
		extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
		implements de.belnevex.emps.server.dataModel.beans.EavAuftragBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool
		, DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation is checked here, before any dependent rows are loaded, and again for each
		// row inside the tasks.
		if ( getAsync().isCancelled() ) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("eav_bearbeiter"),
						getDependancy( getTypeForTable("eav_bearbeiter"),
						"eav_auftrag_id" ).getDependencies());
					for ( PersistentAdmileoObject eav_bearbeiter : dependedObjects) {
						if (getAsync().isCancelled() ) {
							// This return ends only the eav_bearbeiter task; the eav_taetigkeit
							// task stops at its own check.
							return;
						}
						final DeletionCheckResultEntry child =
							((EavBearbeiterBean)eav_bearbeiter).checkDeletionForColumnEavAuftragId(currentObjectEntry);
						// The bearbeiter's own dependents are walked only when addChild returns
						// true.
						if ( currentObjectEntry.addChild(child) ) {
							eav_bearbeiter.checkDeletion(forkJoinPool, child );
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("eav_taetigkeit"),
						getDependancy( getTypeForTable("eav_taetigkeit"),
						"eav_auftrag_id" ).getDependencies());
					for ( PersistentAdmileoObject eav_taetigkeit : dependedObjects) {
						if (getAsync().isCancelled() ) {
							return;
						}
						final DeletionCheckResultEntry child =
							((EavTaetigkeitBean)eav_taetigkeit).checkDeletionForColumnEavAuftragId(currentObjectEntry);
						if ( currentObjectEntry.addChild(child) ) {
							eav_taetigkeit.checkDeletion(forkJoinPool, child );
						}
					}
				});
			}
		});

		// Waits for both tasks and rethrows any exception from them before the inherited check
		// runs on this entry.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE marks the index as not yet looked up; once set, the static value is shared
	 * by all instances.
	 */
	private static int archiviertIndex = Integer.MAX_VALUE;
	private int getArchiviertIndex() {
		if ( archiviertIndex == Integer.MAX_VALUE ) {
			archiviertIndex = getObjectKeys().indexOf("archiviert");
		}
		return archiviertIndex;
	}
	
	/**
	 * Unboxes the stored Boolean, so the element must not be null or a NullPointerException is
	 * thrown; getErledigt works the same way.
	 */
	public boolean getArchiviert() {
		final int index = getArchiviertIndex();
		return (Boolean) getDataElement(index);
	}

	public void setArchiviert(final boolean archiviert) {
		setDataElement("archiviert", archiviert, false);
	}
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if ( beschreibungIndex == Integer.MAX_VALUE ) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}
	
	/**
	 * Overrides the inherited getter so the description comes from the beschreibung column;
	 * getName below does the same for the name column.
	 */
	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}
	private static int erledigtIndex = Integer.MAX_VALUE;
	private int getErledigtIndex() {
		if ( erledigtIndex == Integer.MAX_VALUE ) {
			erledigtIndex = getObjectKeys().indexOf("erledigt");
		}
		return erledigtIndex;
	}
	
	public boolean getErledigt() {
		final int index = getErledigtIndex();
		return (Boolean) getDataElement(index);
	}

	public void setErledigt(final boolean erledigt) {
		setDataElement("erledigt", erledigt, false);
	}
	private static int fertigstellungIndex = Integer.MAX_VALUE;
	private int getFertigstellungIndex() {
		if ( fertigstellungIndex == Integer.MAX_VALUE ) {
			fertigstellungIndex = getObjectKeys().indexOf("fertigstellung");
		}
		return fertigstellungIndex;
	}
	
	/**
	 * Returns the stored element cast to DateUtil; values are written through setFertigstellung
	 * below.
	 */
	public DateUtil getFertigstellung() {
		final int index = getFertigstellungIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores the value from new DateUtil(fertigstellung).getOnlyDate() instead of the Date itself,
	 * and null to clear the column.
	 */
	public void setFertigstellung(final Date fertigstellung) {
		if ( fertigstellung != null) {
			setDataElement("fertigstellung", new DateUtil(fertigstellung).getOnlyDate(), false);
		} else {
			setDataElement("fertigstellung", null, false);
		}
	}
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if ( nameIndex == Integer.MAX_VALUE ) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}
	
	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement("name", name, false);
	}
	private static int planIndex = Integer.MAX_VALUE;
	private int getPlanIndex() {
		if ( planIndex == Integer.MAX_VALUE ) {
			planIndex = getObjectKeys().indexOf("plan");
		}
		return planIndex;
	}
	
	public Integer getPlan() {
		final int index = getPlanIndex();
		return (Integer) getDataElement(index);
	}

	public void setPlan(final Integer plan) {
		setDataElement("plan", plan, false);
	}
}
