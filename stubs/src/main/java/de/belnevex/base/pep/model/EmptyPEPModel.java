// Replacement for the maker's staffing-plan library class de.belnevex.base.pep.model.EmptyPEPModel (not available): a staffing plan model without persons for a period, shown until the real data is there.
package de.belnevex.base.pep.model;

import java.awt.Color;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import de.belnevex.base.pep.base.Activity;

public class EmptyPEPModel extends AbstractPEPModel {
	private final Date startDate;
	private final Date endDate;

	public EmptyPEPModel(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public Date getStartDate() {
		return startDate;
	}

	@Override
	public Date getEndDate() {
		return endDate;
	}

	@Override
	public List<String> getPersons() {
		return Collections.emptyList();
	}

	@Override
	public Map<String, List<String>> getActivitiesForPerson() {
		return Collections.emptyMap();
	}

	@Override
	public List<Activity> getActivitiesOnDate(String person, Date date) {
		return Collections.emptyList();
	}

	@Override
	public boolean isNoWorkDay(Date date) {
		return false;
	}

	@Override
	public boolean isExternal(String person) {
		return false;
	}

	@Override
	public boolean isFemale(String person) {
		return false;
	}

	@Override
	public boolean isBuchungspflicht(String person) {
		return false;
	}

	@Override
	public String getTeam(String person) {
		return null;
	}

	@Override
	public boolean isAbsence(String activity) {
		return false;
	}

	@Override
	public Color getActivityColor(String activity) {
		return null;
	}

	@Override
	public String getActivityIconKey(String activity) {
		return null;
	}

	@Override
	public String getActivityCategory(String activity) {
		return null;
	}

	@Override
	public boolean isActivityVisible(String activity, String person) {
		return true;
	}

	@Override
	public void setActivityVisible(String activity, String person, boolean visible) {
	}

	@Override
	public void setSortByOrga(boolean sortByOrga) {
	}
}
