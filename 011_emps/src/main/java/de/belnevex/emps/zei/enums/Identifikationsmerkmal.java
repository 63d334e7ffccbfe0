/*
 * Three identification kinds: Transponder, Fingerprint and Personalnummer.
 */
package de.belnevex.emps.zei.enums;

public enum Identifikationsmerkmal {

	Transponder,
	Fingerprint,
	Personalnummer
}
