/*
 * Distributes a node's planned cost total from getPlankostenSumme over months, with entries keyed
 * by month date. A month is free when it has no entry, or when its entry is neither manual nor
 * fixed. getFreieTage expands free months into single days for templates, while getFreieAbschnitte
 * returns the months themselves; both use the same free test. recalcTemplate asks the template for
 * per-day values, sums them per month and stores the sums as template entries.
 */
package de.belnevex.emps.server.dataModel.pvm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilungsTemplate;
import de.belnevex.emps.server.dataModel.pvm.interfaces.VerteilterPlan;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PlankostenVerteilung extends AbstractPlanVerteilung<KnotenMitPlankostenVerteilung> {

    public PlankostenVerteilung(Map<Integer, Object> map) {
        super(map);
    }

    public PlankostenVerteilung(KnotenMitPlankostenVerteilung knoten,
            Map<DateUtil, VerteilterPlan> verteiltePlaene,
            PlanVerteilungsTemplate planVerteilungsTemplate) {
        super(knoten, verteiltePlaene, knoten.getPlankostenSumme(), planVerteilungsTemplate);
    }

    @Override
    public Set<DateUtil> getFreieTage() {
        Set<DateUtil> freeDays = new HashSet<DateUtil>();
        DateUtil currentMonth = getStartDatum().getOnlyMonth();
        DateUtil end = getEndDatum().getOnlyMonth();

        while (!currentMonth.afterDate(end)) {
            VerteilterPlan verteilterPlan = getVerteiltePlaene().get(currentMonth);

            // A template entry written by recalcTemplate is neither manual nor fixed, so its month
            // stays free and is redistributed on the next recalculation. Example: January to March
            // with February fixed yields every day of January and of March.
            if (null == verteilterPlan || !verteilterPlan.isManuell() && !verteilterPlan.isFixiert()) {
                DateUtil currentDate = currentMonth.getOnlyDate();
                DateUtil letzterTagImMonat = currentMonth.getLetzterTagImMonat();
                while (!currentDate.afterDate(letzterTagImMonat)) {
                    freeDays.add(currentDate);
                    currentDate = currentDate.addDay(1);
                }
            }

            currentMonth = currentMonth.addMonth(1);
        }
        return freeDays;
    }

    @Override
    public Class<? extends Plan> getPlanClass() {
        return Plankosten.class;
    }

    @Override
    public int getLowestResolution() {
        return 2;
    }

    @Override
    protected void recalcTemplate() {
        // This only runs when isPlan holds; otherwise the existing entries stay unchanged.
        if (isPlan()) {
            Map<DateUtil, Double> templateVerteilung = getPlanVerteilungsTemplate().getTemplateVerteilung(this);
            Map<DateUtil, Double> templateMap = new HashMap<DateUtil, Double>();

            Plan plan = (Plan) getLaufzeitKnoten();
            // Tageswerte des Templates je Monat aufsummieren
            for (DateUtil freeDay : templateVerteilung.keySet()) {
                DateUtil month = freeDay.getOnlyMonth();
                Double value = templateMap.get(month);
                if (null == value) {
                    value = 0.0;
                }
                // Example: template values of 1.0 on 30 January and 2.0 on 31 January give a
                // January total of 3.0.
                templateMap.put(month, value + templateVerteilung.get(freeDay));
            }

            for (DateUtil month : templateMap.keySet()) {
                // This replaces any existing entry for that month. With QuadratischeVerteilung the
                // keys are only free days, so manual and fixed months are not overwritten. Months
                // with no template values keep their old entry.
                getVerteiltePlaene().put(month, new NonPersistentVerteilterPlan(plan, month, templateMap.get(month).doubleValue(), false, true));
            }
        }
    }
    
    @Override
    public int getNumberOfFreieAbschnitte() {
        return getFreieAbschnitte().size();
    }
    
    @Override
    public Set<DateUtil> getFreieAbschnitte() {
        // The start date is copied before being reduced to its month, whereas getFreieTage calls
        // getOnlyMonth on the start date without a copy.
        DateUtil currentMonth = new DateUtil(getStartDatum()).getOnlyMonth();
        DateUtil end = getEndDatum().getOnlyMonth();
        
        Set<DateUtil> freieAbschnitte = new HashSet<DateUtil>();
        while (!currentMonth.afterDate(end)) {
            VerteilterPlan verteilterPlan = getVerteiltePlaene().get(currentMonth);

            // Uses the same free test as getFreieTage, but adds the month date once instead of
            // adding each of its days.
            if (null == verteilterPlan || !verteilterPlan.isManuell() && !verteilterPlan.isFixiert()) {
                freieAbschnitte.add(currentMonth);
            }

            currentMonth = currentMonth.addMonth(1);
        }
        
        return freieAbschnitte;
    }
}
