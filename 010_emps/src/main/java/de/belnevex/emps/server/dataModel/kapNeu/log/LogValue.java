/*
 * Records one attribute change as a before/after pair of strings, labelled with a
 * TranslatableString attribute. Overloaded constructors accept String, Double or Boolean values.
 * Non-null numbers and booleans are turned into text by String.valueOf, and null stays null.
 * isBearbeitet compares the two strings to tell whether the value really changed. equals and
 * hashCode use the same three fields, so equal objects always give equal hashes.
 */
package de.belnevex.emps.server.dataModel.kapNeu.log;

import de.belnevex.base.multilingual.TranslatableString;

import java.io.Serializable;
import java.util.Objects;

/**
 * 
 * Protokollierung einer Wertaenderung innerhalb von Positions-Eigenschaften
 *
 */
public class LogValue implements Serializable {

	private static final long serialVersionUID = 5047057654941021846L;

	/**
	 * Shared attribute labels for Position fields; the TeilPosition labels follow below. Callers
	 * pass them as the first constructor argument.
	 */
	public static final TranslatableString ATTR_POSITION_BEZEICHNUNG = new TranslatableString("Positions-Bezeichnung");
	public static final TranslatableString ATTR_POSITION_BESCHREIBUNG = new TranslatableString("Positions-Beschreibung");
	
	public static final TranslatableString ATTR_TEILPOSITION_VERTEILTE_PLANKOSTEN = new TranslatableString("Verteilte Plankosten");
	public static final TranslatableString ATTR_TEILPOSITION_PROGNOSE_GEMAESS_PLAN = new TranslatableString("Prognose gemäß Plan");
	public static final TranslatableString ATTR_TEILPOSITION_VERTEILTE_PROGN_GESAMTKOSTEN = new TranslatableString("Verteilte progn. Gesamtkosten");
	
	private final TranslatableString attribute;
	private final String vorher;
	private final String nachher;

	public LogValue(final TranslatableString attribute, final String vorher, final String nachher) {
		this.attribute = attribute;
		this.vorher = vorher;
		this.nachher = nachher;
	}

	/**
	 * Converts each value with String.valueOf, so 2.5 becomes "2.5" and 2.0 becomes "2.0". A null
	 * argument stays null instead of becoming the text "null".
	 */
	public LogValue(final TranslatableString attribute, final Double vorher, final Double nachher) {
		this.attribute = attribute;
		this.vorher = vorher == null ? null : String.valueOf(vorher);
		this.nachher = nachher == null ? null : String.valueOf(nachher);
	}

	/**
	 * Same conversion as for Double: true becomes "true", and null stays null.
	 */
	public LogValue(final TranslatableString attribute, final Boolean vorher, final Boolean nachher) {
		this.attribute = attribute;
		this.vorher = vorher == null ? null : String.valueOf(vorher);
		this.nachher = nachher == null ? null : String.valueOf(nachher);
	}

	public TranslatableString getAttribute() {
		return attribute;
	}

	public String getVorher() {
		return vorher;
	}

	public String getNachher() {
		return nachher;
	}

	/**
	 * Null-safe comparison through Objects.equals. For example, vorher "2.0" and nachher "2.0"
	 * give false, and vorher null with nachher "0.0" gives true. Because the values are compared
	 * as text, Doubles 2.0 and 2 produce the same string and count as unchanged.
	 */
	public boolean isBearbeitet() {
		return !Objects.equals(this.getVorher(), this.getNachher());
	}

	/**
	 * Combines attribute, nachher and vorher with multiplier 31, and a null field counts as 0.
	 * This matches the fields that equals compares.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((attribute == null) ? 0 : attribute.hashCode());
		result = prime * result + ((nachher == null) ? 0 : nachher.hashCode());
		result = prime * result + ((vorher == null) ? 0 : vorher.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Uses getClass instead of instanceof, so a subclass instance is never equal to a plain
		// LogValue.
		if (getClass() != obj.getClass()) {
			return false;
		}
		LogValue other = (LogValue) obj;
		if (attribute == null) {
			if (other.attribute != null) {
				return false;
			}
		} else if (!attribute.equals(other.attribute)) {
			return false;
		}

		if (nachher == null) {
			if (other.nachher != null) {
				return false;
			}
		} else if (!nachher.equals(other.nachher)) {
			return false;
		}

		if (vorher == null) {
			if (other.vorher != null) {
				return false;
			}
		} else if (!vorher.equals(other.vorher)) {
			return false;
		}
		return true;
	}

}
