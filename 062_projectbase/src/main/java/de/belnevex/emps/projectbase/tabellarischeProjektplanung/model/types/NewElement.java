package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types;

/**
 * Die Namenszelle der Zeile, in der ein neues Element (Arbeitspaket oder Zuordnung) eingegeben wird.
 * Ihr Wert ist der eingegebene Name.
 */
public class NewElement extends Type<String> {

	public NewElement(final String name) {
		// Level 3 and always editable, whichever row it sits in.
		super(name, 3, true);
	}

	public String getName() {
		return getValue();
	}
}
