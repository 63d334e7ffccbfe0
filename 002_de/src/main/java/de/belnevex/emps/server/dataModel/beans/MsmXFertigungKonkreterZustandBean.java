package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract base for rows of msm_x_fertigung_konkreter_zustand, which holds a duration, a comment
 * and three references.
 */
public abstract class MsmXFertigungKonkreterZustandBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.MsmXFertigungKonkreterZustandBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled check returns before the superclass check runs.
		if (getAsync().isCancelled()) {
			return;
		}
		// No table depends on this one, so the list stays empty and invokeAll does nothing.
		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * The cached column position is static and shared by all instances; Integer.MAX_VALUE marks it
	 * as not yet looked up.
	 */
	private static int dauerIndex = Integer.MAX_VALUE;

	private int getDauerIndex() {
		if(dauerIndex == Integer.MAX_VALUE){
			 // A missing key gives -1, and that -1 stays cached.
			 dauerIndex = getObjectKeys().indexOf("dauer");
		}
		return dauerIndex;
	}
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das dauer, repräsentiert durch die Spalte dauer.
	 * @return
	 */	
	public double getDauer() {
		final int index = getDauerIndex();
		// Unboxing to double throws a NullPointerException when the column holds null.
		return (Double)getDataElement(index);
	}
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das dauer, repräsentiert durch die Spalte dauer.
	 * @param dauer Das Dauer.
	 */	
	public void setDauer(double dauer) {
		// Unlike the reference setters, plain values are written with false as the third argument.
		setDataElement("dauer", dauer, false);
	}
	
	private static int kommentarIndex = Integer.MAX_VALUE;

	private int getKommentarIndex() {
		if(kommentarIndex == Integer.MAX_VALUE){
			 kommentarIndex = getObjectKeys().indexOf("kommentar");
		}
		return kommentarIndex;
	}
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das kommentar, repräsentiert durch die Spalte kommentar.
	 * @return
	 */	
	public java.lang.String getKommentar() {
		final int index = getKommentarIndex();
		return (java.lang.String)getDataElement(index);
	}
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das kommentar, repräsentiert durch die Spalte kommentar.
	 * @param kommentar Das Kommentar. Bei null wird das Attribut auf null gesetzt.
	 */	
	public void setKommentar(java.lang.String newObj) {
		if(newObj == null){
			// A null comment is stored as null.
			setDataElement("kommentar", null, false);
		} else {
			setDataElement("kommentar", newObj, false);
		}
	}
	
	private static int msmAZustandIdIndex = Integer.MAX_VALUE;

	private int getMsmAZustandIdIndex() {
		if(msmAZustandIdIndex == Integer.MAX_VALUE){
			 msmAZustandIdIndex = getObjectKeys().indexOf("msm_a_zustand_id");
		}
		return msmAZustandIdIndex;
	}

	/**
	 * Dieses Attribut hält fest, welche objekte von msmAZustandId abhängig sind.
	 * @param currentObjectEntry
	 */	
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMsmAZustandId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das msmAZustand, repräsentiert durch die Spalte msm_a_zustand_id.
	 * @return
	 */	
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMsmAZustandId() {
		final int index = getMsmAZustandIdIndex();
		// The id is read as a Long, and the referenced object is looked up only when it is not
		// null.
		final Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Dieses Attribut enthält eine Referenz auf das msmAZustand, repräsentiert durch die Spalte msm_a_zustand_id.
	 * @param newObj Das MsmAZustandId Object. Bei null wird das Attribut auf null gesetzt.
	 */	
	protected void setMsmAZustandId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null){
			// Reference columns are written with true as the third argument.
			setDataElement("msm_a_zustand_id", null, true);
		} else {
			// Only the id of the passed object is stored.
			setDataElement("msm_a_zustand_id", newObj.getId(), true);
		}
	}
	
	private static int msmFertigungIdIndex = Integer.MAX_VALUE;

	private int getMsmFertigungIdIndex() {
		if(msmFertigungIdIndex == Integer.MAX_VALUE){
			 msmFertigungIdIndex = getObjectKeys().indexOf("msm_fertigung_id");
		}
		return msmFertigungIdIndex;
	}

	/**
	 * Dieses Attribut hält fest, welche objekte von msmFertigungId abhängig sind.
	 * @param currentObjectEntry
	 */	
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMsmFertigungId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das msmFertigung, repräsentiert durch die Spalte msm_fertigung_id.
	 * @return
	 */	
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMsmFertigungId() {
		final int index = getMsmFertigungIdIndex();
		final Long id = (Long)getDataElement(index);
		// A null id gives null, so the getObject lookup is skipped.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Dieses Attribut enthält eine Referenz auf das msmFertigung, repräsentiert durch die Spalte msm_fertigung_id.
	 * @param newObj Das MsmFertigungId Object. Bei null wird das Attribut auf null gesetzt.
	 */	
	protected void setMsmFertigungId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null){
			setDataElement("msm_fertigung_id", null, true);
		} else {
			setDataElement("msm_fertigung_id", newObj.getId(), true);
		}
	}
	
	private static int msmKonkreterZustandIdIndex = Integer.MAX_VALUE;

	private int getMsmKonkreterZustandIdIndex() {
		if(msmKonkreterZustandIdIndex == Integer.MAX_VALUE){
			 msmKonkreterZustandIdIndex = getObjectKeys().indexOf("msm_konkreter_zustand_id");
		}
		return msmKonkreterZustandIdIndex;
	}

	/**
	 * Dieses Attribut hält fest, welche objekte von msmKonkreterZustandId abhängig sind.
	 * @param currentObjectEntry
	 */	
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMsmKonkreterZustandId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das msmKonkreterZustand, repräsentiert durch die Spalte msm_konkreter_zustand_id.
	 * @return
	 */	
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMsmKonkreterZustandId() {
		final int index = getMsmKonkreterZustandIdIndex();
		final Long id = (Long)getDataElement(index);
		// Same pattern: a null id returns null without a lookup.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Dieses Attribut enthält eine Referenz auf das msmKonkreterZustand, repräsentiert durch die Spalte msm_konkreter_zustand_id.
	 * @param newObj Das MsmKonkreterZustandId Object. Bei null wird das Attribut auf null gesetzt.
	 */	
	protected void setMsmKonkreterZustandId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null){
			setDataElement("msm_konkreter_zustand_id", null, true);
		} else {
			setDataElement("msm_konkreter_zustand_id", newObj.getId(), true);
		}
	}

}
