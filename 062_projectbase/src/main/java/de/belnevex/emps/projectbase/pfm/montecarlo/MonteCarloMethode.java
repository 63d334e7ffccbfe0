/*
 * Runs a Monte Carlo simulation over the variables of one project element and turns the run totals
 * into a stored frequency histogram. The caller sets the element with setProElem and the run count
 * with setSimulationAnzahl, then calls simulateAll, then ermittelHaeufigkeiten. Each run draws one
 * value per variable from its Gauss, discrete or uniform distribution and sums them into a run
 * total. simulateAll also records the best (lowest) and worst (highest) totals and per-variable
 * extremes. ermittelHaeufigkeiten bins the totals, replaces the element's stored bins, and
 * notifies the single registered listener.
 */
package de.belnevex.emps.projectbase.pfm.montecarlo;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.XYPaar;
import de.belnevex.emps.projectbase.pfm.montecarlo.gui.MonteCarloTab;
import de.belnevex.emps.server.dataModel.MontecarloErgebnisHaeufigkeit;
import de.belnevex.emps.server.dataModel.MontecarloVariable;
import de.belnevex.emps.server.dataModel.MontecarloVariableValue;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.commons.math3.random.RandomDataImpl;

public class MonteCarloMethode {

	private int						simulationAnzahl;
	/**
	 * Number of histogram bins that ermittelHaeufigkeiten creates; defaults to 25.
	 */
	private int						diagrammTeiler;
	private ArrayList<MontecarloVariable>		varList;
	/**
	 * One summed total per simulation run, indexed by run number; null until simulateAll runs or
	 * after setProElem.
	 */
	private Double[]					gesamtErgebnisse;
	private Double					worstCase;
	private Double					bestCase;
	private Double					average;
	/**
	 * Only one listener is kept; each call to addPropertyChangeListener replaces the previous one.
	 */
	private PropertyChangeListener	pl;
	private final LauncherInterface	launcher;
	private final ModuleInterface	modul;
	private MonteCarloTab				gui;
	private ProjektElement				proElem;
	/**
	 * Index in gesamtErgebnisse of the highest total; bestId holds the index of the lowest.
	 */
	private int						worstId;
	private ArrayList<MontecarloErgebnisHaeufigkeit>	ergList;
	/**
	 * Largest bin percentage from the last binning, used to scale every bin so the tallest reaches
	 * 100.
	 */
	private Double						maxPercent;
	private int						bestId;

	public MonteCarloMethode(LauncherInterface launcher, ModuleInterface modul) {
		this.launcher = launcher;
		this.modul = modul;
		gui = null;
		simulationAnzahl = 0;
		gesamtErgebnisse = null;
		varList = new ArrayList<MontecarloVariable>();
		diagrammTeiler = 25;
	}

	public ModuleInterface getModul() {
		return modul;
	}

	public void simulateAll() throws Exception {
		// Variables are fetched fresh from the element here, while the per-variable statistics
		// below iterate varList.
		List<MontecarloVariable> mvList = proElem.getAllMontecarloVariablenByProjektElement();

		if (mvList.isEmpty()) {
			throw new Exception("keine Veraenderlichen vorhanden");
		}

		if (simulationAnzahl == 0) {
			throw new Exception("keine Simulationszahl angegeben");
		}

		// Zero acts as "not set yet" for both extremes, so the first run always initialises them.
		worstCase = 0.d;
		bestCase = 0.d;
		Double mwHelper = 0.d;

		gesamtErgebnisse = new Double[simulationAnzahl];
		for (int i = 0; i < simulationAnzahl; i++) {
			gesamtErgebnisse[i] = 0d;
			// Any exception from a draw, including a variable with no type, aborts the whole
			// simulation.
			for (MontecarloVariable v : mvList) {
				Double erg = 0d;
				try {
					switch (v.getType()) {
					case Gauss:
						erg = simulateGauss(v);
						break;
					case Diskret:
						erg = simulateDiskret(v);
						break;
					case Uniform:
						erg = simulateUniform(v);
						break;
					default:
						throw new Exception(tr("<HTML>" + String.format("Die Variable %s hat keinen Typ.", "<i>" + v.getName() + "</i>") + "</HTML>"));
					}
					gesamtErgebnisse[i] += erg;
					v.addErg(erg);
				} catch (Exception e) {
					throw e;
				}
			}
			mwHelper += gesamtErgebnisse[i];

			if ((bestCase == 0) || (bestCase > gesamtErgebnisse[i])) {
				bestCase = gesamtErgebnisse[i];
				bestId = i;
			}
			if ((worstCase == 0) || (worstCase < gesamtErgebnisse[i])) {
				worstCase = gesamtErgebnisse[i];
				worstId = i;
			}
		}
		// Per-variable statistics are computed only after all runs, over every result each
		// variable has collected.
		setWBAForVars();
		average = mwHelper / simulationAnzahl;
	}

