package de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Kapselt Werte jeder Buchungsperiode. Es können Werte hinzugefügt und Summiert werden.
 * Bei jeder Summierung wird hier ein neues Objekt erzeugt.
 *
 */
public class DoubleJeBuchungsPeriode implements Summable<DoubleJeBuchungsPeriode>, Serializable {

	private static final long serialVersionUID = 5265387685899080646L;

	private final Map<BuchungsPeriode, Double> map;

	/**
	 * Standardkonstruktor.
	 */
	public DoubleJeBuchungsPeriode() {
		map = new HashMap<>();
	}

	/**
	 * Kopierkonstruktor.
	 *
	 * @param elem
	 *            Das zu kopierende Objekt.
	 */
	public DoubleJeBuchungsPeriode(final DoubleJeBuchungsPeriode elem) {
		// Copies are rounded as well, so every stored value always has at most 5 decimal places.
		map = new HashMap<>(round(elem.getMap()));
	}

	public DoubleJeBuchungsPeriode(final Map<BuchungsPeriode, Double> map) {
		this.map = new HashMap<>(round(map));
	}

	/**
	 * Rundet alle Werte auf 5 Stellen
	 *
	 * @param map
	 * @return Objekt mit Werten auf 5 Stellen gerundet
	 */
	private Map<BuchungsPeriode, Double> round(final Map<BuchungsPeriode, Double> map) {
		final Map<BuchungsPeriode, Double> result = new HashMap<>();

		// Null values are kept as null entries; the sums and add skip them later.
		map.entrySet().stream().forEach(entry -> result.put(entry.getKey(), round(entry.getValue())));

		return result;
	}

	/**
	 * Rundet den Wert auf 5 Stellen
	 *
	 * @param doubleWert
	 * @return gerundeter Wert
	 */
	private Double round(final Double doubleWert) {
		if (doubleWert == null) {
			return null;
		}

		// Rounds to 5 decimal places, e.g. 1.234567 becomes 1.23457; the value times 100000 must
		// stay within long range for Math.round to be exact.
		return (double) Math.round(doubleWert * 100000) / 100000;
	}

