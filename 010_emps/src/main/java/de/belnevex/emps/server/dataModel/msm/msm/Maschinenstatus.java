/*
 * Holds one validity interval of a tool machine's status, together with its cost centre, shift
 * plan, location, room, building, planning method and hourly rate. canSetGueltigkeit checks a
 * proposed interval against the machine's other statuses and against productions (Fertigung) that
 * would fall outside it, and returns one of the class's numeric codes. The setters for begin and
 * end delete the productions that drop out of the interval before storing the new bound. Removing
 * a status deletes all planned and actual productions inside it. Helper methods classify the
 * status as active, future or past relative to the current time.
 */
package de.belnevex.emps.server.dataModel.msm.msm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Gebaeude;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Raum;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.beans.MsmMaschinenstatusBean;
import de.belnevex.emps.server.dataModel.msm.Fertigung;
import de.belnevex.emps.server.dataModel.msm.misc.MsmBelegungstyp;
import de.belnevex.emps.server.dataModel.msm.misc.MsmPlanungsmethode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.postgresql.util.PGobject;

/**
 * The int constants are the result codes of canSetGueltigkeit; canRemoveFromSystem returns the
 * same numbers 0, 2 and 3 as literals.
 */
public class Maschinenstatus extends MsmMaschinenstatusBean implements IMaschinenstatus {
	/*
	 * Keine Fehler.
	 */
	public static final int NO_ERROR = 0;
	/*
	 * Fehler sich überlappender Intervalle.
	 */
	public static final int ERROR_OVERLAPING_STATUS = 1;
	/*
	 * Fehler Fertigungen in der Vergangenheit.
	 */
	public static final int ERROR_PAST_PRODUCTIONS = 2;
	/*
	 * Fehler Fertigungen in der Zukunft.
	 */
	public static final int ERROR_FUTURE_PRODUCTIONS = 3;
	/*
	 * ungültiges Intervall.
	 */
	public static final int ERROR_ILLIAL_INTERVAL = 4;

