/*
 * Serves project headers. Lookups go to the repository, creation checks and creation to the header
 * handler, and Gantt updates to the update handler. Copying goes to the copy handler, project
 * number checks to their own handler, and cost, revenue and profit figures to the booking and
 * cost-analysis handlers. The writing calls create, update and copyProjektKopf each run their
 * handler inside executeInTransaction and turn a failed transaction into a runtime exception
 * naming the project. create and copy hand their result out through an AtomicReference, because
 * the lambda cannot assign locals.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektCopyHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektKostenanalyseHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.GanttUpdateHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.IsProjektnummerValidHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.KostenBuchungenHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.ProjektKopfHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.ProjektKopfCanCreateOrEditResult;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKostenBuchung;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektKopfRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektKopfService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.exceptions.DuplicateException;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

/**
 * Extends the persistent base to gain executeInTransaction. Seven collaborators are injected once
 * and never reassigned.
 */
public class ProjektKopfServiceImpl extends PersistentAdmileoObject implements ProjektKopfService {

    private final ProjektKopfRepository projektKopfRepository;
    private final ProjektKopfHandler projektKopfHandler;
    private final IsProjektnummerValidHandler isProjektnummerValidHandler;
    private final KostenBuchungenHandler kostenBuchungenHandler;
    private final ProjektKostenanalyseHandler projektKostenanalyseHandler;
    private final GanttUpdateHandler ganttUpdateHandler;
    private final ProjektCopyHandler projektCopyHandler;


    @Inject
    public ProjektKopfServiceImpl(SystemAdapter systemAdapter,ProjektKopfRepository projektKopfRepository,
                                  ProjektKopfHandler projektKopfHandler, IsProjektnummerValidHandler isProjektnummerValidHandler,
                                  KostenBuchungenHandler kostenBuchungenHandler, ProjektKostenanalyseHandler projektKostenanalyseHandler,
                                  GanttUpdateHandler ganttUpdateHandler, ProjektCopyHandler projektCopyHandler) {
        // Hands the adapter's object store to the base class before the collaborators are stored.
        super(systemAdapter.getObjectStore());
        this.projektKopfRepository = projektKopfRepository;
        this.projektKopfHandler = projektKopfHandler;
        this.isProjektnummerValidHandler = isProjektnummerValidHandler;
        this.kostenBuchungenHandler = kostenBuchungenHandler;
        this.projektKostenanalyseHandler = projektKostenanalyseHandler;
        this.ganttUpdateHandler = ganttUpdateHandler;
        this.projektCopyHandler = projektCopyHandler;
    }


    /**
     * Returns an empty fixed-size list, so no logging targets are named.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

    /**
     * No other persistent objects are notified when this service object is created.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public List<ProjektKopf> getAll() {
        return projektKopfRepository.getAll();
    }

    /**
     * An empty Optional comes straight from the repository when no project has this id.
     */
    @Override
    public Optional<ProjektKopf> find(long id) {
        return projektKopfRepository.find(id);
    }

    @Override
    public ProjektKopfCanCreateOrEditResult canCreate(PortfolioKnoten parentPortfolioKnoten, Person initiator,
                                                      String name, String projektNummer, String beschreibung, LocalDate
                                                              initierungsDatum, Double faktor) {
        // Delegates the pre-creation check and returns the handler's verdict object. It takes the
        // same inputs as create, minus the business area and the reference number, and with a
        // Person instead of a WebPerson.
        return projektKopfHandler.canCreate(parentPortfolioKnoten, initiator,
                name, projektNummer, beschreibung,
                initierungsDatum, faktor);

    }

    @Override
    public ProjektKopf create(PortfolioKnoten parentPortfolioKnoten, WebPerson erzeuger,
                              Geschaeftsbereich geschaeftsbereich, String name,
                              String projektNummer, String projektReferenzNummer, String beschreibung, LocalDate initierungsDatum,
                              Double faktor) {
        // Holds the header built inside the transaction lambda, so it can be returned after the
        // transaction ends.
        AtomicReference<ProjektKopf> result = new AtomicReference<>();
        boolean isSuccess = executeInTransaction(() -> {
            ProjektKopf projektKopf
                    = projektKopfHandler.create(parentPortfolioKnoten, erzeuger,
                    geschaeftsbereich, name, projektNummer, projektReferenzNummer,
                    beschreibung, initierungsDatum, faktor);
            result.set(projektKopf);
        });
        if (isSuccess) {
            return result.get();
        }
        // Reached only when the transaction reports failure. The message carries the requested
        // name and no cause, unlike the copy path.
        throw new RuntimeException("failed to create project <" + name + ">");
    }

