/*
 * Holds the property keys shared by the configuration GUI, which writes the job parameter with
 * them, and the job start, which reads it back. Each key's text equals its constant's name, so
 * changing a value makes previously stored parameters unreadable under that key.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.prepareBestellung;

public class PrepareImportSapR3ProjektExternBestellungConstants {

	public static final String PATH_IMPORT = "PATH_IMPORT";
	public static final String FILE_IMPORT = "FILE_IMPORT";
	
	public static final String PATH_LOG = "PATH_LOG";
	
	public static final String PATH_EXPORT = "PATH_EXPORT";
	public static final String FILE_EXPORT_BESTELLUNG = "FILE_EXPORT_BESTELLUNG";
	public static final String FILE_EXPORT_BESTELLANFORDERUNG = "FILE_EXPORT_BESTELLANFORDERUNG";
	public static final String FILE_EXPORT_WARENEINGANG = "FILE_EXPORT_WARENEINGANG";
	public static final String FILE_EXPORT_WARENAUSGANG = "FILE_EXPORT_WARENAUSGANG";
}
