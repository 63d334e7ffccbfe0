package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract base for mta_jourfixe rows; rows in x_mtajourfixe_person and x_mtajourfixe_zeitmarke
 * depend on it.
 */
public abstract class MtaJourfixeBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.MtaJourfixeBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled check returns before any dependents are loaded.
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();

		// Collects rows of x_mtajourfixe_person that point at this row through mta_jourfixe_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = 
						getGreedyList(getTypeForTable("x_mtajourfixe_person"), getDependancy(getTypeForTable("x_mtajourfixe_person"), "mta_jourfixe_id").getDependencies());

					for(PersistentAdmileoObject x_mtajourfixe_person : dependedObjects) {
						// Cancellation is checked again for each dependent.
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XMtajourfixePersonBean)x_mtajourfixe_person).checkDeletionForColumnMtaJourfixeId(currentObjectEntry);
						// The dependent is only walked further when addChild accepts its entry.
						if(currentObjectEntry.addChild(child)){
							x_mtajourfixe_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same walk for x_mtajourfixe_zeitmarke, through the same mta_jourfixe_id column.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = 
						getGreedyList(getTypeForTable("x_mtajourfixe_zeitmarke"), getDependancy(getTypeForTable("x_mtajourfixe_zeitmarke"), "mta_jourfixe_id").getDependencies());

					for(PersistentAdmileoObject x_mtajourfixe_zeitmarke : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XMtajourfixeZeitmarkeBean)x_mtajourfixe_zeitmarke).checkDeletionForColumnMtaJourfixeId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)){
							x_mtajourfixe_zeitmarke.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Both actions finish before the superclass check runs.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Static cache shared by all instances; Integer.MAX_VALUE means not yet looked up.
	 */
	private static int nextJourfixeDateIndex = Integer.MAX_VALUE;

	private int getNextJourfixeDateIndex() {
		if(nextJourfixeDateIndex == Integer.MAX_VALUE){
			 nextJourfixeDateIndex = getObjectKeys().indexOf("next_jourfixe_date");
		}
		return nextJourfixeDateIndex;
	}
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das nextJourfixeDate, repräsentiert durch die Spalte next_jourfixe_date.
	 * @return
	 */	
	public de.belnevex.base.util.DateUtil getNextJourfixeDate() {
		final int index = getNextJourfixeDateIndex();
		// The value is read back as a DateUtil, not as a plain Date.
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das nextJourfixeDate, repräsentiert durch die Spalte next_jourfixe_date.
	 * @param nextJourfixeDate Das Next Jourfixe Date. Bei null wird das Attribut auf null gesetzt.
	 */	
	public void setNextJourfixeDate(java.util.Date newObj) {
		if(newObj == null){
			setDataElement("next_jourfixe_date", null, false);
		} else {
			// Only the date part is kept: the value goes through DateUtil.getOnlyDate before it is
			// stored.
			setDataElement("next_jourfixe_date", new de.belnevex.base.util.DateUtil(newObj).getOnlyDate(), false);
		}
	}
	
	private static int personIndex = Integer.MAX_VALUE;

	private int getPersonIndex() {
		if(personIndex == Integer.MAX_VALUE){
			 // This column is named "person", without the _id suffix, but it still holds a Long
			 // id.
			 personIndex = getObjectKeys().indexOf("person");
		}
		return personIndex;
	}

	/**
	 * Dieses Attribut hält fest, welche objekte von person abhängig sind.
	 * @param currentObjectEntry
	 */	
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPerson(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das person, repräsentiert durch die Spalte person.
	 * @return
	 */	
	protected de.belnevex.emps.server.base.PersistentEMPSObject getPerson() {
		final int index = getPersonIndex();
		// The id is read as a Long; null means no person is referenced.
		final Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Dieses Attribut enthält eine Referenz auf das person, repräsentiert durch die Spalte person.
	 * @param newObj Das Person Object. Bei null wird das Attribut auf null gesetzt.
	 */	
	protected void setPerson(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null){
			setDataElement("person", null, true);
		} else {
			// Only the id is stored, and true is passed as the third argument as for every
			// reference column.
			setDataElement("person", newObj.getId(), true);
		}
	}
	
	private static int timestampIndex = Integer.MAX_VALUE;

	private int getTimestampIndex() {
		if(timestampIndex == Integer.MAX_VALUE){
			 timestampIndex = getObjectKeys().indexOf("timestamp");
		}
		return timestampIndex;
	}
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das timestamp, repräsentiert durch die Spalte timestamp.
	 * @return
	 */	
	public de.belnevex.base.util.DateUtil getTimestamp() {
		final int index = getTimestampIndex();
		// The value is read back as a DateUtil.
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das timestamp, repräsentiert durch die Spalte timestamp.
	 * @param timestamp Das Timestamp. Bei null wird das Attribut auf null gesetzt.
	 */	
	public void setTimestamp(java.util.Date newObj) {
		if(newObj == null){
			setDataElement("timestamp", null, false);
		} else {
			// Unlike next_jourfixe_date, the full Date including the time is stored.
			setDataElement("timestamp", newObj, false);
		}
	}
	
	private static int zeitlinieIdIndex = Integer.MAX_VALUE;

	private int getZeitlinieIdIndex() {
		if(zeitlinieIdIndex == Integer.MAX_VALUE){
			 zeitlinieIdIndex = getObjectKeys().indexOf("zeitlinie_id");
		}
		return zeitlinieIdIndex;
	}

	/**
	 * Dieses Attribut hält fest, welche objekte von zeitlinieId abhängig sind.
	 * @param currentObjectEntry
	 */	
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnZeitlinieId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das zeitlinie, repräsentiert durch die Spalte zeitlinie_id.
	 * @return
	 */	
	protected de.belnevex.emps.server.base.PersistentEMPSObject getZeitlinieId() {
		final int index = getZeitlinieIdIndex();
		final Long id = (Long)getDataElement(index);
		// A null id gives null.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Dieses Attribut enthält eine Referenz auf das zeitlinie, repräsentiert durch die Spalte zeitlinie_id.
	 * @param newObj Das ZeitlinieId Object. Bei null wird das Attribut auf null gesetzt.
	 */	
	protected void setZeitlinieId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null){
			setDataElement("zeitlinie_id", null, true);
		} else {
			setDataElement("zeitlinie_id", newObj.getId(), true);
		}
	}

}
