/*
 * Describes one kind of reference formula parameter by identifier, display name and description,
 * and lists its attributes.
 */
package de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics;

import java.util.List;

public interface ReferenzFormelparameterTypeInterface {

	String getIdentifier();

	String getName();

	String getBeschreibung();

	List<ReferenzFormelparameterAttributeInterface> getAttributes();

}
