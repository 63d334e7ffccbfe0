/*
 * Manages tool planning on the server: it holds the project and total-capacity tree models, copies
 * planning project trees into editable wrapper objects and writes them back, and computes capacity
 * and load per production method, resource and period for several tables. Most public methods
 * forward their arguments through executeOnServer when called on a client, so the work runs
 * against the server's object store. Editing is a round trip: getVPlanungsprojekt builds a wrapper
 * tree, and the two commit methods match wrappers to stored elements by number and copy the values
 * back. The capacity methods share one loop that steps through periods from the scale's first day.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Schichtwoche;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.PlanstundenpriorisierungsTyp;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.XObjectFertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;
import de.belnevex.emps.server.dataModel.msm.wpm.tree.WpmTreeModelGesamtkapazitaet;
import de.belnevex.emps.server.dataModel.msm.wpm.tree.WpmTreeModelProjekte;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reports itself as a meta object, since isMetaObject returns true. Several methods here reach the
 * manager again through getDataServer().getWerkzeugplanungsManagement() instead of using this, so
 * they expect the data server to hand out a manager instance.
 */
public class WerkzeugplanungsManagement extends PersistentAdmileoObject implements Serializable {
	private static final long serialVersionUID = -6946866036325847991L;
	private static final TranslatableString KLASSENNAME = new TranslatableString("Werkzeugplanungs-Management");

	/**
	 * Set from the constructor argument. The object store below is read from this data server
	 * once, at construction, and kept in a final field, so getObjectStore keeps returning that
	 * instance.
	 */
	private transient DataServer dataServer;
	private final transient ObjectStore objectStore;

	/**
	 * Keys under which registerTreeAndTableModels registers the two tree models. The
	 * getSimpelTreeModel methods later use the same keys to look up the registered roots.
	 */
	public static final String TREEMODEL_WPM_PROJEKTE = "treemodel_wpm_projekte";
	public static final String TREEMODEL_WPM_GESAMTKAPAZITAET = "treemodel_wpm_gesamtkapazitaet";

	/**
	 * Each model is created lazily on first request by its private getter and then reused. Later
	 * calls therefore see the same instance.
	 */
	private WpmTreeModelProjekte treeModelWpmProjekte;
	private WpmTreeModelGesamtkapazitaet treeModelWpmGesamtkapazitaet;

