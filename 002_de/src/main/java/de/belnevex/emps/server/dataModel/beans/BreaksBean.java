/*
 * Maps a row of the breaks table onto a persistent object whose time, text and number columns are
 * read and written by position. Each position is looked up once in getObjectKeys and cached in a
 * static field shared by all instances. checkDeletion runs three parallel tasks over the
 * dailymodel rows that refer here through break1, break2 or break3. Each task asks every matching
 * dailymodel for its column-specific entry and recurses into it, and only after all three finish
 * does the superclass check run. No accessor here resolves another object by id.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* 
* @see de.belnevex.emps.server.dataModel.beans.BreaksBeanConstants
*
*/
public abstract class BreaksBean extends PersistentAdmileoObject implements BreaksBeanConstants {

	/**
	 * A dailymodel row that uses this object in more than one of break1, break2 and break3 is
	 * visited once per column, and each visit asks a different checkDeletionForColumnBreak method
	 * for its entry.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation before the tasks are built skips the superclass check as well.
		if (getAsync().isCancelled()) return;
		List<RecursiveAction> ras = new ArrayList<RecursiveAction>();
		ras.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The query and the nested checks run inside withoutAnyFlag().run, as in the other
				// walks.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = 
						getGreedyList(getTypeForTable("dailymodel"), getDependancy(getTypeForTable("dailymodel"), "break1").getDependencies());
					for (PersistentAdmileoObject dailymodel : dependedObjects) {
						if (getAsync().isCancelled()) return;
						DeletionCheckResultEntry child = ((DailymodelBean)dailymodel).checkDeletionForColumnBreak1(currentObjectEntry);
						// Only an entry that addChild accepts is explored further.
						if (currentObjectEntry.addChild(child)) {
							dailymodel.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}		
		});
		// Second task: the same walk over dailymodel rows matched on break2.
		ras.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = 
						getGreedyList(getTypeForTable("dailymodel"), getDependancy(getTypeForTable("dailymodel"), "break2").getDependencies());
					for (PersistentAdmileoObject dailymodel : dependedObjects) {
						if (getAsync().isCancelled()) return;
						DeletionCheckResultEntry child = ((DailymodelBean)dailymodel).checkDeletionForColumnBreak2(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							dailymodel.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}		
		});
		// Third task, for break3. The three tasks differ only in the column name and the
		// DailymodelBean method they call.
		ras.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = 
						getGreedyList(getTypeForTable("dailymodel"), getDependancy(getTypeForTable("dailymodel"), "break3").getDependencies());
					for (PersistentAdmileoObject dailymodel : dependedObjects) {
						if (getAsync().isCancelled()) return;
						DeletionCheckResultEntry child = ((DailymodelBean)dailymodel).checkDeletionForColumnBreak3(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							dailymodel.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}		
		});
		
		// Waits until all three tasks are done before the superclass check.
		RecursiveAction.invokeAll(ras);

		
    	super.checkDeletion(forkJoinPool, currentObjectEntry);
  	}

	/**
	 * Position of abzug_ab, cached statically with Integer.MAX_VALUE as the not-yet-looked-up
	 * mark.
	 */
	private static int abzugAbIndex = java.lang.Integer.MAX_VALUE;
	private int getAbzugAbIndex() {
		if (abzugAbIndex == java.lang.Integer.MAX_VALUE) {
			abzugAbIndex = getObjectKeys().indexOf("abzug_ab");
		}
		return abzugAbIndex;
	}
	/**
	 * Ausfall-Zeit der Pause falls im Model kein einstellen der Dauer sinnvoll. 
	 *	Darf null sein
	 *	
	 */
	public TimeUtil getAbzugAb() {
		int index = getAbzugAbIndex();
		return 	(TimeUtil)getDataElement(index);
	}
	/**
	 * Ausfall-Zeit der Pause falls im Model kein einstellen der Dauer sinnvoll. 
	 *	Darf null sein
	 *	
	 */
	public void setAbzugAb(TimeUtil abzugAb) {
		// The TimeUtil passed in is stored as given, with no wrapping like the date setters apply.
		setDataElement("abzug_ab", abzugAb, false);
	}
	

