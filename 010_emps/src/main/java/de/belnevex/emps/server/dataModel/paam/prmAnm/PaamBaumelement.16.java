package de.belnevex.emps.server.dataModel.paam.prmAnm;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

public class PaamBaumelement
        extends PaamBaumelementBean
        implements Transferable, PaamGueltigkeitsInterface, UndoStack.ModificationCheck, SortableTreeElement, ComboboxActionListenerCreatorInterface, ProduktverwaltungsInterface, ColumnDelegatePaamBaumelementInterface, PaamParameterAuswahlelement.AuswahlelementValueChanged {
	
	/**
	 * Copies the fields named in allParameterToCopyIds from vorlage to ziel. Nothing happens if
	 * either element is null, and an empty list copies nothing. A name that matches no branch is
	 * ignored. A duplicate name is applied again, and for a multiple-choice selection it creates
	 * the PaamMehrfachauswahl entries a second time.
	 */
	private void doDatenuebertragung(PaamBaumelement vorlage, PaamBaumelement ziel, List<java.lang.String> allParameterToCopyIds, boolean isParameterToParameterInnerhalbSystemDatenuebertragung){
		if(vorlage != null && ziel != null){
			for (String string : allParameterToCopyIds) {
				// mit "* " markierte Eintraege nur zwischen exklusiven Parametern uebertragen
				if( !vorlage.getIsExklusivParameter() || ! ziel.getIsExklusivParameter()){
					
					// Entries prefixed with "* " are copied only when both vorlage and ziel are
					// exclusive parameters; if either one is not, the marked entry is skipped
					// entirely before its prefix is stripped.
					if(string.startsWith("* ")){
						continue;
					}
				}

				// The prefix is removed only after the exclusivity check, so a marked entry like
				// "* parameter_key" is then matched against the same names as the unmarked
				// "parameter_key".
				string = string.replace("* ", "");
				if("parametertyp".equals(string)){
					ziel.setParametertypEnum(vorlage.getParametertypEnum());
				}
				
				if("paam_parameter_einheit_id".equals(string)){
					ziel.setPaamParameterEinheit(vorlage.getPaamParameterEinheit());
				}
				
				if("paam_parameter_art_id".equals(string)){
					ziel.setPaamParameterArt(vorlage.getPaamParameterArt());
				}
				
				if("parameter_zu_klaeren_von_typ".equals(string)){
					ziel.setParameterZuKlaerenVonTypEnum(vorlage.getParameterZuKlaerenVonTypEnum());
				}
				
				if("parameter_text_a".equals(string)){
					ziel.setParameterTextA(vorlage.getParameterTextA());
				}

				if("parameter_text_b".equals(string)){
					ziel.setParameterTextB(vorlage.getParameterTextB());
				}

				if("parameter_text_c".equals(string)){
					ziel.setParameterTextC(vorlage.getParameterTextC());
				}

				if("is_kundenparameter".equals(string)){
					ziel.setIsKundenparameter(vorlage.getIsKundenparameter());
				}

				if("is_parameterklaerung_abb".equals(string)){
					ziel.setIsParameterklaerungAbb(vorlage.getIsParameterklaerungAbb());
				}

				if("is_parameter_nicht_relevant".equals(string)){
					ziel.setIsParameterNichtRelevant(vorlage.getIsParameterNichtRelevant());
				}
				if("is_parameter_manuell".equals(string)){
					ziel.setIsParameterManuell(vorlage.getIsParameterManuell());
				}
				if("is_parameter_manuell_nicht_veraendern".equals(string)){
					ziel.setIsParameterManuellNichtVeraendern(vorlage.getIsParameterManuellNichtVeraendern());
				}
				if("is_parameter_leicht_automatisierbar".equals(string)){
					ziel.setIsParameterLeichtAutomatisierbar(vorlage.getIsParameterLeichtAutomatisierbar());
				}
				
				if("is_parameter_leistungsdaten_datenuebernahme".equals(string)){
					ziel.setIsParameterLeistungsdatenDatenuebernahme(vorlage.getIsParameterLeistungsdatenDatenuebernahme());
				}
				
				if("is_parameter_ignorieren_bei_auswahlliste".equals(string)){
					ziel.setIsParameterIgnorierenBeiAuswahlliste(vorlage.getIsParameterIgnorierenBeiAuswahlliste());
				}

				if ("is_parameter_ohne_wert".equals(string)) {
					ziel.setIsParameterOhneWert(vorlage.getIsParameterOhneWert());
				}

				if ("is_parameter_ignorieren_bei_summenfunktion".equals(string)) {
					ziel.setIsParameterIgnorierenBeiSummenfunktion(vorlage.getIsParameterIgnorierenBeiSummenfunktion());
				}

				if ("paam_parameter_file_id".equals(string)) {
					ziel.setPaamParameterFile(vorlage.getPaamParameterFile());
				}
				if ("paam_parameter_sequence_id".equals(string)) {
					ziel.setPaamParameterSequence(vorlage.getPaamParameterSequence());
				}
				if ("parameter_key".equals(string)) {
					ziel.setParameterKey(vorlage.getParameterKey());
				}
				if ("parameter_postfix".equals(string)) {
					ziel.setParameterPostfix(vorlage.getParameterPostfix());
				}
				if ("parameter_sequence_prefix".equals(string)) {
					ziel.setParameterSequencePrefix(vorlage.getParameterSequencePrefix());
				}
				if ("parameter_sequence_postfix".equals(string)) {
					ziel.setParameterSequencePostfix(vorlage.getParameterSequencePostfix());
				}
				if ("parameter_section_start".equals(string)) {
					ziel.setParameterSectionStart(vorlage.getParameterSectionStart());
				}
				if ("parameter_section_end".equals(string)) {
					ziel.setParameterSectionEnd(vorlage.getParameterSectionEnd());
				}
				if ("paam_parameter_vba_macro_type_id".equals(string)) {
					ziel.setPaamParameterVbaMacroType(vorlage.getPaamParameterVbaMacroType());
				}
				if ("paam_parameter_assign_with_id".equals(string)) {
					ziel.setPaamParameterAssignWith(vorlage.getPaamParameterAssignWith());
				}
				if ("paam_parameter_deactivate_with_id".equals(string)) {
					ziel.setPaamParameterDeactivateWith(vorlage.getPaamParameterDeactivateWith());
				}
				if ("parameter_target_key".equals(string)) {
					ziel.setParameterTargetKey(vorlage.getParameterTargetKey());
				}

				if ("parameter_formel_intern_nach_extern_id".equals(string)) {
					// innerhalb des Systems wird eine Kopie der Formel uebertragen
					if (isParameterToParameterInnerhalbSystemDatenuebertragung) {
						// A null formula in the template leaves the target's formula unchanged
						// inside the system. Outside the system, by contrast, it clears the
						// target's formula.
						if (vorlage.getParameterFormelInternNachExtern() != null) {
							ziel.setParameterFormelInternNachExtern(vorlage.getParameterFormelInternNachExtern().getKopie());
						}
					} else {
						ziel.setParameterFormelInternNachExtern(vorlage.getParameterFormelInternNachExtern());
					}
				}

				if ("parameter_formel_extern_nach_intern_id".equals(string)) {
					if (isParameterToParameterInnerhalbSystemDatenuebertragung) {
						if (vorlage.getParameterFormelExternNachIntern() != null) {
							ziel.setParameterFormelExternNachIntern(vorlage.getParameterFormelExternNachIntern().getKopie());
						}
					} else {
						ziel.setParameterFormelExternNachIntern(vorlage.getParameterFormelExternNachIntern());
					}
				}

				if ("parameter_verarbeitungstyp".equals(string)) {
					// The type is set only when it differs, so the target is not modified when
					// nothing changes.
					if (!ObjectUtils.equals(ziel.getParameterVerarbeitungstypEnum(), vorlage.getParameterVerarbeitungstypEnum())) {
						ziel.setParameterVerarbeitungstypEnum(vorlage.getParameterVerarbeitungstypEnum());
					}
					// The value fields are chosen by the template's processing type, read after it
					// has been set on the target. Any other type copies only the type and no
					// value.
					if (ParameterVerarbeitungstyp.MEHRFACHAUSWAHL.equals(vorlage.getParameterVerarbeitungstypEnum())) {
						if (!ObjectUtils.equals(ziel.getPaamParameterAuswahllistencontainer(), vorlage.getPaamParameterAuswahllistencontainer())) {
							ziel.setPaamParameterAuswahllistencontainer(vorlage.getPaamParameterAuswahllistencontainer());
						}
						//Mehrfachauswahl dazugehörige Elemente hinzufügen
						if (vorlage.getPaamParameterAuswahllistencontainer() != null) {
							// Each selection entry of the template is created anew on the target.
							// Entries already present on the target are not removed here.
							List<PaamMehrfachauswahl> allPaamMehrfachauswahl = vorlage.getAllPaamMehrfachauswahl();
							for (PaamMehrfachauswahl paamMehrfachauswahl : allPaamMehrfachauswahl) {
								ziel.createPaamMehrfachauswahl(vorlage.getPaamParameterAuswahllistencontainer(),
										paamMehrfachauswahl.getPaamParameterAuswahlelement(),
										paamMehrfachauswahl.getParameterGewaehltesAuswahlelement());
							}
						}
					} else if (ParameterVerarbeitungstyp.AUSWAHLLISTE.equals(vorlage.getParameterVerarbeitungstypEnum())) {
						if (!ObjectUtils.equals(ziel.getPaamParameterAuswahllistencontainer(), vorlage.getPaamParameterAuswahllistencontainer())) {
							ziel.setPaamParameterAuswahllistencontainer(vorlage.getPaamParameterAuswahllistencontainer());
						}
						ziel.setParameterGewaehltesAuswahlelement(vorlage.getParameterGewaehltesAuswahlelement());
						ziel.setPaamParameterAuswahlelement(vorlage.getPaamParameterAuswahlelement());
					} else if (ParameterVerarbeitungstyp.FORMEL.equals(vorlage.getParameterVerarbeitungstypEnum())) {
						if (!ObjectUtils.equals(ziel.getParameterFormelWert(), vorlage.getParameterFormelWert())) {
							// Inside the system this relies on the template's formula value being
							// non-null, because getKopie is called on it without a check.
							if (isParameterToParameterInnerhalbSystemDatenuebertragung) {
								ziel.setParameterFormelWert(vorlage.getParameterFormelWert().getKopie());
							} else {
								ziel.setParameterFormelWert(vorlage.getParameterFormelWert());
							}
						}
						//für Freie Eingabe darf nur der Inhalt des Parameterwert übertragen werden, wenn es von Parameter zu Parameter ist
					} else if (isParameterToParameterInnerhalbSystemDatenuebertragung && ParameterVerarbeitungstyp.FREIE_EINGABE.equals(vorlage.getParameterVerarbeitungstypEnum())) {
						if (!ObjectUtils.equals(ziel.getParameterWertExtern(), vorlage.getParameterWertExtern())) {
							ziel.setParameterWertExtern(vorlage.getParameterWertExtern());
						}
					}
				}

				//Parameter Klärung ist genrell immer nur von Parameter zu Parameter
				if (isParameterToParameterInnerhalbSystemDatenuebertragung && "parameter_comment".equals(string)) {
					ziel.setParameterComment(vorlage.getParameterComment());
				}

				if (isParameterToParameterInnerhalbSystemDatenuebertragung && "is_parameter_comment".equals(string)) {
					ziel.setIsParameterComment(vorlage.getIsParameterComment());
				}

				//Parameter_Limitierung
				if (isParameterToParameterInnerhalbSystemDatenuebertragung && "parameter_limitation".equals(string)) {
					ziel.setParameterLimitation(vorlage.getParameterLimitation());
				}
				
				//Verarbeitungstyp MINIMUM
				if (isParameterToParameterInnerhalbSystemDatenuebertragung && "parameter_verarbeitungstyp_minimum".equals(string)) {
					if (!ObjectUtils.equals(ziel.getParameterVerarbeitungstypMinimumEnum(), vorlage.getParameterVerarbeitungstypMinimumEnum())) {
						ziel.setParameterVerarbeitungstypMinimumEnum(vorlage.getParameterVerarbeitungstypMinimumEnum());
					}
					// getKopie is called without a null check, so inside the system a FORMEL
					// minimum type requires a minimum formula on the template.
					if (ParameterVerarbeitungstyp.FORMEL.equals(vorlage.getParameterVerarbeitungstypMinimumEnum())) {
						if (!ObjectUtils.equals(ziel.getParameterFormelMinimum(), vorlage.getParameterFormelMinimum())) {
							ziel.setParameterFormelMinimum(vorlage.getParameterFormelMinimum().getKopie());
						}
						//für Freie Eingabe darf nur der Inhalt des Parameterwert übertragen werden, wenn es von Parameter zu Parameter ist
					} else if (ParameterVerarbeitungstyp.FREIE_EINGABE.equals(vorlage.getParameterVerarbeitungstypMinimumEnum())) {
						if (!ObjectUtils.equals(ziel.getParameterMinimumExtern(), vorlage.getParameterMinimumExtern())) {
							ziel.setParameterMinimumExtern(vorlage.getParameterMinimumExtern());
						}
					}
				}

				//Verarbeitungstyp MAXIMUM
				if (isParameterToParameterInnerhalbSystemDatenuebertragung && "parameter_verarbeitungstyp_maximum".equals(string)) {
					if (!ObjectUtils.equals(ziel.getParameterVerarbeitungstypMaximumEnum(), vorlage.getParameterVerarbeitungstypMaximumEnum())) {
						ziel.setParameterVerarbeitungstypMaximumEnum(vorlage.getParameterVerarbeitungstypMaximumEnum());
					}
					// As with the minimum, a FORMEL maximum type requires a non-null maximum
					// formula on the template.
					if (ParameterVerarbeitungstyp.FORMEL.equals(vorlage.getParameterVerarbeitungstypMaximumEnum())) {
						if (!ObjectUtils.equals(ziel.getParameterFormelMaximum(), vorlage.getParameterFormelMaximum())) {
							ziel.setParameterFormelMaximum(vorlage.getParameterFormelMaximum().getKopie());
						}
						//für Freie Eingabe darf nur der Inhalt des Parameterwert übertragen werden, wenn es von Parameter zu Parameter ist
					} else if (ParameterVerarbeitungstyp.FREIE_EINGABE.equals(vorlage.getParameterVerarbeitungstypMaximumEnum())) {
						if (!ObjectUtils.equals(ziel.getParameterMaximumExtern(), vorlage.getParameterMaximumExtern())) {
							ziel.setParameterMaximumExtern(vorlage.getParameterMaximumExtern());
						}
					}
				}

				//Verarbeitungstyp Lokaler Standard
				if (isParameterToParameterInnerhalbSystemDatenuebertragung && "parameter_verarbeitungstyp_lokaler_standard".equals(string)) {
					if (!ObjectUtils.equals(ziel.getParameterVerarbeitungstypLokalerStandardEnum(), vorlage.getParameterVerarbeitungstypLokalerStandardEnum())) {
						ziel.setParameterVerarbeitungstypLokalerStandardEnum(vorlage.getParameterVerarbeitungstypLokalerStandardEnum());
					}
					// A FORMEL local-standard type requires a non-null local-standard formula on
					// the template.
					if (ParameterVerarbeitungstyp.FORMEL.equals(vorlage.getParameterVerarbeitungstypLokalerStandardEnum())) {
						if (!ObjectUtils.equals(ziel.getParameterFormelLokalerStandard(), vorlage.getParameterFormelLokalerStandard())) {
							ziel.setParameterFormelLokalerStandard(vorlage.getParameterFormelLokalerStandard().getKopie());
						}
						//für Freie Eingabe darf nur der Inhalt des Parameterwert übertragen werden, wenn es von Parameter zu Parameter ist
					} else if (ParameterVerarbeitungstyp.FREIE_EINGABE.equals(vorlage.getParameterVerarbeitungstypLokalerStandardEnum())) {
						if (!ObjectUtils.equals(ziel.getParameterLokalerStandardExtern(), vorlage.getParameterLokalerStandardExtern())) {
							ziel.setParameterLokalerStandardExtern(vorlage.getParameterLokalerStandardExtern());
						}
					}
				}

				//Verarbeitungstyp Default
				if (isParameterToParameterInnerhalbSystemDatenuebertragung && "parameter_verarbeitungstyp_default".equals(string)) {
					if (!ObjectUtils.equals(ziel.getParameterVerarbeitungstypDefaultEnum(), vorlage.getParameterVerarbeitungstypDefaultEnum())) {
						ziel.setParameterVerarbeitungstypDefaultEnum(vorlage.getParameterVerarbeitungstypDefaultEnum());
					}
					// A FORMEL default type requires a non-null default formula on the template.
					if (ParameterVerarbeitungstyp.FORMEL.equals(vorlage.getParameterVerarbeitungstypDefaultEnum())) {
						if (!ObjectUtils.equals(ziel.getParameterFormelDefault(), vorlage.getParameterFormelDefault())) {
							ziel.setParameterFormelDefault(vorlage.getParameterFormelDefault().getKopie());
						}
						//für Freie Eingabe darf nur der Inhalt des Parameterwert übertragen werden, wenn es von Parameter zu Parameter ist
					} else if (ParameterVerarbeitungstyp.FREIE_EINGABE.equals(vorlage.getParameterVerarbeitungstypDefaultEnum())) {
						if (!ObjectUtils.equals(ziel.getParameterDefaultExtern(), vorlage.getParameterDefaultExtern())) {
							ziel.setParameterDefaultExtern(vorlage.getParameterDefaultExtern());
						}
					}
				}

				//Datenübertragung für Zusatzwerte Lokaler Standard und Default
				if (isParameterToParameterInnerhalbSystemDatenuebertragung && "parameter_zusatzwert_lokaler_standard".equals(string)) {
					ziel.setParameterZusatzwertLokalerStandard(vorlage.getParameterZusatzwertLokalerStandard());
				}

				if (isParameterToParameterInnerhalbSystemDatenuebertragung && "parameter_zusatzwert_default".equals(string)) {
					ziel.setParameterZusatzwertDefault(vorlage.getParameterZusatzwertDefault());
				}

				if ("is_parameter_farben_aktiviert".equals(string)) {
					ziel.setIsParameterFarbenAktiviert(vorlage.getIsParameterFarbenAktiviert());
				}

				if ("parameter_verarbeitungstyp_vordergrundfarbe".equals(string)) {
					if (!ObjectUtils.equals(ziel.getParameterVerarbeitungstypVordergrundfarbeEnum(), vorlage.getParameterVerarbeitungstypVordergrundfarbeEnum())) {
						ziel.setParameterVerarbeitungstypVordergrundfarbeEnum(vorlage.getParameterVerarbeitungstypVordergrundfarbeEnum());
					}

					// The colour value is always overwritten with the template's value, even when
					// that is null. The colour formula follows the same copy-or-reference rule as
					// the conversion formulas.
					ziel.setParameterVordergrundfarbe(vorlage.getParameterVordergrundfarbe());

					if (isParameterToParameterInnerhalbSystemDatenuebertragung) {
						if (vorlage.getParameterFormelVordergrundfarbe() != null) {
							ziel.setParameterFormelVordergrundfarbe(vorlage.getParameterFormelVordergrundfarbe().getKopie());
						}
					} else {
						ziel.setParameterFormelVordergrundfarbe(vorlage.getParameterFormelVordergrundfarbe());
					}
				}

				if ("parameter_verarbeitungstyp_hintergrundfarbe".equals(string)) {
					if (!ObjectUtils.equals(ziel.getParameterVerarbeitungstypHintergrundfarbeEnum(), vorlage.getParameterVerarbeitungstypHintergrundfarbeEnum())) {
						ziel.setParameterVerarbeitungstypHintergrundfarbeEnum(vorlage.getParameterVerarbeitungstypHintergrundfarbeEnum());
					}

					ziel.setParameterHintergrundfarbe(vorlage.getParameterHintergrundfarbe());

					if (isParameterToParameterInnerhalbSystemDatenuebertragung) {
						if (vorlage.getParameterFormelHintergrundfarbe() != null) {
							ziel.setParameterFormelHintergrundfarbe(vorlage.getParameterFormelHintergrundfarbe().getKopie());
						}
					} else {
						ziel.setParameterFormelHintergrundfarbe(vorlage.getParameterFormelHintergrundfarbe());
					}
				}

				if ("parameter_gewaehlter_farbenindex_id".equals(string)) {
					ziel.setParameterGewaehlterFarbenindex(vorlage.getParameterGewaehlterFarbenindex());
				}

				if ("parameter_gewaehlte_hintergrundfarbe_id".equals(string)) {
					ziel.setParameterGewaehlteHintergrundfarbe(vorlage.getParameterGewaehlteHintergrundfarbe());
				}

				if (isParameterToParameterInnerhalbSystemDatenuebertragung && "parameter_zusatzwert".equals(string)) {
					ziel.setParameterZusatzwert(vorlage.getParameterZusatzwert());
				}

			}
		}
	}
	
	/**
	 * Returns all elements whose parameter_gewaehltes_auswahlelement_id points at this element.
	 */
	public List<PaamBaumelement> getAllParameterGewaehltesAuswahlelement() {
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "parameter_gewaehltes_auswahlelement_id"));
	}

	/**
	 * Returns null for an element that is not part of a packaging. Otherwise it returns the
	 * element that carries the function category, following the chain of packaging templates. An
	 * element with neither a category nor a template counts as its own root.
	 */
	public PaamBaumelement getParameterPaketierungsRoot() {
		if (isParameterPaketierung()) {

			//Wenn wir die Paketierungsfunktion haben, dann sind wir der Root
			if (getFunktionskategorie() != null){
				return this;
			}
			
			//wenn ich eine Paketierungsvorlage habe, dann suche in meinen Element, von denen ich eine Paketierungsvorlage verwende
			if(getParameterPaketierungsvorlage() != null){
				// This recursion follows the original element behind each template. A chain of
				// templates that leads back to itself would never end.
				return getParameterPaketierungsvorlage().getOriginalPaamBaumelement().getParameterPaketierungsRoot();
			}

			return this;
		} else {
			return null;
		}
	}
	
	/**
	 * Collects the descendants, including parameters, that count for a sum attribute. The flags
	 * are filters: customer parameters only, and/or leaving out those marked to be ignored by the
	 * sum function.
	 */
	public List<PaamBaumelement> getAllZuBerechnendeElementeForSumAtribute(boolean isKundenparameter,boolean isIgnorierenBeiSummenfunktion){
		List<PaamBaumelement> zuBerechnendeElemente = new ArrayList<>();
		List<PaamBaumelement> allPaamBaumelemente = getChildrenRekursivInklParameter();
		for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
			// Kundenparameter, ignorieren bei Summenfunktion
			if (isKundenparameter && !isIgnorierenBeiSummenfunktion) {
				if (paamBaumelement.getIsKundenparameter() && !paamBaumelement.getIsParameterIgnorierenBeiSummenfunktion()) {
					zuBerechnendeElemente.add(paamBaumelement);
				}
			// Kundenparameter
			} else if (isKundenparameter) {
				if (paamBaumelement.getIsKundenparameter()) {
					zuBerechnendeElemente.add(paamBaumelement);
				}
			// ignorieren bei Summenfunktion
			} else {
				// With both flags false, every element not marked to be ignored is taken. With
				// only isIgnorierenBeiSummenfunktion true, the result is always empty.
				if (!isIgnorierenBeiSummenfunktion) {
					if (!paamBaumelement.getIsParameterIgnorierenBeiSummenfunktion()) {
						zuBerechnendeElemente.add(paamBaumelement);
					}
				}
			}
		}
		return zuBerechnendeElemente;
	}
	
}
