/*
 * Decides whether the booking limits for hours and for costs are shown for a settings holder. Each
 * check returns false for null and then picks a rule by the holder's runtime type.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.projektueberwachung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

/**
 * Ein Helper, damit die Buchungsbeschraenkung Stunden & Kosten hierarchie-uebergreifend in den Projektstrukturen kompatibel sind.
 *
 */
public class BuchungsBeschraenkungHelper {

	public static boolean isBuchungsBeschraenkungStundenVisible(final ProjektSettingsHolder projektSettingsHolder) {
		if (projektSettingsHolder == null) {
			return false;
		}
		if (projektSettingsHolder instanceof ProjektElement) {
			// Project elements follow their planning strategy, while work packages use a separate
			// plan check.
			return ((ProjektElement) projektSettingsHolder).getDLPlanungsStrategie().isPSEPlanStundenRelevant();
		}
		if (projektSettingsHolder instanceof Arbeitspaket) {
			return ((Arbeitspaket) projektSettingsHolder).getDLPlanungsStrategie().isArbeitspaketPlanValid();
		}
		// All other holder types show the hours limit.
		return true;
	}

	public static boolean isBuchungsBeschraenkungKostenVisible(final ProjektSettingsHolder projektSettingsHolder) {
		if (projektSettingsHolder == null) {
			return false;
		}
		// Work packages never show a cost limit.
		if (projektSettingsHolder instanceof Arbeitspaket) {
			return false;
		}
		// APZuordnungPerson is tested before IAbstractAPZuordnung, so if it implements that
		// interface it still gets its own rule.
		if (projektSettingsHolder instanceof APZuordnungPerson) {
			final APZuordnungPerson apzp = ((APZuordnungPerson) projektSettingsHolder);
			final Activity activity = apzp.getGueltigeLeistungsart(null, new DateUtil());
			// The cost limit is shown only when getGueltigeLeistungsart finds an activity, called
			// with null and a new DateUtil.
			return activity != null;
		}
		if (projektSettingsHolder instanceof IAbstractAPZuordnung) {
			return false;
		}
		return true;
	}
}
