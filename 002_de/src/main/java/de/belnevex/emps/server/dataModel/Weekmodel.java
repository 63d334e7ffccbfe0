/*
 * A week model that is linked to daily models through XDailymodelWeekmodel objects and to
 * working-time models through XWeekmodelWorkingtimemodel objects. Adding a daily model creates a
 * link object, and removing one deletes every matching link. getDailyModel picks the first linked
 * daily model whose weekday flag matches a Calendar day constant. The daily-model links are
 * reported as inline dependencies and inline objects next to the bean's own. getPersons goes from
 * this week model to its working-time models, then to their work contracts, and keeps each person
 * whose contract on a date is one of those.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.beans.WeekmodelBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class Weekmodel extends WeekmodelBean{
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is announced only to the DataServer instance of this object's store.
		return Arrays.asList(new PersistentEMPSObject[]{DataServer.getInstance(getObjectStore())});
	}

	@Override
	public String getToolTipText() {
		return "<html>"+getName()+"</html>";
	}

	public Collection<PersistentEMPSObject> checkDependants() {
		// The working-time model links are the dependants, copied into a new ArrayList.
		return new ArrayList<PersistentEMPSObject>(getAllXWeekmodelWorkingtimemodel());
	}

	public List<XWeekmodelWorkingtimemodel> getAllXWeekmodelWorkingtimemodel() {
		return getGreedyList(XWeekmodelWorkingtimemodel.class, getDependants(XWeekmodelWorkingtimemodel.class));
	}

	public void addDailyModel(Dailymodel dm) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("weekmodel_id", this);
		map.put("dailymodel_id", dm);
		
		createObject(XDailymodelWeekmodel.class, map);
	}
	
	public void removeDailyModel(Dailymodel dm) {
		// Every link whose daily model equals dm is removed, so a daily model linked more than
		// once loses all of its links.
		for (XDailymodelWeekmodel x : getXDailymodelWeekmodels()) {
			if (ObjectUtils.equals(x.getDailymodel(), dm)) {
				x.removeFromSystem();
			}
		}
	}
	
	private Dependency getDailyModelWeeklyModelDependancy() {
		return getDependancy(XDailymodelWeekmodel.class);
	}

	/**
	 * The order follows the link list, and that order matters because getDailyModel returns the
	 * first match.
	 */
	public List<Dailymodel> getDailyModels() {
		List<Dailymodel> ret = new ArrayList<Dailymodel>();
		
		for (XDailymodelWeekmodel xdwm : getXDailymodelWeekmodels()) {
			ret.add(xdwm.getDailymodel());
		}
		
		return ret;
	}

	
	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<Dependency>(super.getInlineDependencies());
		
		ret.add(getDailyModelWeeklyModelDependancy());
		
		return ret;
	}
	
	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
		
		ret.addAll(getXDailymodelWeekmodels());
		
		return ret;
	}

	private List<XDailymodelWeekmodel> getXDailymodelWeekmodels() {
		return getLazyList(
				XDailymodelWeekmodel.class,
				getDailyModelWeeklyModelDependancy().getDependencies());
	}

	/**
	 * 
	 * @param dayOfWeek
	 *            1: Sunday 2: Monday 3: Tuesday 4: Wednesday 5: Thursday 6:
	 *            Friday 7: Saturday
	 */
	public Dailymodel getDailyModel(int dayOfWeek) {
		// If two daily models both have validMo set and dayOfWeek is Calendar.MONDAY, the one
		// listed first wins. Null comes back when none match or when dayOfWeek is outside 1 to 7.
		for (Dailymodel dm : getDailyModels()) {
			if ((dayOfWeek == Calendar.MONDAY && dm.getValidMo()) 
					|| (dayOfWeek == Calendar.TUESDAY && dm.getValidDi())
					|| (dayOfWeek == Calendar.WEDNESDAY && dm.getValidMi())
					|| (dayOfWeek == Calendar.THURSDAY && dm.getValidDo())
					|| (dayOfWeek == Calendar.FRIDAY && dm.getValidFr())
					|| (dayOfWeek == Calendar.SATURDAY && dm.getValidSa())
					|| (dayOfWeek == Calendar.SUNDAY && dm.getValidSo())
			) {
				return dm;
			}
		}
		return null;
	}

	@Override
	public void removeFromSystem() {
		// getDailyModels builds a fresh list, so deleting links in the loop does not change the
		// list being walked. The links are deleted while this object still exists, before super
		// removes it.
		for (Dailymodel elementer : getDailyModels()) {
			removeDailyModel(elementer);
		}
		super.removeFromSystem();
	}

	/**
	 * Four scalar fields are copied, but the name is not. The source's Dailymodel objects are
	 * linked as they are, so both week models then share the same daily models.
	 */
	public void copyWeekmodel(Weekmodel weekmodel, boolean withDailymodels) {
		setWeekhours(weekmodel.getWeekhours());
		setFlextime(weekmodel.getFlextime());
		setDescription(weekmodel.getDescription());
		setMmmMaxHoursWeek(weekmodel.getMmmMaxHoursWeek());
		
		if(withDailymodels) {
			for (Dailymodel dailymodel : weekmodel.getDailyModels()) {
				addDailyModel(dailymodel);
			}
		}
	}
	
	
	
	public Duration getWeekhoursDuration() {
		// Weekhours is passed with a factor of 60000L. Workingtimemodel's flextime durations use
		// the one-argument constructor instead.
		if(getWeekhours()!=null)
			return new Duration(getWeekhours().intValue(), 60000L);
		return null;
	}

	public List<Person> getPersons(DateUtil datum) {
		List<Person> ret = new LinkedList<Person>();
		List<XWeekmodelWorkingtimemodel> allXWeekmodelWorkingtimemodel = getAllXWeekmodelWorkingtimemodel();
		// Each contract of each linked working-time model counts only if getWorkContract(datum)
		// returns that same contract for its person. The list is not deduplicated.
		for (XWeekmodelWorkingtimemodel xWeekmodelWorkingtimemodel : allXWeekmodelWorkingtimemodel) {
			Workingtimemodel workingtimemodel = xWeekmodelWorkingtimemodel.getWorkingtimemodel();
			Collection<Workcontract> workcontracts = workingtimemodel.getWorkcontracts();
			
			for (Workcontract workcontract : workcontracts) {
				if (workcontract.equals(workcontract.getPerson_2().getWorkContract(datum))) {
					ret.add(workcontract.getPerson_2());
				}
			}
		}
		return ret;
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// This object has no logging targets.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
