/*
 * Maps one row of xml_vorlage onto typed accessors: name, description, an integer constant, and
 * two foreign keys, a_xml_exportfilter_id and xml_exporttyp_id, stored as ids and resolved through
 * getObject. Column positions are looked up once and cached in static fields shared by all
 * instances. checkDeletion searches the link table x_xml_export_xml_vorlage for rows that point
 * here through xml_vorlage_id. It asks each row for its entry and recurses into accepted ones
 * before calling the superclass check. XmlExporttypBean.checkDeletion calls this class's
 * checkDeletionForColumnXmlExporttypId when an export type is being deleted.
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

public abstract class XmlVorlageBean extends PersistentAdmileoObject implements XmlVorlageBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<>();

		// x_xml_export_xml_vorlage is the only table that references xml_vorlage here, so a single
		// task is built, and invokeAll still waits for it to finish.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_xml_export_xml_vorlage"),
							getDependancy(getTypeForTable("x_xml_export_xml_vorlage"), "xml_vorlage_id").getDependencies());

					for (PersistentAdmileoObject x_xml_export_xml_vorlage : dependedObjects) {
						if (getAsync().isCancelled()) return;

						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XXmlExportXmlVorlageBean) x_xml_export_xml_vorlage).checkDeletionForColumnXmlVorlageId(currentObjectEntry);

						// addChild decides whether this link row's branch is explored. Only
						// accepted entries lead to the link row's own checkDeletion, which
						// receives the same pool.
						if (currentObjectEntry.addChild(child)) {
							x_xml_export_xml_vorlage.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Static cache shared by all XmlVorlageBean instances. MAX_VALUE means unresolved, and a
	 * missing column caches -1.
	 */
	private static int aXmlExportfilterIdIndex = Integer.MAX_VALUE;
	
	private int getAXmlExportfilterIdIndex()
	{
		if (aXmlExportfilterIdIndex == Integer.MAX_VALUE) {
			aXmlExportfilterIdIndex = getObjectKeys().indexOf(SPALTE_A_XML_EXPORTFILTER_ID);
		}

		return aXmlExportfilterIdIndex;
	}
	
	/**
	 * Subclasses decide what the deletion of the referenced a_xml_exportfilter object means for
	 * this row and return that entry.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAXmlExportfilterId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry previousEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getAXmlExportfilterId()
	{
		int index = getAXmlExportfilterIdIndex();

		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	protected void setAXmlExportfilterId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement(SPALTE_A_XML_EXPORTFILTER_ID, null, true);
		} else {
			setDataElement(SPALTE_A_XML_EXPORTFILTER_ID, newObj.getId(), true);
		}
	}
	
	private static int beschreibungIndex = Integer.MAX_VALUE;
	
	private int getBeschreibungIndex()
	{
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}

		return beschreibungIndex;
	}
	
	@Override
	public java.lang.String getBeschreibung()
	{
		int index = getBeschreibungIndex();

		return (java.lang.String) getDataElement(index);
	}
	
	public void setBeschreibung(java.lang.String beschreibung)
	{
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}
	
	private static int javaConstantIndex = Integer.MAX_VALUE;
	
	private int getJavaConstantIndex()
	{
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}

		return javaConstantIndex;
	}
	
	/**
	 * The cast unboxes the stored value, so a null java_constant throws NullPointerException.
	 */
	public int getJavaConstant()
	{
		int index = getJavaConstantIndex();

		return (int) getDataElement(index);
	}
	
	public void setJavaConstant(int javaConstant)
	{
		setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
	}
	
	private static int nameIndex = Integer.MAX_VALUE;
	
	private int getNameIndex()
	{
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}

		return nameIndex;
	}
	
	@Override
	public java.lang.String getName()
	{
		int index = getNameIndex();

		return (java.lang.String) getDataElement(index);
	}
	
	public void setName(java.lang.String name)
	{
		setDataElement(SPALTE_NAME, name, false);
	}
	
	private static int xmlExporttypIdIndex = Integer.MAX_VALUE;
	
	private int getXmlExporttypIdIndex()
	{
		if (xmlExporttypIdIndex == Integer.MAX_VALUE) {
			xmlExporttypIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORTTYP_ID);
		}

		return xmlExporttypIdIndex;
	}
	
	/**
	 * Called from XmlExporttypBean.checkDeletion for each xml_vorlage row found through
	 * xml_exporttyp_id. The returned entry is passed to addChild, and this object's checkDeletion
	 * runs only if addChild accepts it.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnXmlExporttypId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry previousEntry);

	/**
	 * Reads the stored Long id. Null means no export type is set; otherwise getObject resolves the
	 * id to the referenced object.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getXmlExporttypId()
	{
		int index = getXmlExporttypIdIndex();

		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	/**
	 * Passing null clears the reference. Otherwise only newObj.getId() is stored, with true as the
	 * flag that reference columns use.
	 */
	protected void setXmlExporttypId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement(SPALTE_XML_EXPORTTYP_ID, null, true);
		} else {
			setDataElement(SPALTE_XML_EXPORTTYP_ID, newObj.getId(), true);
		}
	}
}
