// Replacement for the maker's library class de.belnevex.adm_base.ColorWrapper (not available): a colour as red, green and blue, read from its stored text ("#rrggbb", or "r,g,b").
package de.belnevex.adm_base;

import java.io.Serializable;

public class ColorWrapper implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int red;
	private final int green;
	private final int blue;

	public ColorWrapper(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/** The colour of a stored text, or null if the text is empty or not a colour. */
	public static ColorWrapper makeColorFromString(String text) {
		if (text == null || text.isBlank()) {
			return null;
		}
		String s = text.trim();
		try {
			if (s.startsWith("#")) {
				int rgb = Integer.parseInt(s.substring(1), 16);
				return new ColorWrapper((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
			}
			String[] parts = s.split("[,;\\s]+");
			if (parts.length >= 3) {
				return new ColorWrapper(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			}
			int rgb = Integer.parseInt(s);
			return new ColorWrapper((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}
}
