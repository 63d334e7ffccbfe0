/*
 * Models one node of an account tree: each element points to its parent through the
 * kontoelement_id reference, and its children are the dependants that point back to it, ordered by
 * nummer. Most methods check isServer(); on a client they forward the same arguments through
 * executeOnServer, and on the server they walk the tree, query the object store or create link
 * objects. Two flags, is_erloes_konto and wird_gerechnet, are stored per element but read as
 * values inherited from ancestors, and the derived results are cached in public fields.
 * fireObjectChange resets those caches for the subtree and publishes them as virtual attributes. A
 * third cache, containsOnlyHKontoInChildren, is reset along the ancestor chain on create, change
 * and delete.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKontoElement;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.MonateJahreHelper;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XProjektSettingsDefaultPlankostenspeicher;
import de.belnevex.emps.server.dataModel.beans.KontoelementBean;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;

/**
 * Kontoelement
 */
public class KontoElement extends KontoelementBean implements WebKontoElement {

	public KontoElement() {
		super();
	}

	/**
	 * Attribut Tag in Admileoweb für ein Konto
	 */
	public static final String ATTR_PROJEKTKOSTEN_ANSICHT = "ATTR_PROJEKTKOSTEN_ANSICHT";

	/**
	 * Bei diesem SHOW_LEVEL wird die Row im Baum unsichtbar
	 */
	public static final int SHOW_LEVEL_INVISIBLE = 6;

	/**
	 * Values of plan_berechnung; getRechenkontoFaktorForDuration only uses Rechenkonten whose
	 * plan_berechnung equals RK_PLAN_BERECHNET.
	 */
	public static final int RK_PLAN_KEIN = 0;
	public static final int RK_PLAN_BERECHNET = 1;
	public static final int RK_PLAN_EIGEN = 2;

	/**
	 * Virtual attribute names under which fireObjectChange publishes the derived, inherited flag
	 * values.
	 */
	public static final String ATTRERLOESKONTO = "attrErloesKonto";
	public static final String ATTRWIRDGERECHNET = "attrWirdGerechnet";

	/**
	 * Cached result of containsOnlyHKontoInChildren(); null means not yet computed, and
	 * refreshContainsHKontoInChildren sets it back to null on this element and every ancestor.
	 */
	private Boolean containsOnlyHKontoInChildren;


	/**
	 * Cached result of getIsErloesKonto(); null forces a recomputation, and the field is public so
	 * fireObjectChange can reset it on descendants.
	 */
	public Boolean isErloesKonto = null;

	/**
	 * Cached result of getWirdGerechnet(), handled the same way as isErloesKonto.
	 */
	public Boolean wirdGerechnet = null;

	/**
	 * Zeigt eine Kontoelement an, ob Buchungen
	 * auf dies Kontoelement laufen müssen oder nicht.
	 * Es kann ein Rechenkonto sein.
	 *
	 * @return
	 */
	@Override
	public boolean getIsRechenKonto() {
		return super.getIsRechenKonto();
	}

	@Override
	public Boolean getRechneNurKosten() {
		// A null stored value is reported as false.
		return super.getRechneNurKosten() != null && super.getRechneNurKosten();
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A root element has no parent, so the DataServer instance of the same object store is
		// notified of its creation instead.
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		if (getParent() != null)
			ret.add(getParent());
		else
			ret.add(DataServer.getInstance(getObjectStore()));
		return ret;
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// Clears the cached containsOnlyHKontoInChildren on this element and its ancestors before
		// the superclass passes the change on.
		refreshContainsHKontoInChildren(this);

		super.fireObjectChange(attribute, newValue);

		// These columns feed the cost calculation, so any change to them clears the PM cost cache
		// and rebuilds the maximum account for project costs.
		if (attribute.equals("gueltig_bis_jahr") || attribute.equals("gueltig_von_jahr")
				|| attribute.equals("gueltig_bis_monat") || attribute.equals("gueltig_von_monat")
				|| attribute.equals("has_gueltigkeits_zeitraum") || attribute.equals("is_erloes_konto")
				|| attribute.equals("is_intern") || attribute.equals("is_stundentraeger")
				|| attribute.equals("plan_berechnung") || attribute.equals("rechne_nur_kosten")
				|| attribute.equals("kontoelement_id") || attribute.equals("wird_gerechnet")) {
			getDataServer().getPM().clearKostenCache();
			getDataServer().getPM().initMaxKontoForProjektKosten(false);
		}

		// A new parent or a changed flag changes the inherited values of this element and of its
		// whole subtree.
		if (attribute.equals("kontoelement_id")
				|| attribute.equals("is_erloes_konto")
				|| attribute.equals("wird_gerechnet")) {
			// Kacke, hier ist es wieder, das Übertragen des Wertes auf die Children runter..
			if (attribute.equals("kontoelement_id")) {
				// A getter only computes when its field is null, so each field is set to null
				// first and the getter is then called to refill it. This branch only runs for a
				// parent change.
				isErloesKonto = null;
				isErloesKonto = getIsErloesKonto();
				wirdGerechnet = null;
				wirdGerechnet = getWirdGerechnet();
			}
			// getChildrenRekursiv includes this element first. Each getter reads the ancestors'
			// stored Real values, not their caches, so the order in which elements are recomputed
			// does not matter.
			List<KontoElement> children = getChildrenRekursiv();
			for (KontoElement elem : children) {
				elem.isErloesKonto = null;
				elem.isErloesKonto = elem.getIsErloesKonto();
				elem.wirdGerechnet = null;
				elem.wirdGerechnet = elem.getWirdGerechnet();
			}

			if (!attribute.equals("attrErloesKonto") && !attribute.equals("attrWirdGerechnet")) {
				// Listeners receive the recomputed derived values of this element under the
				// virtual attribute names.
				getObjectStore().fireVirtualObjectChange(getId(), ATTRERLOESKONTO, ObjectChangeData.ofBoolean(isErloesKonto));
				getObjectStore().fireVirtualObjectChange(getId(), ATTRWIRDGERECHNET, ObjectChangeData.ofBoolean(wirdGerechnet));
			}

		}

		if (attribute.equals("kontoelement_id")) {
			// Runs the ancestor reset a second time after the superclass call, so the chain
			// reached through getParent at this point is cleared as well.
			refreshContainsHKontoInChildren(this);
		}
	}

	@Override
	protected void fireObjectCreate() {
		// Resets the cached value on this element and its ancestors before the creation is
		// announced.
		refreshContainsHKontoInChildren(this);
		super.fireObjectCreate();
	}

	@Override
	public void delete() {
		// The parent is read before super.delete(), so the former ancestor chain can still be
		// reset afterwards.
		KontoElement parent = getParent();
		super.delete();
		onDelete(parent);
	}



