/*
 * Generates test roles in the rights management for the PRM parameter area: it looks up a fixed
 * set of surface elements by dotted ID, locks them for PRM structure element roles, then creates
 * two system roles with graded rights and a company role for each. doIt does all of this in one
 * pass, using the inherited dataserver, logFilePath and log writer. main builds an instance from
 * five command line arguments, runs doIt and always ends the JVM.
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
 * Adds only the parameter-specific role generation; connection handling, logging and unique role
 * naming come from the superclass.
 */
public class TestdatenGeneratorPaamRrmImPrmParameter extends TestdatenGeneratorPaamRrmImPrm{

	/**
	 * Opens a client connection with the given credentials and hands it to the other constructor,
	 * so connection failures surface here as IOException or MeisException before any log file
	 * exists.
	 */
	public TestdatenGeneratorPaamRrmImPrmParameter(String server, int port, String user, String pwd, String logFilePath) throws IOException, MeisException {
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
	}
	
	public TestdatenGeneratorPaamRrmImPrmParameter(DataServer dataServer, String logFilePath) throws IOException {
		super(dataServer, logFilePath);
	}

	@Override
	public void doIt() {
		// The log writer must be set up before the first writeLine; the file name is the simple
		// class name plus ".log", placed under logFilePath.
		initLogFileWriter(logFilePath, TestdatenGeneratorPaamRrmImPrmParameter.class.getSimpleName()+".log");
		writeLine("Rollen im PRM für Parameter werden generiert");
		
		// Timing starts here and is closed by meter.finished at the end of doIt, which is only
		// reached if no step in between throws.
		PerformanceMeter meter = new PerformanceMeter(TestdatenGeneratorPaamRrmImPrmParameter.class.getSimpleName(), true);
		RollenUndZugriffsrechteManagement rrm = dataserver.getRollenUndZugriffsrechteManagement();
		
		// Oberflächenelemente suchen
		final Oberflaechenelement prmOfe = rrm.getOberflaechenElementByID("m_prm");
		final Oberflaechenelement prmParameterOfe = rrm.getOberflaechenElementByID("m_prm.f_parameter");
		final Oberflaechenelement prmParameterPaketierungOfe = rrm.getOberflaechenElementByID("m_prm.f_parameterpaketierung");
		final Oberflaechenelement prmSystemOfe = rrm.getOberflaechenElementByID("m_prm.f_system");
		final Oberflaechenelement prmSystemAuswertungenOfe = rrm.getOberflaechenElementByID("m_prm.f_system.f_prm_auswertungenanalysenfunktionen");
		final Oberflaechenelement prmSystemProjektierungsexportOfe = rrm.getOberflaechenElementByID("m_prm.f_system.f_prm_auswertungenanalysenfunktionen.a_prm_projektierungsexport");
		final Oberflaechenelement prmSystemProjektierungsimportOfe = rrm.getOberflaechenElementByID("m_prm.f_system.f_prm_auswertungenanalysenfunktionen.a_prm_projektierungsimport");
		final Oberflaechenelement prmSystemKundenexportOfe = rrm.getOberflaechenElementByID("m_prm.f_system.f_prm_auswertungenanalysenfunktionen.a_prm_kundenexport");
		final Oberflaechenelement prmSystemKundenimportOfe = rrm.getOberflaechenElementByID("m_prm.f_system.f_prm_auswertungenanalysenfunktionen.a_prm_kundenimport");
		final Oberflaechenelement prmSystemCustFilesExportOfe = rrm.getOberflaechenElementByID("m_prm.f_system.f_prm_auswertungenanalysenfunktionen.a_prm_custfilesexport");
		final Oberflaechenelement prmSystemParameterDatenuebernahmeOfe = rrm.getOberflaechenElementByID("m_prm.f_system.f_prm_auswertungenanalysenfunktionen.f_prm_parameterdatenuebernahme");
		final Oberflaechenelement prmParameterParameterDatenuebertragungOfe = rrm.getOberflaechenElementByID("m_prm.f_parameter.f_prm_auswertungenanalysenfunktionen.f_prm_parameterdatenuebertragung");
		final Oberflaechenelement mleOfe = rrm.getOberflaechenElementByID("m_mle");
		final Oberflaechenelement mleAssignWithOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparameterassignwith");
		final Oberflaechenelement mleDeactivateWithOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparameterdeactivatewith");
		final Oberflaechenelement mleAuswahllistenElementeOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparameterauswahlelement");
		final Oberflaechenelement mleAuswahllistenContainerOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparameterauswahllistencontainer");
		final Oberflaechenelement mleDateiOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparameterfile");
		final Oberflaechenelement mleEinheitenOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparametereinheit");
		final Oberflaechenelement mleSequenzOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparametersequence");
		final Oberflaechenelement mleVBAMacroOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_paamparametervbamacrotype");
		final Oberflaechenelement mleFormelparameterOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_formelparameter");
		final Oberflaechenelement prmParameterFormel = rrm.getOberflaechenElementByID("m_prm.f_parameter.d_prm_formel");
		
		// Oberflächenelement(e) sperren
		rrm.gesamtperrungOberflaechenelemente(
				true, 
				Arrays.asList(prmParameterOfe), 
				SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		// All locks use true and PRM_STRUKTURELEMENT_ROLLE; the seven system and transfer actions
		// go through einzelsperrung, while the parameter trees, the mle forms and the formula
		// dialog go through gesamtperrung.
		rrm.gesamtperrungOberflaechenelemente(
				true, 
				Arrays.asList(prmParameterPaketierungOfe), 
				SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		rrm.einzelsperrungOberflaechenelemente(
				true, 
				Arrays.asList(
						prmSystemProjektierungsexportOfe, 
						prmSystemProjektierungsimportOfe, 
						prmSystemKundenexportOfe,
						prmSystemKundenimportOfe,
						prmSystemCustFilesExportOfe,
						prmSystemParameterDatenuebernahmeOfe,
						prmParameterParameterDatenuebertragungOfe), 
				SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		rrm.gesamtperrungOberflaechenelemente(
				true, 
				Arrays.asList(
						mleAssignWithOfe, 
						mleDeactivateWithOfe, 
						mleAuswahllistenElementeOfe, 
						mleAuswahllistenContainerOfe,
						mleDateiOfe,
						mleEinheitenOfe,
						mleSequenzOfe,
						mleVBAMacroOfe,
						mleFormelparameterOfe), 
				SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		rrm.gesamtperrungOberflaechenelemente(
				true, 
				Arrays.asList(prmParameterFormel), 
				SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		
		// Reassigned to a fresh HashSet for each role and each pass, so elements gathered for one
		// role never carry over into the next loop.
		Set<Oberflaechenelement> set;
		
		// Systemrolle für PDM Parameter Admin erstellen
		Systemrolle pdmParameterAdmin = rrm.createAndGetSystemrolle(getUniqueSystemrollenName("PDM Parameter Admin"), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		// A HashSet is used because an element can be added both directly and through a parent's
		// getChildrenRekursiv; each element then receives exactly one setRecht call.
		set = new HashSet<>();
		set.add(prmOfe);
		set.add(prmParameterOfe);
		set.addAll(prmParameterOfe.getChildrenRekursiv());
		set.add(prmParameterPaketierungOfe);
		set.addAll(prmParameterPaketierungOfe.getChildrenRekursiv());
		set.add(mleOfe);
		set.add(prmSystemOfe);
		set.add(prmSystemAuswertungenOfe);
		set.add(prmSystemProjektierungsexportOfe);
		set.add(prmSystemProjektierungsimportOfe);
		set.add(prmSystemKundenexportOfe);
		set.add(prmSystemKundenimportOfe);
		set.add(prmSystemCustFilesExportOfe);
		set.add(prmSystemParameterDatenuebernahmeOfe);
		set.add(prmParameterParameterDatenuebertragungOfe);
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
		set.add(prmParameterFormel);
		set.addAll(prmParameterFormel.getChildrenRekursiv());
		for(Oberflaechenelement ofe: set) {
			// The admin right is capped at 2 but never exceeds the element's global maximum, e.g.
			// a global maximum of 1 gives 1 and a global maximum of 3 gives 2.
			rrm.setRecht(ofe, pdmParameterAdmin, Math.min(2, ofe.getGlobalesMaximalRecht()), false);
		}
		// The company role is created only after every right of the system role has been set.
		rrm.createAndGetFirmenrolle(pdmParameterAdmin, getUniqueFirmenrollenName(pdmParameterAdmin.getName()), 1L, false, true, true);

		// Systemrolle für PDM Parameter Info erstellen
		Systemrolle pdmParameterInfo = rrm.createAndGetSystemrolle(getUniqueSystemrollenName("PDM Parameter Info"), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		// The Info role starts from the same PRM elements as the admin role, but without the mle
		// children, which are handled in the second pass below.
		set = new HashSet<>();
		set.add(prmOfe);
		set.add(prmParameterOfe);
		set.addAll(prmParameterOfe.getChildrenRekursiv());
		set.add(prmParameterPaketierungOfe);
		set.addAll(prmParameterPaketierungOfe.getChildrenRekursiv());
		set.add(mleOfe);
		set.add(prmSystemOfe);
		set.add(prmSystemAuswertungenOfe);
		set.add(prmSystemProjektierungsexportOfe);
		set.add(prmSystemProjektierungsimportOfe);
		set.add(prmSystemKundenexportOfe);
		set.add(prmSystemKundenimportOfe);
		set.add(prmSystemCustFilesExportOfe);
		set.add(prmSystemParameterDatenuebernahmeOfe);
		set.remove(prmParameterParameterDatenuebertragungOfe);
		// Dropping the data takeover element here means the loop never sees it, in addition to the
		// substring filter inside the loop.
		set.remove(prmSystemParameterDatenuebernahmeOfe);
		// The checks run in a fixed order and the first match wins; matching uses the lower-cased
		// full ID, so the substrings are case-insensitive.
		for(Oberflaechenelement ofe: set) {
			// Einträge nicht berücksichtigen
			if(ofe.getFullID().toLowerCase().contains("parameterdatenuebernahme") || ofe.getFullID().toLowerCase().contains("parameterdatenuebertragung") || ofe.getFullID().toLowerCase().contains("d_prm_formel")) {
				continue;
			}
			// Exporte lesend erlauben
			if(ofe.getFullID().toLowerCase().contains("projektierungsexport") || ofe.getFullID().toLowerCase().contains("kundenexport") || ofe.getFullID().toLowerCase().contains("custfilesexport")) {
				rrm.setRecht(ofe, pdmParameterInfo, Math.min(1, ofe.getGlobalesMaximalRecht()), false);
				continue;
			}
			// restliche Aktionen nicht erlauben
			if(ofe.getFullID().toLowerCase().contains("a_prm")) {
				continue;
			}
			// Everything that passed the filters, such as the menu and form elements, gets a read
			// right capped at 1.
			rrm.setRecht(ofe, pdmParameterInfo, Math.min(1, ofe.getGlobalesMaximalRecht()), false);
		}
		// Second pass for the same Info role: the mle forms and all their descendants.
		set = new HashSet<>();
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
		for(Oberflaechenelement ofe: set) {
			// Einträge nicht berücksichtigen
			if(ofe.getFullID().toLowerCase().contains("a_mle_deleteaction") || ofe.getFullID().toLowerCase().contains("a_mle_opennewdialogaction")) {
				continue;
			}
			rrm.setRecht(ofe, pdmParameterInfo, Math.min(1, ofe.getGlobalesMaximalRecht()), false);
		}
		// Created after both passes, so the company role is linked to a system role whose rights
		// are already complete.
		rrm.createAndGetFirmenrolle(pdmParameterInfo, getUniqueFirmenrollenName(pdmParameterInfo.getName()), 1L, false, true, true);
		
		meter.finished(true);
	}

	/**
	 * The system look and feel is set before any argument check, so a look-and-feel failure ends
	 * main with an exception instead of the usage message.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		// Programmstart mit Parametern
		if (args != null && args.length >= 5) {
			TestdatenGeneratorPaamRrmImPrmParameter bla = null;
			try {
				String server = args[0];
				// A non-numeric port throws NumberFormatException, which the catch below reports
				// with the same usage message as a connection failure.
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];
				
				// Construction and generation are both guarded here.
				bla = new TestdatenGeneratorPaamRrmImPrmParameter(server, port, user, pwd, logFilePath);
				bla.doIt();
			} catch (Exception e) {
				System.out.println(TestdatenGeneratorPaamRrmImPrmParameter.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				// bla is assigned only if the constructor returns, so in this catch it is still
				// null if construction failed.
				if(bla != null) {
					// The connection is closed here only if construction succeeded and doIt then
					// threw.
					bla.closeServer();
				}
			}
		}
		else {
			System.out.println(TestdatenGeneratorPaamRrmImPrmParameter.class+" TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}
		// The JVM exits with status 0 on every path, including failures, so callers cannot tell
		// success from failure by the exit code.
		System.exit(0);		
	}

}
