package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Diese Klasse stellt die logische Sicht auf die Tabelle XmlAttribut dar.
 */
public abstract class XmlAttributBean extends PersistentAdmileoObject implements XmlAttributBeanConstants {
	
	/**
	 * This table has no dependents, so the action list is empty and the superclass check runs
	 * directly.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns here without reaching the superclass check.
		if (getAsync().isCancelled()) return;
		
		final List<RecursiveAction> actions = new ArrayList<>();
	
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;
	
	
	private int getBeschreibungIndex(){
		// Integer.MAX_VALUE means "not resolved"; the static field caches the index for all
		// instances, and -1 is cached if the column is missing.
		if (beschreibungIndex==Integer.MAX_VALUE){
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	/**
	 * Lese den Wert des Attributs 'beschreibung' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'beschreibung'
	 */
	@Override
	public String getBeschreibung(){
		final int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}
	
	/**
	 * Schreibe neuen Wert für das Attribut 'beschreibung' in die Datenbank.
	 * 
	 * @param beschreibung Wert des Attributs 'beschreibung'
	 */
	public void setBeschreibung(String beschreibung){
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}
////////////////////////

	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int datenbanknameIndex = Integer.MAX_VALUE;
	
	
	private int getDatenbanknameIndex(){
		if (datenbanknameIndex==Integer.MAX_VALUE){
			datenbanknameIndex = getObjectKeys().indexOf(SPALTE_DATENBANKNAME);
		}
		return datenbanknameIndex;
	}

	/**
	 * Lese den Wert des Attributs 'datenbankname' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'datenbankname'
	 */
	public String getDatenbankname(){
		final int index = getDatenbanknameIndex();
		return (String)getDataElement(index);
	}
	
	/**
	 * Schreibe neuen Wert für das Attribut 'datenbankname' in die Datenbank.
	 * 
	 * @param datenbankname Wert des Attributs 'datenbankname'
	 */
	public void setDatenbankname(String datenbankname){
		setDataElement(SPALTE_DATENBANKNAME, datenbankname, false);
	}
////////////////////////

	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int nameIndex = Integer.MAX_VALUE;
	
	
	private int getNameIndex(){
		if (nameIndex==Integer.MAX_VALUE){
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	/**
	 * Lese den Wert des Attributs 'name' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'name'
	 */
	@Override
	public String getName(){
		final int index = getNameIndex();
		return (String)getDataElement(index);
	}
	
	/**
	 * Schreibe neuen Wert für das Attribut 'name' in die Datenbank.
	 * 
	 * @param name Wert des Attributs 'name'
	 */
	public void setName(String name){
		setDataElement(SPALTE_NAME, name, false);
	}
////////////////////////

	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int reihenfolgeIndex = Integer.MAX_VALUE;
	
	
	private int getReihenfolgeIndex(){
		if (reihenfolgeIndex==Integer.MAX_VALUE){
			reihenfolgeIndex = getObjectKeys().indexOf(SPALTE_REIHENFOLGE);
		}
		return reihenfolgeIndex;
	}
	

	/**
	 * Lese den Wert des Attributs 'reihenfolge' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'reihenfolge'
	 */
	public long getReihenfolge(){
		final int index = getReihenfolgeIndex();
		// Unboxes the value, so a null reihenfolge throws a NullPointerException; the column is
		// expected to be filled.
		return ((Long)getDataElement(index)).longValue();
	}
	
	/**
	 * Schreibe neuen Wert für das Attribut 'reihenfolge' in die Datenbank.
	 * 
	 * @param reihenfolge Wert des Attributs 'reihenfolge'
	 */
	public void setReihenfolge(long reihenfolge){
		setDataElement(SPALTE_REIHENFOLGE, Long.valueOf(reihenfolge), false);
	}
////////////////////////

	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int tagnameIndex = Integer.MAX_VALUE;
	
	
	private int getTagnameIndex(){
		if (tagnameIndex==Integer.MAX_VALUE){
			tagnameIndex = getObjectKeys().indexOf(SPALTE_TAGNAME);
		}
		return tagnameIndex;
	}

	/**
	 * Lese den Wert des Attributs 'tagname' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'tagname'
	 */
	public String getTagname(){
		final int index = getTagnameIndex();
		return (String)getDataElement(index);
	}
	
	/**
	 * Schreibe neuen Wert für das Attribut 'tagname' in die Datenbank.
	 * 
	 * @param tagname Wert des Attributs 'tagname'
	 */
	public void setTagname(String tagname){
		setDataElement(SPALTE_TAGNAME, tagname, false);
	}
////////////////////////
	
	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int xmlExportElementIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Der Getter gibt den Index dieses Attributs zurück 
	 */
	private int getXmlExportElementIdIndex(){
		if (xmlExportElementIdIndex == Integer.MAX_VALUE)
		{
			xmlExportElementIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORT_ELEMENT_ID);
		}
		
		return xmlExportElementIdIndex;
	}
	
	/**
	 * Liefert den Eintrag der Löschprüfung für diese Spalte.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExportElementId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Mit diesem Getter wird in der Java Repraesentation der Id des DataElements abgerufen und ueber die
	 * getObject Methode das zugehoerige PersistentEMPSObject geholt.
	 * 
	 * @return Gibt einen PersistentEMPSObject fuer die Id des in dieser Zeile stehenden DataElements zurueck
	 */
	protected PersistentEMPSObject getXmlExportElementId(){
		final int index = getXmlExportElementIdIndex();
		// The column stores only the id; the object is resolved through getObject.
		final Long id = (Long) getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Mit dieser Methode wird das uebergebene PersistentEMPSObject in eine ID umgewandelt und an der vorgesehenen
	 * Stelle in den DataElements eingetragen.
	 * 
	 * @param newObj
	 *            PersistentEMPSObject welches verknuepft werden soll
	 */
	protected void setXmlExportElementId(final PersistentEMPSObject newObj){
		// As a foreign-key column, it passes true as the third argument, unlike the plain
		// attribute setters.
		if (newObj == null){
			setDataElement(SPALTE_XML_EXPORT_ELEMENT_ID, null, true);
		}else{
			setDataElement(SPALTE_XML_EXPORT_ELEMENT_ID, Long.valueOf(newObj.getId()), true);
		}
	}
//////////////////////////
}
