package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ProjektierungsexportDataCollection;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionSingusRegistrierungAktivieren;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterSequence;
import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PaamManagement extends PersistentAdmileoObject implements Serializable {


/**
 * Runs on the server and narrows all PaamAufgaben step by step. Each filter applies only when its
 * argument is non-null (lists also non-empty), and all active filters must match for a task to
 * remain.
 */
public List<PaamAufgabe> getGefilterteAufgabenForWebinterface(final boolean isWebInterface, final Person loginPerson, final Person gewaehlterInitiator,
			final PaamBaumelement rootPaamBaumelement, final PaamAufgabenart paamAufgabenart, final PaamBewertungsklasse paamBewertungsklasse, final PaamVersion festgesetelltInVersion,
			final PaamVersion fertiggestelltInVersion, final List<PaamZustand> internePaamZustandList, final List<PaamZustand> externePaamZustandList, final List<PaamBaumelement> gewaehltePaamBaumelemente) {

		if (!isServer()) {
			return (List<PaamAufgabe>) executeOnServer(isWebInterface, loginPerson, gewaehlterInitiator, rootPaamBaumelement, paamAufgabenart, paamBewertungsklasse, festgesetelltInVersion,
					fertiggestelltInVersion, internePaamZustandList, externePaamZustandList, gewaehltePaamBaumelemente);
		} else {

			List<PaamAufgabe> allPaamAufgaben = getDataServer().getAllEMPSObjects(PaamAufgabe.class, null);

			boolean loginPersonIsInternePerson = isInternePerson(loginPerson);

			// A login person who is not internal never sees tasks whose initiator is an internal
			// person. This check runs even when no other filter is set.
			if(!loginPersonIsInternePerson){
				// Each filter loops over a copy and removes from the original list, so the
				// for-each loop never changes the list it is walking over.
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					if (isInternePerson(paamAufgabe.getInitiator())) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (gewaehlterInitiator != null && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					if (!gewaehlterInitiator.equals(paamAufgabe.getInitiator())) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (rootPaamBaumelement != null && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					// Only the product root is compared below, not the element itself.
					PaamBaumelement paamBaumelement                                  = paamAufgabe.getPaamBaumelement();
					PaamBaumelement produktwurzelDesPaamBaumelemets                  = paamAufgabe.getProduktwurzelDesPaamBaumelemets();
					// In the web interface, an Anlagen element whose first-level element is an
					// Anlagen category is matched against that first-level element instead of its
					// product root.
					if(isWebInterface && paamBaumelement.getIsAnlagenPaamBaumelement() && paamBaumelement.getFirstLevelPaamBaumelement() != null && paamBaumelement.getFirstLevelPaamBaumelement().isAnlagenCategory()){
						produktwurzelDesPaamBaumelemets = paamBaumelement.getFirstLevelPaamBaumelement();
					}
					// A task also matches when the root is the original of its product root, so
					// copies are found through their original.
					if (!rootPaamBaumelement.equals(produktwurzelDesPaamBaumelemets) && !rootPaamBaumelement.equals(produktwurzelDesPaamBaumelemets.getOriginal())) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (paamAufgabenart != null && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					if (!paamAufgabenart.equals(paamAufgabe.getPaamAufgabenart())) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (paamBewertungsklasse != null && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					if (!paamBewertungsklasse.equals(paamAufgabe.getExternePaamBewertungsklasse())) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (festgesetelltInVersion != null && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					if (!festgesetelltInVersion.equals(paamAufgabe.getFestgestelltInPaamVersion())) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (fertiggestelltInVersion != null && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					if (!fertiggestelltInVersion.equals(paamAufgabe.getBehobenInPaamVersion())) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (internePaamZustandList != null && !internePaamZustandList.isEmpty() && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					// Tasks without a workflow state are always removed here. With one, the task's
					// internal state must be in the list.
					if (!(paamAufgabe.getPaamWorkflowZustand() != null && internePaamZustandList.contains(paamAufgabe.getPaamWorkflowZustand().getPaamZustand()))) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (externePaamZustandList != null && !externePaamZustandList.isEmpty() && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					// A task stays if the list holds either the external state of its workflow
					// state or that state itself. Tasks without a workflow state, or without a
					// state in it, are removed.
					if (!(paamAufgabe.getPaamWorkflowZustand() != null && paamAufgabe.getPaamWorkflowZustand().getPaamZustand() != null && (externePaamZustandList.contains(paamAufgabe.getPaamWorkflowZustand().getPaamZustand().getExternerZustand())
							|| paamAufgabe.getPaamWorkflowZustand().getPaamZustand() == null || externePaamZustandList.contains(paamAufgabe.getPaamWorkflowZustand().getPaamZustand())))) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			if (gewaehltePaamBaumelemente != null && !gewaehltePaamBaumelemente.isEmpty() && allPaamAufgaben != null && !allPaamAufgaben.isEmpty()) {
				List<PaamAufgabe> temp = new ArrayList<>(allPaamAufgaben);
				for (PaamAufgabe paamAufgabe : temp) {
					boolean hatBaumelement = false;
					// A task stays when its own element equals any selected element. Child
					// elements of a selected element do not match.
					for (PaamBaumelement paamBaumelemente : gewaehltePaamBaumelemente) {
						if (paamBaumelemente.equals(paamAufgabe.getPaamBaumelement())) {
							hatBaumelement = true;
							break;
						}
					}
					if (!hatBaumelement) {
						allPaamAufgaben.remove(paamAufgabe);
					}
				}
			}

			// The list is returned in the order the data server delivered it, with non-matching
			// tasks removed.
			return allPaamAufgaben;
		}
	}

public void registrierungAktivieren(final Person benutzer, final String aktivierungsLink) {
		if (benutzer == null) return;
		if(!isServer()){
			executeOnServer(benutzer, aktivierungsLink);
		}else{
			// The message object expects the person at index 0 and the activation link at index 1.
			// A null person returns early on both client and server.
			MdmActionSingusRegistrierungAktivieren registrierungAktivieren = new MdmActionSingusRegistrierungAktivieren(getDataServer());
			registrierungAktivieren.addMeldungsobjekte(0, benutzer);
			registrierungAktivieren.addMeldungsobjekte(1, aktivierungsLink);
			registrierungAktivieren.generateMeldung();
		}

	}

public void createPaamAufgabeGelesen(final List<Object> list, final Person rechtePerson) {
		if(!isServer()){
			super.executeOnServer(list, rechtePerson);
		} else {
			// Entries that are not PaamAufgaben are skipped silently.
			for (Object object : list) {
				if (object instanceof PaamAufgabe) {
					PaamAufgabe paamAufgabe = (PaamAufgabe) object;
					paamAufgabe.createPaamAufgabeGelesen(rechtePerson);
				}
			}
		}
	}

public void removePaamAufgabeGelesen(final List<Object> list, final Person rechtePerson) {
		if(!isServer()){
			super.executeOnServer(list, rechtePerson);
		} else {
			for (Object object : list) {
				if (object instanceof PaamAufgabe) {
					PaamAufgabe paamAufgabe = (PaamAufgabe) object;
					paamAufgabe.removePaamAufgabeGelesen(rechtePerson);
				}
			}
		}
	}

public void resetBearbeitungsmodusAfterClose(final Person loginPerson, final PaamGruppenknotenTyp root) {
		if(!isServer()){
			executeOnServer(loginPerson, root);
		} else {
			// Root types other than the product manager root and the Anlagen manager root leave
			// this list empty, so nothing is reset.
			List<PaamGruppenknoten> allPaamGruppenknoten = Collections.emptyList();
			if(PaamGruppenknotenTyp.PRODUKT_MANAGER_ROOT.equals(root)){
				allPaamGruppenknoten = getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot().getAllPaamGruppenknotenChildrenRekursiv();
			}else if(PaamGruppenknotenTyp.ANLAGEN_MANAGER_ROOT.equals(root)){
				allPaamGruppenknoten = getDataServer().getPaamManagement().getPaamGruppenknotenAnlagenManagerRoot().getAllPaamGruppenknotenChildrenRekursiv();
			}
			for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknoten) {
				Person bearbeitetVonPerson = paamGruppenknoten.getBearbeitetVonPerson();
				// Only nodes held by this login person are released. Locks held by other persons
				// stay untouched.
				if(bearbeitetVonPerson != null && bearbeitetVonPerson.equals(loginPerson)){
					paamGruppenknoten.setBearbeitetVonPerson(null);
					paamGruppenknoten.setBearbeitetVonPersonTimestamp(null);
				}
			}
		}
	}

public FutureWithProgress<Boolean> updateSeveralParameterChildren(final List<PaamBaumelement> list,
			final PaamEinfuegetyp paamEinfuegetyp) {
		if(!isServer()){
			return (FutureWithProgress<Boolean>) executeOnServerAsync(list, paamEinfuegetyp);
		}else{
			// Null entries in the list are skipped. The elements are updated one after another
			// before the result is wrapped.
			for (PaamBaumelement paamBaumelement : list) {
				if(paamBaumelement != null){
					paamBaumelement.updateParameterChildren(paamEinfuegetyp);
				}
			}
		}
		// On the server the work is already done at this point, so the future is created already
		// completed with true.
		return getAsync().wrapResult(true);
	}

/**
 * The translated text is what the user sees, and getName returns it instead of the constant name.
 */
public static enum ProjektierungsexportVarianten {
		ALLE_PARAMERTER_EXPORTIEREN
		(StringUtils.translate("Alle Parameter Exportieren")),
		NUR_MANUELLE_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN
		(StringUtils.translate("Nur manuell zu projektierende Parameter exportieren")),
		NUR_MANUELLE_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN_BEI_DENEN_DER_WERT_VON_DEFAULT_ABWEICHT
		(StringUtils.translate("Nur manuell zu projektierende Parameter exportieren, bei denen der Default abweicht")),
		NUR_AUTOMATISCH_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN
		(StringUtils.translate("Nur automatisch zu projektierende Parameter exportieren")),
		NUR_MANUELLE_BEI_DENEN_FILE_ODER_KEY_LEER_IST
		(StringUtils.translate("Nur manuell zu projektierende Parameter exportieren, bei denen File oder Key leer ist"));

		private String name;

		private ProjektierungsexportVarianten(final String name){
			this.name = name;
		}

		public String getName(){
			return name;
		}

	}

public List<ProjektierungsexportDataCollection> getAllProjektierungsexportDataCollection(final PaamBaumelement parameterRoot, final ProjektierungsexportVarianten variante) {
		// Exports are built only for system, system copy or parameter packaging roots. Any other
		// root, or a null argument, falls through to return null.
		if(parameterRoot != null && variante != null && (parameterRoot.isSystem() || parameterRoot.isSystemCopy() || parameterRoot.isParameterPaketierung())){
			if(!isServer()){
				List<ProjektierungsexportDataCollection> list = (List<ProjektierungsexportDataCollection>) super.executeOnServer(parameterRoot, variante);
				return list;
			}else{
				List<PaamBaumelement> allPaamBaumelemente = Collections.emptyList();
				// Packaging roots collect their parameter children. Other roots collect all
				// children including parameters.
				if(parameterRoot.isParameterPaketierung()){
					allPaamBaumelemente = parameterRoot.getAllParameterChildrenRekrusiv();
				}else{
					allPaamBaumelemente = parameterRoot.getChildrenRekursivInklParameter();
				}

				// Sortierung nach Parameter-File, Parameter-Sequence und Parameter-Key
				Collections.sort(allPaamBaumelemente, new Comparator<PaamBaumelement>() {
					@Override
					public int compare(final PaamBaumelement o1, final PaamBaumelement o2) {
						// Nulls sort first at each level: element, file, file name, sequence,
						// sequence name, key. Null or empty names count as smaller than any filled
						// name.
						if(o1 == null && o2 == null){
							return 0;
						}
						if(o1 == null){
							return -1;
						}
						if(o2 == null){
							return 1;
						}
						int compare = 0;

						PaamParameterFile paamParameterFile1 = o1.getPaamParameterFile();
						PaamParameterFile paamParameterFile2 = o2.getPaamParameterFile();
						// When both files are null the elements count as equal without looking at
						// sequence or key.
						if(paamParameterFile1 == null && paamParameterFile2 == null){
							return 0;
						}
						if(paamParameterFile1 == null){
							return -1;
						}
						if(paamParameterFile2 == null){
							return 1;
						}
						String paamParameterFileName1 = o1.getPaamParameterFile().getName();
						String paamParameterFileName2 = o2.getPaamParameterFile().getName();
						if(paamParameterFileName1 != null && !paamParameterFileName1.isEmpty() && paamParameterFileName2 != null && !paamParameterFileName2.isEmpty()){
							// Collator uses the default locale, so the name order depends on the
							// server's locale.
							compare = Collator.getInstance().compare(paamParameterFileName1, paamParameterFileName2);
						}else{
							if(paamParameterFileName1 == null || paamParameterFileName1.isEmpty()){
								return -1;
							}
							if(paamParameterFileName2 == null || paamParameterFileName2.isEmpty()){
								return 1;
							}
						}
						// The sequence is only consulted when the file names compared equal.
						if(compare == 0){
							PaamParameterSequence paamParameterSequence1 = o1.getPaamParameterSequence();
							PaamParameterSequence paamParameterSequence2 = o2.getPaamParameterSequence();
							if(paamParameterSequence1 == null && paamParameterSequence2 == null){
								return 0;
							}
							if(paamParameterSequence1 == null){
								return -1;
							}
							if(paamParameterSequence2 == null){
								return 1;
							}
						}
						if(compare == 0){
							String paamParameterSequenceName1 = o1.getPaamParameterSequence().getName();
							String paamParameterSequenceName2 = o2.getPaamParameterSequence().getName();
							if(paamParameterSequenceName1 != null && !paamParameterSequenceName1.isEmpty() && paamParameterSequenceName2 != null && !paamParameterSequenceName2.isEmpty()){
								compare = Collator.getInstance().compare(paamParameterSequenceName1, paamParameterSequenceName2);
							}else{
								if(paamParameterSequenceName1 == null || paamParameterSequenceName1.isEmpty()){
									return -1;
								}
								if(paamParameterSequenceName2 == null || paamParameterSequenceName2.isEmpty()){
									return 1;
								}
							}
						}

						if(compare == 0){
							String parameterKey1 = o1.getParameterKey();
							String parameterKey2 = o2.getParameterKey();
							if(parameterKey1 != null && !parameterKey1.isEmpty() && parameterKey2 != null && !parameterKey2.isEmpty()){
								compare = Collator.getInstance().compare(parameterKey1, parameterKey2);
							}else{
								if(parameterKey1 == null || parameterKey1.isEmpty()){
									return -1;
								}
								if(parameterKey2 == null || parameterKey2.isEmpty()){
									return 1;
								}
							}
						}
						return compare;
					}
				});


				// Both removals run after sorting, so the result keeps the sorted order.
				allPaamBaumelemente = removeInDemKontextIgnorierenParameter(allPaamBaumelemente);
				allPaamBaumelemente = removeAllNichtRelevantenParameterInklChildren(allPaamBaumelemente);

				List<ProjektierungsexportDataCollection> list = new ArrayList<>();
				for (PaamBaumelement parameter : allPaamBaumelemente) {
					// Non-parameter elements from the recursive collection never become export
					// rows.
					if(parameter.isParameter()){
						switch (variante) {
						case ALLE_PARAMERTER_EXPORTIEREN:
							list.add(new ProjektierungsexportDataCollection(parameter));
							break;
						case NUR_MANUELLE_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN:
							if(parameter.getIsParameterManuell()){
								list.add(new ProjektierungsexportDataCollection(parameter));
							}
							break;
						case NUR_MANUELLE_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN_BEI_DENEN_DER_WERT_VON_DEFAULT_ABWEICHT:
							// An original that is not exclusive is always exported. An exclusive
							// Anlagen parameter is always exported. A non-exclusive Anlagen
							// parameter is exported only if its internal value differs from the
							// default of its system counterpart. All remaining parameters are
							// exported.
							if(parameter.getIsParameterManuell() && !isParameterFileOrParameterKeyLikeEmpty(parameter)){
								if(parameter.isOriginal() && !parameter.getIsExklusivParameter()){
									list.add(new ProjektierungsexportDataCollection(parameter));
								} else if(parameter.getIsAnlagenPaamBaumelement()){
									if(parameter.getIsExklusivParameter()){
										list.add(new ProjektierungsexportDataCollection(parameter));
									}else{
										// ObjectUtils.equals is used because either the value or
										// the default can be null.
										if(!ObjectUtils.equals(parameter.getParameterWertIntern(), getSystemPendantOfParameter(parameter).getParameterDefaultIntern())){
											list.add(new ProjektierungsexportDataCollection(parameter));
										}
									}
								}else {
									list.add(new ProjektierungsexportDataCollection(parameter));
								}
							}
							break;
						case NUR_MANUELLE_BEI_DENEN_FILE_ODER_KEY_LEER_IST:
							if(parameter.getIsParameterManuell() && isParameterFileOrParameterKeyLikeEmpty(parameter)){
								list.add(new ProjektierungsexportDataCollection(parameter));
							}
							break;
						case NUR_AUTOMATISCH_ZU_PROJEKTIERENDE_PARAMETER_EXPORTIEREN:
							// Automatic parameters also need a filled file and key, and they must
							// not be marked as not relevant.
							if(!parameter.getIsParameterManuell() && !isParameterFileOrParameterKeyLikeEmpty(parameter) && !parameter.getIsParameterNichtRelevant()){
								list.add(new ProjektierungsexportDataCollection(parameter));
							}
							break;
						default:
							break;
						}
					}
				}
				return list;
			}
		}
		// Null means the root or variant is not valid, which is different from an empty export.
		return null;
	}

private boolean isParameterFileOrParameterKeyLikeEmpty(final PaamBaumelement parameter) {
		PaamParameterFile paamParameterFile = parameter.getPaamParameterFile();
		String parameterKey = parameter.getParameterKey();

		// A missing file or key, an empty value, or a single "-" all count as empty. Only when the
		// file name and the key are both filled with something other than "-" does this return
		// false.
		if(paamParameterFile != null && parameterKey != null && !paamParameterFile.getFile().isEmpty() && !paamParameterFile.getFile().equals("-")&& !parameterKey.isEmpty() && !parameterKey.equals("-")){
			return false;
		}else{
			return true;
		}
	}

/**
 * Only a non-exclusive Anlagen parameter is looked up. Any other element, or one without a match,
 * is returned unchanged, so the result is never null for a non-null argument.
 */
public PaamBaumelement getSystemPendantOfParameter(PaamBaumelement parameter) {
		if(parameter.isParameter() && parameter.getIsAnlagenPaamBaumelement() && !parameter.getIsExklusivParameter()){
			//Erstmal bei den Anlagen suchen
			PaamBaumelement systemvarianteAnlage = parameter.getSystemvarianteNichtOriginal();
			// This search covers every element with the same assignment root in all versions.
			List<PaamBaumelement> all = parameter.getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();

			for (PaamBaumelement zuordnungen : all) {
				//jetzt nach PdM parameter
				if(!zuordnungen.getIsAnlagenPaamBaumelement()){
					PaamBaumelement systemvariantePdm = zuordnungen.getSystemvarianteNichtOriginal();

					// The first non-Anlagen element whose system variant refers to the same
					// PaamElement as the Anlagen parameter's system variant is used.
					if(systemvarianteAnlage != null && systemvariantePdm != null && systemvarianteAnlage.getPaamElement().equals(systemvariantePdm.getPaamElement())){
						parameter = zuordnungen;
						break;
					}
				}
			}
		}
		return parameter;
	}

}
