package de.belnevex.emps.server.dataModel.paam.prmAnm;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamBaumelement extends PaamBaumelementBean implements ProduktverwaltungsInterface,
	PaamGueltigkeitsInterface, Transferable, ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck, ColumnDelegatePaamBaumelementInterface, PaamParameterAuswahlelement.AuswahlelementValueChanged, SortableTreeElement
{

	public static boolean IS_SERVER = true;

	private final static Logger log = LoggerFactory.getLogger( PaamBaumelement.class );

	/**
	 * Zaehler zum Entprellen: solange er groesser 0 ist, wird mit dem Zuruecksetzen der Strukturnummern gewartet
	 */
	private static AtomicInteger timerResetStrukturnummer = new AtomicInteger(0);
	
	/**
	 * List der Elemente, die noch abgearbeitet werden müssen
	 */
	private static Set<PaamBaumelement> resetStrukturnummerList;

	/**
	 * Liefert die Menge der Elemente, deren Strukturnummer zurueckgesetzt werden soll.
	 * Beim ersten Aufruf auf dem Server wird der Thread gestartet, der diese Menge abarbeitet.
	 * 
	 * @return
	 */
	private static Set<PaamBaumelement> getResetStrukturnummerList() {
		if (resetStrukturnummerList == null && IS_SERVER) {
			resetStrukturnummerList = new HashSet<>();
			// Only the first call with IS_SERVER true creates the set and starts the worker; a
			// later call on the client gets null.
			new java.lang.Thread(new Runnable() {

				@Override
				public void run() {

					boolean run = true;
					try {
						// The loop only ends when IS_SERVER turns false or an exception occurs.
						while (run && IS_SERVER) {
							Thread.sleep(50);
							// Debounce: each 50 ms tick lowers the counter by one, so a counter of
							// 10 delays the reset by about half a second, and raising it again
							// pushes the reset further out.
							while (timerResetStrukturnummer.get() > 0) {
								Thread.sleep(50);
								timerResetStrukturnummer.decrementAndGet();
							}

							if (!resetStrukturnummerList.isEmpty()) {
								// The worker works on a copy so that removing from the shared set
								// does not disturb the iteration.
								List<PaamBaumelement> tempFireList = new ArrayList<>();
								tempFireList.addAll(resetStrukturnummerList);
								for (PaamBaumelement object : tempFireList) {
									object.resetStrukturnummerNow();
									// Each element is removed only after its reset has run, so an
									// element added again during the pass can be dropped without
									// being reset.
									resetStrukturnummerList.remove(object);
								}
							}

						}
					}
					catch (Exception e) {
						log.error("Caught Exception", e);
						// After an exception the set is cleared and the thread ends; the next call
						// to getResetStrukturnummerList creates a new set and starts a new worker.
						resetStrukturnummerList = null;
						run = false;
					}

				}
			}, "PaamBaumelement: Thread zum entprellen, wenn Strukturnummern aktualisiert werden.").start();
		}
		return resetStrukturnummerList;
	}

	public static final String FORMEL_EXTERN_NACH_INTERN_GEAENDERT = "formel_extern_nach_intern_geaendert";

	public static final String OLD_PARENT_BAUMELEMENT = "old_parent_paam_baumelement_id";
	public static final String OLD_PARENT_GRUPPENKNOTEN = "old_parent_paam_gruppenknoten_id";

	public static final String INLINE_ATTR_STRUKTURNUMMER = "strukturnummer";
	public String strukturnummer;

	public static final String INLINE_ATTR_STRUKTURNUMMER_COMPARABLE = "strukturnummerComparable";
	public String strukturnummerComparable;

	public static final String INLINE_ATTR_STRUKTURNUMMER_FULL = "strukturnummerFull";
	public String strukturnummerFull;

	public static final String INLINE_ATTR_STRUKTURNUMMER_FULL_COMPARABLE = "strukturnummerFullComparable";
	public String strukturnummerFullComparable;

	public static final String INLINE_ATTR_IS_ORIGINAL = "isOriginal";
	public Boolean isOriginal = null;
	public static final String INLINE_ATTR_ORIGINAL = "original";
	public PaamBaumelement original;

	private static final String INLINE_ATTR_HAS_DOKUMENTE = "hasDokumente";
	public Boolean hasDokumente;

	private static final String INLINE_ATTR_FIRST_LEVEL_PAAM_BAUMELEMENT = "firstLevelPaamBaumelement";
	public PaamBaumelement firstLevelPaamBaumelement;

	public PaamElement alternativeFunktion = null;
	public Boolean isAlternativeFunktionEmpty = null;

	private static final String INLINE_ATTR_NUMMER_ALTERNATIVE_FUNKTION = "nummerAlternativeFunktion";
	public Long nummerAlternativeFunktion;

	private static final String INLINE_ATTR_NUMMER_ALTERNATIVE_FUNKTION_AUS_PRM = "nummerAlternativeFunktionAusPrm";
	public Long nummerAlternativeFunktionAusPrm;

	public PaamBaumelement getThis() {
		return this;
	}

	public static final String EINRUECKUNG = "  ";
	/** Standardwert des Sortierindex; solche Elemente werden hinten einsortiert */
	public static final Integer INDEX_FOR_SORTING_DEFAULT = -1;
	/** Präfix fuer Datenuebertragungen */
	public static final String PRAEFIX_DATENUEBERTRAGUNG = "* ";
	public static final String PARAMETER_PLATZHALTER = "<_PZ_>";
	public static final String PARAMETER_MINIMUM = "<_MIN_>";
	public static final String PARAMETER_MAXIMUM = "<_MAX_>";

	public static final String VIRTUAL_SPALTE_PARAMETER_FORMEL_DEFAULT_ID = "VIRTUAL_SPALTE_PARAMETER_FORMEL_DEFAULT_ID";
	public static final String VIRTUAL_SPALTE_PARAMETER_FORMEL_EXTERN_NACH_INTERN_ID = "VIRTUAL_SPALTE_PARAMETER_FORMEL_EXTERN_NACH_INTERN_ID";
	public static final String VIRTUAL_SPALTE_PARAMETER_FORMEL_IMPORTIERTER_WERT_ID = "VIRTUAL_SPALTE_PARAMETER_FORMEL_IMPORTIERTER_WERT_ID";
	public static final String VIRTUAL_SPALTE_PARAMETER_FORMEL_INTERN_NACH_EXTERN_ID = "VIRTUAL_SPALTE_PARAMETER_FORMEL_INTERN_NACH_EXTERN_ID";
	public static final String VIRTUAL_SPALTE_PARAMETER_FORMEL_LOKALER_STANDARD_ID = "VIRTUAL_SPALTE_PARAMETER_FORMEL_LOKALER_STANDARD_ID";
	public static final String VIRTUAL_SPALTE_PARAMETER_FORMEL_MAXIMUM_ID = "VIRTUAL_SPALTE_PARAMETER_FORMEL_MAXIMUM_ID";
	public static final String VIRTUAL_SPALTE_PARAMETER_FORMEL_MINIMUM_ID = "VIRTUAL_SPALTE_PARAMETER_FORMEL_MINIMUM_ID";
	public static final String VIRTUAL_SPALTE_PARAMETER_FORMEL_WERT_ID = "VIRTUAL_SPALTE_PARAMETER_FORMEL_WERT_ID";
	public static final String VIRTUAL_SPALTE_PARAMETER_FORMEL_VORDERGRUNDFARBE_ID = "VIRTUAL_SPALTE_PARAMETER_FORMEL_VORDERGRUNDFARBE_ID";
	public static final String VIRTUAL_SPALTE_PARAMETER_FORMEL_HINTERGRUNDFARBE_ID = "VIRTUAL_SPALTE_PARAMETER_FORMEL_HINTERGRUNDFARBE_ID";

	private ParameterStandarddaten parameterStandarddaten;

	/** Pendant vom PaamBaumelement in einer Systemvariante */
	transient PaamBaumelement systemPendantOfParameter;

	private transient PaamElement paamElement;

	public static final String INLINE_ATTR_SYSTEMVARIANTE_ORIGINAL = "systemvarianteOriginal";
	public PaamBaumelement systemvarianteOriginal;
	public boolean isSystemvarianteOriginalSet = false;

	public static final String INLINE_ATTR_SYSTEMVARIANTE_NICHT_ORIGINAL = "systemvarianteNichtOriginal";
	public PaamBaumelement systemvarianteNichtOriginal;
	public boolean isSystemvarianteNichtOriginalSet = false;

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[]{

			getPaamElementId(),
			getPaamStatusId(),
			getPaamVersionId(),
			getPaamAnlage(),
			getPaamBaumelementId(),
			getPaamGruppenknotenId(),
			getAlternativeFunktionId(),

			getAngelegtFuerPaamVersionId(),
			getVersionsmasterPaamBaumelementId(),

			getPaamParameterEinheitId(),
			getPaamParameterFileId(),
			getPaamParameterSequenceId(),
			getPaamParameterVbaMacroTypeId(),
			getPaamParameterAssignWithId(),
			getPaamParameterDeactivateWithId(),

			getParameterFormelWertId(),
			getPaamParameterAuswahllistencontainerId(),
			getParameterFormelExternNachInternId(),
			getParameterFormelInternNachExternId(),
			getParameterFormelDefaultId(),
			getParameterFormelLokalerStandardId(),
			getParameterFormelMaximumId(),
			getParameterFormelMinimumId(),
			getParameterFormelImportierterWertId(),
			getParameterGewaehltesAuswahlelementId(),
			getPaamParameterAuswahlelementId(),
			getParameterFormelVordergrundfarbeId(),
			getParameterFormelHintergrundfarbeId(),
			getParameterGewaehlterFarbenindexId(),
			getParameterGewaehlteHintergrundfarbeId(),
			getPaamParameterArtId(),

		});
	}

	@Override
	public int compareTo(Object o) {
		if (o == null)
			return 1;
		if (o instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)o;
			// Elements with a different sort index are ordered by that index. The default index -1
			// always sorts last, so for example 3, -1 and 1 are ordered as 1, 3, -1.
			if (getIndexForSorting() != paamBaumelement.getIndexForSorting()) {
				if (getIndexForSorting() == INDEX_FOR_SORTING_DEFAULT) {
					return 1;
				}
				else if (paamBaumelement.getIndexForSorting() == INDEX_FOR_SORTING_DEFAULT) {
					return -1;
				}
				else if (getIndexForSorting() < paamBaumelement.getIndexForSorting()) {
					return -1;
				}
				else {
					return 1;
				}
			}
			else {
				// With equal sort indices the PaamElement decides, and a missing PaamElement sorts
				// first.
				if (getPaamElement() == null && paamBaumelement.getPaamElement() == null) {
					return 0;
				}
				else if (paamBaumelement.getPaamElement() == null) {
					return 1;
				}
				else if (getPaamElement() == null) {
					return -1;
				}
				else {
					return getPaamElement().compareTo(paamBaumelement.getPaamElement());
				}
			}
		}
		// Objects that are not PaamBaumelement fall back to the base class ordering.
		return super.compareTo(o);
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public TranslatableString getKlassenname() {
		if (getPaamElement() == null) {
			return new TranslatableString("Unbekannt (PaamBaumelement)");
		}
		else {
			return getPaamElement().getKlassenname();
		}
	}

	@Override
	public void removeFromSystem() {

		// On the client the call is forwarded to the server unless the object is already deleted,
		// and nothing is done locally.
		if (!isServer()) {
			if (!isDeleted()) {
				super.executeOnServer();
			}
			return;
		}

		if (isDeleted()) {
			return;
		}

		// isOriginal is read before any deletion, because the PaamElement decision at the end
		// relies on state that the deletion steps change.
		boolean original = isOriginal();
		/**
		 * Erst Löschvorgang für alle Subelemente durchführen
		 */
		List<PaamBaumelement> allPaamBaumelemente = getAllPaamBaumelemente(true, true);
		if (!allPaamBaumelemente.isEmpty()) {
			for (PaamBaumelement child : allPaamBaumelemente) {
				child.removeFromSystem();
			}
		}

		boolean isVersionselement = getIsVersionselement();
		// Only a master that is not part of a plant deletes the versions elements whose versions
		// master is this element. Their master reference is cleared first, then they are deleted.
		if (!isVersionselement && !getIsAnlagenPaamBaumelement()) {
			List<PaamBaumelement> list = getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
			list.remove(this);
			for (PaamBaumelement paamBaumelement : list) {
				if (paamBaumelement.getIsVersionselement() && this.equals(paamBaumelement.getVersionsmasterPaamBaumelement())) {
					paamBaumelement.setVersionsmasterPaamBaumelement(null);
					paamBaumelement.deleteObject();
				}
			}
		}

		List<Formelparameter> allFormelparameter = getAllFormelparameter();
		for (Formelparameter formelparameter : allFormelparameter) {
			formelparameter.removeFromSystem();
		}

		List<PaamAufgabe> list = getAllPaamAufgaben();
		for (PaamAufgabe paamAufgabe : list) {
			paamAufgabe.removeFromSystem();
		}

		List<PaamMehrfachauswahl> allPaamMehrfachauswahl = getAllPaamMehrfachauswahl();
		for (PaamMehrfachauswahl paamMehrfachauswahl : allPaamMehrfachauswahl) {
			paamMehrfachauswahl.removeFromSystem();
		}

		// Multiple selections that point to this element as the chosen selection element are
		// detached, not deleted.
		allPaamMehrfachauswahl = getGreedyList(PaamMehrfachauswahl.class, getDependants(PaamMehrfachauswahl.class, "parameter_gewaehltes_auswahlelement_id"));
		for (PaamMehrfachauswahl paamMehrfachauswahl : allPaamMehrfachauswahl) {
			paamMehrfachauswahl.setParameterGewaehltesAuswahlelement(null);
		}

		LazyList<PersistentEMPSObject> greedyList = getGreedyList(PaamBaumelement.class, getDependants(PaamBaumelement.class, "parameter_kopiert_von_paam_baumelement_id"));
		for (PersistentEMPSObject persistentEMPSObject : greedyList) {
			if (persistentEMPSObject instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement)persistentEMPSObject;
				paamBaumelement.setParameterKopiertVonPaamBaumelement(null); // Referenz NULL setzen bei Parameter die
				// von diesem Parameter kopiert worden sind
			}
		}

		List<PaamBaumelement> allParameterGewaehltesAuswahlelement = getAllParameterGewaehltesAuswahlelement();
		for (PaamBaumelement paamBaumelement : allParameterGewaehltesAuswahlelement) {
			paamBaumelement.setParameterGewaehltesAuswahlelement(null);
		}

		greedyList = getGreedyList(PaamParameterAuswahlelement.class, getDependants(PaamParameterAuswahlelement.class, "paam_baumelement_parameter_id"));
		for (PersistentEMPSObject persistentEMPSObject : greedyList) {
			if (persistentEMPSObject instanceof PaamParameterAuswahlelement) {
				PaamParameterAuswahlelement paamParameterAuswahlelement = (PaamParameterAuswahlelement)persistentEMPSObject;
				paamParameterAuswahlelement.setPaamBaumelementParameter(null);
			}
		}

		// The formulas are collected before super.removeFromSystem, because afterwards the getters
		// may no longer reach them. The list can hold null, and it holds the local standard
		// formula twice.
		List<Formel> formelList = new ArrayList<Formel>();
		formelList.add(getParameterFormelDefault());
		formelList.add(getParameterFormelExternNachIntern());
		formelList.add(getParameterFormelHintergrundfarbe());
		formelList.add(getParameterFormelImportierterWert());
		formelList.add(getParameterFormelInternNachExtern());
		formelList.add(getParameterFormelLokalerStandard());
		formelList.add(getParameterFormelLokalerStandard());
		formelList.add(getParameterFormelMaximum());
		formelList.add(getParameterFormelMinimum());
		formelList.add(getParameterFormelVordergrundfarbe());
		formelList.add(getParameterFormelWert());

		log.info("gelöscht wird: {} {}; Versionselement: {} (PaamBaumelement.removeFromSystem()) ID: {}", getNummer(), getName(), isVersionselement, getId());

		super.removeFromSystem();

		// A formula is deleted only when no object other than this one still refers to it, or when
		// it reports no references at all (null).
		for (Formel formel : formelList) {
			if (formel != null) {
				List<PersistentEMPSObject> allReferenzen = formel.getAllReferenzen();
				if (allReferenzen == null) {
					formel.removeFromSystem();
				}
				else {
					allReferenzen.remove(this);
					if (allReferenzen.isEmpty()) {
						formel.removeFromSystem();
					}
				}
			}
		}

		// The PaamElement is deleted last, and only for an original that is not a versions
		// element. Copies share it with their original.
		PaamElement paamElement = getPaamElement();
		if (paamElement != null) {
			// Bei einem Original, das kein Versionselement ist, auch das PaamElement loeschen;
			// der PaamBaumelement-Eintrag wird vorher schon geloescht
			if (original && !isVersionselement) {
				paamElement.removeFromSystem();
			}
		}

	}

	
	public void removeFromSystemAllParameter() {

		if (!isServer()) {
			super.executeOnServer();
			return;
		}
		
		// Parameters are deleted in reverse order of ComparatorPaamBaumelement, so that later
		// sorted ones, presumably the nested ones, are removed before the earlier ones.
		List<PaamBaumelement> children = getAllParameterChildrenRekrusiv();
		Collections.sort(children, new ComparatorPaamBaumelement());
		ReverseListWrapper<PaamBaumelement> reverseListWrapper = new ReverseListWrapper<PaamBaumelement>(children);
		for (Iterator<?> iterator = reverseListWrapper.iterator(); iterator.hasNext();) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)iterator.next();
			// Null entries and entries that are not parameters are only dropped from the list, not
			// deleted.
			if (paamBaumelement != null && paamBaumelement.isParameter()) {
				List<PaamBaumelement> allMitzuloeschendeElemente = paamBaumelement.getAllMitzuloeschendeElemente(false, true);
				for (PaamBaumelement mitzuloeschendeElemente : allMitzuloeschendeElemente) {
					mitzuloeschendeElemente.removeFromSystem();
				}
				paamBaumelement.removeFromSystem();
			}
			// The entry is removed from the list in every case, including nulls and
			// non-parameters.
			iterator.remove();
		}
	}

	/**
	 * This virtual deletion deletes nothing. It collects the elements a real deletion would
	 * affect, children first and then this element. It does clear the alternative function
	 * references of the collected elements as a side effect.
	 */
	public List<PaamBaumelement> removeFromSystemVirtual() {
		if (!isServer()) {
			// On the client the result is computed on the server. The cast is unchecked.
			return (List)super.executeOnServer();
		}

		List<PaamBaumelement> retList = new ArrayList<>();

		if (!getChildren().isEmpty()) {
			for (PaamBaumelement child : getChildren()) {
				retList.addAll(child.removeFromSystemVirtual());
			}
		}

		boolean isVersionselement = getIsVersionselement();
		if (!isVersionselement && !getIsAnlagenPaamBaumelement()) {
			List<PaamBaumelement> list = getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
			list.remove(this);

			for (PaamBaumelement paamBaumelement : list) {
				if (paamBaumelement.getIsVersionselement() && this.equals(paamBaumelement.getVersionsmasterPaamBaumelement())) {
					retList.add(paamBaumelement);
				}
			}
		}
		
		retList.add(this);

		PaamElement paamElement = getPaamElement();
		// Only an original that is not a versions element also collects the elements that use its
		// PaamElement as an alternative function.
		if (isOriginal() && !isVersionselement && paamElement != null) {
			List<PaamBaumelement> allAlternativeFunktionen = paamElement.getAllAlternativeFunktionen();
			for (PaamBaumelement paamBaumelement : allAlternativeFunktionen) {
				retList.add(paamBaumelement);
				paamBaumelement.setAlternativeFunktion(null);
			}
		}

		return retList;
	}

	/**
	 * Loescht alles bezogen auf den PaamBaumelement, inklusive allMitzuloeschendeBaumelemente
	 */
	public void removeFromSystemInklMitzuloeschendeBaumelemente() {
		// The elements that must be deleted along with this one are removed before this element
		// itself.
		List<PaamBaumelement> allMitzuloeschendeElemente = getAllMitzuloeschendeElemente(false, true);
		for (PaamBaumelement paamBaumelement : allMitzuloeschendeElemente) {
			paamBaumelement.removeFromSystem();
		}
		removeFromSystem();
	}

	/**
	 * Loescht alles bezogen auf den PaamBaumelement, inklusive allMitzuloeschendeBaumelemente
	 */
	public List<PaamBaumelement> removeFromSystemInklMitzuloeschendeBaumelementeVirtual() {
		List<PaamBaumelement> retList = new ArrayList<>();
		
		// This call passes true as the first flag, while the real deletion in
		// removeFromSystemInklMitzuloeschendeBaumelemente passes false, so the preview can list a
		// different set of elements.
		List<PaamBaumelement> allMitzuloeschendeElemente = getAllMitzuloeschendeElemente(true, true);
		for (PaamBaumelement paamBaumelement : allMitzuloeschendeElemente) {
			retList.addAll(paamBaumelement.removeFromSystemVirtual());
		}
		retList.addAll(removeFromSystemVirtual());
		return retList;
	}

	public void removeWithAllChildsFromSystem() {
		if (!isServer()) {
			if (!isDeleted()) {
				super.executeOnServer();
			}
			return;
		}

		List<PaamBaumelement> allPaamBaumelemente;

		// The list of other Baumelemente built here for an original is overwritten at once and has
		// no effect on the deletion.
		boolean original = isOriginal();
		if (original) {

			if (getPaamElement() != null) {
				allPaamBaumelemente = getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(false);// Soll
				// versionselemente auch iterieren, wegen einträgen,
				// die nur in Versionselementen vorkommen?
				allPaamBaumelemente.remove(this);
				if (allPaamBaumelemente.isEmpty()) {

				}
			}
		}

		// Each child is deleted with its whole subtree before this element is deleted.
		allPaamBaumelemente = getAllPaamBaumelemente(true, true);
		if (!allPaamBaumelemente.isEmpty()) {
			for (PaamBaumelement child : allPaamBaumelemente) {
				child.removeWithAllChildsFromSystem();
			}
		}

		removeFromSystem();
	}

	/**
	 * Unlike removeFromSystemVirtual, this method has no server forwarding and does not check for
	 * a null PaamElement. It is meant for originals whose PaamElement is set.
	 */
	public List<PaamBaumelement> removeWithAllChildsFromSystemVirtual() {
		List<PaamBaumelement> list;
		List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();

		if (isOriginal()) {

			list = getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(true);// Soll
			// versionselemente auch iterieren, wegen einträgen,
			// die nur in Versionselementen vorkommen?
			list.remove(this);
			if (list.isEmpty()) {

			}
		}

		list = getAllPaamBaumelemente(true, true);
		if (!list.isEmpty()) {
			for (PaamBaumelement child : list) {
				retList.addAll(child.removeWithAllChildsFromSystemVirtual());
			}
		}


		boolean isVersionselement = getIsVersionselement();
		if (!isVersionselement && !getIsAnlagenPaamBaumelement()) {
			list = getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
			list.remove(this);

			for (PaamBaumelement paamBaumelement : list) {
				// Unlike the other methods, the comparison is called on the versions master, so a
				// versions element without a master throws a NullPointerException here.
				if (paamBaumelement.getIsVersionselement() && paamBaumelement.getVersionsmasterPaamBaumelement().equals(this)) {
					retList.add(paamBaumelement);
				}
			}
		}

		retList.add(this);

		PaamElement paamElement = getPaamElement();
		if (isOriginal() && !isVersionselement) {
			List<PaamBaumelement> allAlternativeFunktionen = paamElement.getAllAlternativeFunktionen();
			for (PaamBaumelement paamBaumelement : allAlternativeFunktionen) {
				retList.add(paamBaumelement);
				paamBaumelement.setAlternativeFunktion(null);
			}
		}

		return retList;
	}

}
