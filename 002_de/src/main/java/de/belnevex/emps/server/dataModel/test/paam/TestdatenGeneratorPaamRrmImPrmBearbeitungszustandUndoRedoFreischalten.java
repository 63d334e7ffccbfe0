/*
 * Sets rights on two general PRM surface elements and their two ANM counterparts for system roles
 * found by name, as a standalone generator against a DataServer. doIt runs two rounds of the same
 * pattern: look up the elements, pass them with a role type to gesamtperrungOberflaechenelemente,
 * then set one right per element for each role that exists. The PRM round covers eight roles under
 * PRM_STRUKTURELEMENT_ROLLE, the ANM round two under ANM_STRUKTURELEMENT_ROLLE. Connection,
 * logging, metering and startup from main work as in the AVM generator above.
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

/** Generiert zusätzliche Rechte im RRM System
 * Alles
 */
public class TestdatenGeneratorPaamRrmImPrmBearbeitungszustandUndoRedoFreischalten extends TestdatenGeneratorPaamRrmImPrm {

	/**
	 * Opens a client connection with the given credentials and delegates, so connection errors
	 * surface as IOException or MeisException.
	 */
	public TestdatenGeneratorPaamRrmImPrmBearbeitungszustandUndoRedoFreischalten(String server, int port, String user, String pwd, String logFilePath) throws IOException, MeisException {
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
	}

	/**
	 * Takes an existing DataServer, so this path opens no connection of its own.
	 */
	public TestdatenGeneratorPaamRrmImPrmBearbeitungszustandUndoRedoFreischalten(DataServer dataServer, String logFilePath) throws IOException {
		super(dataServer, logFilePath);
	}

	@Override
	public void doIt() {
		// Called first, ahead of writeLine, with a log file name specific to this class.
		initLogFileWriter(logFilePath, "TestdatenGeneratorPaamRrmImPrmBearbeitungszustandUndoRedoFreischalten.log");
		writeLine("Rechte werden freigeschaltet");
		// Closed by meter.finished at the end of doIt; an exception from an rrm call skips it.
		PerformanceMeter meter = new PerformanceMeter("TestdatenGeneratorPaamRrmImPrmBearbeitungszustandUndoRedoFreischalten", true);

		RollenUndZugriffsrechteManagement rrm = dataserver.getRollenUndZugriffsrechteManagement();

		// All Systemrollen OfE
		Oberflaechenelement bearbeiterZuruecksetzenPrm = rrm.getOberflaechenElementByID("M_PRM.F_Allgemein.A_PRM_BearbeiterZuruecksetzen");
		Oberflaechenelement bearbeiterZustandEinAusschaltenPrm = rrm.getOberflaechenElementByID("M_PRM.F_Allgemein.D_PRM_BearbeitungsZustand");

		// Only the two PRM elements and the PRM role type go into this call; the ANM elements are
		// looked up and passed separately after all PRM roles are done.
		rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList(
				bearbeiterZuruecksetzenPrm, bearbeiterZustandEinAusschaltenPrm
		), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);

		// Reassigned per role; a name that is not found returns null and that role is skipped
		// without affecting the others.
		Systemrolle systemrolle;

