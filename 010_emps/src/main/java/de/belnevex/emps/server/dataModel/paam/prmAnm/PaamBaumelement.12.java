package de.belnevex.emps.server.dataModel.paam.prmAnm;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ElementeZuweisenDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PaamBaumelement extends PaamBaumelementBean implements ProduktverwaltungsInterface,
		PaamGueltigkeitsInterface, Transferable, ComboboxActionListenerCreatorInterface, UndoStack.ModificationCheck,
		ColumnDelegatePaamBaumelementInterface, PaamParameterAuswahlelement.AuswahlelementValueChanged, SortableTreeElement {

	private static AtomicInteger timerResetStrukturnummer = new AtomicInteger(0);

	public String strukturnummer;
	public String strukturnummerFull;

	public Boolean isOriginal = null;
	public PaamBaumelement original;
	public Boolean hasDokumente;
	private transient PaamElement paamElement;

	public PaamBaumelement systemvarianteOriginal;
	public boolean isSystemvarianteOriginalSet = false;
	public PaamBaumelement systemvarianteNichtOriginal;
	public boolean isSystemvarianteNichtOriginalSet = false;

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
						paamBaumelement.getStrukturnummer());
			}
		}

		// Runs as a second pass after all short numbers are rebuilt, so the full numbers are built
		// from already updated values.
		for (PaamBaumelement paamBaumelement : tempList) {
			String oldStrukturnummerFull = paamBaumelement.getStrukturnummerFull();
			paamBaumelement.strukturnummerFull = null;
			if (!paamBaumelement.getStrukturnummerFull().equals(oldStrukturnummerFull)) {
				getObjectStore().fireVirtualObjectChange(paamBaumelement.getId(), "strukturnummerFull",
						paamBaumelement.getStrukturnummerFull());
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
			getObjectStore().fireVirtualObjectChange(getId(), "hasDokumente", hasDokumente());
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
	public boolean isAvailableFor(ClientConnection connection) {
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

}
