/*
 * Property keys shared by the settings GUI, which writes them into the job's parameter string, and
 * the start class, which reads them back. Keys and values are plain strings in
 * java.util.Properties format.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur;

/**
 * Schlüssel der Job-Parameter für den Import der Konto-Struktur.
 */
public class ImportSapR3ProjektExternKontoStrukturConstants {
	public static final String IMPORT_PATH = "IMPORT_PATH";
	public static final String IMPORT_FILE = "IMPORT_FILE";
	public static final String FORCE_CREATE_GROUPS = "FORCE_CREATE_GROUPS";
	public static final String LOG_NOT_CONTAINED_ELEMENTS = "LOG_NOT_CONTAINED_ELEMENTS";
	public static final String DELETE_PROJ_KOSTEN_ANSICHT_KONFIG = "DELETE_PROJ_KOSTEN_ANSICHT_KONFIG";
	public static final String ATTRIBUTES = "ATTRIBUTES";
}
