/*
 * Maps one balance_month row onto typed getters and setters, and checks which dependent rows a
 * deletion of it would reach. Each column's position is found once by searching getObjectKeys()
 * for its name from BalanceMonthBeanConstants. That position is cached in a static field shared by
 * every instance. Getters read through the cached position, while setters address the column by
 * name. Foreign-key columns hold Long ids that getObject turns into objects. checkDeletion walks
 * the x_balance_month_stundenkonto rows that point here before handing over to the superclass
 * check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class BalanceMonthBean extends PersistentAdmileoObject implements BalanceMonthBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any dependent is loaded, so the superclass check is
		// skipped too.
		if (getAsync().isCancelled()) {
			return;
		}

		// One task per dependent table; here the only one is x_balance_month_stundenkonto, matched
		// on its balance_month_id column.
		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads the x_balance_month_stundenkonto rows listed as depending on this object
				// through balance_month_id.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_balance_month_stundenkonto"), getDependancy(getTypeForTable("x_balance_month_stundenkonto"), "balance_month_id").getDependencies());
				for (PersistentAdmileoObject x_balance_month_stundenkonto : dependedObjects) {
					// Cancellation is checked again for each row, so a long list can stop midway;
					// entries already added stay in currentObjectEntry.
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((XBalanceMonthStundenkontoBean)x_balance_month_stundenkonto).checkDeletionForColumnBalanceMonthId(currentObjectEntry);
					// Descends only when addChild accepts the entry, so a rejected dependent's own
					// dependents are not checked. forkJoinPool is just passed on here and to the
					// superclass; the tasks run through invokeAll.
					if (currentObjectEntry.addChild(child)) {
						x_balance_month_stundenkonto.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// invokeAll forks the tasks and returns only after all have finished, so the superclass
		// check below sees every child entry already attached.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the index as not yet looked up. Because the field is static, the
	 * first lookup by any instance fixes it for all. A column name missing from getObjectKeys()
	 * makes indexOf give -1, and that -1 is cached.
	 */
	private static int personDieLetzteAenderungDurchgefuehrtHatIdIndex = Integer.MAX_VALUE;
	/**
	 * Example: if the keys list holds this column at position 3, the first call searches and
	 * stores 3, and later calls return 3 without searching.
	 */
	private int getPersonDieLetzteAenderungDurchgefuehrtHatIdIndex() {
		if (personDieLetzteAenderungDurchgefuehrtHatIdIndex == Integer.MAX_VALUE) {
			personDieLetzteAenderungDurchgefuehrtHatIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_DIE_LETZTE_AENDERUNG_DURCHGEFUEHRT_HAT_ID);
		}
		return personDieLetzteAenderungDurchgefuehrtHatIdIndex;
	}

	/**
	 * Left to subclasses, in the same way checkDeletion above calls a column-specific check on
	 * each dependent and passes in the parent's entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonDieLetzteAenderungDurchgefuehrtHatId(DeletionCheckResultEntry currentObjectEntry);


	/**
	 * A null id yields null without calling getObject.
	 */
	protected PersistentEMPSObject getPersonDieLetzteAenderungDurchgefuehrtHatId() {
		int index = getPersonDieLetzteAenderungDurchgefuehrtHatIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * Only the id is stored, or null to clear it; unlike setPersonId, this goes through
	 * setDataElementAndLog with the flag true.
	 */
	protected void setPersonDieLetzteAenderungDurchgefuehrtHatId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElementAndLog(SPALTE_PERSON_DIE_LETZTE_AENDERUNG_DURCHGEFUEHRT_HAT_ID, null, true);
		} else {
			setDataElementAndLog(SPALTE_PERSON_DIE_LETZTE_AENDERUNG_DURCHGEFUEHRT_HAT_ID, newObj.getId(), true);
		}
	}

	private static int tagDerGeaendertWurdeIndex = Integer.MAX_VALUE;
	private int getTagDerGeaendertWurdeIndex() {
		if (tagDerGeaendertWurdeIndex == Integer.MAX_VALUE) {
			tagDerGeaendertWurdeIndex = getObjectKeys().indexOf(SPALTE_TAG_DER_GEAENDERT_WURDE);
		}
		return tagDerGeaendertWurdeIndex;
	}

	public DateUtil getTagDerGeaendertWurde() {
		int index = getTagDerGeaendertWurdeIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setTagDerGeaendertWurde(java.util.Date tagDerGeaendertWurde) {
		if (tagDerGeaendertWurde != null) {
			// Non-null dates go through DateUtil.getOnlyDate before storing; null clears the
			// column without building a DateUtil.
			setDataElement(SPALTE_TAG_DER_GEAENDERT_WURDE, (new de.belnevex.base.util.DateUtil(tagDerGeaendertWurde)).getOnlyDate());
		} else {
			setDataElement(SPALTE_TAG_DER_GEAENDERT_WURDE, null);
		}
	}

	private static int letzteAenderungIndex = Integer.MAX_VALUE;
	private int getLetzteAenderungIndex() {
		if (letzteAenderungIndex == Integer.MAX_VALUE) {
			letzteAenderungIndex = getObjectKeys().indexOf(SPALTE_LETZTE_AENDERUNG);
		}
		return letzteAenderungIndex;
	}

	public DateUtil getLetzteAenderung() {
		int index = getLetzteAenderungIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setLetzteAenderung(java.util.Date letzteAenderung) {
		// Stores the Date as given, without the getOnlyDate step used for tag_der_geaendert_wurde.
		setDataElement(SPALTE_LETZTE_AENDERUNG, letzteAenderung);
	}

	private static int bemerkungIndex = Integer.MAX_VALUE;
	private int getBemerkungIndex() {
		if (bemerkungIndex == Integer.MAX_VALUE) {
			bemerkungIndex = getObjectKeys().indexOf(SPALTE_BEMERKUNG);
		}
		return bemerkungIndex;
	}

	public String getBemerkung() {
		int index = getBemerkungIndex();
		return (String)getDataElement(index);
	}

	public void setBemerkung(String bemerkung) {
		// bemerkung and the time columns use setDataElementAndLog with the flag false, while jahr
		// and monat go through plain setDataElement.
		setDataElementAndLog(SPALTE_BEMERKUNG, bemerkung, false);
	}

	private static int angerechneteZeitIndex = Integer.MAX_VALUE;
	private int getAngerechneteZeitIndex() {
		if (angerechneteZeitIndex == Integer.MAX_VALUE) {
			angerechneteZeitIndex = getObjectKeys().indexOf(SPALTE_ANGERECHNETE_ZEIT);
		}
		return angerechneteZeitIndex;
	}

	public Long getAngerechneteZeit() {
		int index = getAngerechneteZeitIndex();
		return (Long)getDataElement(index);
	}

	public void setAngerechneteZeit(Long angerechneteZeit) {
		setDataElementAndLog(SPALTE_ANGERECHNETE_ZEIT, angerechneteZeit, false);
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
		// The Integer is unboxed to int, so a null column value throws NullPointerException;
		// getMonat behaves the same.
		return (Integer)getDataElement(index);
	}

	public void setJahr(int jahr) {
		setDataElement(SPALTE_JAHR, jahr);
	}

	private static int sollZeitIndex = Integer.MAX_VALUE;
	private int getSollZeitIndex() {
		if (sollZeitIndex == Integer.MAX_VALUE) {
			sollZeitIndex = getObjectKeys().indexOf(SPALTE_SOLL_ZEIT);
		}
		return sollZeitIndex;
	}

	public Long getSollZeit() {
		int index = getSollZeitIndex();
		return (Long)getDataElement(index);
	}

	public void setSollZeit(Long sollZeit) {
		setDataElementAndLog(SPALTE_SOLL_ZEIT, sollZeit, false);
	}

	private static int uebertragIndex = Integer.MAX_VALUE;
	private int getUebertragIndex() {
		if (uebertragIndex == Integer.MAX_VALUE) {
			uebertragIndex = getObjectKeys().indexOf(SPALTE_UEBERTRAG);
		}
		return uebertragIndex;
	}

	public Long getUebertrag() {
		int index = getUebertragIndex();
		return (Long)getDataElement(index);
	}

	public void setUebertrag(Long uebertrag) {
		setDataElementAndLog(SPALTE_UEBERTRAG, uebertrag, false);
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
		return (Integer)getDataElement(index);
	}

	public void setMonat(int monat) {
		setDataElement(SPALTE_MONAT, monat);
	}

	private static int istZeitIndex = Integer.MAX_VALUE;
	private int getIstZeitIndex() {
		if (istZeitIndex == Integer.MAX_VALUE) {
			istZeitIndex = getObjectKeys().indexOf(SPALTE_IST_ZEIT);
		}
		return istZeitIndex;
	}

	public Long getIstZeit() {
		int index = getIstZeitIndex();
		return (Long)getDataElement(index);
	}

	public void setIstZeit(Long istZeit) {
		setDataElementAndLog(SPALTE_IST_ZEIT, istZeit, false);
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
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId());
		}
	}

}
