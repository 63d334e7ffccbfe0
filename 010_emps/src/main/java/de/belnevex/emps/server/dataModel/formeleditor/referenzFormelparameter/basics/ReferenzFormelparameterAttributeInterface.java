/*
 * Describes one attribute that a reference formula parameter can read: display name, description,
 * data type, the attribute or method it targets, and selection list handling.
 */
package de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics;

import java.util.List;

public interface ReferenzFormelparameterAttributeInterface {

	String getName();

	String getIdentifier();

	String getBeschreibung();

	String getAttribute();

	String getMethode();

	String getDatentypIdentifier();

	boolean isAuswahlliste();

	List<?> getAuswahllistenElemente();

	Object getToStoreOfAuswahlelement(Object selectedAuswahllistenElement);

	String getNameOfAuswahlelement(Object selectedAuswahllistenElement);

}
