/*
 * Maps one row of the xml_export table onto typed getters and setters, and checks whether the row
 * can be deleted. Each getter looks up its column's position in getObjectKeys() once, caches it in
 * a static field and reads the value by that index. Each setter writes by column name.
 * checkDeletion runs three parallel tasks, one for each table whose xml_export_id column refers to
 * this export. Each task adds a result entry per dependent row and recurses into that row. The
 * superclass check runs after all three tasks have finished.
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

public abstract class XmlExportBean extends PersistentAdmileoObject implements XmlExportBeanConstants {


	// Prüft die abhängigen Objekte parallel auf Löschbarkeit
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // Checked before any dependents are loaded. A cancelled run therefore adds no children for
        // this object and also skips the superclass check at the end.
        if(getAsync().isCancelled()) return;
		
		// One task per dependent table. All of them add children to the same currentObjectEntry
		// while running side by side.
		List<RecursiveAction> actions = new ArrayList<>();
				actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						// Loads, all at once through getGreedyList, every x_xml_export_xml_vorlage
						// row linked to this export through its xml_export_id column.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_xml_export_xml_vorlage"), getDependancy(getTypeForTable("x_xml_export_xml_vorlage"), "xml_export_id").getDependencies());
						for(PersistentAdmileoObject x_xml_export_xml_vorlage:dependedObjects) {
					        // Checked per row, so a cancel stops this task partway through its
					        // list. The other tasks stop only when they reach their own check.
					        if(getAsync().isCancelled()) return;

							// The dependent row builds its own entry with this object's entry as
							// parent. The cast requires every row from this table to be an
							// XXmlExportXmlVorlageBean.
							DeletionCheckResultEntry child = ((XXmlExportXmlVorlageBean)x_xml_export_xml_vorlage).checkDeletionForColumnXmlExportId(currentObjectEntry);
							// The check descends into the child's own dependents only when
							// addChild returns true. The child entry then becomes the parent for
							// the next level.
							if (currentObjectEntry.addChild(child)) {
								x_xml_export_xml_vorlage.checkDeletion(forkJoinPool, child);
							}
						}
					}
				});

				actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						// Same steps as the first task, for xml_exportmodul rows that point at
						// this export through xml_export_id.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("xml_exportmodul"), getDependancy(getTypeForTable("xml_exportmodul"), "xml_export_id").getDependencies());
						for(PersistentAdmileoObject xml_exportmodul:dependedObjects) {
					        if(getAsync().isCancelled()) return;

							DeletionCheckResultEntry child = ((XmlExportmodulBean)xml_exportmodul).checkDeletionForColumnXmlExportId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								xml_exportmodul.checkDeletion(forkJoinPool, child);
							}
						}
					}
				});

				actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						// Same steps again, for zugriffsrecht_object rows that point at this
						// export through xml_export_id.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zugriffsrecht_object"), getDependancy(getTypeForTable("zugriffsrecht_object"), "xml_export_id").getDependencies());
						for(PersistentAdmileoObject zugriffsrecht_object:dependedObjects) {
					        if(getAsync().isCancelled()) return;

							DeletionCheckResultEntry child = ((ZugriffsrechtObjectBean)zugriffsrecht_object).checkDeletionForColumnXmlExportId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								zugriffsrecht_object.checkDeletion(forkJoinPool, child);
							}
						}
					}
				});

		// invokeAll forks the tasks and waits for all of them, so the superclass check below
		// starts only after every task has finished or returned on cancellation. An exception in
		// any task is rethrown here, and the superclass call is then skipped.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not yet looked up". The field is static, so one value serves every
	 * instance and every subclass. This relies on getObjectKeys() giving the same order for all of
	 * them.
	 */
	private static int isRechteEinheitlichKonfigurierenIndex = Integer.MAX_VALUE;
	private int getIsRechteEinheitlichKonfigurierenIndex() {
		// Resolved by name on the first call only. If the key is absent, indexOf returns -1, and
		// that value is cached as well because it differs from the marker.
		if (isRechteEinheitlichKonfigurierenIndex == Integer.MAX_VALUE) {
			isRechteEinheitlichKonfigurierenIndex = getObjectKeys().indexOf(SPALTE_IS_RECHTE_EINHEITLICH_KONFIGURIEREN);
		}

		return isRechteEinheitlichKonfigurierenIndex;
	}
	
	/**
	 * The value is read by index, while the setter writes by column name. The cast result is
	 * unboxed to boolean, so a null stored value throws NullPointerException.
	 */
	public boolean getIsRechteEinheitlichKonfigurieren() {
		int index = getIsRechteEinheitlichKonfigurierenIndex();

		return (Boolean)getDataElement(index);
	}
	public void setIsRechteEinheitlichKonfigurieren(final boolean isRechteEinheitlichKonfigurieren) {
		setDataElement(SPALTE_IS_RECHTE_EINHEITLICH_KONFIGURIEREN, isRechteEinheitlichKonfigurieren);
	}
	
	private static int moduleinstellungIndex = Integer.MAX_VALUE;
	private int getModuleinstellungIndex() {
		if (moduleinstellungIndex == Integer.MAX_VALUE) {
			moduleinstellungIndex = getObjectKeys().indexOf(SPALTE_MODULEINSTELLUNG);
		}

		return moduleinstellungIndex;
	}
	
	public Integer getModuleinstellung() {
		int index = getModuleinstellungIndex();

		return (Integer)getDataElement(index);
	}
	public void setModuleinstellung(final Integer moduleinstellung) {
		setDataElement(SPALTE_MODULEINSTELLUNG, moduleinstellung);
	}
	
	private static int isAktivIndex = Integer.MAX_VALUE;
	private int getIsAktivIndex() {
		if (isAktivIndex == Integer.MAX_VALUE) {
			isAktivIndex = getObjectKeys().indexOf(SPALTE_IS_AKTIV);
		}

		return isAktivIndex;
	}
	
	/**
	 * Unlike getIsRechteEinheitlichKonfigurieren, this returns the boxed Boolean, so a null column
	 * value reaches the caller as null.
	 */
	public Boolean getIsAktiv() {
		int index = getIsAktivIndex();

		return (Boolean)getDataElement(index);
	}
	public void setIsAktiv(final Boolean isAktiv) {
		setDataElement(SPALTE_IS_AKTIV, isAktiv);
	}
	
	private static int xmlDateinameIndex = Integer.MAX_VALUE;
	private int getXmlDateinameIndex() {
		if (xmlDateinameIndex == Integer.MAX_VALUE) {
			xmlDateinameIndex = getObjectKeys().indexOf(SPALTE_XML_DATEINAME);
		}

		return xmlDateinameIndex;
	}
	
	public String getXmlDateiname() {
		int index = getXmlDateinameIndex();

		return (String)getDataElement(index);
	}
	public void setXmlDateiname(final String xmlDateiname) {
		setDataElement(SPALTE_XML_DATEINAME, xmlDateiname);
	}
	
	private static int xmlExporttypIdIndex = Integer.MAX_VALUE;
	private int getXmlExporttypIdIndex() {
		if (xmlExporttypIdIndex == Integer.MAX_VALUE) {
			xmlExporttypIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORTTYP_ID);
		}

		return xmlExporttypIdIndex;
	}
	
	/**
	 * Abstract, one per reference column, like the checkDeletionForColumnXmlExportId methods that
	 * checkDeletion above calls on its dependents. Subclasses build the result entry for a given
	 * parent.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExporttypId(DeletionCheckResultEntry parent);
	
	/**
	 * The column stores the referenced row's id as a Long. A null id gives null; any other id is
	 * resolved to an object through getObject.
	 */
	protected PersistentEMPSObject getXmlExporttypId() {
		int index = getXmlExporttypIdIndex();

		Long id =  (Long)getDataElement(index) ;

		return id != null ? getObject(id) : null;
	}
	/**
	 * Only the id of the given object is stored; passing null clears the reference.
	 */
	protected void setXmlExporttypId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_XML_EXPORTTYP_ID, null);
		}
		else {
			setDataElement(SPALTE_XML_EXPORTTYP_ID, newObj.getId());
		}
	}
	
	private static int isSaExportIndex = Integer.MAX_VALUE;
	private int getIsSaExportIndex() {
		if (isSaExportIndex == Integer.MAX_VALUE) {
			isSaExportIndex = getObjectKeys().indexOf(SPALTE_IS_SA_EXPORT);
		}

		return isSaExportIndex;
	}
	
	public Boolean getIsSaExport() {
		int index = getIsSaExportIndex();

		return (Boolean)getDataElement(index);
	}
	public void setIsSaExport(final Boolean isSaExport) {
		setDataElement(SPALTE_IS_SA_EXPORT, isSaExport);
	}
	
	private static int bisExportaufrufEbeneIndex = Integer.MAX_VALUE;
	private int getBisExportaufrufEbeneIndex() {
		if (bisExportaufrufEbeneIndex == Integer.MAX_VALUE) {
			bisExportaufrufEbeneIndex = getObjectKeys().indexOf(SPALTE_BIS_EXPORTAUFRUF_EBENE);
		}

		return bisExportaufrufEbeneIndex;
	}
	
	public Integer getBisExportaufrufEbene() {
		int index = getBisExportaufrufEbeneIndex();

		return (Integer)getDataElement(index);
	}
	public void setBisExportaufrufEbene(final Integer bisExportaufrufEbene) {
		setDataElement(SPALTE_BIS_EXPORTAUFRUF_EBENE, bisExportaufrufEbene);
	}
	
	private static int vonExportaufrufEbeneIndex = Integer.MAX_VALUE;
	private int getVonExportaufrufEbeneIndex() {
		if (vonExportaufrufEbeneIndex == Integer.MAX_VALUE) {
			vonExportaufrufEbeneIndex = getObjectKeys().indexOf(SPALTE_VON_EXPORTAUFRUF_EBENE);
		}

		return vonExportaufrufEbeneIndex;
	}
	
	public Integer getVonExportaufrufEbene() {
		int index = getVonExportaufrufEbeneIndex();

		return (Integer)getDataElement(index);
	}
	public void setVonExportaufrufEbene(final Integer vonExportaufrufEbene) {
		setDataElement(SPALTE_VON_EXPORTAUFRUF_EBENE, vonExportaufrufEbene);
	}
	
	private static int exportaufrufEbeneStatusIndex = Integer.MAX_VALUE;
	private int getExportaufrufEbeneStatusIndex() {
		if (exportaufrufEbeneStatusIndex == Integer.MAX_VALUE) {
			exportaufrufEbeneStatusIndex = getObjectKeys().indexOf(SPALTE_EXPORTAUFRUF_EBENE_STATUS);
		}

		return exportaufrufEbeneStatusIndex;
	}
	
	public Integer getExportaufrufEbeneStatus() {
		int index = getExportaufrufEbeneStatusIndex();

		return (Integer)getDataElement(index);
	}
	public void setExportaufrufEbeneStatus(final Integer exportaufrufEbeneStatus) {
		setDataElement(SPALTE_EXPORTAUFRUF_EBENE_STATUS, exportaufrufEbeneStatus);
	}
	
	private static int parameterIndex = Integer.MAX_VALUE;
	private int getParameterIndex() {
		if (parameterIndex == Integer.MAX_VALUE) {
			parameterIndex = getObjectKeys().indexOf(SPALTE_PARAMETER);
		}

		return parameterIndex;
	}
	
	public String getParameter() {
		int index = getParameterIndex();

		return (String)getDataElement(index);
	}
	public void setParameter(final String parameter) {
		setDataElement(SPALTE_PARAMETER, parameter);
	}
	
	private static int isAscProgrammIndex = Integer.MAX_VALUE;
	private int getIsAscProgrammIndex() {
		if (isAscProgrammIndex == Integer.MAX_VALUE) {
			isAscProgrammIndex = getObjectKeys().indexOf(SPALTE_IS_ASC_PROGRAMM);
		}

		return isAscProgrammIndex;
	}
	
	public Boolean getIsAscProgramm() {
		int index = getIsAscProgrammIndex();

		return (Boolean)getDataElement(index);
	}
	public void setIsAscProgramm(final Boolean isAscProgramm) {
		setDataElement(SPALTE_IS_ASC_PROGRAMM, isAscProgramm);
	}
	
	private static int programmIndex = Integer.MAX_VALUE;
	private int getProgrammIndex() {
		if (programmIndex == Integer.MAX_VALUE) {
			programmIndex = getObjectKeys().indexOf(SPALTE_PROGRAMM);
		}

		return programmIndex;
	}
	
	/**
	 * Like the other String columns, returns whatever is stored, including null.
	 */
	public String getProgramm() {
		int index = getProgrammIndex();

		return (String)getDataElement(index);
	}
	public void setProgramm(final String programm) {
		setDataElement(SPALTE_PROGRAMM, programm);
	}

}
