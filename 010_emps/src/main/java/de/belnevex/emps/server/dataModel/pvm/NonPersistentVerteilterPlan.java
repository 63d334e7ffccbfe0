/*
 * Holds one distributed plan amount in memory. It stores the date, the amount and the fix,
 * template and system-converted flags under small integer keys, using the inherited put and get
 * helpers. Instances come from a raw key map, from a copy of a PersistentVerteilterPlan, or from
 * explicit values, as PlankostenVerteilung does for template months. Each per-category getter
 * reports the stored amount only when the flags select that category, and 0.0 otherwise.
 */
package de.belnevex.emps.server.dataModel.pvm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;

import java.util.Map;

public class NonPersistentVerteilterPlan extends AbstractVerteilterPlan {
	private static final int BETRAG = 2;
    private static final int IS_FIX = 3;
    private static final int IS_TEMPLATE = 4;
    private static final int IS_SYSTEM_CONVERTED = 5;

	public NonPersistentVerteilterPlan(Map<Integer, Object> dataMap) {
		super(dataMap);
	}

    public NonPersistentVerteilterPlan(PersistentVerteilterPlan verteilterPlan) {
        super(verteilterPlan.getLaufzeitKnoten());
        setDate(verteilterPlan.getDate());
        // This runs before setFix because setBetrag stores nothing once the fix flag is true. As a
        // side effect it also clears the template flag.
        setBetrag(verteilterPlan.getBetragGesamt());
        setFix(verteilterPlan.isFixiert());
        put(IS_SYSTEM_CONVERTED, verteilterPlan.isSystemConverted());
    }

	public NonPersistentVerteilterPlan(Plan verteilbarerPlan, DateUtil date, double betrag, boolean isFix, boolean isTemplate) {
		super(verteilbarerPlan);
		setDate(date);
		// setBetrag resets the template flag, so setIsTemplate must follow it. In the other order,
		// a template month created by recalcTemplate would read as manual.
		setBetrag(betrag);
		setFix(isFix);
        setIsTemplate(isTemplate);
    }

    @Override
    public boolean isTemplate() {
        return getBool(IS_TEMPLATE);
    }

    @Override
    public boolean isFixiert() {
        return getBool(IS_FIX);
    }

    public void setIsTemplate(boolean isTemplate) {
        put(IS_TEMPLATE, isTemplate);
    }

	@Override
	public void setFix(boolean isFix) {
		put(IS_FIX, isFix);
	}

    @Override
    public Double getBetragGesamt() {
        return getDouble(BETRAG);
    }
    
    /**
     * A fixed plan keeps its amount. Any accepted amount turns the plan into a non-template one,
     * which counts as manual unless it is later fixed.
     */
    @Override
	public void setBetrag(double betrag) {
		if (!isFixiert()) {
			put(BETRAG, betrag);
			setIsTemplate(false);
		}
	}
    
    @Override
    public void setDate(DateUtil date) {
        put(DATE, date);
    }

	@Override
	public boolean isManuell() {
		// Manual excludes both other categories, so a plan with neither flag set reports its
		// amount only through getBetragManuell.
		return !isFixiert() && !isTemplate();
	}

	@Override
	public Double getBetragFixiert() {
		if (isFixiert()) {
			return getDouble(BETRAG);
		}
		return 0.0;
	}

	@Override
	public Double getBetragManuell() {
		if (isManuell()) {
			return getDouble(BETRAG);
		}
		return 0.0;
	}

    @Override
    public Double getBetragTemplate() {
        if (isTemplate()) {
            return getDouble(BETRAG);
        }
        return 0.0;
    }

    @Override
    public Double getBetragSystemConverted() {
        if (isSystemConverted()) {
            return getBetragManuell();
        }
        
        return 0.0;
    }

    @Override
    public boolean isSystemConverted() {
        // This needs a positive manual amount. A flagged plan that is fixed, is a template, or
        // holds 0.0 yields false, and getBetragSystemConverted then returns 0.0.
        return getBool(IS_SYSTEM_CONVERTED)
                && 0.0 < getBetragManuell();
    }

    private static final int DATE = 1;
}
