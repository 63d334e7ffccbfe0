/*
 * Four constants, START, ENDE, MITTE and START_UND_ENDE, with no fields or behaviour of their own.
 */
package de.belnevex.emps.orga.kalender;

public  enum SelektionsPosition{
	START, ENDE, MITTE, START_UND_ENDE;
}
