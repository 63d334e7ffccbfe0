package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Generated base for the xml_exportobjekt table. Its three foreign keys are stored as Long ids.
 */
public abstract class XmlExportobjektBean extends PersistentAdmileoObject implements XmlExportobjektBeanConstants {

@Override
public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		
		if(getAsync().isCancelled()) {
			return;
		}
		
		// No dependent table is registered, so invokeAll gets an empty list and only the
		// superclass check does any work.
		final List<RecursiveAction> actions = new ArrayList<>();

		
		/* Abarbeiten der Tasks */
		RecursiveAction.invokeAll(actions);
		
		/* Methode in der Superklasse aufrufen */
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**	Zwischenspeicher für SPALTE_IS_AKTIV */
	private static int isAktivIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_IS_AKTIV}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_IS_AKTIV}
	 */
	private int getIsAktivIndex() {
		// Integer.MAX_VALUE means the position has not been looked up yet.
		if(isAktivIndex == Integer.MAX_VALUE) {
			isAktivIndex = getObjectKeys().indexOf(SPALTE_IS_AKTIV);
		}
		return isAktivIndex;
	}
	
	/**
	 * Liefert die Spalte is_aktiv der Tabelle xml_exportobjekt<br>
	 *
 	 *
	 * @return BooleanType
	 */
	public Boolean getIsAktiv()
	{
		Boolean result = null;
		int index = getIsAktivIndex();
		// The boxed Boolean is returned without unboxing, so null stays null.
		result = (Boolean)getDataElement(index);
		return result;
	}
	
	/**
	 * Setzt die Spalte is_aktiv der Tabelle xml_exportobjekt<br>
	 *
 	 *
	 * @param isAktiv BooleanType
	 */
	public void setIsAktiv( Boolean isAktiv)
	{
		setDataElement( SPALTE_IS_AKTIV, isAktiv);
	}
	
	

	/**	Zwischenspeicher für SPALTE_PROJEKTELEMENT_ID */
	private static int projektelementIdIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_PROJEKTELEMENT_ID}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_PROJEKTELEMENT_ID}
	 */
	private int getProjektelementIdIndex() {
		// The position is looked up once and shared through the static field.
		if(projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}
		return projektelementIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Liefert die Spalte projektelement_id der Tabelle xml_exportobjekt<br>
	 *
	 * @return Fremdschluessel 
	 */
	protected PersistentEMPSObject getProjektelementId()
	{
		PersistentEMPSObject result = null;
		int index = getProjektelementIdIndex();
		Long l = (Long)getDataElement(index);
		// getObject is called only for a non-null id.
		result = l != null ? getObject(l.longValue()) : null; 
		return result;
	}
	
	/**
	 * Setzt die Spalte projektelement_id der Tabelle xml_exportobjekt<br>
	 *
	 * @param newObj PersistentEMPSObject
	 */
	protected void setProjektelementId( PersistentEMPSObject newObj)
	{
		// A null argument stores null; otherwise the id of the given object is stored.
		if(newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null); 
		} else {
			setDataElement( SPALTE_PROJEKTELEMENT_ID, newObj.getId()  ) ;
		}
	}
	
	

	/**	Zwischenspeicher für SPALTE_ORDNUNGSKNOTEN_ID */
	private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_ORDNUNGSKNOTEN_ID}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_ORDNUNGSKNOTEN_ID}
	 */
	private int getOrdnungsknotenIdIndex() {
		// The position is cached after the first lookup.
		if(ordnungsknotenIdIndex == Integer.MAX_VALUE) {
			ordnungsknotenIdIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTEN_ID);
		}
		return ordnungsknotenIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Liefert die Spalte ordnungsknoten_id der Tabelle xml_exportobjekt<br>
	 *
	 * @return Fremdschluessel 
	 */
	protected PersistentEMPSObject getOrdnungsknotenId()
	{
		PersistentEMPSObject result = null;
		int index = getOrdnungsknotenIdIndex();
		Long l = (Long)getDataElement(index);
		// A null key gives null.
		result = l != null ? getObject(l.longValue()) : null; 
		return result;
	}
	
	/**
	 * Setzt die Spalte ordnungsknoten_id der Tabelle xml_exportobjekt<br>
	 *
	 * @param newObj PersistentEMPSObject
	 */
	protected void setOrdnungsknotenId( PersistentEMPSObject newObj)
	{
		if(newObj == null) {
			setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, null); 
		} else {
			setDataElement( SPALTE_ORDNUNGSKNOTEN_ID, newObj.getId()  ) ;
		}
	}
	
	

	/**	Zwischenspeicher für SPALTE_IS_REKURSIV */
	private static int isRekursivIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_IS_REKURSIV}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_IS_REKURSIV}
	 */
	private int getIsRekursivIndex() {
		// The position is looked up once on first use.
		if(isRekursivIndex == Integer.MAX_VALUE) {
			isRekursivIndex = getObjectKeys().indexOf(SPALTE_IS_REKURSIV);
		}
		return isRekursivIndex;
	}
	
	/**
	 * Liefert die Spalte is_rekursiv der Tabelle xml_exportobjekt<br>
	 *
 	 *
	 * @return BooleanType
	 */
	public Boolean getIsRekursiv()
	{
		Boolean result = null;
		int index = getIsRekursivIndex();
		result = (Boolean)getDataElement(index);
		return result;
	}
	
	/**
	 * Setzt die Spalte is_rekursiv der Tabelle xml_exportobjekt<br>
	 *
 	 *
	 * @param isRekursiv BooleanType
	 */
	public void setIsRekursiv( Boolean isRekursiv)
	{
		setDataElement( SPALTE_IS_REKURSIV, isRekursiv);
	}
	
	

	/**	Zwischenspeicher für SPALTE_XML_EXPORTMODUL_ID */
	private static int xmlExportmodulIdIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_XML_EXPORTMODUL_ID}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_XML_EXPORTMODUL_ID}
	 */
	private int getXmlExportmodulIdIndex() {
		// The position is looked up once; XmlExportmodulBean finds these rows through this column.
		if(xmlExportmodulIdIndex == Integer.MAX_VALUE) {
			xmlExportmodulIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORTMODUL_ID);
		}
		return xmlExportmodulIdIndex;
	}
	
	/**
	 * XmlExportmodulBean calls this method while checking its own deletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExportmodulId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Liefert die Spalte xml_exportmodul_id der Tabelle xml_exportobjekt<br>
	 *
	 * @return Fremdschluessel 
	 */
	protected PersistentEMPSObject getXmlExportmodulId()
	{
		PersistentEMPSObject result = null;
		int index = getXmlExportmodulIdIndex();
		Long l = (Long)getDataElement(index);
		result = l != null ? getObject(l.longValue()) : null; 
		return result;
	}
	
	/**
	 * Setzt die Spalte xml_exportmodul_id der Tabelle xml_exportobjekt<br>
	 *
	 * @param newObj PersistentEMPSObject
	 */
	protected void setXmlExportmodulId( PersistentEMPSObject newObj)
	{
		// A null argument clears the link to the module.
		if(newObj == null) {
			setDataElement(SPALTE_XML_EXPORTMODUL_ID, null); 
		} else {
			setDataElement( SPALTE_XML_EXPORTMODUL_ID, newObj.getId()  ) ;
		}
	}
	
	
}
