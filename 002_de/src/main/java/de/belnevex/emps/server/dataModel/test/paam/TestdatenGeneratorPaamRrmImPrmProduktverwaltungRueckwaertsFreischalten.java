/*
 * Grants per-role rights on six PRM "element assignment" UI elements, one per product area
 * (Funktion, Dienstleistung, Software, Hardware, Produktgruppe, System). doIt opens a log file,
 * looks up the six elements by ID, and passes them together to a blanket rrm call for the PRM
 * structure-element role type. It then writes a right for each element into each named PRM system
 * role that exists. main connects with command-line parameters, runs doIt once and ends the JVM.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.Arrays;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Adds only doIt, closeServer and main; dataserver, logFilePath, initLogFileWriter, writeLine and
 * the SCHREIBRECHT and KEIN_RECHT constants are inherited.
 */
public class TestdatenGeneratorPaamRrmImPrmProduktverwaltungRueckwaertsFreischalten extends TestdatenGeneratorPaamRrmImPrm {
	/**
	 * Opens a client connection with DataServer.getClientInstance before delegating, so a failed
	 * connection throws before any generator object exists.
	 */
	public TestdatenGeneratorPaamRrmImPrmProduktverwaltungRueckwaertsFreischalten( String server, int port, String user, String pwd, String logFilePath ) throws IOException, MeisException  {
		this( DataServer.getClientInstance( server, port, user, pwd ), logFilePath );
	}

	/**
	 * Lets a caller reuse a DataServer that is already open instead of connecting from
	 * credentials.
	 */
	public TestdatenGeneratorPaamRrmImPrmProduktverwaltungRueckwaertsFreischalten( DataServer dataServer, String logFilePath ) throws IOException {
		super( dataServer, logFilePath );
	}


	@Override
	public void doIt() {
		// The log file is named after the class, as "<simple class name>.log" under logFilePath;
		// it is opened before the first writeLine.
		initLogFileWriter( logFilePath, TestdatenGeneratorPaamRrmImPrmProduktverwaltungRueckwaertsFreischalten.class.getSimpleName() + ".log" );
		writeLine( "Rechte werden freigeschaltet" );
		// Timing starts here and is closed by meter.finished at the end of doIt.
		final PerformanceMeter meter = new PerformanceMeter( TestdatenGeneratorPaamRrmImPrmProduktverwaltungRueckwaertsFreischalten.class.getSimpleName(), true );

		final RollenUndZugriffsrechteManagement rrm = dataserver.getRollenUndZugriffsrechteManagement();

		// All six IDs share the pattern M_PRM.F_<area>.A_PRM_Aktionen.A_PRM_ElementZuweisung;
		// adding an area means adding its ID here, in the list below and in every role block.
		Oberflaechenelement elementZuweisenFunktion = rrm.getOberflaechenElementByID( "M_PRM.F_Funktion.A_PRM_Aktionen.A_PRM_ElementZuweisung" );
		Oberflaechenelement elementZuweisenDienstleistung = rrm.getOberflaechenElementByID( "M_PRM.F_Dienstleistung.A_PRM_Aktionen.A_PRM_ElementZuweisung" );
		Oberflaechenelement elementZuweisenSoftware = rrm.getOberflaechenElementByID( "M_PRM.F_Software.A_PRM_Aktionen.A_PRM_ElementZuweisung" );
		Oberflaechenelement elementZuweisenHardware = rrm.getOberflaechenElementByID( "M_PRM.F_Hardware.A_PRM_Aktionen.A_PRM_ElementZuweisung" );
		Oberflaechenelement elementZuweisenProduktgruppe = rrm.getOberflaechenElementByID( "M_PRM.F_Produktgruppe.A_PRM_Aktionen.A_PRM_ElementZuweisung" );
		Oberflaechenelement elementZuweisenSystem = rrm.getOberflaechenElementByID( "M_PRM.F_System.A_PRM_Aktionen.A_PRM_ElementZuweisung" );

		// One blanket call covers all six elements with flag true and the PRM role type, and it
		// runs before any per-role setRecht call.
		rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList( new Oberflaechenelement[]{ elementZuweisenFunktion, elementZuweisenDienstleistung, elementZuweisenSoftware, elementZuweisenHardware, elementZuweisenProduktgruppe, elementZuweisenSystem } ), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE );

		// Each block looks a role up by its exact name; a role that does not exist returns null
		// and its block is skipped while the rest still run. The administrator gets SCHREIBRECHT
		// on all six elements.
		Systemrolle systemrolle = rrm.getSystemRolleByName( "PRM Administrator" );
		if( systemrolle != null ) {
			rrm.setRecht( elementZuweisenFunktion, systemrolle, SCHREIBRECHT, false );
			rrm.setRecht( elementZuweisenDienstleistung, systemrolle, SCHREIBRECHT, false );
			rrm.setRecht( elementZuweisenSoftware, systemrolle, SCHREIBRECHT, false );
			rrm.setRecht( elementZuweisenHardware, systemrolle, SCHREIBRECHT, false );
			rrm.setRecht( elementZuweisenProduktgruppe, systemrolle, SCHREIBRECHT, false );
			rrm.setRecht( elementZuweisenSystem, systemrolle, SCHREIBRECHT, false );
		}

