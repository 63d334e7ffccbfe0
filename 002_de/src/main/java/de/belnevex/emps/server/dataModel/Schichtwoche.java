/*
 * Holds one week of a shift plan as a duration per weekday. The values are stored as Long and
 * exposed as Duration through paired getters and setters. getStunden maps a calendar day to one of
 * the seven values, isArbeitstag builds on it, and getName joins all seven into a display string.
 * Its creation is reported to the owning Schichtplan.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.SchichtwocheBean;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.Woche;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public class Schichtwoche extends SchichtwocheBean implements Woche
{

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Schichtwoche");
	}

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Stays empty when no plan is set, so in that case nobody is notified.
        Collection<PersistentEMPSObject> ret = new Vector<PersistentEMPSObject>();
        if(getSchichtplan() != null) {
            ret.add(getSchichtplan());
        }
        return ret;
    }

    @Override
	public String getName() {
		// Runs Monday to Sunday, with each value followed by a space and "xx:xx " for a day
		// without a duration. A week with only Monday set gives Monday's duration text, then six
		// "xx:xx " parts, ending in a space.
		String str = "";
		if (getMontagDuration() != null) {
			str = str + getMontagDuration()+" ";
		}
		else {
			str = str + "xx:xx ";
		}
		if (getDienstagDuration() != null) {
			str = str + getDienstagDuration()+" ";
		}
		else {
			str = str + "xx:xx ";
		}
		if (getMittwochDuration() !=null) {
			str = str + getMittwochDuration()+" ";
		}
		else {
			str = str + "xx:xx ";
		}
		if (getDonnerstagDuration() !=null) {
			str = str + getDonnerstagDuration()+" ";
		}
		else {
			str = str + "xx:xx ";
		}
		if (getFreitagDuration() != null) {
			str = str + getFreitagDuration()+" ";
		}
		else {
			str = str + "xx:xx ";
		}
		if (getSamstagDuration() != null) {
			str = str + getSamstagDuration()+" ";
		}
		else {
			str = str + "xx:xx ";
		}
		if (getSonntagDuration() != null) {
			str = str + getSonntagDuration()+" ";
		}
		else {
			str = str + "xx:xx ";
		}
		return str;
	}

	public Schichtplan getSchichtplan() {
		return (Schichtplan)super.getSchichtplanId();
	}

	@Override
	public Duration getStunden(DateUtil datum, IContract contract) {
		// Wochentage: 1 = Sonntag bis 7 = Samstag
		switch (datum.getDayOfWeek()) {
		// The contract argument is not used, and a day number outside 1 to 7 falls through to
		// null.
		case 1:
			return getSonntagDuration();
		case 2:
			return getMontagDuration();
		case 3:
			return getDienstagDuration();
		case 4:
			return getMittwochDuration();
		case 5:
			return getDonnerstagDuration();
		case 6:
			return getFreitagDuration();
		case 7:
			return getSamstagDuration();
		}
		
		return null;
	}

	public Duration getMontagDuration() {
		return toMinuten(getMontag());
	}

	public Duration getDienstagDuration() {
		return toMinuten(getDienstag());
	}

	public Duration getMittwochDuration() {
		return toMinuten(getMittwoch());
	}

	public Duration getDonnerstagDuration() {
		return toMinuten(getDonnerstag());
	}


	public Duration getFreitagDuration() {
		return toMinuten(getFreitag());
	}

	public Duration getSamstagDuration() {
		return toMinuten(getSamstag());
	}

	public Duration getSonntagDuration() {
		return toMinuten(getSonntag());
	}
	
	public void setMontagDuration(Duration duration) {
		setMontag(toMillisekunde(duration));
	}

	public void setDienstagDuration(Duration duration) {
		setDienstag(toMillisekunde(duration));
	}

	public void setMittwochDuration(Duration duration) {
		setMittwoch(toMillisekunde(duration));
	}

	public void setDonnerstagDuration(Duration duration) {
		setDonnerstag(toMillisekunde(duration));
	}

	public void setFreitagDuration(Duration duration) {
		setFreitag(toMillisekunde(duration));
	}

	public void setSamstagDuration(Duration duration) {
		setSamstag(toMillisekunde(duration));
	}

	public void setSonntagDuration(Duration duration) {
		setSonntag(toMillisekunde(duration));
	}

    /**
     * Wraps the stored Long in new Duration(value, 1L). Null stays null, so an unset day reads as
     * having no duration.
     */
    private Duration toMinuten(Long value) {
        if(value == null) return null;
        return new Duration(value, 1L);
    }

    /**
     * Writes getMilliSekundenAbsolut of the duration; null clears the day's value.
     */
    private Long toMillisekunde(Duration value) {
        if(value == null) return null;
        return value.getMilliSekundenAbsolut();
    }

	@Override
	public boolean isArbeitstag(DateUtil datum) {
		// Any stored value counts, zero included; only a null duration makes the day a non-working
		// day.
		return getStunden(datum, null) != null;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(DeletionCheckResultEntry parent) {
	    // Always answers OK, so a reference to the plan never blocks deleting this week.
	    return new DeletionCheckResultEntryOK(this);
	}

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        return Arrays.asList();
    }
}
