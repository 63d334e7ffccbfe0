/*
 * Generates role and access-right test data for ANM parameters. doIt looks up a fixed set of ANM
 * and MLE surface elements by full ID and applies lock calls to them for the ANM structure-element
 * role type. It then creates two system roles, ANM Parameter Admin and ANM Parameter Info, each
 * with a derived company role. All work runs against the DataServer given to the constructor, and
 * progress goes to a log file under logFilePath. main builds an instance from command-line
 * arguments and runs it.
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

/**
 * Inherits dataserver, logFilePath, closeServer, the log helpers and the unique-name helpers used
 * below from TestdatenGeneratorPaamRrmImPrm.
 */
public class TestdatenGeneratorPaamRrmImAnmParameter extends TestdatenGeneratorPaamRrmImPrm {

	public TestdatenGeneratorPaamRrmImAnmParameter(String server, int port, String user, String pwd, String logFilePath) throws IOException, MeisException {
		// Opens a client connection first, so a connection failure surfaces as IOException or
		// MeisException before any data is generated.
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
	}

	public TestdatenGeneratorPaamRrmImAnmParameter(DataServer dataServer, String logFilePath) throws IOException {
		super(dataServer, logFilePath);
	}

	@Override
	public void doIt() {
		// The log writer is set up before the first writeLine, which writes into it.
		this.initLogFileWriter(this.logFilePath, "TestdatenGeneratorPaamRrmImAnmParameter.log");

		writeLine("Rollen im ANM für Parameter werden generiert");

		// The meter is closed by finished at the end of doIt; if an exception escapes earlier,
		// that call is never reached.
		PerformanceMeter pm = new PerformanceMeter(TestdatenGeneratorPaamRrmImAnmParameter.class.getSimpleName(), true);

		RollenUndZugriffsrechteManagement rrm = dataserver.getRollenUndZugriffsrechteManagement();

		// Lookups use dotted full IDs, and the filters further down match substrings of getFullID,
		// so these IDs also decide which elements the Info role receives.
		Oberflaechenelement anmOfe = rrm.getOberflaechenElementByID("m_anm");
		Oberflaechenelement anmElementOfe = rrm.getOberflaechenElementByID("m_anm.f_anm_element");
		Oberflaechenelement anmElementAktionenOfe = rrm.getOberflaechenElementByID("m_anm.f_anm_element.a_anm_aktionen");
		Oberflaechenelement anmElementAktionenAnlegenOfe = rrm.getOberflaechenElementByID("m_anm.f_anm_element.a_anm_aktionen.a_anm_baumelement_anlegen");
		Oberflaechenelement anmElementAktionenEinfuegenOfe = rrm.getOberflaechenElementByID("m_anm.f_anm_element.a_anm_aktionen.a_anm_einfuegen");
		Oberflaechenelement anmElementAktionenKopierenOfe = rrm.getOberflaechenElementByID("m_anm.f_anm_element.a_anm_aktionen.a_anm_kopieren");
		Oberflaechenelement anmElementAuswertungenOfe = rrm.getOberflaechenElementByID("m_anm.f_anm_element.f_anm_auswertungenanalysenfunktionen.");
		Oberflaechenelement anmElementProjektierungsexportOfe = rrm.getOberflaechenElementByID("m_anm.f_anm_element.f_anm_auswertungenanalysenfunktionen.a_anm_projektierungsexport");
		Oberflaechenelement anmElementProjektierungsimportOfe = rrm.getOberflaechenElementByID("m_anm.f_anm_element.f_anm_auswertungenanalysenfunktionen.a_anm_projektierungsimport");
		Oberflaechenelement anmElementKundenexportOfe = rrm.getOberflaechenElementByID("m_anm.f_anm_element.f_anm_auswertungenanalysenfunktionen.a_anm_kundenexport");
		Oberflaechenelement anmElementKundenimportOfe = rrm.getOberflaechenElementByID("m_anm.f_anm_element.f_anm_auswertungenanalysenfunktionen.a_anm_kundenimport");
		Oberflaechenelement anmElementCustFilesExportOfe = rrm.getOberflaechenElementByID("m_anm.f_anm_element.f_anm_auswertungenanalysenfunktionen.a_anm_custfilesexport");
		Oberflaechenelement anmElementParameterDatenuebernahmeOfe = rrm.getOberflaechenElementByID("m_anm.f_anm_element.f_anm_auswertungenanalysenfunktionen.f_anm_parameterdatenuebernahme");

		Oberflaechenelement anmParameterOfe = rrm.getOberflaechenElementByID("m_anm.f_parameter");

		Oberflaechenelement mleOfe = rrm.getOberflaechenElementByID("m_mle");
		Oberflaechenelement mleAssignWithOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparameterassignwith");
		Oberflaechenelement mleDeactivateWithOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparameterdeactivatewith");
		Oberflaechenelement mleAuswahllistenElementeOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparameterauswahlelement");
		Oberflaechenelement mleAuswahllistenContainerOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparameterauswahllistencontainer");
		Oberflaechenelement mleDateiOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparameterfile");
		Oberflaechenelement mleEinheitenOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparametereinheit");
		Oberflaechenelement mleSequenzOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparametersequence");
		Oberflaechenelement mleVBAMacroOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparametervbamacrotype");
		Oberflaechenelement mleFormelparameterOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_formelparameter");

		Oberflaechenelement anmParameterFormel = rrm.getOberflaechenElementByID("m_anm.f_parameter.d_anm_formel");

		// Individual lock on the 13 ANM tree, action and evaluation elements, issued before either
		// role is created.
		rrm.einzelsperrungOberflaechenelemente(true,
				Arrays.asList(anmOfe,
						anmElementOfe,
						anmElementAktionenOfe,
						anmElementAktionenAnlegenOfe,
						anmElementAktionenEinfuegenOfe,
						anmElementAktionenKopierenOfe,
						anmElementAuswertungenOfe,
						anmElementProjektierungsexportOfe,
						anmElementProjektierungsimportOfe,
						anmElementKundenexportOfe,
						anmElementKundenimportOfe,
						anmElementCustFilesExportOfe,
						anmElementParameterDatenuebernahmeOfe),
				SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE);

		// Whole lock on the nine MLE parameter elements; the top element m_mle itself is not part
		// of this list.
		rrm.gesamtperrungOberflaechenelemente(true,
				Arrays.asList(mleAssignWithOfe,
						mleDeactivateWithOfe,
						mleAuswahllistenElementeOfe,
						mleAuswahllistenContainerOfe,
						mleDateiOfe,
						mleEinheitenOfe,
						mleSequenzOfe,
						mleVBAMacroOfe,
						mleFormelparameterOfe),
				SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE);

		// The ANM parameter element and its formula element each get their own whole-lock call.
		rrm.gesamtperrungOberflaechenelemente(true,
				Arrays.asList(
						anmParameterOfe),
				SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE);

		rrm.gesamtperrungOberflaechenelemente(true,
				Arrays.asList(
						anmParameterFormel),
				SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE);

		// Admin role, named through the inherited helper so that repeated runs get distinct names.
		Systemrolle anmParameterAdmin = rrm.createAndGetSystemrolle(getUniqueSystemrollenName("ANM Parameter Admin"), SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE);
		// A HashSet means an element reached both directly and through a getChildrenRekursiv
		// result is stored once, so setRecht runs once per distinct element.
		Set<Oberflaechenelement> set = new HashSet<Oberflaechenelement>();
		set.add(anmOfe);
		set.add(anmElementOfe);
		set.add(anmElementAktionenOfe);
		set.add(anmElementAktionenAnlegenOfe);
		set.add(anmElementAktionenEinfuegenOfe);
		set.add(anmElementAktionenKopierenOfe);
		set.add(anmElementAuswertungenOfe);
		set.add(anmElementProjektierungsexportOfe);
		set.add(anmElementProjektierungsimportOfe);
		set.add(anmElementKundenexportOfe);
		set.add(anmElementKundenimportOfe);
		set.add(anmElementCustFilesExportOfe);
		set.add(anmElementParameterDatenuebernahmeOfe);

		set.add(anmParameterOfe);
		// The parameter element is added with its full subtree, while m_mle below is added alone
		// and only the nine MLE entries bring their children.
		set.addAll(anmParameterOfe.getChildrenRekursiv());

		set.add(mleOfe);
		set.add(mleAssignWithOfe);
		set.addAll(mleAssignWithOfe.getChildrenRekursiv());
		set.add(mleDeactivateWithOfe);
		set.addAll(mleDeactivateWithOfe.getChildrenRekursiv());
		set.add(mleAuswahllistenElementeOfe);
		set.addAll(mleAuswahllistenElementeOfe.getChildrenRekursiv());
		set.add(mleAuswahllistenContainerOfe);
		set.addAll(mleAuswahllistenContainerOfe.getChildrenRekursiv());
		set.add(mleDateiOfe);
		set.addAll(mleDateiOfe.getChildrenRekursiv());
		set.add(mleEinheitenOfe);
		set.addAll(mleEinheitenOfe.getChildrenRekursiv());
		set.add(mleSequenzOfe);
		set.addAll(mleSequenzOfe.getChildrenRekursiv());
		set.add(mleVBAMacroOfe);
		set.addAll(mleVBAMacroOfe.getChildrenRekursiv());
		set.add(mleFormelparameterOfe);
		set.addAll(mleFormelparameterOfe.getChildrenRekursiv());

		set.add(anmParameterFormel);
		set.addAll(anmParameterFormel.getChildrenRekursiv());

		for (Oberflaechenelement oberflaechenelement : set) {
			// The right is capped by the element's global maximum, e.g. a maximum of 3 gives 2, a
			// maximum of 1 gives 1 and 0 gives 0.
			rrm.setRecht(oberflaechenelement, anmParameterAdmin, Math.min(2,
					oberflaechenelement.getGlobalesMaximalRecht()), false);
		}
		// Derives a company role from the system role, with a unique name built from the system
		// role's name.
		rrm.createAndGetFirmenrolle(anmParameterAdmin, getUniqueFirmenrollenName(anmParameterAdmin.getName()), 1l, false, true, true);

		// Info role, filled from a fresh set that covers only the ANM elements at first.
		Systemrolle anmParameterInfo = rrm.createAndGetSystemrolle(getUniqueSystemrollenName("ANM Parameter Info"), SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE);
		set = new HashSet<Oberflaechenelement>();

		set.add(anmOfe);
		set.add(anmElementOfe);
		set.add(anmElementAktionenOfe);
		set.add(anmElementAktionenAnlegenOfe);
		set.add(anmElementAktionenEinfuegenOfe);
		set.add(anmElementAktionenKopierenOfe);
		set.add(anmElementAuswertungenOfe);
		set.add(anmElementProjektierungsexportOfe);
		set.add(anmElementProjektierungsimportOfe);
		set.add(anmElementKundenexportOfe);
		set.add(anmElementKundenimportOfe);
		set.add(anmElementCustFilesExportOfe);
		set.add(anmElementParameterDatenuebernahmeOfe);

		set.add(anmParameterOfe);
		set.addAll(anmParameterOfe.getChildrenRekursiv());

		for (Oberflaechenelement oberflaechenelement : set) {
			// Any element whose lower-cased full ID contains the data-takeover or formula segment
			// is skipped, so it gets no explicit Info right.
			if (!oberflaechenelement.getFullID().toLowerCase().contains("f_anm_parameterdatenuebernahme")
					&& !oberflaechenelement.getFullID().toLowerCase().contains("d_anm_formel")) {
				// The three export actions get right 1 (or less if their maximum is lower).
				// Projektierungsimport and kundenimport fail this test and contain "a_anm", so
				// they get nothing.
				if (oberflaechenelement.getFullID().toLowerCase().contains("projektierungsexport")
						|| oberflaechenelement.getFullID().toLowerCase().contains("kundenexport")
						|| oberflaechenelement.getFullID().toLowerCase().contains("custfilesexport")) {
					rrm.setRecht(oberflaechenelement, anmParameterInfo, Math.min(1,
							oberflaechenelement.getGlobalesMaximalRecht()), false);
				} else if(!oberflaechenelement.getFullID().toLowerCase().contains("a_anm")){
					rrm.setRecht(oberflaechenelement, anmParameterInfo, Math.min(1,
							oberflaechenelement.getGlobalesMaximalRecht()), false);
				}
			}
		}

		// Same nine MLE subtrees as for the Admin role, but without m_mle itself, so the Info role
		// gets no explicit right on m_mle.
		set = new HashSet<Oberflaechenelement>();
		set.add(mleAssignWithOfe);
		set.addAll(mleAssignWithOfe.getChildrenRekursiv());
		set.add(mleDeactivateWithOfe);
		set.addAll(mleDeactivateWithOfe.getChildrenRekursiv());
		set.add(mleAuswahllistenElementeOfe);
		set.addAll(mleAuswahllistenElementeOfe.getChildrenRekursiv());
		set.add(mleAuswahllistenContainerOfe);
		set.addAll(mleAuswahllistenContainerOfe.getChildrenRekursiv());
		set.add(mleDateiOfe);
		set.addAll(mleDateiOfe.getChildrenRekursiv());
		set.add(mleEinheitenOfe);
		set.addAll(mleEinheitenOfe.getChildrenRekursiv());
		set.add(mleSequenzOfe);
		set.addAll(mleSequenzOfe.getChildrenRekursiv());
		set.add(mleVBAMacroOfe);
		set.addAll(mleVBAMacroOfe.getChildrenRekursiv());
		set.add(mleFormelparameterOfe);
		set.addAll(mleFormelparameterOfe.getChildrenRekursiv());

		for (Oberflaechenelement oberflaechenelement : set) {
			// Delete and open-new-dialog actions are left out; every other MLE element gets at
			// most right 1.
			if (!oberflaechenelement.getFullID().toLowerCase().contains("a_mle_deleteaction")
							&& !oberflaechenelement.getFullID().toLowerCase().contains("a_mle_opennewdialogaction")) {
				rrm.setRecht(oberflaechenelement, anmParameterInfo, Math.min(1,
						oberflaechenelement.getGlobalesMaximalRecht()), false);
			}
		}

		// Company role for the Info role, created only after all its rights are set.
		rrm.createAndGetFirmenrolle(anmParameterInfo, getUniqueFirmenrollenName(anmParameterInfo.getName()), 1l, false, true, true);

		// Ends the measurement started at the top of doIt.
		pm.finished(true);
	}

	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException,
			UnsupportedLookAndFeelException {
		// Runs before argument checking; an exception from it leaves main directly and is not
		// caught below.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		// Needs at least five arguments in the order server, port, user, password, log path; any
		// extra ones are ignored.
		if (args != null && args.length >= 5) {
			TestdatenGeneratorPaamRrmImAnmParameter bla = null;
			try {
				String server = args[0];
				// A non-numeric port throws NumberFormatException, which the catch below reports
				// with the parameter hint.
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];
				bla = new TestdatenGeneratorPaamRrmImAnmParameter(server, port, user, pwd, logFilePath);
				bla.doIt();
			} catch (Exception e) {
				System.out.println(TestdatenGeneratorPaamRrmImAnmParameter.class + " konnte nicht gestartet werden! Parameter stimmen nicht: " + "String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				// bla stays null when the constructor failed, so closeServer is only called on an
				// instance that exists.
				if (bla != null) {
					bla.closeServer();
				}
			}
		} else {
			System.out.println(TestdatenGeneratorPaamRrmImAnmParameter.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: " + "String server, int port, String user, String pwd, String logFilePath");
		}
		// The process ends with status 0 on every path that reaches here, whether generation
		// succeeded, failed or had too few arguments.
		System.exit(0);
	}
}
