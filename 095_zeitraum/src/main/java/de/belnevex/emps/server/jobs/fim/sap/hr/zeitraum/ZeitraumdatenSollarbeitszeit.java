/*
 * Holds one SAP HR period record of the target-working-time type. It adds a time-recording flag to
 * what the base class parses from the line, and equals, hashCode and toString extend the base
 * versions with that flag.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum;

import de.belnevex.base.util.LineParser;
import de.belnevex.base.util.LineParser.LineParseException;
import de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum.ImportSapHrZeitraum.Infotyp;

/**
 * Sollarbeitszeit
 */
class ZeitraumdatenSollarbeitszeit extends AbstractZeitraumdaten {

	/**
	 * Column names of this record; the constructor reads only ZEITERFASSUNG itself through the
	 * parser.
	 */
	enum Spalten2 {
		PERSONALNUMMER,
		START,
		ENDE,
		INFOTYP,
		ZEITERFASSUNG
	}

	final boolean zeiterfassung;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (zeiterfassung ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		ZeitraumdatenSollarbeitszeit other = (ZeitraumdatenSollarbeitszeit) obj;
		return zeiterfassung == other.zeiterfassung;
	}

	public ZeitraumdatenSollarbeitszeit(LineParser lineParser) throws LineParseException {
		super(Infotyp.SOLLARBEITSZEIT, lineParser);
		// SAP-Zeiterfassungsstatus: leer oder 0 heißt keine Zeiterfassung
		String zeiterfassungString = lineParser.getString(Spalten2.ZEITERFASSUNG);
		// The value is trimmed, so " 0 " gives false, while "1" or "00" gives true.
		zeiterfassung = zeiterfassungString != null && !zeiterfassungString.trim().isEmpty() && !zeiterfassungString.trim().equals("0");
	}

	@Override
	public String toString() {
		return super.toString() + " " + zeiterfassung;
	}

}
