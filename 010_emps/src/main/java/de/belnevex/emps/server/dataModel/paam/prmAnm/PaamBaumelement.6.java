package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.awt.datatransfer.Transferable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tree element of the product and parameter model. It also serves as a transferable for drag and
 * drop, a sortable tree node, an undo-check target and a listener for selection changes. The copy
 * method below builds a new element from another element's field values.
 */
public class PaamBaumelement extends PaamBaumelementBean implements ProduktverwaltungsInterface, PaamGueltigkeitsInterface, Transferable, ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck, ColumnDelegatePaamBaumelementInterface, PaamParameterAuswahlelement.AuswahlelementValueChanged, SortableTreeElement {
    /**
     * Sort index given to newly created copies until they are placed.
     */
    public static final Integer INDEX_FOR_SORTING_DEFAULT = -1;

    @Override
    public PaamBaumelement kopiereNurPaamBaumelement(final PaamBaumelement zuKopierendesPaamBaumelement, final int anzahl, final PaamEinfuegetyp paamEinfuegetyp) {
        // Without a source there is nothing to copy, and no object is created.
        if (null == zuKopierendesPaamBaumelement) {
            return null;
        }

        final Map<String, Object> map = new HashMap<>();

        // The id of this element goes under paam_baumelement_id, so the new row refers to this
        // element rather than to the source's own reference.
        map.put("paam_baumelement_id", getId());
        // Every copy starts with the default sort index (-1) instead of the source's position, so
        // its order is not inherited.
        map.put("index_for_sorting", INDEX_FOR_SORTING_DEFAULT);
        map.put("paam_element_id", zuKopierendesPaamBaumelement.getPaamElement().getId());
        // Reference ids are put only when the referenced object exists, so an absent reference
        // leaves the key out of the map instead of mapping it to null.
        if (zuKopierendesPaamBaumelement.getPaamVersion() != null) {
            map.put("paam_version_id", zuKopierendesPaamBaumelement.getPaamVersion().getId());
        }
        map.put("is_basisfunktion", zuKopierendesPaamBaumelement.getIsBasisfunktion());
        map.put("is_standardfunktion", zuKopierendesPaamBaumelement.getIsStandardfunktion());
        // Status and alternative function, below, are taken over only when this element is not an
        // Anlagen element. The Anlagen flag itself comes from this element, not from the source,
        // so the copy always matches the kind of tree it is inserted into.
        if (!getIsAnlagenPaamBaumelement() && zuKopierendesPaamBaumelement.getPaamStatus() != null) {
            map.put("paam_status_id", zuKopierendesPaamBaumelement.getPaamStatus().getId());
        }
        map.put("anzahl", zuKopierendesPaamBaumelement.getAnzahl());
        map.put("is_anlagen_paam_baumelement", getIsAnlagenPaamBaumelement());
        // The alternative function follows the same Anlagen rule as the status above.
        if (zuKopierendesPaamBaumelement.getAlternativeFunktion() != null && !getIsAnlagenPaamBaumelement()) {
            map.put("alternative_funktion_id", zuKopierendesPaamBaumelement.getAlternativeFunktion().getId());
        }
        map.put("in_dem_kontext_ignorieren", zuKopierendesPaamBaumelement.getInDemKontextIgnorieren());
        map.put("is_versionselement", zuKopierendesPaamBaumelement.getIsVersionselement());
        // Version links of the source (created-for version and version master) are taken over
        // unchanged, so the copy points to the same version context.
        if (zuKopierendesPaamBaumelement.getAngelegtFuerPaamVersion() != null) {
            map.put("angelegt_fuer_paam_version_id", zuKopierendesPaamBaumelement.getAngelegtFuerPaamVersion().getId());
        }
        map.put("is_gueltiges_versionselement", zuKopierendesPaamBaumelement.getIsGueltigesVersionselement());
        if (zuKopierendesPaamBaumelement.getVersionsmasterPaamBaumelement() != null) {
            map.put("versionsmaster_paam_baumelement_id", zuKopierendesPaamBaumelement.getVersionsmasterPaamBaumelement().getId());
        }
        map.put("is_aufgabe_zuweisen_erlaubt", zuKopierendesPaamBaumelement.getIsAufgabeZuweisenErlaubt());
        map.put("is_fuer_kunden_sichtbar", zuKopierendesPaamBaumelement.getIsFuerKundenSichtbar());
        if (zuKopierendesPaamBaumelement.getPaamParameterArt() != null) {
            map.put("paam_parameter_art_id", zuKopierendesPaamBaumelement.getPaamParameterArt().getId());
        }
        if (zuKopierendesPaamBaumelement.getPaamParameterEinheit() != null) {
            map.put("paam_parameter_einheit_id", zuKopierendesPaamBaumelement.getPaamParameterEinheit().getId());
        }
        map.put("is_parameter_nicht_relevant", zuKopierendesPaamBaumelement.getIsParameterNichtRelevant());
        map.put("is_kundenparameter", zuKopierendesPaamBaumelement.getIsKundenparameter());
        map.put("is_parameter_ignorieren_bei_summenfunktion", zuKopierendesPaamBaumelement.getIsParameterIgnorierenBeiSummenfunktion());
        map.put("is_parameter_ignorieren_bei_auswahlliste", zuKopierendesPaamBaumelement.getIsParameterIgnorierenBeiAuswahlliste());
        map.put("parameter_text_a", zuKopierendesPaamBaumelement.getParameterTextA());
        map.put("parameter_text_b", zuKopierendesPaamBaumelement.getParameterTextB());
        map.put("parameter_text_c", zuKopierendesPaamBaumelement.getParameterTextC());
        map.put("parameter_zu_klaeren_von_typ", zuKopierendesPaamBaumelement.getParameterZuKlaerenVonTyp());
        map.put("parameter_verarbeitungstyp", zuKopierendesPaamBaumelement.getParameterVerarbeitungstyp());
        if (zuKopierendesPaamBaumelement.getPaamParameterAuswahlelement() != null) {
            map.put("paam_parameter_auswahlelement_id", zuKopierendesPaamBaumelement.getPaamParameterAuswahlelement().getId());
        }
        if (zuKopierendesPaamBaumelement.getPaamParameterAuswahllistencontainer() != null) {
            map.put("paam_parameter_auswahllistencontainer_id", zuKopierendesPaamBaumelement.getPaamParameterAuswahllistencontainer().getId());
        }
        map.put("parameter_zusatzwert", zuKopierendesPaamBaumelement.getParameterZusatzwert());
        map.put("parameter_wert_intern_zahl", zuKopierendesPaamBaumelement.getParameterWertInternZahl());
        map.put("parameter_wert_intern_wahrheit", zuKopierendesPaamBaumelement.getParameterWertInternWahrheit());
        map.put("parameter_wert_intern_text", zuKopierendesPaamBaumelement.getParameterWertInternText());
        map.put("parameter_wert_intern_dezimal", zuKopierendesPaamBaumelement.getParameterWertInternDezimal());
        map.put("parameter_wert_extern_zahl", zuKopierendesPaamBaumelement.getParameterWertExternZahl());
        map.put("parameter_wert_extern_wahrheit", zuKopierendesPaamBaumelement.getParameterWertExternWahrheit());
        map.put("parameter_wert_extern_text", zuKopierendesPaamBaumelement.getParameterWertExternText());
        map.put("parameter_wert_extern_dezimal", zuKopierendesPaamBaumelement.getParameterWertExternDezimal());
        // The chosen selection element is copied by id, and the exclusive and copy flags follow as
        // they are. The "is a copy" flag read here also drives the formula reset further down.
        if (zuKopierendesPaamBaumelement.getParameterGewaehltesAuswahlelement() != null) {
            map.put("parameter_gewaehltes_auswahlelement_id", zuKopierendesPaamBaumelement.getParameterGewaehltesAuswahlelement().getId());
        }
        map.put("is_exklusiv_parameter", zuKopierendesPaamBaumelement.getIsExklusivParameter());
        map.put("is_parameter_eine_kopie", zuKopierendesPaamBaumelement.getIsParameterEineKopie());
        // The reference to the element this parameter was copied from is carried over from the
        // source as it stands; it is not set to the source itself.
        if (zuKopierendesPaamBaumelement.getParameterKopiertVonPaamBaumelement() != null) {
            map.put("parameter_kopiert_von_paam_baumelement_id", zuKopierendesPaamBaumelement.getParameterKopiertVonPaamBaumelement().getId());
        }
        // Foreground and background colour values and their processing types are copied for every
        // kind of element, independent of the Anlagen rules.
        map.put("parameter_vordergrundfarbe_zahl", zuKopierendesPaamBaumelement.getParameterVordergrundfarbeZahl());
        map.put("parameter_vordergrundfarbe_wahrheit", zuKopierendesPaamBaumelement.getParameterVordergrundfarbeWahrheit());
        map.put("parameter_vordergrundfarbe_text", zuKopierendesPaamBaumelement.getParameterVordergrundfarbeText());
        map.put("parameter_vordergrundfarbe_dezimal", zuKopierendesPaamBaumelement.getParameterVordergrundfarbeDezimal());
        map.put("parameter_verarbeitungstyp_vordergrundfarbe", zuKopierendesPaamBaumelement.getParameterVerarbeitungstypVordergrundfarbe());
        map.put("parameter_hintergrundfarbe_zahl", zuKopierendesPaamBaumelement.getParameterHintergrundfarbeZahl());
        map.put("parameter_hintergrundfarbe_wahrheit", zuKopierendesPaamBaumelement.getParameterHintergrundfarbeWahrheit());
        map.put("parameter_hintergrundfarbe_text", zuKopierendesPaamBaumelement.getParameterHintergrundfarbeText());
        map.put("parameter_hintergrundfarbe_dezimal", zuKopierendesPaamBaumelement.getParameterHintergrundfarbeDezimal());
        map.put("parameter_verarbeitungstyp_hintergrundfarbe", zuKopierendesPaamBaumelement.getParameterVerarbeitungstypHintergrundfarbe());
        map.put("is_parameter_farben_aktiviert", zuKopierendesPaamBaumelement.getIsParameterFarbenAktiviert());
        if (zuKopierendesPaamBaumelement.getParameterGewaehlterFarbenindex() != null) {
            map.put("parameter_gewaehlter_farbenindex_id", zuKopierendesPaamBaumelement.getParameterGewaehlterFarbenindex());
        }
        if (zuKopierendesPaamBaumelement.getParameterGewaehlteHintergrundfarbe() != null) {
            map.put("parameter_gewaehlte_hintergrundfarbe_id", zuKopierendesPaamBaumelement.getParameterGewaehlteHintergrundfarbe());
        }

        // The six formulas for conversion, minimum, maximum, local standard and default are taken
        // over only when this element is not an Anlagen element. Otherwise their keys are never
        // put, so the new row gets whatever the creation defaults to. Formulas for the value and
        // the two colours follow unconditionally.
        if (!getIsAnlagenPaamBaumelement()) {
            // Formula ids are boxed as long before they are put, and null stays null when the
            // source has no formula. The value type in the map must therefore match what
            // createObject expects for these columns.
            map.put("parameter_formel_extern_nach_intern_id", zuKopierendesPaamBaumelement.getParameterFormelExternNachIntern() == null ? null : (long) zuKopierendesPaamBaumelement.getParameterFormelExternNachIntern().getId());
            map.put("parameter_formel_intern_nach_extern_id", zuKopierendesPaamBaumelement.getParameterFormelInternNachExtern() == null ? null : (long) zuKopierendesPaamBaumelement.getParameterFormelInternNachExtern().getId());
            map.put("parameter_formel_minimum_id", zuKopierendesPaamBaumelement.getParameterFormelMinimum() == null ? null : (long) zuKopierendesPaamBaumelement.getParameterFormelMinimum().getId());
            map.put("parameter_formel_maximum_id", zuKopierendesPaamBaumelement.getParameterFormelMaximum() == null ? null : (long) zuKopierendesPaamBaumelement.getParameterFormelMaximum().getId());
            map.put("parameter_formel_lokaler_standard_id", zuKopierendesPaamBaumelement.getParameterFormelLokalerStandard() == null ? null : (long) zuKopierendesPaamBaumelement.getParameterFormelLokalerStandard().getId());
            map.put("parameter_formel_default_id", zuKopierendesPaamBaumelement.getParameterFormelDefault() == null ? null : (long) zuKopierendesPaamBaumelement.getParameterFormelDefault().getId());
        }
        // The value formula and the two colour formulas are copied for Anlagen and non-Anlagen
        // elements alike, unless the parameter-copy rule below clears them.
        map.put("parameter_formel_wert_id", zuKopierendesPaamBaumelement.getParameterFormelWert() == null ? null : (long) zuKopierendesPaamBaumelement.getParameterFormelWert().getId());
        map.put("parameter_formel_vordergrundfarbe_id", zuKopierendesPaamBaumelement.getParameterFormelVordergrundfarbe() == null ? null : (long) zuKopierendesPaamBaumelement.getParameterFormelVordergrundfarbe().getId());
        map.put("parameter_formel_hintergrundfarbe_id", zuKopierendesPaamBaumelement.getParameterFormelHintergrundfarbe() == null ? null : (long) zuKopierendesPaamBaumelement.getParameterFormelHintergrundfarbe().getId());

        // a parameter copy takes over no formulas, unless it is assigned to a parameter packaging by the system
        if (zuKopierendesPaamBaumelement.getIsParameterEineKopie() && !PaamEinfuegetyp.SYSTEM_EINER_PARAMETER_PAKETIERUNGS_ZUWEISEN.equals(paamEinfuegetyp)) {
            map.put("parameter_formel_extern_nach_intern_id", null);
            map.put("parameter_formel_intern_nach_extern_id", null);
            map.put("parameter_formel_minimum_id", null);
            map.put("parameter_formel_maximum_id", null);
            map.put("parameter_formel_lokaler_standard_id", null);
            map.put("parameter_formel_default_id", null);
            map.put("parameter_formel_wert_id", null);
            map.put("parameter_formel_vordergrundfarbe_id", null);
            map.put("parameter_formel_hintergrundfarbe_id", null);
        }

        // Parameter definition fields depend on the kind of this element. A non-Anlagen element
        // takes over everything: type, file, sequence, flags, and all limit, local standard and
        // default values. An Anlagen element takes over a reduced set, and only when the source is
        // an exclusive parameter. Any other Anlagen copy gets none of these keys.
        if (!getIsAnlagenPaamBaumelement()) {
            map.put("parametertyp", zuKopierendesPaamBaumelement.getParametertyp());
            if (zuKopierendesPaamBaumelement.getPaamParameterFile() != null) {
                map.put("paam_parameter_file_id", zuKopierendesPaamBaumelement.getPaamParameterFile().getId());
            }
            if (zuKopierendesPaamBaumelement.getPaamParameterSequence() != null) {
                map.put("paam_parameter_sequence_id", zuKopierendesPaamBaumelement.getPaamParameterSequence().getId());
            }
            map.put("parameter_sequence_prefix", zuKopierendesPaamBaumelement.getParameterSequencePrefix());
            map.put("parameter_sequence_postfix", zuKopierendesPaamBaumelement.getParameterSequencePostfix());
            map.put("parameter_section_start", zuKopierendesPaamBaumelement.getParameterSectionStart());
            map.put("parameter_section_end", zuKopierendesPaamBaumelement.getParameterSectionEnd());
            map.put("parameter_key", zuKopierendesPaamBaumelement.getParameterKey());
            map.put("parameter_postfix", zuKopierendesPaamBaumelement.getParameterPostfix());
            map.put("is_parameter_manuell", zuKopierendesPaamBaumelement.getIsParameterManuell());
            map.put("is_parameterklaerung_abb", zuKopierendesPaamBaumelement.getIsParameterklaerungAbb());
            map.put("is_parameter_leicht_automatisierbar", zuKopierendesPaamBaumelement.getIsParameterLeichtAutomatisierbar());
            map.put("is_parameter_manuell_nicht_veraendern", zuKopierendesPaamBaumelement.getIsParameterManuellNichtVeraendern());
            map.put("is_parameter_leistungsdaten_datenuebernahme", zuKopierendesPaamBaumelement.getIsParameterLeistungsdatenDatenuebernahme());
            map.put("is_parameter_ohne_wert", zuKopierendesPaamBaumelement.getIsParameterOhneWert());
            if (zuKopierendesPaamBaumelement.getPaamParameterVbaMacroType() != null) {
                map.put("paam_parameter_vba_macro_type_id", zuKopierendesPaamBaumelement.getPaamParameterVbaMacroType().getId());
            }
            map.put("parameter_target_key", zuKopierendesPaamBaumelement.getParameterTargetKey());
            if (zuKopierendesPaamBaumelement.getPaamParameterAssignWith() != null) {
                map.put("paam_parameter_assign_with_id", zuKopierendesPaamBaumelement.getPaamParameterAssignWith().getId());
            }
            if (zuKopierendesPaamBaumelement.getPaamParameterDeactivateWith() != null) {
                map.put("paam_parameter_deactivate_with_id", zuKopierendesPaamBaumelement.getPaamParameterDeactivateWith().getId());
            }
            map.put("parameter_limitation", zuKopierendesPaamBaumelement.getParameterLimitation());
            map.put("parameter_comment", zuKopierendesPaamBaumelement.getParameterComment());
            map.put("is_parameter_comment", zuKopierendesPaamBaumelement.getIsParameterComment());
            map.put("parameter_minimum_intern_zahl", zuKopierendesPaamBaumelement.getParameterMinimumInternZahl());
            map.put("parameter_minimum_intern_wahrheit", zuKopierendesPaamBaumelement.getParameterMinimumInternWahrheit());
            map.put("parameter_minimum_intern_text", zuKopierendesPaamBaumelement.getParameterMinimumInternText());
            map.put("parameter_minimum_intern_dezimal", zuKopierendesPaamBaumelement.getParameterMinimumInternDezimal());
            map.put("parameter_minimum_extern_zahl", zuKopierendesPaamBaumelement.getParameterMinimumExternZahl());
            map.put("parameter_minimum_extern_wahrheit", zuKopierendesPaamBaumelement.getParameterMinimumExternWahrheit());
            map.put("parameter_minimum_extern_text", zuKopierendesPaamBaumelement.getParameterMinimumExternText());
            map.put("parameter_minimum_extern_dezimal", zuKopierendesPaamBaumelement.getParameterMinimumExternDezimal());
            map.put("parameter_maximum_intern_zahl", zuKopierendesPaamBaumelement.getParameterMaximumInternZahl());
            map.put("parameter_maximum_intern_wahrheit", zuKopierendesPaamBaumelement.getParameterMaximumInternWahrheit());
            map.put("parameter_maximum_intern_text", zuKopierendesPaamBaumelement.getParameterMaximumInternText());
            map.put("parameter_maximum_intern_dezimal", zuKopierendesPaamBaumelement.getParameterMaximumInternDezimal());
            map.put("parameter_maximum_extern_zahl", zuKopierendesPaamBaumelement.getParameterMaximumExternZahl());
            map.put("parameter_maximum_extern_wahrheit", zuKopierendesPaamBaumelement.getParameterMaximumExternWahrheit());
            map.put("parameter_maximum_extern_text", zuKopierendesPaamBaumelement.getParameterMaximumExternText());
            map.put("parameter_maximum_extern_dezimal", zuKopierendesPaamBaumelement.getParameterMaximumExternDezimal());
            map.put("parameter_lokaler_standard_intern_zahl", zuKopierendesPaamBaumelement.getParameterLokalerStandardInternZahl());
            map.put("parameter_lokaler_standard_intern_wahrheit", zuKopierendesPaamBaumelement.getParameterLokalerStandardInternWahrheit());
            map.put("parameter_lokaler_standard_intern_text", zuKopierendesPaamBaumelement.getParameterLokalerStandardInternText());
            map.put("parameter_lokaler_standard_intern_dezimal", zuKopierendesPaamBaumelement.getParameterLokalerStandardInternDezimal());
            map.put("parameter_lokaler_standard_extern_zahl", zuKopierendesPaamBaumelement.getParameterLokalerStandardExternZahl());
            map.put("parameter_lokaler_standard_extern_wahrheit", zuKopierendesPaamBaumelement.getParameterLokalerStandardExternWahrheit());
            map.put("parameter_lokaler_standard_extern_text", zuKopierendesPaamBaumelement.getParameterLokalerStandardExternText());
            map.put("parameter_lokaler_standard_extern_dezimal", zuKopierendesPaamBaumelement.getParameterLokalerStandardExternDezimal());
            map.put("parameter_default_intern_zahl", zuKopierendesPaamBaumelement.getParameterDefaultInternZahl());
            map.put("parameter_default_intern_wahrheit", zuKopierendesPaamBaumelement.getParameterDefaultInternWahrheit());
            map.put("parameter_default_intern_text", zuKopierendesPaamBaumelement.getParameterDefaultInternText());
            map.put("parameter_default_intern_dezimal", zuKopierendesPaamBaumelement.getParameterDefaultInternDezimal());
            map.put("parameter_default_extern_zahl", zuKopierendesPaamBaumelement.getParameterDefaultExternZahl());
            map.put("parameter_default_extern_wahrheit", zuKopierendesPaamBaumelement.getParameterDefaultExternWahrheit());
            map.put("parameter_default_extern_text", zuKopierendesPaamBaumelement.getParameterDefaultExternText());
            map.put("parameter_default_extern_dezimal", zuKopierendesPaamBaumelement.getParameterDefaultExternDezimal());
            map.put("parameter_zusatzwert_lokaler_standard", zuKopierendesPaamBaumelement.getParameterZusatzwertLokalerStandard());
            map.put("parameter_zusatzwert_default", zuKopierendesPaamBaumelement.getParameterZusatzwertDefault());
            map.put("parameter_verarbeitungstyp_minimum", zuKopierendesPaamBaumelement.getParameterVerarbeitungstypMinimum());
            map.put("parameter_verarbeitungstyp_maximum", zuKopierendesPaamBaumelement.getParameterVerarbeitungstypMaximum());
            map.put("parameter_verarbeitungstyp_lokaler_standard", zuKopierendesPaamBaumelement.getParameterVerarbeitungstypLokalerStandard());
            map.put("parameter_verarbeitungstyp_default", zuKopierendesPaamBaumelement.getParameterVerarbeitungstypDefault());
        } else if (zuKopierendesPaamBaumelement.getIsExklusivParameter()) {
            map.put("parametertyp", zuKopierendesPaamBaumelement.getParametertyp());
            if (zuKopierendesPaamBaumelement.getPaamParameterFile() != null) {
                map.put("paam_parameter_file_id", zuKopierendesPaamBaumelement.getPaamParameterFile().getId());
            }
            if (zuKopierendesPaamBaumelement.getPaamParameterSequence() != null) {
                map.put("paam_parameter_sequence_id", zuKopierendesPaamBaumelement.getPaamParameterSequence().getId());
            }
            map.put("parameter_sequence_prefix", zuKopierendesPaamBaumelement.getParameterSequencePrefix());
            map.put("parameter_sequence_postfix", zuKopierendesPaamBaumelement.getParameterSequencePostfix());
            map.put("parameter_section_start", zuKopierendesPaamBaumelement.getParameterSectionStart());
            map.put("parameter_section_end", zuKopierendesPaamBaumelement.getParameterSectionEnd());
            map.put("parameter_key", zuKopierendesPaamBaumelement.getParameterKey());
            map.put("parameter_postfix", zuKopierendesPaamBaumelement.getParameterPostfix());
            map.put("is_parameter_manuell", zuKopierendesPaamBaumelement.getIsParameterManuell());
            map.put("is_parameterklaerung_abb", zuKopierendesPaamBaumelement.getIsParameterklaerungAbb());
            map.put("is_parameter_ohne_wert", zuKopierendesPaamBaumelement.getIsParameterOhneWert());
            if (zuKopierendesPaamBaumelement.getPaamParameterVbaMacroType() != null) {
                map.put("paam_parameter_vba_macro_type_id", zuKopierendesPaamBaumelement.getPaamParameterVbaMacroType().getId());
            }
            map.put("parameter_target_key", zuKopierendesPaamBaumelement.getParameterTargetKey());
            if (zuKopierendesPaamBaumelement.getPaamParameterAssignWith() != null) {
                map.put("paam_parameter_assign_with_id", zuKopierendesPaamBaumelement.getPaamParameterAssignWith().getId());
            }
            if (zuKopierendesPaamBaumelement.getPaamParameterDeactivateWith() != null) {
                map.put("paam_parameter_deactivate_with_id", zuKopierendesPaamBaumelement.getPaamParameterDeactivateWith().getId());
            }
            map.put("parameter_limitation", zuKopierendesPaamBaumelement.getParameterLimitation());
            map.put("parameter_comment", zuKopierendesPaamBaumelement.getParameterComment());
            map.put("is_parameter_comment", zuKopierendesPaamBaumelement.getIsParameterComment());
            map.put("parameter_minimum_intern_zahl", zuKopierendesPaamBaumelement.getParameterMinimumInternZahl());
            map.put("parameter_minimum_intern_wahrheit", zuKopierendesPaamBaumelement.getParameterMinimumInternWahrheit());
            map.put("parameter_minimum_intern_text", zuKopierendesPaamBaumelement.getParameterMinimumInternText());
            map.put("parameter_minimum_intern_dezimal", zuKopierendesPaamBaumelement.getParameterMinimumInternDezimal());
            map.put("parameter_minimum_extern_zahl", zuKopierendesPaamBaumelement.getParameterMinimumExternZahl());
            map.put("parameter_minimum_extern_wahrheit", zuKopierendesPaamBaumelement.getParameterMinimumExternWahrheit());
            map.put("parameter_minimum_extern_text", zuKopierendesPaamBaumelement.getParameterMinimumExternText());
            map.put("parameter_minimum_extern_dezimal", zuKopierendesPaamBaumelement.getParameterMinimumExternDezimal());
            map.put("parameter_maximum_intern_zahl", zuKopierendesPaamBaumelement.getParameterMaximumInternZahl());
            map.put("parameter_maximum_intern_wahrheit", zuKopierendesPaamBaumelement.getParameterMaximumInternWahrheit());
            map.put("parameter_maximum_intern_text", zuKopierendesPaamBaumelement.getParameterMaximumInternText());
            map.put("parameter_maximum_intern_dezimal", zuKopierendesPaamBaumelement.getParameterMaximumInternDezimal());
            map.put("parameter_maximum_extern_zahl", zuKopierendesPaamBaumelement.getParameterMaximumExternZahl());
            map.put("parameter_maximum_extern_wahrheit", zuKopierendesPaamBaumelement.getParameterMaximumExternWahrheit());
            map.put("parameter_maximum_extern_text", zuKopierendesPaamBaumelement.getParameterMaximumExternText());
            map.put("parameter_maximum_extern_dezimal", zuKopierendesPaamBaumelement.getParameterMaximumExternDezimal());
            map.put("parameter_verarbeitungstyp_minimum", zuKopierendesPaamBaumelement.getParameterVerarbeitungstypMinimum());
            map.put("parameter_verarbeitungstyp_maximum", zuKopierendesPaamBaumelement.getParameterVerarbeitungstypMaximum());
        }

        // Document-name takeover settings are copied for every kind of element, together with the
        // DOKUMENTENNAME free texts after creation.
        map.put("is_dokumentenname_uebernehmen", zuKopierendesPaamBaumelement.getIsDokumentennameUebernehmen());
        map.put("dokumentenname_uebernehmen", zuKopierendesPaamBaumelement.getDokumentennameUebernehmen());

        // The map becomes the new database object. Only after that can follow-up records be
        // attached, so free texts, multiple selections and child updates must come after this
        // line.
        final PaamBaumelement baumelement = (PaamBaumelement) super.getObject(super.createObject(PaamBaumelement.class, map));
        // Category, sub-element and standalone state are recomputed on the new element rather than
        // read from the map, so they reflect its new place in the tree.
        baumelement.setKategorieElementUnterlementUndEigenstaendigKorrekt();

        // Only free texts of type DOKUMENTENNAME are copied, language by language, each with short
        // name, name and description. Other free text types of the source are not taken over.
        final List<IFreieTexte> freieTexte = zuKopierendesPaamBaumelement.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
        for (final IFreieTexte iFreieTexte : freieTexte) {
            baumelement.createFreierText(iFreieTexte.getSprache(), iFreieTexte.getFreieTexteTypEnum(), iFreieTexte.getKuerzel(), iFreieTexte.getName(), iFreieTexte.getBeschreibung(), false);
        }

        // Multiple selections are recreated one by one on the copy. A null list, an empty list or
        // null entries are skipped.
        final List<PaamMehrfachauswahl> allPaamMehrfachauswahl = zuKopierendesPaamBaumelement.getAllPaamMehrfachauswahl();
        if (allPaamMehrfachauswahl != null && !allPaamMehrfachauswahl.isEmpty()) {
            for (final PaamMehrfachauswahl paamMehrfachauswahl : allPaamMehrfachauswahl) {
                if (paamMehrfachauswahl != null) {
                    baumelement.createPaamMehrfachauswahl(paamMehrfachauswahl.getPaamParameterAuswahllistencontainer(), paamMehrfachauswahl.getPaamParameterAuswahlelement(), paamMehrfachauswahl.getParameterGewaehltesAuswahlelement());
                }
            }
        }

        // Parameter children are updated last, after all fields, texts and selections exist on the
        // copy, and the insertion type is passed along.
        baumelement.updateParameterChildren(paamEinfuegetyp);

        return baumelement;
    }
}