	@Override
	public String getName() {
		final DateUtil gueltigkeitBeginn = getGueltigkeitBeginn();
		final DateUtil gueltigkeitEnde = getGueltigkeitEnde();
		// An open interval has no end, so the name shows a question mark in its place.
		if (gueltigkeitEnde != null) {
			return String.format(new TranslatableString("Maschinenstatus im Zeitraum von %1s bis %2s").getString(), gueltigkeitBeginn, gueltigkeitEnde);
		}
		else {
			return String.format(new TranslatableString("Maschinenstatus im Zeitraum von %1s bis ?").getString(), gueltigkeitBeginn);
		}
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new Werkzeugmaschine[] { getWerkzeugmaschine() });
	}

	public Werkzeugmaschine getWerkzeugmaschine() {
		return (Werkzeugmaschine) super.getMsmWerkzeugmaschineId();
	}

	public int canSetGueltigkeit(final Date von, final Date bis) {
		// Checks run in a fixed order: an invalid interval is reported before an overlap, and an
		// overlap before any conflict with productions.
		if (!isValidInterval(von, bis)) {
			return ERROR_ILLIAL_INTERVAL;
		}
		if (isOtherMaschinenstatusInInterval(von, bis)) {
			return ERROR_OVERLAPING_STATUS;
		}

		// Collects productions in the days the status would lose; with a current interval from day
		// 1 to day 31 and a new one from day 5 to day 20, the gaps are day 1 to day 4 and day 21
		// to day 31.
		List<Fertigung> gaps = new ArrayList<Fertigung>();
		if (von.after(getGueltigkeitBeginn())) {
			Calendar dayBeforeVon = Calendar.getInstance();
			dayBeforeVon.setTime(von);
			dayBeforeVon.add(Calendar.DATE, -1);
			gaps.addAll(getWerkzeugmaschine().getFertigung(getGueltigkeitBeginn(), dayBeforeVon.getTime()));
		}
		// Shortening applies when the new end is before the current end, or when the current
		// interval is open.
		if (bis != null && (getGueltigkeitEnde() == null || bis.before(getGueltigkeitEnde()))) {
			Calendar dayAfterBis = Calendar.getInstance();
			dayAfterBis.setTime(bis);
			dayAfterBis.add(Calendar.DATE, 1);
			gaps.addAll(getWerkzeugmaschine().getFertigung(dayAfterBis.getTime(), getGueltigkeitEnde()));
		}
		// A single gap production that began before now yields the past code; if all of them begin
		// later, the future code is returned.
		if (!gaps.isEmpty()) {
			for (final Fertigung fertigung : gaps) {
				if (fertigung.getBeginn().before(new DateUtil())) {
					return ERROR_PAST_PRODUCTIONS;
				}
			}
			return ERROR_FUTURE_PRODUCTIONS;
		}
		return NO_ERROR;
	}

	/**
	 * Only a missing start, or a start after the end, is invalid; equal start and end pass.
	 */
	private boolean isValidInterval(final Date von, final Date bis) {
		if (von == null) {
			// das Intervall muss einen Anfang besitzen.
			return false;
		}
		if (bis == null) {
			// offenes Intervall ist immer ok.
			return true;
		}
		// Anfang liegt nach dem Ende.
		if (von.after(bis)) {
			return false;
		}
		return true;
	}

	private boolean isOtherMaschinenstatusInInterval(final Date von, final Date bis) {
		// Asks the machine for every status touching the new interval, which can include this
		// status itself; a conflict exists only if some other status is found, so moving this
		// status's own bounds never conflicts with itself.
		final List<Maschinenstatus> allStatus = getWerkzeugmaschine().getMaschinenstatus(von, bis);
		/*
		 * die Liste mit anderen Status darf maximal 1 sein, und muss darf nur
		 * den this-Status enthalten.
		 */
		if (!allStatus.isEmpty() && !(allStatus.size() == 1 && allStatus.get(0).equals(this))) {
			return true;
		}
		return false;
	}

	@Override
	public DateUtil getGueltigkeitBeginn() {
		return super.getGueltigkeitBeginn();
	}

	@Override
	public void setGueltigkeitBeginn(final Date date) {
		// A null start is ignored and the stored start stays unchanged.
		if (date != null) {
			// Moving the start later deletes the productions from the old start up to the day
			// before the new start; moving it earlier deletes nothing.
			if (date.after(getGueltigkeitBeginn())) {
				Calendar dayBeforeVon = Calendar.getInstance();
				dayBeforeVon.setTime(date);
				dayBeforeVon.add(Calendar.DATE, -1);
				final List<Fertigung> gap = getWerkzeugmaschine().getFertigung(getGueltigkeitBeginn(), dayBeforeVon.getTime());
				for (final Fertigung fertigung : gap) {
					fertigung.removeFromSystem();
				}
			}
			super.setGueltigkeitBeginn(date);
		}
	}

	@Override
	public DateUtil getGueltigkeitEnde() {
		return super.getGueltigkeitEnde();
	}

	@Override
	public void setGueltigkeitEnde(final Date date) {
		// Moving the end earlier, or closing an open interval, deletes the productions from the
		// day after the new end up to the old end.
		if (date != null && (getGueltigkeitEnde() == null || date.before(getGueltigkeitEnde()))) {
			Calendar dayAfterBis = Calendar.getInstance();
			dayAfterBis.setTime(date);
			dayAfterBis.add(Calendar.DATE, 1);
			final List<Fertigung> gap = getWerkzeugmaschine().getFertigung(dayAfterBis.getTime(), getGueltigkeitEnde());
			for (final Fertigung fertigung : gap) {
				fertigung.removeFromSystem();
			}

		}
		// Unlike the start, a null end is stored, which turns the status into an open interval.
		super.setGueltigkeitEnde(date);
	}

	@Override
	public Costcentre getKostenstelle() {
		return (Costcentre) super.getACostcentreId();
	}

	@Override
	public void setKostenstelle(final Costcentre kostenstelle) {
		super.setACostcentreId(kostenstelle);
	}

	@Override
	public MsmPlanungsmethode getPlanungsmethode() {
		// The stored value arrives either as a plain string or as a PostgreSQL object; both are
		// mapped by enum constant name, and any other type gives null.
		final Object object = super.getPlanungsmethode();
		if (object instanceof String) {
			return MsmPlanungsmethode.valueOf((String) object);
		}
		else if (object instanceof PGobject) {
			PGobject planungsmethode = (PGobject) object;
			if (planungsmethode != null) {
				return MsmPlanungsmethode.valueOf(planungsmethode.getValue());
			}
		}
		return null;
	}

	@Override
	public void setPlanungsmethode(final MsmPlanungsmethode planungsmethode) {
		try {
			// The enum is stored in its PostgreSQL object form.
			super.setPlanungsmethode(planungsmethode.asPGObject());
		}
		catch (final SQLException e) {

		}
	}

	@Override
	public Schichtplan getSchichtplan() {
		return (Schichtplan) super.getSchichtplanId();
	}

	@Override
	public void setSchichtplan(final Schichtplan schichtplan) {
		super.setSchichtplanId(schichtplan);
	}

	@Override
	public Location getLocation() {
		return (Location) super.getLocationId();
	}

	@Override
	public void setLocation(final Location loc) {
		super.setLocationId(loc);
	}

	public Gebaeude getGebauede() {
		return (Gebaeude) super.getGebaeudeId();
	}

	public void setGebaeude(final Gebaeude gebaeude) {
		super.setGebaeudeId(gebaeude);
	}

	public Raum getRaum() {
		return (Raum) super.getRaumId();
	}

	public void setRaum(final Raum raum) {
		super.setRaumId(raum);
	}

	@Override
	public double getStundensatz() {
		return super.getStundensatz();
	}

	@Override
	public String getKommentar() {
		return super.getKommentar();
	}

	/*
	 * Prüft, ob die Maschine AKTUELL in diesem Zustand ist.
	 */
	public boolean isActiveStatus() {

		final Calendar now = Calendar.getInstance();

		// The start is moved to 01:00:00.000 of its day before comparing, and the current time
		// must be strictly after it.
		final Calendar gueltigkeitsBeginn = Calendar.getInstance();
		gueltigkeitsBeginn.setTime(getGueltigkeitBeginn());
		gueltigkeitsBeginn.set(Calendar.HOUR_OF_DAY, 1);
		gueltigkeitsBeginn.set(Calendar.MINUTE, 0);
		gueltigkeitsBeginn.set(Calendar.SECOND, 0);
		gueltigkeitsBeginn.set(Calendar.MILLISECOND, 0);

		// With a closed interval the current time must also lie before the computed end; with an
		// open interval, being after the start is enough.
		if (getGueltigkeitEnde() != null) {
			// check Dates
			final Calendar gueltigkeitsEnde = Calendar.getInstance();
			gueltigkeitsEnde.setTime(getGueltigkeitEnde());
			gueltigkeitsEnde.set(Calendar.HOUR_OF_DAY, 24);
			gueltigkeitsEnde.set(Calendar.MINUTE, 59);
			gueltigkeitsEnde.set(Calendar.SECOND, 59);
			gueltigkeitsEnde.set(Calendar.MILLISECOND, 1000);

			if (now.after(gueltigkeitsBeginn) && now.before(gueltigkeitsEnde)) {
				return true;
			}
		}
		else {
			if (now.after(gueltigkeitsBeginn)) {
				return true;
			}
		}
		return false;
	}

	public boolean isFutureStatus() {
		// An active status is never future or past; otherwise a status is future when its start
		// lies after now.
		if (isActiveStatus()) {
			return false;
		}

		if (this.getGueltigkeitBeginn().after(new Date())) {
			return true;
		}
		return false;
	}

	public boolean isPastStatus() {
		if (isActiveStatus()) {
			return false;
		}
		// ein offenes Intervall liegt nie in der Vergangenheit
		if (this.getGueltigkeitEnde() != null && this.getGueltigkeitEnde().before(new Date())) {
			return true;
		}
		return false;
	}

	public int canRemoveFromSystem() {
		// Looks at all productions in the status interval: none gives 0, any that began before now
		// gives 2, otherwise 3, matching NO_ERROR, ERROR_PAST_PRODUCTIONS and
		// ERROR_FUTURE_PRODUCTIONS.
		final List<Fertigung> fertigungen = getWerkzeugmaschine().getFertigung(getGueltigkeitBeginn(), getGueltigkeitEnde());
		if (!fertigungen.isEmpty()) {
			for (final Fertigung fertigung : fertigungen) {
				if (fertigung.getBeginn().before(new DateUtil())) {
					return 2;
				}
			}
			return 3;
		}
		else {
			return 0;
		}
	}

	@Override
	public void removeFromSystem() {
		// On a client the call is forwarded to the server, and only the server branch deletes.
		if (!isServer()) {
			executeOnServer();
		}
		else {
			final List<PersistentEMPSObject> deleteItems = new LinkedList<PersistentEMPSObject>();

			// Planned (soll) and actual (ist) productions in the interval are gathered first and
			// deleted before the status itself is removed.
			deleteItems.addAll(getWerkzeugmaschine().getFertigung(MsmBelegungstyp.soll, getGueltigkeitBeginn(), getGueltigkeitEnde()));
			deleteItems.addAll(getWerkzeugmaschine().getFertigung(MsmBelegungstyp.ist, getGueltigkeitBeginn(), getGueltigkeitEnde()));

			for (final PersistentEMPSObject deleteItem : deleteItems) {
				deleteItem.removeFromSystem();
			}
			super.removeFromSystem();
		}
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Maschinenstatus");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRaumId(DeletionCheckResultEntry parent) {
		// The checks for the raum_id, gebaeude_id and location_id columns return OK entries that
		// name the column, whereas those for the shift-plan and cost-centre columns return in-use
		// errors.
		return new DeletionCheckResultEntryOK(this, "raum_id");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnGebaeudeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "gebaeude_id");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "location_id");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnACostcentreId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugmaschineId(DeletionCheckResultEntry parent) {
		// The machine column check returns an OK entry without a column name.
		return new DeletionCheckResultEntryOK(this);
	}
}
