/*
 * Maps one row of the bewerbungs_bewertung table to typed getters and setters, and collects the
 * dependent rows that matter when the row is deleted. Each read finds the column's position in
 * getObjectKeys once, caches it in a static field and fetches the value at that position with
 * getDataElement. Writes go by column name through setDataElement. The third argument is true for
 * the three reference columns and false for plain values. Reference getters turn the stored Long
 * id into an object with getObject, and subclasses supply the per-column deletion checks declared
 * abstract here.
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

/**
 * Bean für die Tabelle "bewerbungs_bewertung"
 *
 */
public abstract class BewerbungsBewertungBean extends PersistentAdmileoObject implements BewerbungsBewertungBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run stops before any dependents are scanned and before the superclass check.
		if (this.getAsync().isCancelled()) return;
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Collects every x_bewerbungs_bewertung_punkte_skills row whose
				// bewerbungs_bewertung_id column points at this object, inside the flag handler's
				// withoutAnyFlag scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_bewerbungs_bewertung_punkte_skills"), getDependancy(getTypeForTable("x_bewerbungs_bewertung_punkte_skills"), "bewerbungs_bewertung_id").getDependencies());
					for (final PersistentAdmileoObject x_bewerbungs_bewertung_punkte_skills : dependedObjects) {
						// Returning here leaves only this lambda, so the remaining dependents are
						// skipped, but invokeAll returns normally and super.checkDeletion still
						// runs.
						if (getAsync().isCancelled()) return;
						// The dependent builds its own result entry for the referencing column,
						// and its own checkDeletion runs with that entry only when addChild
						// returns true.
						final DeletionCheckResultEntry child = ((XBewerbungsBewertungPunkteSkillsBean)x_bewerbungs_bewertung_punkte_skills).checkDeletionForColumnBewerbungsBewertungId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_bewerbungs_bewertung_punkte_skills.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Returns only after the action has finished, so the dependent entries are attached before
		// the superclass adds its checks.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	
    /**
     * Integer.MAX_VALUE means the position has not been looked up yet. Because the field is
     * static, the first lookup by any instance sets the position for all of them, so every
     * instance must have the same key order.
     */
    private static int beschreibungIndex = Integer.MAX_VALUE;
    private int getBeschreibungIndex() {
        if (BewerbungsBewertungBean.beschreibungIndex == Integer.MAX_VALUE) {
            BewerbungsBewertungBean.beschreibungIndex = getObjectKeys().indexOf(BewerbungsBewertungBeanConstants.SPALTE_BESCHREIBUNG);
        }
        return BewerbungsBewertungBean.beschreibungIndex;
    }
	@Override
    public String getBeschreibung() {
            final int index = getBeschreibungIndex();
            return (java.lang.String)getDataElement(index);
    }

    public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung , false);
    }

    private static int bewerbungIdIndex = Integer.MAX_VALUE;
    private int getBewerbungIdIndex() {
        if (BewerbungsBewertungBean.bewerbungIdIndex == Integer.MAX_VALUE) {
            BewerbungsBewertungBean.bewerbungIdIndex = getObjectKeys().indexOf(BewerbungsBewertungBeanConstants.SPALTE_BEWERBUNG_ID);
        }
        return BewerbungsBewertungBean.bewerbungIdIndex;
    }

    /**
     * The referenced row's deletion check calls this to get this row's entry, in the same way that
     * BewertungsVorlageBean calls checkDeletionForColumnBewertungsVorlageId.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnBewerbungId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * A null column yields null without a lookup, and otherwise the stored Long is resolved with
     * getObject on each call.
     */
    protected PersistentEMPSObject getBewerbungId() {
            final int index = getBewerbungIdIndex();
			final Long id = (java.lang.Long) getDataElement(index);
            return id != null ? getObject(id) : null;
    }

    protected void setBewerbungId(PersistentEMPSObject newObj) {
		// A null object clears the column, and otherwise only its id is stored.
		if (newObj == null) {
			setDataElement(SPALTE_BEWERBUNG_ID, null , true);
		} else {
			setDataElement(SPALTE_BEWERBUNG_ID, newObj.getId() , true);
		}
    }

    private static int bewertetePersonIdIndex = Integer.MAX_VALUE;
    private int getBewertetePersonIdIndex() {
        if (BewerbungsBewertungBean.bewertetePersonIdIndex == Integer.MAX_VALUE) {
            BewerbungsBewertungBean.bewertetePersonIdIndex = getObjectKeys().indexOf(BewerbungsBewertungBeanConstants.SPALTE_BEWERTETE_PERSON_ID);
        }
        return BewerbungsBewertungBean.bewertetePersonIdIndex;
    }

	/**
	 * bewertete_person_id is returned as a raw Long, while person_id is resolved to an object.
	 */
	public java.lang.Long getBewertetePersonId() {
            final int index = getBewertetePersonIdIndex();
            return (java.lang.Long)getDataElement(index);
    }

    public void setBewertetePersonId(Long bewertetePersonId) {
		setDataElement(SPALTE_BEWERTETE_PERSON_ID, bewertetePersonId , false);
    }

    private static int bewertungsVorlageIdIndex = Integer.MAX_VALUE;
    private int getBewertungsVorlageIdIndex() {
        if (BewerbungsBewertungBean.bewertungsVorlageIdIndex == Integer.MAX_VALUE) {
            BewerbungsBewertungBean.bewertungsVorlageIdIndex = getObjectKeys().indexOf(BewerbungsBewertungBeanConstants.SPALTE_BEWERTUNGS_VORLAGE_ID);
        }
        return BewerbungsBewertungBean.bewertungsVorlageIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnBewertungsVorlageId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getBewertungsVorlageId() {
            final int index = getBewertungsVorlageIdIndex();
			final Long id = (java.lang.Long) getDataElement(index);
            return id != null ? getObject(id) : null;
    }

    protected void setBewertungsVorlageId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_BEWERTUNGS_VORLAGE_ID, null , true);
		} else {
			setDataElement(SPALTE_BEWERTUNGS_VORLAGE_ID, newObj.getId() , true);
		}
    }

    private static int datumIndex = Integer.MAX_VALUE;
    private int getDatumIndex() {
        if (BewerbungsBewertungBean.datumIndex == Integer.MAX_VALUE) {
            BewerbungsBewertungBean.datumIndex = getObjectKeys().indexOf(BewerbungsBewertungBeanConstants.SPALTE_DATUM);
        }
        return BewerbungsBewertungBean.datumIndex;
    }

    public DateUtil getDatum() {
            final int index = getDatumIndex();
            // The setter stores the result of DateUtil.getOnlyDate here, not the Date it was
            // given.
            return (de.belnevex.base.util.DateUtil)getDataElement(index);
    }
	
	public void setDatum(Date datum) {
		// A non-null Date is wrapped in DateUtil and passed through getOnlyDate before storage,
		// while null clears the column without being wrapped.
		if (datum != null) {
			setDataElement(SPALTE_DATUM, new DateUtil(datum).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_DATUM, null, false);
		}
		
    }

    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex() {
        if (BewerbungsBewertungBean.nameIndex == Integer.MAX_VALUE) {
            BewerbungsBewertungBean.nameIndex = getObjectKeys().indexOf(BewerbungsBewertungBeanConstants.SPALTE_NAME);
        }
        return BewerbungsBewertungBean.nameIndex;
    }
	@Override
    public String getName() {
            final int index = getNameIndex();
            return (java.lang.String)getDataElement(index);
    }

    public void setName(String name) {
		setDataElement(SPALTE_NAME, name , false);
    }

    private static int personIdIndex = Integer.MAX_VALUE;
    private int getPersonIdIndex() {
        if (BewerbungsBewertungBean.personIdIndex == Integer.MAX_VALUE) {
            BewerbungsBewertungBean.personIdIndex = getObjectKeys().indexOf(BewerbungsBewertungBeanConstants.SPALTE_PERSON_ID);
        }
        return BewerbungsBewertungBean.personIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getPersonId() {
            final int index = getPersonIdIndex();
			final Long id = (java.lang.Long) getDataElement(index);
            return id != null ? getObject(id) : null;
    }

    protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null , true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId() , true);
		}
    }

}
