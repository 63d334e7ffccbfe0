/*
 * Typed access to the columns of one skillsvaluation row, plus a deletion check over rows that
 * reference it. Each getter finds its column's position once, caches it in a static field, and
 * casts the value getDataElement returns at that position; setters write by column name through
 * setDataElement. checkDeletion scans x_skills_person_rating rows whose skillsvaluation_id points
 * here, recursing into accepted children, then runs the parent class's check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class SkillsvaluationBean extends PersistentAdmileoObject implements SkillsvaluationBeanConstants  {

	/**
	 * An already cancelled job returns before anything runs, including super.checkDeletion;
	 * otherwise invokeAll runs the single scan action to completion first.
	 */
	public void checkDeletion(ForkJoinPool pool, final DeletionCheckResultEntry currentObjectEntry) {
			if (getAsync().isCancelled()) { return; }
			List<RecursiveAction> actions = new ArrayList<>();
			//Dependencies
			actions.add(new RecursiveAction() {
					@Override
					protected void compute() {
						getObjectStore().getFlagHandler().withoutAnyFlag().run(
							() ->{							 
								// Loads the x_skills_person_rating rows linked to this object
								// through skillsvaluation_id, inside the flag handler's
								// withoutAnyFlag() context.
								final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_skills_person_rating") , getDependancy(getTypeForTable("x_skills_person_rating") ,"skillsvaluation_id").getDependencies());								 	
								for(PersistentAdmileoObject x_skills_person_rating : dependedObjects) {
									// A cancel seen here skips the remaining rows, but
									// super.checkDeletion below still runs.
									if (getAsync().isCancelled()) { return; }
									// Each row must be an XSkillsPersonRatingBean; it builds the
									// entry for its own skillsvaluation_id column.
									final DeletionCheckResultEntry child = ((XSkillsPersonRatingBean)x_skills_person_rating).checkDeletionForColumnSkillsvaluationId(currentObjectEntry);
									// Only children that addChild accepts are checked further; on
									// false, that row's own dependents are never visited.
									if(currentObjectEntry.addChild(child)) {
										x_skills_person_rating.checkDeletion(pool , child);
									}
								}
								
							}
						);
					}
			});
			RecursiveAction.invokeAll(actions);
			super.checkDeletion(pool , currentObjectEntry);
	}
	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up. The static field serves every
	 * instance, so it relies on getObjectKeys() giving one order for all; a missing column makes
	 * indexOf return -1, which is then cached.
	 */
	private static int agreementBossIndex = Integer.MAX_VALUE;

	private int getAgreementBossIndex() {
		if (agreementBossIndex == Integer.MAX_VALUE ) {
			agreementBossIndex = getObjectKeys().indexOf(SPALTE_AGREEMENT_BOSS);
		}
		return agreementBossIndex;
	}

	public Boolean getAgreementBoss() {
		final int index = getAgreementBossIndex();
		return (Boolean) getDataElement(index);
	}

	public void setAgreementBoss(final Boolean agreementBoss) {
		setDataElement(SPALTE_AGREEMENT_BOSS, agreementBoss, false);
	}
	private static int agreementPersonIndex = Integer.MAX_VALUE;

	private int getAgreementPersonIndex() {
		if (agreementPersonIndex == Integer.MAX_VALUE ) {
			agreementPersonIndex = getObjectKeys().indexOf(SPALTE_AGREEMENT_PERSON);
		}
		return agreementPersonIndex;
	}

	public Boolean getAgreementPerson() {
		final int index = getAgreementPersonIndex();
		return (Boolean) getDataElement(index);
	}

	public void setAgreementPerson(final Boolean agreementPerson) {
		setDataElement(SPALTE_AGREEMENT_PERSON, agreementPerson, false);
	}
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE ) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}
	private static int bossDateIndex = Integer.MAX_VALUE;

	private int getBossDateIndex() {
		if (bossDateIndex == Integer.MAX_VALUE ) {
			bossDateIndex = getObjectKeys().indexOf(SPALTE_BOSS_DATE);
		}
		return bossDateIndex;
	}

	public DateUtil getBossDate() {
		final int index = getBossDateIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * A non-null date is stored as new DateUtil(bossDate).getOnlyDate() rather than the Date
	 * passed in; null clears the column. setPersonDate and setValid do the same.
	 */
	public void setBossDate(final java.util.Date bossDate) {
		if (bossDate != null) {
			setDataElement(SPALTE_BOSS_DATE, new DateUtil(bossDate).getOnlyDate(), false);
		}
		else {
			setDataElement(SPALTE_BOSS_DATE, null, false);
		}
	}
	private static int enforceIndex = Integer.MAX_VALUE;

	private int getEnforceIndex() {
		if (enforceIndex == Integer.MAX_VALUE ) {
			enforceIndex = getObjectKeys().indexOf(SPALTE_ENFORCE);
		}
		return enforceIndex;
	}

	public DateUtil getEnforce() {
		final int index = getEnforceIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores the Date directly, without the getOnlyDate() conversion the other date setters apply.
	 */
	public void setEnforce(final java.util.Date enforce) {
		setDataElement(SPALTE_ENFORCE, enforce, false);
	}
	private static int personDateIndex = Integer.MAX_VALUE;

	private int getPersonDateIndex() {
		if (personDateIndex == Integer.MAX_VALUE ) {
			personDateIndex = getObjectKeys().indexOf(SPALTE_PERSON_DATE);
		}
		return personDateIndex;
	}

	public DateUtil getPersonDate() {
		final int index = getPersonDateIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setPersonDate(final java.util.Date personDate) {
		if (personDate != null) {
			setDataElement(SPALTE_PERSON_DATE, new DateUtil(personDate).getOnlyDate(), false);
		}
		else {
			setDataElement(SPALTE_PERSON_DATE, null, false);
		}
	}
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE ) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	/**
	 * Subclasses build the deletion result entry for this row's person_id reference, the same kind
	 * of per-column hook called on XSkillsPersonRatingBean above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Returns null when no id is stored; otherwise getObject resolves the Long id to the
	 * referenced object.
	 */
	protected PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Stores only the object's id, or null to clear it; this id column passes true to
	 * setDataElement where plain columns pass false.
	 */
	protected void setPersonId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
	private static int validIndex = Integer.MAX_VALUE;

	private int getValidIndex() {
		if (validIndex == Integer.MAX_VALUE ) {
			validIndex = getObjectKeys().indexOf(SPALTE_VALID);
		}
		return validIndex;
	}

	public DateUtil getValid() {
		final int index = getValidIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setValid(final java.util.Date valid) {
		if (valid != null) {
			setDataElement(SPALTE_VALID, new DateUtil(valid).getOnlyDate(), false);
		}
		else {
			setDataElement(SPALTE_VALID, null, false);
		}
	}
}
