/*
 * Models a calculation account whose cost figures come from the superclass's balance-account logic
 * and are then scaled per booking period by the account's valid factors. Plan costs depend on the
 * KontoElement's plan mode. They are computed by the superclass and scaled, taken unscaled from
 * the self entries, or left empty. Adjustments, actual costs and actual costs from hour bookings
 * are always scaled. Obligo is 0 and every hours figure shown here is empty or zero, so this
 * account adds no hours to a parent group's sums.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoFaktor;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.KontoTyp;

import java.util.ArrayList;
import java.util.List;

public class ProjektKostenRechenkonto extends ProjektKostenBilanzkonto
{
    /**
     * Own plan entries, used only when the plan mode is RK_PLAN_EIGEN; getSelf lazily sets this to
     * an empty list.
     */
    private List<ProjektKostenXProjektKonto> self;

    public ProjektKostenRechenkonto(KontoElement kontoElement,
            ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration, boolean calculatingProjectRoot)
    {
        super(kontoElement, projektkostenAnsichtKonfiguration, calculatingProjectRoot);
    }

    public List<ProjektKostenXProjektKonto> getSelf()
    {
        if (self == null)
        {
            self = new ArrayList<>();
        }
        return self;
    }

    public void setSelf(List<ProjektKostenXProjektKonto> self)
    {
        this.self = self;
        refresh();
    }

    /**
     * Builds a new series over the input's booking periods, multiplying each value by the factor
     * that the KontoElement reports as valid for that month and year. A period without a valid
     * factor gets 0. Example: 100 in a period with factor 0.5 becomes 50, while 100 in a period
     * with no factor becomes 0.
     */
    public DoubleJeBuchungsPeriode applyKontoFaktoren(DoubleJeBuchungsPeriode ohneFaktoren)
    {
        final DoubleJeBuchungsPeriode mitFaktoren = new DoubleJeBuchungsPeriode();
        ohneFaktoren.getBuchungsPerioden().stream().forEach(bp -> {
            final KontoFaktor gueltigerFaktor = this.getKontoElement().getGueltigenFaktorFuerBuchungsperiode(bp.getMonat(), bp.getJahr());
            double faktorAsDouble = 0D;
            if (gueltigerFaktor != null)
            {
                faktorAsDouble = gueltigerFaktor.getFaktor();
            }
            mitFaktoren.setWert(bp, ohneFaktoren.getWert(bp, 0d) * faktorAsDouble );
        });
        return mitFaktoren;
    }


    @Override
    protected DoubleJeBuchungsPeriode calculatePlanKostenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        if (this.getKontoElement().getPlanBerechnung() == KontoElement.RK_PLAN_BERECHNET)
        {
            // Computed mode: the superclass's plan costs, scaled by the factors.
            return applyKontoFaktoren(super.calculatePlanKostenVonKontenVerteiltImpl(kontoTyp, planversion));
        }
        else if (this.getKontoElement().getPlanBerechnung() == KontoElement.RK_PLAN_EIGEN)
        {
            // Own mode: sums the self entries' per-period plan costs without applying factors.
            return getSelf().stream()
            .map(projektKontoKonto -> projektKontoKonto.calculatePlanKostenVonKontenVerteilt(kontoTyp, planversion))
            .reduce(new DoubleJeBuchungsPeriode(), (a,b) -> a.add(b));
        }
        else
        {
            // Any other plan mode yields no plan costs.
            return new DoubleJeBuchungsPeriode();
        }
    }

    @Override
    protected double calculatePlanKostenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        // Derives the total from the public per-period method rather than from the superclass
        // total, so it follows the chosen plan mode and includes the factors.
        final DoubleJeBuchungsPeriode verteilt = calculatePlanKostenVonKontenVerteilt(kontoTyp, planversion);
        return verteilt.getSumme();
    }

    @Override
    public DoubleJeBuchungsPeriode calculatePlanKostenAnpassungenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        final DoubleJeBuchungsPeriode ohneFaktoren = super.calculatePlanKostenAnpassungenVonKontenImpl(kontoTyp, planversion);
        return applyKontoFaktoren(ohneFaktoren);
    }


    @Override
    protected DoubleJeBuchungsPeriode calculateIstkostenVonKontenImpl(KontoTyp kontoTyp)
    {
        final DoubleJeBuchungsPeriode ohneFaktoren = super.calculateIstkostenVonKontenImpl(kontoTyp);
        return applyKontoFaktoren(ohneFaktoren);
    }

    @Override
    protected double calculateObligoVonKontenImpl()
    {
        // A calculation account carries no obligo, so it contributes 0 to a parent group's obligo
        // sum.
        return 0.0;
    }


    @Override
    protected DoubleJeBuchungsPeriode calculateIstkostenDLAusStundenbuchungenImpl()
    {
        final DoubleJeBuchungsPeriode ohneFaktoren = super.calculateIstkostenDLAusStundenbuchungenImpl();
        return applyKontoFaktoren(ohneFaktoren);
    }


    @Override
    protected DurationJeBuchungsPeriode calculatePlanstundenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        // This account reports no plan or actual hours; this and the remaining hours overrides all
        // return empty or zero.
        return new DurationJeBuchungsPeriode();
    }

    @Override
    protected Duration calculatePlanstundenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return Duration.ZERO_DURATION;
    }

    @Override
    public DurationJeBuchungsPeriode calculatePlanStundenAnpassungenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return new DurationJeBuchungsPeriode();
    }





    @Override
    protected DurationJeBuchungsPeriode calculateIststundenDLVonKontenImpl()
    {
        return new DurationJeBuchungsPeriode();
    }

    @Override
    protected DurationJeBuchungsPeriode calculateIststundenDLAusStundenbuchungenImpl()
    {
        return new DurationJeBuchungsPeriode();
    }


}
