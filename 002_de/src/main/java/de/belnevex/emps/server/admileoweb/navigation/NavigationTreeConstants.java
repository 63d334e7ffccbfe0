/*
 * Collects the string ids of the navigation tree data sources in one interface so other code can
 * refer to them by constant. Each value starts with a prefix for its area (konfiguration_,
 * projekte_, produkte_, unternehmen_ or zentrales_) and ends in NavControllerDS. Interface fields
 * are implicitly public, static and final, so the written modifiers change nothing. Any
 * implementing class sees the names unqualified. The values are compile-time constants, so users
 * embed the strings when compiled, and changing a value means recompiling them.
 */
package de.belnevex.emps.server.admileoweb.navigation;

public interface NavigationTreeConstants {
	/**
	 * Ids under the konfiguration_ prefix; the workflow constant's value names
	 * ProcessKonfiguration, so lookups must use the constant rather than a string built from the
	 * field name.
	 */
	public static final String ZUTRITTSGRUPPEN_NAVIGATION_TREE_DATASOURCE_ID = "konfiguration_ZutrittsgruppeNavControllerDS";
	public static final String ZUTRITTSPUNKTE_NAVIGATION_TREE_DATASOURCE_ID = "konfiguration_ZutrittspunktNavControllerDS";
	public static final String ZUTRITTSZEITPLAENE_NAVIGATION_TREE_DATASOURCE_ID = "konfiguration_ZutrittszeitplanNavControllerDS";
	public static final String RBM_KONFIGURATION_NAVIGATION_TREE_DATASOURCE_ID = "konfiguration_RbmKonfigurationNavControllerDS";
	public static final String WORKFLOW_KONFIGURATION_NAVIGATION_TREE_DATASOURCE_ID = "konfiguration_ProcessKonfigurationNavControllerDS";
	public static final String LISTENVERWALTUNG_NAVIGATION_TREE_DATASOURCE_ID = "konfiguration_ListenverwaltungNavControllerDS";
	public static final String EINSTELLUNGEN_NAVIGATION_TREE_DATASOURCE_ID = "konfiguration_EinstellungenNavControllerDS";
	public static final String DKM_SERVER_NAVIGATION_TREE_DATASOURCE_ID = "konfiguration_DkmServerNavControllerDS";
	public static final String DKM_KATEGORIEN_NAVIGATION_TREE_DATASOURCE_ID = "konfiguration_DkmKategorienNavControllerDS";
	public static final String BERICHT_ZUORDNUNGEN_NAVIGATION_TREE_DATASOURCE_ID = "konfiguration_BerichtZuordnungNavControllerDS";
	public static final String DOKUMENTEN_VORLAGE_NAVIGATION_TREE_DATASOURCE_ID = "konfiguration_DokumentenVorlageNavControllerDS";
	public static final String STANDORT_NAVIGATION_TREE_DATASOURCE_ID = "konfiguration_StandortNavControllerDS";

	/**
	 * Ids under the projekte_ prefix, one each for the operative, archive and portfolio trees.
	 */
	public static final String OPERATIVE_PROJEKTE_NAVIGATION_TREE_DATASOURCE_ID = "projekte_OperativeProjekteNavControllerDS";
	public static final String ARCHIV_PROJEKTE_NAVIGATION_TREE_DATASOURCE_ID = "projekte_ArchivProjekteNavControllerDS";
	public static final String PORTFOLIO_NAVIGATION_TREE_DATASOURCE_ID = "projekte_PortfolioNavControllerDS";
	
	/**
	 * Ids under produkte_; the PAAM constant's value does not contain that word.
	 */
	public static final String PAAM_AUFGABEN_NAVIGATION_TREE_DATASOURCE_ID = "produkte_AufgabeNavControllerDS";
	public static final String PRODUKTKATALOG_NAVIGATION_TREE_DATASOURCE_ID = "produkte_ProduktkatalogNavControllerDS";
	
	/**
	 * Ids under unternehmen_, with separate Aktiv and Passiv values for ORGA and FREMDLEISTER.
	 */
	public static final String ORGA_AKTIV_NAVIGATION_TREE_DATASOURCE_ID = "unternehmen_OrganisationAktivNavControllerDS";
	public static final String ORGA_PASSIV_NAVIGATION_TREE_DATASOURCE_ID = "unternehmen_OrganisationPassivNavControllerDS";
	public static final String FREMDLEISTER_AKTIV_NAVIGATION_TREE_DATASOURCE_ID = "unternehmen_FremdleisterAktivNavControllerDS";
	public static final String FREMDLEISTER_PASSIV_NAVIGATION_TREE_DATASOURCE_ID = "unternehmen_FremdleisterPassivNavControllerDS";
	public static final String ARBEITSGRUPPEN_NAVIGATION_TREE_DATASOURCE_ID = "unternehmen_ArbeitsgruppenNavControllerDS";
	public static final String RESOURCES_NAVIGATION_TREE_DATASOURCE_ID = "unternehmen_ResourcesNavControllerDS";

	/**
	 * Ids under zentrales_; several values order their words differently from the field names
	 * (AktiveAuftraege against AUFTRAEGE_AKTIV), so search by constant, not by text.
	 */
	public static final String AUFTRAEGE_AKTIV_NAVIGATION_TREE_DATASOURCE_ID = "zentrales_AktiveAuftraegeNavControllerDS";
	public static final String AUFTRAEGE_ARCHIV_NAVIGATION_TREE_DATASOURCE_ID = "zentrales_ArchivierteAuftraegeNavControllerDS";
	public static final String KUNDEN_NAVIGATION_TREE_DATASOURCE_ID = "zentrales_KundenNavControllerDS";
	public static final String POTENTIELLE_KUNDEN_NAVIGATION_TREE_DATASOURCE_ID = "zentrales_PotentielleKundenNavControllerDS";
	public static final String MATERIAL_LIEFERANTEN_NAVIGATION_TREE_DATASOURCE_ID = "zentrales_MaterialLieferantenNavControllerDS";
	public static final String FREMDLEISTUNGS_LIEFERANTEN_NAVIGATION_TREE_DATASOURCE_ID = "zentrales_FremdleistungsLieferantenNavControllerDS";
	public static final String RESUMEE_LIEFERANTEN_NAVIGATION_TREE_DATASOURCE_ID = "zentrales_ResumeeLieferantenNavControllerDS";

	
}
