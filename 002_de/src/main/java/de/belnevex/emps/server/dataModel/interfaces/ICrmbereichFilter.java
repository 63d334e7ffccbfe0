package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.util.List;

/**
 * A filter of a contact management area: conditions on fields of the contacts.
 */
public interface ICrmbereichFilter extends IAbstractPersistentEMPSObject {

	String getName();

	ICrmBereich getCrmBereich();

	List<IXCrmbereichfilterZusatzfelder> getAllXCrmbereichfilterZusatzfelder();

	/**
	 * Adds a condition that compares the field with the value by the operator, and returns it.
	 */
	IXCrmbereichfilterZusatzfelder createAndGetXCrmbereichfilterZusatzfelder(IFelder feld, String operator, String wert);

	void removeFromSystem();
}
