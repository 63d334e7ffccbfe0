/*
 * Collects the short codes that identify modules and elements as string constants, which types
 * extending or implementing this interface, such as ModuleInterface, can use unqualified.
 * ALLE_MODULE lists a selection of them in a fixed order, and the codes declared after it are not
 * part of that list. Most codes are three uppercase letters, but a few differ in form, as noted
 * below.
 */
package de.belnevex.emps.base.launcher;

import java.util.Arrays;
import java.util.List;

public interface Modulkuerzel {
	/**
	 * GSM, along with PLM, POM, JBP and PJM, is declared here but left out of ALLE_MODULE.
	 */
	public static final String MODUL_GSM = "GSM";
	public static final String MODUL_DKM = "DKM";				//DKM -> Dokumentenmodul
	public static final String MODUL_FKM = "FKM";				//Funktionenmodul
	public static final String MODUL_KLM = "KLM";				//Komponentenlist-Modul
	public static final String MODUL_KTM = "KTM";				//Komponentenmodul
	public static final String MODUL_ATM = "ATM";				//Arbeitpaketstrukturmodul
	public static final String MODUL_PLM = "PLM";				//Produktlifecylclemanagement-Modul
	public static final String MODUL_ANM = "ANM";				//Aufenthalt
	public static final String MODUL_ASM = "ASM";				//Arbeitzeiterfassungsmodul
	public static final String MODUL_PDM = "PDM";					//Personen-Details-Modul
	public static final String MODUL_POM = "POM";	//Postenliste-Modul
	public static final String MODUL_ADM = "ADM";				//Angebot-Dashboard-Modul
	public static final String MODUL_BWM = "BWM";					//Business-Warehouse-Modul
	public static final String MODUL_FLM = "FLM";					//Funktionenliste-Modul
	public static final String MODUL_JBP = "JBP";					//Jederfürsich-Büro-Planings-Modul
	public static final String MODUL_MSM = "MSM";					//Mitarbeiterstammdaten-Modul
	public static final String MODUL_OGM = "OGM";					//Organigrammmodul
	public static final String MODUL_PEP = "PEP";					//Preisanalyse-Personal
	public static final String MODUL_PMM = "PMM";					//Produktmodul
	public static final String MODUL_PQM = "PQM";					//Projektstruktur-Modul
	public static final String MODUL_PSM = "PSM";					//Personensuchmodul
	public static final String MODUL_REM = "REM";					//Resourcen-Modul
	public static final String MODUL_RSM = "RSM";					//Ressourcensuchmodul
	public static final String MODUL_ZEM = "ZEM";					//Zeiterfassung-Monteure-Modul
	public static final String MODUL_PJM = "PJM";					//Projektmodul
	public static final String MODUL_AAM = "AAM";					//Auftragsabwicklungs-Modul
	public static final String MODUL_APM = "APM";					//Arbeitpaketmodul
	public static final String MODUL_KAP = "KAP";					//Analysis Online Kapazitätsauslastung
	/**
	 * The only code in ALLE_MODULE that contains an underscore.
	 */
	public static final String MODUL_MDM_PJM = "MDM_PJM";			//Management-Dashboard <> Projektmodul
	public static final String MODUL_PFM = "PFM";					//Projektfinanzenmodul
	public static final String MODUL_PJC = "PJC";					//Projektcontrolling-Modul
	public static final String MODUL_PPM = "PPM";					//Projektplanung-Modul
	public static final String MODUL_MPC = "MPC";					//Meilenstein-Controlling-Modul
	public static final String MODUL_MPM = "MPM";					//Meilenstein-Planung-Modul
	public static final String MODUL_PJP = "PJP";					//Projektpersonal-Modul
	public static final String MODUL_RCM = "RCM";					//Ressourcen-Controlling-Modul
	public static final String MODUL_WPM = "WPM";					//Wiedervorlage-Modul
	public static final String MODUL_SKM = "SKM";					//SuchKonfigurationsModul
	public static final String MODUL_BVE = "BVE";					//Beauftragungsverwaltung
	public static final String MODUL_BWE = "BWE";					//Benutzerworkflowelement
	public static final String MODUL_DKE = "DKE";					//Dokumentenelement
	public static final String MODUL_DVE = "DVE";					//Datenelement
	public static final String MODUL_EPE = "EPE";					//EMPS-Protokoll-Element
	public static final String MODUL_FBE = "FBE";					//Feiertagsbuchungselement
	public static final String MODUL_FEM = "FEM";					//Feiertagslistenmodul
	public static final String MODUL_FIM = "FIM";					//Fertigstellungswochenliste
	public static final String MODUL_FRE = "FRE";					//Freigabeelement
	public static final String MODUL_ICE = "ICE";					//Iterationsconfigurationselement
	public static final String MODUL_KTE = "KTE";					//KundenTestdatenelement
	public static final String MODUL_LAE = "LAE";					//Leistungsart-Element
	/**
	 * The constant MODUL_LLE holds "LL-", while the value "LLE" belongs to MODUL_LLT; both
	 * constants are in ALLE_MODULE.
	 */
	public static final String MODUL_LLE = "LL-";
	public static final String MODUL_LLT = "LLE";					//Leistungsbilanzelement
	public static final String MODUL_LTE = "LTE";					//Listentestdatenelement
	public static final String MODUL_MKE = "MKE";					//Monteur-Kalenderelement
	public static final String MODUL_MLE = "MLE";					//Monteur-Listenelement
	public static final String MODUL_MSE = "MSE";					//Mitarbeiterstammdatenelement
	public static final String MODUL_QFE = "QFE";					//Queryfilterelement
	public static final String MODUL_RKE = "RKE";					//Ressourcenkomponentenelement
	public static final String MODUL_SKE = "SKE";					//Suchkonfigurationselement
	public static final String MODUL_SOE = "SOE";					//Sortierobjektelement
	public static final String MODUL_SOX = "SOX";					//Sortierblock
	public static final String MODUL_SPE = "SPE";					//Sperrkontenlistenelement
	public static final String MODUL_SRE = "SRE";					//Selektionsfilterset-Element
	public static final String MODUL_STE = "STE";					//Strukturtestdatenelement
	public static final String MODUL_SUS = "SUS";					//String-sort-block
	public static final String MODUL_TTE = "TTE";					//Teamtestdatenelement
	public static final String MODUL_USE = "USE";					//Schnittstellen
	public static final String MODUL_WFE = "WFE";					//Wiedervorlageelement
	public static final String MODUL_ZFE = "ZFE";					//Zeitscheibenfilterelement

