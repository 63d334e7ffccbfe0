package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types;

/**
 * Die Nummer einer Zeile; bearbeitet werden kann sie nur bei Arbeitspaketen (Ebene 1).
 */
public class Nummer extends Type<String> {

	public Nummer(final String value, final int level) {
		// Levels other than 1 get a read-only number.
		super(value, level, level == 1);
	}

	public String getNummer() {
		return getValue();
	}
}
