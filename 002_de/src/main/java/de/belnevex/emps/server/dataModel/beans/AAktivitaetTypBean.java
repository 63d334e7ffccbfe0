/*
 * Gives rows of the a_aktivitaet_typ table a deletion check and typed access to thirteen columns.
 * checkDeletion finds every aktivitaet object whose a_aktivitaet_typ_id refers to this object,
 * lets each build a result entry, hangs accepted entries under the current one and recurses into
 * them, then defers to the superclass. Each column has a static index cache, a private lookup that
 * fills it from getObjectKeys() on first use, a getter that casts the element at that position,
 * and a setter that writes by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AAktivitaetTypBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.AAktivitaetTypBeanConstants {

	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		// Checked before any work, so a cancelled check creates no actions and never reaches the
		// superclass check.
		if (this.getAsync().isCancelled()) {
			return;
		}
		// Only one referencing table is walked here, so the list holds a single action; a further
		// referencing table would need its own action added before invokeAll.
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{  //Tabelle: aktivitaet, Column: a_aktivitaet_typ_id
				AAktivitaetTypBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The list is built from the aktivitaet type and its a_aktivitaet_typ_id
					// dependency; each element is cast to AktivitaetBean below, so any other
					// runtime type would throw ClassCastException.
					LazyList<PersistentAdmileoObject> dependedObjects = AAktivitaetTypBean.this.getGreedyList(AAktivitaetTypBean.this.getTypeForTable("aktivitaet"), AAktivitaetTypBean.this.getDependancy(AAktivitaetTypBean.this.getTypeForTable("aktivitaet"), "a_aktivitaet_typ_id").getDependencies());
					for (PersistentAdmileoObject aktivitaet : dependedObjects) {
						// Cancellation is rechecked before each dependent; return leaves only the
						// lambda, so the action ends early and invokeAll still returns normally.
						if (AAktivitaetTypBean.this.getAsync().isCancelled()) {
							return;
						}
						// The dependent builds its own entry for this column, relative to
						// currentObjectEntry.
						DeletionCheckResultEntry child = ((AktivitaetBean) aktivitaet).checkDeletionForColumnAAktivitaetTypId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							aktivitaet.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll waits for the action to complete, and an unchecked exception thrown inside it
		// is rethrown here, in which case super.checkDeletion is not reached.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * Integer.MAX_VALUE is the "not looked up yet" sentinel; indexOf returns -1 for a missing key,
	 * and that -1 is then cached like any real position.
	 */
	private static int bwmDarstellungIndex = Integer.MAX_VALUE;

	private int getBwmDarstellungIndex() {
		if (bwmDarstellungIndex == Integer.MAX_VALUE) {
			bwmDarstellungIndex = getObjectKeys().indexOf(SPALTE_BWM_DARSTELLUNG);
		}
		return bwmDarstellungIndex;
	}

	/**
	 * The element is unboxed to a primitive boolean, so a null stored value makes this cast throw
	 * NullPointerException.
	 */
	public boolean getBwmDarstellung() {
		int index = getBwmDarstellungIndex();
		return (boolean) this.getDataElement(index);
	}

	/**
	 * The setter addresses the column by name rather than by the cached index, so it works even
	 * before any getter has filled the cache.
	 */
	public void setBwmDarstellung(boolean bwmDarstellung) {
		this.setDataElement(SPALTE_BWM_DARSTELLUNG, bwmDarstellung, false);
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
		return (boolean) this.getDataElement(index);
	}

	public void setFlmDarstellung(boolean flmDarstellung) {
		this.setDataElement(SPALTE_FLM_DARSTELLUNG, flmDarstellung, false);
	}

	private static int javaConstantIndex = Integer.MAX_VALUE;

	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex;
	}

	/**
	 * java_constant is typed Long in this bean, so the stored element must be a Long; an Integer
	 * there would fail this cast with ClassCastException.
	 */
	public java.lang.Long getJavaConstant() {
		int index = getJavaConstantIndex();
		return (java.lang.Long) this.getDataElement(index);
	}

	public void setJavaConstant(java.lang.Long javaConstant) {
		this.setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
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
		return (boolean) this.getDataElement(index);
	}

	public void setKtmDarstellung(boolean ktmDarstellung) {
		this.setDataElement(SPALTE_KTM_DARSTELLUNG, ktmDarstellung, false);
	}

	private static int msmDarstellungIndex = Integer.MAX_VALUE;

	private int getMsmDarstellungIndex() {
		if (msmDarstellungIndex == Integer.MAX_VALUE) {
			msmDarstellungIndex = getObjectKeys().indexOf(SPALTE_MSM_DARSTELLUNG);
		}
		return msmDarstellungIndex;
	}

	public boolean getMsmDarstellung() {
		int index = getMsmDarstellungIndex();
		return (boolean) this.getDataElement(index);
	}

	public void setMsmDarstellung(boolean msmDarstellung) {
		this.setDataElement(SPALTE_MSM_DARSTELLUNG, msmDarstellung, false);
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
		return (boolean) this.getDataElement(index);
	}

	public void setOgmDarstellung(boolean ogmDarstellung) {
		this.setDataElement(SPALTE_OGM_DARSTELLUNG, ogmDarstellung, false);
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
		return (boolean) this.getDataElement(index);
	}

	public void setPfmDarstellung(boolean pfmDarstellung) {
		this.setDataElement(SPALTE_PFM_DARSTELLUNG, pfmDarstellung, false);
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
		return (boolean) this.getDataElement(index);
	}

	public void setPrmDarstellung(boolean prmDarstellung) {
		this.setDataElement(SPALTE_PRM_DARSTELLUNG, prmDarstellung, false);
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
		return (boolean) this.getDataElement(index);
	}

	public void setProjektDarstellung(boolean projektDarstellung) {
		this.setDataElement(SPALTE_PROJEKT_DARSTELLUNG, projektDarstellung, false);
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
		return (boolean) this.getDataElement(index);
	}

	public void setPsmDarstellung(boolean psmDarstellung) {
		this.setDataElement(SPALTE_PSM_DARSTELLUNG, psmDarstellung, false);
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
		return (boolean) this.getDataElement(index);
	}

	public void setRemDarstellung(boolean remDarstellung) {
		this.setDataElement(SPALTE_REM_DARSTELLUNG, remDarstellung, false);
	}

	private static int sperrfristIndex = Integer.MAX_VALUE;

	private int getSperrfristIndex() {
		if (sperrfristIndex == Integer.MAX_VALUE) {
			sperrfristIndex = getObjectKeys().indexOf(SPALTE_SPERRFRIST);
		}
		return sperrfristIndex;
	}

	/**
	 * Unlike the boolean getters, the wrapper type lets a null element come back as null instead
	 * of throwing.
	 */
	public java.lang.Integer getSperrfrist() {
		int index = getSperrfristIndex();
		return (java.lang.Integer) this.getDataElement(index);
	}

	public void setSperrfrist(java.lang.Integer sperrfrist) {
		this.setDataElement(SPALTE_SPERRFRIST, sperrfrist, false);
	}

	/**
	 * Last of the eleven display flags; its cache is independent of the others, so each flag pays
	 * for one getObjectKeys() lookup on first use.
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
		return (boolean) this.getDataElement(index);
	}

	public void setWpmDarstellung(boolean wpmDarstellung) {
		this.setDataElement(SPALTE_WPM_DARSTELLUNG, wpmDarstellung, false);
	}

}