	/**
	 * Arrays.asList returns a fixed-size list backed by an array, so add and remove throw
	 * UnsupportedOperationException, while set would change this shared constant for all users.
	 * The order follows the declarations above, with FKM and DKM swapped and the exclusions noted
	 * at MODUL_GSM. A contains check on it is exact and case-sensitive.
	 */
	public static final List<String> ALLE_MODULE = Arrays.asList(MODUL_FKM, MODUL_DKM, MODUL_KLM, MODUL_KTM, MODUL_ATM , MODUL_ANM, MODUL_ASM, MODUL_PDM, MODUL_ADM,
			MODUL_BWM, MODUL_FLM, MODUL_MSM, MODUL_OGM, MODUL_PEP, MODUL_PMM, MODUL_PQM, MODUL_PSM, MODUL_REM, MODUL_RSM, MODUL_ZEM, MODUL_AAM, MODUL_APM, MODUL_KAP,
			MODUL_MDM_PJM, MODUL_PFM, MODUL_PJC, MODUL_PPM, MODUL_MPC, MODUL_MPM, MODUL_PJP, MODUL_RCM, MODUL_WPM, MODUL_SKM, MODUL_BVE, MODUL_BWE,
			MODUL_DKE, MODUL_DVE, MODUL_EPE, MODUL_FBE, MODUL_FEM, MODUL_FIM, MODUL_FRE, MODUL_ICE, MODUL_KTE, MODUL_LAE, MODUL_LLE,
			MODUL_LLT, MODUL_LTE, MODUL_MKE, MODUL_MLE, MODUL_MSE, MODUL_QFE, MODUL_RKE, MODUL_SKE, MODUL_SOE, MODUL_SOX, MODUL_SPE, MODUL_SRE,
			MODUL_STE, MODUL_SUS, MODUL_TTE, MODUL_USE, MODUL_WFE, MODUL_ZFE);

	/**
	 * RGE, BUCHER and InfoFenster are outside ALLE_MODULE. BUCHER is longer than three letters,
	 * and InfoFenster is mixed case, so it matches only an exact, case-sensitive comparison.
	 */
	public static final String MODUL_RGE = "RGE";
	public static final String MODUL_BUCHER = "BUCHER";
	public static final String MODUL_INFO_FENSTER = "InfoFenster";

	public static final String MODUL_OMM = "OMM";				//Organisations Managementmodul
	public static final String MODUL_BGE = "BGE";				//Bewerbungsgesprächselement
	/**
	 * The value starts with the non-ASCII letter Ü, so it depends on the source file being
	 * compiled with the right encoding. ASCII-only lowercasing such as
	 * LauncherRRMMultiplexer.myLowerCase leaves that letter unchanged.
	 */
	public static final String MODUL_UK = "ÜK";					//Übersichtskalender
	public static final String MODUL_XLS = "XLS";				//Excel Export
	/**
	 * MDM on its own is separate from MODUL_MDM_PJM ("MDM_PJM"). Neither it nor the other codes
	 * from OMM on appear in ALLE_MODULE.
	 */
	public static final String MODUL_MDM = "MDM";				//Management Dashboard Modul
	public static final String MODUL_RRM = "RRM";				//Rechte und Rollen Modul


}
