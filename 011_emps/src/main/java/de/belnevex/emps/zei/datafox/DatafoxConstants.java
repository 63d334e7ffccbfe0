package de.belnevex.emps.zei.datafox;

/**
 * Holds the list names, list numbers and text encoding used when talking to Datafox access-control
 * terminals. It cannot be instantiated.
 */
public class DatafoxConstants {

	/**
	 * Separates fields inside list data with a NUL character, so field values must not contain NUL
	 * themselves.
	 */
	public static final String ZKS_LIST_DATA_SEPARATOR = "\000";
	public static final String ZKS_READER_LIST_NAME = "ACCESS.Reader";
	public static final String ZKS_IDENTIFICATION_LIST_NAME = "ACCESS.Identification";
	public static final String ZKS_HOLIDAY_LIST_NAME = "ACCESS.Holiday";
	public static final String ZKS_LOCATION_LIST_NAME = "ACCESS.Location";
	public static final String ZKS_TIME_LIST_NAME = "ACCESS.Time";
	public static final String ZKS_EVENT_LIST_NAME = "ACCESS.Event";
	public static final String ZKS_ACTION_LIST_NAME = "ACCESS.Action";

	/**
	 *  MasterIV, Reader / Banked Readers
	 */
	public static final int ZKS_READER_LIST_NO = 0;
	/**
	 *  MasterIV, Identification
	 */
	public static final int ZKS_IDENTIFICATION_LIST_NO = 1;
	/**
	 *  MasterIV, Location (verschiedene Bedingungen)
	 */
	public static final int ZKS_LOCATION_LIST_NO = 2;
	/**
	 *  MasterIV, Time (Zeitliste, enthält Wochenabschnitte)
	 */
	public static final int ZKS_TIME_LIST_NO = 3;
	/**
	 *  MasterIV, Holiday (Feiertagsliste)
	 */
	public static final int ZKS_HOLIDAY_LIST_NO = 4;
	/**
	 *  MasterIV, Events (Zeitliste, enthaelt Zeitzonen und Zeitzonengruppen)
	 */
	public static final int ZKS_EVENTS_LIST_NO = 5;
	/**
	 *  MasterIV, Action (Zeitliste, enthaelt Zutrittsgruppen)
	 */
	public static final int ZKS_ACTION_LIST_NO = 6;
	/**
	 *  MasterIV, Action2 (Zeitliste, enthaelt Schliesssystemgruppen Eintrittsdaten und Bewegungen)
	 */
	public static final int ZKS_ACTION2_LIST_NO = 7;
	/**
	 *  MasterIV, Bearbeitung von ALLEN Listen
	 */
	public static final int ZKS_ALL_LIST_NO = -1;

	/**
	 * Strings exchanged with the terminal are converted with this charset. Characters outside
	 * ISO-8859-1 cannot be represented in it.
	 */
	public static final String DATAFOX_TERMINAL_ENDCODING = "ISO-8859-1";
	
	private DatafoxConstants() {
	}

}
