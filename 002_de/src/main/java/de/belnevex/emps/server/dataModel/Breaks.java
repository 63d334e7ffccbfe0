/*
 * Models a break within a Dailymodel, with a start, an end, a duration stored as a number, and the
 * deduction settings abzugsvariante and abzug_ab. A Dailymodel refers to a break through its
 * break1, break2 or break3 column, so the lookups here query those three columns in turn. On the
 * server, a change to any timing or deduction attribute clears the owning Dailymodel's check text
 * and sets its checked flag to false.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IBreaks;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.BreaksBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public class Breaks extends BreaksBean implements IBreaks{

	final static int IMMER_ABZIEHEN = 1;
	final static int ANTEIL_ABZIEHEN = 2;

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList((PersistentEMPSObject)DataServer.getInstance(getObjectStore()));
    }


	@Override
	public String getName() {
		// Builds "start-ende (duration name)" and skips each missing part; for example, start
		// 12:00 and ende 12:30 give "12:00-12:30 (…)", and with no start the result begins
		// "-12:30".
		String result = "";
		if (getStart() != null) {
			result = result + getStart();
		}
		if (getEnde() != null) {
			result = result + "-" + getEnde();
		}
		if (getDurationAsDuration() != null) {
			Duration d = getDurationAsDuration();
			result = result + " (" + d.getName() + ")";
		}
		return result;
	}

	/**
	 * Same as getName but without the duration part.
	 */
	public String getShortName() {
		String result = "";
		if (getStart() != null) {
			result = result + getStart();
		}
		if (getEnde() != null) {
			result = result + "-" + getEnde();
		}
		return result;
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	/**
	 * Führt eine Abfrage der Datenbank durch, um eine Liste von
	 * gebundenen Arbeitszeitmodelle zu erhalten.
	 * @return Liste aller Arbeitszeitmodelle in denen diese Pause
	 * verwendet wird.
	 * Sollte nie null zurückliefern.
	 */
	public Collection<Dailymodel> checkDependants() {
		Vector<Dailymodel> result = new Vector<Dailymodel>();


		// Runs one query per break column and concatenates the results, so a Dailymodel that uses
		// this break in two columns appears twice.
		List<Dailymodel> dailymodelsBreak1 = getAll(
				Dailymodel.class, "break1 = " + getId(), null);

		List<Dailymodel> dailymodelsBreak2 = getAll(
				Dailymodel.class, "break2 = " + getId(), null);

		List<Dailymodel> dailymodelsBreak3 = getAll(
				Dailymodel.class, "break3 = " + getId(), null);

		result.addAll(dailymodelsBreak1);
		result.addAll(dailymodelsBreak2);
		result.addAll(dailymodelsBreak3);

		return result;
	}

	@Override
	public Duration getDurationAsDuration() {
		// getDurationAsDuration and getDauer both wrap the stored number with 1L as the second
		// argument; a null duration stays null.
		if (getDuration() != null) {
			return new Duration(getDuration().longValue(), 1L);
		}
		return null;
	}

	public Duration getDauer() {
		if (super.getDuration() != null) {
			return new Duration(super.getDuration().longValue(), 1L);
		}
		return null;
	}

	/**
	 * Stores the absolute milliseconds of the Duration, or null to clear the duration.
	 */
	public void setDauer(Duration value) {
		if (value != null) {
			super.setDuration(value.getMilliSekundenAbsolut());
		}
		else {
			super.setDuration(null);
		}
	}

	@Override
	public Duration getAbzugAbAsDuration() {
		TimeUtil abzugAb = getAbzugAb();
		if (abzugAb != null) {
			return new Duration(abzugAb);
		}
		return null;
	}

	/**
	 * Kopiert die Attribute des Parameters
	 * in diese Instanz.
	 */
	public void copyBreake(Breaks parameter) {
		// Only these six columns are copied; the id is not.
		setDescription(parameter.getDescription());
		setDuration(parameter.getDuration());
		setStart(parameter.getStart());
		setEnde(parameter.getEnde());
		setAbzugsvariante(parameter.getAbzugsvariante());
		setAbzugAb(parameter.getAbzugAb());
	}

	/**
	 * Ermittelt das zu dieser Pause gehörende Dailymodel.
	 * @return Gibt das zu dieser Pause gehörende IDailymodel zurück, dieser Rückgabewert kann null sein.
	 */
	public IDailymodel getDailymodel() {
		LazyList<PersistentEMPSObject> lazyList = null;

		// Tries break1, then break2, then break3, and returns the first Dailymodel found in that
		// order.
		lazyList = getLazyList(Dailymodel.class, getDependants(Dailymodel.class, "break1"));
		if((lazyList != null) && !lazyList.isEmpty()) {
			return (Dailymodel) lazyList.get(0);
		}
		lazyList = getLazyList(Dailymodel.class, getDependants(Dailymodel.class, "break2"));
		if((lazyList != null) && !lazyList.isEmpty()) {
			return (Dailymodel) lazyList.get(0);
		}

		lazyList = getLazyList(Dailymodel.class, getDependants(Dailymodel.class, "break3"));
		if((lazyList != null) && !lazyList.isEmpty()) {
			return (Dailymodel) lazyList.get(0);
		}

		return null;
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// The inherited notification runs first; the reset below applies only on the server.
		super.fireObjectChange(attribute, newValue);

		// Only attributes that affect break timing or deduction clear the check state; a
		// description change does not.
		if(isServer() && (
				attribute.equals("abzug_ab")
				|| attribute.equals("abzugsvariante")
				|| attribute.equals("duration")
				|| attribute.equals("ende")
				|| attribute.equals("start")
				)) {
			Dailymodel dailymodel = (Dailymodel) getDailymodel();
			if(dailymodel != null) {
				dailymodel.setPruefText(null);
				dailymodel.setIsGeprueft(false);
			}
		}
	}

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
