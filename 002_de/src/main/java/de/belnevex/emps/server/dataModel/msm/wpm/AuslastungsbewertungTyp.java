/*
 * Rates a load against a capacity with one of five constants. Each constant carries a translated
 * name and description, an integer value, a status icon and a background color.
 * getAuslastungsbewertung picks the rating from two long figures; the other methods only return
 * the constant data.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.ui.EnumNameBeschreibungGetterInterface;
import de.belnevex.base.util.StringUtils;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;

import javax.swing.Icon;

public enum AuslastungsbewertungTyp implements EnumNameBeschreibungGetterInterface {

	UNBEWERTET(
	// Name
			StringUtils.translate("Unbewertet"),
			// Beschreibung
			StringUtils.translate("Verfügbarkeit unbekannt"),
			// value
			-2,
			// icon
			null,
			// color
			Color.WHITE
			),

	OK(
	// Name
			StringUtils.translate("OK"),
			// Beschreibung
			StringUtils.translate("Auslastung unter 90%"),
			// value
			1,
			// icon
			(Icon) MeisGraphic.getIcons().get("icon_status_green"),
			// color
			new Color(137, 255, 137).brighter()
			),

	WARNUNG(
	// Name
			StringUtils.translate("Warnung"),
			// Beschreibung
			StringUtils.translate("Auslastung  zwischen 90% und 100%"),
			// value
			0,
			// icon
			(Icon) MeisGraphic.getIcons().get("icon_status_yellow"),
			// color
			new Color(255, 255, 137)
			),

	UEBERLASTET(
	// Name
			StringUtils.translate("Überlastet"),
			// Beschreibung
			StringUtils.translate("Auslastung über 100%"),
			// value
			-1,
			// icon
			(Icon) MeisGraphic.getIcons().get("icon_status_red"),
			// color
			new Color(240, 170, 170)
			),

	HOFFNUNGSLOS_UEBERLASTETET(
	// Name
			StringUtils.translate("Hoffnungslos Überlastet"),
			// Beschreibung
			StringUtils.translate("Auslastung über 150%"),
			// value
			-3,
			// icon
			(Icon) MeisGraphic.getIcons().get("icon_status_gray"),
			// color
			Color.DARK_GRAY
			);

	private String name;
	/**
	 * The values do not follow declaration order: they run from -3 (HOFFNUNGSLOS_UEBERLASTETET)
	 * through -2, -1 and 0 up to 1 (OK).
	 */
	private int value;
	private Icon icon;
	private String beschreibung;
	private Color color;

	AuslastungsbewertungTyp(String name, String beschreibung, int value, Icon icon, Color color) {
		this.name = name;
		this.beschreibung = beschreibung;
		this.value = value;
		this.icon = icon;
		this.color = color;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isTranslateName() {
		return true;
	}

	@Override
	public String getBeschreibung() {
		return beschreibung;
	}

	@Override
	public boolean isTranslateBeschreibung() {
		return true;
	}

	public int getValue() {
		return value;
	}

	public Icon getIcon() {
		return icon;
	}

	public Color getColor() {
		return color;
	}

	public static AuslastungsbewertungTyp getAuslastungsbewertung(long auslastung, long kapazitaet) {

		// Branches are checked top-down and the first match wins. With capacity 100, a load of 150
		// or more gives HOFFNUNGSLOS_UEBERLASTETET (100 + 100/2 by integer division, so capacity 3
		// has threshold 4). A load of 101 gives UEBERLASTET. Loads 91 to 100 give WARNUNG, because
		// 100 - 10.0 is compared as a double. A load of 90 or less gives OK. Zero capacity skips
		// this branch.
		if (kapazitaet != 0L && auslastung >= kapazitaet + (kapazitaet / 2)) {
			return HOFFNUNGSLOS_UEBERLASTETET;
		}
		else if (auslastung > kapazitaet) {
			return UEBERLASTET;
		}
		else if (auslastung > kapazitaet - kapazitaet * 0.1) {
			return WARNUNG;
		}
		else if (auslastung < kapazitaet) {
			return OK;
		}
		else {
			// Reached only for load 0 at capacity 0. At zero capacity a positive load falls to
			// UEBERLASTET and a negative one to OK; at a negative capacity an equal load already
			// matches the first branch.
			return UNBEWERTET;
		}
	}
}
