/*
 * Builds the cost summary of one project task as a fork/join subtask. The planned budget figures
 * are copied from the task entity. The actual cost is the sum over every booking of every assigned
 * resource. VorgangPojoTask forks this task next to StundenPojoTask and puts the joined result
 * into its VorgangPojo.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.pojo;

import com.google.common.base.Stopwatch;

import de.belnevex.admileoweb.projekte.shared.gantt.KostenPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.Collection;
import java.util.concurrent.RecursiveTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KostenPojoTask extends RecursiveTask<KostenPojo> {

    private static final Logger LOG = LoggerFactory.getLogger(KostenPojoTask.class);

    /**
     * The task entity read by compute; the constructor stores it without a null check, so a null
     * value fails only once compute runs.
     */
    private final ProjektVorgang projektVorgang;

    public KostenPojoTask(ProjektVorgang projektVorgang) {
        this.projektVorgang = projektVorgang;
    }

    @Override
    protected KostenPojo compute() {
        Stopwatch sw = Stopwatch.createStarted();

        KostenPojo kostenPojo = new KostenPojo();

        // Each planned figure is converted to float only when present; a missing value stays null
        // on the pojo instead of becoming 0, so "not planned" stays distinguishable from a zero
        // plan.
        kostenPojo.setKostenKontingent(projektVorgang.getKostenKontingent() != null ? projektVorgang.getKostenKontingent()
                                                                                                    .floatValue() : null);
        kostenPojo.setPlanPerson(projektVorgang.getPlanKostenPersonen() != null ? projektVorgang.getPlanKostenPersonen()
                                                                                                .floatValue() : null);
        kostenPojo.setPlanWeitere(projektVorgang.getWeiterePlanKosten() != null ? projektVorgang.getWeiterePlanKosten().floatValue() : null);

        // Flattens the bookings of all assigned resources into one stream and adds up their costs;
        // for example bookings costing 100, 50 and 25 give 175. With no resources or no bookings
        // the sum is 0.0, so unlike the planned fields the actual value is never null.
        Double istKosten = projektVorgang.getAllAssignedRessources().stream()
                .map(XVorgangPerson::getBuchungen)
                .flatMap(Collection::stream)
                .mapToDouble(Stundenbuchung::getKosten)
                .sum();
        // The summed double is narrowed to float, so very large totals lose precision here.
        kostenPojo.setIst(istKosten.floatValue());

        LOG.debug("compute KostenPojo <{}ms>", sw.elapsed().toMillis());

        return kostenPojo;
    }
}
