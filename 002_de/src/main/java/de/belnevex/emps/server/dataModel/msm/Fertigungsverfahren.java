/*
 * Manufacturing process entity that takes its display name and description from language-specific
 * free texts and links to a shift plan and a location. It computes target working time for a
 * single day or for a date range. The daily time comes from the shift plan and is reduced on
 * holidays of the location by the holiday valuation; the range time sums the daily values. It also
 * stores the prioritization enum and the color as strings and converts them back on read.
 */
package de.belnevex.emps.server.dataModel.msm;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.beans.MsmAFertigungsverfahrenBean;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;

import java.awt.Color;
import java.awt.datatransfer.Transferable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Data Access Object fuer Fertigungsverfahren
 *
 *
 */

public class Fertigungsverfahren
extends MsmAFertigungsverfahrenBean
implements Serializable, IFertigungsverfahren, IContract, Transferable {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// On creation the data server, the shift plan and the location are notified, in that
		// order.
		return Arrays.asList(new PersistentEMPSObject[] {
				getDataServer(),
				getSchichtplanId(),
				getLocationId()
		});
	}

	/*-------NON AUTO GENERATED CODE-------*/

	@Override
	public String getName() {
		// The Kuerzel is read from the free texts in the real language; with a specification such
		// as "C", a Kuerzel "AB" becomes "AB (C)", and without one the Kuerzel alone is returned.
		final String kuerzel = super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		if (getSpezifikation() != null) {
			return  kuerzel + " (" + getSpezifikation() + ")";
		}
		return kuerzel;
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public Schichtplan getSchichtplan() {
		return (Schichtplan)super.getSchichtplanId();
	}

	public void setSchichtplan(final Schichtplan schichtplan) {
		super.setSchichtplanId(schichtplan);
	}

	public Location getLocation() {
		return (Location)super.getLocationId();
	}

	public void setLocation(final Location location) {
		super.setLocationId(location);
	}

	@Override
	public String getSpezifikation() {
		return super.getSpezifikation();
	}

	/**
	 * Gibt die Art und Weise, wie die Priorisierung in dieser Schicht erfolgen muss, zurück.
	 *
	 * @return
	 */
	public PlanstundenpriorisierungsTyp getPlanstundenpriorisierungEnum() {
		final String planstundenpriorisierung = super.getPlanstundenpriorisierung();
		if (planstundenpriorisierung != null) {
			// The stored string is the constant name written by the setter; null maps to null, and
			// an unknown name makes valueOf throw.
			return PlanstundenpriorisierungsTyp.valueOf(planstundenpriorisierung);
		}
		return null;
	}

	public void setPlanstundenpriorisierungEnum(final PlanstundenpriorisierungsTyp value) {
		if (value != null) {
			// Stores the constant name so that the getter's valueOf can read it back; passing null
			// clears the field.
			super.setPlanstundenpriorisierung(value.name());
		} else {
			super.setPlanstundenpriorisierung(null);
		}
	}

	public List<XObjectFertigungsverfahren> getAllXObjectFertigungsverfahren() {
		return getGreedyList(XObjectFertigungsverfahren.class, getDependants(XObjectFertigungsverfahren.class));
	}


	public List<IFertigungsverfahrenBeinhalter> getAllIFertigungsverfahrenBeinhalters() {
		final List<IFertigungsverfahrenBeinhalter> list = new ArrayList<IFertigungsverfahrenBeinhalter>();
		for (final XObjectFertigungsverfahren object : getAllXObjectFertigungsverfahren()) {
			// Links without a holder are skipped, so the result can be shorter than the link list.
			if (object.getFertigungsverfahrenBeinhalter() != null) {
				list.add(object.getFertigungsverfahrenBeinhalter());
			}
		}
		return list;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(final DeletionCheckResultEntry parent) {
		// Deleting a referenced shift plan is reported as an error with the default in-use
		// message.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(final DeletionCheckResultEntry parent) {
		// Deleting a referenced location is likewise an error with the default in-use message.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public Map<?, ?> getUserData() {
		return null;
	}

	@Override
	public String getIconKey() {
		return "wpm_fertigungsverfahren";
	}

	/*-------AUTO GENERATED CODE-------*/

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	/**
	 * Liefert die Soll-Zeit für diese Schicht. Wenn für den übergebenen Tag ein Feiertag definiert wurde, dann gelangt
	 * der Feiertags-Faktor zur Anwendung.
	 *
	 * @param datum
	 * @return
	 */
	public Duration getSchichtzeit(DateUtil datum) {
		Duration sollzeit;
		final Schichtplan schichtplan = getSchichtplan();
		// The target time for the day comes from the shift plan, which also receives this process.
		sollzeit = schichtplan.getSoll(datum, this);
		// wenn keine Soll-Zeit vorhanden, dann 0 Stunden
		if (sollzeit == null) {
			// No target time from the shift plan means zero hours, and the holiday step is
			// skipped.
			sollzeit = Duration.ZERO_DURATION;
		}
		// nur wenn eine Soll-Zeit definiert wurde definieren wir auch eine Valuation, ansonsten bleibt die Soll-Zeit
		// bei null, da die Valuation als Faktor verstanden wird
		else {
			if (getLocation() != null) {
				XBankholidayLocation xBankholidayLocation = getLocation().getXBankholidayLocation(datum);
				if (xBankholidayLocation != null) {
					double valuation = xBankholidayLocation.getValuation();
					if (valuation > 0) {
						// The holiday valuation is the share of time removed: with 8 hours and a
						// valuation of 0.5, 8 minus 4 leaves 4 hours; a valuation of 1 leaves
						// zero, and a valuation of zero or below leaves the time unchanged.
						sollzeit = sollzeit.minus(sollzeit.mult(valuation));
					}
				}
			}
		}
		return sollzeit;
	}

	public Duration getSchichtzeit(DateUtil beginn, DateUtil ende) {
		Duration result = new Duration(0);
		// Both ends are inclusive: a range from Monday to Wednesday adds three daily values, and a
		// start after the end yields zero.
		while (!beginn.after(ende)) {
			result = result.plus(getSchichtzeit(beginn));
			beginn = beginn.addDay(1);
		}
		return result;
	}

	/**
	 * Liefert <code>true</code>, wenn Gültigkeit innerhalb dieses Datums
	 *
	 * @param datum
	 * @return
	 */
	@Override
	public boolean isValidAtDate(DateUtil datum) {
		// Validity does not depend on the date here; every date counts as valid.
		return true;
	}

	/**
	 * Liefert die Location an diesem Datum.
	 *
	 * @param datum
	 */
	@Override
	public Location getLocationAtDate(DateUtil datum) {
		// The location is not tracked by date, so the current location is returned for any date.
		return getLocation();
	}

	/**
	 * Liefert die eindeutige Farbe für das Fertigungsverfahren.
	 *
	 * @return
	 */
	public Color getColor() {
		// The color is stored as a string and converted by the Colors helper; setColor uses the
		// reverse conversion.
		return Colors.makeColorFromString(super.getColorAsString());
	}

	public void setColor(Color color) {
		super.setColorAsString(Colors.makeStringFromColor(color));
	}

}
