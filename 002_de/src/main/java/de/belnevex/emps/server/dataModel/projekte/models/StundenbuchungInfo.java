/*
 * Builds a serializable, flat snapshot of one Stundenbuchung for display. The static factory reads
 * the booking's person, its bookable target, team, work contract and logbook, derives icon data,
 * names and numbers from them, and passes everything to the all-arguments constructor. After that
 * the values are only read through getters, except personDieGebuchtHat, which also has a setter.
 * getStundenbuchung goes back from the snapshot to the live booking by looking up the stored id on
 * a DataServer.
 */
package de.belnevex.emps.server.dataModel.projekte.models;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Optional;

public class StundenbuchungInfo implements Serializable {

    private static final long serialVersionUID = -2835165930218309526L;

    /**
     * Requires getPerson_2() and getAbstractBuchbar() to be non-null: the person is dereferenced
     * for extern, weiblich, the work contract and three constructor arguments, and the target is
     * dereferenced for its id and, outside the AP case, its name.
     */
    public static StundenbuchungInfo createStundenbuchungInfo(Stundenbuchung buchung) {
        String kostenstelle = null;

        final boolean extern = buchung.getPerson_2().isFLM(buchung.getBuchungszeit());
        // weiblich is simply the negation of the salutation's getIsMale, so any salutation that is
        // not male counts as female here.
        final boolean weiblich = !buchung.getPerson_2().getSalutation().getIsMale();
        // buchbar stays true unless the target is a team assignment, and status stays 0 for VAP,
        // PAAM and unmatched targets, because only the first three branches read an AP status.
        boolean buchbar = true;
        int status = 0;
        String vapGruppeName = null;
        // Starts as PERSON so that a target matching none of the five instanceof checks still gets
        // the person icon type.
        ZuordnungIcon.ZuordnungTyp typ = ZuordnungIcon.ZuordnungTyp.PERSON;
        if (buchung.getAbstractBuchbar() instanceof APZuordnungPerson) {
            typ = ZuordnungIcon.ZuordnungTyp.PERSON;
            // The status is the Java constant of the AP status taken from buchung.getZuordnung(),
            // not from the cast target.
            status = buchung.getZuordnung().getAPStatus().getJavaConstant();
        } else if (buchung.getAbstractBuchbar() instanceof APZuordnungTeam) {
            typ = ZuordnungIcon.ZuordnungTyp.TEAM;
            buchbar = ((APZuordnungTeam) buchung.getAbstractBuchbar()).getIstBuchbar();
            status = buchung.getZuordnung().getAPStatus().getJavaConstant();
        } else if (buchung.getAbstractBuchbar() instanceof APZuordnungSkills) {
            typ = ZuordnungIcon.ZuordnungTyp.SKILL;
            status = buchung.getZuordnung().getAPStatus().getJavaConstant();
        } else if (buchung.getAbstractBuchbar() instanceof VirtuellesArbeitspaket) {
            final VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) buchung.getAbstractBuchbar();
            typ = ZuordnungIcon.ZuordnungTyp.VAP;
            // vapGruppeName is set only in this branch, so it stays null for every other target
            // type.
            vapGruppeName = virtuellesArbeitspaket.getVirtuellesArbeitspaketGruppe().getName();
        } else if (buchung.getAbstractBuchbar() instanceof PaamAufgabe) {
            typ = ZuordnungIcon.ZuordnungTyp.PAAM_AUFGABE;
        }
        // Takes the work contract valid at the booking time; kostenstelle stays null when there is
        // no contract or it has no cost centre.
        final Workcontract workContract = buchung.getPerson_2().getWorkContract(buchung.getBuchungszeit());

        if (workContract != null && workContract.getCostcentre() != null) {
            kostenstelle = workContract.getCostcentre().getNummer();
        }

        final ZuordnungIcon icon = new ZuordnungIcon(weiblich, extern, buchbar, typ, status);
        final Team team = buchung.getTeam();

        // Without a team both values are empty strings, not null.
        String teamKurzzeichen = "";
        String teamName = "";
        if (team != null) {
            teamKurzzeichen = team.getTeamKurzzeichen();
            teamName = team.getName();
        }
        CharSequence apName;
        IAbstractBuchbar zuordnung = buchung.getAbstractBuchbar();

