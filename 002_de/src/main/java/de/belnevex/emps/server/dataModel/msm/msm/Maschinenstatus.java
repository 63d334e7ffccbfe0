/*
 * Maschinenstatus is a persistent machine status for a Werkzeugmaschine. It holds a validity
 * interval with a required begin and an optional open end, together with the cost centre, planning
 * method, shift plan, location, building and room, read and written through the bean's reference
 * accessors. canSetGueltigkeit returns one of the int codes below for a proposed interval. The
 * interval setters delete every Fertigung of the machine that would fall outside a narrowed
 * interval. canRemoveFromSystem reports whether removal would touch past or future productions.
 * removeFromSystem, on the server, deletes the soll and ist productions of the interval before the
 * status itself. The is*Status methods classify the interval against the current time.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class Maschinenstatus extends MsmMaschinenstatusBean implements IMaschinenstatus {

	/**
	 * Result codes of canSetGueltigkeit and canRemoveFromSystem; NO_ERROR means the checked change
	 * touches nothing.
	 */
	public static final int NO_ERROR = 0;
	public static final int ERROR_OVERLAPING_STATUS = 1;
	public static final int ERROR_PAST_PRODUCTIONS = 2;
	public static final int ERROR_FUTURE_PRODUCTIONS = 3;
	public static final int ERROR_ILLIAL_INTERVAL = 4;

		@Override
		public String getName() {
			// With a null end the name shows "?" in place of the end date.
			DateUtil gueltigkeitBeginn = getGueltigkeitBeginn();
			DateUtil gueltigkeitEnde = getGueltigkeitEnde();

			if (gueltigkeitEnde != null)
				return String.format(new TranslatableString("Maschinenstatus im Zeitraum von %1s bis %2s", new Object[]{}).getString(),
						gueltigkeitBeginn, gueltigkeitEnde);
			else
				return String.format(new TranslatableString("Maschinenstatus im Zeitraum von %1s bis ?", new Object[]{}).getString(),
						gueltigkeitBeginn);
		}

		@Override
		protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
			// Creation is reported to the owning machine only.
			return Arrays.asList(getWerkzeugmaschine());
		}

		public Werkzeugmaschine getWerkzeugmaschine() {
			return (Werkzeugmaschine) super.getMsmWerkzeugmaschineId();
		}

	//Zeitraum

		public int canSetGueltigkeit(Date von, Date bis){
			// The checks run in a fixed order: an invalid interval, then an overlap with another
			// status, then productions that would be left outside the new interval; the first
			// failing check decides the code.
			if(!isValidInterval(von, bis))
				return ERROR_ILLIAL_INTERVAL;

			if(isOtherMaschinenstatusInInterval(von, bis))
				return ERROR_OVERLAPING_STATUS;

			// Fertigungen, die ausserhalb des neuen Zeitraums liegen würden
			List<Fertigung> gaps = new ArrayList<Fertigung>();

			// Only a later begin can leave productions uncovered at the front. For an old begin of
			// 1 March and von = 5 March, the range queried is 1 March to 4 March.
			if(von.after(getGueltigkeitBeginn())){
				Calendar dayBeforeVon = Calendar.getInstance();
				dayBeforeVon.setTime(von);
				dayBeforeVon.add(Calendar.DATE, -1);

				gaps.addAll(getWerkzeugmaschine().getFertigung(getGueltigkeitBeginn(), dayBeforeVon.getTime()));
			}

			// The end narrows when bis is set and the old end is either open or later than bis.
			// Productions from the day after bis up to the old end, which may be null, become
			// gaps; for bis = 20 March the query starts on 21 March.
			if(bis != null && (getGueltigkeitEnde() == null || bis.before(getGueltigkeitEnde()))){
				Calendar dayAfterBis = Calendar.getInstance();
				dayAfterBis.setTime(bis);
				dayAfterBis.add(Calendar.DATE, 1);

				gaps.addAll(getWerkzeugmaschine().getFertigung(dayAfterBis.getTime(), getGueltigkeitEnde()));
			}

			// One gap production that began before now is enough for ERROR_PAST_PRODUCTIONS;
			// ERROR_FUTURE_PRODUCTIONS is returned only when all gap productions begin now or
			// later.
			if(! gaps.isEmpty()){
				for(Fertigung fertigung : gaps)
					if(fertigung.getBeginn().before(new DateUtil()))
						return ERROR_PAST_PRODUCTIONS;
				return ERROR_FUTURE_PRODUCTIONS;
			}

			return NO_ERROR;
		}

		/**
		 * A null bis means an open end and is valid; von equal to bis is accepted as a one-day
		 * interval.
		 */
		private boolean isValidInterval(Date von, Date bis) {
			if(von == null)
				return false;

			if(bis == null)
				return true;

			if(von.after(bis))
				return false;

			return true;
		}

		private boolean isOtherMaschinenstatusInInterval(Date von, Date bis) {
			List<Maschinenstatus> allStatus = getWerkzeugmaschine().getMaschinenstatus(von, bis);
			// A single hit that is this status itself is not an overlap, so re-checking a status's
			// own range passes; any second status in the range counts as an overlap.
			if(allStatus.isEmpty() || (allStatus.size() == 1 && allStatus.get(0).equals(this)))
				return false;
			else
				return true;
		}

		@Override
		public DateUtil getGueltigkeitBeginn() {
			return super.getGueltigkeitBeginn();
		}

		@Override
		public void setGueltigkeitBeginn(Date date) {
			// A null begin is ignored and leaves the stored begin unchanged.
			if(date != null){
				// Moving the begin later deletes the productions between the old begin and the day
				// before the new one. This is the same gap that canSetGueltigkeit reports, but
				// here no check is made before removing them.
				if(date.after(getGueltigkeitBeginn())){
					Calendar dayBeforeVon = Calendar.getInstance();
					dayBeforeVon.setTime(date);
					dayBeforeVon.add(Calendar.DATE, -1);

					List<Fertigung> gap = getWerkzeugmaschine().getFertigung(getGueltigkeitBeginn(), dayBeforeVon.getTime());

					for(Fertigung fertigung : gap)
						fertigung.removeFromSystem();
				}
				super.setGueltigkeitBeginn(date);
			}
		}

		@Override
		public DateUtil getGueltigkeitEnde() {
			return super.getGueltigkeitEnde();
		}

		@Override
		public void setGueltigkeitEnde(Date date) {
			// A null end is stored as an open end without deleting anything. An earlier end
			// deletes productions from the day after it up to the old end.
			if(date != null && (getGueltigkeitEnde() == null || date.before(getGueltigkeitEnde()))){
				Calendar dayAfterBis = Calendar.getInstance();
				dayAfterBis.setTime(date);
				dayAfterBis.add(Calendar.DATE, 1);

				List<Fertigung> gap = getWerkzeugmaschine().getFertigung(dayAfterBis.getTime(), getGueltigkeitEnde());

				for(Fertigung fertigung : gap)
					fertigung.removeFromSystem();
			}
			super.setGueltigkeitEnde(date);
		}

	//Kostenstelle
		@Override
		public Costcentre getKostenstelle() {
			return (Costcentre) super.getACostcentreId();
		}

		@Override
		public void setKostenstelle(Costcentre kostenstelle) {
			super.setACostcentreId(kostenstelle);
		}

	//Planungs_Method

		@Override
		public MsmPlanungsmethode getPlanungsmethode() {
			// The method is stored as the enum constant's name; valueOf turns it back and throws
			// IllegalArgumentException for a name that is not a constant.
			String object = (String) super.getPlanungsmethode();
			if(object != null)
				return MsmPlanungsmethode.valueOf(object);
			else
				return null;
		}

		@Override
		public void setPlanungsmethode(MsmPlanungsmethode planungsmethode) {
			// Writes the constant name, which is the string getPlanungsmethode parses.
			super.setPlanungsmethode(planungsmethode.name());
		}

	//Schichtplan

		@Override
		public Schichtplan getSchichtplan() {
			return (Schichtplan) super.getSchichtplanId();
		}

		@Override
		public void setSchichtplan(Schichtplan schichtplan) {
			super.setSchichtplanId(schichtplan);
		}

	//Location

		@Override
		public Location getLocation() {
			return (Location) super.getLocationId();
		}

		@Override
		public void setLocation(Location loc) {
			super.setLocationId(loc);
		}

		public Gebaeude getGebauede() {
			return (Gebaeude) super.getGebaeudeId();
		}

		public void setGebaeude(Gebaeude gebaeude) {
			super.setGebaeudeId(gebaeude);
		}

		public Raum getRaum() {
			return (Raum) super.getRaumId();
		}

		public void setRaum(Raum raum) {
			super.setRaumId(raum);
		}

	//Stundensatz

		@Override
		public double getStundensatz() {
			return super.getStundensatz();
		}

	//Kommentar

		@Override
		public String getKommentar() {
			return super.getKommentar();
		}

	//Other

		public boolean isActiveStatus() {
			// The begin is moved to 01:00 of its day. The end is built with the lenient Calendar:
			// for an end of 10 March, hour 24 rolls to 11 March 00:59:59, and 1000 ms adds one
			// more second, giving 11 March 01:00:00.000. Both comparisons are strict.
			Calendar now = Calendar.getInstance();

			Calendar gueltigkeitsBeginn = Calendar.getInstance();
			gueltigkeitsBeginn.setTime(getGueltigkeitBeginn());
			gueltigkeitsBeginn.set(Calendar.HOUR_OF_DAY, 1);
			gueltigkeitsBeginn.set(Calendar.MINUTE, 0);
			gueltigkeitsBeginn.set(Calendar.SECOND, 0);
			gueltigkeitsBeginn.set(Calendar.MILLISECOND, 0);

			if(getGueltigkeitEnde() != null){
				Calendar gueltigkeitsEnde = Calendar.getInstance();
				gueltigkeitsEnde.setTime(getGueltigkeitEnde());
				gueltigkeitsEnde.set(Calendar.HOUR_OF_DAY, 24);
				gueltigkeitsEnde.set(Calendar.MINUTE, 59);
				gueltigkeitsEnde.set(Calendar.SECOND, 59);
				gueltigkeitsEnde.set(Calendar.MILLISECOND, 1000);

				if(now.after(gueltigkeitsBeginn) && now.before(gueltigkeitsEnde))
					return true;
			}
			else {
				if(now.after(gueltigkeitsBeginn))
					return true;
			}

			return false;
		}

		public boolean isFutureStatus() {
			// An active status is never also future or past, even when its dates would say so.
			if(isActiveStatus())
				return false;

			if(getGueltigkeitBeginn().after(new Date()))
				return true;
			else
				return false;
		}

		public boolean isPastStatus() {
			if(isActiveStatus())
				return false;

			// An open-ended status is never past.
			if(getGueltigkeitEnde() != null && getGueltigkeitEnde().before(new Date()))
				return true;
			else
				return false;
		}

		public int canRemoveFromSystem(){
			// The whole interval is checked, including an open end; past productions take priority
			// over future ones, as in canSetGueltigkeit.
			List<Fertigung> fertigungen = getWerkzeugmaschine().getFertigung(getGueltigkeitBeginn(), getGueltigkeitEnde());

			if(! fertigungen.isEmpty()){
				for(Fertigung fertigung : fertigungen)
					if(fertigung.getBeginn().before(new DateUtil()))
						return ERROR_PAST_PRODUCTIONS;
				return ERROR_FUTURE_PRODUCTIONS;
			}
			return NO_ERROR;
		}

		@Override
		public void removeFromSystem() {
			 // On a client the call is forwarded to the server; deletion happens only in the
			 // server branch.
			 if(!isServer()) {
				 executeOnServer();
			 } else {
				 List<PersistentEMPSObject> deleteItems = new LinkedList<PersistentEMPSObject>();

				// ermittle Soll Fertigungen
				deleteItems.addAll(getWerkzeugmaschine().getFertigung(MsmBelegungstyp.soll, getGueltigkeitBeginn(), getGueltigkeitEnde()));

				// ermittle Ist Fertigungen
				deleteItems.addAll(getWerkzeugmaschine().getFertigung(MsmBelegungstyp.ist, getGueltigkeitBeginn(), getGueltigkeitEnde()));

				// Lösche alle Soll- und Ist-Fertigungen

				for(PersistentEMPSObject deleteItem : deleteItems) {
					deleteItem.removeFromSystem();
				}

				// The status is removed only after all of its productions have been removed.
				super.removeFromSystem();
			 }
		}

		@Override
		public TranslatableString getKlassenname() {
			return new TranslatableString("Maschinenstatus", new Object[]{});
		}

		@Override
		public DeletionCheckResultEntry checkDeletionForColumnRaumId(DeletionCheckResultEntry parent) {
			// The room, building and location references do not block deletion; the OK entry names
			// the affected column.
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
			// The shift plan and the cost centre entries report this status as still in use.
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public DeletionCheckResultEntry checkDeletionForColumnACostcentreId(DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
		}

		@Override
		public DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugmaschineId(DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryOK(this);
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			// No logging targets: an empty, fixed-size list.
			return Arrays.asList();
		}
}