		// PRM Administrator
		systemrolle = rrm.getSystemRolleByName("PRM Administrator");
		// PRM Administrator is the only PRM role given SCHREIBRECHT on BearbeiterZuruecksetzen;
		// every other PRM role below gets KEIN_RECHT there.
		if (systemrolle != null) {
			rrm.setRecht(bearbeiterZuruecksetzenPrm, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(bearbeiterZustandEinAusschaltenPrm, systemrolle, SCHREIBRECHT, false);
		}

		// Information
		systemrolle = rrm.getSystemRolleByName("PRM Information");
		// The remaining roles come in pairs: each Info or Information role gets LESERECHT on
		// BearbeitungsZustand, each Admin role SCHREIBRECHT, and all get KEIN_RECHT on
		// BearbeiterZuruecksetzen.
		if (systemrolle != null) {
			rrm.setRecht(bearbeiterZuruecksetzenPrm, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(bearbeiterZustandEinAusschaltenPrm, systemrolle, LESERECHT, false);
		}

		// PRM Software Admin
		systemrolle = rrm.getSystemRolleByName("PRM Software Admin");
		if (systemrolle != null) {
			rrm.setRecht(bearbeiterZuruecksetzenPrm, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(bearbeiterZustandEinAusschaltenPrm, systemrolle, SCHREIBRECHT, false);
		}

		// PRM Software Info
		systemrolle = rrm.getSystemRolleByName("PRM Software Info");
		if (systemrolle != null) {
			rrm.setRecht(bearbeiterZuruecksetzenPrm, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(bearbeiterZustandEinAusschaltenPrm, systemrolle, LESERECHT, false);
		}

		// PRM Hardware Admin
		systemrolle = rrm.getSystemRolleByName("PRM Hardware Admin");
		if (systemrolle != null) {
			rrm.setRecht(bearbeiterZuruecksetzenPrm, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(bearbeiterZustandEinAusschaltenPrm, systemrolle, SCHREIBRECHT, false);
		}

		// PRM Hardware Info
		systemrolle = rrm.getSystemRolleByName("PRM Hardware Info");
		if (systemrolle != null) {
			rrm.setRecht(bearbeiterZuruecksetzenPrm, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(bearbeiterZustandEinAusschaltenPrm, systemrolle, LESERECHT, false);
		}

		// PRM Dienstleistungs-Admin
		systemrolle = rrm.getSystemRolleByName("PRM Dienstleistungs-Admin");
		if (systemrolle != null) {
			rrm.setRecht(bearbeiterZuruecksetzenPrm, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(bearbeiterZustandEinAusschaltenPrm, systemrolle, SCHREIBRECHT, false);
		}

		// PRM Dienstleistungs-Info
		systemrolle = rrm.getSystemRolleByName("PRM Dienstleistungs-Info");
		if (systemrolle != null) {
			rrm.setRecht(bearbeiterZuruecksetzenPrm, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(bearbeiterZustandEinAusschaltenPrm, systemrolle, LESERECHT, false);
		}


		// The ANM round repeats the PRM pattern with M_ANM IDs and only two roles.
		Oberflaechenelement bearbeiterZuruecksetzenAnm = rrm.getOberflaechenElementByID("M_ANM.F_Allgemein.A_ANM_BearbeiterZuruecksetzen");
		Oberflaechenelement bearbeiterZustandEinAusschaltenAnm = rrm.getOberflaechenElementByID("M_ANM.F_Allgemein.D_ANM_BearbeitungsZustand");

		// Runs only after all eight PRM role blocks, with ANM_STRUKTURELEMENT_ROLLE instead of the
		// PRM type.
		rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList(
				bearbeiterZuruecksetzenAnm, bearbeiterZustandEinAusschaltenAnm
		), SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE);

		// ANM Administrator
		systemrolle = rrm.getSystemRolleByName("ANM Administrator");
		// Mirrors PRM Administrator: SCHREIBRECHT on both ANM elements.
		if (systemrolle != null) {
			rrm.setRecht(bearbeiterZuruecksetzenAnm, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(bearbeiterZustandEinAusschaltenAnm, systemrolle, SCHREIBRECHT, false);
		}

		// Information
		systemrolle = rrm.getSystemRolleByName("ANM Information");
		if (systemrolle != null) {
			rrm.setRecht(bearbeiterZuruecksetzenAnm, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(bearbeiterZustandEinAusschaltenAnm, systemrolle, LESERECHT, false);
		}

		// Reached only when both rounds finished without an exception.
		meter.finished(true);
	}

	@Override
	public void closeServer() {
		// Closes the superclass's DataServer; called from main only on failure.
		dataserver.close();
	}

	/**
	 * Same startup as the AVM generator: look and feel first, then server, port, user, password
	 * and log path.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		// With a null array or fewer than four arguments only the usage line is printed.
		if (args != null && args.length >= 4) {
			TestdatenGeneratorPaamRrmImPrmBearbeitungszustandUndoRedoFreischalten bla = null;
			// Parse, connection or doIt errors are caught here; a non-numeric port throws before
			// bla is assigned, so nothing is closed.
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];
				bla = new TestdatenGeneratorPaamRrmImPrmBearbeitungszustandUndoRedoFreischalten(server, port, user, pwd, logFilePath);
				bla.doIt();
			} catch (Exception e) {
				System.out.println(TestdatenGeneratorPaamRrmImPrmBearbeitungszustandUndoRedoFreischalten.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				if (bla != null) bla.closeServer();
			}
		} else {
			System.out.println(TestdatenGeneratorPaamRrmImPrmBearbeitungszustandUndoRedoFreischalten.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}
		// Exits with status 0 whether the run succeeded or failed.
		System.exit(0);
	}
}
