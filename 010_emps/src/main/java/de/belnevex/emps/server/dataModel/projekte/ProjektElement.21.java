package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.async.AsyncServerMethodContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungUtils;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategieBottomUp;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategieTopDown;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.konflikte.DLPlanungsStrategieKonflikt;
import de.belnevex.emps.server.dataModel.projekte.models.NochZuLeistenEntry;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.Statusbericht;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.StatusberichtUpdater;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Diese Klasse stellt den Knoten einer Projektverwaltungshierarchie dar
 */
public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder,
        KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder,
        IPersonalEinsatzZuordnung {

    private final static Logger log = LoggerFactory.getLogger(ProjektElement.class);
    private Duration nochZuLeistenZukunftsprojekt;

    private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

    @Override
    public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
        if (laufzeitArbeitstageJeBuchungsPeriode == null) {
            laufzeitArbeitstageJeBuchungsPeriode = new HashMap<>();
            WorkingDayModel model = null;
            model = this.getRealLocation();
            if (model == null) {
                model = getDataServer().getLoggedOnUser();
            }
            if (model != null) {
                laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().stream()
                        .collect(Collectors.toMap(bp -> bp, bp -> APZuordnungUtils.getInstance(getDataServer())
                                .getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde())));
            }
        }
        return laufzeitArbeitstageJeBuchungsPeriode;
    }

    /**
     * 
     * @return Projektkosten, die bereits verplant sind und dementsprechend nicht mehr im {@link #getPlanbarKostenDL()} enthalten sind
     */
    public double getVerplantKostenDL() {
        // Uses the work packages' own plan costs while the work package plan is valid for the
        // strategy, and otherwise the sum over all assignments below this element.
        if (getDLPlanungsStrategie().isArbeitspaketPlanValid()) {
            return getArbeitspakete().stream().mapToDouble(a -> a.getPlanKostenDL()).sum();
        } else {
            return getAllZuordnungenRekursiv().stream().mapToDouble(a -> a.getPlanKostenDL()).sum();
        }
    }

    /**
     * 
     * @return Projektkosten, die noch nicht verplant sind
     */
    public double getPlanbarKostenDL() {
        // Example: with 10000 planned and 7500 already assigned, 2500 can still be planned. The
        // result turns negative when more has been assigned than planned.
        return getPlanKostenDL() - getVerplantKostenDL();
    }


    @Override
    public Duration getNochZuLeistenStunden() {
        // For Zukunftsprojekte the remaining hours come from the "stunden" entry of the surcharges
        // on the root of the delivery and service types. The value is cached, and a missing entry
        // becomes zero. If there are no surcharges at all, null is returned and nothing is cached,
        // so the next call tries again.
        if (isZukunftsProjekt()) {
            if (nochZuLeistenZukunftsprojekt == null) {
                Map<String, Double> aa = getAufAbschlaegeFor(getDataServer().getPM().getLieferUndLeistungsArtRoot());
                if (aa != null) {
                    Double stunden = aa.get("stunden");
                    if (stunden != null) {
                        nochZuLeistenZukunftsprojekt = new Duration(stunden.doubleValue(), 1L);
                    } else {
                        nochZuLeistenZukunftsprojekt = Duration.ZERO_DURATION;
                    }
                }
            }
            return nochZuLeistenZukunftsprojekt;
        } else {
            return getDLPlanungsStrategie().getNochZuLeistenStunden(this);
        }
    }


    public Duration getNochZuLeistenAPStunden() {
        if (getVerplantAPStunden() == null) {
            return null;
        } else {
            return getVerplantAPStunden().minus(getIstStunden());
        }
    }

    public Duration getNochZuLeistenRessourcenStunden() {
        if (getVerplantRessourcenStunden() == null) {
            return null;
        }
        return getVerplantRessourcenStunden().minus(getIstStunden());
    }

    public double getFortschrittRessourcenStunden() {
        // Progress values are percentages of actual against planned; for example, 30 actual hours
        // out of 120 gives 25. A missing or zero plan gives 0 instead of a division by zero.
        if ((getVerplantRessourcenStunden() == null) || (getVerplantRessourcenStunden().equals(Duration.ZERO_DURATION))) {
            return 0;
        } else {
            return (getIstStunden().div(getVerplantRessourcenStunden())) * 100;
        }
    }

    public double getFortschrittRessourcenKostenDL() {
        if (getPlanKostenDL() == 0) {
            return 0;
        } else {
            return (getIstKostenDL() / getPlanKostenDL()) * 100;
        }
    }

    public double getFortschrittRessourcenStundenIntern() {
        if ((getVerplantRessourcenStundenIntern() == null) || (getVerplantRessourcenStundenIntern().equals(Duration.ZERO_DURATION))) {
            return 0;
        } else {
            return (getIstStundenIntern().div(getVerplantRessourcenStundenIntern())) * 100;
        }
    }

    public double getFortschrittRessourcenStundenExtern() {
        if ((getVerplantRessourcenStundenExtern() == null) || (getVerplantRessourcenStundenExtern().equals(Duration.ZERO_DURATION))) {
            return 0;
        } else {
            return (getIstStundenExtern().div(getVerplantRessourcenStundenExtern())) * 100;
        }
    }

    public double getFortschrittAPStunden() {
        if ((getVerplantAPStunden() == null) || (getVerplantAPStunden().equals(Duration.ZERO_DURATION))) {
            return 0;
        } else {
            return (getIstStunden().div(getVerplantAPStunden())) * 100;
        }
    }

    /**
     * Throws if either planned value is null; unlike the remaining-hours getters, there is no null
     * guard here.
     */
    public Duration getPlanbarRessourcenStunden() {
        return getVerplantAPStunden().minus(getVerplantRessourcenStunden());
    }

    public double getPlanbarRessourcenKostenDL() {
        return getPlanKostenDL() - getVerplantRessourcenKostenDL();
    }

    /**
     * getPlanbarStunden is evaluated twice, once for the check and once for the sum.
     */
    public Duration getPlanbarGesamt() {

        // Wenn getPlanbarStunden null liefert,
        // dann wird auch hier null geliefert
        Duration ret = null;

        if (getPlanbarStunden() != null) {
            ret = getPlanbarStunden().plus(getPlanbarRessourcenStunden());
        }

        return ret;

    }

    public FutureWithProgress<Boolean> fetchBestellungen() {
        if (!isServer()) {
            return (FutureWithProgress<Boolean>) executeOnServerAsync();
        }

        AsyncServerMethodContext async = getAsync();

        try {
            StmJob job = getDataServer().getPM().getFetchBestellungenJob();
            boolean success = false;

            final String parameter = job.getParameter();
            // Rewrites the job parameter XML so its Konfig element carries the project number of
            // the root element. Any parse or transform failure is only printed, and the job then
            // runs with its parameter left as it was.
            try {
                final DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                // keine externen Entitaeten oder DTDs nachladen
                docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                final DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                final Document doc = docBuilder.parse(new InputSource(new StringReader(parameter)));

                // Only the first Konfig element is changed; the job parameter must contain one
                // with a pspNumber attribute, otherwise the next line throws and lands in the
                // catch above.
                final Node konfig = doc.getElementsByTagName("Konfig").item(0);

                konfig.getAttributes().getNamedItem("pspNumber").setNodeValue(getRootElement().getProjektnummer());
                final TransformerFactory transformerFactory = TransformerFactory.newInstance();
                final Transformer transformer = transformerFactory.newTransformer();
                final DOMSource source = new DOMSource(doc);
                final StringWriter writer = new StringWriter();
                final StreamResult result = new StreamResult(writer);
                transformer.transform(source, result);
                job.setParameter(writer.toString());

            } catch (final Exception e) {
                e.printStackTrace();
            }

            getDataServer().getSteScheduler().doExecute(job, null, true);

            boolean finished = false;
            do {
                Thread.sleep(1000);
                boolean jobsFinished = true;
                // The chain is walked anew on each pass, so follow-up jobs linked after the start
                // are also waited for.
                for (StmJob current = job; current != null; current = current.getNachfolgeJob()) {
                    if (async.isCancelled()) {
                        current.setStatus(StmJobInterface.StmStatus.BENUTZER_ABBRUCH);
                    }
                    jobsFinished &= !current.isRunning() && current.getQueuePosition() == null;
                }
                if (jobsFinished) {
                    finished = true;
                }
            } while (!finished);

            return async.wrapResult(true);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return async.wrapResult(false);
        }
    }

    public List<StatusberichtProjektElement> getStatusberichtProjektElemente() {
        return getGreedyList(StatusberichtProjektElement.class, getDependants(StatusberichtProjektElement.class));
    }

    /**
     * liefert alle Statusberichte, die direkt diesem Projektelement zugeordnet sind. Statusberichte von Unterprojekten werden nicht berücksichtigt
     */
    public List<Statusbericht> getStatusberichte() {
        if (!isServer()) {
            return (List<Statusbericht>) executeOnServer();
        }
        final List<StatusberichtProjektElement> refferenzenAusStatusberichten = getStatusberichtProjektElemente();

        // Keeps only the top-level references, those without a parent, and drops references that
        // have no report. Reports of sub-elements are excluded here; use the recursive variant for
        // those.
        return refferenzenAusStatusberichten.parallelStream()
                .filter(sbProjektElement -> sbProjektElement.getParent() == null)
                .filter(sbProjektElement -> sbProjektElement.getStatusbericht() != null)
                .map(sbProjektElement -> sbProjektElement.getStatusbericht())
                .collect(Collectors.toList());
    }

    /**
     * 
     * @return alle rekursiv zugeordneten Statusberichte
     */
    public List<Statusbericht> getStatusberichteRekursiv() {
        if (!isServer()) {
            return (List<Statusbericht>) executeOnServer();
        }
        // Each element in the subtree contributes its direct reports, so every report is listed
        // once per element it is attached to.
        return getChildrenRekursivIncludingThis().parallelStream()
                .map(pse -> pse.getStatusberichte())
                .flatMap(List<Statusbericht>::stream)
                .collect(Collectors.toList());
    }

    public Statusbericht createStatusbericht() {
        if (!isServer()) {
            return (Statusbericht) executeOnServer();
        }

        final Person currentPerson = getDataServer().getRechtePerson();
        final StatusberichtUpdater updater = new StatusberichtUpdater(getDataServer());
        return updater.createStatusbericht(this, currentPerson);
    }

    @Override
    public double getStundensatzForPrognose() {
        if (super.getStundensatzFuerPrognose() != null) {
            return super.getStundensatzFuerPrognose();
        }

        return getDefaultStundensatzForPrognose();
    }

    /**
     * The default hourly rate is plan costs divided by plan hours; for example, 12000 over 120
     * hours gives 100. With zero hours the rate is 0 when there are no plan costs, and positive
     * infinity otherwise.
     */
    public double getDefaultStundensatzForPrognose() {
        final double stundenDezimal = getPlanStunden().getStundenDezimal();
        if (stundenDezimal == 0) {
            // Wenn keine Plankosten bezahlt werden, entspricht der Stundensatz 0 Euro.
            // Fuer Projekte ohne Plankosten wird der Wert 0 zurueckgegeben.
            return getPlanKostenDL() == 0 ? 0 : Double.POSITIVE_INFINITY;
        }
        return getPlanKostenDL() / stundenDezimal;
    }

    @Override
    public boolean isAutoStundensatzForPrognose() {
        return super.getStundensatzFuerPrognose() == null;
    }

    /**
     * Switching auto off freezes the rate in effect at that moment, either the stored one or the
     * default just computed, as an explicit value.
     */
    @Override
    public void setAutoStundensatzForPrognose(boolean auto) {
        if (auto) {
            super.setStundensatzFuerPrognose(null);
        } else {
            super.setStundensatzFuerPrognose(getStundensatzForPrognose());
        }
    }

    /**
     * alle Kostenaenderungen aus den Queries des Root-Elements, deren Ziel dieses ProjektElement ist
     */
    public List<Kostenaenderung> getKostenAenderungen() {
        // Searches every query below the root, not only those of this element, and keeps the
        // changes whose target equals this element.
        return getRootElement().getQueriesRekursiv()
                .stream()
                .map(query -> query.getKostenaenderungen())
                .flatMap(list -> list.stream())
                .filter(kostenaenderung -> this.equals(kostenaenderung.getProjektElementZiel()))
                .collect(Collectors.toList());
    }

    @Override
    public void setLaufzeit(Date startDate, Date endDate) {
        if (!isServer()) {
            executeOnServer(startDate, endDate);
        } else {
            // Start and end are set in one transaction, so no state with only one of them changed
            // becomes visible.
            getDataServer().executeInTransaction(() -> {
                setLaufzeitStart(startDate);
                setLaufzeitEnde(endDate);
            });
        }
    }

    public List<IAbstractAPZuordnung> getAllOffeneInfopflichtigeZuordnungen() {
        // Open means the assignment requires information and the mail has neither been sent nor
        // acknowledged.
        return getAllZuordnungenRekursiv()
                .parallelStream()
                .filter(z -> z.isInformationspflichtig())
                .filter(z -> !z.isInformationsMailGesendet())
                .filter(z -> !z.isInformationsMailQuittiert())
                .collect(Collectors.toList());
    }

    public DLPlanungsStrategie getDLPlanungsStrategie() {
        // Only the root holds the strategy; every other element asks its root. When the root has
        // no value yet, the default flag of the current Ordnungsknoten is stored, so even this
        // getter can write. That first call returns the node's default strategy object; later
        // calls build a fresh TopDown or BottomUp instance.
        if (isRoot()) {
            final Boolean topDown = super.getDlPlanungsstrategieTopdown();
            if (topDown == null) {
                final boolean strategie = getCurrentOrdnungsknoten().getDlPlanungsstrategieTopdownDefault();
                setDlPlanungsstrategieTopdown(strategie);

                return getCurrentOrdnungsknoten().getDefaultDLPlanungsstrategie();
            } else {
                if (topDown) {
                    return new DLPlanungsStrategieTopDown();
                } else {
                    return new DLPlanungsStrategieBottomUp();
                }
            }
        } else {
            return getRootElement().getDLPlanungsStrategie();
        }
    }

    /**
     * Calls on non-root elements are passed on to the root, so the setting always applies to the
     * whole project tree.
     */
    public void setDLPlanungsStrategie(DLPlanungsStrategie strategie) {
        if (isRoot()) {
            if (!isServer()) {
                executeOnServer(strategie);
            } else {
                final boolean topdown = strategie instanceof DLPlanungsStrategieTopDown;
                final Map<Arbeitspaket, Duration> apsToAdjust;
                // Before switching to top-down, it records the current plan hours of every work
                // package whose top-down value would differ from them. Those hours are written
                // back afterwards, so the switch keeps the stored plan values as they were.
                if (topdown) {
                    apsToAdjust = getAllArbeitspakete().parallelStream()
                            .filter(ap -> (!strategie.getArbeitspaketPlanStundenDL(ap).equals(ap.getPlanStunden())))
                            .collect(Collectors.toMap(Function.identity(), Arbeitspaket::getPlanStunden));
                } else {
                    apsToAdjust = Collections.emptyMap();
                }

                // The strategy flag and the work package hours change in one transaction. Any
                // IllegalPlanException is rethrown unchecked so the whole change is rolled back.
                executeInTransaction(() -> {

                    super.setDlPlanungsstrategieTopdown(topdown);

                    try {
                        for (Map.Entry<Arbeitspaket, Duration> entry : apsToAdjust.entrySet()) {
                            entry.getKey().setPlanStunden(entry.getValue(), false);
                        }
                    } catch (IllegalPlanException e) {
                        throw new RuntimeException("Caught Exception", e);
                    }
                });
            }
        } else {
            getRootElement().setDLPlanungsStrategie(strategie);
        }
    }

    // /////////////////////////////////////////
    // /
    // / ProjektnummerStrategie
    // /
    // /////////////////////////////////////////

    public ProjektnummerStrategie getProjektnummerStrategie() {
        final String dbProjektnummerStrategieAsString = super.getProjektnummerStrategieName().toString();
        return ProjektnummerStrategie.get(dbProjektnummerStrategieAsString);
    }

    public Map<ProjektElement, List<SetProjektnummerIssue>> canSetProjektnummerStrategie(
            ProjektnummerStrategie projektnummerStrategie) {
        if (!isServer()) {
            return (Map<ProjektElement, List<SetProjektnummerIssue>>) executeOnServer(projektnummerStrategie);
        }

        return projektnummerStrategie.canSetProjektnummerStrategieFor(this);
    }

    public void setProjektnummerStrategie(ProjektnummerStrategie projektnummerStrategie) {
        if (!isServer()) {
            executeOnServer(projektnummerStrategie);
        } else {
            // The strategy is always set for the whole tree below the root, not only for this
            // element. A failure on one element is only printed, and the rest still get set.
            getRootElement().getChildrenRekursivIncludingThis().stream()
                    .forEach(pse -> pse.setProjektnummerStrategieImpl(projektnummerStrategie));
        }
    }

    private void setProjektnummerStrategieImpl(ProjektnummerStrategie projektnummerStrategie) {
        try {
            super.setProjektnummerStrategieName(projektnummerStrategie.asPGObject());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<SetProjektnummerIssue> canSetProjektnummerFull(String projektnummerFull) {
        return getProjektnummerStrategie().canSetProjektnummerFull(this, projektnummerFull);
    }

    public List<SetProjektnummerIssue> canSetProjektnummer(String projektnummer) {
        return getProjektnummerStrategie().canSetProjektnummer(this, projektnummer);
    }

    public List<SetProjektnummerIssue> canCreateProjektelementWithProjektnummerFull(String projektnummerFull) {
        return getProjektnummerStrategie().canCreateProjektelementWithProjektnummerFull(getDataServer(), this,
                projektnummerFull, getIsTemplate());
    }

    public List<SetProjektnummerIssue> canCreateProjektelementWithProjektnummer(String projektnummer) {
        return getProjektnummerStrategie().canCreateProjektelementWithProjektnummer(getDataServer(), this, projektnummer,
                getIsTemplate());
    }

    public String buildProjektnummerFullForChild(String projektnummer) {
        return getProjektnummerStrategie().buildProjektnummerFull(this, projektnummer);
    }

    @Override
    public void setProjektnummerFull(String projektnummerFull) {
        if (!isServer()) {
            executeOnServer(projektnummerFull);
        } else {
            // A rejected number is only logged; callers get no result and should check
            // canSetProjektnummerFull beforehand.
            final boolean success = getProjektnummerStrategie().setProjektnummerFull(this, projektnummerFull);
            if (!success) {
                log.error("Die Projektnummer wurde nicht gespeichert");
            }
        }
    }

    public void setProjektnummer(String projektnummer) {
        if (!isServer()) {
            executeOnServer(projektnummer);
        } else {
            final boolean success = getProjektnummerStrategie().setProjektnummer(this, projektnummer);
            if (!success) {
                log.error("Die Projektnummer wurde nicht gespeichert");
            }
        }
    }

    public void setProjektnummerFullImpl(String projektnummerFull) {
        super.setProjektnummerFull(projektnummerFull);
    }

    public String getProjektnummer() {
        return getProjektnummerStrategie().getProjektnummer(this);
    }

    public String getCreateProjektElementPraefix() {
        return getProjektnummerStrategie().getCreateProjektElementPraefix(this);
    }

    @Override
    public Boolean getIsTemplate() {
        // A missing database value counts as no template.
        return super.getIsTemplate() == null ? false : super.getIsTemplate();
    }

    public List<NochZuLeistenEntry> getNochZuLeistenEntries(Date startDate, Date endDate) {
        if (!isServer()) {
            return (List<NochZuLeistenEntry>) executeOnServer(startDate, endDate);
        }

        return KapaDaten.getNochZuLeistenEntries(getDataServer(), this, startDate, endDate);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnKapPlanungszustandPersonId(DeletionCheckResultEntry parent) {
        // This column never blocks deleting the element.
        return new DeletionCheckResultEntryOK(this, "kap_planungszustand_person_id");
    }


    public List<DLPlanungsStrategieKonflikt> checkForConflicts(DLPlanungsStrategie strategie) {
        if (!isServer()) {
            return (List<DLPlanungsStrategieKonflikt>) executeOnServer(strategie);
        }

        final List<DLPlanungsStrategieKonflikt> konflikte = new ArrayList<>();

        /*
         * Durchlauf aller Knoten ueber einen expliziten Stack statt Rekursion
         */
        final Stack<ProjektKnoten> workingStack = new Stack<>();
        workingStack.add(this);

        while (!workingStack.isEmpty()) {
            final ProjektKnoten next = workingStack.pop();

            // Children are put at the bottom of the stack while pop takes from the top, so nodes
            // are handled level by level, breadth first. Conflicts therefore come out in level
            // order, with this node first.
            workingStack.addAll(0, next.getChildKnoten());
            konflikte.addAll(strategie.getKonflikteFor(next));
        }

        return konflikte;
    }

    public Person getKapPlanungszustandPerson() {
        return (Person) getKapPlanungszustandPersonId();
    }

    public void setKapPlanungszustandPerson(Person person) {
        setKapPlanungszustandPersonId(person);
    }

    @Override
    public boolean isUeberbucht() {
        return getDLPlanungsStrategie().isUeberbucht(this);
    }

    @Override
    public ProjektElement getProjektElement() {
        return this;
    }

    public XProjektKonto createXProjektKonto(KontoElement kontoElement) {
        if (!isServer()) {
            return (XProjektKonto) executeOnServer(kontoElement);
        } else {
            // Creates at most one account link per account element. When a link already exists, or
            // the element is null, it returns null instead of the existing link.
            if (kontoElement != null && getXProjektKonten(kontoElement).isEmpty()) {
                final HashMap<String, Object> attributes = new HashMap<>(3);
                attributes.put("projektelement_id", this);
                attributes.put("kontoelement_id", kontoElement);

                return (XProjektKonto) getObject(createObject(XProjektKonto.class, attributes));
            } else {
                return null;
            }
        }
    }

}
