package de.belnevex.emps.server.dataModel.msm;

import de.belnevex.base.multilingual.TranslatableString;

import java.awt.Color;

/**
 * Which planned hours of a manufacturing process lead: those of the employees, of the machines or
 * of the tool. The value is stored by its constant name (Fertigungsverfahren), so the names must
 * stay fixed. The colours mark leading and not leading hours in the planning tables.
 */
public enum PlanstundenpriorisierungsTyp {
	/**
	 * Stored by constant name, so renaming or removing a constant makes stored values unreadable.
	 */
	MITARBEITERSTUNDEN_FUEHREND(new TranslatableString("Mitarbeiterstunden führend")),
	MASCHINENSTUNDEN_FUEHREND(new TranslatableString("Maschinenstunden führend")),
	WERKZEUGSTUNDEN_FUEHREND(new TranslatableString("Werkzeugstunden führend"));

	/** Background of the hours that lead. */
	public static final Color COLOR_FUEHREND = new Color(137, 255, 137).brighter();
	/** Background of the hours that follow the leading ones. */
	public static final Color COLOR_NICHT_FUEHREND = new Color(230, 230, 230);
	/** Background when no prioritisation is set. */
	public static final Color COLOR_SONSTIGES = Color.WHITE;

	private final TranslatableString name;

	PlanstundenpriorisierungsTyp(TranslatableString name) {
		this.name = name;
	}

	public String getName() {
		return name.getString();
	}

	@Override
	public String toString() {
		// Gives the translated text for lists and combo boxes. Store name(), never this string.
		return getName();
	}
}
