/*
 * Works out for each client connection which project-tree nodes a person may see, each with a
 * ProjectVisibility value, caches the result and answers availability checks from that cache.
 * getVisibleProjektIDsForUser builds the map once per connection. Admins, kunden admins logged on
 * as a role, and persons with a positive right on any of the listed surface elements get the
 * shared dummySet, which the public result turns into null ("all visible"). Everyone else gets
 * rows from a database function, and checkProjectVisibilityForUser then pushes each
 * Ordnungsknoten's visibility down to its children, projects and work packages. The
 * make...VisibleForUser methods widen the cached maps of all open connections of a person at
 * runtime, and a shared connection listener drops a connection's entry when it closes.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.UserSession;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.communication.ClientConnectionListener;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.sql.Array;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages the visibility of projekte.
 */
public class ProjektVisibilityManager {

	private static final Logger log = LoggerFactory.getLogger(ProjektVisibilityManager.class);

	/**
	 * Marker map: the user is an admin or projekt admin, so all nodes are visible
	 * and null is returned to the caller.
	 */
	private final Map<Long, ProjectVisibility> dummySet = new HashMap<>();

	/**
	 * Created lazily by getClientConnectionListener; one instance is shared by every connection it
	 * is registered on.
	 */
	private ClientConnectionListener clientConnectionListener;

	/*
	 * Cached visibility of the nodes per connection id.
	 */
	private final Map<Long, Map<Long, ProjectVisibility>> visibleProjektIDsForUser = Collections.synchronizedMap(new HashMap<>());

	private static ProjektVisibilityManager instance; // singleton

	/**
	 * Creates the single instance on the first call and returns the same one afterwards.
	 */
	public static ProjektVisibilityManager getInstance() {
		if (instance == null) {
			instance = new ProjektVisibilityManager();
		}
		return instance;
	}

	private ProjektVisibilityManager() {
		// singleton
	}

