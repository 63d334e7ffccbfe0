/*
 * Maps one msm_planungseinheit row onto typed accessors backed by the cached column positions of
 * PersistentAdmileoObject's data elements. Unlike the other beans, checkDeletion forks one action.
 * That action visits every msm_fertigung object found through the msm_planungseinheit_id
 * dependency, asks each one for its reference entry and recurses into the objects it accepts. Only
 * after this does the superclass check run.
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

public abstract class MsmPlanungseinheitBean extends PersistentAdmileoObject implements MsmPlanungseinheitBeanConstants
{

    
	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
    	// A cancelled async operation ends the check before any action is created.
    	if(getAsync().isCancelled()) { return; }
    	
        final List<RecursiveAction> actions = new ArrayList<>();
                // The single action checks the msm_fertigung rows that reference this object
                // through their msm_planungseinheit_id column.
                actions.add(new RecursiveAction() {
        			@Override
        			protected void compute() {
        				// Builds the list of msm_fertigung objects from the dependencies
        				// registered for that table's msm_planungseinheit_id column.
        				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_fertigung"), getDependancy(getTypeForTable("msm_fertigung"), "msm_planungseinheit_id").getDependencies());
        				for (final PersistentAdmileoObject msm_fertigung : dependedObjects) {
        					// Cancellation is checked again for each dependent, so a long list
        					// stops early; entries that were already added stay in place.
        					if(getAsync().isCancelled()) { return; }
        					// Every dependent must be an MsmFertigungBean or the cast fails. The
        					// referencing bean builds the entry that describes its own reference
        					// to this object.
        					final DeletionCheckResultEntry child = ((MsmFertigungBean)msm_fertigung).checkDeletionForColumnMsmPlanungseinheitId(currentObjectEntry);
        					// The check recurses into the dependent's own dependents, with child
        					// as their parent entry, only when addChild accepts the entry; a false
        					// result ends that branch.
        					if(currentObjectEntry.addChild(child)) { msm_fertigung.checkDeletion(forkJoinPool, child); }
        				}
        			}
        		});
        // invokeAll runs the action and returns only after it completes, so every dependent has
        // been handled before the superclass check.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
    
    //get field barcode
	private static int barcodeIndex = Integer.MAX_VALUE;
    private int getBarcodeIndex() {
     if(barcodeIndex == Integer.MAX_VALUE){
        barcodeIndex = getObjectKeys().indexOf(SPALTE_BARCODE);
     }
     return barcodeIndex;
    }
    public Integer getBarcode() {
     int index = getBarcodeIndex();
     // The return type is the wrapper Integer, so a null barcode is returned as null instead of
     // throwing.
     return (Integer)getDataElement(index);
    }
	//set field barcode
    public void setBarcode(Integer barcode) {
     setDataElement(SPALTE_BARCODE, barcode);
    }
	//get field puffer
	private static int pufferIndex = Integer.MAX_VALUE;
    private int getPufferIndex() {
     if(pufferIndex == Integer.MAX_VALUE){
        pufferIndex = getObjectKeys().indexOf(SPALTE_PUFFER);
     }
     return pufferIndex;
    }
    public Double getPuffer() {
     int index = getPufferIndex();
     return (Double)getDataElement(index);
    }
	//set field puffer
    public void setPuffer(Double puffer) {
     setDataElement(SPALTE_PUFFER, puffer);
    }
	//get field endtermin
	private static int endterminIndex = Integer.MAX_VALUE;
    private int getEndterminIndex() {
     if(endterminIndex == Integer.MAX_VALUE){
        endterminIndex = getObjectKeys().indexOf(SPALTE_ENDTERMIN);
     }
     return endterminIndex;
    }
    public DateUtil getEndtermin(){
     int index = getEndterminIndex();
     return (DateUtil)getDataElement(index);
    }
	//set field endtermin
    public void setEndtermin(Date endtermin){
     if(endtermin != null){
     // A non-null end date is normalised through DateUtil.getOnlyDate, and null clears the column.
     setDataElement(SPALTE_ENDTERMIN, new DateUtil( endtermin).getOnlyDate());
     }else{
     setDataElement(SPALTE_ENDTERMIN, null);
     }
    }
	//get field dauer
	private static int dauerIndex = Integer.MAX_VALUE;
    private int getDauerIndex() {
     if(dauerIndex == Integer.MAX_VALUE){
        dauerIndex = getObjectKeys().indexOf(SPALTE_DAUER);
     }
     return dauerIndex;
    }
    public double getDauer() {
     int index = getDauerIndex();
     // Unboxing into the primitive double throws NullPointerException while dauer is null, unlike
     // getPuffer, which returns the Double as it is.
     return (Double)getDataElement(index);
    }
	//set field dauer
    public void setDauer(double dauer) {
     setDataElement(SPALTE_DAUER, dauer);
    }
	//get field msmWerkzeugProjektelementId
	private static int msmWerkzeugProjektelementIdIndex = Integer.MAX_VALUE;
    private int getMsmWerkzeugProjektelementIdIndex() {
     if(msmWerkzeugProjektelementIdIndex == Integer.MAX_VALUE){
        msmWerkzeugProjektelementIdIndex = getObjectKeys().indexOf(SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID);
     }
     return msmWerkzeugProjektelementIdIndex;
    }
    public abstract DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugProjektelementId(DeletionCheckResultEntry currentObjectEntry);
     protected PersistentEMPSObject getMsmWerkzeugProjektelementId() {
     int index = getMsmWerkzeugProjektelementIdIndex();
     // A null id returns null; otherwise getObject resolves the stored Long.
     Long id = (Long)getDataElement(index); return id!=null? getObject(id) : null;
    }

     protected void setMsmWerkzeugProjektelementId(PersistentEMPSObject newObj) {
         if(newObj == null) {
             setDataElement(SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID, null);
         } else {
             setDataElement(SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID, newObj.getId());
         }
     }
}
