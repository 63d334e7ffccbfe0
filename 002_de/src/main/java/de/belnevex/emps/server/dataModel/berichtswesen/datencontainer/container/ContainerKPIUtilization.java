/*
 * Computes a monthly utilization KPI for the report's root team over a month/year range. It walks
 * month by month from the first day of the start month to the end of the end month. For each month
 * it queries the capacity model three times: external-project hours, target hours over all four
 * project types, and external plus internal hours. It then adds an entity with head count,
 * utilization percentage and hours. Both ends of the range are required.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.kapa.DefaultAdmileoKapaModel;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerKPIUtilization extends AbstractDatencotainer<Team> {

	public ContainerKPIUtilization(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public void fillContainer(Team team) {

		// The argument is replaced by the root element, so the team passed in is ignored and the
		// root must be a Team.
		team = (Team) super.getRootElement();

		Integer vonMonat = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_MONAT);
		Integer vonJahr = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.VON_JAHR);
		Integer bisMonat = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_MONAT);
		Integer bisJahr = (Integer) super.getFilterValue(BerichtFilterType.VON_BIS__MONAT_JAHR, BerichtFilterCriterion.BIS_JAHR);

		DateUtil vonFilter= null;
		DateUtil bisFilter= null;

		if(vonJahr != null && vonMonat != null) {
			vonFilter = new DateUtil(vonJahr, vonMonat+1, 1); // java months are based on 0
		}
		if(bisJahr != null && bisMonat != null) {
			bisFilter = new DateUtil(bisJahr, bisMonat+1, 1); // java months are based on 0
		}

		// Either bound missing aborts the whole fill with an exception rather than producing an
		// open-ended range.
		if(vonFilter == null || bisFilter == null) {
			throw new IllegalArgumentException("Cannot get KPI values without Date Filter");
		}

		final DefaultAdmileoKapaModel kapaModel = new DefaultAdmileoKapaModel(team.getDataServer());

		// Extending the end bound to the month's last day makes the loop include the final month.
		bisFilter.set(Calendar.DAY_OF_MONTH, bisFilter.getActualMaximum(Calendar.DAY_OF_MONTH)); // last day in month
		DateUtil current = new DateUtil(vonFilter);
		current.set(Calendar.DAY_OF_MONTH, current.getActualMinimum(Calendar.DAY_OF_MONTH)); // first day in month

		// Example: start month 3 and end month 5 of one year give three passes, one per month.
		while(!current.afterDate(bisFilter)) {

			// end of month
			DateUtil end = new DateUtil(current).addMonth(1);
			end = end.addDay(-1);

			// Hours booked on external work, given as the two type names in the list; this is the
			// KPI numerator.
			final Duration ext = kapaModel.getKapaSumme(
					team,
					current,
					end,
					vonFilter,
					bisFilter,
					Arrays.asList("_ERP_PROJECT", Projekttyp.EXT.name()),
					true,
					vonFilter,
					bisFilter,
					true,
					false,
					false,
					false,
					false,
					false,
					false,
					team.getParent(),
					true,
					false);

			// Hours over external, internal, cost-center and PV project types; this is the
			// denominator.
			final Duration target = kapaModel.getKapaSumme(
					team,
					current,
					end,
					vonFilter,
					bisFilter,
					Arrays.asList(Projekttyp.EXT.name(), Projekttyp.INT.name(), Projekttyp.KST.name(), Projekttyp.PV.name()),
					true,
					vonFilter,
					bisFilter,
					true,
					false,
					false,
					false,
					false,
					false,
					false,
					team.getParent(),
					true,
					false);

			// Counts persons found for the month, recursively through sub-teams.
			int headCount = team.getPersonsInZeitraumRekursiv(current, end).size();
			double hours = kapaModel.getKapaSumme(team,
					current,
					end,
					vonFilter,
					bisFilter,
					Arrays.asList(Projekttyp.EXT.name(), Projekttyp.INT.name()),
					true,
					vonFilter,
					bisFilter,
					true,
					false,
					false,
					false,
					false,
					false,
					false,
					team.getParent(),
					true,
					false)
			.getStundenDezimal();

			// Months with a missing or zero target are skipped, which avoids dividing by zero.
			// Example: ext 80 h and target 160 h give 0.5 × 100 = 50.
			if(ext != null && target != null && !target.equals(Duration.ZERO_DURATION)) {
				// getMonth is 0-based here, so one is added for the entity's month.
				addEntity(EntityFiller.getEntityKPIUtilization(team ,headCount, current.getMonth()+1, current.getYear(), (ext.div(target))*100, hours, this, getEntityFillerInterface()));
			}

			current = current.addMonth(1);
		}

		// Called once after all months have been queried.
		kapaModel.waitForCompletion();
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
