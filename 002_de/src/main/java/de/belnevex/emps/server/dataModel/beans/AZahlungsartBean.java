/*
 * Represents a record of the a_zahlungsart table, whose only value column besides id is
 * referenz_nummer. Before deletion, checkDeletion walks the company records that reference it
 * through a_zahlungsart_id in one fork/join task, recurses into each accepted company, and then
 * passes the entry to the base class.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AZahlungsartBean extends PersistentAdmileoObject implements AZahlungsartBeanConstants   {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before companies or the base class check are visited.
		if(this.getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override protected void compute() {
				AZahlungsartBean.this.getObjectStore()
					.getFlagHandler() 
					.withoutAnyFlag()	
					.run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects =  (LazyList)AZahlungsartBean.this.getGreedyList(
							AZahlungsartBean.this.getTypeForTable("company")
					        , AZahlungsartBean.this.getDependancy(
					        		AZahlungsartBean.this.getTypeForTable("company")
					        		, "a_zahlungsart_id"
					        	).getDependencies()
					        );


					for(PersistentAdmileoObject company: dependedObjects) {
						if(AZahlungsartBean.this.getAsync().isCancelled()) {
							return;
						}

						final  DeletionCheckResultEntry child = ((CompanyBean)company).checkDeletionForColumnAZahlungsartId(currentObjectEntry);
						// A company's own dependents are checked only when addChild returns true
						// for its entry.
						if(currentObjectEntry.addChild(child)) {
							company.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



    /**
     * MAX_VALUE marks an index that has not been looked up. The cached position is shared by all
     * instances, even when it is -1.
     */
    private static int referenzNummerIndex = Integer.MAX_VALUE;
    private int getReferenzNummerIndex() {
    	if(referenzNummerIndex == Integer.MAX_VALUE) {
    		referenzNummerIndex = this.getObjectKeys().indexOf(SPALTE_REFERENZ_NUMMER);
    	}
    	return referenzNummerIndex;
    }
    public long  getReferenzNummer() {
    	final int index = getReferenzNummerIndex();
    	// A null referenz_nummer makes the unboxing throw NullPointerException.
    	return  ((Long)this.getDataElement(index));
    } 
    public void setReferenzNummer(long referenzNummer) {
    	this.setDataElement(SPALTE_REFERENZ_NUMMER, referenzNummer, false);
    }


}