	private void setWBAForVars() {
		for (MontecarloVariable v : varList) {		
			ArrayList<Double> d = v.getAllErgs();
		
			// Null marks "no value seen yet", so the first result sets both min and max.
			Double min = null, max = null;			
			
			for (Double ergebnis : d) {
				if(min==null || ergebnis < min){
					min = ergebnis;
				}
				
				if(max==null || ergebnis > max){
					max = ergebnis;
				}
			}
			
			
			
			v.setMaxSimWert(max);
			v.setMinSimWert(min);
			Double dschnitt = 0d;	
			ArrayList<Double> varErg = v.getAllErgs();
			for (Double ergebnis : varErg) {
				dschnitt += ergebnis;
			}
			// If a variable has no results, this divides zero by zero and stores NaN.
			v.setDurchschnittSimWert(dschnitt/varErg.size());			
		}
	}

	private Double simulateGauss(MontecarloVariable v) throws Exception {
		Double simLaufErg;
		// A zero standard deviation is rejected instead of returning the mean every time.
		if (v.getSigma() == 0d) {
			throw new Exception(tr("Keine Standardabweichung angegeben."));
		}
		RandomDataImpl rng = new RandomDataImpl();
		simLaufErg = rng.nextGaussian(v.getMy(), v.getSigma());

		return simLaufErg;
	}

	private Double simulateDiskret(MontecarloVariable v) throws Exception {
		Double kumulierterP;
		Random r = new Random();
		List<MontecarloVariableValue> values = v.getAllMontecarloVariablenValues();
		if (values.isEmpty()) {
			throw new Exception("<HTML>" + String.format("Die Variable %s benötigt Werte für die Simulation.", "<i>" + v.getName() + "</i>") + "</HTML>");
		}
		// Draws 0–99, so each value's P is treated as a percentage. With P values 30, 50 and 20
		// and a draw of 45, the running sums are 30 and then 80, so the second value is returned.
		int erg = r.nextInt(100);
		kumulierterP = 0.0;
		for (MontecarloVariableValue value : values) {
			kumulierterP += value.getP();
			if (kumulierterP > erg) {
				return value.getWert();
			}
		}
		// Reached only when the summed P values do not exceed the draw, for example when they add
		// up to less than 100.
		return 0.0;
	}

	private Double simulateUniform(MontecarloVariable v) {
		Random r = new Random();
		Double erg;
		// Reversed bounds are handled by swapping their roles, so min 10 and max 4 still yield a
		// value between 4 and 10.
		if (v.getMax() > v.getMin()) {
			erg = v.getMin() + (v.getMax() - v.getMin()) * r.nextDouble();
		} else {
			erg = v.getMax() + (v.getMin() - v.getMax()) * r.nextDouble();
		}

		return erg;
	}
	
	private String tr(String string) {
		return launcher.getTranslator().translate(string);
	}

	public void ermittelHaeufigkeiten() {

		// Rounds the range outward to whole thousands plus one unit of padding. With best 12345
		// and worst 18765 the range is 11999 to 19001; with 25 bins each step is 280.08.
		Double min = Math.floor((bestCase) / 1000) * 1000 - 1;
		Double max = Math.ceil((worstCase) / 1000) * 1000 + 1;
		Double schritt = (max - min) / (diagrammTeiler);

		maxPercent = 0d;

		// Earlier stored bins of this element are deleted first, so only the latest histogram
		// remains.
		List<MontecarloErgebnisHaeufigkeit> haufList = proElem.getAllMontecarloErgebnisse();
		if (haufList != null) {
			List<Long> hIds = new ArrayList<Long>();
			for (MontecarloErgebnisHaeufigkeit montecarloErgebnisHaeufigkeit : haufList) {
				hIds.add(montecarloErgebnisHaeufigkeit.getId());
			}
			this.getLauncher().getDataserver().deleteFromSystem(hIds);
		}

		ergList = new ArrayList<MontecarloErgebnisHaeufigkeit>();
		for (int i = 0; i < diagrammTeiler; i++) {
			HashMap<String, Object> neObjekt = new HashMap<String, Object>();
			Double mini = min + i * schritt;
			Double maxi = min + (i + 1) * schritt;
			neObjekt.put("max", maxi);
			neObjekt.put("min", mini);

			int zaehler = 0;
			for (Double d : gesamtErgebnisse) {
				// Bins are half-open [mini, maxi), so each total falls into at most one bin.
				if (d >= mini && d < maxi) {
					zaehler++;
				}
			}
			neObjekt.put("haeufigkeit", zaehler);
			neObjekt.put("percentage", ((double) zaehler / simulationAnzahl) * 100);
			
			if(maxPercent < ((double) zaehler / simulationAnzahl) * 100) maxPercent = ((double) zaehler / simulationAnzahl) * 100;

			// Only non-empty bins are persisted and kept in ergList, so the diagram has gaps where
			// nothing fell.
			if (zaehler != 0) {
				neObjekt.put("projektelement_id", proElem);
				final Long ergId = launcher.getDataserver().createObject(MontecarloErgebnisHaeufigkeit.class, neObjekt);
				ergList.add((MontecarloErgebnisHaeufigkeit) this.getLauncher().getDataserver().getObject(ergId));
			}
		}
		
		setNormalizedPercents();
		
		// Needs a listener registered through addPropertyChangeListener; pl is called without a
		// null check.
		this.fireErgebnisChangeEvent();

	}