		// The information role gets KEIN_RECHT on every element.
		systemrolle = rrm.getSystemRolleByName( "PRM Information" );
		if( systemrolle != null ) {
			rrm.setRecht( elementZuweisenFunktion, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenDienstleistung, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenSoftware, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenHardware, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenProduktgruppe, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenSystem, systemrolle, KEIN_RECHT, false );
		}

		// Each area admin gets SCHREIBRECHT on Funktion plus its own area. For example, this role
		// may write Funktion and Software, but Produktgruppe and System stay writable only for PRM
		// Administrator.
		systemrolle = rrm.getSystemRolleByName( "PRM Software Admin" );
		if( systemrolle != null ) {
			rrm.setRecht( elementZuweisenFunktion, systemrolle, SCHREIBRECHT, false );
			rrm.setRecht( elementZuweisenDienstleistung, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenSoftware, systemrolle, SCHREIBRECHT, false );
			rrm.setRecht( elementZuweisenHardware, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenProduktgruppe, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenSystem, systemrolle, KEIN_RECHT, false );
		}

		// Each "Info" role gets KEIN_RECHT on all six elements, the same as PRM Information.
		systemrolle = rrm.getSystemRolleByName( "PRM Software Info" );
		if( systemrolle != null ) {
			rrm.setRecht( elementZuweisenFunktion, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenDienstleistung, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenSoftware, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenHardware, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenProduktgruppe, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenSystem, systemrolle, KEIN_RECHT, false );
		}


		// Hardware admin: SCHREIBRECHT on Funktion and Hardware, KEIN_RECHT elsewhere.
		systemrolle = rrm.getSystemRolleByName( "PRM Hardware Admin" );
		if( systemrolle != null ) {
			rrm.setRecht( elementZuweisenFunktion, systemrolle, SCHREIBRECHT, false );
			rrm.setRecht( elementZuweisenDienstleistung, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenSoftware, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenHardware, systemrolle, SCHREIBRECHT, false );
			rrm.setRecht( elementZuweisenProduktgruppe, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenSystem, systemrolle, KEIN_RECHT, false );
		}

		systemrolle = rrm.getSystemRolleByName( "PRM Hardware Info" );
		if( systemrolle != null ) {
			rrm.setRecht( elementZuweisenFunktion, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenDienstleistung, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenSoftware, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenHardware, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenProduktgruppe, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenSystem, systemrolle, KEIN_RECHT, false );
		}

		// Dienstleistungs admin: SCHREIBRECHT on Funktion and Dienstleistung, KEIN_RECHT
		// elsewhere.
		systemrolle = rrm.getSystemRolleByName( "PRM Dienstleistungs-Admin" );
		if( systemrolle != null ) {
			rrm.setRecht( elementZuweisenFunktion, systemrolle, SCHREIBRECHT, false );
			rrm.setRecht( elementZuweisenDienstleistung, systemrolle, SCHREIBRECHT, false );
			rrm.setRecht( elementZuweisenSoftware, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenHardware, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenProduktgruppe, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenSystem, systemrolle, KEIN_RECHT, false );
		}

		systemrolle = rrm.getSystemRolleByName( "PRM Dienstleistungs-Info" );
		if( systemrolle != null ) {
			rrm.setRecht( elementZuweisenFunktion, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenDienstleistung, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenSoftware, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenHardware, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenProduktgruppe, systemrolle, KEIN_RECHT, false );
			rrm.setRecht( elementZuweisenSystem, systemrolle, KEIN_RECHT, false );
		}

		// Reached only when no call above throws; an exception skips this and goes on to the catch
		// in main.
		meter.finished( true );
	}

	@Override
	public void closeServer() { dataserver.close(); }

	public static void main( String[] args ) throws IOException, MeisException, ClassNotFoundException, InstantiationException,
	IllegalAccessException, UnsupportedLookAndFeelException {
		// Runs outside the try, so a look-and-feel failure leaves main as a declared exception
		// before any connection is made.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		// At least five arguments are needed; any beyond the fifth are ignored, and fewer print
		// the usage message.
		if( args != null && args.length >= 5 ) {
			TestdatenGeneratorPaamRrmImPrmProduktverwaltungRueckwaertsFreischalten bla = null;

			try {
				String server = args[ 0 ];
				// A non-numeric port throws NumberFormatException, which lands in the same catch
				// and message as connection or doIt failures.
				int port = Integer.parseInt( args[ 1 ] );
				String user = args[ 2 ];
				String pwd = args[ 3 ];
				String logFilePath = args[4];

				bla = new TestdatenGeneratorPaamRrmImPrmProduktverwaltungRueckwaertsFreischalten( server, port, user, pwd, logFilePath );
				bla.doIt();
			}
			catch( Exception e ) {
				System.out.println( TestdatenGeneratorPaamRrmImPrmProduktverwaltungRueckwaertsFreischalten.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath" );
				e.printStackTrace();
				// bla is only non-null after the constructor returns, so this close runs only
				// when doIt throws.
				if( bla != null ) bla.closeServer();
			}
		}
		else
			System.out.println( TestdatenGeneratorPaamRrmImPrmProduktverwaltungRueckwaertsFreischalten.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath" );

		// Exits with status 0 in every branch, including after a printed failure.
		System.exit( 0 );
	}
}
