// Replacement for the maker's utility library class de.belnevex.base.util.ColorUtils (not available): colour helpers.
package de.belnevex.base.util;

import java.awt.Color;

public final class ColorUtils {

	public static final Color HELLROT = new Color(255, 200, 200);

	private ColorUtils() {
	}

	/** the colour prozent (0 to 100) of the way from "von" to "zu"; null if prozent is null */
	public static Color getColor(Color zu, Color von, Double prozent, Color nullColor) {
		if (prozent == null) {
			return nullColor;
		}
		double f = Math.max(0, Math.min(100, prozent)) / 100.0;
		return new Color(mix(von.getRed(), zu.getRed(), f), mix(von.getGreen(), zu.getGreen(), f), mix(von.getBlue(), zu.getBlue(), f));
	}

	/** the colour half way between both */
	public static Color mixingColor(Color a, Color b) {
		return new Color((a.getRed() + b.getRed()) / 2, (a.getGreen() + b.getGreen()) / 2, (a.getBlue() + b.getBlue()) / 2);
	}

	private static int mix(int from, int to, double f) {
		return (int) Math.round(from + (to - from) * f);
	}
}
