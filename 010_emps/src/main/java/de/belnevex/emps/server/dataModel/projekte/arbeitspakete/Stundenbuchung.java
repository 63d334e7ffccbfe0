/*
 * Models one person's hour booking: a number of minutes at a booking time, charged to at most one
 * target. The target is a person or team work package assignment, a virtual work package or a
 * task. Retargeting setters and umbuchen keep the targets' totals in step by calling
 * buchungRemoved on the old target and buchungCreated or buchungChanged on the new one. Operations
 * that change totals run on the server; a client forwards them through executeOnServer. A booking
 * with a transfer date or an import marker refuses deletion, duration changes and rebooking with
 * an exception. Create, change and delete events reset the person's pending-hours cache and
 * refresh its flag for virtual package bookings.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.adm_base.bean.IStundenbuchung;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangPersonImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.auftraege.einfach.BearbeiterImpl;
import de.belnevex.emps.server.dataModel.beans.StundenbuchungBean;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.XMLZeitabhaengig;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.PersoenlicheAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Booking fields and their persistence come from StundenbuchungBean; this subclass adds typed
 * getters for the stored references, target bookkeeping, cost derivation and the lock rules.
 */
public class Stundenbuchung extends StundenbuchungBean implements XMLZeitabhaengig, IStundenbuchung {

    /**
     * Shared by getName and the lock messages; formats the booking date in the default locale's
     * medium style.
     */
    private static DateFormat dfName = DateFormat.getDateInstance(DateFormat.MEDIUM);

    /**
     * Reasons why a booking cannot be made, each paired with the translatable message shown for
     * it.
     */
    public static enum BUCHUNG_NICHT_MOEGLICH_GRUND {
        DATUM_VOR_LAUFZEIT(new TranslatableString("Das Buchungsdatum liegt vor dem Gültigkeitszeitraum")),
        DATUM_NACH_LAUFZEIT(new TranslatableString("Das Buchungsdatum liegt nach dem Gültigkeitszeitraum")),
        STUNDENLIMIT_ERREICHT(new TranslatableString("Das Stundenlimit ist erreicht")),
        PROJEKT_NICHT_BUCHBAR(new TranslatableString("Auf das Projekt dürfen keine Stunden gebucht werden"));

        private final TranslatableString meldung;

        private BUCHUNG_NICHT_MOEGLICH_GRUND(TranslatableString meldung) {
            this.meldung = meldung;
        }

        public TranslatableString getMeldung() {
            return meldung;
        }
    }

