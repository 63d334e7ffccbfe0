/*
 * Gives typed access to a row of the info_fenster_datei table. Each getter reads the data element
 * at a column index that is looked up once per class, and each setter writes by column name. The
 * info_fenster_id column holds a Long id, which its accessors turn into an object and back. The
 * deletion check adds no dependents of its own and passes on to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;






public abstract class InfoFensterDateiBean extends PersistentAdmileoObject implements InfoFensterDateiBeanConstants
{
    @Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){

        if (this.getAsync().isCancelled())
            return;

		final List<RecursiveAction> actions = new ArrayList<>();

        RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


    /**
     * The field is static, so one cached position serves every instance. Integer.MAX_VALUE means
     * the index has not been looked up yet, and a key that is missing is cached as -1 from
     * indexOf.
     */
    private static int datenIndex = Integer.MAX_VALUE;
    
    private int getDatenIndex() {
        if (datenIndex == Integer.MAX_VALUE) {
            datenIndex = this.getObjectKeys().indexOf(SPALTE_DATEN);
        }
        return datenIndex;
    }
    
    public byte[] getDaten(){
		int index = getDatenIndex();
        return (byte[]) getDataElement(index);
    }
        
    public void setDaten(byte[] daten) 
	{
        setDataElement(SPALTE_DATEN, daten, false);
    }

    private static int infoFensterIdIndex = Integer.MAX_VALUE;
    
    private int getInfoFensterIdIndex() {
        if (infoFensterIdIndex == Integer.MAX_VALUE) {
            infoFensterIdIndex = this.getObjectKeys().indexOf(SPALTE_INFO_FENSTER_ID);
        }
        return infoFensterIdIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnInfoFensterId(DeletionCheckResultEntry parentEntry);

    /**
     * Returns null when the stored id is null; otherwise getObject resolves the id to an object.
     */
    protected PersistentEMPSObject getInfoFensterId(){
		int index = getInfoFensterIdIndex();
	    Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }
        
    protected void setInfoFensterId(final PersistentEMPSObject newObj) 
	{
        if (newObj == null){
            setDataElement(SPALTE_INFO_FENSTER_ID, null, true);
        }
        else{
            setDataElement(SPALTE_INFO_FENSTER_ID, newObj.getId(), true);
        }
    }

    private static int pfadIndex = Integer.MAX_VALUE;
    
    private int getPfadIndex() {
        if (pfadIndex == Integer.MAX_VALUE) {
            pfadIndex = this.getObjectKeys().indexOf(SPALTE_PFAD);
        }
        return pfadIndex;
    }
    
    public String getPfad(){
		int index = getPfadIndex();
        return (String) getDataElement(index);
    }
        
    public void setPfad(String pfad) 
	{
        setDataElement(SPALTE_PFAD, pfad, false);
    }

}
