/*
 * Collects the teams a team report covers. A team root yields itself, a company root yields all
 * its teams, and any other root, a person included, yields an empty list. The period getters read
 * only the day-precise range filter and fall back to the day the collector was created. getObjects
 * applies no period and no sorting.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.AbstractObjectCollector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Kollektor fuer alle Teams (entweder zu einem bestimmten Zeitpunkt oder
 * in einem Zeitbereich).
 */
public class CollectorTeam extends AbstractObjectCollector<Team> {

	/**
	 * Today's date without a time part, fixed at construction; it is the default for both ends of
	 * the period.
	 */
	private final DateUtil aktuellesDate;

	private Set<BerichtFilterType> filterTypeSet;

	public CollectorTeam(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);

		this.aktuellesDate = new DateUtil().getOnlyDate();
	}

	public DateUtil getAktuellesDate() {
		return aktuellesDate;
	}

	/**
	 * Liefert das Datum zurück, ab welchem die Daten für Teams berücksichtigt werden sollen.
	 */
	public DateUtil getFromDate() {
		// Without the day filter, both from and to equal aktuellesDate, so the period covers a
		// single day.
		DateUtil dateUtil = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.VON_DATUM);
		if (dateUtil == null) {
			dateUtil = getAktuellesDate();
		}

		return dateUtil;
	}

	/**
	 * Liefert das Datum zurück, bis zu welchem die Daten für Teams berücksichtigt werden sollen.
	 */
	public DateUtil getToDate() {
		DateUtil dateUtil = (DateUtil) super.getFilterValue(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, BerichtFilterCriterion.BIS_DATUM);
		if (dateUtil == null) {
			dateUtil = getAktuellesDate();
		}

		return dateUtil;
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		if (filterTypeSet == null) {
			// Only the day-precise range filter is offered for team reports.
			filterTypeSet = new TreeSet<BerichtFilterType>(Arrays.asList(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR));
		}

		return filterTypeSet;
	}

	/**
	 * Liefert alle Teams aus dem Objekt 'rootElement' zurück.
	 *
	 * @see de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.AbstractObjectCollector#getObjects(de.belnevex.emps.server.base.PersistentEMPSObject)
	 */
	@Override
	public List<Team> getObjects(PersistentEMPSObject rootElement) {
		List<Team> list = new ArrayList<Team>();

		if (rootElement instanceof Team) {
			list.add(((Team) rootElement) );
		} else if (rootElement instanceof Company) {
			// Teams keep the order getAllTeams returns; nothing here sorts them.
			list.addAll(((Company) rootElement).getAllTeams());
		}  else if (rootElement instanceof Person) {
		}

		// Empty for a Person root and for every root type not tested above.
		return list;
	}
}
