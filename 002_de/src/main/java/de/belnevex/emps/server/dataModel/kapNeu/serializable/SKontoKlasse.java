package de.belnevex.emps.server.dataModel.kapNeu.serializable;

import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;

import java.awt.Color;
import java.io.Serializable;
import java.text.Collator;
import java.util.Objects;

/**
 * A serializable copy of a KontoKlasse for the client: id, name, colour and the own-services flag.
 * Two copies are equal when they stand for the same KontoKlasse; they sort by the sort order of
 * the account classes and then by name.
 */
public class SKontoKlasse implements Serializable, Comparable<SKontoKlasse> {

	private static final long serialVersionUID = -3056842917342290716L;

	private final long id;
	private final String name;
	private final Color color;
	private final boolean eigeneDienstleistungen;
	private final int sortOrder;

	public SKontoKlasse(KontoKlasse kontoKlasse) {
		this.id = kontoKlasse.getId();
		this.name = kontoKlasse.getName();
		this.color = kontoKlasse.getFarbe();
		this.eigeneDienstleistungen = kontoKlasse.getIsEigeneDienstleistungen();
		this.sortOrder = kontoKlasse.getSortOrder();
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Color getColor() {
		return color;
	}

	/** The colour of forecast values, as KontoKlasse.getFarbePrognose. */
	public Color getColorBrighter() {
		return color == null ? null : color.brighter();
	}

	public boolean isEigeneDienstleistungen() {
		return eigeneDienstleistungen;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	@Override
	public int compareTo(SKontoKlasse other) {
		// Sort order first; equal sort orders fall back to the names, compared with the collation
		// of the default locale.
		int result = Integer.compare(sortOrder, other.sortOrder);
		if (result == 0) {
			// Null names compare as empty text.
			result = Collator.getInstance().compare(Objects.toString(name, ""), Objects.toString(other.name, ""));
		}
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality rests on the id alone and compareTo on sort order and name, so sorted
		// collections group the copies by compareTo, not by id.
		return obj instanceof SKontoKlasse && ((SKontoKlasse) obj).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}

	@Override
	public String toString() {
		// Null when the KontoKlasse had no name.
		return name;
	}
}
