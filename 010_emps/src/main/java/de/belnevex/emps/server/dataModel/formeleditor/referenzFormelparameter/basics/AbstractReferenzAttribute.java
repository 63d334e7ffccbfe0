/*
 * Gives every attribute a final identifier: the attribute name if set, else the method name, else
 * an empty string; toString shows name and identifier.
 */
package de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics;

public abstract class AbstractReferenzAttribute implements ReferenzFormelparameterAttributeInterface {

	@Override
	public final String getIdentifier() {
		StringBuilder id = new StringBuilder();

		if (getAttribute() != null) {
			id.append(getAttribute());
		} else if (getMethode() != null) {
			id.append(getMethode());
		}

		return id.toString();
	}

	@Override
	public String toString() {

		return getName() + " => " + getIdentifier();
	}
}
