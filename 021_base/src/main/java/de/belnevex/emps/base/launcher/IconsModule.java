/*
 * Creates module icons for the launcher and caches them. Each module abbreviation maps to one of
 * the five colour-type codes from LauncherInterface. makeModulIcon turns that code into a colour
 * and a background image under icons/module, then combines them with the translated abbreviation
 * and a font read from the config folder into a JxModulIcon. getModulIcon keeps the result in a
 * HashMap keyed by the untranslated abbreviation, so later calls reuse the first icon built for
 * that key. getEmptyModulIcon builds a new icon on every call.
 */
package de.belnevex.emps.base.launcher;

import static de.belnevex.emps.base.launcher.LauncherInterface.BLAU;
import static de.belnevex.emps.base.launcher.LauncherInterface.GELB;
import static de.belnevex.emps.base.launcher.LauncherInterface.GRAU;
import static de.belnevex.emps.base.launcher.LauncherInterface.GRUEN;
import static de.belnevex.emps.base.launcher.LauncherInterface.ROT;

import de.belnevex.base.ui.JxModulIcon;

import java.awt.Color;
import java.awt.Font;
import java.io.FileInputStream;
import java.net.URL;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse zur Erzeugung von Modulicons
 */
public class IconsModule {

	private static final Logger log = LoggerFactory.getLogger(IconsModule.class);

	/**
	 * Cache keyed by the untranslated abbreviation; the colour type is not part of the key.
	 */
	private final HashMap<String, JxModulIcon> hashMap = new HashMap<String, JxModulIcon>();
	/**
	 * Fallback font, used when ARCHIMED.TTF cannot be read.
	 */
	private Font font = new Font("Serif", Font.BOLD, 16);
	private final ModulTranslator modulTranslator;
	private final String configOrdnerPfad;