    @Override
    public void update(ProjektKopf projektKopf, ProjektPojo projektPojo, WebPerson erzeuger) {
        AtomicReference<Void> result = new AtomicReference<>();
        // The update handler writes the pojo's Gantt data onto the project inside one transaction.
        // A false result becomes a RuntimeException naming the project.
        boolean isSuccess = executeInTransaction(() -> {
            ganttUpdateHandler.update(projektKopf, projektPojo, erzeuger);
            result.set(null);
        });
        if (!isSuccess) {
            throw new RuntimeException("failed to update project <" + projektKopf.getName() + ">");
        }
    }

    @Override
    public ProjektKopf copyProjektKopf(ProjektKopf projekt, PortfolioKnoten targetPortfolio, WebPerson initiator) {
        // The short overload reuses the source project's name. For example, copying a project
        // named Alpha calls the long overload with Alpha as the name.
        String projektNameFromSource = projekt.getName();

        return copyProjektKopf(projekt, targetPortfolio, initiator, projektNameFromSource);
    }

    @Override
    public ProjektKopf copyProjektKopf(ProjektKopf projekt, PortfolioKnoten targetPortfolio,
                                       WebPerson initiator, String projektNameFromSource) {
        // Uses the same holder pattern as portfolio duplication: the copy or the wrapped exception
        // is captured for use after the transaction.
        AtomicReference<ProjektKopf> result = new AtomicReference<>();
        AtomicReference<DuplicateException> exeptionException = new AtomicReference<>();
        boolean success = executeInTransaction(() -> {
            try {
                ProjektKopf duplicate = projektCopyHandler.copyProjektKopf(projekt, targetPortfolio,
                        initiator, projektNameFromSource);
                result.set(duplicate);
            } catch (Exception e) {
                DuplicateException duplicateException = new DuplicateException("failed to duplicate project <" + projekt.getName() + ">", e);
                exeptionException.set(duplicateException);
                throw duplicateException;
            }
        });
        // On success the copy is returned; otherwise the stored DuplicateException is thrown to
        // the caller.
        if (success) {
            return result.get();
        } else {
            throw exeptionException.get();
        }
    }

    @Override
    public ProjektKopfCanCreateOrEditResult isProjektNummerValid(Long projektKopfId, String projektNummer) {

        // A null id means there is no existing project yet, so the number is checked for creation.
        // Otherwise the id is passed along and the number is checked for editing that project.
        if (projektKopfId == null) {
            return isProjektnummerValidHandler.isValidForCreate(projektNummer);
        } else {
            return isProjektnummerValidHandler.isValidForEdit(projektKopfId, projektNummer);
        }
    }

    /**
     * The booking list, plus booking-based actual costs, revenues and profit, both total and per
     * fiscal year, all come from the bookings handler.
     */
    @Override
    public List<WebKostenBuchung> getAllBuchungen(ProjektKopf projektKopf){
        return kostenBuchungenHandler.getAllBuchungen(projektKopf);
    }


    @Override
    public double getPersonalkostenForDateRange(ProjektKopf projektKopf, LocalDate start, LocalDate end, boolean planAnteilAnwenden) {
        // Personnel costs come from the cost-analysis handler instead, for the given start and end
        // dates. The planAnteilAnwenden flag is passed through unchanged.
        return projektKostenanalyseHandler.getPersonalkostenForDateRange(projektKopf, start, end, planAnteilAnwenden);
    }

    @Override
    public double getIstKostenOfKostenBuchung(ProjektKopf projektKopf) {
        return kostenBuchungenHandler.getIstKostenOfKostenBuchung(projektKopf);
    }

    /**
     * The per-year variants return the handler's map keyed by Geschaeftsjahr, next to the
     * single-total methods that return a double.
     */
    @Override
    public Map<Geschaeftsjahr, Double> getIstKostenOfKostenBuchungProGeschaeftsjahr(ProjektKopf projektKopf) {
        return kostenBuchungenHandler.getIstKostenOfKostenBuchungProGeschaeftsjahr(projektKopf);
    }

    @Override
    public double getIstErloeseOfKostenBuchung(ProjektKopf projektKopf) {
        return kostenBuchungenHandler.getIstErloeseOfKostenBuchung(projektKopf);
    }

    @Override
    public Map<Geschaeftsjahr, Double> getIstErloeseOfKostenBuchungProGeschaeftsjahr(ProjektKopf projektKopf) {
        return kostenBuchungenHandler.getIstErloeseOfKostenBuchungProGeschaeftsjahr(projektKopf);
    }

    @Override
    public double getGewinn(ProjektKopf projektKopf){
        // Profit, total and per fiscal year, is also taken from the bookings handler rather than
        // computed here.
        return kostenBuchungenHandler.getGewinn(projektKopf);
    }

    @Override
    public Map<Geschaeftsjahr, Double> getGewinnProGeschaeftsjahr(ProjektKopf projektKopf){
        return kostenBuchungenHandler.getGewinnProGeschaeftsjahr(projektKopf);
    }
}
