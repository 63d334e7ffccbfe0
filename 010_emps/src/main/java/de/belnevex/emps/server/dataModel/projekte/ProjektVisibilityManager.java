/*
 * Tracks, per client connection, which project tree objects the logged-in user may see, keyed by
 * object ID with a ProjectVisibility value. getVisibleProjektIDsForUser builds each connection's
 * map on first request from a stored database function, then checkProjectVisibilityForUser pushes
 * visibility down the Ordnungsknoten tree. The map is dropped when the connection closes. The
 * make*VisibleForUser methods add entries to the maps of a person's open connections and tell
 * those clients about newly visible objects. The is*AvailableFor checks answer from the same maps,
 * where a null map means the user sees everything.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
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

public class ProjektVisibilityManager {

    private static final Logger log = LoggerFactory.getLogger(ProjektVisibilityManager.class);
    /**
     * Shared marker map stored for users who see every project; callers never receive it, because
     * getVisibleProjektIDsForUser turns it into null and makeObjectsVisibleForUser skips it.
     */
    private final Map<Long, ProjectVisibility> dummySet = new HashMap<Long, ProjectVisibility>();
    private ClientConnectionListener clientConnectionListener;

    /**
     * Map(conID)
     */
    private final Map<Long, Map<Long, ProjectVisibility>> visibleProjektIDsForUser = Collections.synchronizedMap(new HashMap<Long, Map<Long, ProjectVisibility>>());
    private static ProjektVisibilityManager instance;

    public static ProjektVisibilityManager getInstance() {
        if (instance == null) {
            instance = new ProjektVisibilityManager();
        }
        return instance;
    }
    
    private ProjektVisibilityManager() {
        
    }
    
    /**
     * Returns the cached map for the connection, or builds it on a cache miss; null means there is
     * no connection or the user sees everything.
     */
    public Map<Long, ProjectVisibility> getVisibleProjektIDsForUser(ClientConnection con, ObjectStore objStore) {
        if (!objStore.isServer()) {
            throw new RuntimeException("???");
        }

        if (con == null) {
            return null;
        }

        Map<Long, ProjectVisibility> ret = null;
        ret = visibleProjektIDsForUser.get(con.getId());
        if (ret == null) {
            // The close listener is registered only on a cache miss, which is enough to evict the
            // entry created below.
            con.addConnectionListener(getClientConnectionListener());

            DataServer dataServer = DataServer.getInstance(objStore);
            Person p = dataServer.getRechtePersonFor(con);
            // Without a rights person the map stays empty, so that user sees no project object.
            ret = Collections.synchronizedMap(new HashMap<Long, ProjectVisibility>());
            if (p != null) {
                boolean isProjektAdmin = false;
                // Full admins and customer admins skip the rights check, since they take the
                // see-everything branch below anyway.
                if (!p.getIsAdmin() && !p.getIsAscAdmin() && !dataServer.isKundenAdminLoggedOnAsRolle(con)) {
                    List<Oberflaechenelement> projektModule = new ArrayList<Oberflaechenelement>();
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

                    // Any right above zero on any of the listed interface elements, in any system
                    // role, is enough; the break only ends the inner loop.
                    for (ISystemrolle systemrolle : p.getAllPersonenSystemRollen()) {
                        for (Oberflaechenelement oberflaechenelement : projektModule) {
                            XSystemrolleOberflaechenelement recht = systemrolle.getRecht(oberflaechenelement);
                            if ((recht != null) && (recht.getRecht() > 0)) {
                                isProjektAdmin = true;
                                break;
                            }
                        }

                    }
                }
                if (!(isProjektAdmin || p.getIsAdmin() || p.getIsAscAdmin() || dataServer.isKundenAdminLoggedOnAsRolle(con))) {
                    // Each returned row holds an SQL array whose first entry is an object ID and
                    // whose second entry is passed to the ProjectVisibility constructor.
                    List<Map> allIDs = objStore.evaluate(Arrays.asList(new String[]{"distinct get_all_proj_ap_ok_id_for_user"}), Arrays.asList(new String[]{"get_all_proj_ap_ok_id_for_user(" + p.getId() + ")"}), null);
                    for (Map map : allIDs) {
                        try {
                            Object array = ((Array) map.get("get_all_proj_ap_ok_id_for_user")).getArray();
                            // The driver may hand back either boxed or primitive long arrays, so
                            // both are handled the same way.
                            if (array instanceof Long[]) {
                                Long[] value = (Long[]) array;
                                ProjectVisibility old = ret.get(value[0]);
                                // An ID that occurs in several rows keeps all of its visibilities,
                                // merged through combineWith.
                                ret.put(value[0], new ProjectVisibility(value[1]).combineWith(old));
                            } else if (array instanceof long[]) {
                                long[] value = (long[]) array;
                                ProjectVisibility old = ret.get(value[0]);
                                ret.put(value[0], new ProjectVisibility(value[1]).combineWith(old));
                            }
                        } catch (SQLException e) {
                            log.error("Caught Exception", e);
                        }
                    }
                } else {
                    ret = dummySet;
                }
            }
            // The map must be cached before the propagation call, because
            // checkProjectVisibilityForUser looks it up again through this method and would
            // otherwise rebuild it endlessly.
            visibleProjektIDsForUser.put(con.getId(), ret);
            if (ret != null) {
                checkProjectVisibilityForUser(con, objStore, DataServer.getInstance(objStore).getPM().getOrdnungsbaumWurzel());
            }
        }

        if (ret == dummySet) {
            return null;
        }

        return ret;
    }

    private synchronized ClientConnectionListener getClientConnectionListener() {
        if (clientConnectionListener == null) {
            clientConnectionListener = new ClientConnectionListener() {

                @Override
                public void statisticsRequested(long id) {
                }

                @Override
                public void connectionClosed(ClientConnection con) {
                    visibleProjektIDsForUser.remove(con.getId());
                }

                @Override
                public void connectionChanged(ClientConnection con) {
                }
            };
        }
        return clientConnectionListener;
    }

    /**
     * Collects the IDs of all descendant project elements and of the Arbeitspakete of the element
     * and of each descendant; the element's own ID is not included.
     */
    private Set<Long> getAllSubProjekte(ProjektElement element) {
        Set<Long> ret = new HashSet<Long>();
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
     * Recursively copies a node's visibility down the tree: if root has V and child A has none, A
     * gets V before the recursion reaches A, so A then passes V on to its own projects.
     */
    private void checkProjectVisibilityForUser(ClientConnection con, ObjectStore objStore, final Ordnungsknoten ok) {
        Map<Long, ProjectVisibility> visible = getVisibleProjektIDsForUser(con, objStore);
        // A null map (the see-everything case) needs no propagation.
        if (visible != null) {
            ProjectVisibility projectVisibility = visible.get(ok.getId());
            if (projectVisibility != null) {
                List<ProjektElement> projekte = ok.getProjekte();
                // Direct child knoten are updated before the recursion below so that each child
                // already carries the inherited value when it is visited.
                for (Ordnungsknoten child : ok.getChildren()) {
                    ProjectVisibility old = visible.get(child.getId());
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
                visibleProjektIDsForUser.put(con.getId(), visible);
            }

            for (Ordnungsknoten child : ok.getChildren()) {
                checkProjectVisibilityForUser(con, objStore, child);
            }
        }
    }

    /**
     * Merges the visibility into every open connection of the person, announces objects a
     * connection did not know, and fires one tree change for the first object whose node any
     * connection already shows.
     */
    public void makeObjectsVisibleForUser(final Person person, final List<? extends IAbstractPersistentEMPSObject> what, final ProjectVisibility why) {
        boolean hasFired = false;
        // On an empty list nothing happens at all, not even the RECHTE_CHANGED event.
        if (!what.isEmpty()) {
            List<ClientConnection> connectionsForPerson = getConnectionsFor(person);
            for (ClientConnection c : connectionsForPerson) {
                final List<IAbstractPersistentEMPSObject> unknownObjects = new ArrayList<IAbstractPersistentEMPSObject>();
                Map<Long, ProjectVisibility> map = visibleProjektIDsForUser.get(c.getId());
                if (map != null && map != dummySet) {
                    for (IAbstractPersistentEMPSObject object : what) {
                        ProjectVisibility projectVisibility = map.get(object.getId());
                        if (projectVisibility != null) {
                            map.put(object.getId(), projectVisibility.combineWith(why));
                        } else {
                            map.put(object.getId(), why);
                            unknownObjects.add(object); // Objekte, die der einzelne Client nicht kennt
                        }
                        // hasFired is shared across all connections and objects, so at most one
                        // tree structure change is fired per call.
                        if (!hasFired) {
                            if (c.knowsTreeNodeOf(object)) {
                                c.fireTreeStructureChangeForAllModels(object);
                                hasFired = true;
                            }
                        }
                    }
                }
                // Connections with no cached map, or with the marker map of users who see every
                // project, skip the loop above and announce nothing; a missing map is built fresh
                // on the next lookup.
                for (IAbstractPersistentEMPSObject abstractPersistentEMPSObject : unknownObjects) {
                    c.objectCreated(abstractPersistentEMPSObject.getId(), null);
                }
            }
            // feuer virtuelles Objekt
            person.getObjectStore().fireVirtualObjectChange(person.getId(), "RECHTE_CHANGED", null);
        }
    }

    /**
     * Gives the element and all its sub-knoten the default visibility where a connection has no
     * entry yet; existing entries are left as they are.
     */
    public void makeSubtreeVisibleForUser(final Person person, final ProjektElement projektElement) {
        List<ClientConnection> connectionsForPerson = getConnectionsFor(person);
        for (final ClientConnection c : connectionsForPerson) {
            final List<IAbstractPersistentEMPSObject> unknownObjects = new ArrayList<IAbstractPersistentEMPSObject>();
            Map<Long, ProjectVisibility> map = visibleProjektIDsForUser.get(c.getId());
            if (map != null) {
                List<ProjektKnoten> allSubProjektKnoten = new ArrayList<ProjektKnoten>(projektElement.getAllSubProjektKnoten());
                allSubProjektKnoten.add(projektElement);
                for (IAbstractPersistentEMPSObject object : allSubProjektKnoten) {
                    ProjectVisibility projectVisibility = map.get(object.getId());
                    if (projectVisibility == null) {                             
                        map.put(object.getId(), ProjectVisibility.VISIBILITY_DEFAULT);
                        unknownObjects.add(object); // Objekte, die der einzelne Client nicht kennt
                    }
                }
            }
            // Also opens the path from the element up to the root of the tree, which is deferred
            // separately.
            makePathVisibleForUser(person, projektElement, ProjectVisibility.VISIBILITY_DEFAULT);
            Runnable r = new Runnable() {

                @Override
                public void run() {
                    for (IAbstractPersistentEMPSObject abstractPersistentEMPSObject : unknownObjects) {
                        c.objectCreated(abstractPersistentEMPSObject.getId(), null);
                    }
                }
            };
            // Announcements are deferred to the store's invokeLater when it is a JDBCObjectStore;
            // otherwise they run at once.
            if (person.getObjectStore() instanceof JDBCObjectStore) {
                ((JDBCObjectStore) person.getObjectStore()).invokeLater(r);
            } else {
                r.run();
            }

        }
    }

    private static List<ClientConnection> getConnectionsFor(Person person) {
        DataServer ds = DataServer.getInstance(person.getObjectStore());
        return ds.getConnectionsForPerson(person);
    }
    

    /**
     * Only acts for a non-null person with a JDBCObjectStore, and then only later through
     * invokeLater.
     */
    public void makePathVisibleForUser(final Person person, final ProjektKnoten what, final ProjectVisibility why) {
        if (person != null && person.getObjectStore() instanceof JDBCObjectStore) {
            ((JDBCObjectStore) person.getObjectStore()).invokeLater(new Runnable() {

                @Override
                public void run() {
                    List<IAbstractPersistentEMPSObject> path = new ArrayList<IAbstractPersistentEMPSObject>();
                    ProjektElement rootElement = what.getRootElement();
                    // Path runs from the node up through its parents, then from the root element's
                    // current Ordnungsknoten up through its parents.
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
                    makeObjectsVisibleForUser(person, path, why);
                }
            });

        }
    }

    /**
     * Checks in this order: rights management disabled, object created by this connection,
     * see-everything user (null map), and finally presence of the ID in the map.
     */
    private boolean isProjektKnotenAvailableFor(PersistentEMPSObject knoten, ClientConnection con) {
        if (DataServer.getInstance(knoten.getObjectStore()).disableRRM()) {
            return true;
        }

        if (con.hasCreated(knoten)) {
            return true;
        }

        Map<Long, ProjectVisibility> visible = getVisibleProjektIDsForUser(con, knoten.getObjectStore());
        if (visible == null) {
            return true;
        }

        return visible.get(knoten.getId()) != null;
    }

    public boolean isArbeitspaketAvailableFor(Arbeitspaket arbeitspaket, ClientConnection connection) {
        return isProjektKnotenAvailableFor(arbeitspaket, connection);
    }

    public boolean isOrdnungsknotenAvailableFor(Ordnungsknoten ordnungsknoten, ClientConnection connection) {

        if (isProjektKnotenAvailableFor(ordnungsknoten, connection)) {
            return true;
        }

        // Nodes on hierarchy level 0 or 1 are always shown.
        if (ordnungsknoten.getHierarchieLevel() <= 1) {
            return true;
        }

        // Otherwise a node is shown if any child knoten or any of its projects reports being
        // available, so visible content keeps its ancestors visible.
        for (Ordnungsknoten ok : ordnungsknoten.getChildren()) {
            if (ok.isAvailableFor(connection)) {
                return true;
            }
        }

        for (ProjektElement p : ordnungsknoten.getProjekte()) {
            if (p.isAvailableFor(connection)) {
                return true;
            }
        }

        return false;
    }

    public boolean isProjektElementVisibleFor(ProjektElement projektElement, ClientConnection connection) {
        return isProjektKnotenAvailableFor(projektElement, connection);
    }

    /**
     * linke Wege für alle Benutzer, die irgendwas mit dem Projekt zu tun haben
     */
    public void makePathVisibleForAllRollenUsersAbove(final ProjektKnoten knoten) {
        // Runs only for persistent nodes held in a JDBCObjectStore, and then deferred.
        if (knoten instanceof PersistentEMPSObject) {
            PersistentEMPSObject object = (PersistentEMPSObject) knoten;
            if (object.getObjectStore() instanceof JDBCObjectStore) {
                ((JDBCObjectStore) object.getObjectStore()).invokeLater(new Runnable() {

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
                                // Overwritten at each ProjektElement met while climbing, so it
                                // ends as the Ordnungsknoten of the topmost one.
                                ordnungsknoten = projektElement.getCurrentOrdnungsknoten();
                            }
                            theKnoten = theKnoten.getParent();
                        }
                        while (ordnungsknoten != null) {
                            rollenZuweisungen.addAll(ordnungsknoten.getRollen());
                            ordnungsknoten = ordnungsknoten.getParent();
                        }

                        for (Rollenzuweisung rollenzuweisung : rollenZuweisungen) {
                            rollenPersons.add(rollenzuweisung.getPerson_2());
                        }
                        // The set removes duplicates, so each person gets the path opened once
                        // even if they hold several roles.
                        for (Person person : rollenPersons) {
                            ProjektVisibilityManager.this.makePathVisibleForUser(person, knoten, ProjectVisibility.VISIBILITY_DEFAULT);
                        }
                    }
                });
            }
        }
    }

}
