/*
 * Turns the KPI model of the report's root team into one report entity per monthly period. Each
 * entity carries counts, booked hours, on-time-delivery and efficiency figures, each also for
 * completed items only. fillContainer derives a month range from the optional filter and has
 * Projektmanagement build the KPI map for that range. It then reads the per-period value lists
 * held for the root node of the ordering tree. The container offers no object collector types and
 * only the month/year range filter.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUnit;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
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
	public void fillContainer(Team element) {
		// The team comes from the root element, not from the element argument, so every call
		// reports on the same team whatever element it is given.
		final Team team = (Team) super.getRootElement();
		final DataServer server = DataServer.getInstance(team.getObjectStore());
		Integer vonMonat = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_MONAT);
		Integer vonJahr = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_JAHR);
		Integer bisMonat = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_MONAT);
		Integer bisJahr = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_JAHR);
		DateUtil vonFilter, bisFilter;
		// Only the start month decides whether a range was given. Filter months are shifted by one
		// for DateUtil, matching the getMonth() + 1 below: a filter month of 0 becomes month 1 of
		// that year. Without a filter the range runs from a fixed early month to the server's
		// current month.
		if (vonMonat != null) {
			vonFilter = new DateUtil(vonJahr, vonMonat + 1, 1);
			bisFilter = new DateUtil(bisJahr, bisMonat + 1, 1);
		}
		else {
			vonFilter = new DateUtil(1900, 1, 1).getOnlyMonth();
			bisFilter = server.getServerDate().getOnlyMonth();
		}
		final Projektmanagement pm = server.getPM();

		final KpiModel kpiModel = new KpiModel(server, pm.getKpiModelMap(team, vonFilter, bisFilter));
		long id = pm.getOrdnungsbaumWurzel().getId();

		final HashMap<TimeUnit, List<Integer>> forMonth = kpiModel.getForMonth(id);

		for (Map.Entry<TimeUnit, List<Integer>> entry : forMonth.entrySet()) {
			TimeUnit tu = entry.getKey();
			// A period is kept only when both its start month and its end month lie inside the
			// range, so a period crossing either boundary yields no entity.
			if (tu.getStartDate().getOnlyMonth().before(vonFilter)) {
				continue;
			}
			if (tu.getEndDate().getOnlyMonth().after(bisFilter)) {
				continue;
			}

			final int year = tu.getStartDate().getYear();
			final int monat = tu.getStartDate().getMonth() + 1;
			// Each value list is indexed by the ordinal of KpiModel.ModelType, so reordering that
			// enum changes which figure is read here.
			final Integer count = entry.getValue().get(KpiModel.ModelType.COUNT.ordinal());
			final Integer countcompleted = entry.getValue().get(KpiModel.ModelType.COUNT_ONLY_COMPLETED.ordinal());
			final Integer hours = entry.getValue().get(KpiModel.ModelType.BOOKED_HOURS.ordinal());
			final Integer hourscompleted = entry.getValue().get(KpiModel.ModelType.BOOKED_HOURS_COMPLETED.ordinal());
			final Integer otdcount = entry.getValue().get(KpiModel.ModelType.OTD.ordinal());
			final Integer otdcountcompleted = entry.getValue().get(KpiModel.ModelType.OTD_ONLY_COMPLETED.ordinal());
			final Integer efficiencycount = entry.getValue().get(KpiModel.ModelType.EFFICIENCY.ordinal());
			final Integer efficiencycountcompleted = entry.getValue().get(KpiModel.ModelType.EFFICIENCY_ONLY_COMPLETED.ordinal());

			this.addEntity(EntityFiller.getEntityKpiEffOtd(new DateUtil(year, monat, 1), count, countcompleted, hours, hourscompleted, efficiencycount, efficiencycountcompleted, otdcount, otdcountcompleted, this, super.getEntityFillerInterface()));
		}
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.emptyList();
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return new TreeSet<>(Arrays.asList(BerichtFilterType.VON_BIS__MONAT_JAHR));
	}
}
