/*
 * The two presence states; the INTUS terminals compare against GEHT to choose leaving text.
 */
package de.belnevex.emps.zei.enums;

public enum Anwesenheitsstatus {

	KOMMT,
	GEHT
}
