package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;

import java.util.Arrays;
import java.util.List;

/**
 * Kind of a delivery note: goods received, goods issued, or a transfer between stores. The enum
 * name is stored in lieferschein.lieferscheintyp_str.
 */
public enum Lieferscheintyp {

	/**
	 * The German text here is only the display label; get() matches the constant name, as stored.
	 */
	EINGANG("Wareneingang"),
	AUSGANG("Warenausgang"),
	UMLAGERUNG("Umlagerung");

	private final String name;

	private Lieferscheintyp(String name) {
		this.name = name;
	}

	/**
	 * The kind stored under the given name, null for a missing or unknown name.
	 */
	public static Lieferscheintyp get(String name) {
		if (name == null) {
			return null;
		}
		for (Lieferscheintyp typ : values()) {
			// Matches the stored constant name, not the label: "EINGANG" gives EINGANG,
			// "Wareneingang" gives null.
			if (typ.name().equals(name)) {
				return typ;
			}
		}
		return null;
	}

	public static List<Lieferscheintyp> getAll() {
		// The list is fixed-size, so add or remove throws UnsupportedOperationException.
		return Arrays.asList(values());
	}

	@Override
	public String toString() {
		return new TranslatableString(name).getString();
	}
}
