/*
 * Computes monthly team utilization over a required month range from the VON_BIS__MONAT_JAHR
 * filter. fillContainer sets up an AdmileoKapaModel backed by its own thread pool and walks the
 * range one month at a time. For each month it asks the model for three capacity sums and counts
 * the team's people. A month with a non-zero target adds an entity holding the first sum over the
 * second as a percentage, the head count and the external plus internal project hours.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.kapa.AdmileoKapaModel;
import de.belnevex.emps.server.dataModel.kapa.SummenEntry;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ContainerKPIUtilization extends AbstractDatencotainer<Team> {

	public ContainerKPIUtilization(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(Team team) {

		// The argument is replaced by the container's root element, so the root has to be a Team
		// or the cast fails.
		team = (Team) super.getRootElement();

		Integer vonMonat = (Integer) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_MONAT);
		Integer vonJahr =  (Integer) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_JAHR);
		Integer bisMonat = (Integer) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_MONAT);
		Integer bisJahr = (Integer) super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_JAHR);

		DateUtil vonFilter = null;
		DateUtil bisFilter = null;

		
		// Filter months receive +1 before they reach the DateUtil constructor, and both bounds
		// start on day 1.
		if(vonJahr != null && vonMonat != null) {
			vonFilter = new DateUtil(vonJahr, vonMonat + 1, 1);
		}

		if(bisJahr != null && bisMonat != null) {
			bisFilter = new DateUtil(bisJahr, bisMonat + 1, 1);
		}
		
		if(vonFilter == null || bisFilter == null) {
			throw new IllegalArgumentException("Cannot get KPI values without Date Filter");
		}

		// The pool is sized to the processor count, is handed to the model through getExecutor,
		// and lives only for this call.
		final ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

		// Hidden teams are left out of the sums, and the progress and per-entry callbacks do
		// nothing.
		AdmileoKapaModel kapaModel = new AdmileoKapaModel(super.getEntityFillerInterface().getDataServer()) {
			@Override
			protected void summenEntryDeterminded(Object p, SummenEntry entry) {

			}

			@Override
			protected void progressChanged(int countUnfertigeAdmileoStatistiken) {
			}

			@Override
			protected boolean isTeamIncluded(Team team) {
				return !team.getHidden();
			}

			@Override
			protected ExecutorService getExecutor() {
				return executor;
			}

		};

		
		// Moving the upper bound to the last day of its month makes the loop include the final
		// month. For example, January to March 2024 runs three times, each from the 1st to the
		// last day of that month.
		bisFilter.set(Calendar.DATE, bisFilter.getActualMaximum(Calendar.DATE));
		DateUtil current = new DateUtil(vonFilter);
		current.set(Calendar.DATE, current.getActualMinimum(Calendar.DATE));
		
		while(!current.afterDate(bisFilter)) {
			
			DateUtil end = new DateUtil(current).addMonth(1);
			end = end.addDay(-1);
			
			// Kapazitätssumme der ERP-Projekte und externen Projekte
			Duration ext = kapaModel.getKapaSumme(team, current, end, vonFilter, bisFilter, Arrays.asList("_ERP_PROJECT", Projekttyp.EXT.name()), true, vonFilter, bisFilter, true, false, false, false, false, false, false, team.getParent(), true, false);
			
			// Kapazitätssumme der Projekttypen EXT, INT, KST und PV
			Duration target = kapaModel.getKapaSumme(team, current, end, vonFilter, bisFilter, Arrays.asList(Projekttyp.EXT.name(), Projekttyp.INT.name(), Projekttyp.KST.name(), Projekttyp.PV.name()), true, vonFilter, bisFilter, true, false, false, false, false, false, false, team.getParent(), true, false);

			// Anzahl der Personen im Team
			int headCount = team.getPersonsInZeitraumRekursiv(current, end).size();
			
			// Stunden der externen und internen Projekte
			double hours = kapaModel.getKapaSumme(team, current, end, vonFilter, bisFilter, Arrays.asList(Projekttyp.EXT.name(), Projekttyp.INT.name()), true, vonFilter, bisFilter, true, false, false, false, false, false, false, team.getParent(), true, false).getStundenDezimal();
			
			// A null sum or a zero target skips the month instead of dividing. For example, ext 80
			// h over a target of 160 h gives 50.0.
			if(ext != null && target != null && !target.equals(Duration.ZERO_DURATION)) {
				addEntity(EntityFiller.getEntityKPIUtilization(team, headCount, current.getMonth() + 1, current.getYear(), (ext.div(target))  * 100.0, hours, this, super.getEntityFillerInterface()));
			}
			
			current = current.addMonth(1);
						
		}
		
		// After shutdown, queued tasks still finish, and the wait is effectively unbounded. An
		// interrupt is only printed, and the method then returns.
		executor.shutdown();
		try {
			executor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}


	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.emptyList();
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.singleton(FilterType.VON_BIS__MONAT_JAHR);
	}

}
