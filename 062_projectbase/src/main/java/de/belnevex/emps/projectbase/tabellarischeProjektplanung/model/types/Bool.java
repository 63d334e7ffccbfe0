/*
 * A yes/no cell value. forZuordnung is fixed at construction, and the editor carries it over into
 * each replacement value.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types;

/**
 * Ein Ja/Nein-Wert.
 */
public class Bool extends Type<Boolean> {

	private final boolean forZuordnung;

	public Bool(final boolean value, final int level, final boolean editable, final boolean forZuordnung) {
		super(value, level, editable);
		this.forZuordnung = forZuordnung;
	}

	public boolean isForZuordnung() {
		return forZuordnung;
	}
}