	public WerkzeugplanungsManagement(DataServer dataServer) {
		this.dataServer = dataServer;
		objectStore = dataServer.getObjectStore();
	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public DataServer getDataServer() {
		return dataServer;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@SuppressWarnings("unused")
	private void createTestdaten() {
		Schichtplan sp = getDataServer().createSchichtplan("18h 5T pro Woche");
		sp.setToken("18h 5T/7T");
		sp.setValidStart(new DateUtil(2000, 1, 1));
		sp.setPruefePersonAufSollzeitVerletzung(true);
		Schichtwoche sw = sp.createAndGetSchichtwoche();
		sp.setSollzeitBezug(Schichtplan.SollzeitBezug.TAG);

		sw.setMontagDuration(new Duration(1080));
		sw.setDienstagDuration(new Duration(1080));
		sw.setMittwochDuration(new Duration(1080));
		sw.setDonnerstagDuration(new Duration(1080));
		sw.setFreitagDuration(new Duration(1080));

		sp = getDataServer().createSchichtplan("18h 5T pro Woche");
		sp.setToken("18h 5T/7T");
		sp.setValidStart(new DateUtil(2000, 1, 1));
		sp.setPruefePersonAufSollzeitVerletzung(true);
		sw = sp.createAndGetSchichtwoche();
		sp.setSollzeitBezug(Schichtplan.SollzeitBezug.TAG);

		sw.setMontagDuration(new Duration(1080));
		sw.setDienstagDuration(new Duration(1080));
		sw.setMittwochDuration(new Duration(1080));
		sw.setDonnerstagDuration(new Duration(1080));
		sw.setFreitagDuration(new Duration(1080));
	}

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * Registers both tree models under their keys. The getters create each model only once, so
	 * calling this again registers the same model instances.
	 */
	public void registerTreeAndTableModels() {
		registerTreeModel(TREEMODEL_WPM_PROJEKTE, getTreeModelWpmProjekte());
		registerTreeModel(TREEMODEL_WPM_GESAMTKAPAZITAET, getTreeModelWpmGesamtkapazitaet());
	}

	private WpmTreeModelProjekte getTreeModelWpmProjekte() {
		if (treeModelWpmProjekte == null)
			treeModelWpmProjekte = new WpmTreeModelProjekte(TREEMODEL_WPM_PROJEKTE, getDataServer());
		return treeModelWpmProjekte;
	}
	
	/**
	 * Wraps the root registered under the project key in a new SimpleTreeModel on every call.
	 * Nothing is cached here, so each caller gets its own model object over the same root.
	 */
	public SimpleTreeModel getSimpelTreeModelWpmProjekte() {
		return new SimpleTreeModel(getTreeModelRoot(null, TREEMODEL_WPM_PROJEKTE));
	}

	private WpmTreeModelGesamtkapazitaet getTreeModelWpmGesamtkapazitaet() {
		if (treeModelWpmGesamtkapazitaet == null)
			treeModelWpmGesamtkapazitaet = new WpmTreeModelGesamtkapazitaet(TREEMODEL_WPM_GESAMTKAPAZITAET, getDataServer());

		return treeModelWpmGesamtkapazitaet;
	}
	
	public SimpleTreeModel getSimpelTreeModelWpmGesamtkapazitaet() {
		return new SimpleTreeModel(getTreeModelRoot(null, TREEMODEL_WPM_GESAMTKAPAZITAET));
	}

	/**
	 * Returns the top planning group, the one with no parent group id; if several match, the first
	 * one returned wins. When none exists, a client delegates to the server. The server creates a
	 * group from an empty attribute map and attaches a name, description and token text in the
	 * group's language. Synchronized, so two calls on this instance cannot both find no root and
	 * each create one.
	 */
	public synchronized Werkzeugplanungsgruppe getWerkzeugplanungsgruppenRoot() {
		List<Werkzeugplanungsgruppe> list = getAll(Werkzeugplanungsgruppe.class, "msm_werkzeugplanungsgruppe_id is null", null);
		if (list != null && list.size() >= 1)
			return list.get(0);

		if (!isServer())
			return (Werkzeugplanungsgruppe) executeOnServer();

		Map<String, Object> attributes = new HashMap<>();
		Werkzeugplanungsgruppe gruppe = (Werkzeugplanungsgruppe) super.getObject(super.createObject(Werkzeugplanungsgruppe.class, attributes));

		FreieTexte freierText = gruppe.createFreierText(gruppe.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
				StringUtils.translate("Verwaltungsstruktur für Planungsprojekt"), StringUtils.translate("Wurzelelement des Werkzeugplanungs-Managers"), true);

		freierText.getName();

		return gruppe;
	}

	/**
	 * Links parent/child and successor relations from the given collections onto the entries of
	 * newPlanungaprojektList. Objects are matched by getIdByDate rather than by identity, so the
	 * source collections may hold other instances than the list. Example: a child whose parent has
	 * id 7 is attached to whichever list entry has id 7. An element whose parent or own id has no
	 * entry in the list is skipped, and a successor without an entry is dropped.
	 */
	@SuppressWarnings("unchecked")
	private void setChildrenAndSeccessor(List<IWerkzeugProjektelement> newPlanungaprojektList,
			Collection<? extends IWerkzeugProjektelement> childrenRcursive,
			Map<IWerkzeugProjektelement, Collection<IWerkzeugProjektelement>> nachfolgerMap) {
		for (IWerkzeugProjektelement child : childrenRcursive) {
			IWerkzeugProjektelement parent = child.getWerkzeugProjektelementParent();
			if (parent != null) {
				
				// Finds the list entry that stands for the parent. parent is rebound to that
				// entry, so the child is hung under the list's object and not under the one from
				// childrenRcursive.
				int indexParent = -1;
				for(IWerkzeugProjektelement parentObjekt : newPlanungaprojektList) {
					if(((VWerkzeugProjektelement) parentObjekt).getIdByDate() == ((VWerkzeugProjektelement) parent).getIdByDate()) {
						indexParent = newPlanungaprojektList.indexOf(parentObjekt);
						parent = parentObjekt;
						break;
					}
				}
				
				// Same lookup by getIdByDate, this time for the child itself.
				IWerkzeugProjektelement childObjekt = null;
				int indexChild = -1;
				for(IWerkzeugProjektelement child4search : newPlanungaprojektList) {
					if(((VWerkzeugProjektelement) child4search).getIdByDate() == ((VWerkzeugProjektelement) child).getIdByDate()) {
						indexChild = newPlanungaprojektList.indexOf(child4search);
						childObjekt = child4search;
						break;
					}
				}
			
				if(indexParent != -1 && indexChild != -1) {
					Collection<IAbstractPersistentEMPSObject> children = (Collection<IAbstractPersistentEMPSObject>) parent.getChildren();
					// An empty List compares equal to Collections.emptyList() by List.equals, so
					// every null or empty children list is replaced by a new ArrayList owned by
					// this parent before anything is added to it.
					if (children == null || children.equals(Collections.emptyList())) {
						children = new ArrayList<>();
						((VWerkzeugProjektelement) parent).setChildren(children);
					}
					// The child's parent pointer is set to the same parent entry that receives the
					// child, so both directions of the link point at list entries.
					childObjekt.setWerkzeugProjektelementParent(parent);
					children.add(childObjekt);
				}
			}
		}
		// Second pass: for each list entry, its successor collection is looked up in nachfolgerMap
		// by matching id. Each successor is then swapped for the list entry with the same id
		// before being appended to the entry's own getNachfolger() collection.
		for (IWerkzeugProjektelement ogw :newPlanungaprojektList) {
			Collection<IWerkzeugProjektelement> succ = null;
			for(IWerkzeugProjektelement sc : nachfolgerMap.keySet()) {
				if(((VWerkzeugProjektelement) ogw).getIdByDate() == ((VWerkzeugProjektelement) sc).getIdByDate()) {
					succ = nachfolgerMap.get(sc);
					break;
				}
			}
			if(succ == null || succ.isEmpty()) {
				continue;
			}
			List<IWerkzeugProjektelement> nachfolger = new ArrayList<>();
			for(IWerkzeugProjektelement succSingle : succ) {
				for(IWerkzeugProjektelement newWerkzeugProjektelement : newPlanungaprojektList) {
					if(((VWerkzeugProjektelement) newWerkzeugProjektelement).getIdByDate() == ((VWerkzeugProjektelement) succSingle).getIdByDate()) {
						nachfolger.add(newWerkzeugProjektelement);
						break;
					}
				}
			}
			ogw.getNachfolger().addAll(nachfolger);
		}
	}

	/**
	 * Commits an edited planning project. On the server it first relinks the wrapper list. It then
	 * deletes stored descendants whose number no longer appears among the wrappers and creates
	 * stored elements for new wrappers, which carry number -1. Finally it copies each wrapper's
	 * values onto the stored element with the same number. The server path returns true when it
	 * completes; a client returns what the server sends back.
	 */
	public boolean commitProjektplanEditing(WerkzeugProjektelement planungsprojekt, List<IWerkzeugProjektelement> newPlanungaprojektList,
			Collection<? extends IWerkzeugProjektelement> childrenRcursive, Map<IWerkzeugProjektelement, Collection<IWerkzeugProjektelement>> nachfolgerMap) {
		if (!isServer())
			return (boolean) super.executeOnServer(planungsprojekt, newPlanungaprojektList, childrenRcursive, nachfolgerMap);
		setChildrenAndSeccessor(newPlanungaprojektList, childrenRcursive, nachfolgerMap);

		// The wrapper for the project itself is the list entry with the same number as the stored
		// project. If no entry matches, it stays null and no new elements are created below.
		IWerkzeugProjektelement newPlanungsprojekt = null;
		for (IWerkzeugProjektelement child : newPlanungaprojektList) {
			if (planungsprojekt.getNummer() == child.getNummer()) {
				newPlanungsprojekt = child;
				break;
			}
		}

		Collection<WerkzeugProjektelement> removeList = new ArrayList<>();
		final Collection<? extends IWerkzeugProjektelement> childrenRecursive = planungsprojekt.getChildrenRecursiveFureProjektplaung();

		// A stored descendant is queued for deletion when no wrapper carries its number. Only
		// WerkzeugProjektelement instances are ever queued.
		for (IWerkzeugProjektelement wze : childrenRecursive) {
			long nummerWze = wze.getNummer();
			boolean removeFromSystem = true;
			for (IWerkzeugProjektelement wzeCopy : newPlanungaprojektList) {
				if (nummerWze == wzeCopy.getNummer()) {
					if (wze instanceof WerkzeugProjektelement)
						removeFromSystem = false;
					break;
				}
			}
			if (removeFromSystem && wze instanceof WerkzeugProjektelement)
				removeList.add((WerkzeugProjektelement) wze);
		}

		// Deletes bottom-up: each pass deletes queued elements that have no children left, which
		// can leave their parents childless for the next pass. Example: parent A with only child
		// B, both gone from the list; pass 1 deletes B, pass 2 deletes A. The loop stops when the
		// queue is empty or a pass deletes nothing, so a queued element that still has children is
		// kept.
		int anzahlDeleteWzeVorher = removeList.size();
		while (anzahlDeleteWzeVorher > 0) {
			List<WerkzeugProjektelement> tempList = new ArrayList<>();
			tempList.addAll(removeList);
			for (WerkzeugProjektelement toDelete : tempList) {
				if (toDelete.getChildren() == null || toDelete.getChildren().isEmpty()) {
					removeList.remove(toDelete);
					toDelete.deleteIncludingDependants();
				}
			}
			if (anzahlDeleteWzeVorher == removeList.size())
				break;
			anzahlDeleteWzeVorher = removeList.size();
		}
		// Runs after the deletion, so new elements are created in the pruned stored tree. It
		// writes the created numbers back into the wrappers it visits, and the copy passes below
		// use those numbers to find the stored elements.
		if (newPlanungsprojekt != null)
			addElementeToProjektplanRecursive(planungsprojekt, newPlanungsprojekt.getChildren());

		// Three separate passes: automatic completion-status updating is switched off on every
		// matched stored element, then all values are copied, then it is switched back on. The
		// flag therefore stays off on all matched elements for the whole copy. In every pass,
		// wrappers whose number matches no stored element are skipped.
		for (IWerkzeugProjektelement copiedWerkzeugProjektelement : newPlanungaprojektList) {
			WerkzeugProjektelement originalWerkzeugProjektelement = getWerkzeugeinezteilByNummer(copiedWerkzeugProjektelement.getNummer());
			if (originalWerkzeugProjektelement == null)
				continue;
			if (copiedWerkzeugProjektelement instanceof VWerkzeugProjektelement) {
				originalWerkzeugProjektelement.setUpdateFertigstellungsstatusAutomatically(false);
			}
		}

		for (IWerkzeugProjektelement copiedWerkzeugProjektelement : newPlanungaprojektList) {
			WerkzeugProjektelement originalWerkzeugProjektelement = getWerkzeugeinezteilByNummer(copiedWerkzeugProjektelement.getNummer());
			if (originalWerkzeugProjektelement == null)
				continue;
			if (copiedWerkzeugProjektelement instanceof VWerkzeugProjektelement) {
				VWerkzeugProjektelement vWerkzeugProjektelement = (VWerkzeugProjektelement) copiedWerkzeugProjektelement;
				copyWrapperIntoOriginal(originalWerkzeugProjektelement, vWerkzeugProjektelement);
			}
		}

		for (IWerkzeugProjektelement copiedWerkzeugProjektelement : newPlanungaprojektList) {
			WerkzeugProjektelement originalWerkzeugProjektelement = getWerkzeugeinezteilByNummer(copiedWerkzeugProjektelement.getNummer());
			if (originalWerkzeugProjektelement == null)
				continue;
			if (copiedWerkzeugProjektelement instanceof VWerkzeugProjektelement) {
				originalWerkzeugProjektelement.setUpdateFertigstellungsstatusAutomatically(true);
			}
		}

		return true;
	}

	/**
	 * Same relink-and-copy sequence as commitProjektplanEditing, but without deleting or creating
	 * elements. Only wrappers whose number already exists in the store change anything.
	 */
	public boolean commitProjektdurchfuehrungEditing(WerkzeugProjektelement planungsprojekt, List<IWerkzeugProjektelement> newPlanungaprojektList,
			Collection<? extends IWerkzeugProjektelement> childrenRcursive, Map<IWerkzeugProjektelement, Collection<IWerkzeugProjektelement>> nachfolgerMap) {
		if (!isServer())
			return (boolean) super.executeOnServer(planungsprojekt, newPlanungaprojektList, childrenRcursive, nachfolgerMap);
		setChildrenAndSeccessor(newPlanungaprojektList, childrenRcursive, nachfolgerMap);
		
		for (IWerkzeugProjektelement copiedWerkzeugProjektelement : newPlanungaprojektList) {
			WerkzeugProjektelement originalWerkzeugProjektelement = getWerkzeugeinezteilByNummer(copiedWerkzeugProjektelement.getNummer());
			if (originalWerkzeugProjektelement == null)
				continue;
			if (copiedWerkzeugProjektelement instanceof VWerkzeugProjektelement) {
				originalWerkzeugProjektelement.setUpdateFertigstellungsstatusAutomatically(false);
			}
		}

		for (IWerkzeugProjektelement copiedWerkzeugProjektelement : newPlanungaprojektList) {
			WerkzeugProjektelement originalWerkzeugProjektelement = getWerkzeugeinezteilByNummer(copiedWerkzeugProjektelement.getNummer());
			if (originalWerkzeugProjektelement == null)
				continue;
			if (copiedWerkzeugProjektelement instanceof VWerkzeugProjektelement) {
				VWerkzeugProjektelement vWerkzeugProjektelement = (VWerkzeugProjektelement) copiedWerkzeugProjektelement;
				copyWrapperIntoOriginal(originalWerkzeugProjektelement, vWerkzeugProjektelement);
			}
		}

		for (IWerkzeugProjektelement copiedWerkzeugProjektelement : newPlanungaprojektList) {
			WerkzeugProjektelement originalWerkzeugProjektelement = getWerkzeugeinezteilByNummer(copiedWerkzeugProjektelement.getNummer());
			if (originalWerkzeugProjektelement == null)
				continue;
			if (copiedWerkzeugProjektelement instanceof VWerkzeugProjektelement) {
				originalWerkzeugProjektelement.setUpdateFertigstellungsstatusAutomatically(true);
			}
		}

		return true;
	}


	/**
	 * Builds an editable wrapper tree for a stored planning project, and the two sides return
	 * different shapes. The server returns a three-element list: the root wrapper, its recursive
	 * children, and a map from each child to its successors. The client unpacks that list, relinks
	 * the objects with setChildrenAndSeccessor and returns only the root wrapper. Server-side
	 * callers in this class therefore cast the result to a list and take index 0.
	 */
	@SuppressWarnings("unchecked")
	public synchronized Object getVPlanungsprojekt(WerkzeugProjektelement planungsprojekt) {
		if (!isServer()) {
			List<Object> liste = (List<Object>) super.executeOnServer(planungsprojekt);
			
			VWerkzeugProjektelement vPlanungsprojekt = (VWerkzeugProjektelement) liste.get(0);
			final List<IWerkzeugProjektelement> childrenRecursive = (List<IWerkzeugProjektelement>) liste.get(1);
			Map<IWerkzeugProjektelement, Collection<IWerkzeugProjektelement>> nachfolgerMap =  (Map<IWerkzeugProjektelement, Collection<IWerkzeugProjektelement>>) liste.get(2);
			
			// The root wrapper is added first so that get(0) below returns it after relinking.
			List<IWerkzeugProjektelement> newPlanungaprojektList = new ArrayList<>();
			newPlanungaprojektList.add(vPlanungsprojekt);
			newPlanungaprojektList.addAll(childrenRecursive);
			setChildrenAndSeccessor(newPlanungaprojektList, childrenRecursive, nachfolgerMap);
			return newPlanungaprojektList.get(0);
		}

		VWerkzeugProjektelement vPlanungsprojekt = null;
		Map<IWerkzeugProjektelement, Collection<IWerkzeugProjektelement>> nachfolgerMap = new HashMap<>();
		if (planungsprojekt != null) {
			// The wrapper takes the stored project's id. copyOriginalIntoWrapper then fills in all
			// fields and a wrapper for each child.
			vPlanungsprojekt = new VWerkzeugProjektelement(getDataServer(), planungsprojekt.getId());
			copyOriginalIntoWrapper(vPlanungsprojekt, planungsprojekt);
			final Collection<? extends IWerkzeugProjektelement> childrenRecursive = vPlanungsprojekt.getChildrenRecursive();
			// copyOriginalIntoWrapper does not carry predecessors or successors, so they are set
			// here from the stored element found by number. These references still point at stored
			// elements, not at wrappers.
			for(IWerkzeugProjektelement wze :childrenRecursive) {
				if(wze instanceof VWerkzeugProjektelement) {
					VWerkzeugProjektelement vWze = (VWerkzeugProjektelement) wze;
					vWze.setVorgaenger(getWerkzeugeinezteilByNummer(vWze.getNummer()).getVorgaenger());
					vWze.setNachfolger(getWerkzeugeinezteilByNummer(vWze.getNummer()).getNachfolger());
				}
			}
			// Snapshot of each child's successors. It is sent along so the client can rebuild
			// successor links on its own objects.
			for (IWerkzeugProjektelement wze : childrenRecursive) {
				nachfolgerMap.put(wze, wze.getNachfolger());
			}
		}
		return Arrays.asList(vPlanungsprojekt, vPlanungsprojekt.getChildrenRecursive(), nachfolgerMap);
	}

	/**
	 * Copies one stored element and, recursively, all of its WerkzeugProjektelement children into
	 * wrappers; children of other kinds are left out. Each new child wrapper gets the current
	 * wrapper as parent and the stored child's id. With a null original every field is reset to
	 * its empty value and the number to -1. Other methods here use -1 to mark elements not yet
	 * stored.
	 */
	public void copyOriginalIntoWrapper(VWerkzeugProjektelement wrapper,WerkzeugProjektelement original) {
		if (original != null) {
			wrapper.setNummer(original.getNummer());
			wrapper.setName(original.getName());
			wrapper.setBeschreibung(original.getBeschreibung());
			wrapper.setFertigstellungstermin((DateUtil) original.getDataElement("fertigstellungstermin"));

			wrapper.setStartdatumPlan(original.getStartdatumPlan());
			wrapper.setEnddatumPlan(original.getEnddatumPlan());
			wrapper.setOffsetAmStarttagPlan(original.getOffsetAmStarttagPlan());
			wrapper.setPlanMaschine(original.getPlanMaschine());
			wrapper.setPlanMitarbeiter(original.getPlanMitarbeiter());
			wrapper.setPlanWerkzeug(original.getPlanWerkzeug());
			wrapper.setPufferzeit(original.getPufferzeit());
			wrapper.setFertigungsverfahren(original.getFertigungsverfahren());
			wrapper.setWerkzeugProjektelementTypEnum(original.getWerkzeugProjektelementTypEnum());
			wrapper.setIndexForSorting(original.getIndexForSorting());

			// A new collection is built and set, so the wrapper does not share the stored
			// element's children collection.
			Collection<IAbstractPersistentEMPSObject> tempChildren = new ArrayList<>();
			final Collection<? extends IAbstractPersistentEMPSObject> children = original.getChildren();
			for (final IAbstractPersistentEMPSObject abstractChild : children) {
				if (abstractChild instanceof WerkzeugProjektelement) {
					final WerkzeugProjektelement werkzeugeinzelteilChild = (WerkzeugProjektelement) abstractChild;
					final VWerkzeugProjektelement vWerkzeugProjektelementChild = new VWerkzeugProjektelement(getDataServer(), werkzeugeinzelteilChild.getId());
					vWerkzeugProjektelementChild.setWerkzeugProjektelementParent(wrapper);
					copyOriginalIntoWrapper(vWerkzeugProjektelementChild, werkzeugeinzelteilChild);
					tempChildren.add(vWerkzeugProjektelementChild);
				}
			}
			wrapper.setChildren(tempChildren);
			wrapper.setSchichtplan(original.getSchichtplan(null, null));
			wrapper.setLocation(original.getLocation());
			wrapper.setRessourcePerson(original.getRessourcePerson());
			wrapper.setRessourceMaschine(original.getRessourceMaschine());

			// The stored status is a String and is converted with Fertigstellungsstatus.valueOf,
			// which throws IllegalArgumentException for a name that is not an enum constant. A
			// null status leaves the wrapper's status as it was.
			String status = original.getFertigstellungsstatus();
			if (status != null) {
				wrapper.setFertigstellungsstatusEnum(Fertigstellungsstatus.valueOf(status));
			}
			wrapper.setIsPlanUebernehmen(original.getIsPlanUebernehmen());
			wrapper.setIstMaschine(original.getIstMaschine());
			wrapper.setIstMitarbeiter(original.getIstMitarbeiter());
			wrapper.setIstWerkzeug(original.getIstWerkzeug());
			wrapper.setStartdatumIst(original.getStartdatumIst());
			wrapper.setEnddatumIst(original.getEnddatumIst());
			wrapper.setOffsetAmStarttagIst(original.getOffsetAmStarttagIst());
			wrapper.setOffsetAmEndtagIst(original.getOffsetAmEndtagIst());
			wrapper.setPlanProTag(original.getPlanProTag());

			wrapper.setBetriebsmittelnummer(original.getBetriebsmittelnummer());
			wrapper.setDokumentennummer(original.getDokumentennummer());
			wrapper.setEinheit(original.getEinheit());
			wrapper.setSachNr(original.getSachNr());
			wrapper.setBearbeiter(original.getBearbeiter());
			wrapper.setBearbeitungsdatum(original.getBearbeitungsdatum());
			wrapper.setPosition(original.getPosition());
			wrapper.setStueck(original.getStueck());
			wrapper.setDokumentennummerEinzelteil(original.getDokumentennummerEinzelteil());
			wrapper.setKurzbezeichnungStueckliste(original.getKurzbezeichnungStueckliste());
			wrapper.setWerkstoff(original.getWerkstoff());
			wrapper.setBemerkung(original.getBemerkung());
			wrapper.setBeschaffungstypEnum(original.getBeschaffungstypEnum());
			wrapper.setIsStuecklistenimportEinzelteil(original.getIsStuecklistenimportEinzelteil());

			// The stored element's getLevel() value goes into the wrapper's planning level.
			wrapper.setLevelForPlanung(original.getLevel());
			wrapper.setLieferant(original.getLieferant());
			wrapper.setIsTemplate(original.getIsTemplate());
			wrapper.setTemplateName(original.getTemplateName());
		} else {
			// -1 marks an element that is not stored yet. addElementeToProjektplanRecursive
			// creates a stored element for such wrappers, and copyWrapperIntoOriginal skips
			// relinking to a parent with this number.
			wrapper.setNummer(-1);
			wrapper.setName(null);
			wrapper.setBeschreibung(null);
			wrapper.setFertigstellungstermin(null);
			wrapper.setStartdatumPlan(null);
			wrapper.setEnddatumPlan(null);
			wrapper.setOffsetAmStarttagPlan(0);
			wrapper.setPlanMaschine(null);
			wrapper.setPlanMitarbeiter(null);
			wrapper.setPlanWerkzeug(null);
			wrapper.setPufferzeit(null);
			wrapper.setFertigungsverfahren(null);
			wrapper.setWerkzeugProjektelementParent(null);
			wrapper.setWerkzeugProjektelementTypEnum(null);
			wrapper.setIndexForSorting(-1);
			wrapper.setChildren(null);
			wrapper.setSchichtplan(null);
			wrapper.setLocation(null);
			wrapper.setRessourcePerson(null);
			wrapper.setRessourceMaschine(null);
			wrapper.setVorgaenger(null);
			wrapper.setNachfolger(null);
			wrapper.setFertigstellungsstatusEnum(null);
			wrapper.setIsPlanUebernehmen(false);
			wrapper.setIstMaschine(null);
			wrapper.setIstMitarbeiter(null);
			wrapper.setIstWerkzeug(null);
			wrapper.setStartdatumIst(null);
			wrapper.setEnddatumIst(null);
			wrapper.setOffsetAmStarttagIst(0);
			wrapper.setOffsetAmEndtagIst(0);
			wrapper.setPlanProTag(null);
			wrapper.setBetriebsmittelnummer(null);
			wrapper.setDokumentennummer(null);
			wrapper.setBearbeiter(null);
			wrapper.setBearbeitungsdatum(null);
			wrapper.setPosition(null);
			wrapper.setStueck(null);
			wrapper.setDokumentennummerEinzelteil(null);
			wrapper.setKurzbezeichnungStueckliste(null);
			wrapper.setWerkstoff(null);
			wrapper.setBemerkung(null);
			wrapper.setBeschaffungstypEnum(null);
			wrapper.setIsStuecklistenimportEinzelteil(false);

			wrapper.setLevelForPlanung(0);
			wrapper.setLieferant(null);
			wrapper.setIsTemplate(false);
			wrapper.setTemplateName(null);
		}
	}

	/**
	 * Writes the wrapper's values onto the stored element; a null wrapper leaves it untouched.
	 * Parent and successors are references to other wrappers, so they are resolved to stored
	 * elements by number through the data server's manager.
	 */
	public void copyWrapperIntoOriginal(WerkzeugProjektelement original,VWerkzeugProjektelement wrapper) {
		if (wrapper != null) {
			original.setNummer(wrapper.getNummer());
			original.setName(wrapper.getName());
			original.setBeschreibung(wrapper.getBeschreibung());
			original.setFertigstellungstermin(wrapper.getFertigstellungstermin());

			original.setStartdatumPlan(wrapper.getStartdatumPlan());
			original.setEnddatumPlan(wrapper.getEnddatumPlan());
			original.setOffsetAmStarttagPlan(wrapper.getOffsetAmStarttagPlan());
			
			original.setPlanMaschine(wrapper.getPlanMaschine());
			original.setPlanMitarbeiter(wrapper.getPlanMitarbeiter());
			original.setPlanWerkzeug(wrapper.getPlanWerkzeug());
			
			original.setPufferzeit(wrapper.getPufferzeit());
			original.setFertigungsverfahren(wrapper.getFertigungsverfahren());
			original.setWerkzeugProjektelementTypEnum(wrapper.getWerkzeugProjektelementTypEnum());
			original.setIndexForSorting(wrapper.getIndexForSorting());
			original.setSchichtplan(wrapper.getSchichtplan(null, null));
			original.setLocation(wrapper.getLocation());
			original.setRessourcePerson(wrapper.getRessourcePerson());
			original.setRessourceMaschine(wrapper.getRessourceMaschine());
			original.setFertigstellungsstatusEnum(wrapper.getFertigstellungsstatusEnum());
			original.setIsPlanUebernehmen(wrapper.getIsPlanUebernehmen());
			
			original.setIstMaschine(wrapper.getIstMaschine());
			original.setIstMitarbeiter(wrapper.getIstMitarbeiter());
			original.setIstWerkzeug(wrapper.getIstWerkzeug());
			original.setStartdatumIst(wrapper.getStartdatumIst());
			original.setEnddatumIst(wrapper.getEnddatumIst());
			original.setOffsetAmStarttagIst(wrapper.getOffsetAmStarttagIst());
			original.setOffsetAmEndtagIst(wrapper.getOffsetAmEndtagIst());
			original.setPlanProTag(wrapper.getPlanProTag());
			
			original.setBetriebsmittelnummer(wrapper.getBetriebsmittelnummer());
			original.setDokumentennummer(wrapper.getDokumentennummer());
			original.setEinheit(wrapper.getEinheit());
			original.setSachNr(wrapper.getSachNr());
			original.setBearbeiter(wrapper.getBearbeiter());
			original.setBearbeitungsdatum(wrapper.getBearbeitungsdatum());
			original.setPosition(wrapper.getPosition());
			original.setStueck(wrapper.getStueck());
			original.setDokumentennummerEinzelteil(wrapper.getDokumentennummerEinzelteil());
			original.setKurzbezeichnungStueckliste(wrapper.getKurzbezeichnungStueckliste());
			original.setWerkstoff(wrapper.getWerkstoff());
			original.setBemerkung(wrapper.getBemerkung());
			original.setBeschaffungstypEnum(wrapper.getBeschaffungstypEnum());
			original.setIsStuecklistenimportEinzelteil(wrapper.getIsStuecklistenimportEinzelteil());
			
			original.setLieferant(wrapper.getLieferant());
			original.setIsTemplate(wrapper.getIsTemplate());
			original.setTemplateName(wrapper.getTemplateName());

			// A null parent, or a parent numbered -1 that has no stored counterpart, leaves the
			// stored parent as it was.
			IWerkzeugProjektelement parent = wrapper.getWerkzeugProjektelementParent();
			if (parent != null) {
				long nummer = parent.getNummer();
				if (nummer != -1)
					original.setWerkzeugProjektelementParent(getDataServer().getWerkzeugplanungsManagement().getWerkzeugeinezteilByNummer(nummer));
			}

			// Successors are synchronised in two steps. First each wrapper successor, looked up by
			// number, is added to the stored element. Then each stored successor whose number is
			// not among the wrapper's successors is removed. Example: stored {3, 5} and wrapper
			// {5, 8} add 5 and 8, then remove 3. Whether adding 5 again duplicates it depends on
			// addNachfolger.
			Collection<IWerkzeugProjektelement> nachfolger = wrapper.getNachfolger();
			for (IWerkzeugProjektelement succonW : nachfolger) {
				original.addNachfolger(getDataServer().getWerkzeugplanungsManagement().getWerkzeugeinezteilByNummer(succonW.getNummer()));
			}
			Collection<IWerkzeugProjektelement> nachfolgerOfThis = original.getNachfolger();
			for (IWerkzeugProjektelement succonO : nachfolgerOfThis) {
				boolean mussGeloeschtWerden = true;
				Collection<IWerkzeugProjektelement> nachfolgerNew = wrapper.getNachfolger();
				for (IWerkzeugProjektelement succonWNew : nachfolgerNew) {
					if (succonO.getNummer() == succonWNew.getNummer()) {
						mussGeloeschtWerden = false;
						break;
					}
				}
				if (mussGeloeschtWerden) {
					original.removeNachfolger(succonO);
				}
			}
			
		}
	}
	
	/**
	 * Walks the edited wrapper tree below a stored parent. A wrapper with number -1 gets a new
	 * stored element under that parent and takes over its number, and its children are then
	 * processed under the new element. A wrapper that already has a number is matched to its
	 * stored element, and only its children are processed. For a new element, only name,
	 * completion date and type are taken here; copyWrapperIntoOriginal supplies the rest later.
	 */
	private void addElementeToProjektplanRecursive(WerkzeugProjektelement parent,
			Collection<? extends IAbstractPersistentEMPSObject> children) {
		if (children == null || children.isEmpty())
			return;
		// Iterates over a copy of the children, so changes to the original collection during the
		// walk do not disturb the loop.
		Collection<? extends IAbstractPersistentEMPSObject> childrenTemp = new ArrayList<>(children);
		for (IAbstractPersistentEMPSObject child : childrenTemp) {
			if (child instanceof IWerkzeugProjektelement) {
				IWerkzeugProjektelement werkzeugProjektelement = (IWerkzeugProjektelement) child;
				if (werkzeugProjektelement.getNummer() == -1) {
					WerkzeugProjektelement createdWerkzeugProjektelement = parent.createWerkzeugProjektelement(werkzeugProjektelement.getName(), null,
							werkzeugProjektelement.getFertigstellungstermin(), werkzeugProjektelement.getWerkzeugProjektelementTypEnum());
					werkzeugProjektelement.setNummer(createdWerkzeugProjektelement.getNummer());
					addElementeToProjektplanRecursive(createdWerkzeugProjektelement, werkzeugProjektelement.getChildren());
				} else {
					WerkzeugProjektelement realProjektelement = getWerkzeugeinezteilByNummer(werkzeugProjektelement.getNummer());
					addElementeToProjektplanRecursive(realProjektelement, werkzeugProjektelement.getChildren());
				}
			}
		}
	}

	/**
	 * Finds the stored element with a direct query on the element table. Returns null unless
	 * exactly one row matches, so a missing number and a duplicated number look the same to
	 * callers. It also returns null when the id is not a Long or the object is of another type.
	 */
	public WerkzeugProjektelement getWerkzeugeinezteilByNummer(long nummer) {

		// nummer is a long, so only digits are concatenated into the condition.
		List<Map> mapList = getObjectStore().evaluate(Arrays.asList("id"), Arrays.asList("msm_werkzeug_projektelement"),
				"nummer = " + nummer);
		if (mapList != null && mapList.size() == 1) {
			final Map map = mapList.get(0);
			Object _id = map.get("id");
			if (_id instanceof Long) {
				final PersistentEMPSObject persistentEMPSObject = getObject((long) _id);
				if (persistentEMPSObject instanceof WerkzeugProjektelement) {
					return (WerkzeugProjektelement) persistentEMPSObject;
				}
			}
		}
		return null;
	}

	/**
	 * Every production method, sorted with ComparatorPersistentEMPSObject. The list from
	 * getAllEMPSObjects is sorted in place and returned.
	 */
	public List<Fertigungsverfahren> getAllFertigungsverfahren() {
		List<Fertigungsverfahren> fertigungsverfahrenList = getDataServer().getAllEMPSObjects(Fertigungsverfahren.class, null);
		fertigungsverfahrenList.sort(new ComparatorPersistentEMPSObject<>());
		return fertigungsverfahrenList;
	}

	/**
	 * Creates the link between a production method and a person or machine, giving it the share
	 * still free on that resource. Returns null without a method or without any resource. When
	 * both resources are given, the share is computed from the person, but both ids are stored.
	 * Example: existing shares 0.25 and 0.5 sum to 0.75, so the new link gets 0.25; a sum of 1.0
	 * or more gives 0.0.
	 */
	public XObjectFertigungsverfahren createXObjectFertigungsverfahren(Fertigungsverfahren fertigungsverfahren, Person ressourcePerson,
			Werkzeugmaschine ressourceMaschine) {
		if (fertigungsverfahren == null)
			return null;
		if (ressourcePerson == null && ressourceMaschine == null)
			return null;
		Double anteilNeu = 0.0;
		if (ressourcePerson != null)
			anteilNeu = getAnteilSummeFertigungsverfahren(ressourcePerson);
		else if (ressourceMaschine != null)
			anteilNeu = getAnteilSummeFertigungsverfahren(ressourceMaschine);

		// At or above 1 the free share is 0, so the new share is never negative.
		if (anteilNeu >= 1)
			anteilNeu = 0.0;
		else
			anteilNeu = 1 - anteilNeu;

		Map<String, Object> values = new HashMap<>();
		values.put("msm_a_fertigungsverfahren_id", fertigungsverfahren.getId());
		values.put("anteil", anteilNeu);
		values.put("person_id", ressourcePerson == null ? null : ressourcePerson.getId());
		values.put("msm_werkzeugmaschine_id", ressourceMaschine == null ? null : ressourceMaschine.getId());

		return (XObjectFertigungsverfahren) getObject(createObject(XObjectFertigungsverfahren.class, values));
	}

	/**
	 * Plain sum of the shares of all method links on the resource, without a cap, so the result
	 * can exceed 1.
	 */
	public Double getAnteilSummeFertigungsverfahren(IFertigungsverfahrenBeinhalter ressource) {
		Double anteilSumme = 0.0;
		List<XObjectFertigungsverfahren> xobjectsFertigungsverfahren = ressource.getListXObjectFertigungsverfahren();
		for (XObjectFertigungsverfahren xoFertigungsverfahren : xobjectsFertigungsverfahren) {
			anteilSumme += xoFertigungsverfahren.getAnteil();
		}
		return anteilSumme;
	}

	/**
	 * Builds one table row per production method with one cell per period. Each cell adds the
	 * capacity of all persons into the employee total and of all machines into the machine total,
	 * and carries weekend and holiday flags. The period loop is the same in every capacity method
	 * here: start at skalierungEnum.getFirstDay, take the length in days from dauer, then subtract
	 * and advance by getDaysteps each step. Example: 14 days with a 7-day step give two cells.
	 */
	@SuppressWarnings("unchecked")
	public List<GesamtkapazitaetTableModelObject> getGesamtkapazitaetTableModelObjects(DateUtil startdatum, GesamtkapazitaetEnums.DauerInterface dauer,
			GesamtkapazitaetEnums.SkalierungEnum skalierungEnum) {
		if (!isServer())
			return (List<GesamtkapazitaetTableModelObject>) executeOnServer(startdatum, dauer, skalierungEnum);

		// The logged-on user's locale drives both the period alignment and the Calendar used for
		// the weekday flags.
		final Locale locale = getDataServer().getLoggedOnUser().getLocale();
		List<GesamtkapazitaetTableModelObject> list = new ArrayList<>();

		List<Fertigungsverfahren> allFertigungsverfahren = getDataServer().getWerkzeugplanungsManagement().getAllFertigungsverfahren();
		for (Fertigungsverfahren fertigungsverfahren : allFertigungsverfahren) {
			DateUtil theDate = skalierungEnum.getFirstDay(startdatum, locale);
			final GesamtkapazitaetTableModelObject gesamtkapazitaetTableModelObject = new GesamtkapazitaetTableModelObject(fertigungsverfahren);
			gesamtkapazitaetTableModelObject.setFertigungsverfahren(fertigungsverfahren);
			// The length in days is measured from the aligned first day, not from startdatum.
			int tempDauer = dauer.getDauerInTage(theDate, skalierungEnum, locale);
			while (tempDauer > 0) {

				final DatumKapazitaetObject datumKapazitaetObject = new DatumKapazitaetObject();
				datumKapazitaetObject.setDatum(theDate);

				List<IFertigungsverfahrenBeinhalter> allIFertigungsverfahrenBeinhalters = fertigungsverfahren.getAllIFertigungsverfahrenBeinhalters();
				for (IFertigungsverfahrenBeinhalter fVBeinhalter : allIFertigungsverfahrenBeinhalters) {
					// The period runs from theDate to the day before the next step, that is
					// daysteps - 1 days later. With a one-day step, start and end are the same
					// day.
					Duration duration = fVBeinhalter.getKapazitaetFuerFertigungsverfahrenImZeitraum(fertigungsverfahren, theDate,
							theDate.addDay(skalierungEnum.getDaysteps(theDate, locale) - 1));
					if (fVBeinhalter instanceof Person) {
						Person person = (Person) fVBeinhalter;
						datumKapazitaetObject.setOutOfOrder((person.getAbwesenheit(theDate) != null));
						datumKapazitaetObject.setMitarbeiterKapazitaet(datumKapazitaetObject.getMitarbeiterKapazitaet() + duration.getMinutenAbsolut());
					} else if (fVBeinhalter instanceof Werkzeugmaschine) {
						Werkzeugmaschine maschine = (Werkzeugmaschine) fVBeinhalter;
						datumKapazitaetObject.setOutOfOrder(!maschine.getServiceTermine(theDate, theDate).isEmpty());
						datumKapazitaetObject.setMaschinenKapazitaet(datumKapazitaetObject.getMaschinenKapazitaet() + duration.getMinutenAbsolut());
					}
				}
				// The location for the weekend and holiday flags comes from the production method,
				// otherwise from the logged-on user's location on that date. Without either, the
				// flags are left unset.
				datumKapazitaetObject.setPlanstundenpriorisierungsTyp(fertigungsverfahren.getPlanstundenpriorisierungEnum());
				Location location = fertigungsverfahren.getLocation();
				if (location == null) {
					Person person = getDataServer().getLoggedOnUser();
					location = person.getLocationAtDate(theDate);
				}
				if (location != null) {
					// DAY_OF_WEEK of a Calendar set to theDate is compared with the location's two
					// weekend day codes. A match with the first code sets the Saturday flag, and a
					// match with the second sets the Sunday flag.
					Calendar cal = Calendar.getInstance(locale);
					cal.setTime(theDate);
					int day = location.getWochenendTag1(null);
					datumKapazitaetObject.setSamstag(cal.get(Calendar.DAY_OF_WEEK) == day);
					day = location.getWochenendTag2(null);
					datumKapazitaetObject.setSonntag(cal.get(Calendar.DAY_OF_WEEK) == day);
					datumKapazitaetObject.setFeiertag(location.isFeiertag(theDate));
				}
				gesamtkapazitaetTableModelObject.addDatumKapazitaetObject(datumKapazitaetObject);

				tempDauer -= skalierungEnum.getDaysteps(theDate, locale);
				theDate = theDate.addDay(skalierungEnum.getDaysteps(theDate, locale));
			}
			list.add(gesamtkapazitaetTableModelObject);
		}

		return list;
	}

	/**
	 * Works like getGesamtkapazitaetTableModelObjects, but builds one row per pair of production
	 * method and resource, and each cell's capacity is set to that resource's own value instead of
	 * being added. The location prefers the resource's location on the date, then the method's,
	 * then the logged-on user's.
	 */
	@SuppressWarnings("unchecked")
	public List<GesamtkapazitaetTableModelObject> getGesamtkapazitaetProRessourceTableModelObjects(DateUtil startdatum, GesamtkapazitaetEnums.DauerInterface dauer,
			GesamtkapazitaetEnums.SkalierungEnum skalierungEnum) {
		if (!isServer())
			return (List<GesamtkapazitaetTableModelObject>) executeOnServer(startdatum, dauer, skalierungEnum);

		final Locale locale = getDataServer().getLoggedOnUser().getLocale();
		List<GesamtkapazitaetTableModelObject> list = new ArrayList<>();

		List<Fertigungsverfahren> allFertigungsverfahren = getDataServer().getWerkzeugplanungsManagement().getAllFertigungsverfahren();
		for (Fertigungsverfahren fertigungsverfahren : allFertigungsverfahren) {
			List<IFertigungsverfahrenBeinhalter> allIFertigungsverfahrenBeinhalters = fertigungsverfahren.getAllIFertigungsverfahrenBeinhalters();
			for (IFertigungsverfahrenBeinhalter fVBeinhalter : allIFertigungsverfahrenBeinhalters) {
				DateUtil theDate = skalierungEnum.getFirstDay(startdatum, locale);
				final GesamtkapazitaetTableModelObject gesamtkapazitaetTableModelObject = new GesamtkapazitaetTableModelObject(fertigungsverfahren);
				gesamtkapazitaetTableModelObject.setFertigungsverfahren(fertigungsverfahren);
				gesamtkapazitaetTableModelObject.setFertigungsverfahrenBeinhalter(fVBeinhalter);
				int tempDauer = dauer.getDauerInTage(theDate, skalierungEnum, locale);
				while (tempDauer > 0) {
					final DatumKapazitaetObject datumKapazitaetObject = new DatumKapazitaetObject();
					datumKapazitaetObject.setDatum(theDate);

					// This initial value is overwritten with the resource's location for a person
					// or a machine. It stays the method's location only for other resource types.
					Location location = fertigungsverfahren.getLocation();
					Duration duration = fVBeinhalter.getKapazitaetFuerFertigungsverfahrenImZeitraum(fertigungsverfahren, theDate,
							theDate.addDay(skalierungEnum.getDaysteps(theDate, locale) - 1));
					if (fVBeinhalter instanceof Person) {
						Person person = (Person) fVBeinhalter;
						datumKapazitaetObject.setOutOfOrder((person.getAbwesenheit(theDate) != null));
						datumKapazitaetObject.setMitarbeiterKapazitaet(duration.getMinutenAbsolut());
						location = person.getLocationAtDate(theDate);
					} else if (fVBeinhalter instanceof Werkzeugmaschine) {
						Werkzeugmaschine maschine = (Werkzeugmaschine) fVBeinhalter;
						datumKapazitaetObject.setOutOfOrder(!maschine.getServiceTermine(theDate, theDate).isEmpty());
						datumKapazitaetObject.setMaschinenKapazitaet(duration.getMinutenAbsolut());
						location = maschine.getLocationAtDate(theDate);
					}
					datumKapazitaetObject.setPlanstundenpriorisierungsTyp(fertigungsverfahren.getPlanstundenpriorisierungEnum());
					if (location == null)
						location = fertigungsverfahren.getLocation();
					if (location == null) {
						Person person = getDataServer().getLoggedOnUser();
						location = person.getLocationAtDate(theDate);
					}
					if (location != null) {
						Calendar cal = Calendar.getInstance(locale);
						cal.setTime(theDate);
						int day = location.getWochenendTag1(null);
						datumKapazitaetObject.setSamstag(cal.get(Calendar.DAY_OF_WEEK) == day);
						day = location.getWochenendTag2(null);
						datumKapazitaetObject.setSonntag(cal.get(Calendar.DAY_OF_WEEK) == day);
						datumKapazitaetObject.setFeiertag(location.isFeiertag(theDate));
					}
					gesamtkapazitaetTableModelObject.addDatumKapazitaetObject(datumKapazitaetObject);
					tempDauer -= skalierungEnum.getDaysteps(theDate, locale);
					theDate = theDate.addDay(skalierungEnum.getDaysteps(theDate, locale));
				}
				list.add(gesamtkapazitaetTableModelObject);
			}
		}
		return list;
	}

	/**
	 * One load row per production method, each built by
	 * getAuslastungTableModelObjectsFuerFertigungsverfahren. The flag chooses whether loads are
	 * read from wrapper copies of the project trees instead of the stored elements.
	 */
	@SuppressWarnings("unchecked")
	public List<GesamtkapazitaetTableModelObject> getAuslastungTableModelObjects(DateUtil startdatum, GesamtkapazitaetEnums.DauerInterface dauer,
			GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, boolean isVirtuelleWerkzeugProjektelementeVerwenden) {
		if (!isServer())
			return (List<GesamtkapazitaetTableModelObject>) executeOnServer(startdatum, dauer, skalierungEnum, isVirtuelleWerkzeugProjektelementeVerwenden);

		List<GesamtkapazitaetTableModelObject> list = new ArrayList<>();
		List<Fertigungsverfahren> allFertigungsverfahren = getDataServer().getWerkzeugplanungsManagement().getAllFertigungsverfahren();
		for (Fertigungsverfahren fertigungsverfahren : allFertigungsverfahren) {
			list.add(getAuslastungTableModelObjectsFuerFertigungsverfahren(fertigungsverfahren, startdatum, dauer, skalierungEnum,
					isVirtuelleWerkzeugProjektelementeVerwenden));
		}
		return list;
	}

	/**
	 * Builds the load row for one method. Per period it records the planned load of each
	 * production step of that method, taken from projects with status
	 * PROJEKT_TERMIN_UND_RESSOURCENPLANUNG or PROJEKT_ABGESCHLOSSEN. It also records the capacity
	 * of each resource holding the method. The method's priority decides where the load goes:
	 * staff-leading adds to the employee load, machine-leading to the machine load, and any other
	 * value to neither.
	 */
	public GesamtkapazitaetTableModelObject getAuslastungTableModelObjectsFuerFertigungsverfahren(Fertigungsverfahren fertigungsverfahren,
			DateUtil startdatum, GesamtkapazitaetEnums.DauerInterface dauer, GesamtkapazitaetEnums.SkalierungEnum skalierungEnum,
			boolean isVirtuelleWerkzeugProjektelementeVerwenden) {
		if (!isServer())
			return (GesamtkapazitaetTableModelObject) executeOnServer(fertigungsverfahren, startdatum, dauer, skalierungEnum,
					isVirtuelleWerkzeugProjektelementeVerwenden);

		final Locale locale = getDataServer().getLoggedOnUser().getLocale();
		DateUtil theDate = skalierungEnum.getFirstDay(startdatum, locale);

		final GesamtkapazitaetTableModelObject gesamtkapazitaetTableModelObject = new GesamtkapazitaetTableModelObject(fertigungsverfahren);
		gesamtkapazitaetTableModelObject.setFertigungsverfahren(fertigungsverfahren);

		// filled from a parallel stream
		final Map<IWerkzeugProjektelement, VWerkzeugProjektelement> werkzeugeinzelteilMap = Collections.synchronizedMap(new HashMap<>());
		// With wrappers enabled, the map is filled once before the loop. It is keyed by stored
		// steps and project roots, so the lookup inside the loop swaps each stored step for its
		// wrapper.
		if (isVirtuelleWerkzeugProjektelementeVerwenden) {
			List<WerkzeugProjektelementTyp> fertigungsschritte = Arrays.asList(WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT);
			final List<IWerkzeugProjektelement> werkzeugeinzelteilListe = getAllWerkzeugProjektelementByTyp(fertigungsschritte,
					Fertigstellungsstatus.PROJEKT_TERMIN_UND_RESSOURCENPLANUNG, Fertigstellungsstatus.PROJEKT_ABGESCHLOSSEN);		
			
			fillMapWithVirtualWerkzeugProjektelemente(werkzeugeinzelteilMap, werkzeugeinzelteilListe );
		}

		int tempDauer = dauer.getDauerInTage(theDate, skalierungEnum, locale);
		while (tempDauer > 0) {
			final DatumKapazitaetObject datumKapazitaetObject = new DatumKapazitaetObject();
			datumKapazitaetObject.setDatum(theDate);

			// The step list is queried anew for every period, so the number of queries grows with
			// the number of periods.
			List<WerkzeugProjektelementTyp> fertigungsschritte = Arrays.asList(WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT);
			final List<IWerkzeugProjektelement> werkzeugeinzelteilListe = getAllWerkzeugProjektelementByTyp(fertigungsschritte,
					Fertigstellungsstatus.PROJEKT_TERMIN_UND_RESSOURCENPLANUNG, Fertigstellungsstatus.PROJEKT_ABGESCHLOSSEN);
			for (IWerkzeugProjektelement w : werkzeugeinzelteilListe) {
				IWerkzeugProjektelement werkzeugeinzelteil = w;
				if (isVirtuelleWerkzeugProjektelementeVerwenden)
					werkzeugeinzelteil = werkzeugeinzelteilMap.get(w);
				if (!WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(werkzeugeinzelteil.getWerkzeugProjektelementTypEnum()))
					continue;

				Fertigungsverfahren fertigungsverfahrenOfWze = werkzeugeinzelteil.getFertigungsverfahren();
				if (!fertigungsverfahren.equals(fertigungsverfahrenOfWze))
					continue;

				// Only the load planned for theDate, the first day of the period, is read, even
				// when one period spans several days.
				final long planProTagAmTag = werkzeugeinzelteil.getPlanProTagAmTag(theDate);

				if (PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(fertigungsverfahrenOfWze.getPlanstundenpriorisierungEnum()))
					datumKapazitaetObject.addMitarbeiterAuslastung(planProTagAmTag, werkzeugeinzelteil);
				else if (PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(fertigungsverfahrenOfWze.getPlanstundenpriorisierungEnum()))
					datumKapazitaetObject.addMaschinenAuslastung(planProTagAmTag, werkzeugeinzelteil);
			}
			List<IFertigungsverfahrenBeinhalter> allIFertigungsverfahrenBeinhalters = fertigungsverfahren.getAllIFertigungsverfahrenBeinhalters();
			for (IFertigungsverfahrenBeinhalter fVBeinhalter : allIFertigungsverfahrenBeinhalters) {
				Duration duration = fVBeinhalter.getKapazitaetFuerFertigungsverfahrenImZeitraum(fertigungsverfahren, theDate,
						theDate.addDay(skalierungEnum.getDaysteps(theDate, locale) - 1));
				if (fVBeinhalter instanceof Person) {
					Person person = (Person) fVBeinhalter;
					datumKapazitaetObject.setOutOfOrder((person.getAbwesenheit(theDate) != null));
					// Unlike the total-capacity table, each resource's minutes are added together
					// with the resource itself.
					datumKapazitaetObject.addMitarbeiterKapazitaet(duration.getMinutenAbsolut(), fVBeinhalter);
				} else if (fVBeinhalter instanceof Werkzeugmaschine) {
					Werkzeugmaschine maschine = (Werkzeugmaschine) fVBeinhalter;
					datumKapazitaetObject.setOutOfOrder(!maschine.getServiceTermine(theDate, theDate).isEmpty());
					datumKapazitaetObject.addMaschinenKapazitaet(duration.getMinutenAbsolut(), fVBeinhalter);
				}
			}
			datumKapazitaetObject.setPlanstundenpriorisierungsTyp(fertigungsverfahren.getPlanstundenpriorisierungEnum());
			Location location = fertigungsverfahren.getLocation();
			if (location == null) {
				Person person = getDataServer().getLoggedOnUser();
				location = person.getLocationAtDate(theDate);
			}
			if (location != null) {
				Calendar cal = Calendar.getInstance(locale);
				cal.setTime(theDate);
				int day = location.getWochenendTag1(null);
				datumKapazitaetObject.setSamstag(cal.get(Calendar.DAY_OF_WEEK) == day);
				day = location.getWochenendTag2(null);
				datumKapazitaetObject.setSonntag(cal.get(Calendar.DAY_OF_WEEK) == day);
				datumKapazitaetObject.setFeiertag(location.isFeiertag(theDate));
			}
			gesamtkapazitaetTableModelObject.addDatumKapazitaetObject(datumKapazitaetObject);

			tempDauer -= skalierungEnum.getDaysteps(theDate, locale);
			theDate = theDate.addDay(skalierungEnum.getDaysteps(theDate, locale));
		}

		return gesamtkapazitaetTableModelObject;
	}

	/**
	 * Every stored element, regardless of type or project.
	 */
	public List<WerkzeugProjektelement> getAllWerkzeugProjektelemente() {
		return getDataServer().getAllEMPSObjects(WerkzeugProjektelement.class, null);
	}

	/**
	 * Ids of all elements whose type column holds PLANUNGSPROJEKT, loaded one by one. When the
	 * query returns null or no rows, the shared immutable empty list is returned, so callers must
	 * not add to the result.
	 */
	public List<WerkzeugProjektelement> getAllPlanungsprojekte() {
		List<Map> mapList = getObjectStore().evaluate(Arrays.asList("id"), Arrays.asList("msm_werkzeug_projektelement"),
				"msm_werkzeug_projektelement_typ = '" + WerkzeugProjektelementTyp.PLANUNGSPROJEKT.name() + "'");
		if (mapList != null && !mapList.isEmpty()) {
			List<WerkzeugProjektelement> planungsprojekte = new ArrayList<>();

			for (Map map : mapList) {
				Object _id = map.get("id");
				if (_id instanceof Long) {
					PersistentEMPSObject persistentEMPSObject = getObject(((long) _id));
					if (persistentEMPSObject instanceof WerkzeugProjektelement) {
						planungsprojekte.add((WerkzeugProjektelement) persistentEMPSObject);
					}
				}
			}
			return planungsprojekte;
		}
		return Collections.emptyList();
	}
	
	/**
	 * Keeps the planning projects whose status is among the given ones. A null array gives an
	 * empty list. Calling with no arguments also gives an empty list, because no status can match.
	 */
	public List<WerkzeugProjektelement> getAllPlanungsprojekteByStatus(Fertigstellungsstatus...status) {
		if(status == null)
			return Collections.emptyList();
		final List<Fertigstellungsstatus> statusList =  Arrays.asList(status);
		List<WerkzeugProjektelement> list = new ArrayList<>();
		
		for(WerkzeugProjektelement wze :getAllPlanungsprojekte()) {
			if(statusList.contains(wze.getFertigstellungsstatusEnum()))
				list.add(wze);
		}
		
		return list;
	}

	/**
	 * Collects each recursive descendant of the selected projects whose type is contained in typ.
	 * The status varargs are passed straight to getAllPlanungsprojekteByStatus.
	 */
	public List<IWerkzeugProjektelement> getAllWerkzeugProjektelementByTyp(List<WerkzeugProjektelementTyp> typ, Fertigstellungsstatus...status) {
		List<IWerkzeugProjektelement> list = new ArrayList<>();
		final List<WerkzeugProjektelement> allTerminUndRessourcenPlanbarePlanungsprojekte = getAllPlanungsprojekteByStatus(status);
		for (WerkzeugProjektelement w : allTerminUndRessourcenPlanbarePlanungsprojekte) {
			if(w == null)
				continue;
			final Collection<? extends IWerkzeugProjektelement> childrenRecursive = w.getChildrenRecursive();
			for (IWerkzeugProjektelement wze : childrenRecursive) {
				if (typ.contains(wze.getWerkzeugProjektelementTypEnum()))
					list.add(wze);
			}
		}
		return list;
	}

	/**
	 * Capacity of a resource for one method: the resource's shift time in the range times the
	 * share of each link to that method, summed over the matching links. Example: shift time 480
	 * with one link of share 0.5 gives 240; two links with 0.5 and 0.25 give 240 + 120 = 360. The
	 * result is zero when the resource does not list the method.
	 */
	public Duration getKapazitaetFuerFertigungsverfahrenImZeitraum(IFertigungsverfahrenBeinhalter ressource, Fertigungsverfahren fertigungsverfahren,
			DateUtil startDate, DateUtil endDate) {
		Duration kapazitaet = new Duration(0);
		List<Fertigungsverfahren> fertigungsverfahrenList = ressource.getAllFertigungsverfahren();
		if (fertigungsverfahrenList.contains(fertigungsverfahren)) {
			List<XObjectFertigungsverfahren> listXObjectFertigungsverfahren = ressource.getListXObjectFertigungsverfahren();
			for (XObjectFertigungsverfahren xObjectFertigungsverfahren : listXObjectFertigungsverfahren) {
				if (xObjectFertigungsverfahren.getFertigungsverfahren().equals(fertigungsverfahren)) {
					double anteil = xObjectFertigungsverfahren.getAnteil();
					Duration schichtzeit = ressource.getSchichtzeit(startDate, endDate);
					schichtzeit = schichtzeit.mult(anteil);
					kapazitaet = kapazitaet.plus(schichtzeit);
				}
			}
		}
		return kapazitaet;
	}

	/**
	 * Returns the resource's elements whose plan dates overlap the range. Only elements in status
	 * FERTIGUNGSSCHRITT_ERLEDIGT, FERTIGUNGSSCHRITT_GEPLANT_MIT_TERMIN or
	 * FERTIGUNGSSCHRITT_IN_BEARBEITUNG with both plan dates set are considered. Their days from
	 * plan start to plan end are walked one by one, and the element is added at the first day that
	 * DateUtil.between accepts. Example: a plan from day 3 to day 10 against a range from day 8 is
	 * added at day 8. The status must not be null, because a switch on a null enum throws
	 * NullPointerException.
	 */
	public List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelementeImZeitraum(IFertigungsverfahrenBeinhalter ressource, DateUtil startDate,
			DateUtil endDate) {
		List<IWerkzeugProjektelement> list = new ArrayList<>();
		
		List<IWerkzeugProjektelement> allAuslastungsWerkzeugProjektelemente = ressource.getAllAuslastungsWerkzeugProjektelemente();
		for (IWerkzeugProjektelement wep : allAuslastungsWerkzeugProjektelemente) {
			DateUtil wStartdatum = null;
			DateUtil wEnddatum = null;
			switch (wep.getFertigstellungsstatusEnum()) {
			case FERTIGUNGSSCHRITT_ERLEDIGT:
			case FERTIGUNGSSCHRITT_GEPLANT_MIT_TERMIN:
			case FERTIGUNGSSCHRITT_IN_BEARBEITUNG:
				wStartdatum = wep.getStartdatumPlan();
				wEnddatum = wep.getEnddatumPlan();
				break;
			default:
				break;
			}

			if (wStartdatum != null && wEnddatum != null) {
				DateUtil tempDate = new DateUtil(wStartdatum).getOnlyDate();
				DateUtil tempEndDate = wEnddatum.getOnlyDate();
				while (tempDate.before(tempEndDate) || tempDate.equals(tempEndDate)) {
					if (DateUtil.between(tempDate, startDate, endDate)) {
						list.add(wep);
						break;
					}
					tempDate = tempDate.addDay(1);
				}
			}
		}

		return list;
	}

	/**
	 * Turns each element loaded on the resource for this method into a flat Auslastungsobject. It
	 * holds the ids, names and numbers of the element, of its getFirstWerkzeugeinzelteilParent
	 * element and of its project root, plus status name and colour. An element is listed when its
	 * load in the range is positive, or when its per-day plan map has an entry for the range's
	 * start date. A planned day with load 0 therefore still shows up.
	 */
	public List<Auslastungsobject> getAuslastungDerRessourceImZeitraumAsAuslastungsobjectList(IFertigungsverfahrenBeinhalter ressource,
			Fertigungsverfahren fertigungsverfahren, DateUtil startDate, DateUtil endDate) {
		Duration auslastung = new Duration(0);
		List<Auslastungsobject> list = new ArrayList<>();
		List<IWerkzeugProjektelement> allAuslastungsWerkzeugProjektelementeImZeitraum = getAllAuslastungsWerkzeugProjektelementeImZeitraum(ressource,
				startDate, endDate);
		for (IWerkzeugProjektelement wze : allAuslastungsWerkzeugProjektelementeImZeitraum) {
			if (wze.getFertigungsverfahren() != null && wze.getFertigungsverfahren().equals(fertigungsverfahren)) {
				// This is the load of this element alone in the range, not a running total,
				// because auslastung is reassigned on every pass.
				auslastung = getGesamteAuslastungAmWerkzeugProjektelemetImZeitraum(wze, startDate, endDate);

				if (auslastung != null && (auslastung.getMinutenAbsolut() > 0 || (startDate != null && wze != null && wze.getPlanProTagMap() != null
						&& wze.getPlanProTagMap().get(startDate.getOnlyDate()) != null))) {
					final Auslastungsobject auslastungsobject = new Auslastungsobject();
					auslastungsobject.setWerkzeugProjektelementId(wze.getId());
					auslastungsobject.setWerkzeugProjektelementName(wze.getName());
					auslastungsobject.setWerkzeugProjektelementNummer(wze.getNummer());

					auslastungsobject.setFertigungsverfahrenId(fertigungsverfahren.getId());
					auslastungsobject.setFertigungsverfahrenName(fertigungsverfahren.getName());
					auslastungsobject.setFertigungsverfahrenColor(fertigungsverfahren.getColor());
					auslastungsobject.setPlanProTagMap(wze.getPlanProTagMap());
					auslastungsobject.setFertigstellungstermin(wze.getFertigstellungstermin());

					auslastungsobject.setDauer(auslastung);

					IWerkzeugProjektelement parentWerkzeugElement = wze.getFirstWerkzeugeinzelteilParent();
					if (parentWerkzeugElement != null) {
						auslastungsobject.setUebergeordnetesEinzelteilId(parentWerkzeugElement.getId());
						auslastungsobject.setUebergeordnetesEinzelteilName(parentWerkzeugElement.getName());
						auslastungsobject.setUebergeordnetesEinzelteilNummer(parentWerkzeugElement.getNummer());
					}

					IWerkzeugProjektelement planungsprojektWerkzeugElement = wze.getPlanungsprojektwurzel();
					if (planungsprojektWerkzeugElement != null) {
						auslastungsobject.setPlanungsprojektId(planungsprojektWerkzeugElement.getId());
						auslastungsobject.setPlanungsprojektName(planungsprojektWerkzeugElement.getName());
						auslastungsobject.setPlanungsprojektNummer(planungsprojektWerkzeugElement.getNummer());
					}

					Fertigstellungsstatus fertigstellungsstatus = wze.getFertigstellungsstatusEnum();
					if (fertigstellungsstatus != null) {
						auslastungsobject.setFertigstellungsstatusName(fertigstellungsstatus.getName());
						auslastungsobject.setFertigstellungsstatusColor(fertigstellungsstatus.getColor());
					}

					list.add(auslastungsobject);
				}
			}
		}

		return list;
	}

	/**
	 * Sum of getGesamteAuslastungAmWerkzeugProjektelemetImZeitraum over the resource's elements of
	 * this method in the range. Elements without a method are skipped.
	 */
	public Duration getAuslastungFuerRessourceUndFertigungsverfahrenImZeitraum(IFertigungsverfahrenBeinhalter ressource,
			Fertigungsverfahren fertigungsverfahren, DateUtil startDate, DateUtil endDate) {
		Duration auslastung = new Duration(0);

		List<IWerkzeugProjektelement> allAuslastungsWerkzeugProjektelementeImZeitraum = getAllAuslastungsWerkzeugProjektelementeImZeitraum(ressource,
				startDate, endDate);
		for (IWerkzeugProjektelement wze : allAuslastungsWerkzeugProjektelementeImZeitraum) {
			if (wze.getFertigungsverfahren() != null && wze.getFertigungsverfahren().equals(fertigungsverfahren)) {
				auslastung = auslastung.plus(getGesamteAuslastungAmWerkzeugProjektelemetImZeitraum(wze, startDate, endDate));
			}
		}

		return auslastung;
	}

	/**
	 * Adds the element's daily planned load for each day of the query range, not of the element's
	 * plan range, counting only positive values. It needs a step status, plan start, plan end and
	 * a non-empty per-day plan string; otherwise it returns zero. Example: a three-day range with
	 * daily values 60, 0 and 90 gives 150.
	 */
	private Duration getGesamteAuslastungAmWerkzeugProjektelemetImZeitraum(IWerkzeugProjektelement wze, DateUtil startDate, DateUtil endDate) {
		Duration auslastung = new Duration(0);
		DateUtil wStartdatum = null;
		DateUtil wEnddatum = null;
		long offsetAmStarttag = 0l;
		String auslastungProTag = null;
		switch (wze.getFertigstellungsstatusEnum()) {
		case FERTIGUNGSSCHRITT_ERLEDIGT:
		case FERTIGUNGSSCHRITT_GEPLANT_MIT_TERMIN:
		case FERTIGUNGSSCHRITT_IN_BEARBEITUNG:
			wStartdatum = wze.getStartdatumPlan();
			wEnddatum = wze.getEnddatumPlan();
			offsetAmStarttag = wze.getOffsetAmStarttagPlan();
			auslastungProTag = wze.getPlanProTag();
			break;
		default:
			break;
		}

		// The plan dates only decide whether anything is computed. The loop itself runs over
		// startDate through endDate inclusive, so both of those must be non-null.
		if (wStartdatum != null && wEnddatum != null && auslastungProTag != null && !auslastungProTag.isEmpty()) {
			DateUtil datum = startDate.getOnlyDate();
			while (datum.equals(endDate.getOnlyDate()) || datum.before(endDate.getOnlyDate())) {
				long planProTagAmTag = wze.getPlanProTagAmTag(datum);
				if (planProTagAmTag > 0)
					auslastung = auslastung.plus(new Duration(planProTagAmTag));
				datum = datum.addDay(1);
			}
		}
		return auslastung;
	}

	/**
	 * Total load over every method the resource holds, summing the per-method totals.
	 */
	public Duration getGesamteAuslastungDerRessourceImZeitraum(IFertigungsverfahrenBeinhalter ressource, DateUtil startDate, DateUtil endDate) {
		Duration auslastung = new Duration(0);
		List<Fertigungsverfahren> fertigungsverfahrenList = ressource.getAllFertigungsverfahren();
		for (Fertigungsverfahren fertigungsverfahren : fertigungsverfahrenList) {
			Duration auslastungFuerFertigungsverfahrenImZeitraum = getAuslastungFuerRessourceUndFertigungsverfahrenImZeitraum(ressource, fertigungsverfahren,
					startDate, endDate);
			auslastung = auslastung.plus(auslastungFuerFertigungsverfahrenImZeitraum);
		}
		return auslastung;
	}
	
	/**
	 * Fills the map so that each stored step and each project root maps to a wrapper. For a step
	 * not yet in the map, the wrapper tree of its project is built once through
	 * getVPlanungsprojekt, and the root wrapper is stored under the stored project. Each wrapper
	 * descendant is stored under the stored element with the same number, so later steps of the
	 * same project find their entry. The completion date is copied onto each wrapper from its
	 * stored element.
	 */
	private void fillMapWithVirtualWerkzeugProjektelemente(final Map<IWerkzeugProjektelement, VWerkzeugProjektelement> werkzeugeinzelteilMap, List<IWerkzeugProjektelement> werkzeugeinzelteilListe) {		
		werkzeugeinzelteilListe.parallelStream().forEach(w -> {
			VWerkzeugProjektelement vWerkzeugProjektelement = werkzeugeinzelteilMap.get(w);
			if (vWerkzeugProjektelement == null) {
				WerkzeugplanungsManagement mg = getDataServer().getWerkzeugplanungsManagement();
				WerkzeugProjektelement planungsprojekt = (WerkzeugProjektelement) w.getPlanungsprojektwurzel();
				// on the server the wrapper is the first entry of the returned list
				vWerkzeugProjektelement = (VWerkzeugProjektelement) ((List<?>) mg.getVPlanungsprojekt(planungsprojekt)).get(0);
				werkzeugeinzelteilMap.put(planungsprojekt, vWerkzeugProjektelement);
				Collection<? extends IWerkzeugProjektelement> childrenRecursive = vWerkzeugProjektelement.getChildrenRecursive();
				for (IWerkzeugProjektelement wze : childrenRecursive) {
					WerkzeugProjektelement werkzeugeinezteilByNummer = mg.getWerkzeugeinezteilByNummer(wze.getNummer());
					wze.setFertigstellungstermin(werkzeugeinezteilByNummer.getFertigstellungstermin());					
					werkzeugeinzelteilMap.put(werkzeugeinezteilByNummer, (VWerkzeugProjektelement) wze);
				}
				vWerkzeugProjektelement = werkzeugeinzelteilMap.get(w);
			}
		});
		
	}

	/**
	 * Builds the overview: one collection per pair of production method and resource, with persons
	 * before machines. Each collection holds one cell per period with shift time, method capacity,
	 * the list of loaded elements and status flags. When werkzeugProjektelement is given, only
	 * loads of that element and its descendants, matched by number, are listed. With null, every
	 * load is listed.
	 */
	@SuppressWarnings("unchecked")
	public List<UebersichtsDataCollection> getUebersichtsDataCollection(DateUtil startdatum, GesamtkapazitaetEnums.DauerInterface dauer,
			GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, WerkzeugProjektelement werkzeugProjektelement) {
		if (!isServer())
			return (List<UebersichtsDataCollection>) super.executeOnServer(startdatum, dauer, skalierungEnum, werkzeugProjektelement);
		List<Long> relevanteWerkzeugProjektelementNummern = new ArrayList<>();
		if(werkzeugProjektelement != null) {
			relevanteWerkzeugProjektelementNummern.add(werkzeugProjektelement.getNummer());			
			final Collection<? extends IWerkzeugProjektelement> childrenRecursive = werkzeugProjektelement.getChildrenRecursive();
			for(IWerkzeugProjektelement wze: childrenRecursive) {
				relevanteWerkzeugProjektelementNummern.add(wze.getNummer());
			}			
		}
		
		
		List<UebersichtsDataCollection> list = new ArrayList<>();
		List<Fertigungsverfahren> allFertigungsverfahren = getAllFertigungsverfahren();
		for (Fertigungsverfahren fertigungsverfahren : allFertigungsverfahren) {
			List<IFertigungsverfahrenBeinhalter> allIFertigungsverfahrenBeinhalters = fertigungsverfahren.getAllIFertigungsverfahrenBeinhalters();
			
			// Orders persons before any other resource, then by name, then by the objects' natural
			// order when names are equal. Two resources that are not persistent objects compare as
			// equal. The list returned by getAllIFertigungsverfahrenBeinhalters is sorted in
			// place.
			allIFertigungsverfahrenBeinhalters.sort(new Comparator<IFertigungsverfahrenBeinhalter>() {

				@Override
				public int compare(IFertigungsverfahrenBeinhalter o1, IFertigungsverfahrenBeinhalter o2) {
					if(o1 instanceof Person && !(o2 instanceof Person))
						return -1;
					if(o2 instanceof Person && !(o1 instanceof Person))
						return 1;
					if (o1 instanceof PersistentEMPSObject && o2 instanceof PersistentEMPSObject) {
						PersistentEMPSObject persistentEMPSObject_1 = (PersistentEMPSObject) o1;
						PersistentEMPSObject persistentEMPSObject_2 = (PersistentEMPSObject) o2;
						int compareResult = persistentEMPSObject_1.getName().compareTo(persistentEMPSObject_2.getName());
						if(compareResult == 0)
							compareResult = ((PersistentEMPSObject) o1).compareTo(o2);
						return compareResult;
					}
					return 0;
				}
			});
			
			
			for (IFertigungsverfahrenBeinhalter ressource : allIFertigungsverfahrenBeinhalters) {
				UebersichtsDataCollection dataCollection = null;
				if (ressource instanceof Person)
					dataCollection = new UebersichtsDataCollection(ressource, fertigungsverfahren, RessourcenTyp.MITARBEITER);
				else if (ressource instanceof Werkzeugmaschine)
					dataCollection = new UebersichtsDataCollection(ressource, fertigungsverfahren, RessourcenTyp.MASCHINE);
				if (dataCollection != null) {
					dataCollection.setSkalierungEnum(skalierungEnum);
					list.add(dataCollection);
				}

			}
		}

		// All collections are filled period by period, so each pass of the outer loop adds one
		// cell to every collection.
		Locale locale = getDataServer().getLoggedOnUser().getLocale();
		DateUtil theDate = skalierungEnum.getFirstDay(startdatum, locale);
		int tempDauer = dauer.getDauerInTage(theDate, skalierungEnum, locale);

		while (tempDauer > 0) {
			for (UebersichtsDataCollection dataCollection : list) {
				KapazitaetenProTagProElementObject2 kapazitaeten = dataCollection.addKapazitaetenProTagProElementObject(theDate);

				// The period ends one second before the next step's start. Example: with a weekly
				// step starting at midnight of day 1, it ends at 23:59:59 of day 7.
				final DateUtil endDate = theDate.addDay(skalierungEnum.getDaysteps(theDate, locale)).addSeconds(-1);
				// Resource and method are reloaded by the ids stored in the collection. A
				// collection whose ids no longer resolve still gets a cell, but nothing is set in
				// it.
				final PersistentEMPSObject objectRessource = getObject(dataCollection.getRessourcenId());
				final PersistentEMPSObject objectFertigungsverfahren = getObject(dataCollection.getFertigungsverfahrenId());
				if (objectRessource instanceof IFertigungsverfahrenBeinhalter && objectFertigungsverfahren instanceof Fertigungsverfahren) {
					final IFertigungsverfahrenBeinhalter ressource = (IFertigungsverfahrenBeinhalter) objectRessource;
					final Fertigungsverfahren fertigungsverfahren = (Fertigungsverfahren) objectFertigungsverfahren;

					long sollAmTag = ressource.getSchichtzeit(theDate, endDate).getMinutenAbsolut();
					kapazitaeten.setSollAmTag(sollAmTag);
					Duration kapazitaet = ressource.getKapazitaetFuerFertigungsverfahrenImZeitraum(fertigungsverfahren, theDate, endDate);
					kapazitaeten.setKapazitaet(kapazitaet.getMinutenAbsolut());

					List<Auslastungsobject> auslastungsobjectList = new ArrayList<>();
					final List<Auslastungsobject> tempAuslastungsobjectList = getAuslastungDerRessourceImZeitraumAsAuslastungsobjectList(ressource, fertigungsverfahren, theDate, endDate);
					
					// The number list is never null here. It is empty exactly when no element was
					// given, and then the unfiltered list is used.
					if(relevanteWerkzeugProjektelementNummern != null && !relevanteWerkzeugProjektelementNummern.isEmpty() && tempAuslastungsobjectList != null && !tempAuslastungsobjectList.isEmpty() ) {
						for(Auslastungsobject ab:tempAuslastungsobjectList) {
							if(relevanteWerkzeugProjektelementNummern.contains(ab.getWerkzeugProjektelementNummer()))
								auslastungsobjectList.add(ab);
						}
					}else
						auslastungsobjectList = tempAuslastungsobjectList;

					kapazitaeten.setAuslastungsobjectList(auslastungsobjectList);
					kapazitaeten.setSkalierungEnum(dataCollection.getSkalierungEnum());

					Location location = null;
					if (ressource instanceof Person) {
						Person person = (Person) ressource;
						kapazitaeten.setOutOfOrder((person.getAbwesenheit(theDate) != null));
						location = person.getLocationAtDate(theDate);
					} else if (ressource instanceof Werkzeugmaschine) {
						Werkzeugmaschine maschine = (Werkzeugmaschine) ressource;
						kapazitaeten.setOutOfOrder(!maschine.getServiceTermine(theDate, theDate).isEmpty());
						location = maschine.getLocationAtDate(theDate);
					}

					if (location == null) {
						Person person = getDataServer().getLoggedOnUser();
						location = person.getLocationAtDate(theDate);
					}
					if (location != null) {
						Calendar cal = Calendar.getInstance(locale);
						cal.setTime(theDate);
						int day = location.getWochenendTag1(null);
						kapazitaeten.setSamstag(cal.get(Calendar.DAY_OF_WEEK) == day);
						day = location.getWochenendTag2(null);
						kapazitaeten.setSonntag(cal.get(Calendar.DAY_OF_WEEK) == day);
						kapazitaeten.setFeiertag(location.isFeiertag(theDate));
					}

				}
			}
			tempDauer -= skalierungEnum.getDaysteps(theDate, locale);
			theDate = theDate.addDay(skalierungEnum.getDaysteps(theDate, locale));
		}
		return list;
	}

	/**
	 * Builds the simulation table for one planning project from its wrapper tree. There is a row
	 * without resource for the project, and one for each descendant without a method. For each
	 * step with a method there is one row per candidate resource of the leading type, each listing
	 * all resources of that type as possible choices. Every row then gets one cell per period, and
	 * finally the elements loaded on its resource over the whole range.
	 */
	@SuppressWarnings("unchecked")
	public List<SimulationsPlanungsDataCollection> getSimulationsPlanungsDataCollections(WerkzeugProjektelement planungsprojekt, DateUtil startdatum,
			GesamtkapazitaetEnums.DauerInterface dauer, GesamtkapazitaetEnums.SkalierungEnum skalierungEnum) {
		if (!isServer())
			return (List<SimulationsPlanungsDataCollection>) super.executeOnServer(planungsprojekt, startdatum, dauer, skalierungEnum);

		List<SimulationsPlanungsDataCollection> list = new ArrayList<>();
		List<?> getVplanungsProjekt = (List<?>) getVPlanungsprojekt(planungsprojekt);
		IWerkzeugProjektelement vPlanungsprojekt = (IWerkzeugProjektelement) getVplanungsProjekt.get(0);
		// erstelt Dummy für Planungsprojekt in die Tabelle
		list.add(new SimulationsPlanungsDataCollection(vPlanungsprojekt, null, null));

		final Collection<? extends IWerkzeugProjektelement> chidrenRecursive = vPlanungsprojekt.getChildrenRecursiveFureProjektplaung();
		for (IWerkzeugProjektelement wze : chidrenRecursive) {
			if (wze.getFertigungsverfahren() == null) {
				list.add(new SimulationsPlanungsDataCollection(wze, null, null)); // Dummy
			} else {

				Fertigungsverfahren fertigungsverfahren = wze.getFertigungsverfahren();
				List<IFertigungsverfahrenBeinhalter> allIFertigungsverfahrenBeinhalters = fertigungsverfahren.getAllIFertigungsverfahrenBeinhalters();

				// A method whose priority is neither staff-leading nor machine-leading gives the
				// step no rows at all.
				if (PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(fertigungsverfahren.getPlanstundenpriorisierungEnum())) {

					for (IFertigungsverfahrenBeinhalter fertigungsverfahrenBeinhalter : allIFertigungsverfahrenBeinhalters) {
						if (fertigungsverfahrenBeinhalter instanceof Person) {

							SimulationsPlanungsDataCollection dataCollection = new SimulationsPlanungsDataCollection(wze, RessourcenTyp.MITARBEITER,
									fertigungsverfahrenBeinhalter);
							for (IFertigungsverfahrenBeinhalter ressource : allIFertigungsverfahrenBeinhalters) {
								if (ressource instanceof Person) {
									dataCollection.addPossibleRessource(ressource);
								}
							}
							list.add(dataCollection);
						}
					}
				}
				if (PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(fertigungsverfahren.getPlanstundenpriorisierungEnum())) {
					for (IFertigungsverfahrenBeinhalter fertigungsverfahrenBeinhalter : allIFertigungsverfahrenBeinhalters) {
						if (fertigungsverfahrenBeinhalter instanceof Werkzeugmaschine) {
							SimulationsPlanungsDataCollection dataCollection = new SimulationsPlanungsDataCollection(wze, RessourcenTyp.MASCHINE,
									fertigungsverfahrenBeinhalter);

							for (IFertigungsverfahrenBeinhalter ressource : allIFertigungsverfahrenBeinhalters) {
								if (ressource instanceof Werkzeugmaschine) {
									dataCollection.addPossibleRessource(ressource);
								}
							}

							list.add(dataCollection);
						}
					}
				}
			}

		}
		Locale locale = getDataServer().getLoggedOnUser().getLocale();
		DateUtil theDate = skalierungEnum.getFirstDay(startdatum, locale);
		int tempDauer = dauer.getDauerInTage(theDate, skalierungEnum, locale);

		while (tempDauer > 0) {
			for (SimulationsPlanungsDataCollection dataCollection : list) {
				KapazitaetenProTagProElementObject2 kapazitaeten = dataCollection.addKapazitaetenProTagProElementObject(theDate);
				final DateUtil endDate = theDate.addDay(skalierungEnum.getDaysteps(theDate, locale)).addSeconds(-1);
				Location location = null;
				// Only rows for production steps that have a resource id get shift time, and only
				// those that also have a method id get capacity and load lists. The row's own
				// planned load for the day is filled in only on the row whose resource is the one
				// assigned to the step.
				if (dataCollection.isFertigungschritt()) {
					if (dataCollection.getRessourcenId() != -1) {
						final PersistentEMPSObject object = getObject(dataCollection.getRessourcenId());
						if (object instanceof IFertigungsverfahrenBeinhalter) {
							final IFertigungsverfahrenBeinhalter ressource = (IFertigungsverfahrenBeinhalter) object;

							long sollAmTag = ressource.getSchichtzeit(theDate, endDate).getMinutenAbsolut();
							kapazitaeten.setSollAmTag(sollAmTag);
							if (dataCollection.getWerkzeugProjektelementFertigungsverfahrenId() != -1) {
								Fertigungsverfahren fertigungsverfahren = (Fertigungsverfahren) getObject(
										dataCollection.getWerkzeugProjektelementFertigungsverfahrenId());
								Duration kapazitaet = ressource.getKapazitaetFuerFertigungsverfahrenImZeitraum(fertigungsverfahren, theDate, endDate);
								kapazitaeten.setKapazitaet(kapazitaet.getMinutenAbsolut());
								if (dataCollection.getWerkzeugProjektelementRessourceId() == ressource.getId())
									kapazitaeten.setAuslastung(dataCollection.getAuslastungAmTag(theDate));
								List<Auslastungsobject> auslastungsobjectList = getAuslastungDerRessourceImZeitraumAsAuslastungsobjectList(ressource,
										fertigungsverfahren, theDate, endDate);
								kapazitaeten.setAuslastungsobjectList(auslastungsobjectList);
							}

							if (ressource instanceof Person) {
								Person person = (Person) ressource;
								kapazitaeten.setOutOfOrder((person.getAbwesenheit(theDate) != null));
								location = person.getLocationAtDate(theDate);
							} else if (ressource instanceof Werkzeugmaschine) {
								Werkzeugmaschine maschine = (Werkzeugmaschine) ressource;
								kapazitaeten.setOutOfOrder(!maschine.getServiceTermine(theDate, theDate).isEmpty());
								location = maschine.getLocationAtDate(theDate);
							}
						}
					}
				}
				// Rows without a resource, and resources without a location, fall back to the
				// logged-on user's location for the weekend and holiday flags.
				if (location == null) {
					Person person = getDataServer().getLoggedOnUser();
					location = person.getLocationAtDate(theDate);
				}
				if (location != null) {
					Calendar cal = Calendar.getInstance(locale);
					cal.setTime(theDate);
					int day = location.getWochenendTag1(null);
					kapazitaeten.setSamstag(cal.get(Calendar.DAY_OF_WEEK) == day);
					day = location.getWochenendTag2(null);
					kapazitaeten.setSonntag(cal.get(Calendar.DAY_OF_WEEK) == day);
					kapazitaeten.setFeiertag(location.isFeiertag(theDate));
				}
			}
			tempDauer -= skalierungEnum.getDaysteps(theDate, locale);
			theDate = theDate.addDay(skalierungEnum.getDaysteps(theDate, locale));
		}
		
		// After the period loop, theDate is the first day past the last period. The range here
		// therefore runs from startdatum, not from the aligned first day, up to that day. Rows
		// whose resource id resolves to no resource get nothing.
		for (SimulationsPlanungsDataCollection dataCollection : list) {
			final PersistentEMPSObject object = getObject(dataCollection.getRessourcenId());
			if (object instanceof IFertigungsverfahrenBeinhalter) {
				final IFertigungsverfahrenBeinhalter ressource = (IFertigungsverfahrenBeinhalter) object;
				List<IWerkzeugProjektelement> werkzeugeinzelteileImZeitraum = ressource.getAllAuslastungsWerkzeugProjektelementeImZeitraum(startdatum, theDate);
				for(IWerkzeugProjektelement wze : werkzeugeinzelteileImZeitraum) {
					dataCollection.addAuslastungsWerkzeugProjektelement(wze);
				}
			}
		}

		return list;
	}

	/**
	 * Saves the simulation table's choices. Each step appears in several rows, one per candidate
	 * resource. First, every step on a row whose resource was not chosen has its plan dates,
	 * resources and per-day plan cleared. Only after that whole pass finishes are the chosen rows'
	 * values written. This order keeps a clear coming from an unchosen row from wiping values
	 * written by the chosen row of the same step.
	 */
	public void setSimulationsPlanungsDataCollectionsAenderungen(List<SimulationsPlanungsDataCollection> list) {
		if (!isServer()) {
			super.executeOnServer(list);
			return;
		}

		//alle auslastungen rausnehmen
		list.parallelStream().forEach(sp -> {
			if (sp.isFertigungschritt()) {
				final WerkzeugProjektelement werkzeugeinezteilByNummer = getDataServer().getWerkzeugplanungsManagement()
						.getWerkzeugeinezteilByNummer(sp.getWerkzeugProjektelementNummer());
				if(werkzeugeinezteilByNummer != null && !sp.isRessourceVerwenden()) {
					werkzeugeinezteilByNummer.setStartdatumPlan(null);
					werkzeugeinezteilByNummer.setEnddatumPlan(null);
					werkzeugeinezteilByNummer.setOffsetAmStarttagPlan(0);
					werkzeugeinezteilByNummer.setRessourceMaschine(null);
					werkzeugeinezteilByNummer.setRessourcePerson(null);
					werkzeugeinezteilByNummer.setPlanProTag(null);
				}
			}
		});

		list.parallelStream().forEach(sp -> {
			if (sp.isFertigungschritt()) {
				if (sp.isRessourceVerwenden()) {
					final WerkzeugProjektelement werkzeugeinezteilByNummer = getDataServer().getWerkzeugplanungsManagement()
							.getWerkzeugeinezteilByNummer(sp.getWerkzeugProjektelementNummer());
					if (werkzeugeinezteilByNummer != null) {
						if (sp.isRessourceVerwenden()) {
							// Without a start date only the status is written. Dates, resource and
							// daily plan stay as they were.
							if (sp.getStartdatum() != null) {
								werkzeugeinezteilByNummer.setStartdatumPlan(sp.getStartdatum());
								werkzeugeinezteilByNummer.setEnddatumPlan(sp.getEnddatum());
								werkzeugeinezteilByNummer.setOffsetAmStarttagPlan(sp.getOffsetAmStarttag());
								// The row's resource id decides the resource: a machine row sets
								// the machine and clears the person, a staff row does the reverse.
								// With id -1 neither is touched.
								if (RessourcenTyp.MASCHINE.equals(sp.getRessourcenTyp()) && sp.getWerkzeugProjektelementRessourceId() != -1) {
									werkzeugeinezteilByNummer
											.setRessourceMaschine((IFertigungsverfahrenBeinhalter) getDataServer().getObject(sp.getWerkzeugProjektelementRessourceId()));
									werkzeugeinezteilByNummer.setRessourcePerson(null);
								} else if (RessourcenTyp.MITARBEITER.equals(sp.getRessourcenTyp()) && sp.getWerkzeugProjektelementRessourceId() != -1) {
									werkzeugeinezteilByNummer.setRessourceMaschine(null);
									werkzeugeinezteilByNummer
											.setRessourcePerson((IFertigungsverfahrenBeinhalter) getDataServer().getObject(sp.getWerkzeugProjektelementRessourceId()));
								}

								// Builds the per-day plan string from the row's cells, one entry
								// per day as load;millis| using the day's getTime(). Example:
								// loads 120 and 60 on two days give "120;t1|60;t2|". When the row
								// has no end date, the range ends at the date of its last cell.
								String planProTag = "";
								DateUtil datum = sp.getStartdatum().getOnlyDate();
	
								DateUtil enddatum = sp.getKapazitaetenProTagProElementObjectList()
										.get(sp.getKapazitaetenProTagProElementObjectList().size() - 1).getDatum();
	
								if (sp.getEnddatum() != null) 
									enddatum = sp.getEnddatum().getOnlyDate();
		
								// If any day in the range has no cell, the string is discarded and
								// the stored daily plan is left as it was. An empty string, which
								// only happens when start lies after end, is stored as null.
								boolean dontChange = false;
								while (datum.equals(enddatum) || datum.before(enddatum)) {
									KapazitaetenProTagProElementObject2 kapazitaetenProTagProElementObject = sp.getKapazitaetenProTagProElementObject(datum);
									if (kapazitaetenProTagProElementObject == null) {
										dontChange = true;
										break;
									}
		
									planProTag += kapazitaetenProTagProElementObject.getAuslastung() + ";" + datum.getTime() + "|";
		
									datum = datum.addDay(1);
								}
								if (planProTag.isEmpty())
									planProTag = null;
								if (!dontChange)
									werkzeugeinezteilByNummer.setPlanProTag(planProTag);
							}
							werkzeugeinezteilByNummer.setFertigstellungsstatusEnum(sp.getFertigstellungsstatus());

						} 
					}
				}
			}
		});
	}
	
	/**
	 * Builds the simulation rows for all production methods. Per method, the server creates one
	 * machine and one staff summary row and one row per resource holding the method. It also
	 * creates a machine row and a staff row for each production step of that method in projects
	 * with status PROJEKT_TERMIN_UND_RESSOURCENPLANUNG or PROJEKT_ABGESCHLOSSEN, then sorts the
	 * list. The client then links step rows to the summary and resource rows and computes their
	 * loads.
	 */
	@SuppressWarnings("unchecked")
	public List<SimulationsPlanungsObject> getSimulationsPlanungsObjects(DateUtil startdatum, GesamtkapazitaetEnums.DauerInterface dauer,
			GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, boolean isVirtuelleWerkzeugProjektelementeVerwenden){
		if (!isServer()) {
			List<SimulationsPlanungsObject> list = (List<SimulationsPlanungsObject>) executeOnServer(startdatum, dauer, skalierungEnum, isVirtuelleWerkzeugProjektelementeVerwenden);
			
			// Bucket keys for the three kinds of row within one method.
			final int isFertigungsverfahren = 1;
			final int isRessource = 2;
			final int isWerkzeugProjektelement = 3;
			// Groups rows by method and then by kind. A row of none of the three kinds still
			// registers an empty bucket map for its method.
			Map<Fertigungsverfahren, Map<Integer, List<SimulationsPlanungsObject>>> map = new HashMap<>();
			for(SimulationsPlanungsObject simulationsPlanungsObject: list) {
				Map<Integer, List<SimulationsPlanungsObject>> theMap = map.get(simulationsPlanungsObject.getFertigungsverfahren());
				if(theMap == null) {
					theMap = new HashMap<>();
				}
				if(simulationsPlanungsObject.isFertigungsverfahren()) {
					List<SimulationsPlanungsObject> theFertigungsverfahrenList = theMap.get(isFertigungsverfahren);
					if(theFertigungsverfahrenList == null)
						theFertigungsverfahrenList = new ArrayList<>();
					theFertigungsverfahrenList.add(simulationsPlanungsObject);
					theMap.put(isFertigungsverfahren, theFertigungsverfahrenList);
					
				}
				else if(simulationsPlanungsObject.isRessource()) {
					List<SimulationsPlanungsObject> theRessourcenList = theMap.get(isRessource);
					if(theRessourcenList == null)
						theRessourcenList = new ArrayList<>();
					theRessourcenList.add(simulationsPlanungsObject);
					theMap.put(isRessource, theRessourcenList);
				}
				else if(simulationsPlanungsObject.isWerkzeugProjektelement()) {
					List<SimulationsPlanungsObject> theWerkzeugProjektelementList = theMap.get(isWerkzeugProjektelement);
					if(theWerkzeugProjektelementList == null)
						theWerkzeugProjektelementList = new ArrayList<>();
					theWerkzeugProjektelementList.add(simulationsPlanungsObject);
					theMap.put(isWerkzeugProjektelement, theWerkzeugProjektelementList);
				}
				map.put(simulationsPlanungsObject.getFertigungsverfahren(), theMap);
				
				// Each day cell gets a reference back to the row it belongs to.
				for(KapazitaetenProTagProElementObject kpO : simulationsPlanungsObject) {
					kpO.setSimulationsPlanungsObject(simulationsPlanungsObject);
				}
			}
					
			Collection<Map<Integer, List<SimulationsPlanungsObject>>> values = map.values();
						
			// For each method, every summary row and every resource row receives, as children, all
			// step rows of the same resource type, and its load is then recalculated from them.
			// Example: a machine summary row collects the machine rows of every step of that
			// method and never the staff rows. Resource rows also get every step row of their
			// type, not only the steps assigned to that resource. Each row's children are cleared
			// first.
			for(Map<Integer, List<SimulationsPlanungsObject>> theMap : values) {
				List<SimulationsPlanungsObject> sFertigungsverfahren = theMap.get(isFertigungsverfahren);
				List<SimulationsPlanungsObject> sWerkzeugProjektelement = theMap.get(isWerkzeugProjektelement);
				if(sFertigungsverfahren != null && !sFertigungsverfahren.isEmpty()) {
					for(SimulationsPlanungsObject s: sFertigungsverfahren) {
						s.clearChildWerkzeugProjektelement();
						if(sWerkzeugProjektelement != null && !sWerkzeugProjektelement.isEmpty()) {
							for(SimulationsPlanungsObject sW: sWerkzeugProjektelement) {
								if(s.getRessourcenTyp().equals(sW.getRessourcenTyp()))
									s.addChildWerkzeugProjektelement(sW);
							}
						}
						s.calculateAuslastung();
					}
				}
				
				List<SimulationsPlanungsObject> sRessourcen = theMap.get(isRessource);
				if(sRessourcen != null && !sRessourcen.isEmpty()) {
					for(SimulationsPlanungsObject sR: sRessourcen) {
						sR.clearChildWerkzeugProjektelement();
						if(sWerkzeugProjektelement != null && !sWerkzeugProjektelement.isEmpty()) {
							for(SimulationsPlanungsObject sW: sWerkzeugProjektelement) {
								if(sR.getRessourcenTyp().equals(sW.getRessourcenTyp()))
									sR.addChildWerkzeugProjektelement(sW);
							}
						}
						sR.calculateAuslastung();
					}
				}
			}
			
			return list;
		}
		// Measures the run time of the server branch.
		PerformanceMeter pm = new PerformanceMeter("server -> getSimulationsPlanungsObjects");
		final Locale locale = getDataServer().getLoggedOnUser().getLocale();
		// filled from parallel streams
		List<SimulationsPlanungsObject> list = Collections.synchronizedList(new ArrayList<>());
		List<Fertigungsverfahren> allFertigungsverfahren = getDataServer().getWerkzeugplanungsManagement().getAllFertigungsverfahren();
		allFertigungsverfahren.parallelStream().forEach(fertigungsverfahren -> {
			SimulationsPlanungsObject simulationsPlanungsobject = null;
			
			// Summary rows have no step and no resource, so createSimulationsPlanungsObject adds
			// the capacity of every resource of the matching type.
			final SimulationsPlanungsObject simulationsPlanungsobject_F_MA = createSimulationsPlanungsObject(startdatum, dauer, skalierungEnum, locale, fertigungsverfahren, null, null, RessourcenTyp.MASCHINE);
			list.add(simulationsPlanungsobject_F_MA);
			final SimulationsPlanungsObject simulationsPlanungsobject_F_MI = createSimulationsPlanungsObject(startdatum, dauer, skalierungEnum, locale, fertigungsverfahren, null, null, RessourcenTyp.MITARBEITER);
			list.add(simulationsPlanungsobject_F_MI);
			List<SimulationsPlanungsObject> simulationsPlanungsobject_R = Collections.synchronizedList(new ArrayList<>());
			List<IFertigungsverfahrenBeinhalter> fertigungsverfahrenBeinhaltersMaschine = Collections.synchronizedList(new ArrayList<>());
			List<IFertigungsverfahrenBeinhalter> fertigungsverfahrenBeinhaltersMitarbeiter = Collections.synchronizedList(new ArrayList<>());
			final List<IFertigungsverfahrenBeinhalter> allIFertigungsverfahrenBeinhalters = fertigungsverfahren.getAllIFertigungsverfahrenBeinhalters();
			// One row per resource. A Person counts as staff and anything else as a machine.
			allIFertigungsverfahrenBeinhalters.parallelStream().forEach(fertigungsverfahrenBeinhalter -> {
				SimulationsPlanungsObject simulationsPlanungsobjectY = createSimulationsPlanungsObject(startdatum, dauer, skalierungEnum, locale, fertigungsverfahren, null, fertigungsverfahrenBeinhalter, fertigungsverfahrenBeinhalter instanceof Person? RessourcenTyp.MITARBEITER: RessourcenTyp.MASCHINE);
				simulationsPlanungsobject_R.add(simulationsPlanungsobjectY);
				list.add(simulationsPlanungsobjectY);
				if(fertigungsverfahrenBeinhalter instanceof Person)
					fertigungsverfahrenBeinhaltersMitarbeiter.add(fertigungsverfahrenBeinhalter);
				else if(fertigungsverfahrenBeinhalter instanceof Werkzeugmaschine)
					fertigungsverfahrenBeinhaltersMaschine.add(fertigungsverfahrenBeinhalter);	
			});
					
			// The same step list is queried for each method and then filtered down to this
			// method's steps.
			final List<IWerkzeugProjektelement> werkzeugeinzelteilListe = getAllWerkzeugProjektelementByTyp(Arrays.asList(WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT),
					Fertigstellungsstatus.PROJEKT_TERMIN_UND_RESSOURCENPLANUNG, Fertigstellungsstatus.PROJEKT_ABGESCHLOSSEN);
			werkzeugeinzelteilListe.parallelStream().forEach(w1 -> {
				SimulationsPlanungsObject simulationsPlanungsobjectX = null;
				IWerkzeugProjektelement werkzeugeinzelteil = w1;
				if (!WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(werkzeugeinzelteil.getWerkzeugProjektelementTypEnum()))
					return;

				Fertigungsverfahren fertigungsverfahrenOfWze = werkzeugeinzelteil.getFertigungsverfahren();
				if (!fertigungsverfahren.equals(fertigungsverfahrenOfWze))
					return;

				// Each step gets a machine row and a staff row, whose possible resources are the
				// lists collected above. forEach on the parallel stream returns only after all
				// elements are processed, so both lists are complete here.
				simulationsPlanungsobjectX = createSimulationsPlanungsObject(startdatum, dauer, skalierungEnum, locale, fertigungsverfahren, werkzeugeinzelteil, null, RessourcenTyp.MASCHINE);
				simulationsPlanungsobjectX.addAllPossibleRessource(fertigungsverfahrenBeinhaltersMaschine);
				list.add(simulationsPlanungsobjectX);
							
				simulationsPlanungsobjectX = createSimulationsPlanungsObject(startdatum, dauer, skalierungEnum, locale, fertigungsverfahren, werkzeugeinzelteil, null, RessourcenTyp.MITARBEITER);
				simulationsPlanungsobjectX.addAllPossibleRessource(fertigungsverfahrenBeinhaltersMitarbeiter);
				list.add(simulationsPlanungsobjectX);
			});
			
			
		});
		// Sorting after all parallel work gives an order that does not depend on which thread
		// added a row first, as far as compareTo tells the rows apart.
		Collections.sort(list);
		pm.finished(true);
		return list;
	}
	
	/**
	 * Builds one simulation row with one cell per period, and the arguments decide the kind of
	 * row. No step and no resource gives a summary row, a resource without a step gives a resource
	 * row, and a step gives a step row. For step rows, the plan dates, the start offset and the
	 * planned duration for the given resource type are taken from the element.
	 */
	private SimulationsPlanungsObject createSimulationsPlanungsObject(DateUtil startdatum, GesamtkapazitaetEnums.DauerInterface dauer,
			GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, final Locale locale, Fertigungsverfahren fertigungsverfahren,
			IWerkzeugProjektelement werkzeugeinzelteil , IFertigungsverfahrenBeinhalter ressource, RessourcenTyp ressourcenTyp) {
		SimulationsPlanungsObject simulationsPlanungsobject = new SimulationsPlanungsObject(fertigungsverfahren);
		simulationsPlanungsobject.setFertigungsverfahren(fertigungsverfahren);
		simulationsPlanungsobject.setWerkzeugProjektelement(false);
		if (werkzeugeinzelteil != null) {
			simulationsPlanungsobject.setWerkzeugProjektelementId(werkzeugeinzelteil.getId());
			simulationsPlanungsobject.setWerkzeugProjektelementNummer(werkzeugeinzelteil.getNummer());
			simulationsPlanungsobject.setWerkzeugProjektelementName(werkzeugeinzelteil.getName());
			simulationsPlanungsobject.setWerkzeugProjektelementEinreuckung(werkzeugeinzelteil.getEinrueckung());
			if(werkzeugeinzelteil.getWerkzeugProjektelementParent() != null)
				simulationsPlanungsobject.setWerkzeugProjektelementParentId(werkzeugeinzelteil.getWerkzeugProjektelementParent().getId());
			simulationsPlanungsobject.setWerkzeugProjektelement(true);
								
			simulationsPlanungsobject.setFertigstellungsdatum(werkzeugeinzelteil.getFertigstellungstermin());
			simulationsPlanungsobject.setFertigstellungsstatus(werkzeugeinzelteil.getFertigstellungsstatusEnum());
			simulationsPlanungsobject.setFertigstellungsstatusColor(werkzeugeinzelteil.getFertigstellungsstatusColor());
			simulationsPlanungsobject.setWerkzeugProjektelementTyp(werkzeugeinzelteil.getWerkzeugProjektelementTypEnum());							
		}
		
		simulationsPlanungsobject.setRessource(ressource);
		simulationsPlanungsobject.setRessourcetyp(ressourcenTyp);
		simulationsPlanungsobject.setSkalierungEnum(skalierungEnum);
		if(simulationsPlanungsobject.isWerkzeugProjektelement()) {
			if (werkzeugeinzelteil.getStartdatumPlan() != null)
				simulationsPlanungsobject.setStartdatum(werkzeugeinzelteil.getStartdatumPlan());
			if (werkzeugeinzelteil.getEnddatumPlan() != null)
				simulationsPlanungsobject.setEnddatum(werkzeugeinzelteil.getEnddatumPlan());
			simulationsPlanungsobject.setOffsetAmStarttag(werkzeugeinzelteil.getOffsetAmStarttagPlan());
			if (RessourcenTyp.MITARBEITER.equals(ressourcenTyp)) {
				simulationsPlanungsobject.setDauer(werkzeugeinzelteil.getPlanMitarbeiter() == null ? 0 : werkzeugeinzelteil.getPlanMitarbeiter());
				IFertigungsverfahrenBeinhalter ressourcePerson = werkzeugeinzelteil.getRessourcePerson();
				simulationsPlanungsobject.setRessourceOfWerkzeugProjektelement(ressourcePerson);
			}
			else if (RessourcenTyp.MASCHINE.equals(ressourcenTyp)) {
				simulationsPlanungsobject.setDauer(werkzeugeinzelteil.getPlanMaschine() == null ? 0 : werkzeugeinzelteil.getPlanMaschine());
				IFertigungsverfahrenBeinhalter ressourceMaschine = werkzeugeinzelteil.getRessourceMaschine();
				simulationsPlanungsobject.setRessourceOfWerkzeugProjektelement(ressourceMaschine);
			}
		}
		
		DateUtil theDate = skalierungEnum.getFirstDay(startdatum, locale);
		int tempDauer = dauer.getDauerInTage(theDate, skalierungEnum, locale);
		while (tempDauer > 0) {
			KapazitaetenProTagProElementObject kapazitaetenProTagProElementObject = simulationsPlanungsobject.addKapazitaetenProTagProElementObject(theDate);
			// Capacity is added only for summary rows, over all resources of the method, or for
			// the one given resource; step rows never get capacity here. A cell value of -1 is
			// reset to 0 before the first addition. Only resources whose kind matches
			// ressourcenTyp add minutes. Example: a staff summary row over two persons with 240
			// and 180 gets 420.
			if (fertigungsverfahren != null) {
				List<IFertigungsverfahrenBeinhalter> allIFertigungsverfahrenBeinhalters = fertigungsverfahren.getAllIFertigungsverfahrenBeinhalters();
				for (IFertigungsverfahrenBeinhalter fVBeinhalter : allIFertigungsverfahrenBeinhalters) {
					if ((ressource == null && werkzeugeinzelteil == null) || (ressource != null && ressource.equals(fVBeinhalter))) {
						Duration duration = fVBeinhalter.getKapazitaetFuerFertigungsverfahrenImZeitraum(fertigungsverfahren, theDate,
								theDate.addDay(skalierungEnum.getDaysteps(theDate, locale) - 1));
						if (-1 == kapazitaetenProTagProElementObject.getKapazitaet())
							kapazitaetenProTagProElementObject.setKapazitaet(0);
						if (RessourcenTyp.MITARBEITER.equals(ressourcenTyp) && fVBeinhalter instanceof Person) {
							kapazitaetenProTagProElementObject
									.setKapazitaet(kapazitaetenProTagProElementObject.getKapazitaet() + duration.getMinutenAbsolut());

						} else if (RessourcenTyp.MASCHINE.equals(ressourcenTyp) && fVBeinhalter instanceof Werkzeugmaschine) {
							kapazitaetenProTagProElementObject
									.setKapazitaet(kapazitaetenProTagProElementObject.getKapazitaet() + duration.getMinutenAbsolut());
						}
					}
				}
			}

			// Load for step rows: a VerfuegbareArbeitsminutenProTag calculation is seeded with the
			// method's location, shift plan and the step's resource, and started at the plan
			// start. It is then fed the leading planned minutes along with the other kind's
			// minutes. The period's cell receives either the leading or the non-leading minutes
			// within validFrom through validTo. A step without a plan start adds 0.
			if (werkzeugeinzelteil != null) {
				DateUtil validFrom = theDate.getOnlyDate();
				// The window ends one minute before the start day of the next period.
				DateUtil validTo = validFrom.addDay(skalierungEnum.getDaysteps(theDate, locale)).addMinute(-1);
				VerfuegbareArbeitsminutenProTag calculation = new VerfuegbareArbeitsminutenProTag();
				if(fertigungsverfahren!=null) {
					calculation.setLocation(fertigungsverfahren.getLocation());
					calculation.setSchichtplan(fertigungsverfahren.getSchichtplan());
					calculation.setFertigungsverfahren(fertigungsverfahren);	
				}
				if(RessourcenTyp.MASCHINE.equals(ressourcenTyp) && werkzeugeinzelteil.getRessourceMaschine()!=null) {
					calculation.setRessource(werkzeugeinzelteil.getRessourceMaschine());
				}
				else if(RessourcenTyp.MITARBEITER.equals(ressourcenTyp) && werkzeugeinzelteil.getRessourcePerson()!=null) {
					calculation.setRessource(werkzeugeinzelteil.getRessourcePerson());
				}
				long minuten = 0;
				long minutenNichtFuehrend = 0;
				DateUtil start = null;
				long planMitarbeiter = 0;
				long planMaschine = 0;

				start = werkzeugeinzelteil.getStartdatumPlan();
				if(start != null) {
					calculation.setInitialDay(start);
					planMitarbeiter = werkzeugeinzelteil.getPlanMitarbeiter() == null ? 0 : werkzeugeinzelteil.getPlanMitarbeiter();
					planMaschine = werkzeugeinzelteil.getPlanMaschine() == null ? 0 : werkzeugeinzelteil.getPlanMaschine();
	
					// In all four branches, the leading kind's planned minutes are fed as the main
					// minutes. The calculation's resource is replaced by the leading kind's
					// assigned resource whenever the step has one.
					if (PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(werkzeugeinzelteil.getPlanstundenpriorisierungEnum())
							&& RessourcenTyp.MITARBEITER.equals(ressourcenTyp)) {
						if(werkzeugeinzelteil.getRessourcePerson() != null)
							calculation.setRessource(werkzeugeinzelteil.getRessourcePerson());
						calculation.addMinuten(planMitarbeiter, werkzeugeinzelteil.getOffsetAmStarttagPlan(), planMaschine);	
					} else if (PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(werkzeugeinzelteil.getPlanstundenpriorisierungEnum())
							&& RessourcenTyp.MASCHINE.equals(ressourcenTyp)) {
						if(werkzeugeinzelteil.getRessourceMaschine() != null)
							calculation.setRessource(werkzeugeinzelteil.getRessourceMaschine());
						calculation.addMinuten(planMaschine, werkzeugeinzelteil.getOffsetAmStarttagPlan(), planMitarbeiter);
					}else if (PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(werkzeugeinzelteil.getPlanstundenpriorisierungEnum())
							&& RessourcenTyp.MASCHINE.equals(ressourcenTyp)) 
					{
						if(werkzeugeinzelteil.getRessourcePerson() != null)
							calculation.setRessource(werkzeugeinzelteil.getRessourcePerson());
						calculation.addMinuten(planMitarbeiter, werkzeugeinzelteil.getOffsetAmStarttagPlan(), planMaschine);
					}else if (PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(werkzeugeinzelteil.getPlanstundenpriorisierungEnum())
							&& RessourcenTyp.MITARBEITER.equals(ressourcenTyp))  
					{
						if(werkzeugeinzelteil.getRessourceMaschine() != null)
							calculation.setRessource(werkzeugeinzelteil.getRessourceMaschine());
						calculation.addMinuten(planMaschine, werkzeugeinzelteil.getOffsetAmStarttagPlan(), planMitarbeiter);
					}
					minuten = calculation.getDauerImZeitraum(validFrom, validTo);
					minutenNichtFuehrend = calculation.getDauerNichtFuehrendImZeitraum(validFrom, validTo);	
				}

				// A cell value of -1 is reset to 0 first. A row of the leading type then adds the
				// leading minutes, and a row of the other type adds the non-leading ones. Example:
				// a staff-leading step with 120 staff and 60 machine minutes that day adds 120 to
				// the staff row and 60 to the machine row. A priority other than these two adds
				// nothing.
				if (-1 == kapazitaetenProTagProElementObject.getAuslastung())
					kapazitaetenProTagProElementObject.setAuslastung(0);
				if (PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(werkzeugeinzelteil.getPlanstundenpriorisierungEnum()) && RessourcenTyp.MITARBEITER.equals(ressourcenTyp)) {
					kapazitaetenProTagProElementObject.setAuslastung(kapazitaetenProTagProElementObject.getAuslastung() + minuten);
				} else if (PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(werkzeugeinzelteil.getPlanstundenpriorisierungEnum())
						&& RessourcenTyp.MASCHINE.equals(ressourcenTyp)) {
					kapazitaetenProTagProElementObject.setAuslastung(kapazitaetenProTagProElementObject.getAuslastung() + minuten);
				}
				else if (PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(werkzeugeinzelteil.getPlanstundenpriorisierungEnum())
						&& RessourcenTyp.MASCHINE.equals(ressourcenTyp)) {
					kapazitaetenProTagProElementObject.setAuslastung(kapazitaetenProTagProElementObject.getAuslastung() + minutenNichtFuehrend);
				}
				else if (PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(werkzeugeinzelteil.getPlanstundenpriorisierungEnum())
						&& RessourcenTyp.MITARBEITER.equals(ressourcenTyp)) {
					kapazitaetenProTagProElementObject.setAuslastung(kapazitaetenProTagProElementObject.getAuslastung() + minutenNichtFuehrend);
				}

			}
			tempDauer -= skalierungEnum.getDaysteps(theDate, locale);
			theDate = theDate.addDay(skalierungEnum.getDaysteps(theDate, locale));
		}
		return simulationsPlanungsobject;
	}

	/**
	 * Imports a parts list below object. The first list entry is the header: its name and document
	 * fields are copied onto object. Each further entry becomes a new EINZELTEIL child with
	 * procurement type STANDARDTEIL and the import flag set. Empty description, document number,
	 * material and remark strings are stored as null. object must be a WerkzeugProjektelement for
	 * the cast below.
	 */
	public void stuecklisteImportierenKostal(IWerkzeugProjektelement object, List<IWerkzeugProjektelement> werkzeugeinzelteilList) {
		if (!isServer()) {
			executeOnServer(object, werkzeugeinzelteilList);
			return;
		}

		// remove(0) changes the list that was passed in; on the server, that is the list received
		// from the client.
		IWerkzeugProjektelement planungsprojekt = werkzeugeinzelteilList.get(0);
		object.setName(planungsprojekt.getName());
		object.setBetriebsmittelnummer(planungsprojekt.getBetriebsmittelnummer());
		object.setDokumentennummer(planungsprojekt.getDokumentennummer());
		object.setBearbeitungsdatum(planungsprojekt.getBearbeitungsdatum());
		object.setBearbeiter(planungsprojekt.getBearbeiter());

		werkzeugeinzelteilList.remove(0);
		for (IWerkzeugProjektelement wze : werkzeugeinzelteilList) {
			final Integer position = wze.getPosition();
			final String name = wze.getName();
			// Entries with position 0 are skipped when they have no name or only the default name
			// from NAME_TRANSLATABLE_STRING.
			if(position == 0 && (name == null || name.equals(IWerkzeugProjektelement.NAME_TRANSLATABLE_STRING.toString())))
				continue;
			WerkzeugProjektelement createdWze = ((WerkzeugProjektelement) object).createWerkzeugProjektelement(name,
					wze.getBeschreibung().isEmpty() ? null : wze.getBeschreibung(), null, WerkzeugProjektelementTyp.EINZELTEIL);

			createdWze.setPosition(position);
			createdWze.setStueck(wze.getStueck());
			createdWze.setDokumentennummerEinzelteil(wze.getDokumentennummerEinzelteil().isEmpty() ? null : wze.getDokumentennummerEinzelteil());
			createdWze.setWerkstoff(wze.getWerkstoff().isEmpty() ? null : wze.getWerkstoff());
			createdWze.setBemerkung(wze.getBemerkung().isEmpty() ? null : wze.getBemerkung());
			createdWze.setBeschaffungstypEnum(Beschaffungstyp.STANDARDTEIL);
			createdWze.setIsStuecklistenimportEinzelteil(true);
		}
	}

	/**
	 * Same import as the method above, but the header supplies getSachNr instead of
	 * getBetriebsmittelnummer. Each part also takes its unit and getSachNr, while no per-part
	 * document number is set.
	 */
	public void stuecklisteImportierenNeutral(IWerkzeugProjektelement object, List<IWerkzeugProjektelement> werkzeugeinzelteilList) {
		if (!isServer()) {
			executeOnServer(object, werkzeugeinzelteilList);
			return;
		}

		IWerkzeugProjektelement planungsprojekt = werkzeugeinzelteilList.get(0);
		object.setName(planungsprojekt.getName());
		object.setDokumentennummer(planungsprojekt.getDokumentennummer());
		object.setBearbeiter(planungsprojekt.getBearbeiter());
		object.setBearbeitungsdatum(planungsprojekt.getBearbeitungsdatum());
		object.setSachNr(planungsprojekt.getSachNr());

		werkzeugeinzelteilList.remove(0);
		for (IWerkzeugProjektelement wze : werkzeugeinzelteilList) {
			final Integer position = wze.getPosition();
			final String name = wze.getName();
			if(position == 0 && (name == null|| name.equals(IWerkzeugProjektelement.NAME_TRANSLATABLE_STRING.toString())))
				continue;
			WerkzeugProjektelement createdWze = ((WerkzeugProjektelement) object).createWerkzeugProjektelement(name,
					wze.getBeschreibung().isEmpty() ? null : wze.getBeschreibung(), null, WerkzeugProjektelementTyp.EINZELTEIL);

			createdWze.setPosition(position);
			createdWze.setStueck(wze.getStueck());
			createdWze.setEinheit(wze.getEinheit());
			createdWze.setSachNr(wze.getSachNr());
			createdWze.setWerkstoff(wze.getWerkstoff().isEmpty() ? null : wze.getWerkstoff());
			createdWze.setBemerkung(wze.getBemerkung().isEmpty() ? null : wze.getBemerkung());
			createdWze.setBeschaffungstypEnum(Beschaffungstyp.STANDARDTEIL);
			createdWze.setIsStuecklistenimportEinzelteil(true);
		}
	}

	/**
	 * Copies an element and all descendants from getChildrenRecursiveFureProjektplaung as
	 * templates. Only the first copy, the one of werkzeugProjektelement, gets templateName. All
	 * copies are flagged as templates, numbered 1, 2, 3… in list order through indexForSorting,
	 * and have their position cleared. Returns false for an empty name or a null element, checked
	 * before the server call.
	 */
	@SuppressWarnings("unchecked")
	public boolean createTemplates(WerkzeugProjektelement werkzeugProjektelement, String templateName) {
		if (templateName == null || templateName.isEmpty() || werkzeugProjektelement == null)
			return false;
		if (!isServer())
			return (boolean) super.executeOnServer(werkzeugProjektelement, templateName);
		List<WerkzeugProjektelement> elementsToDuplicate = new ArrayList<>() ;
		elementsToDuplicate.add(werkzeugProjektelement);
		elementsToDuplicate.addAll((Collection<? extends WerkzeugProjektelement>) werkzeugProjektelement.getChildrenRecursiveFureProjektplaung());
		int reihenfolge = 1;
		Map<WerkzeugProjektelement, IWerkzeugProjektelement> map = new HashMap<>();
		
		for(WerkzeugProjektelement wze:elementsToDuplicate) {
			IWerkzeugProjektelement duplicate = wze.duplicate(getDataServer());
			if(reihenfolge == 1) {
				duplicate.setTemplateName(templateName);	
			}
			duplicate.setIsTemplate(true);
			duplicate.setIndexForSorting(reihenfolge++);
			duplicate.setPosition(null);
			
			// Each stored child is mapped to the copy of its parent, so its own copy is hung under
			// that parent copy when the child is reached later. This needs every parent to come
			// before its children in the list. The root finds no entry, so its copy gets a null
			// parent, which matches the null parent column that getTemplates filters on.
			final Collection<? extends IAbstractPersistentEMPSObject> children = wze.getChildren();
			for(IAbstractPersistentEMPSObject abstractChild : children) {
				if(abstractChild instanceof WerkzeugProjektelement) {
					map.put((WerkzeugProjektelement) abstractChild, duplicate);					
				}
			}
			duplicate.setWerkzeugProjektelementParent(map.get(wze));
				
		}
		return true;
	}
	
	/**
	 * Creates a stored element. The parent's type chooses the foreign key column: element parent
	 * or planning group. Any other parent, or null, gives an element with neither. Returns null
	 * for a null or empty name. A new planning project starts with status PROJEKTPLANUNG and
	 * reihenfolge 1; other types get no status here.
	 */
	public WerkzeugProjektelement createWerkzeugProjektelement(IAbstractPersistentEMPSObject parent, String name, String beschreibung,
			DateUtil fertigstellungstermin, WerkzeugProjektelementTyp werkzeugeinzelteilTyp) {
		if (name == null || name.isEmpty())
			return null;

		HashMap<String, Object> attributes = new HashMap<>();

		if (parent instanceof WerkzeugProjektelement)
			attributes.put("msm_werkzeug_projektelement_id", parent.getId());
		else if (parent instanceof Werkzeugplanungsgruppe)
			attributes.put("msm_werkzeugplanungsgruppe_id", parent.getId());

		attributes.put("name", name);
		attributes.put("beschreibung", beschreibung);
		attributes.put("fertigstellungstermin", fertigstellungstermin);
		attributes.put("msm_werkzeug_projektelement_typ", werkzeugeinzelteilTyp.name());
		if (WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(werkzeugeinzelteilTyp)){
			attributes.put("fertigstellungsstatus", Fertigstellungsstatus.PROJEKTPLANUNG.name());
			attributes.put("reihenfolge", 1);
		}

		return (WerkzeugProjektelement) super.getObject(super.createObject(WerkzeugProjektelement.class, attributes));
	}
	
	/**
	 * Returns only top-level templates: elements flagged as templates that have no parent element,
	 * which is what createTemplates produces for the copied root.
	 */
	public Collection<? extends IWerkzeugProjektelement> getTemplates(){
		return getAll(WerkzeugProjektelement.class, "is_template and msm_werkzeug_projektelement_id is null", null);
	}

	/**
	 * An empty fixed-size list from Arrays.asList().
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