	private void setNormalizedPercents() {
		// Scales so the fullest bin becomes 100. For example, with maxPercent 20 the factor is 5,
		// and a bin at 8 becomes 40.
		Double percentPerValue = 100d/maxPercent;
		
		for (MontecarloErgebnisHaeufigkeit h : ergList) {
			h.setPercentage(h.getPercentage()*percentPerValue);
		}	
	}

	public int getDiagrammTeiler() {
		return diagrammTeiler;
	}

	public void setDiagrammTeiler(int diagrammTeiler) {
		this.diagrammTeiler = diagrammTeiler;
	}

	public Long getSimulationAnzahl() {
		return (long) simulationAnzahl;
	}

	public Double getWorstCase() {
		return worstCase;
	}

	public Double getBestCase() {
		return bestCase;
	}

	public Double getAverage() {
		return average;
	}

	public List<MontecarloVariable> getAllVer() {
		return varList;
	}

	public void setSimulationAnzahl(Long simulationsAnzahl) {
		// The Long is rounded to an int, so counts beyond the int range do not survive.
		this.simulationAnzahl = Math.round(simulationsAnzahl);
	}

	public void setGesamtErgebnisse(Double[] gesamtErgebnisse) {
		this.gesamtErgebnisse = gesamtErgebnisse;
	}

	public void addMontecarloVariable(MontecarloVariable v) {
		varList.add(v);
	}

	public MonteCarloTab getGui() {
		// The tab is created once on first request and reused afterwards.
		if (gui == null) {
			gui = new MonteCarloTab(this, launcher);
			return gui;
		}
		return gui;
	}

	public void addPropertyChangeListener(PropertyChangeListener p) {
		this.pl = p;
	}

	public LauncherInterface getLauncher() {
		return this.launcher;
	}

	public void fireErgebnisChangeEvent() {
		// The results array serves as both the event source and the new value; the old value is
		// always null.
		pl.propertyChange(new PropertyChangeEvent(gesamtErgebnisse, "Ergebnis", null, gesamtErgebnisse));
	}

	public Serie getDiagrammWerte() {
		Serie ret = new Serie("Häufigkeiten");
		for (MontecarloErgebnisHaeufigkeit a : ergList) {
			// Each point pairs the bin's normalised percentage with the midpoint of its range, in
			// that argument order.
			double xvalues = (a.getMin() + a.getMax()) / 2.0;
			ret.add(new XYPaar(a.getPercentage(), xvalues));
		}
		return ret;
	}

	public ProjektElement getProElem() {
		return proElem;
	}

	public void setProElem(ProjektElement proElem) {
		// Switching elements clears all previous results, so no stale totals or bins carry over to
		// the new element.
		this.proElem = proElem;
		gesamtErgebnisse = null;
		simulationAnzahl = 0;
		bestCase = null;
		bestId = 0;
		worstCase = null;
		worstId = 0;
		ergList = null;
		average = null;
		maxPercent = 0d;
		// With a null element, varList and ergList stay null, so getAllVer returns null.
		varList = null;
		
		if(this.proElem!=null){
			varList = new ArrayList<MontecarloVariable>(proElem.getAllMontecarloVariablenByProjektElement());
			ergList = new ArrayList<MontecarloErgebnisHaeufigkeit>(proElem.getAllMontecarloErgebnisse());
			
			// Stored bins mean an earlier simulation exists, so summary values are rebuilt from
			// the per-variable statistics.
			if(ergList.size()!=0){
				calcErgValues();				
			}
		}	
		
		// Requires getGui to have been called first, because gui is not created here.
		gui.setProjektelement(proElem);
	}

	private void calcErgValues() {
		// Totals are sums of each variable's own min, max and average, not of any single run;
		// bestId and worstId stay 0.
		worstCase = 0d;
		average = 0d;
		bestCase = 0d;
		
		for (MontecarloVariable mv : varList) {
			// Variables that were never simulated have no stored maximum and are skipped.
			if(mv.getMaxSimWert() != null){
				this.worstCase += mv.getMaxSimWert();
				this.bestCase += mv.getMinSimWert();	
				this.average += mv.getDurchschnittSimWert();
			}		
		}		
	}

	public MontecarloVariable getVeraenderlicheByName(String s) {
		List<MontecarloVariable> varList = getAllVer();
		for (MontecarloVariable mV : varList) {
			// Returns the first variable whose name equals s, or null if none matches; s must not
			// be null.
			if (s.equals(mV.getName())) { return mV; }
		}
		return null;
	}

	public int getWorstId() {
		return worstId;
	}

	public int getBestId() {
		return bestId;
	}

	public ArrayList<MontecarloErgebnisHaeufigkeit> getErgList() {
		return ergList;
	}

	public void setErgList(ArrayList<MontecarloErgebnisHaeufigkeit> ergList) {
		this.ergList = ergList;
	}

	public Double getMaxPercent() {
		return maxPercent;
	}

}
