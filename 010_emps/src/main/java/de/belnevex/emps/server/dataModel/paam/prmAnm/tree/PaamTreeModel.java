/*
 * Supplies an abstract server-side tree model over PAAM data, with group nodes
 * (PaamGruppenknoten), tree elements (PaamBaumelement) and virtual elements (VirtualPaamElement)
 * as nodes, rooted at the product manager root group node of the DataServer's PaamManagement.
 * Children, parents, child counts, names, icon keys and per-node user-data maps are worked out per
 * node type, and each child list is filtered by the subclass's isChildVisible. Attribute, create
 * and delete events arrive through the listener methods and are turned into object-changed or
 * structure-changed requests. These requests are not fired at once: they go into two shared
 * synchronized lists, and two background threads fire them once the stream of new requests has
 * paused. The constructor starts those threads, and stopThreads ends them cooperatively.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tree;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte.FreieTexteTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;
import de.belnevex.emps.server.exec.communication.ClientConnection;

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
	 * Key in the virtual-element user-data map; its value is the serialized form of the
	 * VirtualPaamElement.
	 */
	public static final String VIRTUAL_OBJECT = "Virtual Object";

	/**
	 * Display labels, each converted from a TranslatableString to a plain String once, when the
	 * class is initialized.
	 */
	public static final String EIGENSTAENDIGE_PRODUKTGRUPPE = new TranslatableString("Eigenständige Produktgruppe").toString();
	public static final String SYSTEM_PRODUKTGRUPPE = new TranslatableString("System Produktgruppe").toString();
	public static final String HARDWARE = new TranslatableString("Hardware").toString();
	public static final String EIGENSTAENDIGE_HARDWARE_PRODUKTE = new TranslatableString("Eigenständige Hardware-Produkte").toString();
	public static final String SYSTEM_HARDWARE_PRODUKTE = new TranslatableString("System Hardware-Produkte").toString();
	public static final String SOFTWARE = new TranslatableString("Software").toString();
	public static final String EIGENSTAENDIGE_SOFTWARE_PRODUKTE = new TranslatableString("Eigenständige Software-Produkte").toString();
	public static final String SYSTEM_SOFTWARE_PRODUKTE = new TranslatableString("System Software-Produkte").toString();
	public static final String DIENSTLEISTUNG = new TranslatableString("Dienstleistung").toString();
	public static final String EIGENSTAENDIGE_DIENSTLEISTUNGS_PRODUKTE = new TranslatableString("Eigenständige Dienstleistungs-Produkte").toString();
	public static final String SYSTEM_DIENSTLEISTUNGS_PRODUKTE = new TranslatableString("System Dienstleistungs-Produkte").toString();

	/**
	 * Attribute name that, when reported for a PaamBaumelement, requests a structure refresh of
	 * that element itself.
	 */
	public static final String TREE_STRUCTURE_CONTAINS_00 = "tree_structure_contains_00";


	/**
	 * Icon keys; getIconKey returns the first one for any object that is not one of the three node
	 * types.
	 */
	public static final String KEIN_ICON_KEY_GESETZT = "Kein Icon-Key gesetzt";
	public static final String ICON_KEY_GRUPPENKNOTEN = "Gruppenknoten";
	public static final String ICON_KEY_GRUPPENKNOTEN_KUNDE = "Gruppenknoten mit Kunde";
	public static final String ICON_KEY_GRUPPENKNOTEN_STANDORT = "Gruppenknoten mit Standort";
	public static final String ICON_KEY_GRUPPENKNOTEN_KUNDE_STANDORT = "Gruppenknoten mit Kunde und Standort";

	public static final String ICON_KEY_ANLAGE = "Anlage im ANM";


	public static final String ICON_EIGENSTAENDIG_ELEMENT = "Eigenständiges Element";
	public static final String ICON_SYSTEM_ELEMENT = "System Element";

	/**
	 * Returned by getName whenever the name found for the node is null.
	 */
	public static final String KEIN_NAME_GESETZT = "Kein Name gesetzt";
	public static final String NAME_IN_ALLEN_SPRACHEN = "Name in allen Sprachen";
	public static final String BESCHREIBUNG_IN_ALLEN_SPRACHEN = "Beschreibung in allen Sprachen";
	public static final String TOOLTIP_TEXT  = "Tooltip Text";

	/**
	 * Keys of the maps built by getUserData; which of them are present depends on the node type
	 * and on the branches taken there.
	 */
	public static final String STRUKTURNUMMER = "Strukturnummer";
	public static final String KURZZEICHEN = "Kurzzeichen";
	public static final String ICON_ARRAY = "Icon Array";
	public static final String IS_KATEGORIE = "Ist Kategorie";
	public static final String PRM_ELEMENT_ID = "PRM-Element ID";  //Long
 	public static final String IS_ANLAGENELEMENT = "Ist Anlagenelement";
 	public static final String IS_ORIGINAL = "Ist Original";
 	public static final String IS_PARENT_ORIGINAL = "Ist Parent Original";
 	public static final String IS_BASISFUNKTION = "Ist Basisfunktion";
 	public static final String IS_STANDARDFUNKTION = "Ist Standardfunktion";
 	public static final String IS_UNTERELEMENT = "Ist Unterelement";
 	public static final String ZUSATZWERT = "Zusatzwert";
 	public static final String IN_DEM_KONTEXT_IGNORIEREN= "In dem Kontext ignorieren";
 	public static final String IST_GUELTIGKEIT_IN_VERGANGENHEIT = "Befindet sich die Gueltigkeit in der Vergangenheit?";
 	public static final String IST_GUELTIGKEIT_AKTUELL = "Befindet sich das aktuelle Datum innerhalb der Gueltigkeit?";
 	public static final String IST_GUELTIGKEIT_IN_ZUKUNFT = "Befindet sich die Gueltigkeit in der Zukunft?";
 	public static final String IST_ZUORDNUNG_UNTERHALB_EINER_ZUORDNUNG = "Handelt es sich hier um eine Zuordnung unterhalb einer Zuordnung?";
 	public static final String IST_VERSIONSELEMENT = "Ist das Element Versionselement?";
 	public static final String IST_GUELTIGES_VERSIONSELEMENT = "Ist das Element in der Version gueltig?";


 	/**
 	 * Key constants used alongside the user-data map keys.
 	 */
 	public static final String VIRTUAL_OBJECT_ID = "Virtual Object ID";


    /**
     * Keys for the customer and location labels that getUserData puts on group nodes.
     */
    public static final String COMPANY_NAME = "company_name";
    public static final String LOCATION_NAME = "location_name";



   	/**
   	 * Source of the root object, of object lookups by id and of the released languages.
   	 */
   	private final DataServer dataServer;
	/**
	 * Passed to getAllPaamBaumelemente when children of a tree element are listed or counted; the
	 * constructor sets it to false.
	 */
	private boolean inklGeloescht;
	private boolean inklParameter;


	/**
	 * Created lazily by the getters and dropped by stopThreads, so the next getter call builds a
	 * fresh thread.
	 */
	private Thread threadZumEntprellenOfFireObjectChanged;
	private Thread threadZumEntprellenOfFireStructureChanged;
	/**
	 * Volatile so that a loop running in a debounce thread sees the value written by stopThreads
	 * from another thread.
	 */
	private volatile boolean runThreads;

	/**
	 * Countdown in 50 ms steps; each add resets it to 10, so firing waits until about 500 ms have
	 * passed without new requests.
	 */
	private volatile int timerFireObjectChangedForAllParentsAndItSelfList = 0;
	private final List<IAbstractPersistentEMPSObject> fireObjectChangedForAllParentsAndItSelfList = Collections.synchronizedList(new ArrayList<IAbstractPersistentEMPSObject>());

	/**
	 * Structure-change countdown and queue; they work like the object-change pair but are drained
	 * by the second thread.
	 */
	private volatile int timerFireStructureChanged = 0;
	private final List<IAbstractPersistentEMPSObject> fireStructureChangedList = Collections.synchronizedList(new ArrayList<IAbstractPersistentEMPSObject>());


	/**
	 * The DataServer must be assigned before getRootObject is called, because the root is looked
	 * up through it.
	 */
	protected PaamTreeModel(DataServer dataServer) {
		super(null);
		this.dataServer = dataServer;
		// Registers this model for events of the root group node, so changes there reach
		// attributeChanged and the other listener methods.
		getRootObject().addEMPSObjectListener(this);
		setInklGeloescht(false);
		setInklParameter(false);
		// Both debounce threads run from construction on; call stopThreads when the model is no
		// longer needed, or the threads keep looping.
		startThreads();
	}

	public boolean isRunThreads() {
		return runThreads;
	}

	/**
	 * Setting false makes both debounce loops end after their current pass, since each checks this
	 * flag only at the top of the loop.
	 */
	public void setRunThreads(boolean runThreads) {
		this.runThreads = runThreads;
	}

	/**
	 * Returns the same thread on each call until stopThreads clears the reference, so startThreads
	 * may only run after construction or after stopThreads; a Thread object cannot be started
	 * twice.
	 */
	public Thread getThreadZumEntprellenOfFireObjectChanged() {
		if(threadZumEntprellenOfFireObjectChanged == null) {
			threadZumEntprellenOfFireObjectChanged = new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						while(isRunThreads()) {
							Thread.sleep(50);
							// Debounce wait: as long as new requests keep resetting the counter to
							// 10, this loop keeps sleeping; with no new adds it ends after 10
							// steps, about 500 ms.
							while(timerFireObjectChangedForAllParentsAndItSelfList > 0) {
								Thread.sleep(50);
								timerFireObjectChangedForAllParentsAndItSelfList--;
							}
							// Fires from a copy so that requests added meanwhile are not lost;
							// each object is removed only after its event has been fired.
							List<IAbstractPersistentEMPSObject> tempFireList = new ArrayList<>();
							tempFireList.addAll(fireObjectChangedForAllParentsAndItSelfList);
							for(IAbstractPersistentEMPSObject object : tempFireList) {
								fireObjectChanged(object);
								// List.remove(Object) drops the first entry that equals the fired
								// object; an object added again after the copy was taken is still
								// found here.
								fireObjectChangedForAllParentsAndItSelfList.remove(object);
							}
						}
					}catch(Exception e) {
						log.error("Caught Exception", e);
						restartThreads();
					}
				}
			}, "PaamTreeModel: Thread zum entprellen, wenn fireObjectChanged(...) in einem Paam-Tree aufgerufen wird");
		}
		return threadZumEntprellenOfFireObjectChanged;
	}

	/**
	 * Same debounce loop as the object-change thread, but it drains fireStructureChangedList under
	 * timerFireStructureChanged and calls fireStructureChanged.
	 */
	public Thread getThreadZumEntprellenOfFireStructureChanged() {
		if(threadZumEntprellenOfFireStructureChanged == null) {
			threadZumEntprellenOfFireStructureChanged = new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						while(isRunThreads()) {
							Thread.sleep(50);
							while(timerFireStructureChanged > 0) {
								Thread.sleep(50);
								timerFireStructureChanged--;
							}
							List<IAbstractPersistentEMPSObject> tempFireList = new ArrayList<>();
							tempFireList.addAll(fireStructureChangedList);
							for(IAbstractPersistentEMPSObject object : tempFireList) {
								fireStructureChanged(object);
								fireStructureChangedList.remove(object);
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
	 * Clears the run flag and the thread references, waits 100 ms so running loops can see the
	 * cleared flag, then creates and starts two new threads.
	 */
	public void restartThreads() {
		stopThreads();
		try {
			Thread.sleep(100);
		}catch(Exception ex) {
		}
		startThreads();
	}

	/**
	 * The flag is set before the threads start so that their first loop check succeeds.
	 */
	public void startThreads() {
		setRunThreads(true);
		getThreadZumEntprellenOfFireObjectChanged().start();
		getThreadZumEntprellenOfFireStructureChanged().start();
	}

	/**
	 * Does not interrupt or join the threads; each ends by itself once it next reads the cleared
	 * run flag.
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

	/**
	 * The root is read from PaamManagement on each call rather than stored in this model.
	 */
	@Override
	protected PersistentEMPSObject getRootObject() {
		return getPaamManagement().getPaamGruppenknotenProduktManagerRoot();
	}

	/**
	 * A null parent stands for the level above the root, so the result is a single-element list
	 * holding the root.
	 */
	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		List<PersistentEMPSObject> children = new ArrayList<PersistentEMPSObject>();
		if(parent == null) {
			children.add(getRootObject());
		} else {
			if(parent instanceof PaamGruppenknoten) {
				PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)parent;
				// A group node with tree-element children lists only those elements; its child
				// group nodes are listed only when it has no tree-element children.
				if(paamGruppenknoten.getAllPaamBaumelementChildren() == null || paamGruppenknoten.getAllPaamBaumelementChildren().isEmpty()) {
					List<PaamGruppenknoten> allPaamGruppenknotenChildren = paamGruppenknoten.getAllPaamGruppenknotenChildren();
					// Sorts in natural order the list handed back by the group node before it is
					// filtered.
					Collections.sort(allPaamGruppenknotenChildren);
					for(PersistentEMPSObject child : allPaamGruppenknotenChildren) {
						if(isChildVisible(child)) {
							listenTo(child);
							children.add(child);
						}
					}
		        } else {
		        	// Elements are filtered first and then sorted with ComparatorPaamBaumelement.
		        	List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
					for(PaamBaumelement child : paamGruppenknoten.getAllPaamBaumelementChildren()) {
						if(isChildVisible(child)) {
							listenTo(child);
							list.add(child);
							// Every tree element of the same PaamElement is listened to as well,
							// so a change on any carrier of that element reaches this model.
							if(child.getPaamElement() != null) {
								List<PaamBaumelement> allPaamBaumelemente = child.getPaamElement().getAllPaamBaumelemente();
								for(PaamBaumelement paamBaumelement2 : allPaamBaumelemente) {
									listenTo(paamBaumelement2);
								}
							}
						}
					}
					Collections.sort(list, new ComparatorPaamBaumelement());
					children.addAll(list);
				}
			} else if(parent instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement)parent;
				// The deleted and parameter flags decide what getAllPaamBaumelemente returns; here
				// the list is sorted before it is filtered.
				List<PaamBaumelement> allchildren = paamBaumelement.getAllPaamBaumelemente(isInklGeloescht(), isInklParameter());
				Collections.sort(allchildren, new ComparatorPaamBaumelement());
				for(PaamBaumelement child : allchildren) {
					if(isChildVisible(child)) {
						listenTo(child);
						children.add(child);
						if(child.getPaamElement() != null) {
							List<PaamBaumelement> allPaamBaumelemente = child.getPaamElement().getAllPaamBaumelemente();
							for(PaamBaumelement paamBaumelement2 : allPaamBaumelemente) {
								listenTo(paamBaumelement2);
							}
						}
					}
				}
			} else if (parent instanceof VirtualPaamElement) {
				VirtualPaamElement virtualPaamElement = (VirtualPaamElement)parent;
				// Children of a virtual element are filtered but, unlike the other branches, are
				// not registered with listenTo.
				for(PersistentEMPSObject child : virtualPaamElement.getChildren()) {
					if(isChildVisible(child)) {
						children.add(child);
					}
				}
			}
		}

		return children;
	}



	/**
	 * Root and null have no parent; a virtual element finds its parent by looking up the id it
	 * stores, so that id must point to a loaded object.
	 */
	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if(child == null) {
			return null;
		}
		if(child.equals(getRootObject())) {
			return null;
		}
		if(child instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)child;
			return paamGruppenknoten.getParent();
		} else if(child instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)child;
			return paamBaumelement.getParent();
		} else if(child instanceof VirtualPaamElement) {
			VirtualPaamElement virtualPaamElement = (VirtualPaamElement)child;
			return getDataServer().getObject(virtualPaamElement.getParentId());
		}
		return null;
	}

	protected abstract boolean isChildVisible(IAbstractPersistentEMPSObject theObject);

	/**
	 * Returns the map's virtual element for the group node and creates it only on the first call
	 * for that node; later calls return the stored instance unchanged and ignore the other
	 * arguments.
	 */
	protected PersistentEMPSObject getEigenstaendigOderSystemVirtualPaamElement(Map<PaamGruppenknoten, VirtualPaamElement> map, String name, PaamElementTyp typ, PaamGruppenknoten paamGruppenknoten,
			boolean isElementAnlegenErlaubt, boolean isKategorieAnlegenErlaubt, boolean isEigenstaendigesElemente) {
		VirtualPaamElement virtualPaamElement = map.get(paamGruppenknoten);
		// New virtual elements never allow sub-elements to be created, whatever the caller passes.
		if(virtualPaamElement == null) {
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
	 * Moves the virtual element kept for the node's parent onto the node itself. Example: map
	 * {P→V} and node N whose parent is P give map {N→V} with V's parent id set to N's id, so
	 * getParent(V) then returns N.
	 */
	public void changeVirtualPaamElementParent(Map<PaamGruppenknoten, VirtualPaamElement> map, PaamGruppenknoten paamGruppenknoten) {
		if(paamGruppenknoten.getParent() != null) {
			PaamGruppenknoten parent = paamGruppenknoten.getParent();
			VirtualPaamElement virtualPaamElement = map.get(parent);
			if(virtualPaamElement != null) {
				// Nothing changes if the node has no parent or the parent has no entry in the map.
				map.put(paamGruppenknoten, virtualPaamElement);
				virtualPaamElement.setParentId(paamGruppenknoten.getId());
				map.remove(parent);
			}
		}
	}

	/**
	 * Without a connection every visible child is counted, because the availability check is
	 * skipped for a null connection.
	 */
	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		return getChildCountComponents(null, parent);
	}

	/**
	 * Returns a single-element list holding the count for the three node types and an empty list
	 * for any other object.
	 */
	@Override
	public List<Integer> getChildCountComponents(ClientConnection con, IAbstractPersistentEMPSObject parent) {
		if(parent instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)parent;
			int size = 0;
			for(PersistentEMPSObject child : paamBaumelement.getAllPaamBaumelemente(isInklGeloescht(), isInklParameter())) {
				// A child counts only if it is visible and, when a connection is given, available
				// for that connection.
				if(isChildVisible(child) && (con == null || child.isAvailableFor(con))) {
					size++;
				}
			}

			return Arrays.asList(size);
		} else if(parent instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)parent;
			int size = 0;
			// Group nodes are counted over getChildren(), not over the tree-element or group-node
			// split that getChildrenFor uses.
			for(PersistentEMPSObject child: paamGruppenknoten.getChildren()) {
				if(isChildVisible(child) && (con == null || child.isAvailableFor(con))) {
			        size++;
				}
			}
			return Arrays.asList(size);
		} else if(parent instanceof VirtualPaamElement) {
			VirtualPaamElement virtualPaamElement = (VirtualPaamElement)parent;
			// The virtual element's own connection-aware child list is counted as it is, without
			// the isChildVisible filter.
			return Arrays.asList(virtualPaamElement.getChildren(con).size());
		}
		return Collections.emptyList();
	}

	/**
	 * Group nodes use their stored icon key; tree elements and virtual elements use their element
	 * type string as the key.
	 */
	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if(object instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)object;
			return paamGruppenknoten.getIconkey();
		} else if(object instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)object;
			return paamBaumelement.getPaamElementTyp();
		} else if(object instanceof VirtualPaamElement) {
			VirtualPaamElement virtualPaamElement = (VirtualPaamElement)object;
			return  virtualPaamElement.getPaamElementTyp();
		}
		return KEIN_ICON_KEY_GESETZT;
	}

	/**
	 * For group nodes the linked PaamAnlage comes first, then the company, then the node's own
	 * name.
	 */
	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		String name = null;
		if(object instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)object;
			// If an Anlage is linked but its name is null, the result is KEIN_NAME_GESETZT; the
			// company name is not tried.
			if(paamGruppenknoten.getPaamAnlage() != null) {
				name = paamGruppenknoten.getPaamAnlage().getName();
			} else if(paamGruppenknoten.getCompany() != null) {
				name = paamGruppenknoten.getCompany().getName();
			}
			else {
				name = paamGruppenknoten.getName();
			}
		} else if(object instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)object;
			name = paamBaumelement.getName();
		} else if(object instanceof VirtualPaamElement) {
			VirtualPaamElement virtualPaamElement = (VirtualPaamElement)object;
			name = virtualPaamElement.getName();
		}
		// Also reached for objects of other types, since name stays null for them.
		if(name == null) {
			return KEIN_NAME_GESETZT;
		}
		return name;
	}



	/**
	 * Builds a new map on each call; an object of an unknown type gets Collections.emptyMap(),
	 * which cannot be modified.
	 */
	@Override
	public Map<String, Object> getUserData(IAbstractPersistentEMPSObject object) {
		if(object instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)object;
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(STRUKTURNUMMER, paamBaumelement.getStrukturnummer());
			map.put(KURZZEICHEN, paamBaumelement.getKurzzeichen());
			map.put(ICON_ARRAY, paamBaumelement.getIcon());
			map.put(IS_KATEGORIE, paamBaumelement.getIsKategorie());

			PaamElement paamElement = paamBaumelement.getPaamElement();
			if(paamElement != null) {
				map.put(PRM_ELEMENT_ID, paamElement.getId());
			}
			else {
				map.put(PRM_ELEMENT_ID, null);
			}
			map.put(IS_ANLAGENELEMENT,  paamBaumelement.getIsAnlagenPaamBaumelement());
			map.put(IS_ORIGINAL, paamBaumelement.isOriginal());
			map.put(IS_BASISFUNKTION, paamBaumelement.getIsBasisfunktion());
			map.put(IS_STANDARDFUNKTION, paamBaumelement.getIsStandardfunktion());
			map.put(IS_UNTERELEMENT, paamBaumelement.getIsUnterelement());
			map.put(ZUSATZWERT, paamBaumelement.getParameterZusatzwert());

			// Parameters take the context-ignore value from their parent; all other elements use
			// their own value.
			if(paamBaumelement.isParameter()) {
				map.put(IN_DEM_KONTEXT_IGNORIEREN, paamBaumelement.isParentOfParameterInDemKontextIgnorieren());
			}
			else {
				map.put(IN_DEM_KONTEXT_IGNORIEREN, paamBaumelement.getInDemKontextIgnorieren());
			}

			map.put(IST_ZUORDNUNG_UNTERHALB_EINER_ZUORDNUNG, paamBaumelement.isZuordnungEinerZuordnungInnerhalbDesPRM());


			// Without a parent tree element the parent counts as original.
			PaamBaumelement parent = paamBaumelement.getParentPaamBaumelement();
			if(parent != null) {
				map.put(IS_PARENT_ORIGINAL, parent.isOriginal());
			}
			else {
				map.put(IS_PARENT_ORIGINAL, true);
			}

			// Validity keys are set only for system copies that are also Anlagen elements; for
			// other elements the keys are absent rather than false.
			if(paamBaumelement.isSystemCopy() && paamBaumelement.getIsAnlagenPaamBaumelement()) {
				map.put(IST_GUELTIGKEIT_IN_VERGANGENHEIT, paamBaumelement.isGueltigkeitInVergangenheit());
				map.put(IST_GUELTIGKEIT_AKTUELL, paamBaumelement.isGueltigkeitAktuell());
				map.put(IST_GUELTIGKEIT_IN_ZUKUNFT, paamBaumelement.isGueltigkeitInZukunft());
			}

			Map<String, String> nameMap = new HashMap<String, String>();
			Map<String, String> beschreibungMap = new HashMap<String, String>();

			// One entry per released language, keyed by its ISO 2 code; without a PaamElement each
			// language gets an empty string.
			for(ISprachen sprache : getDataServer().getSprachenFreigegeben()) {
				if(paamElement != null) {
					nameMap.put(sprache.getIso2(), paamElement.getNameOfFreiTexteObject(sprache, FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL));
					beschreibungMap.put(sprache.getIso2(), paamElement.getBeschreibungOfFreiTexteObject(sprache, FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL));
				}
				else {
					nameMap.put(sprache.getIso2(), "");
					beschreibungMap.put(sprache.getIso2(), "");
				}
			}

			map.put(NAME_IN_ALLEN_SPRACHEN, nameMap);
			map.put(BESCHREIBUNG_IN_ALLEN_SPRACHEN, beschreibungMap);

			// True only when a nearest parent with structured versioning exists and is not the
			// original.
			boolean isVersionselement = false;
			PaamBaumelement lastParentMitStrukturierterVersionierung = paamBaumelement.getLastParentMitStrukturierterVersionierung();
			if(lastParentMitStrukturierterVersionierung != null) {
				isVersionselement = lastParentMitStrukturierterVersionierung != null && !lastParentMitStrukturierterVersionierung.isOriginal();
			}
			map.put(IST_VERSIONSELEMENT, isVersionselement);
			map.put(IST_GUELTIGES_VERSIONSELEMENT, paamBaumelement.getIsGueltigesVersionselement());
			return map;
		}
		else if(object instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)object;
			Map<String, Object> map = new HashMap<String, Object>();
			// Customer label is name plus number in brackets, such as "Nord (4711)" for name
			// "Nord" and number 4711, or the name alone when the number is null.
			if(paamGruppenknoten.getCompany() != null) {
				if(paamGruppenknoten.getCompany().getKundennummer() != null) {
					map.put(COMPANY_NAME, paamGruppenknoten.getCompany().getName() + 
							" (" + paamGruppenknoten.getCompany().getKundennummer()+ ")");
				} else {
					map.put(COMPANY_NAME, paamGruppenknoten.getCompany().getName());
				}
			}

			if(paamGruppenknoten.getLocation() != null) {
			
				map.put(LOCATION_NAME, paamGruppenknoten.getLocation().getName());
			}

			if(paamGruppenknoten.getPaamAnlage() != null) {
				PaamAnlage paamAnlage = paamGruppenknoten.getPaamAnlage();
				map.put(KURZZEICHEN,  paamAnlage.getKurzzeichen());
				map.put(IST_GUELTIGKEIT_IN_VERGANGENHEIT, paamAnlage.isGueltigkeitInVergangenheit());
				map.put(IST_GUELTIGKEIT_AKTUELL, paamAnlage.isGueltigkeitAktuell());
				map.put(IST_GUELTIGKEIT_IN_ZUKUNFT, paamAnlage.isGueltigkeitInZukunft());

				Map<String, String> nameMap = new HashMap<String, String>();
				Map<String, String> beschreibungMap = new HashMap<String, String>();
				for(ISprachen sprache : getDataServer().getSprachenFreigegeben()) {
					nameMap.put(sprache.getIso2(), paamGruppenknoten.getPaamAnlage().getNameOfFreiTexteObject(sprache, FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL));
					beschreibungMap.put(sprache.getIso2(), paamGruppenknoten.getPaamAnlage().getBeschreibungOfFreiTexteObject(sprache, FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL));
				}
				map.put(NAME_IN_ALLEN_SPRACHEN, nameMap);
				map.put(BESCHREIBUNG_IN_ALLEN_SPRACHEN, beschreibungMap);
			}
			else {
				Map<String, String> nameMap = new HashMap<String, String>();
				Map<String, String> beschreibungMap = new HashMap<String, String>();
				// Without an Anlage the texts come from the group node itself.
				for(ISprachen sprache : getDataServer().getSprachenFreigegeben()) {
					String name = paamGruppenknoten.getNameOfFreiTexteObject(sprache, FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
					// Each language's name gets the customer number appended, such as "Gruppe
					// (4711)", when a company with a number is linked.
					if(paamGruppenknoten.getCompany() != null && paamGruppenknoten.getCompany().getKundennummer() != null){
						name += " (" +  paamGruppenknoten.getCompany().getKundennummer() + ")";
					}
						nameMap.put(sprache.getIso2(), name);
					beschreibungMap.put(sprache.getIso2(), paamGruppenknoten.getBeschreibungOfFreiTexteObject(sprache, FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL));
				}
				map.put(NAME_IN_ALLEN_SPRACHEN, nameMap);
				map.put(BESCHREIBUNG_IN_ALLEN_SPRACHEN, beschreibungMap);
			}
			return map;
		}
		else if (object instanceof VirtualPaamElement) {
			VirtualPaamElement virtualPaamElement = (VirtualPaamElement)object;
			Map<String, Object> map = new HashMap<String, Object>();
			// Virtual elements carry empty tooltip and structure number strings.
			map.put(TOOLTIP_TEXT, "");
			map.put(STRUKTURNUMMER, "");
			map.put(IS_KATEGORIE, virtualPaamElement.getIsKategorie());
			// If serialization throws IOException, the error is logged and the map is returned
			// without the VIRTUAL_OBJECT key.
			try {
				map.put(VIRTUAL_OBJECT, ObjectUtils.generateSerializedString(virtualPaamElement));
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
			return  map;
		}
		// Ends getUserData for objects that are not one of the three node types.
		return Collections.emptyMap();
	}

	/**
	 * Puts the linked PaamElement or PaamAnlage ahead of the superclass's list, so their attribute
	 * changes reach attributeChanged and get mapped to the tree nodes.
	 */
	@Override
	protected List<IAbstractPersistentEMPSObject> getToListenTo(IAbstractPersistentEMPSObject node) {
		List<IAbstractPersistentEMPSObject> ret = new ArrayList<IAbstractPersistentEMPSObject>();
		if(node instanceof PaamBaumelement) {
			ret.add(((PaamBaumelement)node).getPaamElement());
		}
		else if(node instanceof PaamGruppenknoten) {
			ret.add(((PaamGruppenknoten)node).getPaamAnlage());
		}
		// The superclass's own list for the node is kept after the added entry.
		ret.addAll(super.getToListenTo(node));
		return ret;
	}


	/**
	 * Maps an attribute change to refreshes of the affected tree nodes; the superclass handler is
	 * always called with the original object at the end, whatever branch ran.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject instanceof PaamElement) {
			PaamElement paamElement = (PaamElement)theObject;
			List<PaamBaumelement> allPaamBaumelemente = paamElement.getAllPaamBaumelemente();
			for(PaamBaumelement paamBaumelement : allPaamBaumelemente) {
				// Text changes of a PaamElement are passed straight to the superclass for each
				// carrier, without the debounce queue.
				if("freieTexte".equals(attribute)) {
					super.attributeChanged(paamBaumelement, attribute, obj);
				}
				else if("nummer".equals(attribute) || "is_eigenstaendiges_elemente".equals(attribute)) {
				   addToFireStructureChanged(paamBaumelement.getParent());
				}
				else if ("kurzzeichen".equals(attribute) || "icon".equals(attribute) || "is_kategorie".equals(attribute)
						|| "paam_element_typ".equals(attribute)) {
					addToFireObjectChanged(paamBaumelement);
				}
			}
		}
		else if(theObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)theObject;
			if("paam_baumelement_id".equals(attribute) || "paam_gruppenknoten_id".equals(attribute)) {   //Wenn man an eine Zuordnung an einem anderen Gruppenknoten vornimmt oder an einem anderen PaamBaumelement vornimmt, ist es eine strukturveraenderung.
			   addToFireStructureChanged(paamBaumelement.getParent());
			}
			else if("old_parent_paam_baumelement_id".equals(attribute) || "old_parent_paam_gruppenknoten_id".equals(attribute)) {
		        // der alte Parent kann ein PaamBaumelement oder ein PaamGruppenknoten sein
		        if(obj instanceof Long)
		        {
                  // The old parent's id arrives as the new value; values that are not Long are
                  // ignored.
                  addToFireStructureChanged(getDataServer().getObject((Long)obj));
                }
			}
			else if("paam_version_id".equals(attribute)) {
			  // A new version can change what every element below shows, so all descendants are
			  // queued for an object refresh.
			  List<PaamBaumelement>  childrenRekursiv= paamBaumelement.getChildrenRekursiv();
			  for (PaamBaumelement paamBaumelement2 : childrenRekursiv) {
			    addToFireObjectChanged(paamBaumelement2);
              }
			}
			else if("is_geloescht".equals(attribute)){
				//Haben wir ein geloeschtes Element, wird es von allen im Baum lauschenden TreeModel geloescht. Bei einem undelete wird es neu erzeugt
				if(paamBaumelement.getIsGeloescht()) {
					objectDeleted(paamBaumelement);
				}
				else {
					 objectCreated(paamBaumelement);
				}
				// Listening is registered again after the delete or create handling.
				listenTo(paamBaumelement);
			}
			else if(TREE_STRUCTURE_CONTAINS_00.equals(attribute)){
			    // Unlike the other branches, this refreshes the structure below the element
			    // itself, not below its parent.
			    addToFireStructureChanged(paamBaumelement);
			}
		  //Wenn eins dieser Dinge geändert wird ändert sich
            //strukturnummer und damit die Struktur des Baumes
			else if("index_for_sorting".equals(attribute)||
			        "strukturnummer".equals(attribute)||
			        "strukturnummerFull".equals(attribute))
			{
			  //zwischengespeicherte Strukturnummern zuruecksetzen
			  paamBaumelement.strukturnummer=null;
			  paamBaumelement.strukturnummerFull=null;
			  // The parent's child order depends on the structure number, so the parent is queued.
			  addToFireStructureChanged(paamBaumelement.getParent());
			}

			// Runs for every attribute, also after one of the branches above has handled it.
			PaamElement paamElement = paamBaumelement.getPaamElement();
			if(paamElement != null) {
				List<PaamBaumelement> allPaamBaumelemente = paamElement.getAllPaamBaumelemente();
				for(PaamBaumelement baumelement : allPaamBaumelemente) {
					if("freieTexte".equals(attribute)) {
						super.attributeChanged(baumelement, attribute, obj);
					}
					else if("is_basisfunktion".equals(attribute) || "is_standardfunktion".equals(attribute) || "in_dem_kontext_ignorieren".equals(attribute)
							|| "is_gueltiges_versionselement".equals(attribute)) {
						addToFireObjectChanged(baumelement);
					}
				}
			}  // Alle Traeger eines PaamElements muessen neu gezeichnet werden, da der Kontext in dem ein Element verwendet wird (IgnoriereInDemKontext) dort hinterlegt ist
		} else if(theObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten)theObject;
		    if("paam_anlage_id".equals(attribute)){     // Wenn diesem Gruppenknoten eine PaamAnlage zugordnet wird oder geloescht wird, muss das natuerlich auch im Baum ausgewiesen werden
				addToFireObjectChanged(paamGruppenknoten);
		    }
			else if("index_for_sorting".equals(attribute)) {
				addToFireStructureChanged(paamGruppenknoten.getParent());
			}
		} else if(theObject instanceof PaamAnlage) {
			PaamAnlage paamAnlage = (PaamAnlage)theObject;
			// An Anlage is shown through its group node, so its text and short-code changes are
			// applied to that node.
			if("freieTexte".equals(attribute)) {
				super.attributeChanged(paamAnlage.getPaamGruppenknoten(), attribute, obj);
			}
			else if("kurzzeichen".equals(attribute)) {
				addToFireObjectChanged(paamAnlage.getPaamGruppenknoten());
			}
		}

		// For freieTexte on a tree element this is a second superclass call for the same element,
		// since the loop above already included it.
		super.attributeChanged(theObject, attribute, obj);
	}

	/**
	 * Besides the superclass handling, the new node and every ancestor are queued for an object
	 * refresh and its parent for a structure refresh.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if((theObject instanceof PaamBaumelement || theObject instanceof PaamGruppenknoten) && isChildVisible(theObject)) {   //Nur eins neues erzeugen, wenn es nicht durch die Filter bereits herausgefallen ist
			super.objectCreated(theObject);
			addToFireObjectChangedForAllParentsAndItSelf(theObject);
			if(theObject instanceof PaamBaumelement) {
			  addToFireStructureChanged(((PaamBaumelement)theObject).getParent());
			} else if(theObject instanceof PaamGruppenknoten) {
			  addToFireStructureChanged(((PaamGruppenknoten)theObject).getParent());
			}
		}
	}

	/**
	 * Mirrors objectCreated: the node and its ancestors are queued for an object refresh and the
	 * parent for a structure refresh.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if((theObject instanceof PaamBaumelement || theObject instanceof PaamGruppenknoten) && isChildVisible(theObject)) {
			super.objectDeleted(theObject);
			addToFireObjectChangedForAllParentsAndItSelf(theObject);
			if(theObject instanceof PaamBaumelement) {
				addToFireStructureChanged(((PaamBaumelement)theObject).getParent());
			} else if(theObject instanceof PaamGruppenknoten) {
			  addToFireStructureChanged(((PaamGruppenknoten)theObject).getParent());
			}
		}
	}

	//Die Aenderungen werden gesammelt und von den Threads entprellt gefeuert, damit der Baum nicht mehrfach hintereinander aktualisiert wird

	protected void addToFireStructureChanged(IAbstractPersistentEMPSObject object) {
		// The countdown is reset on every call, even when the object is already queued, so
		// repeated requests delay firing further.
		timerFireStructureChanged = 10;
		if(!fireStructureChangedList.contains(object)) {
			fireStructureChangedList.add(object);
		}
	}

	/**
	 * Shares its list and counter with the ancestor variant, so both kinds of request are drained
	 * by the same thread.
	 */
	protected void addToFireObjectChanged(IAbstractPersistentEMPSObject object) {
		// Duplicates are found with List.contains, that is by equals, so each object is fired at
		// most once per drain.
		timerFireObjectChangedForAllParentsAndItSelfList = 10;
		if(!fireObjectChangedForAllParentsAndItSelfList.contains(object)) {
			fireObjectChangedForAllParentsAndItSelfList.add(object);
		}
	}

	/**
	 * Queues the object and then walks up its parents, one recursive call per level. Example:
	 * element E under element B under group node G adds E, B and G in that order.
	 */
	protected void addToFireObjectChangedForAllParentsAndItSelf(IAbstractPersistentEMPSObject object) {
		timerFireObjectChangedForAllParentsAndItSelfList = 10;
		// The walk stops at the first object already queued, so ancestors above an object that was
		// queued alone are not added by this call.
		if(!fireObjectChangedForAllParentsAndItSelfList.contains(object)) {
		  if(object instanceof PaamBaumelement) {
			  PaamBaumelement parent = ((PaamBaumelement)object);
			  fireObjectChangedForAllParentsAndItSelfList.add(parent);
			  // The walk ends when the parent is null or neither a tree element nor a group node,
			  // because neither branch then matches.
			  addToFireObjectChangedForAllParentsAndItSelf(parent.getParent());
		  } else if(object instanceof PaamGruppenknoten) {
			  PaamGruppenknoten parent = ((PaamGruppenknoten)object);
			  fireObjectChangedForAllParentsAndItSelfList.add(parent);
			  addToFireObjectChangedForAllParentsAndItSelf(parent.getParent());
		  }
		}
	}
}