	/**
	 * Welche Projekte des angemeldeten Users koennen angezeigt werden.
	 *
	 * @return die sichtbaren Knoten mit ihrer Sichtbarkeit, oder null, wenn alle
	 *         Knoten sichtbar sind
	 */
	public Map<Long, ProjectVisibility> getVisibleProjektIDsForUser(ThreadContext context,
			ObjectStore objStore) {

		// Visibility is computed only against a server-side object store; any other store fails at
		// once.
		if (!objStore.isServer()) {
			throw new RuntimeException("???");
		}
		// If the context has no connection, the map step is skipped and orElse yields null, which
		// callers read as "all nodes visible".
		Map<Long, ProjectVisibility> visibleProjects = context.getConnection() //
			.map(
				connection -> {
					Map<Long, ProjectVisibility> ret = visibleProjektIDsForUser.get(connection.getId());
					if (ret == null) {
						// The listener is registered only when the entry is first built, so the
						// cache entry is removed once the connection closes.
						connection.addConnectionListener(getClientConnectionListener());

						DataServer dataServer = DataServer.getInstance(objStore);

						Person p = dataServer.getRechtePersonFor(context);
						ret = Collections.synchronizedMap(new HashMap<>());
						// With no rights person, ret stays an empty map, so only nodes the
						// connection created itself count as available.
						if (p != null) {
							boolean isProjektAdmin = false;
							// Module rights are inspected only for persons who are none of the
							// three kinds of admin.
							if (!p.getIsAdmin() && !p.getIsAscAdmin() && !dataServer.isKundenAdminLoggedOnAsRolle(context)) {
								// Rechte auf die Projektmodule pruefen
								List<Oberflaechenelement> projektModule = new ArrayList<>();
								// Each of the five surface elements is looked up by id, and
								// elements that do not exist are skipped, so they cannot grant the
								// flag.
								Oberflaechenelement oElement = dataServer.getRollenUndZugriffsrechteManagement().getOberflaechenElementByID("M_PJM");
								if (oElement != null) {
									projektModule.add(oElement);
								}
								oElement = dataServer.getRollenUndZugriffsrechteManagement().getOberflaechenElementByID("M_APM");
								if (oElement != null) {
									projektModule.add(oElement);
								}
								oElement = dataServer.getRollenUndZugriffsrechteManagement().getOberflaechenElementByID("M_PJP");
								if (oElement != null) {
									projektModule.add(oElement);
								}
								oElement = dataServer.getRollenUndZugriffsrechteManagement().getOberflaechenElementByID("M_OGM.D_Person.D_Aktiv.L_Azv");
								if (oElement != null) {
									projektModule.add(oElement);
								}
								oElement = dataServer.getRollenUndZugriffsrechteManagement().getOberflaechenElementByID("M_FLM.D_Person.L_Azv");
								if (oElement != null) {
									projektModule.add(oElement);
								}

								// One role with a right above 0 on any one module is enough. The
								// break leaves only the inner loop, but once the flag is true it
								// stays true.
								for (ISystemrolle systemrolle : p.getAllPersonenSystemRollen()) {
									for (Oberflaechenelement oberflaechenelement : projektModule) {
										XSystemrolleOberflaechenelement recht = systemrolle.getRecht(oberflaechenelement);
										if (recht != null && recht.getRecht() > 0) {
											isProjektAdmin = true;
											break;
										}
									}
								}

							}

							// The module flag or any admin status selects dummySet; only the
							// remaining persons get a computed map.
							if (!isProjektAdmin && !p.getIsAdmin() && !p.getIsAscAdmin() && !dataServer.isKundenAdminLoggedOnAsRolle(context)) {

								// Calls the database function with the person id, with distinct
								// rows. Element 0 of each returned array is the node id and
								// element 1 is passed to the ProjectVisibility constructor.
								List<Map> allIDs = objStore.evaluate(
									Arrays.asList("distinct get_all_proj_ap_ok_id_for_user"),
									Arrays.asList("get_all_proj_ap_ok_id_for_user(" + p.getId() + ")"),
									null);

								for (Map map : allIDs) {
									try {
										// The JDBC array may arrive boxed or primitive, so both
										// forms are handled; any other element type is ignored.
										Object array = ((Array) map.get("get_all_proj_ap_ok_id_for_user")).getArray();
										if (array instanceof Long[]) {
											Long[] boxedIds = (Long[]) array;
											ProjectVisibility old = ret.get(boxedIds[0]);
											// Several rows for the same node are merged: the first
											// combines with null, later ones combine with the
											// value already stored.
											ret.put(boxedIds[0], new ProjectVisibility(boxedIds[1]).combineWith(old));
										} else if (array instanceof long[]) {
											long[] primitiveIds = (long[]) array;
											ProjectVisibility old = ret.get(primitiveIds[0]);
											ret.put(primitiveIds[0], new ProjectVisibility(primitiveIds[1]).combineWith(old));
										}
									} catch (SQLException e) {
										log.error("Caught Exception", e);
									}
								}
							} else {
								ret = dummySet;
							}
						}

						// The map is stored before propagation because
						// checkProjectVisibilityForUser calls getVisibleProjektIDsForUser again.
						// With the entry already present, that call returns this same map instead
						// of building it anew.
						visibleProjektIDsForUser.put(connection.getId(), ret);
						if (ret != null) {
							// Propagation starts at the Ordnungsbaum root. For dummySet the nested
							// lookup returns null, so the walk stops immediately.
							checkProjectVisibilityForUser(context, objStore,
								DataServer.getInstance(objStore).getPM().getOrdnungsbaumWurzel());
						}
					}
					return ret;
				}).orElse(null);
		// The identity test turns the admin sentinel into null for callers.
		return visibleProjects == dummySet ? null : visibleProjects;
	}

	/**
	 * Synchronized so that concurrent first calls end up sharing one listener.
	 */
	private synchronized ClientConnectionListener getClientConnectionListener() {
		if (this.clientConnectionListener == null) {
			this.clientConnectionListener = new ClientConnectionListener()
				{

					@Override
					public void connectionChanged(ClientConnection con) {
					}

					@Override
					public void connectionClosed(ClientConnection con) {
						ProjektVisibilityManager.this.visibleProjektIDsForUser.remove(con.getId());
					}

					@Override
					public void statisticsRequested(long currentTimeMillis) {
					}
				};

		}
		return this.clientConnectionListener;
	}

