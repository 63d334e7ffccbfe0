/*
 * Property keys shared by the configuration GUI, which writes and reads job settings under these
 * names. PATH_IMPORT and PATH_LOG hold the two directories. Each import kind has a pair of keys: a
 * FILE_ key for its file name and an ACTIVE_ key holding "true" or "false".
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung;

public class ImportSapR3ProjektExternBestellungConstants {
	public static final String PATH_IMPORT = "PATH_IMPORT";
	public static final String PATH_LOG = "PATH_LOG";

	public static final String FILE_BESTELLUNG = "FILE_BESTELLUNG";
	public static final String ACTIVE_BESTELLUNG = "ACTIVE_BESTELLUNG";

	public static final String FILE_BESTELLANFORDERUNG = "FILE_BESTELLANFORDERUNG";
	public static final String ACTIVE_BESTELLANFORDERUNG = "ACTIVE_BESTELLANFORDERUNG";

	public static final String FILE_WARENEINGANG = "FILE_WARENEINGANG";
	public static final String ACTIVE_WARENEINGANG = "ACTIVE_WARENEINGANG";

	public static final String FILE_WARENAUSGANG = "FILE_WARENAUSGANG";
	public static final String ACTIVE_WARENAUSGANG = "ACTIVE_WARENAUSGANG";

	public static final String FILE_RECHNUNG = "FILE_RECHNUNG";
	public static final String ACTIVE_RECHNUNG = "ACTIVE_RECHNUNG";
}
