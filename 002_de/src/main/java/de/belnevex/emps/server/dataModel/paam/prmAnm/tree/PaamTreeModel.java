/*
 * Adapts the product-management data of a DataServer to an abstract server tree model, rooted at
 * the root group node of PaamManagement, with three node kinds: group nodes, tree elements and
 * virtual elements. getChildrenFor, getParent, getChildCountComponents, getName, getIconKey and
 * getUserData describe each node, while the subclass's isChildVisible decides which nodes appear.
 * Attribute, create and delete notifications are turned into queued structure or object refreshes.
 * Two background threads drain these queues only after a quiet period, so bursts of changes
 * produce one event per node.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tree;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PaamTreeModel extends AbstractServerTreeModel {
	private static final Logger log = LoggerFactory.getLogger(PaamTreeModel.class);

	/**
	 * Key under which getUserData stores the serialized form of a VirtualPaamElement.
	 */
	public static final String VIRTUAL_OBJECT = "Virtual Object";

	/* statische Variablen für "Virtuelle" PaamGruppenknoten */
	public final static String EIGENSTAENDIGE_PRODUKTGRUPPE = new TranslatableString("Eigenständige Produktgruppe").toString();
	public final static String SYSTEM_PRODUKTGRUPPE = new TranslatableString("System Produktgruppe").toString();
	public final static String HARDWARE = new TranslatableString("Hardware").toString();
	public final static String EIGENSTAENDIGE_HARDWARE_PRODUKTE = new TranslatableString("Eigenständige Hardware-Produkte").toString();
	public final static String SYSTEM_HARDWARE_PRODUKTE = new TranslatableString("System Hardware-Produkte").toString();
	public final static String SOFTWARE = new TranslatableString("Software").toString();
	public final static String EIGENSTAENDIGE_SOFTWARE_PRODUKTE = new TranslatableString("Eigenständige Software-Produkte").toString();
	public final static String SYSTEM_SOFTWARE_PRODUKTE = new TranslatableString("System Software-Produkte").toString();
	public final static String DIENSTLEISTUNG = new TranslatableString("Dienstleistung").toString();
	public final static String EIGENSTAENDIGE_DIENSTLEISTUNGS_PRODUKTE = new TranslatableString("Eigenständige Dienstleistungs-Produkte").toString();
	public final static String SYSTEM_DIENSTLEISTUNGS_PRODUKTE = new TranslatableString("System Dienstleistungs-Produkte").toString();

	/**
	 * Attribute name that makes attributeChanged queue a structure refresh of the tree element
	 * itself rather than of its parent.
	 */
	public static final String TREE_STRUCTURE_CONTAINS_00 = "tree_structure_contains_00";

	/**
	 * Fallback returned by getIconKey for node types it does not handle.
	 */
	public static final String KEIN_ICON_KEY_GESETZT = "Kein Icon-Key gesetzt";
	/*
	 * Es folgen Namen für die Keys, welche die Icons identifizieren.
	 */
	public static final String ICON_KEY_GRUPPENKNOTEN = "Gruppenknoten";
	public static final String ICON_KEY_GRUPPENKNOTEN_KUNDE = "Gruppenknoten mit Kunde";
	public static final String ICON_KEY_GRUPPENKNOTEN_STANDORT = "Gruppenknoten mit Standort";
	public static final String ICON_KEY_GRUPPENKNOTEN_KUNDE_STANDORT = "Gruppenknoten mit Kunde und Standort";

	public static final String ICON_KEY_ANLAGE = "Anlage im ANM";
	public static final String ICON_EIGENSTAENDIG_ELEMENT = "Eigenständiges Element";
	public static final String ICON_SYSTEM_ELEMENT = "System Element";

	/**
	 * Fallback display name returned by getName when the resolved name is null or the node type is
	 * unknown.
	 */
	public static final String KEIN_NAME_GESETZT = "Kein Name gesetzt";
	public static final String NAME_IN_ALLEN_SPRACHEN = "Name in allen Sprachen";
	public static final String BESCHREIBUNG_IN_ALLEN_SPRACHEN = "Beschreibung in allen Sprachen";

	/**
	 * Keys of the map built by getUserData; the client reads node properties through these
	 * strings.
	 */
	public static final String TOOLTIP_TEXT = "Tooltip Text";
	public static final String STRUKTURNUMMER = "Strukturnummer";

	public static final String KURZZEICHEN = "Kurzzeichen";

	public static final String ICON_ARRAY = "Icon Array";
	public static final String IS_KATEGORIE = "Ist Kategorie";
	public static final String PRM_ELEMENT_ID = "PRM-Element ID";
	public static final String IS_ANLAGENELEMENT = "Ist Anlagenelement";
	public static final String IS_ORIGINAL = "Ist Original";
	public static final String IS_PARENT_ORIGINAL = "Ist Parent Original";
	public static final String IS_BASISFUNKTION = "Ist Basisfunktion";
	public static final String IS_STANDARDFUNKTION = "Ist Standardfunktion";
	public static final String IS_UNTERELEMENT = "Ist Unterelement";
	public static final String ZUSATZWERT = "Zusatzwert";
	public static final String IN_DEM_KONTEXT_IGNORIEREN = "In dem Kontext ignorieren";
	/**
	 * The three validity keys are filled only for Anlage group nodes and for tree elements that
	 * are both system copies and Anlage elements.
	 */
	public static final String IST_GUELTIGKEIT_IN_VERGANGENHEIT = "Befindet sich die Gueltigkeit in der Vergangenheit?";
	public static final String IST_GUELTIGKEIT_AKTUELL = "Befindet sich das aktuelle Datum innerhalb der Gueltigkeit?";
	public static final String IST_GUELTIGKEIT_IN_ZUKUNFT = "Befindet sich die Gueltigkeit in der Zukunft?";
	public static final String IST_ZUORDNUNG_UNTERHALB_EINER_ZUORDNUNG = "Handelt es sich hier um eine Zuordnung unterhalb einer Zuordnung?";
	public static final String IST_VERSIONSELEMENT = "Ist das Element Versionselement?";
	public static final String IST_GUELTIGES_VERSIONSELEMENT = "Ist das Element in der Version gueltig?";
	public static final String VIRTUAL_OBJECT_ID = "Virtual Object ID";

	/* statische Variablen für Company und Location */
	public final static String COMPANY_NAME = "company_name";
	public final static String LOCATION_NAME = "location_name";


	/**
	 * Source of the root node, of objects resolved by id and of the released languages used for
	 * the multilingual name maps.
	 */
	private final DataServer dataServer;

	/**
	 * Passed to getAllPaamBaumelemente in both getChildrenFor and getChildCountComponents, so
	 * listed children and counted children use the same filter.
	 */
	private boolean inklGeloescht;
	private boolean inklParameter;

	/**
	 * Created lazily by their getters; stopThreads sets them back to null so the next start builds
	 * fresh Thread objects.
	 */
	private Thread threadZumEntprellenOfFireObjectChanged;
	private Thread threadZumEntprellenOfFireStructureChanged;
	/**
	 * Loop condition of both debounce threads; volatile so a change from another thread is seen at
	 * the next 50 ms check.
	 */
	private volatile boolean runThreads;

	/**
	 * Countdown in 50 ms ticks; every add resets it to 10, so the object-changed queue is flushed
	 * only after roughly half a second without new entries.
	 */
	private volatile int timerFireObjectChangedForAllParentsAndItSelfList = 0;
	/**
	 * Queue of nodes waiting for fireObjectChanged; every access is synchronized on the list
	 * itself, and entries are kept unique with contains.
	 */
	private final List<IAbstractPersistentEMPSObject> fireObjectChangedForAllParentsAndItSelfList = new ArrayList<>();

	/**
	 * Same countdown scheme as above, for the structure queue.
	 */
	private volatile int timerFireStructureChanged = 0;
	/**
	 * Queue of nodes whose children changed, waiting for fireStructureChanged; guarded by
	 * synchronizing on the list.
	 */
	private final List<IAbstractPersistentEMPSObject> fireStructureChangedList = new ArrayList<>();

	/**
	 * Registers as listener on the root node, sets both filters to false and starts the debounce
	 * threads, so the model reacts to changes from construction on.
	 */
	protected PaamTreeModel(DataServer dataServer) {
		super(null);
		this.dataServer = dataServer;
		getRootObject().addEMPSObjectListener(this);

		setInklGeloescht(false);
		setInklParameter(false);

		startThreads();
	}

	public boolean isRunThreads() {
		return runThreads;
	}

	public void setRunThreads(boolean runThreads) {
		this.runThreads = runThreads;
	}

	/**
	 * Loop: poll every 50 ms, wait out the countdown, then fire each queued node and remove it
	 * from the queue. Example: adds at 0 ms and 200 ms reset the counter to 10 twice, so the flush
	 * happens about 500 ms after the second add.
	 */
	public Thread getThreadZumEntprellenOfFireObjectChanged() {
		if(threadZumEntprellenOfFireObjectChanged == null) {
			threadZumEntprellenOfFireObjectChanged = new Thread(new Runnable(){
				@Override
				public void run() {
					try {
						final int delayMillis = 50;
						while (isRunThreads()) {
							Thread.sleep(delayMillis);

							// Each add sets the counter back to 10, so a steady stream of changes
							// keeps postponing the flush.
							while(timerFireObjectChangedForAllParentsAndItSelfList > 0) {
								Thread.sleep(delayMillis);
								timerFireObjectChangedForAllParentsAndItSelfList--;
							}

							// Copies the queue under the lock so that fireObjectChanged runs
							// without holding it, and new adds are not blocked while listeners
							// work.
							List<IAbstractPersistentEMPSObject> tempFireList = new ArrayList<IAbstractPersistentEMPSObject>();
							synchronized (fireObjectChangedForAllParentsAndItSelfList) {
								tempFireList.addAll(fireObjectChangedForAllParentsAndItSelfList);
							}
							for(IAbstractPersistentEMPSObject object : tempFireList) {
								fireObjectChanged(object);
								synchronized (fireObjectChangedForAllParentsAndItSelfList) {
									// Removes only the node just fired, so nodes queued during the
									// flush stay for the next round.
									fireObjectChangedForAllParentsAndItSelfList.remove(object);
								}
							}
						}
					}catch(Exception e) {
						log.error("Caught Exception", e);
						// Any exception ends this loop; restartThreads, run on this same thread,
						// replaces both threads with new ones.
						restartThreads();
					}
				}
			}, "PaamTreeModel: Thread zum entprellen, wenn fireObjectChanged(...) in einem Paam-Tree aufgerufen wird");
		}
		return threadZumEntprellenOfFireObjectChanged;
	}

	/**
	 * Same debounce loop as the object-changed thread, but draining the structure queue through
	 * fireStructureChanged.
	 */
	public Thread getThreadZumEntprellenOfFireStructureChanged() {
		if(threadZumEntprellenOfFireStructureChanged == null) {
			threadZumEntprellenOfFireStructureChanged = new Thread(new Runnable(){
				@Override
				public void run() {
					try {
						final int delayMillis = 50;
						while (isRunThreads()) {
							Thread.sleep(delayMillis);

							while(timerFireStructureChanged > 0) {
								Thread.sleep(delayMillis);
								timerFireStructureChanged--;
							}

							List<IAbstractPersistentEMPSObject> tempFireList = new ArrayList<IAbstractPersistentEMPSObject>();
							synchronized (fireStructureChangedList) {
								tempFireList.addAll(fireStructureChangedList);
							}
							for(IAbstractPersistentEMPSObject object : tempFireList) {
								fireStructureChanged(object);
								synchronized (fireStructureChangedList) {
									fireStructureChangedList.remove(object);
								}
							}
						}
					}catch(Exception e) {
						log.error("Caught Exception", e);
						restartThreads();
					}
				}
			}, "PaamTreeModel: Thread zum entprellen, wenn fireStructureChanged(...) in einem Paam-Tree aufgerufen wird");
		}
		return threadZumEntprellenOfFireStructureChanged;
	}

	/**
	 * Stops, waits briefly, then starts a new pair of threads.
	 */
	public void restartThreads() {
		stopThreads();
		// The 100 ms pause, longer than the 50 ms poll step, gives the running loops a chance to
		// read the cleared flag.
		try{Thread.sleep(100);}catch(Exception e) {}
		startThreads();
	}

	/**
	 * Starts the threads returned by the lazy getters; once threads have been started, stopThreads
	 * must run first, because until then the getters return the same Thread objects and Java
	 * refuses to start a thread twice.
	 */
	public void startThreads() {
		setRunThreads(true);
		getThreadZumEntprellenOfFireObjectChanged().start();
		getThreadZumEntprellenOfFireStructureChanged().start();
	}

	/**
	 * Only clears the flag and drops the references; the running loops end by themselves at their
	 * next check of isRunThreads.
	 */
	public void stopThreads() {
		setRunThreads(false);
		threadZumEntprellenOfFireObjectChanged = null;
		threadZumEntprellenOfFireStructureChanged = null;
	}

	protected DataServer getDataServer() {
		return dataServer;
	}

	protected boolean isInklGeloescht() {
		return inklGeloescht;
	}

	protected void setInklGeloescht(boolean inklGeloescht) {
		this.inklGeloescht = inklGeloescht;
	}

	public boolean isInklParameter() {
		return inklParameter;
	}

	public void setInklParameter(boolean inklParameter) {
		this.inklParameter = inklParameter;
	}

	protected PaamManagement getPaamManagement() {
		return getDataServer().getPaamManagement();
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		// Every tree of this model starts at the product-manager root group node held by
		// PaamManagement.
		return getPaamManagement().getPaamGruppenknotenProduktManagerRoot();
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		// Returns a new list on each call; listenTo registers this model on every node it hands
		// out, so later changes to those nodes are reported back.
		List<PersistentEMPSObject> children = new ArrayList<>();

		// A null parent stands for the level above the root, whose only child is the root node.
		if (parent == null) {
			children.add(getRootObject());
		}
		else if (parent instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) parent;

			// Wenn PaamGruppenknoten-Kinder PaamBaumelement sind
			if (paamGruppenknoten.getAllPaamBaumelementChildren() != null && !paamGruppenknoten.getAllPaamBaumelementChildren().isEmpty()) {
				// A group node that has tree-element children lists only those, sorted with
				// ComparatorPaamBaumelement; its group-node children are used only when it has no
				// tree elements.
				List<PaamBaumelement> list = new ArrayList<>();
				for (PaamBaumelement child : paamGruppenknoten.getAllPaamBaumelementChildren()) {
					if (isChildVisible(child)) {
						// Also listens to every other tree element of the same PaamElement,
						// because a change to the shared element must refresh all its positions in
						// the tree.
						listenTo(child);
						list.add(child);

						if(child.getPaamElement() != null) {
							// Lausche ebenfalls an allen PaamBaumelementen des PaamElements
							List<PaamBaumelement> allPaamBaumelemente = child.getPaamElement().getAllPaamBaumelemente();
							for (PaamBaumelement baumelement : allPaamBaumelemente) {
								listenTo(baumelement);
							}
						}
					}
				}
				// Sorting happens after filtering, so only visible elements are ordered.
				Collections.sort(list, new ComparatorPaamBaumelement());
				children.addAll(list);
			}
			else {
				// Wenn PaamGruppenknoten-Kinder wiederum PaamGruppenknoten sind
				List<PaamGruppenknoten> allPaamGruppenknotenChildren = paamGruppenknoten.getAllPaamGruppenknotenChildren();
				// Group nodes use their natural order and are sorted in place in the list returned
				// by the group node.
				Collections.sort(allPaamGruppenknotenChildren);
				for (PersistentEMPSObject child : allPaamGruppenknotenChildren) {
					if (isChildVisible(child)) {
						listenTo(child);
						children.add(child);
					}
				}
			}
		}
		else if (parent instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) parent;

			// The filters decide whether deleted elements and parameters are among the children.
			List<PaamBaumelement> allchildren = paamBaumelement.getAllPaamBaumelemente(isInklGeloescht(), isInklParameter());
			Collections.sort(allchildren, new ComparatorPaamBaumelement());
			for (PaamBaumelement child : allchildren) {
				if (isChildVisible(child)) {
					listenTo(child);
					children.add(child);

					if(child.getPaamElement() != null) {
						// Lausche ebenfalls an allen PaamBaumelementen des PaamElements
						List<PaamBaumelement> allPaamBaumelemente = child.getPaamElement().getAllPaamBaumelemente();
						for (PaamBaumelement baumelement : allPaamBaumelemente) {
							listenTo(baumelement);
						}
					}

				}
			}
		}
		else if (parent instanceof VirtualPaamElement) {
			VirtualPaamElement virtualPaamElement = (VirtualPaamElement) parent;
			// Children of a virtual element are returned without listenTo, unlike the persistent
			// cases above.
			for (PersistentEMPSObject child : virtualPaamElement.getChildren()) {
				if (isChildVisible(child)) {
					children.add(child);
				}
			}
		}

		return children;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if(child == null) {
			return null;
		}

		// The root has no parent in this model, even if the root object itself has one.
		if(child.equals(getRootObject())){
			return null;
		} else if (child instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) child;
			return paamGruppenknoten.getParent();
		} else if(child instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) child;
			return paamBaumelement.getParent();
		} else if(child instanceof VirtualPaamElement) {
			VirtualPaamElement virtualPaamElement = (VirtualPaamElement) child;
			// A virtual element stores only its parent's id, so the parent is looked up through
			// the DataServer.
			return getDataServer().getObject(virtualPaamElement.getParentId().longValue());
		}

		return null;
	}

	/**
	 * Visibility rule supplied by subclasses; it filters children, counts, and create and delete
	 * notifications.
	 */
	protected abstract boolean isChildVisible(IAbstractPersistentEMPSObject child);

	/**
	 * Liefert das VirtualPaamElement zu dem Gruppenknoten aus der Map. Existiert
	 * noch keines, wird es erzeugt und in der Map abgelegt.
	 *
	 * @param paamGruppenknoten Gruppenknoten, für den das Virtuelle Paam-Element
	 *        								erzeugt bzw. zurückgegeben wird!
	 *
	 * @return den Knoten (welcher in dem Fall ein Virtuelles Paam-Element)
	 *				 zu dem Gruppenknoten!
	 */
	protected PersistentEMPSObject getEigenstaendigOderSystemVirtualPaamElement(
			final Map<PaamGruppenknoten, VirtualPaamElement> map, final String name,
			PaamElementTyp typ, final PaamGruppenknoten paamGruppenknoten,
			boolean isElementAnlegenErlaubt, boolean isKategorieAnlegenErlaubt, boolean isEigenstaendigesElemente) {
		// Caches one virtual element per group node so repeated child listings return the same
		// instance; on a cache hit the name, type and flags passed in are ignored.
		VirtualPaamElement virtualPaamElement = map.get(paamGruppenknoten);
		if (virtualPaamElement == null) {
			virtualPaamElement = new VirtualPaamElement(paamGruppenknoten.getObjectStore(), name, typ, paamGruppenknoten.getId());
			virtualPaamElement.setIsEigenstaendigesElement(isEigenstaendigesElemente);
			virtualPaamElement.setElementAnlegenErlaubt(isElementAnlegenErlaubt);
			virtualPaamElement.setKategorieAnlegenErlaubt(isKategorieAnlegenErlaubt);
			virtualPaamElement.setUnterelementAnlegenErlaubt(false);
			map.put(paamGruppenknoten, virtualPaamElement);
		}
		return virtualPaamElement;
	}

	/**
	 * Wenn sich der ParentGruppenknoten für einen VirtuellenPaamGruppenknoten
	 * ändert, dann muss bei dem gemappten Objekt der Key geändert werden!
	 */
	public void changeVirtualPaamElementParent(final Map<PaamGruppenknoten, VirtualPaamElement> map, PaamGruppenknoten paamGruppenknoten){
		// Does nothing if the node has no parent or its parent has no entry in the map.
		if(paamGruppenknoten.getParent() != null){
			final PaamGruppenknoten parent = paamGruppenknoten.getParent();
			final VirtualPaamElement virtualPaamElement = map.get(parent);
			if(virtualPaamElement != null){
				// Adds the new key before removing the old one, and points parentId at the node so
				// getParent resolves the virtual element to its new group node.
				map.put(paamGruppenknoten, virtualPaamElement);
				virtualPaamElement.setParentId(paamGruppenknoten.getId());
				map.remove(parent);
			}
		}
	}

	@Override
	public List<Integer> getChildCountComponents(final IAbstractPersistentEMPSObject parent) {
		// Without a ThreadContext every visible child is counted.
		return getChildCountComponents(null, parent);
	}

	@Override
	public List<Integer> getChildCountComponents(final ThreadContext con, final IAbstractPersistentEMPSObject parent) {
		// Returns a one-element list holding the child count; for a tree element it counts with
		// the same filters as getChildrenFor and, when a context is given, only children available
		// for it.
		if (parent instanceof PaamBaumelement) {
			PaamBaumelement obj = (PaamBaumelement) parent;
			int size = 0;
			for (PersistentEMPSObject child : obj.getAllPaamBaumelemente(isInklGeloescht(), isInklParameter())) {
				if (isChildVisible(child)) {
					if (con == null || child.isAvailableFor(con)) {
						size++;
					}
				}
			}
			return Arrays.asList(size);
		} else if (parent instanceof PaamGruppenknoten) {
			PaamGruppenknoten obj = (PaamGruppenknoten) parent;
			int size = 0;
			// Group nodes count all of getChildren() that are visible and available, not only the
			// tree-element or group-node subset chosen in getChildrenFor.
			for (PersistentEMPSObject child : obj.getChildren()) {
				if (isChildVisible(child)) {
					if (con == null || child.isAvailableFor(con)) {
						size++;
					}
				}
			}
			return Arrays.asList(size);
		} else if (parent instanceof VirtualPaamElement) {
			VirtualPaamElement obj = (VirtualPaamElement) parent;
			// For a virtual element the count is the size of its children for the given context.
			return Arrays.asList(obj.getChildren(con).size());
		}
		// Unknown node types return an empty list rather than a count of zero.
		return Collections.emptyList();
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if (object instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) object;
			return paamGruppenknoten.getIconkey();
		} else if (object instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) object;
			// A tree element's icon is chosen by its element type string, not by a separate icon
			// key.
			return paamBaumelement.getPaamElementTyp();
		} else if (object instanceof VirtualPaamElement) {
			VirtualPaamElement virtualPaamElement = (VirtualPaamElement) object;
			return virtualPaamElement.getPaamElementTyp();
		}

		return KEIN_ICON_KEY_GESETZT;
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		String name = null;

		if (object instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)object;

			// Precedence for group nodes: Anlage name first, then company name, then the node's
			// own name.
			if(paamGruppenknoten.getPaamAnlage() != null){
				name = paamGruppenknoten.getPaamAnlage().getName();
			}else if(paamGruppenknoten.getCompany() != null){
				name = paamGruppenknoten.getCompany().getName();
			}else
				name = paamGruppenknoten.getName();



		} else if (object instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) object;
			name = paamBaumelement.getName();
		} else if (object instanceof VirtualPaamElement) {
			VirtualPaamElement virtualPaamElement = (VirtualPaamElement) object;
			name = virtualPaamElement.getName();
		}

		if (name == null) {
			return KEIN_NAME_GESETZT;
		}
		return name;
	}

	@Override
	public Map<String, Object> getUserData(IAbstractPersistentEMPSObject object) {
		if (object instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) object;
			Map<String, Object> map = new HashMap<>();

			// Collects the tree element's flags and texts into one map for the client; the keys
			// are the constants above.
			map.put(STRUKTURNUMMER, paamBaumelement.getStrukturnummer());
			map.put(KURZZEICHEN, paamBaumelement.getKurzzeichen());

			map.put(ICON_ARRAY, paamBaumelement.getIcon());

			map.put(IS_KATEGORIE, paamBaumelement.getIsKategorie());

			PaamElement paamElement = paamBaumelement.getPaamElement();
			if (paamElement != null) {
				// The key is always written, with null when there is no PaamElement, so clients
				// can rely on its presence.
				map.put(PRM_ELEMENT_ID, paamElement.getId());
			}
			else {
				map.put(PRM_ELEMENT_ID, null);
			}

			map.put(IS_ANLAGENELEMENT, paamBaumelement.getIsAnlagenPaamBaumelement());
			map.put(IS_ORIGINAL, paamBaumelement.isOriginal());
			map.put(IS_BASISFUNKTION, paamBaumelement.getIsBasisfunktion());
			map.put(IS_STANDARDFUNKTION, paamBaumelement.getIsStandardfunktion());
			map.put(IS_UNTERELEMENT, paamBaumelement.getIsUnterelement());
			map.put(ZUSATZWERT, paamBaumelement.getParameterZusatzwert());

			// For a parameter, the ignore flag shown is taken from its parent's context.
			if(paamBaumelement.isParameter()) {
				map.put(IN_DEM_KONTEXT_IGNORIEREN, paamBaumelement.isParentOfParameterInDemKontextIgnorieren());
			}else
				map.put(IN_DEM_KONTEXT_IGNORIEREN, paamBaumelement.getInDemKontextIgnorieren());

			map.put(IST_ZUORDNUNG_UNTERHALB_EINER_ZUORDNUNG, paamBaumelement.isZuordnungEinerZuordnungInnerhalbDesPRM());


			/*
			 * Is Parent Original: ohne Parent-Baumelement gilt das Parent als Original.
			 */
			PaamBaumelement parent = paamBaumelement.getParentPaamBaumelement();
			// Without a parent tree element, the parent counts as original, so the flag is true.
			if(parent != null) map.put(IS_PARENT_ORIGINAL, parent.isOriginal());
			else map.put(IS_PARENT_ORIGINAL, true);

			// Validity keys are absent for every other element, which clients must treat as "no
			// validity shown".
			if(paamBaumelement.isSystemCopy() && paamBaumelement.getIsAnlagenPaamBaumelement()) {
				map.put(IST_GUELTIGKEIT_IN_VERGANGENHEIT, paamBaumelement.isGueltigkeitInVergangenheit());
				map.put(IST_GUELTIGKEIT_AKTUELL, paamBaumelement.isGueltigkeitAktuell());
				map.put(IST_GUELTIGKEIT_IN_ZUKUNFT, paamBaumelement.isGueltigkeitInZukunft());
			}

			Map<String, String> nameMap = new HashMap<>();
			Map<String, String> beschreibungMap = new HashMap<>();

			// One entry per released language, keyed by the language's ISO2 code; without a
			// PaamElement each language gets an empty string.
			for(ISprachen sprache : getDataServer().getSprachenFreigegeben()) {
				if (paamElement != null) {
					nameMap.put(sprache.getIso2(), paamElement.getNameOfFreiTexteObject(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL));
					beschreibungMap.put(sprache.getIso2(), paamElement.getBeschreibungOfFreiTexteObject(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL));
				} else {
					nameMap.put(sprache.getIso2(), "");
					beschreibungMap.put(sprache.getIso2(), "");
				}
			}
			map.put(NAME_IN_ALLEN_SPRACHEN, nameMap);
			map.put(BESCHREIBUNG_IN_ALLEN_SPRACHEN, beschreibungMap);


			boolean isVersionselement = false;
			// True only when an ancestor with structured versioning exists and that ancestor is
			// not an original.
			PaamBaumelement lastParentMitStrukturierterVersionierung = paamBaumelement.getLastParentMitStrukturierterVersionierung();
			if(lastParentMitStrukturierterVersionierung != null) {
				isVersionselement = lastParentMitStrukturierterVersionierung != null && !lastParentMitStrukturierterVersionierung.isOriginal();
			}
			map.put(IST_VERSIONSELEMENT, isVersionselement);
			map.put(IST_GUELTIGES_VERSIONSELEMENT, paamBaumelement.getIsGueltigesVersionselement());

			return map;
		}
		else if (object instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) object;
			Map<String, Object> map = new HashMap<>();

			if (paamGruppenknoten.getCompany() != null) {
				if (paamGruppenknoten.getCompany().getKundennummer() != null) {
					// Company name with the customer number in parentheses, for example name
					// "Nord" and number 4711 give "Nord (4711)"; without a number only the name.
					map.put(COMPANY_NAME, paamGruppenknoten.getCompany().getName() + " " + "(" + paamGruppenknoten.getCompany().getKundennummer() +")");
				}else
					map.put(COMPANY_NAME, paamGruppenknoten.getCompany().getName());
			}
			if (paamGruppenknoten.getLocation() != null) {
				map.put(LOCATION_NAME, paamGruppenknoten.getLocation().getName());
			}
			if(paamGruppenknoten.getPaamAnlage() != null){
				PaamAnlage paamAnlage = paamGruppenknoten.getPaamAnlage();
				map.put(KURZZEICHEN, paamAnlage.getKurzzeichen());

				map.put(IST_GUELTIGKEIT_IN_VERGANGENHEIT, paamAnlage.isGueltigkeitInVergangenheit());
				map.put(IST_GUELTIGKEIT_AKTUELL, paamAnlage.isGueltigkeitAktuell());
				map.put(IST_GUELTIGKEIT_IN_ZUKUNFT, paamAnlage.isGueltigkeitInZukunft());

				Map<String, String> nameMap = new HashMap<>();
				Map<String, String> beschreibungMap = new HashMap<>();

				// An Anlage group node takes its multilingual name and description from the
				// Anlage, not from the group node.
				for(ISprachen sprache : getDataServer().getSprachenFreigegeben()) {
					nameMap.put(sprache.getIso2(), paamGruppenknoten.getPaamAnlage().getNameOfFreiTexteObject(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL));
					beschreibungMap.put(sprache.getIso2(), paamGruppenknoten.getPaamAnlage().getBeschreibungOfFreiTexteObject(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL));
				}
				map.put(NAME_IN_ALLEN_SPRACHEN, nameMap);
				map.put(BESCHREIBUNG_IN_ALLEN_SPRACHEN, beschreibungMap);
			}
			else {
				Map<String, String> nameMap = new HashMap<>();
				Map<String, String> beschreibungMap = new HashMap<>();

				for(ISprachen sprache : getDataServer().getSprachenFreigegeben()) {
					// The customer number is appended to the name in every language, as in the
					// COMPANY_NAME value.
					String name = paamGruppenknoten.getNameOfFreiTexteObject(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

					if (paamGruppenknoten.getCompany() != null) {
						if (paamGruppenknoten.getCompany().getKundennummer() != null) {
							name = name + " (" + paamGruppenknoten.getCompany().getKundennummer() + ")";
						}
					}

					nameMap.put(sprache.getIso2(), name);
					beschreibungMap.put(sprache.getIso2(), paamGruppenknoten.getBeschreibungOfFreiTexteObject(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL));
				}
				map.put(NAME_IN_ALLEN_SPRACHEN, nameMap);
				map.put(BESCHREIBUNG_IN_ALLEN_SPRACHEN, beschreibungMap);
			}

			return map;
		}
		else if (object instanceof VirtualPaamElement) {
			VirtualPaamElement virtualPaamElement = (VirtualPaamElement) object;
			Map<String, Object> map = new HashMap<>();

			// Empty tooltip and structure number, since a virtual element has neither.
			map.put(TOOLTIP_TEXT, "");
			map.put(STRUKTURNUMMER, "");

			map.put(IS_KATEGORIE, virtualPaamElement.getIsKategorie());

			try {
				// The whole virtual element is sent serialized; if serialization fails, only the
				// error is logged and the key is missing from the map.
				map.put(VIRTUAL_OBJECT, ObjectUtils.generateSerializedString(virtualPaamElement));
			}
			catch (IOException e) {
				log.error("Caught Exception", e);
			}

			return map;
		}

		// Other node types get an empty map, which the Java library makes immutable.
		return Collections.emptyMap();
	}

	@Override
	protected List<IAbstractPersistentEMPSObject> getToListenTo(IAbstractPersistentEMPSObject node) {

		List<IAbstractPersistentEMPSObject> ret = new ArrayList<>();

		if(node instanceof PaamBaumelement) {
			// Also listens to the PaamElement or PaamAnlage behind a node, so their attribute
			// changes reach attributeChanged below.
			ret.add(((PaamBaumelement) node).getPaamElement());
		}else if(node instanceof PaamGruppenknoten) {
			ret.add(((PaamGruppenknoten) node).getPaamAnlage());
		}

		// Keeps the nodes the base class wants to listen to, after the added ones.
		ret.addAll(super.getToListenTo(node));

		return ret;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof PaamElement) {
			PaamElement paamElement = (PaamElement) theObject;
			// A PaamElement can appear at several places in the tree, so each change is applied to
			// every tree element that uses it.
			List<PaamBaumelement> allPaamBaumelemente = paamElement.getAllPaamBaumelemente();
			for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
				// Text changes are passed to the base class at once for each tree element; the
				// other attributes below go through the debounced queues.
				if ("freieTexte".equals(attribute)) {
					super.attributeChanged(paamBaumelement, attribute, obj);
				}

				else if ("nummer".equals(attribute)
						|| "is_eigenstaendiges_elemente".equals(attribute)) {
					// Number and eigenständig changes can move the element, so the parent's child
					// list is refreshed.
					addToFireStructureChanged(paamBaumelement.getParent());
				}

				else if ("kurzzeichen".equals(attribute)
						|| "icon".equals(attribute)
						|| "is_kategorie".equals(attribute)
						|| "paam_element_typ".equals(attribute)) {
					addToFireObjectChanged(paamBaumelement);
				}
			}
		}
		else if (theObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;

			// A changed parent id means the element now hangs under a new parent, whose children
			// must be reloaded.
			if ("paam_baumelement_id".equals(attribute) || "paam_gruppenknoten_id".equals(attribute)) {
				addToFireStructureChanged(paamBaumelement.getParent());
			}

			else if ("old_parent_paam_baumelement_id".equals(attribute) || "old_parent_paam_gruppenknoten_id".equals(attribute)) {
				// For these attributes obj carries the old parent's id as a Long; the old parent
				// is looked up and refreshed too, because it lost a child.
				if (obj instanceof Long) {
					addToFireStructureChanged(getDataServer().getObject(((Long) obj).longValue()));
				}
			}

			else if ("paam_version_id".equals(attribute)) {
				// A new version affects the display of every descendant, so each one is queued for
				// an object refresh.
				List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursiv();
				for (PaamBaumelement childRekursiv : childrenRekursiv) {
					addToFireObjectChanged(childRekursiv);
				}
			}

			// Paam Bereich aktualisieren, wenn in einem Objekt das gelöscht Flag verändert wird
			else if ("is_geloescht".equals(attribute)) {
				// Setting the flag is handled like a removal and clearing it like a creation; the
				// element is listened to again afterwards so later changes still arrive.
				if (paamBaumelement.getIsGeloescht()) {
					objectDeleted(paamBaumelement);
				}
				else {
					objectCreated(paamBaumelement);
				}
				listenTo(paamBaumelement);
			}

			else if (TREE_STRUCTURE_CONTAINS_00.equals(attribute)) {
				addToFireStructureChanged(paamBaumelement);
			}

			// Ändert sich der Index_for_Sorting, so ändert sich auch die
			// Reihenfolge innerhalb des PRM-Baum
			else if ("index_for_sorting".equals(attribute) || "strukturnummer".equals(attribute) || "strukturnummerFull".equals(attribute)) {
				// Clears the cached structure numbers so they are rebuilt from the new sort index,
				// then re-sorts the siblings through a parent refresh.
				paamBaumelement.strukturnummer = null;
				paamBaumelement.strukturnummerFull = null;
				addToFireStructureChanged(paamBaumelement.getParent());
			}

			// Runs in addition to the branches above: changes of texts and of these flags are
			// spread to every tree element sharing the same PaamElement.
			PaamElement paamElement = paamBaumelement.getPaamElement();
			if (paamElement != null) {
				List<PaamBaumelement> allPaamBaumelemente = paamElement.getAllPaamBaumelemente();

				for (PaamBaumelement baumelement : allPaamBaumelemente) {
					if ("freieTexte".equals(attribute)) {
						super.attributeChanged(baumelement, attribute, obj);
					}

					else if ("is_basisfunktion".equals(attribute)
							|| "is_standardfunktion".equals(attribute)
							|| "in_dem_kontext_ignorieren".equals(attribute)
							|| "is_gueltiges_versionselement".equals(attribute)){
						addToFireObjectChanged(baumelement);
					}
				}
			}
		}
		else if (theObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) theObject;

			if ("paam_anlage_id".equals(attribute)) {
				addToFireObjectChanged(paamGruppenknoten);
			}

			else if ("index_for_sorting".equals(attribute)) {
				addToFireStructureChanged(paamGruppenknoten.getParent());
			}
		}
		else if (theObject instanceof PaamAnlage) {
			PaamAnlage paamAnlage = (PaamAnlage) theObject;

			if ("freieTexte".equals(attribute)) {
				super.attributeChanged(paamAnlage.getPaamGruppenknoten(), attribute, obj);
			}

			else if ("kurzzeichen".equals(attribute)) {
				addToFireObjectChanged(paamAnlage.getPaamGruppenknoten());
			}
		}

		// The base class always receives the original notification as well, after the
		// model-specific handling above.
		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only visible tree elements and group nodes are handled; other objects are ignored
		// without reaching the base class.
		if ((theObject instanceof PaamBaumelement || theObject instanceof PaamGruppenknoten) && isChildVisible(theObject)) {
			super.objectCreated(theObject);
			addToFireObjectChangedForAllParentsAndItSelf(theObject);

			// The node and all its ancestors get an object refresh, and the parent's child list is
			// reloaded.
			if(theObject instanceof PaamBaumelement) addToFireStructureChanged(((PaamBaumelement) theObject).getParent());
			else if(theObject instanceof PaamGruppenknoten) addToFireStructureChanged(((PaamGruppenknoten) theObject).getParent());
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if ((theObject instanceof PaamBaumelement || theObject instanceof PaamGruppenknoten) && isChildVisible(theObject)) {
			super.objectDeleted(theObject);
			addToFireObjectChangedForAllParentsAndItSelf(theObject);

			if(theObject instanceof PaamBaumelement) addToFireStructureChanged(((PaamBaumelement) theObject).getParent());
			else if(theObject instanceof PaamGruppenknoten) addToFireStructureChanged(((PaamGruppenknoten) theObject).getParent());
		}
	}

	protected void addToFireStructureChanged(IAbstractPersistentEMPSObject object) {
		// The countdown is reset before the lock is taken, so even a node already queued postpones
		// the flush.
		timerFireStructureChanged = 10;
		synchronized (fireStructureChangedList) {
			// contains uses equals, so a node is queued at most once per flush.
			if(!fireStructureChangedList.contains(object)) fireStructureChangedList.add(object);
		}
	}

	protected void addToFireObjectChanged(IAbstractPersistentEMPSObject object) {
		timerFireObjectChangedForAllParentsAndItSelfList = 10;
		synchronized (fireObjectChangedForAllParentsAndItSelfList) {
			if(!fireObjectChangedForAllParentsAndItSelfList.contains(object)) fireObjectChangedForAllParentsAndItSelfList.add(object);
		}
	}

	/**
	 * Shares its queue with addToFireObjectChanged and climbs from the node up through its
	 * parents, queuing each one. Example: element E under tree element P under group node G queues
	 * E, P, G and so on upward; climbing stops at a null parent, at a type other than tree element
	 * or group node, or at the first ancestor already queued.
	 */
	protected void addToFireObjectChangedForAllParentsAndItSelf(IAbstractPersistentEMPSObject object) {
		timerFireObjectChangedForAllParentsAndItSelfList = 10;
		synchronized (fireObjectChangedForAllParentsAndItSelfList) {
			if(!fireObjectChangedForAllParentsAndItSelfList.contains(object)) {
				if(object instanceof PaamBaumelement) {
					fireObjectChangedForAllParentsAndItSelfList.add((PaamBaumelement)object);
					// The recursive call takes the same lock again, which Java allows because
					// synchronized locks are reentrant.
					addToFireObjectChangedForAllParentsAndItSelf(((PaamBaumelement) object).getParent());
				}
				else if(object instanceof PaamGruppenknoten) {
					fireObjectChangedForAllParentsAndItSelfList.add((PaamGruppenknoten)object);
					addToFireObjectChangedForAllParentsAndItSelf(((PaamGruppenknoten) object).getParent());
				}
			}
		}
	}
}