	/**
	 * Sammelt rekursiv die IDs aller Unterprojekte und Arbeitspakete.
	 *
	 * @param element
	 */
	private Set<Long> getAllSubProjekte(ProjektElement element) {
		// Collects the ids, depth first, of all descendant ProjektElements and of the work
		// packages at every level, but not the element's own id. Example: P with child C holding
		// work package A, and P's own work package B, gives {C, A, B}.
		Set<Long> ret = new HashSet<>();

		for (ProjektElement subElement : element.getChildren()) {
			ret.add(subElement.getId());
			ret.addAll(getAllSubProjekte(subElement));
		}
		for (Arbeitspaket subElement : element.getArbeitspakete()) {
			ret.add(subElement.getId());
		}

		return ret;
	}

	/**
	 * Vererbt die Sichtbarkeit der Ordnungsknoten an deren Kinder, Projekte
	 * und Arbeitspakete im Cache des Users.
	 *
	 * @param con
	 * @param objStore
	 * @param ok
	 */
	private void checkProjectVisibilityForUser(ThreadContext con, ObjectStore objStore, Ordnungsknoten ok) {
		// The returned map is the cached instance itself, so the puts below change the cache in
		// place.
		Map<Long, ProjectVisibility> visible = getVisibleProjektIDsForUser(con, objStore);
		if (visible == null) {
			return;
		}

		if (!con.getConnection().isPresent()) {
			return;
		}

		{
			ProjectVisibility projectVisibility = visible.get(ok.getId());

			// Only a node present in the map passes its visibility on. Its children are still
			// visited afterwards, and because parents are handled first, a child's inherited value
			// is in place before the child passes it further down. Example: root R holds v and
			// child K is absent; K gets v combined with null, and the recursion then pushes that
			// value to K's children.
			if (projectVisibility != null) {
				List<ProjektElement> projekte = ok.getProjekte();

				for (Ordnungsknoten child : ok.getChildren()) {
					ProjectVisibility old = visible.get(child.getId());
					// Combining with the old value merges the inherited visibility into any value
					// the child already had.
					visible.put(child.getId(), projectVisibility.combineWith(old));
				}

				for (ProjektElement element : projekte) {
					ProjectVisibility old = visible.get(element.getId());
					visible.put(element.getId(), projectVisibility.combineWith(old));
					for (Long l : getAllSubProjekte(element)) {
						old = visible.get(l);
						visible.put(l, projectVisibility.combineWith(old));
					}
				}

				// Puts back the same map object under the connection id.
				visibleProjektIDsForUser.put(con.getConnection().get().getId(), visible);
			}

			for (Ordnungsknoten child : ok.getChildren()) {
				checkProjectVisibilityForUser(con, objStore, child);
			}
		}
	}

	/**
	 * Macht die Objekte fuer die Dauer der Session in allen Verbindungen der
	 * Person sichtbar und meldet bisher unbekannte Objekte an den Client.
	 *
	 * @param person
	 * @param what
	 * @param why
	 */
	public void makeObjectsVisibleForUser(final Person person, final List<? extends IAbstractPersistentEMPSObject> what,
			final ProjectVisibility why) {
		// Ensures the tree structure change is fired at most once per call, across all connections
		// together.
		boolean hasFired = false;
		if (!what.isEmpty()) {
			final List<ClientConnection> connectionsForPerson = getConnectionsFor(person);

			for (ClientConnection c : connectionsForPerson) {
				List<IAbstractPersistentEMPSObject> unknownObjects = new ArrayList<>();
				// Connections with no cached map have not requested visibility yet and compute it
				// fresh later; admins hold the sentinel and see everything. Both are skipped.
				Map<Long, ProjectVisibility> map = visibleProjektIDsForUser.get(c.getId());
				if (map != null && map != dummySet) {
					for (IAbstractPersistentEMPSObject object : what) {
						ProjectVisibility projectVisibility = map.get(object.getId());
						if (projectVisibility != null) {
							// A known object merges the new reason into its value; an unknown one
							// takes why as it is and is reported to the client as created.
							map.put(object.getId(), projectVisibility.combineWith(why));
						} else {
							map.put(object.getId(), why);
							unknownObjects.add(object);
						}
						// Only the first object whose tree node the connection knows triggers the
						// refresh. Once it has fired, later connections do not fire again.
						if (!hasFired &&  c.knowsTreeNodeOf(object)) {
							c.fireTreeStructureChangeForAllModels(object);
							hasFired = true;
						}
					}
				}
				for (IAbstractPersistentEMPSObject abstractPersistentEMPSObject : unknownObjects) {
					c.objectCreated(abstractPersistentEMPSObject.getId(), null);
				}
			}

			// Fired once per call whenever the list is non-empty, even if no connection had a
			// cached map.
			person.getObjectStore().fireVirtualObjectChange(person.getId(), "RECHTE_CHANGED", null);
		}
	}

