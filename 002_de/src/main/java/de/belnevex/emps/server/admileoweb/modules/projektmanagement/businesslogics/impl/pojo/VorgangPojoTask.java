/*
 * Converts one project task into the Gantt task pojo, as the per-task subtask forked by
 * ProjektPojoTask. compute first forks KostenPojoTask and StundenPojoTask and joins both. When
 * start, end and assigned persons are all present, it forks one average-rate task per person and
 * stores the mean rate in the cost pojo. After copying identity, status, dates, hierarchy and
 * type, it forks one VorgangXPersonPojoTask per assigned resource. Finally it scans the bookings
 * of the list from getChildrenRekursivIncludingThis for the earliest and latest booking day.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.pojo;

import com.google.common.base.Stopwatch;

import de.belnevex.admileoweb.projekte.shared.gantt.KostenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangXPersonPojo;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.pojo.stundensatz.PersonMittlererStundensatzTask;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinTask;
import java.util.concurrent.RecursiveTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VorgangPojoTask extends RecursiveTask<VorgangPojo> {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(VorgangPojoTask.class);
    /**
     * The dates formatted with this pattern are LocalDates widened to start of day, so the output
     * always carries the time 00:00.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final ProjektVorgang projektVorgang;

    public VorgangPojoTask(ProjektVorgang projektVorgang) {
        this.projektVorgang = projektVorgang;
    }

    @Override
    protected VorgangPojo compute() {
        Stopwatch sw = Stopwatch.createStarted();

        VorgangPojo vorgangPojo = new VorgangPojo();

        // Both subtasks are forked before either is joined, so cost and hours are computed in
        // parallel; the cost pojo must exist before the rate step below writes into it.
        KostenPojoTask kostenPojoTask = new KostenPojoTask(projektVorgang);
        kostenPojoTask.fork();
        StundenPojoTask stundenPojoTask = new StundenPojoTask(projektVorgang);
        stundenPojoTask.fork();

        vorgangPojo.setKostenPojo(kostenPojoTask.join());
        vorgangPojo.setStundenPojo(stundenPojoTask.join());

        List<WebPerson> personen = projektVorgang.getAllAssignedPersons();
        // von and bis just mirror the entity dates, null included; as effectively final locals
        // they can be captured by the lambda below.
        LocalDate von;
        if(projektVorgang.getStartDate() != null){
            von = projektVorgang.getStartDate();
        } else {
            von = null;
        }
        LocalDate bis;
        if(projektVorgang.getEndDate() != null){
            bis = projektVorgang.getEndDate();
        } else {
            bis = null;
        }
        // The average rate is computed only when both dates are set and at least one person is
        // assigned; otherwise durchscnittPerson is left untouched.
        if(von != null && bis != null && !personen.isEmpty()){
            // Each person gets its own rate task over the period, with the day after the end date
            // passed as the upper bound.
            List<PersonMittlererStundensatzTask> stundensatzTasks = personen.stream().map(person -> new PersonMittlererStundensatzTask(person, von, bis.plusDays(1)))
                    .peek(ForkJoinTask::fork).toList();
            // Plain unweighted mean over persons, for example rates 40 and 60 give 50; the person
            // list is non-empty here, so the orElse value of 0.0 is not reached.
            double mittlererStundensatz = stundensatzTasks.stream().mapToDouble(ForkJoinTask::join).average().orElse(0.0);
            if(vorgangPojo.getKostenPojo() == null){
                vorgangPojo.setKostenPojo(new KostenPojo());
            }
            vorgangPojo.getKostenPojo().setDurchscnittPerson((float) mittlererStundensatz);
        }
        if (projektVorgang.getParent() == null && projektVorgang.getProjektKopf() != null) {
            vorgangPojo.setWbs(projektVorgang.getProjektKopf().getProjektNummer());
        }

        vorgangPojo.setId(projektVorgang.getId());
        vorgangPojo.setText(projektVorgang.getName());
        vorgangPojo.setBeschreibung(projektVorgang.getBeschreibung());
        XVorgangStatusProjekt xVorgangStatusProjekt = projektVorgang.getXVorgangStatusProjekt();
        // Status name and colour are read without null checks, so the status relation and its
        // status must be set.
        vorgangPojo.setStatus(xVorgangStatusProjekt.getStatus().getName());
        vorgangPojo.setStatusFarbe(xVorgangStatusProjekt.getFarbe());
        vorgangPojo.setWbs(projektVorgang.getNummer());
        vorgangPojo.setExterneId(projektVorgang.getFremdId());

        if (projektVorgang.getStartDate() != null) {
            vorgangPojo.setStart_date(projektVorgang.getStartDate().atStartOfDay().format(DATE_FORMATTER));
        }
        if (projektVorgang.getEndDate() != null) {
            vorgangPojo.setEnd_date(projektVorgang.getEndDate().atStartOfDay().format(DATE_FORMATTER));
        }
        if(projektVorgang.getConstraintDatum() != null){
            vorgangPojo.setConstraint_date(projektVorgang.getConstraintDatum().atStartOfDay().format(DATE_FORMATTER));
        }
        vorgangPojo.setDuration(projektVorgang.getDurationInDays());

        // Tasks without a parent get parent 0 instead of null.
        if(projektVorgang.getParent() != null){
            vorgangPojo.setParent(projektVorgang.getParent().getId());
        } else {
            vorgangPojo.setParent(0L);
        }

        vorgangPojo.setOpen(true);
        vorgangPojo.setOrder(projektVorgang.getSortOrder() != null ? projektVorgang.getSortOrder() : 0);
        vorgangPojo.setType(projektVorgang.getProjektVorgangTyp().name());
        vorgangPojo.setConstraint_type(projektVorgang.getConstraintType());

        // Same fork-all-then-join pattern as in ProjektPojoTask; the resources list keeps the
        // order of getAllAssignedRessources.
        List<VorgangXPersonPojoTask> vorgangXPersonPojoTasks = projektVorgang.getAllAssignedRessources().stream().map(VorgangXPersonPojoTask::new).peek(ForkJoinTask::fork).toList();

        List<VorgangXPersonPojo> vorgangXPersonPojos = vorgangXPersonPojoTasks.stream().map(ForkJoinTask::join).toList();

        vorgangPojo.setResources(vorgangXPersonPojos);

        // Each booking time is cut to its day and compared in both directions, so a single booking
        // sets both bounds to the same day; if there are no bookings, both stay null and the Date
        // fields below are never set.
        LocalDate earliestLeistung = null;
        LocalDate latestLeistung = null;
        List<ProjektVorgang> children = projektVorgang.getChildrenRekursivIncludingThis();
        for(ProjektVorgang pv : children){
            List<XVorgangPerson> allAssignedRessources = pv.getAllAssignedRessources();
            for(XVorgangPerson resource : allAssignedRessources){
                List<Stundenbuchung> buchungen = resource.getBuchungen();
                for(Stundenbuchung leistung : buchungen){
                    LocalDate localDate = leistung.getBuchungszeit().toLocalDate();
                    if(earliestLeistung == null || localDate.isBefore(earliestLeistung)){
                        earliestLeistung = localDate;
                    }
                    if(latestLeistung == null || localDate.isAfter(latestLeistung)){
                        latestLeistung = localDate;
                    }
                }
            }
        }
        if(earliestLeistung != null){
            // Converted to java.util.Date at midnight in the JVM's default time zone, so the
            // resulting instant depends on that zone setting.
            Date date = Date.from(earliestLeistung.atStartOfDay(ZoneId.systemDefault()).toInstant());
            vorgangPojo.setEarliestLeistung(date);
        }
        if(latestLeistung != null){
            Date date = Date.from(latestLeistung.atStartOfDay(ZoneId.systemDefault()).toInstant());
            vorgangPojo.setLatestLeistung(date);
        }
        LOG.debug("compute VorgangPojo <{}ms>", sw.elapsed().toMillis());
        return vorgangPojo;
    }
}
