package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Generated base for the xml_exportmodul table. The foreign key xml_export_id is stored as a Long
 * id and turned into an object on read.
 */
public abstract class XmlExportmodulBean extends PersistentAdmileoObject implements XmlExportmodulBeanConstants {

@Override
public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		
		// A cancelled check returns at once; the loops below stop at the next object.
		if(getAsync().isCancelled()) {
			return;
		}
		
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			
			/** Generiere für alle abhängigen xml_exportobjekt ein Child-DeletionCheckResultEntry, füge es dem currentObjectEntry hinzu und rekursiviere 
			 * auf dem abhängigen xml_exportobjekt-Objekt
			 */
			@Override
			protected void compute() {
				// This branch takes the table name from XmlExportobjektBeanConstants, while the
				// second branch uses a string literal.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(XmlExportobjektBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(XmlExportobjektBeanConstants.TABLE_NAME), "xml_exportmodul_id").getDependencies());
				for (final PersistentAdmileoObject xml_exportobjekt : dependedObjects) {
					
					if(getAsync().isCancelled()) {
						return;
				    }
					
					// The child entry comes from the dependent object's method for its
					// xml_exportmodul_id column.
					final DeletionCheckResultEntry child = ((XmlExportobjektBean)xml_exportobjekt).checkDeletionForColumnXmlExportmodulId(currentObjectEntry);
					// A dependent object is checked further only when its entry is added.
					if(currentObjectEntry.addChild(child)) {
						xml_exportobjekt.checkDeletion(forkJoinPool, child);
					}
				}

				
			}
		});
		actions.add(new RecursiveAction() {
				
			/** Generiere für alle abhängigen zugriffsrecht_object ein Child-DeletionCheckResultEntry, füge es dem currentObjectEntry hinzu und rekursiviere 
			 * auf dem abhängigen zugriffsrecht_object-Objekt
			 */
			@Override
			protected void compute() {
				// Loads every zugriffsrecht_object row whose xml_exportmodul_id points at this
				// object.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zugriffsrecht_object"), getDependancy(getTypeForTable("zugriffsrecht_object"), "xml_exportmodul_id").getDependencies());
				for (final PersistentAdmileoObject zugriffsrecht_object : dependedObjects) {
					
					if(getAsync().isCancelled()) {
						return;
				    }
					
					final DeletionCheckResultEntry child = ((ZugriffsrechtObjectBean)zugriffsrecht_object).checkDeletionForColumnXmlExportmodulId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						zugriffsrecht_object.checkDeletion(forkJoinPool, child);
					}
				}

				
			}
		});
		// Waits for both tasks before the superclass adds its own checks.
		RecursiveAction.invokeAll(actions);
		
		/* Methode in der Superklasse aufrufen */
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**	Zwischenspeicher für SPALTE_OBJEKTEINSTELLUNG */
	private static int objekteinstellungIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_OBJEKTEINSTELLUNG}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_OBJEKTEINSTELLUNG}
	 */
	private int getObjekteinstellungIndex() {
		// Integer.MAX_VALUE means the position has not been looked up; it is then cached for all
		// instances.
		if(objekteinstellungIndex == Integer.MAX_VALUE) {
			objekteinstellungIndex = getObjectKeys().indexOf(SPALTE_OBJEKTEINSTELLUNG);
		}
		return objekteinstellungIndex;
	}
	
	/**
	 * Liefert die Spalte objekteinstellung der Tabelle xml_exportmodul<br>
	 *
 	 *
	 * @return IntType
	 */
	public Integer getObjekteinstellung()
	{
		Integer result = null;
		int index = getObjekteinstellungIndex();
		// This column is nullable, so the boxed Integer is returned as is.
		result = (Integer)getDataElement(index);
		return result;
	}
	
	/**
	 * Setzt die Spalte objekteinstellung der Tabelle xml_exportmodul<br>
	 *
 	 *
	 * @param objekteinstellung IntType
	 */
	public void setObjekteinstellung( Integer objekteinstellung)
	{
		setDataElement( SPALTE_OBJEKTEINSTELLUNG, objekteinstellung);
	}
	
	

	/**	Zwischenspeicher für SPALTE_MODUL_KUERZEL */
	private static int modulKuerzelIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_MODUL_KUERZEL}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_MODUL_KUERZEL}
	 */
	private int getModulKuerzelIndex() {
		// The position is looked up once and cached.
		if(modulKuerzelIndex == Integer.MAX_VALUE) {
			modulKuerzelIndex = getObjectKeys().indexOf(SPALTE_MODUL_KUERZEL);
		}
		return modulKuerzelIndex;
	}
	
	/**
	 * Liefert die Spalte modul_kuerzel der Tabelle xml_exportmodul<br>
	 *
 	 *
	 * @return StringType
	 */
	public String getModulKuerzel()
	{
		String result = null;
		int index = getModulKuerzelIndex();
		result = (String)getDataElement(index);
		return result;
	}
	
	/**
	 * Setzt die Spalte modul_kuerzel der Tabelle xml_exportmodul<br>
	 *
 	 *
	 * @param modulKuerzel StringType
	 */
	public void setModulKuerzel( String modulKuerzel)
	{
		setDataElement( SPALTE_MODUL_KUERZEL, modulKuerzel);
	}
	
	

	/**	Zwischenspeicher für SPALTE_XML_EXPORT_ID */
	private static int xmlExportIdIndex = Integer.MAX_VALUE;
	
	/**
	 *	Liefert den Index des Attributes {@link #SPALTE_XML_EXPORT_ID}<br>
	 *<br>
	 *	Der Index wird anhand von getObjectKeys() einmalig
	 *  bestimmt und in einer static Variablen für alle Objekte gespeichert
	 *
	 * @return Index des Attributes {@link #SPALTE_XML_EXPORT_ID}
	 */
	private int getXmlExportIdIndex() {
		if(xmlExportIdIndex == Integer.MAX_VALUE) {
			xmlExportIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORT_ID);
		}
		return xmlExportIdIndex;
	}
	
	/**
	 * Each subclass supplies the deletion check entry for the xml_export_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExportId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Liefert die Spalte xml_export_id der Tabelle xml_exportmodul<br>
	 *
	 * @return Fremdschluessel 
	 */
	protected PersistentEMPSObject getXmlExportId()
	{
		PersistentEMPSObject result = null;
		int index = getXmlExportIdIndex();
		Long l = (Long)getDataElement(index);
		// A null id gives null without calling getObject.
		result = l != null ? getObject(l.longValue()) : null; 
		return result;
	}
	
	/**
	 * Setzt die Spalte xml_export_id der Tabelle xml_exportmodul<br>
	 *
	 * @param newObj PersistentEMPSObject
	 */
	protected void setXmlExportId( PersistentEMPSObject newObj)
	{
		// A null argument clears the foreign key; otherwise only the object's id is stored.
		if(newObj == null) {
			setDataElement(SPALTE_XML_EXPORT_ID, null); 
		} else {
			setDataElement( SPALTE_XML_EXPORT_ID, newObj.getId()  ) ;
		}
	}
	
	
}
