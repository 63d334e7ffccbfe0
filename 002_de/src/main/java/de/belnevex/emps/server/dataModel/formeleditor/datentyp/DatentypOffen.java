package de.belnevex.emps.server.dataModel.formeleditor.datentyp;

import de.belnevex.base.formel.model.datentypen.AbstractDatatype;

/**
 * Placeholder datatype of a formula parameter whose type is not fixed yet ("open"); it takes
 * whatever value is given.
 */
public class DatentypOffen extends AbstractDatatype {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by getIdentifier to tell this datatype apart from the others.
	 */
	public static final String IDENTIFIER = "DATENTYP_OFFEN";

	@Override
	public String getIdentifier() {
		return IDENTIFIER;
	}

	@Override
	public String getName() {
		return "offen";
	}
}
