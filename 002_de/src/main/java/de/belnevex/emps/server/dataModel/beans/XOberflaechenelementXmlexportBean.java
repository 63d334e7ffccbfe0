/*
 * Gives typed access to one x_oberflaechenelement_xmlexport row, which holds a boolean flag and
 * two columns storing ids of other objects. Column positions come from getObjectKeys on first use
 * and are cached in static fields shared by every instance, with Integer.MAX_VALUE meaning not yet
 * looked up. Getters read by position, setters write by column name, and the id getters resolve
 * through getObject. Subclasses provide the per-column deletion checks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XOberflaechenelementXmlexportBean
		extends
			PersistentAdmileoObject
		implements
			XOberflaechenelementXmlexportBeanConstants {
		
	/**
	 * Durchsucht alle Kindobjekte auf deren Kinder und prüft dessen Abhängigkeiten.
	 *
	 * @category Prüfung
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){

		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// With an empty task list this returns immediately, and the deletion check continues only
		// in the superclass.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

			
	private static int isVorkonfigurationIndex = Integer.MAX_VALUE;

	private int getIsVorkonfigurationIndex() {
		if(isVorkonfigurationIndex == Integer.MAX_VALUE) {
			isVorkonfigurationIndex = getObjectKeys().indexOf(SPALTE_IS_VORKONFIGURATION);
		}
		return isVorkonfigurationIndex;
	}
	
	public boolean getIsVorkonfiguration() {
		int index = getIsVorkonfigurationIndex();
		// The stored Boolean is unboxed, so a null value in this column throws
		// NullPointerException.
		return (Boolean)getDataElement(index);
	}

	
	public void setIsVorkonfiguration(boolean isVorkonfiguration) {
		// The primitive is autoboxed to Boolean before it is stored.
		setDataElement(SPALTE_IS_VORKONFIGURATION, isVorkonfiguration, false);
	}
						
	private static int oberflaechenelementIdIndex = Integer.MAX_VALUE;

	private int getOberflaechenelementIdIndex() {
		if(oberflaechenelementIdIndex == Integer.MAX_VALUE) {
			oberflaechenelementIdIndex = getObjectKeys().indexOf(SPALTE_OBERFLAECHENELEMENT_ID);
		}
		return oberflaechenelementIdIndex;
	}
	/**
	 * Subclass hook that returns the deletion-check entry for the oberflaechenelement_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnOberflaechenelementId(DeletionCheckResultEntry currentObjectEntry);
			
	protected PersistentEMPSObject getOberflaechenelementId() {
		final int index = getOberflaechenelementIdIndex();
		final Long id = (Long)getDataElement(index);
		// A null id gives null; otherwise the object with that id comes from getObject.
		return id != null ? getObject(id) : null;
	}

	protected void setOberflaechenelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_OBERFLAECHENELEMENT_ID, null, true);
		} else {
			// Only the id of the given object is stored, not the object itself.
			setDataElement(SPALTE_OBERFLAECHENELEMENT_ID, newObj.getId(), true);
		}
	}
						
	/**
	 * The field is shared by all instances, so the first instance that asks fixes the position for
	 * the whole class.
	 */
	private static int xmlExporteIdIndex = Integer.MAX_VALUE;

	private int getXmlExporteIdIndex() {
		if(xmlExporteIdIndex == Integer.MAX_VALUE) {
			xmlExporteIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORTE_ID);
		}
		return xmlExporteIdIndex;
	}
	/**
	 * Subclass hook that returns the deletion-check entry for the xml_exporte_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExporteId(DeletionCheckResultEntry currentObjectEntry);
			
	protected PersistentEMPSObject getXmlExporteId() {
		final int index = getXmlExporteIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setXmlExporteId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_XML_EXPORTE_ID, null, true);
		} else {
			setDataElement(SPALTE_XML_EXPORTE_ID, newObj.getId(), true);
		}
	}
						
}
