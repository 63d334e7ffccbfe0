/*
 * Zoom levels for the calendar ruler, declared from finest to coarsest. PanelKalender steps
 * between neighbours by ordinal, so reordering the constants changes which level a raster-width
 * change jumps to. Each level carries a slot duration, a translatable label and a short text. For
 * each of the three ruler rows it also carries a unit, which picks the button generator, and a
 * format, which renders each button caption. The duration also sets the panel width per raster
 * cell and the rounding step in runden.
 */
package de.belnevex.emps.pep.kalender;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public enum Zoomstufe {
	/**
	 * The third row produces 15-minute slots captioned with the locale's short time. The top row
	 * shows weeks and the middle row shows days.
	 */
	MINUTEN_15(new Duration(15L, 60000L),
			new TranslatableString("15 Minuten"), "15min",
			Einheit.KW, new DateFormatKwJahr(),
			Einheit.TAGE, new SimpleDateFormat("dd. MMMM"),
			Einheit.MINUTEN, DateFormat.getTimeInstance(DateFormat.SHORT)),
	MINUTEN_30(new Duration(30L, 60000L),
			new TranslatableString("30 Minuten"), "30min",
			Einheit.KW , new DateFormatKwJahr(),
			Einheit.TAGE, new SimpleDateFormat("dd. MMMM"),
			Einheit.MINUTEN, DateFormat.getTimeInstance(DateFormat.SHORT)),
	STUNDEN_1(new Duration(1L, 3600000L),
			new TranslatableString("1 Stunde"), "1h",
			Einheit.KW, new DateFormatKwJahr(),
			Einheit.TAGE, new SimpleDateFormat("dd. MMMM"),
			Einheit.STUNDEN, new SimpleDateFormat("HH")),
	STUNDEN_2(new Duration(2L, 3600000L),
			new TranslatableString("2 Stunden"), "2h",
			Einheit.KW , new DateFormatKwJahr(),
			Einheit.TAGE, new SimpleDateFormat("dd. MMMM"),
			Einheit.STUNDEN, new SimpleDateFormat("HH")),
	STUNDEN_3(new Duration(3L, 3600000L),
			new TranslatableString("3 Stunden"), "3h",
			Einheit.KW , new DateFormatKwJahr(),
			Einheit.TAGE, new SimpleDateFormat("dd. MMMM"),
			Einheit.STUNDEN, new SimpleDateFormat("HH")),
	STUNDEN_4(new Duration(4L, 3600000L),
			new TranslatableString("4 Stunden"), "4h",
			Einheit.KW , new DateFormatKwJahr(),
			Einheit.TAGE, new SimpleDateFormat("dd. MMMM"),
			Einheit.STUNDEN, new SimpleDateFormat("HH")),
	STUNDEN_6(new Duration(6L, 3600000L),
			new TranslatableString("6 Stunden"), "6h",
			Einheit.KW , new DateFormatKwJahr(),
			Einheit.TAGE, new SimpleDateFormat("dd. MMMM"),
			Einheit.STUNDEN, new SimpleDateFormat("HH")),
	/**
	 * From here on the day row uses abbreviated month names, which keeps narrower cells readable.
	 */
	STUNDEN_8(new Duration(8L, 3600000L),
			new TranslatableString("8 Stunden"), "8h",
			Einheit.KW , new DateFormatKwJahr(),
			Einheit.TAGE, new SimpleDateFormat("dd. MMM"),
			Einheit.STUNDEN, new SimpleDateFormat("HH")),
	STUNDEN_12(new Duration(12L, 3600000L),
			new TranslatableString("12 Stunden"),"12h",
			Einheit.KW , new DateFormatKwJahr(),
			Einheit.TAGE, new SimpleDateFormat("dd. MMM"),
			Einheit.STUNDEN, new SimpleDateFormat("HH")),
	/**
	 * At day zoom the rows become month, week and day, and the day caption shows only the day
	 * number.
	 */
	TAGE(new Duration(1L, 86400000L),
			new TranslatableString("1 Tag"), "1d",
			Einheit.MONAT, new SimpleDateFormat("MMMM yyyy"),
			Einheit.KW, new DateFormatKw(),
			Einheit.TAGE, new SimpleDateFormat("dd.")),
	/**
	 * The coarsest level has rows for quarter, month and week. Its third row uses week units, so
	 * each raster cell spans seven days.
	 */
	WOCHE(new Duration(1L, 604800000L),
			new TranslatableString("1 Woche"), "7d",
			Einheit.QUARTAL, new DateFormatQuartalJahr(),
			Einheit.MONAT, new SimpleDateFormat("MMMM"),
			Einheit.KW,	new DateFormatKw());
	
	
	/**
	 * The package-private duration is read directly by PanelKalender for sizing, slot stepping and
	 * rounding.
	 */
	final Duration duration;
	private final TranslatableString bezeichung;
	
	
	/**
	 * These units select the generator in PanelKalender.update for rows 1 to 3 in turn.
	 */
	final Einheit einheitZeile1;
	final Einheit einheitZeile2;
	final Einheit einheitZeile3;
	
	/**
	 * These format instances live in the enum constants and are shared by every panel that uses
	 * the level.
	 */
	final DateFormat dateFormatZeile1;
	final DateFormat dateFormatZeile2;
	final DateFormat dateFormatZeile3;
	private final String kurztext;
	
	Zoomstufe(Duration duration,
			TranslatableString bezeichung,
			String kurztext,
			Einheit einheitZeile1,
			DateFormat dateFormatZeile1,
			Einheit einheitZeile2,
			DateFormat dateFormatZeile2,
			Einheit einheitZeile3,
			DateFormat dateFormatZeile3) {
		this.duration = duration;
		this.bezeichung = bezeichung;
		this.kurztext = kurztext;
		
		this.einheitZeile1 = einheitZeile1;
		this.dateFormatZeile1 = dateFormatZeile1;
		this.einheitZeile2 = einheitZeile2;
		this.dateFormatZeile2 = dateFormatZeile2;
		this.einheitZeile3 = einheitZeile3;
		this.dateFormatZeile3 = dateFormatZeile3;
	}
	
	public TranslatableString getBezeichung() {
		return bezeichung;
	}
	
	public String getKurztext() {
		return kurztext;
	}
}
