package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.Plankostenspeicher;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.LeistungsartMitZeitUndKosten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcHashMap;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public  class ProjektElement
		 extends ProjektelementBean
		 implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {



	private List<BestellungLieferungVersand> blvs = null;

	private List<DateUtil> kostenbuchungstagLimits = null;

	/**
	 * Groups node collections by parent and adds each node at most once per parent; contains
	 * relies on the collections' equals.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void putToRSMMap(Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret, RSMDataCollectionBase<? extends PersistentEMPSObject> forKnoten, RSMDataCollectionBase<? extends PersistentEMPSObject> forParent) {
		List<RSMDataCollectionBase> old = ret.get(forParent);
		if(old == null) {
			old = new ArrayList<RSMDataCollectionBase>();
			ret.put(forParent, old);
		}
		if(!old.contains(forKnoten)) {
			old.add(forKnoten);
		}
	}


	/**
	 * Clears the cached limits here and on every ancestor, because a parent's value depends on its
	 * children; the walk ends at the root, whose parent is null.
	 */
	void resetEarliestCostBookingDate() {
		this.kostenbuchungstagLimits = null;
		ProjektElement theParent = getParent();
		if(theParent != null) {
			theParent.resetEarliestCostBookingDate();
		}
	}



	/**
	 * Builds the new full number from the new parent's prefix plus this element's own number;
	 * without a parent the prefix is empty. The move itself is left to the number strategy.
	 */
	public boolean setParentProjektElement(ProjektElement newParentProjektElement) {
		String praefix = newParentProjektElement == null ? "" : newParentProjektElement.getCreateProjektElementPraefix();
		String newProjektnummerFull = praefix + this.getProjektnummer();
		return setParentProjektElement(newParentProjektElement, newProjektnummerFull);
	}

	public boolean setParentProjektElement(ProjektElement newParentProjektElement, String newProjektnummerFull) {
		return getProjektnummerStrategie().moveProjektelementWithProjektnummerFull(this, newProjektnummerFull, newParentProjektElement);
	}

	/**
	 * Only writes the parent reference and notifies listeners; it does no number check, which is
	 * why the public move runs through the strategy instead.
	 */
	public void setParentProjektElementImpl(ProjektElement newParentProjektElement) {
		super.setProjektelementId(newParentProjektElement);
		this.fireOKChanged();
	}

	public List<SetProjektnummerIssue> canSetParentProjektElement(ProjektElement newParentProjektElement) {
		String praefix = newParentProjektElement == null ? "" : newParentProjektElement.getCreateProjektElementPraefix();
		String newProjektnummerFull = praefix + this.getProjektnummer();
		return canSetParentProjektElement(newParentProjektElement, newProjektnummerFull);
	}

	public List<SetProjektnummerIssue> canSetParentProjektElement(ProjektElement newParentProjektElement, String newProjektnummerFull) {
		return getProjektnummerStrategie().canMoveProjektelementWithProjektnummerFull(this, newProjektnummerFull, newParentProjektElement);
	}

	/**
	 * Tests direct children only, not deeper descendants.
	 */
	public boolean isChildOf(ProjektElement elem) {

		if(!isServer()) {
			return ((Boolean) executeOnServer(elem));
		}

		boolean retBool = false;

		for(ProjektElement child : elem.getChildren()) {
			if(this.equals(child)) {
				retBool = true;
				break;
			}
		}

		return retBool;
	}



	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		List<Meldequelle> meldequelleChildren = new LinkedList<Meldequelle>();
		meldequelleChildren.add(this);
		List<ProjektKnoten> children = this.getAllSubProjektKnoten();
		for(ProjektKnoten knoten : children) {
			if(knoten instanceof Meldequelle) {
				meldequelleChildren.add((Meldequelle)knoten);
			}
		}
		return meldequelleChildren;
	}



	/**
	 * Collects the distinct supplier companies for the type: for REM and FLM through persons
	 * assigned to work packages in the subtree, for material suppliers through cost bookings. Any
	 * other type gives an empty list.
	 */
	public List<Company> getLieferanten(Company.TYP lieferantenTyp) {

		if(!isServer()) {
			return ((List)executeOnServer(lieferantenTyp));
		}

		boolean verboose = false;

		List<Company> ret = new ArrayList<Company>();

		switch (lieferantenTyp) {
		case REM: {
			PerformanceMeter meterRem = new PerformanceMeter("getLieferanten(REM)");
			// Results are kept free of duplicates through contains, which costs quadratic time on
			// many companies.
			for(IAbstractAPZuordnung apz : getAllZuordnungenRekursiv()) {
				if(apz instanceof APZuordnungPerson) {
					APZuordnungPerson map = (APZuordnungPerson)apz;
					Person person = map.getPerson_2();
					if(person != null && person.isResuemee()) {
						Company company = person.getAngestelltCompany();
						if(company != null && company.isRemCompany() && !ret.contains(company)) {
							ret.add(company);
						}
					}
				}
			}
			meterRem.finished(false);
			break;
		}
		case FLM: {
			PerformanceMeter meterFlm = new PerformanceMeter("getLieferanten(FLM)");
			for(IAbstractAPZuordnung apz : getAllZuordnungenRekursiv()) {
				if(apz instanceof APZuordnungPerson) {
					APZuordnungPerson map = (APZuordnungPerson)apz;
					Person person = map.getPerson_2();
					// FLM status is checked as of the server date, while REM status has no date.
					if(person != null && person.isFLM(getServerDate())) {
						Company company = person.getAngestelltCompany();
						if(company != null && company.isFLMCompany() && !ret.contains(company)) {
							ret.add(company);
						}
					}
				}
			}
			meterFlm.finished(false);
			break;
		}
		case MATERIALLIEFERANT: {
			PerformanceMeter meterMat = new PerformanceMeter("getLieferanten(Material)");
			for(KostenBuchung cb : getAllKostenbuchungenRekursiv()) {
				Company lieferant = cb.getLieferant();
				if(lieferant != null && lieferant.isMatLieferantCompany() && !ret.contains(lieferant)) {
					ret.add(lieferant);
				}
			}
			meterMat.finished(false);
			break;
		}
		default:
			break;
		}
		return ret;
	}

	public void resetBLVs() {
		blvs = null;
	}

	/**
	 * Sums the absolute invoice amounts of credit-note bookings of the given documents on
	 * revenue-inheriting accounts of this element's subtree; returns 0.0 when nothing matches.
	 */
	public Double getGutschriftenWert(List<SDBeleg> sdbelegList) {
		if(!isServer()) {
			return ((Double)executeOnServer(sdbelegList));
		}

		String belege = "";
		if(sdbelegList != null) {
			boolean added = false;
			for(SDBeleg beleg : sdbelegList) {
				belege += beleg.getId() + ", ";
				added = true;
			}
			if(added) {
				// Cuts the trailing ", " after the last id, so ids 4 and 7 give "4, 7".
				belege = belege.substring(0, belege.length() - 2);
			}
		}

		Double retDouble = 0.0;
		List<String> attributes = Arrays.asList("sum(abs(betrag_rechnung))");
		// With an empty or null list the id filter becomes "in (-1)" so the SQL stays valid; the
		// sum is then null and the result is 0.0.
		List<String> tables = Arrays.asList("cost_booking where is_gutschrift is true and sd_beleg_id in (" + (belege.equals("") ? "-1" : belege) + ") and x_projekt_konto_id in (select id from get_all_x_projekt_konto(" + this.getId() + ") as xproko where (inherits_erloes_konto((select id from kontoelement where kontoelement.id = xproko.kontoelement_id)) = true))");
		List<Map> eval = getObjectStore().evaluate(attributes, tables, null);
		if(eval != null && !eval.isEmpty()) {
			Double temp = (Double)eval.get(0).get("sum");
			if(temp != null) {
				retDouble = temp;
			}
		}

		return retDouble;
	}

	/**
	 * Returns an empty string when the root has no document, and "????" when the document has no
	 * company. Otherwise it gives HTML lines for the name, the optional address parts and the
	 * postal code with its city.
	 */
	public String getKundenToolTipText() {
		SDBeleg beleg = this.getRootElement().getRootSDBeleg();
		if(beleg != null) {
			Company company = beleg.getCompany();
			if(company != null) {
				StringBuffer strBuff = new StringBuffer();
				Adresse adresse = company.getBesuchsAdresse();
				strBuff.append("<html>");
				strBuff.append(company.getName());
				if(adresse != null) {
					if(adresse.getName2() != null && !adresse.getName2().isEmpty()) {strBuff.append("<br>");strBuff.append(adresse.getName2());}
					if(adresse.getName3() != null && !adresse.getName3().isEmpty()) {strBuff.append("<br>");strBuff.append(adresse.getName3());}
					if(adresse.getStreet1() != null && !adresse.getStreet1().isEmpty()) {strBuff.append("<br>");strBuff.append(adresse.getStreet1());}
					if(adresse.getPlz() != null) {strBuff.append("<br>");strBuff.append(adresse.getPlz());strBuff.append(" ");strBuff.append(adresse.getPlz().getCity());}
				}
				strBuff.append("</html>");
				return strBuff.toString();
			} else {
				return "????";
			}
		} else {
			return "";
		}
	}

	/**
	 * True as soon as any work package or child element in the subtree has bookings; the search
	 * stops at the first hit.
	 */
	@Override
	public boolean hasBuchungen() {

		if(!isServer()) {
			return ((Boolean) executeOnServer());
		}

		for(Arbeitspaket ap : getArbeitspakete()) {
			if(ap.hasBuchungen()) {
				return true;
			}
		}
		for(ProjektElement p : getChildren()) {
			if(p.hasBuchungen()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasStornoBuchungen() {
		if(!isServer()) {
			return ((Boolean) executeOnServer());
		}

		for(Arbeitspaket ap : getArbeitspakete()) {
			if(ap.hasStornoBuchungen()) {
				return true;
			}
		}
		for(ProjektElement p : getChildren()) {
			if(p.hasStornoBuchungen()) {
				return true;
			}
		}
		return false;
	}

	public List<ProjectQuery> getQueries() {
		if(!isServer()) {
			return ((List<ProjectQuery>) executeOnServer());
		}

		return getLazyList(ProjectQuery.class, getDependants(ProjectQuery.class, "projektelement_id", Arrays.asList("angelegt_am")));
	}


	public List<Map<Object, Object>> getQueryUebersichtsDataCollectionMapsAllQueries()
	{
		if(!isServer())
		{
			return ((List<Map<Object, Object>>)executeOnServer());
		}

		return ProjectQueryUebersichtDataCollection.getDataMapsForQueries(getQueries(), DataServer.getInstance(getObjectStore()));
	}

	public List<ProjectQueryUebersichtDataCollection> getUebersichtsDCsAllQueries()
	{
		List<ProjectQueryUebersichtDataCollection> ret = new LinkedList<>();
		DataServer dataServer = DataServer.getInstance(getObjectStore());
		List<Map<Object, Object>> dataMaps = getQueryUebersichtsDataCollectionMapsAllQueries();
		for(Map<Object, Object> dataMap : dataMaps)
		{
			ret.add(new ProjectQueryUebersichtDataCollection(dataMap, dataServer));
		}
		return ret;
	}

	public List<ProjectQuery> getQueriesByType(ProjectQueryType type) {
		if(!isServer()) {
			return ((List<ProjectQuery>) executeOnServer(type));
		}

		// A null type gives an empty list with no query; the status variant below also needs a
		// non-null status, since it reads status.getId().
		if(type == null) {
			return Collections.<ProjectQuery>emptyList();
		}
		String selectExpr = String.format("%s = %s AND %s = %s", "projektelement_id", getId(), "a_project_query_type", type.getId());
		return getAll(ProjectQuery.class, selectExpr, Arrays.asList("nummer"));
	}

	public List<Map<Object, Object>> getQueryUebersichtsDataCollectionMapsQueriesByType(ProjectQueryType type)
	{
		if(!isServer())
		{
			return ((List<Map<Object, Object>>) executeOnServer(type));
		}

		return ProjectQueryUebersichtDataCollection.getDataMapsForQueries(getQueriesByType(type), DataServer.getInstance(getObjectStore()));
	}

	public List<ProjectQueryUebersichtDataCollection> getUebersichtsDCsQueriesByType(ProjectQueryType type)
	{
		List<ProjectQueryUebersichtDataCollection> ret = new LinkedList<>();
		DataServer dataServer = DataServer.getInstance(getObjectStore());
		for(Map<Object, Object> dataMap : getQueryUebersichtsDataCollectionMapsQueriesByType(type))
		{
			ret.add(new ProjectQueryUebersichtDataCollection(dataMap, dataServer));
		}
		return ret;
	}


	public List<ProjectQuery> getQueriesByTypeAndStatus(ProjectQueryType type, ProjectQueryStatus status)
	{
		if(!isServer())
		{
			return ((List<ProjectQuery>) executeOnServer(type, status));
		}

		if(type == null) {
			return Collections.<ProjectQuery>emptyList();
		}
		String selectExpr =
				new StringBuilder()
					.append("projektelement_id").append(" = ").append(getId())
						.append(" AND ")
					.append("a_project_query_type").append(" = ").append(type.getId())
						.append(" AND ")
					.append("a_project_query_status_id").append(" = ").append(status.getId())
					.toString()
				;
		return getAll(ProjectQuery.class, selectExpr, Arrays.asList("nummer"));
	}

	public List<Map<Object, Object>> getQueryUebersichtsDataCollectionMapsQueriesByTypeAndStatus(ProjectQueryType type, ProjectQueryStatus status)
	{
		if(!isServer())
		{
			return ((List<Map<Object, Object>>) executeOnServer(type, status));
		}

		return ProjectQueryUebersichtDataCollection.getDataMapsForQueries(getQueriesByTypeAndStatus(type, status), DataServer.getInstance(getObjectStore()));
	}

	public List<ProjectQueryUebersichtDataCollection> getUebersichtsDCsQueriesByTypeAndStatus(ProjectQueryType type, ProjectQueryStatus status)
	{
		List<ProjectQueryUebersichtDataCollection> ret = new LinkedList<>();
		DataServer dataServer = DataServer.getInstance(getObjectStore());
		for(Map<Object, Object> dataMap : getQueryUebersichtsDataCollectionMapsQueriesByTypeAndStatus(type, status))
		{
			ret.add(new ProjectQueryUebersichtDataCollection(dataMap, dataServer));
		}
		return ret;
	}


	public List<ProjectQueryType> getUsedQueryTypes() {
		if(!isServer()) {
			return ((List<ProjectQueryType>) executeOnServer());
		}

		List<ProjectQueryType> ret = new ArrayList<>();

		// Only active types are kept, once each, in the order of their first query by creation
		// date.
		for (ProjectQuery query : getQueries()) {
			ProjectQueryType type = query.getType();
			if(type.isActive() && !ret.contains(type)) {
				ret.add(type);
			}
		}

		return ret;
	}

	/**
	 * Berechnet die Summe der Rechnungsbeträge von CostBookings eines Projektelements
	 * Buchungen von Erloeskonten sind dabei nicht mit eingeschlossen.
	 */
	public Double getBetragRechnungen() {
		if(!isServer()) {
			return ((Double) executeOnServer());
		}

		List<String> attr = Arrays.asList("sum(betrag_rechnung)");
		List<String> tables = Arrays.asList("cost_booking");

		// First part sums non-obligo, non-cancelled bookings made directly on this element's
		// accounts, leaving out accounts that inherit from a revenue account.
		String selection1 = "x_projekt_konto_id  in (select id from x_projekt_konto where projektelement_id = " + getId() + " and inherits_erloes_konto((select id from kontoelement where id = x_projekt_konto.kontoelement_id)) is false) and isobligo is false and is_lager_obligo is false and is_storniert = false";

		// Second part sums bookings that point, through x_cost_booking_id, to a non-cancelled
		// booking on one of this element's accounts, where that account does not inherit from a
		// revenue account.
		String selection2 = "isobligo is false and is_lager_obligo is false and is_storniert is false and x_cost_booking_id in (select id from cost_booking  where is_storniert  is false and x_projekt_konto_id  in (select id from x_projekt_konto where projektelement_id = " + getId() + ") and inherits_erloes_konto((select id from kontoelement where id = (select kontoelement_id from x_projekt_konto  where id = x_projekt_konto_id))) = false)";

		List<Map> eval1 = getObjectStore().evaluate(attr, tables, selection1);
		List<Map> eval2 = getObjectStore().evaluate(attr, tables, selection2);
		// The evaluation returns one aggregate row; SQL sum yields null when no booking matches,
		// so the null checks below turn that into 0.0.
		Double tempDouble1 = (Double) (eval1 != null ? eval1.get(0).get("sum") : 0.0);
		Double tempDouble2 = (Double) (eval2 != null ? eval2.get(0).get("sum") : 0.0);
		Double retDouble = tempDouble1 != null ? tempDouble1 : 0.0;
		retDouble += tempDouble2 != null ? tempDouble2 : 0.0;
		return retDouble;
	}

	public List<Plankostenspeicher> getAllPlankostenspeicher() {
		if(!isServer()) {
			return ((List<Plankostenspeicher>) executeOnServer());
		}

		// Plan cost stores always come from the whole project: a non-root element hands the call
		// to its root.
		if(!isRoot()) {
			return getRootElement().getAllPlankostenspeicher();
		} else {
			return getAllPlankostenspeicherRekursiv();
		}
	}



	private List<Plankostenspeicher> getAllPlankostenspeicherRekursiv() {

		if(!isServer()) {
			return ((List<Plankostenspeicher>) executeOnServer());
		}

		// The root's own stores come first, then each child's subtree in turn.
		List<Plankostenspeicher> ret = getLazyList(Plankostenspeicher.class, getDependants(Plankostenspeicher.class, "projektelement_id"));
		if(ret == null) {
			ret = new ArrayList<Plankostenspeicher>();
		}
		for(ProjektElement child : getChildren()) {
			ret.addAll(child.getAllPlankostenspeicherRekursiv());
		}
		return ret;
	}



	/**
	 * Erstellt eine MpcHashMap mit den Plankosten; der Betrag jeder Plankosten wird
	 * gleichmaessig auf die Tage des Zeitraums ihres Projektelements verteilt.
	 */
	public MpcHashMap createPlanKostenDatenForMPC() {
		if(!isServer()) {
			return ((MpcHashMap) executeOnServer());
		}

		MpcHashMap mpcMap = new MpcHashMap();
		List<Plankosten> pkList = getAllPlankostenProjektansichtsbezogenRekursiv();
		for(Plankosten pk : pkList) {

			ProjektElement projektElem = pk.getXProjektKonto().getProjektElement();
			KontoElement kto = pk.getXProjektKonto().getKontoElement();

			Enum<MpcServer.MPCDATA> key = null;
			// Hour-bearing accounts go to the service plan cost series; all others go to the other
			// plan cost series.
			if(!kto.getIsStundentraeger()) {
				key = MpcServer.MPCDATA.PLAN_KOSTEN_SONST;
			} else {
				key = MpcServer.MPCDATA.PLAN_KOSTEN_DL;
			}

			DateUtil duStart = new DateUtil(projektElem.getRealDatumStart());
			DateUtil duEnd = new DateUtil(projektElem.getRealDatumEnde());
			int anzTage =  getAnzTage(duStart, duEnd);

			// A zero day count (end before start) is raised to 1 so the division below never
			// divides by zero; the loop below then adds no entries.
			if(anzTage == 0) {
				anzTage = 1;
			}
			// Each plan amount is spread evenly over every calendar day from start to end
			// inclusive; 300.0 over a 3-day element gives 100.0 per day, one map entry per day.
			double dayPlan = (pk.getBetrag() / new Double(anzTage));
			double kosten = 0.0;

			while(duStart.getTime() <= duEnd.getTime() ) {
				 duStart.getOnlyMonth();
				 mpcMap.put(getId(), new BuchungsPeriode(duStart), key, dayPlan);
				 duStart = new DateUtil(duStart.addDay(1));
			}
		}

		// Plan data for calculation accounts is only added when such accounts exist.
		if(!getDataServer().getAllRechenKonten().isEmpty()) {
			addRechenkontoPlandatenForMPC(mpcMap);
		}

		return mpcMap;
	}

	/**
	 * Counts days inclusive of both ends by stepping one day at a time; 1st to 3rd gives 3, and
	 * end before start gives 0.
	 */
	private int getAnzTage(DateUtil start, DateUtil end) {
		int count = 0;
		while(start.getTime() <= end.getTime()) {
			count++;
			start = new DateUtil(start.addDay(1));
		}
		return count;
	}

	public List<LeistungsartMitZeitUndKosten> getLAmitMinuten() {

		if(!isServer()) {
			return ((List<LeistungsartMitZeitUndKosten>) executeOnServer());
		}

		List<String> attributes = Arrays.asList(" table1.a_activity_id AS la_id, table2.name AS la_name, SUM(table1.minuten) AS sum_minuten, SUM(get_kosten_for_stundenbuchung(table1.id)) AS kosten ");

		List<String> tables = Arrays.asList(" get_buchungen_for_proj_element(" + getId() + ") AS table1 LEFT JOIN (SELECT a_activity.id, a_activity.name FROM a_activity) AS table2 ON table2.id = table1.a_activity_id GROUP BY la_id, la_name ORDER BY sum_minuten DESC");
		List<Map> rows = getObjectStore().evaluate(attributes, tables, null);

		List<LeistungsartMitZeitUndKosten> ret = new LinkedList<>();
		// Null sums are read as 0; the rows are in descending order of minutes as sorted in the
		// query.
		for(Map map : rows) {
			Long laID= (Long) map.get("la_id");
			String laName = (String) map.get("la_name");
			Long sum_minuten = 0l;
			if(map.get("sum_minuten") != null) {
				sum_minuten = (Long) map.get("sum_minuten");
			}
			Double kosten = 0.0;
			if(map.get("kosten") != null) {
				kosten = (Double) map.get("kosten");
			}


			LeistungsartMitZeitUndKosten la = new LeistungsartMitZeitUndKosten(laID, laName, sum_minuten, kosten);
			ret.add(la);
		}
		return ret;
	}

}
