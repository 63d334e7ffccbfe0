/*
 * Builds report rows of monthly KPI figures for the root team. It reads an optional month/year
 * range from the VON_BIS__MONAT_JAHR filter and asks Projektmanagement for a KPI model over that
 * range. For the root node of the Ordnungsbaum, it adds one entity per time unit that lies fully
 * inside the range. Each entity carries count, booked hours, OTD and efficiency figures, each both
 * for all items and for completed items only. No object collector types are offered, and the
 * month/year range is the only filter accepted.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUnit;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.Projektmanagement;
import de.belnevex.emps.server.dataModel.projekte.kpi.KpiModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ContainerKpiEffOtd extends AbstractDatencotainer<Team> {

	public ContainerKpiEffOtd(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(Team t) {
		// The parameter t is not read; the team always comes from the root element held by the
		// base class.
		Team team = (Team) super.getRootElement();
		DataServer server = DataServer.getInstance(team.getObjectStore());

		Integer vonMonat = super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_MONAT);
		Integer vonJahr = super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.VON_JAHR);

		Integer bisMonat = super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_MONAT);
		Integer bisJahr = super.getFilterValue(FilterType.VON_BIS__MONAT_JAHR, FilterCriterion.BIS_JAHR);

		DateUtil vonFilter, bisFilter;
		// The filter months are used zero-based and DateUtil takes one-based months, so 1 is
		// added; VON_MONAT 0 with VON_JAHR 2023 gives 1 January 2023.
		if (vonMonat != null) {
			vonFilter = new DateUtil(vonJahr, vonMonat + 1, 1);
			bisFilter = new DateUtil(bisJahr, bisMonat + 1, 1);
		} else {
			// Without a range filter, the range runs from January 1900 to the server's current
			// month.
			vonFilter = new DateUtil(1900, 1, 1).getOnlyMonth();
			bisFilter = server.getServerDate().getOnlyMonth();
		}

		Projektmanagement pm = server.getPM();
		KpiModel kpiModel = new KpiModel(server, pm.getKpiModelMap(team, vonFilter, bisFilter));
		
		long id = pm.getOrdnungsbaumWurzel().getId();
		HashMap<TimeUnit, List<Integer>> forMonth = kpiModel.getForMonth(id);
		for (Map.Entry<TimeUnit, List<Integer>> entry : forMonth.entrySet()) {
			TimeUnit tu = entry.getKey();
			
			// Both ends are cut down to their month before comparing, so a unit is kept only when
			// it starts no earlier than vonFilter's month and ends no later than bisFilter's
			// month.
			if (tu.getStartDate().getOnlyMonth().before(vonFilter) || tu.getEndDate().getOnlyMonth().after(bisFilter)) {
				continue;
			}
			
			int year = tu.getStartDate().getYear();
			// getMonth is zero-based here, so a month index of 4 becomes 5 (May) for the entity
			// date.
			int monat = tu.getStartDate().getMonth() + 1;
			
			// Each value list is indexed by KpiModel.ModelType ordinals, so reordering that enum
			// shifts which figure lands in which field.
			Integer count = entry.getValue().get(KpiModel.ModelType.COUNT.ordinal());
			Integer countcompleted = entry.getValue().get(KpiModel.ModelType.COUNT_ONLY_COMPLETED.ordinal());
			Integer hours = entry.getValue().get(KpiModel.ModelType.BOOKED_HOURS.ordinal());
			Integer hourscompleted = entry.getValue().get(KpiModel.ModelType.BOOKED_HOURS_COMPLETED.ordinal());
			Integer otdcount = entry.getValue().get(KpiModel.ModelType.OTD.ordinal());
			Integer otdcountcompleted = entry.getValue().get(KpiModel.ModelType.OTD_ONLY_COMPLETED.ordinal());
			Integer efficiencycount = entry.getValue().get(KpiModel.ModelType.EFFICIENCY.ordinal());
			Integer efficiencycountcompleted = entry.getValue().get(KpiModel.ModelType.EFFICIENCY_ONLY_COMPLETED.ordinal());

			// The entity is dated to the first day of the unit's start month; EntityFiller takes
			// the efficiency pair before the OTD pair, unlike the order in which they are read
			// above.
			addEntity(
				EntityFiller.getEntityKpiEffOtd(new DateUtil(year, monat, 1), 
						count, countcompleted, 
						hours, hourscompleted,
						efficiencycount, efficiencycountcompleted,
						otdcount, otdcountcompleted,
						this, super.getEntityFillerInterface()));
			
		}
		
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.emptyList();
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return new TreeSet<>(Arrays.asList(FilterType.VON_BIS__MONAT_JAHR));
	}

}