	/**
	 * Macht das Projektelement mit allen Unterknoten und den Pfad dorthin fuer
	 * die Dauer der Session in allen Verbindungen der Person sichtbar.
	 *
	 * @param person
	 * @param projektElement
	 */
	public void makeSubtreeVisibleForUser(final Person person, final ProjektElement projektElement) {
		final List<ClientConnection> connectionsForPerson = getConnectionsFor(person);

		for (ClientConnection c : connectionsForPerson) {
			List<IAbstractPersistentEMPSObject> unknownObjects = new ArrayList<>();
			Map<Long, ProjectVisibility> map = visibleProjektIDsForUser.get(c.getId());
			if (map != null && map != dummySet) {
				// The element itself is added to its sub-nodes. Only ids missing from the map
				// receive VISIBILITY_DEFAULT; existing values stay unchanged, unlike
				// makeObjectsVisibleForUser, which combines them.
				List<ProjektKnoten> allSubProjektKnoten = new ArrayList<>(projektElement.getAllSubProjektKnoten());
				allSubProjektKnoten.add(projektElement);
				for (IAbstractPersistentEMPSObject object : allSubProjektKnoten) {
					ProjectVisibility projectVisibility = map.get(object.getId());
					if (projectVisibility == null) {
						map.put(object.getId(), ProjectVisibility.VISIBILITY_DEFAULT);
						unknownObjects.add(object);
					}
				}
			}

			// Called inside the connection loop, so a path job is queued once per open connection,
			// and each job covers all of the person's connections. With no connections, the path
			// is not made visible.
			makePathVisibleForUser(person, projektElement, ProjectVisibility.VISIBILITY_DEFAULT);

			final Runnable r = new Runnable()
				{

					@Override
					public void run() {
						for (IAbstractPersistentEMPSObject abstractPersistentEMPSObject : unknownObjects) {
							c.objectCreated(abstractPersistentEMPSObject.getId(), null);
						}
					}
				};
			// With a JDBC store the creation notices are queued through invokeLater; otherwise
			// they are sent right away.
			if (person.getObjectStore() instanceof JDBCObjectStore) {
				JDBCObjectStore store = (JDBCObjectStore) person.getObjectStore();
				store.invokeLater(r);
			} else {
				r.run();
			}
		}
	}

	private static List<ClientConnection> getConnectionsFor(final Person person) {
		final DataServer ds = DataServer.getInstance(person.getObjectStore());
		return ds.getConnectionsForPerson(person);
	}

	/**
	 * Macht den Knoten und alle Knoten auf dem Pfad bis zur Wurzel des
	 * Ordnungsbaums fuer die Person sichtbar.
	 *
	 * @param person
	 * @param what
	 * @param why
	 */
	public void makePathVisibleForUser(final Person person, final ProjektKnoten what, final ProjectVisibility why) {
		// A null person or a store that is not JDBC does nothing.
		if (person != null && person.getObjectStore() instanceof JDBCObjectStore) {
			JDBCObjectStore store = ((JDBCObjectStore) person.getObjectStore());

			store.invokeLater(new Runnable()
				{

					@Override
					public void run() {

						// Builds the path from the node up through getParent, then from the root
						// element's current Ordnungsknoten up to the tree root. Example: work
						// package A in project P under Ordnungsknoten O1 below O0 gives [A, P, O1,
						// O0].
						List<IAbstractPersistentEMPSObject> path = new ArrayList<>();

						ProjektElement rootElement = what.getRootElement();
						ProjektKnoten current = what;

						while (current != null) {
							path.add(current);
							current = current.getParent();
						}

						Ordnungsknoten ok = rootElement.getCurrentOrdnungsknoten();
						while (ok != null) {
							path.add(ok);
							ok = ok.getParent();
						}

						// All path nodes are merged with why, and any unknown ones are reported to
						// the client.
						makeObjectsVisibleForUser(person, path, why);
					}
				});
		}
	}

