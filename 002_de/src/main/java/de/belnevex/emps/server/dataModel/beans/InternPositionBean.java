/*
 * Gives typed access to a row of the intern_position table. For each column, a private index
 * lookup is cached in a static field on first use. A getter reads the data element at that index,
 * and a setter writes by column name. The projektelement_id column stores a Long id, which the
 * protected accessors resolve to an object and back; its per-column deletion check is left to
 * subclasses. The class-level deletion check adds no dependent work before passing on to the
 * superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;






public abstract class InternPositionBean extends PersistentAdmileoObject implements InternPositionBeanConstants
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
     * Integer.MAX_VALUE marks an unresolved index. Because the field is static, the position found
     * for the first instance is reused by all, so every instance must report the same key order
     * from getObjectKeys.
     */
    private static int faktorIndex = Integer.MAX_VALUE;
    
    private int getFaktorIndex() {
        if (faktorIndex == Integer.MAX_VALUE) {
            faktorIndex = this.getObjectKeys().indexOf(SPALTE_FAKTOR);
        }
        return faktorIndex;
    }
    
    /**
     * May return null, since the element is only cast to Double and not unboxed.
     */
    public Double getFaktor(){
		int index = getFaktorIndex();
        return (Double) getDataElement(index);
    }
        
    public void setFaktor(Double faktor) 
	{
        setDataElement(SPALTE_FAKTOR, faktor, false);
    }

    private static int festwertIndex = Integer.MAX_VALUE;
    
    private int getFestwertIndex() {
        if (festwertIndex == Integer.MAX_VALUE) {
            festwertIndex = this.getObjectKeys().indexOf(SPALTE_FESTWERT);
        }
        return festwertIndex;
    }
    
    public Double getFestwert(){
		int index = getFestwertIndex();
        return (Double) getDataElement(index);
    }
        
    public void setFestwert(Double festwert) 
	{
        setDataElement(SPALTE_FESTWERT, festwert, false);
    }

    private static int nameIndex = Integer.MAX_VALUE;
    
    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = this.getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }
    
    @Override
    public String getName(){
		int index = getNameIndex();
        return (String) getDataElement(index);
    }
        
    public void setName(String name) 
	{
        setDataElement(SPALTE_NAME, name, false);
    }

    private static int positionIndex = Integer.MAX_VALUE;
    
    private int getPositionIndex() {
        if (positionIndex == Integer.MAX_VALUE) {
            positionIndex = this.getObjectKeys().indexOf(SPALTE_POSITION);
        }
        return positionIndex;
    }
    
    /**
     * The stored Integer is unboxed on return, so a null element throws NullPointerException
     * instead of yielding a default.
     */
    public int getPosition(){
		int index = getPositionIndex();
        return (Integer) getDataElement(index);
    }
        
    /**
     * The int is autoboxed to Integer before it is stored, which matches the cast in getPosition.
     */
    public void setPosition(int position) 
	{
        setDataElement(SPALTE_POSITION, position, false);
    }

    private static int projektelementIdIndex = Integer.MAX_VALUE;
    
    private int getProjektelementIdIndex() {
        if (projektelementIdIndex == Integer.MAX_VALUE) {
            projektelementIdIndex = this.getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
        }
        return projektelementIdIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parentEntry);

    /**
     * A null stored id yields null; otherwise getObject resolves it, so callers get an object
     * rather than a raw key.
     */
    protected PersistentEMPSObject getProjektelementId(){
		int index = getProjektelementIdIndex();
	    Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }
        
    /**
     * A null argument clears the column; otherwise only the object's id is stored. Unlike the
     * plain setters, this passes true as the last argument.
     */
    protected void setProjektelementId(final PersistentEMPSObject newObj) 
	{
        if (newObj == null){
            setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
        }
        else{
            setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
        }
    }

    private static int usesFaktorIndex = Integer.MAX_VALUE;
    
    private int getUsesFaktorIndex() {
        if (usesFaktorIndex == Integer.MAX_VALUE) {
            usesFaktorIndex = this.getObjectKeys().indexOf(SPALTE_USES_FAKTOR);
        }
        return usesFaktorIndex;
    }
    
    /**
     * Unboxes the stored Boolean, so a null element throws NullPointerException; the same holds
     * for getUsesHerstellkosten.
     */
    public boolean getUsesFaktor(){
		int index = getUsesFaktorIndex();
        return (Boolean) getDataElement(index);
    }
        
    public void setUsesFaktor(boolean usesFaktor) 
	{
        setDataElement(SPALTE_USES_FAKTOR, usesFaktor, false);
    }

    private static int usesHerstellkostenIndex = Integer.MAX_VALUE;
    
    private int getUsesHerstellkostenIndex() {
        if (usesHerstellkostenIndex == Integer.MAX_VALUE) {
            usesHerstellkostenIndex = this.getObjectKeys().indexOf(SPALTE_USES_HERSTELLKOSTEN);
        }
        return usesHerstellkostenIndex;
    }
    
    public boolean getUsesHerstellkosten(){
		int index = getUsesHerstellkostenIndex();
        return (Boolean) getDataElement(index);
    }
        
    public void setUsesHerstellkosten(boolean usesHerstellkosten) 
	{
        setDataElement(SPALTE_USES_HERSTELLKOSTEN, usesHerstellkosten, false);
    }

}
