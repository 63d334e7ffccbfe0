/*
 * Maps one row of the xml_exportobjekt table onto typed accessors: two nullable Boolean flags and
 * three foreign keys that are stored as ids and resolved to objects on read. Each column's
 * position in the row is looked up once and then kept in a static field, so every instance reuses
 * the position found by the first lookup. No table refers to xml_exportobjekt in this class, so
 * checkDeletion starts no dependent checks before handing over to the superclass. Subclasses
 * supply the three abstract checkDeletionForColumn methods.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XmlExportobjektBean extends PersistentAdmileoObject implements XmlExportobjektBeanConstants
{
	/**
	 * The action list stays empty, so invokeAll returns at once and the only work before
	 * super.checkDeletion is the early exit on cancellation.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<>();



		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Integer.MAX_VALUE marks "not looked up yet". A missing column gives -1 from indexOf, and -1
	 * is cached too, so the lookup is never repeated. Because the field is static, the cached
	 * position holds only if every instance orders its object keys the same way.
	 */
	private static int isAktivIndex = Integer.MAX_VALUE;
	
	/**
	 * Example: with object keys [id, is_aktiv, is_rekursiv, …], indexOf returns 1, which is stored
	 * and returned on every later call without searching again.
	 */
	private int getIsAktivIndex()
	{
		if (isAktivIndex == Integer.MAX_VALUE) {
			isAktivIndex = getObjectKeys().indexOf(SPALTE_IS_AKTIV);
		}

		return isAktivIndex;
	}
	
	/**
	 * Returns the boxed Boolean unchanged, so an unset column comes back as null rather than
	 * false.
	 */
	public java.lang.Boolean getIsAktiv()
	{
		int index = getIsAktivIndex();

		return (java.lang.Boolean) getDataElement(index);
	}
	
	public void setIsAktiv(java.lang.Boolean isAktiv)
	{
		setDataElement(SPALTE_IS_AKTIV, isAktiv, false);
	}
	
	private static int isRekursivIndex = Integer.MAX_VALUE;
	
	private int getIsRekursivIndex()
	{
		if (isRekursivIndex == Integer.MAX_VALUE) {
			isRekursivIndex = getObjectKeys().indexOf(SPALTE_IS_REKURSIV);
		}

		return isRekursivIndex;
	}
	
	public java.lang.Boolean getIsRekursiv()
	{
		int index = getIsRekursivIndex();

		return (java.lang.Boolean) getDataElement(index);
	}
	
	public void setIsRekursiv(java.lang.Boolean isRekursiv)
	{
		setDataElement(SPALTE_IS_REKURSIV, isRekursiv, false);
	}
	
	private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;
	
	private int getOrdnungsknotenIdIndex()
	{
		if (ordnungsknotenIdIndex == Integer.MAX_VALUE) {
			ordnungsknotenIdIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTEN_ID);
		}

		return ordnungsknotenIdIndex;
	}
	
	/**
	 * Subclasses return the deletion-check entry for this object's reference through
	 * ordnungsknoten_id. The caller passes in the entry of the object about to be deleted.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry previousEntry);

	/**
	 * The column holds a Long id. Null gives null, and any other id is turned into an object
	 * through getObject.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getOrdnungsknotenId()
	{
		int index = getOrdnungsknotenIdIndex();

		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	/**
	 * Only the referenced object's id is written. Reference columns pass true as the third
	 * argument, while plain value columns pass false.
	 */
	protected void setOrdnungsknotenId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, null, true);
		} else {
			setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, newObj.getId(), true);
		}
	}
	
	private static int projektelementIdIndex = Integer.MAX_VALUE;
	
	private int getProjektelementIdIndex()
	{
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}

		return projektelementIdIndex;
	}
	
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnProjektelementId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry previousEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getProjektelementId()
	{
		int index = getProjektelementIdIndex();

		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	protected void setProjektelementId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}
	
	private static int xmlExportmodulIdIndex = Integer.MAX_VALUE;
	
	private int getXmlExportmodulIdIndex()
	{
		if (xmlExportmodulIdIndex == Integer.MAX_VALUE) {
			xmlExportmodulIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORTMODUL_ID);
		}

		return xmlExportmodulIdIndex;
	}
	
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnXmlExportmodulId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry previousEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getXmlExportmodulId()
	{
		int index = getXmlExportmodulIdIndex();

		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	protected void setXmlExportmodulId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement(SPALTE_XML_EXPORTMODUL_ID, null, true);
		} else {
			setDataElement(SPALTE_XML_EXPORTMODUL_ID, newObj.getId(), true);
		}
	}
}
