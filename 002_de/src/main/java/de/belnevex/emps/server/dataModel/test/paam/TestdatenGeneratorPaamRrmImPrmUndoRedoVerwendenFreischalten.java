/*
 * Grants rights on three "use undo" UI elements, one in PRM and two in ANM, using the same run
 * flow as the other generator. doIt looks the elements up by ID and makes one blanket rrm call per
 * element with the role type of its module. It then sets a right for each existing named role:
 * write for the two administrators, and read for every other listed role.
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
 * Declares only doIt, closeServer and main; the connection field, the logging helpers and the
 * right constants are inherited.
 */
public class TestdatenGeneratorPaamRrmImPrmUndoRedoVerwendenFreischalten extends TestdatenGeneratorPaamRrmImPrm {

	/**
	 * Opens the client connection first; connection errors propagate before construction finishes.
	 */
	public TestdatenGeneratorPaamRrmImPrmUndoRedoVerwendenFreischalten( String server, int port, String user, String pwd, String logFilePath ) throws IOException, MeisException  {
		this( DataServer.getClientInstance( server, port, user, pwd ), logFilePath );
	}

	/**
	 * Uses a caller-supplied DataServer as it is.
	 */
	public TestdatenGeneratorPaamRrmImPrmUndoRedoVerwendenFreischalten( DataServer dataServer, String logFilePath ) throws IOException {
		super( dataServer, logFilePath );
	}