	/**
	 * Ein Knoten ist verfuegbar, wenn das RRM deaktiviert ist, die Verbindung
	 * ihn selbst erzeugt hat, alle Knoten sichtbar sind oder er im Cache der
	 * sichtbaren Knoten steht.
	 *
	 * @param knoten
	 * @param context
	 * @return
	 */

	private boolean isProjektKnotenAvailableFor(PersistentEMPSObject knoten, ThreadContext context) {

		if (DataServer.getInstance(knoten.getObjectStore()).disableRRM()) {
			return true;
		}
		// A connection's own newly created nodes count as available; without a connection this
		// check yields false.
		if (context.getConnection().map(c -> c.hasCreated(knoten)).orElse(false)) {
			return true;
		}
		// Null means "all visible", which covers admins and contexts without a connection.
		Map<Long, ProjectVisibility> visible = getVisibleProjektIDsForUser(context, knoten.getObjectStore());
		if (visible == null) {
			return true;
		}
		// Only the presence of an entry matters here; the visibility value itself is not examined.
		return visible.get(knoten.getId()) != null;
	}

	public boolean isArbeitspaketAvailableFor(Arbeitspaket arbeitspaket, ThreadContext context) {
		return isProjektKnotenAvailableFor(arbeitspaket, context);
	}

	public boolean isOrdnungsknotenAvailableFor(Ordnungsknoten ordnungsknoten, ThreadContext context) {
		if (isProjektKnotenAvailableFor(ordnungsknoten, context)) {
			return true;
		}

		// Nodes at hierarchy level 1 or below are always available.
		if (ordnungsknoten.getHierarchieLevel() <= 1) {
			return true;
		}

		// Otherwise a node is available if any child Ordnungsknoten or any of its projects passes
		// its own isAvailableFor check.
		for (Ordnungsknoten ok : ordnungsknoten.getChildren()) {
			if (ok.isAvailableFor(context)) {
				return true;
			}
		}

		for (ProjektElement p : ordnungsknoten.getProjekte()) {
			if (p.isAvailableFor(context)) {
				return true;
			}
		}

		return false;
	}

	public boolean isProjektElementVisibleFor(ProjektElement projektElement, ThreadContext context) {
		return isProjektKnotenAvailableFor(projektElement, context);
	}

	/**
	 * In a deferred job, climbs from the node through its parents and collects the role
	 * assignments of every ProjektElement met on the way. It then continues up the Ordnungsknoten
	 * chain from the current Ordnungsknoten of the topmost ProjektElement, since each
	 * ProjektElement overwrites that variable. Each distinct person with a role there gets the
	 * path made visible.
	 */
	public void makePathVisibleForAllRollenUsersAbove(final ProjektKnoten knoten) {
		if (knoten instanceof PersistentEMPSObject && ((PersistentEMPSObject) knoten).getObjectStore() instanceof JDBCObjectStore) {
			JDBCObjectStore store = ((JDBCObjectStore) ((PersistentEMPSObject) knoten).getObjectStore());

			store.invokeLater(new Runnable()
				{

					@Override
					public void run() {
						ProjektKnoten theKnoten = knoten;

						Set<Person> rollenPersons = new HashSet<Person>();
						List<Rollenzuweisung> rollenZuweisungen = new ArrayList<Rollenzuweisung>();

						Ordnungsknoten ordnungsknoten = null;
						while (theKnoten != null) {
							if (theKnoten instanceof ProjektElement) {

								ProjektElement projektElement = (ProjektElement) theKnoten;
								rollenZuweisungen.addAll(projektElement.getRollen());
								ordnungsknoten = projektElement.getCurrentOrdnungsknoten();
							}
							theKnoten = theKnoten.getParent();
						}

						while (ordnungsknoten != null) {
							rollenZuweisungen.addAll(ordnungsknoten.getRollen());
							ordnungsknoten = ordnungsknoten.getParent();

						}

						for (Rollenzuweisung rollenzuweisung : rollenZuweisungen) {
							// The set keeps a person with several role assignments from being
							// handled more than once.
							rollenPersons.add(rollenzuweisung.getPerson_2());
						}

						for (Person person : rollenPersons) {
							makePathVisibleForUser(person, knoten, ProjectVisibility.VISIBILITY_DEFAULT);
						}
					}
				});
		}
	}
}
