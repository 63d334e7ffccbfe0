/*
 * Captures a KontoElement's id, number, name, element type and current KontoKlasse name into an
 * immutable, serializable value for search results. The values are read once, when the entry is
 * constructed. Equality and hash code use all five fields, while the natural order compares ids
 * only.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.result;

import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoElementTyp;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;

import java.io.Serializable;

public class KontoSearchResultEntry implements Comparable<KontoSearchResultEntry>, Serializable {

	private static final long serialVersionUID = -4453885244192662713L;

	private final long kontoElementId;
	private final String kontoElementNummer;
	private final String kontoElementName;
	private final KontoElementTyp kontoElementTyp;
	private final String kontoKlasseName;

	/**
	 * The element must be non-null, because every field is read from it directly. The type is
	 * derived through KontoElementTyp.getTyp rather than a getter on the element, and later
	 * changes to the element do not update this entry.
	 */
	public KontoSearchResultEntry(KontoElement kontoElement) {
		this.kontoElementId = kontoElement.getId();
		this.kontoElementNummer = kontoElement.getNummer();
		this.kontoElementName = kontoElement.getName();
		this.kontoElementTyp = KontoElementTyp.getTyp(kontoElement);

		KontoKlasse currentKontoKlasse = kontoElement.getCurrentKontoKlasse();
		// An element with no current KontoKlasse gets the empty string instead of a null
		// dereference.
		this.kontoKlasseName = currentKontoKlasse == null ? "" : currentKontoKlasse.getName();
	}

	public long getKontoElementId() {
		return kontoElementId;
	}

	public String getKontoElementNummer() {
		return kontoElementNummer;
	}

	public String getKontoElementName() {
		return kontoElementName;
	}

	public KontoElementTyp getKontoElementTyp() {
		return kontoElementTyp;
	}

	public String getKontoKlasseName() {
		return kontoKlasseName;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int by XORing its upper and lower halves. For example, id 5
		// hashes to 5 here because its upper half is zero.
		result = prime * result + (int) (kontoElementId ^ (kontoElementId >>> 32));
		result = prime * result + ((kontoElementName == null) ? 0 : kontoElementName.hashCode());
		result = prime * result + ((kontoElementNummer == null) ? 0 : kontoElementNummer.hashCode());
		result = prime * result + ((kontoElementTyp == null) ? 0 : kontoElementTyp.hashCode());
		result = prime * result + ((kontoKlasseName == null) ? 0 : kontoKlasseName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so an instance of a subclass never equals an instance of
		// this class, even when the values are the same.
		if (getClass() != obj.getClass())
			return false;
		KontoSearchResultEntry other = (KontoSearchResultEntry) obj;
		if (kontoElementId != other.kontoElementId)
			return false;
		if (kontoElementName == null) {
			if (other.kontoElementName != null)
				return false;
		} else if (!kontoElementName.equals(other.kontoElementName))
			return false;
		if (kontoElementNummer == null) {
			if (other.kontoElementNummer != null)
				return false;
		} else if (!kontoElementNummer.equals(other.kontoElementNummer))
			return false;
		// The type is compared by reference, not with equals.
		if (kontoElementTyp != other.kontoElementTyp)
			return false;
		if (kontoKlasseName == null) {
			if (other.kontoKlasseName != null)
				return false;
		} else if (!kontoKlasseName.equals(other.kontoKlasseName))
			return false;
		return true;
	}

	@Override
	public int compareTo(KontoSearchResultEntry o) {
		// Order depends on the id alone: ids 4 and 9 give a negative result. Entries with equal
		// ids compare as 0 whatever their other fields hold.
		return Long.compare(this.getKontoElementId(), o.getKontoElementId());
	}

}
