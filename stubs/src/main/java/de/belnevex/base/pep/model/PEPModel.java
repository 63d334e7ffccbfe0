// Replacement for the maker's staffing-plan library interface de.belnevex.base.pep.model.PEPModel (not available): the data of a staffing plan (PEP): persons, their activities per day and how these are shown.
package de.belnevex.base.pep.model;

import java.awt.Color;
import java.util.Date;
import java.util.List;
import java.util.Map;

import de.belnevex.base.pep.base.Activity;

public interface PEPModel {

	Date getStartDate();

	Date getEndDate();

	/** The persons in display order. */
	List<String> getPersons();

	/** Each activity with the persons that have it. */
	Map<String, List<String>> getActivitiesForPerson();

	/** The (visible) activities of the person on the day. */
	List<Activity> getActivitiesOnDate(String person, Date date);

	boolean isNoWorkDay(Date date);

	boolean isExternal(String person);

	boolean isFemale(String person);

	boolean isBuchungspflicht(String person);

	String getTeam(String person);

	boolean isAbsence(String activity);

	Color getActivityColor(String activity);

	String getActivityIconKey(String activity);

	String getActivityCategory(String activity);

	String getCategoryIconKey(String category);

	/** A short name for the cells of the plan. */
	String getActivityShortName(String activity);

	boolean isActivityVisible(String activity, String person);

	void setActivityVisible(String activity, String person, boolean visible);

	void setSortByOrga(boolean sortByOrga);

	/** The id of the object behind the activity, null if none. */
	Long getIDForActivity(String activity);

	/** The id of the object behind the person, null if none. */
	Long getIDForPerson(String person);

	void addPEPModelListener(PEPModelListener listener);

	void removePEPModelListener(PEPModelListener listener);

	/** Frees the data; the model is not used afterwards. */
	void release();
}
