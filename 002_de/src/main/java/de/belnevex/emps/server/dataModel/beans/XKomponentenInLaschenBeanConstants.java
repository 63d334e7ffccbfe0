package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Datei enthält die Deklaration der Konstanten für die {@link PersistentAdmileoObject Daten-Objekte} der Tabelle <code>XKomponentenInLaschen</code>.
 */
public interface XKomponentenInLaschenBeanConstants { 
	
/** Bezeichnung der Tabelle in der Datenbank */
public static final String TABLE_NAME = "x_komponenten_in_laschen";

/** Konstante für das Feld <code>breite</code> */
public static final String SPALTE_BREITE = "breite";

/** Konstante für das Feld <code>guiPanelId</code> */
public static final String SPALTE_GUI_PANEL_ID = "gui_panel_id";

/** Konstante für das Feld <code>hoehe</code> */
public static final String SPALTE_HOEHE = "hoehe";

/** Konstante für das Feld <code>id</code> */
public static final String SPALTE_ID = "id";

/** Konstante für das Feld <code>kontaktZusatzfelderId</code> */
public static final String SPALTE_KONTAKT_ZUSATZFELDER_ID = "kontakt_zusatzfelder_id";

/** Konstante für das Feld <code>oberflaechenkomponente</code> */
public static final String SPALTE_OBERFLAECHENKOMPONENTE = "oberflaechenkomponente";

/** Konstante für das Feld <code>vordefiniertesFeld</code> */
public static final String SPALTE_VORDEFINIERTES_FELD = "vordefiniertes_feld";

/** Konstante für das Feld <code>xPosition</code> */
public static final String SPALTE_X_POSITION = "x_position";

/** Konstante für das Feld <code>yPosition</code> */
public static final String SPALTE_Y_POSITION = "y_position";

}
