package de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Earned value of a project element per account: the planned costs at completion (from the
 * planned value data) times the degree of completion. A leaf's degree of completion is its actual
 * hours over its planned hours, at most 100 %; a structure element sums the earned values of its
 * leaves and its degree of completion is their total over its total planned costs.
 * <p>
 * Computed on the server; a client takes the values from the server's data collection map.
 */
public class EarnedValueDaten implements Serializable {

	private static final long serialVersionUID = 1L;

	// Konstanten für Index
	public final static int PROJEKTELEMENTID = 1;
	public final static int EARNEDVALUEMAP = 2;
	public final static int FERTIGSTELLUNGSGRAD = 3;

	private final ProjektElement projektElement;
	private final boolean cachezugriff;
	private final boolean berechneMitArbeitstagen;

	private HashMap<KontoElement, Double> earnedValueMap;
	private Double fertigstellungsgrad;

	/**
	 * The planned costs at completion of a leaf, kept only on the server for the sum of a
	 * structure element.
	 */
	private transient Map<KontoElement, Double> planKostenLeaf;

	public EarnedValueDaten(boolean cachezugriff, boolean berechneMitArbeitstagen, ProjektElement projektElement, DataServer server,
			Map<ProjektElement, PlannedValueDaten> pvdMap, Map<ProjektElement, EarnedValueDaten> evdMap) {
		this.projektElement = projektElement;
		this.cachezugriff = cachezugriff;
		this.berechneMitArbeitstagen = berechneMitArbeitstagen;
		// The fields are set above because berechne and the client path both read them.
		if (isServer()) {
			berechne(pvdMap, evdMap);
		} else {
			uebernehme(getDataCollectionMap());
		}
	}

	private boolean isServer() {
		return projektElement.getObjectStore().isServer();
	}

	private void berechne(Map<ProjektElement, PlannedValueDaten> pvdMap, Map<ProjektElement, EarnedValueDaten> evdMap) {
		earnedValueMap = new HashMap<KontoElement, Double>();
		// A map of leaves means a structure element: its values are sums over the leaves, not
		// taken from its own hours.
		if (evdMap != null) {
			double planKosten = 0;
			for (EarnedValueDaten leaf : evdMap.values()) {
				for (Map.Entry<KontoElement, Double> entry : leaf.getEarnedValueMap().entrySet()) {
					// Values for the same account from several leaves are added.
					earnedValueMap.merge(entry.getKey(), entry.getValue(), Double::sum);
				}
				// Leaf plan costs live only in the transient field, so a leaf not computed in this
				// JVM contributes zero here.
				planKosten += summe(leaf.getPlanKosten());
			}
			// Example: leaf plans of 1000 and 3000 with degrees 0.5 and 1.0 give earned values of
			// 500 and 3000, so 3500 / 4000 = 0.875. Zero plan costs give 0.
			fertigstellungsgrad = planKosten == 0 ? 0.0 : summe(earnedValueMap) / planKosten;
		} else {
			// Uses the precomputed planned value data when given; otherwise the element computes
			// it.
			PlannedValueDaten pvd = pvdMap != null ? pvdMap.get(projektElement) : null;
			if (pvd == null) {
				pvd = projektElement.getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen);
			}
			fertigstellungsgrad = fertigstellungsgrad(projektElement.getIstStunden(), projektElement.getPlanStunden());
			planKostenLeaf = pvd.getPlanKostenAusApm();
			for (Map.Entry<KontoElement, Double> entry : planKostenLeaf.entrySet()) {
				// A null plan cost counts as 0.
				earnedValueMap.put(entry.getKey(), (entry.getValue() == null ? 0.0 : entry.getValue()) * fertigstellungsgrad);
			}
		}
	}

	private Map<KontoElement, Double> getPlanKosten() {
		return planKostenLeaf == null ? new HashMap<KontoElement, Double>() : planKostenLeaf;
	}

	/**
	 * Actual over planned hours, between 0 and 1; 0 without planned hours.
	 */
	private static double fertigstellungsgrad(Duration ist, Duration plan) {
		// Example: 30 h actual over 40 h planned gives 0.75; 50 h over 40 h is capped at 1.0.
		if (ist == null || plan == null || plan.getMinutenAbsolut() <= 0) {
			return 0.0;
		}
		return Math.min(1.0, Math.max(0.0, (double) ist.getMinutenAbsolut() / plan.getMinutenAbsolut()));
	}

	private static double summe(Map<KontoElement, Double> map) {
		double summe = 0;
		for (Double wert : map.values()) {
			if (wert != null) {
				summe += wert;
			}
		}
		return summe;
	}

	@SuppressWarnings("unchecked")
	private void uebernehme(Map<Integer, Object> map) {
		// Keys absent from the map leave the fields null.
		earnedValueMap = (HashMap<KontoElement, Double>) map.get(EARNEDVALUEMAP);
		fertigstellungsgrad = (Double) map.get(FERTIGSTELLUNGSGRAD);
	}

	/**
	 * The keys are the index constants of this class. A client gets the map from the element
	 * instead of building it.
	 */
	public Map<Integer, Object> getDataCollectionMap() {
		if (isServer()) {
			Map<Integer, Object> map = new HashMap<Integer, Object>();
			map.put(PROJEKTELEMENTID, projektElement.getId());
			map.put(EARNEDVALUEMAP, earnedValueMap);
			map.put(FERTIGSTELLUNGSGRAD, fertigstellungsgrad);
			return map;
		}
		return projektElement.getEarnedValueDatenDataCollection(cachezugriff, berechneMitArbeitstagen);
	}

	/**
	 * Earned value per account.
	 */
	public HashMap<KontoElement, Double> getEarnedValueMap() {
		return earnedValueMap;
	}

	/**
	 * Degree of completion between 0 and 1.
	 */
	public Double getFertigstellungsgrad() {
		return fertigstellungsgrad;
	}
}
