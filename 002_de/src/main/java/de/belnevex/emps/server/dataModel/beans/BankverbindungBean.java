/*
 * Maps a bankverbindung row onto PersistentAdmileoObject's positional data array, mostly String
 * columns. Each column is read by casting getDataElement at a position cached once per class, and
 * written by column name through setDataElement. company_id and person_id are references stored as
 * Long ids and resolved with getObject. No dependent tables are registered for the deletion check,
 * so it only runs the inherited check after the cancellation test.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.concurrent.RecursiveAction;

public abstract class BankverbindungBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.BankverbindungBeanConstants
{

	/**
	 * Keeps the shape of the other beans' checkDeletion, but the actions list stays empty.
	 * invokeAll therefore returns at once and only super.checkDeletion does work, unless the async
	 * job is already cancelled.
	 */
	@Override
	public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}

		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<java.util.concurrent.RecursiveAction>();
		
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

    /**
     * Position of bankleitzahl in getObjectKeys(), looked up on first use and then shared by every
     * instance through the static field. An absent column is cached as -1.
     */
    private static int bankleitzahlIndex = Integer.MAX_VALUE;
    private int getBankleitzahlIndex() {
        if (bankleitzahlIndex == Integer.MAX_VALUE) {
            bankleitzahlIndex = getObjectKeys().indexOf(SPALTE_BANKLEITZAHL);
        }
        return bankleitzahlIndex;
    }

    public java.lang.String getBankleitzahl() {
		int index = getBankleitzahlIndex();
        return (java.lang.String)getDataElement(index);
    }

    public void setBankleitzahl(java.lang.String bankleitzahl) {
		setDataElement(SPALTE_BANKLEITZAHL, bankleitzahl, false);
    }

    private static int banknameIndex = Integer.MAX_VALUE;
    private int getBanknameIndex() {
        if (banknameIndex == Integer.MAX_VALUE) {
            banknameIndex = getObjectKeys().indexOf(SPALTE_BANKNAME);
        }
        return banknameIndex;
    }

    public java.lang.String getBankname() {
		int index = getBanknameIndex();
        return (java.lang.String)getDataElement(index);
    }

    public void setBankname(java.lang.String bankname) {
		setDataElement(SPALTE_BANKNAME, bankname, false);
    }

    private static int companyIdIndex = Integer.MAX_VALUE;
    private int getCompanyIdIndex() {
        if (companyIdIndex == Integer.MAX_VALUE) {
            companyIdIndex = getObjectKeys().indexOf(SPALTE_COMPANY_ID);
        }
        return companyIdIndex;
    }

	/**
	 * Subclasses build this row's deletion result entry for the company_id reference relative to
	 * the given entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Returns null when company_id holds no id; otherwise returns the object that getObject gives
     * for that id.
     */
    protected PersistentEMPSObject getCompanyId() {
		int index = getCompanyIdIndex();
        java.lang.Long id = (java.lang.Long)getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Writes newObj.getId() or null with true as the third setDataElement argument, as the shown
     * reference setters do. Plain columns pass false.
     */
    protected void setCompanyId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_COMPANY_ID, null, true);
		} else {
			setDataElement(SPALTE_COMPANY_ID, newObj.getId(), true);
		}
    }

    private static int empfaengerIndex = Integer.MAX_VALUE;
    private int getEmpfaengerIndex() {
        if (empfaengerIndex == Integer.MAX_VALUE) {
            empfaengerIndex = getObjectKeys().indexOf(SPALTE_EMPFAENGER);
        }
        return empfaengerIndex;
    }

    public java.lang.String getEmpfaenger() {
		int index = getEmpfaengerIndex();
        return (java.lang.String)getDataElement(index);
    }

    public void setEmpfaenger(java.lang.String empfaenger) {
		setDataElement(SPALTE_EMPFAENGER, empfaenger, false);
    }

    private static int ibanIndex = Integer.MAX_VALUE;
    private int getIbanIndex() {
        if (ibanIndex == Integer.MAX_VALUE) {
            ibanIndex = getObjectKeys().indexOf(SPALTE_IBAN);
        }
        return ibanIndex;
    }

    public java.lang.String getIban() {
		int index = getIbanIndex();
        return (java.lang.String)getDataElement(index);
    }

    public void setIban(java.lang.String iban) {
		setDataElement(SPALTE_IBAN, iban, false);
    }

    private static int isdefaultIndex = Integer.MAX_VALUE;
    private int getIsdefaultIndex() {
        if (isdefaultIndex == Integer.MAX_VALUE) {
            isdefaultIndex = getObjectKeys().indexOf(SPALTE_ISDEFAULT);
        }
        return isdefaultIndex;
    }

    public boolean getIsdefault() {
		int index = getIsdefaultIndex();
        // The cast unboxes the stored value, so a null isdefault element throws
        // NullPointerException rather than reading as false.
        return (boolean)getDataElement(index);
    }

    /**
     * The primitive argument is autoboxed to Boolean before it is stored.
     */
    public void setIsdefault(boolean isdefault) {
		setDataElement(SPALTE_ISDEFAULT, isdefault, false);
    }

    private static int kontonummerIndex = Integer.MAX_VALUE;
    private int getKontonummerIndex() {
        if (kontonummerIndex == Integer.MAX_VALUE) {
            kontonummerIndex = getObjectKeys().indexOf(SPALTE_KONTONUMMER);
        }
        return kontonummerIndex;
    }

    public java.lang.String getKontonummer() {
		int index = getKontonummerIndex();
        return (java.lang.String)getDataElement(index);
    }

    public void setKontonummer(java.lang.String kontonummer) {
		setDataElement(SPALTE_KONTONUMMER, kontonummer, false);
    }

    private static int personIdIndex = Integer.MAX_VALUE;
    private int getPersonIdIndex() {
        if (personIdIndex == Integer.MAX_VALUE) {
            personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        }
        return personIdIndex;
    }

	/**
	 * Same contract as checkDeletionForColumnCompanyId, for the person_id column.
	 */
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

    private static int swiftIndex = Integer.MAX_VALUE;
    private int getSwiftIndex() {
        if (swiftIndex == Integer.MAX_VALUE) {
            swiftIndex = getObjectKeys().indexOf(SPALTE_SWIFT);
        }
        return swiftIndex;
    }

    public java.lang.String getSwift() {
		int index = getSwiftIndex();
        return (java.lang.String)getDataElement(index);
    }

    /**
     * Stores the String as given, with false as the third argument like the other plain setters.
     */
    public void setSwift(java.lang.String swift) {
		setDataElement(SPALTE_SWIFT, swift, false);
    }
}
