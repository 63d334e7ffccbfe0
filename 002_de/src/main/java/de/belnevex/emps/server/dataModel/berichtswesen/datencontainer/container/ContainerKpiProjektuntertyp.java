/*
 * Totals the hours booked by a team and all its sub-teams, grouped by the name of each booking's
 * project subtype, and emits one report entity per subtype with rounded hours. Bookings count only
 * inside the month/year range and only within the validity of the person's work contract with the
 * team being visited. One task per person and team runs on a fixed thread pool. All tasks add into
 * one shared map, which is read only after the pool has finished.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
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
	public void fillContainer(Team element) {
		final Team team = (Team) super.getRootElement();
		final DataServer server = DataServer.getInstance(team.getObjectStore());
		Integer vonMonat = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_MONAT);
		Integer vonJahr = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_JAHR);
		Integer bisMonat = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_MONAT);
		Integer bisJahr = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_JAHR);
		final DateUtil vonFilter, bisFilter;
		if (vonMonat != null) {
			vonFilter = new DateUtil(vonJahr, vonMonat + 1, 1);
			bisFilter = new DateUtil(bisJahr, bisMonat + 1, 1);
		}
		else {
			vonFilter = new DateUtil(1900, 1, 1).getOnlyMonth();
			bisFilter = server.getServerDate().getOnlyMonth();
		}

		final Map<String, Duration> typMap = new HashMap<>();

		List<Team> teams = new ArrayList<>();
		teams.add(team);
		// The root team comes first, then every team getAllTeams returns; hidden teams among them
		// are skipped in the loop below.
		teams.addAll(team.getAllTeams());

		ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		for (final Team theTeam : teams) {
			if (theTeam.getHidden()) {
				continue;
			}
			for (final Person person : theTeam.getPersonsInZeitraumRekursiv(vonFilter, bisFilter)) {
				pool.submit(new Runnable() {

					@Override
					public void run() {

						for (Workcontract workcontract : person.getWorkContract(vonFilter, bisFilter)) {
							// Only contracts with the visited team count, so a person listed under
							// several teams has each booking attributed through the matching
							// contract.
							if (ObjectUtils.equals(workcontract.getTeam(), theTeam)) {

								// The contract is clipped to the range, and an open-ended contract
								// runs to bisFilter. Example: a contract starting after vonFilter
								// with no end date gives a window from the contract start to
								// bisFilter.
								DateUtil personStart = DateUtil.max(workcontract.getValidFrom(), vonFilter);
								DateUtil personEnd = DateUtil.min(workcontract.getValidTo() != null ? workcontract.getValidTo() : bisFilter, bisFilter);
								for (Stundenbuchung stundenbuchung : person.getStundenbuchungen(personStart, personEnd, true, false)) {
									ProjektUntertyp projektUntertyp = stundenbuchung.getArbeitspaket().getProjektElement().getProjektUntertyp();
									// Bookings whose project element has no subtype are pooled
									// under "N/A".
									String typStr = projektUntertyp != null ? projektUntertyp.getName() : "N/A";

									// The lock turns the read, add and put on the shared HashMap
									// into one step, so concurrent tasks cannot overwrite each
									// other's hours.
									synchronized (typMap) {
										typMap.put(typStr, ObjectUtils.coalesce(typMap.get(typStr), Duration.ZERO_DURATION).plus(stundenbuchung.getArbeitszeit()));
									}
								}
							}
						}
					}
				});
			}
		}

		// shutdown accepts no new tasks and awaitTermination waits for all submitted ones to
		// finish, so typMap is complete before it is read. On interruption the error is logged and
		// entities are built from the totals present at that point.
		pool.shutdown();
		try {
			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		}
		catch (InterruptedException e) {
			log.error("Caught Exception", e);
		}

		for (Map.Entry<String, Duration> entry : typMap.entrySet()) {
			this.addEntity(EntityFiller.getEntityKpiProjektuntertypcount(super.getEntityFillerInterface(), entry.getKey(), entry.getValue().getStundenGerundet()));

		}
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.emptyList();
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return Collections.singleton(BerichtFilterType.VON_BIS__MONAT_JAHR);
	}
}
