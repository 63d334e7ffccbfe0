package de.belnevex.emps.server.dataModel.interfaces;

import java.util.List;

/**
 * A filter of a contact management area: conditions on fields of the contacts.
 */
public interface ICrmbereichFilter {

	String getName();

	ICrmBereich getCrmBereich();

	List<IXCrmbereichfilterZusatzfelder> getAllXCrmbereichfilterZusatzfelder();

	IXCrmbereichfilterZusatzfelder createAndGetXCrmbereichfilterZusatzfelder(IFelder feld, String operator, String wert);

	void removeFromSystem();
}
