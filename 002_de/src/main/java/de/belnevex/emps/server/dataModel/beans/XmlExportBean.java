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
 * Diese Klasse stellt die logische Sicht auf die Tabelle XmlExport dar.
 */
public abstract class XmlExportBean extends PersistentAdmileoObject implements XmlExportBeanConstants {
	
	/**
	 * Checks the three tables that reference an XmlExport through xml_export_id:
	 * x_xml_export_xml_vorlage, xml_exportmodul and zugriffsrecht_object. Each runs as its own
	 * RecursiveAction so they can run in parallel.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) return;
		
		final List<RecursiveAction> actions = new ArrayList<>();
	
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The dependents are loaded inside withoutAnyFlag, so the flags of the object
				// store do not apply while fetching them.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads every row of x_xml_export_xml_vorlage whose xml_export_id refers to
					// this object.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_xml_export_xml_vorlage"),
							getDependancy(getTypeForTable("x_xml_export_xml_vorlage"),
									"xml_export_id").getDependencies());
			
					for (PersistentAdmileoObject x_xml_export_xml_vorlage : dependedObjects) {
						// Cancellation is checked for each dependent, so a long list stops early.
						if (getAsync().isCancelled()) return;
						// The dependent row builds its own entry for the column that references
						// this export.
						final DeletionCheckResultEntry child = ((XXmlExportXmlVorlageBean) x_xml_export_xml_vorlage).checkDeletionForColumnXmlExportId(currentObjectEntry);
						
						// Only entries accepted by addChild are followed further; this stops the
						// same entry from being checked twice.
						if (currentObjectEntry.addChild(child)) {
							// Recurses into the dependent so that its own dependents are included
							// in the check.
							x_xml_export_xml_vorlage.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Same pattern for xml_exportmodul rows that reference this export.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("xml_exportmodul"),
							getDependancy(getTypeForTable("xml_exportmodul"),
									"xml_export_id").getDependencies());
			
					for (PersistentAdmileoObject xml_exportmodul : dependedObjects) {
						if (getAsync().isCancelled()) return;
						final DeletionCheckResultEntry child = ((XmlExportmodulBean) xml_exportmodul).checkDeletionForColumnXmlExportId(currentObjectEntry);
						
						if (currentObjectEntry.addChild(child)) {
							xml_exportmodul.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Same pattern for zugriffsrecht_object rows that reference this export.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("zugriffsrecht_object"),
							getDependancy(getTypeForTable("zugriffsrecht_object"),
									"xml_export_id").getDependencies());
			
					for (PersistentAdmileoObject zugriffsrecht_object : dependedObjects) {
						if (getAsync().isCancelled()) return;
						final DeletionCheckResultEntry child = ((ZugriffsrechtObjectBean) zugriffsrecht_object).checkDeletionForColumnXmlExportId(currentObjectEntry);
						
						if (currentObjectEntry.addChild(child)) {
							zugriffsrecht_object.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Blocks until all three dependent checks are done; only then does the superclass check
		// run.
		RecursiveAction.invokeAll(actions);
		
		// The superclass check runs last, after all dependents have been collected.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int bisExportaufrufEbeneIndex = Integer.MAX_VALUE;

	/**
	 * Lese den Index dieses Attributes aus der gesamten Objektliste.
	 * 
	 * @return Indexposition des Schlüssels in der gesamten Objektliste
	 */
	private int getBisExportaufrufEbeneIndex(){
		// Lazy, class-wide index cache; Integer.MAX_VALUE means not resolved, and -1 is cached if
		// the column is missing.
		if (bisExportaufrufEbeneIndex==Integer.MAX_VALUE){
			bisExportaufrufEbeneIndex = getObjectKeys().indexOf(SPALTE_BIS_EXPORTAUFRUF_EBENE);
		}
		return bisExportaufrufEbeneIndex;
	}

	/**
	 * Lese den Wert des Attributs 'bis_exportaufruf_ebene' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'bis_exportaufruf_ebene'
	 */
	public Integer getBisExportaufrufEbene(){
		final int index = getBisExportaufrufEbeneIndex();
		// Returns null when the column is empty, because no unboxing takes place.
		return (Integer) getDataElement(index);
	}
	
	/**
	 * Schreibe neuen Wert für das Attribut 'bis_exportaufruf_ebene' in die Datenbank.
	 * 
	 * @param bisExportaufrufEbene Wert des Attributs 'bis_exportaufruf_ebene'
	 */
	public void setBisExportaufrufEbene(Integer bisExportaufrufEbene){
		setDataElement(SPALTE_BIS_EXPORTAUFRUF_EBENE, bisExportaufrufEbene, false);
	}
////////////////////////

	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int exportaufrufEbeneStatusIndex = Integer.MAX_VALUE;