	/**
	 * Resets the cache from the given element upward; a null parent (a deleted root) resets
	 * nothing.
	 */
	private void onDelete(final KontoElement parent) {
		refreshContainsHKontoInChildren(parent);
	}

	/**
	 * Dieser Aufruf muss serverseitig erfolgen, da die Funktionen muss regelmaessig im Kontobaum nach oben aufrufen
	 */
	public void refreshContainsHKontoInChildren(KontoElement parent) {
		// The argument can be any element, not only this one. On the server every element from it
		// up to the root gets a null cache, so the next call to containsOnlyHKontoInChildren
		// recomputes it.
		if (!isServer())
			executeOnServer(parent);
		else {
			while (parent != null) {
				parent.containsOnlyHKontoInChildren = null;
				parent = parent.getParent();
			}
		}
	}

	/**
	 * Führt eine Art Super-Löschung durch!
	 * Die Referenzen werden in LazyLists übernommen, anschließend
	 * wird das Objekt wirklich im Server gelöscht
	 */
	@Override
	public void removeFromSystem() {
		// Removes every dependant first, then the default Plankostenspeicher references, and only
		// then deletes this object. Children run the same method, so the whole subtree is removed
		// depth-first.
		if (!isServer())
			executeOnServer();
		else {
			// A set, so an object reached through two relations is only removed once.
			Set<PersistentEMPSObject> toBeRemoved = new HashSet<PersistentEMPSObject>();

			// Projektkostenansichtkonfigurationen
			toBeRemoved.addAll(getAllProjektkostenAnsichtKonfiguration());
			// Children
			toBeRemoved.addAll(getChildren());
			// Buchungen
			toBeRemoved.addAll(getXProjektKonten());
			// Einberechnete
			toBeRemoved.addAll(getAllEinberechneteKonten());
			// GBs
			toBeRemoved.addAll(getAllXKontoGeschaeftsBereich());
			// Faktoren
			toBeRemoved.addAll(getKontoFaktoren());

			for (PersistentEMPSObject object : toBeRemoved) {
				object.removeFromSystem();
			}

			// Referenzen in der XProjektSettingsDefaultPlankostenspeicher entfernen
			for (Long xDefPksId : getDependants(XProjektSettingsDefaultPlankostenspeicher.class, "kontoelement_id")) {
				getObject(xDefPksId).removeFromSystem();
			}

			// The parent is read before deleteObject() so that its cache can be reset once this
			// element is gone.
			final KontoElement parent = getParent();
			deleteObject();

			onDelete(parent);
		}
	}


	/**
	 * achtung gibt unlimitiert viele nachbarn zurueck
	 *
	 * @return
	 */
	@Override
	public List<XProjektKonto> getXProjektKonten() {
		// Returns every XProjektKonto that references this element, with no limit, loaded lazily.
		return getLazyList(XProjektKonto.class, getDependants(XProjektKonto.class));
	}
	/**
	 * Sammelt die XProjektKonten dieses Elements und aller Kinder rekursiv
	 *
	 * @return
	 */
	public List<XProjektKonto> getXProjektKontenRekursiv(List<XProjektKonto> vecSoFar) {
		// Accumulator pattern: pass null at the top, and the same list is handed down. The result
		// is in pre-order: this element's project accounts, then each child's subtree in nummer
		// order.
		List<XProjektKonto> retVec;
		if (vecSoFar != null)
			retVec = vecSoFar;
		else
			retVec = new ArrayList<XProjektKonto>();
		retVec.addAll(getLazyList(XProjektKonto.class, getDependants(XProjektKonto.class)));
		for (KontoElement elem : getChildren()) {
			elem.getXProjektKontenRekursiv(retVec);
		}
		return retVec;

	}

	/**
	 * @return Elternelement, kann aber null sein
	 */
	@Override
	public KontoElement getParent() {
		// The parent is the object in kontoelement_id; it is null at the root.
		return (KontoElement) getKontoelementId();
	}

	/**
	 * Returns the path upward. For C under B under A, with A the root, includingSelf=false gives
	 * [B, A] and true gives [C, B, A]; a root with false gives an empty list.
	 */
	public List<KontoElement> getAllToRootElement(boolean includingSelf) {
		List<KontoElement> elems = new ArrayList<KontoElement>();

		if (includingSelf)
			elems.add(this);

		if (getParent() == null)
			return elems;

		KontoElement parent = this;

		while(parent.getParent() != null) {
			parent = parent.getParent();
			elems.add(parent);
		}

		return elems;
	}
	/**
	 * berechnet die Liste aller vorgaenger bis einschliesslich parent, wobei element 0 das ursprungselement ist;
	 * leer, wenn parent kein vorgaenger ist
	 *
	 */
	public List<KontoElement> getAllToParent(KontoElement parent, boolean includingSelf) {
		// The stack never holds more than one element, so this is a walk up the tree. It stops
		// after adding parent, or when the root's null parent is popped. For C under B under A,
		// getAllToParent(B, true) gives [C, B].
		List<KontoElement> result = new ArrayList<KontoElement>();
		KontoElement next = null;
		Stack<KontoElement> workStack = new Stack<KontoElement>();
		workStack.add(includingSelf? this: getParent());
		while(!workStack.isEmpty()) {
			next = workStack.pop();
			if(next != null) {
				result.add(next);
				if(!next.equals(parent))
					workStack.add(next.getParent());
			} // if
		} // while
		// The contains check tells a walk that reached parent apart from one that ran past the
		// root; in the second case the result is empty.
		if(result.contains(parent))
			return result;
		else
			return Collections.<KontoElement>emptyList();
	} // getAllToParent

	/**
	 * achtung gibt unlimitiert viele Kinder zurueck
	 *
	 * @return
	 */
	public List<KontoElement> getChildren() {
		// Direct children, found as KontoElement dependants through the default reference and
		// ordered by nummer; the list is loaded in full on each call.
		return getGreedyList(KontoElement.class, getDependants(KontoElement.class, Arrays.asList("nummer")));
	}
	/**
	 * erzeugt eine liste aller kontoelemente mit is_konto_ = true, ggf. auch der Kontengruppen
	 * @param kontenSoFar
	 * @return
	 */
	public List<KontoElement> getAllKonten(List<KontoElement> kontenSoFar, boolean auchKontengruppen) {
		// The condition reduces to iskonto || auchKontengruppen, so with true every element of the
		// subtree is collected, this one included, in pre-order.
		if(kontenSoFar == null)
			kontenSoFar = new ArrayList<KontoElement>();
		if(super.getIskonto() || (!super.getIskonto() && auchKontengruppen))
			kontenSoFar.add(this);
		List<KontoElement> tempList = getChildren();
		for(KontoElement element : tempList) {
			element.getAllKonten(kontenSoFar, auchKontengruppen);
		} // for
		return kontenSoFar;
	} // getAllKonten

