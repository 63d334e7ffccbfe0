package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;

/**
 * An area of the contact management whose contacts are selected by filters, per organisation
 * element that separates the levels.
 */
public interface ICrmBereich extends IAbstractPersistentEMPSObject {

	String getName();

	/**
	 * Whether the contact passes one of the filters of the area for the organisation element.
	 */
	boolean hatFreigabeFuerKontakt(KontaktInterface kontaktInterface, OrganisationsElement organisationsElementEbenenTrennung);

	/**
	 * Creates a filter with the given name for the organisation element and returns it.
	 */
	ICrmbereichFilter createAndGetCrmbereichFilter(String filterName, IOrganisationsElement organisationsElementEbenenTrennung);

	/**
	 * The filters this area has for the given organisation element.
	 */
	List<ICrmbereichFilter> getAllCrmbereichFilter(IOrganisationsElement organisationsElementEbenenTrennung);

	List<PersistentEMPSObject> getAllXCrmbereichOrganisationselementTypen(IOrganisationsElement organisationsElementEbenenTrennung);
}
