// Replacement for the maker's library class de.belnevex.adm_base.object.AdmCountry (not available): a country of the offline time recording, read from its XML element.
package de.belnevex.adm_base.object;

import org.w3c.dom.Node;

import de.belnevex.adm_base.bean.ICountry;

public class AdmCountry implements ICountry, Comparable<ICountry> {
	private final long id;
	private final String name;

	public AdmCountry(Node node) {
		this.id = AdmXml.lng(node, "id");
		this.name = AdmXml.text(node, "name");
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	/** Countries are listed by name (the country choice of the ADM sorts them in a TreeSet). */
	@Override
	public int compareTo(ICountry other) {
		int c = String.valueOf(name).compareToIgnoreCase(String.valueOf(other.getName()));
		return c != 0 ? c : Long.compare(id, other.getId());
	}

	@Override
	public String toString() {
		return name;
	}
}