	private Map<BuchungsPeriode, Double> getMap() {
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
	 * Gibt den gespeicherten Wert für die Buchungsperiode zurück. Wenn für die Periode kein Wert gespeichert ist, wird 0 zurückgegeben.
	 *
	 * @param buchungsPeriode
	 *            Die Buchungsperiode.
	 * @return Der gespeicherte Wert für die Buchungsperiode.
	 */
	public double getWert(final BuchungsPeriode buchungsPeriode) {
		final Double wert = getMap().get(buchungsPeriode);
		return wert == null ? 0.0 : wert;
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
	public Double getWert(final BuchungsPeriode buchungsPeriode, final Double defaultIfNotPresent) {
		return getMap().getOrDefault(buchungsPeriode, defaultIfNotPresent);
	}

	public double getSummeBis(final BuchungsPeriode buchungsPeriode) {
		if (buchungsPeriode == null) {
			return 0;
		}

		return getMap()
				.entrySet().stream()
				.filter(entry -> entry.getValue() != null)
				.filter(entry -> !entry.getKey().after(buchungsPeriode) )
				.mapToDouble(entry -> entry.getValue())
				.sum();
	}

	public double getSumme() {
		return getMap().values().stream()
				.filter(value -> value != null)
				.mapToDouble(value -> value)
				.sum();
	}

	/**
	 * Setzt den Wert für die Buchungsperiode.
	 *
	 * @param buchungsPeriode
	 *            Die Buchungsperiode.
	 * @param wert
	 *            Der gesetzte Wert.
	 */
	public void setWert(final BuchungsPeriode buchungsPeriode, final Double wert) {
		getMap().put(buchungsPeriode, round(wert));
	}

	/**
	 * Addiert einen Wert zu dem Wert dieses Objektes an der Stelle der Buchungsperiode.
	 *
	 * @param buchungsPeriode
	 *            Die Stelle, an welcher der Wert hinzugefügt weden soll.
	 * @param wert
	 *            Der zu addierende Wert.
	 */
	public void addWert(final BuchungsPeriode buchungsPeriode, final double wert) {
		// Each addition is rounded again, so many small additions can drift from the exact sum.
		setWert(buchungsPeriode, getWert(buchungsPeriode) + wert);
	}

	private BuchungsPeriode getFirstBuchungsPeriode() {
		return getBuchungsPerioden().stream()
				.min( (a, b) -> a.compareTo(b))
				.orElse(null);
	}

	private BuchungsPeriode getLastBuchungsPeriode() {
		return getBuchungsPerioden().stream()
				.max( (a, b) -> a.compareTo(b))
				.orElse(null);
	}

	public DoubleJeBuchungsPeriode createNormierung(final BuchungsPeriode start, final BuchungsPeriode ende, final boolean linearWennSummeNull) {
		BuchungsPeriode realStart = start;
		if (realStart == null) {
			realStart = getFirstBuchungsPeriode();
		}
		// With no explicit start and no stored periods there is nothing to normalize, so an empty
		// object is returned.
		if (realStart == null) {
			return new DoubleJeBuchungsPeriode();
		}

		BuchungsPeriode realEnde  = ende;
		if (realEnde == null) {
			realEnde = getLastBuchungsPeriode();
		}
		if (realEnde == null) {
			return new DoubleJeBuchungsPeriode();
		}

		// Every period from start to end is used, including those with no stored value, which
		// count as 0.
		final List<BuchungsPeriode> buchungsperioden = BuchungsPeriode.getBuchungsPerioden(realStart.getStart(), realEnde.getEnde());
		final Map<BuchungsPeriode, Double> trimMap = buchungsperioden.stream()
				.collect(Collectors.toMap(
						bp -> bp,
						bp -> getWert(bp)));

		final double summe = trimMap.values().stream().mapToDouble(d -> d).sum();

		final Map<BuchungsPeriode, Double> normiertMap = trimMap.entrySet().stream()
				.collect(Collectors.toMap(
						e -> e.getKey(),
						e -> {
							if (summe == 0) {
								if (linearWennSummeNull) {
									// With a zero sum, each period gets an equal share, e.g. 4
									// periods give 0.25 each, so the shares still add up to 1.
									return 1.0 / buchungsperioden.size();
								}
								else {
									return 0.0;
								}
							}
							// Each value becomes its share of the sum, e.g. values 1 and 3 give
							// 0.25 and 0.75. Negative values can produce shares outside 0 to 1.
							return e.getValue()/summe;
						}
						));

		final DoubleJeBuchungsPeriode nomiert = new DoubleJeBuchungsPeriode(normiertMap);
		return nomiert;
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
	public DoubleJeBuchungsPeriode add(final DoubleJeBuchungsPeriode other) {
		// Starts from a rounded copy of this object so that neither operand is changed.
		final DoubleJeBuchungsPeriode result = new DoubleJeBuchungsPeriode(this);

		other.getMap().entrySet().stream()
				.filter(entry -> entry.getValue() != null)
				.forEach(entry -> result.addWert(entry.getKey(), entry.getValue()));

		return result;
	}

	/**
	 * Erzeugt ein zu diesem Objekt negatives Objekt.
	 */
	@Override
	public DoubleJeBuchungsPeriode negative() {
		final DoubleJeBuchungsPeriode result = new DoubleJeBuchungsPeriode();

		getMap().entrySet().stream()
			.filter(entry -> entry.getValue() != null)
			.forEach(entry -> result.addWert(entry.getKey(), 0 - entry.getValue()));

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
	public DoubleJeBuchungsPeriode sub(final DoubleJeBuchungsPeriode other) {
		// Subtraction is addition of the negated other, so periods present only in other come out
		// negated.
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
		final DoubleJeBuchungsPeriode other = (DoubleJeBuchungsPeriode)obj;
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
