/*
 * Represents a service appointment of one tool machine, with start, end, a done flag and a
 * description used as its name. Its type is stored as the ServiceTerminTyp constant's name string.
 * getDauerAtDate works out how much of a given day's target time the appointment takes up.
 */
package de.belnevex.emps.server.dataModel.msm.msm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.MsmServiceTerminBean;

import java.util.Arrays;
import java.util.Collection;

public class ServiceTermin extends MsmServiceTerminBean implements IServiceTermin {
	private final static TranslatableString KLASSENNAME = new TranslatableString("Service-Termin");

	@Override
	public TranslatableString getKlassenname() {

		return KLASSENNAME;
	}

	@Override
	public String getName() {
		return super.getBezeichnung();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new Werkzeugmaschine[] { getWerkzeugmaschine() });
	}

	@Override
	public Werkzeugmaschine getWerkzeugmaschine() {
		return (Werkzeugmaschine) super.getMsmWerkzeugmaschineId();
	}

	@Override
	public void setWerkzeugmaschine(final IWerkzeugmaschine werkzeugmaschine) {
		super.setMsmWerkzeugmaschineId((PersistentEMPSObject) werkzeugmaschine);
	}

	@Override
	public ServiceTerminTyp getServiceTerminTypEnum() {
		final String serviceTerminTyp = super.getServiceTerminTyp();
		// A null or empty stored string gives null; any other value must match a constant name,
		// since valueOf throws otherwise.
		if (serviceTerminTyp != null && !serviceTerminTyp.isEmpty()) {
			return ServiceTerminTyp.valueOf(serviceTerminTyp);
		}
		return null;
	}

	@Override
	public void setServiceTerminTypEnum(final ServiceTerminTyp serviceTerminTyp) {
		if (serviceTerminTyp == null) {
			super.setServiceTerminTyp(null);
		}
		else {
			super.setServiceTerminTyp(serviceTerminTyp.name());
		}
	}

	@Override
	public void setStart(DateUtil start) {
		super.setStart(start);
	}

	@Override
	public void setEnde(DateUtil ende) {
		super.setEnde(ende);
	}

	@Override
	public boolean isErledigt() {
		return super.getErledigt();
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugmaschineId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	public Duration getDauerAtDate(DateUtil datum, Duration sollzeit) {
		if (datum == null) {
			return Duration.ZERO_DURATION;
		}

		Duration servicezeit = Duration.ZERO_DURATION;
		datum = datum.getOnlyDate();

		// Start and end must be set; only their date parts count, so times of day are ignored.
		DateUtil start = getStart().getOnlyDate();
		DateUtil ende = getEnde().getOnlyDate();

		DateUtil date = start;

		// Walks day by day from start to end until it reaches the requested day; if that day lies
		// outside the range, the loop ends and the result stays zero.
		while (date.before(ende) || date.equals(ende)) {
			if (!date.equals(datum)) {
				date = date.addDay(1);
				continue;
			}

			// On the start day the time available before is subtracted from the target, and on the
			// end day the time available after; if start and end fall on the same day, the end-day
			// rule wins because it runs last. Example: a target of 8 hours with 2 hours available
			// before gives 6 hours on the start day.
			if (date.equals(start)) {
				servicezeit = sollzeit.minus(new Duration(getVorherVerfuegbareZeit()));
			}
			if (date.equals(ende)) {
				servicezeit = sollzeit.minus(new Duration(getNachherVerfuegbareZeit()));
			}
			// Days strictly between start and end take the whole target time.
			if ((!date.equals(start)) && (!date.equals(ende))) {
				servicezeit = new Duration(sollzeit);
			}

			break;
		}

		// A negative result, as when more time is available than the target, is clamped to zero.
		if (servicezeit.getMinutenAbsolut() < 0) {
			servicezeit = Duration.ZERO_DURATION;
		}

		return servicezeit;
	}
}
