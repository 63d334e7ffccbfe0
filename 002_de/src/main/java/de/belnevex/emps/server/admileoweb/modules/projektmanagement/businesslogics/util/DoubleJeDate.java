/*
 * Holds one Double value per LocalDate in a private HashMap and offers read access, range sums and
 * in-place arithmetic on it. Readers go through getAllValues, which hands out a read-only live
 * view. setValue, plusValue and the add/minus methods write to the map and return this, so calls
 * can be chained. addDoubleJeDate and minusDoubleJeDate merge another instance date by date
 * through plusValue. Equality and hashing depend only on the map contents.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.util;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class DoubleJeDate implements Serializable {

    private static final long serialVersionUID = -1769901776354878777L;

    /**
     * Keys are never null because every write path goes through requireNonNull. Values can be null
     * only when supplied via the Map constructor, which is why the summing and merging code
     * filters out null values.
     */
    private final Map<LocalDate, Double> map;

    public DoubleJeDate() {
        this.map = new HashMap<>();
    }

    /**
     * Copy CTOR
     */
    public DoubleJeDate(final DoubleJeDate elem) {
        // requireNonNull runs before getAllValues, so a null argument fails with
        // NullPointerException. The map constructor then copies the view, so the new instance
        // shares no state with elem.
        this(Objects.requireNonNull(elem).getAllValues());
    }

    public DoubleJeDate(final Map<LocalDate, Double> map) {
        // Copying into a new HashMap decouples this instance from later changes to the caller's
        // map.
        this.map =  new HashMap<>(Objects.requireNonNull(map));
    }

    public Map<LocalDate, Double> getAllValues() {
        // Returns a read-only view, not a copy: later setValue or plusValue calls show through it,
        // and writes through it throw UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

    public Set<LocalDate> getDates() {
        return Collections.unmodifiableSet(getAllValues().keySet());
    }

    /**
     * @return Optional.empty wenn kein Wert für das Datum vorhanden ist, ansonsten Optional.of(Wert). siehe {@link #getValue(LocalDate, Double)}
     */
    public Optional<Double> getValue(final LocalDate date) {
        // A date mapped to a null value also yields Optional.empty because of ofNullable.
        return Optional.ofNullable(getAllValues().get(Objects.requireNonNull(date)));
    }

    /**
     * @return Wert für das Datum oder defaultIfNotPresent, wenn kein Wert für das Datum vorhanden ist
     */
    public Double getValue(final LocalDate date, final Double defaultIfNotPresent) {
        // getOrDefault returns the default only when the date is absent as a key; a date present
        // with a null value returns null.
        return getAllValues().getOrDefault(Objects.requireNonNull(date), defaultIfNotPresent);
    }

    /**
     * @return Wert für das Datum, oder 0.0 wenn kein Wert für das Datum vorhanden ist
     */
    public double getValueOrZero(final LocalDate date) {
        return getAllValues().getOrDefault(Objects.requireNonNull(date), Double.valueOf(0.0));
    }

    /**
     * Gibt die Summe aller Werte zwischen von und bis zurück.
     * Wenn von==null oder bis==null wird der jeweilige Grenzwert ignoriert.
     * Wenn beide null sind, ist das Verhalten identisch wie getSumme().
     */
    public double getSumme(final LocalDate von, final LocalDate bis) {
        // Shifting the bounds one day outward lets the strict isBefore/isAfter checks below
        // include von and bis themselves. For von on day 10 and bis on day 12, dayBeforeVon is day
        // 9 and dayAfterBis is day 13, so keys 10, 11 and 12 are summed. If von lies after bis, no
        // key passes both filters and the result is 0.0, as it is for an empty map.
        final LocalDate dayBeforeVon = von == null ? null : von.minusDays(1);
        final LocalDate dayAfterBis = bis == null ? null : bis.plusDays(1);

        return
                getAllValues().entrySet().stream()
                .filter(e -> e.getValue() != null)
                .filter(e -> von == null ? true : dayBeforeVon.isBefore(e.getKey()))
                .filter(e -> bis == null ? true : dayAfterBis.isAfter(e.getKey()))
                .mapToDouble(e -> e.getValue().doubleValue())
                .sum();
    }

    /**
     * Gibt die Summe aller Werte zurück
     */
    public double getSumme() {
        return getSumme(null, null);
    }

    public DoubleJeDate setValue(final LocalDate date, final double wert) {
        // Overwrites any existing value; the primitive parameter means this path never stores
        // null.
        map.put(Objects.requireNonNull(date), wert);

        return this;
    }

    public DoubleJeDate plusValue(final LocalDate date, final double wert) {
        // Adds to the current value, treating a missing date as 0.0. plusValue(d, 2.5) on an empty
        // instance stores 2.5, and a second identical call stores 5.0.
        map.put(Objects.requireNonNull(date), wert + getValue(date, Double.valueOf(0.0)));

        return this;
    }

    public DoubleJeDate addDoubleJeDate(final DoubleJeDate other) {
        // Dates present only in other are created here, null values in other are skipped, and a
        // null other throws NullPointerException.
        other.getAllValues().entrySet().stream()
        .filter(entry -> entry.getValue() != null)
        .forEach(entry -> plusValue(entry.getKey(), entry.getValue().doubleValue()));

        return this;
    }

    public DoubleJeDate minusDoubleJeDate(final DoubleJeDate other) {
        // Subtracts by adding the negated value, so a date present only in other ends up with a
        // negative entry, e.g. -3.0 for other's 3.0.
        other.getAllValues().entrySet().stream()
        .filter(entry -> entry.getValue() != null)
        .forEach(entry -> plusValue(entry.getKey(), entry.getValue().doubleValue() * (-1.0)));

        return this;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((map == null) ? 0 : map.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing getClass means an instance of a subclass never equals a plain DoubleJeDate.
        if (getClass() != obj.getClass())
            return false;
        // Map equality compares the stored Double objects, so a date holding 0.0 differs from a
        // missing date. plusValue(d, 5) followed by plusValue(d, -5) therefore does not equal a
        // new empty instance.
        final DoubleJeDate other = (DoubleJeDate) obj;
        if (map == null) {
            if (other.map != null)
                return false;
        } else if (!map.equals(other.map))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "DoubleJeDate [map=" + map + "]";
    }
}
