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
 * Dieses DurationSpinnerModel kapselt ein Zeitspannenintervall, eine Schrittweite und Grenzen
 * durch Start- und Endschranken.
 * <ul>
 *    <li>
 *        Gründe für einen <code>null</code> Wert sind:
 *        <ul>
 *            <li>Es wurde ein unparsebarer String eingegeben</li>
 *            <li>Es wurde direkt <code>null</code> eingegeben</li>
 *        </ul>
 *    </li>
 * </ul>
 *
 */
public class DurationSpinnerModel extends AbstractSpinnerModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger log = LoggerFactory.getLogger(DurationSpinnerModel.class);

    private Comparable<Duration> start;
    private Comparable<Duration> end;
    private Duration duration;
    private Duration stepSize;
    private boolean negativErlaubt;
    /**
     * Listeners are notified in the order they were added. Adding the same listener twice makes it
     * run twice.
     */
    private final List<ValiedDurationListener> valiedDurationListener;
    private Duration oldDuration;
    private boolean isKommaDarstellung;

    /**
     * Erzeugt ein neues DurationSpinnerModel
     * @param value Wert der DurationSpinnerModels
     * @param start Die Start-Schranke
     * @param end Die End-Schranke
     * @param stepSize Die Schrittweite beim Inkrementieren
     */
    public DurationSpinnerModel(Duration value, Comparable<Duration> start, Comparable<Duration> end, Duration stepSize) {
        // Only a non-null value is checked against the bounds, and a null bound leaves that side
        // open. The check uses the value as passed, before it is reduced to minute precision.
        if (value != null && (start != null && start.compareTo(value) > 0 || end != null && end.compareTo(value) < 0))
            throw new IllegalArgumentException("(start <= value <= end) is false");
        this.duration = value;
        if (value != null) {
            // The model always holds minute-precision durations. Every setter applies the same
            // reduction.
            this.duration = value.getNurMinutenGenau();
        }
        // oldDuration starts equal to the initial value, so checkDuration has a previous value to
        // pass to listeners even before the first focus gain.
        this.oldDuration = this.duration;
        this.start = start;
        this.end = end;
        // stepSize must not be null here, because it is dereferenced. setStepSize accepts null.
        this.stepSize = stepSize.getNurMinutenGenau();

        // Negative input is allowed when there is no lower bound or the lower bound is negative.
        // start must be a Duration instance for the cast.
        if (start == null) {
            this.negativErlaubt = true;
        } else if (((Duration) start).getMilliSekundenAbsolut() < 0) {
            negativErlaubt = true;
        } else {
            negativErlaubt = false;
        }
        valiedDurationListener = new LinkedList<ValiedDurationListener>();
    }

    /**
     * Erzeugt ein neues DurationSpinnerModel
     * @param value Wert der DurationSpinnerModels
     * @param start Die Start-Schranke
     * @param end Die End-Schranke
     */
    public DurationSpinnerModel(Duration value, Comparable<Duration> start, Comparable<Duration> end) {
        this(value, start, end, Duration.MINUTE_DURATION);
    }

    /**
     * Erzeugt ein neues DurationSpinnerModel mit value null, start null,
     * end null und stepSize 1min
     */
    public DurationSpinnerModel() {
        this(null, null, null);
    }

    public Comparable<Duration> getStart() {
        return start;
    }

    public void setStart(Comparable<Duration> start) {
        // Listeners fire only on a real change, and a null bound compares safely. negativErlaubt
        // is not recomputed here.
        if ((start == null) ? this.start != null : !start.equals(this.start)) {
            this.start = start;
            fireStateChanged();
        }
    }

    public Comparable<Duration> getEnd() {
        return end;
    }

    public void setEnd(Comparable<Duration> end) {

        if ((end == null) ? this.end != null : !end.equals(this.end)) {
            this.end = end;
            fireStateChanged();
        }
    }

    /**
     * Liefert die Schrittweite. Ist sie eine Minute und die Kommadarstellung aktiv,
     * wird die dezimale Minuten-Schrittweite geliefert.<br>
     * @return die Schrittweite
     */
    public Duration getStepSize() {
    	// The stored step stays one minute. Only the step used for stepping becomes
    	// MINUTE_DECIMAL_DURATION while the comma display is active.
    	if(stepSize!=null)
	    	if(stepSize.equals(Duration.MINUTE_DURATION)) {
	    		if(isKommaDarstellung)
	    			return Duration.MINUTE_DECIMAL_DURATION;
	    	}
        return stepSize;
    }

    /**
     * Liefert die gespeicherte Schrittweite ohne Berücksichtigung der Kommadarstellung<br>
     * @return die gespeicherte Schrittweite
     */
    public Duration getStepSizeUnreal() {
        return stepSize;
    }

    public void setStepSize(Duration stepSize) {
		// Unlike setDuration, this does not notify ChangeListeners.
		this.stepSize = stepSize;
		if (stepSize != null) {
			this.stepSize = stepSize.getNurMinutenGenau();
		}
	}

    public Duration getDuration() {
        return duration;
    }

    /**
     * Wert der Dauer wird auf {@code value} (minutengenau) gesetzt.<br>
     * Bei einer Änderung werden die ChangeListener benachrichtigt
     * @param value die Dauer, die gesetzt werde soll
     */
    public void setDuration(Duration value) {

        Duration duration = value;
        if (value != null) {
            duration = value.getNurMinutenGenau();
        }

        // Listeners fire only if the minute-precision value differs. Setting the same minute again
        // with other seconds fires nothing.
        if (!Duration.equals(duration, this.duration)) {
            this.duration = duration;
            fireStateChanged();
        }
    }

    /**
     * Ist das Datum null, wird der Wert auf null gesetzt
     * @param date hh:mm
     */
    public void setDuration(Date date) {
        if (date == null) {
            setDuration((Duration) null);
        } else {
            // Only hour of day and minute are read, in the default time zone, and the date part is
            // ignored. A Date at 14:37:59 gives 14 h 37 min, so the results lie between 0:00 and
            // 23:59.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.SECOND, 0);
            Duration duration = new Duration(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            duration = duration.getNurMinutenGenau();

            setDuration(duration);
        }
    }

    /**
     * Überprüft, ob die Duration den Endwert überschreitet bzw. den Startwert unterschreitet<br>
     * @param duration die zu überprüfende Dauer
     * @return duration, wobei die Listener benachrichtigt wurden welche den duration Wert manipulieren können
     */
    public Duration checkDuration(Duration duration) {
        // A null input, or one within both bounds, is returned unchanged.
        Duration d = duration;
        if (duration != null) {
            final Duration checkEnd = Duration.min(new Duration[] {(Duration)end, duration});
            if (!checkEnd.equals(duration)) {
                // Each listener gets the original value, and d keeps only the last listener's
                // result. The start check runs after the end check, so its result wins when both
                // apply.
                for (ValiedDurationListener valiedListener : valiedDurationListener) {
                    d = valiedListener.endWertUnterschreitung(getOldDuration(), duration, (Duration) getEnd());
                }
            }
            final Duration checkStart = Duration.max(new Duration[] {(Duration)start, duration});
            if (!checkStart.equals(duration)) {
                for (ValiedDurationListener valiedListener : valiedDurationListener) {
                    d = valiedListener.startWertUnterschreitung(getOldDuration(), duration, (Duration) getStart());
                }
            }
        }

        return d;
    }

	public Duration getOldDuration() {
		return oldDuration;
	}

    /**
     * This does not notify ChangeListeners. The value is only handed to ValiedDurationListener in
     * checkDuration.
     */
    public void setOldDuration(Duration oldDuration) {
        this.oldDuration = oldDuration;
        if (oldDuration != null) {
            this.oldDuration = oldDuration.getNurMinutenGenau();
        }
    }

    /**
     * Ist das Datum null, wird der Wert auf null gesetzt
     * @param date hh:mm
     */
    public void setOldDuration(Date date) {
        if (date == null) {
            setOldDuration((Duration) null);
        } else {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.SECOND, 0);
            Duration oldDuration = new Duration(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            oldDuration = oldDuration.getNurMinutenGenau();

            setOldDuration(oldDuration);
        }
    }

    /**
     * This toggles between one minute and one hour. Any other step becomes one minute.
     */
    public void setPreviousStepSize() {
        if (stepSize.equals(Duration.MINUTE_DURATION)) {
            setStepSize(Duration.HOURE_DURATION);
        } else {
            setStepSize(Duration.MINUTE_DURATION);
        }
    }

    /**
     * This is the same toggle as setPreviousStepSize, so either direction switches between minute
     * and hour.
     */
    public void setNextStepSize() {
        if (stepSize.equals(Duration.MINUTE_DURATION)) {
            setStepSize(Duration.HOURE_DURATION);
        } else {
            setStepSize(Duration.MINUTE_DURATION);
        }
    }

    @Override
    public Object getNextValue() {
        if (duration != null) {
            // getStepSize is used, so with comma display a minute step is the decimal minute step.
            Duration next = duration.plus(getStepSize());
            if (end == null) {
                return next;
            } else if (end.compareTo(next) >= 0) {
                return next;
            } else {
                // A step past the end stops at the end (like the page keys do).
                return Duration.min(new Duration[] {next, (Duration)end});
            }
        } else if (start != null){
            return start;
        }

        return Duration.max(new Duration[] {Duration.ZERO_DURATION, (Duration) end});
    }

    @Override
    public Object getPreviousValue() {
        if (duration != null) {
            // getStepSize is used here too, so the comma display changes the amount subtracted.
            Duration prev = duration.minus(getStepSize());
            if (start == null) {
                return prev;
            } else if (start.compareTo(prev) <= 0) {
                return prev;
            } else {
                // A step below the start stops at the start.
                return Duration.max(new Duration[] {(Duration)start, prev});
            }
        } else if (end != null){
            return end;
        }

        return Duration.min(new Duration[] {Duration.ZERO_DURATION, (Duration) start});
    }

    public boolean getNegativErlaubt() {
        // Without a lower bound, negatives are always allowed, whatever setNegativErlaubt stored.
        if (start == null) {
            return true;
        } else {
            return negativErlaubt;
        }
    }

    public void setNegativErlaubt(boolean negativErlaubt) {
        this.negativErlaubt = negativErlaubt;
    }

    @Override
    @Deprecated
    public Object getValue() {
        return getDuration();
    }

    @Override
    @Deprecated
    public void setValue(Object value) {
        if (value instanceof Duration) {
            setDuration((Duration) value);
        } else if (value instanceof String) {
            try {
                // An unparsable string clears the value rather than keeping the old one. This is
                // one of the documented causes of a null value.
                setDuration(Duration.valueOf((String) value));
            } catch (final ParseException e) {
                setDuration((Duration) null);

            }
        }
        else if (value == null || value.equals("") ){
        	setDuration((Duration) null);
        }
        else{
        	// Any other type leaves the value unchanged and is only logged.
        	log.error("FEHLER DurationSpinnerModel.java ---> setValue(Object):\n\tDas übergebene Objekt ist keine Duration, kein String, nicht NULL und auch kein Leerstring (\"\")!\n\tWas soll das???");
        }
    }

    public void addValiedDurationListener(ValiedDurationListener valiedDurationListener) {
        this.valiedDurationListener.add(valiedDurationListener);
    }

    public void removeValiedDurationListener(ValiedDurationListener valiedDurationListener) {
        this.valiedDurationListener.remove(valiedDurationListener);
    }

	public void setKommaDarstellung(boolean isKommadarstellung) {
		this.isKommaDarstellung = isKommadarstellung;
		// Listeners are notified so the editor can redraw in the other notation. The step returned
		// by getStepSize changes with this flag too.
		fireStateChanged();
	}
}
