/*
 * Table and column names for bankverbindung. BankverbindungBean finds each column's index in
 * getObjectKeys() and writes values by these strings, except SPALTE_ID, which it does not use.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BankverbindungBeanConstants
{
	static public final String TABLE_NAME = "bankverbindung";
	static public final String SPALTE_BANKLEITZAHL = "bankleitzahl";
	static public final String SPALTE_BANKNAME = "bankname";
	static public final String SPALTE_COMPANY_ID = "company_id";
	static public final String SPALTE_EMPFAENGER = "empfaenger";
	static public final String SPALTE_IBAN = "iban";
	static public final String SPALTE_ID = "id";
	static public final String SPALTE_ISDEFAULT = "isdefault";
	static public final String SPALTE_KONTONUMMER = "kontonummer";
	static public final String SPALTE_PERSON_ID = "person_id";
	static public final String SPALTE_SWIFT = "swift";
}
