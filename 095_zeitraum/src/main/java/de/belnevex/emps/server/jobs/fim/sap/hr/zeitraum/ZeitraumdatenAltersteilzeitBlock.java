/*
 * Reads a partial-retirement block record whose extra column is mapped to a Typ constant. Equals
 * and hashCode extend the inherited comparison with that value.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum;

import de.belnevex.base.util.LineParser;
import de.belnevex.base.util.LineParser.LineParseException;
import de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum.ImportSapHrZeitraum.Infotyp;

/**
 * Altersteil Zeitblock
 */
public class ZeitraumdatenAltersteilzeitBlock extends AbstractZeitraumdaten {

	enum Typ {
		BLOCK_FREIPHASE("BF");

		private final String sapString;

		private Typ(String sapString) {
			this.sapString = sapString;
		}

		/**
		 * Only "BF" maps, to BLOCK_FREIPHASE; any other string, null included, returns null
		 * because equals is called on the constant's own string.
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

	final Typ typ;

	enum Spalten2 {
		PERSONALNUMMER,
		START,
		ENDE,
		INFOTYP,
		BLOCK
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
		ZeitraumdatenAltersteilzeitBlock other = (ZeitraumdatenAltersteilzeitBlock) obj;
		// Reference comparison is enough for enum constants and makes two null values equal.
		if (typ != other.typ)
			return false;
		return true;
	}

	public ZeitraumdatenAltersteilzeitBlock(LineParser lineParser) throws LineParseException {
		super(Infotyp.ALTERSTEIL_ZEITBLOCK, lineParser);

		String aktivString = lineParser.getString(Spalten2.BLOCK);
		// An unrecognised code leaves typ null instead of failing the parse.
		typ = Typ.getBySapString(aktivString);
	}

}
