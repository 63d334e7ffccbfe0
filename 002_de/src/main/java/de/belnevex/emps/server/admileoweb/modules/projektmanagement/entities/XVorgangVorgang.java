/*
 * Declares a link between two ProjektVorgang objects, one preceding and one following, with an
 * Integer buffer time and the deleted, changelog and scenario flags.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

public interface XVorgangVorgang {

	long getId();

	ProjektVorgang getVorangehenderVorgang();

	void setVorangehenderVorgang(ProjektVorgang vorgang);

	ProjektVorgang getFolgenderVorgang();

	void setFolgenderVorgang(ProjektVorgang vorgang);

	void setIsDeleted(boolean isDeleted);

	boolean getIsDeleted();

	boolean getIsChangelogEntry();

	boolean getIsSzenarioEntry();

	Integer getPufferzeit();

	void setPufferzeit(Integer pufferzeit);

}
