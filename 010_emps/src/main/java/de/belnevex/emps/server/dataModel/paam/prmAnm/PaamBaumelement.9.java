package de.belnevex.emps.server.dataModel.paam.prmAnm;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.async.AsyncServerMethodContext;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamBaumelement extends PaamBaumelementBean
	implements	ProduktverwaltungsInterface,
				PaamGueltigkeitsInterface,
				Transferable,
				ComboboxActionListenerCreatorInterface,
				UndoStack.ModificationCheck,
				ColumnDelegatePaamBaumelementInterface,
				PaamParameterAuswahlelement.AuswahlelementValueChanged,
				SortableTreeElement {

	/**
	 * The checks below run top to bottom and the first failing rule returns false, so reordering
	 * them changes nothing in the result but adding a rule before the isModifiable check would
	 * skip that guard.
	 */
	private static final Logger log = LoggerFactory.getLogger(PaamBaumelement.class);

	public Boolean isOriginal = null;
	public PaamBaumelement original;
	public static final Integer INDEX_FOR_SORTING_DEFAULT = -1;

	public boolean isAusschneidenErlaubt() {
		if (!isModifiable()) {
			return false;
		}
		if (!isOriginal()) {
			return false;
		}
		if (isParameter() && !isOriginal()) {
			return false;
		}
		// A non-parameter Unterelement whose PaamElement appears in more than one place cannot be
		// cut.
		if (!isParameter() && getIsUnterelement() && getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(true).size() > 1) {
			return false;
		}
		if (isSystem() && getParentPaamBaumelement() != null) {
			List<PaamBaumelement> allPaamBaumelemente = getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(true);
			// This element itself is left out so only the other occurrences of the same
			// PaamElement are checked for a system-copy parent.
			allPaamBaumelemente.remove(this);
			for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
				PaamBaumelement parent = paamBaumelement.getParentPaamBaumelement();
				if (parent != null && parent.isSystemCopy()) {
					return false;
				}
			}
		} else if (isSystemCategory() && getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(true).size() > 1) {
			return false;
		}
		return true;
	}

	public boolean isEinfuegenErlaubt(PaamBaumelement einzufuegendesElement, boolean kopieren, boolean ausschneiden) {

		if (einzufuegendesElement == null) { return false; }
		if (!isModifiable()) { return false; }

		// Unter Kinder von Anlagen duerfen nur Anlagen-Parameter eingefuegt werden
		if (!isOriginal() && getIsAnlagenPaamBaumelement()) {

			if (!einzufuegendesElement.isParameter() || !einzufuegendesElement.getIsAnlagenPaamBaumelement()) {
				return false;
			}
		}

		// Operator precedence makes this (kopieren and ancestor) or equals: pasting onto itself is
		// refused for every mode, pasting into an own descendant only when copying.
		if (kopieren && getAllParentPaamBaumelemente().contains(einzufuegendesElement) || equals(einzufuegendesElement)) { return false; }

		// Elemente duerfen nie mit anderer Modulart gemischt werden.
		if (!getLastLevelPaamGruppenknotenWithoutAnlage(false)
			.equals(einzufuegendesElement.getLastLevelPaamGruppenknotenWithoutAnlage(false))) {
			return false;
		}

		if (ausschneiden && einzufuegendesElement.getParent() != null && einzufuegendesElement.getParent().equals(this)) {
			return false;
		}

		// After the general rules, the pairing of target and pasted element kind decides;
		// everything not listed in isEinzufuegendesElementKompatibel is refused.
		if (!isEinzufuegendesElementKompatibel(einzufuegendesElement)) { return false; }

		/** Einfuegen einer Kopie */
		if (kopieren && einzufuegendesElement.isParameter()
				&& (!isFunktionsPaamElementTyp() || getIsKategorie())
				&& einzufuegendesElement.isParameter()
				&& !isParameter()) {
			return false;
		}

		/** Einfuegen eines ausgeschnittenen Elements */
		if (ausschneiden && einzufuegendesElement.isParameter()
				&& (getIsKategorie() || (!isFunktionsPaamElementTyp() && !isParameter()))) {
			return false;
		}

		// Produkt-Parameter muessen am gleichen Produkt haengen und unterhalb des gleichen ProduktParameterGruppenknotens eingefuegt werden
		if (einzufuegendesElement.isParameter() && isParameter()) {
			if (!getIsAnlagenPaamBaumelement()) {
				if (getParameterPaketierungsparent() == null) { return false; }
				if (!getParameterPaketierungsparent().equals(einzufuegendesElement.getParameterPaketierungsparent())) { return false; }
			}
		}

		if (kopieren) {
			return isKopieEinfuegenErlaubt(einzufuegendesElement);
		} else if (ausschneiden) {
			return isAusgeschnittenesEinfuegenErlaubt(einzufuegendesElement);
		}

		// Neither copy nor cut requested means nothing to paste.
		return false;
	}

	private boolean isKopieEinfuegenErlaubt(PaamBaumelement einzufuegendesElement) {
		return true;
	}

	private boolean isAusgeschnittenesEinfuegenErlaubt(PaamBaumelement einzufuegendesElement) {

		if (einzufuegendesElement.equals(this)) {
			return false;
		}

		// Walks from this element up to the root: pasting a cut element into itself or into one of
		// its own descendants would create a cycle in the tree.
		PaamBaumelement baumelement = this;
		while (baumelement != null) {
			if (baumelement.equals(einzufuegendesElement)) {
				return false;
			}
			baumelement = baumelement.getParentPaamBaumelement();
		}

		// A non-parameter whose PaamElement is used by more than one Baumelement may not be moved
		// below a Funktion or Funktion-Unterelement.
		if (!einzufuegendesElement.isParameter()
				&& einzufuegendesElement.getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(true).size() != 1) {

			if (isFunktion() || isFunktionUnterelement()) {
				return false;
			}
		}

		if (einzufuegendesElement.isProduktCategory()
				&& isProduktCategory()
				&& einzufuegendesElement.getIsEigenstaendigesElement() != getIsEigenstaendigesElement()
				&& !einzufuegendesElement.getChildren().isEmpty()) {
			return false;
		}

		if ((einzufuegendesElement.isProdukt() || einzufuegendesElement.isProduktUnterelement())
				&& (einzufuegendesElement.getIsEigenstaendigesElement() != getIsEigenstaendigesElement())
				&& einzufuegendesElement.getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(true).size() != 1) {
			return false;
		}

		if (einzufuegendesElement.isProduktgruppeCategory()
				&& einzufuegendesElement.getIsEigenstaendigesElement() != getIsEigenstaendigesElement()
				&& !einzufuegendesElement.getChildren().isEmpty()) {
			return false;
		}

		if (einzufuegendesElement.isProduktgruppe()
				&& einzufuegendesElement.getIsEigenstaendigesElement() != getIsEigenstaendigesElement()
				&& einzufuegendesElement.getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(true).size() != 1) {
			return false;
		}

		// Two Produktgruppen are never nested directly in each other.
		if (einzufuegendesElement.isProduktgruppe() && isProduktgruppe()) {
			return false;
		}
		return true;
	}

	private boolean isEinzufuegendesElementKompatibel(PaamBaumelement einzufuegendesElement) {

		// Elements of another PaamElementTyp are rejected unless they are parameters, which may be
		// pasted across types.
		if (!einzufuegendesElement.getPaamElementTypEnum().equals(getPaamElementTypEnum()) && !einzufuegendesElement.isParameter()) {
			return false;
		}

		if (isParameter()) {
			if (einzufuegendesElement.isParameter()) { return true; }
		} else if (isFunktionCopy() || isFunktionUnterelementCopy()) {
			if (einzufuegendesElement.isParameter()) { return true; }
		}
		if (isFunktion()) {
			if (einzufuegendesElement.isFunktion() || einzufuegendesElement.isFunktionUnterelement() || einzufuegendesElement.isParameter()) { return true; }
		} else if (isFunktionCategory()) {
			if (einzufuegendesElement.isFunktionCategory() || einzufuegendesElement.isFunktion() || einzufuegendesElement.isFunktionUnterelement()) { return true; }
		} else if (isFunktionUnterelement()) {
			if (einzufuegendesElement.isFunktion() || einzufuegendesElement.isFunktionUnterelement() || einzufuegendesElement.isParameter()) { return true; }
		}

		if (isProdukt()) {
			if (einzufuegendesElement.isProduktUnterelement()) { return true; }
		} else if (isProduktCategory()) {
			if (einzufuegendesElement.isProduktCategory() || einzufuegendesElement.isProdukt() || einzufuegendesElement.isProduktUnterelement()) { return true; }
		} else if (isProduktUnterelement()) {
			if (einzufuegendesElement.isProduktUnterelement()) { return true; }
		}

		if (isProduktgruppe()) {
			if (einzufuegendesElement.isProduktgruppe()) { return true; }
		} else if (isProduktgruppeCategory()) {
			if (einzufuegendesElement.isProduktgruppeCategory() || einzufuegendesElement.isProduktgruppe()) { return true; }
		}

		if (isSystem()) {
			if (einzufuegendesElement.isSystem() || einzufuegendesElement.isSystemCategory()) { return true; }
		} else if (isSystemCategory()) {
			if (einzufuegendesElement.isSystemCategory()) { return true; }
		}

		return false;
	}

	public FutureWithProgress<List<PaamBaumelement>> elementEinfuegenAusKopie(final PaamBaumelement einzufuegendesElement, final boolean isParameterInEinerAnlage) {
		if (einzufuegendesElement != null) {
			if (isEinfuegenErlaubt(einzufuegendesElement, true, false)) {
				if (!isServer()) {
					return (FutureWithProgress<List<PaamBaumelement>>) executeOnServerAsync(einzufuegendesElement, isParameterInEinerAnlage);
				} else {
					FutureWithProgress<List<PaamBaumelement>> einfuegenAusKopie = kopierenRekursivAsync(einzufuegendesElement, isParameterInEinerAnlage);
					PaamBaumelement e = null;
					try {
						// The server-side call is waited on here; the first element of the result
						// is the top copy, which the version trees are then built for. On
						// interruption or failure the error is only logged and the future is still
						// returned.
						e = einfuegenAusKopie.get().get(0);
						einzufuegendesElement.versionsbaeumeFuerEineKopieErstellen(e);
					} catch (InterruptedException exception) {
						log.error("Caught Exception", exception);
					} catch (ExecutionException exception) {
						log.error("Caught Exception", exception);
					}
					resetStrukturnummer();
					return einfuegenAusKopie;
				}
			}
		}

		return null;
	}

	public FutureWithProgress<List<PersistentEMPSObject>> elementEinfuegenAusAusschneiden(final PaamBaumelement einzufuegendesElement, final boolean isParameterInEinerAnlage) {

		if (einzufuegendesElement != null) {
			if (isEinfuegenErlaubt(einzufuegendesElement, false, true)) {
				if (!isServer()) {
					return (FutureWithProgress<List<PersistentEMPSObject>>) executeOnServerAsync(einzufuegendesElement, isParameterInEinerAnlage);
				} else {
					// The old parent is read before the move, because after ausschneidenRekursiv
					// it is no longer reachable from the moved element and its Strukturnummer also
					// has to be reset.
					PersistentEMPSObject p = einzufuegendesElement.getParent();
					List<PersistentEMPSObject> eingefuegtesElement = ausschneidenRekursiv(einzufuegendesElement);
					resetStrukturnummer();

					if (p instanceof PaamBaumelement) {
						((PaamBaumelement) p).resetStrukturnummer();
					}
					return getAsync().wrapResult(eingefuegtesElement);
				}
			}
		}
		return null;
	}

	public void versionsbaeumeFuerEineKopieErstellen(PaamBaumelement eingefuegtesElement) {
		if (!super.isServer()) {
			super.executeOnServer(eingefuegtesElement);
		} else {
			if (isStrukturierteVersionierung()) {
				List<PaamVersion> ignoreListBeimVergleichen = new ArrayList<PaamVersion>();
				List<PaamVersion> allCreatedPaamVersionen = eingefuegtesElement.getAllPaamVersionen();
				for (PaamVersion createdPrmVerison : allCreatedPaamVersionen) {
					List<PaamVersion> allPaamVersionen = getAllPaamVersionen();
					for (PaamVersion paamVersion : allPaamVersionen) {
						if (PaamVersion.vergleicheKopienUndOriginal(createdPrmVerison, paamVersion, ignoreListBeimVergleichen)) {
							// A matched original version is put on the ignore list so it cannot be
							// matched to a second created version.
							ignoreListBeimVergleichen.add(paamVersion);
							List<PaamBaumelement> validatePaamBaumelementeOfPaamVersionOfOriginal = super.getDataServer().getPaamManagement().validatePaamBaumelementeOfPaamVersion(paamVersion);
							Collections.sort(validatePaamBaumelementeOfPaamVersionOfOriginal, new ComparatorPaamBaumelement());

							List<PaamBaumelement> validatePaamBaumelementeOfPaamVersionOfVersion = super.getDataServer().getPaamManagement().validatePaamBaumelementeOfPaamVersion(createdPrmVerison);
							Collections.sort(validatePaamBaumelementeOfPaamVersionOfVersion, new ComparatorPaamBaumelement());

							// Original and copy are paired by index after sorting both lists the
							// same way; this relies on both versions holding the same number of
							// Baumelemente in matching order, otherwise get(i) on the copy list
							// throws.
							for (int i = 0; i < validatePaamBaumelementeOfPaamVersionOfOriginal.size(); i++) {
								PaamBaumelement original = validatePaamBaumelementeOfPaamVersionOfOriginal.get(i);
								PaamBaumelement kopie = validatePaamBaumelementeOfPaamVersionOfVersion.get(i);
								kopie.setPaamVersion(original.getPaamVersion());
								kopie.setIsBasisfunktion(original.getIsBasisfunktion());
								kopie.setIsStandardfunktion(original.getIsStandardfunktion());
								kopie.setPaamStatus(original.getPaamStatus());
								kopie.setAnzahl(original.getAnzahl());
								kopie.setIsAnlagenPaamBaumelement(original.getIsAnlagenPaamBaumelement());
								kopie.setGueltigBis(original.getGueltigBis());
								kopie.setGueltigVon(original.getGueltigVon());
								kopie.setGueltigBisOffen(original.getGueltigBisOffen());

								// der AlternativeAnlageName soll nicht uebernommen werden, im Gegensatz zur AlternativeFunktion.
								if (!kopie.getIsAnlagenPaamBaumelement()) {
									kopie.setAlternativeFunktion(original.getAlternativeFunktion());
								}
								kopie.setInDemKontextIgnorieren(original.getInDemKontextIgnorieren());
								kopie.setIsVersionselement(original.getIsVersionselement());
								kopie.setIsGueltigesVersionselementRetChangedElements(original.getIsGueltigesVersionselement());
								// Runs after all attributes are taken over, because the category,
								// Unterelement and eigenstaendig flags are derived from the values
								// set above.
								kopie.setKategorieElementUnterlementUndEigenstaendigKorrekt();
							}
						}
					}
				}
			}
		}
	}

	public FutureWithProgress<List<PaamBaumelement>> kopierenRekursivAsync(final PaamBaumelement zuKopierendesElement, final boolean isParameterInEinerAnlage) {
		return kopierenRekursivAsync(null, zuKopierendesElement, isParameterInEinerAnlage);
	}

	private static Integer done = 0;

	public FutureWithProgress<List<PaamBaumelement>> kopierenRekursivAsync(PaamGruppenknoten parentGruppenknoten, PaamBaumelement zuKopierendesElement, final boolean isParameterInEinerAnlage) {
		if (!isServer()) {
			@SuppressWarnings("unchecked")
			FutureWithProgress<List<PaamBaumelement>> ret = (FutureWithProgress<List<PaamBaumelement>>) super.executeOnServerAsync(parentGruppenknoten, zuKopierendesElement, isParameterInEinerAnlage);
			return ret;
		} else {
			AsyncServerMethodContext async = getAsync();
			// done is a static counter shared by every instance and reset here at the start of
			// each copy run, so two copy runs at the same time on the server share and corrupt
			// each other's progress value.
			done = 0;
			List<PaamBaumelement> kopierenRekursiv = kopierenRekursiv(parentGruppenknoten, zuKopierendesElement, async, zuKopierendesElement.getChildrenRekursiv().size(), isParameterInEinerAnlage);
			if (kopierenRekursiv != null && !kopierenRekursiv.isEmpty()){
				final PaamBaumelement paamBaumelement = kopierenRekursiv.get(0);
				paamBaumelement.addCopySuffix();
				// Only the top copy gets the copy suffix and the default sort index of -1; its
				// copied children keep their names and indices.
				paamBaumelement.setIndexForSorting(INDEX_FOR_SORTING_DEFAULT);
			}

			return async.wrapResult(kopierenRekursiv);
		}
	}

	private void addCopySuffix() {
		if (getPaamElement() != null){
			getPaamElement().addCopySuffix();
		}
	}

	public List<PaamBaumelement> kopierenRekursiv(PaamGruppenknoten parentGruppenknoten, PaamBaumelement zuKopierendesElement, AsyncServerMethodContext async, Integer amount, boolean isParameterInEinerAnlage) {
		if (!isServer()) {
			return (List<PaamBaumelement>) executeOnServer(parentGruppenknoten, zuKopierendesElement, async, amount, isParameterInEinerAnlage);
		}

		@SuppressWarnings("unchecked")
		List<PaamBaumelement> paamBaumelementKopieList = new ArrayList<>();

		PaamBaumelement paamBaumelementKopie = null;
		if (parentGruppenknoten != null) {
			paamBaumelementKopie = super.getDataServer().getPaamManagement().kopierePaamBaumelementInklPaamElement(parentGruppenknoten, zuKopierendesElement, zuKopierendesElement.getIsEigenstaendigesElement(),
				PaamEinfuegetyp.COPY_PASTE);
		}
		else if (zuKopierendesElement.isOriginal()) {
			// kopiere mit PaamElement
			paamBaumelementKopie = super.getDataServer().getPaamManagement().kopierePaamBaumelementInklPaamElement(this, zuKopierendesElement, zuKopierendesElement.getIsEigenstaendigesElement(),
				PaamEinfuegetyp.COPY_PASTE);
		} else if (isParameterInEinerAnlage) {
			// Fuege Parameter aus der Anlage (Dummy) ein
			paamBaumelementKopie = super.getDataServer().getPaamManagement().kopierePaamBaumelementInklPaamElement(this, zuKopierendesElement, zuKopierendesElement.getIsEigenstaendigesElement(),
				PaamEinfuegetyp.COPY_PASTE);
			paamBaumelementKopie.setIsExklusivParameter(true);
		} else if (zuKopierendesElement.isParameter() && zuKopierendesElement.getIsAnlagenPaamBaumelement()) {
			paamBaumelementKopie = super.getDataServer().getPaamManagement().kopierePaamBaumelementInklPaamElement(this, zuKopierendesElement, zuKopierendesElement.getIsEigenstaendigesElement(),
				PaamEinfuegetyp.COPY_PASTE);
			paamBaumelementKopie.setIsExklusivParameter(true);
		}
		else {
			// kopiere ohne neues PaamElement
			paamBaumelementKopie = kopiereNurPaamBaumelement(zuKopierendesElement, zuKopierendesElement.getAnzahl(), PaamEinfuegetyp.COPY_PASTE);
		}

		if (paamBaumelementKopie != null) { paamBaumelementKopieList.add(paamBaumelementKopie); }

		if (async != null && amount != null && amount > 0) {
			done = done + 1;
			// Progress is done divided by amount as a percentage, truncated: with amount 40 and
			// done 10 this gives 25. The root element is also counted but amount comes from
			// getChildrenRekursiv, so done can pass amount and the value can exceed 100.
			int d = (int) (((double) done / amount) * 100);
			async.setProgress(d);
		}

		List<PaamBaumelement> children = null;
		// Original parameters and parameters from an Anlage take all their Baumelemente instead of
		// only the direct children, because their subtree is reached through the PaamElement
		// rather than through the tree parent.
		if (isParameterInEinerAnlage || zuKopierendesElement.isOriginal() && zuKopierendesElement.isParameter()) {
			children = zuKopierendesElement.getAllPaamBaumelemente(false, true);
		} else {
			children = zuKopierendesElement.getChildren();
		}

		// Children are sorted with ComparatorPaamBaumelement so copies are created in a fixed
		// order; versionsbaeumeFuerEineKopieErstellen later pairs original and copy by position in
		// lists sorted with the same comparator.
		Collections.sort(children, new ComparatorPaamBaumelement());
		for (PaamBaumelement paamBaumelement : children) {
			// Each child is copied below the fresh copy, not below this element, so the copied
			// subtree keeps its shape; parentGruppenknoten is passed as null so deeper levels take
			// the normal branch selection. If no copy was made above, paamBaumelementKopie is null
			// and any child makes this line throw.
			paamBaumelementKopieList.addAll(paamBaumelementKopie.kopierenRekursiv(null, paamBaumelement, async, amount, isParameterInEinerAnlage));
		}
		return paamBaumelementKopieList;
	}

	public List<PaamBaumelement> kopiereParameterRekursiv(PaamBaumelement zuKopierendeParameterPaketierungsparent, PaamEinfuegetyp paamEinfuegetyp) throws Exception {
		// Only a Parameter-Paketierung can receive copied parameters; for any other element this
		// returns null, not an empty list.
		if (!isParameterPaketierung()) { return null; }
		if (!isServer()) {
			return (List<PaamBaumelement>) super.executeOnServer(zuKopierendeParameterPaketierungsparent, paamEinfuegetyp);
		}

		@SuppressWarnings("unchecked")
		List<PaamBaumelement> paamBaumelementKopieList = new ArrayList<>();

		List<PaamBaumelement> children = zuKopierendeParameterPaketierungsparent.getAllParameterChildrenRekrusiv();

		PerformanceMeter mc = new PerformanceMeter("kopiereParameterRekursiv - sort");
		Collections.sort(children, new ComparatorPaamBaumelement());
		 mc.finished(true);

		int size = children.size();
		int count = 0;
		int alterProzentwert = -1;
		PerformanceMeter m = new PerformanceMeter("kopiereParameterRekursiv");
		for (PaamBaumelement paamBaumelement : children) {

			/** PERFORMANCE */
			++count;
			int prozent = (int) ((((double) count / size) * 100));
			// prozent % 1 is always 0, so a log line is written each time the whole percentage
			// changes, at most about 100 times per run.
			if (prozent % 1 == 0 && alterProzentwert != prozent) {
				log.debug(prozent + "% wurden bearbeitet (kopiereParameterRekursiv)... " + (m.finished(false) / 1000.0) + "sec.");
				alterProzentwert = prozent;
				m = new PerformanceMeter("kopiereParameterRekursiv");
			}

			PaamBaumelement paamBaumelementKopie = null;
			if (paamBaumelement.isParameter()) {
				PaamBaumelement parent = paamBaumelement.getParentPaamBaumelement();

				if (parent.isParameter()) {
					// When the parent is itself a parameter, the copy is attached to the element
					// created from that parent template inside this Paketierung. No match keeps
					// the original parent; more than one match aborts the whole copy with an
					// exception.
					LazyList<PaamElement> all = super.getAll(PaamElement.class, "parametervorlage_id = " + parent.getPaamElement().getId() + " AND " + "parameter_paketierungsparent_id" + " = " + getPaamElement().getId(), null);
					if (all.size() == 1) {
						parent = all.get(0).getOriginalPaamBaumelement();
					} else if (all.size() > 1) {
						throw new Exception("Es sind scheinbar mehrere PaamElemente gefunden worden. Das ist in diesem Fall problematisch. Ggf. sind einige PaamElemente \u00fcberfl\u00fcssig. Die \u00fcberfl\u00fcssigen k\u00f6nnen mit der Methode PaamManagement.deleteDeadPaamElements().");
					}
				}

				paamBaumelementKopie = super.getDataServer().getPaamManagement().kopierePaamBaumelementInklPaamElement(parent, paamBaumelement, paamBaumelement.getIsEigenstaendigesElement(), paamEinfuegetyp);
				paamBaumelementKopie.setParameterPaketierungsparent(getPaamElement());
				paamBaumelementKopie.setParametervorlage(paamBaumelement.getPaamElement());
				paamBaumelementKopieList.add(paamBaumelementKopie);
			}
		}

		return paamBaumelementKopieList;
	}

}
