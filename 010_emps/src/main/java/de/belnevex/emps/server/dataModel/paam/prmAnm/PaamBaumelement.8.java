package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PaamBaumelement extends PaamBaumelementBean implements ProduktverwaltungsInterface, PaamGueltigkeitsInterface,
		Transferable, ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck, ColumnDelegatePaamBaumelementInterface,
		PaamParameterAuswahlelement.AuswahlelementValueChanged, SortableTreeElement {

	/**
	 * Public field that is independent of the isOriginal() method used throughout this class.
	 */
	public Boolean isOriginal = null;

	/**
	 * The permission checks up to isParameterVergleichsanalyseErlaubt are all delegated to the
	 * shared context-dependent data singleton.
	 */
	@Override
	public boolean isVersionBearbeitenErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isVersionBearbeitenErlaubt(this);
	}

	@Override
	public boolean isStatusBearbeitenErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isStatusBearbeitenErlaubt(this);
	}

	@Override
	public boolean isAlternativefunktionBearbeitenErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isAlternativefunktionBearbeitenErlaubt(this);
	}

	@Override
	public boolean isBasiselementBearbeitenErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isBasiselementBearbeitenErlaubt(this);
	}

	@Override
	public boolean isStandardelementBearbeitenErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isStandardelementBearbeitenErlaubt(this);
	}

	@Override
	public boolean isBasiselementUndStandardelementBearbeitenErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isBasiselementUndStandardelementBearbeitenErlaubt(this);
	}

	@Override
	public boolean isInDemKontexIgnorierenBearbeitenErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isInDemKontexIgnorierenBearbeitenErlaubt(this);
	}

	@Override
	public boolean isAufgabenSindZuweisbarBearbeitenErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isAufgabenSindZuweisbarBearbeitenErlaubt(this);
	}

	@Override
	public boolean isGueltigesVersionselementBearbeitenErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isGueltigesVersionselementBearbeitenErlaubt(this);
	}

	@Override
	public boolean isFuerKundenSichtbarErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isFuerKundenSichtbarErlaubt(this);
	}

	@Override
	public boolean isAnzahlBearbeitenErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isAnzahlBearbeitenErlaubt(this);
	}

	public boolean isProjektierungsexportErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isProjektierungsexportErlaubt(this);
	}

	public boolean isProjektierungsimportErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isProjektierungsimportErlaubt(this);
	}
	
	public boolean isKundenexportErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isKundenexportErlaubt(this);
	}

	public boolean isKundenimportErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isKundenimportErlaubt(this);
	}
	
	public boolean isCustFilesExportErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isCustFilesExportErlaubt(this);
	}

	public boolean isCompleteParameterdatenExcelExportErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isCompleteParameterdatenExcelExportErlaubt(this);
	}

	public boolean isParameterDatenuebernahmeErlaubt(boolean ignoreModifyable) {
		return PaamIsKontextabhaenigeDaten.getInstance().isParameterDatenuebernahmeErlaubt(this, ignoreModifyable);
	}

	public boolean isParameterDatenuebertragungErlaubt(boolean ignoreModifyable) {
		return PaamIsKontextabhaenigeDaten.getInstance().isParameterDatenuebertragungErlaubt(this, ignoreModifyable);
	}

	public boolean isMassenaenderungPerImportErlaubt(boolean ignoreModifyable) {
		return PaamIsKontextabhaenigeDaten.getInstance().isMassenaenderungPerImportErlaubt(this, ignoreModifyable);
	}
	
	public boolean isParameterVergleichsanalyseErlaubt() {
		return PaamIsKontextabhaenigeDaten.getInstance().isParameterVergleichsanalyseErlaubt(this);
	}

	public boolean isKopierenErlaubt() {
		// A copied parameter inside an Anlage may be copied even though it is not an original.
		// Every other non-original is refused by the next check, so the order of these two checks
		// matters.
		if (!isOriginal() && isParameter() && getIsAnlagenPaamBaumelement()) {
			return true;
		}
		if (!isOriginal()) {
			return false;
		}
		if (isAnlagenCategory()) {
			return false;
		}
		if (isParameterPaketierung()) {
			return false;
		}
		return true;
	}

	public boolean isKategorieAnlegenErlaubt() {
		if (!isModifiable()) {
			return false;
		}
		switch (getPaamElementTypEnum()) {
		case FUNKTION:
		case HARDWARE:
		case SOFTWARE:
		case DIENSTLEISTUNG:
		case PRODUKTGRUPPE:
			if (isOriginal() && getIsKategorie()) {
				return true;
			}
			break;
		case SYSTEM:
			// A system that already holds a system or a system copy as a direct child allows
			// neither categories nor product assignments.
			List<PaamBaumelement> children = getChildren();
			for (PaamBaumelement paamBaumelement : children) {
				if (paamBaumelement.isSystem() || paamBaumelement.isSystemCopy()) {
					return false;
				}
			}
			if (isOriginal()) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	public boolean isUnterelementAnlegenErlaubt() {
		if (!isModifiable()) {
			return false;
		}
		switch (getPaamElementTypEnum()) {
		case FUNKTION:
		case HARDWARE:
		case SOFTWARE:
		case DIENSTLEISTUNG:
			if (isOriginal() && !getIsKategorie()) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	public boolean isElementAnlegenErlaubt(boolean isKategorie, boolean isUnterelement) {
		if (!isModifiable()) {
			return false;
		}
		// Passing both flags true or both false falls back to the general element check, without
		// the kind-specific checks below.
		if (isKategorie == isUnterelement) {
			return isElementAnlegenErlaubt();
		} else if (isKategorie) {
			return isKategorieAnlegenErlaubt();
		} else if (isUnterelement) {
			return isUnterelementAnlegenErlaubt();
		}
		return false;
	}

	public boolean isProduktZuordnenErlaubt() {
		if (!isModifiable()) {
			return false;
		}
		if (isProduktPaamElementTyp()) {
			if (isOriginal() && !getIsKategorie()) {
				return true;
			}
		} else if (isProduktgruppenPaamElementTyp()) {
			if (isOriginal() && !getIsKategorie()) {
				return true;
			}
			// A product group inside an Anlage may be assigned only when some ancestor, at any
			// depth, has the system element type.
			if (getIsAnlagenPaamBaumelement()) {
				PaamBaumelement parent = getParentPaamBaumelement();
				while (parent != null) {
					if (parent.isSystemPaamElementTyp()) {
						return true;
					}
					parent = parent.getParentPaamBaumelement();
				}
			}
		} else if (isSystemPaamElementTyp()) {
			List<PaamBaumelement> children = getChildren();
			for (PaamBaumelement paamBaumelement : children) {
				if (paamBaumelement.isSystem() || paamBaumelement.isSystemCopy()) {
					return false;
				}
			}
			if (isOriginal()) {
				return true;
			}
			if (getIsAnlagenPaamBaumelement()) {
				return true;
			}
		} else if (isAnlagenCategory()) {
			return true;
		}
		return false;
	}

	public boolean isElementZuordnenErlaubt() {
		if (!isModifiable()) {
			return false;
		}
		if (getIsKategorie()) {
			return false;
		}
		return true;
	}

	public boolean isZumOriginalSpringenErlaubt() {
		if (!isOriginal() && getOriginal() != null) {
			return true;
		}
		return false;
	}

	public boolean isAnlagenkategorieAnlegenErlaubt() {
		if (!isModifiable()) {
			return false;
		}

		if (getIsAnlagenPaamBaumelement()) {
			if (isAnlagenCategory()) {
				return true;
			}
			if (isSystemPaamElementTyp()) {
				return true;
			}
		}
		return false;
	}

	public boolean isLoeschenErlaubt(boolean isMultiLoeschen) {
		// Never changes after this point, so reaching the end of the method always means the
		// deletion is allowed.
		boolean isLoeschenErlaub = true;
		if (isDeleted()) {
			return false;
		}

		boolean duerfenKindelementeGeloeschtWerden = false;
		if (isMultiLoeschen) {
			if (isParameterPaamElementTyp()) {
				duerfenKindelementeGeloeschtWerden = true;
			} else if ((isFunktion() || isFunktionUnterelement() || isFunktionCopy() || isFunktionUnterelementCopy()) && hasOnlyParameterChildren()) {
				duerfenKindelementeGeloeschtWerden = true;
			}
		}

		// A function-type node whose children are all parameters may always be deleted despite its
		// children. Any other node may be deleted with children only in multi-delete mode, and
		// then only if it is a parameter.
		if ((isFunktion() || isFunktionUnterelement() || isFunktionCopy() || isFunktionUnterelementCopy()) && hasOnlyParameterChildren()) {
			// Nur Parameter als Kindelemente: Kindelemente verhindern das Löschen nicht
		} else if (!duerfenKindelementeGeloeschtWerden) {
			if (!getAllPaamBaumelemente(false, true).isEmpty()) {
				return false;
			}
		}

		// The modifiability check comes after the child checks, so a node that is not modifiable
		// still returns false either way.
		if (!isModifiable()) {
			return false;
		}
		if (isParameter() && !isOriginal()) {
			return false;
		}
		if (isParameterPaketierung() && (getParameterPaketierungsvorlage() != null || getFunktionskategorie() != null)) {
			return false;
		}
		// Deletion is refused if this node or any element deleted along with it still has PAAM
		// tasks.
		if (getAllPaamAufgabenSize(getAllMitzuloeschendeElemente(true, false)) > 0) {
			return false;
		}
		// An original whose element still has alternative functions cannot be deleted.
		if (isOriginal() && !getPaamElement().getAllAlternativeFunktionen().isEmpty()) {
			return false;
		}
		return isLoeschenErlaub;
	}

	public boolean hasOnlyParameterChildren() {
		// On a client the result is computed on the server, and the cast relies on the server
		// returning a Boolean.
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}
		List<PaamBaumelement> allPaamBaumelemente = getAllPaamBaumelemente(false, true);
		for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
			if (!paamBaumelement.isParameterPaamElementTyp()) {
				return false;
			}
		}
		return true;
	}

	public boolean hasParameterChildren() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}
		return !getAllParameterChildrenRekrusiv().isEmpty();
	}

	/**
	 * Function-type nodes and systems return every parameter beneath them. Any other node returns
	 * only the parameters under its packaging template function category whose packaging parent
	 * equals this node's packaging parent, or this node's own element when it is a packaging node.
	 * If there is no such category, the result is an empty list.
	 */
	public List<PaamBaumelement> getAllParameterChildrenRekrusiv() {
		List<PaamBaumelement> list = new ArrayList<>();

		if (isFunktionsPaamElementTyp()) {
			List<PaamBaumelement> childrenRekursivInklParameter = getChildrenRekursivInklParameter();
			list = childrenRekursivInklParameter.stream().parallel().filter(paamBaumelement -> paamBaumelement.isParameter()).collect(Collectors.toList());
		} else if (isSystem() || isSystemCopy()) {
			List<PaamBaumelement> childrenRekursivInklParameter = getChildrenRekursivInklParameter();
			list = childrenRekursivInklParameter.stream().parallel().filter(paamBaumelement -> paamBaumelement.isParameter()).collect(Collectors.toList());
		} else {
			PaamElement parameterPaketierungsparent = getParameterPaketierungsparent();
			if (isParameterPaketierung()) {
				parameterPaketierungsparent = getPaamElement();
			}
			// An effectively final copy is needed so the value can be used inside the filter
			// lambda.
			final PaamElement parameterPaketierungsparent2 = parameterPaketierungsparent;
			PaamBaumelement parameterPaketierungsvorlageFunktionskategorie = getParameterPaketierungsvorlageFunktionskategorie();
			if (parameterPaketierungsvorlageFunktionskategorie != null) {
				List<PaamBaumelement> childrenRekursiv = parameterPaketierungsvorlageFunktionskategorie
						.getChildrenRekursivInklParameter();
				list = childrenRekursiv.stream()
						.parallel()
						.filter(paamBaumelement -> paamBaumelement.isParameter() && parameterPaketierungsparent2 != null
								&& parameterPaketierungsparent2.equals(paamBaumelement.getParameterPaketierungsparent())).collect(Collectors.toList());
			}
		}
		return list;
	}

	public List<PaamBaumelement> getAllMitzuloeschendeElemente(boolean virtualGeloeschteIgnorieren,
			boolean inklParameter) {

		if (!isServer()) {
			return (List<PaamBaumelement>) executeOnServer(virtualGeloeschteIgnorieren, inklParameter);
		}
		List<PaamBaumelement> mitzuloeschendeElementeList = new ArrayList<>();
		List<PaamBaumelement> parentList = new ArrayList<>();
		PaamBaumelement parent = this;
		parentList.add(parent);
		// Climbs from this node until it reaches an original node that is neither a system
		// category nor its copy; copies and system categories are passed through, and each step,
		// including a null past the root, is recorded in parentList.
		while (parent != null && (!parent.isOriginal() || parent.isSystemCategory() || parent.isSystemCategoryCopy())) {
			parent = parent.getParentPaamBaumelement();
			parentList.add(parent);
		}
		// If the climb ran past the root without finding such an original, nothing is collected,
		// and with inklParameter only the parameter subtrees of this node are added.
		if (parent != null) {
			if (getPaamElement() == null) {
				return mitzuloeschendeElementeList;
			}
			List<PaamBaumelement> allChildZuordnungen = getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(
					virtualGeloeschteIgnorieren);

			// This node is taken out so that it never counts as one of its own dependents.
			allChildZuordnungen.remove(this);
			List<PaamBaumelement> tempParentList = new ArrayList<>();
			for (PaamBaumelement paamBaumelement : allChildZuordnungen) {
				if (paamBaumelement.getIsVersionselement()) {
					continue;
				}
				if (!mitzuloeschendeElementeList.contains(paamBaumelement)) {
					mitzuloeschendeElementeList.add(paamBaumelement);
				}
				tempParentList.clear();
				tempParentList.add(paamBaumelement);
				PaamBaumelement tempParent = paamBaumelement.getParentPaamBaumelement();
				if (tempParent != null) {
					tempParentList.add(tempParent);
				}
				// Builds the path of each other occurrence of the same element upward until it
				// reaches a node carrying the same element as the original found above, or the
				// root.
				while (tempParent != null && !tempParent.getPaamElement().equals(parent.getPaamElement())) {
					tempParent = tempParent.getParentPaamBaumelement();
					if (tempParent != null) {
						tempParentList.add(tempParent);
					}
				}
				// An occurrence stays in the list only if its path is at least as long as this
				// node's path and agrees element by element with it. Example: parentList [this,
				// copy, original] and tempParentList [x, y, z, root] are compared at indices 0 to
				// 2, and one mismatch removes x.
				if (parentList.size() <= tempParentList.size()) {
					for (int i = 0; i < parentList.size(); i++) {
						PaamBaumelement a = parentList.get(i);
						PaamBaumelement b = tempParentList.get(i);
						if (!a.getPaamElement().equals(b.getPaamElement())) {
							mitzuloeschendeElementeList.remove(paamBaumelement);
							break;
						}
					}
				} else {
					mitzuloeschendeElementeList.remove(paamBaumelement);
				}
			}
		}

		// Adds the recursive children, parameters included, of every collected parameter or
		// function-type node and of this node. This node is only a seed here and is removed again
		// afterwards.
		if (inklParameter) {
			List<PaamBaumelement> tempMitzuloeschendeElementeList = new ArrayList<>();
			if (mitzuloeschendeElementeList != null && !mitzuloeschendeElementeList.isEmpty()) {
				tempMitzuloeschendeElementeList.addAll(mitzuloeschendeElementeList);
			}
			tempMitzuloeschendeElementeList.add(this);
			for (PaamBaumelement paamBaumelement : tempMitzuloeschendeElementeList) {
				if (paamBaumelement.isParameter() || paamBaumelement.isFunktion() || paamBaumelement.isFunktionCopy()
						|| paamBaumelement.isFunktionUnterelement() || paamBaumelement.isFunktionUnterelementCopy()) {
					List<PaamBaumelement> childrenRekursivInklParameter = paamBaumelement.getChildrenRekursivInklParameter();
					for (PaamBaumelement parameter : childrenRekursivInklParameter) {
						if (!mitzuloeschendeElementeList.contains(parameter)) {
							mitzuloeschendeElementeList.add(parameter);
						}
					}
				}
			}
			mitzuloeschendeElementeList.remove(this);
		}

		return mitzuloeschendeElementeList;
	}

	@Override
	public boolean isNameKuerzelBeschreibungBearbeitenErlaubt() {
		if (!isOriginal()) {
			return false;
		}
		return hasNameKuerzelBeschreibung();
	}

	public boolean isStrukturreferenzBearbeitenErlaubt() {
		if (!isOriginal()) {
			return false;
		}
		return hasStrukturreferenz();
	}
	
	public boolean isTicketreferenzBearbeitenErlaubt() {
		if (!isOriginal()) {
			return false;
		}
		return hasTicketreferenz();
	}

	@Override
	public boolean isLinksBearbeitenErlaubt() {
		if (!isOriginal()) {
			return false;
		}
		return hasLinks();
	}

	@Override
	public boolean isExterneBemerkungBearbeitenErlaubt() {
		if (!isOriginal()) {
			return false;
		}
		return hasExterneBemerkung();
	}

	@Override
	public boolean isInterneBemerkungBearbeitenErlaubt() {
		if (!isOriginal()) {
			return false;
		}
		return hasInterneBemerkung();
	}

	@Override
	public boolean isAlleinstellungsmerkmalBearbeitenErlaubt() {
		if (!isOriginal()) {
			return false;
		}
		return hasAlleinstellungsmerkmal();
	}

	public boolean isGueltigkeitBearbeitenErlaubt() {
		if (!isOriginal()) {
			return false;
		}
		return hasGueltigkeit();
	}

	public boolean isIconBearbeitenErlaubt() {
		if (!isOriginal()) {
			return false;
		}
		return hasIcon();
	}

	@Override
	public boolean isLizenzBearbeitenErlaubt() {
		if (!isOriginal()) {
			return false;
		}
		return hasLizenz();
	}

	public boolean isDokumentennameBearbeitenErlaubt() {
		if (isSoftwareCopy()) {
			return false;
		}

		if (isFunktionsPaamElementTyp()) {
			// For function-type nodes the document name can be edited only when the nearest
			// original ancestor is software. This assumes that such an ancestor always exists.
			if (!getFirstOriginalParentPaamBaumelement().isSoftware()) {
				return false;
			}
		}
		return hasDokumentenname();
	}

	public boolean isDokumentennameUebernehmenBearbeitenErlaubt() {
		if (isFunktionsPaamElementTyp()) {
			if (!getFirstOriginalParentPaamBaumelement().isSoftware()) {
				return false;
			}
		}
		return hasDokumentennameUebernehmen();
	}

	@Override
	public boolean isTestrelevantBearbeitenErlaubt() {
		if (!isOriginal()) {
			return false;
		}
		return hasTestrelevant();
	}

	@Override
	public boolean isPrmDokumenteBearbeitenErlaubt() {
		if (!isOriginal()) {
			return false;
		}
		return hasPrmDokumente();
	}

	@Override
	public boolean isAnmDokumenteBearbeitenErlaubt() {
		if (!isOriginal()) {
			return false;
		}
		return hasAnmDokumente();
	}

	public boolean isTestlisteExportierenErlaubt() {
		return true;
	}

	public boolean isTestlisteFunktionaleAnsichtExportierenErlaubt() {
		if (!isSystem() && !isSystemCopy()) {
			return false;
		}
		return true;
	}

	public boolean isAutomatisierteProjektierungErlaubt(boolean onlyExcelExport) {
		if (!isModifiable() && !onlyExcelExport) {
			return false;
		}

		if (getIsAnlagenPaamBaumelement()) {
			if (!getIsKategorie() && isSystemPaamElementTyp()) {
				return true;
			}
			return false;
		} else if ((!getIsKategorie() && isSystemPaamElementTyp()) || isFunktion() || isFunktionUnterelement() || isFunktionCategory()) {
			return true;
		}
		return false;
	}

	public boolean isFunktionaleAnsichtErlaubt() {
		if (!isFunktionsPaamElementTyp()) {
			return true;
		}
		return false;
	}

	public boolean isExcelVorlageMitMacrosExportierenErlaubt() {
		if (!isSystem() && !isSystemCopy()) {
			return false;
		}
		return true;
	}

	public boolean isStatusabgleichErlaubt() {
		if (getWurzelSystemBaumelement() == null) {
			return false;
		}
		return true;
	}

	public boolean isDoppelteElementeAnzeigenErlaubt() {
		return true;
	}

	public boolean isFunktionslisteExportierenErlaubt() {
		return true;
	}

	public boolean isBearbeitenZustandEditierbar() {
		if (getLastLevelPaamGruppenknotenWithAnlage(false) != null) {
			return getLastLevelPaamGruppenknotenWithAnlage(false).isBearbeitenZustandEditierbar();
		}
		return false;
	}

	public boolean isModifiable() {
		if (getIsAnlagenPaamBaumelement()) {
			// An Anlage element whose original's group node has undo turned off is always
			// modifiable. This assumes the original has a last-level group node, and a null there
			// throws.
			if (getOriginal() != null && !getOriginal().getLastLevelPaamGruppenknotenWithAnlage(false).getIsUndoAktiviert()) {
				return true;
			}
		}
		// Without a last-level group node that has an Anlage, nothing is modifiable.
		if (getLastLevelPaamGruppenknotenWithAnlage(false) != null) {
			return getLastLevelPaamGruppenknotenWithAnlage(false).isModifiable();
		}
		return false;
	}

	/**
	 * Unlike isModifiable, this method does not guard against a missing group node and throws when
	 * there is none.
	 */
	public boolean isUndoAktiviert() {
		if (getIsAnlagenPaamBaumelement() && getOriginal() != null) {
			return getOriginal().getLastLevelPaamGruppenknotenWithAnlage(false).getIsUndoAktiviert();
		} else {
			return getLastLevelPaamGruppenknotenWithAnlage(false).getIsUndoAktiviert();
		}
	}

}
