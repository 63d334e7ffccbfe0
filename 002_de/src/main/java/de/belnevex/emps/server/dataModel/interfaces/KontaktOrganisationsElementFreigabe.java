package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

/**
 * Releases a contact to an organisation element (person, team or company), optionally to all
 * elements below it.
 */
public interface KontaktOrganisationsElementFreigabe extends IAbstractPersistentEMPSObject {

	KontaktInterface getKontakt();

	OrganisationsElement getOrganisationsElement();

	/**
	 * Whether the release also covers the elements below the organisation element.
	 */
	boolean getRekursivOrganisationselement();

	/**
	 * The rights are boxed Booleans, so by their type they can also be unset (null).
	 */
	Boolean getAendern();

	void setAendern(Boolean aendern);

	Boolean getAendernRechtVergabe();

	void setAendernRechtVergabe(Boolean aendernRechtVergabe);

	Boolean getLesenRechtVergabe();

	void setLesenRechtVergabe(Boolean lesenRechtVergabe);

	void removeFromSystem();
}
