/*
 * Reads an absence record. The shared columns go through the superclass constructor, then the
 * abwesenheitsart column is stored as given, and equals and hashCode add it to the inherited
 * comparison.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum;

import de.belnevex.base.util.LineParser;
import de.belnevex.base.util.LineParser.LineParseException;
import de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum.ImportSapHrZeitraum.Infotyp;

/**
 * Abwesenheiten
 */
class ZeitraumdatenAbwesenheiten extends AbstractZeitraumdaten {

	/**
	 * Kept as the raw column text with no mapping; equals and hashCode both allow it to be null.
	 */
	final String abwesenheitsart;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result
				+ ((abwesenheitsart == null) ? 0 : abwesenheitsart.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Runs after super.equals, so a record of another subclass with equal base fields still
		// compares unequal.
		if (getClass() != obj.getClass())
			return false;
		ZeitraumdatenAbwesenheiten other = (ZeitraumdatenAbwesenheiten) obj;
		if (abwesenheitsart == null) {
			if (other.abwesenheitsart != null)
				return false;
		} else if (!abwesenheitsart.equals(other.abwesenheitsart))
			return false;
		return true;
	}

	enum Spalten2 {
		PERSONALNUMMER,
		START,
		ENDE,
		INFOTYP,
		ABWESENHEITSART
	}

	public ZeitraumdatenAbwesenheiten(LineParser lineParser) throws LineParseException {
		super(Infotyp.ABWESENHEITEN, lineParser);
		this.abwesenheitsart = lineParser.getString(Spalten2.ABWESENHEITSART);
	}

}