	@Override
	public void doIt() {
		// Writes to "<simple class name>.log" under logFilePath; this must run before writeLine.
		initLogFileWriter( logFilePath, TestdatenGeneratorPaamRrmImPrmUndoRedoVerwendenFreischalten.class.getSimpleName() + ".log" );
		writeLine( "Rechte werden freigeschaltet" );
		final PerformanceMeter meter = new PerformanceMeter( TestdatenGeneratorPaamRrmImPrmUndoRedoVerwendenFreischalten.class.getSimpleName(), true );

		final RollenUndZugriffsrechteManagement rrm = dataserver.getRollenUndZugriffsrechteManagement();

		// One ID lies under M_PRM and two lie under M_ANM; the ANM Anlage ID is nested deeper, in
		// the Anlagen base panel.
		final Oberflaechenelement undoRedoVerwendenPrm = rrm.getOberflaechenElementByID( "M_PRM.F_Allgemein.F_PRM_Gruppenknoten.D_PRM_UndoAktiviert" );
		final Oberflaechenelement undoRedoVerwendenAnm = rrm.getOberflaechenElementByID( "M_ANM.F_ANM_Gruppenknoten.D_ANM_UndoAktiviert" );
		final Oberflaechenelement undoRedoVerwendenAnmAnlage = rrm.getOberflaechenElementByID("M_ANM.F_ANM_Anlage.L_ANM_AnlagenBasispanel.D_ANM_UndoAktiviert");

		// The calls are separate because the role type differs: the PRM element goes with
		// PRM_STRUKTURELEMENT_ROLLE and both ANM elements with ANM_STRUKTURELEMENT_ROLLE.
		rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList( new Oberflaechenelement[]{ undoRedoVerwendenPrm } ), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE );
		rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList( new Oberflaechenelement[] { undoRedoVerwendenAnm } ), SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE );
		rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList( new Oberflaechenelement[] { undoRedoVerwendenAnmAnlage } ), SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE );


		// ANM roles touch only the two ANM elements: the administrator gets SCHREIBRECHT, and ANM
		// Information below gets LESERECHT. A role name that is not found yields null and is
		// skipped.
		Systemrolle systemrolle = rrm.getSystemRolleByName( "ANM Administrator" );
		if( systemrolle != null ) {
			rrm.setRecht( undoRedoVerwendenAnm, systemrolle, SCHREIBRECHT, false );
			rrm.setRecht( undoRedoVerwendenAnmAnlage, systemrolle, SCHREIBRECHT, false );
		}

		systemrolle = rrm.getSystemRolleByName( "ANM Information" );
		if( systemrolle != null ) {
			rrm.setRecht( undoRedoVerwendenAnm, systemrolle, LESERECHT, false );
			rrm.setRecht( undoRedoVerwendenAnmAnlage, systemrolle, LESERECHT, false );
		}

		// PRM Administrator is the only role given SCHREIBRECHT on the PRM undo element.
		systemrolle = rrm.getSystemRolleByName( "PRM Administrator" );
		if( systemrolle != null ) {
			rrm.setRecht( undoRedoVerwendenPrm, systemrolle, SCHREIBRECHT, false );
		}

		systemrolle = rrm.getSystemRolleByName( "PRM Information" );
		if( systemrolle != null ) {
			rrm.setRecht( undoRedoVerwendenPrm, systemrolle, LESERECHT, false );
		}

		// Unlike the product-management generator, the area admin roles get only LESERECHT here,
		// the same as the Info roles.
		systemrolle = rrm.getSystemRolleByName( "PRM Software Admin" );
		if( systemrolle != null ) {
			rrm.setRecht( undoRedoVerwendenPrm, systemrolle, LESERECHT, false );
		}

		systemrolle = rrm.getSystemRolleByName( "PRM Software Info" );
		if( systemrolle != null ) {
			rrm.setRecht( undoRedoVerwendenPrm, systemrolle, LESERECHT, false );
		}


		systemrolle = rrm.getSystemRolleByName( "PRM Hardware Admin" );
		if( systemrolle != null ) {
			rrm.setRecht( undoRedoVerwendenPrm, systemrolle, LESERECHT, false );
		}

		systemrolle = rrm.getSystemRolleByName( "PRM Hardware Info" );
		if( systemrolle != null ) {
			rrm.setRecht( undoRedoVerwendenPrm, systemrolle, LESERECHT, false );
		}

		systemrolle = rrm.getSystemRolleByName( "PRM Dienstleistungs-Admin" );
		if( systemrolle != null ) {
			rrm.setRecht( undoRedoVerwendenPrm, systemrolle, LESERECHT, false );
		}

		systemrolle = rrm.getSystemRolleByName( "PRM Dienstleistungs-Info" );
		if( systemrolle != null ) {
			rrm.setRecht( undoRedoVerwendenPrm, systemrolle, LESERECHT, false );
		}

		// Skipped if any call above throws, so the meter is closed only after a complete run.
		meter.finished( true );
	}

	/**
	 * Closes the shared connection; main reaches this only from its catch.
	 */
	@Override
	public void closeServer() { dataserver.close(); }

	public static void main( String[] args ) throws IOException, MeisException, ClassNotFoundException, InstantiationException,
	IllegalAccessException, UnsupportedLookAndFeelException {
		// Outside the try, so look-and-feel exceptions leave main directly.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		// Requires five or more arguments in the order server, port, user, password and log path;
		// extra arguments are ignored.
		if( args != null && args.length >= 5 ) {
			TestdatenGeneratorPaamRrmImPrmUndoRedoVerwendenFreischalten bla = null;

			try {
				String server = args[ 0 ];
				int port = Integer.parseInt( args[ 1 ] );
				String user = args[ 2 ];
				String pwd = args[ 3 ];
				String logFilePath = args[4];

				bla = new TestdatenGeneratorPaamRrmImPrmUndoRedoVerwendenFreischalten( server, port, user, pwd, logFilePath );
				bla.doIt();
			}
			catch( Exception e ) {
				System.out.println( TestdatenGeneratorPaamRrmImPrmUndoRedoVerwendenFreischalten.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath" );
				e.printStackTrace();
				// The generator exists only if the constructor returned, so a failed connection
				// leaves nothing to close.
				if( bla != null ) bla.closeServer();
			}
		}
		else
			System.out.println( TestdatenGeneratorPaamRrmImPrmUndoRedoVerwendenFreischalten.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath" );

		// Ends the process with status 0 whether doIt succeeded or failed.
		System.exit( 0 );
	}
}
