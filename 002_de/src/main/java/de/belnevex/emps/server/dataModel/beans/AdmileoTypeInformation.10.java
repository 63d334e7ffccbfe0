package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Private helper methods that each register the column names and Java types
 * for one database table in the shared type-information map.
 */
public final class AdmileoTypeInformation implements TypeInformation {
	private final Map<String, Map<String, Class<?>>> allTypeInformation;
    
	private void constructorpaam_aufgabe() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_aufgabe", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("nummer", Long.class);
		typeInformation.put("betreff", String.class);
		typeInformation.put("initiator_id", Long.class);
		typeInformation.put("ersteller_id", Long.class);
		typeInformation.put("bearbeiter_id", Long.class);
		typeInformation.put("erstellt_am", Timestamp.class);
		typeInformation.put("erledigt_am", Timestamp.class);
		typeInformation.put("paam_aufgabenart_id", Long.class);
		typeInformation.put("paam_workflow_zustand_id", Long.class);
		typeInformation.put("interne_paam_bewertungsklasse_id", Long.class);
		typeInformation.put("externe_paam_bewertungsklasse_id", Long.class);
		typeInformation.put("paam_baumelement_id", Long.class);
		typeInformation.put("festgestellt_in_paam_version_id", Long.class);
		typeInformation.put("behoben_in_paam_version_id", Long.class);
		typeInformation.put("interne_prioritaet", Integer.class);
		typeInformation.put("planstunden", Integer.class);

	}

	private void constructorpaam_aufgabe_gelesen() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_aufgabe_gelesen", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("paam_aufgabe_id", Long.class);
		typeInformation.put("person_id", Long.class);
		typeInformation.put("is_gelesen", Boolean.class);

	}

	private void constructorpaam_aufgabenart() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_aufgabenart", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("paam_workflow_id", Long.class);
		typeInformation.put("paam_bewertungsklasse_id", Long.class);
		typeInformation.put("icon", byte[].class);
		typeInformation.put("is_produktbereichpflicht", Boolean.class);
		typeInformation.put("is_fehlerklassenpflicht", Boolean.class);

	}

	private void constructorpaam_aufgabenverarbeitung() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_aufgabenverarbeitung", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("paam_aufgabe_id", Long.class);
		typeInformation.put("paam_kommentartyp", String.class);
		typeInformation.put("beschreibung", String.class);
		typeInformation.put("erstellt_am", Timestamp.class);
		typeInformation.put("paam_workflow_zustand_id", Long.class);
		typeInformation.put("bearbeiter_id", Long.class);
		typeInformation.put("paam_verarbeitungstyp", String.class);
		typeInformation.put("ersteller_id", Long.class);
		typeInformation.put("erstellt_aus_paam_aufgabe_id", Long.class);
		typeInformation.put("erstellte_kopie_paam_aufgabe_id", Long.class);

	}

	private void constructorpaam_aufgabenvorlage() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_aufgabenvorlage", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("betreff", String.class);
		typeInformation.put("kommentar", String.class);
		typeInformation.put("initiator_typ", String.class);
		typeInformation.put("initiator_id", Long.class);
		typeInformation.put("paam_aufgabenart_typ", String.class);
		typeInformation.put("paam_aufgabenart_id", Long.class);
		typeInformation.put("is_alle_kommentare_uebernehmen", Boolean.class);
		typeInformation.put("is_anhaenge_uebernehmen", Boolean.class);
		typeInformation.put("is_dokumente_hinzufuegen", Boolean.class);
		typeInformation.put("paam_bewertungsklasse_typ", String.class);
		typeInformation.put("paam_bewertungsklasse_id", Long.class);

	}

	private void constructorpaam_baumelement() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_baumelement", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("paam_baumelement_id", Long.class);
		typeInformation.put("paam_element_id", Long.class);
		typeInformation.put("paam_version_id", Long.class);
		typeInformation.put("is_basisfunktion", Boolean.class);
		typeInformation.put("is_standardfunktion", Boolean.class);
		typeInformation.put("paam_status_id", Long.class);
		typeInformation.put("anzahl", Integer.class);
		typeInformation.put("is_anlagen_paam_baumelement", Boolean.class);
		typeInformation.put("gueltig_von", Date.class);
		typeInformation.put("gueltig_bis", Date.class);
		typeInformation.put("gueltig_bis_offen", Boolean.class);
		typeInformation.put("alternative_funktion_id", Long.class);
		typeInformation.put("in_dem_kontext_ignorieren", Boolean.class);
		typeInformation.put("paam_gruppenknoten_id", Long.class);
		typeInformation.put("is_versionselement", Boolean.class);
		typeInformation.put("angelegt_fuer_paam_version_id", Long.class);
		typeInformation.put("is_gueltiges_versionselement", Boolean.class);
		typeInformation.put("versionsmaster_paam_baumelement_id", Long.class);
		typeInformation.put("is_aufgabe_zuweisen_erlaubt", Boolean.class);
		typeInformation.put("is_fuer_kunden_sichtbar", Boolean.class);
		typeInformation.put("is_geloescht", Boolean.class);
		typeInformation.put("parametertyp", String.class);
		typeInformation.put("paam_parameter_einheit_id", Long.class);
		typeInformation.put("paam_parameter_file_id", Long.class);
		typeInformation.put("paam_parameter_sequence_id", Long.class);
		typeInformation.put("parameter_sequence_prefix", String.class);
		typeInformation.put("parameter_sequence_postfix", String.class);
		typeInformation.put("parameter_section_start", String.class);
		typeInformation.put("parameter_section_end", String.class);
		typeInformation.put("parameter_key", String.class);
		typeInformation.put("parameter_postfix", String.class);
		typeInformation.put("is_parameter_manuell", Boolean.class);
		typeInformation.put("is_parameterklaerung_abb", Boolean.class);
		typeInformation.put("is_parameter_nicht_relevant", Boolean.class);
		typeInformation.put("is_kundenparameter", Boolean.class);
		typeInformation.put("is_parameter_leicht_automatisierbar",
				Boolean.class);
		typeInformation.put("is_parameter_manuell_nicht_veraendern",
				Boolean.class);
		typeInformation.put("is_parameter_leistungsdaten_datenuebernahme",
				Boolean.class);
		typeInformation.put("parameter_text_a", String.class);
		typeInformation.put("parameter_text_b", String.class);
		typeInformation.put("parameter_text_c", String.class);
		typeInformation.put("parameter_zu_klaeren_von_typ", String.class);
		typeInformation.put("parameter_verarbeitungstyp", String.class);
		typeInformation.put("paam_parameter_vba_macro_type_id", Long.class);
		typeInformation.put("parameter_formel_extern_nach_intern_id",
				Long.class);
		typeInformation
				.put("parameter_formel_intern_nach_extern_id", Long.class);
		typeInformation.put("parameter_target_key", String.class);
		typeInformation.put("paam_parameter_assign_with_id", Long.class);
		typeInformation.put("paam_parameter_deactivate_with_id", Long.class);
		typeInformation.put("parameter_formel_wert_id", Long.class);
		typeInformation.put("paam_parameter_auswahllistencontainer_id",
				Long.class);
		typeInformation.put("parameter_limitation", String.class);
		typeInformation.put("parameter_comment", String.class);
		typeInformation.put("is_parameter_comment", Boolean.class);
		typeInformation.put("parameter_minimum_intern_zahl", Long.class);
		typeInformation.put("parameter_minimum_intern_wahrheit", Boolean.class);
		typeInformation.put("parameter_minimum_intern_text", String.class);
		typeInformation.put("parameter_minimum_intern_dezimal", Double.class);
		typeInformation.put("parameter_maximum_intern_zahl", Long.class);
		typeInformation.put("parameter_maximum_intern_wahrheit", Boolean.class);
		typeInformation.put("parameter_maximum_intern_text", String.class);
		typeInformation.put("parameter_maximum_intern_dezimal", Double.class);
		typeInformation.put("parameter_lokaler_standard_intern_zahl",
				Long.class);
		typeInformation.put("parameter_lokaler_standard_intern_wahrheit",
				Boolean.class);
		typeInformation.put("parameter_lokaler_standard_intern_text",
				String.class);
		typeInformation.put("parameter_lokaler_standard_intern_dezimal",
				Double.class);
		typeInformation.put("parameter_default_intern_zahl", Long.class);
		typeInformation.put("parameter_default_intern_wahrheit", Boolean.class);
		typeInformation.put("parameter_default_intern_text", String.class);
		typeInformation.put("parameter_default_intern_dezimal", Double.class);
		typeInformation.put("parameter_minimum_extern_zahl", Long.class);
		typeInformation.put("parameter_minimum_extern_wahrheit", Boolean.class);
		typeInformation.put("parameter_minimum_extern_text", String.class);
		typeInformation.put("parameter_minimum_extern_dezimal", Double.class);
		typeInformation.put("parameter_maximum_extern_zahl", Long.class);
		typeInformation.put("parameter_maximum_extern_wahrheit", Boolean.class);
		typeInformation.put("parameter_maximum_extern_text", String.class);
		typeInformation.put("parameter_maximum_extern_dezimal", Double.class);
		typeInformation.put("parameter_lokaler_standard_extern_zahl",
				Long.class);
		typeInformation.put("parameter_lokaler_standard_extern_wahrheit",
				Boolean.class);
		typeInformation.put("parameter_lokaler_standard_extern_text",
				String.class);
		typeInformation.put("parameter_lokaler_standard_extern_dezimal",
				Double.class);
		typeInformation.put("parameter_default_extern_zahl", Long.class);
		typeInformation.put("parameter_default_extern_wahrheit", Boolean.class);
		typeInformation.put("parameter_default_extern_text", String.class);
		typeInformation.put("parameter_default_extern_dezimal", Double.class);
		typeInformation.put("parameter_zusatzwert_lokaler_standard",
				String.class);
		typeInformation.put("parameter_zusatzwert_default", String.class);
		typeInformation.put("parameter_importierter_wert_intern_zahl",
				Long.class);
		typeInformation.put("parameter_importierter_wert_intern_wahrheit",
				Boolean.class);
		typeInformation.put("parameter_importierter_wert_intern_text",
				String.class);
		typeInformation.put("parameter_importierter_wert_intern_dezimal",
				Double.class);
		typeInformation.put("parameter_importierter_wert_extern_zahl",
				Long.class);
		typeInformation.put("parameter_importierter_wert_extern_wahrheit",
				Boolean.class);
		typeInformation.put("parameter_importierter_wert_extern_text",
				String.class);
		typeInformation.put("parameter_importierter_wert_extern_dezimal",
				Double.class);
		typeInformation.put("is_parameter_ignorieren_bei_auswahlliste",
				Boolean.class);
		typeInformation.put("parameter_verarbeitungstyp_minimum", String.class);
		typeInformation.put("parameter_verarbeitungstyp_maximum", String.class);
		typeInformation.put("parameter_verarbeitungstyp_lokaler_standard",
				String.class);
		typeInformation.put("parameter_verarbeitungstyp_default", String.class);
		typeInformation.put("parameter_verarbeitungstyp_importierter_wert",
				String.class);
		typeInformation.put("parameter_formel_default_id", Long.class);
		typeInformation.put("parameter_formel_lokaler_standard_id", Long.class);
		typeInformation.put("parameter_formel_maximum_id", Long.class);
		typeInformation.put("parameter_formel_minimum_id", Long.class);
		typeInformation.put("parameter_formel_importierter_wert_id",
				Long.class);
		typeInformation.put("parameter_zusatzwert", String.class);
		typeInformation.put("parameter_importierter_wert", String.class);
		typeInformation.put("parameter_importtyp", String.class);
		typeInformation.put("parameter_import_zeitpunkt", Timestamp.class);
		typeInformation.put("parameter_wert_intern_zahl", Long.class);
		typeInformation.put("parameter_wert_intern_wahrheit", Boolean.class);
		typeInformation.put("parameter_wert_intern_text", String.class);
		typeInformation.put("parameter_wert_intern_dezimal", Double.class);
		typeInformation.put("parameter_wert_extern_zahl", Long.class);
		typeInformation.put("parameter_wert_extern_wahrheit", Boolean.class);
		typeInformation.put("parameter_wert_extern_text", String.class);
		typeInformation.put("parameter_wert_extern_dezimal", Double.class);
		typeInformation.put("parameter_gewaehltes_auswahlelement_id",
				Long.class);
		typeInformation.put("is_exklusiv_parameter", Boolean.class);
		typeInformation.put("is_parameter_ohne_wert", Boolean.class);
		typeInformation.put("paam_parameter_auswahlelement_id", Long.class);
		typeInformation
				.put("is_parameter_ignorieren_bei_summenfunktion", Boolean.class);
		typeInformation.put("is_parameter_eine_kopie", Boolean.class);
		typeInformation.put("parameter_kopiert_von_paam_baumelement_id",
				Long.class);
		typeInformation.put("parameter_vordergrundfarbe_zahl", Long.class);
		typeInformation
				.put("parameter_vordergrundfarbe_wahrheit", Boolean.class);
		typeInformation.put("parameter_vordergrundfarbe_text", String.class);
		typeInformation.put("parameter_vordergrundfarbe_dezimal", Double.class);
		typeInformation.put("parameter_verarbeitungstyp_vordergrundfarbe",
				String.class);
		typeInformation.put("parameter_formel_vordergrundfarbe_id", Long.class);
		typeInformation.put("parameter_hintergrundfarbe_zahl", Long.class);
		typeInformation
				.put("parameter_hintergrundfarbe_wahrheit", Boolean.class);
		typeInformation.put("parameter_hintergrundfarbe_text", String.class);
		typeInformation.put("parameter_hintergrundfarbe_dezimal", Double.class);
		typeInformation.put("parameter_verarbeitungstyp_hintergrundfarbe",
				String.class);
		typeInformation.put("parameter_formel_hintergrundfarbe_id", Long.class);
		typeInformation.put("is_parameter_farben_aktiviert", Boolean.class);
		typeInformation.put("parameter_gewaehlter_farbenindex_id", Long.class);
		typeInformation
				.put("parameter_gewaehlte_hintergrundfarbe_id", Long.class);
		typeInformation.put("paam_parameter_art_id", Long.class);
		typeInformation.put("index_for_sorting", Integer.class);
		typeInformation.put("is_dokumentenname_uebernehmen", Boolean.class);
		typeInformation.put("dokumentenname_uebernehmen", String.class);

	}

	private void constructorpaam_bewertungsklasse() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_bewertungsklasse", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("icon", byte[].class);
		typeInformation.put("position", Integer.class);
		typeInformation.put("is_gruppe", Boolean.class);
		typeInformation.put("paam_bewertungsklasse_id", Long.class);

	}

	private void constructorpaam_element() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_element", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("nummer", Long.class);
		typeInformation.put("is_kategorie", Boolean.class);
		typeInformation.put("struktur_referenz", String.class);
		typeInformation.put("ticket_referenz", String.class);
		typeInformation.put("is_lizenz", Boolean.class);
		typeInformation.put("gueltig_von", Date.class);
		typeInformation.put("gueltig_bis", Date.class);
		typeInformation.put("gueltig_bis_offen", Boolean.class);
		typeInformation.put("icon_key", String.class);
		typeInformation.put("is_systemeinbindung_erlaubt", Boolean.class);
		typeInformation.put("paam_element_typ", String.class);
		typeInformation.put("is_testrelevant", Boolean.class);
		typeInformation.put("icon", byte[].class);
		typeInformation.put("is_eigenstaendiges_elemente", Boolean.class);
		typeInformation.put("is_unterelement", Boolean.class);
		typeInformation.put("kurzzeichen", String.class);
		typeInformation.put("auto_projektierung_sortierung", String.class);
		typeInformation.put("is_eigenes_kann_produkt", Boolean.class);
		typeInformation.put("is_fremdes_kann_produkt", Boolean.class);
		typeInformation.put("is_beistell_kann_produkt", Boolean.class);
		typeInformation.put("is_eigenes_muss_produkt", Boolean.class);
		typeInformation.put("is_fremdes_muss_produkt", Boolean.class);
		typeInformation.put("is_beistell_muss_produkt", Boolean.class);
		typeInformation.put("is_optionales_produkt", Boolean.class);
		typeInformation.put("paam_versionsmanagement_typ", String.class);
		typeInformation.put("versionsmaster_paam_baumelement_id", String.class);
		typeInformation.put("funktionskategorie_id", Long.class);
		typeInformation.put("parameter_paketierungsvorlage_id", Long.class);
		typeInformation.put("is_funktionskategorie", Boolean.class);
		typeInformation.put("parameter_paketierungsparent_id", Long.class);
		typeInformation.put("parametervorlage_id", Long.class);
		typeInformation.put("parameter_default_farbpalette_id", Long.class);

	}

	private void constructorpaam_element_lieferanten() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_element_lieferanten", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("paam_element_id", Long.class);
		typeInformation.put("company_id", Long.class);
		typeInformation.put("prioritaet", Integer.class);

	}

	private void constructorpaam_gruppenknoten() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_gruppenknoten", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("gueltig_ab", Date.class);
		typeInformation.put("gueltig_bis", Date.class);
		typeInformation.put("gueltig_bis_offen", Boolean.class);
		typeInformation.put("paam_gruppenknoten_typ", String.class);
		typeInformation.put("paam_gruppenknoten_id", Long.class);
		typeInformation.put("paam_anlage_id", Long.class);
		typeInformation.put("paam_nutzungsmuster_id", Long.class);
		typeInformation.put("company_id", Long.class);
		typeInformation.put("location_id", Long.class);
		typeInformation.put("is_eigene_paam_status", Boolean.class);
		typeInformation.put("bearbeitet_von_person_id", Long.class);
		typeInformation.put("bearbeitet_von_person_timestamp", Timestamp.class);
		typeInformation.put("is_undo_aktiviert", Boolean.class);
		typeInformation.put("index_for_sorting", Integer.class);

	}

	private void constructorpaam_gruppenknoten_recht() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_gruppenknoten_recht", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("firmenrolle_id", Long.class);
		typeInformation.put("paam_gruppenknoten_id", Long.class);
		typeInformation.put("person_id", Long.class);

	}

	private void constructorpaam_mailing_workflow_folgezustand() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_mailing_workflow_folgezustand",
				typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("is_automatisch_senden", Boolean.class);
		typeInformation.put("is_mail_senden", Boolean.class);
		typeInformation.put("paam_mailing_zustand_id", Long.class);
		typeInformation.put("paam_mailing_folgezustand_id", Long.class);
		typeInformation.put("is_initiator_benachrichtigen", Boolean.class);
		typeInformation.put("is_bearbeiter_benachrichtigen", Boolean.class);
		typeInformation.put("cc_email_adressen", String.class);

	}
}