	private static int abzugsvarianteIndex = java.lang.Integer.MAX_VALUE;
	private int getAbzugsvarianteIndex() {
		if (abzugsvarianteIndex == java.lang.Integer.MAX_VALUE) {
			abzugsvarianteIndex = getObjectKeys().indexOf("abzugsvariante");
		}
		return abzugsvarianteIndex;
	}
	/**
	 * Ist ein fester Wert oder wird Basis auf den Start- &amp; End-Zeitp... 
	 *	Darf null nicht sein
	 *	
	 */
	public int getAbzugsvariante() {
		int index = getAbzugsvarianteIndex();
		// Unboxes the stored Integer. intValue() throws NullPointerException if the element is
		// null, so the column must hold a value before this is read.
		return 	((java.lang.Integer)getDataElement(index)).intValue();
	}
	/**
	 * Ist ein fester Wert oder wird Basis auf den Start- &amp; End-Zeitp... 
	 *	Darf null nicht sein
	 *	
	 */
	public void setAbzugsvariante(int abzugsvariante) {
		// Boxed with Integer.valueOf because data elements are objects; an int parameter means
		// this setter can never clear the column.
		setDataElement("abzugsvariante", Integer.valueOf(abzugsvariante), false);
	}
	

	private static int descriptionIndex = java.lang.Integer.MAX_VALUE;
	private int getDescriptionIndex() {
		if (descriptionIndex == java.lang.Integer.MAX_VALUE) {
			descriptionIndex = getObjectKeys().indexOf("description");
		}
		return descriptionIndex;
	}
	/**
	 *	Darf null sein
	 *	
	 */
	public java.lang.String getDescription() {
		int index = getDescriptionIndex();
		return 	(java.lang.String)getDataElement(index);
	}
	/**
	 *	Darf null sein
	 *	
	 */
	public void setDescription(java.lang.String description) {
		setDataElement("description", description, false);
	}
	

	private static int durationIndex = java.lang.Integer.MAX_VALUE;
	private int getDurationIndex() {
		if (durationIndex == java.lang.Integer.MAX_VALUE) {
			durationIndex = getObjectKeys().indexOf("duration");
		}
		return durationIndex;
	}
	/**
	 *	Darf null sein
	 *	
	 */
	public java.lang.Long getDuration() {
		int index = getDurationIndex();
		// Returned as stored, boxed and possibly null.
		return 	(java.lang.Long)getDataElement(index);
	}
	/**
	 *	Darf null sein
	 *	
	 */
	public void setDuration(java.lang.Long duration) {
		setDataElement("duration", duration, false);
	}
	

	private static int endeIndex = java.lang.Integer.MAX_VALUE;
	private int getEndeIndex() {
		if (endeIndex == java.lang.Integer.MAX_VALUE) {
			endeIndex = getObjectKeys().indexOf("ende");
		}
		return endeIndex;
	}
	/**
	 * Die Zeit ab der die Pause nicht mehr zur Arbeitszeit zählt 
	 */
	public TimeUtil getEnde() {
		int index = getEndeIndex();
		return 	(TimeUtil)getDataElement(index);
	}
	/**
	 * Die Zeit ab der die Pause nicht mehr zur Arbeitszeit zählt 
	 */
	public void setEnde(TimeUtil ende) {
		setDataElement("ende", ende, false);
	}
	

	private static int identifierIndex = java.lang.Integer.MAX_VALUE;
	private int getIdentifierIndex() {
		if (identifierIndex == java.lang.Integer.MAX_VALUE) {
			identifierIndex = getObjectKeys().indexOf("identifier");
		}
		return identifierIndex;
	}
	public java.lang.String getIdentifier() {
		int index = getIdentifierIndex();
		return 	(java.lang.String)getDataElement(index);
	}
	public void setIdentifier(java.lang.String identifier) {
		setDataElement("identifier", identifier, false);
	}
	

	private static int nameIndex = java.lang.Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == java.lang.Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}
	/**
	 *	Darf null sein
	 *	
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return 	(java.lang.String)getDataElement(index);
	}
	/**
	 *	Darf null sein
	 *	
	 */
	public void setName(java.lang.String name) {
		setDataElement("name", name, false);
	}
	

	/**
	 * Cached like the other positions; the first instance to call getStartIndex fills it for all.
	 */
	private static int startIndex = java.lang.Integer.MAX_VALUE;
	private int getStartIndex() {
		if (startIndex == java.lang.Integer.MAX_VALUE) {
			startIndex = getObjectKeys().indexOf("start");
		}
		return startIndex;
	}
	/**
	 * Die Zeit ab der die Pause zur Arbeitszeit zählt 
	 */
	public TimeUtil getStart() {
		// Cast to TimeUtil; a value of another type in this slot throws ClassCastException.
		int index = getStartIndex();
		return 	(TimeUtil)getDataElement(index);
	}
	/**
	 * Die Zeit ab der die Pause zur Arbeitszeit zählt 
	 */
	public void setStart(TimeUtil start) {
		setDataElement("start", start, false);
	}
	

}