	/**
	 * Lese den Index dieses Attributes aus der gesamten Objektliste.
	 * 
	 * @return Indexposition des Schlüssels in der gesamten Objektliste
	 */
	private int getExportaufrufEbeneStatusIndex(){
		if (exportaufrufEbeneStatusIndex==Integer.MAX_VALUE){
			exportaufrufEbeneStatusIndex = getObjectKeys().indexOf(SPALTE_EXPORTAUFRUF_EBENE_STATUS);
		}
		return exportaufrufEbeneStatusIndex;
	}

	/**
	 * Lese den Wert des Attributs 'exportaufruf_ebene_status' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'exportaufruf_ebene_status'
	 */
	public Integer getExportaufrufEbeneStatus(){
		final int index = getExportaufrufEbeneStatusIndex();
		return (Integer) getDataElement(index);
	}
	
	/**
	 * Schreibe neuen Wert für das Attribut 'exportaufruf_ebene_status' in die Datenbank.
	 * 
	 * @param exportaufrufEbeneStatus Wert des Attributs 'exportaufruf_ebene_status'
	 */
	public void setExportaufrufEbeneStatus(Integer exportaufrufEbeneStatus){
		setDataElement(SPALTE_EXPORTAUFRUF_EBENE_STATUS, exportaufrufEbeneStatus, false);
	}
////////////////////////


	
	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int isAktivIndex = Integer.MAX_VALUE;


	/**
	 * Lese den Index dieses Attributes aus der gesamten Objektliste.
	 * 
	 * @return Indexposition des Schlüssels in der gesamten Objektliste
	 */
	private int getIsAktivIndex(){
		if (isAktivIndex==Integer.MAX_VALUE){
			isAktivIndex = getObjectKeys().indexOf(SPALTE_IS_AKTIV);
		}
		return isAktivIndex;
	}

	/**
	 * Lese den Wert des Attributs 'is_aktiv' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'is_aktiv' in der Datenbank.
	 */
	public Boolean getIsAktiv(){
		final int index = getIsAktivIndex();
		return (Boolean)getDataElement(index);
	}
	
	/**
	 * Schreibe neuen Wert für das Attribut 'is_aktiv' in die Datenbank.
	 * 
	 * @param isAktiv Wert des Attributs 'is_aktiv'
	 */
	public void setIsAktiv(Boolean isAktiv){
		setDataElement(SPALTE_IS_AKTIV, isAktiv, false);
	}
////////////////////////

	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int isAscProgrammIndex = Integer.MAX_VALUE;


	/**
	 * Lese den Index dieses Attributes aus der gesamten Objektliste.
	 * 
	 * @return Indexposition des Schlüssels in der gesamten Objektliste
	 */
	private int getIsAscProgrammIndex(){
		if (isAscProgrammIndex==Integer.MAX_VALUE){
			isAscProgrammIndex = getObjectKeys().indexOf(SPALTE_IS_ASC_PROGRAMM);
		}
		return isAscProgrammIndex;
	}

	/**
	 * Lese den Wert des Attributs 'is_asc_programm' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'is_asc_programm' in der Datenbank.
	 */
	public Boolean getIsAscProgramm(){
		final int index = getIsAscProgrammIndex();
		return (Boolean)getDataElement(index);
	}
	
	/**
	 * Schreibe neuen Wert für das Attribut 'is_asc_programm' in die Datenbank.
	 * 
	 * @param isAscProgramm Wert des Attributs 'is_asc_programm'
	 */
	public void setIsAscProgramm(Boolean isAscProgramm){
		setDataElement(SPALTE_IS_ASC_PROGRAMM, isAscProgramm, false);
	}
////////////////////////

	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int isRechteEinheitlichKonfigurierenIndex = Integer.MAX_VALUE;
	
	private int getIsRechteEinheitlichKonfigurierenIndex(){
		if (isRechteEinheitlichKonfigurierenIndex==Integer.MAX_VALUE){
			isRechteEinheitlichKonfigurierenIndex = getObjectKeys().indexOf(SPALTE_IS_RECHTE_EINHEITLICH_KONFIGURIEREN);
		}
		return isRechteEinheitlichKonfigurierenIndex;
	}
	
	/**
	 * Getter des Attributs 'is_rechte_einheitlich_konfigurieren' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'is_rechte_einheitlich_konfigurieren'
	 */
	public boolean getIsRechteEinheitlichKonfigurieren(){
		final int index = getIsRechteEinheitlichKonfigurierenIndex();
		// The return type is primitive boolean, so a null in the column throws a
		// NullPointerException when unboxed.
		return (Boolean)getDataElement(index);
	}

