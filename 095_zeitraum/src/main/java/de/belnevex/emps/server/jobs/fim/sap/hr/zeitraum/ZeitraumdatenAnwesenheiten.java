/*
 * Reads an attendance record whose extra column is mapped to a Typ constant, treating a blank
 * column as absent. Equals and hashCode extend the inherited comparison with that value.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum;

import de.belnevex.base.util.LineParser;
import de.belnevex.base.util.LineParser.LineParseException;
import de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum.ImportSapHrZeitraum.Infotyp;

/**
 * Anwesenheiten
 */
class ZeitraumdatenAnwesenheiten extends AbstractZeitraumdaten {

	enum Typ {
		ABORDNUNG("4950");

		final String sapString;

		private Typ(String sapString) {
			this.sapString = sapString;
		}

		/**
		 * "4950" returns ABORDNUNG; any other string returns null.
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
	 * Null for a missing column, an empty column and an unknown code alike, so such records
	 * compare equal when their base fields match.
	 */
	final Typ anwesenheit;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result
				+ ((anwesenheit == null) ? 0 : anwesenheit.hashCode());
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
		ZeitraumdatenAnwesenheiten other = (ZeitraumdatenAnwesenheiten) obj;
		if (anwesenheit == null) {
			if (other.anwesenheit != null)
				return false;
		} else if (!anwesenheit.equals(other.anwesenheit))
			return false;
		return true;
	}

	enum Spalten2 {
		PERSONALNUMMER,
		START,
		ENDE,
		INFOTYP,
		ANWESENHEIT
	}

	public ZeitraumdatenAnwesenheiten(LineParser lineParser) throws LineParseException {
		super(Infotyp.ANWESENHEITEN, lineParser);

		String anwesenheitString = lineParser.getString(Spalten2.ANWESENHEIT);
		// Null and empty text skip the lookup. The final field must be assigned in both branches,
		// as Java requires.
		if (anwesenheitString != null && !anwesenheitString.isEmpty()) {
			this.anwesenheit = Typ.getBySapString(anwesenheitString);
		} else {
			anwesenheit = null;
		}
	}

}
