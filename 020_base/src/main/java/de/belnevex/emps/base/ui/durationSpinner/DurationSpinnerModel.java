package de.belnevex.emps.base.ui.durationSpinner;

import de.belnevex.base.util.Duration;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractSpinnerModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ein Model fuer Spinner die ein Duration Objekt (Dauer) zurueckgeben.
 */
public class DurationSpinnerModel extends AbstractSpinnerModel implements
								Serializable {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(DurationSpinnerModel.class);

	/** Der untere Grenzwert. <code>Duration</code><code>null</code>    */
	private Comparable<Duration> start;
	/** Der obere Grenzwert. <code>Duration</code><code>null</code>    	 */
	private Comparable<Duration> end;
	/** Der Aktuelle Duration-Wert. <code>Duration</code><code>null</code> */
	private Duration duration;
	/** Schrittweite in Zeiteinheiten. <code>Duration</code><code>null</code> */
	private Duration stepSize;
	private boolean negativErlaubt;
	private final List<ValiedDurationListener> valiedDurationListener;
	/** Der alte Wert vor einer Änderung. <code>Duration</code> */
	private Duration oldDuration;
	private boolean isKommaDarstellung;

	/**
	 * Erzeugt ein Spinnermodel mit den angegebenen Werten. Ueber
	 * <code>stepSize</code> wird festgelegt in welchen Zeitgroessen ge-
	 * bzw. herabgezählt werden soll.
	 * <p>
	 * <code>value</code>, <code>start</code> und <code>end</code> sind beliebige
	 * Objekte, die nach <code>Duration</code> gecasted werden koennen oder <code>null</code>.
	 * </p>
	 * <p/>
	 * <code>stepSize enthaelt die Schrittweite in Zeiteinheiten als Duration-Objekt.</code>
	 *
	 * @param value
	 * @param start
	 *                  - Anfang
	 * @param end
	 *                  - Ende
	 * @param stepSize
	 */
	public DurationSpinnerModel(Duration value, Comparable<Duration> start,
								Comparable<Duration> end, Duration stepSize) {
		// A null value skips the range check entirely, and a null bound is treated as open on that
		// side.
		if ((value != null) && (((start != null) && (start.compareTo(value) > 0)) || ((end != null) && (end.compareTo(value) < 0)))) {
			throw new IllegalArgumentException(
					"(start <= value <= end) is false");
		}

		this.duration = value;
		if(value != null) this.duration = value.getNurMinutenGenau();
		this.oldDuration = this.duration;
		this.start = start;
		this.end = end;
		// stepSize is dereferenced without a null check, so a null step size throws
		// NullPointerException here.
		this.stepSize = stepSize.getNurMinutenGenau();

		// A null start means no lower bound, so negative input is allowed; a non-null start allows
		// negatives only if it is itself negative.
		if(start == null) {
			this.negativErlaubt = true;
		} else if(((Duration) start).getMilliSekundenAbsolut() < 0) {
			this.negativErlaubt = true;
		} else {
			this.negativErlaubt = false;
		}

		this.valiedDurationListener = new LinkedList<ValiedDurationListener>();
	}

	public DurationSpinnerModel(Duration value, Comparable<Duration> start,
								Comparable<Duration> end) {
		this(value, start, end, Duration.MINUTE_DURATION);
	}

	public DurationSpinnerModel() {
		this(null, null, null);
	}

	/**
	 * Liefert einen minimalen Grenzwert. Dieser ist moeglicherweise
	 * <code>null</code>.
	 *
	 *
	 * @return Wert des minimalen Grenzwertes
	 *
	 * @see #setStart(Comparable)
	 */
	public Comparable<Duration> getStart() {
		return this.start;
	}

	/**
	 * Ändert den minimalen Grenzwert. Ist der neue Grenzwert ungleich dem
	 * aktuellen wird allen Registrierten Beobachtern (Spinner ueber
	 * <code>ChangeListener</code>) die Änderung mitgeteilt.
	 *
	 * @param duration
	 *            Wert des minimalen Grenzwertes
	 *
	 * @see #getStart()
	 * @see ChangeListener
	 */
	public void setStart(Comparable<Duration> duration) {
		// Only a real change fires an event; null and non-null bounds are compared by hand because
		// equals cannot be called on null.
		if ((duration == null) ? this.start != null : !duration.equals(this.start)) {
			this.start = duration;
			fireStateChanged();
		}
	}

	/**
	 * Liefert einen maximalen Grenzwert. Dieser ist moeglicherweise
	 * <code>null</code>.
	 *
	 *
	 * @return Wert des maximalen Grenzwertes
	 *
	 * @see #setEnd(Comparable)
	 */
	public Comparable<Duration> getEnd() {
		return this.end;
	}

	/**
	 * Ändert den maximalen Grenzwert. Ist der neue Grenzwert ungleich dem
	 * aktuellen wird allen Registrierten Beobachtern (Spinner ueber
	 * <code>ChangeListener</code>) die Änderung mitgeteilt.
	 *
	 * @param duration
	 *            Wert des maximalen Grenzwertes
	 *
	 * @see #getEnd()
	 * @see ChangeListener
	 */
	public void setEnd(Comparable<Duration> duration) {
		if ((duration == null) ? this.end != null : !duration.equals(this.end)) {
			this.end = duration;
			fireStateChanged();
		}
	}

	/**
	 * Liefert die Schrittweite, in der ge- bzw. herabgezählt werden soll.
	 * <p/>
	 * <p/>
	 * Die eigentliche Arbeit wird von Spinner uebernommen, der den Wert ueber
	 * <code>getNextValue()</code> bzw. <code>getPreviousValue()</code> besorgt.
	 *
	 *
	 * @return Schrittweite in der gezählt wird
	 *
	 * @see #getNextValue()
	 * @see #getPreviousValue()
	 */
	public Duration getStepSize() {
		// With comma display, a one-minute step is swapped for the decimal-minute step; every
		// other step size is returned as stored.
		if(stepSize != null && stepSize.equals(Duration.MINUTE_DURATION) && this.isKommaDarstellung) {
			return Duration.MINUTE_DECIMAL_DURATION;
		}
		return stepSize;
	}

	/**
	 * Returns the stored step without the comma-display substitution, so it can be compared
	 * against MINUTE_DURATION.
	 */
	public Duration getStepSizeUnreal() {
		return stepSize;
	}

	/**
	 * Ändert die Schrittweite, bzw. den Wert um den ge- bzw. herabgezählt
	 * werden soll.
	 * <p/>
	 * <p/>
	 * Die eigentliche Arbeit wird von Spinner uebernommen, der den Wert ueber
	 * <code>getNextValue()</code> bzw. <code>getPreviousValue()</code> besorgt.
	 *
	 * @param duration
	 *            Schrittweite in der gezählt wird
	 *
	 * @see #getStepSize()
	 * @see #getNextValue()
	 * @see #getPreviousValue()
	 */
	public void setStepSize(Duration duration) {
		this.stepSize = duration;
		if(duration != null) this.stepSize = duration.getNurMinutenGenau();
	}

	/**
	 * Repraesentiert den Wert (aktuelle Position) des Models. Moeglicherweise
	 * <code>null</code>.
	 *
	 *
	 * @return Wert des Models
	 *
	 * @see SpinnerModel#getValue()
	 */
	public Duration getDuration() {
		return duration;
	}

	/**
	 * Setzt den Spinner aufgrund seiner Aktivitaet (Schaltflächen oder Text-
	 * eingabe) auf einen neuen, minutengenauen Wert.
	 * <p/>
	 * Ist der neue Wert ungleich dem aktuellen, wird er gesetzt und allen
	 * Konsumenten mitgeteilt.
	 *
	 * @param duration
	 *            - Neuer Spinnerwert. Ist evtl. <code>null</code>.
	 *
	 * @see ChangeListener
	 */
	public void setDuration(Duration duration) {
		// The value is rounded to whole minutes before comparing, so a change in seconds alone
		// fires no event.
		if(duration != null) duration = duration.getNurMinutenGenau();
		if (Duration.equals(duration, this.duration) == false) {
			this.duration = duration;
			fireStateChanged();
		}
	}

	public void setDuration(Date date) {
		if(date == null) {
			setDuration((Duration)null);
		} else {
			// Only hour of day and minute of the date are kept; the day itself is dropped, e.g.
			// 14:37:52 becomes a duration of 14 h 37 min.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.set(Calendar.SECOND, 0);
			Duration duration = new Duration(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
			duration = duration.getNurMinutenGenau();
			setDuration(duration);
		}
	}

	/**
	 * Returns the input unchanged when it is in range; otherwise the result comes from the last
	 * registered listener, and a start violation overrides an end violation.
	 */
	public Duration checkDuration(Duration duration) {
		Duration returnDuration = duration;

		if(duration != null) {
			// end and start are cast to Duration, so a bound of any other Comparable type fails
			// with ClassCastException.
			Duration endDuration = Duration.min((Duration) end, duration);
			if(!endDuration.equals(duration)) {
				for(ValiedDurationListener valiedDurationListener : this.valiedDurationListener) {
					returnDuration = valiedDurationListener.endWertUnterschreitung(getOldDuration(), duration, (Duration) getEnd());
				}
			}

			Duration startDuration = Duration.max((Duration) start, duration);
			if(!startDuration.equals(duration)) {
				for(ValiedDurationListener valiedDurationListener : this.valiedDurationListener) {
					returnDuration = valiedDurationListener.startWertUnterschreitung(getOldDuration(), duration, (Duration) getStart());
				}
			}
		}

		return returnDuration;
	}

	/** Liefert den alten Wert vor einer Änderung. <code>Duration</code>
	 *
	 * @return
	 */
	public Duration getOldDuration() {
		return oldDuration;
	}

	/** Setzt den alten Wert vor einer Änderung. <code>Duration</code>
	 *
	 * @param duration
	 */
	public void setOldDuration(Duration duration) {
		this.oldDuration = duration;
		if(duration != null) this.oldDuration = duration.getNurMinutenGenau();
	}

    public void setOldDuration(Date date) {
		if(date == null) {
			setOldDuration((Duration)null);
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.set(Calendar.SECOND, 0);
			Duration duration = new Duration(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
			duration = duration.getNurMinutenGenau();
			setOldDuration(duration);
		}
	}

	/**
	 * Both directions toggle between minute and hour steps, so previous and next behave the same.
	 */
	public void setPreviousStepSize() {
		// Throws NullPointerException if the step size was set to null.
		if(stepSize.equals(Duration.MINUTE_DURATION))
			setStepSize(Duration.HOURE_DURATION);
		else
			setStepSize(Duration.MINUTE_DURATION);
	}

	public void setNextStepSize() {
		if(stepSize.equals(Duration.MINUTE_DURATION))
			setStepSize(Duration.HOURE_DURATION);
		else
			setStepSize(Duration.MINUTE_DURATION);
	}

	@Override
	public Object getNextValue() {
		Duration tmp = null;

		if (duration != null) {
			tmp = (Duration) duration.plus(getStepSize());

			if (end == null) {
				return tmp;
			} else {
				// A step past end is clamped to end, e.g. 7:50 plus 30 min with end 8:00 gives
				// 8:00.
				if(end.compareTo(tmp) >= 0) {
					return tmp;
				} else {
					return Duration.min(tmp, (Duration)end);
				}
			}
		} else {
			// From an empty value, stepping up jumps to start, or else to zero or end, whichever
			// is larger.
			if(start != null) {
				return start;
			} else {
				// return mindestens 0
				return Duration.max(Duration.ZERO_DURATION, (Duration)end);
			}
		}
	}

	@Override
	public Object getPreviousValue() {
		Duration tmp = null;

		if (duration != null) {
			tmp = (Duration) duration.minus(getStepSize());

			if (start == null) {
				return tmp;
			} else {
				// A step below start is clamped to start, mirroring getNextValue.
				if(start.compareTo(tmp) <= 0) {
					return tmp;
				}

				return Duration.max((Duration)start, tmp);
			}
		} else {
			// From an empty value, stepping down jumps to end, or else to zero or start, whichever
			// is smaller.
			if(end != null) {
				return end;
			} else {
				// return hoechstens Duration.ZERO_DURATION
				return Duration.min(Duration.ZERO_DURATION, (Duration)start);
			}
		}
	}

	public boolean getNegativErlaubt() {
		// A null start always permits negatives, overriding any value set through
		// setNegativErlaubt.
		if(start == null) return true;
		return this.negativErlaubt;
	}

	public void setNegativErlaubt(boolean negativErlaubt) {
		this.negativErlaubt = negativErlaubt;
	}

	/**
	 * Liefert das Duration-Objekt, das der interne Spinnerwert ist.
	 *
	 * @return Wert des Models - <code>null</code> wenn Zeit leer
	 * @deprecated Nutze Methode getDuration();
	 */
	@Override
	@Deprecated
	public Object getValue() {
		return getDuration();
	}

	/**
	 * Setzt den Wert des internen Attributs Duration aufgrund seiner Aktivitaet
	 * (Schaltflächen oder Texteingabe). Ist der Parameter null, ein
	 * Leerstring oder ein nicht parsbarer String, dann wird der Spinnerwert
	 * auf <code>null</code> gesetzt. Andere Objekte werden nur protokolliert.
	 *
	 * @param value
	 *            - Neuer Spinnerwert. Kann <code>null</code> sein.
	 * @deprecated Nutze setDuration
	 */
	@Override
	@Deprecated
	public void setValue(Object value) {
		if (value instanceof Duration) {
			setDuration((Duration) value);
		} else {
			if (value instanceof String) {
				try {
					setDuration(new Duration((String) value));
				} catch (ParseException e) {
					// Value konnte nicht geparst werden. Setze Wert auf null
					setDuration((Duration) null);
				}
			} else {
				// This branch is reached only for non-Duration, non-String values, so the
				// empty-string test here never matches.
				if(value == null || value.equals("")) {
					setDuration((Duration) null);
				} else {
					log.error("FEHLER DurationSpinnerModel.java ---> setValue(Object):\n"+
							  "\tDas übergebene Objekt ist keine Duration, kein String, nicht NULL und auch kein Leerstring (\"\")!\n"+
							  "\tWas soll das???");
				}
			}
		}
	}

	public void addValiedDurationListener(ValiedDurationListener valiedDurationListener) {
		this.valiedDurationListener.add(valiedDurationListener);
	}

	public void removeValiedDurationListener(ValiedDurationListener valiedDurationListener) {
		this.valiedDurationListener.remove(valiedDurationListener);
	}

	/**
	 * Fires even when the flag is unchanged, so the editor redraws with the current step and
	 * format.
	 */
	public void setKommaDarstellung(boolean isKommaDarstellung) {
		this.isKommaDarstellung = isKommaDarstellung;
		fireStateChanged();
	}

}
