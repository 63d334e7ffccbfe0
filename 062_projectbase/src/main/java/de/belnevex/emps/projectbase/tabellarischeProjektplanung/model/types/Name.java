package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types;

/**
 * Der Name einer Zeile; extern heisst, die Zeile steht fuer eine externe Ressource.
 */
public class Name extends Type<String> {

	/**
	 * Fixed at creation; a new name set through setValue keeps the flag.
	 */
	private final boolean extern;

	public Name(final String value, final int level, final boolean extern, final boolean editable) {
		super(value, level, editable);
		this.extern = extern;
	}

	public String getName() {
		return getValue();
	}

	public boolean isExtern() {
		return extern;
	}
}
