/*
 * Links one holiday to one site and presents that link as an event in the calendar table. Date
 * reads and writes go through the linked holiday, and the validity range is stored as dates built
 * from whole years. Deleting the holiday or the site the link points to reports an in-use warning
 * rather than passing silently.
 */
package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.beans.SoeXFeiertagStandortBean;
import de.belnevex.emps.server.dataModel.soe.control.SoeFarbenInterface;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.KalenderTableEreignisInterface;

import java.awt.Color;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class SoeXFeiertagStandort
extends SoeXFeiertagStandortBean
implements KalenderTableEreignisInterface
{
	private final static TranslatableString KLASSENNAME = new TranslatableString("Feiertag eines Standorts");


	@Override
	public TranslatableString getKlassenname()
	{
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(getSoeFeiertag(), getSoeStandort());
	}

	@Override
	public void removeFromSystem()
	{
		// Off the server the call is forwarded and returns early, so the actual removal runs only
		// in the server process.
		if (!isServer()) {
			super.executeOnServer();
			return;
		}

		super.removeFromSystem();
	}

	public SoeFeiertag getSoeFeiertag() {
		return (SoeFeiertag) super.getSoeFeiertagId();
	}

	public SoeStandort getSoeStandort() {
		return (SoeStandort)super.getSoeStandortId();
	}

	public void setGueltigAb(Integer jahr) {
		Date gueltigAb = null;

		if(jahr != null) {
			// Only year, month and day are set, so the time of day stays at the current clock
			// time: 2024 gives 1 January 2024 at the current hour and minute.
			Calendar calendar = Calendar.getInstance();
			calendar.set(jahr, Calendar.JANUARY, 1);
			gueltigAb = calendar.getTime();
		}

		// This resolves to the Date overload, and a null year clears the lower bound.
		setGueltigAb(gueltigAb);
	}

	public void setGueltigBis(Integer jahr) {
		Date gueltigBis = null;

		if(jahr != null) {
			Calendar calendar = Calendar.getInstance();
			// The upper bound is 31 December of the given year, again carrying the current time of
			// day.
			calendar.set(jahr, Calendar.DECEMBER, 31);
			gueltigBis = calendar.getTime();
		}

		setGueltigBis(gueltigBis);
	}

	@Override
	public String getName(){
		OnlineTranslator translator = new OnlineTranslator(getDataServer(), getRealSprache());
		return String.format(translator.translate("Feiertag '%s' des Standorts '%s'"), getSoeFeiertag(), getSoeStandort());
	}

	@Override
	public Color getFarbe(int jahr) {
		return SoeFarbenInterface.GRUEN;
	}

	@Override
	public Date getDatum(int jahr) {
		return getSoeFeiertag().getDatum(jahr);
	}


	@Override
	public void setDatum(Date datum) {
		// Writes to the linked holiday itself, so every link to that holiday sees the new date.
		getSoeFeiertag().setDatum(datum);
	}

	@Override
	public boolean isDraggable(int jahr) {
		return false;
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeFeiertagId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeStandortId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}
}