	/**
	 * Schreibe neuen Wert für das Attribut 'is_rechte_einheitlich_konfigurieren' in die Datenbank.
	 * 
	 * @param isRechteEinheitlichKonfigurieren Wert des Attributs 'is_rechte_einheitlich_konfigurieren'
	 */
	public void setIsRechteEinheitlichKonfigurieren(final boolean isRechteEinheitlichKonfigurieren){
		// The primitive argument is boxed, so this setter can never write null into the column.
		setDataElement(SPALTE_IS_RECHTE_EINHEITLICH_KONFIGURIEREN, Boolean.valueOf(isRechteEinheitlichKonfigurieren), false);
	}
////////////////////////

	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int isSaExportIndex = Integer.MAX_VALUE;

	
	/**
	 * Lese den Index dieses Attributes aus der gesamten Objektliste.
	 * 
	 * @return Indexposition des Schlüssels in der gesamten Objektliste
	 */
	private int getIsSaExportIndex(){
		if (isSaExportIndex==Integer.MAX_VALUE){
			isSaExportIndex = getObjectKeys().indexOf(SPALTE_IS_SA_EXPORT);
		}
		return isSaExportIndex;
	}

	/**
	 * Lese den Wert des Attributs 'is_sa_export' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'is_sa_export'
	 */
	public Boolean getIsSaExport(){
		final int index = getIsSaExportIndex();
		return (Boolean)getDataElement(index);
	}
	
	/**
	 * Schreibe neuen Wert für das Attribut 'is_sa_export' in die Datenbank.
	 * 
	 * @param isSaExport Wert des Attributs 'is_sa_export'
	 */
	public void setIsSaExport(Boolean isSaExport){
		setDataElement(SPALTE_IS_SA_EXPORT, isSaExport, false);
	}
////////////////////////

	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int moduleinstellungIndex = Integer.MAX_VALUE;

	/**
	 * Lese den Index dieses Attributes aus der gesamten Objektliste.
	 * 
	 * @return Indexposition des Schlüssels in der gesamten Objektliste
	 */
	private int getModuleinstellungIndex(){
		if (moduleinstellungIndex==Integer.MAX_VALUE){
			moduleinstellungIndex = getObjectKeys().indexOf(SPALTE_MODULEINSTELLUNG);
		}
		return moduleinstellungIndex;
	}

	/**
	 * Lese den Wert des Attributs 'moduleinstellung' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'moduleinstellung'
	 */
	public Integer getModuleinstellung(){
		final int index = getModuleinstellungIndex();
		return (Integer)getDataElement(index);
	}
	
	/**
	 * Schreibe neuen Wert für das Attribut 'moduleinstellung' in die Datenbank.
	 * 
	 * @param moduleinstellung Wert des Attributs 'moduleinstellung'
	 */
	public void setModuleinstellung(Integer moduleinstellung){
		setDataElement(SPALTE_MODULEINSTELLUNG, moduleinstellung, false);
	}
////////////////////////	
	
	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int parameterIndex = Integer.MAX_VALUE;

	/**
	 * Lese den Index dieses Attributes aus der gesamten Objektliste.
	 * 
	 * @return Indexposition des Schlüssels in der gesamten Objektliste
	 */
	private int getParameterIndex(){
		if (parameterIndex==Integer.MAX_VALUE){
			parameterIndex = getObjectKeys().indexOf(SPALTE_PARAMETER);
		}
		return parameterIndex;
	}

	/**
	 * Lese den Wert des Attributs 'parameter' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'parameter'
	 */
	public String getParameter(){
		final int index = getParameterIndex();
		return (String)getDataElement(index);
	}
	
	/**
	 * Schreibe neuen Wert für das Attribut 'parameter' in die Datenbank.
	 * 
	 * @param parameter Wert des Attributs 'parameter'
	 */
	public void setParameter(String parameter){
		setDataElement(SPALTE_PARAMETER, parameter, false);
	}
////////////////////////	
	
	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int programmIndex = Integer.MAX_VALUE;

	/**
	 * Lese den Index dieses Attributes aus der gesamten Objektliste.
	 * 
	 * @return Indexposition des Schlüssels in der gesamten Objektliste
	 */
	private int getProgrammIndex(){
		if (programmIndex==Integer.MAX_VALUE){
			programmIndex = getObjectKeys().indexOf(SPALTE_PROGRAMM);
		}
		return programmIndex;
	}

	/**
	 * Lese den Wert des Attributs 'programm' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'programm'
	 */
	public String getProgramm(){
		final int index = getProgrammIndex();
		return (String)getDataElement(index);
	}
	