	/**
	 * Copies the subtree's structure and its nummer and name only. A null argument creates a new
	 * root through PM; otherwise the copy is a group under copyElem. Every copy, even of an
	 * account, is created as a Kontogruppe, and the method returns the copy of this element.
	 */
	public KontoElement copyToWorkingCopy(KontoElement copyElem) {
		if(!isServer())
			return (KontoElement)executeOnServer(copyElem);
		else {
			KontoElement retElem = null;
			if (copyElem == null) {
				retElem = getDataServer().getPM().createRootKontoElement(getNummer(), getName(), false);
			}
			else {
				retElem = copyElem.createKontoGruppe(getNummer(), getName());
			}

			for(KontoElement defaultChild : getChildren()) {
				defaultChild.copyToWorkingCopy(retElem);
			} // for
			return retElem;
		}
	} // copyToWorkingCopy

	public List<XProjektKonto> getProjektKonten() {
		return getLazyList(XProjektKonto.class, getDependants(XProjektKonto.class));
	} // getProjektKonten

	/**
	 *	Die Anzahl der Kinder dieses Elements
	 *  @return
	 */
	public int getChildCount() {
		// Each call reloads the full child list, and getChildAt does the same.
		return getChildren().size();
	} // getChildCount

	/**
	 * Gibt die i-te Position des Kinderliste zurueck
	 * @param i
	 *
	 * @return
	 */
	public KontoElement getChildAt(int i) {
		return getChildren().get(i);
	} // getChildAt

	/**
	 * Comparator Methode, die Konten nach nummer sortiert
	 * @param o
	 * @return
	 */
	@Override
	public int compareTo(Object o) {
		// String comparison of nummer, so "10" sorts before "9"; an object that is not a
		// KontoElement causes a ClassCastException.
		return this.getNummer().compareTo(((KontoElement) o).getNummer());

	} // compareTo

