// Replacement for the maker's staffing-plan library class de.belnevex.base.pep.PEPGenerator (not available): puts the persons and their activities per day of a staffing plan model into a view.
package de.belnevex.base.pep;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.pep.base.Activity;
import de.belnevex.base.pep.model.PEPModel;
import de.belnevex.base.pep.view.excel.XLPepView;

public class PEPGenerator {
	private static final Color NO_WORK_DAY = new Color(220, 220, 220);

	private final XLPepView view;
	private final PEPModel model;
	private final Translator translator;

	public PEPGenerator(XLPepView view, PEPModel model, Translator translator) {
		this.view = view;
		this.model = model;
		this.translator = translator;
	}

	/** The days of the model's period. */
	public static List<Date> getDays(PEPModel model) {
		List<Date> days = new ArrayList<>();
		if (model.getStartDate() == null || model.getEndDate() == null) {
			return days;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(model.getStartDate());
		Calendar end = Calendar.getInstance();
		end.setTime(model.getEndDate());
		while (!c.after(end)) {
			days.add(c.getTime());
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}

	/** The text of a person's day: the short names of the activities. */
	public static String getDayText(PEPModel model, List<Activity> activities) {
		StringBuilder sb = new StringBuilder();
		for (Activity activity : activities) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(model.getActivityShortName(activity.getName()));
		}
		return sb.toString();
	}

	/** The colour of a person's day: that of its first activity, grey for days off. */
	public static Color getDayColor(PEPModel model, Date day, List<Activity> activities) {
		if (!activities.isEmpty()) {
			return model.getActivityColor(activities.get(0).getName());
		}
		return model.isNoWorkDay(day) ? NO_WORK_DAY : null;
	}

	/** Writes the plan into the view and finishes it. */
	public void init() throws IOException {
		List<Date> days = getDays(model);
		view.start(translator == null ? "Person" : translator.translate("Person"), days);
		for (String person : model.getPersons()) {
			view.startPerson(person);
			for (int i = 0; i < days.size(); i++) {
				List<Activity> activities = model.getActivitiesOnDate(person, days.get(i));
				view.day(i, getDayText(model, activities), getDayColor(model, days.get(i), activities));
			}
		}
		view.finish();
	}
}
