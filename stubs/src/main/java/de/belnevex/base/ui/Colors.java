// Replacement for the maker's UI library class de.belnevex.base.ui.Colors (not available): the colour scheme of the client, each colour settable by name in a colour file.
package de.belnevex.base.ui;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Colors {
	public static final Color YELLOW = new Color(0xFFD966);
	public static final Color GREEN = new Color(0xA9D08E);
	public static final Color RED = new Color(0xFF7C80);
	public static final Color SAMSTAG = new Color(0xE6E6E6);
	public static final Color SONNTAG_FEIERTAG = new Color(0xFFC8C8);
	public static final Color ABWESEND_DEFAULT = new Color(0xFFC8C8);
	public static final Color COLOR_SOLLZEIT_VORHANDEN = new Color(0xDCF0DC);
	public static final Color FREMDLEISTUNG_FOREGROUND = new Color(0x0070C0);
	public static final Color FREMDLEISTUNG_FOREGROUND_SCHWACH = new Color(0x9BC2E6);
	public static final Color VERLEIH_FOREGROUND = new Color(0x7030A0);
	public static final Color BACKGROUND_EDITABLE = new Color(0xFFFFE1);
	/** Background of every second table row. */
	public static final Color zebraBackground = new Color(0xF2F2F2);

	private static final Color[] FARBPALETTE = { Color.WHITE, Color.LIGHT_GRAY, Color.GRAY, Color.DARK_GRAY, Color.BLACK, Color.RED,
			Color.PINK, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.CYAN, Color.BLUE };

	private static final Map<String, Color> DEFAULTS = new HashMap<>();
	static {
		DEFAULTS.put("Anfangsplan", new Color(0xB4C7E7));
		DEFAULTS.put("Blue", new Color(0x0000FF));
		DEFAULTS.put("Brueckentag", new Color(0xE6D2F0));
		DEFAULTS.put("Buchungszeitraum", new Color(0xC8E6C8));
		DEFAULTS.put("CAbwesend", new Color(0xFFC8C8));
		DEFAULTS.put("CAusfuehrecht", new Color(0xFFE699));
		DEFAULTS.put("CDienstreise", new Color(0xC8DCFF));
		DEFAULTS.put("CKapaSollAdaptiv", new Color(0x9BC2E6));
		DEFAULTS.put("CKeinPLan", new Color(0xF0F0F0));
		DEFAULTS.put("CKeinRecht", new Color(0xFF9999));
		DEFAULTS.put("CLeserecht", new Color(0xFFFF99));
		DEFAULTS.put("CMeldeArchivFarbe", new Color(0xD9D9D9));
		DEFAULTS.put("CMeldeOperativFarbe", new Color(0xC6EFCE));
		DEFAULTS.put("CNacharbeit", new Color(0xFFD966));
		DEFAULTS.put("CNichtBuchbar", new Color(0xBFBFBF));
		DEFAULTS.put("CNichtverbuchtAZ", new Color(0xF4B183));
		DEFAULTS.put("COberflaechenelementGesperrt", new Color(0xA6A6A6));
		DEFAULTS.put("CPSElement1", new Color(0xDDEBF7));
		DEFAULTS.put("CPSElement2", new Color(0xBDD7EE));
		DEFAULTS.put("CPSElement3", new Color(0x9BC2E6));
		DEFAULTS.put("CPlanung", new Color(0xA9D08E));
		DEFAULTS.put("CSchreibrecht", new Color(0x99FF99));
		DEFAULTS.put("CSoll", new Color(0x8EA9DB));
		DEFAULTS.put("CSollAP", new Color(0xB4C6E7));
		DEFAULTS.put("CTKP", new Color(0xF8CBAD));
		DEFAULTS.put("CTKPZukunft", new Color(0xFCE4D6));
		DEFAULTS.put("CTKPZukunftQualifikation", new Color(0xFFF2CC));
		DEFAULTS.put("CTKPZukunftTeam", new Color(0xE2EFDA));
		DEFAULTS.put("CUrlaubVerteilt", new Color(0xC9C9FF));
		DEFAULTS.put("CWeiss", new Color(0xFFFFFF));
		DEFAULTS.put("Feiertag", new Color(0xFFB4B4));
		DEFAULTS.put("Ferien", new Color(0xFFF0B4));
		DEFAULTS.put("Gleitzeit", new Color(0xDCF0DC));
		DEFAULTS.put("GleitzeitAbgelehnt", new Color(0xFF8080));
		DEFAULTS.put("GleitzeitBeantragt", new Color(0xFFFF80));
		DEFAULTS.put("GleitzeitGenehmigt", new Color(0x80FF80));
		DEFAULTS.put("Green", new Color(0x00B050));
		DEFAULTS.put("IsUserEditable", new Color(0xFFFFFF));
		DEFAULTS.put("Kernzeit", new Color(0xA0D2A0));
		DEFAULTS.put("LeihArbeitspaket", new Color(0xD9E1F2));
		DEFAULTS.put("Pause1", new Color(0xFFE0B0));
		DEFAULTS.put("Pause2", new Color(0xFFD090));
		DEFAULTS.put("Pause3", new Color(0xFFC070));
		DEFAULTS.put("PersonNichtImTeam", new Color(0x808080));
		DEFAULTS.put("Red", new Color(0xFF0000));
		DEFAULTS.put("RkKostenIstkostenAusStundenbuchungen", new Color(0xF8CBAD));
		DEFAULTS.put("RkKostenIstkostenEigeneDL", new Color(0xF4B183));
		DEFAULTS.put("RkKostenIstkostenRest", new Color(0xFCE4D6));
		DEFAULTS.put("RkKostenIstkostenSumme", new Color(0xC65911));
		DEFAULTS.put("RkKostenIststunden", new Color(0xFFE699));
		DEFAULTS.put("RkKostenIststundenAusStundenbuchungen", new Color(0xFFF2CC));
		DEFAULTS.put("RkKostenPlankostenAnpassungEigeneDL", new Color(0x9BC2E6));
		DEFAULTS.put("RkKostenPlankostenAnpassungRest", new Color(0xDDEBF7));
		DEFAULTS.put("RkKostenPlankostenAnpassungSumme", new Color(0x2F75B5));
		DEFAULTS.put("RkKostenPlankostenVerteiltEigeneDL", new Color(0xBDD7EE));
		DEFAULTS.put("RkKostenPlanstundenAnpassung", new Color(0xA9D08E));
		DEFAULTS.put("RkKostenPlanstundenVerteilt", new Color(0xC6E0B4));
		DEFAULTS.put("Ruht", new Color(0xD0D0D0));
		DEFAULTS.put("SelectedBackground", new Color(0x3875D7));
		DEFAULTS.put("SelectedBorder", new Color(0x1F4E79));
		DEFAULTS.put("SelectedForeground", new Color(0xFFFFFF));
		DEFAULTS.put("Taetigkeiten", new Color(0xE2EFDA));
		DEFAULTS.put("TextWarning", new Color(0xFFF2CC));
		DEFAULTS.put("TextWarningText", new Color(0xC00000));
		DEFAULTS.put("UnSelectedBackground", new Color(0xFFFFFF));
		DEFAULTS.put("UnSelectedForeground", new Color(0x000000));
		DEFAULTS.put("UrlaubAbgelehnt", new Color(0xFF6464));
		DEFAULTS.put("UrlaubBeantragt", new Color(0xFFFF64));
		DEFAULTS.put("UrlaubGenehmigt", new Color(0x64C864));
		DEFAULTS.put("UrlaubGeplant", new Color(0xC8C8FF));
		DEFAULTS.put("UrlaubStorniert", new Color(0xB4B4B4));
		DEFAULTS.put("UrlaubzurKenntis", new Color(0x96C8FF));
		DEFAULTS.put("VirtuellesAP", new Color(0xE0E0FF));
		DEFAULTS.put("WochenendTag1", new Color(0xE6E6E6));
		DEFAULTS.put("WochenendTag2", new Color(0xD2D2D2));
		DEFAULTS.put("Yellow", new Color(0xFFFF00));
	}

	private final Map<String, Color> colors = new HashMap<>(DEFAULTS);

	protected Colors() {
	}

	/**
	 * The colour scheme; a colour file (properties: name=#RRGGBB, names as the getters without "get")
	 * overrides single colours.
	 */
	public static Colors createColor(File file) {
		Colors ret = new Colors();
		if (file != null && file.isFile()) {
			Properties props = new Properties();
			try (InputStream in = new FileInputStream(file)) {
				props.load(in);
			} catch (IOException e) {
				throw new IllegalArgumentException(file.toString(), e);
			}
			for (String name : props.stringPropertyNames()) {
				Color c = makeColorFromString(props.getProperty(name));
				if (c != null) {
					ret.colors.put(name, c);
				}
			}
		}
		return ret;
	}

	/** "#RRGGBB" of a colour, null for null. */
	public static String makeStringFromColor(Color color) {
		return color == null ? null : String.format("#%06X", color.getRGB() & 0xFFFFFF);
	}

	/** "#rrggbb" of a colour, for HTML. */
	public static String makeHexString(Color color) {
		return color == null ? null : String.format("#%06x", color.getRGB() & 0xFFFFFF);
	}

	/** The colour of "#RRGGBB", "RRGGBB" or "r,g,b"; null for null or empty text. */
	public static Color makeColorFromString(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		String s = text.trim();
		if (s.contains(",")) {
			String[] p = s.split(",");
			return new Color(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
		}
		if (s.startsWith("#")) {
			s = s.substring(1);
		}
		return new Color(Integer.parseInt(s, 16));
	}

	/** The colour of that name (as the getters without "get", or a colour string); null if unknown. */
	public Color getFarbByName(String name) {
		if (name == null) {
			return null;
		}
		Color c = colors.get(name);
		if (c == null && !name.isEmpty()) {
			c = colors.get(Character.toUpperCase(name.charAt(0)) + name.substring(1));
		}
		if (c == null) {
			try {
				c = makeColorFromString(name);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return c;
	}

	public Color[] getFarbpalette() {
		return FARBPALETTE.clone();
	}

	public Color getAnfangsplan() {
		return colors.get("Anfangsplan");
	}

	public Color getBlue() {
		return colors.get("Blue");
	}

	public Color getBrueckentag() {
		return colors.get("Brueckentag");
	}

	public Color getBuchungszeitraum() {
		return colors.get("Buchungszeitraum");
	}

	public Color getCAbwesend() {
		return colors.get("CAbwesend");
	}

	public Color getCAusfuehrecht() {
		return colors.get("CAusfuehrecht");
	}

	public Color getCDienstreise() {
		return colors.get("CDienstreise");
	}

	public Color getCKapaSollAdaptiv() {
		return colors.get("CKapaSollAdaptiv");
	}

	public Color getCKeinPLan() {
		return colors.get("CKeinPLan");
	}

	public Color getCKeinRecht() {
		return colors.get("CKeinRecht");
	}

	public Color getCLeserecht() {
		return colors.get("CLeserecht");
	}

	public Color getCMeldeArchivFarbe() {
		return colors.get("CMeldeArchivFarbe");
	}

	public Color getCMeldeOperativFarbe() {
		return colors.get("CMeldeOperativFarbe");
	}

	public Color getCNacharbeit() {
		return colors.get("CNacharbeit");
	}

	public Color getCNichtBuchbar() {
		return colors.get("CNichtBuchbar");
	}

	public Color getCNichtverbuchtAZ() {
		return colors.get("CNichtverbuchtAZ");
	}

	public Color getCOberflaechenelementGesperrt() {
		return colors.get("COberflaechenelementGesperrt");
	}

	public Color getCPSElement1() {
		return colors.get("CPSElement1");
	}

	public Color getCPSElement2() {
		return colors.get("CPSElement2");
	}

	public Color getCPSElement3() {
		return colors.get("CPSElement3");
	}

	public Color getCPlanung() {
		return colors.get("CPlanung");
	}

	public Color getCSchreibrecht() {
		return colors.get("CSchreibrecht");
	}

	public Color getCSoll() {
		return colors.get("CSoll");
	}

	public Color getCSollAP() {
		return colors.get("CSollAP");
	}

	public Color getCTKP() {
		return colors.get("CTKP");
	}

	public Color getCTKPZukunft() {
		return colors.get("CTKPZukunft");
	}

	public Color getCTKPZukunftQualifikation() {
		return colors.get("CTKPZukunftQualifikation");
	}

	public Color getCTKPZukunftTeam() {
		return colors.get("CTKPZukunftTeam");
	}

	public Color getCUrlaubVerteilt() {
		return colors.get("CUrlaubVerteilt");
	}

	public Color getCWeiss() {
		return colors.get("CWeiss");
	}

	public Color getFeiertag() {
		return colors.get("Feiertag");
	}

	public Color getFerien() {
		return colors.get("Ferien");
	}

	public Color getGleitzeit() {
		return colors.get("Gleitzeit");
	}

	public Color getGleitzeitAbgelehnt() {
		return colors.get("GleitzeitAbgelehnt");
	}

	public Color getGleitzeitBeantragt() {
		return colors.get("GleitzeitBeantragt");
	}

	public Color getGleitzeitGenehmigt() {
		return colors.get("GleitzeitGenehmigt");
	}

	public Color getGreen() {
		return colors.get("Green");
	}

	public Color getIsUserEditable() {
		return colors.get("IsUserEditable");
	}

	public Color getKernzeit() {
		return colors.get("Kernzeit");
	}

	public Color getLeihArbeitspaket() {
		return colors.get("LeihArbeitspaket");
	}

	public Color getPause1() {
		return colors.get("Pause1");
	}

	public Color getPause2() {
		return colors.get("Pause2");
	}

	public Color getPause3() {
		return colors.get("Pause3");
	}

	public Color getPersonNichtImTeam() {
		return colors.get("PersonNichtImTeam");
	}

	public Color getRed() {
		return colors.get("Red");
	}

	public Color getRkKostenIstkostenAusStundenbuchungen() {
		return colors.get("RkKostenIstkostenAusStundenbuchungen");
	}

	public Color getRkKostenIstkostenEigeneDL() {
		return colors.get("RkKostenIstkostenEigeneDL");
	}

	public Color getRkKostenIstkostenRest() {
		return colors.get("RkKostenIstkostenRest");
	}

	public Color getRkKostenIstkostenSumme() {
		return colors.get("RkKostenIstkostenSumme");
	}

	public Color getRkKostenIststunden() {
		return colors.get("RkKostenIststunden");
	}

	public Color getRkKostenIststundenAusStundenbuchungen() {
		return colors.get("RkKostenIststundenAusStundenbuchungen");
	}

	public Color getRkKostenPlankostenAnpassungEigeneDL() {
		return colors.get("RkKostenPlankostenAnpassungEigeneDL");
	}

	public Color getRkKostenPlankostenAnpassungRest() {
		return colors.get("RkKostenPlankostenAnpassungRest");
	}

	public Color getRkKostenPlankostenAnpassungSumme() {
		return colors.get("RkKostenPlankostenAnpassungSumme");
	}

	public Color getRkKostenPlankostenVerteiltEigeneDL() {
		return colors.get("RkKostenPlankostenVerteiltEigeneDL");
	}

	public Color getRkKostenPlanstundenAnpassung() {
		return colors.get("RkKostenPlanstundenAnpassung");
	}

	public Color getRkKostenPlanstundenVerteilt() {
		return colors.get("RkKostenPlanstundenVerteilt");
	}

	public Color getRuht() {
		return colors.get("Ruht");
	}

	public Color getSelectedBackground() {
		return colors.get("SelectedBackground");
	}

	public Color getSelectedBorder() {
		return colors.get("SelectedBorder");
	}

	public Color getSelectedForeground() {
		return colors.get("SelectedForeground");
	}

	public Color getTaetigkeiten() {
		return colors.get("Taetigkeiten");
	}

	public Color getTextWarning() {
		return colors.get("TextWarning");
	}

	public Color getTextWarningText() {
		return colors.get("TextWarningText");
	}

	public Color getUnSelectedBackground() {
		return colors.get("UnSelectedBackground");
	}

	public Color getUnSelectedForeground() {
		return colors.get("UnSelectedForeground");
	}

	public Color getUrlaubAbgelehnt() {
		return colors.get("UrlaubAbgelehnt");
	}

	public Color getUrlaubBeantragt() {
		return colors.get("UrlaubBeantragt");
	}

	public Color getUrlaubGenehmigt() {
		return colors.get("UrlaubGenehmigt");
	}

	public Color getUrlaubGeplant() {
		return colors.get("UrlaubGeplant");
	}

	public Color getUrlaubStorniert() {
		return colors.get("UrlaubStorniert");
	}

	public Color getUrlaubzurKenntis() {
		return colors.get("UrlaubzurKenntis");
	}

	public Color getVirtuellesAP() {
		return colors.get("VirtuellesAP");
	}

	public Color getWochenendTag1() {
		return colors.get("WochenendTag1");
	}

	public Color getWochenendTag2() {
		return colors.get("WochenendTag2");
	}

	public Color getYellow() {
		return colors.get("Yellow");
	}
}
