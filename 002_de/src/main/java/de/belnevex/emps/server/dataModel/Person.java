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
import com.google.common.base.Preconditions;
import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.IBreaks;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.IManuelleBuchung;
import de.belnevex.adm_base.bean.IPerson2;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.admileo.auslastung.model.Sollzeit;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateRange;
import de.belnevex.base.util.EMail;
import de.belnevex.base.util.EfficientArrayList;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.context.shared.enums.Zeiterfassungsmodus;
import de.belnevex.context.shared.themes.Theme;
import de.belnevex.emps.base.util.comparatoren.ComparatorDatensprache;
import de.belnevex.emps.base.util.comparatoren.ComparatorRSMProjektKnoten;
import de.belnevex.emps.server.admileoweb.modules.auftrag.entities.Bearbeiter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogChangeType;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebPaamAufgabe;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebPersoenlicheAufgabe;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangPersonImpl;
import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.SQLExpressions;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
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
import de.belnevex.emps.server.dataModel.admileoweb.usersettings.UserSettings;
import de.belnevex.emps.server.dataModel.auftraege.einfach.BearbeiterImpl;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;
import de.belnevex.emps.server.dataModel.bde.DatafoxReturnWrapper;
import de.belnevex.emps.server.dataModel.bde.PersonenZeit;
import de.belnevex.emps.server.dataModel.beans.StundenbuchungBean;
import de.belnevex.emps.server.dataModel.beans.WorkcontractBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.infoFenster.XPersonInfoFenster;
import de.belnevex.emps.server.dataModel.interfaces.IBewertung;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.interfaces.Woche;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.jira.JiraUser;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungen.EmailWeiterleitung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.XMeldeklassePerson;
import de.belnevex.emps.server.dataModel.meldungen.XMeldestatusPerson;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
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
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2ZRem;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.XObjectFertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.PersoenlicheAufgabe;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.Priorisierung;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.Sammelmappe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PepGruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.serializable.PersonZusammenfassung;
import de.belnevex.emps.server.dataModel.organisation.stammdaten.PersonBetrieblicheAltersvorsorgeHistory;
import de.belnevex.emps.server.dataModel.organisation.stammdaten.PersonSteuerklassenHistory;
import de.belnevex.emps.server.dataModel.organisation.stammdaten.PersonVermoegenswirksameLeistungenHistory;
import de.belnevex.emps.server.dataModel.organisation.stammdaten.Religion;
import de.belnevex.emps.server.dataModel.organisation.stammdaten.XPersonReligion;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsVorlage;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Anwesenheitsliste;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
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
import de.belnevex.emps.server.dataModel.projekte.Budget;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.ProjectVisibility;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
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
import de.belnevex.emps.server.dataModel.zei.Transponder;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.text.DateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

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
        AdressTyp adressTyp = getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_PRIVATE_ADRESSE);

        XObjectAdresse objectAdresse = getXObjectAdresse(adressTyp);

        if (objectAdresse != null) {
            return objectAdresse.getAdresse();
        }
        return null;
    }


    public List<Adresse> getAllPrivateAdressen() {
        AdressTyp adressTyp = getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_PRIVATE_ADRESSE);

        List<Adresse> retList = new LinkedList<Adresse>();

        Set<Adresse> adressen = new HashSet<Adresse>();

        for (XObjectAdresse adresse : this.getXObjectAdressen(adressTyp)) {
            adressen.add(adresse.getAdresse());
        }

        retList.addAll(adressen);

        return retList;
    }

    public Adresse getHomeOffice() {
        AdressTyp adressTyp = getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_HOME_OFFICE);

        XObjectAdresse objectAdresse = getXObjectAdresse(adressTyp);

        if (objectAdresse != null) {
            return objectAdresse.getAdresse();
        }
        return null;
    }

    public List<Adresse> getAllHomeOfficeAdressen() {
        AdressTyp adressTyp = getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_HOME_OFFICE);

        List<Adresse> retList = new LinkedList<Adresse>();

        Set<Adresse> adressen = new HashSet<Adresse>();

        for (XObjectAdresse adresse : getXObjectAdressen(adressTyp)) {
            adressen.add(adresse.getAdresse());
        }

        retList.addAll(adressen);

        return retList;
    }

    public void setPrivateAdress(Adresse adress) {
        if (adress != null) {
            if (getPrivateAdress() == null) {
                createXObjectAdresse(adress, DataServer.getInstance(getObjectStore())
                        .getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_PRIVATE_ADRESSE));
            }
            else {
                getXObjectAdresse(DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_PRIVATE_ADRESSE))
                        .setAdresse(adress);
            }
        }
        else {
            XObjectAdresse objectAdresse =
                    getXObjectAdresse(DataServer.getInstance(getObjectStore())
                            .getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_PRIVATE_ADRESSE));
            if (objectAdresse != null) {
                objectAdresse.removeFromSystem();
            }
        }
    }

    public void setHomeOffice(Adresse adress) {
        if (adress != null) {
            if (getHomeOffice() == null) {
                createXObjectAdresse(adress, DataServer.getInstance(getObjectStore())
                        .getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_HOME_OFFICE));
            }
            else {
                getXObjectAdresse(DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_HOME_OFFICE))
                        .setAdresse(adress);
            }
        }
        else {
            XObjectAdresse objectAdresse =
                    getXObjectAdresse(DataServer.getInstance(getObjectStore())
                            .getObjectsByJavaConstant(AdressTyp.class, AdressTyp.TYP_HOME_OFFICE));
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

	public Boolean heuteAbwesend;
	private Reference<byte[]> privatePic;
	private boolean hasPic = true;

	public void removeSkills(Skills skill) {
		XSkillsPerson xsp = null;
		for (Iterator iter = getSkills().iterator(); iter.hasNext();) {
			xsp = (XSkillsPerson) iter.next();

			// Ids are compared with ==. Every matching person-skill link is removed, not only the
			// first one.
			if (skill.getId() == xsp.getSkills().getId()) {
				xsp.removeFromSystem();
			}
		}
	}

	public XSkillsPerson addSkill(Skills skills) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("skills_id", skills.getId());

		// The new link is created and then fetched back as an object by the returned id.
		return (XSkillsPerson) getObject(createObject(XSkillsPerson.class, map));
	}

	public WorkingDayModel getWorkingDayModel() {
		return this;
	}

	@Override
	public String getToolTipText() {
		final StringBuilder builder = new StringBuilder()
				.append("<html><table cellspacing=\"0\" cellpadding=\"0\">");
		builder.append("<tr><td valign=\"bottom\"></td><td>");
		builder.append(getSalutation()).append(" ");
		builder.append(getFullName()).append("<hr>");
		builder.append("</td></tr>");
		if (getTeam() != null && getTeam().getName() != null) {
			builder.append("<tr><td><b>")
					.append(new TranslatableString("Team"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(getTeam().getName());
			builder.append("</td></tr>");
		}
		if (getEmail() != null) {
			builder.append("<tr><td><b>")
					.append(new TranslatableString("E-Mail"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(getEmail());
			builder.append("</td></tr>");
		}
		if (getBuilding() != null) {
			builder.append("<tr><td><b>")
			.append(new TranslatableString("Gebäude"))
			.append("&nbsp;&nbsp;</b></td>");
			builder.append(getBuilding());
			builder.append("</td></tr>");
		}
		if (getAbteilung() != null && !getAbteilung().trim().isEmpty()) {
			builder.append("<tr><td><b>")
					.append(new TranslatableString("Abteilung"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(getAbteilung());
			builder.append("</td></tr>");
		}
		if (getFunktion() != null && !getFunktion().trim().isEmpty()) {
			builder.append("<tr><td><b>")
					.append(new TranslatableString("Funktion"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(getFunktion());
			builder.append("</td></tr>");
		}
		if (getDefaultTelefonNummer() != null) {
			builder.append("<tr><td><b>")
					.append(new TranslatableString("Telefon"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(getDefaultTelefonNummer().getTelefonKomplett());
			builder.append("</td></tr>");
		}
		if (getDefaultMobilNummer() != null) {
			builder.append("<tr><td><b>")
					.append(new TranslatableString("Mobil"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(getDefaultMobilNummer().getTelefonKomplett());
			builder.append("</td></tr>");
		}
		if (getDefaultFaxNummer() != null) {
			builder.append("<tr><td><b>")
					.append(new TranslatableString("Fax"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(getDefaultFaxNummer().getTelefonKomplett());
			builder.append("</td></tr>");
		}
		if (getXObjectAdresse() != null) {
			builder.append("<tr><td valign=\"top\"><b>")
					.append(new TranslatableString("Adresse"))
					.append("&nbsp;&nbsp;</b></td>");
			builder.append(StringUtils.entferneTagHtml(getXObjectAdresse()
					.getAdresse().getToolTipText()));
			builder.append("</td></tr>");
		}
		builder.append("</table>");
		// The closing tag is written as "<html>" rather than "</html>".
		builder.append("<html>");
		return builder.toString();
	}

	public List<IAbstractBuchbareAPZuordnung> getAPZuordnungen(Date datum) {
		// A single day is queried as the period from that day to the same day, with no status
		// filtering.
		return getAPZuordnungen(datum, datum, false, false, false);
	}

	public List<APZuordnungPerson> getAPZuordnungen() {
		List<APZuordnungPerson> list = new LinkedList<APZuordnungPerson>();
		for (PersistentEMPSObject obj : getGreedyList(APZuordnungPerson.class, getDependants(APZuordnungPerson.class))){
			APZuordnungPerson apzuordnung = (APZuordnungPerson) obj;
			// Template assignments are never returned, so all date-filtered lookups also see only
			// real assignments.
			if (!apzuordnung.getIsTemplate()){
				list.add(apzuordnung);
			}
		}
		return list;
	}

	public List<IAbstractBuchbareAPZuordnung> getAPZuordnungen(Date zeitraumStart, Date zeitRaumEnde,
			boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung) {
		// On a client the whole query runs on the server and the result comes back from there;
		// nothing below this point runs client-side.
		if (!this.isServer()) {
			return (List<IAbstractBuchbareAPZuordnung>) executeOnServer(zeitraumStart,
					zeitRaumEnde, ignoreRuht, ignoreErledigt, ignorePlanung);
		}
		List<APZuordnungPerson> apZuordnungen = getAPZuordnungen();
		List<IAbstractBuchbareAPZuordnung> ret = new ArrayList<IAbstractBuchbareAPZuordnung>();
		DateUtil von = null;
		DateUtil bis = null;

		// Both bounds are required; giving only one of them behaves like giving none.
		if (zeitraumStart != null && zeitRaumEnde != null) {
			von = new DateUtil(zeitraumStart);
			bis = new DateUtil(zeitRaumEnde);
		}
		for (APZuordnungPerson zuordnung : apZuordnungen) {
			boolean add = false;
			// Without a complete period (either date null) every non-template assignment is
			// checked only against the status filters, not against dates.
			if (von == null && bis == null) {
				// Each ignore flag excludes assignments in that status; with all flags false every
				// candidate is kept.
				add = (!ignoreRuht || !zuordnung.getAPStatus().isRuht())
						&& (!ignoreErledigt || !zuordnung.getAPStatus()
								.isErledigt())
						&& (!ignorePlanung || !zuordnung.getAPStatus()
								.isPlanung());

			} else {
				Date start = zuordnung.getRealDatumStart();
				Date end = zuordnung.getRealDatumEnde();
				// Only assignments whose real start/end period overlaps the requested one are then
				// checked against the status filters.
				if (DateUtil.zeitraumUeberlappend(von, bis, start, end)) {
					add = (!ignoreRuht || !zuordnung.getAPStatus().isRuht())
							&& (!ignoreErledigt || !zuordnung.getAPStatus()
									.isErledigt())
							&& (!ignorePlanung || !zuordnung.getAPStatus()
									.isPlanung());
				}
			}
			if (add) {
				ret.add(zuordnung);
			}
		}
		// The result is always sorted by work-package path, regardless of the order in which the
		// dependants were loaded.
		Collections.sort(ret, getComparatorAPZuordnungen());
		return ret;
	}

	/**
	 * The comparator is created lazily once per instance and reused. It keeps no state, so sharing
	 * it across calls has no effect on the results.
	 */
	private Comparator<IAbstractBuchbareAPZuordnung> getComparatorAPZuordnungen() {
		if (comparatorAPZuordnungen == null) {
			comparatorAPZuordnungen = new Comparator<IAbstractBuchbareAPZuordnung>() {

				private String makeString(IAbstractBuchbareAPZuordnung zuordnung) {
					ProjektKnoten current = zuordnung.getArbeitspaket();
					// The path is built from the leaf upwards by prepending, so the root segment
					// ends up first and the key orders by project hierarchy.
					String ret = "";

					while (current != null) {
						// Each ancestor's number is right-aligned in ten characters behind a dot,
						// so keys compare by position rather than length. For example, number 7
						// under parent 12 gives ".        12.         7", which sorts before
						// parent 12 with child 10, although a plain "7" > "10".
						ret = String.format(".%10s",
								current.getProjektKnotenNummer()) + ret;
						current = current.getParent();
					}

					return ret;
				}

				@Override
				public int compare(IAbstractBuchbareAPZuordnung o1,
						IAbstractBuchbareAPZuordnung o2) {
					// Ordering is case-insensitive on the padded path. Two assignments under the
					// same work package compare equal, and their relative order is only what
					// Collections.sort leaves stable from the input.
					return makeString(o1).compareToIgnoreCase(makeString(o2));
				}
			};
		}
		return comparatorAPZuordnungen;
	}
	// ///////////////////////////////////////////////////////////////////////
	// Historyelemente
	// ///////////////////////////////////////////////////////////////////////
	@Override
	public List<PersistentEMPSObject> getHistory(String cons) {
		if (!isServer()) {
			return (List<PersistentEMPSObject>) executeOnServer(cons);
		} else {
			final String selectionString = "person_id = " + getId()
					+ " AND is_favoriten_eintrag = false "
					+ " AND modulname = '" + String.valueOf(cons).replace("'", "''") + "'";
			// Sorting by id ascending returns the entries in the order in which setHistory created
			// them.
			List<Personalhistory> vpersis = getAll(Personalhistory.class, selectionString, Arrays.asList("id asc"));
			List<Long> ids = new LinkedList<>();
			for (Personalhistory h : vpersis) {
				if (h != null){
					ids.add(h.getObjectId());
				}
			}
			// Only the ids of the referenced objects are passed on, so the list loads them lazily.
			return getLazyList(ids);
		}
	}

	public List<PersistentEMPSObject> getFavoriten(String cons) {
		if (!isServer()) {
			return (List<PersistentEMPSObject>) executeOnServer(cons);
		} else {
			final String selectionString = "person_id = " + getId()
					+ " AND is_favoriten_eintrag = true "
					+ " AND modulname = '" + String.valueOf(cons).replace("'", "''") + "'";
			List<Personalhistory> vpersis = getAll(Personalhistory.class, selectionString, Arrays.asList("id asc"));
			List<Long> ids = new LinkedList<>();
			for (Personalhistory h : vpersis) {
				if (h != null){
					ids.add(h.getObjectId());
				}
			}
			return getLazyList(ids);
		}
	}
	@Override
	public void setHistory(List<PersistentEMPSObject> historyElements, String modulCode) {
		if (!isServer()) {
			executeOnServer(historyElements, modulCode);
		} else {
			List<PersistentEMPSObject> elements = new LinkedList<>();
			if (historyElements != null) {
				for (int i = 0; i < historyElements.size(); ++i) {
					Object element = historyElements.get(i);
					// Elements may arrive either as objects or as Long ids, as after transfer from
					// a client; ids are resolved to objects here. Any other type fails the Long
					// cast.
					if (element instanceof PersistentEMPSObject) {
						elements.add((PersistentEMPSObject) element);
					} else {
						// Null entries are kept while converting but skipped when writing, so they
						// leave no row behind.
						if (element == null) {
							elements.add(null);
						} else {
							elements.add(getObject(((Long) element).longValue()));
						}
					}
				}
			}
			historyElements = elements;

			final String selectionString = "person_id = " + getId()
					+ " AND is_favoriten_eintrag = false "
					+ " AND modulname = '" + String.valueOf(modulCode).replace("'", "''") + "'";
			// Only non-favourite rows are removed, so favourites for the same module stay
			// untouched.
			List<Personalhistory> vpersis = getAll(Personalhistory.class, selectionString, null);
			for (Personalhistory personalhistory : vpersis) {
				if (personalhistory != null){
					personalhistory.removeFromSystem();
				}
			}
			for (PersistentEMPSObject object : historyElements) {
				if (object != null) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("person_id", getId());
					map.put("object_id", object.getId());
					map.put("modulname", modulCode);
					map.put("is_favoriten_eintrag", false);
					createObject(Personalhistory.class, map);
				}
			}

		}
	}
	@Override
	public void delete() {
		super.delete();

		// gecachte Personen Liste löschen
		onDelete();
	}

	@Override
	public void removeFromSystem() {
		super.removeFromSystem();

		// gecachte Personen Liste löschen
		onDelete();
	}

	private void onDelete() {
		// gecachte Personen Liste löschen
		Company.personsWithAustrittOnYear.clear();
		Company.personsPassiveForCompany.clear();
	}

	public void createCRMZugriffsrechte(Person loggedOnPerson) {
		DataServer dataServer = getDataServer();
		// The access type must be a valid constant name; an unknown value makes valueOf throw.
		ZUGRIFFS_TYP zugriffsTYP = ZUGRIFFS_TYP.valueOf(getZugriffsTyp());
		// A private contact only gets a personal release for the logged-on person; no
		// organisation-element assignment is created.
		if (loggedOnPerson != null
				&& zugriffsTYP == ZUGRIFFS_TYP.PRIVAT) {
			// Nur Privat-Kontakt
			loggedOnPerson.createAndGetPrivateKontaktFreigabe(this);
		} else {
			boolean aendern = false;
			boolean aendernRechtVergabe = false;
			boolean lesenRechtVergabe = false;
			OrganisationsElement organisationsElementEbenenTrennung = null;
			// With personal access the logged-on person receives full change and granting rights
			// on this contact.
			if (loggedOnPerson != null
					&& zugriffsTYP == ZUGRIFFS_TYP.PERSOENLICH) {
					aendern = true;
					aendernRechtVergabe = true;
					lesenRechtVergabe = true;
					organisationsElementEbenenTrennung = loggedOnPerson;

			} else if (loggedOnPerson != null) {
				// Nach Emps Standard Freigabe
				organisationsElementEbenenTrennung = loggedOnPerson
						.getCrmOrganisationsElementEbenenTrennung();

			} else {
				// Wenn nicht angemeldet, dann auf EigeneFirma erstem Root
				organisationsElementEbenenTrennung = dataServer
						.getCompanyEigeneErsteRoot();
			}
			// The second argument is true for company and team but false for person.
			if (organisationsElementEbenenTrennung instanceof Company) {
				createAndGetXKontaktpersonOrganisationselementcompany(
						organisationsElementEbenenTrennung, true, aendern,
						aendernRechtVergabe, lesenRechtVergabe);
			} else if (organisationsElementEbenenTrennung instanceof Person) {
				createAndGetXKontaktpersonOrganisationselementperson(
						organisationsElementEbenenTrennung, false, aendern,
						aendernRechtVergabe, lesenRechtVergabe);
			} else if (organisationsElementEbenenTrennung instanceof Team) {
				createAndGetXKontaktpersonOrganisationselementteam(
						organisationsElementEbenenTrennung, true, aendern,
						aendernRechtVergabe, lesenRechtVergabe);
			}
		}
	}

	@Override
	public void fireObjectChange(final String attribute, final Object newValue) {

		// A change to the virtual holiday attribute invalidates the cached absent-today flag, so
		// it will be determined again.
		if (attribute.equals("urlaub_virtual")) {
			heuteAbwesend = null;
		}
		if(attribute.equals("private_pic")) {
			if (newValue == null) {
				this.privatePic = null;
			} else {
				// The picture bytes are held only softly and may be reclaimed under memory
				// pressure. hasPic still records whether a picture exists at all.
				this.privatePic = new SoftReference<>((byte[]) newValue);
			}
			this.hasPic = newValue != null;
		}
		// The local cache fields are updated before listeners are notified, so listeners already
		// see the new state.
		super.fireObjectChange(attribute, newValue);
		// Any attribute whose name contains "team" invalidates the static person caches, since
		// team membership affects them.
		if (attribute.toLowerCase().contains(
				"team".toLowerCase())) {
			// gecachte Personen Liste löschen
			Company.personsWithAustrittOnYear.clear();
			Company.personsPassiveForCompany.clear();
		}

		// Virtual change events are fired only on the server, so clients receive them exactly once
		// through the object store.
		if (isServer()) {
			if (attribute.equals("freigabe_resuemee")) {
				if (isEigeneOrgaPerson()) {
					Company rootCompany = getRootCompany();
					if (rootCompany != null) {
						// The event goes to the parent of the root company; getCompany() must not
						// return null here, or the id lookup fails.
						Company parent = rootCompany.getCompany();
						getObjectStore().fireVirtualObjectChange(
								parent.getId(),
								"freigabe_resuemee_virtuel",
								ObjectChangeData.ofPersistentObject(this));
					}
				}else if(isBewerber()){
					getObjectStore().fireVirtualObjectChange(DataServer.getInstance(getObjectStore()).getId(),
							"freigabe_resuemee_virtuel", ObjectChangeData.ofPersistentObject(this));
				}
			} else if (attribute.toLowerCase().contains(
					"team".toLowerCase())) {

				if (getTeam() != null) {
					Company rootCompany = getRootCompany();
					if (rootCompany != null) {
						Company parent = rootCompany.getCompany();
						getObjectStore().fireVirtualObjectChange(
								parent.getId(),
								"team_virtuel",
									ObjectChangeData.ofPersistentObject(this));
					}
				}else if(isBewerber()){
					getObjectStore().fireVirtualObjectChange(DataServer.getInstance(getObjectStore()).getId(),
							"team_virtuel",
								ObjectChangeData.ofPersistentObject(this));
				}


			} else if (attribute.equals("hidden") ) {
				if(getTeam() != null) {
					getObjectStore().fireVirtualObjectChange(getTeam().getId(),
							attribute + "_virtuel",
							ObjectChangeData.ofPersistentObject(this));
				}
			}
		}
	}

	private Dependency getSkillsValuationDependency() {
		return getDependancy(SkillsValuation.class, Arrays.asList("enforce DESC"));
	}

	public List<SkillsValuation> getSkillsValuation() {
		return getGreedyList(SkillsValuation.class, getSkillsValuationDependency().getDependencies());
	}

	public SkillsValuation createSkillsValuation(final Date enforce, final Date valid) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("enforce", enforce);
		map.put("valid", valid);

		return (SkillsValuation) getObject(createObject(SkillsValuation.class, map));
	}

	public TimeBooking createTimeBooking(Date stempelzeit, String terminal, Buchungsart buchungsart) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("terminal", terminal);
		map.put("a_buchungsart_id", buchungsart);

		return (TimeBooking) getObject(createObject(TimeBooking.class, map));
	}

	public TimeBooking createTimeBooking(Date stempelzeit, Buchungsart buchungsart,
			boolean manuell) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("a_buchungsart_id", buchungsart);
		map.put("manuell", manuell);

		return (TimeBooking) getObject(createObject(TimeBooking.class, map));
	}

	public TimeBooking createTimeBooking(Date stempelzeit, Buchungsart buchungsart,
			boolean manuell, boolean ignorePausen) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("a_buchungsart_id", buchungsart);
		map.put("manuell", manuell);
		map.put("ignore_pausen", ignorePausen);

		return (TimeBooking) getObject(createObject(TimeBooking.class, map));
	}

	public TimeBooking createTimeBooking(Date stempelzeit, Buchungsart buchungsart,
			boolean manuell, boolean ignorePausen, boolean aussendiensttool,
			Taetigkeit taetigkeit, String kommentar) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("a_buchungsart_id", buchungsart);
		map.put("manuell", manuell);
		map.put("ignore_pausen", ignorePausen);
		map.put("aussendiensttool", aussendiensttool);
		map.put("a_taetigkeit_id", taetigkeit);
		map.put("beschreibung", kommentar);

		return (TimeBooking) getObject(createObject(TimeBooking.class, map));
	}

	public List<TimeBooking> getTimeBoookings(Date dateFrom, Date dateTo) {
		return getTimeBookings(dateFrom, dateTo, true, true);
	}

	public List<TimeBooking> getTimeBookings(Date dateFrom, Date dateTo, boolean innendienst, boolean aussendienst) {
		// If neither booking source is wanted, the result is null, not an empty list.
		if(!innendienst && !aussendienst){
			return null;
		}

		List<String> sort = new LinkedList<String>();
		// Sorting also by id keeps bookings with identical stamp times in a stable order.
		sort.add("stempelzeit");
		sort.add("id");
		String selection = "person_id=" + getId() + " and "
				+ attributBetweenDates("stempelzeit::DATE", dateFrom, dateTo);
		// Nur einschränken, wenn genau eine der beiden Buchungsquellen gewünscht ist
		if(!innendienst || !aussendienst){
			if(innendienst){
				selection += " and aussendiensttool = false";
			}else{
				selection += " and aussendiensttool = true";
			}
		}
		return getAllGreedy(TimeBooking.class, selection, sort);
	}

	public List<BalanceDay> getBalanceDay(Date von, Date bis) {
		List<String> sort = new LinkedList<String>();
		sort.add("datum");

		String selectionExpression = "person_id = " + getId() + " and "
				+ attributBetweenDates("datum::DATE", von, bis);
		return getAllGreedy(BalanceDay.class, selectionExpression, sort);
	}

	public List<UrlaubAusnahme> getUrlaubAusnahmen(Date von, Date bis) {
		List<String> sort = new LinkedList<String>();
		sort.add("datum");

		String selectionExpression = "person_id = " + getId() + " and "
				+ attributBetweenDates("datum::DATE", von, bis);
		return getAllGreedy(UrlaubAusnahme.class, selectionExpression, sort);
	}

	public List<SollzeitAusnahme> getSollzeitAusnahmen(Date von, Date bis) {
		List<String> sort = new LinkedList<String>();
		sort.add("datum");

		String selectionExpression = "person_id = " + getId() + " and "
				+ attributBetweenDates("datum::DATE", von, bis);
		return getAllGreedy(SollzeitAusnahme.class, selectionExpression, sort);
	}

	@Override
	public UrlaubAusnahme getUrlaubAusnahme(DateUtil date) {
		UrlaubAusnahme ret = null;

		// Start and end span the whole calendar year of date, so the lookup loads that year's
		// exceptions and picks the one on the exact day.
		DateUtil start = new DateUtil(date);
		start.set(Calendar.DAY_OF_YEAR, start.getActualMinimum(Calendar.DAY_OF_YEAR));
		DateUtil ende = new DateUtil(date);
		// The maximum is taken from start, which already lies in the same year, so leap years give
		// day 366.
		ende.set(Calendar.DAY_OF_YEAR, start.getActualMaximum(Calendar.DAY_OF_YEAR));

		for (UrlaubAusnahme ua : getUrlaubAusnahmen(start, ende)) {
			if (DateUtil.equals(ua.getDatum(), date)) {
				ret = ua;
				break;
			}
		}

		// Null when no exception exists on that day; the first match wins.
		return ret;
	}

	@Override
	public SollzeitAusnahme getSollzeitAusnahme(DateUtil date) {
		SollzeitAusnahme ret = null;

		DateUtil start = new DateUtil(date);
		start.set(Calendar.DAY_OF_YEAR, start.getActualMinimum(Calendar.DAY_OF_YEAR));
		DateUtil ende = new DateUtil(date);
		ende.set(Calendar.DAY_OF_YEAR, start.getActualMaximum(Calendar.DAY_OF_YEAR));

		for (SollzeitAusnahme ua : getSollzeitAusnahmen(start, ende)) {
			if (DateUtil.equals(ua.getDatum(), date)) {
				ret = ua;
				break;
			}
		}

		// Null when no target-time exception exists on that day.
		return ret;
	}

	public UrlaubAusnahme createUrlaubAusnahme(DateUtil datum, DateUtil genehmigtDatum) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("datum", datum);
		// The person itself is passed as the foreign key value; createObject resolves it.
		map.put("person_id", this);
		map.put("genehmigt_datum", genehmigtDatum);

		return (UrlaubAusnahme) getObject(createObject(UrlaubAusnahme.class, map));
	}

	@Override
	public SollzeitAusnahme createSollzeitAusnahme(DateUtil datum, Duration sollzeit, String bemerkung) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("datum", datum);
		map.put("person_id", this);
		// A missing sollzeit is stored as 0 minutes rather than left empty.
		if (sollzeit != null)
			map.put("sollzeit_minuten", sollzeit.getMinutenAbsolut());
		else
			map.put("sollzeit_minuten", 0);
		map.put("bemerkung", bemerkung);

		return (SollzeitAusnahme) getObject(createObject(SollzeitAusnahme.class, map));
	}

	/////////////////////////////////////////////////////////////////////////////
	// Balancemonate
	/////////////////////////////////////////////////////////////////////////////
	/**
	 *
	 * @return Liste aller BalanceMonate
	 */
	public List<BalanceMonth> getAllBalanceMonth() {
		return getLazyList(BalanceMonth.class, getDependants(BalanceMonth.class));
	}

	/**
	 *
	 * @return alle TimeBookings dieser Person
	 */
	public List<TimeBooking> getAllTimeBookings() {
		List<String> sort = new LinkedList<>();
		sort.add("stempelzeit");
		return getGreedyList(TimeBooking.class, getDependants(TimeBooking.class, sort));
	}

	/**
	 *
	 * @return alle Rollenzuordnungen dieser Person auf Ordnungsknoten
	 */
	public List<XOrdnungsknotenFirmenrollePerson> getOrdnungsknotenRollen() {
		return getLazyList(XOrdnungsknotenFirmenrollePerson.class,
				getDependants(XOrdnungsknotenFirmenrollePerson.class));
	}

	/**
	 * Team assignments are sorted by the priority of their Firmenrolle via a subselect.
	 */
	private Dependency getTeamRollenDependency() {
		return getDependancy(XTeamFirmenrollePerson.class, Collections.singletonList(
				"(select firmenrolle.prioritaet from firmenrolle where  x_team_firmenrolle_person.firmenrolle_id = firmenrolle.id)"));
	}

	/**
	 *
	 * @return alle Rollenzuordnungen dieser Person auf Stm-Jobs
	 */
	public List<XStmJobFirmenrollePerson> getStmRollen() {
		return getLazyList(XStmJobFirmenrollePerson.class, getDependants(XStmJobFirmenrollePerson.class));
	}

	/**
	 *
	 * @return alle Rollenzuordnungen dieser Person auf Teams
	 */
	public List<XTeamFirmenrollePerson> getTeamRollen() {
		return getLazyList(XTeamFirmenrollePerson.class, getTeamRollenDependency().getDependencies());
	}

	/**
	 * Liefert alle Firmenrollen, die der Person zugeordnet sind: auf Teams,
	 * Projektelementen, Ordnungsknoten, PAAM-Gruppenknoten, Stm-Jobs oder auf die
	 * Person selbst.
	 *
	 * @return Eine Menge aller Firmenrollen dieser Person.
	 */
	@Override
	public Collection<Firmenrolle> getAllFirmenrollenVonAllenRollenzuordnungenDieserPerson() {
		// A set is used because the same Firmenrolle can be reached through several assignments
		// and must appear only once.
		Set<Firmenrolle> set = new HashSet<>();

		{
			List<XTeamFirmenrollePerson> teamRollen = getTeamRollen();
			for (XTeamFirmenrollePerson rollenzuordnung : teamRollen) {
				// Assignments without a Firmenrolle are skipped so the set never contains null.
				if (rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
					set.add(rollenzuordnung.getFirmenrolle());
				}
			}
		}

		{
			List<XProjektelementFirmenrollePerson> allProjektrollen = getAllProjektrollen();
			for (XProjektelementFirmenrollePerson rollenzuordnung : allProjektrollen) {
				if (rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
					set.add(rollenzuordnung.getFirmenrolle());
				}
			}
		}

		{
			List<XOrdnungsknotenFirmenrollePerson> ordnungsknotenRollen = getOrdnungsknotenRollen();
			for (XOrdnungsknotenFirmenrollePerson rollenzuordnung : ordnungsknotenRollen) {
				if (rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
					set.add(rollenzuordnung.getFirmenrolle());
				}
			}
		}

		{
			List<XPersonFirmenrolle> allPersonenrollen = getAllPersonenrollen();
			for (XPersonFirmenrolle rollenzuordnung : allPersonenrollen) {
				if (rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
					set.add(rollenzuordnung.getFirmenrolle());
				}
			}
		}

		{
			List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = getAllPaamGruppenknotenRecht();
			for (PaamGruppenknotenRecht rollenzuordnung : allPaamGruppenknotenRecht) {
				if (rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
					set.add(rollenzuordnung.getFirmenrolle());
				}
			}
		}

		{
			List<XStmJobFirmenrollePerson> stmRollen = getStmRollen();
			for (XStmJobFirmenrollePerson rollenzuordnung : stmRollen) {
				if (rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
					set.add(rollenzuordnung.getFirmenrolle());
				}
			}
		}

		return set;
	}

	/**
	 * Liefert alle Systemrollen der Firmenrollen dieser Person sowie die
	 * persoenlichen Zugriffsrechte (FLM oder allgemein).
	 *
	 * @return Eine Menge aller Systemrollen dieser Person.
	 */
	public Collection<Systemrolle> getAllSystemrollenVonAllenRollenzuordnungenDieserPerson() {
		Set<Systemrolle> set = new HashSet<>();

		Collection<Firmenrolle> allFirmenrollenVonRollenzuordnungen = getAllFirmenrollenVonAllenRollenzuordnungenDieserPerson();
		for (Firmenrolle firmenrolle : allFirmenrollenVonRollenzuordnungen) {
			if (firmenrolle != null && firmenrolle.getSystemrolle() != null) {
				set.add(firmenrolle.getSystemrolle());
			}
		}

		// Die persoenlichen Zugriffsrechte sind automatisch fuer jede Person
		// vorhanden, je nachdem ob sie FLM ist oder nicht
		final RollenUndZugriffsrechteManagement rrm = getDataServer().getRollenUndZugriffsrechteManagement();

		// Personal access rights are added for every person; which pair applies depends on whether
		// the person is FLM on the server date.
		if (!isFLM(getServerDate())) {
			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(null,
					SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT));
			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.EIGENES_PERSOENLICHES_ZUGRIFFSRECHT));
		} else {
			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(null,
					SystemrollenTyp.FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT));
			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(null,
					SystemrollenTyp.FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT));
		}

		return set;
	}

	/**
	 *
	 * @return Liste aller Rollenzuordnungen fuer team
	 */
	public List<XTeamFirmenrollePerson> getRollenForTeam(Team team) {
		if (team == null)
			return Collections.emptyList();

		// Clients delegate to the server; the result is returned unchanged.
		if (!isServer())
			return (List) executeOnServer(team);

		List<XTeamFirmenrollePerson> ret = new ArrayList<>();
		List<XTeamFirmenrollePerson> teamRollen = team.getRollen();
		for (XTeamFirmenrollePerson xtfp : teamRollen) {
			// Only assignments of this team that belong to this person are kept.
			if (this.equals(xtfp.getPerson_2())) {
				ret.add(xtfp);
			}
		}
		return ret;
	}

	/**
	 *
	 * @return Liste aller Firmenrollen der Person fuer ein Team
	 */
	public List<Firmenrolle> getFirmenrollenForTeam(Team team) {
		if (team == null)
			return Collections.emptyList();

		if (!isServer())
			return (List) executeOnServer(team);

		List<Firmenrolle> ret = new ArrayList<>();
		List<XTeamFirmenrollePerson> teamRollen = team.getRollen();
		for (XTeamFirmenrollePerson xtfp : teamRollen) {
			if (this.equals(xtfp.getPerson_2())) {
				// Roles keep the team's order and may repeat if the person has several assignments
				// with the same role.
				ret.add(xtfp.getFirmenrolle());
			}
		}

		return ret;
	}

	public List<Firmenrolle> getFirmenrollenForAufgabeImAvm(PaamAufgabe paamAufgabe) {
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAufgabe, false, false, false, true);
	}

	public List<Firmenrolle> getFirmenrollenForBaumelementImAvm(PaamBaumelement paamBaumelement) {
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamBaumelement, false, false, false,
				true);
	}

	public List<Firmenrolle> getFirmenrollenForBaumelementImPrmAnm(PaamAnlage paamAnlage) {
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAnlage, false, true, true, false);
	}

	public List<Firmenrolle> getFirmenrollenForBaumelementImPrmAnm(PaamElement paamElement) {
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamElement, false, true, true, false);
	}

	public List<Firmenrolle> getFirmenrollenForBaumelementImPrmAnm(PaamGruppenknoten paamGruppenknoten) {
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamGruppenknoten, false, true, true,
				false);
	}

	public List<Firmenrolle> getFirmenrollenForBaumelementImAnm(PaamBaumelement paamBaumelement) {
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamBaumelement, false, false, true,
				false);
	}

	public List<Systemrolle> getSystemrollenForAufgabeImAvm(PaamAufgabe paamAufgabe) {
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAufgabe, true, false, false, true);
	}

	public List<Systemrolle> getSystemrollenForPaamBaumelementImAvm(PaamBaumelement paambaumelement) {
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paambaumelement, true, false, false,
				true);
	}

	public List<Systemrolle> getSystemrollenForBaumelementImPrmAnm(PaamAnlage paamAnlage) {
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAnlage, true, true, true, false);
	}

	public List<Systemrolle> getSystemrollenForBaumelementImPrmAnm(PaamElement paamElement) {
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamElement, true, true, true, false);
	}

	public List<Systemrolle> getSystemrollenForBaumelementImPrmAnm(PaamGruppenknoten paamGruppenknoten) {
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamGruppenknoten, true, true, true,
				false);
	}

	public List<Systemrolle> getSystemrollenForBaumelementImAnm(PaamBaumelement paamBaumelement) {
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamBaumelement, true, false, true,
				false);
	}


	public List<? extends PersistentEMPSObject> getSystemrolleOderFirmenrolleForPrmAnmOderAvm(
			PersistentEMPSObject aufrufObjekt, boolean wantSystemrollen, boolean forPrm, boolean forAnm, boolean forAvm) {

		// A null object yields an empty list rather than running the search.
		if (aufrufObjekt == null) {
			return Collections.emptyList();
		}

		// Off the server the same call with all flags is executed there and its result returned.
		if (!isServer()) {
			return (List) executeOnServer(aufrufObjekt, wantSystemrollen, forPrm, forAnm, forAvm);
		}

		List<PersistentEMPSObject> ret = new ArrayList<>();

		PaamGruppenknoten paamGruppenknotenWithAnlage = null;

		// PaamElement is tested before PaamBaumelement so an element resolves through its original
		// tree element rather than its own position.
		if (aufrufObjekt instanceof PaamElement) {
			PaamBaumelement originalPaamBaumelement = ((PaamElement) aufrufObjekt).getOriginalPaamBaumelement();
			if (originalPaamBaumelement != null)
				paamGruppenknotenWithAnlage = originalPaamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
		} else if (aufrufObjekt instanceof PaamBaumelement) {
			paamGruppenknotenWithAnlage = ((PaamBaumelement) aufrufObjekt).getLastLevelPaamGruppenknotenWithAnlage(
					false);
		} else if (aufrufObjekt instanceof PaamGruppenknoten) {
			paamGruppenknotenWithAnlage = (PaamGruppenknoten) aufrufObjekt;
		} else if (aufrufObjekt instanceof PaamAnlage) {
			paamGruppenknotenWithAnlage = ((PaamAnlage) aufrufObjekt).getPaamGruppenknoten();
		} else if (aufrufObjekt instanceof PaamAufgabe) {
			paamGruppenknotenWithAnlage = ((PaamAufgabe) aufrufObjekt).getPaamBaumelement().getLastLevelPaamGruppenknotenWithAnlage(
					false);
		}

		// Die Gruppenknoten werden bis zur Wurzel nach Rechten dieser Person durchsucht
		while (paamGruppenknotenWithAnlage != null) {
			List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht =
					paamGruppenknotenWithAnlage.getAllPaamGruppenknotenRecht();

			for (PaamGruppenknotenRecht paamGruppenknotenRecht : allPaamGruppenknotenRecht) {
				Person person = paamGruppenknotenRecht.getPerson_2();
				Firmenrolle firmenrolle = paamGruppenknotenRecht.getFirmenrolle();

				if (this.equals(person)) {
					boolean insert = false;

					// The checks are exclusive: one right is added at most once even if its
					// Systemrolle is flagged for several of Prm, Anm and Avm.
					if (forPrm && firmenrolle.getSystemrolle().getIsPrm())
						insert = true;

					else if (forAnm && firmenrolle.getSystemrolle().getIsAnm())
						insert = true;

					else if (forAvm && firmenrolle.getSystemrolle().getIsAvm())
						insert = true;

					// Depending on wantSystemrollen the list holds Systemrolle or Firmenrolle
					// objects; the typed wrapper methods cast based on this flag.
					if (insert)
						if (wantSystemrollen) {
							ret.add(firmenrolle.getSystemrolle());
						} else {
							ret.add(firmenrolle);
						}
				}

			}

			paamGruppenknotenWithAnlage = paamGruppenknotenWithAnlage.getParent();

		}

		return ret;
	}

	/////////////////////////////////////////////////////////////////////////////
	// Informationen über Personen
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Server: Liefert die Gleitzeit der Person für den aktuellen Monat
	 *
	 * @return Gleitzeit der Person für den aktuellen Monat
	 */
	public Duration getGleitzeitAktuell() {
		// Clients delegate to the server, which computes the current month from its own date.
		if (!isServer())
			return (Duration) executeOnServer();

		// Uses the server's date, not the client's, to pick the month.
		final LocalDate heute = getServerDate().toLocalDate();
		return getDataServer().getHumanResourceModule().getPersonZeitdatenService().getGleitzeitMonat(this, heute);
	}

	/**
	 * Liefert die Gleitzeit der Person (Saldo mit Vergangenheit) fuer den
	 * angegebenen Monat
	 *
	 * @return Gleitzeit (Zeitverlust mit negativem Vorzeichen)
	 */
	@Deprecated
	public Duration getGleitzeit(int year, int month) {
		Monatszeitbuchungen monatsZeitbuchung = new Monatszeitbuchungen(this, year, month);
		return monatsZeitbuchung.getSaldoMitVergangenheit();
	}

	/**
	 * Liefert die an einem Datum geleisteten Stunden fuer eine Person. Achtung! Wenn
	 * die manuellen Buchungen schon bekannt sind, sollte die Variante mit der
	 * Map der manuellen Buchungen benutzt werden. Die Stempelzeiten werden
	 * sortiert und paarweise ausgewertet.
	 *
	 * @return Geleistete Zeit an dem Datum
	 */
	public Duration getGeleisteteStunden(Date datum) {
		// Start and end are the same day, so the list holds exactly one entry; it may be null when
		// nothing was booked.
		return getGeleisteteStunden(datum, datum).get(0);
	}

	/**
	 * Liefert die geleisteten Stunden fuer eine Person in einem Zeitraum wie
	 * getGeleisteteStunden(date). Liefert null fuer Tage ohne gestempelte Zeit
	 * und ohne manuelle Buchungen.
	 *
	 */
	public List<Duration> getGeleisteteStunden(Date start, Date end) {
		// Zuerst werden alle manuellen Buchungen ermittelt
		List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(start, end);
		// Manual bookings are grouped by the date part only, so lookups with the day-truncated du
		// in the per-day loop find them.
		Map<DateUtil, List<ManuelleBuchung>> manBuchungenMap = new HashMap<>();
		for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
			DateUtil du = manuelleBuchung.getDatum().getOnlyDate();
			List<ManuelleBuchung> list = manBuchungenMap.get(du);
			if (list == null) {
				list = new ArrayList<>();
				manBuchungenMap.put(du, list);
			}
			list.add(manuelleBuchung);
		}

		return getGeleisteteStunden(start, end, manBuchungenMap);

	}

	public List<Duration> getGeleisteteStunden(Date start, Date end,
			Map<DateUtil, List<ManuelleBuchung>> manuelleBuchungen) {
		if (!isServer())
			return (List) executeOnServer(start, end, manuelleBuchungen);

		DateUtil du = new DateUtil(start);
		du.makeOnlyDate();
		List<Duration> ret = new ArrayList<>();
		// Both ends are inclusive: start 1st and end 3rd yield three entries.
		while (!du.afterDate(end)) {
			List<String> sort = new LinkedList<>();
			sort.add("stempelzeit");
			// Only stamps of this person on the current day are loaded, sorted by stempelzeit so
			// consecutive entries form start/end pairs.
			String selection = "person_id=" + getId() + " and " + attributEqualsDate("stempelzeit", du);
			List<TimeBooking> timeBookings = getAll(TimeBooking.class, selection, sort);
			// Summe stays null when the day has neither stamps nor manual bookings; callers rely
			// on null, not zero, to mark days without recorded time.
			Duration summe = null;
			// Any booking at all, even a single unpaired stamp, turns the day's result into zero
			// instead of null.
			if (timeBookings.size() > 0) {
				summe = Duration.ZERO_DURATION;
			}
			// Time bookings are paired in order as start/end (0-1, 2-3, ...); the loop bound drops
			// a trailing unpaired stamp, so with 5 bookings only pairs 0-1 and 2-3 count and the
			// fifth stays open.
			for (int i = 0; i < timeBookings.size() - timeBookings.size() % 2; i += 2) {
				TimeBooking elementVon = timeBookings.get(i);
				TimeBooking elementBis = timeBookings.get(i + 1);

				// Both stamps are cut to whole minutes before subtracting, so 08:00:59 to 08:01:00
				// counts as one minute, not one second.
				DateUtil von = new DateUtil(elementVon.getStempelzeit());
				von.makeOnlyMinutenGenau();
				DateUtil bis = new DateUtil(elementBis.getStempelzeit());
				bis.makeOnlyMinutenGenau();
				Duration dauer = new Duration(von, bis);
				summe = summe.plus(dauer);
			}
			// Manuelle Buchungen hinzufuegen
			Duration dauerManuelleBuchungen = IManuelleBuchung.ManuelleBuchungUtil.getSummeManuelleBuchungen(
					manuelleBuchungen.get(du));
			if (dauerManuelleBuchungen != null) {
				if (summe == null) {
					summe = Duration.ZERO_DURATION;
				}
				summe = summe.plus(dauerManuelleBuchungen);
			}
			ret.add(summe);
			// A fresh DateUtil is built for each day because du is also the key put into maps;
			// reusing one mutable instance would corrupt earlier entries.
			du = new DateUtil(du.addDay(1));
		}
		return ret;
	}

	/**
	 * Liefert die VAP-Stunden pro Tag von (inklusive) start bis (inklusive) end
	 */
	public Map<DateUtil, Duration> getVAPStunden(Date start, Date end) {
		// Clients delegate to the server for the whole range.
		if (!isServer())
			return (Map) executeOnServer(start, end);

		DateUtil du = new DateUtil(start);
		du.makeOnlyDate();
		Map<DateUtil, Duration> ret = new HashMap<>();
		while (!du.afterDate(end)) {
			// Each key is a new date-only instance, so keys are distinct days even though du is
			// reassigned.
			ret.put(du, getVAPStunden(du));
			du = new DateUtil(du.addDay(1));
		}

		return ret;
	}

	/**
	 * Liefert die VAP-Stunden an einem Tag
	 */
	private Duration getVAPStunden(Date date) {
		// Sums bookings of a single day, with start equal to end.
		return getStundenbuchungSumme(date, date, false, false, true);
	}

	/**
	 * Adds up the working time of the given hour bookings. An empty list gives ZERO_DURATION, not
	 * null.
	 */
	private static Duration getSummeStundenbuchungen(List<Stundenbuchung> stundenbuchungen) {
		Optional<Duration> reduce = stundenbuchungen.stream().map(sb -> sb.getArbeitszeit()).reduce(Duration::sum);
		return reduce.orElse(Duration.ZERO_DURATION);
	}

	/**
	 * The Verleih contract for the date takes precedence over the regular work contract. Returns
	 * null when neither exists.
	 */
	public Workingtimemodel getWorkingtimeModel(DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if (workcontract == null) {
			workcontract = getWorkContract(date);
		}
		if (workcontract == null) {
			return null;
		}

		return workcontract.getWorkingtimemodel();
	}

	@Override
	public Dailymodel getDailymodelAussendienst(DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if (workcontract == null) {
			workcontract = getWorkContract(date);
		}
		if (workcontract == null) {
			return null;
		}

		return workcontract.getDailymodelAussendienst_2();
	}

	/**
	 * Uses the same contract precedence as getWorkingtimeModel: the Verleih contract first, then
	 * the regular one, and null if there is none.
	 */
	public Schichtplan getSchichtplan(DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if (workcontract == null) {
			workcontract = getWorkContract(date);
		}
		if (workcontract == null) {
			return null;
		}

		return workcontract.getSchichtplan();
	}

	/**
	 * Returns the credited hours for one day. The result is null for a null date, and also for a
	 * date more than three months past the server date unless isBalanceDayNeuRechnen is set.
	 */
	public Duration getAngerechneteStunden(DateUtil datum, boolean isBalanceDayNeuRechnen) {
		if (datum == null) {
			return null;
		}

		final DataServer dataserver = DataServer.getInstance(getObjectStore());

		DateUtil aktuellerTag = getDataServer().getServerDate().getOnlyDate();
		// The horizon is three months past today's server date. For example, with a server date of
		// 10 January, any datum after 10 April yields null.
		DateUtil bisTmp = DateUtil.min(datum, aktuellerTag.addMonth(ZEITKONTO_IN_ZUKUNFT_BEARBEITEN_MONATE));
		if (!isBalanceDayNeuRechnen) {
			if (datum.afterDate(bisTmp)) {
				return null;
			}
		}

		// Client instances forward the call with the same arguments. The cheap null and horizon
		// checks above run on the client first.
		if (!isServer()) {
			return (Duration) executeOnServer(datum, isBalanceDayNeuRechnen);
		}

		IBalanceDay balanceDay = getBalanceDay(datum);

		Konfiguration konfig = dataserver.getKonfig("balance_day.ohne_manuelle_buchungen", false);
		boolean ohneManuelleBuchungen = konfig.getBool();
		boolean pruefeTagKorrektGebucht = dataserver.getPruefeTagKorrektGebucht();

		// With ohneManuelleBuchungen, manual bookings count only outside a recalculation.
		// Otherwise they always count on a recalculation, and outside one only when there is no
		// stored BalanceDay.
		boolean manuelleBuchungenRechnen = false;
		if (ohneManuelleBuchungen) {
			if (isBalanceDayNeuRechnen) {
				manuelleBuchungenRechnen = false;
			} else {
				manuelleBuchungenRechnen = true;
			}
		} else {
			if (isBalanceDayNeuRechnen) {
				manuelleBuchungenRechnen = true;
			} else {
				manuelleBuchungenRechnen = balanceDay == null;
			}
		}
		Duration pauschalePause = null;
		if (balanceDay != null) {
			// A stored BalanceDay is returned as is only for a past office day that is not being
			// recalculated and has no manual bookings to add. Today and field-service days always
			// go on to be computed.
			if (!manuelleBuchungenRechnen && !getAussendienst(datum) && !isBalanceDayNeuRechnen
					&& !getServerDate().getOnlyDate().equals(datum.getOnlyDate())) {
				return balanceDay.getAngerechnetAsDuration();
			}
			pauschalePause = balanceDay.getPauschalePauseAsDuration();
		}

		// For today's date, outside a recalculation, the result is just the sum of manual bookings
		// with Buchungspflicht. Manual bookings without Buchungspflicht add nothing. If
		// getManuelleBuchungen returns null, the normal computation below runs instead.
		if (!isBalanceDayNeuRechnen && getServerDate().getOnlyDate().equals(datum.getOnlyDate())) {
			List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(datum);

			if (manuelleBuchungen != null) {
				Duration manuelleBuchungenDauer = Duration.ZERO_DURATION;
				for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
					if (manuelleBuchung.getBuchungspflicht()) {
						manuelleBuchungenDauer = manuelleBuchungenDauer.plus(manuelleBuchung.getArbeitszeit());

					}
				}
				return manuelleBuchungenDauer;
			}

		}

		Dailymodel dailymodel = null;
		// The daily model from the week model is only looked up when no stored BalanceDay is used,
		// meaning there is none or the day is being recalculated.
		if (isBalanceDayNeuRechnen || (balanceDay == null)
				|| (balanceDay == null && manuelleBuchungenRechnen == false)) {

			Workingtimemodel workingtimemodel = getWorkingtimeModel(datum);
			if (workingtimemodel != null) {
				Weekmodel weekmodel = workingtimemodel.getWorkingtimemodelWeekmodel(datum);
				if (weekmodel != null) {
					dailymodel = weekmodel.getDailyModel(datum.getDayOfWeek());
				}
			}
		}
		IDailymodel dailymodelAussendienst = getDailymodelAussendienst(datum);

		List<ManuelleBuchung> manuelleBuchungen = null;
		if (balanceDay == null || manuelleBuchungenRechnen) {
			if (manuelleBuchungenRechnen) {
				manuelleBuchungen = getManuelleBuchungen(datum);
			}
		}

		List<? extends IUrlaub> urlaube = null;
		if (getUrlaubAusnahme(datum) == null) {
			urlaube = getUrlaube(datum);
		}

		boolean isManuellerBucher = getManuellBuchenStunden(datum);

		// Fall: kein BalanceDay vorhanden oder Neuberechnung
		if ((balanceDay == null && manuelleBuchungenRechnen == false) || ((balanceDay == null))
				|| isBalanceDayNeuRechnen) {
			// Without a BalanceDay, or on a recalculation, the whole value comes from the
			// computation.
			return angerechneteStundenBerechnen(datum, dailymodel, dailymodelAussendienst, manuelleBuchungen,
					getServerDate(), pauschalePause, balanceDay, manuelleBuchungenRechnen, pruefeTagKorrektGebucht,
					isBalanceDayNeuRechnen, urlaube, isManuellerBucher, null);
		} else {
			// Fall: Tage mit BalanceDay
			Duration angerechnetAsDuration = null;
			if (!isBalanceDayNeuRechnen) {
				angerechnetAsDuration = balanceDay.getAngerechnetAsDuration();
			}

			if (angerechnetAsDuration == null) {
				angerechnetAsDuration = Duration.ZERO_DURATION;
			}

			// With a BalanceDay, the computed part is added to the stored credited value. A
			// missing stored value counts as zero.
			angerechnetAsDuration = angerechnetAsDuration.plus(
					angerechneteStundenBerechnen(datum, dailymodel, dailymodelAussendienst, manuelleBuchungen,
							getServerDate(), pauschalePause, balanceDay, manuelleBuchungenRechnen,
							pruefeTagKorrektGebucht, isBalanceDayNeuRechnen, urlaube, isManuellerBucher, null));
			return angerechnetAsDuration;
		}
	}

	/**
	 * Prüft ob Aussendienstbuchungen der Person existent sind. Der Zeitraum wird nicht ausgewertet.
	 *
	 * @param von Startdatum (nicht ausgewertet)
	 * @param bis Enddatum (nicht ausgewertet)
	 * @return booleanwert
	 */
	public boolean hasAussendienstBuchungenInZeitraum(Date von, Date bis) {
		// The von and bis arguments are ignored. LIMIT 1 keeps this an existence check over all of
		// the person's time_booking rows that have aussendiensttool set.
		return getObjectStore().evaluate(
				Arrays.asList("*"), Arrays.asList("time_booking"),
				"person_id=" + this.getId() + " and aussendiensttool LIMIT 1")
				.size() > 0;
	}

	/**
	 * Prüft ob manuelle Buchungen der Person existent sind. Der Zeitraum wird nicht ausgewertet.
	 *
	 * @param von Startdatum (nicht ausgewertet)
	 * @param bis Enddatum (nicht ausgewertet)
	 * @return booleanwert
	 */
	public boolean hasManuelleBuchungenInZeitraum(Date von, Date bis) {
		// The von and bis arguments are ignored. LIMIT 1 keeps this an existence check over all of
		// the person's manuelle_buchung rows.
		return getObjectStore().evaluate(
				Arrays.asList("*"), Arrays.asList("manuelle_buchung"),
				"person_id=" + this.getId() + " LIMIT 1").size() > 0;
	}

	public Duration getSumAngerechneteStunden(Date von, Date bis) {
		if (!isServer()) {
			return (Duration) executeOnServer(von, bis);
		}

		final DataServer dataserver = DataServer.getInstance(getObjectStore());
		Oberflaechenelement zemOberflaechenelement = dataserver.getRollenUndZugriffsrechteManagement().getOberflaechenElementByID("M_ZEM");
		boolean zemActive = zemOberflaechenelement != null && zemOberflaechenelement.getIsSystemabbildelement();
		// The sum is built day by day when M_ZEM is a system element or the person has
		// field-service bookings, manual bookings, manual hour booking, or working time by target
		// time. Otherwise it comes straight from SQL sums over the stored balance_day rows.
		if (zemActive || hasAussendienstBuchungenInZeitraum(von, bis)
				|| hasManuelleBuchungenInZeitraum(von, bis)
				|| getManuellBuchenStunden(getServerDate()) || getArbeitszeitLautSollzeit(getServerDate()) ) {
			// Days after today's server date are left out of the per-day sum.
			Map<DateUtil, Duration> ist = getAngerechneteStunden(von, DateUtil.min(bis, getServerDate().getOnlyDate()));

			Duration istArbeitszeitSumme = Duration.ZERO_DURATION;

			for (Map.Entry<DateUtil, Duration> entry : ist.entrySet()) {
				istArbeitszeitSumme = istArbeitszeitSumme.plus(entry.getValue());
			}

			return istArbeitszeitSumme;
		} else {

			// The cast to int8 makes the sum arrive as a long for the Duration constructor. sum()
			// returns a single row, whose value is null when no rows match.
			List<Map> evaluate = getObjectStore().evaluate(
					Arrays.asList("sum(angerechnet)::int8"), Collections.singletonList("balance_day"),
					"person_id=" + this.getId() + " and datum between " + sqlDate(von) + " and " + sqlDate(bis));

			Map<DateUtil, Duration> ret = new HashMap<>();

			Duration sum = null;
			for (Map map : evaluate) {
				if (map.get("sum") != null) {
					sum = new Duration((long) map.get("sum"));
				}
			}

			Konfiguration konfig = dataserver.getKonfig("balance_day.ohne_manuelle_buchungen", false);
			boolean ohneManuelleBuchungen = konfig.getBool();
			if (ohneManuelleBuchungen) {
				// With balance_day.ohne_manuelle_buchungen, stored balance days exclude manual
				// bookings, so their minutes are added here separately.
				evaluate = getObjectStore().evaluate(
						Arrays.asList("sum(minuten)::int8"), Collections.singletonList("manuelle_buchung"),
						"person_id=" + this.getId() + " and datum between " + sqlDate(von) + " and " + sqlDate(bis));
				for (Map map : evaluate) {
					if (map.get("sum") != null) {
						if (sum == null) {
							sum = new Duration((long) map.get("sum"));
						} else {
							sum = sum.plus(new Duration((long) map.get("sum")));
						}
					}
				}
			}

			// No matching rows in either table gives zero rather than null.
			if (sum == null) {
				return Duration.ZERO_DURATION;
			}

			return sum;
		}
	}

	/**
	 * Computes each day separately through getAngerechneteStunden(DateUtil, boolean). Days more
	 * than three months past the server date are left out of the map.
	 */
	public Map<DateUtil, Duration> getAngerechneteStunden(Date von, Date bis, boolean balanceDayNeuRechnen) {
		if (!isServer()) {
			return (Map<DateUtil, Duration>) executeOnServer(von, bis, balanceDayNeuRechnen);
		}

		DateUtil aktuellerTag = getDataServer().getServerDate().getOnlyDate();
		DateUtil bisTmp = DateUtil.min(bis, aktuellerTag.addMonth(ZEITKONTO_IN_ZUKUNFT_BEARBEITEN_MONATE));

		Map<DateUtil, Duration> ret = new HashMap<>();

		DateUtil.getDates(von, bisTmp).stream().forEach(du -> ret.put(du, getAngerechneteStunden(du, balanceDayNeuRechnen)));

		return ret;
	}

	@SuppressWarnings("unchecked")
	public Map<DateUtil, Duration> getAngerechneteStunden(Date von, Date bisTmp) {

		// An end before the start gives an empty map, even on a client.
		if (bisTmp.before(von)) {
			return new HashMap<>();
		}
		if (!isServer()) {
			return (Map<DateUtil, Duration>) executeOnServer(von, bisTmp);
		}
		final DataServer dataserver = DataServer.getInstance(getObjectStore());
		Oberflaechenelement zemOberflaechenelement = dataserver.getRollenUndZugriffsrechteManagement().getOberflaechenElementByID("M_ZEM");
		boolean zemActive = zemOberflaechenelement!= null && zemOberflaechenelement.getIsSystemabbildelement();

		DateUtil aktuellerTag = getServerDate().getOnlyDate();

		Map<DateUtil, Boolean> mapManuellerBucherStunden = getWorkcontractSettings(von, bisTmp,
				WorkcontractBean::getManuellBuchenStunden);
		// Days without a contract setting count as not being a manual hour booker. This keeps the
		// Boolean unboxing below from hitting null.
		mapManuellerBucherStunden.entrySet().stream().filter(e -> e.getValue() == null)
				.forEach(e -> e.setValue(false));

		// Same choice as in getSumAngerechneteStunden: compute per day, or else read the stored
		// balance_day values.
		if (zemActive
				|| hasAussendienstBuchungenInZeitraum(von, bisTmp)
				|| hasManuelleBuchungenInZeitraum(von, bisTmp)
				|| mapManuellerBucherStunden.get(aktuellerTag)
				|| getArbeitszeitLautSollzeit(aktuellerTag)) {


		List<BalanceDay> balanceDayList = getBalanceDay(von, bisTmp);

		Map<DateUtil, BalanceDay> balanceDayAngerechnet = new HashMap<>();

		for (BalanceDay day : balanceDayList) {
			DateUtil date = day.getDatum().getOnlyDate();
			balanceDayAngerechnet.put(date, day);
		}

		Konfiguration konfig = dataserver.getKonfig("balance_day.ohne_manuelle_buchungen", false);
		boolean ohneManuelleBuchungen = konfig.getBool();
		boolean pruefeTagKorrektGebucht = dataserver.getPruefeTagKorrektGebucht();

		List<TimeBooking> allTimeBookings = null;
		allTimeBookings = getTimeBoookings(von, bisTmp);

		Map<DateUtil, List<ITimeBooking>> bookingsByDay = new HashMap<>();
		// Every day in the range gets an empty list in advance, so the lookup below finds a list
		// for each booking's day.
		DateUtil.getDates(von, bisTmp).stream().forEach((d) -> {
			bookingsByDay.put(d, new ArrayList<>());
		});

		for (TimeBooking booking : allTimeBookings) {
			if (booking == null) {
				continue;
			}
			final DateUtil time = booking.getStempelzeit().getOnlyDate();
			final List<ITimeBooking> old = bookingsByDay.get(time);
			bookingsByDay.put(time, old);
			old.add(booking);
		}

		List<ManuelleBuchung> allManualBookings = getManuelleBuchungen(von, bisTmp);

		Map<DateUtil, List<ManuelleBuchung>> manualBookingsByDay = new HashMap<>();
		for (ManuelleBuchung booking : allManualBookings) {
			final DateUtil time = booking.getDatum().getOnlyDate();

			List<ManuelleBuchung> old = manualBookingsByDay.get(time);
			if (old == null) {
				old = new ArrayList<>();
				manualBookingsByDay.put(time, old);
			}
			old.add(booking);

		}

		Map<DateUtil, Duration> ret = new HashMap<>();

		DateUtil currentDate = new DateUtil(von).getOnlyDate();

		Workcontract currentContract = null;
		Workcontract currentContractVerleih = null;
		Workingtimemodel currentWTM = null;
		Date validTo = null;
		int currentWeek = 0;
		Date now = Calendar.getInstance().getTime();
		Dailymodel dailyModel = null;
		Dailymodel dailyModelAD = null;

		while (!currentDate.afterDate(bisTmp)) {
			final BalanceDay balanceDay = balanceDayAngerechnet.get(currentDate);
			final boolean isManuellerBucher = mapManuellerBucherStunden.get(currentDate);
			List<ITimeBooking> bookings = bookingsByDay.get(currentDate);
			dailyModel = null;

			if (bookings == null) {
				bookings = Collections.emptyList();
			}

			boolean tagHatAussendienstbuchungen = false;

			for (ITimeBooking abstractTimeBooking : bookings) {
				if (abstractTimeBooking.getAussendiensttool()) {
					tagHatAussendienstbuchungen = true;
					break;
				}
			}

			if (balanceDay == null || (tagHatAussendienstbuchungen && balanceDay.getDailymodelAussendienst() == null)) {

				// The contract is only looked up again once currentDate reaches validTo of the
				// cached one, so consecutive days share one lookup.
				if (currentContract == null || validTo == null || !currentDate.beforeDate(validTo)) {
					currentContract = getWorkContract(currentDate);
					currentContractVerleih = getWorkcontractVerleih(currentDate);

					validTo = null;

					if (currentContract != null) {
						if (currentContractVerleih != null)
							validTo = DateUtil.min(currentContract.getValidTo(), currentContractVerleih.getValidTo());
						else
							validTo = currentContract.getValidTo();

						if (validTo == null) {
							// An open-ended contract is treated as valid forever, so it is never
							// looked up again within this loop.
							validTo = new Date(Long.MAX_VALUE);
						}
						Workingtimemodel newWorkingtimemodel;
						if (currentContractVerleih == null) {
							newWorkingtimemodel = currentContract.getWorkingtimemodel();
						} else {
							newWorkingtimemodel = currentContractVerleih.getWorkingtimemodel();
						}

						// The week index is reset only when the time model changes. For example,
						// 17 days after validStart gives 17/7 = 2. With 2 weekly models, that
						// becomes 2 % 2 = 0.
						if (newWorkingtimemodel != currentWTM) {
							currentWTM = newWorkingtimemodel;

							if (currentWTM != null) {
								currentWeek = DateUtil.differenzInTag(currentWTM.getValidStart(), currentDate) / 7;

								if (currentWTM.getWeeklyModels().size() > 0) {
									currentWeek %= currentWTM.getWeeklyModels().size();
								}
							}

						}

						if (currentContractVerleih == null) {
							dailyModelAD = currentContract.getDailymodelAussendienst_2();
						} else {
							dailyModelAD = currentContractVerleih.getDailymodelAussendienst_2();
						}
					}
				}
			}

			// A field-service daily model stored on the BalanceDay overrides the one taken from
			// the contract.
			if (balanceDay != null && balanceDay.getDailymodelAussendienst() != null) {
				dailyModelAD = balanceDay.getDailymodelAussendienst();
			}

			boolean manuelleBuchungenRechnen = (ohneManuelleBuchungen && balanceDay != null);

			Duration pauschalePause = null;
			if (balanceDay != null) {
				pauschalePause = balanceDay.getPauschalePauseAsDuration();
			}

			List<? extends IUrlaub> urlaube = null;
			if (getUrlaubAusnahme(currentDate) == null) {
				urlaube = getUrlaube(currentDate);
			}

			List<ManuelleBuchung> manuelleBuchungen = null;
			if (balanceDay == null || (balanceDay != null && ohneManuelleBuchungen)) {
				manuelleBuchungen = manualBookingsByDay.get(currentDate);
			}

			if (manuelleBuchungen == null) {
				manuelleBuchungen = Collections.emptyList();
			}

			if (balanceDay == null) {
				// Days before the time model's validStart get no daily model.
				if (currentWTM != null && !currentDate.beforeDate(currentWTM.getValidStart())) {
					if (currentWTM.getWeeklyModels().size() > 0) {
						currentWeek %= currentWTM.getWeeklyModels().size();
						Weekmodel weeklyModel = currentWTM.getWeeklyModels().get(currentWeek);
						dailyModel = weeklyModel.getDailyModel(currentDate.getDayOfWeek());
					}
				}

				Duration angerechneteStundenBerechnen = IPerson2.PersonUtil.angerechneteStundenBerechnen(
						currentDate, dailyModel, dailyModelAD, bookings,
						manuelleBuchungen, isManuellerBucher, null, false, false, pruefeTagKorrektGebucht,
						urlaube, this);

				ret.put(currentDate, angerechneteStundenBerechnen);


			} else if ((balanceDay != null) || manuelleBuchungenRechnen) {
				Duration angerechnetAsDuration = balanceDay.getAngerechnetAsDuration();

				if (angerechnetAsDuration == null) {
					angerechnetAsDuration = Duration.ZERO_DURATION;
				}

				Duration angerechneteStundenBerechnen = angerechneteStundenBerechnen(currentDate, balanceDay.getDailymodelInnendienst(), dailyModelAD, manuelleBuchungen, aktuellerTag, pauschalePause, balanceDay,
						manuelleBuchungenRechnen, pruefeTagKorrektGebucht, false, urlaube, isManuellerBucher, bookingsByDay.get(currentDate));
				angerechnetAsDuration = angerechnetAsDuration.plus(angerechneteStundenBerechnen
						);

				// For manual hour bookers, the day credits at least the total of their hour
				// bookings on that date.
				if (isManuellerBucher && manuelleBuchungenRechnen) {
					List<Stundenbuchung> stundenBuchungen = null;
					stundenBuchungen = getAllStundenbuchungAtDate(currentDate);
					Duration summeStundenbuchungenAtDate = getSummeStundenbuchungen(stundenBuchungen);
					angerechnetAsDuration = Duration.max(angerechnetAsDuration, summeStundenbuchungenAtDate);
				}
				ret.put(currentDate, angerechnetAsDuration);
			}

			// currentWeek advances on each new day whose day-of-week is 0. The modulo applied
			// before use wraps it into the number of weekly models.
			currentDate = new DateUtil(currentDate.addDay(1));
			if (currentDate.getDayOfWeek() == 0) {
				currentWeek++;
			}
		}
		return ret;
		} else {
			// This reads stored values only. Days without a balance_day row are absent from the
			// map, and a null angerechnet becomes zero.
			Map<DateUtil, Duration> ret = new HashMap<>();

			List<Map> evaluate = getObjectStore().evaluate(
					Arrays.asList("datum", "angerechnet", "soll"), Collections.singletonList("balance_day"),
					"person_id=" + this.getId() + " and datum between " + sqlDate(von) + " and " + sqlDate(bisTmp));

			for (Map map : evaluate) {
				DateUtil datum = new DateUtil((Date) map.get("datum")).getOnlyDate();
				Integer angerechnetAtDate = (Integer) map.get("angerechnet");
				if (angerechnetAtDate == null)
					angerechnetAtDate = 0;
				Duration angerechnet = new Duration(angerechnetAtDate.longValue());
				ret.put(datum, angerechnet);
			}

			return ret;
		}

	}

	private boolean intBetween(int i, int von, int bis) {
		return i >= von && i <= bis;
	}

	public List<Urlaub> getUrlaube(Date von, Date bis) {
		if (von == null) {
			throw new RuntimeException("Fall nicht behandelt in getUrlaub");
		}

		Calendar cal = Calendar.getInstance();

		cal.setTime(von);

		int yearVon = cal.get(Calendar.YEAR);

		if (bis != null) {
			cal.setTime(bis);
		}

		// When bis is null, cal still holds von, so yearBis equals yearVon. The null check below
		// then keeps that case out of the same-year branch.
		int yearBis = cal.get(Calendar.YEAR);

		if (bis != null && !(bis instanceof DateUtil)) {
			bis = new DateUtil(bis);
		}

		if (bis != null && von != null) {
			// Reaching this check guarantees bis is a DateUtil, because the non-null case was
			// wrapped just above. A range whose end lies before its start returns an empty list
			// without querying.
			if (((DateUtil) bis).beforeDate(von)) {
				return Collections.emptyList();
			}
		}

		// When both ends fall in one calendar year, the year's vacations are filtered in memory
		// instead of querying. The dates are compared as integers from DateUtil.dateAsInt, which
		// ignore the time of day.
		if (bis != null && yearVon == yearBis) {
			List<Urlaub> ret = new LinkedList<Urlaub>();

			int vonInt = DateUtil.dateAsInt(von);
			int bisInt = DateUtil.dateAsInt(bis);

			for (Urlaub urlaub : getUrlaubeForYear(yearVon)) {
				int urlaubVonInt = DateUtil.dateAsInt(urlaub.getDatumVon());
				int urlaubBisInt = DateUtil.dateAsInt(urlaub.getDatumBis());
				// Two inclusive ranges overlap exactly when one of these four endpoint tests
				// holds. The first two catch a vacation that starts or ends inside the range. The
				// last two catch a range lying wholly inside a vacation.
				if (
				// DatumVom in Interval
				intBetween(urlaubVonInt, vonInt, bisInt)
						// DatumBis in Interval
						|| intBetween(urlaubBisInt, vonInt, bisInt)
						// Interval in Urlaub
						|| intBetween(vonInt, urlaubVonInt, urlaubBisInt)
						|| intBetween(bisInt, urlaubVonInt, urlaubBisInt)) {
					ret.add(urlaub);
				}
			}

			return ret;
		} else if (von != null && bis != null) {
			String v = sqlDate(von);
			String b = sqlDate(bis);
			String zeitraum = v + " and " + b;
			String select = "person_id=" + getId()
					+ " and ((datum_von between " + zeitraum
					+ " or datum_bis between" + zeitraum + ") " +
					"or (datum_von < " + v + " and datum_bis > " + b + "))";
			return getAllGreedy(Urlaub.class, select, null);
		}

		else if (bis == null) {
			String selection = "person_id=" + getId() + " and datum_bis >= " + sqlDate(von);

			return getAll(Urlaub.class, selection, null);
		} else {
			throw new RuntimeException("Fall nicht behandelt in getUrlaub");
		}
	}

	/**
	 * Berechnet die Summe der Sollstunden aus BalanceDay ohne Tage mit bezahltem,
	 * genehmigtem Urlaub ohne Buchungspflicht und ohne Tage mit Sollzeitausnahme.
	 *
	 * @param von Beginn des Zeitraums inklusive
	 * @param bis Ende des Zeitraums inklusive
	 */
	public Duration getSumSollStundenFromBalanceDayOnly(DateUtil von, DateUtil bis) {
		// The sum is computed in SQL and cast to int8, so the value arrives as a Long. A day is
		// dropped when it has a sollzeit_ausnahme row. It is also dropped when it lies in an
		// approved, paid vacation without booking duty, unless an urlaub_ausnahme exists for that
		// day.
		List<Map> evaluate = getObjectStore().evaluate(
				Arrays.asList("sum(soll)::int8"),
				Collections.singletonList("balance_day"),
				"person_id=" + getId() + " and datum between " + sqlDate(von) + " and " + sqlDate(bis)
						// Urlaubstage abfragen, sofern keine Urlaubsausnahme besteht
						+ " and (select count(*) from urlaub, a_abwesenheitsart_an_tag where a_abwesenheitsart_an_tag_id=a_abwesenheitsart_an_tag.id and person_id="
						+ getId() + " and balance_day.datum between datum_von and datum_bis and zustand='"
						+ IUrlaub.Zustand.GENEHMIGT.name()
						+ "' and bezahlt is true and buchungspflicht is false and (select count(*) from urlaub_ausnahme where person_id="
						+ getId()
						+ " and balance_day.datum = datum) = 0) = 0"

						// Sollzeitausnahme abfragen
						+ " and (select count(*) from sollzeit_ausnahme where person_id="
						+ getId() + " and balance_day.datum = datum) = 0");
		// SQL sum over zero rows yields a null "sum". That case falls through to ZERO_DURATION
		// rather than failing the cast.
		for (Map map : evaluate) {
			if (map.get("sum") != null) {
				return new Duration(((Long) map.get("sum")).longValue());
			}
		}

		return Duration.ZERO_DURATION;
	}

	/**
	 * Server Methode zum berechnen der Sollstunden
	 *
	 * @param von   Datum VON
	 * @param bis   Datum BIS
	 * @param netto Pausen Abziehen
	 * @return HashMap mit allen Soll Stunden für Personen
	 */
	public Map<DateUtil, Duration> getSollStunden(DateUtil von, DateUtil bis,
			boolean netto, boolean isBalanceDayNeuRechnen,
			List<IUrlaub.Zustand> beruecksichtigeUrlaubszustandBeiNetto,
			boolean ignoriereAusnahme) {

		// On a client the call goes to the server with the same arguments, and the result is cast
		// back to the map type.
		if (!isServer()) {
			return (Map<DateUtil, Duration>) executeOnServer(von, bis, netto, isBalanceDayNeuRechnen, beruecksichtigeUrlaubszustandBeiNetto, ignoriereAusnahme);
		}

		LocalDate vonLocalDate = von.toLocalDate();
		LocalDate bisLocalDate = bis.toLocalDate();

		List<String> zustaende = new ArrayList<>();
		// Only the enum names are sent to the service. A null list is sent as an empty list.
		if (beruecksichtigeUrlaubszustandBeiNetto != null) {
			beruecksichtigeUrlaubszustandBeiNetto.forEach(z -> zustaende.add(z.name()));
		}

		try {
			List<Sollzeit> ret = getDataServer().getZeitdatenRestModule().getSollzeitService().getSollzeitenOld(getId(),
					vonLocalDate, bisLocalDate, netto, isBalanceDayNeuRechnen, ignoriereAusnahme, zustaende);
			Map<DateUtil, Duration> result = new HashMap<>();
			// Each value arrives as an ISO-8601 duration string such as "PT7H30M", which parses to
			// 27,000,000 ms.
			ret.forEach(dto -> result.put(DateUtil.fromLocalDate(dto.getDatum()),
					new Duration(java.time.Duration.parse(dto.getWert()).toMillis(), 1L)));
			return result;
		} catch (ApiException e) {
			LOG.error("Error accessing api: ", e);
			return Collections.emptyMap();
		}
	}

	/**
	 * Die Sollstunden je Tag von bis bis, wie der Server sie frueher selbst berechnet hat: aus dem
	 * BalanceDay, sonst aus dem Schichtplan des Arbeitsvertrags (bzw. des Verleihvertrags) abzueglich
	 * der Feiertage am Standort und, bei netto, der Abwesenheiten; Sollzeitausnahmen ueberschreiben
	 * die Werte, ausser beim Neurechnen der BalanceDays oder mit ignoriereAusnahme. Tage ohne Soll
	 * (ganztaegiger Feiertag, ganztaegige Abwesenheit, ohne Vertrag oder Schichtplan) fehlen.
	 */
	public Map<DateUtil, Duration> getSollStundenOld(DateUtil von, DateUtil bis, boolean netto, boolean isBalanceDayNeuRechnen,
			List<IUrlaub.Zustand> beruecksichtigeUrlaubszustandBeiNetto, boolean ignoriereAusnahme) {
		final List<BalanceDay> balanceDayList = getBalanceDay(von, bis);
		final Map<DateUtil, Duration> balanceDay = balanceDayList.stream()
				.filter(b -> (b.getSollAsDuration() != null))
				.collect(Collectors.toMap(BalanceDay::getDatum, BalanceDay::getSollAsDuration));

		final Map<DateUtil, Duration> ret = new HashMap<DateUtil, Duration>();
		DateUtil currentDate = von.getOnlyDate();
		Workcontract currentContract = null;
		Workcontract currentContractVerleih = null;
		Schichtplan currentSchichtplan = null;
		DateUtil validTo = null;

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
				DateUtil.getDates(u.getDatumVon(), u.getDatumBis()).forEach(d -> mapUrlaube.computeIfAbsent(d, k -> new LinkedList<>()).add(u));
				if (beruecksichtigeUrlaubszustandBeiNetto != null
						&& beruecksichtigeUrlaubszustandBeiNetto.contains(u.getZustandEnum())) {

					IAbwesenheitsartAnTag abwesenheitsartAnTag_UrlaubOderUB = u.getAbwesenheitsartAnTag();
					if (abwesenheitsartAnTag_UrlaubOderUB.getSoll0() || (abwesenheitsartAnTag_UrlaubOderUB.getJavaConstant() != null && abwesenheitsartAnTag_UrlaubOderUB.getJavaConstant().equals(AbwesenheitsartAnTag.SONDER_URLAUB_UB))) {
						// Only an absence whose factor times rating comes to exactly 100% removes
						// the whole day; partial absences are subtracted per day later as a share.
						if (u.getFaktor() * u.getAbwesenheitsartAnTag().getRating() / 100.0 == 1.0) {
							long vonUrlaub = u.getDatumVon().getTime() / 86400000L;
							long bisUrlaub = u.getDatumBis().getTime() / 86400000L;
							while (vonUrlaub <= bisUrlaub) {
								nonWorkingDays.add(vonUrlaub);
								vonUrlaub++;
							}
						}
					}
				}
			});
			urlaubAushanmenDates = getUrlaubAusnahmen(von, bis).stream()
					.map(UrlaubAusnahme::getDatum)
					.collect(Collectors.toSet());
			// A vacation exception date puts Soll back for that day, even if a full absence
			// covered it.
			urlaubAushanmenDates.forEach(ausnahme -> nonWorkingDays.remove(ausnahme.getTime() / 86400000L));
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
				feiertag = mapLocationXBankholidayLocation.get(location).get(currentDate);
				if (feiertag != null && feiertag.getValuation() >= 1.0) {
					nonWorkingDays.add(currentDate.getTime() / 86400000L);
				}
			}
			// A day listed as without Soll is still computed when a non-zero BalanceDay Soll
			// exists for it, so stored values win over full absences and holidays.
			if (!nonWorkingDays.contains(currentDate.getTime() / 86400000L)
					|| (durationBalanceDay != null && !Duration.ZERO_DURATION.equals(durationBalanceDay))) {

				List<Urlaub> urlaube = mapUrlaube.get(currentDate);

				if (durationBalanceDay != null) {
					double urlaubsAnteil = 0;
					if (netto && urlaube != null && !urlaubAushanmenDates.contains(currentDate)) {
						for (Urlaub urlaub : urlaube) {
							if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
								IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
								if (abwesenheitsartAnTag.getSoll0() || (abwesenheitsartAnTag.getJavaConstant() != null && abwesenheitsartAnTag.getJavaConstant().equals(AbwesenheitsartAnTag.SONDER_URLAUB_UB))) {
									urlaubsAnteil += urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0;
								}
							}
						}
					}
					ret.put(currentDate, durationBalanceDay.minus(durationBalanceDay.mult(urlaubsAnteil)));
				} else {
					if (currentContract == null || validTo == null || !currentDate.beforeDate(validTo)) {
						// The contract, loan contract and shift plan are re-read only when the
						// date reaches validTo, so a run of days under one contract costs one
						// lookup; validTo is the earlier end of both contracts.
						currentContract = getWorkContract(currentDate);
						currentContractVerleih = getWorkcontractVerleih(currentDate);
						validTo = null;
						currentSchichtplan = null;
						if (currentContract != null) {
							if (currentContractVerleih != null) {
								validTo = DateUtil.min(currentContract.getValidTo(), currentContractVerleih.getValidTo());
								currentSchichtplan = currentContractVerleih.getSchichtplan();
							} else {
								validTo = currentContract.getValidTo();
								currentSchichtplan = currentContract.getSchichtplan();
							}
							if (validTo == null) {
								validTo = new DateUtil(Long.MAX_VALUE);
							}
						}
					}

					// Days before the shift plan's start, or with no contract or plan, get no
					// entry in the result map.
					Woche schichtwoche = currentSchichtplan == null ? null : currentSchichtplan.getSchichtplanWeekmodel(currentDate);
					if (schichtwoche != null) {
						Duration stunden = schichtwoche.getStunden(currentDate, this);
						final Double feiertagsAnteil = feiertag != null ? feiertag.getValuation() : null;

						double urlaubsAnteil = 0;
						if (netto && urlaube != null && !urlaubAushanmenDates.contains(currentDate)) {
							for (Urlaub urlaub : urlaube) {
								if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
									IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
									if (abwesenheitsartAnTag.getSoll0()) {
										urlaubsAnteil = urlaubsAnteil + urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0;
									}
								}
							}
						}
						Duration sollZeit = toMinuten(stunden, feiertagsAnteil, urlaubsAnteil);
						if (sollZeit != null) {
							ret.put(currentDate, sollZeit);
						}
					}
				}
			}
			currentDate = new DateUtil(currentDate.addDay(1));
		}
		// Sollzeitausnahmen ueberschreiben die berechneten Werte
		if (!isBalanceDayNeuRechnen && !ignoriereAusnahme) {
			for (SollzeitAusnahme sollzeitAusnahme : getSollzeitAusnahmen(von, bis)) {
				ret.put(sollzeitAusnahme.getDatum(), sollzeitAusnahme.getSollzeit());
			}
		}
		return ret;
	}

	public Duration angerechneteStundenBerechnen(DateUtil datum,
			IDailymodel dailymodel,
			IDailymodel dailymodelAD,
			List<? extends IManuelleBuchung> manuelleBuchungen,
			DateUtil aktuellesDatum,
			Duration pauschalePause,
			IBalanceDay balanceDay,
			boolean manuelleBuchungenRechnen,
			boolean pruefeTagKorrektGebucht,
			boolean isNeuBerechnen,
			List<? extends IUrlaub> urlaube,
			boolean isManuellerBucher,
			List<ITimeBooking> timebookings
	) {

		// Bei Leistungserfassung (oder ohne Zeiterfassung mit Buchungspflicht)
		// zaehlt die Summe der Stundenbuchungen
		Workcontract workContract = getWorkContract(datum);
		if (workContract != null) {
			Zeiterfassungsmodus zeiterfassung = workContract.getZeiterfassungsmodus();
			// In these modes the credited time is just the sum of the day's hour bookings, and the
			// time bookings are not read at all.
			if (zeiterfassung == Zeiterfassungsmodus.LEISTUNGSERFASSUNG
					|| (zeiterfassung == Zeiterfassungsmodus.KEINE && getBuchungspflicht(datum))) {
				List<Stundenbuchung> stundenbuchungen = getStundenbuchungen(datum, datum, true, true);
				return getSummeStundenbuchungen(stundenbuchungen);
			}
		}

		/*
		 * Ohne Balance day werden nicht nur die AD Buchungen verrechnet
		 */
		Boolean nurADrechnen;
		// Without a balance day, both field-tool and non-field-tool bookings are counted. With a
		// balance day, only field-tool bookings count unless a recalculation is requested.
		if (balanceDay == null) {
			nurADrechnen = false;
		} else {
			nurADrechnen = !isNeuBerechnen;
		}

		List<ITimeBooking> timebookingsTmp;
		if (timebookings == null) {
			List<String> sort = new LinkedList<String>();
			sort.add("stempelzeit");
			String selection = "person_id=" + this.getId() + " and " +
					attributEqualsDate("stempelzeit", datum);
			// The SQL filter here must match the stream filter in the else branch, so a passed-in
			// list and a loaded list give the same subset.
			if (balanceDay == null) {
				if (isNeuBerechnen) {
					selection = selection + " and aussendiensttool = false";
				}
			} else {
				if (isNeuBerechnen) {
					selection = selection + " and aussendiensttool = false";
				} else {
					selection = selection + " and aussendiensttool = true";
				}
			}
			timebookingsTmp = (List) getAll(TimeBooking.class, selection, sort);
			Collections.sort(timebookingsTmp, TimeBooking.comparatorTimebooking);
		} else {
			Stream<ITimeBooking> stream = timebookings.stream();
			if (balanceDay == null) {
				if (isNeuBerechnen) {
					stream = stream.filter(t -> !t.getAussendiensttool());
				}
			} else {
				if (isNeuBerechnen) {
					stream = stream.filter(t -> !t.getAussendiensttool());
				} else {
					stream = stream.filter(t -> t.getAussendiensttool());
				}
			}
			timebookingsTmp = stream.sorted(TimeBooking.comparatorTimebooking).collect(Collectors.toList());
		}

		// Runs after the general sort so that several in/out stamps with the same time end up in a
		// usable order.
		ITimeBooking.TimeBookingUtil.sortMehreKommtGehtMitGleicherUhrzeit(timebookingsTmp);

		return IPerson2.PersonUtil.angerechneteStundenBerechnen(datum, dailymodel, dailymodelAD, timebookingsTmp, manuelleBuchungen, isManuellerBucher, pauschalePause, nurADrechnen, manuelleBuchungenRechnen, pruefeTagKorrektGebucht, urlaube, this);
	}

	/**
	 * ermittelt angerechnete Stunden fuer aktuellen Tag
	 */
	public Duration angerechneteStundenAktuellerTag() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		}

		// Synchronizes first so that the server date and the bookings read below are current.
		getDataServer().synchronize();
		DateUtil aktuellesDatum = getDataServer().getServerDate();
		aktuellesDatum.getOnlyDate();

		// Sollstunden für einen Tag
		Dailymodel dailymodel = null;
		Workingtimemodel workingtimemodel = getWorkingtimeModel(aktuellesDatum);

		if (workingtimemodel != null) {
			Weekmodel weekmodel = workingtimemodel.getWorkingtimemodelWeekmodel(aktuellesDatum);
			if (weekmodel != null) {
				dailymodel = weekmodel.getDailyModel(aktuellesDatum.getDayOfWeek());
			}
		}

		// Sollzeit Aussendiensttools
		Dailymodel dailymodelAD = getDailymodelAussendienst(aktuellesDatum);

		// Manuelles Buchen von Stunden erlaubt
		boolean isManuellerBucher = getManuellBuchenStunden(aktuellesDatum);

		// Manuelle Zeiten fuer Aussendientsttool
		List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(aktuellesDatum);

		// Pauschal Pausen Dauer
		Duration pauschalePause = null;
		IBalanceDay balanceDay = getBalanceDay(aktuellesDatum);
		if (balanceDay != null) {
			pauschalePause = balanceDay.getPauschalePauseAsDuration();
		}

		// Konfiguration ob manuelle Buchungen berechnet werden sollen
		Konfiguration konfig = getDataServer().getKonfig(
				"balance_day.ohne_manuelle_buchungen", false);
		boolean ohneManuelleBuchungen = konfig.getBool();

		List<TimeBooking> timeBookings = getTimeBoookings(aktuellesDatum);
		// Eine offene letzte Stempelung wird nicht berücksichtigt
		if (timeBookings.size() % 2 == 1) {
			timeBookings.remove(timeBookings.size() - 1);
		}

		List<? extends IUrlaub> urlaube = null;
		// Urlaube nur berücksichtigen, wenn keine Urlaubsausnahme besteht
		if (getUrlaubAusnahme(aktuellesDatum) == null) {
			urlaube = getUrlaube(aktuellesDatum);
		}

		return IPerson2.PersonUtil.angerechneteStundenBerechnen(aktuellesDatum, dailymodel,
				dailymodelAD, timeBookings, manuelleBuchungen,
				isManuellerBucher, pauschalePause, false, !ohneManuelleBuchungen,
				true, urlaube, this);
	}

	public DateUtil getLastTimeBookingStempelzeit() {
		List<Map> eval = getObjectStore().evaluate(
				Arrays.asList("stempelzeit"),
				Arrays.asList("time_booking"),
				"person_id=" + getId() + " ORDER BY stempelzeit DESC LIMIT 1");

		if (!eval.isEmpty()) {
			return (DateUtil) eval.get(0).get("stempelzeit");
		}

		return null;
	}

	private Duration angerechneteStundenBerechnen(DateUtil datum,
			Dailymodel dailymodel, TimeUtil vonZeit, TimeUtil bisZeit,
			boolean ignore_pausen) {
		Duration summe = null;
		// With fixed times, the core start to end span is credited no matter when the person
		// stamped in or out, and no breaks or maximum apply.
		if (dailymodel.getFixtime()) {
			// fixe Zeiten
			TimeUtil startFix = dailymodel.getCorestart();
			TimeUtil endeFix = dailymodel.getCoreend();
			summe = startFix.getDifference(endeFix);
		} else {
			summe = Duration.ZERO_DURATION;

			DateUtil von = new DateUtil(vonZeit.getDate(datum));
			DateUtil bis = new DateUtil(bisZeit.getDate(datum));

			// Anfang und Ende auf die Flex-Zeiten begrenzen
			if (dailymodel.getFlexstart() != null
					&& dailymodel.getFlexstart().after(vonZeit)) {
				von.setTimeKeepDate(dailymodel.getFlexstart());
			}

			if (dailymodel.getFlexend() != null
					&& dailymodel.getFlexend().before(bisZeit)) {
				bis.setTimeKeepDate(dailymodel.getFlexend());
			}

			summe = new Duration(von, bis);

			// After clipping, the end can lie before the start, for example when someone leaves
			// before flexstart. Such a day credits zero instead of a negative value.
			if (summe.getMilliSekundenAbsolut() < 0L) {
				return Duration.ZERO_DURATION;
			}

			// Each configured break is subtracted only to the extent that BreaksUtil credits it
			// within the raw vonZeit–bisZeit span, not the clipped span.
			if (!ignore_pausen) {
				// Pausen abziehen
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

			// The credited time is capped at the daily maximum after breaks are removed.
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
		if (datum != null) {
			datum = datum.getOnlyDate();
			List<? extends Workcontract> allContracts = getWorkcontracts(verleih);
			int datumAsInt = DateUtil.dateAsInt(datum);
			// The contract list is scanned from the end, so when contracts overlap, the last
			// matching one in the list wins.
			for (int i = allContracts.size() - 1; i >= 0; i--) {
				Workcontract wc = allContracts.get(i);
				Date validFrom = wc.getValidFrom();
				if (validFrom == null) {
					// ohne Gueltigkeitsbeginn wird der Vertrag nicht beruecksichtigt
				} else if (datumAsInt < DateUtil.dateAsInt(validFrom)) {
					// das datum liegt vor dem beginn des workcontracts
				} else if (wc.getValidTo() == null) {
					// unbefristeter Vertrag, der spaetestens am datum beginnt
					if (datumAsInt >= DateUtil.dateAsInt(validFrom)) {
						return wc;
					}
				} else if (datumAsInt >= DateUtil.dateAsInt(validFrom)) {
					// das datum liegt zwischen valid von & bis
					if (datumAsInt <= DateUtil.dateAsInt(wc.getValidTo())) {
						return wc;
					}
				}
			}
		}
		return null;
	}

	public Workcontract getCurrentWorkcontract() {
		return getWorkContract(getServerDate());
	}
	public Workcontract getCurrentWorkcontractVerleih() {
		return getWorkcontractVerleih(getServerDate());
	}

	/**
	 * The end date is optional, and a null end means the range is open. A null startDatum is only
	 * safe when no contract has a validTo. Every contract needs a validFrom here, otherwise this
	 * fails.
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

	@Override
	public boolean isAnwesend() {
		return isImHaus() || isLoggedOn();
	}

	public boolean isImHaus() {

		// Heutige Stempelungen der Person pruefen
		List<String> sort = new LinkedList<String>();
		sort.add("stempelzeit");
		String selection = "person_id=" + this.getId() + " and " +
				attributEqualsDate("stempelzeit", getServerDate());

		Collection<TimeBooking> timeBookings = getAll(TimeBooking.class, selection, sort)
				.stream()
				.filter(tb -> tb.getUhrzeit().before(new TimeUtil())) // Buchungen in der Zukunft nicht beruecksichtigen
				.collect(Collectors.toList());

		// Only stamps before the current time count. An odd number means the last stamp was an
		// arrival, so the person is in.
		if (timeBookings.size() % 2 == 0) {
			return false;
		}
		return true;
	}

	public DateUtil getEndezeit(Date theDate) {
		List<TimeBooking> timeBookings = getTimeBoookings(theDate);
		// An end time is returned only when there are at least two stamps. A single stamp is taken
		// as an arrival.
		if (timeBookings.size() > 1) {
			return timeBookings.get(timeBookings.size() - 1).getStempelzeit();
		}
		return null;
	}

	public DateUtil getStartzeit(Date theDate) {
		List<TimeBooking> timeBookings = getTimeBoookings(theDate);
		if (timeBookings.size() > 0) {
			return timeBookings.get(0).getStempelzeit();
		}
		return null;
	}

	public List<TimeBooking> getTimeBoookings(Date date) {
		List<String> sort = new LinkedList<String>();
		sort.add("stempelzeit");
		String selection = "person_id=" + this.getId() + " and " +
				attributEqualsDate("stempelzeit", date);
		return getAll(TimeBooking.class, selection, sort);
	}

	@Override
	public Company getAngestelltCompany() {
		Team current = getCurrentAngestelltTeam();

		// The team hierarchy is walked upward to the first team that has a company. If none is
		// found, the last company is used.
		while (current != null) {
			if (current.getCompany() != null) {
				return current.getCompany();
			}
			else {
				current = current.getTeam();
			}
		}

		return getLastCompany();
	}

	public Company getEinsatzCompany() {
		Team current = getCurrentEinsatzTeam();

		while (current != null) {
			if (current.getCompany() != null) {
				return current.getCompany();
			}
			else {
				current = current.getTeam();
			}
		}

		return getLastCompany();
	}


	public Company getLastCompany() {
		// A stored last company is preferred. Otherwise the first contract with a separation date
		// is used, then the last contract.
		Company lastCompanyId = (Company) super.getLastCompanyId();
		if (lastCompanyId == null) {
			List<? extends Workcontract> allWorkContract = getAllWorkContract();

			for (Workcontract workcontract : allWorkContract) {
				if (workcontract.getSeparationdate() != null) {
					return workcontract.getAngestelltTeam().getRootCompany();
				}
			}

			Workcontract lastWorkContract = getLastWorkContract();
			if (lastWorkContract != null) {
				return lastWorkContract.getAngestelltTeam().getRootCompany();
			}
		}
		return lastCompanyId;
	}
	
	@Override
	public Company getRootCompany() {
		PersistentEMPSObject current = getCurrentAngestelltTeam();
		
		// Teams lead to their company or parent team. Companies climb until the parent is missing
		// or is marked as structure, so the result is the topmost non-structure company. The
		// result is null when no current team exists.
		while (current != null) {
			if (current instanceof Team) {
				PersistentEMPSObject company = ((Team)current).getCompany();
				if (company == null) {
					current = ((Team) current).getTeam();
				} else {
					current = company;
				}
			} else if (current instanceof Company) {
				Company next = ((Company) current).getCompany();
				if (next == null || next.getStructure()) {
					break;
				} else {
					current = next;
				}
			}
		}
		
		return (Company) current;
	}
	
	public Company getLastRootCompany() {
		PersistentEMPSObject current = getLastAngestelltTeam();
		
		while (current != null) {
			if (current instanceof Team) {
				PersistentEMPSObject company = ((Team)current).getCompany();
				if (company == null) {
					current = ((Team) current).getTeam();
				} else {
					current = company;
				}
			} else if (current instanceof Company) {
				Company next = ((Company) current).getCompany();
				if (next == null || next.getStructure()) {
					break;
				} else {
					current = next;
				}
			}
		}
		
		return (Company) current;
	}

	private Dependency getAllPersonenrollenDependency() {
		// The roles are ordered by the priority of their company role.
		return getDependancy(
				XPersonFirmenrolle.class,
				Collections.singletonList("(select firmenrolle.prioritaet from firmenrolle where x_person_firmenrolle.firmenrolle_id = firmenrolle.id)")
		);
	}

	public List<XPersonFirmenrolle> getAllPersonenrollen() {
		return getLazyList(
				XPersonFirmenrolle.class,
				getAllPersonenrollenDependency().getDependencies()
		);
	}

	@Override
	public Set<ISystemrolle> getAllPersonenSystemRollen() {
		Set<ISystemrolle> ret = new HashSet<ISystemrolle>();
		for (XPersonFirmenrolle firmenrolle : getAllPersonenrollen()) {
			ret.add(firmenrolle.getFirmenrolle().getSystemrolle());
		}

		return ret;
	}

	public List<XProjektelementFirmenrollePerson> getAllProjektrollen() {
		return getLazyList(XProjektelementFirmenrollePerson.class,
				getDependants(XProjektelementFirmenrollePerson.class));
	}

	public void setAustrittsdatum(Date d) {
		// Writes to the last work contract, not the current one; a person without a contract gets
		// a NullPointerException.
		Workcontract w = getLastWorkContract();
		w.setSeparationdate(d);
	}

	/**
	 * This method returns all Budgets of this person.
	 * 
	 * @return A List of Budgets
	 */
	public List<Budget> getAllBudgets() {
		return getLazyList(Budget.class, getDependants(Budget.class));
	}

	/**
	 * This method returns all KostenBuchungs made by person.
	 * 
	 * @return A List of KostenBuchung
	 */
	public List<KostenBuchung> getAllKostenbuchungen() {
		return getLazyList(KostenBuchung.class, getDependants(KostenBuchung.class, "person_id_angelegt"));
	}

	public List<Fingerprint> getAllFingerprints() {
		return getLazyList(Fingerprint.class, getDependants(Fingerprint.class, "person_id"));
	}

	public List<ProjektElement> getAllProjektElementeWherePersonIsAnsprechpartner() {
		// Results from the three contact columns are concatenated, so an element where the person
		// fills several roles appears more than once.
		List ret = new ArrayList();
		ret.addAll(getLazyList(ProjektElement.class, getDependants(ProjektElement.class, "proj_person_id")));
		ret.addAll(getLazyList(ProjektElement.class, getDependants(ProjektElement.class, "techn_person_id")));
		ret.addAll(getLazyList(ProjektElement.class, getDependants(ProjektElement.class, "kaufm_person_id")));
		return ret;
	}

	public List<ProjektKopf> getAllProjektKopfWherePersonIsAnsprechpartner() {
		List ret = new ArrayList();
		// Duplicates are kept when the person is both initiator and project leader.
		ret.addAll(getLazyList(ProjektKopfImpl.class, getDependants(ProjektKopfImpl.class, "initiator_id")));
		ret.addAll(getLazyList(ProjektKopfImpl.class, getDependants(ProjektKopfImpl.class, "projektleiter_id")));
		return ret;
	}

	public boolean isImportiert() {
		// Having neither a last work contract nor a team is taken to mean the person was imported.
		if (getLastWorkContract() == null && getTeam() == null)
			return true;
		else
			return false;
	}

	public boolean isPassive(Company company) {
		return isAusstrittAusOrgaStructure(company) || isAbwesendImVertrag();
	}

	public boolean isAbwesendImVertrag() {
		Workcontract w = getCurrentWorkcontract();
		// The person counts as absent when the current contract carries any absence type.
		return w != null && w.getAbwesenheitsart() != null;
	}

	public void addPersonenrolle(Firmenrolle fr) {
		// Only company roles whose system role is a personal right may be linked to a person;
		// anything else throws.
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
		return getCurrentAngestelltTeam();
	}

	@Override
	public IRollenHolder getParentRollenHolder() {
		OrganisationsElement parent = getParent();
		// Returns null when the current team is absent or does not hold roles.
		if (parent instanceof IRollenHolder)
			return (IRollenHolder) parent;
		else
			return null;
	}

	@Override
	public boolean isAPVerantwortlicherIn(ProjektElement pe) {
		boolean ret = false;

		Map<Long, ProjectVisibility> visibleProjektIDs = DataServer.getInstance(getObjectStore()).getPM()
				.getVisibleProjektIDs();
		if (visibleProjektIDs != null) {
			ProjectVisibility projectVisibility = visibleProjektIDs.get(pe.getId());
			if (projectVisibility != null)
				ret = projectVisibility.isVisibleWegenAPVerantwortung();
		}

		return ret;
	}

	public boolean isZugewiesenIn(ProjektElement pe) {
		boolean ret = false;

		Map<Long, ProjectVisibility> visibleProjektIDs = DataServer.getInstance(getObjectStore()).getPM()
				.getVisibleProjektIDs();
		if (visibleProjektIDs != null) {
			ProjectVisibility projectVisibility = visibleProjektIDs.get(pe.getId());
			if (projectVisibility != null)
				ret = projectVisibility.isVisibleWegenZuweisung();
		} else {
			ret = true;
		}

		return ret;
	}

	public boolean isAEMVorgangsverantwortlicherIn(ProjektElement pe) {
		boolean ret = false;

		Map<Long, ProjectVisibility> visibleProjektIDs = DataServer.getInstance(getObjectStore()).getPM()
				.getVisibleProjektIDs();
		if (visibleProjektIDs != null) {
			ProjectVisibility projectVisibility = visibleProjektIDs.get(pe.getId());
			if (projectVisibility != null)
				ret = projectVisibility.isVisibleWegenAEMVerantwortlich();
		}

		return ret;
	}

	public boolean isAEMVorgangsverantwortlicherIn(Ordnungsknoten ok) {
		if (!isServer()) {
			// Tree checks run on the server; the client forwards the node and casts the Boolean
			// result.
			return (Boolean) executeOnServer(ok);
		} else {
			boolean ret = false;

			// Projects of this node are checked first. Child nodes are searched recursively only
			// if none matches, and the search stops at the first hit.
			for (ProjektElement pe : ok.getProjekte()) {
				if (isAEMVorgangsverantwortlicherIn(pe)) {
					ret = true;
					break;
				}
			}

			if (ret == false) {
				for (Ordnungsknoten okChild : ok.getChildren()) {
					if (isAEMVorgangsverantwortlicherIn(okChild)) {
						ret = true;
						break;
					}
				}
			}

			return ret;
		}
	}

	public boolean isZugewiesenIn(Ordnungsknoten ok) {
		if (!isServer()) {
			return (Boolean) executeOnServer(ok);
		} else {
			boolean ret = false;

			for (ProjektElement pe : ok.getProjekte()) {
				if (isZugewiesenIn(pe)) {
					ret = true;
					break;
				}
			}

			if (ret == false) {
				for (Ordnungsknoten okChild : ok.getChildren()) {
					if (isZugewiesenIn(okChild)) {
						ret = true;
						break;
					}
				}
			}

			return ret;
		}
	}

	@Override
	public boolean isAPVerantwortlicherIn(Ordnungsknoten ok) {
		if (!isServer()) {
			return (Boolean) executeOnServer(ok);
		} else {
			boolean ret = false;

			for (ProjektElement pe : ok.getProjekte()) {
				if (isAPVerantwortlicherIn(pe)) {
					ret = true;
					break;
				}
			}

			if (ret == false) {
				for (Ordnungsknoten okChild : ok.getChildren()) {
					if (isAPVerantwortlicherIn(okChild)) {
						ret = true;
						break;
					}
				}
			}

			return ret;
		}
	}

	/**
	 * Prueft ob die Person (oder ihr Team) diesem Arbeitspaket zugeordnet ist.
	 * 
	 * @param ap
	 * @return true, wenn die Person im Ap ist
	 */
	@Override
	public boolean isZugewiesenIn(Arbeitspaket ap) {
		for (IAbstractAPZuordnung zuordnung : ap.getZuordnungen()) {
			// Matches a direct person assignment, or a team assignment equal to the person's team;
			// with no team only direct assignments count.
			if (zuordnung instanceof APZuordnungPerson && this.equals(((APZuordnungPerson) zuordnung).getPerson_2()))
				return true;
			if (zuordnung instanceof APZuordnungTeam && getTeam() != null
					&& getTeam().equals(((APZuordnungTeam) zuordnung).getTeam()))
				return true;
		}
		return false;
	}

	/**
	 * Gibt eine Liste von Stundenbuchungen beinhaltet, die der Aufrufer in dem
	 * angegebenen Monat gemacht hat.
	 * 
	 * @param month
	 *            0 - Januar, 11 - Dezember
	 * @param year
	 * @return Stundenbuchungen beinhaltet, die der Aufrufer in dem angegebenen
	 *         Monat gemacht hat
	 */
	public List<Stundenbuchung> getStundenbuchungenInMonth(int month, int year) {
		SQLExpressions sqlExpressions = getObjectStore().getSqlExpressions();
		String extractMonthBuchungszeit = sqlExpressions.getExtractDateExpression("buchungszeit", ChronoUnit.MONTHS);
		String extractYearBuchungszeit = sqlExpressions.getExtractDateExpression("buchungszeit", ChronoUnit.YEARS);

		// The SQL month is 1-based while the month parameter is 0-based, hence month + 1.
		return getAll(Stundenbuchung.class, "person_id=" + getId() + " and " + extractMonthBuchungszeit + "="
				+ (month + 1) + " and " + extractYearBuchungszeit + "=" + year, null);
	}

	/**
	 * Gibt eine Liste von Stundenbuchungen beinhaltet, die der Aufrufer in dem
	 * angegebenen Monat gemacht hat für einen bestimmtes Buchungsziel
	 * 
	 * @param month
	 *            0 - Januar, 11 - Dezember
	 * @param year
	 * @param buchungszielId
	 * @return Stundenbuchungen beinhaltet, die der Aufrufer in dem angegebenen
	 *         Monat gemacht hat für einen bestimmtes Buchungsziel
	 */
	public List<Stundenbuchung> getStundenbuchungenInMonthForBuchungsziel(int month, int year, Long buchungszielId) {
		return BIRTPersonHandler.getStundenbuchungenInMonthForBuchungsziel(this, month, year, buchungszielId);
	}

	/**
	 * Gibt eine Liste von Stundenbuchungen beinhaltet, die der Aufrufer an dem
	 * angegebenen Tag gemacht hat.
	 * 
	 * @param date
	 * @return Stundenbuchungen beinhaltet, die der Aufrufer in dem angegebenen
	 *         Tag gemacht hat.
	 */
	public List<Stundenbuchung> getAllStundenbuchungAtDate(Date date) {
		if (!isServer()) {
			List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();
			if (date != null) {
				DateUtil util = new DateUtil(date);
				// On the client the whole month is loaded and then filtered by day; the server
				// queries the single date directly.
				List<Stundenbuchung> stundenbuchungenInMonth = getStundenbuchungenInMonth(util.getMonth(),
						util.getYear());
				for (Stundenbuchung buchung : stundenbuchungenInMonth) {
					if (DateUtil.equals(buchung.getBuchungszeit(), date))
						ret.add(buchung);
				}
			}
			return ret;
		} else {
			return getAll(Stundenbuchung.class, "person_id=" + getId() + " and " + attributEqualsDate("buchungszeit", date), null);
		}
	}

	/**
	 * Gibt eine Liste von Stundenbuchungen beinhaltet, deren Stand geleistet im
	 * übergebenen Zeitraum (einschliesslich der Grenzen) liegt.
	 *
	 * @param from
	 * @param to
	 * @return Stundenbuchungen, deren Stand geleistet im übergebenen Zeitraum
	 *         liegt.
	 */
	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to) {
		// The bounds are also tested for equality so that both ends are included whatever the
		// between expression does with them.
		return getAll(Stundenbuchung.class, "person_id=" + getId() + " and (" + attributBetweenDates("stand_geleistet", from, to)
				+ " or " + attributEqualsDate("stand_geleistet", from) + " or " + attributEqualsDate("stand_geleistet", to) + ")", Arrays.asList("stand_geleistet"));
	}

	private List<TimeBooking> getAllTimeBooking() {
		return getLazyList(TimeBooking.class, getDependants(TimeBooking.class));
	}

	/**
	 * This method returns all PaamAufgaben where the person is linked as a
	 * editor.
	 * 
	 * @return a list of the found PaamAufgaben
	 */
	public List<PaamAufgabe> getAllPaamAufgabenBearbeiter() {
		return getLazyList(PaamAufgabe.class, getDependants(PaamAufgabe.class, "bearbeiter_id"));
	}

	@Override
	public List<WebPaamAufgabe> getAllPaamAufgabenAsBearbeiter() {
		return getLazyList(PaamAufgabe.class, getDependants(PaamAufgabe.class, "bearbeiter_id")).stream()
				.map(aufgabe -> (WebPaamAufgabe) aufgabe).collect(Collectors.toList());
	}

	/**
	 * This method returns all PaamAufgabe where the person is linked as a
	 * initiator.
	 * 
	 * @return A list of the found PaamAufgabe
	 */
	public List<PaamAufgabe> getAllPaamAufgabenInitiator() {
		return getLazyList(PaamAufgabe.class, getDependants(PaamAufgabe.class, "initiator_id"));
	}

	/**
	 * This method returns all PaamAufgabe where the person is linked as a
	 * creator.
	 * 
	 * @return A list of the found PaamAufgabe
	 */
	public List<PaamAufgabe> getAllPaamAufgabenErsteller() {
		return getLazyList(PaamAufgabe.class, getDependants(PaamAufgabe.class, "ersteller_id"));
	}

	/**
	 * This method returns all PaamAufgabenverarbeitung where the person is
	 * linked as a editor.
	 * 
	 * @return A list of the found PaamAufgabenverarbeitung
	 */
	public List<PaamAufgabenverarbeitung> getAllPaamAufgabenverarbeitungBearbeiter() {
		return getLazyList(PaamAufgabenverarbeitung.class,
				getDependants(PaamAufgabenverarbeitung.class, "bearbeiter_id"));
	}

	/**
	 * This method returns all PaamAufgabenverarbeitung where the person is
	 * linked as a creator.
	 * 
	 * @return A list of the found PaamAufgabenverarbeitung
	 */
	public List<PaamAufgabenverarbeitung> getAllPaamAufgabenverarbeitungErsteller() {
		return getLazyList(PaamAufgabenverarbeitung.class,
				getDependants(PaamAufgabenverarbeitung.class, "ersteller_id"));
	}

	/**
	 * This method returns all Stellenbearbeiter to which the person is linked.
	 * 
	 * @return A list of the found Stellenbearbeiter
	 */
	private List<Stellenbearbeiter> getAllStellenbearbeiter() {
		return getLazyList(Stellenbearbeiter.class, getDependants(Stellenbearbeiter.class));
	}

	/**
	 * This method returns all Plankosten to which the person is linked.
	 * 
	 * @return A list of the found Plankosten
	 */
	private List<Stellenbearbeiter> getAllPlankosten() {
		return getLazyList(Plankosten.class, getDependants(Plankosten.class));
	}

	@Override
	public List<Stundenbuchung> getAllStundenbuchung() {
		return getLazyList(Stundenbuchung.class, getDependants(Stundenbuchung.class));
	}

	public boolean isBuchungspflichtig() {
		Workcontract workContract = getCurrentWorkcontract();
		boolean ret = false;

		if (workContract != null) {
			ret = workContract.isBuchungspflichtig();
		}

		return ret;
	}

	/**
	 * Liefert für jeden Tag des übergebenen Zeitraums die Sollstunden der
	 * Person (siehe {@link #getSollStunden(DateUtil, boolean)}).
	 * 
	 * @param von
	 *            Beginn des Zeitraums
	 * @param bis
	 *            Ende des Zeitraums
	 * @param useBalanceDay
	 *            ob vorhandene BalanceDays beruecksichtigt werden
	 * @return Map<DateUtil, Duration>
	 */
	public Map<DateUtil, Duration> getSollStunden(DateUtil von, DateUtil bis, boolean useBalanceDay) {
		// Forwarded to the server when called on a client; the result is cast unchecked.
		if (!isServer()) {
			return (Map<DateUtil, Duration>) executeOnServer(von, bis, useBalanceDay);
		} else {
			// Builds one entry per date between von and bis, each computed on its own, so the map
			// holds exactly the dates returned by DateUtil.getDates.
			return DateUtil.getDates(von, bis).stream().collect(HashMap::new, (m, d) -> m.put(d, getSollStunden(d, useBalanceDay)), HashMap::putAll);
		}
	}

	/**
	 * <br>
	 * Reihnfolge: <br>
	 * 0.) SollzeitAusnahme vorhanden? dann return<br>
	 * 1.) BalanceDay vorhanden? <br>
	 * 1.1) Ausnahme vorhanden <br>
	 * 1.2) Prozentsaetze aus Urlaub/Abwesenheiten enruieren <br>
	 * 2.) keine Ausnahmen vorhanden, dann Berechnung normal durchfuehren
	 * 
	 * @param theDate
	 * @param useBalanceDay
	 * @return
	 */
	public Duration getSollStunden(DateUtil theDate, boolean useBalanceDay) {
		// Soll is computed only on the server; a client call is forwarded with the same arguments
		// and the result cast back to Duration.
		if (!isServer()) {
			return (Duration) executeOnServer(theDate, useBalanceDay);
		}

		// 1. SollzeitAusnahme vorhanden -> wird zurueckgeliefert
		ISollzeitAusnahme sollzeiAusnahme = getSollzeitAusnahme(theDate);
		if (sollzeiAusnahme != null) {
			return sollzeiAusnahme.getSollzeit();
		}

		// 2. BalanceDay vorhanden -> Soll des BalanceDay abzueglich Urlaubsanteil
		IBalanceDay balanceDay = getBalanceDay(theDate);
		// A BalanceDay is used only if useBalanceDay is true; otherwise the date falls through to
		// the normal calculation even when a BalanceDay exists.
		if (balanceDay != null && useBalanceDay) {
			Duration sollAsDuration = balanceDay.getSollAsDuration();
			if (sollAsDuration != null) {
				double urlaubsAnteil = 0;

				for (Urlaub urlaub : getUrlaube(theDate)) {
					// Leave is deducted from a BalanceDay only when no Urlaub exception exists for
					// the date, and never for rejected leave.
					if (getUrlaubAusnahme(theDate) == null && urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
						IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
						if (abwesenheitsartAnTag.getSoll0()) {
							// Rating is a percentage. Example: factor 0.5 with rating 100 adds
							// 0.5, so half of the Soll is deducted.
							urlaubsAnteil += urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0;
						}
					}
				}

				// The shares are summed without a cap, so overlapping leave totalling more than
				// 1.0 gives a negative Soll.
				Duration sollZeit = sollAsDuration.minus(sollAsDuration.mult(urlaubsAnteil));

				return sollZeit;
			}

			// A BalanceDay without a Soll value yields null rather than falling back to the normal
			// calculation.
			return null;
		}

		// 3. keine sollzeitAusnahme noch BalanceDay
		// vorhanden -> normal berechnen

		// Berechnung des Betrages der durch Urlaube abgezogen werden soll
		double urlaubsAnteil = 0;

		// Unlike the BalanceDay branch, the Urlaub exception is not checked here; every
		// non-rejected leave with soll0 counts.
		for (Urlaub urlaub : getUrlaube(theDate)) {
			if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
				IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
				if (abwesenheitsartAnTag.getSoll0()) {
					urlaubsAnteil += urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0;
				}
			}
		}

		// Die Groese der durch Feiertage abgezogen werden soll
		Double feiertagsAnteil = null;

		// Null means no holiday deduction; toMinuten treats it as 0.
		feiertagsAnteil = getFeiertagsanteil(theDate);

		Workcontract workcontract = getWorkContract(theDate);
		// Without a work contract for the date there is no Soll, even if a shift plan exists.
		if (workcontract == null) {
			return null;
		}

		Schichtplan schichtplan = getSchichtplan(theDate);

		if (schichtplan != null) {
			Woche weekmodel = schichtplan.getSchichtplanWeekmodel(theDate);

			if (weekmodel == null) {
				return null;
			}

			// The holiday share is deducted first and the leave share from the remainder. Example:
			// 8h, holiday 0.5, leave 0.5 gives 8h minus 4h = 4h, then 4h minus 2h = 2h.
			return toMinuten(weekmodel.getStunden(theDate, this), feiertagsAnteil, urlaubsAnteil);
		} else {
			return null;
		}
	}

	public Double getFeiertagsanteil(DateUtil theDate) {
		Double feiertagsAnteil = null;
		// 13: Feiertag
		if (getDayType(theDate) == 13) {
			Location location = getLocationAtDate(theDate);
			if (location == null) {
				return null;
			}

			XBankholidayLocation xfeier = location.getXBankholidayLocation(theDate);
			if (xfeier == null) {
				return null;
			}

			Double valuation = xfeier.getValuation();

			// A missing valuation leaves the result null, which has the same effect as a share of
			// 0.
			if (valuation == null) {
				valuation = 0.0;
			} else {
				feiertagsAnteil = valuation;
			}

		}
		return feiertagsAnteil;
	}

	private Duration toMinuten(Duration duration, Double feiertagsAnteil, double urlaubsAnteil) {

		if (duration == null) {
			return null;
		}
		if (feiertagsAnteil == null) {
			feiertagsAnteil = 0.0;
		}

		// Deduction is multiplicative: Soll times (1 minus share). A share of 1.0 removes the
		// whole day.
		Duration sollZeitNachAbzugFeiertag = duration.minus(duration.mult(feiertagsAnteil));

		return sollZeitNachAbzugFeiertag.minus(sollZeitNachAbzugFeiertag.mult(urlaubsAnteil));
	}

	/**
	 * @return education of this person
	 */
	public Education getEducation() {
		return (Education) super.getEducationId();
	}

	/**
	 * sets the education of this person
	 * 
	 * @param education
	 */
	public void setEducation(Education education) {
		super.setEducationId(education);
	}

	/**
	 * sets the schulabschluss of this person
	 * 
	 * @param schulabschluss
	 */
	public void setSchulabschluss(Schulabschluss schulabschluss) {
		super.setSchulabschlussId(schulabschluss);
	}

	/**
	 * @return schulabschluss of this person
	 */
	public Schulabschluss getSchulabschluss() {
		return (Schulabschluss) super.getSchulabschlussId();
	}

	/**
	 * sets the familystatus of this person
	 * 
	 * @param familystatus
	 */
	public void setFamilystatus(Familystatus familystatus) {
		super.setFamilystatusId(familystatus);
	}

	/**
	 * @return familystatus of this person
	 */
	public Familystatus getFamilystatus() {
		return (Familystatus) super.getFamilystatusId();
	}

	/**
	 * This method returns the current activity
	 * 
	 * @return a activity object or null
	 */
	public Activity getCurrentActivity() {
		if (getCurrentWorkcontract() != null) {
			return getCurrentWorkcontract().getActivity();
		} else {
			return null;
		}
	}

	/**
	 * This method returns the current location of this person. For a logged on
	 * system user or customer admin the location of the rights person or the
	 * login location is used.
	 * 
	 * @return a location object or null
	 */
	private Location getCurrentLocation() {
		// For a system user or customer admin who is the logged-on user, the location of the
		// rights person is used, unless that person is also a system user; then the login location
		// is used. If neither applies, it falls back to the contract location.
		if ((isSystemUser() || isKundenAdmin()) && ObjectUtils.equals(this, getDataServer().getLoggedOnUser())) {
			Person rechtePerson = getDataServer().getRechtePerson();
			if (rechtePerson != null && !rechtePerson.isSystemUser()) {
				return rechtePerson.getCurrentLocation();
			} else if (getDataServer().getLoginLocation() != null) {
				return getDataServer().getLoginLocation();
			}
		}
		Workcontract currentTeamcontract = getCurrentWorkcontract();
		if (currentTeamcontract != null) {
			return currentTeamcontract.getLocation();
		} else
			return null;
	}

	/**
	 * This method returns the current location of this person
	 * 
	 * @return a location object or null
	 */
	@Override
	public Location getGueltigeLocation() {
		return getCurrentLocation();
	}

	/**
	 * This method returns the location of this person at the given date
	 * 
	 * @return Location object or null
	 * 
	 * @see #getCurrentLocation()
	 */
	@Override
	public Location getLocationAtDate(DateUtil date) {
		// Only the login location overrides here, not the rights person, so this may differ from
		// getCurrentLocation for the same user.
		if (ObjectUtils.equals(this, getDataServer().getLoggedOnUser()) && getDataServer().getLoginLocation() != null
				&& (isSystemUser() || isKundenAdmin())) {
			return getDataServer().getLoginLocation();
		} else {
			// A lending contract for the date takes precedence over the regular work contract.
			Workcontract workContract = getWorkcontractVerleih(date);
			if (workContract == null)
				workContract = getWorkContract(date);

			// A null date always yields null unless the login-location override applies.
			if (date != null && workContract != null) {
				return workContract.getLocation();
			} else {
				return null;
			}
		}
	}

	/**
	 * A loan contract (Verleih) valid at the date takes precedence over the regular work contract.
	 * The regular contract is used only when no loan contract exists. With neither, the result is
	 * false. The same lookup order is repeated in the getters below.
	 */
	public boolean getManuellBuchenStunden(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);
		if (workContract == null) {
			workContract = getWorkContract(date);
		}

		if (workContract == null)
			return false;
		return workContract.getManuellBuchenStunden();
	}

	public boolean getArbeitszeitLautSollzeit(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);
		if (workContract == null) {
			workContract = getWorkContract(date);
		}

		if (workContract == null)
			return false;
		return workContract.getArbeitszeitLautSollzeit();
	}

	public boolean getManuellBuchenZeit(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);
		if (workContract == null) {
			workContract = getWorkContract(date);
		}
		if (workContract == null)
			return false;
		return workContract.getManuellBuchenZeit();
	}

	/**
	 * Unlike the neighbouring getters, this one reads only the regular work contract and ignores
	 * any loan contract.
	 */
	public boolean getArbeitnehmerueberlassung(DateUtil date) {
		Workcontract workContract = getWorkContract(date);
		if (date == null || workContract == null)
			return false;
		return workContract.getIsArbeitnehmerueberlassung();
	}

	public boolean getBuchungspflicht(DateUtil date) {
		Workcontract workContract = getWorkcontractVerleih(date);
		if (workContract == null) {
			workContract = getWorkContract(date);
		}

		if (date == null || workContract == null)
			return false;
		return workContract.isBuchungspflichtig();
	}

	/**
	 * Gibt zurück, ob es einen Arbeitsvertrag mit Buchungspflicht gibt, der den Zeitraum
	 * von 'from' bis 'to' überlappt.
	 *
	 * @param from
	 * @param to
	 * @return boolean
	 */
	public boolean getBuchungspflicht(DateUtil from, DateUtil to) {
		// Passing null as the filter lists every work contract of the person. Each contract is
		// checked only for overlap, not for being valid at one particular day.
		for (Workcontract wc : getWorkcontracts((Boolean) null)) {
			Date validFrom = wc.getValidFrom();
			// A contract without an end date is treated as open-ended by using the largest
			// representable date. Without this, the overlap check could not work on an open
			// contract.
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

		if (date == null || workContract == null)
			return false;
		return workContract.isFLM();
	}

	/**
	 * Wie isFLM, greift aber auf den ersten Arbeitsvertrag zurück, falls am Datum keiner gilt.
	 *
	 * @param date
	 * @return
	 */
	public boolean isFLMExtended(DateUtil date) {
		Workcontract workContract = getWorkContract(date);
		if (workContract == null) {
			workContract = getFirstWorkcontract();
		}

		if (date == null || workContract == null)
			return false;
		return workContract.isFLM();
	}

	@Override
	public boolean getAussendienst(DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if (workcontract == null) {
			workcontract = getWorkContract(date);
		}

		if (date != null && workcontract != null) {
			return workcontract.getAussendienst();
		}
		return false;
	}

	public boolean getZeiterfassung(DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if (workcontract == null) {
			workcontract = getWorkContract(date);
		}

		if (date != null && workcontract != null) {
			return workcontract.getZeiterfassung();
		}
		return false;
	}

	public boolean getExterneZeiterfassung(DateUtil date) {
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
	 * On a client the call is forwarded to the server, which runs this same method again. Only the
	 * server deletes the records.
	 */
	public void removeHistory(String modul) {
		if (!isServer()) {
			executeOnServer(modul);
			return;
		} else {
			// Single quotes in the module name are doubled so the value stays one SQL string
			// literal. String.valueOf turns a null module into the text "null", which then matches
			// only a module stored under that name.
			String selectionString = "person_id = " + getId() + " AND is_favoriten_eintrag = false "
					+ " AND modulname = '" + String.valueOf(modul).replace("'", "''") + "'";
			Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);
			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}
		}
	}

	/**
	 * Same as removeHistory, but it deletes the favourite entries instead of the plain history
	 * entries.
	 */
	public void removeFavoriten(String modul) {
		if (!isServer()) {
			executeOnServer(modul);
			return;
		} else {
			String selectionString = "person_id = " + getId() + " AND is_favoriten_eintrag = true "
					+ " AND modulname = '" + String.valueOf(modul).replace("'", "''") + "'";

			Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}

		}
	}

	@Override
	public void removeFromFavoriten(String modul, PersistentAdmileoObject object) {
		if (!isServer()) {
			executeOnServer(modul, object);
			return;
		} else {
			String selectionString = "person_id = " + getId() + " AND is_favoriten_eintrag = true "
					+ " AND object_id = " + object.getId() + " AND modulname = '"
					+ String.valueOf(modul).replace("'", "''") + "'";

			Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}

		}
	}

	@Override
	public void removeAllFavoriten(String modul) {
		if (!isServer()) {
			executeOnServer(modul);
			return;
		} else {
			String selectionString = "person_id = " + getId() + " AND is_favoriten_eintrag = true "
					+ " AND modulname = '" + String.valueOf(modul).replace("'", "''") + "'";

			Collection<Personalhistory> personalhistories = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : personalhistories) {
				personalhistory.removeFromSystem();
			}

		}
	}

	@Override
	public void addToFavoriten(String modul, PersistentAdmileoObject object) {
		if (!isServer()) {
			executeOnServer(modul, object);
		} else {
			// A favourite is created only if the object is not already in this module's
			// favourites. This keeps one entry per object and module.
			if (!getFavoriten(modul).contains(object)) {
				DataServer ds = DataServer.getInstance(getObjectStore());
				HashMap<String, Object> attribs = new HashMap<String, Object>();
				attribs.put("person_id", this);
				attribs.put("is_favoriten_eintrag", true);
				attribs.put("modulname", modul);
				attribs.put("object_id", object);
				ds.createObject(Personalhistory.class, attribs);
			}
		}
	}

	/**
	 * This relies on getAllWorkContract returning the newest contract first, so the last element
	 * is the earliest contract. It returns null when the person has no contract.
	 */
	public Workcontract getFirstWorkcontract() {
		if (getAllWorkContract().size() > 0) {
			// Das letzte Element der Arbeitsverträge ist der erste Vertrag
			return getAllWorkContract().get(getAllWorkContract().size() - 1);
		}
		return null;
	}

	public DateUtil getFirstEntrydate() {
		Workcontract ersterArbeitsvertrag = getFirstWorkcontract();
		if (ersterArbeitsvertrag != null) {
			return new DateUtil(ersterArbeitsvertrag.getEntrydate());
		} else {
			return null;
		}
	}

	public DateUtil getFirstValidFrom() {
		Workcontract ersterArbeitsvertrag = getFirstWorkcontract();
		if (ersterArbeitsvertrag != null) {
			return ersterArbeitsvertrag.getValidFrom();
		}
		return null;
	}

	public Fingerprint getFingerprint(Integer fingerId) {
		// If several fingerprints share a finger id, the loop keeps overwriting, so the last one
		// in the list is returned.
		List<Fingerprint> fingerprints = getLazyList(Fingerprint.class, getDependants(Fingerprint.class));
		Fingerprint fp = null;

		for (Fingerprint fingerprint : fingerprints) {
			if (fingerprint.getFingerId().equals(fingerId)) {
				fp = fingerprint;
			}
		}
		return fp;
	}

	public DateUtil getFirstBuchungstag() {
		// An aggregate without a GROUP BY always returns exactly one row. For a person without any
		// booking, min() yields null, and the method returns null.
		List<Map> maps = getObjectStore().evaluate(
				Arrays.asList("min(buchungszeit) as datum"), Arrays.asList("stundenbuchung"), "person_id=" + getId());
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

	/**
	 * A day type from the location other than the standard 10 (for example a holiday) wins over
	 * any vacation. A vacation only counts if no vacation exception exists for the date. In that
	 * case the ordinal of the vacation state becomes the day type, so reordering IUrlaub.Zustand
	 * changes the returned values.
	 */
	@Override
	public int getDayType(DateUtil date) {
		Location location = getLocationAtDate(date);
		if (location != null) {
			int type = location.getWorkingDayModel().getDayType(date);
			// 10 ist der Standard-Tagestyp ohne Besonderheit
			if (type != 10)
				return type;
		}

		// Only vacations that start or end in the year of the date are searched.
		List<Urlaub> url = getUrlaubeForYear(date.getYear());
		for (Urlaub urlaub : url) {
			if (isDateInUrlaub(urlaub, date)) {
				if (getUrlaubAusnahme(date) == null) {
					return urlaub.getZustandEnum().ordinal();
				}
			}
		}

		return 10;
	}

	public Urlaub createAndGetUrlaub(Date von, Date bis, Person vertretung, String bemerkung, IUrlaub.Zustand zustand,
			IAbwesenheitsartAnTag abw, Person eingetragenDurch) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id_eingetragen_durch", eingetragenDurch);
		map.put("person_id", getId());
		map.put("datum_von", von);
		map.put("datum_bis", bis);
		map.put("person_id_vertretung", vertretung);
		map.put("bemerkung", bemerkung);
		map.put("zustand", zustand.name());
		map.put("a_abwesenheitsart_an_tag_id", abw);

		return (Urlaub) getObject(createObject(Urlaub.class, map));
	}

	@Override
	public String getBankHolidayName(DateUtil date) {
		Location location = getLocationAtDate(date);
		if (location == null) {
			return null;
		}
		return location.getWorkingDayModel().getBankHolidayName(date);
	}

	/**
	 * The range is inclusive of both start and end. Working days are summed per day from the
	 * location valid on that day, and days without a location add nothing. The vacation days of
	 * the range are then subtracted. On a client the whole computation runs on the server.
	 */
	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil end) {
		if (isServer()) {
			DateUtil datum = start;
			double ret = 0.0;
			while (!datum.after(end)) {
				Location location = getLocationAtDate(datum);
				if (location != null)
					ret += location.getNumberOfWorkingDays(datum);
				else
					ret += 0.0;
				datum = datum.addDay(1);
			}

			List<Urlaub> urlaube = getUrlaube(start, end);
			for (Urlaub u : urlaube) {
				// Whole vacations overlapping the range are subtracted via getUrlaubInTage. Parts
				// of a vacation that lie outside start/end are counted here as well.
				ret -= u.getUrlaubInTage(false);
			}
			return ret;
		} else {
			return (Double) executeOnServer(start, end);
		}
	}

	/**
	 * All three dates are cut to the day first, so the time of day never matters. A missing date
	 * or a missing boundary means "not in vacation".
	 */
	private boolean isDateInUrlaub(Urlaub urlaub, Date date) {

		if (date == null)
			return false;
		if (urlaub == null) {
			return false;
		}
		if (urlaub.getDatumVon() == null)
			return false;
		if (urlaub.getDatumBis() == null)
			return false;

		DateUtil von = new DateUtil(urlaub.getDatumVon());
		DateUtil bis = new DateUtil(urlaub.getDatumBis());
		DateUtil dat = new DateUtil(date);

		von.makeOnlyDate();
		bis.makeOnlyDate();
		dat.makeOnlyDate();

		// Grenzen um je einen Tag erweitern, damit von und bis selbst mitzählen
		Calendar calVon = new GregorianCalendar();
		calVon.setTime(von);
		calVon.add(Calendar.DAY_OF_MONTH, -1);
		von.setTime(calVon.getTime().getTime());

		Calendar calBis = new GregorianCalendar();
		calBis.setTime(bis);
		calBis.add(Calendar.DAY_OF_MONTH, +1);
		bis.setTime(calBis.getTime().getTime());

		return (dat.after(von) && dat.before(bis));
	}

	/**
	 * If several vacations cover the date, the last one found in the list is returned. Without any
	 * match the result is null.
	 */
	public Urlaub getUrlaub(DateUtil date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		List<Urlaub> list = getUrlaubeForYear(cal.get(Calendar.YEAR));
		Urlaub ret = null;
		for (Urlaub urlaub : list) {
			if (isDateInUrlaub(urlaub, date)) {
				ret = urlaub;
			}
		}
		return ret;

	}

	/**
	 * Returns the first history entry for the year, or null when none exists. Null entries in the
	 * list are skipped.
	 */
	public UrlaubsHistory getUrlaubsHistory(int year) {
		for (UrlaubsHistory element : getUrlaubsHistory()) {
			if (element != null && element.getJahr() == year) {
				return element;
			}
		}
		return null;
	}

	public List<UrlaubsHistory> getUrlaubsHistory() {
		return getLazyList(UrlaubsHistory.class, getDependants(UrlaubsHistory.class));
	}

	/**
	 * A vacation matches if it starts or ends in the year. For example, a vacation from December
	 * to January is found for both years.
	 */
	public List<Urlaub> getUrlaubeForYear(int year) {

		// Der Ausdruck für das Jahr hängt von der Datenbank ab
		SQLExpressions sqlExpressions = getObjectStore().getSqlExpressions();
		String extractYearVon = sqlExpressions.getExtractDateExpression("datum_von", ChronoUnit.YEARS);
		String extractYearBis = sqlExpressions.getExtractDateExpression("datum_bis", ChronoUnit.YEARS);

		// year is an int and getId() is numeric, so the concatenated condition contains no quoted
		// text.
		return getAllGreedy(Urlaub.class, "person_id=" + getId() + " and (" + extractYearVon + "=" + year
				+ " or " + extractYearBis + "=" + year + ")", null);
	}

	/**
	 * Two queries are run: one for vacations starting in the range and one for vacations ending in
	 * it. They are merged without duplicates, so a vacation with both dates in the range appears
	 * once.
	 */
	public List<Urlaub> getUrlaubForDuration(DateUtil aBegin, DateUtil aEnd) {
		LazyList<Urlaub> theList = getAll(Urlaub.class,
				"person_id=" + getId() + " and " + attributBetweenDates("datum_von", aBegin, aEnd), null);
		LazyList<Urlaub> theEndDateList = getAll(Urlaub.class,
				"person_id=" + getId() + " and " + attributBetweenDates("datum_bis", aBegin, aEnd), null);

		for (Urlaub urlaub : theEndDateList) {
			if (!theList.contains(urlaub))
				theList.add(urlaub);
		}

		return theList;
	}

	/**
	 * A day counts as a working day only when target hours exist and are above zero.
	 */
	@Override
	public boolean isWorkingDay(DateUtil date) {
		Duration soll = getSollStunden(date, true);
		return (soll != null && soll.greaterThan(Duration.ZERO_DURATION));
	}

	/**
	 * Returns the number of days left until the password expires. System users and a missing or
	 * empty configuration give Integer.MAX_VALUE, meaning no expiry. A password that was never
	 * changed gives 0.
	 */
	public int getTagePasswordGueltig() {
		int ret = Integer.MAX_VALUE;
		DataServer ds = DataServer.getInstance(getObjectStore());
		if (!isSystemUser()) {
			Konfiguration konf = ds.getKonfig("emps.password.gueltigkeitTage");
			if (konf != null) {
				Long expiryDays = konf.getZahl();
				if (expiryDays != null) {
					Date lastChangeDate = getLastPasswordChange();
					if (lastChangeDate != null) {
						Calendar cal = Calendar.getInstance();
						cal.setTime(lastChangeDate);
						cal.add(Calendar.DAY_OF_MONTH, expiryDays.intValue());
						// The millisecond difference is divided by one day and truncated toward
						// zero. Example: changed on the 1st with 90 days allowed and today being
						// the 31st gives 60. After expiry the value turns negative.
						ret = (int) ((cal.getTimeInMillis() - getServerDate().getTime()) / (1000 * 60 * 60 * 24));
					} else {
						ret = 0;
					}
				}
			}
		}

		return ret;
	}

	public void setLastCompany(Company company) {
		super.setLastCompanyId(company);
	}

	/**
	 * Findet das Team, in welchem die Person zu diesem Datum angestellt war.<br/> Das Team ergibt sich aus dem
	 * gültigen Arbeitsvertrag an diesem Datum.
	 *
	 * @param date
	 *
	 * @return Team oder null
	 */
	public Team getTeamAtDate(DateUtil date) {
		Workcontract wc = getWorkContract(date);
		if (wc == null)
			return null;

		return wc.getTeam();
	}

	/**
	 * Despite the name, this returns the matching entries themselves, not a count. The join limits
	 * them to this person, the given message class and status, and the archive flag.
	 */
	public List<XMeldungPerson> getMessageCountOfStatus(MeldeStatus status, MeldeKlasse meldeKlasse,
			boolean archiviert) {
		return getAll(XMeldungPerson.class,
				Arrays.asList(XMeldungPerson.class, Meldung.class, MeldeTyp.class),
				"x_meldung_person.archiviert is " + archiviert + " and x_meldung_person.person_id="
						+ getId() + " and x_meldung_person.meldung_id=meldung.id"
						+ " and meldung.meldetyp_id=a_meldetyp.id and a_meldetyp.meldeklasse_id="
						+ meldeKlasse.getId() + " and meldung.meldestatus_id=" + status.getId(),
				null);
	}

	public List<XMeldestatusPerson> getMeldungsArchivOptionen() {
		return getLazyList(XMeldestatusPerson.class, getDependants(XMeldestatusPerson.class));
	}

	/**
	 * The deletion options are the same records as the archive options. Any change to one affects
	 * the other.
	 */
	public List<XMeldestatusPerson> getMeldungsLoeschOptionen() {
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

	public void setMeldungArchiviert(Meldung meldung, boolean archiv) {
		List<XMeldungPerson> list = getAll(XMeldungPerson.class,
				"meldung_id=" + meldung.getId() + " and person_id=" + getId(), null);

		// The flag is set only when exactly one link between message and person exists. With none
		// or several, nothing changes.
		if (list != null && list.size() == 1) {
			list.get(0).setArchiviert(archiv);
		}
	}

	public XMeldestatusPerson getMeldungsArchivOptionen(MeldeStatus meldeStatus) {
		List<XMeldestatusPerson> list = getAll(XMeldestatusPerson.class,
				"person_id=" + getId() + " and meldestatus_id=" + meldeStatus.getId(), null);
		if (list == null || list.size() <= 0)
			return null;
		else {
			// If several option records exist for the status, only the first one is used.
			return list.get(0);
		}
	}

	public XMeldestatusPerson getMeldungsLoeschOptionen(MeldeStatus meldeStatus) {
		return getMeldungsArchivOptionen(meldeStatus);
	}

	/**
	 * Lists the releases where this person is the owner (besitzer_person_id), not those granted to
	 * this person.
	 */
	public List<XMeldeklassePerson> getMeldungsFreigabenAufEigene() {
		return getLazyList(XMeldeklassePerson.class,
				getDependants(XMeldeklassePerson.class, "besitzer_person_id"));
	}

	/**
	 * This person becomes the owner, and the given person receives access to the owner's messages
	 * of this message class.
	 */
	public XMeldeklassePerson meldungenFreigebenFuer(MeldeKlasse meldeKlasse, Person person) {
		HashMap map = new HashMap();
		map.put("meldeklasse_id", meldeKlasse);
		map.put("besitzer_person_id", this);
		map.put("person_id", person);
		return (XMeldeklassePerson) getObject(createObject(XMeldeklassePerson.class, map));
	}

	/**
	 * Creating deletion options creates archive option records, because both share one record
	 * type.
	 */
	public XMeldestatusPerson createMeldungsLoeschOptionenFuer(MeldeStatus meldeStatus) {
		return createMeldungsArchivOptionenFuer(meldeStatus);
	}

	/**
	 * Shared by all persons so that two threads cannot create a balance day at the same time.
	 */
	/**
	 * One lock shared by every Person, so month records are created by one thread at a time across
	 * the whole server, not just per person.
	 */
	private static Object balanceDayCreationLock = new Object();

	/**
	 * Creates and returns the archive option record that links this person to the given report
	 * status.
	 */
	public XMeldestatusPerson createMeldungsArchivOptionenFuer(MeldeStatus meldeStatus) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("meldestatus_id", meldeStatus);
		parameters.put("person_id", this);

		return (XMeldestatusPerson) getObject(createObject(XMeldestatusPerson.class, parameters));
	}

	public List<XMeldeklassePerson> getMeldungsFreigabenAufFremde() {
		return getLazyList(XMeldeklassePerson.class, getDependants(XMeldeklassePerson.class, "person_id"));
	}

	/**
	 * Falls back to Saturday when no location applies on that date. The day is returned as a
	 * Calendar DAY_OF_WEEK constant.
	 */
	public int getWochenendTag1(DateUtil datum) {
		Location loc= this.getLocationAtDate(datum);

		if (loc != null)
			return loc.getWochenendTag1(datum);
		return Calendar.SATURDAY;
	}

	/**
	 * Compares the weekday of the date, taken in the default time zone, with the person's first
	 * weekend day at their location on that date.
	 */
	public boolean hasWochenendTag1(DateUtil datum) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(datum);

		return (cal.get(Calendar.DAY_OF_WEEK)== this.getWochenendTag1(datum));
	}

	/**
	 * Falls back to Sunday when no location applies on that date.
	 */
	public int getWochenendTag2(DateUtil datum) {
		Location loc = this.getLocationAtDate(datum);
		if (loc != null) {
			return loc.getWochenendTag2(datum);
		} else
			return Calendar.SUNDAY;
	}

	public boolean hasWochenendTag2(DateUtil datum) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(datum);
		return (cal.get(Calendar.DAY_OF_WEEK) == getWochenendTag2(datum));
	}

    /**
     * Returns null both when no row matches and when more than one row matches the person, year
     * and month.
     */
    public BalanceMonth getBalanceMonth(int jahr, int monat)  {
		List<BalanceMonth> balanceMonths = getAll(BalanceMonth.class, "person_id="+getId()+" and jahr="+jahr+" and monat="+monat, null);
		if (balanceMonths != null && balanceMonths.size()==1) {
			return balanceMonths.get(0);
		}

		return null;
	}

    /**
     * Deleted persons get no record. On a client the call is forwarded to the server, so the
     * lookup and insert below run only server-side.
     */
    public BalanceMonth createBalanceMonth(int jahr, int monat) {
		if (isDeleted())
			return null;
		if (!isServer())
			return (BalanceMonth) this.executeOnServer(Integer.valueOf(jahr), Integer.valueOf(monat));

		// Lookup and insert must run together under the lock. Otherwise two concurrent calls could
		// both miss the month and create a duplicate, after which getBalanceMonth returns null
		// because it expects exactly one row.
		synchronized (balanceDayCreationLock) {

			// The cached getAll result is cleared first so that a month inserted by another call
			// since the last query is found and not created again.
			this.clearGetAllCacheForClass(BalanceMonth.class);

			BalanceMonth bm = getBalanceMonth(jahr, monat);

			if (bm == null) {
				HashMap<String, Object> parameters = new HashMap<String, Object>();
				parameters.put("person_id", getId());
				parameters.put("jahr", jahr);
				parameters.put("monat", monat);
				bm = (BalanceMonth) getObject(createObject(BalanceMonth.class, parameters));
			}

			return bm;
		}
	}


	  /**
	   * Without a working time model the credited time is the plain span from start to ende. With
	   * a model but no week or daily model for the date it is zero.
	   */
	  public Duration berechneAngerechneteStunden(DateUtil datum, TimeUtil start, TimeUtil ende, boolean ignore_pausen) {
	        Workingtimemodel model = this.getWorkingtimeModel(datum);
	        if (model != null) {

	            Weekmodel week = model.getWorkingtimemodelWeekmodel(datum);
	            if (week == null) {
	                return Duration.ZERO_DURATION;
	            }
	            Dailymodel day = week.getDailyModel(datum.getDayOfWeek());

	            if (day == null) {
	                return Duration.ZERO_DURATION;
	            } else {
	                // If only working days count, a date with no location is treated like a
	                // non-working day and yields zero.
	                if (model.getNurArbeitstageAnrechnen()) {
	                    Location loc = getLocationAtDate(datum);

	                    if (loc != null && loc.isArbeitstag(datum))
	                    {
	                        return angerechneteStundenBerechnen(datum, day, start, ende, ignore_pausen);
	                    } else {
	                        return Duration.ZERO_DURATION;
	                    }
	                } else {
	                    return angerechneteStundenBerechnen(datum, day, start, ende, ignore_pausen);
	                }
	            }
	        }
	        return new Duration(start, ende);
	    }

	private void appendElement(Document admXmlDoc, Element elementToAppendTo, String key, String value) {
		final Element elementToAppend = admXmlDoc.createElement(key);
		elementToAppend.setTextContent(value);
		elementToAppendTo.appendChild(elementToAppend);
	}

	/**
	 * Builds one TimedResourceLink per work package assignment that the person can book in the
	 * period.
	 */
	private Element getAPNodeXML(DateUtil start, DateUtil ende, Document admXmlDoc) {
		DateFormat formatter = XmlUtils.admXmlTransferFormaterDate;

        Element ap = admXmlDoc.createElement("AP");

        // Collecting into a set merges assignments that are both the person's own and reached
        // through a team, so each is written once. Null entries in the filtered lists are skipped.
        Set<IAbstractBuchbareAPZuordnung> alleAPs = new HashSet<IAbstractBuchbareAPZuordnung>();
        List<Set<IAbstractBuchbareAPZuordnung>> apZuOnWithEndTime = filterAPsForAZV(getAPZuordnungen(), start, ende);
        for (Set<IAbstractBuchbareAPZuordnung> apZuollection : apZuOnWithEndTime) {
        	if (apZuollection != null)
        		alleAPs.addAll(apZuollection);
        }
        List<Set<IAbstractBuchbareAPZuordnung>> TeamAPs = filterAPsForAZV(getTeamArbeitspakete(start, ende), start, ende);
        for (Set<IAbstractBuchbareAPZuordnung> apZuollection : TeamAPs) {
        	if (apZuollection != null)
        		alleAPs.addAll(apZuollection);
        }

        Element timedLink;
        Element temp;
        for (IAbstractBuchbareAPZuordnung apZu : alleAPs) {
            timedLink = admXmlDoc.createElement("TimedResourceLink");
            timedLink.setAttribute("ID", "" + apZu.getId());
            timedLink.setAttribute("apID", apZu.getArbeitspaket().getNummerFull());
            SDBeleg sdb = apZu.getArbeitspaket().getProjektElement().getNearestSDBeleg();
            if (sdb != null && sdb.getCompany() != null) {
                timedLink.setAttribute("kunde",  sdb.getCompany().getName());
                timedLink.setAttribute("kundenbestellnummer",  sdb.getKundenbestellnummer() );
            } else {
                timedLink.setAttribute("kunde",  "");
                timedLink.setAttribute("kundenbestellnummer",  "" );
            }

            timedLink.setAttribute("ResourceTyp", "Mitarbeiter");


            appendElement(admXmlDoc, timedLink, "PS-Projekt", apZu.getRootElement().getName() != null ? "" + apZu.getRootElement().getName() : "");


            appendElement(admXmlDoc, timedLink, "PSP-Name", apZu.getArbeitspaket().getProjektElement().getName() != null ? "" + apZu.getArbeitspaket().getProjektElement().getName() : "");

            if (apZu.getArbeitspaket().getName() != null) {
            	appendElement(admXmlDoc, timedLink, "AP-Name", apZu.getArbeitspaket().getName() != null ? apZu.getArbeitspaket().getName() : "");
            }

            appendElement(admXmlDoc, timedLink, "AP-Status", "" + apZu.getAPStatus());

            appendElement(admXmlDoc, timedLink, "StatusWert", "768");
            appendElement(admXmlDoc, timedLink, "verfuegbareStunden", "" + apZu.getVerfuegbar().getStunden());
            appendElement(admXmlDoc, timedLink, "Istminuten", "" + apZu.getIstStunden().getMinutenAbsolut());
            appendElement(admXmlDoc, timedLink, "StandGeleistet", apZu.getStandGeleistet() == null ? "" : formatter.format(apZu.getStandGeleistet()));
            appendElement(admXmlDoc, timedLink, "nochZuLeistenMinuten", "" + apZu.getNochZuLeistenStunden().getMinutenAbsolut());
            appendElement(admXmlDoc, timedLink, "AP-Verantwortlich", "" + this.equals(apZu.getArbeitspaket().getAPVerantwortlicher()));
            appendElement(admXmlDoc, timedLink, "Erledigt", "" + apZu.getAPStatus().isErledigt());
            appendElement(admXmlDoc, timedLink, "h-Limit", ""+apZu.isBuchungsBeschraenkungStunden());
            if (apZu.getPlanStunden() != null) {
                appendElement(admXmlDoc, timedLink, "aktuellerPlan", "" + apZu.getPlanStunden().getMinutenAbsolut());
            }

            temp = admXmlDoc.createElement("Laufzeit");
            temp.setAttribute("start", formatter.format(apZu.getRealDatumStart()));
            temp.setAttribute("end", formatter.format(apZu.getRealDatumEnde()));
            timedLink.appendChild(temp);

            temp = admXmlDoc.createElement("AP-Plan");
            temp.setAttribute("aktuellePlanMinuten", apZu.getArbeitspaket().getPlanStunden() == null ? "0" : "" + apZu.getArbeitspaket().getPlanStunden().getMinutenAbsolut());
            temp.setAttribute("summeIstMinuten", "" + apZu.getArbeitspaket().getIstStunden().getMinutenAbsolut());
            // If the package has no remaining hours, the rest is written as the negated actual
            // minutes. For example, 90 actual minutes gives "-90".
            temp.setAttribute("summeRestMinuten", apZu.getArbeitspaket().getNochZuLeistenStunden() == null ? ""+-apZu.getArbeitspaket().getIstStunden().getMinutenAbsolut(): "" + apZu.getArbeitspaket().getNochZuLeistenStunden().getMinutenAbsolut());
            timedLink.appendChild(temp);

            List<Stundenbuchung> buchungen = apZu.getBuchungen();
            for (Stundenbuchung buchung : buchungen) {
                // Only this person's bookings are listed, and only those dated from start to ende,
                // with both ends inclusive.
                if (buchung.getPerson_2().equals(this)) {
                    if (!start.afterDate(buchung.getBuchungszeit()) && !ende.before(buchung.getBuchungszeit())) {
                        temp = admXmlDoc.createElement("AzzEntry");
                        temp.setAttribute("datum", formatter.format(buchung.getBuchungszeit()));
                        temp.setAttribute("minuten", "" + buchung.getMinuten());
                        if (buchung.getKommentar() != null) {
                            Element temp2 = admXmlDoc.createElement("Text");
                            // Line breaks in the comment are replaced by the transfer format's
                            // line-break marker.
                            temp2.setTextContent(buchung.getKommentar().replace("\n", XmlUtils.XML_ZEILEN_UMBRUCH));
                            temp.appendChild(temp2);
                        }
                        timedLink.appendChild(temp);
                    }
                }
            }

            ap.appendChild(timedLink);
        }

		return ap;
	}


	/**
	 * Builds one TAZ element per calendar day from start to end, both inclusive. If start is after
	 * end, an empty AZ element is returned.
	 */
	private Element getAZNodeXML(Date start, Date end, Document admXmlDoc) {
        Calendar cal = Calendar.getInstance();
		Element az = admXmlDoc.createElement("AZ");
		Workingtimemodel wtm = null;
		Weekmodel weekModel = null;
		Dailymodel dailymodel = null;
		Element tempAz = null;
		Element temp = null;
		Element zbTag;

		Element tdTag = null;
		int virtuellKommt = 0;
		int tdCount = 0;

		DateUtil startDateUtil = new DateUtil(start);
		DateUtil endDateUtil = new DateUtil(end);
		// TAZ IDs count from 1 across the whole period.
		int azCount = 1;

		DateUtil current = startDateUtil;
		DateUtil theDate;
		Urlaub theUrl;

		while (!current.afterDate(endDateUtil)) {
			tempAz = admXmlDoc.createElement("TAZ");
			tempAz.setAttribute("ID", "" + azCount++);
			// Year times 1000 plus day of year. For example, year 2020 and day 5 give 2020005, so
			// the value sorts like the date.
			tempAz.setAttribute("YD", "" + (current.getYear() * 1000 + current.getDayOfYear()));
			theUrl = null;

			// A separate copy of the day is used for the absence and exception lookups.
			theDate = new DateUtil(current.getTime());

			theUrl = this.getUrlaub(theDate);

			// A vacation entry takes precedence over a general absence. Each branch compares
			// against a different constant, so at most one Bem label is set from the vacation
			// type.
			if (theUrl != null) {
				final IAbwesenheitsartAnTag abwesenheitsartAnTag = theUrl.getAbwesenheitsartAnTag();
				Integer jc = abwesenheitsartAnTag.getJavaConstant();
				if (jc != null && jc.equals(AbwesenheitsartAnTag.URLAUB))
					tempAz.setAttribute("Bem", "Urlaub");
				if (jc != null && jc.equals(AbwesenheitsartAnTag.GLEITZEIT))
					tempAz.setAttribute("Bem", "Gleitzeit");
				if (jc != null && jc.equals(AbwesenheitsartAnTag.KRANK))
					tempAz.setAttribute("Bem", "Krank");
				if (jc != null && jc.equals(AbwesenheitsartAnTag.KRANK_OHNE_AU))
					tempAz.setAttribute("Bem", "Krank ohne AU");
				if (jc != null && jc.equals(AbwesenheitsartAnTag.DIENSTREISE))
					tempAz.setAttribute("Bem", "Dienstreise");
			} else if (this.getAbwesenheit(theDate) != null) {
				tempAz.setAttribute("Bem", this.getAbwesenheit(theDate).getName());
			}

			// AF is "0" on working days and "1" otherwise.
			tempAz.setAttribute("AF", this.isWorkingDay(current) ? "0" : "1");
			tempAz.setAttribute("buchungspflicht", "" + (this.getActivity(current) != null));

            Duration duration = this.getAngerechneteStunden(current, false);

			// Credited minutes are written only for days before the server date. Today and later
			// days carry no AZ attribute, and a null duration is written as 0.
			if (current.beforeDate(this.getServerDate()))
				tempAz.setAttribute("AZ", "" + (duration == null ? 0 : duration.getMinutenAbsolut()));

			// A holiday name is written only when the day is also not a working day for this
			// person.
			if (this.getBankHolidayName(current) != null && !this.isWorkingDay(current)) {
				tempAz.setAttribute("DD", this.getBankHolidayName(current));
			}

			zbTag = admXmlDoc.createElement("ZB");

			BalanceDay balanceDay = this.getBalanceDay(current);

			if (balanceDay != null) {
				Node balanceDayNode = balanceDay.getAsXml(admXmlDoc, null, null);
				tempAz.appendChild(balanceDayNode);
			}

			if (this.getBalanceDay(current) != null && this.getBalanceDay(current).getPauschalePauseAsDuration() != null) {
				zbTag.setAttribute("pauschalePause", String.valueOf(this.getBalanceDay(current).getPauschalePauseAsDuration().getMinutenAbsolut()));
			}

			// Stempelungen paarweise als Kommt/Geht
			List<TimeBooking> bookings = this.getTimeBoookings(current);
			int tagesMinuten;
			tdCount = 0;
			tdTag = null;
			// Bookings are paired in list order: the first of a pair opens a TD with its time as
			// "k" (come), the next closes it as "g" (go). The values are minutes since midnight,
			// so 08:30 becomes 510. TD IDs restart at 0 for every day.
			for (int i = 0; i < bookings.size(); i++) {
				cal.setTime(bookings.get(i).getStempelzeit());
				tagesMinuten = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
				if (tdTag == null) {
					tdTag = admXmlDoc.createElement("TD");
					tdTag.setAttribute("ID", "" + tdCount++);
					tdTag.setAttribute("ignorePausen", "" + bookings.get(i).getIgnorePausen());
					if (bookings.get(i).getTaetigkeit() != null) {
						tdTag.setAttribute("la", String.valueOf(bookings.get(i).getTaetigkeit().getId()));
					}
					tdTag.setAttribute("k", "" + tagesMinuten);
					tdTag.setAttribute("aussendiensttool", "" + bookings.get(i).getAussendiensttool());

					virtuellKommt = tagesMinuten;
				} else {
					tdTag.setAttribute("g", "" + tagesMinuten);
					zbTag.appendChild(tdTag);
					tdTag = null;
				}
			}

			// With an odd number of bookings the last TD has no matching go booking and gets an
			// empty "g".
			if (tdTag != null) {
				tdTag.setAttribute("g", "");
				zbTag.appendChild(tdTag);
			}

			tempAz.appendChild(zbTag);

            // The TagesMerkmale container is only created and attached when the day has at least
            // one characteristic.
            Element tagesMerkmaleTAZ = null;
            List<XTagesMerkmalPerson> merkmale = getXTagesMerkmalePerson(current);
            for (XTagesMerkmalPerson merkmal : merkmale) {
                if (tagesMerkmaleTAZ == null) {
                    tagesMerkmaleTAZ = admXmlDoc.createElement("TagesMerkmale");
                }
                final Element tagesMerkmalTAZ = admXmlDoc.createElement("TagesMerkmal");
                final Element name = admXmlDoc.createElement("Name");
                name.setTextContent(merkmal.getTagesMerkmal().getName());
                tagesMerkmalTAZ.appendChild(name);
                final Element id = admXmlDoc.createElement("id");
                id.setTextContent("" + merkmal.getTagesMerkmal().getId());
                tagesMerkmalTAZ.appendChild(id);
                tagesMerkmaleTAZ.appendChild(tagesMerkmalTAZ);
            }

            if (tagesMerkmaleTAZ   != null) {
                tempAz.appendChild(tagesMerkmaleTAZ);
            }


            //manuelle buchungen
            Element manuelleBuchungTAZ = null;
            Element tempNode;
            List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(current);
            for (ManuelleBuchung mb : manuelleBuchungen) {
                if (manuelleBuchungTAZ == null) {
                    manuelleBuchungTAZ = admXmlDoc.createElement("manuelle_buchung");
                }
                tempNode = mb.getXmlElement(admXmlDoc);
                manuelleBuchungTAZ.appendChild(tempNode);
            }
            if (manuelleBuchungTAZ   != null) {
                tempAz.appendChild(manuelleBuchungTAZ);
            }

            wtm = this.getWorkingtimeModel(current);

			// The daily target model is written only when both a working time model and a week
			// model exist for the day.
			if (wtm != null) {
				weekModel = wtm.getWorkingtimemodelWeekmodel(current);
				if (weekModel != null) {
					dailymodel = weekModel.getDailyModel(current.getDayOfWeek());
					xmlDailymodel(admXmlDoc, tempAz, dailymodel, "dailyModel");
				}
			}



			//AD Sollzeitmodel
            IDailymodel dailymodelAD = this.getDailymodelAussendienst(current);
            if (dailymodelAD != null) {
                xmlDailymodel(admXmlDoc, tempAz, dailymodelAD, "dailyModelAD");
            }

			IUrlaubAusnahme ua = this.getUrlaubAusnahme(theDate);

			if (ua != null) {
				final Element urlaubAusnahme = admXmlDoc.createElement("urlaub_ausnahme");


				temp = admXmlDoc.createElement("datum");
				temp.setTextContent(XmlUtils.admXmlTransferFormaterDate.format(ua.getDatum()));
				urlaubAusnahme.appendChild(temp);

				if(ua.getGenehmigtDatum() != null){
					temp = admXmlDoc.createElement("genehmigt_datum");
					temp.setTextContent(XmlUtils.admXmlTransferFormaterDate.format(ua.getGenehmigtDatum()));
					urlaubAusnahme.appendChild(temp);
				}

				temp = admXmlDoc.createElement("id");
				temp.setTextContent("" + ua.getId());
				urlaubAusnahme.appendChild(temp);


				tempAz.appendChild(urlaubAusnahme);
			}

			ISollzeitAusnahme sollzeitAusnahme = getSollzeitAusnahme(theDate);
			SollzeitAusnahme.xml(admXmlDoc, tempAz, sollzeitAusnahme);

			az.appendChild(tempAz);

			// Advances by one day into a new object, so the DateUtil passed in as start is never
			// changed.
			current = new DateUtil(current.addDay(1));
		}

		return az;
	}
	
	private DateUtil heute;

	/**
	 * Writes nothing for a null daily model. Times are stored as absolute minutes; null times
	 * leave their attribute out.
	 */
	private void xmlDailymodel(Document document, Element tazNode, IDailymodel dailymodel, String xmlNode) {
		if (dailymodel != null) {
			Element dailyModelNode = document.createElement(xmlNode);
			if (dailymodel.getCorestart() != null) {
				dailyModelNode.setAttribute("corestart", ""+dailymodel.getCorestart().getMinutenAbsolut());
			}
			if (dailymodel.getCoreend() != null) {
				dailyModelNode.setAttribute("coreend", ""+dailymodel.getCoreend().getMinutenAbsolut());
			}
			if (dailymodel.getFlexstart() != null) {
				dailyModelNode.setAttribute("flexstart", ""+dailymodel.getFlexstart().getMinutenAbsolut());
			}
			if (dailymodel.getFlexend() != null) {
				dailyModelNode.setAttribute("flexend", ""+dailymodel.getFlexend().getMinutenAbsolut());
			}
			if (dailymodel.getName() !=null) {
				dailyModelNode.setAttribute("pausenmodel", dailymodel.getName());
			}
			dailyModelNode.setAttribute("maxworkingtime", ""+dailymodel.getMaxWorkingtime());
			dailyModelNode.setAttribute("fixtime", ""+dailymodel.getFixtime());
			dailyModelNode.setAttribute("is_aussendienst", ""+dailymodel.getIsAussendienst());
			dailyModelNode.setAttribute("id", ""+dailymodel.getId());
			dailyModelNode.setAttribute("pausentyp", ""+dailymodel.getPausenTypEnum().toString());
			if (dailymodel.getJavaCode() != null) {
				// The Java code is Base64 encoded from UTF-8 so line breaks and markup characters
				// in it do not disturb the XML attribute.
				byte[] authBytes = dailymodel.getJavaCode().getBytes(StandardCharsets.UTF_8);
			    String encoded = Base64.getEncoder().encodeToString(authBytes);
			    dailyModelNode.setAttribute("java_code", encoded);
			}
			dailyModelNode.setAttribute("bei_dienstreise_max_arbeitszeit_ignorieren", ""+dailymodel.getBeiDienstreiseMaxArbeitszeitIgnorieren());
			// All three breaks are always written, numbered "1" to "3"; xmlBreak reads from the
			// break without a null check.
			xmlBreak(document, dailyModelNode, dailymodel.getAbstractBreak1(), "1");
			xmlBreak(document, dailyModelNode, dailymodel.getAbstractBreak2(), "2");
			xmlBreak(document, dailyModelNode, dailymodel.getAbstractBreak3(), "3");
			tazNode.appendChild(dailyModelNode);
		}
	}

	/**
	 * Writes one break element; start, end, deduction threshold and duration are in absolute
	 * minutes and left out when null.
	 */
	private void xmlBreak(Document document, Element dailyModelNode, IBreaks b, String bezeichung) {
		Element breaksNode = document.createElement("break");
		if (b.getStart() != null) {
			breaksNode.setAttribute("start", ""+b.getStart().getMinutenAbsolut());
		}
		if (b.getEnde() != null) {
			breaksNode.setAttribute("ende", ""+b.getEnde().getMinutenAbsolut());
		}
		if (b.getAbzugAbAsDuration() != null) {
			breaksNode.setAttribute("abzug_ab", ""+b.getAbzugAbAsDuration().getMinutenAbsolut());
		}
		if (b.getDurationAsDuration() != null) {
			breaksNode.setAttribute("duration", ""+b.getDurationAsDuration().getMinutenAbsolut());
		}
		breaksNode.setAttribute("abzugsvariante", "" + b.getAbzugsvariante());
		breaksNode.setAttribute("bezeichung", bezeichung);
		dailyModelNode.appendChild(breaksNode);
	}

	public String getAzeitAndAufgabenAsXMLString(DateUtil start, DateUtil end, Integer aMinorVersion, String aMajorVersion) {
		// On a client the call is passed to the server with the same arguments and the server's
		// result is returned.
		if(!isServer()) {
			return (String) executeOnServer(start, end, aMinorVersion, aMajorVersion);
		}
		try {
			DocumentBuilder builder;
			builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document document = builder.newDocument();
			Element rootElement = document.createElement("Root");
			Element persElement = document.createElement("Pers");

			// Root holds Pers, the work-package node, the working-time node and version, appended
			// in that order.
			Element apElement = getAPNodeXML(start, end, document);
			Element azElement = getAZNodeXML(start, end, document);
			Element vsElement = document.createElement("version");

			persElement.setAttribute("ID", ""+this.getId());
			persElement.setAttribute("personelnumber", ""+this.getPersonelnumber());
			persElement.setAttribute("nachname", this.getSurname());
			persElement.setAttribute("vorname", this.getFirstname());
			persElement.setAttribute("iconKey",  this.getIconkey());
			// "1" if the person is field staff on the server date, otherwise "0".
			persElement.setAttribute("ad", this.getAussendienst(getServerDate()) ? "1" : "0");
			persElement.setAttribute("sprachen_id", "" + this.getSprache().getId());

			// The minor and major attributes are only written when given, so a reader must allow
			// them to be missing.
			if ( aMinorVersion != null)
				vsElement.setAttribute("minor", aMinorVersion.toString());
			if ( aMajorVersion != null)
				vsElement.setAttribute("major", aMajorVersion);

			rootElement.appendChild(persElement);
			rootElement.appendChild(apElement);
			rootElement.appendChild(azElement);
			rootElement.appendChild(vsElement);

			document.appendChild(rootElement);

			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			// The bytes are written as UTF-8 and decoded as UTF-8 below, so umlauts in names
			// survive the round trip.
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(document), new StreamResult(outputStream));
			return new String(outputStream.toByteArray(), "UTF-8");
		} catch (Exception e) {
			LOG.error("Caught Exception", e);
			// Every failure is logged and rethrown unchecked, carrying only the exception class
			// and message.
			throw new RuntimeException(e.getClass().toString() + ": " + e.getMessage());
		}

	}

	public InputStream getAzeitAndAufgabenAsXML(DateUtil start, DateUtil end, Integer aMinorVersion, String aMajorVersion) {
		ByteArrayInputStream ret = null;
		try {
			// Returns null only if UTF-8 is reported unsupported; errors while building the XML
			// still propagate.
			ret = new ByteArrayInputStream(getAzeitAndAufgabenAsXMLString(start, end, aMinorVersion, aMajorVersion).getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			LOG.error("Caught Exception",e);
		}
		return ret;
	}




	public UrlaubsHistory createAndGetUrlaubsHistory(int year) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("jahr", year);
		map.put("person_id", this);

		// Creates a leave history row for this person and year and returns the loaded object.
		return (UrlaubsHistory) getObject(createObject(UrlaubsHistory.class, map));
	}


	public List<VirtuellesArbeitspaketGruppe> getAllVirtuellesArbeitspaketGruppen() {
		return getLazyList(VirtuellesArbeitspaketGruppe.class, getDependants(VirtuellesArbeitspaketGruppe.class));
	}

	public List<VirtuellesArbeitspaket> getAllVirtuelleArbeitspakete() {
		if(!isServer()) {
			return (List<VirtuellesArbeitspaket>) executeOnServer();
		}

		List<VirtuellesArbeitspaket> ret = new LinkedList<VirtuellesArbeitspaket>();

		List<VirtuellesArbeitspaketGruppe> gruppen = getAllVirtuellesArbeitspaketGruppen();

		// Collects the virtual work packages of all groups of this person, group by group.
		for(VirtuellesArbeitspaketGruppe gruppe : gruppen) {
			ret.addAll(gruppe.getAllVirtuellesArbeitspakete());
		}

		return ret;

	}

	public VirtuellesArbeitspaketGruppe createVirtuellesArbeitspaketGruppe(String name) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("person_id", this);

		return (VirtuellesArbeitspaketGruppe) getObject(createObject(VirtuellesArbeitspaketGruppe.class, map));

	}



	@Override
	public Object getIstWert(int meldeTyp) {
		switch (meldeTyp) {

		// Buchungserinnerung
		case 17:
		{
			final  DateUtil currentVon = this.getBuchungserinnerungStartdatum();
			  // The checked range ends yesterday; in debug mode it ends the day before the
			  // configured date instead.
			  Date currentBis = new DateUtil(new DateUtil().addDay(-1));

			  if ( de.belnevex.emps.server.dataModel.DataServer.DEBUG_MODUS_BUCHUNGSERINNERUNG ) {
			   currentBis = new DateUtil( DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG ).addDay(-1);
			  }

			  // The actual value is the minutes booked between the reminder start date and that
			  // end day.
			  Duration stundenbuchungSumme = getStundenbuchungSumme(currentVon, currentBis, true, true, true);
			  // A missing booking sum counts as zero minutes so the actual value is never null.
			  if ( stundenbuchungSumme == null ) {
			   stundenbuchungSumme = new Duration(0L);
			  }

			  return stundenbuchungSumme.getMinutenAbsolut();

		}


		// Unknown report types are logged and yield null.
		default:
			LOG.error("FEHLER: Person.java ---> getIstWert(MeldeTyp):\n\tMeldetyp fuer diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
			return null;
		}
	}

	@Override
	public Object getSollWert(int meldeTyp) {
		switch (meldeTyp) {

		// Buchungserinnerung
		case 17:
		{

		  final  DateUtil currentVon = this.getBuchungserinnerungStartdatum();
		  Date currentBis = new DateUtil(new DateUtil().addDay(-1));

		  if ( de.belnevex.emps.server.dataModel.DataServer.DEBUG_MODUS_BUCHUNGSERINNERUNG ) {
		   currentBis = new DateUtil( DataServer.AKTUELLES_DATUM_BUCHUNGSERINNERUNG ).addDay(-1);
		  }

		  // The target value is the sum of minutes still to book per day over the same range as
		  // the actual value.
		  Map<DateUtil, Duration> zuverbuchendeStunden = this.getZuverbuchendeStunden(currentVon, currentBis);

		  Duration istArbeitszeitSumme = new Duration(0L);

		  for (Map.Entry<DateUtil, Duration> entry : zuverbuchendeStunden.entrySet()) {
		   istArbeitszeitSumme = istArbeitszeitSumme.plus(entry.getValue());
		  }

		  return istArbeitszeitSumme.getMinutenAbsolut();
		}


		default:
			LOG.error("FEHLER: Person.java ---> getSollWert(MeldeTyp):\n\tMeldetyp fuer diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
			return null;
		}
	}

	
	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		return meldeTyp.getMeldeKlasse().getStandardstrategie();
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		// Falls back to this person when there is no parent; returns null if the chosen object is
		// no report source.
		PersistentEMPSObject parent = (PersistentEMPSObject) getParent();
		if (parent == null) {
			parent = this;
		}
		if (parent instanceof Meldequelle) {
			return (Meldequelle)parent;
		}
		return null;
	}

	@Override
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle firmenrolle) {
		return null;
	}

	@Override
	public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerRolle) {
		return null;
	}

	@Override
	public void setIsAutomatischeBuchungserinnerung(Boolean isAutomatischeBuchungserinnerung) {
		super.setIsAutomatischeBuchungserinnerung(isAutomatischeBuchungserinnerung);

		// Switching the automatic reminder off, or to null, also clears the reminder status.
		if (isAutomatischeBuchungserinnerung == null || !isAutomatischeBuchungserinnerung) {
			setBuchungserinnerungsStatus(null);
		}
	}



	private Workcontract getWorkContractByGueltigVon(DateUtil dateHeute) {
		List<? extends Workcontract> list = getAllWorkContract();
		for (Workcontract element : list) {
			if (element.getValidFrom() != null
					&& DateUtil.equals(dateHeute, element.getValidFrom())) {
				return element;
			}
		}

		return null;
	}

	public Workcontract duplicateAndGetLastWorkcontract(DateUtil validFromDate, Team angestelltTeam) {
		final DateUtil theValidFromDate;
		// A missing start date means the contract starts on the server date.
		if (validFromDate == null) {
			theValidFromDate = new DateUtil(getServerDate());
		} else {
			theValidFromDate = validFromDate;
		}

		Workcontract currentWorkContract = getCurrentWorkcontract();
		// Without a contract valid today, the last contract serves as the template.
		if(currentWorkContract == null) {
			currentWorkContract = getLastWorkContract();
		}

		// Reuses a contract that already starts on exactly this date, so calling again with the
		// same date updates that contract instead of creating a second one.
		Workcontract tc = getWorkContractByGueltigVon(theValidFromDate);

		if (tc == null) {

			if(currentWorkContract != null) {
				// Trims the current contract so it ends the day before the new valid-from date,
				// e.g. a new start of 1.7. gives an end of 30.6.; an open end (null) or an end
				// after that day is cut back, an earlier end is kept.
				if (currentWorkContract.getValidTo() == null || currentWorkContract.getValidTo().afterDate(theValidFromDate.addDay(-1))) {
					currentWorkContract.setValidTo(theValidFromDate.addDay(-1));
				}
			}

			Map<String, Object> map = new HashMap<String, Object>();
			map = Workcontract.fillWorkcontractMap(map,	currentWorkContract);
			map.put("person_id", getId());
			map.put("valid_from", theValidFromDate);
			map.put("angestellt_team_id", angestelltTeam);
			tc = (Workcontract)getObject(createObject(Workcontract.class, map));
		}

		// Runs for both a found and a newly created contract: values of the current contract are
		// copied into it, then valid_from and stand are set again so the copy cannot overwrite
		// them.
		if(currentWorkContract != null) {
			currentWorkContract.setContractValuesInContract(tc);
			tc.setValidFrom(theValidFromDate);
			tc.setStand(currentWorkContract.getStand());
		}

		return tc;
	}

	
	/**
	 * Sucht nach dem naechsten Tag, an dem noch Zeit auf Taetigkeiten
	 * verbucht werden muss. Gesucht wird hoechstens bis ein Jahr nach dem Serverdatum.
	 */
	public DateUtil getNextDayMitNichtGebuchterZeit(DateUtil oldDatum) {
		if(!isServer()) {
			return (DateUtil) executeOnServer(oldDatum);
		}

		int x = 0;
		Duration d = null;
		DateUtil datum = null;
		Date max = getServerDate().addYear(1);

		// Loops until a day has a non-null, non-zero amount still to book; a null result is
		// treated like zero and the search goes on. The first day checked is oldDatum plus one,
		// never oldDatum itself.
		while (d == null || (d.equals(Duration.ZERO_DURATION))) {
			x++;
			datum = new DateUtil(oldDatum.addDay(x));
			// Ends the search with null once the candidate day passes the server date plus one
			// year, so a person with nothing left to book cannot keep the loop running.
			if (datum.afterDate(max)) {
				return null;
			}
			d = getNochZuVerbuchen(datum);
		}
		// Recomputes the same date as datum from the final x rather than returning datum itself.
		return new DateUtil(oldDatum.addDay(x));
	}
	
	public double getUrlaubTageForYear(int year) {
		UrlaubsHistory ut = this.getUrlaubsHistory(year);
		// No leave history for the year means 0 days.
		if (ut == null) {
			return 0;
		}else{
			
			Urlaubsregelung ur = ut.getUrlaubstagregelung();
			if (ur != null) {
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(this.getPrivateBirthday());
				
				Calendar heute = new GregorianCalendar();
				heute.setTime(this.getServerDate());
				
				// With a leave rule present the days come from that rule, which is given the
				// birthday.
				return ur.getUrlaubstage(this.getPrivateBirthday());
			}else if (ut.getUrlaubstageFuerJahr() != null && ut.getResturlaubAusVorjahr() != null ) {
				return ut.getUrlaubstageFuerJahr() + ut.getResturlaubAusVorjahr();
				
			}else if (ut.getResturlaubAusVorjahr() != null) {
				return ut.getResturlaubAusVorjahr();
			} else if (ut.getResturlaubAusVorjahr() != null) {
				return ut.getResturlaubAusVorjahr();
			}
		}
		return 0;
	}
	
	public UrlaubsJahresStatistik getUrlaubByType(int year) {

		if(!isServer()) {
			return (UrlaubsJahresStatistik) executeOnServer(year);
		}

		List<Urlaub> list = getUrlaubeForYear(year);
		UrlaubsJahresStatistik ret = new UrlaubsJahresStatistik(year);

		for (Urlaub urlaub : list) {
			// Only absences whose type counts as leave enter the statistics.
			if (urlaub.getAbwesenheitsartAnTag().isUrlaub()) {
				final IUrlaub.Zustand zustand = urlaub.getZustandEnum();

				final double urlaubInTage = urlaub.getUrlaubInTage(true);


				ret.addForZustand(zustand, urlaubInTage);

				final IUrlaub.StornoZustand stornoZustand = urlaub.getStornoZustandEnum();
				
				// Each booking goes to its own state and, independently, to any of the
				// external-system groups below, so one booking can be counted in more than one
				// group.
				if (zustand == IUrlaub.Zustand.BEANTRAGT && urlaub.getFremdsystemGenehmigungBestaetigt() != null) {
					ret.addForFremdsystemZustand(IUrlaub.FremdsystemZustand.BEANTRAGT_UND_BEREITS_UEBERTRAGEN, urlaubInTage);
				}
				
				if ((zustand == IUrlaub.Zustand.ZURKENNTNIS || zustand == IUrlaub.Zustand.GENEHMIGT) && urlaub.getFremdsystemGenehmigungBestaetigt() == null) {
					ret.addForFremdsystemZustand(IUrlaub.FremdsystemZustand.ZURKENNTNIS_ODER_GENEHMIGT_UND_NICHT_UEBERTRAGEN, urlaubInTage);
				}

				// Bookings not yet confirmed by the external system count as unconfirmed unless
				// they or their cancellation were rejected.
				if (urlaub.getFremdsystemGenehmigungBestaetigt() == null && zustand != IUrlaub.Zustand.ABGELEHNT) {
					if (stornoZustand == IUrlaub.StornoZustand.KEIN || stornoZustand != IUrlaub.StornoZustand.ABGELEHNT) {
						ret.addForFremdsystemZustand(IUrlaub.FremdsystemZustand.NICHT_BESTAETIGT, urlaubInTage);
					}
				}

			}
		}
		return ret;

	}
	
	private double calUrlaubstage(Urlaub urlaub,IUrlaub.Zustand zustand ){
		double count = 0.0;
		DateUtil von = new DateUtil(urlaub.getDatumVon());  
		DateUtil bis = new DateUtil(urlaub.getDatumBis());
		bis = new DateUtil(bis.addDay(1));
		
		// The end date was moved one day forward, so this walks every day from datum_von to
		// datum_bis inclusive; days without a location add nothing.
		while(von.beforeDate(bis)){
			Location location = this.getLocationAtDate(von);
			if (location != null) {
				XBankholidayLocation xbl = location.getXBankholidayLocation(von);
				// A normal day counts factor times rating of the absence type, divided by 100;
				// e.g. factor 1 and rating 50 give 0.5.
				if (this.getDayType(von) == zustand.ordinal() && xbl == null) {					
					count +=  (urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating()) / 100.0 ;
				} else if(xbl != null ){
					Double valuation = xbl.getValuation();
					if (valuation == null) {
						valuation = 0.0;
					}
					// On a bank holiday only the part the holiday does not cover counts: a
					// valuation of 0.25 adds 0.75, a missing one adds a full day, 1 or more adds
					// nothing.
					if(valuation < 1)
						count += 1.0 - valuation;
				}			
			}
			von = new DateUtil( von.addDay(1));
		}
		return count;
	}
	
	
	public ManuelleBuchung createManuelleBuchung(DateUtil datum,
			Duration dauer, String bemerkung, ManuelleBuchungTyp buchungTyp, boolean buchungspflicht, boolean isMonatskorrektur) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("datum", datum);
		map.put("minuten", dauer.getMinutenAbsolut());
		map.put("bemerkung", bemerkung);
		map.put("a_manuelle_buchung_typ_id", buchungTyp);
		map.put("stand_geleistet", this.getServerDate());
		map.put("buchungspflicht", buchungspflicht);
		map.put("is_monatskorrektur", isMonatskorrektur);
		
		return (ManuelleBuchung)getObject(createObject(ManuelleBuchung.class, map));
		
	}

	public List<ManuelleBuchung> getManuelleBuchungen(int year, Integer month) {
		List<String> sort = new LinkedList<>();
		sort.add("stand_geleistet");

		String selection = null;
		SQLExpressions sqlExpressions = getObjectStore().getSqlExpressions();
		String extractYearDatum = sqlExpressions.getExtractDateExpression("datum", ChronoUnit.YEARS);
		if (month != null) {
			String extractMonthDatum = sqlExpressions.getExtractDateExpression("datum", ChronoUnit.MONTHS);

			// The month parameter is zero-based, while the SQL extract yields 1 to 12, hence the
			// +1; null month selects the whole year.
			selection = "person_id=" + getId() + " and " + extractYearDatum + "=" + year + " and " + extractMonthDatum + "=" + (month + 1);
		} else {
			selection = "person_id=" + getId() + " and " + extractYearDatum + "=" + year;
		}

		return getAllGreedy(ManuelleBuchung.class, selection, sort);
	}

	@Override
	public List<ManuelleBuchung> getManuelleBuchungen(Date datum) {
		// On a client, the whole month is fetched once and filtered locally by day, so repeated
		// calls for days of the same month can reuse that greedy load instead of one server query
		// per day.
		if (!isServer()) {
			List<ManuelleBuchung> ret = new LinkedList<>();
			DateUtil util = new DateUtil(datum);
			for (ManuelleBuchung buchung : getManuelleBuchungen(util.getYear(), util.getMonth())) {
				// DateUtil.equals compares the calendar day, so bookings at any time on that date
				// match.
				if (DateUtil.equals(buchung.getDatum(), datum)) {
					ret.add(buchung);
				}
			}
			return ret;
		}
		List<String> sort = new LinkedList<>();
		sort.add("stand_geleistet");
		String selection = "person_id=" + getId() + " and " + attributEqualsDate("datum", datum);

		return getAll(ManuelleBuchung.class, selection, sort);
	}

	public List<ManuelleBuchung> getManuelleBuchungen(Date von, Date bis) {
		List<String> sort = new LinkedList<>();
		sort.add("stand_geleistet");

		String selection = "person_id=" + getId() + " and " + attributBetweenDates("datum", von, bis);

		return getAll(ManuelleBuchung.class, selection, sort);
	}

	public List<IXBalanceDayStundenkonto> getXBalanceDayStundenkonto(Date von, Date bis) {
		List<BalanceDay> balanceDays = getBalanceDay(von, bis);

		List<IXBalanceDayStundenkonto> ret = new LinkedList<IXBalanceDayStundenkonto>();
		for (BalanceDay balanceDay : balanceDays) {
			if (balanceDay.getAllXBalanceDayStundenkonto() != null
					&& !balanceDay.getAllXBalanceDayStundenkonto().isEmpty())
				ret.addAll(balanceDay.getAllXBalanceDayStundenkonto());
		}
		return ret;
	}


	public Map<DateUtil, Duration> getNochZuVerbuchen(Date von, Date bis) {
		return getNochZuVerbuchen(von, bis, (Map<DateUtil, Duration>) null);
	}

	public Map<DateUtil, Duration> getNochZuVerbuchen(Date von, Date bis, Map<DateUtil, Duration> zuverbuchendeStunden) {
		if (!isServer()) {
			// The client copy of the result is also stored in nochZuVerbuchenMap, keyed by date
			// without time, so later lookups by day hit the same key.
			Map<DateUtil, Duration> ret = (Map<DateUtil, Duration>) executeOnServer(von, bis, zuverbuchendeStunden);
			if (ret != null && ret.entrySet() != null) {
				for (Map.Entry<DateUtil, Duration> entry: ret.entrySet()) {
					nochZuVerbuchenMap.put(entry.getKey().getOnlyDate(), entry.getValue());
				}
			}
			return ret;
		}
		// Start from the hours to be booked per day, then subtract what is already booked; a
		// negative value means more was booked than required.
		Map<DateUtil, Duration> angerechnet = getZuverbuchendeStunden(von, bis);

		// Wir ermitteln in diesem gesamten Zeitraum die bereits gebuchten Stunden

		List<Map> eval = getObjectStore().evaluate(Arrays.asList(String.format("sum(%s)", "minuten"), "buchungszeit"),
				Collections.singletonList("stundenbuchung"),
				String.format("%s=%d and %s group by %s", "person_id", getId(), attributBetweenDates("buchungszeit", von, bis), "buchungszeit")
		);
		Map<Date, Duration> allBuchungen = new HashMap<>();
		for (Map map: eval) {
			Long minuten = (Long)map.get("sum");
			Date buchungszeit = (Date)map.get("buchungszeit");
			// Groups with a null sum or null time are skipped rather than counted as zero.
			if (minuten != null && buchungszeit != null) {
				// The sum is in minutes; 90 minutes with unit 60000 ms gives 1h30.
				Duration gebucht = new Duration(minuten, 60000);
				// Booking times are grouped per exact timestamp in SQL, so keys are reduced to the
				// date; several timestamps on one day overwrite each other here rather than adding
				// up.
				DateUtil du = new DateUtil(buchungszeit).getOnlyDate();
				allBuchungen.put(du, gebucht);
			}
		}

		for (Map.Entry<Date, Duration> stundenbuchung : allBuchungen.entrySet()) {
			DateUtil buchungszeit = new DateUtil(stundenbuchung.getKey());
			Duration old = angerechnet.get(buchungszeit);
			// A day with bookings but no required hours starts at zero and ends up negative by the
			// booked amount.
			if (old == null) {	// null -> 0
				old = Duration.ZERO_DURATION;
			}
			old = old.minus(stundenbuchung.getValue());
			angerechnet.put(buchungszeit, old);
		}


		// Tage ohne Buchungspflicht haben nichts zu verbuchen
		for (DateUtil dateUtil: angerechnet.keySet()) {
			Duration old = angerechnet.get(dateUtil);
			// Days without booking obligation are forced to zero regardless of what was required
			// or booked.
			if (!getBuchungspflicht(dateUtil)) {
				old = Duration.ZERO_DURATION;
			}
			angerechnet.put(dateUtil, old);
		}

		return angerechnet;
	}

	List<Stundenbuchung> getAllStundenbuchung(Date von, Date bis) {
		return getAll(Stundenbuchung.class, "person_id=" + getId() + " and buchungszeit >= " + sqlDate(von)
				+ " and buchungszeit <= " + sqlDate(bis), null);
	}

	public Duration getStundenbuchungSumme(Date start, Date end, boolean aps, boolean asm, boolean vaps) {
		return getStundenbuchungSumme(start, end, aps, asm, vaps, null);
	}

	/**
	 * @param anERPUebertragen {null: Es wird die Summe ohne Filter auf ERPUebertragen berechnet.
	 * true: Bei der Summenberechnung werden nur Buchungen berücksichtigt, die an das ERP übertragen wurde
	 * false: Bei der Summenberechnung werden nur Buchungen berücksichtigt, die nicht an das ERP übertragen wurden */
	public Duration getStundenbuchungSumme(Date start, Date end, boolean aps, boolean asm, boolean vaps, Boolean anERPUebertragen) {
		if (!isServer()) {
			// With no category selected the result is zero without a server round trip.
			if (!aps && !asm && !vaps) {
				return Duration.ZERO_DURATION;
			}
			return (Duration) executeOnServer(start, end, aps, asm, vaps, anERPUebertragen);
		}

		if (!aps && !asm && !vaps) {
			return Duration.ZERO_DURATION;
		}

		List<String> tables = Arrays.asList(getTableForType(Stundenbuchung.class));
		String selection = createSqlStundenbuchungen(getId(), start, end, aps, asm, vaps);
		// Die Buchungen wurden nicht an das ERP übertragen
		if (anERPUebertragen != null && anERPUebertragen.equals(Boolean.FALSE)) {
			long minutenSumme = 0;
			List<String> attr = Arrays.asList("apzuordnung_person_id", "apzuordnung_team_id", "minuten");
			selection += " AND (wurde_uebertragen_datum is null)";
			List<Map> eval = getObjectStore().evaluate(attr, tables, selection);
			for (Map map : eval) {
				// A team assignment takes precedence over a person assignment when both ids are
				// present; rows with neither are ignored.
				Long id = ObjectUtils.coalesce((Long) map.get("apzuordnung_team_id"), (Long) map.get("apzuordnung_person_id"));
				if (id != null) {
					IAbstractBuchbareAPZuordnung apz = (IAbstractBuchbareAPZuordnung) getObject(id);
					ProjektElement rootObject = apz.getArbeitspaket().getRootObject();
					if(rootObject.wirdExportiert()) {
						minutenSumme += ((Number) map.get("minuten")).longValue();
					}
				}
			}
			return new Duration(minutenSumme, 60000);
		}
		// Die Buchungen wurden an das ERP übertragen
		else if (anERPUebertragen != null && anERPUebertragen.equals(Boolean.TRUE)) {
			// Transferred bookings are those with a transfer date; this falls through to the plain
			// SQL sum below.
			selection += " AND wurde_uebertragen_datum is not null";
		}
		// Ohne weiters berechnen
		List<String> attr = Arrays.asList("sum(minuten)::int8 AS summe");
		List<Map> eval = getObjectStore().evaluate(attr, tables, selection);
		for(Map map : eval) {
			Long ret = (Long) map.get("summe");
			if (ret != null) {
				return new Duration(ret, 60000);
			}
		}
		return Duration.ZERO_DURATION;
	}

	/**
	 * Builds the WHERE clause for a person's bookings filtered by category and optional date
	 * range. With all three categories no category filter is added; with none, the clause is the
	 * literal false so no row matches.
	 */
	static String createSqlStundenbuchungen(long id, Date start, Date end, boolean aps, boolean asm, boolean vaps) {

		if (!aps && !asm && !vaps) {
			return "false";
		}

		// Person
		String selPerson = "person_id" + " = " + id;

		// Arbeitspakete/Aufgaben/Vorgaenge
		String selectAPs, selectAsm, selectVaps, selApsVaps = "";
		if (aps && asm && vaps) {
			// kein Filter noetig
		} else {
			// Each category is a set of foreign keys; a booking belongs to it when any of those
			// keys is positive.
			selectAPs = "("
					+ "apzuordnung_person_id" + " > 0 OR "
					+ "apzuordnung_team_id" + " > 0 OR "
					+ "eav_bearbeiter_id" + " > 0 OR "
					+ "x_vorgang_person_id" + " > 0)";

			selectAsm = "paam_aufgabe_id" + " > 0";

			selectVaps = "("
					+ "virtuelles_arbeitspaket_id" + " > 0 OR "
					+ "workcontract_id" + " > 0 OR "
					+ "persoenliche_aufgabe_id" + " > 0)";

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

		// Datum
		String selDatum = "";
		// A date condition is only added when at least one bound is given; both null means all
		// dates.
		if (start != null || end != null) {
			selDatum = " AND " + attributBetweenDates("buchungszeit", start, end);
		}

		// Finales Query
		return selPerson + selApsVaps + selDatum;
	}

	@Override
	public List<Stundenbuchung> getStundenbuchungen(LocalDate start, LocalDate end) {
		Objects.requireNonNull(start);
		Objects.requireNonNull(end);
		DateUtil startAsDateUtil = DateUtil.fromLocalDate(start);
		DateUtil endAsDateUtil = DateUtil.fromLocalDate(end);
		// Both categories are requested; task bookings (asm) are always included in this query.
		return getStundenbuchungen(startAsDateUtil, endAsDateUtil, true, true);
	}

	public List<Stundenbuchung> getStundenbuchungen(Date start, Date end, boolean aps, boolean vaps) {
		if (!isServer()) {
			if (!aps && !vaps) {
				return Collections.emptyList();
			}
			return (List<Stundenbuchung>) executeOnServer(start, end, aps, vaps);
		}

		if (!aps && !vaps) {
			return Collections.emptyList();
		}
		boolean asm = true;

		List<String> attr = Arrays.asList("id");
		List<String> tables = Arrays.asList(getTableForType(Stundenbuchung.class));
		String selection = createSqlStundenbuchungen(getId(), start, end, aps, asm, vaps);

		List<Map> eval = getObjectStore().evaluate(attr, tables, selection);

		List<Long> ids = new ArrayList<Long>();
		for (Map map : eval) {
			Long ret = (Long) map.get("id");
			if (ret != null) {
				ids.add(ret);
			}
		}
		return getGreedyList(Stundenbuchung.class, ids);
	}

	public List<Stundenbuchung> getStundenbuchungenLetzte(int limit) {
		// The limit is appended to the selection, so ordering and limiting happen in SQL; newest
		// ids come first.
		String selection = "person_id = " + getId() + " ORDER BY id DESC,minuten DESC LIMIT " + limit;
	    List<Long> ids = getObjectStore()
				.evaluate(Collections.singletonList("id"), Collections.singletonList("stundenbuchung"), selection).stream()
				.map(map -> map.get("id"))
				.filter(Objects::nonNull)
				.map(Long.class::cast)
				.collect(Collectors.toList());
		return getGreedyList(Stundenbuchung.class, ids);
	}

	public Optional<Stundenbuchung> getLetzteStundenbuchung() {
		List<Stundenbuchung> stundenbuchungen = getAllStundenbuchung();
		// Bookings with a work contract are left out; an empty result gives an empty Optional.
		return stundenbuchungen.stream().filter(sb -> sb.getWorkcontract() == null)
				.max(Comparator.comparing(StundenbuchungBean::getBuchungszeit));
	}

	public Map<DateUtil, List<Urlaub>> getAbwesenheiten(Date von, Date bis) {
		if (!isServer()) {
			return (Map<DateUtil, List<Urlaub>>) executeOnServer(von, bis);
		}
		// A missing end date defaults to one year after the server date.
		if (bis == null) {
			bis = new DateUtil(getServerDate()).addYear(1);
		}

		Map<DateUtil, List<Urlaub>> ret = new HashMap<DateUtil, List<Urlaub>>();
		List<Urlaub> urlaube = getUrlaube(von, bis);
		Collection<DateUtil> dates = (de.belnevex.base.util.DateUtil.getDates(von, bis));
		// Each day in the range maps to every absence covering it; days without absences get no
		// key at all.
		dates.stream().forEach(datum -> {
			List<Urlaub> list = urlaube.stream()
				.filter(u -> DateUtil.between(datum, u.getDatumVon(), u.getDatumBis()))
				.collect(Collectors.toList());
			if (list != null && !list.isEmpty())
				ret.put(datum, list);
		});
		return ret;
	}

	public List<Urlaub> getAbwesenheitenGleitzeit(DateUtil datum) {
		List<Urlaub> list = getUrlaube(datum, datum);
		AbwesenheitsartAnTag zustand = getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
		List<Urlaub> newList = new ArrayList<Urlaub>();
		for (Urlaub urlaub : list) {
			// Only absences whose per-day absence kind is the flexitime constant are kept.
			if (zustand.equals(urlaub.getAbwesenheitsartAnTag()))
				newList.add(urlaub);
		}

		return newList;
	}


	public Duration getSollStundenDuration(DateUtil sd, DateUtil ed) {
		// Only approved absences reduce the target hours here.
		Map<DateUtil, Duration> map = getSollStunden(sd, ed, false, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);
		long count = 0;
		for (Object element2 : map.entrySet()) {
			Map.Entry element = (Map.Entry) element2;
			if (element != null) {
				Duration du = (Duration) element.getValue();
				if (du != null) {
					count += du.getMinutenAbsolut();
				}
			}
		}
		// The total is built from absolute minutes of each day, so negative daily values count as
		// positive.
		return new Duration(count);
	}

	public Dailymodel getTagesModell(DateUtil theDate) {
		// A lending work contract for the date takes precedence over the regular one.
		Workcontract wc = getWorkcontractVerleih(theDate);
		// wenn kein verleih-workcontract  => normaler workcontract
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


	public Workcontract getWorkcontractForEintrittInZukunft() {
		if (getCurrentWorkcontract() == null) {
			List<? extends Workcontract> list = getAllWorkContract();
			if (list != null && list.size() > 0) {
				// Only the first work contract in the list is examined; a future entry date there
				// means the person has not started yet.
				Workcontract workcontract = list.get(0);
				Date entrydate = workcontract.getEntrydate();
				if (entrydate != null &&
					entrydate.after(getServerDate())) {
					return workcontract;
				}
			}
		}
		return null;
	}

	public boolean hasEintrittInZukunft() {
		if (getCurrentWorkcontract() == null) {
			List<? extends Workcontract> list = getAllWorkContract();
			if (list != null && list.size() > 0) {
				Workcontract workcontract = list.get(0);
				Date entrydate = workcontract.getEntrydate();
				if (entrydate != null ) {
					return entrydate.after(getServerDate());
				}
			}
		}
		return false;
	}

	public boolean isArbeitstag(DateUtil date) {
		boolean isArbeitstag = false;
		Location location = getLocationAtDate(date);
		if(location != null) {
			XBankholidayLocation xbl = location.getXBankholidayLocation(date);
			// A bank holiday with valuation below 1 still counts as a working day.
			if(xbl != null && xbl.getValuation() < 1) {
				// xbankholidaylocation valuation geringer als 1 ist ein arbeitstag
				return true;
			}

			int type = location.getWorkingDayModel().getDayType(date);
			// Day types 10 and 17 of the location's working-day model count as working days.
			if(type == 10 || type == 17) {
				// tage dieser typen sind arbeitstage
				return true;
			}
		}

		Urlaub abw = getAbwesenheit(date);
		if (abw != null) {
			// Otherwise the day counts as working only if there is a paid absence with booking
			// obligation and no exception for that date.
			if(getUrlaubAusnahme(date) == null
					 && abw.getAbwesenheitsartAnTag().getBezahlt()
					 && abw.getAbwesenheitsartAnTag().getBuchungspflicht()) {
				isArbeitstag = true;
			}
		}
		return isArbeitstag;
	}

	public double getArbeitstage(DateUtil von, DateUtil bis) {
		if (!isServer()) {
			return (double) executeOnServer(von, bis);
		}
		DateUtil datumVon = von.getOnlyDate();
		DateUtil datumBis = bis.getOnlyDate();

		// Planned, requested and acknowledged absences reduce the target too, not only approved
		// ones.
		Map<DateUtil, Duration> sollStundenMap = getSollStunden(datumVon, datumBis, true, false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT, IUrlaub.Zustand.BEANTRAGT, IUrlaub.Zustand.GEPLANT, IUrlaub.Zustand.ZURKENNTNIS), false);

		DateUtil bereichEnde = new DateUtil(datumBis.addDay(1)); // Erst ab ein Tag nach Ende funktioniert afterDate(currentDate) für den Tag = ende
		double arbeitstage = 0;
		for (DateUtil currentDate = datumVon; bereichEnde.afterDate(currentDate); currentDate = new DateUtil(currentDate.addDay(1))) {
			Duration sollAusSchichtplan = getSollAusSchichtplan(currentDate);
			Duration sollStunden = sollStundenMap.get(currentDate);
			if (sollAusSchichtplan != null && sollStunden != null && sollAusSchichtplan.getMinutenAbsolut() != 0.0) {
				// Each day contributes the fraction of its shift-plan target that remains; 4h of
				// 8h adds 0.5. Days with no shift target are skipped to avoid dividing by zero.
				arbeitstage += 1.0 * sollStunden.div(sollAusSchichtplan);
			}
		}
		return arbeitstage;
	}

	public Costcentre getCurrentKostenstelle() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if (currentWorkcontract != null) {
			return currentWorkcontract.getCostcentreGueltig();
		}
		return null;
	}


	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, DateUtil laufzeitStart,
			DateUtil laufzeitEnde, boolean ignoreErledigt, boolean ignoreRuht, boolean ignorePlanung,
			boolean showBuchungspflichtige, boolean includePEP) {
		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto, laufzeitStart, laufzeitEnde,
					ignoreErledigt, ignoreRuht, ignorePlanung, showBuchungspflichtige, includePEP);
		}

		boolean remActive = DataServer.getInstance(getObjectStore()).getRollenUndZugriffsrechteManagement()
				.isModulREMActive();

		return KapaDaten.getAuslastungsDaten(this, arbeitszeitNetto, laufzeitStart, laufzeitEnde, ignoreErledigt,
				ignoreRuht, ignorePlanung, includePEP, remActive);
	}

	public BalanceDay createBalanceDay(DateUtil datum) {
		if (isServer()) {
			BalanceDay balanceDay;
			synchronized (balanceDayCreationLock) {
				// Cache leeren, damit ein gerade angelegter BalanceDay gefunden wird
				clearGetAllCacheForClass(BalanceDay.class);
				balanceDay = getBalanceDay(datum);
				if (balanceDay == null) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("person_id", getId());
					map.put("datum", datum);
					balanceDay = (BalanceDay) getObject(createObject(BalanceDay.class, map));
				}
			}
			return balanceDay;
		}
		return (BalanceDay) executeOnServer(datum);
	}

	@Override
	public BalanceDay getBalanceDay(DateUtil datum) {
		if (datum == null)
			return null;
		// Only the first BalanceDay found is used if several exist for the date.
		List<BalanceDay> theList = getAllGreedy(BalanceDay.class, "person_id = " + getId() + " and datum = " + sqlDate(datum), null);
		if (theList != null && theList.size() > 0) {
			return theList.get(0);
		}
		return null;
	}

    public List<BankVerbindung> getBankVerbindungen() {
        LazyList<BankVerbindung> listFromServer = getLazyList(BankVerbindung.class, getDependants(BankVerbindung.class));

        int counter = 0;
        List<BankVerbindung> bankVerbindungen = new ArrayList<BankVerbindung>();
        for (BankVerbindung bankVerbindung: listFromServer) {
            if (bankVerbindung.getIsdefault()) {
                counter++;
                bankVerbindungen.add(bankVerbindung);
            }
        }

        // wenn keine verbindung als default eingetragen ist, dann wird die erste aus der liste benutzt
        if (!listFromServer.isEmpty() && counter == 0) {
            listFromServer.get(0).setIsdefault(true);
        }

        // Es darf nur eine Bankverbindung als default eingetragen sein
        if (counter > 1 && !bankVerbindungen.isEmpty()) {
            for (BankVerbindung bankVerbindung: bankVerbindungen) {
                bankVerbindung.setIsdefault(false);
            }

            bankVerbindungen.get(0).setIsdefault(true);
        }

        return listFromServer;
    }

	/**
	 * Returns the earliest validFrom of the matching contracts, or null if none match.
	 */
	public DateUtil getStartzeitInTeam(Team team, boolean onlyArbeitnehmerUeberlassung) {
		List<? extends Workcontract> workContracts = getAllWorkContract();
		DateUtil start = null;
		for(Workcontract workcontract : workContracts) {
			// Contracts that are not FLM always count as Arbeitnehmerueberlassung.
			boolean isArbeitnehmerUeberlassung = !workcontract.isFLM() || workcontract.getIsArbeitnehmerueberlassung();

			// Absence contracts are skipped, and when only Arbeitnehmerueberlassung is requested,
			// other contracts are skipped too. A contract matches the team either through its team
			// or through its employing team.
			if( (onlyArbeitnehmerUeberlassung && !isArbeitnehmerUeberlassung) || workcontract.getAbwesenheitsart() != null)
				continue;

			if((!team.equals(workcontract.getTeam()) && !team.equals(workcontract.getAngestelltTeam())) )
				continue;


			if(start == null || start.after(workcontract.getValidFrom()))
				start = workcontract.getValidFrom();
		}

		return start;
	}

	public DateUtil getEndezeitInTeam(Team team, boolean onlyArbeitnehmerUeberlassung) {
		List<? extends Workcontract> workContracts = getAllWorkContract();
		DateUtil ende = null;
		for(Workcontract workcontract : workContracts) {
			boolean isArbeitnehmerUeberlassung = !workcontract.isFLM() || workcontract.getIsArbeitnehmerueberlassung();

			if( (onlyArbeitnehmerUeberlassung && !isArbeitnehmerUeberlassung) || workcontract.getAbwesenheitsart() != null)
				continue;

			if(!team.equals(workcontract.getTeam()) && !team.equals(workcontract.getAngestelltTeam()))
				continue;


			// An open-ended contract makes the stay in the team unlimited. Unlimited, like the
			// case where no contract matches, comes back as a DateUtil at Long.MAX_VALUE, never as
			// null.
			if(workcontract.getValidTo() == null) {
				ende = null;
				break;
			} else
				if(ende == null || ende.before(workcontract.getValidTo())	)
					ende = workcontract.getValidTo();
		}
		if(ende == null)
			return new DateUtil(Long.MAX_VALUE);

		return ende;
	}

	public BankVerbindung createAndGetBankkonto(String empfaenger) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("empfaenger", empfaenger);
		// The first account of a person is created as the default.
		if(getBankVerbindungen().isEmpty()) {
			map.put("isdefault", Boolean.TRUE);
		}
		return (BankVerbindung) getObject(createObject(BankVerbindung.class, map));
	}

	public boolean showAZV() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if(currentWorkcontract != null && currentWorkcontract.isBuchungspflichtig())
			return true;

		for(Workcontract workcontract : getAllWorkContract()) {
			// Besides the current contract, a contract that ended less than a month before the
			// server date also enables the display.
			Date offset = new DateUtil(getServerDate()).addMonth(-1);
			if(workcontract.isBuchungspflichtig() && workcontract.getValidTo() != null && workcontract.getValidTo().afterDate(offset))
				return true;
		}

		return false;
	}

	public boolean showZeitkonto() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if(currentWorkcontract != null && currentWorkcontract.getZeiterfassung())
			return true;

		for(Workcontract workcontract : getAllWorkContract()) {
			Date offset = new DateUtil(getServerDate()).addMonth(-1);
			if(workcontract.getZeiterfassung() && workcontract.getValidTo() != null && workcontract.getValidTo().afterDate(offset))
				return true;
		}

		return false;
	}

	public void removeTimeBoookings(DateUtil holeAbDatum) {
		if (!isServer())
			executeOnServer(holeAbDatum);
		else {
			List<TimeBooking> list = getTimeBoookings(holeAbDatum, null);
			for (TimeBooking booking: list) {
				// Bookings from the field service tool are kept; all other bookings from the given
				// date on are removed.
				if (!booking.getAussendiensttool())
					booking.removeFromSystem();
			}
		}
	}

	public void removeBalanceDays(DateUtil holeAbDatum) {
		if (!isServer())
			executeOnServer(holeAbDatum);
		else {
			List<BalanceDay> list = getBalanceDay(holeAbDatum, null);
			for (BalanceDay balanceDay: list) {
				balanceDay.removeFromSystem();
			}
		}
	}

	/**
	 * Returns one 14-element list per day from start through two days past ende;
	 * createToolTips=false skips the slow project tooltip per day. On a client the call is
	 * forwarded to the server.
	 */
	public List<List> getSummary(DateUtil start, DateUtil ende, boolean createToolTips) {	//mit createToolTips lässt sich das langsame Erstellen der Tooltips abschalten
		if (!isServer())
			return (List) executeOnServer(start, ende, createToolTips);
		List<List> ret = new ArrayList<List>();

		Calendar cal = Calendar.getInstance();

		cal.setTime(start);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		DateUtil time = new DateUtil(cal.getTime());
		// Calendar weekday of start (Sunday=1 .. Saturday=7); it is advanced by hand per day
		// instead of being read again from the date.
		int wochenTagNummer = cal.get(Calendar.DAY_OF_WEEK);
		cal.setTime(ende);
		cal.set(Calendar.HOUR_OF_DAY, 12);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// ende is moved to noon, then one day is added here and one more below, so the loop runs
		// to two days after the requested end date.
		cal.add(Calendar.DAY_OF_MONTH, 1);
		ende = new DateUtil(cal.getTime());
		DateUtil tmpende = new DateUtil(ende);
		ende = tmpende.addDay(1);

		Map<DateUtil, Duration> sollStundenMap = getSollStunden(start, ende, false, false, Collections.emptyList(), false);

		Map<DateUtil, List<Urlaub>> urlaube = new HashMap<DateUtil, List<Urlaub>>();

		// jeden Urlaub allen Tagen seines Zeitraums zuordnen
		for (Urlaub u: getUrlaube(start, ende)) {
			// A vacation is entered under every date from its start to its end inclusive, so a
			// lookup by day finds all vacations touching that day. Keys must be pure dates to
			// match the time-free dates used in the day loop.
			DateUtil current = new DateUtil(u.getDatumVon());
			while(!current.afterDate(u.getDatumBis())){
				current.makeOnlyDate();
				List<Urlaub> list = urlaube.get(current);
				if (list == null) {
					list = new LinkedList<Urlaub>();
				}
				list.add(u);
				urlaube.put(current, list);
				current = current.addDay(1);
			}
		}

		int wochenendTag1;
		int wochenendTag2;

		while(!time.after(ende)) {
			time.makeOnlyDate();
			List entry = new LinkedList();
			int dayType = getDayType(time);
			IUrlaub.Zustand zustand = IUrlaub.Zustand.getByOrdinal(dayType);

			Location location = getLocationAtDate(time);
			// Without a location, 7 (Saturday) and 1 (Sunday) are used as the weekend days. Since
			// wochenTagNummer stays in 1..7, the % 8 leaves it unchanged.
			wochenendTag1 = ((location != null) ? location.getWochenendTag1(time) : 7 );
			boolean isSamstag = wochenendTag1 == wochenTagNummer % 8;
			wochenendTag2  = ((location != null) ? location.getWochenendTag2(time) : 1 );
			boolean isSonntag = wochenendTag2 == wochenTagNummer % 8;

			List<Urlaub> abwesenheitenGleitzeit = getAbwesenheitenGleitzeit(time);

			String holidayName = "";
			// The holiday name is only looked up for day types 13 and 18 and for days with a
			// vacation state; on all other days it stays "".
			if (dayType == 13
					|| zustand == IUrlaub.Zustand.GEPLANT
					|| zustand == IUrlaub.Zustand.ABGELEHNT
					|| zustand == IUrlaub.Zustand.BEANTRAGT
					|| zustand == IUrlaub.Zustand.GENEHMIGT
					|| zustand == IUrlaub.Zustand.ZURKENNTNIS
					|| dayType == 18) {
				holidayName = getBankHolidayName(time);
			}

			List<List> urlaubeList = null;
			List<Urlaub> urlaubeAtDay = urlaube.get(time);
			if(urlaubeAtDay != null && !urlaubeAtDay.isEmpty()){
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

			String projektToolTip = createToolTips ? getProjektToolTipForDay(time) : null;

			Duration sollStunden = sollStundenMap.get(time);

			IUrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(time);
			ISollzeitAusnahme sollzeitAusnahme = getSollzeitAusnahme(time);

			// Consumers read these entries by position, so the order 0..13 must not change.
			entry.add(dayType);//0
			entry.add(isSamstag);//1
			entry.add(isSonntag);//2
			entry.add(abwesenheitenGleitzeit);//3
			entry.add(holidayName);//4
			entry.add(urlaubeList);//5
			entry.add(workContract);//6
			entry.add(location);//7
			entry.add(xBankholidayLocation); //8
			entry.add(projektToolTip); //9
			entry.add(sollStunden); //10
			entry.add(urlaubAusnahme); //11
			entry.add(brueckentag); //12
			entry.add(sollzeitAusnahme);//13

			ret.add(entry);
			time = time.addDay(1);
			wochenTagNummer++;
			// Keeps the weekday in 1..7: after Saturday, 7+1=8 gives ((8-1)%7)+1 = 1, which is
			// Sunday.
			wochenTagNummer = ((wochenTagNummer - 1) % 7) + 1;
		}

		return ret;
	}

	public List<List> getSummaryKW(DateUtil start, DateUtil ende, Locale locale) {
		if (!isServer())
			return (List) executeOnServer(start, ende, locale);

		List<List> ret = new ArrayList<List>();
		// Widened to whole calendar weeks for the locale; because ende is pushed one day further,
		// the loop may add one more week at the end.
		DateUtil time = start.getErsterTagInKW(locale);
		DateUtil tmpende = ende.getLetzterTagInKW(locale);
		ende = tmpende.addDay(1);

		while(!time.after(ende)){
			time.makeOnlyDate();
			ret.add(new KwImJahr(this, time, locale).getObjectAsList());
			time = time.addDay(7);
		}
		return ret;
	}

	private static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

	/**
	 * Erstellt einen ToolTip-String mit den Arbeitspaket-Zuordnungen, die die Person und ihr Team an diesem Tag haben
	 */
	private String getProjektToolTipForDay(Date date) {
		String ret = null;
		List<IAbstractBuchbareAPZuordnung> alleProjekte = new LinkedList<IAbstractBuchbareAPZuordnung>();

		List<APZuordnungPerson> allArbeitspaketePersonalvermittlung = getAllArbeitspaketePersonalvermittlung(date);
		if(allArbeitspaketePersonalvermittlung != null) {
			alleProjekte.addAll(allArbeitspaketePersonalvermittlung);
		}

		if(getTeam() != null) {
			List<APZuordnungTeam> alleTeamArbeitspakete = getTeam().getAPZuordnungen(date);
			if(alleTeamArbeitspakete != null) {
				alleProjekte.addAll(alleTeamArbeitspakete);
			}
		}

		if(alleProjekte != null && alleProjekte.size() > 0) {
			ret = "<br><strong>Projekte:</strong>";

			for(IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung : alleProjekte) {
				Arbeitspaket arbeitspaket = abstractBuchbareAPZuordnung.getArbeitspaket();

				DateUtil realDatumStart = abstractBuchbareAPZuordnung.getRealDatumStart();
				DateUtil realDatumEnde = abstractBuchbareAPZuordnung.getRealDatumEnde();

				ProjektElement rootElement = arbeitspaket.getRootObject();

				SDBeleg beleg = rootElement.getRootSDBeleg();
				Company company = null;

				if(beleg != null) {
					company = beleg.getCompany();
				}

				ret += "<br>" + arbeitspaket.getNameWithStrukturHinten() + " ("
						+ dateFormat.format(realDatumStart)
						+ "-" + dateFormat.format(realDatumEnde)
						+") fr " + (company != null ? company.getName() : "?");
			}
		}

		return ret;
	}


	public void removeManuelleBuchungen(DateUtil holeAbDatum) {
		if (!isServer())
			executeOnServer(holeAbDatum);
		else {
			List<ManuelleBuchung> list = getManuelleBuchungen(holeAbDatum, null);
			if (list != null) {
				for (ManuelleBuchung item: list) {
					item.removeFromSystem();
				}
			}
		}
	}

	public void removeUrlaub(DateUtil holeAbDatum, Person akteur) {
		if (!isServer())
			executeOnServer(holeAbDatum, akteur);
		else {
			// Absences of type IN_ANGEBOT are kept, and every other absence from the date on is
			// removed together with its workflow. If that constant object is not found, equals
			// throws.
			AbwesenheitsartAnTag abwesenheitsartAnTag = getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.IN_ANGEBOT);
			List<Urlaub> list = getUrlaube(holeAbDatum, null);
			if (list != null) {
				for (Urlaub item: list) {
					if (!abwesenheitsartAnTag.equals(item.getAbwesenheitsartAnTag()))
					item.removeUrlaubAndWorkflow(akteur, 1);
				}
			}
		}
	}

	public Duration getZuverbuchendeStunden(DateUtil datum) {
		return getZuverbuchendeStunden(datum, datum).get(datum);
	}

	public Map<DateUtil, Duration> getZuverbuchendeStunden(Date von, Date bis) {
		return getZuverbuchendeStunden(von, bis, null);
	}

	/**
	 * The given map is copied, so the caller's map stays unchanged. For today the precomputed
	 * value is replaced by what was actually performed. After that, every absence day is reduced
	 * by beruecksichtigeAbwesenheitenAmTag, and such a day can become null.
	 */
	public Map<DateUtil, Duration> getZuverbuchendeStunden(Date von, Date bis, Map<DateUtil, Duration> angerechnete) {
		Map<DateUtil, Duration> ret;

		if (angerechnete == null) {
			ret = getAngerechneteStunden(von, bis);
		} else {
			ret = new HashMap<DateUtil, Duration>(angerechnete);	//Kopie, damit das Original nicht verändert wird
		}

		if(ret == null)	{
			ret = new HashMap<DateUtil, Duration>();
		}

		DateUtil today = getServerDate().getOnlyDate();
		if(ret.containsKey(today)) {
			Duration leistung = getErbrachteLeistungAmTag(today);
			ret.put(today, leistung);
		}

		Map<DateUtil, List<Urlaub>> abwesenheiten = getAbwesenheiten(von, bis);
		for (Map.Entry<DateUtil, List<Urlaub>> item: abwesenheiten.entrySet()) {
			DateUtil datum = item.getKey();
			Duration tmpDuration = ret.get(datum);
			tmpDuration = beruecksichtigeAbwesenheitenAmTag(datum, tmpDuration);
			ret.put(datum, tmpDuration);
		}

		return ret;
	}

	private Duration getErbrachteLeistungAmTag(DateUtil today) {
		Duration retAmAktuellenTag = null;

		if(getManuelleBuchungen(today) != null) {
			Duration geleistet = Duration.ZERO_DURATION;

			// nur manuelle Buchungen mit gesetzter Buchungspflicht zaehlen
			for(ManuelleBuchung manuelleBuchung: getManuelleBuchungen(today)) {
				if (manuelleBuchung.getBuchungspflicht()) {
					geleistet = geleistet.plus(manuelleBuchung.getArbeitszeit());
				}
			}

			Duration soll = getSollStunden(today, true);

			// Today counts as the larger of target hours and booked hours. Only manual bookings
			// with a booking duty add to the booked hours.
			retAmAktuellenTag = Duration.max(soll, geleistet);
		}

		if(retAmAktuellenTag != null) {

			//Genehmigte Abwesenheiten, die nicht buchungspflichtig sind, werden anteilig abgezogen

			UrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(getServerDate());
			if(urlaubAusnahme == null){
				for (Urlaub urlaub: getUrlaube(getServerDate())) {
					IUrlaub.Zustand zustand = urlaub.getZustandEnum();
					if (IUrlaub.Zustand.GENEHMIGT == zustand) {
						IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
						if (!abwesenheitsartAnTag.getBuchungspflicht()) {
							final Double faktor = urlaub.getFaktor();
							Float rating = abwesenheitsartAnTag.getRating();
							// Each approved absence without booking duty reduces the value by
							// faktor*rating/100. For example, faktor 0.5 and rating 100 on 8h give
							// 4h. A vacation exception for today prevents any reduction.
							retAmAktuellenTag = retAmAktuellenTag.minus(retAmAktuellenTag.mult((faktor * rating / 100.0)));
						}
					}
				}
			}
		}

		return retAmAktuellenTag;
	}

	/**
	 * A vacation exception on the date leaves the value unchanged. Sickness reported for today
	 * with no time bookings yet gives null, meaning no hours.
	 */
	public Duration beruecksichtigeAbwesenheitenAmTag(DateUtil datum, Duration ret) {
		AbwesenheitsartAnTag krank = getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.KRANK);
		AbwesenheitsartAnTag krankOhneAu = getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.KRANK_OHNE_AU);

		DateUtil today = new DateUtil().getOnlyDate();

		datum = datum.getOnlyDate();

		UrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(datum);
		if(urlaubAusnahme != null){
			return ret;
		}

		for (Urlaub urlaub: getUrlaube(datum)) {
			if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {

				IAbwesenheitsartAnTag abwesenheitsart = urlaub.getAbwesenheitsartAnTag();

				if(abwesenheitsart == null)
					continue;

				if ((abwesenheitsart.equals(krank) || abwesenheitsart.equals(krankOhneAu)) && datum.equals(today)) {
					// heute krank gemeldet und noch keine Zeitbuchungen: keine Stunden
					if (getTimeBoookings(datum).isEmpty()) {
						return null;
					}
				}
				// Only absences without booking duty, other than sickness, with faktor*rating/100
				// >= 1 are deducted. For example, 1.0*100/100 = 1 turns 8h into 0h, while a
				// half-day absence (0.5) is not deducted here.
				if (!abwesenheitsart.getBuchungspflicht() && !abwesenheitsart.equals(krank) && !abwesenheitsart.equals(krankOhneAu) && !((urlaub.getFaktor() * abwesenheitsart.getRating() / 100.0) < 1.0)) {
					//Nur fuer nicht buchungspflichtige, ganztaegige Abwesenheiten, aber nicht Krank
					Float rating = abwesenheitsart.getRating();
					double faktor = urlaub.getFaktor() * rating / 100.0;
					// Nicht-buchungspflichtige Abwesenheit abziehen

					if (ret != null) {
						Duration retTmp = ret.mult(faktor);
						ret = ret.minus(retTmp);
					}
				}
			}
		}

		return ret;
	}

	public Duration getSollAusSchichtplan(DateUtil theDate) {
		Workcontract currentWorkcontract = getWorkContract(theDate);
		if (currentWorkcontract == null)
			return null;
		// A BalanceDay that already exists fixes the target hours; the shift plan is only used
		// when there is none. Without a contract on that date the result is null.
		if (getBalanceDay(theDate) != null)	//Soll aus vorhandenem BalanceDay uebernehmen
			return getBalanceDay(theDate).getSollAsDuration();
		Schichtplan schichtplan = getSchichtplan(theDate);
		if (schichtplan == null)
			return null;
		return schichtplan.getSoll(theDate, this);
	}

	/**
	 * Recalculates stored monthly balances after a change. Deleted persons are left alone.
	 */
	public void updateSaldo(DateUtil berecheAb, String bemerkung, DateUtil tagDerGeaendertWurde) {
		if (isDeleted()) {
			return;
		}
		// Saldo calculation runs only on the master server. Other nodes forward the same arguments
		// there and do no local work.
		if (!isMasterServer()) {
			executeOnServer(berecheAb, bemerkung, tagDerGeaendertWurde);
		}
		else {
			LOG.debug("updateSaldo Person: {} berecheAb: {} tagDerGeaendertWurde: {} Bemerkung: {}", getName(), berecheAb, tagDerGeaendertWurde, bemerkung);
			
			final boolean orgaZeitkontoAendernVerbotenVorDatum;
			{
				final Konfiguration konfigOrgaZeitkontoAendernVerbotenVorDatum = DataServer.getInstance(getObjectStore())
						.getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null);
				final DateUtil konfigDatum = konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit();
				if( konfigDatum == null ) {
					orgaZeitkontoAendernVerbotenVorDatum = false;
				} else {
					// The lock compares the last day of berecheAb's month with the configured
					// date. The month is locked unless that last day lies after the configured
					// date. Example: a configured 31 January locks January (not after) and leaves
					// February open.
					orgaZeitkontoAendernVerbotenVorDatum = !berecheAb.getLetzterTagImMonat().getOnlyDate().afterDate(konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit());
				}
			}
			// A locked month stops the whole update before any month is touched. The exception is
			// only built to be logged with its stack trace; it is caught at once and never reaches
			// the caller.
			if( orgaZeitkontoAendernVerbotenVorDatum ) {
				try{
					throw new RuntimeException("ORGA_ZEITKONTO_AENDERN_VERBOTEN_VOR_DATUM Exception " + berecheAb + " "+ getName());
				} catch( Exception e ) {
					LOG.error("Caught Exception", e);
				}
				return;
			}
			
			DateUtil ersterTagImMonat = getServerDate().getOnlyDate().getErsteTagImMonat();
			DateUtil current = berecheAb.getOnlyDate().getErsteTagImMonat();
			// Walks month by month from the month of berecheAb up to, but not including, the
			// server's current month, so the running month is never recalculated here. Example:
			// berecheAb in March with the server date in June recalculates March, April and May.
			while (current.before(ersterTagImMonat)) {
				// The lending contract (Verleih) takes precedence over the regular work contract
				// for the same day.
				Workcontract workContract = getWorkcontractVerleih(current);
				if (workContract == null) {
					workContract = getWorkContract(current);
				}
				
				// If neither contract covers the first of the month, the last day is tried. This
				// way a contract that starts mid-month still governs that month.
				if(workContract == null) {
					workContract =  getWorkcontractVerleih(current.getLetzterTagImMonat());
					if (workContract == null) {
						workContract = getWorkContract(current.getLetzterTagImMonat());
					}
				}

				// Without any contract, a month is recalculated only if a BalanceMonth already
				// exists for it. A month with neither is skipped.
				BalanceMonth balanceMonth = null;
				if(workContract == null){
					balanceMonth = getBalanceMonth(current.getYear(), current.getMonth());
				}
				// Months under a contract with external time recording are never recalculated
				// here.
				if( (workContract == null && balanceMonth != null)
				   || (workContract != null && !workContract.getExterneZeiterfassung()) ) {
					
					final Monatszeitbuchungen saldoVormonat = new Monatszeitbuchungen(this, current.getYear(), current.getMonth());
					final BalanceMonth bm = saldoVormonat.setSaldoBerechnet();
					if(bm != null) {
						// The audit fields are overwritten only if the change day or the changing
						// user differs from what is stored. Repeating the same call as the same
						// user leaves the remark and timestamp untouched.
						final boolean hasToChange = 
								(!DateUtil.equals(bm.getTagDerGeaendertWurde(), tagDerGeaendertWurde)
								 || !ObjectUtils.equals(bm.getPersonDieLetzteAenderungDurchgefuehrtHat(),
										 		        getDataServer().getLoggedOnUser()));
						if (hasToChange) {
							bm.setBemerkung(bemerkung);
							bm.setLetzteAenderung(getServerDate());
							bm.setTagDerGeaendertWurde(tagDerGeaendertWurde);
							bm.setPersonDieLetzteAenderungDurchgefuehrtHat(getDataServer().getLoggedOnUser());
						}
					}
				}
				// Advances by one calendar month. current stays on the first of a month, so the
				// loop test against ersterTagImMonat is exact.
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
		return (Statistics) getObject(createObject(Statistics.class, m));
	}

	public boolean hasPersonenrolle(Firmenrolle fr)
	{
		final List<XPersonFirmenrolle> allPersonenrollen = getAllPersonenrollen();
		for (XPersonFirmenrolle firmenrolle : allPersonenrollen)
		{
			if(firmenrolle.getFirmenrolle().equals(fr))
			{
				return true;
			}
		}
		return false;
	}

	public void setNationalitaet(Country country) {
		super.setACountryId(country);
	}
	public Country getNationalitaet() {
		return (Country) super.getACountryId();
	}

	public XMeldungPerson createMeldung(Meldung meldung, boolean isArchiviert) {
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("meldung_id", meldung.getId());
		m.put("person_id", this.getId());
		m.put("archiviert", isArchiviert);
		return (XMeldungPerson) this.getObject(this.createObject(XMeldungPerson.class, m));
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

	/**
	 * The new address is prefilled with the person's full name as name1.
	 */
	public Adresse createAndGetAdresse() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name1", getFullName());
		return (Adresse) getObject(createObject(Adresse.class, map));
	}
	
	@Override
	public FavoritenREM createAndGetFavoritenREM(Person favorite) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("favoriten_id", favorite.getId());
		return (FavoritenREM) this.getObject(this.createObject(FavoritenREM.class, map));
	}

	public Fingerprint createFingerprint(Integer fingerStatus, Integer fingerId, Long templateId, String[] data, Long terminalHerstellerId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("finger_status", fingerStatus);
		map.put("finger_id", fingerId);
		map.put("template_id", templateId);
		map.put("a_terminal_hersteller_id", terminalHerstellerId);
		Fingerprint fingerprint = (Fingerprint) this.getObject(this.createObject(Fingerprint.class, map));
		if (fingerprint != null) {
			// The array index becomes the image index. Null slots are skipped, so the stored
			// indices keep their original gaps.
			for (int i = 0; i < data.length; i++) {
				if (data[i] != null) {
					fingerprint.createFingerprintImage(i, data[i]);
				}
			}
		}
		return fingerprint;
	}

	/**
	 * Deletes only when the deletion check passes. Otherwise, or when no fingerprint exists for
	 * fingerId, it returns false.
	 */
	public boolean removeFingerprint(Integer fingerId) {
		Fingerprint fingerprint = getFingerprint(fingerId);
		if (fingerprint != null && !fingerprint.checkDeletion().hasError()) {
			return fingerprint.deleteIncludingDependants();
		}
		return false;
	}

	@Override
	public List<FavoritenREM> getFavoritenREM() {
		final List<String> sort = new LinkedList<String>();
		sort.add("sort_criteria");
		return getLazyList(FavoritenREM.class, getDependants(FavoritenREM.class, sort));
	}

	public Lebenslauf createAndGetLebenlauf(FreieTexte.FreieTexteTyp art_lebenslauf, Integer sortierCriteria) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		String string = art_lebenslauf.name();
		map.put("art", string);
		map.put("sort_criteria", sortierCriteria);
		return (Lebenslauf) this.getObject(this.createObject(Lebenslauf.class, map));
	}

	public List<Lebenslauf> getLebenslaufByArt(FreieTexte.FreieTexteTyp zugehoerigkeit) {
		List<Lebenslauf> ret = new LinkedList<Lebenslauf>();
		List<Lebenslauf> allLebenslauf = getAllLebenslauf();
		for (Lebenslauf lebenslauf : allLebenslauf) {
			if (lebenslauf.getZugehoerigkeitEnum().equals(zugehoerigkeit)) {
				ret.add(lebenslauf);
			}
		}
		return ret;
	}
	
	/**
	 * Convenience call for a non-confidential activity with no end date and 0 completion.
	 */
	public void createKommunikationsNotiz(AktivitaetTyp type, String betreff, String text, Date date, Person kontakt, AktivitaetArt komArt, boolean ausgehend)
	{
		createAktivitaet(type, betreff, text, date, kontakt, komArt, ausgehend, false, null, 0);
	}

	@Override
	public Aktivitaet createAktivitaet(AktivitaetTyp type, String betreff, String text, Date date, IAbstractPersistentEMPSObject kontakt, AktivitaetArt komArt, boolean ausgehend, boolean vertraulich, Date dateEnde,	Integer fertigstellung)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The contact's id goes into person_id and this person's id into object_id. So the
		// activity belongs to this person and names kontakt as the contact person.
		map.put("person_id", kontakt.getId());
		map.put("object_id", this.getId());
		map.put("ausgehend", ausgehend);
		map.put("datum_start", date);
		map.put("datum_ende", dateEnde);
		map.put("a_aktivitaet_typ_id", type);
		map.put("a_aktivitaet_art_id", komArt);
		map.put("betreff", betreff);
		map.put("beschreibung", text);
		map.put("privat", vertraulich);
		map.put("fertigstellung", fertigstellung);
		
		long createObject = this.createObject(Aktivitaet.class, map);
		return (Aktivitaet) getObject(createObject);
	}

	public XPersonCountry createXPersonCountry(Country country)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("a_country_id", country);
		return (XPersonCountry) getObject(this.createObject(XPersonCountry.class, map));
	}

	/**
	 * Matches by object identity, not equals. An entry whose deletion check reports an error is
	 * not returned, so removeXPersonCountry cannot delete it.
	 */
	public XPersonCountry getXPersonCountry(Country country)
	{
		for (XPersonCountry xPersonCountry : getAllXPersonCountry())
		{
			if(	xPersonCountry.getPerson_2() == this &&
					xPersonCountry.getCountry() == country &&
					!xPersonCountry.checkDeletion().hasError())
			{
				return xPersonCountry;
			}
		}
		return null;
	}

	public boolean removeXPersonCountry(Country country)
	{
		XPersonCountry xPersonCountry = getXPersonCountry(country);
		if(xPersonCountry != null)
		{
			return xPersonCountry.deleteIncludingDependants();
		}
		return false;
	}

	/**
	 * Links a company only if it is not already in the access list. The first company ever linked
	 * marks this person as its owner (is_besitzer).
	 */
	public void createXFirmaPerson(Company company)
	{
		if(company != null && !getZugriffsFirmen().contains(company))
		{
			boolean besitzer = false;
			// This check runs after getZugriffsFirmen() has already been dereferenced above, so
			// the null branch only matters if the list is empty.
			if(getZugriffsFirmen() == null || getZugriffsFirmen().isEmpty())
			{
				besitzer = true;
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", this.getId());
			map.put("company_id", company);
			map.put("is_besitzer", besitzer);
			this.createObject(XFirmaPerson.class, map);
		}
	}

	/**
	 * Adds a data language and creates missing free texts in that language for every CV section
	 * and for the profile. Runs only on the server; clients forward the call.
	 */
	public void createXPersonDatensprache(ISprachen sprache)
	{
		if(sprache != null)
		{
			if(!isServer())
			{
				executeOnServer(sprache);
			}
			else
			{
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("person_id", this.getId());
				map.put("sprachen_id", sprache);
				this.createObject(XPersonDatensprache.class, map);

				// Erzeuge Texte aller Personen Lebensläufe
				List<Lebenslauf> lebenslaufSchule = getLebenslaufByArt(FreieTexte.FreieTexteTyp.SCHULE);
				for (Lebenslauf lebenslauf : lebenslaufSchule) {
					if (lebenslauf.getFreierTexte(sprache) == null) {
						try{
							lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.SCHULE);
						}
						catch( RuntimeException e )
						{

						}
					}
				}
				List<Lebenslauf> lebenslaufAusbildung = getLebenslaufByArt(FreieTexte.FreieTexteTyp.AUSBILDUNG);
				for (Lebenslauf lebenslauf : lebenslaufAusbildung) {
					if (lebenslauf.getFreierTexte(sprache) == null) {
						try{
							lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.AUSBILDUNG);
						}
						catch( RuntimeException e )
						{

						}
					}
				}
				List<Lebenslauf> lebenslaufStudium = getLebenslaufByArt(FreieTexte.FreieTexteTyp.STUDIUM);
				for (Lebenslauf lebenslauf : lebenslaufStudium) {
					if (lebenslauf.getFreierTexte(sprache) == null) {
						try{
							lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.STUDIUM);
						}
						catch( RuntimeException e )
						{
						}
					}
				}
				// Profile text belongs to the person itself rather than to a Lebenslauf entry.
				if (this.getFreieTexteProfil(sprache) == null) {
					try{
						this.createFreierText(sprache, FreieTexte.FreieTexteTyp.PROFIL);
					}
					catch( RuntimeException e )
					{

					}
				}

				List<Lebenslauf> lebenslaufTaetigkeit = getLebenslaufByArt(FreieTexte.FreieTexteTyp.TAETIGKEIT);
				for (Lebenslauf lebenslauf : lebenslaufTaetigkeit) {
					if (lebenslauf.getFreierTexte(sprache) == null) {
						try{
							lebenslauf.createFreierText(sprache, FreieTexte.FreieTexteTyp.TAETIGKEIT);
						}
						catch( RuntimeException e )
						{

						}
					}
				}
			}
		}
	}

	public void setBewerberStatus(BewerberStatus bewerbersStatus) {
		super.setBewerberStatusId(bewerbersStatus);
	}
	public List<Country> getAllCountries(){
		return getAllXPersonCountry().stream().map(XPersonCountry::getCountry).collect(Collectors.toList());
	}

	/**
	 * Sorts the linked countries by country name with a subselect in the query.
	 */
	private Dependency getAllXPersonCountryDependency() {
		final List<String> sort = new LinkedList<String>();
		sort.add("(select name from a_country as blub where blub.id=a_country_id)");
		return getDependancy(XPersonCountry.class, sort);
	}

	public List<XPersonCountry> getAllXPersonCountry() {
		return getLazyList(XPersonCountry.class, getAllXPersonCountryDependency().getDependencies());
	}

	private Dependency getAllXFirmaPersonDependency() {
		return getDependancy(XFirmaPerson.class, Arrays.asList(new String[]{ "(select name from company as blub where blub.id=x_firma_person.company_id)"}));
	}

	public List<XFirmaPerson> getAllXFirmaPerson() {
		return getLazyList(XFirmaPerson.class, getAllXFirmaPersonDependency().getDependencies());
	}

	private Dependency getXPersonenOberflaechenelementDependencies() {
		return getDependancy(XPersonOberflaechenelement.class);
	}

	public List<XPersonOberflaechenelement> getXPersonenOberflaechenelemente() {
		return getLazyList(XPersonOberflaechenelement.class, getXPersonenOberflaechenelementDependencies().getDependencies());
	}

	private Dependency getAllXPersonDatenspracheDependency() {
		final List<String> sort = new LinkedList<String>();
		sort.add("(select name from sprachen as blub where blub.id=sprachen_id)");
		return getDependancy(XPersonDatensprache.class, sort);
	}

	/**
	 * The list is re-sorted in memory with ComparatorDatensprache, overriding the name order given
	 * in the query.
	 */
	public List<XPersonDatensprache> getAllXPersonDatensprachen() {
		LazyList<XPersonDatensprache> list = getLazyList(XPersonDatensprache.class, getAllXPersonDatenspracheDependency().getDependencies());
		Collections.sort(list, new ComparatorDatensprache(false));
		return list;
	}

	public BewerberStatus getBewerberStatus() {
		return (BewerberStatus) super.getBewerberStatusId();
	}

	public List<Geburtstagsbenachrichtigung> getGeburtstagsbenachrichtigungen() {
		return getLazyList(Geburtstagsbenachrichtigung.class, getDependants(Geburtstagsbenachrichtigung.class));
	}

	public Geburtstagsbenachrichtigung createGeburtstagsbenachrichtigung(Person geburtstagkind, Integer tageVorher) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("tage_vorher",  tageVorher);
		map.put("geburtstagskind_id",  geburtstagkind.getId());
		return (Geburtstagsbenachrichtigung) this.getObject(this.createObject(Geburtstagsbenachrichtigung.class, map));
	}

	public List<Geburtstagsbenachrichtigung> getGeburtstagsbenachrichtigungAsGeburtstagskind() {
		return (List<Geburtstagsbenachrichtigung>) this.getAll(Geburtstagsbenachrichtigung.class, "geburtstagskind_id = " + this.getId(), null);
	}

	/**
	 * Returns true when no message linked to this person has the status "new".
	 */
	public boolean isMeldestatusNeuEmpty() {
		String select = "id IN (" +
				"SELECT meldung_id FROM x_meldung_person WHERE person_id = " + getId() + ")" +
				" AND meldestatus_id = " + DataServer.getInstance(getObjectStore()).getMeldungsmanagement().getMeldeStatusNeu().getId();
		List list = getAll(Meldung.class, select, null);
		if (list != null && !list.isEmpty()) {
			return false;
		}
		return true;
	}

	public List<Bewerbung> getBewerbung() {
		return getLazyList(Bewerbung.class, getDependants(Bewerbung.class));
	}

	public Bewerbung createAndGetBewerbung(Stellenausschreibung stelle) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("stellenausschreibung_id", stelle);
		map.put("iconkey", "bewerbung");
		return (Bewerbung) this.getObject(this.createObject(Bewerbung.class, map));
	}

	/**
	 * Caches today's absence flag and recomputes it when the server date no longer equals the
	 * cached day, or when nothing is cached yet.
	 */
	public boolean isHeuteAbwesend() {

		if (heute == null) {
			heute = getServerDate().getOnlyDate();
		}
		
		if (heuteAbwesend == null || !DateUtil.equals(heute, getServerDate())) {
			heute = getServerDate().getOnlyDate();
			
			Urlaub urlaub = getUrlaub(heute);

			if (urlaub != null) {

				if(urlaub.isGueltig(heute)) {

					// Absent only when factor times the day's rating over 100 is exactly 1.0.
					// Example: factor 1 with rating 100 gives true; factor 0.5 with rating 100
					// gives 0.5, so false. Partial absences count as present.
					if((urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating() / 100.0) == 1.0)
					{
						heuteAbwesend = true;
					}
					else {
						heuteAbwesend = false;
					}
				}
				else {
					heuteAbwesend = false;
				}
			}
			else {
				heuteAbwesend = false;
			}
		}
		return heuteAbwesend;
	}

	/**
	 * Loads all free texts of this object sorted by language, then keeps only the profile ones.
	 */
	public List<FreieTexte> getFreieTexteProfil() {
		List<FreieTexte> texte = getGreedyList(FreieTexte.class, getDependants(FreieTexte.class, "object_id", Arrays.asList(new String[]{ "sprachen_id" })));
		List<FreieTexte> ret = new LinkedList<FreieTexte>();

		for (FreieTexte t : texte) {
			if (t.getZugehoerigkeitEnum() == FreieTexte.FreieTexteTyp.PROFIL) {
				ret.add(t);
			}
		}
		return ret;
	}
	
	/**
	 * Returns null for a null or empty address, or when the address is already present, compared
	 * without regard to case. So null does not always mean the creation failed.
	 */
	public EmailWeiterleitung createEmailWeiterleitung(String email){
		if(email != null && !email.equals("")){
			for (EmailWeiterleitung ew : getEmailWeiterleitungen()) {
				if(ew != null && ew.getEmail().equalsIgnoreCase(email)){
					return null;
				}
			}
			HashMap<String, Object> m = new HashMap<String, Object>();
			m.put("person_id", this.getId());
			m.put("email", email);
			EmailWeiterleitung emailWeiterleitung = (EmailWeiterleitung) this.getObject(this.createObject(EmailWeiterleitung.class, m));
			if(emailWeiterleitung == null){
				return null;
			}
			return emailWeiterleitung;
		}
		return null;
	}
	
	/**
	 * Removes every forwarding whose address matches without regard to case, not just the first.
	 */
	public void removeEmailWeiterleitung(String email){
		for (EmailWeiterleitung ew : getEmailWeiterleitungen()) {
			if(ew != null && ew.getEmail().equalsIgnoreCase(email)){
				ew.removeFromSystem();
			}
		}
	}

	public FreieTexte getFreieTexteProfil(ISprachen sprachen) {
		return getFreieTexte(sprachen, FreieTexte.FreieTexteTyp.PROFIL);
	}

	/**
	 * @return True, wenn die Person ein Bewerber ist
	 */
	public boolean isBewerber() {
		// A person counts as an applicant only without a team and with a status other than REM.
		BewerberStatus bewerberStatusREM = getObjectsByJavaConstant(BewerberStatus.class, BewerberStatus.REM);
		return getTeam() == null && getBewerberStatus() != null && !bewerberStatusREM.equals(getBewerberStatus());
	}

	/**
	 * (BewerberStatus == null ODER == REM ODER war im PSM/FLM) UND
	 * ResuemeeFreigegeben UND zur Zeit nicht in der eigenen Organisation UND nicht FLM
	 * @return True, wenn Person Resueme ist
	 */
	public boolean isResuemee() {
		BewerberStatus bewerberStatusREM = getObjectsByJavaConstant(BewerberStatus.class, BewerberStatus.REM);
		// A person who has work contracts but no current one is treated as having been in PSM/FLM.
		boolean warImPsmOderFlm = getAllWorkContract() != null && !getAllWorkContract().isEmpty()
				&& getCurrentWorkcontract() == null;
		return ((getBewerberStatus() == null || bewerberStatusREM.equals(getBewerberStatus()) || warImPsmOderFlm))
				&& this.getFreigabeResuemee() && !this.isEigeneOrgaPersonZurZeit() && !this.isFLM(getServerDate());
	}

	public boolean isEigeneOrgaPerson() {
		Company companyEigene = DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(Company.class, Company.EIGENE);

		Company rootCompany = getRootCompany();
		Company lastCompany = getLastCompany();
		// This also counts a person who belonged to the own company through their last company,
		// even if they have no root company now.
		return (rootCompany != null && rootCompany.getCompany().equals(companyEigene)) || ( (lastCompany != null) && lastCompany.getRootCompany().getCompany().equals(companyEigene) );
	}

	public boolean isEigeneOrgaPersonZurZeit() {
		Company companyEigene = DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(Company.class, Company.EIGENE);

		Company rootCompany = getRootCompany();
		return (rootCompany != null && rootCompany.getCompany().equals(companyEigene));
	}

	/**
	 * Ermittelt alle Personen, denen diese Person als Besitzer Zuordnungen freigegeben hat.
	 */
	public List<Person> getFreigegebenePersonenEigenerMeldeliste() {
		List<XMeldeklassePerson> list = getAll(XMeldeklassePerson.class
				, "besitzer_person_id = " + getId(), null);
		List<Person> personenList = new LinkedList<Person>();
		if(list != null) {
			for(XMeldeklassePerson xMeldeklassePerson : list) {
				if(xMeldeklassePerson.getPerson_2() != null && !personenList.contains(xMeldeklassePerson.getPerson_2())) {
					personenList.add(xMeldeklassePerson.getPerson_2());
				}
			}
		}
		return personenList;
	}

	/**
	 * Ermittelt/erstellt die Freigabe, eigene Meldungen einer MeldeKlasse für die Person p freizugeben.
	 * @throws NullPointerException Wenn p oder meldeKlasse nicht übergeben wurde
	 */
	public XMeldeklassePerson getMeldungsFreigabenAufEigene(Person p, MeldeKlasse meldeKlasse) throws NullPointerException {
		if(p == null || meldeKlasse == null) {
			throw new NullPointerException();
		}
		List<XMeldeklassePerson> list = getAll(XMeldeklassePerson.class
				, " besitzer_person_id = " + getId() + " AND person_id = " + p.getId() + " AND meldeklasse_id = " + meldeKlasse.getId(), null);
		// Returns the existing release if one exists; otherwise a new one is persisted. Each call
		// with a new combination therefore writes a row.
		if(list != null && !list.isEmpty()) {
			return list.get(0);
		} else {
			return createXMeldeklassePerson(p, meldeKlasse);
		}
	}

	public List<XMeldeklassePerson> getElementeOfFreigegebenePersonEigenerMeldeliste(Person p) throws NullPointerException {
		if(p == null) {
			throw new NullPointerException();
		}
		// When p has not yet been released, a release for every message class is created and
		// persisted, rather than returning an empty list.
		if(getFreigegebenePersonenEigenerMeldeliste() != null
				&& getFreigegebenePersonenEigenerMeldeliste().contains(p)) {
			return getAll(XMeldeklassePerson.class
					, "besitzer_person_id = " + getId() + " AND person_id = " + p.getId(), null);
		} else {
			DataServer server = DataServer.getInstance(getObjectStore());
			List<XMeldeklassePerson> list = new LinkedList<XMeldeklassePerson>();
			for(MeldeKlasse meldeKlasse : server.getMeldungsmanagement().getAllMeldeKlassen()) {
				XMeldeklassePerson xmp =
						createXMeldeklassePerson(p, meldeKlasse);
				if(xmp != null) {
					list.add(xmp);
				}
			}
			return list;
		}
	}

	private XMeldeklassePerson createXMeldeklassePerson(Person p,
			MeldeKlasse meldeKlasse) throws NullPointerException {
		if(p == null || meldeKlasse == null) {
			throw new NullPointerException();
		}
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("besitzer_person_id", getId());
		m.put("meldeklasse_id", meldeKlasse.getId());
		m.put("person_id", p.getId());
		return (XMeldeklassePerson) getObject(createObject(XMeldeklassePerson.class, m));
	}

	public List<XMeldestatusPerson> getAllAutoLoeschStatus() {
		List<XMeldestatusPerson> list = getMeldungsLoeschOptionen();
		if(list == null || list.isEmpty()) {
			// Returns null, not an empty list, when the person has no deletion options. Callers
			// must check for null.
			return null;
		} else {
			DataServer server = DataServer.getInstance(getObjectStore());
			List<XMeldestatusPerson> xList = new LinkedList<XMeldestatusPerson>();
			// The result is ordered by the archivable statuses. Only options whose automatic
			// handling is enabled, meaning not manual deletion, are kept.
			List<MeldeStatus> meldestatusList = server.getMeldungsmanagement().getArchivierbareMeldeStatus(true);
			for(MeldeStatus status : meldestatusList) {
				if(status != null) {
					for(XMeldestatusPerson x : list) {
						if(x != null && x.getMeldeStatus().equals(status) && !x.getManuellesLoeschen()) {
							xList.add(x);
						}
					}
				}
			}
			return xList;
		}
	}

	public List<XMeldestatusPerson> getAllAutoArchivierungsStatus() {
		List<XMeldestatusPerson> list = getMeldungsArchivOptionen();
		if(list == null || list.isEmpty()) {
			// Returns null when there are no archive options. Only options that are not marked for
			// manual archiving are kept.
			return null;
		} else {
			DataServer server = DataServer.getInstance(getObjectStore());
			List<XMeldestatusPerson> xList = new LinkedList<XMeldestatusPerson>();
			List<MeldeStatus> meldestatusList = server.getMeldungsmanagement().getArchivierbareMeldeStatus(true);
			for(MeldeStatus status : meldestatusList) {
				if(status != null) {
					for(XMeldestatusPerson x : list) {
						if(x != null && x.getMeldeStatus().equals(status) && !x.getManuelleArchivierung()) {
							xList.add(x);
						}
					}
				}
			}
			return xList;
		}
	}

	public void archiviereMeldungenWennNoetig() {
		// Nur auf dem Server ausführen
		if(!isServer()) {
			executeOnServer();
			return;
		}

		DataServer server = DataServer.getInstance(getObjectStore());
		List<XMeldestatusPerson> xList = this.getAllAutoArchivierungsStatus();

		if(xList == null || xList.isEmpty() ) {
			return;
		} else {
			for(XMeldestatusPerson x : xList) {
				if(x == null) {
					continue;
				} else {
					for(MeldeKlasse  meldeKlasse : server.getMeldungsmanagement().getAllMeldeKlassen()) {
						List<XMeldungPerson> list = null;
						// Archiving modes: 1 archives by age, 2 by count surplus, 3 by both
						// separately, and 4 by the age-filtered count surplus. Any other value
						// archives nothing.
						switch(x.getArchivierungsMode()) {


							case 1:
								list = getArchivierbareMeldungenByAnzahlTage(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson xmp : list) {
										xmp.setArchiviert(true);
									}
								}
								break;


							case 2:
								list = getArchivierbareMeldungenByAnzahlMeldungen(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson xmp : list) {
										xmp.setArchiviert(true);
									}
								}
								break;


							case 3:

								list = getArchivierbareMeldungenByAnzahlMeldungen(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson xmp : list) {
										xmp.setArchiviert(true);
									}
								}
								list = getArchivierbareMeldungenByAnzahlTage(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson xmp : list) {
										xmp.setArchiviert(true);
									}
								}
								break;


							case 4:
								list = getArchivierbareMeldungenByAnzahlMeldungen(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, false)
										, x, meldeKlasse);
								// Mode 4 applies both limits at once. Only the surplus over the
								// count that is also older than the day limit is archived, because
								// the day filter runs over the count result.
								list = getArchivierbareMeldungenByAnzahlTage(list
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson xmp : list) {
										xmp.setArchiviert(true);
									}
								}
								break;
						}
					}
				}
			}

		}
	}


	public void loescheMeldungenWennNoetig() {
		if(!isServer()) {
			executeOnServer();
			return;
		}

		DataServer server = DataServer.getInstance(getObjectStore());
		List<XMeldestatusPerson> xList = this.getAllAutoLoeschStatus();
		// Messages are only collected while looping. They are deleted in a single batch at the
		// end.
		List<Meldung> zuLoeschen = new ArrayList<Meldung>();
		if(xList == null || xList.isEmpty() ) {
			return;
		} else {
			for(XMeldestatusPerson x : xList) {
				if(x == null) {
					continue;
				} else {
					for(MeldeKlasse  meldeKlasse : server.getMeldungsmanagement().getAllMeldeKlassen()) {
						List<XMeldungPerson> list = null;
						switch(x.getLoeschMode()) {


							case 1:
								list = getLoeschbareMeldungenByAnzahlTage(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson meldungPerson : list) {
										if(meldungPerson != null && meldungPerson.getMeldung() != null) {
											zuLoeschen.add(meldungPerson.getMeldung());
										}
									}
								}
								break;


							case 2:
								list = getLoeschbareMeldungenByAnzahlMeldungen(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson meldungPerson : list) {
										if(meldungPerson != null && meldungPerson.getMeldung() != null) {
											zuLoeschen.add(meldungPerson.getMeldung());
										}
									}
								}
								break;


							case 3:

								list = getLoeschbareMeldungenByAnzahlMeldungen(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson meldungPerson : list) {
										if(meldungPerson != null && meldungPerson.getMeldung() != null) {
											zuLoeschen.add(meldungPerson.getMeldung());
										}
									}
								}
								list = getLoeschbareMeldungenByAnzahlTage(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true)
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson meldungPerson : list) {
										if(meldungPerson != null && meldungPerson.getMeldung() != null) {
											zuLoeschen.add(meldungPerson.getMeldung());
										}
									}
								}
								break;


							case 4:
								list = getLoeschbareMeldungenByAnzahlMeldungen(
										getMessageCountOfStatus(x.getMeldeStatus(), meldeKlasse, true)
										, x, meldeKlasse);
								// Mode 4 removes only the surplus over the count that is also old
								// enough. Mode 3, by contrast, collects both sets one after the
								// other, so a message can be added to zuLoeschen twice.
								list = getLoeschbareMeldungenByAnzahlTage(list
										, x, meldeKlasse);
								if(list != null) {
									for(XMeldungPerson meldungPerson : list) {
										if(meldungPerson != null && meldungPerson.getMeldung() != null) {
											zuLoeschen.add(meldungPerson.getMeldung());
										}
									}
								}
								break;
						}
					}
				}
			}

			loescheMeldungen(zuLoeschen);

		}
	}

	private void loescheObjekte(List<? extends PersistentEMPSObject> objekte, ObjectStore os, String type)	{
		StringBuffer sb = new StringBuffer();
		// Does nothing for an empty list, because "id in ()" would not be valid SQL. The ids are
		// concatenated straight into the where clause.
		if(objekte.size() > 0) {
			sb.append("id in (");
			boolean first = true;
			for(PersistentEMPSObject o : objekte) {
				if(!first) {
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
		if(!isServer()) {
			// The client forwards the list to the server; the actual deletion runs only there.
			executeOnServer(zuLoeschen);
		} else {
			JDBCObjectStore os = (JDBCObjectStore) getObjectStore();
			try {
				os.startTransaction();

				List<XMeldungPerson> allXMeldungPerson = new ArrayList<XMeldungPerson>();
				List<XMeldungPlatzhalter> allXMeldungPlatzhalter = new ArrayList<XMeldungPlatzhalter>();
				for(Meldung meldung : zuLoeschen) {
					if(meldung == null) {continue;}
					allXMeldungPerson.addAll(meldung.getPersonen());
					allXMeldungPlatzhalter.addAll(meldung.getAllXMeldungPlatzhalter());

				}
				// The order matters. Placeholder and person links that reference a message are
				// deleted before the message rows themselves, all inside one transaction.
				loescheObjekte(allXMeldungPlatzhalter, os, "x_meldung_platzhalter");
				loescheObjekte(allXMeldungPerson, os, "x_meldung_person");
				loescheObjekte(zuLoeschen, os, "meldung");

				os.commitTransaction();
			} catch (SQLException e) {
				LOG.error("Caught Exception", e);
				if(os.isInTransaction()) {
					try {
						os.rollbackTransaction();
					} catch (SQLException e1) {
						LOG.error("Caught Exception", e1);
					}
				}
			}
		}
	}

	public List<XMeldungPerson> getArchivierbareMeldungenByAnzahlTage(List<XMeldungPerson> list, XMeldestatusPerson x, MeldeKlasse meldeKlasse) {
		List<XMeldungPerson> retList = new LinkedList<XMeldungPerson>();
		for(XMeldungPerson xmp : list) {
			if(xmp != null && xmp.getMeldung() != null) {
				DateUtil statusWechselDate = new DateUtil(xmp.getMeldung().getLetzerStatuswechsel());
				DateUtil aktuellesDate = new DateUtil(new Date());
				// A message is archivable once the current date lies after the last status change
				// plus getAnzahlTage days. Example: a status change on day 1 with a limit of 3
				// qualifies from day 5 onward.
				if(aktuellesDate.afterDate(statusWechselDate.addDay(x.getAnzahlTage()))) {
					retList.add(xmp);
				}
			}
		}
		return retList;
	}

	public List<XMeldungPerson> getLoeschbareMeldungenByAnzahlTage(List<XMeldungPerson> list, XMeldestatusPerson x, MeldeKlasse meldeKlasse) {
		List<XMeldungPerson> retList = new LinkedList<XMeldungPerson>();
		for(XMeldungPerson xmp : list) {
			if(xmp != null && xmp.getMeldung() != null) {
				DateUtil statusWechselDate = new DateUtil(xmp.getMeldung().getLetzerStatuswechsel());
				DateUtil aktuellesDate = new DateUtil(new Date());
				// A message is only a deletion candidate when it is older than
				// getAnzahlTageLoeschen days, its type uses a strategy, and it is not an object
				// message.
				if(aktuellesDate.afterDate(statusWechselDate.addDay(x.getAnzahlTageLoeschen())) && xmp.getMeldung().getMeldeTyp().getIsMeldestrategie() && !xmp.getMeldung().getIsObjektMeldung()) {
					MeldeTyp meldeTyp = xmp.getMeldung().getMeldeTyp();
					Meldequelle meldequelle = (Meldequelle) xmp.getMeldung().getMeldeQuelle();
					// The strategy is resolved in this order: first the source's own strategy for
					// the type, then the standard strategy of the source's message class, then the
					// standard strategy of the type's message class.
					MeldeStrategie meldeStrategie = null;

					if(meldequelle != null) {
						meldeStrategie = meldequelle.getMeldeStrategie(meldeTyp);
					}
					if(meldeStrategie == null && meldequelle != null) {
						meldeStrategie =  DataServer.getInstance(getObjectStore()).getMeldungsmanagement().getMeldeKlasse(meldequelle).getStandardstrategie();
					}
					if(meldeStrategie == null) {
						meldeStrategie = meldeTyp.getMeldeKlasse().getStandardstrategie();
					}

					MeldungsDaten meldungsdatenOfMeldungsdatenTyp = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, xmp.getMeldung().getExtraobjekt()).getMeldungsdatenOfMeldungsdatenTyp(xmp.getMeldung().getMeldungsdatentypEnum());
					Boolean isMeldungLoeschenErlaubt = false;
					// When the strategy defines no data for this data type, deletion is allowed by
					// default.
					if(meldungsdatenOfMeldungsdatenTyp != null) {
						isMeldungLoeschenErlaubt = meldungsdatenOfMeldungsdatenTyp.getIsMeldungLoeschenErlaubt();
					} else {
						isMeldungLoeschenErlaubt = true;
					}


					if(isMeldungLoeschenErlaubt) {
						retList.add(xmp);
					}
				}
			}
		}
		return retList;
	}

	public List<XMeldungPerson> getArchivierbareMeldungenByAnzahlMeldungen(List<XMeldungPerson> list, XMeldestatusPerson x, MeldeKlasse meldeKlasse) {
		// Sorts by last status change, oldest first. An entry with no message or no status-change
		// date compares as -1 whichever side it is on, so the order is not consistent for such
		// entries and they may land anywhere; Collections.sort can then throw
		// IllegalArgumentException.
		Comparator<XMeldungPerson> xMeldungSorter = (o1, o2) -> {
			if(o1 != null && o1.getMeldung() != null&& o1.getMeldung().getLetzerStatuswechsel() != null) {
				if(o2 != null && o2.getMeldung() != null && o2.getMeldung().getLetzerStatuswechsel() != null) {
					return o1.getMeldung().getLetzerStatuswechsel().compareTo(o2.getMeldung().getLetzerStatuswechsel());
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		};

		List<XMeldungPerson> retList = new LinkedList<XMeldungPerson>();

		// Only the surplus beyond getAnzahlMeldungen is returned, and it is taken from the oldest
		// entries. Example: 12 entries with a limit of 10 gives dif = 2, so the two oldest are
		// archivable. The argument list is sorted in place.
		if(list != null && list.size() > x.getAnzahlMeldungen()) {
			Collections.sort(list, xMeldungSorter);
			int dif = list.size() - x.getAnzahlMeldungen();
			for(int i = 0; i < dif; i++) {
				retList.add(list.get(i));
			}
		}

		return retList;
	}

	/**
	 * Picks messages to delete so that at most getAnzahlMeldungenLoeschen() messages of the list
	 * remain. The list is sorted in place, so the caller's list order changes. An empty result
	 * means nothing needs deleting.
	 */
	public List<XMeldungPerson> getLoeschbareMeldungenByAnzahlMeldungen(
			List<XMeldungPerson> list, XMeldestatusPerson x, MeldeKlasse meldeKlasse) {

		Comparator<XMeldungPerson> xMeldungSorter =
				(final XMeldungPerson o1, final XMeldungPerson o2) -> {
					if (o1 == null || o1.getMeldung() == null || o1.getMeldung().getLetzerStatuswechsel() == null) {
						return -1;
					} else if (o2 == null || o2.getMeldung() == null || o2.getMeldung().getLetzerStatuswechsel() == null) {
						return -1;
					} else {
						return o1.getMeldung().getLetzerStatuswechsel().compareTo(o2.getMeldung().getLetzerStatuswechsel());
					}

				};

		List<XMeldungPerson> retList = new LinkedList<>();

		// Nothing is removed unless the list is longer than the allowed count. A null list also
		// yields an empty result.
		if ((list != null) && (list.size() > x.getAnzahlMeldungenLoeschen())) {
			Collections.sort(list, xMeldungSorter);

			final int amountMessages = list.size();
			// This is the number of messages still to delete. For example, 12 messages with a
			// limit of 10 gives dif = 2.
			int dif = (amountMessages - x.getAnzahlMeldungenLoeschen());
			final int size = amountMessages;

			for (int i = 0; i < size; i++) {

				XMeldungPerson xmp = list.get(i);

				// Only strategy-driven messages that are not object messages count toward the
				// deletion quota. Other messages are passed over and leave dif unchanged.
				if (xmp.getMeldung().getMeldeTyp().getIsMeldestrategie()
						&& !xmp.getMeldung().getIsObjektMeldung()) {

					// Once the quota is filled, the loop stops, because later entries come after
					// the sort and are kept.
					if (dif > 0) {
						MeldeTyp meldeTyp = xmp.getMeldung().getMeldeTyp();

						Meldequelle meldequelle = (Meldequelle) xmp.getMeldung().getMeldeQuelle();
						MeldeStrategie meldeStrategie = null;

						// The strategy is resolved in three steps, first match wins. First comes
						// the source's own strategy for this type, then the standard strategy of
						// the source's class, and last the standard strategy of the message type's
						// class.
						if (meldequelle != null) {
							meldeStrategie = meldequelle.getMeldeStrategie(meldeTyp);
						}

						// Wenn keine Meldestrategie gefunden wurde, dann die, der dem Objekt zugeordneten Klasse
						if (meldeStrategie == null) {
							if (meldequelle != null) {
								meldeStrategie = DataServer.getInstance(getObjectStore()).getMeldungsmanagement().getMeldeKlasse(meldequelle).getStandardstrategie();
							}
						}

						// Wenn keine Meldestrategie gefunden wurde, dann die, der MeldeKlasse des Meldetyps zugeordnet
						if (meldeStrategie == null) {
							meldeStrategie = meldeTyp.getMeldeKlasse().getStandardstrategie();
						}

						MeldungsDaten meldungsdatenOfMeldungsdatenTyp = meldeStrategie.getXMeldestrategieMeldeTyp(meldeTyp).getMeldungsDatenContainer(meldeTyp, xmp.getMeldung().getExtraobjekt())
								.getMeldungsdatenOfMeldungsdatenTyp(xmp.getMeldung().getMeldungsdatentypEnum());

						// When no message data exists for the data type, deletion is allowed. Only
						// explicit data can forbid it.
						Boolean isMeldungLoeschenErlaubt = false;

						if (meldungsdatenOfMeldungsdatenTyp != null) {
							isMeldungLoeschenErlaubt = meldungsdatenOfMeldungsdatenTyp.getIsMeldungLoeschenErlaubt();
						} else {
							isMeldungLoeschenErlaubt = true;
						}
						// A message that may not be deleted does not use up the quota, so a later
						// message is tried instead.
						if (isMeldungLoeschenErlaubt) {
							retList.add(xmp);
							dif--;
						}
					} else {
						break;
					}
				}
			}
		}
		return retList;
	}

	/**
	 * The checks run in a fixed order and the first match wins. A person with a work contract who
	 * is also an applicant is therefore PSM. A person matching none of the checks falls back to
	 * BWM.
	 */
	public PERSONEN_GRUPPE getPersonenGruppe() {
		if (isFreierKontakt()) {
			return PERSONEN_GRUPPE.KTM;
		} else if (isResuemee()) {
			return PERSONEN_GRUPPE.REM;
		} else if (isFLM(getServerDate())) {
			return PERSONEN_GRUPPE.FLM;
		} else if (getAllWorkContract() != null && !getAllWorkContract().isEmpty()) {
			return PERSONEN_GRUPPE.PSM;
		} else if (isBewerber()) {
			return PERSONEN_GRUPPE.BWM;
		} else if (isAnsprechpartner()) {
			return PERSONEN_GRUPPE.KLM;
		}

		return PERSONEN_GRUPPE.BWM;
	}

	/**
	 * Skills are compared with equals, so the match is on the Skills object, not on a name.
	 */
	public boolean hasQualifikation(Skills skills) {
		Collection<XSkillsPerson> allSkills = getSkills();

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
	 * The age is computed against the server date, not the client clock. It is null when no
	 * birthday is set.
	 */
	public Integer getAlter() {
		final Date privateBirthday = getPrivateBirthday();

		if (privateBirthday != null) {
			final DateUtil geburtstag = new DateUtil(privateBirthday);
			final DateUtil heute = new DateUtil(getServerDate());
			final DateUtil geburtstagImAktuellenJahr = new DateUtil(geburtstag);
			geburtstagImAktuellenJahr.set(Calendar.YEAR, heute.getYear());
			// The year difference is reduced by one when this year's birthday has not yet been
			// reached. For example, born 1990-06-15 with today 2024-03-01 gives 34 - 1 = 33.
			int jahre = heute.getYear() - geburtstag.getYear();

			if (heute.getDayOfYear() < geburtstagImAktuellenJahr.getDayOfYear()) {
				jahre--;
			}

			return jahre;
		}

		return null;
	}

	/**
	 *
	 * Liest eine List aller Bewertungen einer Person für eine bestimmte Qualifikation
	 *
	 * @param skills ein Parameter von Skills.class
	 * @return List<XSkillsPersonRating> Rückgabewert mit allen Bewertungen der Person zum Skill
	 */
	public List<XSkillsPersonRating> getSkillValuations(Skills skills) {
		// A null skill yields null rather than an empty list.
		if (skills == null) {
			return null;
		}

		List<Class> tables = new LinkedList<>();
		tables.add(XSkillsPersonRating.class);
		tables.add(SkillsValuation.class);
		String selection = "x_skills_person_rating.skillsvaluation_id"
				+ " = skillsvaluation.id and skillsvaluation.person_id"
				+ " = " + getId()
				+ " and x_skills_person_rating.skills_id = "
				+ skills.getId();
		List<String> sort = new LinkedList<>();
		sort.add("skillsvaluation.valid DESC");
		return getAll(XSkillsPersonRating.class, tables, selection, null);
	}

	/**
	 * Creates the address with the person's name as name1 and links it as the private address
	 * straight away.
	 */
	public Adresse createPrivateAdress() {
		final HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("name1", getName());
		final Adresse adresse =
				(Adresse) getObject(createObject(Adresse.class, attributes));
		setPrivateAdress(adresse);
		return adresse;
	}

	public List<Bewerbung> getAllBewerbungen() {
		return getLazyList(Bewerbung.class, getDependants(Bewerbung.class));
	}

	public List<Lebenslauf> getAllLebenslauf() {
		return getLazyList(Lebenslauf.class, getAllLebenslaufDependency().getDependencies());
	}

	/**
	 * The CV entries come back in sort_criteria order. This dependency is also registered inline
	 * in getInlineDependencies.
	 */
	private Dependency getAllLebenslaufDependency() {
		return getDependancy(Lebenslauf.class, Collections.singletonList("sort_criteria"));
	}

	public List<XAuswahlVerfahrenBewerbung> getAllXAuswahlVerfahrenBewerbung() {
		return getLazyList(XAuswahlVerfahrenBewerbung.class, getDependants(XAuswahlVerfahrenBewerbung.class));
	}

	public List<XAnwesenheitslistePerson> getAllXAnwesenheitslistePerson() {
		return getLazyList(XAnwesenheitslistePerson.class, getDependants(XAnwesenheitslistePerson.class));
	}

	public List<XBBBS> getAllXBBBS()
	{
		return getLazyList(XBBBS.class, getDependants(XBBBS.class));
	}

	public List<BewerbungsBewertung> getAllBewerbungsBewertung() {
		return getLazyList(BewerbungsBewertung.class, getDependants(BewerbungsBewertung.class));
	}

    /**
     * Sucht innerhalb des Jahres des Datums ab dem Datum vorwärts (naechster) oder
     * rückwärts den nächsten Tag mit Sollstunden.
     */
    public DateUtil sucheNextSollStunden(DateUtil date,
            boolean naechster) {
        if (date == null) {
            return null;
        }
        final DateUtil min = new DateUtil(date);
        min.set(Calendar.DAY_OF_YEAR, 1);
        final DateUtil max = new DateUtil(date);
        max.set(Calendar.DAY_OF_YEAR, 365);
        final java.util.Map<DateUtil, Duration> sollStundenProTag =
                getSollStunden(min, max, true, false,
                        java.util.Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);

        // Days with zero target minutes get a null value, so the lookups below treat them like
        // days without target hours.
        for (java.util.Map.Entry<DateUtil, Duration> eintrag : sollStundenProTag.entrySet()) {
            Duration duration = eintrag.getValue();
            if ((duration != null) && (duration.getMinutenAbsolut() == 0)) {
                eintrag.setValue(null);
            }
        }

        // Searching forward stops before max. Searching backward stops once the date is no longer
        // after min.
        if (naechster) {
            while (date.before(max)) {
                final DateUtil dateutil =
                        DateUtil.getDateUtilForSollStunden(date,
                                getSollStunden(min, max, true, false,
                                        Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false).keySet());
                Duration duration =
                        sollStundenProTag.get(dateutil);
                if (duration != null) {
                    return dateutil;
                }
                // addDay returns a new value that is reassigned to the local variable. The date
                // object passed in is left alone.
                date = date.addDay(1);
            }
            return null;
        } else {
            while (date.afterDate(min)) {
                final DateUtil dateutil =
                        DateUtil.getDateUtilForSollStunden(date,
                                getSollStunden(min, max, true, false,
                                        Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false).keySet());
                Duration duration =
                        sollStundenProTag.get(dateutil);
                if (duration != null) {
                    return dateutil;
                }
                date = date.addDay(-1);
            }
            return null;
        }
    }

	@Override
	public String getLogonName() {
		// On a client the call is forwarded to the server, because the login lookup needs the
		// server's object store.
		if (!isServer()) {
			return (String) executeOnServer();
		}

		String logonName = null;

		// Only a JDBC object store can map the object id to a login. Any other store yields null.
		if (getObjectStore() instanceof JDBCObjectStore) {
			JDBCObjectStore objectStore = (JDBCObjectStore) getObjectStore();
			logonName = objectStore.getLoginForObjectID(getId());
		}

		return logonName;
	}

	/**
	 * heuteAbwesend is sent along with the object so clients need not ask for it separately.
	 */
	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		java.util.Map ret = new HashMap();
		ret.put("heuteAbwesend", isHeuteAbwesend());
		return ret;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		java.util.List<Dependency> ret = new LinkedList<>();
		// Résumé and applicant data are included only if the résumé is released or an applicant
		// status is set. This matches the condition in getInlineObjects, which must stay in step
		// with it.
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
		// Work contracts are ordered newest first by valid_from, with id as the tie breaker.
		ret.add(getDependancy(Workcontract.class, Arrays.asList("valid_from DESC", "id DESC")));
		ret.addAll(super.getInlineDependencies());

		return ret;
	}

	/**
	 * Collects the objects sent along with the person. The single-valued getters may add null
	 * entries.
	 */
	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		Collection<PersistentEMPSObject> ret = new LinkedList<>();

		ret.addAll(getTelefonNummern());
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

			List<XPersonCountry> allXCountry = getAllXPersonCountry();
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
    public java.util.List<Urlaub> getUrlaube(de.belnevex.base.util.DateUtil datum) {
        return getUrlaube(datum, datum);
    }

    @Override
    public java.util.List<de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Abwesenheit> getAbwesenheiten(
            java.time.LocalDate tag) {
        // Urlaub objects are handed out as Abwesenheit through an unchecked cast of the list.
        return (java.util.List<de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Abwesenheit>) (java.util.List<?>) getUrlaube(
                DateUtil.fromLocalDate(tag));
    }

    public Urlaub getAbwesenheit(DateUtil date) {
        return getUrlaub(date);
    }

    private AbwesenheitsartAnTag abwesenheitsartAnTag_Gleitzeit = null;

	/**
	 * Liefert die Anzahl der Gleitzeittage eines Jahres im angegebenen Zustand.
	 */
	public Double getGleitzeitByType(int year, IUrlaub.Zustand zustand) {
		if (abwesenheitsartAnTag_Gleitzeit == null) {
			abwesenheitsartAnTag_Gleitzeit = getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
					AbwesenheitsartAnTag.GLEITZEIT);
		}
		List<Urlaub> list = getUrlaubeForYear(year);
		double count = 0;
		for (Urlaub urlaub : list) {
			if (urlaub.getAbwesenheitsartAnTag().equals(abwesenheitsartAnTag_Gleitzeit)
					&& urlaub.getZustandEnum() == zustand) {
				count += calUrlaubstage(urlaub, zustand);
			}
		}
		return Double.valueOf(count);
	}

	private AbwesenheitsartAnTag abwesenheitsartAnTag_Mehrarbeit = null;

	/**
	 * Liefert die Summe der Mehrarbeit eines Jahres im angegebenen Zustand.
	 */
	public Double getMehrarbeitByType(int year, IUrlaub.Zustand zustand) {
		// The type is looked up lazily and cached. If the constant does not exist, the result is 0
		// without reading any absences.
		if (abwesenheitsartAnTag_Mehrarbeit == null) {
			abwesenheitsartAnTag_Mehrarbeit = getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
					AbwesenheitsartAnTag.MEHRARBEIT);
		}
		if (abwesenheitsartAnTag_Mehrarbeit == null) {
			return 0.0D;
		}
		List<Urlaub> list = getUrlaubeForYear(year);
		double count = 0;
		for (Urlaub urlaub : list) {
			// Only entries of this type in exactly the requested state are summed.
			if (urlaub.getAbwesenheitsartAnTag().equals(abwesenheitsartAnTag_Mehrarbeit)
					&& urlaub.getZustandEnum() == zustand) {
				count += calUrlaubstage(urlaub, zustand);
			}
		}
		return Double.valueOf(count);
	}

    /**
     * The date range check is built by attributBetweenDates on the column datum, for bookings made
     * by this person.
     */
    public List<StornoBuchung> getStornoBuchungen(Date datumVon, Date datumBis) {
        return getAll(StornoBuchung.class, "bucher_person_id = " + getId()
                + " and " + attributBetweenDates("datum", datumVon, datumBis),
                null);
    }

    /**
     * Runs on the server. The returned set holds the bookings that could not be cancelled: their
     * assignment forbids booking, or they were imported. All others get a cancellation booking
     * dated at the booking time.
     */
    public Set<Stundenbuchung> createStornoBuchungen(Date datum,
            Person ausloese_person) {
        if (!isServer()) {
            return (Set) executeOnServer(datum, ausloese_person);
        }
        final Set<Stundenbuchung> ret = new HashSet<>();
        java.util.List<Stundenbuchung> stundenbuchungen = getAllStundenbuchungAtDate(datum);
        for (Stundenbuchung stundenbuchung : stundenbuchungen) {
            IAbstractBuchbareAPZuordnung abstractbuchbareapzuordnung = stundenbuchung.getZuordnung();
            if (!(abstractbuchbareapzuordnung.isBuchungErlaubt()
                    && (stundenbuchung.getWurdeImportiert() == null))) {
                ret.add(stundenbuchung);
            } else {
                createStornoBuchung(ausloese_person, stundenbuchung, false);
            }
        }
        return ret;
    }

    /**
     * Preconditions are that the booking is not imported and has been transferred. Otherwise a
     * RuntimeException is thrown. A booking without an assignment is only logged and skipped.
     */
    public void createStornoBuchung(Person ausloese_person,
            Stundenbuchung stundenbuchung, boolean createStornoForTodayInsteadForBookingTime) {
        if (!isServer()) {
            executeOnServer(ausloese_person, stundenbuchung, createStornoForTodayInsteadForBookingTime);
            return;
        }
        if (!(stundenbuchung.getWurdeImportiert() == null)) {
            throw new RuntimeException(
                    "Es handelt sich um eine importierte Stundenbuchung.");
        }
        if (!stundenbuchung.getWurdeUebertragen()) {
            throw new RuntimeException(
                    "Es handelt sich um nicht übertragene Stundenbuchung.");
        }
        IAbstractBuchbareAPZuordnung zuordnung = stundenbuchung.getZuordnung();
        if (zuordnung == null) {
            LOG.info(
                    "Es wurde keine Stornobuchung erzeugt, da es sich um keine AP-Zuordung handelt.");
            return;
        }

        String projNr = zuordnung.getArbeitspaket()
                .getProjektElement().getProjektNummerFull();
        String person = getName();
        String personalnummer = getPersonelnumber();
        String dauer = stundenbuchung.getArbeitszeit().toString();
        String datum = dateFormat.format(stundenbuchung.getBuchungszeit());

        String logEintrag = String.format(
                "STORNO Projekt %s, Person %s (%s) Dauer %s Datum %s",
                projNr,
                person,
                personalnummer,
                dauer,
                datum);

        LOG.info(logEintrag);

        final java.util.HashMap<String, Object> map = new java.util.HashMap<>();
        map.put("ausloese_person_id", ausloese_person);
        map.put("bucher_person_id", getId());
        // The cancellation is dated either today (server date) or on the original booking time,
        // depending on the flag.
        map.put("datum", createStornoForTodayInsteadForBookingTime ? getServerDate() : stundenbuchung.getBuchungszeit());
        map.put("dauer", stundenbuchung.getMinuten());

        // Person assignments and team assignments are stored in different columns.
        if (zuordnung instanceof APZuordnungPerson) {
            map.put("apzuordnung_person_id", zuordnung);
        } else {
            map.put("apzuordnung_team_id", zuordnung);
        }

        map.put("a_activity_id", stundenbuchung.getActivity());

        // Creating the cancellation and clearing the transfer date happen in one transaction, so
        // neither can persist without the other.
        executeInTransaction(() -> {
            createObject(StornoBuchung.class, map);
            stundenbuchung.setWurdeUebertragenDatum(null);
        });

    }

    /**
     * Returns the first company marked as owner, or null if there is none.
     */
    public Company getBesiterFirma() {
        List<XFirmaPerson> allXFirmaPerson = getAllXFirmaPerson();
        for (XFirmaPerson firmaPerson : allXFirmaPerson) {
            if (firmaPerson.getIsBesitzer()) {
                return firmaPerson.getCompany();
            }
        }
        return null;
    }

    /**
     * Returns every linked company, owners included, in assignment order.
     */
    public List<Company> getZugriffsFirmen() {
        List<Company> ret = new LinkedList<>();
        List<XFirmaPerson> allXFirmaPerson = getAllXFirmaPerson();
        for (XFirmaPerson firmaPerson : allXFirmaPerson) {
            ret.add(firmaPerson.getCompany());
        }
        return ret;
    }

    public List<Double> getAuslastung(int year, boolean includePEP) {
        final DateUtil dateUtilStart = DateUtil.getErsteTagImJahr(year).getOnlyDate();
        // The last day is the day before January 1st of the next year, so leap years are covered.
        final DateUtil dateUtilEnd = DateUtil.getErsteTagImJahr(year + 1).addDay(-1);
        // Entries are sorted by date before the values are taken, so list index 0 is January 1st
        // and the list has one value per day of the year. Parallel streaming keeps this order
        // because the stream is sorted and then collected.
        return getAuslastung(dateUtilStart, dateUtilEnd, includePEP).entrySet().parallelStream()
                .sorted(Map.Entry.comparingByKey())
                .map(t -> t.getValue().getAuslastung())
                .collect(Collectors.toList());
    }

    public Map<DateUtil, Auslastung> getAuslastung(
            final DateUtil dateUtilStart, final DateUtil dateUtilEnd, boolean includePEP) {
        // Kapa data is requested in the form that getAuslastung(start, end, kapaDaten) reads: a
        // map from category name to a map from day to duration.
        final Map<String, Map<Date, Duration>> kapaDaten = getKapaDaten(true, dateUtilStart, dateUtilEnd, false, false, false, true, includePEP);
        return getAuslastung(dateUtilStart, dateUtilEnd, kapaDaten);
    }

    @Override
    public Map<DateUtil, Auslastung> getAuslastung(
            final DateUtil dateUtilStart, final DateUtil dateUtilEnd) {
        return getAuslastung(dateUtilStart, dateUtilEnd, false);
    }

    /**
     * This static method needs no Person. It can compute utilisation from any kapaDaten map that
     * uses the keys below.
     */
    @SuppressWarnings("unchecked")
    public static Map<DateUtil, Auslastung> getAuslastung(
            DateUtil dateUtilStart, final DateUtil dateUtilEnd,
            final Map<String, Map<Date, Duration>> kapaDaten) {
        final Map<DateUtil, Auslastung> ret = new HashMap<>();
        // A missing category in kapaDaten is treated as an empty map, so the lookups below never
        // meet a null map.
        Map<Date, Duration> sollMap = ObjectUtils.coalesce(kapaDaten.get("soll"), Collections.EMPTY_MAP);;
        Map<Date, Duration> nichtVerbuchtMap = ObjectUtils.coalesce(kapaDaten.get("nicht_verbucht"), Collections.EMPTY_MAP);
        Map<Date, Duration> verbucht500Map = ObjectUtils.coalesce(kapaDaten.get("500"), Collections.EMPTY_MAP);
        Map<Date, Duration> verbucht501Map = ObjectUtils.coalesce(kapaDaten.get("501"), Collections.EMPTY_MAP);
        Map<Date, Duration> verbucht502Map = ObjectUtils.coalesce(kapaDaten.get("502"), Collections.EMPTY_MAP);
        Map<Date, Duration> verbucht503Map = ObjectUtils.coalesce(kapaDaten.get("503"), Collections.EMPTY_MAP);
        Map<Date, Duration> verbucht504Map = ObjectUtils.coalesce(kapaDaten.get("504"), Collections.EMPTY_MAP);
        Map<Date, Duration> verbuchtVirtuelle_apsMap = ObjectUtils.coalesce(kapaDaten.get("virtuelle_aps"), Collections.EMPTY_MAP);
        Map<Date, Duration> pepMap = ObjectUtils.coalesce(kapaDaten.get("pep"), Collections.EMPTY_MAP);
        Map<Date, Duration> verliehenMap = ObjectUtils.coalesce(kapaDaten.get("verliehen"), Collections.EMPTY_MAP);
        // Durch alle Tage gehen und die Kapa der einzelnen Tage zusammen sammeln
        while (!dateUtilStart.afterDate(dateUtilEnd)) {

            // Soll und verbucht von diesem Tag holen
            // Als Schlüssel der Kapa-Maps dient der Zeitpunkt 3 Stunden nach Tagesbeginn
            final DateUtil newDate = new DateUtil(dateUtilStart.getTime() + 3L * Duration.HOURE_DURATION.getMilliSekundenAbsolut());
            final Duration soll = sollMap.get(newDate);
            final Duration nichtVerbucht = nichtVerbuchtMap.get(newDate);
            Duration verbucht500 = verbucht500Map.get(newDate);
            Duration verbucht501 = verbucht501Map.get(newDate);
            Duration verbucht502 = verbucht502Map.get(newDate);
            Duration verbucht503 = verbucht503Map.get(newDate);
            Duration verbucht504 = verbucht504Map.get(newDate);
            Duration verbuchtVirtuelle_aps = verbuchtVirtuelle_apsMap.get(newDate);
            Duration pep = pepMap.get(newDate);
            boolean verliehen = false;

            if (verliehenMap != null) {
                verliehen = verliehenMap.get(newDate) != null;
            }

            if (verbucht500 == null) {
                verbucht500 = Duration.ZERO_DURATION;
            }

            if (verbucht501 == null) {
                verbucht501 = Duration.ZERO_DURATION;
            }

            if (verbucht502 == null) {
                verbucht502 = Duration.ZERO_DURATION;
            }

            if (verbucht503 == null) {
                verbucht503 = Duration.ZERO_DURATION;
            }

            if (verbucht504 == null) {
                verbucht504 = Duration.ZERO_DURATION;
            }

            if (verbuchtVirtuelle_aps == null) {
                verbuchtVirtuelle_aps = Duration.ZERO_DURATION;
            }

            if (pep == null) {
                pep = Duration.ZERO_DURATION;
            }

            // A missing booking source counts as zero. nichtVerbucht is added as is, without being
            // defaulted first.
            final Duration summeVerbucht = verbucht500.plus(verbucht501.plus(verbucht502.plus(verbucht503.plus(verbucht504.plus(verbuchtVirtuelle_aps).plus(pep)))));
            final Duration summeIst = summeVerbucht.plus(nichtVerbucht);
            // The result is keyed by the date without time. Each day of the range gets an entry,
            // even when every source map is empty.
            ret.put(newDate.getOnlyDate(),
                    new Auslastung(
                            ObjectUtils.coalesce(soll, Duration.ZERO_DURATION),
                            ObjectUtils.coalesce(summeIst, Duration.ZERO_DURATION),
                            verliehen));
            // Erhöht den einen Tag
            dateUtilStart = new DateUtil(dateUtilStart.addDay(1));
        }
        return ret;
    }

    @Override
    public boolean isUnterhalbVon(final OrganisationsElement organisationsElement) {

        final Team team = getTeam();

        // A person with no team is below only itself.
        if (team == null) {
            return this.equals(organisationsElement);
        }

        // A person counts as below itself and below everything that its team is below.
        return this.equals(organisationsElement) || team.isUnterhalbVon(organisationsElement);
    }

    /**
     * This works like isUnterhalbVon, but it uses the team of the current employment.
     */
    public boolean isUnterhalbVonAngestellt(final OrganisationsElement organisationsElement) {
        final Team team = getCurrentAngestelltTeam();

        if (team == null) {
            return this.equals(organisationsElement);
        }

        return this.equals(organisationsElement)
               || team.isUnterhalbVon(organisationsElement);
    }

    /**
     * Liefert aus den Arbeitspaket-Zuordnungen alle Root-Projekte.
     */
    public List<ProjektElement> getAllRootProjekte(final Date laufzeitStart,
                                                   final Date laufzeitEnde, boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung) {
        if (!isServer()) {
            // Only the first four flags are sent to the server, so ignorePlanung takes the
            // server's default there.
            return executeOnServer(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt);
        }

        // The LinkedList keeps the first-seen order of the root projects, and the HashSet removes
        // duplicates. Several work packages can share one root.
        final List<ProjektElement> ret = new LinkedList<ProjektElement>();
        final Set<ProjektElement> added = new HashSet<ProjektElement>();

        for (final IAbstractBuchbareAPZuordnung element : this.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung)) {

            final ProjektElement rootElement = element.getRootElement();

            if (!added.contains(rootElement)) {
                ret.add(rootElement);
                added.add(rootElement);
            }
        }

        return ret;
    }

    /**
     * Erstellt ein Dokument und liefert es zurück.
     */
    public Dokument createAndGetDokument(final String dokumentname,
                                         final String beschreibung, final String schlagworte,
                                         final PersistentEMPSObject referenzobject,
                                         final Dokumentenkategorie kategorie) {
        if (!isServer()) {
            return executeOnServer(dokumentname, beschreibung, schlagworte, referenzobject, kategorie);
        }

        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("dokumentname", dokumentname);
        map.put("beschreibung", beschreibung);
        map.put("schlagworte", schlagworte);
        // A DokumentenOrdner is stored as the folder reference. Any other object is stored as a
        // general reference.
        if (referenzobject instanceof DokumentenOrdner) {
            map.put("dokumenten_ordner_id", referenzobject);
        } else {
            map.put("ref_id", referenzobject);
        }

        map.put("dokumentenkategorie_id", kategorie);
        map.put("erstellungsdatum", getServerDate());
        // The versioning flag is copied from the category when the document is created. kategorie
        // must not be null.
        map.put("is_versionierung_aktiv", kategorie.getIsVersionierungAktiv());

        // createObject returns the id of the new object, and getObject loads the persisted
        // document.
        return (Dokument) getObject(createObject(Dokument.class, map));
    }

    public void sendVCard(Person empfaenger) {


        // On a client the call goes to the server, so the file and the mail are always produced on
        // the server.
        if (!isServer()) {
            executeOnServer(empfaenger);
        } else {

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

                // The person id prefixes the temp file name, which keeps cards for different
                // persons apart.
                File file = File.createTempFile(Long.toString(getId()) + "-", ".vcf");

                FileWriter out = new FileWriter(file);

                out.write("BEGIN:VCARD\n");
                out.write("VERSION:3.0\n");

                // Für Titel und Anrede

                String namezusatz = "";

                Title titel = getTitle();
                if (titel != null) {
                    // The title text comes in the recipient's language, not in this person's
                    // language.
                    namezusatz += titel.getNameOfFreiTexteObject(empfaenger.getSprache());
                }

                Salutation anrede = getSalutation();
                if (anrede != null) {
                    namezusatz += ";" + anrede.getName();
                }

                // vCard N has the fields family;given;additional;prefix;suffix. namezusatz fills
                // the additional and prefix fields with the title and the salutation.
                String n = "N:" + (getSurname() != null ? getSurname() : "") + ";" + (getFirstname() != null ? getFirstname() : "") + ";" + namezusatz + ";" + "\n";

                out.write(n);

                String fn = "FN:" + (getFirstname() != null ? getFirstname() + " " : "") + (getSurname() != null ? getSurname() : "") + "\n";

                out.write(fn);

                if (stringPrivateTelefon != null) {
                    out.write("TEL;TYPE=home,voice:" + stringPrivateTelefon + "\n");
                }

                if (stringPrivateFax != null) {
                    out.write("TEL;TYPE=home,fax:" + stringPrivateFax + "\n");
                }

                final List<Telefonnummer> mobilNummernList = new LinkedList<Telefonnummer>();
                // Only business mobile numbers go into the work cell entry.
                final TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.MOBIL_GESCHAEFTLICH);

                for (Telefonnummer tmpTelefonnummer : getTelefonNummern()) {
                    if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp)) {
                        mobilNummernList.add(tmpTelefonnummer);
                    }
                }
                if ((mobilNummernList != null) && (!mobilNummernList.isEmpty())) {
                    // The whole list is written through its toString form, not as one number per
                    // line.
                    out.write("TEL;TYPE=work,cell,voice:" + mobilNummernList + "\n");
                }

                if (getDefaultMobilNummerPrivat() != null && !getDefaultMobilNummerPrivat().getTelefonKomplett().equals("")) {
                    out.write("TEL;TYPE=cell,voice:" + getDefaultMobilNummerPrivat().getTelefonKomplett() + "\n");
                }

                if (getAllGeschaeftlichTelefonNummern() != null && !getAllGeschaeftlichTelefonNummern().isEmpty()) {
                    out.write("TEL;TYPE=work,voice,msg:" + getAllGeschaeftlichTelefonNummern() + "\n");
                }

                if (getAllFaxNummern() != null && !getAllFaxNummern().isEmpty()) {
                    out.write("TEL;TYPE=work,fax,msg:" + getAllFaxNummern() + "\n");
                }

                String email = getEmail();
                // When no email is stored, an address firstname.surname@domain is built from the
                // employing company's email domain.
                if (email == null && getFirstname() != null && getSurname() != null
                        && getAngestelltCompany() != null
                        && getAngestelltCompany().getEmailDomain() != null) {
                    email = getFirstname() + "." + getSurname() + "@" + getAngestelltCompany().getEmailDomain();
                }

                if (email != null && email.length() > 0) {
                    out.write("EMAIL;TYPE=INTERNET:" + email + "\n");
                }

                if (getPrivateEmail() != null && getPrivateEmail().length() > 0) {
                    out.write("EMAIL;TYPE=INTERNET:" + getPrivateEmail() + "\n");
                }


                if (getPrivateAdress() != null) {
                    String strasse = getPrivateAdress().getStreet1();
                    if (strasse == null) {
                        strasse = "";
                    }
                    String ort = getPrivateAdress().getOrt();
                    if (ort == null) {
                        ort = "";
                    }
                    final Plz plz = getPrivateAdress().getPlz();
                    String plzString = "";
                    String bundeslandString = "";
                    String landString = "";
                    if (plz != null) {
                        // An empty street place falls back to the city of the postal code.
                        if (ort == null || ort.length() == 0) {
                            ort = plz.getCity();
                        }

                        // Doppelte Abfrage sonst problem wenn plz.getCity() == null
                        if (ort == null) {
                            ort = "";
                        }

                        plzString = plz.getPlz();

                        final State bundesland = plz.getState();
                        // This assumes that a Plz always has a State and that the State has a
                        // Country.
                        bundeslandString = bundesland.getName();

                        final Country land = bundesland.getCountry();
                        landString = land.getName();
                    }

                    // vCard ADR has the fields PO box;extended;street;locality;region;postal
                    // code;country. The two leading empty fields are PO box and extended.
                    final String adresse = "ADR;TYPE=dom,home,postal,parcel:;;" + strasse + ";" + ort + ";" + bundeslandString + ";" + plzString + ";" + landString + "\n";

                    out.write(adresse);
                }

                out.write("END:VCARD\n");

                // The writer must be closed before the file is attached to the mail, so that all
                // content is flushed.
                out.close();

                Collection<String> vcf = new LinkedList<>();

                vcf.add(file.getAbsolutePath());

                DataServer dataServer = DataServer.getInstance(getObjectStore());

                EMail mail = dataServer.createEMail();

                // Without a recipient address no mail is sent. The temp file is still removed when
                // the JVM exits.
                if (empfaenger.getEmail() != null) {
                    mail.send(empfaenger.getEmail(), "Visitenkarte" + (getSurname() != null ? " von " + getSurname() : ""), "", vcf);
                } else {
                    LOG.info("Empfaenger mail nicht vorhanden");
                }

                file.deleteOnExit();
            } catch (IOException e) {
                LOG.error("Caught Exception", e);
            }

        }
    }

    /**
     * This is synchronized on the person, so concurrent callers do not fill the month cache for
     * the same person twice.
     */
    public synchronized Tageszeitbuchung getTageszeitbuchung(final DateUtil datum) {
        // The month list is indexed from day 1 at index 0, so day 15 is read from index 14.
        return this.getTageszeitBuchungen(datum.getMonth(), datum.getYear()).get(datum.getDayOfMonth() - 1);
    }

    public List<Tageszeitbuchung> getTageszeitBuchungen(final DateUtil start, final DateUtil end) {
        // The same day for start and end is allowed and yields one entry.
        if (end.beforeDate(start)) {
            throw new IllegalArgumentException("End date must be after start date");
        }

        final List<Tageszeitbuchung> ret = new ArrayList<Tageszeitbuchung>();

        int currentMonth = start.getMonth();
        int currentYear = start.getYear();
        final int endMonth = end.getMonth();
        final int endYear = end.getYear();
        int currentFirstDay = start.getDayOfMonth();

        // This covers every month from start to end inclusive, even when the range crosses a year
        // boundary.
        while (currentYear < endYear || (currentYear == endYear && currentMonth <= endMonth)) {
            final List<Tageszeitbuchung> tzb = this.getTageszeitBuchungen(currentMonth, currentYear);

            // For months before the last one, the whole month list is taken, up to the number of
            // entries the month returned.
            int endDay = tzb.size();
            if (currentMonth == endMonth && currentYear == endYear) {
                endDay = end.getDayOfMonth();
            }

            // subList takes a 0-based start and an exclusive end, so day-of-month D maps to index
            // D-1 and endDay is included. Example: start on the 5th and end on the 20th gives
            // subList(4, 20), which is the 16 days from the 5th to the 20th.
            ret.addAll(tzb.subList(currentFirstDay - 1, endDay));

            // Months are 0-based (0..11), so after month 11 the walk wraps to month 0 of the next
            // year.
            if (++currentMonth == 12) {
                currentMonth = 0;
                currentYear++;
            }

            // Only the first month starts at the start day. Every later month starts at its first
            // day.
            currentFirstDay = 1;
        }

        return ret;
    }

    @SuppressWarnings("unchecked")
    public List<Tageszeitbuchung> getTageszeitBuchungen(final int month, final int year) {
        if (!isServer()) {

            List<Tageszeitbuchung> fromCache = TageszeitbuchungenCache.getInstance(getDataServer()).getTageszeitbuchung(
                    this, month, year);

            // On a cache miss the month is fetched from the server and stored. It is then read
            // back, so the caller gets the list as the cache holds it.
            if (fromCache == null) {

                fromCache = executeOnServer(month, year);

                TageszeitbuchungenCache.getInstance(getDataServer()).setTageszeitbuchung(
                        this, month, year, fromCache);

                fromCache = TageszeitbuchungenCache.getInstance(getDataServer()).getTageszeitbuchung(
                        this, month, year);
            }

            return fromCache;
        }


        // On the server the month is always built fresh, with no cache.
        return createTZB(month, year);
    }

    public List<Tageszeitbuchung> getTageszeitBuchungen(final int year) {

        final List<Integer> monate = new LinkedList<>();
        final List<Tageszeitbuchung> tageszeitBuchungen = new LinkedList<>();

        TageszeitbuchungenCache tageszeitbuchungenCache = TageszeitbuchungenCache.getInstance(getDataServer());
        // Cached months are taken directly, and only the missing months are fetched together in
        // one request. The result is grouped by month but not sorted by date.
        for (int month = 0; month < 12; month++) {
            List<Tageszeitbuchung> fromCache = tageszeitbuchungenCache.getTageszeitbuchung(this, month, year);
            if (fromCache == null) {
                monate.add(month);
            } else {
                tageszeitBuchungen.addAll(fromCache);
            }
        }

        final List<Tageszeitbuchung> tageszeitBuchungenFuerMonate = getTageszeitBuchungenFuerMonate(year, monate);
        tageszeitBuchungen.addAll(tageszeitBuchungenFuerMonate);


        return tageszeitBuchungen;
    }

    @SuppressWarnings("unchecked")
    public List<Tageszeitbuchung> getTageszeitBuchungenFuerMonate(final int year, final List<Integer> monate) {
        if (!isServer()) {
            final List<Tageszeitbuchung> fromServer = executeOnServer(year, monate);


            // The server result is split by month so that each month fills its own cache entry. A
            // requested month with no bookings gets no cache entry.
            Map<Integer, List<Tageszeitbuchung>> map = new HashMap<>();
            for (Tageszeitbuchung tageszeitbuchung : fromServer) {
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


        // Wird von mehreren Threads gleichzeitig befüllt
        final List<Tageszeitbuchung> ret = Collections.synchronizedList(new LinkedList<>());
        // There is one task per month and as many threads as there are processors. The order of
        // months in the result depends on which task finishes first.
        ExecutorService th = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

        for (Integer monat : monate) {
            Runnable runnable = () -> {
                ret.addAll(createTZB(monat, year));
            };
            th.submit(runnable);
        }
        th.shutdown();
        try {
            // This waits at most 3 hours. If the wait times out or is interrupted, the list that
            // is returned may not be complete.
            th.awaitTermination(3, TimeUnit.HOURS);
        } catch (InterruptedException e) {
            LOG.error("Caught Exception", e);
        }
        return ret;
    }

	private List<Tageszeitbuchung> createTZB(Integer month, int year) {
		if (isDeleted()) {
			return Collections.emptyList();
		}

		Future<List<ManuelleBuchung>> manuelleBuchungen = createTZBPool.submit(() -> getManuelleBuchungen(year, month));

		final GregorianCalendar cal = new GregorianCalendar();
		cal.set(Calendar.YEAR, year);
		if (month != null) {
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
		}
		else {
			cal.set(Calendar.DAY_OF_YEAR, cal.getActualMinimum(Calendar.DAY_OF_YEAR));
		}
		final int startDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
		// Startdatum
		final DateUtil start = new DateUtil(cal.getTime()).getOnlyDate();
		if (month != null) {
			cal.add(Calendar.MONTH, 1);
			cal.add(Calendar.DAY_OF_MONTH, -1);
		}
		else {
			cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
		}
		final int endDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
		// Enddatum
		final DateUtil end = new DateUtil(cal.getTime()).getOnlyDate();

		Future<Map<DateUtil, Duration>> sollStundenNetto = createTZBPool.submit(() -> getSollStunden(start, end, true, false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT),
				false));
		Future<Map<DateUtil, Duration>> sollStundenBrutto = createTZBPool.submit(() -> getSollStunden(start, end, false, false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT),
				false));
		Future<Map<DateUtil, Duration>> sollStundenOhneUrlaub = createTZBPool.submit(() -> getSollStunden(start, end, true, false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT, IUrlaub.Zustand.BEANTRAGT, IUrlaub.Zustand.GEPLANT, IUrlaub.Zustand.ZURKENNTNIS),
				false));

		Future<Map<DateUtil, Duration>> sollStundenIgnoriereAusnahme = createTZBPool.submit(() -> getSollStunden(start, end, true, false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT),
				true));

		Future<Map<DateUtil, Duration>> angerechneteStunden = createTZBPool.submit(() -> getAngerechneteStunden(start, end));

		Future<List<Urlaub>> allUrlaub = createTZBPool.submit(() -> getUrlaube(start, end));

		final Map<DateUtil, BalanceDay> balanceDays = getBalanceDay(start, end).stream()
				.collect(Collectors.toMap(b -> b.getDatum().getOnlyDate(), Function.identity()));

		Future<List<Duration>> gearbeiteteZeit = createTZBPool.submit(() -> getGeleisteteStunden(start, end));

		final List<TimeBooking> timeBookings = getTimeBoookings(start, end);

		final BalanceMonth balanceMonthVormonat;
		final BalanceMonth balanceMonth;
		if (month != null) {
			int yearTmp = year;
			int monthTmp = month;
			// Sonderregel Januar --> Vormonat liegt in Vorjahr
			// Monater werden von 0-11 gezaehlt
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

		Future<List<Set<IAbstractBuchbareAPZuordnung>>> apzuordnungen = createTZBPool.submit(() -> filterAPsForAZV(getAPZuordnungen(), start, end));
		Future<List<Set<IAbstractBuchbareAPZuordnung>>> teamAPs = createTZBPool.submit(() -> filterAPsForAZV(getTeamArbeitspakete(start, end), start, end));

		Future<Map<DateUtil, Duration>> zuverbuchendeStunden = createTZBPool
				.submit(() -> getZuverbuchendeStunden(start, end, angerechneteStunden.get()));
		Future<Map<DateUtil, Duration>> nochZuVerbuchenStunden = createTZBPool
				.submit(() -> getNochZuVerbuchen(start, end, zuverbuchendeStunden.get()));

		Future<Map<DateUtil, Location>> futureMapDatumLocation = createTZBPool.submit(() -> getWorkcontractSettings(start,
				end,
				Workcontract::getLocation));
		List<Location> locations = getDataServer().getAllLocations();

		Future<Map<Location, Map<DateUtil, XBankholidayLocation>>> futureMapLocationXBankholidayLocation = createTZBPool
				.submit(() -> locations.stream().collect(Collectors.toMap(l -> l, l -> l.getXBankholidayLocation(start, end))));
		Future<Map<Location, List<Brueckentage>>> futureMapLocationBrueckentage = createTZBPool
				.submit(() -> locations.stream().collect(Collectors.toMap(l -> l, l -> l.getBrueckentage(start, end))));

		return IntStream.range(startDayOfYear, endDayOfYear + 1).parallel().mapToObj(i -> {
			try {
				final GregorianCalendar cal2 = new GregorianCalendar();
				cal2.set(Calendar.YEAR, year);
				cal2.set(Calendar.DAY_OF_YEAR, i);

				int dateAsInt = DateUtil.dateAsInt(cal2.getTime());
				final DateUtil currentDatum = new DateUtil(cal2.getTime()).getOnlyDate();

				List<ManuelleBuchung> manBuchung = manuelleBuchungen.get().stream().filter(m -> dateAsInt == DateUtil.dateAsInt(m.getDatum()))
						.collect(Collectors.toList());

				List<TimeBooking> tb = ObjectUtils.coalesce(new List[] { timeBookingsByDay.get(dateAsInt), Collections.emptyList() });

				Duration soll = ObjectUtils.coalesce(new Duration[] { sollStundenNetto.get().get(currentDatum), null });

				Duration sollBrutto = ObjectUtils.coalesce(new Duration[] { sollStundenBrutto.get().get(currentDatum), null });

				Duration sollOhneUrlaub = ObjectUtils.coalesce(new Duration[] { sollStundenOhneUrlaub.get().get(currentDatum), null });
				Duration curGearbeiteteZeit = null;
				if (gearbeiteteZeit.get() != null && !gearbeiteteZeit.get().isEmpty()) {
					curGearbeiteteZeit = gearbeiteteZeit.get().get(i - startDayOfYear);
				}
				BalanceDay balanceDay = balanceDays.get(currentDatum);
				List<XBalanceDayStundenkonto> allXBalanceDayStundenkonto = Collections.emptyList();
				if (balanceDay != null) {
					allXBalanceDayStundenkonto = (List) balanceDay.getAllXBalanceDayStundenkonto();
				}

				Date beantragt = null;
				List<Urlaub> urlaub;
				List<String> workflowNames = new LinkedList<>();
				int current = DateUtil.dateAsInt(currentDatum);
				urlaub = allUrlaub.get().stream().filter(u -> DateUtil.dateAsInt(u.getDatumVon()) <= current)
						.filter(u -> DateUtil.dateAsInt(u.getDatumBis()) >= current).collect(Collectors.toList());

				if (!urlaub.isEmpty()) {
					Urlaub url = urlaub.get(0);
					List<LogImpl> lb = url.getLogbookEntries();
					if (!lb.isEmpty()) {
						beantragt = lb.get(0).getDate();
					}
					for (Workflow wf : url.getWorkflow()) {
						workflowNames.add(wf.getName());
					}
				}

				XBankholidayLocation bh = null;
				Brueckentage bt = null;
				Location currentLocation = futureMapDatumLocation.get().get(currentDatum);
				if (currentLocation != null) {
					Map<DateUtil, XBankholidayLocation> xBankholidayLocations = futureMapLocationXBankholidayLocation.get()
							.get(currentLocation);
					bh = xBankholidayLocations.get(currentDatum);
					List<Brueckentage> brueckentage = futureMapLocationBrueckentage.get().get(currentLocation);
					bt = brueckentage.stream().filter(xbl -> xbl.getDatum().equals(currentDatum)).findAny().orElse(null);
				}

				Set<IAbstractBuchbareAPZuordnung> apZuordnungen = ObjectUtils.coalesce(new Set[] { apzuordnungen.get().get(i - startDayOfYear),
						Collections.emptySet() });
				Set<APZuordnungTeam> teamArbeitspakete = ObjectUtils.coalesce(new Set[] { teamAPs.get().get(i - startDayOfYear),
						Collections.emptySet() });
				List<Stundenbuchung> stundenbuchungen = getAllStundenbuchungAtDate(currentDatum);
				boolean gesperrt = isGesperrt(nochZuVerbuchenStunden.get().get(currentDatum), zuverbuchendeStunden.get()
						.get(currentDatum), stundenbuchungen);

				IUrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(currentDatum);
				boolean sollzeitOhneAngerechneteZeit = BalanceDay.isSollzeitOhneAngerechneteZeit(soll,
						angerechneteStunden.get().get(currentDatum), urlaub, urlaubAusnahme);
				boolean angerechneteZeitTrotzGanztaegigerUrlaub = BalanceDay.isAngerechneteZeitTrotzGanztaegigerUrlaub(
						angerechneteStunden.get().get(currentDatum), urlaub, tb, urlaubAusnahme);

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

				dailyModelAD = getDailymodelAussendienst(currentDatum);

				Workcontract workcontract = getWorkContract(currentDatum);
				Workcontract workcontractVerleih = getWorkcontractVerleih(currentDatum);

				return new Tageszeitbuchung(this, // Person
						currentDatum, // Kalendertag
						zuverbuchendeStunden.get().get(currentDatum), // Brutto-Stunden
						angerechneteStunden.get().get(currentDatum), // Anerchenbare
						// Stunden
						nochZuVerbuchenStunden.get().get(currentDatum), // Zu verbuchen
						soll, // Soll
						sollBrutto, // Soll Brutto
						sollOhneUrlaub, curGearbeiteteZeit,
						balanceDay, // Balance Day
						balanceMonth, // Balance Month
						balanceMonthVormonat, // Balance Month Prev
						allXBalanceDayStundenkonto,
						workcontract, // Workcontract
						workcontractVerleih, // Workcontract Verleih
						tb, // Zeitbuchungen
						doppeltBuchungVorhanden,
						manBuchung, // Manuelle Buchungen
						stundenbuchungen,
						urlaub, // Urlaub
						beantragt,
						bh, // Feiertag
						bt, workflowNames, gesperrt, sollzeitOhneAngerechneteZeit, angerechneteZeitTrotzGanztaegigerUrlaub,
						new ArrayList<>(apZuordnungen), new ArrayList<>(teamArbeitspakete), virtuelleArbeitspakete,
						xTagesMerkmalePerson, urlaubAusnahme, sollzeitAusnahme, dailyModel, dailyModelAD,
						sollStundenIgnoriereAusnahme.get().get(currentDatum));
			}
			catch (ExecutionException | InterruptedException e) {
				LOG.error("Caught Exception", e);
				return null;
			}
		}).collect(Collectors.toList());
	}

	private List<APZuordnungTeam> getTeamArbeitspakete(DateUtil start, DateUtil end) {
		Set<APZuordnungTeam> set = new HashSet<>();
		List<? extends Workcontract> workContracts = getWorkContract(start, end);
		getServerDate().getOnlyDate();
		for (Workcontract workcontract : workContracts) {
			Team team = workcontract.getTeam();
			if (team != null) {
				DateUtil validFrom = workcontract.getValidFrom();
				DateUtil validTo = workcontract.getValidTo();
				if (validTo == null) {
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

	public List<APZuordnungTeam> getTeamArbeitspakete() {
		List<? extends Workcontract> workContracts = getAllWorkContract();
		DateUtil von = null;
		DateUtil bis = getServerDate().getOnlyDate();
		for (Workcontract workcontract : workContracts) {
			von = DateUtil.min(von, workcontract.getValidFrom());
			bis = DateUtil.max(bis, workcontract.getValidTo());
		}
		return getTeamArbeitspakete(von, bis);
	}

	public static List<Set<IAbstractBuchbareAPZuordnung>> filterAPsForAZV(List<? extends IAbstractBuchbareAPZuordnung> zuordnungen, Date start,
			Date end) {
		final int startAsInt = DateUtil.dateAsInt(start);
		final int endeAsInt = DateUtil.dateAsInt(end);
		List<Set<IAbstractBuchbareAPZuordnung>> personenZuordnungen = new ArrayList<>(
				Collections.<Set<IAbstractBuchbareAPZuordnung>> nCopies(endeAsInt - startAsInt + 1, null));
		for (IAbstractBuchbareAPZuordnung apz : zuordnungen) {
			if (apz instanceof APZuordnungTeam && !((APZuordnungTeam) apz).getIstBuchbar()) {
				for (Stundenbuchung stb : apz.getBuchungen()) {
					int buchungszeit = DateUtil.dateAsInt(stb.getBuchungszeit()) - startAsInt;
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

				if (ueberlappungEnde >= ueberlappungStart) {
					for (int current = ueberlappungStart; current <= ueberlappungEnde; ++current) {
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
	 * Zeigt including Vererbung.
	 *
	 * @return Liste der Rollen
	 * @category Rollenverwaltung
	 */
	public List<XTeamFirmenrollePerson> getTeamRolesConsideInheritance() {
		List<String> sortCriteria = new LinkedList<>();
		sortCriteria
		.add("(select firmenrolle.prioritaet from firmenrolle where  x_team_firmenrolle_person.firmenrolle_id = firmenrolle.id)");
		String selectionExpression = "person_id = " + getId() + " and x_team_firmenrolle_person_id IS NULL";
		return getAll(XTeamFirmenrollePerson.class, selectionExpression, sortCriteria);
	}

	public List<XMeldungPerson> getAllMeldungen() {
		if (!isServer()) {
			return (List) executeOnServer();
		}
		ensureMeldungsArchivOptionenVorhanden();
		return getGreedyList(XMeldungPerson.class, getDependants(XMeldungPerson.class));

	}

	public List<XMeldungPerson> getAllOperativeMeldungen() {
		if (!isServer()) {
			return (List) executeOnServer();
		}
		ensureMeldungsArchivOptionenVorhanden();

		return getAllGreedy(XMeldungPerson.class, "archiviert = false AND person_id = " + getId(), null);
	}

	public List<XMeldungPerson> getAllArchivierteMeldungen() {
		if (!isServer()) {
			return (List) executeOnServer();
		}
		ensureMeldungsArchivOptionenVorhanden();

		return getAllGreedy(XMeldungPerson.class, "archiviert = true AND person_id = " + getId(), null);
	}

	/**
	 * Diese Methode stellt sicher, dass für alle Archivierbaren {@link MeldeStatus} von {@link Person} Meldungs-Archivoptionen
	 * vorhanden sind. Ist dies nicht der Fall, werden sie erstellt.
	 *
	 */
	private void ensureMeldungsArchivOptionenVorhanden() {
		if (!isServer()) {
			executeOnServer();
			return;
		}
		for (final MeldeStatus status : DataServer.getInstance(getObjectStore()).getMeldungsmanagement()
				.getArchivierbareMeldeStatus(true)) {
			if (getMeldungsArchivOptionen(status) == null) {
				createMeldungsArchivOptionenFuer(status);
			}
		}
	}

	public List<Skills> searchSkills(final String selectedValue, ISprachen sprache) {
		if (selectedValue == null) {
			return new ArrayList<>(0);
		}
		String pattern = StringUtils.arrangeSearchString(selectedValue);
		// Single quotes are doubled so the search text stays inside the SQL literal
		String sqlWildcard = pattern.toLowerCase().replace('*', '%').replace('?', '_').replace("'", "''");

		String selected = "id IN (" + "SELECT object_id FROM freie_texte WHERE LOWER (name) LIKE '" + sqlWildcard + "'"
				+ " AND object_id IN (SELECT id FROM skills WHERE skills_id IS NOT null)" + " AND sprachen_id IN ("
				+ "SELECT id FROM sprachen WHERE iso2 = '" + sprache.getIso2() + "'" + ")" + ")"
				+ " AND id in (select skills_id from x_skills_person where person_id=" + getId() + ")";

		return getAll(Skills.class, selected, null);
	}

	/**
	 * Own workflows are put after inherited ones, so for the same type the own workflow replaces
	 * the inherited one. The result holds at most one workflow per type, in no fixed order.
	 */
	public List<Workflow> getWorkflowsVerfuegbar() {
		HashMap<WorkflowType, Workflow> hm = new HashMap<WorkflowType, Workflow>();
		for (Workflow geerbt : getWorkflowsGeerbt()) {
			hm.put(geerbt.getType(), geerbt);
		}
		for (Workflow eigener : getWorkflowsEigene()) {
			hm.put(eigener.getType(), eigener);
		}
		List<Workflow> list = new ArrayList<Workflow>();
		Set<WorkflowType> keySet = hm.keySet();
		for (WorkflowType type : keySet) {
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
		// Asks every known workflow type, so the result has at most one inherited workflow per
		// type.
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
		// Walks up the Einsatz parents until one has its own workflow of this type or inherits
		// one; null once the top is reached without a match.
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

	/**
	 * Erzeugt einen Favoriteneintrag für ein APZuordnungPerson oder einen
	 * Favoriteneintrag für eine APZuordnungTeam (jenachdem welcher Typ
	 * übergeben wird)
	 */
	public void createXPersonAbstractAPZuordnung(IAbstractAPZuordnung az) {
		// Anything that is not an APZuordnungPerson is stored as a team favourite.
		if (az instanceof APZuordnungPerson) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", this.getId());
			map.put("apzuordnung_person_id", az);
			createObject(FavoritenAPZuordnungPerson.class, map);
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", this.getId());
			map.put("apzuordnung_team_id", az);
			createObject(FavoritenAPZuordnungTeam.class, map);
		}
	}

	/**
	 * Liefert Favoriteneinträge für APZuordnungPerson und APZuordnungTeam
	 */
	public List<FavoritenAPZuordnung> getFavoritenAPZuordnung() {
		List<FavoritenAPZuordnung> ret = new ArrayList<FavoritenAPZuordnung>();
		ret.addAll(this.<FavoritenAPZuordnungPerson> getLazyList(FavoritenAPZuordnungPerson.class, this.<FavoritenAPZuordnungPerson> getDependants(FavoritenAPZuordnungPerson.class)));
		ret.addAll(this.<FavoritenAPZuordnungTeam> getLazyList(FavoritenAPZuordnungTeam.class, this.<FavoritenAPZuordnungTeam> getDependants(FavoritenAPZuordnungTeam.class)));
		return ret;
	}

	public List<Anwesenheitsliste> getAnwesenheitslisten() {
		List<XAnwesenheitslistePerson> xlist = this.<XAnwesenheitslistePerson> getLazyList(XAnwesenheitslistePerson.class, this.<XAnwesenheitslistePerson> getDependants(XAnwesenheitslistePerson.class));
		List<Anwesenheitsliste> list = new ArrayList<Anwesenheitsliste>();
		for (XAnwesenheitslistePerson xap : xlist) {
			list.add(xap.getAnwesenheitsliste());
		}
		return list;
	}

	public List<Anwesenheitsliste> getAnwesenheitslistenEigene() {
		return this.<Anwesenheitsliste> getLazyList(Anwesenheitsliste.class, this.<Anwesenheitsliste> getDependants(Anwesenheitsliste.class));
	}

	public List<SimpleTreeNode> getHistoryAsTreeNodes(String modelKey, String moduleName) {
		return getHistoryAsTreeNodes(Collections.singletonList(modelKey), moduleName);
	}

	public List<SimpleTreeNode> getHistoryAsTreeNodes(List<String> modelKeys, String moduleName) {
		ObjectStore os = getObjectStore();
		if (os instanceof ClientObjectStore) {
			ClientObjectStore nos = (ClientObjectStore) os;
			// single quotes in the module name are doubled for the SQL literal
			String selectionString = "person_id = " + getId() + " AND is_favoriten_eintrag = false " + " AND modulname = '" + (moduleName == null ? null : moduleName.replace("'", "''")) + "'";
			List<Long> ids = new LinkedList<Long>();
			List<Map> eval = nos.evaluate(Arrays.asList("object_id"), Arrays.asList("personalhistory"), selectionString);
			for (Map map : eval) {
				// Unlike the favourites query, null ids are kept here, so the result always has
				// one slot per history row.
				ids.add((Long) map.get("object_id"));
			}
			// The list is pre-filled with nulls, one per history id, so a position stays null
			// unless some model key yields a node with an icon key for it. For the same index a
			// later model key overwrites an earlier one.
			List<SimpleTreeNode> ret = new ArrayList<SimpleTreeNode>(Collections.<SimpleTreeNode> nCopies(ids.size(), null));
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
		} else {
			throw new RuntimeException("Only available on client");
		}
	}

	public List<SimpleTreeNode> getFavoritenAsTreeNodes(String modelKey, String moduleName) {
		ObjectStore os = getObjectStore();
		if (os instanceof ClientObjectStore) {
			// History rows flagged as favourite entries; rows with a null id are skipped.
			ClientObjectStore nos = (ClientObjectStore) os;
			// single quotes in the module name are doubled for the SQL literal
			String selectionString = "person_id = " + getId() + " AND is_favoriten_eintrag = true " + " AND modulname = '" + (moduleName == null ? null : moduleName.replace("'", "''")) + "'";
			List<Long> ids = new LinkedList<Long>();
			List<Map> eval = nos.evaluate(Arrays.asList("object_id"), Arrays.asList("personalhistory"), selectionString);
			for (Map map : eval) {
				Long id = (Long) map.get("object_id");
				if (id != null) {
					ids.add(id);
				}
			}
			return nos.getTreeNodeData(modelKey, ids);
		} else {
			throw new RuntimeException("Only available on client");
		}
	}

	/**
	 * Only the client caches these values; on the server both are recomputed on every call.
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

	public DateUtil getEinsetzbarAb() {
		if (!isServer()) {
			if (this.einsetzbarAb == null) {
				this.einsetzbarAb = (DateUtil) executeOnServer();
			}
			return this.einsetzbarAb;
		} else {
			DateUtil einsetzbarAb = new DateUtil();
			for (IAbstractAPZuordnung map : getBuchbareZuordnungen()) {
				DateUtil start = map.getRealDatumStart();
				DateUtil end = map.getRealDatumEnde();
				// A zuordnung moves the date only if it has started by the current candidate and
				// ends after it; the candidate then jumps to the day after its end. Because the
				// candidate can move, zuordnungen after a gap only count when they come later in
				// the list. Example: candidate 10th, zuordnung 5th to 20th gives 21st; a later
				// zuordnung from the 21st to the 25th then gives 26th, but if that one came first
				// in the list it would not be counted.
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
			// The first result is cached for any argument; a later call with another date returns
			// the cached count until resetEinsetzbarkeit clears it.
			if (anzahlEinsetzbareTage == null)
				anzahlEinsetzbareTage = (Integer) executeOnServer(einsetzbarAb);
			return anzahlEinsetzbareTage.intValue();
		} else {
			Date nextAPDate = null;
			for (IAbstractAPZuordnung map : getBuchbareZuordnungen()) {
				DateUtil start = map.getRealDatumStart();
				DateUtil end = map.getRealDatumEnde();
				// Every zuordnung starting after einsetzbarAb overwrites nextAPDate, so the last
				// one in list order wins, not the earliest. One that overlaps einsetzbarAb sets it
				// to einsetzbarAb itself, giving zero days.
				if (start.afterDate(einsetzbarAb)) {
					nextAPDate = start;
					continue;
				}
				if (!end.beforeDate(einsetzbarAb)) {
					nextAPDate = einsetzbarAb;
				}
			}
			// -1 means there is no zuordnung on or after einsetzbarAb, so the count is unbounded.
			if (nextAPDate == null) {
				return -1;
			}
			return DateUtil.differenzInTag(nextAPDate, einsetzbarAb);
		}
	}

	public List<APZuordnungPerson> getAllArbeitspaketePersonalvermittlung() {
		return getAllArbeitspaketePersonalvermittlung(null);
	}

	/**
	 * Liefert alle Arbeitspaket-zuordnung zur Personalvermittlung
	 */
	public List<APZuordnungPerson> getAllArbeitspaketePersonalvermittlung(Date datum) {
		if (!isServer()) {
			return (List<APZuordnungPerson>) executeOnServer(datum);
		} else {
			List<APZuordnungPerson> alleZuordnungen = new ArrayList<APZuordnungPerson>();
			for (IAbstractAPZuordnung map : getAPZuordnungen()) {
				// Only zuordnungen of projects of type PV count as Personalvermittlung.
				if (map instanceof APZuordnungPerson && map.getArbeitspaket().getProjektElement().getProjektTyp() == Projekttyp.PV) {
					alleZuordnungen.add((APZuordnungPerson) map);
				}
			}

			if (datum == null) {
				return alleZuordnungen;
			} else {
				List<APZuordnungPerson> ret = new ArrayList<APZuordnungPerson>();
				for (APZuordnungPerson zuordnungen : alleZuordnungen) {
					// Both bounds are inclusive. A missing start counts as the epoch, and a
					// missing end leaves the zuordnung open-ended.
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
						} else {
							if (current >= start)
								ret.add(zuordnungen);
						}
					}
				}
				return ret;
			}
		}
	}

	public List<RemStundensatz> getAllRemStundensatz() {
		return this.<RemStundensatz> getLazyList(RemStundensatz.class, getAllRemStundensatzDependency().getDependencies());
	}

	private Dependency getAllRemStundensatzDependency() {
		return getDependancy(RemStundensatz.class, Arrays.asList("datum desc"));
	}

	public RemStundensatz getCurrentRemStundensatz() {
		List<RemStundensatz> allRemStundensatz = getAllRemStundensatz();
		// Compares dates only, taking today from the server clock.
		DateUtil heute = new DateUtil(getServerDate()).getOnlyDate();
		if (allRemStundensatz != null && !allRemStundensatz.isEmpty()) {
			// The list is sorted by date, newest first, so the first entry not after today is the
			// rate in force; null if every rate lies in the future.
			for (RemStundensatz remStundensatz : allRemStundensatz) {
				DateUtil datum = remStundensatz.getDatum();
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
		if (statisticsHeader != null && !statisticsHeader.isEmpty()) {
			// Joins every header id with "or". Returns null, not an empty list, when the person
			// has no headers or no statistics.
			String selection = "header_id=" + statisticsHeader.get(0).getId();
			for (int i = 1; i < statisticsHeader.size(); i++) {
				selection += " or header_id=" + statisticsHeader.get(i).getId();
			}
			return getStatistics(selection);
		}
		return null;
	}

	public List<StatisticsHeader> getStatisticsHeader() {
		List<String> sort = Arrays.asList("date");

		List<StatisticsHeader> statisticsList = getAll(StatisticsHeader.class, "person_id=" + this.getId(), sort);
		if (!statisticsList.isEmpty()) {
			return statisticsList;
		}
		return null;
	}

	private List<Statistics> getStatistics(String selection) {
		List<String> sort = Arrays.asList("date");
		List<Statistics> statisticsList = getAll(Statistics.class, selection, sort);
		if (!statisticsList.isEmpty()) {
			return statisticsList;
		}
		return null;
	}

	@Override
	public Bewertbar getBewertbarTyp() {
		return Bewertbar.PERSON;
	}

	public List<Workflow> getWorkflows(boolean onlyActiveWf) {
		List<Workflow> ret = null;
		if (!isServer()) {
			ret = (List<Workflow>) executeOnServer(onlyActiveWf);
		} else {
			List<Workflow> antragstellerWorkflows = getAntragstellerWorkflows(onlyActiveWf);
			List<Workflow> initiatorWorkflows = getInitiatorWorkflows(onlyActiveWf);
			// Merged through a set, so a workflow where the person is both initiator and applicant
			// appears only once; the order is not defined.
			Set<Workflow> set = new HashSet<Workflow>(antragstellerWorkflows);
			set.addAll(initiatorWorkflows);
			ret = new ArrayList<Workflow>(set);
		}
		return ret;
	}

	public List<Workflow> getInitiatorWorkflows(boolean onlyActiveWf) {
		if (!onlyActiveWf) {
			return getLazyList(Workflow.class, getDependants(Workflow.class, "initiator_person_id"));
		} else {
			// Active means the status is not the one whose java_constant is 2.
			String searchExpr = "initiator_person_id = " + getId() + " AND a_workflow_status_id != " + "(select id from a_workflow_status WHERE java_constant = 2)";
			return getAll(Workflow.class, searchExpr, null);
		}
	}

	public List<Workflow> getAntragstellerWorkflows(boolean onlyActiveWf) {
		String query = "";
		if (onlyActiveWf) {
			// Workflows where the person is the applicant are found through their Urlaub entries.
			query = "SELECT wfsid FROM " + "(select urlaub_id, id as wfsid from workflow where workflow.a_workflow_status_id != " + "(select id from a_workflow_status WHERE java_constant = 2)" + ") as wfs INNER JOIN " + "(select urlaub.id from urlaub where urlaub.person_id = " + getId() + ") as urls on wfs.urlaub_id = urls.id";
		} else {
			query = "SELECT wfs.id as wfsid FROM " + "workflow as wfs INNER JOIN " + "(select urlaub.id from urlaub where urlaub.person_id = " + getId() + ") as urls on wfs.urlaub_id = urls.id";
		}
		List<Map> maps = getObjectStore().evaluate(Arrays.asList("wfsid"), Arrays.asList("(" + query + ")" + "as blub"), null);
		List<Long> ret = new LinkedList<Long>();
		if (maps != null) {
			for (Map map : maps) {
				Long id = (Long) map.get("wfsid");
				if (id != null) {
					ret.add(id);
				}
			}
		}
		return getGreedyList(Workflow.class, ret);
	}

	public XObjectAdresse createAndGetXObjectAdresse(Adresse ad, AdressTyp typ) {

		// If an address of this type already exists, it is returned and ad is ignored; a new one
		// is created only when none matches.
		for (XObjectAdresse element : getXObjectAdressen()) {
			if (element.getAdressTyp() != null && element.getAdressTyp().equals(typ)) {
				return element;
			}
		}
		return createXObjectAdresse(ad, typ);
	}
	
	@Override
	public Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> getRSMTree(
			DateUtil laufzeitStart
			, DateUtil laufzeitEnde
			, boolean ignoreErledigt
			, boolean ignoreRuht
			, boolean ignorePlanung
			, boolean showNichtBuchungspflichtig
			, boolean showBuchungspflichtig
			, int viewType
			, Collection<IAbstractPersistentEMPSObject> visibleTeams
			, boolean flatView
			)
	{
		// On a client the call is forwarded to the server with the same arguments and the server's
		// result is returned unchanged; everything below runs only on the server.
		if(!isServer())
		{
			return (Map<RSMDataCollectionBase, List<RSMDataCollectionBase>>) executeOnServer(laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung, showNichtBuchungspflichtig, showBuchungspflichtig, viewType, visibleTeams, flatView);
		}
		List<IAbstractBuchbareAPZuordnung> apzuordnungen = new ArrayList<IAbstractBuchbareAPZuordnung>(getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung));
		List<Personaleinsatz> personalEinsaetze = new ArrayList<Personaleinsatz>(getPersonaleinsaetze(laufzeitStart, laufzeitEnde)); 
		List<XPersonXProjektLieferLeistungsart> projektLLA = getXProjektLLA(laufzeitStart, laufzeitEnde, false);
		List<Date> urlaub = new ArrayList<Date>();
		List<Date> abwesenheiten = new ArrayList<Date>();
		getUrlaubAndAbwesenheiten(laufzeitStart, laufzeitEnde, urlaub, abwesenheiten);
		
		// Templates werden immer gefiltert.
		for(Iterator<IAbstractBuchbareAPZuordnung> i = apzuordnungen.iterator(); i.hasNext(); ) {
			if(i.next().getIsTemplate())
				i.remove();
		}

		for(Iterator<XPersonXProjektLieferLeistungsart> i = projektLLA.iterator(); i.hasNext(); ) {
			if(!i.next().showInRsm())
				i.remove();
		}
		
		switch(viewType){
		case 1:
			// nach Projektstruktur gegliederter Baum
			Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();
			Map<ProjektKnoten, List<RSMDataCollectionBase>> retKnoten = new HashMap<ProjektKnoten, List<RSMDataCollectionBase>>();
			Set<RSMDataCollectionBase> children = new HashSet<RSMDataCollectionBase>();
			Map<ProjektKnoten, RSMProjektElementForPersonDataCollection> dataCollections = new HashMap<ProjektKnoten, RSMProjektElementForPersonDataCollection>();
			List<ProjektKnoten> allZuordnungen = new ArrayList<ProjektKnoten>(apzuordnungen);
			allZuordnungen.addAll(projektLLA);
			for (ProjektKnoten zuordnung : allZuordnungen)
			{
				ProjektKnoten knoten = zuordnung;
				while (knoten != null)
				{				
					RSMDataCollectionBase knotenData = null;
					ProjektKnoten parent = null;
					// The starting assignment itself becomes a leaf entry; every ancestor above it
					// is reused from dataCollections so each ProjektElement gets exactly one
					// collection object across all assignments.
					if(zuordnung != knoten)
					{
						parent = knoten.getParent();
						if(knoten instanceof ProjektElement)
						{
							knotenData = dataCollections.get(knoten);
							if(knotenData == null)
							{
								knotenData = RSMProjektElementForPersonDataCollection.create(this, (ProjektElement)knoten, laufzeitStart, laufzeitEnde);
								dataCollections.put(knoten, (RSMProjektElementForPersonDataCollection)knotenData);
							}
						}
					}
					else
					{
						parent = zuordnung;
						// Climbs from the assignment until the first ProjektElement ancestor; if
						// none exists getParent() eventually yields null, and null is not a
						// ProjektElement, so the loop would call getParent() on null.
						do
						{
							parent = parent.getParent();
						}
						while(!(parent instanceof ProjektElement));
						if(knoten instanceof IAbstractBuchbareAPZuordnung)
						{
							knotenData = RSMApZuordnungDataCollection.createAPZuordnugCollection((IAbstractBuchbareAPZuordnung) knoten, laufzeitStart, laufzeitEnde);
						}
						else if(knoten instanceof XPersonXProjektLieferLeistungsart)
						{
							knotenData = new RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>((XPersonXProjektLieferLeistungsart) knoten);
						}
					}

					if(knotenData != null)
					{
						if(parent != null)
						{
							List<RSMDataCollectionBase> parentList = retKnoten.get(parent);
							if(parentList == null)
							{
								parentList = new ArrayList<RSMDataCollectionBase>();
								retKnoten.put(parent, parentList);
							}
							// Several assignments share ancestors, so the same child collection
							// reaches a parent once per assignment; contains() keeps each child
							// listed once.
							if (!parentList.contains(knotenData))
							{
								parentList.add(knotenData);
							}
						}
						else
						{
							// A node without a parent is a root and goes under the person node;
							// the set removes repeats.
							children.add(knotenData);
						}						
					}
					// Walking continues through each parent until the root; for the leaf the
					// parent is the nearest ProjektElement, so intermediate non-ProjektElement
					// nodes are skipped for leaves but visited for ancestors.
					knoten = parent;
				}			
			}

			// Turns the knot-keyed map into collection-keyed entries; parents that are neither
			// ProjektElement nor AP assignments are dropped here.
			for (Map.Entry<ProjektKnoten, List<RSMDataCollectionBase>> entry : retKnoten.entrySet())
			{
				ProjektKnoten parent = entry.getKey();
				if (parent instanceof ProjektElement)
				{
					// Reuses the collection created during the walk so the key equals the object
					// already placed in its parent's child list.
					RSMProjektElementForPersonDataCollection collection = dataCollections.get(parent);
					if (collection == null)
					{
						collection = RSMProjektElementForPersonDataCollection.create(this, (ProjektElement) parent,
								laufzeitStart, laufzeitEnde);
						dataCollections.put(parent, collection);
					}
					ret.put(collection, entry.getValue());
				}
				else if (parent instanceof IAbstractBuchbareAPZuordnung)
				{
					ret.put(RSMApZuordnungDataCollection.createAPZuordnugCollection((IAbstractBuchbareAPZuordnung) parent, laufzeitStart, laufzeitEnde),
							entry.getValue());
				}
			}

			for(VirtuellesArbeitspaketGruppe vapGruppe : getAllVirtuellesArbeitspaketGruppen())
			{
				if(vapGruppe.hasBuchungen())
				{
					RSMVirtuelleAPGruppeDataCollection gruppe = new RSMVirtuelleAPGruppeDataCollection(vapGruppe);
					for(VirtuellesArbeitspaket vap : vapGruppe.getAllVirtuellesArbeitspakete())
					{
						if(vap.hasBuchungen())
						{
							// The group is a fresh object per iteration, so only its own entry is
							// looked up; groups without any booked package add no list but are
							// still listed.
							List<RSMDataCollectionBase> oldList = ret.get(gruppe);
							if(oldList == null)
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
			
			for(Personaleinsatz p : personalEinsaetze)
			{
				children.add(new RSMMoreInfoPEPEntryDataCollection(p, laufzeitStart, laufzeitEnde));
			}
			
			List<RSMDataCollectionBase> childrenAsList = new ArrayList<RSMDataCollectionBase>(children);
			Collections.sort((List) childrenAsList, new ComparatorRSMProjektKnoten(this));
			// The person node is the top entry; its flag tells whether a current work contract
			// with an Einsatz team exists.
			ret.put(new RSMOrgaDataCollection(this, laufzeitStart, laufzeitEnde, urlaub, abwesenheiten, getCurrentEinsatzTeam() != null), childrenAsList);
			return ret;			
		case 0:
			// flache Liste unter dem Knoten der Person
			List<RSMDataCollectionBase> value = new ArrayList<RSMDataCollectionBase>();
			for(IAbstractBuchbareAPZuordnung zuordnung : apzuordnungen)
			{
				// Ruht and Erledigt are filtered again here in the flat view, in addition to
				// whatever getAPZuordnungen applied.
				if(!((ignoreRuht && zuordnung.isRuht()) || (ignoreErledigt && zuordnung.isErledigt())))
				{
					value.add(RSMApZuordnungDataCollection.createAPZuordnugCollection(
							zuordnung, 
							laufzeitStart,
							laufzeitEnde));
				}
			}
			
			for(XPersonXProjektLieferLeistungsart leistungsart : projektLLA)
			{
				value.add(new RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>(leistungsart));
			}

			for(VirtuellesArbeitspaket vap : getAllVirtuelleArbeitspakete())
			{
				if(vap.hasBuchungen())
				{
					value.add(new RSMVirtuellesAPDataCollection(vap));
				}
			}
			
			for(Personaleinsatz p : personalEinsaetze)
			{
				value.add(new RSMMoreInfoPEPEntryDataCollection(p, laufzeitStart, laufzeitEnde));
			}	
			
			Collections.sort((List) value, new ComparatorRSMProjektKnoten(this));
			return Collections.singletonMap(new RSMOrgaDataCollection(
					this, 
					laufzeitStart, 
					laufzeitEnde, urlaub, 
					abwesenheiten, 
					getCurrentEinsatzTeam() != null), 
					value);
		}
		// Any viewType other than 0 or 1 yields an empty map.
		return Collections.emptyMap();
	}

	/**
	 * Expands each leave entry into one date per calendar day from von to bis inclusive, e.g. 3rd
	 * to 5th gives three dates; days of type URLAUB go to urlaub, all others to abwesenheiten.
	 * Both lists are filled in place.
	 */
	protected void getUrlaubAndAbwesenheiten(Date laufzeitStart, Date laufzeitEnde, List<Date> urlaub, List<Date> abwesenheiten) 
	{
		AbwesenheitsartAnTag zustandUrlaub = getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.URLAUB);
		for(Urlaub u : getUrlaube(laufzeitStart, laufzeitEnde)){
			DateUtil von = u.getDatumVon();
			DateUtil bis = u.getDatumBis();
			boolean isUrlaub = u.getAbwesenheitsartAnTag().equals(zustandUrlaub);		
			while(!von.afterDate(bis)){
				if(isUrlaub)
					urlaub.add(von);
				else 
					abwesenheiten.add(von);
				von = von.addDay(1);
			}
		}
	}

	/**
	 * Gibt die Logins zurueck.
	 *
	 * @return Logins
	 */
	public List<Logins> getLogins() {
		// Ordered by id descending, so the newest login comes first.
		return getLazyList(Logins.class, getDependants(Logins.class, Arrays.asList(new String[]{"id DESC"})));
	}

	/**
	 * Gets the aktuelle arbeitstage bis silvester.
	 *
	 * @return the aktuelle arbeitstage bis silvester
	 */
	public double getAktuelleArbeitstageBisSilvester() {
		// Counts working days from the server date up to 31 December of the same year.
		DateUtil datumBis = new DateUtil(getServerDate());
		datumBis = DateUtil.getLetzteTagIm_4_Quartal(datumBis.getYear()); // 31.12.jahr
		return getArbeitstage(getServerDate(), datumBis);
	}
		
	/**
	 * Prueft, ob eine virtuelle Arbeitspaketgruppe mit dem Namen vorhanden ist.
	 * @param ret der gesuchte Name
	 * @return true, wenn eine Gruppe diesen Namen hat
	 */
	public boolean containtsVirtuellesArbeitspaketGruppenName(String ret) {
		// A null name never matches; a group with a null name would throw on equals.
		if (ret != null) {
			List<VirtuellesArbeitspaketGruppe> allVirtuellesArbeitspaketGruppen = getAllVirtuellesArbeitspaketGruppen();
			for (VirtuellesArbeitspaketGruppe arbeitspaketGruppe : allVirtuellesArbeitspaketGruppen) {
				if (arbeitspaketGruppe.getName().equals(ret)) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	//*********** Skills ************************//
	
	@Override
	public List<? extends IBewertung> getBewertungen(boolean descending) {
		return getSkillsValuation();
	}
	
	// *************************** Team/Rollen *********************

	
	/**
	 * Gibt das Einsatz-Team des aktuellen Arbeitsvertrags zurück. 
	 * Ohne aktuellen Arbeitsvertrag wird 'null' zurück gegeben.
	 * 
	 * @return team <Team> 
	 */
	public Team getCurrentEinsatzTeam(){
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if(currentWorkcontract != null){
			return currentWorkcontract.getTeam();
		}
		return null;
	}
	
	
	/**
	 * Gibt das Angestellt-Team des aktuellen Arbeitsvertrags zurück. 
	 * @return team <Team> 
	 */
	public Team getCurrentAngestelltTeam(){
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if(currentWorkcontract != null){
			return currentWorkcontract.getAngestelltTeam();
		}
		return null;
	}
	
	public Team getLastAngestelltTeam() {
		Workcontract lastWorkcontract = getLastWorkContract();
		if (lastWorkcontract != null) {
			return lastWorkcontract.getAngestelltTeam();
		}
		return null;
	}

	/**
	 * Gibt an, ob die Person Teamrollen oder Personenrollen hat.
	 * 
	 * @return true, wenn mindestens eine Rolle vorhanden ist
	 */
	public boolean hasTeamOrPersonenRollen(){
		return !getTeamRollen().isEmpty() || !getAllPersonenrollen().isEmpty();
	}
	//*********** Meldequelle Interface ************************//
	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		// Returns null rather than an empty collection; callers must check.
		return null;
	}
	
	//********************** Bewerbungen **************//
	
	public List<BewerbungsBewertung> getBewerbungsBewertungen()
	{
		List<String> sort = new LinkedList<String>();
		sort.add("datum");
		return getAll(BewerbungsBewertung.class,
				"bewertete_person_id=" + getId() + " and bewerbung_id is null",
				sort);
	}
	
	@Override
	public boolean getErpTransfer() {
		return getErpKopplung();
	}
	
	public List<XPersonInfoFenster> getAllXPersonInfoFenster() {
		return getLazyList(XPersonInfoFenster.class,
				getDependants(XPersonInfoFenster.class));
	}
	
	@Override
	public void setLastPasswordChange(Date lastPasswordChange) {
		setDataElement("last_password_change", lastPasswordChange);
	}

	/**
	 * Builds name1 + separator + name2 in lower case, each part cut to its configured length.
	 * Example: Vorname, length 1, separator ".", Nachname unlimited gives "m.mustermann". An
	 * unknown name key leaves that part empty; a non-numeric length throws NumberFormatException.
	 */
	public String generateEmailadresse() {
		DataServer dataServer = DataServer.getInstance(getObjectStore());
		Konfiguration konfigName1 = dataServer.getOrCreateKonfig("email-generierung.name1");
		Konfiguration konfigLaenge1 = dataServer.getOrCreateKonfig("email-generierung.laenge1");
		Konfiguration konfigTrenner= dataServer.getOrCreateKonfig("email-generierung.trenner");
		Konfiguration konfigName2 = dataServer.getOrCreateKonfig("email-generierung.name2");
		Konfiguration konfigLaenge2 = dataServer.getOrCreateKonfig("email-generierung.laenge2");
		
		String string = null;
		String vorname = "";
		String nachname = "";
		
		if(konfigName1.getText().equals("Vorname")) vorname = getFirstname();
		else if(konfigName1.getText().equals("Nachname")) vorname = getSurname();
		
		if(konfigName2.getText().equals("Nachname")) nachname = getSurname();
		else if(konfigName2.getText().equals("Vorname")) nachname = getFirstname();
		
		if(konfigLaenge1.getText() != null) {
			int intValue = Integer.parseInt(konfigLaenge1.getText());
			if(vorname.length() > intValue) vorname = vorname.substring(0, intValue);
		}
		if(konfigLaenge2.getText() != null) {
			int intValue2 = Integer.parseInt(konfigLaenge2.getText());
			if(nachname.length() > intValue2) nachname = nachname.substring(0, intValue2);
		}
		if(konfigTrenner.getText() != null) string = vorname.toLowerCase() + konfigTrenner.getText() + nachname.toLowerCase();
		else string = vorname.toLowerCase() + "." + nachname.toLowerCase();
		return string;
	}
	
	/**
	 * Returns the separation date of the first contract that is currently running (started before
	 * today, no end or ending after today), already past its separation date, and whose team
	 * belongs to the given company.
	 */
	public DateUtil getAusstrittAusOrga(Company company) {
		if (company != null) {
			DateUtil heute = getServerDate().getOnlyDate();
			List<? extends Workcontract> allWorkContract = getAllWorkContract();
			for (Workcontract workcontract : allWorkContract) {
				if (workcontract.getSeparationdate() != null
						&& workcontract.getSeparationdate().before(heute)
						&& workcontract.getValidFrom().before(heute)
						&& (workcontract.getValidTo() == null || workcontract
								.getValidTo().after(heute))
						&& (workcontract.getTeam() != null)
						&& (workcontract.getTeam().getRootCompany()
								.equals(company))) {
					return workcontract.getSeparationdate();
				}
			}

		}
		return null;
	}

	/**
	 * Only the first contract whose Angestellt team lies under the company is checked; it yields
	 * its separation date only when that date, the start and any end lie before today, otherwise
	 * null without looking at further contracts.
	 */
	public DateUtil getAusstrittAusOrgaStructure(Company company) {
		if (company != null) {
			DateUtil heute = getServerDate().getOnlyDate();
			List<? extends Workcontract> allWorkContract = getAllWorkContract();
			for (Workcontract workcontract : allWorkContract) {
				Team team = workcontract.getAngestelltTeam();
				if (team.getRootCompany() != null
						&& team.getRootCompany().isChildFrom(company)) {
					// nur der erste Vertrag in der Organisationsstruktur wird geprueft
					DateUtil separationdate = workcontract.getSeparationdate();
					DateUtil validTo = workcontract.getValidTo();
					if (separationdate != null
							&& separationdate.before(heute)
							&& workcontract.getValidFrom().before(heute)
							&& (validTo == null || validTo.before(heute))) {
						return separationdate;
					}
					return null;
				}
			}
		}
		return null;
	}
	
	public boolean isAusstrittAusOrgaStructure(Company company) {
		DateUtil ausstrittAusOrgaStructure = getAusstrittAusOrgaStructure(company);
		
		if (ausstrittAusOrgaStructure == null) {
			return false;
		}
		
		// getAusstrittAusOrgaStructure already requires a past date, so any non-null result makes
		// this true.
		return ausstrittAusOrgaStructure.before(getServerDate().getOnlyDate());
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
	 * Retires the person: optionally removes roles, closes AP assignments and locks the login,
	 * then records the last company.
	 */
	public void austretten(boolean sperreLogin, boolean loescheRollen, boolean setzeAPerledigt){
		if (!isServer()) {
			executeOnServer(sperreLogin, loescheRollen, setzeAPerledigt);
		} else {
			rollenLoeschenApZuordnungenErledigtSetzen(loescheRollen, setzeAPerledigt);
			if (sperreLogin){
				setLoginGesperrt(true);
			}
			// Must run before the contract end date is set, while the Angestellt company is still
			// derived from the contract.
			setLastCompany(getAngestelltCompany());
			Workcontract currentWorkcontract = getCurrentWorkcontract();
			// Without a current contract the last one is closed instead.
			if(currentWorkcontract == null){
				currentWorkcontract = getLastWorkContract();
			}
			if(currentWorkcontract != null && currentWorkcontract.getValidTo() == null){
				boolean existValidTo = false;
				List<? extends Workcontract> allWorkContract = getAllWorkContract();
				for(Workcontract workcontract : allWorkContract){
					// The open contract gets its separation date as end only if no contract
					// already ends on that date, to avoid two contracts ending on the same day.
					if(DateUtil.equals(workcontract.getValidTo(), currentWorkcontract.getSeparationdate())){
						existValidTo = true;
						break;
					}
				}
				if(!existValidTo){
					currentWorkcontract.setValidTo(currentWorkcontract.getSeparationdate());
				}
			}
		}
	}

	public void rollenLoeschenApZuordnungenErledigtSetzen(boolean loescheRollen, boolean setzeAPerledigt) {
		if (!isServer()) {
			executeOnServer(Boolean.valueOf(loescheRollen), Boolean.valueOf(setzeAPerledigt));
		}
		else {
			if (setzeAPerledigt) {
				// Java-Konstante 2 = Status "erledigt"
				APStatus aPStatusEledigt = getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);
				List<IAbstractBuchbareAPZuordnung> personenZuordnungen = getAPZuordnungen(null);
				for (IAbstractBuchbareAPZuordnung iAbstractBuchbareAPZuordnung : personenZuordnungen) {
					iAbstractBuchbareAPZuordnung.setStatus(aPStatusEledigt);
				}
			}
			if (loescheRollen) {
				for (XPersonFirmenrolle element : getAllPersonenrollen()) {
					element.removeFromSystem();
				}
				for (XTeamFirmenrollePerson element : getTeamRollen()) {
					element.removeFromSystem();
				}
				for (XOrdnungsknotenFirmenrollePerson element : getOrdnungsknotenRollen()) {
					element.removeFromSystem();
				}
			}
		}
	}

	private List<Geschaeftsbereich> allGeschaeftsBereicheProjekteAnlegen = null;

	public List<Geschaeftsbereich> getAllGBProjekteAnlegen() {
		if (!isServer()){

			// The client caches the server result for the lifetime of this object, so later
			// changes to roles are not seen here. A copy is returned so callers cannot change the
			// cache.
			if (allGeschaeftsBereicheProjekteAnlegen == null){
				allGeschaeftsBereicheProjekteAnlegen = (List<Geschaeftsbereich>) executeOnServer();
			}

			return new ArrayList<Geschaeftsbereich>(allGeschaeftsBereicheProjekteAnlegen);
		}

		boolean atLeastOneOKHasGBKrit = false;

		if(getIsAdmin()){
			return getAll(Geschaeftsbereich.class);
		}
		Set<Geschaeftsbereich> gbs = new HashSet<Geschaeftsbereich>();
		for (XOrdnungsknotenFirmenrollePerson x : getAllXOrdnungsknotenFirmenrollePerson()) {
			Ordnungsknoten ok = x.getOrdnungsknoten();

			// Walks up from the assigned node and stops at the nearest ancestor, or the node
			// itself, that carries the GB criterion. Below, every GB node in the subtree is added
			// as well.
			for (Ordnungsknoten okLoop = ok; okLoop != null; okLoop = okLoop.getParent()) {
				OrdnungsknotenKriterium ordnungsknotenKriterium = okLoop.getOrdnungsknotenKriterium();
				if(ordnungsknotenKriterium != null){
					if(ordnungsknotenKriterium == OrdnungsknotenKriterium.GB){
						atLeastOneOKHasGBKrit = true;
						gbs.addAll(okLoop.getGeschaeftsbereiche());
						break;
					}
				}
			}
			for (Ordnungsknoten subOK : ok.getAllSubOksOrdered(null)) {
				OrdnungsknotenKriterium ordnungsknotenKriterium = subOK.getOrdnungsknotenKriterium();
				if(ordnungsknotenKriterium != null){
					if(ordnungsknotenKriterium == OrdnungsknotenKriterium.GB){
						atLeastOneOKHasGBKrit = true;
						gbs.addAll(subOK.getGeschaeftsbereiche());
					}
				}
			}
		}

		// With no GB criterion anywhere in the person's nodes the person is not restricted, so all
		// business areas are returned, the same as for an admin.
		if(atLeastOneOKHasGBKrit){
			return new ArrayList<Geschaeftsbereich>(gbs);
		} else{
			return getAll(Geschaeftsbereich.class);
		}
	}
	public List<ProjektUntertyp> getAllPutProjekteAnlegen() {
		if (!isServer()){
			// Unlike the business areas and locations, this list is fetched from the server on
			// every call.
			return (List<ProjektUntertyp>) executeOnServer();
		}

		boolean atLeastOneOKHasPutKrit = false;

		if(getIsAdmin()){
			return getAll(ProjektUntertyp.class);
		}
		Set<ProjektUntertyp> puts = new HashSet<ProjektUntertyp>();
		for (XOrdnungsknotenFirmenrollePerson x : getAllXOrdnungsknotenFirmenrollePerson()) {
			Ordnungsknoten ok = x.getOrdnungsknoten();

			for (Ordnungsknoten okLoop = ok; okLoop != null; okLoop = okLoop.getParent()) {
				OrdnungsknotenKriterium ordnungsknotenKriterium = okLoop.getOrdnungsknotenKriterium();
				if(ordnungsknotenKriterium != null){
					// On the way up, a GB node also limits project subtypes, through the subtypes
					// of its business areas. In the subtree only PUTYP nodes count.
					if(ordnungsknotenKriterium == OrdnungsknotenKriterium.PUTYP || ordnungsknotenKriterium == OrdnungsknotenKriterium.GB){
						atLeastOneOKHasPutKrit = true;

						if(ordnungsknotenKriterium == OrdnungsknotenKriterium.PUTYP){
							puts.addAll(okLoop.getProjektUntertypen());
						} else{
							List<Geschaeftsbereich> geschaeftsbereiche = okLoop.getGeschaeftsbereiche();

							for (Geschaeftsbereich geschaeftsbereich : geschaeftsbereiche) {
								puts.addAll(geschaeftsbereich.getProjektUntertypen());
							}
						}

						break;
					}
				}
			}
			for (Ordnungsknoten subOK : ok.getAllSubOksOrdered(null)) {
				OrdnungsknotenKriterium ordnungsknotenKriterium = subOK.getOrdnungsknotenKriterium();
				if(ordnungsknotenKriterium != null){
					if(ordnungsknotenKriterium == OrdnungsknotenKriterium.PUTYP){
						atLeastOneOKHasPutKrit = true;
						puts.addAll(subOK.getProjektUntertypen());
					}
				}
			}
		}

		if(atLeastOneOKHasPutKrit){
			return new ArrayList<ProjektUntertyp>(puts);
		} else{
			return getAll(ProjektUntertyp.class);
		}
	}

	private List<Location> allLocationsProjekteAnlegen = null;

	public List<Location> getAllLocationsProjekteAnlegen() {
		if (!isServer()){

			// Client-side cache, the same as for the business areas; a copy is returned.
			if (allLocationsProjekteAnlegen == null){
				allLocationsProjekteAnlegen = (List<Location>) executeOnServer();
			}

			return new ArrayList<Location>(allLocationsProjekteAnlegen);
		}

		if(getIsAdmin()){
			return getAll(Location.class);
		}

		boolean atLeastOneOKHasLocKrit = false;

		Set<Location> locs = new HashSet<Location>();
		for (XOrdnungsknotenFirmenrollePerson x : getAllXOrdnungsknotenFirmenrollePerson()) {
			Ordnungsknoten ok = x.getOrdnungsknoten();

			for (Ordnungsknoten okLoop = ok; okLoop != null; okLoop = okLoop.getParent()) {
				OrdnungsknotenKriterium ordnungsknotenKriterium = okLoop.getOrdnungsknotenKriterium();
				if(ordnungsknotenKriterium != null){
					if(ordnungsknotenKriterium == OrdnungsknotenKriterium.STANDORT){
						atLeastOneOKHasLocKrit = true;
						locs.addAll(okLoop.getStandorte());
						break;
					}
				}
			}
			for (Ordnungsknoten subOK : ok.getAllSubOksOrdered(null)) {
				OrdnungsknotenKriterium ordnungsknotenKriterium = subOK.getOrdnungsknotenKriterium();
				if(ordnungsknotenKriterium != null){
					if(ordnungsknotenKriterium == OrdnungsknotenKriterium.STANDORT){
						atLeastOneOKHasLocKrit = true;
						locs.addAll(subOK.getStandorte());
					}
				}
			}
		}

		if(atLeastOneOKHasLocKrit){
			return new ArrayList<Location>(locs);
		} else{
			return getAll(Location.class);
		}
	}

	private boolean hasPersonenRechtAufAPM(){
		boolean hasRecht = false;

		// Finds the top-level "M_APM" element, the one with no parent element. Any readable right
		// through any system role is enough.
		LazyList<Oberflaechenelement> all = getAll(Oberflaechenelement.class, String.format("upper(%s)='M_APM' and %s is null", "eindeutiger_name", "oberflaechenelement_id"), null);
		if(!all.isEmpty()){
			for (Oberflaechenelement oberflaechenelement : all) {
				for (ISystemrolle s : getAllPersonenSystemRollen()) {
					XSystemrolleOberflaechenelement recht = s.getRecht(oberflaechenelement);
					if((recht != null) && (recht.isReadable())){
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

	public List<Transponder> getAllTranspondersGreedy() {
		return getGreedyList(Transponder.class, getDependants(Transponder.class));
	}

	public List<PersistentEMPSObject> getObjekteDieREMPersonAuslasten(DateUtil von, DateUtil bis){
		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		// Collects the work package assignments, the absence type or team assignments of each
		// contract, and the holidays in the range. Both dates are required.
		if ((von != null) && (bis != null)){
			List<IAbstractBuchbareAPZuordnung> apzuordnungen = getAPZuordnungen(von, bis, true, false, false);
			if (apzuordnungen != null){
				for (IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung : apzuordnungen) {
					retList.add((PersistentEMPSObject)abstractBuchbareAPZuordnung);
				}
			}

			List<? extends Workcontract> workContractList = getWorkContract(von, bis);
			for (Workcontract workcontract : workContractList) {
				if (workcontract.getAbwesenheitsart() != null){
					retList.add(workcontract.getAbwesenheitsart());
				} else{
					// When a contract has no team, the employing team is used; if neither is set,
					// the contract adds nothing.
					Team teamOfWC = workcontract.getTeam();
					if (teamOfWC == null){
						teamOfWC = workcontract.getAngestelltTeam();
					}

					if (teamOfWC != null){
						List<APZuordnungTeam> teamArbeitspakete = teamOfWC.getAPZuordnungen(von, bis, true, false, false, false);
						if (teamArbeitspakete != null){
							retList.addAll(teamArbeitspakete);
						}
					}
				}
			}

			List<Urlaub> urlaub = getUrlaube(von, bis);
			if (urlaub != null){
				retList.addAll(urlaub);
			}

			return retList;
		} else{
			throw new RuntimeException ("von und bis dürfen nicht null sein");
		}
	}

	public Double getAbwesenheitInTage(DateUtil start, DateUtil ende, AbwesenheitsartAnTag theAbwesenheit){
		if (!isServer()){
			return (Double)executeOnServer(start, ende, theAbwesenheit);
		}
		double count = 0d;

		// ende must not be null. If start is after ende the loop does not run and the result is 0.
		DateUtil addDay = ende.addDay(1);
		// The loop runs from start up to and including ende, because the bound is the day after
		// ende. A day counts only when it is a working day, has no holiday exception and its
		// absence type equals theAbwesenheit. Example: factor 1 and rating 50 add 0.5 days.
		for (; start.beforeDate(addDay); start = start.addDay(1)) {
			Urlaub abwesenheit = getUrlaub(start);

			if (getUrlaubAusnahme(start) == null){
				if ((abwesenheit != null ) && (abwesenheit.getAbwesenheitsartAnTag().equals(theAbwesenheit)) && (isArbeitstag(start))){
					count += abwesenheit.getFaktor() * abwesenheit.getAbwesenheitsartAnTag().getRating() / 100.0;
				}
			}
		}
		return count;
	}

	public HashMap<String, Double> getAbwesenheitsstatistik(Integer jahr, Integer quartal, Integer monat, List<AbwesenheitsartAnTag> abwesenheiten, boolean arbeitstageBrutto) {

		HashMap<String, Double> values = new HashMap<String, Double>();

		double urlaubstage = -1;
		if (!arbeitstageBrutto) {
			UrlaubsHistory uh = getUrlaubsHistory(jahr);
			if (uh != null){
				// The yearly holiday entitlement is spread evenly over the months, e.g. 30 days
				// give 2.5 per month. The value stays -1 when there is no history, so subtracting
				// it below adds one day per month.
				urlaubstage = uh.getUrlaubGesamt() / 12.0;
			}
		}

		for (int i = 1; i < 13; i++) {
			// getErsteTagImMonat takes a zero-based month, hence i - 1 for the months 1 to 12.
			DateUtil start = DateUtil.getErsteTagImMonat(jahr, i - 1);
			DateUtil ende = start.getLetzterTagImMonat();

			double arbeitstage = getArbeitstage(start, ende);
			if (!arbeitstageBrutto) {
				arbeitstage -= urlaubstage;
			}
			values.put("Arbeitstage_Monat_" + i, arbeitstage);

			// Months with no net working days get no absence key at all, so callers must allow for
			// a missing "Abwesenheitstage_Monat_" entry. quartal and monat are not used here.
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

	public HashMap<String, Double> getAbwesenheitsstatistik(Boolean personal, Boolean geschlecht, Integer jahr, Integer quartal, Integer monat, List<AbwesenheitsartAnTag> abwesenheiten, boolean arbeitstageBrutto) {
		// A null filter means "any". The combined case, with both filters set, is handled below.
		// null is returned when the person does not match.
		if (((geschlecht == null) && (personal == null))
				|| ((geschlecht != null) && (geschlecht == this.getSalutation().getIsMale()) && (personal == null))
				|| ((personal != null) && (personal.equals(this.isEigeneOrgaPersonZurZeit())) && (geschlecht == null))) {
			return getAbwesenheitsstatistik(jahr, quartal, monat, abwesenheiten, arbeitstageBrutto);
		}

		if ((personal != null) && (geschlecht != null) && (personal.equals(this.isEigeneOrgaPersonZurZeit())) && (geschlecht.booleanValue() == this.getSalutation().getIsMale())) {
			return getAbwesenheitsstatistik(jahr, quartal, monat, abwesenheiten, arbeitstageBrutto);
		}

		return null;
	}

	public Integer getAlter(Boolean geschlecht, Boolean personal) {
		if ((geschlecht == null) && (personal == null)) {
			return getAlter();
		}

		if ((geschlecht != null) && (personal == null)) {
			if (geschlecht == this.getSalutation().getIsMale()) {
				return getAlter();
			}

			return null;
		}

		if (geschlecht == null) {
			// personal is a Boolean compared with != against the boolean from isFLM, so it is
			// unboxed; a null personal never reaches here because the null case returned above.
			// The match is inverted: the age counts only when the person's FLM state differs from
			// personal.
			if ((personal != this.isFLM(getServerDate())) && (getPrivateBirthday() != null)) {
				return getAlter();
			}

			return null;
		}

		// Both filters must match here: geschlecht equals the salutation's male flag, and personal
		// differs from the FLM state at the server date.
		if ((personal != this.isFLM(getServerDate())) && (geschlecht == this.getSalutation().getIsMale())) {
			return getAlter();
		}

		return null;
	}

	public List<Aktivitaet> getAktivitaeten(DateUtil dateVon, DateUtil dateEnde, AktivitaetTyp aktivitaetTyp) {
		if (!isServer()) {
			return  (List<Aktivitaet>) executeOnServer(dateVon, dateEnde, aktivitaetTyp);
		}
		final List<Aktivitaet> newList = new LinkedList<>();

		final List<Aktivitaet> aktivitaeten = new LinkedList<>();
		// Activities are gathered through both reference columns, so one linked through both
		// appears twice in the result.
		aktivitaeten.addAll(getLazyList(Aktivitaet.class, getDependants(Aktivitaet.class, "object_id")));
		aktivitaeten.addAll(getLazyList(Aktivitaet.class, getDependants(Aktivitaet.class, "person_id")));

		for (Aktivitaet aktivitaet : aktivitaeten) {
			if (aktivitaet.getAktivitaetTyp().equals(aktivitaetTyp)) {
				// With both dates, the activity matches if its start or its end lies in the range.
				// With one open bound, only its start is compared, and the comparisons are strict.
				if ((dateVon != null) && (dateEnde != null)
						&& ((DateUtil.between(aktivitaet.getDatumStart(), dateVon, dateEnde)) || (DateUtil.between(aktivitaet.getDatumEnde(), dateVon, dateEnde))))
				{
					newList.add(aktivitaet);
				}

				if ((dateVon == null) && (dateEnde == null)) {
					newList.add(aktivitaet);
				}

				if ((dateVon == null) && (dateEnde != null) && (dateEnde.afterDate(aktivitaet.getDatumStart()))) {
					newList.add(aktivitaet);
				}

				if ((dateVon != null) && (dateEnde == null) && (dateVon.beforeDate(aktivitaet.getDatumStart()))) {
					newList.add(aktivitaet);
				}
			}
		}

		return newList;
	}

	public List<Aktivitaet> getAktivitaetenAmTag(DateUtil tag,  AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		final List<Aktivitaet> aktivitaeten = new LinkedList<>();
		aktivitaeten.addAll(getLazyList(Aktivitaet.class, getDependants(Aktivitaet.class, "object_id")));
		aktivitaeten.addAll(getLazyList(Aktivitaet.class, getDependants(Aktivitaet.class, "person_id")));

		// Only the date part of the start is compared, so an activity is listed only on the day it
		// starts.
		return aktivitaeten.stream()
				.filter(a -> a.getAktivitaetTyp().isZugehoerig(zugehoerigkeit))
				.filter(a -> DateUtil.equals(tag, a.getDatumStart().getOnlyDate()))
				.toList();
	}


	private int logOnCount=0;
	private Boolean hasVAPBuchungen = null;

	/**
	 * logOnCount counts parallel logins; each logon and logoff fires a virtual "logonStatus"
	 * change so that listeners refresh.
	 */
	public void loggedOn() {
		this.logOnCount++;
		getObjectStore().fireVirtualObjectChange(this.getId(), "logonStatus", null);
	}

	public void loggedOff() {
		this.logOnCount--;
		getObjectStore().fireVirtualObjectChange(this.getId(), "logonStatus", null);
		// The counter is clamped only after the change event, so a surplus logoff still notifies
		// listeners but never leaves the count negative.
		if (this.logOnCount < 0){
			this.logOnCount = 0;
		}
	}

	public boolean isLoggedOn() {
		if (!isServer()) {
			return (Boolean)executeOnServer();
		}
		// Needs both a positive count and a live connection on the data server, so a missed logoff
		// alone does not keep the person shown as logged on.
		return (logOnCount > 0) && !DataServer.getInstance(getObjectStore()).getConnectionsForPerson(this).isEmpty();
	}

	public Boolean hasVAPBuchungen() {
		if (!isServer()) {
			return (Boolean)executeOnServer();
		}
		// null until setHasVAPBuchungen has been called on the server; the value is held in memory
		// only.
		return hasVAPBuchungen;
	}

	public void setHasVAPBuchungen(boolean hasVAPBuchungen) {
		if (!isServer()) {
			executeOnServer(hasVAPBuchungen);
		}
		else {
			this.hasVAPBuchungen = hasVAPBuchungen;
		}
	}

	@Override
	public OrganisationsElement getParent(DateUtil datum) {
		return this.getTeamAtDate(datum);
	}

	public boolean getOhneAlter(Boolean geschlecht, Boolean personal) {
		if ((personal == null) && (geschlecht != null)) {
			if ((geschlecht == this.getSalutation().getIsMale()) && (getPrivateBirthday() == null)) {
				return true;
			}

			return false;
		}

		if ((geschlecht == null) && (personal == null)) {
			if (getPrivateBirthday() == null) {
				return true;
			}

			return false;
		}

		if (geschlecht == null) {
			// Same inverted FLM test as in getAlter, so the two methods select the same people;
			// this one reports those without a private birthday.
			if ((personal != this.isFLM(getServerDate())) && (getPrivateBirthday() == null)) {
				return true;
			}

			return false;
		}

		if ((geschlecht == this.getSalutation().getIsMale()) && (personal != this.isFLM(getServerDate())) && (getPrivateBirthday() == null)) {
			return true;
		}

		return false;
	}

	public int getDienstjahre() {
		int dienstJahre = 0;
		for (Workcontract wc : getAllWorkContract()) {
			DateUtil ende = wc.getValidTo();
			if (ende == null){
				ende = getServerDate();
			}
			// Years are summed per contract; an open contract runs until the server date.
			dienstJahre +=DateUtil.differenzInJahr(wc.getValidFrom(), ende);
		}

		return dienstJahre;
	}

	@Override
	public List<String> getAllTelefonTypNummernAsStringList() {
		// Uses a set so that duplicate numbers are removed; the order of the result is not
		// defined.
		Set<String> nummern = new HashSet<String>();
		for (Telefonnummer teleNr : getAllTelefonTypNummern()) {
			if (teleNr != null)
			{
				nummern.add(teleNr.getTelefonKomplett());
			}
		}

		return new LinkedList<String>(nummern);
	}

	/**
	 * A person counts as invalid when no work contract is current; if a last contract exists it
	 * must also have no separation date and no entry lying in the future, so people who have left
	 * or not yet started are not invalid.
	 */
	public boolean isUngueltig() {
		Workcontract lastWorkContract = getLastWorkContract();
		boolean hatKeinGultigenVertrag = getCurrentWorkcontract() == null;

		if (lastWorkContract != null) {
			boolean hatKeinAustritt = lastWorkContract.getSeparationdate() == null;
			return hatKeinGultigenVertrag && hatKeinAustritt && !hasEintrittInZukunft();
		}

		return hatKeinGultigenVertrag;
	}

	/**
	 * Returns the root company of the team the last contract employed the person in, but only for
	 * invalid persons; every other case yields null.
	 */
	public Company getUngueltigCompany() {
		if (isUngueltig()) {
			Workcontract lastWorkContract = getLastWorkContract();
			if (lastWorkContract != null) {
				Team angestelltTeam = lastWorkContract.getAngestelltTeam();
				return angestelltTeam.getRootCompany();
			}
			return null;
		}
		return null;
	}

	@Override
	public boolean hasChildren() {
		return false;
	}

	/**
	 * Liefert alle Adressen zurück, die mit einer Person durch ein xadresse verknüpft sind.
	 * @return Liste alle adressen
	 */
	@Override
	public List<Adresse> getAllAdressen() {
		// The set removes addresses linked more than once through several XObjectAdresse entries;
		// the resulting order is that of the HashSet, not of the links.
		List<Adresse> retList = new LinkedList<Adresse>();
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
		// Collects the person's own numbers and those of all linked addresses; the set drops
		// duplicates, so a number reachable both ways appears once and the order is not stable.
		Set<Telefonnummer> retSet = new HashSet<Telefonnummer>();
		retSet.addAll(getTelefonNummern());
		for (XObjectAdresse xOAdresse : getXObjectAdressen()) {
			if (xOAdresse.getAdresse().getTelefonNummern() != null && !xOAdresse.getAdresse().getTelefonNummern().isEmpty()) {
				retSet.addAll(xOAdresse.getAdresse().getTelefonNummern());
			}
		}
		return new LinkedList<Telefonnummer>(retSet);
	}

	public static DataFlavor getDataFlavour() {
		// The flavor names this class as a JVM-local object; if the class cannot be resolved the
		// method returns null, so callers must check for it.
		String mimeType = DataFlavor.javaJVMLocalObjectMimeType + "; class=" + Person.class.getCanonicalName();
		try {
			return new DataFlavor(mimeType);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		String mimeTypeJavaObject = DataFlavor.javaJVMLocalObjectMimeType + "; class=" + getClass().getCanonicalName();
		String mimeTypePlainText = "text/plain; charset=unicode";

		// The object flavor is built from getClass(), so a subclass instance matches only its own
		// class name; plain unicode text is accepted as well.
		return flavor.getMimeType().equals(mimeTypeJavaObject) || flavor.getMimeType().equals(DataFlavor.getTextPlainUnicodeFlavor().getMimeType());
	}

	/**
	 * Only day types 10 and 17 of the location's working day model count as working days; without
	 * a location on that date the result is always false.
	 */
	public boolean isBuchungspflichtigAnTag(DateUtil date) {
		boolean isArbeitstag = false;

		Location location = getLocationAtDate(date);

		if (location != null) {
			int type = location.getWorkingDayModel().getDayType(date);
			if (type == 10 || type == 17) {
				isArbeitstag = true;
			}
		}
		// bei Abwesenheit entscheidet die Buchungspflicht der Abwesenheitsart
		Urlaub abw = getAbwesenheit(date);
		// An absence without an exception for that date can only clear the flag: the day stays
		// bookable only if it was already a working day and the absence type requires booking.
		if (abw != null && getUrlaubAusnahme(date) == null) {
			if (abw.getAbwesenheitsartAnTag().getBuchungspflicht() && isArbeitstag) {
				isArbeitstag = true;
			} else {
				isArbeitstag = false;
			}
		}
		return isArbeitstag;
	}

	public List<XPersonWorkflow> getXPersonWorkflow() {
		List<String> sort = new LinkedList<String>();
		sort.add("id");
		return getLazyList(XPersonWorkflow.class, getDependants(XPersonWorkflow.class, sort));
	}

	public XPersonWorkflow createAndXPersonWorkflow(Workflow workflow) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("workflow_id", workflow);
		return (XPersonWorkflow) getObject(createObject(XPersonWorkflow.class, map));
	}

	public XBankholidayLocation getXBankholidayLocation(DateUtil date) {
		Location location = getLocationAtDate(date);

		if (location == null) {
			return null;
		}

		return location.getXBankholidayLocation(date);
	}

	public void createProtokollierungEintrag(DateUtil einschaltDatum, DateUtil ausschaltDatum, Person einschaltPerson) {

		// Null arguments are left out of the attribute map rather than stored as null values.
		HashMap attributes = new HashMap();
		attributes.put("person_id", getId());

		if (einschaltDatum != null) {
			attributes.put("einschaltdatum", einschaltDatum);
		}

		if (ausschaltDatum != null) {
			attributes.put("ausschaltdatum", ausschaltDatum);
		}

		if (einschaltPerson != null) {
			attributes.put("einschaltperson_id", einschaltPerson.getId());
		}

		// A switch-on date always creates a new entry. A switch-off date alone closes the newest
		// open entry by switch-on date; if none is open, a new entry holding only the switch-off
		// date is created.
		if (einschaltDatum != null) {
			createObject(Protokollierung.class, attributes);
		} else if (ausschaltDatum != null) {
			List<Protokollierung> list = getAll(Protokollierung.class, "person_id=" + getId() + " AND ausschaltdatum is NULL ", Arrays.asList(new String[] { "einschaltdatum DESC " }));
			if (list != null) {
				if (!list.isEmpty()) {
					Protokollierung protokollierung = list.get(0);

					if (protokollierung != null) {
						protokollierung.setAusschaltdatum(ausschaltDatum);
					}
				} else {
					createObject(Protokollierung.class, attributes);
				}
			}
		}
	}

	@Override
	public void setPersonelnumber(String personelnumber) {
		// The new number is stored first; only a purely numeric number, e.g. "1042", is copied as
		// template id 1042 to every fingerprint, any other value leaves the fingerprints
		// unchanged.
		super.setPersonelnumber(personelnumber);

		try {
			// bei gleicher Personalnummer
			long templateId = Long.parseLong(personelnumber);

			for (Fingerprint fingerprint : getAllFingerprints()) {
				fingerprint.setTemplateId(templateId);
			}
		} catch (NumberFormatException e) {
			// do nothing
		}
	}

	@Override
	public List<XPrivateransprechpartnerOrganisationselementperson> getAllPrivateKontaktFreigaben() {
		return getLazyList(XPrivateransprechpartnerOrganisationselementperson.class,
				getDependants(XPrivateransprechpartnerOrganisationselementperson.class, "privater_ansprechpartner_id"));
	}

	@Override
	public List<NichtDublette> getNichtDubletten() {
		List<NichtDublette> ret = new LinkedList<NichtDublette>();
		// Non-duplicate records may reference this person in either slot, so both object1_id and
		// object2_id dependants are gathered; object1 matches come first.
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

	public Locale getLocale() {
		// Throws if no language is set. Without a country, only a locale with empty country
		// matches; with one, language and country must match case-insensitively; otherwise the JVM
		// default locale is returned.
		final String language = getSprache().getIso1();
		String localeCountry = getLocaleCountry();
		for (Locale locale : Locale.getAvailableLocales()) {
			if (locale.getLanguage().equalsIgnoreCase(language)) {
				if (localeCountry == null && (locale.getCountry() == null || locale.getCountry().isEmpty())) {
					return locale;
				} else if (localeCountry != null && locale.getCountry().equalsIgnoreCase(localeCountry)) {
					return locale;
				}

			}
		}
		return Locale.getDefault();
	}

	@Override
	public void setPrivatePic(byte[] privatePic) {
		// On a client the picture is sent to the server; in both cases the cached copy is dropped
		// and hasPic is set so the next read loads the new value.
		if (!isServer()) {
			executeOnServer(privatePic);
		} else {
			super.setPrivatePic(privatePic);
		}
		if (this.privatePic != null) {
			this.privatePic = null;
		}
		hasPic = true;
	}

	@Override
	public byte[] getPrivatePic() {
		// das Bild wird über eine SoftReference zwischengespeichert
		if (hasPic && (privatePic == null || privatePic.get() == null)) {
			byte[] data = null;
			if (!isServer()) {
				data = (byte[]) executeOnServer();
			} else {
				// If the query returns no row, the empty array marks the person as having no
				// picture.
				data = new byte[0];
				List<Map> eval = getObjectStore().evaluate(Collections.singletonList("private_pic"),
						Collections.singletonList("person"), "id=" + getId());
				for (Map map : eval) {
					data = (byte[]) map.get("private_pic");
				}
			}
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
		if (hasPic) {
			// Between loading and this read the soft reference may already be cleared, in which
			// case null is returned despite hasPic.
			byte[] bs = privatePic.get();
			if (bs != null) {
				return bs;
			}
		}
		return null;
	}

	public boolean isSystemUser() {
		boolean isSystemUser = false;
		if (getIsAdmin() || getIsAscAdmin()) {
			isSystemUser = true;
		} else {
			// A personnel number that is not numeric counts as 0 and so never marks a system user;
			// only negative numbers such as "-5" do.
			Long personelNumber = 0L;
			try {
				personelNumber = Long.valueOf(getPersonelnumber());
			} catch (NumberFormatException e) {
				// do nothing
			}

			isSystemUser = personelNumber < 0;
		}

		return isSystemUser;
	}

	public List<XPersonXProjektLieferLeistungsart> getXProjektLLA(boolean includeArchiv) {
		List<XPersonXProjektLieferLeistungsart> ret = getLazyList(XPersonXProjektLieferLeistungsart.class, getDependants(XPersonXProjektLieferLeistungsart.class));

		if (!includeArchiv) {
			// The copy keeps the lazy list itself untouched while archived entries are removed.
			ret = new ArrayList<>(ret);
			Iterator<XPersonXProjektLieferLeistungsart> iter = ret.iterator();
			while (iter.hasNext()) {
				XPersonXProjektLieferLeistungsart next = iter.next();
				if (next.getRootElement().getIsarchiv()) {
					iter.remove();
				}
			}
		}
		return ret;
	}

	public List<XPersonXProjektLieferLeistungsart> getXProjektLLA(Date laufzeitStart, Date laufzeitEnde, boolean includeArchiv) {
		List<XPersonXProjektLieferLeistungsart> ret = new EfficientArrayList<XPersonXProjektLieferLeistungsart>();

		for (XPersonXProjektLieferLeistungsart llinP : getXProjektLLA(includeArchiv)) {
			// Start and end are the real dates of each assignment; only those overlapping the
			// given runtime are kept.
			if (DateUtil.zeitraumUeberlappend(llinP.getRealDatumStart(), llinP.getRealDatumEnde(), laufzeitStart, laufzeitEnde)) {
				ret.add(llinP);
			}
		}
		return ret;
	}

	public String getPrivateEmail() {
		LinkedList<Email> privateEmails = new LinkedList<Email>(getEmails(false));
		for (Email email : privateEmails) {
			if (email.getDefaultEmail()) {
				return email.getEmail();
			}
		}
		// keine defaultEmailAdresse gefunden
		if (privateEmails.isEmpty()) {
			return null;
		}
		return privateEmails.getFirst().getEmail();
	}

	public Email getDefaultEmail(boolean geschaeftlich) {
		List<Email> linkedList = getEmails(geschaeftlich);
		for (Email email : linkedList) {
			if (email.getDefaultEmail()) {
				return email;
			}
		}
		return null;
	}

	public void setPrivateEmail(String em) {
		if (getPrivateEmail() != null) {
			// This changes or removes the private address with the lowest id, which need not be
			// the default one getPrivateEmail returned. An empty or null value deletes it.
			Email tempmail = new LinkedList<Email>(getEmails(false)).getFirst();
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

		if (geschaeftlich) {
			Iterator<Email> i = retList.iterator();
			while (i.hasNext()) {
				if (!i.next().isGeschaeftlich()) {
					i.remove();
				}
			}
		} else {
			Iterator<Email> i = retList.iterator();
			while (i.hasNext()) {
				if (i.next().isGeschaeftlich()) {
					i.remove();
				}
			}
		}

		Collections.sort(retList, (o1, o2) -> {
			// The id difference is clamped to the int range, because a plain cast of a large long
			// difference could flip its sign and break the ordering. Lists are sorted by ascending
			// id.
			long retLong = o1.getId() - o2.getId();
			if (retLong < Integer.MIN_VALUE) {
				return Integer.MIN_VALUE;
			} else if (retLong > Integer.MAX_VALUE) {
				return Integer.MAX_VALUE;
			} else {
				return (int) retLong;
			}
		});
		return retList;
	}

	public String getEmail() {
		LinkedList<Email> geschaeftlicheEmails = new LinkedList<Email>(getGeschaeftlicheEmails());
		for (Email email : geschaeftlicheEmails) {
			if (email.getDefaultEmail()) {
				return email.getEmail();
			}
		}
		// keine defaultEmailAdresse gefunden
		List<Email> allEmailAdressen = getEmailAdressen();
		if (allEmailAdressen.isEmpty()) {
			return null;
		}
		return (new LinkedList<Email>(allEmailAdressen).getFirst()).getEmail();
	}

	@Deprecated
	public void setEmail(String em) {
		// Only the default business address is changed or deleted; if there is none, a non-empty
		// value creates a new default business address.
		if (getEmail() != null) {
			for (Email email : getGeschaeftlicheEmails()) {
				if (email.getDefaultEmail()) {
					if (em != null && !em.isEmpty()) {
						email.setEmail(em);
					} else {
						email.removeFromSystem();
					}
					return;
				}
			}
		}
		// keine defaultEmailAdresse gefunden, erstellen
		if (em != null && !em.isEmpty()) {
			createEmail(em, true, true);
		}

	}

	public List<Email> getGeschaeftlicheEmails() {
		List<Email> retList = new LinkedList<Email>(getEmailAdressen());

		Iterator<Email> i = retList.iterator();
		while (i.hasNext()) {
			if (!i.next().isGeschaeftlich()) {
				i.remove();
			}
		}

		Collections.sort(retList, (o1, o2) -> {
			long retLong = o1.getId() - o2.getId();
			if (retLong < Integer.MIN_VALUE) {
				return Integer.MIN_VALUE;
			} else if (retLong > Integer.MAX_VALUE) {
				return Integer.MAX_VALUE;
			} else {
				return (int) retLong;
			}
		});
		return retList;
	}

	public Telefonnummer getPrivateDefaultTelefonnummer() {
		List<Telefonnummer> telefonNummern = getTelefonNummern();
		for (Telefonnummer telefonnummer : telefonNummern) {
			if (telefonnummer.getDefaultTelefonnummer() && telefonnummer.getTelefonTyp().isTelefonPrivat()) {
				return telefonnummer;
			}
		}
		return null;
	}

	public List<Arbeitspaket> getAPZuordnungenByAPTyp(APTyp apTyp) {
		List<APZuordnungPerson> apZuordnungen = getAPZuordnungen();
		List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
		for (APZuordnungPerson abstractBuchbareAPZuordnung : apZuordnungen) {
			Arbeitspaket ap = abstractBuchbareAPZuordnung.getArbeitspaket();
			// Throws if an assigned work package has no type.
			if (ap.getTyp().equals(apTyp)) {
				ret.add(ap);
			}
		}

		return ret;
	}

	public ErrorLog createErrorLog(String inhalt) {
		Map<String, Object> objectData = new HashMap<String, Object>();
		objectData.put("person_id", this);
		objectData.put("log_inhalt", inhalt);
		objectData.put("datum", getServerDate());

		return (ErrorLog) getObject(createObject(ErrorLog.class, objectData));
	}

	public List<ErrorLog> getErrorLogs() {
		return getLazyList(ErrorLog.class, getDependants(ErrorLog.class, Collections.singletonList("datum DESC")));
	}

	public boolean isEinloggenErlaubt() {
		boolean einloggenErlaubt = true;

		// A blocked login always denies access, before any other check.
		if (Boolean.TRUE.equals(getLoginGesperrt())) {
			einloggenErlaubt = false;
		} else {
			if (!isFLM(getServerDate())) {
				Team team = getTeam();

				// Personen in versteckten Teams dürfen sich nicht einloggen
				if (team != null && Boolean.TRUE.equals(team.getHidden())) {
					einloggenErlaubt = false;
				}
			}

			List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = getAllPaamGruppenknotenRecht();
			// A role that can be assigned grants login immediately, overriding the hidden team
			// check and the contract check below.
			if (allPaamGruppenknotenRecht.stream().filter(r -> (r.getFirmenrolle().getIsZuweisbar())).count() > 0L)
				return true;

			// Nur Nicht-Systemuser benötigen einen Vertrag
			if (!isSystemUser() && getCurrentWorkcontract() == null) {
				einloggenErlaubt = false;
			}
		}

		return einloggenErlaubt;
	}
	
	/**
	 * Sperrobjekte je Datum für das Erstellen eines BalanceDay
	 */
	private final Map<DateUtil, Object> sycDateMap = Collections.synchronizedMap(new HashMap<DateUtil, Object>());
	
	/**
	 * Enthält die DateUtil Objekte, die ignoriert werden sollen.
	 */
	private final Set<DateUtil> ignoreDate = new HashSet<DateUtil>();
	
	private List<PaamGruppenknoten> allPaamGruppenknotenGueltigList;
		
	public void addIgnoreDate(DateUtil datum) {
		ignoreDate.add(datum);
	}
	public void removeIgnoreDate(DateUtil datum) {
		ignoreDate.remove(datum);
	}

	/**
	 * Für welche Datum soll neu gerechnet werden
	 *
	 * @param datum
	 */
	public BalanceDay updateBalanceDay(DateUtil datum) {
		if (isDeleted()) {
			return null;
		}

		// Dates in ignoreDate are never recalculated; the stored BalanceDay, or null if none
		// exists, is returned unchanged.
		if (ignoreDate.contains(datum)) {
			return getBalanceDay(datum);
		}

		// On a client the calculation runs on the server and its result is returned as is; only
		// the server path below writes BalanceDay values.
		if (!isMasterServer() && !isServer()) {
			return (BalanceDay) executeOnServer(datum);
		}

		boolean orgaZeitkontoAendernVerbotenVorDatum = true;
		// The configured date marks the locked period: a date on or before it counts as locked,
		// since afterDate must be true to allow changes. Without a configured date nothing is
		// locked.
		Konfiguration konfigOrgaZeitkontoAendernVerbotenVorDatum = DataServer.getInstance(getObjectStore())
				.getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null);
		DateUtil konfigDatum = konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit();
		if (konfigDatum == null) {
			orgaZeitkontoAendernVerbotenVorDatum = false;
		} else {
			orgaZeitkontoAendernVerbotenVorDatum = !datum.afterDate(konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit());
		}

		BalanceDay balanceDay = getBalanceDay(datum);
		// An existing BalanceDay in the locked period is returned unchanged, and the exception is
		// built only so that its stack trace is logged. While deleting, the day is still
		// recalculated.
		if (orgaZeitkontoAendernVerbotenVorDatum && balanceDay != null && !deleting) {
			try {
				try {
					throw new RuntimeException("ORGA_ZEITKONTO_AENDERN_VERBOTEN_VOR_DATUM Exception " + datum + " " + getName());
				} catch (Exception e) {
					LOG.error("Caught Exception", e);
				}

				return balanceDay;
			} catch (Throwable e) {
				return balanceDay;
			}
		}

		// The lock object is keyed by the date part only, so calls for the same calendar day with
		// different times serialize on one object and cannot create two BalanceDay rows for that
		// day.
		Object object = sycDateMap.computeIfAbsent(datum.getOnlyDate(), date -> new Object());
		synchronized (object) {
			// With external time capture an existing BalanceDay is left untouched; a new one only
			// receives Soll, the field-service day model and reset check flags, and no credited
			// hours.
			boolean externeZeiterfassung = getExterneZeiterfassung(datum);
			if (!externeZeiterfassung) {
				DateUtil dateUtil = new DateUtil(datum);
				Duration angerechneteStunden = getAngerechneteStunden(dateUtil, true);

				Map<DateUtil, Duration> sollStundenMap = getSollStunden(dateUtil, dateUtil, false, true, null, false);
				Duration sollStunden = sollStundenMap.get(dateUtil);
				Workingtimemodel workingtimeModel = getWorkingtimeModel(dateUtil);

				Dailymodel tagesModell = null;
				if (workingtimeModel != null) {
					tagesModell = workingtimeModel.getTagesModell(dateUtil);
				}

				IDailymodel dailymodelAussendienst = getDailymodelAussendienst(dateUtil);

				// A missing BalanceDay is created only after all values have been computed, so a
				// failure in those calls leaves no half-filled row.
				if (balanceDay == null) {
					balanceDay = createBalanceDay(datum);
				}

				balanceDay.setAngerechnet(angerechneteStunden);
				balanceDay.setSoll(sollStunden);
				balanceDay.setDailymodelInnendienst(tagesModell);
				balanceDay.setDailymodelAussendienst(dailymodelAussendienst);
				// The three check flags are reset after every recalculation so that the checks run
				// again on the new values.
				balanceDay.setIsAngerechneteZeitTrotzGanztaegigerUrlaubGeprueft(false);
				balanceDay.setIsSollzeitOhneAngerechneteZeitGeprueft(false);
				balanceDay.setIsUnvollstaendigGebuchtGeprueft(false);
			} else {
				if (balanceDay == null) {
					balanceDay = createBalanceDay(datum);
					DateUtil dateUtil = new DateUtil(datum);
					Map<DateUtil, Duration> sollStundenMap = getSollStunden(dateUtil, dateUtil, false, true, null, false);
					Duration sollStunden = sollStundenMap.get(dateUtil);

					IDailymodel dailymodelAussendienst = getDailymodelAussendienst(dateUtil);

					balanceDay.setSoll(sollStunden);
					balanceDay.setDailymodelAussendienst(dailymodelAussendienst);
					balanceDay.setIsAngerechneteZeitTrotzGanztaegigerUrlaubGeprueft(false);
					balanceDay.setIsSollzeitOhneAngerechneteZeitGeprueft(false);
					balanceDay.setIsUnvollstaendigGebuchtGeprueft(false);
				}
			}

			// The entry is removed by the full datum, while it was added by datum.getOnlyDate(),
			// so the removal only hits when datum carries no time part.
			sycDateMap.remove(datum);
		}

		// A BalanceDay newly created in the locked period is still kept, and the same error is
		// logged after creation.
		if (orgaZeitkontoAendernVerbotenVorDatum && balanceDay != null) {
			try {
				try {
					throw new RuntimeException("ORGA_ZEITKONTO_AENDERN_VERBOTEN_VOR_DATUM Exception " + datum + " " + getName());
				} catch (Exception e) {
					LOG.error("Caught Exception", e);
				}

				return balanceDay;
			} catch (Throwable e) {
				return balanceDay;
			}
		}

		return balanceDay;
	}

	public List<PasswordHistory> getPasswordHistory() {
		return getLazyList(PasswordHistory.class, getDependants(PasswordHistory.class
				, Collections.singletonList("change_date DESC")));
	}

	/**
	 * With no configuration, or no number set in it, changes are unlimited. For example, with a
	 * limit of 2 and two history entries dated today, a third change is refused.
	 */
	public boolean isAllowedToChangePasswordToday() {
		Konfiguration konfig = getDataServer().getKonfig("emps.password.maxPasswortChanges");
		boolean isAllowed = true;
		if (konfig != null) {
			Long maxChangesPerDay = konfig.getZahl();
			if (maxChangesPerDay != null) {
				DateUtil today = getServerDate();
				int changesToday = 0;
				for (PasswordHistory pw : getPasswordHistory()) {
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
	 * A day counts as locked only when the ERP setting is on, no hours are left to book, hours
	 * were to be booked, and every booking that gets exported has been transferred. A booking on a
	 * work package without a project element is treated as not exported.
	 */
	public boolean isGesperrt(Duration nochZuVerbuchendeStunden, Duration zuVerbuchendeStunden,
			List<Stundenbuchung> allStundenbuchungAtDate) {

		Konfiguration konfigOrgaERPSystem = getDataServer().getKonfig("orga.fremdsystem.erpsystem", true);
		if (!konfigOrgaERPSystem.getBool()) {
			return false;
		} else {
			boolean existsNichtUebertragen = false;
			if (nochZuVerbuchendeStunden != null && !nochZuVerbuchendeStunden.equals(Duration.ZERO_DURATION)) {
				return false;
			} else if (zuVerbuchendeStunden != null && !zuVerbuchendeStunden.equals(Duration.ZERO_DURATION)) {
				for (Stundenbuchung stundenbuchung : allStundenbuchungAtDate) {
					IAbstractBuchbar abstractBuchbar = stundenbuchung.getAbstractBuchbar();
					boolean wirdExportiert = true;
					if (abstractBuchbar instanceof IAbstractBuchbareAPZuordnung) {
						IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) abstractBuchbar;
						Arbeitspaket arbeitspaket = abstractBuchbareAPZuordnung.getArbeitspaket();
						if (arbeitspaket != null) {
							ProjektElement projektElement = arbeitspaket.getProjektElement();
							if (projektElement != null) {
								wirdExportiert = projektElement.wirdExportiert();
							} else {
								wirdExportiert = false;
							}
						} else {
							wirdExportiert = false;
						}
					}
					if (!stundenbuchung.getWurdeUebertragen() && wirdExportiert) {
						existsNichtUebertragen = true;
						break;
					}

				}
				return !existsNichtUebertragen;
			}
		}

		return false;
	}

	/**
	 * A null date always counts as locked; today and later dates never do. Passing null for
	 * stundenbuchungen makes the bookings of that day load from the store.
	 */
	public boolean isGesperrt(DateUtil datum, List<Stundenbuchung> stundenbuchungen) {

		if (datum != null) {
			DateUtil heute = getServerDate().getOnlyDate();
			if (!datum.before(heute)) {
				return false;
			}
			Duration nochZuverbuchendeStunden = getNochZuVerbuchen(datum);
			if (nochZuverbuchendeStunden != null && !nochZuverbuchendeStunden.equals(Duration.ZERO_DURATION)) {
				return false;
			} else {
				Duration zuverbuchendeStunden = getZuverbuchendeStunden(datum);
				if (zuverbuchendeStunden != null && !zuverbuchendeStunden.equals(Duration.ZERO_DURATION)) {
					List<Stundenbuchung> allStundenbuchungAtDate;
					if (stundenbuchungen == null) {
						allStundenbuchungAtDate = getAllStundenbuchungAtDate(datum);
					} else {
						allStundenbuchungAtDate = stundenbuchungen;
					}
					return isGesperrt(nochZuverbuchendeStunden, zuverbuchendeStunden, allStundenbuchungAtDate);
				} else {
					return false;
				}
			}
		} else {
			return true;
		}
	}

	@Override
	public Dailymodel getDailymodel(DateUtil date) {
		Workingtimemodel workingtimeModel = getWorkingtimeModel(date);
		if (workingtimeModel != null) {
			return workingtimeModel.getTagesModell(date);
		} else {
			return null;
		}
	}

	public Person getKundenAdminRealPerson() {
		return (Person) super.getKundenAdminPersonId();
	}

	/**
	 * Only the first dependent person is returned, even if several point to this person through
	 * kunden_admin_person_id.
	 */
	public Person getKundenAdminDummyPerson() {
		List<Long> dependants = getDependants(Person.class, "kunden_admin_person_id");
		Person ret = null;
		if (!dependants.isEmpty()) {
			ret = (Person) getObject(dependants.get(0));
		}
		return ret;
	}

	private void setKundenAdminRealPerson(Person person) {
		super.setKundenAdminPersonId(person);
	}

	/**
	 * Switching on creates a second person with the personnel number prefixed "ca" that points
	 * back to this one. Switching off removes all such persons from the system. Setting the
	 * current state again does nothing.
	 */
	public void setKundenAdmin(boolean kundenAdmin) {
		if (!isServer()) {
			executeOnServer(kundenAdmin);
		} else {

			LazyList<Person> kundenAdminPersonen = new LazyList<Person>(
					getDependants(Person.class, "kunden_admin_person_id"), this);
			boolean isAlreadyKundenAdmin = !kundenAdminPersonen.isEmpty();
			if (isAlreadyKundenAdmin != kundenAdmin) {
				if (kundenAdmin) {
					Person newPerson = getDataServer().createPerson(getFirstname(), getNameaffix(), getSurname(),
							"ca" + getPersonelnumber(), // "ca" wie customer admin
							getSalutation(), false, getSprache());
					newPerson.setKundenAdminRealPerson(this);
				} else {
					for (Person p : kundenAdminPersonen) {
						p.removeFromSystem();
					}
				}
			}
		}
	}

	/**
	 * True only when the current session is a customer-admin session and this person is the
	 * logged-on user.
	 */
	public boolean isKundenAdmin() {
		return getDataServer().isKundenAdmin() && getDataServer().getLoggedOnUser().equals(this);
	}

	public List<RSMSnapshot> getRSMSnapshots() {
		return getLazyList(RSMSnapshot.class, getDependants(RSMSnapshot.class, Collections.singletonList("datum_erstellt")));
	}

	public RSMSnapshot createRSMSnapshot(byte[] data, long elementID, String snapshotName, String teamName, Date zeitraumVon,
			Date zeitraumBis) {
		Map<String, Object> m = new HashMap<>();
		m.put("person_id", this);
		m.put("data", data);
		m.put("team_name", teamName);
		m.put("snapshot_name", snapshotName);
		m.put("zeitraum_start", zeitraumVon);
		m.put("zeitraum_ende", zeitraumBis);
		m.put("team_id", elementID);

		return (RSMSnapshot) getObject(createObject(RSMSnapshot.class, m));
	}

	public XTagesMerkmalPerson createXTagesMerkmalPerson(TagesMerkmal tagesMerkmal, DateUtil datum) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("a_tages_merkmal_id", tagesMerkmal);
		map.put("datum", datum);

		return (XTagesMerkmalPerson) getObject(createObject(XTagesMerkmalPerson.class, map));
	}

	public List<XTagesMerkmalPerson> getXTagesMerkmalePerson(DateUtil datum) {
		String selection;

		if (datum == null) {
			selection = "person_id" + " = " + this.getId();
		} else {
			selection = "person_id" + " = " + this.getId()
			+ " and " + attributEqualsDate("datum", datum);
		}

		return getAll(XTagesMerkmalPerson.class, selection, null);
	}

	/**
	 * Returns open queries (neither rejected nor closed). For the request type, the person must be
	 * creator or responsible; for other types, the person must be responsible. A null project
	 * means all projects. Without the WFM module the list is empty.
	 */
	public List<ProjectQuery> getPendingQueries(ProjektElement projekt) {
		if (!isServer()) {
			return (List) executeOnServer(projekt);
		} else {
			if (!getDataServer().getRollenUndZugriffsrechteManagement().isModulWfmActive()) {
				return Collections.emptyList();
			}

			List<ProjectQuery> ret = new LinkedList<ProjectQuery>();
			// Status and type rows are looked up by Java constant, so renumbering those constants
			// changes which queries are filtered.
			ProjectQueryStatus statusAbgelehnt = getObjectsByJavaConstant(ProjectQueryStatus.class, ProjectQueryStatus.ABGELEHNT);
			ProjectQueryStatus statusAbgeschlossen = getObjectsByJavaConstant(ProjectQueryStatus.class, ProjectQueryStatus.ABGESCHLOSSEN);

			ProjectQueryType typeAnfrage = getObjectsByJavaConstant(ProjectQueryType.class, ProjectQueryType.ANFRAGE);

			StringBuffer select = new StringBuffer();

			if (projekt != null) {
				select.append("projektelement_id");
				select.append(" = ");
				select.append(projekt.getId());
				select.append(" AND ");
			}
			select.append("a_project_query_status_id");
			select.append(" <> ");
			select.append(statusAbgelehnt.getId());
			select.append(" AND ");
			select.append("a_project_query_status_id");
			select.append(" <> ");
			select.append(statusAbgeschlossen.getId());
			select.append(" AND ");
			select.append("(");
			select.append("(");
			select.append("a_project_query_type");
			select.append(" = ");
			select.append(typeAnfrage.getId());
			select.append(" AND (");
			select.append("person_anleger");
			select.append(" = ");
			select.append(getId());
			select.append(" OR ");
			select.append("person_verantwortlich");
			select.append(" = ");
			select.append(getId());
			select.append("))");
			select.append(" OR ");
			select.append("(");
			select.append("a_project_query_type");
			select.append(" <> ");
			select.append(typeAnfrage.getId());
			select.append(" AND ");
			select.append("person_verantwortlich");
			select.append(" = ");
			select.append(getId());
			select.append(")");
			select.append(")");

			LazyList<ProjectQuery> allFroUserAndStatus = getAll(ProjectQuery.class, select.toString(),
					Arrays.asList(new String[] { "nummer" }));

			// Nun diejenigen Projekt-Anfragen herausfiltern, für die bereits ein aktiver, dieser Anfrage entsprechender, Workflow
			// vorliegt
			for (ProjectQuery query : allFroUserAndStatus) {
				List<Workflow> activeWorkflows = query.getActiveWorkflows();
				// A query is dropped only when one of its active workflows has exactly the
				// workflow type that matches its query type; workflows of other types do not hide
				// it.
				WorkflowType correspondingWorkflowType = query.getType().getCorrespondingWorkflowType();
				if (activeWorkflows == null || activeWorkflows.isEmpty()) {
					ret.add(query);
				} else {
					boolean foundActivewfForType = false;
					for (Workflow workflow : activeWorkflows) {
						if (workflow.getType().equals(correspondingWorkflowType)) {
							foundActivewfForType = true;
							break;
						}
					}
					if (!foundActivewfForType) {
						ret.add(query);
					}
				}

			}

			return ret;
		}
	}

	/**
	 * Each day is processed in list order. Its flat-rate break is stored first, then the come and
	 * go stamps are booked as a pair, and then the manual hour bookings follow.
	 */
	public void zeiterfassungSchnelleingabe(List<ZeiterfassungSchnelleingabeTagDaten> zeiterfassungSchnelleingabeTagDatens) {
		if (!isServer()) {
			executeOnServer(zeiterfassungSchnelleingabeTagDatens);
		} else {
			Buchungsart buchungsartKommen = getObjectsByJavaConstant(Buchungsart.class, 2);
			Buchungsart buchungsartGehen = getObjectsByJavaConstant(Buchungsart.class, 3);

			for (ZeiterfassungSchnelleingabeTagDaten zeiterfassungSchnelleingabeTagDaten : zeiterfassungSchnelleingabeTagDatens) {
				Duration pauschalePause = zeiterfassungSchnelleingabeTagDaten.getPauschalePause();
				if (pauschalePause != null) {
					// updateBalanceDay can return null, for example for a deleted person, and
					// setPauschalePause would then fail.
					BalanceDay balanceDay = updateBalanceDay(zeiterfassungSchnelleingabeTagDaten.getDatum());
					balanceDay.setPauschalePause(pauschalePause);
				}
				// Kommt- und Gehtzeiten buchen
				for (ZeiterfassungSchnelleingabeKommtGehtDaten zeiterfassungSchnelleingabeKommtGehtDaten : zeiterfassungSchnelleingabeTagDaten
						.getZeiterfassungSchnelleingabeKommtGehtDatens()) {
					DateUtil stempelZeitKommen = zeiterfassungSchnelleingabeKommtGehtDaten.getStempelZeitKommen();
					DateUtil stempelZeitGehen = zeiterfassungSchnelleingabeKommtGehtDaten.getStempelZeitGehen();
					Long taetigkeitId = zeiterfassungSchnelleingabeKommtGehtDaten.getTaetigkeitId();
					Taetigkeit taetigkeit = null;
					if (taetigkeitId != null) {
						taetigkeit = (Taetigkeit) getObject(taetigkeitId);
					}
					String kommentar = zeiterfassungSchnelleingabeKommtGehtDaten.getKommentar();
					boolean aussendiensttool = zeiterfassungSchnelleingabeKommtGehtDaten.isAussendiensttool();
					createTimeBooking(stempelZeitKommen, buchungsartKommen, true, false, aussendiensttool, taetigkeit, kommentar);
					createTimeBooking(stempelZeitGehen, buchungsartGehen, true, false,
							zeiterfassungSchnelleingabeKommtGehtDaten.isAussendiensttool(), taetigkeit, kommentar);
				}

				// ManuelleBuchungen Buchen
				for (ZeiterfassungSchnelleingabeStundenDaten zeiterfassungSchnelleingabeStundenDaten :
						zeiterfassungSchnelleingabeTagDaten.getZeiterfassungSchnelleingabeStundenDatens()) {
					Duration arbeitszeit = zeiterfassungSchnelleingabeStundenDaten.getArbeitszeit();

					boolean buchungspflicht = zeiterfassungSchnelleingabeStundenDaten.isBuchungspflicht();
					String kommentar = zeiterfassungSchnelleingabeStundenDaten.getKommentar();

					createManuelleBuchung(zeiterfassungSchnelleingabeTagDaten.getDatum(), arbeitszeit, kommentar, null,
							buchungspflicht, false);
				}
			}
		}
	}

	public List<BalanceDay> getArbeitszeitsynchronisierungAdmAdmileo() {
		return arbeitszeitsynchronisierungAdmAdmileoList;
	}

	public void setArbeitszeitsynchronisierungAdmAdmileoList(List<BalanceDay> list) {
		this.arbeitszeitsynchronisierungAdmAdmileoList = list;

	}

	/**
	 * Without a team, only the element itself matches. With rekursiv_kontakt the team chain is
	 * searched upward; without it, only the direct team is checked.
	 */
	@Override
	public boolean isUnterhalbVon(OrganisationsElement organisationsElementFreigabeStart,
			boolean rekursiv_kontakt) {
		Team parent = getTeam();

		if (parent == null) {
			return this.equals(organisationsElementFreigabeStart);
		} else {
			if (rekursiv_kontakt) {
				return this.equals(organisationsElementFreigabeStart)
						|| parent.isUnterhalbVon(organisationsElementFreigabeStart, rekursiv_kontakt);
			} else {
				return this.equals(organisationsElementFreigabeStart) || parent.equals(organisationsElementFreigabeStart);
			}
		}
	}

	/**
	 * Collects the releases of all three kinds (company, person, team) that reference this person
	 * as contact. Company entries come first, then person, then team.
	 */
	@Override
   public List<KontaktOrganisationsElementFreigabe> getAllKontaktOrganisationsElementFreigaben()
	{	
		List<KontaktOrganisationsElementFreigabe> retList = new LinkedList<KontaktOrganisationsElementFreigabe>();
		retList.addAll(getLazyList(XKontaktpersonOrganisationselementcompany.class, getDependants(XKontaktpersonOrganisationselementcompany.class, 
				"kontakt_person_id")));

		retList.addAll(getLazyList(XKontaktpersonOrganisationselementperson.class, getDependants(XKontaktpersonOrganisationselementperson.class, 
				"kontakt_person_id")));
	
		retList.addAll(getLazyList(XKontaktpersonOrganisationselementteam.class, getDependants(XKontaktpersonOrganisationselementteam.class, 
				"kontakt_person_id")));

		return retList;
	}
	
	public OrganisationsElement getCrmOrganisationsElementEbenenTrennung()
	{
		// A system user or customer admin who is the current rights person gets the separation
		// element chosen at login, if one is set. Everyone else gets it derived from their
		// position in their own company.
		if(((isSystemUser() || isKundenAdmin())
				&& ObjectUtils.equals(this, getDataServer().getRechtePerson()))
				&& getDataServer().getLoginCrmOrganisationsElementEbenenTrennung() != null)
		{
			return getDataServer().getLoginCrmOrganisationsElementEbenenTrennung();
		}
		else
		{
			// The first element on the configured separation level that this person lies below,
			// recursively, wins. The result is null when none matches.
			Company companyEigene = getObjectsByJavaConstant(Company.class, Company.EIGENE);

			OrganisationsElement organisationsElementEbenenTrennung = null;

			for (OrganisationsElement tmpOrganisationsElement : companyEigene.getAllOrganisationsElementeInEbene(DataServer.getInstance(
					getObjectStore()).getCrmEbenenTrennungZahl()))
			{
				if(isUnterhalbVon(tmpOrganisationsElement, true))
				{
					organisationsElementEbenenTrennung = tmpOrganisationsElement;
					break;
				}
			}

			return organisationsElementEbenenTrennung;
		}
	}
	
	
	
	
	/**
	 * Creates the company-level release row for this contact person and returns the loaded object.
	 * The three person/team/company variants differ only in which organisation-element column they
	 * fill.
	 */
	public XKontaktpersonOrganisationselementcompany createAndGetXKontaktpersonOrganisationselementcompany(OrganisationsElement organisationsElementCompany, boolean rekursiv, boolean aendern, boolean aendernRechtVergabe, boolean lesenRechtVergabe)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("organisationselement_company_id", organisationsElementCompany.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe",lesenRechtVergabe);

		return (XKontaktpersonOrganisationselementcompany)getObject(createObject(XKontaktpersonOrganisationselementcompany.class, map));

	}
	
	public XKontaktpersonOrganisationselementperson createAndGetXKontaktpersonOrganisationselementperson(OrganisationsElement organisationsElementPerson, boolean rekursiv, boolean aendern, boolean aendernRechtVergabe, boolean lesenRechtVergabe)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("organisationselement_person_id", organisationsElementPerson.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe",lesenRechtVergabe);

		return (XKontaktpersonOrganisationselementperson)getObject(createObject(XKontaktpersonOrganisationselementperson.class, map));

	}
	
	public XKontaktpersonOrganisationselementteam createAndGetXKontaktpersonOrganisationselementteam(OrganisationsElement organisationsElementTeam, boolean rekursiv, boolean aendern, boolean aendernRechtVergabe, boolean lesenRechtVergabe)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("organisationselement_team_id", organisationsElementTeam.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe",lesenRechtVergabe);

		return (XKontaktpersonOrganisationselementteam)getObject(createObject(XKontaktpersonOrganisationselementteam.class, map));

	}
	
	public XKontaktpersonZusatzfelderWert createAndGetXKontaktpersonZusatzfelderWert(ZusatzfeldImpl kontaktZusatzfelder, String wert)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("kontakt_zusatzfelder_id", kontaktZusatzfelder.getId());
		map.put("wert", wert);
		return (XKontaktpersonZusatzfelderWert)getObject(createObject(XKontaktpersonZusatzfelderWert.class, map));
	}
	
	public List<XKontaktpersonZusatzfelderWert> getXKontaktpersonZusatzfelderWert()
	{
		return getLazyList(XKontaktpersonZusatzfelderWert.class, getDependants(XKontaktpersonZusatzfelderWert.class, 
			"kontakt_person_id"));
	}
	
	/**
	 * Looks up the stored value of one additional field for this contact person. With several
	 * matching rows, only the first returned is used. Null means no value is stored.
	 */
	public XKontaktpersonZusatzfelderWert getXKontaktpersonZusatzfelderWert(ZusatzfeldImpl kontaktZusatzfelder)
	{
		List<XKontaktpersonZusatzfelderWert> retList = getAll(XKontaktpersonZusatzfelderWert.class, 
				"kontakt_person_id=" + this.getId() + " AND kontakt_zusatzfelder_id=" + kontaktZusatzfelder.getId(), null);
		if (retList == null || retList.isEmpty())
			return null;
		return retList.get(0);
	}



   /**
    * The shared personal release holds when the contact has no private releases and at least one
    * organisation-element release covers this person. Administrators always pass.
    */
   public boolean hatOeffentlichePersoenlicheFreigabeFuerKontakt(
			KontaktInterface kontaktInterface)
	{
		if(kontaktInterface.getAllPrivateKontaktFreigaben().isEmpty()
				&& !(getUeberLoginPersonLiegendeKontaktOrganisationsElementFreigaben(kontaktInterface).isEmpty()))
			return true;
		
		if(isAdministrator())
			return true;
		
		return false;
	}

   /**
    * Only contacts whose access type is PERSOENLICH qualify, and only when at least one
    * organisation-element release covers this person.
    */
   public boolean hatPersoenlicheFreigabeFuerKontakt(KontaktInterface kontaktInterface)
	{
		ZUGRIFFS_TYP zugriffsTYP = kontaktInterface.getZugriffsTypEnum();
		
		if(zugriffsTYP == ZUGRIFFS_TYP.PERSOENLICH
				&& !(getUeberLoginPersonLiegendeKontaktOrganisationsElementFreigaben(kontaktInterface).isEmpty()))
			return true;
		
		return false;
	}
	
   /**
    * True when any private release of the contact names this person, compared by id.
    */
   public boolean hatPrivateFreigabeFuerKontakt(KontaktInterface kontaktInterface)
	{
		for (XPrivateransprechpartnerOrganisationselementperson tmpXPrivateransprechpartnerOrganisationselementperson : kontaktInterface.getAllPrivateKontaktFreigaben())
		{
			if(tmpXPrivateransprechpartnerOrganisationselementperson.getOrganisationselementPerson().getId() == getId())
				return true;
		}
		
		return false;
	}

	
	public boolean isBuchungspflichtigNowOrInFuture()
	{
		boolean ret = false;
		int datumAsInt = DateUtil.dateAsInt(getServerDate());
		
		List<? extends Workcontract> allContracts = getAllWorkContract();
		
		// Contracts are scanned from the end of the list. One bookable contract with no end date,
		// or an end date of today or later, is enough. Comparison is by day via dateAsInt, so a
		// contract ending today still counts.
		for(int i=allContracts.size()-1; i >=0; i--)
		{
			Workcontract wc = allContracts.get(i);	
			Date validTo = wc.getValidTo();
			if (validTo == null || DateUtil.dateAsInt(validTo) >= datumAsInt)
			{
				if (wc.isBuchungspflichtig())
				{
					ret = true;
					break;
				}
			}
		}
		
		return ret;
	}

	


	@Override
   public RSMTaetigkeitenDataCollection getTaetigkeitenDataCollection(
			Date von, Date bis, boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung, 
			boolean flatMode, DateUtil flatZeitraumStart, DateUtil flatZeitraumEnde, Collection<Team> selectedTeams)
	{
		// On a client, the call is forwarded to the server with the same arguments. Only the
		// server builds the collection.
		if (!isServer())
		{
			return (RSMTaetigkeitenDataCollection) executeOnServer(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
		}
		return new RSMTaetigkeitenDataCollection(this, von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}

	/**
	 * Sums the credited hours of all seven days of the calendar week containing the given date.
	 * Days with no value add nothing. For example, five days of 8 hours give 40 hours.
	 */
	public Duration getGesamtStundenInWoche(DateUtil datum) {
		Duration ret = Duration.ZERO_DURATION;
		Duration angerechneteStunden;
	
		// The loop starts at the first day of the week, not at the given date, so any date in the
		// week yields the same sum.
		DateUtil ersteTagInWoche = datum.getErsterTagInKW();
		for (int i = 0; i < 7; i++) {
			angerechneteStunden = getAngerechneteStunden(ersteTagInWoche.addDay(i), false);
			if (angerechneteStunden != null) {
				ret = ret.plus(angerechneteStunden);
			}
		}
		
		
		return ret;
	}

	@Override
	public OrganisationsElement getEinsatzParent() {
		return getCurrentEinsatzTeam();
	}

	/**
	 * Returns the name of the first phone number whose type matches the type stored under constant
	 * 5, or null if none matches.
	 */
	public String getMobilnummerGeschaeftlichKomplett() {
		TelefonTyp mobilGeschaeftlichTt = getDataServer().getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.MOBIL_GESCHAEFTLICH);
		LazyList<Telefonnummer> list = getLazyList(Telefonnummer.class, getDependants(Telefonnummer.class, "object_id"));

		for (Telefonnummer telefonnummer : list) {
			if (telefonnummer.getTelefonTyp().equals(mobilGeschaeftlichTt)) {
				return telefonnummer.getName();
			}
		}

		return null;
	}

	/**
	 * Keeps each release of the contact whose organisation element this person lies below. Each
	 * release's own recursive flag decides whether indirect membership counts. Returns an empty
	 * list when none apply.
	 */
	public List<KontaktOrganisationsElementFreigabe> getUeberLoginPersonLiegendeKontaktOrganisationsElementFreigaben(KontaktInterface kontaktInterface)
	{
		ArrayList<KontaktOrganisationsElementFreigabe> returnList = new ArrayList<KontaktOrganisationsElementFreigabe>();
		
		OrganisationsElement organisationsElementFreigabeStart = null;
		boolean rekursiv_kontakt = false;

		for (KontaktOrganisationsElementFreigabe tmpKontaktOrganisationsElementFreigabe : kontaktInterface.getAllKontaktOrganisationsElementFreigaben())
		{
			organisationsElementFreigabeStart = tmpKontaktOrganisationsElementFreigabe.getOrganisationsElement();
			rekursiv_kontakt = tmpKontaktOrganisationsElementFreigabe.getRekursivOrganisationselement();
			if (isUnterhalbVon(organisationsElementFreigabeStart, rekursiv_kontakt))
			{
				returnList.add(tmpKontaktOrganisationsElementFreigabe)	;
			}
		}
		return returnList;
	}

	/**
	 * The new row links the given contact as private contact to this person.
	 */
	public XPrivateransprechpartnerOrganisationselementperson createAndGetPrivateKontaktFreigabe(KontaktInterface kontaktInterface)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("privater_ansprechpartner_id", kontaktInterface.getId());
		map.put("organisationselement_person_id", getId());

		return (XPrivateransprechpartnerOrganisationselementperson)getObject(createObject(XPrivateransprechpartnerOrganisationselementperson.class, map));

	}
	
	
	
	
	
	
	/**
	 * Either admin flag alone grants administrator status.
	 */
	@Override
   public boolean isAdministrator() {
		return  getIsAdmin() || getIsAscAdmin();
	}

	/**
	 * Returns null only if UTF-8 is reported unsupported. Server-side exceptions from the string
	 * builder propagate unchanged.
	 */
	public InputStream getPersonDatenAsXML(Integer aMinorVersion, String aMajorVersion, Sprachen aSprache)
	{
		ByteArrayInputStream ret = null;

		try
		{
			ret = new ByteArrayInputStream(getPersonDatenAsXMLString(aMinorVersion, aMajorVersion, aSprache).getBytes("UTF-8"));
		}
		catch (UnsupportedEncodingException e)
		{
			LOG.error("Caught Exception", e);
		}

		return ret;

	}

	/**
	 * The XML is built on the server only; clients get the finished string back. Any failure while
	 * building or serialising is logged and rethrown as a RuntimeException that carries only the
	 * class name and message.
	 */
	public String getPersonDatenAsXMLString(Integer aMinorVersion, String aMajorVersion, Sprachen aSprache)
	{

		if (!isServer())
			return (String) executeOnServer(aMinorVersion, aMajorVersion, aSprache);

		else
		{
			try
			{
				DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				Document document = builder.newDocument();

				// Child order under Root is fixed: person, urlaub, workcontract, version,
				// Sonstiges. Readers of this XML may rely on that order.
				Element rootElement = document.createElement("Root");
				Element personElement = getXmlElement(document, aSprache);
				Element urlaubeElement = getUrlaubeNodeXML(document, aSprache);
				Element workcontractElement = getWorkcontractNodeXML(document, aSprache);
				Element vsElement = document.createElement("version");
				Element sonstElement = document.createElement("Sonstiges");

				// Each version attribute is written only when its value is non-null. With both
				// null, an empty version element is still emitted.
				if (aMinorVersion != null)
				{
					vsElement.setAttribute("minor", aMinorVersion.toString());
				}
				if (aMajorVersion != null)
				{
					vsElement.setAttribute("major", aMajorVersion);
				}

				rootElement.appendChild(personElement);
				rootElement.appendChild(urlaubeElement);
				rootElement.appendChild(workcontractElement);
				rootElement.appendChild(vsElement);
				rootElement.appendChild(sonstElement);

				document.appendChild(rootElement);

				TransformerFactory tf = TransformerFactory.newInstance();
				Transformer transformer = tf.newTransformer();

				// The transformer encoding and the String decoding below both use UTF-8, so the
				// bytes and the declared encoding agree.
				transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");


				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				transformer.transform(new DOMSource(document), new StreamResult(outputStream));

				return new String(outputStream.toByteArray(), "UTF-8");

			}
			catch (Exception e)
			{
				LOG.error("Caught Exception", e);

				throw new RuntimeException(e.getClass().toString() + ": " + e.getMessage());
			}
		}

	}

	/**
	 * The surname is an attribute, while the other fields are child nodes. The personelnumber node
	 * is left out when the value is null.
	 */
	public Element getXmlElement(Document document, ISprachen aSprache)
	{

		Element tempNode = document.createElement("person");
		tempNode.setAttribute("surname", getSurname());

		tempNode.appendChild(DataServer.getNode(document, "id", "" + getId()));
		tempNode.appendChild(DataServer.getNode(document, "firstname", getFirstname()));
		if (getPersonelnumber() != null)
			tempNode.appendChild(DataServer.getNode(document, "personelnumber", getPersonelnumber()));

		tempNode.appendChild(DataServer.getNode(document, "sprachen_id", "" + getSprache().getId()));

		return tempNode;
	}

	/**
	 * One child per leave entry, in the order getUrlaube returns them. The element is empty when
	 * there are none.
	 */
	private Element getUrlaubeNodeXML(Document document, Sprachen aSprache)
	{
		Element coNode = document.createElement("urlaub");

		List<Urlaub> urlaube = getUrlaube();

		for (Urlaub urlaub : urlaube)
		{
			Element tempNode = urlaub.getXmlElement(document, aSprache);
			coNode.appendChild(tempNode);
		}

		return coNode;

	}

	/**
	 * One child per work contract, in list order. The element is empty when there are none.
	 */
	private Element getWorkcontractNodeXML(Document document, Sprachen aSprache)
	{
		Element coNode = document.createElement("workcontract");

		List<? extends Workcontract> workcontracts = getAllWorkContract();

		for (Workcontract workcontract : workcontracts)
		{
			Element tempNode = workcontract.getXmlElement(document, aSprache);
			coNode.appendChild(tempNode);
		}

		return coNode;

	}

	/**
	 * Scans the numbers whose type is stored under constant 1. The last match in list order is
	 * returned and has its default flag set to true, so calling this getter changes data. Null is
	 * returned when the person has no such number.
	 */
	@Override
	public Telefonnummer getDefaultTelefonNummer() {
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.TELEFON_GESCHAEFTLICH);
		Telefonnummer erstegefundeneGeschaeft = null;
		Telefonnummer ret = null;
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
			{
				erstegefundeneGeschaeft = tmpTelefonnummer;
				if(tmpTelefonnummer.getDefaultTelefonnummer())
					ret = tmpTelefonnummer;
			}
		}
		if(ret == null)
		{
			for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
			{
				if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
				{
					erstegefundeneGeschaeft = tmpTelefonnummer;
					if(tmpTelefonnummer.getDefaultTelefonnummer())
						ret = tmpTelefonnummer;
				}
			}
		}
		
		if(erstegefundeneGeschaeft != null)
		{
			erstegefundeneGeschaeft.setDefaultTelefonnummer(true);
			return erstegefundeneGeschaeft;
		}
		
		return null;
	}
	
	/**
	 * Filters the phone numbers by the type stored under constant 1, keeping list order. The
	 * result is an empty list when none match.
	 */
	@Override
	public List<Telefonnummer> getAllGeschaeftlichTelefonNummern()
	{
		List<Telefonnummer> retList = new LinkedList<Telefonnummer>();
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.TELEFON_GESCHAEFTLICH);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
			{
				retList.add(tmpTelefonnummer);
			}
		}
		
		return retList;
	}
	
	
	/**
	 * Same filter as above, using the type stored under constant 3.
	 */
	@Override
	public List<Telefonnummer> getAllFaxNummern()
	{
		List<Telefonnummer> retList = new LinkedList<Telefonnummer>();
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.FAX_GESCHAEFTLICH);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
			{
				retList.add(tmpTelefonnummer);
			}
		}
		
		return retList;
	}

	
	
	/**
	 * Only a number of the matching type that is also flagged default is returned. Unlike the
	 * default business number, no fallback is chosen and no flag is set.
	 */
	@Override
	public Telefonnummer getDefaultMobilNummer()
	{
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.MOBIL_GESCHAEFTLICH);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp) && tmpTelefonnummer.getDefaultTelefonnummer())
			{
				return tmpTelefonnummer;
			}
		}
		
		return null;
	}
	
	/**
	 * Same rule as the default mobile number, using the type stored under constant 6.
	 */
	@Override
	public Telefonnummer getDefaultMobilNummerPrivat()
	{
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.MOBIL_PRIVAT);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp) && tmpTelefonnummer.getDefaultTelefonnummer())
			{
				return tmpTelefonnummer;
			}
		}
		
		return null;
	}

   /**
    * Loads all dependent group-node rights at once rather than lazily.
    */
   public List<PaamGruppenknotenRecht> getAllPaamGruppenknotenRecht()
	{
		return getGreedyList(PaamGruppenknotenRecht.class, getDependants(PaamGruppenknotenRecht.class));

	}

	/**
	 * Die Methode liefert alle <b>gültigen</b> PaamGruppenknoten einer Person.<br>
	 * Die Methode beinhaltet alle PaamGruppenknotenknoten durch die direkte Berechtigung<br>
	 * Die Methode liefert auch alle Kinderknoten von den direkten Berechtigungen<br>
	 */
	public synchronized List<PaamGruppenknoten> getAllPaamGruppenknotenGueltig() {
		if(isServer()) {
			// On the server the cached list is discarded on every call, so rights changes are seen
			// at once; elsewhere the first computed list is kept for the lifetime of this object
			// and callers all receive the same list instance.
			allPaamGruppenknotenGueltigList = null;
		}

		if (allPaamGruppenknotenGueltigList == null) {
			if (isAdministrator()) {
				// Administrators receive every group node regardless of their own rights entries.
				allPaamGruppenknotenGueltigList = getDataServer().getPaamManagement().getAllPaamGruppenknoten();
			} else {
				allPaamGruppenknotenGueltigList = new ArrayList<PaamGruppenknoten>();
				for (PaamGruppenknotenRecht recht : getAllPaamGruppenknotenRecht()) {
					// A node already present is skipped together with its children, but children
					// of different rights are added without a duplicate check, so the result can
					// contain the same node more than once.
					if (!allPaamGruppenknotenGueltigList.contains(recht.getPaamGruppenknoten())) {
						allPaamGruppenknotenGueltigList.add(recht.getPaamGruppenknoten());
						if (recht.getPaamGruppenknoten().getAllPaamGruppenknotenChildrenRekursiv() != null && !recht.getPaamGruppenknoten().getAllPaamGruppenknotenChildrenRekursiv()
								.isEmpty()) {
							allPaamGruppenknotenGueltigList.addAll(recht.getPaamGruppenknoten().getAllPaamGruppenknotenChildrenRekursiv());
						}
					}
				}
			}
		}

		return allPaamGruppenknotenGueltigList;
	}

	/**
	 * returns allPaamGruppenknotenGueltig with element of PrmAnmEnum == PRM
	 */
	public List<PaamGruppenknoten> getAllPaamGruppenknotenGueltigPrm() {
		List<PaamGruppenknoten> list = new ArrayList<PaamGruppenknoten>();
		for(PaamGruppenknoten paamGruppenknoten : getAllPaamGruppenknotenGueltig()) {
			if(paamGruppenknoten.isGruppenknotenOfPrm()) {
				list.add(paamGruppenknoten);
			}
		}
		return list;
	}

	/**
	 * returns allPaamGruppenknotenGueltig with element of PrmAnmEnum == ANM
	 */
	public List<PaamGruppenknoten> getAllPaamGruppenknotenGueltigAnm() {
		List<PaamGruppenknoten> list = new ArrayList<PaamGruppenknoten>();
		for(PaamGruppenknoten paamGruppenknoten : getAllPaamGruppenknotenGueltig()) {
			if(paamGruppenknoten.isGruppenknotenOfAnm()) {
				list.add(paamGruppenknoten);
			}
		}
		return list;
	}

	/**
	 * Liefert die Versionsmaster der PaamBaumelemente, für die die Person im AVM Initiatorrechte besitzt
	 * und die ein Nutzungsmuster haben. Nicht für Kunden sichtbare Elemente werden nur internen Personen geliefert.
	 */
	public List<PaamBaumelement> getAllPaamBaumelementeVersionsmasterForAvm(){
		if(!isServer()){
			return (List<PaamBaumelement>) executeOnServer();
		}
		// A person counts as internal when in the PSM group, currently assigned to an operational
		// team, or an administrator; only internal persons see elements not marked as visible to
		// customers.
		boolean internePerson = PERSONEN_GRUPPE.PSM.equals(getPersonenGruppe()) || getCurrentEinsatzTeam() != null || isAdministrator();
		List<PaamBaumelement> retList = new ArrayList<PaamBaumelement>();

		String selectionExpression = "is_aufgabe_zuweisen_erlaubt OR paam_element_id IN (SELECT id FROM paam_element WHERE paam_element_typ LIKE '"
				+ PaamElementTyp.ANLAGE.name() + "' AND is_kategorie)";
		LazyList<PaamBaumelement> list = getAll(PaamBaumelement.class, selectionExpression, null);

		for (PaamBaumelement paamBaumelement : list) {
			// Skips invalid version elements, and non-version elements whose last parent with
			// structured versioning is still the original.
			if ((paamBaumelement.getIsVersionselement() && !paamBaumelement.getIsGueltigesVersionselement()) || (!paamBaumelement.getIsVersionselement()
					&& paamBaumelement.getLastParentMitStrukturierterVersionierung() != null && paamBaumelement.getLastParentMitStrukturierterVersionierung().isOriginal())) {
				// Ungültige Versionselemente und Elemente unterhalb eines originalen Elements mit strukturierter Versionierung überspringen
				continue;
			}
			if (paamBaumelement.getVersionsmasterPaamBaumelement() != null) {
				// Work continues on the version master, so several versions of one element
				// collapse to a single entry, which the contains check below keeps unique.
				paamBaumelement = paamBaumelement.getVersionsmasterPaamBaumelement();
			}
			if (paamBaumelement.getIsFuerKundenSichtbar() || internePerson) {
				boolean initiatorrechteSindVorhanden = false;

				if (!isAdministrator()) {
					Oberflaechenelement oberflaechenElementByID = super.getDataServer().getRollenUndZugriffsrechteManagement().getOberflaechenElementByID("M_AVM.L_AVM_Initiator");

					List<Systemrolle> systemrollenForPaamBaumelementImAvm = getSystemrollenForPaamBaumelementImAvm(paamBaumelement);
					for (Systemrolle systemrolle : systemrollenForPaamBaumelementImAvm) {
						XSystemrolleOberflaechenelement recht = systemrolle.getRecht(oberflaechenElementByID);
						if (recht != null) {
							// Only right values 1 and 2 on the AVM initiator interface element
							// count as initiator rights; any other value, or no right at all, is
							// ignored.
							if (recht.getRecht() == 1 || recht.getRecht() == 2) {
								initiatorrechteSindVorhanden = true;
								break;
							}
						}
					}
				} else {
					initiatorrechteSindVorhanden = true;
				}
				if (paamBaumelement.isAvailableFor(getThreadContext()) && initiatorrechteSindVorhanden) {
					if (paamBaumelement.getPaamNutzungsmuster() != null) {
						if (!retList.contains(paamBaumelement)) {
							retList.add(paamBaumelement);
						}
					}

				}
			}
		}
		return retList;
	}

	/*
	 * Liefert alle gültigen leistungsarten für einen Zeitraum
	 */
	public List<Activity> getValidLeistungsarten(Date start, Date end) {
		if(!isServer()) {
			return (List<Activity>) executeOnServer(start, end);
		}
		List<Activity> ret = new ArrayList<Activity>();

		//Leistungsart des aktuellen Arbeitsvertrags
		Workcontract wc = getCurrentWorkcontract();
		if(wc != null && wc.getActivity() != null) {
			ret.add(wc.getActivity());
		}

		// The reference day is taken from the period borders or today, and decides both the FLM
		// check and which work contract applies.
		DateUtil date = new DateUtil(DateUtil.getTermBorderOrToday(getServerDate(), start, end));

		if(isFLM(date)) {
			// In the FLM case the list is replaced, so the activity of the current work contract
			// added above is dropped.
			ret = Activity.getAllValidFLMActivities(getDataServer(), getCurrentKostenstelle());
		}else {
			// A loan contract for the day takes precedence over the regular work contract.
			Workcontract workContract = getWorkcontractVerleih(date);
			if(workContract == null) {
				workContract = getWorkContract(date);
			}
			if(workContract != null) {
				Costcentre costcentre = workContract.getCostcentre();
				if(costcentre != null) {
					List<Activity> activities = costcentre.getActivities(date);

					// Activities are appended without a duplicate check, so the current contract's
					// activity can appear twice.
					for(Activity a : activities) {
						ret.add(a);
					}
				}
			}

		}
		return ret;
	}

	@Override
	public RSMMoreInfoProjekttypDataCollection getMoreInfoProjekttypDataCollection(final Date von, final Date bis, final boolean ignoreRuht, final boolean ignoreErledigt, final boolean ignorePlanung, final boolean buchungspflichtig, final boolean nichtBuchungspflichtig, final Projekttyp theProjekttyp, List<ProjektUntertyp> theProjektunterttyp, final boolean flatMode, final DateUtil flatZeitraumStart, final DateUtil flatZeitraumEnde, final Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoProjekttypDataCollection) executeOnServer(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, buchungspflichtig, nichtBuchungspflichtig, theProjekttyp, theProjektunterttyp,
					flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
		}
		return new RSMMoreInfoProjekttypDataCollection(this, von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, buchungspflichtig, nichtBuchungspflichtig, theProjekttyp, theProjektunterttyp, flatMode,
				flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}

	@Override
	public RSMMoreInfoVirtuelleAPDataCollection getMoreInfoVirtuelleAPDataCollection(final Date von, final Date bis, final boolean buchungspflichtig, final boolean nichtBuchungspflichtig, final Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoVirtuelleAPDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
		}
		return new RSMMoreInfoVirtuelleAPDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
	}

	@Override
	public RSMMoreInfoNichtGebuchtDataCollection getMoreInfoNichtGebuchtDataCollection(final Date von, final Date bis, final boolean buchungspflichtig, final boolean nichtBuchungspflichtig, final Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoNichtGebuchtDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
		}
		return new RSMMoreInfoNichtGebuchtDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
	}

	@Override
	public RSMMoreInfoPEPDataCollection getMoreInfoPEPDataCollection(final Date von, final Date bis, final boolean buchungspflichtig, final boolean nichtBuchungspflichtig, final Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoPEPDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
		}
		return new RSMMoreInfoPEPDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
	}

	public void setXObjectAdresse(XObjectAdresse xobjadr) {
		super.setXObjectAdresseId(xobjadr);
	}

	public XObjectAdresse getXObjectAdresse() {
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
		for (final PaamGruppenknotenRecht recht : getAllPaamGruppenknotenRecht()) {
			ret.add(recht.getFirmenrolle().getSystemrolle());
		}
		return ret;
	}

	public List<Firmenrolle> getAllPaamGruppenknotenFirmenrolle() {
		final List<Firmenrolle> ret = new ArrayList<Firmenrolle>();
		for (final PaamGruppenknotenRecht recht : getAllPaamGruppenknotenRecht()) {
			ret.add(recht.getFirmenrolle());
		}
		return ret;
	}

	@Override
	public void setZugriffsTyp(final ZUGRIFFS_TYP typ) {
		super.setZugriffsTyp(typ.toString());
	}

	public boolean isBuchungspflichtigBetween(final Team team, final DateUtil laufzeitStart, final DateUtil laufzeitEnde) {
		for (final Workcontract w : getAllWorkContract()) {
			// An open-ended contract is treated as valid up to the largest representable date so
			// the overlap check still works.
			final Date validTo = ObjectUtils.coalesce(w.getValidTo(), new Date(Long.MAX_VALUE));
			// A null team matches contracts of any team.
			if ((team == null || ObjectUtils.equals(w.getTeam(), team)) && w.isBuchungspflichtig() && DateUtil.zeitraumUeberlappend(laufzeitStart, laufzeitEnde, w.getValidFrom(), validTo)) {
				return true;
			}
		}
		return false;
	}

	public void setCompany(final Company company) {
		super.setCompanyId(company);
	}

	@Override
	public ZUGRIFFS_TYP getZugriffsTypEnum() {
		// Throws if the stored access type string is null or not a constant name of the enum.
		return ZUGRIFFS_TYP.valueOf(getZugriffsTyp());
	}

	@Override
	public List<? extends ISystemrolle> getSystemRollenWithRechtOnPAAMGruppenknoten(PaamGruppenknoten gruppenknoten, String modulabbildID, boolean unterhalb) {
		if (!isServer()) {
			return (List<? extends ISystemrolle>) executeOnServer(gruppenknoten, modulabbildID, unterhalb);
		}
		final List<PaamGruppenknoten> alleRelevantenObjekte = new ArrayList<PaamGruppenknoten>();
		//Berechtigungen von Tieferliegenden Elementen mit der übergebenen Baumstruktur sammeln
		if (unterhalb) {
			// With the unterhalb flag, rights on all descendants also count, in addition to the
			// node and its ancestors collected below.
			alleRelevantenObjekte.addAll(gruppenknoten.getAllPaamGruppenknotenChildrenRekursiv());
		}
		// Walks up to the root, so rights granted on any ancestor apply to this node.
		while (gruppenknoten != null) {
			alleRelevantenObjekte.add(gruppenknoten);
			gruppenknoten = gruppenknoten.getParent();
		}

		final List<Systemrolle> systemrollen = new ArrayList<Systemrolle>();
		for (final PaamGruppenknoten paamGruppenknoten : alleRelevantenObjekte) {

			for (final PaamGruppenknotenRecht s : paamGruppenknoten.getAllPaamGruppenknotenRecht()) {
				// Only rights held by this person are used; the same system role may be added more
				// than once.
				if (equals(s.getPerson_2())) {
					systemrollen.add(s.getFirmenrolle().getSystemrolle());
				}
			}
		}

		// Without a module image ID the roles are returned unfiltered; otherwise only roles with a
		// readable right on that interface element remain.
		if (!systemrollen.isEmpty() && modulabbildID != null) {
			final Oberflaechenelement ofe = getDataServer().getRollenUndZugriffsrechteManagement().getOberflaechenElementByID(modulabbildID);
			for (final Iterator iterator = systemrollen.iterator(); iterator.hasNext();) {
				final Systemrolle systemrolle = (Systemrolle) iterator.next();
				final XSystemrolleOberflaechenelement recht = systemrolle.getRecht(ofe);
				if (recht == null || !recht.isReadable()) {
					iterator.remove();
				}
			}
		}

		return systemrollen;
	}

	@Override
	public List<? extends ISystemrolle> getSystemRollenWithRechtOnPAAMBaumelement(PaamBaumelement baumelement, String modulabbildID) {
		if (!isServer()) {
			return (List<? extends ISystemrolle>) executeOnServer(baumelement, modulabbildID);
		}
		PaamGruppenknoten gruppenknoten = null;
		// Climbs the element tree until an element attached to a group node is found; if none is,
		// the result is an empty list.
		while (gruppenknoten == null && baumelement != null) {
			gruppenknoten = baumelement.getPaamGruppenknoten();
			baumelement = baumelement.getParentPaamBaumelement();
		}

		if (gruppenknoten != null) {
			return getSystemRollenWithRechtOnPAAMGruppenknoten(gruppenknoten, modulabbildID, true);
		} else {
			return Collections.emptyList();
		}
	}

	@Override
	public RSMMoreInfoUrlaubDataCollection getMoreInfoUrlaubDataCollection(final Date von, final Date bis, final boolean buchungspflichtig, final boolean nichtBuchungspflichtig, final RSMMoreInfoUrlaubDataCollection.TYP typ, final boolean flatMode, final DateUtil flatZeitraumStart, final DateUtil flatZeitraumEnde, final Collection<Team> selectedTeams) {
		if (!isServer()) {
			return (RSMMoreInfoUrlaubDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, typ, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
		}
		return new RSMMoreInfoUrlaubDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, typ, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}

	public Company getRealCompany() {
		Company company = getCompany();
		if (company == null) {
			final Team currentEinsatzTeam = getCurrentEinsatzTeam();
			if (currentEinsatzTeam != null) {
				company = currentEinsatzTeam.getCurrentCompany();
			}
		}
		return company;
	}

	/**
	 * Gibt true zurück, wenn der Anteil von nicht buchungspflichtigen Abwesenheiten mindestens 1 ergibt.
	 * @param datum
	 * @return boolean
	 */
	public boolean hasGanzeTagNichtBuchungspflichtigeAbwesenheit(DateUtil datum) {
		double nichtBuchungspflichtigeAbwesenheitAnteil = 0;
		final List<Urlaub> urlaube = getUrlaube(datum);

		for (Urlaub urlaub : urlaube) {
			final IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
			final Boolean istBuchungspflichtig = abwesenheitsartAnTag.getBuchungspflicht();

			if (!istBuchungspflichtig) {
				// Each non-bookable absence adds factor times rating percent; for example factor 1
				// with rating 50 adds 0.5, so two such half-day absences give 1.0 and count as a
				// whole day.
				nichtBuchungspflichtigeAbwesenheitAnteil = nichtBuchungspflichtigeAbwesenheitAnteil + urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.;
			}
		}

		if (nichtBuchungspflichtigeAbwesenheitAnteil >= 1) {
			return true;
		}
		return false;
	}

	public boolean isPersonUnterhalbVonXImZeitruamVonY(PersistentEMPSObject aufrufObjekt, DateUtil datum, boolean isFlmAufruf) {
		Workcontract workContract = getWorkContract(datum);
		Workcontract workContractVerleih = getWorkcontractVerleih(datum);
		// The person counts as below the object if either the regular or the loan contract for
		// that day places them there.
		return isPersonUnterhalbVonXImZeitruamVonY(aufrufObjekt, datum, isFlmAufruf, workContract)
				|| isPersonUnterhalbVonXImZeitruamVonY(aufrufObjekt, datum, isFlmAufruf, workContractVerleih);
	}

	private boolean isPersonUnterhalbVonXImZeitruamVonY(PersistentEMPSObject aufrufObjekt, DateUtil datum, boolean isFlmAufruf, Workcontract workContract) {
		if (workContract == null) {
			return false;
		}
		OrganisationsElement parent = workContract.getTeam();

		// FLM calls follow the employing team rather than the contract's team.
		if (isFlmAufruf == true) {
			parent = workContract.getAngestelltTeam();
		}

		// Walks the organisation hierarchy as of the given day up to the top, matching the object
		// at any level.
		while (parent != null) {
			if (aufrufObjekt.equals(parent)) {
				return true;
			} else {
				parent = parent.getParent(datum);
			}
		}
		return false;
	}

	public List<PaamAufgabeGelesen> getAllPaamAufgabeGelesen() {
		return super.getGreedyList(PaamAufgabeGelesen.class, super.getDependants(PaamAufgabeGelesen.class));
	}

	@Override
	public List<Person> getArbeitszeitverbuchenpersonen(DateUtil abDatum) {
		if (!isServer()) {
			return (List<Person>) executeOnServer(abDatum);
		}
		// Only contracts from the start date to the server date are examined.
		List<? extends Workcontract> workContracts = getWorkContract(abDatum, getServerDate());
		for (Workcontract workcontract : workContracts) {
			// The first bookable contract makes this person the only entry of the result; the
			// clamped from and to dates computed below are not used in the result.
			if (workcontract.isBuchungspflichtig()) {
				DateUtil von = workcontract.getValidFrom();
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

		// An empty list means no bookable contract in the period.
		return Collections.emptyList();
	}

	private static final SecureRandom PASSWORD_RANDOM = new SecureRandom();

	@Override
	public boolean isAktiv() {
		if (getHidden()) {
			return false;
		}

		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if (currentWorkcontract != null) {
			if (currentWorkcontract.getAbwesenheitsart() != null) {
				return false;
			}
			Team einsatzTeam = currentWorkcontract.getTeam();
			if (einsatzTeam != null) {
				if (einsatzTeam.getHidden()) {
					return false;
				}
			}
		}
		if (getFreigabeResuemee()) {
			boolean remAktiv = A2ZRem.isAktiv(this);
			if (remAktiv) {
				return true;
			}
		}
		if (currentWorkcontract == null) {
			if ((getLastWorkContract() != null) && getLastWorkContract().getSeparationdate() != null) {
				return false;
			}
		}

		return true;
	}

	public Duration getArbeitszeit(boolean brutto, DateUtil bereichStart, DateUtil bereichEnde) {
		if (bereichStart.after(bereichEnde)) {
			// Daten tauschen
			DateUtil tmp = bereichEnde;
			bereichEnde = bereichStart;
			bereichStart = tmp;
		}
		List<Tageszeitbuchung> tageszeitBuchungen = getTageszeitBuchungen(bereichStart, bereichEnde);

		Duration arbeitszeit = new Duration(0L);

		for (Tageszeitbuchung tageszeitbuchung : tageszeitBuchungen) {
			if (!brutto) {
				Duration sollZeit = tageszeitbuchung.getSollZeit();
				arbeitszeit = arbeitszeit.plus(sollZeit);
			}
			else {
				Duration sollZeitBrutto = tageszeitbuchung.getSollZeitBrutto();
				arbeitszeit = arbeitszeit.plus(sollZeitBrutto);
			}
		}
		return arbeitszeit;
	}

	public Duration getArbeitszeitInBereichen(boolean brutto, List<DateRange> bereiche) {
		Duration arbeitszeit = new Duration(0L);
		for (DateRange dateRange : bereiche) {
			DateUtil startDate = dateRange.getStartDate();
			DateUtil endDate = dateRange.getEndDate();
			Duration arbeitszeit2 = getArbeitszeit(brutto, startDate, endDate);
			arbeitszeit = arbeitszeit.plus(arbeitszeit2);
		}
		return arbeitszeit;
	}

	public Set<Workcontract> getWorkcontracts(List<DateRange> zeitbereiche) {

		Set<Workcontract> workcontracts = new HashSet<Workcontract>();
		if (zeitbereiche == null) {
			return workcontracts;
		}
		for (DateRange dateRange : zeitbereiche) {
			DateUtil startDate = dateRange.getStartDate();
			DateUtil endDate = dateRange.getEndDate();
			List<? extends Workcontract> workContract = getWorkContract(startDate, endDate);
			workcontracts.addAll(workContract);
		}
		return workcontracts;
	}

	public List<Stundenbuchung> getStundenbuchungen(List<DateRange> tageszeitbuchungenInBereichen,
			boolean apc, boolean vap) {
		List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();
		for (DateRange dateRange : tageszeitbuchungenInBereichen) {
			DateUtil startDate = dateRange.getStartDate();
			DateUtil endDate = dateRange.getEndDate();
			List<Stundenbuchung> buchungenImBereich = getStundenbuchungen(startDate, endDate, apc, vap);
			ret.addAll(buchungenImBereich);
		}
		return ret;
	}

	public boolean isManuellerBucher(List<DateRange> tageszeitbuchungenInBereichen) {
		Set<Workcontract> workcontracts = getWorkcontracts(tageszeitbuchungenInBereichen);

		for (Workcontract workcontract : workcontracts) {
			Boolean manuellBuchenStunden = workcontract.getManuellBuchenStunden();
			if (manuellBuchenStunden == true) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Liefert die Namen der manuellen Buchungen aller Tage, an denen deren
	 * Summe von den Sollstunden abweicht.
	 */
	public HTMLStringList getManuelleBuchungenUngleichSollzeit(List<DateRange> zeitbereich) {
		HTMLStringList ret = new HTMLStringList();
		for (DateRange dateRange : zeitbereich) {
			DateUtil startDate = dateRange.getStartDate();
			DateUtil endDate = dateRange.getEndDate();
			for (DateUtil datum = startDate; !datum.after(endDate); datum = datum.addDay(1)) {

				List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(datum);
				Duration dauer = new Duration(0L);

				for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
					dauer = dauer.plus(manuelleBuchung.getArbeitszeit());
				}
				Duration sollStunden = getSollStunden(datum, true);

				if ((sollStunden.minus(dauer)).getMinutenAbsolut() != 0) {
					for (ManuelleBuchung buchung : manuelleBuchungen) {
						ret.add(buchung.getName());
					}
				}
			}
		}

		return ret;
	}

	public List<TimeBooking> getTimeBookings(List<DateRange> zeitbereich) {
		List<TimeBooking> ret = new LinkedList<>();
		for (DateRange dateRange : zeitbereich) {
			DateUtil startDate = dateRange.getStartDate();
			DateUtil endDate = dateRange.getEndDate();
			List<TimeBooking> timeBoookings = getTimeBoookings(startDate, endDate);
			ret.addAll(timeBoookings);
		}
		return ret;
	}

	public List<ManuelleBuchung> getManuelleBuchungen(List<DateRange> tageszeitbuchungenInBereichen) {
		List<ManuelleBuchung> ret = new LinkedList<>();
		for (DateRange dateRange : tageszeitbuchungenInBereichen) {
			DateUtil startDate = dateRange.getStartDate();
			DateUtil endDate = dateRange.getEndDate();
			ret.addAll(getManuelleBuchungen(startDate, endDate));
		}
		return ret;
	}

	public Duration getSollStundenDuration(List<DateRange> zeitbereiche) {
		Duration ret = new Duration(0L);
		for (DateRange dateRange : zeitbereiche) {
			DateUtil startDate = dateRange.getStartDate();
			DateUtil endDate = dateRange.getEndDate();
			Duration sollStundenDuration = getSollStundenDuration(startDate, endDate);
			ret = ret.plus(sollStundenDuration);
		}
		return ret;
	}

	public List<Urlaub> createUrlaub(final List<DateRange> zeitbereiche, final boolean isGleitzeit, final Person vertretung,
			final String bemerkung, final IUrlaub.Zustand zustand, final Person loginPerson, Double anteil, boolean withWorkflow) {
		if (!isServer()) {
			return (List<Urlaub>) executeOnServer(zeitbereiche, isGleitzeit, vertretung, bemerkung, zustand, loginPerson, anteil, withWorkflow);
		}
		else {
			LinkedList<Urlaub> ret = new LinkedList<Urlaub>();

			AbwesenheitsartAnTag zustandGleitzeit = getDataServer().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
			AbwesenheitsartAnTag zustandUrlaub = getDataServer().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.URLAUB);

			for (DateRange bereich : zeitbereiche) {
				DateUtil startDate = bereich.getStartDate();
				DateUtil endDate = bereich.getEndDate();

				// Nur das Datum verwenden, ohne Zeit
				startDate = startDate.getOnlyDate();
				endDate = endDate.getOnlyDate();

				AbwesenheitsartAnTag abwesenheitantag;
				if (isGleitzeit) {
					abwesenheitantag = zustandGleitzeit;
				}
				else {
					abwesenheitantag = zustandUrlaub;
				}

				Urlaub urlaub = createAndGetUrlaub(startDate, endDate, vertretung, bemerkung, zustand, abwesenheitantag, loginPerson);
				urlaub.setBemerkungPrivat(bemerkung);
				ret.add(urlaub);

				if (anteil != null && anteil < 1.0) {
					urlaub.setFaktor(anteil != null ? anteil : 1.0);
				}
			}

			return ret;
		}
	}

	/**
	 * Liefert den Anzeigetext fuer ein Passwort, oder <code>null</code>,
	 * falls kein Passwort hinterlegt ist
	 */
	public static CharSequence getPasswordDisplayString(String pw) {
		if ((pw != null) && !pw.isEmpty()) {
			return new TranslatableString("<html><i>&lt;versteckt&gt;</i></html>");
		}
		else {
			return null;
		}
	}

	public List<XPortfolioPerson> getXPortfolioPersons() {
		return getLazyList(XPortfolioPerson.class, getDependants(XPortfolioPerson.class));
	}

	public XPersonOberflaechenelement createXPersonOberflaechenelement(Oberflaechenelement oberflaechenelement, int pos, boolean isVisible) {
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
		clientTreeNode.setName(getName());

		Workcontract workContract = this.getWorkContract(datum);
		if (workContract != null) {
			OrgastatusObjekt orgastatusObjekt = new OrgastatusObjekt();
			orgastatusObjekt.setId(workContract.getId());
			orgastatusObjekt.setAussendienst(workContract.getAussendienst());
			orgastatusObjekt.setBeschreibung(workContract.getBemerkung());
			orgastatusObjekt.setFlm(workContract.isFLM());
			orgastatusObjekt.setGueltigBis(workContract.getValidTo());
			orgastatusObjekt.setGueltigVon(workContract.getValidFrom());
			if (workContract.getCostcentre() != null) {
				orgastatusObjekt.setKostenstelle(workContract.getCostcentre().getNummer());
			}
			if (workContract.getActivity() != null) {
				orgastatusObjekt.setLeistungsart(workContract.getActivity().getName());
			}
			orgastatusObjekt.setName(workContract.getPerson_2().getName());
			orgastatusObjekt.setParent(workContract.getAngestelltTeam().getName());
			if (workContract.getSchichtplan() != null) {
				orgastatusObjekt.setSchichtplan(workContract.getSchichtplan().getName());
			}
			if (workContract.getLocation() != null) {
				orgastatusObjekt.setStandort(workContract.getLocation().getName());
			}
			// TODO: Was uebermitteln wir hier?
			orgastatusObjekt.setZeiterfassung(workContract.getZeiterfassungModus(true));

			clientTreeNode.getUserData().put(SimpleTreeNode.KEY.MISCELLANEOUS, orgastatusObjekt);
		}

		return clientTreeNode;
	}

	public Activity getActivity(DateUtil date) {
		Workcontract workcontract = this.getWorkcontractVerleih(date);

		if (workcontract == null) {
			workcontract = getWorkContract(date);
		}

		if (workcontract != null) {
			return workcontract.getActivity();
		}
		else {
			return null;
		}
	}

	@Override
	public List<XPersonPersonBlacklisted> getXPersonPersonBlacklistedList() {
		return getLazyList(XPersonPersonBlacklisted.class, getDependants(XPersonPersonBlacklisted.class, "person_id"));
	}

	@Override
	public void createXPersonPersonBlacklistedList(Person person) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("person_blacklisted_id", person);
		createObject(XPersonPersonBlacklisted.class, map);
	}

	public void setRemPersonStatus(RemPersonStatus remPersonStatus) {
		if (remPersonStatus == null) {
			setRemPersonStatus((String) null);
		}
		else {
			setRemPersonStatus(remPersonStatus.name());
		}
	}

	public RemPersonStatus getRemPersonStatusEnum() {
		String string = super.getRemPersonStatus();
		if (string == null) {
			return null;
		}
		else {
			return RemPersonStatus.valueOf(string);
		}
	}

	/**
	 * Erstellt ein Passwort mit zehn Stellen, das sowohl Ziffern, Buchstaben als auch Sonderzeichen enthaelt.
	 *
	 * @return das generierte Passwort
	 */
	public String createPassword() {
		String passwort = "";
		String digits = "0123456789";
		String lowerLetter = "abcdefghijkmnopqrstuvwxyz";
		String special = "!#$%&-:;<=>@";
		String upperLetter = "ABCDEFGHJKLMNOPQRSTUVWXYZ";

		for (int i = 0; i < 10; i++) {

			if (i == 1 || i == 3 || i == 7) {
				int beginIndex = (int) (PASSWORD_RANDOM.nextDouble() * (digits.length() - 1) + 1);
				int endIndex = beginIndex + 1;
				passwort += digits.substring(beginIndex, endIndex);
			}
			else if (i == 2 || i == 6 || i == 9) {
				int beginIndex = (int) (PASSWORD_RANDOM.nextDouble() * (lowerLetter.length() - 1) + 1);
				int endIndex = beginIndex + 1;
				passwort += lowerLetter.substring(beginIndex, endIndex);
			}
			else if (i == 4 || i == 8) {
				int beginIndex = (int) (PASSWORD_RANDOM.nextDouble() * (special.length() - 1) + 1);
				int endIndex = beginIndex + 1;
				passwort += special.substring(beginIndex, endIndex);
			}
			else {
				int beginIndex = (int) (PASSWORD_RANDOM.nextDouble() * (upperLetter.length() - 1) + 1);
				int endIndex = beginIndex + 1;
				passwort += upperLetter.substring(beginIndex, endIndex);
			}
		}

		return passwort;
	}

	/**
	 * Setzt ein neues Passwort fuer die Person und generiert eine Meldung
	 * mit dem neuen Passwort. Ohne E-Mail-Adresse passiert nichts.
	 *
	 * @param isSingus
	 */
	public void passwortVergessen(boolean isSingus) {
		if (getEmail() == null) {
			return;
		}
		if (!isServer()) {
			executeOnServer(isSingus);
		}
		else {
			String neuesPasswort = createPassword();
			try {
				if (isSingus) {
					setPassword(neuesPasswort);
				}
				else {
					setPassword((String) null);
				}

				setDefaultPassword(neuesPasswort);
				setFailedLoginCount(0L);
				setFailedLoginDate(null);

				try {
					MessageDigest messageDigest = MessageDigest.getInstance("md5");
					byte[] passwordDigest = messageDigest.digest(neuesPasswort.getBytes(StandardCharsets.UTF_8));
					createPasswordHistory(passwordDigest);
				} catch (NoSuchAlgorithmException e) {
					LOG.error("Caught Exception", e);
				}
			} catch (PasswordInsecureException e) {
				LOG.error("Caught Exception", e);
				return;
			}

			if (isSingus) {
				MdmActionSingusPasswortVergessenAntwort passwortVergessenAntwort = new MdmActionSingusPasswortVergessenAntwort(getDataServer());
				passwortVergessenAntwort.addMeldungsobjekte(0, this);
				passwortVergessenAntwort.addMeldungsobjekte(1, neuesPasswort);
				passwortVergessenAntwort.generateMeldung();
			}
			else {
				MdmActionAdmileoPasswortVergessenAntwort passwortVergessenAntwort = new MdmActionAdmileoPasswortVergessenAntwort(getDataServer());
				passwortVergessenAntwort.addMeldungsobjekte(0, this);
				passwortVergessenAntwort.addMeldungsobjekte(1, neuesPasswort);
				passwortVergessenAntwort.generateMeldung();
			}
		}
	}

	public void ZeitkontodatenLoeschen(DateUtil von, DateUtil bis, boolean loescheZeitbuchungen, boolean loescheManuelleBuchungen, boolean loescheFehler) {
		if (!isServer()) {
			executeOnServer(von, bis, loescheZeitbuchungen, loescheManuelleBuchungen, loescheFehler);
		}
		if (loescheZeitbuchungen) {
			List<TimeBooking> timeBookings = getTimeBookings(von, bis, true, true);
			for (TimeBooking timeBooking : timeBookings) {
				timeBooking.removeFromSystem();
			}
		}
		if (loescheManuelleBuchungen) {
			List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(von, bis);
			for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
				manuelleBuchung.removeFromSystem();
			}
			List<IXBalanceDayStundenkonto> xBalanceDayStundenkonto = getXBalanceDayStundenkonto(von, bis);
			for (IXBalanceDayStundenkonto ixBalanceDayStundenkonto : xBalanceDayStundenkonto) {
				if(ixBalanceDayStundenkonto instanceof XBalanceDayStundenkonto) {
					XBalanceDayStundenkonto balanceDayStundenkonto = (XBalanceDayStundenkonto) ixBalanceDayStundenkonto;
					balanceDayStundenkonto.removeFromSystem();
				}
			}

		}
		if (loescheFehler) {
			List<BalanceDay> balanceDays = getBalanceDay(von, bis);
			for (BalanceDay balanceDay : balanceDays) {
				balanceDay.setFehler(null);
			}
		}
	}

	public boolean isVersteckt() {
		if (getHidden()) {
			return true;
		}
		else {
			Workcontract currentWorkcontract = getCurrentWorkcontract();
			if (currentWorkcontract != null && !currentWorkcontract.isFLM()) {
				Team angestelltTeam = currentWorkcontract.getAngestelltTeam();
				if (angestelltTeam != null && angestelltTeam.getHidden()) {
					return true;
				}
			}
			return false;
		}
	}

	@Override
	public boolean isValidAtDate(DateUtil datum) {

		if (this.getWorkContract(datum) != null) {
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
		return this.hasPersonenrolle(fr);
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
		// A person can hold only person roles.
		return Arrays.asList(SystemrollenTyp.PERSONEN_ROLLE);
	}

	@Override
	public PersonenZeit getNewestErfassteZeit(long auftragId) {
		List<String> sort = new ArrayList<String>();

		// Only bookings of this person for the given order are read; the passed list is empty, so
		// no sort order is requested here.
		List<PersonenZeit> erfassungen = getAll(PersonenZeit.class, "person_id = " + getId() + " AND msm_werkzeug_projektelement_id = " + auftragId, sort);

		// A null or empty result gives null, and the caller then starts a new booking.
		if (erfassungen != null && !erfassungen.isEmpty()) {
			return erfassungen.get(0);
		} else {
			return null;
		}

	}

	@Override
	public DatafoxReturnWrapper persistErfassteZeit(IBdeZustand zustand, Date zeit, DatafoxGeraet geraet, IBdeErfassungsobjekt bezugsObjekt) {
		PersonenZeit letzteErfassung = getNewestErfassteZeit(zustand.getId());

		DatafoxReturnWrapper returnValue = new DatafoxReturnWrapper();

		// An open entry without end is closed, otherwise a new entry is started
		if (letzteErfassung != null && letzteErfassung.getEnde() == null) {
			// The order id is written again on close, so the closing booking keeps the order that
			// was looked up for it.
			letzteErfassung.setAuftrag(zustand.getId());
			letzteErfassung.setEnde(zeit);
			letzteErfassung.setEndErfassungsGeraet(geraet.getId());
			returnValue.setErfassung(letzteErfassung);
		} else {
			// With no earlier booking, or with the last one already closed, a new booking starts
			// at the given time with no end, and the next call for the same order closes it.
			Map<String, Object> map = new HashMap<>();
			map.put("person_id", getId());
			map.put("msm_werkzeug_projektelement_id", zustand.getId());
			map.put("start", zeit);
			map.put("start_datafox_geraet_id", geraet);

			// The returned wrapper always holds exactly one booking: either the one just closed or
			// the one just created.
			returnValue.setErfassung((PersonenZeit) getObject(createObject(PersonenZeit.class, map)));
		}

		return returnValue;
	}

	@Override
	public String getBarcodeString()
	{
		// The barcode text is the stored barcode with a fixed prefix put in front.
		return "ARP" + getBarcode();
	}

	@Override
	public byte[] getBarcodeBild() {
		// The stored image is passed on so that a new one is made only when none is stored yet.
		return createBarcodeBildIfNecessary(super.getBarcodeBild());
	}

	@Override
	public List<IBdeZustand> getAllZustaende() {
		List<IBdeZustand> bdeZustaende = new ArrayList<IBdeZustand>();
		// Every tool project element of the machine management is offered as a possible state, not
		// only those linked to this person.
		List<WerkzeugProjektelement> teile = getDataServer().getMaschinenManagement().getAllWerkzeugProjektelemente();
		for (WerkzeugProjektelement teil : teile) {
			bdeZustaende.add(teil);
		}

		return bdeZustaende;
	}

	public Map<XPersonDatensprache, PersonZusammenfassung> getZusammenfassungsdaten(AktivitaetTyp.Zugehoerigkeit zugehoerigkeit)
	{
		// On a client the whole computation runs on the server and only the resulting map comes
		// back.
		if (!isServer()) {
			return (Map<XPersonDatensprache, PersonZusammenfassung>) executeOnServer(zugehoerigkeit);
		}

		Map<XPersonDatensprache, PersonZusammenfassung> ret = new HashMap<XPersonDatensprache, PersonZusammenfassung>();

		// One summary per data language of the person, keyed by that language entry; a person with
		// no data languages gets an empty map.
		for (XPersonDatensprache element : getAllXPersonDatensprachen())
		{
			PersonZusammenfassung personSerializable = new PersonZusammenfassung(this, element.getSprache(), zugehoerigkeit);
			ret.put(element, personSerializable);
		}

		return ret;
	}

	private Dependency getAbwesenheitsVorlagenDependancies()
	{
		return getDependancy(AbwesenheitsVorlage.class,
				"besitzer_id");
	}

	public List<AbwesenheitsVorlage> getAbwesenheitsVorlagen()
	{
		return getLazyList(AbwesenheitsVorlage.class, getAbwesenheitsVorlagenDependancies().getDependencies());
	}

	public AbwesenheitsVorlage createAbwesenheitsVorlage(AbwesenheitsartAnTag abwesenheitsartAnTag)
	{
		HashMap<String, Object> values = new HashMap<String, Object>();
		// The new template is owned by this person and tied to the given kind of absence per day.
		values.put("besitzer_id", this);
		values.put("a_abwesenheitsart_an_tag_id", abwesenheitsartAnTag);

		long id = createObject(AbwesenheitsVorlage.class, values);

		// The template is created first and then fetched by its new id, so the caller gets the
		// loaded object.
		return (AbwesenheitsVorlage) getObject(id);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		// Any reference through this column blocks deletion with the default in-use message.
		return new DeletionCheckResultEntryError(this,DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXObjectAdresseId(DeletionCheckResultEntry parent) {
		// A reference through this column does not block deletion; the column name is passed with
		// the OK result.
		return new DeletionCheckResultEntryOK(this, "x_object_adresse_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKundenAdminPersonId(DeletionCheckResultEntry parent) {
		// A reference through this column never blocks deletion.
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
		// The checks of the generated base run first; documents attached to the person are then
		// checked in the same pool and added under the same entry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);

		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}

	@Override
	public List<XObjectFertigungsverfahren> getListXObjectFertigungsverfahren() {
		return getGreedyList(XObjectFertigungsverfahren.class, getDependants(XObjectFertigungsverfahren.class));
	}
	@Override
	public List<Fertigungsverfahren> getAllFertigungsverfahren() {
		List<Fertigungsverfahren> alleVerfahren = new ArrayList<>();
		for (XObjectFertigungsverfahren verknuepfung : getListXObjectFertigungsverfahren()) {
			alleVerfahren.add(verknuepfung.getFertigungsverfahren());
		}
		return alleVerfahren;
	}


	@Override
	public List<PersistentAdmileoObject> getListXObjcetFertigungsverfahrenInterface(List<Fertigungsverfahren> fertigungsverfahrenList) {
		List<PersistentAdmileoObject> list = new ArrayList<>();
		// A null or empty filter gives an empty list, not every link of the person.
		if (fertigungsverfahrenList != null && !fertigungsverfahrenList.isEmpty()) {
			for (XObjectFertigungsverfahren object : getListXObjectFertigungsverfahren()) {
				// A link is kept when its manufacturing method equals one in the filter, so
				// membership follows the equals of that method.
				if (fertigungsverfahrenList.contains(object.getFertigungsverfahren())) {
					list.add(object);
				}
			}
		}
		return list;
	}

	@Override
	public void addFertigungsverfahren(List<Fertigungsverfahren> fertigungsverfahrenList) {
		for (Fertigungsverfahren neuesFertigungsverfahren : fertigungsverfahrenList) {
			boolean bereitsEnthalten = false;
			// The current methods are read again for each new entry, so a method created earlier
			// in this loop is seen as present and is not linked twice.
			for (Fertigungsverfahren fertigungsverfahren : getAllFertigungsverfahren()) {

				if (fertigungsverfahren.equals(neuesFertigungsverfahren)) {
					bereitsEnthalten = true;
					break;
				}
			}

			// Only methods not yet linked get a new link, which keeps each manufacturing method at
			// most once per person.
			if (!bereitsEnthalten) {
				getDataServer().getWerkzeugplanungsManagement().createXObjectFertigungsverfahren(neuesFertigungsverfahren, this, null);
			}
		}
	}

	@Override
	public Double getAnteilSummeFertigungsverfahren() {
		return getDataServer().getWerkzeugplanungsManagement().getAnteilSummeFertigungsverfahren(this);
	}

	@Override
	public Duration getKapazitaetFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren, DateUtil startDate, DateUtil endDate) {
		return getDataServer().getWerkzeugplanungsManagement().getKapazitaetFuerFertigungsverfahrenImZeitraum(this, fertigungsverfahren, startDate, endDate);
	}

	@Override
	public Duration getSchichtzeit(DateUtil startDate, DateUtil endDate) {
		long retValue = 0l;
		// Planned hours are taken only for approved absences, so pending or rejected requests do
		// not lower the shift time.
		Map<DateUtil, Duration>  sollStunden = getSollStunden(startDate, endDate, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);
		for (Duration duration : sollStunden.values()) {
			// Days without a planned duration add nothing, so a range with no planned days gives a
			// duration of zero minutes.
			if (duration != null)
				retValue += duration.getMinutenAbsolut();
		}
		return new Duration(retValue);
	}

	@Override
	public List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelemente() {
		// Only elements that name this person in ressource_person_id count towards the
		// utilisation.
		LazyList<WerkzeugProjektelement> greedyList = this.getGreedyList(WerkzeugProjektelement.class, getDependants(WerkzeugProjektelement.class, "ressource_person_id"));
		// The cast through a wildcard list reuses the loaded list as the interface type without
		// copying it.
		return (List<IWerkzeugProjektelement>)((List<?>)greedyList);
	}

	@Override
	public List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelementeImZeitraum(DateUtil startDate, DateUtil endDate) {
		return getDataServer().getWerkzeugplanungsManagement().getAllAuslastungsWerkzeugProjektelementeImZeitraum(this, startDate, endDate);
	}

	@Override
	public Duration getAuslastungFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren, DateUtil startDate, DateUtil endDate) {
		return getDataServer().getWerkzeugplanungsManagement().getAuslastungFuerRessourceUndFertigungsverfahrenImZeitraum(this, fertigungsverfahren, startDate, endDate);
	}

	@Override
	public Duration getAuslastungImZeitraum(DateUtil startDate, DateUtil endDate) {
		return getDataServer().getWerkzeugplanungsManagement().getGesamteAuslastungDerRessourceImZeitraum(this, startDate, endDate);
	}

	public Anwesenheitsliste createAnwesenheitsliste(String name) {
		HashMap attributes = new HashMap();
		attributes.put("name", name);
		// The new attendance list belongs to this person under the given name.
		attributes.put("person_id", this);

		return (Anwesenheitsliste) getObject(createObject(Anwesenheitsliste.class, attributes));
	}

	public List<Personaleinsatz> getPersonaleinsaetze(DateUtil start, DateUtil ende) {
		LazyList<Personaleinsatz> ret = getLazyList(Personaleinsatz.class, getDependants(Personaleinsatz.class));

		// With both bounds null every assignment is kept; with one bound set, the overlap check
		// gets null for the open side.
		if (start != null || ende != null) {
			Iterator<Personaleinsatz> iterator = ret.iterator();
			while (iterator.hasNext()) {
				Personaleinsatz personaleinsatz = iterator.next();

				boolean gueltig = DateUtil.zeitraumUeberlappend(personaleinsatz.getStartdatum(), personaleinsatz.getEnddatum(), start, ende);
				if (!gueltig) {
					// Entries are dropped from the returned list itself, so callers get only
					// assignments whose period overlaps the given range.
					iterator.remove();
				}
			}
		}

		return ret;
	}

	@Override
	public Personaleinsatz createPersonaleinsatz(PersonaleinsatzSerializable personaleinsatzSerializable) {
		Map<String, Object> map = new HashMap<>();

		map.put("person_id", this);
		map.put("name", personaleinsatzSerializable.getName());
		map.put("beschreibung", personaleinsatzSerializable.getBeschreibung());
		map.put("startdatum", personaleinsatzSerializable.getStartdatum());
		map.put("enddatum", personaleinsatzSerializable.getEnddatum());
		// The effort is stored in whole minutes; a missing effort is stored as null, not as zero.
		map.put("aufwand_minuten", personaleinsatzSerializable.getAufwand() != null ? Long.valueOf(personaleinsatzSerializable.getAufwand().getMinutenAbsolut()) : null );
		map.put("aussendienst", personaleinsatzSerializable.isAussendienst());

		return (Personaleinsatz) getObject(createObject(Personaleinsatz.class,map));
	}


	public List<XPepPersonTeam> getXPepPersonTeam() {
		return getLazyList(XPepPersonTeam.class, getDependancy(XPepPersonTeam.class).getDependencies());
	}

	/**
	 * A reference through the planning-person column does not block deletion.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonPersonaleinsatzplanungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "person_personaleinsatzplanung_id");
	}

	/**
	 * The planning person is stored as a reference to another person.
	 */
	public void setPersonPersonaleinsatzplanung(Person person) {
		super.setPersonPersonaleinsatzplanungId(person);

	}

	public Person getPersonPersonaleinsatzplanung() {
		// The stored reference is returned as a person, so the column is expected to hold only
		// persons.
		return (Person) super.getPersonPersonaleinsatzplanungId();
	}

	public List<MdmMeldungskonfigurationsdatenObject> getMdmMeldungskonfigurationsdatenObjectList() {
		return getGreedyList(MdmMeldungskonfigurationsdatenObject.class, getDependants(MdmMeldungskonfigurationsdatenObject.class));
	}

	/**
	 * Diese Klasse ist die Wrapper-Klasse für PersonBean und stellt Methoden,
	 * Beziehungen und Geschäftslogik zu einem Objekt vom Typ Person bereit.
	 *
	 *
	 */
	/**
	 * Returns the first configuration object whose action type matches. Objects without
	 * configuration data are skipped, and null is returned for a null type or when nothing
	 * matches.
	 */
	public MdmMeldungskonfigurationsdatenObject getMdmMeldungskonfigurationsdatenObject(MdmActionType mdmActionType) {
		if(mdmActionType == null) {
			return null;
		}
		for(MdmMeldungskonfigurationsdatenObject object : getMdmMeldungskonfigurationsdatenObjectList()) {
			MdmMeldungskonfigurationsdaten mdmMeldungskonfigurationsdaten = object.getMdmMeldungskonfigurationsdaten();
			if(mdmMeldungskonfigurationsdaten != null && mdmMeldungskonfigurationsdaten.getMdmActionTypeEnum().equals(mdmActionType)) {
				return object;
			}
		}
		return null;
	}

	/**
	 * The list may contain null elements for objects that have no configuration data.
	 */
	public List<MdmMeldungskonfigurationsdaten> getMdmMeldungskonfigurationsdatenList() {
		List<MdmMeldungskonfigurationsdaten> list = new ArrayList<>();
		for(MdmMeldungskonfigurationsdatenObject object : getMdmMeldungskonfigurationsdatenObjectList()) {
			list.add(object.getMdmMeldungskonfigurationsdaten());
		}
		return list;
	}

	public MdmMeldungskonfigurationsdaten getMdmMeldungskonfiguration(MdmActionType mdmActionType) {
		if(mdmActionType == null) {
			return null;
		}
		MdmMeldungskonfigurationsdatenObject mdmMeldungskonfigurationsdatenObject = getMdmMeldungskonfigurationsdatenObject(mdmActionType);
		if(mdmMeldungskonfigurationsdatenObject != null) {
			return mdmMeldungskonfigurationsdatenObject.getMdmMeldungskonfigurationsdaten();
		}
		return null;
	}

	/**
	 * Resolution order: any explicit non-excluding person entry means true, and otherwise any
	 * excluding entry means false. Only when the person has no entries at all do the team entries
	 * decide, via membership below one of their teams.
	 */
	public boolean isRessourcenZuweisungInformationspflichtig() {
		List<RessourcenInformationPerson> ressourcenInformationen = getRessourcenInformationen();
		if(ressourcenInformationen.stream().anyMatch(ri->!ri.getAusschluss())){
			return true;
		}else if(ressourcenInformationen.stream().anyMatch(ri->ri.getAusschluss())){
			return false;
		}else{
			return getDataServer().getAllEMPSObjects(RessourcenInformationTeam.class, null).parallelStream().filter(ri->isUnterhalbVon(ri.getTeam())).findAny().isPresent();
		}
	}

	public List<RessourcenInformationPerson> getRessourcenInformationen(){
		return getLazyList(RessourcenInformationPerson.class, getDependants(RessourcenInformationPerson.class));
	}

	/**
	 * Builds one entry per calendar day from start to ende; days that no contract covers keep a
	 * null value. The map is synchronized, but both passes below run on sequential streams.
	 */
	public <R> Map<DateUtil, R> getWorkcontractSettings(final Date start, final Date ende, final Function<Workcontract, R> function){
		final Map<DateUtil, R> map = Collections.synchronizedMap(new HashMap<>());
		DateUtil.getDates(start, ende).stream().forEach(d->map.put(d, null));
		final List<Workcontract> list = getGreedyList(Workcontract.class, getDependants(Workcontract.class));
		list.stream().filter(w->!w.getIsVerleihStatus()).forEach(w->{
			Date validTo = w.getValidTo();
			// A contract with no end date counts as running through ende.
			if (validTo == null){
				validTo = ende;
			}
			DateUtil startTmp = DateUtil.max(start, w.getValidFrom());
			DateUtil endeTmp = DateUtil.min(ende, validTo);
			// The validity range is clipped to [start, ende]; the function is applied only when
			// the clipped range holds at least one day. For example, with start 10.03, ende 20.03
			// and a contract valid 15.03–25.03, only days 15 to 20 are set.
			if(!startTmp.after(endeTmp)) {
				final R o = function.apply(w);
				DateUtil.getDates(startTmp, endeTmp).stream().forEach(d->map.put(d, o));
			}
		});
		// The Verleih contracts are written in a second pass after all others, so on a day covered
		// by both kinds the Verleih value overwrites the regular one. Merging the two passes would
		// make the result depend on list order.
		list.stream().filter(w->w.getIsVerleihStatus()).forEach(w->{
			Date validTo = w.getValidTo();
			if (validTo == null){
				validTo = ende;
			}
			DateUtil startTmp = DateUtil.max(start, w.getValidFrom());
			DateUtil endeTmp = DateUtil.min(ende, validTo);
			if(!startTmp.after(endeTmp)){
				final R o = function.apply(w);
				DateUtil.getDates(startTmp, endeTmp).stream().forEach(d->map.put(d, o));
			}
		});
		return map;
	}

	/**
	 * Sums the remaining work ("noch zu leisten") of the other assignments in the period. The
	 * gleichesProjekt flag selects assignments in the same root project as apZuordnung (true) or
	 * in other projects (false), and apZuordnung itself is always excluded. Clients forward the
	 * call to the server.
	 */
	public List<RSMMoreInfoProjekttypEntryDataCollection> getNochZuLeistenInfoAndere(final Date startDate, final Date endDate, final IAbstractAPZuordnung apZuordnung, final boolean gleichesProjekt){
		if(!isServer()){
			return (List<RSMMoreInfoProjekttypEntryDataCollection>) executeOnServer(startDate, endDate, apZuordnung, gleichesProjekt);
		}

		// Working days are counted from the earlier of startDate and tomorrow. A start date in the
		// future is therefore moved forward to tomorrow, while a past start date stays unchanged.
		final DateUtil startDateForWorkingDays = DateUtil.min(startDate, new DateUtil().addDay(1));
		final Date endDateForWorkingDays = KapaDaten.getWorkingDaysLaufzeitEnde(this, startDateForWorkingDays, new DateUtil(endDate), false, false, false);
		final TreeSet<Integer> workingDaysPerson = KapaDaten.getWorkingDaysPerson(this, startDateForWorkingDays, endDateForWorkingDays);
		// Vacations are read from the earlier of startDate and today, which is a different lower
		// bound from the working-day range above. Vacation days are then removed from the
		// working-day set as int day keys from DateUtil.dateAsInt.
		final List<Urlaub> urlaub = getUrlaube(DateUtil.min(startDate, new DateUtil()), endDate);
		workingDaysPerson.removeAll(urlaub.stream()
				.map(u->DateUtil.getDates(u.getDatumVon(), u.getDatumBis()))
				.flatMap(x -> x.stream())
				.map(d -> DateUtil.dateAsInt(d))
				.collect(Collectors.toSet()));

		// Each entry gets the summed remaining duration in both of its duration slots. The list
		// order is not defined because a parallel stream builds it.
		return getAPZuordnungen(startDate, endDate, false, false, false).parallelStream()
				.filter(z -> gleichesProjekt == ObjectUtils.equals(z.getRootElement(), apZuordnung.getRootElement()))
				.filter(z -> !ObjectUtils.equals(z, apZuordnung))
				.map(z -> {
					final Duration nochZuLeisten = KapaDaten.getNochZuLeistenMap(startDate, endDate, workingDaysPerson, z, Collections.emptyList()).values().stream()
							.reduce(Duration.ZERO_DURATION, Duration::sum);
					return new RSMMoreInfoProjekttypEntryDataCollection(
							z.getRootElement(),
							z.getArbeitspaket().getNummerFull(),
							z.getArbeitspaket().getName(),
							null,
							nochZuLeisten,
							null,
							nochZuLeisten);
				})
				.collect(Collectors.toList());
	}

	/**
	 * Sums the booked hours per Arbeitspaket, excluding the given assignment itself. The
	 * gleichesProjekt flag has the same meaning as in getNochZuLeistenInfoAndere.
	 */
	public List<RSMMoreInfoProjekttypEntryDataCollection> getGeleistetInfoAndere(final Date startDate, final Date endDate, final IAbstractAPZuordnung zuordnung, final boolean gleichesProjekt){
		if(!isServer()){
			return (List<RSMMoreInfoProjekttypEntryDataCollection>) executeOnServer(startDate, endDate, zuordnung, gleichesProjekt);
		}

		final List<Stundenbuchung> buchungen = getStundenbuchungen(startDate, endDate, true, false);
		// !a == !b is the same test as a == b, so this keeps the bookings whose root-element match
		// equals gleichesProjekt.
		final Map<Arbeitspaket, List<Stundenbuchung>> entries = buchungen.parallelStream()
				.filter(s->!gleichesProjekt == !ObjectUtils.equals(s.getZuordnung().getRootElement(), zuordnung.getRootElement()))
				.filter(s->!ObjectUtils.equals(s.getZuordnung(), zuordnung))
				.collect(Collectors.groupingBy(s -> s.getArbeitspaket()));

		return entries.entrySet().parallelStream()
				.map(entry -> {
					final Duration geleistet = entry.getValue().stream().map(s -> s.getArbeitszeit()).reduce(Duration.ZERO_DURATION, Duration::sum);
					return new RSMMoreInfoProjekttypEntryDataCollection(entry.getKey().getRootElement(), entry.getKey().getNummerFull(), entry.getKey().getName(), geleistet, null, null, null);
				})
				.collect(Collectors.toList());
	}

	public List<NavigationHistory> getNavigationHistory() {
		List<Long> personHistoryIds = getDependants(NavigationHistory.class);
		return getLazyList(NavigationHistory.class, personHistoryIds);
	}

	/**
	 * Every argument is required; a null fails fast with NullPointerException before anything is
	 * created.
	 */
	public NavigationHistory createNavigationHistory(final String domainId, final String contentGroupId, final String contentObjectId, final String contentPaneId,
													 final LocalDateTime timestamp, final String iconUrl, final String title) {
		Preconditions.checkNotNull(domainId, "failed to create navigation history - domain id is null");
		Preconditions.checkNotNull(contentGroupId, "failed to create navigation history - content group id is null");
		Preconditions.checkNotNull(contentObjectId, "failed to create navigation history - content object id is null");
		Preconditions.checkNotNull(contentPaneId, "failed to create navigation history - content pane id is null");
		Preconditions.checkNotNull(timestamp, "failed to create navigation history - timestamp is null");
		Preconditions.checkNotNull(iconUrl, "failed to create navigation history - icon url is null");
		Preconditions.checkNotNull(title, "failed to create navigation history - title is null");

		Map<String, Object> attributes = new HashMap<>();
		attributes.put("person_id", this);
		attributes.put("domain_id", domainId);
		attributes.put("content_group_id", contentGroupId);
		attributes.put("content_object_id", contentObjectId);
		attributes.put("content_pane", contentPaneId);
		// The timestamp is stored after conversion to DateUtil.
		attributes.put("timestamp", DateUtil.fromLocalDateTime(timestamp));
		attributes.put("icon_url", iconUrl);
		attributes.put("title", title);

		return (NavigationHistory) getObject(createObject(NavigationHistory.class, attributes));
	}


	public List<UserSettings> getUserSettings() {
		List<Long> personUserSettingIds = getDependants(UserSettings.class);
		return getLazyList(UserSettings.class, personUserSettingIds);
	}

	/**
	 * Entries are not checked for uniqueness, so calling this again for an existing profile/key
	 * adds a second record.
	 */
	public UserSettings createUserSettings(final String profile, final String key, final String value) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("person_id", this);
		attributes.put("profile", profile);
		attributes.put("key", key);
		attributes.put("value", value);

		return (UserSettings) getObject(createObject(UserSettings.class, attributes));
	}

	/**
	 * Returns the first match. If duplicate profile/key pairs exist, which one is returned follows
	 * the list order. A stored setting with a null profile or key throws here.
	 */
	public Optional<UserSettings> getUserSetting(final String profile, final String key) {
		return getUserSettings().stream()
				.filter(s -> s.getProfile().equals(profile) && s.getKey().equals(key))
				.findFirst();
	}
	
	/**
	 * The stored value is a theme name string. If Theme.get throws for it, the error is logged and
	 * LIGHT is returned, so callers never see the exception.
	 */
	@Override
	public Theme getTheme() {
		String obj = (String) super.getTheme();
		try {
			return Theme.get(obj);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
		return Theme.LIGHT;
	}
	
	/**
	 * Stores the enum name so that getTheme can resolve it again; a null theme throws here.
	 */
	public void setTheme(Theme theme) {
		super.setTheme(theme.name());
	}

	/**
	 * True if at least one contract of the person requires booking; a person without contracts
	 * gives false.
	 */
	public boolean isContenttypBucher() {
		boolean bucher = false;
		Optional<? extends Workcontract> findAnyBuchungspflicht = this.getAllWorkContract().stream().filter(c -> c.getBuchungspflicht()).findAny();
		if(findAnyBuchungspflicht.isPresent()) {
			bucher = true;
		}
		
		return bucher;
	}

	/**
	 * True if at least one contract of the person has time recording.
	 */
	public boolean isContenttypZeiterfassung() {
		boolean bucher = false;
		Optional<? extends Workcontract> findAnyZeiterfassung = this.getAllWorkContract().stream().filter(c -> c.getZeiterfassung()).findAny();
		if(findAnyZeiterfassung.isPresent()) {
			bucher = true;
		}
		
		return bucher;

	}

	/**
	 * True only when the Jira management returns a user linked to this person's id.
	 */
	public boolean isContenttypJiraBenutzer() {
		JiraUser user = getDataServer()
				.getJiraManagement().getJiraUserByAdmileoPersonId(getId());
		
		if(user != null) return true;
		return false;
	}

	//Persoenliche Aufgabe
	public List<Sammelmappe> getAllSammelmappen() {
		return getLazyList(Sammelmappe.class, getDependants(Sammelmappe.class));
	}

	/**
	 * Only the name is required. A null parent creates a top-level Sammelmappe.
	 */
	public Sammelmappe createSammelmappe(final String name, final String beschreibung, final boolean archiviert, final Sammelmappe parent) {
		Preconditions.checkNotNull(name, "Der Name wurde nicht gesetzt.");

		final HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", this);
		map.put("name", name);
		map.put("archiviert", archiviert);
		map.put("sammelmappe_id", parent);
		map.put("beschreibung", beschreibung);

		return (Sammelmappe) getObject(createObject(Sammelmappe.class, map));
	}

	public List<PersoenlicheAufgabe> getAllPersoenlicheAufgaben() {
		return getLazyList(PersoenlicheAufgabe.class, getDependants(PersoenlicheAufgabe.class));
	}

	@Override
	public List<WebPersoenlicheAufgabe> getAllWebPersoenlicheAufgaben() {
		return getLazyList(PersoenlicheAufgabe.class, getDependants(PersoenlicheAufgabe.class)).stream()
				.map(WebPersoenlicheAufgabe.class::cast)
				.collect(Collectors.toList());
	}

	/**
	 * New tasks always start visible, not done and not archived. plan is stored as whole minutes
	 * cast to int, so for example 1h30 becomes 90. Priorisierung is stored by its enum name, and a
	 * null plan or null priority leaves that attribute unset.
	 */
	public PersoenlicheAufgabe createPersoenlicheAufgabe(
			final String name,
			final String beschreibung,
			final VirtuellesArbeitspaketTyp typ,
			final PersoenlicheAufgabe parentAufgabe,
			final Sammelmappe parentSammelmappe,
			final Duration plan,
			final LocalDate fertigstellung,
			final Priorisierung priorisierung){
		Preconditions.checkNotNull(name, "Der Name wurde nicht gesetzt.");

		final HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", this);
		map.put("name", name);
		map.put("beschreibung", beschreibung);
		map.put("sichtbar", true);
		map.put("erledigt", false);
		map.put("archiviert", false);
		map.put("a_virtuelles_arbeitspaket_typ_id", typ);
		map.put("persoenliche_aufgabe_id", parentAufgabe);
		map.put("sammelmappe_id", parentSammelmappe);
		if(plan != null) map.put("plan", (int) plan.getMinutenAbsolut());
		map.put("fertigstellung", fertigstellung);
		if(priorisierung != null) map.put("priorisierung", priorisierung.name());

		return (PersoenlicheAufgabe) getObject(createObject(PersoenlicheAufgabe.class, map));
	}

	public XPersonReligion createXPersonReligion(final DateUtil gueltigAb, final Religion religion) {
		final HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", this);
		map.put("gueltig_ab", gueltigAb);
		map.put("a_religion_id", religion);

		return (XPersonReligion) getObject(createObject(XPersonReligion.class, map));
	}

	public List<XPersonReligion> getAllXPersonReligion(){
		return getLazyList(XPersonReligion.class, getDependants(XPersonReligion.class));
	}

	/**
	 * Returns the entry whose gueltig_ab is the latest one not after now. Entries without a date
	 * are ignored, and the result is empty if none qualify. Among equal dates the sort keeps input
	 * order, so the last one of them wins.
	 */
	public Optional<XPersonReligion> getAktuelleXPersionReligion(){
		final List<XPersonReligion> allXPersonReligion = getAllXPersonReligion();
		return allXPersonReligion.stream()
				.filter(xpr -> xpr.getGueltigAb() != null)
				.filter(xpr -> xpr.getGueltigAb().before(new Date()) || xpr.getGueltigAb().equals(new Date()))
				.sorted((xpr1, xpr2) -> xpr1.getGueltigAb().compareTo(xpr2.getGueltigAb()))
				.reduce((xpr1, xpr2) -> xpr2);
	}

	public PersonSteuerklassenHistory createPersonSteuerklassenHistory(final DateUtil gueltigAb, final String steuerklasse) {
		final HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", this);
		map.put("gueltig_ab", gueltigAb);
		map.put("steuerklasse", steuerklasse);

		return (PersonSteuerklassenHistory) getObject(createObject(PersonSteuerklassenHistory.class, map));
	}

	public List<PersonSteuerklassenHistory> getAllPersonSteuerklassenHistory(){
		return getLazyList(PersonSteuerklassenHistory.class, getDependants(PersonSteuerklassenHistory.class));
	}

	/**
	 * Same selection rule as getAktuelleXPersionReligion: the latest dated entry not after now.
	 */
	public Optional<PersonSteuerklassenHistory> getAktuellePersonSteuerklassenHistory(){
		final List<PersonSteuerklassenHistory> allPersonSteuerklassenHistory = getAllPersonSteuerklassenHistory();
		return allPersonSteuerklassenHistory.stream()
				.filter(sh -> sh.getGueltigAb() != null)
				.filter(sh -> sh.getGueltigAb().before(new Date()) || sh.getGueltigAb().equals(new Date()))
				.sorted((sh1, sh2) -> sh1.getGueltigAb().compareTo(sh2.getGueltigAb()))
				.reduce((sh1, sh2) -> sh2);
	}

	public PersonVermoegenswirksameLeistungenHistory createPersonVermoegenswirksameLeistungenHistory(final DateUtil gueltigAb) {
		final HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", this);
		map.put("gueltig_ab", gueltigAb);

		return (PersonVermoegenswirksameLeistungenHistory) getObject(createObject(PersonVermoegenswirksameLeistungenHistory.class, map));
	}

	public List<PersonVermoegenswirksameLeistungenHistory> getAllPersonVermoegenswirksameLeistungenHistory(){
		return getLazyList(PersonVermoegenswirksameLeistungenHistory.class, getDependants(PersonVermoegenswirksameLeistungenHistory.class));
	}

	public PersonBetrieblicheAltersvorsorgeHistory createPersonBetrieblicheAltersvorsorgeHistory(final DateUtil gueltigAb) {
		final HashMap<String, Object> map = new HashMap<>();
		map.put("person_id", this);
		map.put("gueltig_ab", gueltigAb);

		return (PersonBetrieblicheAltersvorsorgeHistory) getObject(createObject(PersonBetrieblicheAltersvorsorgeHistory.class, map));
	}

	public List<PersonBetrieblicheAltersvorsorgeHistory> getAllPersonBetrieblicheAltersvorsorgeHistory(){
		return getLazyList(PersonBetrieblicheAltersvorsorgeHistory.class, getDependants(PersonBetrieblicheAltersvorsorgeHistory.class));
	}

	/**
	 * A reference from this column always blocks deletion with the "in use" message.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVermoegenswirksameLeistungenCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKrankenkasseCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Stored as an untyped reference; the cast assumes a Company is stored there.
	 */
	public Company getKrankenversicherung() {
		return (Company) getKrankenkasseCompanyId();
	}

	public void setKrankenversicherung(Company krankenkasse) {
		super.setKrankenkasseCompanyId(krankenkasse);
	}

	public Company getVermoegenswirksameLeistungCompany() {
		return (Company) getVermoegenswirksameLeistungenCompanyId();
	}

	public void setVermoegenswirksameLeistungCompany(Company vermoegenswirksameLeistungCompany) {
		super.setVermoegenswirksameLeistungenCompanyId(vermoegenswirksameLeistungCompany);
	}

	public Company getBetrieblicheAltersvorsorgeCompany() {
		return (Company) getBetrieblicheAltersvorsorgeCompanyId();
	}

	public void setBetrieblicheAltersvorsorge(Company betrieblicheAltersvorsorgeCompany) {
		super.setBetrieblicheAltersvorsorgeCompanyId(betrieblicheAltersvorsorgeCompany);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBetrieblicheAltersvorsorgeCompanyId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Liefert alle Zuweisungen von Aufgaben/Eigenverantwortlichkeiten
	 *
	 * @return die Zuweisungen von der Person als Verantwortlicher.
	 */
	@Deprecated
	public List<BearbeiterImpl> getAllEavBearbeiter() {
		return getLazyList(BearbeiterImpl.class, getDependants(BearbeiterImpl.class));
	}

	public PepGruppe createPepGruppe(String name) {
		HashMap<String, Object> attributes = new HashMap<>();

		attributes.put("name", name);
		attributes.put("person_id", this);

		return (PepGruppe) getObject(createObject(PepGruppe.class, attributes));
	}

	public List<PepGruppe> getPepGruppen() {
		return getLazyList(
			PepGruppe.class,
			getDependants(PepGruppe.class));
	}

	/**
	 * Anonymizes the person instead of deleting the row: personal fields are cleared, names become
	 * "XXX", login is blocked, dependent records are removed and an anonymization entry is written
	 * to the logbook.
	 */
	public void loeschenPersonenbezogenerDaten() {
		// On a client the call is forwarded to the server with executeOnServer(); execution then
		// continues below in the same call.
		if(!isServer()) {
			executeOnServer();
		}

		// Dependants are collected into a snapshot list before any deletion starts, so removing
		// them later does not change the lists being read here.
		ArrayList<PersistentEMPSObject> toRemove = new ArrayList<>();
		toRemove.addAll(getLogbookEntries());
		toRemove.addAll(getLogins());
		toRemove.addAll(getAllAdressen());
		toRemove.addAll(getXObjectAdressen());
		toRemove.addAll(getTelefonNummern());
		toRemove.addAll(getEmailAdressen());
		toRemove.addAll(getAllProjektrollen());

		// Roles are removed before the fields are cleared, while the person still has all of its
		// data.
		rollenLoeschenApZuordnungenErledigtSetzen(true, true);

		setPrivateBankname(null);
		setPrivateBirthday(null);
		setPersonelnumber(null);
		setPrivateKtonumber(null);
		setPrivatePic(null);
		setAbteilung(null);
		setAusweisnummer(null);
		setBarcodeBild(null);
		setBeruf(null);
		setBuilding(null);
		setEducation(null);
		setEducationDauer(null);
		setEducationNote(null);
		setErpLogin(null);
		setFamilystatus(null);
		setFirstname2(null);
		// First name and surname become "XXX" rather than null, so the person keeps a visible
		// placeholder name.
		setFirstname("XXX");
		setFuehrerschein(null);
		setFunktion(null);
		setGeburtsort(null);
		setKrankenkassenmitgliedsnummer(null);
		setKrankenversicherung(null);
		setKrankenversicherungsnummer(null);
		// Goes through the override below, which also marks the access control units of this
		// person's access groups for list recompilation.
		setLoginGesperrt(true);
		setMaedchenname(null);
		setNameaffix(null);
		setNationalitaet(null);
		setPhone(null);
		setPosition(null);
		setSchulabschluss(null);
		setSchulDauer(null);
		setSchule(null);
		setSchulNote(null);
		setSozialversicherungsnummer(null);
		setSteuerIdentifikationsnummer(null);
		setStudium(null);
		setStudiumAbschluss(null);
		setStudiumDauer(null);
		setStudiumNote(null);
		setSurname("XXX");
		setTitle(null);
		setToken(null);
		setVermoegenswirksameLeistungCompany(null);
		setVermoegenswirksameLeistungenIdentifikationsnummer(null);
		setVermoegenswirksameLeistungenIdentifikationsnummer(null);

		// The current work contract ends yesterday, measured by the server date, so no contract
		// stays valid after anonymization.
		if(getCurrentWorkcontract() != null) {
			getCurrentWorkcontract().setValidTo(getServerDate().addDay(-1));
		}
		// Deletion runs only after all fields are reset, so the deleted records are gone once the
		// person is already anonymized.
		for(PersistentEMPSObject obj : toRemove) {
			obj.deleteObjectNew();
		}

		// The exit date is also set to yesterday by the server date, matching the end of the work
		// contract above.
		setAustrittsdatum(this.getServerDate().addDay(-1));

		// The logbook entry is written with "System" as computer and person, so the entry itself
		// contains no personal data.
		Map<String, Object> log = new HashMap<>();

		log.put("before", "");
		log.put("changingtyp_id", LogChangeType.ATTRIBUTE_CHANGED.getId());
		log.put("computer", "System");
		log.put("date", this.getServerDate());
		log.put("future", "Object anonymized");
		log.put("object_id", this.getId());
		log.put("person", "System");

		// The entry is stored in the "logbook" table and refers to this person only through
		// object_id.
		this.getObjectStore().createObject("logbook", log, this.getDataServer().getLoggedOnUser());
	}

	public enum PERSONEN_GRUPPE {
		REM(new TranslatableString("Resümee-Person")),
		PSM(new TranslatableString("Person der eigenen Organisation")),
		FLM(new TranslatableString("Fremdleistungsperson")),
		BWM(new TranslatableString("Bewerber")),
		KTM(new TranslatableString("KTM-Ansprechpartner")),
		KLM(new TranslatableString("Kunden oder Lieferanten Ansprechpartner"));

		private final TranslatableString translatableString;

		PERSONEN_GRUPPE(TranslatableString translatableString) {
			this.translatableString = translatableString;
		}

		/** Liefert den TranslatableString */
		public TranslatableString getTranslatableString() {
			return translatableString;
		}

		/** Einheitliche Methode für die Rückgabe von Quellmodulen */
		public String getQuellmodul() {
			return toString();
		}
	}

	/**
	 * Enum für den Resümee-Status einer Person mit Farbe für den Hintergrund im Renderer.
	 */
	public static enum RemPersonStatus
	{
		VERFUEGBAR_AB(new TranslatableString("Verfügbar ab"), Colors.YELLOW),
		AB_SOFORT_VERFUEGBAR(new TranslatableString("Ab sofort verfügbar"), Colors.GREEN),
	    ARCHIV(new TranslatableString("Archiv"), Colors.YELLOW),
		BLACKLISTED(new TranslatableString("Blacklisted"), Colors.RED),
	    VERSTORBEN(new TranslatableString("Verstorben"), Colors.RED);

		private final TranslatableString translatableString;
		private final Color farbe;

		RemPersonStatus(TranslatableString translatableString, Color farbe) {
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

	/**
	 * Before the flag is stored, every control unit that serves an access point of one of this
	 * person's access groups is marked for recompiling its access list. Without this, a lock or
	 * unlock would not reach the terminals.
	 */
	@Override
	public void setLoginGesperrt(boolean loginGesperrt)
	{
		// Steuereinheiten aller Zutrittspunkte der Zutrittsgruppen dieser Person zur Neuberechnung der Zutrittsliste markieren
		getDataServer().getZksManagement().getAllXZksZutrittsgruppeZutrittszeitplanPerson()
				.stream().filter(x->x.getPerson_2().getId()==this.getId())
				.map(y->y.getZksZutrittsgruppe().getAllZksXZutrittspunktZutrittsgruppeProGruppe())
				.flatMap(Collection::stream)
				.distinct()
				.filter(a->Objects.nonNull(a.getZksZutrittspunkt().getTerminal()))
				.map(b->b.getZksZutrittspunkt().getTerminal().getSteuereinheit()).distinct()
				.filter(Objects::nonNull)
				.forEach(c->c.setIsZkListRecompilingNecessary(true));
		// The new value is stored after marking. A call with an unchanged value still marks the
		// control units.
		super.setLoginGesperrt(loginGesperrt);
	}

	@Override
	public List<ArbeitsgruppePersonImpl> getAllArbeitsgruppen() {
		return getLazyList(ArbeitsgruppePersonImpl.class, getDependants(ArbeitsgruppePersonImpl.class))
				.stream().map(ArbeitsgruppePersonImpl.class::cast).collect(Collectors.toList());
	}


	/**
	 * Collects assignments from the team, from every work group and the direct ones, in that
	 * order. Changelog and scenario entries are removed. Duplicates are kept, and deleted entries
	 * are not filtered out here.
	 */
	@Override public List<XVorgangPerson> getAllProjektVorgangZuweisungen() {

		List<XVorgangPerson> projektVorgangZuweisungen = new ArrayList<>();

		Team team = getTeam();

		if (team != null) {
			List<XVorgangPerson> zuweisungenTeam = team.getAllProjektVorgangZuweisungen();

			projektVorgangZuweisungen.addAll(zuweisungenTeam);
		}

		List<XVorgangPerson> zuweisungenArbeitsgruppe = getAllArbeitsgruppen().stream()
				.map(ArbeitsgruppePersonImpl::getArbeitsgruppeImpl)
				.flatMap(arbeitsgruppe -> arbeitsgruppe.getAllProjektVorgangZuweisungen().stream())
				.collect(Collectors.toList());

		projektVorgangZuweisungen.addAll(zuweisungenArbeitsgruppe);

		List<XVorgangPerson> zuweisungenPerson = getAllProjektVorgangZuweisungenDirekt();

		projektVorgangZuweisungen.addAll(zuweisungenPerson);

		return projektVorgangZuweisungen.stream()
				.filter(zuweisung -> !zuweisung.getIsChangelogEntry() && !zuweisung.getIsSzenarioEntry())
				.collect(Collectors.toList());

	}

	/**
	 * Direct assignments only, unfiltered; the caller does the filtering.
	 */
	private List<XVorgangPerson> getAllProjektVorgangZuweisungenDirekt() {

		return getLazyList(XVorgangPersonImpl.class, getDependants(XVorgangPersonImpl.class))
				.stream().map(XVorgangPerson.class::cast).collect(Collectors.toList());

	}

	/**
	 * Combines tasks from direct assignments, work groups and the team. The final distinct()
	 * removes a task that is reached by more than one path. With no team, that source contributes
	 * an empty set.
	 */
	@Override
	public Stream<ProjektVorgang> getAllVorgaengeAsStream() {

		Set<ProjektVorgang> allVorgaengeDirekt = getAllVorgaengeDirekt();

		Set<ProjektVorgang> allVorgaengeFromArbeitsgruppe =
				getAllArbeitsgruppen()
				.stream()
				.map(ArbeitsgruppePersonImpl::getArbeitsgruppeImpl)
				.map(Arbeitsgruppe::getAllVorgaenge)
				.flatMap(Collection::stream)
				.distinct()
				.collect(Collectors.toSet());

		Set<ProjektVorgang> allVorgaengeFromTeam = getTeam() == null
				? Collections.emptySet()
				: getTeam().getAllVorgaenge()
				.stream()
				.distinct()
				.collect(Collectors.toSet());

		return Stream.of(
				allVorgaengeDirekt,
				allVorgaengeFromArbeitsgruppe,
				allVorgaengeFromTeam
		)
				.flatMap(Set::stream)
				.distinct();
	}

	@Override
	public List<ProjektVorgang> getAllVorgaenge() {
		return getAllVorgaengeAsStream()
				.collect(Collectors.toList());
	}

	/**
	 * Only assignments that are not deleted, not changelog entries and not scenario entries count.
	 * The result is a set, so each task appears once.
	 */
	@Override
	public Set<ProjektVorgang> getAllVorgaengeDirekt() {

		return getLazyList(XVorgangPersonImpl.class, getDependants(XVorgangPersonImpl.class))
				.stream()
				.map(XVorgangPerson.class::cast)
				.filter(x -> ! x.getIsDeleted())
				.filter(x -> ! x.getIsChangelogEntry())
				.filter(x -> ! x.getIsSzenarioEntry())
				.map(XVorgangPerson::getVorgang)
				.distinct()
				.collect(Collectors.toSet());
	}

	/**
	 * Liefert alle Zuweisungen von Aufgaben/Eigenverantwortlichkeiten
	 *
	 * @return die Bearbeiter-Zuweisungen der Person
	 */
	@Override
	public List<Bearbeiter> getAllBearbeiter() {
		return getLazyList(BearbeiterImpl.class, getDependants(BearbeiterImpl.class))
				.stream()
				.map(Bearbeiter.class::cast)
				.collect(Collectors.toList());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes are logged against the person's company.
		return Arrays.asList(getCompany());
	}

}
