package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.CompleteParameterdatenExcelExportDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.DatenuebernahmenParameterDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ParameterVergleichenDataCollection;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.CheckOutDataCollection;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorParameter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.Parametertyp;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaamManagement extends PersistentAdmileoObject implements Serializable {

	public List<DatenuebernahmenParameterDataCollection> doParameterDatenuebernahme(List<DatenuebernahmenParameterDataCollection> allDatenuebernahmeDataCollection) {
		// Null or empty input returns null, not an empty list, and does so before any server round
		// trip.
		if (allDatenuebernahmeDataCollection == null || allDatenuebernahmeDataCollection.isEmpty()) {
			return null;
		}

		// On a client the whole call goes to the server and its result is cast back. Only the
		// server branch below touches the data server directly.
		if (!isServer()) {
			return (List<DatenuebernahmenParameterDataCollection>) executeOnServer(allDatenuebernahmeDataCollection);
		}

		// Up to four independent transfers can run per element, always in this order: data,
		// additional value, non-relevant parameter change, then text A. Each runs only if its flag
		// is set.
		for (DatenuebernahmenParameterDataCollection element : allDatenuebernahmeDataCollection) {
			if (element.getIsDatenuebernehmen()) {
				element.doDatenUebertragen(getDataServer());
			}

			if (element.getIsZusatzwertUebernehmen()) {
				element.doZusatzwertUebertragen(getDataServer());
			}

			if (element.getIsNichtRelevanterParameterAendern()) {
				element.doNichtRelevanterParameterAendern(getDataServer());
			}

			if (element.getIsTextAUebernehmen()) {
				element.doTextAUebernehmen(getDataServer());
			}
		}

		// The second pass runs only after every transfer of the first pass has finished.
		// Non-parameter elements always come back unchanged. A parameter or exclusive parameter
		// comes back only if data transfer was requested and it still reports that no
		// selection-list value exists; in that case it is returned as a fresh collection rebuilt
		// from the source and target elements. Every other parameter is dropped from the result.
		List<DatenuebernahmenParameterDataCollection> retList = new ArrayList<DatenuebernahmenParameterDataCollection>();
		for (DatenuebernahmenParameterDataCollection element : allDatenuebernahmeDataCollection) {
			if (!element.getIsParameter() && !element.getIsExklusivParameter()) {
				retList.add(element);
				continue;
			}

			if (element.getIsDatenuebernehmen()) {
				// The Boolean may be null, so it is checked before unboxing to avoid a
				// NullPointerException.
				if (element.isKeinAuswahllistenwertVorhanden() != null && element.isKeinAuswahllistenwertVorhanden()) {
					// The rebuilt collection reads the source and target elements again from the
					// data server and gets the same four transfer flags. A caller can show it or
					// send it through this method once more.
					DatenuebernahmenParameterDataCollection dataCollection = new DatenuebernahmenParameterDataCollection(element.getVorlagenElement(getDataServer()), element.getZielElement(getDataServer()), element.getVorlagenDatenfeldEnum(), element.getZielDatenfeldEnum(), this, element.isVerarbeitungstypFehltIgnorieren(), false);

					dataCollection.setDatenuebernehmen(element.getIsDatenuebernehmen());
					dataCollection.setZusatzwertUebernehmen(element.getIsZusatzwertUebernehmen());
					dataCollection.setNichtRelevanterParameterAendern(element.getIsNichtRelevanterParameterAendern());
					dataCollection.setTextAUebernehmen(element.getIsTextAUebernehmen());

					retList.add(dataCollection);
				}
			}
		}

		return retList;
	}

	public List<CheckOutDataCollection> createCheckOutDataColletionList(PaamBaumelement paamBaumelement) {
		ArrayList<CheckOutDataCollection> dataCollection = new ArrayList<CheckOutDataCollection>();

		// The given element comes first, followed by all its descendants including version
		// elements. The list can hold null entries whenever the document category cannot be
		// resolved.
		dataCollection.add(createCheckOutDataCollection(paamBaumelement));

		for(PaamBaumelement baumelement : paamBaumelement.getChildrenRekursivInklVersionselemente()) {
			dataCollection.add(createCheckOutDataCollection(baumelement));
		}

		return dataCollection;
	}

	public CheckOutDataCollection createCheckOutDataCollection(PaamBaumelement paamBaumelement) {
		// The document category is looked up through the configuration entry
		// "pdm.cad.dokumentenkategorie", whose number is read as an object id. If that id does not
		// resolve to a Dokumentenkategorie, null is returned.
		Konfiguration catiaKonfig = getDataServer().getKonfig("pdm.cad.dokumentenkategorie", new Object[]{null});

		PersistentEMPSObject temp = getDataServer().getObject(catiaKonfig.getZahl().longValue());

		if(temp instanceof Dokumentenkategorie) {
			Dokumentenkategorie kategorie = (Dokumentenkategorie) temp;
			return new CheckOutDataCollection(paamBaumelement, kategorie);
		}

		return null;
	}

	public List<CompleteParameterdatenExcelExportDataCollection> getAllCompleteParameterdatenExcelExportDataCollection(PaamBaumelement systemOrParameterPaketierung, boolean onlyParameterAnsicht, boolean onlySystemAnsicht, boolean onlyKundenAnsicht) {
		// Only system elements or parameter packagings are exported. Anything else, including
		// null, gives an empty list without a server call.
		if (systemOrParameterPaketierung == null || (!systemOrParameterPaketierung.isSystemPaamElementTyp() && !systemOrParameterPaketierung.isParameterPaketierung())) {
			return Collections.emptyList();
		}

		if (!isServer()) {
			return (List<CompleteParameterdatenExcelExportDataCollection>) executeOnServer(systemOrParameterPaketierung, onlyParameterAnsicht, onlySystemAnsicht, onlyKundenAnsicht);
		}

		boolean isSystemAnsich = false;
		boolean isKundenAnsich = false;

		// A system element always gets the system view. It also gets the customer view only when
		// it is a plant (Anlagen) element. A parameter packaging keeps both flags false.
		if (systemOrParameterPaketierung.isSystemPaamElementTyp() && !systemOrParameterPaketierung.getIsAnlagenPaamBaumelement()) {
			isSystemAnsich = true;
			isKundenAnsich = false;
		} else if (systemOrParameterPaketierung.isSystemPaamElementTyp() && systemOrParameterPaketierung.getIsAnlagenPaamBaumelement()) {
			isSystemAnsich = true;
			isKundenAnsich = true;
		}

		// Elements marked to be ignored in this context are filtered out, and customer-parameter
		// filtering is off.
		List<PaamBaumelement> allRelevantElemente = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);
		List<CompleteParameterdatenExcelExportDataCollection> list = new ArrayList<CompleteParameterdatenExcelExportDataCollection>();
		for (PaamBaumelement paamBaumelement : allRelevantElemente) {
			list.add(new CompleteParameterdatenExcelExportDataCollection(getDataServer(), paamBaumelement, isSystemAnsich, isKundenAnsich, onlyParameterAnsicht, onlySystemAnsicht, onlyKundenAnsicht));
		}

		return list;
	}

	/**
	 * Builds the sorted list of parameters plus the functions that are relevant to them. Null, an
	 * unsupported element type, or no resolvable parameter packaging all give an empty list.
	 */
	private List<PaamBaumelement> getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(PaamBaumelement systemOrParameterPaketierung, boolean isInDemKontextIgnorierenAussortieren, boolean isNurKundenparameterAnzeigen) {
		if (systemOrParameterPaketierung == null || (!systemOrParameterPaketierung.isSystemPaamElementTyp() && !systemOrParameterPaketierung.isParameterPaketierung())) {
			return Collections.emptyList();
		}

		if (!isServer()) {
			return (List<PaamBaumelement>) executeOnServer(systemOrParameterPaketierung, isInDemKontextIgnorierenAussortieren, isNurKundenparameterAnzeigen);
		}

		PaamBaumelement parameterPaketierung = getParameterPaketierungOfSystemOrParameterPaketierung(systemOrParameterPaketierung);
		if (parameterPaketierung == null) {
			return Collections.emptyList();
		}

		List<PaamBaumelement> allParameter = Collections.emptyList();
		if (systemOrParameterPaketierung.isParameterPaketierung()) {
			allParameter = systemOrParameterPaketierung.getAllParameterChildrenRekrusiv();
		} else {
			allParameter = systemOrParameterPaketierung.getAllParameterChildrenRekrusiv();
		}

		// The loop walks over a copy so that removing from allParameter while iterating does not
		// throw ConcurrentModificationException. A non-customer parameter is removed together with
		// all of its descendants.
		if (isNurKundenparameterAnzeigen) {
			List<PaamBaumelement> tempAllParameter = new ArrayList<>();
			tempAllParameter.addAll(allParameter);

			for (PaamBaumelement paamBaumelement : tempAllParameter) {
				if (!paamBaumelement.getIsKundenparameter()) {
					allParameter.remove(paamBaumelement);
					List<PaamBaumelement> childrenRekursivInklParameter = paamBaumelement.getChildrenRekursivInklParameter();
					for (PaamBaumelement child : childrenRekursivInklParameter) {
						allParameter.remove(child);
					}
				}
			}
		}

		// Functions are derived from the parameters that survive filtering, so customer filtering
		// also narrows which functions appear.
		List<PaamBaumelement> allRelevantFunktionselemente = getAllRelevantenFunktionenFürParameterExport(allParameter);

		List<PaamBaumelement> allRelevantElemente = new ArrayList<PaamBaumelement>();
		allRelevantElemente.addAll(allParameter);
		allRelevantElemente.addAll(allRelevantFunktionselemente);

		// Parameters and functions are merged first and then sorted together with
		// ComparatorParameter, so the export shows a single parameter tree order.
		Collections.sort(allRelevantElemente, new ComparatorParameter());

		// Ignored parameters are removed after sorting. The filter therefore receives the list in
		// tree order.
		if (isInDemKontextIgnorierenAussortieren) {
			allRelevantElemente = removeInDemKontextIgnorierenParameter(allRelevantElemente);
		}

		return allRelevantElemente;
	}

	public List<ParameterVergleichenDataCollection> getAllParameterVergleichenDataCollection(PaamBaumelement referenzsystem, PaamBaumelement vergleichssystem, List<ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys> keys) {
		if (referenzsystem == null || vergleichssystem == null) {
			return Collections.emptyList();
		}

		if (!referenzsystem.isSystemPaamElementTyp() && !referenzsystem.isParameterPaketierung()) {
			return Collections.emptyList();
		}

		if (!vergleichssystem.isSystemPaamElementTyp() && !vergleichssystem.isParameterPaketierung()) {
			return Collections.emptyList();
		}

		if (!isServer()) {
			return (List<ParameterVergleichenDataCollection>) executeOnServer(referenzsystem, vergleichssystem, keys);
		}

		List<ParameterVergleichenDataCollection> list = new ArrayList<ParameterVergleichenDataCollection>();
		List<PaamBaumelement> allRelevantReferenzelemente = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(referenzsystem, true, false);
		List<PaamBaumelement> allRelevantVergleichselemente = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(vergleichssystem, true, false);

		for (PaamBaumelement referenzelement : allRelevantReferenzelemente) {
			boolean treffer = false;
			PaamBaumelement gefundenesVergleichselement = null;

			for (PaamBaumelement vergleichselement : allRelevantVergleichselemente) {
				// Elements match when they share the same PaamElement, or when either one's
				// PaamElement is the parameter template (Parametervorlage) of the other. The first
				// match wins and ends the inner loop.
				if (ObjectUtils.equals(referenzelement.getPaamElement(), vergleichselement.getPaamElement())) {
					treffer = true;
				} else if (vergleichselement.getPaamElement() != null && ObjectUtils.equals(referenzelement.getPaamElement(), vergleichselement.getPaamElement().getParametervorlage())) {
					treffer = true;
				} else if (referenzelement.getPaamElement() != null && ObjectUtils.equals(referenzelement.getPaamElement().getParametervorlage(), vergleichselement.getPaamElement())) {
					treffer = true;
				}

				if (treffer) {
					gefundenesVergleichselement = vergleichselement;
					list.add(new ParameterVergleichenDataCollection(getDataServer(), referenzelement, vergleichselement, keys));
					break;
				}
			}

			if (gefundenesVergleichselement != null) {
				// Each comparison element is matched at most once: removing it here keeps a later
				// reference element from pairing with it again, and whatever stays in the list is
				// reported below as present only in the comparison system.
				allRelevantVergleichselemente.remove(gefundenesVergleichselement);
			} else {
				// A reference element with no partner gets a row with a null comparison side, so
				// every reference element produces exactly one row.
				list.add(new ParameterVergleichenDataCollection(getDataServer(), referenzelement, null, keys));
			}
		}

		// Leftover comparison elements had no reference partner, so they get a row with a null
		// reference side. They follow all reference rows in the result.
		for (PaamBaumelement vergleichselement : allRelevantVergleichselemente) {
			list.add(new ParameterVergleichenDataCollection(getDataServer(), null, vergleichselement, keys));
		}

		return list;
	}

	/**
	 * True when both elements lead to the same parameter packaging or to packagings with the same
	 * root. Null inputs, or elements that are neither a packaging nor a system or system copy,
	 * give false.
	 */
	public boolean isParameterPaketierungsRootEquals(PaamBaumelement o1, PaamBaumelement o2) {
		if (o1 == null || o2 == null) {
			return false;
		}

		if (!isServer()) {
			return (Boolean) super.executeOnServer(o1, o2);
		}

		PaamBaumelement parameterPaketierung1 = null;
		if (o1.isParameterPaketierung()) {
			parameterPaketierung1 = o1;
		} else if (o1.isSystem() || o1.isSystemCopy()) {
			// A system or system copy is first replaced by its original, and the packaging is then
			// taken from the original's packaging node.
			o1 = o1.getOriginal();
			if (o1 != null && o1.getParameterPaketierungsknotenSysteme(o1) != null) {
				parameterPaketierung1 = o1.getParameterPaketierungsknotenSysteme(o1).getParameterPaketierung();
			}
		}

		PaamBaumelement parameterPaketierung2 = null;
		if (o2.isParameterPaketierung()) {
			parameterPaketierung2 = o2;
		} else if (o2.isSystem() || o2.isSystemCopy()) {
			o2 = o2.getOriginal();
			if (o2 != null && o2.getParameterPaketierungsknotenSysteme(o2) != null) {
				parameterPaketierung2 = o2.getParameterPaketierungsknotenSysteme(o2).getParameterPaketierung();
			}
		}

		if (parameterPaketierung1 == null || parameterPaketierung2 == null) {
			return false;
		}

		if (parameterPaketierung1.equals(parameterPaketierung2)) {
			return true;
		}

		PaamBaumelement root1 = parameterPaketierung1.getParameterPaketierungsRoot();
		PaamBaumelement root2 = parameterPaketierung2.getParameterPaketierungsRoot();

		if (root1.equals(root2)) {
			return true;
		}

		return false;
	}

	/**
	 * All counters below use the same filtered parameter tree and skip structured parameters.
	 * Function elements are excluded by the isParameter check. Each counter is one server round
	 * trip plus a full tree build, so calling several of them repeats that work.
	 */
	public int anzahlAutomatischZuProjektierendeParameter(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				if (paamBaumelement.isParameter() && !paamBaumelement.getIsParameterManuell()) {
					anzahl++;
				}
			}
		}

		return anzahl;
	}

	public int anzahlNochZuKlaerenWieAutomatischZuProjektieren(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				if (paamBaumelement.isParameter() && !paamBaumelement.getIsParameterManuell()) {
					// A "?" in the file, the sequence or the key marks the parameter as still
					// open. The else-if chain counts a parameter at most once, even when several
					// of these fields contain "?".
					if (paamBaumelement.getPaamParameterFile() != null
							&& paamBaumelement.getPaamParameterFile().getFile() != null
							&& paamBaumelement.getPaamParameterFile().getFile().contains("?")) {
						anzahl++;
					} else if (paamBaumelement.getPaamParameterSequence() != null
							&& paamBaumelement.getPaamParameterSequence().getSequence() != null
							&& paamBaumelement.getPaamParameterSequence().getSequence().contains("?")) {
						anzahl++;
					} else if (paamBaumelement.getParameterKey() != null
							&& paamBaumelement.getParameterKey().contains("?")) {
						anzahl++;
					}
				}
			}
		}

		return anzahl;
	}

	public int anzahlI_D_R_AutomatischNichtZuVeraendern(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				// Counts automatic, non-manual parameters that are nonetheless flagged "manual, do
				// not change". This is the opposite of the manual check in
				// anzahlI_d_R_ManuellNichtZuVeraendern.
				if (paamBaumelement.isParameter() && !paamBaumelement.getIsParameterManuell() && paamBaumelement.getIsParameterManuellNichtVeraendern()) {
					anzahl++;
				}
			}
		}

		return anzahl;
	}

	public Integer anzahlManuellZuProjektierenderParameter(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				if (paamBaumelement.isParameter() && paamBaumelement.getIsParameterManuell()) {
					anzahl++;
				}
			}
		}

		return anzahl;
	}

	public Integer anzahlLeichtAutomatischProjektierbar(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				// Unlike the neighbouring counters, this one does not look at the manual flag, so
				// a parameter can appear both here and in a manual count.
				if (paamBaumelement.isParameter() && paamBaumelement.getIsParameterLeichtAutomatisierbar()) {
					anzahl++;
				}
			}
		}

		return anzahl;
	}

	public Integer anzahlNochZuKlaerenderParameter(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				if (paamBaumelement.isParameter() && paamBaumelement.getIsParameterManuell()) {
					if (paamBaumelement.getPaamParameterFile() != null
							&& paamBaumelement.getPaamParameterFile().getFile() != null
							&& paamBaumelement.getPaamParameterFile().getFile().contains("?")) {
						anzahl++;
					} else if (paamBaumelement.getPaamParameterSequence() != null
							&& paamBaumelement.getPaamParameterSequence().getSequence() != null
							&& paamBaumelement.getPaamParameterSequence().getSequence().contains("?")) {
						anzahl++;
					} else if (paamBaumelement.getParameterKey() != null
							&& paamBaumelement.getParameterKey().contains("?")) {
						anzahl++;
					}
				}
			}
		}

		return anzahl;
	}

	public Integer anzahlI_d_R_ManuellNichtZuVeraendern(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				if (paamBaumelement.isParameter() && (paamBaumelement.getIsParameterManuell() && paamBaumelement.getIsParameterManuellNichtVeraendern())) {
					anzahl++;
				}
			}
		}

		return anzahl;
	}

	public Integer anzahlLeistungsdatenUndDatenuebernahme(PaamBaumelement systemOrParameterPaketierung) {
		if (!isServer()) {
			return (Integer) super.executeOnServer(systemOrParameterPaketierung);
		}

		int anzahl = 0;

		List<PaamBaumelement> list = getAllFunktionenAndParameterOfSystemOrParameterPaketierungAlsParameterbaum(systemOrParameterPaketierung, true, false);

		for (PaamBaumelement paamBaumelement : list) {
			if (!Parametertyp.STRUKTURIERTER_PARAMETER.equals(paamBaumelement.getParametertypEnum())) {
				if (paamBaumelement.isParameter() && paamBaumelement.getIsParameterLeistungsdatenDatenuebernahme()) {
					anzahl++;
				}
			}
		}

		return anzahl;
	}

}
