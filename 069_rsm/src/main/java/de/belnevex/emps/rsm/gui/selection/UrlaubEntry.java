package de.belnevex.emps.rsm.gui.selection;

import de.belnevex.base.util.Duration;

/**
 * One row of the absence details: the person, the duration of the absence and, for other
 * absences, which absence it is.
 */
class UrlaubEntry {

	private final String name;
	private final Duration urlaub;
	/**
	 * Immutable row; abwesenheit is taken as given, including null.
	 */
	private final String abwesenheit;

	public UrlaubEntry(String name, Duration urlaub, String abwesenheit) {
		this.name = name;
		this.urlaub = urlaub;
		this.abwesenheit = abwesenheit;
	}

	public String getName() {
		return name;
	}

	public Duration getUrlaub() {
		return urlaub;
	}

	public String getAbwesenheit() {
		return abwesenheit;
	}
}
