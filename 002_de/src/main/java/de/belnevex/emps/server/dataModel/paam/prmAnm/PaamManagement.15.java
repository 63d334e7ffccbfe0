package de.belnevex.emps.server.dataModel.paam.prmAnm;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.MassenaenderungZielWaehlenDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.PaamParameterDataCollection;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.formeleditor.datentyp.Farbe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ImportData;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ImportDataToSystemObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamManagement extends PersistentAdmileoObject implements Serializable {

	private static final Logger log = LoggerFactory.getLogger(PaamManagement.class);

	/**
	 * Copied parameters take their data from the first template element that has the same
	 * non-original system variant and is not in an ignored context. Runs on the server only; a
	 * call on the client does nothing.
	 */
	public synchronized void parameterAnsichtenRichtigKopieren(List<PaamBaumelement> editList, PaamEinfuegetyp paamEinfuegetyp) {
		if(!isServer()) {
			return;
		}

		/*
		 * Kopierte Parameter übernehmen die Daten des ersten Vorlagenelements mit derselben Systemvariante
		 * und gelten danach nicht mehr als Kopie.
		 */
		for (PaamBaumelement parameter : editList) {

			if(parameter.isParameter() && !parameter.isOriginal()) {
				if(parameter.isParentOfParameterInDemKontextIgnorieren()) {
					continue;
				}
				PaamBaumelement parameterKopiertVonPaamBaumelement = parameter.getParameterKopiertVonPaamBaumelement();
				if(parameterKopiertVonPaamBaumelement == null) {
					continue;
				}
				PaamBaumelement systemvarianteNichtOriginalKopie = parameter.getSystemvarianteNichtOriginal();


				List<PaamBaumelement> allPaamBaumelemente = parameterKopiertVonPaamBaumelement.getPaamElement().getAllPaamBaumelemente();
				for (PaamBaumelement zuKopierendesElement : allPaamBaumelemente) {
					PaamBaumelement systemvarianteNichtOriginalVorlage = zuKopierendesElement.getSystemvarianteNichtOriginal();
					// Uses equals on the copy's variant, so the copy is expected to have a
					// non-original system variant here.
					if(systemvarianteNichtOriginalKopie.equals(systemvarianteNichtOriginalVorlage)
							&& !zuKopierendesElement.isParentOfParameterInDemKontextIgnorieren()) {
						kopiereParameterDaten(zuKopierendesElement, parameter, paamEinfuegetyp);
						// Only the first matching template element is copied from, even if several
						// share the system variant.
						break;
					}
				}

			}

			// This reset runs for every element in the list, including originals, non-parameters,
			// skipped ones and those with no matching template. They all end up marked as not
			// being a copy.
			parameter.setIsParameterEineKopie(false);
			parameter.setParameterKopiertVonPaamBaumelement(null);
		}
	}

	public PaamParameterAuswahllistencontainer getAuswahllistencontainerFarbenindizes() {
		List<PaamParameterAuswahllistencontainer> allPaamParameterAuswahllistencontainerOfLoginPerson = getAllPaamParameterAuswahllistencontainerOfLoginPerson();
		for (PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer : allPaamParameterAuswahllistencontainerOfLoginPerson) {
			if("FARBENINDIZES".equalsIgnoreCase(paamParameterAuswahllistencontainer.getEindeutigeKennzeichnung())) {
				return paamParameterAuswahllistencontainer;
			}
		}
		return null;
	}

	public PaamParameterAuswahllistencontainer getAuswahllistencontainerHintergrundfarben() {
		List<PaamParameterAuswahllistencontainer> allPaamParameterAuswahllistencontainerOfLoginPerson = getAllPaamParameterAuswahllistencontainerOfLoginPerson();
		for (PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer : allPaamParameterAuswahllistencontainerOfLoginPerson) {
			if("HINTERGRUNDFARBE".equalsIgnoreCase(paamParameterAuswahllistencontainer.getEindeutigeKennzeichnung())) {
				return paamParameterAuswahllistencontainer;
			}
		}
		return null;
	}

	/**
	 * Gives null for null input, function element types, or when parameter colours are switched
	 * off. On a client the server computes the colour.
	 */
	public Color getVordergrundfarbeFuerNameOfElement(PaamBaumelement parameter) {
		if(parameter != null && !parameter.isFunktionsPaamElementTyp()) {
			if(parameter.getIsParameterFarbenAktiviert()) {
				if(!isServer()) {
					return (Color)super.executeOnServer(parameter);
				}
				Object vordergrundWert = parameter.getParameterVordergrundfarbe();

				return getColor(parameter, vordergrundWert);
			}
		}
		return null;
	}

	public Color getHintergrundfarbeFuerNameOfElement(PaamBaumelement parameter) {
		if(parameter != null && !parameter.isFunktionsPaamElementTyp()) {
			if(parameter.getIsParameterFarbenAktiviert()) {
				if(!isServer()) {
					return (Color)super.executeOnServer(parameter);
				}
				Object hintergrundWert = parameter.getParameterHintergrundfarbe();

				return getColor(parameter, hintergrundWert);
			}
		}
		return null;
	}

	/**
	 * Resolves a stored colour value: a String is read as a colour field, a Number as an index
	 * into the default palette of the parameter's packaging parent. Any other type, a String that
	 * is not a colour, or a non-integral number gives null.
	 */
	private Color getColor(PaamBaumelement parameter, Object object) {
		// auf Server-Seite und bin am Parameter
		if(object instanceof String) {
			String farbe = (String)object;
			// Farbfeld
			if(Farbe.isStringEineFarbe(farbe)) {
				return new Farbe(farbe).getColor();
			}
		} else if(object instanceof Number) {
			Number number = (Number)object;
			// Farbpalette
			Long farbindex = null;
			// A Long is taken as the index directly, with no conversion.
			if(number instanceof Long) {
				farbindex = (Long)object;
			} else {
				Long temp = number.longValue();
				// A Number is accepted as a palette index only if it holds an integral value: 3
				// (Integer) or 3.0 (Double) give index 3, while 3.5 gives null.
				if(ObjectUtils.equals(temp, number)) {
					farbindex = temp;
				} else if(ObjectUtils.equals(Double.valueOf(temp.doubleValue()), number)) {
					farbindex = temp;
				} else {
					return null;
				}
			}
			PaamElement paamElementDefaultFarbpalette = null;

			PaamElement parameterPaketierungsparent = parameter.getParameterPaketierungsparent();
			if(parameterPaketierungsparent != null) {
				paamElementDefaultFarbpalette = parameterPaketierungsparent.getParameterDefaultFarbpalette();
			}
			if(paamElementDefaultFarbpalette == null) {
				log.error("Der Parameter, bei dem die Default-Hintergrundfarbe gesetzt sein soll ist nicht vorhanden.");
				return null;
			}

			Object parameterWertExtern = null;
			PaamBaumelement systemvarianteNichtOriginal = parameter.getSystemvarianteNichtOriginal();
			List<PaamBaumelement> allPaamBaumelemente = paamElementDefaultFarbpalette.getAllPaamBaumelemente();
			// The palette value is taken from the first element with the same non-original system
			// variant; without a variant, from the first original element under the same packaging
			// parent. The first match wins.
			for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
				if(systemvarianteNichtOriginal != null) {
					if(ObjectUtils.equals(systemvarianteNichtOriginal, paamBaumelement.getSystemvarianteNichtOriginal())) {
						parameterWertExtern = paamBaumelement.getParameterWertExtern();
						break;
					}
				} else if(parameterPaketierungsparent != null && paamBaumelement.isOriginal() && ObjectUtils.equals(parameterPaketierungsparent, paamBaumelement.getParameterPaketierungsparent())) {
					parameterWertExtern = paamBaumelement.getParameterWertExtern();
					break;
				}
			}
			if(parameterWertExtern instanceof String) {
				String farbpalettenString = (String)parameterWertExtern;

				// Goes through the data server's PaamManagement, not this instance, so the palette
				// lookup runs on the server-side management object.
				return getDataServer().getPaamManagement().getFarbeVonFarbpalette(parameter, farbpalettenString, farbindex);
			} else {
				log.error("Die Farbpalette wurde nicht erkannt.");
				return null;
			}
		}
		return null;
	}


	/**
	 * Sucht unterhalb der Systemvariante bzw. des Original-Roots die Elemente der angegebenen Farbpalette
	 * und liefert die Farbe zum angegebenen Farbindex.
	 */
	public Color getFarbeVonFarbpalette(PaamBaumelement parameter, String farbpalettenString, Long farbindex) {
		PaamParameterAuswahlelement hintergrundfarbenAuswahlelement = null;

		PaamParameterAuswahllistencontainer container = getAuswahllistencontainerHintergrundfarben();

		if(container == null) {
			log.warn("Es wurde kein passender Auswahllistencontainer gefunden.");
			return null;
		}
		List<PaamParameterAuswahlelement> allPaamParameterAuswahllistenelemente = container.getAllPaamParameterAuswahllistenelemente();
		for (PaamParameterAuswahlelement paamParameterAuswahlelement : allPaamParameterAuswahllistenelemente) {
			if(ObjectUtils.equals(farbpalettenString, paamParameterAuswahlelement.getWert())) {
				hintergrundfarbenAuswahlelement = paamParameterAuswahlelement;
				break;
			}
		}
		if(hintergrundfarbenAuswahlelement == null) {
			log.warn("Es wurde kein passendes Auswahlelement mit der Standard-Hintergrundfarbe gefunden.");
			return null;
		}

		// With neither a system variant nor an original parameter, parentRoot stays null.
		PaamBaumelement parentRoot = null;
		if(parameter.getSystemvarianteNichtOriginal() != null) {
			parentRoot = parameter.getSystemvarianteNichtOriginal();
		} else if(parameter.isOriginal()) {
			parentRoot = parameter.getParameterPaketierungsparent().getOriginalPaamBaumelement();
		}

		List<PaamBaumelement> farbpalette = new ArrayList<>();
		// Collects every element below the root that selected this palette. The colour index is
		// then looked up only among these.
		List<PaamBaumelement> allParameterChildrenRekrusiv = parentRoot.getAllParameterChildrenRekrusiv();
		for (PaamBaumelement paamBaumelement : allParameterChildrenRekrusiv) {
			PaamParameterAuswahlelement parameterGewaehlteHintergrundfarbe = paamBaumelement.getParameterGewaehlteHintergrundfarbe();
			if(parameterGewaehlteHintergrundfarbe != null) {
				Object wert = parameterGewaehlteHintergrundfarbe.getWert();
				if(wert != null) {
					if(wert.equals(farbpalettenString)) {
						farbpalette.add(paamBaumelement);
					}
				}
			}
		}
		for (PaamBaumelement paamBaumelement : farbpalette) {
			PaamParameterAuswahlelement parameterGewaehlterFarbenindex = paamBaumelement.getParameterGewaehlterFarbenindex();
			if(parameterGewaehlterFarbenindex != null) {
				Object wert = parameterGewaehlterFarbenindex.getWert();
				if(wert != null) {
					// Object equality, so an index stored as Integer does not match the Long
					// farbindex even with the same numeric value.
					if(wert.equals(farbindex)) {
						Object parameterWertExtern = paamBaumelement.getParameterWertExtern();
						if(parameterWertExtern instanceof String) {
							String farbe = (String)parameterWertExtern;
							if(Farbe.isStringEineFarbe(farbe)) {
								return new Farbe(farbe).getColor();
							}
							log.warn("Der Farbindex wurde auf der Farbpalette gefunden, enthält aber keine Farbe.");
							return null;
						}
						log.warn("Der Farbindex wurde auf der Farbpalette gefunden, enthält aber keine Farbe.");
						return null;
					}
				}
			}
		}
		log.warn("Der Farbindex wurde nicht auf der Farbpalette gefunden.");
		return null;
	}




	public void removeAllFromSystem(List<PaamBaumelement> objectsToDelete, boolean inklAlleMitzuloeschendenElemente) {
		if(!isServer()) {
			executeOnServer(objectsToDelete, inklAlleMitzuloeschendenElemente);
		} else {
			for (PaamBaumelement paamBaumelement : objectsToDelete) {
				if(inklAlleMitzuloeschendenElemente) {
					paamBaumelement.removeFromSystemInklMitzuloeschendeBaumelemente();
				} else {
					paamBaumelement.removeFromSystem();
				}
			}
		}
	}


	public List<MassenaenderungZielWaehlenDataCollection> getAllMassenaenderungZielWaehlenDataCollection(ImportDataToSystemObject.ATTRIBUT_MASSENAENDERUNG attribute, PaamBaumelement paamBaumelement) {
		if(!isServer()) {
			return (List<MassenaenderungZielWaehlenDataCollection>) executeOnServer(attribute, paamBaumelement);
		} else {
			List<MassenaenderungZielWaehlenDataCollection> retList = new ArrayList<>();
			// Targets come in tree order: each packaging, then its systems, then the plant
			// elements of each system. Each level is added only if the attribute allows that view.
			PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true);

			List<PaamBaumelement> allParameterPaketierungen = paamGruppenknoten.getAllParameterPaketierungen();
			for (PaamBaumelement parameterPaketierung : allParameterPaketierungen) {
				if(attribute.isParameterAnsichtErlaubt()) {
					retList.add(new MassenaenderungZielWaehlenDataCollection(parameterPaketierung));
				}
				List<PaamBaumelement> allParameterPaketierungsknotenSystemeAsSystem = parameterPaketierung.getAllParameterPaketierungsknotenSystemeAsSystem();
				for (PaamBaumelement system : allParameterPaketierungsknotenSystemeAsSystem) {
					if(attribute.isSystemAnsichtErlaubt()) {
						retList.add(new MassenaenderungZielWaehlenDataCollection(system));
					}
					List<PaamBaumelement> allPaamBaumelemente = system.getPaamElement().getAllPaamBaumelemente();

					for (PaamBaumelement anlagensystem : allPaamBaumelemente) {
						// A plant element is included if either the customer view or exclusive
						// parameters are allowed for the attribute.
						if(anlagensystem.getIsAnlagenPaamBaumelement() && (attribute.isKundenAnsichtErlaubt() || attribute.isExklusivParameterErlaubt())) {
							//Exklusiv-Parameter kommen ebenso dazu
							retList.add(new MassenaenderungZielWaehlenDataCollection(anlagensystem));
						}
					}
				}
			}
			return retList;
		}
	}


	/**
	 * With nurPruefen set, every row is only checked and nothing is written. Each import row
	 * yields one result per selected target, so the result holds targets times rows entries.
	 */
	public List<ImportDataToSystemObject> getImportDataToSystemObjectList(boolean nurPruefen, ImportDataToSystemObject.ATTRIBUT_MASSENAENDERUNG attribute, List<ImportData> importDataList, List<MassenaenderungZielWaehlenDataCollection> massenaenderungZielWaehlenDataCollectionList, Sprachen sprache) {
		if(!isServer()) {
			return (List<ImportDataToSystemObject>) executeOnServer(nurPruefen, attribute, importDataList, massenaenderungZielWaehlenDataCollectionList, sprache);
		} else {
			List<ImportDataToSystemObject> retList = new ArrayList<>();
			for (MassenaenderungZielWaehlenDataCollection dataCollection : massenaenderungZielWaehlenDataCollectionList) {
				// Groups the target's parameters by number, so one import row can address several
				// parameters that share a number.
				Map<Long, List<PaamBaumelement>> map = new HashMap<>();
				PaamBaumelement systemOrParameterPaketierung = dataCollection.getPaamBaumelement(getDataServer());
				PaamGruppenknoten paamGruppenknoten = systemOrParameterPaketierung.getLastLevelPaamGruppenknotenWithoutAnlage(true);

				List<PaamBaumelement> childrenRekursivInklParameter = Collections.emptyList();
				childrenRekursivInklParameter = systemOrParameterPaketierung.getAllParameterChildrenRekrusiv();
				for (PaamBaumelement child : childrenRekursivInklParameter) {
					if(child.isParameter() && !child.isParentOfParameterInDemKontextIgnorieren()) {
						List<PaamBaumelement> tempList = map.get(child.getNummer());
						if(tempList == null) {
							tempList = new ArrayList<>();
						}
						tempList.add(child);
						map.put(child.getNummer(), tempList);
					}
				}

				for (ImportData importData : importDataList) {
					ImportDataToSystemObject importDataToSystemObject = new ImportDataToSystemObject();
					importDataToSystemObject.setNummer(importData.getNummer());
					importDataToSystemObject.setNummerAlternativ(importData.getNummerAlternativ());
					importDataToSystemObject.setValue(importData.getValue());

					importDataToSystemObject.setIconSystem(dataCollection.getIcon());
					importDataToSystemObject.setKurzzeichenSystem(dataCollection.getKurzzeichen());
					importDataToSystemObject.setNummerSystem(dataCollection.getNummer());
					importDataToSystemObject.setNameSystem(dataCollection.getName());
					importDataToSystemObject.setIconAnlage(dataCollection.getIconAnlage());
					importDataToSystemObject.setKurzzeichenAnlage(dataCollection.getKurzzeichenAnlage());
					importDataToSystemObject.setNameAnlage(dataCollection.getNameAnlage());
					importDataToSystemObject.setIsKategorie(dataCollection.getIsKategorie());
					importDataToSystemObject.setIsUnterelement(dataCollection.getIsUnterelement());

					boolean eintragenIstMoeglich = true;
					List<PaamBaumelement> parameterList = map.get(importDataToSystemObject.getNummer());
					if(parameterList != null && !parameterList.isEmpty()) {
						if(parameterList.size() > 1) {
							importDataToSystemObject.setParameterKommtMehrfachVor(true);
						}
						// The first parameter with the number decides validation, the reported id
						// and the view. The write step below still goes to every parameter in the
						// list.
						PaamBaumelement parameter = parameterList.get(0);

						if(!attribute.isValueOk(parameter, importDataToSystemObject.getValue(), sprache, paamGruppenknoten, getDataServer())) {
							if(attribute.getType().equals("AUSWAHLLISTE")) {
								importDataToSystemObject.setWertPasstNichtInAuswahlliste(true);
								eintragenIstMoeglich = false;
							} else {
								importDataToSystemObject.setWertHatFalschenDatentyp(true);
								eintragenIstMoeglich = false;
							}
						}

						importDataToSystemObject.setId(parameter.getId());
						importDataToSystemObject.setZumOriginalSpringenAusfuehrbar(parameter.getOriginal().isAvailableFor(parameter.getThreadContext()));
						importDataToSystemObject.setImBaumSelektierenAusfuehrbar(parameter.isAvailableFor(parameter.getThreadContext()));

						boolean isParameterInParameterAnsicht = false;
						boolean isParameterInSystemAnsicht = false;
						boolean isParameterInKundenAnsicht = false;
						boolean isParameterEinExklusivParameter = false;

						// Each parameter belongs to exactly one view. Original non-exclusive comes
						// first, then plant elements split into exclusive and customer, and
						// everything else counts as system view.
						if(parameter.isOriginal() && !parameter.getIsExklusivParameter()) {
							isParameterInParameterAnsicht = true;
						} else if(parameter.getIsAnlagenPaamBaumelement()) {
							if(parameter.getIsExklusivParameter()) {
								isParameterEinExklusivParameter = true;
							} else {
								isParameterInKundenAnsicht = true;
							}
						} else {
							isParameterInSystemAnsicht = true;
						}

						boolean isVeraendernInEinerAnsichtErlaubt = false;
						if(isParameterInParameterAnsicht && attribute.isParameterAnsichtErlaubt()) {
							isVeraendernInEinerAnsichtErlaubt = true;
						} else if(isParameterInSystemAnsicht && attribute.isSystemAnsichtErlaubt()) {
							isVeraendernInEinerAnsichtErlaubt = true;
						} else if(isParameterInKundenAnsicht && attribute.isKundenAnsichtErlaubt()) {
							isVeraendernInEinerAnsichtErlaubt = true;
						} else if(isParameterEinExklusivParameter && attribute.isExklusivParameterErlaubt()) {
							isVeraendernInEinerAnsichtErlaubt = true;
						}

						if(!isVeraendernInEinerAnsichtErlaubt) {
							importDataToSystemObject.setVeraendernNichtInDerAnsichtErlaubt(true);
							eintragenIstMoeglich = false;
						}
					} else {
						importDataToSystemObject.setParameterInDemSystemNichtGefunden(true);
						eintragenIstMoeglich = false;
					}
					// The write happens only when the parameter was found, so parameterList is
					// non-null inside this loop.
					if(!nurPruefen && eintragenIstMoeglich && !importDataToSystemObject.isVeraendernNichtInDerAnsichtErlaubt()) {
						for (PaamBaumelement parameter : parameterList) {
							attribute.setValue(parameter, importDataToSystemObject.getValue(), sprache, paamGruppenknoten, getDataServer());
						}
					}
					retList.add(importDataToSystemObject);
				}
			}
			return retList;
		}
	}

	/**
	 * A null node gives an empty list instead of delegating.
	 */
	public List<PaamParameterDataCollection> getAllPaamParameterDataCollection(PaamGruppenknoten selectedPaamGruppenkonten, boolean vorlagenParameterAnzeigen) {
		if(selectedPaamGruppenkonten == null) {
			return Collections.emptyList();
		}
		return getAllPaamParameterDataCollection(selectedPaamGruppenkonten, null, vorlagenParameterAnzeigen);
	}

	/**
	 * Delegates with the element's last-level group node, found without plant, as context.
	 */
	public List<PaamParameterDataCollection> getAllPaamParameterDataCollection(PaamBaumelement selectedPaamBaumelement, boolean vorlagenParameterAnzeigen) {
		if(selectedPaamBaumelement == null) {
			return Collections.emptyList();
		}
		return getAllPaamParameterDataCollection(selectedPaamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(true), selectedPaamBaumelement, vorlagenParameterAnzeigen);
	}

}
