package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcHashMap;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung
{
	public enum TemplateOption{
		PSESTRUKTUR,
		PSEPLAN,
		AP,
		APPLAN,
		APRESS,
		APRESSPLAN,
		LLT,
		LLTPLAN,
		LLTRESS,
		LLTRESSPLAN,
		PLANBAR

	}

	/**
	 * Spreads each leaf's plan costs on calculated accounts over its runtime by day, sums them per
	 * month and multiplies each month by that month's factor from the data server's
	 * calculation-account map. Only accounts that are calculated and have plan calculation 1 are
	 * used, and only when the leaf shows the account.
	 */
	private void addRechenkontoPlandatenForMPC(MpcHashMap mpcMap){
    	List<ProjektElement> projektElementLeafList = getAllProjektElementeLeafs();
    	for (ProjektElement projektElem : projektElementLeafList) {
    		HashMap<KontoElement, HashMap<String, Double>> rechenKontoMap = getDataServer().getRechenKontoMap();
    		// Index 0 of each list holds costs without hours and index 1 costs with hours. Both
    		// are summed, and a null entry counts as 0.
    		Map<KontoElement, List<Double>> sumAllPlankostenImpl   = (Map<KontoElement, List<Double>>) (Map) projektElem.getSumAllPlankostenImpl(true, false);
    		for (KontoElement kto : rechenKontoMap.keySet()) {
	    		if(!kto.getWirdGerechnet())
	    			continue;
	       		kto.getAllEinberechneteKonten();
				Integer planBerechnung = kto.getPlanBerechnung();
				if (planBerechnung== null || planBerechnung != 1|| !projektElem.wirdKontoAngezeigt(kto))
	    			continue;
	    		HashMap<String, Double> faktorValue = rechenKontoMap.get(kto);
				List<XKontoelementKontoelement> allEinberechneteKonten1 = kto.getAllEinberechneteKonten();
				Enum<MpcServer.MPCDATA> key = null;
				for (XKontoelementKontoelement ktoKto : allEinberechneteKonten1) {
					KontoElement realKonto = ktoKto.getKontoElement();
					if (!realKonto.getIsStundentraeger()) {
						// The key depends only on the last included account, so all entries of one
						// calculation account go to the same key kind in turn. Accounts that carry
						// hours go to DL, all others to SONST.
						key = MpcServer.MPCDATA.PLAN_KOSTEN_RK_SONST;
					}
					else {
						key = MpcServer.MPCDATA.PLAN_KOSTEN_RK_DL;
					}
					// zu rechnende Kostensumme ermitteln
					Double summKosten = 0.0;
					if (sumAllPlankostenImpl!=null) {
						List<Double> list = sumAllPlankostenImpl.get(realKonto);
						if (list!=null) {
							Double kostenOhneStunden = list.get(0);
							Double kostenMitStunden = list.get(1);
							summKosten += (kostenOhneStunden!=null ? kostenOhneStunden :0);
							summKosten += (kostenMitStunden!=null ? kostenMitStunden :0);
						}
					}
					// Kosten auf einzelne Tage herunterbrechen - bei 0 Tagen durch 1
					DateUtil start = projektElem.getRealDatumStart();
					DateUtil ende  = projektElem.getRealDatumEnde();
					// If start and end give 0 days, the divisor is forced to 1 so the division
					// stays finite.
					int anzTage = getAnzTage(start,ende);
					if (anzTage==0) anzTage = 1;
					// Example: 600 spread over 30 days gives 20 per day, so a month with 10 of
					// those days gets 200.
					double dayPlan = summKosten/new Double(anzTage);

					// pro Tag der Laufzeit des Projekts die Kosten einem bestimmten Monat zuordnen
					double kosten = 0.0;
					LinkedHashMap<String, Double> map = new LinkedHashMap<String, Double>();
					// Walks every day including the end day. A month's key is created with its
					// first day's share and then grows by one share per further day.
					while (start.getTime() <= ende.getTime()) {
						DateUtil onlyMonth = start.getOnlyMonth();
				       	// Monatsbezeichnung
				       	BuchungsPeriode buchungsPeriode = new BuchungsPeriode(onlyMonth.getMonth() + 1, onlyMonth.getYear());
						if (!map.containsKey(buchungsPeriode.toString())) {
		    				map.put(buchungsPeriode.toString(), new Double(dayPlan));
		    			}
		    			else {
		    				kosten = map.get(buchungsPeriode.toString()).doubleValue() ;
		    				kosten += dayPlan;
			    			map.put(buchungsPeriode.toString(),new Double(kosten));
		    			}
						start = new DateUtil(start.addDay(1));
					}					
					// jetzt der Reihe nach die Perioden durchlaufen, und falls vorhanden aus summKosten
			    	// und dem Faktor beispielsweise 600€ * 1% = 6€ Planung für jeweiligen Monat machen
			    	DateUtil startDate = projektElem.getRealDatumStart().getOnlyMonth();
			    	DateUtil endeDate  = projektElem.getRealDatumEnde().getOnlyMonth();
			    	
					// Only months that have both a cost entry and a factor are written. A missing
					// factor drops that month without error.
					while (startDate.getTime() <= endeDate.getTime()) {
														    		
						BuchungsPeriode bp = new BuchungsPeriode(startDate.getMonth()+1, startDate.getYear());
			    		Double kost = map.get(bp.toString());
			    		Double faktor = faktorValue.get(bp.toString());
			    		if (kost != null && faktor != null) {
			    			Double value = kost * faktor;
			    			// The entry is keyed by this element's id, not the leaf's, so all
			    			// leaves add up under one id for the same period and key.
			    			mpcMap.put(Long.valueOf(getId()), bp, key, value);
				       	}
			       		startDate = new DateUtil(startDate.addMonth(1));
					}
				}
	    	}
    	}
	}

	/**
	 * With groupByKonto the plan data of all elements is summed per account. Otherwise it is
	 * summed per element across its accounts. Accounts that appear in several elements are added
	 * together.
	 */
	private Map<PersistentEMPSObject, Double> getRechenKontoPlandatenSummen(boolean groupByKonto) {
		Map<ProjektElement, Map<KontoElement, Double>> rechenkontoPlandaten = this.createRechenkontoPlandaten(null);
		Map<PersistentEMPSObject, Double> retMap = new HashMap<PersistentEMPSObject, Double>();

		if (groupByKonto) {
			for (Map.Entry<ProjektElement, Map<KontoElement, Double>> entry : rechenkontoPlandaten.entrySet()) {
				Map<KontoElement, Double> elem2Map = entry.getValue();
				for (Map.Entry<KontoElement, Double> konto2Double : elem2Map.entrySet()) {
					KontoElement kto = konto2Double.getKey();
					Double oldVal = retMap.get(kto);
					if (oldVal == null) oldVal = 0d;

					retMap.put(kto, oldVal + konto2Double.getValue());
				}
			}
		}
		else {
			for (Map.Entry<ProjektElement, Map<KontoElement, Double>> entry : rechenkontoPlandaten.entrySet()) {
				Map<KontoElement, Double> ktoDoubleMap = entry.getValue();
				Double planSumme = 0d;
				for (Double d : ktoDoubleMap.values()) {
					planSumme += d;
				}
				retMap.put(entry.getKey(), planSumme);
			}
		}


		return retMap;
	}

	public String getProjektNummerFull() {
		return this.getProjektnummerFull();
	}
	
	/**
	 * Walks up from this element to the first one that has SD documents and returns the company of
	 * its first document. Returns null once the root is passed without a hit.
	 */
	public Company getNearestKundeExtern(){
		ProjektElement elem = this;
		Company kunde = null;

		if(elem.getSDBelege().size() == 0){
			do {
				if(elem.getParent() == null){
					return null;
				}

				elem = elem.getParent();
			} while (elem.getSDBelege().size() == 0);

			kunde = (Company) elem.getSDBelege().get(0).getCompany();

		}
		else {
			kunde = (Company) elem.getSDBelege().get(0).getCompany();
		}
		return kunde;
	}

	/**
	 * Same upward search as the customer lookup, but returns the first document itself.
	 */
	public SDBeleg getNearestSDBeleg(){
		ProjektElement elem = this;
		SDBeleg beleg = null;

		if(elem.getSDBelege().size() == 0){
			do {
				if(elem.getParent() == null){
					return null;
				}

				elem = elem.getParent();
			} while (elem.getSDBelege().size() == 0);

			beleg = elem.getSDBelege().get(0);

		}
		else {
			beleg = elem.getSDBelege().get(0);
		}
		return beleg;
	}

	private Map<Person, List<Systemrolle>> effectiveRollenForPerson = new HashMap<Person, List<Systemrolle>>();

	private final Map<Person, List<Firmenrolle>> effectiveFirmenRollenForPerson = new HashMap<Person, List<Firmenrolle>>();

	@Override
	public List<? extends ISystemrolle> getAllEffectiveIRollenForPerson(
	        Person person) {

		final List<? extends ISystemrolle> allEffectiveRollenForPerson = getAllEffectiveRollenForPerson(person);

		return allEffectiveRollenForPerson;
	}

	public List<ProjectQuery> getQueriesRekursiv() {
		final List<ProjectQuery> queries = new ArrayList<ProjectQuery>();

		queries.addAll(this.getQueries());

		for (final ProjektElement child : this.getChildren()) {
			queries.addAll(child.getQueriesRekursiv());
		}

		return queries;
	}

	/**
	 * On a client the result is cached per person with no invalidation, so later role changes stay
	 * hidden until a new instance is used. On the server it always computes afresh.
	 */
	public List<Systemrolle> getAllEffectiveRollenForPerson(Person person) {
		if (!isServer())
		{
			List<Systemrolle> rollen = effectiveRollenForPerson.get(person);
			if (rollen == null)
			{
				// noch nicht gecached
				rollen = (List<Systemrolle>) executeOnServer(person);
				effectiveRollenForPerson.put(person, rollen);
			}
			return rollen;
		}

		// Waits for the order calculation so the current order node used at the root is complete.
		DataServer.getInstance(getObjectStore()).getPM().getOrdnungsManager().waitForCurrentlyCalculating();

		Set<ISystemrolle> ret = new HashSet<ISystemrolle>();

		// Collects the roles of this element and, recursively, of every ancestor. At the root it
		// takes the roles of the current order node, if there is one. The set removes duplicates.
		List<XProjektelementFirmenrollePerson> myRollen = getRollen();
		for (XProjektelementFirmenrollePerson mineRollen : myRollen)
		{
			if (ObjectUtils.equals(mineRollen.getPerson_2(), person)) ret.add(mineRollen.getFirmenrolle().getSystemrolle());
		}

		if (getParent() != null)
		{
			ret.addAll(getParent().getAllEffectiveRollenForPerson(person));
		}
		else
		{
			// Hier nehmen wir den aktuellen Ordnungsknoten,
			// der aber auch erst berechnet sein muss.
			if (getCurrentOrdnungsknoten() != null) ret.addAll(getCurrentOrdnungsknoten().getAllEffectiveRollenForPerson(person));
		}

		PerformanceMeter pm = new PerformanceMeter("Team-Projekt-Info bestimmen");
		Map<Team, List<Systemrolle>> rollenForTeams = new HashMap<Team, List<Systemrolle>>();
		{
			// Only the person's team roles whose system role is flagged OgmPjm count. They are
			// grouped by team.
			for (Iterator<XTeamFirmenrollePerson> iter = person.getTeamRollen().iterator(); iter.hasNext();)
			{
				XTeamFirmenrollePerson rollenZuordnung = iter.next();
				if (rollenZuordnung.getFirmenrolle().getSystemrolle().getIsOgmPjm())
				{
					List<Systemrolle> rollen = rollenForTeams.get(rollenZuordnung.getTeam());
					if (rollen == null)
					{
						rollen = new ArrayList<Systemrolle>();
						rollenForTeams.put(rollenZuordnung.getTeam(), rollen);
					}

					rollen.add(rollenZuordnung.getFirmenrolle().getSystemrolle());
				}
			}
		}

		// Team roles apply only if their team takes part in this element. That is the team of a
		// query's creator, responsible person or informed person, or an assigned team, or the
		// current work team of an assigned person.
		if (!rollenForTeams.isEmpty())
		{
			Set<Team> teams = new HashSet<Team>();
			for (ProjectQuery query : getQueries())
			{
				Set<Person> beteiligtePersonen = new HashSet<Person>();
				beteiligtePersonen.add(query.getPersonAnleger());
				beteiligtePersonen.add(query.getPersonVerantwortlich());
				beteiligtePersonen.addAll(query.getPersonenInformationAn());

				for (Person beteiligtePerson : beteiligtePersonen)
				{
					if (beteiligtePerson != null) teams.add(beteiligtePerson.getTeam());
				}
			}

			for (IAbstractAPZuordnung z : getAllZuordnungenRekursiv())
			{
				if (z instanceof APZuordnungTeam)
				{
					teams.add(((APZuordnungTeam) z).getTeam());
				}
				else if (z instanceof APZuordnungPerson)
				{
					teams.add(((APZuordnungPerson) z).getPerson_2().getCurrentEinsatzTeam());
				}
			}


			for (Team team : teams)
			{
				if (team != null)
				{
					List<Systemrolle> rollenForTeam = rollenForTeams.get(team);
					if (rollenForTeam != null) ret.addAll(rollenForTeam);
				}
			}
		}
		// Measurement ends with the value 999, whatever path was taken above.
		pm.finished(999);

		return new ArrayList<Systemrolle>(ret);
	}

	/**
	 * Works like the system-role lookup but without the team-role step, and it caches per person
	 * on the client in the same way.
	 */
	public List<Firmenrolle> getAllEffectiveFirmenrollenForPerson(Person person)
	{
		if (!isServer()) {
			List<Firmenrolle> rollen = effectiveFirmenRollenForPerson.get(person);
			if (rollen == null)
			{
				// noch nicht gecached
				rollen = (List<Firmenrolle>) executeOnServer(person);
				effectiveFirmenRollenForPerson.put(person, rollen);
			}
			return rollen;
		}

		DataServer.getInstance(getObjectStore()).getPM().getOrdnungsManager().waitForCurrentlyCalculating();

		Set<Firmenrolle> ret = new HashSet<Firmenrolle>();

		List<XProjektelementFirmenrollePerson> myRollen = getRollen();
		for (Iterator<XProjektelementFirmenrollePerson> iter = myRollen.iterator(); iter.hasNext();)
		{
			XProjektelementFirmenrollePerson mineRollen = iter.next();
			if (ObjectUtils.equals(mineRollen.getPerson_2(), person)) ret.add(mineRollen.getFirmenrolle());
		}

		if (getParent() != null)
		{
			ret.addAll(getParent().getAllEffectiveFirmenrollenForPerson(person));
		}
		else
		{
			// Hier nehmen wir den aktuellen Ordnungsknoten,
			// der aber auch erst berechnet sein muss.
			if (getCurrentOrdnungsknoten() != null) ret.addAll(getCurrentOrdnungsknoten().getAllEffectiveFirmenrollenForPerson(person));
		}

		return new ArrayList<Firmenrolle>(ret);
	}

	/**
	 * Copies this subtree as a template inside one transaction, with no date shift and including
	 * this element. The template is renamed only when a name is given.
	 */
	public ProjektElement exportAsTemplate(final String name, final String projektnummerFull, final Set<ProjektElement> selection, final Set<TemplateOption> templateOptions)
	{
		if (!isServer())
		{
			return (ProjektElement) executeOnServer(name, projektnummerFull, selection, templateOptions);
		}

		// The Runnable cannot assign a local variable, so the AtomicLong carries the new id out of
		// it. It stays -1 if nothing was copied.
		final AtomicLong id = new AtomicLong(-1);

		executeInTransaction(new Runnable() {
			public void run() {
				JDBCObjectStore objectStore = (JDBCObjectStore) getObjectStore();
				Long templateId = copyRecursive(null, true, projektnummerFull, objectStore, 0, true, selection, templateOptions);

				if (templateId != null && name != null) objectStore.changeAttribute(templateId, "name", name);
				id.set(templateId);
			}

		});

		return (ProjektElement) getObject(id.get());
	}

	public void importAsProject(final ProjektElement parentOfTemplate, final String projektnummerFull, final Set<ProjektElement> selection, final boolean includingTemplateRoot, final Set<TemplateOption> templateOptions, boolean laufzeitWurzelAnpassen)
	{
		if (!isServer())
		{
			executeOnServer(parentOfTemplate, projektnummerFull, selection, includingTemplateRoot, templateOptions, laufzeitWurzelAnpassen);
		}
		else
		{
			// The numbering strategy is set before the copy so the child numbers built while
			// copying follow it.
			parentOfTemplate.getRootElement().setProjektnummerStrategie(ProjektnummerStrategie.strategie1);
			// Berechnen, ob wir ein "shift" haben: Tage, um die die importierten
			// Objekte verschoben werden muessen
			DateUtil templateStart = getRealDatumStart();
			DateUtil templateEnde = getRealDatumEnde();
			int laufzeitTemplate = templateEnde.differenzInTag(templateStart);
			DateUtil parentOfTemplateStart = parentOfTemplate.getRealDatumStart();
			parentOfTemplate.getRealDatumEnde();
			// The shift is the signed number of days from the template start to the target start.
			// Every copied object is moved by it.
			final int timeShift = DateUtil.differenzInTagNichtAbsolut(templateStart, parentOfTemplateStart);
			final AtomicLong projectId = new AtomicLong(-1);
			executeInTransaction(new Runnable() {
				public void run() {
					JDBCObjectStore os = (JDBCObjectStore) getObjectStore();

					projectId.set(copyRecursive(parentOfTemplate.getId(), false, projektnummerFull, os, timeShift, includingTemplateRoot, selection, templateOptions));
				}
			});

			// Optionally sets the target's runtime to its own start plus the template's length in
			// days.
			if (laufzeitWurzelAnpassen) {
				parentOfTemplate.setLaufzeit(parentOfTemplateStart, parentOfTemplateStart.addDay(laufzeitTemplate));
			}
			// Only a root target records its template. With PSEPLAN it also takes over the
			// replacement plan hours, when these lead, and the maximum manufacturing cost. A
			// rejected plan is only printed.
			if (parentOfTemplate.isRoot()) {
				parentOfTemplate.setProjektelementTemplateId(getDataServer().getObject(getId()));
				if (templateOptions.contains(TemplateOption.PSEPLAN)) {
					if (isErsatzPlanStundenFuehrend()) {
						try {
							parentOfTemplate.addErsatzplanStunden(getErsatzplanStunden());
						} catch (IllegalPlanException e) {
							e.printStackTrace();
						}
					}
					parentOfTemplate.setHerstellkostenMax(getHerstellkostenMax());
				}

			}
		}
	}

	/**
	 * Copies this element and its children below newParentId and returns the id of the copy. With
	 * a selection, only selected elements are copied, and an unselected element also stops its
	 * whole subtree. Without includingRoot the children go directly under newParentId, and outside
	 * template mode this element's underlying objects are copied there as well.
	 */
	public Long copyRecursive(Long newParentId, boolean generateTemplate, String projektnummerFull, ObjectStore os, int shiftDays, boolean includingRoot, Set<ProjektElement> selection, Set<TemplateOption> templateOptions)
	{
		if (!isServer())
		{
			// This client call passes a different argument list from the signature (no shiftDays
			// or includingRoot).
			return (Long) executeOnServer(newParentId, generateTemplate, projektnummerFull, os, selection, templateOptions);
		}
		Long peCopyId = null;

		if ((selection != null && selection.contains(this))  || (selection == null))
		{
            if (includingRoot) {
                // eigenes PE kopieren
                peCopyId = copy(newParentId, generateTemplate, projektnummerFull, os, shiftDays, templateOptions);
            }
            else {
            	peCopyId = newParentId;
            	if (!generateTemplate) copyUnderlyingObjects( generateTemplate,  os,  shiftDays,  templateOptions, peCopyId );

            }

            ProjektElement newProjekt = (ProjektElement) getObject(peCopyId);

            for (ProjektElement elem : getChildren())
            {
                // Each child's full number is built from the new parent copy and the child's own
                // number, so numbers follow the target tree.
                String childProjektnummerFull = newProjekt.buildProjektnummerFullForChild(elem.getProjektnummer());

                elem.copyRecursive(peCopyId, generateTemplate, childProjektnummerFull, os, shiftDays, true, selection, templateOptions  );
            }
        }

		return peCopyId;
	}
}