        // Work-package assignments are labelled with the full package number. For example, number
        // "1.2" and name "Design" give "1.2 Design"; with no name, a TranslatableString is built
        // with the number filling the "%s" placeholder. apName is a CharSequence so it can hold
        // either form.
        if (zuordnung instanceof IAbstractBuchbareAPZuordnung) {
            IAbstractBuchbareAPZuordnung buchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) zuordnung;
            Arbeitspaket ap = buchbareAPZuordnung.getArbeitspaket();
            apName = ap.getName();
            if (apName == null) {
                apName = new TranslatableString("%s Arbeitspaket", ap.getNummerFull());
            } else {
                apName = ap.getNummerFull() + " " + apName;
            }
        } else {
            apName = zuordnung.getName();
        }

        List<LogImpl> logbookEntries = buchung.getLogbookEntries();

        // findAny means that if several entries are marked as created, which one supplies the
        // creator is not fixed. getLogbookEntries() must not return null.
        Optional<LogImpl> findAny = logbookEntries.stream()
                .filter(l -> l.getChangeType() != null && l.getChangeType().isTypeCreated())
                .findAny();

        // Stays null when no creation entry exists in the logbook.
        String personDieGebuchtHat = null;

        if (findAny.isPresent()) {
            personDieGebuchtHat = findAny.get().getPerson_2();
        }
        // leistungsart falls back to an empty string when the booking has no activity.
        return new StundenbuchungInfo(icon, buchung.getWurdeUebertragenDatum(), buchung.getBuchungszeit(),
                buchung.getArbeitszeit(), buchung.getPerson_2().getId(), buchung.getPerson_2().toString(), buchung.getPerson_2().getToolTipText(),
                buchung.getActivity() != null ? buchung.getActivity().getName() : "", kostenstelle, teamKurzzeichen, teamName, apName,
                buchung.getKommentar(), buchung.getStandGeleistet(), buchung.getId(),
                zuordnung.getId(), vapGruppeName, personDieGebuchtHat);
    }

    private String personInfo;
    private String teamName;
    private ZuordnungIcon icon;

    private Date uebertragen;
    private Date datum;
    private Duration geleistet;
    private long personId;
    private String person;
    private String personDieGebuchtHat;
    private String leistungsart;
    private String kostenstelle;
    private String teamKurzzeichen;
    private CharSequence ap;
    private String kommentar;
    private Date standgeleistet;
    private long id;
    private long zuordnungID;
    private String vapGruppeName;

    public StundenbuchungInfo() {
    }

    /**
     * Stores every argument as given, with no checks.
     */
    public StundenbuchungInfo(ZuordnungIcon icon, Date uebertragen, Date datum,
                              Duration geleistet, long personId, String person, String personInfo, String leistungsart, String kostenstelle,
                              String teamKurzzeichen, String teamName, CharSequence ap, String kommentar, Date standgeleistet, long id, long zuordnungID,
                              String vapGruppeName, String personDieGebuchtHat) {
        super();

        this.icon = icon;
        this.uebertragen = uebertragen;
        this.datum = datum;
        this.geleistet = geleistet;
        this.personId = personId;
        this.person = person;
        this.personInfo = personInfo;
        this.leistungsart = leistungsart;
        this.kostenstelle = kostenstelle;
        this.teamKurzzeichen = teamKurzzeichen;
        this.teamName = teamName;
        this.ap = ap;
        this.kommentar = kommentar;
        this.standgeleistet = standgeleistet;
        this.id = id;
        this.zuordnungID = zuordnungID;
        this.vapGruppeName = vapGruppeName;
        this.personDieGebuchtHat = personDieGebuchtHat;
    }

    public String getPersonInfo() {
        return personInfo;
    }

    public String getTeamName() {
        return teamName;
    }

    public ZuordnungIcon getIcon() {
        return icon;
    }

    /**
     * A booking counts as transferred exactly when its transfer date is set.
     */
    public boolean isUebertragen() {
        return getUebertragen() != null;
    }

    public Date getDatum() {
        return datum;
    }

    public Duration getGeleistet() {
        return geleistet;
    }

    public long getPersonId() {
        return personId;
    }

    public String getPerson() {
        return person;
    }

    public String getLeistungsart() {
        return leistungsart;
    }

    public String getKostenstelle() {
        return kostenstelle;
    }

    public String getTeamKurzzeichen() {
        return teamKurzzeichen;
    }

    public CharSequence getAp() {
        return ap;
    }

    public String getKommentar() {
        return kommentar;
    }

    public Date getStandgeleistet() {
        return standgeleistet;
    }

    public long getId() {
        return id;
    }

    public Date getUebertragen() {
        return uebertragen;
    }

    public long getZuordnungID() {
        return zuordnungID;
    }

    public String getVapGruppeName() {
        return vapGruppeName;
    }

    /**
     * Casts whatever the DataServer returns for the stored id; an object of another class there
     * throws ClassCastException.
     */
    public Stundenbuchung getStundenbuchung(DataServer dataServer) {
        return (Stundenbuchung) dataServer.getObject(getId());
    }

    public String getPersonDieGebuchtHat() {
        return personDieGebuchtHat;
    }

    /**
     * The only setter, so the creator's name can be filled in or replaced after the snapshot is
     * built.
     */
    public void setPersonDieGebuchtHat(String personDieGebuchtHat) {
        this.personDieGebuchtHat = personDieGebuchtHat;
    }
}
