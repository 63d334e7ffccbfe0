package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;

import java.util.Arrays;
import java.util.List;

/**
 * How the production costs of a project are planned. The root element stores the constant name
 * (planungsmethode_str), so the names must stay fixed.
 * <ul>
 * <li>BOTTOM_UP: the planned values of the lower elements are summed up.</li>
 * <li>TOP_DOWN: every level gets its value, limited by the value of its parent.</li>
 * <li>TOP_LEAF: the root gets the value, which is distributed freely on the lowest elements.</li>
 * </ul>
 */
public enum Planungsmethode {
	BOTTOM_UP(new TranslatableString("Bottom Up"), new TranslatableString("Die Planwerte der unteren Elemente werden aufsummiert.")),
	TOP_DOWN(new TranslatableString("Top Down"), new TranslatableString("Jede Ebene erhält ihren Wert, begrenzt durch den Wert des übergeordneten Elements.")),
	TOP_LEAF(new TranslatableString("Top Leaf"), new TranslatableString("Das Wurzelelement erhält den Wert, der frei auf die untersten Elemente verteilt wird."));

	private final TranslatableString name;
	private final TranslatableString beschreibung;

	Planungsmethode(TranslatableString name, TranslatableString beschreibung) {
		this.name = name;
		this.beschreibung = beschreibung;
	}

	public TranslatableString getBeschreibung() {
		return beschreibung;
	}

	public String getName() {
		return name.getString();
	}

	/** The method with the stored name; null for null or an empty text. */
	public static Planungsmethode get(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		// valueOf throws IllegalArgumentException for an unknown name, so a stored text must match
		// a constant exactly.
		return valueOf(name);
	}

	public static List<Planungsmethode> getAll() {
		// values() gives a fresh array each time, and the list wrapping it has a fixed size: add
		// or remove throws.
		return Arrays.asList(values());
	}

	@Override
	public String toString() {
		// Returns the translated name, so toString cannot be used to store the method; the stored
		// form is name().
		return getName();
	}
}
