package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.rrm.XOrdnungsknotenFirmenrollePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person extends PersonBean
    implements
     OrganisationsElement,
     WorkingDayModel,
     Meldequelle,
     IBewertbar,
     KontaktInterface,
     IPerson,
     ITextMultilanguage,
     HasStandort,
     IContract,
     IRollenHolder,
     IBdeErfassungsobjekt,
     IBdeZustand,
     HasSprache,
     IFertigungsverfahrenBeinhalter,
     Serializable,
     IPersonalEinsatzRessource,
     IAuslastungsgruppe,
     WebPerson {

    private static final Logger LOG = LoggerFactory.getLogger(Person.class);

    private static final int ZEITKONTO_IN_ZUKUNFT_BEARBEITEN_MONATE = 3;

    private static ExecutorService createTZBPool =
            Executors.newFixedThreadPool(ForkJoinPool.getCommonPoolParallelism());

    public static final String BARCODE_PREFIX = "ARP";
    public static final String RECHTE_CHANGED_KEY = "RECHTE_CHANGED";
    public static final String FIRE_VIRTUALOBJECT_CHANGE_ATTRIBUT_EXIST_VAP = "existVap";

    public static final int ERSTE_BUCHUNGSERINNERUNG = 1;
    public static final int ZWEITE_BUCHUNGSERINNERUNG = 2;
    public static final int DRITTE_BUCHUNGSERINNERUNG = 3;

    private Comparator<IAbstractBuchbareAPZuordnung> comparatorAPZuordnungen;

    private long loginId = -1L;

    private List<BalanceDay> arbeitszeitsynchronisierungAdmAdmileoList;

    /**
     * Client-seitiger Zwischenspeicher fuer getNochZuVerbuchen
     */
    private final Map<DateUtil, Duration> nochZuVerbuchenMap;
    private boolean deleting;

    public static final String VIRT_ATTR_CHAT_NACHRICHTEN = "VIRT_ATTR_CHAT_NACHRICHTEN";
    public static final String VIRT_ATTR_SKILLS = "VIRT_ATTR_SKILLS";
    public static final String SHORTSTRING_SO = "SO";
    public static final String SHORTSTRING_SA = "SA";
    public static final String SHORTSTRING_BR = "BR";
    public static final String SHORTSTRING_FT = "FT";
    public static final String SHORTSTRING_UZ = "UZ";
    public static final String SHORTSTRING_UG = "UG";
    public static final String SHORTSTRING_UA = "UA";
    public static final String SHORTSTRING_US = "US";
    public static final String SHORTSTRING_UP = "UP";
    public static final String SHORTSTRING_UB = "UB";
    public static final String SHORTSTRING_GA = "GA";
    public static final String SHORTSTRING_GG = "GG";
    public static final String SHORTSTRING_GB = "GB";
    public static final String SHORTSTRING_AB = "AB";
    public static final String TOKEN = "token";
    public static final String SURNAME = "surname";
    public static final String PERSONALNUMMER = "personelnumber";
    public static final String VORNAME = "firstname";
    public static final String SHORTSTRING_DR = "DR";
    public static final String SHORTSTRING_ZM = "ZA";
    public static final String ARBEITSTAGE_MONAT = "Arbeitstage_Monat_";
    public static final String ABWESENHEITSTAGE_MONAT = "Abwesenheitstage_Monat_";


    public Person() {
        super();
        this.nochZuVerbuchenMap = new HashMap<DateUtil, Duration>();
    }

    @Override
    public TranslatableString getKlassenname() {
        return this.getPersonenGruppe().translatableString;
    }

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(new PersistentEMPSObject[] { this.getTeam(), this.getDataServer(), getKundenAdminRealPerson(), getCompany(),
            getStudium(), getStudiumAbschluss(), getStudiumDauer(), getSchule(), getStudiumNote(), getSchulabschluss(), getSchulDauer(), getSchulNote() });
    }

    @Override
    public boolean hasEmails() {
        return true;
    }

    public void resetNochZuVerbuchen() {
        if (!isServer()) {
            synchronized (this.nochZuVerbuchenMap) {
                this.nochZuVerbuchenMap.clear();
            }
        }
    }

    /**
     * in nochZuVerbuchenMap werden sicherheitshalber immer Dates ohne Zeit gehalten
     */
    public Duration getNochZuVerbuchen(DateUtil datum) {
        if (datum == null) {
            return null;
        }
        if (!isServer()) {
            datum = datum.getOnlyDate();
            Duration ret = nochZuVerbuchenMap.get(datum);
            if (ret == null) {
                ret = (Duration)executeOnServer(datum);
                nochZuVerbuchenMap.put(datum, ret);
            }
            return ret;
        }
        else {
            Duration toReturn = null;

            if (getBuchungspflicht(datum)) {
                Duration angerechnet = getZuverbuchendeStunden(datum);
                Duration verbucht = getVerbucht(datum);
                if (angerechnet == null) {
                    angerechnet = Duration.ZERO_DURATION;
                }
                toReturn = angerechnet.minus(verbucht);
            }
            else {
                toReturn = Duration.ZERO_DURATION;
            }
            return toReturn;
        }

    }

    private Duration getVerbucht(DateUtil datum) {
        @SuppressWarnings("rawtypes")
        List<Map> evaluate =
                getObjectStore().evaluate(Collections.singletonList("sum(minuten)::int8"),
                        Collections.singletonList("stundenbuchung"),
                        "buchungszeit::date = " + sqlDate(datum) + " and person_id=" + getId());
        Duration ret = null;
        for (@SuppressWarnings("rawtypes")
        Map map : evaluate) {
            Long sum = (Long)map.get("sum");
            if (sum != null) {
                ret = new Duration(sum);
                break;
            }
        }


        return ret;
    }

    public List<Meldung> getMeldungenMitPersonAlsAusloeser() {
        return getAll(Meldung.class, "ausloeser=" + this.getId(), null);
    }

    public Collection<ZugriffsrechtObject> getAllZugriffsrechtObjecte() {
        return this.getLazyList(ZugriffsrechtObject.class, getDependants(ZugriffsrechtObject.class));
    }

    public Collection<ZugriffsrechtObject> getXmlExportrechteOfPerson() {
        Collection<ZugriffsrechtObject> list = new ArrayList<ZugriffsrechtObject>();
        Collection<ZugriffsrechtObject> allZugriffsrechtObjecte = this.getAllZugriffsrechtObjecte();
        for (ZugriffsrechtObject zugriffsrechtObject : allZugriffsrechtObjecte) {
            if (zugriffsrechtObject.getXmlExport() != null) {
                list.add(zugriffsrechtObject);
            }

        }
        return list;
    }

    public List<XOrdnungsknotenFirmenrollePerson> getAllXOrdnungsknotenFirmenrollePerson() {
        return this.getLazyList(XOrdnungsknotenFirmenrollePerson.class, getDependants(XOrdnungsknotenFirmenrollePerson.class));
    }



    public List<ManuelleBuchung> getManuelleBuchung() {
        return this.getLazyList(ManuelleBuchung.class, getDependants(ManuelleBuchung.class));
    }

    public List<Urlaub> getUrlaube() {
        return this.getLazyList(Urlaub.class, getDependants(Urlaub.class));
    }

    public List<APZuordnungPerson> getAPZuordnungenPerson() {
        return this.getLazyList(APZuordnungPerson.class, getDependants(APZuordnungPerson.class));
    }



    /**
     * Erzeugt den String: "$nachname, $vorname $namenszusatz". Ist der Vorname null
     * wird nur "$nachname" zurückgegeben.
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

    @Override
    public String getFullName() {
        return getFullName(getFirstname(), getSurname(), getNameaffix());
    }

    public static String getFullName(String firstname, String surname, String nameaffix) {
        StringBuilder stringBuilder = new StringBuilder();

        if (firstname != null) {
            stringBuilder.append(firstname);
        }
        if (nameaffix != null) {
            stringBuilder.append(" ").append(nameaffix);
        }
        if (surname != null) {
            stringBuilder.append(" ").append(surname);
        }
        return stringBuilder.toString();
    }

    public String getAnredeTitelVornameNachname(ISprachen sprache) {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(new OnlineTranslator(getDataServer(), sprache).translate(this.getSalutation().getName()));
        stringBuilder.append(" ");
        if (this.getTitle() != null) {
            stringBuilder.append(this.getTitle().getName());
            stringBuilder.append(" ");
        }
        if (this.getFirstname() != null) {
            stringBuilder.append(this.getFirstname());
            stringBuilder.append(" ");
        }
        if (this.getNameaffix() != null) {
            stringBuilder.append(this.getNameaffix());
            stringBuilder.append(" ");
        }
        stringBuilder.append(this.getSurname());

        return stringBuilder.toString();
    }

    @Override
    public Team getTeam() {
        return getCurrentEinsatzTeam();
    }

    public Salutation getSalutation() {
        return (Salutation)super.getSalutationId();
    }

    public void setSalutation(Salutation salutation) {
        super.setSalutationId(salutation);
    }

    public void setTitle(Title title) {
        super.setTitleId(title);
    }

    public Title getTitle() {
        return (Title)super.getTitleId();
    }

    public Workcontract createAndGetWorkContract(Team angestelltTeam,
            Team einsatzTeam,
            Date valid_from,
            boolean manuell_bucher_stunden,
            boolean manuell_bucher_zeit,
            boolean aussendienst,
            boolean zeiterfassung,
            boolean externeZeiterfassung,
            boolean arbeitszeitLautSollzeit,
            boolean arbeitszeitLautLeistungserfassung) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("person_id", getId());
        map.put("is_verleih_status", false);
        map.put("angestellt_team_id", angestelltTeam);
        map.put("team_id", einsatzTeam);
        map.put("valid_from", valid_from);
        map.put("manuell_buchen_stunden", manuell_bucher_stunden);
        map.put("manuell_buchen_zeit", manuell_bucher_zeit);
        map.put("aussendienst", aussendienst);
        map.put("zeiterfassung", zeiterfassung);
        map.put("externe_zeiterfassung", externeZeiterfassung);
        map.put("arbeitszeit_laut_sollzeit", arbeitszeitLautSollzeit);
        map.put("angerechnet_laut_leistungserfassung", arbeitszeitLautLeistungserfassung);


        return (Workcontract)getObject(createObject(Workcontract.class, map));
    }

    public Workcontract createWorkcontractVerleih(Team angestelltTeam,
            Date valid_from,
            boolean manuell_bucher_stunden,
            boolean manuell_bucher_zeit,
            boolean aussendienst,
            boolean zeiterfassung,
            boolean externeZeiterfassung,
            boolean arbeitszeitLautSollzeit) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("person_id", getId());
        map.put("is_verleih_status", true);
        map.put("angestellt_team_id", angestelltTeam);
        map.put("valid_from", valid_from);
        map.put("manuell_buchen_stunden", manuell_bucher_stunden);
        map.put("manuell_buchen_zeit", manuell_bucher_zeit);
        map.put("aussendienst", aussendienst);
        map.put("zeiterfassung", zeiterfassung);
        map.put("externe_zeiterfassung", externeZeiterfassung);
        map.put("arbeitszeit_laut_sollzeit", arbeitszeitLautSollzeit);
        return (Workcontract)getObject(createObject(Workcontract.class, map));
    }

    public List<? extends Workcontract> getAllWorkContract() {
        return getWorkcontracts(false);
    }

    public List<? extends Workcontract> getWorkcontractsVerleihe() {
        return getWorkcontracts(true);
    }

    public List<? extends Workcontract> getWorkcontracts(Boolean verleih) {
        List<String> sort = new LinkedList<String>();
        sort.add("valid_from DESC");
        sort.add("id DESC");

        LazyList<Workcontract> list =
                getLazyList(Workcontract.class, getDependants(Workcontract.class, sort));
        if (verleih != null) {
        Iterator<Workcontract> iterator = list.iterator();
        while (iterator.hasNext()) {
            Workcontract workcontract = iterator.next();
            if (verleih != workcontract.isVerleihStatus()) {
                iterator.remove();
            }
        }
        }
        return list;
    }

    public Workcontract getLastWorkContract() {
        List<? extends Workcontract> workcontracts = getWorkcontracts(false);

        if (!workcontracts.isEmpty()) {
            return workcontracts.get(0);
        }

        return null;
    }

    public Workcontract getLastVerleihWorkcontract() {
        List<? extends Workcontract> workcontracts = getWorkcontracts(true);

        if (!workcontracts.isEmpty()) {
            return workcontracts.get(0);
        }
        return null;
    }

    /**
     * Liefert eine Liste der Logins einer Person, eingeschränkt auf den Zeitraum,
     * wenn von und bis gesetzt sind
     *
     * @return Liste von Login-Daten
     */
    public List<Logins> getAllLogins(Date von, Date bis) {
        String searchExpr = "person_id = " + getId();
        if (von != null && bis != null) {
            String dateStringVon = sqlTimestamp(von);
            String dateStringBis = sqlTimestamp(bis);

            searchExpr += " AND ((login > " + dateStringVon + " AND login < " + dateStringBis + ")";
            searchExpr +=
                    " OR (logout > " + dateStringVon + " AND logout < " + dateStringBis + ") )";
        }

        List<String> sort = new LinkedList<String>();
        sort.add("id DESC");
        return getAll(Logins.class, searchExpr, sort);

    }

    public Logins createLogin(Date date) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map = loginLogout(map);
        map.put("login", new Timestamp(date.getTime()));
        loginId = createObject(Logins.class, map);
        return (Logins)getObject(loginId);
    }

    private HashMap<String, Object> loginLogout(HashMap<String, Object> hm) {
        hm.put("person_id", this);
        try {
            InetAddress ia = InetAddress.getLocalHost();
            hm.put("ip", ia.getHostAddress());
            hm.put("pc", ia.getHostName());
        }
        catch (UnknownHostException e) {
        }
        return hm;
    }

    @Deprecated
    public void createLogout(Date date) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map = loginLogout(map);
        map.put("logout", new Timestamp(date.getTime()));
        if (loginId >= 0) {
            map.put("corresponding_login_id", loginId);
        }
        createObject(Logins.class, map);
    }

    public void createPasswordHistory(byte[] passwordDigest) {
        if (!isSystemUser()) {
            if (!isServer()) {
                executeOnServer(passwordDigest);
            }
            else {
                List<PasswordHistory> passwordHistory = getPasswordHistory();
                Long zahl = null;
                Konfiguration konfig = getDataServer().getKonfig("emps.password.anzahlSavedPasswords");
                if (konfig != null) {
                    zahl = konfig.getZahl();
                }
                if (zahl != null) {
                    Map<String, Object> objectData = new HashMap<String, Object>();
                    objectData.put("person_id", this);
                    objectData.put("password", passwordDigest);
                    createObject(PasswordHistory.class, objectData);
                    zahl++;
                }
                if (zahl == null) {
                    zahl = 0L;
                }

                for (; zahl < passwordHistory.size(); zahl++) {
                    PasswordHistory pw = getPasswordHistory().get(zahl.intValue());
                    pw.removeFromSystem();
                }
            }
        }
    }


    public void setPassword(String password)
            throws PasswordInsecureException {
        if (password != null) {
            try {
                DataServer.getInstance(getObjectStore()).getPasswordCheck().checkPasswordSecurity(getLogonName(), password);
                MessageDigest md = MessageDigest.getInstance("md5");
                byte[] digest = md.digest(password.getBytes("UTF-8"));
                setDataElementAndLog("password", digest, false);
                setLastPasswordChange(getServerDate());
                createPasswordHistory(digest);
            }

            catch (PasswordInsecureException e) {
                throw e;
            }
            catch (Exception e) {
                LOG.error("Caught Exception", e);
            }
        }
        else {
            setDataElementAndLog("password", null, false);
        }
    }

    public Adresse getPrivateAdress() {
        AdressTyp adressTyp = getObjectsByJavaConstant(AdressTyp.class, 6);

        XObjectAdresse objectAdresse = getXObjectAdresse(adressTyp);

        if (objectAdresse != null) {
            return objectAdresse.getAdresse();
        }
        return null;
    }


    public List<Adresse> getAllPrivateAdressen() {
        AdressTyp adressTyp = getObjectsByJavaConstant(AdressTyp.class, 6);

        List<Adresse> retList = new LinkedList<Adresse>();

        Set<Adresse> tempRetList = new HashSet<Adresse>();

        for (XObjectAdresse adresse : this.getXObjectAdressen(adressTyp)) {
            tempRetList.add(adresse.getAdresse());
        }

        retList.addAll(tempRetList);

        return retList;
    }

    public Adresse getHomeOffice() {
        AdressTyp adressTyp = getObjectsByJavaConstant(AdressTyp.class, 7);

        XObjectAdresse objectAdresse = getXObjectAdresse(adressTyp);

        if (objectAdresse != null) {
            return objectAdresse.getAdresse();
        }
        return null;
    }

    public List<Adresse> getAllHomeOfficeAdressen() {
        AdressTyp adressTyp = getObjectsByJavaConstant(AdressTyp.class, 7);

        List<Adresse> retList = new LinkedList<Adresse>();

        Set<Adresse> tempRetList = new HashSet<Adresse>();

        for (XObjectAdresse adresse : getXObjectAdressen(adressTyp)) {
            tempRetList.add(adresse.getAdresse());
        }

        retList.addAll(tempRetList);

        return retList;
    }

    public void setPrivateAdress(Adresse adress) {
        if (adress != null) {
            if (getPrivateAdress() == null) {
                createXObjectAdresse(adress, DataServer.getInstance(getObjectStore())
                        .getObjectsByJavaConstant(AdressTyp.class, 6));
            }
            else {
                getXObjectAdresse(DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(AdressTyp.class, 6))
                        .setAdresse(adress);
            }
        }
        else {
            XObjectAdresse objectAdresse =
                    getXObjectAdresse(DataServer.getInstance(getObjectStore())
                            .getObjectsByJavaConstant(AdressTyp.class, 6));
            if (objectAdresse != null) {
                objectAdresse.removeFromSystem();
            }
        }
    }

    public void setHomeOffice(Adresse adress) {
        if (adress != null) {
            if (getHomeOffice() == null) {
                createXObjectAdresse(adress, DataServer.getInstance(getObjectStore())
                        .getObjectsByJavaConstant(AdressTyp.class, 7));
            }
            else {
                getXObjectAdresse(DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(AdressTyp.class, 7))
                        .setAdresse(adress);
            }
        }
        else {
            XObjectAdresse objectAdresse =
                    getXObjectAdresse(DataServer.getInstance(getObjectStore())
                            .getObjectsByJavaConstant(AdressTyp.class, 7));
            if (objectAdresse != null) {
                objectAdresse.removeFromSystem();
            }
        }
    }

    private Dependency getSkillsDependency() {
        return getDependancy(XSkillsPerson.class, Arrays.asList("skills_id"));
    }

    public List<XSkillsPerson> getSkills() {
        return getGreedyList(XSkillsPerson.class, getSkillsDependency().getDependencies());
    }

}
