package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.ABudgetAenderungsGrund;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelKpi;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelMPC;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelPlankosten;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelRCM;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsknotenTreeModelPersOK;
import de.belnevex.emps.server.dataModel.models.tree.ProjektLLTTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.ProjektVorlagenTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.aam.AamTreeModelProjekt;
import de.belnevex.emps.server.dataModel.models.tree.aam.PersoenlichesVorgangsTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.OrdnungsTreeModelMitSDBelegen;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcEintrag;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcHashMap;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.pvm.ServerPlanVerteilungsCache;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.exec.database.Transaction;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Projektmanagement extends PersistentAdmileoObject {
    private static final Logger log = LoggerFactory.getLogger(Projektmanagement.class);
    private final transient DataServer server;

    private final Set<Date> zukunftsProjPufferGetestet = new HashSet<Date>();
    private ServerProjektCache kostenCache;

    /**
     * Moves top-level future projects whose start lies within their buffer time; runs at most once per day.
     */
    public void zukunftsProjektPufferzeitTesten() {
        DateUtil jetzt = new DateUtil(getServerDate());
        jetzt.makeOnlyDate();
        if (!zukunftsProjPufferGetestet.contains(jetzt)) {
            zukunftsProjPufferGetestet.add(jetzt);
            for (final ProjektElement element : getAllProjektElemente()) {
                if (element.getParent() == null && element.isZukunftsProjekt()) {
                    final boolean checkForStatus = Arrays.asList(new ProjektElementStatus[] { ProjektElementStatus.IN_PLANUNG,
                            ProjektElementStatus.AKTIV }).contains(element.getStatus());
                    if (checkForStatus) {
                        final Integer pufferzeit = element.getPufferzeit();
                        final Date realDatumStart = element.getRealDatumStart();
                        if (pufferzeit != null && realDatumStart != null) {
                            jetzt = new DateUtil(getServerDate());
                            final long differenzInTag = DateUtil.differenzInTagNichtAbsolut(jetzt.addDay(pufferzeit),
                                    realDatumStart);
                            if (differenzInTag < 0L) {
                                log.info("Verschiebe Projekt {} um {} Tag(e)", element, Long.valueOf(differenzInTag));
                                TerminHandler.move(getDataServer(), element, -differenzInTag, true);
                            }
                        }
                    }
                }
            }
        }
    }

    public Collection<ProjektElement> getPlanungszustandProjekte() {
        return getAll(ProjektElement.class, "planungszustand_person_id is not null", null);
    }

    public void initKostenCache() {
        if (kostenCache == null) {
            kostenCache = ServerProjektCache.getInstance(server);
        }
    }

    public void clearKostenCache() {
        if (!isServer()) {
            executeOnServer();
        } else if (this.getKostenCache() != null) {
            this.getKostenCache().clearCache();
        }
    }

    public void initPlanVerteilungsCache() {
        ServerPlanVerteilungsCache.getInstance();
    }

    @Deprecated
    public ServerProjektCache getKostenCache() {
        return kostenCache;
    }

    public int getMaxOrdnungsbaumTiefe() {
        if (!isServer()) {
            return (Integer) executeOnServer();
        }
        int ret = 0;
        for (Ordnungsknoten ok : getAll(Ordnungsknoten.class)) {
            List<Ordnungsknoten> children = ok.getChildren();
            if (children != null && !children.isEmpty()) {
                continue;
            }
            ret = Math.max(ret, ok.getHierarchieLevel());
        }
        return ret;
    }

    public MpcHashMap getMpcHashMap(final Long persObjId) {
        if (!isServer()) {
            return (MpcHashMap) executeOnServer(persObjId);
        }
        final List<Long> idsForOKAndProjektChildsRekursiv = getIdsForOKAndProjektChildsRekursiv(persObjId);
        final List<MpcEintrag> mpcEintraege = MpcServer.getInstance().getMpcEintraege(idsForOKAndProjektChildsRekursiv);
        return new MpcHashMap(mpcEintraege);
    }

    public MpcHashMap getMpcHashMap(final List<Long> persObjIds) {
        if (!isServer()) {
            return (MpcHashMap) executeOnServer(persObjIds);
        }
        final List<MpcEintrag> mpcEintraege = MpcServer.getInstance().getMpcEintraege(persObjIds);
        return new MpcHashMap(mpcEintraege);
    }

    public List<Long> getIdsForOKAndProjektChildsRekursiv(final Long id) {
        if (!isServer()) {
            return (List<Long>) executeOnServer(id);
        }
        final List<Long> retList = new ArrayList<Long>();
        retList.add(id);
        final PersistentEMPSObject obj = getObject(id);
        if (obj instanceof Ordnungsknoten) {
            for (final Ordnungsknoten ok : ((Ordnungsknoten) obj).getChildren()) {
                retList.addAll(getIdsForOKAndProjektChildsRekursiv(ok.getId()));
            }
            for (final PersoenlicherOrdnungsknoten pk : ((Ordnungsknoten) obj).getPersoenlicheOrdnungsknoten()) {
                retList.addAll(getIdsForOKAndProjektChildsRekursiv(pk.getId()));
            }
            for (final ProjektElement elem : ((Ordnungsknoten) obj).getProjekte()) {
                retList.add(elem.getId());
            }
        }
        return retList;
    }

    public void createMissingProjektKnotenStatus(final List<Class> classes) {
        ObjectStore os = getObjectStore();
        Transaction transaction = null;
        if (os instanceof JDBCObjectStore) {
            final JDBCObjectStore jdbcOS = (JDBCObjectStore) os;
            transaction = jdbcOS.createTransaction();
            os = transaction.getObjectStore();
        }
        final List<String> tableNames = new ArrayList<String>();
        for (final Class clazz : classes) {
            tableNames.add(getTableForType(clazz));
        }
        ProjektKnotenStatus.createMissingProjektKnotenStatus(tableNames, os);
        if (transaction != null) {
            try {
                transaction.commit();
            } catch (final SQLException e) {
                log.error("Caught Exception", e);
            }
        }
    }

    /**
     * Sets up the intermediate buchungsdaten-blobs, and uses this to calculate the
     * geleistet for all the nodes and apzuordnungen.
     */
    public void initializeGeleistet() {
        try {
            ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
            pool.submit(new Runnable() {
                @Override
                public void run() {
                    for (final ProjektElement p : getAllProjektElemente()) {
                        p.buchungsDaten = new BuchungsDaten(null, null, null, null);
                    }
                }
            });
            pool.submit(new Runnable() {
                @Override
                public void run() {
                    for (final Arbeitspaket ap : getAllArbeitspakete()) {
                        ap.buchungsDaten = new BuchungsDaten(null, null, null, null);
                    }
                }
            });
            pool.submit(new Runnable() {
                @Override
                public void run() {
                    for (final APZuordnungPerson apz : getAll(APZuordnungPerson.class)) {
                        apz.geleistet = Duration.ZERO_DURATION;
                    }
                }
            });
            pool.submit(new Runnable() {
                @Override
                public void run() {
                    for (final APZuordnungTeam apz : getAll(APZuordnungTeam.class)) {
                        apz.geleistet = Duration.ZERO_DURATION;
                    }
                }
            });
            Future<List<Map>> result = pool.submit(new Callable<List<Map>>() {
                @Override
                public List<Map> call() throws Exception {
                    return getObjectStore().evaluate(
                            Arrays.asList("minuten", "stand_geleistet", "buchungszeit", "apzuordnung_person_id",
                                    "apzuordnung_team_id"),
                            Arrays.asList("stundenbuchung"), null);
                }
            });
            pool.shutdown();
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
            pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
            for (final Map map : result.get()) {
                pool.submit(new Runnable() {
                    @Override
                    public void run() {
                        final Long apzID = (Long) ObjectUtils.coalesce(
                                new Long[] { (Long) map.get("apzuordnung_team_id"), (Long) map.get("apzuordnung_person_id") });
                        if (apzID != null) {
                            final Number minuten = (Number) map.get("minuten");
                            final Date standGeleistet = (Date) map.get("stand_geleistet");
                            final Date buchungszeit = (Date) map.get("buchungszeit");

                            IAbstractBuchbareAPZuordnung apz = (IAbstractBuchbareAPZuordnung) getObject(apzID.longValue());
                            ProjektKnoten pk = apz;
                            while (pk != null) {
                                synchronized (pk) {
                                    pk.cacheStundenbuchung(minuten.longValue(), standGeleistet, buchungszeit);
                                    pk = pk.getParent();
                                }
                            }
                        }
                    }
                });
            }
            pool.shutdown();
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
        } catch (final InterruptedException e) {
            log.error("Caught Exception", e);
        } catch (final ExecutionException e) {
            log.error("Caught Exception", e);
        }
    }

    public void initializeNoOfAPStatus() {
        for (final Arbeitspaket ap : getAllArbeitspakete()) {
            ProjektElement p = ap.getProjektElement();
            while (p != null) {
                p.cacheNoOfAPWithStatus(ap.getStatus());
                p = p.getParent();
            }
        }
    }

    public void registerProjektTreeModels() {
        this.registerTreeModel("ord_current_operativ_ohne_ap",
                new OrdnungsTreeModel(server, false, false, true, false, false, false));
        this.registerTreeModel("ord_current_operativ",
                new OrdnungsTreeModel(server, false, false, true, true, false, false));
        this.registerTreeModel("ord_current_operativ_ohne_zuordnungen",
                new OrdnungsTreeModel(server, false, false, true, true, false, true, false, false));
        this.registerTreeModel("ord_current_operativ_plankosten",
                new OrdnungsTreeModelPlankosten(server, false, false, true, false, false, false));
        this.registerTreeModel("ord_current_operativ_ohne_projekte",
                new OrdnungsTreeModel(server, false, false, false, false, false, false, false, false));
        this.registerTreeModel("ord_current_operativ_mit_llt",
                new OrdnungsTreeModel(server, false, false, true, true, true, false));
        this.registerTreeModel("ord_current_archiv",
                new OrdnungsTreeModel(server, false, true, true, true, false, true));
        this.registerTreeModel("ord_vorlagen", new ProjektVorlagenTreeModel(server, false));
        this.registerTreeModel("ord_vorlagen_pfm", new ProjektVorlagenTreeModel(server, true));
        this.registerTreeModel("ord_poersoenliche_ordnungsknoten", new OrdnungsknotenTreeModelPersOK(server));
        this.registerTreeModel("ord_current_operativ_full_proj_numbers",
                new OrdnungsTreeModel(server, false, false, true, true, false, true, true, true, true));
        this.registerTreeModel("ord_current_operativ_ohne_ap_mit_auftrag", new OrdnungsTreeModelMitSDBelegen(server));
        this.registerTreeModel("ord_mpc_operativ", new OrdnungsTreeModelMPC(server, true));
        this.registerTreeModel("ord_rcm_operativ", new OrdnungsTreeModelRCM(server));
        this.registerTreeModel("ord_kpi", new OrdnungsTreeModelKpi(server));
        this.registerTreeModel("ord_mpc_archiv", new OrdnungsTreeModelMPC(server, false));
        this.registerTreeModel("projekt_llt", new ProjektLLTTreeModel(server));
        this.registerTreeModel("aam_project", new AamTreeModelProjekt(server));
        this.registerTreeModel("aam_persoenlich", new PersoenlichesVorgangsTreeModel(server));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaumOhneAP(final ProjektElement root) {
        return new SimpleTreeModel(getTreeModelRoot(root, "ord_current_operativ_ohne_ap"));
    }

    public SimpleTreeModel getTreeModelOrdnungsTreeOhneAPMitAuftrag(final ProjektElement root) {
        return new SimpleTreeModel(getTreeModelRoot(root, "ord_current_operativ_ohne_ap_mit_auftrag"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaumArchiv() {
        return new SimpleTreeModel(getTreeModelRoot(null, "ord_current_archiv"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaumCurrentOhneProjekte() {
        return new SimpleTreeModel(getTreeModelRoot(null, "ord_current_operativ_ohne_projekte"));
    }

    public SimpleTreeModel getTreeModelProjekt(final ProjektKnoten projektElement) {
        return new SimpleTreeModel(getTreeModelRoot(projektElement, "ord_current_operativ"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaum() {
        return new SimpleTreeModel(getTreeModelRoot(null, "ord_current_operativ"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaumWithFullProjectNumbers() {
        return new SimpleTreeModel(getTreeModelRoot(null, "ord_current_operativ_full_proj_numbers"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaumVorlagen() {
        return new SimpleTreeModel(getTreeModelRoot(null, "ord_vorlagen"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaumVorlagenPfm() {
        return new SimpleTreeModel(getTreeModelRoot(null, "ord_vorlagen_pfm"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaumPersoenlicheOrdnungsknoten() {
        return new SimpleTreeModel(getTreeModelRoot(null, "ord_poersoenliche_ordnungsknoten"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaum(final ProjektElement root) {
        return new SimpleTreeModel(getTreeModelRoot(root, "ord_current_operativ"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaumPlankosten(final LaufzeitKnoten root) {
        return new SimpleTreeModel(getTreeModelRoot(root, "ord_current_operativ_plankosten"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaumOhneZuordnungen(final ProjektElement root) {
        return new SimpleTreeModel(getTreeModelRoot(root, "ord_current_operativ_ohne_zuordnungen"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaum(final Ordnungsknoten root) {
        return new SimpleTreeModel(getTreeModelRoot(root, "ord_current_operativ"));
    }

    public SimpleTreeModel getTreeModelMPC(final PersistentEMPSObject obj, final boolean operativ) {
        return new SimpleTreeModel(getTreeModelRoot(obj, operativ ? "ord_mpc_operativ" : "ord_mpc_archiv"));
    }

    public SimpleTreeModel getTreeModelRCM(final PersistentEMPSObject obj) {
        return new SimpleTreeModel(getTreeModelRoot(obj, "ord_rcm_operativ"));
    }

    public SimpleTreeModel getTreeModelKpi(final PersistentEMPSObject obj) {
        return new SimpleTreeModel(getTreeModelRoot(obj, "ord_kpi"));
    }

    public SimpleTreeModel getTreeModelOrdnungsbaumZPP(final ProjektElement projektElement) {
        return new SimpleTreeModel(getTreeModelRoot(projektElement, "ord_current_operativ_mit_llt"));
    }

    public SimpleTreeModel getTreeModelProjektLLT(final ProjektElement projektElement) {
        return new SimpleTreeModel(getTreeModelRoot(projektElement, "projekt_llt")) {
            @Override
            public int getChildCount(final Object parent) {
                int count = 0;
                for (int i = 0; i < super.getChildCount(parent); i++) {
                    if (!isProjekt(super.getChild(parent, i))) {
                        count++;
                    }
                }
                return count;
            }

            private boolean isProjekt(final Object o) {
                if (o instanceof SimpleTreeNode) {
                    return ((SimpleTreeNode) o).getTreeNodeIconKey().startsWith("zukunftsprojekt");
                }
                return false;
            }

            @Override
            public Object getChild(final Object parent, int index) {
                Object ret = null;
                for (int i = 0; i < super.getChildCount(parent); i++) {
                    final Object child = super.getChild(parent, i);
                    if (!isProjekt(child)) {
                        index--;
                    }
                    if (index < 0) {
                        ret = child;
                        break;
                    }
                }
                return ret;
            }
        };
    }

    public SimpleTreeModel getTreeModelAAMProjekt(final PersistentEMPSObject rootElement) {
        IAbstractPersistentEMPSObject root = rootElement;
        if (root == null) {
            root = this.getOrdnungsbaumWurzel();
        }
        return new SimpleTreeModel(getTreeModelRoot(root, "aam_project"));
    }

    public SimpleTreeModel getTreeModelAAMPersoenlich() {
        return new SimpleTreeModel(getTreeModelRoot(null, "aam_persoenlich"));
    }

    public ABudgetAenderungsGrund getABudgetAenderungsGrund(final int typ) {
        return getObjectsByJavaConstant(ABudgetAenderungsGrund.class, typ);
    }

    public List<ProjectQuery> searchProjectQuery(String pattern, final boolean searchByNumber,
            final List<ProjectQueryType> typesToFind) {
        if (isServer()) {
            pattern = StringUtils.arrangeSearchString(pattern);
            // escape backslashes and single quotes for the SQL escape string literal
            if (pattern != null) {
                pattern = pattern.replace("\\", "\\\\").replace("'", "''");
            }
            final StringBuffer query = new StringBuffer();
            if (searchByNumber) {
                query.append("nummer ilike E'" + pattern + "'");
            } else {
                query.append("betreff ilike E'" + pattern + "'");
            }

            if (typesToFind != null && !typesToFind.isEmpty()) {
                final StringBuffer typesString = new StringBuffer();
                for (final ProjectQueryType type : typesToFind) {
                    typesString.append("a_project_query_type = " + type.getId());
                    if (typesToFind.indexOf(type) < typesToFind.size() - 1) {
                        typesString.append(" OR ");
                    }
                }
                query.append(String.format(" AND (%s)", typesString.toString()));
            }

            return getAll(ProjectQuery.class, query.toString(), Arrays.asList("nummer"));
        } else {
            return (List) executeOnServer(pattern, searchByNumber, typesToFind);
        }
    }

}
