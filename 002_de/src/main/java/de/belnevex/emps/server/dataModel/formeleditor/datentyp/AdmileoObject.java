package de.belnevex.emps.server.dataModel.formeleditor.datentyp;

import de.belnevex.base.formel.model.datentypen.AbstractDatatype;
import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 * Formula datatype for an object of the system (e.g. a PAAM element or a choice list container)
 * used as a formula parameter; the value is the object itself.
 */
public class AdmileoObject extends AbstractDatatype {

	private static final long serialVersionUID = 1L;

	public static final String IDENTIFIER = "ADMILEO_OBJECT";

	/**
	 * Leaves the value unset.
	 */
	public AdmileoObject() {
	}

	public AdmileoObject(PersistentEMPSObject object) {
		setValue(object);
	}

	@Override
	public String getIdentifier() {
		return IDENTIFIER;
	}

	@Override
	public String getName() {
		return "Objekt";
	}

	@Override
	public String toString() {
		Object value = getValue();
		if (value instanceof PersistentEMPSObject) {
			String name = ((PersistentEMPSObject) value).getName();
			// An object without a name shows as empty text, never "null".
			return name != null ? name : "";
		}
		// A value that is no system object falls back to the superclass text.
		return super.toString();
	}
}
