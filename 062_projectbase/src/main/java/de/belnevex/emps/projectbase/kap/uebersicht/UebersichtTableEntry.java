/*
 * Holds the costs of one booking period and its status, split by account class into separate maps
 * for plan, actual and forecast costs. A second map records whether each class's forecast was
 * calculated. Getters treat a class that was never set as 0.0 cost, or as calculated. The sum
 * methods add whatever values were stored.
 */
package de.belnevex.emps.projectbase.kap.uebersicht;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.StatusBuchungsPeriode;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of the overview table: the costs of one booking period per account class.
 */
public class UebersichtTableEntry {

	/**
	 * Set once in the constructor; the cost maps are filled afterwards through the setters.
	 */
	private final BuchungsPeriode buchungsPeriode;
	private final StatusBuchungsPeriode statusBuchungsPeriode;

	/**
	 * One value per account class; setting a class again replaces its earlier value.
	 */
	private final Map<SKontoKlasse, Double> plankosten = new HashMap<>();
	private final Map<SKontoKlasse, Double> istkosten = new HashMap<>();
	private final Map<SKontoKlasse, Double> prognGesamtkosten = new HashMap<>();
	private final Map<SKontoKlasse, Boolean> prognGesamtkostenBerechnet = new HashMap<>();

	public UebersichtTableEntry(BuchungsPeriode buchungsPeriode, StatusBuchungsPeriode statusBuchungsPeriode) {
		this.buchungsPeriode = buchungsPeriode;
		this.statusBuchungsPeriode = statusBuchungsPeriode;
	}

	public BuchungsPeriode getBuchungsPeriode() {
		return buchungsPeriode;
	}

	public StatusBuchungsPeriode getStatusBuchungsPeriode() {
		return statusBuchungsPeriode;
	}

	public double getPlankosten(SKontoKlasse sKontoKlasse) {
		// An unset account class counts as 0.0, so callers need no null check.
		return plankosten.getOrDefault(sKontoKlasse, 0.0);
	}

	public void setPlankosten(SKontoKlasse sKontoKlasse, double wert) {
		plankosten.put(sKontoKlasse, wert);
	}

	public double getIstkosten(SKontoKlasse sKontoKlasse) {
		return istkosten.getOrDefault(sKontoKlasse, 0.0);
	}

	public void setIstkosten(SKontoKlasse sKontoKlasse, double wert) {
		istkosten.put(sKontoKlasse, wert);
	}

	public double getPrognGesamtkosten(SKontoKlasse sKontoKlasse) {
		return prognGesamtkosten.getOrDefault(sKontoKlasse, 0.0);
	}

	public void setPrognGesamtkosten(SKontoKlasse sKontoKlasse, double wert) {
		prognGesamtkosten.put(sKontoKlasse, wert);
	}

	public boolean isPrognGesamtkostenBerechnet(SKontoKlasse sKontoKlasse) {
		// An unset class defaults to true, the same result the overall check gives for it.
		return prognGesamtkostenBerechnet.getOrDefault(sKontoKlasse, true);
	}

	public void setPrognGesamtkostenBerechnet(SKontoKlasse sKontoKlasse, boolean berechnet) {
		prognGesamtkostenBerechnet.put(sKontoKlasse, berechnet);
	}

	public double getPlankostenSumme() {
		// Only stored values are added; example: plan 100.0 for class A and 50.5 for class B gives
		// 150.5.
		return plankosten.values().stream().mapToDouble(Double::doubleValue).sum();
	}

	public double getIstkostenSumme() {
		return istkosten.values().stream().mapToDouble(Double::doubleValue).sum();
	}

	public double getPrognGesamtkostenSumme() {
		return prognGesamtkosten.values().stream().mapToDouble(Double::doubleValue).sum();
	}

	/** True if the forecast of every account class follows the plan. */
	public boolean isPrognGesamtkostenBerechnet() {
		// allMatch is true for an empty map; example: A true and B false gives false.
		return prognGesamtkostenBerechnet.values().stream().allMatch(Boolean::booleanValue);
	}
}
