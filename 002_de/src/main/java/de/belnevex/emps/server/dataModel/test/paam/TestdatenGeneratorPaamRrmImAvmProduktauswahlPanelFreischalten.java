/*
 * Sets access rights on twelve AVM surface elements for four system roles found by name, as a
 * standalone generator run against a DataServer. The connecting constructor obtains a client
 * DataServer and hands it to the superclass, which supplies dataserver, logFilePath, the log
 * writer and the right constants used here. doIt opens the log, looks up the elements, passes them
 * in three groups of four to gesamtperrungOberflaechenelemente, then assigns one right per element
 * and role. main parses the command line, builds an instance and runs doIt, and calls closeServer
 * only when that fails.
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
 * Rechte
 * AVM.Produktauswahlpanel
 */
public class TestdatenGeneratorPaamRrmImAvmProduktauswahlPanelFreischalten extends TestdatenGeneratorPaamRrmImPrm {

	/**
	 * Opens a client connection through DataServer.getClientInstance with the given credentials
	 * and delegates to the other constructor, so a connection failure surfaces as IOException or
	 * MeisException before the superclass is involved.
	 */
	public TestdatenGeneratorPaamRrmImAvmProduktauswahlPanelFreischalten(String server, int port, String user, String pwd, String logFilePath) throws IOException, MeisException {
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
	}

	/**
	 * Used directly when a DataServer already exists, so this class opens no connection of its own
	 * on this path.
	 */
	public TestdatenGeneratorPaamRrmImAvmProduktauswahlPanelFreischalten(DataServer dataServer, String logFilePath) throws IOException {
		super(dataServer, logFilePath);
	}

	@Override
	public void doIt() {
		// Called first, ahead of writeLine, with logFilePath from the constructor and a file name
		// specific to this class.
		initLogFileWriter(logFilePath, "TestdatenGeneratorPaamRrmImAvmProduktauswahlPanelFreischalten.log");
		writeLine("Rechte werden freigeschaltet");
		// Closed by meter.finished at the end of doIt; if any rrm call throws first, finished is
		// not reached.
		PerformanceMeter meter = new PerformanceMeter("TestdatenGeneratorPaamRrmImAvmProduktauswahlPanelFreischalten", true);

		// Every lookup and right change below goes through this one management object.
		RollenUndZugriffsrechteManagement rrm = dataserver.getRollenUndZugriffsrechteManagement();

		// All Systemrollen OfE
		Oberflaechenelement avmBearbeiterBearbeitungOfe = rrm.getOberflaechenElementByID("M_AVM.L_AVM_Bearbeiter.L_AVM_Bearbeitungszustand.L_AVM_Aufgabenumfeld.D_AVM_ProduktModulKomponente");
		// The twelve IDs differ only in the second segment (Bearbeiter, Initiator, Rest) and the
		// third (Bearbeitungs-, End-, Park-, Startzustand), forming a 3 by 4 grid whose rows are
		// the three groups used below.
		Oberflaechenelement avmBearbeiterEndeOfe = rrm.getOberflaechenElementByID("M_AVM.L_AVM_Bearbeiter.L_AVM_Endzustand.L_AVM_Aufgabenumfeld.D_AVM_ProduktModulKomponente");
		Oberflaechenelement avmBearbeiterParkOfe = rrm.getOberflaechenElementByID("M_AVM.L_AVM_Bearbeiter.L_AVM_Parkzustand.L_AVM_Aufgabenumfeld.D_AVM_ProduktModulKomponente");
		Oberflaechenelement avmBearbeiterStartOfe = rrm.getOberflaechenElementByID("M_AVM.L_AVM_Bearbeiter.L_AVM_Startzustand.L_AVM_Aufgabenumfeld.D_AVM_ProduktModulKomponente");

		Oberflaechenelement avmInitiatorBearbeitungOfe = rrm.getOberflaechenElementByID("M_AVM.L_AVM_Initiator.L_AVM_Bearbeitungszustand.L_AVM_Aufgabenumfeld.D_AVM_ProduktModulKomponente");
		Oberflaechenelement avmInitiatorEndeOfe = rrm.getOberflaechenElementByID("M_AVM.L_AVM_Initiator.L_AVM_Endzustand.L_AVM_Aufgabenumfeld.D_AVM_ProduktModulKomponente");
		Oberflaechenelement avmInitiatorParkOfe = rrm.getOberflaechenElementByID("M_AVM.L_AVM_Initiator.L_AVM_Parkzustand.L_AVM_Aufgabenumfeld.D_AVM_ProduktModulKomponente");
		Oberflaechenelement avmInitiatorStartOfe = rrm.getOberflaechenElementByID("M_AVM.L_AVM_Initiator.L_AVM_Startzustand.L_AVM_Aufgabenumfeld.D_AVM_ProduktModulKomponente");

		Oberflaechenelement avmRestBearbeitungOfe = rrm.getOberflaechenElementByID("M_AVM.L_AVM_Rest.L_AVM_Bearbeitungszustand.L_AVM_Aufgabenumfeld.D_AVM_ProduktModulKomponente");
		Oberflaechenelement avmRestEndeOfe = rrm.getOberflaechenElementByID("M_AVM.L_AVM_Rest.L_AVM_Endzustand.L_AVM_Aufgabenumfeld.D_AVM_ProduktModulKomponente");
		Oberflaechenelement avmRestParkOfe = rrm.getOberflaechenElementByID("M_AVM.L_AVM_Rest.L_AVM_Parkzustand.L_AVM_Aufgabenumfeld.D_AVM_ProduktModulKomponente");
		Oberflaechenelement avmRestStartOfe = rrm.getOberflaechenElementByID("M_AVM.L_AVM_Rest.L_AVM_Startzustand.L_AVM_Aufgabenumfeld.D_AVM_ProduktModulKomponente");

		// The three calls use the same flag true and AVM_STRUKTURELEMENT_ROLLE and differ only in
		// which row of four elements they pass; all three run before any setRecht call.
		rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList(
				avmBearbeiterBearbeitungOfe, avmBearbeiterEndeOfe, avmBearbeiterParkOfe, avmBearbeiterStartOfe
		), SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE);

		rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList(
				avmInitiatorBearbeitungOfe, avmInitiatorEndeOfe, avmInitiatorParkOfe, avmInitiatorStartOfe
		), SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE);

		rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList(
				avmRestBearbeitungOfe, avmRestEndeOfe, avmRestParkOfe, avmRestStartOfe
		), SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE);

		// Reused for each role: every block reassigns it and checks for null, so a role name not
		// found is skipped silently and the following roles are still processed.
		Systemrolle systemrolle;

		// Administrator
		systemrolle = rrm.getSystemRolleByName("AVM-Rest Administrator");
		// AVM-Rest Administrator receives SCHREIBRECHT on all twelve elements; the trailing false
		// is the same in every setRecht call of this method.
		if (systemrolle != null) {
			rrm.setRecht(avmBearbeiterBearbeitungOfe, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(avmBearbeiterEndeOfe, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(avmBearbeiterParkOfe, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(avmBearbeiterStartOfe, systemrolle, SCHREIBRECHT, false);

			rrm.setRecht(avmInitiatorBearbeitungOfe, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(avmInitiatorEndeOfe, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(avmInitiatorParkOfe, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(avmInitiatorStartOfe, systemrolle, SCHREIBRECHT, false);

			rrm.setRecht(avmRestBearbeitungOfe, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(avmRestEndeOfe, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(avmRestParkOfe, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(avmRestStartOfe, systemrolle, SCHREIBRECHT, false);
		}


		// Information
		systemrolle = rrm.getSystemRolleByName("AVM-Rest Information");
		// The same twelve calls as the administrator block, with LESERECHT instead of
		// SCHREIBRECHT.
		if (systemrolle != null) {
			rrm.setRecht(avmBearbeiterBearbeitungOfe, systemrolle, LESERECHT, false);
			rrm.setRecht(avmBearbeiterEndeOfe, systemrolle, LESERECHT, false);
			rrm.setRecht(avmBearbeiterParkOfe, systemrolle, LESERECHT, false);
			rrm.setRecht(avmBearbeiterStartOfe, systemrolle, LESERECHT, false);

			rrm.setRecht(avmInitiatorBearbeitungOfe, systemrolle, LESERECHT, false);
			rrm.setRecht(avmInitiatorEndeOfe, systemrolle, LESERECHT, false);
			rrm.setRecht(avmInitiatorParkOfe, systemrolle, LESERECHT, false);
			rrm.setRecht(avmInitiatorStartOfe, systemrolle, LESERECHT, false);

			rrm.setRecht(avmRestBearbeitungOfe, systemrolle, LESERECHT, false);
			rrm.setRecht(avmRestEndeOfe, systemrolle, LESERECHT, false);
			rrm.setRecht(avmRestParkOfe, systemrolle, LESERECHT, false);
			rrm.setRecht(avmRestStartOfe, systemrolle, LESERECHT, false);
		}

		// Bearbeiter
		systemrolle = rrm.getSystemRolleByName("AVM-Bearbeiter");
		// AVM-Bearbeiter gets LESERECHT only on the Bearbeitungs-, End- and Park elements of the
		// Bearbeiter row; its Start element and all Initiator and Rest elements get KEIN_RECHT, so
		// 3 of the 12 are readable.
		if (systemrolle != null) {
			rrm.setRecht(avmBearbeiterBearbeitungOfe, systemrolle, LESERECHT, false);
			rrm.setRecht(avmBearbeiterEndeOfe, systemrolle, LESERECHT, false);
			rrm.setRecht(avmBearbeiterParkOfe, systemrolle, LESERECHT, false);
			rrm.setRecht(avmBearbeiterStartOfe, systemrolle, KEIN_RECHT, false);

			rrm.setRecht(avmInitiatorBearbeitungOfe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(avmInitiatorEndeOfe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(avmInitiatorParkOfe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(avmInitiatorStartOfe, systemrolle, KEIN_RECHT, false);

			rrm.setRecht(avmRestBearbeitungOfe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(avmRestEndeOfe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(avmRestParkOfe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(avmRestStartOfe, systemrolle, KEIN_RECHT, false);
		}

		// Initiator
		systemrolle = rrm.getSystemRolleByName("AVM-Initiator");
		// AVM-Initiator gets LESERECHT on all four Initiator elements, including Startzustand
		// unlike the Bearbeiter block, and KEIN_RECHT on the eight Bearbeiter and Rest elements.
		if (systemrolle != null) {
			rrm.setRecht(avmBearbeiterBearbeitungOfe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(avmBearbeiterEndeOfe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(avmBearbeiterParkOfe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(avmBearbeiterStartOfe, systemrolle, KEIN_RECHT, false);

			rrm.setRecht(avmInitiatorBearbeitungOfe, systemrolle, LESERECHT, false);
			rrm.setRecht(avmInitiatorEndeOfe, systemrolle, LESERECHT, false);
			rrm.setRecht(avmInitiatorParkOfe, systemrolle, LESERECHT, false);
			rrm.setRecht(avmInitiatorStartOfe, systemrolle, LESERECHT, false);

			rrm.setRecht(avmRestBearbeitungOfe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(avmRestEndeOfe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(avmRestParkOfe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(avmRestStartOfe, systemrolle, KEIN_RECHT, false);
		}
		// Reached only after all four role blocks completed without an exception.
		meter.finished(true);
	}

	@Override
	public void closeServer() {
		// Closes the DataServer held by the superclass; doIt never calls this itself.
		dataserver.close();
	}

	/**
	 * Expects server, port, user, password and log path in that order. The look and feel is set
	 * first, and a failure there propagates out of main before any connection is made.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		// A null array or fewer than four arguments prints the usage line and skips connecting
		// entirely.
		if (args != null && args.length >= 4) {
			TestdatenGeneratorPaamRrmImAvmProduktauswahlPanelFreischalten bla = null;
			// Any exception from parsing, connecting or doIt lands in the catch; for example
			// args[1] = "abc" makes Integer.parseInt throw NumberFormatException before bla is
			// assigned, so closeServer is skipped.
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];
				bla = new TestdatenGeneratorPaamRrmImAvmProduktauswahlPanelFreischalten(server, port, user, pwd, logFilePath);
				bla.doIt();
			} catch (Exception e) {
				System.out.println(TestdatenGeneratorPaamRrmImAvmProduktauswahlPanelFreischalten.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				// bla is non-null only if the constructor completed, meaning the failure came from
				// doIt.
				if (bla != null) bla.closeServer();
			}
		} else {
			System.out.println(TestdatenGeneratorPaamRrmImAvmProduktauswahlPanelFreischalten.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}
		// Ends the JVM with status 0 on success and on failure alike, also stopping any non-daemon
		// threads still running.
		System.exit(0);
	}
}
