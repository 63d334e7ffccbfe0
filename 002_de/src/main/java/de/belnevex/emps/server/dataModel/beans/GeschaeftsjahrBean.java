/*
 * Holds one geschaeftsjahr record as typed accessors over a positional data array: begin and end
 * dates, the closed flag and the company reference. Each getter finds its column's position in
 * getObjectKeys() once, keeps it in a static field and then reads by index. Setters write by
 * column name. The deletion check first walks every projekt_gemeinkosten_geschaeftsjahr object
 * that points here through geschaeftsjahr_id, recursing into each accepted child, and only then
 * hands over to the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class GeschaeftsjahrBean
        extends PersistentAdmileoObject
        implements GeschaeftsjahrBeanConstants {

    /**
     * Returns at once if the async job is cancelled. Otherwise the dependent scan below must
     * finish before super.checkDeletion runs.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {

        if ( this.getAsync().isCancelled() ) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();
        actions.add( new RecursiveAction() {
            @Override
            protected void compute() {
                // Runs the lookup inside the object store flag handler's withoutAnyFlag() runner.
                // The same table type is resolved twice: once for the list type and once for its
                // dependency set.
                getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
                    // Fetches the projekt_gemeinkosten_geschaeftsjahr objects listed by that
                    // table's geschaeftsjahr_id dependency.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_gemeinkosten_geschaeftsjahr"),
                            getDependancy(getTypeForTable("projekt_gemeinkosten_geschaeftsjahr"),
                                    "geschaeftsjahr_id").getDependencies());

                    for ( PersistentAdmileoObject projekt_gemeinkosten_geschaeftsjahr : dependedObjects ) {
                        // Cancellation is rechecked for each dependent, so a cancelled job can
                        // stop the loop midway. Leaving the lambda does not skip
                        // super.checkDeletion, which still runs afterwards.
                        if ( GeschaeftsjahrBean.this.getAsync().isCancelled() ) {
                            return;
                        }
                        DeletionCheckResultEntry child =
                                ((ProjektGemeinkostenGeschaeftsjahrBean)projekt_gemeinkosten_geschaeftsjahr).checkDeletionForColumnGeschaeftsjahrId(currentObjectEntry);
                        // Recursion happens only when addChild returns true, so a child it refuses
                        // is not expanded further.
                        if ( currentObjectEntry.addChild(child) ) {
                            projekt_gemeinkosten_geschaeftsjahr.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // invokeAll returns only once the action has completed. An exception thrown inside compute
        // is rethrown here, before super.checkDeletion is reached.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

/*****************************************************************************
 * 																			 *
 * Getter und Setter Methoden												 *
 * 																			 *
 *****************************************************************************/

    
	/**@category Beginn */
	private static int beginnIndex = Integer.MAX_VALUE; 
	private int getBeginnIndex() {
		// Integer.MAX_VALUE marks the index as not yet resolved. The static field is filled by
		// whichever instance asks first and is reused by all instances, so every instance must
		// share the same key order.
		if( beginnIndex == Integer.MAX_VALUE) {
			beginnIndex = getObjectKeys().indexOf("beginn");
		}
		return beginnIndex;		
	}
	
	/**@category Beginn */
	public DateUtil getBeginn() {
		int index = getBeginnIndex();
		// Reads by cached position, not by name. The cast needs the stored element to be a
		// DateUtil or null.
		return (DateUtil) getDataElement(index);
	}

	/**@category Beginn */
	public void setBeginn(Date beginn) {
		// Null clears the column. Any other date is stored as the result of DateUtil.getOnlyDate,
		// not as the Date passed in.
		if (beginn != null) {
			setDataElement("beginn", new DateUtil(beginn).getOnlyDate(), false);
        }
        else {
		    setDataElement("beginn", null, false);
        }
	}
	
	/** @category CompanyId */
	private static int companyIdIndex = Integer.MAX_VALUE; 
	private int getCompanyIdIndex() {
		if( companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf("company_id");
		}
		return companyIdIndex;		
	}
	
	/** @category CompanyId */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);

	/** @category CompanyId */
	protected PersistentEMPSObject getCompanyId() {
		int index = getCompanyIdIndex();
		final Long id = (Long) getDataElement(index);
		// A null id yields null without a lookup. Otherwise the referenced object is resolved
		// through getObject.
		return (id != null ? getObject(id) : null);
	}

	/** @category CompanyId */
	protected void setCompanyId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            // Reference columns pass true as the last argument, while the plain-value setters in
            // this class pass false. A non-null object contributes only its id.
            setDataElement("company_id", null, true);
        }
        else {
            setDataElement("company_id", newObj.getId(), true);
        }
	}
	
	/**@category Ende */
	private static int endeIndex = Integer.MAX_VALUE; 
	private int getEndeIndex() {
		if( endeIndex == Integer.MAX_VALUE) {
			endeIndex = getObjectKeys().indexOf("ende");
		}
		return endeIndex;		
	}
	
	/**@category Ende */
	public DateUtil getEnde() {
		int index = getEndeIndex();
		return (DateUtil) getDataElement(index);
	}

	/**@category Ende */
	public void setEnde(Date ende) {
        if (ende != null) {
            setDataElement("ende", new DateUtil(ende).getOnlyDate(), false);
        }
        else {
            setDataElement("ende", null, false);
        }
	}
	
	/**@category IsAbgeschlossen */
	private static int isAbgeschlossenIndex = Integer.MAX_VALUE; 
	private int getIsAbgeschlossenIndex() {
		if( isAbgeschlossenIndex == Integer.MAX_VALUE) {
			isAbgeschlossenIndex = getObjectKeys().indexOf("is_abgeschlossen");
		}
		return isAbgeschlossenIndex;		
	}
	
	/**@category IsAbgeschlossen */
	public boolean getIsAbgeschlossen() {
		int index = getIsAbgeschlossenIndex();
		// The cast unboxes to a primitive, so a null stored value throws NullPointerException.
		return (boolean) getDataElement(index);
	}

	/**@category IsAbgeschlossen */
	public void setIsAbgeschlossen(boolean isAbgeschlossen) {
		setDataElement("is_abgeschlossen", isAbgeschlossen, false);
	}
	
}
