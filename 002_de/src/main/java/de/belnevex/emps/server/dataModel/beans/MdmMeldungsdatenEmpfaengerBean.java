/*
 * Server-side bean for rows of mdm_meldungsdaten_empfaenger. Typed accessors use column positions
 * from getObjectKeys(), each cached once in a static field, and read or write through
 * getDataElement and setDataElement. The single reference column, mdm_meldungsdaten_id, stores a
 * Long id and is resolved with getObject. checkDeletion first collects the
 * mdm_x_meldungsdaten_empfaenger_person rows that point to this object and then defers to the
 * superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MdmMeldungsdatenEmpfaengerBean extends PersistentAdmileoObject implements MdmMeldungsdatenEmpfaengerBeanConstants {

	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
       	if (this.getAsync().isCancelled()) { return; }
    	List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
        actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				MdmMeldungsdatenEmpfaengerBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

			      	// Loads every mdm_x_meldungsdaten_empfaenger_person row that refers to this
			      	// object through mdm_meldungsdaten_empfaenger_id. An empty list adds no
			      	// children.
			      	LazyList<PersistentAdmileoObject> dependedObjects = MdmMeldungsdatenEmpfaengerBean.this.getGreedyList(getTypeForTable("mdm_x_meldungsdaten_empfaenger_person"), getDependancy(getTypeForTable("mdm_x_meldungsdaten_empfaenger_person"), "mdm_meldungsdaten_empfaenger_id").getDependencies());
			      	for (PersistentAdmileoObject mdm_x_meldungsdaten_empfaenger_person : dependedObjects) {
			       		if (MdmMeldungsdatenEmpfaengerBean.this.getAsync().isCancelled()) { return; }
			    		// Each row is cast to MdmXMeldungsdatenEmpfaengerPersonBean to build its
			    		// entry for the referencing column, relative to the current entry.
			    		DeletionCheckResultEntry child = ((MdmXMeldungsdatenEmpfaengerPersonBean) mdm_x_meldungsdaten_empfaenger_person).checkDeletionForColumnMdmMeldungsdatenEmpfaengerId(currentObjectEntry);
			    		// The row is recursed into only when addChild accepts its entry. Otherwise
			    		// its dependents are not visited from here.
			    		if (currentObjectEntry.addChild(child)) {
			    			mdm_x_meldungsdaten_empfaenger_person.checkDeletion(forkJoinPool, child);
			    		}
			      	}
				});
			}
        });
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }




    /**
     * Cached position of bcc_email_adressen, where Integer.MAX_VALUE means it has not been looked
     * up yet. The field is static, so the first lookup by any instance fixes it for all instances,
     * and a missing column caches -1. Every column below uses the same scheme.
     */
    private static int bccEmailAdressenIndex = Integer.MAX_VALUE;
    private int getBccEmailAdressenIndex() {
        if (bccEmailAdressenIndex == Integer.MAX_VALUE) {
            bccEmailAdressenIndex = getObjectKeys().indexOf(SPALTE_BCC_EMAIL_ADRESSEN);
        }
        return bccEmailAdressenIndex;
    }

    public String getBccEmailAdressen() {
        final int index = getBccEmailAdressenIndex();
        return (String) getDataElement(index);
    }

    /**
     * The whole column is one String. Nothing here splits or checks the addresses.
     */
    public void setBccEmailAdressen(final String bccEmailAdressen) {
        setDataElement(SPALTE_BCC_EMAIL_ADRESSEN, bccEmailAdressen, false);
    }



    private static int ccEmailAdressenIndex = Integer.MAX_VALUE;
    private int getCcEmailAdressenIndex() {
        if (ccEmailAdressenIndex == Integer.MAX_VALUE) {
            ccEmailAdressenIndex = getObjectKeys().indexOf(SPALTE_CC_EMAIL_ADRESSEN);
        }
        return ccEmailAdressenIndex;
    }

    public String getCcEmailAdressen() {
        final int index = getCcEmailAdressenIndex();
        return (String) getDataElement(index);
    }

    public void setCcEmailAdressen(final String ccEmailAdressen) {
        setDataElement(SPALTE_CC_EMAIL_ADRESSEN, ccEmailAdressen, false);
    }



    private static int empfaengerEmailAdressenIndex = Integer.MAX_VALUE;
    private int getEmpfaengerEmailAdressenIndex() {
        if (empfaengerEmailAdressenIndex == Integer.MAX_VALUE) {
            empfaengerEmailAdressenIndex = getObjectKeys().indexOf(SPALTE_EMPFAENGER_EMAIL_ADRESSEN);
        }
        return empfaengerEmailAdressenIndex;
    }

    public String getEmpfaengerEmailAdressen() {
        final int index = getEmpfaengerEmailAdressenIndex();
        return (String) getDataElement(index);
    }

    public void setEmpfaengerEmailAdressen(final String empfaengerEmailAdressen) {
        setDataElement(SPALTE_EMPFAENGER_EMAIL_ADRESSEN, empfaengerEmailAdressen, false);
    }



    private static int isEmailErfolgreichVersendetIndex = Integer.MAX_VALUE;
    private int getIsEmailErfolgreichVersendetIndex() {
        if (isEmailErfolgreichVersendetIndex == Integer.MAX_VALUE) {
            isEmailErfolgreichVersendetIndex = getObjectKeys().indexOf(SPALTE_IS_EMAIL_ERFOLGREICH_VERSENDET);
        }
        return isEmailErfolgreichVersendetIndex;
    }

    /**
     * Returns the wrapper Boolean, so an unset value comes back as null.
     */
    public Boolean getIsEmailErfolgreichVersendet() {
        final int index = getIsEmailErfolgreichVersendetIndex();
        return (Boolean) getDataElement(index);
    }

    public void setIsEmailErfolgreichVersendet(final Boolean isEmailErfolgreichVersendet) {
        setDataElement(SPALTE_IS_EMAIL_ERFOLGREICH_VERSENDET, isEmailErfolgreichVersendet, false);
    }



    private static int isEmailSendenIndex = Integer.MAX_VALUE;
    private int getIsEmailSendenIndex() {
        if (isEmailSendenIndex == Integer.MAX_VALUE) {
            isEmailSendenIndex = getObjectKeys().indexOf(SPALTE_IS_EMAIL_SENDEN);
        }
        return isEmailSendenIndex;
    }

    /**
     * Returns a primitive boolean. The stored Boolean is unboxed, so a null value throws a
     * NullPointerException, unlike getIsEmailErfolgreichVersendet.
     */
    public boolean getIsEmailSenden() {
        final int index = getIsEmailSendenIndex();
        return (Boolean) getDataElement(index);
    }

    /**
     * The primitive argument is autoboxed, so this setter cannot store null.
     */
    public void setIsEmailSenden(final boolean isEmailSenden) {
        setDataElement(SPALTE_IS_EMAIL_SENDEN, isEmailSenden, false);
    }



    /**
     * Cached index of mdm_meldungsdaten_id. This column holds the Long id of the referenced
     * object.
     */
    private static int mdmMeldungsdatenIdIndex = Integer.MAX_VALUE;
    private int getMdmMeldungsdatenIdIndex() {
        if (mdmMeldungsdatenIdIndex == Integer.MAX_VALUE) {
            mdmMeldungsdatenIdIndex = getObjectKeys().indexOf(SPALTE_MDM_MELDUNGSDATEN_ID);
        }
        return mdmMeldungsdatenIdIndex;
    }

    /**
     * Per-column deletion hook for mdm_meldungsdaten_id, left to subclasses. It has the same shape
     * as the hook that checkDeletion above calls on dependent rows.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnMdmMeldungsdatenId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored id with getObject. A null id returns null without a lookup.
	 */
	protected PersistentEMPSObject getMdmMeldungsdatenId() {
		final int index = getMdmMeldungsdatenIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only newObj's id, or null to clear the reference. It passes true as the third
	 * argument, where the plain-value setters pass false.
	 */
	protected void setMdmMeldungsdatenId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_MDM_MELDUNGSDATEN_ID, null, true);
		} else {
			setDataElement(SPALTE_MDM_MELDUNGSDATEN_ID, newObj.getId(), true);
		}
	}


}
