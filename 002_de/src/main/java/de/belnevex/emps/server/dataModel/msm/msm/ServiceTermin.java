/*
 * ServiceTermin is a persistent service appointment attached to a Werkzeugmaschine. Its type is
 * stored as an enum constant name. getDauerAtDate computes how much of a given target time is
 * taken by the service on one calendar day, subtracting the time still available before the
 * service on its start day and after it on its end day.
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
import java.util.List;

public class ServiceTermin extends MsmServiceTerminBean implements IServiceTermin {

	/**
	 * One shared instance is returned on every call.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Service-Termin", new Object[]{});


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
		return Arrays.asList(getWerkzeugmaschine());
	}

	@Override
	public Werkzeugmaschine getWerkzeugmaschine() {
		return (Werkzeugmaschine) super.getMsmWerkzeugmaschineId();
	}

	@Override
	public void setWerkzeugmaschine(IWerkzeugmaschine werkzeugmaschine) {
		 super.setMsmWerkzeugmaschineId((PersistentEMPSObject) werkzeugmaschine);
	}

	@Override
	public ServiceTerminTyp getServiceTerminTypEnum() {
		String serviceTerminTyp = super.getServiceTerminTyp();
		// A null or empty stored value both read as no type; setting null writes null back.
		if(serviceTerminTyp == null || serviceTerminTyp.isEmpty()) {
			return null;
		} else {
			return ServiceTerminTyp.valueOf(serviceTerminTyp);
		}
	}

	@Override
	public void setServiceTerminTypEnum(ServiceTerminTyp serviceTerminTyp) {
		if(serviceTerminTyp == null) {
			super.setServiceTerminTyp(null);
		} else {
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

	/**
	 * Berechnet die tatsächliche Servicezeit an einem Datum<br>
	 * Achtet auf mögliche Freie Zeiten im Anfangs- und Enddatum
	 */
	public Duration getDauerAtDate(DateUtil datum, Duration sollzeit) {
		if(datum == null)
			return Duration.ZERO_DURATION;

		Duration servicezeit = Duration.ZERO_DURATION;
		// The day comparison ignores the time of day, so each date is reduced to its date part.
		datum = datum.getOnlyDate();

		DateUtil start = getStart().getOnlyDate();
		DateUtil ende = getEnde().getOnlyDate();

		DateUtil date = start;

		// The loop walks day by day from start to end inclusive until it meets datum. If datum
		// lies outside that range the loop finishes and zero is returned. For a service from 3 to
		// 5 May with a target of 8 h, 4 May gives the full 8 h.
		while(date.before(ende) || date.equals(ende)) {
			if(date.equals(datum)) {
				if(date.equals(start)) {
					servicezeit = sollzeit.minus(new Duration(getVorherVerfuegbareZeit()));
				}
				if(date.equals(ende)) {
					// On a one-day service both deductions apply: 8 h minus 2 h before minus 1 h
					// after gives 5 h. On a later end day only the after-time is taken from the
					// full target.
					servicezeit = (date.equals(start) ? servicezeit : sollzeit).minus(new Duration(getNachherVerfuegbareZeit()));
				}
				if(!date.equals(start) && !date.equals(ende)) {
					servicezeit = new Duration(sollzeit);
				}
				break;
			} else {
				date = date.addDay(1);
			}
		}

		// A negative result, for example when the available time exceeds the target, is clamped to
		// zero.
		if(servicezeit.getMinutenAbsolut() < 0) {
			servicezeit = Duration.ZERO_DURATION;
		}

		return servicezeit;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
