package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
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
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcHashMap;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.pvm.ServerPlanVerteilungsCache;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Projektmanagement extends PersistentAdmileoObject
{

	private static final Logger log = LoggerFactory.getLogger(Projektmanagement.class);

	private final transient DataServer server;

	private ServerProjektCache kostenCache;

	public void initKostenCache()
	{
		if (kostenCache == null)
		{
			kostenCache = ServerProjektCache.getInstance(server);
		}
	}

	public void clearKostenCache()
	{
		if (!isServer()) {
			executeOnServer();
		}
		else if (getKostenCache() != null)
		{
			getKostenCache().clearCache();
		}
	}

	public void initPlanVerteilungsCache()
	{
		ServerPlanVerteilungsCache.getInstance();
	}

	@Deprecated
	public ServerProjektCache getKostenCache() {
		return kostenCache;
	}

	public int getMaxOrdnungsbaumTiefe() {
        if (!isServer()) {
            return (Integer) executeOnServer();
        } else {
            int ret = 0;

            for (Ordnungsknoten ok : getAll(Ordnungsknoten.class)) {
                List<Ordnungsknoten> children = ok.getChildren();
                if (children == null || children.isEmpty()) {
                    ret = Math.max(ret, ok.getHierarchieLevel());
                }
            }

            return ret;
        }
    }

	@Deprecated
	public MpcHashMap getMpcHashMap(Long abteilungsId) {
		return new MpcHashMap();
	}

	@Deprecated
	public MpcHashMap getMpcHashMap(List<Long> abteilungsId) {
		return new MpcHashMap();
	}

    @SuppressWarnings("unchecked")
    public List<Long> getIdsForOKAndProjektChildsRekursiv(Long id) {
        if (!isServer()) {
            return (List<Long>) executeOnServer(id);
        } else {
            List<Long> retList = new ArrayList<>();
            retList.add(id);

            PersistentEMPSObject obj = getObject(id);
            if (obj instanceof Ordnungsknoten) {
                for (Ordnungsknoten ok : ((Ordnungsknoten)obj).getChildren()) {
                    retList.addAll(getIdsForOKAndProjektChildsRekursiv(ok.getId()));
                }

                for (PersoenlicherOrdnungsknoten pk : ((Ordnungsknoten)obj).getPersoenlicheOrdnungsknoten()) {
                    retList.addAll(getIdsForOKAndProjektChildsRekursiv(pk.getId()));
                }

                for (ProjektElement elem : ((Ordnungsknoten)obj).getProjekte()) {
                    retList.add(elem.getId());
                }
            }

            return retList;
        }
    }

	public void createMissingProjektKnotenStatus(List<Class> classes) throws SQLException
	{
		ObjectStore os = getObjectStore();
		if (os instanceof JDBCObjectStore jdbcObjectStore)
		{
			jdbcObjectStore.startTransaction();
		}

		List<String> tableNames = new ArrayList<>();
		for (Class clazz : classes)
		{
			tableNames.add(getTableForType(clazz));
		}
		ProjektKnotenStatus.createMissingProjektKnotenStatus(tableNames, os);

		if (os instanceof JDBCObjectStore jdbcObjectStore)
		{
			jdbcObjectStore.commitTransaction();
		}
	}

	public void initializeGeleistet()
	{
		try
		{
			// Zuerst alle gecachten Buchungsdaten zuruecksetzen und parallel die Stundenbuchungen laden
			ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
			pool.submit(new Runnable() {

				@Override
				public void run() {
					for (ProjektElement p : getAllProjektElemente()) {
						p.buchungsDaten = new BuchungsDaten(null, null, null, null);
					}
				}
			});
			pool.submit(new Runnable() {

				@Override
				public void run() {
					for (Arbeitspaket ap : getAllArbeitspakete()) {
						ap.buchungsDaten = new BuchungsDaten(null, null, null, null);
					}
				}
			});
			pool.submit(new Runnable() {

				@Override
				public void run() {
					for (APZuordnungPerson apz : getAll(APZuordnungPerson.class)) {
						apz.geleistet = Duration.ZERO_DURATION;
					}
				}
			});
			pool.submit(new Runnable() {

				@Override
				public void run() {
					for (APZuordnungTeam apz : getAll(APZuordnungTeam.class)) {
						apz.geleistet = Duration.ZERO_DURATION;
					}
				}
			});
			Future<List<Map>> result = pool.submit(new Callable<List<Map>>() {

				@Override
				public List<Map> call() throws Exception {
					return getObjectStore().evaluate(Arrays.asList("minuten", "stand_geleistet", "buchungszeit", "apzuordnung_person_id", "apzuordnung_team_id"), Arrays.asList("stundenbuchung"), null);
				}
			});
			pool.shutdown();
			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);

			// Danach jede Stundenbuchung in der Zuordnung und allen Elternknoten aufsummieren
			pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
			for (Map map : result.get())
			{
				pool.submit(new Runnable() {

					@Override
					public void run() {
						Long apzID = (Long) ObjectUtils.coalesce(new Long[]{(Long) map.get("apzuordnung_team_id"), (Long) map.get("apzuordnung_person_id")});
						if (apzID != null) {
							Number minuten = (Number) map.get("minuten");
							Date standGeleistet = (Date) map.get("stand_geleistet");
							Date buchungszeit = (Date) map.get("buchungszeit");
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
		}
		catch (InterruptedException e)
		{
			log.error("Caught Exception", e);
		}
		catch (ExecutionException e)
		{
			log.error("Caught Exception", e);
		}
	}

	public void initializeNoOfAPStatus()
	{
		for (Arbeitspaket ap : getAllArbeitspakete())
		{
			for (ProjektElement p = ap.getProjektElement(); p != null; p = p.getParent())
			{
				p.cacheNoOfAPWithStatus(ap.getStatus());
			}
		}
	}

	public void registerProjektTreeModels()
	{
		registerTreeModel("ord_current_operativ_ohne_ap", new OrdnungsTreeModel(server, false, false, true, false, false, false));

		registerTreeModel("ord_current_operativ", new OrdnungsTreeModel(server, false, false, true, true, false, false));
		registerTreeModel("ord_pjp_current_operativ", new OrdnungsTreeModel(server, false, false, true, true, false, false, true, false, false, false, false));
		registerTreeModel("ord_current_operativ_ohne_zuordnungen", new OrdnungsTreeModel(server, false, false, true, true, false, true, false, false));
		registerTreeModel("ord_current_operativ_plankosten", new OrdnungsTreeModelPlankosten(server, false, false, true, false, false, false));
		registerTreeModel("ord_current_operativ_ohne_projekte", new OrdnungsTreeModel(server, false, false, false, false, false, false, false, false));

		registerTreeModel("ord_current_operativ_mit_llt", new OrdnungsTreeModel(server, false, false, true, true, true, false));
		registerTreeModel("ord_current_archiv", new OrdnungsTreeModel(server, false, true, true, true, false, true));

		registerTreeModel("ord_vorlagen", new ProjektVorlagenTreeModel(server, false));
		registerTreeModel("ord_vorlagen_pfm", new ProjektVorlagenTreeModel(server, true));
		registerTreeModel("ord_poersoenliche_ordnungsknoten", new OrdnungsknotenTreeModelPersOK(server));
		registerTreeModel("ord_current_operativ_full_proj_numbers", new OrdnungsTreeModel(server, false, false, true, true, false, true, true, true, true));

		registerTreeModel("ord_current_operativ_ohne_ap_mit_auftrag", new OrdnungsTreeModelMitSDBelegen(server));

        // Tree Model für MPC
		registerTreeModel("ord_mpc_operativ", new OrdnungsTreeModelMPC(server, true));

        // Tree Model für RCM
        registerTreeModel("ord_rcm_operativ", new OrdnungsTreeModelRCM(server));

		// Tree Model für KPI-Modul
		registerTreeModel("ord_kpi", new OrdnungsTreeModelKpi(server));

		registerTreeModel("ord_mpc_archiv", new OrdnungsTreeModelMPC(server, false));

		registerTreeModel("projekt_llt", new ProjektLLTTreeModel(server));

		registerTreeModel("aam_project", new AamTreeModelProjekt(server));
		registerTreeModel("aam_persoenlich", new PersoenlichesVorgangsTreeModel(server));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaumOhneAP(ProjektElement rootElement) {
		return new SimpleTreeModel(getTreeModelRoot(rootElement, "ord_current_operativ_ohne_ap"));
	}

    public SimpleTreeModel getTreeModelOrdnungsTreeOhneAPMitAuftrag(ProjektElement rootElement) {
        return new SimpleTreeModel(getTreeModelRoot(rootElement, "ord_current_operativ_ohne_ap_mit_auftrag"));
    }

	public SimpleTreeModel getTreeModelOrdnungsbaumArchiv() {
		return new SimpleTreeModel(getTreeModelRoot(null, "ord_current_archiv"));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaumCurrentOhneProjekte() {
		return new SimpleTreeModel(getTreeModelRoot(null, "ord_current_operativ_ohne_projekte"));
	}

	public SimpleTreeModel getTreeModelProjekt(ProjektKnoten projektElement){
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

	public SimpleTreeModel getTreeModelOrdnungsbaum(ProjektElement rootElement) {
		return new SimpleTreeModel(getTreeModelRoot(rootElement, "ord_current_operativ"));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaumPJP(ProjektElement rootElement) {
		return new SimpleTreeModel(getTreeModelRoot(rootElement, "ord_pjp_current_operativ"));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaumPlankosten(LaufzeitKnoten rootElement) {
		return new SimpleTreeModel(getTreeModelRoot(rootElement, "ord_current_operativ_plankosten"));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaumOhneZuordnungen(ProjektElement rootElement) {
		return new SimpleTreeModel(getTreeModelRoot(rootElement, "ord_current_operativ_ohne_zuordnungen"));
	}

	public SimpleTreeModel getTreeModelOrdnungsbaum(Ordnungsknoten projektElement) {
		return new SimpleTreeModel(getTreeModelRoot(projektElement, "ord_current_operativ"));
	}

	public SimpleTreeModel getTreeModelMPC(PersistentEMPSObject obj, boolean operativ) {
        return new SimpleTreeModel(getTreeModelRoot(obj, operativ ? "ord_mpc_operativ" : "ord_mpc_archiv"));
    }

    public SimpleTreeModel getTreeModelRCM(PersistentEMPSObject obj) {
        return new SimpleTreeModel(getTreeModelRoot(obj, "ord_rcm_operativ"));
    }

	public SimpleTreeModel getTreeModelKpi(PersistentEMPSObject obj) {
		return new SimpleTreeModel(getTreeModelRoot(obj, "ord_kpi"));
	}
	public SimpleTreeModel getTreeModelOrdnungsbaumZPP(ProjektElement projektElement) {
		return new SimpleTreeModel(getTreeModelRoot(projektElement, "ord_current_operativ_mit_llt"));
	}

	public SimpleTreeModel getTreeModelProjektLLT(ProjektElement projektElement) {
		return new SimpleTreeModel(getTreeModelRoot(projektElement, "projekt_llt")) {

			@Override
            public int getChildCount(Object parent) {
				int count = 0;
				for (int i = 0; i < super.getChildCount(parent); i++) {
					if (!isProjekt(super.getChild(parent, i))) {
						count++;
					}
				}
				return count;
			}

			private boolean isProjekt(Object o) {
				if (o instanceof SimpleTreeNode) {
					return ((SimpleTreeNode) o).getTreeNodeIconKey().startsWith("zukunftsprojekt");
				}
				return false;
			}

			@Override
            public Object getChild(Object parent, int index) {
				Object ret = null;

				for (int i = 0; i < super.getChildCount(parent); i++) {
					Object child = super.getChild(parent, i);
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

	public SimpleTreeModel getTreeModelAAMProjekt(PersistentEMPSObject rootElement) {
		IAbstractPersistentEMPSObject root = rootElement;
		if (root == null)
		{
            root = getOrdnungsbaumWurzel();
		}
		return new SimpleTreeModel(getTreeModelRoot(root, "aam_project"));
	}

	public SimpleTreeModel getTreeModelAAMPersoenlich() {
		return new SimpleTreeModel(getTreeModelRoot(null, "aam_persoenlich"));
	}

	public ABudgetAenderungsGrund getABudgetAenderungsGrund(int javaConstant) {
		return getObjectsByJavaConstant(ABudgetAenderungsGrund.class, javaConstant);
	}

	public List<ProjectQuery> searchProjectQuery(String pattern, boolean searchByNumber, List<ProjectQueryType> typesToFind)
	{
		if (isServer())
		{
			pattern = String.valueOf(StringUtils.arrangeSearchString(pattern)).replace("'", "''");

			StringBuffer query = new StringBuffer();

			if (searchByNumber)
			{
				query.append("nummer ilike '" + pattern + "'");
			}
			else
			{
				query.append("betreff ilike '" + pattern + "'");
			}

			if (typesToFind != null && !typesToFind.isEmpty())
			{
				StringBuffer typesString = new StringBuffer();
				for (ProjectQueryType type : typesToFind)
				{
					typesString.append("a_project_query_type = " + type.getId());
					if (typesToFind.indexOf(type) < (typesToFind.size() - 1))
					{
						typesString.append(" OR ");
					}
				}

				query.append(String.format(" AND (%s)", typesString.toString()));
			}

			return getAll(ProjectQuery.class, query.toString(), Arrays.asList("nummer"));
		}

		return (List<ProjectQuery>) executeOnServer(pattern, searchByNumber, typesToFind);

	}

	public List<SDBeleg> searchSDBeleg(String suchAusdruck, String sortCrit)
	{
		List<String> sort = new LinkedList<String>();
		sort.add(sortCrit);

		return getAll(SDBeleg.class, suchAusdruck, sort);
	}

	public List<ProjectQueryType> getAllProjectQueryTypes() {
		return getAll(ProjectQueryType.class, null, Arrays.asList("java_constant"));
	}

	public boolean isProjectQueryNumberAvailable(String number)
	{
		if (!isServer())
		{
			return (Boolean) executeOnServer(number);
		}

		if (number == null)
		{
			number = "";
		}

		LazyList<ProjectQuery> all = getAll(ProjectQuery.class, "nummer ilike '" + number.replace("'", "''") + "'", null);

		return all == null || all.isEmpty();
	}

	public String generateProjectQueryNumber(String projektNummer)
	{
		if (!isServer())
		{
			return (String) executeOnServer(projektNummer);
		}

		String ret;

		int desiredNumLength = 3;
		char paddingChar = '0';

		int orderNum = 1;
		ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);

		LazyList<ProjectQuery> all = getAll(ProjectQuery.class, "nummer ilike '" + String.valueOf(projektNummer).replace("'", "''") + "%'", Arrays.asList("nummer"));

		if (all == null || all.isEmpty())
		{
			while (!isProjectQueryNumberAvailable(ret))
			{
				orderNum++;
				ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
			}
		}
		else
		{
			//get oder der letzten Queryn um eins erhoehen und den ersten freien Platz nach der letzten Queryn suchen

			String nummer = all.get(all.size() - 1).getNummer();
			String[] parts = nummer.split("[^0-9]");
			if (parts.length == 0)
			{
				ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
				while (!isProjectQueryNumberAvailable(ret))
				{
					orderNum++;
					ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
				}
			}
			else
			{
				String lastNum = parts[parts.length - 1];
				try
				{
					orderNum = Integer.parseInt(lastNum);
					orderNum++;
					ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
					while (!isProjectQueryNumberAvailable(ret))
					{
						orderNum++;
						ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
					}
				}
				catch (NumberFormatException nfe)
				{
					//numerischer Teil passt nicht in einen int
					orderNum++;
					ret = projektNummer + "-" + StringUtils.pad("" + orderNum, paddingChar, desiredNumLength, true);
				}
			}
		}

		return ret;
	}
}