	/**
	 * Schreibe neuen Wert für das Attribut 'programm' in die Datenbank.
	 * 
	 * @param programm Wert des Attributs 'programm'
	 */
	public void setProgramm(String programm){
		setDataElement(SPALTE_PROGRAMM, programm, false);
	}
////////////////////////

	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int vonExportaufrufEbeneIndex = Integer.MAX_VALUE;

	
	/**
	 * Lese den Index dieses Attributes aus der gesamten Objektliste.
	 * 
	 * @return Indexposition des Schlüssels in der gesamten Objektliste
	 */
	private int getVonExportaufrufEbeneIndex(){
		if (vonExportaufrufEbeneIndex==Integer.MAX_VALUE){
			vonExportaufrufEbeneIndex = getObjectKeys().indexOf(SPALTE_VON_EXPORTAUFRUF_EBENE);
		}
		return vonExportaufrufEbeneIndex;
	}

	/**
	 * Lese den Wert des Attributs 'von_exportaufruf_ebene' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'von_exportaufruf_ebene'
	 */
	public Integer getVonExportaufrufEbene(){
		final int index = getVonExportaufrufEbeneIndex();
		return (Integer) getDataElement(index);
	}
	
	/**
	 * Schreibe neuen Wert für das Attribut 'von_exportaufruf_ebene' in die Datenbank.
	 * 
	 * @param vonExportaufrufEbene Wert des Attributs 'von_exportaufruf_ebene'
	 */
	public void setVonExportaufrufEbene(Integer vonExportaufrufEbene){
		setDataElement(SPALTE_VON_EXPORTAUFRUF_EBENE, vonExportaufrufEbene, false);
	}
////////////////////////
	
	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int xmlDateinameIndex = Integer.MAX_VALUE;

	/**
	 * Lese den Index dieses Attributes aus der gesamten Objektliste.
	 * 
	 * @return Indexposition des Schlüssels in der gesamten Objektliste
	 */
	private int getXmlDateinameIndex(){
		if (xmlDateinameIndex==Integer.MAX_VALUE){
			xmlDateinameIndex = getObjectKeys().indexOf(SPALTE_XML_DATEINAME);
		}
		return xmlDateinameIndex;
	}

	/**
	 * Lese den Wert des Attributs 'xmlDateiname' in der Datenbank.
	 * 
	 * @return Wert des Attributs 'xmlDateiname'
	 */
	public String getXmlDateiname(){
		final int index = getXmlDateinameIndex();
		return (String)getDataElement(index);
	}
	
	/**
	 * Schreibe neuen Wert für das Attribut 'xmlDateiname' in die Datenbank.
	 * 
	 * @param xmlDateiname Wert des Attributs 'xmlDateiname'
	 */
	public void setXmlDateiname(String xmlDateiname){
		setDataElement(SPALTE_XML_DATEINAME, xmlDateiname, false);
	}
////////////////////////
	
	/**
	 * Der Index für dieses Attribut in der gesamten Objektliste.
	 */
	private static int xmlExporttypIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Der Getter gibt den Index dieses Attributs zurück 
	 */
	private int getXmlExporttypIdIndex(){
		if (xmlExporttypIdIndex == Integer.MAX_VALUE)
		{
			xmlExporttypIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORTTYP_ID);
		}
		
		return xmlExporttypIdIndex;
	}
	
	/**
	 * Liefert den Eintrag der Löschprüfung für diese Spalte.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExporttypId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Mit diesem Getter wird in der Java Repraesentation der Id des DataElements abgerufen und ueber die
	 * getObject Methode das zugehoerige PersistentEMPSObject geholt.
	 * 
	 * @return Gibt einen PersistentEMPSObject fuer die Id des in dieser Zeile stehenden DataElements zurueck
	 */
	protected PersistentEMPSObject getXmlExporttypId(){
		final int index = getXmlExporttypIdIndex();
		// Only the id is stored; the referenced XmlExporttyp object is resolved through getObject.
		final Long id = (Long) getDataElement(index);

		// A null id returns null without any lookup.
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Mit dieser Methode wird das uebergebene PersistentEMPSObject in eine ID umgewandelt und an der vorgesehenen
	 * Stelle in den DataElements eingetragen.
	 * 
	 * @param newObj
	 *            PersistentEMPSObject welches verknuepft werden soll
	 */
	protected void setXmlExporttypId(final PersistentEMPSObject newObj){
		// Null clears the reference; as with every foreign-key column, true is passed as the third
		// argument.
		if (newObj == null){
			setDataElement(SPALTE_XML_EXPORTTYP_ID, null, true);
		}else{
			setDataElement(SPALTE_XML_EXPORTTYP_ID, Long.valueOf(newObj.getId()), true);
		}
	}
//////////////////////////

}
