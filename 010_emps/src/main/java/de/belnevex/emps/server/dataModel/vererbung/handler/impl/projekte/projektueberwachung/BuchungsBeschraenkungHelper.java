/*
 * Decides, by the concrete type of a project settings holder, whether the booking restriction
 * settings for hours and for costs are shown. Both checks return false for null.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.projektueberwachung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

public class BuchungsBeschraenkungHelper {
	/**
	 * A ProjektElement depends on whether its planning strategy treats PSE plan hours as relevant,
	 * and an Arbeitspaket on whether its strategy's work package plan is valid; every other holder
	 * type shows hours.
	 */
	public static boolean isBuchungsBeschraenkungStundenVisible(ProjektSettingsHolder holder) {
		if (holder == null) {
			return false;
		}
		if (holder instanceof ProjektElement) {
			ProjektElement projektElement = (ProjektElement) holder;
			return projektElement.getDLPlanungsStrategie().isPSEPlanStundenRelevant();
		} else if (holder instanceof Arbeitspaket) {
			Arbeitspaket arbeitspaket = (Arbeitspaket) holder;
			return arbeitspaket.getDLPlanungsStrategie().isArbeitspaketPlanValid();
		}
		return true;
	}

	/**
	 * Work packages never show cost restrictions. A person assignment shows them only when it has
	 * a valid activity for a new DateUtil with a null first argument. Other IAbstractAPZuordnung
	 * types are hidden, and the remaining types are shown. Testing APZuordnungPerson before the
	 * interface branch keeps it on its own rule.
	 */
	public static boolean isBuchungsBeschraenkungKostenVisible(ProjektSettingsHolder holder) {
		if (holder == null) {
			return false;
		}
		if (holder instanceof Arbeitspaket) {
			return false;
		} else if (holder instanceof APZuordnungPerson) {
			APZuordnungPerson apZuordnungPerson = (APZuordnungPerson) holder;
			Activity activity = apZuordnungPerson.getGueltigeLeistungsart(null,  new DateUtil());
			return activity != null;
		} else if (holder instanceof IAbstractAPZuordnung) {
			return false;
		}
		return true;
	}
}
