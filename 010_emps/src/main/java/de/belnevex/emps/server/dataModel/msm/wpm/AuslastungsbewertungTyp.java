/*
 * Rates a load against a capacity as one of five constants, each holding a translated name and
 * description, a numeric value, a status icon and a background color. The static
 * getAuslastungsbewertung tests thresholds from the most severe case downward, so the first test
 * that matches decides the rating.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.ui.EnumNameBeschreibungGetterInterface;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.StringUtils;

import java.awt.Color;

import javax.swing.Icon;

public enum AuslastungsbewertungTyp implements EnumNameBeschreibungGetterInterface {
	UNBEWERTET(StringUtils.translate("Unbewertet"), StringUtils.translate("Verfügbarkeit unbekannt"), -2, null, Color.WHITE),
	OK(StringUtils.translate("OK"), StringUtils.translate("Auslastung unter 90%"), 1, (Icon) MeisGraphic.getIcons().get("icon_status_green"), new Color(137, 255, 137).brighter()),
	WARNUNG(StringUtils.translate("Warnung"), StringUtils.translate("Auslastung  zwischen 90% und 100%"), 0, (Icon) MeisGraphic.getIcons().get("icon_status_yellow"), new Color(255, 255, 137)),
	UEBERLASTET(StringUtils.translate("Überlastet"), StringUtils.translate("Auslastung über 100%"), -1, (Icon) MeisGraphic.getIcons().get("icon_status_red"), new Color(240, 170, 170)),
	HOFFNUNGSLOS_UEBERLASTETET(StringUtils.translate("Hoffnungslos Überlastet"), StringUtils.translate("Auslastung über 150%"), -3, (Icon) MeisGraphic.getIcons().get("icon_status_gray"), Color.DARK_GRAY),
	;
	
	private String name;
	private int value;
	/**
	 * Null for UNBEWERTET, so callers must cope with a missing icon.
	 */
	private Icon icon;
	private String beschreibung;
	private Color color;
	
	private AuslastungsbewertungTyp(String name, String beschreibung, int value, Icon icon, Color color) {
		this.name = name;
		this.beschreibung = beschreibung;
		this.value = value;
		this.icon = icon;
		this.color = color;
	}
	
	@Override
	public String getName() {
		return this.name;
	}
	
	@Override
	public boolean isTranslateName() {
		return true;
	}	
	
	@Override
	public String getBeschreibung() {
		return this.beschreibung;
	}
	
	@Override
	public boolean isTranslateBeschreibung() {
		return true;
	}
	
	public int getValue() {
		return this.value;
	}
	
	public Icon getIcon(){
		return this.icon;
	}
	
	public Color getColor() {
		return this.color;
	}

	/**
	 * With kapazitaet 100: a load of 150 or more gives HOFFNUNGSLOS_UEBERLASTETET, 101 to 149
	 * gives UEBERLASTET, 91 to 100 gives WARNUNG (the 90% bound is computed in double as 90.0),
	 * and 90 or less gives OK.
	 */
	public static AuslastungsbewertungTyp getAuslastungsbewertung(long auslastung, long kapazitaet) {
		// kapazitaet/2 is integer division, so for 101 the bound is 151; the zero check stops a
		// zero capacity from rating every non-negative load as hopeless.
		if(kapazitaet != 0 && auslastung >= kapazitaet + kapazitaet/2) {
			return HOFFNUNGSLOS_UEBERLASTETET;
		}
		
		if(auslastung > kapazitaet) {
			return UEBERLASTET;
		}
		
		if(auslastung > kapazitaet - (kapazitaet * 0.1)) {
			return WARNUNG;
		}
		
		if(auslastung < kapazitaet) {
			return OK;
		}
		
		// Reached when the load equals a capacity that passed no earlier test, for example both
		// zero; with capacity zero, any positive load is UEBERLASTET and any negative one is OK.
		return UNBEWERTET;
	}

}
