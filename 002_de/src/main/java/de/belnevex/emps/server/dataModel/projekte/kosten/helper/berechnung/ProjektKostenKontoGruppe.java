/*
 * Models an account group node in the project cost tree, where each plan, adjustment, actual,
 * obligo and Kontingent figure is the sum of the same figure from its child nodes. Every
 * calculation override first filters the children through getChildrenGerechnet. It then calls each
 * child's public calculate method, not its Impl, and folds the results, starting from an empty
 * per-period series, 0 or ZERO_DURATION. Children are supplied from outside via setChildren, which
 * then calls refresh, and sums nest recursively down to leaf nodes such as hour bookings.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.berechnung;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.KontoTyp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ProjektKostenKontoGruppe extends AProjektKosten
{
    /**
     * Child nodes, null until set or first read; getChildren then replaces null with an empty
     * list, so a group without children sums to empty results.
     */
    private List<? extends AProjektKosten> children;

    public ProjektKostenKontoGruppe(KontoElement kontoElement,
            ProjektkostenAnsichtKonfiguration projektkostenAnsichtKonfiguration, boolean calculatingProjectRoot)
    {
        super(kontoElement, projektkostenAnsichtKonfiguration, calculatingProjectRoot);
    }


    @Override
    public List<? extends AProjektKosten> getChildren()
    {
        if (children == null)
        {
            children = new ArrayList<>();
        }
        return children;
    }

    /**
     * Replaces the child list and then calls refresh; passing null is accepted, and the next
     * getChildren then starts a fresh empty list.
     */
    public void setChildren(List<? extends AProjektKosten> children)
    {
        this.children = children;
        refresh();
    }

    /**
     * Chooses which children enter the sums, based on the wirdGerechnet flags. A calculated group
     * sums only its calculated children. An uncalculated group sums all of its children only if
     * none of them is calculated, and sums nothing if even one is. Example: an uncalculated group
     * with children A (calculated) and B (not) gets an empty list, while with A and B both
     * uncalculated it gets both.
     */
    private List<? extends AProjektKosten> getChildrenGerechnet()
    {
        if (wirdGerechnet())
        {
            return getChildren().stream().filter(child -> child.wirdGerechnet()).collect(Collectors.toList());
        }
        else
        {
            // allMatch is true on an empty stream, so an uncalculated group without children takes
            // the first branch and returns its empty child list.
            final boolean keinKindWirdGerechnet = getChildren().stream().allMatch(child -> !child.wirdGerechnet());

            if (keinKindWirdGerechnet)
            {
                return getChildren();
            }
            else
            {
                return Collections.emptyList();
            }
        }
    }


    @Override
    protected DoubleJeBuchungsPeriode calculatePlanKostenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        // Adds the children's per-period plan costs; the new empty DoubleJeBuchungsPeriode is the
        // start value, so having no selected children yields an empty series.
        return getChildrenGerechnet().stream()
        .map(child -> child.calculatePlanKostenVonKontenVerteilt(kontoTyp, planversion))
        .reduce(new DoubleJeBuchungsPeriode(), (a, b) -> a.add(b));
    }

    @Override
    protected double calculatePlanKostenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        // Total plan costs as a plain double sum of the children's totals, 0 when no child is
        // selected.
        return getChildrenGerechnet().stream().map(child -> child.calculatePlanKostenVonKonten(kontoTyp, planversion)).reduce(0d, (a, b) -> a + b);
    }


    @Override
    protected DoubleJeBuchungsPeriode calculatePlanKostenAnpassungenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return getChildrenGerechnet().stream()
        .map(child -> child.calculatePlanKostenAnpassungenVonKonten(kontoTyp, planversion))
        .reduce(new DoubleJeBuchungsPeriode(), (a, b) -> a.add(b));
    }



    @Override
    protected DoubleJeBuchungsPeriode calculateIstkostenVonKontenImpl(KontoTyp kontoTyp)
    {
        return getChildrenGerechnet().stream()
        .map(child -> child.calculateIstkostenVonKonten(kontoTyp))
        .reduce(new DoubleJeBuchungsPeriode(), (a,b) -> a.add(b));
    }

    @Override
    protected double calculateObligoVonKontenImpl()
    {
        // Obligo takes no account type or plan version, so the children's values are summed
        // directly through mapToDouble.
        return getChildrenGerechnet().stream().mapToDouble(child -> child.calculateObligoVonKonten()).sum();
    }

    @Override
    protected DoubleJeBuchungsPeriode calculateIstkostenDLAusStundenbuchungenImpl()
    {
        return getChildrenGerechnet().stream()
        .map(child -> child.calculateIstkostenDLAusStundenbuchungen())
        .reduce(new DoubleJeBuchungsPeriode(), (a,b) -> a.add(b));
    }



    @Override
    protected DurationJeBuchungsPeriode calculatePlanstundenVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return getChildrenGerechnet().stream()
        .map(child -> child.calculatePlanstundenVonKontenVerteilt(kontoTyp, planversion))
        .reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));
    }

    @Override
    protected Duration calculatePlanstundenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        // Hours totals fold with Duration.sum from ZERO_DURATION, the Duration counterpart of the
        // double sums above.
        return getChildrenGerechnet().stream().map(child -> child.calculatePlanstundenVonKonten(kontoTyp, planversion)).reduce(Duration.ZERO_DURATION, (a, b) -> Duration.sum(a, b));
    }

    @Override
    protected DurationJeBuchungsPeriode calculatePlanStundenAnpassungenVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return getChildrenGerechnet().stream()
        .map(child -> child.calculatePlanStundenAnpassungenVonKonten(kontoTyp, planversion))
        .reduce(new DurationJeBuchungsPeriode(), (a, b) -> a.add(b));
    }

    @Override
    protected DurationJeBuchungsPeriode calculateIststundenDLVonKontenImpl()
    {
        return getChildrenGerechnet().stream()
        .map(child -> child.calculateIststundenDLVonKonten())
        .reduce(new DurationJeBuchungsPeriode(), (a,b) -> a.add(b));
    }

    @Override
    protected DurationJeBuchungsPeriode calculateIststundenDLAusStundenbuchungenImpl()
    {
        return getChildrenGerechnet().stream()
        .map(child -> child.calculateIststundenDLAusStundenbuchungen())
        .reduce(new DurationJeBuchungsPeriode(), (a,b) -> a.add(b));

    }

    /**
     * Kontingent figures use the same child summation as the plan figures; hour-booking leaves
     * return empty or zero for them.
     */
    @Override
    protected DoubleJeBuchungsPeriode calculatePlanKostenKontingentVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return getChildrenGerechnet().stream()
        .map(child -> child.calculatePlanKostenKontingentVonKontenVerteilt(kontoTyp, planversion))
        .reduce(new DoubleJeBuchungsPeriode(), (a,b) -> a.add(b));
    }

    @Override
    protected double calculatePlanKostenKontingentVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return getChildrenGerechnet().stream().mapToDouble(child -> child.calculatePlanKostenKontingentVonKonten(kontoTyp, planversion)).reduce(0d, (a,b) -> a + b);
    }

    @Override
    protected DurationJeBuchungsPeriode calculatePlanstundenKontingentVonKontenVerteiltImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return getChildrenGerechnet().stream()
        .map(child -> child.calculatePlanstundenKontingentVonKontenVerteilt(kontoTyp, planversion))
        .reduce(new DurationJeBuchungsPeriode(), (a,b) -> a.add(b));
    }

    @Override
    protected Duration calculatePlanStundenKontingentVonKontenImpl(KontoTyp kontoTyp, Planversion planversion)
    {
        return getChildrenGerechnet().stream().map(child -> child.calculatePlanStundenKontingentVonKonten(kontoTyp, planversion)).reduce(Duration.ZERO_DURATION, (a,b) -> Duration.sum(a, b));
    }

}
