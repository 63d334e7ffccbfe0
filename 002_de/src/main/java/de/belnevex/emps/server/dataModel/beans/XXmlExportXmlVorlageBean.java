package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean for one row of table x_xml_export_xml_vorlage; each column value is held in a data array
 * reached by the column's position in getObjectKeys().
 */
public abstract class XXmlExportXmlVorlageBean extends PersistentAdmileoObject implements XXmlExportXmlVorlageBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Once the asynchronous deletion check is cancelled, neither the local actions nor the
		// superclass check run.
		if (getAsync().isCancelled()) {return;}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		// The action list is empty here, so invokeAll returns at once and only the superclass
		// check does work.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/*
	 *	*****************************   Attribute   *********************************************
	 */
	/**
	 * Spalte: is_xml_vorlage_zeitabhaengig
	 */
	private static int isXmlVorlageZeitabhaengigIndex = Integer.MAX_VALUE;
	private int getIsXmlVorlageZeitabhaengigIndex() {
		// Integer.MAX_VALUE marks the index as not yet looked up; the lookup result is static, so
		// it is shared by every instance of this class.
		if(isXmlVorlageZeitabhaengigIndex == Integer.MAX_VALUE){
			// If the column is missing from getObjectKeys(), indexOf stores -1, which is not
			// MAX_VALUE, so the lookup is never retried.
			isXmlVorlageZeitabhaengigIndex = getObjectKeys().indexOf(SPALTE_IS_XML_VORLAGE_ZEITABHAENGIG);
		}
		return isXmlVorlageZeitabhaengigIndex;
	}
	/**
	 * Spalte: is_xml_vorlage_zeitabhaengig
	 * 
	 * lesen
	 * 
	 * @return Boolean
	 */
	public Boolean getIsXmlVorlageZeitabhaengig() {
		int index = getIsXmlVorlageZeitabhaengigIndex();
		// A null column value is returned as null and not turned into false.
		return (Boolean)getDataElement(index);
	}
	
	/**
	 * Spalte: is_xml_vorlage_zeitabhaengig
	 * 
	 * schreiben
	 * 
	 * @param Boolean isXmlVorlageZeitabhaengig
	 */
	public void setIsXmlVorlageZeitabhaengig(Boolean isXmlVorlageZeitabhaengig){
		// The false flag sets this plain attribute differently from the reference columns below,
		// which pass true.
		setDataElement(SPALTE_IS_XML_VORLAGE_ZEITABHAENGIG, isXmlVorlageZeitabhaengig, false);
	}
	
	/**
	 * Spalte: xml_export_id
	 */
	private static int xmlExportIdIndex = Integer.MAX_VALUE;
	private int getXmlExportIdIndex() {
		if(xmlExportIdIndex == Integer.MAX_VALUE){
			// Cached once for all instances, like the other index lookups.
			xmlExportIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORT_ID);
		}
		return xmlExportIdIndex;
	}
	/**
	 * überprüft im Kontext des Löschvorgangs, ob über die Spalte xml_export_id
	 * referenzierte PersistentAdmileoObjects noch existieren. 
	 * Bei Existenz wird der Fehler in currentObjectEntry angefügt
	 */
	 public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExportId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Spalte: xml_export_id
	 * 
	 * lesen
	 * 
	 * @return PersistentEMPSObject
	 */
	protected PersistentEMPSObject getXmlExportId(){
		int index = getXmlExportIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null without calling getObject.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Spalte: xml_export_id
	 * 
	 * schreiben
	 * 
	 * @param PersistentEMPSObject newObj
	 */
	protected void setXmlExportId(PersistentEMPSObject newObj){
		if (newObj == null){
			setDataElement(SPALTE_XML_EXPORT_ID, null, true);
		} else {
			// Only the id of the referenced object is stored, boxed as Long, so getXmlExportId
			// reads it back through getObject.
			setDataElement(SPALTE_XML_EXPORT_ID,Long.valueOf(newObj.getId()), true);
		}
	}
	
	/**
	 * Spalte: xml_vorlage_id
	 */
	private static int xmlVorlageIdIndex = Integer.MAX_VALUE;
	private int getXmlVorlageIdIndex() {
		if(xmlVorlageIdIndex == Integer.MAX_VALUE){
			xmlVorlageIdIndex = getObjectKeys().indexOf(SPALTE_XML_VORLAGE_ID);
		}
		return xmlVorlageIdIndex;
	}
	/**
	 * überprüft im Kontext des Löschvorgangs, ob über die Spalte xml_vorlage_id
	 * referenzierte PersistentAdmileoObjects noch existieren. 
	 * Bei Existenz wird der Fehler in currentObjectEntry angefügt
	 */
	 public abstract DeletionCheckResultEntry checkDeletionForColumnXmlVorlageId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Spalte: xml_vorlage_id
	 * 
	 * lesen
	 * 
	 * @return PersistentEMPSObject
	 */
	protected PersistentEMPSObject getXmlVorlageId(){
		int index = getXmlVorlageIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null; otherwise the object is fetched by its stored id.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Spalte: xml_vorlage_id
	 * 
	 * schreiben
	 * 
	 * @param PersistentEMPSObject newObj
	 */
	protected void setXmlVorlageId(PersistentEMPSObject newObj){
		if (newObj == null){
			setDataElement(SPALTE_XML_VORLAGE_ID, null, true);
		} else {
			// Stores only the id; the flag true marks this as a reference column.
			setDataElement(SPALTE_XML_VORLAGE_ID,Long.valueOf(newObj.getId()), true);
		}
	}
	
	
}
