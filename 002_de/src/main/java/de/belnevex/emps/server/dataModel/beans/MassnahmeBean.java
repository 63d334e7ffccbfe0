/*
 * Server-side bean for rows of the massnahme table. Typed getters and setters read and write
 * column values through the inherited getDataElement and setDataElement, and find each column by
 * its position in getObjectKeys(). Each position is looked up once and then kept in a static
 * field. Reference columns (person_anleger, project_query_id, risiko_id) store a Long id: their
 * protected accessors turn it into an object with getObject and back with getId, and each has an
 * abstract per-column deletion hook for subclasses. checkDeletion visits the
 * x_projektelement_massnahme rows that point here, adds them under the current entry and recurses,
 * then passes control to the superclass check.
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

public abstract class MassnahmeBean extends PersistentAdmileoObject implements MassnahmeBeanConstants {

	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
       	if (this.getAsync().isCancelled()) { return; }
    	List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
        actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				MassnahmeBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

			      	// Loads every x_projektelement_massnahme row that refers to this object
			      	// through massnahme_id, as resolved by getDependancy for that table and
			      	// column. An empty list leaves currentObjectEntry with no children from this
			      	// table.
			      	LazyList<PersistentAdmileoObject> dependedObjects = MassnahmeBean.this.getGreedyList(getTypeForTable("x_projektelement_massnahme"), getDependancy(getTypeForTable("x_projektelement_massnahme"), "massnahme_id").getDependencies());
			      	for (PersistentAdmileoObject x_projektelement_massnahme : dependedObjects) {
			       		if (MassnahmeBean.this.getAsync().isCancelled()) { return; }
			    		// Each row builds its own entry for the massnahme_id column, relative to
			    		// the current entry. The row is cast to XProjektelementMassnahmeBean to
			    		// reach that per-column hook.
			    		DeletionCheckResultEntry child = ((XProjektelementMassnahmeBean) x_projektelement_massnahme).checkDeletionForColumnMassnahmeId(currentObjectEntry);
			    		// The row is recursed into only when addChild accepts its entry. When
			    		// addChild returns false, that row's own dependents are not visited from
			    		// here.
			    		if (currentObjectEntry.addChild(child)) {
			    			x_projektelement_massnahme.checkDeletion(forkJoinPool, child);
			    		}
			      	}
				});
			}
        });
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }




    /**
     * Cached position of aenderung_dauer in getObjectKeys(), where Integer.MAX_VALUE means it has
     * not been looked up yet. Because the field is static, the first lookup by any instance fixes
     * it for all instances, which relies on every instance listing its keys in the same order. A
     * missing column gives -1 from indexOf, and -1 is cached like any other index. Every column
     * below repeats this pattern.
     */
    private static int aenderungDauerIndex = Integer.MAX_VALUE;
    private int getAenderungDauerIndex() {
        if (aenderungDauerIndex == Integer.MAX_VALUE) {
            aenderungDauerIndex = getObjectKeys().indexOf(SPALTE_AENDERUNG_DAUER);
        }
        return aenderungDauerIndex;
    }

    public Long getAenderungDauer() {
        final int index = getAenderungDauerIndex();
        return (Long) getDataElement(index);
    }

    /**
     * Writes by column name, not by the cached index. It passes false as the third argument, as
     * every plain-value setter here does.
     */
    public void setAenderungDauer(final Long aenderungDauer) {
        setDataElement(SPALTE_AENDERUNG_DAUER, aenderungDauer, false);
    }



    private static int aenderungKostenIndex = Integer.MAX_VALUE;
    private int getAenderungKostenIndex() {
        if (aenderungKostenIndex == Integer.MAX_VALUE) {
            aenderungKostenIndex = getObjectKeys().indexOf(SPALTE_AENDERUNG_KOSTEN);
        }
        return aenderungKostenIndex;
    }

    public Double getAenderungKosten() {
        final int index = getAenderungKostenIndex();
        return (Double) getDataElement(index);
    }

    public void setAenderungKosten(final Double aenderungKosten) {
        setDataElement(SPALTE_AENDERUNG_KOSTEN, aenderungKosten, false);
    }



    private static int aenderungQualitaetIndex = Integer.MAX_VALUE;
    private int getAenderungQualitaetIndex() {
        if (aenderungQualitaetIndex == Integer.MAX_VALUE) {
            aenderungQualitaetIndex = getObjectKeys().indexOf(SPALTE_AENDERUNG_QUALITAET);
        }
        return aenderungQualitaetIndex;
    }

    public Double getAenderungQualitaet() {
        final int index = getAenderungQualitaetIndex();
        return (Double) getDataElement(index);
    }

    public void setAenderungQualitaet(final Double aenderungQualitaet) {
        setDataElement(SPALTE_AENDERUNG_QUALITAET, aenderungQualitaet, false);
    }



    private static int aenderungWahrscheinlichkeitIndex = Integer.MAX_VALUE;
    private int getAenderungWahrscheinlichkeitIndex() {
        if (aenderungWahrscheinlichkeitIndex == Integer.MAX_VALUE) {
            aenderungWahrscheinlichkeitIndex = getObjectKeys().indexOf(SPALTE_AENDERUNG_WAHRSCHEINLICHKEIT);
        }
        return aenderungWahrscheinlichkeitIndex;
    }

    public Long getAenderungWahrscheinlichkeit() {
        final int index = getAenderungWahrscheinlichkeitIndex();
        return (Long) getDataElement(index);
    }

    public void setAenderungWahrscheinlichkeit(final Long aenderungWahrscheinlichkeit) {
        setDataElement(SPALTE_AENDERUNG_WAHRSCHEINLICHKEIT, aenderungWahrscheinlichkeit, false);
    }



    private static int angelegtAmIndex = Integer.MAX_VALUE;
    private int getAngelegtAmIndex() {
        if (angelegtAmIndex == Integer.MAX_VALUE) {
            angelegtAmIndex = getObjectKeys().indexOf(SPALTE_ANGELEGT_AM);
        }
        return angelegtAmIndex;
    }

    public DateUtil getAngelegtAm() {
        final int index = getAngelegtAmIndex();
        return (DateUtil) getDataElement(index);
    }

    public void setAngelegtAm(final Date angelegtAm) {
        setDataElement(SPALTE_ANGELEGT_AM, angelegtAm, false);
    }



    private static int beschreibungIndex = Integer.MAX_VALUE;
    private int getBeschreibungIndex() {
        if (beschreibungIndex == Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }
        return beschreibungIndex;
    }

    /**
     * Overrides the inherited accessor so the description comes from the beschreibung column.
     */
    @Override
	public String getBeschreibung() {
        final int index = getBeschreibungIndex();
        return (String) getDataElement(index);
    }

    public void setBeschreibung(final String beschreibung) {
        setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }



    private static int kostenIndex = Integer.MAX_VALUE;
    private int getKostenIndex() {
        if (kostenIndex == Integer.MAX_VALUE) {
            kostenIndex = getObjectKeys().indexOf(SPALTE_KOSTEN);
        }
        return kostenIndex;
    }

    /**
     * Unlike the other numeric getters, this one returns a primitive double. The stored Double is
     * unboxed, so a null kosten value throws a NullPointerException here, whereas
     * getAenderungKosten would return null.
     */
    public double getKosten() {
        final int index = getKostenIndex();
        return (Double) getDataElement(index);
    }

    /**
     * The primitive argument is autoboxed to a Double before it is stored, so this setter cannot
     * write null.
     */
    public void setKosten(final double kosten) {
        setDataElement(SPALTE_KOSTEN, kosten, false);
    }



    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }

    /**
     * Overrides the inherited accessor so the object's name is read from the name column.
     */
    @Override
	public String getName() {
        final int index = getNameIndex();
        return (String) getDataElement(index);
    }

    public void setName(final String name) {
        setDataElement(SPALTE_NAME, name, false);
    }



    /**
     * Cached index of person_anleger. This column holds the Long id of the referenced object, not
     * the object itself.
     */
    private static int personAnlegerIndex = Integer.MAX_VALUE;
    private int getPersonAnlegerIndex() {
        if (personAnlegerIndex == Integer.MAX_VALUE) {
            personAnlegerIndex = getObjectKeys().indexOf(SPALTE_PERSON_ANLEGER);
        }
        return personAnlegerIndex;
    }

    /**
     * Same shape as the per-column hook that checkDeletion above calls on dependent rows: given
     * the entry of the object being checked, it returns this object's entry for the person_anleger
     * column. Subclasses supply the body.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonAnleger(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored Long id with getObject. A null id returns null without a lookup.
	 */
	protected PersistentEMPSObject getPersonAnleger() {
		final int index = getPersonAnlegerIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only newObj's id, or null to clear the reference. Unlike the plain-value setters, it
	 * passes true as the third argument.
	 */
	protected void setPersonAnleger(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ANLEGER, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ANLEGER, newObj.getId(), true);
		}
	}


    private static int projectQueryIdIndex = Integer.MAX_VALUE;
    private int getProjectQueryIdIndex() {
        if (projectQueryIdIndex == Integer.MAX_VALUE) {
            projectQueryIdIndex = getObjectKeys().indexOf(SPALTE_PROJECT_QUERY_ID);
        }
        return projectQueryIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same id-to-object resolution as getPersonAnleger, applied to project_query_id.
	 */
	protected PersistentEMPSObject getProjectQueryId() {
		final int index = getProjectQueryIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores the id or null, passing true as the reference setters do.
	 */
	protected void setProjectQueryId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJECT_QUERY_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJECT_QUERY_ID, newObj.getId(), true);
		}
	}


    private static int risikoIdIndex = Integer.MAX_VALUE;
    private int getRisikoIdIndex() {
        if (risikoIdIndex == Integer.MAX_VALUE) {
            risikoIdIndex = getObjectKeys().indexOf(SPALTE_RISIKO_ID);
        }
        return risikoIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnRisikoId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same id-to-object resolution as getPersonAnleger, applied to risiko_id.
	 */
	protected PersistentEMPSObject getRisikoId() {
		final int index = getRisikoIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores the id or null, passing true as the reference setters do.
	 */
	protected void setRisikoId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_RISIKO_ID, null, true);
		} else {
			setDataElement(SPALTE_RISIKO_ID, newObj.getId(), true);
		}
	}


    private static int statusIndex = Integer.MAX_VALUE;
    private int getStatusIndex() {
        if (statusIndex == Integer.MAX_VALUE) {
            statusIndex = getObjectKeys().indexOf(SPALTE_STATUS);
        }
        return statusIndex;
    }

    /**
     * The status is kept as a plain String, and no allowed values are checked here.
     */
    public String getStatus() {
        final int index = getStatusIndex();
        return (String) getDataElement(index);
    }

    public void setStatus(final String status) {
        setDataElement(SPALTE_STATUS, status, false);
    }


}
