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
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.async.AsyncServerMethodContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ElementeZuweisenDataCollection;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterArt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAssignWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterDeactivateWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterEinheit;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterPaketierungsknotenSystem;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterSequence;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterTabellenblatt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterVbaMacroType;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterImporttyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterZuKlaerenVonTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.Parametertyp;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collectors;

public class PaamBaumelement extends PaamBaumelementBean implements ProduktverwaltungsInterface,
	PaamGueltigkeitsInterface, Transferable, ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck, ColumnDelegatePaamBaumelementInterface, PaamParameterAuswahlelement.AuswahlelementValueChanged, SortableTreeElement
{

	public static boolean IS_SERVER = true;

	/**
	 * The checks below run top to bottom and the first failing rule returns false, so reordering
	 * them changes nothing in the result but adding a rule before the isModifiable check would
	 * skip that guard.
	 */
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
	/** Cached result of {@link #isOriginal()}. */
	/**
	 * Public field that is independent of the isOriginal() method used throughout this class.
	 */
	/**
	 * Null means the flag has not been set.
	 */
	/**
	 * Null means not yet determined.
	 */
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
	/**
	 * Sort index given to newly created copies until they are placed.
	 */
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

	/**
	 * Transient, so it is not serialized along with the element.
	 */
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




  @Override
  public
  Map<String, ? extends Object> getInlineAttributes()
  {
    Map<String, Object> inlineAttributes = new HashMap<String, Object>();
    inlineAttributes.put("strukturnummerFull", getStrukturnummerFull());
    inlineAttributes.put("strukturnummer", getStrukturnummer());
    inlineAttributes.put("strukturnummerFullComparable", getStrukturnummerFullComparable());
    inlineAttributes.put("strukturnummerComparable", getStrukturnummerComparable());
    inlineAttributes.put("systemvarianteOriginal", getSystemvarianteOriginal());
    inlineAttributes.put("systemvarianteNichtOriginal", getSystemvarianteNichtOriginal());
    inlineAttributes.put("firstLevelPaamBaumelement", getFirstLevelPaamBaumelement());
    inlineAttributes.put("isOriginal", isOriginal());
    inlineAttributes.put("original", getOriginal());
    inlineAttributes.put("nummerAlternativeFunktion", getNummerAlternativeFunktion());
    inlineAttributes.put("nummerAlternativeFunktionAusPrm", getNummerAlternativeFunktionAusPrm());
    return inlineAttributes;
  }

    @Override
    public
  Collection<Dependency> getInlineDependencies()
    {
	ArrayList<Dependency> ret = new ArrayList<Dependency>(super.getInlineDependencies());

	return ret;
    }

    @Override
    public
  Collection<? extends PersistentEMPSObject> getInlineObjects()
    {
	ArrayList<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());

	ret.add(getPaamElement());
	ret.addAll(getAllParameterTabellenblatt());
	ret.addAll(getAllPaamMehrfachauswahl());
	ret.add(getParameterFormelExternNachIntern());
	ret.add(getParameterFormelInternNachExtern());
	ret.add(getParameterFormelMinimum());
	ret.add(getParameterFormelMaximum());
	ret.add(getParameterFormelLokalerStandard());
	ret.add(getParameterFormelDefault());
	ret.add(getParameterFormelWert());
	ret.add(getParameterFormelVordergrundfarbe());
	ret.add(getParameterFormelHintergrundfarbe());
	return ret;

    }

    @Override
    public
  void fireObjectChange(String attribute, Object newValue)
    {
        // On the client the derived fields are kept from pushed change events; the comparable
        // forms are recomputed together with the raw numbers so sorting stays consistent.
        if (!isServer())
        {
            if ("strukturnummer".equals(attribute))
            {
                strukturnummer = (String) newValue;
                strukturnummerComparable =
                        StringUtils.getComparableProjektknotennummer(
                                strukturnummer);
            } else if ("strukturnummerFull"
                .equals(attribute)) {
            strukturnummerFull = (String) newValue;
            strukturnummerFullComparable =
                    StringUtils.getComparableProjektknotennummer(
                            strukturnummerFull);
        } else if ("hasDokumente".equals(attribute)) {
                hasDokumente = (Boolean) newValue;
            } else if ("firstLevelPaamBaumelement".equals(attribute)) {
                firstLevelPaamBaumelement = (PaamBaumelement) newValue;
            } else if ("nummerAlternativeFunktion".equals(attribute)) {
                nummerAlternativeFunktion = (Long) newValue;
            } else if ("nummerAlternativeFunktionAusPrm".equals(attribute)) {
                nummerAlternativeFunktionAusPrm = (Long) newValue;
            }
        }

        // Both structure numbers feed the cached system counterpart of a parameter, so it is
        // dropped whenever either changes, on client or server.
        if ("strukturnummer".equals(attribute))
        {
            systemPendantOfParameter = null;
        } else if ("strukturnummerFull".equals(attribute)) {
            systemPendantOfParameter = null;
        }

    super.fireObjectChange(attribute, newValue);

    // These server-side resets run after super.fireObjectChange, so the new attribute value is
    // already stored when the structure number is recomputed.
    if (isServer())
    {
      if ("paam_baumelement_id".equals(attribute))
      {
        resetStrukturnummer();
        resetFirstLevelPaamBaumelement();
      }
      if ("is_geloescht".equals(attribute))
      {
        resetStrukturnummer();
      }

          if ("index_for_sorting".equals(attribute)) {
              resetStrukturnummer();
          }
        }

        // Clears the cached alternative function on every tree element of the same PaamElement,
        // because getAlternativeFunktion on plant elements derives its value from other elements.
        // Runs on client and server alike. Also fails with a NullPointerException if no
        // PaamElement is set.
        if ("alternative_funktion_id".equals(attribute)) {
            alternativeFunktion = null;
            isAlternativeFunktionEmpty = null;

            for (PaamBaumelement paamBaumelement : getPaamElement().getAllPaamBaumelemente()) {
                paamBaumelement.alternativeFunktion = null;
                paamBaumelement.isAlternativeFunktionEmpty = null;
            }
        }

        // Resets the original cache from a separate thread after 100 ms, so the reset happens
        // after the current change has been applied. Interruption is only logged, and the reset
        // still runs.
        if ("is_exklusiv_parameter".equals(attribute)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        PaamBaumelement.log.error("Caught Exception", e);
                    }
                    original = null;
                    isOriginal = null;
                }
            }, "Original zurücksetzen...").start();
        }
    }

    @Override
    public
  void freiesAuswahlelementValueChanged(PaamParameterAuswahlelement parameterAuswahlelement)
    {
	if (parameterAuswahlelement != null)
	{	
	    setParameterWertExtern(parameterAuswahlelement.getWert());
	}
	else
	    setParameterWertExtern(null);


    }

    @Override
    protected
  void fireObjectCreate()
    {
    super.fireObjectCreate();
    if (super.isServer())
    {
      resetStrukturnummer();
    }
  }

    @Override
    protected
  void fireObjectDelete(final Set<Long> objectsToInformOfDelete)
    {
    super.fireObjectDelete(objectsToInformOfDelete);
    if (super.isServer())
    {
      resetStrukturnummer();
    }
  }


    
    public
  List<PaamAufgabe> getAllPaamAufgaben()
    {
	return getGreedyList(PaamAufgabe.class, super.getDependants(PaamAufgabe.class));
    }

    
    public
  int getAllPaamAufgabenSize(List<PaamBaumelement> paamBaumelemente)
    {
    if (!super.isServer())
    {
            // Client side delegates the whole computation to the server, passing the list as the
            // argument.
            return ((Integer) super.executeOnServer(paamBaumelemente)).intValue();
    }
    // Counts this element's tasks plus those of each non-null element in the list. An element that
    // appears twice in the list is counted twice.
    int size = getAllPaamAufgabenSize();
    if (paamBaumelemente != null)
    {
      for (PaamBaumelement paamBaumelement : paamBaumelemente)
      {
	if (paamBaumelement != null)
          size += paamBaumelement.getAllPaamAufgabenSize();
      }
    }
    return size;
  }

    
    public
  int getAllPaamAufgabenSize()
    {
    if (!super.isServer())
    {
            return ((Integer) super.executeOnServer()).intValue();
    }
    return getAllPaamAufgaben().size();
  }


    
    public
  PaamAnlage getPaamAnlage()
    {
    // The plant is resolved up the parent chain. The result is null when the top parent is neither
    // a group node nor a tree element.
    if (getParent() instanceof PaamGruppenknoten)
    {
      return getPaamGruppenknoten().getPaamAnlage();
    } else if (getParent() instanceof PaamBaumelement)
    {
      return getPaamBaumelement().getPaamAnlage();
    }
    return null;
  }

    @Override
    public
  PaamElement getPaamElement()
    {
    // Lazy cache of the cast PaamElement reference. It is cleared whenever the id reference
    // becomes null so that no stale element is returned.
    if ((this.paamElement == null) && (super.getPaamElementId() != null))
    {
      this.paamElement = ((PaamElement) super.getPaamElementId());
    } else if (super.getPaamElementId() == null)
    {
      this.paamElement = null;
    }

    return this.paamElement;
  }

    public
  void setPaamElement(PaamElement paamElement)
    {
    super.setPaamElementId(paamElement);
    this.paamElement = paamElement;
  }

    
    public
  PaamVersion getPaamVersion()
    {
    return (PaamVersion) super.getPaamVersionId();
  }

    @Override
    public
  PaamVersion getPaamVersionForView()
    {
    // Subelements always show their parent's version, and none of the rules below apply to them.
    if (getIsUnterelement())
    {
      return getParentPaamBaumelement().getPaamVersionForView();
    }
    if (isOriginal())
    {
        if (!getIsVersionselement()) {
	return null;
      }
	} else {
        // A non-original that is neither a version element nor inherits versioning shows its own
        // stored version.
        if (!getIsVersionselement() && !isVersionierungUebernehmen())
      {
	  return getPaamVersion();
	}
    }

    if (isKeineVersionierung()) {
      return null;
    }

    // Individual versioning prefers the version of a same-root, same-version element whose
    // assignment root is the original. Otherwise it uses the element's own version.
    if (isEinzelversionierung()) {
      List<PaamBaumelement> allPaamBaumelementeMitGleicherZuordnungsWurzel = getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
      for (PaamBaumelement paamBaumelement : allPaamBaumelementeMitGleicherZuordnungsWurzel) {
        if (paamBaumelement.getZuordungswurzel().isOriginal()) {
          return paamBaumelement.getPaamVersion();
        }
      }
      return getPaamVersion();
	}

    if (isVersionierungUebernehmen()) {
        PaamBaumelement firstParentMitStrukturierterVersionierung = getFirstParentMitStrukturierterVersionierung();
        if (firstParentMitStrukturierterVersionierung != null) {
            // Under an original parent with structured versioning, the version the element was
            // created for is shown instead of the parent's version.
            if (firstParentMitStrukturierterVersionierung.isOriginal()) {
                return getAngelegtFuerPaamVersion();
            } else {
                return firstParentMitStrukturierterVersionierung.getPaamVersion();
            }
        }
        // Hier wird nicht return bei null aufgerufen, sondern auf die eigene PaamVersion gegangen und wenn diese
        //  auch null zurückliefert, wird null zurückgegeben.
    } else if (isStrukturierteVersionierung()) {
        if (isOriginal()) {
            return null;
        }
        PaamBaumelement zuordungswurzel = getZuordungswurzel();
        // Its own version is used unless this is an assignment within the PRM whose root also uses
        // structured versioning.
        if ((!isZuordnungEinerZuordnungInnerhalbDesPRM()) || zuordungswurzel == null || (!zuordungswurzel.isStrukturierteVersionierung())) {
            return getPaamVersion();
        }

        PaamVersion paamVersion = zuordungswurzel.getPaamVersion();
        if (zuordungswurzel.getIsVersionselement() && paamVersion != null) {
            PaamBaumelement versionselementMitAngelegtFuerPaamVersion = getVersionselementMitAngelegtFuerPaamVersion(paamVersion);

            if (versionselementMitAngelegtFuerPaamVersion != null) {
                return versionselementMitAngelegtFuerPaamVersion.getPaamVersion();
            }
        }
    }


    return (getPaamVersion());
  }

    @Override
    public
  void setPaamVersion(PaamVersion paamVersion)
    {
	    // Clients forward to the server only while not deleted; setting a version on a deleted
	    // element is silently ignored.
	    if (!isServer()) {
	    if (!isDeleted()) {
		    super.executeOnServer(paamVersion);
	    }
	    return;
	}

    // Stores this element's version first, then propagates it without further recursion through
    // the poor setter, which skips the server round trip and the spreading.
    setPaamVersionPoor(paamVersion);

    List<PaamBaumelement> allPaamBaumelemente = null;
    // Without a structured-versioning parent, the version is spread to same-root elements of all
    // versions; otherwise only to those of the same version.
    if (getFirstParentMitStrukturierterVersionierung() == null)
    {
      allPaamBaumelemente = getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
    } else
    {
      allPaamBaumelemente = getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
    }


    // Plant tree elements keep the change to themselves.
    if (!getIsAnlagenPaamBaumelement())
    {
            for (PaamBaumelement paamBaumelement : allPaamBaumelemente)
      {
	      paamBaumelement.setPaamVersionPoor(paamVersion);
      }
    }
    if (isStrukturierteVersionierung())
    {
      // Each descendant takes the view version of its matching version element for the new
      // version; descendants with no match keep their version.
      List<PaamBaumelement> childrenRekursiv = getChildrenRekursiv();

      for (PaamBaumelement paamBaumelement : childrenRekursiv)
      {
              PaamBaumelement versionselementMitAngelegtFuerPaamVersion = paamBaumelement.getVersionselementMitAngelegtFuerPaamVersion(paamVersion);
        if (versionselementMitAngelegtFuerPaamVersion != null)
        {
		      paamBaumelement.setPaamVersionPoor(versionselementMitAngelegtFuerPaamVersion.getPaamVersionForView());
	      }
      }
    }

  }

    private void setPaamVersionPoor(PaamVersion paamVersion) {

	super.setPaamVersionId(paamVersion);
    }

    @Override
    public
  PaamStatus getPaamStatus()
    {
    return (PaamStatus) super.getPaamStatusId();
  }

    @Override
    public
  void setPaamStatus(PaamStatus paamStatus)
    {
    super.setPaamStatusId(paamStatus);
  }


    
    public
  PaamElement getAlternativeFunktion()
    {
	// Parameters never have an alternative function, and this check comes before the cache is
	// consulted.
	if (isParameter()) {
	    return null;
	}

	// Two fields form a three-state cache: both null means not yet loaded, and
	// isAlternativeFunktionEmpty=true means loaded and empty. The cache is cleared by the
	// alternative_funktion_id change event.
	if ((alternativeFunktion == null) && (isAlternativeFunktionEmpty == null))
    {
	    isAlternativeFunktionEmpty = false;
	    if (!getIsAnlagenPaamBaumelement()) {
		alternativeFunktion = (PaamElement) super.getAlternativeFunktionId();
	    } else
	    {
		alternativeFunktion = getAlternativeFunktionAusPrm();
	    }
	    if (alternativeFunktion == null) {
		isAlternativeFunktionEmpty = true;
	    }
    }

	return (alternativeFunktion);



  }

    public
  void setAlternativeFunktion(PaamElement paamElement)
    {
        // The change event is fired under the PaamElement's id, not this element's, so that all
        // tree elements of that PaamElement clear their caches.
        super.setAlternativeFunktionId(paamElement);
        if (isServer()) {
            super.getObjectStore().fireVirtualObjectChange(getPaamElement().getId(), "alternative_funktion_id", null);
        }
    }

    
    public
  PaamElement getAlternativeFunktionAusPrm()
    {
    if (isParameter())
    {
      return null;
    }

    if (!isServer())
    {
            return (PaamElement) executeOnServer();
    }


    PaamBaumelement systemVariante = getSystemvarianteNichtOriginal();
    if (systemVariante != null)
    {
      // Pfad vom Element bis unterhalb der Systemvariante sammeln
      List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
      PaamBaumelement parent = this;
      int index = 0;
	    while (parent != null) {
		    // The system variant itself is skipped, but the walk continues past it to the root, so
		    // ancestors above the variant are also collected and get tested at the start of the
		    // descent.
		    if (parent != null && !parent.equals(systemVariante))
	      {
	        list.add(parent);
	        index++;
	      }
	      parent = parent.getParentPaamBaumelement();
	    }

	    PaamBaumelement originalSystemVariante = systemVariante.getOriginal();
	    List<PaamBaumelement> children = new ArrayList<PaamBaumelement>();
	    if (originalSystemVariante != null)
      {
	      children = originalSystemVariante.getChildren();
	    }


	    // Walks the collected path from the top (just below the system variant) down to this
	    // element, matching each level by PaamElement among the original variant's children. The
	    // first match whose PaamElement equals this element's supplies the answer; if any level
	    // has no match, children keeps the previous level's list and the search continues there.
	    for (int i = index - 1; i >= 0; i--) {
	      PaamBaumelement searchForThis = list.get(i);
	      // Copies the child list because the loop below reassigns children while descending;
	      // iterating the copy keeps each level's search on the list taken at that step.
	      List<PaamBaumelement> tempChildren = new ArrayList<PaamBaumelement>(children);

	      for (PaamBaumelement paamBaumelement : tempChildren) {
		      if (paamBaumelement.getPaamElement().equals(searchForThis.getPaamElement()))
		      {
		          children = paamBaumelement.getChildren();
		          if (paamBaumelement.getPaamElement().equals(this.getPaamElement()))
		          {
		              return (paamBaumelement.getAlternativeFunktion());
		          }
		          break;
		      }
	      }
	    }

      return null;
    }
    

    return null;
  }

    @Override
    public
  Long getNummerAlternativeFunktion()
    {
	if (isParameter()) {
	    return null;
	}

	if ((nummerAlternativeFunktion == null) && (getAlternativeFunktion() != null))
    {
	    nummerAlternativeFunktion = getAlternativeFunktion().getNummer();
	}

	return nummerAlternativeFunktion;
    }

    public
  void setNummerAlternativeFunktion(Long nummer)
    {
        if (!isServer()) {
	    executeOnServer(nummer);
	return;
    }else
    {
      if (nummer != null)
      {
              setAlternativeFunktion(super.getDataServer().getPaamManagement().getPaamElementByNummer(nummer));
      } else
      {
        setAlternativeFunktion(null);
      }
        // Runs after the new alternative function is stored, so the number recomputed inside the
        // reset reflects the new value.
        resetNummerAlternativeFunktion();
    }

  }

    private
  void resetNummerAlternativeFunktion()
    {
        // Reads the old number before clearing the cache. Reading again after nulling recomputes
        // it from the current alternative function, and a change event is fired only when the
        // value really differs.
        Long oldNummerAlternativeFunktion = getNummerAlternativeFunktion();
        nummerAlternativeFunktion = null;
        if (!ObjectUtils.equals(getNummerAlternativeFunktion(), oldNummerAlternativeFunktion))
        {
            getObjectStore().fireVirtualObjectChange(getId(), "nummerAlternativeFunktion", ObjectChangeData.ofLong(getNummerAlternativeFunktion()));
        }

        // The PRM-derived number depends on other tree elements sharing this PaamElement, so every
        // such element's cached value is dropped and announced as changed, not only this one's.
        nummerAlternativeFunktionAusPrm = null;

        List<PaamBaumelement> allPaamBaumelemente = getPaamElement().getAllPaamBaumelemente();
      for (PaamBaumelement paamBaumelement : allPaamBaumelemente)
        {
          paamBaumelement.nummerAlternativeFunktionAusPrm = null;
          getObjectStore().fireVirtualObjectChange(paamBaumelement.getId(), "nummerAlternativeFunktionAusPrm", null);
        }
    }

    
    public
  Long getNummerAlternativeFunktionAusPrm()
    {
	if (isParameter()) {
	    return null;
	}

	if (nummerAlternativeFunktionAusPrm == null)
    {
        if (!isServer()) {
	    nummerAlternativeFunktionAusPrm = (Long) executeOnServer();
	} else
	{
	    PaamElement alternativeFunktionAusPrm = getAlternativeFunktionAusPrm();
	    if (alternativeFunktionAusPrm != null)
	        nummerAlternativeFunktionAusPrm = alternativeFunktionAusPrm.getNummer();
	    if (nummerAlternativeFunktionAusPrm == null) {
                // -1 marks "looked up, no alternative function" so the server does not redo the
                // path search on every call while the field stays non-null.
                nummerAlternativeFunktionAusPrm = -1l;
	    }
	}
	}
	// On the client -1 is turned back into null. The server returns the raw -1, so a client
	// fetching through executeOnServer caches -1 and maps it here on every read.
	if ((!isServer()) && (nummerAlternativeFunktionAusPrm.equals(-1l))) {
	return null;
    }

	return nummerAlternativeFunktionAusPrm;

    }

    
    public
  PaamBaumelement getVersionsmasterPaamBaumelement()
    {
    return (PaamBaumelement) super.getVersionsmasterPaamBaumelementId();
  }

    public
  void setVersionsmasterPaamBaumelement(PaamBaumelement paamBaumelement)
    {
    super.setVersionsmasterPaamBaumelementId(paamBaumelement);
  }

    @Override
    public
  boolean getIsBasisfunktion()
    {
    // Attribute reads go to the version element counterpart of the version assignment whenever
    // that counterpart is another element. This assumes the counterpart is never null.
    PaamBaumelement versionspendant = getVersionselementPendantOfVersionszuordnung();
    if (versionspendant.equals(this))
    {
            return super.getIsBasisfunktion();
    } else {
      return (getVersionselementPendantOfVersionszuordnung().getIsBasisfunktion());
    }
  }

  @Override
  public
  void setIsBasisfunktion(boolean isBasisfunktion)
  {
    if (!isServer())
    {
            super.executeOnServer(Boolean.valueOf(isBasisfunktion));
	return;
    }

    super.setIsBasisfunktion(isBasisfunktion);

    // The value is copied with the poor setter to all same-root elements of the same version, so
    // they stay in sync without recursive propagation.
    List<PaamBaumelement> allPaamBaumelemente =
              getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
      for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
          paamBaumelement.setIsBasisfunktionPoor(isBasisfunktion);
    }
  }

    private
    void setIsBasisfunktionPoor(Boolean isBasisfunktion) {

        super.setIsBasisfunktion(isBasisfunktion);

    }

    @Override
    public
  boolean getIsStandardfunktion()
    {
    PaamBaumelement versionspendant = getVersionselementPendantOfVersionszuordnung();
    if (versionspendant.equals(this))
    {
            return super.getIsStandardfunktion();
    } else {
      return versionspendant.getIsStandardfunktion();
    }
  }

  @Override
  public
  void setIsStandardfunktion(boolean isStandardfunktion)
  {
    if (!isServer())
    {
            super.executeOnServer(Boolean.valueOf(isStandardfunktion));
	return;
    }

    super.setIsStandardfunktion(isStandardfunktion);

    List<PaamBaumelement> allPaamBaumelemente =
              getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();

      for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
          paamBaumelement.setIsStandardfunktionPoor(isStandardfunktion);
    }
  }

    private
    void setIsStandardfunktionPoor(Boolean isStandardfunktion) {

        super.setIsStandardfunktion(isStandardfunktion);

    }

    @Override
    public
  int getAnzahl()
    {
    PaamBaumelement versionspendant = getVersionselementPendantOfVersionszuordnung();
    if (versionspendant.equals(this))
    {
            return super.getAnzahl();
    } else {
        return (getVersionselementPendantOfVersionszuordnung().getAnzahl());
    }
  }

  @Override
  public
  void setAnzahl(int anzahl)
  {
    if (!isServer()) {
            super.executeOnServer(Integer.valueOf(anzahl));
	return;
    }

      super.setAnzahl(anzahl);

    List<PaamBaumelement> allPaamBaumelemente =
              getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
      for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
          paamBaumelement.setAnzahlPoor(anzahl);
    }
  }

    private
    void setAnzahlPoor(int anzahl) {

        super.setAnzahl(anzahl);

    }

    @Override
    public
  boolean getInDemKontextIgnorieren()
    {
    PaamBaumelement versionspendant = getVersionselementPendantOfVersionszuordnung();
    if (versionspendant.equals(this))
    {
            return super.getInDemKontextIgnorieren();
    } else {
      return (getVersionselementPendantOfVersionszuordnung().getInDemKontextIgnorieren());
    }
  }

  @Override
  public
  void setInDemKontextIgnorieren(boolean inDemKontextIgnorieren)
  {
    if (!isServer()) {
            super.executeOnServer(Boolean.valueOf(inDemKontextIgnorieren));
	return;
    }

      super.setInDemKontextIgnorieren(inDemKontextIgnorieren);

    List<PaamBaumelement> allPaamBaumelemente =
              getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
      for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
          paamBaumelement.setInDemKontextIgnorierenPoor(inDemKontextIgnorieren);
    }
  }

	private void setInDemKontextIgnorierenPoor(Boolean inDemKontextIgnorieren) {

		super.setInDemKontextIgnorieren(inDemKontextIgnorieren);
	}

	public void setAngelegtFuerPaamVersion(PaamVersion angelegtFuerPaamVersion) {
		super.setAngelegtFuerPaamVersionId(angelegtFuerPaamVersion);
	}

	public PaamVersion getAngelegtFuerPaamVersion() {
		return (PaamVersion)super.getAngelegtFuerPaamVersionId();
	}


	@Override
	public boolean getIsAufgabeZuweisenErlaubt()
	{

        // An element that is not its own versions master delegates to the master, but an invalid
        // version element always answers false.
        if(getVersionsmasterPaamBaumelement() != null && !getVersionsmasterPaamBaumelement().equals(this)) {
            if(getIsVersionselement() && !getIsGueltigesVersionselement()) {
                return false;
            }
            return getVersionsmasterPaamBaumelement().getIsAufgabeZuweisenErlaubt();

        }else if(getIsAnlagenPaamBaumelement() && getLastParentMitStrukturierterVersionierung() != null && getLastParentMitStrukturierterVersionierung().isRootAvmPaamBaumelement() && getLastParentMitStrukturierterVersionierung().getPaamVersion() == null) {
            return false;

        }else if(getIsAnlagenPaamBaumelement() && !getIsGueltigesVersionselement()) {
			return false;
		}

		return super.getIsAufgabeZuweisenErlaubt();
	}

	@Override
	public void setIsAufgabeZuweisenErlaubt(boolean isAufgabeZuweisenErlaubt)
	{

        // The flag is written to the versions master and also stored locally, so both keep the
        // same value.
        if(getVersionsmasterPaamBaumelement() != null && !getVersionsmasterPaamBaumelement().equals(this)) {

            getVersionsmasterPaamBaumelement().setIsAufgabeZuweisenErlaubt(isAufgabeZuweisenErlaubt);
        }

		super.setIsAufgabeZuweisenErlaubt(isAufgabeZuweisenErlaubt);
	}


	@Override
	public boolean getIsFuerKundenSichtbar()
	{
            // Customer visibility requires that task assignment is allowed, so the getter checks
            // that first.
            if (!getIsAufgabeZuweisenErlaubt()) {
                return false;

            }
            if(getVersionsmasterPaamBaumelement() != null && !getVersionsmasterPaamBaumelement().equals(this)) {

               if(getIsVersionselement() && !getIsGueltigesVersionselement()) {
                   return false;
               }

                return getVersionsmasterPaamBaumelement().getIsFuerKundenSichtbar();

            }else if(getIsAnlagenPaamBaumelement() && getLastParentMitStrukturierterVersionierung() != null && getLastParentMitStrukturierterVersionierung().isRootAvmPaamBaumelement() && getLastParentMitStrukturierterVersionierung().getPaamVersion() == null) {
            return false;

            }else if(getIsAnlagenPaamBaumelement() && !getIsGueltigesVersionselement()) {
			return false;
		}

		return super.getIsFuerKundenSichtbar();
	}

	@Override
	public void setIsFuerKundenSichtbar(boolean isFuerKundenSichtbar)
	{

            // The flag is written to the versions master as well as locally, as in
            // setIsAufgabeZuweisenErlaubt.
            if(getVersionsmasterPaamBaumelement() != null && !getVersionsmasterPaamBaumelement().equals(this)) {
            getVersionsmasterPaamBaumelement().setIsFuerKundenSichtbar(isFuerKundenSichtbar);
            }

		super.setIsFuerKundenSichtbar(isFuerKundenSichtbar);
	}


	@Override
	public boolean getIsGueltigesVersionselement()
	{
		PaamBaumelement lastParentMitStrukturierterVersionierung = null;
		boolean isVersionselement = false;
		boolean isGueltigesVersionselement = super.getIsGueltigesVersionselement();

		// Without any structured-versioning element on the path up to the root, an element is
		// always valid, whatever the stored flag says.
		lastParentMitStrukturierterVersionierung = getLastParentMitStrukturierterVersionierung();
		if(lastParentMitStrukturierterVersionierung!=null) {
			// The inner null check repeats the enclosing one, so isVersionselement is true exactly
			// when the last structured-versioning ancestor is not an original.
			isVersionselement = (lastParentMitStrukturierterVersionierung!=null && !lastParentMitStrukturierterVersionierung.isOriginal());
			if(isVersionselement) {
				PaamVersion paamVersion = lastParentMitStrukturierterVersionierung.getPaamVersion();
				if(paamVersion!=null) {

					// For a version element, validity comes from the element created for the
					// root's PaamVersion when one exists; otherwise the stored flag is kept.
					PaamBaumelement versionselementMitAngelegtFuerPaamVersion = getVersionselementMitAngelegtFuerPaamVersion(paamVersion);
					if(versionselementMitAngelegtFuerPaamVersion!=null) {
						isGueltigesVersionselement = versionselementMitAngelegtFuerPaamVersion.getIsGueltigesVersionselement();
					}
				}
				else {
					// A version element whose structured root has no PaamVersion is never valid.
					isGueltigesVersionselement = false;
				}
			}
		}
		else {
			isGueltigesVersionselement = true;
		}

		return isGueltigesVersionselement;
	}

	public List<PaamBaumelement> setIsGueltigesVersionselementRetChangedElements(Boolean isGueltigesVersionselement) {

		if(!isServer()) {
			// On a client the call is forwarded to the server, and the server's list of changed
			// elements is returned.
			return (List<PaamBaumelement>)executeOnServer(isGueltigesVersionselement);
		}


		List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();

		// Setting an element valid makes every ancestor valid, and setting it invalid makes every
		// descendant, version elements included, invalid. Only elements whose flag actually
		// changes go into the result, and this element is always added last.
		if(isGueltigesVersionselement) {

			List<PaamBaumelement> allParentPaamBaumelemente = getAllParentPaamBaumelemente();
			if(!allParentPaamBaumelemente.isEmpty()) {
				// The parallel filter only reads the getters; the writes happen afterwards in a
				// sequential loop.
				allParentPaamBaumelemente =allParentPaamBaumelemente.parallelStream().filter(paamBaumelement ->
					paamBaumelement.getIsGueltigesVersionselement() != isGueltigesVersionselement).collect(Collectors.toList());

				for (PaamBaumelement paamBaumelement : allParentPaamBaumelemente) {
					retList.add(paamBaumelement);
					paamBaumelement.setIsGueltigesVersionselementPoor(isGueltigesVersionselement);
				}
			}
		}
		else {
			List<PaamBaumelement> allPaamBaumelementeInklVersionselemete = getChildrenRekursivInklVersionselemente();
			for(PaamBaumelement paamBaumelement: allPaamBaumelementeInklVersionselemete) {
				if(paamBaumelement.getIsGueltigesVersionselement() != isGueltigesVersionselement) {
					retList.add(paamBaumelement);
					paamBaumelement.setIsGueltigesVersionselementPoor(isGueltigesVersionselement);
				}
			}

		}

		retList.add(this);
		setIsGueltigesVersionselementPoor(isGueltigesVersionselement);

		return retList;
	}

	public void setIsGueltigesVersionselementPoor(Boolean isGueltigesVersionselement) {

		super.setIsGueltigesVersionselement(isGueltigesVersionselement);
	}
	/**
	 * @return either {@link PaamGruppenknoten} or {@link PaamBaumelement} that is parent, or null if this is either orphaned or root
	 */
	public PersistentEMPSObject getParent() {
	    // A PaamBaumelement parent takes precedence over a PaamGruppenknoten parent.
	    if(getPaamBaumelement()!=null) {
	        return getPaamBaumelement();
	    }
	    if(getPaamGruppenknoten()!=null) {
	        return getPaamGruppenknoten();
	    }

	    return null;
	}

	public PaamGruppenknoten getParentPaamGruppenknoten() {
		return getPaamGruppenknoten();
	}

	public PaamBaumelement getParentPaamBaumelement() {
		return getPaamBaumelement();
	}

	public List<PaamBaumelement> getAllParentPaamBaumelemente() {
            List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
            PaamBaumelement parent = getParentPaamBaumelement();
            while(parent != null) {
                list.add(parent);
                parent = parent.getParentPaamBaumelement();
            }
            return list;
	}

	public void setParent(PersistentEMPSObject persistentEMPSObject) {

		if(!isServer())
		{
			super.executeOnServer(persistentEMPSObject);
			return;
		}

	    PersistentEMPSObject parent = getParent();

	    // The attribute names the kind of the old parent, so listeners can tell which old parent
	    // id the virtual change carries.
	    String attribute = null;
	    if (getParentPaamBaumelement()!=null) {
	        attribute="old_parent_paam_baumelement_id";
	    }
	    else if(getParentPaamGruppenknoten()!=null) {
	        attribute="old_parent_paam_gruppenknoten_id";
	    }
	    // Only one parent reference is ever set: the other one is cleared first. An argument of
	    // any other type leaves both references unchanged.
	    if (persistentEMPSObject instanceof PaamBaumelement) {
	            setPaamGruppenknotenId(null);
	            setPaamBaumelementId(persistentEMPSObject);
	        }
	        else if (persistentEMPSObject instanceof PaamGruppenknoten) {
	            setPaamBaumelementId(null);
	            setPaamGruppenknotenId(persistentEMPSObject);
	        }
	    // The old parent is read before the reassignment so that its id can be reported. If the
	    // element had no parent, parent is null here.
	    getObjectStore().fireVirtualObjectChange(getId(), attribute, ObjectChangeData.ofLong(parent.getId()));
	}

	public PaamBaumelement getPaamBaumelement() {
		return (PaamBaumelement) super.getPaamBaumelementId();
	}

	public PaamGruppenknoten getPaamGruppenknoten() {
		return (PaamGruppenknoten) super.getPaamGruppenknotenId();
	}

	public List<PaamBaumelement> getChildren() {
		return getAllPaamBaumelemente(false, false);
	}

		public List<PaamBaumelement> getChildrenSortedByStrukturnummer() {
			List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();
			List<PaamBaumelement> list = getAllPaamBaumelemente(false, false);

			for(PaamBaumelement paamBaumelement : list) {
				if (!paamBaumelement.getIsGeloescht()) {
					retList.add(paamBaumelement);
	            }
			}
			Collections.sort(retList, new ComparatorPaamBaumelement());
			return retList;
	}

	public List<PaamBaumelement> getChildrenRekursiv()
	{
		List<PaamBaumelement> returnList = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> children = getAllPaamBaumelemente(false, false);
		returnList.addAll(children);
		for (PaamBaumelement paamBaumelement : children)
		{
			returnList.addAll(paamBaumelement.getChildrenRekursiv());
		}
		return returnList;
	}

	public List<PaamBaumelement>  getChildrenRekursivInklParameter(){
           List<PaamBaumelement> returnList = new ArrayList<PaamBaumelement>();
          List<PaamBaumelement> children = getAllPaamBaumelemente(false, true);
          returnList.addAll(children);


           // Each child's subtree is built in parallel, and the results are appended after all
           // direct children, so the list is not in depth-first order.
           returnList.addAll(children.stream()
               .parallel()
               .map(paamBaumelement -> {
                   return paamBaumelement.getChildrenRekursivInklParameter();
               })
               .flatMap(list -> list.stream())
               .collect(Collectors.toList()));
          return returnList;
        }

        public List<PaamBaumelement> getChildrenRekursivInklParameterServer() {
            if(!isServer()) {
                return (List<PaamBaumelement>)executeOnServer();
            }

            return getChildrenRekursivInklParameter();
        }

        public int getChildrenRekursivInklParameterSize() {
            if(!isServer()) {

                return (Integer)executeOnServer();
            }

            return getChildrenRekursivInklParameter().size();
        }




		public List<PaamBaumelement> getChildrenRekursivSortedByStrukturnummer()
		{
			if(!isServer()) {
				return (List<PaamBaumelement>)executeOnServer();
			}
			// getChildrenRekursiv returns a fresh list, so sorting it in place does not change any
			// cached data.
			List<PaamBaumelement> list = getChildrenRekursiv();
			Collections.sort(list, new ComparatorPaamBaumelement());

			return list;

	}

	public List<PaamElement> getPaamElementChildrenRekursiv()
	{
	    if(!isServer()) {
		    return (List<PaamElement>) executeOnServer();
	    }

		List<PaamElement> returnList = new ArrayList<PaamElement>();

		returnList.addAll(getPaamElementChildren());

		List<PaamBaumelement> children = getChildren();
		for (PaamBaumelement paamBaumelement : children)
		{
			returnList.addAll(paamBaumelement.getPaamElementChildrenRekursiv());
		}

		return returnList;
	}

	public List<PaamBaumelement> getAllPaamBaumelemente(boolean inklGeloeschte, boolean inklParameter)
	{
		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
		// Children are filtered in parallel. A version element only sees version children of the
		// same PaamVersion, and a non-version element never sees version children.
		final LazyList<PaamBaumelement> greedyList = getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class));

		list = greedyList.stream()
		    .parallel()
		    .filter(f -> {
		if(!inklGeloeschte && f.getIsGeloescht()) {
                    return false;
		}
                if(!inklParameter && f.isParameterPaamElementTyp()) {
		return false;
		}

                if(f.getIsVersionselement() || getIsVersionselement()) {
                    // Requires that getAngelegtFuerPaamVersion of the child is non-null whenever
                    // the child is a version element.
                    if(f.getIsVersionselement() && getIsVersionselement() && f.getAngelegtFuerPaamVersion().equals(getAngelegtFuerPaamVersion())) {
                        return true;
                    }
                    else {
                        return false;
                    }
                }

                return true;
            }).collect(Collectors.toList());

		return list;
	}

	public List<PaamBaumelement> getChildrenInklVersionselemente()
	{
		return getAllPaamBaumelementeInklVersionselemete();
	}

	public List<PaamBaumelement> getChildrenRekursivInklVersionselemente()
	{
		List<PaamBaumelement> returnList = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> children = getChildrenInklVersionselemente();
		returnList.addAll(children);
		for (PaamBaumelement paamBaumelement : children)
		{
			returnList.addAll(paamBaumelement.getChildrenRekursivInklVersionselemente());
		}
		return returnList;
	}

	public List<PaamBaumelement> getAllPaamBaumelementeInklVersionselemete()
	{
		// Unlike getAllPaamBaumelemente, version elements are kept here, while parameter and
		// deleted elements are always left out.
		List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();
		LazyList<PaamBaumelement> greedyList = super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class));
		for (PaamBaumelement paamBaumelement : greedyList)
		{

			if(paamBaumelement.isParameterPaamElementTyp()) {
				continue;
			}

			if(paamBaumelement.getIsGeloescht()) {
				continue;
			}

			retList.add(paamBaumelement);

		}
		return retList;
	}

	public void clearDependantsPaamBaumelement()
	{

		getDependencyCacheHandler().clearDependants(getId(), PaamBaumelement.class);
	}

	public PaamBaumelement getFirstParentMitStrukturierterVersionierung()
	{

		PaamBaumelement parentPaamBaumelement= getParentPaamBaumelement();

		while(parentPaamBaumelement!=null)
		{
			// Returns the nearest structured-versioning ancestor of a different element type. If
			// the ancestor has the same type, it is returned only when this element is a product
			// group.
			if(parentPaamBaumelement.isStrukturierteVersionierung())
			{
					if(!parentPaamBaumelement.getPaamElementTypEnum().equals(getPaamElementTypEnum())
							|| (parentPaamBaumelement.getPaamElementTypEnum().equals(getPaamElementTypEnum()) && isProduktgruppenPaamElementTyp())) {

					return parentPaamBaumelement;
				}
			}

			parentPaamBaumelement =  parentPaamBaumelement.getPaamBaumelement();
		}

		return null;
	}

	public PaamBaumelement getLastParentMitStrukturierterVersionierung()
	{
		PaamBaumelement lastParentMitStrukturierterVersionierung = null;

		// The search starts at this element itself and keeps the topmost match, so the result may
		// be this element.
		PaamBaumelement parentPaamBaumelement = this;

		while(parentPaamBaumelement!=null)
		{
			if(parentPaamBaumelement.isStrukturierteVersionierung())
			{
				lastParentMitStrukturierterVersionierung = parentPaamBaumelement;
			}

			parentPaamBaumelement =  parentPaamBaumelement.getPaamBaumelement();
		}

		return lastParentMitStrukturierterVersionierung;
	}

	public List<PaamBaumelement> getAllVersionslementePendantOfVersionsmaster()
	{
		// Version elements always resolve through their versions master, whose dependants are
		// found via versions_master_paam_baumelement_id.
		if(getIsVersionselement()) {
			return getVersionsmasterPaamBaumelement().getAllVersionslementePendantOfVersionsmaster();
		}
		else {
			LazyList<PaamBaumelement> greedyList = super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "versionsmaster_paam_baumelement_id"));

			return greedyList;
		}
	}

	/**
	 * Liefert den ersten Vorfahren, an dem der Elementtyp wechselt (bei Produktgruppen den ersten
	 * Produktgruppen-Vorfahren), ansonsten dieses Element selbst.
	 */
	public PaamBaumelement getZuordungswurzel() {

		PaamBaumelement newParent = null;
		PaamBaumelement parent = this;
		while(parent!=null) {
			newParent = parent.getParentPaamBaumelement();

			// For a product group, the first product-group ancestor is the root. Otherwise the
			// root is the first ancestor whose type differs from its child's type. Example: with
			// the chain A(type X) -> B(type X) -> C(type Y), starting from A, the loop returns C.
			if(isProduktgruppenPaamElementTyp() && newParent!=null && newParent.isProduktgruppenPaamElementTyp()) {
				return newParent;
			}
			else if(newParent!=null && parent!=null && parent.getPaamElementTypEnum()!=null && !parent.getPaamElementTypEnum().equals(newParent.getPaamElementTypEnum())) {
				return newParent;
			}

			parent = newParent;
		}

		return this;

	}

	public PaamBaumelement getVersionselementPendantOfVersionszuordnung() {
		if(!isOriginal()) {
			PaamBaumelement firstParentMitStrukturierterVersionierung = getFirstParentMitStrukturierterVersionierung();
			if(firstParentMitStrukturierterVersionierung!=null && !firstParentMitStrukturierterVersionierung.isOriginal()) {
				PaamVersion paamVersion = firstParentMitStrukturierterVersionierung.getPaamVersion();
				// Among all tree elements of the same PaamElement, the first one created for the
				// root's PaamVersion is returned. If none is found, this element is returned.
				List<PaamBaumelement> allPaamBaumelemente = getPaamElement().getAllPaamBaumelemente();
				for(PaamBaumelement paamBaumelement : allPaamBaumelemente) {
					if(ObjectUtils.equals(paamVersion, paamBaumelement.getAngelegtFuerPaamVersion())) {
						return paamBaumelement;
					}
				}
			}
		}
		return this;
	}

	public List<PaamBaumelement> getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion() {
		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
		PaamVersion ausgangsPaamVersion = null;
		PaamBaumelement firstParentMitStrukturierterVersionierung = getFirstParentMitStrukturierterVersionierung();
		// A structured-versioning element without such an ancestor acts as its own root.
		if(firstParentMitStrukturierterVersionierung==null && isStrukturierteVersionierung()) {
			firstParentMitStrukturierterVersionierung = this;
		}

		if(firstParentMitStrukturierterVersionierung != null) {
			// For an original, the version is the one it was created for. For a copy, it is the
			// PaamVersion assigned to it. Candidates are matched by the same rule.
			if(firstParentMitStrukturierterVersionierung.isOriginal()) {
				ausgangsPaamVersion = firstParentMitStrukturierterVersionierung.getAngelegtFuerPaamVersion();
			}
			else {
				ausgangsPaamVersion = firstParentMitStrukturierterVersionierung.getPaamVersion();
			}

			List<PaamBaumelement> allPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen = getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
			for(PaamBaumelement paamBaumelement : allPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen) {
				PaamVersion vergleichsPaamVersion = null;
				firstParentMitStrukturierterVersionierung = null;

				firstParentMitStrukturierterVersionierung = paamBaumelement.getFirstParentMitStrukturierterVersionierung();
				if(firstParentMitStrukturierterVersionierung==null && paamBaumelement.isStrukturierteVersionierung()) {
					firstParentMitStrukturierterVersionierung = paamBaumelement;
				}
				if(firstParentMitStrukturierterVersionierung != null) {
					if(firstParentMitStrukturierterVersionierung.isOriginal()) {
						vergleichsPaamVersion = firstParentMitStrukturierterVersionierung.getAngelegtFuerPaamVersion();
					}
					else {
						vergleichsPaamVersion = firstParentMitStrukturierterVersionierung.getPaamVersion();
					}

					// contains keeps the result free of duplicates, at quadratic cost.
					if(ObjectUtils.equals(ausgangsPaamVersion, vergleichsPaamVersion) && !list.contains(paamBaumelement)) {
						list.add(paamBaumelement);
					}
				}
			}
			return list;
		}
		else {
			// Without any structured-versioning root, every version is returned.
			return getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
		}

	}


	public List<PaamBaumelement> getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen() {
		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();

		PaamElement paamElement = getPaamElement();
		if(paamElement!=null) {
			PaamBaumelement zuordungsWurzel = getZuordungswurzel();
			List<PaamBaumelement> allPaamBaumelemente = paamElement.getAllPaamBaumelemente();
			for(PaamBaumelement paamBaumelement: allPaamBaumelemente) {
				// Elements are grouped by the PaamElement of their assignment root, not by the
				// root element itself.
				if(zuordungsWurzel.getPaamElement() != null && zuordungsWurzel.getPaamElement().equals(paamBaumelement.getZuordungswurzel().getPaamElement())) {
					list.add(paamBaumelement);
				}
			}
		}
		return list;
	}

	public PaamBaumelement getFirstOriginalParentPaamBaumelement()
	{
	    if(getIsVersionselement()) {
	        return getVersionsmasterPaamBaumelement().getFirstOriginalParentPaamBaumelement();
	    }

	    if(isOriginal() && !getIsUnterelement() && !getIsKategorie()) {
	        return this;
	    }
        PaamBaumelement parentPaamBaumelement = getParentPaamBaumelement();

        // wenn Anlage weder Unterelement noch Kategorie
        if(!isOriginal() && getIsAnlagenPaamBaumelement() && (parentPaamBaumelement == null || parentPaamBaumelement.isAnlagenCategory()) && !getIsUnterelement() && !getIsKategorie()) {  //Parent kann null sein = Root avmBaumelement

            return this;
        }

        if (parentPaamBaumelement != null) {
            return parentPaamBaumelement.getFirstOriginalParentPaamBaumelement();
        }

        return null;
	}

	public PaamBaumelement getFirstSoftwareParentPaamBaumelement()
	{
	    if(getIsVersionselement()) {
	        return getVersionsmasterPaamBaumelement().getFirstSoftwareParentPaamBaumelement();
	    }

        // Software copies end the search just as software originals do.
        if(isSoftware() || isSoftwareCopy()) {
            return this;
        }
        PaamBaumelement parentPaamBaumelement = getParentPaamBaumelement();
        if (parentPaamBaumelement != null) {
            return parentPaamBaumelement.getFirstSoftwareParentPaamBaumelement();
        }

        return null;
	}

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
    
    public boolean getIsDokumentennameUebernehmen(String iso2)
    {
        Map<String, Boolean> dokumentennameUebernehmenMap = getDokumentennameUebernehmenMap();
        if(dokumentennameUebernehmenMap == null)
        {
            return false;
        }
        Boolean value = dokumentennameUebernehmenMap.get(iso2);
        // A language with no entry counts as false, the same as an explicit false.
        if(value == null)
        {
            return false;
        }
        else
        {
            return value;
        }
    }
    
    public void setDokumentennameUebernehmenPerLanguage(String iso2, boolean isUebernehmen, boolean isRemove)
    {
        // On a client the call is sent to the server with the same arguments; the change is only
        // applied there, inside the transaction below.
        if (!isServer()) {
            super.executeOnServer(iso2, isUebernehmen, isRemove);
        }
        else {
            executeInTransaction(() -> {
                
                // The qualified super call is needed because a plain super call inside the lambda
                // would not reach the bean setter of this instance.
                PaamBaumelement.super.setDokumentennameUebernehmen(getDokumentennameUebernehmenNewString(iso2, isUebernehmen, isRemove));

                // Every element with the same assignment root and version gets the same
                // per-language change, so these copies show the same setting; all writes run in
                // one transaction.
                List<PaamBaumelement> allPaamBaumelemente = getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
                for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
                    // Each copy calls the private variant, which only writes its own value, so the
                    // propagation does not cascade or recurse.
                    paamBaumelement.setDokumentennameUebernehmenPerLanguagePoor(iso2, isUebernehmen, isRemove);
                }
            });
        }
    }

    private void setDokumentennameUebernehmenPerLanguagePoor(String iso2, boolean isUebernehmen, boolean isRemove)
    {
        super.setDokumentennameUebernehmen(getDokumentennameUebernehmenNewString(iso2, isUebernehmen, isRemove));
    }

    private String getDokumentennameUebernehmenNewString(String iso2, boolean isUebernehmen, boolean isRemove)
    {

        Map<String, Boolean> map = new HashMap<String, Boolean>();

        String dokumentennameUebernehmen = getDokumentennameUebernehmen();
        // Without a stored string and no removal, this branch and the else branch both start from
        // an empty map, so the first entry written becomes the whole stored string.
        if (dokumentennameUebernehmen != null || isRemove)
        {
            // Starts from the parsed stored string, so entries for other languages are kept and
            // only iso2 changes. A remove on an absent or empty string yields an empty map and an
            // empty result.
            map = getDokumentennameUebernehmenMap();

            if (isRemove)
            {
                map.remove(iso2);
            }
            else
            {
                map.put(iso2, isUebernehmen);
            }
        }
        else
        {
            map.put(iso2, isUebernehmen);
        }

        // Map order is not kept, so entries may come out in any order; the reader splits on '|'
        // and ';' and does not depend on order.
        return convertDokumenennameUebernehmenMapToString(map);
    }

    /**
     * Serializes the map as "iso2;true|iso2;false|..."; missing values are written as false.
     */
    private String convertDokumenennameUebernehmenMapToString(
            Map<String, Boolean> map)
    {
        String retString = "";

        for (String iso2 : map.keySet())
        {
            Boolean value = map.get(iso2);
            if (value != null)
            {
                retString += iso2 + ";" + value.toString() + "|";
            }
            else
            {
                retString += iso2 + ";" + Boolean.FALSE.toString() + "|";
            }
        }
        return retString;
    }

    public Map<String, Boolean> getDokumentennameUebernehmenMap()
    {
        Map<String, Boolean> map = new HashMap<>();

        String dokumentennameUebernehmen = getDokumentennameUebernehmen();
        // A null or empty stored string gives an empty map, never null, so callers may change the
        // result directly.
        if (dokumentennameUebernehmen != null && !dokumentennameUebernehmen.isEmpty())
        {
            String[] splitLanguages = dokumentennameUebernehmen.split("[|]");

            if (splitLanguages != null && splitLanguages.length > 0)
            {
                for(String string : splitLanguages)
                {
                    String[] split = string.split(";");
                    // Entries that do not split into exactly two parts are skipped. Any value
                    // other than "true" (ignoring case) is read as false, so "de;yes" gives
                    // de=false.
                    if(split != null && split.length == 2)
                    {
                        map.put(split[0], Boolean.valueOf(split[1]));
                    }
                }
            }
        }

        return map;
    }
    
    public PaamElement getFunktionskategorie()
    {
        // Delegating accessors return null or do nothing when no PaamElement is attached.
        if (getPaamElement() == null)
        {
            return null;
        }        
        return this.getPaamElement().getFunktionskategorie();
    }

    public void setFunktionskategorie(PaamElement paamElement)
    {
        if (getPaamElement() == null)
        {
            return;
        }   
        this.getPaamElement().setFunktionskategorie(paamElement);
    }

    public PaamElement getParameterPaketierungsvorlage()
    {
        if (getPaamElement() == null)
        {
            return null;
        }   
        return this.getPaamElement().getParameterPaketierungsvorlage();
    }

    public void setParameterPaketierungsvorlage(PaamElement paamElement)
    {
        if (getPaamElement() == null)
        {
            return;
        }
        this.getPaamElement().setParameterPaketierungsvorlage(paamElement);
    }
    
    public PaamElement getParameterPaketierungsparent()
    {
        if (getPaamElement() == null)
        {
            return null;
        }
        return this.getPaamElement().getParameterPaketierungsparent();
    }

    public void setParameterPaketierungsparent(PaamElement paamElement)
    {
        if (getPaamElement() == null)
        {
            return;
        }
        this.getPaamElement().setParameterPaketierungsparent(paamElement);
    }

    public PaamElement getParametervorlage()
    {
        if (getPaamElement() == null)
        {
            return null;            
        }
        return this.getPaamElement().getParametervorlage();
    }

    public void setParametervorlage(PaamElement paamElement)
    {
        if (getPaamElement() == null)
        {
            return;            
        }
        this.getPaamElement().setParametervorlage(paamElement);
    }
    
    public boolean setParametervorlageNummer(Long number)
    {
        if (!isServer())
        {
            // On a client the check and the assignment run on the server; the result is unboxed
            // directly.
            return (Boolean)executeOnServer(number); 
        }
        else
        {
            boolean erfolgreich = false;
            PaamElement parametervorlage = null;            
            if (number != null)
            {
                // The lookup is by element number, not by id.
                PersistentEMPSObject object = getDataServer().getPaamManagement().getPaamElementByNummer(number);
                if (object != null && (object instanceof PaamElement))
                {
                    PaamElement paamElement = (PaamElement)object;
                    // The candidate template must belong to a parameter element.
                    if (paamElement.getOriginalPaamBaumelement().isParameter())
                    {
                        // only a parameter that is not yet used as a template itself is accepted
                        List<Long> list = paamElement.getDependants(PaamElement.class, "parametervorlage_id");
                        if (list == null || list.isEmpty())
                        {
                            // The candidate's packaging parent must equal the packaging template
                            // of this element's packaging parent. getParameterPaketierungsparent()
                            // here assumes this element has a PaamElement and a packaging parent.
                            if (paamElement.getParameterPaketierungsparent() != null
                                    && paamElement.getParameterPaketierungsparent().equals(getParameterPaketierungsparent().getParameterPaketierungsvorlage()))
                            {
                                parametervorlage = paamElement;
                                erfolgreich = true;
                            }
                        }
                    }                   
                }
            }
            else
            {
                // A null number clears the template and always succeeds; a rejected number leaves
                // the current template unchanged and returns false.
                erfolgreich = true;
            }
            
            if (erfolgreich)
            {
                this.getPaamElement().setParametervorlage(parametervorlage);
            }
            
            return erfolgreich;
        }

    }
    
    public boolean getIsFunktionskategorie()
    {
        if (this.getPaamElement() == null)
        {
            return false;
        }
        return this.getPaamElement().getIsFunktionskategorie();
    }
    
    public void setIsFunktionskategorie(boolean isFunktionskategorie)
    {
        if (getPaamElement() == null)
        {
            return;
        }
        this.getPaamElement().setIsFunktionskategorie(isFunktionskategorie);
    }
 
    @Override
    public List<PaamElementTyp> getAllZuordbarePaamElementTypen()
    {
        return super.getDataServer().getPaamManagement().getAllZuordbarePaamElementTypen(this.getPaamElementTypEnum(),
                this.getIsAnlagenPaamBaumelement(),
                this.getIsKategorie(),
                false);
    }
        
    @Override
    public boolean isUnterhalbVon(PaamBaumelement paamBaumelement) 
    {
        return isUnterhalbVon(paamBaumelement, true, true);
    }

    public boolean isUnterhalbVon(PaamBaumelement paamBaumelement, boolean parentPaamBaumelementePruefen, boolean paamElementePruefen) 
    {
        if (!isServer())
        {
            // A null answer from the server is treated as false.
            Boolean executeOnServer = (Boolean)executeOnServer(paamBaumelement, parentPaamBaumelementePruefen, paamElementePruefen);
            if (executeOnServer == null)
            {
                return false;
            }
            else
            {
                return executeOnServer;
            }
        }
        else
        {
            if (paamBaumelement == null)
            {
                return false;
            }
            
            // A version element is never reported as lying below anything, whatever the flags are.
            if (getIsVersionselement())
            {
                return false;
            }
            
            if (parentPaamBaumelementePruefen)
            {
                // Walks up the parent chain; the check succeeds if the given element is a direct
                // or indirect parent.
                PaamBaumelement parent = getParentPaamBaumelement();
                while (parent != null)
                {
                    if (parent.equals(paamBaumelement))
                    {
                        return true;
                    }
                    parent = parent.getParentPaamBaumelement();
                }
            }
            
            if (paamElementePruefen)
            {
                // Second check: true if any descendant of the given element refers to the same
                // PaamElement as this one, so a shared element counts as below even when it is not
                // in this element's parent chain.
                List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursiv();
                for (PaamBaumelement childPaamBaumelement: childrenRekursiv)
                {
                    if (childPaamBaumelement.getPaamElement().equals(getPaamElement()))
                    {                        
                        return true;
                    }
                }
            }
        }
        
        return false;        
    }

    @Override
    public List<PaamBaumelement> getProduktverwaltungsInterfaceChildren() 
    {
        return getChildren();
    }
   
    
    @Override
    public List<PaamElement> getPaamElementChildren()
    {
        List<PaamElement> list = new ArrayList<>();
        for (PaamBaumelement paamBaumelement : getChildren())
        {
            list.add(paamBaumelement.getPaamElement());             
        }                
        return list;
    }
    
    @Override
    public List<Long> getPaamElementChildrenIds()
    {
        List<Long> tempList = new ArrayList<Long>();
        List<PaamElement> allPaamElemente = getPaamElementChildren();
        for(PaamElement paamElement : allPaamElemente)
        {
            // Assumes each child has a PaamElement; a child without one throws.
            tempList.add(Long.valueOf(paamElement.getId()));
        }
        return tempList;        
    }
    @Override
    public boolean isOriginal()
    {
        // The result is computed once and then kept. It is not reset when the parent chain or type
        // changes, so later moves keep the old value.
        if (isOriginal == null)
        {
            // An equipment element is an original only if its type is an equipment type or it is
            // an exclusive parameter.
            if (getIsAnlagenPaamBaumelement())
            {
                if (isAnlagenPaamElementTyp())
                {
                    return isOriginal = true;
                }
                if (getIsExklusivParameter())
                {
                    return isOriginal = true;
                }
                return isOriginal = false;
            }
            else
            {                
                if (isFunktionsPaamElementTyp())
                {
                    // The walk starts at this element itself, so the whole chain up to the root
                    // must be of the same type; one parent of another type makes the element a
                    // copy.
                    PaamBaumelement parent = this;
                    while (parent != null)
                    {
                        if (!parent.isFunktionsPaamElementTyp())
                        {
                            return isOriginal = false;
                        }
                        parent = parent.getParentPaamBaumelement();
                    }
                }
                else if (isHardwarePaamElementTyp())
                {
                    PaamBaumelement parent = this;
                    while (parent != null)
                    {
                        if (!parent.isHardwarePaamElementTyp())
                        {
                            return isOriginal = false;
                        }
                        parent = parent.getParentPaamBaumelement();
                    }
                }
                else if (isSoftwarePaamElementTyp())
                {
                    PaamBaumelement parent = this;
                    while (parent != null)
                    {
                        if (!parent.isSoftwarePaamElementTyp())
                        {
                            return isOriginal = false;
                        }
                        parent = parent.getParentPaamBaumelement();
                    }
                }
                else if (isDienstleistungsPaamElementTyp())
                {
                    PaamBaumelement parent = this;
                    while (parent != null)
                    {
                        if (!parent.isDienstleistungsPaamElementTyp())
                        {
                            return isOriginal = false;
                        }
                        parent = parent.getParentPaamBaumelement();
                    }
                }
                else if (isProduktgruppenPaamElementTyp())
                {
                    PaamBaumelement parent = this;
                    while (parent != null)
                    {
                        if (!parent.isProduktgruppenPaamElementTyp())
                        {
                            return isOriginal = false;
                        }
                        parent = parent.getParentPaamBaumelement();
                    }
                    // A product group also counts as a copy when its direct parent is a product
                    // group that is not a category.
                    if (getParentPaamBaumelement() != null)
                    {
                        if (getParentPaamBaumelement().isProduktgruppenPaamElementTyp()
                                && !getParentPaamBaumelement().getIsKategorie())
                        {
                            return isOriginal = false;
                        }
                    }
                }
                else if (isParameterPaamElementTyp())
                {                    
                    PaamBaumelement parent = this;
                    while (parent != null)
                    {
                        // Parameters may sit below function elements as well as other parameters
                        // and still count as originals.
                        if (!parent.isParameterPaamElementTyp() 
                                && !parent.isFunktionsPaamElementTyp())
                        {
                            return isOriginal = false;
                        }
                        parent = parent.getParentPaamBaumelement();
                    }
                }
                
                // Elements of any other type, and chains that pass every check, count as
                // originals.
                return isOriginal = true;
            }            
        }
        else
        {            
            return isOriginal;            
        }
    }

    /**
     * A tree element of the product and parameter model. It also serves as a transferable for drag and
     * drop, a sortable tree node, an undo-check target and a listener for selection changes. The copy
     * method below builds a new element from another element's field values.
     */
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
            map.put("parameter_formel_extern_nach_intern_id", zuKopierendesPaamBaumelement.getParameterFormelExternNachIntern() == null ? null : zuKopierendesPaamBaumelement.getParameterFormelExternNachIntern().getId());
            map.put("parameter_formel_intern_nach_extern_id", zuKopierendesPaamBaumelement.getParameterFormelInternNachExtern() == null ? null : zuKopierendesPaamBaumelement.getParameterFormelInternNachExtern().getId());
            map.put("parameter_formel_minimum_id", zuKopierendesPaamBaumelement.getParameterFormelMinimum() == null ? null : zuKopierendesPaamBaumelement.getParameterFormelMinimum().getId());
            map.put("parameter_formel_maximum_id", zuKopierendesPaamBaumelement.getParameterFormelMaximum() == null ? null : zuKopierendesPaamBaumelement.getParameterFormelMaximum().getId());
            map.put("parameter_formel_lokaler_standard_id", zuKopierendesPaamBaumelement.getParameterFormelLokalerStandard() == null ? null : zuKopierendesPaamBaumelement.getParameterFormelLokalerStandard().getId());
            map.put("parameter_formel_default_id", zuKopierendesPaamBaumelement.getParameterFormelDefault() == null ? null : zuKopierendesPaamBaumelement.getParameterFormelDefault().getId());
        }
        // The value formula and the two colour formulas are copied for Anlagen and non-Anlagen
        // elements alike, unless the parameter-copy rule below clears them.
        map.put("parameter_formel_wert_id", zuKopierendesPaamBaumelement.getParameterFormelWert() == null ? null : zuKopierendesPaamBaumelement.getParameterFormelWert().getId());
        map.put("parameter_formel_vordergrundfarbe_id", zuKopierendesPaamBaumelement.getParameterFormelVordergrundfarbe() == null ? null : zuKopierendesPaamBaumelement.getParameterFormelVordergrundfarbe().getId());
        map.put("parameter_formel_hintergrundfarbe_id", zuKopierendesPaamBaumelement.getParameterFormelHintergrundfarbe() == null ? null : zuKopierendesPaamBaumelement.getParameterFormelHintergrundfarbe().getId());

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

	/**
	 * Tree element of the product and plant management. Mutating operations forward themselves to the
	 * server when called on a client and do their work there.
	 */
	@Override
	public ProduktverwaltungsInterface getProduktverwaltungsInterfaceParent() {
		return getParentPaamBaumelement();
	}

	/**
	 * Applies removals, changes and additions as one batch and returns three lists in a fixed
	 * order: removed, changed, added. The progress bar covers removals from 0, change collection
	 * from 33 and additions from 66 to 100.
	 */
	@Override
	public synchronized FutureWithProgress<List<List<PaamBaumelement>>>
	handleAddContainerChangeContainerRemoveContainer(
			Map<PersistentEMPSObject, List<Object>> addMap,
			Map<PaamBaumelement, Integer> changeMap,
			List<PaamBaumelement> removeList) {
		// On a client the same call runs asynchronously on the server and the client gets its
		// future.
		if(!isServer()) {
			FutureWithProgress<List<List<PaamBaumelement>>> ret = (FutureWithProgress<List<List<PaamBaumelement>>>) super.executeOnServerAsync(addMap, changeMap, removeList);
			return ret;
		}

		List<List<PaamBaumelement>> retAllList = new ArrayList<List<PaamBaumelement>>();
		List<PaamBaumelement> retRemoveList = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> retChangeList = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> retAddList = new ArrayList<PaamBaumelement>();

		getAsync().setProgress(0);
		for (PaamBaumelement paamBaumelement : removeList) {
			retRemoveList.addAll(paamBaumelement.removeWithAllChildsFromSystemVirtual());
		}

		getAsync().setProgress(33);
		// Only elements in this element's subtree are reported as changed; changeMap keys outside
		// it are ignored and the Integer values are not read.
		for (PaamBaumelement paamBaumelement : getChildrenRekursiv()) {
			if (changeMap.containsKey(paamBaumelement)) {
				retChangeList.add(paamBaumelement);
			}
		}

		getAsync().setProgress(66);
		// All additions run in one transaction; with an empty addMap no transaction is opened.
		if (!addMap.isEmpty()) {
			executeInTransaction(() -> {
				int size = addMap.entrySet().size();
				int count = 0;
				// Starts at -1 so the first computed percentage (at least 0) always differs and is
				// logged and reported once.
				int alterProzentwert = -1;
				for (Map.Entry<PersistentEMPSObject, List<Object>> entry : addMap.entrySet()) {
					count++;
					// Percentage of processed entries, truncated; with 7 entries the third gives
					// (3/7)*100 = 42.
					int prozent = (int)(((double)count/(double)size)*100);
					// prozent%1 is always 0, so only the change check limits updates to one per
					// distinct percentage.
					if(prozent%1==0 && alterProzentwert!=prozent) {
						log.debug(prozent+"% wurden bearbeitet (Produktverwaltung -> addMap)...");
						alterProzentwert = prozent;
						// Maps the add phase onto the last third of the bar: 42% of the entries
						// reports 42/3 + 66 = 80, 100% reports 99, and the final setProgress(100)
						// follows.
						getAsync().setProgress((alterProzentwert/3)+66);
					}
					// Every addMap key must implement ProduktverwaltungsInterface, or the cast
					// fails.
					retAddList.addAll(((ProduktverwaltungsInterface) entry.getKey()).addChildrenRekursiv(entry.getValue()
							, PaamEinfuegetyp.PRODUKTVERWALTUNG));
				}
			});
		}

		getAsync().setProgress(100);
		retAllList.add(retRemoveList);
		retAllList.add(retChangeList);
		retAllList.add(retAddList);

		return getAsync().wrapResult(retAllList);
	}

	/**
	 * Each entry of value that is a List is read as [source element, Integer passed to the copy,
	 * optional map of nested additions]. Entries that are not lists are skipped. Returns the new
	 * copies, depth first.
	 */
	@Override
	public synchronized List<PaamBaumelement> addChildrenRekursiv(List<Object> value, PaamEinfuegetyp paamEinfuegetyp) {
		List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();
		for (Object object : value) {
			if (object instanceof List) {
				List<Object> list = (List<Object>) object;
				PaamBaumelement paamBaumelement = (PaamBaumelement)list.get(0);
				PaamBaumelement createdCopy = kopiereNurPaamBaumelement(paamBaumelement, (Integer) list.get(1),
						paamEinfuegetyp);
				retList.add(createdCopy);

				// A copy placed under a different last-level group node takes that node's status
				// matching the source status. Under the same node, or with no node, it keeps the
				// copied status.
				if(paamBaumelement.getPaamStatus()!=null) {
					PaamGruppenknoten paamGruppenknotenOfCopy = createdCopy.getLastLevelPaamGruppenknotenWithoutAnlage(false);
					PaamGruppenknoten paamGruppenknotenOfOriginal = paamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(false);

					if(paamGruppenknotenOfCopy!=null && !paamGruppenknotenOfCopy.equals(paamGruppenknotenOfOriginal)) {
						createdCopy.setPaamStatus(paamGruppenknotenOfCopy.getPaamStatusByPaamStatus(paamBaumelement.getPaamStatus()));
					}
				}

				if (list.get(2) instanceof Map) {
					@SuppressWarnings("unchecked")
					Map<PersistentEMPSObject, List<Object>> map = (Map<PersistentEMPSObject, List<Object>>) list.get(2);
					if (!map.isEmpty()) {
						for (Map.Entry<PersistentEMPSObject, List<Object>> entry : map.entrySet()) {
							if (createdCopy instanceof ProduktverwaltungsInterface) {
								ProduktverwaltungsInterface produktverwaltungsInterface = (ProduktverwaltungsInterface) createdCopy;
								// Nested additions are always placed under the new copy, whatever
								// the map key, and the results are added to the same result list.
								retList.addAll(produktverwaltungsInterface.addChildrenRekursiv(entry.getValue(), paamEinfuegetyp));
							}
						}
					}
				}
			}
		}
		return retList;
	}

	/**
	 * Returns true when parameters were pushed into the systems, otherwise false.
	 */
	public boolean updateParameterChildren(PaamEinfuegetyp paamEinfuegetyp) {
		if (!isServer()) {
			return (Boolean) super.executeOnServer(paamEinfuegetyp);
		}

		if (isParameter() && isOriginal() && !getIsExklusivParameter()) {
			updateNewParameterToAllSystems(paamEinfuegetyp);
			return true;
		} else if (isFunktionsPaamElementTyp() && !isOriginal()) {
			// Alle Originalparameter holen
			PaamBaumelement firstOriginalParentPaamBaumelement = getFirstOriginalParentPaamBaumelement();
			// Only a copy whose first original ancestor comes from a system assigned to a
			// parameter packaging passes its original's parameters on.
			PaamBaumelement firstOriginalParentPaamBaumelementOriginal = firstOriginalParentPaamBaumelement.getOriginal();
			if (firstOriginalParentPaamBaumelementOriginal != null
					&& firstOriginalParentPaamBaumelementOriginal.isSystem()) {

				List<PaamParameterPaketierungsknotenSystem> allEMPSObjects = super.getDataServer().getAllEMPSObjects(PaamParameterPaketierungsknotenSystem.class, null);
				for (PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem : allEMPSObjects) {
					PaamBaumelement system = paamParameterPaketierungsknotenSystem.getSystem();

					// Darunterhaengende Children abkucken
					if (system.equals(firstOriginalParentPaamBaumelementOriginal)) {
						// Ist im ParameterSystem, also darunterhaengende Parameter duerfen aktualisiert werden
						List<PaamBaumelement> allParameterChildrenRekrusiv = getOriginal().getAllParameterChildrenRekrusiv();
						for (PaamBaumelement parameter : allParameterChildrenRekrusiv) {
							parameter.updateNewParameterToAllSystems(paamEinfuegetyp);
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Only systems and system copies are accepted. For any other value, null included, the method
	 * returns false without calling the server.
	 */
	public boolean addSystemToParameterPaketierung(PaamBaumelement system) {
		if (system != null && (system.isSystem() || system.isSystemCopy())) {
			if (!isServer()) {
				return (Boolean) super.executeOnServer(system);
			}

			// Creates the assignment and then copies every parameter of the packaging into the
			// systems, all in one transaction, so a failure leaves no half-filled system.
			return executeInTransaction(() -> {
				createPaamParameterPaketierungsknotenSystem(system);

				// Nun verteile in alle Systeme die Parameter der Parameterpaketierung
				PaamParameterPaketierungsknotenSystem parameterPaketierungsknotenSysteme = system.getParameterPaketierungsknotenSysteme(system);
				if (parameterPaketierungsknotenSysteme != null) {
					PaamBaumelement parameterPaketierung = parameterPaketierungsknotenSysteme.getParameterPaketierung();
					if (parameterPaketierung != null) {
						List<PaamBaumelement> allParameterChildrenRekrusiv = parameterPaketierung.getAllParameterChildrenRekrusiv();

						int size = allParameterChildrenRekrusiv.size();
						int count = 0;
						int alterProzentwert = -1;

						for (PaamBaumelement parameter : allParameterChildrenRekrusiv) {
							count++;
							int prozent = (int)(((double)count/(double)size)*100);
							// Logs only on even percentages, and once each; with 3 parameters the
							// steps are 33, 66 and 100, so only 66 and 100 are logged.
							if(prozent%2==0 && alterProzentwert!=prozent) {
								log.debug(prozent+"% wurden bearbeitet (addSystemToParameterPaketierung)...");
								alterProzentwert = prozent;
							}
							if (parameter != null) {
								parameter.updateNewParameterToAllSystems(PaamEinfuegetyp.SYSTEM_EINER_PARAMETER_PAKETIERUNGS_ZUWEISEN);
							}
						}
					}
				}

			});
		}
		return false;
	}

	/**
	 * Only a parameter packaging is accepted as the template; the parameters are copied under this
	 * element.
	 */
	public boolean addParameterVonVorlage(PaamBaumelement zuKopierendeParameterPaketierung) {
		if (zuKopierendeParameterPaketierung != null && zuKopierendeParameterPaketierung.isParameterPaketierung()) {
			if (!isServer()) {
				return (Boolean) super.executeOnServer(zuKopierendeParameterPaketierung);
			}

			PaamBaumelement einfuegenUnterParameterPaketierung = this;

			return executeInTransaction(() -> {
				// Exceptions are only logged, so the lambda finishes normally; the returned value
				// comes from executeInTransaction.
				try {
					List<PaamBaumelement> kopiereParameterRekursiv = einfuegenUnterParameterPaketierung.kopiereParameterRekursiv(zuKopierendeParameterPaketierung, PaamEinfuegetyp.PARAMETER_PAKETIERUNGSVORLAGE_ZUWEISEN);

					int size = kopiereParameterRekursiv.size();
					int count = 0;
					int alterProzentwert = -1;

					for (PaamBaumelement parameter : kopiereParameterRekursiv) {
						count++;
						int prozent = (int)(((double)count/(double)size)*100);
						if(prozent%1==0 && alterProzentwert!=prozent) {
							log.debug(prozent+"% wurden bearbeitet (addParameterVonVorlage)...");
							alterProzentwert = prozent;
						}
						if (parameter != null) {
							parameter.updateNewParameterToAllSystems(PaamEinfuegetyp.PARAMETER_PAKETIERUNGSVORLAGE_ZUWEISEN);
						}
					}
				} catch (Exception e) {
					log.debug("Caught Exception", e);
				}
			});
		}
		return false;
	}

	/**
	 * Pushes this original, non-exclusive parameter into every copy of its parent that lies in a
	 * system assigned to a parameter packaging. Copies that already hold the same PaamElement are
	 * skipped, so repeated calls add nothing twice.
	 */
	public void updateNewParameterToAllSystems(PaamEinfuegetyp paamEinfuegetyp) {
		if (isParameter() && isOriginal() && !getIsExklusivParameter()) {
			Map<PersistentEMPSObject,List<Object>> addMap = new HashMap<>();
			List<PaamBaumelement> parentsHowShouldHaveThisChildList = new ArrayList<>();

			// Systeme holen
			List<PaamBaumelement> systemeImPDM = getAllParameterPaketierungsknotenSystemeAsSystem();

			PersistentEMPSObject parent = getParent();
			// Nothing happens without assigned systems, or when the parent is not a tree element.
			if (!systemeImPDM.isEmpty() && parent instanceof PaamBaumelement) {
				PaamBaumelement parentBaumelement = (PaamBaumelement) parent;

				// PaamBaumelemente holen
				List<PaamBaumelement> allPaamBaumelemente = parentBaumelement.getPaamElement().getAllPaamBaumelemente();

				// PaamBaumelementeInSystemen
				for (PaamBaumelement copyOfParent : allPaamBaumelemente) {
					if (systemeImPDM.contains(copyOfParent.getSystemvarianteOriginal())) {
						parentsHowShouldHaveThisChildList.add(copyOfParent);
					}
				}

				// Nun baue die Map
				for (PaamBaumelement copyOfParent : parentsHowShouldHaveThisChildList) {
					List<PaamBaumelement> children = copyOfParent.getAllPaamBaumelemente(true, true);
					boolean schonEnthalten = false;
					for (PaamBaumelement child : children) {
						if (child.getPaamElement() != null && child.getPaamElement().equals(getPaamElement())) {
							schonEnthalten = true;
							break;
						}
					}

					if (!schonEnthalten) {
						copyOfParent.fillAddContainerRecursive(addMap, copyOfParent, this);
					}
				}

				// Fetch die Daten in die Datenbank
				if (!addMap.isEmpty()) {
					List<PaamBaumelement> addedChildren = new ArrayList<>();
					for (Map.Entry<PersistentEMPSObject, List<Object>> entry : addMap.entrySet()) {
						addedChildren.addAll(((ProduktverwaltungsInterface) entry.getKey())
								.addChildrenRekursiv(entry.getValue(), paamEinfuegetyp));
					}

					//  Parameterrichtiges Anlegen ausloesen
					if (paamEinfuegetyp.getParameterRichtigKopieren()) {
						log.debug("parameterAnsichtenRichtigKopieren wird ausgef\u00fchrt...");
						//Sorge dafuer, dass die Nicht-Anlagen zuerst bearbeitet werden
						addedChildren.sort(new Comparator<PaamBaumelement>() {
							@Override
							public int compare(PaamBaumelement o1, PaamBaumelement o2) {
								if(o1==null && o2==null) {
									return 0;
								} else if(o1==null) {
									return -1;
								} else if(o2==null) {
									return 1;
								} else if(!o1.getIsAnlagenPaamBaumelement() && !o2.getIsAnlagenPaamBaumelement()){
									return 0;
								} else if(!o1.getIsAnlagenPaamBaumelement()) {
									return -1;
								} else if(!o2.getIsAnlagenPaamBaumelement()) {
									return 1;
								}

								// Reached only when both elements are Anlagen elements, which are
								// then ordered by their natural order.
								return o1.compareTo(o2);
							}
						});

						getDataServer().getPaamManagement().parameterAnsichtenRichtigKopieren(addedChildren, paamEinfuegetyp);
					}
				}

				// Runs whenever the insert type requests parameter-correct copying, even if
				// nothing was added because every system copy already held the element.
				if (paamEinfuegetyp.getParameterRichtigKopieren()) {
					/*
					 * Setze isParameterEineKopie und parameterKopiertVonPaamBaumelement wieder
					 * zurueck
					 */
					setIsParameterEineKopie(false);
					setParameterKopiertVonPaamBaumelement(null);
				}
			}
		}

	}

	/**
	 * Lists the elements that may be assigned under this element in the product management table.
	 * Categories, sub-elements, this element, its own ancestors and duplicates are always left
	 * out.
	 */
	@Override
	public List<PaamBaumelement> getProduktverwaltungsTableEntries(
			ProduktverwaltungsInterface produktverwaltungsInterface,
			PaamElementTyp elementTyp) {
		if (!isServer()) {
			return (List<PaamBaumelement>) super.executeOnServer(produktverwaltungsInterface, elementTyp);
		}

		List<PaamBaumelement> children = new ArrayList<PaamBaumelement>();

		PaamBaumelement selectedBaumelement = this;

		List<PaamBaumelement> allPaamBaumelementRootObjects = new ArrayList<PaamBaumelement>();

		// Anlagen elements draw candidates from every group node of the PRM; others draw only from
		// their own last-level group node, or none if it is null.
		if (getIsAnlagenPaamBaumelement()) {
			List<PaamGruppenknoten> list = super.getDataServer().getPaamManagement().getAllPaamGruppenknoten();
			for (PaamGruppenknoten paamGruppenknoten : list) {
				if(paamGruppenknoten.isGruppenknotenOfPrm()) {
					allPaamBaumelementRootObjects.addAll(paamGruppenknoten.getAllPaamBaumelementRootObjects(true, true, elementTyp));
				}
			}
		} else {
			if (getLastLevelPaamGruppenknotenWithoutAnlage(false) != null) {
				allPaamBaumelementRootObjects.addAll(getLastLevelPaamGruppenknotenWithoutAnlage(false)
							.getAllPaamBaumelementRootObjects(true, true, elementTyp));
			}
		}

		// Original, non-Anlage contexts offer every original root element and its descendants.
		if (produktverwaltungsInterface.isOriginal() && !getPaamElementTypEnum().equals(PaamElementTyp.ANLAGE)) {
			for (PaamBaumelement paamBaumelement : allPaamBaumelementRootObjects) {
				if (!paamBaumelement.getIsKategorie()
						&& !paamBaumelement.getIsUnterelement()
						&& paamBaumelement.isOriginal()
						&& !paamBaumelement.getIsKategorie()
						&& !isUnterhalbVon(paamBaumelement)
						&& !equals(paamBaumelement)
						&& !children.contains(paamBaumelement)) {
					children.add(paamBaumelement);
				}
				List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursiv();
				for (PaamBaumelement child : childrenRekursiv) {
					if (!child.getIsKategorie()
							&& !child.getIsUnterelement()
							&& child.isOriginal()
							&& !child.getIsKategorie()
							&& !isUnterhalbVon(child)
							&& !equals(child)
							&& !children.contains(child)) {
						children.add(child);
					}
				}
			}
		} else {
			if (selectedBaumelement != null) {

				if (selectedBaumelement.getPaamElementTypEnum().equals(PaamElementTyp.ANLAGE)) {

					if (selectedBaumelement.getIsEigenstaendigesElement()) {
						for (PaamBaumelement paamBaumelement : allPaamBaumelementRootObjects) {
							if (!paamBaumelement.getIsKategorie()
									&& !paamBaumelement.getIsUnterelement()
									&& paamBaumelement.isOriginal()
									&& (paamBaumelement.getIsEigenstaendigesElement() || paamBaumelement.isFunktionsPaamElementTyp())
									&& !paamBaumelement.getIsKategorie()
									&& !isUnterhalbVon(paamBaumelement)
									&& !equals(paamBaumelement)
									&& !children.contains(paamBaumelement)) {
								children.add(paamBaumelement);
							}
							List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursiv();
							for (PaamBaumelement child : childrenRekursiv) {
								if (!child.getIsKategorie()
										&& !child.getIsUnterelement()
										&& child.isOriginal()
										&& (child.getIsEigenstaendigesElement() || child.isFunktionsPaamElementTyp())
										&& !child.getIsKategorie()
										&& !isUnterhalbVon(child)
										&& !equals(child)
										&& !children.contains(child)) {
									children.add(child);
								}
							}
						}
					} else {
						// Mein Systempfad bis nach oben
						PaamBaumelement parent = selectedBaumelement;

						// If no uncategorised system is found up the path, system stays null and
						// getMoeglicheZuordnungenDesSystems fails on it.
						PaamBaumelement system = null;
						while (parent != null) {
							if (parent.isSystemPaamElementTyp() && !parent.getIsKategorie()) {
								system = parent;
								break;
							} else {
								parent = parent.getParentPaamBaumelement();
							}
						}
						children.addAll(getMoeglicheZuordnungenDesSystems(elementTyp, system, selectedBaumelement));
						return children;
					}
				} else if(selectedBaumelement.isSystemPaamElementTyp() || selectedBaumelement.isProduktgruppenPaamElementTyp()) {
					// Mein Systempfad bis nach oben
					PaamBaumelement parent = selectedBaumelement;

					// Starts with the selected element so a product group outside any system still
					// has a system to query.
					PaamBaumelement system = selectedBaumelement;
					while (parent != null) {
						if (parent.isSystemPaamElementTyp() && !parent.getIsKategorie()) {
							system = parent;
							break;
						} else {
							parent = parent.getParentPaamBaumelement();
						}
					}
					children.addAll(getMoeglicheZuordnungenDesSystems(elementTyp, system, selectedBaumelement));
					return children;
				}
			}
		}
		return children;
	}

	@Override
	public boolean isAnmElement() {
		return getIsAnlagenPaamBaumelement();
	}

	/**
	 * Offers elements of the given type from the original of the system, leaving out any element
	 * below a product group or product.
	 */
	private List<PaamBaumelement> getMoeglicheZuordnungenDesSystems(PaamElementTyp elementTyp, PaamBaumelement system, PaamBaumelement selectedPaamBaumelement) {
		List<PaamBaumelement> children = new ArrayList<PaamBaumelement>();

		// A system without an original offers nothing.
		if(system.getOriginal()==null) {
			return children;
		}

		List<PaamBaumelement> childrenRekursiv = system.getOriginal().getChildrenRekursiv();
		for (PaamBaumelement child : childrenRekursiv) {
			if (!(child.getIsKategorie() && !child.isSystemPaamElementTyp()) && !child.getIsUnterelement()
					&& child.getPaamElementTypEnum().equals(elementTyp)) {

				boolean einfuegenErlaubt = true;
				PaamBaumelement parent = child.getParentPaamBaumelement();

				while (parent != null) {
					if (parent.isProduktgruppenPaamElementTyp() || parent.isProduktPaamElementTyp()) {
						einfuegenErlaubt = false;
						break;
					}
					parent = parent.getParentPaamBaumelement();
				}

				if (einfuegenErlaubt) {
					if (!selectedPaamBaumelement.isUnterhalbVon(child) && !selectedPaamBaumelement.getPaamElement()
							.equals(child.getPaamElement())) {
						children.add(child);
					}
				}
			}
		}
		return children;
	}

	/**
	 * The switch either decides directly or falls through to the rule below it: only original
	 * categories may take new elements.
	 */
	public boolean isElementAnlegenErlaubt() {
		if (!isModifiable()) {
			return false;
		}

		switch (getPaamElementTypEnum()) {
		case DIENSTLEISTUNG:
			break;
		case FUNKTION:
			if (getIsAnlagenPaamBaumelement() && getSystemvarianteOriginal() != null
					&& getLastLevelPaamGruppenknotenWithoutAnlage(true) != null) {
				return isPaamBaumelementUnterhalbEinesSystemsDasEinerParameterPaketierugnZugewiesenIst();
			}
			break;
		case HARDWARE:
			break;
		case PRODUKTGRUPPE:
			break;
		case SOFTWARE:
			break;
		case SYSTEM:
			{
				List<PaamBaumelement> children = getChildren();
				for (PaamBaumelement paamBaumelement : children) {
					// A system that already holds a system category takes no new elements
					// directly.
					if (paamBaumelement.isSystemCategory() || paamBaumelement.isSystemCategoryCopy()) {
						return false;
					}
				}

				if (isOriginal() && !getIsKategorie()) {
					return true;
				}
				return false;
			}
		case PARAMETER:
			if (isOriginal()) {
				return true;
			} else if (!isOriginal() && getIsAnlagenPaamBaumelement()) {
				return true;
			}
			return false;
		default:
			return false;
		}

		if (isOriginal() && getIsKategorie()) {
			return true;
		}
		return false;
	}

	/**
	 * True only if the original of this element's system variant is assigned to some parameter
	 * packaging; this checks every assignment in the data server.
	 */
	public boolean isPaamBaumelementUnterhalbEinesSystemsDasEinerParameterPaketierugnZugewiesenIst() {
		if (getSystemvarianteOriginal() == null) {
			return false;
		}
		List<PaamParameterPaketierungsknotenSystem> allEMPSObjects = getDataServer().getAllEMPSObjects(
				PaamParameterPaketierungsknotenSystem.class, null);
		for (PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem : allEMPSObjects) {
			if (getSystemvarianteOriginal().equals(paamParameterPaketierungsknotenSystem.getSystem())) {
				return true;
			}
		}
		return false;
	}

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


	/**
	 * Der Bezug zwischen {@link PaamElement}n im Baum.
	 *
	 */
	/**
	 * @param map
	 * @param parent
	 * @param hinzuzufuegendesPaamBaumelement
	 */
	@Deprecated
	public void fillAddContainerRecursive(Map<PersistentEMPSObject, List<Object>> map, PersistentEMPSObject parent, PaamBaumelement hinzuzufuegendesPaamBaumelement){

		// The entry for each element has a fixed shape: the element, the constant 1, then the
		// child map of its own children.
		List<Object> list = new ArrayList<Object>();
		list.add(hinzuzufuegendesPaamBaumelement);
		list.add(1);
		HashMap<PersistentEMPSObject, List<Object>> nextMap = new HashMap<PersistentEMPSObject, List<Object>>();
		list.add(nextMap); //Der Kinderbereich der Map
		// If the map is null, the entry is not stored, but the recursion still runs into the new
		// child map.
		if(map != null) { // sicherheitshalber
			if((map.get(parent)) == null) {
				List<Object> tempList = new ArrayList<Object>();
				tempList.add(list);
				map.put(parent, tempList);
			} else {
				map.get(parent).add(list);
			}
		} else {
			log.warn("Ups, die map ist null");
		}
		// Each child is stored under the element itself as key in the child map, so the nesting
		// follows the tree.
		for(PaamBaumelement paamBaumelement : hinzuzufuegendesPaamBaumelement.getAllPaamBaumelemente(false, true)) {
			fillAddContainerRecursive(nextMap, hinzuzufuegendesPaamBaumelement, paamBaumelement);
		}
	}
	

	/**
	 * Diese Methode schneidet rekursiv alle Kinder eines zu verschiebenden PaamBaumelements aus, zudem wird die
	 * Mehrfachauswahl, die Liste von Auswahlelementen und das Parameterpaam-Element aktualisiert, falls notwendig
	 * und die Kinder und das Element verschoben oder neu verknuepft.
	 *
	 */
	private synchronized List<PersistentEMPSObject> ausschneidenRekursiv(PaamBaumelement auszuschneidendesElement) {
		if (auszuschneidendesElement.isParameter() && !auszuschneidendesElement.getIsExklusivParameter()) {
            try {
                PaamElement paamElement = auszuschneidendesElement.getPaamElement();
                if(paamElement != null){
                    // The returned list is split into six sections by null markers, in this order:
                    // cut element, newly created copies, deleted elements, elements whose
                    // PaamElement is to be cleared, changed selection lists, changed
                    // multi-selections. Callers read the sections by position, so adding or
                    // reordering sections changes their meaning.
                    List<PersistentEMPSObject> changeList = new ArrayList<>(); //Abschnitte werden durch null getrennt
                    List<PaamBaumelement> ausgeschnittenesElementList = new ArrayList<PaamBaumelement>();
                    List<PaamBaumelement> neuErstellteElementList = new ArrayList<PaamBaumelement>();
                    List<PaamBaumelement> geloeschtElementList = new ArrayList<PaamBaumelement>();
                    List<PaamBaumelement> paamElementGeNULLtList = new ArrayList<PaamBaumelement>();
                    List<PaamBaumelement> auswahllisteGeaendert = new ArrayList<PaamBaumelement>();
                    List<PersistentEMPSObject> mehrfachauswahlGeaendert = new ArrayList<PersistentEMPSObject>();
                    //Beim Ausschneiden eines Unterelements sind nur PaamElemente vor dem Ausschneiden von Bedeutung
                    List<PaamBaumelement> allPaamBaumelemente = paamElement.getAllPaamBaumelementeIgnoreGeloeschte();
                    // The cut element is removed here so that the loops below only see the other
                    // occurrences of the same PaamElement and never delete or re-link the element
                    // being moved.
                    allPaamBaumelemente.remove(auszuschneidendesElement);

                    // The parent is set before any copies are made, so the cut element is already
                    // under this node when the system variants are processed.
                    auszuschneidendesElement.setParent(this);

                    ausgeschnittenesElementList.add(auszuschneidendesElement);

                    //Wenn der Parameter ein Paketierungsparameter ist
                    PaamElement parameterPaketierungsparent = paamElement.getParameterPaketierungsparent();
                    if(parameterPaketierungsparent != null){
                        PaamBaumelement originalPaamBaumelement = parameterPaketierungsparent.getOriginalPaamBaumelement();
                        List<PaamBaumelement> allSystemPrm = originalPaamBaumelement.getAllParameterPaketierungsknotenSystemeAsSystem();

                        List<PaamBaumelement> allSystemePrmUndAnm = new ArrayList<PaamBaumelement>();
                        for(PaamBaumelement systemPrm: allSystemPrm){
                            PaamElement systemElement = systemPrm.getPaamElement();
                            if(systemElement != null){
                                allSystemePrmUndAnm.addAll(systemElement.getAllPaamBaumelemente());
                            }
                        }

                        //durchsuche alle Systemvarianten, ob mein Parameter in den Kindern vorkommt
                        for(PaamBaumelement systemPrmUndAnm: allSystemePrmUndAnm){
                            List<PaamBaumelement> childrenRekursivInklParameter = systemPrmUndAnm.getChildrenRekursivInklParameter();

                            List<PaamBaumelement> zukuenftigeParents = new ArrayList<PaamBaumelement>();
                            for(PaamBaumelement kind : childrenRekursivInklParameter){
                                if(kind.getPaamElement().equals(this.getPaamElement())){
                                    zukuenftigeParents.add(kind);
                                }
                            }

                            // Only system variants that already contain this node's PaamElement
                            // get copies. Variants without a matching parent are skipped.
                            if(zukuenftigeParents.size() > 0){
                                //Es soll mindestens ein zukuenftiges Eltern Element geben
                                if(zukuenftigeParents.size() >= 1){

                                    PaamBaumelement nichtInDemKontextIgnorieren = null;
                                    List<PaamBaumelement> zuVerschiebendeOderLoeschendeParameterList = new ArrayList<PaamBaumelement>();
                                    //Ermittle den Parameter, der nicht in dem Kontext ignoriert werden darf
                                    for(PaamBaumelement parameter: allPaamBaumelemente){
                                        PaamBaumelement systemvarianteNichtOriginal = parameter.getSystemvarianteNichtOriginal();
                                        if((systemvarianteNichtOriginal != null && systemvarianteNichtOriginal.equals(systemPrmUndAnm))){

                                            //Wenn unser Param nicht im Kontext ignoriert wird (isParentOfParameterInDemKontextIgnorieren) und
                                            //noch kein Parameterknoten gewaehlt wurde
                                            if(!parameter.isParentOfParameterInDemKontextIgnorieren() && nichtInDemKontextIgnorieren == null){
                                                nichtInDemKontextIgnorieren = parameter;
                                            } else {

                                                zuVerschiebendeOderLoeschendeParameterList.add(parameter);
                                            }

                                        }
                                    }
                                    // If every occurrence is ignored in this context, the first
                                    // collected one is used as the template instead.
                                    if(!zuVerschiebendeOderLoeschendeParameterList.isEmpty() && nichtInDemKontextIgnorieren == null) {
                                        nichtInDemKontextIgnorieren = zuVerschiebendeOderLoeschendeParameterList.get(0);
                                    }

                                    //sonst wird das auszuschneidende Element selbst verwendet
                                    if(nichtInDemKontextIgnorieren == null){
                                        // If no occurrence belongs to this system variant, the cut
                                        // element itself is copied.
                                        nichtInDemKontextIgnorieren = auszuschneidendesElement;
                                    }

                                    if(!zukuenftigeParents.isEmpty()){
                                        for(PaamBaumelement parent : zukuenftigeParents){
                                            //Die unter diesem Eltern Element neu erstellten Elemente
                                            List<PaamBaumelement> tempNeuErstellteElementList = new ArrayList<PaamBaumelement>();

                                            PaamBaumelement kopiereNurPaamBaumelement = parent.kopiereNurPaamBaumelement(nichtInDemKontextIgnorieren, nichtInDemKontextIgnorieren.getAnzahl(), PaamEinfuegetyp.CUT_PASTE);


                                            // Selection references are only carried over when the
                                            // new copy is not ignored in its context. Otherwise
                                            // the references stay on the old element.
                                            if(nichtInDemKontextIgnorieren != null && !kopiereNurPaamBaumelement.isParentOfParameterInDemKontextIgnorieren()){
                                                List<PaamBaumelement> list = getGreedyList(PaamBaumelement.class, nichtInDemKontextIgnorieren.getDependants(PaamBaumelement.class, "parameter_gewaehltes_auswahlelement_id"));
                                                if(list != null && !list.isEmpty()){
                                                    for(PaamBaumelement paamBaumelement : list){
                                                        if(paamBaumelement != null){
                                                            auswahllisteGeaendert.add(paamBaumelement);
                                                            // Entries come in pairs: the element that referenced
                                                            // the old selection element, then the new copy it
                                                            // should point to. A consumer must read this section
                                                            // two entries at a time.
                                                            auswahllisteGeaendert.add(kopiereNurPaamBaumelement); //zweimal einfuegen: einmal alt, einmal neu
                                                        }
                                                    }
                                                }
                                                List<PaamMehrfachauswahl> list2 = getGreedyList(PaamMehrfachauswahl.class, nichtInDemKontextIgnorieren.getDependants(PaamMehrfachauswahl.class, "parameter_gewaehltes_auswahlelement_id"));
                                                if(list2 != null && !list2.isEmpty()){
                                                    for(PaamMehrfachauswahl paamMehrfachauswahl : list2){
                                                        if(paamMehrfachauswahl != null){
                                                            mehrfachauswahlGeaendert.add(paamMehrfachauswahl);
                                                            // Same pairing as the selection-list section: the
                                                            // multi-selection first, then the copy that replaces
                                                            // the old selection element.
                                                            mehrfachauswahlGeaendert.add(kopiereNurPaamBaumelement); //zweimal einfuegen: einmal alt, einmal neu
                                                        }
                                                    }
                                                }
                                            }

                                            getDataServer().getPaamManagement().handleFormelCopyMove(kopiereNurPaamBaumelement, nichtInDemKontextIgnorieren, PaamEinfuegetyp.CUT_PASTE);
                                            tempNeuErstellteElementList.add(kopiereNurPaamBaumelement);

                                            // Children are copied in the order this call returns
                                            // them. Each child is attached to the already created
                                            // copy whose PaamElement matches the child's original
                                            // parent, so parents must come before their children
                                            // in this list.
                                            List<PaamBaumelement> children = nichtInDemKontextIgnorieren.getChildrenRekursivInklParameter();
                                            for(PaamBaumelement child: children){
                                                PaamBaumelement parentPaamBaumelement = child.getParentPaamBaumelement();
                                                //durchsuche die tempNeuErstellteElementList nach dem Eltern Element
                                                for(PaamBaumelement posibleParent : tempNeuErstellteElementList){
                                                    if(posibleParent.getPaamElement().equals(parentPaamBaumelement.getPaamElement())){
                                                        // This rebinds the loop variable. If no match is
                                                        // found, the child is attached to the copy of the
                                                        // previous child's parent, or to the future parent
                                                        // for the first child.
                                                        parent = posibleParent;
                                                        break;
                                                    }
                                                }

                                                kopiereNurPaamBaumelement = parent.kopiereNurPaamBaumelement(child, child.getAnzahl(), PaamEinfuegetyp.CUT_PASTE);
                                                getDataServer().getPaamManagement().handleFormelCopyMove(kopiereNurPaamBaumelement, child, PaamEinfuegetyp.CUT_PASTE);
                                                tempNeuErstellteElementList.add(kopiereNurPaamBaumelement);

                                                // Exclusive parameters are not shared, so the old
                                                // child is marked deleted and is also listed for
                                                // clearing its PaamElement.
                                                if(child.getIsExklusivParameter()){
                                                    paamElementGeNULLtList.add(child); //TODO nullen
                                                    child.setIsGeloescht(true);
                                                    geloeschtElementList.add(child);
                                                }
                                            }
                                            //neue Elemente diesem Eltern Element beifuegen
                                            neuErstellteElementList.addAll(tempNeuErstellteElementList);

                                        }
                                    }
                                }
                            }
                        }
                    }
                    //Jetzt muss ich noch das verschiebende Element loeschen
                    for (PaamBaumelement parameter: allPaamBaumelemente){
                        // Elements already deleted while copying are skipped so they are not
                        // processed or listed twice.
                        if (geloeschtElementList.contains(parameter)){
                            continue;
                        }
                        List<PaamBaumelement> removeFromSystemVirtual = parameter.removeFromSystemVirtual();
                        for(PaamBaumelement paamBaumelement: removeFromSystemVirtual){
                            paamBaumelement.setIsGeloescht(true);

                            geloeschtElementList.add(paamBaumelement);
                        }
                    }


                    changeList.addAll(ausgeschnittenesElementList);
                    changeList.add(null);

                    changeList.addAll(neuErstellteElementList);
                    changeList.add(null);

                    changeList.addAll(geloeschtElementList);
                    changeList.add(null);

                    changeList.addAll(paamElementGeNULLtList);
                    changeList.add(null);

                    changeList.addAll(auswahllisteGeaendert);
                    changeList.add(null);

                    changeList.addAll(mehrfachauswahlGeaendert);

                    return changeList;
				}
            } catch (Exception e) {
            	log.error("Caught Exception", e);
            }
			return Collections.emptyList();
		}else {
			// This path covers non-parameters and exclusive parameters: it is a plain move with no
			// copies, and the result holds only the moved element.
			auszuschneidendesElement.setParent(this);
			// The independence flag is copied before the category and sub-element flags are
			// recomputed, because that recomputation reads the new parent.
			auszuschneidendesElement.setIsEigenstaendigesElemente(getIsEigenstaendigesElement());
			auszuschneidendesElement.setKategorieElementUnterlementUndEigenstaendigKorrekt();

			//Bei strukturierter Versionierung wechseln auch alle Versionen das Eltern Element.
			if (auszuschneidendesElement.isStrukturierteVersionierung()) {
				// With structured versioning, every version root moves together with the element.
				// Otherwise the versions would keep pointing at the old parent.
				List<PaamBaumelement> versionenRoots = auszuschneidendesElement.getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
				for (PaamBaumelement versionRoot : versionenRoots) {
					versionRoot.setParent(this);  //TODO nicht schön
					versionRoot.setIsEigenstaendigesElemente(getIsEigenstaendigesElement());
                    versionRoot.setKategorieElementUnterlementUndEigenstaendigKorrekt();
				}
			}

			return Arrays.asList(new PersistentEMPSObject[] {auszuschneidendesElement});
		}
	}

	/**
	 * Recomputes the sub-element flag from the parent. Copies return right away, so only originals
	 * are corrected.
	 */
	public void setKategorieElementUnterlementUndEigenstaendigKorrekt() {
		if (!isOriginal()){
			return;
	    }

		// A root element or a child of a category is never a sub-element.
		if (getParentPaamBaumelement() == null) {
			setIsUnterelement(false);
		} else if (getParentPaamBaumelement().getIsKategorie()) {
			setIsUnterelement(false);
		} else if ( !getParentPaamBaumelement().getIsKategorie()
				&& !getParentPaamBaumelement().getIsUnterelement()) {
			// Under a plain element that is neither a category nor a sub-element, systems, product
			// groups and their categories keep their flag. All other types become sub-elements.
			if (!isSystem() && !isSystemCategory()
					&& !isProduktgruppe() && !isProduktgruppeCategory() ){
				setIsUnterelement(true);
			}
		} else if (getParentPaamBaumelement().getIsUnterelement()) {
			// Under a sub-element, everything becomes a sub-element too.
			setIsUnterelement(true);
		}

		//Eigenstaendigkeit vom Eltern Element uebernehmen.
		if(this.getParentPaamBaumelement() != null &&  this.getParentPaamBaumelement().getIsEigenstaendigesElement() != getIsEigenstaendigesElement() ) {
			setIsEigenstaendigesElemente(this.getParentPaamBaumelement().getIsEigenstaendigesElement());
		}
	}

	@Override
	public boolean isGueltigkeitInVergangenheit() {
		return super.getDataServer().getPaamManagement().isGueltigkeitInVergangenheit(this);
	}

	@Override
	public boolean isGueltigkeitAktuell() {
		return super.getDataServer().getPaamManagement().isGueltigkeitAktuell(this);
	}

	@Override
	public boolean isGueltigkeitInZukunft() {
		return super.getDataServer().getPaamManagement().isGueltigkeitInZukunft(this);
	}

	@Override
	public String getAttributeNameOfGueltigBis() {
		return "gueltig_bis";
	}

	@Override
	public String getAttributeNameOfGueltigBisOffen() {
		return "gueltig_bis_offen";
	}

	@Override
	public String getAttributeNameOfGueltigVon() {
		return "gueltig_von";
	}

	@Override
	public PersistentEMPSObject getObject() {
		return this;
	}

	/**
	 * The type checks below all follow one pattern: element type, original or copy, category flag
	 * and sub-element flag. For a given type, original plain, sub-element and category states are
	 * mutually exclusive, and so are the matching copy states.
	 */
	public boolean isSystem() {
		if(this.isSystemPaamElementTyp()
				&& isOriginal()
				&& !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isSystemCategory() {
		if(this.isSystemPaamElementTyp() 
           && isOriginal()
		   && getIsKategorie() && !isFirstLevelPaamBaumelement() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isSystemCopy() {
		if(this.isSystemPaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isSystemCategoryCopy() {
		if(this.isSystemPaamElementTyp() 
           && !isOriginal()
		   && getIsKategorie() && !isFirstLevelPaamBaumelement() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isProduktgruppe() {
		if(this.isProduktgruppenPaamElementTyp()
           && isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isProduktgruppeCategory() {
		if(this.isProduktgruppenPaamElementTyp() 
           && isOriginal()
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isProduktgruppeCopy() {
		if(this.isProduktgruppenPaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isProduktgruppeCategoryCopy() {
		if(this.isProduktgruppenPaamElementTyp() 
           && !isOriginal() 
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	/**
	 * True if any of the three product types holds, as an original plain element.
	 */
	public boolean isProdukt() {
		if(!isHardware()
           && !isSoftware()
		   && !isDienstleistung()) {
			return false;
		}
		return true;
	}
	
	public boolean isProduktUnterelement() {
		if(!isHardwareUnterelement()
           && !isSoftwareUnterelement()
		   && !isDienstleistungsUnterelement()) {
			return false;
		}
		return true;
	}
	
	public boolean isProduktCategory() {
		if(!isHardwareCategory()
           && !isSoftwareCategory()
		   && !isDienstleistungsCategory()) {
			return false;
		}
		return true;
	}

	public boolean isProduktCopy() {
		if(!isHardwareCopy()
           && !isSoftwareCopy()
		   && !isDienstleistungsCopy()) {
			return false;
		}
		return true;
	}
	
	public boolean isProduktUnterelementCopy() {
		if(!isHardwareUnterelementCopy()
           && !isSoftwareUnterelementCopy()
		   && !isDienstleistungsUnterelementCopy()) {
			return false;
		}
		return true;
	}
	
	public boolean isProduktCategoryCopy() {
		if(!isHardwareCategoryCopy()
           && !isSoftwareCategoryCopy()
		   && !isDienstleistungsCategoryCopy()) {
			return false;
		}
		return true;
	}

	public boolean isHardware() {
		if(this.isHardwarePaamElementTyp()
           && isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isHardwareUnterelement() {
		if(this.isHardwarePaamElementTyp()
           && isOriginal() 
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isHardwareCategory() {
		if(this.isHardwarePaamElementTyp() 
           && isOriginal() 
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isHardwareCopy() {
		if(this.isHardwarePaamElementTyp()
           && !isOriginal() 
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isHardwareUnterelementCopy() {
		if(this.isHardwarePaamElementTyp()
           && !isOriginal() 
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isHardwareCategoryCopy() {
		if(this.isHardwarePaamElementTyp() 
           && !isOriginal() 
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isSoftware() {
		if(this.isSoftwarePaamElementTyp()
           && isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	
	public boolean isSoftwareUnterelement() {
		if(this.isSoftwarePaamElementTyp()
           && isOriginal() 
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isSoftwareCategory() {
		if(this.isSoftwarePaamElementTyp()
           && isOriginal() 
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isSoftwareCopy() {
		if(this.isSoftwarePaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isSoftwareUnterelementCopy() {
		if(this.isSoftwarePaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isSoftwareCategoryCopy() {
		if(this.isSoftwarePaamElementTyp() 
           && !isOriginal()
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isDienstleistung() {
		if(this.isDienstleistungsPaamElementTyp()
           && isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isDienstleistungsUnterelement() {
		if(this.isDienstleistungsPaamElementTyp()
           && isOriginal() 
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isDienstleistungsCategory() {
		if(this.isDienstleistungsPaamElementTyp() 
           && isOriginal() 
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isDienstleistungsCopy() {
		if(this.isDienstleistungsPaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isDienstleistungsUnterelementCopy() {
		if(this.isDienstleistungsPaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isDienstleistungsCategoryCopy() {
		if(this.isDienstleistungsPaamElementTyp() 
           && !isOriginal()
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	public boolean isFunktion() {
		if(this.isFunktionsPaamElementTyp()
           && isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isFunktionUnterelement() {
		if(this.isFunktionsPaamElementTyp()
           && isOriginal() 
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isFunktionCategory() {
		if(this.isFunktionsPaamElementTyp() 
           && isOriginal() 
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isFunktionCopy() {
		if(this.isFunktionsPaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isFunktionUnterelementCopy() {
		if(this.isFunktionsPaamElementTyp()
           && !isOriginal()
		   && !getIsKategorie() && getIsUnterelement()) {
			return true;
		}
		return false;
	}
	
	public boolean isFunktionCategoryCopy() {
		if(this.isFunktionsPaamElementTyp() 
           && !isOriginal()
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}

	/**
	 * This check ignores whether the element is an original, so copies count as well.
	 */
	public boolean isAnlagenCategory() {
		if(this.isAnlagenPaamElementTyp() 
		   && getIsKategorie() && !getIsUnterelement()) {
			return true;
		}
		return false;
	}
    
    @Override
	public boolean isParameter() {
    	if(this.isParameterPaamElementTyp()) {
    		return true;
    	}
		return false;
	}
    
    public boolean isParameterPaketierung() {
    	if(this.isParameterPaketierungPaamElementTyp()) {
    		return true;
    	}
		return false;
	}
    
    public boolean isAnlagenPaamElementTyp() {
    	// Without a PaamElement the type is unknown, and the element counts as no attachment type.
    	if(getPaamElement() == null) {
    		return false;
    	}
    	return getPaamElement().isAnlagenPaamElementTyp();
	}

	/**
	 * All element-type checks return false when no PaamElement is attached.
	 */
	public boolean isSystemPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isSystemPaamElementTyp();
	}
	
	@Override
	public boolean isProduktgruppenPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isProduktgruppenPaamElementTyp();
	}

	@Override
	public boolean isProduktPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isProduktPaamElementTyp();
	}

	public boolean isHardwarePaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isHardwarePaamElementTyp();
	}

	public boolean isSoftwarePaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isSoftwarePaamElementTyp();
	}

	public boolean isDienstleistungsPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isDienstleistungsPaamElementTyp();
	}

	public boolean isFunktionsPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isFunktionsPaamElementTyp();
	}

	public boolean isParameterOrParameterPaketierungPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isParameterOrParameterPaketierungPaamElementTyp();
	}

	public boolean isParameterPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isParameterPaamElementTyp();
	}

	public boolean isParameterPaketierungPaamElementTyp() {
		if(getPaamElement() == null)
			return false;
		return getPaamElement().isParameterPaketierungPaamElementTyp();
	}

	public boolean hasNameKuerzelBeschreibung() {		
		return true;
	}
	

	public boolean hasStrukturreferenz() {
		// Parameters and parameter packagings have none of the optional attributes checked below;
		// this first test takes precedence over the later conditions.
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		return true;
	}
	

	public boolean hasTicketreferenz() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		return true;
	}
	
	
	public boolean hasLinks() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		return true;
	}

	public boolean hasExterneBemerkung() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		return true;
	}
	

	public boolean hasInterneBemerkung() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		return true;
	}
	

	public boolean hasAlleinstellungsmerkmal() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(getIsKategorie())
			return false;
		return true;
	}

	public boolean hasLizenz() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		// Categories have a licence only when they are function categories; product groups and
		// systems never have one.
		if((getIsKategorie() && !isFunktionsPaamElementTyp()) || isProduktgruppenPaamElementTyp() || isSystemPaamElementTyp())
			return false;
		return true;
	}

	public boolean hasDokumentenname() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(!(isSoftware() || isSoftwareCopy() || isFunktionCopy() || isFunktionUnterelementCopy()))
			return false;
		if(getInDemKontextIgnorieren())
			return false;
		return true;
	}

	public boolean hasDokumentennameUebernehmen() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(!(isFunktionCopy() || isFunktionUnterelementCopy()))
			return false;
		if(getInDemKontextIgnorieren())
			return false;
		return true;
	}

	public boolean hasGueltigkeit() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(getIsKategorie() || isProduktgruppenPaamElementTyp() || isSystemPaamElementTyp())
			return false;
		return true;
	}

	public boolean hasIcon() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(getIsKategorie())
			return false;
		return true;
	}
	
	public boolean hasTestrelevant() {		
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if((getIsKategorie() && !isFunktionsPaamElementTyp()) || isProduktgruppenPaamElementTyp() || isSystemPaamElementTyp())
			return false;
		return true;		
	}
	
	public boolean hasProduktherkunft() {		
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		// Product origin exists only for elements that are neither categories, sub-elements,
		// functions, product groups nor systems.
		if(getIsKategorie() || getIsUnterelement() || isFunktionsPaamElementTyp() || isProduktgruppenPaamElementTyp() || isSystemPaamElementTyp())
			return false;
		return true;
	}

	public boolean hasPrmDokumente() {		
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(isAnlagenCategory())
			return false;
		return true;
	}

	public boolean hasAnmDokumente() {		
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(!getIsAnlagenPaamBaumelement())
			return false;
		return true;
	}

	public boolean hasVersionsmanagement() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		
		// Kein Versionsmanagement für Systeme, die selbst Systeme enthalten
		if(isSystem() || isSystemCopy()) {
			List<PaamBaumelement> children = getChildren();
			for(PaamBaumelement paamBaumelement : children) {
				if(paamBaumelement.isSystem() || paamBaumelement.isSystemCopy())
					return false ;
			}
		}
		
		if(getIsKategorie() || getIsUnterelement() || isFunktionsPaamElementTyp())
			return false;
		if(getIsVersionselement())
			return false;
		return true;
	}

	public boolean hasProduktLebenszyklusphasen() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(getIsKategorie() || getIsUnterelement() || isFunktion() ||isFunktionCopy())
			return false;
		return true;
	}

	public boolean hasAutomatisierteProjektierung() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(isFunktion() || isFunktionUnterelement() || isFunktionCopy() || isFunktionUnterelementCopy() || isFunktionCategory() || isFunktionCategoryCopy())
			return true;
		return false;
	}

	public boolean hasZusatzinformationen() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		return true;
	}

	public boolean hasZusatzdaten() {
		if(isParameterOrParameterPaketierungPaamElementTyp())
			return false;
		if(!getIsAnlagenPaamBaumelement())
			return false;
		return true;
	}
	
	public boolean isZuordnungEinerZuordnungInnerhalbDesPRM() {
		// Only assignments are checked; an original element is never an assignment of an
		// assignment.
		if(!isOriginal()) {
			// Elementtypen und Produktgruppen im Pfad bis zur Wurzel erfassen
			int produktgruppenCounter = 0;
			Set<PaamElementTyp> paamElementTypList = new TreeSet<>();
			PaamBaumelement parent = this;
			// The path is walked up to the root, collecting each element type once and counting
			// product groups that are not categories.
			while(parent != null) {
				paamElementTypList.add(parent.getPaamElementTypEnum());
				if(parent.isProduktgruppenPaamElementTyp() && !parent.getIsKategorie()) {
					produktgruppenCounter++;
				}
				parent = parent.getParentPaamBaumelement();		
			}
			
			// Typ weicht vom ersten Level ab und mehr als eine Produktgruppe im Pfad
			if(!getPaamElementTypEnum().equals(getFirstLevelPaamBaumelement().getPaamElementTypEnum()) && produktgruppenCounter > 1)
				return true;
			// Mehr als zwei Produktgruppen im Pfad
			if(produktgruppenCounter > 2)
				return true;
			// Mehr als zwei verschiedene Elementtypen im Pfad
			if(paamElementTypList.size() > 2)
				return true;
		}
		
		return false;
	}

	/**
	 * Liefert true für eine Zuordnung, die keine Zuordnung einer Zuordnung ist.
	 */
	public boolean isZuordnungInnerhalbDesPRM() {
		return !isOriginal() && !isZuordnungEinerZuordnungInnerhalbDesPRM(); 
	}
	
	public boolean hasVersion() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasVersion(this);
	}

	public boolean hasStatus() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasStatus(this);
	}

	public boolean hasInDemKontextIgnorieren() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasInDemKontextIgnorieren(this);
	}

	private boolean hasBasisfunktion() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasBasisfunktion(this);
	}
	
	
	private boolean hasStandardfunktion() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasStandardfunktion(this);
	}
	
	public boolean hasBasisfunktionOderStandardfunktion() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasBasisfunktionOderStandardfunktion(this);
	}
	
	public boolean hasAlternativeFunktion() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasAlternativeFunktion(this);
	}
	
	public boolean hasAufgabenSindZuweisbar() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasAufgabenSindZuweisbar(this);
	}
	
	
	public boolean hasGueltigesVersionselement() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasGueltigesVersionselement(this);
	}
	
	public boolean hasFuerKundenSichtbar() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasFuerKundenSichtbar(this);
	}
	
	public boolean hasAnzahl() {
		return PaamHasKontextabhaenigeDaten.getInstance().hasAnzahl(this);
	}

	
	public PaamBaumelement getOriginal() {
		// The original is found lazily among all tree elements of the same PaamElement, ignoring
		// version elements, and cached; when none exists an error is logged and null is returned
		// on every call until one is found.
		if(original == null) {
			if(getPaamElement() == null)
				return null;
			List<PaamBaumelement> allPaamBaumelemente = getPaamElement().getAllPaamBaumelementeIgnoreVersionselemente(false);
			for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
				if(paamBaumelement.isOriginal()) {
					original = paamBaumelement;
					break;
				}
			}
			if(original == null) {
				log.error("Zu diesem Element gibt es kein Original, es sollte daher gelöscht werden: {} {} (ID: {})", getNummer(), getName(), getId());
			}
		}
		
		return original;
	}
	
	
	public boolean isFirstLevelPaamBaumelement() {
		if(getParentPaamBaumelement() == null)
			return true;
		return false;
	}
	
	public PaamBaumelement getFirstLevelPaamBaumelement() {
		if(firstLevelPaamBaumelement == null) {
			// An original parameter with a packaging parent takes the original tree element of
			// that parent as its first-level element instead of walking up the tree.
			if(isParameter() && isOriginal() && getParameterPaketierungsparent() != null) {
				firstLevelPaamBaumelement = getParameterPaketierungsparent().getOriginalPaamBaumelement();
				return firstLevelPaamBaumelement;
			} else if(getParentPaamBaumelement() != null) {
				// This result is not cached here, so every call on a non-root element walks up to
				// the root again.
				return getParentPaamBaumelement().getFirstLevelPaamBaumelement();
			} else
				firstLevelPaamBaumelement = this;
		}
		return firstLevelPaamBaumelement;
	}

	/**
	 * @return Letzter übergeordneter PaamGruppenknoten, der keine Anlage ist
	 */
	public PaamGruppenknoten getLastLevelPaamGruppenknotenWithoutAnlage(boolean original) {
		// When original is true and this element is an assignment, the lookup is done on the
		// original element instead; null is returned if no original exists.
		if (original && !isOriginal()) {
			if (getOriginal() == null) {
				return null;
			} else if (getOriginal() != null) {
				return getOriginal().getLastLevelPaamGruppenknotenWithoutAnlage(original);
			}
		}
			
		PaamGruppenknoten parentPaamGruppenknoten = getParentPaamGruppenknoten();
		PaamBaumelement parentPaamBaumelement = getParentPaamBaumelement();
		if(parentPaamGruppenknoten != null) {
			// An installation group node is skipped by returning its parent, so the result is
			// never the installation itself.
			if(parentPaamGruppenknoten.isPaamAnlage()) {
				return parentPaamGruppenknoten.getParent();
			}
			return parentPaamGruppenknoten;
		} else if(parentPaamBaumelement != null) {
			return parentPaamBaumelement.getLastLevelPaamGruppenknotenWithoutAnlage(original);
		} else
			return null;
	}

	public PaamGruppenknoten getLastLevelPaamGruppenknotenWithAnlage(boolean original) {
		if(original && !isOriginal()) {
			if (getOriginal() == null)
				return null;
			else if(getOriginal() != null)
				return getOriginal().getLastLevelPaamGruppenknotenWithAnlage(original);
		}

		PaamGruppenknoten parentPaamGruppenknoten = getParentPaamGruppenknoten();
		PaamBaumelement parentPaamBaumelement = getParentPaamBaumelement();
		if(parentPaamGruppenknoten != null) {
			return parentPaamGruppenknoten;
		} else if(parentPaamBaumelement != null) {
			return parentPaamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(original);
		} else
			return null;
	}
		

	public Person getBearbeitetVonPerson() {
		if(getLastLevelPaamGruppenknotenWithAnlage(false)!=null) {
			return getLastLevelPaamGruppenknotenWithAnlage(false).getBearbeitetVonPerson();
		} 
		return null;
	}
		
	
	private void resetFirstLevelPaamBaumelement() {
		List<PaamBaumelement> tempList = getChildrenRekursiv();
		for(PaamBaumelement paamBaumelement : tempList) {
			// The root element is read again before each child is reset, so the change event fires
			// only when the child's cached root actually differs from this element's root.
			PaamBaumelement oldWurzelbaumelement = getFirstLevelPaamBaumelement();
			paamBaumelement.firstLevelPaamBaumelement = null;
			
			if(!getFirstLevelPaamBaumelement().equals(oldWurzelbaumelement)) {  // Wenn wirklich etwas verändert wurde...
				getObjectStore().fireVirtualObjectChange(paamBaumelement.getId(), "firstLevelPaamBaumelement", ObjectChangeData.ofPersistentObject(paamBaumelement.getFirstLevelPaamBaumelement()));
			}
		}
	}
	
	
	/**
	 * Anzahl der übergeordneten Baumelemente; Versionselemente liefern das Level ihres Versionsmasters.
	 */
	public int getLevel() {
		// Version elements share level, structure number and comparable number with their version
		// master, so these values are never computed from their own position.
		if(getIsVersionselement())
			return getVersionsmasterPaamBaumelement().getLevel();
		
		int level = 0;
		PaamBaumelement parent = getParentPaamBaumelement();
		while(parent != null) {
			level++;
			parent = parent.getParentPaamBaumelement();
		}
			
		return level;
	}

	
	public String getStrukturnummer() {
		if(getIsVersionselement()) {
			return getVersionsmasterPaamBaumelement().getStrukturnummer();
		}
		
		// "00" is the number that results when this element was not found among its siblings and
		// no parameters were counted, so it is dropped here and recomputed on this call instead of
		// being kept in the cache.
		if(strukturnummer != null && strukturnummer.equals("00")) {
			strukturnummer = null;
			strukturnummerComparable = null;
		}
			
		if(strukturnummer == null) {
			int level = getLevel();
			List<PaamBaumelement> tempList = new ArrayList<PaamBaumelement>();

			PaamBaumelement parentPaamBaumelement = getParentPaamBaumelement();
			
			
			// A root element inside an installation is numbered among that installation's direct
			// children; other root elements are numbered among the root objects of the nearest
			// group node that is not an installation, taken from the original element.
			if(level == 0 && getIsAnlagenPaamBaumelement()) {
				if(getPaamAnlage() != null) {
					tempList = getPaamAnlage().getChildren();
				}
			} else if(level == 0) {
				if(getLastLevelPaamGruppenknotenWithoutAnlage(true) != null)
					tempList = getLastLevelPaamGruppenknotenWithoutAnlage(true).getAllPaamBaumelementRootObjects(getIsEigenstaendigesElement(), !getIsEigenstaendigesElement(), getPaamElementTypEnum());
				else {
					// With no group node above this element there are no siblings, so indexOf
					// yields -1 and the number becomes "00" unless an offset applies.
					tempList = Collections.emptyList();
				}
			} else {
				tempList = parentPaamBaumelement.getAllPaamBaumelemente(false, true);
			}

			int strukturnumberAdding = 0;
			if(isParameterPaamElementTyp() && !getIsAnlagenPaamBaumelement()) {  // Wenn es sich um ein Parameterelement handelt.
				List<PaamBaumelement> tempList2 = new ArrayList<PaamBaumelement>();
				tempList2.addAll(tempList);
				// tempList2 receives the whole sibling list plus a second copy of every
				// non-parameter sibling; those elements are then removed from tempList, and
				// tempList2 is the list grouped by packaging parent below.
				tempList2.addAll(tempList.parallelStream().filter((paamBaumelement)->(!paamBaumelement.isParameterPaamElementTyp())).collect(Collectors.toList()));
				if(tempList!=null && !tempList.isEmpty() && tempList2!=null && !tempList2.isEmpty()) {
					tempList.removeAll(tempList2);
				}
				// Muss pro PaamParameterPaketlevel eines vergeben werden
				Map<PaamElement, List<PaamBaumelement>> map = new HashMap<>();
				for (PaamBaumelement paamBaumelement : tempList2) {
					List<PaamBaumelement> list = map.get(paamBaumelement.getParameterPaketierungsparent());
					if(list == null) {
						list = new ArrayList<>();
					}
					list.add(paamBaumelement);
					map.put(paamBaumelement.getParameterPaketierungsparent(), list);
				}
				
				Set<PaamElement> keySet = map.keySet();
				for (PaamElement paamElement : keySet) {
					if(map.get(paamElement).contains(this)) {
						tempList = map.get(paamElement);
						break;
					}
				}
			} else if(isParameterPaamElementTyp() && getIsAnlagenPaamBaumelement()) {
				if(parentPaamBaumelement != null ) {
					List<PaamBaumelement> tempList2 = new ArrayList<PaamBaumelement>();
					tempList2.addAll(tempList.parallelStream().filter((paamBaumelement)->(paamBaumelement.isParameter())).collect(Collectors.toList()));
					tempList = tempList2;
				}
			} else if(isFunktionsPaamElementTyp()) {
				// Bei Funktionen, werden Parameter zum Strukturnummernzhalen an erster Stelle gezählt
				
				List<PaamBaumelement> tempList2 = new ArrayList<PaamBaumelement>();
				// For functions, parameter siblings take the first numbers; they are removed from
				// the list and their count is added as an offset, e.g. 2 parameters make the first
				// non-parameter function "03".
				tempList2.addAll(tempList.parallelStream().filter((paamBaumelement)->(paamBaumelement.isParameterPaamElementTyp())).collect(Collectors.toList()));
				strukturnumberAdding = tempList2.size();
				// removeAll changes tempList in place, so the list returned by the sibling lookup
				// must be mutable; this is skipped when either list is empty.
				if(tempList!=null && !tempList.isEmpty() && tempList2!=null && !tempList2.isEmpty()) {
					tempList.removeAll(tempList2);
				}
			}
			
			
			
			Collections.sort(tempList);
			// Position in the sorted sibling list is one-based and shifted by the parameters
			// counted first; an element missing from the list gets indexOf -1, so it is numbered
			// as if it came right after those parameters.
			int strukturnummer = tempList.indexOf(this) + 1 + strukturnumberAdding;
			// Single digits are zero-padded to two places, e.g. position 3 becomes "03" and
			// position 12 stays "12", so that string order matches numeric order up to 99.
			if(strukturnummer < 10)
				this.strukturnummer = "0" + Integer.toString(strukturnummer);
			else
				this.strukturnummer = Integer.toString(strukturnummer);

			this.strukturnummerComparable = StringUtils.getComparableProjektknotennummer(this.strukturnummer);

			// Lösche letzte Stelle. 
			strukturnummerComparable = strukturnummerComparable.substring(0, strukturnummerComparable.length()-1);
		}
		
		return this.strukturnummer;
	}

	public String getStrukturnummerComparable() {
		// Computing the structure number is what fills strukturnummerComparable, so it runs first
		// when nothing is cached yet.
		if (strukturnummer == null) 
			getStrukturnummer();

		if(getIsVersionselement()) {
			return getVersionsmasterPaamBaumelement().getStrukturnummerComparable();
		} else
			return strukturnummerComparable;
	}

	@Override
	public String getStrukturnummerFull() {
		if(getIsVersionselement()) {
			return getVersionsmasterPaamBaumelement().getStrukturnummerFull();
		}
		
		// A full number ending in "00" carries such an unresolved segment somewhere in its path,
		// so it is discarded and rebuilt.
		if(strukturnummerFull != null && strukturnummerFull.endsWith("00")) {
			strukturnummerFull = null;
			strukturnummerFullComparable = null;
		}

		if(strukturnummerFull == null) {
			PaamBaumelement baumelement = this;
			String strukturnummerFull = baumelement.getStrukturnummer();
			String strukturnummerFullComparable = baumelement.getStrukturnummerComparable();

			baumelement = baumelement.getParentPaamBaumelement();
			while(baumelement != null) {
				// The full number joins each ancestor's two-digit number with dots from the root
				// down, e.g. "01.03.12".
				strukturnummerFull = baumelement.getStrukturnummer() + "." + strukturnummerFull;
				strukturnummerFullComparable = baumelement.getStrukturnummerComparable() + "." + strukturnummerFullComparable;
				baumelement = baumelement.getParentPaamBaumelement();
			}
			this.strukturnummerFull = strukturnummerFull;
			this.strukturnummerFullComparable = strukturnummerFullComparable;
		}

		return strukturnummerFull;
	}

	@Override
	public String getStrukturnummerFullComparable() {
		if (strukturnummerFull == null) 
			getStrukturnummerFull();

		if(getIsVersionselement()) {
			return getVersionsmasterPaamBaumelement().getStrukturnummerFullComparable();
		} else	
			return strukturnummerFullComparable;
	}


	@Override
	public String getEinrueckung() {
		String ret = "";
		// Two spaces of indentation per level, so level 2 gives four spaces.
		for(int i = 0; i < getLevel(); i++)
			ret += "  ";

		return ret;
	}

	public void resetStrukturnummer() {
		if (!isServer()) {
			executeOnServer();
			return;
		}
		// Only arms the shared countdown and queues this element; the renumbering itself happens
		// when the queued list is processed, so several calls within the countdown are handled
		// together.
		timerResetStrukturnummer.set(10);
		getResetStrukturnummerList().add(this);
	}

	private void resetStrukturnummerNow() {

		// run() is called directly instead of start(), so the renumbering executes synchronously
		// on the calling thread and is finished when this method returns.
		new Thread(new Runnable() {
			@Override
			public void run() {
				PersistentEMPSObject parent = getParent();
				if (parent instanceof PaamGruppenknoten) {
					// Stays empty when the group node is neither an Anlage nor yields root
					// objects, so nothing is renumbered then.
					List<PaamBaumelement> children = Collections.emptyList();
					PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) parent;

					if (paamGruppenknoten.isPaamAnlage()) {
						children = paamGruppenknoten.getAllPaamBaumelementChildren();
					}
					else {
						// Root objects are filtered by the same independence flag and element type
						// as this element, so only its own sibling set is renumbered.
						children = paamGruppenknoten.getAllPaamBaumelementRootObjects(getIsEigenstaendigesElement(),
								!getIsEigenstaendigesElement(), getPaamElementTypEnum());
					}

					resetStrukturnummer(children);

					// Each sibling's whole subtree is renumbered as well, because child numbers
					// are built from the parent's number.
					for (PaamBaumelement paamBaumelement : children) {
						resetStrukturnummer(paamBaumelement.getChildrenRekursivInklParameter());
					}
				}
				else if (parent instanceof PaamBaumelement) {
					PaamBaumelement paamBaumelement = (PaamBaumelement) parent;
					resetStrukturnummer(paamBaumelement.getChildrenRekursivInklParameter());
				}
			}
		}).run();

	}

	/**
	 * Both passes clear the cached value and read it back through the getter, which rebuilds it; a
	 * change event is fired only when the rebuilt value differs, so unchanged elements stay quiet.
	 */
	private void resetStrukturnummer(List<PaamBaumelement> tempList) {
		for (PaamBaumelement paamBaumelement : tempList) {
			String oldStrukturnummer = paamBaumelement.getStrukturnummer();
			paamBaumelement.strukturnummer = null;
			if (!paamBaumelement.getStrukturnummer().equals(oldStrukturnummer)) {
				getObjectStore().fireVirtualObjectChange(paamBaumelement.getId(), "strukturnummer",
						ObjectChangeData.ofString(paamBaumelement.getStrukturnummer()));
			}
		}

		// Runs as a second pass after all short numbers are rebuilt, so the full numbers are built
		// from already updated values.
		for (PaamBaumelement paamBaumelement : tempList) {
			String oldStrukturnummerFull = paamBaumelement.getStrukturnummerFull();
			paamBaumelement.strukturnummerFull = null;
			if (!paamBaumelement.getStrukturnummerFull().equals(oldStrukturnummerFull)) {
				getObjectStore().fireVirtualObjectChange(paamBaumelement.getId(), "strukturnummerFull",
						ObjectChangeData.ofString(paamBaumelement.getStrukturnummerFull()));
			}
		}
	}

	public boolean isCreationOfChildAllowed() {
		// System elements allow children only at the top level; from level 1 downward no further
		// children can be created.
		if (isSystemPaamElementTyp() && getLevel() >= 1) {
			return false;
		}
		else {
			return true;
		}
	}

	public List<PaamStatus> getAllPaamStatus() {
		PaamGruppenknoten lastLevelPaamGruppenknoten = getLastLevelPaamGruppenknotenWithoutAnlage(false);
		if (lastLevelPaamGruppenknoten != null) {
			return lastLevelPaamGruppenknoten.getAllPaamStatus();
		}
		return Collections.emptyList();
	}

	public List<PaamBaumelement> getAllTestrelevantenPaamBaumelemente() {
		if (!isServer()) {
			return (List<PaamBaumelement>) super.executeOnServer();
		}

		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> childrenRekursiv = getChildrenRekursivSortedByStrukturnummer();
		for (PaamBaumelement paamBaumelement : childrenRekursiv) {
			if (paamBaumelement.getIsTestrelevant() && paamBaumelement.isAvailableFor(getThreadContext())) {
				list.add(paamBaumelement);
			}
		}

		return list;
	}

	@Override
	public boolean hasDokumente() {
		// Cached after the first lookup; a null or empty document list both count as no documents.
		// Call resetHasDokumente to refresh it.
		if (hasDokumente == null) {
			List<Dokument> allDokumenteForReferenzobjekt = getAllDokumente();
			if (allDokumenteForReferenzobjekt == null || allDokumenteForReferenzobjekt.isEmpty()) {
				hasDokumente = false;
			}
			else {
				hasDokumente = true;
			}
		}
		return hasDokumente;
	}

	public void resetHasDokumente() {
		// The old value is read through the getter so the cache is filled before it is cleared;
		// otherwise the comparison would start from null.
		Boolean oldHasDokumente = hasDokumente();
		hasDokumente = null;
		// Both sides are unboxed to boolean, so the comparison is by value and an event is fired
		// only on an actual change.
		if (hasDokumente() != oldHasDokumente) {
			getObjectStore().fireVirtualObjectChange(getId(), "hasDokumente", ObjectChangeData.ofBoolean(hasDokumente()));
		}
	}

	public PaamBaumelement getSystemvarianteOriginal() {
		// The set flag is needed because null is a valid cached result; testing the field for null
		// would repeat the lookup every time.
		if (!isSystemvarianteOriginalSet) {
			systemvarianteOriginal = getSystemvariante(true);
			isSystemvarianteOriginalSet = true;
		}
		return systemvarianteOriginal;
	}

	public PaamBaumelement getSystemvarianteNichtOriginal() {
		if (!isSystemvarianteNichtOriginalSet) {
			systemvarianteNichtOriginal = getSystemvariante(false);
			isSystemvarianteNichtOriginalSet = true;
		}
		return systemvarianteNichtOriginal;
	}

	/**
	 * Walks up the parents to the nearest system element that is not a category. At the top, only
	 * an Anlage element of system type qualifies; for the original variant the search continues on
	 * its original, and null is returned if there is none.
	 */
	private PaamBaumelement getSystemvariante(boolean isOriginaleSystemVarianteZurueckgeben) {
		PaamBaumelement parent = getParentPaamBaumelement();
		if (parent == null) {
			if (!getIsAnlagenPaamBaumelement()) {
				return null;
			}
			if (!isSystemPaamElementTyp()) {
				return null;
			}

			if (isOriginaleSystemVarianteZurueckgeben) {
				if (getOriginal() != null) {
					return getOriginal().getSystemvariante(isOriginaleSystemVarianteZurueckgeben);
				}
				else {
					return null;
				}
			}
			return this;
		}

		if (isSystemPaamElementTyp() && !getIsKategorie()) {
			return this;
		}
		return parent.getSystemvariante(isOriginaleSystemVarianteZurueckgeben);
	}

	public PaamBaumelement getWurzelSystemBaumelement() {
		PaamBaumelement wurzelbaumelement = getFirstLevelPaamBaumelement();

		// For an Anlage root the search moves on to its original, unless that original is this
		// element itself, which would recurse without end.
		if (wurzelbaumelement.getIsAnlagenPaamBaumelement()) {
			PaamBaumelement original = wurzelbaumelement.getOriginal();
			if (original != null && !original.equals(this)) {
				return original.getWurzelSystemBaumelement();
			}
		}

		if (wurzelbaumelement.isSystemPaamElementTyp()) {
			return wurzelbaumelement;
		}

		return null;
	}

	/**
	 * Hier muss bedacht werden, welche Rechte zugewiesen wurden.
	 * 
	 * Neben den Rechten auf dem Modul des Elementtyps werden auch die Rechte auf m_avm beruecksichtigt.
	 */
	@Override
	public boolean isAvailableFor(ThreadContext connection) {
		boolean isAvailable = true;

		Person rechtePerson = getDataServer().getRechtePersonFor(connection);
		// Version elements, administrators, a missing rights person and elements below an ANM
		// group node are always available; only the remaining cases are checked against system
		// roles.
		if (!getIsVersionselement() && rechtePerson != null && !rechtePerson.isAdministrator()
				&& (getLastLevelPaamGruppenknotenWithoutAnlage(false) == null
						|| !getLastLevelPaamGruppenknotenWithoutAnlage(false).isGruppenknotenOfAnm())) {
			String mabID = getPaamElementTypEnum().getPrmModulabbildID();
			List<? extends ISystemrolle> systemRollen = rechtePerson.getSystemRollenWithRechtOnPAAMBaumelement(this, mabID);
			isAvailable = !systemRollen.isEmpty();

			if (!isAvailable) {
				isAvailable = !rechtePerson.getSystemRollenWithRechtOnPAAMBaumelement(this, "m_avm").isEmpty();

				if (!isAvailable) {
					// A parameter packaging is visible with rights on the parameter module alone.
					boolean parameterVisible = !rechtePerson.getSystemRollenWithRechtOnPAAMBaumelement(this, PaamElementTyp.PARAMETER.getPrmModulabbildID())
							.isEmpty();

					if (isParameterPaketierung() && parameterVisible) {
						isAvailable = true;
					}
					else {
						// Verfuegbar, sobald eines der enthaltenen Baumelemente verfuegbar ist
						for (PaamBaumelement paamBaumelement : getAllPaamBaumelemente(false, true)) {
							if (paamBaumelement.isAvailableFor(connection)) {
								isAvailable = true;
								break;
							}
						}
					}
				}
			}
		}

		return isAvailable;
	}

	public void setObjectOfSelection(Object type, Object object) {
		if (PaamStatus.class.equals(type)) {
			setPaamStatus((PaamStatus) object);
		}
		else if (PaamVersion.class.equals(type)) {
			setPaamVersion((PaamVersion) object);
		}

	}

	public Object getObjectForSelection(Object type) {
		if (PaamStatus.class.equals(type)) {
			return getPaamStatus();
		}

		else if (PaamVersion.class.equals(type)) {
			return getPaamVersionForView();
		}

		return null;
	}

	public PaamNutzungsmuster getPaamNutzungsmuster() {
		// Walks from the last group node upward and returns the first usage pattern found, so the
		// nearest one wins.
		for (PaamGruppenknoten paamGruppenknoten = getLastLevelPaamGruppenknotenWithAnlage(
				false); paamGruppenknoten != null; paamGruppenknoten = paamGruppenknoten.getParent()) {
			PaamNutzungsmuster paamNutzungsmuster = paamGruppenknoten.getPaamNutzungsmuster();
			if (paamNutzungsmuster != null) {
				return paamNutzungsmuster;
			}
		}
		return null;
	}

	/**
	 * Bei allen Versionselementen, die fuer die Soll-PaamVersion angelegt sind, wird {@link #getParentPaamBaumelement} so oft
	 * iteriert, wie die Hierarchie dieses Elements bis zur letzten strukturierten Versionierung bzw. bis zum Master-Element reicht.
	 * <p>
	 * Stimmen die Paamelemente dabei nicht mit dieser Hierarchie ueberein, wird das Versionselement verworfen.
	 * <p>
	 * Bleibt genau ein Versionselement uebrig, wird dieses zurueckgegeben, sonst in der Regel null.
	 * 
	 * @param angelegtFuerPaamVersion
	 */
	public PaamBaumelement getVersionselementMitAngelegtFuerPaamVersion(PaamVersion angelegtFuerPaamVersion) {
		if (angelegtFuerPaamVersion == null) {
			return null;
		}

		PaamElement versionsMasterElement = angelegtFuerPaamVersion.getPaamElement();
		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> allPaamBaumelemente = getPaamElement().getAllPaamBaumelemente();
		for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
			// Assumes every version element has an angelegtFuerPaamVersion; a null value there
			// would fail on equals.
			if (paamBaumelement.getIsVersionselement()
					&& paamBaumelement.getAngelegtFuerPaamVersion().equals(angelegtFuerPaamVersion)) {
				list.add(paamBaumelement);
			}
		}

		// Hierarchie dieses Elements durchlaufen und alle bereits
		// gesehenen Elemente sammeln
		List<PaamBaumelement> oneList = new ArrayList<PaamBaumelement>();

		PaamBaumelement lastParentMitStrukturierterVersionierung = getLastParentMitStrukturierterVersionierung();

		PaamBaumelement parent = this;
		while (parent != null) {
			oneList.add(parent);
			// The walk stops at the last original parent with structured versioning or at the
			// version master element; oneList therefore holds this element and its ancestors up to
			// that point, nearest first.
			if ((parent.isOriginal() && parent.isStrukturierteVersionierung()
					&& parent.equals(lastParentMitStrukturierterVersionierung))
					|| parent.getPaamElement().equals(versionsMasterElement)) {
				// stop bei strukturierter Versionierung oder bei Versionselement
				break;
			}
			parent = parent.getParentPaamBaumelement();
		}

		List<PaamBaumelement> checkList = new ArrayList<PaamBaumelement>(list);

		// Jetzt soll in der Liste bleiben oder rausgenommen werden
		for (PaamBaumelement paamBaumelement : list) {
			parent = paamBaumelement;
			// A candidate stays only if its own parent chain repeats the PaamElements of oneList
			// step by step; the first mismatch, or running out of parents, removes it.
			for (PaamBaumelement oneBaumelement : oneList) {

				if (parent != null && parent.getPaamElement().equals(oneBaumelement.getPaamElement())) {
					parent = parent.getParentPaamBaumelement();
				}
				else {
					checkList.remove(paamBaumelement);
					break;
				}
			}
		}

		if (checkList.size() == 1) {
			return checkList.get(0);
		}
		else if (checkList.size() == 0 && lastParentMitStrukturierterVersionierung != null
				&& lastParentMitStrukturierterVersionierung.isOriginal() == false && list.size() == 1
				&& list.get(0).getLastParentMitStrukturierterVersionierung() != null
				&& list.get(0).getLastParentMitStrukturierterVersionierung().isOriginal()) {
			return list.get(0);
		}
		else {
			return null;
		}
	}

	public boolean isRootAvmPaamBaumelement() {

		if (isSystem() || isSystemCopy() || isProduktgruppe() || isProduktgruppeCopy() || isProdukt() || isProduktCopy()
				|| isAnlagenCategory()) {
			PaamBaumelement parentPaamBaumelement = getParentPaamBaumelement();

			// Wenn wir keinen Parent haben, dann sind wir der Root
			if (parentPaamBaumelement == null) {
				return true;
			}

			// An element that is its own original system variant also counts as a root.
			if (equals(getSystemvarianteOriginal())) {
				return true;
			}

			// Directly below a category of the same type counts as a root, except for Anlage
			// categories.
			if (parentPaamBaumelement.getIsKategorie()
					&& parentPaamBaumelement.getPaamElementTypEnum().equals(getPaamElementTypEnum())
					&& !isAnlagenCategory()) {
				return true;
			}
		}
		return false;
	}

	public List<PaamElementTyp> getAllZuweisbarenPaamElementTypen() {

		List<PaamElementTyp> list = Collections.emptyList();

		// Categories and sub-elements cannot be assigned to anything, so they get the empty list.
		if (getIsKategorie() || getIsUnterelement()) {
			return list;
		}

		// Each type can be assigned only to types higher up in the order function,
		// hardware/software/service, product, product group, system, Anlage.
		if (isFunktion()) {
			list = Arrays.asList(PaamElementTyp.HARDWARE, PaamElementTyp.SOFTWARE, PaamElementTyp.DIENSTLEISTUNG,
					PaamElementTyp.PRODUKTGRUPPE, PaamElementTyp.SYSTEM, PaamElementTyp.ANLAGE);
		}
		else if (isProdukt()) {
			list = Arrays.asList(PaamElementTyp.PRODUKTGRUPPE, PaamElementTyp.SYSTEM, PaamElementTyp.ANLAGE);
		}
		else if (isProduktgruppe()) {
			list = Arrays.asList(PaamElementTyp.SYSTEM, PaamElementTyp.ANLAGE);
		}
		else if (isSystem()) {
			list = Arrays.asList(PaamElementTyp.ANLAGE);
		}

		return list;
	}

	public List<PaamBaumelement> getFirstNichtUnterelementParentList() {
		if (!isServer()) {
			return (List<PaamBaumelement>) super.executeOnServer();
		}

		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
		// alle Parents, die Unterelement oder keine Originale sind, dann die Systemkategorien und das erste Element, das
		// kein Unterelement ist; alle weiteren ueberspringen

		PaamBaumelement parent = this;
		// Sub-elements and non-originals are collected first, then any system categories above
		// them, then the first element that is neither; later ancestors are left out.
		while (parent != null && (parent.getIsUnterelement() || !parent.isOriginal())) {
			list.add(parent);
			parent = parent.getPaamBaumelement();
		}

		if (parent != null) {
			while (parent.isSystemCategory()) {
				list.add(parent);
				parent = parent.getPaamBaumelement();
			}

			list.add(parent);
		}

		// The collected list runs from this element upward; it is reversed here so the topmost
		// element comes first, which getFirstNichtUnterelement returns.
		List<PaamBaumelement> tempList = new ArrayList<PaamBaumelement>();
		for (PaamBaumelement paamBaumelement : list) {
			tempList.add(0, paamBaumelement);
		}
		return tempList;
	}

	public PaamBaumelement getFirstNichtUnterelement() {
		if (!isServer()) {
			return (PaamBaumelement) super.executeOnServer();
		}

		List<PaamBaumelement> firstNichtUnterelementParentList = getFirstNichtUnterelementParentList();

		if (firstNichtUnterelementParentList != null && !firstNichtUnterelementParentList.isEmpty()) {

			return firstNichtUnterelementParentList.get(0);
		}

		return null;
	}

	/**
	 * Anlagen werden an die passende Methode weitergereicht, die weiteren Elementtypen werden bereits hier verarbeitet.
	 */
	public List<ElementeZuweisenDataCollection> getAllZielelementeOfElementeZuweisen(PaamBaumelement rootPaamBaumelement,
			PaamElementTyp paamElementTyp, List<PaamBaumelement> firstNichtUnterelementParentList) {
		if (!isServer()) {
			return (List<ElementeZuweisenDataCollection>) super.executeOnServer(rootPaamBaumelement, paamElementTyp,
					firstNichtUnterelementParentList);
		}

		List<ElementeZuweisenDataCollection> list = new ArrayList<ElementeZuweisenDataCollection>();

		if (PaamElementTyp.ANLAGE.equals(paamElementTyp)) {
			list = getAllZielanlagenOfElementeZuweisen(rootPaamBaumelement, paamElementTyp,
					firstNichtUnterelementParentList);
		}
		else {
			PaamGruppenknoten paamGruppenknoten = getLastLevelPaamGruppenknotenWithAnlage(false);

			// Expects a group node to exist for non-Anlage types; a null result here would fail on
			// this call.
			List<PaamElement> allPaamElementProdukt = paamGruppenknoten.getAllPaamElementProdukt(paamElementTyp);

			List<PaamBaumelement> allPaamBaumelementProdukt = new ArrayList<PaamBaumelement>();
			List<ProduktverwaltungsInterface> produktverwaltungsInterfaceList = new ArrayList<ProduktverwaltungsInterface>();
			for (PaamElement paamElement : allPaamElementProdukt) {
				PaamBaumelement originalPaamBaumelement = paamElement.getOriginalPaamBaumelement();

				// Bei einer Software keine Systeme (ausser Kategorien) anbieten, Produkt- und Produktgruppenkategorien nie
				if (!((PaamElementTyp.SYSTEM.equals(paamElementTyp) && paamElement.isSystemPaamElementTyp()
						&& paamElement.getIsKategorie() == false && rootPaamBaumelement.isSoftwarePaamElementTyp())
						|| originalPaamBaumelement.isProduktCategory()
						|| originalPaamBaumelement.isProduktgruppeCategory())) {

					allPaamBaumelementProdukt.add(originalPaamBaumelement);
					produktverwaltungsInterfaceList.add(originalPaamBaumelement);
				}
			}
			List<ProduktverwaltungsInterface> bereitsEnthaltenList = getBereitsEnthaltenList(
					produktverwaltungsInterfaceList, firstNichtUnterelementParentList);
			list = addElementeZuweisenDataCollections(produktverwaltungsInterfaceList, bereitsEnthaltenList);
		}

		// Eltern der gefundenen Elemente, die noch nicht in der Liste sind,
		// als strukturierende Elemente ergaenzen
		List<Long> idList = new ArrayList<Long>();
		for (ElementeZuweisenDataCollection elementeZuweisenDataCollection : list) {
			idList.add(elementeZuweisenDataCollection.getId());
		}

		// The copy is iterated so that list can grow inside the loop without a
		// ConcurrentModificationException.
		List<ElementeZuweisenDataCollection> tempList = new ArrayList<ElementeZuweisenDataCollection>();
		tempList.addAll(list);

		for (ElementeZuweisenDataCollection elementeZuweisenDataCollection : tempList) {
			ProduktverwaltungsInterface produktverwaltungsInterface = elementeZuweisenDataCollection
					.getProduktverwaltungsInterface(super.getDataServer());
			if (produktverwaltungsInterface instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) produktverwaltungsInterface;
				List<PaamBaumelement> allParentPaamBaumelemente = paamBaumelement.getAllParentPaamBaumelemente();
				for (PaamBaumelement parent : allParentPaamBaumelemente) {
					// idList keeps every parent to be added only once, even when several found
					// elements share it.
					if (!(idList.contains(parent.getId()))) {
						ElementeZuweisenDataCollection strukturierendesElemente = new ElementeZuweisenDataCollection(
								(ProduktverwaltungsInterface) parent);
						strukturierendesElemente.setStrukturierendesElement(true);
						list.add(strukturierendesElemente);
						idList.add(parent.getId());
					}
				}
			}
		}
		return list;
	}

    /**
     * On a client the call is forwarded to the server and the result is cast raw; the rest only
     * runs server side. A system element type is offered the Anlagen themselves, and only those
     * that allow adding systems. Any other type is offered the Anlagen-category elements found
     * beneath Anlagen that do not allow adding systems.
     */
    private List<ElementeZuweisenDataCollection> getAllZielanlagenOfElementeZuweisen(PaamBaumelement rootPaamBaumelement, PaamElementTyp paamElementTyp, List<PaamBaumelement> firstNichtUnterelementParentList) {
        if (!isServer()) {
            return (List) super.executeOnServer(rootPaamBaumelement, paamElementTyp, firstNichtUnterelementParentList);
        }

        List<ElementeZuweisenDataCollection> list = new ArrayList<ElementeZuweisenDataCollection>();

        if (rootPaamBaumelement.isSystemPaamElementTyp()) {
            List<PaamAnlage> anlagenList = new ArrayList<PaamAnlage>();
            List<ProduktverwaltungsInterface> produktverwaltungsInterfaceList = new ArrayList<>();

            // Only group nodes valid for the current rights person are taken into account, so the
            // result depends on the caller's permissions.
            List<PaamGruppenknoten> allPaamGruppenknotenGueltigAnm = getDataServer().getRechtePerson().getAllPaamGruppenknotenGueltigAnm();

            for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenGueltigAnm) {
                List<PaamGruppenknoten> allPrmAnlagenChildren = paamGruppenknoten.getAllPrmAnlagenChildren();
                for (PaamGruppenknoten paamGruppenknotenChild : allPrmAnlagenChildren) {
                    PaamAnlage paamAnlage = paamGruppenknotenChild.getPaamAnlage();
                    if (paamAnlage.isSystemHinzufuegenErlaubt()) {
                        anlagenList.add(paamAnlage);
                        produktverwaltungsInterfaceList.add(paamAnlage);
                    }
                }
            }

            List<ProduktverwaltungsInterface> bereitsEnthaltenList = getBereitsEnthaltenList(produktverwaltungsInterfaceList, firstNichtUnterelementParentList);
            list = addElementeZuweisenDataCollections(produktverwaltungsInterfaceList, bereitsEnthaltenList);

        } else {

            List<PaamAnlage> anlagenList = new ArrayList<PaamAnlage>();

            List<PaamGruppenknoten> allPaamGruppenknotenGueltigAnm = getDataServer().getRechtePerson().getAllPaamGruppenknotenGueltigAnm();
            for (PaamGruppenknoten paamGruppenknoten : allPaamGruppenknotenGueltigAnm) {
                List<PaamGruppenknoten> allPrmAnlagenChildren = paamGruppenknoten.getAllPrmAnlagenChildren();
                for (PaamGruppenknoten paamGruppenknotenChild : allPrmAnlagenChildren) {
                    anlagenList.add(paamGruppenknotenChild.getPaamAnlage());
                }
            }

            List<ProduktverwaltungsInterface> produktverwaltungsInterfaceList = new ArrayList<>();

            for (PaamAnlage paamAnlage : anlagenList) {
                if (paamAnlage.isSystemHinzufuegenErlaubt()) {
                    // Anlagen that allow adding systems are skipped here, because they are the
                    // candidates of the system branch above.
                    continue;
                }
                List<PaamBaumelement> childrenRekursiv = paamAnlage.getChildrenRekursiv();
                for (PaamBaumelement paamBaumelement : childrenRekursiv) {

                    // Availability for the thread context is checked here and again in
                    // addElementeZuweisenDataCollections; dropping either check still leaves the
                    // filter in place.
                    if (paamBaumelement.isAvailableFor(getThreadContext())) {

                        if (paamBaumelement.isAnlagenCategory()) {
                            produktverwaltungsInterfaceList.add(paamBaumelement);
                        }
                    }
                }
            }
            List<ProduktverwaltungsInterface> bereitsEnthaltenList = getBereitsEnthaltenList(produktverwaltungsInterfaceList, firstNichtUnterelementParentList);
            list = addElementeZuweisenDataCollections(produktverwaltungsInterfaceList, bereitsEnthaltenList);
        }
        return list;
    }

    /**
     * Builds one collection per available candidate and flags those also found in
     * bereitsEnthaltenList. Unavailable PaamBaumelemente and PaamAnlagen are left out altogether
     * rather than flagged.
     */
    private List<ElementeZuweisenDataCollection> addElementeZuweisenDataCollections(List<ProduktverwaltungsInterface> hinzuzufuegendeElemente, List<ProduktverwaltungsInterface> bereitsEnthaltenList) {
        List<ElementeZuweisenDataCollection> list = new ArrayList<ElementeZuweisenDataCollection>();

        for (ProduktverwaltungsInterface paamBaumelement : hinzuzufuegendeElemente) {
            if (paamBaumelement instanceof PaamBaumelement) {
                PaamBaumelement paamBaumelementCast = (PaamBaumelement) paamBaumelement;
                if (!paamBaumelementCast.isAvailableFor(getThreadContext())) {
                    continue;
                }
            }
            if (paamBaumelement instanceof PaamAnlage) {
                PaamAnlage paamAnlage = (PaamAnlage) paamBaumelement;
                if (!paamAnlage.isAvailableFor(getThreadContext())) {
                    continue;
                }
            }

            ElementeZuweisenDataCollection elementeZuweisenDataCollection = new ElementeZuweisenDataCollection(paamBaumelement);
            // contains relies on equals of the candidates, so the same objects from the candidate
            // list must be passed in as bereitsEnthaltenList.
            if (bereitsEnthaltenList.contains(paamBaumelement)) {
                elementeZuweisenDataCollection.setBereitsEnthalten(true);
            }
            list.add(elementeZuweisenDataCollection);
        }

        return list;
    }

    /**
     * Returns the candidates whose subtree already holds the path given by
     * firstNichtUnterelementParentList, walked one PaamElement per level. An empty path list makes
     * get(0) throw IndexOutOfBoundsException, so callers must pass at least one entry.
     */
    private List<ProduktverwaltungsInterface> getBereitsEnthaltenList(List<ProduktverwaltungsInterface> produktverwaltungsInterfaceList, List<PaamBaumelement> firstNichtUnterelementParentList) {
        List<ProduktverwaltungsInterface> bereitsEnthaltenList = new ArrayList<ProduktverwaltungsInterface>();

        int counter = 0;
        for (ProduktverwaltungsInterface produktverwaltungsInterface : produktverwaltungsInterfaceList) {
            ProduktverwaltungsInterface tempProduktverwaltungsInterface = produktverwaltungsInterface;

            counter = 0;
            // The loop advances only while the current node's children contain the next path
            // element. As soon as one level fails to match, the candidate is not counted and the
            // next candidate starts again at counter 0.
            while (tempProduktverwaltungsInterface.getPaamElementChildren().contains(firstNichtUnterelementParentList.get(counter).getPaamElement())) {
                List<PaamBaumelement> children = tempProduktverwaltungsInterface.getProduktverwaltungsInterfaceChildren();
                for (PaamBaumelement child : children) {

                    // Steps into the first child whose PaamElement equals the path entry. If
                    // several children share that element, only the first one is followed.
                    if (child.getPaamElement().equals(firstNichtUnterelementParentList.get(counter).getPaamElement())) {
                        tempProduktverwaltungsInterface = child;
                        counter++;
                        break;
                    }
                }
                // This check runs before the next while test reads get(counter), so a fully
                // matched path stops the loop here instead of reading past the end. For example, a
                // path of 2 entries needs two matching steps, after which counter is 2 and the
                // candidate is added.
                if (counter >= firstNichtUnterelementParentList.size()) {
                    bereitsEnthaltenList.add(produktverwaltungsInterface);
                    break;
                }
            }

        }

        return bereitsEnthaltenList;
    }

    /**
     * Only runs on the server; a client call is forwarded there and returns. Version elements and
     * elements without an original parent are skipped, and every version of a structured-versioned
     * parent is validated.
     */
    public void validateAllPaamVersionen() {
        if (!super.isServer()) {
            super.executeOnServer();
            return;
        }

        // getFirstOriginalParentPaamBaumelement is called up to three times. It must give the same
        // result each time for this check and the version loop to agree.
        if (getFirstOriginalParentPaamBaumelement() != null && !getIsVersionselement()) {
            if (getFirstOriginalParentPaamBaumelement().isStrukturierteVersionierung()) {
                List<PaamVersion> allPaamVersionen = getFirstOriginalParentPaamBaumelement().getAllPaamVersionen();
                for (PaamVersion paamVersion : allPaamVersionen) {
                    super.getDataServer().getPaamManagement().validatePaamBaumelementeOfPaamVersion(paamVersion);
                }
            }
        }
    }

	/**
	 * @return das <b>Original</b>-PaamBaumelement der Paketierungsvorlage-Funktionskategorie oder null
	 */
    public PaamBaumelement getParameterPaketierungsvorlageFunktionskategorie() {
        PaamElement parameterPaketierungsvorlageFunktionskategorie = getPaamElement().getParameterPaketierungsvorlageFunktionskategorie();
        if (parameterPaketierungsvorlageFunktionskategorie != null) {
            return parameterPaketierungsvorlageFunktionskategorie.getOriginalPaamBaumelement();
        } else {
            return null;
        }
    }



	/**
	 * Parameter getters below share one rule. A non-exclusive parameter inside an Anlage reads its
	 * value from its system counterpart, and otherwise reads its own stored value. Setters always
	 * write the own field, so on such elements a set value is not what the getter returns.
	 */
	@Override
	public boolean getIsParameterklaerungAbb() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			// ObjectUtils.equals guards against recursing into itself when the element is its own
			// counterpart. If getSystemPendantOfParameter can return null, the following call
			// throws a NullPointerException.
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getIsParameterklaerungAbb();
			}
		}
		return super.getIsParameterklaerungAbb();
	}

	@Override
	public boolean getIsParameterManuell() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getIsParameterManuell();
			}
		}
		return super.getIsParameterManuell();
	}

	@Override
	public boolean getIsParameterManuellNichtVeraendern() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getIsParameterManuellNichtVeraendern();
			}
		}
		return super.getIsParameterManuellNichtVeraendern();
	}

	@Override
	public boolean getIsParameterLeichtAutomatisierbar() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getIsParameterLeichtAutomatisierbar();
			}
		}
		return super.getIsParameterLeichtAutomatisierbar();
	}

	@Override
	public boolean getIsParameterOhneWert() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getIsParameterOhneWert();
			}
		}
		return super.getIsParameterOhneWert();
	}

	@Override
	public String getParameterKey() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterKey();
			}
		}
		return super.getParameterKey();
	}

	@Override
	public String getParameterPostfix() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterPostfix();
			}
		}
		return super.getParameterPostfix();
	}

	@Override
	public String getParameterSequencePrefix() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterSequencePrefix();
			}
		}
		return super.getParameterSequencePrefix();
	}

	@Override
	public String getParameterSequencePostfix() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterSequencePostfix();
			}
		}
		return super.getParameterSequencePostfix();
	}

	@Override
	public String getParameterSectionStart() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterSectionStart();
			}
		}
		return super.getParameterSectionStart();
	}

	@Override
	public String getParameterSectionEnd() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterSectionEnd();
			}
		}
		return super.getParameterSectionEnd();
	}

	@Override
	public String getParameterTargetKey() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterTargetKey();
			}
		}
		return super.getParameterTargetKey();
	}

	@Override
	public String getParametertyp() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParametertyp();
			}
		}
		return super.getParametertyp();
	}

	@Override
	public String getParameterComment() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterComment();
			}
		}
		return super.getParameterComment();
	}

	@Override
	public boolean getIsParameterComment() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getIsParameterComment();
			}
		}
		return super.getIsParameterComment();
	}

	@Override
	public String getParameterLimitation() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterLimitation();
			}
		}
		return super.getParameterLimitation();
	}

	/**
	 * valueOf throws IllegalArgumentException for a stored name that is not a Parametertyp
	 * constant. A null name maps to null.
	 */
	public Parametertyp getParametertypEnum() {
		Parametertyp parametertyp = null;
		if (getParametertyp() != null) {
			parametertyp = Parametertyp.valueOf(getParametertyp());
		}
		return parametertyp;
	}

	public void setParametertypEnum(Parametertyp parametertyp) {
		if (parametertyp != null) {
			setParametertyp(parametertyp.name());
		} else {
			setParametertyp(null);
		}
	}

	/**
	 * These casts assume the bean's id getters return the referenced objects themselves.
	 */
	public PaamParameterEinheit getPaamParameterEinheit() {
		return (PaamParameterEinheit) super.getPaamParameterEinheitId();
	}

	public void setPaamParameterEinheit(PaamParameterEinheit paamParameterEinheit) {
		super.setPaamParameterEinheitId(paamParameterEinheit);
	}

	public PaamParameterArt getPaamParameterArt() {
		return (PaamParameterArt) super.getPaamParameterArtId();
	}

	public void setPaamParameterArt(PaamParameterArt paamParameterArt) {
		super.setPaamParameterArtId(paamParameterArt);
	}

	public PaamParameterFile getPaamParameterFile() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getPaamParameterFile();
			}
		}
		return (PaamParameterFile) super.getPaamParameterFileId();
	}

	public void setPaamParameterFile(PaamParameterFile paamParameterFile) {
		super.setPaamParameterFileId(paamParameterFile);
	}

	public PaamParameterSequence getPaamParameterSequence() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getPaamParameterSequence();
			}
		}
		return (PaamParameterSequence) super.getPaamParameterSequenceId();
	}

	public void setPaamParameterSequence(PaamParameterSequence paamParameterSequence) {
		super.setPaamParameterSequenceId(paamParameterSequence);
	}

	/**
	 * Unlike the other getters, this one delegates only for copies that are not Anlagen elements,
	 * and it reads from the original rather than the system counterpart.
	 */
	@Override
	public String getParameterZuKlaerenVonTyp() {
		if (isParameter() && getOriginal() != null && !isOriginal() && !getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			return getOriginal().getParameterZuKlaerenVonTyp();
		}
		return super.getParameterZuKlaerenVonTyp();
	}

	public ParameterZuKlaerenVonTyp getParameterZuKlaerenVonTypEnum() {

		ParameterZuKlaerenVonTyp parameterZuKlaerenVonTyp = null;
		if (getParameterZuKlaerenVonTyp() != null) {
			parameterZuKlaerenVonTyp = ParameterZuKlaerenVonTyp.valueOf(getParameterZuKlaerenVonTyp());
		}
		return parameterZuKlaerenVonTyp;
	}

	public String getParameterZuKlaerenVonTypName() {
		if (getParameterZuKlaerenVonTypEnum() != null) {
			return getParameterZuKlaerenVonTypEnum().getName();
		}
		return null;
	}

	/**
	 * Null is not stored as null: it falls back to ABB, so the getter returns ABB afterwards.
	 */
	public void setParameterZuKlaerenVonTypEnum(ParameterZuKlaerenVonTyp parameterZuKlaerenVonTyp) {
		if (parameterZuKlaerenVonTyp != null) {
			setParameterZuKlaerenVonTyp(parameterZuKlaerenVonTyp.name());
		} else {
			setParameterZuKlaerenVonTyp(ParameterZuKlaerenVonTyp.ABB.name());
		}
	}

	/**
	 * This reads super directly and so never delegates to the system counterpart.
	 */
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypEnum() {
		ParameterVerarbeitungstyp parameterVerarbeitungstyp = null;
		if (super.getParameterVerarbeitungstyp() != null) {
			parameterVerarbeitungstyp = ParameterVerarbeitungstyp.valueOf(super.getParameterVerarbeitungstyp());
		}
		return parameterVerarbeitungstyp;
	}

	/**
	 * Changing the processing type also clears the chosen selection element and the external
	 * value, since those belong to the previous type. This happens even when the same type is set
	 * again.
	 */
	public void setParameterVerarbeitungstypEnum(ParameterVerarbeitungstyp parameterVerarbeitungstyp) {
		if (parameterVerarbeitungstyp != null) {
			setParameterVerarbeitungstyp(parameterVerarbeitungstyp.name());
		} else {
			setParameterVerarbeitungstyp(null);
		}
		setParameterGewaehltesAuswahlelement(null);
		setParameterWertExtern(null);
	}

	public PaamParameterVbaMacroType getPaamParameterVbaMacroType() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getPaamParameterVbaMacroType();
			}
		}
		return (PaamParameterVbaMacroType) super.getPaamParameterVbaMacroTypeId();
	}

	public void setPaamParameterVbaMacroType(PaamParameterVbaMacroType paamParameterVbaMacroType) {
		super.setPaamParameterVbaMacroTypeId(paamParameterVbaMacroType);
	}

	public Formel getParameterFormelExternNachIntern() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendantOfParameter = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendantOfParameter, this)) {
				return systemPendantOfParameter.getParameterFormelExternNachIntern();
			}
		}
		return (Formel) super.getParameterFormelExternNachInternId();
	}

	public void setParameterFormelExternNachIntern(Formel formel) {
		super.setParameterFormelExternNachInternId(formel);
	}

