/*
 * Represents a single hour booking as a leaf in the project cost tree. It has no children and
 * contributes only two figures, the booking's cost and its working time, each placed in the
 * booking's period. Every plan, adjustment, account-based actual, obligo and Kontingent figure is
 * empty or zero. Parent groups pick up these two values when they sum their children's actual
 * costs and hours from hour bookings.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.KontoTyp;

import java.util.Collections;
import java.util.List;

public class ProjektKostenStundenbuchung extends AProjektKosten
{
    /**
     * The wrapped booking, fixed at construction, which supplies the period, cost and working
     * time.
     */
    private final Stundenbuchung stundenbuchung;

    public ProjektKostenStundenbuchung(KontoElement kontoElement, Stundenbuchung stundenbuchung,
            ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration, boolean calculatingProjectRoot)
    {
        super(kontoElement, projektkostenAnsichtKonfiguration, calculatingProjectRoot);
        this.stundenbuchung = stundenbuchung;
    }

    public Stundenbuchung getStundenbuchung()
    {
        return stundenbuchung;
    }

    @Override
    public List<? extends AProjektKosten> getChildren()
    {
        // Always a leaf: returns an immutable empty list, so a group's child summation stops at
        // this node.
        return Collections.emptyList();
    }

    @Override
    protected DoubleJeBuchungsPeriode calculatePlanKostenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        // Plan and account-based figures do not apply to a single booking and stay empty or zero.
        return new DoubleJeBuchungsPeriode();
    }

    @Override
    protected double calculatePlanKostenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return 0.0;
    }

    @Override
    protected DoubleJeBuchungsPeriode calculatePlanKostenAnpassungenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return new DoubleJeBuchungsPeriode();
    }

    @Override
    protected DoubleJeBuchungsPeriode calculateIstkostenVonKontenImpl(KontoTyp kontoTyp)
    {
        return new DoubleJeBuchungsPeriode();
    }

    @Override
    protected double calculateObligoVonKontenImpl()
    {
        return 0.;
    }



    @Override
    protected DoubleJeBuchungsPeriode calculateIstkostenDLAusStundenbuchungenImpl()
    {
        // A one-entry series holding the booking's cost under its booking period; for example, a
        // booking in period P costing 120 gives {P: 120}.
        final DoubleJeBuchungsPeriode result = new DoubleJeBuchungsPeriode();
        result.setWert(stundenbuchung.getBuchungsPeriode(), stundenbuchung.getKosten());
        return result;
    }



    @Override
    protected DurationJeBuchungsPeriode calculatePlanstundenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return new DurationJeBuchungsPeriode();
    }

    @Override
    protected Duration calculatePlanstundenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return Duration.ZERO_DURATION;
    }









    @Override
    protected DurationJeBuchungsPeriode calculatePlanStundenAnpassungenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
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
        // Same pattern for hours: the booking's working time under its period, so 2 hours in P
        // gives {P: 2h}.
        final DurationJeBuchungsPeriode result = new DurationJeBuchungsPeriode();
        result.setWert(stundenbuchung.getBuchungsPeriode(), stundenbuchung.getArbeitszeit());
        return result;
    }




    @Override
    protected DoubleJeBuchungsPeriode calculatePlanKostenKontingentVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        // Kontingent figures are not taken from bookings and stay empty or zero.
        return new DoubleJeBuchungsPeriode();
    }


    @Override
    protected double calculatePlanKostenKontingentVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return 0;
    }


    @Override
    protected DurationJeBuchungsPeriode calculatePlanstundenKontingentVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return new DurationJeBuchungsPeriode();
    }


    @Override
    protected Duration calculatePlanStundenKontingentVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return Duration.ZERO_DURATION;
    }

}
