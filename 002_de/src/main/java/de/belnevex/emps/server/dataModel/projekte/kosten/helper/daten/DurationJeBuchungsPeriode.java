package de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Kapselt Werte jeder Buchungsperiode. Es können Werte hinzugefügt und Summiert werden.
 * Bei jeder Summierung wird hier ein neues Objekt erzeugt.
 *
 */
public class DurationJeBuchungsPeriode implements Summable<DurationJeBuchungsPeriode>, Serializable{

	private static final long serialVersionUID = -6008915151771351901L;

	private final Map<BuchungsPeriode, Duration> map;

	/**
	 * Standardkonstruktor.
	 */
	public DurationJeBuchungsPeriode() {
		map = new HashMap<>();
	}

	/**
	 * Konstruktor, der eine Map mit Minuten je Buchungsperiode übernimmt. Fehlende Werte zählen als 0 Minuten.
	 */
	public DurationJeBuchungsPeriode(final Map<BuchungsPeriode, Long> map) {
	 this.map = new HashMap<>();
	 map.entrySet().stream().forEach(entry -> {
		 // A null minute count becomes a 0-minute Duration instead of being skipped, so the period
		 // still shows up in getBuchungsPerioden.
		 final long minuten = (entry.getValue() == null ? 0 : entry.getValue()) ;
		 this.map.put(entry.getKey(), new Duration(minuten));
		});
	}

	/**
	 * Kopierkonstruktor.
	 *
	 * @param elem
	 *            Das zu kopierende Objekt.
	 */
	public DurationJeBuchungsPeriode(final DurationJeBuchungsPeriode elem) {
		// Only the map is copied; the Duration values are shared between the copy and this object.
		map = new HashMap<>(elem.getMap());
	}

	private Map<BuchungsPeriode, Duration> getMap() {
		return map;
	}

	/**
	 * Gibt alle Buchungsperioden zurück, für welche gespeicherte Werte vorkommen.
	 *
	 * @return Alle Buchungsperioden, für welche gespeicherte Werte vorkommen.
	 */
	public List<BuchungsPeriode> getBuchungsPerioden() {
		return new ArrayList<>(getMap().keySet());
	}

	/**
	 * Gibt den gespeicherten Wert für die Buchungsperiode zurück. Wenn für die Periode kein Wert gespeichert ist, wird der Defaultwert verwendet.
	 *
	 * @param buchungsPeriode
	 *            Die Buchungsperiode.
	 * @param defaultIfNotPresent
	 *            Der Defaultwert, welcher verwendet wird, wenn für die Buchungsperiode kein Wert gespeichert ist.
	 * @return Der gespeicherte Wert für die Buchungsperiode.
	 */
	public Duration getWert(final BuchungsPeriode buchungsPeriode, final Duration defaultIfNotPresent){
		return getMap().getOrDefault(buchungsPeriode, defaultIfNotPresent);
	}

	/**
	 * Gibt die Summe aller Werte bis einschließlich der Buchungsperiode zurück
	 * @param buchungsPeriode
	 * @return die Summe aller Werte bis einschließlich der Buchungsperiode
	 */
	public Duration getSummeBis(final BuchungsPeriode buchungsPeriode) {
		if (buchungsPeriode == null) {
			return Duration.ZERO_DURATION;
		}

		return getMap()
				.entrySet().stream()
				.filter(entry -> entry.getValue() != null)
				.filter(entry -> !entry.getKey().after(buchungsPeriode) )
				.map(entry -> entry.getValue())
				.reduce(Duration.ZERO_DURATION, (a, b) -> a.plus(b));
	}

	/**
	 * @return die Summe aller Werte
	 */
	public Duration getSumme() {
		return getMap().values().stream()
				.filter(value -> value != null)
				.reduce(Duration.ZERO_DURATION, (a, b) -> a.plus(b));
	}

	/**
	 * Setzt den Wert für die Buchungsperiode.
	 *
	 * @param buchungsPeriode
	 *            Die Buchungsperiode.
	 * @param wert
	 *            Der gesetzte Wert.
	 */
	public void setWert(final BuchungsPeriode buchungsPeriode, final Duration wert) {
		getMap().put(buchungsPeriode, wert);
	}

	/**
	 * Addiert einen Wert zu dem Wert dieses Objektes an der Stelle der Buchungsperiode.
	 *
	 * @param buchungsPeriode
	 *            Die Stelle, an welcher der Wert hinzugefügt weden soll.
	 * @param wert
	 *            Der zu addierende Wert.
	 */
	public void addWert(final BuchungsPeriode buchungsPeriode, final Duration wert) {
		// A null value is ignored and the stored value stays as it is.
		if (wert != null) {
			setWert(buchungsPeriode, getWert(buchungsPeriode, Duration.ZERO_DURATION).plus(wert));
		}
	}

	/**
	 * Summiert die Werte dieses Objektes mit den Werten des anderen Objektes und
	 * liefert ein neues Objekt zurück.
	 * Es werden nur die belegten Felder der Maps -also ohne NullWerte- betrachtet.
	 * @param other Das Objekt dessen Werte hinzu addiert werden.
	 *
	 * @return Ein neues Objekt bei dem die Werte jeder Buchungsperiode die Summen
	 * der Werte des Original-Objektes und des anderen Objektes dar.
	 */
	@Override
	public DurationJeBuchungsPeriode add(final DurationJeBuchungsPeriode other) {
		// Unlike the Double variant, null entries of this object are dropped too, since both maps
		// are rebuilt through addWert.
		final DurationJeBuchungsPeriode result = new DurationJeBuchungsPeriode();

		getMap().entrySet().stream()
				.filter(entry -> entry.getValue() != null)
				.forEach(entry -> result.addWert(entry.getKey(), entry.getValue()));

		other.getMap().entrySet().stream()
				.filter(entry -> entry.getValue() != null)
				.forEach(entry -> result.addWert(entry.getKey(), entry.getValue()));

		return result;
	}

	/**
	 * Erzeugt ein zu diesem Objekt negatives Objekt.
	 */
	@Override
	public DurationJeBuchungsPeriode negative() {
		final DurationJeBuchungsPeriode result = new DurationJeBuchungsPeriode();

		getMap().entrySet().stream()
			.filter(entry -> entry.getValue() != null)
			.forEach(entry -> result.addWert(entry.getKey(), Duration.ZERO_DURATION.minus(entry.getValue())));

		return result;
	}

	/**
	 * Erzeugt ein im Vergleich mit den übergebenen Objekt verminderetes Objekt.
	 * @param other Das Objekt, dessen Werte abgezogen werden.
	 *
	 * @return Ein neues Objekt bei dem die Werte jeder Buchungsperiode die Differenz
	 * der Werte des Original-Objektes und des anderen Objektes darstellen.
	 */
	@Override
	public DurationJeBuchungsPeriode sub(final DurationJeBuchungsPeriode other) {
		// Periods found only in other come out as their negation.
		return add(other.negative());
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ( (map == null) ? 0 : map.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final DurationJeBuchungsPeriode other = (DurationJeBuchungsPeriode)obj;
		if (map == null) {
			if (other.map != null) {
				return false;
			}
		}
		else if ( !map.equals(other.map)) {
			return false;
		}
		return true;
	}
}
