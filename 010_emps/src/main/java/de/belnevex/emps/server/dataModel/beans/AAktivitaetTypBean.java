/*
 * Base row class for table a_aktivitaet_typ that stores its columns in the inherited data array
 * and adds a deletion check over the rows that refer to it. checkDeletion first walks each
 * aktivitaet row whose a_aktivitaet_typ_id points here, attaching a child entry for it and
 * recursing into it, then hands over to the superclass check. Each column's position in
 * getObjectKeys() is resolved lazily and cached in a static field shared by all instances. Getters
 * read by that position, while setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AAktivitaetTypBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements
		de.belnevex.emps.server.dataModel.beans.AAktivitaetTypBeanConstants {

	/**
	 * Builds the deletion-check tree below currentObjectEntry. For each referencing aktivitaet
	 * row, the row's own entry for column a_aktivitaet_typ_id is added as a child. Only if
	 * addChild returns true is that row checked recursively, with the same pool and the child
	 * entry. If the async job is already cancelled, the method returns at once, adds nothing and
	 * skips the superclass check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) return;
		// One action per referencing table; this type has only the aktivitaet table, so the list
		// holds a single action.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
							// Loads in one go all aktivitaet rows that the dependency lookup on
							// a_aktivitaet_typ_id returns.
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
				getTypeForTable("aktivitaet"),
									getDependancy(getTypeForTable("aktivitaet"), "a_aktivitaet_typ_id").getDependencies());
							for (PersistentAdmileoObject aktivitaet : dependedObjects) {
								// Checked per row so a cancel stops the scan mid-list; rows after
								// that point get no entry, and the superclass check still runs
								// once invokeAll returns.
								if(getAsync().isCancelled()) return;
								DeletionCheckResultEntry child = ((AktivitaetBean) aktivitaet).checkDeletionForColumnAAktivitaetTypId(currentObjectEntry);
								// A false result from addChild leaves that row's own dependents
								// unvisited.
								if(currentObjectEntry.addChild(child)) {
									aktivitaet.checkDeletion(forkJoinPool, child);
								}
							}
						}
		});

		// invokeAll returns only after every action has completed, so the superclass check below
		// runs after all children are added; an exception thrown by an action is rethrown here.
		RecursiveAction.invokeAll(actions);


		// Runs the inherited checks after this table's dependents, keeping that order in the
		// result tree.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}




	/**
	 * Cached position of wpm_darstellung in getObjectKeys(), where Integer.MAX_VALUE means not yet
	 * looked up. Because the field is static, the index found by the first instance is reused by
	 * every instance, so all instances must share the same key order. A missing column gives -1,
	 * which is cached as well and never looked up again.
	 */
	private static int wpmDarstellungIndex = Integer.MAX_VALUE;
	private int getWpmDarstellungIndex() {
		if (wpmDarstellungIndex == Integer.MAX_VALUE) {
			wpmDarstellungIndex = getObjectKeys().indexOf(SPALTE_WPM_DARSTELLUNG);
		}
		return wpmDarstellungIndex;
	}
	public boolean getWpmDarstellung() {
		int index = getWpmDarstellungIndex();
		// Reads by cached position; the cast unboxes, so the stored value must be a non-null
		// Boolean or a NullPointerException is thrown.
		return (Boolean)getDataElement(index);
	}
	public void setWpmDarstellung(boolean wpmDarstellung) {
		// Writes by column name, so setting does not depend on the cached index.
		setDataElement(SPALTE_WPM_DARSTELLUNG, (boolean)wpmDarstellung);
	}
	/**
	 * Same lazy static index scheme as wpmDarstellungIndex, as are the other index fields below.
	 */
	private static int msmDarstellungIndex = Integer.MAX_VALUE;
	private int getMsmDarstellungIndex() {
		if (msmDarstellungIndex == Integer.MAX_VALUE) {
			msmDarstellungIndex = getObjectKeys().indexOf(SPALTE_MSM_DARSTELLUNG);
		}
		return msmDarstellungIndex;
	}
	public boolean getMsmDarstellung() {
		int index = getMsmDarstellungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setMsmDarstellung(boolean msmDarstellung) {
		setDataElement(SPALTE_MSM_DARSTELLUNG, (boolean)msmDarstellung);
	}
	private static int pfmDarstellungIndex = Integer.MAX_VALUE;
	private int getPfmDarstellungIndex() {
		if (pfmDarstellungIndex == Integer.MAX_VALUE) {
			pfmDarstellungIndex = getObjectKeys().indexOf(SPALTE_PFM_DARSTELLUNG);
		}
		return pfmDarstellungIndex;
	}
	public boolean getPfmDarstellung() {
		int index = getPfmDarstellungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setPfmDarstellung(boolean pfmDarstellung) {
		setDataElement(SPALTE_PFM_DARSTELLUNG, (boolean)pfmDarstellung);
	}
	private static int prmDarstellungIndex = Integer.MAX_VALUE;
	private int getPrmDarstellungIndex() {
		if (prmDarstellungIndex == Integer.MAX_VALUE) {
			prmDarstellungIndex = getObjectKeys().indexOf(SPALTE_PRM_DARSTELLUNG);
		}
		return prmDarstellungIndex;
	}
	public boolean getPrmDarstellung() {
		int index = getPrmDarstellungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setPrmDarstellung(boolean prmDarstellung) {
		setDataElement(SPALTE_PRM_DARSTELLUNG, (boolean)prmDarstellung);
	}
	private static int ogmDarstellungIndex = Integer.MAX_VALUE;
	private int getOgmDarstellungIndex() {
		if (ogmDarstellungIndex == Integer.MAX_VALUE) {
			ogmDarstellungIndex = getObjectKeys().indexOf(SPALTE_OGM_DARSTELLUNG);
		}
		return ogmDarstellungIndex;
	}
	public boolean getOgmDarstellung() {
		int index = getOgmDarstellungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setOgmDarstellung(boolean ogmDarstellung) {
		setDataElement(SPALTE_OGM_DARSTELLUNG, (boolean)ogmDarstellung);
	}
	private static int bwmDarstellungIndex = Integer.MAX_VALUE;
	private int getBwmDarstellungIndex() {
		if (bwmDarstellungIndex == Integer.MAX_VALUE) {
			bwmDarstellungIndex = getObjectKeys().indexOf(SPALTE_BWM_DARSTELLUNG);
		}
		return bwmDarstellungIndex;
	}
	public boolean getBwmDarstellung() {
		int index = getBwmDarstellungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setBwmDarstellung(boolean bwmDarstellung) {
		setDataElement(SPALTE_BWM_DARSTELLUNG, (boolean)bwmDarstellung);
	}
	private static int remDarstellungIndex = Integer.MAX_VALUE;
	private int getRemDarstellungIndex() {
		if (remDarstellungIndex == Integer.MAX_VALUE) {
			remDarstellungIndex = getObjectKeys().indexOf(SPALTE_REM_DARSTELLUNG);
		}
		return remDarstellungIndex;
	}
	public boolean getRemDarstellung() {
		int index = getRemDarstellungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setRemDarstellung(boolean remDarstellung) {
		setDataElement(SPALTE_REM_DARSTELLUNG, (boolean)remDarstellung);
	}
	private static int flmDarstellungIndex = Integer.MAX_VALUE;
	private int getFlmDarstellungIndex() {
		if (flmDarstellungIndex == Integer.MAX_VALUE) {
			flmDarstellungIndex = getObjectKeys().indexOf(SPALTE_FLM_DARSTELLUNG);
		}
		return flmDarstellungIndex;
	}
	public boolean getFlmDarstellung() {
		int index = getFlmDarstellungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setFlmDarstellung(boolean flmDarstellung) {
		setDataElement(SPALTE_FLM_DARSTELLUNG, (boolean)flmDarstellung);
	}
	private static int ktmDarstellungIndex = Integer.MAX_VALUE;
	private int getKtmDarstellungIndex() {
		if (ktmDarstellungIndex == Integer.MAX_VALUE) {
			ktmDarstellungIndex = getObjectKeys().indexOf(SPALTE_KTM_DARSTELLUNG);
		}
		return ktmDarstellungIndex;
	}
	public boolean getKtmDarstellung() {
		int index = getKtmDarstellungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setKtmDarstellung(boolean ktmDarstellung) {
		setDataElement(SPALTE_KTM_DARSTELLUNG, (boolean)ktmDarstellung);
	}
	private static int psmDarstellungIndex = Integer.MAX_VALUE;
	private int getPsmDarstellungIndex() {
		if (psmDarstellungIndex == Integer.MAX_VALUE) {
			psmDarstellungIndex = getObjectKeys().indexOf(SPALTE_PSM_DARSTELLUNG);
		}
		return psmDarstellungIndex;
	}
	public boolean getPsmDarstellung() {
		int index = getPsmDarstellungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setPsmDarstellung(boolean psmDarstellung) {
		setDataElement(SPALTE_PSM_DARSTELLUNG, (boolean)psmDarstellung);
	}
	private static int projektDarstellungIndex = Integer.MAX_VALUE;
	private int getProjektDarstellungIndex() {
		if (projektDarstellungIndex == Integer.MAX_VALUE) {
			projektDarstellungIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_DARSTELLUNG);
		}
		return projektDarstellungIndex;
	}
	public boolean getProjektDarstellung() {
		int index = getProjektDarstellungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setProjektDarstellung(boolean projektDarstellung) {
		setDataElement(SPALTE_PROJEKT_DARSTELLUNG, (boolean)projektDarstellung);
	}
	private static int javaConstantIndex = Integer.MAX_VALUE;
	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex;
	}
	/**
	 * Unlike the int-typed java_constant of AApstatusBean and AAptypBean, this one is read as a
	 * nullable Long, so a null value is returned without unboxing.
	 */
	public java.lang.Long getJavaConstant() {
		int index = getJavaConstantIndex();
		return (java.lang.Long)getDataElement(index);
	}
	public void setJavaConstant(java.lang.Long javaConstant)  {
		setDataElement(SPALTE_JAVA_CONSTANT, javaConstant);
	}
	private static int sperrfristIndex = Integer.MAX_VALUE;
	private int getSperrfristIndex() {
		if (sperrfristIndex == Integer.MAX_VALUE) {
			sperrfristIndex = getObjectKeys().indexOf(SPALTE_SPERRFRIST);
		}
		return sperrfristIndex;
	}
	/**
	 * sperrfrist is returned as a nullable Integer, and a null value passes through as is.
	 */
	public java.lang.Integer getSperrfrist() {
		int index = getSperrfristIndex();
		return (java.lang.Integer)getDataElement(index);
	}
	public void setSperrfrist(java.lang.Integer sperrfrist)  {
		setDataElement(SPALTE_SPERRFRIST, sperrfrist);
	}
}
