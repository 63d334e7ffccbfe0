package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.emps.server.dataModel.Activity;

/**
 * Cell value for the Leistungsart of a resource assignment; without an activity it shows its
 * no-activity state (an empty cell).
 */
public class LeistungsartPresentation {

	private final Activity activity;
	private final boolean standard;
	private final boolean keineLeistungsart;

	public LeistungsartPresentation(Activity activity, boolean standard, boolean keineLeistungsart) {
		this.activity = activity;
		this.standard = standard;
		this.keineLeistungsart = keineLeistungsart;
	}

	public Activity getActivity() {
		return activity;
	}

	public boolean isStandard() {
		return standard;
	}

	public boolean isKeineLeistungsart() {
		return keineLeistungsart;
	}

	@Override
	public String toString() {
		// Gives empty text when the value is flagged as having no Leistungsart or when activity is
		// null. A flagged value never shows an activity name.
		return keineLeistungsart || activity == null ? "" : activity.getName();
	}
}
