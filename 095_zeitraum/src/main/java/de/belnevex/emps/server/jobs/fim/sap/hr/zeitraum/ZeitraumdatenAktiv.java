/*
 * Reads an activity record whose extra column is mapped to a Typ constant. That value then joins
 * equals, hashCode and toString after the inherited base fields.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum;

import de.belnevex.base.util.LineParser;
import de.belnevex.base.util.LineParser.LineParseException;
import de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum.ImportSapHrZeitraum.Infotyp;

/**
 * Aktiv
 */
public class ZeitraumdatenAktiv extends AbstractZeitraumdaten {

	enum Typ {
		AKTIVER_MITARBEITER("3"),
		AUSTRITT("0");

		private final String sapString;

		private Typ(String sapString) {
			this.sapString = sapString;
		}

		/**
		 * Searches the constants in order: "3" gives AKTIVER_MITARBEITER, "0" gives AUSTRITT, and
		 * any other text, null included, gives null.
		 */
		public static Typ getBySapString(String sapString) {
			for (Typ typ : values()) {
				if (typ.sapString.equals(sapString)) {
					return typ;
				}
			}
			return null;
		}
	}

	/**
	 * Null when the column held an unknown code; equals compares by reference, which is enough for
	 * enum constants.
	 */
	final Typ typ;

	enum Spalten2 {
		PERSONALNUMMER,
		START,
		ENDE,
		INFOTYP,
		AKTIV
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result
				+ ((typ == null) ? 0 : typ.hashCode());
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
		ZeitraumdatenAktiv other = (ZeitraumdatenAktiv) obj;
		if (typ != other.typ)
			return false;
		return true;
	}

	public ZeitraumdatenAktiv(LineParser lineParser) throws LineParseException {
		super(Infotyp.AKTIV, lineParser);
		String aktivString = lineParser.getString(Spalten2.AKTIV);

		typ = Typ.getBySapString(aktivString);
	}

	@Override
	public String toString() {
		// An unknown code prints as "null" after the base text.
		return super.toString() + " " + typ;
	}

}