	/**
	 * Erzeugt ein IconsModule
	 * @param modulTranslator
	 * @param configOrdnerPfad
	 */
	public IconsModule(final ModulTranslator modulTranslator, final String configOrdnerPfad) {
		this.modulTranslator = modulTranslator;
		this.configOrdnerPfad = configOrdnerPfad;

		try {

			// Reads the TrueType font from the configured folder and sizes it to 22 points. Any
			// exception at all restores the bold Serif 16 fallback.
			font = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(this.configOrdnerPfad + "/ARCHIMED.TTF"));
			font = font.deriveFont(22.0f);
		}
		catch (Exception e) {
			font = new Font("Serif", Font.BOLD, 16);
		}

	}

	/**
	 * Liefert ein ModulIcon.
	 * @param modulKuerzel
	 * @param farbtyp
	 * @return
	 */
	public JxModulIcon getModulIcon(final int farbtyp, final String modulKuerzel) {
		JxModulIcon imageIcon = null;
		// A cached icon is returned whatever farbtyp is passed: after getModulIcon(BLAU, "PLM"),
		// getModulIcon(ROT, "PLM") still returns the blue icon. If building fails, null is stored,
		// and the next call tries to build again.
		if (hashMap.get(modulKuerzel) != null) {
			return hashMap.get(modulKuerzel);
		}
		imageIcon = makeModulIcon(farbtyp, modulKuerzel, true);
		hashMap.put(modulKuerzel, imageIcon);
		return imageIcon;
	}

	public JxModulIcon getEmptyModulIcon(final int farbtyp) {
		// Passes an empty token with translation off, so the translator is never consulted. The
		// result is not cached.
		return makeModulIcon(farbtyp, "", false);
	}

	/**
	 * Liefert das ModulIcon des Moduls
	 * @param modul
	 * @return
	 */
	public JxModulIcon getModulIcon(final String modul) {

		if (hashMap.get(modul) != null) {
			return hashMap.get(modul);
		}
		// A non-null name gets its colour from getFarbtypDesModuls and is cached under that same
		// name. A null name gets a grey icon with empty text, cached under "".
		if (modul != null) {
			int farbe = getFarbtypDesModuls(modul);
			return getModulIcon(farbe, modul);
		}

		return getModulIcon(GRAU, "");
	}

	/**
	 * The equals chain stops at the first match. Null and any unlisted abbreviation stay GRAU, so
	 * an unknown module gets the grey icon.
	 */
	public int getFarbtypDesModuls(String modul) {
		int farbtyp = GRAU;
		if (modul == null) {
			return farbtyp;
		}
		// TODO hier die modulkürzel und ihre farben festlegen
		if (modul.equals("PLM")) {
			farbtyp = BLAU;
		}
		else if (modul.equals("ANM")) {
			farbtyp = BLAU;
		}
		else if (modul.equals("ASM")) {
			farbtyp = BLAU;
		}
		else if (modul.equals("FKM")) {
			farbtyp = BLAU;
		}
		else if (modul.equals("PDM")) {
			farbtyp = BLAU;
		}

		else if (modul.equals("POM")) {
			farbtyp = GRUEN;
		}
		else if (modul.equals("ADM")) {
			farbtyp = GRUEN;
		}
		else if (modul.equals("BWM")) {
			farbtyp = GRUEN;
		}
		else if (modul.equals("FLM")) {
			farbtyp = GRUEN;
		}
		else if (modul.equals("JBP")) {
			farbtyp = GRUEN;
		}
		else if (modul.equals("MSM")) {
			farbtyp = GRUEN;
		}
		else if (modul.equals("OGM")) {
			farbtyp = GRUEN;
		}
		else if (modul.equals("PEP")) {
			farbtyp = GRUEN;
		}
		else if (modul.equals("PMM")) {
			farbtyp = GRUEN;
		}
		else if (modul.equals("PQM")) {
			farbtyp = GRUEN;
		}
		else if (modul.equals("PSM")) {
			farbtyp = GRUEN;
		}
		else if (modul.equals("REM")) {
			farbtyp = GRUEN;
		}
		else if (modul.equals("RSM")) {
			farbtyp = GRUEN;
		}
		else if (modul.equals("WPM")) {
			farbtyp = GRUEN;
		}
		else if (modul.equals("ZEM")) {
			farbtyp = GRUEN;
		}

		else if (modul.equals("FKM")) {
			farbtyp = GELB;
		}
		else if (modul.equals("DKM")) {
			farbtyp = GELB;
		}
		else if (modul.equals("KLM")) {
			farbtyp = GELB;
		}
		else if (modul.equals("ATM")) {
			farbtyp = GELB;
		}
		else if (modul.equals("GSM")) {
			farbtyp = GELB;
		}
		else if (modul.equals("KTM")) {
			farbtyp = GELB;
		}

		else if (modul.equals("PJM")) {
			farbtyp = ROT;
		}
		else if (modul.equals("AAM")) {
			farbtyp = ROT;
		}
		else if (modul.equals("APM")) {
			farbtyp = ROT;
		}
		else if (modul.equals("KAP")) {
			farbtyp = ROT;
		}
		else if (modul.equals("OMM")) {
			farbtyp = ROT;
		}
		else if (modul.equals("MDM_PJM")) {
			farbtyp = ROT;
			modul = "OMM";
		}
		else if (modul.equals("PFM")) {
			farbtyp = ROT;
		}
		else if (modul.equals("PJC")) {
			farbtyp = ROT;
		}
		else if (modul.equals("PPM")) {
			farbtyp = ROT;
		}
		else if (modul.equals("MPC")) {
			farbtyp = ROT;
		}
		else if (modul.equals("MPM")) {
			farbtyp = ROT;
		}
		else if (modul.equals("PJP")) {
			farbtyp = ROT;
		}
		else if (modul.equals("RCM")) {
			farbtyp = ROT;
		}
		// Platzhalter-Module sind grau

		return farbtyp;
	}

	public Color getColorOfFarbtyp(final int farbtyp) {
		Color color = null;

		// Converts a colour-type code into the colour given to JxModulIcon. An unknown code gets
		// the same dark grey as GRAU.
		switch (farbtyp) {// hier wird die gesamte Iconfarbe bestimmt
		case GRUEN:
			color = new Color(31, 71, 25);
			break;
		case ROT:
			color = new Color(81, 27, 43);
			break;
		case GRAU:
			color = new Color(23, 23, 23);
			break;
		case BLAU:
			color = new Color(34, 64, 101);
			break;
		case GELB:
			color = new Color(219, 219, 77);
			break;
		default:
			color = new Color(23, 23, 23);
		}

		return color;
	}

	public JxModulIcon makeModulIcon(final int farbtyp, String modulToken, boolean translate) {
		JxModulIcon imageIcon = null;
		boolean darkerShadow = false;

		try {
			URL url = null;

			Color color = getColorOfFarbtyp(farbtyp);

			// Class.getResource with a relative name resolves against this class's package, so the
			// five PNGs must lie in icons/module beside IconsModule. Only GELB also turns on
			// darkerShadow.
			switch (farbtyp) {
			case GRUEN:
				url = IconsModule.class.getResource("icons/module/gruen.png");
				break;
			case ROT:
				url = IconsModule.class.getResource("icons/module/rot.png");
				break;
			case GRAU:
				url = IconsModule.class.getResource("icons/module/grau.png");
				break;
			case BLAU:
				url = IconsModule.class.getResource("icons/module/blau.png");
				break;
			case GELB:
				url = IconsModule.class.getResource("icons/module/gelb.png");
				darkerShadow = true;
				break;
			default:
				url = IconsModule.class.getResource("icons/module/grau.png");
				break;
			}

			// Translation changes only the text drawn on the icon; getModulIcon still caches under
			// the original abbreviation.
			if (translate) {
				modulToken = modulTranslator.translateModulKuerzel(modulToken);
			}

			imageIcon = new JxModulIcon(font, url, modulToken, color, false, darkerShadow);

		}
		catch (Exception e) {
			log.error("Fehler ... JxModulIcon.getModulIcon(int, String)");
		}

		return imageIcon;
	}
}
