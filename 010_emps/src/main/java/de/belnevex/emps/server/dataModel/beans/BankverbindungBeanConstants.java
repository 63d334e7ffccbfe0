/*
 * Table and column names for bankverbindung. BankverbindungBean finds each column's position by
 * these strings and writes its columns by them.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BankverbindungBeanConstants {
	public static final String TABLE_NAME = "bankverbindung";
	public static final String SPALTE_COMPANY_ID = "company_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_ISDEFAULT = "isdefault";
	public static final String SPALTE_IBAN = "iban";
	public static final String SPALTE_SWIFT = "swift";
	public static final String SPALTE_KONTONUMMER = "kontonummer";
	public static final String SPALTE_BANKLEITZAHL = "bankleitzahl";
	public static final String SPALTE_BANKNAME = "bankname";
	public static final String SPALTE_EMPFAENGER = "empfaenger";
	/**
	 * id has no accessor in BankverbindungBean.
	 */
	public static final String SPALTE_ID = "id";
}
