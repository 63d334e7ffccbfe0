package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.bde.FertigungsZeit;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.bde.MaschinenZeit;
import de.belnevex.emps.server.dataModel.bde.PersonenZeit;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsempfaenger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.XZukunftsOrganisationTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationPerson;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsVorlage;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.projekte.Budget;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.rrm.XOrdnungsknotenFirmenrollePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {
    public final static String BARCODE_PREFIX = "ARP";
    private static final Logger log = LoggerFactory.getLogger(Person.class);

    public static final String RECHTE_CHANGED_KEY = "RECHTE_CHANGED";
    public static final String FIRE_VIRTUALOBJECT_CHANGE_ATTRIBUT_EXIST_VAP = "existVap";
    public static final int ERSTE_BUCHUNGSERINNERUNG = 1;
    public static final int ZWEITE_BUCHUNGSERINNERUNG = 2;
    public static final int DRITTE_BUCHUNGSERINNERUNG = 3;
    private Comparator<IAbstractBuchbareAPZuordnung> comparatorAPZuordnungen;

    @Override
    public TranslatableString getKlassenname() {
        // The class label comes from the person group, so it changes whenever the group changes
        // and needs a non-null group.
        return getPersonenGruppe().getTranslatableString();
    }

    public static enum PERSONEN_GRUPPE {
        REM(new TranslatableString("Resümee-Person")), PSM(new TranslatableString("Person der eigenen Organisation")), FLM(
                new TranslatableString("Fremdleistungsperson")), BWM(new TranslatableString(
                        "Bewerber")), KTM(new TranslatableString("KTM-Ansprechpartner")), KLM(
                                new TranslatableString("Kunden oder Lieferanten Ansprechpartner"));

        private final TranslatableString translatableString;

        PERSONEN_GRUPPE(TranslatableString translatableString) {
            this.translatableString = translatableString;
        }

        public TranslatableString getTranslatableString() {
            return translatableString;
        }

        /**
         * Returns the constant name, such as "REM" or "PSM", so renaming a constant changes the
         * module key it yields.
         */
        public String getQuellmodul() {
            return this.toString();
        }
    }

    /**
     * Each status carries a display colour. Several statuses share a colour, so the colour alone
     * does not identify the status.
     */
    public static enum RemPersonStatus {
        /*** Gelb***/
        VERFUEGBAR_AB(new TranslatableString("Verfügbar ab"), Colors.YELLOW),

        /*** Grün***/
        AB_SOFORT_VERFUEGBAR(new TranslatableString("Ab sofort verfügbar"), Colors.GREEN),
        /*** Gelb***/
        ARCHIV(new TranslatableString("Archiv"), Colors.YELLOW),
        /*** Rot***/
        BLACKLISTED(new TranslatableString("Blacklisted"), Colors.RED),
        /*** Rot***/
        VERSTORBEN(new TranslatableString("Verstorben"), Colors.RED);

        private final TranslatableString translatableString;
        private final Color farbe;

        private RemPersonStatus(TranslatableString translatableString, Color farbe) {
            this.translatableString = translatableString;
            this.farbe = farbe;
        }

        public TranslatableString getTranslatableString() {
            return translatableString;
        }

        public Color getFarbe() {
            return farbe;
        }
    }

    private long loginId = -1;

    private List<BalanceDay> arbeitszeitsynchronisierungAdmAdmileoList;

    @Override
    protected java.util.Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // These related objects are told when this person is created. The list may hold nulls
        // where a reference is unset.
        return Arrays.asList(getTeam(), getDataServer(), getKundenAdminRealPerson(), getCompany(), getStudium(),
                getStudiumAbschluss(), getStudiumDauer(), getSchule(), getStudiumNote(), getSchulabschluss(),
                getSchulDauer(), getSchulNote());
    }

    /** Wirkt nur auf dem Client */
    public void resetNochZuVerbuchen() {
        // On the server nothing is cached, so there is nothing to clear there.
        if (!isServer()) {
            // Guards the same map that getNochZuVerbuchen fills, so a reset cannot race with a
            // cache insert.
            synchronized (nochZuVerbuchenMap) {
                nochZuVerbuchenMap.clear();
            }
        }
    }

    @Override
    public boolean hasEmails() {
        return true;
    }

    private final Map<DateUtil, Duration> nochZuVerbuchenMap = new HashMap<DateUtil, Duration>();
    private boolean deleting;

    public final static String SHORTSTRING_SO = "SO"; // ArbeitstageOrganisatorisch
    public final static String SHORTSTRING_SA = "SA"; // Stundenaufschlag
    public final static String SHORTSTRING_BR = "BR"; // Beruf
    public final static String SHORTSTRING_FT = "FT"; // Freie Tage
    public final static String SHORTSTRING_UZ = "UZ"; // Urlaubszahl
    public final static String SHORTSTRING_UG = "UG"; // Urlaubsgutschuss
    public final static String SHORTSTRING_UA = "UA"; // UrlaubsanschpruchRest
    public final static String SHORTSTRING_US = "US"; // UrlaubsanschpruchNeu
    public final static String SHORTSTRING_UP = "UP"; // UrlaubsanschpruchPerm
    public final static String SHORTSTRING_UB = "UB"; // Urlaubsbasis
    public final static String SHORTSTRING_GA = "GA"; // Gehaltstyp_Aktiv
    public final static String SHORTSTRING_GG = "GG"; // Gehaltsgrundtyp
    public final static String SHORTSTRING_GB = "GB"; // Gehaltsgrundtyp_Basis
    public final static String SHORTSTRING_AB = "AB"; // Arbeitslspaketbuchung

    public static final String TOKEN = "token";
    public static final String SURNAME = "surname";
    public static final String PERSONALNUMMER = "personelnumber";
    public static final String VORNAME = "firstname";
    public final static String SHORTSTRING_DR = "DR"; // AdmDaten_RaeumlichesArbeitenErlaubt

    public final static String SHORTSTRING_ZM = "ZA"; // Urlaubssaldo
    public final static String ARBEITSTAGE_MONAT = "Arbeitstage_Monat_";
    public final static String ABWESENHEITSTAGE_MONAT = "Abwesenheitstage_Monat_";



    /**
     * Returns the hours still to be booked on a day: the creditable hours minus the hours already
     * booked. It is forced to zero on days without booking duty, and is null for a null date.
     */
    public Duration getNochZuVerbuchen(DateUtil datum) {
        if (datum == null) {
            return null;
        }

        // The client never computes this itself. It asks the server once per day and keeps the
        // answer in nochZuVerbuchenMap until resetNochZuVerbuchen is called.
        if (!isServer()) {
            // nur das Datum ohne Uhrzeit als Schluessel der Map verwenden
            datum.makeOnlyDate();
            // Ergebnisse des Servers werden auf dem Client gecached

            Duration ret = nochZuVerbuchenMap.get(datum);
            // A server result of null is stored as null and looks like a cache miss, so that day
            // is fetched again on every call.
            if (ret == null) {
                // not in cache yet
                ret = (Duration) executeOnServer(datum);
                nochZuVerbuchenMap.put(datum, ret);
            }
            return ret;
        }

        Duration angerechnet = getZuverbuchendeStunden(datum);
        Duration verbucht = getVerbucht(datum);
        // A day with no creditable hours counts as zero, so the result can be negative when
        // bookings exist.
        if (angerechnet == null) {
            angerechnet = Duration.ZERO_DURATION;
        }
        Duration ret = angerechnet.minus(verbucht);

        // Without booking duty the result is zero even if hours were booked, so callers never see
        // a negative value for such days.
        if (!getBuchungspflicht(datum)) {
            ret = Duration.ZERO_DURATION;
        }

        return ret;
    }


    /**
     * Sums the booked minutes of this person on one calendar day, with the time of day ignored
     * through the ::date cast. SQL SUM over no rows yields NULL, so a day without bookings returns
     * null, not zero.
     */
    private Duration getVerbucht(DateUtil datum) {
        List<Map> evaluate = getObjectStore().evaluate(Collections.singletonList("sum(minuten)::int8"),
                Collections.singletonList("stundenbuchung"),
                "buchungszeit::date = " + sqlDate(datum) + " and " + "person_id" + "=" + getId());

        Duration ret = null;
        for (Map map : evaluate) {
            // The ::int8 cast makes the driver hand back a Long. Without the cast the column type
            // could change and this cast would fail.
            Long sum = (Long) map.get("sum");
            if (sum != null) {
                ret = new Duration(sum);
                break;
            }
        }

        return ret;
    }


    @Override
    public void removeFromSystem() {
        // Deletion always runs on the server. A client call is forwarded there and does nothing
        // locally.
        if (!isServer()) {
            executeOnServer();
        } else {

            // The employing company is read before anything is removed, because the event fired
            // near the end still needs it after the dependants are gone.
            Company angestelltCompany = getAngestelltCompany();

            log.info("Person wird gelöscht: {} durch: {}", getName(), getThreadContext());
            // Marks the person as being deleted while its dependants are taken down, before any
            // dependant is touched.
            deleting = true;

            // Most dependants are only collected here and removed together in one loop near the
            // end. Objects that must stay are unlinked instead of deleted.
            Collection<RemovableObject> deleteItems = new LinkedList<RemovableObject>();

            // Wiedervorlagen löschen
            deleteItems.addAll(getWiedervorlagen());
            deleteItems.addAll(getWiedervorlagenPersoenlich());

            // Abwesenheitsvorlagen löschen
            deleteItems.addAll(getAbwesenheitsVorlagen());

            // Als Vertretung eingetragene Person austragen
            LazyList<AbwesenheitsVorlage> lazyList = getLazyList(AbwesenheitsVorlage.class,
                    getDependancy(AbwesenheitsVorlage.class, "vertretung_id").getDependencies());
            // Absence templates that name this person as a deputy are kept, and only the deputy
            // reference is cleared.
            for (AbwesenheitsVorlage abwesenheitsVorlage : lazyList) {
                abwesenheitsVorlage.setVertretung(null);
            }

            // Arbeitsverträge löschen!
            deleteItems.addAll(getAllWorkContract());

            // Skills & Bewertungen löschen
            deleteItems.addAll(getSkills());
            deleteItems.addAll(getSkillsValuation());

            // Person loesen
            for (Budget bud : getAllBudgets()) {
                bud.setPersonId(null);
            }
            for (KostenBuchung buchung : getAllKostenbuchungen()) {
                buchung.setPersonIdAngelegt(null);
            }
            // Personenrollen
            deleteItems.addAll(getAllPersonenrollen());

            // Team-Rollen löschen
            deleteItems.addAll(getTeamRollen());
            // Projektrollen löschen - Austragen
            deleteItems.addAll(getAllProjektrollen());
            // Ansprechpartner in Projektelement austragen
            for (ProjektElement elem : getAllProjektElementeWherePersonIsAnsprechpartner()) {
                // A project element may name this person in several contact roles. Each role is
                // checked on its own and only the matching ones are cleared.
                if (this.equals(elem.getProjAnsprechpartner())) {
                    elem.setProjAnsprechpartner(null);
                }
                if (this.equals(elem.getTechnAnsprechpartner())) {
                    elem.setTechnAnsprechpartner(null);
                }
                if (this.equals(elem.getKaufmAnsprechpartner())) {
                    elem.setKaufmAnsprechpartner(null);
                }
            }
            // Verantwortlicher in Arbeitspaket austragen
            for (Arbeitspaket element : getAllArbeitspaketeVerantwortlich()) {
                element.setPerson(null);
            }

            // für history löschen
            deleteItems.addAll(
                    getLazyList(Personalhistory.class, getDependants(Personalhistory.class)));
            deleteItems.addAll(getLazyList(MdmMeldungsdatenEmpfaenger.class,
                    getDependants(MdmMeldungsdatenEmpfaenger.class)));
            deleteItems.addAll(getLazyList(MdmMeldungsdaten.class,
                    getDependants(MdmMeldungsdaten.class, "ausloeser")));
            deleteItems.addAll(getLazyList(MdmMeldungsdaten.class,
                    getDependants(MdmMeldungsdaten.class, "person_id")));
            deleteItems.addAll(getLazyList(MdmMeldungsdaten.class,
                    getDependants(MdmMeldungsdaten.class, "bearbeiter_nach_der_aktion")));

            deleteItems.addAll(getXPersonPersonBlacklistedList());
            deleteItems.addAll(getLazyList(XPersonPersonBlacklisted.class, getDependants(XPersonPersonBlacklisted.class,
                    "person_blacklisted_id")));

            deleteItems.addAll(getEmailWeiterleitungen());

            // An assignment without a message is removed itself. Otherwise the whole message is
            // removed, which takes its assignments with it.
            for (XMeldungPerson meldungen : getMeldungen()) {
                if (meldungen.getMeldung() == null) {
                    meldungen.removeFromSystem();
                } else {
                    meldungen.getMeldung().removeFromSystem();
                }
            }

            deleteItems.addAll(getMeldungsArchivOptionen());

            deleteItems.addAll(getMeldungsFreigabenAufEigene());
            deleteItems.addAll(getMeldungsFreigabenAufFremde());
            deleteItems.addAll(getXPersonenOberflaechenelemente());

            deleteItems.addAll(getAPZuordnungen());


            deleteItems.addAll(getAllVirtuellesArbeitspaketGruppen());


            deleteItems.addAll(getBalanceDay());
            deleteItems.addAll(getBalanceMonth());
            deleteItems.addAll(getManuelleBuchung());

            // Urlaube samt Workflow entfernen
            for (Urlaub urlaub : getUrlaube()) {
                // Each vacation is removed together with its workflow right away rather than
                // through the collected list.
                urlaub.removeUrlaubAndWorkflow(null, 2);
            }

            deleteItems.addAll(getAllXFirmaPerson());

            // Sprachen
            deleteItems.addAll(getAllXPersonDatensprachen());

            deleteItems.addAll(getAllBewerbungen());

            deleteItems.addAll(getAllLebenslauf());

            // Externe Person
            deleteItems.addAll(getAllRemStundensatz());

            deleteItems.addAll(getAllDiagramModelStore());

            // HISTORY
            deleteItems.addAll(getAllUrlaubsHistory());

            deleteItems.addAll(getAllXOrdnungsknotenFirmenrollePerson());

            deleteItems.addAll(getAllDiagramModelStore());

            deleteItems.addAll(getAllXOrdnungsknotenFirmenrollePerson());
            deleteItems.addAll(getAllNotizen());

            // Bewertungen von Bewerbungen löschen
            deleteItems.addAll(getAllBewerbungsBewertung());
            deleteItems.addAll(getBewerbungsBewertungen());

            deleteItems.addAll(getAllXPersonInfoFenster());

            deleteItems.addAll(getAllTelefonTypNummern());

            deleteItems.addAll(getFavoritenREM());
            deleteItems.addAll(getLogins());

            Dependency dependancy = getDependancy(FavoritenREM.class, "favoriten_id");
            deleteItems.addAll(getLazyList(FavoritenREM.class, dependancy.getDependencies()));

            Dependency dependancyZukunftsOrganisationPerson = getDependancy(
                    ZukunftsOrganisationPerson.class);
            deleteItems.addAll(getLazyList(ZukunftsOrganisationPerson.class,
                    dependancyZukunftsOrganisationPerson.getDependencies()));

            deleteItems.addAll(getLazyList(XZukunftsOrganisationTeamFirmenrollePerson.class,
                    getDependants(XZukunftsOrganisationTeamFirmenrollePerson.class)));

            // Message recipients are found by both the main and the alternative person column.
            // Both sets are merged so the person is removed from either role.
            LazyList<Meldungsempfaenger> meldungsempfaengerList = getLazyList(Meldungsempfaenger.class,
                    getDependancy(Meldungsempfaenger.class, "person_id").getDependencies());
            if (meldungsempfaengerList != null) {
                meldungsempfaengerList
                .addAll(getLazyList(Meldungsempfaenger.class, getDependancy(Meldungsempfaenger.class, "alternativ_person_id")
                        .getDependencies()));
            } else {
                meldungsempfaengerList = getLazyList(Meldungsempfaenger.class,
                        getDependancy(Meldungsempfaenger.class, "alternativ_person_id").getDependencies());
            }
            deleteItems.addAll(meldungsempfaengerList);

            deleteItems.addAll(getEmailAdressen());
            deleteItems.addAll(getAllFingerprints());
            // XML-Export
            deleteItems.addAll(getXmlExportrechteOfPerson());

            deleteItems.addAll(getXProjektLLA(true));

            // Geburtstagsbenachrichtigungen als Geburtstagskind
            deleteItems.addAll(getGeburtstagsbenachrichtigungAsGeburtstagskind());


            // Person als Ausloeser nur austragen, die Meldung bleibt bestehen
            for (Meldung meldung : getMeldungenMitPersonAlsAusloeser()) {
                meldung.setAusloeser(null);
            }
            deleteItems.addAll(getAllXPersonCountry());
            deleteItems.addAll(getAllXAnwesenheitslistePerson());
            deleteItems.addAll(getXTagesMerkmalePerson(null));
            List<StatisticsHeader> statisticsHeader2 = getStatisticsHeader();
            // The statistics headers may be null, so they are checked before being removed one by
            // one.
            if (statisticsHeader2 != null) {
                for (StatisticsHeader statisticsHeader : statisticsHeader2) {
                    statisticsHeader.removeFromSystem();
                }
            }

            // Für das Portfoliomanagement
            deleteItems.addAll(getXPortfolioPersons());

            // Passwordhistory
            deleteItems.addAll(getPasswordHistory());

            // Private Kontakte Freigaben
            deleteItems.addAll(getAllPrivateKontaktFreigaben());

            deleteItems.addAll(getAllPaamAufgabeGelesen());

            deleteItems.addAll(getAllPaamGruppenknotenRecht());

            for (KontaktOrganisationsElementFreigabe tmpKontaktOrganisationsElementFreigabe : getAllKontaktOrganisationsElementFreigaben()) {
                tmpKontaktOrganisationsElementFreigabe.removeFromSystem();
            }

            // For a person released as a résumé, the employing company gets a virtual object
            // change with this person, so views listing such persons can refresh.
            if (angestelltCompany != null && this.getFreigabeResuemee()) {
                this.getObjectStore().fireVirtualObjectChange(angestelltCompany.getId(),
                        "REM_Person_erzeugt", this);

            }

            // Machine, person and production times are looked up by the person_id column directly
            // instead of through dependency lists.
            deleteItems.addAll(getAll(MaschinenZeit.class, "person_id" + "=" + getId(), null));
            deleteItems.addAll(getAll(PersonenZeit.class, "person_id" + "=" + getId(), null));
            deleteItems.addAll(getAll(FertigungsZeit.class, "person_id" + "=" + getId(), null));

            deleteItems.addAll(getXPepPersonTeam());

            // Null entries from the getters are skipped. An object listed more than once reaches
            // removeFromSystem again.
            for (RemovableObject removableObject : deleteItems) {
                if (removableObject != null) {
                    removableObject.removeFromSystem();
                }
            }

            // als Verantwortlicher
            LazyList<Costcentre> costcentres = getLazyList(Costcentre.class,
                    getDependants(Costcentre.class, "verantwortlicher_id"));
            for (Costcentre costcentre : costcentres) {
                costcentre.setVerantwortlicher(null);
            }

            // The person row itself is deleted last, after every dependant has been removed or
            // unlinked.
            deleteObject();
        }
    }

    /**
     * Finds messages whose trigger column holds this person's id.
     */
    public List<Meldung> getMeldungenMitPersonAlsAusloeser() {
        return getAll(Meldung.class, "ausloeser" + "=" + getId(), null);
    }

    public Collection<ZugriffsrechtObject> getAllZugriffsrechtObjecte() {
        return getLazyList(ZugriffsrechtObject.class, getDependants(ZugriffsrechtObject.class));
    }

    /**
     * Keeps only the access right objects that have an XML export set, so removing a person does
     * not touch its other access rights.
     */
    public Collection<ZugriffsrechtObject> getXmlExportrechteOfPerson() {
        Collection<ZugriffsrechtObject> list = new ArrayList<ZugriffsrechtObject>();
        Collection<ZugriffsrechtObject> allZugriffsrechtObjecte = getAllZugriffsrechtObjecte();
        for (ZugriffsrechtObject zugriffsrechtObject : allZugriffsrechtObjecte) {
            if (zugriffsrechtObject.getXmlExport() != null) {
                list.add(zugriffsrechtObject);
            }
        }
        return list;
    }

    private List<DiagramModelStore> getAllDiagramModelStore() {
        return getLazyList(DiagramModelStore.class, getDependants(DiagramModelStore.class));
    }

    private List<UrlaubsHistory> getAllUrlaubsHistory() {
        return getLazyList(UrlaubsHistory.class, getDependants(UrlaubsHistory.class));
    }

    public List<XOrdnungsknotenFirmenrollePerson> getAllXOrdnungsknotenFirmenrollePerson() {
        return getLazyList(XOrdnungsknotenFirmenrollePerson.class,
                getDependants(XOrdnungsknotenFirmenrollePerson.class));
    }

    public List<ManuelleBuchung> getManuelleBuchung() {
        return getLazyList(ManuelleBuchung.class, getDependants(ManuelleBuchung.class));
    }

    public List<Urlaub> getUrlaube() {
        return getLazyList(Urlaub.class, getDependants(Urlaub.class));
    }

    public List<APZuordnungPerson> getAPZuordnungenPerson() {
        return getLazyList(APZuordnungPerson.class, getDependants(APZuordnungPerson.class));
    }

    /**
     * Gives "Surname, Firstname Affix". The affix only appears when a first name is present, and a
     * null surname yields the text "null".
     */
    @Override
    public String getName() {
        String string = getSurname();
        if (getFirstname() != null) {
            string += ", " + getFirstname();
            if (getNameaffix() != null) {
                string += " " + getNameaffix();
            }
        }
        return string;
    }

    public String getFullName() {
        return Person.getFullName(getFirstname(), getSurname(), getNameaffix());
    }

    /**
     * Gives "Firstname Surname" plus an optional affix. A null first name or surname is appended
     * as the text "null", so callers must pass both.
     */
    public static String getFullName(String firstname, String surname, String nameaffix) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(firstname).append(" ").append(surname);
        if (nameaffix != null) {
            stringBuilder.append(" ").append(nameaffix != null ? nameaffix : "");
        }

        return stringBuilder.toString();
    }

}
