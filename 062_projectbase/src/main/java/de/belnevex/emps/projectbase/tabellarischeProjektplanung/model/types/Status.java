/*
 * The status of a work package or assignment, as one of five STATUS constants. It is created
 * editable, and forZuordnung records whether it belongs to an assignment row.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types;

/**
 * Der Status eines Arbeitspakets oder einer Zuordnung.
 */
public class Status extends Type<Status.STATUS> {

	public enum STATUS {
		IN_PLANUNG,
		AKTIV,
		RUHT,
		NACHARBEIT,
		ERLEDIGT
	}

	private final boolean forZuordnung;

	public Status(final STATUS value, final int level, final boolean forZuordnung) {
		super(value, level, true);
		this.forZuordnung = forZuordnung;
	}

	public boolean isForZuordnung() {
		return forZuordnung;
	}

	public STATUS getStatus() {
		return getValue();
	}
}
