/*
 * Holds the columns of one a_terminal_typ row and walks the rows that reference it during a
 * deletion check. checkDeletion runs three fork/join actions: one for a_terminal_typ rows pointing
 * here through auto_add_a_terminal_typ_id, and one each for steuereinheit and terminal rows
 * pointing here through a_terminal_typ_id. Accepted children are checked recursively. Each
 * accessor reads by a position found once in getObjectKeys() and cached statically, and writes by
 * column name. The two foreign keys store Long ids that getObject turns into objects, and
 * subclasses decide how this row reacts when a referenced row is deleted.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ATerminalTypBean  extends PersistentAdmileoObject 
	implements ATerminalTypBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled run returns before any action is built, so neither the dependents nor
		// super.checkDeletion are visited.
		if(getAsync().isCancelled())
		{
			return;
		}
		
		List<RecursiveAction> actions = new ArrayList<>();
		
        // Rows of this same table that point here through auto_add_a_terminal_typ_id are asked
        // through checkDeletionForColumnAutoAddATerminalTypId, the abstract method declared below,
        // and the recursion continues into those rows as well.
        actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				
				// Both the greedy list lookup and the loop run inside the withoutAnyFlag() runner
				// of the object store's flag handler.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable(ATerminalTypBeanConstants.TABLE_NAME),
							getDependancy(
									getTypeForTable(ATerminalTypBeanConstants.TABLE_NAME),
									ATerminalTypBeanConstants.SPALTE_AUTO_ADD_A_TERMINAL_TYP_ID )	.getDependencies());
					
					for(PersistentAdmileoObject a_terminal_typ : dependedObjects)
					{
						// Cancellation is checked again for each row. Returning here ends only
						// this action, and each other action stops at its own check.
						if(getAsync().isCancelled())
						{
							return;
						}
						
						DeletionCheckResultEntry child = ((ATerminalTypBean)a_terminal_typ).checkDeletionForColumnAutoAddATerminalTypId(currentObjectEntry);
						// The three actions add to the same currentObjectEntry. The walk recurses
						// into a dependent only when addChild returns true, so a chain of types
						// pointing at each other is followed only through children that addChild
						// accepts.
						if(currentObjectEntry.addChild(child))
						{
							a_terminal_typ.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					// The steuereinheit rows refer to this row by the literal column name
					// a_terminal_typ_id, which must equal that table's key. Each dependent is cast
					// to SteuereinheitBean.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("steuereinheit"),
							getDependancy(
									getTypeForTable("steuereinheit"),
									"a_terminal_typ_id" )	.getDependencies());
					
					for(PersistentAdmileoObject steuereinheit : dependedObjects)
					{
						if(getAsync().isCancelled())
						{
							return;
						}
						
						DeletionCheckResultEntry child = ((SteuereinheitBean)steuereinheit).checkDeletionForColumnATerminalTypId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
						{
							steuereinheit.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					// The terminal rows, which also refer by a_terminal_typ_id, are handled the
					// same way through TerminalBean.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("terminal"),
							getDependancy(
									getTypeForTable("terminal"),
									"a_terminal_typ_id" )	.getDependencies());
					
					for(PersistentAdmileoObject terminal : dependedObjects)
					{
						if(getAsync().isCancelled())
						{
							return;
						}
						
						DeletionCheckResultEntry child = ((TerminalBean)terminal).checkDeletionForColumnATerminalTypId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
						{
							terminal.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
        // invokeAll returns only after all three actions finish, so super.checkDeletion sees every
        // child, and an exception thrown in an action is rethrown here.
        RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * This holds the position of a_terminal_hersteller_id in getObjectKeys(), and
	 * Integer.MAX_VALUE means it has not been looked up yet. The field is static, so the first
	 * instance to call the getter fixes the position for all instances, and a key missing from the
	 * list caches -1. Every other index field below follows the same pattern.
	 */
	private static int aTerminalHerstellerIdIndex = Integer.MAX_VALUE;
	private int getATerminalHerstellerIdIndex()
	{
		if(aTerminalHerstellerIdIndex == Integer.MAX_VALUE)
		{
			aTerminalHerstellerIdIndex = getObjectKeys().indexOf(SPALTE_A_TERMINAL_HERSTELLER_ID);
		}
		return aTerminalHerstellerIdIndex;
	}

	/**
	 * Subclasses return the entry for this row when the a_terminal_hersteller row it references is
	 * being checked. ATerminalHerstellerBean.checkDeletion calls this method and adds the result
	 * as a child.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnATerminalHerstellerId(DeletionCheckResultEntry currentObjectEntry); 
	
	protected de.belnevex.emps.server.base.PersistentEMPSObject getATerminalHerstellerId() {
		int index = getATerminalHerstellerIdIndex();
		
		// The column holds the referenced row's id as a Long. A null id yields null; otherwise
		// getObject resolves it, so an id of 7 returns whatever getObject(7) finds.
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setATerminalHerstellerId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		// Clearing the reference writes null; otherwise only newObj.getId() is stored, not the
		// object itself. Both branches pass true as the third argument, unlike the plain value
		// setters.
		if(newObj == null)
		{
			setDataElement( SPALTE_A_TERMINAL_HERSTELLER_ID,null, true);
		}
		else
		{
			setDataElement( SPALTE_A_TERMINAL_HERSTELLER_ID,newObj.getId(), true);
		}
	}

	private static int anzahlZeilenIndex = Integer.MAX_VALUE;
	private int getAnzahlZeilenIndex()
	{
		if(anzahlZeilenIndex == Integer.MAX_VALUE)
		{
			anzahlZeilenIndex = getObjectKeys().indexOf(SPALTE_ANZAHL_ZEILEN);
		}
		return anzahlZeilenIndex;
	}
	
	public java.lang.Integer getAnzahlZeilen() {
		int index = getAnzahlZeilenIndex();
		
		// Integer columns come back boxed, so a stored null is returned as null.
		return (java.lang.Integer)getDataElement(index);
	}
	
	public void setAnzahlZeilen(java.lang.Integer anzahlZeilen) {
		setDataElement( SPALTE_ANZAHL_ZEILEN,anzahlZeilen,  false);
	}

	private static int autoAddATerminalTypAddressIndex = Integer.MAX_VALUE;
	private int getAutoAddATerminalTypAddressIndex()
	{
		if(autoAddATerminalTypAddressIndex == Integer.MAX_VALUE)
		{
			autoAddATerminalTypAddressIndex = getObjectKeys().indexOf(SPALTE_AUTO_ADD_A_TERMINAL_TYP_ADDRESS);
		}
		return autoAddATerminalTypAddressIndex;
	}
	
	public java.lang.Integer getAutoAddATerminalTypAddress() {
		int index = getAutoAddATerminalTypAddressIndex();
		
		return (java.lang.Integer)getDataElement(index);
	}
	
	public void setAutoAddATerminalTypAddress(java.lang.Integer autoAddATerminalTypAddress) {
		setDataElement( SPALTE_AUTO_ADD_A_TERMINAL_TYP_ADDRESS,autoAddATerminalTypAddress,  false);
	}

	private static int autoAddATerminalTypIdIndex = Integer.MAX_VALUE;
	private int getAutoAddATerminalTypIdIndex()
	{
		if(autoAddATerminalTypIdIndex == Integer.MAX_VALUE)
		{
			autoAddATerminalTypIdIndex = getObjectKeys().indexOf(SPALTE_AUTO_ADD_A_TERMINAL_TYP_ID);
		}
		return autoAddATerminalTypIdIndex;
	}

	/**
	 * This is the counterpart of checkDeletionForColumnATerminalHerstellerId for the self
	 * reference. This class's own checkDeletion calls it on each a_terminal_typ row that points
	 * here.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAutoAddATerminalTypId(DeletionCheckResultEntry currentObjectEntry); 
	
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAutoAddATerminalTypId() {
		int index = getAutoAddATerminalTypIdIndex();
		
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setAutoAddATerminalTypId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null)
		{
			setDataElement( SPALTE_AUTO_ADD_A_TERMINAL_TYP_ID,null, true);
		}
		else
		{
			setDataElement( SPALTE_AUTO_ADD_A_TERMINAL_TYP_ID,newObj.getId(), true);
		}
	}

	private static int hasNetworkIndex = Integer.MAX_VALUE;
	private int getHasNetworkIndex()
	{
		if(hasNetworkIndex == Integer.MAX_VALUE)
		{
			hasNetworkIndex = getObjectKeys().indexOf(SPALTE_HAS_NETWORK);
		}
		return hasNetworkIndex;
	}
	
	public boolean getHasNetwork() {
		int index = getHasNetworkIndex();
		
		// The cast unboxes to a primitive boolean, so a stored null throws NullPointerException
		// here.
		return (boolean)getDataElement(index);
	}
	
	public void setHasNetwork(boolean hasNetwork) {
		setDataElement( SPALTE_HAS_NETWORK,hasNetwork,  false);
	}

	private static int hasSerialIndex = Integer.MAX_VALUE;
	private int getHasSerialIndex()
	{
		if(hasSerialIndex == Integer.MAX_VALUE)
		{
			hasSerialIndex = getObjectKeys().indexOf(SPALTE_HAS_SERIAL);
		}
		return hasSerialIndex;
	}
	
	public boolean getHasSerial() {
		int index = getHasSerialIndex();
		
		return (boolean)getDataElement(index);
	}
	
	public void setHasSerial(boolean hasSerial) {
		setDataElement( SPALTE_HAS_SERIAL,hasSerial,  false);
	}

	private static int ipModulIndex = Integer.MAX_VALUE;
	private int getIpModulIndex()
	{
		if(ipModulIndex == Integer.MAX_VALUE)
		{
			ipModulIndex = getObjectKeys().indexOf(SPALTE_IP_MODUL);
		}
		return ipModulIndex;
	}
	
	public java.lang.String getIpModul() {
		int index = getIpModulIndex();
		
		return (java.lang.String)getDataElement(index);
	}
	
	public void setIpModul(java.lang.String ipModul) {
		setDataElement( SPALTE_IP_MODUL,ipModul,  false);
	}

	private static int isSteuereinheitIndex = Integer.MAX_VALUE;
	private int getIsSteuereinheitIndex()
	{
		if(isSteuereinheitIndex == Integer.MAX_VALUE)
		{
			isSteuereinheitIndex = getObjectKeys().indexOf(SPALTE_IS_STEUEREINHEIT);
		}
		return isSteuereinheitIndex;
	}
	
	public java.lang.Boolean getIsSteuereinheit() {
		int index = getIsSteuereinheitIndex();
		
		// This getter returns a boxed Boolean, so a null passes through unchanged, unlike the
		// primitive boolean getters for has_network, has_serial, is_terminal and lm_change_ip.
		return (java.lang.Boolean)getDataElement(index);
	}
	
	public void setIsSteuereinheit(java.lang.Boolean isSteuereinheit) {
		setDataElement( SPALTE_IS_STEUEREINHEIT,isSteuereinheit,  false);
	}

	private static int isTerminalIndex = Integer.MAX_VALUE;
	private int getIsTerminalIndex()
	{
		if(isTerminalIndex == Integer.MAX_VALUE)
		{
			isTerminalIndex = getObjectKeys().indexOf(SPALTE_IS_TERMINAL);
		}
		return isTerminalIndex;
	}
	
	public boolean getIsTerminal() {
		int index = getIsTerminalIndex();
		
		return (boolean)getDataElement(index);
	}
	
	public void setIsTerminal(boolean isTerminal) {
		setDataElement( SPALTE_IS_TERMINAL,isTerminal,  false);
	}

	private static int javaKlassennameIndex = Integer.MAX_VALUE;
	private int getJavaKlassennameIndex()
	{
		if(javaKlassennameIndex == Integer.MAX_VALUE)
		{
			javaKlassennameIndex = getObjectKeys().indexOf(SPALTE_JAVA_KLASSENNAME);
		}
		return javaKlassennameIndex;
	}
	
	public java.lang.String getJavaKlassenname() {
		int index = getJavaKlassennameIndex();
		
		return (java.lang.String)getDataElement(index);
	}
	
	public void setJavaKlassenname(java.lang.String javaKlassenname) {
		setDataElement( SPALTE_JAVA_KLASSENNAME,javaKlassenname,  false);
	}

	private static int konfigurationIndex = Integer.MAX_VALUE;
	private int getKonfigurationIndex()
	{
		if(konfigurationIndex == Integer.MAX_VALUE)
		{
			konfigurationIndex = getObjectKeys().indexOf(SPALTE_KONFIGURATION);
		}
		return konfigurationIndex;
	}
	
	public java.lang.String getKonfiguration() {
		int index = getKonfigurationIndex();
		
		return (java.lang.String)getDataElement(index);
	}
	
	public void setKonfiguration(java.lang.String konfiguration) {
		setDataElement( SPALTE_KONFIGURATION,konfiguration,  false);
	}

	private static int lmChangeIpIndex = Integer.MAX_VALUE;
	private int getLmChangeIpIndex()
	{
		if(lmChangeIpIndex == Integer.MAX_VALUE)
		{
			lmChangeIpIndex = getObjectKeys().indexOf(SPALTE_LM_CHANGE_IP);
		}
		return lmChangeIpIndex;
	}
	
	public boolean getLmChangeIp() {
		int index = getLmChangeIpIndex();
		
		return (boolean)getDataElement(index);
	}
	
	public void setLmChangeIp(boolean lmChangeIp) {
		setDataElement( SPALTE_LM_CHANGE_IP,lmChangeIp,  false);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex()
	{
		if(nameIndex == Integer.MAX_VALUE)
		{
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	
	/**
	 * This nameIndex is a separate static field from the one in ATerminalHerstellerBean, because
	 * each is private to its class, so each caches the position for its own key list.
	 */
	@Override
	public java.lang.String getName() {
		int index = getNameIndex();
		
		return (java.lang.String)getDataElement(index);
	}
	
	public void setName(java.lang.String name) {
		setDataElement( SPALTE_NAME,name,  false);
	}

	private static int offsetErstesZeichenIndex = Integer.MAX_VALUE;
	private int getOffsetErstesZeichenIndex()
	{
		if(offsetErstesZeichenIndex == Integer.MAX_VALUE)
		{
			offsetErstesZeichenIndex = getObjectKeys().indexOf(SPALTE_OFFSET_ERSTES_ZEICHEN);
		}
		return offsetErstesZeichenIndex;
	}
	
	public java.lang.Integer getOffsetErstesZeichen() {
		int index = getOffsetErstesZeichenIndex();
		
		return (java.lang.Integer)getDataElement(index);
	}
	
	public void setOffsetErstesZeichen(java.lang.Integer offsetErstesZeichen) {
		setDataElement( SPALTE_OFFSET_ERSTES_ZEICHEN,offsetErstesZeichen,  false);
	}

	private static int originalNameIndex = Integer.MAX_VALUE;
	private int getOriginalNameIndex()
	{
		if(originalNameIndex == Integer.MAX_VALUE)
		{
			originalNameIndex = getObjectKeys().indexOf(SPALTE_ORIGINAL_NAME);
		}
		return originalNameIndex;
	}
	
	public java.lang.String getOriginalName() {
		int index = getOriginalNameIndex();
		
		return (java.lang.String)getDataElement(index);
	}
	
	public void setOriginalName(java.lang.String originalName) {
		setDataElement( SPALTE_ORIGINAL_NAME,originalName,  false);
	}

	private static int zeichenProZeileIndex = Integer.MAX_VALUE;
	private int getZeichenProZeileIndex()
	{
		if(zeichenProZeileIndex == Integer.MAX_VALUE)
		{
			zeichenProZeileIndex = getObjectKeys().indexOf(SPALTE_ZEICHEN_PRO_ZEILE);
		}
		return zeichenProZeileIndex;
	}
	
	public java.lang.Integer getZeichenProZeile() {
		int index = getZeichenProZeileIndex();
		
		return (java.lang.Integer)getDataElement(index);
	}
	
	public void setZeichenProZeile(java.lang.Integer zeichenProZeile) {
		// Like every plain value setter here, this writes by column name with false as the third
		// argument; the cached index is used only for reading.
		setDataElement( SPALTE_ZEICHEN_PRO_ZEILE,zeichenProZeile,  false);
	}
}
