/*
 * Represents one row of the balance_month table as a persistent object whose column values sit in
 * a positional data array inherited from PersistentAdmileoObject. Each column is read by finding
 * its position in getObjectKeys() once, caching it in a static field, and casting getDataElement
 * at that position. Writes go through setDataElement by column name. The two reference columns
 * store a Long id and are resolved back to objects with getObject. The deletion check walks
 * dependent x_balance_month_stundenkonto rows before handing over to the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.concurrent.RecursiveAction;

public abstract class BalanceMonthBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.BalanceMonthBeanConstants
{

	/**
	 * Builds the deletion check tree for this row. One RecursiveAction attaches the dependents'
	 * entries under currentObjectEntry and recurses into them. Only after that action finishes
	 * does the inherited check run on the same entry.
	 */
	@Override
	public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async job stops the check before any action is created, so neither the
		// dependents nor the inherited check are visited.
		if(getAsync().isCancelled()) {
			return;
		}

		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<java.util.concurrent.RecursiveAction>();
		
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup and the recursion run inside the Runnable given to
				// withoutAnyFlag().run of the object store's flag handler. getGreedyList loads the
				// x_balance_month_stundenkonto rows found through that table's balance_month_id
				// dependency.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_balance_month_stundenkonto"),
							getDependancy(getTypeForTable("x_balance_month_stundenkonto"), "balance_month_id").getDependencies());

					for(de.belnevex.emps.server.dataModel.PersistentAdmileoObject x_balance_month_stundenkonto: dependedObjects) {
						// Checked once per row. The return leaves only the lambda, so this action
						// ends early and keeps the children it already added.
						if(getAsync().isCancelled()) {
							return;
						}

						// The cast holds because the list was fetched for the
						// x_balance_month_stundenkonto type. The dependent builds its own entry
						// for the balance_month_id column relative to currentObjectEntry.
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XBalanceMonthStundenkontoBean) x_balance_month_stundenkonto).checkDeletionForColumnBalanceMonthId(currentObjectEntry);
						
						// The check recurses into the dependent only when addChild returns true.
						// On false, that dependent's own dependents are not checked from here.
						if (currentObjectEntry.addChild(child)) {
							x_balance_month_stundenkonto.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// invokeAll forks the actions and waits for all of them, so super.checkDeletion sees
		// currentObjectEntry with every child already added. The forkJoinPool parameter goes to
		// the recursive calls and to super, not to invokeAll.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

    /**
     * Position of angerechnete_zeit in getObjectKeys(), where Integer.MAX_VALUE means not yet
     * looked up. Because the field is static, the first instance to ask fixes the index for every
     * BalanceMonthBean, so all instances must share the same key order. A missing column caches -1
     * and is never retried. Every other *Index field below follows this scheme.
     */
    private static int angerechneteZeitIndex = Integer.MAX_VALUE;
    private int getAngerechneteZeitIndex() {
        if (angerechneteZeitIndex == Integer.MAX_VALUE) {
            angerechneteZeitIndex = getObjectKeys().indexOf(SPALTE_ANGERECHNETE_ZEIT);
        }
        return angerechneteZeitIndex;
    }

    public java.lang.Long getAngerechneteZeit() {
		int index = getAngerechneteZeitIndex();
        return (java.lang.Long)getDataElement(index);
    }

    public void setAngerechneteZeit(java.lang.Long angerechneteZeit) {
		setDataElement(SPALTE_ANGERECHNETE_ZEIT, angerechneteZeit, false);
    }

    private static int bemerkungIndex = Integer.MAX_VALUE;
    private int getBemerkungIndex() {
        if (bemerkungIndex == Integer.MAX_VALUE) {
            bemerkungIndex = getObjectKeys().indexOf(SPALTE_BEMERKUNG);
        }
        return bemerkungIndex;
    }

    public java.lang.String getBemerkung() {
		int index = getBemerkungIndex();
        return (java.lang.String)getDataElement(index);
    }

    public void setBemerkung(java.lang.String bemerkung) {
		setDataElement(SPALTE_BEMERKUNG, bemerkung, false);
    }

    private static int istZeitIndex = Integer.MAX_VALUE;
    private int getIstZeitIndex() {
        if (istZeitIndex == Integer.MAX_VALUE) {
            istZeitIndex = getObjectKeys().indexOf(SPALTE_IST_ZEIT);
        }
        return istZeitIndex;
    }

    public java.lang.Long getIstZeit() {
		int index = getIstZeitIndex();
        return (java.lang.Long)getDataElement(index);
    }

    public void setIstZeit(java.lang.Long istZeit) {
		setDataElement(SPALTE_IST_ZEIT, istZeit, false);
    }

    private static int jahrIndex = Integer.MAX_VALUE;
    private int getJahrIndex() {
        if (jahrIndex == Integer.MAX_VALUE) {
            jahrIndex = getObjectKeys().indexOf(SPALTE_JAHR);
        }
        return jahrIndex;
    }

    public int getJahr() {
		int index = getJahrIndex();
        // The cast unboxes the stored value, so a null jahr element throws NullPointerException
        // instead of returning 0; getMonat behaves the same.
        return (int)getDataElement(index);
    }

    public void setJahr(int jahr) {
		setDataElement(SPALTE_JAHR, jahr, false);
    }

    private static int letzteAenderungIndex = Integer.MAX_VALUE;
    private int getLetzteAenderungIndex() {
        if (letzteAenderungIndex == Integer.MAX_VALUE) {
            letzteAenderungIndex = getObjectKeys().indexOf(SPALTE_LETZTE_AENDERUNG);
        }
        return letzteAenderungIndex;
    }

    public de.belnevex.base.util.DateUtil getLetzteAenderung() {
		int index = getLetzteAenderungIndex();
        return (de.belnevex.base.util.DateUtil)getDataElement(index);
    }

    /**
     * Stores the Date as passed, whereas setTagDerGeaendertWurde converts its argument through
     * DateUtil.getOnlyDate.
     */
    public void setLetzteAenderung(java.util.Date letzteAenderung) {
		setDataElement(SPALTE_LETZTE_AENDERUNG, letzteAenderung, false);
    }

    private static int monatIndex = Integer.MAX_VALUE;
    private int getMonatIndex() {
        if (monatIndex == Integer.MAX_VALUE) {
            monatIndex = getObjectKeys().indexOf(SPALTE_MONAT);
        }
        return monatIndex;
    }

    public int getMonat() {
		int index = getMonatIndex();
        return (int)getDataElement(index);
    }

    public void setMonat(int monat) {
		setDataElement(SPALTE_MONAT, monat, false);
    }

    private static int personDieLetzteAenderungDurchgefuehrtHatIdIndex = Integer.MAX_VALUE;
    private int getPersonDieLetzteAenderungDurchgefuehrtHatIdIndex() {
        if (personDieLetzteAenderungDurchgefuehrtHatIdIndex == Integer.MAX_VALUE) {
            personDieLetzteAenderungDurchgefuehrtHatIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_DIE_LETZTE_AENDERUNG_DURCHGEFUEHRT_HAT_ID);
        }
        return personDieLetzteAenderungDurchgefuehrtHatIdIndex;
    }

	/**
	 * Counterpart, for the person_die_letzte_aenderung_durchgefuehrt_hat_id column, of the
	 * checkDeletionForColumn method that checkDeletion above calls on its dependents. Subclasses
	 * build this row's result entry relative to the given entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonDieLetzteAenderungDurchgefuehrtHatId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the stored Long id through getObject; a null column value yields null without a
     * lookup.
     */
    protected PersistentEMPSObject getPersonDieLetzteAenderungDurchgefuehrtHatId() {
		int index = getPersonDieLetzteAenderungDurchgefuehrtHatIdIndex();
        java.lang.Long id = (java.lang.Long)getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Stores only the id of newObj, or null. Reference columns pass true as the third
     * setDataElement argument, while plain value setters pass false.
     */
    protected void setPersonDieLetzteAenderungDurchgefuehrtHatId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PERSON_DIE_LETZTE_AENDERUNG_DURCHGEFUEHRT_HAT_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_DIE_LETZTE_AENDERUNG_DURCHGEFUEHRT_HAT_ID, newObj.getId(), true);
		}
    }

    private static int personIdIndex = Integer.MAX_VALUE;
    private int getPersonIdIndex() {
        if (personIdIndex == Integer.MAX_VALUE) {
            personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        }
        return personIdIndex;
    }

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
        java.lang.Long id = (java.lang.Long)getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
    }

    private static int sollZeitIndex = Integer.MAX_VALUE;
    private int getSollZeitIndex() {
        if (sollZeitIndex == Integer.MAX_VALUE) {
            sollZeitIndex = getObjectKeys().indexOf(SPALTE_SOLL_ZEIT);
        }
        return sollZeitIndex;
    }

    public java.lang.Long getSollZeit() {
		int index = getSollZeitIndex();
        return (java.lang.Long)getDataElement(index);
    }

    public void setSollZeit(java.lang.Long sollZeit) {
		setDataElement(SPALTE_SOLL_ZEIT, sollZeit, false);
    }

    private static int tagDerGeaendertWurdeIndex = Integer.MAX_VALUE;
    private int getTagDerGeaendertWurdeIndex() {
        if (tagDerGeaendertWurdeIndex == Integer.MAX_VALUE) {
            tagDerGeaendertWurdeIndex = getObjectKeys().indexOf(SPALTE_TAG_DER_GEAENDERT_WURDE);
        }
        return tagDerGeaendertWurdeIndex;
    }

    public de.belnevex.base.util.DateUtil getTagDerGeaendertWurde() {
		int index = getTagDerGeaendertWurdeIndex();
        return (de.belnevex.base.util.DateUtil)getDataElement(index);
    }

    public void setTagDerGeaendertWurde(java.util.Date tagDerGeaendertWurde) {
		// A non-null date is wrapped in DateUtil and the result of getOnlyDate() is stored. Null
		// skips the wrapping and clears the column.
		if(tagDerGeaendertWurde != null) {
			setDataElement(SPALTE_TAG_DER_GEAENDERT_WURDE, new de.belnevex.base.util.DateUtil(tagDerGeaendertWurde).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_TAG_DER_GEAENDERT_WURDE, null, false);
		}
    }

    private static int uebertragIndex = Integer.MAX_VALUE;
    private int getUebertragIndex() {
        if (uebertragIndex == Integer.MAX_VALUE) {
            uebertragIndex = getObjectKeys().indexOf(SPALTE_UEBERTRAG);
        }
        return uebertragIndex;
    }

    public java.lang.Long getUebertrag() {
		int index = getUebertragIndex();
        return (java.lang.Long)getDataElement(index);
    }

    public void setUebertrag(java.lang.Long uebertrag) {
		setDataElement(SPALTE_UEBERTRAG, uebertrag, false);
    }
}
