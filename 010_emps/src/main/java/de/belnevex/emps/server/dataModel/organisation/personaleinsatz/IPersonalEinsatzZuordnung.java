/*
 * Declares the name and id that implementing types expose.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

public interface IPersonalEinsatzZuordnung {
	String getName();
	long getId();
}
