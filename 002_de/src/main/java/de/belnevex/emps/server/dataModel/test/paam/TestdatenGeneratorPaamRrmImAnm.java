/*
 * Sets up roles and access rights for ANM and MLE surface elements through the
 * RollenUndZugriffsrechteManagement of a DataServer connection. doIt first applies
 * gesamtperrungOberflaechenelemente and einzelsperrungOberflaechenelemente calls for the
 * ANM_STRUKTURELEMENT_ROLLE type. It then changes the global maxima of three ANM elements and
 * repeats einzelsperrungOberflaechenelemente for them across all role types. Finally it creates an
 * administrator role and an information role, grants each role rights on the collected surface
 * elements, and creates a company role for each. The log writer setup, the unique-name helpers and
 * the logFilePath field come from TestdatenGeneratorPaamRrmImPrm. main builds one generator from
 * the command-line arguments and runs doIt once.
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
import java.util.HashSet;
import java.util.Set;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class TestdatenGeneratorPaamRrmImAnm extends TestdatenGeneratorPaamRrmImPrm {

	/**
	 * Opens a client connection from the credentials and passes it on to the superclass.
	 */
	public TestdatenGeneratorPaamRrmImAnm(String server, int port, String user, String pwd, String logFilePath)  throws IOException, MeisException  {
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
	}

	public TestdatenGeneratorPaamRrmImAnm(DataServer dataServer, String logFilePath) throws IOException  {
		super(dataServer, logFilePath);
	}

	@Override
	public void doIt()  {
		// The log writer is set up here rather than in the constructor, using the logFilePath
		// field inherited from the superclass.
		initLogFileWriter(this.logFilePath, "TestdatenGeneratorPaamRrmImAnm.log");
		writeLine("Rollen im AVM werden generiert");
		PerformanceMeter meter = new PerformanceMeter("TestdatenGeneratorPaamRrmImAnm", true);

		RollenUndZugriffsrechteManagement rrm = dataserver.getRollenUndZugriffsrechteManagement();

		Oberflaechenelement anmOfe = rrm.getOberflaechenElementByID("m_anm");

		Oberflaechenelement anmEinstellungenOfe = rrm.getOberflaechenElementByID("M_ANM.F_ANM_Element.A_ANM_Einstellungen");
		Oberflaechenelement anmAnzahlOfe = rrm.getOberflaechenElementByID("m_anm.f_anm_element.l_anm_basis.d_anm_kontextabhaengigedaten.d_anm_anzahl");
		Oberflaechenelement anmAutomatisierteProjektierungOfe = rrm.getOberflaechenElementByID("m_anm.f_anm_element.f_anm_auswertungenanalysenfunktionen.f_anm_automatisierte_projektierung");

		Oberflaechenelement mleOfe = rrm.getOberflaechenElementByID("m_mle");
		Oberflaechenelement mleStatusOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_produktstatus");


		rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList(anmOfe), SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE);
		rrm.einzelsperrungOberflaechenelemente(true, Arrays.asList(mleOfe), SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE);
		rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList(mleStatusOfe), SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE);

		// Each of the three elements gets global maxima 0, 0 and then
		// einzelsperrungOberflaechenelemente with false across every SystemrollenTyp value; the
		// three pairs of calls are independent of one another.
		rrm.globaleMaximalRechteAender(Arrays.asList(anmEinstellungenOfe), 0, 0);
		rrm.einzelsperrungOberflaechenelemente( false, Arrays.asList(anmEinstellungenOfe), SystemrollenTyp.values() );

		rrm.globaleMaximalRechteAender(Arrays.asList(anmAnzahlOfe), 0, 0);
		rrm.einzelsperrungOberflaechenelemente( false, Arrays.asList(anmAnzahlOfe), SystemrollenTyp.values() );

		rrm.globaleMaximalRechteAender(Arrays.asList(anmAutomatisierteProjektierungOfe), 0, 0);
		rrm.einzelsperrungOberflaechenelemente( false, Arrays.asList(anmAutomatisierteProjektierungOfe), SystemrollenTyp.values() );


		// The administrator role covers the whole ANM tree, the MLE element itself and the MLE
		// status subtree, and the set keeps an element reached twice only once.
		Systemrolle anmAdministratorSystemrolle = rrm.createAndGetSystemrolle(getUniqueSystemrollenName("ANM Administrator"), SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE);
		Set<Oberflaechenelement> set = new HashSet<>();
		set.add(anmOfe);
		set.addAll(anmOfe.getChildrenRekursiv());
		set.add(mleOfe);
		set.add(mleStatusOfe);
		set.addAll(mleStatusOfe.getChildrenRekursiv());
		for (Oberflaechenelement oberflaechenelement : set) {
			// Right 2 is capped at the element's global maximum, so an element with maximum 1 gets
			// 1 and one with maximum 0 gets 0.
			rrm.setRecht(oberflaechenelement, anmAdministratorSystemrolle, Math.min(2, oberflaechenelement.getGlobalesMaximalRecht()), false);
		}
		// A company role is created for each system role, with its name derived from the system
		// role's name.
		rrm.createAndGetFirmenrolle(anmAdministratorSystemrolle, getUniqueFirmenrollenName(anmAdministratorSystemrolle.getName()), 1l, false, true, true);


		Systemrolle anmInformationSystemrolle = rrm.createAndGetSystemrolle(getUniqueSystemrollenName("ANM Information"), SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE);
		set = new HashSet<>();
		set.add(anmOfe);
		set.addAll(anmOfe.getChildrenRekursiv());
		set.add(mleOfe);
		set.add(mleStatusOfe);
		set.addAll(mleStatusOfe.getChildrenRekursiv());
		for (Oberflaechenelement oberflaechenelement : set) {
			// Matching uses the lowercased full ID. An element whose ID contains a_anm,
			// f_anm_statusabgleich, a_neuenotiz or a_loeschenotiz is skipped, unless its ID also
			// contains one of the three export markers. For example, an ID with
			// a_anm_einstellungen is skipped, while one with a_anm_testliste_expoort gets min(1,
			// maximum) like every non-matching element.
			if (oberflaechenelement.getFullID().toLowerCase().contains("a_anm") || oberflaechenelement.getFullID().toLowerCase().contains("f_anm_statusabgleich")
					|| oberflaechenelement.getFullID().toLowerCase().contains("a_neuenotiz") || oberflaechenelement.getFullID().toLowerCase().contains("a_loeschenotiz")) {
				if ( !oberflaechenelement.getFullID().toLowerCase().contains("a_anm_automatisierteprojektierungexcelexport")
						&& !oberflaechenelement.getFullID().toLowerCase().contains("a_anm_testliste_expoort")
						&& !oberflaechenelement.getFullID().toLowerCase().contains("a_anm_testliste_expoortfunktionaleansicht") ) {
					continue;
				} else {
					rrm.setRecht(oberflaechenelement, anmInformationSystemrolle, Math.min(1, oberflaechenelement.getGlobalesMaximalRecht()), false);
				}
			} else {
				rrm.setRecht(oberflaechenelement, anmInformationSystemrolle, Math.min(1, oberflaechenelement.getGlobalesMaximalRecht()), false);
			}
		}
		rrm.createAndGetFirmenrolle(anmInformationSystemrolle, getUniqueFirmenrollenName(anmInformationSystemrolle.getName()), 1l, false, true, true);


		meter.finished(true);
	}


	/**
	 * Closes the DataServer connection held in dataserver.
	 */
	@Override
	public void closeServer() {
		dataserver.close();
	}



	/**
	 * Creates the generator and calls doIt to generate the roles. args[4]
	 * is read after checking for four arguments, so exactly four throws into the catch.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		if (   args != null && args.length >= 4   ) {
			TestdatenGeneratorPaamRrmImAnm generator  = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];
				generator = new TestdatenGeneratorPaamRrmImAnm(server, port, user, pwd, logFilePath);
				generator.doIt();
			} catch (Exception e) {
				System.out.println( TestdatenGeneratorPaamRrmImAnm.class +  " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath" );
				e.printStackTrace();
				// The generator is assigned only when its constructor succeeds, so this close
				// is reached with a non-null generator only when doIt throws.
				if (generator != null) {
					generator.closeServer();
				}
			}
		} else {
			System.out.println( TestdatenGeneratorPaamRrmImAnm.class +  " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath" );
		}
		// Ends the JVM on every path, whether doIt succeeded or failed.
		System.exit(0);
	}

}
