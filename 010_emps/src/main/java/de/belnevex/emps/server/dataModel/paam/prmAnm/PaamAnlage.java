/*
 * Represents a plant (Anlage) at the root of a product-management tree, linked to one
 * PaamGruppenknoten that is looked up among its dependants. Child lists, recursive traversal and
 * the permissions for adding categories, systems or products are all derived from that node's
 * PaamBaumelement children. Deletion, bulk add/change/remove and the table-entry query run on the
 * server; on a client they are forwarded there. Contact persons are stored as
 * PaamAnlagenAnsprechpartner link objects, which are created here and removed before the plant
 * itself. Most element-level attributes and edit permissions return fixed values, and their
 * setters do nothing.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PaamAnlageBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;

/**
 * Funktionalitaeten fuer das Objekt PaamAnlage.
 */
public class PaamAnlage extends PaamAnlageBean implements ProduktverwaltungsInterface, PaamGueltigkeitsInterface, ColumnDelegatePaamBaumelementInterface, ITextMultilanguage {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// No objects are notified when a PaamAnlage is created, so an empty fixed-size list is
		// returned.
		return Arrays.asList(new PersistentEMPSObject[] { });
	}

	@Override
	public TranslatableString getKlassenname() {
		// The class name comes from the element type, which is the constant ANLAGE here.
		return new TranslatableString(getPaamElementTypEnum().getName());
	}

	@Override
	public void removeFromSystem() {
		// On a client the call is forwarded to the server and returns at once, so the cleanup
		// below runs only server-side.
		if (!isServer()) {
			super.executeOnServer();
			return;
		}

		// Remove all Ansprechpartner referencing this PaamAnlage.
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
		// The links are copied into a separate list first, so the loop walks a snapshot taken
		// before any link is removed.
		list.addAll(getAllPrmAnlagenAnsprechpartner());
		for (PersistentEMPSObject persistentObject : list) {
			// Each contact link is removed before the group node's back-reference is cleared and
			// the plant itself is deleted.
			persistentObject.removeFromSystem();
		}

		// Delete reference to this PaamAnlage in the corresponding PaamGruppenknoten
		getPaamGruppenknoten().setPaamAnlage(null);

		// actual deletion
		super.removeFromSystem();
	}

	@Override
	public String getName() {
		// Name and description are read from the free texts of type NAME_BESCHREIBUNG_KUERZEL in
		// the real language. This relies on hasFreieTexte returning true.
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getKurzzeichen() {
		return super.getKurzzeichen();
	}

	@Override
	public boolean hasFreieTexte() {
		// Boolean.TRUE is auto-unboxed, so this always returns true.
		return Boolean.TRUE;
	}

	public PaamGruppenknoten getPaamGruppenknoten() {
		// The group node is searched among this object's dependants. It is returned only when
		// exactly one is found; zero or several yield null.
		LazyList<PersistentEMPSObject> greedyList = getGreedyList(PaamGruppenknoten.class, getDependants(PaamGruppenknoten.class));
		if (greedyList != null && greedyList.size() == 1) {
			return (PaamGruppenknoten)greedyList.get(0);
		}
		return null;
	}

	public List<PaamBaumelement> getChildren() {
		// The direct children are those of the group node, not of this object itself.
		return getPaamGruppenknoten().getAllPaamBaumelementChildren(); //TODO: Nullpointer Exception
	}

	public List<PaamBaumelement> getChildrenRekursiv() {
		// Collects the tree breadth-first per level of the loop: all direct children come first,
		// then each child's full subtree in turn. Example: children A and B, where A has A1, gives
		// [A, B, A1].
		List<PaamBaumelement> allChildren = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> children = getChildren();
		allChildren.addAll(children);
		for (PaamBaumelement paamBaumelement : children) {
			allChildren.addAll(paamBaumelement.getChildrenRekursiv());
		}
		return allChildren;
	}

	public boolean isAnlagenkategorieAnlegenErlaubt() {
		// Nur erlaubt, wenn die naechste Struktureben jeweils bereits Anlagenkategorien enthaelt
		// bzw. keine Struktureben leer sind.

		if (getPaamGruppenknoten().getAllPaamBaumelementChildren().isEmpty()) {
			// An empty next level allows either kind of element to be added.
			return true;
		}
		// Only the first child is inspected, so the whole level is treated as holding a single
		// kind of element.
		PaamBaumelement paamBaumelement = getPaamGruppenknoten().getAllPaamBaumelementChildren().get(0);
		if (paamBaumelement != null && paamBaumelement.isAnlagenCategory()) {
			return true;
		}
		return false;
	}

	public boolean isSystemHinzufuegenErlaubt() {
		// Nur erlaubt, wenn die naechste Strukturebene leer ist oder bereits Systemkopien enthaelt.

		if (getPaamGruppenknoten().getAllPaamBaumelementChildren().isEmpty()) {
			return true;
		}
		PaamBaumelement paamBaumelement = getPaamGruppenknoten().getAllPaamBaumelementChildren().get(0);
		// As with categories, a non-empty level accepts systems only if its first child is a
		// system copy.
		if (paamBaumelement != null && paamBaumelement.isSystemCopy()) {
			return true;
		}
		return false;
	}

	public boolean isProduktZuordnenErlaubt() {
		// Products are allowed when there are no children or the first child is not a category.
		// Example: if the first child is a category this is false, while
		// isAnlagenkategorieAnlegenErlaubt is true.
		return (getChildren().isEmpty() || !getChildren().get(0).isAnlagenCategory());
	}

	@Override
	public boolean isGueltigkeitInVergangenheit() {
		// All three validity checks are delegated to PaamManagement, which receives this object
		// through the interface.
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
		// The attribute names that hold the end of validity, its open-ended flag and the start of
		// validity.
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
		// The plant acts as its own persistent object for the validity interface.
		return this;
	}

	public PaamAnlagenAnsprechpartner createPrmAnlagenAnsprechpartner(Person person) {
		// A null person creates no link and returns null.
		if (person == null) {
			return null;
		}
		// The attribute map is keyed by column names. createObject builds the link, and getObject
		// turns its result into the typed object.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("paam_anlage_id", getId());
		map.put("person_id", person.getId());
		return (PaamAnlagenAnsprechpartner) super.getObject(super.createObject(PaamAnlagenAnsprechpartner.class, map));
	}

	/**
	 * @return Alle Objekte PaamAnlagenAnsprechpartner, die an diese PaamAnlage gebunden sind.
	 */
	public List<PaamAnlagenAnsprechpartner> getAllPrmAnlagenAnsprechpartner() {
		// The contact links are the PaamAnlagenAnsprechpartner objects among this plant's
		// dependants.
		return super.getGreedyList(PaamAnlagenAnsprechpartner.class, super.getDependants(PaamAnlagenAnsprechpartner.class));
	}

	/**
	 * @return Liste von Person Objekten (Ansprechpartnern) fuer diese Anlage
	 */
	public List<Person> getAllAnsprechpartner() {
		List<Person> list = new ArrayList<Person>();
		List<PaamAnlagenAnsprechpartner> allPrmAnlagenAnsprechpartner = getAllPrmAnlagenAnsprechpartner();
		for (PaamAnlagenAnsprechpartner paamAnlagenAnsprechpartner : allPrmAnlagenAnsprechpartner) {
			// There is one Person per link, in link order. A person linked twice appears twice.
			list.add(paamAnlagenAnsprechpartner.getPerson_2());
		}
		return list;
	}

	@Override
	public List<PaamElementTyp> getAllZuordbarePaamElementTypen() {
		// Asks PaamManagement which element types may be assigned below an ANLAGE, passing the
		// flags false, false, true.
		return super.getDataServer().getPaamManagement().getAllZuordbarePaamElementTypen(getPaamElementTypEnum(), false, false, true);
	}

	@Override
	public List<PaamBaumelement> getProduktverwaltungsInterfaceChildren() {
		return getChildren();
	}

	@Override
	public boolean isUnterhalbVon(PaamBaumelement baumelement) {
		// Always false, so this condition never excludes an element in
		// getProduktverwaltungsTableEntries.
		return false;
	}

	@Override
	public List<PaamElement> getPaamElementChildren() {
		// Maps each direct child to its PaamElement, one entry per child, in child order.
		List<PaamElement> tempList = new ArrayList<PaamElement>();
		List<PaamBaumelement> allPaamBaumelemente = getChildren();
		for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
			tempList.add(paamBaumelement.getPaamElement());
		}
		return tempList;
	}

	@Override
	public List<Long> getPaamElementChildrenIds() {
		List<Long> tempList = new ArrayList<Long>();
		List<PaamElement> allPaamElemente = getPaamElementChildren();
		for (PaamElement paamElement : allPaamElemente) {
			// The ids are listed in the same order as getPaamElementChildren.
			tempList.add(paamElement.getId());
		}
		return tempList;
	}

	@Override
	public boolean isOriginal() {
		return true;
	}

	@Override
	public boolean getIsEigenstaendigesElement() {
		return true;
	}

	@Override
	public PaamBaumelement kopiereNurPaamBaumelement(PaamBaumelement paamBaumelement, int anzahl, PaamEinfuegetyp paamEinfuegetyp) {
		// A null source copies nothing and returns null.
		if (paamBaumelement == null) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// The new element refers to the same PaamElement as the source and to its version if it
		// has one. The count comes from the caller, and the basis and standard flags come from the
		// source.
		map.put("paam_element_id", paamBaumelement.getPaamElement().getId());
		if (paamBaumelement.getPaamVersion() != null) {
			map.put("paam_version_id", paamBaumelement.getPaamVersion().getId());
		}
		map.put("anzahl", anzahl);
		map.put("is_basisfunktion", paamBaumelement.getIsBasisfunktion());
		map.put("is_standardfunktion", paamBaumelement.getIsStandardfunktion());
		// The copy is marked as a plant element. It is attached to this plant's group node if one
		// exists; otherwise no node id is set.
		map.put("is_anlagen_paam_baumelement", true);
		if (getPaamGruppenknoten() != null) {
			map.put("paam_gruppenknoten_id", getPaamGruppenknoten().getId());
		}
		return (PaamBaumelement) super.getObject(super.createObject(PaamBaumelement.class, map));
	}

	@Override
	public ProduktverwaltungsInterface getProduktverwaltungsInterfaceParent() {
		// A plant has no parent in the product-management tree.
		return null;
	}

	@Override
	public PaamElementTyp getPaamElementTypEnum() {
		return PaamElementTyp.ANLAGE;
	}

	@Override
	public String getStrukturnummerFull() {
		// A plant has no structure number, so both forms are empty strings.
		return "";
	}

	@Override
	public String getStrukturnummerFullComparable() {
		return "";
	}

	@Override
	public boolean isProduktPaamElementTyp() {
		return false;
	}

	@Override
	public boolean isProduktgruppenPaamElementTyp() {
		return false;
	}

	@Override
	public synchronized FutureWithProgress<List<List<PaamBaumelement>>> handleAddContainerChangeContainerRemoveContainer(Map<PersistentEMPSObject, List<Object>> addMap, Map<PaamBaumelement, Integer> changeMap, List<PaamBaumelement> removeList) {

		// On a client the three arguments are sent to the server asynchronously and the server's
		// future is returned.
		if (!isServer()) {
			@SuppressWarnings("unchecked")
			FutureWithProgress<List<List<PaamBaumelement>>> ret = (FutureWithProgress<List<List<PaamBaumelement>>>) super.executeOnServerAsync(addMap, changeMap, removeList);
			return ret;
		}

		// The result order is fixed: index 0 holds removed elements, index 1 changed ones and
		// index 2 added ones.
		List<List<PaamBaumelement>> retAllList = new ArrayList<List<PaamBaumelement>>();

		List<PaamBaumelement> retRemoveList = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> retChangeList = new ArrayList<PaamBaumelement>();
		List<PaamBaumelement> retAddList = new ArrayList<PaamBaumelement>();

		// Progress is reported as 0, 33, 66 and 100 around the three phases.
		getAsync().setProgress(0);
		// Loeschen
		for (PaamBaumelement paamBaumelement : removeList) {
			// Each element is removed together with its children, and every element that call
			// returns is collected.
			retRemoveList.addAll(paamBaumelement.removeWithAllChildsFromSystemVirtual());
		}
		getAsync().setProgress(33);

		// Geaenderte elemente
		for (PaamBaumelement paamBaumelement : getChildrenRekursiv()) {
			// Only elements that are still below this plant after the removal are checked, and
			// membership among changeMap's keys decides whether they count as changed.
			if (changeMap.containsKey(paamBaumelement)) {
				retChangeList.add(paamBaumelement);
			}
		}
		getAsync().setProgress(66);

		// Hinzufuegen
		if (!addMap.isEmpty()) {
			for (Map.Entry<PersistentEMPSObject, List<Object>> entry : addMap.entrySet()) {
				// Each key must implement ProduktverwaltungsInterface because it is cast. Its
				// value list is added below it with insert type PRODUKTVERWALTUNG.
				retAddList.addAll(((ProduktverwaltungsInterface)entry.getKey()).addChildrenRekursiv(entry.getValue(), PaamEinfuegetyp.PRODUKTVERWALTUNG));
			}

		}
		getAsync().setProgress(100);

		retAllList.add(retRemoveList);
		retAllList.add(retChangeList);
		retAllList.add(retAddList);

		// The three lists are wrapped into the async result that the caller's future delivers.
		return getAsync().wrapResult(retAllList);
	}

	@Override
	public synchronized List<PaamBaumelement> addChildrenRekursiv(List<Object> value, PaamEinfuegetyp paamEinfuegetyp) {
		List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();

		// Each list entry is expected to be [source PaamBaumelement, Integer count, optional Map
		// of nested additions]. Entries that are not lists are skipped.
		for (Object object : value) {
			if (object instanceof List<?>) {
				@SuppressWarnings("unchecked")
				List<Object> list = (List<Object>) object;

				// The copy is created by this plant's kopiereNurPaamBaumelement, so it is attached
				// to this plant's group node.
				PaamBaumelement createdCopy = kopiereNurPaamBaumelement((PaamBaumelement)list.get(0), (Integer)list.get(1), paamEinfuegetyp);
				retList.add(createdCopy);

				// Nested additions are processed only when the third element is a Map. Their
				// results follow the copy, giving pre-order. Example: [[A, 1, {k: [[B, 2, {}]]}]]
				// returns [copy of A, copy of B].
				if (list.get(2) instanceof Map<?,?>) {
					@SuppressWarnings("unchecked")
					Map<PersistentEMPSObject, List<Object>> map = (Map<PersistentEMPSObject, List<Object>>)list.get(2);

					if (!map.isEmpty()) {
						for (Map.Entry<PersistentEMPSObject, List<Object>> entry : map.entrySet()) {
							// The map keys are not read. Each value is added below the new copy,
							// and only if the copy implements the interface.
							if (createdCopy instanceof ProduktverwaltungsInterface) {
								ProduktverwaltungsInterface produktverwaltungsInterface = (ProduktverwaltungsInterface) createdCopy;
								retList.addAll(produktverwaltungsInterface.addChildrenRekursiv(entry.getValue(), paamEinfuegetyp));
							}
						}
					}
				}
			}
		}
		return retList;
	}

	@Override
	public List<PaamBaumelement> getProduktverwaltungsTableEntries(ProduktverwaltungsInterface produktverwaltungsInterface, PaamElementTyp elementTyp) {
		if (!isServer()) {
			// On a client the query is forwarded to the server and its list is returned.
			return (List<PaamBaumelement>) super.executeOnServer(produktverwaltungsInterface, elementTyp);
		}

		List<PaamBaumelement> children = new ArrayList<PaamBaumelement>();

		List<PaamBaumelement> allPaamBaumelementRootObjects = new ArrayList<PaamBaumelement>();
		// Root elements of the requested type are gathered from every group node that belongs to
		// PRM.
		List<PaamGruppenknoten> list = super.getDataServer().getPaamManagement().getAllPaamGruppenknoten();
		for (PaamGruppenknoten paamGruppenknoten : list) {
			if (paamGruppenknoten.isGruppenknotenOfPrm()) {
				allPaamBaumelementRootObjects.addAll(paamGruppenknoten.getAllPaamBaumelementRootObjects(true, true, elementTyp));
			}
		}

		for (PaamBaumelement paamBaumelement : allPaamBaumelementRootObjects) {
			// A root is listed when it is not a category, not a sub-element, is an original, and
			// is neither below this plant nor this plant itself.
			if (!paamBaumelement.getIsKategorie() && !paamBaumelement.getIsUnterelement() && paamBaumelement.isOriginal() && !isUnterhalbVon(paamBaumelement) && !this.equals(paamBaumelement)) {
				children.add(paamBaumelement);
			}
			// Descendants are tested on their own category, sub-element and original flags. The
			// last two conditions are evaluated against the root, not the descendant.
			List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursiv();
			for (PaamBaumelement child : childrenRekursiv) {
				if (!child.getIsKategorie() && !child.getIsUnterelement() && child.isOriginal() && !isUnterhalbVon(paamBaumelement) && !this.equals(paamBaumelement)) {
					children.add(child);
				}
			}
		}
		return children;
	}

	@Override
	public boolean isAnmElement() {
		// Marks the plant as an ANM element.
		return true;
	}

	/**
	 * Gibt den uebergeordneten Kunden dieser PAAM-Anlage zurueck.
	 * @return der uebergeordnete Kunden dieser PAAM-Anlage oder null, wenn kein Uebergeordneter Kunde existiert
	 */
	public Company getFirstKundenUebergeordnet() {
		// The customer and location lookups are delegated to the group node.
		return getPaamGruppenknoten().getFirstKundenUebergeordnet();
	}

	/**
	 * Gibt den uebergeordneten Standort dieser PAAM-Anlage zurueck.
	 * @return der uebergeordnete Standort dieser PAAM-Anlage oder null, wenn kein Uebergeordneter Standort existiert
	 */
	public Location getFirstStandortUebergeordnet() {
		return getPaamGruppenknoten().getFirstStandortUebergeordnet();
	}
	/**
	 * Gibt zurueck, ob der PaamGruppenKnoten einen Standort direkt besitzt oder nicht.
	 * @return true, wenn diesem PaamGruppenKnoten ein Standort direkt zugeordnet ist. false sonst.
	 */
	public boolean isEigenerStandort() {
		// Only a location set directly on the group node counts here; a location from a higher
		// node does not.
		return getPaamGruppenknoten().getLocation() != null;
	}

	/**
	 * Gibt zurueck, ob der PaamGruppenKnoten einen Kunden direkt besitzt oder nicht.
	 * @return true, wenn diesem PaamGruppenKnoten ein Kunde direkt zugeordnet ist. false sonst.
	 */
	public boolean isEigenerKunde() {
		return getPaamGruppenknoten().getCompany() != null;
	}


	/**
	 * @return die Liste mit allen Gruppenknoten von diesem bis in die Wurzel.
	 */
	public List<PaamGruppenknoten> getAllParents() {
		// Walks from the plant's group node up through getParent until null. The first entry is
		// the own node and the last is the root; the list is empty if there is no group node.
		List<PaamGruppenknoten> list = new ArrayList<PaamGruppenknoten>();
		PaamGruppenknoten parent = getPaamGruppenknoten();
		while (parent != null) {
			list.add(parent);
			parent = parent.getParent();
		}
		return list;
	}
	
	@Override
	public String getAlleinstellungsmerkmal() {
		// A plant carries no element data of its own, so these tree-element attributes return
		// null, empty, false or zero.
		return null;
	}

	@Override
	public PaamElement getPaamElement() {
		return null;
	}

	@Override
	public String getEinrueckung() {
		return "";
	}

	@Override
	public Long getNummerAlternativeFunktion() {
		return null;
	}

	@Override
	public boolean getIsKategorie() {
		return false;
	}

	@Override
	public boolean getIsUnterelement() {
		return false;
	}

	@Override
	public boolean getIsAnlagenPaamBaumelement() {
		return false;
	}

	@Override
	public boolean getIsLizenz() {
		return false;
	}

	@Override
	public boolean getIsTestrelevant() {
		return false;
	}

	@Override
	public boolean getInDemKontextIgnorieren() {
		return false;
	}

	@Override
	public boolean getIsAufgabeZuweisenErlaubt() {
		return false;
	}

	@Override
	public boolean getIsBasisfunktion() {
		return false;
	}

	@Override
	public boolean getIsStandardfunktion() {
		return false;
	}

	@Override
	public boolean getIsFuerKundenSichtbar() {
		return false;
	}

	@Override
	public int getAnzahl() {
		return 0;
	}

	@Override
	public boolean hasDokumente() {
		return false;
	}

	@Override
	public String getExterneBemerkung(boolean value) {
		return null;
	}

	@Override
	public byte[] getIcon() {
		return null;
	}

	@Override
	public String getPaamElementTyp() {
		// The enum constant's name, ANLAGE, is returned as the type string.
		return getPaamElementTypEnum().name();
	}

	@Override
	public String getInterneBemerkung(boolean value) {
		return null;
	}

	@Override
	public Long getNummer() {
		return null;
	}

	@Override
	public PaamStatus getPaamStatus() {
		return null;
	}

	@Override
	public String getStrukturreferenz() {
		return null;
	}

	@Override
	public String getTicketreferenz() {
		return null;
	}

	@Override
	public PaamVersion getPaamVersionForView() {
		return null;
	}

	@Override
	public boolean isVersionBearbeitenErlaubt() {
		// Every edit permission of a tree element returns false for a plant.
		return false;
	}

	@Override
	public boolean isStatusBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isAlternativefunktionBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isBasiselementBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isStandardelementBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isBasiselementUndStandardelementBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isInDemKontexIgnorierenBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isAufgabenSindZuweisbarBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isGueltigesVersionselementBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isFuerKundenSichtbarErlaubt() {
		return false;
	}

	@Override
	public boolean isAnzahlBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isAlleinstellungsmerkmalBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isNameKuerzelBeschreibungBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isAnmDokumenteBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isPrmDokumenteBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isExterneBemerkungBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isInterneBemerkungBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isLinksBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isLizenzBearbeitenErlaubt() {
		return false;
	}

	@Override
	public boolean isTestrelevantBearbeitenErlaubt() {
		return false;
	}

	/**
	 * The setters are empty, so values written through the interface are discarded.
	 */
	@Override
	public void setAnzahl(int value) {
	}

	@Override
	public void setIsAufgabeZuweisenErlaubt(boolean value) {
	}

	@Override
	public void setIsBasisfunktion(boolean value) {
	}

	@Override
	public void setIsStandardfunktion(boolean value) {
	}

	@Override
	public void setIsFuerKundenSichtbar(boolean value) {
	}

	@Override
	public void setInDemKontextIgnorieren(boolean value) {
	}

	@Override
	public void setIsLizenz(boolean value) {
	}

	@Override
	public void setPaamStatus(PaamStatus value) {
	}

	@Override
	public void setIsTestrelevant(boolean value) {
	}

	@Override
	public void setPaamVersion(PaamVersion value) {
	}

	@Override
	public boolean isSystemCopy() {
		return false;
	}

	@Override
	public boolean isSystemCategoryCopy() {
		return false;
	}

	@Override
	public boolean isParameter() {
		return false;
	}

	@Override
	public boolean isParentOfParameterInDemKontextIgnorieren() {
		return false;
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		// Reminders may be attached to a plant.
		return true;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		// A reference through company_id never blocks deletion.
		return new DeletionCheckResultEntryOK(this, "company_id");
	}

    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
	        // The inherited deletion check runs first. Then Dokument's check for this object is
	        // added to the same result entry.
	        super.checkDeletion(forkJoinPool, currentObjectEntry);
	        Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	    }

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No objects receive log entries for changes to a plant.
		return Arrays.asList();
	}
}
