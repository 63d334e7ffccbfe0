package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Ein Start- oder Endtermin.
 */
public class Datum extends Type<Date> {

	private final boolean start;
	/**
	 * The errors live only in this object; a Datum built by the editor starts with none.
	 */
	private final List<String> errors = new ArrayList<>();

	public Datum(final Date value, final int level, final boolean editable, final boolean start) {
		super(value, level, editable);
		this.start = start;
	}

	/**
	 * true fuer den Starttermin, false fuer den Endtermin.
	 */
	public boolean isStart() {
		return start;
	}

	public Date getDatum() {
		return getValue();
	}

	/**
	 * Die Konflikte des Termins (z. B. mit dem uebergeordneten Element), zur Anzeige in der Tabelle.
	 */
	public List<String> getErrors() {
		// The live list, not a copy: a caller that changes it changes the errors of the date.
		return errors;
	}

	public void addError(final String error) {
		errors.add(error);
	}

	public void clearErrors() {
		errors.clear();
	}
}
