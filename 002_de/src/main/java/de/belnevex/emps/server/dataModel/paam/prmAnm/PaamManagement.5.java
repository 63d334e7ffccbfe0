package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterAuswahlelementInterface;
import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server-side helper for PAAM tree elements. It copies parameter attributes from a source element
 * onto its copy.
 */
public class PaamManagement extends PersistentAdmileoObject implements Serializable {

	private static final Logger log = LoggerFactory
            .getLogger(PaamManagement.class);

	/**
	 * Kopiert die Parameterdaten vom zuKopierenden Element in das {@link PaamBaumelement} der Kopie.
	 */
	public void kopiereParameterDaten(
			PaamBaumelement zuKopierendesElement,
			PaamBaumelement paamBaumelementKopie,
			PaamEinfuegetyp paamEinfuegetyp
	) {
		// Only parameter elements carry these attributes. For any other copy the method returns
		// before the server call, so a non-parameter never causes a round trip.
		if (!paamBaumelementKopie.isParameter()) {
			log.debug("Element ist kein Parameter! Die Parameterattribute müssen also nicht kopiert werden!");
			return;
		}
		// On a client, the whole copy is delegated to the server with the same three arguments,
		// and nothing is written locally. Every attribute transfer below only ever runs on the
		// server side.
		if (!isServer()) {
			executeOnServer(zuKopierendesElement, paamBaumelementKopie, paamEinfuegetyp);
		} else {
			// Typ
			paamBaumelementKopie.setParametertyp(zuKopierendesElement.getParametertyp());

			// Datentyp
			paamBaumelementKopie.setPaamParameterArt(zuKopierendesElement.getPaamParameterArt());

			// Einheit
			paamBaumelementKopie.setPaamParameterEinheit(zuKopierendesElement.getPaamParameterEinheit());

			// Zu klaeren von Typ
			paamBaumelementKopie.setParameterZuKlaerenVonTyp(zuKopierendesElement.getParameterZuKlaerenVonTyp());

			// Text A
			paamBaumelementKopie.setParameterTextA(zuKopierendesElement.getParameterTextA());

			// Text B
			paamBaumelementKopie.setParameterTextB(zuKopierendesElement.getParameterTextB());

			// Text C
			paamBaumelementKopie.setParameterTextC(zuKopierendesElement.getParameterTextC());

			// Kundenparameter
			paamBaumelementKopie.setIsKundenparameter(zuKopierendesElement.getIsKundenparameter());

			// Parameter nicht relevant
			paamBaumelementKopie.setIsParameterNichtRelevant(zuKopierendesElement.getIsParameterNichtRelevant());

			// Parameter ignorieren bei Auswahlliste
			paamBaumelementKopie
					.setIsParameterIgnorierenBeiAuswahlliste(zuKopierendesElement.getIsParameterIgnorierenBeiAuswahlliste());

			// Parameter ignorieren bei Summenfunktion
			paamBaumelementKopie
					.setIsParameterIgnorierenBeiSummenfunktion(zuKopierendesElement.getIsParameterIgnorierenBeiSummenfunktion());

			// Verarbeitungstyp
			paamBaumelementKopie.setParameterVerarbeitungstyp(zuKopierendesElement.getParameterVerarbeitungstyp());

			// The container is read once and reused. The copy gets the same container reference,
			// and the non-null check further down depends on this value.
			PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer = zuKopierendesElement
					.getPaamParameterAuswahllistencontainer();
			// This must be set before the search below, because
			// getAllParameterAuswahllistenelemente is called with the copy as argument.
			paamBaumelementKopie.setPaamParameterAuswahllistencontainer(paamParameterAuswahllistencontainer);

			// Zusatzwert
			paamBaumelementKopie.setParameterZusatzwert(zuKopierendesElement.getParameterZusatzwert());

			// Intern Zahl
			paamBaumelementKopie.setParameterWertInternZahl(zuKopierendesElement.getParameterWertInternZahl());

			// The internal value is kept in four typed variants: number, truth value, text and
			// decimal. All four are copied so the copy matches whichever type the parameter uses.
			paamBaumelementKopie.setParameterWertInternWahrheit(zuKopierendesElement.getParameterWertInternWahrheit());
			paamBaumelementKopie.setParameterWertInternText(zuKopierendesElement.getParameterWertInternText());
			paamBaumelementKopie.setParameterWertInternDezimal(zuKopierendesElement.getParameterWertInternDezimal());

			// Extern Zahl
			paamBaumelementKopie.setParameterWertExternZahl(zuKopierendesElement.getParameterWertExternZahl());

			// The external value is also copied in all four typed variants.
			paamBaumelementKopie.setParameterWertExternWahrheit(zuKopierendesElement.getParameterWertExternWahrheit());
			paamBaumelementKopie.setParameterWertExternText(zuKopierendesElement.getParameterWertExternText());
			paamBaumelementKopie.setParameterWertExternDezimal(zuKopierendesElement.getParameterWertExternDezimal());

			// This first takes the source's chosen element as is. The block below may replace it
			// with the matching element from the copy's own list.
			paamBaumelementKopie
					.setParameterGewaehltesAuswahlelement(zuKopierendesElement.getParameterGewaehltesAuswahlelement());

			if (paamParameterAuswahllistencontainer != null) {
				PaamParameterAuswahlelement ausgegrAuswahlelement = zuKopierendesElement.getPaamParameterAuswahlelement();
				PaamBaumelement paamBaumelementAuswahl = zuKopierendesElement.getParameterGewaehltesAuswahlelement();

				// The search runs only when the source has a chosen tree element but no chosen
				// list element. In that case, the copy is pointed at an element from its own
				// selection list instead of the source's tree element.
				if (ausgegrAuswahlelement == null && paamBaumelementAuswahl != null) {
					// Das waehlbare Element der Kopie suchen, dessen Parametervorlagen-Kette das gewaehlte Element enthaelt
					List<ParameterAuswahlelementInterface> allParameterAuswahllistenelemente =
							paamParameterAuswahllistencontainer.getAllParameterAuswahllistenelemente(paamBaumelementKopie, false);
					// The break below leaves only the walk up the template chain, not this loop.
					// If several list elements match, the last one in list order is the one stored
					// on the copy.
					for (ParameterAuswahlelementInterface auswahlelementInterface : allParameterAuswahllistenelemente) {
						PaamBaumelement ele = auswahlelementInterface.getPaamBaumelement();
						if (ele != null) {
							PaamElement paamElement = ele.getPaamElement();
							// The loop walks from the list element's PaamElement up through
							// getParametervorlage() until it reaches null. A match at any level of
							// that chain counts, not only a direct equality.
							while (paamElement != null) {
								if (paamElement.equals(paamBaumelementAuswahl.getPaamElement())) {
									paamBaumelementKopie.setParameterGewaehltesAuswahlelement(ele);
									break;
								}
								paamElement = paamElement.getParametervorlage();
							}
						}
					}
				}
			}

			// Auswahlelement
			paamBaumelementKopie.setPaamParameterAuswahlelement(zuKopierendesElement.getPaamParameterAuswahlelement());

			// Mehrfachauswahlen uebernehmen
			List<PaamMehrfachauswahl> paamMehrfachauswahlen = zuKopierendesElement.getAllPaamMehrfachauswahl();
			// A null or empty list adds nothing. Each entry creates a new Mehrfachauswahl on the
			// copy, using the entry's container, list element and chosen element.
			if (paamMehrfachauswahlen != null && !paamMehrfachauswahlen.isEmpty()) {
				for (PaamMehrfachauswahl mehrfachauswahl : paamMehrfachauswahlen) {
					paamBaumelementKopie.createPaamMehrfachauswahl(mehrfachauswahl.getPaamParameterAuswahllistencontainer(),
							mehrfachauswahl.getPaamParameterAuswahlelement(), mehrfachauswahl.getParameterGewaehltesAuswahlelement());
				}
			}

			// Vordergrundfarbe
			paamBaumelementKopie.setParameterVordergrundfarbeZahl(zuKopierendesElement.getParameterVordergrundfarbeZahl());

			// The foreground colour is copied in all four typed variants plus its own processing
			// type.
			paamBaumelementKopie
					.setParameterVordergrundfarbeWahrheit(zuKopierendesElement.getParameterVordergrundfarbeWahrheit());
			paamBaumelementKopie.setParameterVordergrundfarbeText(zuKopierendesElement.getParameterVordergrundfarbeText());
			paamBaumelementKopie
					.setParameterVordergrundfarbeDezimal(zuKopierendesElement.getParameterVordergrundfarbeDezimal());

			paamBaumelementKopie.setParameterVerarbeitungstypVordergrundfarbe(zuKopierendesElement
					.getParameterVerarbeitungstypVordergrundfarbe());

			// Hintergrundfarbe
			paamBaumelementKopie.setParameterHintergrundfarbeZahl(zuKopierendesElement.getParameterHintergrundfarbeZahl());

			// The background colour is copied the same way as the foreground colour.
			paamBaumelementKopie.setParameterHintergrundfarbeWahrheit(zuKopierendesElement
					.getParameterHintergrundfarbeWahrheit());
			paamBaumelementKopie.setParameterHintergrundfarbeText(zuKopierendesElement.getParameterHintergrundfarbeText());
			paamBaumelementKopie.setParameterHintergrundfarbeDezimal(zuKopierendesElement.getParameterHintergrundfarbeDezimal());

			paamBaumelementKopie.setParameterVerarbeitungstypHintergrundfarbe(zuKopierendesElement
					.getParameterVerarbeitungstypHintergrundfarbe());

			// The colour switch, the chosen colour index and the chosen background colour are
			// copied as plain values after the colour variants.
			paamBaumelementKopie.setIsParameterFarbenAktiviert(zuKopierendesElement.getIsParameterFarbenAktiviert());
			paamBaumelementKopie.setParameterGewaehlterFarbenindex(zuKopierendesElement.getParameterGewaehlterFarbenindex());
			paamBaumelementKopie.setParameterGewaehlteHintergrundfarbe(zuKopierendesElement.getParameterGewaehlteHintergrundfarbe());

			// Formula handling gets the insert type, so copying and moving may be treated
			// differently there. It runs before the split between Anlagen and non-Anlagen
			// elements, so every parameter copy passes through it.
			handleFormelCopyMove(zuKopierendesElement, paamBaumelementKopie, paamEinfuegetyp);

			// Bei Anlagen-Baumelementen wird nur ein Teil der Attribute uebernommen
			if (!paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
				// Non-Anlagen copies take the full set of source attributes, including manual
				// flags, limits, local standard, default and their processing types.
				paamBaumelementKopie
						.setIsParameterManuellNichtVeraendern(zuKopierendesElement.getIsParameterManuellNichtVeraendern());

				//Leicht automatisierbar
				paamBaumelementKopie.setIsParameterLeichtAutomatisierbar(zuKopierendesElement.getIsParameterLeichtAutomatisierbar());

				// Leistungsdatenübernahme
				paamBaumelementKopie.setIsParameterLeistungsdatenDatenuebernahme(zuKopierendesElement
						.getIsParameterLeistungsdatenDatenuebernahme());

				// Parameterklaerung
				paamBaumelementKopie.setIsParameterklaerungAbb(zuKopierendesElement.getIsParameterklaerungAbb());

				//ManuellerWert
				paamBaumelementKopie.setIsParameterManuell(zuKopierendesElement.getIsParameterManuell());

				//Parameter Ohne Wert
				paamBaumelementKopie.setIsParameterOhneWert(zuKopierendesElement.getIsParameterOhneWert());

				// Limitation
				paamBaumelementKopie.setParameterLimitation(zuKopierendesElement.getParameterLimitation());

				// Kommentar
				paamBaumelementKopie.setParameterComment(zuKopierendesElement.getParameterComment());

				// The comment flag is copied separately from the comment text, so both stay
				// together on the copy.
				paamBaumelementKopie.setIsParameterComment(zuKopierendesElement.getIsParameterComment());

				// Parameterdatei
				paamBaumelementKopie.setPaamParameterFile(zuKopierendesElement.getPaamParameterFile());

				// Parametersequenz
				paamBaumelementKopie.setPaamParameterSequence(zuKopierendesElement.getPaamParameterSequence());

				// Key
				paamBaumelementKopie.setParameterKey(zuKopierendesElement.getParameterKey());

				// Parameterpostfix
				paamBaumelementKopie.setParameterPostfix(zuKopierendesElement.getParameterPostfix());

				// Parametersequenzpräfix
				paamBaumelementKopie.setParameterSequencePrefix(zuKopierendesElement.getParameterSequencePrefix());

				// Parametersectionstart
				paamBaumelementKopie.setParameterSectionStart(zuKopierendesElement.getParameterSectionStart());

				// Parameter VBA Macro
				paamBaumelementKopie.setPaamParameterVbaMacroType(zuKopierendesElement.getPaamParameterVbaMacroType());

				// Parametersequenzpostfix
				paamBaumelementKopie.setParameterSequencePostfix(zuKopierendesElement.getParameterSequencePostfix());

				// Parametersectionend
				paamBaumelementKopie.setParameterSectionEnd(zuKopierendesElement.getParameterSectionEnd());

				// Zuweisen mit
				paamBaumelementKopie.setPaamParameterAssignWith(zuKopierendesElement.getPaamParameterAssignWith());

				// Deaktivieren mit
				paamBaumelementKopie.setPaamParameterDeactivateWith(zuKopierendesElement.getPaamParameterDeactivateWith());

				// Targetkey
				paamBaumelementKopie.setParameterTargetKey(zuKopierendesElement.getParameterTargetKey());

				//Parameter-MINIMUM-INTERN-ZAHL
				paamBaumelementKopie.setParameterMinimumInternZahl(zuKopierendesElement.getParameterMinimumInternZahl());

				// The minimum internal value is copied in truth, text and decimal form as well as
				// the number form.
				paamBaumelementKopie
						.setParameterMinimumInternWahrheit(zuKopierendesElement.getParameterMinimumInternWahrheit());
				paamBaumelementKopie.setParameterMinimumInternText(zuKopierendesElement.getParameterMinimumInternText());
				paamBaumelementKopie
						.setParameterMinimumInternDezimal(zuKopierendesElement.getParameterMinimumInternDezimal());

				//Parameter-MINIMUM-EXTERN-ZAHL
				paamBaumelementKopie.setParameterMinimumExternZahl(zuKopierendesElement.getParameterMinimumExternZahl());

				paamBaumelementKopie
						.setParameterMinimumExternWahrheit(zuKopierendesElement.getParameterMinimumExternWahrheit());
				paamBaumelementKopie.setParameterMinimumExternText(zuKopierendesElement.getParameterMinimumExternText());
				paamBaumelementKopie
						.setParameterMinimumExternDezimal(zuKopierendesElement.getParameterMinimumExternDezimal());

				//Parameter-MAXIMUM-INTERN-ZAHL
				paamBaumelementKopie.setParameterMaximumInternZahl(zuKopierendesElement.getParameterMaximumInternZahl());

				paamBaumelementKopie
						.setParameterMaximumInternWahrheit(zuKopierendesElement.getParameterMaximumInternWahrheit());
				paamBaumelementKopie.setParameterMaximumInternText(zuKopierendesElement.getParameterMaximumInternText());
				paamBaumelementKopie
						.setParameterMaximumInternDezimal(zuKopierendesElement.getParameterMaximumInternDezimal());

				//Parameter-MAXIMUM-EXTERN-ZAHL
				paamBaumelementKopie.setParameterMaximumExternZahl(zuKopierendesElement.getParameterMaximumExternZahl());

				paamBaumelementKopie
						.setParameterMaximumExternWahrheit(zuKopierendesElement.getParameterMaximumExternWahrheit());
				paamBaumelementKopie.setParameterMaximumExternText(zuKopierendesElement.getParameterMaximumExternText());
				paamBaumelementKopie
						.setParameterMaximumExternDezimal(zuKopierendesElement.getParameterMaximumExternDezimal());

				//Parameter-LOKALER-STANDARD-INTERN-ZAHL
				paamBaumelementKopie.setParameterLokalerStandardInternZahl(zuKopierendesElement
						.getParameterLokalerStandardInternZahl());

				// The local standard uses the same four-variant pattern: number, truth, text,
				// decimal.
				paamBaumelementKopie
						.setParameterLokalerStandardInternWahrheit(zuKopierendesElement
								.getParameterLokalerStandardInternWahrheit());
				paamBaumelementKopie.setParameterLokalerStandardInternText(zuKopierendesElement
						.getParameterLokalerStandardInternText());
				paamBaumelementKopie.setParameterLokalerStandardInternDezimal(zuKopierendesElement
						.getParameterLokalerStandardInternDezimal());

				//Parameter-LOKALER-STANDARD-EXTERN-ZAHL
				paamBaumelementKopie.setParameterLokalerStandardExternZahl(zuKopierendesElement
						.getParameterLokalerStandardExternZahl());

				paamBaumelementKopie
						.setParameterLokalerStandardExternWahrheit(zuKopierendesElement
								.getParameterLokalerStandardExternWahrheit());
				paamBaumelementKopie.setParameterLokalerStandardExternText(zuKopierendesElement
						.getParameterLokalerStandardExternText());
				paamBaumelementKopie.setParameterLokalerStandardExternDezimal(zuKopierendesElement
						.getParameterLokalerStandardExternDezimal());

				//Parameter-DEFAULT-INTERN-ZAHL
				paamBaumelementKopie.setParameterDefaultInternZahl(zuKopierendesElement.getParameterDefaultInternZahl());

				// The default values are copied in all four variants, both internal and external.
				paamBaumelementKopie.setParameterDefaultInternWahrheit(zuKopierendesElement
						.getParameterDefaultInternWahrheit());
				paamBaumelementKopie.setParameterDefaultInternText(zuKopierendesElement.getParameterDefaultInternText());
				paamBaumelementKopie.setParameterDefaultInternDezimal(zuKopierendesElement.getParameterDefaultInternDezimal());

				//Parameter-DEFAULT-EXTERN-ZAHL
				paamBaumelementKopie.setParameterDefaultExternZahl(zuKopierendesElement.getParameterDefaultExternZahl());

				paamBaumelementKopie.setParameterDefaultExternWahrheit(zuKopierendesElement
						.getParameterDefaultExternWahrheit());
				paamBaumelementKopie.setParameterDefaultExternText(zuKopierendesElement.getParameterDefaultExternText());
				paamBaumelementKopie.setParameterDefaultExternDezimal(zuKopierendesElement.getParameterDefaultExternDezimal());

				// Zusatzwert lokaler Standard
				paamBaumelementKopie.setParameterZusatzwertLokalerStandard(zuKopierendesElement
						.getParameterZusatzwertLokalerStandard());

				// Zusatzwert Default
				paamBaumelementKopie.setParameterZusatzwertDefault(zuKopierendesElement.getParameterZusatzwertDefault());

				//Verarbeitungstypen für Minimum, Maximum,
				//lokaler Standard, Default:
				paamBaumelementKopie.setParameterVerarbeitungstypMinimum(zuKopierendesElement
						.getParameterVerarbeitungstypMinimum());
				// The processing types for maximum, local standard and default follow the
				// minimum's.
				paamBaumelementKopie.setParameterVerarbeitungstypMaximum(zuKopierendesElement
						.getParameterVerarbeitungstypMaximum());
				paamBaumelementKopie.setParameterVerarbeitungstypLokalerStandard(zuKopierendesElement
						.getParameterVerarbeitungstypLokalerStandard());
				paamBaumelementKopie.setParameterVerarbeitungstypDefault(zuKopierendesElement
						.getParameterVerarbeitungstypDefault());
			} else if (paamBaumelementKopie.getIsAnlagenPaamBaumelement()) {
				//Wenn Anlagenparameter eingefügt wird,
				//werden nur ausgewählte Attribute übernommen
				if (zuKopierendesElement.getIsExklusivParameter()) {
					// Parameterklaerung
					paamBaumelementKopie.setIsParameterklaerungAbb(zuKopierendesElement.getIsParameterklaerungAbb());

					//ManuellerWert
					paamBaumelementKopie.setIsParameterManuell(zuKopierendesElement.getIsParameterManuell());

					//Parameter Ohne Wert
					paamBaumelementKopie.setIsParameterOhneWert(zuKopierendesElement.getIsParameterOhneWert());

					// Limitation
					paamBaumelementKopie.setParameterLimitation(zuKopierendesElement.getParameterLimitation());

					// Kommentar
					paamBaumelementKopie.setParameterComment(zuKopierendesElement.getParameterComment());

					paamBaumelementKopie.setIsParameterComment(zuKopierendesElement.getIsParameterComment());

					// Parameterdatei
					paamBaumelementKopie.setPaamParameterFile(zuKopierendesElement.getPaamParameterFile());

					// Parametersequenz
					paamBaumelementKopie.setPaamParameterSequence(zuKopierendesElement.getPaamParameterSequence());

					// Key
					paamBaumelementKopie.setParameterKey(zuKopierendesElement.getParameterKey());

					// Parameterpostfix
					paamBaumelementKopie.setParameterPostfix(zuKopierendesElement.getParameterPostfix());

					// Parametersequenzpräfix
					paamBaumelementKopie.setParameterSequencePrefix(zuKopierendesElement.getParameterSequencePrefix());

					// Parametersectionstart
					paamBaumelementKopie.setParameterSectionStart(zuKopierendesElement.getParameterSectionStart());

					// Parameter VBA Macro
					paamBaumelementKopie.setPaamParameterVbaMacroType(zuKopierendesElement.getPaamParameterVbaMacroType());

					// Parametersequenzpostfix
					paamBaumelementKopie.setParameterSequencePostfix(zuKopierendesElement.getParameterSequencePostfix());

					// Parametersectionend
					paamBaumelementKopie.setParameterSectionEnd(zuKopierendesElement.getParameterSectionEnd());

					// Zuweisen mit
					paamBaumelementKopie.setPaamParameterAssignWith(zuKopierendesElement.getPaamParameterAssignWith());

					// Deaktivieren mit
					paamBaumelementKopie
							.setPaamParameterDeactivateWith(zuKopierendesElement.getPaamParameterDeactivateWith());

					// Targetkey
					paamBaumelementKopie.setParameterTargetKey(zuKopierendesElement.getParameterTargetKey());

					//Parameter-MINIMUM-INTERN-ZAHL
					paamBaumelementKopie.setParameterMinimumInternZahl(zuKopierendesElement.getParameterMinimumInternZahl());

					// The truth, text and decimal variants are copied next to the number variant,
					// so all four representations of the minimum stay consistent on the copy.
					paamBaumelementKopie
							.setParameterMinimumInternWahrheit(zuKopierendesElement.getParameterMinimumInternWahrheit());
					paamBaumelementKopie.setParameterMinimumInternText(zuKopierendesElement.getParameterMinimumInternText());
					paamBaumelementKopie
							.setParameterMinimumInternDezimal(zuKopierendesElement.getParameterMinimumInternDezimal());

					//Parameter-MINIMUM-EXTERN-ZAHL
					paamBaumelementKopie.setParameterMinimumExternZahl(zuKopierendesElement.getParameterMinimumExternZahl());

					paamBaumelementKopie
							.setParameterMinimumExternWahrheit(zuKopierendesElement.getParameterMinimumExternWahrheit());
					paamBaumelementKopie.setParameterMinimumExternText(zuKopierendesElement.getParameterMinimumExternText());
					paamBaumelementKopie
							.setParameterMinimumExternDezimal(zuKopierendesElement.getParameterMinimumExternDezimal());

					//Parameter-MAXIMUM-INTERN-ZAHL
					paamBaumelementKopie.setParameterMaximumInternZahl(zuKopierendesElement.getParameterMaximumInternZahl());

					paamBaumelementKopie
							.setParameterMaximumInternWahrheit(zuKopierendesElement.getParameterMaximumInternWahrheit());
					paamBaumelementKopie.setParameterMaximumInternText(zuKopierendesElement.getParameterMaximumInternText());
					paamBaumelementKopie
							.setParameterMaximumInternDezimal(zuKopierendesElement.getParameterMaximumInternDezimal());

					//Parameter-MAXIMUM-EXTERN-ZAHL
					paamBaumelementKopie.setParameterMaximumExternZahl(zuKopierendesElement.getParameterMaximumExternZahl());

					paamBaumelementKopie
							.setParameterMaximumExternWahrheit(zuKopierendesElement.getParameterMaximumExternWahrheit());
					paamBaumelementKopie.setParameterMaximumExternText(zuKopierendesElement.getParameterMaximumExternText());
					paamBaumelementKopie
							.setParameterMaximumExternDezimal(zuKopierendesElement.getParameterMaximumExternDezimal());

					//Verarbeitungstypen für Minimum, Maximum:
					paamBaumelementKopie.setParameterVerarbeitungstypMinimum(zuKopierendesElement
							.getParameterVerarbeitungstypMinimum());
					paamBaumelementKopie.setParameterVerarbeitungstypMaximum(zuKopierendesElement
							.getParameterVerarbeitungstypMaximum());

				} else { //Es werden Eigenschaften des Systemparameters übertragen:
					// A non-exclusive source takes clarification, manual flag, min/max and their
					// processing types from its system counterpart instead of from itself. If
					// there is no counterpart, those attributes stay as they are on the copy.
					PaamBaumelement systemPendant = zuKopierendesElement.getSystemPendantOfParameter();
					if (systemPendant != null) {
						// Parameterklaerung
						paamBaumelementKopie.setIsParameterklaerungAbb(systemPendant.getIsParameterklaerungAbb());
						// The manual flag also comes from the system counterpart, not from the
						// source.
						paamBaumelementKopie.setIsParameterManuell(systemPendant.getIsParameterManuell());

						//Parameter-MINIMUM-INTERN-ZAHL
						paamBaumelementKopie.setParameterMinimumInternZahl(systemPendant.getParameterMinimumInternZahl());

						paamBaumelementKopie.setParameterMinimumInternWahrheit(systemPendant
								.getParameterMinimumInternWahrheit());
						paamBaumelementKopie.setParameterMinimumInternText(systemPendant.getParameterMinimumInternText());
						paamBaumelementKopie
								.setParameterMinimumInternDezimal(systemPendant.getParameterMinimumInternDezimal());

						//Parameter-MINIMUM-EXTERN-ZAHL
						paamBaumelementKopie.setParameterMinimumExternZahl(systemPendant.getParameterMinimumExternZahl());

						paamBaumelementKopie.setParameterMinimumExternWahrheit(systemPendant
								.getParameterMinimumExternWahrheit());
						paamBaumelementKopie.setParameterMinimumExternText(systemPendant.getParameterMinimumExternText());
						paamBaumelementKopie
								.setParameterMinimumExternDezimal(systemPendant.getParameterMinimumExternDezimal());

						//Parameter-MAXIMUM-INTERN-ZAHL
						paamBaumelementKopie.setParameterMaximumInternZahl(systemPendant.getParameterMaximumInternZahl());

						paamBaumelementKopie.setParameterMaximumInternWahrheit(systemPendant
								.getParameterMaximumInternWahrheit());
						paamBaumelementKopie.setParameterMaximumInternText(systemPendant.getParameterMaximumInternText());
						paamBaumelementKopie
								.setParameterMaximumInternDezimal(systemPendant.getParameterMaximumInternDezimal());

						//Parameter-MAXIMUM-EXTERN-ZAHL
						paamBaumelementKopie.setParameterMaximumExternZahl(systemPendant.getParameterMaximumExternZahl());

						paamBaumelementKopie
								.setParameterMaximumExternWahrheit(systemPendant.getParameterMaximumExternWahrheit());
						paamBaumelementKopie.setParameterMaximumExternText(systemPendant.getParameterMaximumExternText());
						paamBaumelementKopie
								.setParameterMaximumExternDezimal(systemPendant.getParameterMaximumExternDezimal());

						//Verarbeitungstypen für Minimum, Maximum:
						paamBaumelementKopie.setParameterVerarbeitungstypMinimum(systemPendant
								.getParameterVerarbeitungstypMinimum());
						paamBaumelementKopie.setParameterVerarbeitungstypMaximum(systemPendant
								.getParameterVerarbeitungstypMaximum());
					}

					//Parameter Ohne Wert
					paamBaumelementKopie.setIsParameterOhneWert(zuKopierendesElement.getIsParameterOhneWert());

					// Limitation
					paamBaumelementKopie.setParameterLimitation(zuKopierendesElement.getParameterLimitation());

					// Kommentar
					paamBaumelementKopie.setParameterComment(zuKopierendesElement.getParameterComment());

					paamBaumelementKopie.setIsParameterComment(zuKopierendesElement.getIsParameterComment());

					// Parameterdatei
					paamBaumelementKopie.setPaamParameterFile(zuKopierendesElement.getPaamParameterFile());

					// Parametersequenz
					paamBaumelementKopie.setPaamParameterSequence(zuKopierendesElement.getPaamParameterSequence());

					// Key
					paamBaumelementKopie.setParameterKey(zuKopierendesElement.getParameterKey());

					// Parameterpostfix
					paamBaumelementKopie.setParameterPostfix(zuKopierendesElement.getParameterPostfix());

					// Parametersequenzpräfix
					paamBaumelementKopie.setParameterSequencePrefix(zuKopierendesElement.getParameterSequencePrefix());

					// Parametersectionstart
					paamBaumelementKopie.setParameterSectionStart(zuKopierendesElement.getParameterSectionStart());

					// Parameter VBA Macro
					paamBaumelementKopie.setPaamParameterVbaMacroType(zuKopierendesElement.getPaamParameterVbaMacroType());

					// Parametersequenzpostfix
					paamBaumelementKopie.setParameterSequencePostfix(zuKopierendesElement.getParameterSequencePostfix());

					// Parametersectionend
					paamBaumelementKopie.setParameterSectionEnd(zuKopierendesElement.getParameterSectionEnd());

					// Zuweisen mit
					paamBaumelementKopie.setPaamParameterAssignWith(zuKopierendesElement.getPaamParameterAssignWith());

					// Deaktivieren mit
					paamBaumelementKopie
							.setPaamParameterDeactivateWith(zuKopierendesElement.getPaamParameterDeactivateWith());

					// Targetkey
					paamBaumelementKopie.setParameterTargetKey(zuKopierendesElement.getParameterTargetKey());
				}
			}
		}
	}


}
