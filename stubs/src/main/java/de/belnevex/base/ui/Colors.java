// Replacement for the maker's UI library class de.belnevex.base.ui.Colors (not available): the colour scheme of the client, each colour settable by name in a colour file.
package de.belnevex.base.ui;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import de.belnevex.base.util.Farbe;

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

	/** The colours by lower case name. */
	private final Map<String, Color> colors = new HashMap<>();

	{
		DEFAULTS.forEach((name, color) -> colors.put(name.toLowerCase(), color));
	}

	protected Colors() {
	}

	/**
	 * The colour scheme; a colour file (properties: name=#RRGGBB, names as the getters without "get", any case)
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
					ret.colors.put(name.toLowerCase(), c);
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

	/** The colour of "#RRGGBB", "RRGGBB", "r,g,b" or "r g b"; null for null or empty text. */
	public static Color makeColorFromString(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		String s = text.trim();
		if (s.contains(",") || s.contains(" ")) {
			String[] p = s.split("[,\\s]+");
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
		Color c = colors.get(name.toLowerCase());
		if (c == null) {
			try {
				c = makeColorFromString(name);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return c;
	}

	/**
	 * The settable colours of the scheme (name as the getters without "get", its key in a colour file in lower case, as
	 * FBE writes and reads it), with their default and current colour.
	 */
	public List<Farbe> getFarbFunktionen() {
		List<Farbe> ret = new ArrayList<>();
		for (Map.Entry<String, Color> e : new TreeMap<>(DEFAULTS).entrySet()) {
			Farbe farbe = new Farbe(e.getKey().toLowerCase(), e.getKey(), null, 0, e.getValue());
			farbe.setColor(colors.get(e.getKey().toLowerCase()));
			ret.add(farbe);
		}
		return ret;
	}

	public Color[] getFarbpalette() {
		return FARBPALETTE.clone();
	}

	public Color getAnfangsplan() {
		return colors.get("anfangsplan");
	}

	public Color getBlue() {
		return colors.get("blue");
	}

	public Color getBrueckentag() {
		return colors.get("brueckentag");
	}

	public Color getBuchungszeitraum() {
		return colors.get("buchungszeitraum");
	}

	public Color getCAbwesend() {
		return colors.get("cabwesend");
	}

	public Color getCAusfuehrecht() {
		return colors.get("causfuehrecht");
	}

	public Color getCDienstreise() {
		return colors.get("cdienstreise");
	}

	public Color getCKapaSollAdaptiv() {
		return colors.get("ckapasolladaptiv");
	}

	public Color getCKeinPLan() {
		return colors.get("ckeinplan");
	}

	public Color getCKeinRecht() {
		return colors.get("ckeinrecht");
	}

	public Color getCLeserecht() {
		return colors.get("cleserecht");
	}

	public Color getCMeldeArchivFarbe() {
		return colors.get("cmeldearchivfarbe");
	}

	public Color getCMeldeOperativFarbe() {
		return colors.get("cmeldeoperativfarbe");
	}

	public Color getCNacharbeit() {
		return colors.get("cnacharbeit");
	}

	public Color getCNichtBuchbar() {
		return colors.get("cnichtbuchbar");
	}

	public Color getCNichtverbuchtAZ() {
		return colors.get("cnichtverbuchtaz");
	}

	public Color getCOberflaechenelementGesperrt() {
		return colors.get("coberflaechenelementgesperrt");
	}

	public Color getCPSElement1() {
		return colors.get("cpselement1");
	}

	public Color getCPSElement2() {
		return colors.get("cpselement2");
	}

	public Color getCPSElement3() {
		return colors.get("cpselement3");
	}

	public Color getCPlanung() {
		return colors.get("cplanung");
	}

	public Color getCSchreibrecht() {
		return colors.get("cschreibrecht");
	}

	public Color getCSoll() {
		return colors.get("csoll");
	}

	public Color getCSollAP() {
		return colors.get("csollap");
	}

	public Color getCTKP() {
		return colors.get("ctkp");
	}

	public Color getCTKPZukunft() {
		return colors.get("ctkpzukunft");
	}

	public Color getCTKPZukunftQualifikation() {
		return colors.get("ctkpzukunftqualifikation");
	}

	public Color getCTKPZukunftTeam() {
		return colors.get("ctkpzukunftteam");
	}

	public Color getCUrlaubVerteilt() {
		return colors.get("curlaubverteilt");
	}

	public Color getCWeiss() {
		return colors.get("cweiss");
	}

	public Color getFeiertag() {
		return colors.get("feiertag");
	}

	public Color getFerien() {
		return colors.get("ferien");
	}

	public Color getGleitzeit() {
		return colors.get("gleitzeit");
	}

	public Color getGleitzeitAbgelehnt() {
		return colors.get("gleitzeitabgelehnt");
	}

	public Color getGleitzeitBeantragt() {
		return colors.get("gleitzeitbeantragt");
	}

	public Color getGleitzeitGenehmigt() {
		return colors.get("gleitzeitgenehmigt");
	}

	public Color getGreen() {
		return colors.get("green");
	}

	public Color getIsUserEditable() {
		return colors.get("isusereditable");
	}

	public Color getKernzeit() {
		return colors.get("kernzeit");
	}

	public Color getLeihArbeitspaket() {
		return colors.get("leiharbeitspaket");
	}

	public Color getPause1() {
		return colors.get("pause1");
	}

	public Color getPause2() {
		return colors.get("pause2");
	}

	public Color getPause3() {
		return colors.get("pause3");
	}

	public Color getPersonNichtImTeam() {
		return colors.get("personnichtimteam");
	}

	public Color getRed() {
		return colors.get("red");
	}

	public Color getRkKostenIstkostenAusStundenbuchungen() {
		return colors.get("rkkostenistkostenausstundenbuchungen");
	}

	public Color getRkKostenIstkostenEigeneDL() {
		return colors.get("rkkostenistkosteneigenedl");
	}

	public Color getRkKostenIstkostenRest() {
		return colors.get("rkkostenistkostenrest");
	}

	public Color getRkKostenIstkostenSumme() {
		return colors.get("rkkostenistkostensumme");
	}

	public Color getRkKostenIststunden() {
		return colors.get("rkkosteniststunden");
	}

	public Color getRkKostenIststundenAusStundenbuchungen() {
		return colors.get("rkkosteniststundenausstundenbuchungen");
	}

	public Color getRkKostenPlankostenAnpassungEigeneDL() {
		return colors.get("rkkostenplankostenanpassungeigenedl");
	}

	public Color getRkKostenPlankostenAnpassungRest() {
		return colors.get("rkkostenplankostenanpassungrest");
	}

	public Color getRkKostenPlankostenAnpassungSumme() {
		return colors.get("rkkostenplankostenanpassungsumme");
	}

	public Color getRkKostenPlankostenVerteiltEigeneDL() {
		return colors.get("rkkostenplankostenverteilteigenedl");
	}

	public Color getRkKostenPlanstundenAnpassung() {
		return colors.get("rkkostenplanstundenanpassung");
	}

	public Color getRkKostenPlanstundenVerteilt() {
		return colors.get("rkkostenplanstundenverteilt");
	}

	public Color getRuht() {
		return colors.get("ruht");
	}

	public Color getSelectedBackground() {
		return colors.get("selectedbackground");
	}

	public Color getSelectedBorder() {
		return colors.get("selectedborder");
	}

	public Color getSelectedForeground() {
		return colors.get("selectedforeground");
	}

	public Color getTaetigkeiten() {
		return colors.get("taetigkeiten");
	}

	public Color getTextWarning() {
		return colors.get("textwarning");
	}

	public Color getTextWarningText() {
		return colors.get("textwarningtext");
	}

	public Color getUnSelectedBackground() {
		return colors.get("unselectedbackground");
	}

	public Color getUnSelectedForeground() {
		return colors.get("unselectedforeground");
	}

	public Color getUrlaubAbgelehnt() {
		return colors.get("urlaubabgelehnt");
	}

	public Color getUrlaubBeantragt() {
		return colors.get("urlaubbeantragt");
	}

	public Color getUrlaubGenehmigt() {
		return colors.get("urlaubgenehmigt");
	}

	public Color getUrlaubGeplant() {
		return colors.get("urlaubgeplant");
	}

	public Color getUrlaubStorniert() {
		return colors.get("urlaubstorniert");
	}

	public Color getUrlaubzurKenntis() {
		return colors.get("urlaubzurkenntis");
	}

	public Color getVirtuellesAP() {
		return colors.get("virtuellesap");
	}

	public Color getWochenendTag1() {
		return colors.get("wochenendtag1");
	}

	public Color getWochenendTag2() {
		return colors.get("wochenendtag2");
	}

	public Color getYellow() {
		return colors.get("yellow");
	}
}
