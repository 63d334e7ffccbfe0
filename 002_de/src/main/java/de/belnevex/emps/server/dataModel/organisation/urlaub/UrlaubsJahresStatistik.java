package de.belnevex.emps.server.dataModel.organisation.urlaub;

import de.belnevex.adm_base.bean.IUrlaub;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * The leave days of one person in one year, summed per state of the leave and per state of its
 * transfer to the external system. States without leave count 0.
 */
public class UrlaubsJahresStatistik implements Serializable {

	private static final long serialVersionUID = -4480133287025731829L;

	private final int year;
	/**
	 * EnumMap rejects null keys, so adding with a null state throws NullPointerException.
	 */
	private final Map<IUrlaub.Zustand, Double> tageJeZustand = new EnumMap<>(IUrlaub.Zustand.class);
	private final Map<IUrlaub.FremdsystemZustand, Double> tageJeFremdsystemZustand = new EnumMap<>(IUrlaub.FremdsystemZustand.class);

	public UrlaubsJahresStatistik(int year) {
		this.year = year;
	}

	public int getYear() {
		return year;
	}

	public void addForZustand(IUrlaub.Zustand zustand, double tage) {
		// Sums days per state. For example, 1.5 and then 0.5 for the same state gives 2.0.
		tageJeZustand.merge(zustand, tage, Double::sum);
	}

	public void addForFremdsystemZustand(IUrlaub.FremdsystemZustand zustand, double tage) {
		tageJeFremdsystemZustand.merge(zustand, tage, Double::sum);
	}

	/** The leave days in the state. */
	public double getCounterForZustand(IUrlaub.Zustand zustand) {
		// A state that never received days counts 0.
		return tageJeZustand.getOrDefault(zustand, 0d);
	}

	/** The leave days in the state of the transfer to the external system. */
	public double getCounterForFremdsystemZustand(IUrlaub.FremdsystemZustand zustand) {
		return tageJeFremdsystemZustand.getOrDefault(zustand, 0d);
	}
}
