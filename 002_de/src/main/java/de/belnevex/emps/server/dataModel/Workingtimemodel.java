/*
 * A working-time model whose week models are linked through XWeekmodelWorkingtimemodel objects and
 * rotate weekly from the model's valid start. getTagesModell turns a date into the week model for
 * that week and then into the daily model for the weekday. Work contracts refer to this model, and
 * getAllPerson finds the persons whose contracts are valid on a date, always running on the
 * server. The links are reported as inline dependencies and inline objects, and they are deleted
 * before the model itself.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.beans.WorkingtimemodelBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Workingtimemodel extends WorkingtimemodelBean {
	private static final Logger log = LoggerFactory.getLogger(Workingtimemodel.class);

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Arbeitszeitmodell");
	}

	
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[]{DataServer.getInstance(getObjectStore())});
	}

	@Override
	public String getToolTipText() {
		// An HTML tooltip is built from the name, the identifier in parentheses, the description
		// with HTML removed, and then each week model with its daily models and up to three
		// breaks.
		String str = "<html>";
		if (getName() != null) {
			str += getName();
		}
		if (getIdentifier() != null) {
			str += " (" + getIdentifier() + ")";
		}
		str += "<br>";
		if (getDescription() != null) {
			str += "<hr>" + StringUtils.entferneHTML(getDescription()) + "<br>";
		}

		if (getWeeklyModels() != null) {
			for (Iterator iter = getWeeklyModels().iterator(); iter.hasNext();) {
				Weekmodel element = (Weekmodel) iter.next();
				str += "<hr>" + element.getName() + "<br>";

				if (getWeeklyModels() != null) {
					for (Iterator it2 = element.getDailyModels().iterator(); it2
							.hasNext();) {
						Dailymodel dm = (Dailymodel) it2.next();
						str += "<hr>" + dm.getName() + "<br>";
						if (dm.getBreak1() != null) {
							str += dm.getBreak1().getName();
						}
						if (dm.getBreak2() != null) {
							str += "<hr>" + dm.getBreak2().getName();
						}
						if (dm.getBreak3() != null) {
							str += "<hr>" + dm.getBreak3().getName();
						}
					}
				}
			}
		}

		str += "</html>";
		return str;
	}
	


	public Collection<Workcontract> getWorkcontracts() {
		return getGreedyList(Workcontract.class, getDependants(Workcontract.class));
	}

	public List<XWeekmodelWorkingtimemodel> getXWeekmodelWorkingtimemodels() {
		return getGreedyList(XWeekmodelWorkingtimemodel.class, getDependants(XWeekmodelWorkingtimemodel.class));
	}
	
	/**
	 * A new list is built on each call. Its order follows the links, and that order sets the
	 * rotation order in getWorkingtimemodelWeekmodel.
	 */
	public List<Weekmodel> getWeeklyModels() {
		List<Weekmodel> ret = new ArrayList<Weekmodel>();
		List<XWeekmodelWorkingtimemodel> ids = getXWeekmodelWorkingtimemodels();
		for (XWeekmodelWorkingtimemodel xWeekmodelWorkingtimemodel : ids) {
			ret.add(xWeekmodelWorkingtimemodel.getWeekmodel());
		}
		return ret;
	}
	
	/**
	 * No check is made for an existing link, so adding the same week model twice creates two
	 * links.
	 */
	public void addWeekmodel(Weekmodel weekmodel) {
		HashMap<String , Object> map = new HashMap<String, Object>();
		map.put("workingtimemodel_id", this);
		map.put("weekmodel_id", weekmodel);

		createObject(XWeekmodelWorkingtimemodel.class, map);
		
	}
	
	public void removeWeekmodel(Weekmodel weekmodel) {
		// A link is deleted only when exactly one matches both ids. With none or with duplicates
		// nothing is removed, and only an info message is logged.
		String selection = "workingtimemodel_id = " + getId() + " AND weekmodel_id = " + weekmodel.getId();
		List<XWeekmodelWorkingtimemodel> xWeekmodelWorkingtimemodel = getAll(XWeekmodelWorkingtimemodel.class, selection, null);
		if (xWeekmodelWorkingtimemodel.size() == 1) {
			xWeekmodelWorkingtimemodel.get(0).removeFromSystem();
		} else {
			log.info("Fehler beim löschen Weekmodel: {}", weekmodel.getName());
		}
	}
	
	

	public Collection<Person> getAllPerson(Date datum) {

		// On a client the call is sent to the server with the same date and the result is cast.
		if (!isServer())
			return (Collection) executeOnServer(datum);

		Collection<Person> ret = new LinkedList<Person>();
		// Both bounds are inclusive, and a missing valid_to means the contract is open-ended.
		String selectionExpression = "workingtimemodel_id="
				+ getId()
				+ " and (valid_from <= "
				+ sqlTimestamp(datum)
				+ ") and (valid_to is null or valid_to >= "
				+ sqlTimestamp(datum) + ")";

		Collection<Workcontract> workcontracts = getAll(Workcontract.class,
				selectionExpression, null);
		for (Workcontract workcontract : workcontracts) {
			ret.add(workcontract.getPerson_2());
		}
		return ret;
	}

	
	public Weekmodel getWorkingtimemodelWeekmodel(DateUtil date) {
		
		DateUtil arbeitszeitmodelStart = new DateUtil(getValidStart()); 
		
		// Dates before the valid start give null. Because the end is exclusive, a date equal to
		// getValidEnde also gives null.
		if(arbeitszeitmodelStart.afterDate(date)) return null;
		if(getValidEnde() != null && !getValidEnde().after(date)) return null;
		
		List<Weekmodel> weekmodels = getWeeklyModels();
		if(weekmodels.size() > 0) {
			// Wochenmodelle rotieren wöchentlich ab Beginn des Arbeitszeitmodells
			int weekmodelNummer = (DateUtil.differenzInTag(arbeitszeitmodelStart, date) / 7) % weekmodels.size()  ;
			return weekmodels.get(weekmodelNummer);
		} else {
			return null;
		}
	}

	@Override
	public void removeFromSystem() {
		// The iteration runs over a freshly built list, so removing links inside the loop is safe
		// for the iterator.
		for (Iterator iter = getWeeklyModels()
				.iterator(); iter.hasNext();) {
			Weekmodel element = (Weekmodel) iter.next();
			removeWeekmodel(element);
		}
		super.removeFromSystem();
	}

	public Dailymodel getTagesModell(DateUtil theDate) {
		Weekmodel wm = getWorkingtimemodelWeekmodel(theDate);
		if (wm == null) {
			return null;
		}
		// The calendar uses the default time zone. DAY_OF_WEEK yields 1 for Sunday through 7 for
		// Saturday, which getDailyModel expects.
		Calendar cal = new GregorianCalendar();
		cal.setTime(theDate);
		return wm.getDailyModel(cal.get(Calendar.DAY_OF_WEEK));
	}

	/**
	 * Six settings are copied. The source's week models are linked, not duplicated, so both models
	 * share them.
	 */
	public void copyWorkingmodel(Workingtimemodel workingtimemodel, boolean withWeekmodels) {
		setHolidayyear(workingtimemodel.getHolidayyear());
		setDescription(workingtimemodel.getDescription());
		setNurArbeitstageAnrechnen(workingtimemodel.getNurArbeitstageAnrechnen());
		setWorkOnBankholiday(workingtimemodel.getWorkOnBankholiday());
		setMaxGleitzeitstunden(workingtimemodel.getMaxGleitzeitstunden());
		setMinGleitzeitstunden(workingtimemodel.getMinGleitzeitstunden());

		if (withWeekmodels) {
			for (Weekmodel weekmodel : workingtimemodel.getWeeklyModels()) {
				addWeekmodel(weekmodel);
			}
		}
	}
	
	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		Collection<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		ret.addAll(super.getInlineObjects());
		// The week model links are added after the bean's own inline objects.
		ret.addAll(getXWeekmodelWorkingtimemodels());
		return ret ;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new LinkedList<Dependency>();
		ret.addAll( super.getInlineDependencies() );
		ret.add(getDependancy(XWeekmodelWorkingtimemodel.class));
		return  ret;
	}
	
	public Duration getMaxGleitzeitstundenDuration() {
		if(super.getMaxGleitzeitstunden()!=null)
			return new Duration(super.getMaxGleitzeitstunden().intValue());
		return null;
	}
	
	public Duration getMinGleitzeitstundenDuration() {
		if(super.getMinGleitzeitstunden()!=null)
			return new Duration(super.getMinGleitzeitstunden().intValue());
		return null;
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// This object has no logging targets.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
