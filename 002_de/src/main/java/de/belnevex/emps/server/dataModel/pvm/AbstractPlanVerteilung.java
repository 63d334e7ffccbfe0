/*
 * Holds a per-date distribution of a plan amount for one runtime node, keeping the total, the
 * date-to-entry map, the node and the distribution template in the inherited keyed data map. Each
 * date's entry splits into fixed, manual and template parts, and the template part is whatever the
 * total leaves after the manual and fixed sums; subclasses spread it in recalcTemplate. Edits
 * (release, setFixiert, setManuell, reset) take effect for a node that is a Plan. The
 * template-entry branch of setManuell and setPlanVerteilungsTemplate also apply to other nodes. An
 * edit recomputes the template, sets changed and notifies listeners, and save later persists
 * through the Plan and clears the flag.
 */
package de.belnevex.emps.server.dataModel.pvm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilungsListener;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilungsTemplate;
import de.belnevex.emps.server.dataModel.pvm.interfaces.VerteilterPlan;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractPlanVerteilung<K extends LaufzeitKnoten> extends DataCollectionJan<K> implements PlanVerteilung{
	/**
	 * Set by the edit methods and by setPlanVerteilungsTemplate, and cleared only by save; save
	 * writes nothing while it is false.
	 */
	public boolean changed;
	/**
	 * Created lazily by getListeners; until then it is null, and getPlanVerteilungsListeners
	 * returns it as it is.
	 */
	public Set<PlanVerteilungsListener> listeners;

	/**
	 * Keys 0 to 3 index the inherited data map; the distribution map's key stays private, so
	 * outside code reaches the entries only through getVerteiltePlaene.
	 */
	private final static int VERTEILUNG = 0;
	public final static int PLAN_GESAMT_SUMME = 1;
	public final static int LAUFZEIT_KNOTEN = 2;
	public final static int PLAN_VERTEILUNGS_TEMPLATE = 3;

	/**
	 * Filled from the data map on the first call of getVerteiltePlaene; after that the data map is
	 * not read again for the entries.
	 */
	private Map<DateUtil, VerteilterPlan> verteilung;
	/**
	 * Resolved once by getUnitSymbol and kept for the life of the object.
	 */
	private String unitSymbol;

	public AbstractPlanVerteilung(K laufzeitKnoten, Map<DateUtil, VerteilterPlan> verteilung, double gesamtSumme, PlanVerteilungsTemplate planVerteilungsTemplate) {
		super(laufzeitKnoten);
		// The four entries go in before recalcTemplate, so the subclass hook runs against a fully
		// filled data map.
		this.put(PLAN_GESAMT_SUMME, gesamtSumme);
		this.put(VERTEILUNG, verteilung);
		this.put(LAUFZEIT_KNOTEN, laufzeitKnoten);
		this.put(PLAN_VERTEILUNGS_TEMPLATE, planVerteilungsTemplate);
		recalcTemplate();
	}

	/**
	 * Rebuilds from an existing data map without calling recalcTemplate, so the stored values are
	 * used as given.
	 */
	public AbstractPlanVerteilung(Map<Integer, Object> dataMap) {
		super(dataMap);
	}

	/**
	 * Wird nicht benötigt da keine Daten aus der Datenbank geladen werden
	 * müssen. Sie werden im Konstruktor mitgegeben
	 */
	@Override
	public Map<Integer, Object> provideDataMap(K laufzeitKnoten) {
		return new HashMap<Integer, Object>();
	}

	protected Set<PlanVerteilungsListener> getListeners() {
		if(listeners == null) {
			listeners = new HashSet<PlanVerteilungsListener>();
		}
		return listeners;
	}

	@Override
	public void addPlanVerteilungsListener(PlanVerteilungsListener l) {
		getListeners().add(l);
	}

	@Override
	public void removePlanVerteilungsListener(PlanVerteilungsListener l) {
		getListeners().remove(l);
	}

	public void notifyListeners() {
		// Goes through getListeners, so a distribution without listeners loops over an empty set
		// rather than failing on null.
		for(PlanVerteilungsListener l : getListeners()) {
			l.verteilungEdited(this, this);
		}
	}

	@Override
	public K getLaufzeitKnoten() {
		return (K) getDataMap().get(LAUFZEIT_KNOTEN);
	}

	private Object put(Integer key, Object value) {
		return getDataMap().put(key, value);
	}

	@Override
	public double getSummeGesamt() {
		Double summeGesamt = getDouble(PLAN_GESAMT_SUMME);
		// A missing total counts as 0, so getSummeTemplate then becomes minus the manual and fixed
		// sums.
		return summeGesamt != null ? summeGesamt : 0;
	}

	@Override
	public Map<DateUtil, VerteilterPlan> getVerteiltePlaene() {
		if(verteilung == null) {
			verteilung = (Map<DateUtil, VerteilterPlan>) getObject(VERTEILUNG);
		}
		return verteilung;
	}

	@Override
	public void kumulieren(PlanVerteilung secondVerteilung) {
		// Only distributions of the same plan class are merged; null or a different class leaves
		// this one unchanged.
		if(secondVerteilung == null || ! this.getPlanClass().equals(secondVerteilung.getPlanClass())) {
			return;
		}
		Map<DateUtil, VerteilterPlan>  secondVerteiltePlaene = secondVerteilung.getVerteiltePlaene();
		if(secondVerteiltePlaene == null) {
			return;
		}
		// Each incoming entry is keyed by its own date and replaces any entry here with a
		// KumulativerVerteilterPlan holding both; with January here and January plus February
		// incoming, January gets a combined entry and February one holding only the incoming
		// entry. The map changes in place without setting changed or notifying listeners.
		for(VerteilterPlan verteilterPlan : secondVerteiltePlaene.values()) {
			DateUtil date = verteilterPlan.getDate();
			KumulativerVerteilterPlan kumulativerVerteilterPlan = new KumulativerVerteilterPlan(this.getLaufzeitKnoten(), date);
			kumulativerVerteilterPlan.add(verteilterPlan);
			if(getVerteiltePlaene().containsKey(date)) {
				kumulativerVerteilterPlan.add(getVerteiltePlaene().get(date));
			}
			getVerteiltePlaene().put(date, kumulativerVerteilterPlan);
		}
	}

	@Override
	public DateUtil getEndDatum() {
		return getLaufzeitKnoten().getRealDatumEnde();
	}

	@Override
	public DateUtil getStartDatum() {
		return getLaufzeitKnoten().getRealDatumStart();
	}

	@Override
	public double getSummeManuell() {
		double summe = 0;
		for(VerteilterPlan  verteilterPlan : getVerteiltePlaene().values()) {
			summe += verteilterPlan.getBetragManuell();
		}
		return summe;
	}

	@Override
	public double getSummeFixiert() {
		double summe = 0;
		for(VerteilterPlan verteilterPlan : getVerteiltePlaene().values()) {
			summe += verteilterPlan.getBetragFixiert();
		}
		return summe;
	}

	@Override
	public double getSummeTemplate() {
		// Example: total 1000, manual 300 and fixed 200 leave 500 for the template.
		return getSummeGesamt() - getSummeManuell() - getSummeFixiert();
	}

	/**
	 * @return List<DateUtil> Alle Abschnitte (Map-Keys) der PlanVerteilung.<br />
	 */
	@Override
	public List<DateUtil> getAlleAbschnitte() {
		return new LinkedList<DateUtil>(getVerteiltePlaene().keySet());
	}

	@Override
	public double release(DateUtil date) {
		double betrag = 0;
		// Outside a Plan nothing is removed and 0 is returned; a date without an entry also
		// returns 0 but still recomputes and notifies.
		if(isPlan()) {
			VerteilterPlan verteilterPlan = getVerteiltePlaene().remove(date);
			if(verteilterPlan != null) {
				betrag = verteilterPlan.getBetragGesamt();
			}
			// The removed manual or fixed amount falls back into getSummeTemplate before the
			// template is spread again.
			recalcTemplate();
			changed = true;
			notifyListeners();
		}
		return betrag;
	}

	@Override
	public boolean isFixiert(DateUtil date) {
		// Expects an entry for the date; an unknown date throws NullPointerException, whereas the
		// getBetrag methods return 0.
		return getVerteiltePlaene().get(date).isFixiert();
	}

	@Override
	public boolean isManuell(DateUtil date) {
		return getVerteiltePlaene().get(date).isManuell();
	}

	@Override
	public boolean isTemplate(DateUtil date) {
		return getVerteiltePlaene().get(date).isTemplate();
	}

	@Override
	public void setFixiert(DateUtil date, boolean fixieren) {
		if(isPlan()) {
			VerteilterPlan verteilterPlan = getVerteiltePlaene().get(date);
			// A template entry is first made manual at its current total, and only while at least
			// two free sections exist; setFix below runs only if the entry no longer reports
			// isTemplate.
			if(fixieren && verteilterPlan.isTemplate() && 1 < getNumberOfFreieAbschnitte()) {
				setManuell(date, verteilterPlan.getBetragGesamt());
			}
			if(! verteilterPlan.isTemplate()) {
				verteilterPlan.setFix(fixieren);
			}
			changed = true;
			notifyListeners();
		}
	}

	@Override
	public double setManuell(DateUtil date, double betrag) {
		VerteilterPlan verteilterPlan = getVerteilterPlan(date);
		// Allowed for an existing manual entry of a Plan, or for a template entry of any node
		// while at least two free sections exist; otherwise the requested amount is returned
		// untouched.
		if((isPlan() && verteilterPlan != null && verteilterPlan.isManuell())
				|| (verteilterPlan != null && verteilterPlan.isTemplate() && 1 < getNumberOfFreieAbschnitte())) {
			// The upper limit is the unassigned template sum plus what this entry already holds
			// manually. Example: total 1000, manual 300 of which 100 is here, fixed 200 gives 500
			// + 100 = 600; asking for 800 stores 600, asking for -5 stores 0.
			double summeTemplate = getSummeTemplate() + verteilterPlan.getBetragManuell();
			if(summeTemplate < betrag) {
				betrag = summeTemplate;
			} else if (betrag < 0) {
				betrag = 0;	// Kein negativer Wert für eine manulle Anpassung!
			}
			// An unchanged amount skips the recompute, the changed flag and the notification; the
			// clamped value is returned either way.
			if(betrag != verteilterPlan.getBetragManuell()) {
				verteilterPlan.setBetrag(betrag);
				recalcTemplate();
				changed = true;
				notifyListeners();
			}
		}
		return betrag;
	}

	@Override
	public void save() {
		// Persistence goes through the owning Plan, and the flag is cleared so a second save
		// without edits does nothing.
		if(changed && isPlan()) {
			((Plan)getLaufzeitKnoten()).saveVerteilung(this);
			changed = false;
		}
	}

	@Override
	public boolean isPlan() {
		return getLaufzeitKnoten() instanceof Plan;
	}

	@Override
	public void reset() {
		if(isPlan()) {
			// Removes every entry, so after recalcTemplate the whole total counts as template sum.
			getVerteiltePlaene().clear();
			recalcTemplate();
			changed = true;
			notifyListeners();
		}
	}

	@Override
	public boolean changed() {
		return changed;
	}

	protected abstract void recalcTemplate();

	@Override
	public PlanVerteilungsTemplate getPlanVerteilungsTemplate() {
		return (PlanVerteilungsTemplate) getDataMap().get(PLAN_VERTEILUNGS_TEMPLATE);
	}

	@Override
	public void setPlanVerteilungsTemplate(PlanVerteilungsTemplate template) {
		// Unlike the other edits this applies even when the node is not a Plan; changed is set,
		// yet save still writes only for a Plan.
		getDataMap().put(PLAN_VERTEILUNGS_TEMPLATE, template);
		changed = true;
		recalcTemplate();
		notifyListeners();
	}

	@Override
	public double getBetragFixiert(DateUtil date) {
		VerteilterPlan verteilterPlan = getVerteilterPlan(date);
		if(verteilterPlan != null) {
			return verteilterPlan.getBetragFixiert();
		}
		return 0;
	}

	@Override
	public double getBetragGesamt(DateUtil date) {
		VerteilterPlan verteilterPlan = getVerteilterPlan(date);
		if(verteilterPlan != null) {
			return verteilterPlan.getBetragGesamt();
		}
		return 0;
	}

	@Override
	public double getBetragManuell(DateUtil date) {
		VerteilterPlan verteilterPlan = getVerteilterPlan(date);
		if(verteilterPlan != null) {
			return verteilterPlan.getBetragManuell();
		}
		return 0;
	}

	@Override
	public double getBetragTemplate(DateUtil date) {
		VerteilterPlan verteilterPlan = getVerteilterPlan(date);
		if(verteilterPlan != null) {
			return verteilterPlan.getBetragTemplate();
		}
		return 0;
	}

	@Override
	public VerteilterPlan getVerteilterPlan(DateUtil date) {
		return getVerteiltePlaene().get(date);
	}

	@Override
	public Set<PlanVerteilungsListener> getPlanVerteilungsListeners() {
		return listeners;
	}

	@Override
	public String getUnitSymbol() {
		if(unitSymbol == null) {
			unitSymbol = "";
			// Walks from the node up through every parent. Each ProjektElement overwrites the
			// symbol, so the one nearest the root wins; with none, the empty string stays and is
			// cached.
			for(LaufzeitKnoten next = getLaufzeitKnoten(); next != null; next = next.getParent()) {
				if(next instanceof ProjektElement) {
					final ProjektElement projektElement = (ProjektElement)next;
					unitSymbol = projektElement.getWaehrung().getSymbol();
				}
			}
		}
		return unitSymbol;
	}

	@Override
	public boolean containsFixiertePlaene() {
		// Iterates the map's own keys, so isFixiert never meets a missing date here.
		for(DateUtil date : getAlleAbschnitte()) {
			if(isFixiert(date)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean containsManuellePlaene() {
		for(DateUtil date : getAlleAbschnitte()) {
			if(isManuell(date)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public double getSummeSystemConverted() {
		double sum = 0;
		for(DateUtil date : this.getAlleAbschnitte()) {
			// Dates without a system-converted part contribute 0 through getBetragSystemConverted.
			sum += getBetragSystemConverted(date);
		}
		return sum;
	}

	@Override
	public boolean isSystemConverted(DateUtil date) {
		VerteilterPlan verteilterPlan = getVerteilterPlan(date);
		if(verteilterPlan != null) {
			return verteilterPlan.isSystemConverted();
		}
		return false;
	}

	@Override
	public double getBetragSystemConverted(DateUtil date) {
		VerteilterPlan verteilterPlan = getVerteilterPlan(date);
		if(verteilterPlan != null) {
			return verteilterPlan.getBetragSystemConverted();
		}
		return 0;
	}
}
