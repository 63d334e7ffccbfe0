/*
 * Six time units, declared from minutes up to quarters.
 */
package de.belnevex.emps.pep.kalender;

enum Einheit {
	MINUTEN,
	STUNDEN,
	TAGE,
	KW,
	MONAT,
	QUARTAL;
}