	/**
	 * Counts the x_projekt_konto rows whose kontoelement_id is this id; a null or empty result, or
	 * one without a count key, gives false.
	 */
	public boolean hasBuchungen() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		} else {
			double count = 0;
			java.util.List<java.util.Map> eval = getObjectStore().evaluate(
					Arrays.asList(new String[] { "count (id)" }),
					Arrays.asList(new String[] { "x_projekt_konto" }),
					"kontoelement_id = " + this.getId());
			if (eval != null && eval.size() > 0 && eval.get(0).keySet().contains("count")) {
				count = (Long) eval.get(0).get("count");
				return (count != 0);
			}
			return false;
		}
	}


	/**
	 * @return Liste aller Tatsächlichen Ist-Buchungen auf dieses Konto, oder ggf. Tochterkonten
	 */
	public List<KostenBuchung> getAllKostenBuchungen() {
		// The ids come from the database function get_all_buchungen_for_konto called with this id;
		// a null result gives an empty list.
		List<Map> eval = getObjectStore().evaluate(
				Arrays.asList(new String[] { "id" }),
				Arrays.asList(new String[] { "get_all_buchungen_for_konto(" + this.getId() + ")" }),
				null);

		List<Long> ids = new ArrayList<Long>();
		if (eval != null) {
			for (Map map : eval) {
				ids.add((Long)map.get("id"));
			}
		}
		return getLazyList(KostenBuchung.class, ids);
	}

	/**
	 * Existiert ein HKonto in dem Kontoelement
	 *
	 * @return true , wenn das KontoElement eine HKonto hat
	 */
	public boolean doesHAccountExist() {
		// Only elements with iskonto set are checked; groups flagged as Stundentraeger do not
		// count here.
		for (KontoElement kto : getAllKonten(null, false)) {
			if (kto.getIsStundentraeger()) {
				return true;
			}
		}
		return false;
	} // doesHAccountExist

	/**
	 * Accumulator in pre-order; unlike getAllKonten it has no iskonto check, so groups with the
	 * Stundentraeger flag are collected too.
	 */
	public List<KontoElement> getStundenTraegerKonten(List<KontoElement> kontenSoFar) {
		if (kontenSoFar == null)
			kontenSoFar = new LinkedList<>();
		if (getIsStundentraeger()) {
			kontenSoFar.add(this);
		}
		for (KontoElement kto : getChildren()) {
			kto.getStundenTraegerKonten(kontenSoFar);
		}
		return kontenSoFar;
	}


	public String getNummerUndName() {
		return getNummer() + " " + getName();
	}

	@Override
	public String getToolTipText() {
		// A null name gives the number followed by a single space.
		return getNummer() + " " + (getName() != null ? getName() : "");
	}


	public List<Activity> getActivities() {
		// Only activities that reference this element directly; getActivitiesRekursiv collects
		// them from the accounts (iskonto) of the subtree, so activities on groups are left out.
		return getAll(Activity.class, "kontoelement_id = " + getId(), null);
	}

	public List<Activity> getActivitiesRekursiv() {
		List<Activity> retList = new LinkedList<>();
		for (KontoElement kto : getAllKonten(null, false)) {
			retList.addAll(kto.getActivities());
		}
		return retList;
	}


	/**
	 * True as soon as one account in the subtree, this one included, is both Stundentraeger and
	 * intern; containsDlKontoExtern checks the non-intern counterpart.
	 */
	public boolean containsDlKontoIntern() {
		boolean retBool = false;
		for (KontoElement kto : getAllKonten(null, false)) {
			if (kto.getIsStundentraeger() && kto.getIsIntern()) {
				retBool = true;
				break;
			}
		}
		return retBool;
	}

	public boolean containsDlKontoExtern() {
		boolean retBool = false;
		for (KontoElement kto : getAllKonten(null, false)) {
			if (kto.getIsStundentraeger() && !kto.getIsIntern()) {
				retBool = true;
				break;
			}
		}
		return retBool;
	}


	public boolean isUsedOnSDBeleg() {
		// Uses the inherited Erloes value and then needs at least one SDBeleg that references this
		// element through erloes_konto_id.
		return (getIsErloesKonto() && getDependants(SDBeleg.class, "erloes_konto_id").size() > 0);
	}

	public boolean isParentOf(KontoElement kontoElement) {
		// Walks up from the argument, so isParentOf(this) is true and a null argument gives false.
		while (kontoElement != null) {
			if (kontoElement.equals(this)) {
				return true;
			}
			kontoElement = kontoElement.getParent();
		}
		return false;
	}

	/**
	 * For each link in which this element is the virtual side, four cases count as a match: the
	 * linked element is konto, konto is an account below it, it lies above konto, or it is an
	 * account below konto.
	 */
	public Boolean containsKonto(KontoElement konto, int operator) {
		if (!isServer())
			return (Boolean)executeOnServer(konto, operator);
		else {
			List<XKontoelementKontoelement> kontenList = getAllEinberechneteKonten();

			for (XKontoelementKontoelement xKoKo : kontenList) {
				if (xKoKo.getKontoElement().equals(konto) // Wenn Konto selbst
						|| xKoKo.getKontoElement().getAllKonten(null, false).contains(konto) // Wenn unter dem Bilanzkonto das Konto direkt hängt
						|| (konto.getAllToRootElement(false).contains(xKoKo.getKontoElement())) // Wenn ein einberechnetes Konto über dem Bilanzkonto liegt
						|| (konto.getAllKonten(null, false).contains(xKoKo.getKontoElement())) )
				{
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * @return Liste der Konten, die eingerechnet werden mit Operator (+ oder -)
	 */
	public List<XKontoelementKontoelement> getAllEinberechneteKonten() {
		// Links whose virtual_kontoelement_id is this element, that is, the accounts that are
		// counted into this one.
		return getGreedyList(XKontoelementKontoelement.class,
				getDependants(XKontoelementKontoelement.class, "virtual_kontoelement_id", null));
	}

	public List<KontoElement> getAllRechenKonten() {
		// The reverse direction: links whose kontoelement_id is this element, mapped to their
		// virtual side, giving the Rechenkonten this element is counted into.
		LazyList<XKontoelementKontoelement> greedyList = getGreedyList(XKontoelementKontoelement.class,
				getDependants(XKontoelementKontoelement.class, "kontoelement_id", null));
		List<KontoElement> retList = new LinkedList<>();
		for (XKontoelementKontoelement xKontoelementKontoelement : greedyList) {
			retList.add(xKontoelementKontoelement.getVirtualKonto());
		}
		return retList;
	}


	/**
	 * @param kto
	 * @param operator
	 */
	public XKontoelementKontoelement addEinzurechnendesKonto(KontoElement kto, int operator) {
		// Creates a link with this element as the virtual side and kto as the counted account;
		// duplicate pairs are not checked here.
		HashMap attr = new HashMap();
		attr.put("virtual_kontoelement_id", this);
		attr.put("kontoelement_id", kto);
		attr.put("operator", operator);
		return (XKontoelementKontoelement) getObject(createObject(XKontoelementKontoelement.class, attr));
	}

	public void removeEinzurechnendesKonto(KontoElement kto) {
		// Removes every link for this pair, however many exist.
		List<XKontoelementKontoelement> xKoKoList = getAll(XKontoelementKontoelement.class, "kontoelement_id = '" + kto.getId() + "' AND virtual_kontoelement_id = '" + getId() + "'", null);
		for (XKontoelementKontoelement xKoKo : xKoKoList) {
			xKoKo.removeFromSystem();
		}
	}

	/**
	 * @param lvl
	 */
	public void setShowLevelRekursiv(Integer lvl) {
		// Sets this element and every descendant to the same level; SHOW_LEVEL_INVISIBLE hides the
		// row.
		this.setShowLevel(lvl);
		for (KontoElement elem : getChildren()) {
			elem.setShowLevelRekursiv(lvl);
		}
	}

	/**
	 * @param b
	 */
	public void setShowOnRootOnlyRekursiv(boolean b) {
		super.setShowOnRootOnly(b);
		for (KontoElement elem : getChildren()) {
			elem.setShowOnRootOnlyRekursiv(b);
		}
	}

	/**
	 * Liefert den aktuellen Wert für das Attribut ShowLevel
	 *
	 * @return int
	 */
	@Override
	public int getShowLevel() {
		return super.getShowLevel();
	}



	public boolean containsOnlyHKontoInChildren() {
		// On the server the value is true when every account (iskonto) in the subtree, this one
		// included, is a Stundentraeger; groups are ignored, so a subtree without accounts gives
		// true. On a client an account answers from its own flag, and a group asks the server.
		if (containsOnlyHKontoInChildren == null) {
			if (isServer()) {

				containsOnlyHKontoInChildren = true;
				for (KontoElement k : getAllKonten(null, false)) {
					if (!k.getIsStundentraeger()) {
						containsOnlyHKontoInChildren = false;
						break;
					}
				}
			}
			else {
				if (getIskonto()) {
					containsOnlyHKontoInChildren = getIsStundentraeger();
				}
				else {
					containsOnlyHKontoInChildren = (Boolean) executeOnServer();
				}
			}
		}
		return containsOnlyHKontoInChildren;
	}


	public boolean getRealWirdGerechnet() {
		// Walks up using the inherited getWirdGerechnet of each element and stops with false at
		// the first element that is not counted.
		KontoElement kElement = this;

		while (kElement != null) {
			if (!kElement.getWirdGerechnet())
				return false;
			kElement = kElement.getParent();
		}
		return true;
	}

	public Boolean isOrContainsNotWirdGerechnet() {
		// Returns true at once when this element's inherited wirdGerechnet is false.
		if (!isServer())
			return (Boolean)executeOnServer();
		else {
			// eins der übergeordneten wird nicht gerechnet und dieses ebenfalls nicht

			// eins der untergeordneten wird nicht gerechnet und diese übergeordneten ebenfalls nicht gerechnet
			if (!getWirdGerechnet())
				return true;

			for (KontoElement kto : getAllKonten(null, true)) {
				if (!kto.getWirdGerechnet()
						&& getParent() != null
						&& !getParent().getWirdGerechnet())

					return true;
			}
			return false;
		}
	}

	/**
	 * Führt ein rekursives Setzen für den Baum nach oben aus
	 *
	 * @param b boolean
	 */
	public void setShowInOSB(Boolean b) {
		// With true, showPermanent is set on this element and every ancestor, so the whole path
		// becomes visible; with false only this element is changed.
		if (isServer()) {
			KontoElement element = this;
			while (element != null) {
				element.setShowPermanent(b);
				if (!b)
					break;
				element = element.getParent();
			}
		}
		else
			executeOnServer(b);
	}



	public Boolean getShowInOSB() {
		// A null stored value is reported as false.
		Boolean shPer = super.getShowPermanent();

		return shPer == null ? false : shPer;
	}


	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<Dependency>();
		ret.addAll(super.getInlineDependencies());
		// Adds the links in which this element is the virtual side to the superclass's inline
		// dependencies.
		ret.add(getDependancy(XKontoelementKontoelement.class, "virtual_kontoelement_id", null));
		return ret;
	}

	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		// Carries the inherited values, not the stored ones, which may compute them on the server.
		HashMap<String, Object> retMap = new HashMap<String, Object>();
		retMap.put("isErloesKonto", getIsErloesKonto());
		retMap.put("wirdGerechnet", getWirdGerechnet());
		return retMap;
	}

	public List<KontoFaktor> getKontoFaktoren() {
		// Ordered by gueltig_ab_jahr and then gueltig_ab_monat;
		// getGueltigenFaktorFuerBuchungsperiode relies on this order.
		return getLazyList(KontoFaktor.class, getDependants(KontoFaktor.class, "kontoelement_id", Arrays.asList("gueltig_ab_jahr", "gueltig_ab_monat")));
	}

	public KontoFaktor addKontoFaktor() {
		if (!isServer())
			return (KontoFaktor) executeOnServer();
		else {
			List<KontoFaktor> kontoFaktoren = getKontoFaktoren();
			KontoFaktor faktor = null;
			if (!kontoFaktoren.isEmpty()) {
				faktor = kontoFaktoren.get(kontoFaktoren.size()-1);
			}
			HashMap attr = new HashMap();
			attr.put("kontoelement_id", this);
			// The new factor is valid from the DataServer's current month and year; no factor
			// value is set here.
			attr.put("gueltig_ab_monat", MonateJahreHelper.getCurrentMonat(DataServer.getInstance(getObjectStore())));
			attr.put("gueltig_ab_jahr", MonateJahreHelper.getCurrentJahr(DataServer.getInstance(getObjectStore())));
			return (KontoFaktor) getObject(createObject(KontoFaktor.class, attr));
		}
	}

	public KontoFaktor getGueltigenFaktorFuerBuchungsperiode(int monat, int jahr) {
		if (!isServer())
			return (KontoFaktor) executeOnServer(monat, jahr);
		else {
			// Keeps the last factor in list order whose start is not after the given period,
			// skipping factors with a null start. With starts (J-1, 11) and (J, 3), a query for
			// monat 2, jahr J gives the first one, because the second has the same year and 3 > 2.
			KontoFaktor faktor = null;
			List<KontoFaktor> kontoFaktoren = getKontoFaktoren();

			for (KontoFaktor kontoFaktor : kontoFaktoren) {
				if (kontoFaktor.getGueltigAbMonat() != null && kontoFaktor.getGueltigAbJahr() != null
						&&
						(	kontoFaktor.getGueltigAbJahr() < jahr
								||
								(kontoFaktor.getGueltigAbJahr() == jahr
								&& kontoFaktor.getGueltigAbMonat() <= monat)))
				{
					faktor = kontoFaktor;
				}
			}
			return faktor;
		}
	}


	public List<XKontoelementGeschaeftsbereich> getAllXKontoGeschaeftsBereich() {
		return getLazyList(XKontoelementGeschaeftsbereich.class, getDependants(XKontoelementGeschaeftsbereich.class, "kontoelement_id", null));
	}

	public XKontoelementGeschaeftsbereich addGeschaeftsBereich(Geschaeftsbereich gb) {
		// Duplicate assignments are not checked here.
		HashMap attr = new HashMap();
		attr.put("kontoelement_id", this);
		attr.put("geschaeftsbereich_id", gb);
		return (XKontoelementGeschaeftsbereich) getObject(createObject(XKontoelementGeschaeftsbereich.class, attr));
	}


	public boolean hasGeschaeftsbereich(Geschaeftsbereich geschaeftsbereich) {
		List<XKontoelementGeschaeftsbereich> geschaeftsbereiche = getAllXKontoGeschaeftsBereich();
		// No assignments means no restriction, so any Geschaeftsbereich gives true; otherwise an
		// assignment must match it.
		return  geschaeftsbereiche.isEmpty()
				|| geschaeftsbereiche.stream()
				.anyMatch(zuordnung -> zuordnung.getGeschaeftsbereich().equals(geschaeftsbereich));
	}

	/**
	 * Gibt eine Liste mit diesem Konto und allen seinen Tochterkonten (rekursiv) zurueck.
	 *
	 * @return Liste mit diesem Konto und seinen Tochterkonten
	 */
	public List<KontoElement> getChildrenRekursiv() {
		// Pre-order with this element first; each child's subtree is resolved through its own
		// recursive call.
		if (!isServer())
			return (List<KontoElement>)executeOnServer();
		else {
			List<KontoElement> retList = new ArrayList<>();

			retList.add(this);

			for (KontoElement kontoElement : getChildren()) {
				retList.addAll(kontoElement.getChildrenRekursiv());
			}

			return retList;
		}
	}

	/**
	 * Setzt den Wert wirdGerechnet nach unten durch
	 *
	 * @param wirdGerechnet
	 */
	public void setWirdGerechnetRekursiv(Boolean wirdGerechnet) {
		// Stores the value on this element and true on every descendant, so the inherited result
		// below comes only from this element and its ancestors.
		if (!isServer())
			executeOnServer(wirdGerechnet);
		else {
			setWirdGerechnetReal(wirdGerechnet);

			List<KontoElement> childs = getChildrenRekursiv();

			for (KontoElement kontoElement : childs) {
				if (kontoElement != this) {
					kontoElement.setWirdGerechnetReal(true);
				}
			}
		}
	}

	/**
	 *
	 * @param isErloesKonto
	 * @return: true = Daf gesetzt werden
	 *          false = Darf nicht gesetzt werden, weil es ein unvertraeglichen Tochterknoten mit HKonto geben wuerde!!!
	 */
	public Boolean setIsErloesKontoRekursiv(Boolean isErloesKonto){
		// Setting true is refused when any element of the subtree, this one included, is a
		// Stundentraeger. Otherwise the stored flag is cleared on all descendants and the value is
		// stored here only, so descendants inherit it. Setting false is always allowed.
		if (!isServer())
			return (Boolean)executeOnServer(isErloesKonto);
		else {
			Boolean darfGesetztWerden = true;

			List<KontoElement> childs = getChildrenRekursiv();

			if (isErloesKonto) {
				for (KontoElement kontoElement : childs) {
					if (kontoElement.getIsStundentraeger()) {
						darfGesetztWerden = false;
						break;
					}
				}
			}

			if (darfGesetztWerden) {
				for (KontoElement kontoElement : childs) {
					if (kontoElement != this) {
						kontoElement.setIserloesKontoReal(false);
					}
				}
				super.setIsErloesKonto(isErloesKonto);
			}
			return darfGesetztWerden;
		}
	}

	/**
	 * Calls the bean setter directly, past the deprecated override.
	 */
	private void setIserloesKontoReal(Boolean b) {
		super.setIsErloesKonto(b);
	}

	/**
	 * Weil bei diesem eine Vererbung über den Baum durchgeführt wird, sollte dringend auf getIsErloesKontoReal umgeschrenkt werden!!!!!
	 *
	 * @param isErloesKonto
	 */
	@Override
	@Deprecated()
	public void setIsErloesKonto(boolean isErloesKonto) {
		super.setIsErloesKonto(isErloesKonto);
	}

	/**
	 * true, wenn das Konto oder einer der Eltern ein Ertragskonto sind.
	 * Muss so bleiben, wird nämlich für die Sichbarkeit gebraucht!
	 */
	@Override
	@Deprecated()
	public boolean getIsErloesKonto() {
		// True when this element's stored flag or any ancestor's stored flag is true. The result
		// is cached in the field until fireObjectChange resets it, and a client takes it from the
		// server.
		if (isErloesKonto == null) {
			if (!isServer())
				isErloesKonto = (Boolean) executeOnServer();
			else {
				isErloesKonto = false;

				if (getIsErloesKontoReal()) {
					isErloesKonto = true;
				}else {
					for (KontoElement kto : getAllToRootElement(false)) {
						if ((kto.getIsErloesKontoReal())) {
							isErloesKonto = true;
						}
					}
				}
			}
		}

		return isErloesKonto;
	}

	/**
	 * The stored column value, without inheritance.
	 */
	public Boolean getIsErloesKontoReal() {
		return super.getIsErloesKonto();
	}


	private void setWirdGerechnetReal(boolean b) {
		super.setWirdGerechnet(b);
	}

	/**
	 * Weil bei diesem eine Vererbung über den Baum durchgeführt wird, sollte dringend auf getWirdGerechnetReal umgeschrenkt werden!
	 */
	@Override
	@Deprecated()
	public void setWirdGerechnet(boolean wirdGerechnet) {
		super.setWirdGerechnet(wirdGerechnet);
	}

	/**
	 * true, wenn das Konto oder einer der Eltern ein gerechnet wird ist.
	 * Muss so bleiben, wird nämlich für die Sichbarkeit gebraucht!
	 */
	@Override
	@Deprecated()
	public boolean getWirdGerechnet() {
		// True only when this element and every ancestor have the stored flag set. For A(true)
		// over B(false) over C(true), C gives false.
		if (wirdGerechnet == null) {
			if (!isServer()) {
				wirdGerechnet = (Boolean) executeOnServer();
			}
			else {
				wirdGerechnet = true;

				if (getWirdGerechnetReal()) {
					for (KontoElement kto : getAllToRootElement(false)) {
						if (!kto.getWirdGerechnetReal()) {
							wirdGerechnet = false;
						}
					}
				}
				else {
					wirdGerechnet = false;
				}
			}
		}
		return wirdGerechnet;
	}

	@Override
	public Boolean getWirdGerechnetReal() {
		// The stored column value, without inheritance.
		return super.getWirdGerechnet();
	}

	/**
	 * The nearest element, starting with this one, whose stored flag is false, which is where a
	 * false inherited value comes from; null when the inherited value is true.
	 */
	public KontoElement getWirdGerechnetGeerbtVon() {
		if (!isServer())
			return (KontoElement)executeOnServer();
		else {
			KontoElement retKonto = null;
			for (KontoElement elem : getAllToRootElement(true)) {
				if (!elem.getWirdGerechnetReal()) {
					retKonto = elem;
					break;
				}
			}
			return retKonto;
		}
	}

	/**
	 * The nearest element, starting with this one, whose stored Erloes flag is true; null when
	 * none on the path to the root has it.
	 */
	public KontoElement getIsErloesKontoGeerbtVon() {
		if (!isServer())
			return (KontoElement)executeOnServer();
		else {
			KontoElement retKonto = null;
			for (KontoElement elem : getAllToRootElement(true)) {
				if (elem.getIsErloesKontoReal()) {
					retKonto = elem;
					break;
				}
			}
			return retKonto;
		}
	}

	/**
	 * Setzt die Übergeordnetes Kontoelement.
	 *
	 * @param parent
	 */
	public void setKontoElement(KontoElement parent) {
		// Always re-initialises the cost view configurations for the new position.
		setKontoElement(parent, true);
	}

	/**
	 * Setzt den Parent im Kontobaum.
	 *
	 * @param parent
	 * @param initialize
	 */
	public void setKontoElement(KontoElement parent, boolean initialize) {
		// After the new parent is set, initialize decides whether the Projektkosten view
		// configurations are rebuilt through initAllProjektkostenAnsicht.
		if (!isServer()) {
			executeOnServer(parent, initialize);
		}
		else {
			// A null parent is ignored, so this method cannot turn an element into a root.
			if (parent == null)
				return;

			setKontoelementId(parent);

			if (initialize)
				initAllProjektkostenAnsicht();
		}
	}

	/**
	 * Gibt ein False zurück, wenn das aktuelle Konto keinen gültigen Typ für das zuzuweisende Konto hat.
	 * Es kann nur einen Typ von Konten pro Ebene geben.
	 *
	 * @param tempKto
	 * @return true, wenn zuzuweisende Konto Ok ist.
	 *         false, wenn es nicht um der selben "Konto-Ebene" gehört
	 */
	public boolean isTypOk(KontoElement tempKto) {
		// A virtual element accepts only non-virtual accounts. Otherwise the candidate must match
		// the first linked account in both Stundentraeger and Intern, so an intern DL account
		// rejects an extern one; with no links any candidate is accepted.
		if (!isServer())
			return (Boolean) executeOnServer(tempKto);
		else {
			// Wenn es ein virtuelles Konto ist, sind die gleichzeitig vorhandenen Konten nur nicht virtuelle zulaessig
			if (getIsVirtual()) {
				return !tempKto.getIsVirtual();
			}
			else {

				List<XKontoelementKontoelement> allEinberechneteKonten = getAllEinberechneteKonten();
				if (allEinberechneteKonten.isEmpty()) {
					return true;
				}

				boolean firstIsStundentraeger = allEinberechneteKonten.get(0).getKontoElement().getIsStundentraeger();
				boolean firstIsIntern = allEinberechneteKonten.get(0).getKontoElement().getIsIntern();

				boolean secondIsStundentraeger = tempKto.getIsStundentraeger();
				boolean secondIsIntern = tempKto.getIsIntern();

				return (
						firstIsStundentraeger == secondIsStundentraeger
						&&
						firstIsIntern == secondIsIntern
						);
			}

		}
	}


	/**
	 * Sums 1 + the month factor for each day in the inclusive range, for each Rechenkonto this
	 * element is counted into that uses RK_PLAN_BERECHNET and has an entry in the DataServer map.
	 * The sum is divided by the total day count. For one such account with factor 0.2 over 3 days
	 * this gives 3.6 / 3 = 1.2; two accounts with 0.2 and 0.4 over 2 days give 5.2 / 4 = 1.3.
	 */
	public double getRechenkontoFaktorForDuration(DateUtil duStart, DateUtil duEnd) {
		if (!isServer())
			return (Double)executeOnServer(duStart, duEnd);
		else {
			HashMap<KontoElement, HashMap<String, Double>> rechenKontoMap = getDataServer().getRechenKontoMap();
			double retDouble = 1.0;
			int anzahlTage = 0;
			double faktor = 0;

			for (KontoElement rechenKonto : getAllRechenKonten()) {

				if (rechenKonto.getPlanBerechnung() == RK_PLAN_BERECHNET) {
					HashMap<String, Double> bp2faktor = rechenKontoMap.get(rechenKonto);
					if (bp2faktor != null) {
						// Each qualifying Rechenkonto runs through the whole range from duStart
						// to duEnd with its own day counter.
						DateUtil tag = new DateUtil(duStart);
						while (tag.getTime() <= duEnd.getTime()) {
							DateUtil onlyMonth = tag.getOnlyMonth();
							Double double1 = bp2faktor.get(new BuchungsPeriode(onlyMonth).toString());

							// Gibt es keinen Eintrag für den aktuellen Monat, wird ein Faktor von 1.0 angenommen.
							double dayFaktor = 1.0 + (double1 != null? double1 : 0.0);
							faktor += dayFaktor;

							tag = new DateUtil(tag.addDay(1));
							anzahlTage++;
						}
					}
				}
			}
			// No qualifying Rechenkonto leaves faktor at 0 and anzahlTage at 0, so the result is
			// 1.0 / 1 = 1.0.
			if (faktor == 0) {
				// Wenn Faktor sagt, dass keine Rechenkonten vorhanden sind, wird es mit 1.0 angenommen
				faktor = 1.0;
			}
			retDouble = faktor / (anzahlTage == 0? 1 : anzahlTage);
			return retDouble;
		}
	}


	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Kontoelement");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry parent) {
		// A reference through kontoelement_id is always reported as OK in the deletion check.
		return new DeletionCheckResultEntryOK(this);
	}

	private List<XKontoElementKontoKlasse> getAllXKontoElementKontoKlasse() {
		if (!isServer())
			return (List<XKontoElementKontoKlasse>) executeOnServer();
		else {
			return getGreedyList(XKontoElementKontoKlasse.class, getDependants(XKontoElementKontoKlasse.class));
		}
	}

	public XKontoElementKontoKlasse getKontoKlassenZuordnungAtDate(DateUtil date) {
		if (!isServer())
			return (XKontoElementKontoKlasse) executeOnServer(date);
		else {
			// A null date stands for the server's current date.
			final DateUtil finalDate = date != null ? date : getDataServer().getServerDate();
			final List<XKontoElementKontoKlasse> allKontoKlassenZuordnungen = getAllXKontoElementKontoKlasse();
			// Keeps the assignment with the smallest non-negative DateUtil.diff(date, gueltigAb).
			// Negative differences are skipped, and on a tie the earlier one in the list stays
			// because only a strictly smaller difference replaces it. The seed is null with
			// MAX_DURATION, so null comes back when no difference qualifies.
			final XKontoElementKontoKlasse result = allKontoKlassenZuordnungen.stream()
					.reduce(null, (lastResult, zuordnung) -> {
						Duration diffLastResult = lastResult == null ? Duration.MAX_DURATION : DateUtil.diff(finalDate, lastResult.getGueltigAb());
						Duration diffZuordnung = DateUtil.diff(finalDate, zuordnung.getGueltigAb());

						return diffZuordnung.lessThan(Duration.ZERO_DURATION) || !diffZuordnung.lessThan(diffLastResult) ? lastResult : zuordnung;
					});
			return result;
		}
	}


	public KontoKlasse getKontoKlasseAtDate(DateUtil date) {
		if (!isServer())
			return (KontoKlasse) executeOnServer(date);
		else {
			XKontoElementKontoKlasse xKontoKlasse = getKontoKlassenZuordnungAtDate(date);
			if (xKontoKlasse != null) {
				return xKontoKlasse.getKontoKlasse();
			}
			else {
				return null;
			}
		}
	}

	public KontoKlasse getCurrentKontoKlasse() {
		if (!isServer())
			return (KontoKlasse) executeOnServer();
		else
			return getKontoKlasseAtDate(null);
	}

	public XKontoElementKontoKlasse setKontoKlasse(KontoKlasse kontoKlasse) {
		// A new assignment is added, valid from the server date, together with the logged-on user
		// if there is one; older assignments remain and the lookup picks by gueltig_ab.
		final Person loggedOnUser = DataServer.getInstance(getObjectStore()).getLoggedOnUser();

		final Map<String, Object> map = new HashMap<>();
		map.put("kontoelement_id", getId());
		map.put("gueltig_ab", getDataServer().getServerDate());
		map.put("person_id", loggedOnUser == null ? null : loggedOnUser.getId());
		map.put("a_konto_klasse_id", kontoKlasse == null ? null : kontoKlasse.getId());

		return (XKontoElementKontoKlasse) getObject(createObject(XKontoElementKontoKlasse.class, map));
	}

	public KontoElement getRootKontoElement() {
		if (!isServer()) {
			return (KontoElement) executeOnServer();
		}
		else {
			// Recurses up the parent chain; the element without a parent is the root.
			if (getParent() == null) {
				return this;
			}
			else {
				return getParent().getRootKontoElement();
			}
		}
	}

	public String getIconKey() {
		// The checks run in order of precedence, so a virtual Stundentraeger account gets
		// "konto_virtual", and a Rechenkonto is never shown as a DL account.
		if (getIsVirtual()) {
			return "konto_virtual";
		}
		else if (getIsRechenKonto()) {
			return "konto_rechen";
		}
		else if (getIskonto() && getIsStundentraeger() && getIsIntern()) {
			return "konto_dl_intern";
		}
		else if(getIskonto() && getIsStundentraeger() && !getIsIntern()) {
			return "konto_dl_extern";
		}
		else {
			return getIskonto() ? "konto" : "kontogruppe";
		}
	}

	public List<Activity> getAllActivities() {
		// Activities that reference this element through the default reference, loaded greedily.
		return getGreedyList(Activity.class, getDependants(Activity.class));
	}

	/**
	 * @return Alle Projektkostenansichten, für die dieses Konto konfiguriert ist
	 */
	public List<ProjektkostenAnsicht> getAllProjektkostenAnsicht() {
		if (!isServer()) {
			return (List<ProjektkostenAnsicht>) executeOnServer();
		}
		else {
			return getAllProjektkostenAnsichtKonfiguration().stream()
					.map(konf -> konf.getProjektkostenAnsicht())
					.collect(Collectors.toList());
		}
	}

	/**
	 * @return Alle Konfigurationen dieses Kontos für die Projektkostenansichten
	 */
	public List<ProjektkostenAnsichtKonfiguration> getAllProjektkostenAnsichtKonfiguration() {
		if (!isServer()) {
			return (List<ProjektkostenAnsichtKonfiguration>) executeOnServer();
		}
		else {
			return getGreedyList(ProjektkostenAnsichtKonfiguration.class, getDependants(ProjektkostenAnsichtKonfiguration.class));
		}
	}

	/**
	 * @param projektkostenAnsicht
	 * @return Konfiguration dieses Kontos für eine spezifiesche Ansicht
	 */
	public ProjektkostenAnsichtKonfiguration getProjektkostenAnsichtKonfiguration(ProjektkostenAnsicht projektkostenAnsicht) {
		if (!isServer()) {
			return (ProjektkostenAnsichtKonfiguration) executeOnServer(projektkostenAnsicht);
		}
		else {
			// Objects.equals also matches a configuration whose view is null when the argument is
			// null; if several match, any one of them is returned.
			return getAllProjektkostenAnsichtKonfiguration().stream()
					.filter(konf -> java.util.Objects.equals(konf.getProjektkostenAnsicht(), projektkostenAnsicht))
					.findAny().orElse(null);
		}
	}

	public void initAllProjektkostenAnsicht() {
		if (!isServer()) {
			executeOnServer();
		}
		else {
			// For a root the PM initialises all Projektkosten views; any other element initialises
			// its own configuration in each existing view.
			if (getParent() == null) {
				getDataServer().getPM().initAllProjektKostenAnsicht();
			}
			else {
				getDataServer().getPM().getAllProjektKostenAnsicht().stream()
						.forEach(ansicht -> ansicht.initProjektkostenAnsichtKonfiguration(this));
			}
		}
	}

	public KontoElement createKontoGruppe(String nummer, String name) {
		return createKontoElementImpl(nummer, name, false, false, false);
	}

	public KontoElement createKonto(String nummer, String name) {
		return createKontoElementImpl(nummer, name, true, false, false);
	}

	public KontoElement createBilanzKonto(String nummer, String name) {
		return createKontoElementImpl(nummer, name, true, true, false);
	}

	public KontoElement createRechenKonto(String nummer, String name) {
		return createKontoElementImpl(nummer, name, true, false, true);
	}

	/**
	 * Creates a child of this element; the is_virtual column receives isBilanzKonto, and the cost
	 * view configurations are initialised once the object exists.
	 */
	public KontoElement createKontoElementImpl(String nummer, String name, boolean iskonto, boolean isBilanzKonto, boolean isRechenKonto) {
		if (!isServer()) {
			return (KontoElement) executeOnServer(nummer, name, iskonto, isBilanzKonto, isRechenKonto);
		}
		else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("kontoelement_id", this);
			map.put("nummer", nummer);
			map.put("name", name);
			map.put("iskonto", iskonto);
			map.put("is_virtual", isBilanzKonto);
			map.put("is_rechen_konto", isRechenKonto);
			KontoElement result = (KontoElement) getObject(createObject(KontoElement.class, map));
			if (result != null) {
				result.initAllProjektkostenAnsicht();
			}
			return result;
		}
	}

	@Override
	public void setIsStundentraeger(boolean isStundentraeger) {
		super.setIsStundentraeger(isStundentraeger);
		// Stundentraeger and Intern affect costs, so the cost caches of the project elements
		// linked through XProjektKonten are reset.
		clearProjectCachedFields();
	}

	@Override
	public void setIsIntern(boolean isIntern) {
		super.setIsIntern(isIntern);
		clearProjectCachedFields();
	}

	public void clearProjectCachedFields() {
		if (!isServer()) {
			executeOnServer();
		}
		else {
			// Only project accounts with a present project element are reset.
			getXProjektKonten().stream()
			.map(XProjektKonto::getProjektElement)
			.filter(Optional::isPresent)
			.map(Optional::get)
			.forEach(ProjektElement::resetKostenCache);
		}
	}

	public DoubleJeBuchungsPeriode getRechenkontoFaktoren(DateUtil start, DateUtil ende) {
		// A non-Rechenkonto returns null before anything is forwarded. Otherwise every
		// Buchungsperiode from start to ende gets the value of the KontoFaktor valid in that
		// period, or 0.0 when none is valid.
		if (getIsRechenKonto()) {
			if (!isServer()) {
				return (DoubleJeBuchungsPeriode)executeOnServer(start, ende);
			}
			else {
				DoubleJeBuchungsPeriode faktoren = new DoubleJeBuchungsPeriode();
				BuchungsPeriode.getBuchungsPerioden(start, ende).stream()
				.forEach(bp -> {
					KontoFaktor gueltigerFaktor = getGueltigenFaktorFuerBuchungsperiode(bp.getMonat(), bp.getJahr());
					double faktorAsDouble = 0.0;
					if (gueltigerFaktor != null) {
						faktorAsDouble = gueltigerFaktor.getFaktor();
					}
					faktoren.setWert(bp, faktorAsDouble);
				});
				return faktoren;
			}
		}
		else {
			return null;
		}
	}

	public boolean isWirdGerechnetInProjektkostenAnsicht() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}
		else {
			// True when any configuration counts this element on the project root or below it.
			return getAllProjektkostenAnsichtKonfiguration().stream()
					.anyMatch(konfig -> konfig.getWirdGerechnetAufProjektwurzel()
							|| konfig.getWirdGerechnetUnterProjektwurzel());
		}
	}

	public boolean canSetNummer(String nummer) {
		if (!isServer()) {
			return (Boolean) executeOnServer(nummer);
		}
		else {
			// Keeping the current number is always allowed; any other number must pass the same
			// checks as for a new element.
			if (getNummer().equals(nummer)) {
				return true;
			}
			return canCreateKontoElement(nummer);
		}
	}

	public boolean canCreateKontoElement(String nummer) {
		if (!isServer()) {
			return (Boolean) executeOnServer(nummer);
		}
		else {
			// A number must be non-null and made only of letters, digits, underscores and hyphens,
			// so "A-1" passes and "A 1" fails. It must also be unique in the whole tree from the
			// root, compared only against elements with the same isdefault flag as this one.
			if (nummer == null) {
				return false;
			}
			if (!nummer.matches("^[a-zA-Z0-9\\_\\-]+$")) {
				return false;
			}
			boolean isPresent = getRootKontoElement().getChildrenRekursiv().stream()
					.filter(other -> getIsdefault() == other.getIsdefault())
					.anyMatch(other -> other.getNummer().equals(nummer));
			if (isPresent) {
				return false;
			}
			return true;
		}
	}

	public boolean isKontoGruppe() {
		// A group is an element that is neither an account, nor virtual, nor a Rechenkonto.
		return !getIskonto() && !getIsVirtual() && !getIsRechenKonto();
	}

	public boolean containsDlTraegerRekursiv() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}
		else {
			// Checks the whole subtree, this element included, for the Stundentraeger flag.
			return getChildrenRekursiv().stream().anyMatch(child -> child.getIsStundentraeger());
		}
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so no logging targets are reported for this element.
		return Arrays.asList();
	};

}
