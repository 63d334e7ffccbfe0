/*
 * Creates a fixed set of PRM role definitions in the rights management reached through a
 * DataServer, which is either passed in or opened from host, port, user and password. doIt first
 * sets locks and global maximum rights on specific interface elements. It then handles seven new
 * system roles in turn: it collects interface elements into a HashSet, assigns each element a read
 * or write level capped by that element's global maximum, and creates a matching company role.
 * Role names and company-role names are made unique against existing ones before creation. main
 * passes command-line arguments to the constructor, runs doIt and ends through System.exit(0) on
 * both the success path and the reported-failure paths.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.logFileWriter.LogFileWriter;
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
 * Holds the DataServer and the optional log writer that doIt uses. The right levels, the server
 * and the helper methods are protected, so subclasses can reach them.
 */
public class TestdatenGeneratorPaamRrmImPrm {
	
	/**
	 * Right levels stored as plain instance ints and ordered 0 < 1 < 2, so Math.min with an
	 * element's global maximum gives the lower of the two; for example Math.min(SCHREIBRECHT, 1)
	 * gives 1.
	 */
	protected int KEIN_RECHT = 0;
	protected int LESERECHT = 1;
	protected int SCHREIBRECHT = 2;
	
	/**
	 * Source of the rights management object; every rrm lookup in doIt and in the two name helpers
	 * goes through it.
	 */
	protected DataServer dataserver;
	/**
	 * Stays null until initLogFileWriter gets a non-null path; writeLine checks for that.
	 */
	private LogFileWriter logFileWriter;
	/**
	 * Passed to initLogFileWriter on each doIt call; null disables file logging.
	 */
	protected final String logFilePath;
	
	/**
	 * Opens a client DataServer from the connection data and delegates to the other constructor.
	 * Any exception from getClientInstance propagates, so no instance exists without a server.
	 */
	public TestdatenGeneratorPaamRrmImPrm(String server, int port, String user, String pwd, String logFilePath) throws IOException, MeisException {
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
	}
	
	/**
	 * Only stores both values; the log file is not opened or cleared until doIt runs.
	 */
	public TestdatenGeneratorPaamRrmImPrm(DataServer dataServer, String logFilePath) throws IOException {
		this.dataserver = dataServer;
		this.logFilePath = logFilePath;
	}
	
