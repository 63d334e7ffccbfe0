/*
 * Declares name, id and Personaleinsatz creation from serializable data.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

public interface IPersonalEinsatzRessource {
	
	String getName();
	Personaleinsatz createPersonaleinsatz(PersonaleinsatzSerializable ps);
	long getId();

}
