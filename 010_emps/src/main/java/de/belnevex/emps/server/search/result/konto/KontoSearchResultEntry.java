/*
 * Immutable, serializable search hit for a KontoElement. The constructor copies the element's id,
 * number, name, element type and the name of its current account class, so the entry no longer
 * depends on the live element. equals and hashCode use all five fields, while compareTo orders by
 * id alone. Sorted collections therefore treat two entries with the same id as equal even when
 * their names differ.
 */
package de.belnevex.emps.server.search.result.konto;

import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoElementTyp;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;

import java.io.Serializable;

public class KontoSearchResultEntry implements Comparable<KontoSearchResultEntry>, Serializable {

	private static final long serialVersionUID = -4453885244192662713L;

	private final long	kontoElementId;
	private final String kontoElementNummer;
	private final String kontoElementName;
	private final KontoElementTyp kontoElementTyp;
	private final String kontoKlasseName;

	public KontoSearchResultEntry(final KontoElement kontoElement) {
		this.kontoElementId		= kontoElement.getId();
		this.kontoElementNummer	= kontoElement.getNummer();
		this.kontoElementName	= kontoElement.getName();
		this.kontoElementTyp 	= KontoElementTyp.getTyp(kontoElement);

		final KontoKlasse kontoKlasse = kontoElement.getCurrentKontoKlasse();
		// Without a current account class the name becomes an empty string rather than null, so
		// this getter never returns null.
		this.kontoKlasseName			= kontoKlasse == null ? "" : kontoKlasse.getName();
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
		// Folds the 64-bit id into an int by XOR-ing its upper and lower halves, as Long.hashCode
		// does; id 5 gives 5 ^ 0 = 5.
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
		// The element type is compared by identity, not with equals, unlike the String fields.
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
	public int compareTo(final KontoSearchResultEntry o) {
		// Long.compare yields -1, 0 or 1 without the overflow that subtracting two large ids could
		// cause.
		return Long.compare(getKontoElementId(), o.getKontoElementId());
	}

}
