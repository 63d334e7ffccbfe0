/*
 * Sums booked working time per project subtype over the root team and every team from getAllTeams,
 * limited to the optional month/year range, then adds one entity per subtype with rounded hours.
 * Each person found in a team becomes a task on a fixed thread pool sized to the processor count.
 * All tasks add into one shared map, guarded by synchronizing on it. The map is read only after
 * the pool is shut down and has been awaited. Bookings whose project element has no subtype are
 * summed under "N/A".
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContainerKpiProjektuntertyp extends AbstractDatencotainer<Team> {

	private static final Logger log = LoggerFactory.getLogger(ContainerKpiProjektuntertyp.class);
	
	public ContainerKpiProjektuntertyp(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(Team t) {
		// The parameter t is not read; the team comes from the base class's root element.
		Team team = (Team) super.getRootElement();
		DataServer server = DataServer.getInstance(team.getObjectStore());

		Integer vonMonat = super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_MONAT);
		Integer vonJahr = super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_JAHR);

		Integer bisMonat = super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_MONAT);
		Integer bisJahr = super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_JAHR);
		
		DateUtil vonFilter, bisFilter;
		// Filter months are zero-based, hence the +1; without a filter the range runs from January
		// 1900 to the server's current month.
		if (vonMonat != null) {
			vonFilter = new DateUtil(vonJahr, vonMonat + 1, 1);
			bisFilter = new DateUtil(bisJahr, bisMonat + 1, 1);
		} else {
			vonFilter = new DateUtil(1900, 1, 1).getOnlyMonth();
			bisFilter = server.getServerDate().getOnlyMonth();
		}

		
		// Shared by all pool tasks, so every read and update goes through synchronized(typMap); a
		// plain HashMap updated concurrently could lose sums.
		final Map<String, Duration> typMap = new HashMap<>();
		
		
		List<Team> teams = new ArrayList<>();
		
		teams.add(team);
		teams.addAll(team.getAllTeams());
		
		
		ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		for (Team theTeam : teams) {
			// Only the hidden team itself is skipped; its sub-teams sit in the same flat list and
			// are checked on their own.
			if (theTeam.getHidden()) {
				continue;
			}
			
			for (final Person person : theTeam.getPersonsInZeitraumRekursiv(vonFilter, bisFilter)) {
				pool.submit(new Runnable() {
					
					@Override
					public void run() {
						for (Workcontract workcontract : person.getWorkContract(vonFilter, bisFilter)) {
							// A person can be found through more than one team, so each task only
							// counts contracts belonging to the team it was created for; this
							// keeps a contract's bookings from being summed once per team.
							if (!ObjectUtils.equals(workcontract.getTeam(), theTeam)) {
								continue;
							}
							
							// The booking window is the overlap of contract validity and filter
							// range; a contract from March with no end, under a January to June
							// filter, gives March to June.
							DateUtil personStart = DateUtil.max(workcontract.getValidFrom(), vonFilter);
							DateUtil personEnd = DateUtil.min(workcontract.getValidTo() != null ? workcontract.getValidTo() : bisFilter, bisFilter);
							
							for (Stundenbuchung stundenbuchung : person.getStundenbuchungen(personStart, personEnd, true, false)) {
								ProjektUntertyp projektUntertyp = stundenbuchung.getArbeitspaket().getProjektElement().getProjektUntertyp();

								String typStr = (projektUntertyp != null ? projektUntertyp.getName() : "N/A");
								
								synchronized (typMap) {
									// coalesce starts a subtype seen for the first time at zero
									// duration before adding the booking's working time.
									typMap.put(typStr, ((Duration) ObjectUtils.coalesce(typMap.get(typStr), Duration.ZERO_DURATION)).plus(stundenbuchung.getArbeitszeit()));										
								}									
							}
						}
					}
				});
			}
		}
		
		// shutdown accepts no further tasks; the wait below blocks until all submitted tasks
		// finish.
		pool.shutdown();
		
		try {
			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		} catch (InterruptedException e) {
			// On interruption the exception is only logged, and the method goes on to build
			// entities from the map as it stands.
			log.error("Caught Exception", e);
		}
		
		for (Map.Entry<String, Duration> entry : typMap.entrySet()) {
			// Each subtype yields one entity holding its name and its total as rounded hours.
			addEntity(EntityFiller.getEntityKpiProjektuntertypcount(super.getEntityFillerInterface(), entry.getKey(), entry.getValue().getStundenGerundet()));			
		}
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.emptyList();
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.singleton(
				FilterType.VON_BIS__MONAT_JAHR);
	}

}