    /**
     * Message for refusing to unlock a booking that carries an import marker.
     */
    public static final TranslatableString STUNDENBUCHUNG_NICHT_ENTSPERREN_WEGEN_IMPORTIERT = new TranslatableString("Die Stundenbuchung kann nicht entsperrt werden, da sie importiert wurde.");

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Unset references become null elements here, because Arrays.asList keeps nulls; the cast
        // fixes the list's element type.
        return Arrays.asList((PersistentAdmileoObject) getPerson_2(), getAPZuordnungPerson(), getAPZuordnungTeam(), getVirtuellesArbeitspaket(), getPaamAufgabe());
    }

    @Override
    public String getName() {
        // Layout is "<date> (<duration>) <target>", plus ` ("comment")` only when the trimmed
        // comment has text, so a blank comment adds nothing.
        return dfName.format(getBuchungszeit())
            + " (" + getArbeitszeit()
            + ") " + getAbstractBuchbar()
            + (getKommentar() != null && !getKommentar().trim().isEmpty() ? " (\"" + getKommentar().trim() + "\")" : "");
    }

    @Override
    public void removeFromSystem() {

        // On a client, the deletion is forwarded to the server, where the target's totals are
        // adjusted.
        if(!isServer()){
            executeOnServer();
        } else {
            // Values are read into locals before deleteObject, so the deferred callback works on
            // these copies.
            final Duration arbeitszeit = getArbeitszeit();
            final DateUtil buchungszeit = getBuchungszeit();
            // A transferred booking without an import marker cannot be deleted; the exception text
            // names project number, person, personnel number, duration and date. Building the
            // project number needs a work package assignment.
            if(getWurdeUebertragen() && getWurdeImportiert() == null) {
                String projNr = getZuordnung().getArbeitspaket().getProjektElement().getProjektNummerFull();
                String person = getPerson_2().getName();
                String personalnummer = getPerson_2().getPersonelnumber();
                String dauer = arbeitszeit.toString();
                String datum = dfName.format(buchungszeit);
                String logEintrag = String.format("LÖSCHE GESPERRTE BUCHUNG Projekt %s, Person %s (%s) Dauer %s Datum %s", projNr, person, personalnummer, dauer, datum);

                throw new RuntimeException(logEintrag);
            }
            // The completion stamp is captured too, so that buchungRemoved gets the values from
            // before deletion.
            final DateUtil standGeleistet = getStandGeleistet();
            // The target learns of the removal only through the object store's deferred queue,
            // after the deletion itself; getAbstractBuchbar is evaluated when that callback runs.
            deleteObject();
            ((JDBCObjectStore)getObjectStore()).invokeLater(() ->
                getAbstractBuchbar().buchungRemoved(arbeitszeit, standGeleistet, buchungszeit)
            );
        }
    }

    /**
     * Takes the first non-null of person and team assignment; returns null when the booking points
     * to a virtual package or a task.
     */
    public IAbstractBuchbareAPZuordnung getZuordnung() {
        return (IAbstractBuchbareAPZuordnung) ObjectUtils.coalesce(getAPZuordnungPerson(), getAPZuordnungTeam());
    }

    /**
     * Precedence is assignment, then virtual package, then task; returns null if none is set.
     */
    public IAbstractBuchbar getAbstractBuchbar() {
        IAbstractBuchbareAPZuordnung zuordnung = getZuordnung();
        if(zuordnung != null) {
            return zuordnung;
        }
        VirtuellesArbeitspaket virtuellesArbeitspaket = getVirtuellesArbeitspaket();
        if(virtuellesArbeitspaket != null) {
            return virtuellesArbeitspaket;
        }
        return getPaamAufgabe();
    }

    /**
     * Typed view of the stored task reference.
     */
    public PaamAufgabe getPaamAufgabe() {
      return  (PaamAufgabe) super.getPaamAufgabeId();
        }

    /**
     * Typed view of the stored person reference; many methods here dereference it without a null
     * check.
     */
    public Person getPerson_2() {
      return  (Person) super.getPersonId();
        }

    /**
     * Wraps the stored minute count, so 90 stored minutes give a 90-minute Duration.
     */
    public Duration getArbeitszeit() {
        return new Duration(getMinuten());
    }

    /**
     * Resets the person's cached pending hours before the change event goes out, then recomputes
     * the virtual package flag, because the change may have moved the booking onto or off such a
     * package.
     */
    @Override
    public void fireObjectChange(String attribute, Object newValue) {
        Person person = getPerson_2();
        if (person != null) {
            person.resetNochZuVerbuchen();
        }

        super.fireObjectChange(attribute, newValue);
        handleExistVap();
    }

    /**
     * Server only. Sets existVap to true if any of the person's virtual packages has a non-empty
     * booking list. The event and the stored flag are written only when the flag was unknown
     * (null) or differs. Example: the stored flag is false and one package now has a booking, so
     * existVap becomes true, the event fires and the flag is set; a second call finds them equal
     * and does nothing. With no person, nothing happens.
     */
    void handleExistVap() {
        if (isServer()) {
            boolean existVap = false;
            Person person = getPerson_2();
            if (person != null) {
                List<VirtuellesArbeitspaket> allVirtuelleArbeitspakete = person.getAllVirtuelleArbeitspakete();
                for (VirtuellesArbeitspaket virtuellesArbeitspaket : allVirtuelleArbeitspakete) {
                    if (virtuellesArbeitspaket.getBuchungen() != null && !virtuellesArbeitspaket.getBuchungen().isEmpty()) {
                        existVap = true;
                        break;
                    }
                }
            } else {
                return;
            }

            // hasVAPBuchungen is a nullable Boolean, so the null check must come before the
            // comparison unboxes it.
            if (person.hasVAPBuchungen() == null || person.hasVAPBuchungen() != existVap) {
                // The virtual change is fired before the flag is stored on the person.
                getObjectStore().fireVirtualObjectChange(person.getId(), "existVap", ObjectChangeData.ofBoolean(existVap));
                person.setHasVAPBuchungen(existVap);
            }
        }
    }

    /**
     * Before the create event goes out, the person's pending-hours cache is reset, and the
     * activity's account element is attached to the booked work package's project element.
     */
    @Override
    protected void fireObjectCreate() {
        Person person = getPerson_2();
        if (person != null) {
            person.resetNochZuVerbuchen();
        }

        if (getActivity() != null) {
            KontoElement kto = getActivity().getKontoElement();

            // This applies only when the activity has an account element and the booking has an
            // assignment; virtual package and task bookings skip it.
            if (kto != null && getZuordnung() != null) {
                ProjektElement projektElement = getZuordnung().getArbeitspaket().getProjektElement();
                List<XProjektKonto> xProjektKonten = projektElement.getXProjektKonten();
                boolean doIt = true;
                // Scans the project element's accounts so that an account already present is not
                // added a second time.
                for (XProjektKonto xProjektKonto : xProjektKonten) {
                    if (xProjektKonto.getKontoElement().equals(kto)) {
                        doIt = false;
                        break;
                    }
                }
                if (doIt) {
                    projektElement.addKonto(kto);
                }
            }
        }
        // The create event is sent only after the account has been attached.
        super.fireObjectCreate();
        handleExistVap();
    }

    /**
     * Mirrors fireObjectCreate for deletion: resets the person's cache, sends the event, then
     * rechecks the virtual package flag.
     */
    @Override
    protected void fireObjectDelete(final Set<Long> objectsToInformOfDelete) {
        Person person = getPerson_2();
        if (person != null) {
            person.resetNochZuVerbuchen();
        }

        super.fireObjectDelete(objectsToInformOfDelete);
        handleExistVap();
    }

    /**
     * Typed view of the stored activity reference, used for hourly rate, account and rebooking.
     */
    public Activity getActivity() {
        return (Activity) super.getAActivityId();
    }

    public Workcontract getWorkcontract() {
        return (Workcontract) super.getWorkcontractId();
    }

    public PersoenlicheAufgabe getPersoenlicheAufgabe() {
        return (PersoenlicheAufgabe) super.getPersoenlicheAufgabeId();
    }

    public BearbeiterImpl getBearbeiterAuftrag() {
        return (BearbeiterImpl) super.getEavBearbeiterId();
    }

    public XVorgangPerson getProjektVorgangPerson() {
        return (XVorgangPersonImpl) super.getXVorgangPersonId();
    }

    /**
     * Chain: the person's work contract valid on the booking date, then that contract's current
     * cost centre, then the activity's rate for that date and cost centre. Returns null if there
     * is no contract, no cost centre or no activity.
     */
    public Stundensatz getStundensatz() {
        Workcontract workContract = getPerson_2().getWorkContract(getBuchungszeit());

        if (workContract != null) {
            Costcentre costcentre = workContract.getCostcentreGueltig();
            if (costcentre != null && getActivity() != null) {
                return getActivity().getStundensatzAtDate(getBuchungszeit(), costcentre);
            }
        }

        return null;
    }

    /**
     * Returns 0 when no rate can be derived, so getKosten yields 0 rather than failing.
     */
    public double getStundensatzWert() {
        Stundensatz stundensatz = getStundensatz();
        if (stundensatz != null) {
            return stundensatz.getStundensatz();
        }

        return 0;
    }

    /**
     * The double rate is multiplied first, so no integer division happens: rate 80 and 90 minutes
     * give 80 * 90 / 60 = 120.
     */
    public double getKosten() {
        return getStundensatzWert() * getMinuten() / 60;
    }

    /**
     * The team of the work contract valid on the booking date overrides the person's own team;
     * otherwise the person's team is used, which may be null.
     */
    public Team getTeam() {
        Person p = getPerson_2();
        Team ret = p.getTeam();

        Workcontract wc = p.getWorkContract(getBuchungszeit());
        if (wc != null && wc.getTeam() != null) {
            ret = wc.getTeam();
        }
        return ret;
    }

    /**
     * Changes the booked duration and reports only the difference to the target. Imported or
     * transferred bookings are refused before any forwarding. On the server, the minutes are
     * stored and, if requested, the completion stamp is set to server time.
     */
    public void setArbeitszeit(Duration duration, boolean updateBuchungsdatum) {
        if(getWurdeImportiert() != null) {
            throw new RuntimeException("Es handelt sich um eine importierte Stundenbuchung.");
        }
        if(getWurdeUebertragen()) throw new RuntimeException("Die Buchung darf nicht geändert werden");
        if(!isServer()){
            executeOnServer(duration, updateBuchungsdatum);
        } else {
            // Read before setMinuten overwrites it; otherwise the reported difference would always
            // be zero.
            Duration oldDuration = ObjectUtils.coalesce(getArbeitszeit(), Duration.ZERO_DURATION);
            // A null duration is rejected only after the lock checks and the client forwarding, so
            // the server is the one that throws.
            if(duration == null) {
                throw new IllegalArgumentException("duration must not be null.");
            } else {
                // Stores the value of getMinutenAbsolut cast to int.
                super.setMinuten((int)duration.getMinutenAbsolut());
            }
            if(updateBuchungsdatum) {
                setStandGeleistet(getServerDate());
            }
            // Only the change is passed on: 60 old and 90 new minutes report +30, and 90 to 60
            // reports -30. A booking without any target fails here.
            getAbstractBuchbar().buchungChanged(
                ObjectUtils.coalesce(duration, Duration.ZERO_DURATION).minus(oldDuration),
                getServerDate()
            );
        }
    }

    public VirtuellesArbeitspaket getVirtuellesArbeitspaket() {
        return (VirtuellesArbeitspaket) super.getVirtuellesArbeitspaketId();
    }

    /**
     * Only transferred bookings are guarded here; an import marker is not checked.
     */
    public void setActivity(Activity activity){
        if(getWurdeUebertragen()) throw new RuntimeException("Die Buchung darf nicht geändert werden");
        super.setAActivityId(activity);
    }

    /**
     * The old target must be read before the references are cleared, since getAbstractBuchbar
     * would otherwise already return the new one. The full duration is removed from the old target
     * and added to the new one; passing null clears all targets.
     */
    public void setVirtuellesArbeitspaket(VirtuellesArbeitspaket virtuellesArbeitspaket) {
        IAbstractBuchbar oldBuchbar = getAbstractBuchbar();
        super.setApzuordnungPersonId(null);
        super.setApzuordnungTeamId(null);
        super.setPaamAufgabeId(null);
        super.setVirtuellesArbeitspaketId(virtuellesArbeitspaket);
        if(oldBuchbar != null) {
            oldBuchbar.buchungRemoved(getArbeitszeit(), getStandGeleistet(), getBuchungszeit());
        }
        if(virtuellesArbeitspaket != null) {
            virtuellesArbeitspaket.buchungCreated(getArbeitszeit(), getStandGeleistet(), getBuchungszeit());
        }
    }

    /**
     * Same pattern as setVirtuellesArbeitspaket: clears the other three references, stores the
     * task, then moves the full duration from the old target to the new one.
     */
    public void setPaamAufgabe(PaamAufgabe paamAufgabe) {
        IAbstractBuchbar oldBuchbar = getAbstractBuchbar();
        super.setApzuordnungPersonId(null);
        super.setApzuordnungTeamId(null);
        super.setVirtuellesArbeitspaketId(null);
        super.setPaamAufgabeId(paamAufgabe);
        if(oldBuchbar != null) {
            oldBuchbar.buchungRemoved(getArbeitszeit(), getStandGeleistet(), getBuchungszeit());
        }
        if(paamAufgabe != null) {
            paamAufgabe.buchungCreated(getArbeitszeit(), getStandGeleistet(), getBuchungszeit());
        }
    }

    /**
     * A person assignment fills the person column; any other value, including null, goes into the
     * team column. Null therefore leaves no target, and only buchungRemoved is called.
     */
    public void setZuordnung(IAbstractBuchbareAPZuordnung buchbareAPZuordnung) {
        if(getWurdeUebertragen()) throw new RuntimeException("Die Buchung darf nicht geändert werden");
        IAbstractBuchbar oldBuchbar = getAbstractBuchbar();
        super.setVirtuellesArbeitspaketId(null);
        super.setPaamAufgabeId(null);
        if(buchbareAPZuordnung instanceof APZuordnungPerson) {
            super.setApzuordnungPersonId((PersistentEMPSObject) buchbareAPZuordnung);
            super.setApzuordnungTeamId(null);
        } else {
            super.setApzuordnungTeamId((PersistentEMPSObject) buchbareAPZuordnung);
            super.setApzuordnungPersonId(null);
        }
        if(oldBuchbar != null) {
            oldBuchbar.buchungRemoved(getArbeitszeit(), getStandGeleistet(), getBuchungszeit());
        }
        if(buchbareAPZuordnung != null) {
            buchbareAPZuordnung.buchungCreated(getArbeitszeit(), getStandGeleistet(), getBuchungszeit());
        }
    }

    /**
     * For XML time dependence, a booking is valid at a single instant, so start and end are both
     * the booking time.
     */
    @Override
    public Date getXMLBis() {
        return getBuchungszeit();
    }

    @Override
    public Date getXMLVon() {
        return getBuchungszeit();
    }

    /**
     * The assignment comes first and is a null element when the booking points to a virtual
     * package or task.
     */
    @Override
    public Collection<PersistentEMPSObject> getInlineObjects() {
        List<PersistentEMPSObject> ret = new ArrayList<>();
        ret.add((PersistentEMPSObject)getZuordnung());
        ret.addAll(super.getInlineObjects());
        return ret;
    }

    /**
     * Moves the booking to another target. It is synchronized on this booking, so two moves of the
     * same object cannot interleave on one instance. A null target throws before any forwarding.
     * On the server, the checks run in this order: import, lock, same target, limits, valid
     * activity.
     */
    public synchronized void umbuchen(IAbstractBuchbar abstractBuchbar) throws UmbuchenException {
        if(abstractBuchbar == null) throw new NullPointerException();
        if(!isServer()){
            executeOnServer(abstractBuchbar);
        }else{
            if(getWurdeImportiert() != null) {
                throw new UmbuchenException(
                    new TranslatableString(
                        "Es handelt sich um eine importierte Stundenbuchung."
                    ).toString(),
                    this
                );
            }
            // A transferred booking cannot be moved; the thrown message states only that it is
            // locked.
            if(getWurdeUebertragen()) {
                String projNr = getZuordnung().getArbeitspaket().getProjektElement().getProjektNummerFull();
                String person = getPerson_2().getName();
                String personalnummer = getPerson_2().getPersonelnumber();
                String dauer = getArbeitszeit().toString();
                String datum = dfName.format(getBuchungszeit());
                String logEintrag = String.format(
                    new TranslatableString(
                        "BUCHE GESPERRTE BUCHUNG UM Projekt %s, Person %s (%s) Dauer %s Datum %s"
                    ).toString(),
                    projNr,
                    person,
                    personalnummer,
                    dauer,
                    datum
                );
                throw new UmbuchenException(
                    new TranslatableString(
                        "Die Stundenbuchung ist bereits gesperrt."
                    ).toString(),
                    this
                );
            }

            // If the new target equals the current one, the method returns with no change and no
            // exception.
            if (!ObjectUtils.equals(abstractBuchbar, getAbstractBuchbar())) {

                if (abstractBuchbar instanceof IAbstractBuchbareAPZuordnung) {
                    IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) abstractBuchbar;

                    // These look up project nodes that limit hours and costs for the target
                    // assignment; if either exists, a limit applies.
                    ProjektKnoten projektKnotenMitBuchungslimit = DataServer.getInstance(getObjectStore()).getPM().getProjektKnotenMitMinimumRestHlimitOn(buchbareAPZuordnung);
                    ProjektKnoten projektKnotenMitBuchungslimitKosten = DataServer.getInstance(getObjectStore()).getPM().getProjektKnotenMitMinimumRestHlimitOnKosten(buchbareAPZuordnung);

                    boolean isBuchungslimit = projektKnotenMitBuchungslimit != null || projektKnotenMitBuchungslimitKosten != null;
                    if (isBuchungslimit) {
                        // Remaining hours and remaining cost are measured from the assignment's
                        // root element.
                        Duration nochZuLeisten = DataServer.getInstance(getObjectStore()).getPM().getNochZuLeisten(buchbareAPZuordnung, buchbareAPZuordnung.getRootElement());
                        Double nochZuLeistenKosten = DataServer.getInstance(getObjectStore()).getPM().getNochZuLeistenKosten(buchbareAPZuordnung, buchbareAPZuordnung.getRootElement());
                        double stundensatz = 0;
                        if (buchbareAPZuordnung instanceof IAbstractBuchbareAPZuordnung) {
                            stundensatz = buchbareAPZuordnung.getStundensatz(getBuchungszeit());
                        }
                        // With a positive rate, the remaining cost becomes minutes as cost * 60 /
                        // rate, truncated: cost 150 at rate 60 gives 150, so 2.5 hours. The
                        // smaller of this and the remaining hours is then the bound; with rate 0
                        // only the hour bound counts.
                        if (stundensatz > 0) {
                            // Stunden umrechnen
                            Duration nochZuLeistenKostenDuration = new Duration((long) ((nochZuLeistenKosten.doubleValue() * 60.0) / stundensatz), 60000L);
                            nochZuLeisten = Duration.min(nochZuLeisten, nochZuLeistenKostenDuration);
                        }
                        // Only a duration strictly above the bound is refused; an equal one
                        // passes. The message names whichever limit nodes were found.
                        if (getArbeitszeit().greaterThan(nochZuLeisten)) {
                            if (projektKnotenMitBuchungslimit != null && projektKnotenMitBuchungslimitKosten != null) {
                                throw new UmbuchenException(
                                    String.format(
                                        new TranslatableString(
                                            "Stundenlimit erreicht auf %s und Kostenlimit erreicht auf %s "
                                        ).toString(),
                                        projektKnotenMitBuchungslimit.getName(),
                                        projektKnotenMitBuchungslimitKosten.getName()
                                    ),
                                    this
                                );
                            } else if (projektKnotenMitBuchungslimit != null) {
                                throw new UmbuchenException(
                                    String.format(
                                        new TranslatableString(
                                            "Stundenlimit erreicht auf: %s"
                                        ).toString(),
                                        projektKnotenMitBuchungslimit.getName()
                                    ),
                                    this
                                );
                            } else if (projektKnotenMitBuchungslimitKosten != null) {
                                throw new UmbuchenException(
                                    String.format(
                                        new TranslatableString(
                                            "Kostenlimit erreicht auf: %s"
                                        ).toString(),
                                        projektKnotenMitBuchungslimitKosten.getName()
                                    ),
                                    this
                                );
                            }
                        }
                    }
                }

                // The new target must offer an activity valid for this person on the booking date,
                // or the move is refused before anything is changed.
                Activity activity = abstractBuchbar.getGueltigeLeistungsart(getPerson_2(), getBuchungszeit());
                if(activity == null) {
                    throw new UmbuchenException(
                        new TranslatableString(
                            "Das Umbuchen ist nicht möglich, da keine gültige Leistungsart definiert ist."
                        ).toString(),
                        this
                    );
                }
                // The activity is set before the target switch; the lock check inside setActivity
                // already passed above.
                setActivity(activity);
                Arbeitspaket oldAP = null;
                IAbstractBuchbar oldBuchbar = getAbstractBuchbar();
                Duration stundenalt = null;
                Duration stundenneu = null;
                // For an old assignment, the work package's actual hours are recorded before the
                // move, and the expected value after it: 10 hours minus a 2-hour booking gives
                // before 10 and future 8.
                if(oldBuchbar instanceof IAbstractBuchbareAPZuordnung) {
                    IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung =
                        (IAbstractBuchbareAPZuordnung) oldBuchbar;
                    oldAP = abstractBuchbareAPZuordnung.getArbeitspaket();
                    stundenalt = oldAP.getIstStunden();
                    stundenneu = stundenalt.minus(getArbeitszeit());
                }

                StringBuffer targetNr = new StringBuffer();
                // The target is dispatched by type; any other type is cast to an assignment, so a
                // target that is none of the three fails with ClassCastException.
                if(abstractBuchbar instanceof VirtuellesArbeitspaket) {
                    setVirtuellesArbeitspaket((VirtuellesArbeitspaket)abstractBuchbar);
                } else if(abstractBuchbar instanceof PaamAufgabe) {
                    setPaamAufgabe((PaamAufgabe) abstractBuchbar);
                } else {
                    setZuordnung((IAbstractBuchbareAPZuordnung)abstractBuchbar);

                    Arbeitspaket arbeitspaket = ((IAbstractBuchbareAPZuordnung)abstractBuchbar).getArbeitspaket();
                    ProjektElement projektElement = arbeitspaket.getProjektElement();
                    // The new activity's account element is added to the target's project element
                    // when present.
                    KontoElement konto = activity.getKontoElement();
                    if(konto != null) {
                        projektElement.addKonto(konto);
                    }

                    Duration stunden = getArbeitszeit();
                    // The text holds the marker, the moved duration, then the project number, a
                    // dot and the work package's node number; virtual package and task targets
                    // leave it empty.
                    targetNr.append("@TARGET@");
                    targetNr.append(String.format("%1s Stunden umgebucht auf ", stunden));
                    targetNr.append(projektElement.getProjektNummerFull());
                    targetNr.append(".");
                    targetNr.append(arbeitspaket.getProjektKnotenNummer());
                }

                // The stamp is set after the switch, so the setters above passed the previous
                // stamp to buchungRemoved and buchungCreated.
                setStandGeleistet(getServerDate());
                //            In Logbuch übernehmen
                if(oldAP != null) {
                    Object threadContext = getThreadContext();

                    if (threadContext instanceof ClientConnection) {
                        ClientConnection connection = (ClientConnection) threadContext;
                        Map<String, Object> elementData = new HashMap<String, Object>();
                        Person creator = getDataServer().getLoggedOnPersonFor(connection);
                        elementData.put("before", stundenalt.toString());
                        elementData.put("future", stundenneu.toString());
                        elementData.put("attribute", targetNr.toString());
                        elementData.put("person", "" + creator);
                        elementData.put("date", new DateUtil());
                        elementData.put("object_id", oldAP.getId());
                        elementData.put("changingtyp_id", 10117);
                        getObjectStore().createObject("logbook", elementData, null);
                    }
                }
            }
        }
    }

    public APZuordnungPerson getAPZuordnungPerson() {
        return (APZuordnungPerson) super.getApzuordnungPersonId();
    }

    public APZuordnungTeam getAPZuordnungTeam() {
        return (APZuordnungTeam) super.getApzuordnungTeamId();
    }

    /**
     * Person assignment wins over team assignment; returns null for virtual package and task
     * bookings.
     */
    public Arbeitspaket getArbeitspaket() {
        if (getAPZuordnungPerson() != null) {
            return getAPZuordnungPerson().getArbeitspaket();
        } else if (getAPZuordnungTeam() != null) {
            return getAPZuordnungTeam().getArbeitspaket();
        }
        return null;
    }

    /**
     * A new period object is built from the booking time on each call.
     */
    public BuchungsPeriode getBuchungsPeriode() {
        return new BuchungsPeriode(getBuchungszeit());
    }

    @Override
    public TranslatableString getKlassenname(){
        return new TranslatableString("Stundenbuchung");
    }

    /**
     * This and every column check below return the same in-use error regardless of parent, so an
     * object referenced by a booking through that column is reported as in use.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnVirtuellesArbeitspaketId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnXVorgangPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnWorkcontractId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersoenlicheAufgabeId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    /**
     * Same in-use error for the order processor reference.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnEavBearbeiterId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    /**
     * Only the person is a logging target; this fails if the person is null, because Arrays.asList
     * does not reject the null.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList(getPerson_2());
    }

    /**
     * Locked means a transfer date is present; the date itself is not otherwise checked here.
     */
    @Override
    public boolean getWurdeUebertragen() {
        return getWurdeUebertragenDatum() != null;
    }
}
