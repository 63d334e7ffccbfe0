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
import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.IBreaks;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.IManuelleBuchung;
import de.belnevex.adm_base.bean.IPerson2;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateRange;
import de.belnevex.base.util.EMail;
import de.belnevex.base.util.EfficientArrayList;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.base.util.comparatoren.ComparatorDatensprache;
import de.belnevex.emps.base.util.comparatoren.ComparatorRSMProjektKnoten;
import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LogbookEntry;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.orgaTeamUebersicht.OrgaTeamUebersicht;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMOrgaDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementForPersonDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMVirtuelleAPGruppeDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMVirtuellesAPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMXProjektLLADataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoNichtGebuchtDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPEntryDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoProjekttypDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoProjekttypEntryDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoUrlaubDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoVirtuelleAPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.taetigkeiten.RSMTaetigkeitenDataCollection;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.admileoweb.navigationhistory.NavigationHistory;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;
import de.belnevex.emps.server.dataModel.bde.DatafoxReturnWrapper;
import de.belnevex.emps.server.dataModel.beans.BalanceDayBean;
import de.belnevex.emps.server.dataModel.beans.UrlaubAusnahmeBean;
import de.belnevex.emps.server.dataModel.beans.WorkcontractBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.infoFenster.XPersonInfoFenster;
import de.belnevex.emps.server.dataModel.interfaces.IBewertung;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.interfaces.Woche;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungen.EmailWeiterleitung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.XMeldeklassePerson;
import de.belnevex.emps.server.dataModel.meldungen.XMeldestatusPerson;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdatenObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.RessourcenInformationPerson;
import de.belnevex.emps.server.dataModel.meldungsmanagement.RessourcenInformationTeam;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionAdmileoPasswortVergessenAntwort;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionSingusPasswortVergessenAntwort;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.OrgastatusObjekt;
import de.belnevex.emps.server.dataModel.models.tree.ClientTree.ClientTreeNode;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.XObjectFertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.organisation.Theme;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.serializable.PersonZusammenfassung;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Anwesenheitsliste;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsJahresStatistik;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;
import de.belnevex.emps.server.dataModel.organisation.virtuell.KwImJahr;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;
import de.belnevex.emps.server.dataModel.organisation.zeit.ZeiterfassungSchnelleingabeKommtGehtDaten;
import de.belnevex.emps.server.dataModel.organisation.zeit.ZeiterfassungSchnelleingabeStundenDaten;
import de.belnevex.emps.server.dataModel.organisation.zeit.ZeiterfassungSchnelleingabeTagDaten;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabeGelesen;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenRecht;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.ProjectVisibility;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.dataModel.rem.XFirmaPerson;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.stm.XStmJobFirmenrollePerson;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.tzb.TageszeitbuchungenCache;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.server.dataModel.zei.Fingerprint;
import de.belnevex.emps.server.dataModel.zei.Terminal;
import de.belnevex.emps.server.dataModel.zei.Transponder;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.exec.database.Transaction;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.postgresql.util.PGobject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import sun.awt.datatransfer.DataTransferer;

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

	/**
	 * Liefert zur Person den vollen Namen mit Anrede, Vornamen und Nachnamen in der uebergebenen Sprache
	 */
	public String getAnredeTitelVornameNachname(ISprachen sprache)
	{
		final StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(new OnlineTranslator(getDataServer(), sprache).translate(getSalutation().getName()));

		stringBuilder.append(" ");
		stringBuilder.append(getFirstname());
		stringBuilder.append(" ");

		if(getNameaffix() != null)
		{
			stringBuilder.append(getNameaffix());
			stringBuilder.append(" ");
		}

		stringBuilder.append(getSurname());

		return stringBuilder.toString();
	}

	/**
	 * Liefert das aktuelle Einsatz-Team der Person
	 */
    @Override
	public Team getTeam() {
		return getCurrentEinsatzTeam();
	}

    public Salutation getSalutation() {
        return (Salutation) super.getSalutationId();
    }

    public void setSalutation(Salutation salutation) {
        super.setSalutationId(salutation);
    }

    public void setTitle(Title title) {
        super.setTitleId(title);
    }

    public Title getTitle() {
        return (Title) super.getTitleId();
    }

	/**
	 * Legt eine neues Workcontract an und liefert es anschließend zurück
	 */
	public Workcontract createAndGetWorkContract(Team angestelltTeam,
			Date valid_from, boolean manuell_bucher_stunden,
			boolean manuell_bucher_zeit, boolean aussendienst,
			boolean zeiterfassung, boolean externeZeiterfassung, boolean arbeitszeitLautSollzeit) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("is_verleih_status",false);
		map.put("angestellt_team_id", angestelltTeam);
		map.put("valid_from", valid_from);
		map.put("manuell_buchen_stunden", manuell_bucher_stunden);
		map.put("manuell_buchen_zeit", manuell_bucher_zeit);
		map.put("aussendienst", aussendienst);
		map.put("zeiterfassung", zeiterfassung);
		map.put("externe_zeiterfassung", externeZeiterfassung);
        map.put("arbeitszeit_laut_sollzeit", arbeitszeitLautSollzeit);

		return (Workcontract) getObject(createObject(Workcontract.class, map));
	}

	/**
	 * Legt ein Workcontract fuer einen Verleihstatus an.
	 * valid_from bedeutet hier das Datum, an dem der Verleih beginnt.
	 */
	public Workcontract createWorkcontractVerleih(Team angestelltTeam,
			Date valid_from, boolean manuell_bucher_stunden,
			boolean manuell_bucher_zeit, boolean aussendienst,
			boolean zeiterfassung, boolean externeZeiterfassung, boolean arbeitszeitLautSollzeit) {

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

		return (Workcontract) getObject(createObject(Workcontract.class, map));
	}

	/**
	 * Liefert alle Workcontracts, die keine Verleihe sind
	 */
	public List<Workcontract> getAllWorkContract()
	{
		return getWorkcontracts(false);
	}

	public List<Workcontract> getWorkcontractsVerleihe()
	{
		return getWorkcontracts(true);
	}

	/**
	 * Liefert alle Workcontracts oder nur die echten/verleihe
	 */
	public List<Workcontract> getWorkcontracts(Boolean verleih) {
		final List<String> sort = new LinkedList<String>();
		sort.add("valid_from DESC");
		sort.add("id DESC"); // zusaetzlich nach ID absteigend sortieren, damit die letzte Anlage als erstes gefunden wird
		final LazyList<Workcontract> list = getLazyList(Workcontract.class,
				getDependants(Workcontract.class, sort));

		if(verleih != null)
		{
			for(Iterator<Workcontract> iter = list.iterator(); iter.hasNext(); )
			{
				final Workcontract workcontract = iter.next();
				if(verleih != workcontract.isVerleihStatus())
				{
					iter.remove();
				}
			}
		}

		return list;
	}

	/**
	 * Liefert das neueste Arbeitsverhältnis (nicht Verleih)
	 */
	public Workcontract getLastWorkContract() {
		final List<Workcontract> workcontracts = getWorkcontracts(false);
		if(!workcontracts.isEmpty())
		{
			return workcontracts.get(0);
		}
		return null;
	}

	/**
	 * Liefert das aktuelle/neueste Verleihworkcontract
	 *
	 * Achtung: Dabei ist nicht sichergestellt, ob der Verleih bereits begonnen hat
	 */
	public Workcontract getLastVerleihWorkcontract()
	{
		final List<Workcontract> workcontracts = getWorkcontracts(true);
		if(!workcontracts.isEmpty())
		{
			return workcontracts.get(0);
		}
		return null;
	}

	/**
	 * Liefert alle Logins der Person zwischen dem übergebenen Zeitraum (von, bis)
	 */
	public List<Logins> getAllLogins(Date von, Date bis) {
		String searchExpr = "person_id = " + getId();

		if(von != null && bis != null) {
			final String dateStringVon = sqlTimestamp(von);
			final String dateStringBis = sqlTimestamp(bis);

	    	searchExpr += " AND ((" + "login" + " > " +  dateStringVon + " AND " +
	    			"login" + " < " +  dateStringBis + ")";
	    	searchExpr += " OR (" + "logout" + " > " +  dateStringVon + " AND " +
	    			"logout" + " < " +  dateStringBis + ") )";
		}

		final List<String> sort = new LinkedList<String>();
		sort.add("id DESC");

		return getAll(Logins.class, searchExpr, sort);
	}

	/**
	 * Eintrag eines neuen Logins in die Datenbank
	 *
	 * @param date
	 */
	public Logins createLogin(Date date) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map = loginLogout(map);
		map.put("login", new Timestamp(date.getTime()));
		loginId = createObject(Logins.class, map);

		return (Logins) getObject(loginId);
	}

	/**
	 * Traegt Person, IP-Adresse und Rechnername des lokalen Rechners in die Map ein
	 */
	private HashMap<String, Object> loginLogout(HashMap<String, Object> hm) {
		hm.put("person_id", this);

		try {
			final InetAddress ia = InetAddress.getLocalHost();

			hm.put("ip", ia.getHostAddress());
			hm.put("pc", ia.getHostName());

		} catch(UnknownHostException e) {
		}

		return hm;
	}

	/**
	 * Eintrag eines neuen Logout in die Datenbank
	 *
	 * @param date
	 */
	@Deprecated
	public void createLogout(Date date) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map = loginLogout(map);
		map.put("logout", new Timestamp(date.getTime()));
		if(loginId >= 0) {
			map.put("corresponding_login_id", loginId);
		}
		createObject(Logins.class, map);
	}

	public void createPasswordHistory(byte[] passwordDigest) {

		if(!this.isSystemUser()) {
			if(!isServer()) {
				executeOnServer(passwordDigest);
			} else {

				List<PasswordHistory> passwordHistory = getPasswordHistory();
				Long zahl = null;
				Konfiguration konfig = getDataServer().getKonfig("emps.password.anzahlSavedPasswords");
				if (konfig != null) {
					zahl = konfig.getZahl();
				}
				if(zahl != null) {
					Map<String, Object> objectData = new HashMap<String, Object>();
					objectData.put("person_id", this);
					objectData.put("password", passwordDigest);
					createObject(PasswordHistory.class, objectData);
					zahl++;
				}

				if(zahl == null) {
					zahl = 0L;
				}
				for (int j = zahl.intValue(); j < passwordHistory.size(); j++) {
					PasswordHistory pw = getPasswordHistory().get(j);
					pw.removeFromSystem();
				}
			}
		}
	}

	public void setPassword(String password) throws PasswordInsecureException {
		if (password != null)
		{
			try {
				DataServer.getInstance(getObjectStore()).getPasswordCheck().checkPasswordSecurity(getLogonName(), password);

				MessageDigest md = MessageDigest.getInstance("md5");
				byte[] digest = md.digest(password.getBytes("UTF-8"));
				setDataElementAndLog("password", digest, false);
				setLastPasswordChange(getServerDate());
				createPasswordHistory(digest);
			} catch (PasswordInsecureException e1) {
				throw e1;
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		} else {
			setDataElementAndLog("password", null, false);
		}
	}

	/**
	 * Liefert die Privatadresse der Person
	 */
	public Adresse getPrivateAdress() {
		final AdressTyp adressTyp = getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_PRIVATE_ADRESSE);
		final XObjectAdresse objectAdresse = getXObjectAdresse(adressTyp);

		if(objectAdresse != null)
		{
			return objectAdresse.getAdresse();
		}

		return null;
	}

	public Adresse getHomeOffice() {
		final AdressTyp adressTyp = getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_HOME_OFFICE);
		final XObjectAdresse objectAdresse = getXObjectAdresse(adressTyp);

		if(objectAdresse != null)
		{
			return objectAdresse.getAdresse();
		}

		return null;
	}

	/**
	 * Setzt private Adresse
	 *
	 * @param adress
	 */
	public void setPrivateAdress(Adresse adress) {
		if(adress != null) {
			if (getPrivateAdress() == null) {
				createXObjectAdresse(adress, DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(
						AdressTyp.class, 6));
			} else {
				getXObjectAdresse(
						DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(
								AdressTyp.class,
										6)).setAdresse(adress);
			}
		} else {
			final XObjectAdresse objectAdresse = getXObjectAdresse(
                DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(
                        AdressTyp.class,
                                6));

			if(objectAdresse != null)
			{
				objectAdresse.removeFromSystem();
			}
		}
	}

	public void setHomeOffice(Adresse adress) {
		if(adress != null) {
			if (getHomeOffice() == null) {
				createXObjectAdresse(adress, DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(
						AdressTyp.class, 7));
			} else {
				getXObjectAdresse(
						DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(
								AdressTyp.class,
										7)).setAdresse(adress);
			}
		} else {
			final XObjectAdresse objectAdresse = getXObjectAdresse(
                DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(
                        AdressTyp.class,
                                7));

			if(objectAdresse != null)
			{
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

	/**
	 * entfernt den Skill von der Person
	 *
	 * @param skill
	 */
	public void removeSkills(Skills skill) {

		XSkillsPerson xsp = null;
		for(Iterator<XSkillsPerson> iter = getSkills().iterator(); iter.hasNext();) {
			xsp = iter.next();
			if(skill.getId() == xsp.getSkills().getId()) {
				xsp.removeFromSystem();
			}
		}
	}

	public XSkillsPerson addSkill(Skills skills) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("skills_id", skills.getId());
		return (XSkillsPerson) getObject(createObject(XSkillsPerson.class, map));
	}

	public WorkingDayModel getWorkingDayModel() {
		return this;
	}

	@Override
	public String getToolTipText () {
		StringBuilder builder = new StringBuilder ();
		builder.append("<html><table cellspacing=\"0\" cellpadding=\"0\">");
		builder.append("<tr><td valign=\"bottom\"></td><td>");
		builder.append(getSalutation()).append(" ");
		builder.append(getFullName()).append("<hr>");
		builder.append("</td></tr>");
		if (getTeam() != null && getTeam().getName() != null) {
			builder.append("<tr><td><b>").append(new TranslatableString("Team")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getTeam().getName());
			builder.append("</td></tr>");
		}
		if (getEmail() != null) {
			builder.append("<tr><td><b>").append(new TranslatableString("E-Mail")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getEmail());
			builder.append("</td></tr>");
		}
		if (getBuilding () != null) {
			builder.append("<tr><td><b>").append(new TranslatableString("Gebäude")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getBuilding());
			builder.append("</td></tr>");
		}
		if (getAbteilung() != null && !getAbteilung().trim().isEmpty()) {
			builder.append("<tr><td><b>").append(new TranslatableString("Abteilung")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getAbteilung());
			builder.append("</td></tr>");
		}
		if (getFunktion() != null && !getFunktion().trim().isEmpty()) {
			builder.append("<tr><td><b>").append(new TranslatableString("Funktion")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getFunktion());
			builder.append("</td></tr>");
		}
		if (getDefaultTelefonNummer() != null) {
			builder.append("<tr><td><b>").append(new TranslatableString("Telefon")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getDefaultTelefonNummer().getTelefonKomplett());
			builder.append("</td></tr>");
		}
		if (getDefaultMobilNummer() != null) {
			builder.append("<tr><td><b>").append(new TranslatableString("Mobil")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getDefaultMobilNummer().getTelefonKomplett());
			builder.append("</td></tr>");
		}
		if (getDefaultFaxNummer() != null) {
			builder.append("<tr><td><b>").append(new TranslatableString("Fax")).append("&nbsp;&nbsp;</b></td>");
			builder.append(getDefaultFaxNummer().getTelefonKomplett());
			builder.append("</td></tr>");
		}
		if (getXObjectAdresse() != null){
			builder.append("<tr><td valign=\"top\"><b>").append(new TranslatableString("Adresse")).append("&nbsp;&nbsp;</b></td>");
			builder.append(StringUtils.entferneTagHtml(getXObjectAdresse().getAdresse().getToolTipText()));
			builder.append("</td></tr>");
		}
		builder.append("</table>");
		builder.append("<html>");
		return builder.toString();
	}

    public List<IAbstractBuchbareAPZuordnung> getAPZuordnungen(final Date datum) {
        return getAPZuordnungen(datum, datum, false, false, false);
    }

    public List<APZuordnungPerson> getAPZuordnungen() {
        List<APZuordnungPerson> list = new LinkedList<APZuordnungPerson>();
        for (PersistentEMPSObject obj : getGreedyList(APZuordnungPerson.class,
                getDependants(APZuordnungPerson.class))) {
            APZuordnungPerson apzuordnung = (APZuordnungPerson) obj;
            if (!apzuordnung.getIsTemplate()) {
                list.add(apzuordnung);
            }
        }
        return list;
    }

	/**
	 * Liefert eine Liste der ArbeitspaketZuordnungen zurueck, deren Gueltigkeitsbereich sich mit dem uebergebenen
	 * <i>zeitraumStart</i> und <i>zeitRaumEnde</i> ueberschneidet bzw. in diesem liegt, nochmal gefiltert, ob der Status enthalten ist.
	 * Ist eines der beiden Daten null, wird nicht nach dem Zeitraum gefiltert.
	 * Das Sortierkriterium bzgl. des ausgebenen Arbeitspakets ist die APNr.
	 */
    public List<IAbstractBuchbareAPZuordnung> getAPZuordnungen(
            final Date zeitraumStart,
            final Date zeitRaumEnde,
            final boolean ignoreRuht,
            final boolean ignoreErledigt,
            final boolean ignorePlanung) {
        if (!isServer()) {
            return (List<IAbstractBuchbareAPZuordnung>) executeOnServer(
                    zeitraumStart,
                    zeitRaumEnde,
                    ignoreRuht,
                    ignoreErledigt,
                    ignorePlanung);
        }

        List<APZuordnungPerson> apZuordnungen = getAPZuordnungen();
        List<IAbstractBuchbareAPZuordnung> ret = new ArrayList<IAbstractBuchbareAPZuordnung>();

        DateUtil von = null;
        DateUtil bis = null;
        if (zeitraumStart != null && zeitRaumEnde != null) {
            von = new DateUtil(zeitraumStart);
            bis = new DateUtil(zeitRaumEnde);
        }

        for (APZuordnungPerson zuordnung : apZuordnungen) {
            boolean add = false;
            if (von == null && bis == null) {
                add = (ignoreRuht ? !zuordnung.getStatus().isRuht() : true)
                        && (ignoreErledigt ? !zuordnung.getStatus().isErledigt() : true)
                        && (ignorePlanung ? !zuordnung.getStatus().isPlanung() : true);
            } else {
                final Date start = zuordnung.getRealDatumStart();
                final Date end = zuordnung.getRealDatumEnde();
                if (DateUtil.zeitraumUeberlappend(von, bis, start, end)) {
                    add = (ignoreRuht ? !zuordnung.getStatus().isRuht() : true)
                            && (ignoreErledigt ? !zuordnung.getStatus().isErledigt() : true)
                            && (ignorePlanung ? !zuordnung.getStatus().isPlanung() : true);
                }
            }
            if (add) {
                ret.add(zuordnung);
            }
        }

        Collections.sort(ret, getComparatorAPZuordnungen());

        return ret;
    }

	/**
	 * Hilfsmethode fuer Sortierung von Arbeitspaket-Zuordnungen. Erstellt einen String zur Sortierung von Arbeitspaketzuordnungen und benutzt dazu
	 * die Arbeitspaket-Nummer. Wichtig sind die fuehrenden Leerzeichen, da die APn unterschiedliche lange Namen haben koennen, damit
	 * der String die richtige Reinfolge erhaelt. z.B. 1 und 10 muessten sonst zusammen auftauchen.
	 * 1
	 *   1.10
	 *   1.2
	 * 10
	 *   10.20
	 */
	private Comparator<IAbstractBuchbareAPZuordnung> getComparatorAPZuordnungen() {
		if (comparatorAPZuordnungen == null) {
			comparatorAPZuordnungen = new Comparator<IAbstractBuchbareAPZuordnung>() {
				private String makeString (IAbstractBuchbareAPZuordnung zuordnung) {
					ProjektKnoten current = zuordnung.getArbeitspaket();
					String ret = "";
					while (current != null) {
						ret = String.format(".%10s", current.getProjektKnotenNummer()) + ret;
						current = current.getParent();
					}
					return ret;
				}

				@Override
				public int compare(IAbstractBuchbareAPZuordnung o1, IAbstractBuchbareAPZuordnung o2) {
					return makeString(o1).compareToIgnoreCase(makeString(o2));
				}
			};
		}
		return comparatorAPZuordnungen;
	}

	/**
	 *
	 * Liefert eine History abhängig von einem Konstantenwert
	 *
	 * @param cons - ObejktklassenKonstante
	 */
	@Override
	public List<PersistentEMPSObject> getHistory (String cons) {
    	// Auf dem Client wird die Abfrage an den Server weitergegeben
    	if (!isServer())
   		return (List<PersistentEMPSObject>)executeOnServer(cons);

    	final String selectionString = "person_id = " + getId() + " AND " +
    			"is_favoriten_eintrag" + " = false  AND " +
    			"modulname" + " = " + "'" + String.valueOf(cons).replace("'", "''") + "'";

    	final List<Personalhistory>vpersis = getAll(Personalhistory.class,
    			selectionString, Arrays.asList("id asc"));

		final List<Long> ids = new LinkedList<Long>();
		for(Personalhistory h : vpersis)
			if (h != null)
			ids.add(h.getObjectId());

    	return getLazyList(ids);
	}

	/**
	 *
	 * Liefert alle Favoriten von einer Objektklassen-Konstante
	 *
	 * @param cons - ObejktklassenKonstante
	 */
	public List<PersistentEMPSObject> getFavoriten (String cons) {
    	// Auf dem Client wird die Abfrage an den Server weitergegeben
    	if (!isServer())
    		return (List<PersistentEMPSObject>)executeOnServer(cons);

    	final String selectionString = "person_id = " + getId() + " AND " +
    			"is_favoriten_eintrag" + " = true  AND " +
    			"modulname" + " = " + "'" + String.valueOf(cons).replace("'", "''") + "'";

    	final List<Personalhistory>vpersis = getAll(Personalhistory.class,
    			selectionString, Arrays.asList("id asc"));

		final List<Long> ids = new LinkedList<Long>();
		for(Personalhistory h : vpersis)
			if (h != null)
			ids.add(h.getObjectId());

		return getLazyList(ids);
	}


	/** Caching-Variable. Prueft, ob die Person heute abwesend ist */
	public Boolean heuteAbwesend;

	/** Cache for the profile picture. SoftReference to prevent memory leaks */
	private Reference<byte[]> privatePic;

	private boolean hasPic = true;



	/**
	 * Setzt die History-Eintraege
	 * @param historyElements
	 * @param menuCode
	 */
	@Override
	public void setHistory(List<PersistentEMPSObject> historyElements, String menuCode)
	{

		// On a client the call is forwarded unchanged to the server, which runs the else branch;
		// the list may then arrive holding ids instead of objects, which is why the server side
		// normalises it first.
		if (!isServer())
		{
			executeOnServer(historyElements, menuCode);
		}
		else
		{
			List<PersistentEMPSObject> elements = new LinkedList<PersistentEMPSObject>();
			if (historyElements != null)
			{
				for (int i = 0; i < historyElements.size(); i++)
				{
					Object element = historyElements.get(i);
					if (element instanceof PersistentEMPSObject)
					{
						elements.add((PersistentEMPSObject) element);
					}
					else if (element == null)
					{
						elements.add(null);
					}
					else
					{
						// Any element that is neither a persistent object nor null is taken as a
						// boxed object id and resolved here; any other type fails with a
						// ClassCastException.
						elements.add(getObject(((Long)element).longValue()));
					}
				}
			}
			historyElements = elements;

			// Hochkommas im Modulcode verdoppeln, damit er im SQL-Literal bleibt
			String escapedMenuCode = menuCode == null ? null : menuCode.replace("'", "''");
			// The selection is built as SQL text: the person id is a number and goes in unquoted,
			// while the module code sits inside single quotes, so it must be the escaped form;
			// passing the raw menuCode here would let a quote end the literal early.
			String selectionString = "person_id = " + getId() + " AND " + "is_favoriten_eintrag" + " = false  AND " + "modulname" + " = '" + escapedMenuCode + "'";

			// Only non-favourite history rows of this person and this module are replaced;
			// favourites and other modules stay untouched.
			List<Personalhistory> vpersis = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : vpersis)
			{
				if (personalhistory != null)
				{
					personalhistory.removeFromSystem();
				}
			}


			// Null entries are kept through normalisation but skipped here, so they create no row;
			// an empty or null list just clears the module's history.
			for (PersistentEMPSObject object : historyElements)
			{
				if (object != null)
				{
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("person_id", getId());
					map.put("object_id", object.getId());
					// The raw menuCode is stored here, not the escaped one, because the map value
					// is not part of a SQL literal.
					map.put("modulname",menuCode);
					map.put("is_favoriten_eintrag",false);
					createObject(Personalhistory.class, map);
				}
			}
		}
	}

	@Override
	protected synchronized void fireObjectDelete()
	{
		super.fireObjectDelete();
		// Both company-wide caches may still list this person, so they are emptied on every delete
		// and rebuilt on next use.
		Company.personsWithAustrittOnYear.clear();
		Company.personsPassiveForCompany.clear();
	}

	@Override
	protected void fireObjectCreate()
	{
		if (isServer())
		{
			DataServer dataServer = getDataServer();
			Person person = dataServer.getLoggedOnUser();
			ZUGRIFFS_TYP zugriffsTYP = ZUGRIFFS_TYP.valueOf(getZugriffsTyp());
			// A private contact created by a logged-on user only gets a private release for that
			// user; no organisation element link is made.
			if (person != null && zugriffsTYP == ZUGRIFFS_TYP.PRIVAT) {
				person.createAndGetPrivateKontaktFreigabe(this);
			}
			else
			{
				boolean aendern = false;
				boolean aendernRechtVergabe = false;
				boolean lesenRechtVergabe = false;
				OrganisationsElement organisationsElementEbenenTrennung = null;
				// For a personal contact the creator gets change and grant rights and becomes the
				// owning element; otherwise the flags stay false and the owner is the creator's
				// CRM separation element, or, without a logged-on user, the first own root
				// company.
				if (person != null && zugriffsTYP == ZUGRIFFS_TYP.PERSOENLICH) {
					aendern = true;
					aendernRechtVergabe = true;
					lesenRechtVergabe = true;
					organisationsElementEbenenTrennung = person;
				}
				else if (person != null ) {
					organisationsElementEbenenTrennung = person.getCrmOrganisationsElementEbenenTrennung();
				}
				else
				{
					organisationsElementEbenenTrennung = dataServer.getCompanyEigeneErsteRoot();
				}
				// If the owning element is none of Company, Person or Team, no link is created.
				if (organisationsElementEbenenTrennung instanceof Company)
				{
					this.createAndGetXKontaktpersonOrganisationselementcompany(organisationsElementEbenenTrennung, true,aendern,aendernRechtVergabe, lesenRechtVergabe);
				}
				else if (organisationsElementEbenenTrennung instanceof Person)
				{
					this.createAndGetXKontaktpersonOrganisationselementperson(organisationsElementEbenenTrennung, false,aendern,aendernRechtVergabe, lesenRechtVergabe);
				}
				else if (organisationsElementEbenenTrennung instanceof Team)
				{
					this.createAndGetXKontaktpersonOrganisationselementteam(organisationsElementEbenenTrennung, true,aendern,aendernRechtVergabe, lesenRechtVergabe);
				}
			}
		}
		// The owning link is created before the create event is passed on, so it already exists
		// when the event is handled.
		super.fireObjectCreate();

	}



	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// A change of the virtual holiday attribute makes the cached absence flag stale; null
		// forces a recompute.
		if(attribute.equals("urlaub_virtual")) {
			heuteAbwesend = null;
		}

		if (attribute.equals("private_pic")) {
			if (newValue == null) {
				privatePic = null;
			} else {
				// The picture bytes are held softly so the garbage collector may drop them under
				// memory pressure; hasPic keeps whether a picture exists even after that.
				privatePic = new SoftReference<byte[]>((byte[]) newValue);
			}
			hasPic = newValue != null;
		}

		super.fireObjectChange(attribute, newValue);

		// Any attribute whose name contains "team" may change company membership, so the
		// company-wide caches are cleared.
		if(attribute.toLowerCase().contains("team".toLowerCase())) {
			Company.personsWithAustrittOnYear.clear();
			Company.personsPassiveForCompany.clear();
		}


		if(isServer()) {
			if (attribute.equals("freigabe_resuemee")) {
				if(isEigeneOrgaPerson()) {
					Company rootCompany = getRootCompany();
					if(rootCompany != null) {
						Company parent = rootCompany.getCompany();
						// Release changes of own-organisation persons are reported on the parent
						// of the root company, those of applicants on the data server object.
						getObjectStore().fireVirtualObjectChange(parent.getId(), "freigabe_resuemee_virtuel", this);
					}
				}
				else if (isBewerber()) {
					getObjectStore().fireVirtualObjectChange(DataServer.getInstance(getObjectStore()).getId(), "freigabe_resuemee_virtuel", this);
				}
			} else if (attribute.toLowerCase().contains("team".toLowerCase())) {
				if (getTeam() != null) {
					Company rootCompany = getRootCompany();
					if (rootCompany != null) {
						Company parent = rootCompany.getCompany();
						getObjectStore().fireVirtualObjectChange(parent.getId(), "team_virtuel", this);
					}
				} else if (isBewerber()) {
					getObjectStore().fireVirtualObjectChange(DataServer.getInstance(getObjectStore()).getId(), "team_virtuel", this);
				}
			} else if (attribute.equals("hidden") && getTeam() != null) {
				getObjectStore().fireVirtualObjectChange(getTeam().getId(), attribute + "_virtuel", this);
			}

		}
	}

	private Dependency getSkillsValuationDependency() {
		// Valuations are ordered newest enforce date first.
		return getDependancy(SkillsValuation.class,
				Arrays.asList(
						"enforce DESC"
						));
	}

	/**
	 * Liefert eine Liste mit allen SkillsValuations der Person.
	 *
	 * @return eine List mit allen SkillsValuations der Person.
	 */
	public List<SkillsValuation> getSkillsValuation() {
		return getGreedyList(SkillsValuation.class, getSkillsValuationDependency().getDependencies());
	}

	public SkillsValuation createSkillsValuation(Date enforce, Date valid) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("enforce", enforce);
		map.put("valid", valid);
		// createObject returns the new id, which getObject turns back into the object.
		return (SkillsValuation) getObject(createObject(SkillsValuation.class, map));
	}


	/**
	 * Erstellt ein neues TimeBooking-Objekt mit dem uebergebenen Wert
	 * @param stempelzeit
	 * @param terminal
	 * @param buchungsart
	 * @return
	 */
	public TimeBooking createTimeBooking(Date stempelzeit, String terminal, Buchungsart buchungsart)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The person object itself is passed, not its id as in createSkillsValuation.
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("terminal", terminal);
		map.put("a_buchungsart_id", buchungsart);
		return (TimeBooking)getObject(createObject(TimeBooking.class, map));
	}


	/**
	 * Legt einen neunen TimeBooking Eintrag an
	 * @param stempelzeit
	 * @param buchungsart
	 * @param manuell
	 * @return
	 */
	public TimeBooking createTimeBooking(Date stempelzeit, Buchungsart buchungsart, boolean manuell)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("a_buchungsart_id", buchungsart);
		map.put("manuell", manuell);
		return (TimeBooking)getObject(createObject(TimeBooking.class, map));
	}


	public TimeBooking createTimeBooking(Date stempelzeit, Buchungsart buchungsart, boolean manuell, boolean ignorePausen)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("a_buchungsart_id", buchungsart);
		map.put("manuell", manuell);
		map.put("ignore_pausen", ignorePausen);
		return (TimeBooking)getObject(createObject(TimeBooking.class, map));

	}

	public TimeBooking createTimeBooking(Date stempelzeit, Buchungsart buchungsart, boolean manuell, boolean ignorePausen, boolean ausseDienst, Taetigkeit taetigkeit, String kommentar)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("a_buchungsart_id", buchungsart);
		map.put("manuell", manuell);
		map.put("ignore_pausen", ignorePausen);
		map.put("aussendiensttool", ausseDienst);
		map.put("a_taetigkeit_id", taetigkeit);
		map.put("beschreibung", kommentar);
		return (TimeBooking)getObject(createObject(TimeBooking.class, map));

	}

	/**
	 * Legt einen neunen TimeBooking Eintrag an
	 * @param stempelzeit
	 * @param terminal
	 * @param buchungsart
	 * @return
	 */
	public TimeBooking createTimeBooking(Date stempelzeit, Terminal terminal, Buchungsart buchungsart)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("terminal_id", terminal);
		map.put("a_buchungsart_id", buchungsart);
		return (TimeBooking)getObject(createObject(TimeBooking.class, map));
	}

	public List<TimeBooking> getTimeBoookings(Date dateFrom, Date dateTo)
	{
		return getTimeBookings(dateFrom, dateTo, true, true);
	}

	public List<TimeBooking> getTimeBookings(Date dateFrom, Date dateTo, boolean innendienst, boolean aussendienst)
	{
		// With both kinds excluded null is returned, not an empty list.
		if(!innendienst && !aussendienst) {
			return null;
		}
		List<String> sort = new LinkedList<String>();
		sort.add("stempelzeit");
		sort.add("id");

		// Bookings are compared by date only, so times on the boundary days count; sorting by id
		// after time keeps equal time stamps in a fixed order.
		String selection = "person_id" + "=" + getId() + " and " + attributBetweenDates("stempelzeit::DATE",dateFrom,dateTo);
		// Only one kind is wanted here, so the filter on aussendiensttool is added; with both
		// kinds no filter applies.
		if(!innendienst || !aussendienst) {
			if(innendienst) {
				selection += " and " + "aussendiensttool" + " = false";
			}
			else {
				selection += " and " + "aussendiensttool" + " = true";
			}
		}
		return getAllGreedy(TimeBooking.class, selection, sort);
	}

	public List<BalanceDay> getBalanceDay(Date von, Date bis) {
		List<String> sort = new LinkedList<String>();
		sort.add("datum");
		String selectionExpression = "person_id" + " = " + getId() + " and " + attributBetweenDates("datum::DATE",von,bis);
		return getAllGreedy(BalanceDay.class, selectionExpression, sort);
	}

	public List<UrlaubAusnahme> getUrlaubAusnahmen(Date von, Date bis) {
		List<String> sort = new LinkedList<String>();
		sort.add("datum");
		String selectionExpression = "person_id" + " = " + getId() + " and " + attributBetweenDates("datum::DATE",von,bis);
		return getAllGreedy(UrlaubAusnahme.class, selectionExpression, sort);
	}

	public List<SollzeitAusnahme> getSollzeitAusnahmen(Date von, Date bis) {
		List<String> sort = new LinkedList<String>();
		sort.add("datum");
		String selectionExpression = "person_id" + " = " + getId() + " and " + attributBetweenDates("datum::DATE",von,bis);
		return getAllGreedy(SollzeitAusnahme.class, selectionExpression, sort);
	}


	@Override
	public UrlaubAusnahme getUrlaubAusnahme(DateUtil date) {
		UrlaubAusnahme ret = null;
		DateUtil start = new DateUtil(date);
		// Bookings of the whole year of the given date are loaded, then searched for the exact
		// day.
		start.set(Calendar.DAY_OF_YEAR, start.getActualMinimum(Calendar.DAY_OF_YEAR));

		DateUtil ende = new DateUtil(date);
		// The maximum is taken from start, which already lies in the same year, so 365 or 366
		// comes out as for date.
		ende.set(Calendar.DAY_OF_YEAR, start.getActualMaximum(Calendar.DAY_OF_YEAR));

		List<UrlaubAusnahme> uaList = getUrlaubAusnahmen(start, ende);


		for (UrlaubAusnahme ua : uaList)
		{
			if (DateUtil.equals(ua.getDatum(), date))
			{
				ret = ua;
				break;
			}
		}

		// Returns null if the year holds no exception on that day.
		return ret;
	}

	@Override
	public SollzeitAusnahme getSollzeitAusnahme(DateUtil date) {
		SollzeitAusnahme ret = null;
		DateUtil start = new DateUtil(date);
		start.set(Calendar.DAY_OF_YEAR, start.getActualMinimum(Calendar.DAY_OF_YEAR));

		DateUtil ende = new DateUtil(date);
		ende.set(Calendar.DAY_OF_YEAR, start.getActualMaximum(Calendar.DAY_OF_YEAR));

		List<SollzeitAusnahme> uaList = getSollzeitAusnahmen(start, ende);

		for (SollzeitAusnahme ua : uaList)
		{
			if (DateUtil.equals(ua.getDatum(), date))
			{
				ret = ua;
				break;
			}
		}

		return ret;
	}

	public UrlaubAusnahme createUrlaubAusnahme(DateUtil datum, DateUtil genehmigtDatum) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("datum", datum);
		map.put("person_id", this);
		map.put("genehmigt_datum", genehmigtDatum);
		return (UrlaubAusnahme) getObject(createObject(UrlaubAusnahme.class, map));
	}


	@Override
	public  SollzeitAusnahme createSollzeitAusnahme(DateUtil datum, Duration sollzeit, String bemerkung)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("datum", datum);
		map.put("person_id", this);
		if(sollzeit != null) {
			map.put("sollzeit_minuten", sollzeit.getMinutenAbsolut());
		}
		else {
			// A missing target time is stored as 0 minutes.
			map.put("sollzeit_minuten", 0);
		}
		map.put("bemerkung", bemerkung);
		return (SollzeitAusnahme) getObject(createObject(SollzeitAusnahme.class, map));
	}

	public List<BalanceMonth> getAllBalanceMonth() {
		return getLazyList(BalanceMonth.class, getDependants(BalanceMonth.class));
	}

	public List<BalanceMonth> getBalanceMonth(Integer jahrVon, Integer monatVon, Integer jahrBis, Integer monatBis)
	{
		List<BalanceMonth> list = getAllBalanceMonth();

		// With no month balances at all null is returned, before any argument check.
		if(list == null || list.size() < 1)
		{
			return null;
		}

		// Only the case "from a year and month on" with no end is handled; every other combination
		// of arguments throws.
		if(jahrVon != null && monatVon != null && jahrBis != null && monatBis != null) {
			throw new RuntimeException("Methode getBalanceMonth noch nicht fertig");
		}

		if(jahrVon != null && monatVon != null && jahrBis == null && monatBis == null)
		{
			List<BalanceMonth> ret = new LinkedList<BalanceMonth>();
			for(BalanceMonth month :list)
			{
				Integer jahr = month.getJahr();
				// Example: from 2023/11 keeps 2023/11, 2023/12 and every month of 2024 on, but not
				// 2023/10.
				if(jahr > jahrVon)
				{
					ret.add(month);
				}
				else if(jahr.intValue() == jahrVon.intValue())
				{
					if(month.getMonat() >= monatVon)
					{
						ret.add(month);
					}
				}
			}
			return ret;
		}

		throw new RuntimeException("Methode getBalanceMonth noch nicht fertig");
	}

	public List<TimeBooking> getAllTimeBookings() {
		List<String> sort = new LinkedList<String>();
		sort.add("stempelzeit");
		return getGreedyList(TimeBooking.class, getDependants(TimeBooking.class,sort));
	}

	public List<XOrdnungsknotenFirmenrollePerson> getOrdnungsknotenRollen() {
		return getLazyList(XOrdnungsknotenFirmenrollePerson.class, getDependants(XOrdnungsknotenFirmenrollePerson.class));
	}


	private Dependency getTeamRollenDependency() {
		// Team roles are sorted by the priority of their company role, read by a subquery.
		return getDependancy(XTeamFirmenrollePerson.class,
				Collections.singletonList(
						"(select firmenrolle.prioritaet from firmenrolle where  x_team_firmenrolle_person.firmenrolle_id = firmenrolle.id)"));
	}


    public List<XStmJobFirmenrollePerson> getStmRollen() {
        return getLazyList(XStmJobFirmenrollePerson.class, getDependants(XStmJobFirmenrollePerson.class));
    }

	public List<XTeamFirmenrollePerson> getTeamRollen() {
		return getLazyList(XTeamFirmenrollePerson.class, getTeamRollenDependency().getDependencies());
	}

	@Override
	public Collection<Firmenrolle> getAllFirmenrollenVonAllenRollenzuordnungenDieserPerson() {
		// The set removes duplicates when the same company role comes from several assignments;
		// null assignments and assignments without a role are skipped.
		Set<Firmenrolle> set = new HashSet<>();

		List<XTeamFirmenrollePerson> teamRollen = getTeamRollen();
		for (XTeamFirmenrollePerson rollenzuordnung : teamRollen) {
			if(rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
				set.add(rollenzuordnung.getFirmenrolle());
			}
		}

		List<XProjektelementFirmenrollePerson> allProjektrollen = getAllProjektrollen();
		for (XProjektelementFirmenrollePerson rollenzuordnung : allProjektrollen) {
			if(rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
				set.add(rollenzuordnung.getFirmenrolle());
			}
		}


		List<XOrdnungsknotenFirmenrollePerson> ordnungsknotenRollen = getOrdnungsknotenRollen();
		for (XOrdnungsknotenFirmenrollePerson rollenzuordnung : ordnungsknotenRollen) {
			if(rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
				set.add(rollenzuordnung.getFirmenrolle());
			}
		}

		List<XPersonFirmenrolle> allPersonenrollen = getAllPersonenrollen();
		for (XPersonFirmenrolle rollenzuordnung : allPersonenrollen) {
			if(rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
				set.add(rollenzuordnung.getFirmenrolle());
			}
		}

		List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = getAllPaamGruppenknotenRecht();
		for (PaamGruppenknotenRecht rollenzuordnung : allPaamGruppenknotenRecht) {
			if(rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
				set.add(rollenzuordnung.getFirmenrolle());
			}
		}

        List<XStmJobFirmenrollePerson> stmRollen = getStmRollen();
        for (XStmJobFirmenrollePerson rollenzuordnung : stmRollen) {
            if(rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
                set.add(rollenzuordnung.getFirmenrolle());
            }
        }

		return set;
	}

	public Collection<Systemrolle> getAllSystemrollenVonAllenRollenzuordnungenDieserPerson() {
		Set<Systemrolle> set = new HashSet<>();

		Collection<Firmenrolle> allFirmenrollenVonRollenzuordnungen
		= getAllFirmenrollenVonAllenRollenzuordnungenDieserPerson();

		for (Firmenrolle firmenrolle : allFirmenrollenVonRollenzuordnungen) {
			// Company roles without a system role add nothing.
			if(firmenrolle != null && firmenrolle.getSystemrolle() != null) {
				set.add(firmenrolle.getSystemrolle());
			}
		}

		// Systemrollen für alle
		RollenUndZugriffsrechteManagement rrm = getDataServer().getRollenUndZugriffsrechteManagement();
		// Every person also gets the general system roles; which pair applies depends on isFLM at
		// the current server date.
		if(!isFLM(getServerDate())) {
			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(
					null,
					SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT));

			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(
					null,
					SystemrollenTyp.EIGENES_PERSOENLICHES_ZUGRIFFSRECHT));
		}
		else {
			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(
					null,
					SystemrollenTyp.FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT));

			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(
					null,
					SystemrollenTyp.FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT));
		}

		return set;
	}

	public List<XTeamFirmenrollePerson> getRollenForTeam(Team team)
	{
		if(team == null)
		{
			return Collections.emptyList();
		}

		if(!isServer())
		{
			return (List<XTeamFirmenrollePerson>)executeOnServer(team);
		}

		List<XTeamFirmenrollePerson> ret = new ArrayList<XTeamFirmenrollePerson>();

		List<XTeamFirmenrollePerson> teamRollen = team.getRollen();
		for (XTeamFirmenrollePerson xtfp : teamRollen)
		{
			if(equals(xtfp.getPerson_2()))
			{
				ret.add(xtfp);
			}
		}
		return ret;
	}

	public List<Firmenrolle> getFirmenrollenForTeam(Team team)
	{
		if(team == null)
		{
			return Collections.emptyList();
		}

		if(!isServer())
		{
			return (List<Firmenrolle>)executeOnServer(team);
		}

		List<Firmenrolle> ret = new ArrayList<Firmenrolle>();

		List<XTeamFirmenrollePerson> teamRollen = team.getRollen();
		for (XTeamFirmenrollePerson xtfp : teamRollen)
		{
			if(equals(xtfp.getPerson_2()))
			{
				ret.add(xtfp.getFirmenrolle());
			}
		}
		return ret;
	}

	/**
	 * Liefert eine Liste aller Firmenrollen dieser Person, die ihr am
	 * Gruppenknoten der uebergebenen Aufgabe oder an einem uebergeordneten
	 * Knoten fuer das AVM zugeordnet sind.
	 */
	public List<Firmenrolle> getFirmenrollenForAufgabeImAvm(PaamAufgabe paamAufgabe)
	{
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAufgabe, false, false, false, true);
	}

	/**
	 * Liefert eine Liste aller Firmenrollen dieser Person, die ihr am
	 * Gruppenknoten des uebergebenen Baumelements oder an einem uebergeordneten
	 * Knoten fuer das AVM zugeordnet sind.
	 */
	public List<Firmenrolle> getFirmenrollenForBaumelementImAvm(PaamBaumelement paamBaumelement)
	{
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamBaumelement, false, false, false, true);
	}

	/**
	 * Liefert eine Liste aller Firmenrollen dieser Person, die ihr am
	 * Gruppenknoten der uebergebenen Anlage oder an einem uebergeordneten
	 * Knoten fuer das PrM bzw. AnM zugeordnet sind.
	 */
	public List<Firmenrolle> getFirmenrollenForBaumelementImPrmAnm(PaamAnlage paamAnlage)
	{
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAnlage, false, true, true, false);
	}

	/**
	 * Liefert eine Liste aller Firmenrollen dieser Person, die ihr am
	 * Gruppenknoten des uebergebenen Elements oder an einem uebergeordneten
	 * Knoten fuer das PrM bzw. AnM zugeordnet sind.
	 */
	public List<Firmenrolle> getFirmenrollenForBaumelementImPrmAnm(PaamElement paamElement)
	{
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamElement, false, true, true, false);
	}

	/**
	 * Liefert eine Liste aller Firmenrollen dieser Person, die ihr am
	 * uebergebenen Gruppenknoten oder an einem uebergeordneten
	 * Knoten fuer das PrM bzw. AnM zugeordnet sind.
	 */
	public List<Firmenrolle> getFirmenrollenForBaumelementImPrmAnm(PaamGruppenknoten paamGruppenknoten)
	{
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamGruppenknoten, false, true, true, false);
	}

	/**
	 * Liefert eine Liste aller Firmenrollen dieser Person, die ihr am
	 * Gruppenknoten des uebergebenen Baumelements oder an einem uebergeordneten
	 * Knoten fuer das PrM bzw. AnM zugeordnet sind.
	 */
	public List<Firmenrolle> getFirmenrollenForBaumelementImAnm(PaamBaumelement paamBaumelement)
	{
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamBaumelement, false, true, true, false);
	}

	/**
	 * Liefert eine Liste aller Systemrollen dieser Person, die ihr am
	 * Gruppenknoten der uebergebenen Aufgabe oder an einem uebergeordneten
	 * Knoten fuer das AVM zugeordnet sind.
	 */
	public List<Systemrolle> getSystemrollenForAufgabeImAvm(PaamAufgabe paamAufgabe)
	{
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAufgabe, true, false, false, true);
	}

	/**
	 * Liefert eine Liste aller Systemrollen dieser Person, die ihr am
	 * Gruppenknoten des uebergebenen Baumelements oder an einem uebergeordneten
	 * Knoten fuer das AVM zugeordnet sind.
	 */
	public List<Systemrolle> getSystemrollenForPaamBaumelementImAvm(PaamBaumelement paambaumelement)
	{
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paambaumelement,true, false, false, true);
	}

	/**
	 * Liefert eine Liste aller Systemrollen dieser Person, die ihr am
	 * Gruppenknoten der uebergebenen Anlage oder an einem uebergeordneten
	 * Knoten fuer das PrM bzw. AnM zugeordnet sind.
	 */
	public List<Systemrolle> getSystemrollenForBaumelementImPrmAnm(PaamAnlage paamAnlage)
	{
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAnlage, true, true, true, false);
	}

	/**
	 * Liefert eine Liste aller Systemrollen dieser Person, die ihr am
	 * Gruppenknoten des uebergebenen Elements oder an einem uebergeordneten
	 * Knoten fuer das PrM bzw. AnM zugeordnet sind.
	 */
	public List<Systemrolle> getSystemrollenForBaumelementImPrmAnm(PaamElement paamElement)
	{
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamElement, true, true, true, false);
	}

	/**
	 * Liefert eine Liste aller Systemrollen dieser Person, die ihr am
	 * uebergebenen Gruppenknoten oder an einem uebergeordneten
	 * Knoten fuer das PrM bzw. AnM zugeordnet sind.
	 */
	public List<Systemrolle> getSystemrollenForBaumelementImPrmAnm(PaamGruppenknoten paamGruppenknoten)
	{
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamGruppenknoten, true, true, true, false);
	}

	/**
	 * Liefert eine Liste aller Systemrollen dieser Person, die ihr am
	 * Gruppenknoten des uebergebenen Baumelements oder an einem uebergeordneten
	 * Knoten fuer das AnM zugeordnet sind.
	 */
	public List<Systemrolle> getSystemrollenForBaumelementImAnm(PaamBaumelement paamBaumelement)
	{
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamBaumelement, true, false, true, false);
	}

	public List<? extends PersistentEMPSObject> getSystemrolleOderFirmenrolleForPrmAnmOderAvm(PersistentEMPSObject aufrufObjekt, boolean wantSystemrollen, boolean forPrm, boolean forAnm, boolean forAvm)
	{
		if(aufrufObjekt == null)
		{
			return Collections.emptyList();
		}

		if(!isServer())
		{
			return (List<? extends PersistentEMPSObject>)executeOnServer(aufrufObjekt, wantSystemrollen, forPrm, forAnm, forAvm);
		}

		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();

		PaamGruppenknoten paamGruppenknotenWithAnlage = null;

		if(aufrufObjekt instanceof PaamElement)
		{
			PaamBaumelement originalPaamBaumelement = ((PaamElement)aufrufObjekt).getOriginalPaamBaumelement();
			if(originalPaamBaumelement != null)
			{
				paamGruppenknotenWithAnlage = originalPaamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
			}
		}
		else if(aufrufObjekt instanceof PaamBaumelement)
		{
			paamGruppenknotenWithAnlage = ((PaamBaumelement)aufrufObjekt).getLastLevelPaamGruppenknotenWithAnlage(false);
		}
		else if(aufrufObjekt instanceof PaamGruppenknoten)
		{
			paamGruppenknotenWithAnlage = (PaamGruppenknoten) aufrufObjekt;
		}
		else if(aufrufObjekt instanceof PaamAnlage)
		{
			paamGruppenknotenWithAnlage = ((PaamAnlage)aufrufObjekt).getPaamGruppenknoten();
		}
		else if(aufrufObjekt instanceof PaamAufgabe)
		{
			paamGruppenknotenWithAnlage = ((PaamAufgabe)aufrufObjekt).getPaamBaumelement().getLastLevelPaamGruppenknotenWithAnlage(false);
		}

		// vom gefundenen Gruppenknoten aus alle uebergeordneten Knoten durchlaufen
		while(paamGruppenknotenWithAnlage != null)
		{
			List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = paamGruppenknotenWithAnlage.getAllPaamGruppenknotenRecht();
			for (PaamGruppenknotenRecht paamGruppenknotenRecht : allPaamGruppenknotenRecht)
			{
				Person person = paamGruppenknotenRecht.getPerson_2();
				Firmenrolle firmenrolle = paamGruppenknotenRecht.getFirmenrolle();
				if(this.equals(person))
				{
					boolean insert = false;

					if(forPrm && firmenrolle.getSystemrolle().getIsPrm())
					{
						insert = true;
					}
					else if(forAnm && firmenrolle.getSystemrolle().getIsAnm())
					{
						insert = true;
					}
					else if(forAvm && firmenrolle.getSystemrolle().getIsAvm())
					{
						insert = true;
					}

					if(insert)
					{
						if(wantSystemrollen)
						{
							ret.add(firmenrolle.getSystemrolle());
						}
						else
						{
							ret.add(firmenrolle);
						}
					}
				}
			}

			paamGruppenknotenWithAnlage = paamGruppenknotenWithAnlage.getParent();
		}

		return ret;
	}

	public Duration getGleitzeitAktuell()
	{
		if(!isServer())
		{
			return (Duration) executeOnServer();
		}
		else
		{
			Calendar cal = new GregorianCalendar();

			cal.setTime(getServerDate());
			return getGleitzeit(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
		}
	}

	public Duration getGleitzeit(int year, int month)
	{
		Monatszeitbuchungen monatsZeitbuchung = new Monatszeitbuchungen(this, year, month);

		return monatsZeitbuchung.getSaldoMitVergangenheit();
	}

	public Duration getGeleisteteStunden(Date datum)
	{
		return getGeleisteteStunden(datum, datum).get(0);
	}

	/**
	 * Liefert fuer jeden Tag von start bis end zurueck, wieviel ein Mitarbeiter an
	 * diesem Tag gearbeitet hat. Das wird ueber Zeitbuchungen und manuelle Buchungen ermittelt.
	 */
	public List<Duration> getGeleisteteStunden(Date start, Date end)
	{
		List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(start, end);
		Map<DateUtil, List<ManuelleBuchung>> manBuchungenMap = new HashMap<DateUtil, List<ManuelleBuchung>>();
		for (ManuelleBuchung manuelleBuchung : manuelleBuchungen)
		{
			DateUtil du = manuelleBuchung.getDatum().getOnlyDate();
			List<ManuelleBuchung> list = manBuchungenMap.get(du);
			if(list == null)
			{
				list = new ArrayList<ManuelleBuchung>();
				manBuchungenMap.put(du, list);
			}

			list.add(manuelleBuchung);
		}
		return getGeleisteteStunden(start,end,manBuchungenMap);
	}

	public List<Duration> getGeleisteteStunden(Date start, Date end, Map<DateUtil, List<ManuelleBuchung>> manuelleBuchungen)
	{
		if(!isServer())
		{
			return (List<Duration>) executeOnServer(start, end, manuelleBuchungen);
		}

		//nicht start, damit man bei mehreren Tagen nur und immer den 00:00 Tag kriegt
		DateUtil du = new DateUtil(start);
		du.makeOnlyDate();

		List<Duration> ret = new ArrayList<Duration>();
		while(!du.afterDate(end))
		{
			List<String> sort = new LinkedList<String>();
			sort.add("stempelzeit");
			String selection=
				"person_id=" + this.getId()
					+ " and " + attributEqualsDate("stempelzeit", du);

			List<TimeBooking> timeBookings = getAll(TimeBooking.class, selection, sort);

			Duration summe = null;

			//wenn zumindest irgendeine Buchung existiert, ist die Summe nicht mehr null
			if(timeBookings.size() > 0) {
				summe = Duration.ZERO_DURATION;
			}

			//immer nur gerade Buchungen
			for(int i=0; i<timeBookings.size()-timeBookings.size()%2; i=i+2)
			{
				TimeBooking elementVon = timeBookings.get(i);
				TimeBooking elementBis = timeBookings.get(i+1);

				DateUtil von = new DateUtil(elementVon.getStempelzeit());
				von.makeOnlyMinutenGenau();

				DateUtil bis = new DateUtil(elementBis.getStempelzeit());
				bis.makeOnlyMinutenGenau();
				Duration dauer = new Duration(von, bis);
				summe = summe.plus(dauer);
			}

			Duration dauerManuelleBuchungen = IManuelleBuchung.ManuelleBuchungUtil
					.getSummeManuelleBuchungen(manuelleBuchungen.get(du));

			if(dauerManuelleBuchungen != null)
			{
				if(summe == null)
				{
					summe = Duration.ZERO_DURATION;
				}

				summe = summe.plus(dauerManuelleBuchungen);
			}
			ret.add(summe);
			du = new DateUtil(du.addDay(1));
		}
		return ret;
	}

	public Map<DateUtil, Duration> getVAPStunden(Date start, Date end)
	{
		if(!isServer())
		{
			return (Map<DateUtil, Duration>) executeOnServer(start, end);
		}

		//nicht start, damit man bei mehreren Tagen nur und immer den 00:00 Tag kriegt
		DateUtil du = new DateUtil(start);
		du.makeOnlyDate();

		Map<DateUtil, Duration> ret = new HashMap<DateUtil, Duration>();
		while(!du.afterDate(end))
		{
			ret.put(du, getVAPStunden(du));
			du = new DateUtil(du.addDay(1));
		}

		return ret;

	}

	private Duration getVAPStunden(Date date)
	{
		return getStundenbuchungSumme(date, date, false, false, true);
	}

	@SuppressWarnings("unused")
	private static Duration getSummeStundenbuchungen(List<Stundenbuchung> buchungen)
	{
		Duration ret = null;
		return ret;
	}

	/** @return WorkingtimeModel zum Datum date (Verleih wichtiger) **/
	public Workingtimemodel getWorkingtimeModel(DateUtil date)
	{
		Workcontract workcontract = getWorkcontractVerleih(date);
		if(workcontract == null)
		{
			workcontract = getWorkContract(date);
		}
		if (workcontract != null)
		{
			return workcontract.getWorkingtimemodel();
		}
		return null;
	}

	@Override
	public Dailymodel getDailymodelAussendienst(DateUtil date)
	{
		Workcontract workcontract = getWorkcontractVerleih(date);
		if(workcontract == null)
		{
			workcontract = getWorkContract(date);
		}
		if (workcontract != null)
		{
			return workcontract.getDailymodelAussendienst_2();
		}
		return null;
	}

	public Schichtplan getSchichtplan(DateUtil date)
	{
		Workcontract workcontract = getWorkcontractVerleih(date);
		if(workcontract == null)
		{
			workcontract = getWorkContract(date);
		}
		if (workcontract != null)
		{
			return workcontract.getSchichtplan();
		}
		return null;
	}

	/**
	 * Ermittelt die anzurechnenden Stunden des Tages datum, bei Bedarf neu.
	 */
	public Duration getAngerechneteStunden(DateUtil datum, boolean isBalanceDayNeuRechnen)
	{
		if (datum == null)
		{
			return null;
		}

		DataServer dataserver = DataServer.getInstance(getObjectStore());
		DateUtil aktuellerTag = getDataServer().getServerDate().getOnlyDate();
		DateUtil bisTmp = DateUtil.min(datum, aktuellerTag);
		if (!isBalanceDayNeuRechnen && datum.afterDate(bisTmp))
		{
			return null;
		}

		if (!isServer())
		{
			return (Duration) executeOnServer(datum, isBalanceDayNeuRechnen);
		}

		IBalanceDay balanceDay = getBalanceDay(datum);

		Konfiguration konfig = dataserver.getKonfig("balance_day.ohne_manuelle_buchungen", false);
		boolean ohneManuelleBuchungen = konfig.getBool();
		boolean pruefeTagKorrektGebucht = dataserver.getPruefeTagKorrektGebucht();

		boolean manuelleBuchungenRechnen = false;

		if(ohneManuelleBuchungen)
		{
			if(isBalanceDayNeuRechnen)
			{
				manuelleBuchungenRechnen = false;
			}
			else
			{
				manuelleBuchungenRechnen = true;
			}
		}
		else
		{
			if(isBalanceDayNeuRechnen)
			{
				manuelleBuchungenRechnen = true;
			}
			else
			{
				manuelleBuchungenRechnen = balanceDay==null;
			}
		}

		// Eine Pauschale Pause die sich auf ALLE Stunden bezieht
		Duration pauschalePause = null;
		if(balanceDay != null)
		{
			// fuer den heutigen Tag wird nicht der gespeicherte Wert verwendet
			if(!manuelleBuchungenRechnen &&
				!getAussendienst(datum) &&
				!isBalanceDayNeuRechnen &&
				!getServerDate().getOnlyDate().equals(datum.getOnlyDate()))
			{
				return balanceDay.getAngerechnetAsDuration();
			}

			pauschalePause = balanceDay.getPauschalePauseAsDuration();
		}

		// wenn es der aktuelle Tag ist, konto ausgleichen
		Duration retAmAktuellenTag = null;
		if(!isBalanceDayNeuRechnen && getServerDate().getOnlyDate().equals(datum.getOnlyDate()))
		{
			if(balanceDay != null)
			{
				retAmAktuellenTag = balanceDay.getSollAsDuration();
			}
			else
			{
				Schichtplan schichtplan = getSchichtplan(datum);
				if(schichtplan != null)
				{
					retAmAktuellenTag = schichtplan.getSoll(datum, this);
				}
			}
			// Selbst wenn noch nicht gegangen wurde können manuelle Buchungen bereits die Sollzeit übertreffen
			List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(datum);
			if(manuelleBuchungen != null)
			{
				Duration manuelleBuchungenDauer = Duration.ZERO_DURATION;
				for (ManuelleBuchung manuelleBuchung : manuelleBuchungen)
				{
					if(manuelleBuchung.getBuchungspflicht())
					{
						manuelleBuchungenDauer = manuelleBuchungenDauer.plus(manuelleBuchung.getArbeitszeit());
					}
				}

				return Duration.max(retAmAktuellenTag, manuelleBuchungenDauer);
			}
		}


		// geplante Abwesenheiten ohne Buchungspflicht anteilig vom heutigen Soll abziehen
		if(retAmAktuellenTag != null)
		{
			List<Urlaub> urlaube = getUrlaube(getServerDate());
			for (Urlaub urlaub : urlaube)
			{
				IUrlaub.Zustand zustand = urlaub.getZustandEnum();

				if(IUrlaub.Zustand.GEPLANT == zustand)
				{
					IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
					if(!abwesenheitsartAnTag.getBuchungspflicht())
					{
						Double faktor = urlaub.getFaktor();

						Float rating = abwesenheitsartAnTag.getRating();
						retAmAktuellenTag = retAmAktuellenTag.minus(retAmAktuellenTag.mult(faktor * rating / 100.0));
					}
				}


			}

		}

		Dailymodel dailymodel = null;

		if (isBalanceDayNeuRechnen || balanceDay == null || (balanceDay == null && !manuelleBuchungenRechnen))
		{
			Workingtimemodel workingtimemodel = getWorkingtimeModel(datum);

			if (workingtimemodel != null)
			{
				Weekmodel weekmodel = workingtimemodel.getWorkingtimemodelWeekmodel(datum);
				if (weekmodel != null)

				{
					dailymodel = weekmodel.getDailyModel(datum.getDayOfWeek());
				}
			}
		}

		IDailymodel dailymodelAussendienst = getDailymodelAussendienst(datum);

		List<ManuelleBuchung> manuelleBuchungen = null;
		if ((balanceDay == null || manuelleBuchungenRechnen) && manuelleBuchungenRechnen )
		{
			manuelleBuchungen = getManuelleBuchungen(datum);
		}

		List<? extends IUrlaub> urlaube = null;
		if(getUrlaubAusnahme(datum) == null)
		{
			urlaube = getUrlaube(datum);
		}

		boolean isManuellerBucher = getManuellBuchenStunden(datum);

		// Noch kein BalanceDay da oder es soll neu gerechnet werden
		if ((balanceDay == null && !manuelleBuchungenRechnen) || balanceDay == null || isBalanceDayNeuRechnen)
		{
			return angerechneteStundenBerechnen(datum, dailymodel, dailymodelAussendienst,
					manuelleBuchungen, getServerDate(), retAmAktuellenTag, pauschalePause, balanceDay,
					manuelleBuchungenRechnen, pruefeTagKorrektGebucht, isBalanceDayNeuRechnen,
					urlaube, isManuellerBucher, null);

		}
		// BalanceDay da, dann kommen die neu berechneten Stunden zum gespeicherten Wert dazu
		else
		{
			Duration angerechnetAsDuration = null;
			if(!isBalanceDayNeuRechnen)
			{
				angerechnetAsDuration = balanceDay.getAngerechnetAsDuration();
			}
			if(angerechnetAsDuration == null)
			{
				angerechnetAsDuration = Duration.ZERO_DURATION;
			}

			angerechnetAsDuration = angerechnetAsDuration.plus(angerechneteStundenBerechnen(datum, dailymodel, dailymodelAussendienst, manuelleBuchungen,
					getServerDate(), retAmAktuellenTag, pauschalePause, balanceDay, manuelleBuchungenRechnen, pruefeTagKorrektGebucht,
					isBalanceDayNeuRechnen, urlaube, isManuellerBucher, null));

			return angerechnetAsDuration;
		}
	}

	/**
	 * Gibt Auskunft darueber, ob fuer diese Person eine Aussendienstbuchung
	 * vorhanden ist. Der Zeitraum von bis wird dabei derzeit nicht beruecksichtigt.
	 * @return {@code true} wenn eine Aussendienstbuchung vorhanden ist
	 * andernfalls {@code false}
	 */
	public boolean hasAussendienstBuchungenInZeitraum(Date von, Date bis)
	{
		return getObjectStore().evaluate(
				Arrays.asList("*"),
				Arrays.asList("time_booking"),
				"person_id=" + getId()
					+ " and " + "aussendiensttool"
					+ " LIMIT 1").size() > 0;
	}


	/**
	 * Gibt Auskunft darueber, ob fuer diese Person eine manuelle Buchung
	 * vorhanden ist. Der Zeitraum von bis wird dabei derzeit nicht beruecksichtigt.
	 *
	 * @return {@code true} wenn manuelle Buchungen vorhanden sind,
	 * andernfalls {@code false}
	 */
	public boolean hasManuelleBuchungenInZeitraum(Date von, Date bis)
	{
		return getObjectStore().evaluate(
				Arrays.asList("*"),
				Arrays.asList("manuelle_buchung"),
				"person_id=" + getId() + " LIMIT 1").size() > 0;
	}

	public Duration getSumAngerechneteStunden(Date von, Date bis)
	{
		if(!isServer()) { 
			return (Duration) executeOnServer(von, bis);
		}
		
		DataServer dataserver = DataServer.getInstance(this.getObjectStore());
		final Oberflaechenelement zemOberflaechenelement = 
				dataserver.getRollenUndZugriffsrechteManagement()
				.getOberflaechenElementByID("M_ZEM");
		boolean zemActive = 
				zemOberflaechenelement != null 
				&& 
				zemOberflaechenelement.getIsSystemabbildelement();
		
		// The detailed per-day calculation is used when time recording is active, when there are
		// field-service or manual bookings, or when the contract calls for manual or target-based
		// booking; otherwise the stored balance_day sums are enough.
		if(zemActive 
				|| this.hasAussendienstBuchungenInZeitraum(von, bis) 
				|| this.hasManuelleBuchungenInZeitraum(von, bis) 
				|| this.getManuellBuchenStunden(this.getServerDate()) 
				|| this.getArbeitszeitLautSollzeit(this.getServerDate())
				)
		{
			// kompliziert

			Map<DateUtil, Duration> ist = this.getAngerechneteStunden(von, DateUtil.min(bis, this.getServerDate().getOnlyDate()));
			Duration istArbeitszeitSumme = Duration.ZERO_DURATION;
			for(Map.Entry<DateUtil, Duration> entry : ist.entrySet()) {
				istArbeitszeitSumme = istArbeitszeitSumme.plus(entry.getValue());
			}
			return istArbeitszeitSumme;
		}
		else
		{
			// einfach

			List<Map> evaluate = this.getObjectStore().evaluate(Arrays.asList("sum(angerechnet)::int8"), Collections.singletonList("balance_day"), "person_id=" + getId() + " and " + "datum" + " between " + sqlDate(von) + " and " + sqlDate(bis));

			Map<DateUtil, Duration> map = new HashMap<DateUtil, Duration>();
			Duration sum = null;

			for (Map result : evaluate) {
				if (result.get("sum") != null) {
					sum = new Duration((Long) result.get("sum"));
				}
			}

			Konfiguration konfig = dataserver.getKonfig("balance_day.ohne_manuelle_buchungen", false);
			boolean ohneManuelleBuchungen = konfig.getBool();
			// When balance days are stored without manual bookings, those minutes are added
			// separately.
			if(ohneManuelleBuchungen) {

				evaluate = this.getObjectStore().evaluate(Arrays.asList("sum(minuten)::int8"), Collections.singletonList("manuelle_buchung"),
						"person_id=" + getId() + " and " + "datum" + " between " + sqlDate(von) + " and " + sqlDate(bis));
				
				for (Map result : evaluate) {
					if (result.get("sum") != null) {
						if(sum == null) {
							sum = new Duration((Long) result.get("sum"));
						} else {
							sum = sum.plus(new Duration((Long) result.get("sum")));
						}
					}
				}
			}

			if(sum != null) {
				return sum;
			} else {
				return Duration.ZERO_DURATION;
			}
		}
	}

	public Map<DateUtil, Duration> getAngerechneteStunden(Date von, Date bis, boolean balanceDayNeuRechnen) {
		if(!isServer()) { 
			return (Map<DateUtil, Duration>) executeOnServer(von, bis, balanceDayNeuRechnen);
		}

		DateUtil aktuellerTag = this.getDataServer().getServerDate().getOnlyDate();
		DateUtil bisTmp = DateUtil.min(bis, aktuellerTag);

		final Map<DateUtil, Duration> ret = new HashMap<DateUtil, Duration>();

		// One lookup per day from von up to today at the latest; days after the server date get no
		// entry.
		DateUtil.getDates(von, bisTmp).stream()
		.forEach(du -> {
			ret.put(du, getAngerechneteStunden(du, balanceDayNeuRechnen));
		});

		return ret;
	}
	
	public Map<DateUtil, Duration> getAngerechneteStunden(Date von, Date bisTmp) {
		// An inverted range yields an empty map before any call to the server.
		if(bisTmp.before(von)) {
			return new HashMap<>();
		}
		
		if(!isServer()) { 
			return (Map<DateUtil, Duration>) executeOnServer(von, bisTmp);
		}
		DataServer dataserver = DataServer.getInstance(this.getObjectStore());
		final Oberflaechenelement zemOberflaechenelement = 
				dataserver.getRollenUndZugriffsrechteManagement()
				.getOberflaechenElementByID("M_ZEM");
		boolean zemActive = 
				zemOberflaechenelement != null 
				&& 
				zemOberflaechenelement.getIsSystemabbildelement();
		
		DateUtil aktuellerTag = this.getServerDate().getOnlyDate();

		Map<DateUtil, Boolean> mapManuellerBucherStunden = getWorkcontractSettings(von, bisTmp, WorkcontractBean::getManuellBuchenStunden);
		mapManuellerBucherStunden.entrySet().stream().filter(e -> e.getValue() == null).forEach(e -> e.setValue(false));
		
		if(zemActive 
				|| this.hasAussendienstBuchungenInZeitraum(von, bisTmp) 
				|| this.hasManuelleBuchungenInZeitraum(von, bisTmp) 
				|| mapManuellerBucherStunden.get(aktuellerTag) 
				|| this.getArbeitszeitLautSollzeit(aktuellerTag)
		  ) {
			// kompliziert

			List<BalanceDay> balanceDayList = getBalanceDay(von, bisTmp);
	
			Map<DateUtil, BalanceDay> balanceDayAngerechnet = new HashMap<DateUtil, BalanceDay>();
			for (BalanceDay day : balanceDayList) {
				DateUtil date = day.getDatum().getOnlyDate();
				balanceDayAngerechnet.put(date, day);
			}

			Konfiguration konfig = dataserver.getKonfig("balance_day.ohne_manuelle_buchungen", false);
			boolean ohneManuelleBuchungen = konfig.getBool();
	
			boolean pruefeTagKorrektGebucht = dataserver.getPruefeTagKorrektGebucht();
	
			List<TimeBooking> allTimeBookings = null;
	
			allTimeBookings = getTimeBoookings(von, bisTmp);
	
			// Buchungen des angegebenen Zeitraums, nach Tag gruppiert
			Map<DateUtil, List<ITimeBooking>> bookingsByDay = new HashMap<DateUtil, List<ITimeBooking>>();
			// Every day of the range gets a list up front, including days without bookings, so
			// later lookups for any day in the range never return null.
			DateUtil.getDates(von, bisTmp).stream()
			.forEach(d -> {
				bookingsByDay.put(d, new ArrayList<ITimeBooking>());
			});
			
			// 1. Zeitbuchungen den Tagen des Zeitraums zuordnen
			for (TimeBooking booking : allTimeBookings) {
	
				if(booking == null) {
					continue;
				}
				DateUtil time = booking.getStempelzeit().getOnlyDate();
	
				// Every day from von to bisTmp was pre-filled with an empty list above, so a
				// booking stamped inside the range always finds its list; a stempelzeit outside
				// the range gives null here and add() throws.
				List<ITimeBooking> old = bookingsByDay.get(time);
				bookingsByDay.put(time, old);
	
				old.add(booking);
			}
	
			List<ManuelleBuchung> allManualBookings = getManuelleBuchungen(von, bisTmp);
	
			Map<DateUtil, List<ManuelleBuchung>> manualBookingsByDay = new HashMap<DateUtil, List<ManuelleBuchung>>();
	
			// 2. Manuelle Buchungen in einer zweiten Map nach Tag gruppieren
			for (ManuelleBuchung booking : allManualBookings) {
				DateUtil time = booking.getDatum().getOnlyDate();
	
				List<ManuelleBuchung> old = manualBookingsByDay.get(time);
				if (old == null) {
					old = new ArrayList<ManuelleBuchung>();
					manualBookingsByDay.put(time, old);
				}
	
				old.add(booking);
			}
	
			Map<DateUtil, Duration> ret = new HashMap<DateUtil, Duration>();
			DateUtil currentDate = new DateUtil(von).getOnlyDate();
			Workcontract currentContract = null;
	
			Workcontract currentContractVerleih = null;
			Workingtimemodel currentWTM = null;
			Date validTo = null;
			int currentWeek = 0;
	
			Date today = Calendar.getInstance().getTime();
			// Uses the system clock for today while aktuellerTag comes from the server date; the
			// two can differ when the clocks or time zones differ.
			Duration retAmAktuellenTag = getSollStunden(new DateUtil(today), true);
			Duration dauerManuelleBuchungenAmAktuellenTag = Duration.ZERO_DURATION;
			
			if(manualBookingsByDay.get(aktuellerTag) != null) {
				for(ManuelleBuchung manuelleBuchung : manualBookingsByDay.get(aktuellerTag)) {
					dauerManuelleBuchungenAmAktuellenTag = dauerManuelleBuchungenAmAktuellenTag.plus(manuelleBuchung.getArbeitszeit());
				}
				retAmAktuellenTag = dauerManuelleBuchungenAmAktuellenTag;
			}
	
			Dailymodel dailyModelAD = null;
			
			while (!currentDate.afterDate(bisTmp)) {
				BalanceDay balanceDay = balanceDayAngerechnet.get(currentDate);
	
				// Unboxing throws when currentDate has no entry in the map; the loop relies on
				// getWorkcontractSettings returning a key for every day of the range.
				boolean isManuellerBucher = mapManuellerBucherStunden.get(currentDate);
	
				List<ITimeBooking> bookings = bookingsByDay.get(currentDate);
	
				Dailymodel dailyModel = null;
	
				if(bookings == null) {
					bookings = Collections.emptyList();
				}
	
				boolean tagHatAussendienstbuchungen = false;
				for(ITimeBooking abstractTimeBooking : bookings) {
					if(abstractTimeBooking.getAussendiensttool()) {
						tagHatAussendienstbuchungen = true;
						break;
					}
				}
	
				// Contract, verleih, validTo and working-time model are reloaded only for days
				// that need computing: days without a balance day, or days with field-service
				// bookings whose balance day has no field-service daily model.
				if (!(balanceDay != null)
						|| (
								tagHatAussendienstbuchungen
								&& balanceDay != null
								&& balanceDay.getDailymodelAussendienst() == null)) {
					// The cached contract is reused until currentDate reaches validTo, so
					// contracts are looked up once per validity period and not once per day.
					if(currentContract == null
							|| validTo == null
							|| !currentDate.beforeDate(validTo)){
	
						currentContract = this.getWorkContract(currentDate);
						currentContractVerleih = this.getWorkcontractVerleih(currentDate);
	
						validTo = null;
	
						if (currentContract != null) {
	
							// Gültigkeitsende aus Vertrag und ggf. Verleih bestimmen
							if(currentContractVerleih != null) {
								// With a verleih contract the earlier of the two end dates wins,
								// so a change in either contract forces a reload.
								validTo = DateUtil.min(currentContract.getValidTo(), currentContractVerleih.getValidTo());
							} else {
								validTo = currentContract.getValidTo();
							}
	
							if (validTo == null) {
								// An open-ended contract gets the largest possible date, so
								// beforeDate(validTo) stays true and no further reload happens.
								validTo = new Date(Long.MAX_VALUE);
							}
	
							Workingtimemodel newWorkingtimemodel;
							if (currentContractVerleih == null) {
								newWorkingtimemodel = currentContract.getWorkingtimemodel();
							} else {
								newWorkingtimemodel = currentContractVerleih.getWorkingtimemodel();
							}
	
							// The week index is recomputed only when the model object changes, so
							// currentWeek keeps counting across contract reloads that return the
							// same model.
							if (newWorkingtimemodel != currentWTM) {
								currentWTM = newWorkingtimemodel;
								if (currentWTM != null) {
									// Week index in the rotation counted from the model's start.
									// Example: 17 days after validStart gives week 2; with 2
									// weekly models, 2 % 2 = 0 selects the first one.
									currentWeek = DateUtil.differenzInTag(currentWTM.getValidStart(), currentDate) / 7;
	
									if (currentWTM.getWeeklyModels().size() > 0) {
										currentWeek %= currentWTM.getWeeklyModels().size();
									}
								}
							}
	
							if(currentContractVerleih == null){
								dailyModelAD = currentContract.getDailymodelAussendienst_2();
							}else{
								dailyModelAD = currentContractVerleih.getDailymodelAussendienst_2();
							}
	
						}
	
					}
				}
	
				if(balanceDay != null 
						&& balanceDay.getDailymodelAussendienst() != null)
				{
					// A daily model stored on the balance day takes precedence over the one taken
					// from the contract, for this day and for later days until it is replaced
					// again.
					dailyModelAD = balanceDay.getDailymodelAussendienst();
				}
	
				boolean manuelleBuchungenRechnen = ohneManuelleBuchungen && balanceDay != null;
	
				Duration pauschalePause = null;
	
				if (balanceDay != null) {
					pauschalePause = balanceDay.getPauschalePauseAsDuration();
				}
	
				List<? extends IUrlaub> urlaube = null;
				if(getUrlaubAusnahme(currentDate) == null) {
					urlaube = getUrlaube(currentDate);
				}
				List<ManuelleBuchung> manuelleBuchungen = null;
	
				// Manual bookings are taken into account either when no balance day exists or when
				// the configuration says balance days are stored without manual bookings.
				if (balanceDay == null || balanceDay != null && ohneManuelleBuchungen) {
					manuelleBuchungen = manualBookingsByDay.get(currentDate);
				}
	
				if (manuelleBuchungen == null) {
					manuelleBuchungen = Collections.emptyList();
				}
				// Ohne Balance-Day
				if (balanceDay == null) {
					if (currentWTM != null) {
	
						if (!(currentDate.beforeDate(currentWTM.getValidStart())) && currentWTM.getWeeklyModels().size() > 0) {
	
							// Keeps the index inside the weekly-model list before get(), because
							// the increment at the end of the loop does not wrap.
							currentWeek %= currentWTM.getWeeklyModels().size();
							Weekmodel weeklyModel = (Weekmodel) currentWTM.getWeeklyModels().get(currentWeek);
							dailyModel = weeklyModel.getDailyModel(currentDate.getDayOfWeek());
						}
					}
	
					Duration angerechneteStundenBerechnen = IPerson2.PersonUtil.angerechneteStundenBerechnen(
							currentDate,
							dailyModel,
							dailyModelAD,
							bookings,
							manuelleBuchungen,
							aktuellerTag,
							retAmAktuellenTag,
							isManuellerBucher,
							null,
							false,
							false,
							pruefeTagKorrektGebucht,
							urlaube,
							this
					);
	
					// Today's value is always replaced by retAmAktuellenTag, which is the target
					// hours of today or, if there are manual bookings today, their summed working
					// time.
					if(currentDate.equals(aktuellerTag)) {
						angerechneteStundenBerechnen = retAmAktuellenTag;
					}
	
					ret.put(currentDate, angerechneteStundenBerechnen);
				}
				else if(balanceDay != null || manuelleBuchungenRechnen)
				{
					Duration angerechnetAsDuration = balanceDay.getAngerechnetAsDuration();
					
					if(angerechnetAsDuration == null) {
						angerechnetAsDuration = Duration.ZERO_DURATION;
					}
	
					Duration angerechneteStundenBerechnen = angerechneteStundenBerechnen(
							currentDate,
							balanceDay.getDailymodelInnendienst(),
							dailyModelAD,
							manuelleBuchungen,
							aktuellerTag,
							retAmAktuellenTag,
							pauschalePause,
							balanceDay,
							manuelleBuchungenRechnen,
							pruefeTagKorrektGebucht,
							false,
							urlaube,
							isManuellerBucher,
							bookingsByDay.get(currentDate));

					// The balance day's stored value is the base, and the amount computed for this
					// day is added on top of it.
					angerechnetAsDuration = angerechnetAsDuration.plus(angerechneteStundenBerechnen);
					
					// Bei manuellen Buchern mindestens die Summe der Stundenbuchungen des Tages ansetzen
					if(isManuellerBucher && manuelleBuchungenRechnen) {
						List<Stundenbuchung> stundenBuchungen = null;
						
						stundenBuchungen = getAllStundenbuchungAtDate(currentDate);
						
						Duration summeStundenbuchungenAtDate = Person.getSummeStundenbuchungen(stundenBuchungen);
						
						if(summeStundenbuchungenAtDate == null) {
							summeStundenbuchungenAtDate = Duration.ZERO_DURATION;
						}
						// Manual bookers get at least the sum of their hour bookings for the day,
						// even when less time is credited.
						angerechnetAsDuration = Duration.max(angerechnetAsDuration, summeStundenbuchungenAtDate);
						
					}
	
					if(currentDate.equals(aktuellerTag)) {
						angerechnetAsDuration = retAmAktuellenTag;
					}
					ret.put(currentDate, angerechnetAsDuration);
				}
	
				currentDate = new DateUtil(currentDate.addDay(1));
	
				// Day-of-week 0 starts a new week; the index is reduced modulo the number of
				// weekly models only when a daily model is picked, so it may grow past the list
				// size in between.
				if(currentDate.getDayOfWeek() == 0) {
					currentWeek++;
				}
			}
			return ret;
		}
		// sonst weniger kompliziert
		else
		{
			List<Map> evaluate = this.getObjectStore().evaluate(Arrays.asList("datum", "angerechnet", "soll"), Collections.singletonList("balance_day"), "person_id=" + getId() + " and " + "datum" + " between " + sqlDate(von) + " and " + sqlDate(bisTmp));
		
			Map<DateUtil, Duration> ret = new HashMap<DateUtil, Duration>();
		
			for (Map m : evaluate) {
				DateUtil datum = new DateUtil((Date) m.get("datum")).getOnlyDate();
				Integer angerechnetAtDate = (Integer) m.get("angerechnet");
				Integer sollAtDate = (Integer) m.get("soll");
				
				if(angerechnetAtDate == null) {
					angerechnetAtDate = 0;
				}
				Duration angerechnetTmp = new Duration(angerechnetAtDate.longValue());
				
				if(sollAtDate == null) {
					sollAtDate = 0;
				}
				Duration retAmAktuellenTag = new Duration(sollAtDate.longValue());
				
				Duration angerechnet = null;
				
				// Only today's row is adjusted: the target time is reduced by each approved
				// absence that needs no booking, and the larger of credited and reduced target is
				// used.
				if(DateUtil.equals(datum, aktuellerTag)
						&& (retAmAktuellenTag != null) )
				{
					List<Urlaub> urlaube = getUrlaube(getServerDate());
					for(Urlaub urlaub : urlaube)
					{
						IUrlaub.Zustand zustand = urlaub.getZustandEnum();
						
						if(IUrlaub.Zustand.GENEHMIGT == zustand) {
							IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
							if(!abwesenheitsartAnTag.getBuchungspflicht()) {
								Double faktor = urlaub.getFaktor();
								Float rating = abwesenheitsartAnTag.getRating();
								// Example: 480 minutes target, factor 0.5, rating 100 gives 480 -
								// 240 = 240 minutes.
								retAmAktuellenTag = retAmAktuellenTag.minus(retAmAktuellenTag.mult(faktor * rating / 100.0));
							}
						}
					}
					
					angerechnet = Duration.max(angerechnetTmp, retAmAktuellenTag);
				}
				else
				{
					angerechnet = angerechnetTmp;
				}
				
				ret.put(datum, angerechnet);
			}
			return ret;
		}
	}

	/**
	 * Inclusive on both ends.
	 */
	private boolean intBetween(int i, int von, int bis)
	{
		return i >= von && i <= bis;
	}
	
	public List<Urlaub> getUrlaube(Date von, Date bis) {
		
		if (von == null) {
			// A start date is required; a null bis means open-ended.
			throw new RuntimeException("Fall nicht behandelt in getUrlaub");
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(von);
		int yearVon = cal.get(Calendar.YEAR);

		if(bis != null) {
			cal.setTime(bis);
		}
		// Without bis the calendar still holds von, so yearBis equals yearVon.
		int yearBis = cal.get(Calendar.YEAR);

		if (bis != null && !(bis instanceof DateUtil)) {
			bis = new DateUtil(bis);
		}

		if (bis != null && von != null) {
			if (((DateUtil) bis).beforeDate(von)) {
				return Collections.emptyList();
			}
		}

		// Within one year the cached vacations for that year are filtered in memory instead of
		// querying the database.
		if (bis != null && yearVon == yearBis) {
			List<Urlaub> ret2 = new LinkedList<Urlaub>();
			List<Urlaub> urlaubeForYear2 = getUrlaubeForYear(yearVon);

			int vonInt = DateUtil.dateAsInt(von);
			int bisInt = DateUtil.dateAsInt(bis);

			for (Urlaub urlaub : urlaubeForYear2) {
				int urlaubVonInt = DateUtil.dateAsInt(urlaub.getDatumVon());
				int urlaubBisInt = DateUtil.dateAsInt(urlaub.getDatumBis());
									
				// Keeps any vacation that overlaps the range, including one that fully contains it
				// or lies fully inside it.
				if (	intBetween(urlaubVonInt, vonInt, bisInt) ||
						intBetween(urlaubBisInt, vonInt, bisInt) ||
						intBetween(vonInt, urlaubVonInt, urlaubBisInt) || 
						intBetween(bisInt, urlaubVonInt, urlaubBisInt)) {

					ret2.add(urlaub);
				}
			}
			return ret2;
		} else if (von != null && bis != null) {

			String v = sqlDate(von);
			String b = sqlDate(bis);
			String zeitraum = v + " and " + b;

			// Overlap test in SQL: either end lies in the range, or the vacation encloses the
			// range.
			String select = "person_id=" + getId() + " and (" + "(datum_von between " + zeitraum + " or datum_bis between" + zeitraum + ") or (datum_von < " + v + " and datum_bis > " + b + "))";
			return getAllGreedy(Urlaub.class, select, null);
		} else if (bis == null) {
			// Open-ended: every vacation ending on or after von.
			String selection = "person_id=" + getId() + " and " + "datum_bis" + " >= " + sqlDate(von);
			return getAll(Urlaub.class, selection, null);
		} else {
			throw new RuntimeException("Fall nicht behandelt in getUrlaub");
		}
	}

	/**
	 * Adds up target hours from balance_day only, skipping days covered by an approved, paid
	 * absence that needs no booking and has no vacation exception, and days that have a
	 * target-time exception.
	 */
	public Duration getSumSollStundenFromBalanceDayOnly(DateUtil von, DateUtil bis) {
		List<Map> evaluate = this.getObjectStore().evaluate(Arrays.asList("sum(soll)::int8"), Collections.singletonList("balance_day"),
				"person_id=" + getId() + " and " + "datum" + " between " + sqlDate(von) + " and " + sqlDate(bis) +
				" and " +
				"(select count(*) from " + "urlaub" + ", " + "a_abwesenheitsart_an_tag" + " where " + "a_abwesenheitsart_an_tag_id" + "=" + "a_abwesenheitsart_an_tag" + ".id and " + "person_id" + "=" + this.getId() + " and " + "balance_day" + "." + "datum" + " between " + "datum_von" + " and " + "datum_bis" + " and " + "zustand" + "='"
						+ IUrlaub.Zustand.GENEHMIGT.name() + "' and " + "bezahlt" + " is true and " + "buchungspflicht" + " is false and (select count(*) from " + "urlaub_ausnahme" + " where " + "person_id" + "=" + this.getId() + " and " + "balance_day" + "." + "datum" + " = " + "datum" + ") = 0) = 0" +
				" and " +
				"(select count(*) from sollzeit_ausnahme where " + "person_id" + "=" + this.getId() + " and " + "balance_day" + "." + "datum" + " = " + "datum" + ") = 0");

		for (Map result : evaluate) {
			if (result.get("sum") != null) {
				return new Duration((Long) result.get("sum"));
			}
		}

		
		return Duration.ZERO_DURATION;
	}

	/**
	 * Returns the Soll time per day from von to bis; on a client the call is run on the server.
	 * With netto, approved or pending absences listed in beruecksichtigeUrlaubszustandBeiNetto are
	 * taken off the Soll.
	 */
	public Map<DateUtil, Duration> getSollStunden(DateUtil von, DateUtil bis, boolean netto, boolean isBalanceDayNeuRechnen, List<IUrlaub.Zustand> beruecksichtigeUrlaubszustandBeiNetto) {
		if (!isServer()) {
			return (Map<DateUtil, Duration>) executeOnServer(von, bis, netto, isBalanceDayNeuRechnen, beruecksichtigeUrlaubszustandBeiNetto);
		}

		final List<BalanceDay> balanceDayList = getBalanceDay(von, bis);
		final Map<DateUtil, Duration> balanceDay = balanceDayList.stream()
				.filter(b -> (b.getSollAsDuration() != null))
				.collect(Collectors.toMap(BalanceDayBean::getDatum, BalanceDay::getSollAsDuration));


		final Map<DateUtil, Duration> ret = new HashMap<DateUtil, Duration>();
		DateUtil currentDate = von.getOnlyDate();
		Workcontract currentContract = null;
		Workcontract currentContractVerleih = null;
		Schichtplan currentSchichtplan = null;
		DateUtil validTo = null;
		int currentWeek = 0;

		/*Cache fuer XBankholiday*/
		List<Location> locations = getDataServer().getAllLocations();
		Map<Location, Map<DateUtil, XBankholidayLocation>> mapLocationXBankholidayLocation = locations.stream()
				.collect(Collectors.toMap(l -> l, l -> l.getXBankholidayLocation(von, bis)));

		Map<DateUtil, Location> locationAtDate = getWorkcontractSettings(von, bis, Workcontract::getLocation);

		// Tage ohne Soll, als Tagesnummer (Millisekunden / 86400000)
		final Set<Long> nonWorkingDays = new HashSet<>();
		final Map<DateUtil, List<Urlaub>> mapUrlaube = new HashMap<>();

		Set<DateUtil> urlaubAushanmenDates = null;
		if (netto) {
			List<Urlaub> urlaube = getUrlaube(von, bis);
			urlaube.stream().forEach(u -> {
				DateUtil.getDates(u.getDatumVon(), u.getDatumBis()).forEach(d -> {
					// The locks keep the shared map and set consistent if this stream is ever made
					// parallel; with a sequential stream they are uncontended.
					synchronized (mapUrlaube) {
						List<Urlaub> list = mapUrlaube.get(d);
						if (list == null) {
							list = new LinkedList<>();
							mapUrlaube.put(d, list);
						}
						list.add(u);
					}
				});
				if (beruecksichtigeUrlaubszustandBeiNetto != null
						&& beruecksichtigeUrlaubszustandBeiNetto.contains(u.getZustandEnum())) {

					IAbwesenheitsartAnTag abwesenheitsartAnTag_UrlaubOderUB = u.getAbwesenheitsartAnTag();
					if (abwesenheitsartAnTag_UrlaubOderUB.getSoll0() || (abwesenheitsartAnTag_UrlaubOderUB.getJavaConstant() != null && abwesenheitsartAnTag_UrlaubOderUB.getJavaConstant().equals(AbwesenheitsartAnTag.SONDER_URLAUB_UB))
						) {
						// Only an absence whose factor times rating comes to exactly 100% removes
						// the whole day; partial absences are subtracted per day later as a share.
						if (u.getFaktor() * u.getAbwesenheitsartAnTag().getRating() / 100.0 == 1.0) {
							long vonUrlaub = u.getDatumVon().getTime() / 86400000L;
							long bisUrlaub = u.getDatumBis().getTime() / 86400000L;
							while (vonUrlaub <= bisUrlaub) {
								synchronized (nonWorkingDays) {
									nonWorkingDays.add(vonUrlaub);
									vonUrlaub++;
								}
							}
						}
					}
				}
			});
			List<UrlaubAusnahme> urlaubAushanmen = getUrlaubAusnahmen(von, bis);
			urlaubAushanmenDates = urlaubAushanmen.stream()
					.map(UrlaubAusnahmeBean::getDatum)
					.collect(Collectors.toSet());
			// A vacation exception date puts Soll back for that day, even if a full absence
			// covered it.
			urlaubAushanmenDates.forEach(ausnahme -> {
				long ausnahmeLong = ausnahme.getTime() / 86400000L;
				nonWorkingDays.remove(ausnahmeLong);
			});
		}

		while (!currentDate.afterDate(bis)) {

			Duration durationBalanceDay = null;
			// When BalanceDays are recomputed, stored values are used only for days with no shift
			// plan, so shift-plan days are computed from the plan again.
			if (isBalanceDayNeuRechnen) {
				if (getSchichtplan(currentDate) == null) {
					durationBalanceDay = balanceDay.get(currentDate);
				}
			} else {
				durationBalanceDay = balanceDay.get(currentDate);
			}
			//Wenn ein regulaerer (Rating>=100%) Feiertag am Tag ist gibt es Soll 0 wenn kein BalanceDay
			Location location = locationAtDate.get(currentDate);

			XBankholidayLocation feiertag = null;
			if (location != null) {
				Map<DateUtil, XBankholidayLocation> xBankholidayLocations = mapLocationXBankholidayLocation.get(location);
				feiertag = xBankholidayLocations.get(currentDate);
				if (feiertag != null && feiertag.getValuation() >= 1.0) {
					// A holiday with a valuation of at least 1.0 (100%) adds the day to the days
					// without Soll; a partial holiday is only passed to toMinuten as a share.
					nonWorkingDays.add(currentDate.getTime() / 86400000L);
				}
			}
			// A day listed as without Soll is still computed when a non-zero BalanceDay Soll
			// exists for it, so stored values win over full absences and holidays.
			if (!nonWorkingDays.contains(currentDate.getTime() / 86400000L)
					|| (nonWorkingDays.contains(currentDate.getTime() / 86400000L) && durationBalanceDay != null && !Duration.ZERO_DURATION.equals(durationBalanceDay))) {

				List<Urlaub> urlaube = mapUrlaube.get(currentDate);

				if (durationBalanceDay != null) {
					double urlaubsAnteil = 0;
					if (netto && urlaube != null) {
						for (Urlaub urlaub : urlaube) {
							// Here urlaubAushanmenDates may be null; on the shift-plan path below,
							// netto is set whenever urlaube is non-null, so the set is filled
							// there.
							if (urlaubAushanmenDates == null || !urlaubAushanmenDates.contains(currentDate)) {
								if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
									IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
									// On the BalanceDay path a special leave of type
									// SONDER_URLAUB_UB also reduces the Soll, while the shift-plan
									// path below counts only getSoll0 types.
									if (abwesenheitsartAnTag.getSoll0() || (abwesenheitsartAnTag.getJavaConstant() != null && abwesenheitsartAnTag.getJavaConstant().equals(AbwesenheitsartAnTag.SONDER_URLAUB_UB))) {
										urlaubsAnteil += urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0;
									}
								}
							}
						}
					}
					// The stored Soll is cut by the absence share, e.g. 8h with a share of 0.5
					// gives 4h; a share above 1 gives a negative Duration.
					Duration sollZeit = durationBalanceDay.minus(durationBalanceDay.mult(urlaubsAnteil));
					ret.put(currentDate, sollZeit);
				} else {
					if (currentContract == null || validTo == null || !currentDate.beforeDate(validTo)) {
						// The contract, loan contract and shift plan are re-read only when the
						// date reaches validTo, so a run of days under one contract costs one
						// lookup; validTo is the earlier end of both contracts.
						currentContract = getWorkContract(currentDate);
						currentContractVerleih = getWorkcontractVerleih(currentDate);
						validTo = null;
						if (currentContract != null) {
							if (currentContractVerleih != null) {
								validTo = DateUtil.min(currentContract.getValidTo(), currentContractVerleih.getValidTo());
							} else {
								validTo = currentContract.getValidTo();
							}
							if (validTo == null) {
								// An open-ended contract gets a far-future end so the cache check
								// above never triggers a reload for it.
								validTo = new DateUtil(Long.MAX_VALUE);
							}
							Schichtplan newSchichtplan;
							if (currentContractVerleih == null) {
								newSchichtplan = currentContract.getSchichtplan();
							} else {
								newSchichtplan = currentContractVerleih.getSchichtplan();
							}
							if (newSchichtplan != currentSchichtplan) {
								currentSchichtplan = newSchichtplan;
								if (currentSchichtplan != null) {
									List<Woche> wochen = currentSchichtplan.getWochen();
									if (!wochen.isEmpty()) {
										// The week index counts whole weeks since the plan's start
										// and wraps over the plan's week count, e.g. 17 days after
										// start with 3 weeks gives 2 % 3 = 2.
										currentWeek = DateUtil.differenzInTag(currentSchichtplan.getValidStart(), currentDate) / 7;
										currentWeek = currentWeek % wochen.size();
									}
								}
							}
						}
					}

					// Days before the shift plan's start, or with no contract or plan, get no
					// entry in the result map.
					if (currentSchichtplan != null && !currentDate.beforeDate(currentSchichtplan.getValidStart())) {
						Duration stunden = null;
						List<Woche> wochen = currentSchichtplan.getWochen();
						if (!wochen.isEmpty()) {
							currentWeek = currentWeek % wochen.size();
							Woche schichtwoche = wochen.get(currentWeek);
							stunden = schichtwoche.getStunden(currentDate, this);
						}

						final Double feiertagsAnteil;
						if (location != null && feiertag != null) {
							feiertagsAnteil = feiertag.getValuation();
						} else {
							feiertagsAnteil = null;
						}

						double urlaubsAnteil = 0;
						if (netto && urlaube != null) {
							for (Urlaub urlaub : urlaube) {
								if (!urlaubAushanmenDates.contains(currentDate)) {
									if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
										IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
										if (abwesenheitsartAnTag.getSoll0()) {
											urlaubsAnteil = urlaubsAnteil + urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0;
										}
									}
								}
							}
						}
						ret.put(currentDate, toMinuten(stunden, feiertagsAnteil, urlaubsAnteil));
					}
				}
			}
			currentDate = new DateUtil(currentDate.addDay(1));
			// The week index advances when the new date's day of week is 0, so every day of one
			// calendar week uses the same shift week; line 207 wraps it again before use.
			if (currentDate.getDayOfWeek() == 0) {
				currentWeek++;
			}
		}
		// Soll exceptions replace any computed value and can add dates the loop left out; they are
		// skipped while BalanceDays are recomputed.
		if (!isBalanceDayNeuRechnen) {
			// Sollzeitausnahmen ueberschreiben die berechneten Werte
			List<SollzeitAusnahme> sollzeitAusnahmen = getSollzeitAusnahmen(von, bis);
			for (SollzeitAusnahme sollzeitAusnahme : sollzeitAusnahmen) {
				ret.put(sollzeitAusnahme.getDatum(), sollzeitAusnahme.getSollzeit());
			}
		}
		return ret;
	}

	public Duration angerechneteStundenBerechnen(DateUtil datum, IDailymodel dailymodel, IDailymodel dailymodelAD,
			List<? extends IManuelleBuchung> manuelleBuchungen, DateUtil aktuellesDatum, Duration retAmAktuellenDatum, Duration pauschalePause,
			IBalanceDay balanceDay, boolean manuelleBuchungenRechnen, boolean pruefeTagKorrektGebucht, boolean isBalanceDayNeuRechnen,
			List<? extends IUrlaub> urlaube, boolean isManuellerBucher, List<ITimeBooking> timebookings) {
		// Only the external-service bookings are counted when a stored BalanceDay exists and is
		// not being recomputed; in every other case all non-external bookings are used.
		Boolean nurADrechnen = null;

		if (balanceDay == null) {
			if (isBalanceDayNeuRechnen) {
				nurADrechnen = false;
			} else {
				nurADrechnen = false;
			}
		} else {
			if (isBalanceDayNeuRechnen) {
				nurADrechnen = false;
			} else {
				nurADrechnen = true;
			}
		}

		List<ITimeBooking> timebookingsTmp;
		if (timebookings == null) {
			List<String> sort = new LinkedList<String>();
			sort.add("stempelzeit");
			String selection = "person_id=" + getId() + " and " + attributEqualsDate("stempelzeit", datum);
			if (balanceDay == null) {
				if (isBalanceDayNeuRechnen) {
					selection = selection + " and aussendiensttool = false";
				}
			} else {
				if (isBalanceDayNeuRechnen) {
					selection = selection + " and aussendiensttool = false";
				} else {
					selection = selection + " and aussendiensttool = true";
				}
			}

			timebookingsTmp = getAll(TimeBooking.class, selection, sort);
			Collections.sort(timebookingsTmp, TimeBooking.comparatorTimebooking);
		} else {
			Stream<ITimeBooking> stream = timebookings.stream();
			if (balanceDay == null) {
				if (isBalanceDayNeuRechnen) {
					stream = stream.filter(t -> !t.getAussendiensttool());
				}
			} else {
				if (isBalanceDayNeuRechnen) {
					stream = stream.filter(t -> !t.getAussendiensttool());
				} else {
					stream = stream.filter(t -> t.getAussendiensttool());
				}
			}

			timebookingsTmp = stream
					.sorted(TimeBooking.comparatorTimebooking)
					.collect(Collectors.toList());
		}
		// Bookings with the same time are put in come/go order after sorting, so pairs are matched
		// correctly in the calculation.
		ITimeBooking.TimeBookingUtil.sortMehreKommtGehtMitGleicherUhrzeit(timebookingsTmp);

		return IPerson2.PersonUtil.angerechneteStundenBerechnen(datum, dailymodel, dailymodelAD, timebookingsTmp,
				manuelleBuchungen, aktuellesDatum, retAmAktuellenDatum, isManuellerBucher, pauschalePause, nurADrechnen, manuelleBuchungenRechnen, pruefeTagKorrektGebucht, urlaube, this);
	}

	public Duration angerechneteStundenAktuellerTag() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		}
		final DateUtil aktuellesDatum = getDataServer().getServerDate();
		// The result of getOnlyDate is not assigned, so aktuellesDatum keeps its time of day.
		aktuellesDatum.getOnlyDate();
		Dailymodel dailymodel = null;
		Workingtimemodel workingtimemodel = getWorkingtimeModel(aktuellesDatum);
		if (workingtimemodel != null) {
			Weekmodel weekmodel = workingtimemodel.getWorkingtimemodelWeekmodel(aktuellesDatum);
			if (weekmodel != null) {
				dailymodel = weekmodel.getDailyModel(aktuellesDatum.getDayOfWeek());
			}
		}
		final Dailymodel dailymodelAD = getDailymodelAussendienst(aktuellesDatum);
		final boolean isManuellerBucher = getManuellBuchenStunden(aktuellesDatum);
		final List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(aktuellesDatum);
		Duration pauschalePause = null;
		IBalanceDay balanceDay = getBalanceDay(aktuellesDatum);
		if (balanceDay != null) {
			pauschalePause = balanceDay.getPauschalePauseAsDuration();
		}

		Konfiguration konfig = getDataServer().getKonfig("balance_day.ohne_manuelle_buchungen", false);
		boolean ohneManuelleBuchungen = konfig.getBool();
		List<TimeBooking> timeBookings = getTimeBoookings(aktuellesDatum);
		// An odd count means the last "come" has no "go" yet; it is dropped so only closed pairs
		// are counted for today.
		if (timeBookings.size() % 2 == 1) {
			timeBookings.remove(timeBookings.size() - 1);
		}

		List<? extends IUrlaub> urlaube = null;
		// Absences are ignored on a day that has a vacation exception.
		if (getUrlaubAusnahme(aktuellesDatum) == null) {
			urlaube = getUrlaube(aktuellesDatum);
		}

		return IPerson2.PersonUtil.angerechneteStundenBerechnen(aktuellesDatum, dailymodel, dailymodelAD, timeBookings,
				manuelleBuchungen, aktuellesDatum, null, isManuellerBucher, pauschalePause, false, !ohneManuelleBuchungen, true, urlaube, this);
	}

	public DateUtil getLastTimeBookingStempelzeit() {
		final List<Map> eval = getObjectStore().evaluate(Arrays.asList(new String[] { "stempelzeit" }), Arrays
				.asList(new String[] { "time_booking" }), "person_id=" + getId() + " LIMIT 1");
		if (!eval.isEmpty()) {
			return (DateUtil) eval.get(0).get("stempelzeit");
		}
		return null;
	}

	private Duration angerechneteStundenBerechnen(DateUtil datum, Dailymodel dailymodel, TimeUtil vonZeit, TimeUtil bisZeit, boolean ignore_pausen) {
		Duration summe = null;
		// A fixed-time model always credits the full core time, whatever the booked times are.
		if (dailymodel.getFixtime()) {
			TimeUtil startFix = dailymodel.getCorestart();
			TimeUtil endeFix = dailymodel.getCoreend();
			summe = startFix.getDifference(endeFix);
		} else {
			summe = Duration.ZERO_DURATION;
			DateUtil von = new DateUtil(vonZeit.getDate(datum));
			DateUtil bis = new DateUtil(bisZeit.getDate(datum));

			if (dailymodel.getFlexstart() != null && dailymodel.getFlexstart().after(vonZeit)) {
				von.setTimeKeepDate(dailymodel.getFlexstart());
			}

			if (dailymodel.getFlexend() != null && dailymodel.getFlexend().before(bisZeit)) {
				bis.setTimeKeepDate(dailymodel.getFlexend());
			}

			summe = new Duration(von, bis);
			// Booked times wholly outside the flex window give a negative span, which is credited
			// as zero.
			if (summe.getMilliSekundenAbsolut() < 0) {
				return Duration.ZERO_DURATION;
			}

			if (!ignore_pausen) {
				IBreaks pause1 = dailymodel.getBreak1();
				IBreaks pause2 = dailymodel.getBreak2();
				IBreaks pause3 = dailymodel.getBreak3();

				if (pause1 != null) {
					Duration pausenDauer1 = IBreaks.BreaksUtil.angerechnetePausenDauer(pause1, vonZeit, bisZeit);
					summe = summe.minus(pausenDauer1);
				}
				if (pause2 != null) {
					Duration pausenDauer2 = IBreaks.BreaksUtil.angerechnetePausenDauer(pause2, vonZeit, bisZeit);
					summe = summe.minus(pausenDauer2);
				}
				if (pause3 != null) {
					Duration pausenDauer3 = IBreaks.BreaksUtil.angerechnetePausenDauer(pause3, vonZeit, bisZeit);
					summe = summe.minus(pausenDauer3);
				}
			}
			// Breaks are subtracted before the cap, so the cap limits the net time.
			if (dailymodel.getMaxWorkingtimeDuration() != null) {
				summe = Duration.min(summe, dailymodel.getMaxWorkingtimeDuration());
			}
		}
		return summe;
	}

	@Override
	public Workcontract getWorkContract(DateUtil datum) {
		return getWorkContract(datum, false);
	}

	@Override
	public Workcontract getWorkcontractVerleih(DateUtil datum) {
		return getWorkContract(datum, true);
	}

	private Workcontract getWorkContract(DateUtil datum, boolean verleih) {
		Workcontract currentWorkcontract = null;

		if (datum != null) {
			datum = datum.getOnlyDate();
			List<Workcontract> allContracts = getWorkcontracts(Boolean.valueOf(verleih));
			int datumAsInt = DateUtil.dateAsInt(datum);
			// Contracts are searched from the end of the list, so when several cover the date, the
			// one latest in the list is chosen; a contract without validFrom never matches.
			for (int i = allContracts.size() - 1; i >= 0; i--) {
				Workcontract wc = allContracts.get(i);
				Date validFrom = wc.getValidFrom();
				if (validFrom != null && datumAsInt >= DateUtil.dateAsInt(validFrom)) {
					if (wc.getValidTo() == null || datumAsInt <= DateUtil.dateAsInt(wc.getValidTo())) {
						currentWorkcontract = wc;
						break;
					}
				}
			}
		}
		return currentWorkcontract;
	}

	public boolean isImHaus() {
		List<String> sort = new LinkedList<String>();
		sort.add("stempelzeit");
		String selection = "person_id=" + getId() + " and " + attributEqualsDate("stempelzeit", getServerDate());

		Collection<TimeBooking> timeBookings = getAll(TimeBooking.class, selection, sort);

		// An odd number of today's bookings means the last one is an unclosed "come", so the
		// person is counted as present.
		if (timeBookings.size() % 2 == 0) {
			return false;
		}
		return true;
	}

	public Workcontract getCurrentWorkcontract() {
		return getWorkContract(getServerDate());
	}

	public Workcontract getCurrentWorkcontractVerleih() {
		return getWorkcontractVerleih(getServerDate());
	}

	/**
	 * Returns every contract overlapping the range; a null endDatum means open-ended. startDatum
	 * must not be null for contracts with an end date.
	 */
	public List<Workcontract> getWorkContract(DateUtil startDatum, DateUtil endDatum) {
		List<Workcontract> ret = new LinkedList<Workcontract>();
		for (Workcontract workcontract : getAllWorkContract()) {
			boolean add = false;
			DateUtil validFrom = workcontract.getValidFrom();
			if (workcontract.getValidTo() == null) {
				if (endDatum != null) {
					add = !validFrom.afterDate(endDatum);
				} else {
					add = true;
				}
			} else {
				DateUtil validTo = workcontract.getValidTo();
				if (endDatum != null) {
					add = !validFrom.afterDate(endDatum) && !validTo.beforeDate(startDatum);
				} else {
					add = !validTo.beforeDate(startDatum);
				}
			}
			if (add) {
				ret.add(workcontract);
			}
		}
		return ret;
	}

	public DateUtil getEndezeit(Date theDate) {
		List<TimeBooking> timeBookings = getTimeBoookings(theDate);
		// At least two bookings are needed, so a single stamp (a start with no end yet) gives
		// null. The bookings are sorted by stempelzeit, so the last one is the latest.
		if (timeBookings.size() > 1) {
			return timeBookings.get(timeBookings.size() - 1).getStempelzeit();
		} else {
			return null;
		}
	}

	public DateUtil getStartzeit(Date theDate) {
		List<TimeBooking> timeBookings = getTimeBoookings(theDate);
		// The list is sorted ascending by stempelzeit, so the first entry is the earliest stamp of
		// the day.
		if (timeBookings.size() > 0) {
			return timeBookings.get(0).getStempelzeit();
		} else {
			return null;
		}
	}

	public List<TimeBooking> getTimeBoookings(Date date) {
		List<String> sort = new LinkedList<String>();
		sort.add("stempelzeit");
		// Only bookings of this person on the calendar day of date are selected.
		String selection = "person_id=" + getId() + " and " + attributEqualsDate("stempelzeit", date);
		return getAll(TimeBooking.class, selection, sort);
	}

	@Override
	public Company getAngestelltCompany() {
		// Walks up the team hierarchy from the current employing team to the first team that has a
		// company. If none is found, it falls back to getLastCompany.
		Team parent = getCurrentAngestelltTeam();
		while (parent != null) {
			if (parent.getCompany() != null) {
				return parent.getCompany();
			}
			parent = parent.getTeam();
		}

		return this.getLastCompany();
	}

	public Company getEinsatzCompany() {
		Team parent = getCurrentEinsatzTeam();
		while (parent != null) {
			if (parent.getCompany() != null) {
				return parent.getCompany();
			}
			parent = parent.getTeam();
		}
		return this.getLastCompany();
	}

	public Company getLastCompany() {
		// A stored last company wins. Otherwise the root company is derived from the contracts:
		// first from any contract with a separation date, then from the last contract.
		Company lastCompanyId = (Company) super.getLastCompanyId();
		if (lastCompanyId == null) {
			List<Workcontract> allWorkContract = this.getAllWorkContract();
			for (Workcontract workcontract : allWorkContract) {
				if (workcontract.getSeparationdate() != null) {
					return workcontract.getAngestelltTeam().getRootCompany();
				}
			}

			Workcontract lastWorkContract = this.getLastWorkContract();
			if (lastWorkContract != null) {
				return lastWorkContract.getAngestelltTeam().getRootCompany();
			}
		}

		return lastCompanyId;
	}

	@Override
	public Company getRootCompany() {
		// Climbs from the current employing team to its company. It then keeps moving to parent
		// companies while the parent is not a structure company. If there is no current team, the
		// result is null.
		PersistentEMPSObject parent = getCurrentAngestelltTeam();

		while (parent != null) {
			if (parent instanceof Team) {
				PersistentEMPSObject company = ((Team) parent).getCompany();
				if (company == null) {
					parent = ((Team) parent).getTeam();
				} else {
					parent = company;
				}
			} else if (parent instanceof Company) {
				Company company = ((Company) parent).getCompany();
				if (company != null && company.getStructure() == false) {
					parent = company;

				} else {
					// Stops at the first company whose parent is missing or is a structure
					// company.
					break;
				}
			}
		}

		return (Company) parent;
	}

	private Dependency getAllPersonenrollenDependency() {
		// Person roles are ordered by the priority of their company role.
		return getDependancy(XPersonFirmenrolle.class, Collections.singletonList("(select firmenrolle.prioritaet from firmenrolle where x_person_firmenrolle.firmenrolle_id = firmenrolle.id)"));
	}

	public List<XPersonFirmenrolle> getAllPersonenrollen() {
		return getLazyList(XPersonFirmenrolle.class, getAllPersonenrollenDependency().getDependencies());
	}

	@Override
	public Set<ISystemrolle> getAllPersonenSystemRollen() {
		Set<ISystemrolle> ret = new HashSet<ISystemrolle>();
		for (XPersonFirmenrolle firmenrolle : getAllPersonenrollen()) {
			// Several roles sharing one system role collapse into a single set entry.
			ret.add(firmenrolle.getFirmenrolle().getSystemrolle());
		}
		return ret;
	}

	public List<XProjektelementFirmenrollePerson> getAllProjektrollen() {
		return getLazyList(XProjektelementFirmenrollePerson.class, getDependants(XProjektelementFirmenrollePerson.class));
	}

	public void setAustrittsdatum(Date d) {
		Workcontract w = getLastWorkContract();
		// Sets the separation date on the last contract. Without any contract this throws.
		w.setSeparationdate(d);
	}

	public List<Budget> getAllBudgets() {
		return getLazyList(Budget.class, getDependants(Budget.class));
	}

	public List<KostenBuchung> getAllKostenbuchungen() {
		return getLazyList(KostenBuchung.class, getDependants(KostenBuchung.class, "person_id_angelegt"));
	}

	@SuppressWarnings("unchecked")
	public List<Fingerprint> getAllFingerprints() {
		return getLazyList(Fingerprint.class, getDependants(Fingerprint.class, "person_id"));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<ProjektElement> getAllProjektElementeWherePersonIsAnsprechpartner() {
		// Assignments as project, technical and commercial contact are concatenated. A project
		// element named in several roles appears once per role.
		List ret = new ArrayList();
		ret.addAll(getLazyList(ProjektElement.class, getDependants(ProjektElement.class, "proj_person_id")));
		ret.addAll(getLazyList(ProjektElement.class, getDependants(ProjektElement.class, "techn_person_id")));
		ret.addAll(getLazyList(ProjektElement.class, getDependants(ProjektElement.class, "kaufm_person_id")));

		return ret;
	}

	public boolean isImportiert() {
		// A person with neither a contract nor a team counts as imported.
		if (getLastWorkContract() == null && getTeam() == null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isPassive(Company company) {
		return isAusstrittAusOrgaStructure(company) || isAbwesendImVertrag();
	}

	public boolean isAbwesendImVertrag() {
		Workcontract w = getCurrentWorkcontract();
		return w != null && w.getAbwesenheitsart() != null;
	}

	public void addPersonenrolle(Firmenrolle fr) {
		// Only roles whose system role is a personal right may be attached to a person.
		if (!fr.getSystemrolle().getIsPersonenrecht()) {
			throw new RuntimeException("Muss Personenrecht sein!");
		}

		HashMap<String, Object> a = new HashMap<String, Object>();
		a.put("person_id", this);
		a.put("firmenrolle_id", fr);
		createObject(XPersonFirmenrolle.class, a);
	}
	
	@Override
	public OrganisationsElement getParent() {
		return this.getCurrentAngestelltTeam();
	}

	@Override
	public IRollenHolder getParentRollenHolder() {
		OrganisationsElement parent = getParent();
		return parent instanceof IRollenHolder ? (IRollenHolder) parent : null;
	}

	@Override
	public boolean isAPVerantwortlicherIn(ProjektElement pe) {
		boolean ret = false;
		// When the visibility map is absent, AP responsibility is reported as false.
		Map<Long, ProjectVisibility> visibleProjektIDs = DataServer.getInstance(getObjectStore()).getPM().getVisibleProjektIDs();
		if (visibleProjektIDs != null) {
			ProjectVisibility projectVisibility = visibleProjektIDs.get(pe.getId());
			if (projectVisibility != null) {
				ret = projectVisibility.isVisibleWegenAPVerantwortung();
			}
		}
		return ret;
	}

	public boolean isZugewiesenIn(ProjektElement pe) {
		boolean ret = false;
		Map<Long, ProjectVisibility> visibleProjektIDs = DataServer.getInstance(getObjectStore()).getPM().getVisibleProjektIDs();
		if (visibleProjektIDs != null) {
			ProjectVisibility projectVisibility = visibleProjektIDs.get(pe.getId());
			if (projectVisibility != null) {
				ret = projectVisibility.isVisibleWegenZuweisung();
			}
		} else {
			ret = true;
		}

		return ret;
	}

	public boolean isAEMVorgangsverantwortlicherIn(ProjektElement pe) {
		boolean ret = false;
		Map<Long, ProjectVisibility> visibleProjektIDs = DataServer.getInstance(getObjectStore()).getPM().getVisibleProjektIDs();
		if (visibleProjektIDs != null) {
			ProjectVisibility projectVisibility = visibleProjektIDs.get(pe.getId());
			if (projectVisibility != null) {
				ret = projectVisibility.isVisibleWegenAEMVerantwortlich();
			}
		}
		return ret;
	}

	public boolean isAEMVorgangsverantwortlicherIn(Ordnungsknoten ok) {
		// Client calls are forwarded to the server, which then searches the node's projects and
		// all child nodes recursively.
		if (!isServer()) {
			return (Boolean) executeOnServer(ok);
		}
		boolean ret = false;
		for (ProjektElement pe : ok.getProjekte()) {
			if (isAEMVorgangsverantwortlicherIn(pe)) {
				ret = true;
				break;
			}
		}

		if (!ret) {
			for (Ordnungsknoten okChild : ok.getChildren()) {
				if (isAEMVorgangsverantwortlicherIn(okChild)) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	public boolean isZugewiesenIn(Ordnungsknoten ok) {
		if (!isServer()) {
			return (Boolean) executeOnServer(ok);
		}
		boolean ret = false;
		for (ProjektElement pe : ok.getProjekte()) {
			if (isZugewiesenIn(pe)) {
				ret = true;
				break;
			}
		}

		if (!ret) {
			for (Ordnungsknoten okChild : ok.getChildren()) {
				if (isZugewiesenIn(okChild)) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	@Override
	public boolean isAPVerantwortlicherIn(Ordnungsknoten ok) {
		if (!isServer()) {
			return (Boolean) executeOnServer(ok);
		}
		boolean ret = false;
		for (ProjektElement pe : ok.getProjekte()) {
			if (isAPVerantwortlicherIn(pe)) {
				ret = true;
				break;
			}
		}

		if (!ret) {
			for (Ordnungsknoten okChild : ok.getChildren()) {
				if (isAPVerantwortlicherIn(okChild)) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	@Override
	public boolean isZugewiesenIn(Arbeitspaket ap) {
		for (IAbstractAPZuordnung zuordnung : ap.getZuordnungen()) {
			if (zuordnung instanceof APZuordnungPerson && this.equals(((APZuordnungPerson) zuordnung).getPerson_2())) {
				return true;
			}

			// A team assignment matches only the person's own team, never parent teams.
			if (zuordnung instanceof APZuordnungTeam && getTeam() != null && getTeam().equals(((APZuordnungTeam) zuordnung).getTeam())) {
				return true;
			}
		}

		return false;
	}

	public List<Stundenbuchung> getStundenbuchungenInMonth(int month, int year) {
		// month is zero-based as in DateUtil, while the SQL date_part is one-based, hence month +
		// 1.
		return getAll(Stundenbuchung.class, "person_id=" + getId() + " and date_part('month', " + "buchungszeit" + ")=" + (month + 1) + " and date_part('year', " + "buchungszeit" + ")=" + year, null);
	}

	public List<Stundenbuchung> getAllStundenbuchungAtDate(Date date) {
		// The client filters the month's bookings locally by day. A null date yields an empty list
		// on the client side only.
		if (!isServer()) {
			List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();
			if (date != null) {
				DateUtil util = new DateUtil(date);
				for (Stundenbuchung buchung : getStundenbuchungenInMonth(util.getMonth(), util.getYear())) {
					if (DateUtil.equals(buchung.getBuchungszeit(), date)) {
						ret.add(buchung);
					}
				}
			}
			return ret;
		} else {
			return getAll(Stundenbuchung.class, "person_id=" + getId() + " and " + attributEqualsDate("buchungszeit", date), null);
		}
	}

	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to) {
		// Both end dates are included explicitly, in addition to the between range.
		return getAll(Stundenbuchung.class, "person_id=" + getId() + " and (" + attributBetweenDates("stand_geleistet", from, to) + " or " + attributEqualsDate("stand_geleistet", from) + " or " + attributEqualsDate("stand_geleistet", to) + ")", Arrays.asList("stand_geleistet"));
	}

	@SuppressWarnings("unchecked")
	private List<TimeBooking> getAllTimeBooking() {
		return getLazyList(TimeBooking.class, getDependants(TimeBooking.class));
	}

	@SuppressWarnings("unchecked")
	public List<PaamAufgabe> getAllPaamAufgabenBearbeiter() {
		return getLazyList(PaamAufgabe.class, getDependants(PaamAufgabe.class, "bearbeiter_id"));
	}

	@SuppressWarnings("unchecked")
	public List<PaamAufgabe> getAllPaamAufgabenInitiator() {
		return getLazyList(PaamAufgabe.class, getDependants(PaamAufgabe.class, "initiator_id"));
	}

	@SuppressWarnings("unchecked")
	public List<PaamAufgabe> getAllPaamAufgabenErsteller() {
		return getLazyList(PaamAufgabe.class, getDependants(PaamAufgabe.class, "ersteller_id"));
	}

	@SuppressWarnings("unchecked")
	public List<PaamAufgabenverarbeitung> getAllPaamAufgabenverarbeitungBearbeiter() {
		return getLazyList(PaamAufgabenverarbeitung.class, getDependants(PaamAufgabenverarbeitung.class, "bearbeiter_id"));
	}

	@SuppressWarnings("unchecked")
	public List<PaamAufgabenverarbeitung> getAllPaamAufgabenverarbeitungErsteller() {
		return getLazyList(PaamAufgabenverarbeitung.class, getDependants(PaamAufgabenverarbeitung.class, "ersteller_id"));
	}

	@SuppressWarnings("unchecked")
	private List<Stellenbearbeiter> getAllStellenbearbeiter() {
		return getLazyList(Stellenbearbeiter.class, getDependants(Stellenbearbeiter.class));
	}

	@SuppressWarnings("unchecked")
	private List<Stellenbearbeiter> getAllPlankosten() {
		return getLazyList(Plankosten.class, getDependants(Plankosten.class));
	}

	public List<Stundenbuchung> getAllStundenbuchung() {
		return getLazyList(Stundenbuchung.class, getDependants(Stundenbuchung.class));
	}

	public boolean isBuchungspflichtig() {
		Workcontract workContract = this.getCurrentWorkcontract();
		boolean ret = false;
		if (workContract != null) {
			ret = workContract.isBuchungspflichtig();
		}
		return ret;
	}

	public Map<DateUtil, Duration> getSollStunden(final DateUtil von, DateUtil bis, boolean useBalanceDay) {
		if (!isServer()) {
			return (Map<DateUtil, Duration>) executeOnServer(von, bis, useBalanceDay);
		}
		// Runs on the server only; a client call is forwarded with the same arguments. Each date
		// from von to bis becomes a key, and a day with no computable Sollzeit maps to null.
		return DateUtil.getDates(von, bis).stream().collect(HashMap::new, (m, d) -> m.put(d, getSollStunden(d, useBalanceDay)), HashMap::putAll);
	}

	/**
	 * Sollstunden eines Tages nach Abzug von Urlaub und Feiertag.
	 * 
	 * @return die Sollzeit einer festen Ausnahme, falls es eine gibt, sonst
	 *         die berechnete Sollzeit oder null, wenn sie sich nicht ermitteln
	 *         laesst.
	 */
	public Duration getSollStunden(DateUtil theDate, boolean useBalanceDay) {
		// A fixed Sollzeit exception takes priority over both the balance day and the calendar
		// calculation; its value is returned without any deduction for vacation or holiday.
		if (!isServer()) {
			return (Duration) executeOnServer(theDate, useBalanceDay);
		}
		ISollzeitAusnahme sollzeiAusnahme = getSollzeitAusnahme(theDate);
		if (sollzeiAusnahme != null) {
			return sollzeiAusnahme.getSollzeit();
		}

		IBalanceDay balanceDay = this.getBalanceDay(theDate);
		if (balanceDay != null && useBalanceDay) {
			Duration sollAsDuration = balanceDay.getSollAsDuration();
			if (sollAsDuration != null) {
				// Den Urlaub beachten:
				double urlaubsAnteil = 0;
				for (Urlaub urlaub : getUrlaube(theDate)) {
					// On the balance-day path, vacation is deducted only when no Urlaub exception
					// exists for the day. Rejected vacations never count.
					if (getUrlaubAusnahme(theDate) == null && urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
						IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
						if (abwesenheitsartAnTag.getSoll0()) {
							// The factor times the rating percent gives the share of the day taken
							// by this vacation. For example, factor 0.5 at rating 100 gives 0.5,
							// so 8h becomes 4h. Several vacations on one day add up, so the share
							// can exceed 1 and turn the result negative.
							urlaubsAnteil += (urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0);
						}
					}
				}
				// The balance day's Soll is reduced by the vacation share only. The holiday share
				// is not applied on this path.
				Duration sollZeit = sollAsDuration.minus(sollAsDuration.mult(urlaubsAnteil));
				return sollZeit;
			} else {
				// A balance day without a Soll makes the whole day unknown. There is no fallback
				// to the Schichtplan.
				return null;
			}
		} else {
			// Den Urlaub beachten:
			double urlaubsAnteil = 0;
			for (Urlaub urlaub : getUrlaube(theDate)) {
				if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
					IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
					if (abwesenheitsartAnTag.getSoll0()) {
						urlaubsAnteil += (urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0);
					}
				}
			}

			// A null holiday share means no deduction; toMinuten treats it as 0.
			Double feiertagsAnteil = null;
			feiertagsAnteil = getFeiertagsanteil(theDate);

			// Schichtplan bzw. Zeitmodell...
			Workcontract workcontract = getWorkContract(theDate);
			// Without a work contract on the date, no Sollzeit can be derived.
			if (workcontract == null)
				return null;

			Schichtplan schichtplan = getSchichtplan(theDate);
			if (schichtplan != null) {
				Woche weekmodel = schichtplan.getSchichtplanWeekmodel(theDate);
				if (weekmodel == null)
					return null;

				// Hours from the week model of the day's Schichtplan, reduced first by the holiday
				// share and then by the vacation share.
				return toMinuten(weekmodel.getStunden(theDate, this), feiertagsAnteil, urlaubsAnteil);
			} else {
				return null;
			}
		}
	}

	/**
	 * Ermittelt den Anteil eines Feiertages.
	 */
	public Double getFeiertagsanteil(DateUtil theDate) {
		Double feiertagsAnteil = null;
		// Only day type 13 is treated as a holiday; every other type yields null.
		if (getDayType(theDate) == 13) { // TYP="Feiertag"
			Location location = getLocationAtDate(theDate);
			if (location == null) {
				return null;
			}
			XBankholidayLocation xfeier = location.getXBankholidayLocation(theDate);
			if (xfeier == null) {
				return null;
			}
			Double valuation = xfeier.getValuation();
			// A holiday without a valuation leaves the share null, the same as a day with no
			// holiday deduction.
			if (valuation == null) {
				valuation = 0d;
			} else {
				feiertagsAnteil = valuation;
			}
		}
		return feiertagsAnteil;
	}

	/**
	 * Wendet gegebenen Feiertagsanteil und Urlaubsanteil auf gegebene
	 * Sollstunden an.
	 */
	private Duration toMinuten(Duration duration, Double feiertagsAnteil, double urlaubsAnteil) {
		if (duration == null) {
			return null;
		}
		if (feiertagsAnteil == null) {
			feiertagsAnteil = 0d;
		}
		// The deductions multiply rather than add. With 8h, holiday 0.5 and vacation 0.5, the
		// result is 8 - 4 = 4, then 4 - 2 = 2h, not 0.
		Duration sollZeitNachAbzugFeiertag = duration.minus(duration.mult(feiertagsAnteil));
		Duration sollZeit = sollZeitNachAbzugFeiertag.minus(sollZeitNachAbzugFeiertag.mult(urlaubsAnteil));
		return sollZeit;
	}

	public Education getEducation() {
		return (Education) super.getEducationId();
	}

	public void setEducation(Education education) {
		super.setEducationId(education);
	}
	
	public void setSchulabschluss(Schulabschluss schulabschluss) {
		super.setSchulabschlussId(schulabschluss);
	}

	public Schulabschluss getSchulabschluss() {
		return (Schulabschluss) super.getSchulabschlussId();
	}

	public void setFamilystatus(Familystatus familystatus) {
		super.setFamilystatusId(familystatus);
	}

	public Familystatus getFamilystatus() {
		return (Familystatus) super.getFamilystatusId();
	}
	
	/**
	 * get current activity, when currents workcontract has activity
	 * 
	 * @return Activity or null, if null
	 */
	public Activity getCurrentActivity() {
		if (getCurrentWorkcontract() != null) {
			return getCurrentWorkcontract().getActivity();
		} else {
			return null;
		}
	}

	private Location getCurrentLocation() {

		// The system user and customer admin have no contract location of their own. When they are
		// the logged-on user, the location of the rights person is used, or else the login
		// location.
		if(isSystemUser() || isKundenAdmin()) {
			if(ObjectUtils.equals(this, getDataServer().getLoggedOnUser())) {
				Person rechtePerson = getDataServer().getRechtePerson();
				// A rights person that is itself a system user is skipped, so the recursion cannot
				// come back into this branch.
				if(rechtePerson != null && !rechtePerson.isSystemUser()) {
					return rechtePerson.getCurrentLocation();
				}
				if(getDataServer().getLoginLocation() != null) {
					return getDataServer().getLoginLocation();
				}
			}
		}

		// All other persons, and the fallback when no location was found above, use the current
		// work contract.
		Workcontract currentTeamcontract = getCurrentWorkcontract();
		if(currentTeamcontract != null) {
			return currentTeamcontract.getLocation();
		}

		return null;
	}

	/**
	 * @return aktuelle Location
	 */
	@Override
	public Location getGueltigeLocation() {

		return getCurrentLocation();
	}

	/** Liefert die Location des am Datum gueltigen (Verleih-)Arbeitsvertrags.
	 * Liefert null, wenn kein solcher Vertrag existiert */
	@Override
	public Location getLocationAtDate(DateUtil date) {

		// Unlike getCurrentLocation, no rights person is consulted here; only the login location
		// replaces the contract location.
		if(ObjectUtils.equals(this, getDataServer().getLoggedOnUser()) && getDataServer().getLoginLocation() != null &&
		   (isSystemUser() || isKundenAdmin())){

			return getDataServer().getLoginLocation();
		}

		// A loan contract valid on the date takes priority over the regular work contract. The
		// same order is used in the flag getters below.
		Workcontract workContract = getWorkcontractVerleih(date);

		if(workContract == null) {
			workContract = getWorkContract(date);
		}

		// A null date always yields null, even if a contract was found.
		if(date != null && workContract != null) {
			return workContract.getLocation();
		}
		return null;
	}


	public boolean getManuellBuchenStunden(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);

		if(workContract == null) {
			workContract = getWorkContract(date);
		}
		if(workContract == null) {
			return false;
		}
		else return workContract.getManuellBuchenStunden();
	}


	public boolean getArbeitszeitLautSollzeit(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);

		if(workContract == null) {
			workContract = getWorkContract(date);
		}
		if(workContract == null) {
			return false;
		}

		else return workContract.getArbeitszeitLautSollzeit();
	}

	public boolean getManuellBuchenZeit(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);

		if(workContract == null) {
			workContract = getWorkContract(date);
		}

		if(workContract == null) {
			return false;
		}

		return workContract.getManuellBuchenZeit();
	}

	/**
	 * @return boolean whether this employee is employed by another personnel service provider at the given date
	 */
	public boolean getArbeitnehmerueberlassung(DateUtil date) {
		// Only the regular contract is read here, not a loan contract.
		Workcontract workContract = getWorkContract(date);

		if(date != null && workContract != null) {
			return workContract.getIsArbeitnehmerueberlassung();
		}
		return false;
	}

	/** @return ob eine (Verleih-)Buchungspflicht gibt */
	public boolean getBuchungspflicht(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);

		if(workContract == null) {
			workContract = getWorkContract(date);
		}

		if(date != null && workContract != null) {
			return workContract.isBuchungspflichtig();
		}
		return false;
	}

	/** @return ob im Zeitraum (von - bis) eine (Verleih-)Buchungspflicht gibt */
	public boolean getBuchungspflicht(DateUtil from, DateUtil to) {
		// Contracts are fetched without the Boolean filter, so every contract, loan or not, is
		// checked.
		for (Workcontract wc : getWorkcontracts((Boolean)null)) {
			Date validFrom = wc.getValidFrom();
			// An open-ended contract is treated as running without end, so it overlaps every later
			// range.
			Date validTo = ObjectUtils.coalesce(wc.getValidTo(), new Date(Long.MAX_VALUE));

			if (DateUtil.zeitraumUeberlappend(from, to, validFrom, validTo)) {
				if (wc.isBuchungspflichtig()) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean isFLM(DateUtil date) {

		Workcontract workContract = getWorkContract(date);

		if(date != null && workContract != null) {
			return workContract.isFLM();
		}
		return false;
	}

	/**
	 * Liefert den FLM-Status; gibt es am Datum keinen Vertrag, wird der erste Vertrag verwendet.
	 */
	public boolean isFLMExtended(final DateUtil date) {

		// If no contract is valid at the date, the first contract stands in; a null date still
		// yields false.
		Workcontract workContract = getWorkContract(date);
		if (workContract == null) {
			workContract = getFirstWorkcontract();
		}

		if (date != null && workContract != null) {
			return workContract.isFLM();
		}
		return false;
	}

	@Override
	public boolean getAussendienst(DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if(workcontract == null) {
			workcontract = getWorkContract(date);
		}
		if(date != null && workcontract != null) {
			return workcontract.getAussendienst();
		}
		return false;
	}

	public boolean getZeiterfassung(DateUtil date){
		Workcontract workcontract=getWorkcontractVerleih(date);
		if(workcontract == null) {
			workcontract = getWorkContract(date);
		}
		if(date!=null && workcontract != null){
			return workcontract.getZeiterfassung();
		}
		return false;
	}

	public boolean getExterneZeiterfassung(final DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if (workcontract == null) {
			workcontract = getWorkContract(date);
		}
		if (date != null && workcontract != null) {
			return workcontract.getExterneZeiterfassung();
		}
		return false;
	}

	/**
	 * @param modul
	 * Entfernt die zusaetzlichen Verlaufseintraege fuer ein Modul.
	 */
	public void removeHistory(String modul) {
		// On a client the call is forwarded to the server with the same argument, so the deletion
		// runs there.
		if (!isServer()) {
			executeOnServer(modul);
		}
		else {
			// Only history entries of this module are removed, not the favourites; removeFavoriten
			// uses the same filter with the flag true.
			final String selectionString = "person_id = " + getId() + " AND " + "is_favoriten_eintrag"
					+ " = false " + " AND " + "modulname" + " = " + "'" + String.valueOf(modul).replace("'", "''") + "'";
			final Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}
		}
	}

	/**
	 * @param modul
	 * Entfernt die Favoriten fuer ein Modul.
	 */
	public void removeFavoriten(String modul) {
		if (!isServer()) {
			executeOnServer(modul);
		}
		else {
			final String selectionString = "person_id = " + getId() + " AND " + "is_favoriten_eintrag"
					+ " = true " + " AND " + "modulname" + " = " + "'" + String.valueOf(modul).replace("'", "''") + "'";
			final Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}
		}

	}

	/**
	 * @param modul
	 * @param object
	 * Entfernt den angegebenen Eintrag aus den Favoriten.
	 */
	@Override
	public void removeFromFavoriten(String modul, PersistentAdmileoObject object) {
		if (!isServer()) {
			executeOnServer(modul, object);
		}
		else {
			final String selectionString = "person_id = " + getId() + " AND " + "is_favoriten_eintrag"
					+ " = true " + " AND " + "object_id" + " = " + object.getId() + " AND "
					+ "modulname" + " = " + "'" + String.valueOf(modul).replace("'", "''") + "'";
			final Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}
		}
	}

	/**
	 * @param modul
	 * Entfernt alle Favoriten eines Moduls.
	 */
	@Override
	public void removeAllFavoriten(String modul) {
		if (!isServer()) {
			executeOnServer(modul);
		}
		else {
			final String selectionString = "person_id = " + getId() + " AND " + "is_favoriten_eintrag"
					+ " = true " + " AND " + "modulname" + " = " + "'" + String.valueOf(modul).replace("'", "''") + "'";
			final Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}

		}

	}

	/**
	 * @param modul
	 * @param object
	 * Fuegt einen Eintrag zu Favoriten hinzu.
	 */
	@Override
	public void addToFavoriten(String modul, PersistentAdmileoObject object) {

		if (!isServer()) {
			executeOnServer(modul, object);
		}
		else {
			// At most one favourite per object and module; a repeated call creates nothing.
			if (!getFavoriten(modul).contains(object)) { // Vermeidung einer doppelten Favoriteneintragung fuer ein Objekt in einem Modul
				final DataServer ds = DataServer.getInstance(getObjectStore());

				final HashMap<String, Object> attribs = new HashMap<String, Object>();
				attribs.put("person_id", this);
				attribs.put("is_favoriten_eintrag", true);
				attribs.put("modulname", modul);
				attribs.put("object_id", object);
				ds.createObject(Personalhistory.class, attribs);
			}
		}

	}

	public Workcontract getFirstWorkcontract() {
		if (getAllWorkContract().size() > 0) {
			// The first contract is taken from the end of the list, so getAllWorkContract must
			// return the newest contract first. An empty list gives null.
			return getAllWorkContract().get(getAllWorkContract().size() - 1);
		}
		else
			return null;
	}

	public DateUtil getFirstEntrydate() {
		Workcontract ersterArbeitsvertrag = getFirstWorkcontract();
		if (ersterArbeitsvertrag != null) {
			return new DateUtil(ersterArbeitsvertrag.getEntrydate());
		}
		return null;
	}

	public DateUtil getFirstValidFrom() {
		Workcontract ersterArbeitsvertrag = getFirstWorkcontract();
		if (ersterArbeitsvertrag != null) {
			return ersterArbeitsvertrag.getValidFrom();
		}
		return null;
	}

	public Fingerprint getFingerprint(Integer fingerId) {
		List<Fingerprint> ret = getLazyList(Fingerprint.class, getDependants(Fingerprint.class));
		Fingerprint fp = null;
		// With several prints for the same finger id, the last one in the list wins. Null is
		// returned if none matches.
		for (Fingerprint element : ret) {
			// A fingerprint without a finger id throws a NullPointerException here.
			if (element.getFingerId().equals(fingerId)) {
				fp = element;
			}
		}

		return fp;
	}

	/**
	 * Liefert das erste Buchungsdatum
	 */
	public DateUtil getFirstBuchungstag() {

		List<Map> maps = getObjectStore()
				.evaluate(Arrays.asList("min(buchungszeit) as datum"), Arrays.asList("stundenbuchung"), "person_id=" + getId());

		// min() gives one row even when there are no bookings; its value is then null, so the
		// result is null.
		Date value = (Date) maps.get(0).get("datum");
		if (value != null) {
			return new DateUtil(value);
		}

		return null;
	}

	public void setStudiumAbschluss(StudiumAbschluss obj) {
		super.setStudiumAbschlussId(obj);
	}

	public void setStudium(Studium obj) {
		super.setStudiumId(obj);
	}

	public void setStudiumDauer(StudiumDauer obj) {
		super.setStudiumDauerId(obj);
	}

	public void setStudiumNote(StudiumNote obj) {
		super.setStudiumNoteId(obj);
	}

	public void setEducationDauer(EducationDauer obj) {
		super.setEducationDauerId(obj);
	}

	public void setEducationNote(EducationNote obj) {
		super.setEducationNoteId(obj);
	}

	public void setSchulDauer(SchulDauer obj) {
		super.setSchuleDauerId(obj);
	}

	public void setSchule(Schule obj) {
		super.setSchuleId(obj);
	}

	public void setSchulNote(SchulabschlussNote obj) {
		super.setSchulNoteId(obj);
	}

	public StudiumAbschluss getStudiumAbschluss() {

		return (StudiumAbschluss) super.getStudiumAbschlussId();
	}

	public Studium getStudium() {
		return (Studium) super.getStudiumId();
	}

	public StudiumDauer getStudiumDauer() {
		return (StudiumDauer) super.getStudiumDauerId();
	}

	public StudiumNote getStudiumNote() {
		return (StudiumNote) super.getStudiumNoteId();
	}

	public EducationDauer getEducationDauer() {
		return (EducationDauer) super.getEducationDauerId();
	}

	public EducationNote getEducationNote() {
		return (EducationNote) super.getEducationNoteId();
	}

	public Schule getSchule() {
		return (Schule) super.getSchuleId();
	}

	public SchulDauer getSchulDauer() {
		return (SchulDauer) super.getSchuleDauerId();
	}

	public SchulabschlussNote getSchulNote() {
		return (SchulabschlussNote) super.getSchulNoteId();
	}

	@Override
	public int getDayType(DateUtil date) {
		Location location = getLocationAtDate(date);
		if (location != null) {
			final int type = location.getWorkingDayModel().getDayType(date);
			// 10 steht fuer einen unbestimmten Tagestyp
			if (type != 10) {
				return type;
			}
		}
		// Without a location this still runs, and a null date fails here on getYear().
		List<Urlaub> url = getUrlaubeForYear(date.getYear());

		for (Urlaub urlaub : url) {
			if (isDateInUrlaub(urlaub, date)) {
				// An absence only sets the day type when no exception is recorded for that date;
				// otherwise the loop goes on to the next absence.
				if (getUrlaubAusnahme(date) == null) {
					// The ordinal of the absence state is used as the day type, so reordering that
					// enum changes the values returned here.
					return urlaub.getZustandEnum().ordinal();
				}

			}
		}

		return 10;
	}

	public Urlaub createAndGetUrlaub(
			final Date von,
			final Date bis,
			final Person vertretung,
			String bemerkung,
			final IUrlaub.Zustand zustand,
			final IAbwesenheitsartAnTag abw,
			final Person eingetragenDurch) {

		final HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id_eingetragen_durch", eingetragenDurch);
		// The person is stored by id here, while the other references are passed as objects.
		map.put("person_id", getId());
		map.put("datum_von", von);
		map.put("datum_bis", bis);
		map.put("person_id_vertretung", vertretung);
		map.put("bemerkung", bemerkung);
		// The state is stored by enum name, so renaming a constant breaks existing rows.
		map.put("zustand", zustand.name());
		map.put("a_abwesenheitsart_an_tag_id", abw);

		return (Urlaub)getObject(createObject(Urlaub.class, map));
	}

	@Override
	public String getHolidayName(DateUtil date) {
		Location location = getLocationAtDate(date);
		if (location == null) {
			return null;
		}

		return location.getWorkingDayModel().getHolidayName(date);
	}

	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil end) {
		if (isServer()) {
			double ret = 0;
			DateUtil datum = start;
			// Both ends are included: start and end on the same day count that one day. A start
			// after end adds nothing.
			while (!datum.after(end)) {
				Location location = getLocationAtDate(datum);
				if (location != null) {
					ret += location.getNumberOfWorkingDays(datum);
				}
				else {
					ret += 0.0;
				}
				datum = datum.addDay(1);
			}

			List<Urlaub> urlaube = getUrlaube(start, end);
			for (Urlaub u : urlaube) {
				// Every absence overlapping the range is subtracted in full, including days
				// outside start..end.
				ret -= u.getUrlaubInTage(false);
			}

			return ret;
		}
		else {
			// On a client the calculation runs on the server, which has the locations and absences
			// loaded.
			return (Double)executeOnServer(start, end);
		}
	}


	/**
	 * Prueft, ob das Datum (ohne Uhrzeit) im Zeitraum des Urlaubs liegt, die Grenzen eingeschlossen.
	 */
	private boolean isDateInUrlaub(Urlaub urlaub, Date date) {
		if (date == null) {
			return false;
		}
		if (urlaub == null) {
			return false;
		}
		if (urlaub.getDatumVon() == null) {
			return false;
		}
		if (urlaub.getDatumBis() == null) {
			return false;
		}
		DateUtil von = new DateUtil(urlaub.getDatumVon());
		DateUtil bis = new DateUtil(urlaub.getDatumBis());
		DateUtil dat = new DateUtil(date);
		// The time of day is cut from all three dates first, so a booking at 14:00 on the last day
		// still counts as inside the range.
		von.makeOnlyDate();
		bis.makeOnlyDate();
		dat.makeOnlyDate();
		Calendar calVon = new GregorianCalendar();
		calVon.setTime(von);
		calVon.add(Calendar.DATE, -1);
		von.setTime(calVon.getTime().getTime());
		Calendar calBis = new GregorianCalendar();
		calBis.setTime(bis);
		calBis.add(Calendar.DATE, 1);
		bis.setTime(calBis.getTime().getTime());
		// Both bounds were widened by one day, so the strict after/before test includes the first
		// and last day of the absence. Example: absence 3rd–5th becomes the window 2nd–6th, and
		// the 3rd and the 5th are both inside.
		if (dat.after(von) && dat.before(bis)) {
			return true;
		}
		return false;
	}

	/**
	 * @param date
	 * @return den Urlaub fuer diesen Tag
	 */
	public Urlaub getUrlaub(DateUtil date) {
		// Only absences that start or end in the year of the date are checked, so an absence
		// spanning a whole year in between is missed.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		List<Urlaub> list = getUrlaubeForYear(cal.get(Calendar.YEAR));

		Urlaub ret = null;

		// With overlapping absences, the last matching one in the list is returned.
		for (Urlaub urlaub : list) {
			if (isDateInUrlaub(urlaub, date)) {
				ret = urlaub;
			}
		}

		return ret;
	}

	public UrlaubsHistory getUrlaubsHistory(int year) {
		for (UrlaubsHistory element : getUrlaubsHistory()) {
			// Falls die History kaputt ist.
			if (element != null &&
				element.getJahr() == year) {
				return element;
			}
		}

		return null;
	}

	public List<UrlaubsHistory> getUrlaubsHistory() {
		return getLazyList(UrlaubsHistory.class, getDependants(UrlaubsHistory.class));
	}

	public List<Urlaub> getUrlaubeForYear(int year) {
		// An absence is found when its start or its end falls in the given year.
		return getAllGreedy(Urlaub.class, "person_id=" + getId()
				+ " and (date_part('year', datum_von)=" + year
				+ " or date_part('year', datum_bis)=" + year + ")", null);
	}

	public List<Urlaub> getUrlaubForDuration(DateUtil aBegin, DateUtil aEnd){
		// Absences that start or end inside the range are merged without duplicates. One that
		// begins before and ends after the range is not found.
		LazyList<Urlaub> theList = getAll(Urlaub.class, "person_id=" + getId() + " and " + attributBetweenDates("datum_von", aBegin, aEnd),  null);
		LazyList<Urlaub> theEndDateList = getAll(Urlaub.class, "person_id=" + getId() + " and " + attributBetweenDates("datum_bis", aBegin, aEnd),  null);

		for (Urlaub urlaub : theEndDateList) {
			if (!theList.contains(urlaub)) {
				theList.add(urlaub);
			}
		}

		return theList;
	}

	@Override
	public boolean isWorkingDay(DateUtil date) {
		final Duration soll = getSollStunden(date, true);
		// A day is a working day only if the target hours exist and are above zero.
		return soll != null && soll.greaterThan(Duration.ZERO_DURATION);
	}

	public int getTagePasswordGueltig() {
		int ret = Integer.MAX_VALUE;

		final DataServer ds = DataServer.getInstance(getObjectStore());
		if (!isSystemUser()) {
			final Konfiguration konf = ds.getKonfig("emps.password.gueltigkeitTage");
			if (konf != null) {
				final Long expiryDays = konf.getZahl();
				if (expiryDays != null) {
					final Date lastChangeDate = getLastPasswordChange();
					if (lastChangeDate != null) {
						final Calendar cal = Calendar.getInstance();
						cal.setTime(lastChangeDate);
						cal.add(Calendar.DATE, expiryDays.intValue());
						// Remaining days, truncated toward zero: last change on the 1st plus 90
						// days gives the 91st. Checked on the 60th that yields 31; past the
						// deadline the value is negative.
						ret = (int)((cal.getTimeInMillis() - getServerDate().getTime()) / 86400000L);
					}
					else {
						// A person with no recorded password change gets 0 days left. System
						// users, and a missing config entry or number, keep Integer.MAX_VALUE.
						ret = 0;
					}
				}
			}
		}

		return ret;
	}

	public void setLastCompany(Company company){
		super.setLastCompanyId(company);
	}

	public Team getTeamAtDate(DateUtil date) {
		Workcontract wc = getWorkContract(date);

		if(wc == null){
			return null;
		}
		return wc.getTeam();
	}

	public List<XMeldungPerson> getMessageCountOfStatus(MeldeStatus status, MeldeKlasse meldeKlasse, boolean archiviert){
		return getAll(XMeldungPerson.class, Arrays.asList(XMeldungPerson.class, Meldung.class, MeldeTyp.class), "x_meldung_person.archiviert is " + archiviert + " and "
				+ "x_meldung_person.person_id=" + getId()
				+ " and x_meldung_person.meldung_id=meldung.id and meldung.meldetyp_id"
				+ "=a_meldetyp.id and a_meldetyp.meldeklasse_id=" + meldeKlasse.getId() + " and meldung.meldestatus_id=" + status.getId(), null);
	}

	public List<XMeldestatusPerson> getMeldungsArchivOptionen() {
		return getLazyList(XMeldestatusPerson.class, getDependants(XMeldestatusPerson.class));
	}

	public List<XMeldestatusPerson> getMeldungsLoeschOptionen() {
		// Deletion options share the archive option records; there is no separate store.
		return getMeldungsArchivOptionen();
	}

	public List<EmailWeiterleitung> getEmailWeiterleitungen() {
		return getLazyList(EmailWeiterleitung.class, getDependants(EmailWeiterleitung.class));
	}

	public List<BalanceMonth> getBalanceMonth() {
		return getLazyList(BalanceMonth.class, getDependants(BalanceMonth.class));
	}

	public List<BalanceDay> getBalanceDay() {
		return getLazyList(BalanceDay.class, getDependants(BalanceDay.class));
	}

	public List<XMeldungPerson> getMeldungen() {
		return getLazyList(XMeldungPerson.class, getDependants(XMeldungPerson.class));
	}

	public void setMeldungArchiviert(Meldung meldung, boolean archiv){
		List<XMeldungPerson> list = getAll(XMeldungPerson.class, "meldung_id=" + meldung.getId() + " and person_id=" + getId(), null);

		// The flag is set only when exactly one link for this message and person exists; with none
		// or several, nothing changes.
		if(list != null && list.size() == 1){
			list.get(0).setArchiviert(archiv);
		}
	}

	public XMeldestatusPerson getMeldungsArchivOptionen(MeldeStatus meldeStatus) {
		List<XMeldestatusPerson> list = getAll(XMeldestatusPerson.class, "person_id=" + getId() + " and meldestatus_id=" + meldeStatus.getId(), null);

		// With several entries for the status, the first one returned is used.
		if (list != null && list.size() > 0) {
			return list.get(0);
		}else {
			return null;
		}
	}

	public XMeldestatusPerson getMeldungsLoeschOptionen(MeldeStatus meldeStatus) {
		return getMeldungsArchivOptionen(meldeStatus);
	}

	// -----------------------------------------
	// FREIGABEN
	// -----------------------------------------

	public List<XMeldeklassePerson> getMeldungsFreigabenAufEigene()
	{
		return this.<XMeldeklassePerson>getLazyList(XMeldeklassePerson.class, getDependants(XMeldeklassePerson.class,
				"besitzer_person_id"));
	}
	/**
	 * Creates a link that lets the given person see this person's messages of the given class;
	 * this person is stored as owner (besitzer_person_id).
	 */
	public XMeldeklassePerson meldungenFreigebenFuer(MeldeKlasse meldeKlasse, Person person)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("meldeklasse_id", meldeKlasse);
		map.put("besitzer_person_id", this);
		map.put("person_id", person);
		return (XMeldeklassePerson) this.getObject(this.createObject(XMeldeklassePerson.class, map));
	}

	/**
	 * Deletion options are stored as the same XMeldestatusPerson record as archive options, so
	 * both calls create the same kind of link for this person.
	 */
	public XMeldestatusPerson createMeldungsLoeschOptionenFuer(MeldeStatus meldeStatus)
	{
		return createMeldungsArchivOptionenFuer( meldeStatus);
	}

	public XMeldestatusPerson createMeldungsArchivOptionenFuer( MeldeStatus meldeStatus)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("meldestatus_id", meldeStatus);
		map.put("person_id", this);
		return (XMeldestatusPerson) this.getObject(this.createObject(XMeldestatusPerson.class, map));
	}


	public List<XMeldeklassePerson> getMeldungsFreigabenAufFremde()
	{
		return this.<XMeldeklassePerson>getLazyList(XMeldeklassePerson.class, getDependants(XMeldeklassePerson.class, "person_id"));
	}

	/**
	 * @param datum
	 * @return den ersten Wochenendtag, der an diesem Stichtag am Standort der Person gilt.
	 * Falls dieser nicht ermittelt werden kann, wird der Wert 7 zurückgegeben
	 */
	public int getWochenendTag1(DateUtil datum)
	{
		Location officeManagement = this.getLocationAtDate(datum);
		if(officeManagement != null)
		{
			return officeManagement.getWochenendTag1(datum);
		}
		// Fallback weekend day when no location applies on that date; getWochenendTag2 uses 1 in
		// the same case.
		return 7;
	}

	public int getWochenendTag2(DateUtil datum)
	{
		Location officeManagement = this.getLocationAtDate(datum);
		if(officeManagement != null)
		{
			return officeManagement.getWochenendTag2(datum);
		}
		return 1;
	}

	// -----------------------------------------------------------------------------------------------------------------
	public BalanceMonth getBalanceMonth(int jahr, int monat)
	{
		// The condition is built by string concatenation of the id and two ints, so only numeric
		// values enter it.
		String condition = "person_id=" + this.getId() + " and jahr=" + jahr + " and monat=" + monat;

		List<BalanceMonth> list = getAll(BalanceMonth.class, condition, null);
		// Returns null both when no row exists and when more than one matches; a duplicate row for
		// the same month therefore reads as missing.
		if(list != null && list.size() == 1)
		{
			return list.get(0);
		}
		else
		{
			return null;
		}
	}

	/*
	 * Lock, damit ein BalanceDay für einen Tag nicht doppelt angelegt wird
	 */
	/**
	 * Guards the check-then-create in createBalanceMonth across all Person instances on the
	 * server, so two concurrent calls cannot both find no BalanceMonth for the same person, year
	 * and month and each create one.
	 */
	private static Object balanceDayCreationLock = new Object();
	public BalanceMonth createBalanceMonth(int jahr, int monat)
	{
		// On a client the call is forwarded to the server, because the lock and the duplicate
		// check only serialise callers within the server process.
		if (!isServer()) {
			return (BalanceMonth) executeOnServer(jahr, monat);
		} else {
			BalanceMonth ret;
			synchronized (balanceDayCreationLock) {
				// The getAll cache is cleared inside the lock so the lookup below sees a
				// BalanceMonth created by a caller that held the lock just before; with a stale
				// cache a duplicate would be created.
				clearGetAllCacheForClass(BalanceMonth.class);
				ret = getBalanceMonth(jahr, monat);
				if (ret == null) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("person_id", getId());
					map.put("jahr", jahr);
					map.put("monat", monat);
					ret = (BalanceMonth) getObject(createObject(BalanceMonth.class, map));
				}
			}
			return ret;
		}
	}

	/**
	 * Credited time for one day. Without a working time model the raw span from start to end is
	 * credited; with a model but no week model, or no daily model for that weekday, zero is
	 * credited.
	 */
	public Duration berechneAngerechneteStunden(DateUtil datum, TimeUtil start, TimeUtil ende, boolean ignore_pausen)
	{
		Workingtimemodel workingtimemodel = getWorkingtimeModel(datum);
		if(workingtimemodel != null)
		{
			Weekmodel weekmodel = workingtimemodel.getWorkingtimemodelWeekmodel(datum);
			if(weekmodel != null)
			{
				Dailymodel dailymodel = weekmodel.getDailyModel(datum.getDayOfWeek());

				if(dailymodel != null)
				{
					// When the model credits working days only, a day that is not a working day at
					// the person's location, or a date with no location, yields zero.
					if (workingtimemodel.getNurArbeitstageAnrechnen())
					{
						Location location = this.getLocationAtDate(datum);
						if(location != null && location.isArbeitstag(datum))
							return angerechneteStundenBerechnen(datum, dailymodel, start, ende, ignore_pausen);
						else
							return Duration.ZERO_DURATION;
					}
					else
					{
						return angerechneteStundenBerechnen(datum, dailymodel, start, ende, ignore_pausen);
					}
				}
			}
			else
			{
				return Duration.ZERO_DURATION;
			}
		}
		else
		{
			return new Duration(start, ende);
		}
		// Reached only when a week model exists but has no daily model for the weekday.
		return Duration.ZERO_DURATION;
	}


	private void appendElement(Document root, Element parent, String key, String value){
		Element newElement = root.createElement(key);
		newElement.setTextContent(value);
		parent.appendChild(newElement);
	}
	/**
	 * Builds the AP element with one TimedResourceLink per assigned and team work package in the
	 * period. Both sources are merged into a set so an assignment reached by both paths is written
	 * once.
	 */
	private Element getAPNodeXML(DateUtil startUtil, DateUtil endUtil, Document document)
	{
		DateFormat dateFormat = XmlUtils.admXmlTransferFormaterDate;

		Element apElement = document.createElement("AP");
		Set<IAbstractBuchbareAPZuordnung> set = new HashSet<IAbstractBuchbareAPZuordnung>();

		List<Set<IAbstractBuchbareAPZuordnung>> apzuordnungen = filterAPsForAZV(getAPZuordnungen(), startUtil, endUtil);
		for(Set<IAbstractBuchbareAPZuordnung> list : apzuordnungen)
		{
			// filterAPsForAZV may return null entries; they are skipped.
			if(list != null)
				set.addAll(list);
		}
		List<Set<IAbstractBuchbareAPZuordnung>> teamAPs = filterAPsForAZV(getTeamArbeitspakete(startUtil, endUtil), startUtil, endUtil);
		for(Set<IAbstractBuchbareAPZuordnung> list : teamAPs)
		{
			if(list != null)
				set.addAll(list);
		}
		for(IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung : set)
		{
			Element timedResourceLinkElement = document.createElement("TimedResourceLink");

			timedResourceLinkElement.setAttribute("ID", "" + abstractBuchbareAPZuordnung.getId());
			timedResourceLinkElement.setAttribute("apID", abstractBuchbareAPZuordnung.getArbeitspaket().getNummerFull());
			SDBeleg theSdBeleg = abstractBuchbareAPZuordnung.getArbeitspaket().getProjektElement().getNearestSDBeleg();
			// Customer and order number are written as empty strings when no SD document or
			// company is found, so the attributes are always present.
			if(theSdBeleg != null && theSdBeleg.getCompany() != null) {
				timedResourceLinkElement.setAttribute("kunde", theSdBeleg.getCompany().getName());
				timedResourceLinkElement.setAttribute("kundenbestellnummer", theSdBeleg.getKundenbestellnummer());
			}
			else {
				timedResourceLinkElement.setAttribute("kunde", "");
				timedResourceLinkElement.setAttribute("kundenbestellnummer", "");
			}

			timedResourceLinkElement.setAttribute("ResourceTyp", "Mitarbeiter");

			appendElement(document, timedResourceLinkElement, "PS-Projekt", abstractBuchbareAPZuordnung.getRootElement().getName()!=null? abstractBuchbareAPZuordnung.getRootElement().getName() + "":"");
			appendElement(document,timedResourceLinkElement, "PSP-Name", abstractBuchbareAPZuordnung.getArbeitspaket().getProjektElement().getName()!=null? abstractBuchbareAPZuordnung.getArbeitspaket().getProjektElement().getName() + "":"");

			// AP-Name is omitted entirely when the work package has no name, whereas project and
			// PSP names fall back to an empty string.
			if(abstractBuchbareAPZuordnung.getArbeitspaket().getName() != null)
				appendElement(document,timedResourceLinkElement, "AP-Name", abstractBuchbareAPZuordnung.getArbeitspaket().getName()!=null? abstractBuchbareAPZuordnung.getArbeitspaket().getName():"");
			appendElement(document,timedResourceLinkElement, "AP-Status", "" + abstractBuchbareAPZuordnung.getStatus());
			appendElement(document,timedResourceLinkElement,"StatusWert", "768");

			// Verfügbare Stunden:
			appendElement(document,timedResourceLinkElement,"verfuegbareStunden", "" + abstractBuchbareAPZuordnung.getVerfuegbar().getStunden());


			appendElement(document, timedResourceLinkElement, "Istminuten", ""+ abstractBuchbareAPZuordnung.getIstStunden().getMinutenAbsolut());

			appendElement(document,timedResourceLinkElement,"StandGeleistet", abstractBuchbareAPZuordnung.getStandGeleistet() == null ? "" : dateFormat.format(abstractBuchbareAPZuordnung.getStandGeleistet()));
			appendElement(document,timedResourceLinkElement,"nochZuLeistenMinuten", "" + abstractBuchbareAPZuordnung.getNochZuLeistenStunden().getMinutenAbsolut());
			appendElement(document,timedResourceLinkElement,"AP-Verantwortlich","" + this.equals(abstractBuchbareAPZuordnung.getArbeitspaket().getAPVerantwortlicher()));
			appendElement(document, timedResourceLinkElement, "Erledigt", ""+ abstractBuchbareAPZuordnung.getStatus().isErledigt());
			appendElement(document, timedResourceLinkElement, "h-Limit", ""+ abstractBuchbareAPZuordnung.isBuchungsBeschraenkungStunden());
			if(abstractBuchbareAPZuordnung.getPlanStunden() != null)
				appendElement(document, timedResourceLinkElement, "aktuellerPlan", "" + abstractBuchbareAPZuordnung.getPlanStunden().getMinutenAbsolut());

			Element laufzeitElement = document.createElement("Laufzeit");
			laufzeitElement.setAttribute("start", dateFormat.format(abstractBuchbareAPZuordnung.getRealDatumStart()));
			laufzeitElement.setAttribute("end", dateFormat.format(abstractBuchbareAPZuordnung.getRealDatumEnde()));
			timedResourceLinkElement.appendChild(laufzeitElement);

			Element apPlanElement = document.createElement("AP-Plan");
			apPlanElement.setAttribute("aktuellePlanMinuten", abstractBuchbareAPZuordnung.getArbeitspaket().getPlanStunden() == null ? "0" : "" + abstractBuchbareAPZuordnung.getArbeitspaket().getPlanStunden().getMinutenAbsolut());
			apPlanElement.setAttribute("summeIstMinuten", ""+ abstractBuchbareAPZuordnung.getArbeitspaket().getIstStunden().getMinutenAbsolut());
			// Without a remaining-time value the remaining minutes are written as the negated
			// actual minutes, e.g. 90 actual minutes gives "-90".
			apPlanElement.setAttribute("summeRestMinuten", abstractBuchbareAPZuordnung.getArbeitspaket().getNochZuLeistenStunden() == null ? ""  + -abstractBuchbareAPZuordnung.getArbeitspaket().getIstStunden().getMinutenAbsolut() :"" + abstractBuchbareAPZuordnung.getArbeitspaket().getNochZuLeistenStunden().getMinutenAbsolut());

			timedResourceLinkElement.appendChild(apPlanElement);


			for(Stundenbuchung buchung : abstractBuchbareAPZuordnung.getBuchungen())
			{
				// Only bookings made by this person are exported, even on shared work packages.
				if(buchung.getPerson_2().equals(this))
				{

					// Keeps bookings with start <= booking time <= end, both ends inclusive.
					if(!startUtil.afterDate(buchung.getBuchungszeit()))
					{
						if(!endUtil.before(buchung.getBuchungszeit()))
						{
							Element azzEntryElement = document.createElement("AzzEntry");
							azzEntryElement.setAttribute("datum", dateFormat.format(buchung.getBuchungszeit()));
							azzEntryElement.setAttribute("minuten","" + buchung.getMinuten());

							if(buchung.getKommentar() != null)
							{
								Element azzEntryTextElement = document.createElement("Text");
								// Line breaks in the comment are replaced by
								// XmlUtils.XML_ZEILEN_UMBRUCH before being stored as text content.
								azzEntryTextElement.setTextContent
								(buchung.getKommentar().replace("\n", XmlUtils.XML_ZEILEN_UMBRUCH));
								azzEntryElement.appendChild(azzEntryTextElement);
							}

							timedResourceLinkElement.appendChild(azzEntryElement);
						}
					}
				}
			}

			apElement.appendChild(timedResourceLinkElement);
		}

		return apElement;
	}

	/**
	 * Builds one TAZ element per calendar day from start to end inclusive; an end before start
	 * yields an empty AZ element. Each day's children are appended in a fixed order: balance day,
	 * ZB, day features, manual bookings, daily models, holiday exception, target-time exception.
	 */
	private Element getAZNodeXML(final Date start, final Date end, final Document document) {
		final Calendar calendar = Calendar.getInstance();
		final Element azNode = document.createElement("AZ");

		DateUtil current = new DateUtil(start);

		int id = 1;

		int theKommt = 0;
		// Each step creates a new DateUtil one day later, so current is never changed in place
		// while a day is processed.
		for (; !current.afterDate(end); current = new DateUtil(current.addDay(1))) {
			final Element tazNode = document.createElement("TAZ");

			// ID counts days from 1 upward within this export, so it is a position and not a
			// database key.
			tazNode.setAttribute("ID", "" + id++);
			// YD packs year and day of year into one number, e.g. 2 February 2023 gives 2023 *
			// 1000 + 33 = 2023033.
			tazNode.setAttribute("YD", "" + (current.getYear() * 1000 + current.getDayOfYear()));

			final DateUtil theDate = new DateUtil(current.getTime());

			final Urlaub theUrl = getUrlaub(theDate);

			// When an Urlaub exists for the day, only its absence type decides Bem, and types
			// other than the five listed leave Bem unset. The general absence name is used only
			// when there is no Urlaub.
			if (theUrl != null) {
				final IAbwesenheitsartAnTag abwesenheitsartAnTag = theUrl.getAbwesenheitsartAnTag();
				final Integer javaConstant = abwesenheitsartAnTag.getJavaConstant();

				if (javaConstant != null && javaConstant.equals(AbwesenheitsartAnTag.URLAUB)) {
					tazNode.setAttribute("Bem", "Urlaub");
				}

				if (javaConstant != null && javaConstant.equals(AbwesenheitsartAnTag.GLEITZEIT)) {
					tazNode.setAttribute("Bem", "Gleitzeit");
				}

				if (javaConstant != null && javaConstant.equals(AbwesenheitsartAnTag.KRANK)) {
					tazNode.setAttribute("Bem", "Krank");
				}

				if (javaConstant != null && javaConstant.equals(AbwesenheitsartAnTag.KRANK_OHNE_AU)) {
					tazNode.setAttribute("Bem", "Krank ohne AU");
				}

				if (javaConstant != null && javaConstant.equals(AbwesenheitsartAnTag.DIENSTREISE)) {
					tazNode.setAttribute("Bem", "Dienstreise");
				}

			} else if (getAbwesenheit(theDate) != null) {
				tazNode.setAttribute("Bem", getAbwesenheit(theDate).getName());
			}

			// AF is inverted: "0" marks a working day and "1" a day off.
			tazNode.setAttribute("AF", isWorkingDay(current) ? "0" : "1");
			tazNode.setAttribute("buchungspflicht", (getActivity(current) != null) + "");

			final Duration angerechneteStunden = getAngerechneteStunden(current, false);
			// AZ is written only for days before the server date, so today and future days carry
			// no credited minutes. A null duration is written as 0.
			if (current.beforeDate(getServerDate())) {
				tazNode.setAttribute("AZ", "" + (angerechneteStunden == null ? 0L : angerechneteStunden.getMinutenAbsolut()));
			}
			// A holiday name is exported only when the day is also not a working day.
			if (getHolidayName(current) != null) {
				if (!isWorkingDay(current)) {
					tazNode.setAttribute("DD", getHolidayName(current));
				}
			}

			// ZB is created before the balance day is attached but appended to TAZ only after the
			// booking pairs. As a result the balance-day XML comes before ZB in the day element.
			final Element zbNode = document.createElement("ZB");

			final BalanceDay balanceDay = getBalanceDay(current);
			if (balanceDay != null) {
				final Node asXml = balanceDay.getAsXml(document, null, null);
				tazNode.appendChild(asXml);
			}
			if (getBalanceDay(current) != null) {
				if (getBalanceDay(current).getPauschalePauseAsDuration() != null) {
					zbNode.setAttribute("pauschalePause", String.valueOf(getBalanceDay(current).getPauschalePauseAsDuration().getMinutenAbsolut()));
				}
			}
			Element tdNode = null;

			final List<TimeBooking> bookings = getTimeBoookings(current);

			int tdId = 0;
			// Bookings are taken strictly in list order and paired up: the even-indexed one opens
			// a TD with its time as "k", the next closes it with "g". Times are minutes since
			// midnight, e.g. 08:15 gives 495. Only the opening booking supplies ignorePausen, la
			// and aussendiensttool.
			for (int i = 0; i < bookings.size(); i++) {
				calendar.setTime(bookings.get(i).getStempelzeit());
				final int time = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

				if (tdNode == null) {
					tdNode = document.createElement("TD");
					tdNode.setAttribute("ID", "" + tdId++);
					tdNode.setAttribute("ignorePausen", "" + bookings.get(i).getIgnorePausen());
					if(bookings.get(i).getTaetigkeit() != null) {
						tdNode.setAttribute("la", String.valueOf(bookings.get(i).getTaetigkeit().getId()));
					}
					tdNode.setAttribute("k", "" + time);
					tdNode.setAttribute("aussendiensttool", "" + bookings.get(i).getAussendiensttool());
					theKommt = time;
				} else {
					tdNode.setAttribute("g", "" + time);
					zbNode.appendChild(tdNode);
					tdNode = null;
				}
			}
			// An odd number of bookings leaves an open interval. It is still exported, with an
			// empty "g", so a client sees an arrival without a matching departure.
			if (tdNode != null) {
				tdNode.setAttribute("g", "");
				zbNode.appendChild(tdNode);
			}
			tazNode.appendChild(zbNode);

			// The TagesMerkmale wrapper is created lazily and appended only if at least one
			// feature exists, so days without features have no empty element.
			Element tagesMerkmaleNode = null;

			List<XTagesMerkmalPerson> xTagesMerkmalePerson = getXTagesMerkmalePerson(current);

			for (XTagesMerkmalPerson xTagesMerkmalPerson : xTagesMerkmalePerson) {
				if (tagesMerkmaleNode == null) {
					tagesMerkmaleNode = document.createElement("TagesMerkmale");
				}

				Element tagesMerkmalNode = document.createElement("TagesMerkmal");
				Element tagesMerkmalNodeName = document.createElement("Name");
				tagesMerkmalNodeName.setTextContent(xTagesMerkmalPerson.getTagesMerkmal().getName());
				tagesMerkmalNode.appendChild(tagesMerkmalNodeName);
				Element tagesMerkmalNodeId = document.createElement("id");
				tagesMerkmalNodeId.setTextContent(xTagesMerkmalPerson.getTagesMerkmal().getId() + "");
				tagesMerkmalNode.appendChild(tagesMerkmalNodeId);
				tagesMerkmaleNode.appendChild(tagesMerkmalNode);

			}

			if (tagesMerkmaleNode != null) {
				tazNode.appendChild(tagesMerkmaleNode);
			}

			// The same lazy pattern applies to manual bookings: no manuelle_buchung element is
			// written when the list is empty.
			Element manuelleBuchungenNode = null;

			final List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(current);

			for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
				if (manuelleBuchungenNode == null) {
					manuelleBuchungenNode = document.createElement("manuelle_buchung");
				}

				Element tempNode = manuelleBuchung.getXmlElement(document);
				manuelleBuchungenNode.appendChild(tempNode);
			}

			if (manuelleBuchungenNode != null) {
				tazNode.appendChild(manuelleBuchungenNode);
			}

			// The daily model is looked up through the working-time model and its week model for
			// this date. If either is missing, no dailyModel element is written.
			final Workingtimemodel wtm = getWorkingtimeModel(current);
			if (wtm != null) {
				final Weekmodel weekModel = wtm.getWorkingtimemodelWeekmodel(current);
				if (weekModel != null) {
					final Dailymodel dailymodel = weekModel.getDailyModel(current.getDayOfWeek());
					this.xmlDailymodel(document, tazNode, dailymodel, "dailyModel");
				}
			}

			final IDailymodel dailymodelAussendienst = getDailymodelAussendienst(current);
			if (dailymodelAussendienst != null) {
				this.xmlDailymodel(document, tazNode, dailymodelAussendienst, "dailyModelAD");
			}

			final IUrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(theDate);

			if (urlaubAusnahme != null) {
				final Element urlaubAusnahmeNode = document.createElement("urlaub_ausnahme");

				final Element urlaubAusnahmeNodeDatum = document.createElement("datum");
				urlaubAusnahmeNodeDatum.setTextContent(XmlUtils.admXmlTransferFormaterDate.format(urlaubAusnahme.getDatum()));
				urlaubAusnahmeNode.appendChild(urlaubAusnahmeNodeDatum);

				if (urlaubAusnahme.getGenehmigtDatum() != null) {
					final Element urlaubAusnahmeNodeGenehmigtDatum = document.createElement("genehmigt_datum");
					urlaubAusnahmeNodeGenehmigtDatum.setTextContent(XmlUtils.admXmlTransferFormaterDate.format(urlaubAusnahme.getGenehmigtDatum()));
					urlaubAusnahmeNode.appendChild(urlaubAusnahmeNodeGenehmigtDatum);
				}

				final Element urlaubAusnahmeNodeId = document.createElement("id");
				urlaubAusnahmeNodeId.setTextContent(urlaubAusnahme.getId() + "");
				urlaubAusnahmeNode.appendChild(urlaubAusnahmeNodeId);

				tazNode.appendChild(urlaubAusnahmeNode);
			}

			final ISollzeitAusnahme sollzeitAusnahme = getSollzeitAusnahme(theDate);

			// This call is made even when the exception is null, so any null handling belongs to
			// SollzeitAusnahme.xml.
			SollzeitAusnahme.xml(document, tazNode, sollzeitAusnahme);

			azNode.appendChild(tazNode);
		}
		return azNode;
	}

	/**
	 * Writes one daily model under the given element name. A null model writes nothing, and times
	 * are exported as absolute minutes.
	 */
	private void xmlDailymodel(final Document document, final Element tazNode, final IDailymodel dailymodel, final String xmlNode) {
		if (dailymodel != null) {
			final Element dailyModelNode = document.createElement(xmlNode);
			if (dailymodel.getCorestart() != null) {
				dailyModelNode.setAttribute("corestart", "" + dailymodel.getCorestart().getMinutenAbsolut());
			}
			if (dailymodel.getCoreend() != null) {
				dailyModelNode.setAttribute("coreend", "" + dailymodel.getCoreend().getMinutenAbsolut());
			}
			if (dailymodel.getFlexstart() != null) {
				dailyModelNode.setAttribute("flexstart", "" + dailymodel.getFlexstart().getMinutenAbsolut());
			}
			if (dailymodel.getFlexend() != null) {
				dailyModelNode.setAttribute("flexend", "" + dailymodel.getFlexend().getMinutenAbsolut());
			}

			if (dailymodel.getName() != null) {
				dailyModelNode.setAttribute("pausenmodel", dailymodel.getName());
			}

			dailyModelNode.setAttribute("maxworkingtime", "" + dailymodel.getMaxWorkingtime());
			dailyModelNode.setAttribute("fixtime", "" + dailymodel.getFixtime());
			dailyModelNode.setAttribute("is_aussendienst", "" + dailymodel.getIsAussendienst());
			dailyModelNode.setAttribute("id", "" + String.valueOf(dailymodel.getId()));
			// getPausenTypEnum must not be null here, otherwise the export fails.
			dailyModelNode.setAttribute("pausentyp", "" + dailymodel.getPausenTypEnum().toString());

			// The Java code is Base64-encoded from its UTF-8 bytes so that arbitrary source text,
			// including quotes and line breaks, survives as a single attribute value.
			if (dailymodel.getJavaCode() != null) {

				final byte[] authBytes = dailymodel.getJavaCode().getBytes(StandardCharsets.UTF_8);
				final String encoded = Base64.getEncoder().encodeToString(authBytes);

				dailyModelNode.setAttribute("java_code", encoded);
			}

			dailyModelNode.setAttribute("bei_dienstreise_max_arbeitszeit_ignorieren", "" + dailymodel.getBeiDienstreiseMaxArbeitszeitIgnorieren());

			// All three breaks are always written, tagged "1" to "3". xmlBreak dereferences its
			// argument, so a daily model must return non-null breaks.
			xmlBreak(document, dailyModelNode, dailymodel.getAbstractBreak1(), "1");
			xmlBreak(document, dailyModelNode, dailymodel.getAbstractBreak2(), "2");
			xmlBreak(document, dailyModelNode, dailymodel.getAbstractBreak3(), "3");

			tazNode.appendChild(dailyModelNode);
		}
	}

	/**
	 * Writes one break element. Missing times are left out rather than written as zero, while
	 * abzugsvariante and the label are always set.
	 */
	private void xmlBreak(final Document document, final Element dailyModelNode, final IBreaks b, final String bezeichung) {
		final Element breaksNode = document.createElement("break");
		if (b.getStart() != null) {
			breaksNode.setAttribute("start", "" + b.getStart().getMinutenAbsolut());
		}
		if (b.getEnde() != null) {
			breaksNode.setAttribute("ende", "" + b.getEnde().getMinutenAbsolut());
		}
		if (b.getAbzugAbAsDuration() != null) {
			breaksNode.setAttribute("abzug_ab", "" + b.getAbzugAbAsDuration().getMinutenAbsolut());
		}

		if (b.getDurationAsDuration() != null) {
			breaksNode.setAttribute("duration", "" + b.getDurationAsDuration().getMinutenAbsolut());
		}

		breaksNode.setAttribute("abzugsvariante", "" + b.getAbzugsvariante());

		breaksNode.setAttribute("bezeichung", bezeichung);

		dailyModelNode.appendChild(breaksNode);
	}

	/**
	 * On a client the call is forwarded unchanged to the server, which builds the document. The
	 * version element carries minor and major only when they are given.
	 */
	public String getAzeitAndAufgabenAsXMLString(final DateUtil start, final DateUtil end, final Integer aMinorVersion, final String aMajorVersion) {

		if (!isServer()) {
			return (String) executeOnServer(start, end, aMinorVersion, aMajorVersion);
		}

		try {

			final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			final Document document = builder.newDocument();
			final Element rootElement = document.createElement("Root");

			final Element persElement = document.createElement("Pers");

			// The AP and AZ subtrees are built before the Pers attributes are set. Any failure in
			// them ends in the catch below.
			final Element apElement = getAPNodeXML(start, end, document);
			final Element azElement = getAZNodeXML(start, end, document);

			final Element vsElement = document.createElement("version");

			persElement.setAttribute("ID", "" + getId());
			persElement.setAttribute("personelnumber", "" + getPersonelnumber());
			persElement.setAttribute("nachname", getSurname());
			persElement.setAttribute("vorname", getFirstname());
			persElement.setAttribute("iconKey", getIconkey());
			// The field-service flag is taken for the server date, not for the requested range.
			persElement.setAttribute("ad", getAussendienst(getServerDate()) ? "1" : "0");
			persElement.setAttribute("sprachen_id", getSprache().getId() + "");

			if (aMinorVersion != null) {
				vsElement.setAttribute("minor", aMinorVersion.toString());
			}
			if (aMajorVersion != null) {
				vsElement.setAttribute("major", aMajorVersion);
			}

			rootElement.appendChild(persElement);
			rootElement.appendChild(apElement);
			rootElement.appendChild(azElement);
			rootElement.appendChild(vsElement);

			document.appendChild(rootElement);

			final TransformerFactory tf = TransformerFactory.newInstance();
			final Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

			final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(document), new StreamResult(outputStream));

			// The bytes are decoded with the same UTF-8 that the transformer was told to write.
			final String xmlFileAsString = new String(outputStream.toByteArray(), "UTF-8");

			return xmlFileAsString;

		} catch (final Exception e) {
			log.error("Caught Exception", e);
			throw new RuntimeException(e.getClass().toString() + ": " + e.getMessage());
		}

	}

	/**
	 * Returns the string version as UTF-8 bytes. Null is returned only if UTF-8 is rejected as an
	 * encoding.
	 */
	public InputStream getAzeitAndAufgabenAsXML(final DateUtil start, final DateUtil end, final Integer aMinorVersion, final String aMajorVersion) {

		ByteArrayInputStream ret = null;

		try {
			ret = new ByteArrayInputStream(getAzeitAndAufgabenAsXMLString(start, end, aMinorVersion, aMajorVersion).getBytes("UTF-8"));
		} catch (final UnsupportedEncodingException e) {
			log.error("Caught Exception", e);
		}

		return ret;
	}

	/**
	 * Creates a new history record for this person and year and returns it as loaded again through
	 * getObject.
	 */
	public UrlaubsHistory createAndGetUrlaubsHistory(final int year) {
		final HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("jahr", year);
		map.put("person_id", this);

		return (UrlaubsHistory) getObject(createObject(UrlaubsHistory.class, map));
	}

	public List<VirtuellesArbeitspaketGruppe> getAllVirtuellesArbeitspaketGruppen() {
		return getLazyList(VirtuellesArbeitspaketGruppe.class, getDependants(VirtuellesArbeitspaketGruppe.class));
	}

	/**
	 * Collects the packages of all groups in group order; duplicates across groups are not
	 * removed. On a client the call is forwarded to the server.
	 */
	public List<VirtuellesArbeitspaket> getAllVirtuelleArbeitspakete() {
		if (!isServer()) {
			return (List<VirtuellesArbeitspaket>) executeOnServer();
		}

		List<VirtuellesArbeitspaket> ret = new LinkedList<VirtuellesArbeitspaket>();

		final List<VirtuellesArbeitspaketGruppe> gruppen = getAllVirtuellesArbeitspaketGruppen();
		for (VirtuellesArbeitspaketGruppe gruppe : gruppen) {
			ret.addAll(gruppe.getAllVirtuellesArbeitspakete());
		}

		return ret;
	}

	public void createVirtuellesArbeitspaketGruppe(final String name) {

		final HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("person_id", this);

		createObject(VirtuellesArbeitspaketGruppe.class, map);

	}

	/**
	 * Only message type 17 is handled: minutes booked from the reminder start date up to
	 * yesterday, with 0 when there is no sum. Other types are logged and return null.
	 */
	@Override
	public Object getIstWert(final int meldeTyp) {
		DateUtil currentVon;
		Date currentBis;
		Duration stundenbuchungSumme;

		switch (meldeTyp) {
			// Buchungserinnerung
			case 17:
				currentVon = getBuchungserinnerungStartdatum();
				// The range ends yesterday, or the day before the configured date in debug mode,
				// so the current day is never counted.
				currentBis = new DateUtil(new DateUtil().addDay(-1));
				if (DataServer.DEBUG_MODUS_BUCHUNGSERINNERUNG)
					currentBis = new DateUtil(DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG).addDay(-1);
				stundenbuchungSumme = getStundenbuchungSumme(currentVon, currentBis, true, true, true);

				if (stundenbuchungSumme == null)
					stundenbuchungSumme = new Duration(0L);
				return stundenbuchungSumme.getMinutenAbsolut();
			default:
				log.error("FEHLER: Person.java ---> getIstWert(MeldeTyp):\n\tMeldetyp fuer diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
				return null;
		}
	}

	@Override
	public Object getSollWert(final int meldeTyp) {
		DateUtil currentVon;
		Date currentBis;
		Map<DateUtil, Duration> zuverbuchendeStunden;

		switch (meldeTyp) {
			// Buchungserinnerung
			case 17:
				currentVon = getBuchungserinnerungStartdatum();
				currentBis = new DateUtil(new DateUtil().addDay(-1));
				if (DataServer.DEBUG_MODUS_BUCHUNGSERINNERUNG)
					currentBis = new DateUtil(DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG).addDay(-1);
				zuverbuchendeStunden = getZuverbuchendeStunden(currentVon, currentBis);
				Duration istArbeitszeitSumme = new Duration(0L);

				for (Map.Entry<DateUtil, Duration> entry : zuverbuchendeStunden.entrySet()) {
					istArbeitszeitSumme = istArbeitszeitSumme.plus(entry.getValue());
				}
				return istArbeitszeitSumme.getMinutenAbsolut();
			default:
				log.error("FEHLER: Person.java ---> getSollWert(MeldeTyp):\n\tMeldetyp fuer diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
				return null;
		}
	}

	@Override
	public MeldeStrategie getMeldeStrategie(final MeldeTyp meldeTyp) {
		return meldeTyp.getMeldeKlasse().getStandardstrategie();
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		PersistentEMPSObject parent = (PersistentEMPSObject) getParent();
		if (parent == null)
			parent = this;

		if (parent instanceof Meldequelle)
			return (Meldequelle) parent;
		else
			return null;
	}

	@Override
	public List<Person> getPersonsOfFirmenrolle(final Firmenrolle firmenrolle) {
		return null;
	}

	@Override
	public List<Person> getPersonsOfSystemrolle(final Systemrolle empfaengerRolle) {
		return null;
	}

	private DateUtil heute;


	/**
	 * Wird die automatische Buchungserinnerung deaktiviert, wird auch der
	 * Buchungserinnerungsstatus zurueckgesetzt.
	 */
	@Override
	public void setIsAutomatischeBuchungserinnerung(final Boolean isAutomatischeBuchungserinnerung) {
		super.setIsAutomatischeBuchungserinnerung(isAutomatischeBuchungserinnerung);
		// A null flag counts as switched off, so the status is reset then as well.
		if(isAutomatischeBuchungserinnerung == null || !isAutomatischeBuchungserinnerung) {
			setBuchungserinnerungsStatus(null);
		}
	}


	private Workcontract getWorkContractByGueltigVon(final DateUtil dateHeute) {
		final List<Workcontract> workContracts = getAllWorkContract();

		for (final Workcontract workcontract : workContracts) {
			if(workcontract.getValidFrom() != null) {
				if(DateUtil.equals(dateHeute, workcontract.getValidFrom())) {
					return workcontract;
				}
			}
		}
		return null;

	}



	public Workcontract duplicateAndGetLastWorkcontract(DateUtil validFromDate, Team angestelltTeam) {
		if (validFromDate == null) {
			validFromDate = new DateUtil(getServerDate());
		}

		Workcontract currentWorkContract = getCurrentWorkcontract();
		// Without a contract valid today the last contract serves as the template.
		if (currentWorkContract == null) {
			currentWorkContract = getLastWorkContract();
		}


		// If a contract already starts on that date it is reused instead of creating a second one.
		Workcontract tc = getWorkContractByGueltigVon(validFromDate);

		// The running contract is closed on the day before the new start, but only if it would
		// otherwise overlap that start (open end or end on or after it).
		if(tc == null && currentWorkContract != null && (currentWorkContract.getValidTo() == null || currentWorkContract.getValidTo().afterDate(validFromDate.addDay(-1)))){
			currentWorkContract.setValidTo(validFromDate.addDay(-1));
		}

		// The new contract copies the values of the current contract and then overrides person,
		// start date and team.
		if (tc == null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map = Workcontract.fillWorkcontractMap(map, currentWorkContract);
			map.put("person_id", getId());
			map.put("valid_from", validFromDate);
			map.put("angestellt_team_id", angestelltTeam);

			tc = (Workcontract) getObject(createObject(Workcontract.class, map));
		}

		if (currentWorkContract != null) {
			currentWorkContract.setContractValuesInContract(tc);
			tc.setValidFrom(validFromDate);
			tc.setStand(currentWorkContract.getStand());

			currentWorkContract.schreibeImPersonenStatusGeerbteWerteFest();
		}

		return tc;
	}

	public DateUtil getNextDayMitNichtGebuchterZeit(final DateUtil oldDatum) {
		if (!isServer()) {
			return (DateUtil) executeOnServer(oldDatum);
		} else {
			int i = 0;
			DateUtil datum;
			final Date max = getServerDate().addYear(1);
			Duration d = null;
			// Looks at the days after oldDatum, starting with the next one, and stops at the first
			// day whose remaining time is neither null nor zero.
			while (d == null || d.equals(Duration.ZERO_DURATION)) {
				i++;
				datum = new DateUtil(oldDatum.addDay(i));
				// Gives up after one year from the server date, so a person with nothing left to
				// book does not loop forever.
				if (datum.afterDate(max)) {
					return null;
				}
				d = getNochZuVerbuchen(datum);
			}
			return new DateUtil(oldDatum.addDay(i));

		}
	}

	public double getUrlaubTageForYear(final int year) {
		final UrlaubsHistory ut = getUrlaubsHistory(year);
		if (ut == null) {
			return 0;
		}
		final Urlaubsregelung ur = ut.getUrlaubstagregelung();
		if (ur != null) {
			final Calendar geburtstagAktuellesJahr = new GregorianCalendar();
			geburtstagAktuellesJahr.setTime(getPrivateBirthday());
			
			final Calendar heute = new GregorianCalendar();
			heute.setTime(getServerDate());

			// With a holiday rule the count depends only on the rule and the birthday.
			return ur.getUrlaubstage(getPrivateBirthday());
		}
		// Without a holiday rule the annual days and the days carried over add up; if only one of
		// them is set, that one is returned.
		if ((ut.getUrlaubstageFuerJahr() != null) && (ut.getResturlaubAusVorjahr() != null)) {
			return ut.getUrlaubstageFuerJahr() + ut.getResturlaubAusVorjahr();
		}
		if (ut.getResturlaubAusVorjahr() != null) {
			return ut.getResturlaubAusVorjahr();
		}
		if(ut.getUrlaubstageFuerJahr() != null) {
			return ut.getUrlaubstageFuerJahr();
		}

		return 0;
	}

	public UrlaubsJahresStatistik getUrlaubByType(final int year) {
		if (!isServer()) {
			return (UrlaubsJahresStatistik) executeOnServer(year);
		} else {
			final List<Urlaub> list = getUrlaubeForYear(year);
			final UrlaubsJahresStatistik ret = new UrlaubsJahresStatistik(year);

			for (Urlaub urlaub : list) {
				if (urlaub.getAbwesenheitsartAnTag().isUrlaub()) {
					final IUrlaub.Zustand zustand = urlaub.getZustandEnum();
					final double urlaubInTage = urlaub.getUrlaubInTage(true);
					ret.addForZustand(zustand, urlaubInTage);

					IUrlaub.StornoZustand stornoZustand= urlaub.getStornoZustandEnum();
					// Requested absences already confirmed by the external system are counted
					// separately.
					if (zustand == IUrlaub.Zustand.BEANTRAGT && urlaub.getFremdsystemGenehmigungBestaetigt() != null) {
						ret.addForFremdsystemZustand(IUrlaub.FremdsystemZustand.BEANTRAGT_UND_BEREITS_UEBERTRAGEN,
								urlaubInTage);
					}

					// Approved or noted absences not yet confirmed by the external system are
					// counted as not transferred.
					if ((zustand == IUrlaub.Zustand.ZURKENNTNIS || zustand == IUrlaub.Zustand.GENEHMIGT)
							&& urlaub.getFremdsystemGenehmigungBestaetigt() == null) {
						ret.addForFremdsystemZustand(
								IUrlaub.FremdsystemZustand.ZURKENNTNIS_ODER_GENEHMIGT_UND_NICHT_UEBERTRAGEN,
								urlaubInTage);
					}

					if (urlaub.getFremdsystemGenehmigungBestaetigt() == null 
							&& zustand != IUrlaub.Zustand.ABGELEHNT) {
						if(stornoZustand == IUrlaub.StornoZustand.KEIN || stornoZustand != IUrlaub.StornoZustand.ABGELEHNT) {
							ret.addForFremdsystemZustand(
									IUrlaub.FremdsystemZustand.NICHT_BESTAETIGT,
									urlaubInTage);
						}
					}
				}
			}

			return ret;
		}
	}

	private double calUrlaubstage(Urlaub urlaub, IUrlaub.Zustand zustand) {
		DateUtil von = new DateUtil(urlaub.getDatumVon());
		DateUtil bis = new DateUtil(urlaub.getDatumBis());
		// The end is moved one day forward so the loop covers the last absence day too.
		bis = new DateUtil(bis.addDay(1));

		double count = 0;
		while (von.beforeDate(bis)) {
			Location location = getLocationAtDate(von);
			// Days without a location at that date add nothing.
			if(location != null) {
				final XBankholidayLocation xbl = location.getXBankholidayLocation(von);


				// A day counts with factor times rating percent only when it is not a holiday at
				// the location and its day type matches the ordinal of the state.
				if (getDayType(von) == zustand.ordinal() && xbl == null) {
					count += urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating() / 100.0;
				}
				else if(xbl != null){
					Double valuation = xbl.getValuation();
					if(valuation == null) {
						valuation = 0.0;
					}
					// On a holiday only the part not covered by the holiday valuation counts, e.g.
					// 0.5 adds 0.5; a missing valuation counts as 0, so the whole day is added.
					if(valuation < 1) {
						count += (1 - valuation);
					}
				}
			}
			von = new DateUtil(von.addDay(1));
		}

		return count;
	}

	public ManuelleBuchung createManuelleBuchung(final Date datum, final Duration dauer, final String bemerkung, final ManuelleBuchungTyp buchungTyp, final boolean buchungspflicht) {
		final HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("datum", datum);
		map.put("minuten", dauer.getMinutenAbsolut());
		map.put("bemerkung", bemerkung);
		map.put("a_manuelle_buchung_typ_id", buchungTyp);
		map.put("stand_geleistet", getServerDate());
		map.put("buchungspflicht", buchungspflicht);
		final ManuelleBuchung mb = (ManuelleBuchung) getObject(createObject(ManuelleBuchung.class, map));
		return mb;
	}

	public List<ManuelleBuchung> getManuelleBuchungen(final int year, final Integer month) {
		final List<String> sort = new LinkedList<String>();
		sort.add("stand_geleistet");

		String selection = null;
		// month is zero-based like Calendar, while the date_part month in the database runs from 1
		// to 12.
		if (month != null) {
			selection = "person_id=" + getId() + " and date_part('year', datum)=" + year
					+ " and date_part('month', datum)=" + (month.intValue() + 1);
		} else {
			selection = "person_id=" + getId() + " and date_part('year', datum)=" + year;
		}

		return getAllGreedy(ManuelleBuchung.class, selection, sort);
	}

	@Override
	public List<ManuelleBuchung> getManuelleBuchungen(final Date datum) {
		// On the client the whole month is fetched and filtered by day, so a single server call is
		// made per month.
		if (!isServer()) {
			final List<ManuelleBuchung> ret = new LinkedList<ManuelleBuchung>();
			final DateUtil util = new DateUtil(datum);
			for (final ManuelleBuchung buchung : getManuelleBuchungen(util.getYear(), util.getMonth())) {
				if (DateUtil.equals(buchung.getDatum(), datum)) {
					ret.add(buchung);
				}
			}
			return ret;
		} else {
			final List<String> sort = new LinkedList<String>();
			sort.add("stand_geleistet");

			final String selection = "person_id=" + getId() + " and " + attributEqualsDate("datum", datum);

			return getAll(ManuelleBuchung.class, selection, sort);
		}
	}

	public List<ManuelleBuchung> getManuelleBuchungen(final Date von, final Date bis) {
		final List<String> sort = new LinkedList<String>();
		sort.add("stand_geleistet");

		final String selection = "person_id=" + getId() + " and " + attributBetweenDates("datum", von, bis);

		return getAll(ManuelleBuchung.class, selection, sort);
	}

	public List<IXBalanceDayStundenkonto> getXBalanceDayStundenkonto(final Date von, final Date bis) {
		final List<BalanceDay> balanceDays = getBalanceDay(von, bis);
        final List<IXBalanceDayStundenkonto> ret = new LinkedList<>();
		for (BalanceDay balanceDay : balanceDays) {
			if (balanceDay.getAllXBalanceDayStundenkonto() != null && !balanceDay.getAllXBalanceDayStundenkonto().isEmpty()) {
				ret.addAll(balanceDay.getAllXBalanceDayStundenkonto());
			}
		}
		return ret;
	}


	public Map<DateUtil, Duration> getNochZuVerbuchen(Date von, final Date bis) {
		return getNochZuVerbuchen(von, bis, null);
	}

	public Map<DateUtil, Duration> getNochZuVerbuchen(final Date von, final Date bis,
			final Map<DateUtil, Duration> zuverbuchendeStunden) {
		if (!isServer()) {

			@SuppressWarnings("unchecked")
			final Map<DateUtil, Duration> ret = (Map<DateUtil, Duration>) executeOnServer(von, bis,
					zuverbuchendeStunden);
			if (ret != null && ret.entrySet() != null) {
				for (final Map.Entry<DateUtil, Duration> entry : ret.entrySet()) {
					nochZuVerbuchenMap.put(entry.getKey().getOnlyDate(), entry.getValue());
				}
			}
			return ret;
		} else {
			final Map<DateUtil, Duration> angerechnet = getZuverbuchendeStunden(von, bis);

			// Gebuchte Minuten je Buchungszeit direkt in der Datenbank summieren
			final List<Map> eval = getObjectStore().evaluate(
					Arrays.asList(new String[] { String.format("sum(%s)", "minuten"), "buchungszeit" }),
					Collections.singletonList("stundenbuchung"),
					String.format("%s=%d and %s group by %s", "person_id", getId(), attributBetweenDates("buchungszeit",
                            von, bis), "buchungszeit"));

            Map<Date, Duration> allBuchungen = new HashMap<>();
			for (Map map : eval) {
				Long minuten = ((Long) map.get("sum"));
				Date buchungszeit = ((Date) map.get("buchungszeit"));
				if(minuten != null && buchungszeit != null) {
					// The stored value is in minutes; 60000 ms per unit turns it into a Duration,
					// e.g. 90 becomes 1:30.
					Duration gebucht = new Duration(minuten, 60000L);
					// Bookings are keyed by date only, so the lookup in angerechnet matches the
					// day keys and ignores the time of day.
					DateUtil du = new DateUtil(buchungszeit).getOnlyDate();
					allBuchungen.put(du, gebucht);
				}
			}

			for (final Map.Entry<Date, Duration> stundenbuchung : allBuchungen.entrySet()) {
				DateUtil buchungszeit = new DateUtil(stundenbuchung.getKey());
				Duration old = angerechnet.get(buchungszeit);
				if (old == null) {
					old = Duration.ZERO_DURATION;
				}

				// A day that has bookings but no hours to book starts at zero, so it ends up
				// negative, e.g. 90 booked minutes give minus 1:30.
				old = old.minus(stundenbuchung.getValue());
				angerechnet.put(buchungszeit, old);
			}
			// Runs after the subtraction so that any day without a booking duty reports zero,
			// whatever was booked on it.
			for (final DateUtil dateUtil : angerechnet.keySet()) {
				Duration old = angerechnet.get(dateUtil);
				if(!getBuchungspflicht(dateUtil)) {
					old = Duration.ZERO_DURATION;
				}
				angerechnet.put(dateUtil, old);
			}

			return angerechnet;
		}
	}

	/**
	 * Liefert eine Liste der Stundenbuchungen, die diese Person getaetigt hat.
	 */
	List<Stundenbuchung> getAllStundenbuchung(final Date von, final Date bis) {
		return getAll(Stundenbuchung.class, "person_id=" + getId() + " and buchungszeit >= "  + sqlDate(von) + " and buchungszeit <= " + sqlDate(bis), null);
	}

	public Duration getStundenbuchungSumme(final Date start, final Date end, final boolean aps, final boolean asm, boolean vaps) {
		return getStundenbuchungSumme(start, end, aps, asm, vaps, null);
	}
	public Duration getStundenbuchungSumme(final Date start, final Date end, final boolean aps, final boolean asm, final boolean vaps, final Boolean anERPUebertragen) {
		// Without any of the three kinds selected the result is null, on client and server alike.
		if (!isServer()) {
			if(aps || asm || vaps) {
				return (Duration) executeOnServer(start, end, aps, asm, vaps, anERPUebertragen);
			}
		} else {
			if(aps || asm || vaps) {

				final List<String> tables = Arrays.asList("stundenbuchung s");
				String selPerson = "s.person_id = " + getId();
				String selApsVaps = "";
				// With all three kinds selected no kind filter is added; the branches below build
				// an OR of the chosen kinds.
				if(!aps || !asm || !vaps) {
					final String selectAPs = "(apzuordnung_person_id > 0 OR apzuordnung_team_id > 0)";
					final String selectAsm = "paam_aufgabe_id > 0";
					final String selectVaps = "virtuelles_arbeitspaket_id > 0";

					selApsVaps = " AND ";
					if (aps && !asm && !vaps) {
						selApsVaps += selectAPs;
					} else if (!aps && asm && !vaps) {
						selApsVaps += selectAsm;
					} else if (!aps && !asm && vaps) {
						selApsVaps += selectVaps;
					} else if (!aps && asm && vaps) {
						selApsVaps += "(" + selectAsm + " OR " + selectVaps + ")";
					} else if (aps && !asm && vaps) {
						selApsVaps += "(" + selectAPs + " OR " + selectVaps + ")";
					} else if (aps && asm && !vaps) {
						selApsVaps += "(" + selectAPs + " OR " + selectAsm + ")";
					}
				}

				String selDatum = "";
				// The date range is only filtered when at least one bound is given.
				if (start != null || end != null) {
					selDatum = " AND " + attributBetweenDates("buchungszeit", start, end);
				}
				String selection = selPerson + selApsVaps + selDatum;
				// With FALSE only untransferred bookings on work package assignments whose root
				// project is exported are counted; bookings without an assignment id are left out.
				if(anERPUebertragen != null && anERPUebertragen.equals(Boolean.FALSE)) {
			    	Long minutenSumme = 0L;
			    	final List<String> attr = Arrays.asList("apzuordnung_person_id", "apzuordnung_team_id", "minuten");
			    	selection+=" AND (s.wurde_uebertragen_datum is null)";
			    	final List<Map> eval = getObjectStore().evaluate(attr, tables, selection);
			    	for (Map map : eval) {
			    		// A team assignment id takes precedence over a person assignment id.
			    		Long id = ObjectUtils.coalesce((Long) map.get("apzuordnung_team_id"), (Long) map.get("apzuordnung_person_id"));
						if (id != null) {
							final IAbstractBuchbareAPZuordnung apz = (IAbstractBuchbareAPZuordnung) getObject(id);
							final ProjektElement rootObject = apz.getArbeitspaket().getRootObject();
							if (rootObject.wirdExportiert()) {
								minutenSumme += ((Number) map.get("minuten")).longValue();
							}
						}
					}
			    	return new Duration(minutenSumme, 60000L);
			    }
				// With TRUE only bookings already transferred are summed; with null all bookings
				// are summed.
				if(anERPUebertragen != null && anERPUebertragen.equals(Boolean.TRUE))
				{
					selection+=" AND s.wurde_uebertragen_datum is not null";
				}
				final List<String> attr = Arrays.asList("sum(minuten)::int8 AS summe");
				final List<Map> eval = getObjectStore().evaluate(attr, tables, selection);
				for (Map map : eval) {
					Long ret = (Long) map.get("summe");
					if(ret != null) {
						return new Duration(ret, 60000L);
					}
				}
				// A null sum means there were no matching rows, so zero is returned.
				return Duration.ZERO_DURATION;
			}
		}

		return null;
	}

	public List<Stundenbuchung> getStundenbuchungen(final Date start, final Date end, final boolean aps, final boolean vaps) {
		if (!isServer()) {
			// Without either kind selected the result is null; with both no kind filter is added.
			if(aps || vaps) {
				return (List<Stundenbuchung>) executeOnServer(start, end, aps, vaps);
			}
		} else {
			if(aps || vaps) {
				final List<String> attr = Arrays.asList("id");
				final List<String> tables = Arrays.asList(getTableForType(Stundenbuchung.class));
				String selPerson = "person_id = " + getId();
				String selApsVaps = "";
				if(!aps || !vaps) {
					if(aps) {
						selApsVaps = " AND (apzuordnung_person_id > 0 OR apzuordnung_team_id > 0)";
					} else {
						selApsVaps = " AND virtuelles_arbeitspaket_id > 0";
					}
				}

				String selDatum = "";
				if (start != null || end != null) {
					selDatum = " AND " + attributBetweenDates("buchungszeit", start, end);
				}
				final String selection = selPerson + selApsVaps + selDatum;
				final List<Map> eval = getObjectStore().evaluate(attr, tables, selection);
                final List<Long> ids = new ArrayList<>();
				for (Map map : eval) {
					Long ret = (Long) map.get("id");
					if(ret != null) {
						ids.add(ret);
					}
				}
				return getGreedyList(Stundenbuchung.class, ids);

			}
		}

		return null;
	}


	public Map<DateUtil, List<Urlaub>> getAbwesenheiten(final Date von, Date bis) {
		if (!isServer()) {
			return (Map<DateUtil, List<Urlaub>>) executeOnServer(von, bis);
		} else {

			// Without an end date the window reaches one year past the server date.
			if (bis == null) {
				bis = new DateUtil(getServerDate()).addYear(1);
			}
			final Map<DateUtil, List<Urlaub>> ret = new HashMap<DateUtil, List<Urlaub>>();
			final List<Urlaub> urlaube = getUrlaube(von, bis);
			// Only days covered by at least one absence appear in the result map.
			final Collection<DateUtil> dates = DateUtil.getDates(von, bis);
			dates.stream().forEach((datum) -> {
				// Je Tag die Abwesenheiten sammeln, die diesen Tag umfassen
                final List<Urlaub> list = urlaube.stream().filter((u) -> DateUtil.between(datum, u.getDatumVon(), u.getDatumBis())).collect(Collectors.toList());
				if(list != null && !list.isEmpty()) {
					ret.put(datum, list);
				}
			});
			return ret;
		}
	}

	public List<Urlaub> getAbwesenheitenGleitzeit(final DateUtil datum) {
		final List<Urlaub> list = getUrlaube(datum, datum);
		// Keeps only absences of the flexitime kind for the given day.
		final AbwesenheitsartAnTag abwesenheitsart = getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
		final List<Urlaub> newList = new ArrayList<>();
		for(final Urlaub urlaub : list) {
			if(abwesenheitsart.equals(urlaub.getAbwesenheitsartAnTag())) {
				newList.add(urlaub);
			}
		}
		
		return newList;
	}

	public Duration getSollStundenDuration(DateUtil sd, DateUtil ed) {
		// Only approved absences reduce the target hours here.
		Map<DateUtil, Duration> map = getSollStunden(sd, ed, false, false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT));

		long count = 0;
		// Sums the target time in minutes. Null entries and null durations are ignored, so an
		// empty map yields a zero duration.
		for (Object element2 : map.entrySet()) {
			Map.Entry element = (Map.Entry) element2;
			if (element != null) {
				Duration du = (Duration) element.getValue();
				if (du != null) {
					count += du.getMinutenAbsolut();
				}
			}
		}

		return new Duration(count);
	}

	public Dailymodel getTagesModell(DateUtil theDate) {
		// A loan contract valid on that date takes precedence over the regular contract.
		Workcontract wc = getWorkcontractVerleih(theDate);

		if (wc == null) {
			wc = getWorkContract(theDate);
		}

		if (wc == null) {
			return null;
		}

		Workingtimemodel wtm = wc.getWorkingtimemodel();

		if (wtm == null) {
			return null;
		}

		return wtm.getTagesModell(theDate);
	}

	/**
	 * Only used when no contract is current. Only the first contract in the list is checked, and
	 * it is returned only if its entry date lies after the server date.
	 */
	public Workcontract getWorkcontractForEintrittInZukunft() {
		if (getCurrentWorkcontract() == null) {
			List<Workcontract> list = getAllWorkContract();
			if (list != null && list.size() > 0) {
				Workcontract workcontract = list.get(0);
				Date entrydate = workcontract.getEntrydate();
				if (entrydate != null && entrydate.after(getServerDate())) {
					return workcontract;
				}
			}
		}
		return null;
	}

	/**
	 * Es wird der erste Arbeitsvertrag der Liste verwendet.
	 */
	public boolean hasEintrittInZukunft() {
		if (getCurrentWorkcontract() == null) {
			List<Workcontract> list = getAllWorkContract();
			if (list != null && list.size() > 0) {
				Workcontract workcontract = list.get(0);
				Date entrydate = workcontract.getEntrydate();

				if (entrydate != null) {
					return entrydate.after(getServerDate());
				}

			}
		}
		return false;
	}

	/**
	 * Diese Methode liefert, ob die angegebene Person an einem bestimmten Tag
	 * arbeitet. Dabei wird für die Sollzeit nur auf das WorkingDayModel des
	 * lt. Personenbewirtschaftung zu diesem Zeitpunkt gültigen Standorts
	 * zurückgegriffen.
	 */
	public boolean isArbeitstag(DateUtil date) {
		boolean isArbeitstag = false;
		Location l = getLocationAtDate(date);
		if (l != null) {
			// Wenn entweder ein Feiertag oder ein Betriebsurlaub ist
			XBankholidayLocation xbl = l.getXBankholidayLocation(date);
			// Ein Feiertag, der kein kompletter Urlaub ist
			if (xbl != null && xbl.getValuation() < 1.0) {
				return true;
			}
			int type = l.getWorkingDayModel().getDayType(date);
			if (type == 10
					|| type == 17) {
				return true;
			}
		}

		// Wenn der Mitarbeiter abwesend ist
		Urlaub abw = getAbwesenheit(date);
		// An absence makes the day a working day only if no holiday exception exists for that date
		// and the absence type is both paid and subject to booking.
		if (abw != null && getUrlaubAusnahme(date) == null // Checke ob eine
															// Sondertag
															// vorliegt
				&& abw.getAbwesenheitsartAnTag().getBezahlt()
				&& abw.getAbwesenheitsartAnTag().getBuchungspflicht()) {
			isArbeitstag = true;

		}

		return isArbeitstag;
	}

	/**
	 * Berechnet die Anzahl der einzelnen Arbeitstage an denen der Mitarbeiter
	 * aufgrund seines Arbeitsvertrages arbeitet.
	 * 
	 * @return Anzahl der Arbeitstage
	 */
	public double getArbeitstage(DateUtil von, DateUtil bis) {
		if (!isServer()) {
			// Clients delegate to the server, and the result is unboxed from the remote return
			// value.
			return (Double) executeOnServer(von, bis);
		}
		DateUtil datumVon = von.getOnlyDate();
		DateUtil datumBis = bis.getOnlyDate();
		// The target-time map takes approved, requested, planned and for-information absences into
		// account.
		Map<DateUtil, Duration> sollStundenMap = getSollStunden(datumVon,
				datumBis,
				true,
				false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT, IUrlaub.Zustand.BEANTRAGT,
						IUrlaub.Zustand.GEPLANT, IUrlaub.Zustand.ZURKENNTNIS));

		// The exclusive upper bound is the day after datumBis, which makes datumBis itself part of
		// the count.
		DateUtil bereichEnde = new DateUtil(datumBis.addDay(1));

		double arbeitstage = 0;
		for (DateUtil currentDate = datumVon; bereichEnde.afterDate(currentDate); currentDate = new DateUtil(
				currentDate.addDay(1))) {

			Duration sollAusSchichtplan = getSollAusSchichtplan(currentDate);
			Duration sollStunden = sollStundenMap.get(currentDate);

			if (sollAusSchichtplan != null && sollStunden != null
					&& sollAusSchichtplan.getMinutenAbsolut() != 0) {
				// Days are counted fractionally as target time divided by shift-plan time. For
				// example, 4h target against an 8h shift gives 0.5. Days with no shift plan, no
				// target entry, or zero shift minutes add nothing.
				arbeitstage += 1.0 * sollStunden.div(sollAusSchichtplan);
			}

		}
		return arbeitstage;
	}

	/**
	 * Gibt die CurrentKostenstelle des AV zurück, der aktuell gültig ist
	 */
	public Costcentre getCurrentKostenstelle() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if (currentWorkcontract != null) {
			return currentWorkcontract.getCostcentreGueltig();
		}

		return null;
	}

	/**
	 * Gibt das Map mit allen Daten zurück.
	 */
	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(
			boolean arbeitszeitNetto, DateUtil laufzeitStart,
			DateUtil laufzeitEnde, boolean ignoreErledigt, boolean ignoreRuht,
			boolean ignorePlanung, boolean showBuchungspflichtige,
			boolean includePEP) {

		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(
					arbeitszeitNetto, laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht,
					ignorePlanung, showBuchungspflichtige, includePEP);

		}

		return KapaDaten.getAuslastungsDaten(this, arbeitszeitNetto,
				laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht,
				ignorePlanung, includePEP);
	}

	public BalanceDay createBalanceDay(DateUtil datum) {
		if (isServer()) {
			// The lock is static, so creation is serialised across all persons. Clearing the cache
			// first lets the lookup see a BalanceDay that another thread created just before this
			// one, so no duplicate row for the same day is inserted.
			synchronized (balanceDayCreationLock) {
				BalanceDay balanceDay = null;
				clearGetAllCacheForClass(BalanceDay.class);
				balanceDay = getBalanceDay(datum);

				if (balanceDay == null) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("person_id", getId());
					map.put("datum", datum);
					balanceDay = (BalanceDay) getObject(createObject(BalanceDay.class, map));
				}

				return balanceDay;
			}

		} else {
			return (BalanceDay) executeOnServer(datum);
		}
	}

	@Override
	public BalanceDay getBalanceDay(DateUtil datum) {
		if (datum == null) {
			return null;
		}

		List<BalanceDay> theList = getAllGreedy(BalanceDay.class,
				"person_id = " + getId() + " and datum = " + sqlDate(datum),
				null);

		if (theList != null && theList.size() > 0) {
			return theList.get(0);
		}

		return null;
	}

	public List<BankVerbindung> getBankVerbindungen() {
		return getLazyList(BankVerbindung.class,
				getDependants(BankVerbindung.class));
	}

	public DateUtil getStartzeitInTeam(Team team,
			boolean onlyArbeitnehmerUeberlassung) {
		List<Workcontract> workContracts = getAllWorkContract();

		DateUtil start = null;

		for (Workcontract workcontract : workContracts) {
			// A contract that is not FLM always counts as Arbeitnehmerüberlassung. An FLM contract
			// counts only if it is flagged as such.
			boolean isArbeitnehmerUeberlassung = !workcontract.isFLM()
					|| workcontract.getIsArbeitnehmerueberlassung();

			// Contracts that carry an absence type are skipped. A contract matches the team either
			// as its working team or as its employing team.
			if (((onlyArbeitnehmerUeberlassung && !isArbeitnehmerUeberlassung)
					|| workcontract.getAbwesenheitsart() != null)
					|| (!team.equals(workcontract.getTeam()) && !team
							.equals(workcontract.getAngestelltTeam()))) {
				continue;
			}

			// Keeps the earliest validFrom among the matching contracts. The result is null if
			// none match.
			if (start == null || start.after(workcontract.getValidFrom())) {
				start = workcontract.getValidFrom();
			}
		}

		return start;
	}

	public DateUtil getEndezeitInTeam(Team team,
			boolean onlyArbeitnehmerUeberlassung) {
		List<Workcontract> workContracts = getAllWorkContract();

		DateUtil ende = null;

		for (Workcontract workcontract : workContracts) {
			boolean isArbeitnehmerUeberlassung = !workcontract.isFLM()
					|| workcontract.getIsArbeitnehmerueberlassung();

			if (((onlyArbeitnehmerUeberlassung && !isArbeitnehmerUeberlassung)
					|| workcontract.getAbwesenheitsart() != null)
					|| (!team.equals(workcontract.getTeam()) && !team
							.equals(workcontract.getAngestelltTeam()))) {
				continue;
			}

			// A single matching contract without an end date makes the stay in the team
			// open-ended. The search stops and the far-future date below is returned.
			if (workcontract.getValidTo() == null) {
				ende = null;
				break;
			}

			if (ende == null || ende.before(workcontract.getValidTo())) {
				ende = workcontract.getValidTo();
			}
		}

		// Long.MAX_VALUE is also returned when no contract matches at all.
		if (ende == null) {
			// Dieses Date kommt echt weit in die Zukunft, hoffentlich wird
			// hier nicht hingebucht
			return new DateUtil(Long.MAX_VALUE);
		}

		return ende;
	}

	public BankVerbindung createAndGetBankkonto(String empfaenger) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("empfaenger", empfaenger);
		// The first account created for a person becomes the default account.
		if (getBankVerbindungen().isEmpty()) {
			// Ist der Erste eintrag!
			map.put("isdefault", Boolean.TRUE);
		}
		return (BankVerbindung) getObject(createObject(BankVerbindung.class, map));
	}

	public boolean showAZV() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if (currentWorkcontract != null && currentWorkcontract.isBuchungspflichtig()) {
			return true;
		}

		List<Workcontract> allWorkContract = getAllWorkContract();
		for (Workcontract workcontract : allWorkContract) {
			// Auch Verträge, die vor höchstens einem Monat geendet haben,
			// zählen noch.
			Date offset = new DateUtil(getServerDate()).addMonth(-1);
			// An open-ended contract (validTo null) is not counted by this loop, only by the
			// current-contract check above.
			if (workcontract.isBuchungspflichtig() && workcontract.getValidTo() != null
					&& workcontract.getValidTo().afterDate(offset)) {
				return true;
			}
		}
		return false;
	}

	public boolean showZeitkonto() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if (currentWorkcontract != null && currentWorkcontract.getZeiterfassung()) {
			return true;
		}

		List<Workcontract> allWorkContract = getAllWorkContract();
		for (Workcontract workcontract : allWorkContract) {
			// Auch Verträge, die vor höchstens einem Monat geendet haben,
			// zählen noch.
			Date offset = new DateUtil(getServerDate()).addMonth(-1);
			if (workcontract.getZeiterfassung() && workcontract.getValidTo() != null
					&& workcontract.getValidTo().afterDate(offset)) {
				return true;
			}
		}

		return false;
	}

	public void removeTimeBoookings(DateUtil holeAbDatum) {
		if (!isServer()) {
			executeOnServer(holeAbDatum);
		} else {
			List<TimeBooking> list = getTimeBoookings(holeAbDatum, null);
			for (TimeBooking booking : list) {
				// Bookings that come from the Außendiensttool are kept. All other bookings from
				// holeAbDatum onward are removed.
				if (!booking.getAussendiensttool()) {
					booking.removeFromSystem();
				}
			}
		}
	}

	public void removeBalanceDays(DateUtil holeAbDatum) {
		if (!isServer()) {
			executeOnServer(holeAbDatum);
		} else {
			List<BalanceDay> list = getBalanceDay(holeAbDatum, null);
			for (BalanceDay balanceDay : list) {
				balanceDay.removeFromSystem();
			}
		}
	}

	@SuppressWarnings("unchecked")
	public List<List> getSummary(DateUtil start, DateUtil ende,
			boolean createToolTips) {
		if (!isServer()) {
			return (List<List>) executeOnServer(start, ende,
					createToolTips);
		}

		List<List> ret = new ArrayList<List>();

		// WICHTIG: (start) und (ende) sind nur das Startdatum, wie
		// nachher der Zeitraum-Durchlauf verfährt, muss aber Tage und
		// Wochenenden usw. prüfen, deshalb wird dies hier vorbereitet
		Calendar cal = Calendar.getInstance();
		// Only minutes, seconds and milliseconds are cleared here. The hour is removed later by
		// makeOnlyDate inside the loop.
		cal.setTime(start);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// time = erster Tag im Zeitraum
		DateUtil time = new DateUtil(cal.getTime());
		// zur schnelleren Berechnung mittels Wochentags
		int wochenTagNummer = cal.get(Calendar.DAY_OF_WEEK);

		// ende wird auf den nächsten Tag, 12:00 Uhr gesetzt
		cal.setTime(ende);
		// The end date is moved to the following day at 12:00, and then one more day is added. For
		// an end of the 10th, the result is the 12th at 12:00. The loop runs while time is not
		// after that instant, so the 12th at 00:00 is still included.
		cal.set(Calendar.HOUR_OF_DAY, 12);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.DATE, 1);
		ende = new DateUtil(cal.getTime());

		DateUtil tmpende = new DateUtil(ende);
		ende = tmpende.addDay(1);

		Map<DateUtil, Duration> sollStundenMap = getSollStunden(start, ende,
				false, false, Collections.<IUrlaub.Zustand> emptyList());

		Map<DateUtil, List<Urlaub>> urlaube = new HashMap<DateUtil, List<Urlaub>>();
		List<Urlaub> urlaubeParent = getUrlaube(start, ende);
		for (Urlaub u : urlaubeParent) {
			DateUtil current = new DateUtil(u.getDatumVon());
			while (!current.afterDate(u.getDatumBis())) {
				// Keys must be date-only so that the lookup with the truncated "time" in the loop
				// finds them. One holiday entry is listed under every day from its start to its
				// end inclusive.
				current.makeOnlyDate();
				List<Urlaub> list = (List<Urlaub>) urlaube.get(current);
				if (list == null) {
					list = new LinkedList<Urlaub>();
				}

				list.add(u);
				urlaube.put(current, list);
				current = current.addDay(1);
			}
		}

		while (!time.after(ende)) {

			time.makeOnlyDate();// abschneiden
			List entry = new LinkedList();

			int dayType = getDayType(time);
			IUrlaub.Zustand zustand = IUrlaub.Zustand.getByOrdinal(dayType);

			Location location = getLocationAtDate(time);
			int wochenendTag1, wochenendTag2;

			if (location != null) {
				wochenendTag1 = location.getWochenendTag1(time);
			} else {
				// Without a location, Saturday and Sunday are used as the weekend days.
				wochenendTag1 = Calendar.SATURDAY;
			}

			boolean isSamstag = wochenendTag1 == wochenTagNummer % 8;

			if (location != null) {
				wochenendTag2 = location.getWochenendTag2(time);
			} else {
				wochenendTag2 = Calendar.SUNDAY;
			}

			boolean isSonntag = wochenendTag2 == wochenTagNummer % 8;

			List<Urlaub> abwesenheitenGleitzeit = getAbwesenheitenGleitzeit(time);

			String holidayName = "";

			// The holiday name is only looked up for these day types and absence states. On all
			// other days it stays an empty string.
			if (dayType == 13
					|| zustand == IUrlaub.Zustand.GEPLANT
					|| zustand == IUrlaub.Zustand.ABGELEHNT
					|| zustand == IUrlaub.Zustand.BEANTRAGT
					|| zustand == IUrlaub.Zustand.GENEHMIGT
					|| zustand == IUrlaub.Zustand.ZURKENNTNIS
					|| dayType == 18) {
				holidayName = getHolidayName(time);
			}
			List<List> urlaubeList = null;
			List<Urlaub> urlaubeAtDay = (List<Urlaub>) urlaube.get(time);

			if (urlaubeAtDay != null && !urlaubeAtDay.isEmpty()) {
				urlaubeList = new LinkedList<List>();
				for (Urlaub urlaub : urlaubeAtDay) {
					List l = new ArrayList();
					l.add(urlaub);
					l.add(urlaub.getUrlaubInTage(true));
					l.add(urlaub.getUrlaubInTage(time, true));
					urlaubeList.add(l);
				}
			}

			Workcontract workContract = getWorkContract(time);

			Brueckentage brueckentag = null;
			XBankholidayLocation xBankholidayLocation = null;
			if (location != null) {
				xBankholidayLocation = location.getXBankholidayLocation(time);
				brueckentag = location.getBrueckentag(time);
			}

			String projektToolTip = null;

			if (createToolTips) {
				projektToolTip = getProjektToolTipForDay(time);
			}

			Duration sollStunden = (Duration) sollStundenMap.get(time);

			IUrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(time);
			ISollzeitAusnahme sollzeitAusnahme = getSollzeitAusnahme(time);

			// The order of these entries is positional and fixed. Index 0 is dayType and index 13
			// is sollzeitAusnahme, so callers read the values by index. Inserting or reordering
			// entries shifts every later index.
			entry.add(dayType);
			entry.add(isSamstag);
			entry.add(isSonntag);
			entry.add(abwesenheitenGleitzeit);
			entry.add(holidayName);

			entry.add(urlaubeList);
			entry.add(workContract);
			entry.add(location);
			entry.add(xBankholidayLocation);
			entry.add(projektToolTip);
			entry.add(sollStunden);
			entry.add(urlaubAusnahme);
			entry.add(brueckentag);
			entry.add(sollzeitAusnahme);

			// Tag zur Ergebnisliste hinzufügen
			ret.add(entry);

			// nächster Tag und entsprechender z.B. Wochentag
			wochenTagNummer += 1;
			// Keeps the weekday counter in the Calendar range 1..7. For example, Saturday 7
			// becomes 8 and then ((8-1)%7)+1 = 1, which is Sunday. Because the value never exceeds
			// 7, the "% 8" used in the weekend checks leaves it unchanged.
			wochenTagNummer = (((wochenTagNummer - 1) % 7) + 1);

			time = time.addDay(1);
		}

		return ret;
	}

	private static final DateFormat dateFormat = DateFormat
			.getDateInstance(DateFormat.MEDIUM);

	private String getProjektToolTipForDay(Date date) {
		String ret = null;
		List<IAbstractBuchbareAPZuordnung> alleProjekte = new LinkedList<IAbstractBuchbareAPZuordnung>();

		List<APZuordnungPerson> allArbeitspaketePersonalvermittlung = getAllArbeitspaketePersonalvermittlung(date);

		// Combines the person's own work-package assignments with those of the current team.
		// Either source may be null and is then skipped.
		if (allArbeitspaketePersonalvermittlung != null) {
			alleProjekte.addAll(allArbeitspaketePersonalvermittlung);
		}

		if (getTeam() != null) {
			List<APZuordnungTeam> alleTeamArbeitspakete = getTeam()
					.getAPZuordnungen(date);

			if (alleTeamArbeitspakete != null) {
				alleProjekte.addAll(alleTeamArbeitspakete);
			}
		}

		if (alleProjekte != null && alleProjekte.size() > 0) {
			ret = "<br><strong>Projekte:</strong>";

			for (IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung : alleProjekte) {
				Arbeitspaket arbeitspaket = abstractBuchbareAPZuordnung
						.getArbeitspaket();
				DateUtil realDatumStart = abstractBuchbareAPZuordnung
						.getRealDatumStart();
				DateUtil realDatumEnde = abstractBuchbareAPZuordnung
						.getRealDatumEnde();

				ProjektElement rootElement = arbeitspaket.getRootObject();

				SDBeleg beleg = rootElement.getRootSDBeleg();

				Company company = null;

				if (beleg != null) {
					company = beleg.getCompany();
				}

				// Each line is an HTML fragment in the form "<br>name (start-end) fr company". It
				// shows "?" when the root element has no SD document or the document has no
				// company.
				ret += "<br>"
						+ arbeitspaket.getNameWithStrukturHinten()
						+ " ("
						+ dateFormat.format(realDatumStart)
						+ "-"
						+ dateFormat.format(realDatumEnde) + ") fr "
						+ (company != null ? company.getName() : "?");
			}
		}

		return ret;
	}

	@SuppressWarnings("unchecked")
	public List<List> getSummaryKW(DateUtil start, DateUtil ende, Locale locale) {

		if (!isServer()) {
			return (List<List>) executeOnServer(start, ende, locale);
		}

		List<List> ret = new ArrayList<List>();

		// The range is widened to whole calendar weeks according to the locale's first day of the
		// week.
		DateUtil time = start.getErsterTagInKW(locale);

		DateUtil tmpende = ende.getLetzterTagInKW(locale);
		// One day past the last day of the final week is added, so the loop includes that week's
		// start.
		ende = tmpende.addDay(1);

		while (!time.after(ende)) {
			time.makeOnlyDate();

			ret.add(new KwImJahr(this, time, locale).getObjectAsList());
			// One row per calendar week, stepping seven days from the week start.
			time = time.addDay(7);
		}

		return ret;
	}

	public void removeBalanceMonths(DateUtil holeAbDatum) {
		if (!isServer()) {
			executeOnServer(holeAbDatum);
		} else {
			// Removes the balance months starting with the year and month of holeAbDatum, using
			// the filter values passed to getBalanceMonth.
			List<BalanceMonth> list = getBalanceMonth(Integer.valueOf(holeAbDatum.getYear()),
					Integer.valueOf(holeAbDatum.getMonth()), null, null);
			if (list != null) {
				for (BalanceMonth item : list) {
					item.removeFromSystem();
				}
			}
		}
	}

	public void removeManuelleBuchungen(DateUtil holeAbDatum) {
		if (!isServer()) {
			executeOnServer(holeAbDatum);
		} else {
			List<ManuelleBuchung> list = getManuelleBuchungen(holeAbDatum, null);
			if (list != null) {
				for (ManuelleBuchung item : list) {
					item.removeFromSystem();
				}
			}
		}
	}

	public void removeUrlaub(DateUtil holeAbDatum, Person akteur) {
		if (!isServer()) {
			executeOnServer(holeAbDatum, akteur);
		} else {
			// Abwesenheiten der Art "in Angebot" bleiben erhalten
			AbwesenheitsartAnTag abwesenheitsartAnTag = getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
					AbwesenheitsartAnTag.IN_ANGEBOT);
			List<Urlaub> list = getUrlaube(holeAbDatum, null);
			if (list != null) {
				for (Urlaub item : list) {
					// Absences of the type "in Angebot" survive. All others are removed together
					// with their workflow, in the name of akteur.
					if (!abwesenheitsartAnTag.equals(item.getAbwesenheitsartAnTag())) {
						item.removeUrlaubAndWorkflow(akteur, 1);
					}
				}
			}
		}
	}

	public Map<DateUtil, Duration> getZuverbuchendeStunden(Date von, Date bis) {
		// A null third argument is passed for the remaining parameter.
		return getZuverbuchendeStunden(von, bis, null);
	}

    /**
     * Ein Objekt dieser Klasse repräsentiert eine Person der Organisation.
     * Beinhaltet allgemeine Informationen und bietet der Klientanwendung
     * einen höheren Abstraktionsgrad für Funktionen der Anwendungslogik.
     */
    /**
     * Returns the hours still to be booked per day from von to bis. When angerechnete is given, it
     * is copied, so the caller's map is never changed. A null result is replaced by an empty map,
     * so the caller always gets a map back.
     */
    public Map<DateUtil, Duration> getZuverbuchendeStunden(Date von, Date bis, Map<DateUtil, Duration> angerechnete) {
        Map<DateUtil, Duration> ret;
        if (angerechnete == null) {
            // es wurde noch nicht geholt
            ret = getAngerechneteStunden(von, bis);
        } else {
            ret = new HashMap<>(angerechnete);
        }
        if (ret == null) {
            ret = new HashMap<>();
        }

        // Only a date already in ret gets today's special handling. The value for today is rebuilt
        // from the target hours and not taken from the counted hours.
        DateUtil heute = getServerDate().getOnlyDate();
        if (ret.containsKey(heute)) {
            Duration retAmAktuellenTag = null;

            // nur am aktuellen Tag wird der nicht erfasste Betrag
            // hinzugefuegt!!
            retAmAktuellenTag = getSollStunden(heute, true);
            if (getManuelleBuchungen(heute) != null) {

                Duration manuelleBuchungenDauer = Duration.ZERO_DURATION;

                for (ManuelleBuchung manuelleBuchung : getManuelleBuchungen(heute)) {
                    if (manuelleBuchung.getBuchungspflicht()) {
                        manuelleBuchungenDauer = manuelleBuchungenDauer.plus(manuelleBuchung.getArbeitszeit());
                    }
                }

                // The larger of the target and the mandatory manual bookings wins. For example, a
                // target of 6h with 7h of mandatory manual bookings gives 7h.
                retAmAktuellenTag = Duration.max(new Duration[]{retAmAktuellenTag, manuelleBuchungenDauer});
            }

            if (retAmAktuellenTag != null) {
                // An exception (UrlaubAusnahme) for today cancels every absence deduction. Only
                // approved (GENEHMIGT) absences that need no booking reduce today's value here.
                UrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(getServerDate());
                if (urlaubAusnahme == null) {
                    List<Urlaub> urlaube = getUrlaube(getServerDate());
                    for (Urlaub urlaub : urlaube) {
                        IUrlaub.Zustand zustand = urlaub.getZustandEnum();
                        if (IUrlaub.Zustand.GENEHMIGT == zustand) {
                            IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
                            if (!abwesenheitsartAnTag.getBuchungspflicht()) {
                                Double faktor = urlaub.getFaktor();
                                Float rating = abwesenheitsartAnTag.getRating();
                                // Subtracts the absence's share of the target. For example, a
                                // target of 8h, faktor 0.5 and rating 100 gives 8h - 8h*0.5 = 4h.
                                retAmAktuellenTag = retAmAktuellenTag.minus(retAmAktuellenTag.mult(faktor * rating / 100));
                            }
                        }
                    }
                }
            }

            ret.put(heute, retAmAktuellenTag);
        }

        // Runs after today's value has been set, so today also gets the per-day absence deduction
        // from beruecksichtigeAbwesenheitenAmTag. Days missing from ret are passed on as null, and
        // the result is put back under that date.
        Map<DateUtil, List<Urlaub>> abwesenheiten = getAbwesenheiten(von, bis);
        for (Map.Entry<DateUtil, List<Urlaub>> item : abwesenheiten.entrySet()) {
            DateUtil datum = item.getKey();
            Duration tmpDuration = ret.get(datum);
            tmpDuration = beruecksichtigeAbwesenheitenAmTag(datum, tmpDuration);
            ret.put(datum, tmpDuration);
        }

        return ret;
    }

    public Duration getZuverbuchendeStunden(DateUtil datum) {
        Duration ret = getAngerechneteStunden(datum, false);
        ret = beruecksichtigeAbwesenheitenAmTag(datum, ret);

        return ret;
    }

    /**
     * Reduces ret by every non-rejected absence on the date, unless an UrlaubAusnahme exists for
     * that date. Returns null when the person is sick today and has no time bookings yet. A null
     * ret passes through unchanged unless that null case applies.
     */
    public Duration beruecksichtigeAbwesenheitenAmTag(DateUtil datum, Duration ret) {
        AbwesenheitsartAnTag krank = getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.KRANK);
        AbwesenheitsartAnTag krankOhneAu = getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
                AbwesenheitsartAnTag.KRANK_OHNE_AU);

        // This uses the local clock, while getZuverbuchendeStunden uses getServerDate. The two can
        // disagree about which day is today.
        DateUtil heute = new DateUtil().getOnlyDate();
        datum = datum.getOnlyDate();

        UrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(datum);
        if (urlaubAusnahme != null) {
            return ret;
        } else {
            List<Urlaub> urlaube = getUrlaube(datum);
            for (Urlaub urlaub : urlaube) {
                if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
                    IAbwesenheitsartAnTag abwesenheitsart = urlaub.getAbwesenheitsartAnTag();
                    if (abwesenheitsart != null) {
                        // Being sick on today's date with no clock-in yet means nothing is to be
                        // booked. This is signalled by returning null and not a zero duration.
                        if ((abwesenheitsart.equals(krank) || abwesenheitsart.equals(krankOhneAu))
                                && datum.equals(heute) && getTimeBoookings(datum).size() == 0) {
                            // wenn krank oder krankOhne &&datum.equals(heute)
                            // && noch nicht gestempelt dann return null
                            return null;
                        }

                        // Sick types never reduce ret by their share. They only matter in the null
                        // case above.
                        if (!abwesenheitsart.getBuchungspflicht() && !abwesenheitsart.equals(krank)
                                && !abwesenheitsart.equals(krankOhneAu)) {
                            // Abwesenheiten, deren Anteil (faktor*rating/100) unter 1 liegt, werden nicht abgezogen
                            if (urlaub.getFaktor() * abwesenheitsart.getRating() / 100 < 1) {
                                continue;
                            }

                            Float rating = abwesenheitsart.getRating();
                            double faktor = urlaub.getFaktor() * rating / 100;
                            if (ret != null) {
                                // With a share of 1, ret minus ret*1 leaves zero. A share above 1
                                // would make ret negative.
                                Duration retTmp = ret.mult(faktor);
                                ret = ret.minus(retTmp);
                            }

                        }

                    }

                }
            }
        }

        return ret;
    }

    /**
     * Liefert als Java Object die Soll-Arbeitszeit des Mitarbeiters für den übergebenen Tag aus dem Schichtplan
     * <p/> Methode untersucht zuerst ob der Mitarbeiter für '<code>theDate</code>' einen Arbeitsvertrag besitzt. Wenn
     * ja versucht sie zu '<code>theDate</code>' das BalanceDay Object zu holen und daraus das Soll zu
     * ziehen. Wenn nicht, wird versucht aus dem zur Person gehörenden Schichtplan das Soll zu extrahieren.
     *
     * @param theDate - das Datum zu dem die Daten extrahiert werden sollen
     * @return ein Duration Objekt oder null
     */
    public Duration getSollAusSchichtplan(DateUtil theDate) {
        // Without a work contract on the date there is no target, even if a shift plan exists. An
        // existing BalanceDay takes priority over the shift plan.
        final Workcontract currentWorkcontract = getWorkContract(theDate);
        if (currentWorkcontract == null) return null;

        if(getBalanceDay(theDate)!=null) {
            return getBalanceDay(theDate).getSollAsDuration();
        } else {
            final Schichtplan schichtplan = getSchichtplan(theDate);
            if (schichtplan == null) return null;
            return schichtplan.getSoll(theDate, this);
        }
    }

	/**
	 * On a client, the call is forwarded to the server with the same arguments. On the server,
	 * every month from the first of berecheAb's month up to, but not including, the current month
	 * is recalculated.
	 */
	public void updateSaldo(DateUtil berecheAb, String str, DateUtil tagDerGeaendertWurde) {
	if(!isServer()) executeOnServer(berecheAb, str, tagDerGeaendertWurde); else
    {

        DateUtil current = berecheAb.getOnlyDate().getErsteTagImMonat();
        boolean orgaZeitkontoAendernVerbotenVorDatum = true;

        Konfiguration konfigOrgaZeitkontoAendernVerbotenVorDatum = DataServer.getInstance(getObjectStore()).getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null);
        DateUtil konfigDatum = konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit();

        if (konfigDatum == null) {
            orgaZeitkontoAendernVerbotenVorDatum = false;
        } else {
            // If the start month lies before the configured cutoff date, nothing at all is
            // recalculated. A missing cutoff date allows every month.
            orgaZeitkontoAendernVerbotenVorDatum = current.beforeDate(konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit());
        }

        if(orgaZeitkontoAendernVerbotenVorDatum)
        {
            try{
                // The exception is thrown only so that it is logged with a stack trace. The caller
                // gets no exception, only a silent return.
                throw new RuntimeException("ORGA_ZEITKONTO_AENDERN_VERBOTEN_VOR_DATUM Exception "+current+ " "+getName());
            }catch(Exception e)
            {
                log.error("Caught Exception", e);
            }
            return;

        }
        DateUtil heute = getServerDate().getOnlyDate().getErsteTagImMonat();
        while (current.before(heute))
        {
            // A contract for lending out (Verleih) is preferred over the normal contract. If the
            // first of the month has neither, the last day of the month is tried. This covers
            // contracts that start during the month.
            Workcontract workContract = getWorkcontractVerleih(current);
            if (workContract == null)
                workContract = getWorkContract(current);

            if (workContract == null) {
                workContract = getWorkcontractVerleih(current.getLetzterTagImMonat());
                if (workContract == null)
                    workContract = getWorkContract(current.getLetzterTagImMonat());
            }
            BalanceMonth balanceMonth = null;
            if (workContract == null) {
                balanceMonth = getBalanceMonth(current.getYear(), current.getMonth());
            }
            // A month is recalculated when its contract uses internal time recording. A month with
            // no contract is recalculated only if a BalanceMonth already exists for it.
            if ((workContract == null && balanceMonth != null) || (workContract != null && (!workContract
                    .getExterneZeiterfassung())))
            {

                Monatszeitbuchungen saldoVormonat = new Monatszeitbuchungen(this, current.getYear(), current.getMonth());
                // The recalculated balance month is stamped with the remark, the server time, the
                // changed day and the logged-on user.
                BalanceMonth bm = saldoVormonat.setSaldoBerechnet();
                if (bm != null)
                {	
                    bm.setBemerkung(str);
                    bm.setLetzteAenderung(this.getServerDate());
                    bm.setTagDerGeaendertWurde(tagDerGeaendertWurde);
                    bm.setPersonDieLetzteAenderungDurchgefuehrtHat(getDataServer().getLoggedOnUser());
                }

            }
            // Advances by one month. The loop ends once current reaches the first of the current
            // month.
            current = new DateUtil(current.addMonth(1));

        }
	}
	}

	public Statistics createStatistics(Date date, int clientCPU, int clientRAM, int serverCPU, int serverRAM, double cacheEffizienz, int latenz) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("date", date);
		m.put("client_cpu", clientCPU);
		m.put("client_ram", clientRAM);
		m.put("server_cpu", serverCPU);
		m.put("server_ram", serverRAM);
		m.put("cache_effizienz", cacheEffizienz);
		m.put("latenz", latenz);
		m.put("person_id", this);

		return (Statistics)getObject(createObject(Statistics.class, m));
	}

	/**
	 * Compares each assignment's role with fr using equals. A null list from getAllPersonenrollen
	 * would throw.
	 */
	public boolean hasPersonenrolle(Firmenrolle fr)
	{
		List<XPersonFirmenrolle> allPersonenrollen = getAllPersonenrollen();

		for (XPersonFirmenrolle firmenrolle : allPersonenrollen)
		{
			if(firmenrolle.getFirmenrolle().equals(fr))
				return true;
		}
		return false;
	}

    public void setNationalitaet(Country country) {
        super.setACountryId(country);
    }

    public Country getNationalitaet() {
        return (Country)super.getACountryId();
    }

	public XMeldungPerson createMeldung(Meldung meldung, boolean isArchiviert) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("meldung_id", meldung.getId());
		m.put("person_id", this.getId());
		m.put("archiviert", isArchiviert);

		return (XMeldungPerson) getObject(createObject(XMeldungPerson.class, m));
	}

    public void setBeruf(Beruf beruf) {
        super.setABerufId(beruf);
    }

    public Beruf getBeruf() {
        return (Beruf) super.getABerufId();
    }

    public void setFuehrerschein(Fuehrerschein fuehrerschein) {
        super.setAFuehrerscheinId(fuehrerschein);
    }

    public Fuehrerschein getFuehrerschein() {
        return (Fuehrerschein) super.getAFuehrerscheinId();
    }

	public Adresse createAndGetAdresse() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name1", this.getFullName());

		return (Adresse) getObject(createObject(Adresse.class, map));
	}

	@Override
	public FavoritenREM createAndGetFavoritenREM(Person favorite) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("favoriten_id", favorite.getId());

		return (FavoritenREM) getObject(createObject(FavoritenREM.class, map));
	}

	/**
	 * Images are created only after the Fingerprint object exists. If creation returns null, no
	 * images are written and null is returned.
	 */
	public Fingerprint createFingerprint(Integer fingerStatus, Integer fingerId, Long templateId, String[] data) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("finger_status", fingerStatus);
		map.put("finger_id", fingerId);
		map.put("template_id", templateId);

		Fingerprint fingerprint = (Fingerprint) getObject(createObject(Fingerprint.class, map));
		if(fingerprint != null) {
			// Für jede belegte Position wird ein Bild mit dem Index als Position angelegt
			for (int i = 0; i < data.length ; i++) {
				// Null slots in data are skipped, but the array position stays the image index. So
				// the indexes can have gaps.
				if(data[i] != null){
					fingerprint.createFingerprintImage(i, data[i]);
				}
			}
		}
		return fingerprint;
	}

	@Override
	public List<FavoritenREM> getFavoritenREM() {
		List<String> sort = new LinkedList<String>();
		sort.add("sort_criteria");
		return getLazyList(FavoritenREM.class, getDependants(FavoritenREM.class, sort));
	}

	public Lebenslauf createAndGetLebenlauf(FreieTexte.FreieTexteTyp art_lebenslauf, Integer sortierCriteria) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		String string = art_lebenslauf.name();
		map.put("art", string );
		map.put("sort_criteria", sortierCriteria );
		return (Lebenslauf) getObject(createObject(Lebenslauf.class, map));
	}

	/**
	 * Liefert die Lebenslaufeinträge der übergebenen Art.
	 * @return Eine Liste von Lebenslaufeinträgen
	 */
	public List<Lebenslauf> getLebenslaufByArt(FreieTexte.FreieTexteTyp zugehoerigkeit) {
		List<Lebenslauf> ret = new LinkedList<Lebenslauf>();

		List<Lebenslauf> allLebenslauf = getAllLebenslauf();
		for (Lebenslauf lebenslauf : allLebenslauf) {
			if (lebenslauf.getZugehoerigkeitEnum().equals(zugehoerigkeit)){
				ret.add(lebenslauf);
			}
		}
		return ret;
	}

    /**
     * Creates an activity with vertraulich false, no end date and fertigstellung 0.
     */
    public void createKommunikationsNotiz(AktivitaetTyp type, String betreff, String text, Date date, Person kontakt, AktivitaetArt komArt, boolean ausgehend) {
        createAktivitaet(type, betreff, text, date, kontakt, komArt, ausgehend, false,null,0);
    }

    @Override
    public Aktivitaet createAktivitaet(AktivitaetTyp type, String betreff, String text, Date date, IAbstractPersistentEMPSObject kontakt, AktivitaetArt komArt, boolean ausgehend, boolean vertraulich, Date dateEnde, Integer fertigstellung) {
        HashMap<String, Object> map = new HashMap<>();
        // Here person_id holds the contact, while object_id holds this person.
        map.put("person_id", kontakt.getId());
        map.put("object_id", this.getId());
        map.put("ausgehend", ausgehend);
        map.put("datum_start", date);
        map.put("datum_ende", dateEnde);
        map.put("a_aktivitaet_typ_id", type);
        map.put("a_aktivitaet_art_id", komArt);
        map.put("betreff", betreff);
        map.put("beschreibung", text);
        map.put("privat",vertraulich);
        map.put("fertigstellung",fertigstellung);

        long createObject = createObject(Aktivitaet.class, map);
        return (Aktivitaet) getObject(createObject);
    }


	public void createXPersonCountry(Country country) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("a_country_id", country.getId());

		createObject(XPersonCountry.class, map);
	}

    public void createXFirmaPerson(Company company) {
        // A company already in the access list is not linked again. The first company linked
        // becomes the owner (is_besitzer). getZugriffsFirmen is called before its null check, so a
        // null list would already fail on contains.
        if (company != null && !getZugriffsFirmen().contains(company)) {
            boolean besitzer = false;

            if(getZugriffsFirmen() == null || getZugriffsFirmen().isEmpty())
                besitzer=true;

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("person_id", this.getId());
            map.put("company_id", company);
            map.put("is_besitzer", besitzer);
            createObject(XFirmaPerson.class, map);
        }
    }

    /**
	 * Erzeugt eine neue Verknüpfung zwischen Sprache und EMPS-Benutzer
	 *
	 * @param sprache
	 */
	public void createXPersonDatensprache(ISprachen sprache) {
		if (sprache != null) {
	        // On a client, the call runs on the server. After the link is created, each CV entry
	        // of type school, training, study and activity, plus the profile, gets an empty text
	        // in the new language, if one is missing.
	        if(!isServer()) executeOnServer(sprache); else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", this.getId());
			map.put("sprachen_id", sprache);
			createObject(XPersonDatensprache.class, map);

			// Leere FreieTexte erstellen
			List<Lebenslauf> lebenslaufSchule = this.getLebenslaufByArt(FreieTexte.FreieTexteTyp.SCHULE);
			for (Lebenslauf lebenslauf : lebenslaufSchule) {
				if(lebenslauf.getFreierTexte(sprache) == null) {
					lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.SCHULE);
				}
			}
			List<Lebenslauf> lebenslaufAusbildung = this.getLebenslaufByArt(FreieTexte.FreieTexteTyp.AUSBILDUNG);
			for (Lebenslauf lebenslauf : lebenslaufAusbildung) {
				if(lebenslauf.getFreierTexte(sprache) == null) {
					lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.AUSBILDUNG);
				}
			}
			List<Lebenslauf> lebenslaufStudium = this.getLebenslaufByArt(FreieTexte.FreieTexteTyp.STUDIUM);
			for (Lebenslauf lebenslauf : lebenslaufStudium) {
				if(lebenslauf.getFreierTexte(sprache) == null) {
					lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.STUDIUM);
				}
			}
			if(getFreieTexteProfil(sprache) == null) {
				this.createFreierText(sprache, FreieTexte.FreieTexteTyp.PROFIL);
			}
			List<Lebenslauf> lebenslaufTaetigkeit = this.getLebenslaufByArt(FreieTexte.FreieTexteTyp.TAETIGKEIT);
			for (Lebenslauf lebenslauf : lebenslaufTaetigkeit) {
				if(lebenslauf.getFreierTexte(sprache) == null) {
					lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.TAETIGKEIT);
				}
			}
		}
		}
	}


	/**
     * Setzt den BewerberStatus einer Person. Dieser gibt Auskunft in welcher Phase des Bewerbungsprozesses sich die Person befindet
     *
     * @param bewerbersStatus - der BewerberStatus
     */
    public void setBewerberStatus(BewerberStatus bewerbersStatus) {
        super.setBewerberStatusId(bewerbersStatus);
    }

	public List<Country> getAllCountries() {
		Collection<XPersonCountry> xCountryRegionCountry = getAllXPersonCountry();
		// Each link is replaced by its country, kept in the order of the country names from the
		// sort clause.
		List<Country> ret = new ArrayList<Country>(xCountryRegionCountry.size());

		Iterator<XPersonCountry> xCRCIterator = xCountryRegionCountry.iterator();
		while (xCRCIterator.hasNext()) {
			XPersonCountry element = xCRCIterator.next();
			ret.add(element.getCountry());
		}
		return ret;
	}


	private Dependency getAllXPersonCountryDependency()
	{
    	List<String> sort = new LinkedList<String>();
    	// Sorts the links by country name through a subquery. The alias blub is only a table
    	// alias.
    	sort.add("(select name from a_country as blub where blub.id=a_country_id)");
        return getDependancy(XPersonCountry.class, sort);
	}

    public List<XPersonCountry> getAllXPersonCountry() {
        return (List<XPersonCountry>) getLazyList(XPersonCountry.class, getAllXPersonCountryDependency().getDependencies());
    }

	private Dependency getAllXFirmaPersonDependency()
	{
            return  getDependancy(XFirmaPerson.class, Arrays.asList("(select name from company as blub where blub.id=x_firma_person.company_id)"));
	}

        public List<XFirmaPerson> getAllXFirmaPerson()
	{
            return (List<XFirmaPerson>) getLazyList(XFirmaPerson.class,getAllXFirmaPersonDependency().getDependencies());
	}

	private Dependency getXPersonenOberflaechenelementDependencies()
    {
        return getDependancy(XPersonOberflaechenelement.class);
    }

    public List<XPersonOberflaechenelement> getXPersonenOberflaechenelemente()
    {
        return (List<XPersonOberflaechenelement>) getLazyList(XPersonOberflaechenelement.class, getXPersonenOberflaechenelementDependencies().getDependencies());
    }

	private Dependency getAllXPersonDatenspracheDependency()
	{
    	List<String> sort = new LinkedList<String>();
    	sort.add("(select name from sprachen as blub where blub.id=sprachen_id)");
        return getDependancy(XPersonDatensprache.class, sort);
	}

    public List<XPersonDatensprache> getAllXPersonDatensprachen() {
		LazyList<XPersonDatensprache> list = (LazyList<XPersonDatensprache>) getLazyList(XPersonDatensprache.class, getAllXPersonDatenspracheDependency().getDependencies());
		// Sorts the lazy list in place with ComparatorDatensprache. This replaces the order by
		// name set in the dependency.
		Collections.sort(list, new ComparatorDatensprache(false));
		return list;
	}

    /**
     * Ermittelt den aktuellen BewerberStatus einer Person
     *
     * @return der BewerberStatus
     */
    public BewerberStatus getBewerberStatus() {
        return (BewerberStatus) super.getBewerberStatusId();
    }

    public List<Geburtstagsbenachrichtigung> getGeburtstagsbenachrichtigungen() {
        return (List<Geburtstagsbenachrichtigung>) getLazyList(Geburtstagsbenachrichtigung.class, getDependants(Geburtstagsbenachrichtigung.class));
    }


    public Geburtstagsbenachrichtigung createGeburtstagsbenachrichtigung(Person geburtstagkind, Integer tageVorher) {
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("person_id", getId());
    	map.put("tage_vorher", tageVorher);
    	map.put("geburtstagskind_id", geburtstagkind.getId());
    	return (Geburtstagsbenachrichtigung) getObject(createObject(Geburtstagsbenachrichtigung.class, map));
    }

    public List<Geburtstagsbenachrichtigung> getGeburtstagsbenachrichtigungAsGeburtstagskind() {
    	return getAll(Geburtstagsbenachrichtigung.class, "geburtstagskind_id = " + getId(), null);
    }

    public boolean isMeldestatusNeuEmpty() {
    	// Counts messages linked to this person that are still in the status "neu".
    	final String select = "id IN (SELECT meldung_id FROM x_meldung_person WHERE person_id = "
    			+ this.getId() + ") AND meldestatus_id = "
    			+ DataServer.getInstance(this.getObjectStore()).getMeldungsmanagement().getMeldeStatusNeu().getId();

    	final List list = getAll(Meldung.class, select, null);

    	if (list == null || list.isEmpty()) {
    		return true;
    	}
    	else {
    	return false;
    	}
    }


    public List<Bewerbung> getBewerbung() {
        return getLazyList(Bewerbung.class, getDependants(Bewerbung.class));
    }

    public Bewerbung createAndGetBewerbung(Stellenausschreibung stelle){
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("person_id", getId());
    	// The posting object itself is put into the map, not its id as for person_id.
    	map.put("stellenausschreibung_id", stelle);
    	map.put("iconkey","bewerbung");

    	return (Bewerbung) getObject(createObject(Bewerbung.class, map));
    }

    /**
     * Returns the cached result from heuteAbwesend, which is public and can be set from outside.
     */
    public boolean isHeuteAbwesend() {
    	if(heute == null) {
    		heute = getServerDate().getOnlyDate();
    	}

    	// The cached flag is recomputed on the first call and whenever the stored day differs from
    	// the current server date, so a long-lived object does not keep yesterday's absence.
    	if(heuteAbwesend == null || !DateUtil.equals(heute, getServerDate())) {

    		heute = getServerDate().getOnlyDate();
    		Urlaub urlaub = getUrlaub(heute);

	    	if(urlaub != null) {

	    		// Absent only when the leave is valid today and factor times the absence type
	    		// rating over 100 is exactly 1.0, e.g. factor 1 with rating 100; a half day such
	    		// as factor 0.5 counts as present. The comparison is an exact floating point
	    		// equality.
	    		if(urlaub.isGueltig(heute) && (urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating()/100.0 == 1.0)) {
	    			heuteAbwesend = true;
	    		}else {
	    			heuteAbwesend = false;
	    		}
	    	}
	    	else {
	    		heuteAbwesend = false;
	    	}
    	}

		return heuteAbwesend;
	}

    public List<FreieTexte> getFreieTexteProfil() {
        // Loads all free texts of this object ordered by language and keeps only those of type
        // PROFIL.
        List<FreieTexte> texte = getGreedyList(FreieTexte.class, getDependants(FreieTexte.class, "object_id", Arrays.asList(new String[]{"sprachen_id"})));
        List<FreieTexte> ret = new LinkedList<FreieTexte>();
        for(FreieTexte t: texte) {
            if (t.getZugehoerigkeitEnum() == FreieTexte.FreieTexteTyp.PROFIL) {
                ret.add(t);
            }
        }
        return ret;
    }

    public EmailWeiterleitung createEmailWeiterleitung(String email) {

        // Null or empty addresses create nothing and return null.
        if (email == null || email.equals("")) {
            return null;
        }

        // Addresses are compared without regard to case, so a duplicate returns null instead of
        // adding a second forwarding.
        for (EmailWeiterleitung ew : getEmailWeiterleitungen()) {
            if (ew != null && ew.getEmail().equalsIgnoreCase(email)) {
                return null;
            }
        }

        Map<String, Object> m = new HashMap<String, Object>();
        m.put("person_id", this.getId());
        m.put("email", email);

        EmailWeiterleitung emailWeiterleitung = (EmailWeiterleitung) getObject(createObject(EmailWeiterleitung.class, m));

        if (emailWeiterleitung == null) {
            return null;
        }
        return emailWeiterleitung;
    }

  public void removeEmailWeiterleitung(String email) {
    for (EmailWeiterleitung ew : getEmailWeiterleitungen()) {
      // Removes every forwarding whose address matches without regard to case.
      if (ew != null && ew.getEmail().equalsIgnoreCase(email)) {
        ew.removeFromSystem();
      }
    }
  }

    public FreieTexte getFreieTexteProfil(ISprachen sprachen) {
        return getFreieTexte(sprachen, FreieTexte.FreieTexteTyp.PROFIL);
    }

	public boolean isBewerber() {
		// The REM status is treated as the one that excludes a person from being an applicant.
		BewerberStatus bewerberStatusREM = getObjectsByJavaConstant(BewerberStatus.class, BewerberStatus.REM);
    	// An applicant has no team and a status set to something other than that excluded status.
    	return getTeam() == null && getBewerberStatus() != null && !bewerberStatusREM.equals(getBewerberStatus());
	}

	public boolean isResuemee() {
		BewerberStatus bewerberStatusREM = getObjectsByJavaConstant(BewerberStatus.class, BewerberStatus.REM);
		// True when the person had work contracts in the past but none is current.
		boolean warImPsmOderFlm = getAllWorkContract() != null && !getAllWorkContract().isEmpty() && getCurrentWorkcontract() == null;
		// The résumé must be released, and the person must neither belong to the own company now
		// nor be FLM on the server date.
		return (getBewerberStatus() == null || bewerberStatusREM.equals(getBewerberStatus()) || warImPsmOderFlm ) && getFreigabeResuemee() && !isEigeneOrgaPersonZurZeit() && !isFLM(getServerDate());
	}

    public boolean isEigeneOrgaPerson() {
        Company companyEigene = DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(Company.class, Company.EIGENE);
        Company rootCompany = getRootCompany();
        Company lastCompany = getLastCompany();
        // Also counts the last company, so a person who left the own company still matches;
        // isEigeneOrgaPersonZurZeit checks only the current root company.
        return (rootCompany != null && rootCompany.getCompany().equals(companyEigene))
                || (lastCompany != null && lastCompany.getRootCompany().getCompany().equals(companyEigene));
    }

    public boolean isEigeneOrgaPersonZurZeit() {
            Company companyEigene = DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(Company.class, Company.EIGENE);
            Company rootCompany = getRootCompany();
            return rootCompany != null && rootCompany.getCompany().equals(companyEigene);
    }

    /**
     * @return die Liste von Personen, die diese Person in der Meldeliste hat
     */
    public List<Person> getFreigegebenePersonenEigenerMeldeliste() {
        List<XMeldeklassePerson> list = getAll(XMeldeklassePerson.class, "besitzer_person_id = " + getId(), null);
        List<Person> personenList = new LinkedList<Person>();

        if (list != null) {
            for (XMeldeklassePerson xMeldeklassePerson : list) {
                // Each person appears once even when several message classes are released for
                // them.
                if (xMeldeklassePerson.getPerson_2() != null && !personenList.contains(xMeldeklassePerson.getPerson_2())) {
                    personenList.add(xMeldeklassePerson.getPerson_2());
                }
            }
        }
        return personenList;
    }

    /**
     * @param person der Person, dessen Freigaben angefragt sind
     * @param meldeKlasse die meldeKlasse, dessen Freigaben angefragt sind
     * @return das XMeldeklassePerson, mit den getriggerten Einstellungen für die gewünschte Freigabe
     */
    public XMeldeklassePerson getMeldungsFreigabenAufEigene(Person person, MeldeKlasse meldeKlasse) throws NullPointerException {
        if (person == null || meldeKlasse == null) {
            throw new NullPointerException();
        }
        List<XMeldeklassePerson> list = getAll(XMeldeklassePerson.class, " besitzer_person_id = " + getId() + " AND person_id = "
                + person.getId() + " AND meldeklasse_id = " + meldeKlasse.getId(), null);
        if (list == null || list.isEmpty()) {
            return createXMeldeklassePerson(person, meldeKlasse);
        }

        // Several matching rows may exist; only the first one returned is used.
        return list.get(0);
    }

    /**
     * Getter für die Freigabenzusammenfassung
     * @param p die person für die alle Freigaben gefiltert werden sollen.
     */
    public List<XMeldeklassePerson> getElementeOfFreigegebenePersonEigenerMeldeliste(Person p) throws NullPointerException {
        if (p == null) {
            throw new NullPointerException();
        }

        // For a person already on the list, the stored settings are returned; otherwise a new
        // setting is created and persisted for every message class.
        if (getFreigegebenePersonenEigenerMeldeliste() != null && getFreigegebenePersonenEigenerMeldeliste().contains(p)) {
            return getAll(XMeldeklassePerson.class, "besitzer_person_id = " + getId() + " AND person_id = " + p.getId(), null);
        }

        DataServer server = DataServer.getInstance(getObjectStore());
        List<XMeldeklassePerson> list = new LinkedList<XMeldeklassePerson>();
        for (MeldeKlasse meldeKlasse : server.getMeldungsmanagement().getAllMeldeKlassen()) {
            XMeldeklassePerson xmp = createXMeldeklassePerson(p, meldeKlasse);
            if (xmp != null) {
                list.add(xmp);
            }
        }
        return list;
    }

    private XMeldeklassePerson createXMeldeklassePerson(Person p, MeldeKlasse meldeKlasse) throws NullPointerException {
        if (p == null || meldeKlasse == null) {
            throw new NullPointerException();
        }
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("besitzer_person_id", getId());
        m.put("meldeklasse_id", meldeKlasse.getId());
        m.put("person_id", p.getId());
        return (XMeldeklassePerson) getObject(createObject(XMeldeklassePerson.class, m));
    }


    /**
     * Returns null rather than an empty list when the person has no deletion options, so callers
     * must check for null.
     */
    public List<XMeldestatusPerson> getAllAutoLoeschStatus() {
        List<XMeldestatusPerson> list = getMeldungsLoeschOptionen();
        if (list == null || list.isEmpty()) {
            return null;
        }
        DataServer server = DataServer.getInstance(getObjectStore());
        List<XMeldestatusPerson> xList = new LinkedList<XMeldestatusPerson>();
        List<MeldeStatus> meldestatusList = server.getMeldungsmanagement().getArchivierbareMeldeStatus(true);
        for (MeldeStatus status : meldestatusList) {
            if (status != null) {
                for (XMeldestatusPerson x : list) {
                    // Keeps only options whose status is archivable and that are not set to manual
                    // deletion.
                    if (x != null && x.getMeldeStatus().equals(status) && !x.getManuellesLoeschen()) {
                        xList.add(x);
                    }
                }
            }
        }
        return xList;
    }

    /**
     * Same contract as getAllAutoLoeschStatus but filters on the manual archiving flag.
     */
    public List<XMeldestatusPerson> getAllAutoArchivierungsStatus() {
        List<XMeldestatusPerson> list = getMeldungsArchivOptionen();
        if (list == null || list.isEmpty()) {
            return null;
        }
        DataServer server = DataServer.getInstance(getObjectStore());
        List<XMeldestatusPerson> xList = new LinkedList<XMeldestatusPerson>();
        List<MeldeStatus> meldestatusList = server.getMeldungsmanagement().getArchivierbareMeldeStatus(true);
        for (MeldeStatus status : meldestatusList) {
            if (status != null) {
                for (XMeldestatusPerson x : list) {
                    if (x != null && x.getMeldeStatus().equals(status) && !x.getManuelleArchivierung()) {
                        xList.add(x);
                    }
                }
            }
        }
        return xList;
    }


    /**
     * Runs only on the server; a client call is forwarded via executeOnServer.
     */
    public void archiviereMeldungenWennNoetig() {
        if (!this.isServer()) {
            this.executeOnServer();
            return;
        }
        DataServer server = DataServer.getInstance(getObjectStore());

        // Only statuses without manual archiving are handled; a null or empty result ends the run
        // early.
        List<XMeldestatusPerson> xList = getAllAutoArchivierungsStatus();
        if (xList == null || xList.isEmpty()) {
            return;
        }

        List<XMeldungPerson> list = null;

        for (XMeldestatusPerson x : xList) {
            if (x == null) {
                continue;
            }
            for (MeldeKlasse meldeKlasse : server.getMeldungsmanagement().getAllMeldeKlassen()) {
                // Modus: 1 = nach Tagen, 2 = nach Anzahl, 3 = beides nacheinander, 4 = nach Anzahl und dann nach Tagen gefiltert
                switch (x.getArchivierungsMode()) {
                    case 1:
                        list = getArchivierbareMeldungenByAnzahlTage(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false), x, meldeKlasse);
                        if(list != null){
                            for (XMeldungPerson xmp : list) {
                                xmp.setArchiviert(true);
                            }
                        }
                        break;
                    case 2:
                        list = getArchivierbareMeldungenByAnzahlMeldungen(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false), x, meldeKlasse);
                        if(list != null){
                            for (XMeldungPerson xmp : list) {
                                xmp.setArchiviert(true);
                            }
                        }
                        break;
                    case 3:
                        list = getArchivierbareMeldungenByAnzahlMeldungen(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false), x, meldeKlasse);
                        if(list != null){
                            for (XMeldungPerson xmp : list) {
                                xmp.setArchiviert(true);
                            }
                        }
                        list = getArchivierbareMeldungenByAnzahlTage(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false), x, meldeKlasse);
                        if(list != null){
                            for (XMeldungPerson xmp : list) {
                                xmp.setArchiviert(true);
                            }
                        }
                        break;
                    case 4:
                        list = getArchivierbareMeldungenByAnzahlMeldungen(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false), x, meldeKlasse);
                        // Mode 4 narrows the count result further by age, so only messages
                        // matching both rules are archived, while mode 3 archives the union of
                        // both rules.
                        list = getArchivierbareMeldungenByAnzahlTage(list, x, meldeKlasse);
                        if(list != null){
                            for (XMeldungPerson xmp : list) {
                                xmp.setArchiviert(true);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }// for MeldeKlasse in MeldungsManagement.getallMeldeklassen()
        }// for X Meldestatus person
    }

    public void loescheMeldungenWennNoetig() {
        if (!this.isServer()) {
            this.executeOnServer();
            return;
        }

        DataServer server = DataServer.getInstance(getObjectStore());
        List<XMeldestatusPerson> xList = getAllAutoLoeschStatus();
        List<Meldung> zuLoeschen = new ArrayList<Meldung>();

        if (xList == null || xList.isEmpty()) {
            return;
        }
        List<XMeldungPerson> list = null;

        for (XMeldestatusPerson x : xList) {
            if (x != null) {
                for (MeldeKlasse meldeKlasse : server.getMeldungsmanagement().getAllMeldeKlassen()) {
                    // Modus: 1 = nach Tagen, 2 = nach Anzahl, 3 = beides nacheinander, 4 = nach Anzahl und dann nach Tagen gefiltert
                    switch (x.getLoeschMode()) {
                        case 1:
                            list = getLoeschbareMeldungenByAnzahlTage(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true), x, meldeKlasse);
                            if (list != null) {
                                for (XMeldungPerson meldungPerson : list) {
                                    if (meldungPerson != null && meldungPerson.getMeldung() != null) {
                                        zuLoeschen.add(meldungPerson.getMeldung());
                                    }
                                }
                            }
                            break;
                        case 2:
                            list = getLoeschbareMeldungenByAnzahlMeldungen(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true), x, meldeKlasse);
                            if (list != null) {
                                for (XMeldungPerson meldungPerson : list) {
                                    if (meldungPerson != null && meldungPerson.getMeldung() != null) {
                                        zuLoeschen.add(meldungPerson.getMeldung());
                                    }
                                }
                            }
                            break;
                        case 3:
                            list = getLoeschbareMeldungenByAnzahlMeldungen(getMessageCountOfStatus(x.getMeldeStatus(),
                                            meldeKlasse, true), x, meldeKlasse);
                            if (list != null) {
                                for (XMeldungPerson meldungPerson : list) {
                                    if (meldungPerson != null && meldungPerson.getMeldung() != null) {
                                        zuLoeschen.add(meldungPerson.getMeldung());
                                    }
                                }
                            }
                            // In mode 3 a message found by both rules is added twice to
                            // zuLoeschen; both copies go to the delete.
                            list = getLoeschbareMeldungenByAnzahlTage(getMessageCountOfStatus(x.getMeldeStatus(),
                                            meldeKlasse, true), x, meldeKlasse);
                            if (list != null) {
                                for (XMeldungPerson meldungPerson : list) {
                                    if (meldungPerson != null && meldungPerson.getMeldung() != null) {
                                        zuLoeschen.add(meldungPerson.getMeldung());
                                    }
                                }
                            }
                            break;
                        case 4:
                        	list = getLoeschbareMeldungenByAnzahlMeldungen(getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true), x, meldeKlasse);
                            // As in archiving, mode 4 keeps only messages that pass both the count
                            // rule and the age rule.
                            list = getLoeschbareMeldungenByAnzahlTage(list, x, meldeKlasse);
                            if (list != null) {
                                for (XMeldungPerson meldungPerson : list) {
                                    if (meldungPerson != null && meldungPerson.getMeldung() != null) {
                                        zuLoeschen.add(meldungPerson.getMeldung());
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }// for MeldeKlasse in MeldungsManagement.getallMeldeklassen()
            }
        }// for X Meldestatus person
        // All deletions for every status and message class are gathered first and removed in one
        // batch at the end.
        this.loescheMeldungen(zuLoeschen);
    }

    /**
     * Builds one "id in (a,b,c)" condition and deletes all rows of the given table in a single
     * call, e.g. ids 4, 9 and 12 give "id in (4,9,12)". An empty list issues no delete at all, so
     * an empty condition is never sent.
     */
    private void loescheObjekte(List<? extends PersistentEMPSObject> objekte, ObjectStore os, String type) {
        StringBuffer sb = new StringBuffer();
        if (objekte.size() > 0) {
            sb.append("id in (");
            boolean first = true;
            for (PersistentEMPSObject o : objekte) {
                if (!first) {
                    sb.append(",");
                }
                first = false;
                sb.append(o.getId());
            }
            sb.append(")");

            os.deleteAll(type, sb.toString());
        }
    }

    public void loescheMeldungen(List<Meldung> zuLoeschen) {
        // Deletion runs only on the server; a client call forwards the same list via
        // executeOnServer and returns without deleting anything locally.
        if (!this.isServer()) {
            this.executeOnServer(zuLoeschen);
            return;
        } else {
            ObjectStore os = getObjectStore();
            Transaction transaction = null;
            // With a JDBC store the three deletes share one transaction, so the link rows and the
            // messages are committed together; any other store deletes each batch directly without
            // a commit step.
            if (os instanceof JDBCObjectStore) {
                transaction = ((JDBCObjectStore)os).createTransaction();
                os = transaction.getObjectStore();
            }
            List<XMeldungPerson> allXMeldungPerson = new ArrayList<XMeldungPerson>();
            List<XMeldungPlatzhalter> allXMeldungPlatzhalter = new ArrayList<XMeldungPlatzhalter>();
            for (Meldung meldung : zuLoeschen) {
                if (meldung == null) {
                    continue;
                }

                allXMeldungPerson.addAll(meldung.getPersonen());
                allXMeldungPlatzhalter.addAll(meldung.getAllXMeldungPlatzhalter());
            }

            // Order matters: the placeholder and person link rows that reference a message are
            // deleted before the message rows themselves, so no link is left pointing at a removed
            // message.
            loescheObjekte(allXMeldungPlatzhalter, os, "x_meldung_platzhalter");
            loescheObjekte(allXMeldungPerson, os, "x_meldung_person");
            // The message list may still contain null entries; loescheObjekte calls getId on every
            // element, so nulls skipped above would fail here.
            loescheObjekte(zuLoeschen, os, "meldung");

            // A failed commit is only logged; the caller is not told that the messages may still
            // exist.
            if(transaction != null){
                try {
                    transaction.commit();
                } catch (SQLException e) {
                    log.error("Caught Exception", e);
                }
            }
        }
    }


    /**
     * @param list: Liste an Meldungen
     * @param x: Die DAOs für die Einstellung für die Meldung
     * @return Eine Liste von Meldungen, die nach den bisherigen Kriterien automatisch archiviert werden sollen.
     */
    public List<XMeldungPerson> getArchivierbareMeldungenByAnzahlTage(List<XMeldungPerson> list, XMeldestatusPerson x, MeldeKlasse meldeKlasse) {
        List<XMeldungPerson> retList = new LinkedList<XMeldungPerson>();
        // The list must not be null; callers pass the counted messages or the output of the count
        // filter directly.
        for (XMeldungPerson xmp : list) {
            if (xmp != null && xmp.getMeldung() != null) {
            	DateUtil statusWechselDate = new DateUtil(xmp.getMeldung().getLetzerStatuswechsel());
            	DateUtil aktuellesDate = new DateUtil(new Date());

            	// A message qualifies once today lies after the last status change plus the
            	// configured number of days, e.g. a change on the 1st with 30 days qualifies from
            	// the 1st of the next month onward.
            	if (aktuellesDate.afterDate(statusWechselDate.addDay(x.getAnzahlTage()))) {
            		retList.add(xmp);
            	}
            }
        }
        return retList;
    }

    public List<XMeldungPerson> getLoeschbareMeldungenByAnzahlTage(List<XMeldungPerson> list, XMeldestatusPerson xMeldestatusPerson, MeldeKlasse meldeKlasse) {
        List<XMeldungPerson> retList = new LinkedList<>();
        for (XMeldungPerson xmp : list) {
            if (xmp == null || xmp.getMeldung() == null)
                continue;
            DateUtil statusWechselDate = new DateUtil(xmp.getMeldung().getLetzerStatuswechsel());
            DateUtil aktuellesDate = new DateUtil(new Date());
            // An entry is a candidate only when more than the configured number of days have
            // passed since its last status change. Its type must also use a message strategy, and
            // it must not be an object message.
            if (aktuellesDate.afterDate(statusWechselDate.addDay(xMeldestatusPerson.getAnzahlTageLoeschen())) && xmp.getMeldung().getMeldeTyp().getIsMeldestrategie() && !xmp.getMeldung().getIsObjektMeldung()) {
                MeldeTyp meldeTyp = xmp.getMeldung().getMeldeTyp();
                Meldequelle meldequelle = (Meldequelle) xmp.getMeldung().getMeldeQuelle();
                // The strategy is resolved in three steps: first the one from the message's own
                // source for this type, then the default of the source's message class in the
                // message management, and last the default of the type's message class.
                MeldeStrategie meldeStrategie = null;
                if (meldequelle != null) {
                    meldeStrategie = meldequelle.getMeldeStrategie(meldeTyp);
                }
                if (meldeStrategie == null && meldequelle != null) {
                    meldeStrategie = DataServer.getInstance(getObjectStore()).getMeldungsmanagement().getMeldeKlasse(meldequelle).getStandardstrategie();
                }
                if (meldeStrategie == null) {
                    meldeStrategie = meldeTyp.getMeldeKlasse().getStandardstrategie();
                }

                // This chain throws if the strategy has no entry for this type or no data
                // container. Only the last step, the data for the message's data type, may be
                // null.
                MeldungsDaten meldungsdatenOfMeldungsdatenTyp = meldeStrategie.
                        getXMeldestrategieMeldeTyp(meldeTyp).
                        getMeldungsDatenContainer(meldeTyp, xmp.getMeldung().getExtraobjekt()).
                        getMeldungsdatenOfMeldungsdatenTyp(xmp.getMeldung().getMeldungsdatentypEnum());


                // When no data is configured for this data type, deletion is allowed by default;
                // otherwise the configured flag decides.
                Boolean isMeldungLoeschenErlaubt = false;
                if (meldungsdatenOfMeldungsdatenTyp != null) {
                    isMeldungLoeschenErlaubt = meldungsdatenOfMeldungsdatenTyp.getIsMeldungLoeschenErlaubt();
                } else {
                    isMeldungLoeschenErlaubt = true;
                }

                if (isMeldungLoeschenErlaubt) {
                    retList.add(xmp);
                }
            }
        }
        return retList;
    }

    public List<XMeldungPerson> getArchivierbareMeldungenByAnzahlMeldungen(List<XMeldungPerson> list, XMeldestatusPerson xMeldestatusPerson, MeldeKlasse meldeKlasse) {
        // Nulls and entries without a status-change date compare as -1 from either side, so this
        // comparator is not symmetric; the order of such entries after sorting is not defined, and
        // Collections.sort may reject the comparator as inconsistent.
        Comparator<XMeldungPerson> xMeldungSorter = (o1, o2) -> {
            if (o1 == null || o1.getMeldung() == null || o1.getMeldung().getLetzerStatuswechsel() == null)
                return -1;
            if (o2 == null || o2.getMeldung() == null || o2.getMeldung().getLetzerStatuswechsel() == null)
                return -1;
            return o1.getMeldung().getLetzerStatuswechsel().compareTo(o2.getMeldung().getLetzerStatuswechsel());
        };

        List<XMeldungPerson> retList = new LinkedList<>();
        // Only when the list holds more entries than the configured count are any returned. For
        // example, 12 entries with a limit of 10 return the 2 oldest by status-change date; 10 or
        // fewer return an empty list.
        if (list != null && list.size() > xMeldestatusPerson.getAnzahlMeldungen()) {
            // Sorts the caller's list in place, so the caller sees the oldest-first order after
            // this call.
            Collections.sort(list, xMeldungSorter);
            // The number of surplus entries beyond the limit; these are the first ones after
            // sorting, and the newest entries are kept.
            int dif = list.size() - xMeldestatusPerson.getAnzahlMeldungen();
            for (int i = 0; i < dif; i++) {
                retList.add(list.get(i));
            }

        }
        return retList;
    }

    public List<XMeldungPerson> getLoeschbareMeldungenByAnzahlMeldungen(List<XMeldungPerson> list, XMeldestatusPerson xMeldestatusPerson, MeldeKlasse meldeKlasse) {
        Comparator<XMeldungPerson> xMeldungSorter = (o1, o2) -> {
            if (o1 == null || o1.getMeldung() == null || o1.getMeldung().getLetzerStatuswechsel() == null)
                return -1;
            if (o2 == null || o2.getMeldung() == null || o2.getMeldung().getLetzerStatuswechsel() == null)
                return -1;
            return o1.getMeldung().getLetzerStatuswechsel().compareTo(o2.getMeldung().getLetzerStatuswechsel());
        };

        List<XMeldungPerson> retList = new LinkedList<>();
        // The same oldest-first selection as for archiving, but it uses the separate deletion
        // limit, and every candidate must also pass the deletion-permission check below.
        if (list != null && list.size() > xMeldestatusPerson.getAnzahlMeldungenLoeschen()) {
            Collections.sort(list, xMeldungSorter);
            int amountMessages = list.size();
            int dif = amountMessages - xMeldestatusPerson.getAnzahlMeldungenLoeschen();
            // Walks the whole sorted list rather than only the first dif entries, because entries
            // that are skipped or refused do not count. The search goes on to newer entries until
            // dif permitted ones are found.
            for (int i = 0; i < amountMessages; i++) {
                XMeldungPerson xmp = list.get(i);
                // Unlike the loop in getLoeschbareMeldungenByAnzahlTage, there is no null check
                // here. A null entry or a null message would already have been sorted as -1 and
                // would fail at this point.
                if (xmp.getMeldung().getMeldeTyp().getIsMeldestrategie() && !xmp.getMeldung().getIsObjektMeldung()) {

                    // dif is counted down only when an entry is accepted. The method returns as
                    // soon as the surplus is covered, so at most list size minus limit entries are
                    // returned.
                    if (dif <= 0) {
                        return retList;
                    }

                    MeldeTyp meldeTyp = xmp.getMeldung().getMeldeTyp();
                    Meldequelle meldequelle = (Meldequelle) xmp.getMeldung().getMeldeQuelle();
                    MeldeStrategie meldeStrategie = null;
                    if (meldequelle != null) {
                        meldeStrategie = meldequelle.getMeldeStrategie(meldeTyp);
                    }
                    if (meldeStrategie == null && meldequelle != null) {
                        meldeStrategie = DataServer.getInstance(getObjectStore()).getMeldungsmanagement().getMeldeKlasse(meldequelle).getStandardstrategie();
                    }
                    if (meldeStrategie == null) {
                        meldeStrategie = meldeTyp.getMeldeKlasse().getStandardstrategie();
                    }
                    MeldungsDaten meldungsdatenOfMeldungsdatenTyp = meldeStrategie.
                            getXMeldestrategieMeldeTyp(meldeTyp).
                            getMeldungsDatenContainer(meldeTyp, xmp.getMeldung().getExtraobjekt()).
                            getMeldungsdatenOfMeldungsdatenTyp(xmp.getMeldung().getMeldungsdatentypEnum());


                    Boolean isMeldungLoeschenErlaubt = false;
                    if (meldungsdatenOfMeldungsdatenTyp != null) {
                        isMeldungLoeschenErlaubt = meldungsdatenOfMeldungsdatenTyp.getIsMeldungLoeschenErlaubt();
                    } else {
                        isMeldungLoeschenErlaubt = true;
                    }

                    if (isMeldungLoeschenErlaubt) {
                        retList.add(xmp);
                        dif--;
                    }
                }
            }

        }
        return retList;
    }


    /**
     * The checks run in order of priority, and the first match wins. A free contact is KTM even if
     * it also has work contracts, and a person with any work contract is PSM before being
     * applicant or contact. When nothing matches, BWM is returned.
     */
    public PERSONEN_GRUPPE getPersonenGruppe() {
        if (isFreierKontakt()) {
            return PERSONEN_GRUPPE.KTM;
        }
        if (isResuemee()) {
            return PERSONEN_GRUPPE.REM;
        }
        if (isFLM(getServerDate())) {
            return PERSONEN_GRUPPE.FLM;
        }
        if (getAllWorkContract() != null && !getAllWorkContract().isEmpty()) {
            return PERSONEN_GRUPPE.PSM;
        }
        if (isBewerber()) {
            return PERSONEN_GRUPPE.BWM;
        }
        if (isAnsprechpartner()) {
            return PERSONEN_GRUPPE.KLM;
        }
        return PERSONEN_GRUPPE.BWM;
    }

    public boolean hasQualifikation(Skills skills) {
        final java.util.Collection<XSkillsPerson> allSkills = getSkills();
        for (XSkillsPerson skillsPerson : allSkills) {
            if (skillsPerson.getSkills().equals(skills)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Sprachen getSprache() {
        return (Sprachen) super.getSprachenId();
    }

    @Override
    public void setSprache(Sprachen sprache) {
        super.setSprachenId(sprache);
    }

    /**
     * Returns the age in completed years, using the server date as today, or null when no private
     * birthday is set.
     */
    public Integer getAlter() {
        final Date privateBirthday = getPrivateBirthday();
        if (privateBirthday != null) {
            DateUtil geburtstag = new DateUtil(privateBirthday);
            DateUtil heute = new DateUtil(getServerDate());
            DateUtil geburtstagImAktuellenJahr = new DateUtil(geburtstag);
            geburtstagImAktuellenJahr.set(Calendar.YEAR, heute.getYear());
            int jahre = heute.getYear() - geburtstag.getYear();
            if (heute.getDayOfYear() < geburtstagImAktuellenJahr.getDayOfYear()) {
                jahre--;
            }

            return jahre;
        }
        return null;
    }

    public List<XSkillsPersonRating> getSkillValuations(final Skills skills) {
        if (skills == null) {
            return null;
        }
        final List<Class> tables = new LinkedList<>();
        tables.add(XSkillsPersonRating.class);
        tables.add(SkillsValuation.class);
        // The ids are joined straight into the SQL condition; skills must not be null, which is
        // checked above.
        final String selection = "x_skills_person_rating.skillsvaluation_id = skillsvaluation.id and skillsvaluation.person_id = " + getId() + " and x_skills_person_rating.skills_id = " + skills.getId();
        final List<String> sort = new LinkedList<>();
        // This sort list is built but not passed to getAll, so the result order is whatever getAll
        // returns.
        sort.add("skillsvaluation.valid DESC");
        return getAll(XSkillsPersonRating.class, tables, selection, null);
    }

    /**
     * Creates and stores a new address named after the person, and makes it the person's private
     * address.
     */
    public Adresse createPrivateAdress() {
        final HashMap<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("name1", getName());
        Adresse adresse = (Adresse) getObject(createObject(Adresse.class, attributes));
        this.setPrivateAdress(adresse);
        return adresse;
    }


    public List<Bewerbung> getAllBewerbungen() {
        return getLazyList(Bewerbung.class, getDependants(Bewerbung.class));
    }

    public List<Lebenslauf> getAllLebenslauf() {
        return getLazyList(Lebenslauf.class, getAllLebenslaufDependency().getDependencies());
    }

    private Dependency getAllLebenslaufDependency() {
        return getDependancy(Lebenslauf.class, Collections.singletonList("sort_criteria"));
    }

    public List<XAuswahlVerfahrenBewerbung> getAllXAuswahlVerfahrenBewerbung() {
        return getLazyList(XAuswahlVerfahrenBewerbung.class, getDependants(XAuswahlVerfahrenBewerbung.class));
    }

    public List<XAnwesenheitslistePerson> getAllXAnwesenheitslistePerson() {
        return getLazyList(XAnwesenheitslistePerson.class, getDependants(XAnwesenheitslistePerson.class));
    }

    public List<XBBBS> getAllXBBBS() {
        return getLazyList(XBBBS.class, getDependants(XBBBS.class));
    }

    public List<BewerbungsBewertung> getAllBewerbungsBewertung() {
        return getLazyList(BewerbungsBewertung.class, getDependants(BewerbungsBewertung.class));
    }

    /**
     * Sucht ausgehend von date innerhalb des Jahres den naechsten Tag mit einer Sollstundensumme > 0.
     *
     * @param date                   Datum, von welchem aus gesucht werden soll
     * @param inFuture               Nach Vor (true) od. zurueck (false) suche
     * @return das gefundene Datum
     */

    public DateUtil sucheNextSollStunden(DateUtil date, boolean inFuture) {
        if (date == null) {
            return null;
        }
        // The search window runs from day 1 to day 365 of date's year. In a leap year, 31 December
        // lies outside it.
        DateUtil min = new DateUtil(date);
        min.set(Calendar.DAY_OF_YEAR, 1);
        DateUtil max = new DateUtil(date);
        max.set(Calendar.DAY_OF_YEAR, 365);
        Map<DateUtil, Duration> sollStundenProTag = getSollStunden(min, max, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT));
        for (Map.Entry<DateUtil, Duration> eintrag : sollStundenProTag.entrySet()) {
            Duration duration = eintrag.getValue();
            // Days whose target time is exactly zero minutes are set to null in the map. This lets
            // the lookups below treat them the same as days without target hours.
            if (duration != null && duration.getMinutenAbsolut() == 0) {
                eintrag.setValue(null);
            }

        }
        if (inFuture) {
            while (date.before(max)) {
                // Target hours are fetched again on every step of the loop, but only for their key
                // set, to map date onto a key of sollStundenProTag. Only approved absences count.
                DateUtil dateutil = DateUtil.getDateUtilForSollStunden(date, getSollStunden(min, max, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT)).keySet());
                Duration duration = sollStundenProTag.get(dateutil);
                if (duration != null) {
                    return dateutil;
                }
                date = date.addDay(1);
            }
        } else {
            // Searches backwards and stops once date is no longer after day 1. Returns null if no
            // day in the window has target hours.
            while (date.afterDate(min)) {
                DateUtil dateutil = DateUtil.getDateUtilForSollStunden(date, getSollStunden(min, max, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT)).keySet());
                Duration duration = sollStundenProTag.get(dateutil);
                if (duration != null) {
                    return dateutil;
                }
                date = date.addDay(-1);
            }
        }


        return null;
    }

    @Override
    public String getLogonName() {
        // On a client the call is forwarded to the server, because the login name is known only to
        // the JDBC object store there. In any other store the result is null.
        if (!isServer()) {
            return (String) executeOnServer();
        }
        String logonName = null;
        if(getObjectStore() instanceof JDBCObjectStore) {
            JDBCObjectStore objectStore = (JDBCObjectStore) getObjectStore();
            logonName = objectStore.getLoginForObjectID(getId());
        }
        return logonName;
    }

    @Override
    public Map<String, ? extends Object> getInlineAttributes() {
        final Map ret = new HashMap();
        ret.put("heuteAbwesend", isHeuteAbwesend());
        return ret;
    }

    @Override
    public Collection<Dependency> getInlineDependencies() {
        final List<Dependency> ret = new LinkedList<>();
        // The extended résumé and applicant dependencies are loaded inline only when a résumé is
        // released or an applicant status is set. getInlineObjects uses the same condition, and
        // the two must stay in step.
        if (getFreigabeResuemee() || getBewerberStatus() != null) {
            ret.add(getAllXFirmaPersonDependency());
            ret.add(getAllXPersonDatenspracheDependency());
            ret.add(getAllXPersonCountryDependency());
            ret.add(getFreieTexteDependency());
            ret.add(getAllLebenslaufDependency());
            ret.add(getAllRemStundensatzDependency());
            ret.add(getSkillsDependency());
            ret.add(getSkillsValuationDependency());
            ret.add(getAllNotizenDependency());
            ret.add(getDokumentenVorlagenDependency());
            ret.add(getEmailVorlageDependency());
        }
        ret.add(getDependancy(Telefonnummer.class, "object_id"));
        ret.add(getDependancy(Email.class, "object_id"));
        // Work contracts are loaded newest first by valid_from, with id as the tie-breaker.
        ret.add(getDependancy(Workcontract.class, Arrays.asList("valid_from DESC", "id DESC")));
        ret.addAll(super.getInlineDependencies());

        return ret;
    }

    @Override
    public Collection<PersistentEMPSObject> getInlineObjects() {
        final Collection<PersistentEMPSObject> ret = new LinkedList<>();
        ret.addAll(getTelefonNummern());
        // Team and the single-valued references below may add null entries to the result.
        ret.add(getTeam());
        ret.addAll(getAllWorkContract());
        ret.addAll(super.getInlineObjects());
        if (getFreigabeResuemee() || getBewerberStatus() != null) {
            ret.add(getSalutation());
            ret.add(getTitle());
            ret.add(getNationalitaet());
            ret.add(getFuehrerschein());
            ret.add(getFamilystatus());
            ret.add(getBeruf());
            ret.add(getPrivateAdress());
            ret.add(getAngestelltCompany());
            ret.add(getGueltigeLocation());
            ret.add(getStudiumAbschluss());
            ret.add(getStudium());
            ret.add(getStudiumNote());
            final List<XPersonCountry> allXCountry = getAllXPersonCountry();
            if (allXCountry != null) {
                ret.addAll(allXCountry);
            }
            if (getAllXFirmaPerson() != null) {
                ret.addAll(getAllXFirmaPerson());
            }
            if (getAllXPersonDatensprachen() != null) {
                ret.addAll(getAllXPersonDatensprachen());
            }
            if (getFreieTexte() != null) {
                ret.addAll((Collection<? extends PersistentEMPSObject>) (Collection) getFreieTexte());
            }
            if (getAllRemStundensatz() != null) {
                ret.addAll(getAllRemStundensatz());
            }
            if (getSkills() != null) {
                ret.addAll(getSkills());
            }
            if (getSkillsValuation() != null) {
                ret.addAll(getSkillsValuation());
            }
            if (getAllNotizen() != null) {
                ret.addAll(getAllNotizen());
            }
            if (getDokumentenVorlagen() != null) {
                ret.addAll(getDokumentenVorlagen());
            }
            if (getEmailVorlage() != null) {
                ret.addAll(getEmailVorlage());
            }
        }
        return ret;
    }

    @Override
    public List<Urlaub> getUrlaube(DateUtil datum) {
        return getUrlaube(datum, datum);
    }


    public Urlaub getAbwesenheit(DateUtil date) {
        return getUrlaub(date);
    }


    private AbwesenheitsartAnTag abwesenheitsartAnTag_Gleitzeit = null;

    /**
     * The Gleitzeit absence type is looked up once and cached in this object. Unlike
     * getMehrarbeitByType, a missing type is not checked for, so each urlaub's type is compared
     * against null.
     */
    public Double  getGleitzeitByType(int year, IUrlaub.Zustand zustand) {
        if (abwesenheitsartAnTag_Gleitzeit == null) {
            abwesenheitsartAnTag_Gleitzeit = (AbwesenheitsartAnTag) getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
        }

        List<Urlaub> list = getUrlaubeForYear(year);
        double count = 0.0;
        for (Urlaub urlaub : list) {
            // Counts only absences of this type in the given state, adding up the days
            // calUrlaubstage computes for that state.
            if (urlaub.getAbwesenheitsartAnTag().equals(abwesenheitsartAnTag_Gleitzeit) && urlaub.getZustandEnum() == zustand) {
                count += calUrlaubstage(urlaub, zustand);
            }
        }
        return count;
    }

    private AbwesenheitsartAnTag abwesenheitsartAnTag_Mehrarbeit = null;

    public Double  getMehrarbeitByType(int year, IUrlaub.Zustand zustand) {
        if (abwesenheitsartAnTag_Mehrarbeit == null) {
            abwesenheitsartAnTag_Mehrarbeit = (AbwesenheitsartAnTag) getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.MEHRARBEIT);
        }

        // Without a configured Mehrarbeit absence type the result is 0.0, and the year's absences
        // are not read.
        if (abwesenheitsartAnTag_Mehrarbeit == null) {
            return 0.0;
        }

        List<Urlaub> list = getUrlaubeForYear(year);

        double count = 0.0;
        for (Urlaub urlaub : list) {
            if (urlaub.getAbwesenheitsartAnTag().equals(abwesenheitsartAnTag_Mehrarbeit) && urlaub.getZustandEnum() == zustand) {
                count += calUrlaubstage(urlaub, zustand);
            }
        }
        return count;
    }


    private boolean isListeningOnDayChange;

    public List<StornoBuchung> getStornoBuchungen(Date datumVon, Date datumBis) {
        // The person id and the date condition are built directly into the query text.
        return getAll(StornoBuchung.class, "bucher_person_id = " + getId() + " and " + attributBetweenDates("datum", datumVon, datumBis), null);
    }

	public Set<Stundenbuchung> createStornoBuchungen(Date datum, Person ausloese_person)
	{
		// On a client the call is forwarded to the server and its result is returned as is.
		if (!isServer())
			return (Set<Stundenbuchung>) executeOnServer(datum, ausloese_person);

		Set<Stundenbuchung> ret = new HashSet<Stundenbuchung>();
		{
			List<Stundenbuchung> stundenbuchungen = getAllStundenbuchungAtDate(datum);
			for (Stundenbuchung stundenbuchung : stundenbuchungen) {
				IAbstractBuchbareAPZuordnung abstractbuchbareapzuordnung = stundenbuchung.getZuordnung();
				// Only bookings whose assignment still allows booking and that were not imported
				// are reversed. All others are returned untouched so the caller can report them.
				if (abstractbuchbareapzuordnung.isBuchungErlaubt() && stundenbuchung.getWurdeImportiert() == null)
					createStornoBuchung(ausloese_person, stundenbuchung, false);
				else
					ret.add(stundenbuchung);

			}
		}
		return ret;
	}

	public void createStornoBuchung(Person ausloese_person, Stundenbuchung stundenbuchung, boolean createStornoForTodayInsteadForBookingTime)
	{
		if (!isServer()) {
			executeOnServer(ausloese_person, stundenbuchung, createStornoForTodayInsteadForBookingTime);
			return;
		}

		// Imported bookings and bookings not yet transferred are refused outright. A reversal only
		// makes sense for something that was transferred.
		if (stundenbuchung.getWurdeImportiert() != null)
			throw new RuntimeException("Es handelt sich um eine importierte Stundenbuchung.");

		if (!stundenbuchung.getWurdeUebertragen())
			throw new RuntimeException("Es handelt sich um nicht übertragene Stundenbuchung.");

		String projNr = stundenbuchung.getZuordnung().getArbeitspaket().getProjektElement().getProjektNummerFull();
		String person = getName();
		String personalnummer = getPersonelnumber();
		String dauer = stundenbuchung.getArbeitszeit().toString();
		String datum = dateFormat.format(stundenbuchung.getBuchungszeit());
		String logEintrag = String.format("STORNO Projekt %s, Person %s (%s) Dauer %s Datum %s", projNr, person, personalnummer, dauer, datum);
		log.info(logEintrag);

		HashMap<String, Object> map = new HashMap<String, Object>();
		{
			map.put("ausloese_person_id", ausloese_person);
			map.put("bucher_person_id", getId());
			// The reversal is dated either on the server's current date or on the original booking
			// time, as the caller chooses.
			map.put("datum", createStornoForTodayInsteadForBookingTime ? getServerDate() : stundenbuchung.getBuchungszeit());
			map.put("dauer", stundenbuchung.getMinuten());
			// The assignment is stored under the column that matches its kind, a person assignment
			// or a team assignment.
			if (stundenbuchung.getZuordnung() instanceof APZuordnungPerson)
				map.put("apzuordnung_person_id", stundenbuchung.getZuordnung());
			else
				map.put("apzuordnung_team_id", stundenbuchung.getZuordnung());

			map.put("a_activity_id", stundenbuchung.getActivity());
		}

		// Creating the reversal and clearing the transfer date happen in one transaction, so a
		// failure leaves neither change behind.
		executeInTransaction(() -> {
			createObject(StornoBuchung.class, map);
			stundenbuchung.setWurdeUebertragenDatum(null);
		});
	}

	public Company getBesiterFirma()
	{
		List<XFirmaPerson> allXFirmaPerson = getAllXFirmaPerson();
		for (XFirmaPerson firmaPerson : allXFirmaPerson) {
			// The first company link marked as owner wins. The result is null if there is no such
			// link.
			if (firmaPerson.getIsBesitzer()) {
				return firmaPerson.getCompany();
			}
		}
		return null;
	}

	public List<Company> getZugriffsFirmen()
	{
		List<Company> ret = new LinkedList<Company>();
		List<XFirmaPerson> allXFirmaPerson = getAllXFirmaPerson();
		for (XFirmaPerson firmaPerson : allXFirmaPerson) {
			// Every company link counts, whether or not it is marked as owner.
			ret.add(firmaPerson.getCompany());
		}
		return ret;
	}

	public List<Double> getAuslastung(int year, boolean includePEP)
	{
		// The range covers the whole year, from 1 January through the day before 1 January of the
		// next year.
		DateUtil dateUtilStart = DateUtil.getErsteTagImJahr(year).getOnlyDate();
		DateUtil dateUtilEnd = DateUtil.getErsteTagImJahr(year + 1).addDay(-1);
		// The per-day map is a HashMap with no order, so entries are sorted by date before the
		// values are taken. The collected list keeps that order even though the stream is
		// parallel.
		return getAuslastung(dateUtilStart, dateUtilEnd, includePEP)
				.entrySet()
				.parallelStream()
				.sorted(Map.Entry.<DateUtil, Auslastung>comparingByKey()).map(t -> t.getValue().getAuslastung()).collect(Collectors.toList());
	}

	public Map<DateUtil, Auslastung> getAuslastung(DateUtil dateUtilStart, DateUtil dateUtilEnd, boolean includePEP)
	{
		Map<String, Map<Date, Duration>> kapaDaten = getKapaDaten(true, dateUtilStart, dateUtilEnd, false, false, false, true, includePEP);

		return getAuslastung(dateUtilStart, dateUtilEnd, kapaDaten);
	}

	public static Map<DateUtil, Auslastung> getAuslastung(DateUtil dateUtilStart, DateUtil dateUtilEnd, Map<String, Map<Date, Duration>> kapaDaten)
	{
		Map<DateUtil, Auslastung> ret = new HashMap<DateUtil, Auslastung>();

		// A category missing from the capacity data counts as an empty map, so lookups give null
		// instead of failing.
		Map<Date, Duration> sollMap = ObjectUtils.coalesce(kapaDaten.get("soll"), Collections.<Date, Duration> emptyMap());
		Map<Date, Duration> nichtVerbuchtMap = ObjectUtils.coalesce(kapaDaten.get("nicht_verbucht"), Collections.<Date, Duration> emptyMap());

		Map<Date, Duration> verbucht500Map = ObjectUtils.coalesce(kapaDaten.get("500"), Collections.<Date, Duration> emptyMap());
		Map<Date, Duration> verbucht501Map = ObjectUtils.coalesce(kapaDaten.get("501"), Collections.<Date, Duration> emptyMap());
		Map<Date, Duration> verbucht502Map = ObjectUtils.coalesce(kapaDaten.get("502"), Collections.<Date, Duration> emptyMap());
		Map<Date, Duration> verbucht503Map = ObjectUtils.coalesce(kapaDaten.get("503"), Collections.<Date, Duration> emptyMap());
		Map<Date, Duration> verbucht504Map = ObjectUtils.coalesce(kapaDaten.get("504"), Collections.<Date, Duration> emptyMap());

		Map<Date, Duration> verbuchtVirtuelle_apsMap = ObjectUtils.coalesce(kapaDaten.get("virtuelle_aps"), Collections.<Date, Duration> emptyMap());
		Map<Date, Duration> pepMap = ObjectUtils.coalesce(kapaDaten.get("pep"), Collections.<Date, Duration> emptyMap());
		Map<Date, Duration> verliehenMap = ObjectUtils.coalesce(kapaDaten.get("verliehen"), Collections.<Date, Duration> emptyMap());

		// Both range ends are included.
		for (; !dateUtilStart.afterDate(dateUtilEnd); dateUtilStart = new DateUtil(dateUtilStart.addDay(1)))
		{
			// the capacity maps are keyed at 03:00 of each day
			DateUtil newDate = new DateUtil(dateUtilStart.getTime() + 3L * Duration.HOURE_DURATION.getMilliSekundenAbsolut());
			Duration soll = sollMap.get(newDate);
			Duration nichtVerbucht = nichtVerbuchtMap.get(newDate);

			Duration verbucht500 = verbucht500Map.get(newDate);
			Duration verbucht501 = verbucht501Map.get(newDate);
			Duration verbucht502 = verbucht502Map.get(newDate);
			Duration verbucht503 = verbucht503Map.get(newDate);
			Duration verbucht504 = verbucht504Map.get(newDate);

			Duration verbuchtVirtuelle_aps = verbuchtVirtuelle_apsMap.get(newDate);

			Duration pep = pepMap.get(newDate);
			boolean verliehen = false;
			// A day counts as lent out whenever the lent map has any entry for it.
			if (verliehenMap != null) {
				verliehen = verliehenMap.get(newDate) != null;
			}

			verbucht500 = verbucht500 != null ? verbucht500 : Duration.ZERO_DURATION;
			verbucht501 = verbucht501 != null ? verbucht501 : Duration.ZERO_DURATION;
			verbucht502 = verbucht502 != null ? verbucht502 : Duration.ZERO_DURATION;
			verbucht503 = verbucht503 != null ? verbucht503 : Duration.ZERO_DURATION;
			verbucht504 = verbucht504 != null ? verbucht504 : Duration.ZERO_DURATION;
			verbuchtVirtuelle_aps = verbuchtVirtuelle_aps != null ? verbuchtVirtuelle_aps : Duration.ZERO_DURATION;
			pep = pep != null ? pep : Duration.ZERO_DURATION;
			// Booked time is the sum of all booked categories, the virtual work packages and, when
			// present, the personnel planning share. Any missing value counts as zero.
			Duration summeVerbucht = verbucht500.plus(verbucht501.plus(verbucht502.plus(verbucht503.plus(verbucht504.plus(verbuchtVirtuelle_aps).plus(pep)))));
			// Actual time is the booked total plus time not yet booked.
			Duration summeIst = summeVerbucht.plus(nichtVerbucht);
			// Missing target or actual time is stored as zero, so every day in the range gets an
			// entry.
			ret.put(newDate.getOnlyDate(), new Auslastung(ObjectUtils.coalesce(soll, Duration.ZERO_DURATION), ObjectUtils.coalesce(summeIst, Duration.ZERO_DURATION), verliehen));
		}

		return ret;
	}

	/**
	 * Prüft ob eine Person unterhalb der Organisationseinheit liegt.
	 */
	@Override
	public boolean isUnterhalbVon(OrganisationsElement organisationsElement)
	{
		Team team = getTeam();
		// A person without a team lies below only themself. Otherwise the check goes on up through
		// the team's hierarchy.
		if (team == null)
			return equals(organisationsElement);
		else
			return equals(organisationsElement) || team.isUnterhalbVon(organisationsElement);
	}

	public boolean isUnterhalbVonAngestellt(OrganisationsElement organisationsElement)
	{
		// Same as isUnterhalbVon, but it uses the team the person is currently employed in.
		Team team = getCurrentAngestelltTeam();
		if (team == null)
			return equals(organisationsElement);
		else
			return equals(organisationsElement) || team.isUnterhalbVon(organisationsElement);
	}

	public List<ProjektElement> getAllRootProjekte(Date laufzeitStart, Date laufzeitEnde, boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung)
	{
		if (!isServer())
			return (List<ProjektElement>) executeOnServer(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt);

		List<ProjektElement> ret = new LinkedList<ProjektElement>();

		// Each root project is listed once, in the order it is first reached through the
		// assignments.
		Set<ProjektElement> added = new HashSet<ProjektElement>();
		for (IAbstractBuchbareAPZuordnung element : getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung)) {
			ProjektElement rootElement = element.getRootElement();
			if (!added.contains(rootElement)) {
				ret.add(rootElement);
				added.add(rootElement);
			}

		}

		return ret;
	}

	public Dokument createAndGetDokument(String dokumentname, String beschreibung, String schlagworte, PersistentEMPSObject referenzobject, Dokumentenkategorie kategorie)
	{
		if (!isServer())
			return (Dokument) executeOnServer(dokumentname, beschreibung, schlagworte, referenzobject, kategorie);

		// erzeugen
		HashMap<String, Object> map = new HashMap<String, Object>();
		{
			map.put("dokumentname", dokumentname);
			map.put("beschreibung", beschreibung);
			map.put("schlagworte", schlagworte);
			map.put("referenzobjekt_id", referenzobject);
			map.put("dokumentenkategorie_id", kategorie);
			map.put("erstellungsdatum", getServerDate());
			// New documents take over whether versioning is on from their category's setting for
			// new documents.
			map.put("is_versionierung_aktiv", kategorie.getIsVersionierungFuerNeueDokumenteAktiv());
		}

		// createObject is passed to getObject to load the created document.
		Dokument dokument = (Dokument) getObject(createObject(Dokument.class, map));

		return dokument;
	}

	/**
	 * Verschickt die Visitenkarte dieser Person an eine andere Person.
	 */
	public void sendVCard(Person empfaenger)
	{
		if (!isServer()) {
			executeOnServer(empfaenger);
			return;
		}
		try {

			String stringPrivateTelefon = null;
			String stringPrivateFax = null;
			if (getPrivateAdress() != null) {
				Telefonnummer telefon = getPrivateAdress().getDefaultTelefonNummer();
				if (telefon != null) {
					stringPrivateTelefon = telefon.getTelefonKomplett();
				}
				Telefonnummer fax = getPrivateAdress().getDefaultFaxNummer();
				if (fax != null) {
					stringPrivateFax = fax.getTelefonKomplett();
				}
			}

			// The temporary file name starts with the person's id so that cards for different
			// people are kept apart.
			File file = File.createTempFile(Long.toString(getId()) + "-", ".vcf");

			FileWriter out = new FileWriter(file);

			out.write("BEGIN:VCARD\n");
			out.write("VERSION:3.0\n");
			String namezusatz = "";
			{
				Title titel = getTitle();
				// The title is written in the recipient's language.
				if (titel != null)
					namezusatz += titel.getNameOfFreiTexteObject(empfaenger.getSprache());
			}
			{
				Salutation anrede = getSalutation();
				if (anrede != null)
					namezusatz += ";" + anrede.getName();
			}

			// The N field holds surname; first name; title and salutation. Missing names are left
			// empty.
			String n = "N:" + (getSurname() != null ? getSurname() : "") + ";" + (getFirstname() != null ? getFirstname() : "") + ";" + namezusatz + ";\n";

			out.write(n);

			String fn = "FN:" + (getFirstname() != null ? getFirstname() + " " : "") + (getSurname() != null ? getSurname() : "") + "\n";
			out.write(fn);
			if (stringPrivateTelefon != null) {
				out.write("TEL;TYPE=home,voice:" + stringPrivateTelefon + "\n");
			}
			if (stringPrivateFax != null) {
				out.write("TEL;TYPE=home,fax:" + stringPrivateFax + "\n");
			}
			{
				List<Telefonnummer> mobilNummernList = new LinkedList<Telefonnummer>();
				TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.MOBIL_GESCHAEFTLICH);
				for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
					if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
						mobilNummernList.add(tmpTelefonnummer);
				if (mobilNummernList != null && !mobilNummernList.isEmpty())
					out.write("TEL;TYPE=work,cell,voice:" + mobilNummernList + "\n");
			}
			if (getDefaultMobilNummerPrivat() != null && !getDefaultMobilNummerPrivat().getTelefonKomplett().equals(""))
				out.write("TEL;TYPE=cell,voice:" + getDefaultMobilNummerPrivat().getTelefonKomplett() + "\n");
			if (getAllGeschaeftlichTelefonNummern() != null && !getAllGeschaeftlichTelefonNummern().isEmpty())
				out.write("TEL;TYPE=work,voice,msg:" + getAllGeschaeftlichTelefonNummern() + "\n");
			if (getAllFaxNummern() != null && !getAllFaxNummern().isEmpty())
				out.write("TEL;TYPE=work,fax,msg:" + getAllFaxNummern() + "\n");
			String email = getEmail();
			// With no email stored, an address is built as first name, a dot, surname, @ and the
			// employer's mail domain. This only happens when all of these are present.
			if (email == null && getFirstname() != null && getSurname() != null && getAngestelltCompany() != null && getAngestelltCompany().getEmailDomain() != null)
				email = getFirstname() + "." + getSurname() + "@" + getAngestelltCompany().getEmailDomain();
			if (email != null && email.length() > 0) {
				out.write("EMAIL;TYPE=INTERNET:" + email + "\n");
			}
			if (getPrivateEmail() != null && getPrivateEmail().length() > 0) {
				out.write("EMAIL;TYPE=INTERNET:" + getPrivateEmail() + "\n");
			}

			if (getPrivateAdress() != null) {
				String strasse = getPrivateAdress().getStreet1();
				if (strasse == null)
					strasse = "";
				String ort = getPrivateAdress().getOrt();
				if (ort == null)
					ort = "";

				Plz plz = getPrivateAdress().getPlz();

				String plzString = "";
				String bundeslandString = "";
				String landString = "";
				if (plz != null) {
					// An empty city is filled in from the postal code record.
					if (ort == null || ort.length() == 0)
						ort = plz.getCity();
					if (ort == null)
						ort = "";

					plzString = plz.getPlz();
					State bundesland = plz.getState();
					bundeslandString = bundesland.getName();
					Country land = bundesland.getCountry();
					landString = land.getName();
				}
				// The ADR fields are post box and extended address (both empty), street, city,
				// region, postal code and country.
				String adresse = "ADR;TYPE=dom,home,postal,parcel:;;" + strasse + ";" + ort + ";" + bundeslandString + ";" + plzString + ";" + landString + "\n";
				out.write(adresse);
			}
			out.write("END:VCARD\n");

			// The file is closed before it is attached, so all its content has been written.
			out.close();

			Collection<String> vcf = new LinkedList<String>();
			vcf.add(file.getAbsolutePath());

			DataServer dataServer = de.belnevex.emps.server.dataModel.DataServer.getInstance(getObjectStore());

			EMail mail = dataServer.createEMail();

			// Without a recipient address no mail is sent, and this is only logged.
			if (empfaenger.getEmail() != null) {
				mail.send(empfaenger.getEmail(), "Visitenkarte" + (getSurname() != null ? " von " + getSurname() : ""), "", vcf);
			}
			else {
				log.info("Empfaenger mail nicht vorhanden");
			}

			// The attachment file is removed only when the JVM exits, not right after sending.
			file.deleteOnExit();
		}
		catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	public synchronized Tageszeitbuchung getTageszeitbuchung(DateUtil datum)
	{
		// Months are zero-based here, as in the range method that wraps from 11 back to 0, and
		// days are 1-based. So the 5th of a month reads index 4 of that month's list.
		return getTageszeitBuchungen(datum.getMonth(), datum.getYear()).get(datum.getDayOfMonth() - 1);
	}

	public List<Tageszeitbuchung> getTageszeitBuchungen(DateUtil start, DateUtil end)
	{
		// A start and end on the same day are allowed and give one entry.
		if (end.beforeDate(start)) {
			throw new IllegalArgumentException("End date must be after start date");
		}

		List<Tageszeitbuchung> ret = new ArrayList<Tageszeitbuchung>();
		int currentMonth = start.getMonth();
		int currentYear = start.getYear();
		int endMonth = end.getMonth();
		int endYear = end.getYear();

		int currentFirstDay = start.getDayOfMonth();
		// The loop visits every month from the start month to the end month, inclusive.
		while (currentYear < endYear || (currentYear == endYear && currentMonth <= endMonth))
		{
			List<Tageszeitbuchung> tzb = getTageszeitBuchungen(currentMonth, currentYear);
			int endDay = tzb.size();
			if (currentMonth == endMonth && currentYear == endYear)
			{
				endDay = end.getDayOfMonth();
			}
			// subList's end index is exclusive, so using the 1-based end day keeps the end date
			// itself. For example, start day 3 and end day 10 take indices 2 to 9, which is eight
			// days.
			ret.addAll(tzb.subList(currentFirstDay - 1, endDay));

			// Months run 0 to 11. Month 12 rolls over to January (0) of the next year.
			currentMonth++;
			if (currentMonth == 12)
			{
				currentMonth = 0;
				currentYear++;
			}
			// Only the first month starts partway through. Every later month is read from its
			// first day.
			currentFirstDay = 1;
		}

		return ret;
	}

	public List<Tageszeitbuchung> getTageszeitBuchungen(int month, int year)
	{
		if (!isServer())
		{
			// Clients read month lists from the shared cache and only go to the server on a miss.
			List<Tageszeitbuchung> fromCache = de.belnevex.emps.server.dataModel.tzb.TageszeitbuchungenCache.getInstance(getDataServer()).getTageszeitbuchung(this, month, year);
			if (fromCache == null) {
				fromCache = (List<Tageszeitbuchung>) executeOnServer(month, year);
				de.belnevex.emps.server.dataModel.tzb.TageszeitbuchungenCache.getInstance(getDataServer()).setTageszeitbuchung(this, month, year, fromCache);
				// The result is read back from the cache after storing it, so the caller gets the
				// cached instance, not the raw server result.
				fromCache = de.belnevex.emps.server.dataModel.tzb.TageszeitbuchungenCache.getInstance(getDataServer()).getTageszeitbuchung(this, month, year);
			}
			return fromCache;
		}
		else {
			// On the server the month is built directly and no cache is involved.
			return createTZB(month, year);
		}
	}

    /**
     * Each month is first looked up in the cache, and only the months it misses are then fetched
     * together in one call. The result is cached months first, then the fetched ones, so it is not
     * in calendar order.
     */
    public List<Tageszeitbuchung> getTageszeitBuchungen(int year) {
        List<Integer> monate = new LinkedList<>();
        List<Tageszeitbuchung> tageszeitBuchungen = new LinkedList<>();
        TageszeitbuchungenCache tageszeitbuchungenCache = TageszeitbuchungenCache.getInstance(getDataServer());
        for (int month = 0; month < 12; month++) {
            List<Tageszeitbuchung> fromCache = tageszeitbuchungenCache.getTageszeitbuchung(this, month, year);
            if (fromCache == null) {
                monate.add(month);
            }
            else {
                tageszeitBuchungen.addAll(fromCache);
            }
        }

        tageszeitBuchungen.addAll(getTageszeitBuchungenFuerMonate(year, monate));

        return tageszeitBuchungen;
    }

    /**
     * Month numbers here are zero based, as in Calendar (0 is January, 11 is December). On a
     * client the whole request goes to the server, and the answer is split per month into the
     * cache. On the server every month is built in parallel.
     */
    public List<Tageszeitbuchung> getTageszeitBuchungenFuerMonate(int year, List<Integer> monate) {
        if (!isServer()) {
            List<Tageszeitbuchung> fromServer = (List<Tageszeitbuchung>) executeOnServer(year, monate);
            Map<Integer, List<Tageszeitbuchung>> map = new HashMap<>();
            for (Tageszeitbuchung tageszeitbuchung : fromServer) {
                // Date.getMonth is also zero based, so the key matches the month numbers that
                // getTageszeitBuchungen passes in.
                int currentMonth = tageszeitbuchung.getDate().getMonth();
                List<Tageszeitbuchung> list = map.get(currentMonth);
                if (list == null) {
                    list = new LinkedList<>();
                    map.put(currentMonth, list);
                }
                list.add(tageszeitbuchung);
            }
            TageszeitbuchungenCache tageszeitbuchungenCache = TageszeitbuchungenCache.getInstance(getDataServer());
            for (Integer currentMonth : map.keySet()) {
                List<Tageszeitbuchung> list = map.get(currentMonth);

                tageszeitbuchungenCache.setTageszeitbuchung(this, currentMonth, year, list);
            }
            return fromServer;
        }

        // wird von mehreren Threads befüllt
        List<Tageszeitbuchung> ret = Collections.synchronizedList(new LinkedList<>());
        // This pool is created for each call and shut down below, so its threads do not outlive
        // the request.
        ExecutorService th = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        for (Integer monat : monate) {
            // Tasks finish in any order, so the list holds months in completion order. That is why
            // it must be the synchronized list above.
            th.submit(() -> ret.addAll(createTZB(monat, year)));
        }
        th.shutdown();
        try {
            // If the wait runs out or is interrupted, whatever months have finished so far are
            // returned.
            th.awaitTermination(3, TimeUnit.HOURS);
        }
        catch (InterruptedException e) {
            log.error("Caught Exception", e);
        }
        return ret;
    }

    /**
     * Builds one Tageszeitbuchung per calendar day. A null month covers the whole year, from the
     * first to the last day of year. The remote lookups run in parallel on a private pool, and the
     * day loop below only reads their futures.
     */
    private List<Tageszeitbuchung> createTZB(Integer month, int year) {
        ExecutorService pool = Executors.newFixedThreadPool(ForkJoinPool.getCommonPoolParallelism());
        try {
            // Manuelle Buchungen
            final Future<List<ManuelleBuchung>> manuelleBuchungen = pool.submit(() -> getManuelleBuchungen(year, month));

            // start/end
            int startDayOfYear;
            int endDayOfYear;
            GregorianCalendar cal = new GregorianCalendar();
            cal.set(Calendar.YEAR, year);

            if (month != null) {
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
            }
            else {
                // With a null month the range is the whole year, so a leap year gives 366 days.
                cal.set(Calendar.DAY_OF_YEAR, cal.getActualMinimum(Calendar.DAY_OF_YEAR));
            }
            startDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
            final DateUtil start = new DateUtil(cal.getTime()).getOnlyDate();

            if (month != null) {
                // Adding one month and going back one day lands on the last day of the month. For
                // example, month 1 of a leap year starts on day of year 32 and ends on the 29th,
                // day of year 60.
                cal.add(Calendar.MONTH, 1);
                cal.add(Calendar.DATE, -1);
            }
            else {
                cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
            }

            endDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
            final DateUtil end = new DateUtil(cal.getTime()).getOnlyDate();

            // Sollzeit/Urlaub
            final Future<Map<DateUtil, Duration>> sollStundenNetto = pool.submit(() -> getSollStunden(start, end, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT)));
            final Future<Map<DateUtil, Duration>> sollStundenBrutto = pool.submit(() -> getSollStunden(start, end, false, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT)));
            final Future<Map<DateUtil, Duration>> sollStundenOhneUrlaub = pool.submit(() -> getSollStunden(start, end, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT, IUrlaub.Zustand.BEANTRAGT, IUrlaub.Zustand.GEPLANT, IUrlaub.Zustand.ZURKENNTNIS)));

            // Zeiten
            final Future<Map<DateUtil, Duration>> angerechneteStunden = pool.submit(() -> getAngerechneteStunden(start, end));
            final Future<Map<DateUtil, Duration>> zuverbuchendeStunden;
            final Future<Map<DateUtil, Duration>> nochZuVerbuchenStunden;

            // Urlaub
            final Future<List<Urlaub>> allUrlaub = pool.submit(() -> getUrlaube(start, end));

            // Kontoauszug
            Map<DateUtil, BalanceDay> balanceDays = getBalanceDay(start, end).stream().collect(Collectors.toMap(b -> b.getDatum().getOnlyDate(), b -> b));

            // gearbeitete Zeit
            final Future<List<Duration>> gearbeiteteZeit = pool.submit(() -> getGeleisteteStunden(start, end));

            List<TimeBooking> timeBookings = getTimeBoookings(start, end);

            // ggf. BalanceMonth aktuellen Monats / Vormonats
            BalanceMonth balanceMonthVormonat;
            BalanceMonth balanceMonth;

            // For January (month 0) the previous month is December (11) of the year before.
            // Without a month, neither balance month is loaded.
            if (month != null) {
                int yearTmp = year;
                int monthTmp = month;
                if (monthTmp == 0) {
                    yearTmp = year - 1;
                    monthTmp = 11;
                }
                else {
                    monthTmp = month - 1;
                }
                balanceMonthVormonat = getBalanceMonth(yearTmp, monthTmp);
                balanceMonth = getBalanceMonth(year, month);
            }
            else {
                balanceMonthVormonat = null;
                balanceMonth = null;
            }

            Map<Integer, List<TimeBooking>> timeBookingsByDay = timeBookings.stream()
                                                                            .collect(Collectors.groupingBy(t -> DateUtil.dateAsInt(t.getStempelzeit())));

            List<VirtuellesArbeitspaket> virtuelleArbeitspakete = new LinkedList<>();
            List<VirtuellesArbeitspaketGruppe> alleVirtuelleArbeitspaketGruppen = getAllVirtuellesArbeitspaketGruppen();
            for (VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe : alleVirtuelleArbeitspaketGruppen) {
                for (VirtuellesArbeitspaket ap : virtuellesArbeitspaketGruppe.getAllVirtuellesArbeitspakete()) {
                    virtuelleArbeitspakete.add(ap);
                }
            }

            // Both results are lists with one slot per day from start, so the day loop reads them
            // with the offset i - startDayOfYear.
            final Future<List<Set<IAbstractBuchbareAPZuordnung>>> apzuordnungen = pool.submit(() -> filterAPsForAZV(getAPZuordnungen(), start, end));
            final Future<List<Set<IAbstractBuchbareAPZuordnung>>> teamAPs = pool.submit(() -> filterAPsForAZV(getTeamArbeitspakete(start, end), start, end));

            // These are chained. Each one blocks inside the pool on the future it depends on, so
            // they must be submitted after angerechneteStunden and in this order.
            zuverbuchendeStunden = pool.submit(() -> getZuverbuchendeStunden(start, end, angerechneteStunden.get()));
            nochZuVerbuchenStunden = pool.submit(() -> getNochZuVerbuchen(start, end, zuverbuchendeStunden.get()));

            Future<Map<DateUtil, Location>> futureMapDatumLocation = pool.submit(() -> getWorkcontractSettings(start, end, Workcontract::getLocation));

            List<Location> locations = getDataServer().getAllLocations();

            // Bank holidays and bridge days are fetched once per location for the whole range. The
            // day loop then only does map lookups for that day's location.
            Future<Map<Location, Map<DateUtil, XBankholidayLocation>>> futureMapLocationXBankholidayLocation = pool.submit(()
                -> locations.stream()
                            .collect(Collectors.toMap(l -> l, l -> l.getXBankholidayLocation(start, end))));

            Future<Map<Location, List<Brueckentage>>> futureMapLocationBrueckentage = pool.submit(()
                -> locations.stream()
                            .collect(Collectors.toMap(l -> l, l -> l.getBrueckentage(start, end))));

            // über die Tage iterieren
            return IntStream.range(startDayOfYear, endDayOfYear + 1)
                            .parallel()
                            .mapToObj(i -> {
                                try {
                                    // aktuelles Datum
                                    GregorianCalendar cal2 = new GregorianCalendar();
                                    cal2.set(Calendar.YEAR, year);
                                    cal2.set(Calendar.DAY_OF_YEAR, i);
                                    int dateAsInt = DateUtil.dateAsInt(cal2.getTime());
                                    DateUtil currentDatum = new DateUtil(cal2.getTime()).getOnlyDate();

                                    // manuelleBuchungen
                                    List<ManuelleBuchung> manBuchung = manuelleBuchungen.get()
                                                                                        .stream()
                                                                                        .filter(m -> dateAsInt == DateUtil.dateAsInt(m.getDatum()))
                                                                                        .collect(Collectors.toList());

                                    List<TimeBooking> tb = ObjectUtils.coalesce(timeBookingsByDay.get(dateAsInt), Collections.emptyList());

                                    // Sollstunden
                                    Duration soll = ObjectUtils.coalesce(sollStundenNetto.get().get(currentDatum), null);
                                    Duration sollBrutto = ObjectUtils.coalesce(sollStundenBrutto.get().get(currentDatum), null);
                                    Duration sollOhneUrlaub = ObjectUtils.coalesce(sollStundenOhneUrlaub.get().get(currentDatum), null);

                                    // gearbeitete Zeit
                                    Duration curGearbeiteteZeit = null;
                                    if (gearbeiteteZeit.get() != null && !gearbeiteteZeit.get().isEmpty()) {
                                        // The worked-time list is taken to hold one entry per day
                                        // from start, in order.
                                        curGearbeiteteZeit = gearbeiteteZeit.get().get(i - startDayOfYear);
                                    }

                                    // Kontoauszug
                                    BalanceDay balanceDay = balanceDays.get(currentDatum);
                                    List<XBalanceDayStundenkonto> allXBalanceDayStundenkonto = Collections.emptyList();
                                    if (balanceDay != null) {
                                        allXBalanceDayStundenkonto = (List<XBalanceDayStundenkonto>) (List) balanceDay.getAllXBalanceDayStundenkonto();
                                    }

                                    // Urlaub
                                    Date beantragt = null;
                                    List<String> workflowNames = new LinkedList<>();
                                    int current = DateUtil.dateAsInt(currentDatum);
                                    List<Urlaub> urlaub = allUrlaub.get()
                                                                   .stream()
                                                                   .filter(u -> DateUtil.dateAsInt(u.getDatumVon()) <= current)
                                                                   .filter(u -> DateUtil.dateAsInt(u.getDatumBis()) >= current)
                                                                   .collect(Collectors.toList());
                                    if (!urlaub.isEmpty()) {
                                        // If several leave requests cover the day, only the first
                                        // one supplies the request date and the workflow names.
                                        Urlaub url = urlaub.get(0);
                                        List<LogbookEntry> lb = url.getLogbookEntries();

                                        if (!lb.isEmpty()) {
                                            // The first logbook entry of the leave counts as the
                                            // date it was requested.
                                            beantragt = lb.get(0).getDate();
                                        }

                                        for (Workflow wf : url.getWorkflow()) {
                                            workflowNames.add(wf.getName());
                                        }
                                    }

                                    // Feiertage und Brückentage
                                    XBankholidayLocation bh = null;
                                    Brueckentage bt = null;

                                    Location currentLocation = futureMapDatumLocation.get().get(currentDatum);

                                    // Without a work contract location on that day, there is
                                    // neither a bank holiday nor a bridge day.
                                    if (currentLocation != null) {
                                        Map<DateUtil, XBankholidayLocation> xBankholidayLocations = futureMapLocationXBankholidayLocation.get()
                                                                                                                                         .get(currentLocation);
                                        bh = xBankholidayLocations.get(currentDatum);

                                        List<Brueckentage> brueckentage = futureMapLocationBrueckentage.get().get(currentLocation);

                                        bt = brueckentage.stream()
                                                         .filter(xbl -> xbl.getDatum().equals(currentDatum))
                                                         .findAny()
                                                         .orElse(null);
                                    }

                                    // AZV des Tages
                                    Set<IAbstractBuchbareAPZuordnung> apZuordnungen = ObjectUtils.coalesce(apzuordnungen.get().get(i - startDayOfYear), Collections.emptySet());
                                    Set<APZuordnungTeam> teamArbeitspakete = (Set) ObjectUtils.coalesce(teamAPs.get().get(i - startDayOfYear), Collections.emptySet());

                                    List<Stundenbuchung> stundenbuchungen = getAllStundenbuchungAtDate(currentDatum);

                                    boolean gesperrt = isGesperrt(nochZuVerbuchenStunden.get().get(currentDatum), zuverbuchendeStunden.get().get(currentDatum), stundenbuchungen);

                                    IUrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(currentDatum);
                                    boolean sollzeitOhneAngerechneteZeit = BalanceDay.isSollzeitOhneAngerechneteZeit(soll, angerechneteStunden.get().get(currentDatum), urlaub, urlaubAusnahme);
                                    boolean angerechneteZeitTrotzGanztaegigerUrlaub = BalanceDay.isAngerechneteZeitTrotzGanztaegigerUrlaub(angerechneteStunden.get().get(currentDatum), urlaub, tb, urlaubAusnahme);
                                    // On the server's current day the day is not over yet, so the
                                    // flag is always cleared.
                                    if (DateUtil.equals(currentDatum, getServerDate())) {
                                        angerechneteZeitTrotzGanztaegigerUrlaub = false;
                                    }

                                    Set<TimeBooking> doppeltBuchungVorhanden = BalanceDay.doppeltBuchungen(tb);

                                    List<XTagesMerkmalPerson> xTagesMerkmalePerson = getXTagesMerkmalePerson(currentDatum);

                                    ISollzeitAusnahme sollzeitAusnahme = getSollzeitAusnahme(currentDatum);

                                    Dailymodel dailyModel = null;
                                    Dailymodel dailyModelAD = null;
                                    Workingtimemodel workingtimemodel = getWorkingtimeModel(currentDatum);
                                    if (workingtimemodel != null) {
                                        dailyModel = workingtimemodel.getTagesModell(currentDatum);
                                    }
                                    dailyModelAD = this.getDailymodelAussendienst(currentDatum);

                                    Workcontract workcontract = getWorkContract(currentDatum);

                                    Workcontract workcontractVerleih = getWorkcontractVerleih(currentDatum);

                                    return new Tageszeitbuchung(this, currentDatum, zuverbuchendeStunden.get().get(currentDatum), angerechneteStunden.get().get(currentDatum), nochZuVerbuchenStunden.get().get(currentDatum), soll, sollBrutto, sollOhneUrlaub, curGearbeiteteZeit, balanceDay, balanceMonth, balanceMonthVormonat, allXBalanceDayStundenkonto, workcontract, workcontractVerleih, tb, doppeltBuchungVorhanden, manBuchung, stundenbuchungen, urlaub, beantragt, bh, bt, workflowNames, gesperrt, sollzeitOhneAngerechneteZeit, angerechneteZeitTrotzGanztaegigerUrlaub, new ArrayList<>(apZuordnungen), new ArrayList<>(teamArbeitspakete), virtuelleArbeitspakete, xTagesMerkmalePerson, urlaubAusnahme, sollzeitAusnahme, dailyModel, dailyModelAD);

                                }
                                catch (ExecutionException | InterruptedException e) {
                                    // A day that fails is logged and comes back as null in the
                                    // result list.
                                    log.error("Caught Exception", e);
                                }
                                return null;
                            })
                            .collect(Collectors.toList());// => List<Tageszeitbuchung>
        }
        finally {
            // Runs after the day list is collected, so all futures have been read before the pool
            // is shut down.
            pool.shutdown();
            try {
                pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
            }
            catch (InterruptedException e) {
                log.error("Caught Exception", e);
            }
        }

    }

    /**
     * Liefert eine Liste der APZuordnungTeams des Mitarbeiters auf einem bestimmten
     * Time-Interval
     */
    private List<APZuordnungTeam> getTeamArbeitspakete(DateUtil start, DateUtil end) {
        Set<APZuordnungTeam> set = new HashSet<>();
        List<Workcontract> workContracts = getWorkContract(start, end);
        DateUtil heute = getServerDate();
        heute.makeOnlyDate();

        for (Workcontract workcontract : workContracts) {
            Team team = workcontract.getTeam();
            if (team != null) {
                DateUtil validFrom = workcontract.getValidFrom();
                DateUtil validTo = workcontract.getValidTo();
                if (validTo == null) {
                    // Long.MAX_VALUE stands for no end, so the min below always picks end.
                    validTo = new DateUtil(Long.MAX_VALUE);
                }

                Date useVon = DateUtil.max(validFrom, start);
                Date useBis = DateUtil.min(validTo, end);

                List<APZuordnungTeam> teamArbeitspakete = team.getAPZuordnungen(useVon, useBis, false, false, false, false);
                set.addAll(teamArbeitspakete);
            }
        }

        return new LinkedList<>(set);
    }

    /**
     * Liefert die APZuordnungTeams des Mitarbeiters über den Zeitraum aller
     * Arbeitsverträge
     */
    public List<APZuordnungTeam> getTeamArbeitspakete() {
        List<Workcontract> workContracts = getAllWorkContract();

        DateUtil von = null;
        DateUtil bis = getServerDate().getOnlyDate();

        for (Workcontract workcontract : workContracts) {
            von = DateUtil.min(von, workcontract.getValidFrom());
            bis = DateUtil.max(bis, workcontract.getValidTo());
        }

        return getTeamArbeitspakete(von, bis);
    }

    /**
     * Liefert ein Set mit den Azv's des Mitarbeiters für jeden einzelnen
     * Tag
     *
     * @param zuordnungen
     *            Liste von Zuordnungen
     * @param start
     *            Datum
     * @param end
     *            Datum
     */
    public static List<Set<IAbstractBuchbareAPZuordnung>> filterAPsForAZV(List<? extends IAbstractBuchbareAPZuordnung> zuordnungen, java.util.Date start, java.util.Date end) {
        int startAsInt = DateUtil.dateAsInt(start);
        int endeAsInt = DateUtil.dateAsInt(end);

        List<Set<IAbstractBuchbareAPZuordnung>> personenZuordnungen = new ArrayList<>(Collections.nCopies(endeAsInt - startAsInt + 1, null));

        for (IAbstractBuchbareAPZuordnung apz : zuordnungen) {
            // A team assignment that is not bookable only counts on days it actually has hour
            // bookings. Every other assignment counts on each day of its runtime that overlaps the
            // interval.
            if (apz instanceof APZuordnungTeam && !((APZuordnungTeam) apz).getIstBuchbar()) {
                int buchungszeit;

                for (Stundenbuchung stb : apz.getBuchungen()) {
                    buchungszeit = DateUtil.dateAsInt(stb.getBuchungszeit()) - startAsInt;

                    // Bookings outside the interval are dropped.
                    if (buchungszeit >= 0 && buchungszeit < personenZuordnungen.size()) {
                        Set<IAbstractBuchbareAPZuordnung> zuordnungenAmTag = personenZuordnungen.get(buchungszeit);

                        if (zuordnungenAmTag == null) {
                            zuordnungenAmTag = new HashSet<>();
                            personenZuordnungen.set(buchungszeit, zuordnungenAmTag);
                        }
                        zuordnungenAmTag.add(apz);
                    }
                }
            }
            else {
                int laufzeitStart = DateUtil.dateAsInt(apz.getRealDatumStart());
                int laufzeitEnde = DateUtil.dateAsInt(apz.getRealDatumEnde());

                int ueberlappungStart = Math.max(laufzeitStart, startAsInt);
                int ueberlappungEnde = Math.min(laufzeitEnde, endeAsInt);

                // No overlap means the assignment lies completely outside start to end.
                if (ueberlappungEnde >= ueberlappungStart) {
                    for (int current = ueberlappungStart; current <= ueberlappungEnde; current++) {
                        Set<IAbstractBuchbareAPZuordnung> zuordnungenAmTag = personenZuordnungen.get(current - startAsInt);

                        if (zuordnungenAmTag == null) {
                            zuordnungenAmTag = new HashSet<>();
                            personenZuordnungen.set(current - startAsInt, zuordnungenAmTag);
                        }
                        zuordnungenAmTag.add(apz);
                    }
                }
            }
        }

        return personenZuordnungen;
    }

    /**
     * Zahl aus Jahr und Monat erstellen, null Monat ergibt Jahr * 100 - 1
     */
    private int intFromMonth(Integer month, int year) {
        int zahl;
        if (month == null) {
            zahl = year * 100 - 1;
        }
        else {
            zahl = year * 100 + month;
        }
        return zahl;
    }

    public List<XTeamFirmenrollePerson> getTeamRolesConsideInheritance()
    {
        List<String> sortCriteria = new LinkedList<String>();
        sortCriteria.add("(select firmenrolle.prioritaet from firmenrolle where  x_team_firmenrolle_person.firmenrolle_id = firmenrolle.id)");
        String selectionExpression = "person_id = " + getId() + " and x_team_firmenrolle_person_id IS NULL";
        return getAll(XTeamFirmenrollePerson.class,selectionExpression , sortCriteria);
    }

	public List<XMeldungPerson> getAllMeldungen() {
		if (!isServer())
			return (List<XMeldungPerson>) executeOnServer();

		// Missing archive options are created before reading, so every archivable status has one
		// when the messages are used.
		ensureMeldungsArchivOptionenVorhanden();

		return getGreedyList(XMeldungPerson.class, getDependants(XMeldungPerson.class));
	}

	public List<XMeldungPerson> getAllOperativeMeldungen() {

		if (!isServer())
			return (List<XMeldungPerson>) executeOnServer();

		ensureMeldungsArchivOptionenVorhanden();

		return getAllGreedy(XMeldungPerson.class, "archiviert = false AND person_id = " + getId(), null);
	}

	public List<XMeldungPerson> getAllArchivierteMeldungen() {

		if (!isServer())
			return (List<XMeldungPerson>) executeOnServer();

		ensureMeldungsArchivOptionenVorhanden();

		return getAllGreedy(XMeldungPerson.class, "archiviert = true AND person_id = " + getId(), null);
	}

	// Legt fuer jeden archivierbaren Meldestatus fehlende Archivoptionen an
	private void ensureMeldungsArchivOptionenVorhanden() {
		// On the client the work is delegated to the server, so archive options are only ever
		// created server-side.
		if (!isServer()) {
			executeOnServer();
			return;
		}

		for (MeldeStatus status : DataServer.getInstance(getObjectStore()).getMeldungsmanagement()
				.getArchivierbareMeldeStatus(true)) {
			if (getMeldungsArchivOptionen(status) == null) {
				createMeldungsArchivOptionenFuer(status);
			}
		}
	}

	public List<Skills> searchSkills(String selectedValue, ISprachen sprache) {
		// A null search value yields an empty list rather than running the query.
		if (selectedValue == null) {
			return new ArrayList<Skills>(0);
		}

		String pattern = StringUtils.arrangeSearchString(selectedValue);
		// The search pattern maps '*' to '%' and '?' to '_' for LIKE, and doubles single quotes so
		// the value cannot end the SQL literal; matching is case-insensitive because both sides
		// are lowercased.
		String sqlWildcard = pattern.toLowerCase().replace('*', '%').replace('?', '_').replace("'", "''");


		String selected = "id IN (SELECT object_id FROM freie_texte WHERE LOWER (name) LIKE '" + sqlWildcard
				+ "' AND object_id IN (SELECT id FROM skills WHERE skills_id IS NOT null) AND sprachen_id IN (SELECT id FROM sprachen WHERE iso2 = '"
				+ sprache.getIso2() + "')) AND id in (select skills_id from x_skills_person where person_id="
				+ getId() + ")";
		return getAll(Skills.class, selected, null);
	}

	public List<Workflow> getWorkflowsVerfuegbar() {
		HashMap<WorkflowType, Workflow> hm = new HashMap<WorkflowType, Workflow>();
		for (Workflow geerbt : getWorkflowsGeerbt()) {
			hm.put(geerbt.getType(), geerbt);
		}

		for (Workflow eigener : getWorkflowsEigene()) {
			// Own workflows are put after inherited ones, so for the same type the person's own
			// workflow replaces the inherited one in the map.
			hm.put(eigener.getType(), eigener);
		}
		
		List<Workflow> list = new ArrayList<Workflow>();
		
		// The result order follows HashMap key order, so callers must not rely on any ordering of
		// the returned workflows.
		for (WorkflowType type : hm.keySet()) {
			list.add(hm.get(type));
		}

		return list;
	}

	public List<Workflow> getWorkflowsEigene() {
		List<Workflow> list = new ArrayList<Workflow>();
		for (XPersonWorkflow element : getXPersonWorkflow()) {
			list.add(element.getWorkflow());
		}

		return list;
	}

	@Override
	public List<Workflow> getWorkflowsGeerbt() {
		List<Workflow> list = new ArrayList<Workflow>();

		List<WorkflowType> listWT = getAll(WorkflowType.class);
		for (WorkflowType type : listWT) {
			Workflow workflow = getWorkflowGeerbt(type);
			if (workflow != null) {
				list.add(workflow);
			}
		}

		return list;
	}


	@Override
	public Workflow getWorkflowGeerbt(WorkflowType type) {
		Workflow workflow = null;

		OrganisationsElement oe = this;
		// Walks up the Einsatz parent chain and stops at the first level that has a workflow of
		// this type, own or inherited; returns null once the top has no parent.
		while (workflow == null && oe.getEinsatzParent() != null) {
			oe = oe.getEinsatzParent();
			workflow = oe.getWorkFlowEigen(type);
			if (workflow == null) {
				workflow = oe.getWorkflowGeerbt(type);
			}
		}
		return workflow;
	}


	public Workflow getWorkflow(WorkflowType workflowType) {

		for (Workflow element : getWorkflowsVerfuegbar()) {
			if (element.getType().equals(workflowType)) {
				return element;
			}
		}

		return null;
	}

	@Override
	public Workflow getWorkFlowEigen(WorkflowType tpye) {
		for (Workflow element : getWorkflowsEigene()) {
			if (element.getType().equals(tpye)) {
				return element;
			}
		}

		return null;
	}

	public Workflow getWorkflowForNeueAbwesenheitsart(AbwesenheitsartAnTag abw) {
		if (!isServer())
			return (Workflow) executeOnServer(abw);
		Workflow ret = null;
		// Returns null for a null argument, for entries that are not an absence, and for absences
		// with neither flag set.
		if (abw != null && abw.isAbwesenheit()) {
			if (abw.getBeantragungspflichtig()) {
				// The workflow type is looked up by its Java constant; requests that must be
				// applied for take precedence over those that only need notification.
				ret = getWorkflow(getObjectsByJavaConstant(WorkflowType.class, 16));
			} else if (abw.getInformationspflichtig()) {
				ret = getWorkflow(getObjectsByJavaConstant(WorkflowType.class, 6));
			}
		}
		return ret;
	}
	
	
	public void createXPersonAbstractAPZuordnung(IAbstractAPZuordnung az){
		// Anything that is not an APZuordnungPerson is stored as a team favorite, so only these
		// two kinds of assignment may be passed in.
		if(az instanceof APZuordnungPerson){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", this.getId());
			map.put("apzuordnung_person_id", az);
			createObject(FavoritenAPZuordnungPerson.class, map);
		}
		else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", this.getId());
			map.put("apzuordnung_team_id", az);
			createObject(FavoritenAPZuordnungTeam.class, map);
		}
	}


	public List<FavoritenAPZuordnung> getFavoritenAPZuordnung(){
		List<FavoritenAPZuordnung> ret = new ArrayList<FavoritenAPZuordnung>();
		ret.addAll(getLazyList(FavoritenAPZuordnungPerson.class, getDependants(FavoritenAPZuordnungPerson.class)));
		ret.addAll(getLazyList(FavoritenAPZuordnungTeam.class, getDependants(FavoritenAPZuordnungTeam.class)));
		return ret;
	}

	public List<Anwesenheitsliste> getAnwesenheitslisten() {
		List<XAnwesenheitslistePerson> xlist = getLazyList(XAnwesenheitslistePerson.class,
				getDependants(XAnwesenheitslistePerson.class));
		List<Anwesenheitsliste> list = new ArrayList<Anwesenheitsliste>();
		for (XAnwesenheitslistePerson xap : xlist) {
			list.add(xap.getAnwesenheitsliste());
		}
		return list;
	}

	public List<Anwesenheitsliste> getAnwesenheitslistenEigene() {
		return getLazyList(Anwesenheitsliste.class, getDependants(Anwesenheitsliste.class));
	}
	
	public List<SimpleTreeNode> getHistoryAsTreeNodes(String modelKey, String moduleName) {
		return getHistoryAsTreeNodes(Collections.singletonList(modelKey), moduleName);
	}
	
	public List<SimpleTreeNode> getHistoryAsTreeNodes(List<String> modelKeys, String moduleName) {
		ObjectStore os = getObjectStore();
		// History and favorites are read through the client store only; on the server this throws.
		if (os instanceof ClientObjectStore) {
		    ClientObjectStore nos = (ClientObjectStore) os;
			String selectionString = "person_id = " + getId() + " AND " +
									"is_favoriten_eintrag = false  AND " + 
									"modulname = '" + quoteSqlLiteral(moduleName) + "'";

			List<Long> ids = new LinkedList<Long>();
			List<Map> eval = nos.evaluate(
				Arrays.asList(new String[] { "object_id" }),
				Arrays.asList(new String[] { "personalhistory" }),
				selectionString
			);
			
			for (Map map : eval) {
				ids.add((Long)map.get("object_id"));
			}
			


			// The result starts as one null slot per history id; for each model key, a node
			// replaces the slot at the same index only if it has an icon key, so later keys win
			// and slots stay null when no key yields an icon.
			List<SimpleTreeNode> ret = new ArrayList<SimpleTreeNode>(Collections.nCopies(ids.size(), (SimpleTreeNode) null));
			for (String modelKey : modelKeys) {
				List<SimpleTreeNode> treeNodeData = nos.getTreeNodeData(modelKey, ids);
				
				
				for (int i = 0; i < treeNodeData.size(); i++) {
					SimpleTreeNode simpleTreeNode = treeNodeData.get(i);
					if (simpleTreeNode.getTreeNodeIconKey() != null) {
						ret.set(i, simpleTreeNode);
					}
				}
			}
			return ret;
		} 
		else {
			throw new RuntimeException("Only available on client");
		}
	}
	
	public List<SimpleTreeNode> getFavoritenAsTreeNodes(String modelKey, String moduleName) {
		ObjectStore os = getObjectStore();
		if (os instanceof ClientObjectStore) {
		    ClientObjectStore nos = (ClientObjectStore) os;
			String selectionString = "person_id = " + getId() + " AND " +
									"is_favoriten_eintrag = true  AND " + 
									"modulname = '" + quoteSqlLiteral(moduleName) + "'";

			List<Long> ids = new LinkedList<Long>();
			List<Map> eval = nos.evaluate(
					Arrays.asList(new String[] { "object_id" }),
					Arrays.asList(new String[] { "personalhistory" }),
					selectionString
				);				
				for (Map map : eval) {
					ids.add((Long)map.get("object_id"));      
				}
			return nos.getTreeNodeData(modelKey, ids);
		} 
		else {
			throw new RuntimeException("Only available on client");
		}
	}

	
	private static String quoteSqlLiteral(String value) {
		// String.valueOf turns a null module name into the text "null" instead of failing, and
		// quotes are doubled for the SQL literal.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Only the client caches these two values, so only the client has anything to clear; call this
	 * after assignments change so the next read goes back to the server.
	 */
	public void resetEinsetzbarkeit() {
		if (!isServer()) {
			anzahlEinsetzbareTage = null;
			einsetzbarAb = null;
		}
	}
	
	
	public List<IAbstractBuchbareAPZuordnung> getBuchbareZuordnungen() {
		List<IAbstractBuchbareAPZuordnung> ret = new ArrayList<IAbstractBuchbareAPZuordnung>();
		ret.addAll(getAPZuordnungen());
		if (getTeam() != null) {
			ret.addAll(getTeam().getAPZuordnungen());
		}
		
		return ret;
		
	}

	private DateUtil einsetzbarAb = null;
	@SuppressWarnings("unchecked")
	public DateUtil getEinsetzbarAb() {
		// On the client the first result is cached until resetEinsetzbarkeit, so later assignment
		// changes are not seen before a reset.
		if (!isServer()) {
			if (this.einsetzbarAb == null) {
				this.einsetzbarAb = (DateUtil) executeOnServer();
			}
			return this.einsetzbarAb;
		}
		else {
			DateUtil einsetzbarAb = new DateUtil();
			
				// Starting from today, each assignment that runs over the current date pushes it
				// to the day after that assignment's end. Example: today is the 1st and an
				// assignment runs from the 1st to the 10th, so the result becomes the 11th. The
				// outcome depends on the order assignments are visited, because one that starts
				// after the current date is skipped even if a later step would reach it.
				for (IAbstractAPZuordnung map : getBuchbareZuordnungen()) {
					final DateUtil start = map.getRealDatumStart();
					final DateUtil end = map.getRealDatumEnde();
					
					if (end.afterDate(einsetzbarAb) && !start.afterDate(einsetzbarAb)) {
						einsetzbarAb = DateUtil.max(einsetzbarAb, end.addDay(1));
					}
				}			
			return einsetzbarAb;
		}
		
	}
	
	private Integer anzahlEinsetzbareTage = null;
	public int getAnzahlEinsetzbareTage(DateUtil einsetzbarAb) {
		if (!isServer()) {
			// The cached count ignores the argument once set, so a call with another date returns
			// the first answer until resetEinsetzbarkeit.
			if (anzahlEinsetzbareTage == null) {
				anzahlEinsetzbareTage = (Integer) executeOnServer(einsetzbarAb);
			}
			return anzahlEinsetzbareTage;
		}
		else {
				Date nextAPDate = null;
				for (IAbstractAPZuordnung map : getBuchbareZuordnungen()) {
					final DateUtil start = map.getRealDatumStart();
					final DateUtil end = map.getRealDatumEnde();
					
					// The last assignment visited decides nextAPDate, not the earliest one; an
					// assignment that covers the given date sets it to that date, giving zero
					// days.
					if (start.afterDate(einsetzbarAb)) {
						nextAPDate = start;
					}
					else if (!end.beforeDate(einsetzbarAb)) {
						nextAPDate = einsetzbarAb;
					}
					
				}
				if (nextAPDate == null) {
					// -1 means no assignment lies on or after the given date.
					return -1;
				}
				else {
					return DateUtil.differenzInTag(nextAPDate, einsetzbarAb);
				}
		}
		
	}

	public List<APZuordnungPerson> getAllArbeitspaketePersonalvermittlung() {
		return getAllArbeitspaketePersonalvermittlung(null);
	}

	@SuppressWarnings("unchecked")
	public List<APZuordnungPerson> getAllArbeitspaketePersonalvermittlung(Date datum) {
		if (!isServer()) {
			return (List<APZuordnungPerson>) executeOnServer(datum);
		}
		List<APZuordnungPerson> alleZuordnungen = new ArrayList<APZuordnungPerson>();
		for (IAbstractAPZuordnung map : getAPZuordnungen()) {
			// Only person assignments whose project is of type PV are kept.
			if (map instanceof APZuordnungPerson && map.getArbeitspaket().getProjektElement().getProjektTyp() == Projekttyp.PV) {
				alleZuordnungen.add((APZuordnungPerson) map);
			}
		}

		if (datum == null) {
			return alleZuordnungen;
		}
		else {
			List<APZuordnungPerson> ret = new ArrayList<APZuordnungPerson>();
			for (APZuordnungPerson zuordnungen : alleZuordnungen) {
				// A missing real start counts as the epoch, and a missing real end counts as
				// open-ended; both bounds are inclusive.
				long current = datum.getTime();
				long start = 0;

				if (zuordnungen != null) {
					Date realLaufzeitStart = zuordnungen.getRealLaufzeitStart();
					if (realLaufzeitStart != null) {
						start = realLaufzeitStart.getTime();
					}

					Date realLaufzeitEnde = zuordnungen.getRealLaufzeitEnde();

					if (realLaufzeitEnde != null) {
						long ende = realLaufzeitEnde.getTime();
						if (current >= start && current <= ende) {
							ret.add(zuordnungen);
						}

					}
					else if (current >= start) {
						ret.add(zuordnungen);
					}
				}

			}
			return ret;
		}
	}

	public List<RemStundensatz> getAllRemStundensatz() {
		return getLazyList(RemStundensatz.class, getAllRemStundensatzDependency().getDependencies());
	}

	private Dependency getAllRemStundensatzDependency() {
		// Sorted newest date first, which getCurrentRemStundensatz relies on.
		return getDependancy(RemStundensatz.class, Arrays.asList("datum desc"));
	}

	public RemStundensatz getCurrentRemStundensatz() {
		List<RemStundensatz> allRemStundensatz = getAllRemStundensatz();
		DateUtil heute = new DateUtil(getServerDate());
		if (allRemStundensatz != null && allRemStundensatz.size() > 0) {
			// The server date is cut to the day so that a rate dated today counts as current.
			heute.makeOnlyDate();
			for (RemStundensatz remStundensatz : allRemStundensatz) {
				DateUtil datum = remStundensatz.getDatum();
				// With newest first, the first rate not dated after today is the one in force;
				// rates that only lie in the future give null.
				if (!datum.after(heute)) {
					return remStundensatz;
				}
			}
		}
		return null;

	}

	public RemStundensatz createRemStundensatz(Date datum) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("datum", datum);
		
		return (RemStundensatz) getObject(createObject(RemStundensatz.class, map));
	}

	
	public List<Statistics> getStatistics() {
		List<StatisticsHeader> statisticsHeader = getStatisticsHeader();
		// Builds an OR over all header ids; returns null, not an empty list, when there are no
		// headers or no statistics.
		if (statisticsHeader != null && statisticsHeader.size() >= 1 ) {
			String selection = "header_id=" + statisticsHeader.get(0).getId();
			for (int i = 1; i < statisticsHeader.size(); i++){
				selection = selection + " or header_id=" + statisticsHeader.get(i).getId();
			}
			return getStatistics(selection);
		}
		return null;
	}

	public List<StatisticsHeader> getStatisticsHeader() {
		List<String> sort = Arrays.asList(new String[] { "date" });
		List<StatisticsHeader> statisticsList = getAll(StatisticsHeader.class, "person_id=" + this.getId(), sort);
		if (statisticsList.size() >= 1) {
			return statisticsList;
		} else {
			return null;
		}
	}
	
	private List<Statistics> getStatistics(String selection) {
		List<String> sort = Arrays.asList(new String[] { "date" });
		List<Statistics> statisticsList = getAll(Statistics.class, selection, sort);
		if (statisticsList.size() >= 1) {
			return statisticsList;
		} else {
			return null;
		}
	}


	@Override
	public Bewertbar getBewertbarTyp() {
		return Bewertbar.PERSON;
	}

	public List<Workflow> getWorkflows(boolean onlyActiveWf) {
		List<Workflow> ret;
		if (!isServer())
			ret = (List<Workflow>) executeOnServer(onlyActiveWf);
		else {
			List<Workflow> antragstellerWorkflows = getAntragstellerWorkflows(onlyActiveWf);
			List<Workflow> initiatorWorkflows = getInitiatorWorkflows(onlyActiveWf);
			// The set removes workflows found both as applicant and as initiator, so the result
			// has no duplicates and no defined order.
			Set<Workflow> set = new HashSet<Workflow>(antragstellerWorkflows);
			set.addAll(initiatorWorkflows);
			ret = new ArrayList<Workflow>(set);
		}
		return ret;
	}

	public List<Workflow> getInitiatorWorkflows(boolean onlyActiveWf) {
		if (!onlyActiveWf)
			return getLazyList(Workflow.class, getDependants(Workflow.class, "initiator_person_id"));
		else {
			// Java constant 2 marks the workflow status that is excluded when only active
			// workflows are wanted.
			String searchExpr = "initiator_person_id = " + this.getId() + " AND a_workflow_status_id != (select id from a_workflow_status WHERE java_constant = " + 2 + ")"; 
			return getAll(Workflow.class, searchExpr, null);
		}
	}
	
	
	public List<Workflow> getAntragstellerWorkflows(boolean onlyActiveWf) {
		String query = "";
		if (onlyActiveWf) {
			// Applicant workflows are found through the person's urlaub rows; the subquery is
			// wrapped in an alias because evaluate takes it as a table expression.
			query = "SELECT wfsid FROM (select urlaub_id, id as wfsid from workflow where workflow.a_workflow_status_id != (select id from a_workflow_status WHERE java_constant = 2)) as wfs INNER JOIN (select urlaub.id from urlaub where urlaub.person_id = "
					+ this.getId() + ") as urls on wfs.urlaub_id = urls.id";
		}
		else {
			query = "SELECT wfs.id as wfsid FROM workflow as wfs INNER JOIN (select urlaub.id from urlaub where urlaub.person_id = "
					+ this.getId() + ") as urls on wfs.urlaub_id = urls.id";
		}
		ObjectStore os = getObjectStore();
		List<Map> maps = os.evaluate(Arrays.asList(new String[] { "wfsid" }),
				Arrays.asList(new String[] { "(" + query + ")as blub" }), null);
		List<Long> ret = new LinkedList<Long>();
		if (maps != null) {
			for (Map map : maps) {
				Long id = (Long) map.get("wfsid");
				if (id != null)
					ret.add(id);
			}
		}
		return getGreedyList(Workflow.class, ret);
	}
	
	public XObjectAdresse createAndGetXObjectAdresse(Adresse ad, AdressTyp typ){
		// Returns the existing link for this address type and ignores the given address in that
		// case; a new link is only created when no entry has this type.
		for (XObjectAdresse element : getXObjectAdressen()) {
			if (element.getAdressTyp() != null && element.getAdressTyp().equals(typ))
				return element;
		}
		return createXObjectAdresse(ad, typ);
	}

	@Override
	public Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> getRSMTree(
			DateUtil laufzeitStart,
			DateUtil laufzeitEnde,
			boolean ignoreErledigt,
			boolean ignoreRuht,
			boolean ignorePlanung,
			boolean showNichtBuchungspflichtig,
			boolean showBuchungspflichtig,
			int viewType,
			Collection<IAbstractPersistentEMPSObject> visibleTeams,
			boolean flatView)
	{
		// On the client the call goes to the server with the same arguments, and the result is
		// cast back to the tree map type.
		if (!isServer())
		{
			return (Map<RSMDataCollectionBase, List<RSMDataCollectionBase>>) executeOnServer(laufzeitStart,
					laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung, showNichtBuchungspflichtig,
					showBuchungspflichtig, viewType, visibleTeams, flatView);
		}
		// These are copied into new lists because templates are removed from them below.
		List<IAbstractBuchbareAPZuordnung> apzuordnungen = new ArrayList<IAbstractBuchbareAPZuordnung>(getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung));
		List<Personaleinsatz> personalEinsaetze = new ArrayList<Personaleinsatz>(getPersonaleinsaetze(laufzeitStart, laufzeitEnde));
		List<XPersonXProjektLieferLeistungsart> projektLLA = getXProjektLLA(laufzeitStart, laufzeitEnde, false);
		List<Date> urlaub = new ArrayList<Date>();
		List<Date> abwesenheiten = new ArrayList<Date>();

		// This fills the two lists passed in; nothing is returned.
		getUrlaubAndAbwesenheiten(laufzeitStart, laufzeitEnde, urlaub, abwesenheiten);

		// Buchungsvorlagen entfernen
		Iterator<IAbstractBuchbareAPZuordnung> iterator = apzuordnungen.iterator();
		while (iterator.hasNext())
		{
			IAbstractBuchbareAPZuordnung next = iterator.next();
			if (next.getIsTemplate())
				iterator.remove();
		}

		Iterator<XPersonXProjektLieferLeistungsart> iterator2 = projektLLA.iterator();
		while (iterator2.hasNext())
		{
			XPersonXProjektLieferLeistungsart next = iterator2.next();
			if (!next.showInRsm())
				iterator2.remove();
		}

		// View type 0 builds a flat list, 1 builds a hierarchy. Any other value returns an empty
		// map.
		switch (viewType)
		{
		// Flache Ansicht
		case 0:
			List<RSMDataCollectionBase> value = new ArrayList<RSMDataCollectionBase>();
			for (IAbstractBuchbareAPZuordnung zuordnung : apzuordnungen)
			{
				// && binds tighter than ||, so each ignore flag only covers its own state.
				if (ignoreRuht && zuordnung.isRuht() || ignoreErledigt && zuordnung.isErledigt())
				{
					continue;
				}
				value.add(RSMApZuordnungDataCollection.createAPZuordnugCollection(zuordnung, laufzeitStart, laufzeitEnde));
			}
			for (XPersonXProjektLieferLeistungsart leistungsart : projektLLA)
			{
				value.add(new RSMXProjektLLADataCollection<>(leistungsart));
			}
			for (VirtuellesArbeitspaket vap : getAllVirtuelleArbeitspakete())
			{
				if (vap.hasBuchungen())
				{
					value.add(new RSMVirtuellesAPDataCollection(vap));
				}
			}
			for (Personaleinsatz p : personalEinsaetze)
			{
				value.add(new RSMMoreInfoPEPEntryDataCollection(p, laufzeitStart, laufzeitEnde));
			}

			Collections.sort(value, new ComparatorRSMProjektKnoten(this));
			// The flat view is a one-entry map. The Orga entry is the key and the sorted list of
			// all entries is the value.
			return Collections.singletonMap(new RSMOrgaDataCollection(this, laufzeitStart, laufzeitEnde, urlaub,
					abwesenheiten, getCurrentEinsatzTeam() != null),
					value);
			// Hierarchische Ansicht
		case 1:
			Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();
			Map<ProjektKnoten, List<RSMDataCollectionBase>> retKnoten = new HashMap<ProjektKnoten, List<RSMDataCollectionBase>>();
			final Set<RSMDataCollectionBase> children = new HashSet<RSMDataCollectionBase>();

			Map<ProjektKnoten, RSMProjektElementForPersonDataCollection> dataCollections = new HashMap<ProjektKnoten, RSMProjektElementForPersonDataCollection>();

			// Work package assignments and LLA entries go into one list, treated as ProjektKnoten,
			// so both are walked the same way.
			List<ProjektKnoten> allZuordnungen = new ArrayList(apzuordnungen);
			allZuordnungen.addAll(projektLLA);

			for (ProjektKnoten zuordnung : allZuordnungen)
			{
				ProjektKnoten knoten = zuordnung;
				// The loop walks from each leaf up to the root. Every level found on the way is
				// added to its parent's list, so shared ancestors collect children from many
				// leaves.
				while (knoten != null)
				{
					RSMDataCollectionBase knotenData = null;
					ProjektKnoten parent;

					if (zuordnung != knoten)
					{
						parent = knoten.getParent();

						if (knoten instanceof ProjektElement)
						{
							// A collection is cached for each ProjektElement, so every leaf under
							// the same element reuses one instance. The contains check below then
							// keeps a node from being listed twice under its parent.
							knotenData = dataCollections.get(knoten);

							if (knotenData == null)
							{
								knotenData = RSMProjektElementForPersonDataCollection.create(this, (ProjektElement) knoten, laufzeitStart, laufzeitEnde);
								dataCollections.put(knoten, (RSMProjektElementForPersonDataCollection) knotenData);
							}
						}
					}
					else // Dann handelt es sich um das tiefste Element
					{
						// The leaf is not hung under its direct parent. It goes under the nearest
						// ancestor that is a ProjektElement, skipping any ancestors in between.
						// The loop expects such an ancestor to exist.
						parent = zuordnung;

						do
						{
							parent = parent.getParent();
						}
						while (!(parent instanceof ProjektElement));

						if (knoten instanceof IAbstractBuchbareAPZuordnung)
						{
							knotenData = RSMApZuordnungDataCollection.createAPZuordnugCollection((IAbstractBuchbareAPZuordnung) knoten, laufzeitStart, laufzeitEnde);
						}
						else if (knoten instanceof XPersonXProjektLieferLeistungsart)
						{
							knotenData = new RSMXProjektLLADataCollection<>((XPersonXProjektLieferLeistungsart) knoten);
						}
					}

					// Ancestors that are not ProjektElements produce no entry. The walk still
					// moves on to their parent.
					if (knotenData != null)
					{
						if (parent != null)
						{
							List<RSMDataCollectionBase> parentList = retKnoten.get(parent);

							if (parentList == null)
							{
								parentList = new ArrayList<RSMDataCollectionBase>();
								retKnoten.put(parent, parentList);
							}
							if (!parentList.contains(knotenData))
							{
								parentList.add(knotenData);
							}
						}
						else
						{
							// A node without a parent is a top-level entry and is placed under the
							// person's own Orga entry.
							children.add(knotenData);
						}
					}

					knoten = parent;
				}
			}

			// Map keys that are ProjektKnoten are turned into data collections. Keys of any other
			// kind are dropped from the result.
			for (Map.Entry<ProjektKnoten, List<RSMDataCollectionBase>> entry : retKnoten.entrySet())
			{
				ProjektKnoten parent = entry.getKey();

				if (parent instanceof ProjektElement)
				{
					// Parents reached only as keys may not have been cached during the walk, so
					// they are created here.
					RSMProjektElementForPersonDataCollection collection = dataCollections.get(parent);
					if (collection == null)
					{
						collection = RSMProjektElementForPersonDataCollection.create(this, (ProjektElement) parent, laufzeitStart, laufzeitEnde);
						dataCollections.put(parent, collection);
					}
					ret.put(collection, entry.getValue());
				}
				else if (parent instanceof IAbstractBuchbareAPZuordnung)
				{
					ret.put(RSMApZuordnungDataCollection.createAPZuordnugCollection((IAbstractBuchbareAPZuordnung) parent,
							laufzeitStart, laufzeitEnde), entry.getValue());
				}
			}

			// ************** Virtuelle AP ***********************
			for (VirtuellesArbeitspaketGruppe vapGruppe : getAllVirtuellesArbeitspaketGruppen())
			{
				if (vapGruppe.hasBuchungen())
				{
					RSMVirtuelleAPGruppeDataCollection gruppe = new RSMVirtuelleAPGruppeDataCollection(vapGruppe);

					for (VirtuellesArbeitspaket vap : vapGruppe.getAllVirtuellesArbeitspakete())
					{
						if (vap.hasBuchungen())
						{
							// Groups that are equal share one child list. The list is created the
							// first time a booked virtual work package shows up.
							List<RSMDataCollectionBase> oldList = ret.get(gruppe);
							if (oldList == null)
							{
								oldList = new ArrayList<RSMDataCollectionBase>();
								ret.put(gruppe, oldList);
							}
							oldList.add(new RSMVirtuellesAPDataCollection(vap));
						}
					}
					children.add(gruppe);
				}
			}

			for (Personaleinsatz p : personalEinsaetze)
			{
				children.add(new RSMMoreInfoPEPEntryDataCollection(p, laufzeitStart, laufzeitEnde));
			}

			// Copying from the set removes duplicates before sorting. The same sort as the flat
			// view is used.
			List<RSMDataCollectionBase> childrenAsList = new ArrayList<RSMDataCollectionBase>(children);
			Collections.sort(childrenAsList, new ComparatorRSMProjektKnoten(this));
			// The Orga entry is the root of the hierarchy. Its flag records whether a current
			// Einsatz team exists.
			ret.put(new RSMOrgaDataCollection(this, laufzeitStart, laufzeitEnde, urlaub,
					abwesenheiten, getCurrentEinsatzTeam() != null), childrenAsList);

			return ret;
		}
		return Collections.EMPTY_MAP;
	}

	protected void getUrlaubAndAbwesenheiten(Date laufzeitStart, Date laufzeitEnde, List<Date> urlaub,
			List<Date> abwesenheiten)
	{
		AbwesenheitsartAnTag zustandUrlaub = getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
				AbwesenheitsartAnTag.URLAUB);
		for (Urlaub u : getUrlaube(laufzeitStart, laufzeitEnde))
		{
			DateUtil von = u.getDatumVon();
			DateUtil bis = u.getDatumBis();
			// Only entries of type URLAUB count as leave; every other absence type goes to
			// abwesenheiten.
			boolean isUrlaub = u.getAbwesenheitsartAnTag().equals(zustandUrlaub);

			// Both ends are included. Von on the 1st and bis on the 3rd adds three dates.
			while (!von.afterDate(bis))
			{
				if (isUrlaub)
				{
					urlaub.add(von);
				}
				else
				{
					abwesenheiten.add(von);
				}
				von = von.addDay(1);
			}
		}
	}

	public List<Logins> getLogins() {
		// Newest logins come first, by descending id.
		return getLazyList(Logins.class, getDependants(Logins.class, Arrays.asList("id DESC")));
	}

	/**
	 * Gibt die Anzahl der aktuellen Arbeitstage bis zum Ende des Jahres zurueck
	 */
	public double getAktuelleArbeitstageBisSilvester() {
		DateUtil datumBis = new DateUtil(getServerDate());
		// The range is from today's server date to the last day of the fourth quarter of the
		// current year.
		datumBis = DateUtil.getLetzteTagIm_4_Quartal(datumBis.getYear());
		return getArbeitstage(getServerDate(), datumBis);
	}

	public boolean containtsVirtuellesArbeitspaketGruppenName(String ret){
		if(ret != null){
			List<VirtuellesArbeitspaketGruppe> allVirtuellesArbeitspaketGruppen = getAllVirtuellesArbeitspaketGruppen();
			for (VirtuellesArbeitspaketGruppe arbeitspaketGruppe : allVirtuellesArbeitspaketGruppen) {
				if(arbeitspaketGruppe.getName().equals(ret)){
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public List<? extends IBewertung> getBewertungen(boolean descending)
	{
		return getSkillsValuation();
	}

	public de.belnevex.emps.server.dataModel.Team getCurrentEinsatzTeam() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if (currentWorkcontract != null) {
			return currentWorkcontract.getTeam();
		} else {
			return null;
		}
	}

	public de.belnevex.emps.server.dataModel.Team getCurrentAngestelltTeam() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if (currentWorkcontract != null) {
			return currentWorkcontract.getAngestelltTeam();
		} else {
			return null;
		}
	}

	public boolean hasTeamOrPersonenRollen()
	{
		return !getTeamRollen().isEmpty() || !getAllPersonenrollen().isEmpty();
	}

	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive()
	{
		return null;
	}

	public List<BewerbungsBewertung> getBewerbungsBewertungen()
	{
		List<String> sort = new LinkedList<String>();
		sort.add("datum");
		// Only ratings not tied to an application are returned, sorted by date.
		return getAll(BewerbungsBewertung.class, "bewertete_person_id=" + getId()
				+ " and bewerbung_id isnull", sort);
	}

	@Override
	public boolean getErpTransfer()
	{
		return getErpKopplung();
	}

	public List<XPersonInfoFenster> getAllXPersonInfoFenster()
	{
		return getLazyList(XPersonInfoFenster.class, getDependants(XPersonInfoFenster.class));
	}

	@Override
	public void setLastPasswordChange(Date lastPasswordChange)
	{
		setDataElement("last_password_change", lastPasswordChange);
	}

	public String generateEmailadresse() {
		DataServer dataServer = DataServer.getInstance(getObjectStore());
		Konfiguration konfigName1 = dataServer.getOrCreateKonfig("email-generierung.name1");
		Konfiguration konfigLaenge1 = dataServer.getOrCreateKonfig("email-generierung.laenge1");
		Konfiguration konfigTrenner = dataServer.getOrCreateKonfig("email-generierung.trenner");
		Konfiguration konfigName2 = dataServer.getOrCreateKonfig("email-generierung.name2");
		Konfiguration konfigLaenge2 = dataServer.getOrCreateKonfig("email-generierung.laenge2");

		String string = null;
		String vorname = null;
        String nachname = null;
		// name1 and name2 each choose either the first name or the surname. Any other setting
		// leaves that part null.
		if (konfigName1.getText().equals("Vorname")) {
			vorname = getFirstname();
		} else if (konfigName1.getText().equals("Nachname")) {
			vorname = getSurname();
		}
		if (konfigName2.getText().equals("Nachname")) {
			nachname = getSurname();
		} else if (konfigName2.getText().equals("Vorname")) {
			nachname = getFirstname();
		}

		if (konfigLaenge1.getText() != null) {
			// The configured length must be numeric text, or parsing throws. For example, length 3
			// with the first name "Maria" gives "mar".
			int intValue = new Long(konfigLaenge1.getText()).intValue();
			if (konfigLaenge1.getText() != null) {
				if (vorname.length() > intValue) {
					vorname = vorname.substring(0, intValue);
				}
			}
		}
		if (konfigLaenge2.getText() != null) {
			int intValue2 = new Long(konfigLaenge2.getText()).intValue();
			if (konfigLaenge2.getText() != null) {
				if (nachname.length() > intValue2) {
					nachname = nachname.substring(0, intValue2);
				}
			}
		}
		if (konfigTrenner.getText() != null) {
			string = vorname.toLowerCase() + konfigTrenner.getText() + nachname.toLowerCase();
		} else {
			// With no separator configured, a dot is used, e.g. "max.mustermann".
			string = vorname.toLowerCase() + "." + nachname.toLowerCase();
		}

		return string;
	}

	/**
	 * Gibt das Austrittsdatum aus der uebergebenen Firma zurueck.
	 */
	public DateUtil getAusstrittAusOrga(Company company) {
		if (company != null) {
			DateUtil heute = getServerDate();
			heute.makeOnlyDate();
			List<Workcontract> allWorkContract = getAllWorkContract();
			for (Workcontract workcontract : allWorkContract) {
				// The first contract in list order that matches all conditions wins. The bounds
				// are strict, so a date equal to today does not match.
				if (workcontract.getSeparationdate() != null
						&& workcontract.getSeparationdate().before(heute)
						&& workcontract.getValidFrom().before(heute)
						&& (workcontract.getValidTo() == null || workcontract
								.getValidTo().after(heute))
						&& workcontract.getTeam() != null
						&& workcontract.getTeam().getRootCompany()
								.equals(company)) {
					return workcontract.getSeparationdate();
				}

			}
		}

		return null;
	}

	/**
	 * Gibt das <i>erste Austrittsdatum</i> aus dieser Firmenstruktur zurueck.
	 */
	public DateUtil getAusstrittAusOrgaStructure(Company company) {
		if (company != null) {
			DateUtil heute = getServerDate();
			heute.makeOnlyDate();
			List<Workcontract> allWorkContract = getAllWorkContract();
			boolean hasWorkcontractAfterAustrittInThisCompanyStructure = false;
			for (Workcontract workcontract : allWorkContract) {
				Team team = workcontract.getAngestelltTeam();
				if(team.getRootCompany() != null && team.getRootCompany().isChildFrom(company)){
					DateUtil separationdate = workcontract.getSeparationdate();
					DateUtil validTo = workcontract.getValidTo();
					// Only the first contract that belongs to the company structure decides. It
					// either returns its separation date or ends the search with null.
					if(!hasWorkcontractAfterAustrittInThisCompanyStructure && separationdate != null &&
							separationdate.before(heute) &&  workcontract.getValidFrom().before(heute)
							&& (validTo == null || validTo.before(heute)) ){
						return separationdate;
					} else {
						hasWorkcontractAfterAustrittInThisCompanyStructure = true;
						break;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Gibt <code>true</code> zurueck, falls der Mitarbeiter bereits aus der Firmenstruktir der uebergebenen Company ausgetreten ist.
	 */
	public boolean isAusstrittAusOrgaStructure(Company company){
		DateUtil ausstrittAusOrgaStructure = getAusstrittAusOrgaStructure(company);
		// The exit counts only when it lies strictly before today's date.
		return ausstrittAusOrgaStructure != null && ausstrittAusOrgaStructure.before(getServerDate().getOnlyDate());
	}

	@Override
	public OrgaTeamUebersicht getOrgaTeamUebersicht() {
		return null;
	}

	public List<Arbeitspaket> getAllArbeitspaketeVerantwortlich()
	{
		return getLazyList(Arbeitspaket.class, getDependants(Arbeitspaket.class));
	}

	/**
	 * Schlie&szlig;t den Arbeitsvertrag und setzt - gem&auml;&szlig; den Parametern
	 * - weitere Attribute un Zuordnungen auf erledigt.
	 */
	public void austretten(boolean sperreLogin, boolean loescheRollen, boolean setzeAPerledigt)
	{
		if (!isServer())
			executeOnServer(sperreLogin, loescheRollen, setzeAPerledigt);
		else
		{
			// Roles and work package assignments are handled before the login and contract fields
			// are changed.
			rollenLoeschenApZuordnungenErledigtSetzen(loescheRollen, setzeAPerledigt);

			if (sperreLogin)
				this.setLoginGesperrt(true);

			// The last company is saved from the employing company before the contract is closed.
			this.setLastCompany(this.getAngestelltCompany());

			Workcontract currentWorkcontract = this.getCurrentWorkcontract();
			if (currentWorkcontract == null)
			{
				// If no contract is current, the last contract is closed instead.
				Workcontract lastWorkcontract = this.getLastWorkContract();
				currentWorkcontract = lastWorkcontract;
			}
			if (currentWorkcontract != null) {
				if(currentWorkcontract.getValidTo() == null) {
					boolean existValidTo = false;
					for (Workcontract workcontract:  getAllWorkContract()) {
						// If some contract already ends on this separation date, the open end is
						// left as it is.
						if(DateUtil.equals(workcontract.getValidTo(),currentWorkcontract.getSeparationdate())) {
							existValidTo = true;
							break;
						}
					}
					if(!existValidTo) {
						currentWorkcontract.setValidTo(currentWorkcontract.getSeparationdate());
					}
				}
				// Values inherited into the person status are written down after the end date has
				// been set.
				currentWorkcontract.schreibeImPersonenStatusGeerbteWerteFest();
			}
		}
	}

    /**
     * Runs the actual work on the server; on a client the call is forwarded with both flags.
     */
    public void rollenLoeschenApZuordnungenErledigtSetzen(boolean loescheRollen, boolean setzeAPerledigt) {
        if (!isServer()) {
            executeOnServer(loescheRollen, setzeAPerledigt);
        } else {
            if (setzeAPerledigt) {
                // The completed status is set for every work-package assignment of the person.
                APStatus aPStatusEledigt = getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);

                // A null date is passed to fetch assignments without a date restriction.
                List<IAbstractBuchbareAPZuordnung> personenZuordnungen = getAPZuordnungen((DateUtil) null);
                for (IAbstractBuchbareAPZuordnung iAbstractBuchbareAPZuordnung : personenZuordnungen) {
                    iAbstractBuchbareAPZuordnung.setStatus(aPStatusEledigt);
                }
            }
            // Removes person, team and Ordnungsknoten role links. Each kind is removed
            // independently of the others.
            if (loescheRollen) {
                {
                    for (XPersonFirmenrolle element : getAllPersonenrollen()) {

                        element.removeFromSystem();
                    }
                }
                {
                    for (XTeamFirmenrollePerson element : getTeamRollen()) {

                        element.removeFromSystem();
                    }
                }
                {
                    for (XOrdnungsknotenFirmenrollePerson element : getOrdnungsknotenRollen()) {

                        element.removeFromSystem();
                    }
                }
            }
        }

    }

    private List<Geschaeftsbereich> allGeschaeftsBereicheProjekteAnlegen = null;

    @SuppressWarnings("unchecked")
    /**
     * Gibt eine Liste aller Geschäftsbereiche zurück, in denen die Person projekte anlegen darf
     */
    public List<Geschaeftsbereich> getAllGBProjekteAnlegen() {
        if (!isServer()) {
            // Client-side result is cached per instance for its lifetime and never refreshed. A
            // copy is returned so callers cannot alter the cache.
            if (allGeschaeftsBereicheProjekteAnlegen == null) {
                allGeschaeftsBereicheProjekteAnlegen = (List<Geschaeftsbereich>) executeOnServer();
            }
            return new ArrayList<Geschaeftsbereich>(allGeschaeftsBereicheProjekteAnlegen);
        } else {

            // gibt es mind ein OK
            boolean atLeastOneOKHasGBKrit = false;

            if (getIsAdmin()) {
                return getAll(Geschaeftsbereich.class);
            } else {
                Set<Geschaeftsbereich> gbs = new HashSet<>();

                for (XOrdnungsknotenFirmenrollePerson x : getAllXOrdnungsknotenFirmenrollePerson()) {
                    // check alle parents ob getOrdnungsknotenKriterium == OrdnungsknotenKriterium.GB
                    Ordnungsknoten ok = x.getOrdnungsknoten();
                    // check parents (hoch)
                    Ordnungsknoten okLoop = ok;
                    // Walks up from the assigned node and stops at the first ancestor (or the node
                    // itself) with GB criterion. Only that nearest GB node contributes; higher GB
                    // nodes are ignored.
                    while (okLoop != null) {
                        OrdnungsknotenKriterium ordnungsknotenKriterium = okLoop.getOrdnungsknotenKriterium();
                        if (ordnungsknotenKriterium != null
                                && ordnungsknotenKriterium == OrdnungsknotenKriterium.GB) {
                            atLeastOneOKHasGBKrit = true;
                            gbs.addAll(okLoop.getGeschaeftsbereiche());
                            break;
                        }
                        okLoop = okLoop.getParent();
                    }
                    // check children (runter)
                    for (Ordnungsknoten subOK : ok.getAllSubOksOrdered(null)) {
                        OrdnungsknotenKriterium ordnungsknotenKriterium = subOK.getOrdnungsknotenKriterium();
                        if (ordnungsknotenKriterium != null
                                && ordnungsknotenKriterium == OrdnungsknotenKriterium.GB) {
                            atLeastOneOKHasGBKrit = true;
                            gbs.addAll(subOK.getGeschaeftsbereiche());
                        }
                    }
                }

                // Only if no assigned node found any GB node up or down does the person get all
                // Geschaeftsbereiche. A found GB node with an empty list still yields an empty
                // result, not all.
                if (atLeastOneOKHasGBKrit) {
                    return new ArrayList<Geschaeftsbereich>(gbs); // mit Doubletten bereinigen
                } else {
                    // Ansonsten alle GB
                    return getAll(Geschaeftsbereich.class);
                }
            }
        }
    }

    /**
     * Gibt eine Liste aller Projektuntertypen zurück, in denen die Person projekte anlegen darf
     */
    public List<ProjektUntertyp> getAllPutProjekteAnlegen() {
        if (!isServer()) {
            // No client-side caching here, unlike the GB and location variants. Every client call
            // goes to the server.
            return (List<ProjektUntertyp>) executeOnServer();
        } else {

            // gibt es mind ein OK
            boolean atLeastOneOKHasPutKrit = false;

            if (getIsAdmin()) {
                return getAll(ProjektUntertyp.class);
            } else {
                Set<ProjektUntertyp> puts = new HashSet<>();

                for (XOrdnungsknotenFirmenrollePerson x : getAllXOrdnungsknotenFirmenrollePerson()) {
                    // check alle parents ob getOrdnungsknotenKriterium == OrdnungsknotenKriterium.PUTYP oder GB
                    Ordnungsknoten ok = x.getOrdnungsknoten();
                    // check parents (hoch)
                    Ordnungsknoten okLoop = ok;
                    while (okLoop != null) {
                        OrdnungsknotenKriterium ordnungsknotenKriterium = okLoop.getOrdnungsknotenKriterium();
                        // Upward walk stops at the first node with either PUTYP or GB criterion. A
                        // GB node contributes all Projektuntertypen of its Geschaeftsbereiche.
                        if (ordnungsknotenKriterium != null
                                && (ordnungsknotenKriterium == OrdnungsknotenKriterium.PUTYP
                                || ordnungsknotenKriterium == OrdnungsknotenKriterium.GB)) {
                            atLeastOneOKHasPutKrit = true;
                            if (ordnungsknotenKriterium == OrdnungsknotenKriterium.PUTYP) {
                                puts.addAll(okLoop.getProjektUntertypen());
                            } else {
                                // alle Projektuntertypen der Geschäftsbereiche des Knotens
                                List<Geschaeftsbereich> geschaeftsbereiche = okLoop.getGeschaeftsbereiche();
                                for (Geschaeftsbereich geschaeftsbereich : geschaeftsbereiche) {
                                    puts.addAll(geschaeftsbereich.getProjektUntertypen());
                                }
                            }
                            break;
                        }
                        okLoop = okLoop.getParent();
                    }
                    // check children (runter)
                    for (Ordnungsknoten subOK : ok.getAllSubOksOrdered(null)) {
                        OrdnungsknotenKriterium ordnungsknotenKriterium = subOK.getOrdnungsknotenKriterium();
                        if (ordnungsknotenKriterium != null
                                && ordnungsknotenKriterium == OrdnungsknotenKriterium.PUTYP) {
                            atLeastOneOKHasPutKrit = true;
                            puts.addAll(subOK.getProjektUntertypen());
                        }
                    }
                }

                if (atLeastOneOKHasPutKrit) {
                    return new ArrayList<ProjektUntertyp>(puts); // mit Doubletten bereinigen
                } else {
                    // Ansonsten alle Projektuntertypen
                    return getAll(ProjektUntertyp.class);
                }
            }
        }
    }

    private List<Location> allLocationsProjekteAnlegen = null;

    @SuppressWarnings("unchecked")
    /**
     * Gibt eine Liste aller standorte zurück, in denen die Person projekte anlegen darf
     */
    public List<Location> getAllLocationsProjekteAnlegen() {
        if (!isServer()) {
            // Same per-instance client cache as for Geschaeftsbereiche: it is filled once and then
            // copied on each return.
            if (allLocationsProjekteAnlegen == null) {
                allLocationsProjekteAnlegen = (List<Location>) executeOnServer();
            }
            return new ArrayList<Location>(allLocationsProjekteAnlegen);
        } else {
            if (getIsAdmin()) {
                return getAll(Location.class);
            } else {
                // gibt es mind ein OK
                boolean atLeastOneOKHasLocKrit = false;
                Set<Location> locs = new HashSet<>();
                for (XOrdnungsknotenFirmenrollePerson x : getAllXOrdnungsknotenFirmenrollePerson()) {
                    // check alle parents ob getOrdnungsknotenKriterium == OrdnungsknotenKriterium.STANDORT
                    Ordnungsknoten ok = x.getOrdnungsknoten();
                    // check parents (hoch)
                    Ordnungsknoten okLoop = ok;
                    // Nearest STANDORT ancestor-or-self only, then all STANDORT descendants; the
                    // same pattern as the GB variant.
                    while (okLoop != null) {
                        OrdnungsknotenKriterium ordnungsknotenKriterium = okLoop.getOrdnungsknotenKriterium();
                        if (ordnungsknotenKriterium != null
                                && ordnungsknotenKriterium == OrdnungsknotenKriterium.STANDORT) {
                            atLeastOneOKHasLocKrit = true;
                            locs.addAll(okLoop.getStandorte());
                            break;
                        }
                        okLoop = okLoop.getParent();
                    }
                    // check children (runter)
                    for (Ordnungsknoten subOK : ok.getAllSubOksOrdered(null)) {
                        OrdnungsknotenKriterium ordnungsknotenKriterium = subOK.getOrdnungsknotenKriterium();
                        if (ordnungsknotenKriterium != null
                                && ordnungsknotenKriterium == OrdnungsknotenKriterium.STANDORT) {
                            atLeastOneOKHasLocKrit = true;
                            locs.addAll(subOK.getStandorte());
                        }
                    }
                }
                // Falls back to all Locations only when no STANDORT node was found at all.
                if (atLeastOneOKHasLocKrit) {
                    return new ArrayList<Location>(locs); // mit Doubletten bereinigen
                } else {
                    // Ansonsten alle Standorte
                    return getAll(Location.class);
                }
            }
        }
    }

    private boolean hasPersonenRechtAufAPM() {
        boolean hasRecht = false;
        // Looks up top-level elements (no parent element) whose unique name is M_APM,
        // case-insensitive.
        LazyList<Oberflaechenelement> all = getAll(Oberflaechenelement.class,
                String.format("upper(%s)='M_APM' and %s is null",
                        "eindeutiger_name", "oberflaechenelement_id"),
                null);

        if (all.size() > 0) {
            for (Oberflaechenelement oberflaechenelement : all) {
                for (ISystemrolle s : getAllPersonenSystemRollen()) {
                    XSystemrolleOberflaechenelement recht = s.getRecht(oberflaechenelement);
                    // The inner break only leaves the role loop; the remaining elements are still
                    // checked, but the result stays true once set.
                    if (recht != null && recht.isReadable()) {
                        hasRecht = true;
                        break;
                    }
                }
            }
        }
        return hasRecht;
    }

    public List<Transponder> getAllTransponders() {
        return getLazyList(Transponder.class, getDependants(Transponder.class));
    }

    /**
     * Liefert eine List aller Objekte, in denen die Person vorkommen kann, innerhalb eines gegebenen Zeitraumes
     */
    public List<PersistentEMPSObject> getObjekteDieREMPersonAuslasten(DateUtil von, DateUtil bis) {

        List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();

        // Both bounds are required; null throws before anything is collected.
        if (von == null || bis == null) {
            throw new RuntimeException("von und bis dürfen nicht null sein");
        }

        List<IAbstractBuchbareAPZuordnung> apzuordnungen = getAPZuordnungen(von, bis, true, false, false);
        if (apzuordnungen != null) {
            for (IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung : apzuordnungen) {
                retList.add((PersistentEMPSObject) abstractBuchbareAPZuordnung);
            }
        }

        List<Workcontract> workContractList = getWorkContract(von, bis);
        for (Workcontract workcontract : workContractList) {
            // A contract with an Abwesenheitsart contributes that instead of team work packages.
            if (workcontract.getAbwesenheitsart() != null) {
                retList.add(workcontract.getAbwesenheitsart());
            } else {

                Team teamOfWC = workcontract.getTeam();
                // Falls back to the employing team when the contract has no team of its own.
                if (teamOfWC == null) {
                    teamOfWC = workcontract.getAngestelltTeam();
                }

                if (teamOfWC != null) {
                    List<APZuordnungTeam> teamArbeitspakete = teamOfWC.getAPZuordnungen(von, bis, true, false,
                            false, false);
                    if (teamArbeitspakete != null) {
                        retList.addAll(teamArbeitspakete);
                    }
                }
            }
        }

        List<Urlaub> urlaub = getUrlaube(von, bis);
        if (urlaub != null) {
            retList.addAll(urlaub);
        }
        return retList;
    }

    public Double getAbwesenheitInTage(DateUtil start, DateUtil ende, AbwesenheitsartAnTag theAbwesenheit) {
        if (!isServer()) {
            return (Double) executeOnServer(start, ende, theAbwesenheit);
        } else {
            double count = 0.0;
            // Loop runs from start through ende inclusive: the bound is the day after ende and the
            // test is beforeDate. For 1st to 3rd of a month that is three iterations. start is
            // only reassigned locally, so the caller's date object is not changed here.
            DateUtil addDay = ende.addDay(1);
            while (start.beforeDate(addDay)) {
                Urlaub abwesenheit = getUrlaub(start);
                // A day counts only if it has no Urlaub exception, has an Urlaub whose day-type
                // equals the requested one, and is a working day. Weekends and non-working days
                // never add to the sum.
                if (getUrlaubAusnahme(start) == null && abwesenheit != null
                        && abwesenheit.getAbwesenheitsartAnTag().equals(theAbwesenheit)
                        && isArbeitstag(start)) {
                    // Faktor times rating is treated as a percentage of one day. For example,
                    // Faktor 1.0 and rating 50 add 0.5 days; Faktor 0.5 and rating 100 also add
                    // 0.5.
                    count += (abwesenheit.getFaktor() * abwesenheit.getAbwesenheitsartAnTag().getRating())
                            / 100.0;
                }
                start = start.addDay(1);
            }
            return new Double(count);
        }
    }

    /**
     * Holt Abwesenheiten und Arbeitstage für alle Monate des gewünschten Jahres
     * und listet die verschiedenen Abwesenheiten in einer Map auf
     *
     * @param jahr
     * @param quartal
     * @param monat
     * @param abwesenheiten
     * @param arbeitstageBrutto
     */
    public HashMap<String, Double> getAbwesenheitsstatistik(Integer jahr, Integer quartal, Integer monat,
            List<AbwesenheitsartAnTag> abwesenheiten, boolean arbeitstageBrutto) {

        HashMap<String, Double> values = new HashMap<>();

        // Teile fehlende Arbeitstage ein ArbeitstageNetto
        // durch die anzahl der Monate um den Urlaub besser auf die Monate aufzuteilen

        double urlaubstage = -1;

        if (!arbeitstageBrutto) {
            UrlaubsHistory uh = getUrlaubsHistory(jahr);
            if (uh != null) {
                // The yearly total is spread evenly over the months. For example, 30 days a year
                // gives 2.5 days, which is subtracted from every month's working days below. If
                // there is no UrlaubsHistory, the value stays at -1.
                urlaubstage = uh.getUrlaubGesamt() / 12.0;
            }
        }

        // quartal and monat are not used here. All twelve months of jahr are always computed.
        for (int i = 1; i < 13; i++) {
            // DateUtil.getErsteTagImMonat takes a zero-based month, so loop index 1..12 maps to
            // 0..11. The map keys still use 1..12, for example "Arbeitstage_Monat_1" for the first
            // month.
            DateUtil start = DateUtil.getErsteTagImMonat(jahr, i - 1);
            DateUtil ende = start.getLetzterTagImMonat();

            double arbeitstage = getArbeitstage(start, ende);
            if (!arbeitstageBrutto) {
                // Because urlaubstage starts at -1, a missing UrlaubsHistory in net mode adds one
                // day per month instead of subtracting. Anyone changing the default must keep this
                // in mind.
                arbeitstage = arbeitstage - urlaubstage;
            }
            values.put("Arbeitstage_Monat_" + i, arbeitstage);

            // Absence days are only summed for months with a positive working-day count. If none
            // are, "Abwesenheitstage_Monat_i" is absent from the map rather than 0.
            if (arbeitstage > 0) {
                for (AbwesenheitsartAnTag abwesenheit : abwesenheiten) {
                    Double abwesenheitInTage = getAbwesenheitInTage(start, ende, abwesenheit);
                    Double vorigerWert = values.get("Abwesenheitstage_Monat_" + i);
                    if (vorigerWert == null) {
                        values.put("Abwesenheitstage_Monat_" + i, abwesenheitInTage);
                    } else {
                        values.put("Abwesenheitstage_Monat_" + i, vorigerWert + abwesenheitInTage);
                    }
                }
            }
        }
        return values;
    }

    /**
     * Gibt die Abwesenheitsstatistik der gewünschten Aknedaten zurück welcher sich ja noch je nach nachgefragten Aknedaten innerhalb mehrerer Teilmengen an möglichen Personen befindet
     *
     * @param jahr      sollte nicht null sein
     */
    public HashMap<String, Double> getAbwesenheitsstatistik(Boolean personal, Boolean geschlecht, Integer jahr,
            Integer quartal, Integer monat, List<AbwesenheitsartAnTag> abwesenheiten, boolean arbeitstageBrutto) {

        // getAbwesenheitsstatistik darf nur in den folgenden 4 Fällen gefüllt werden:
        // 1. Fall: Es gefällt keine person (beide boolean werte sind null)
        // 2. Fall: Beim Geschlecht ist was drin
        // 3. Fall: Wenn die Person Personal ist
        // 4. Fall: Es hat die Person ein Geschlecht drin und ist Personal
        // sonst liefert die methode null

        // 1. Fall

        if (geschlecht == null && personal == null) {
            return getAbwesenheitsstatistik(jahr, quartal, monat, abwesenheiten, arbeitstageBrutto);
        }
        // 2. Fall

        if (geschlecht != null
                && geschlecht.booleanValue() == getSalutation().getIsMale()
                && personal == null) {
            return getAbwesenheitsstatistik(jahr, quartal, monat, abwesenheiten, arbeitstageBrutto);
        }

        // 3. Fall

        if (personal != null && personal.equals(isEigeneOrgaPersonZurZeit()) && geschlecht == null) {
            return getAbwesenheitsstatistik(jahr, quartal, monat, abwesenheiten, arbeitstageBrutto);
        }
        // 4. Fall

        if (personal != null
                && geschlecht != null
                && personal.equals(isEigeneOrgaPersonZurZeit())
                && geschlecht.booleanValue() == getSalutation().getIsMale()) {
            return getAbwesenheitsstatistik(jahr, quartal, monat, abwesenheiten, arbeitstageBrutto);
        }

        // Null means the person does not match the filters, not an empty statistic.
        return null;
    }

    /**
     * Gibt das eigentliche Alter der Person zurück, wenn zum eigentliche Alter
     * das Geschlecht und/oder die Personalzugehörigkeit der gegebenen ParameterwIrten
     */
    public Integer getAlter(Boolean geschlecht, Boolean personal) {

        // getAlter darf nur in den folgenden 4 Fällen ein Alter liefern:
        // 1. Fall: Es gefällt keine Person (beide boolean werte sind null)
        // 2. Fall: Beim Geschlecht ist was drin
        // 3. Fall: Wenn die Person Personal ist und ein Geburtstag hat
        // 4. Fall: Es hat die Person ein Geschlecht drin und ist Personal
        // sonst liefert die methode null

        // 1. Fall

        if (geschlecht == null && personal == null) {
            return getAlter();
        }
        // 2. Fall

        if (geschlecht != null && personal == null) {
            if (geschlecht.booleanValue() == getSalutation().getIsMale()) {
                return getAlter();
            } else {
                return null;
            }
        }

        // 3. Fall

        if (personal != null && geschlecht == null) {
            // Here "personal" matches when it differs from isFLM at server date, and a birthday is
            // required. Case 4 does not check the birthday.
            if (personal.booleanValue() != isFLM(getServerDate())
                    && getPrivateBirthday() != null) {
                return getAlter();
            } else {
                return null;
            }
        }
        // 4. Fall

        if (personal != null && geschlecht != null) {
            if (personal.booleanValue() != isFLM(getServerDate())
                    && geschlecht.booleanValue() == getSalutation().getIsMale()) {

                return getAlter();
            } else {
                return null;
            }
        }

        // Unreachable, since the four cases cover all null combinations.
        return null;
    }

    /**
     * Liest Aktivitäten, welche vom Typ aktivitaetTyp sind, sich in den Parametervorgaben liegen und entweder der Person oder einen Objekt, die <code>this</code> Person beinhalt, im Zusammenhang stehen
     * <p>
     * Das selektieren der Aktivitäten wird wie folgt vorgenommen:<br>
     * <ul>
     * <li>Aktivität ist vom Typ <code>aktivitaetTyp</code></li>
     * <li>Ist <code>dateVon</code> und <code>dateEnde</code> gesetzt, werden alle Aktivitäten zurückgeliefert, welche innerhalb des Zeitraums Start- oder Ende-Datum enthalten</li>
     * <li>Ist <code>dateVon</code> und <code>dateEnde</code> nicht gesetzt wird alle Aktivitäten ungeachtet des Gültigkeitsbereiches ermittelt (inkonsistenzen auf Daten kann es sein, z.B. dateVon > dateEnde). So etwas wird nicht abgefangen.</li>
     * <li>Ist <code>dateEnde</code> gesetzt, wird lediglich ermittelt, ob die Aktivität vor einem Tag <code>dateEnde</code> startet</li>
     * <li>Ist <code>dateVon</code> gesetzt, wird lediglich ermittelt, ob die Aktivität nach einem Tag <code>dateVon</code> startet</li>
     * </ul>
     * </p>
     *
     * @param dateVon Startzeitpunkt des Zeitraums
     * @param dateEnde Endzeitpunkt des Zeitraums
     * @param aktivitaetTyp Aktivitäts Typ
     */
    public List<Aktivitaet> getAktivitaeten(DateUtil dateVon, DateUtil dateEnde, AktivitaetTyp aktivitaetTyp) {

        if (!isServer()) {
            return (List<Aktivitaet>) executeOnServer(dateVon, dateEnde, aktivitaetTyp);
        } else {
            List<Aktivitaet> newList = new LinkedList<Aktivitaet>();

            List<Aktivitaet> aktivitaeten = new LinkedList<Aktivitaet>();
            // Activities linked via object_id and via person_id are merged. One that is linked
            // both ways appears twice, and may be added twice to the result.
            aktivitaeten.addAll(getLazyList(Aktivitaet.class, getDependants(Aktivitaet.class, "object_id")));
            aktivitaeten.addAll(getLazyList(Aktivitaet.class, getDependants(Aktivitaet.class, "person_id")));

            for (Aktivitaet aktivitaet : aktivitaeten) {
                if (aktivitaet.getAktivitaetTyp().equals(aktivitaetTyp)) {
                    // The conditions are exclusive by their null checks, so each activity is added
                    // at most once per occurrence in the list. Each branch runs only for its own
                    // combination of null bounds.
                    if (dateVon != null && dateEnde != null
                            && (DateUtil.between(aktivitaet.getDatumStart(), dateVon, dateEnde)
                            || DateUtil.between(aktivitaet.getDatumEnde(), dateVon, dateEnde))) {
                        newList.add(aktivitaet);
                    }

                    if (dateVon == null && dateEnde == null) {
                        newList.add(aktivitaet);
                    }

                    if (dateVon == null && dateEnde != null
                            && dateEnde.afterDate(aktivitaet.getDatumStart())) {
                        newList.add(aktivitaet);
                    }

                    if (dateVon != null && dateEnde == null
                            && dateVon.beforeDate(aktivitaet.getDatumStart())) {
                        newList.add(aktivitaet);

                    }

                }
            }

            return newList;
        }

    }

    private int logOnCount = 0;
    private Boolean hasVAPBuchungen = null;

    /**
     * Tragt eine Anmeldung dieses Benutzers ein. Es ist ein Zähler, damit man sich ggf. mehrfach anmelden kann und auch mehrfach abmelden kann. Jede Anmeldung sollte ein loggedOff zur Konsequenz haben
     */
    public void loggedOn() {
        // Counts nested logons. The person is only seen as logged on while the count is positive
        // and the server still holds a connection for it.
        logOnCount++;
        getObjectStore().fireVirtualObjectChange(getId(), "logonStatus", null);
    }

    /**
     * Tragt eine Abmeldung dieses Benutzers ein. Es ist ein Zähler, damit man sich ggf. mehrfach anmelden kann und auch mehrfach abmelden kann. Jede Anmeldung sollte ein loggedOff zur Konsequenz haben
     */
    public void loggedOff() {
        logOnCount--;
        getObjectStore().fireVirtualObjectChange(getId(), "logonStatus", null);
        // The negative count is clamped after the change event was already fired.
        if (logOnCount < 0) {
            /* passiert nur, wenn ein Fehler vorliegt */
            logOnCount = 0;
        }
    }

    /**
     * @return true, genau dann wenn der Benutzer angemeldet ist, sonst false
     */
    public boolean isLoggedOn() {
        return logOnCount > 0 && !DataServer.getInstance(getObjectStore())
                .getConnectionsForPerson(this).isEmpty();
    }

    /**
     * @return ob VAP-Buchungen vorhanden sind, null wenn noch nicht gesetzt
     */
    public Boolean hasVAPBuchungen() {
        if (!isServer()) {
            return (Boolean) executeOnServer();
        } else {
            // On the server this stays null until setHasVAPBuchungen is called.
            return hasVAPBuchungen;
        }
    }

    /**
     * @param hasVAPBuchungen the hasVAPBuchungen to set
     */
    public void setHasVAPBuchungen(boolean hasVAPBuchungen) {
        if (!isServer()) {
            executeOnServer(hasVAPBuchungen);
        } else {
            this.hasVAPBuchungen = hasVAPBuchungen;
        }
    }

    @Override
    public OrganisationsElement getParent(DateUtil datum) {
        return getTeamAtDate(datum);
    }

    /**
     * Überprüft ob die Person, ausser das Geschlecht und ob diese zu den Personal zugehörig ist, kein Alter angegeben hat.
     *
     * @return true, wenn die Person zu den gegebenen Filtern passt und kein Geburtstag hat, sonst false
     */
    public boolean getOhneAlter(Boolean geschlecht, Boolean personal) {

        if (personal == null && geschlecht != null) {
            if (geschlecht.booleanValue() == getSalutation().getIsMale()
                    && getPrivateBirthday() == null) {
                return true;
            } else {
                return false;
            }
        }
        if (geschlecht == null && personal == null) {
            if (getPrivateBirthday() == null) {
                return true;
            } else {
                return false;
            }
        }

        if (personal != null && geschlecht == null) {

            if (personal.booleanValue() != isFLM(getServerDate()) && getPrivateBirthday() == null) {
                return true;
            } else {
                return false;
            }
        }

        if (personal != null && geschlecht != null) {
            if (geschlecht.booleanValue() == getSalutation().getIsMale()
                    && personal.booleanValue() != isFLM(getServerDate())
                    && getPrivateBirthday() == null) {
                return true;
            } else {
                return false;
            }
        }
        // Unreachable, since the four cases cover all null combinations.
        return true;
    }

    /**
     * Gibt die vollen Dienstjahre einen Person zurück
     */
    public int getDienstjahre() {
        int dienstJahre = 0;
        for (Workcontract wc : getAllWorkContract()) {

            //getValidTo() ist null wenn gültig bis heute
            DateUtil ende = wc.getValidTo();
            // An open contract is counted up to the server date.
            if (ende == null) {
                ende = getServerDate();
            }

            // Full years of all contracts are summed. Overlapping contracts are counted twice, and
            // partial years are dropped per contract before summing.
            dienstJahre += DateUtil.differenzInJahr(wc.getValidFrom(), ende);
        }
        return dienstJahre;
    }

    @Override
    public List<String> getAllTelefonTypNummernAsStringList() {
        // A set removes duplicate numbers, so the returned order is not defined.
        Set<String> nummern = new HashSet<>();

        for (Telefonnummer teleNr : getAllTelefonTypNummern()) {
            if (teleNr != null) {
                nummern.add(teleNr.getTelefonKomplett());
            }
        }

        return new LinkedList<>(nummern);
    }

    public boolean isUngueltig() {

        Workcontract letzterWorkcontract = getLastWorkContract();

        // Person ist ungültig, wenn kein gültiger vertrag vorhanden ist
        // und (kein letzer vertrag vorhanden ist oder (beim letzten vertrag noch kein austritt vorhanden ist und kein eintrittsdatum in der zukunft vorhanden ist))

        boolean hatKeinGultigenVertrag = getCurrentWorkcontract() == null;
        boolean b = false;
        if (letzterWorkcontract != null) {
            boolean hatKeinAustritt = letzterWorkcontract.getSeparationdate() == null;
            letzterWorkcontract.getAbwesenheitsart();
            // Ungültig needs no current contract, no separation date on the last contract, and no
            // future entry. A past separation or a future entry makes the person valid.
            b = hatKeinGultigenVertrag && hatKeinAustritt && !hasEintrittInZukunft();

        } else {
            b = hatKeinGultigenVertrag;
        }

        return b;
    }

    public Company getUngueltigCompany() {
        if (isUngueltig()) {
            Workcontract letzterWorkcontract = getLastWorkContract();
            if (letzterWorkcontract != null) {
                Team angestelltTeam = letzterWorkcontract.getAngestelltTeam();
                // Assumes the last contract has an employing team; otherwise this throws.
                return angestelltTeam.getRootCompany();
            }
        }
        return null;
    }

	/**
	 *  Diese Klasse repraesentiert eine reale Person.
	 */
	@Override
	public boolean hasChildren() {
		// Personen haben keine Kinder!
		return false;
	}

	
	@Override
	public List<Adresse> getAllAdressen() {
		List<Adresse> retList = new LinkedList<Adresse>();
		// The set removes duplicate addresses reached through several links; the order of the
		// result is not defined.
		Set<Adresse> adressen = new HashSet<Adresse>();
		
		for (XObjectAdresse adresse : getXObjectAdressen()) {
			adressen.add(adresse.getAdresse());
		}
		retList.addAll(adressen);
		return retList;
	}

	
	@Override
	public KONTAKT_TYP getKontakt_typ() {
		return KONTAKT_TYP.PERSON;
	}

	
	@Override
	public boolean isFreierKontakt() {
		return super.getFreierkontakt();
	}

	
	@Override
	public List<Telefonnummer> getAllTelefonTypNummern() {
		// The own numbers and the numbers of all linked addresses are merged without duplicates;
		// the order is not defined.
		Set<Telefonnummer> retSet = new HashSet<Telefonnummer>();
		retSet.addAll(getTelefonNummern());
		
		for (XObjectAdresse xOAdresse : getXObjectAdressen()) {
			if (!(xOAdresse.getAdresse().getTelefonNummern() == null) && !xOAdresse.getAdresse().getTelefonNummern().isEmpty()) {
				retSet.addAll(xOAdresse.getAdresse().getTelefonNummern());
			}
		}
		
		return new LinkedList<Telefonnummer>(retSet);
	}

	
	public static DataFlavor getDataFlavour() {
		String mimeType = "application/x-java-jvm-local-objectref; class="
				+ Person.class.getCanonicalName();
		
		try {
			// Returns null if the class named in the MIME type cannot be loaded.
			return new DataFlavor(mimeType);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
	
	
	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (isDataFlavorSupported(flavor)) {
			String mimeTypeJavaObject = "application/x-java-jvm-local-objectref; class=" + this.getClass().getCanonicalName();
			
			String mimeTypePlainText = "text/plain; charset=unicode";
			DataFlavor textPlainUnicodeFlavor = DataFlavor.getTextPlainUnicodeFlavor();
			
			// The exact MIME string selects the format: the object-ref flavor returns this Person,
			// and the plain-unicode text flavors return the name as a String or as a byte stream.
			if (flavor.getMimeType().equals(mimeTypeJavaObject)) {
				return this;
			} else if (flavor.getMimeType().equals(mimeTypePlainText)) {
				return getName();
			} else if (flavor.getMimeType().equals(textPlainUnicodeFlavor.getMimeType())) {
				
				// The name is encoded in the charset the requested flavor names, so the receiver
				// can decode the stream with that charset.
				String textCharset = DataTransferer.getTextCharset(flavor);
				byte[] bytes = getName().getBytes(textCharset);
				InputStream stream = new ByteArrayInputStream(bytes);
				stream.toString();
				return stream;
			}
		}
		throw new UnsupportedFlavorException(flavor);
	}

	
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		String mimeTypeJavaObject = "application/x-java-jvm-local-objectref; class=" + this.getClass().getCanonicalName();
		
		String mimeTypePlainText = "text/plain; charset=unicode";
		DataFlavor textPlainUnicodeFlavor = DataFlavor.getTextPlainUnicodeFlavor();
		
		try {
			DataFlavor flavorJavaObject = new DataFlavor(mimeTypeJavaObject);
			return new DataFlavor[] {flavorJavaObject, textPlainUnicodeFlavor};
		}
		catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
		}
		

		// Null is returned only when the object-ref flavor cannot be built.
		return null;
	}

	
	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {		
		String mimeTypeJavaObject = "application/x-java-jvm-local-objectref; class=" + this.getClass().getCanonicalName();
		
		String mimeTypePlainText = "text/plain; charset=unicode";
		
		// Only the object-ref flavor and the plain-unicode text flavor are accepted; any other
		// flavor ends in UnsupportedFlavorException in getTransferData.
		return flavor.getMimeType().equals(mimeTypeJavaObject) || flavor.getMimeType().equals(DataFlavor.getTextPlainUnicodeFlavor().getMimeType());
		
	}
	
	
	/**
	 * 
	 * @param date 
	 * @return Ist diese Person an dem übergebenen Datum buchungspflichtig (Abhängig vom WZS-Modell)?
	 */
	public boolean isBuchungspflichtigAnTag(DateUtil date) {
		
		boolean isArbeitstag = false;
	
		//Arbeitstag laut Model
		Location location = getLocationAtDate(date);
		if (location != null) {
			int type = location.getWorkingDayModel().getDayType(date);
			if (type == 10 || type == 17) { //Feiertage sind keine Arbeitstage, und interessieren ergo nicht mehr
				//Normaler Arbeitstag oder halber Arbeitstag
				isArbeitstag = true;
			}
		}
		
			Urlaub abw = getAbwesenheit(date);
			// An exception entry for the day overrides the absence, so the result from the
			// working-day model stands unchanged.
			if (abw != null && getUrlaubAusnahme(date) == null) { //Ausnahme-Eintrag hat Vorrang!!!
				// With an absence, the day stays bookable only if the absence type requires
				// booking and the model already marked it a working day; otherwise the result is
				// false.
				if (abw.getAbwesenheitsartAnTag().getBuchungspflicht() && isArbeitstag) {
					//Buchungspflichtig nur, wenn die Abwesenheitsart buchungspflichtig ist und laut Model ein Arbeitstag vorliegt
					isArbeitstag = true;
				}
				else {
					isArbeitstag = false;
				}
			}
		return isArbeitstag;
		
	}
	
	/**
	 * 
	 * @return Liste der zugeordneten Workflows
	 */
	public List<XPersonWorkflow> getXPersonWorkflow(){
		List<String> sort = new LinkedList<String>();
		sort.add("id");
		// Workflow links are sorted by id.
		return getLazyList(XPersonWorkflow.class, getDependants(XPersonWorkflow.class, sort));
	}
	
	/**
	 * 
	 * @param workflow
	 * @return Koppelung zwischen Person und Workflow
	 * 
	 * 
	 */
	public XPersonWorkflow createAndXPersonWorkflow(Workflow workflow){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("workflow_id", workflow);
		return (XPersonWorkflow) getObject(createObject(XPersonWorkflow.class, map));
	}
	
	
	
	/**
	 * @param date
	 * @return Bankholiday-Zuordnung der Location der Person an dem Datum, oder null ohne Location
	 */
	public XBankholidayLocation getXBankholidayLocation(DateUtil date){
		Location location = getLocationAtDate(date);
		if (location == null) return null;
		return location.getXBankholidayLocation(date);
	}
	
	
	/**
	 * 
	 * @param einschaltDatum
	 * @param ausschaltDatum
	 * @param einschaltPerson 
	 * 
	 * legt ein neues Protokollierungs-Objekt an, wenn das Einschaltdatum nicht null ist,
	 * sonst wird der offene Eintrag mit dem Ausschaltdatum abgeschlossen
	 */
	public void createProtokollierungEintrag (DateUtil einschaltDatum, DateUtil ausschaltDatum, Person einschaltPerson){
    	HashMap<String, Object> attributes= new HashMap<String, Object>();
    	attributes.put("person_id", getId());
    	if (einschaltDatum != null){
    		attributes.put("einschaltdatum", einschaltDatum); 
    	}
    	if (ausschaltDatum != null){
    		attributes.put("ausschaltdatum", ausschaltDatum);
    	}
    	if (einschaltPerson != null){
    		attributes.put("einschaltperson_id", einschaltPerson.getId());
    	}
    	
		// A start date always creates a new entry. Without one, an end date closes the newest open
		// entry, meaning the one with no end date, ordered by start date descending.
		if (einschaltDatum != null){
    	createObject(Protokollierung.class, attributes);
		}else {
		if (ausschaltDatum != null){
			//search by person id: 
			List<Protokollierung> list = getAll(Protokollierung.class,
					"person_id="+getId() + " AND " + "ausschaltdatum" + " is NULL ", Arrays.asList("einschaltdatum" + " DESC "));
			if ( list!= null){
				if (!list.isEmpty()){
				Protokollierung protokollierung = list.get(0);
				if (protokollierung != null){
					protokollierung.setAusschaltdatum(ausschaltDatum);
				}
				} else {
		    	createObject(Protokollierung.class, attributes);
				}
		}
		}
		}
	}
	
	/**
	 * Setzt die Personalnummer der Person und aktualisiert die Template-Id der Fingerprints
	 * 
	 * @param personelnumber Personalnummer
	 */
	@Override
	public void setPersonelnumber(String personelnumber) {
		super.setPersonelnumber(personelnumber);
		try {
			// Fingerprint template ids follow the personnel number only when it parses as a long.
			// A non-numeric number keeps the old template ids but is still stored by the super
			// call.
			final long templateId = Long.parseLong(personelnumber);
			
			for (Fingerprint fingerprint : getAllFingerprints()) {
				fingerprint.setTemplateId(templateId);
			}
		} catch (NumberFormatException e) {
			// keine numerische Personalnummer
		}
	}
	
	
	@Override
	public List<XPrivateransprechpartnerOrganisationselementperson> getAllPrivateKontaktFreigaben() {
		return getLazyList(XPrivateransprechpartnerOrganisationselementperson.class, getDependants(XPrivateransprechpartnerOrganisationselementperson.class, "privater_ansprechpartner_id"));
	}
	
	
	/**
	 * 
	 * @return Liste aller NichtDublette-Einträge, in denen diese Person vorkommt
	 */
	@Override
	public List<NichtDublette> getNichtDubletten(){
		List<NichtDublette> ret = new LinkedList<NichtDublette>();
		
		// Entries where the person is object1 and where it is object2 are both collected. An entry
		// listing the person on both sides would appear twice.
		LazyList<NichtDublette> greedyList = getGreedyList(NichtDublette.class, getDependants(NichtDublette.class, "object1_id"));
		for (NichtDublette dubletten : greedyList) {
			ret.add(dubletten);
		}
		greedyList = getGreedyList(NichtDublette.class, getDependants(NichtDublette.class, "object2_id"));
		for (NichtDublette dubletten : greedyList) {
			ret.add(dubletten);
		}
		return ret;
	}

	
	/**
	 * @return the locale of the person
	 */
	public Locale getLocale() {
		final String language = getSprache().getIso1();
		final String localeCountry = getLocaleCountry();
		// The locale needs an exact language match. Without a stored country, only a locale with
		// an empty country matches, otherwise the countries must match case-insensitively. If
		// nothing matches, the JVM default locale is returned.
		for (Locale locale : Locale.getAvailableLocales()) {
			if (locale.getLanguage().equalsIgnoreCase(language)) {
				if (localeCountry == null) {
					if (locale.getCountry() == null || locale.getCountry().isEmpty()) {
						return locale;
					}
				} else {
					if (locale.getCountry().equalsIgnoreCase(localeCountry)) {
						return locale;
					}
				}
			}
		}

		return Locale.getDefault();
	}
	private List<PaamGruppenknoten> allPaamGruppenknotenGueltigList;
	
	@Override
	public void setPrivatePic(byte[] privatePic) {
		if (!isServer()) {
			executeOnServer(privatePic);
		} else {
			super.setPrivatePic(privatePic);
		}
		
		// Cache refresh.
		if (this.privatePic != null) {
			this.privatePic = null;
		}
	}

	
	@Override
	public byte[] getPrivatePic() {
		// The picture is loaded again only if no reference is held or the soft reference was
		// cleared under memory pressure, and only while hasPic is still true.
		if (hasPic && (privatePic == null || privatePic.get() == null)) {
			byte[] data = null;
			if (!isServer()) {
				data = (byte[]) executeOnServer();
			} else {
				data = new byte[0];
				// On the server the picture is read straight from the person row; with no row,
				// data stays an empty array, which is then treated as "no picture".
				List<Map> eval = getObjectStore().evaluate(Collections.singletonList("private_pic"), Collections.singletonList("person"), "id=" + getId());
				for (Map map : eval) {
					data = (byte[]) map.get("private_pic");
				}
				
			}
			
			// An empty or missing picture sets hasPic to false, so later calls return null without
			// asking the server again until this object is recreated.
			if (data == null || data.length == 0) {
				hasPic = false;
			} else {
				if (isServer()) {
					privatePic = new SoftReference<byte[]>(data);
				} else {
					
					
					privatePic = new SoftReference<byte[]>(data);
				}
			}
		}
		// The soft reference can be cleared between the load above and this read, so a null from
		// get() falls through to returning null.
		if (hasPic && privatePic != null) {
			byte[] bs = privatePic.get();
			if (bs != null) {
				return bs;
			}
		}
		return null;
	}
	
	/**
	 * Prüft ob der Benutzer ein Systemuser ist
	 *  - Administrator
	 *  - ASC-Administrator
	 *  - persnummer kleiner 0
	 *  
	 * @return ob Systemuser
	 */
	public boolean isSystemUser()
	{
		boolean isSystemUser = false;
		
		if(getIsAdmin() || getIsAscAdmin())
		{
			isSystemUser = true;
		}
		else
		{
			// A personnel number that is not numeric, or missing, counts as 0 and so is not a
			// system user; only negative numbers qualify.
			Long personelNumber = 0L;
			try {
				personelNumber = Long.valueOf(getPersonelnumber());
			}catch (NumberFormatException e) {
				//nicht tragisch
			}
			
			isSystemUser = (personelNumber < 0);
		}
		
		
		return isSystemUser;
	}
	
	/**
	 * @see Person#getXProjektLLA(java.util.Date, java.util.Date, boolean)
	 */
	public List<XPersonXProjektLieferLeistungsart> getXProjektLLA(boolean includeArchiv) {
		List<XPersonXProjektLieferLeistungsart> ret = getLazyList(XPersonXProjektLieferLeistungsart.class, getDependants(XPersonXProjektLieferLeistungsart.class));
		if (!includeArchiv) {
			//Bei Bedarf archivierte Aufträge rausfiltern
			ret = new ArrayList<XPersonXProjektLieferLeistungsart>(ret); //Kopiere liste, da mögliche Modifikation
			for (Iterator<XPersonXProjektLieferLeistungsart> iter = ret.iterator();iter.hasNext();) {
				XPersonXProjektLieferLeistungsart next = iter.next();
				if (next.getRootElement().getIsarchiv()) {
					iter.remove();
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Liefert alle zugewiesenen Lieferleistungsarten im bestimmten Zeitraum.
	 * @param laufzeitStart
	 * @param laufzeitEnde
	 * @param includeArchiv
	 * @return Liste der im Zeitraum überlappenden Lieferleistungsarten
	 */
	public List<XPersonXProjektLieferLeistungsart> getXProjektLLA(Date laufzeitStart, Date laufzeitEnde, boolean includeArchiv) {
		List<XPersonXProjektLieferLeistungsart> ret = new EfficientArrayList();
		
		for (XPersonXProjektLieferLeistungsart leistungsart : getXProjektLLA(includeArchiv)) {
			// Only assignments whose real start and end overlap the requested period are kept,
			// after the archive filter is applied.
			if (DateUtil.zeitraumUeberlappend(leistungsart.getRealDatumStart(), leistungsart.getRealDatumEnde(), laufzeitStart, laufzeitEnde)) {
				ret.add(leistungsart);
			}
		}
		return ret;
	}
	
	
	/**
	 * 
	 * @return private Standard-Email-Adresse, sonst die erste private Email-Adresse oder null
	 */
	public String getPrivateEmail() {
		
		LinkedList<Email> privateEmails = new LinkedList<Email>(getEmails(false));
		for (Email email : privateEmails) {
			if (email.getDefaultEmail()){
				return email.getEmail();
			}
		}
		if (privateEmails.isEmpty()){
			return null;
		}
		// Without a private default, the lowest id among the private addresses is returned.
		return privateEmails.getFirst().getEmail();
	}
	
	/**
	 * @param geschaeftlich gewünscht?
	 * @return Standardemail-Adresse
	 */
	public Email getDefaultEmail(boolean geschaeftlich){
		List<Email> linkedList = getEmails(geschaeftlich);
		for (Email email : linkedList) {
			if (email.getDefaultEmail()) {
				return email;
			}
		}
		return null;
	}
	
	public void setPrivateEmail(final String em) {
		// The business email is not touched here. If a private address exists, the first private
		// address by id is overwritten, or deleted when em is empty, even if another address is
		// the private default.
		if (getPrivateEmail() != null) {
			final LinkedList<Email> emailList = new LinkedList<Email>(getEmails(false));
			Email tempmail = emailList.getFirst();
			if (em != null && !em.isEmpty()) {
				tempmail.setEmail(em);
			} else {
				tempmail.removeFromSystem();
			}
			
		} else {
			if (em != null && !em.isEmpty()) {
				createEmail(em, false, false);
			}
		}
	}
	
	public List<Email> getEmails(boolean geschaeftlich) {
		List<Email> retList = new LinkedList<Email>(getEmailAdressen());
		if (geschaeftlich == true) {
			Iterator<Email> i = retList.iterator();
			while (i.hasNext())
				if (!i.next().isGeschaeftlich())
					i.remove();
		} else {
			Iterator<Email> i = retList.iterator();
			while (i.hasNext())
				if (i.next().isGeschaeftlich())
					i.remove();
		}
		// Sortierung nach Id
		Collections.sort(retList, (o1, o2) -> {
			long retLong = 0l;
			// The id difference is a long and is clamped to the int range before the cast. A plain
			// cast of a difference of 2^32 + 1 would give 1 and could flip the sign for larger
			// gaps.
			retLong = ((de.belnevex.emps.server.dataModel.Email) o1).getId()
					- ((de.belnevex.emps.server.dataModel.Email) o2).getId();
			if (retLong < Integer.MIN_VALUE)
				return Integer.MIN_VALUE;
			if (retLong > Integer.MAX_VALUE)
				return Integer.MAX_VALUE;
			return (int) retLong;
		});
		
		return retList;
	}
	
	/**
	 * @return the default business mail of the person.
	 * If there is no default business mail, returns the first of all mail addresses.
	 */
	public String getEmail() {
		LinkedList<Email> geschaeftlicheEmails = new LinkedList<Email>(getGeschaeftlicheEmails());
		for (Email email : geschaeftlicheEmails) {
			if(email.getDefaultEmail()) {
				return email.getEmail();
			}
		}
		
		List<Email> allEmailAdressen = getEmailAdressen();
		if(allEmailAdressen.isEmpty()) {
			return null;
		}
		
		// The fallback takes the first of all addresses in stored order, private ones included,
		// not only business addresses.
		return new LinkedList<Email>(allEmailAdressen).getFirst().getEmail();
	}
	
	/**
	 * Set or remove the default business mail address of the person. 
	 * 
	 * @param em the new default business mail of the person
	 */
	@Deprecated
	public void setEmail(String em) {
		// Only the default business address is replaced or deleted. Without a default, a new
		// default business address is created, provided em is not empty.
		if(getEmail() != null) {
			for (Email email : getGeschaeftlicheEmails()) {
				if(email.getDefaultEmail()) {
					if (em != null && !em.isEmpty()) {
						email.setEmail(em);
					} else {
						email.removeFromSystem();
					}
					
					return;
				}
			}
		}
		if(em != null && !em.isEmpty()){
			createEmail(em, true, true);
		}
	}
	
	public List<Email> getGeschaeftlicheEmails(){
		List<Email> retList = new LinkedList<Email>(getEmailAdressen());
		Iterator<Email> i = retList.iterator();
		while (i.hasNext())
		    if (!i.next().isGeschaeftlich()) i.remove();
		// Sortierung nach Id
		Collections.sort(retList, (o1, o2) -> {
			long retLong = 0l;
			// Same clamped id comparison as in getEmails: ids 10 and 3 give 7, a positive result,
			// so 3 sorts first.
			retLong = ((de.belnevex.emps.server.dataModel.Email )o1).getId() - ((de.belnevex.emps.server.dataModel.Email)o2).getId();;
			if (retLong < Integer.MIN_VALUE) return Integer.MIN_VALUE;
			if (retLong > Integer.MAX_VALUE) return Integer.MAX_VALUE;
			return (int) retLong;
		});
		
		return retList;
	}
	
	/**
	 * 
	 * @return Liefert private Telefonnummer von Person
	 */
	public Telefonnummer getPrivateDefaultTelefonnummer() {
		List<Telefonnummer> telefonNummern = getTelefonNummern();
		for (Telefonnummer telefonnummer : telefonNummern) {
			// Only a number that is both default and of a private phone type counts; business
			// defaults are skipped.
			if (telefonnummer.getDefaultTelefonnummer() && telefonnummer.getTelefonTyp().isTelefonPrivat()) {
				return telefonnummer;
			}
		}
		return null;
	}
	
	/**
	 * Zugehörige Arbeitspakete je AP-Art
	 * @param apTyp
	 * @return Arbeitspakete der Person mit dem übergebenen Typ
	 */
	public List<Arbeitspaket> getAPZuordnungenByAPTyp(APTyp apTyp){
		List<APZuordnungPerson> apZuordnungen = getAPZuordnungen();
		List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
		for (APZuordnungPerson abstractBuchbareAPZuordnung : apZuordnungen) {
			Arbeitspaket ap = abstractBuchbareAPZuordnung.getArbeitspaket();
			// Assignments are kept in list order; an AP whose type equals apTyp is added once per
			// assignment.
			if (ap.getTyp().equals(apTyp)){
				ret.add(ap);
			}
		}
		return ret;
	}

	
	public ErrorLog createErrorLog(String inhalt) { 
		Map<String, Object> objectData = new HashMap<String, Object>();
		// The person itself is stored as the reference, while other creators here pass getId().
		objectData.put("person_id", this);
		objectData.put("log_inhalt", inhalt);
		objectData.put("datum", getServerDate());
		
		return (ErrorLog) getObject(createObject(ErrorLog.class, objectData));
	}

	public List<ErrorLog> getErrorLogs() {
		// Newest error logs come first.
		return getLazyList(ErrorLog.class, getDependants(ErrorLog.class, Collections.singletonList("datum" + " DESC")));
	}
	
	public boolean isEinloggenErlaubt() {
		boolean einloggenErlaubt = true;
		
		// A login lock always wins. Team visibility is checked only for users who are not FLM at
		// the current server date.
		if (Boolean.TRUE.equals(getLoginGesperrt())) {
			// das einloggen ist auf jeden fall gesperrt
			einloggenErlaubt = false;
		} else if (!isFLM(getServerDate())) {
			// nur reguläre Benutzer wird geprüft, ob das Team des Benutzers inkativ ist
			final Team team = getTeam();
			// A hidden team blocks login; a person without a team may log in.
			if (team != null && Boolean.TRUE.equals(team.getHidden())) {
				einloggenErlaubt = false;
			}
		}

		return einloggenErlaubt;
	}

	 /**
	  * Recomputes credited and target hours, the daily models and the check flags for one day and
	  * returns the day's BalanceDay, creating one when none exists. Client calls are forwarded to
	  * the server.
	  */
	 public BalanceDay updateBalanceDay(final DateUtil datum) {
	if (!this.isServer() ) {
		     return (BalanceDay) this.executeOnServer( datum );
		    }
		
		// Defaults to locked; it is cleared only when the cutoff date is unset, otherwise it is
		// true exactly when datum falls before the cutoff.
		boolean orgaZeitkontoAendernVerbotenVorDatum = true;
		
		// The cutoff configuration is dereferenced without a null check, so the entry must exist;
		// only its date value may be empty.
		Konfiguration konfigOrgaZeitkontoAendernVerbotenVorDatum = DataServer.getInstance(getObjectStore()).getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null);
		DateUtil konfigDatum = konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit();
		if(konfigDatum == null) {
			orgaZeitkontoAendernVerbotenVorDatum = false;
		} else {
			orgaZeitkontoAendernVerbotenVorDatum = datum.beforeDate(konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit());
		}
		
		BalanceDay balanceDay = getBalanceDay(datum);			
		
		 // A day before the cutoff that already has a BalanceDay is returned unchanged and only
		 // logged, unless the person is being deleted. A missing BalanceDay is still created and
		 // filled even before the cutoff.
		 if(orgaZeitkontoAendernVerbotenVorDatum &&  balanceDay != null && !deleting) {
			try {
				try {
					// The exception is thrown and caught right away so that the log entry carries
					// a stack trace; the caller never sees it.
					throw new RuntimeException("ORGA_ZEITKONTO_AENDERN_VERBOTEN_VOR_DATUM Exception " + datum + " " + getName());
				} catch(Exception e) {
					log.error("Caught Exception", e);
				}
			} catch(Throwable e) {	}		 
			 return balanceDay;
		 }
		    
			// With external time recording the day is not recomputed, so balanceDay stays null if
			// none existed and the method may return null.
			boolean externeZeiterfassung = getExterneZeiterfassung(datum);
			
			if (!externeZeiterfassung) {
	
				DateUtil dateUtil = new DateUtil(datum);
				Duration angerechneteStunden = getAngerechneteStunden(dateUtil, true);
	
				Map<DateUtil, Duration> sollStundenMap = getSollStunden(
						dateUtil, dateUtil, false, true, null);
				// Target hours come from a map keyed by the single requested day; the value may be
				// null if the map has no entry for it.
				Duration sollStunden = sollStundenMap.get(dateUtil);
				// The result is discarded; only the call's side effects, if any, matter here.
				getGeleisteteStunden(dateUtil);
				
				Workingtimemodel workingtimeModel = getWorkingtimeModel(dateUtil);
				Dailymodel tagesModell = null;
				if(workingtimeModel != null)
				{
					tagesModell = workingtimeModel.getTagesModell(dateUtil);
				}
				IDailymodel dailymodelAussendienst = getDailymodelAussendienst(dateUtil);
	
				if (balanceDay == null) {
					balanceDay = createBalanceDay(datum);
				}
	
				balanceDay.setAngerechnet(angerechneteStunden);
				balanceDay.setSoll(sollStunden);
				balanceDay.setDailymodelInnendienst(tagesModell);
				balanceDay.setDailymodelAussendienst(dailymodelAussendienst);
	
				// Resetting these flags makes the plausibility checks run again on the recomputed
				// values.
				balanceDay.setIsAngerechneteZeitTrotzGanztaegigerUrlaubGeprueft(false);
				balanceDay.setIsSollzeitOhneAngerechneteZeitGeprueft(false);
				balanceDay.setIsUnvollstaendigGebuchtGeprueft(false);
			}
			
			// Reached even after a recompute before the cutoff, for example during deletion or for
			// a newly created day; it only logs and then returns the same value as the path below.
			if(orgaZeitkontoAendernVerbotenVorDatum && balanceDay != null) {
				try {
					try {
						throw new RuntimeException("ORGA_ZEITKONTO_AENDERN_VERBOTEN_VOR_DATUM Exception " + datum + " " + getName());
					} catch(Exception e) {
						log.error("Caught Exception", e);
					}
				} catch(Throwable e) {	}		
				 return balanceDay;
			 }
	
			return balanceDay;

	}
	 
	 
	/**
	 * Newest first, ordered by change_date descending.
	 */
	public List<PasswordHistory> getPasswordHistory() {
		return getLazyList(PasswordHistory.class,
				getDependants(PasswordHistory.class,
						Collections.singletonList("change_date DESC")));
	}
	
	
	/**
	 * returns true if the amount of changed passwords today (according to
	 * passwordHistory) is below the maximum allowed changes per day.
	 * This number is configured as the configuration var
	 * emps.password.maxPasswortChanges.
	 * 
	 * @return true if another change is allowed today
	 */
	public boolean isAllowedToChangePasswordToday()
	{
		Konfiguration konfig = getDataServer()
				.getKonfig("emps.password.maxPasswortChanges");
		boolean isAllowed = true;
		if (konfig != null) {
			// A missing number means no limit. A limit of 0 blocks every change, because
			// changesToday is never below 0.
			Long maxChangesPerDay = konfig.getZahl();
			if (maxChangesPerDay != null) {
				DateUtil today = this.getServerDate();
				int changesToday = 0;
				for (PasswordHistory pw : getPasswordHistory()) {
					// Only calendar days are compared, so every change made on the server's
					// current day counts.
					if (DateUtil.equals(pw.getChangeDate(), today)) {
						changesToday++;
					}

				}
				isAllowed = (changesToday < maxChangesPerDay);
			}
		}

		return isAllowed;
	}
	
	/**
	 * 
	 * 
	 * @param nochZuVerbuchendeStunden
	 * @param zuVerbuchendeStunden
	 * @param allStundenbuchungAtDate
	 *            zu pruefende Stundenbuchungen des Tages
	 * @return true gesperrt <br>
	 *         false nicht gesperrt
	 */
	public boolean isGesperrt(Duration nochZuVerbuchendeStunden, Duration zuVerbuchendeStunden, List<Stundenbuchung> allStundenbuchungAtDate) {
		// The ERP system configuration is read with a default flag; when the ERP system is
		// disabled, days are never locked.
		Konfiguration konfigOrgaERPSystem = getDataServer().getKonfig("orga.fremdsystem.erpsystem", true);
		if(!konfigOrgaERPSystem.getBool()) {
			return false;
		} else {
			boolean existsNichtUebertragen = false; 
			// Locking is considered only when nothing is left to book and some hours had to be
			// booked; every other combination leads to false.
			if(nochZuVerbuchendeStunden == null || nochZuVerbuchendeStunden.equals(Duration.ZERO_DURATION)) {
				
				if (zuVerbuchendeStunden != null && !zuVerbuchendeStunden.equals(Duration.ZERO_DURATION)) {

					
					for (Stundenbuchung stundenbuchung : allStundenbuchungAtDate) {
						IAbstractBuchbar abstractBuchbar = stundenbuchung.getAbstractBuchbar();

						// Bookings that are not work package assignments count as exported. An
						// assignment without a work package, project element or root element
						// counts as not exported.
						boolean wirdExportiert = true;
						if(abstractBuchbar instanceof IAbstractBuchbareAPZuordnung) {
							IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung)abstractBuchbar;
							Arbeitspaket arbeitspaket = abstractBuchbareAPZuordnung.getArbeitspaket();
							if(arbeitspaket != null) {
								ProjektElement projektElement = arbeitspaket.getProjektElement();
								if(projektElement != null) {
									ProjektElement rootElement = projektElement.getRootElement();
									if(rootElement != null) {
										wirdExportiert = rootElement.wirdExportiert();
									} else {
										wirdExportiert = false;
									}
								} else {
									wirdExportiert = false;
								}
							} else {
								wirdExportiert = false;
							}
						}

						// A single exported booking that has not yet been transferred keeps the
						// day open. Locked means every exported booking was transferred, which
						// includes the case of no exported bookings at all.
						if (!stundenbuchung.getWurdeUebertragen() && wirdExportiert) {
							existsNichtUebertragen = true;
							break;
						}
					}
					
					// wahr = gesperrt
					return !existsNichtUebertragen;
				}
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 
	 * 
	 * @param datum
	 *            zu untersuchendes Datum
	 * @param stundenbuchungen
	 *            alle moeglichen Stundenbuchungen<br>
	 *            (wird diese null uebergeben werden alle möglichen Buchungen
	 *            genutzt. Es kann sonst ein leere Liste uebergeben werden.)
	 * @return true gesperrt <br>
	 *         false nicht gesperrt
	 */
	public boolean isGesperrt(DateUtil datum, List<Stundenbuchung> stundenbuchungen) {
		if (datum != null) {
			// Only the date part is compared, so today and future days are never locked.
			DateUtil heute = getServerDate().getOnlyDate();

			// Pruefe zuerst ob das Datum vor heute liegt
			if (datum.before(heute)) {
				Duration nochZuverbuchendeStunden = this.getNochZuVerbuchen(datum);
				
				// Pruefe ob Reststunden auf 0 sind
				if (nochZuverbuchendeStunden == null || nochZuverbuchendeStunden.equals(Duration.ZERO_DURATION)) {
					Duration zuverbuchendeStunden = this.getZuverbuchendeStunden(datum);
					
					if (zuverbuchendeStunden != null && !zuverbuchendeStunden.equals(Duration.ZERO_DURATION)) {
						// A null list loads all bookings of the day; an empty list is used as
						// given and, with hours due, leads to locked.
						List<Stundenbuchung> allStundenbuchungAtDate = stundenbuchungen == null ? getAllStundenbuchungAtDate(datum) : stundenbuchungen;
						return isGesperrt(nochZuverbuchendeStunden, zuverbuchendeStunden, allStundenbuchungAtDate);
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			// A null date counts as locked.
			return true;
		}

		// Reached when nothing is left to book but no hours were due, so the day stays open.
		return false;
	}


	@Override
	public Dailymodel getDailymodel(DateUtil date) {
		Workingtimemodel workingtimeModel = this.getWorkingtimeModel(date);
		if(workingtimeModel != null) {
			return workingtimeModel.getTagesModell(date);
		}
		return null;
	}

	public Person getKundenAdminRealPerson() {
		return (Person) super.getKundenAdminPersonId();
	}

	public Person getKundenAdminDummyPerson() {
		// A real person has at most one customer-admin dummy, found through its
		// kunden_admin_person_id; only the first match is used.
		List<Long> dependants = getDependants(Person.class, "kunden_admin_person_id");
		Person ret = null;
		if(dependants.size() > 0)
		{
			ret = (Person) this.getObject(dependants.get(0));
		}

		return ret;
	}

	private void setKundenAdminRealPerson(Person person) {
		super.setKundenAdminPersonId(person);
	}

	/**
	 * Switching on creates a dummy person with personnel number "ca" plus this person's number and
	 * links it back to this person. Switching off removes every linked dummy. Nothing changes when
	 * the state stays the same.
	 */
	public void setKundenAdmin(boolean kundenAdmin) {
		if(!isServer()) {
			executeOnServer(kundenAdmin);
		} else {
			LazyList<Person> kundenAdminPersonen = new LazyList<Person>(getDependants(Person.class, "kunden_admin_person_id"), this);
			// Prüfen, ob schon Admin oder nicht
			boolean isAlreadyKundenAdmin = !kundenAdminPersonen.isEmpty();
			
			// Nur was tun, bei einem Status Wechsel
			if(isAlreadyKundenAdmin != kundenAdmin) {
				if(kundenAdmin) {
					// In einen Kundenadmin verwandeln
					Person newPerson = (Person) getDataServer().createPerson(
							getFirstname(), getNameaffix(), this.getSurname(),
							"ca" + this.getPersonelnumber(), this.getSalutation(), false, this.getSprache());
					newPerson.setKundenAdminRealPerson(this);
				} else {
					// Admins der Person rauslöschen
					for (Person p : kundenAdminPersonen) {
						p.removeFromSystem();
					}
				}
			}
		}
	}

	public boolean isKundenAdmin() {
		// True only for the currently logged-on user while the session is in customer-admin mode.
		return this.getDataServer().isKundenAdmin() && this.getDataServer().getLoggedOnUser().equals(this);
	}

	public List<RSMSnapshot> getRSMSnapshots() {
		return this.getLazyList(RSMSnapshot.class, getDependants(RSMSnapshot.class, Collections.singletonList("datum_erstellt")));
	}

	public RSMSnapshot createRSMSnapshot(byte[] data, long elementID, String snapshotName, String teamName, Date zeitraumVon, Date zeitraumBis) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("person_id", this);
		m.put("data", data);
		m.put("team_name", teamName);
		m.put("snapshot_name", snapshotName);
		m.put("zeitraum_start", zeitraumVon);
		m.put("zeitraum_ende", zeitraumBis);
		m.put("team_id", elementID);
		return (RSMSnapshot) this.getObject(this.createObject(RSMSnapshot.class, m));

	}

	public XTagesMerkmalPerson createXTagesMerkmalPerson(TagesMerkmal tagesMerkmal, DateUtil datum) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("a_tages_merkmal_id", tagesMerkmal);
		map.put("datum", datum);
		return (XTagesMerkmalPerson) this.getObject(this.createObject(XTagesMerkmalPerson.class, map));
	}

	public List<XTagesMerkmalPerson> getXTagesMerkmalePerson(DateUtil datum) {
		String selection;
		if (datum == null) {
			selection = "person_id = " + getId();
		} else {
			selection = "person_id = " + getId() + " and "
					+ attributEqualsDate("datum", datum);
		}

		return getAll(XTagesMerkmalPerson.class, selection, null);
	}

	public List<ProjectQuery> getPendingQueries(ProjektElement projekt) {
		if (!isServer()) {
			return (List<ProjectQuery>) executeOnServer(projekt);
		} else {

			// Without the workflow module no queries count as pending.
			if(!getDataServer().getRollenUndZugriffsrechteManagement().isModulWfmActive())
			{
				return Collections.emptyList();
			}

			List<ProjectQuery> ret = new LinkedList<ProjectQuery>();

			// Status and type are looked up by their Java constants; the query leaves out rejected
			// and closed requests.
			ProjectQueryStatus statusAbgelehnt = getObjectsByJavaConstant(ProjectQueryStatus.class, ProjectQueryStatus.ABGELEHNT);
			ProjectQueryStatus statusAbgeschlossen = getObjectsByJavaConstant(ProjectQueryStatus.class, ProjectQueryStatus.ABGESCHLOSSEN);
			ProjectQueryType typeAnfrage = getObjectsByJavaConstant(ProjectQueryType.class, ProjectQueryType.ANFRAGE);

			StringBuffer select = new StringBuffer();

			if(projekt != null) {
				select.append("projektelement_id = ");
				select.append(projekt.getId());
				select.append(" AND ");
			}

			select.append("a_project_query_status_id <> ");
			select.append(statusAbgelehnt.getId());
			select.append(" AND ");

			select.append("a_project_query_status_id <> ");
			select.append(statusAbgeschlossen.getId());
			select.append(" AND ");

			// Requests are included where this person is the creator or the responsible person,
			// and for other types only where this person is responsible.
			select.append("(");

			select.append("(");
			select.append("a_project_query_type = ");
			select.append(typeAnfrage.getId());
			select.append(" AND (");
			select.append("person_anleger = ");
			select.append(getId());
			select.append(" OR person_verantwortlich = ");
			select.append(getId());
			select.append("))");

			select.append(" OR ");

			select.append("(a_project_query_type <> ");
			select.append(typeAnfrage.getId());
			select.append(" AND person_verantwortlich = ");
			select.append(getId());
			select.append(")");


			select.append(")");

			LazyList<ProjectQuery> allFroUserAndStatus = getAll(ProjectQuery.class, select.toString(), Arrays.asList(new String[] {"nummer" }));
			// A query is pending unless one of its active workflows has the type that matches the
			// query type.
			for (ProjectQuery query : allFroUserAndStatus) {
				List<Workflow> activeWorkflows = query.getActiveWorkflows();

				WorkflowType correspondingWorkflowType = query.getType().getCorrespondingWorkflowType();

				// ohne aktiven Workflow des passenden Typs gilt die Anfrage als offen
				if (activeWorkflows != null && !activeWorkflows.isEmpty()) {
					boolean foundActivewfForType = false;
					// es kann mehr als einen aktiven wf geben
					for (Workflow workflow : activeWorkflows) {
						if (workflow.getType().equals(correspondingWorkflowType)) {
							foundActivewfForType = true;
							break;
						}
					}

					if (!foundActivewfForType) {
						ret.add(query);
					}

				} else {
					ret.add(query);
				}

			}

			return ret;
		}
	}

	/**
	 * Processes each day in turn: the flat break rate first, then one come and one go booking for
	 * each pair, then manual hour bookings. Client calls are forwarded to the server.
	 */
	public void zeiterfassungSchnelleingabe(
			List<ZeiterfassungSchnelleingabeTagDaten> zeiterfassungSchnelleingabeTagDatens) {
		if(!this.isServer())
		{
			this.executeOnServer(zeiterfassungSchnelleingabeTagDatens);
		}
		else
		{
			// Java constants 2 and 3 select the come and go booking types used for each pair.
			Buchungsart buchungsartKommen = getObjectsByJavaConstant(Buchungsart.class, 2);
			Buchungsart buchungsartGehen = getObjectsByJavaConstant(Buchungsart.class, 3);

			for(ZeiterfassungSchnelleingabeTagDaten zeiterfassungSchnelleingabeTagDaten: zeiterfassungSchnelleingabeTagDatens)
			{
				//Pauschale Pause behandeln
				Duration pauschalePause = zeiterfassungSchnelleingabeTagDaten.getPauschalePause();
				if(pauschalePause != null){
					// updateBalanceDay can return null with external time recording, and
					// setPauschalePause would then fail.
					BalanceDay balanceDay = this.updateBalanceDay(zeiterfassungSchnelleingabeTagDaten.getDatum());
					balanceDay.setPauschalePause(pauschalePause);
				}

				//Kommt/Geht Buchungen behandeln
				for(ZeiterfassungSchnelleingabeKommtGehtDaten zeiterfassungSchnelleingabeKommtGehtDaten:zeiterfassungSchnelleingabeTagDaten.getZeiterfassungSchnelleingabeKommtGehtDatens())
				{
					DateUtil stempelZeitKommen = zeiterfassungSchnelleingabeKommtGehtDaten.getStempelZeitKommen();
					DateUtil stempelZeitGehen = zeiterfassungSchnelleingabeKommtGehtDaten.getStempelZeitGehen();

					Long taetigkeitId = zeiterfassungSchnelleingabeKommtGehtDaten.getTaetigkeitId();
					Taetigkeit taetigkeit = null;
					if(taetigkeitId != null)
					{
						taetigkeit = (Taetigkeit) this.getObject(taetigkeitId);
					}
					String kommentar = zeiterfassungSchnelleingabeKommtGehtDaten.getKommentar();
					boolean aussendiensttool = zeiterfassungSchnelleingabeKommtGehtDaten.isAussendiensttool();

					this.createTimeBooking(stempelZeitKommen, buchungsartKommen, true, false, aussendiensttool, taetigkeit, kommentar);
					this.createTimeBooking(stempelZeitGehen, buchungsartGehen, true, false, zeiterfassungSchnelleingabeKommtGehtDaten.isAussendiensttool(), taetigkeit, kommentar);
				}
				
				//StundenBuchungen behandeln
				for(ZeiterfassungSchnelleingabeStundenDaten zeiterfassungSchnelleingabeStundenDaten:zeiterfassungSchnelleingabeTagDaten.getZeiterfassungSchnelleingabeStundenDatens())
				{
					Duration arbeitszeit = zeiterfassungSchnelleingabeStundenDaten.getArbeitszeit();
					boolean buchungspflicht = zeiterfassungSchnelleingabeStundenDaten.isBuchungspflicht();
					String kommentar = zeiterfassungSchnelleingabeStundenDaten.getKommentar();

					this.createManuelleBuchung(zeiterfassungSchnelleingabeTagDaten.getDatum(),
							arbeitszeit, kommentar, null, buchungspflicht);
				}
				
			}
		}
			
	}

	public List<BalanceDay> getArbeitszeitsynchronisierungAdmAdmileo() {
		return arbeitszeitsynchronisierungAdmAdmileoList;
	}

	public void setArbeitszeitsynchronisierungAdmAdmileoList(
			List<BalanceDay> arbeitszeitsynchronisierungAdmAdmileoList) {
		this.arbeitszeitsynchronisierungAdmAdmileoList = arbeitszeitsynchronisierungAdmAdmileoList;
	}
	
	/**
	 * Liefert zurück, ob diese Person "unterhalb" von freigabeStart ist
	 *
	 * @param organisationsElementFreigabeStart
	 * @param rekursiv_kontakt
	 *            true: ueber alle uebergeordneten Teams pruefen
	 *            </br>
	 *            false: nur die Person selbst und ihr direktes Team pruefen</br>
	 */
	@Override
	public boolean isUnterhalbVon(OrganisationsElement organisationsElementFreigabeStart, boolean rekursiv_kontakt) {
		// A person without a team is below only itself. Otherwise the recursive case climbs the
		// team chain, and the non-recursive case checks just the direct team.
		Team parent = getTeam();
		if (parent == null) {
			return equals(organisationsElementFreigabeStart);
		} else {
			if (rekursiv_kontakt) {
				return equals(organisationsElementFreigabeStart)
						|| parent.isUnterhalbVon(
								organisationsElementFreigabeStart,
								rekursiv_kontakt);
			} else {
				return equals(organisationsElementFreigabeStart)
						|| parent.equals(organisationsElementFreigabeStart);
			}
		}
	}

	/**
	 * Holt alle Kontakt Organisationselementfreigaben, die zu dieser Person
	 * gehoeren.
	 *
	 * @return alle Freigaben zu dieser Person
	 */
	@Override
	public List<KontaktOrganisationsElementFreigabe> getAllKontaktOrganisationsElementFreigaben() {
		List<KontaktOrganisationsElementFreigabe> retList = new LinkedList<KontaktOrganisationsElementFreigabe>();

		// Releases for companies, persons and teams are merged into one list in that order.
		retList.addAll(getLazyList(XKontaktpersonOrganisationselementcompany.class, getDependants(XKontaktpersonOrganisationselementcompany.class, "kontakt_person_id")));
		retList.addAll(getLazyList(XKontaktpersonOrganisationselementperson.class, getDependants(XKontaktpersonOrganisationselementperson.class, "kontakt_person_id")));
		retList.addAll(getLazyList(XKontaktpersonOrganisationselementteam.class, getDependants(XKontaktpersonOrganisationselementteam.class, "kontakt_person_id")));

		return retList;
	}

	public OrganisationsElement getCrmOrganisationsElementEbenenTrennung() {
		// System users and customer admins acting as the rights person use the separation element
		// chosen at login, when one was set.
		if((this.isSystemUser() || this.isKundenAdmin()) && ObjectUtils.equals(this, getDataServer().getRechtePerson())
				&& getDataServer().getLoginCrmOrganisationsElementEbenenTrennung() != null) {
			return this.getDataServer().getLoginCrmOrganisationsElementEbenenTrennung();
		} else {
			// Otherwise the first element in the configured CRM level of the own company, constant
			// 1, that this person lies below is used; the result is null when none matches.
			Company companyEigene = getObjectsByJavaConstant(Company.class, Company.EIGENE);
			
			OrganisationsElement organisationsElementEbenenTrennung = null;
			
			for(OrganisationsElement tmpOrganisationsElement : companyEigene.getAllOrganisationsElementeInEbene(DataServer.getInstance(this.getObjectStore()).getCrmEbenenTrennungZahl())) {
				if (this.isUnterhalbVon(tmpOrganisationsElement, true)) {
					organisationsElementEbenenTrennung = tmpOrganisationsElement;
					break;
				}
			}
			return organisationsElementEbenenTrennung; 
		}
	}

	public XKontaktpersonOrganisationselementcompany createAndGetXKontaktpersonOrganisationselementcompany(
			OrganisationsElement organisationsElementCompany,
			boolean rekursiv,
			boolean aendern,
			boolean aendernRechtVergabe,
			boolean lesenRechtVergabe) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("organisationselement_company_id", organisationsElementCompany.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe", lesenRechtVergabe);
		// Creates the link row from the column map and then loads it as an object. The map keys
		// must match the column names of the link table.
		return (XKontaktpersonOrganisationselementcompany) getObject(
				createObject(
					XKontaktpersonOrganisationselementcompany.class
					,map
					)
				);
	}

	public XKontaktpersonOrganisationselementperson createAndGetXKontaktpersonOrganisationselementperson(
			OrganisationsElement organisationsElementPerson,
			boolean rekursiv,
			boolean aendern,
			boolean aendernRechtVergabe,
			boolean lesenRechtVergabe) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("organisationselement_person_id", organisationsElementPerson.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe", lesenRechtVergabe);
		return (XKontaktpersonOrganisationselementperson) getObject(
				createObject(
					XKontaktpersonOrganisationselementperson.class
					,map
					)
				);
	}

	public XKontaktpersonOrganisationselementteam createAndGetXKontaktpersonOrganisationselementteam(
			OrganisationsElement organisationsElementTeam,
			boolean rekursiv,
			boolean aendern,
			boolean aendernRechtVergabe,
			boolean lesenRechtVergabe) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("organisationselement_team_id", organisationsElementTeam.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe", lesenRechtVergabe);
		return (XKontaktpersonOrganisationselementteam) getObject(
				createObject(
					XKontaktpersonOrganisationselementteam.class
					,map
					)
				);
	}

	public XKontaktpersonZusatzfelderWert createAndGetXKontaktpersonZusatzfelderWert(
			KontaktZusatzfelder kontaktZusatzfelder,
			String wert) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("kontakt_zusatzfelder_id", kontaktZusatzfelder.getId());
		map.put("wert", wert);
		return (XKontaktpersonZusatzfelderWert) getObject(
				createObject(
					XKontaktpersonZusatzfelderWert.class
					,map
					)
				);
	}

	public List<XKontaktpersonZusatzfelderWert> getXKontaktpersonZusatzfelderWert() {
		return getLazyList(
				XKontaktpersonZusatzfelderWert.class,
				getDependants(
					XKontaktpersonZusatzfelderWert.class,
					"kontakt_person_id"));
	}

	public XKontaktpersonZusatzfelderWert getXKontaktpersonZusatzfelderWert(KontaktZusatzfelder kontaktZusatzfelder) {
		List<XKontaktpersonZusatzfelderWert> retList = getAll(
				XKontaktpersonZusatzfelderWert.class,
				"kontakt_person_id=" + getId() + " AND " + "kontakt_zusatzfelder_id" + "=" + kontaktZusatzfelder.getId(),
				null);
		// If several values exist for the same field, the first one returned by the query wins. If
		// there are none, the result is null.
		if((retList != null) && !retList.isEmpty()) {
			return retList.get(0);
		}
		return null;
	}

	public boolean hatOeffentlichePersoenlicheFreigabeFuerKontakt(KontaktInterface kontaktInterface) {
		// Returns true only if the contact has no private releases and at least one organisation
		// release lies above this person. Administrators pass in every case. The release check
		// runs first, so it is evaluated even for administrators.
		if(	kontaktInterface.getAllPrivateKontaktFreigaben().isEmpty() &&
				!getUeberLoginPersonLiegendeKontaktOrganisationsElementFreigaben(kontaktInterface).isEmpty()) {
			return true;
		}

		if(isAdministrator()) {
			return true;
		}

		return false;
	}

	public boolean hatPersoenlicheFreigabeFuerKontakt(KontaktInterface kontaktInterface) {
		ZUGRIFFS_TYP zugriffsTYP = kontaktInterface.getZugriffsTypEnum();

		if(zugriffsTYP == ZUGRIFFS_TYP.PERSOENLICH) {
			if(!getUeberLoginPersonLiegendeKontaktOrganisationsElementFreigaben(kontaktInterface).isEmpty()) {
				return true;
			}
		}

		return false;
	}

	public boolean hatPrivateFreigabeFuerKontakt(KontaktInterface kontaktInterface) {

		for (XPrivateransprechpartnerOrganisationselementperson tmpXPrivateransprechpartnerOrganisationselementperson : kontaktInterface.getAllPrivateKontaktFreigaben()) {
			// Persons are matched by id rather than by object identity. This works even if the
			// release returns a different instance for the same person.
			if(tmpXPrivateransprechpartnerOrganisationselementperson.getOrganisationselementPerson().getId() == getId()) {
				return true;
			}
		}

		return false;
	}

	public boolean isBuchungspflichtigNowOrInFuture()
	{
		boolean ret = false;

		// Dates are compared as ints from DateUtil.dateAsInt, which drops the time of day. A
		// contract whose validTo is today therefore still counts.
		int datumAsInt = DateUtil.dateAsInt(getServerDate());

		List<Workcontract> allContracts = getAllWorkContract();
		// The contracts are walked from the last entry to the first, and the loop stops at the
		// first match. The result is only true or false, so the order affects just how soon it
		// stops. A contract with no end date counts as open-ended, so it qualifies whenever it is
		// buchungspflichtig.
		for (int i = allContracts.size() - 1; i >= 0; i--) {
			Workcontract wc = allContracts.get(i);
			Date validTo = wc.getValidTo();
			if(
					(	(validTo == null) ||
						(DateUtil.dateAsInt(validTo) >= datumAsInt))
							&&
							wc.isBuchungspflichtig())
			{
				ret = true;
				break;
			}
		}

		return ret;
	}

	@Override
	public RSMTaetigkeitenDataCollection getTaetigkeitenDataCollection(Date von, Date bis, boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung, boolean flatMode, DateUtil flatZeitraumStart , DateUtil flatZeitraumEnde, Collection<Team> selectedTeams)
	{
		// On a client, the call is forwarded to the server with the same arguments. The collection
		// is only ever built on the server side.
		if(!isServer())
		{
			return (RSMTaetigkeitenDataCollection)executeOnServer(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
		}

		return new RSMTaetigkeitenDataCollection(this, von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}
	/**
	 * Adds up the credited hours for the seven days starting at the first day of datum's calendar
	 * week. A day with no credited value (null) adds nothing, so a week without any data gives
	 * ZERO_DURATION rather than null.
	 */
	public Duration getGesamtStundenInWoche(DateUtil datum)
	{
		Duration ret = Duration.ZERO_DURATION;
		DateUtil ersteTagInWoche = datum.getErsterTagInKW();
		for(int i = 0; i < 7; i++)
		{
			Duration angerechneteStunden = getAngerechneteStunden(ersteTagInWoche.addDay(i), false);
			if(angerechneteStunden != null)
			{
				ret = ret.plus(angerechneteStunden);
			}
		}

		return ret;
	}

	@Override
	public OrganisationsElement getEinsatzParent()
	{
		return getCurrentEinsatzTeam();
	}

	public String getMobilnummerGeschaeftlichKomplett()
	{
		TelefonTyp mobilGeschaeftlichTt = getDataServer().getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.MOBIL_GESCHAEFTLICH);
		LazyList<Telefonnummer> list = getLazyList(
				Telefonnummer.class,
				getDependants(
						Telefonnummer.class, "object_id"));

		for (Telefonnummer telefonnummer : list)
		{
			// Returns the name of the first phone number with this type, in the order the
			// dependants are listed. It returns null if there is none.
			if(telefonnummer.getTelefonTyp().equals(mobilGeschaeftlichTt))
			{
				return telefonnummer.getName();
			}
		}

		return null;
	}

	public List<KontaktOrganisationsElementFreigabe> getUeberLoginPersonLiegendeKontaktOrganisationsElementFreigaben(KontaktInterface kontaktInterface)
	{
		ArrayList<KontaktOrganisationsElementFreigabe> returnList = new ArrayList<KontaktOrganisationsElementFreigabe>();
		OrganisationsElement organisationsElementFreigabeStart = null;
		boolean rekursiv_kontakt = false;
		for (KontaktOrganisationsElementFreigabe tmpKontaktOrganisationsElementFreigabe : kontaktInterface.getAllKontaktOrganisationsElementFreigaben())
		{
			organisationsElementFreigabeStart = tmpKontaktOrganisationsElementFreigabe.getOrganisationsElement();
			rekursiv_kontakt = tmpKontaktOrganisationsElementFreigabe.getRekursivOrganisationselement();
			// Each release is tested with its own recursive flag. A non-recursive release
			// therefore only matches when isUnterhalbVon holds under that flag. The result keeps
			// the order of the contact's releases.
			if(isUnterhalbVon(organisationsElementFreigabeStart, rekursiv_kontakt))
			{
				returnList.add(tmpKontaktOrganisationsElementFreigabe);
			}
		}

		return returnList;
	}

	public XPrivateransprechpartnerOrganisationselementperson createAndGetPrivateKontaktFreigabe(KontaktInterface kontaktInterface)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Here the contact's id goes into privater_ansprechpartner_id, and this person's id goes
		// into the person column. This is the pairing that hatPrivateFreigabeFuerKontakt checks.
		map.put("privater_ansprechpartner_id", kontaktInterface.getId());
		map.put("organisationselement_person_id", getId());
		return (XPrivateransprechpartnerOrganisationselementperson) getObject(
				createObject(
					XPrivateransprechpartnerOrganisationselementperson.class
					,map
					)
				);
	}

	@Override
	public boolean isAdministrator() {
		// Either admin flag makes the person an administrator. This grants every Paam node and
		// every public contact release.
		return getIsAdmin() || getIsAscAdmin();
	}

	/**
	 * Liefert die Personendaten als UTF-8-kodiertes XML.
	 */
	public InputStream getPersonDatenAsXML(Integer aMinorVersion, String aMajorVersion, Sprachen sprache) {

		ByteArrayInputStream ret = null;
		try {
			// The string is re-encoded as UTF-8, matching the encoding named in the XML
			// declaration. If the encoding is unsupported, the error is logged and null is
			// returned instead of a stream.
			ret = new ByteArrayInputStream(getPersonDatenAsXMLString(aMinorVersion, aMajorVersion, sprache).getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			log.error("Caught Exception", e);
		}
		return ret;

	}

	public String getPersonDatenAsXMLString(Integer aMinorVersion, String aMajorVersion, Sprachen sprache) {
		// On a client, the server builds the XML string; only the server runs the DOM and
		// transformer code below.
		if(!isServer()) {
			return (String)executeOnServer(aMinorVersion, aMajorVersion, sprache);
		}

		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document document = builder.newDocument();
			Element rootElement = document.createElement("Root");
			Element personElement = getXmlElement(document, sprache);
			Element urlaubeElement = getUrlaubeNodeXML(document, sprache);
			Element workcontractElement = getWorkcontractNodeXML(document, sprache);
			Element vsElement = document.createElement("version");
			Element sonstElement = document.createElement("Sonstiges");
			// The version attributes are written only when given, so a null minor or major leaves
			// the version element without that attribute. Child order in Root is person, urlaub,
			// workcontract, version, Sonstiges.
			if(aMinorVersion!=null){
				vsElement.setAttribute("minor", aMinorVersion.toString());
			}
			if(aMajorVersion!=null){
				vsElement.setAttribute("major", aMajorVersion);
			}
			rootElement.appendChild(personElement);
			rootElement.appendChild(urlaubeElement);
			rootElement.appendChild(workcontractElement);
			rootElement.appendChild(vsElement);
			rootElement.appendChild(sonstElement);
			document.appendChild(rootElement);
			// This will translate the
			// XML-Document in to a
			// String
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			// The transformer writes UTF-8 and the bytes are decoded as UTF-8 again. The declared
			// encoding and the string content therefore match.
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(document),
					new StreamResult(outputStream));

			String xmlFileAsString = new java.lang.String(
					outputStream.toByteArray(), "UTF-8");
			return xmlFileAsString;
		} catch (Exception e) {
			log.error("Caught Exception", e);
			// Every failure while building or transforming is logged and rethrown unchecked,
			// keeping only the class and message of the cause.
			throw new RuntimeException(e.getClass().toString() + ": " + e.getMessage());
		}
	}


	public Element getXmlElement(Document document, ISprachen sprache) {
		Element tempNode = document.createElement("person");
		tempNode.setAttribute("surname", getSurname());
		tempNode.appendChild(DataServer.getNode(document, "id", getId() + ""));
		tempNode.appendChild(DataServer.getNode(document, "firstname", getFirstname()));
		// The personnel number element is left out when the value is null. The other elements are
		// always written, and sprachen_id needs a language to be set.
		if(getPersonelnumber() != null)
			tempNode.appendChild(DataServer.getNode(document, "personelnumber", getPersonelnumber()));
		tempNode.appendChild(DataServer.getNode(document, "sprachen_id", getSprache().getId() + ""));
		return tempNode;
	}

	private Element getUrlaubeNodeXML(Document document, Sprachen sprache) {
		Element coNode = document.createElement("urlaub");
		List<Urlaub> urlaube = getUrlaube();
		for (Urlaub urlaub : urlaube) {
			Element tempNode = urlaub.getXmlElement(document, sprache);
			coNode.appendChild(tempNode);
		}
		return coNode;
	}

	private Element getWorkcontractNodeXML(Document document, Sprachen sprache) {
		Element coNode = document.createElement("workcontract");
		List<Workcontract> workcontracts = getAllWorkContract();
		for (Workcontract workcontract : workcontracts) {
			Element tempNode = workcontract.getXmlElement(document, sprache);
			coNode.appendChild(tempNode);
		}
		return coNode;
	}

	@Override
	public Telefonnummer getDefaultTelefonNummer()
	{
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.TELEFON_GESCHAEFTLICH);
		Telefonnummer erstegefundeneGeschaeft = null;
		Telefonnummer ret = null;
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if(tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
			{
				if(erstegefundeneGeschaeft == null)
				{
					erstegefundeneGeschaeft = tmpTelefonnummer;
				}
				if(tmpTelefonnummer.getDefaultTelefonnummer())
				{
					ret = tmpTelefonnummer;
				}
			}
		}

		// If no number of the type is flagged as default, the first one found is returned instead.
		// It is also flagged as default through the setter, so this getter can change data.
		if(ret == null)
		{
			// Wenn kein Defaultwert erreicht setze die erste gefundene Geschäfte als Default Nummer
			for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
			{
				if(tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
				{
					if(erstegefundeneGeschaeft == null)
					{
						erstegefundeneGeschaeft = tmpTelefonnummer;
					}
					if(tmpTelefonnummer.getDefaultTelefonnummer())
					{
						ret = tmpTelefonnummer;
					}
				}
			}
		}

		if(ret != null)
		{
			return ret;
		}

		// Returns null only when the person has no number of this type at all.
		if(erstegefundeneGeschaeft != null)
		{
			erstegefundeneGeschaeft.setDefaultTelefonnummer(true);
			return erstegefundeneGeschaeft;
		}

		return null;
	}

	@Override
	public List<Telefonnummer> getAllGeschaeftlichTelefonNummern()
	{
		List<Telefonnummer> retList = new LinkedList<Telefonnummer>();

		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.TELEFON_GESCHAEFTLICH);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if(tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
			{
				retList.add(tmpTelefonnummer);
			}
		}

		return retList;
	}

	@Override
	public List<Telefonnummer> getAllFaxNummern()
	{
		List<Telefonnummer> retList = new LinkedList<Telefonnummer>();

		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.FAX_GESCHAEFTLICH);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if(tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
			{
				retList.add(tmpTelefonnummer);
			}
		}

		return retList;
	}

	@Override
	public Telefonnummer getDefaultMobilNummer()
	{
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.MOBIL_GESCHAEFTLICH);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			// Only a number that is both of this type and flagged as default is returned. Unlike
			// getDefaultTelefonNummer, there is no fallback to the first number of the type.
			if(tmpTelefonnummer.getTelefonTyp().equals(telefonTyp)
					&& tmpTelefonnummer.getDefaultTelefonnummer())
			{
				return tmpTelefonnummer;
			}
		}
		return null;
	}

	@Override
	public Telefonnummer getDefaultMobilNummerPrivat()
	{
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.MOBIL_PRIVAT);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if(tmpTelefonnummer.getTelefonTyp().equals(telefonTyp)
					&& tmpTelefonnummer.getDefaultTelefonnummer())
			{
				return tmpTelefonnummer;
			}
		}
		return null;
	}

	/**
	 * Liefert alle Paamgruppenknoten-Rechte der Person.
	 */
	public List<PaamGruppenknotenRecht> getAllPaamGruppenknotenRecht()
	{
		return getGreedyList(PaamGruppenknotenRecht.class, getDependants(PaamGruppenknotenRecht.class));
	}

	/**
	 * Liefert alle gültigen Paamgruppenknoten, auf die der Benutzer Rechte besitzt,
	 * und alle Kinder, die vererbt werden. Administratoren erhalten alle Paamgruppenknoten.
	 * Auf dem Server wird das Ergebnis nicht zwischengespeichert.
	 */
	public synchronized List<PaamGruppenknoten> getAllPaamGruppenknotenGueltig()
	{
		// On the server the cached list is discarded on every call, so each server call rebuilds
		// it from current rights. Only a client instance keeps the result between calls, and it is
		// never refreshed there once filled.
		if(isServer()) {
			allPaamGruppenknotenGueltigList = null;
		}

		if(allPaamGruppenknotenGueltigList == null) {
			if(isAdministrator()){
				// Administrators get every node from the management object, with no rights
				// filtering. The list returned there is stored in the cache as is.
				allPaamGruppenknotenGueltigList = getDataServer().getPaamManagement().getAllPaamGruppenknoten();

			} else {
				allPaamGruppenknotenGueltigList = new ArrayList<PaamGruppenknoten>();

				for (PaamGruppenknotenRecht recht : getAllPaamGruppenknotenRecht()) {
					// A node reached by two rights is added only once, checked by its own entry.
					// Children added through addAll are not checked, so a child can appear twice.
					// For example, a right on node A whose children include B, plus a second right
					// on B, yields A, B, B.
					if(!allPaamGruppenknotenGueltigList.contains(recht.getPaamGruppenknoten())) {
						allPaamGruppenknotenGueltigList.add(recht.getPaamGruppenknoten());

						// The child list is tested for null and empty before addAll, so a node
						// without children adds only itself.
						if(recht.getPaamGruppenknoten().getAllPaamGruppenknotenChildrenRekursiv() != null
								&& !recht.getPaamGruppenknoten().getAllPaamGruppenknotenChildrenRekursiv().isEmpty()) {
							allPaamGruppenknotenGueltigList.addAll(
									recht.getPaamGruppenknoten().getAllPaamGruppenknotenChildrenRekursiv()
									);
						}
					}
				}
			}
		}
		return allPaamGruppenknotenGueltigList;
	}

	public List<PaamGruppenknoten> getAllPaamGruppenknotenGueltigPrm() {
		List<PaamGruppenknoten> list = new ArrayList<PaamGruppenknoten>();

		for (PaamGruppenknoten paamGruppenknoten : getAllPaamGruppenknotenGueltig()) {
			// Filters the cached, valid node list, so the same rights and refresh rules apply.
			// Each call returns a new list.
			if(paamGruppenknoten.isGruppenknotenOfPrm()) {
				list.add(paamGruppenknoten);
			}
		}

		return list;
	}

	public List<PaamGruppenknoten> getAllPaamGruppenknotenGueltigAnm() {
		List<PaamGruppenknoten> list = new ArrayList<PaamGruppenknoten>();

		for (PaamGruppenknoten paamGruppenknoten : getAllPaamGruppenknotenGueltig()) {
			if(paamGruppenknoten.isGruppenknotenOfAnm()) {
				list.add(paamGruppenknoten);
			}
		}

		return list;
	}














	/**
	 * Gibt alle {@link PaamBaumelement PaamBaumelemente} zurück, die dieser
	 * Person zur Verfügung stehen. Ist also das Alleinstellungsmerkmal in einem
	 * AVM für den Nutzer.
	 *
	 * @return
	 */
	public List<PaamBaumelement> getAllPaamBaumelementeVersionsmasterForAvm() {
		// On a client the whole computation runs on the server and the result is returned
		// unchanged. Everything below runs server-side only.
		if (!isServer()) {
			@SuppressWarnings("unchecked")
			final List<PaamBaumelement> erg = (List<PaamBaumelement>) executeOnServer();
			return erg;
		}

		// Internal means own-organisation person, member of a current Einsatz team, or
		// administrator. Only internal persons see elements that are not marked visible to
		// customers.
		boolean internePerson = PERSONEN_GRUPPE.PSM.equals(getPersonenGruppe()) || (getCurrentEinsatzTeam() != null) || isAdministrator();

		final List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();
		// The selection is sent as SQL text. It keeps elements that allow assigning tasks, plus
		// category elements of type ANLAGE. The enum name is concatenated into the LIKE pattern,
		// so renaming ANLAGE changes the query.
		final String selectionExpression = "is_aufgabe_zuweisen_erlaubt OR paam_element_id IN (SELECT id FROM paam_element WHERE paam_element_typ LIKE '"
				+ PaamElementTyp.ANLAGE.name() + "' AND is_kategorie)";

		final LazyList<PaamBaumelement> list = getAll(PaamBaumelement.class, selectionExpression, null);
		for (PaamBaumelement paamBaumelement : list) {
			// Skips version elements that are not the valid version, and non-version elements
			// below a structured-versioning parent that is the original.
			if ((paamBaumelement.getIsVersionselement() && !paamBaumelement.getIsGueltigesVersionselement()) || (!paamBaumelement.getIsVersionselement() && paamBaumelement.getLastParentMitStrukturierterVersionierung() != null && paamBaumelement.getLastParentMitStrukturierterVersionierung().isOriginal())) {
				continue;
			}

			// Replaces the element by its version master, so several versions collapse onto one
			// entry. The retList.contains check further down keeps that master from being added
			// twice.
			if (paamBaumelement.getVersionsmasterPaamBaumelement() != null) {
				// wenn der master nicht gültig ist wird trotzdem der master zurückgegeben
				paamBaumelement = paamBaumelement.getVersionsmasterPaamBaumelement();
			}

			if (!paamBaumelement.getIsFuerKundenSichtbar() && !internePerson) {
				continue;
			}

			boolean initiatorrechteSindVorhanden = false;
			if (!isAdministrator()) {
				// The initiator interface element is looked up again for every element in the
				// loop. Its ID string must match the rights configuration.
				final Oberflaechenelement oberflaechenElementByID = super.getDataServer().getRollenUndZugriffsrechteManagement()
						.getOberflaechenElementByID("M_AVM.L_AVM_Initiator");
				final List<Systemrolle> systemrollenForPaamBaumelementImAvm = getSystemrollenForPaamBaumelementImAvm(paamBaumelement);
				for (Systemrolle systemrolle : systemrollenForPaamBaumelementImAvm) {
					final XSystemrolleOberflaechenelement recht = systemrolle.getRecht(oberflaechenElementByID);
					// Only right values 1 and 2 count as initiator rights. Any other value, or no
					// right entry at all, leaves the flag false for that role.
					if (recht != null && (recht.getRecht() == 1 || recht.getRecht() == 2)) {
						initiatorrechteSindVorhanden = true;
						break;
					}
				}
			} else {
				// Administratoren gelten immer als Initiatoren
				initiatorrechteSindVorhanden = true;
			}

			// All four conditions must hold: available in the thread context, initiator right, a
			// usage pattern set, and not yet collected.
			if (paamBaumelement.isAvailableFor(getThreadContext()) && initiatorrechteSindVorhanden && (paamBaumelement.getPaamNutzungsmuster() != null) && !retList.contains(paamBaumelement)) {
				retList.add(paamBaumelement);

			}
		}
		return retList;
	}


	/**
	 * Gibt die gültigen Leistungsarten ( {@link Activity Activities} ) zurück. <br>
	 * Ist die Person zum Datum eine FLM, werden die gültigen FLM-Leistungsarten der aktuellen Kostenstelle geliefert, ansonsten die Leistungsart des aktuellen
	 * {@link Workcontract Arbeitsvertrags} sowie die Leistungsarten der {@link Costcentre Kostenstelle} des zum Datum gültigen (Verleih-)Arbeitsvertrags.
	 *
	 * @return eine Liste von gefunden Leistungsarten
	 */
	public List<Activity> getValidLeistungsarten(Date start, Date end) {

		if (!isServer()) {
			@SuppressWarnings("unchecked")
			final List<Activity> erg = (List<Activity>) executeOnServer(start, end);
			return erg;
		}
		List<Activity> ret = new ArrayList<Activity>();

		// The current contract's activity is added first, but an FLM person's list is replaced
		// completely below, so it stays only for non-FLM persons.
		Workcontract wc = getCurrentWorkcontract();
		if (wc != null && wc.getActivity() != null) {
			ret.add(wc.getActivity());
		}

		// The reference date is derived from the server date and the given start and end. It is
		// used both for the FLM check and for the contract lookup.
		DateUtil date = new DateUtil(DateUtil.getTermBorderOrToday(getServerDate(), start, end));

		if (isFLM(date)) {
			// The list is reassigned here, not extended, so nothing collected before this point
			// survives for FLM persons.
			ret = Activity.getAllValidFLMActivities(getDataServer(), getCurrentKostenstelle());
		} else {

			// A lending contract on the date takes precedence. The normal contract is used only
			// when no lending contract exists.
			Workcontract workContract = getWorkcontractVerleih(date);

			if (workContract == null) {
				workContract = getWorkContract(date);
			}
			if (workContract != null) {
				final Costcentre costcentre = workContract.getCostcentre();
				if (costcentre != null) {
					List<Activity> activities = costcentre.getActivities(date);

					// The current contract's activity may also appear among the cost-centre
					// activities, so the result can contain duplicates.
					for (Activity a : activities) {
						ret.add(a);
					}
				}
			}
		}
		return ret;
	}



	@Override
	public RSMMoreInfoProjekttypDataCollection getMoreInfoProjekttypDataCollection(Date von, Date bis, boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung,
			boolean buchungspflichtig, boolean nichtBuchungspflichtig, Projekttyp theProjekttyp, List<ProjektUntertyp> theProjektunterttyp, boolean flatMode, DateUtil flatZeitraumStart,
			DateUtil flatZeitraumEnde, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoProjekttypDataCollection) executeOnServer(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, buchungspflichtig, nichtBuchungspflichtig, theProjekttyp,
					theProjektunterttyp, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
		}
		return new RSMMoreInfoProjekttypDataCollection(this, von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, buchungspflichtig, nichtBuchungspflichtig, theProjekttyp, theProjektunterttyp,
				flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}

	@Override
	public RSMMoreInfoVirtuelleAPDataCollection getMoreInfoVirtuelleAPDataCollection(Date von, Date bis, boolean buchungspflichtig, boolean nichtBuchungspflichtig, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoVirtuelleAPDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
		}
		return new RSMMoreInfoVirtuelleAPDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
	}


	@Override
	public RSMMoreInfoNichtGebuchtDataCollection getMoreInfoNichtGebuchtDataCollection(Date von, Date bis, boolean buchungspflichtig, boolean nichtBuchungspflichtig, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoNichtGebuchtDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
		}
		return new RSMMoreInfoNichtGebuchtDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
	}
	
	
	@Override
	public RSMMoreInfoPEPDataCollection getMoreInfoPEPDataCollection(Date von, Date bis, boolean buchungspflichtig, boolean nichtBuchungspflichtig, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoPEPDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
		}
		return new RSMMoreInfoPEPDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
	}

	public void setXObjectAdresse(XObjectAdresse xobjadr) {
		super.setXObjectAdresseId(xobjadr);
	}

	public XObjectAdresse getXObjectAdresse() {
		// The stored value is cast to XObjectAdresse without a check, so whatever
		// setXObjectAdresseId stored must be an XObjectAdresse or this throws ClassCastException.
		return (XObjectAdresse) getXObjectAdresseId();
	}

	public Company getCompany() {
		return (Company) super.getCompanyId();
	}

	public boolean isAnsprechpartner() {
		return getCompany() != null;
	}

	@Override
	public String getIconkey() {
		return getSalutation().getIconkey();
	}

	@Override
	public Collection<? extends ISystemrolle> getAllPaamGruppenknotenSystemrollen() {

		final Collection<ISystemrolle> ret = new HashSet<ISystemrolle>();
		for (PaamGruppenknotenRecht recht : getAllPaamGruppenknotenRecht()) {
			ret.add(recht.getFirmenrolle().getSystemrolle());
		}
		return ret;
	}

	public List<Firmenrolle> getAllPaamGruppenknotenFirmenrolle() {
		final List<Firmenrolle> ret = new ArrayList<Firmenrolle>();
		for (PaamGruppenknotenRecht recht : getAllPaamGruppenknotenRecht()) {
			ret.add(recht.getFirmenrolle());
		}
		return ret;
	}

	@Override
	public void setZugriffsTyp(final KontaktInterface.ZUGRIFFS_TYP typ) {
		super.setZugriffsTyp(typ.toString());
	}

	/**
	 * Gibt true zurück, wenn einer der {@link Workcontract Arbeitsverträge} der Person buchungspflichtig ist und sich seine Laufzeit mit dem angegebenen Zeitraum
	 * überschneidet. Ein offenes Vertragsende gilt als unbegrenzt. Wenn <code>team</code> nicht <code>null</code> ist, muss zusätzlich das {@link Workcontract#getTeam()
	 * Arbeitsvertrags-Team} übereinstimmen.
	 *
	 * @param team
	 * @param laufzeitStart
	 * @param laufzeitEnde
	 * @return
	 */
	public boolean isBuchungspflichtigBetween(Team team, DateUtil laufzeitStart, DateUtil laufzeitEnde) {

		for (Workcontract w : getAllWorkContract()) {

			// An open contract end is replaced by the largest possible Date, so the overlap test
			// treats the contract as never ending.
			Date validTo = (Date) ObjectUtils.coalesce(w.getValidTo(), new Date(Long.MAX_VALUE));

			// A null team matches contracts of any team. Otherwise team equality is null-safe
			// through ObjectUtils.
			if ((team == null || ObjectUtils.equals(w.getTeam(), team)) && w.isBuchungspflichtig()) {
				if (DateUtil.zeitraumUeberlappend(laufzeitStart, laufzeitEnde, w.getValidFrom(), validTo)) {
					return true;
				}
			}
		}

		return false;
	}


	public void setCompany(Company company) {
		super.setCompanyId(company);
	}


	@Override
	public ZUGRIFFS_TYP getZugriffsTypEnum() {
		// valueOf throws if the stored string is not exactly an enum constant name. setZugriffsTyp
		// stores toString() of the enum, which keeps the two consistent as long as toString is not
		// overridden.
		return ZUGRIFFS_TYP.valueOf(getZugriffsTyp());
	}

	/**
	 * Liefert die Systemrollen, die diese Person über Rechte auf dem Gruppenknoten, seinen Eltern und optional seinen Kindern hat, beschränkt auf Rollen mit Leserecht
	 * auf dem Oberflächenelement <code>modulabbildID</code>, falls angegeben.
	 *
	 * @param gruppenknoten
	 * @param modulabbildID
	 * @param unterhalb
	 * @return
	 */
	@Override
	public List<? extends ISystemrolle> getSystemRollenWithRechtOnPAAMGruppenknoten(final PaamGruppenknoten gruppenknoten, String modulabbildID, boolean unterhalb) {
		if (!isServer()) {
			return (List<? extends ISystemrolle>) executeOnServer(gruppenknoten, modulabbildID, unterhalb);
		}
		// This works on a copy, because the walk up the parents below consumes the reference.
		// gruppenknoten must not be null when unterhalb is true.
		PaamGruppenknoten gruppenknoten2 = gruppenknoten;

		final List<PaamGruppenknoten> alleRelevantenObjekte = new ArrayList<PaamGruppenknoten>();
		// alle Kinder des Knoten
		if (unterhalb) {
			alleRelevantenObjekte.addAll(gruppenknoten2.getAllPaamGruppenknotenChildrenRekursiv());
		}

		// Eltern des Knoten
		while (gruppenknoten2 != null) {
			// The starting node is added here together with its ancestors up to the root. The
			// children were added above, so no node is counted twice from these two sources.
			alleRelevantenObjekte.add(gruppenknoten2);
			gruppenknoten2 = gruppenknoten2.getParent();
		}

		final List<Systemrolle> systemrollen = new ArrayList<Systemrolle>();

		for (PaamGruppenknoten paamGruppenknoten : alleRelevantenObjekte) {
			for (PaamGruppenknotenRecht s : paamGruppenknoten.getAllPaamGruppenknotenRecht()) {
				// Only rights held by this person count. A role reached through several nodes
				// appears several times in the list.
				if (this.equals(s.getPerson_2())) {
					systemrollen.add(s.getFirmenrolle().getSystemrolle());
				}
			}
		}

		// Jetzt kann man die Systemrollen noch entsprechend der Rechte auf Oberflächenelemente beschränken
		if (systemrollen.isEmpty() || modulabbildID == null) {
			return systemrollen;
		}

		final Oberflaechenelement ofe = getDataServer().getRollenUndZugriffsrechteManagement().getOberflaechenElementByID(modulabbildID);

		for (Iterator iterator = systemrollen.iterator(); iterator.hasNext();) {
			Systemrolle systemrolle = (Systemrolle) iterator.next();
			final XSystemrolleOberflaechenelement recht = systemrolle.getRecht(ofe);
			// Roles with no right on the element, or one that is not readable, are removed in
			// place through the iterator. Removing from the list directly inside this loop would
			// throw ConcurrentModificationException.
			if ((recht == null) || !recht.isReadable()) {
				iterator.remove();
			}
		}

		return systemrollen;

	}

	@Override
	public List<? extends ISystemrolle> getSystemRollenWithRechtOnPAAMBaumelement(PaamBaumelement baumelement, String modulabbildID) {
		if (!isServer()) {
			return (List<? extends ISystemrolle>) executeOnServer(baumelement, modulabbildID);
		}
		PaamBaumelement baumelement2 = baumelement;

		PaamGruppenknoten gruppenknoten = null;
		// Walks up the tree until an element with a group node is found. If no ancestor has one,
		// the result is an empty, immutable list.
		while (gruppenknoten == null && baumelement2 != null) {
			gruppenknoten = baumelement2.getPaamGruppenknoten();
			baumelement2 = baumelement2.getParentPaamBaumelement();
		}

		if (gruppenknoten != null) {
			// Always includes the nodes below the group node (unterhalb = true).
			return getSystemRollenWithRechtOnPAAMGruppenknoten(gruppenknoten, modulabbildID, true);
		} else {
			return Collections.emptyList();
		}

	}

	@Override
	public RSMMoreInfoUrlaubDataCollection getMoreInfoUrlaubDataCollection(Date von, Date bis, boolean buchungspflichtig, boolean nichtBuchungspflichtig, RSMMoreInfoUrlaubDataCollection.TYP typ, boolean flatMode,
			DateUtil flatZeitraumStart, DateUtil flatZeitraumEnde, Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoUrlaubDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, typ, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
		}
		return new RSMMoreInfoUrlaubDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, typ, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}


	public Company getRealCompany() {
		Company company = getCompany();

		// Falls back to the company of the current Einsatz team only when no company is set
		// directly. Without either, the result is null.
		if (company == null) {
			Team currentEinsatzTeam = getCurrentEinsatzTeam();

			if (currentEinsatzTeam != null) {
				company = currentEinsatzTeam.getCurrentCompany();
			}
		}

		return company;
	}


	/**
	 * Liefert ein true, wenn zu dem übergebenen Datum eine nicht Buchungspflichtige Abwesenheit vorliegt, die mindestens einen ganzen Tag umfasst.
	 *
	 * @param datum
	 * @return true geliefert wird, wenn die Summe aller Faktoren über alle Urlaube mindesten 1.0 ist.
	 */
	public boolean hasGanzeTagNichtBuchungspflichtigeAbwesenheit(DateUtil datum) {


		double nichtBuchungspflichtigeAbwesenheitAnteil = 0.0;

		List<Urlaub> urlaube = getUrlaube(datum);
		for (Urlaub urlaub : urlaube) {
			IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
			// Only absences without booking obligation count. Each one adds its factor times its
			// rating percentage. For example, factor 1.0 with rating 50 adds 0.5, so two such
			// half-day absences reach 1.0 and give true.
			if (!abwesenheitsartAnTag.getBuchungspflicht()) {
				nichtBuchungspflichtigeAbwesenheitAnteil += urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0;
			}
		}

		if (nichtBuchungspflichtigeAbwesenheitAnteil >= 1.0) {return true;}

		return false;
	}

	/**
	 * Diese methode ermittelt anhand von übergebenen Objektaufruf und Datum ob die Person unterhalt des übergebenen Objektaufrufs hängt.
	 *
	 * @param aufrufObjekt
	 * @param datum
	 * @param isFlmAufruf
	 * @return
	 */
	public boolean isPersonUnterhalbVonXImZeitruamVonY(PersistentEMPSObject aufrufObjekt, DateUtil datum, boolean isFlmAufruf) {

		Workcontract workContract = getWorkContract(datum);
		Workcontract workContractVerleih = getWorkcontractVerleih(datum);

		// The person counts as below the object if either the normal contract or the lending
		// contract on that date places them there.
		return isPersonUnterhalbVonXImZeitruamVonY(aufrufObjekt, datum, isFlmAufruf, workContract) || isPersonUnterhalbVonXImZeitruamVonY(aufrufObjekt, datum, isFlmAufruf, workContractVerleih);
	}


	private boolean isPersonUnterhalbVonXImZeitruamVonY(PersistentEMPSObject aufrufObjekt, DateUtil datum, boolean isFlmAufruf, Workcontract workContract) {
		if (workContract == null) {
			return false;
		}
		OrganisationsElement parent = workContract.getTeam();

		if (isFlmAufruf) {
			// FLM calls follow the employing team instead of the contract team.
			parent = workContract.getAngestelltTeam();
		}

		// Walks up the organisation tree as it stands on the given date, comparing each level
		// including the team itself.
		while (parent != null) {
			if (aufrufObjekt.equals(parent)) {
				return true;
			}
			parent = parent.getParent(datum);
		}
		return false;
	}

	public List<PaamAufgabeGelesen> getAllPaamAufgabeGelesen() {
		return super.getGreedyList(PaamAufgabeGelesen.class, super.getDependants(PaamAufgabeGelesen.class));
	}

	/**
	 * Liefert eine Liste mit dieser Person, wenn sie ab <code>abDatum</code> bis heute einen buchungspflichtigen {@link Workcontract Arbeitsvertrag} hat, sonst eine
	 * leere Liste.
	 *
	 * @param abDatum
	 * @return Eine Liste der <code>Person</code>-Objekte, die Arbeitszeit verbuchen
	 */
	@Override
	public List<Person> getArbeitszeitverbuchenpersonen(DateUtil abDatum) {
		if (!isServer()) {
			return (List<Person>) executeOnServer(abDatum);
		}
		List<Workcontract> workContracts = getWorkContract(abDatum, getServerDate());
		for (Workcontract workcontract : workContracts) {
			if (workcontract.isBuchungspflichtig()) {
				DateUtil von = workcontract.getValidFrom();
				// von and bis are computed but never used. The result depends only on whether a
				// contract with booking obligation exists in the range.
				if (von.before(abDatum)) {
					von = abDatum;
				}
				DateUtil bis = workcontract.getValidTo();
				if (bis == null) {
					bis = getServerDate();
				}
				return Arrays.asList(this);
			}
		}
		return Collections.emptyList();
	}


	/**
	 * Eine Person ist nicht aktiv, wenn sie versteckt ist, wenn ihr aktueller Arbeitsvertrag eine Abwesenheitsart hat oder wenn sie keinen aktuellen, aber einen
	 * beendeten letzten Arbeitsvertrag hat und das Resümee nicht freigegeben ist.
	 *
	 * @return ob die Person aktiv ist
	 */
	@Override
	public boolean isAktiv() {
		// Inactive means one of three cases: hidden; a current contract with an absence type; or
		// no current contract, a last contract with a separation date, and the résumé not
		// released.
		return !(getCurrentWorkcontract() == null && getLastWorkContract() != null && getLastWorkContract().getSeparationdate() != null && !getFreigabeResuemee()
				|| getCurrentWorkcontract() != null && getCurrentWorkcontract().getAbwesenheitsart() != null || getHidden());
	}


	/**
	 * Gibt die Summe der Sollzeiten der Tageszeitbuchungen im angegebenen Zeitraum zurück.
	 *
	 * @param brutto
	 *            Bei true wird die Brutto-Sollzeit summiert, bei false die Netto-Sollzeit.
	 * @param bereichStart
	 *            Beginn der Abfrage
	 * @param bereichEnde
	 *            Ende der Abfrage
	 * @return Die Arbeitszeit zwischen den Parametern bereichStart und bereichEnde
	 */
	public Duration getArbeitszeit(boolean brutto, DateUtil bereichStart, DateUtil bereichEnde) {
		// Reversed bounds are swapped, so the order of the two dates does not matter.
		if (bereichStart.after(bereichEnde)) {
			final DateUtil tmp = bereichEnde;
			bereichEnde = bereichStart;
			bereichStart = tmp;
		}

		final List<Tageszeitbuchung> tageszeitBuchungen = getTageszeitBuchungen(bereichStart, bereichEnde);
		// Starts at zero, so no bookings in the range yield a zero duration, not null.
		Duration arbeitszeit = new Duration(0L);

		for (Tageszeitbuchung t : tageszeitBuchungen) {
			if (!brutto) {
				final Duration sollZeit = t.getSollZeit();
				arbeitszeit = arbeitszeit.plus(sollZeit);
			} else {
				final Duration sollZeitBrutto = t.getSollZeitBrutto();
				arbeitszeit = arbeitszeit.plus(sollZeitBrutto);
			}
		}

		return arbeitszeit;
	}

	public Duration getArbeitszeitInBereichen(final boolean brutto, final List<DateRange> bereiche) {
		Duration arbeitszeit = new Duration(0);
		for (DateRange dateRange : bereiche) {
			final DateUtil startDate = dateRange.getStartDate();
			final DateUtil endDate = dateRange.getEndDate();
			final Duration arbeitszeit2 = getArbeitszeit(brutto, startDate, endDate);
			arbeitszeit = arbeitszeit.plus(arbeitszeit2);
		}
		return arbeitszeit;
	}

	public Set<Workcontract> getWorkcontracts(final List<DateRange> zeitbereiche) {
		final Set<Workcontract> workcontracts = new HashSet<Workcontract>();
		if(zeitbereiche==null) {
			return workcontracts;
		}
		for (DateRange zeitbereich : zeitbereiche) {
			final DateUtil startDate = zeitbereich.getStartDate();
			final DateUtil endDate = zeitbereich.getEndDate();
			List<Workcontract> workContract = getWorkContract(startDate, endDate);
			workcontracts.addAll(workContract);
		}
		return workcontracts;
	}

	public List<Stundenbuchung> getStundenbuchungen(List<DateRange> tageszeitbuchungenInBereichen, boolean apc, boolean vap) {
		final List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();
		for (DateRange zeitbereich : tageszeitbuchungenInBereichen) {
			final DateUtil startDate = zeitbereich.getStartDate();
			final DateUtil endDate = zeitbereich.getEndDate();
			final List<Stundenbuchung> buchungenImBereich = getStundenbuchungen(startDate, endDate, apc, vap);
			ret.addAll(buchungenImBereich);
		}
		return ret;
	}

	public boolean isManuellerBucher(List<DateRange> tageszeitbuchungenInBereichen) {
		Set<Workcontract> workcontracts = getWorkcontracts(tageszeitbuchungenInBereichen);
		for (final Workcontract workcontract : workcontracts) {
			final Boolean manuellBuchenStunden = workcontract.getManuellBuchenStunden();
			if(manuellBuchenStunden) {
				return true;
			}
		}
		return false;
	}
	/**
	 * für die jeweiligen {@link DateRange}s werden alle manuellen Buchungen durchgegangen
	 * falls die Summe der manuellen Buchungen zu einem Tag nicht mit der eingestellten Sollzeit übereinstimmt
	 * werden alle manuellen Buchungen aus diesen Tagen zurück gegeben
	 * @param zeitbereich
	 */
	public HTMLStringList getManuelleBuchungenUngleichSollzeit(final List<DateRange> zeitbereich) {
		HTMLStringList ret = new HTMLStringList();
		for (DateRange dateRange : zeitbereich) {
			final DateUtil startDate = dateRange.getStartDate();
			final DateUtil endDate = dateRange.getEndDate();
			for (DateUtil datum = startDate; !datum.after(endDate); datum=datum.addDay(1)) {
				List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(datum);
				Duration dauer = new Duration(0);
				for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
					dauer = dauer.plus(manuelleBuchung.getArbeitszeit());
				}

				Duration sollStunden = getSollStunden(datum, true);
				if(sollStunden.minus(dauer).getMinutenAbsolut()!=0) {
					for (ManuelleBuchung buchung: manuelleBuchungen) {
						ret.add(buchung.getName());
					}
				}
			}
		}

		return ret;
	}

	public List<TimeBooking> getTimeBookings(final List<DateRange> zeitbereich) {
		final List<TimeBooking> ret = new LinkedList<TimeBooking>();
		for (DateRange dateRange : zeitbereich) {
			final DateUtil startDate = dateRange.getStartDate();
			final DateUtil endDate = dateRange.getEndDate();
			List<TimeBooking> timeBoookings = getTimeBoookings(startDate, endDate);
			ret.addAll(timeBoookings);
		}
		return ret;
	}

	public List<ManuelleBuchung> getManuelleBuchungen(final List<DateRange> tageszeitbuchungenInBereichen) {
		final List<ManuelleBuchung> ret = new LinkedList<ManuelleBuchung>();
		for (DateRange dateRange : tageszeitbuchungenInBereichen) {
			final DateUtil startDate = dateRange.getStartDate();
			final DateUtil endDate = dateRange.getEndDate();
			ret.addAll(getManuelleBuchungen(startDate, endDate));
		}
		return ret;
	}

	public Duration getSollStundenDuration(final List<DateRange> zeitbereiche) {
		Duration ret = new Duration(0);
		for (DateRange dateRange : zeitbereiche) {
			final DateUtil startDate = dateRange.getStartDate();
			final DateUtil endDate = dateRange.getEndDate();
			final Duration sollStundenDuration = getSollStundenDuration(startDate, endDate);
			ret = ret.plus(sollStundenDuration);
		}
		return ret;
	}

	public List<Urlaub> createUrlaub(final List<DateRange> zeitbereiche, boolean isGleitzeit , final Person vertretung, final String bemerkung, final IUrlaub.Zustand zustand, final Person loginPerson, final Double anteil, final boolean withWorkflow) {
		if (!isServer()){
			return (List<Urlaub>) executeOnServer(zeitbereiche,isGleitzeit,vertretung,bemerkung,zustand,loginPerson,anteil,withWorkflow);
		}
		LinkedList<Urlaub> ret = new LinkedList<Urlaub>();

		AbwesenheitsartAnTag zustandGleitzeit = getDataServer().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
		AbwesenheitsartAnTag zustandUrlaub = getDataServer().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.URLAUB);
		for (DateRange bereich : zeitbereiche) {
			DateUtil startDate = bereich.getStartDate();
			DateUtil endDate = bereich.getEndDate();

			startDate = startDate.getOnlyDate();
			endDate = endDate.getOnlyDate();

			final AbwesenheitsartAnTag abwesenheitantag;
			if (isGleitzeit) {
				abwesenheitantag = zustandGleitzeit;
			} else {
				abwesenheitantag = zustandUrlaub;
			}
			Urlaub urlaub = createAndGetUrlaub(startDate, endDate, vertretung, bemerkung, zustand, abwesenheitantag, loginPerson);
			urlaub.setBemerkungPrivat(bemerkung);
			ret.add(urlaub);

			if(anteil != null && anteil < 1.0) {
				urlaub.setFaktor(anteil != null ? anteil : 1.0);
			}
		}
		return ret;
	}

	public static CharSequence getPasswordDisplayString(String pw)
	{
	    if(pw != null && !pw.isEmpty())
		return new TranslatableString("<html><i>&lt;versteckt&gt;</i></html>");

	    else return null;
	}

	public List<XPortfolioPerson> getXPortfolioPersons(){
		return getLazyList(XPortfolioPerson.class, getDependants(XPortfolioPerson.class));
	}

	/**
	 * Erzeugt ein neues XPersonOberflaechenelement für das übergebene Oberflächenelement.
	 *
	 * @param oberflaechenelement
	 * @param pos
	 * @param isVisible
	 */
	public XPersonOberflaechenelement createXPersonOberflaechenelement(Oberflaechenelement oberflaechenelement, final int pos, final boolean isVisible) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("is_visible", isVisible);
		map.put("oberflaechenelement_id", oberflaechenelement.getId());
		map.put("person_id", getId());
		map.put("position", pos);

		long createObject = createObject(XPersonOberflaechenelement.class, map);
		return (XPersonOberflaechenelement) getObject(createObject);
	}

	ClientTreeNode getClientTreeNode(DateUtil datum) {
		ClientTreeNode clientTreeNode = new ClientTreeNode();
		clientTreeNode.setTreeNodeIconKey(getIconkey());
		clientTreeNode.setPersistentEMPSObjectId(getId());
		clientTreeNode.setName(this.getName());
		Workcontract workContract = getWorkContract(datum);
		if(workContract != null){
			OrgastatusObjekt orgastatusObjekt = new OrgastatusObjekt();
			orgastatusObjekt.setId(workContract.getId());
			orgastatusObjekt.setAussendienst(workContract.getAussendienst());
			orgastatusObjekt.setBeschreibung(workContract.getBemerkung());
			orgastatusObjekt.setFlm(workContract.isFLM());
			orgastatusObjekt.setGueltigBis(workContract.getValidTo());
			orgastatusObjekt.setGueltigVon(workContract.getValidFrom());
			if(workContract.getCostcentre() != null){
				orgastatusObjekt.setKostenstelle(workContract.getCostcentre().getNummer());
			}
			if(workContract.getActivity() != null){
				orgastatusObjekt.setLeistungsart(workContract.getActivity().getName());
			}
			orgastatusObjekt.setName(workContract.getPerson_2().getName());
			orgastatusObjekt.setParent(workContract.getAngestelltTeam().getName());
			if(workContract.getSchichtplan() != null){
				orgastatusObjekt.setSchichtplan(workContract.getSchichtplan().getName());
			}
			if(workContract.getLocation() != null){
				orgastatusObjekt.setStandort(workContract.getLocation().getName());
			}
			orgastatusObjekt.setZeiterfassung(workContract.getZeiterfassungModus(true));

			clientTreeNode.getUserData().put(SimpleTreeNode.KEY.MISCELLANEOUS, orgastatusObjekt);
		}
		return clientTreeNode;
	}

	public Activity getActivity(DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if(workcontract == null){
			workcontract = getWorkContract(date);
		}
		if(workcontract != null){
			return workcontract.getActivity();
		}
		return null;
	}

	@Override
	public List<XPersonPersonBlacklisted> getXPersonPersonBlacklistedList() {
		return getLazyList(XPersonPersonBlacklisted.class,
				getDependants(XPersonPersonBlacklisted.class, "person_id"));
	}

	@Override
	public void createXPersonPersonBlacklistedList(Person person) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("person_blacklisted_id", person);
		createObject(XPersonPersonBlacklisted.class, map);
	}

	public void setRemPersonStatus(RemPersonStatus remPersonStatus) {
		if(remPersonStatus == null) {
			setRemPersonStatus((String)null);
		} else {
			setRemPersonStatus(remPersonStatus.name());
		}
	}

	public RemPersonStatus getRemPersonStatusEnum() {
		String string = super.getRemPersonStatus();
		if(string == null) {
			return null;
		} else {
			return RemPersonStatus.valueOf(string);
		}
	}

	public String createPassword()
	{
		String passwort = "";
		String digits = "0123456789";
		String lowerLetter = "abcdefghijkmnopqrstuvwxyz";
		String special = "!#$%&-:;<=>@";
		String upperLetter = "ABCDEFGHJKLMNOPQRSTUVWXYZ";
		SecureRandom secureRandom = new SecureRandom();
		int laenge = 10;
		int random;
		// Die Zeichenklasse hängt von der Position ab; der Index liegt jeweils zwischen 1 und Länge-1
		for (int i = 0; i < laenge; i++) {
			if (i == 1 || i == 3 || i == 7) {
				random = secureRandom.nextInt(digits.length() - 1) + 1;
				passwort += digits.substring(random, random + 1);
			} else if (i == 2 || i == 6 || i == 9) {
				random = secureRandom.nextInt(lowerLetter.length() - 1) + 1;
				passwort += lowerLetter.substring(random, random + 1);
			} else if (i == 4 || i == 8) {
				random = secureRandom.nextInt(special.length() - 1) + 1;
				passwort += special.substring(random, random + 1);
			} else {
				random = secureRandom.nextInt(upperLetter.length() - 1) + 1;
				passwort += upperLetter.substring(random, random + 1);
			}
		}
		return passwort;
	}

	/**
	 * Diese Methode setzt ein neues Passwort für die Person und erzeugt eine Meldung mit dem neuen Passwort
	 * an die Person. Ohne Email-Adresse geschieht nichts.
	 *
	 * @param isSingus
	 */
	public void passwortVergessen(boolean isSingus){

		if(getEmail()==null){
			return;
		}

		if (!isServer()){
			executeOnServer(isSingus);
			return;
		}
		String neuesPasswort = createPassword();

		try {
			if(isSingus){
				setPassword(neuesPasswort);
			} else{
				setPassword((String)null);
			}
			setDefaultPassword(neuesPasswort);

			try {

				final MessageDigest messageDigest = MessageDigest.getInstance("md5");

				/*
				 * Das neue Passwort sofort in die Passwort History schreiben.
				 */
				final byte[] digest = messageDigest.digest(neuesPasswort.getBytes("UTF-8"));
				createPasswordHistory(digest);
			} catch (final NoSuchAlgorithmException e) {
				log.error("Caught Exception", e);
			} catch (final UnsupportedEncodingException e) {
				log.error("Caught Exception", e);
			}


		} catch (PasswordInsecureException e) {
			log.error("Caught Exception", e);
			return;
		}
		if(isSingus){
			MdmActionSingusPasswortVergessenAntwort passwortVergessenAntwort = new MdmActionSingusPasswortVergessenAntwort(getDataServer());
			passwortVergessenAntwort.addMeldungsobjekte(0, this);
			passwortVergessenAntwort.addMeldungsobjekte(1, neuesPasswort);
			passwortVergessenAntwort.generateMeldung();
		} else{
			MdmActionAdmileoPasswortVergessenAntwort passwortVergessenAntwort = new MdmActionAdmileoPasswortVergessenAntwort(getDataServer());
			passwortVergessenAntwort.addMeldungsobjekte(0, this);
			passwortVergessenAntwort.addMeldungsobjekte(1, neuesPasswort);
			passwortVergessenAntwort.generateMeldung();
		}
	}

	/**
	 * Diese Methode löscht die Zeiterfassungsdaten einer Person im gegebenen Zeitraum. Je nach Auswahl werden
	 * {@link TimeBooking}s, {@link ManuelleBuchung}en samt {@link XBalanceDayStundenkonto} Objekten gelöscht
	 * und die Fehler der {@link BalanceDay}s zurückgesetzt.
	 *
	 * @param von
	 * @param bis
	 * @param loescheZeitbuchungen
	 * @param loescheManuelleBuchungen
	 * @param loescheFehler
	 */
	public void ZeitkontodatenLoeschen(DateUtil von, DateUtil bis, boolean loescheZeitbuchungen,	boolean loescheManuelleBuchungen, boolean loescheFehler) {
		if(!this.isServer()) {
			this.executeOnServer(von, bis, loescheZeitbuchungen, loescheManuelleBuchungen, loescheFehler);
			return;
		}
		/*
		 * 1. Zeitbuchungen löschen
		 * 2. Manuelle Buchungen und Stundenkonto-Einträge löschen
		 * 3. Fehler der BalanceDays zurücksetzen
		 */
		if (loescheZeitbuchungen) {
			List<TimeBooking> timeBookings = getTimeBookings(von, bis, true, true);
			for (TimeBooking timeBooking: timeBookings) {
				timeBooking.removeFromSystem();
			}
		}


		if ( loescheManuelleBuchungen){
			List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(von, bis);
			for (ManuelleBuchung manuelleBuchung: manuelleBuchungen) {
				manuelleBuchung.removeFromSystem();
			}

			List<IXBalanceDayStundenkonto> xBalanceDayStundenkonto = getXBalanceDayStundenkonto(von, bis);
			for (IXBalanceDayStundenkonto ixBalanceDayStundenkonto : xBalanceDayStundenkonto) {
				if(ixBalanceDayStundenkonto instanceof XBalanceDayStundenkonto){
					XBalanceDayStundenkonto balanceDayStundenkonto = (XBalanceDayStundenkonto)ixBalanceDayStundenkonto;
					balanceDayStundenkonto.removeFromSystem();
				}
			}
		}
		if ( loescheFehler){
			List<BalanceDay> balanceDays = getBalanceDay(von, bis);
			for (BalanceDay balanceDay : balanceDays) {
				balanceDay.setFehler(null);
			}
		}
	}

	public boolean isVersteckt() {
		if(this.getHidden()){
			return true;
		}
		Workcontract currentWorkcontract = this.getCurrentWorkcontract();
		if(currentWorkcontract != null && !currentWorkcontract.isFLM()){
			Team angestelltTeam = currentWorkcontract.getAngestelltTeam();
			if(angestelltTeam != null){
				return angestelltTeam.getHidden();
			}
		}

		return false;
	}

	@Override
	public boolean isValidAtDate(DateUtil datum) {
		if(getWorkContract(datum) != null){
			return true;
		}
		return false;
	}

	private Dependency getWiedervorlagenPersoenlichDependancies() {
		return getDependancy(Wiedervorlage.class, "person_id");
	}

	public List<Wiedervorlage> getWiedervorlagenPersoenlich() {
		return getLazyList(Wiedervorlage.class, getWiedervorlagenPersoenlichDependancies().getDependencies());
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	@Override
	public boolean hasRolle(Firmenrolle fr, Person person) {
		return hasPersonenrolle(fr);
	}

	@Override
	public Object createRolle(Firmenrolle fr, Person person) {
		addPersonenrolle(fr);
		return null;
	}

	@Override
	public List<Rollenzuweisung> getAllZuweisungen() {

		return new ArrayList<Rollenzuweisung>(getAllPersonenrollen());
	}

	@Override
	public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
		return Arrays.asList(SystemrollenTyp.PERSONEN_ROLLE);
	}
	@Override
	public PersonenZeit getNewestErfassteZeit(long auftragId) {
		List<String> sort = new ArrayList<>();
		List<PersonenZeit> erfassungen = this.getAll(PersonenZeit.class, "person_id" + " = " + getId() + " AND " + "msm_werkzeug_projektelement_id" + " = " + auftragId, sort);

		if(erfassungen != null && !erfassungen.isEmpty()) {
			return erfassungen.get(0);
		}
		return null;
	}
	

	@Override
	public DatafoxReturnWrapper persistErfassteZeit(IBdeZustand zustand, Date zeit, DatafoxGeraet geraet,
			IBdeErfassungsobjekt bezugsObjekt) {

		// Only the newest booking for this state is considered; an older booking left open is
		// never closed here, a new one is started instead.
		PersonenZeit letzteErfassung = getNewestErfassteZeit(zustand.getId());
		DatafoxReturnWrapper returnValue = new DatafoxReturnWrapper();

		// Bereits geöffnete Buchung
		if (letzteErfassung != null && letzteErfassung.getEnde() == null) {
			letzteErfassung.setAuftrag(zustand.getId());
			letzteErfassung.setEnde(zeit);
			letzteErfassung.setEndErfassungsGeraet(geraet.getId());
			returnValue.setErfassung(letzteErfassung);
		}
		// Neue Buchung
		else {
			// The new booking gets only a start time, so the next capture for the same state will
			// find it open and close it.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", getId());
			map.put("msm_werkzeug_projektelement_id", zustand.getId());
			map.put("start", zeit);
			// The device object itself is stored here, while the closing path stores the device id
			// via setEndErfassungsGeraet.
			map.put("start_datafox_geraet_id", geraet);

			returnValue.setErfassung((PersonenZeit) getObject(createObject(PersonenZeit.class, map)));
		}

		return returnValue;
	}

	@Override
	public String getBarcodeString() {
		// Fixed prefix before the stored barcode, so the barcode string of a person differs from
		// the bare barcode value.
		return "ARP"+getBarcode();
	}

	@Override
	public List<IBdeZustand> getAllZustaende() {
		List<IBdeZustand> bdeZustaende = new ArrayList<>();
		List<WerkzeugProjektelement> teile = getDataServer().getMaschinenManagement().getAllWerkzeugProjektelemente();

		for (WerkzeugProjektelement teil : teile) {
			bdeZustaende.add(teil);
		}

		return bdeZustaende;
	}

	/**
	 * Liefert die Zusammenfassungsdaten zu dieser Person, je eine {@link PersonZusammenfassung} für jede
	 * {@link XPersonDatensprache} der Person.
	 *
	 * @see PersonZusammenfassung
	 * @param zugehoerigkeit
	 *            Typ des Kontexts, in welchem diese Person verwendet wird
	 * @return Map mit XPersonDatensprache als Key und PersonZusammenfassung als Value
	 */
	public Map<XPersonDatensprache, PersonZusammenfassung> getZusammenfassungsdaten(AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {

		if (!isServer()) {
			// On the client the call is forwarded to the server with the same argument, and the
			// result built there is returned as it is.
			return (Map<XPersonDatensprache, PersonZusammenfassung>)executeOnServer(zugehoerigkeit);
		}

		Map<XPersonDatensprache, PersonZusammenfassung> ret = new HashMap<XPersonDatensprache, PersonZusammenfassung>();

		// One summary per data language of the person; a person with no data language gets an
		// empty map.
		for (XPersonDatensprache element : getAllXPersonDatensprachen()) {
			PersonZusammenfassung personSerializable = new PersonZusammenfassung(this, element.getSprache(), zugehoerigkeit);
			ret.put(element, personSerializable);
		}
		return ret;
	}

	// ********************************************************
	// AbwesenheitsVorlagen
	// ********************************************************

	private Dependency getAbwesenheitsVorlagenDependancies() {
		// Absence templates are bound to their owner through the besitzer_id column.
		return getDependancy(AbwesenheitsVorlage.class, "besitzer_id");
	}

	public List<AbwesenheitsVorlage> getAbwesenheitsVorlagen() {
		return getLazyList(AbwesenheitsVorlage.class, getAbwesenheitsVorlagenDependancies().getDependencies());
	}

	public AbwesenheitsVorlage createAbwesenheitsVorlage(AbwesenheitsartAnTag abwesenheitsartAnTag) {
		HashMap<String, Object> values = new HashMap<String, Object>();
		// The new template is owned by this person and tied to the given absence type per day.
		values.put("besitzer_id", this);
		values.put("a_abwesenheitsart_an_tag_id", abwesenheitsartAnTag);
		long getId = createObject(AbwesenheitsVorlage.class, values);
		return (AbwesenheitsVorlage) getObject(getId);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		// Returning an error blocks deletion while this reference is set; the OK results below let
		// deletion go on for their column.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXObjectAdresseId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "x_object_adresse_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKundenAdminPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnGleitzeitFremdSystemMappingId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "gleitzeit_fremd_system_mapping_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnUrlaubFremdSystemMappingId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "urlaub_fremd_system_mapping_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBewerberStatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnABerufId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAFuehrerscheinId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStudiumNoteId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStudiumDauerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStudiumAbschlussId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchuleDauerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchuleId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchulNoteId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEducationNoteId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEducationDauerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchulabschlussId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFamilystatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStudiumId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEducationId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLastCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSalutationId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTitleId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Dependent documents are checked after the generic checks of the bean, on the same pool
		// and result entry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}

	@Override
	public List<XObjectFertigungsverfahren> getListXObjectFertigungsverfahren() {
		return (List<XObjectFertigungsverfahren>) getGreedyList(
				XObjectFertigungsverfahren.class, getDependants(XObjectFertigungsverfahren.class));
	}
	
	@Override
	public List<Fertigungsverfahren> getAllFertigungsverfahren() {
		List<Fertigungsverfahren> alleVerfahren = new ArrayList<Fertigungsverfahren>();
		for (XObjectFertigungsverfahren verknuepfung : getListXObjectFertigungsverfahren()) {
			alleVerfahren.add(verknuepfung.getFertigungsverfahren());
		}
		return alleVerfahren;
	}
	
	@Override
	public List<PersistentAdmileoObject> getListXObjcetFertigungsverfahrenInterface(
			List<Fertigungsverfahren> fertigungsverfahrenList) {
		List<PersistentAdmileoObject> list = new ArrayList<PersistentAdmileoObject>();

		// A null or empty filter yields an empty list, not all links.
		if (fertigungsverfahrenList == null || fertigungsverfahrenList.isEmpty()) {
			// nichts tun
		} else {
			for (XObjectFertigungsverfahren object : getListXObjectFertigungsverfahren()) {
				// Uses contains, so matching depends on equals of Fertigungsverfahren.
				if (fertigungsverfahrenList.contains(object.getFertigungsverfahren())) {
					list.add(object);
				}
			}
		}

		return list;
	}
	
	@Override
	public void addFertigungsverfahren(List<Fertigungsverfahren> fertigungsverfahrenList) {
		// Methods already linked are skipped, so calling this twice with the same list creates no
		// duplicate links. Duplicates inside the given list itself are not caught, since the
		// linked set is re-read for every entry but a duplicate entry later in the list would find
		// its first copy only if the create is visible to getAllFertigungsverfahren at once.
		for (Fertigungsverfahren neuesFertigungsverfahren : fertigungsverfahrenList) {
			boolean bereitsEnthalten = false;
			// The linked methods are read again for each new entry, so the cost grows with both
			// list sizes.
			for (Fertigungsverfahren fertigungsverfahren : getAllFertigungsverfahren()) {
				if (fertigungsverfahren.equals(neuesFertigungsverfahren)) {
					bereitsEnthalten = true;
					break;
				}
			}
			if (!bereitsEnthalten) {
				// The share argument is passed as null; the sum of shares is then left to
				// getAnteilSummeFertigungsverfahren.
				getDataServer().getWerkzeugplanungsManagement().createXObjectFertigungsverfahren(neuesFertigungsverfahren, this,
						null);
			}
		}
	}
	
	@Override
	public Double getAnteilSummeFertigungsverfahren() {
		return getDataServer().getWerkzeugplanungsManagement().getAnteilSummeFertigungsverfahren(this);
	}

	@Override
	public Duration getKapazitaetFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren,
			DateUtil startDate, DateUtil endDate) {

		return getDataServer().getWerkzeugplanungsManagement()
				.getKapazitaetFuerFertigungsverfahrenImZeitraum(this, fertigungsverfahren, startDate, endDate);
	}
	
	@Override
	public Duration getSchichtzeit(DateUtil startDate, DateUtil endDate) {
		long retValue = 0;

		// Target hours in the range, counting only approved absences; the flags are passed as they
		// stand to getSollStunden.
		Map<DateUtil, Duration> sollStunden = getSollStunden(startDate, endDate, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT));
		for (Duration duration : sollStunden.values()) {
			// Days without a target value are skipped, not counted as zero errors. Example: days
			// with 480 and 240 minutes give a duration of 720 minutes.
			if (duration != null) {
				retValue += duration.getMinutenAbsolut();
			}
		}

		return new Duration(retValue);
	}
	
	@Override
	public List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelemente() {

		//Werkzeugprojektelemente, bei denen die Person als Ressource eingetragen ist
		LazyList greedyList = getGreedyList(
				WerkzeugProjektelement.class,
				getDependants(
						WerkzeugProjektelement.class,
						"ressource_person_id"));

		return greedyList;
	}

	@Override
	public List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelementeImZeitraum(DateUtil startDate,
			DateUtil endDate) {

		return getDataServer().getWerkzeugplanungsManagement()
				.getAllAuslastungsWerkzeugProjektelementeImZeitraum(this, startDate, endDate);
	}

	@Override
	public Duration getAuslastungFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren,
			DateUtil startDate, DateUtil endDate) {

		return getDataServer().getWerkzeugplanungsManagement()
				.getAuslastungFuerRessourceUndFertigungsverfahrenImZeitraum(this, fertigungsverfahren, startDate,
						endDate);
	}

	@Override
	public Duration getAuslastungImZeitraum(DateUtil startDate, DateUtil endDate) {
		return getDataServer().getWerkzeugplanungsManagement()
				.getGesamteAuslastungDerRessourceImZeitraum(this, startDate, endDate);
	}

	public Anwesenheitsliste createAnwesenheitsliste(String name) {
		HashMap attributes = new HashMap();
		attributes.put("name", name);
		attributes.put("person_id", this);
		return (Anwesenheitsliste) getObject(createObject(Anwesenheitsliste.class, attributes));
	}
	
	public List<Personaleinsatz> getPersonaleinsaetze(DateUtil start, DateUtil ende) {

		LazyList<Personaleinsatz> ret = getLazyList(Personaleinsatz.class, getDependants(Personaleinsatz.class));

		// With both bounds null every assignment is returned; with one bound null the filter still
		// runs and zeitraumUeberlappend receives the null bound.
		if (start != null || ende != null) {
			Iterator<Personaleinsatz> iterator = ret.iterator();
			while (iterator.hasNext()) {
				Personaleinsatz personaleinsatz = iterator.next();
				if (!DateUtil.zeitraumUeberlappend(personaleinsatz.getStartdatum(), personaleinsatz.getEnddatum(), start,
						ende)) {
					// Removes entries from the returned list itself, so callers see only the
					// assignments overlapping the range.
					iterator.remove();
				}
			}
		}

		return ret;
	}

	@Override
	public Personaleinsatz createPersonaleinsatz(PersonaleinsatzSerializable personaleinsatzSerializable) {

		HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", this);
		map.put("name", personaleinsatzSerializable.getName());
		map.put("beschreibung", personaleinsatzSerializable.getBeschreibung());
		map.put("startdatum", personaleinsatzSerializable.getStartdatum());
		map.put("enddatum", personaleinsatzSerializable.getEnddatum());
		// Effort is stored as absolute minutes, or null when no effort is given; for example a
		// duration of 1 h 30 min is stored as 90.
		map.put("aufwand_minuten", personaleinsatzSerializable.getAufwand() != null ? Long.valueOf(personaleinsatzSerializable.getAufwand().getMinutenAbsolut()) : null);
		map.put("aussendienst", personaleinsatzSerializable.isAussendienst());
		return (Personaleinsatz) getObject(createObject(Personaleinsatz.class, map));
	}

	public List<XPepPersonTeam> getXPepPersonTeam() {
		return getLazyList(XPepPersonTeam.class,
				getDependancy(XPepPersonTeam.class).getDependencies());
	}

	public void setPersonPersonaleinsatzplanung(Person person) {
		// Stores the given person as the one responsible for staff deployment planning of this
		// person.
		super.setPersonPersonaleinsatzplanungId(person);
	}

	public Person getPersonPersonaleinsatzplanung() {
		return (Person) super.getPersonPersonaleinsatzplanungId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonPersonaleinsatzplanungId(
			DeletionCheckResultEntry parent) {
		// A reference to this person as deployment planner does not block deletion.
		return new DeletionCheckResultEntryOK(this, "person_personaleinsatzplanung_id");
	}

	public List<MdmMeldungskonfigurationsdatenObject> getMdmMeldungskonfigurationsdatenObjectList() {
		return (List<MdmMeldungskonfigurationsdatenObject>)getGreedyList(
				MdmMeldungskonfigurationsdatenObject.class, getDependants(MdmMeldungskonfigurationsdatenObject.class));
	}

	public MdmMeldungskonfigurationsdatenObject getMdmMeldungskonfigurationsdatenObject(MdmActionType mdmActionType) {
		// A null action type finds nothing rather than matching an entry.
		if (mdmActionType == null) {
			return null;
		}

		for (MdmMeldungskonfigurationsdatenObject object : getMdmMeldungskonfigurationsdatenObjectList()) {
			MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = object.getMdmMeldungskonfigurationsdaten();
			// Link objects without configuration data are skipped; the first entry whose action
			// type matches wins.
			if(mdmMeldungskonfigurationsdaten != null) {
				if(mdmMeldungskonfigurationsdaten.getMdmActionTypeEnum().equals(mdmActionType)) {
					return object;
				}
			}
		}
		return null;
	}

	public List<MdmMeldungskonfigurationsdaten> getMdmMeldungskonfigurationsdatenList() {
		List<MdmMeldungskonfigurationsdaten> list = new ArrayList<MdmMeldungskonfigurationsdaten>();
		for (MdmMeldungskonfigurationsdatenObject object : getMdmMeldungskonfigurationsdatenObjectList()) {
			// Configuration data is added as it is, so the list can hold null where a link object
			// has none.
			list.add(object.getMdmMeldungskonfigurationsdaten());
		}
		return list;
	}

   /**
    * Returns null for a null action type and also when no configuration object exists for that
    * type.
    */
   public MdmMeldungskonfigurationsdaten getMdmMeldungskonfiguration(MdmActionType mdmActionType) {

		if (mdmActionType == null) {
			return null;
		}

		final MdmMeldungskonfigurationsdatenObject mdmMeldungskonfigurationsdatenObject =
			getMdmMeldungskonfigurationsdatenObject(mdmActionType);

		if (mdmMeldungskonfigurationsdatenObject != null) {
			return mdmMeldungskonfigurationsdatenObject.getMdmMeldungskonfigurationsdaten();
		}

		return null;
	}


	/**
	 * Explicit person entries decide before team entries. If any entry is not an exclusion, the
	 * result is true, even when exclusion entries also exist.
	 */
	public boolean isRessourcenZuweisungInformationspflichtig() {
	   final List<RessourcenInformationPerson> ressourcenInformationen = getRessourcenInformationen();
	   if (ressourcenInformationen.stream().anyMatch(ri -> !ri.getAusschluss())) {
	      return true;
	   }
	   // Only exclusion entries exist, so the team-level rules are not consulted.
	   if (ressourcenInformationen.stream().anyMatch(ri -> ri.getAusschluss())) {
	      return false;
	   }


	   // With no person entries, the result is true when any team-level entry belongs to a team
	   // this person is below.
	   return getDataServer().getAllEMPSObjects(RessourcenInformationTeam.class, null ).parallelStream()
		.filter(ri-> isUnterhalbVon(ri .getTeam())).findAny().isPresent();
   }

   public List<RessourcenInformationPerson> getRessourcenInformationen() {
      return getLazyList(RessourcenInformationPerson.class, getDependants(RessourcenInformationPerson.class));
   }
   /**
    * Liefert die von der Person übergebene Objekt Liste, auf die die Anfragende Funktion {@code function} angewandet wurde.
    * Für Arbeitsverleih geltende Arbeitsverträge werden zuletzt angewandt und überschreiben die übrigen.
    *
    * @param start Start Zeitpunkt von dem an Verträge betrachtet werden sollen
    * @param ende Ende Zeitpunkt bis zu dem Verträge betrachtet werden sollen
    * @param function anwendende Funktion
    * @return Map mit den durch {@code ende } bis zu {@code start } Zeit Tagen als key und der function Ausgabe der entsprechenden Arbeitsverträge
    */
   public <R> Map<DateUtil, R> getWorkcontractSettings(final Date start, final Date ende, final Function<Workcontract, R> function) {
      // The map is synchronized because callers may fill or read it from parallel streams. Both
      // passes here run sequentially, which keeps the overwrite order fixed.
      final Map<DateUtil, R> map = Collections.synchronizedMap(new HashMap<>());

      // Every day from start to ende gets a key first, so days no contract covers stay in the map
      // with a null value instead of being absent.
      DateUtil.getDates(start, ende).stream().forEach(d -> map.put(d, null));
      final List<Workcontract> list = getGreedyList(Workcontract.class, getDependants(Workcontract.class));

      list.stream().filter(w -> !w.getIsVerleihStatus()).forEach(w -> {
         Date validTo = w.getValidTo();
         // An open-ended contract (validTo null) is treated as running up to ende.
         if (validTo == null) validTo = ende;

         final DateUtil startTmp = DateUtil.max(start, w.getValidFrom());
         final DateUtil endeTmp = DateUtil.min(ende, validTo);

         // A contract that lies wholly outside [start, ende] clips to an empty range here, and
         // function is not applied to it at all.
         if (!startTmp.after(endeTmp)) {
            final R o = function.apply(w);

            DateUtil.getDates(startTmp, endeTmp).stream().forEach(d -> map.put(d, o));
         }
      });

      // Verleih contracts run after all other contracts, so on days where both apply, the Verleih
      // result overwrites the other one in the map.
      list.stream().filter(w -> w.getIsVerleihStatus()).forEach(w -> {
         Date validTo = w.getValidTo();
         if (validTo == null) validTo = ende;

         final DateUtil startTmp = DateUtil.max(start, w.getValidFrom());
         final DateUtil endeTmp = DateUtil.min(ende, validTo);

         if (!startTmp.after(endeTmp)) {
            final R o = function.apply(w);
            DateUtil.getDates(startTmp, endeTmp).stream().forEach(d -> {
                  map.put(d, o);});
         }
      });
      return map;
   }


   /**
    * Liefert für gleiches oder anderes Projekt (anhängig von {@code gleichesProjekt}) als das {@code apZuordnung} alle Aktivitäten zwischen {@code startDate} und {@code endDate}
    * mit dem (nicht geleistet) Aufwand
    *
    * @param startDate Beginn des Betrachtungs Zeitraums
    * @param endDate Ende des Betrachtungs Zeitraums
    * @param apZuordnung Zuordnung auf die das Alles bezogen ist
    * @param gleichesProjekt auf das gleiche Projekt wie die {@code apZuordnung}
    * @return Liste aller Aktivitäten im Zeitraum und mit {@code gleichesProjekt } vom Typ
    *   {@link RSMMoreInfoProjekttypEntryDataCollection} mit {@code nochZuLeisten } gefüllt
    */
   public List<RSMMoreInfoProjekttypEntryDataCollection> getNochZuLeistenInfoAndere(final Date startDate, final Date endDate,
      final IAbstractAPZuordnung apZuordnung,final boolean gleichesProjekt) {
      // On a client, the call is forwarded to the server and the result is returned unchanged.
      if (!isServer()) return (List) executeOnServer(startDate, endDate, apZuordnung, gleichesProjekt);

      // The working-day window starts no later than tomorrow. A startDate in the past is kept as
      // it is.
      final DateUtil startDateForWorkingDays = DateUtil.min(startDate, new DateUtil().addDay(1));
      final Date endDateForWorkingDays = KapaDaten.getWorkingDaysLaufzeitEnde(this, startDateForWorkingDays, new DateUtil(endDate), false, false, false);
      final TreeSet<Integer> workingDaysPerson = KapaDaten.getWorkingDaysPerson(this, startDateForWorkingDays, endDateForWorkingDays);

      // Urlaubstage werden aus den Arbeitstagen entfernt
      final List<Urlaub> urlaub = getUrlaube(DateUtil.min(startDate, new DateUtil()), endDate);
      // Vacation days are removed as int-encoded dates, matching the TreeSet of working days. Only
      // vacations from min(startDate, today) up to endDate are fetched.
      workingDaysPerson.removeAll(urlaub.stream()
         .map(u -> DateUtil.getDates(u.getDatumVon(), u.getDatumBis())).flatMap(x -> x.stream())
         .map(d -> DateUtil.dateAsInt(d)).collect(Collectors.toSet()));

      return getAPZuordnungen(startDate, endDate, false, false, false).parallelStream()
         .filter(z -> gleichesProjekt == ObjectUtils.equals(z.getRootElement(), apZuordnung.getRootElement())) // Gleiches oder anderes Projekt je nach gleichesProjekt
         .filter(z -> !ObjectUtils.equals(z, apZuordnung)) // Die Zuordnung selbst wird ausgelassen
         .map( z -> {
            // The per-day remaining effort is summed into one Duration. An empty map yields
            // ZERO_DURATION.
            final Duration nochZuLeisten = (Duration) KapaDaten.getNochZuLeistenMap(startDate, endDate, workingDaysPerson, z, Collections.emptyList()).values()
               .stream().reduce(Duration.ZERO_DURATION, Duration::sum);
            // nochZuLeisten is passed twice, so both columns of the entry carry the same value.
            return new RSMMoreInfoProjekttypEntryDataCollection(z.getRootElement(), z.getArbeitspaket().getNummerFull(),
               z.getArbeitspaket().getName(), null, nochZuLeisten, null, nochZuLeisten);
         }).collect(Collectors.toList());

   }

   /**
    * Liefert für gleiches oder anderes Projekt (anhängig von {@code gleichesProjekt}) als das {@code apZuordnung} alle Aktivitäten vom Zeitraum zwischen {@code startDate} und {@code endDate}
    * gruppiert nach Aktivität (AP) mit dem geleistet Aufwand
    *
    * @param startDate Beginn des Betrachtungs Zeitraums
    * @param endDate Ende des Betrachtungs Zeitraums
    * @param zuordnung Zuordnung auf die das Alles bezogen ist
    * @param gleichesProjekt auf das gleiche Projekt wie die {@code zuordnung}
    * @return Liste aller Aktivitäten im Zeitraum und mit {@code gleichesProjekt } vom Typ
     *   {@link RSMMoreInfoProjekttypEntryDataCollection} mit {@code geleistet } gefüllt
    */
   public List<RSMMoreInfoProjekttypEntryDataCollection> getGeleistetInfoAndere(final Date startDate, final Date endDate,
         final IAbstractAPZuordnung zuordnung, final boolean gleichesProjekt) {
         // On a client, the call is forwarded to the server and the result is returned unchanged.
         if (!isServer()) return (List) executeOnServer(startDate, endDate, zuordnung, gleichesProjekt);
         final List<Stundenbuchung> buchungen = getStundenbuchungen(startDate, endDate, true, false);
         final Map<Arbeitspaket, List<Stundenbuchung>> entries = buchungen.parallelStream()
            .filter(s -> gleichesProjekt == ObjectUtils.equals(s.getZuordnung().getRootElement(), zuordnung.getRootElement())) // Gleiches oder anderes Projekt je nach gleichesProjekt
            .filter(s -> !ObjectUtils.equals(s.getZuordnung(),zuordnung)) // Die Zuordnung selbst wird ausgelassen
            .collect(Collectors.groupingBy(s -> s.getArbeitspaket()));
         return entries.entrySet().parallelStream()
            .map(entry -> {
               // The booked hours of a package are summed, starting from ZERO_DURATION.
               final Duration geleistet = (Duration) entry.getValue().stream().map( s -> s.getArbeitszeit())
                  .reduce(Duration.ZERO_DURATION, Duration::sum);
               return new RSMMoreInfoProjekttypEntryDataCollection(entry.getKey().getRootElement(),
                  entry.getKey().getNummerFull(), entry.getKey().getName(), geleistet, null, null, null);
            }).collect(Collectors.toList());
      }

   public List<NavigationHistory> getNavigationHistory() {
		final List<Long> personHistoryIds = getDependants(NavigationHistory.class);
		return getLazyList(NavigationHistory.class, personHistoryIds);
	}

	/**
	 * Creates and persists a navigation entry for this person. The map keys must match the column
	 * names of the NavigationHistory table.
	 */
	public NavigationHistory createNavigationHistory(final String domainId, final LocalDateTime timestamp, final String url, final String iconUrl, final String title) {
		final Map<String, Object> attributes = new HashMap<>();
		attributes.put("person_id", this);
		attributes.put("domain_id", domainId);
		attributes.put("timestamp", timestamp);
		attributes.put("url", url);
		attributes.put("icon_url", iconUrl);
		attributes.put("title", title);
		return (NavigationHistory)getObject(createObject(NavigationHistory.class, attributes));
	}

   @Override
	public Theme getTheme() {
		// The stored value is a PGobject whose text value Theme.get maps back to a Theme.
		final PGobject obj = (PGobject) super.getTheme();
		return Theme.get(obj.getValue());
	}

	public void setTheme(final Theme theme) {
		try {
			// An SQLException from the conversion is only printed to the console, so the theme
			// silently stays unchanged.
			super.setTheme(theme.asPGObject());
		} catch (final SQLException e) {
			e.printStackTrace();
		}
	}

}
