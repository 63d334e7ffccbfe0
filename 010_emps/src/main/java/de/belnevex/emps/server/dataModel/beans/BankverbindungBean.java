/*
 * Maps one bankverbindung row to typed accessors: a company reference and a person reference held
 * as Long ids, an isdefault flag, and string columns for the account details. Column positions are
 * found once per class by searching getObjectKeys() and cached in static fields. Every setter uses
 * plain setDataElement by column name. checkDeletion has no dependent tables to walk, so it only
 * honours cancellation and defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class BankverbindungBean extends PersistentAdmileoObject implements BankverbindungBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		// The list stays empty, and invokeAll on an empty collection returns at once, leaving the
		// cancellation check and the superclass call as the only work.
		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means not looked up yet. The static field is shared by all instances, and
	 * a column absent from getObjectKeys() caches -1.
	 */
	private static int companyIdIndex = Integer.MAX_VALUE;
	private int getCompanyIdIndex() {
		if (companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf(SPALTE_COMPANY_ID);
		}
		return companyIdIndex;
	}

	/**
	 * Subclasses supply this entry; it follows the pattern where a parent's checkDeletion calls a
	 * column-specific check on each dependent and passes in the parent's entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);


	/**
	 * A stored null id gives null; otherwise the id is resolved with getObject.
	 */
	protected PersistentEMPSObject getCompanyId() {
		int index = getCompanyIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * Only the id of newObj is stored, and passing null clears the reference.
	 */
	protected void setCompanyId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_COMPANY_ID, null);
		} else {
			setDataElement(SPALTE_COMPANY_ID, newObj.getId());
		}
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	/**
	 * Left abstract for subclasses, like the company check.
	 */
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

	private static int isdefaultIndex = Integer.MAX_VALUE;
	private int getIsdefaultIndex() {
		if (isdefaultIndex == Integer.MAX_VALUE) {
			isdefaultIndex = getObjectKeys().indexOf(SPALTE_ISDEFAULT);
		}
		return isdefaultIndex;
	}

	public boolean getIsdefault() {
		int index = getIsdefaultIndex();
		// The Boolean is unboxed, so a null isdefault value throws NullPointerException instead of
		// reading as false.
		return (Boolean)getDataElement(index);
	}

	public void setIsdefault(boolean isdefault) {
		setDataElement(SPALTE_ISDEFAULT, isdefault);
	}

	/**
	 * The account string setters below pass their value to setDataElement unchanged, with null
	 * passed through as well.
	 */
	private static int ibanIndex = Integer.MAX_VALUE;
	private int getIbanIndex() {
		if (ibanIndex == Integer.MAX_VALUE) {
			ibanIndex = getObjectKeys().indexOf(SPALTE_IBAN);
		}
		return ibanIndex;
	}

	public String getIban() {
		int index = getIbanIndex();
		return (String)getDataElement(index);
	}

	public void setIban(String iban) {
		setDataElement(SPALTE_IBAN, iban);
	}

	private static int swiftIndex = Integer.MAX_VALUE;
	private int getSwiftIndex() {
		if (swiftIndex == Integer.MAX_VALUE) {
			swiftIndex = getObjectKeys().indexOf(SPALTE_SWIFT);
		}
		return swiftIndex;
	}

	public String getSwift() {
		int index = getSwiftIndex();
		return (String)getDataElement(index);
	}

	public void setSwift(String swift) {
		setDataElement(SPALTE_SWIFT, swift);
	}

	private static int kontonummerIndex = Integer.MAX_VALUE;
	private int getKontonummerIndex() {
		if (kontonummerIndex == Integer.MAX_VALUE) {
			kontonummerIndex = getObjectKeys().indexOf(SPALTE_KONTONUMMER);
		}
		return kontonummerIndex;
	}

	public String getKontonummer() {
		int index = getKontonummerIndex();
		return (String)getDataElement(index);
	}

	public void setKontonummer(String kontonummer) {
		setDataElement(SPALTE_KONTONUMMER, kontonummer);
	}

	private static int bankleitzahlIndex = Integer.MAX_VALUE;
	private int getBankleitzahlIndex() {
		if (bankleitzahlIndex == Integer.MAX_VALUE) {
			bankleitzahlIndex = getObjectKeys().indexOf(SPALTE_BANKLEITZAHL);
		}
		return bankleitzahlIndex;
	}

	public String getBankleitzahl() {
		int index = getBankleitzahlIndex();
		return (String)getDataElement(index);
	}

	public void setBankleitzahl(String bankleitzahl) {
		setDataElement(SPALTE_BANKLEITZAHL, bankleitzahl);
	}

	private static int banknameIndex = Integer.MAX_VALUE;
	private int getBanknameIndex() {
		if (banknameIndex == Integer.MAX_VALUE) {
			banknameIndex = getObjectKeys().indexOf(SPALTE_BANKNAME);
		}
		return banknameIndex;
	}

	public String getBankname() {
		int index = getBanknameIndex();
		return (String)getDataElement(index);
	}

	public void setBankname(String bankname) {
		setDataElement(SPALTE_BANKNAME, bankname);
	}

	private static int empfaengerIndex = Integer.MAX_VALUE;
	private int getEmpfaengerIndex() {
		if (empfaengerIndex == Integer.MAX_VALUE) {
			empfaengerIndex = getObjectKeys().indexOf(SPALTE_EMPFAENGER);
		}
		return empfaengerIndex;
	}

	public String getEmpfaenger() {
		int index = getEmpfaengerIndex();
		return (String)getDataElement(index);
	}

	public void setEmpfaenger(String empfaenger) {
		setDataElement(SPALTE_EMPFAENGER, empfaenger);
	}

}
