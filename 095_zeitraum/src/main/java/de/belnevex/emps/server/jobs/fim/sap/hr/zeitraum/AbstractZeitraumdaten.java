/*
 * Turns one CSV line into a time period for one personnel number and one info type. The
 * constructor passes the start and end dates, read as yyyyMMdd, to the Zeitraum superclass. The
 * info type comes from the caller, not from the line. Equality and hashing add the info type and
 * personnel number to the superclass's own comparison.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum;

import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.LineParser;
import de.belnevex.base.util.Zeitraum;

/**
 * Für den Zeitraum ab {@code start}, abhängig vom {@code infotyp}.
 *
 */
abstract class AbstractZeitraumdaten extends Zeitraum {
	final String personalnummer;
	final ImportSapHrZeitraum.Infotyp infotyp;

	@Override
	public int hashCode() {
		int prime = 31;
		// Seeds with the superclass hash so the period counts; this must use the same fields as
		// equals.
		int result = super.hashCode();
		result = prime * result + (infotyp == null ? 0 : infotyp.hashCode());
		result = prime * result + (personalnummer == null ? 0 : personalnummer.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		// Exact class match keeps instances of different subclasses unequal, even when all their
		// fields match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		AbstractZeitraumdaten other = (AbstractZeitraumdaten) obj;
		if (infotyp != other.infotyp) {
			return false;
		}
		if (personalnummer == null) {
			if (other.personalnummer != null) {
				return false;
			}
		} else if (!personalnummer.equals(other.personalnummer)) {
			return false;
		}
		return true;
	}

	/** Attribute in der CSV-Datei */
	enum Spalten1 {
		PERSONALNUMMER, // 0
		START, // 1
		ENDE, // 2
		INFOTYP, // 3
	}

	public AbstractZeitraumdaten(final ImportSapHrZeitraum.Infotyp infotyp, final LineParser lineParser)
	throws LineParser.LineParseException {
		// Both dates are parsed before any field is set, so a bad date throws LineParseException
		// and no object is built.
		super(lineParser.getDateUtil(Spalten1.START, FormatUtils.DATE_FORMAT_YYYYMMDD),
				lineParser.getDateUtil(Spalten1.ENDE, FormatUtils.DATE_FORMAT_YYYYMMDD));
		this.infotyp = infotyp;
		this.personalnummer = lineParser.getString(Spalten1.PERSONALNUMMER);
	}

	@Override
	public String toString() {
		// Leaves out the personnel number, so two records for different people can print the same.
		return super.toString() + ":" + infotyp;
	}

}