	/**
	 * Runs the whole generation in one pass. If a call throws midway, the exception leaves doIt,
	 * the steps already done are not undone by this method, and meter.finished is skipped.
	 */
	public void doIt() {
		// Clears any earlier log of the same name before the first line is written.
		this.initLogFileWriter(this.logFilePath, "TestdatenGeneratorPaamRrmImPrm.log");
		
		this.writeLine("Rollen im PRM werden generiert");
		
		PerformanceMeter meter = new PerformanceMeter("TestdatenGeneratorPaamRrmImPrm", true);
		
		// All interface elements are fetched once, up front, by full ID; the IDs mix the prefixes
		// 'm_prm' and 'M_PRM' exactly as written. If a lookup yields null, the first method call
		// on that reference below throws NullPointerException, which main's catch reports.
		RollenUndZugriffsrechteManagement rrm = dataserver.getRollenUndZugriffsrechteManagement();
		Oberflaechenelement prmOfe = rrm.getOberflaechenElementByID("m_prm");
		Oberflaechenelement prmAllgemeinOfe = rrm.getOberflaechenElementByID("m_prm.F_Allgemein");
		Oberflaechenelement prmEinstellungenOfe = rrm.getOberflaechenElementByID("M_PRM.F_Allgemein.A_PRM_Einstellungen");
		Oberflaechenelement prmFunktionslisteOfe = rrm.getOberflaechenElementByID("M_PRM.F_Funktion.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_Funktionsliste");
		Oberflaechenelement prmGruppenknotenOfe = rrm.getOberflaechenElementByID("m_prm.F_Allgemein.F_PRM_Gruppenknoten");
		
		Oberflaechenelement prmHardwareOfe = rrm.getOberflaechenElementByID("m_prm.F_Hardware");
		Oberflaechenelement prmSoftwareOfe = rrm.getOberflaechenElementByID("m_prm.F_Software");
		Oberflaechenelement prmDienstleistungOfe = rrm.getOberflaechenElementByID("m_prm.F_Dienstleistung");
		Oberflaechenelement prmProduktgruppeOfe = rrm.getOberflaechenElementByID("m_prm.F_Produktgruppe");
		Oberflaechenelement prmSystemOfe = rrm.getOberflaechenElementByID("m_prm.F_System");
		Oberflaechenelement prmFunktionOfe = rrm.getOberflaechenElementByID("m_prm.F_funktion");
		
		// Count fields under the six product-kind tabs; these are the elements whose global
		// maximum is changed below.
		Oberflaechenelement prmHardwareAnzahlOfe = rrm.getOberflaechenElementByID("m_prm.F_Hardware.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_Anzahl");
		Oberflaechenelement prmSoftwareAnzahlOfe = rrm.getOberflaechenElementByID("m_prm.F_Software.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_Anzahl");
		Oberflaechenelement prmDienstleistungAnzahlOfe = rrm.getOberflaechenElementByID("m_prm.F_Dienstleistung.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_Anzahl");
		Oberflaechenelement prmProduktgruppeAnzahlOfe = rrm.getOberflaechenElementByID("m_prm.F_Produktgruppe.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_Anzahl");
		Oberflaechenelement prmSystemAnzahlOfe = rrm.getOberflaechenElementByID("m_prm.F_System.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_Anzahl");
		Oberflaechenelement prmFunktionAnzahlOfe = rrm.getOberflaechenElementByID("m_prm.F_funktion.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_Anzahl");
		
		// Base, name/description and action elements of the Produktgruppe and System tabs. The
		// admin roles get write on the two action elements of each tab and read on the rest.
		Oberflaechenelement prmProduktgruppeBasisOfe = rrm.getOberflaechenElementByID("m_prm.F_Produktgruppe.L_PRM_Basis");
		Oberflaechenelement prmProduktgruppeNameBeschreibungOfe = rrm.getOberflaechenElementByID("m_prm.F_Produktgruppe.L_PRM_Basis.D_PRM_KuerzelNummerNameBeschreibung");
		Oberflaechenelement prmProduktgruppeAktionenDialogOfe = rrm.getOberflaechenElementByID("M_PRM.F_Produktgruppe.A_PRM_Aktionen");
		Oberflaechenelement prmProduktgruppeProduktverwaltungOfe = rrm.getOberflaechenElementByID("M_PRM.F_Produktgruppe.A_PRM_Aktionen.A_PRM_Produktverwaltung");
		Oberflaechenelement prmSystemBasisOfe = rrm.getOberflaechenElementByID("m_prm.F_System.L_PRM_Basis");
		Oberflaechenelement prmSystemNameBeschreibungOfe = rrm.getOberflaechenElementByID("m_prm.F_System.L_PRM_Basis.D_PRM_KuerzelNummerNameBeschreibung");
		Oberflaechenelement prmSystemAktionenOfe = rrm.getOberflaechenElementByID("M_PRM.F_System.A_PRM_Aktionen");
		Oberflaechenelement prmSystemProduktverwaltungOfe = rrm.getOberflaechenElementByID("M_PRM.F_System.A_PRM_Aktionen.A_PRM_Produktverwaltung");
		
		// The mle root and six of its children. The Administrator and PRM Information sets take
		// the root alone, without its other descendants, plus these six subtrees.
		Oberflaechenelement mleOfe = rrm.getOberflaechenElementByID("m_mle");
		Oberflaechenelement mleDateiAutoProOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_prmautoprojektierungfile");
		Oberflaechenelement mleSchluesselAutoProOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_prmautoprojektierungkey");
		Oberflaechenelement mleSequenzAutoProOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_prmautoprojektierungsequence");
		Oberflaechenelement mleStatusOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_produktstatus");
		Oberflaechenelement mlePhaseOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_produktphase");
		Oberflaechenelement mleTestergebnisOfe = rrm.getOberflaechenElementByID("m_mle.f_mle_testergebnis");
		
		// Neue Modulrollen
			// PRM Administrator -> alle 
			// PRM Information -> nur Leserecht
			// PRM Software Admin / Info, Hardware Admin / Info, Dienstleistungs Admin / Info
				// Bei den Admins Rechte
					// Lesen sowohl für Hardware als auch für Produktgruppe / System/..., Nur bei eigenen schreiben
					// Kind bei Produktgruppe und System: Produktgruppe und System verwalten
				// Bei den Infos Rechte
					// Lesen für alle
					// Exporte für Toolleisten / Actions
		
		
		
		// MODULÜBERGREIFEND
		// ---------------------------------
		
		// Sperrungen
		rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList(prmOfe), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		// For the structure-element role type, the mle root gets the single-element lock call. Its
		// six listed children get the whole-lock call on the next line, the same variant used for
		// the PRM root above.
		rrm.einzelsperrungOberflaechenelemente(true, Arrays.asList(mleOfe), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList(mleDateiAutoProOfe, mleSchluesselAutoProOfe, mleSequenzAutoProOfe, mleStatusOfe, mlePhaseOfe, mleTestergebnisOfe), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		
		// globale Max-Rechte ändern und Einzelsperrungen aufheben
		rrm.globaleMaximalRechteAender(Arrays.asList(prmHardwareAnzahlOfe, prmSoftwareAnzahlOfe, prmDienstleistungAnzahlOfe, prmProduktgruppeAnzahlOfe, prmSystemAnzahlOfe, prmFunktionAnzahlOfe), KEIN_RECHT, 0);
		// Unlocks these count elements for every role type, not only the PRM type, after the line
		// above set their global maximum to KEIN_RECHT; the final 0 there is passed through as is.
		rrm.einzelsperrungOberflaechenelemente(false, Arrays.asList(prmHardwareAnzahlOfe, prmSoftwareAnzahlOfe, prmDienstleistungAnzahlOfe, prmProduktgruppeAnzahlOfe, prmSystemAnzahlOfe, prmFunktionAnzahlOfe), SystemrollenTyp.values());
		
		// globale Max-Rechte ändern und Einzelsperrungen aufheben
		rrm.globaleMaximalRechteAender(Arrays.asList(prmEinstellungenOfe), KEIN_RECHT, 0);
		// Same pair of steps for the settings element. Both pairs run before any setRecht, so when
		// the loops below compute Math.min(level, getGlobalesMaximalRecht()), any maximum lowered
		// here already applies; with a maximum of 0, min(2, 0) gives KEIN_RECHT.
		rrm.einzelsperrungOberflaechenelemente(false, Arrays.asList(prmEinstellungenOfe), SystemrollenTyp.values());
		
		
		
		// Neue Rollen
		// ---------------------------------
		Systemrolle prmAdministratorSystemrolle = rrm.createAndGetSystemrolle(getUniqueSystemrollenName("PRM Administrator"), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		
		// The HashSet collapses elements reached more than once, so each element gets exactly one
		// setRecht from this role's loop. Administrator covers the entire PRM subtree plus the mle
		// root and the six mle subtrees.
		Set<Oberflaechenelement> set = new HashSet<Oberflaechenelement>();
		set.add(prmOfe);
		set.addAll(prmOfe.getChildrenRekursiv());
		set.add(mleOfe);
		set.add(mleDateiAutoProOfe);
		set.addAll(mleDateiAutoProOfe.getChildrenRekursiv());
		set.add(mleSchluesselAutoProOfe);
		set.addAll(mleSchluesselAutoProOfe.getChildrenRekursiv());
		set.add(mleSequenzAutoProOfe);
		set.addAll(mleSequenzAutoProOfe.getChildrenRekursiv());
		set.add(mleStatusOfe);
		set.addAll(mleStatusOfe.getChildrenRekursiv());
		set.add(mlePhaseOfe);
		set.addAll(mlePhaseOfe.getChildrenRekursiv());
		set.add(mleTestergebnisOfe);
		set.addAll(mleTestergebnisOfe.getChildrenRekursiv());
		for (Oberflaechenelement oberflaechenelement : set) {
			// Write is requested everywhere but capped per element: an element whose global
			// maximum is LESERECHT gets 1, and one at KEIN_RECHT gets 0.
			rrm.setRecht(oberflaechenelement, prmAdministratorSystemrolle, Math.min(SCHREIBRECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);
		}
		// Each system role is paired with a company role named after the role's final name, which
		// may already carry '_O' suffixes; that name is made unique separately with '_X'. The
		// remaining literal arguments are the same for all seven roles.
		rrm.createAndGetFirmenrolle(
				prmAdministratorSystemrolle,
				getUniqueFirmenrollenName(prmAdministratorSystemrolle.getName()), 1l, false, true, true
				);
		
		
		
		// Read-only counterpart, covering the whole PRM subtree and the same mle elements.
		Systemrolle prmInfoSystemrolle = rrm.createAndGetSystemrolle(getUniqueSystemrollenName("PRM Information"), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		
		set = new HashSet<Oberflaechenelement>();
		set.add(prmOfe);
		set.addAll(prmOfe.getChildrenRekursiv());
		for (Oberflaechenelement oberflaechenelement : set) {
			// Matching is a substring test on the lowercased full ID, so case differences do not
			// matter and a token anywhere in the ID counts, not only in its last segment. Elements
			// whose ID contains none of the four tokens get read, capped by their global maximum.
			if(
					!oberflaechenelement.getFullID().toLowerCase().contains("a_prm") &&
					!(oberflaechenelement.getFullID().toLowerCase().contains("f_prm_statusabgleich")) &&
					!(oberflaechenelement.getFullID().toLowerCase().contains("a_neuenotiz")) &&
					!(oberflaechenelement.getFullID().toLowerCase().contains("a_loeschenotiz"))
					){
				rrm.setRecht(oberflaechenelement, prmInfoSystemrolle, Math.min(LESERECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);
			}else{
				// Among the excluded elements, only those whose ID contains the test-list export
				// token, matched literally as 'expoort', get read. For example, an ID ending in
				// 'A_PRM_Testliste_Expoort' contains 'a_prm' and fails the first test, then
				// matches here and receives LESERECHT. Other excluded elements get no setRecht
				// call from this role.
				if(
						oberflaechenelement.getFullID().toLowerCase().contains("a_prm_testliste_expoort")||
						oberflaechenelement.getFullID().toLowerCase().contains("a_prm_testliste_expoortfunktionaleansicht")
						){
					rrm.setRecht(oberflaechenelement, prmInfoSystemrolle, Math.min(LESERECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);

				}
			}
		}
		
		// A fresh set for the mle part; unlike the Administrator role, these elements get only
		// read.
		set = new HashSet<Oberflaechenelement>();
		set.add(mleOfe);
		set.add(mleDateiAutoProOfe);
		set.addAll(mleDateiAutoProOfe.getChildrenRekursiv());
		set.add(mleSchluesselAutoProOfe);
		set.addAll(mleSchluesselAutoProOfe.getChildrenRekursiv());
		set.add(mleSequenzAutoProOfe);
		set.addAll(mleSequenzAutoProOfe.getChildrenRekursiv());
		set.add(mleStatusOfe);
		set.addAll(mleStatusOfe.getChildrenRekursiv());
		set.add(mlePhaseOfe);
		set.addAll(mlePhaseOfe.getChildrenRekursiv());
		set.add(mleTestergebnisOfe);
		set.addAll(mleTestergebnisOfe.getChildrenRekursiv());
		for (Oberflaechenelement oberflaechenelement : set) {
			// The empty then-branch leaves delete and open-new-dialog actions without a setRecht
			// call; every other element in the set gets read.
			if(
					oberflaechenelement.getFullID().toLowerCase().contains("a_mle_deleteaction") ||
					oberflaechenelement.getFullID().toLowerCase().contains("a_mle_opennewdialogaction")
					){
			}else{
				rrm.setRecht(oberflaechenelement, prmInfoSystemrolle, Math.min(LESERECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);
			}
		}
		
		
		rrm.createAndGetFirmenrolle(
				prmInfoSystemrolle,
				getUniqueFirmenrollenName(prmInfoSystemrolle.getName()), 1l, false, true, true
				);
		
		// Software admin: write on the general, function-list, group-node, software and function
		// areas and on the Produktgruppe/System action elements, then read on the
		// Produktgruppe/System tabs themselves.
		Systemrolle prmSoftwareAdminSystemrolle = rrm.createAndGetSystemrolle(getUniqueSystemrollenName("PRM Software Admin"), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		
		set = new HashSet<Oberflaechenelement>();
		set.add(prmOfe);
		set.add(prmAllgemeinOfe);
		set.add(prmFunktionslisteOfe);
		set.add(prmGruppenknotenOfe);
		set.add(prmSoftwareOfe);
		set.add(prmFunktionOfe);
		set.addAll(prmGruppenknotenOfe.getChildrenRekursiv());
		set.addAll(prmSoftwareOfe.getChildrenRekursiv());
		set.addAll(prmFunktionOfe.getChildrenRekursiv());
		set.add(prmProduktgruppeAktionenDialogOfe);
		set.add(prmProduktgruppeProduktverwaltungOfe);
		set.add(prmSystemAktionenOfe);
		set.add(prmSystemProduktverwaltungOfe);
		for (Oberflaechenelement oberflaechenelement : set) {
			// Elements whose full ID contains the group node's action path get no right from this
			// role. Because the test is a substring on the full ID, it reaches every element with
			// that path anywhere in its ID.
			if(oberflaechenelement.getFullID().toLowerCase().contains("f_prm_gruppenknoten.a_prm_aktionen")){
			}else{
				rrm.setRecht(oberflaechenelement, prmSoftwareAdminSystemrolle, Math.min(SCHREIBRECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);
			}
		}
		
		// A second, separate pass at LESERECHT for the Produktgruppe and System tab, base and
		// name/description elements, which the first set does not add by name.
		set = new HashSet<Oberflaechenelement>();
		set.add(prmProduktgruppeOfe);
		set.add(prmProduktgruppeBasisOfe);
		set.add(prmProduktgruppeNameBeschreibungOfe);
		set.add(prmSystemOfe);
		set.add(prmSystemBasisOfe);
		set.add(prmSystemNameBeschreibungOfe);
		for (Oberflaechenelement oberflaechenelement : set) {
			rrm.setRecht(oberflaechenelement, prmSoftwareAdminSystemrolle, Math.min(LESERECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);
		}
		
		rrm.createAndGetFirmenrolle(
				prmSoftwareAdminSystemrolle,
				getUniqueFirmenrollenName(prmSoftwareAdminSystemrolle.getName()), 1l, false, true, true
				);
		
		
		
		// Software info: the same areas as the software admin but without the action elements,
		// plus the Produktgruppe/System tab elements. All of them are filtered by the read and
		// export rules of PRM Information.
		Systemrolle prmSoftwareInfoSystemrolle = rrm.createAndGetSystemrolle(getUniqueSystemrollenName("PRM Software Info"), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		
		set = new HashSet<Oberflaechenelement>();
		set.add(prmOfe);
		set.add(prmAllgemeinOfe);
		set.add(prmFunktionslisteOfe);
		set.add(prmGruppenknotenOfe);
		set.add(prmSoftwareOfe);
		set.add(prmFunktionOfe);
		set.addAll(prmGruppenknotenOfe.getChildrenRekursiv());
		set.addAll(prmSoftwareOfe.getChildrenRekursiv());
		set.addAll(prmFunktionOfe.getChildrenRekursiv());
		set.add(prmProduktgruppeOfe);
		set.add(prmProduktgruppeBasisOfe);
		set.add(prmProduktgruppeNameBeschreibungOfe);
		set.add(prmSystemOfe);
		set.add(prmSystemBasisOfe);
		set.add(prmSystemNameBeschreibungOfe);
		for (Oberflaechenelement oberflaechenelement : set) {
			
			// Same four-token exclusion and export exception as for PRM Information, applied here
			// to a smaller set that contains no mle elements.
			if(
					!oberflaechenelement.getFullID().toLowerCase().contains("a_prm") &&
					!(oberflaechenelement.getFullID().toLowerCase().contains("f_prm_statusabgleich")) &&
					!(oberflaechenelement.getFullID().toLowerCase().contains("a_neuenotiz")) &&
					!(oberflaechenelement.getFullID().toLowerCase().contains("a_loeschenotiz"))
					){
				rrm.setRecht(oberflaechenelement, prmSoftwareInfoSystemrolle, Math.min(LESERECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);
			}else{
				if(
						oberflaechenelement.getFullID().toLowerCase().contains("a_prm_testliste_expoort")||
						oberflaechenelement.getFullID().toLowerCase().contains("a_prm_testliste_expoortfunktionaleansicht")
						){
					rrm.setRecht(oberflaechenelement, prmSoftwareInfoSystemrolle, Math.min(LESERECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);

				}
			}
		}
		rrm.createAndGetFirmenrolle(
				prmSoftwareInfoSystemrolle,
				getUniqueFirmenrollenName(prmSoftwareInfoSystemrolle.getName()), 1l, false, true, true
				);
		
		
		

		// Hardware admin: the same steps as the software admin, with prmHardwareOfe and its
		// descendants in place of the software tab.
		Systemrolle prmHardwareAdminSystemrolle = rrm.createAndGetSystemrolle(getUniqueSystemrollenName("PRM Hardware Admin"), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		
		set = new HashSet<Oberflaechenelement>();
		set.add(prmOfe);
		set.add(prmAllgemeinOfe);
		set.add(prmFunktionslisteOfe);
		set.add(prmGruppenknotenOfe);
		set.add(prmHardwareOfe);
		set.add(prmFunktionOfe);
		set.addAll(prmGruppenknotenOfe.getChildrenRekursiv());
		set.addAll(prmHardwareOfe.getChildrenRekursiv());
		set.addAll(prmFunktionOfe.getChildrenRekursiv());
		set.add(prmProduktgruppeAktionenDialogOfe);
		set.add(prmProduktgruppeProduktverwaltungOfe);
		set.add(prmSystemAktionenOfe);
		set.add(prmSystemProduktverwaltungOfe);
		for (Oberflaechenelement oberflaechenelement : set) {
			if(oberflaechenelement.getFullID().toLowerCase().contains("f_prm_gruppenknoten.a_prm_aktionen")){
			}else{
				rrm.setRecht(oberflaechenelement, prmHardwareAdminSystemrolle, Math.min(SCHREIBRECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);
			}
		}
		
		// Read pass for the Produktgruppe and System elements, as for the software admin.
		set = new HashSet<Oberflaechenelement>();
		set.add(prmProduktgruppeOfe);
		set.add(prmProduktgruppeBasisOfe);
		set.add(prmProduktgruppeNameBeschreibungOfe);
		set.add(prmSystemOfe);
		set.add(prmSystemBasisOfe);
		set.add(prmSystemNameBeschreibungOfe);
		for (Oberflaechenelement oberflaechenelement : set) {
			rrm.setRecht(oberflaechenelement, prmHardwareAdminSystemrolle, Math.min(LESERECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);
		}
		

		rrm.createAndGetFirmenrolle(
				prmHardwareAdminSystemrolle,
				getUniqueFirmenrollenName(prmHardwareAdminSystemrolle.getName()), 1l, false, true, true
				);
		
		// Hardware info mirrors software info, using the hardware subtree.
		Systemrolle prmHardwareInfoSystemrolle = rrm.createAndGetSystemrolle(getUniqueSystemrollenName("PRM Hardware Info"), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		
		set = new HashSet<Oberflaechenelement>();
		set.add(prmOfe);
		set.add(prmAllgemeinOfe);
		set.add(prmFunktionslisteOfe);
		set.add(prmGruppenknotenOfe);
		set.add(prmHardwareOfe);
		set.add(prmFunktionOfe);
		set.addAll(prmGruppenknotenOfe.getChildrenRekursiv());
		set.addAll(prmHardwareOfe.getChildrenRekursiv());
		set.addAll(prmFunktionOfe.getChildrenRekursiv());
		set.add(prmProduktgruppeOfe);
		set.add(prmProduktgruppeBasisOfe);
		set.add(prmProduktgruppeNameBeschreibungOfe);
		set.add(prmSystemOfe);
		set.add(prmSystemBasisOfe);
		set.add(prmSystemNameBeschreibungOfe);
		for (Oberflaechenelement oberflaechenelement : set) {
			
			if(
					!oberflaechenelement.getFullID().toLowerCase().contains("a_prm") &&
					!(oberflaechenelement.getFullID().toLowerCase().contains("f_prm_statusabgleich")) &&
					!(oberflaechenelement.getFullID().toLowerCase().contains("a_neuenotiz")) &&
					!(oberflaechenelement.getFullID().toLowerCase().contains("a_loeschenotiz"))
					){
				rrm.setRecht(oberflaechenelement, prmHardwareInfoSystemrolle, Math.min(LESERECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);
			}else{
				if(
						oberflaechenelement.getFullID().toLowerCase().contains("a_prm_testliste_expoort")||
						oberflaechenelement.getFullID().toLowerCase().contains("a_prm_testliste_expoortfunktionaleansicht")
						){
					rrm.setRecht(oberflaechenelement, prmHardwareInfoSystemrolle, Math.min(LESERECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);

				}
			}
		}
		rrm.createAndGetFirmenrolle(
				prmHardwareInfoSystemrolle,
				getUniqueFirmenrollenName(prmHardwareInfoSystemrolle.getName()), 1l, false, true, true
				);
		
		
		

		// The Dienstleistungs admin and info roles follow the same two patterns, using the
		// prmDienstleistungOfe subtree.
		Systemrolle prmDienstleistungsAdminSystemrolle = rrm.createAndGetSystemrolle(getUniqueSystemrollenName("PRM Dienstleistungs-Admin"), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		
		set = new HashSet<Oberflaechenelement>();
		set.add(prmOfe);
		set.add(prmAllgemeinOfe);
		set.add(prmFunktionslisteOfe);
		set.add(prmGruppenknotenOfe);
		set.add(prmDienstleistungOfe);
		set.add(prmFunktionOfe);
		set.addAll(prmGruppenknotenOfe.getChildrenRekursiv());
		set.addAll(prmDienstleistungOfe.getChildrenRekursiv());
		set.addAll(prmFunktionOfe.getChildrenRekursiv());
		set.add(prmProduktgruppeAktionenDialogOfe);
		set.add(prmProduktgruppeProduktverwaltungOfe);
		set.add(prmSystemAktionenOfe);
		set.add(prmSystemProduktverwaltungOfe);
		for (Oberflaechenelement oberflaechenelement : set) {
			if(oberflaechenelement.getFullID().toLowerCase().contains("f_prm_gruppenknoten.a_prm_aktionen")){
			}else{
				rrm.setRecht(oberflaechenelement, prmDienstleistungsAdminSystemrolle, Math.min(SCHREIBRECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);
			}
		}
		
		set = new HashSet<Oberflaechenelement>();
		set.add(prmProduktgruppeOfe);
		set.add(prmProduktgruppeBasisOfe);
		set.add(prmProduktgruppeNameBeschreibungOfe);
		set.add(prmSystemOfe);
		set.add(prmSystemBasisOfe);
		set.add(prmSystemNameBeschreibungOfe);
		for (Oberflaechenelement oberflaechenelement : set) {
			rrm.setRecht(oberflaechenelement, prmDienstleistungsAdminSystemrolle, Math.min(LESERECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);
		}
		
		rrm.createAndGetFirmenrolle(
				prmDienstleistungsAdminSystemrolle,
				getUniqueFirmenrollenName(prmDienstleistungsAdminSystemrolle.getName()), 1l, false, true, true
				);
		
		Systemrolle prmDienstleistungsInfoSystemrolle = rrm.createAndGetSystemrolle(getUniqueSystemrollenName("PRM Dienstleistungs-Info"), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		
		set = new HashSet<Oberflaechenelement>();
		set.add(prmOfe);
		set.add(prmAllgemeinOfe);
		set.add(prmFunktionslisteOfe);
		set.add(prmGruppenknotenOfe);
		set.add(prmDienstleistungOfe);
		set.add(prmFunktionOfe);
		set.addAll(prmGruppenknotenOfe.getChildrenRekursiv());
		set.addAll(prmDienstleistungOfe.getChildrenRekursiv());
		set.addAll(prmFunktionOfe.getChildrenRekursiv());
		set.add(prmProduktgruppeOfe);
		set.add(prmProduktgruppeBasisOfe);
		set.add(prmProduktgruppeNameBeschreibungOfe);
		set.add(prmSystemOfe);
		set.add(prmSystemBasisOfe);
		set.add(prmSystemNameBeschreibungOfe);
		for (Oberflaechenelement oberflaechenelement : set) {
			
			if(
					!oberflaechenelement.getFullID().toLowerCase().contains("a_prm") &&
					!(oberflaechenelement.getFullID().toLowerCase().contains("f_prm_statusabgleich")) &&
					!(oberflaechenelement.getFullID().toLowerCase().contains("a_neuenotiz")) &&
					!(oberflaechenelement.getFullID().toLowerCase().contains("a_loeschenotiz"))
					){
				rrm.setRecht(oberflaechenelement, prmDienstleistungsInfoSystemrolle, Math.min(LESERECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);
			}else{
				if(
						oberflaechenelement.getFullID().toLowerCase().contains("a_prm_testliste_expoort")||
						oberflaechenelement.getFullID().toLowerCase().contains("a_prm_testliste_expoortfunktionaleansicht")
						){
					rrm.setRecht(oberflaechenelement, prmDienstleistungsInfoSystemrolle, Math.min(LESERECHT, oberflaechenelement.getGlobalesMaximalRecht()), false);

				}
			}
		}
		rrm.createAndGetFirmenrolle(
				prmDienstleistungsInfoSystemrolle,
				getUniqueFirmenrollenName(prmDienstleistungsInfoSystemrolle.getName()), 1l, false, true, true
				);
		
		
		
		
		
		// Closes the PerformanceMeter started at the top; reached only when no step above threw.
		meter.finished(true);
	}
	/**
	 * With a null path no writer is created and writeLine only prints. A failure to clear the file
	 * is printed and swallowed, and the writer stays in place, so later lines are still attempted.
	 */
	protected void initLogFileWriter(String logFilePath, String filename) {
		if(logFilePath != null) {
			this.logFileWriter = new LogFileWriter(logFilePath, filename);
			try {
				this.logFileWriter.clearFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Appends '_O' until no system role has the name. For example, with 'PRM Administrator' and
	 * 'PRM Administrator_O' both present, the result is 'PRM Administrator_O_O'. Null in gives
	 * null out, without a lookup.
	 */
	protected String getUniqueSystemrollenName(String preferredName) {
		if(preferredName == null) {
			return null;
		}
		RollenUndZugriffsrechteManagement rrm = dataserver.getRollenUndZugriffsrechteManagement();
		while(rrm.getSystemRolleByName(preferredName) != null) {
			preferredName = preferredName + "_O";
		}
		return preferredName;
	}
	
	/**
	 * Same scheme for company roles, using '_X': 'PRM Information_O' becomes 'PRM Information_O_X'
	 * when a company role named 'PRM Information_O' already exists.
	 */
	protected String getUniqueFirmenrollenName(String preferredName) {
		if(preferredName == null) {
			return null;
		}
		RollenUndZugriffsrechteManagement rrm = dataserver.getRollenUndZugriffsrechteManagement();
		while(rrm.getFirmenrolleByName(preferredName) != null) {
			preferredName = preferredName + "_X";
		}
		return preferredName;
	}
	
	/**
	 * Always prints to stdout, and writes to the log file only when initLogFileWriter created a
	 * writer.
	 */
	protected void writeLine(String text) {
		System.out.println(text);
		if(logFileWriter != null) {
			logFileWriter.writeLogfile(text);
		}
	}
	
	/**
	 * Blocks the current thread; an interruption is printed and ends the wait early instead of
	 * propagating.
	 */
	protected void sleep(long milliseconds){
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * In main this runs only on the failure path; after a successful run, System.exit ends the
	 * process without closeServer being called.
	 */
	public void closeServer() {
		this.dataserver.close();
	}
	
	/**
	 * Expects server, port, user, password and log path, in that order.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {

		// Applies the platform look and feel first; a failure here leaves main through its throws
		// clause before any connection is made.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		if(args != null && args.length >= 4) {
			TestdatenGeneratorPaamRrmImPrm bla = null;
			try {
				String server = args[0];
				// A non-numeric port throws NumberFormatException, which the catch below reports
				// with the same message as any other startup or run failure.
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];
				bla = new TestdatenGeneratorPaamRrmImPrm(server, port, user, pwd, logFilePath);
				bla.doIt();
			} catch (Exception e) {
				System.out.println(TestdatenGeneratorPaamRrmImPrm.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				// bla is still null here if the constructor failed; if doIt failed, the connection
				// is closed.
				if(bla != null) {
					bla.closeServer();
				}
			}
		}else {
			System.out.println(TestdatenGeneratorPaamRrmImPrm.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: " +
					"String server, int port, String user, String pwd, String logFilePath");
		}

		// Exits with status 0 on the success path and on both reported-failure paths alike.
		System.exit(0);
	}
}