// <editor-fold defaultstate="collapsed" desc="Folgende Methoden überschreiben, da man dort das System-Pendant der Parameter berücksichtigen muß">
	public Formel getParameterFormelInternNachExtern() {

		// A non-exclusive parameter on an Anlagen element carries no formulas of its own: reads go
		// to its system counterpart, so edits made through the setters below on such an element
		// are stored here but not returned by these getters. The equality check stops the
		// recursion when the counterpart is this element itself.
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterFormelInternNachExtern();
			}
		}
		return (Formel) super.getParameterFormelInternNachExternId();
	}

	/**
	 * Writes always go to this element's own field and never to the system counterpart, unlike the
	 * getter, which may read from the counterpart.
	 */
	public void setParameterFormelInternNachExtern(Formel parameterFormelInternNachExtern) {
		super.setParameterFormelInternNachExternId(parameterFormelInternNachExtern);
	}

	public Formel getParameterFormelDefault() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterFormelDefault();
			}
		}
		return (Formel) super.getParameterFormelDefaultId();
	}


	public void setParameterFormelDefault(Formel parameterFormelDefault) {
		super.setParameterFormelDefaultId(parameterFormelDefault);
	}
	
	public Formel getParameterFormelLokalerStandard() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterFormelLokalerStandard();
			}
		}
		return (Formel) super.getParameterFormelLokalerStandardId();
	}
	
	public void setParameterFormelLokalerStandard(Formel parameterFormelLokalerStandard) {
		super.setParameterFormelLokalerStandardId(parameterFormelLokalerStandard);
	}

	public Formel getParameterFormelMinimum() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterFormelMinimum();
			}
		}
		return (Formel) super.getParameterFormelMinimumId();
	}

	public void setParameterFormelMinimum(Formel parameterFormelMinimum) {
		super.setParameterFormelMinimumId(parameterFormelMinimum);
	}

	public Formel getParameterFormelMaximum() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterFormelMaximum();
			}
		}
		return (Formel) super.getParameterFormelMaximumId();
	}

	public void setParameterFormelMaximum(Formel parameterFormelMaximum) {
		super.setParameterFormelMaximumId(parameterFormelMaximum);
	}

	public Formel getParameterFormelImportierterWert() {
		return (Formel) super.getParameterFormelImportierterWertId();
	}

	public void setParameterFormelImportierterWert(Formel parameterFormelImportierterWert) {
		super.setParameterFormelImportierterWertId(parameterFormelImportierterWert);
	}

	public PaamParameterAssignWith getPaamParameterAssignWith() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getPaamParameterAssignWith();
			}
		}
		return (PaamParameterAssignWith) super.getPaamParameterAssignWithId();
	}

	public void setPaamParameterAssignWith(PaamParameterAssignWith paamParameterAssignWith) {
		super.setPaamParameterAssignWithId(paamParameterAssignWith);
	}

	public PaamParameterDeactivateWith getPaamParameterDeactivateWith() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getPaamParameterDeactivateWith();
			}
		}
		return (PaamParameterDeactivateWith) super.getPaamParameterDeactivateWithId();
	}

	public void setPaamParameterDeactivateWith(PaamParameterDeactivateWith paamParameterDeactivateWith) {
		super.setPaamParameterDeactivateWithId(paamParameterDeactivateWith);
	}
	
	public Formel getParameterFormelWert() {
		return (Formel) super.getParameterFormelWertId();
	}
	
	public void setParameterFormelWert(Formel parameterFormelWert) {
		super.setParameterFormelWertId(parameterFormelWert);
	}

	public Formel getParameterFormelVordergrundfarbe() {
		return (Formel) super.getParameterFormelVordergrundfarbeId();
	}

	public void setParameterFormelVordergrundfarbe(Formel parameterFormelVordergrundfarbe) {
		super.setParameterFormelVordergrundfarbeId(parameterFormelVordergrundfarbe);
	}

	public Formel getParameterFormelHintergrundfarbe() {
		return (Formel) super.getParameterFormelHintergrundfarbeId();
	}

	public void setParameterFormelHintergrundfarbe(Formel parameterFormelHintergrundfarbe) {
		super.setParameterFormelHintergrundfarbeId(parameterFormelHintergrundfarbe);
	}

	public PaamParameterAuswahllistencontainer getPaamParameterAuswahllistencontainer() {
		return (PaamParameterAuswahllistencontainer) super.getPaamParameterAuswahllistencontainerId();
	}

	public void setPaamParameterAuswahllistencontainer(PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer) {
		super.setPaamParameterAuswahllistencontainerId(paamParameterAuswahllistencontainer);
		// hier ->Muss<- ausgewähltes Auswahlelement auf null gesetzt werden, ebenso der ParameterWertExtern.
		setPaamParameterAuswahlelementId(null);
		setParameterGewaehltesAuswahlelement(null);
		setParameterWertExtern(null);
	}

	public List<PaamParameterAuswahlelement> getAllPaamParameterAuswahlelemente() {
		return super.getGreedyList(PaamParameterAuswahlelement.class, super.getDependants(PaamParameterAuswahlelement.class, "paam_baumelement_parameter_id"));
	}

	public PaamParameterAuswahlelement getPaamParameterAuswahlelement() {
		return (PaamParameterAuswahlelement) super.getPaamParameterAuswahlelementId();
	}

	public void setPaamParameterAuswahlelement(PaamParameterAuswahlelement paamParameterAuswahlelement) {
		super.setPaamParameterAuswahlelementId(paamParameterAuswahlelement);
	}

	public List<PaamParameterPaketierungsknotenSystem> getAllParameterPaketierungsknotenSysteme() {
		// Which side of the link table is searched depends on the element type: a packaging node
		// matches on parameter_paketierungsknoten_id, a system on system_id. A system copy and a
		// parameter defer to their original or to their packaging parent's original, so they share
		// that list instead of holding their own.
		if (isParameterPaketierung()) {
			return super.getGreedyList(PaamParameterPaketierungsknotenSystem.class,
					super.getDependants(PaamParameterPaketierungsknotenSystem.class,
							"parameter_paketierungsknoten_id"));
		}
		else if (isSystem()) {
			return super.getGreedyList(PaamParameterPaketierungsknotenSystem.class,
					super.getDependants(PaamParameterPaketierungsknotenSystem.class,
							"system_id"));
			
		}
		else if (isSystemCopy() && getOriginal() != null) {
			return getOriginal().getAllParameterPaketierungsknotenSysteme();
		}
		else if (isParameter() && getParameterPaketierungsparent() != null) {
			return getParameterPaketierungsparent().getOriginalPaamBaumelement().getAllParameterPaketierungsknotenSysteme();
		}
		else {
			// Any other element, or a copy or parameter without an original or parent, gets an
			// empty list, which cannot be modified.
			return Collections.emptyList();
		}
	}

	/**
	 * One entry per link, in link order; a link without a system adds null, and no duplicate is
	 * removed.
	 */
	public List<PaamBaumelement> getAllParameterPaketierungsknotenSystemeAsSystem() {
		List<PaamBaumelement> result = new ArrayList<PaamBaumelement>();
		List<PaamParameterPaketierungsknotenSystem> list = getAllParameterPaketierungsknotenSysteme();

		Iterator<PaamParameterPaketierungsknotenSystem> it = list.iterator();
		while (it.hasNext()) {
			PaamParameterPaketierungsknotenSystem object = it.next();
			result.add(object.getSystem());
		}
		return result;
	}

	public List<PaamBaumelement> getAllParameterPaketierungsknotenSystemeAsParameterPaketierung() {
		List<PaamBaumelement> result = new ArrayList<PaamBaumelement>();
		List<PaamParameterPaketierungsknotenSystem> list = getAllParameterPaketierungsknotenSysteme();

		Iterator<PaamParameterPaketierungsknotenSystem> it = list.iterator();
		while (it.hasNext()) {
			PaamParameterPaketierungsknotenSystem object = it.next();
			result.add(object.getParameterPaketierung());
		}
		return result;
	}

	public PaamParameterPaketierungsknotenSystem createPaamParameterPaketierungsknotenSystem(PaamBaumelement system) {
		// At most one link per system: if one already exists, or no system is given, nothing is
		// created and null is returned, so callers cannot tell these two cases apart from the
		// result alone.
		if (system == null || getParameterPaketierungsknotenSysteme(system) != null) {
			return null;
		}
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("parameter_paketierungsknoten_id", getId());
		attributes.put("system_id", system.getId());
		return (PaamParameterPaketierungsknotenSystem)super.getObject(super.createObject(PaamParameterPaketierungsknotenSystem.class, attributes));
	}
	
	public PaamParameterPaketierungsknotenSystem getParameterPaketierungsknotenSysteme(PaamBaumelement system) {
		// Only a system-type element, or a call on a packaging node, is looked up; any other pair
		// returns null without searching.
		if (system == null || !(system.isSystemPaamElementTyp() || isParameterPaketierung())) {
			return null;
		}
		
		List<PaamParameterPaketierungsknotenSystem> sysList = getAllParameterPaketierungsknotenSysteme();
		for (PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem : sysList) {
			// The argument is the receiver of equals, so a link whose system is null is passed
			// over without an exception.
			if (system.equals(paamParameterPaketierungsknotenSystem.getSystem())) {
				return paamParameterPaketierungsknotenSystem;
			}
		}
		return null;
	}

	/**
	 * Visible unless this is a parameter under a system: then it is visible only if some link
	 * anywhere names that system as its system. The scan loads every link object from the data
	 * server, not just the ones attached to this element.
	 */
	public boolean isParameterVisibleAtSystem() {
		boolean visible = true;
		PaamBaumelement parent = getFirstOriginalParentPaamBaumelement();

		// The first original parent is dereferenced without a null check, so an element without
		// one fails here.
		if (this.isParameter() && parent.isSystem()) {
			visible = false;

			List<PaamParameterPaketierungsknotenSystem> list = super.getDataServer()
					.getAllEMPSObjects(PaamParameterPaketierungsknotenSystem.class, null);

			Iterator<PaamParameterPaketierungsknotenSystem> it = list.iterator();

			while (it.hasNext()) {
				PaamParameterPaketierungsknotenSystem elem = it.next();
				if (elem.getSystem().equals(parent)) {
					visible = true;
					break;
				}
			}
		}
		return visible;
	}

	public List<Formelparameter> getAllFormelparameter() {
		return super.getGreedyList(Formelparameter.class, super.getDependants(Formelparameter.class));
	}

	/**
	 * Liefert die gesetzten Formeln (Minimum, Maximum, lokaler Standard, Default, importierter Wert, Wert) des PAAMBaumelementes
	 */
	public List<Formel> getAllFormeln() {
		List<Formel> retList = new ArrayList<Formel>();
		if (this.getParameterFormelMinimum() != null) {
			retList.add(this.getParameterFormelMinimum());
		}
		if (this.getParameterFormelMaximum() != null) {
			retList.add(this.getParameterFormelMaximum());
		}
		if (this.getParameterFormelLokalerStandard() != null) {
			retList.add(this.getParameterFormelLokalerStandard());
		}
		if (this.getParameterFormelDefault() != null) {
			retList.add(this.getParameterFormelDefault());
		}
		if (this.getParameterFormelImportierterWert() != null) {
			retList.add(this.getParameterFormelImportierterWert());
		}
		if (this.getParameterFormelWert() != null) {
			retList.add(this.getParameterFormelWert());
		}
		return retList;
	}
	
	@Override
	public String getParameterVerarbeitungstypMinimum() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterVerarbeitungstypMinimum();
			}
		}
		return super.getParameterVerarbeitungstypMinimum();
	}
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypMinimumEnum() {
		ParameterVerarbeitungstyp ret = null;
		if (getParameterVerarbeitungstypMinimum() != null) {
			// The stored string must be exactly the name of an enum constant; any other non-null
			// text makes valueOf throw IllegalArgumentException. A null string gives a null enum.
			ret = ParameterVerarbeitungstyp.valueOf(getParameterVerarbeitungstypMinimum());
		}
		return ret;
	}
	/**
	 * Stores the constant's name, so reading it back through the enum getter returns the same
	 * constant; null clears the field.
	 */
	public void setParameterVerarbeitungstypMinimumEnum(ParameterVerarbeitungstyp arg) {
		if (arg != null) {
			setParameterVerarbeitungstypMinimum(arg.name());
		} else {
			setParameterVerarbeitungstypMinimum(null);
		}
	}
	
	@Override
	public String getParameterVerarbeitungstypMaximum() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterVerarbeitungstypMaximum();
			}
		}
		return super.getParameterVerarbeitungstypMaximum();
	}
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypMaximumEnum() {
		ParameterVerarbeitungstyp ret = null;
		if (getParameterVerarbeitungstypMaximum() != null) {
			ret = ParameterVerarbeitungstyp.valueOf(getParameterVerarbeitungstypMaximum());
		}
		return ret;
	}
	public void setParameterVerarbeitungstypMaximumEnum(ParameterVerarbeitungstyp arg) {
		if (arg != null) {
			setParameterVerarbeitungstypMaximum(arg.name());
		} else {
			setParameterVerarbeitungstypMaximum(null);
		}
	}
	
	@Override
	public String getParameterVerarbeitungstypLokalerStandard() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterVerarbeitungstypLokalerStandard();
			}
		}
		return super.getParameterVerarbeitungstypLokalerStandard();
	}
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypLokalerStandardEnum() {
		ParameterVerarbeitungstyp ret = null;
		if (getParameterVerarbeitungstypLokalerStandard() != null) {
			ret = ParameterVerarbeitungstyp.valueOf(getParameterVerarbeitungstypLokalerStandard());
		}
		return ret;
	}
	public void setParameterVerarbeitungstypLokalerStandardEnum(ParameterVerarbeitungstyp arg) {
		if (arg != null) {
			setParameterVerarbeitungstypLokalerStandard(arg.name());
		} else {
			setParameterVerarbeitungstypLokalerStandard(null);
		}
	}
	
	@Override
	public String getParameterVerarbeitungstypDefault() {
		if (isParameter() && getIsAnlagenPaamBaumelement() && !getIsExklusivParameter()) {
			PaamBaumelement systemPendant = getSystemPendantOfParameter();
			if (!ObjectUtils.equals(systemPendant, this)) {
				return systemPendant.getParameterVerarbeitungstypDefault();
			}
		}
		return super.getParameterVerarbeitungstypDefault();
	}
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypDefaultEnum() {
		ParameterVerarbeitungstyp ret = null;
		if (getParameterVerarbeitungstypDefault() != null) {
			ret = ParameterVerarbeitungstyp.valueOf(getParameterVerarbeitungstypDefault());
		}
		return ret;
	}
	public void setParameterVerarbeitungstypDefaultEnum(ParameterVerarbeitungstyp arg) {
		if (arg != null) {
			setParameterVerarbeitungstypDefault(arg.name());
		} else {
			setParameterVerarbeitungstypDefault(null);
		}
	}
	
	
	/**
	 * Reads the superclass value directly, because the imported value is never taken from the
	 * system counterpart.
	 */
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypImportierterWertEnum() {
		ParameterVerarbeitungstyp ret = null;
		if (super.getParameterVerarbeitungstypImportierterWert() != null) {
			ret = ParameterVerarbeitungstyp.valueOf(super.getParameterVerarbeitungstypImportierterWert());
		}
		return ret;
	}
	public void setParameterVerarbeitungstypImportierterWertEnum(ParameterVerarbeitungstyp arg) {
		if (arg != null) {
			setParameterVerarbeitungstypImportierterWert(arg.name());
		} else {
			setParameterVerarbeitungstypImportierterWert(null);
		}
	}
	
	@Override
	public String getParameterVerarbeitungstypVordergrundfarbe() {
		return super.getParameterVerarbeitungstypVordergrundfarbe();
	}
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypVordergrundfarbeEnum() {
		ParameterVerarbeitungstyp ret = null;
		if (getParameterVerarbeitungstypVordergrundfarbe() != null) {
			ret = ParameterVerarbeitungstyp.valueOf(getParameterVerarbeitungstypVordergrundfarbe());
		}
		return ret;
	}
	public void setParameterVerarbeitungstypVordergrundfarbeEnum(ParameterVerarbeitungstyp arg) {
		if (arg != null) {
			super.setParameterVerarbeitungstypVordergrundfarbe(arg.name());
		} else {
			super.setParameterVerarbeitungstypVordergrundfarbe(null);
		}
	}
	
	@Override
	public String getParameterVerarbeitungstypHintergrundfarbe() {
		return super.getParameterVerarbeitungstypHintergrundfarbe();
	}
	public ParameterVerarbeitungstyp getParameterVerarbeitungstypHintergrundfarbeEnum() {
		ParameterVerarbeitungstyp ret = null;
		if (getParameterVerarbeitungstypHintergrundfarbe() != null) {
			ret = ParameterVerarbeitungstyp.valueOf(getParameterVerarbeitungstypHintergrundfarbe());
		}
		return ret;
	}
	public void setParameterVerarbeitungstypHintergrundfarbeEnum(ParameterVerarbeitungstyp arg) {
		if (arg != null) {
			super.setParameterVerarbeitungstypHintergrundfarbe(arg.name());
		} else {
			super.setParameterVerarbeitungstypHintergrundfarbe(null);
		}
	}
	// </editor-fold>

	private ParameterStandarddaten getParameterStandarddaten() {
		// Created on first use and then reused for this element's lifetime; the field is not
		// synchronized, so two threads arriving at the same time could each create an instance.
		if (parameterStandarddaten == null) {
			parameterStandarddaten = new ParameterStandarddaten(this, getDataServer());
		}
		return parameterStandarddaten;
	}

    public Object getValueOfFormel(final Formel formel, final Object standardValue, final boolean isTestdaten, ReferenzFormelparameterAttributeInterface referenzFormelparameterAttribut) {
    	return getParameterStandarddaten().getValueOfFormel(formel, standardValue, isTestdaten, referenzFormelparameterAttribut);
     }

    private final boolean getDefaultExternFromServer = true;
    public Object getParameterDefaultExtern() {
    	return getParameterStandarddaten().getParameterDefaultExtern();
    }

    public void setParameterDefaultExtern(final Object str) {
        getParameterStandarddaten().setParameterDefaultExtern(str);
    }

    private final boolean getDefaultInternFromServer = true;
    public Object getParameterDefaultIntern() {
       return getParameterStandarddaten().getParameterDefaultIntern();
   }

    private final boolean getLokalerStandardExternFromServer = true;
    public Object getParameterLokalerStandardExtern() {
       return getParameterStandarddaten().getParameterLokalerStandardExtern();
    }

    public void setParameterLokalerStandardExtern(final Object str) {
        getParameterStandarddaten().setParameterLokalerStandardExtern(str);
    }

    private final boolean getLokalerStandardInternFromServer = true;
    public Object getParameterLokalerStandardIntern() {
    	return getParameterStandarddaten().getParameterLokalerStandardIntern();
    }

    private final boolean getMaximumExternFromServer = true;
    public Object getParameterMaximumExtern() {
    	 return getParameterStandarddaten().getParameterMaximumExtern();
    }

    public void setParameterMaximumExtern(final Object str) {
    	 getParameterStandarddaten().setParameterMaximumExtern(str);
    }

    private final boolean getMaximumInternFromServer = true;
    public Object getParameterMaximumIntern() {
	  return getParameterStandarddaten().getParameterMaximumIntern();
    }

    private final boolean getMinimumExternFromServer = true;
    public Object getParameterMinimumExtern() {
	 return getParameterStandarddaten().getParameterMinimumExtern();
    }

    public void setParameterMinimumExtern(final Object str) {
    	getParameterStandarddaten().setParameterMinimumExtern(str);
    }

    private final boolean getMinimumInternFromServer = true;
    public Object getParameterMinimumIntern() {
	  return getParameterStandarddaten().getParameterMinimumIntern();
    }

    private final boolean getWertExternFromServer = true;
    public Object getParameterWertExtern() {
	 return getParameterStandarddaten().getParameterWertExtern();
    }

    public void setParameterWertExtern(final Object str) {
    	getParameterStandarddaten().setParameterWertExtern(str);
    }

    private final boolean getWertInternFromServer = true;
    public Object getParameterWertIntern() {
	   return getParameterStandarddaten().getParameterWertIntern();
    }

    private final boolean getImportierterWertExternFromServer = true;
    public Object getParameterImportierterWertExtern() {
	 return getParameterStandarddaten().getParameterImportierterWertExtern();
    }

    public void setParameterImportierterWertExtern(final Object str) {
    	getParameterStandarddaten().setParameterImportierterWertExtern(str);
    }

    private final boolean getImportierterWertInternFromServer = true;
    public Object getParameterImportierterWertIntern() {
	   return getParameterStandarddaten().getParameterImportierterWertIntern();
    }

    private final boolean getVordergrundfarbeFromServer = true;
    public Object getParameterVordergrundfarbe() {
	  return getParameterStandarddaten().getParameterVordergrundfarbe();
    }

    public void setParameterVordergrundfarbe(final Object str) {
    	getParameterStandarddaten().setParameterVordergrundfarbe(str);
    }

    private final boolean getHintergrundfarbeFromServer = true;
    public Object getParameterHintergrundfarbe() {
	 return getParameterStandarddaten().getParameterHintergrundfarbe();
    }

    public void setParameterHintergrundfarbe(final Object str) {
    	getParameterStandarddaten().setParameterHintergrundfarbe(str);
    }

	public Object getParameterMinimumExternKundenexport() {
    	return getParameterStandarddaten().getParameterMinimumExternKundenexport();
     }

	public Object getParameterMaximumExternKundenexport() {
        return getParameterStandarddaten().getParameterMaximumExternKundenexport();
     }

	public Object getParameterLokalerStandardExternKundenexport() {
        return getParameterStandarddaten().getParameterLokalerStandardExternKundenexport();
    }

	public Object getParameterDefaultExternKundenexport() {
        return getParameterStandarddaten().getParameterDefaultExternKundenexport();
    }

	public Object getParameterWertExternKundenexport() {
        return getParameterStandarddaten().getParameterWertExternKundenexport();
    }

    public String getParameterKundenspezifischerName() {
        return getParameterKundenspezifischerName(super.getRealSprache());
    }

    /**
     * Returns the PaamElement name in the given language, or else this element's own name, with
     * the placeholder <_PZ_> replaced by the Zusatzwert. Returns null when there is no Zusatzwert
     * or neither name contains the placeholder.
     */
    public String getParameterKundenspezifischerName(final ISprachen sprache) {

        final String zusatzwert = getParameterZusatzwert();

        if ((zusatzwert != null) && !zusatzwert.isEmpty() && (getPaamElement() != null)) {
            final String nameVonPaamElement = getPaamElement().getNameOfFreiTexteObject(sprache);
            if ((nameVonPaamElement != null) && nameVonPaamElement.contains("<_PZ_>")) {
                return nameVonPaamElement.replace("<_PZ_>", zusatzwert);
            } else if ((getName() != null) && getName().contains("<_PZ_>")) {
                return getName().replace("<_PZ_>", zusatzwert);
            }
        }

        return null;

    }

    public ParameterImporttyp getParameterImporttypEnum() {

        ParameterImporttyp parameterImporttyp = null;

        if (super.getParameterImporttyp() != null) {
            // valueOf throws IllegalArgumentException if the stored string is not a constant name,
            // so only names written by setParameterImporttypEnum are expected here.
            parameterImporttyp = ParameterImporttyp.valueOf(super.getParameterImporttyp());
        }

        return parameterImporttyp;
    }

    public void setParameterImporttypEnum(final ParameterImporttyp importtyp) {

        if (importtyp != null) {
            this.setParameterImporttyp(importtyp.name());
        } else {
            this.setParameterImporttyp(null);
        }

    }

    public PaamBaumelement getParameterGewaehltesAuswahlelement() {

        return (PaamBaumelement) super.getParameterGewaehltesAuswahlelementId();
    }

    public void setParameterGewaehltesAuswahlelement(final PaamBaumelement paamBaumelement) {
        super.setParameterGewaehltesAuswahlelementId(paamBaumelement);
    }

    public List<PaamParameterTabellenblatt> getAllParameterTabellenblatt() {

        return super.getGreedyList(PaamParameterTabellenblatt.class, super.getDependants(PaamParameterTabellenblatt.class, "parameter_paketierungsknoten_id"));
    }

    public PaamParameterTabellenblatt createPaamParameterTabellenblatt(final String name,
            final String nameInVorlagendatei, final PaamBaumelement funktionskategorie) {

        // Returns null without creating anything when an argument is missing or empty, or when
        // this element is not a parameter packaging.
        if ((funktionskategorie == null) || (name == null) || (nameInVorlagendatei == null) || name.isEmpty() || nameInVorlagendatei.isEmpty() || !isParameterPaketierung()) {
            return null;
        }

        if (!isServer()) {
            // On the client the call is forwarded with the same arguments and the server's result
            // is returned.
            return (PaamParameterTabellenblatt) executeOnServer(name, nameInVorlagendatei, funktionskategorie);
        }

        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("parameter_paketierungsknoten_id", this.getId());
        map.put("funktionskategorie_id", funktionskategorie.getId());
        map.put("name_in_vorlagendatei", nameInVorlagendatei);

        final PaamParameterTabellenblatt parameterTabellenblatt = (PaamParameterTabellenblatt) super.getObject(super.createObject(PaamParameterTabellenblatt.class, map));
        // The name is kept as a free text in the current language, not as a column of the sheet.
        parameterTabellenblatt.createFreierText(getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, true);

        return parameterTabellenblatt;

    }

    public List<? extends PaamParameterExcelVorlage> getAllParameterExcelVorlagen() {
        return super.getGreedyList(PaamParameterExcelVorlage.class, super.getDependants(PaamParameterExcelVorlage.class, "parameter_paketierungsknoten_id"));
    }

    public PaamParameterExcelVorlage createPaamParameterExcelVorlagen(final String name, final String beschreibung,
            final byte[] excelVorlage, final String dateiendung) {

        // Only the name and the file bytes are required. Beschreibung and Dateiendung may be null.
        if ((name == null) || (excelVorlage == null)) {
            return null;
        }

        if (!isServer()) {
            return (PaamParameterExcelVorlage) executeOnServer(name, beschreibung, excelVorlage, dateiendung);
        }

        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("parameter_paketierungsknoten_id", this.getId());
        map.put("excel_vorlage", excelVorlage);
        map.put("dateiendung", dateiendung);

        final PaamParameterExcelVorlage paamParameterExcelVorlage = (PaamParameterExcelVorlage) super.getObject(
                super.createObject(PaamParameterExcelVorlage.class, map));

        paamParameterExcelVorlage.createFreierText(getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
                name, beschreibung, true);

        return paamParameterExcelVorlage;
    }


    public PaamBaumelement getParameterKopiertVonPaamBaumelement() {
        return (PaamBaumelement) super.getParameterKopiertVonPaamBaumelementId();
    }

    public void setParameterKopiertVonPaamBaumelement(final PaamBaumelement paamBaumelement) {
        super.setParameterKopiertVonPaamBaumelementId(paamBaumelement);
    }


  /**
   * Lazily resolves and caches the parameter this element inherits values from. Synchronized so
   * concurrent callers share one lookup and do not interleave writes to the cached field.
   */
  public synchronized PaamBaumelement getSystemPendantOfParameter() {

        if (!isServer()) {

            // A cached pendant that is itself an Anlagen element is dropped and looked up again,
            // so an Anlagen element never keeps pointing at another Anlagen element.
            if (this.getIsAnlagenPaamBaumelement() && (systemPendantOfParameter != null) && systemPendantOfParameter.getIsAnlagenPaamBaumelement()) {
                systemPendantOfParameter = null;
            }

            if (systemPendantOfParameter == null) {
                // On the client the lookup runs on the server and the result is cached locally.
                // The field is transient, so a serialized copy starts with no cache and asks
                // again.
                systemPendantOfParameter = (PaamBaumelement) super.executeOnServer();
            }
        } else {

            if (this.getIsAnlagenPaamBaumelement() && (systemPendantOfParameter != null) && systemPendantOfParameter.getIsAnlagenPaamBaumelement()) {
                systemPendantOfParameter = null;
            }

            if (systemPendantOfParameter == null) {
                // Defaults to the element itself. Callers compare the result with this to tell
                // whether a pendant other than the element was found.
                systemPendantOfParameter = this;
                if (systemPendantOfParameter.isParameter() && systemPendantOfParameter.getIsAnlagenPaamBaumelement()) {

                    final PaamBaumelement systemvarianteAnlage =  systemPendantOfParameter.getSystemvarianteNichtOriginal();

                    if (systemvarianteAnlage == null) {
                        // Without a system variant there is nothing to match against, so the
                        // element stays its own pendant.
                        return systemPendantOfParameter;
                    }

                    final List<PaamBaumelement> all =  systemPendantOfParameter.getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
                    // System suchen, das an gleicher Stelle / gleicher Funktionskategorie haengt.

                    for (final PaamBaumelement zuordnungen : all) {

                        // Only non-Anlagen elements qualify as the system pendant.
                        if (!zuordnungen.getIsAnlagenPaamBaumelement()) {
                            final PaamBaumelement systemvariantePdm = zuordnungen.getSystemvarianteNichtOriginal();

                            if ((systemvarianteAnlage != null) && (systemvariantePdm != null)
                                    && systemvarianteAnlage.getPaamElement().equals(systemvariantePdm.getPaamElement())) {

                                final List<PaamBaumelement> allParentPaamBaumelemente_A = systemPendantOfParameter.getAllParentPaamBaumelemente();
                                final List<PaamBaumelement> allParentPaamBaumelemente_B = zuordnungen.getAllParentPaamBaumelemente();

                                int index = 0;
                                boolean allParensAreEqual = true;
                                // Walks both parent chains from index 0 and stops at the first
                                // position where the PaamElements differ or where the other chain
                                // is shorter. A match counts only if the system variant's
                                // PaamElement appears among the equal leading parents.
                                while (allParensAreEqual && index < allParentPaamBaumelemente_A.size()) {
                                    if (allParentPaamBaumelemente_B.size() > index) {

                                        final PaamBaumelement parentOfPossiblePendant = allParentPaamBaumelemente_A.get(index);
                                        final PaamBaumelement parentOfKundenAnsichtObject = allParentPaamBaumelemente_B.get(index);

                                        if (parentOfPossiblePendant.getPaamElement().equals(parentOfKundenAnsichtObject.getPaamElement())) {
                                            if (systemvariantePdm.getPaamElement().equals(parentOfPossiblePendant.getPaamElement())) {
                                                // The first qualifying candidate wins and is cached.
                                                // Its order follows the list returned by the lookup
                                                // of all versions.
                                                systemPendantOfParameter = zuordnungen;
                                                return systemPendantOfParameter;
                                            }
                                        } else {
                                            allParensAreEqual = false;
                                        }
                                    } else {
                                        allParensAreEqual = false;
                                    }

                                    index++;
                                }
                            }
                        }
                    }
                }
            }
        }

        return systemPendantOfParameter;
    }

    /**
     * Maps a non-original, non-Anlagen parameter onto the Anlagen element that sits at the same
     * place under the given system. Returns this unchanged when no pendant matches or the
     * preconditions fail. The argument is dereferenced before its null check, so it must not be
     * null.
     */
    public PaamBaumelement getKundenPendantOfParameter(final PaamBaumelement systemInDerKundenAnsicht) {

        PaamBaumelement retElement = this;
        if (retElement.isParameter() && !retElement.getIsAnlagenPaamBaumelement()
                && !retElement.isOriginal() && systemInDerKundenAnsicht.getIsAnlagenPaamBaumelement()) {

            final PaamGruppenknoten anlagenGruppenknotenPendantSystem = systemInDerKundenAnsicht.getPaamGruppenknoten();

            final List<PaamBaumelement> all = retElement.getAllPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen();
            // System suchen, das an gleicher Stelle / gleicher Funktionskategorie haengt.

            for (final PaamBaumelement zuordnungen : all) {
                if (zuordnungen.getIsAnlagenPaamBaumelement()) {

                    final PaamBaumelement systemvarianteAnm = zuordnungen.getSystemvarianteNichtOriginal();
                    final PaamGruppenknoten anlagenGruppenknotenPossible = (systemvarianteAnm != null) ? systemvarianteAnm.getPaamGruppenknoten() : null;

                    // A candidate must hang below the same Gruppenknoten as the given system and
                    // have a system variant with the same PaamElement.
                    if ((anlagenGruppenknotenPendantSystem != null) && (anlagenGruppenknotenPossible != null)
                            && anlagenGruppenknotenPendantSystem.equals(anlagenGruppenknotenPossible)) {

                        if ((systemInDerKundenAnsicht != null) && (systemvarianteAnm != null)
                                && systemInDerKundenAnsicht.getPaamElement().equals(systemvarianteAnm.getPaamElement())) {

                            final List<PaamBaumelement> allParentPaamBaumelemente_A = retElement.getAllParentPaamBaumelemente();
                            final List<PaamBaumelement> allParentPaamBaumelemente_B = zuordnungen.getAllParentPaamBaumelemente();

                            int index = 0;
                            boolean allParensAreEqual = true;
                            while (allParensAreEqual && index < allParentPaamBaumelemente_A.size()) {
                                if (allParentPaamBaumelemente_B.size() > index) {

                                    final PaamBaumelement parentOfPossiblePendant = allParentPaamBaumelemente_A.get(index);
                                    final PaamBaumelement parentOfKundenAnsichtObject = allParentPaamBaumelemente_B.get(index);

                                    if (parentOfPossiblePendant.getPaamElement().equals(parentOfKundenAnsichtObject.getPaamElement())) {
                                        if (systemvarianteAnm.getPaamElement().equals(parentOfPossiblePendant.getPaamElement())) {
                                            // Unlike the system lookup, this one does not return
                                            // at the first hit. A later matching parent or
                                            // candidate overwrites the result, so the last match
                                            // wins.
                                            retElement = zuordnungen;
                                        }
                                    } else {
                                        allParensAreEqual = false;
                                    }
                                } else {
                                    allParensAreEqual = false;
                                }

                                index++;
                            }

                        }
                    }
                }
            }
        }

        return retElement;
    }

    /**
     * Non-exclusive Anlagen parameters take their Zusatzwert from their system pendant. Exclusive
     * parameters and parameters with no other pendant use their own stored value.
     */
    @Override
    public String getParameterZusatzwertLokalerStandard() {

        if (this.isParameter() && this.getIsAnlagenPaamBaumelement() && !this.getIsExklusivParameter()) {
            final PaamBaumelement systemPendantOfParameter_local = getSystemPendantOfParameter();

            if (!ObjectUtils.equals(systemPendantOfParameter_local, this)) {
                return systemPendantOfParameter_local.getParameterZusatzwertLokalerStandard();
            }
        }

        return super.getParameterZusatzwertLokalerStandard();
    }

    /**
     * Same delegation rule as for the local-standard Zusatzwert.
     */
    @Override
    public String getParameterZusatzwertDefault() {

        if (this.isParameter() && this.getIsAnlagenPaamBaumelement() && !this.getIsExklusivParameter()) {
            final PaamBaumelement systemPendantOfParameter_local = getSystemPendantOfParameter();

            if (!ObjectUtils.equals(systemPendantOfParameter_local, this)) {
                return systemPendantOfParameter_local.getParameterZusatzwertDefault();
            }
        }

        return super.getParameterZusatzwertDefault();
    }

    /**
     * Counts the parameters among the elements returned by getAllPaamBaumelemente(false, true)
     * that are flagged as Kundenparameter.
     */
    public int getAnzahlDirekterKindElementeDieKundendparameterSind() {
        final List<PaamBaumelement> retList =  new ArrayList<PaamBaumelement>();
        final List<PaamBaumelement> allPaamBaumelemente = getAllPaamBaumelemente(false, true);

        for (final PaamBaumelement paamBaumelement : allPaamBaumelemente) {
            if (paamBaumelement.isParameter() && paamBaumelement.getIsKundenparameter()) {
                retList.add(paamBaumelement);
            }
        }

        return retList.size();
    }


    /**
     * A target must be a system or system copy other than the root. Anlagen targets are refused
     * under a parameter packaging, and the target must be one of the root's packaging-node
     * systems. An Anlagen target is checked through its original.
     */
    public boolean isAlsDatenuebertragungsZielElementErlaubt(final PaamBaumelement rootSystemOderParameterPaketierung) {

        if (rootSystemOderParameterPaketierung == null) {
            return false;
        } else if (rootSystemOderParameterPaketierung.equals(this)) {
            return false;
        } else if (!(this.isSystem() || this.isSystemCopy())) {
            return false;
        } else if (rootSystemOderParameterPaketierung.isParameterPaketierung() && getIsAnlagenPaamBaumelement()) {
            return false;
        } else {
            PaamBaumelement zielSystem = this;

            if (this.getIsAnlagenPaamBaumelement()) {
                zielSystem = getOriginal();
            }

            final List<PaamBaumelement> allParameterPaketierungsknotenSystemeAsSystem =  rootSystemOderParameterPaketierung.getAllParameterPaketierungsknotenSystemeAsSystem();
            if (!allParameterPaketierungsknotenSystemeAsSystem.contains(zielSystem)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the listed parameter values from each given element to its pendant under this system.
     * Does nothing when no parameter ids are given. Runs on the server.
     */
    public void doParameterToSystemDatenuebertragung(final List<PaamBaumelement> allElemente, final List<String> allParameterToCopyIds) {

        if ((allParameterToCopyIds == null) || allParameterToCopyIds.isEmpty()) {
            return;
        }

        if (!isServer()) {
            super.executeOnServer(allElemente, allParameterToCopyIds);
            return;
        }

        final List<List<PaamBaumelement>> list = new ArrayList<>();

        // For a non-Anlagen system, every pendant in the same assignment root and version whose
        // non-Anlagen system variant is this system becomes a target. One element may therefore
        // yield several pairs.
        if (!getIsAnlagenPaamBaumelement()) {

            for (final PaamBaumelement paamBaumelement : allElemente) {

                final List<PaamBaumelement> allPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen = paamBaumelement.getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();

                for (final PaamBaumelement pendant : allPaamBaumelementeMitGleicherZuordnungsWurzelAllerVersionen) {

                    final PaamBaumelement systemvarianteNichtOriginal = pendant.getSystemvarianteNichtOriginal();

                    if ((systemvarianteNichtOriginal != null) && !systemvarianteNichtOriginal.getIsAnlagenPaamBaumelement()) {
                        if (systemvarianteNichtOriginal.equals(this)) {

                            final List<PaamBaumelement> tempList = new ArrayList<PaamBaumelement>();
                            tempList.add(paamBaumelement);
                            tempList.add(pendant);
                            list.add(tempList);
                        }
                    }

                }
            }
        } else {

            for (final PaamBaumelement paamBaumelement : allElemente) {

                // For an Anlagen system the single customer pendant is used.
                // getKundenPendantOfParameter never returns null, so an element with no match is
                // paired with itself.
                final PaamBaumelement pendant = paamBaumelement.getKundenPendantOfParameter(this);

                if (pendant != null) {
                    final List<PaamBaumelement> tempList = new ArrayList<PaamBaumelement>();
                    tempList.add(paamBaumelement);
                    tempList.add(pendant);
                    list.add(tempList);
                }

            }

        }

        // Pairs are collected first and copied afterwards, so every pendant is resolved before any
        // value is written. Each pair holds the source at index 0 and the target at index 1.
        for (final List<PaamBaumelement> tempList : list) {
            final PaamBaumelement vorlage = tempList.get(0);
            final PaamBaumelement ziel = tempList.get(1);
            doDatenuebertragung(vorlage, ziel, allParameterToCopyIds, false);
        }

    }

     /**
      * Copies the listed parameter values from this element to each element in the list. The final
      * true argument distinguishes this copy from the system transfer, which passes false. An
      * empty list or no ids leaves everything unchanged.
      */
     public void doParameterToParameterInnerhalbSystemDatenuebertragung(final List<PaamBaumelement> allElementsToChange, final List<String> allParameterToCopyIds) {

        if ((allElementsToChange == null) || allElementsToChange.isEmpty()
                || (allParameterToCopyIds == null) || allParameterToCopyIds.isEmpty()) {
            return;
        }

        if (!isServer()) {
            super.executeOnServer(allElementsToChange, allParameterToCopyIds);
            return;
        }

        for (final PaamBaumelement elementToChange : allElementsToChange) {
            doDatenuebertragung(this, elementToChange, allParameterToCopyIds, true);
        }

    }
	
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
	

	/**
	 * Counts the distinct formulas that use this element or anything deleted with it. The count is
	 * always computed on the server; clients forward the call.
	 */
	public int getWirdInFormelnVerwendet() {
		if(!isServer()){
			return (Integer) super.executeOnServer();
		} else {
			List<Formel> list = new ArrayList<Formel>();
			// The elements that would be deleted along with this one, plus this element itself,
			// together make up the set whose formula use is counted.
			List<PaamBaumelement> allMitzuloeschendeElemente = getAllMitzuloeschendeElemente(true, true);
			allMitzuloeschendeElemente.add(this);
			for(PaamBaumelement paamBaumelement: allMitzuloeschendeElemente){
				for(Formelparameter formelparameter: paamBaumelement.getAllFormelparameter()){
					List<Formel> allFormeln = formelparameter.getAllFormeln();
					for(Formel formel: allFormeln){
						// A formula that references several of these elements, or several
						// parameters of one element, is counted only once.
						if(!list.contains(formel)){
							list.add(formel);
						}
					}
				}
			}
			return list.size();
		}
	}
	
	/**
	 * Counts selection-list usages of this element and of everything deleted with it. The count is
	 * always computed on the server.
	 */
	public int getWirdInAuswahllistenVerwendet() {
		if(!isServer()){
			return (Integer) super.executeOnServer();
		} else {
			int size = 0;
			List<PaamBaumelement> allMitzuloeschendeElemente = getAllMitzuloeschendeElemente(true, true);
			allMitzuloeschendeElemente.add(this);
			for(PaamBaumelement paamBaumelement: allMitzuloeschendeElemente){
				// Only parameters contribute. For each one both its own selection-list entries and
				// the entries where it is the chosen element are added, so one entry can count
				// twice.
				if(paamBaumelement.isParameter()){
					size += paamBaumelement.getAllPaamParameterAuswahlelemente().size();
					size += paamBaumelement.getAllParameterGewaehltesAuswahlelement().size();
				}
			}
			return size;
		}
	}
	
	public void manuellStrukturnummerReset() {
		if(!isServer()){
			super.executeOnServer();
			return;
		}
		// The same virtual change event is fired for this element and then for every recursive
		// child including parameters, so any view showing a structure number in that subtree is
		// told to refresh.
		super.getObjectStore().fireVirtualObjectChange(getId(), "tree_structure_contains_00", null);
		List<PaamBaumelement> childrenRekursivInklParameter = getChildrenRekursivInklParameter();
		for(PaamBaumelement paamBaumelement: childrenRekursivInklParameter){
			super.getObjectStore().fireVirtualObjectChange(paamBaumelement.getId(), "tree_structure_contains_00", null);
		}
	}
	
	

	@Override
	public boolean isParentOfParameterInDemKontextIgnorieren() {
		// Elements that are not parameters always report true.
		if(!isParameter()){
			return true;
		} else {
			PaamBaumelement parent = this.getPaamBaumelement();
			// Climbs the ancestors to the nearest function-type element and returns its flag. If
			// there is no such ancestor, the result is false.
			while(parent != null){
				if(parent.isFunktionsPaamElementTyp()){
					if(parent.getInDemKontextIgnorieren()){
						return true;
					} else {
						return false;
					}
				}
				parent = parent.getPaamBaumelement();
			}
			return false;
		}
	}
	public PaamParameterAuswahlelement getParameterGewaehlterFarbenindex() {
		return (PaamParameterAuswahlelement)super.getParameterGewaehlterFarbenindexId();
	}
	
	public void setParameterGewaehlterFarbenindex(PaamParameterAuswahlelement farbindex) {
		super.setParameterGewaehlterFarbenindexId(farbindex);
	}
	
	public PaamParameterAuswahlelement getParameterGewaehlteHintergrundfarbe() {
		return (PaamParameterAuswahlelement) super.getParameterGewaehlteHintergrundfarbeId();
	}
	
	public void setParameterGewaehlteHintergrundfarbe(PaamParameterAuswahlelement hintergrundfarbe) {
		super.setParameterGewaehlteHintergrundfarbeId(hintergrundfarbe);
	}
	
	public String getStrukturnummerForExklusivParameterInFunktinalerAnsicht() {
		if(!isParameter()){
			return getStrukturnummerFull();
		} else {
			String strukturnummer = "";
			PaamBaumelement current = this;
			// Walks upward until the first non-parameter ancestor and builds the number from the
			// innermost segment outward. Each level prepends ".n", so the deepest parameter's
			// number ends up last.
			while(current.isParameter()){
				if(current.getParentPaamBaumelement().isParameter()){
					strukturnummer = "." + current.getStrukturnummer() + strukturnummer;
				} else {
					/*
					 * Oberster Parameter: die volle Strukturnummer des Originals des Elternelements voranstellen.
					 */
					strukturnummer = "." + current.getStrukturnummer() + strukturnummer;
					strukturnummer = current.getPaamBaumelement().getOriginal().getStrukturnummerFull() + strukturnummer;
				}
				current = current.getParentPaamBaumelement();
			}
			return strukturnummer;
		}
	}
	
	@Override
	public void setIndexForSorting(int index) {
		if(getIndexForSorting() != index){
			super.setIndexForSorting(index);
			// The cached structure numbers depend on the sort index. They are cleared so they get
			// rebuilt, but only when the index really changes; setting the same value keeps the
			// cache.
			this.strukturnummer = null;
			this.strukturnummerFull = null;
		}
	}

	@Override
	public int getIndexForSorting() {
		return super.getIndexForSorting();
	}

	@Override
	public String getSortName() {
		String name = "";
		// The short code is prefixed with a space only when it is present and non-empty. Example:
		// "AB" and "Motor" give "AB Motor", while an empty code gives just "Motor".
		if(getKurzzeichen() != null && !getKurzzeichen().isEmpty()) {
			name += getKurzzeichen() + " ";
		}
		name += getName();
		return name;
	}

	public List<? extends SortableTreeElement> getSubTreeElements() {
		List<PaamBaumelement> allPaamBaumelemente = getAllPaamBaumelemente(false, true);
		// Sorts the list returned by getAllPaamBaumelemente in place, using the natural order of
		// PaamBaumelement.
		Collections.sort(allPaamBaumelemente);
		return allPaamBaumelemente;
	}

	public String getIconkey() {
		return null ;
	}

	@Override
	public boolean darfWiedervorlagenHaben(){
		return true;
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterArtId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_art_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterGewaehlteHintergrundfarbeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_gewaehlte_hintergrundfarbe_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterGewaehlterFarbenindexId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_gewaehlter_farbenindex_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelHintergrundfarbeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_hintergrundfarbe_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelVordergrundfarbeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_vordergrundfarbe_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterKopiertVonPaamBaumelementId(DeletionCheckResultEntry parent) {
		// Being the source of a parameter copy does not stand in the way of deletion.
		return new DeletionCheckResultEntryOK(this, "parameter_kopiert_von_paam_baumelement_id");
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahlelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_auswahlelement_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterGewaehltesAuswahlelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_gewaehltes_auswahlelement_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelImportierterWertId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_importierter_wert_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelMinimumId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_minimum_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelMaximumId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_maximum_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelLokalerStandardId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_lokaler_standard_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelDefaultId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_default_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahllistencontainerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_auswahllistencontainer_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelWertId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_wert_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterDeactivateWithId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_deactivate_with_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAssignWithId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_assign_with_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelInternNachExternId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_intern_nach_extern_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnParameterFormelExternNachInternId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "parameter_formel_extern_nach_intern_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterVbaMacroTypeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_vba_macro_type_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterSequenceId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_sequence_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterFileId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_file_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterEinheitId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_parameter_einheit_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVersionsmasterPaamBaumelementId(DeletionCheckResultEntry parent) {
		// References through the version master, the group node, the element and the parent tree
		// element produce errors. The other columns only produce warnings, except the "copied
		// from" column, which is OK.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAngelegtFuerPaamVersionId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "angelegt_fuer_paam_version_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAlternativeFunktionId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "alternative_funktion_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamStatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_status_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamVersionId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "paam_version_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamElementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamBaumelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		super.checkDeletion(forkJoinPool, currentObjectEntry);
		// Attached documents are checked as well as the generic dependants.
		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}
	
	public PaamElement getParameterDefaultFarbpalette() {
		if(getPaamElement() != null){
			return getPaamElement().getParameterDefaultFarbpalette();
		}
		return null;
	}
	
	public void setParameterDefaultFarbpalette(PaamElement paamElement) {
		if(getPaamElement() != null){
			getPaamElement().setParameterDefaultFarbpalette(paamElement);
		}
	}
	
	/**
	 * Returns whether the default color palette could be set from an element number. On a client
	 * the call is forwarded to the server and the Boolean result is unboxed.
	 */
	public boolean setParameterDefaultFarbpaletteNummer(Long number) {
		if(!isServer()){
			return (Boolean) executeOnServer(number);
		} else {
			boolean erfolgreich = false;
			PaamElement parameterDefaultFarbpalette = null;
			if(number != null) {
				PersistentEMPSObject object = getDataServer().getPaamManagement().getPaamElementByNummer(number);
				if(object != null && object instanceof PaamElement) {
					PaamElement paamElement = (PaamElement)object;
					// A number only counts if its element's original tree element is a parameter.
					// Any other number, or an unknown one, returns false and leaves the palette
					// unchanged.
					if(paamElement.getOriginalPaamBaumelement().isParameter()) {
						parameterDefaultFarbpalette = paamElement;
						erfolgreich = true;
					}
				}
			} else {
				// A null number is a valid request to clear the default palette, so it counts as
				// success and sets null.
				erfolgreich = true;
			}
			
			if(erfolgreich) {
				// Reached only when erfolgreich is true. It assumes getPaamElement() is non-null
				// here, unlike the null-guarded getter and setter above.
				getPaamElement().setParameterDefaultFarbpalette(parameterDefaultFarbpalette);
			}
			return erfolgreich;
		}
		
	}

	/**
	 * Sets the four values as one server call, so that the element and all its siblings in the
	 * same root and version change together rather than one at a time.
	 */
	public void setIsBasisfunktion_IsStandardfunktion_Anzahl_setInDemKontextIgnorieren(boolean isBasisfunktion, boolean isStandardfunktion, int anzahl, boolean inDemKontextIgnorieren) {
		if(!isServer()) {
			super.executeOnServer(isBasisfunktion, isStandardfunktion, anzahl, inDemKontextIgnorieren);
			return;
		} else {
			super.setIsBasisfunktion(isBasisfunktion);
			super.setIsStandardfunktion(isStandardfunktion);
			super.setAnzahl(anzahl);
			super.setInDemKontextIgnorieren(inDemKontextIgnorieren);
			
			
			// The owning element gets the normal setters, while every element with the same
			// assignment root and version gets the "Poor" setters. All of them then carry the same
			// four flag values.
			List<PaamBaumelement> allPaamBaumelemente = getAllPaamBaumelementeMitGleicherZuordnungsWurzelUndGleicherVersion();
			for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
				paamBaumelement.setIsBasisfunktionPoor(isBasisfunktion);
				paamBaumelement.setIsStandardfunktionPoor(isStandardfunktion);
				paamBaumelement.setAnzahlPoor(anzahl);
				paamBaumelement.setInDemKontextIgnorierenPoor(inDemKontextIgnorieren);
			}
		}
	}

	public List<PaamMehrfachauswahl> getAllPaamMehrfachauswahl() {
		return getGreedyList(PaamMehrfachauswahl.class, getDependants(PaamMehrfachauswahl.class));
	}

	public PaamMehrfachauswahl createPaamMehrfachauswahl(PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer, PaamParameterAuswahlelement paamParameterAuswahlelement, PaamBaumelement parameterGewaehltesAuswahlelement){
		if(!isServer()){
			return (PaamMehrfachauswahl) executeOnServer(paamParameterAuswahllistencontainer, paamParameterAuswahlelement, parameterGewaehltesAuswahlelement);
			
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			// Only non-null arguments are written into the map, so omitted references stay unset
			// on the new row.
			map.put("paam_baumelement_id", getId());
			if(paamParameterAuswahllistencontainer != null){
				map.put("paam_parameter_auswahllistencontainer_id", paamParameterAuswahllistencontainer.getId());
			}
			if(paamParameterAuswahlelement!= null){
				map.put("paam_parameter_auswahlelement_id", paamParameterAuswahlelement.getId());
			}
			if(parameterGewaehltesAuswahlelement != null){
				map.put("parameter_gewaehltes_auswahlelement_id", parameterGewaehltesAuswahlelement.getId());
			}
			
			// Creates the row on the server and returns it resolved to its object.
			return (PaamMehrfachauswahl) super.getObject(createObject(PaamMehrfachauswahl.class, map));
		}
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
