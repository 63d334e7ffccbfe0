package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

public class PaamBaumelement extends PaamBaumelementBean implements
		ProduktverwaltungsInterface, PaamGueltigkeitsInterface, Transferable,
		ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck,
		ColumnDelegatePaamBaumelementInterface, PaamParameterAuswahlelement.AuswahlelementValueChanged,
		SortableTreeElement {

	public Boolean isOriginal = null;

	/**
	 * Returns the nearest ancestor that logging is attached to: the first original
	 * PaamBaumelement, or the first PaamGruppenknoten whether or not it has an Anlage.
	 * Non-original elements are skipped; any other parent type, or reaching the root, yields null.
	 */
	public PersistentEMPSObject getLoggingObject() {
		PersistentEMPSObject parent = getParent();
		while (parent != null) {
			if (parent instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) parent;
				if (paamBaumelement.isOriginal()) {
					return paamBaumelement;
				} else {
					parent = paamBaumelement.getParent();
				}
			} else if (parent instanceof PaamGruppenknoten) {
				PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) parent;
				if (paamGruppenknoten.getPaamAnlage() != null) {
					return paamGruppenknoten;
				} else {
					return paamGruppenknoten;
				}
			} else {
				return null;
			}
		}
		return null;
	};

	/**
	 * Builds a readable path for log messages, starting with this element's name and listing the
	 * chain down from the logging ancestor in parentheses.
	 */
	public String getLoggingString() {
		List<PersistentEMPSObject> list = new ArrayList<>();
		list.add(this);
		PersistentEMPSObject parent = getParent();
		// Collects ancestors up to and including the first original element or the first group
		// node; any other parent type is still added but ends the walk.
		while (parent != null) {
			list.add(parent);
			if (parent instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) parent;
				if (paamBaumelement.isOriginal()) {
					break;
				} else {
					parent = paamBaumelement.getParent();
				}
			} else if (parent instanceof PaamGruppenknoten) {
				PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) parent;
				if (paamGruppenknoten.getPaamAnlage() != null) {
					break;
				} else {
					break;
				}
			} else {
				break;
			}
		}
		String retString = getName() + " (";
		// Walks the collected chain backwards so the path reads from the topmost stop down to this
		// element; entries of other types add nothing to the string.
		for (int index = list.size() - 1; index >= 0; index--) {
			PersistentEMPSObject persistentEMPSObject = list.get(index);
			if (persistentEMPSObject instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) persistentEMPSObject;
				retString += persistentEMPSObject.getName() + " [" + paamBaumelement.getNummer() + "] => ";
			} else if (persistentEMPSObject instanceof PaamGruppenknoten) {
				PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) persistentEMPSObject;
				if (paamGruppenknoten.getPaamAnlage() != null) {
					retString += paamGruppenknoten.getPaamAnlage().getName() + " [-] => ";
				} else {
					retString += persistentEMPSObject.getName() + " [-] => ";
				}
			}
		}
		// Drops the trailing " => " (4 chars) after the last path entry. The list always holds at
		// least this element, so for a plain element named "A" with number 7 and an original
		// parent "P" numbered 1 the result is "A (P [1] => A [7])".
		retString = retString.substring(0, retString.length() - 4);
		retString += ")";
		return retString;
	};

	@Override
	public String getName() {
		if (getPaamElement() == null) {
			return null;
		}
		return getPaamElement().getName();
	}

	@Override
	public String getBeschreibung() {
		return getPaamElement().getBeschreibung();
	}

	@Override
	public String getKurzzeichen() {
		if (getPaamElement() != null) {
			return getPaamElement().getKurzzeichen();
		}
		return null;
	}

	@Override
	public void setKurzzeichen(final String kurzzeichen) {
		if (getPaamElement() != null) {
			getPaamElement().setKurzzeichen(kurzzeichen);
		}
	}

	@Override
	public String getPaamElementTyp() {
		if (getPaamElement() != null) {
			return getPaamElement().getPaamElementTyp();
		}
		return null;
	}

	@Override
	public PaamElementTyp getPaamElementTypEnum() {
		if (getPaamElement() != null) {
			return getPaamElement().getPaamElementTypEnum();
		}
		// Without a PaamElement the type falls back to FUNKTION rather than null, so type checks
		// on an unbound element see a function.
		return PaamElementTyp.FUNKTION; //TODO was ist der default?
	}

	@Override
	public Long getNummer() {
		if (getPaamElement() != null) {
			return getPaamElement().getNummer();
		}
		return null;
	}

	/**
	 * Numbers must be unique within the nearest group node without Anlage; if no such node is
	 * found the number is always rejected. Synchronized so the uniqueness check and the write
	 * happen together for this object.
	 */
	public synchronized void setNummer(Long nummer) {
		PaamGruppenknoten lastLevelPaamGruppenknoten = getLastLevelPaamGruppenknotenWithoutAnlage(true);
		boolean isPaamElementNummerAllowed = false;
		if (lastLevelPaamGruppenknoten != null) {
			isPaamElementNummerAllowed = lastLevelPaamGruppenknoten.isPaamElementNummerAllowed(nummer);
		}
		if (isPaamElementNummerAllowed) {
			getPaamElement().setNummer(nummer);
		} else {
			throw new IllegalArgumentException("Die Nummer muss eindeutig sein.");
		}
	}

	@Override
	public boolean getIsKategorie() {
		if (getPaamElement() == null) {
			return false;
		}
		return getPaamElement().getIsKategorie();
	}

	public void setIsKategorie(final boolean isKategorie) {
		if (getPaamElement() == null) {
			return;
		}
		getPaamElement().setIsKategorie(isKategorie);
	}

	@Override
	public String getStrukturreferenz() {
		if (getPaamElement() == null) {
			return null;
		}
		return getPaamElement().getStrukturReferenz();
	}

	public void setStrukturreferenz(final String text) {
		if (getPaamElement() == null) {
			return;
		}
		getPaamElement().setStrukturReferenz(text);
	}

	@Override
	public String getTicketreferenz() {
		if (getPaamElement() == null) {
			return null;
		}
		return getPaamElement().getTicketReferenz();
	}

	public void setTicketreferenz(final String text) {
		if (getPaamElement() == null) {
			return;
		}
		getPaamElement().setTicketReferenz(text);
	}

	public PaamVersionsmanagementTyp getPaamVersionsmanagementTypEnum() {
		if (getPaamElement() == null) {
			return null;
		}
		return getPaamElement().getPaamVersionsmanagementTypEnum();
	}

	public boolean isKeineVersionierung() {
		if (getPaamElement() == null) {
			return false;
		}
		return getPaamElement().isKeineVersionierung();
	}

	public boolean isEinzelversionierung() {
		if (getPaamElement() == null) {
			return false;
		}
		return getPaamElement().isEinzelversionierung();
	}

	public boolean isStrukturierteVersionierung() {
		if (getPaamElement() == null) {
			return false;
		}
		return getPaamElement().isStrukturierteVersionierung();
	}

	public boolean isVersionierungUebernehmen() {
		if (getPaamElement() == null) {
			return false;
		}
		return getPaamElement().isVersionierungUebernehmen();
	}

	public String getPaamVersionsmanagementTyp() {
		if (getPaamElement() == null) {
			return null;
		}
		return getPaamElement().getPaamVersionsmanagementTyp();
	}

	public void setPaamVersionsmanagementTyp(final String text) {
		getPaamElement().setPaamVersionsmanagementTyp(text);
	}

	@Override
	public boolean getIsLizenz() {
		if (getPaamElement() == null) {
			return false;
		}
		return getPaamElement().getIsLizenz();
	}

	@Override
	public void setIsLizenz(final boolean isLizenz) {
		getPaamElement().setIsLizenz(isLizenz);
	}

	@Override
	public byte[] getIcon() {
		if (getPaamElement() == null) {
			return null;
		}
		return getPaamElement().getIcon();
	}

	public void setIcon(final byte[] icon) {
		getPaamElement().setIcon(icon);
	}

	public List<PaamVersion> getAllPaamVersionen() {
		if (getPaamElement() == null) {
			return null;
		}
		return getPaamElement().getAllPaamVersionen();
	}

	/**
	 * Runs on the server only; client calls are forwarded with the same argument. With
	 * nurVersionierbareElementeBetrachten set, sub-elements and function elements take their
	 * parent's result, so the parent must exist for those types.
	 */
	public List<PaamVersion> getAllFestgestelltInVersion(boolean nurVersionierbareElementeBetrachten) {
		if (!isServer()) {
			return (List<PaamVersion>) super.executeOnServer(nurVersionierbareElementeBetrachten);
		}
		if (nurVersionierbareElementeBetrachten) {
			if (getIsUnterelement()) {
				return getParentPaamBaumelement().getAllFestgestelltInVersion(nurVersionierbareElementeBetrachten);
			} else if (isFunktionsPaamElementTyp()) {
				return getParentPaamBaumelement().getAllFestgestelltInVersion(nurVersionierbareElementeBetrachten);
			}
		}

		final List<PaamVersion> festgestelltInVersionList = new ArrayList<PaamVersion>();
		// The first original ancestor only counts when it uses single or structured versioning;
		// otherwise it is treated as absent and the element falls back to its own view version.
		PaamBaumelement firstOriginal = getFirstOriginalParentPaamBaumelement();
		if (firstOriginal != null) {
			if (!firstOriginal.isEinzelversionierung() && !firstOriginal.isStrukturierteVersionierung()) {
				firstOriginal = null;
			}
		}
		boolean isFirstOriginalAllPaamVersionenGueltigEmpty = true;
		if (firstOriginal != null) {
			isFirstOriginalAllPaamVersionenGueltigEmpty = firstOriginal.getAllPaamVersionen() == null
					|| firstOriginal
					.getAllPaamVersionen().isEmpty();
		}

		// Elements without versioning always get an empty list, never null.
		if (!isKeineVersionierung()) {
			if (isVersionierungUebernehmen() || isEinzelversionierung() || isStrukturierteVersionierung()) {
				if (firstOriginal != null && !isFirstOriginalAllPaamVersionenGueltigEmpty) {
					final List<PaamVersion> allPaamVersionen = firstOriginal.getAllPaamVersionen();
					// For the original itself every version of the original is listed; for other
					// elements only the view version of the version element created for each
					// original version, skipping duplicates. Versions with no matching element add
					// nothing.
					for (final PaamVersion paamVersion : allPaamVersionen) {
						PaamVersion objectPaamVersion = null;
						if (getVersionselementMitAngelegtFuerPaamVersion(paamVersion) != null) {
							objectPaamVersion = getVersionselementMitAngelegtFuerPaamVersion(paamVersion).getPaamVersionForView();
						}
						if (this.equals(firstOriginal) && !festgestelltInVersionList.contains(paamVersion)) {
							festgestelltInVersionList.add(paamVersion);
						} else if (objectPaamVersion != null && !festgestelltInVersionList.contains(objectPaamVersion)) {
							festgestelltInVersionList.add(objectPaamVersion);
						}
					}
				} else {
					final PaamVersion paamVersionForView = getPaamVersionForView();
					if (paamVersionForView != null) {
						festgestelltInVersionList.add(paamVersionForView);
					}
				}
			}
		}
		return festgestelltInVersionList;
	}

	/**
	 * Same result as getAllFestgestelltInVersion, including the server forwarding.
	 */
	public List<PaamVersion> getAllBehobenInVersion(boolean nurVersionierbareElementeBetrachten) {
		if (!isServer()) {
			return (List<PaamVersion>) super.executeOnServer(nurVersionierbareElementeBetrachten);
		}
		return getAllFestgestelltInVersion(nurVersionierbareElementeBetrachten);
	}

	public boolean getIsSystemeinbindungErlaubt() {
		return getPaamElement().getIsSystemeinbindungErlaubt();
	}

	public void setIsSystemeinbindungErlaubt(final boolean isSystemeinbindungErlaubt) {
		getPaamElement().setIsSystemeinbindungErlaubt(isSystemeinbindungErlaubt);
	}

	@Override
	public String getInterneBemerkung(final boolean fromPaamElement) {
		if (fromPaamElement) {
			return getPaamElement().getInterneBemerkung();
		} else {
			return getInterneBemerkung();
		}
	}

	private String getInterneBemerkung() {
		return super.getBeschreibungOfFreiTexteObject(
				super.getRealSprache(), FreieTexte.FreieTexteTyp.INTERNE_BEMERKUNG);
	}

	@Override
	public String getExterneBemerkung(final boolean fromPaamElement) {
		if (fromPaamElement) {
			return getPaamElement().getExterneBemerkung();
		} else {
			return getExterneBemerkung();
		}
	}

	private String getExterneBemerkung() {
		return super.getBeschreibungOfFreiTexteObject(
				super.getRealSprache(), FreieTexte.FreieTexteTyp.EXTERNE_BEMERKUNG);
	}

	@Override
	public String getAlleinstellungsmerkmal() {
		return getPaamElement().getAlleinstellungsmerkmal();
	}

	@Override
	public boolean getIsEigenstaendigesElement() {
		if (isFunktionsPaamElementTyp() || isSystemPaamElementTyp()) {
			return true;
		}
		if (getPaamElement() == null) {
			return false;
		}
		return getPaamElement().getIsEigenstaendigesElemente();
	}

	public void setIsEigenstaendigesElemente(final boolean isEigenstaendigesElemente) {
		if (getPaamElement() == null) {
			return;
		}
		getPaamElement().setIsEigenstaendigesElemente(isEigenstaendigesElemente);
	}

	@Override
	public boolean getIsUnterelement() {
		if (getPaamElement() == null) {
			return false;
		}
		return getPaamElement().getIsUnterelement();
	}

	public void setIsUnterelement(final boolean isUnterelement) {
		if (getPaamElement() == null) {
			return;
		}
		getPaamElement().setIsUnterelement(isUnterelement);
	}

	@Override
	public boolean getIsTestrelevant() {
		if (getPaamElement() == null) {
			return false;
		}
		return getPaamElement().getIsTestrelevant();
	}

	@Override
	public void setIsTestrelevant(final boolean isTestrelevant) {
		if (getPaamElement() == null) {
			return;
		}
		getPaamElement().setIsTestrelevant(isTestrelevant);
	}

	public void dokumentennameChanged(final Sprachen sprache, final String name) {
		if (!isServer()) {
			super.executeOnServer(sprache, name);
			return;
		}
		// Updates this element's document name and then the same language text on related elements
		// in one transaction. Software elements reach every tree element of the shared PaamElement
		// except themselves; others reach elements with the same assignment root and version.
		// Languages without an existing text are left alone.
		this.executeInTransaction(() -> {
			FreieTexte freieTexte = super.getFreieTexte(sprache,
					FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
			if (freieTexte != null) {
				freieTexte.setBeschreibung(name);
			}

			List<PaamBaumelement> allPaamBaumelemente = null;
			if (this.isSoftware()) {
				// The returned list is modified by remove(this) below, so it must be a mutable
				// list.
				allPaamBaumelemente = this.getPaamElement()
						.getAllPaamBaumelemente();
				allPaamBaumelemente.remove(this);
			} else {
				allPaamBaumelemente = this
						.getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
			}

			for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
				freieTexte = paamBaumelement.getFreieTexte(sprache,
						FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
				if (freieTexte != null) {
					freieTexte.setBeschreibung(name);
				}
			}

		});

	}

	public void dokumentennamenSpracheAddedChanged(final Sprachen sprache,
			final String name) {
		if (!isServer()) {
			super.executeOnServer(sprache, name);
			return;
		}
		// Creates the language text on this element and every related element. Where the
		// per-language take-over entry is missing, it is added without overwriting existing
		// entries: for non-software elements on this element itself, for software elements on
		// every function element in each related subtree.
		this.executeInTransaction(() -> {
			IFreieTexte createFreierText = super.createFreierText(sprache,
					FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
			createFreierText.setBeschreibung(name);

			List<PaamBaumelement> allPaamBaumelemente = null;
			if (this.isSoftware()) {
				allPaamBaumelemente = this.getPaamElement()
						.getAllPaamBaumelemente();
				allPaamBaumelemente.remove(this);

			} else {
				allPaamBaumelemente = this
						.getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();

				if (!this.getDokumentennameUebernehmenMap().containsKey(sprache.getIso2())) {
					setDokumentennameUebernehmenPerLanguage(sprache.getIso2(), this.isSoftwarePaamElementTyp(), false);
				}

			}

			for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
				createFreierText = paamBaumelement.createFreierText(
						sprache,
						FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
				createFreierText.setBeschreibung(name);

				if (this.isSoftwarePaamElementTyp()) {
					List<PaamBaumelement> childrenRekursiv = new ArrayList<>();
					childrenRekursiv.add(paamBaumelement);
					List<PaamBaumelement> templist = paamBaumelement.getChildrenRekursiv();
					if (templist != null && !templist.isEmpty()) {
						childrenRekursiv.addAll(templist);
					}
					for (PaamBaumelement element : childrenRekursiv) {
						if (element != null && element.isFunktionsPaamElementTyp()) {
							if (!element.getDokumentennameUebernehmenMap().containsKey(sprache.getIso2())) {
								element.setDokumentennameUebernehmenPerLanguage(sprache.getIso2(), this.isSoftwarePaamElementTyp(), false);
							}
						}
					}

				}
			}

		});
	}

	public void dokumentennamenSpracheRemovedChanged(final Sprachen sprache) {
		if (!isServer()) {
			super.executeOnServer(sprache);
			return;
		}
		// Removes the language text here and on related elements. The take-over entry for the
		// language is set only where no document name text in that language remains: for a
		// non-software element the first software ancestor is checked, for software elements each
		// function element below.
		this.executeInTransaction(() -> {
			FreieTexte freieTexte = super.getFreieTexte(sprache,
					FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
			if (freieTexte != null) {
				freieTexte.removeFromSystem();
			}

			List<PaamBaumelement> allPaamBaumelemente = null;
			if (this.isSoftware()) {
				allPaamBaumelemente = this.getPaamElement()
						.getAllPaamBaumelemente();
				allPaamBaumelemente.remove(this);
			} else {
				allPaamBaumelemente = this
						.getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
				PaamBaumelement firstSoftwareParentPaamBaumelement = getFirstSoftwareParentPaamBaumelement();
				boolean removeIt = true;
				if (firstSoftwareParentPaamBaumelement != null){
					List<IFreieTexte> freieTexte2 = firstSoftwareParentPaamBaumelement.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
					for (IFreieTexte freieText : freieTexte2) {
						if (freieText.getSprache().getIso2().equals(sprache.getIso2())){
							removeIt = false;
							break;
						}
					}
				}
				if (removeIt) {
					this.setDokumentennameUebernehmenPerLanguage(sprache.getIso2(), this.isSoftwarePaamElementTyp(), true);
				}
			}

			for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
				freieTexte = paamBaumelement.getFreieTexte(sprache,
						FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
				if (freieTexte != null) {
					freieTexte.removeFromSystem();
				}

				if (this.isSoftwarePaamElementTyp()) {
					List<PaamBaumelement> childrenRekursiv = new ArrayList<>();
					childrenRekursiv.add(paamBaumelement);
					List<PaamBaumelement> templist = paamBaumelement.getChildrenRekursiv();
					if (templist != null && !templist.isEmpty()) {
						childrenRekursiv.addAll(templist);
					}
					for (PaamBaumelement element : childrenRekursiv) {
						if (element != null && element.isFunktionsPaamElementTyp()) {
							boolean removeIt = true;
							List<IFreieTexte> freieTexte2 = element.getFreieTexte(FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
							for (IFreieTexte freieText : freieTexte2) {
								if (freieText.getSprache().getIso2().equals(sprache.getIso2())){
									removeIt = false;
									break;
								}
							}
							if (removeIt) {
								element.setDokumentennameUebernehmenPerLanguage(sprache.getIso2(), this.isSoftwarePaamElementTyp(), true);
							}
						}
					}
				}
			}

		});

	}

	@Override
	public boolean getIsDokumentennameUebernehmen() {
		return super.getIsDokumentennameUebernehmen();
	}

	@Override
	public void setIsDokumentennameUebernehmen(boolean isDokumentennameUebernehmen) {

		if (!isServer()) {
			super.executeOnServer(isDokumentennameUebernehmen);
			return;
		}

		// Sets the flag here and copies it to all elements with the same assignment root and
		// version. The copy goes through the plain setter so it does not recurse or open nested
		// transactions.
		this.executeInTransaction(() -> {
			super.setIsDokumentennameUebernehmen(isDokumentennameUebernehmen);

			List<PaamBaumelement> allPaamBaumelemente = null;
			allPaamBaumelemente = this
					.getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();


			for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
				paamBaumelement.setIsDokumentennameUebernehmenPoor(isDokumentennameUebernehmen);
			}

		});

	}

	/**
	 * Writes only this element's own value, without forwarding or propagation; used while
	 * propagating.
	 */
	private void setIsDokumentennameUebernehmenPoor(boolean isDokumentennameUebernehmen) {
		super.setIsDokumentennameUebernehmen(isDokumentennameUebernehmen);
	}

	@Override
	public void setDokumentennameUebernehmen(String dokumentennameUebernehmen) {

		if (!isServer()) {
			super.executeOnServer(dokumentennameUebernehmen);
			return;
		}
		// Same propagation as setIsDokumentennameUebernehmen, for the take-over string.
		this.executeInTransaction(() -> {
			super.setDokumentennameUebernehmen(dokumentennameUebernehmen);

			List<PaamBaumelement> allPaamBaumelemente = null;
			allPaamBaumelemente = this
					.getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();


			for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {

				paamBaumelement.setDokumentennameUebernehmenPoor(dokumentennameUebernehmen);
			}
		});

	}

	private void setDokumentennameUebernehmenPoor(String dokumentennameUebernehmen) {
		super.setDokumentennameUebernehmen(dokumentennameUebernehmen);
	}

}
