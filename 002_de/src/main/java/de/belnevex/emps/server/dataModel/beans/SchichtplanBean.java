/*
 * Maps one row of the schichtplan table onto typed getters and setters and runs its deletion
 * check. checkDeletion builds one RecursiveAction for each of six dependent tables that have a
 * schichtplan_id column, runs them together through invokeAll, and calls the superclass check only
 * after all of them have finished. Each task asks every dependent row for its own deletion entry,
 * adds it under the shared currentObjectEntry and, when that is accepted, recurses into that row's
 * checkDeletion with the same pool. The column accessors find their column once by name via
 * getObjectKeys(), cache the position in a static field, and read the row by that index while
 * writing by column name.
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

public abstract  class SchichtplanBean extends PersistentAdmileoObject implements SchichtplanBeanConstants
    {


	
	/**
	 * Prueft die Loeschbarkeit; die abhaengigen Tabellen werden parallel geprueft.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
			
		// Checked once before any task is created, so a cancelled check neither queries dependents
		// nor reaches the superclass check.
		final de.belnevex.emps.server.base.AsyncMethodAccessor _async = getAsync();
		if(_async.isCancelled())
			return;
						
		final List<java.util.concurrent.RecursiveAction> dependencyList = new ArrayList<>();
		
		// Task for msm_a_fertigungsverfahren rows found through their schichtplan_id dependency.
		// All six tasks share currentObjectEntry and may run at the same time, so addChild has to
		// accept concurrent calls.
		dependencyList.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				// The body runs inside the flag handler's withoutAnyFlag scope; each of the six
				// tasks loads its dependents this way.
				getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
					// getTypeForTable maps the table name to its type, getDependancy selects that
					// type's schichtplan_id dependency, and getGreedyList yields the objects of
					// that dependency as a LazyList to iterate.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_a_fertigungsverfahren"), getDependancy(getTypeForTable("msm_a_fertigungsverfahren"), "schichtplan_id").getDependencies());
					for (PersistentAdmileoObject msm_a_fertigungsverfahren: dependedObjects) {						
						// Cancellation is checked before each row, so a long list can stop
						// part-way; the return leaves only this task's lambda, and the other tasks
						// stop at their own checks.
						if(getAsync().isCancelled())
							return;						
						// The row is cast to the bean class of its table so that its
						// column-specific check for schichtplan_id can be called with this
						// object's entry.
						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MsmAFertigungsverfahrenBean)msm_a_fertigungsverfahren).checkDeletionForColumnSchichtplanId(currentObjectEntry);
						// The child's own dependents are checked only when addChild returns true;
						// otherwise the loop moves on without descending into that row.
						if(currentObjectEntry.addChild(child)) {
							msm_a_fertigungsverfahren.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
						
		// Same pattern for msm_maschinenstatus rows.
		dependencyList.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_maschinenstatus"), getDependancy(getTypeForTable("msm_maschinenstatus"), "schichtplan_id").getDependencies());
					for (PersistentAdmileoObject msm_maschinenstatus: dependedObjects) {						
						if(getAsync().isCancelled())
							return;						
						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MsmMaschinenstatusBean)msm_maschinenstatus).checkDeletionForColumnSchichtplanId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							msm_maschinenstatus.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
						
		// Same pattern for msm_werkzeug_projektelement rows.
		dependencyList.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeug_projektelement"), getDependancy(getTypeForTable("msm_werkzeug_projektelement"), "schichtplan_id").getDependencies());
					for (PersistentAdmileoObject msm_werkzeug_projektelement: dependedObjects) {						
						if(getAsync().isCancelled())
							return;						
						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MsmWerkzeugProjektelementBean)msm_werkzeug_projektelement).checkDeletionForColumnSchichtplanId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
						
		// Same pattern for schichtwoche rows.
		dependencyList.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("schichtwoche"), getDependancy(getTypeForTable("schichtwoche"), "schichtplan_id").getDependencies());
					for (PersistentAdmileoObject schichtwoche: dependedObjects) {						
						if(getAsync().isCancelled())
							return;						
						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.SchichtwocheBean)schichtwoche).checkDeletionForColumnSchichtplanId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							schichtwoche.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
						
		// Same pattern for sollzeit_tage rows.
		dependencyList.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sollzeit_tage"), getDependancy(getTypeForTable("sollzeit_tage"), "schichtplan_id").getDependencies());
					for (PersistentAdmileoObject sollzeit_tage: dependedObjects) {						
						if(getAsync().isCancelled())
							return;						
						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.SollzeitTageBean)sollzeit_tage).checkDeletionForColumnSchichtplanId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							sollzeit_tage.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
						
		// Same pattern for workcontract rows.
		dependencyList.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workcontract"), getDependancy(getTypeForTable("workcontract"), "schichtplan_id").getDependencies());
					for (PersistentAdmileoObject workcontract: dependedObjects) {						
						if(getAsync().isCancelled())
							return;						
						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.WorkcontractBean)workcontract).checkDeletionForColumnSchichtplanId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							workcontract.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
				
		// invokeAll starts all six tasks and returns only when every one has completed, and an
		// exception from any task is rethrown here; this is what guarantees that all accepted
		// children are attached before the next step.
		RecursiveAction.invokeAll(dependencyList);	
		
		// Runs last, so the superclass receives an entry to which every accepted dependent child
		// has already been added.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
    
    
    /**
     * DB-IndexSpalte von beschreibung
     */
    private static int beschreibungIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte beschreibung.
     * @return Index der Spalte beschreibung.
     */
    private int getBeschreibungIndex() {
        // Same shared lazy lookup as in the other beans: Integer.MAX_VALUE means not yet searched,
        // and the first call from any instance fixes the position for all of them.
        if (beschreibungIndex == Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }
        return beschreibungIndex;
    }

    /**
     * Overrides the superclass getter, so calls to getBeschreibung through the base type read this
     * column.
     */
    @Override
    public String getBeschreibung() {
        int index = getBeschreibungIndex();

        return ((String) getDataElement(index));
    }
	
	
    public void setBeschreibung(String beschreibung) {
        setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }

    
    /**
     * DB-IndexSpalte von feiertage_bezahlt
     */
    private static int feiertageBezahltIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte feiertage_bezahlt.
     * @return Index der Spalte feiertage_bezahlt.
     */
    private int getFeiertageBezahltIndex() {
        if (feiertageBezahltIndex == Integer.MAX_VALUE) {
            feiertageBezahltIndex = getObjectKeys().indexOf(SPALTE_FEIERTAGE_BEZAHLT);
        }
        return feiertageBezahltIndex;
    }

    /**
     * Unboxes a Boolean, so feiertage_bezahlt must hold a value; a null would throw
     * NullPointerException here.
     */
    public boolean getFeiertageBezahlt() {
        int index = getFeiertageBezahltIndex();

        return ((Boolean) getDataElement(index));
    }
	
	
    public void setFeiertageBezahlt(boolean feiertageBezahlt) {
        setDataElement(SPALTE_FEIERTAGE_BEZAHLT, feiertageBezahlt, false);
    }

    
    /**
     * DB-IndexSpalte von name
     */
    private static int nameIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte name.
     * @return Index der Spalte name.
     */
    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }

    /**
     * Also an override, so getName through the base type returns the name column.
     */
    @Override
    public String getName() {
        int index = getNameIndex();

        return ((String) getDataElement(index));
    }
	
	
    public void setName(String name) {
        setDataElement(SPALTE_NAME, name, false);
    }

    
    /**
     * DB-IndexSpalte von pruefe_person_auf_sollzeit_verletzung
     */
    private static int pruefePersonAufSollzeitVerletzungIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte pruefe_person_auf_sollzeit_verletzung.
     * @return Index der Spalte pruefe_person_auf_sollzeit_verletzung.
     */
    private int getPruefePersonAufSollzeitVerletzungIndex() {
        if (pruefePersonAufSollzeitVerletzungIndex == Integer.MAX_VALUE) {
            pruefePersonAufSollzeitVerletzungIndex = getObjectKeys().indexOf(SPALTE_PRUEFE_PERSON_AUF_SOLLZEIT_VERLETZUNG);
        }
        return pruefePersonAufSollzeitVerletzungIndex;
    }

    /**
     * Unboxes a Boolean like getFeiertageBezahlt, so the column must not be null.
     */
    public boolean getPruefePersonAufSollzeitVerletzung() {
        int index = getPruefePersonAufSollzeitVerletzungIndex();

        return ((Boolean) getDataElement(index));
    }
	
	
    public void setPruefePersonAufSollzeitVerletzung(boolean pruefePersonAufSollzeitVerletzung) {
        setDataElement(SPALTE_PRUEFE_PERSON_AUF_SOLLZEIT_VERLETZUNG, pruefePersonAufSollzeitVerletzung, false);
    }

    
    /**
     * DB-IndexSpalte von sollzeit
     */
    private static int sollzeitIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte sollzeit.
     * @return Index der Spalte sollzeit.
     */
    private int getSollzeitIndex() {
        if (sollzeitIndex == Integer.MAX_VALUE) {
            sollzeitIndex = getObjectKeys().indexOf(SPALTE_SOLLZEIT);
        }
        return sollzeitIndex;
    }

    /**
     * Returns the boxed Long unchanged, so a null sollzeit reaches the caller as null.
     */
    public Long getSollzeit() {
        int index = getSollzeitIndex();

        return ((Long) getDataElement(index));
    }
	
	
    public void setSollzeit(Long sollzeit) {
        setDataElement(SPALTE_SOLLZEIT, sollzeit, false);
    }

    
    /**
     * DB-IndexSpalte von sollzeit_bezug
     */
    private static int sollzeitBezugIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte sollzeit_bezug.
     * @return Index der Spalte sollzeit_bezug.
     */
    private int getSollzeitBezugIndex() {
        if (sollzeitBezugIndex == Integer.MAX_VALUE) {
            // Same one-time lookup, cached for sollzeit_bezug.
            sollzeitBezugIndex = getObjectKeys().indexOf(SPALTE_SOLLZEIT_BEZUG);
        }
        return sollzeitBezugIndex;
    }

    public String getSollzeitBezug() {
        int index = getSollzeitBezugIndex();

        return ((String) getDataElement(index));
    }
	
	
    public void setSollzeitBezug(String sollzeitBezug) {
        setDataElement(SPALTE_SOLLZEIT_BEZUG, sollzeitBezug, false);
    }

    
    /**
     * DB-IndexSpalte von token
     */
    private static int tokenIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte token.
     * @return Index der Spalte token.
     */
    private int getTokenIndex() {
        if (tokenIndex == Integer.MAX_VALUE) {
            // Same one-time lookup, cached for token.
            tokenIndex = getObjectKeys().indexOf(SPALTE_TOKEN);
        }
        return tokenIndex;
    }

    public String getToken() {
        int index = getTokenIndex();

        return ((String) getDataElement(index));
    }
	
	
    public void setToken(String token) {
        setDataElement(SPALTE_TOKEN, token, false);
    }

    
    /**
     * DB-IndexSpalte von valid_start
     */
    private static int validStartIndex = Integer.MAX_VALUE;

    /**
     * Liefert den Index der Spalte valid_start.
     * @return Index der Spalte valid_start.
     */
    private int getValidStartIndex() {
        if (validStartIndex == Integer.MAX_VALUE) {
            // Same one-time lookup, cached for valid_start.
            validStartIndex = getObjectKeys().indexOf(SPALTE_VALID_START);
        }
        return validStartIndex;
    }

    public DateUtil getValidStart() {
        int index = getValidStartIndex();

        return ((DateUtil) getDataElement(index));
    }
	
	
    public void setValidStart(Date validStart) {
        // A non-null date is wrapped in DateUtil and stored as the result of getOnlyDate, while
        // null clears the column; getValidStart reads the stored value back with a cast to
        // DateUtil.
        if (validStart != null) {
            setDataElement(SPALTE_VALID_START, new DateUtil(validStart).getOnlyDate(), false);        
        } else {
            setDataElement(SPALTE_VALID_START, null, false);
        }
    }

    
}
