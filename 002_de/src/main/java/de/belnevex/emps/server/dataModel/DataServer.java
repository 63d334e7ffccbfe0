/*
 * Serves as the entry point of the data model for one object store: the instance lives in the
 * store's attributes, getInstance finds or creates it, and initialize on the server or the client
 * factory methods set it up further. All managers are created together on the first request for
 * any of them; other server parts are created one at a time in a cache keyed by type. Tree models
 * are registered under string keys, and look-ups build SQL conditions and orderings that they hand
 * to getAll. Many public methods work in two steps: a client hands the call and its arguments to
 * executeOnServer and returns the result, while the server runs the body itself. Configuration
 * entries, the day change timer and the planned logoff are shared state that several methods read
 * and write in a fixed order, so changes must keep those orders.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.transaction.TransactionHelper;
import de.belnevex.base.util.Duration;
import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl.BuchungsbilanzHandlerImpl;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.MonatPersonAbwesenheitsdauer;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.PersonAbwesenheitsdauer;
import de.belnevex.emps.server.dataModel.models.tree.ktm.knoten.KtmTreeModelStruktur;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageMeldungsstrategieEditor;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.admileo.auslastung.ZeitdatenStandIn;
import de.belnevex.admileo.rbm.RbmStandIn;
import de.belnevex.admileo.workflow.WorkflowStandIn;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.EMail;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObjectModule;
import de.belnevex.emps.server.admileoweb.contentobject.exception.ServerContentObjectException;
import de.belnevex.emps.server.admileoweb.log.LoggingBlacklistHandler;
import de.belnevex.emps.server.admileoweb.modules.auftrag.AuftragModule;
import de.belnevex.emps.server.admileoweb.modules.auftrag.AuftragModuleImpl;
import de.belnevex.emps.server.admileoweb.modules.auslastung.ZeitdatenMQModule;
import de.belnevex.emps.server.admileoweb.modules.auslastung.ZeitdatenRestModule;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.BusinessAdministrationModule;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.BusinessAdministrationModuleImpl;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.DokumentenVorlagenModuleImpl;
import de.belnevex.emps.server.admileoweb.modules.freietexte.FreieTexteModule;
import de.belnevex.emps.server.admileoweb.modules.freietexte.FreieTexteModuleImpl;
import de.belnevex.emps.server.admileoweb.modules.humanresource.HumanResourceModule;
import de.belnevex.emps.server.admileoweb.modules.humanresource.HumanResourceModuleImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.ListenverwaltungModule;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.ListenverwaltungModuleImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Zusatzfeld;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.admileoweb.modules.log.LogModule;
import de.belnevex.emps.server.admileoweb.modules.log.LogModuleImpl;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.ProjektManagementModule;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.ProjektManagementModuleImpl;
import de.belnevex.emps.server.admileoweb.modules.rbm.RbmModule;
import de.belnevex.emps.server.admileoweb.modules.rbm.RbmModuleImpl;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.ResourceManagementModule;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.ResourceManagementModuleImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.ScrumModule;
import de.belnevex.emps.server.admileoweb.modules.scrum.ScrumModuleImpl;
import de.belnevex.emps.server.admileoweb.modules.standort.StandortModule;
import de.belnevex.emps.server.admileoweb.modules.standort.StandortModuleImpl;
import de.belnevex.emps.server.admileoweb.modules.table.TableModule;
import de.belnevex.emps.server.admileoweb.modules.table.TableModuleImpl;
import de.belnevex.emps.server.admileoweb.modules.workflow.WorkflowMQModule;
import de.belnevex.emps.server.admileoweb.modules.workflow.WorkflowModule;
import de.belnevex.emps.server.admileoweb.modules.workflow.WorkflowRestModule;
import de.belnevex.emps.server.admileoweb.navigation.NavigationTreeModule;
import de.belnevex.emps.server.admileoweb.navigation.NavigationTreeModuleImpl;
import de.belnevex.emps.server.admileoweb.search.SearchFacadeWrapper;
import de.belnevex.emps.server.admileoweb.search.richclient.RcSearchFacadeWrapper;
import de.belnevex.emps.server.admileoweb.titles.SrvTitlesModule;
import de.belnevex.emps.server.admileoweb.titles.SrvTitlesModuleImpl;
import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.DisconnectionHandler;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.UserList;
import de.belnevex.emps.server.base.VirtualObjectManager;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.p2p.P2PManager;
import de.belnevex.emps.server.base.search.SearchDataProvider;
import de.belnevex.emps.server.base.services.AdmileoServiceConfiguration;
import de.belnevex.emps.server.base.tree.CachedServerTreeModel;
import de.belnevex.emps.server.base.tree.ServerTreeModel;
import de.belnevex.emps.server.base.utilities.anonymize.AnonymizeParameter;
import de.belnevex.emps.server.base.utilities.anonymize.Anonymizer;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryPrio;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProductCategory;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause;
import de.belnevex.emps.server.dataModel.aam.Projektphase;
import de.belnevex.emps.server.dataModel.auftraege.einfach.EinfacheAuftraegeManagement;
import de.belnevex.emps.server.dataModel.bde.BdeKonnektor;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtswesenManagement;
import de.belnevex.emps.server.dataModel.bestellung.BestellungsManagement;
import de.belnevex.emps.server.dataModel.cti.CTIServer;
import de.belnevex.emps.server.dataModel.deployment.DeploymentBundle;
import de.belnevex.emps.server.dataModel.deployment.DeploymentServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenManagement;
import de.belnevex.emps.server.dataModel.fakturierung.Fakturierungsmanagement;
import de.belnevex.emps.server.dataModel.formeleditor.FormelManagement;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.GeschaeftsManagement;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;
import de.belnevex.emps.server.dataModel.infoFenster.XPersonInfoFenster;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.jira.JiraManagement;
import de.belnevex.emps.server.dataModel.workflowmanagement.PersistentWorkflowManagement;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.konnektor.KonnektorManagement;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;
import de.belnevex.emps.server.dataModel.kundenspezifischeModulbezeichnung.KundenspezifischeModulbezeichnung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeAktion;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.Meldungsmanagement;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.PlatzhalterErsetzerManager;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsManagement;
import de.belnevex.emps.server.dataModel.models.tree.CompanyTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.CompanyTreeModelMitPersonen;
import de.belnevex.emps.server.dataModel.models.tree.CrmBereichKontaktFilterTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.CrmBereichOrganisationsElementTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.TreeModelAktuellZukunftsOrganisation;
import de.belnevex.emps.server.dataModel.models.tree.TreeModelZukunftsOrganisation;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam;
import de.belnevex.emps.server.dataModel.models.tree.LAETreeModel;
import de.belnevex.emps.server.dataModel.models.tree.ZfeTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.LMTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.OrgaTree;
import de.belnevex.emps.server.dataModel.models.tree.OrgaTreeA2Z;
import de.belnevex.emps.server.dataModel.models.tree.OrgaTreeA2ZBewerber;
import de.belnevex.emps.server.dataModel.models.tree.OrgaTreeA2ZRem;
import de.belnevex.emps.server.dataModel.models.tree.OrgaTreeCost;
import de.belnevex.emps.server.dataModel.models.tree.OrgaTreePep;
import de.belnevex.emps.server.dataModel.models.tree.RkeComponentTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.RkePanelTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.SkillTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.TreeModelStellenAuschreibung;
import de.belnevex.emps.server.dataModel.msm.msm.MaschinenManagement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugplanungsManagement;
import de.belnevex.emps.server.dataModel.mta.MtaTextfeld;
import de.belnevex.emps.server.dataModel.organisation.XTeamCostcentre;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.HasPersonaleinsatzplandaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjekt;
import de.belnevex.emps.server.dataModel.organisation.timebooking.TimeBookingManagement;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.emps.server.dataModel.projekte.ALieferUndLeistungsartTyp;
import de.belnevex.emps.server.dataModel.projekte.Besteuerung;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoFaktor;
import de.belnevex.emps.server.dataModel.projekte.Portfoliomanagement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projektmanagement;
import de.belnevex.emps.server.dataModel.projekte.Steuerart;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XKontoelementKontoelement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.Zahlungsart;
import de.belnevex.emps.server.dataModel.projekte.Zahlungsziel;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.UmbuchenException;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.AutomatischAnlegenManager;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.ZeitlinienForm;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.soe.control.Standortmanagement;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.scheduler.SteScheduler;
import de.belnevex.emps.server.dataModel.use.UebersetzungsManagement;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementSubtype;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;
import de.belnevex.emps.server.dataModel.workflow.WorkflowStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.server.dataModel.workflow.XWorklowPlatzhalterTexte;
import de.belnevex.emps.server.dataModel.workflow.engine.WfEngine;
import de.belnevex.emps.server.dataModel.xml.XmlExportManagement;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageExportEditor;
import de.belnevex.emps.server.dataModel.zei.ATerminalHersteller;
import de.belnevex.emps.server.dataModel.zei.ATerminalTyp;
import de.belnevex.emps.server.dataModel.zei.CtiKonnektor;
import de.belnevex.emps.server.dataModel.zei.Fingerprint;
import de.belnevex.emps.server.dataModel.zei.GroupwareKonnektor;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;
import de.belnevex.emps.server.dataModel.zei.ZeiKonnektor;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.server.dataModel.models.tree.TreeModelLocation;
import de.belnevex.emps.server.dataModel.models.tree.TreeModelTransponder;
import de.belnevex.emps.server.dataModel.models.tree.ZeiterfassungsmerkmaleTree;
import de.belnevex.emps.server.dataModel.models.tree.kte.KteNurImportiertTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.kte.KteTreeModel;
import de.belnevex.emps.server.auswahlListen.Auswahlliste;
import de.belnevex.emps.server.auswahlListen.AuswahllisteImpl;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zks.ZksManagement;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.exceptions.PasswordExpiredException;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import de.belnevex.emps.server.exceptions.UnsupportedClientVersionException;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.communication.messagequeue.MessageQueueConnectionFactory;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import de.belnevex.emps.server.exec.database.PGObjectStore;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;

import de.belnevex.base.fileTransfer.FileAttributes;
import de.belnevex.base.fileTransfer.FileTransferConnection;
import de.belnevex.base.fileTransfer.FileTransferConnectionFactory;
import de.belnevex.emps.server.base.LoginInfo;
import de.belnevex.emps.server.dataModel.deployment.DeploymentSourceSink;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFensterDatei;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.AnzahlEingelogtePersonenImZeitraum;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.StundenbuchungenEinerPersonImZeitraum;
import de.belnevex.emps.server.dataModel.models.tree.LogTreeA2Z;
import de.belnevex.emps.server.dataModel.models.tree.TreeModelTime;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Facade of the data model: one instance per object store. On the server it is created by
 * {@link #initialize(ObjectStore)} (named by the property dataModel.typeMapFactory), on a client by
 * {@link #getClientInstance(String, int, String, String)}. As method receiver with the id -1 it
 * answers the calls that clients forward to the server.
 */
public class DataServer extends PersistentAdmileoObject implements SearchDataProvider {

	private static final Logger log = LoggerFactory.getLogger(DataServer.class);

	/**
	 * Key of the instance in the attributes of its object store.
	 */
	private static final Object KEY_INSTANCE = "KEY_DATASERVER_INSTANCE";
	/**
	 * Static, so the find-or-create in getKonfig runs one at a time across every instance in the
	 * process, not only within one object store. Without the lock, two threads could both miss an
	 * entry and each create it, leaving a setting with two entries.
	 */
	private static final Object KONFIG_LOCK = new Object();

	/**
	 * Format of decimal numbers in XML exports.
	 */
	public static final NumberFormat NUMBER_FORMAT = new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

	/**
	 * Test switch of the booking reminder: when set, AKTUELLES_DATUM_BUCHUNGSERINNERUNG counts as today.
	 */
	public static boolean DEBUG_MODUS_BUCHUNGSERINNERUNG = false;

	/**
	 * Replaced by setStartdatumBuchungserinnerung. That method sets it in the calling process and,
	 * for a client, once more on the server through the forwarded call. Because it is static,
	 * every instance in the process shares the one value.
	 */
	public static DateUtil AKTUELLES_DATUM_BUCHUNGSERINNERUNG = new DateUtil();

	public enum SEARCHKRIT {
		number, name
	}

	/**
	 * getBuchungsbilanz passes the chosen value to the booking balance handler unchanged; the
	 * handler decides what each kind means for the grouping.
	 */
	public enum BUCHUNGSBILANZ_TYP {
		PERSON, TEAM, KOSTENSTELLE
	}

	/**
	 * Table name and class of every persistent type.
	 */
	private static final String[][] TYPES = {
		{"a_abwesenheitsart_an_tag", "de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag"},
		{"a_abwesenheitsart_im_vertrag", "de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag"},
		{"a_activity", "de.belnevex.emps.server.dataModel.Activity"},
		{"a_adresse_typ", "de.belnevex.emps.server.dataModel.projekte.AdressTyp"},
		{"a_aktivitaet_art", "de.belnevex.emps.server.dataModel.AktivitaetArt"},
		{"a_aktivitaet_typ", "de.belnevex.emps.server.dataModel.AktivitaetTyp"},
		{"a_apstatus", "de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus"},
		{"a_aptyp", "de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp"},
		{"a_auftrags_art", "de.belnevex.emps.server.dataModel.AuftragsArt"},
		{"a_auftrags_typ", "de.belnevex.emps.server.dataModel.AuftragsTyp"},
		{"a_auswahl_verfahren_art", "de.belnevex.emps.server.dataModel.AuswahlVerfahrenArt"},
		{"a_beruf", "de.belnevex.emps.server.dataModel.Beruf"},
		{"a_besteuerung", "de.belnevex.emps.server.dataModel.projekte.Besteuerung"},
		{"a_bewerber_status", "de.belnevex.emps.server.dataModel.BewerberStatus"},
		{"a_branche", "de.belnevex.emps.server.dataModel.Branche"},
		{"a_bu_code", "de.belnevex.emps.server.dataModel.BuCode"},
		{"a_buchungsart", "de.belnevex.emps.server.dataModel.Buchungsart"},
		{"a_budgetaenderungsgrund", "de.belnevex.emps.server.dataModel.ABudgetAenderungsGrund"},
		{"a_changingtyp", "de.belnevex.emps.server.dataModel.Changingtyp"},
		{"a_continent", "de.belnevex.emps.server.dataModel.Continent"},
		{"a_costcentre", "de.belnevex.emps.server.dataModel.Costcentre"},
		{"a_country", "de.belnevex.emps.server.dataModel.Country"},
		{"a_crm_bereich", "de.belnevex.emps.server.dataModel.ktm.CrmBereich"},
		{"a_education", "de.belnevex.emps.server.dataModel.Education"},
		{"a_education_dauer", "de.belnevex.emps.server.dataModel.EducationDauer"},
		{"a_education_note", "de.belnevex.emps.server.dataModel.EducationNote"},
		{"a_familystatus", "de.belnevex.emps.server.dataModel.Familystatus"},
		{"a_filterkriterium1", "de.belnevex.emps.server.dataModel.projekte.Filterkriterium1"},
		{"a_fuehrerschein", "de.belnevex.emps.server.dataModel.Fuehrerschein"},
		{"a_gemeinkosten", "de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.GemeinkostenImpl"},
		{"a_geschaeftsbereich", "de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich"},
		{"a_konto_klasse", "de.belnevex.emps.server.dataModel.projekte.KontoKlasse"},
		{"a_kostengruppe", "de.belnevex.emps.server.dataModel.aam.Kostengruppe"},
		{"a_liefer_und_leistungsarten_typ", "de.belnevex.emps.server.dataModel.projekte.ALieferUndLeistungsartTyp"},
		{"a_lieferantenklasse", "de.belnevex.emps.server.dataModel.LieferantenKlasse"},
		{"a_location_type", "de.belnevex.emps.server.dataModel.LocationType"},
		{"a_manuelle_buchung_typ", "de.belnevex.emps.server.dataModel.ManuelleBuchungTyp"},
		{"a_meldeklasse", "de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse"},
		{"a_meldeprioritaet", "de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet"},
		{"a_meldestatus", "de.belnevex.emps.server.dataModel.meldungen.MeldeStatus"},
		{"a_meldetyp", "de.belnevex.emps.server.dataModel.meldungen.MeldeTyp"},
		{"a_personen_status", "de.belnevex.emps.server.dataModel.PersonenStatus"},
		{"a_planversion", "de.belnevex.emps.server.dataModel.Planversion"},
		{"a_project_query_prio", "de.belnevex.emps.server.dataModel.aam.ProjectQueryPrio"},
		{"a_project_query_product", "de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct"},
		{"a_project_query_product_category", "de.belnevex.emps.server.dataModel.aam.ProjectQueryProductCategory"},
		{"a_project_query_root_cause", "de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause"},
		{"a_project_query_status", "de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus"},
		{"a_project_query_type", "de.belnevex.emps.server.dataModel.aam.ProjectQueryType"},
		{"a_projekt_untertyp", "de.belnevex.emps.server.dataModel.ProjektUntertyp"},
		{"a_projektphase", "de.belnevex.emps.server.dataModel.aam.Projektphase"},
		{"a_rating", "de.belnevex.emps.server.dataModel.Rating"},
		{"a_religion", "de.belnevex.emps.server.dataModel.organisation.stammdaten.Religion"},
		{"a_salutation", "de.belnevex.emps.server.dataModel.Salutation"},
		{"a_schul_note", "de.belnevex.emps.server.dataModel.SchulabschlussNote"},
		{"a_schulabschluss", "de.belnevex.emps.server.dataModel.Schulabschluss"},
		{"a_schule", "de.belnevex.emps.server.dataModel.Schule"},
		{"a_schule_dauer", "de.belnevex.emps.server.dataModel.SchulDauer"},
		{"a_spezielle_woerter", "de.belnevex.emps.server.dataModel.SpezielleWoerter"},
		{"a_steuerart", "de.belnevex.emps.server.dataModel.projekte.Steuerart"},
		{"a_studium", "de.belnevex.emps.server.dataModel.Studium"},
		{"a_studium_abschluss", "de.belnevex.emps.server.dataModel.StudiumAbschluss"},
		{"a_studium_dauer", "de.belnevex.emps.server.dataModel.StudiumDauer"},
		{"a_studium_note", "de.belnevex.emps.server.dataModel.StudiumNote"},
		{"a_taetigkeit", "de.belnevex.emps.server.dataModel.Taetigkeit"},
		{"a_tages_merkmal", "de.belnevex.emps.server.dataModel.TagesMerkmal"},
		{"a_telefon_typ", "de.belnevex.emps.server.dataModel.TelefonTyp"},
		{"a_terminal_hersteller", "de.belnevex.emps.server.dataModel.zei.ATerminalHersteller"},
		{"a_terminal_typ", "de.belnevex.emps.server.dataModel.zei.ATerminalTyp"},
		{"a_text_typ", "de.belnevex.emps.server.dataModel.TextTyp"},
		{"a_title", "de.belnevex.emps.server.dataModel.Title"},
		{"a_virtuelles_arbeitspaket_typ", "de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketTyp"},
		{"a_vkgruppe", "de.belnevex.emps.server.dataModel.projekte.Vkgruppe"},
		{"a_vorlagen_bezeichner", "de.belnevex.emps.server.dataModel.VorlagenBezeichner"},
		{"a_waehrung", "de.belnevex.emps.server.dataModel.projekte.Waehrung"},
		{"a_workflow_element_status", "de.belnevex.emps.server.dataModel.workflow.WorkflowElementStatus"},
		{"a_workflow_element_subtype", "de.belnevex.emps.server.dataModel.workflow.WorkflowElementSubtype"},
		{"a_workflow_element_type", "de.belnevex.emps.server.dataModel.workflow.WorkflowElementType"},
		{"a_workflow_status", "de.belnevex.emps.server.dataModel.workflow.WorkflowStatus"},
		{"a_workflow_type", "de.belnevex.emps.server.dataModel.workflow.WorkflowType"},
		{"a_xml_exportfilter", "de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportfilter"},
		{"a_zahlungsart", "de.belnevex.emps.server.dataModel.projekte.Zahlungsart"},
		{"a_zahlungsziel", "de.belnevex.emps.server.dataModel.projekte.Zahlungsziel"},
		{"a_zeitlinien_form", "de.belnevex.emps.server.dataModel.projekte.zeitlinien.ZeitlinienForm"},
		{"aam_pflichtfeld_definition", "de.belnevex.emps.server.dataModel.aam.AAMPflichtfeldDefinition"},
		{"abwesenheits_vorlage", "de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsVorlage"},
		{"admileo_prozess_definition", "de.belnevex.emps.server.dataModel.workflowmanagement.AdmileoProzessDefinition"},
		{"admileo_prozess_instanz", "de.belnevex.emps.server.dataModel.workflowmanagement.AdmileoProzessInstanz"},
		{"admileo_user_task", "de.belnevex.emps.server.dataModel.workflowmanagement.AdmileoUserTask"},
		{"adresse", "de.belnevex.emps.server.dataModel.Adresse"},
		{"aktivitaet", "de.belnevex.emps.server.dataModel.Aktivitaet"},
		{"angebotskalkulation", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.AngebotskalkulationImpl"},
		{"angebotskalkulation_zentraler_zuschlag", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.AngebotskalkulationZentralerZuschlagImpl"},
		{"angebotskalkulationsposition", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.AngebotskalkulationspositionImpl"},
		{"angebotskalkulationsposition_person", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.AngebotskalkulationspositionPersonImpl"},
		{"angebotskalkulationsstrukturelement", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.AngebotskalkulationsstrukturelementImpl"},
		{"anwesenheitsliste", "de.belnevex.emps.server.dataModel.organisation.urlaub.Anwesenheitsliste"},
		{"apzuordnung_person", "de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson"},
		{"apzuordnung_skills", "de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills"},
		{"apzuordnung_team", "de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam"},
		{"arbeitsgruppe", "de.belnevex.emps.server.dataModel.ArbeitsgruppeImpl"},
		{"arbeitsgruppe_person", "de.belnevex.emps.server.dataModel.ArbeitsgruppePersonImpl"},
		{"arbeitspaket", "de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket"},
		{"arbeitspaket_anlegen_regel", "de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.ArbeitspaketAnlegenRegel"},
		{"async_task", "de.belnevex.emps.server.admileoweb.modules.util.entities.impl.AsyncTaskImpl"},
		{"attribut", "de.belnevex.emps.server.dataModel.fakturierung.Attribut"},
		{"auswahl_verfahren", "de.belnevex.emps.server.dataModel.AuswahlVerfahren"},
		{"balance_day", "de.belnevex.emps.server.dataModel.BalanceDay"},
		{"balance_month", "de.belnevex.emps.server.dataModel.BalanceMonth"},
		{"bankholiday", "de.belnevex.emps.server.dataModel.Bankholiday"},
		{"bankverbindung", "de.belnevex.emps.server.dataModel.BankVerbindung"},
		{"bde_konnektor", "de.belnevex.emps.server.dataModel.bde.BdeKonnektor"},
		{"zei_konnektor", "de.belnevex.emps.server.dataModel.zei.ZeiKonnektor"},
		{"msm_werkzeugmaschine", "de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine"},
		{"x_konto_element_a_konto_klasse", "de.belnevex.emps.server.dataModel.projekte.XKontoElementKontoKlasse"},
		{"x_kontoelement_geschaeftsbereich", "de.belnevex.emps.server.dataModel.projekte.XKontoelementGeschaeftsbereich"},
		{"x_kontoelement_kontoelement", "de.belnevex.emps.server.dataModel.projekte.XKontoelementKontoelement"},
		{"x_ordnungsknoten_vkgruppe", "de.belnevex.emps.server.dataModel.projekte.knoten.XOrdnungsknotenVkGruppe"},
		{"x_pep_person_team", "de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam"},
		{"beleg", "de.belnevex.emps.server.dataModel.fakturierung.Beleg"},
		{"beleg_relevanz", "de.belnevex.emps.server.dataModel.fakturierung.BelegRelevanz"},
		{"bericht", "de.belnevex.emps.server.dataModel.berichtswesen.Bericht"},
		{"bericht_datencontainer_enum", "de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum"},
		{"bericht_filter", "de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter"},
		{"bericht_recht", "de.belnevex.emps.server.dataModel.berichtswesen.BerichtRecht"},
		{"bericht_zuordnung", "de.belnevex.emps.server.dataModel.berichtswesen.webzuordnung.BerichtZuordnung"},
		{"berichtsformat", "de.belnevex.emps.server.dataModel.berichtswesen.Berichtsformat"},
		{"berichtsvorlage", "de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage"},
		{"bestellung_lieferung_versand", "de.belnevex.emps.server.dataModel.BestellungLieferungVersand"},
		{"bewerbung", "de.belnevex.emps.server.dataModel.Bewerbung"},
		{"bewerbungs_bewertung", "de.belnevex.emps.server.dataModel.BewerbungsBewertung"},
		{"bewerbungs_bewertungs_punkte", "de.belnevex.emps.server.dataModel.BewerbungsBewertungsPunkte"},
		{"bewertungs_vorlage", "de.belnevex.emps.server.dataModel.BewertungsVorlage"},
		{"bl_banf_position", "de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPosition"},
		{"bl_banf_position_kontierung", "de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPositionKontierung"},
		{"bl_bestellung_kopf", "de.belnevex.emps.server.dataModel.bestellung.BestellungKopf"},
		{"bl_bestellung_position", "de.belnevex.emps.server.dataModel.bestellung.BestellungPosition"},
		{"bl_bestellung_position_kontierung", "de.belnevex.emps.server.dataModel.bestellung.BestellungPositionKontierung"},
		{"bl_import", "de.belnevex.emps.server.dataModel.bestellung.BestellungImport"},
		{"bl_material", "de.belnevex.emps.server.dataModel.bestellung.Material"},
		{"bl_rechnung_kopf", "de.belnevex.emps.server.dataModel.bestellung.RechnungKopf"},
		{"bl_rechnung_position", "de.belnevex.emps.server.dataModel.bestellung.RechnungPosition"},
		{"bl_rechnung_position_kontierung", "de.belnevex.emps.server.dataModel.bestellung.RechnungPositionKontierung"},
		{"bl_warenausgang_kopf", "de.belnevex.emps.server.dataModel.bestellung.WarenausgangKopf"},
		{"bl_warenausgang_position", "de.belnevex.emps.server.dataModel.bestellung.WarenausgangPosition"},
		{"bl_wareneingang_kopf", "de.belnevex.emps.server.dataModel.bestellung.WareneingangKopf"},
		{"bl_wareneingang_position", "de.belnevex.emps.server.dataModel.bestellung.WareneingangPosition"},
		{"blv_position", "de.belnevex.emps.server.dataModel.projekte.BlvPosition"},
		{"breaks", "de.belnevex.emps.server.dataModel.Breaks"},
		{"brueckentage", "de.belnevex.emps.server.dataModel.Brueckentage"},
		{"budget", "de.belnevex.emps.server.dataModel.projekte.Budget"},
		{"calendar_event", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.calendarevent.CalendarEvent"},
		{"company", "de.belnevex.emps.server.dataModel.Company"},
		{"cost_booking", "de.belnevex.emps.server.dataModel.projekte.KostenBuchung"},
		{"country_region", "de.belnevex.emps.server.dataModel.CountryRegion"},
		{"crmbereich_filter", "de.belnevex.emps.server.dataModel.CrmbereichFilter"},
		{"cti_konnektor", "de.belnevex.emps.server.dataModel.zei.CtiKonnektor"},
		{"dailymodel", "de.belnevex.emps.server.dataModel.Dailymodel"},
		{"datafox_geraet", "de.belnevex.emps.server.dataModel.bde.DatafoxGeraet"},
		{"datafox_setup", "de.belnevex.emps.server.dataModel.bde.DatafoxSetup"},
		{"datentyp_liste", "de.belnevex.emps.server.dataModel.fakturierung.DatentypListe"},
		{"deployment_ip_range", "de.belnevex.emps.server.dataModel.deployment.DeploymentIpRange"},
		{"deployment_server", "de.belnevex.emps.server.dataModel.deployment.DeploymentServer"},
		{"deployment_source_sink", "de.belnevex.emps.server.dataModel.deployment.DeploymentSourceSink"},
		{"diagram_model_store", "de.belnevex.emps.server.dataModel.DiagramModelStore"},
		{"dienstplan", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtplan.Dienstplan"},
		{"dokument", "de.belnevex.emps.server.dataModel.dms.Dokument"},
		{"dokument_verknuepfung", "de.belnevex.emps.server.dataModel.dms.DokumentVerknuepfung"},
		{"dokument_version", "de.belnevex.emps.server.dataModel.dms.DokumentVersion"},
		{"dokumenten_knoten", "de.belnevex.emps.server.dataModel.dms.DokumentenKnoten"},
		{"dokumenten_management_autorisierungs_token", "de.belnevex.emps.server.dataModel.dms.DokumentenManagementAutorisierungsToken"},
		{"dokumenten_ordner", "de.belnevex.emps.server.dataModel.dms.DokumentenOrdner"},
		{"dokumenten_server", "de.belnevex.emps.server.dataModel.dms.DokumentenServer"},
		{"dokumenten_server_job", "de.belnevex.emps.server.dataModel.dms.DokumentenServerJob"},
		{"dokumenten_vorlage", "de.belnevex.emps.server.dataModel.DokumentenVorlage"},
		{"dokumentenkategorie", "de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie"},
		{"dokumentenkategorie_knoten", "de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnoten"},
		{"dokumentenkategorie_modul", "de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModul"},
		{"dokumentenkategorie_modulfreigabe", "de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe"},
		{"dokumentenkategorie_recht", "de.belnevex.emps.server.dataModel.dms.DokumentenkategorieRecht"},
		{"dokumentenkategorie_zuordnung", "de.belnevex.emps.server.dataModel.dms.DokumentenkategorieZuordnung"},
		{"dokumentenkategoriegruppe", "de.belnevex.emps.server.dataModel.dms.Dokumentenkategoriegruppe"},
		{"druckvorlage", "de.belnevex.emps.server.dataModel.fakturierung.Druckvorlage"},
		{"dsb_action", "de.belnevex.emps.server.dataModel.dsb.DsbAction"},
		{"dsb_content_function", "de.belnevex.emps.server.dataModel.dsb.DsbContentFunction"},
		{"dsb_dashboard", "de.belnevex.emps.server.dataModel.dsb.DsbDashboard"},
		{"dsb_dashboard_container", "de.belnevex.emps.server.dataModel.dsb.DsbDashboardContainer"},
		{"dsb_dashboard_page", "de.belnevex.emps.server.dataModel.dsb.DsbDashboardPage"},
		{"dsb_navigation_item", "de.belnevex.emps.server.dataModel.dsb.DsbNavigationItem"},
		{"eav_auftrag", "de.belnevex.emps.server.dataModel.auftraege.einfach.AuftragImpl"},
		{"eav_bearbeiter", "de.belnevex.emps.server.dataModel.auftraege.einfach.BearbeiterImpl"},
		{"eav_taetigkeit", "de.belnevex.emps.server.dataModel.auftraege.einfach.AuftragTaetigkeit"},
		{"email", "de.belnevex.emps.server.dataModel.Email"},
		{"email_vorlage", "de.belnevex.emps.server.dataModel.EmailVorlage"},
		{"email_weiterleitung", "de.belnevex.emps.server.dataModel.meldungen.EmailWeiterleitung"},
		{"ergaenzende_angabe", "de.belnevex.emps.server.dataModel.ErgaenzendeAngabe"},
		{"errorlog", "de.belnevex.emps.server.dataModel.ErrorLog"},
		{"export_gdi_parameter", "de.belnevex.emps.server.dataModel.ExportGdiParameter"},
		{"externesapwerkvertrag", "de.belnevex.emps.server.dataModel.projekte.arbeitspakete.ExternesAPWerkVertrag"},
		{"favoriten_apzuordnung_person", "de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnungPerson"},
		{"favoriten_apzuordnung_team", "de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnungTeam"},
		{"favoriten_rem", "de.belnevex.emps.server.dataModel.FavoritenREM"},
		{"fertigungs_zeit", "de.belnevex.emps.server.dataModel.bde.FertigungsZeit"},
		{"fingerprint", "de.belnevex.emps.server.dataModel.zei.Fingerprint"},
		{"fingerprint_image", "de.belnevex.emps.server.dataModel.zei.FingerprintImage"},
		{"firmenrolle", "de.belnevex.emps.server.dataModel.rrm.Firmenrolle"},
		{"firmenrolle_anlegen_regel", "de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.FirmenrolleAnlegenRegel"},
		{"formel", "de.belnevex.emps.server.dataModel.formeleditor.Formel"},
		{"formelparameter", "de.belnevex.emps.server.dataModel.formeleditor.Formelparameter"},
		{"formelparameter_fuer_formel", "de.belnevex.emps.server.dataModel.formeleditor.FormelparameterFuerFormel"},
		{"formulargenerator_formular", "de.belnevex.emps.server.dataModel.formulargenerator.Formular"},
		{"formulargenerator_formular_instanz", "de.belnevex.emps.server.dataModel.formulargenerator.FormularInstanz"},
		{"freie_texte", "de.belnevex.emps.server.dataModel.FreieTexte"},
		{"fremd_system_mapping", "de.belnevex.emps.server.dataModel.FremdSystemMapping"},
		{"gebaeude", "de.belnevex.emps.server.dataModel.Gebaeude"},
		{"geburtstagsbenachrichtigung", "de.belnevex.emps.server.dataModel.Geburtstagsbenachrichtigung"},
		{"generation_schema", "de.belnevex.emps.server.dataModel.GenerationSchema"},
		{"geschaeftsjahr", "de.belnevex.emps.server.dataModel.Geschaeftsjahr"},
		{"groupware_konnektor", "de.belnevex.emps.server.dataModel.zei.GroupwareKonnektor"},
		{"gui_panel", "de.belnevex.emps.server.dataModel.GuiPanel"},
		{"holiday", "de.belnevex.emps.server.dataModel.Holiday"},
		{"hyperlink", "de.belnevex.emps.server.dataModel.Hyperlink"},
		{"info_fenster", "de.belnevex.emps.server.dataModel.infoFenster.InfoFenster"},
		{"info_fenster_datei", "de.belnevex.emps.server.dataModel.infoFenster.InfoFensterDatei"},
		{"intern_position", "de.belnevex.emps.server.dataModel.projekte.InternPosition"},
		{"jira_komponente", "de.belnevex.emps.server.dataModel.jira.JiraKomponente"},
		{"jira_prioritaet", "de.belnevex.emps.server.dataModel.jira.JiraPrioritaet"},
		{"jira_projekt", "de.belnevex.emps.server.dataModel.jira.JiraProjekt"},
		{"jira_status", "de.belnevex.emps.server.dataModel.jira.JiraStatus"},
		{"jira_user", "de.belnevex.emps.server.dataModel.jira.JiraUser"},
		{"jira_version", "de.belnevex.emps.server.dataModel.jira.JiraVersion"},
		{"jira_vorgang", "de.belnevex.emps.server.dataModel.jira.JiraVorgang"},
		{"jira_vorgang_komponente", "de.belnevex.emps.server.dataModel.jira.JiraKomponenteVorgang"},
		{"jira_vorgang_version", "de.belnevex.emps.server.dataModel.jira.JiraVersionVorgang"},
		{"jira_vorgangstyp", "de.belnevex.emps.server.dataModel.jira.JiraVorgangstyp"},
		{"jira_worklog", "de.belnevex.emps.server.dataModel.jira.JiraWorklog"},
		{"konfiguration", "de.belnevex.emps.server.dataModel.Konfiguration"},
		{"konto_faktor", "de.belnevex.emps.server.dataModel.projekte.KontoFaktor"},
		{"kontoelement", "de.belnevex.emps.server.dataModel.projekte.KontoElement"},
		{"kosten_verteilungs_konfig_kontoklasse", "de.belnevex.emps.server.dataModel.kapNeu.entities.KvKonfigKontoKlasse"},
		{"kosten_verteilungs_konfig_projektelement", "de.belnevex.emps.server.dataModel.kapNeu.entities.KvKonfigProjektElement"},
		{"kosten_verteilungs_position", "de.belnevex.emps.server.dataModel.kapNeu.entities.KvPosition"},
		{"kosten_verteilungs_position_daten", "de.belnevex.emps.server.dataModel.kapNeu.entities.KvPositionDaten"},
		{"kosten_verteilungs_teilposition", "de.belnevex.emps.server.dataModel.kapNeu.entities.KvTeilPosition"},
		{"kosten_verteilungs_teilposition_daten", "de.belnevex.emps.server.dataModel.kapNeu.entities.KvTeilPositionDaten"},
		{"kostenaenderung", "de.belnevex.emps.server.dataModel.aam.Kostenaenderung"},
		{"kundenspezifische_bilder", "de.belnevex.emps.server.dataModel.kundenspezifischeBilder.KundenspezifischeBilder"},
		{"kundenspezifische_modulbezeichnung", "de.belnevex.emps.server.dataModel.kundenspezifischeModulbezeichnung.KundenspezifischeModulbezeichnung"},
		{"lebenslauf", "de.belnevex.emps.server.dataModel.Lebenslauf"},
		{"leistungsart_selektionsvorschrift", "de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift"},
		{"liefer_und_leistungsart", "de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart"},
		{"liefer_und_leistungstyp", "de.belnevex.emps.server.dataModel.fakturierung.LieferUndLeistungstyp"},
		{"lieferanten_merkmal", "de.belnevex.emps.server.dataModel.LieferantenMerkmal"},
		{"lieferanten_merkmal_valuation", "de.belnevex.emps.server.dataModel.LieferantenBewertung"},
		{"lieferschein", "de.belnevex.emps.server.dataModel.Lieferschein"},
		{"location", "de.belnevex.emps.server.dataModel.Location"},
		{"logbook", "de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl"},
		{"logins", "de.belnevex.emps.server.dataModel.Logins"},
		{"manuelle_buchung", "de.belnevex.emps.server.dataModel.ManuelleBuchung"},
		{"maschinen_zeit", "de.belnevex.emps.server.dataModel.bde.MaschinenZeit"},
		{"massnahme", "de.belnevex.emps.server.dataModel.rcm.Massnahme"},
		{"mdm_meldungsdaten", "de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten"},
		{"mdm_meldungsdaten_empfaenger", "de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger"},
		{"mdm_meldungsdaten_platzhalter", "de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter"},
		{"mdm_meldungskonfigurationsdaten", "de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten"},
		{"mdm_meldungskonfigurationsdaten_empfaenger", "de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdatenEmpfaenger"},
		{"mdm_platzhalter", "de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter"},
		{"mdm_x_meldungsdaten_empfaenger_person", "de.belnevex.emps.server.dataModel.meldungsmanagement.MdmXMeldungsdatenEmpfaengerPerson"},
		{"mdm_x_meldungskonfigurationsdaten_object", "de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdatenObject"},
		{"meldeaktion", "de.belnevex.emps.server.dataModel.meldungen.MeldeAktion"},
		{"meldestrategie", "de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie"},
		{"meldetyp_meldungsdaten", "de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten"},
		{"meldung", "de.belnevex.emps.server.dataModel.meldungen.Meldung"},
		{"meldungsdaten", "de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten"},
		{"meldungsdaten_container", "de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer"},
		{"meldungsempfaenger", "de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsempfaenger"},
		{"montecarlo_ergebnis_haeufigkeit", "de.belnevex.emps.server.dataModel.MontecarloErgebnisHaeufigkeit"},
		{"montecarlo_variable", "de.belnevex.emps.server.dataModel.MontecarloVariable"},
		{"montecarlo_variable_value", "de.belnevex.emps.server.dataModel.MontecarloVariableValue"},
		{"msm_a_fertigungsverfahren", "de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren"},
		{"msm_a_zustand", "de.belnevex.emps.server.dataModel.msm.AZustand"},
		{"msm_fertigung", "de.belnevex.emps.server.dataModel.msm.Fertigung"},
		{"msm_konkreter_zustand", "de.belnevex.emps.server.dataModel.msm.KonkreterZustand"},
		{"msm_maschinengruppe", "de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe"},
		{"msm_maschinenstatus", "de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus"},
		{"msm_planungseinheit", "de.belnevex.emps.server.dataModel.msm.Planungseinheit"},
		{"msm_service_termin", "de.belnevex.emps.server.dataModel.msm.msm.ServiceTermin"},
		{"msm_simulationselement", "de.belnevex.emps.server.dataModel.msm.wpm.Simulationselement"},
		{"msm_werkzeug_projektelement", "de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement"},
		{"msm_werkzeug_projektelement_vorgaenger_nachfolger", "de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementVorgaengerNachfolger"},
		{"msm_werkzeugplanungsgruppe", "de.belnevex.emps.server.dataModel.msm.wpm.Werkzeugplanungsgruppe"},
		{"msm_x_fertigung_konkreter_zustand", "de.belnevex.emps.server.dataModel.msm.XFertigungKonkreterZustand"},
		{"msm_x_object_fertigungsverfahren", "de.belnevex.emps.server.dataModel.msm.XObjectFertigungsverfahren"},
		{"mta_jourfixe", "de.belnevex.emps.server.dataModel.mta.MtaJourfixe"},
		{"mta_textfeld", "de.belnevex.emps.server.dataModel.mta.MtaTextfeld"},
		{"navigation_history", "de.belnevex.emps.server.dataModel.admileoweb.navigationhistory.NavigationHistory"},
		{"netzplan", "de.belnevex.emps.server.dataModel.projekte.netzplan.Netzplan"},
		{"netzplan_ablaufelement", "de.belnevex.emps.server.dataModel.projekte.netzplan.NetzplanAblaufelement"},
		{"netzplan_anordnungsbeziehung", "de.belnevex.emps.server.dataModel.projekte.netzplan.NetzplanAnordnungsbeziehung"},
		{"nicht_dublette", "de.belnevex.emps.server.dataModel.NichtDublette"},
		{"oberflaechenelement", "de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement"},
		{"ordnungsknoten", "de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten"},
		{"ordnungsknotenwertebereich", "de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsKnotenWertebereich"},
		{"ortsvorwahlen", "de.belnevex.emps.server.dataModel.Ortsvorwahlen"},
		{"osb", "de.belnevex.emps.server.dataModel.projekte.osb.Osb"},
		{"osb_value", "de.belnevex.emps.server.dataModel.projekte.osb.OsbValue"},
		{"paam_anlage", "de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage"},
		{"paam_anlagen_ansprechpartner", "de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlagenAnsprechpartner"},
		{"paam_aufgabe", "de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe"},
		{"paam_aufgabe_gelesen", "de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabeGelesen"},
		{"paam_aufgabenart", "de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart"},
		{"paam_aufgabenverarbeitung", "de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung"},
		{"paam_aufgabenvorlage", "de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage"},
		{"paam_baumelement", "de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement"},
		{"paam_bewertungsklasse", "de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse"},
		{"paam_element", "de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement"},
		{"paam_element_lieferanten", "de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementLieferanten"},
		{"paam_gruppenknoten", "de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten"},
		{"paam_gruppenknoten_recht", "de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenRecht"},
		{"paam_mailing_workflow_folgezustand", "de.belnevex.emps.server.dataModel.paam.avm.PaamMailingWorkflowFolgezustand"},
		{"paam_mehrfachauswahl", "de.belnevex.emps.server.dataModel.paam.prmAnm.PaamMehrfachauswahl"},
		{"paam_nutzungsmuster", "de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster"},
		{"paam_nutzungsmuster_aufgabenart", "de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmusterAufgabenart"},
		{"paam_parameter_art", "de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterArt"},
		{"paam_parameter_assign_with", "de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAssignWith"},
		{"paam_parameter_auswahlelement", "de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement"},
		{"paam_parameter_auswahllistencontainer", "de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer"},
		{"paam_parameter_deactivate_with", "de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterDeactivateWith"},
		{"paam_parameter_einheit", "de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterEinheit"},
		{"paam_parameter_excel_vorlage", "de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage"},
		{"paam_parameter_file", "de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile"},
		{"paam_parameter_paketierungsknoten_system", "de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterPaketierungsknotenSystem"},
		{"paam_parameter_sequence", "de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterSequence"},
		{"paam_parameter_tabellenblatt", "de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterTabellenblatt"},
		{"paam_parameter_vba_macro_type", "de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterVbaMacroType"},
		{"paam_phase", "de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhase"},
		{"paam_phase_fuer_element", "de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhaseFuerElement"},
		{"paam_status", "de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus"},
		{"paam_stundenbuchung", "de.belnevex.emps.server.dataModel.paam.avm.PaamStundenbuchung"},
		{"paam_testergebnis", "de.belnevex.emps.server.dataModel.paam.prmAnm.PaamTestergebnis"},
		{"paam_version", "de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion"},
		{"paam_workflow", "de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow"},
		{"paam_workflow_folgezustand", "de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowFolgezustand"},
		{"paam_workflow_zustand", "de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand"},
		{"paam_zustand", "de.belnevex.emps.server.dataModel.paam.avm.PaamZustand"},
		{"password_history", "de.belnevex.emps.server.dataModel.PasswordHistory"},
		{"pep_gruppe", "de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PepGruppe"},
		{"persoenliche_aufgabe", "de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.PersoenlicheAufgabe"},
		{"persoenlicher_ordnungsknoten", "de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten"},
		{"person", "de.belnevex.emps.server.dataModel.Person"},
		{"person_betriebliche_altersvorsorge_history", "de.belnevex.emps.server.dataModel.organisation.stammdaten.PersonBetrieblicheAltersvorsorgeHistory"},
		{"person_steuerklassen_history", "de.belnevex.emps.server.dataModel.organisation.stammdaten.PersonSteuerklassenHistory"},
		{"person_vermoegenswirksame_leistungen_history", "de.belnevex.emps.server.dataModel.organisation.stammdaten.PersonVermoegenswirksameLeistungenHistory"},
		{"personalbedarf", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.personalbedarf.Personalbedarf"},
		{"personalbedarf_filter", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.personalbedarf.PersonalbedarfFilter"},
		{"personaleinsatz", "de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz"},
		{"personaleinsatz_projekt", "de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjekt"},
		{"personaleinsatzqualifikationsanforderung", "de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzQualifikationsAnforderung"},
		{"personalhistory", "de.belnevex.emps.server.dataModel.Personalhistory"},
		{"personen_zeit", "de.belnevex.emps.server.dataModel.bde.PersonenZeit"},
		{"plankosten", "de.belnevex.emps.server.dataModel.projekte.Plankosten"},
		{"plankosten_daten", "de.belnevex.emps.server.dataModel.projekte.PlankostenDaten"},
		{"plankostenspeicher", "de.belnevex.emps.server.dataModel.aam.Plankostenspeicher"},
		{"planwert", "de.belnevex.emps.server.dataModel.projekte.Planwert"},
		{"plz", "de.belnevex.emps.server.dataModel.Plz"},
		{"portfolio", "de.belnevex.emps.server.dataModel.Portfolio"},
		{"portfolio_knoten", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.PortfolioKnotenImpl"},
		{"position", "de.belnevex.emps.server.dataModel.fakturierung.Position"},
		{"positionspalte", "de.belnevex.emps.server.dataModel.fakturierung.Positionspalte"},
		{"positionswert", "de.belnevex.emps.server.dataModel.fakturierung.Positionswert"},
		{"ppm_bewertung", "de.belnevex.emps.server.dataModel.PpmBewertung"},
		{"ppm_bewertungskriterium", "de.belnevex.emps.server.dataModel.PpmBewertungskriterium"},
		{"ppm_werte", "de.belnevex.emps.server.dataModel.PpmWerte"},
		{"produkt", "de.belnevex.emps.server.admileoweb.modules.produkt.entities.impl.ProduktImpl"},
		{"project_query", "de.belnevex.emps.server.dataModel.aam.ProjectQuery"},
		{"project_query_aktion", "de.belnevex.emps.server.dataModel.aam.ProjectQueryAktion"},
		{"projekt_gemeinkosten_geschaeftsjahr", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.GemeinkostenGeschaeftsjahrImpl"},
		{"projekt_knoten_status", "de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus"},
		{"projekt_kopf", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl"},
		{"projekt_settings", "de.belnevex.emps.server.dataModel.projekte.ProjektSettings"},
		{"projekt_team", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektTeamImpl"},
		{"projekt_vorgang", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektVorgangImpl"},
		{"projektelement", "de.belnevex.emps.server.dataModel.projekte.ProjektElement"},
		{"projektkosten_ansicht", "de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht"},
		{"projektkosten_ansicht_konfiguration", "de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtKonfiguration"},
		{"projektkosten_ansicht_zugriffsrecht", "de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsichtZugriffsrecht"},
		{"projektplan_change", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl.ProjektplanChangeImpl"},
		{"projektplan_changelog_entry", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl.ProjektplanChangelogEntryImpl"},
		{"projektplan_szenario", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl.ProjektplanSzenarioImpl"},
		{"protokollierung", "de.belnevex.emps.server.dataModel.Protokollierung"},
		{"raum", "de.belnevex.emps.server.dataModel.Raum"},
		{"rbm_aktion", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmAktionImpl"},
		{"rbm_berechtigung", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmBerechtigungImpl"},
		{"rbm_berechtigungsschema", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmBerechtigungsschemaImpl"},
		{"rbm_bereich", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmBereichImpl"},
		{"rbm_freigabe", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmFreigabeImpl"},
		{"rbm_funktion", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmFunktionImpl"},
		{"rbm_navigationsbaum", "de.belnevex.emps.server.admileoweb.navigation.entities.tree.impl.NavigationTreeImpl"},
		{"rbm_navigationsbaum_navigationselement", "de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.impl.NavigationTreeElementImpl"},
		{"rbm_navigationselement", "de.belnevex.emps.server.admileoweb.navigation.entities.element.impl.NavigationElementImpl"},
		{"rbm_objektklasse", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmObjektklasseImpl"},
		{"rbm_objekttyp", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmObjekttypImpl"},
		{"rbm_rolle", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRolleImpl"},
		{"rbm_rollenzuordnung", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRollenzuordnungImpl"},
		{"rbm_rollenzuordnungs_gruppe", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRollenzuordnungsGruppeImpl"},
		{"rbm_x_rolle_berechtigungsschema", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmXRolleBerechtigungsschemaImpl"},
		{"rbm_x_rollenzuordnung_navigationselement", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmXRollenzuordnungNavigationsElementImpl"},
		{"rbm_x_rollenzuordnungs_gruppe_company", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmXRollenzuordnungsGruppeFirmaImpl"},
		{"rbm_x_rollenzuordnungs_gruppe_person", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmXRollenzuordnungsGruppePersonImpl"},
		{"rbm_x_rollenzuordnungs_gruppe_team", "de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmXRollenzuordnungsGruppeTeamImpl"},
		{"rem_stundensatz", "de.belnevex.emps.server.dataModel.RemStundensatz"},
		{"resourcemanagement_reservation", "de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.impl.ReservationImpl"},
		{"resourcemanagement_resource", "de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.impl.ResourceImpl"},
		{"ressourcen_information_person", "de.belnevex.emps.server.dataModel.meldungsmanagement.RessourcenInformationPerson"},
		{"ressourcen_information_team", "de.belnevex.emps.server.dataModel.meldungsmanagement.RessourcenInformationTeam"},
		{"risiko", "de.belnevex.emps.server.dataModel.rcm.Risiko"},
		{"rsm_snapshot", "de.belnevex.emps.server.dataModel.RSMSnapshot"},
		{"sammelmappe", "de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.Sammelmappe"},
		{"schicht", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.schicht.Schicht"},
		{"schicht_gruppe", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtteams.SchichtGruppe"},
		{"schicht_pause", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.schicht.SchichtPause"},
		{"schicht_rolle", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.rollen.SchichtRolle"},
		{"schicht_wiederholung", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.schicht.SchichtWiederholung"},
		{"schichtmodell", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtmodell.Schichtmodell"},
		{"schichtmodell_woche", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtmodell.SchichtmodellWoche"},
		{"schichtplan", "de.belnevex.emps.server.dataModel.Schichtplan"},
		{"schichtplan_vorlage", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtplanvorlage.SchichtplanVorlage"},
		{"schichtwoche", "de.belnevex.emps.server.dataModel.Schichtwoche"},
		{"scrum_aufgabe", "de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumAufgabeImpl"},
		{"scrum_backlog", "de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumBacklogImpl"},
		{"scrum_epic", "de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumEpicImpl"},
		{"scrum_kommentar", "de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumKommentarImpl"},
		{"scrum_sprint", "de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumSprintImpl"},
		{"scrum_status", "de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumStatusImpl"},
		{"scrum_status_zuordnung", "de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumStatusZuordnungImpl"},
		{"scrum_statusuebergang", "de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumStatusUebergangImpl"},
		{"scrum_userstory", "de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumUserStoryImpl"},
		{"scrum_userstoryhistory", "de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumUserStoryHistoryImpl"},
		{"sd_beleg", "de.belnevex.emps.server.dataModel.projekte.SDBeleg"},
		{"skills", "de.belnevex.emps.server.dataModel.Skills"},
		{"skillsvaluation", "de.belnevex.emps.server.dataModel.SkillsValuation"},
		{"soe_a_kontinent", "de.belnevex.emps.server.dataModel.soe.entity.SoeKontinent"},
		{"soe_a_typ_feiertag", "de.belnevex.emps.server.dataModel.soe.entity.SoeTypFeiertag"},
		{"soe_a_typ_standort", "de.belnevex.emps.server.dataModel.soe.entity.SoeTypStandort"},
		{"soe_brueckentag", "de.belnevex.emps.server.dataModel.soe.entity.SoeBrueckentag"},
		{"soe_datum_brueckentag", "de.belnevex.emps.server.dataModel.soe.entity.SoeDatumBrueckentag"},
		{"soe_datum_feiertag", "de.belnevex.emps.server.dataModel.soe.entity.SoeDatumFeiertag"},
		{"soe_datum_ferien", "de.belnevex.emps.server.dataModel.soe.entity.SoeDatumFerien"},
		{"soe_feiertag", "de.belnevex.emps.server.dataModel.soe.entity.SoeFeiertag"},
		{"soe_ferien", "de.belnevex.emps.server.dataModel.soe.entity.SoeFerien"},
		{"soe_land", "de.belnevex.emps.server.dataModel.soe.entity.SoeLand"},
		{"soe_landesteil", "de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil"},
		{"soe_ort", "de.belnevex.emps.server.dataModel.soe.entity.SoeOrt"},
		{"soe_postleitzahl", "de.belnevex.emps.server.dataModel.soe.entity.SoePostleitzahl"},
		{"soe_standort", "de.belnevex.emps.server.dataModel.soe.entity.SoeStandort"},
		{"soe_x_feiertag_landesteil", "de.belnevex.emps.server.dataModel.soe.entity.SoeXFeiertagLandesteil"},
		{"soe_x_feiertag_standort", "de.belnevex.emps.server.dataModel.soe.entity.SoeXFeiertagStandort"},
		{"soe_x_ort_postleitzahl_standort", "de.belnevex.emps.server.dataModel.soe.entity.SoeXOrtPostleitzahlStandort"},
		{"soe_x_standort_typ_standort", "de.belnevex.emps.server.dataModel.soe.entity.SoeXStandortTypStandort"},
		{"sollzeit_ausnahme", "de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme"},
		{"sollzeit_tage", "de.belnevex.emps.server.dataModel.SollzeitTage"},
		{"sprachen", "de.belnevex.emps.server.dataModel.Sprachen"},
		{"standard_daten_mse", "de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse"},
		{"state", "de.belnevex.emps.server.dataModel.State"},
		{"statistics", "de.belnevex.emps.server.dataModel.Statistics"},
		{"statistics_header", "de.belnevex.emps.server.dataModel.StatisticsHeader"},
		{"statistics_server", "de.belnevex.emps.server.dataModel.StatisticsServer"},
		{"statusbericht", "de.belnevex.emps.server.dataModel.projekte.statusbericht.Statusbericht"},
		{"statusbericht_ap_zuordnung", "de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtApZuordnung"},
		{"statusbericht_arbeitspaket", "de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtArbeitspaket"},
		{"statusbericht_kv_daten_buchungsperiode", "de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtKvDatenJeBuchungsPeriode"},
		{"statusbericht_kv_daten_kontoklasse", "de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtKvDatenJeKontoKlasse"},
		{"statusbericht_kv_teilposition", "de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtKapTeilposition"},
		{"statusbericht_projektelement", "de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement"},
		{"statusbericht_qcm_kostenaenderung", "de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtQcmKostenaenderung"},
		{"stellenausschreibung", "de.belnevex.emps.server.dataModel.Stellenausschreibung"},
		{"steuereinheit", "de.belnevex.emps.server.dataModel.zei.Steuereinheit"},
		{"stm_job", "de.belnevex.emps.server.dataModel.stm.StmJob"},
		{"stm_job_termin", "de.belnevex.emps.server.dataModel.stm.StmJobTermin"},
		{"storno_buchung", "de.belnevex.emps.server.dataModel.StornoBuchung"},
		{"stundenbuchung", "de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung"},
		{"stundenkonto", "de.belnevex.emps.server.dataModel.Stundenkonto"},
		{"stundensatz", "de.belnevex.emps.server.dataModel.Stundensatz"},
		{"systemrolle", "de.belnevex.emps.server.dataModel.rrm.Systemrolle"},
		{"tabellen_konfiguration", "de.belnevex.emps.server.admileoweb.modules.table.entities.impl.TabellenKonfigurationImpl"},
		{"taetigkeitsschluessel", "de.belnevex.emps.server.dataModel.Taetigkeitsschluessel"},
		{"team", "de.belnevex.emps.server.dataModel.Team"},
		{"telefon_linie", "de.belnevex.emps.server.dataModel.cti.TelefonLinie"},
		{"telefonnummer", "de.belnevex.emps.server.dataModel.Telefonnummer"},
		{"terminal", "de.belnevex.emps.server.dataModel.zei.Terminal"},
		{"terminverkettung_apzuordnung", "de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungAPZuordnung"},
		{"terminverkettung_arbeitspaket", "de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungArbeitspaket"},
		{"terminverkettung_projektelement", "de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungProjektelement"},
		{"textbaustein", "de.belnevex.emps.server.dataModel.fakturierung.Textbaustein"},
		{"texte", "de.belnevex.emps.server.dataModel.Texte"},
		{"time_booking", "de.belnevex.emps.server.dataModel.TimeBooking"},
		{"transponder", "de.belnevex.emps.server.dataModel.zei.Transponder"},
		{"transponder_typ", "de.belnevex.emps.server.dataModel.zei.TransponderTyp"},
		{"urlaub", "de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub"},
		{"urlaub_ausnahme", "de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme"},
		{"urlaubshistory", "de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory"},
		{"urlaubsregelung", "de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung"},
		{"urlaubstagregelung", "de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubstagregelung"},
		{"user_settings", "de.belnevex.emps.server.dataModel.admileoweb.usersettings.UserSettings"},
		{"veroeffentlichung", "de.belnevex.emps.server.dataModel.Veroeffentlichung"},
		{"verrechnung", "de.belnevex.emps.server.dataModel.fakturierung.Verrechnung"},
		{"verteilter_plan", "de.belnevex.emps.server.dataModel.pvm.PersistentVerteilterPlan"},
		{"virtuelles_arbeitspaket", "de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket"},
		{"virtuelles_arbeitspaket_gruppe", "de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe"},
		{"vorgang_status", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.VorgangStatusImpl"},
		{"vorlage_struktur", "de.belnevex.emps.server.dataModel.VorlagenStruktur"},
		{"weekmodel", "de.belnevex.emps.server.dataModel.Weekmodel"},
		{"wert", "de.belnevex.emps.server.dataModel.fakturierung.Wert"},
		{"wiedervorlage", "de.belnevex.emps.server.dataModel.Wiedervorlage"},
		{"wiedervorlage_erinnerungstermin_history", "de.belnevex.emps.server.dataModel.WiedervorlageErinnerungsterminHistory"},
		{"wiedervorlage_faelligkeitstermin_history", "de.belnevex.emps.server.dataModel.WiedervorlageFaelligkeitsterminHistory"},
		{"workcontract", "de.belnevex.emps.server.dataModel.Workcontract"},
		{"workflow", "de.belnevex.emps.server.dataModel.workflow.Workflow"},
		{"workflow_edge", "de.belnevex.emps.server.dataModel.workflow.WorkflowEdge"},
		{"workflow_element", "de.belnevex.emps.server.dataModel.workflow.WorkflowElement"},
		{"workingtimemodel", "de.belnevex.emps.server.dataModel.Workingtimemodel"},
		{"x_a_tages_merkma_person", "de.belnevex.emps.server.dataModel.XTagesMerkmalPerson"},
		{"x_abwesenheitsart_am_tag_rolle", "de.belnevex.emps.server.dataModel.organisation.urlaub.XAbwesenheitsartAmTagRolle"},
		{"x_admileo_objekt_prozess_definition", "de.belnevex.emps.server.dataModel.workflowmanagement.XAdmileoObjektProzessDefinition"},
		{"x_anwesenheitsliste_person", "de.belnevex.emps.server.dataModel.XAnwesenheitslistePerson"},
		{"x_apzuordnungskills_rating", "de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating"},
		{"x_arbeitspaket_anlegen_regel_person", "de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.XArbeitspaketAnlegenRegelPerson"},
		{"x_arbeitspaket_anlegen_regel_team", "de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.XArbeitspaketAnlegenRegelTeam"},
		{"x_auswahl_verfahren_bewerbung", "de.belnevex.emps.server.dataModel.XAuswahlVerfahrenBewerbung"},
		{"x_balance_day_stundenkonto", "de.belnevex.emps.server.dataModel.XBalanceDayStundenkonto"},
		{"x_balance_month_stundenkonto", "de.belnevex.emps.server.dataModel.XBalanceMonthStundenkonto"},
		{"x_bankholiday_location", "de.belnevex.emps.server.dataModel.XBankholidayLocation"},
		{"x_bankholiday_state", "de.belnevex.emps.server.dataModel.XBankholidayState"},
		{"x_beleg_textbaustein", "de.belnevex.emps.server.dataModel.fakturierung.BelegTextbaustein"},
		{"x_bericht_zuordnung_rbm_rolle", "de.belnevex.emps.server.dataModel.berichtswesen.webzuordnung.XBerichtZuordnungRbmRolle"},
		{"x_bewerbungs_bewertung_punkte_skills", "de.belnevex.emps.server.dataModel.XBBBS"},
		{"x_bewertungs_vorlage_skills", "de.belnevex.emps.server.dataModel.XBewertungsVorlageSkills"},
		{"x_bewertungs_vorlage_stellenausschreibung", "de.belnevex.emps.server.dataModel.XBewertungsVorlageStellenausschreibung"},
		{"x_company_workflow", "de.belnevex.emps.server.dataModel.XCompanyWorkflow"},
		{"x_cost_booking_person", "de.belnevex.emps.server.dataModel.projekte.XCostBookingPerson"},
		{"x_country_region_country", "de.belnevex.emps.server.dataModel.XCountryRegionCountry"},
		{"x_crmbereich_organisationselementcompany", "de.belnevex.emps.server.dataModel.XCrmbereichOrganisationselementcompany"},
		{"x_crmbereich_organisationselementperson", "de.belnevex.emps.server.dataModel.XCrmbereichOrganisationselementperson"},
		{"x_crmbereich_organisationselementteam", "de.belnevex.emps.server.dataModel.XCrmbereichOrganisationselementteam"},
		{"x_crmbereichfilter_zusatzfelder", "de.belnevex.emps.server.dataModel.XCrmbereichfilterZusatzfelder"},
		{"x_dailymodel_weekmodel", "de.belnevex.emps.server.dataModel.XDailymodelWeekmodel"},
		{"x_dokument_version_dokumenten_server", "de.belnevex.emps.server.dataModel.dms.XDokumentVersionDokumentenServer"},
		{"x_dokumentenkategorie_dokumenten_server", "de.belnevex.emps.server.dataModel.dms.XDokumentenkategorieDokumentenserver"},
		{"x_dokumentenkategorie_knoten_a_geschaeftsbereich", "de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnotenAGeschaeftsbereich"},
		{"x_dokumentenkategorie_knoten_a_projekttyp", "de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnotenAProjekttyp"},
		{"x_dokumentenkategorie_zuordnung_rbm_rolle", "de.belnevex.emps.server.dataModel.dms.XDokumentenkategorieZuordnungRbmRolle"},
		{"x_firma_person", "de.belnevex.emps.server.dataModel.rem.XFirmaPerson"},
		{"x_geschaeftsbereich_projektphase", "de.belnevex.emps.server.dataModel.aam.XGeschaeftsbereichProjektphase"},
		{"x_geschaeftsbereich_query_product", "de.belnevex.emps.server.dataModel.aam.XGeschaeftsbereichQueryProduct"},
		{"x_geschaeftsbereich_root_cause_query_type", "de.belnevex.emps.server.dataModel.aam.XGeschaeftsbereichRootCauseQueryType"},
		{"x_guipanel_crmbereich", "de.belnevex.emps.server.dataModel.XGuiPanelCrmBereich"},
		{"x_komponenten_in_laschen", "de.belnevex.emps.server.dataModel.XKomponentenInLaschen"},
		{"x_kontaktcompany_organisationselementcompany", "de.belnevex.emps.server.dataModel.XKontaktcompanyOrganisationselementcompany"},
		{"x_kontaktcompany_organisationselementperson", "de.belnevex.emps.server.dataModel.XKontaktcompanyOrganisationselementperson"},
		{"x_kontaktcompany_organisationselementteam", "de.belnevex.emps.server.dataModel.XKontaktcompanyOrganisationselementteam"},
		{"x_kontaktcompany_zusatzfelder_wert", "de.belnevex.emps.server.dataModel.XKontaktcompanyZusatzfelderWert"},
		{"x_kontaktperson_organisationselementcompany", "de.belnevex.emps.server.dataModel.XKontaktpersonOrganisationselementcompany"},
		{"x_kontaktperson_organisationselementperson", "de.belnevex.emps.server.dataModel.XKontaktpersonOrganisationselementperson"},
		{"x_kontaktperson_organisationselementteam", "de.belnevex.emps.server.dataModel.XKontaktpersonOrganisationselementteam"},
		{"x_kontaktperson_zusatzfelder_wert", "de.belnevex.emps.server.dataModel.XKontaktpersonZusatzfelderWert"},
		{"x_kostengruppe_kontoelement", "de.belnevex.emps.server.dataModel.aam.XKostengruppeKontoelement"},
		{"x_leistungsart_kontoelement", "de.belnevex.emps.server.dataModel.XLeistungsartKontoelement"},
		{"x_leistungsart_kostenstelle", "de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle"},
		{"x_liefer_und_leistungstyp_attribut", "de.belnevex.emps.server.dataModel.fakturierung.LieferUndLeistungstypAttribut"},
		{"x_lieferantenmerkmal_valuation_punkte", "de.belnevex.emps.server.dataModel.XLieferantenmerkmalBewertungPunkte"},
		{"x_lieferschein_blv_position", "de.belnevex.emps.server.dataModel.projekte.XLieferscheinBlvPosition"},
		{"x_logbook_link", "de.belnevex.emps.server.admileoweb.modules.log.entities.LogLinkImpl"},
		{"x_meldeklasse_email_weiterleitung", "de.belnevex.emps.server.dataModel.meldungen.XMeldeklasseEmailWeiterleitung"},
		{"x_meldeklasse_person", "de.belnevex.emps.server.dataModel.meldungen.XMeldeklassePerson"},
		{"x_meldestatus_person", "de.belnevex.emps.server.dataModel.meldungen.XMeldestatusPerson"},
		{"x_meldestrategie_meldetyp", "de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp"},
		{"x_meldetyp_mdm_platzhalter", "de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldetypMdmPlatzhalter"},
		{"x_meldetyp_meldungsdatentyp", "de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldetypMeldungsdatentyp"},
		{"x_meldung_person", "de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson"},
		{"x_meldung_platzhalter", "de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter"},
		{"x_mtajourfixe_person", "de.belnevex.emps.server.dataModel.mta.XMtaJourfixePerson"},
		{"x_mtajourfixe_zeitmarke", "de.belnevex.emps.server.dataModel.mta.XMtajourfixeZeitmarke"},
		{"x_mtatextfeld_x_zeitmarkejourfixe", "de.belnevex.emps.server.dataModel.mta.XMtatextfeldXZeitmarkejourfixe"},
		{"x_oberflaechenelement_xmlexport", "de.belnevex.emps.server.dataModel.xml.XOberflaechenelementXMLExport"},
		{"x_object_adresse", "de.belnevex.emps.server.dataModel.XObjectAdresse"},
		{"x_ordnungsknoten_bucode", "de.belnevex.emps.server.dataModel.projekte.knoten.XOrdnungsknotenBucode"},
		{"x_ordnungsknoten_filterkriterium1", "de.belnevex.emps.server.dataModel.projekte.knoten.XOrdnungsknotenFilterkriterium1"},
		{"x_ordnungsknoten_firmenrolle_person", "de.belnevex.emps.server.dataModel.rrm.XOrdnungsknotenFirmenrollePerson"},
		{"x_ordnungsknoten_geschber", "de.belnevex.emps.server.dataModel.projekte.knoten.XOrdnungsknotenGeschber"},
		{"x_ordnungsknoten_location", "de.belnevex.emps.server.dataModel.projekte.knoten.XOrdnungsknotenLocation"},
		{"x_ordnungsknoten_projektuntertyp", "de.belnevex.emps.server.dataModel.projekte.knoten.XOrdnungsknotenProjektuntertyp"},
		{"x_persoenlicher_ordnungsknoten_person", "de.belnevex.emps.server.dataModel.projekte.XPersoenlicherOrdnungsknotenPerson"},
		{"x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1", "de.belnevex.emps.server.dataModel.projekte.knoten.XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1"},
		{"x_persoenlicher_ordnungsknoten_wertebereich_gb", "de.belnevex.emps.server.dataModel.projekte.knoten.XPersoenlicherOrdnungsknotenWertebereichGB"},
		{"x_persoenlicher_ordnungsknoten_wertebereich_projektelement", "de.belnevex.emps.server.dataModel.projekte.knoten.XPersoenlicherOrdnungsknotenProjektelement"},
		{"x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp", "de.belnevex.emps.server.dataModel.projekte.knoten.XPersoenlicherOrdnungsknotenWertebereichProjektuntertyp"},
		{"x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe", "de.belnevex.emps.server.dataModel.projekte.knoten.XPersoenlicherOrdnungsknotenWertebereichVkGruppe"},
		{"x_person_country", "de.belnevex.emps.server.dataModel.XPersonCountry"},
		{"x_person_datensprache", "de.belnevex.emps.server.dataModel.XPersonDatensprache"},
		{"x_person_firmenrolle", "de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle"},
		{"x_person_info_fenster", "de.belnevex.emps.server.dataModel.infoFenster.XPersonInfoFenster"},
		{"x_person_oberflaechenelement", "de.belnevex.emps.server.dataModel.XPersonOberflaechenelement"},
		{"x_person_pep_gruppe", "de.belnevex.emps.server.dataModel.organisation.personaleinsatz.XPersonPepGruppe"},
		{"x_person_person_blacklisted", "de.belnevex.emps.server.dataModel.XPersonPersonBlacklisted"},
		{"x_person_religion", "de.belnevex.emps.server.dataModel.organisation.stammdaten.XPersonReligion"},
		{"x_person_workflow", "de.belnevex.emps.server.dataModel.XPersonWorkflow"},
		{"x_person_x_projekt_liefer_leistungsart", "de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart"},
		{"x_personalbedarf_person", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.personalbedarf.XPersonalbedarfPerson"},
		{"x_portfolio_person", "de.belnevex.emps.server.dataModel.XPortfolioPerson"},
		{"x_portfolio_projektelement", "de.belnevex.emps.server.dataModel.XPortfolioProjektelement"},
		{"x_privateransprechpartner_organisationselementperson", "de.belnevex.emps.server.dataModel.XPrivateransprechpartnerOrganisationselementperson"},
		{"x_project_query_a_projektphase", "de.belnevex.emps.server.dataModel.aam.XProjectQueryProjektphase"},
		{"x_project_query_person", "de.belnevex.emps.server.dataModel.aam.XProjectQueryPerson"},
		{"x_projekt_konto", "de.belnevex.emps.server.dataModel.projekte.XProjektKonto"},
		{"x_projekt_lieferleistungsart", "de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart"},
		{"x_projekt_settings_company", "de.belnevex.emps.server.dataModel.projekte.XProjektSettingsCompany"},
		{"x_projektelement_firmenrolle_person", "de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson"},
		{"x_projektelement_massnahme", "de.belnevex.emps.server.dataModel.XProjektelementMassnahme"},
		{"x_projektelement_risiko", "de.belnevex.emps.server.dataModel.XProjektelementRisiko"},
		{"x_projektidee_bewertung", "de.belnevex.emps.server.dataModel.XProjektideeBewertung"},
		{"x_projektsettigs_default_plankostenspeicher", "de.belnevex.emps.server.dataModel.XProjektSettingsDefaultPlankostenspeicher"},
		{"x_rechnung_blv_position", "de.belnevex.emps.server.dataModel.projekte.XRechnungBlvPosition"},
		{"x_schicht_gruppe_person", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtteams.XSchichtGruppePerson"},
		{"x_schicht_rolle_person", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.rollen.XSchichtRollePerson"},
		{"x_schichtplan_vorlage_schichtmodell", "de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtplanvorlage.XSchichtplanVorlageSchichtmodell"},
		{"x_skills_person", "de.belnevex.emps.server.dataModel.XSkillsPerson"},
		{"x_skills_person_rating", "de.belnevex.emps.server.dataModel.XSkillsPersonRating"},
		{"x_skills_x_projekt_lla", "de.belnevex.emps.server.dataModel.projekte.XSkillsXProjektLLA"},
		{"x_stellenausschreibung_bearbeiter", "de.belnevex.emps.server.dataModel.Stellenbearbeiter"},
		{"x_stellenausschreibung_skills", "de.belnevex.emps.server.dataModel.XStellenausschreibungSkills"},
		{"x_stm_job_firmenrolle_person", "de.belnevex.emps.server.dataModel.stm.XStmJobFirmenrollePerson"},
		{"x_systemrolle_oberflaechenelement", "de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement"},
		{"x_team_costcentre", "de.belnevex.emps.server.dataModel.organisation.XTeamCostcentre"},
		{"x_team_firmenrolle_person", "de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson"},
		{"x_team_workflow", "de.belnevex.emps.server.dataModel.XTeamWorkflow"},
		{"x_team_x_leistungsart_kostenstelle", "de.belnevex.emps.server.dataModel.aam.XTeamXLeistungsartKostenstelle"},
		{"x_team_x_projekt_liefer_leistungsart", "de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart"},
		{"x_vorgang_person", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangPersonImpl"},
		{"x_vorgang_status_projekt", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangStatusProjektImpl"},
		{"x_vorgang_vorgang", "de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangVorgangImpl"},
		{"x_weekmodel_workingtimemodel", "de.belnevex.emps.server.dataModel.XWeekmodelWorkingtimemodel"},
		{"x_workflow_element_object", "de.belnevex.emps.server.dataModel.workflow.XWorkflowElementObject"},
		{"x_workflow_element_person_rolle", "de.belnevex.emps.server.dataModel.workflow.XWorkflowElementPersonRolle"},
		{"x_worklow_platzhalter_texte", "de.belnevex.emps.server.dataModel.workflow.XWorklowPlatzhalterTexte"},
		{"x_xml_export_xml_vorlage", "de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportXmlVorlage"},
		{"x_zfe_modul_objekttyp", "de.belnevex.emps.server.dataModel.zfe.XZfeModulObjekttyp"},
		{"x_zfe_modul_registerkarte", "de.belnevex.emps.server.dataModel.zfe.XZfeModulRegisterkarte"},
		{"x_zfe_registerkarte_zusatzfeld", "de.belnevex.emps.server.dataModel.zfe.XZfeRegisterkarteZusatzfeld"},
		{"x_zukunfts_organisation_team_costcentre", "de.belnevex.emps.server.dataModel.organisation.XZukunftsOrganisationTeamCostcentre"},
		{"x_zukunfts_organisation_team_firmenrolle_person", "de.belnevex.emps.server.dataModel.organisation.XZukunftsOrganisationTeamFirmenrollePerson"},
		{"x_zusatzfeld_zuordnung_object", "de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.XZusatzfeldZuordnungObjektImpl"},
		{"xml_attribut", "de.belnevex.emps.server.dataModel.xml.XmlAttribut"},
		{"xml_export", "de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport"},
		{"xml_export_element", "de.belnevex.emps.server.dataModel.xml.XmlExportElement"},
		{"xml_exporte", "de.belnevex.emps.server.dataModel.xml.XmlExport"},
		{"xml_exportmodul", "de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportmodul"},
		{"xml_exportobjekt", "de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportobjekt"},
		{"xml_exporttyp", "de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp"},
		{"xml_vorlage", "de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage"},
		{"zahlungstermin", "de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin"},
		{"zeitlinie", "de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie"},
		{"zeitmarke", "de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke"},
		{"zertifikat", "de.belnevex.emps.server.dataModel.organisation.ZertifikatImpl"},
		{"zfe_gruppe", "de.belnevex.emps.server.dataModel.zfe.ZfeGruppe"},
		{"zfe_konkreter_wert", "de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert"},
		{"zfe_modul", "de.belnevex.emps.server.dataModel.zfe.ZfeModul"},
		{"zfe_objekttyp", "de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp"},
		{"zfe_registerkarte", "de.belnevex.emps.server.dataModel.zfe.ZfeRegisterkarte"},
		{"zfe_sprachdatei", "de.belnevex.emps.server.dataModel.zfe.ZfeSprachdatei"},
		{"zfe_zusatzfeld", "de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld"},
		{"zks_dfgroup_zutrittsgruppe", "de.belnevex.emps.server.dataModel.zks.ZksDfgroupZutrittsgruppe"},
		{"zks_dflocation_zutrittspunkt", "de.belnevex.emps.server.dataModel.zks.ZksDflocationZutrittspunkt"},
		{"zks_dftime_zutrittszeitplan", "de.belnevex.emps.server.dataModel.zks.ZksDftimeZutrittszeitplan"},
		{"zks_uhrzeitintervall", "de.belnevex.emps.server.dataModel.zks.ZksUhrzeitintervall"},
		{"zks_x_zutrittsgruppe_zutrittszeitplan_person", "de.belnevex.emps.server.dataModel.zks.ZksXZutrittsgruppeZutrittszeitplanPerson"},
		{"zks_x_zutrittspunkt_zutrittsgruppe", "de.belnevex.emps.server.dataModel.zks.ZksXZutrittspunktZutrittsgruppe"},
		{"zks_zutrittsbuchung", "de.belnevex.emps.server.dataModel.zks.ZksZutrittsbuchung"},
		{"zks_zutrittsgruppe", "de.belnevex.emps.server.dataModel.zks.ZksZutrittsgruppe"},
		{"zks_zutrittspunkt", "de.belnevex.emps.server.dataModel.zks.ZksZutrittspunkt"},
		{"zks_zutrittszeitplan", "de.belnevex.emps.server.dataModel.zks.ZksZutrittszeitplan"},
		{"zugriffsrecht_object", "de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject"},
		{"zukunfts_organisation_person", "de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationPerson"},
		{"zukunfts_organisation_team", "de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam"},
		{"zusatzfeld", "de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl"},
		{"zusatzfeld_zuordnung", "de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldZuordnungImpl"}
	};

	/**
	 * Built once by getTypeMap under the class lock and never replaced after that; null only means
	 * the map has not been built yet.
	 */
	private static Map<String, Class<?>> typeMap;

	/**
	 * Built lazily by getA2ZCollator under the class lock. getA2ZCollationKeys builds its keys
	 * with this same collator, so the group keys and the names compared against them use one
	 * strength.
	 */
	private static Collator a2zCollator;

	private static List<CollationKey> a2zCollationKeys;

	/**
	 * Filled once by createManagers. Insertion order follows creation order. The key is each
	 * manager's runtime class, so getManager only finds a manager when asked with exactly that
	 * class. An empty map means the managers do not exist yet, and the map itself is the lock for
	 * that check.
	 */
	private final Map<Class<?>, Object> managers = new LinkedHashMap<>();

	/**
	 * Holds server parts made on demand by getLazy, keyed by the type the caller asks for, often
	 * an interface such as NavigationTreeModule.class for its implementation. Two getters must
	 * therefore never use the same key for different parts. startMessageQueueModules also puts its
	 * two modules here directly.
	 */
	private final Map<Class<?>, Object> lazyParts = new HashMap<>();

	/**
	 * Copy-on-write because the day change thread loops over it while other threads add or remove
	 * listeners. Each loop works on a snapshot and never fails on a concurrent change. Duplicates
	 * are kept, so a listener added twice is told twice.
	 */
	private final List<DayChangeListener> dayChangeListeners = new CopyOnWriteArrayList<>();

	/**
	 * Created by the first addDayChangeListener and stopped by close. Both touch it while holding
	 * the instance lock, so a new timer cannot appear halfway through a close.
	 */
	private ScheduledExecutorService dayChangeTimer;

	/**
	 * The start of the current day in milliseconds, as last seen. It is set when the timer starts
	 * and after that only changed by checkDayChange on the timer thread.
	 */
	private long currentDay;

	/**
	 * Stays null on a client, and on a server whose object store is not a JDBCObjectStore.
	 * initialize hands it to the search facades in both cases.
	 */
	private DbAuditState auditState;

	/**
	 * Plain per-instance values that the client sets after login; the shown code reads them only
	 * through the getters.
	 */
	private Location loginLocation;

	private OrganisationsElement loginCrmOrganisationsElementEbenenTrennung;

	protected DataServer(ObjectStore objectStore) {
		// Registering under KEY_INSTANCE before anything else lets getInstance see the new
		// instance at once, so onCreate and later callers on the same store get this object. close
		// removes the registration again.
		super(objectStore);
		objectStore.setAttribute(KEY_INSTANCE, this);
	}

	/**
	 * Every manager, and then the helpers that clients forward calls to, is created on the first
	 * request for one, all together and in a fixed order, so that each gets the same receiver id on
	 * client and server. Creating them only then lets the server bring its database schema up to
	 * date first, as the managers read their data on creation.
	 */
	private void createManagers() {
		// Client and server both run this same list, which is what keeps each receiver id equal on
		// both sides. Adding, removing or reordering a line therefore has to happen on both sides
		// alike.
		addManager(new Meldungsmanagement(this));
		addManager(new Projektmanagement(this));
		addManager(new PaamManagement(this));
		addManager(new RollenUndZugriffsrechteManagement(this));
		addManager(new FormelManagement(this));
		addManager(new WerkzeugplanungsManagement(this));
		addManager(new BestellungsManagement(this));
		addManager(new MdmMeldungsManagement(this));
		addManager(new GeschaeftsManagement(this));
		addManager(new ZksManagement(this));
		addManager(new Fakturierungsmanagement(this));
		addManager(new BerichtswesenManagement(this));
		addManager(new MaschinenManagement(this));
		addManager(new Portfoliomanagement(this));
		// Built from the object store instead of this instance, unlike the other managers. It is
		// still registered as a receiver and stored under its class like them.
		addManager(new SearchFacadeWrapper(getObjectStore()));
		addManager(new KonnektorManagement(this));
		addManager(new CTIServer(this));
		addManager(new ZfeManager(this));
		addManager(new TimeBookingManagement(this));
		addManager(new XmlExportManagement(this));
		addManager(new EinfacheAuftraegeManagement(this));
		addManager(new JiraManagement(this));
		addManager(new Standortmanagement(this));
		addManager(new UebersetzungsManagement(this));
		addManager(new SearchObjects(this));
		addManager(new DataserverAnwesenheitsliste(this));
		addManager(new DokumentenManagement(this));
		addManager(new RcSearchFacadeWrapper(getObjectStore()));
		// getPM() re-enters getManager on this thread. The lock on managers is reentrant and the
		// map already holds the managers added above, so the call returns the Projektmanagement
		// just made instead of starting the creation again. These two receivers are registered
		// after all managers but are not stored in the map.
		registerServerMethodReceiver(getPM().getAPZuordnungUtils());
		registerServerMethodReceiver(TransactionHelper.getInstance(this));
	}

	private void addManager(Object manager) {
		// Registration comes first so that the receiver order follows the call order in
		// createManagers. A second manager of the same class would replace the first in the map,
		// but both would stay registered.
		registerServerMethodReceiver(manager);
		managers.put(manager.getClass(), manager);
	}

	private <T> T getManager(Class<T> type) {
		// Only the creation is locked. The look-up below runs outside the lock. This works because
		// a thread only gets past this block after the lock has been released by the thread that
		// filled the map completely, so it sees every entry.
		synchronized (managers) {
			if (managers.isEmpty()) {
				createManagers();
			}
		}
		// Class.cast passes null through, so a type that createManagers never adds gives null, not
		// an exception.
		return type.cast(managers.get(type));
	}

	/**
	 * A part that only the server uses, created on first request.
	 */
	private <T> T getLazy(Class<T> type, java.util.function.Supplier<? extends T> creator) {
		// The creator runs while the lock is held, so parts are made one at a time. A creator that
		// asks for another part, as getRbmModule does with getServiceConfiguration, re-enters the
		// lock on the same thread. A creator that returns null is not remembered and runs again on
		// the next request.
		synchronized (lazyParts) {
			Object part = lazyParts.get(type);
			if (part == null) {
				part = creator.get();
				lazyParts.put(type, part);
			}
			return type.cast(part);
		}
	}

	/**
	 * Table names mapped to the classes of their objects. A class that can't be loaded is left out.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized Map<String, Class<?>> getTypeMap() {
		if (typeMap == null) {
			Map<String, Class<? extends PersistentEMPSObject>> map = new HashMap<>();
			for (String[] type : TYPES) {
				try {
					// Class.forName loads and also initialises each class, so the first call to
					// getTypeMap runs the static initialisers of every persistent type in the
					// table.
					map.put(type[0], (Class<? extends PersistentEMPSObject>) Class.forName(type[1]));
				} catch (ClassNotFoundException | LinkageError e) {
					// LinkageError covers classes that exist but fail to link or initialise, for
					// example a missing dependency or an exception in a static initialiser. Such a
					// table is only logged and left out, so it is also missing from getAllTables
					// and from the audit that initialize sets up.
					log.warn("type {} not available: {}", type[0], e.toString());
				}
			}
			// Unmodifiable, because every caller receives this same map.
			typeMap = Collections.unmodifiableMap(map);
		}
		return typeMap;
	}

	/**
	 * The instance of the given object store, created on first request.
	 */
	public static DataServer getInstance(ObjectStore objectStore) {
		// Same as the two-argument form, with nothing to do when an instance is created.
		return getInstance(objectStore, instance -> {
		});
	}

	/**
	 * The instance of the given object store; a newly created one is handed to onCreate first.
	 */
	public static DataServer getInstance(ObjectStore objectStore, java.util.function.Consumer<? super DataServer> onCreate) {
		// Locking on the object store turns the look-up and the creation into one step, so two
		// threads asking for the same store get the same instance, while different stores do not
		// block each other. onCreate runs inside the lock, before another getInstance call can
		// return the new instance.
		synchronized (objectStore) {
			DataServer instance = (DataServer) objectStore.getAttribute(KEY_INSTANCE);
			if (instance == null) {
				instance = new DataServer(objectStore);
				onCreate.accept(instance);
			}
			return instance;
		}
	}

	/**
	 * Server start: creates the instance with the default options.
	 */
	public static DataServer initialize(ObjectStore objectStore) throws SQLException {
		return initialize(objectStore, DataServerInitConfig.builder().build());
	}

	public static DataServer initialize(ObjectStore objectStore, DataServerInitConfig config) throws SQLException {
		// getInstance returns the store's existing instance if it has one. The first manager
		// getter below, getPfM(), creates every manager through getManager, and the tree models,
		// caches and jobs set up afterwards rely on them.
		DataServer dataServer = getInstance(objectStore);
		// A client store skips all of the setup below and gets the bare instance; the client
		// factory methods finish the setup after connecting.
		if (objectStore.isServer()) {
			VirtualObjectManager.getInstance().numberAsServer();
			objectStore.addLoginCheck(new AdmileoLoginCheck(dataServer));
			objectStore.addPasswordSecurityCheck(dataServer.getPasswordCheck());
			dataServer.getPfM().registerTreeModels();
			dataServer.getDM().registerTreeModels();
			dataServer.getPM().registerProjektTreeModels();
			dataServer.getPaamManagement().registerTreeAndTableModels();
			dataServer.getMaschinenManagement().registerTreeAndTableModels();
			dataServer.getWerkzeugplanungsManagement().registerTreeAndTableModels();
			dataServer.getStandortmanagement().registerTreeAndTableModels();
			dataServer.registerOrgaTreeModels();
			dataServer.registerFurtherTreeModels();
			// The audit covers exactly the tables whose classes could be loaded, because
			// getTypeMap leaves the others out.
			if (objectStore instanceof JDBCObjectStore) {
				Set<String> tables = getTypeMap().keySet();
				dataServer.auditState = ((JDBCObjectStore) objectStore).initializeDbAudit(tables);
			}
			// the stand-ins of the workload, workflow and rights services answer in this process
			ZeitdatenStandIn.serve(dataServer);
			WorkflowStandIn.serve();
			RbmStandIn.serve(dataServer);
			dataServer.startMessageQueueModules();
			// the projects' relations, caches (costs, plan distribution, hours booked, work package statuses) and
			// default subtypes, and the structure numbers, before the first job or client uses them
			ExecutorService pool = Executors.newCachedThreadPool();
			dataServer.getPM().initializeProjectmanagementDependencies(pool);
			// shutdown only stops the pool from taking new tasks; the tasks already submitted
			// still finish and the threads end after them. It does not wait for them.
			pool.shutdown();
			dataServer.getPM().initializeObjectData();
			dataServer.getPaamManagement().initStrukturnummern();
			// the job scheduler polls the server jobs from the start on
			dataServer.getSteScheduler();
			// Without the search facades, auditState is still kept and stays available through
			// getAuditState.
			if (config.isInitSearchFacade()) {
				// Both facades get the same audit state. It is null when the store is not a
				// JDBCObjectStore.
				dataServer.getSearchFacade().initialize(dataServer, dataServer.auditState);
				dataServer.getRcSearchFacade().initialize(dataServer, dataServer.auditState);
			}
			// Read after all the setup above. A source language found here is set once, as a
			// static value, on the connection class; without one the connections keep whatever
			// they had.
			Sprachen systemSprache = dataServer.getSystemSprache();
			if (systemSprache != null) {
				de.belnevex.emps.server.exec.communication.ClientConnection.setSystemLanguageIso2(systemSprache.getIso2());
			}
		}
		return dataServer;
	}

	/**
	 * Connects to the server and logs on with the plain password.
	 */
	public static DataServer getClientInstance(String host, int port, String user, String password) throws IOException, MeisException {
		// The plain password becomes its MD5 digest here, so only the digest is passed on to the
		// logon; a null password is hashed as an empty byte array. The false flag leaves the
		// user's other connections open.
		return getClientInstance(host, port, user, md5(password), false);
	}

	/**
	 * Connects to the server and logs on with the MD5 digest of the password.
	 */
	public static DataServer getClientInstance(String host, int port, String user, byte[] md5Password,
			boolean disconnectOtherConnectionsForUser) throws IOException, MeisException {
		// Connect first, then prepare the instance, then log on. The instance must be the object
		// provider and have its key orders before the logon, so that the objects the server sends
		// from then on are kept (see getAndCacheObjectFromValues).
		ClientObjectStore objectStore = connect(host, port);
		DataServer dataServer = getConnectedInstance(objectStore);
		objectStore.logon(user, md5Password, getClientVersion(), getComputerName(), disconnectOtherConnectionsForUser);
		return dataServer;
	}

	/**
	 * Connects to the server, changes the password of the user and logs on with the new one.
	 */
	public static DataServer getClientInstanceAndChangePassword(String host, int port, String user, String oldPassword,
			String newPassword) throws IOException, MeisException {
		// The old password goes as its digest and the new one as given. The object store changes
		// the password and logs on in one step, with the same client version and computer name as
		// a normal logon.
		ClientObjectStore objectStore = connect(host, port);
		DataServer dataServer = getConnectedInstance(objectStore);
		objectStore.changePasswordAndLogon(user, md5(oldPassword), newPassword, getClientVersion(), getComputerName());
		return dataServer;
	}

	/**
	 * The instance of a new connection, before the logon: it is the cache in which the network reader keeps
	 * the objects of each reply or notification and the provider of the table models' row objects, and the key orders of all types are fetched now, on the
	 * caller's thread, because the network reader builds the objects with them and cannot wait for a reply
	 * itself.
	 */
	private static DataServer getConnectedInstance(ClientObjectStore objectStore) {
		DataServer dataServer = getInstance(objectStore);
		// Set as object provider before anything is fetched, so replies that arrive while the key
		// orders load are already handled by this instance.
		objectStore.setObjectProvider(dataServer);
		objectStore.getKeyOrderProvider();
		// Set only once getKeyOrderProvider has returned. From here on getAndCacheObjectFromValues
		// keeps the objects it receives instead of dropping them.
		dataServer.keyOrdersLoaded = true;
		return dataServer;
	}

	/**
	 * Volatile because the caller's thread writes it and the network reader's thread reads it. A
	 * server instance never sets it, but passes the check below through its isServer test.
	 */
	private volatile boolean keyOrdersLoaded;

	/**
	 * On a client, objects that the server sends while the key orders of the new connection are still being
	 * fetched are not kept: building them would make the network reader wait for the key orders itself. They
	 * are loaded again when they are asked for.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public PersistentEMPSObject getAndCacheObjectFromValues(Long key, List objectValues) {
		// Returning null drops the object for now instead of making the reader wait; per the
		// comment above, it is loaded again when asked for. On a server this branch never applies.
		if (!keyOrdersLoaded && !getObjectStore().isServer()) {
			return null;
		}
		return super.getAndCacheObjectFromValues(key, objectValues);
	}

	private static ClientObjectStore connect(String host, int port) throws IOException, MeisException {
		// SSL is chosen by the client process's system property emps.useSSL; it is off when the
		// property is unset or anything but true.
		return getConnection(host, port, Boolean.parseBoolean(System.getProperty("emps.useSSL", "false")));
	}

	private static byte[] md5(String password) {
		try {
			// A null password hashes the empty byte array. Text is encoded as UTF-8 first, so a
			// password with non-ASCII characters gives the same digest on every platform.
			return MessageDigest.getInstance("md5").digest(password == null ? new byte[0] : password.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen; it is still
			// turned into an unchecked exception so that callers need not handle it.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The client's version as the launcher is given it (environment variable versionString).
	 */
	private static String getClientVersion() {
		// Null when the launcher did not set the variable; the value goes to the logon as it is.
		return System.getenv("versionString");
	}

	private static String getComputerName() {
		try {
			// getLocalHost throws UnknownHostException, a kind of IOException, when the local host
			// name cannot be resolved; the name then is unknown.
			return InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			return "unknown";
		}
	}

	/**
	 * An XML element with the given name and text.
	 */
	public static Element getNode(Document document, String name, String value) {
		Element element = document.createElement(name);
		// A null value gives an empty text node, so the element always has exactly one text child.
		element.appendChild(document.createTextNode(value == null ? "" : value));
		return element;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Collections.emptyList();
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	@Override
	public String getName() {
		return "DataServer";
	}

	@Override
	public boolean isServer() {
		// Decided by the object store, not by the instance. Every server-only branch in this class
		// tests it.
		return getObjectStore().isServer();
	}

	public DataServer getDataServer() {
		return this;
	}

	@Override
	public void close() {
		// This is the same lock that addDayChangeListener holds, so a listener being added cannot
		// start a new timer halfway through the close. shutdownNow also interrupts a check that is
		// running.
		synchronized (this) {
			if (dayChangeTimer != null) {
				dayChangeTimer.shutdownNow();
				dayChangeTimer = null;
			}
		}
		super.close();
		// The store attribute is cleared last, after super.close, so the next getInstance on this
		// store makes a new instance.
		getObjectStore().setAttribute(KEY_INSTANCE, null);
	}

	@Override
	public long createObject(Class<? extends PersistentEMPSObject> type, Map<String, Object> attributes) {
		return super.createObject(type, attributes);
	}

	public void setDisconnectionHandler(DisconnectionHandler handler) {
		// Only a client store has a disconnection handler; on a server the call does nothing.
		if (getObjectStore() instanceof ClientObjectStore) {
			((ClientObjectStore) getObjectStore()).setDisconnectionHandler(handler);
		}
	}

	// --- look-ups ---

	/**
	 * All objects of the type, ordered by the given SQL expression (or unordered if null).
	 */
	public <T extends IAbstractPersistentEMPSObject> List<T> getAllEMPSObjects(Class<T> type, String orderBy) {
		return getAllEMPSObjects(type, null, orderBy);
	}

	/**
	 * The objects of the type that fulfil the SQL condition (all if null), ordered by the given SQL
	 * expression (or unordered if null).
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T extends IAbstractPersistentEMPSObject> List<T> getAllEMPSObjects(Class<T> type, String condition, String orderBy) {
		// The raw cast lets getAll, which is typed for PersistentEMPSObject, take an interface
		// type. A null order gives no ordering at all, not a list that contains null.
		return (List<T>) getAll((Class) type, condition, orderBy == null ? null : Collections.singletonList(orderBy));
	}

	/**
	 * The objects of the type that fulfil the SQL condition.
	 */
	public <T extends PersistentEMPSObject> List<T> search(Class<T> type, String condition, List<String> orderBy) {
		return getAll(type, condition, orderBy);
	}

	private <T extends PersistentEMPSObject> T findFirst(Class<T> type, String condition) {
		// Loads every match and keeps the first. Without an ordering, the database decides which
		// row comes first when several match.
		List<T> found = getAll(type, condition, null);
		return found.isEmpty() ? null : found.get(0);
	}

	private String quote(String text) {
		// Doubles every single quote and wraps the text in quotes so that it stands as a string
		// literal in a condition: it's becomes 'it''s'. A null text throws a NullPointerException.
		return "'" + text.replace("'", "''") + "'";
	}

	/**
	 * The person with the given login, else the one whose personnel number is the given digits.
	 */
	public Person getPerson(String login) {
		if (login == null) {
			return null;
		}
		// The login is tried first. Only when no person has that login and the text is all digits
		// is it read as a personnel number, so 4711 with no such login finds the person whose
		// personnel number is '4711'.
		Person person = findFirst(Person.class, "login = " + quote(login));
		return person == null && login.matches("\\d+") ? getPerson(Long.parseLong(login)) : person;
	}

	/**
	 * The person with the given personnel number.
	 */
	public Person getPerson(long personelnumber) {
		// The number goes into the condition as quoted text, so it is compared as text, not as a
		// number.
		return findFirst(Person.class, "personelnumber = " + quote(String.valueOf(personelnumber)));
	}

	public List<Person> getAllPersons() {
		return getAll(Person.class, null, null);
	}

	/**
	 * The person logged on at this client, or on the server the one of the current call.
	 */
	public Person getLoggedOnUser() {
		// A client asks by the username its connection logged on with. The server asks by the
		// logon name in the thread context of the current call and gives null when there is no
		// context.
		if (getObjectStore() instanceof ClientObjectStore) {
			return getPerson(((ClientObjectStore) getObjectStore()).getLoggedOnUsername());
		}
		return getLoggedOnPersonFor(getThreadContext());
	}

	public Person getLoggedOnPersonFor(ThreadContext context) {
		return context == null ? null : getPerson(context.getLogonName());
	}

	/**
	 * The person whose rights apply: the one set by {@link #setRechtePerson(Person)}, else the
	 * logged on user.
	 */
	public Person getRechtePerson() {
		// The attribute lives in the object store, so it applies to every caller of the store, not
		// only the thread that set it. Anything but a Person there, null included, falls back to
		// the logged on user.
		Object rechtePerson = getObjectStore().getAttribute(KEY_RECHTE_PERSON);
		if (rechtePerson instanceof Person) {
			return (Person) rechtePerson;
		}
		return getLoggedOnUser();
	}

	public void setRechtePerson(Person person) {
		getObjectStore().setAttribute(KEY_RECHTE_PERSON, person);
	}

	/**
	 * The person whose rights apply to a call on the server: the one logged on at the connection.
	 */
	public Person getRechtePersonFor(ThreadContext context) {
		// Unlike getRechtePerson, this ignores a person set by setRechtePerson and always uses the
		// person of the call's connection.
		return getLoggedOnPersonFor(context);
	}

	/**
	 * Number of the users logged on at the server; without system users unless asked for.
	 */
	public int getLoggedonUserCount(boolean withSystemUsers) {
		UserList users = getUserList();
		int count = 0;
		// Walks the user list by index. A name that matches no person still counts, because it
		// cannot be shown to be a system user.
		for (int i = 0; i < users.getSize(); i++) {
			if (withSystemUsers) {
				count++;
			} else {
				Person person = getPerson(users.getUsername(i));
				if (person == null || !person.isSystemUser()) {
					count++;
				}
			}
		}
		return count;
	}

	// --- languages ---

	public List<Sprachen> getAllSprachen() {
		return getAll(Sprachen.class, null, null);
	}

	public List<Sprachen> getSprachenFreigegeben() {
		return getAll(Sprachen.class, "is_freigegeben = true", null);
	}

	public Sprachen getSpracheByIso2(String iso2) {
		return iso2 == null ? null : findFirst(Sprachen.class, "iso2 = " + quote(iso2));
	}

	/**
	 * The language the system's texts are written in (the source language), or null if none is marked.
	 */
	public Sprachen getSystemSprache() {
		// If several languages are marked as source, the first row the database returns wins.
		return findFirst(Sprachen.class, "is_quell_sprache = true");
	}

	public TextTyp getTextTyp(String dateiEndung) {
		return dateiEndung == null ? null : findFirst(TextTyp.class, "datei_endung = " + quote(dateiEndung));
	}

	// --- configuration ---

	/**
	 * The configuration entry of the given name. If there is none, it is created with the given default value
	 * (Boolean, Number, Date or text), empty for a null array; without a default value none is created. The
	 * server finds or creates one entry at a time, so that a setting never gets two.
	 */
	public Konfiguration getKonfig(String name, Object... defaultValue) {
		if (!isServer()) {
			// The defaults travel to the server as one array argument, so the server sees the same
			// three cases as a local call would.
			return executeOnServer(name, defaultValue);
		}
		synchronized (KONFIG_LOCK) {
			Konfiguration konfig = findFirst(Konfiguration.class, "name = " + quote(name));
			// The varargs decide what happens. getKonfig(name) passes an empty array and only
			// looks up. getKonfig(name, (Object[]) null) passes null and creates an empty entry.
			// getKonfig(name, value) creates an entry holding the value. This is why
			// getSystemStartZeit and the force shutdown getters create an empty entry on their
			// first read.
			if (konfig == null && (defaultValue == null || defaultValue.length > 0)) {
				// Only the first default is used; any further ones are ignored.
				konfig = createKonfig(name, defaultValue == null ? null : defaultValue[0]);
			}
			return konfig;
		}
	}

	/**
	 * The configuration entry of the given name, created empty if there is none.
	 */
	public Konfiguration getOrCreateKonfig(String name) {
		// The cast to Object[] makes Java pass null as the whole array, which picks getKonfig's
		// create-empty case instead of the look-up-only case.
		return getKonfig(name, (Object[]) null);
	}

	public Konfiguration createKonfigZahl(String name, Number zahl) {
		return getKonfig(name, zahl);
	}

	public Konfiguration createKonfigDate(String name, Date date) {
		return getKonfig(name, date);
	}

	private Konfiguration createKonfig(String name, Object value) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		// The class of the value picks the column: a Boolean goes to bool, any Number to zahl as a
		// long (2.7 is stored as 2), a Date to zeit, and anything else to text through toString.
		// Null sets only the name.
		if (value instanceof Boolean) {
			attributes.put("bool", value);
		} else if (value instanceof Number) {
			attributes.put("zahl", ((Number) value).longValue());
		} else if (value instanceof Date) {
			attributes.put("zeit", value);
		} else if (value != null) {
			attributes.put("text", value.toString());
		}
		// createObject returns the new object's id, and getObject turns that id into the object.
		// Every create method below uses this same pair.
		return (Konfiguration) getObject(createObject(Konfiguration.class, attributes));
	}

	/**
	 * The entry that holds the version of the given deployment bundle the server accepts.
	 */
	public Konfiguration getClientVersionKonfig(DeploymentBundle bundle) {
		// The key is built from the bundle's type id: a type id x gives deployment.x.version. An
		// empty entry is created when none exists.
		return getOrCreateKonfig("deployment." + bundle.getTypeID() + ".version");
	}

	/**
	 * Compares names the way the A-Z trees group them: by letter only, ignoring case and accents.
	 */
	public static synchronized Collator getA2ZCollator() {
		if (a2zCollator == null) {
			// German rules at primary strength treat letters that differ only by case or accent as
			// equal, so Ä and a fall into the same group.
			a2zCollator = Collator.getInstance(Locale.GERMAN);
			a2zCollator.setStrength(Collator.PRIMARY);
		}
		return a2zCollator;
	}

	/**
	 * The keys of the letters A to Z, one group each in the A-Z trees.
	 */
	public static synchronized List<CollationKey> getA2ZCollationKeys() {
		if (a2zCollationKeys == null) {
			List<CollationKey> keys = new ArrayList<>();
			// Twenty-six keys, a to z in that order. Lower case is enough because the collator
			// ignores case.
			for (char c = 'a'; c <= 'z'; c++) {
				keys.add(getA2ZCollator().getCollationKey(String.valueOf(c)));
			}
			a2zCollationKeys = Collections.unmodifiableList(keys);
		}
		return a2zCollationKeys;
	}

	public void synchronize() {
		getObjectStore().synchronize();
	}

	public LoggingBlacklistHandler getLoggingBlacklistHandler() {
		return getObjectStore().getLoggingBlacklistHandler();
	}

	public AdmileoEnvironment getAdmileoEnvironment() {
		return getObjectStore().getAdmileoEnvironment();
	}

	public void simulateConnectionLoss(int delay) {
		if (getObjectStore() instanceof ClientObjectStore) {
			((ClientObjectStore) getObjectStore()).simulateConnectionLoss(delay);
		}
	}

	/**
	 * The object of the given id if it is of the given type.
	 */
	public <T> Optional<T> findObject(Class<T> type, long id) {
		Object object = getObject(id);
		// isInstance is false for null, so a missing id gives an empty Optional, just like an
		// object of another type.
		return type.isInstance(object) ? Optional.of(type.cast(object)) : Optional.empty();
	}

	/**
	 * The object of the id given as text, if it is of the type.
	 */
	public <T> Optional<T> findObject(Class<T> type, String id) {
		try {
			// Surrounding blanks are trimmed. Null, or text that is no number, gives an empty
			// Optional instead of an exception.
			return id == null ? Optional.empty() : findObject(type, Long.parseLong(id.trim()));
		} catch (NumberFormatException e) {
			return Optional.empty();
		}
	}

	private <T extends PersistentEMPSObject> List<T> all(Class<T> type) {
		return getAll(type, null, null);
	}

	private <T extends PersistentEMPSObject> T byName(Class<T> type, String name) {
		return name == null ? null : findFirst(type, "name = " + quote(name));
	}

	public Person getPersonByLogin(String login) {
		return getPerson(login);
	}

	public List<String> getAllPersonelNumbers() {
		List<String> numbers = new ArrayList<>();
		for (Person person : getAllPersons()) {
			// The stored value's toString is used, so numbers come as stored. Persons without a
			// number are left out, and the list keeps getAllPersons' order.
			Object number = person.getDataElement("personelnumber");
			if (number != null) {
				numbers.add(number.toString());
			}
		}
		return numbers;
	}

	/**
	 * The language of the logged on user; without one the system language, else German.
	 */
	public Sprachen getRealSprache() {
		Person person = getLoggedOnUser();
		// Once a user is logged on, that user's language is returned as it is; the system language
		// and ger are only used when nobody is logged on.
		if (person != null) {
			return person.getSprache();
		}
		Sprachen systemSprache = getSystemSprache();
		// Without a user: the source language, or failing that the language with the code ger.
		return systemSprache != null ? systemSprache : getSpracheByIso2("ger");
	}

	public Collection<Sprachen> getAllLanguages() {
		return getAllSprachen();
	}

	public Optional<Konfiguration> getKonfiguration(String name) {
		return Optional.ofNullable(getKonfig(name));
	}

	public Konfiguration createKonfigBool(String name, boolean value) {
		return getKonfig(name, value);
	}

	public Konfiguration createKonfigText(String name, String text) {
		return getKonfig(name, text);
	}

	/**
	 * Sets the time of the entry to the server's current time, creating the entry if needed.
	 */
	public void setKonfigToCurrentTime(String name) {
		// A missing entry is created empty first and then given the server's current time.
		getOrCreateKonfig(name).setZeit(getServerDate());
	}

	public List<Geschaeftsbereich> getAllgeschaeftsbereiche() {
		return all(Geschaeftsbereich.class);
	}

	public Geschaeftsbereich getGeschaeftsbereichByName(String name) {
		return byName(Geschaeftsbereich.class, name);
	}

	/**
	 * The business areas that don't use activity keys yet (use_tks not set), i.e. those the
	 * activity-key editor can still take up.
	 */
	public List<Geschaeftsbereich> getAllNichtTKEGeschaeftsbereiche() {
		// is not true also matches null, so areas where use_tks was never set count as areas that
		// do not use activity keys.
		return getAll(Geschaeftsbereich.class, "use_tks is not true", null);
	}

	public APTyp getApTypByJavaConstant(int javaConstant) {
		return getObjectsByJavaConstant(APTyp.class, javaConstant);
	}

	public List<APStatus> getAllAPStatus() {
		return all(APStatus.class);
	}

	public Waehrung getWaehrungByKuerzel(String kuerzel) {
		return kuerzel == null ? null : findFirst(Waehrung.class, "kuerzel = " + quote(kuerzel));
	}

	/** The country of the two-letter token, in either case (callers ask for "de" and "DE"). */
	public Country getCountryByToken2(String token2) {
		// Both sides are upper-cased, so de, DE and dE find the same country.
		return token2 == null ? null : findFirst(Country.class, "upper(token2) = " + quote(token2.toUpperCase()));
	}

	public List<ManuelleBuchungTyp> getManuelleBuchungstypenByName(String name) {
		return getAll(ManuelleBuchungTyp.class, "name = " + quote(name), null);
	}

	public StmJob getStmJob(String name) {
		return byName(StmJob.class, name);
	}

	public List<StmJob> getAllStmJobs() {
		return all(StmJob.class);
	}

	/**
	 * Test start of the booking reminder job outside its schedule, for the date in
	 * AKTUELLES_DATUM_BUCHUNGSERINNERUNG. False when the job is not set up or still running.
	 */
	public boolean buchungserinnerungIllegalStarten() {
		if (!isServer()) {
			// The Boolean from the server is unboxed; the server side always answers with true or
			// false.
			return (Boolean) executeOnServer();
		}
		// Looked up by name. The name holds the job's class name, because createStmJob stores the
		// class under name.
		StmJob job = getStmJob("de.belnevex.emps.server.jobs.buchungserinnerung.Buchungserinnerung");
		if (job == null || job.isRunning()) {
			return false;
		}
		// The static switch is set before the job starts and is not reset here, so
		// AKTUELLES_DATUM_BUCHUNGSERINNERUNG stays in effect in this process for later runs of the
		// job too.
		DEBUG_MODUS_BUCHUNGSERINNERUNG = true;
		job.execute();
		return true;
	}

	/**
	 * The date that the booking reminder takes as today when it is started for tests, here and on
	 * the server.
	 */
	public void setStartdatumBuchungserinnerung(DateUtil datum) {
		// Set locally first, so a client keeps the date as well, then forwarded; on the server
		// only the local assignment takes place.
		AKTUELLES_DATUM_BUCHUNGSERINNERUNG = datum;
		if (!isServer()) {
			executeOnServer(datum);
		}
	}

	public List<Location> getAllLocations() {
		return all(Location.class);
	}

	public List<Costcentre> getAllCostcentres() {
		return all(Costcentre.class);
	}

	public List<Workcontract> getAllWorkcontracts() {
		return all(Workcontract.class);
	}

	public List<Dailymodel> getAllDailyModels() {
		return all(Dailymodel.class);
	}

	public List<AbwesenheitsartAnTag> getAllAbwesenheitsartAnTag() {
		return all(AbwesenheitsartAnTag.class);
	}

	public List<AbwesenheitsartImVertrag> getAllAbwesenheitsartImVertrag() {
		return all(AbwesenheitsartImVertrag.class);
	}

	public List<Country> getAllCountries() {
		return all(Country.class);
	}

	public List<CountryRegion> getAllCountryRegion() {
		return all(CountryRegion.class);
	}

	public List<Continent> getAllContinents() {
		return all(Continent.class);
	}

	public List<Buchungsart> getAllBuchungsarten() {
		return all(Buchungsart.class);
	}

	public List<BuCode> getAllBuCodes() {
		return all(BuCode.class);
	}

	public List<Plz> getAllPlz() {
		return all(Plz.class);
	}

	public List<FremdSystemMapping> getAllFremdSystemMapping() {
		return all(FremdSystemMapping.class);
	}

	public List<Zahlungsziel> getAllZahlungsziele() {
		return all(Zahlungsziel.class);
	}

	public List<Zahlungsart> getAllZahlungsarten() {
		return all(Zahlungsart.class);
	}

	public List<Bankholiday> getAllBankHolidays() {
		return all(Bankholiday.class);
	}

	public List<Steuerart> getAllSteuerarten() {
		return all(Steuerart.class);
	}

	public List<Besteuerung> getAllBesteuerungen() {
		return all(Besteuerung.class);
	}

	public List<Rating> getAllRatings() {
		return all(Rating.class);
	}

	public List<AdressTyp> getAllAdressTypen() {
		return all(AdressTyp.class);
	}

	public List<Skills> getAllSkills() {
		return all(Skills.class);
	}

	public List<Salutation> getAllSalutations() {
		return all(Salutation.class);
	}

	public List<Stundenkonto> getStundenkontos() {
		return all(Stundenkonto.class);
	}

	public List<DeploymentServer> getDeploymentServers() {
		return all(DeploymentServer.class);
	}

	public List<XmlVorlage> getAllXmlVorlage() {
		return all(XmlVorlage.class);
	}

	public List<XmlExporttyp> getAllXmlExporttyp() {
		return all(XmlExporttyp.class);
	}

	public KonnektorManagement getKonnektorMangement() {
		// Like every manager getter, this goes through getManager, so whichever manager getter
		// runs first on an instance creates all of the managers.
		return getManager(KonnektorManagement.class);
	}

	public CTIServer getCTI() {
		return getManager(CTIServer.class);
	}

	public ZfeManager getZfeManager() {
		return getManager(ZfeManager.class);
	}

	public TimeBookingManagement getTimeBookingManagement() {
		return getManager(TimeBookingManagement.class);
	}

	public XmlExportManagement getXmlExportManagement() {
		return getManager(XmlExportManagement.class);
	}

	public EinfacheAuftraegeManagement getEinfacheAuftraegeManagement() {
		return getManager(EinfacheAuftraegeManagement.class);
	}

	public JiraManagement getJiraManagement() {
		return getManager(JiraManagement.class);
	}

	public Standortmanagement getStandortmanagement() {
		return getManager(Standortmanagement.class);
	}

	public UebersetzungsManagement getUebersetzungsManagement() {
		return getManager(UebersetzungsManagement.class);
	}

	public SearchObjects getSearchObjects() {
		return getManager(SearchObjects.class);
	}

	public DokumentenManagement getDM() {
		return getManager(DokumentenManagement.class);
	}

	public DataserverAnwesenheitsliste getDataserverAnwesenheitsliste() {
		return getManager(DataserverAnwesenheitsliste.class);
	}

	public PlatzhalterErsetzerManager getPlatzhalterErsetzerManager() {
		// Lazy parts are made one by one on first request, independent of the managers and of each
		// other.
		return getLazy(PlatzhalterErsetzerManager.class, () -> new PlatzhalterErsetzerManager(this));
	}

	public SteScheduler getSteScheduler() {
		// initialize calls this at server start only to make sure the scheduler exists from then
		// on; later calls return that same scheduler.
		return getLazy(SteScheduler.class, () -> new SteScheduler(this));
	}

	public PersistentWorkflowManagement getPersistentWorkflowManagement() {
		return getLazy(PersistentWorkflowManagement.class, () -> new PersistentWorkflowManagement(this));
	}

	// --- modules of the web interface ---

	public NavigationTreeModule getNavigationTreeModule() {
		// The web modules are keyed by their interface, so each getter returns the single
		// implementation made on its first use.
		return getLazy(NavigationTreeModule.class, () -> new NavigationTreeModuleImpl(this));
	}

	public ListenverwaltungModule getListenverwaltungModule() {
		return getLazy(ListenverwaltungModule.class, () -> new ListenverwaltungModuleImpl(this));
	}

	public BusinessAdministrationModule getBusinessAdministrationModule() {
		return getLazy(BusinessAdministrationModule.class, () -> new BusinessAdministrationModuleImpl(this));
	}

	public ProjektManagementModule getProjektManagementModule() {
		return getLazy(ProjektManagementModule.class, () -> new ProjektManagementModuleImpl(this));
	}

	public StandortModule getStandortModule() {
		return getLazy(StandortModule.class, () -> new StandortModuleImpl(this));
	}

	public HumanResourceModule getHumanResourceModule() {
		return getLazy(HumanResourceModule.class, () -> new HumanResourceModuleImpl(this));
	}

	public SrvTitlesModule getTitlesModule() {
		return getLazy(SrvTitlesModule.class, () -> new SrvTitlesModuleImpl(this));
	}

	public TableModule getTableModule() {
		return getLazy(TableModule.class, () -> new TableModuleImpl(this));
	}

	public ScrumModule getScrumModule() {
		return getLazy(ScrumModule.class, () -> new ScrumModuleImpl(this));
	}

	public ResourceManagementModule getResourceManagementModule() {
		return getLazy(ResourceManagementModule.class, () -> new ResourceManagementModuleImpl(this));
	}

	public LogModule getLogModule() {
		return getLazy(LogModule.class, () -> new LogModuleImpl(this));
	}

	public FreieTexteModule getFreieTexteModule() {
		return getLazy(FreieTexteModule.class, () -> new FreieTexteModuleImpl(this));
	}

	public DokumentenVorlagenModuleImpl getDokumentenVorlagenModule() {
		// Keyed by the implementation class, unlike the other modules, so callers get the
		// implementation type directly.
		return getLazy(DokumentenVorlagenModuleImpl.class, () -> new DokumentenVorlagenModuleImpl(this));
	}

	public AuftragModule getAuftragModule() {
		return getLazy(AuftragModule.class, () -> new AuftragModuleImpl(this));
	}

	public ServerContentObjectModule getServerContentObjectModule() {
		return getLazy(ServerContentObjectModule.class, () -> new ServerContentObjectModule(this));
	}

	// --- roots ---

	/**
	 * The root of the skills tree: the skill without parent.
	 */
	public Skills getSkillsRoot() {
		return getRootObject(Skills.class);
	}

	/**
	 * The company that holds the foreign companies.
	 */
	public Company getCompanyFremdeRoot() {
		return getObjectsByJavaConstant(Company.class, Company.FREMDE);
	}

	/**
	 * The companies whose persons may be planned as resources: the own companies and the
	 * external service suppliers.
	 */
	public List<Company> getAllCompaniesForRessources() {
		// Starts from getAllCompaniesReal, so the grouping roots are already excluded and the
		// result keeps its order by name.
		List<Company> ret = new ArrayList<>();
		for (Company company : getAllCompaniesReal()) {
			if (company.getCompanyTyp() == Company.TYP.EIGENEFIRMA || company.getCompanyTyp() == Company.TYP.FLM) {
				ret.add(company);
			}
		}
		return ret;
	}

	/**
	 * The first of the own companies.
	 */
	public Company getCompanyEigeneErsteRoot() {
		// The own companies' root is found by its java constant. No root, or no companies below
		// it, gives null.
		Company eigene = getObjectsByJavaConstant(Company.class, Company.EIGENE);
		if (eigene == null) {
			return null;
		}
		List<Company> companies = eigene.getSortCompanies();
		return companies.isEmpty() ? null : companies.get(0);
	}

	// --- texts ---

	/** Shown instead of a sum that cannot be right, e.g. more paid than invoiced. */
	public TranslatableString getInkonsistentString() {
		return new TranslatableString("Daten inkonsistent");
	}

	public TranslatableString getInkonsistentToolTipString() {
		return new TranslatableString("Die Beträge von Auftrag, Rechnungen und Zahlungseingängen passen nicht zusammen.");
	}

	private static String iso2(Sprachen sprache) {
		// The language code also names the column of the texts table that holds that language (see
		// createLanguage); getText and createText use it that way. Without a language the ger
		// column is used.
		return sprache == null ? "ger" : sprache.getIso2();
	}

	public List<Texte> getAllTexte(TextTyp textTyp) {
		return getAll(Texte.class, "a_text_typ_id = " + textTyp.getId(), null);
	}

	/**
	 * The GUI panels of a company or team for objects of the given class, by tab position.
	 */
	public List<GuiPanel> getAllGuiPanels(OrganisationsElement ebenenTrennung, Class<?> clazz) {
		// A company keeps its panels in the company column; any other organisation element uses
		// the team column.
		String spalte = ebenenTrennung instanceof Company ? "organisationselement_ebenentrennung_company_id" : "organisationselement_ebenentrennung_team_id";
		// typbegrenzung holds the class's canonical name, so a nested class is matched by its
		// dotted name. The panels come in tab order.
		return getAll(GuiPanel.class, spalte + " = " + ebenenTrennung.getId() + " and typbegrenzung = " + quote(clazz.getCanonicalName()),
				Collections.singletonList("tabposition"));
	}

	/**
	 * The text entry whose text in the language is the given one.
	 */
	public Texte getText(Sprachen sprache, String text) {
		// Compares the whole text in the language's column and takes the first match, whatever its
		// text type.
		return text == null ? null : findFirst(Texte.class, iso2(sprache) + " = " + quote(text));
	}

	public Texte getText(Sprachen sprache, String text, TextTyp textTyp) {
		if (text == null) {
			return null;
		}
		// Same as above but limited to one text type; textTyp must not be null, as its id is read.
		return findFirst(Texte.class, iso2(sprache) + " = " + quote(text) + " and a_text_typ_id = " + textTyp.getId());
	}

	public Texte createText(Sprachen sprache, String text, TextTyp textTyp) {
		return createText(sprache, text, textTyp, null);
	}

	/**
	 * A new text entry of the type with the text in the language, and the version date if given.
	 */
	public Texte createText(Sprachen sprache, String text, TextTyp textTyp, Date version) {
		Map<String, Object> attributes = new HashMap<>();
		// The text goes into the column of its language. The text type is given as the object
		// itself, which createObject accepts for a reference column, as in many create methods
		// below.
		attributes.put(iso2(sprache), text);
		attributes.put("a_text_typ_id", textTyp);
		// Without a version the column stays unset.
		if (version != null) {
			attributes.put("version", version);
		}
		return (Texte) getObject(createObject(Texte.class, attributes));
	}

	/**
	 * Replaces personal data as the parameters say; runs on the server.
	 */
	public void anonymize(AnonymizeParameter parameter) {
		if (!isServer()) {
			executeOnServer(parameter);
			return;
		}
		try {
			Anonymizer.anonymize(this, parameter);
		} catch (SQLException e) {
			// SQLException is checked, so it is wrapped in an unchecked exception and the method
			// needs no throws clause.
			throw new IllegalStateException(e);
		}
	}

	public List<Activity> getAllActivities() {
		return all(Activity.class);
	}

	/**
	 * The activities that are valid today (aktiv) or no longer valid (not aktiv).
	 */
	public List<Activity> getAllActivities(boolean aktiv) {
		// The server date is read once, so every activity is judged against the same day.
		DateUtil today = getServerDate();
		List<Activity> ret = new ArrayList<>();
		for (Activity activity : getAllActivities()) {
			// Comparing with aktiv picks either half in one loop: true keeps the valid activities,
			// false keeps the rest.
			if (activity.isGueltig(today) == aktiv) {
				ret.add(activity);
			}
		}
		return ret;
	}

	public Waehrung getSystemWaehrung() {
		return ProjektUtils.getSystemWaehrung(this);
	}

	public List<Vkgruppe> getAllVKGruppen() {
		return all(Vkgruppe.class);
	}

	public Vkgruppe getVkGruppeByName(String name) {
		return byName(Vkgruppe.class, name);
	}

	public Vkgruppe createVkGruppe(String name) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		return (Vkgruppe) getObject(createObject(Vkgruppe.class, attributes));
	}

	/**
	 * The info windows; only the maintenance ones (true), only the others (false) or all (null).
	 */
	public List<InfoFenster> getAllInfoFensterInformation(Boolean wartungsInfo) {
		if (wartungsInfo == null) {
			return all(InfoFenster.class);
		}
		// The Boolean is written into the condition as the word true or false; null never gets
		// this far.
		return getAll(InfoFenster.class, "is_wartungs_info = " + wartungsInfo, null);
	}

	public InfoFenster createInfoFenster(String name, Boolean wartungsInfo) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("is_wartungs_info", wartungsInfo);
		return (InfoFenster) getObject(createObject(InfoFenster.class, attributes));
	}

	public Costcentre getCostcentre(String nummer) {
		return nummer == null ? null : findFirst(Costcentre.class, "nummer = " + quote(nummer));
	}

	public KundenspezifischeModulbezeichnung getKundenspezifischeModulbezeichnungByName(String name) {
		return byName(KundenspezifischeModulbezeichnung.class, name);
	}

	/**
	 * The person named by "surname, firstname" (or only the surname).
	 */
	public Person getPersonByPattern(String pattern) {
		if (pattern == null) {
			return null;
		}
		// Splits at the first comma only. 'Muster, Erika' looks up surname Muster with first name
		// Erika; a surname alone looks up by surname only. Both parts are trimmed.
		String[] names = pattern.split(",", 2);
		String condition = "surname = " + quote(names[0].trim());
		if (names.length > 1) {
			condition += " and firstname = " + quote(names[1].trim());
		}
		return findFirst(Person.class, condition);
	}

	/**
	 * The day from which the system holds data, if configured.
	 */
	public DateUtil getSystemStartZeit() {
		// Passes a null default array, so a missing entry is created empty on the first read, and
		// the result is then null.
		Konfiguration konfig = getKonfig(Konfiguration.SYSTEM_START_ZEIT, (Object[]) null);
		return konfig == null ? null : konfig.getZeit();
	}

	public Sprachen getSpracheByName(String name) {
		return byName(Sprachen.class, name);
	}

	public Activity getActivity(String name) {
		return byName(Activity.class, name);
	}

	public Costcentre createAndGetCostcentre(String nummer) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("nummer", nummer);
		return (Costcentre) getObject(createObject(Costcentre.class, attributes));
	}

	/**
	 * Whether the logged on user is an administrator of the customer.
	 */
	public boolean isKundenAdmin() {
		return isKundenAdminAccount(getLoggedOnUser());
	}

	/**
	 * Whether the person logged on at the call is a customer administrator: such an account is
	 * made for a real person (see {@link Person#setKundenAdmin}) and points to it.
	 */
	public boolean isKundenAdminLoggedOnAsRolle(ThreadContext context) {
		return isKundenAdminAccount(getLoggedOnPersonFor(context));
	}

	private static boolean isKundenAdminAccount(Person person) {
		// A customer administrator account is one that points to a real person; a null person
		// counts as no.
		return person != null && person.getKundenAdminRealPerson() != null;
	}

	/**
	 * Loads the objects every client needs at the start (languages, text types, configuration) in
	 * one go.
	 */
	@SuppressWarnings("rawtypes")
	public void preloadData() {
		List<Class> types = new ArrayList<>();
		// The three types go to initializeAllObjects together, in this order.
		types.add(Sprachen.class);
		types.add(TextTyp.class);
		types.add(Konfiguration.class);
		initializeAllObjects(types);
	}

	/**
	 * The configured help web sites, one per language.
	 */
	public List<Konfiguration> getAllHilfeWebseitenKonfiguration() {
		// Matched by the name prefix and ordered by name, so the languages' entries come in
		// alphabetical order of their names.
		return getAll(Konfiguration.class, "name like 'admileo.hilfewebseite.%'", Collections.singletonList("name"));
	}

	public SpezielleWoerter getSpeziellesWortByKey(String key) {
		return key == null ? null : findFirst(SpezielleWoerter.class, "schluessel = " + quote(key));
	}

	/**
	 * The special words that have a text in the language, by their key.
	 */
	public Map<String, String> getAllSpezielleWoerter(ISprachen sprache) {
		Map<String, String> ret = new HashMap<>();
		for (SpezielleWoerter wort : all(SpezielleWoerter.class)) {
			// Words without a text in the language, or whose text has a null name, are left out.
			// Two words with the same key leave only the later one.
			FreieTexte text = wort.getFreierTexte(sprache);
			if (text != null && text.getName() != null) {
				ret.put(wort.getSchluessel(), text.getName());
			}
		}
		return ret;
	}

	// --- day change ---

	/**
	 * The listener is told each time a new day begins (checked once a minute against the server date).
	 */
	public synchronized void addDayChangeListener(DayChangeListener listener) {
		dayChangeListeners.add(listener);
		// There is only one timer per instance; later listeners just join the list.
		if (dayChangeTimer == null) {
			// The timer starts from today's date, so the first check does not report a change for
			// the day on which the timer started.
			currentDay = getServerDate().getOnlyDate().getTime();
			// A daemon thread, so the timer does not keep the process alive when everything else
			// has stopped.
			dayChangeTimer = Executors.newSingleThreadScheduledExecutor(r -> {
				Thread thread = new Thread(r, "DataServer day change");
				thread.setDaemon(true);
				return thread;
			});
			// The first check runs one minute after start, and each later one a minute after the
			// previous one ends. A slow check delays the next one instead of overlapping with it.
			dayChangeTimer.scheduleWithFixedDelay(this::checkDayChange, 1, 1, TimeUnit.MINUTES);
		}
	}

	public void removeDayChangeListener(DayChangeListener listener) {
		// Removing the last listener leaves the timer running; on a server it then only does the
		// workflow check.
		dayChangeListeners.remove(listener);
	}

	private void checkDayChange() {
		// the server makes the plan versions of workflows valid whose time has come
		if (isServer()) {
			try {
				// Caught here because an exception that escapes a task of scheduleWithFixedDelay
				// cancels all of its further runs, which would also end the day change checks.
				getWorkflowEngine().switchPlanungsversionen();
			} catch (RuntimeException e) {
				log.error("Caught Exception", e);
			}
		}
		DateUtil today = getServerDate().getOnlyDate();
		// Compares start-of-day milliseconds. A check at 00:00:40 after one at 23:59:40 sees a new
		// value and fires, so listeners hear of a new day up to about a minute late, and once per
		// day.
		if (today.getTime() != currentDay) {
			currentDay = today.getTime();
			for (DayChangeListener listener : dayChangeListeners) {
				try {
					// Each listener has its own catch, so one failing listener neither keeps the
					// others from being told nor stops the timer.
					listener.dayChanged(today);
				} catch (RuntimeException e) {
					log.error("Caught Exception", e);
				}
			}
		}
	}

	/**
	 * The location the user chose at login, if any.
	 */
	public Location getLoginLocation() {
		return loginLocation;
	}

	public void setLoginLocation(Location loginLocation) {
		this.loginLocation = loginLocation;
	}

	/**
	 * The organisation element chosen at login that separates the contact levels, if any.
	 */
	public OrganisationsElement getLoginCrmOrganisationsElementEbenenTrennung() {
		return loginCrmOrganisationsElementEbenenTrennung;
	}

	public void setLoginCrmOrganisationsElementEbenenTrennung(OrganisationsElement organisationsElement) {
		this.loginCrmOrganisationsElementEbenenTrennung = organisationsElement;
	}

	/**
	 * The level of the organisation that separates the contacts (configured, 2 by default).
	 */
	public int getCrmEbenenTrennungZahl() {
		// The entry is created with the default when it is missing, and an entry without a number
		// also gives the default.
		Long zahl = getKonfig(Konfiguration.CRM_EBENE_TRENNUNG_ZAHL, Konfiguration.CRM_EBENE_TRENNUNG_ZAHL_DEFAULT).getZahl();
		return zahl == null ? Konfiguration.CRM_EBENE_TRENNUNG_ZAHL_DEFAULT : zahl.intValue();
	}

	/**
	 * The teams the cost centre is assigned to.
	 */
	public List<Team> getTeamsByCostcentre(Costcentre costcentre) {
		List<Team> teams = new ArrayList<>();
		// The contains check keeps each team once, in the order of the links; links without a team
		// are skipped.
		for (XTeamCostcentre x : costcentre.getAllXTeamCostcentre()) {
			if (x.getTeam() != null && !teams.contains(x.getTeam())) {
				teams.add(x.getTeam());
			}
		}
		return teams;
	}

	public List<Filterkriterium1> getAllFilterkriterium1() {
		return all(Filterkriterium1.class);
	}

	/**
	 * Sets the attributes of several objects in one call on the server. The lists run in parallel:
	 * the map at index i holds the attributes of the object with the id at index i. Returns the
	 * values the attributes had before, in the same form.
	 */
	public List<Map<String, Object>> setDataElementsOnServer(List<Long> ids, List<Map<String, Object>> dataElements) {
		if (!isServer()) {
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> ret = (List<Map<String, Object>>) executeOnServer(ids, dataElements);
			return ret;
		}
		List<Map<String, Object>> before = new ArrayList<>();
		// Index i of ids pairs with index i of dataElements. Each old value is read just before
		// its attribute is set, so the result can undo the change: ids [7] with [{name=B}] on an
		// object named A sets B and returns [{name=A}].
		for (int i = 0; i < ids.size(); i++) {
			PersistentEMPSObject object = getObject(ids.get(i));
			Map<String, Object> old = new HashMap<>();
			for (Map.Entry<String, Object> entry : dataElements.get(i).entrySet()) {
				old.put(entry.getKey(), object.getDataElement(entry.getKey()));
				object.setDataElement(entry.getKey(), entry.getValue());
			}
			before.add(old);
		}
		return before;
	}

	/**
	 * An e-mail set up with the server's configured mail account.
	 */
	public EMail createEMail() {
		EMail mail = new EMail();
		// Each setting is read with getOrCreateKonfig, so the first mail creates empty entries for
		// any missing settings. A missing port number falls back to 25.
		mail.setSmtphost(getOrCreateKonfig(Konfiguration.SMTP_HOST).getText());
		Long port = getOrCreateKonfig(Konfiguration.SMTP_PORT).getZahl();
		mail.setSmtpport(port == null ? 25 : port.intValue());
		mail.setUsername(getOrCreateKonfig(Konfiguration.SMTP_USER).getText());
		mail.setPassword(getOrCreateKonfig(Konfiguration.SMTP_PASSWORD).getText());
		mail.setFrom(getOrCreateKonfig(Konfiguration.SMTP_FROM).getText());
		return mail;
	}

	public Collection<VorlagenBezeichner> getAllVorlagenBezeichner() {
		return all(VorlagenBezeichner.class);
	}

	public List<ATerminalHersteller> getAllTerminalHersteller() {
		return all(ATerminalHersteller.class);
	}

	public List<TelefonTyp> getAllTelefonTypen() {
		return all(TelefonTyp.class);
	}

	public List<Schichtplan> getAllSchichtPlan() {
		return all(Schichtplan.class);
	}

	public List<BewertungsVorlage> getAllBewertungsVorlagen() {
		return all(BewertungsVorlage.class);
	}

	public List<Title> getAllTitles() {
		return all(Title.class);
	}

	public List<TagesMerkmal> getAllTagesMerkmale() {
		return all(TagesMerkmal.class);
	}

	public List<APTyp> getAllAPTyp() {
		return all(APTyp.class);
	}

	public List<ZeitlinienForm> getAllZeitlinienFormen() {
		return all(ZeitlinienForm.class);
	}

	public List<VirtuellesArbeitspaketTyp> getAllVirtuellesArbeitspaketTypen() {
		return all(VirtuellesArbeitspaketTyp.class);
	}

	public List<Telefonnummer> getAllTelefonNummern() {
		return all(Telefonnummer.class);
	}

	public List<Geburtstagsbenachrichtigung> getAllGeburtstagsbenachrichtigungen() {
		return all(Geburtstagsbenachrichtigung.class);
	}

	public List<CtiKonnektor> getAllCtiKonnektor() {
		return all(CtiKonnektor.class);
	}

	public List<GroupwareKonnektor> getAllGroupwareKonnektor() {
		return all(GroupwareKonnektor.class);
	}

	public List<WorkflowType> getAllWorkflowTypes() {
		return all(WorkflowType.class);
	}

	/**
	 * The telephone connectors not assigned to a location.
	 */
	public List<CtiKonnektor> getAllCtiKonnektorWithoutLocation() {
		return getAll(CtiKonnektor.class, "location_id is null", null);
	}

	/**
	 * The groupware connectors not assigned to a location.
	 */
	public List<GroupwareKonnektor> getAllGroupwareKonnektorWithoutLocation() {
		return getAll(GroupwareKonnektor.class, "location_id is null", null);
	}

	/**
	 * A condition "column matches pattern", case ignored, where * in the pattern stands for any text.
	 */
	private String matches(String column, String pattern) {
		// Only * is turned into the SQL wildcard %, and ilike ignores case. Without a star the
		// pattern must match the whole value: Mey* becomes column ilike 'Mey%', while Mey matches
		// only Mey itself, in any case.
		return column + " ilike " + quote(pattern.replace("*", "%"));
	}

	/**
	 * The persons whose surname or first name matches the pattern (* for any text).
	 */
	public List<Person> searchPersons(String pattern) {
		// A match on either name is enough; the results come ordered by surname.
		return getAll(Person.class, matches("surname", pattern) + " or " + matches("firstname", pattern), Collections.singletonList("surname"));
	}

	public List<Team> searchTeamsName(String pattern) {
		return getAll(Team.class, matches("name", pattern), Collections.singletonList("name"));
	}

	public List<Country> searchCountriesName(String pattern) {
		return getAll(Country.class, matches("name", pattern), Collections.singletonList("name"));
	}

	public List<Country> searchCountriesToken2(String pattern) {
		return getAll(Country.class, matches("token2", pattern), Collections.singletonList("token2"));
	}

	public List<Location> searchLocationByName(String pattern) {
		return getAll(Location.class, matches("name", pattern), Collections.singletonList("name"));
	}

	public List<Location> searchLocationByIdentifier(String pattern) {
		return getAll(Location.class, matches("identifier", pattern), Collections.singletonList("identifier"));
	}

	public List<Location> searchLocationByKurzzeichen(String pattern) {
		return getAll(Location.class, matches("token", pattern), Collections.singletonList("token"));
	}

	public List<Costcentre> searchKostenstelle(String pattern) {
		return getAll(Costcentre.class, matches("nummer", pattern), Collections.singletonList("nummer"));
	}

	public RcSearchFacadeWrapper getRcSearchFacade() {
		return getManager(RcSearchFacadeWrapper.class);
	}

	public AutomatischAnlegenManager getAutomatischAnlegenManager() {
		// Made with its no-argument constructor, unlike the other lazy parts, which receive this
		// instance.
		return getLazy(AutomatischAnlegenManager.class, AutomatischAnlegenManager::new);
	}

	public List<Sprachen> getSprachenASCFreigegeben() {
		return getAll(Sprachen.class, "is_asc_freigegeben = true", null);
	}

	public List<Taetigkeit> getallTaetigkeiten() {
		return all(Taetigkeit.class);
	}

	public List<MtaTextfeld> getMtaTextfelder() {
		return all(MtaTextfeld.class);
	}

	/**
	 * The text types that have texts.
	 */
	public List<TextTyp> getAllTextTypenMitTexte() {
		// Selected by a subquery, so text types without any text are left out.
		return getAll(TextTyp.class, "id in (select a_text_typ_id from texte)", null);
	}

	/**
	 * The location with the given number (its identifier).
	 */
	public Location getLocationByNumber(String nummer) {
		return nummer == null ? null : findFirst(Location.class, "identifier = " + quote(nummer));
	}

	/**
	 * The identifiers used by the objects of the type.
	 */
	public List<String> getAllIdentifier(Class<? extends PersistentEMPSObject> type) {
		List<String> ret = new ArrayList<>();
		// Reads the identifier attribute of every object of the type; objects without one are
		// skipped.
		for (PersistentEMPSObject object : getAll(type, null, null)) {
			Object identifier = object.getDataElement("identifier");
			if (identifier != null) {
				ret.add(identifier.toString());
			}
		}
		return ret;
	}

	public Geschaeftsbereich createGeschaeftsbereich(String name, Company company) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("company_id", company);
		return (Geschaeftsbereich) getObject(createObject(Geschaeftsbereich.class, attributes));
	}

	public Schichtplan createSchichtplan(String name) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		// The enum constant is stored by its name, as text.
		attributes.put("sollzeit_bezug", Schichtplan.SollzeitBezug.TAG.name());
		return (Schichtplan) getObject(createObject(Schichtplan.class, attributes));
	}

	// --- managers ---

	public Meldungsmanagement getMeldungsmanagement() {
		return getManager(Meldungsmanagement.class);
	}

	public Projektmanagement getPM() {
		return getManager(Projektmanagement.class);
	}

	public PaamManagement getPaamManagement() {
		return getManager(PaamManagement.class);
	}

	public RollenUndZugriffsrechteManagement getRollenUndZugriffsrechteManagement() {
		return getManager(RollenUndZugriffsrechteManagement.class);
	}

	public FormelManagement getFormelManagement() {
		return getManager(FormelManagement.class);
	}

	public WerkzeugplanungsManagement getWerkzeugplanungsManagement() {
		return getManager(WerkzeugplanungsManagement.class);
	}

	public BestellungsManagement getBestellungsManagement() {
		return getManager(BestellungsManagement.class);
	}

	public MdmMeldungsManagement getMdmMeldungsManagement() {
		return getManager(MdmMeldungsManagement.class);
	}

	public GeschaeftsManagement getGM() {
		return getManager(GeschaeftsManagement.class);
	}

	public ZksManagement getZksManagement() {
		return getManager(ZksManagement.class);
	}

	public Fakturierungsmanagement getFakturierungsmanagement() {
		return getManager(Fakturierungsmanagement.class);
	}

	public BerichtswesenManagement getBerichtswesenManagement() {
		return getManager(BerichtswesenManagement.class);
	}

	public MaschinenManagement getMaschinenManagement() {
		return getManager(MaschinenManagement.class);
	}

	public Portfoliomanagement getPfM() {
		return getManager(Portfoliomanagement.class);
	}

	/**
	 * State of the database audit as found at the server start (null on a client).
	 */
	public DbAuditState getAuditState() {
		return auditState;
	}

	public SearchFacadeWrapper getSearchFacade() {
		return getManager(SearchFacadeWrapper.class);
	}

	// --- outside services and peer-to-peer messages ---

	/**
	 * The settings of the outside services, read from the server's properties.
	 */
	public AdmileoServiceConfiguration getServiceConfiguration() {
		return getLazy(AdmileoServiceConfiguration.class,
				() -> AdmileoServiceConfiguration.createConfig(key -> getObjectStore().getAdmileoProperty(key)));
	}

	/**
	 * Messages between the servers of one installation.
	 */
	public P2PManager getP2PManager() {
		// The adapter wraps this instance; the manager is made on its first request.
		return getLazy(P2PManager.class, () -> new P2PManager(new AdmileoP2PAdapter(this)));
	}

	/**
	 * The roles and rights service.
	 */
	public RbmModule getRbmModule() {
		// getServiceConfiguration is called inside the creator while getLazy holds its lock; the
		// lock is reentrant, so the nested call goes through on the same thread.
		return getLazy(RbmModule.class, () -> new RbmModuleImpl(this, getServiceConfiguration()));
	}

	/**
	 * The workflow service.
	 */
	public WorkflowModule getWorkflowModule() {
		// This is the REST module. The message queue module for workflows is kept separately under
		// its own type by startMessageQueueModules.
		return getLazy(WorkflowModule.class, () -> new WorkflowRestModule(getServiceConfiguration()));
	}

	/**
	 * The service for target times and workload.
	 */
	public ZeitdatenRestModule getZeitdatenRestModule() {
		return getLazy(ZeitdatenRestModule.class, () -> new ZeitdatenRestModule(getServiceConfiguration()));
	}

	/**
	 * Server start: connects to the message queue and listens to the events of the workflow and
	 * workload services.
	 */
	private void startMessageQueueModules() {
		AdmileoServiceConfiguration config = getServiceConfiguration();
		// The factory gets the configuration before the two modules are built from it.
		MessageQueueConnectionFactory.getInstance().setServiceConfig(config);
		try {
			// Put straight into lazyParts. If the workflow module fails, the workload module is
			// not tried, and the error only goes to the log, so the server start carries on
			// without them.
			lazyParts.put(WorkflowMQModule.class, new WorkflowMQModule(this, config));
			lazyParts.put(ZeitdatenMQModule.class, new ZeitdatenMQModule(getObjectStore(), config));
		} catch (RuntimeException e) {
			log.error("message queue not available", e);
		}
	}

	// --- connections and users ---

	/**
	 * The connections at which the person is logged on (on the server).
	 */
	public List<ClientConnection> getConnectionsForPerson(Person person) {
		List<ClientConnection> ret = new ArrayList<>();
		// A null person, or one without logon name, gives an empty list.
		String logonName = person == null ? null : person.getLogonName();
		if (logonName != null) {
			for (ClientConnection connection : ClientConnection.allInstances()) {
				// Logon names are compared ignoring case.
				if (logonName.equalsIgnoreCase(connection.getLogonName())) {
					ret.add(connection);
				}
			}
		}
		return ret;
	}

	/**
	 * Logs off the users of the list at once.
	 */
	public void shutdownUsers(UserList users) {
		shutDownUsers(users);
	}

	/**
	 * Checks the deletion of each object of the list on the server, one result entry per object.
	 */
	@SuppressWarnings("unchecked")
	public FutureWithProgress<List<DeletionCheckResultEntry>> checkDeletionAsync(List<? extends PersistentAdmileoObject> objects) {
		if (!isServer()) {
			return (FutureWithProgress<List<DeletionCheckResultEntry>>) executeOnServerAsync(objects);
		}
		List<DeletionCheckResultEntry> entries = new ArrayList<>();
		for (PersistentAdmileoObject object : objects) {
			// Cancellation is checked before each object, and the entries already made are still
			// returned.
			if (getAsync().isCancelled()) {
				break;
			}
			entries.add(object.checkDeletion());
			// Progress in whole percent after each object: 3 of 8 gives 37, because integer
			// division drops the fraction. An empty list never reaches this line, so there is no
			// division by zero.
			getAsync().setProgress(entries.size() * 100 / objects.size());
		}
		return getAsync().wrapResult(entries);
	}

	public DateUtil getForceShutdownTime() {
		// The null default array creates an empty entry on the first read, whose time is then
		// null.
		Konfiguration konfig = getKonfig(Konfiguration.FORCE_SHUTDOWN_TIME, (Object[]) null);
		return konfig == null ? null : konfig.getZeit();
	}

	public void setForceShutdownTime(Date time) {
		getOrCreateKonfig(Konfiguration.FORCE_SHUTDOWN_TIME).setZeit(time);
	}

	public String getForceShutdownMessage() {
		Konfiguration konfig = getKonfig(Konfiguration.FORCE_SHUTDOWN_MESSAGE, (Object[]) null);
		return konfig == null ? null : konfig.getText();
	}

	public void setForceShutdownMessage(String message) {
		getOrCreateKonfig(Konfiguration.FORCE_SHUTDOWN_MESSAGE).setText(message);
	}

	/**
	 * Whether the planned logoff also logs off the system users.
	 */
	public boolean isForceShutdownSystemUsers() {
		// Created with its default when missing. Only a stored true counts; null counts as false.
		return Boolean.TRUE.equals(getKonfig(Konfiguration.FORCE_SHUTDOWN_SYSTEM_USERS, Konfiguration.FORCE_SHUTDOWN_SYSTEM_USERS_DEFAULT).getBool());
	}

	public void setForceShutdownSystemUsers(boolean systemUsers) {
		getKonfig(Konfiguration.FORCE_SHUTDOWN_SYSTEM_USERS, Konfiguration.FORCE_SHUTDOWN_SYSTEM_USERS_DEFAULT).setBool(systemUsers);
	}

	/**
	 * Whether the planned logoff only shows its message and logs nobody off.
	 */
	public boolean isForceShutdownSuppressed() {
		return Boolean.TRUE.equals(getKonfig(Konfiguration.FORCE_SHUTDOWN_SUPRESS_SHUTDOWN, Konfiguration.FORCE_SHUTDOWN_SUPRESS_SHUTDOWN_DEFAULT).getBool());
	}

	public void setForceShutdownSuppressed(boolean suppressed) {
		getKonfig(Konfiguration.FORCE_SHUTDOWN_SUPRESS_SHUTDOWN, Konfiguration.FORCE_SHUTDOWN_SUPRESS_SHUTDOWN_DEFAULT).setBool(suppressed);
	}

	/**
	 * Plans the logoff of all users at the time: the message (if any) goes to all users at once,
	 * asking them to confirm it if wanted; at the time all users (system users only if wanted)
	 * are logged off unless that is suppressed. A time in the past logs off at once.
	 */
	public void shutdownAllUsers(Date time, String message, boolean requestQuitMessages, boolean suppressShutdown,
			boolean systemUsers) {
		if (!isServer()) {
			executeOnServer(time, message, requestQuitMessages, suppressShutdown, systemUsers);
			return;
		}
		// A null time means now. Otherwise the date is copied, so a later change to the caller's
		// Date object does not move the plan.
		Date when = time == null ? new Date() : new Date(time.getTime());
		// All four settings are stored before the task is scheduled, because executeForceShutdown
		// reads them back from the configuration when it runs.
		setForceShutdownTime(when);
		setForceShutdownMessage(message);
		setForceShutdownSuppressed(suppressShutdown);
		setForceShutdownSystemUsers(systemUsers);
		if (message != null) {
			// The message goes out at once, not at the logoff time.
			getObjectStore().sendMessageToUsers(null, null, message, null, requestQuitMessages);
		}
		// Never negative: a time ten minutes ahead gives 600000 ms, and a past time gives 0, which
		// runs the logoff at once.
		long delay = Math.max(0, when.getTime() - System.currentTimeMillis());
		// Each call schedules its own task and earlier tasks are not cancelled.
		// executeForceShutdown compares the planned time, so only the task of the latest plan
		// acts.
		getShutdownTimer().schedule(() -> executeForceShutdown(when), delay, TimeUnit.MILLISECONDS);
	}

	private ScheduledExecutorService getShutdownTimer() {
		// Kept among the lazy parts under ScheduledExecutorService.class. One daemon thread runs
		// all planned logoffs in turn and does not keep the process alive.
		return getLazy(ScheduledExecutorService.class, () -> Executors.newSingleThreadScheduledExecutor(r -> {
			Thread thread = new Thread(r, "DataServer force shutdown");
			thread.setDaemon(true);
			return thread;
		}));
	}

	/**
	 * Carries out the logoff planned for the time, if it is still planned so.
	 */
	private void executeForceShutdown(Date when) {
		Date planned = getForceShutdownTime();
		// Exact millisecond comparison. A plan replaced by a new time, or cleared, makes the older
		// task return without doing anything.
		if (planned == null || planned.getTime() != when.getTime()) {
			return;
		}
		if (!isForceShutdownSuppressed()) {
			boolean systemUsers = isForceShutdownSystemUsers();
			List<Long> connections = new ArrayList<>();
			// Connections whose logon name matches no person are logged off too, because they
			// cannot be shown to be system users.
			for (ClientConnection connection : ClientConnection.allInstances()) {
				Person person = getPerson(connection.getLogonName());
				if (systemUsers || person == null || !person.isSystemUser()) {
					connections.add(connection.getId());
				}
			}
			// The ids of all chosen connections are handed over together.
			shutDownUsers(connections);
		}
		// Reset afterwards, also when the logoff was suppressed, so the next plan starts from the
		// defaults and any stale task finds no planned time.
		setForceShutdownTime(null);
		setForceShutdownMessage(null);
		setForceShutdownSuppressed(Konfiguration.FORCE_SHUTDOWN_SUPRESS_SHUTDOWN_DEFAULT);
		setForceShutdownSystemUsers(Konfiguration.FORCE_SHUTDOWN_SYSTEM_USERS_DEFAULT);
	}

	/**
	 * Whether the server accepts its clients over SSL.
	 */
	public boolean isSSL() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}
		// Read from the server's properties; false when tcp.useSSL is unset.
		return Boolean.parseBoolean(getObjectStore().getAdmileoProperty("tcp.useSSL", "false"));
	}

	/**
	 * The name of this server: its configured id, else the name of its machine.
	 */
	public String getServerName() {
		if (!isServer()) {
			return (String) executeOnServer();
		}
		String id = getObjectStore().getAdmileoProperty("admileo.server.id");
		// An empty id counts as none, so the machine name is used instead.
		return id == null || id.isEmpty() ? getComputerName() : id;
	}

	// --- accounts ---

	/**
	 * Factors of the calculated accounts by booking period; reset when a factor changes.
	 */
	public volatile HashMap<KontoElement, HashMap<String, Double>> kontoFaktorMap;

	/**
	 * The accounts that are calculated from other accounts.
	 */
	public LazyList<KontoElement> getAllRechenKonten() {
		return getAll(KontoElement.class, "is_rechen_konto = true", null);
	}

	/**
	 * The balance accounts (virtual accounts summing up others).
	 */
	public LazyList<KontoElement> getAllBilanzKonten() {
		return getAll(KontoElement.class, "is_virtual = true", null);
	}

	/**
	 * The accounts that take part in the calculation (also through their parents).
	 */
	public List<KontoElement> getAllKontenDieGerechnetWerden() {
		List<KontoElement> ret = new ArrayList<>();
		for (KontoElement konto : all(KontoElement.class)) {
			if (konto.getWirdGerechnet()) {
				ret.add(konto);
			}
		}
		return ret;
	}

	/**
	 * The links of the calculated and balance accounts that take part in the calculation to the
	 * accounts they include.
	 */
	public List<XKontoelementKontoelement> getAllXKontoKontoDieGerechnetWerden() {
		List<XKontoelementKontoelement> ret = new ArrayList<>();
		// Calculated accounts first, then balance accounts; both queries run in full before the
		// filter.
		List<KontoElement> konten = new ArrayList<>(getAllRechenKonten());
		konten.addAll(getAllBilanzKonten());
		for (KontoElement konto : konten) {
			if (konto.getWirdGerechnet()) {
				ret.addAll(konto.getAllEinberechneteKonten());
			}
		}
		return ret;
	}

	/**
	 * The accounts whose name matches the pattern (* for any text).
	 */
	public List<KontoElement> searchKontoElementByName(String pattern) {
		return getAll(KontoElement.class, matches("name", pattern), Collections.singletonList("name"));
	}

	/**
	 * For each calculated account its factor by booking period ("M/yyyy"): a factor holds from
	 * its month on until the next one; a period before the first factor has none.
	 */
	public HashMap<KontoElement, HashMap<String, Double>> getRechenKontoMap() {
		// The field is read once into a local variable, so a reset by another thread during this
		// call does not change this call's result.
		HashMap<KontoElement, HashMap<String, Double>> map = kontoFaktorMap;
		if (map == null) {
			map = new HashMap<>();
			for (KontoElement konto : getAllRechenKonten()) {
				// Every calculated account starts with an empty FaktorMap, so an account without
				// factors is still in the map and gives null for any period.
				map.put(konto, new FaktorMap());
			}
			for (KontoFaktor faktor : all(KontoFaktor.class)) {
				HashMap<String, Double> faktoren = map.get(faktor.getKontoElement());
				// Factors of accounts that are not calculated accounts, and factors without a year
				// or a month, are dropped.
				if (faktoren != null && faktor.getGueltigAbJahr() != null && faktor.getGueltigAbMonat() != null) {
					// Each period is keyed by its text form, and FaktorMap parses that text back
					// for the look-up. With 1.5 from month 3 of one year and 2.0 from month 1 of
					// the next, month 7 of the first year gives 1.5, month 2 of the next gives
					// 2.0, and month 1 of the first year gives null.
					faktoren.put(new BuchungsPeriode(faktor.getGueltigAbMonat(), faktor.getGueltigAbJahr()).toString(), faktor.getFaktor());
				}
			}
			// Published only once it is complete, so no reader ever sees a half-built map.
			kontoFaktorMap = map;
		}
		return map;
	}

	/**
	 * Factors by the period they start in; asked for a period, it gives the factor of the last
	 * start on or before it.
	 */
	private static class FaktorMap extends HashMap<String, Double> {

		private static final long serialVersionUID = 1L;

		/**
		 * Holds the same factors sorted by period for the floor look-up. The inherited HashMap
		 * still holds them under their text, and that is what iteration, size and entrySet show.
		 */
		private final java.util.TreeMap<BuchungsPeriode, Double> byStart = new java.util.TreeMap<>();

		@Override
		public Double put(String periode, Double faktor) {
			// Written to both maps, so both always hold the same start periods.
			byStart.put(new BuchungsPeriode(periode), faktor);
			return super.put(periode, faktor);
		}

		@Override
		public Double get(Object periode) {
			if (!(periode instanceof String)) {
				return null;
			}
			// floorEntry finds the last start on or before the period, so a factor carries on into
			// later months until the next one starts; a period before the first start has none.
			Map.Entry<BuchungsPeriode, Double> entry = byStart.floorEntry(new BuchungsPeriode((String) periode));
			return entry == null ? null : entry.getValue();
		}

		@Override
		public boolean containsKey(Object periode) {
			// Defined through get, so a period covered by an earlier start counts as contained
			// even though the HashMap has no such key.
			return get(periode) != null;
		}
	}

	// --- look-ups ---

	/**
	 * The kind of absence of the given name.
	 */
	public AbwesenheitsartAnTag getAbwesenheitsartAnTag(String name) {
		for (AbwesenheitsartAnTag art : getAllAbwesenheitsartAnTag()) {
			// Compares the name with each absence type in turn; a null name never matches.
			if (name != null && name.equals(art.getName())) {
				return art;
			}
		}
		return null;
	}

	public Salutation getSalutation(String name) {
		return byName(Salutation.class, name);
	}

	/**
	 * The country with the international dialling code (leading + or 00 ignored).
	 */
	public Country getCountryByIntVorwahl(String vorwahl) {
		if (vorwahl == null) {
			return null;
		}
		// Trims blanks and removes only one prefix: +49 and 0049 both look up 49, while 49 is
		// taken as it is.
		String code = vorwahl.trim();
		if (code.startsWith("+")) {
			code = code.substring(1);
		} else if (code.startsWith("00")) {
			code = code.substring(2);
		}
		return findFirst(Country.class, "telefon_landeskennzahl = " + quote(code));
	}

	public List<ZeiKonnektor> getAllZeiKonnektor() {
		return all(ZeiKonnektor.class);
	}

	/**
	 * All connectors: time recording, production data, telephone and groupware.
	 */
	public List<KonnektorInterface> getAllKonnektoren() {
		List<KonnektorInterface> ret = new ArrayList<>();
		// The kinds always come in this order: time recording, production data, telephone,
		// groupware.
		ret.addAll(getAllZeiKonnektor());
		ret.addAll(all(BdeKonnektor.class));
		ret.addAll(getAllCtiKonnektor());
		ret.addAll(getAllGroupwareKonnektor());
		return ret;
	}

	/**
	 * The teams with the hidden ones (true or null) or only the visible ones (false).
	 */
	public List<Team> getAllTeams(Boolean mitVersteckten) {
		List<Team> teams = all(Team.class);
		// Null counts like true and returns every team; false keeps only the active ones.
		if (mitVersteckten == null || mitVersteckten) {
			return teams;
		}
		List<Team> ret = new ArrayList<>();
		for (Team team : teams) {
			if (team.isAktiv()) {
				ret.add(team);
			}
		}
		return ret;
	}

	public List<PersonaleinsatzProjekt> getPersonaleinsatzProjekte() {
		return getAll(PersonaleinsatzProjekt.class, null, Collections.singletonList("name"));
	}

	public PersonaleinsatzProjekt createPersonaleinsatzProjekt(String name) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		return (PersonaleinsatzProjekt) getObject(createObject(PersonaleinsatzProjekt.class, attributes));
	}

	/**
	 * The message action whose server factory is the given class.
	 */
	public MeldeAktion getMeldeAktionByFabrikKlasse(String fabrikKlasse) {
		return fabrikKlasse == null ? null : findFirst(MeldeAktion.class, "fabrik_klasse_server = " + quote(fabrikKlasse));
	}

	/**
	 * The currency of the projects: the system currency.
	 */
	public Waehrung getProjektWaehrung() {
		return getSystemWaehrung();
	}

	/**
	 * Whether the days are checked for being booked correctly (configured, on by default).
	 */
	public boolean getPruefeTagKorrektGebucht() {
		return Boolean.TRUE.equals(getKonfig(Konfiguration.PRUEFE_TAG_KORREKT_GEBUCHT, Konfiguration.PRUEFE_TAG_KORREKT_GEBUCHT_DEFAULT).getBool());
	}

	// --- persons ---

	/**
	 * A new person; released for the résumé management if freigabeResuemee.
	 */
	public Person createPerson(String firstname, String nameaffix, String surname, String personelnumber, Salutation salutation,
			boolean freigabeResuemee, Sprachen sprache) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("firstname", firstname);
		attributes.put("nameaffix", nameaffix);
		attributes.put("surname", surname);
		attributes.put("personelnumber", personelnumber);
		attributes.put("salutation_id", salutation);
		attributes.put("freigabe_resuemee", freigabeResuemee);
		attributes.put("sprachen_id", sprache);
		// The recording date is the server's date, not the caller's.
		attributes.put("erfassungs_datum", getServerDate());
		return (Person) getObject(createObject(Person.class, attributes));
	}

	/**
	 * The persons released for the résumé management.
	 */
	public List<Person> getAllRemFreigabePersons() {
		return getAll(Person.class, "freigabe_resuemee = true", Collections.singletonList("surname"));
	}

	/**
	 * The persons released for the résumé management whose surname begins with the letter.
	 */
	public List<Person> getAllPersons1C_Rem_Rem(char letter) {
		// The letter is lower-cased to compare with lower(surname), so M gives like 'm%'; quote
		// doubles a quote character.
		return getAll(Person.class, "freigabe_resuemee = true and lower(surname) like " + quote(Character.toLowerCase(letter) + "%"),
				Collections.singletonList("surname"));
	}

	/**
	 * The persons released for the résumé management whose surname does not begin with a letter
	 * from a to z.
	 */
	public List<Person> getAllPersons1CNichtA2Z_Rem_Rem() {
		// The regular expression operator !~ keeps surnames whose first character is not a to z
		// after lower-casing. Names that begin with an umlaut or a digit land here, as do persons
		// without a surname.
		return getAll(Person.class, "freigabe_resuemee = true and (surname is null or lower(surname) !~ '^[a-z]')",
				Collections.singletonList("surname"));
	}

	// --- workflows ---

	/**
	 * The workflow engine, started on first request (server only).
	 */
	public WfEngine getWorkflowEngine() {
		return getLazy(WfEngine.class, () -> new WfEngine(this));
	}

	/**
	 * Tells the workflow engine that the status of a workflow element has changed.
	 */
	public void notifyWfElementStatusChanged(WorkflowElement element, WorkflowElementStatus status) {
		if (!isServer()) {
			executeOnServer(element, status);
			return;
		}
		getWorkflowEngine().elementStatusChanged(element, status);
	}

	public List<Workflow> getAllWorkflowsByStatus(WorkflowStatus status) {
		return getAll(Workflow.class, "a_workflow_status_id = " + status.getId(), null);
	}

	/**
	 * The workflows that are plan versions (successors waiting to take over).
	 */
	public List<Workflow> getAllWorkflowsPlanversion() {
		return getAll(Workflow.class, "is_planversion = true", null);
	}

	public void deleteWorkflowInstance(Workflow instance, String grund, Person akteur, int grundConst) {
		if (!isServer()) {
			executeOnServer(instance, grund, akteur, grundConst);
			return;
		}
		getWorkflowEngine().deleteWorkflowInstance(instance, grund, akteur, grundConst);
	}

	/**
	 * A new workflow in the status "new", made from the template vorlage (if any) and bound to
	 * the objects given.
	 */
	public Workflow createAndGetWorkflow(String name, String description, WorkflowType type, Workflow vorlage, Person initiator,
			Urlaub urlaub, ProjektElement projektElement, Arbeitspaket arbeitspaket, IAbstractAPZuordnung apZuordnung,
			ProjectQuery projectQuery, boolean isPlanversion) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("description", description);
		attributes.put("a_workflow_type_id", type);
		// Every new workflow starts in the status with the java constant NEU, whatever the caller
		// passes.
		attributes.put("a_workflow_status_id", getObjectsByJavaConstant(WorkflowStatus.class, WorkflowStatus.NEU));
		attributes.put("workflow_id", vorlage);
		attributes.put("initiator_person_id", initiator);
		attributes.put("urlaub_id", urlaub);
		attributes.put("projektelement_id", projektElement);
		attributes.put("arbeitspaket_id", arbeitspaket);
		// The kind of assignment picks its column; any other kind, or null, sets neither column.
		if (apZuordnung instanceof APZuordnungPerson) {
			attributes.put("apzuordnung_person_id", apZuordnung);
		} else if (apZuordnung instanceof APZuordnungTeam) {
			attributes.put("apzuordnung_team_id", apZuordnung);
		}
		attributes.put("project_query_id", projectQuery);
		attributes.put("is_planversion", isPlanversion);
		return (Workflow) getObject(createObject(Workflow.class, attributes));
	}

	/**
	 * A new element of the workflow in the status "new".
	 */
	public WorkflowElement createAndGetWorkflowElement(String name, String description, Workflow workflow, WorkflowElementType type,
			double xPos, double yPos, Texte meldeText, Texte betreff, WorkflowElementSubtype subtype, Meldeprioritaet prioritaet) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("description", description);
		attributes.put("workflow_id", workflow);
		attributes.put("a_workflow_element_type_id", type);
		attributes.put("a_workflow_element_status_id", getObjectsByJavaConstant(WorkflowElementStatus.class, WorkflowElementStatus.NEU));
		attributes.put("x_pos", xPos);
		attributes.put("y_pos", yPos);
		attributes.put("texte_id", meldeText);
		attributes.put("texte_id_betreff", betreff);
		attributes.put("a_workflow_element_subtype_id", subtype);
		attributes.put("a_meldeprioritaet_id", prioritaet);
		return (WorkflowElement) getObject(createObject(WorkflowElement.class, attributes));
	}

	/**
	 * A new edge from the predecessor to the successor, for a choice if named.
	 */
	public WorkflowEdge createAndGetWorkflowEdge(WorkflowElement predecessor, WorkflowElement successor, String choiceName,
			String choiceDescription, Integer choiceSortIndex, Boolean isPositiv) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("predecessor_id", predecessor);
		attributes.put("successor_id", successor);
		attributes.put("choice_name", choiceName);
		attributes.put("choice_description", choiceDescription);
		attributes.put("choice_sort_index", choiceSortIndex);
		attributes.put("is_positiv", isPositiv);
		return (WorkflowEdge) getObject(createObject(WorkflowEdge.class, attributes));
	}

	/**
	 * The text that fills the placeholder in the workflow.
	 */
	public XWorklowPlatzhalterTexte createAndGetXWorkflowPlatzhalterTexte(Platzhalter platzhalter, Workflow workflow, String text) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("mdm_platzhalter_id", platzhalter);
		attributes.put("workflow_id", workflow);
		attributes.put("text", text);
		return (XWorklowPlatzhalterTexte) getObject(createObject(XWorklowPlatzhalterTexte.class, attributes));
	}

	// --- passwords ---

	/**
	 * The check of new passwords against the configured complexity.
	 */
	public AdmileoPasswordCheck getPasswordCheck() {
		return getLazy(AdmileoPasswordCheck.class, () -> new AdmileoPasswordCheck(this));
	}

	/**
	 * The configured complexity a password must have.
	 */
	public Map<AdmileoPasswordCheck.KomplexitaetsKriterium, Object> getPasswortKomplexitaet() {
		return getPasswordCheck().getPasswortKomplexitaet();
	}

	/**
	 * Asks the server to send the user a new password (the user is not logged on). True if that
	 * was done.
	 */
	public static boolean resetPassword(String host, int port, String userName) throws IOException, UnsupportedClientVersionException {
		ClientObjectStore objectStore = getConnection(host, port, Boolean.parseBoolean(System.getProperty("emps.useSSL", "false")));
		// A connection without logon is enough here. The instance is closed in finally, which also
		// removes it from the store.
		DataServer dataServer = getInstance(objectStore);
		try {
			return dataServer.resetPassword(userName);
		} finally {
			dataServer.close();
		}
	}

	public boolean resetPassword(String userName) {
		if (!isServer()) {
			// The Boolean from the server is unboxed.
			return (Boolean) executeOnServer(userName);
		}
		// Only the SUCCESS result counts as done; every other result gives false.
		return new PasswordHandler().resetPassword(this, userName) == PasswordHandler.PasswordResetResult.SUCCESS;
	}

	/**
	 * Whether the roles and rights checks are switched off (property admileo.rrm.disabled).
	 */
	public boolean disableRRM() {
		// Read on every call; false when the property is unset.
		return Boolean.parseBoolean(getObjectStore().getAdmileoProperty("admileo.rrm.disabled", "false"));
	}

	/**
	 * Runs Groovy code on the server; the data server is bound as dataServer.
	 */
	public void executeCodeOnServer(String code) {
		if (!isServer()) {
			executeOnServer(code);
			return;
		}
		Binding binding = new Binding();
		// The script sees this instance as the variable dataServer. It runs in the server process,
		// and whatever it returns is discarded.
		binding.setVariable("dataServer", this);
		new GroovyShell(binding).evaluate(code);
	}

	// --- content objects of the web interface ---

	public ServerContentObject createServerContentObject(IAbstractPersistentEMPSObject object) throws ServerContentObjectException {
		return getServerContentObjectModule().createServerContentObject(object);
	}

	public ServerContentObject createServerContentObject(ContentObjectKey key) throws ServerContentObjectException {
		return getServerContentObjectModule().createServerContentObject(key);
	}

	// --- companies ---

	/**
	 * The companies; only the offer customers (true), only the others (false) or all (null).
	 */
	public List<Company> getAllCompanies(Boolean angebotsKunden) {
		if (angebotsKunden == null) {
			return all(Company.class);
		}
		// false also takes companies where the flag was never set.
		return getAll(Company.class, angebotsKunden ? "is_angebots_kunde = true" : "(is_angebots_kunde is null or is_angebots_kunde = false)", null);
	}

	/**
	 * The companies of the given kinds whose e-mail domains (separated by comma, semicolon or
	 * blank) include the domain.
	 */
	public List<Company> getAllCompaniesForDomain(String domain, List<Company.TYP> typen) {
		List<Company> ret = new ArrayList<>();
		if (domain == null || domain.isEmpty()) {
			return ret;
		}
		// Lower-cased with the root locale, so the comparison does not depend on the server's
		// language settings.
		String wanted = domain.trim().toLowerCase(Locale.ROOT);
		// The ilike filter only narrows the candidates by substring; the exact check follows. For
		// firma.test, a company listing 'firma.test; shop.firma.test' matches, while one listing
		// 'meinefirma.test' passes the filter but fails the exact check.
		for (Company company : getAll(Company.class, "email_domain ilike " + quote("%" + wanted + "%"), null)) {
			String domains = company.getEmailDomain();
			// Split at commas, semicolons and blanks, a run of them counting as one separator. A
			// null list of kinds accepts every kind.
			if (domains != null && Arrays.asList(domains.toLowerCase(Locale.ROOT).split("[,;\\s]+")).contains(wanted)
					&& (typen == null || typen.contains(company.getCompanyTyp()))) {
				ret.add(company);
			}
		}
		return ret;
	}

	/**
	 * The additional fields defined for the contacts of the class.
	 */
	public List<ZusatzfeldImpl> getAllKontaktZusatzfelder(Class<?> clazz) {
		List<ZusatzfeldImpl> ret = new ArrayList<>();
		for (Zusatzfeld zusatzfeld : getListenverwaltungModule().getZusatzfeldService().getAllByClass(clazz)) {
			// Only fields of the implementation class are returned; others are skipped.
			if (zusatzfeld instanceof ZusatzfeldImpl) {
				ret.add((ZusatzfeldImpl) zusatzfeld);
			}
		}
		return ret;
	}

	/**
	 * A new additional field for the contacts of the class (company or person), with its data type
	 * and selection mode (names of KontaktZusatzfelderVerwaltung.DATENTYP and SELECTION). Throws an
	 * IllegalArgumentException if a field of that name exists already.
	 */
	public ZusatzfeldImpl createAndGetKontaktZusatzfeld(String name, String beschreibung, String datentyp, String auswahl, Class<?> clazz) {
		// The name doubles as the field's key. A field already under that key stops the creation
		// before anything is written.
		if (getListenverwaltungModule().getZusatzfeldService().findByKey(name).isPresent()) {
			throw new IllegalArgumentException("additional field " + name + " exists already");
		}
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("darstellungsname", name);
		attributes.put("beschreibung", beschreibung);
		attributes.put("java_datentyp", datentyp);
		attributes.put("auswahl", auswahl);
		attributes.put("typbegrenzung", clazz.getCanonicalName());
		return (ZusatzfeldImpl) getObject(createObject(ZusatzfeldImpl.class, attributes));
	}

	// --- info windows and modules ---

	/**
	 * The active info windows (maintenance ones or the others) whose period includes today and,
	 * unless wanted, that the logged on user has not acknowledged yet.
	 */
	public List<InfoFenster> getAllRelevanteInfoFensterInformation(boolean wartungsInfo, boolean auchQuittierte) {
		List<InfoFenster> ret = new ArrayList<>();
		Person person = getLoggedOnUser();
		DateUtil now = getServerDate();
		for (InfoFenster info : getAllInfoFensterInformation(wartungsInfo)) {
			// Inactive windows never show.
			if (!info.getIsAktiv()) {
				continue;
			}
			// A missing start or end leaves that side open, so a window with neither is always
			// current.
			if ((info.getStart() != null && info.getStart().after(now)) || (info.getEnde() != null && info.getEnde().before(now))) {
				continue;
			}
			// Without a logged on user no acknowledgement is checked, so every current window
			// counts.
			if (!auchQuittierte && person != null) {
				XPersonInfoFenster quittung = info.getXPersonInfoFenster(person);
				if (quittung != null && quittung.getIsQuittiert()) {
					continue;
				}
			}
			ret.add(info);
		}
		return ret;
	}

	/**
	 * The interface elements of the modules named (upper case module names).
	 */
	public List<Oberflaechenelement> getAllAvailableModule(List<String> module) {
		List<Oberflaechenelement> ret = new ArrayList<>();
		RollenUndZugriffsrechteManagement rrm = getRollenUndZugriffsrechteManagement();
		for (Oberflaechenelement element : rrm.getAllOberflaechenelemente()) {
			// Each module element's real module name is upper-cased with the root locale before it
			// is compared, so the given list must hold upper-case names.
			if (element != null && element.isModul()
					&& module.contains(rrm.getConvertModuleNameFromMABToRealModuleName(element).toUpperCase(Locale.ROOT))) {
				ret.add(element);
			}
		}
		return ret;
	}

	// --- texts and language files ---

	/**
	 * The name of the entry that holds when the texts of the type in the language last changed.
	 */
	private static String getSprachdateiZeitKonfigName(TextTyp textTyp, String iso2) {
		// File ending properties and code en give language_properties.time_en. setTexte writes the
		// same name, so both refer to one entry.
		return "language_" + textTyp.getDateiEndung() + ".time_" + iso2;
	}

	/**
	 * Writes the language file of the text type into the folder: emps_[iso2].[file ending]. Its
	 * first line is the time the texts last changed, then one "text=translation" line per text
	 * (escaped as in properties files); a text without translation stands for itself.
	 */
	public void createSprachdatei(String ordner, ISprachen sprache, TextTyp textTyp) throws IOException {
		String iso2 = sprache.getIso2();
		// Created with the current server time as a number when missing, so every language file
		// starts with a time, which setTexte later updates.
		Konfiguration zeit = getKonfig(getSprachdateiZeitKonfigName(textTyp, iso2), getServerDate().getTime());
		Sprachen quelle = getSystemSprache();
		Properties texte = new Properties();
		for (Texte text : getAllTexte(textTyp)) {
			// Texts without an original in the source language are skipped; the original is the
			// key of each line.
			String original = text.getText(quelle);
			if (original != null) {
				String uebersetzung = text.getText(sprache);
				// A missing or empty translation repeats the original, so Speichern without an
				// English text gives Speichern=Speichern.
				texte.setProperty(original, uebersetzung == null || uebersetzung.isEmpty() ? original : uebersetzung);
			}
		}
		StringWriter entries = new StringWriter();
		// Properties.store escapes keys and values as properties files need, e.g. a blank in a key
		// becomes a backslash and a blank. Written to a Writer, non-ASCII characters stay as they
		// are, and the UTF-8 writer below keeps them.
		texte.store(entries, null);
		// The file name joins the language code and the type's file ending, e.g.
		// emps_en.properties.
		File file = new File(ordner, "emps_" + iso2 + "." + textTyp.getDateiEndung());
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			out.write(zeit.getZahl() + System.lineSeparator());
			// Drops the date comment that store writes first, and any empty line. The entries come
			// in the hash order of the Properties, not sorted.
			for (String line : entries.toString().split("\\R")) {
				if (!line.startsWith("#") && !line.isEmpty()) {
					out.write(line + System.lineSeparator());
				}
			}
		}
	}

	/**
	 * Stores the translations (original text to translated text) of the type in the language;
	 * an original not known yet becomes a new text. The clients then load the language again.
	 */
	public void setTexte(Map<String, String> texte, Sprachen sprache, TextTyp textTyp, boolean debugMode) {
		if (!isServer()) {
			executeOnServer(texte, sprache, textTyp, debugMode);
			return;
		}
		Sprachen quelle = getSystemSprache();
		for (Map.Entry<String, String> entry : texte.entrySet()) {
			// Each original is looked up in the source language within the text type. An unknown
			// original is created there first, then the translation is set.
			Texte text = getText(quelle, entry.getKey(), textTyp);
			if (text == null) {
				text = createText(quelle, entry.getKey(), textTyp);
			}
			text.setText(sprache, entry.getValue());
			if (debugMode) {
				log.debug("{}: {} -> {}", sprache.getIso2(), entry.getKey(), entry.getValue());
			}
		}
		// Updating the time entry of the type and language marks the language as changed for the
		// clients; its name matches the one createSprachdatei reads.
		getOrCreateKonfig(getSprachdateiZeitKonfigName(textTyp, sprache.getIso2())).setZahl(getServerDate().getTime());
	}

	// --- statistics, diagrams, log book ---

	/**
	 * Stores the load figures the client recorded: one row per time with server CPU, server
	 * RAM, client CPU, client RAM, cache efficiency, latency (and the number of users), under a
	 * header with the client's data (client_cpu_model, client_ram_size, person_id, date).
	 */
	public void createStatistics(Map<Date, List<Double>> daten, Map<String, Object> header) {
		if (daten == null || daten.isEmpty()) {
			// An empty recording writes nothing, not even a header.
			return;
		}
		// The header map is copied before createObject gets it.
		StatisticsHeader statisticsHeader = (StatisticsHeader) getObject(createObject(StatisticsHeader.class, new HashMap<>(header)));
		for (Map.Entry<Date, List<Double>> entry : daten.entrySet()) {
			List<Double> row = entry.getValue();
			Map<String, Object> attributes = new HashMap<>();
			attributes.put("header_id", statisticsHeader);
			attributes.put("date", entry.getKey());
			// Each row uses fixed positions: 0 server CPU, 1 server RAM, 2 client CPU, 3 client
			// RAM, 4 cache efficiency, 5 latency. Every value except the efficiency is cut to an
			// int, so 37.9 becomes 37.
			attributes.put("server_cpu", row.get(0).intValue());
			attributes.put("server_ram", row.get(1).intValue());
			attributes.put("client_cpu", row.get(2).intValue());
			attributes.put("client_ram", row.get(3).intValue());
			attributes.put("cache_effizienz", row.get(4));
			attributes.put("latenz", row.get(5).intValue());
			createObject(Statistics.class, attributes);
		}
	}

	/**
	 * The stored settings of the person's diagram with the key.
	 */
	public DiagramModelStore getModelFromBenutzer(String key, Person person) {
		if (key == null || person == null) {
			return null;
		}
		// Both key and person must match; a null of either returns null without a query.
		return findFirst(DiagramModelStore.class, "key = " + quote(key) + " and person_id = " + person.getId());
	}

	public DiagramModelStore createDiagramModel(String key, Person person) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("key", key);
		attributes.put("person_id", person);
		// the diagram reads all colours of a new store: 16 distinct series colours, black fonts on white in a grey frame
		for (int i = 0; i < 16; i++) {
			// HSBtoRGB spreads the sixteen hues evenly round the colour wheel (series 4 has hue
			// 0.25) and packs the colour into an int with full alpha, the same form getRGB gives
			// for the fixed colours below.
			attributes.put("serie" + i, Color.HSBtoRGB(i / 16f, 0.8f, 0.9f));
		}
		for (String farbe : new String[] { "schriftfarbe_titel", "schriftfarbe_legende", "schriftfarbe_achse" }) {
			attributes.put(farbe, Color.BLACK.getRGB());
		}
		attributes.put("flaechenfarbe", Color.WHITE.getRGB());
		attributes.put("rahmenfarbe", Color.GRAY.getRGB());
		attributes.put("linienstaerke", 2);
		return (DiagramModelStore) getObject(createObject(DiagramModelStore.class, attributes));
	}

	/**
	 * The log book entries of the object, oldest first.
	 */
	public List<LogImpl> getLogbookEntriesFor(PersistentEMPSObject object) {
		return object.getLogbookEntries();
	}

	// --- workload ---

	/**
	 * The workload (target and booked time) per day of the person, team or group with the id.
	 */
	@SuppressWarnings("unchecked")
	public Map<DateUtil, Auslastung> holeAuslastung(long id, DateUtil start, DateUtil ende) {
		if (!isServer()) {
			return (Map<DateUtil, Auslastung>) executeOnServer(id, start, ende);
		}
		PersistentEMPSObject object = getObject(id);
		// Only a workload group can answer; any other object, or none, gives an empty map.
		if (object instanceof IAuslastungsgruppe) {
			return ((IAuslastungsgruppe) object).getAuslastung(start, ende);
		}
		return new HashMap<>();
	}

	/**
	 * Rebooks the hour bookings to the target, one after the other.
	 */
	public void umbuchen(List<Stundenbuchung> buchungen, IAbstractBuchbar ziel) throws UmbuchenException {
		if (!isServer()) {
			executeOnServer(buchungen, ziel);
			return;
		}
		for (Stundenbuchung buchung : buchungen) {
			// Bookings are moved one by one. An UmbuchenException stops the loop, and the bookings
			// moved before it stay moved.
			buchung.umbuchen(ziel);
		}
	}

	/**
	 * The persons whose column (a column of the persons, e.g. surname) contains the search text
	 * (* for any text; empty for all), employed by one of the companies (if any are given), and
	 * having all of the skills (allSkillsNeeded) or at least one of them.
	 */
	public List<Person> searchPersonsWithQualifikation(String searchString, List<Skills> skills, List<Company> companies,
			String spaltenName, boolean allSkillsNeeded) {
		if (!isServer()) {
			@SuppressWarnings("unchecked")
			List<Person> ret = (List<Person>) executeOnServer(searchString, skills, companies, spaltenName, allSkillsNeeded);
			return ret;
		}
		String condition = null;
		// The text becomes a contains search (mei in surname gives surname ilike '%mei%'). This
		// happens only when the column name consists of lower-case letters, digits and
		// underscores; otherwise no condition is used and every person is checked.
		if (searchString != null && !searchString.trim().isEmpty() && spaltenName != null && spaltenName.matches("[a-z_0-9]+")) {
			condition = matches(spaltenName, "*" + searchString.trim() + "*");
		}
		List<Person> ret = new ArrayList<>();
		for (Person person : getAll(Person.class, condition, Collections.singletonList("surname"))) {
			// A null or empty company list means any company.
			if (companies != null && !companies.isEmpty() && !companies.contains(person.getCompany())) {
				continue;
			}
			if (skills != null && !skills.isEmpty()) {
				Set<Skills> personSkills = new java.util.HashSet<>();
				for (XSkillsPerson x : person.getSkills()) {
					personSkills.add(x.getSkills());
				}
				// With skills A and B asked for and a person who has only A: allSkillsNeeded drops
				// the person, otherwise the person is kept.
				boolean passt = allSkillsNeeded ? personSkills.containsAll(skills) : !Collections.disjoint(personSkills, skills);
				if (!passt) {
					continue;
				}
			}
			ret.add(person);
		}
		return ret;
	}

	// --- organisation trees ---

	private static final String TREE_MODEL_ORGA_OGM = "orga_ogm";

	private static final String TREE_MODEL_ORGA_OGM_PEP = "orga_ogm_pep";

	private static final String TREE_MODEL_ORGA_FLM = "orga_flm";

	private static final String TREE_MODEL_ORGA_EBENENTRENNUNG = "orga_ebenentrennung_";

	/**
	 * Server start: the organisation trees for the clients.
	 */
	private void registerOrgaTreeModels() {
		// Without the own companies' root no organisation tree is registered, not even the trees
		// for the contact levels.
		Company eigene = getObjectsByJavaConstant(Company.class, Company.EIGENE);
		if (eigene == null) {
			return;
		}
		// The organisation management shows the whole organisation: every company, team and
		// person, also passive, hidden, invalid, left and future ones.
		registerSafely(TREE_MODEL_ORGA_OGM, () -> new OrgaTree(TREE_MODEL_ORGA_OGM, this, eigene, true, true, true, false, true, true,
				false, false, true, true, true, false, true, true, true, true, true));
		// The staff deployment planning shows the persons of its team, also absent ones.
		registerSafely(TREE_MODEL_ORGA_OGM_PEP, () -> new OrgaTreePep(TREE_MODEL_ORGA_OGM_PEP, this, eigene, true, false, false, true, true, true, false, false,
				false, false, true, true, false, false, false, true, true));
		Company fremde = getObjectsByJavaConstant(Company.class, Company.FREMDE);
		// The external staff tree needs the foreign companies' root.
		if (fremde != null) {
			// The external staff (FLM) of the companies shown in FLM.
			registerSafely(TREE_MODEL_ORGA_FLM, () -> new OrgaTree(TREE_MODEL_ORGA_FLM, this, fremde, true, false, false, false, true, true, true, false,
					false, false, true, false, false, false, false, true, false));
		}
		// At server start this runs before registerFurtherTreeModels registers the RKE panel tree,
		// so the refresh at the end of the method only takes effect on later calls.
		registerTreeModelsOrganisationsElementEbenenTrennung();
	}

	/**
	 * Registers for each organisation element on the level that separates the contacts the tree
	 * of its organisation (its companies and teams, without persons).
	 */
	public void registerTreeModelsOrganisationsElementEbenenTrennung() {
		// Only the server holds tree models.
		if (!isServer()) {
			return;
		}
		Company eigene = getObjectsByJavaConstant(Company.class, Company.EIGENE);
		if (eigene == null) {
			return;
		}
		// The level comes from the configuration, so after the level changes the next call
		// registers trees for the new level's elements; the trees of the old level stay.
		for (OrganisationsElement element : eigene.getAllOrganisationsElementeInEbene(getCrmEbenenTrennungZahl())) {
			String key = TREE_MODEL_ORGA_EBENENTRENNUNG + element.getId();
			// An element that already has a tree keeps it; only new elements get one.
			if (getTreeModel(key) == null) {
				registerSafely(key, () -> new OrgaTree(key, this, (PersistentEMPSObject) element, true, false, false, false, false, true,
						false, false, false, false, false, false, false, false, false, false, false));
			}
		}
		// RKE lists the elements of this level below "Firma" and "Person".
		if (getTreeModel(TREE_MODEL_RKE_PANEL) instanceof CachedServerTreeModel rkePanel) {
			// structureChanged is signalled for every child of the panel tree's root, that is, the
			// entries below which the elements of this level are listed.
			rkePanel.getChildren(rkePanel.getRoot()).forEach(rkePanel::structureChanged);
		}
	}

	/**
	 * The organisation tree of the organisation management.
	 */
	public SimpleTreeModel getTreeModelOrgaOGM() {
		// Built from the own companies' root and the tree registered under orga_ogm.
		return new SimpleTreeModel(getTreeModelRoot(getObjectsByJavaConstant(Company.class, Company.EIGENE), TREE_MODEL_ORGA_OGM));
	}

	/**
	 * The organisation below the element that separates the contacts.
	 */
	public SimpleTreeModel getTreeModelOrgaEbenentrennung(OrganisationsElement element) {
		return new SimpleTreeModel(getTreeModelRoot(element, TREE_MODEL_ORGA_EBENENTRENNUNG + element.getId()));
	}

	/**
	 * Whether the logged on user logged on with the master password.
	 */
	public boolean isMagicPassword() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}
		ThreadContext context = getThreadContext();
		// Only a PGObjectStore can tell. With any other store, or outside a call, the answer is
		// false.
		return context != null && getObjectStore() instanceof PGObjectStore
				&& ((PGObjectStore) getObjectStore()).isLoggedOnWithMasterPassword(context.getLogonName());
	}

	// --- further look-ups ---

	/**
	 * A new address with the first name line.
	 */
	public Adresse createAdresse(String name1) {
		return createAdresse(name1, null, null, null, null);
	}

	/**
	 * A new address with the name lines, the street and the postal code.
	 */
	public Adresse createAdresse(String name1, String name2, String name3, String street1, Plz plz) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name1", name1);
		attributes.put("name2", name2);
		attributes.put("name3", name3);
		attributes.put("street1", street1);
		attributes.put("plz_id", plz);
		return (Adresse) getObject(createObject(Adresse.class, attributes));
	}

	/**
	 * The customer with the customer number.
	 */
	public Company getKundeExtern(long kundennummer) {
		// The number goes into the condition without quotes.
		return findFirst(Company.class, "kundennummer = " + kundennummer);
	}

	/**
	 * The supplier with the supplier number.
	 */
	public Company getLieferant(Long lieferantennummer) {
		return lieferantennummer == null ? null : findFirst(Company.class, "lieferantennummer = " + lieferantennummer);
	}

	/**
	 * Whether a company of the kind already has the number: the customer number for customers,
	 * the supplier number otherwise.
	 */
	public boolean isCompanyNummerUsed(Company.TYP typ, long nummer) {
		boolean kunde = typ == Company.TYP.KUNDE || typ == Company.TYP.ANGEBOTSKUNDE;
		// Customers and offer customers use the customer number, every other kind the supplier
		// number; FLM with 12 checks lieferantennummer = 12.
		return findFirst(Company.class, (kunde ? "kundennummer = " : "lieferantennummer = ") + nummer) != null;
	}

	/**
	 * The real companies: all but the root nodes that group them.
	 */
	public List<Company> getAllCompaniesReal() {
		// The grouping roots are the companies with a java constant, such as EIGENE and FREMDE, so
		// they are left out.
		return getAll(Company.class, "java_constant is null", Collections.singletonList("name"));
	}

	/**
	 * The applicants whose surname matches the pattern (* for any text).
	 */
	public List<Person> searchBewerber(String pattern) {
		// The query matches any person with that surname; being an applicant is checked afterwards
		// in Java.
		return onlyBewerber(getAll(Person.class, matches("surname", pattern), Collections.singletonList("surname")));
	}

	/**
	 * The applicants whose first name matches the pattern (* for any text).
	 */
	public List<Person> searchBewerberVorname(String pattern) {
		return onlyBewerber(getAll(Person.class, matches("firstname", pattern), Collections.singletonList("firstname")));
	}

	private static List<Person> onlyBewerber(List<Person> persons) {
		List<Person> ret = new ArrayList<>();
		for (Person person : persons) {
			if (person.isBewerber()) {
				ret.add(person);
			}
		}
		return ret;
	}

	/**
	 * The skills whose name in the language contains the pattern (* for any text), case ignored.
	 */
	public List<Skills> searchSkills(String pattern, ISprachen sprache) {
		// Pattern.quote makes the text a literal, and each * closes the literal, adds .* and opens
		// a new one: ja*sc becomes (?i).*\Qja\E.*\Qsc\E.*, which matches JavaScript. A null
		// pattern matches every skill that has a name.
		String regex = "(?i).*" + java.util.regex.Pattern.quote(pattern == null ? "" : pattern).replace("*", "\\E.*\\Q") + ".*";
		List<Skills> ret = new ArrayList<>();
		for (Skills skills : getAllSkills()) {
			String name = skills.getNameOfFreiTexteObject(sprache);
			if (name != null && name.matches(regex)) {
				ret.add(skills);
			}
		}
		return ret;
	}

	/**
	 * The accounts whose number matches the pattern (* for any text).
	 */
	public List<KontoElement> searchKontoElementByNummer(String pattern) {
		return getAll(KontoElement.class, matches("nummer", pattern), Collections.singletonList("nummer"));
	}

	public List<ZeiKonnektor> getAllZeiKonnektorWithoutLocation() {
		return getAll(ZeiKonnektor.class, "location_id is null", null);
	}

	/**
	 * The kinds of absence that persons may enter themselves.
	 */
	public List<AbwesenheitsartAnTag> getAbwesenheitenSelbstEintragen() {
		return getAll(AbwesenheitsartAnTag.class, "selbst_eintragen = true", null);
	}

	public Activity createActivity(String name, String description) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("description", description);
		return (Activity) getObject(createObject(Activity.class, attributes));
	}

	public Salutation getOrCreateSalutation(String name) {
		Salutation salutation = getSalutation(name);
		if (salutation == null) {
			Map<String, Object> attributes = new HashMap<>();
			attributes.put("name", name);
			salutation = (Salutation) getObject(createObject(Salutation.class, attributes));
		}
		return salutation;
	}

	public BewertungsVorlage createAndGetBewertungsVorlage(String name) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		return (BewertungsVorlage) getObject(createObject(BewertungsVorlage.class, attributes));
	}

	/**
	 * A new title; its names are free texts set afterwards.
	 */
	public Title createAndGetTitle() {
		return (Title) getObject(createObject(Title.class, new HashMap<>()));
	}

	/**
	 * The continents with at least one location.
	 */
	public List<Continent> getAllContinentsThatHaveLocations() {
		List<Continent> ret = new ArrayList<>();
		// Only locations with a postal code are read. A gap in the chain from postal code to
		// state, country and continent skips the location, and each continent appears once, in the
		// order it is first found.
		for (Location location : getAll(Location.class, "plz_id is not null", null)) {
			Plz plz = location.getPlz();
			Continent continent = plz == null || plz.getState() == null || plz.getState().getCountry() == null ? null
					: plz.getState().getCountry().getContinent();
			if (continent != null && !ret.contains(continent)) {
				ret.add(continent);
			}
		}
		return ret;
	}

	public List<Location> getAllLocationsWithoutPLZ() {
		return getAll(Location.class, "plz_id is null", Collections.singletonList("name"));
	}

	/**
	 * The German postal code entry of the code.
	 */
	public Plz getPlzByPlzInGermany(String plz) {
		Country deutschland = getCountryByToken2("DE");
		// Null when either the code or the country DE is missing.
		if (plz == null || deutschland == null) {
			return null;
		}
		return findFirst(Plz.class, "plz = " + quote(plz) + " and country_id = " + deutschland.getId());
	}

	/**
	 * The customer administrator accounts.
	 */
	public List<Person> getAllKundenAdmins() {
		return getAll(Person.class, "kunden_admin_person_id is not null", Collections.singletonList("surname"));
	}

	public List<Person> getPersonsAdmin() {
		return getAll(Person.class, "is_admin = true", Collections.singletonList("surname"));
	}

	public List<CrmBereich> getAllCrmBereiche() {
		return all(CrmBereich.class);
	}

	public List<Stellenausschreibung> getAllStellenAusschreibungen() {
		return all(Stellenausschreibung.class);
	}

	// --- load statistics ---

	/**
	 * The average of the column in each of anzahl equal parts of the period (keyed by the start
	 * of the part); parts without values are left out.
	 */
	@SuppressWarnings("rawtypes")
	private SortedMap<Date, Double> getLoadAverages(String column, List<String> tables, String condition, Date von, Date bis, int anzahl,
			String dateColumn) {
		SortedMap<Date, Double> ret = new TreeMap<>();
		if (von == null || bis == null || !bis.after(von)) {
			return ret;
		}
		long start = von.getTime();
		// The period is cut into anzahl steps of equal milliseconds, each at least 1 ms; anzahl 0
		// counts as 1.
		long schritt = Math.max(1, (bis.getTime() - start) / Math.max(1, anzahl));
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		// The bounds are formatted in the server's local time with milliseconds; the start is
		// included, the end is not. The grouping by part is appended to the condition text handed
		// to evaluate.
		String selection = dateColumn + " >= " + quote(format.format(von)) + " and " + dateColumn + " < " + quote(format.format(bis))
				+ (condition == null ? "" : " and " + condition) + " group by teil";
		// A row's part is its offset from the start divided by the step. With a 10-hour period and
		// anzahl 10 the step is 3600000 ms, and a value 2.5 hours in falls into part 2.
		List<String> attributes = Arrays.asList("floor((extract(epoch from " + dateColumn + ") * 1000 - " + start + ") / " + schritt + ") as teil",
				"avg(" + column + ") as wert");
		for (Map row : getObjectStore().evaluate(attributes, tables, selection)) {
			Object teil = row.get("teil");
			Object wert = row.get("wert");
			if (teil instanceof Number && wert instanceof Number) {
				// The key is the start of the part, 2 hours in for the example above. Parts
				// without rows are simply absent, and rows of any other shape are skipped.
				ret.put(new Date(start + ((Number) teil).longValue() * schritt), ((Number) wert).doubleValue());
			}
		}
		return ret;
	}

	private SortedMap<Date, Double> getServerLoadAverages(String column, Date von, Date bis, int anzahl) {
		return getLoadAverages(column, Collections.singletonList("statistics_server"), null, von, bis, anzahl, "date");
	}

	/**
	 * Averages of the figures the clients recorded, of the person's clients if given.
	 */
	private SortedMap<Date, Double> getClientLoadAverages(String column, Date von, Date bis, int anzahl, Long personId) {
		// Joins each statistics row to its header; with a person, only that person's headers
		// count.
		String condition = "s.header_id = h.id" + (personId == null ? "" : " and h.person_id = " + personId);
		return getLoadAverages("s." + column, Arrays.asList("statistics s", "statistics_header h"), condition, von, bis, anzahl, "s.date");
	}

	public SortedMap<Date, Double> getServerCPULoadAVG(Date von, Date bis, int anzahl) {
		return getServerLoadAverages("server_cpu", von, bis, anzahl);
	}

	public SortedMap<Date, Double> getServerRAMLoadAVG(Date von, Date bis, int anzahl) {
		return getServerLoadAverages("server_ram", von, bis, anzahl);
	}

	/**
	 * The number of users logged on, on average.
	 */
	public SortedMap<Date, Double> getUserCountAVG(Date von, Date bis, int anzahl) {
		return getServerLoadAverages("benutzer_anzahl", von, bis, anzahl);
	}

	/**
	 * The server memory load as the clients (of the person, if given) recorded it.
	 */
	public SortedMap<Date, Double> getServerRAMLoadAVG(Date von, Date bis, int anzahl, Long personId) {
		return getClientLoadAverages("server_ram", von, bis, anzahl, personId);
	}

	public SortedMap<Date, Double> getClientCPULoadAVG(Date von, Date bis, int anzahl, Long personId) {
		return getClientLoadAverages("client_cpu", von, bis, anzahl, personId);
	}

	public SortedMap<Date, Double> getClientRAMLoadAVG(Date von, Date bis, int anzahl, Long personId) {
		return getClientLoadAverages("client_ram", von, bis, anzahl, personId);
	}

	public SortedMap<Date, Double> getClientLatenzLoadAVG(Date von, Date bis, int anzahl, Long personId) {
		return getClientLoadAverages("latenz", von, bis, anzahl, personId);
	}

	/**
	 * The job advertisements with an end date that are not archived; the closed ones only if
	 * wanted.
	 */
	public List<Stellenausschreibung> getAllStellenAusschreibungenBegrenzt(boolean mitAbgeschlossenen) {
		return getAll(Stellenausschreibung.class, "frei_bis is not null and (archiv is null or archiv = false)"
				+ (mitAbgeschlossenen ? "" : " and (abgeschlossen is null or abgeschlossen = false)"), Collections.singletonList("name"));
	}

	/**
	 * The job advertisements without end date that are not archived.
	 */
	public List<Stellenausschreibung> getAllStellenAusschreibungenUnbegrenzt() {
		return getAll(Stellenausschreibung.class, "frei_bis is null and (archiv is null or archiv = false)", Collections.singletonList("name"));
	}

	public List<Stellenausschreibung> getAllStellenAusschreibungenArchiv() {
		return getAll(Stellenausschreibung.class, "archiv = true", Collections.singletonList("name"));
	}

	/**
	 * The fingerprints taken for terminals of the maker.
	 */
	public List<Fingerprint> getAllFingerprints(ATerminalHersteller hersteller) {
		return hersteller == null ? all(Fingerprint.class) : getAll(Fingerprint.class, "a_terminal_hersteller_id = " + hersteller.getId(), null);
	}

	public Dailymodel createDayModel(String identifier, String name, boolean aussendienst) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("identifier", identifier);
		attributes.put("name", name);
		attributes.put("is_aussendienst", aussendienst);
		return (Dailymodel) getObject(createObject(Dailymodel.class, attributes));
	}

	public Weekmodel createWeekModel(String identifier, String name) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("identifier", identifier);
		attributes.put("name", name);
		return (Weekmodel) getObject(createObject(Weekmodel.class, attributes));
	}

	public Workingtimemodel createWorkingTimeModel(String identifier, String name) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("identifier", identifier);
		attributes.put("name", name);
		attributes.put("valid_start", getServerDate().getOnlyDate());
		return (Workingtimemodel) getObject(createObject(Workingtimemodel.class, attributes));
	}

	/**
	 * The working time models that work contracts use.
	 */
	public List<Workingtimemodel> getAllDependantsWorkingtimemodels() {
		return getAll(Workingtimemodel.class, "id in (select workingtimemodel_id from workcontract)", Collections.singletonList("name"));
	}

	// --- further trees ---

	private static final String TREE_MODEL_SKILLS = "skills_";

	private static final String TREE_MODEL_COMPANY = "company_";

	/** The company trees with the persons and contact persons below the companies, as the searches below them ask for them. */
	private static final Map<Company.TYP, String> TREE_MODEL_COMPANY_MIT_PERSONEN = Map.of(Company.TYP.KUNDE, "kunde_mit_personen",
			Company.TYP.ANGEBOTSKUNDE, "kundeangebot_mit_personen", Company.TYP.MATERIALLIEFERANT, "lieferant_mit_personen",
			Company.TYP.REM, "resuemeelieferanten_mit_personen", Company.TYP.FLM, "fremdleistungslieferanten_mit_personen");

	private static final String TREE_MODEL_RKE_COMPONENT = "rke_component_";

	private static final String TREE_MODEL_LAE = "lae";

	private static final String TREE_MODEL_ZFE = "zfe";

	private static final String TREE_MODEL_RKE_PANEL = "rke_panel";

	private static final String TREE_MODEL_LIEFERANTEN_MERKMAL = "lieferanten_merkmal";

	private static final String TREE_MODEL_STELLENAUSSCHREIBUNG = "bewerber_stellenausschreibung";

	private static final String TREE_MODEL_ORGA_PSM = "orga_psm";

	private static final String TREE_MODEL_ORGA_A2Z = "orga_a2z";

	private static final String TREE_MODEL_ORGA_A2Z_EIGENE_REM = "orga_a2z_eigene_rem";

	private static final String TREE_MODEL_ORGA_A2Z_FREMDE_REM = "orga_a2z_fremde_rem";

	private static final String TREE_MODEL_ORGA_A2Z_REM = "a2z_rem";

	private static final String TREE_MODEL_ORGA_A2Z_BEWERBER = "bewerber_a2z";

	private static final String TREE_MODEL_ORGA_A2Z_BEWERBER_REM = "bewerber_a2z_rem";

	private static final String TREE_MODEL_ORGA_COST = "orga_cost";

	private static final String TREE_MODEL_ORGA_COST_OGM = "orga_cost_ogm";

	private static final String TREE_MODEL_TERMINALS = "terminals";

	private static final String TREE_MODEL_TRANSPONDER = "transponder";

	private static final String TREE_MODEL_ZEITERFASSUNGSMERKMALE = "zeiterfassungsmerkmale";

	private static final String TREE_MODEL_KTE = "kte";

	private static final String TREE_MODEL_KTE_NUR_IMPORTIERTE = "kte_nur_importierte";

	/**
	 * Server start: the further trees of the modules (skills, customers and suppliers, persons
	 * A-Z, cost centres, job advertisements, service types, contact components).
	 */
	private void registerFurtherTreeModels() {
		// Every tree goes through registerSafely, so a failing one is logged and the rest are
		// still registered.
		registerSafely(TREE_MODEL_SKILLS + SkillTreeModel.VIEW_MODE_QFE, () -> new SkillTreeModel(this, SkillTreeModel.VIEW_MODE_QFE));
		registerSafely(TREE_MODEL_SKILLS + SkillTreeModel.VIEW_MODE_PROJEKT, () -> new SkillTreeModel(this, SkillTreeModel.VIEW_MODE_PROJEKT));
		registerSafely(TREE_MODEL_SKILLS + SkillTreeModel.VIEW_MODE_BEWERBUNG, () -> new SkillTreeModel(this, SkillTreeModel.VIEW_MODE_BEWERBUNG));
		registerSafely(TREE_MODEL_SKILLS + SkillTreeModel.VIEW_MODE_RESUEMEE, () -> new SkillTreeModel(this, SkillTreeModel.VIEW_MODE_RESUEMEE));
		for (Company.TYP typ : Arrays.asList(Company.TYP.KUNDE, Company.TYP.ANGEBOTSKUNDE, Company.TYP.MATERIALLIEFERANT, Company.TYP.REM, Company.TYP.FLM)) {
			registerSafely(TREE_MODEL_COMPANY + typ.name(), () -> new CompanyTreeModel(this, typ));
			// The same five kinds as the keys of TREE_MODEL_COMPANY_MIT_PERSONEN, so get never
			// returns null here.
			registerSafely(TREE_MODEL_COMPANY_MIT_PERSONEN.get(typ), () -> new CompanyTreeModelMitPersonen(this, typ));
		}
		for (Class<?> kontakt : Arrays.asList(Company.class, Person.class, Team.class)) {
			// Keyed by the class's simple name, e.g. rke_component_Company.
			String key = TREE_MODEL_RKE_COMPONENT + kontakt.getSimpleName();
			registerSafely(key, () -> new RkeComponentTreeModel(key, this, kontakt));
		}
		registerSafely(TREE_MODEL_RKE_PANEL, () -> new RkePanelTreeModel(TREE_MODEL_RKE_PANEL, this));
		registerSafely(TREE_MODEL_LAE, () -> new LAETreeModel(this));
		registerSafely(TREE_MODEL_ZFE, () -> new ZfeTreeModel(TREE_MODEL_ZFE, this));
		registerSafely(TREE_MODEL_LIEFERANTEN_MERKMAL, () -> new LMTreeModel(this));
		registerSafely(TREE_MODEL_STELLENAUSSCHREIBUNG, () -> new TreeModelStellenAuschreibung(this));
		registerSafely(TREE_MODEL_TERMINALS, () -> new TreeModelLocation(this, true));
		registerSafely(TREE_MODEL_TRANSPONDER, () -> new TreeModelTransponder(this));
		// The chart of accounts comes from the project management; without its root the two
		// account trees are not registered.
		KontoElement kontenplan = getPM().getKontenplanRootUser();
		if (kontenplan != null) {
			registerSafely(TREE_MODEL_KTE, () -> new KteTreeModel(kontenplan));
			registerSafely(TREE_MODEL_KTE_NUR_IMPORTIERTE, () -> new KteNurImportiertTreeModel(kontenplan));
		}
		Company eigene = getObjectsByJavaConstant(Company.class, Company.EIGENE);
		Company fremde = getObjectsByJavaConstant(Company.class, Company.FREMDE);
		if (eigene != null) {
			// The personnel master data show the own organisation with all its persons.
			registerSafely(TREE_MODEL_ORGA_PSM, () -> new OrgaTree(TREE_MODEL_ORGA_PSM, this, eigene, true, true, true, true, true, true,
					false, false, true, true, true, false, true, true, true, true, true));
			registerSafely(TREE_MODEL_ORGA_A2Z, () -> new OrgaTreeA2Z(TREE_MODEL_ORGA_A2Z, this, eigene, false, true, true));
			registerSafely(TREE_MODEL_ORGA_A2Z_EIGENE_REM, () -> new OrgaTreeA2Z(TREE_MODEL_ORGA_A2Z_EIGENE_REM, this, eigene, true, false, false));
			registerSafely(TREE_MODEL_ZEITERFASSUNGSMERKMALE, () -> new ZeiterfassungsmerkmaleTree(TREE_MODEL_ZEITERFASSUNGSMERKMALE, this, eigene));
		}
		if (fremde != null) {
			registerSafely(TREE_MODEL_ORGA_A2Z_FREMDE_REM, () -> new OrgaTreeA2Z(TREE_MODEL_ORGA_A2Z_FREMDE_REM, this, fremde, true, false, false));
		}
		registerSafely(TREE_MODEL_ORGA_A2Z_REM, () -> new OrgaTreeA2ZRem(TREE_MODEL_ORGA_A2Z_REM, this));
		registerSafely(TREE_MODEL_ORGA_A2Z_BEWERBER, () -> new OrgaTreeA2ZBewerber(TREE_MODEL_ORGA_A2Z_BEWERBER, this, false));
		registerSafely(TREE_MODEL_ORGA_A2Z_BEWERBER_REM, () -> new OrgaTreeA2ZBewerber(TREE_MODEL_ORGA_A2Z_BEWERBER_REM, this, true));
		registerSafely(TREE_MODEL_ORGA_COST, () -> new OrgaTreeCost(TREE_MODEL_ORGA_COST, this, false, false));
		registerSafely(TREE_MODEL_ORGA_COST_OGM, () -> new OrgaTreeCost(TREE_MODEL_ORGA_COST_OGM, this, true, true));
	}

	/**
	 * Registers the tree model made by the creator; a model that fails is left out (and logged),
	 * so that the server still starts.
	 */
	private void registerSafely(String key, java.util.function.Supplier<? extends ServerTreeModel> creator) {
		try {
			// Only runtime exceptions are caught; an Error still ends the start.
			registerTreeModel(key, creator.get());
		} catch (RuntimeException e) {
			log.error("tree model " + key + " not available", e);
		}
	}

	private SimpleTreeModel getRegisteredTreeModel(String key) {
		// Passes null as the object, unlike the getters that hand in a root object of their own.
		return new SimpleTreeModel(getTreeModelRoot(null, key));
	}

	public SimpleTreeModel getSkillsTreeModelQfe() {
		return getRegisteredTreeModel(TREE_MODEL_SKILLS + SkillTreeModel.VIEW_MODE_QFE);
	}

	public SimpleTreeModel getSkillsTreeModelProjekt() {
		return getRegisteredTreeModel(TREE_MODEL_SKILLS + SkillTreeModel.VIEW_MODE_PROJEKT);
	}

	public SimpleTreeModel getSkillsTreeModelBewerbung() {
		return getRegisteredTreeModel(TREE_MODEL_SKILLS + SkillTreeModel.VIEW_MODE_BEWERBUNG);
	}

	public SimpleTreeModel getSkillsTreeModelResuemee() {
		return getRegisteredTreeModel(TREE_MODEL_SKILLS + SkillTreeModel.VIEW_MODE_RESUEMEE);
	}

	public SimpleTreeModel getTreeModelKunden() {
		return getRegisteredTreeModel(TREE_MODEL_COMPANY + Company.TYP.KUNDE.name());
	}

	public SimpleTreeModel getTreeModelAngebotsKunden() {
		return getRegisteredTreeModel(TREE_MODEL_COMPANY + Company.TYP.ANGEBOTSKUNDE.name());
	}

	public SimpleTreeModel getTreeModelLieferanten() {
		return getRegisteredTreeModel(TREE_MODEL_COMPANY + Company.TYP.MATERIALLIEFERANT.name());
	}

	public SimpleTreeModel getTreeModelResuemeelieferanten() {
		return getRegisteredTreeModel(TREE_MODEL_COMPANY + Company.TYP.REM.name());
	}

	public SimpleTreeModel getTreeModelFremdleistungslieferanten() {
		return getRegisteredTreeModel(TREE_MODEL_COMPANY + Company.TYP.FLM.name());
	}

	/**
	 * The locations with their buildings, rooms, connectors, control units and terminals.
	 */
	public SimpleTreeModel getTreeModelTerminals() {
		return getRegisteredTreeModel(TREE_MODEL_TERMINALS);
	}

	/**
	 * The terminal manufacturers with their transponder types and transponders.
	 */
	public SimpleTreeModel getTreeModelTransponder() {
		return getRegisteredTreeModel(TREE_MODEL_TRANSPONDER);
	}

	/**
	 * The persons A-Z that have a transponder or a fingerprint.
	 */
	public SimpleTreeModel getTreeModelZeiterfassungsmerkmale() {
		return getRegisteredTreeModel(TREE_MODEL_ZEITERFASSUNGSMERKMALE);
	}

	/**
	 * The chart of accounts of the user.
	 */
	public SimpleTreeModel getTreeModelKte() {
		return getRegisteredTreeModel(TREE_MODEL_KTE);
	}

	/**
	 * The chart of accounts of the user, only the branches holding imported elements.
	 */
	public SimpleTreeModel getTreeModelKteNurImportierte() {
		return getRegisteredTreeModel(TREE_MODEL_KTE_NUR_IMPORTIERTE);
	}

	/**
	 * The components of the contact search for contacts of the class (company, person or team).
	 */
	public SimpleTreeModel getTreeModelRkeComponent(Class<?> kontakt) {
		return getRegisteredTreeModel(TREE_MODEL_RKE_COMPONENT + kontakt.getSimpleName());
	}

	public SimpleTreeModel getTreeModelLae() {
		return getRegisteredTreeModel(TREE_MODEL_LAE);
	}

	/**
	 * The additional contact fields, below a node for companies and one for persons.
	 */
	public SimpleTreeModel getTreeModelZfe() {
		return getRegisteredTreeModel(TREE_MODEL_ZFE);
	}

	/**
	 * The tree of the supplier features, from the feature given.
	 */
	public SimpleTreeModel getTreeModelLieferantenMerkmal(LieferantenMerkmal merkmal) {
		return new SimpleTreeModel(getTreeModelRoot(merkmal, TREE_MODEL_LIEFERANTEN_MERKMAL));
	}

	public SimpleTreeModel getTreeModelBewerberStellenausschreibung() {
		return getRegisteredTreeModel(TREE_MODEL_STELLENAUSSCHREIBUNG);
	}

	public SimpleTreeModel getTreeModelOrgaPSM() {
		return getRegisteredTreeModel(TREE_MODEL_ORGA_PSM);
	}

	public SimpleTreeModel getTreeModelOrgaA2Z() {
		return getRegisteredTreeModel(TREE_MODEL_ORGA_A2Z);
	}

	/**
	 * The persons A-Z in the organisation management: the same tree as in the personnel master
	 * data.
	 */
	public SimpleTreeModel getTreeModelOrgaA2ZOgm() {
		return getRegisteredTreeModel(TREE_MODEL_ORGA_A2Z);
	}

	public SimpleTreeModel getTreeModelOrgaA2ZEigene_Rem() {
		return getRegisteredTreeModel(TREE_MODEL_ORGA_A2Z_EIGENE_REM);
	}

	public SimpleTreeModel getTreeModelOrgaA2ZFremde_Rem() {
		return getRegisteredTreeModel(TREE_MODEL_ORGA_A2Z_FREMDE_REM);
	}

	public SimpleTreeModel getTreeModelOrgaA2Z_Rem() {
		return getRegisteredTreeModel(TREE_MODEL_ORGA_A2Z_REM);
	}

	public SimpleTreeModel getTreeModelOrgaA2ZBewerber() {
		return getRegisteredTreeModel(TREE_MODEL_ORGA_A2Z_BEWERBER);
	}

	public SimpleTreeModel getTreeModelOrgaA2ZBewerber_Rem() {
		return getRegisteredTreeModel(TREE_MODEL_ORGA_A2Z_BEWERBER_REM);
	}

	public SimpleTreeModel getTreeModelOrgaCost() {
		return getRegisteredTreeModel(TREE_MODEL_ORGA_COST);
	}

	public SimpleTreeModel getTreeModelOrgaCostOgm() {
		return getRegisteredTreeModel(TREE_MODEL_ORGA_COST_OGM);
	}

	// --- organisation trees of an element ---

	private static final String TREE_MODEL_ORGA_BUCHUNGSBILANZ = "orga_ogm_buchungsbilanz_";

	private static final String TREE_MODEL_CRM_ORGANISATIONSELEMENT = "crm_bereich_organisationselement_";

	private static final String TREE_MODEL_CRM_KONTAKTFILTER = "crm_bereich_kontaktfilter_";

	private static final String TREE_MODEL_ZUKUNFTSORGANISATION = "zukunftsorganisation_";

	private static final String TREE_MODEL_AKTUELL_ZUKUNFTSORGANISATION = "aktuell_zukunftsorganisation_";

	/**
	 * Makes sure the server has the organisation tree of the kind below the element, and gives its
	 * key.
	 */
	public String ensureOrgaTreeModel(String kind, PersistentEMPSObject element) {
		if (!isServer()) {
			// The client gets only the key back; the tree itself stays on the server.
			return (String) executeOnServer(kind, element);
		}
		// The key is the kind's prefix followed by the element's id: crm_bereich_kontaktfilter_
		// and 42 give crm_bereich_kontaktfilter_42.
		String key = kind + element.getId();
		// Locked on this instance, so two calls cannot both find the key missing and register it
		// twice.
		synchronized (this) {
			if (getTreeModel(key) == null) {
				if (TREE_MODEL_CRM_ORGANISATIONSELEMENT.equals(kind)) {
					// An element of the wrong type fails the cast inside the creator;
					// registerSafely logs it and the key is returned without a tree.
					registerSafely(key, () -> new CrmBereichOrganisationsElementTreeModel((OrganisationsElement) element, this));
				} else if (TREE_MODEL_CRM_KONTAKTFILTER.equals(kind)) {
					registerSafely(key, () -> new CrmBereichKontaktFilterTreeModel((OrganisationsElement) element, this));
				} else if (TREE_MODEL_ZUKUNFTSORGANISATION.equals(kind)) {
					registerSafely(key, () -> new TreeModelZukunftsOrganisation(this, (ZukunftsOrganisationTeam) element));
				} else if (TREE_MODEL_AKTUELL_ZUKUNFTSORGANISATION.equals(kind)) {
					registerSafely(key, () -> new TreeModelAktuellZukunftsOrganisation(this, (ZukunftsOrganisationTeam) element));
				} else {
					// The booking balance filter: the current teams and persons of the element.
					registerSafely(key, () -> new OrgaTree(key, this, element, true, false, false, false, true, false, false, false,
							false, false, true, false, false, false, false, false, false));
				}
			}
		}
		return key;
	}

	public SimpleTreeModel getTreeModelOrgaOGMBuchungsBilanzFilter(OrganisationsElement element) {
		return new SimpleTreeModel(getTreeModelRoot(element, ensureOrgaTreeModel(TREE_MODEL_ORGA_BUCHUNGSBILANZ, (PersistentEMPSObject) element)));
	}

	/**
	 * The external staff (FLM) of the company.
	 */
	public SimpleTreeModel getTreeModelOrgaFLM(Company company) {
		return new SimpleTreeModel(getTreeModelRoot(company, TREE_MODEL_ORGA_FLM));
	}

	/**
	 * The team for the staff deployment planning.
	 */
	public SimpleTreeModel getTreeModelOrgaOgmPep(HasPersonaleinsatzplandaten team) {
		return new SimpleTreeModel(getTreeModelRoot(team, TREE_MODEL_ORGA_OGM_PEP));
	}

	// --- applicants ---

	/**
	 * The condition that the surname begins with the letter (or, for null, with no letter a-z).
	 */
	private static String surnameBeginsWith(Character letter) {
		if (letter == null) {
			// Surnames that are null or start with anything but a to z after lower-casing.
			return "(surname is null or lower(surname) !~ '^[a-z]')";
		}
		// The letter is lower-cased and a quote doubled, so K gives lower(surname) like 'k%'.
		String c = String.valueOf(Character.toLowerCase(letter)).replace("'", "''");
		return "lower(surname) like '" + c + "%'";
	}

	/**
	 * Whether the person's applicant status has one of the java constants (any if none given).
	 */
	private static boolean hasBewerberStatus(Person person, List<Integer> status) {
		if (status == null || status.isEmpty()) {
			// No status list means no status filter.
			return true;
		}
		BewerberStatus bewerberStatus = person.getBewerberStatus();
		// An applicant without a status never matches a non-empty list.
		return bewerberStatus != null && status.contains(bewerberStatus.getJavaConstant());
	}

	private List<Person> getBewerber(Character letter, List<Integer> status, boolean rem) {
		List<Person> ret = new ArrayList<>();
		// For the résumé management only the release flag decides. Otherwise the query requires a
		// status and the person must also be an applicant.
		String condition = surnameBeginsWith(letter) + (rem ? " and freigabe_resuemee = true" : " and bewerber_status_id is not null");
		for (Person person : getAll(Person.class, condition, Collections.singletonList("surname"))) {
			// The status filter applies in both cases.
			if ((rem || person.isBewerber()) && hasBewerberStatus(person, status)) {
				ret.add(person);
			}
		}
		return ret;
	}

	/**
	 * The applicants with one of the statuses whose surname begins with the letter.
	 */
	public List<Person> getAllBewerber1C(char letter, List<Integer> status) {
		return getBewerber(letter, status, false);
	}

	public List<Person> getAllBewerber1CNichtA2Z() {
		return getBewerber(null, null, false);
	}

	/**
	 * The persons released for the résumé management with one of the applicant statuses whose
	 * surname begins with the letter.
	 */
	public List<Person> getAllPersons1C_Rem_Bwm(char letter, List<Integer> status) {
		return getBewerber(letter, status, true);
	}

	public List<Person> getAllPersons1CNichtA2Z_Rem_Bwm() {
		return getBewerber(null, null, true);
	}

	/**
	 * The evaluations of applications, of the template if one is given.
	 */
	public List<BewerbungsBewertung> getBewerbungsBewertungen(BewertungsVorlage vorlage) {
		return vorlage == null ? all(BewerbungsBewertung.class)
				: getAll(BewerbungsBewertung.class, "bewertungs_vorlage_id = " + vorlage.getId(), null);
	}

	// --- companies and teams ---

	public List<Company> getAllKunden() {
		List<Company> ret = new ArrayList<>();
		// A customer number alone is not enough: offer customers that have one are left out by the
		// type check.
		for (Company company : getAll(Company.class, "kundennummer is not null", Collections.singletonList("name"))) {
			if (company.getCompanyTyp() == Company.TYP.KUNDE) {
				ret.add(company);
			}
		}
		return ret;
	}

	/**
	 * The team with the name or short sign.
	 */
	public Team getTeamByPattern(String pattern) {
		if (pattern == null) {
			return null;
		}
		String text = quote(pattern.trim());
		// Trimmed once and matched against both the name and the short sign; the first match wins.
		return findFirst(Team.class, "name = " + text + " or team_kurzzeichen = " + text);
	}

	/**
	 * The number after the highest number in the column of the companies (1 if none).
	 */
	@SuppressWarnings("rawtypes")
	private long getNextCompanyNumber(String column) {
		List<Map> result = getObjectStore().evaluate(Collections.singletonList("max(" + column + ") as hoechste"), Collections.singletonList("company"), null);
		// max over no rows or only nulls is null, which gives 1; a highest number of 1042 gives
		// 1043.
		Object hoechste = result.isEmpty() ? null : result.get(0).get("hoechste");
		return hoechste instanceof Number ? ((Number) hoechste).longValue() + 1 : 1;
	}

	public long getNextLieferantNumber() {
		return getNextCompanyNumber("lieferantennummer");
	}

	public long getNextKundeExternNumber() {
		return getNextCompanyNumber("kundennummer");
	}

	public CountryRegion createAndGetCountryRegion(String name) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		return (CountryRegion) getObject(createObject(CountryRegion.class, attributes));
	}

	/**
	 * Checks whether the password of the logged on user has expired (older than the configured
	 * days of validity). If so, it is changed to the new password if one is given; else the
	 * user learns that a new one is needed.
	 */
	public void checkPasswordExpired(String newPassword) throws PasswordExpiredException, PasswordInsecureException {
		Person person = getLoggedOnUser();
		// The null default array creates the setting empty when missing, which reads as no
		// validity period.
		Konfiguration gueltigkeit = getKonfig(Konfiguration.EMPS_PASSWORD_GUELTIGKEIT_TAGE, (Object[]) null);
		Long tage = gueltigkeit == null ? null : gueltigkeit.getZahl();
		// Nothing is checked without a user, without a validity period, or with zero or fewer
		// days.
		if (person == null || tage == null || tage <= 0) {
			return;
		}
		DateUtil letzteAenderung = person.getLastPasswordChange();
		// A person without a recorded change counts as expired. Otherwise the password expires
		// that many 24-hour days after the change, so 90 days of validity with a change 100 days
		// ago has expired.
		long ablauf = letzteAenderung == null ? 0 : letzteAenderung.getTime() + TimeUnit.DAYS.toMillis(tage);
		if (ablauf <= getServerDate().getTime()) {
			if (newPassword == null) {
				throw new PasswordExpiredException(person.getLogonName());
			}
			// Only an expired password is replaced; a new password given while the old one is
			// still valid is ignored.
			person.setPassword(newPassword);
		}
	}

	/**
	 * Removes the objects from the system, one after the other.
	 */
	public void removeObjectsFromSystem(List<? extends RemovableObject> objects) {
		for (RemovableObject object : objects) {
			// Runs wherever it is called, not forwarded; each object removes itself, in list
			// order.
			object.removeFromSystem();
		}
	}

	/**
	 * Removes the plans of the account in all projects.
	 */
	public void removeAllXprojektKonten(KontoElement konto) {
		if (!isServer()) {
			executeOnServer(konto);
			return;
		}
		// Every plan of the account is removed, one by one.
		for (XProjektKonto x : getAll(XProjektKonto.class, "kontoelement_id = " + konto.getId(), null)) {
			x.removeFromSystem();
		}
	}

	/**
	 * The template structures of the type (see VorlagenStruktur.TYP_EMAIL, TYP_DOKUMENTE).
	 */
	public List<VorlagenStruktur> getVorlagenStruktur(int typ) {
		return getAll(VorlagenStruktur.class, "typ = " + typ, Collections.singletonList("name"));
	}

	/**
	 * The CRM areas of the organisation element that separates the contacts.
	 */
	public SimpleTreeModel getTreeModelCrmBereichOrganisationsElement(OrganisationsElement element) {
		return new SimpleTreeModel(getTreeModelRoot(null, ensureOrgaTreeModel(TREE_MODEL_CRM_ORGANISATIONSELEMENT, (PersistentEMPSObject) element)));
	}

	/**
	 * The contact filters of the CRM areas of the organisation element.
	 */
	public SimpleTreeModel getTreeModelCrmBereichKontaktFilter(OrganisationsElement element) {
		return new SimpleTreeModel(getTreeModelRoot(null, ensureOrgaTreeModel(TREE_MODEL_CRM_KONTAKTFILTER, (PersistentEMPSObject) element)));
	}

	/**
	 * The structure of the future organisation.
	 */
	public SimpleTreeModel getTreeModelTreeModelZukunftsOrganisation(ZukunftsOrganisationTeam zukunftsOrganisation) {
		return new SimpleTreeModel(getTreeModelRoot(null, ensureOrgaTreeModel(TREE_MODEL_ZUKUNFTSORGANISATION, zukunftsOrganisation)));
	}

	/**
	 * The current organisation below the team, marking what the future organisation already took.
	 */
	public SimpleTreeModel getTreeModelTreeModelAktuellZukunftsOrganisation(Team team, ZukunftsOrganisationTeam zukunftsOrganisation) {
		return new SimpleTreeModel(getTreeModelRoot(team, ensureOrgaTreeModel(TREE_MODEL_AKTUELL_ZUKUNFTSORGANISATION, zukunftsOrganisation)));
	}

	public Location createLocation(String name, String identifier, Plz plz, LocationType type) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("identifier", identifier);
		attributes.put("plz_id", plz);
		attributes.put("a_location_type_id", type);
		return (Location) getObject(createObject(Location.class, attributes));
	}

	public VorlagenBezeichner createAndGetVorlagenBezeichner(String name) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		return (VorlagenBezeichner) getObject(createObject(VorlagenBezeichner.class, attributes));
	}

	/**
	 * The absences that overlap the period (open at the end if bis is null, at the start if von
	 * is null), by person, each person's in the order of their start.
	 */
	public HashMap<Person, ArrayList<Urlaub>> getAllUrlaubForDuration(DateUtil von, DateUtil bis) {
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
		List<String> conditions = new ArrayList<>();
		// Overlap test: an absence from the 3rd to the 5th overlaps a period from the 5th to the
		// 10th, because 5 >= 5 and 3 <= 10. A null bound drops its half of the test.
		if (von != null) {
			conditions.add("datum_bis >= " + quote(format.format(von)));
		}
		if (bis != null) {
			conditions.add("datum_von <= " + quote(format.format(bis)));
		}
		HashMap<Person, ArrayList<Urlaub>> ret = new HashMap<>();
		// Ordered by start, so each person's list, filled in query order, is already in the order
		// of start.
		for (Urlaub urlaub : getAll(Urlaub.class, conditions.isEmpty() ? null : String.join(" and ", conditions), Collections.singletonList("datum_von"))) {
			Person person = urlaub.getPerson_2();
			if (person != null) {
				// Absences without a person are dropped.
				ret.computeIfAbsent(person, p -> new ArrayList<>()).add(urlaub);
			}
		}
		return ret;
	}

	/**
	 * The panels of the contact views per organisation element.
	 */
	public SimpleTreeModel getTreeModelRkePanel() {
		return getRegisteredTreeModel(TREE_MODEL_RKE_PANEL);
	}

	/**
	 * A new company at the top of a company tree (without parent).
	 */
	public Company createAndGetCompanyRoot(String name, String iconKey) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("iconkey", iconKey);
		return (Company) getObject(createObject(Company.class, attributes));
	}

	// --- Auswahltabellen (MLE) ---

	/**
	 * A new object of the type with the attributes; with a name, it gets its free text in the
	 * language of the logged on user (and in the system language).
	 */
	private <T extends PersistentAdmileoObject> T createMitFreiemText(Class<T> type, Map<String, Object> attributes, String kuerzel, String name, String beschreibung) {
		// The free text is made after the object exists, in the language getRealSprache gives.
		// Without a name only the object is made.
		T object = type.cast(getObject(createObject(type, attributes)));
		if (name != null) {
			object.createFreierText(getRealSprache(), null, kuerzel, name, beschreibung, true);
		}
		return object;
	}

	private <T extends PersistentAdmileoObject> T createAndGet(Class<T> type) {
		return createMitFreiemText(type, new HashMap<>(), null, null, null);
	}

	private <T extends PersistentAdmileoObject> T createAndGet(Class<T> type, String spalte, Object wert, String name) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put(spalte, wert);
		return createMitFreiemText(type, attributes, null, name, null);
	}

	public Besteuerung createAndGetBesteuerung() {
		return createAndGet(Besteuerung.class);
	}

	public Branche createAndGetBranche() {
		return createAndGet(Branche.class);
	}

	public AktivitaetArt createAndGetAktivitaetArt() {
		return createAndGet(AktivitaetArt.class);
	}

	public AktivitaetTyp createAndGetAktivitaetTyp() {
		return createAndGet(AktivitaetTyp.class);
	}

	public CrmBereich createAndGetCrmBereich(String name, String beschreibung) {
		return createMitFreiemText(CrmBereich.class, new HashMap<>(), null, name, beschreibung);
	}

	public Steuerart createAndGetSteuerart() {
		return createAndGet(Steuerart.class);
	}

	/**
	 * A new phone type; a new type is never bound to a location.
	 */
	public TelefonTyp createtAndGetTelefonTyp(Boolean geschaeftlich) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("geschaeftlich", geschaeftlich);
		// A new phone type always has ort_anlegen false.
		attributes.put("ort_anlegen", false);
		return createMitFreiemText(TelefonTyp.class, attributes, null, null, null);
	}

	public Zahlungsart createAndGetZahlungsart() {
		return createAndGet(Zahlungsart.class);
	}

	public Zahlungsziel createAndGetZahlungsziel() {
		return createAndGet(Zahlungsziel.class);
	}

	public ATerminalHersteller createAndGetTerminalHersteller(String name) {
		return createAndGet(ATerminalHersteller.class, "name", name, null);
	}

	public ATerminalTyp createAndGetTerminaltyp(String name, ATerminalHersteller hersteller, String javaKlassenname) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("a_terminal_hersteller_id", hersteller);
		attributes.put("java_klassenname", javaKlassenname);
		return createMitFreiemText(ATerminalTyp.class, attributes, null, null, null);
	}

	public AbwesenheitsartAnTag createAndGetAbwesenheitsartAnTag(Boolean buchungspflicht, Boolean bezahlt) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("buchungspflicht", buchungspflicht);
		attributes.put("bezahlt", bezahlt);
		return createMitFreiemText(AbwesenheitsartAnTag.class, attributes, null, null, null);
	}

	public AbwesenheitsartImVertrag createAndGetAbwesenheitsartImVertrag() {
		return createAndGet(AbwesenheitsartImVertrag.class);
	}

	public List<Beruf> getAllBerufe() {
		return all(Beruf.class);
	}

	public Beruf createAndGetBeruf(String name) {
		return createMitFreiemText(Beruf.class, new HashMap<>(), null, name, null);
	}

	public Education createAndGetEducation() {
		return createAndGet(Education.class);
	}

	public EducationDauer createAndGetEducationDauer(Integer dauer, String artDerDauer) {
		// The kind of duration becomes the free text's name.
		return createAndGet(EducationDauer.class, "dauer", dauer, artDerDauer);
	}

	public EducationNote createAndGetEducationNote(String note) {
		return createAndGet(EducationNote.class, "note", note, null);
	}

	public AuswahlVerfahrenArt createAndGetAuswahlVerfahrenArt() {
		return createAndGet(AuswahlVerfahrenArt.class);
	}

	public BewerbungsBewertungsPunkte createBewerbungsBewertungsPunkte(String name, Integer note) {
		return createAndGet(BewerbungsBewertungsPunkte.class, "note", note, name);
	}

	public Rating createRating(String name, Long wert) {
		return createAndGet(Rating.class, "val", wert, name);
	}

	public Buchungsart createAndGetBuchungsart(Boolean anwesenheitErforderlich) {
		return createAndGet(Buchungsart.class, "anwesenheit_erforderlich", anwesenheitErforderlich, null);
	}

	public Fuehrerschein createAndGetFuehrerschein() {
		return createAndGet(Fuehrerschein.class);
	}

	/**
	 * The person who owns the e-mail address (first match), null if none.
	 */
	public Person getPersonByEmailAddress(String emailAdresse) {
		for (Email email : getAll(Email.class, "email = " + quote(emailAdresse), null)) {
			// E-mail rows of any owner are checked; the first one whose owner is a person wins.
			PersistentEMPSObject object = getObject(email.getObjectId());
			if (object instanceof Person) {
				return (Person) object;
			}
		}
		return null;
	}

	public PersonenStatus createAndGetPersonenStatus() {
		return createAndGet(PersonenStatus.class);
	}

	public Schulabschluss createAndGetSchulabschluss() {
		return createAndGet(Schulabschluss.class);
	}

	public SchulabschlussNote createAndGetSchulabschlussNote(String note) {
		return createAndGet(SchulabschlussNote.class, "note", note, null);
	}

	public SchulDauer createAndGetSchulDauer(Integer dauer, String artDerDauer) {
		return createAndGet(SchulDauer.class, "dauer", dauer, artDerDauer);
	}

	public Schule createAndGetSchule() {
		return createAndGet(Schule.class);
	}

	public Studium createAndGetStudium() {
		return createAndGet(Studium.class);
	}

	public StudiumDauer createAndGetStudiumDauer(Integer dauer, String artDerDauer) {
		return createAndGet(StudiumDauer.class, "dauer", dauer, artDerDauer);
	}

	public StudiumNote createAndGetStudiumNote(String note) {
		return createAndGet(StudiumNote.class, "note", note, null);
	}

	public StudiumAbschluss createAndGetStudiumAbschluss() {
		return createAndGet(StudiumAbschluss.class);
	}

	public Stundenkonto createAndGetStundenkonto() {
		return createAndGet(Stundenkonto.class);
	}

	public Taetigkeit createAndGetTaetigkeit() {
		return createAndGet(Taetigkeit.class);
	}

	public TagesMerkmal createAndGetTagesMerkmal() {
		return createAndGet(TagesMerkmal.class);
	}

	public VirtuellesArbeitspaketTyp createVirtuellesArbeitspaketTyp(String kuerzel, String name, String beschreibung) {
		return createMitFreiemText(VirtuellesArbeitspaketTyp.class, new HashMap<>(), kuerzel, name, beschreibung);
	}

	public Filterkriterium1 createFilterkriterium1() {
		return createAndGet(Filterkriterium1.class);
	}

	public ALieferUndLeistungsartTyp createAndGetLieferUndLeistungsartTyp() {
		return createAndGet(ALieferUndLeistungsartTyp.class);
	}

	public ProjectQueryRootCause createProjectQueryRootCause(String name, String beschreibung) {
		return createMitFreiemText(ProjectQueryRootCause.class, new HashMap<>(), null, name, beschreibung);
	}

	public ProjectQueryPrio createProjectQueryPrio(String name, String beschreibung, Integer orderNum) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("order_num", orderNum);
		return createMitFreiemText(ProjectQueryPrio.class, attributes, null, name, beschreibung);
	}

	public ProjectQueryProductCategory createProjectQueryProductCategory(String name, String beschreibung) {
		return createMitFreiemText(ProjectQueryProductCategory.class, new HashMap<>(), null, name, beschreibung);
	}

	public ProjectQueryProduct createProjectQueryProduct(String name, String beschreibung, ProjectQueryProductCategory category) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("a_project_query_product_category_id", category);
		return createMitFreiemText(ProjectQueryProduct.class, attributes, null, name, beschreibung);
	}

	public Projektphase createProjektphase(String name, String beschreibung) {
		return createMitFreiemText(Projektphase.class, new HashMap<>(), null, name, beschreibung);
	}

	// --- Export-Editor (EPE) ---

	/**
	 * All export types with their exports, templates, rights and modules as XML (null on error).
	 */
	public String getXmlExportExportEditor() {
		if (!isServer()) {
			return (String) executeOnServer();
		}
		try {
			XmlVorlageExportEditor xml = new XmlVorlageExportEditor();
			xml.setAufrufObjekt(this);
			return xml.createXmlFileAsString();
		} catch (Exception e) {
			log.error("Caught Exception", e);
			return null;
		}
	}

	/**
	 * A new export of the type; one created by an administrator is a system administrator export.
	 */
	public XmlExport createXmlExport_(String name, String xmlDateiname, XmlExporttyp xmlExporttyp, Boolean isSaExport, String beschreibung) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("xml_exporttyp_id", xmlExporttyp);
		attributes.put("is_sa_export", isSaExport);
		XmlExport xmlExport = createMitFreiemText(XmlExport.class, attributes, null, name, beschreibung);
		// The file name is set after creation, through the export's setter.
		xmlExport.setXmlDateiname(xmlDateiname);
		return xmlExport;
	}

	/**
	 * The control units with the MAC address or serial number given that the search of another
	 * connector than the one given has found.
	 */
	public List<Steuereinheit> searchSteuereinheiten(String macadresse, String seriennummer, ZeiKonnektor konnektor) {
		List<Steuereinheit> ret = new ArrayList<>();
		for (Steuereinheit steuereinheit : getAll(Steuereinheit.class, "anzeige_in_suche = true", null)) {
			// Objects.equals handles a null connector on either side. Units of the given connector
			// are never returned, and a null MAC address or serial number is not searched for.
			if (!Objects.equals(konnektor, steuereinheit.getKonnektor())
					&& ((macadresse != null && macadresse.equals(steuereinheit.getMacadresse()))
							|| (seriennummer != null && seriennummer.equals(steuereinheit.getSeriennummer())))) {
				ret.add(steuereinheit);
			}
		}
		return ret;
	}

	/**
	 * Stores the content as a temporary file on the server; the name by which
	 * getTemporaryFile returns it.
	 */
	public String createTemporaryFile(byte[] inhalt) {
		if (!isServer()) {
			return (String) executeOnServer(inhalt);
		}
		try {
			// Created in the platform's temporary folder with a generated part in its name; only
			// the file name is returned.
			File file = File.createTempFile("admileo", ".tmp");
			Files.write(file.toPath(), inhalt);
			return file.getName();
		} catch (IOException e) {
			log.error("Caught Exception", e);
			return null;
		}
	}

	/**
	 * The content of the temporary file of that name on the server (empty if there is none),
	 * deleting the file with loeschen.
	 */
	public byte[] getTemporaryFile(String name, boolean loeschen) {
		if (!isServer()) {
			return (byte[]) executeOnServer(name, loeschen);
		}
		// Only the last part of the name is used, so x/y/abc.tmp reads abc.tmp from the temporary
		// folder.
		File file = new File(System.getProperty("java.io.tmpdir"), new File(name).getName());
		try {
			// A missing file gives an empty array. With loeschen the file is deleted after it is
			// read.
			byte[] inhalt = file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
			if (loeschen) {
				Files.deleteIfExists(file.toPath());
			}
			return inhalt;
		} catch (IOException e) {
			log.error("Caught Exception", e);
			// A read failure is logged and answered with an empty array, the same as a missing
			// file.
			return new byte[0];
		}
	}

	/**
	 * The project subtypes whose colour in the resource management is the given hex value (as
	 * "ba000d").
	 */
	public List<ProjektUntertyp> getProjektUntertypByRSMColor(String color) {
		List<ProjektUntertyp> ret = new ArrayList<>();
		for (ProjektUntertyp untertyp : getAllEMPSObjects(ProjektUntertyp.class, null)) {
			// Compared ignoring case, so BA000D and ba000d both match.
			if (color != null && color.equalsIgnoreCase(untertyp.getRSMColorAsHex())) {
				ret.add(untertyp);
			}
		}
		return ret;
	}

	/**
	 * A new tab of the contact view of the company or team for objects of the class; fails if the
	 * name or the tab position is taken already.
	 */
	public GuiPanel createAndGetGuiPanel(String name, int tabposition, Class<?> clazz, OrganisationsElement ebenenTrennung) {
		for (GuiPanel guiPanel : getAllGuiPanels(ebenenTrennung, clazz)) {
			// A panel with the same name, or the same tab position, among the element's panels for
			// the class stops the creation.
			if (guiPanel.getName().equals(name) || guiPanel.getTabposition() == tabposition) {
				throw new IllegalArgumentException("Lasche " + name + " / " + tabposition + " schon vorhanden");
			}
		}
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("tabposition", tabposition);
		attributes.put("typbegrenzung", clazz.getCanonicalName());
		// Company or team column, picked as in getAllGuiPanels.
		attributes.put(ebenenTrennung instanceof Company ? "organisationselement_ebenentrennung_company_id"
				: "organisationselement_ebenentrennung_team_id", ebenenTrennung);
		return (GuiPanel) getObject(createObject(GuiPanel.class, attributes));
	}

	/**
	 * The type of the objects a reference column ("..._id") points to: the table named by the
	 * column without "_id", or by its last parts (alarm_empfaenger_person_id gives person); null
	 * if there is none.
	 */
	public Class<?> getPersistentEMPSObjectTypeForAttribut(String attribut) {
		if (attribut == null || !attribut.endsWith("_id")) {
			return null;
		}
		String table = attribut.substring(0, attribut.length() - "_id".length());
		// Drops the first part on each round until a table matches or no underscore is left:
		// alarm_empfaenger_person tries empfaenger_person, then person.
		while (getTypeForTable(table) == null && table.indexOf('_') >= 0) {
			table = table.substring(table.indexOf('_') + 1);
		}
		return getTypeForTable(table);
	}

	/**
	 * Every table of the database as a selection list.
	 */
	public List<Auswahlliste> getAllTables() {
		List<Auswahlliste> ret = new ArrayList<>();
		// One selection list per table of the type map, in the map's hash order.
		for (String table : getTypeMap().keySet()) {
			ret.add(new AuswahllisteImpl(this, table));
		}
		return ret;
	}

	/**
	 * The links of activity and cost centre valid at the date, by activity; only activities valid
	 * at the date, and with intern set only internal ones (as in Projektmanagement.getXLeKoValidityMap).
	 */
	@SuppressWarnings("unchecked")
	public HashMap<Activity, List<XLeistungsartKostenstelle>> getActivity2XLeKoMap(DateUtil date, Boolean intern) {
		if (!isServer()) {
			return (HashMap<Activity, List<XLeistungsartKostenstelle>>) executeOnServer(date, intern);
		}
		HashMap<Activity, List<XLeistungsartKostenstelle>> ret = new HashMap<Activity, List<XLeistungsartKostenstelle>>();
		for (Activity activity : getAllActivities()) {
			// With intern null, every activity valid at the date is taken. With intern set, true
			// or false alike, only internal activities are taken, and only when activities have
			// account links at all.
			if (activity.isGueltig(date)
					&& (intern == null || !ProjektUtils.getLeistungsartenHabenKontozuordnungen(this) || activity.isIntern().orElse(false))) {
				List<XLeistungsartKostenstelle> xLeKos = new ArrayList<XLeistungsartKostenstelle>();
				for (XLeistungsartKostenstelle xLeKo : activity.getXLeistungsartKostenstellen()) {
					// Links not valid at the date are left out; an activity without any still gets
					// an empty list.
					if (xLeKo.isGueltig(date)) {
						xLeKos.add(xLeKo);
					}
				}
				ret.put(activity, xLeKos);
			}
		}
		return ret;
	}

	/**
	 * The system data of the field service module (ADM) as XML, in the language given: activities,
	 * kinds of absence, languages, countries, day marks and the configuration values the ADM reads.
	 */
	public java.io.InputStream getSystemDatenAsXML(Integer aMinorVersion, String aMajorVersion, Sprachen aSprache) {
		// The XML string is encoded as UTF-8, which matches the encoding the transformer declares.
		return new java.io.ByteArrayInputStream(getSystemDatenAsXMLString(aMinorVersion, aMajorVersion, aSprache).getBytes(StandardCharsets.UTF_8));
	}

	public String getSystemDatenAsXMLString(Integer aMinorVersion, String aMajorVersion, Sprachen aSprache) {
		if (!isServer()) {
			return (String) executeOnServer(aMinorVersion, aMajorVersion, aSprache);
		}
		try {
			Document document = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = document.createElement("Root");
			Element taetigkeiten = document.createElement("Taetigkeiten");
			for (Taetigkeit taetigkeit : all(Taetigkeit.class)) {
				Element element = document.createElement("Taetigkeit");
				// Ids are written as text; a missing name leaves the attribute out.
				element.setAttribute("ID", "" + taetigkeit.getId());
				if (taetigkeit.getName() != null) {
					element.setAttribute("Bezeichnung", taetigkeit.getName());
				}
				taetigkeiten.appendChild(element);
			}
			root.appendChild(taetigkeiten);
			Element abwesenheitsarten = document.createElement("a_abwesenheitsart_an_tag");
			for (AbwesenheitsartAnTag abwesenheitsartAnTag : getAllAbwesenheitsartAnTag()) {
				abwesenheitsarten.appendChild(abwesenheitsartAnTag.getXmlElement(document, aSprache));
			}
			root.appendChild(abwesenheitsarten);
			Element sprachen = document.createElement("sprachen");
			for (Sprachen sprache : getAllLanguages()) {
				sprachen.appendChild(sprache.getXmlElement(document));
			}
			root.appendChild(sprachen);
			Element countries = document.createElement("Countries");
			for (Country country : getAllCountries()) {
				Element element = document.createElement("Country");
				element.setAttribute("id", "" + country.getId());
				// String.valueOf writes the text null for a country without a name.
				element.setAttribute("name", String.valueOf(country.getName()));
				countries.appendChild(element);
			}
			root.appendChild(countries);
			Element tagesMerkmale = document.createElement("TagesMerkmale");
			for (TagesMerkmal tagesMerkmal : getAllTagesMerkmale()) {
				Element element = document.createElement("TagesMerkmal");
				element.setAttribute("ID", "" + tagesMerkmal.getId());
				if (tagesMerkmal.getName() != null) {
					element.setAttribute("Name", tagesMerkmal.getName());
				}
				tagesMerkmale.appendChild(element);
			}
			root.appendChild(tagesMerkmale);
			Element konfiguration = document.createElement("Tabelle_konfiguration");
			// The defaults are the ones the other modules read these entries with.
			Map<String, Object[]> admKonfigs = new java.util.LinkedHashMap<String, Object[]>();
			// The defaults create any missing entries: false creates a bool entry set to false,
			// and null creates an empty entry, so every listed name has an entry afterwards.
			admKonfigs.put("balance_day.ohne_manuelle_buchungen", new Object[] { false });
			admKonfigs.put("orga.AbweichendePausenregelungImAussendienstErlauben", new Object[] { false });
			admKonfigs.put("orga.zeitkonto.aendern.verbotenVorDatum", null);
			for (Map.Entry<String, Object[]> admKonfig : admKonfigs.entrySet()) {
				String name = admKonfig.getKey();
				// The default array is passed as the varargs array itself, so a null value creates
				// an empty entry (see getKonfig).
				Konfiguration konfig = getKonfig(name, admKonfig.getValue());
				Element element = document.createElement("konfiguration");
				element.setAttribute("name", name);
				if (konfig != null) {
					if (konfig.getText() != null) {
						element.setAttribute("text", konfig.getText());
					}
					if (konfig.getZahl() != null) {
						element.setAttribute("zahl", "" + konfig.getZahl());
					}
					if (konfig.getBool() != null) {
						element.setAttribute("bool", "" + konfig.getBool());
					}
					if (konfig.getZeit() != null) {
						// Only fields that are set become attributes. The time of day is written
						// as its absolute minutes, and a byte array as Base64.
						element.setAttribute("zeit", de.belnevex.base.util.xml.XmlUtils.admXmlTransferFormaterDate.format(konfig.getZeit()));
					}
					if (konfig.getUhrzeit() != null) {
						element.setAttribute("uhrzeit", "" + konfig.getUhrzeit().getMinutenAbsolut());
					}
					if (konfig.getBeschreibung() != null) {
						element.setAttribute("beschreibung", konfig.getBeschreibung());
					}
					if (konfig.getByteArray() != null) {
						element.setAttribute("byte_array", java.util.Base64.getEncoder().encodeToString(konfig.getByteArray()));
					}
				}
				konfiguration.appendChild(element);
			}
			root.appendChild(konfiguration);
			Element version = document.createElement("version");
			if (aMinorVersion != null) {
				version.setAttribute("minor", aMinorVersion.toString());
			}
			if (aMajorVersion != null) {
				version.setAttribute("major", aMajorVersion);
			}
			root.appendChild(version);
			root.appendChild(document.createElement("Sonstiges"));
			document.appendChild(root);
			javax.xml.transform.Transformer transformer = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
			// The declared encoding is UTF-8 and the bytes are decoded as UTF-8 below, so the
			// string matches its declaration.
			transformer.setOutputProperty(javax.xml.transform.OutputKeys.ENCODING, "UTF-8");
			java.io.ByteArrayOutputStream outputStream = new java.io.ByteArrayOutputStream();
			transformer.transform(new javax.xml.transform.dom.DOMSource(document), new javax.xml.transform.stream.StreamResult(outputStream));
			return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Every failure, checked or not, becomes a RuntimeException whose message starts with
			// the exception's class.
			throw new RuntimeException(e.getClass().toString() + ": " + e.getMessage(), e);
		}
	}

	// --- server jobs and system configuration ---

	private static String sqlDatum(Date datum) {
		// Formatted in the server's local time zone, day only, and quoted.
		return "'" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(datum) + "'";
	}

	/**
	 * The balance days whose working time still has to be synchronised, by person, each person's
	 * in the order of the days.
	 */
	public Map<Person, List<BalanceDay>> getAllArbeitszeitsynchronisierungsPersons() {
		Map<Person, List<BalanceDay>> ret = new LinkedHashMap<>();
		// A LinkedHashMap filled in order of the days, so persons come in the order of their
		// earliest day.
		for (BalanceDay day : getAll(BalanceDay.class, "muss_arbeitszeit_synchronisierung_geprueft_werden = true", Collections.singletonList("datum"))) {
			if (day.getPerson_2() != null) {
				ret.computeIfAbsent(day.getPerson_2(), p -> new ArrayList<>()).add(day);
			}
		}
		return ret;
	}

	/**
	 * The persons whose automatic booking reminder is switched on (or, for false, off).
	 */
	public List<Person> getAllAutomatischeBuchungserinnerungsPersonen(boolean automatisch) {
		// is not true also covers persons where the flag is null.
		return getAll(Person.class, "is_automatische_buchungserinnerung " + (automatisch ? "= true" : "is not true"), Collections.singletonList("surname"));
	}

	/**
	 * The imported hour bookings from the date on.
	 */
	public Set<Stundenbuchung> getStundenbuchungenImportiertAb(DateUtil datum) {
		// Imported means the import flag is not null; the given day counts from its start.
		return new java.util.HashSet<>(getAll(Stundenbuchung.class, "wurde_importiert is not null and buchungszeit >= " + sqlDatum(datum), null));
	}

	/**
	 * The kind of absence in the work contract whose name is the token of the other system.
	 */
	public AbwesenheitsartImVertrag getAbwesenheitsartImVertragByToken(String token) {
		for (AbwesenheitsartImVertrag art : getAllAbwesenheitsartImVertrag()) {
			// The token is trimmed, the name is not.
			if (token != null && token.trim().equals(art.getName())) {
				return art;
			}
		}
		return null;
	}

	/**
	 * For every company with a start of its first fiscal year: creates the fiscal years, each
	 * following the last one, up to the one today falls into.
	 */
	public void erstelleGeschaeftsjahr() {
		if (!isServer()) {
			executeOnServer();
			return;
		}
		DateUtil heute = getServerDate().getOnlyDate();
		for (Company company : getAll(Company.class, "geschaefts_jahr_beginn is not null", null)) {
			List<? extends Geschaeftsjahr> jahre = company.getAllGeschaeftsjahre();
			// A company without fiscal years starts at its configured begin; otherwise at the day
			// after the end of the last year in its list.
			DateUtil beginn = jahre.isEmpty() ? company.getGeschaeftsJahrBeginn() : new DateUtil(jahre.get(jahre.size() - 1).getEnde()).addDay(1);
			// Years are created while the begin is not after today, so the year containing today
			// always exists. With a begin on the first of July the years run from the first of
			// July to the thirtieth of June, and the loop stops after the year with the latest
			// begin that is not after today.
			while (!beginn.after(heute)) {
				DateUtil ende = beginn.addYear(1).addDay(-1);
				company.createGeschaeftsjahr(beginn, ende);
				beginn = ende.addDay(1);
			}
		}
	}

	/**
	 * Creates for every person with a vacation status of the current year the one of the next
	 * year, with the settings of the current one.
	 */
	public void erstelleUrlaubsstatus() {
		if (!isServer()) {
			executeOnServer();
			return;
		}
		// Only the histories of the current server year are copied, one at a time.
		for (UrlaubsHistory urlaubsHistory : getAll(UrlaubsHistory.class, "jahr = " + getServerDate().getYear(), null)) {
			urlaubsHistory.copyUrlaubsstatus();
		}
	}

	/**
	 * The files and folders (true) the server finds in the folder of the URL.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Boolean> checkFileConnection(String url) throws IOException {
		if (!isServer()) {
			return (Map<String, Boolean>) executeOnServer(url);
		}
		FileTransferConnection connection = FileTransferConnectionFactory.createFileTransferConnection(url);
		try {
			Map<String, Boolean> ret = new HashMap<>();
			// Lists the root of the URL; the map says whether each entry is a folder.
			for (FileAttributes datei : connection.list("")) {
				ret.put(datei.getName(), datei.isDirectory());
			}
			return ret;
		} finally {
			// The connection is shut down even when listing fails.
			connection.shutdown();
		}
	}

	public KundenspezifischeModulbezeichnung createAndGetKundenspezifischeModulbezeichnung(String name, DateUtil zeitstempel, String datei) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("zeitstempel", zeitstempel);
		attributes.put("datei", datei);
		return (KundenspezifischeModulbezeichnung) getObject(createObject(KundenspezifischeModulbezeichnung.class, attributes));
	}

	/**
	 * A new deployment server after the existing ones.
	 */
	public DeploymentServer createAndGetDeploymentServer(String name, DeploymentSourceSink source, DeploymentSourceSink sink) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("source_id", source);
		attributes.put("sink_id", sink);
		// The priority is the number of existing servers, so with 3 servers the new one gets 3 and
		// ranks after them.
		attributes.put("prioritaet", getDeploymentServers().size());
		return (DeploymentServer) getObject(createObject(DeploymentServer.class, attributes));
	}

	public DeploymentSourceSink createDeploymentSourceSink(String url) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("url", url);
		return (DeploymentSourceSink) getObject(createObject(DeploymentSourceSink.class, attributes));
	}

	private static void appendXml(StringBuilder xml, String tag, Object wert) {
		// Escaped for XML 1.0; null gives an empty element.
		xml.append('<').append(tag).append('>').append(wert == null ? "" : org.apache.commons.lang3.StringEscapeUtils.escapeXml10(wert.toString()))
				.append("</").append(tag).append('>');
	}

	/**
	 * The information (window) with the paths of its files as XML, as the import of information
	 * reads it (dates in milliseconds).
	 */
	public String getXmlExportInfoFenster(InfoFenster infoFenster) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root_xml_vorlage><info_window>");
		appendXml(xml, "name", infoFenster.getName());
		appendXml(xml, "folder", infoFenster.getOrdner());
		// Dates are written as milliseconds; null gives an empty element.
		appendXml(xml, "start_date", infoFenster.getStart() == null ? null : infoFenster.getStart().getTime());
		appendXml(xml, "end_date", infoFenster.getEnde() == null ? null : infoFenster.getEnde().getTime());
		appendXml(xml, "is_maintenance_info", infoFenster.getIsWartungsInfo());
		appendXml(xml, "is_active", infoFenster.getIsAktiv());
		xml.append("</info_window>");
		// One element per file, after the information's own element.
		for (InfoFensterDatei datei : infoFenster.getAllInfoFensterDateien()) {
			xml.append("<info_window_file>");
			appendXml(xml, "path", datei.getPfad());
			xml.append("</info_window_file>");
		}
		return xml.append("</root_xml_vorlage>").toString();
	}

	/**
	 * The text of the mail sent when the server starts.
	 */
	public String getServerStartEmailText() {
		return getOrCreateKonfig(Konfiguration.MAIL_TEXT_SERVER_START).getText();
	}

	public void setServerStartEmailText(String text) {
		getOrCreateKonfig(Konfiguration.MAIL_TEXT_SERVER_START).setText(text);
	}

	/**
	 * Sends a mail from the server with its mail settings; whether it was sent.
	 */
	public Boolean getSendTestEMail(String an, String betreff, String text) {
		if (!isServer()) {
			return (Boolean) executeOnServer(an, betreff, text);
		}
		return createEMail().send(an, betreff, text);
	}

	// --- scheduled jobs ---

	/**
	 * The jobs the server can run: class name by description.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, String> getStmJobs() {
		if (!isServer()) {
			return (Map<String, String>) executeOnServer();
		}
		Map<String, String> ret = new HashMap<>();
		// Maps description to class name; when two jobs share a description, the later one wins.
		for (StmJobInterface job : getSteScheduler().getJobs()) {
			ret.put(job.getDescription(), job.getClass().getName());
		}
		return ret;
	}

	/**
	 * A new job of the class with the description.
	 */
	public StmJob createStmJob(String klasse, String beschreibung) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", klasse);
		attributes.put("beschreibung", beschreibung);
		return (StmJob) getObject(createObject(StmJob.class, attributes));
	}

	/**
	 * The content of the log file of the jobs, null if there is none.
	 */
	public String getLogContent(String dateiname) {
		if (!isServer()) {
			return (String) executeOnServer(dateiname);
		}
		// The name is resolved in the scheduler's log folder; anything that is not a file gives
		// null.
		File datei = new File(getSteScheduler().getLogPath(), dateiname);
		try {
			return datei.isFile() ? new String(java.nio.file.Files.readAllBytes(datei.toPath()), StandardCharsets.UTF_8) : null;
		} catch (IOException e) {
			log.error("Caught Exception", e);
			return null;
		}
	}

	// --- languages of the translation ---

	public List<Sprachen> getSprachenSkmEnabled() {
		return getAll(Sprachen.class, "skm_enabled = true", null);
	}

	public List<Sprachen> getSprachenQuellen() {
		return getAll(Sprachen.class, "is_quell_sprache = true", null);
	}

	/**
	 * Adds the column of the language to the texts.
	 */
	public void createLanguage(Sprachen sprache) {
		// Changes the table structure through the object store, adding the column that the
		// language's texts are kept in.
		getObjectStore().createLanguage(sprache.getIso2());
	}

	public void deleteLanguage(Sprachen sprache) {
		getObjectStore().deleteLanguage(sprache.getIso2());
	}

	// --- trees made on demand ---

	private static final String TREE_MODEL_ZEM = "zem";

	private static final String TREE_MODEL_LOG_A2Z = "log_a2z";

	/**
	 * Makes sure the server has the tree model of the key (the time models, the persons A-Z of the own
	 * company for the log, the locations or the contact manager's structure), and gives the key.
	 */
	public String ensureTreeModel(String key) {
		if (!isServer()) {
			return (String) executeOnServer(key);
		}
		synchronized (this) {
			// Only a missing tree is made; an existing one is kept.
			if (getTreeModel(key) == null) {
				if (TREE_MODEL_ZEM.equals(key)) {
					registerSafely(key, () -> new TreeModelTime(this));
				} else if (TREE_MODEL_LOCATION.equals(key)) {
					registerSafely(key, () -> new TreeModelLocation(this, false));
				} else if (TREE_MODEL_KTM_A2Z.equals(key)) {
					// If this registration fails, no tree is found below and no listener is added.
					registerSafely(key, () -> new KtmTreeModelStruktur(key, this));
					// the structure view refreshes its companies when the day changes
					if (getTreeModel(key) instanceof DayChangeListener) {
						addDayChangeListener((DayChangeListener) getTreeModel(key));
					}
				} else {
					// Every other key gets the log tree of the own companies, registered under
					// that key.
					registerSafely(key, () -> new LogTreeA2Z(key, this, getObjectsByJavaConstant(Company.class, Company.EIGENE)));
				}
			}
		}
		return key;
	}

	public SimpleTreeModel getTreeModelZem() {
		return getRegisteredTreeModel(ensureTreeModel(TREE_MODEL_ZEM));
	}

	public SimpleTreeModel getTreeModelLogA2Z() {
		return getRegisteredTreeModel(ensureTreeModel(TREE_MODEL_LOG_A2Z));
	}

	// --- user and server statistics ---

	/**
	 * The persons that logged on in the period (both days included), with the number of their
	 * logins.
	 */
	@SuppressWarnings("rawtypes")
	public List<AnzahlEingelogtePersonenImZeitraum> getEingelogtePersonenMitAnzahlLoginsImZeitraum(DateUtil von, DateUtil bis) {
		List<AnzahlEingelogtePersonenImZeitraum> ret = new ArrayList<>();
		// The upper bound is the day after bis, so bis is fully included: von and bis on the same
		// day cover that day from midnight to midnight.
		String condition = "login >= " + sqlDatum(von) + " and login < " + sqlDatum(bis.addDay(1)) + " and person_id is not null group by person_id";
		for (Map row : getObjectStore().evaluate(Arrays.asList("person_id", "count(*) as anzahl"), Collections.singletonList("logins"), condition)) {
			// Persons that no longer exist are skipped.
			Person person = (Person) getObject(((Number) row.get("person_id")).longValue());
			if (person != null) {
				ret.add(new AnzahlEingelogtePersonenImZeitraum(von, bis, person.getId(), person.getFirstname(), person.getSurname(),
						person.getPersonelnumber(), ((Number) row.get("anzahl")).longValue(), person.isSystemUser()));
			}
		}
		return ret;
	}

	/**
	 * The minutes booked by each person in the period (both days included); of the persons that
	 * did not log on in it unless mitEingelogten.
	 */
	@SuppressWarnings("rawtypes")
	public List<StundenbuchungenEinerPersonImZeitraum> getAllStundenbuchungenEinerPersonImZeitraum(DateUtil von, DateUtil bis, boolean mitEingelogten) {
		List<StundenbuchungenEinerPersonImZeitraum> ret = new ArrayList<>();
		// %s takes the column name, so the same bounds serve buchungszeit and login, with bis
		// included as above.
		String zeitraum = " >= " + sqlDatum(von) + " and %s < " + sqlDatum(bis.addDay(1));
		// Without mitEingelogten, the subquery leaves out persons who logged on during the period.
		String condition = "buchungszeit" + String.format(zeitraum, "buchungszeit") + " and person_id is not null"
				+ (mitEingelogten ? "" : " and person_id not in (select person_id from logins where person_id is not null and login" + String.format(zeitraum, "login") + ")")
				+ " group by person_id";
		for (Map row : getObjectStore().evaluate(Arrays.asList("person_id", "sum(minuten) as minuten"), Collections.singletonList("stundenbuchung"), condition)) {
			Person person = (Person) getObject(((Number) row.get("person_id")).longValue());
			if (person != null) {
				// A null sum counts as 0 minutes.
				Number minuten = (Number) row.get("minuten");
				ret.add(new StundenbuchungenEinerPersonImZeitraum(von, bis, person.getId(), person.getFirstname(), person.getSurname(),
						person.getPersonelnumber(), minuten == null ? 0 : minuten.longValue()));
			}
		}
		return ret;
	}

	/**
	 * The logins from von up to (without) bis, in the order of their time.
	 */
	public List<LoginInfo> getLoginInfo(DateUtil von, DateUtil bis) {
		List<LoginInfo> ret = new ArrayList<>();
		// Unlike the two methods above, bis itself is not included here.
		for (Logins login : getAll(Logins.class, "login >= " + sqlDatum(von) + " and login < " + sqlDatum(bis), Collections.singletonList("login"))) {
			Person person = login.getPerson_2();
			Team team = person == null ? null : person.getTeam();
			Location location = person == null ? null : person.getGueltigeLocation();
			Costcentre kostenstelle = person == null ? null : person.getCurrentKostenstelle();
			Integer dienstMinuten = login.getDutyMinutes();
			ret.add(new LoginInfo(login.getLogin(), login.getLogout(), dienstMinuten == null ? 0 : dienstMinuten, person == null ? null : person.getId(),
					person == null ? null : person.getFirstname(), person == null ? null : person.getSurname(),
					person == null ? null : person.getPersonelnumber(), login.getPc(), location == null ? null : location.getName(),
					team == null ? null : team.getTeamKurzzeichen(), kostenstelle == null ? null : kostenstelle.getNummer(), String.valueOf(login.getId()),
					person != null && !person.isEigeneOrgaPerson(), login.getLoginTime(), person != null && person.isSystemUser()));
		}
		return ret;
	}

	/**
	 * The time of the first server statistics entry, null if there is none.
	 */
	@SuppressWarnings("rawtypes")
	public DateUtil getFirstDateFromServerStatistic() {
		List<Map> result = getObjectStore().evaluate(Collections.singletonList("min(date) as erstes"), Collections.singletonList("statistics_server"), null);
		Object erstes = result.isEmpty() ? null : result.get(0).get("erstes");
		// Only a Date result counts; no rows or a null minimum gives null.
		return erstes instanceof Date ? new DateUtil((Date) erstes) : null;
	}

	public SortedMap<Date, Double> getServerCPULoadMaxAVG(Date von, Date bis, int anzahl) {
		return getServerLoadAverages("server_cpu_max", von, bis, anzahl);
	}

	/**
	 * The switchings on of the logging: person, personnel number, on, off, who switched it on.
	 */
	public List<List<Object>> getAllProtokollierungen() {
		List<List<Object>> ret = new ArrayList<>();
		for (Protokollierung protokollierung : getAll(Protokollierung.class, null, Collections.singletonList("einschaltdatum"))) {
			Person person = protokollierung.getPerson_2();
			Person einschaltperson = protokollierung.getEinschaltperson();
			// Missing values become empty strings, so every row has five entries.
			ret.add(Arrays.asList(person == null ? "" : person.getName(), person == null || person.getPersonelnumber() == null ? "" : person.getPersonelnumber(),
					protokollierung.getEinschaltdatum() == null ? "" : protokollierung.getEinschaltdatum(),
					protokollierung.getAusschaltdatum() == null ? "" : protokollierung.getAusschaltdatum(),
					einschaltperson == null ? "" : einschaltperson.getName()));
		}
		return ret;
	}

	// --- calls of the organisation, contact, location and connector modules ---

	private static final String TREE_MODEL_LOCATION = "location";

	private static final String TREE_MODEL_KTM_A2Z = "ktm_a2z";

	/**
	 * The world with its continents, countries, states, locations, buildings and rooms, without
	 * terminals.
	 */
	public SimpleTreeModel getTreeModelLocation() {
		return new SimpleTreeModel(getTreeModelRoot(null, ensureTreeModel(TREE_MODEL_LOCATION)));
	}

	/**
	 * The contacts of the contact manager in the structure view, A-Z.
	 */
	public SimpleTreeModel getTreeModelKtmA2Z() {
		return new SimpleTreeModel(getTreeModelRoot(null, ensureTreeModel(TREE_MODEL_KTM_A2Z)));
	}

	/**
	 * All nodes below the parent in the server tree model of the key. A key "id;class name" of
	 * the tree of the current organisation names that tree of the future organisation with the id.
	 */
	@SuppressWarnings("unchecked")
	public List<PersistentAdmileoObject> getServerTreeChildrenRekursive(String key, IAbstractPersistentEMPSObject parent) {
		if (!isServer()) {
			return (List<PersistentAdmileoObject>) executeOnServer(key, parent);
		}
		// A key of two parts whose second part is the class name of the current-and-future tree is
		// replaced: 42;<class name> becomes aktuell_zukunftsorganisation_42, and that tree is made
		// if needed.
		String[] teile = key.split(";");
		if (teile.length == 2 && TreeModelAktuellZukunftsOrganisation.class.getName().equals(teile[1])) {
			key = ensureOrgaTreeModel(TREE_MODEL_AKTUELL_ZUKUNFTSORGANISATION, getObject(Long.parseLong(teile[0])));
		}
		List<PersistentAdmileoObject> ret = new ArrayList<>();
		ServerTreeModel model = getTreeModel(key);
		// An unknown key gives an empty list; children of other kinds are dropped.
		if (model != null) {
			for (IAbstractPersistentEMPSObject object : model.getChildrenRekursive(parent)) {
				if (object instanceof PersistentAdmileoObject) {
					ret.add((PersistentAdmileoObject) object);
				}
			}
		}
		return ret;
	}

	/**
	 * The booking balance of the persons of the selected elements or cost centres in the period.
	 */
	@SuppressWarnings("unchecked")
	public List<BuchungsbilanzPerson> getBuchungsbilanz(Set<IAbstractPersistentEMPSObject> selektierte, Set<Costcentre> costcentres, DateUtil von, DateUtil bis,
			Boolean buchungspflicht, Boolean fremd, boolean einsatzTeam, BUCHUNGSBILANZ_TYP typ) {
		if (!isServer()) {
			return (List<BuchungsbilanzPerson>) executeOnServer(selektierte, costcentres, von, bis, buchungspflicht, fremd, einsatzTeam, typ);
		}
		// A new handler for each call, reading through a system adapter over this instance.
		return new BuchungsbilanzHandlerImpl(new SystemAdapterImpl(this)).getBuchungsbilanz(selektierte, costcentres, von, bis, buchungspflicht, fremd, einsatzTeam, typ);
	}

	/**
	 * Per month of the period (cut to the period) the absence days of the persons for each of the
	 * absence types; a person without absence of a type has no entry for it.
	 */
	@SuppressWarnings("unchecked")
	public Collection<MonatPersonAbwesenheitsdauer> getAbwesenheitsstatistik(List<Long> personIds, DateUtil von, DateUtil bis, List<IAbwesenheitsartAnTag> abwesenheitsarten) {
		if (!isServer()) {
			return (Collection<MonatPersonAbwesenheitsdauer>) executeOnServer(personIds, von, bis, abwesenheitsarten);
		}
		List<MonatPersonAbwesenheitsdauer> ret = new ArrayList<>();
		// One entry per month the period touches: from the 15th of one month to the 10th two
		// months later gives three entries, the 15th to the end of the first month, the whole
		// second month, and the 1st to the 10th of the third.
		for (DateUtil monat = von.getErsteTagImMonat(); !monat.afterDate(bis); monat = monat.addMonth(1).getErsteTagImMonat()) {
			DateUtil start = DateUtil.max(monat, von);
			DateUtil ende = DateUtil.min(monat.getLetzterTagImMonat(), bis);
			MonatPersonAbwesenheitsdauer monatDauer = new MonatPersonAbwesenheitsdauer();
			// The month is identified by its first day within the period, which is not always the
			// 1st.
			monatDauer.setMonat(start);
			for (Long personId : personIds) {
				Person person = (Person) getObject(personId);
				for (IAbwesenheitsartAnTag art : abwesenheitsarten) {
					double dauer = person.getAbwesenheitInTage(start, ende, (AbwesenheitsartAnTag) art);
					// Zero days add nothing, so a month without absences still has its entry, only
					// with no persons in it.
					if (dauer != 0) {
						PersonAbwesenheitsdauer personDauer = new PersonAbwesenheitsdauer();
						personDauer.setPerson(person);
						personDauer.setIAbwesenheitsart(art);
						personDauer.setDauer(dauer);
						monatDauer.addPersonAbwesenheitsdauer(personDauer);
					}
				}
			}
			ret.add(monatDauer);
		}
		return ret;
	}

	/**
	 * The roots of all future organisation structures.
	 */
	public List<? extends ZukunftsOrganisationTeam> getZukunftsOrganisationParents() {
		// The roots are the teams without a parent, ordered by name and then id.
		return getAll(ZukunftsOrganisationTeam.class, "zukunfts_organisation_team_id is null", Arrays.asList("name", "id"));
	}

	/**
	 * A new future organisation structure: a root for the team, holding its persons and sub-teams.
	 */
	public ZukunftsOrganisationTeam createZukunftsOrganisationParents(String name, String beschreibung, Team team) {
		if (!isServer()) {
			return (ZukunftsOrganisationTeam) executeOnServer(name, beschreibung, team);
		}
		Map<String, Object> attributes = new HashMap<>();
		// The team goes in as its id here, not as the object; the short sign is copied from the
		// team.
		attributes.put("team_id", team.getId());
		attributes.put("name", name);
		attributes.put("beschreibung", beschreibung);
		attributes.put("kurzzeichen", team.getTeamKurzzeichen());
		ZukunftsOrganisationTeam root = (ZukunftsOrganisationTeam) getObject(createObject(ZukunftsOrganisationTeam.class, attributes));
		// The root is created first, then the structure below it is built from the team.
		root.createStruktur(team);
		return root;
	}

	/**
	 * The fingerprint whose template has the id that a terminal reports, null if none.
	 */
	public Fingerprint getFingerprint(Long templateId) {
		for (Fingerprint fingerprint : all(Fingerprint.class)) {
			// A linear scan over all fingerprints; a null id finds nothing.
			if (templateId != null && fingerprint.getTemplateId() == templateId) {
				return fingerprint;
			}
		}
		return null;
	}

	/**
	 * A new time recording connector, named after its id.
	 */
	public ZeiKonnektor createZeiKonnektor(boolean aktiviert) {
		if (!isServer()) {
			return (ZeiKonnektor) executeOnServer(aktiviert);
		}
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("is_aktiviert", aktiviert);
		ZeiKonnektor konnektor = (ZeiKonnektor) getObject(createObject(ZeiKonnektor.class, attributes));
		// The id exists only after creation, so the name is set afterwards, e.g. Neuer Konnektor
		// 17.
		konnektor.setName(new TranslatableString("Neuer Konnektor") + " " + konnektor.getId());
		return konnektor;
	}

	/**
	 * All message classes with their strategies as XML (null on error).
	 */
	public String getXmlExportMeldungsstrategieEditor() {
		if (!isServer()) {
			return (String) executeOnServer();
		}
		try {
			XmlVorlageMeldungsstrategieEditor xml = new XmlVorlageMeldungsstrategieEditor(getLoggedOnUser());
			xml.setAufrufObjekt(this);
			return xml.createXmlFileAsString();
		} catch (Exception e) {
			log.error("Caught Exception", e);
			return null;
		}
	}

	/**
	 * A new job advertisement, open from today; one with a number of places (initiative) has no
	 * end, one for a position ends today until its end is set.
	 */
	public Stellenausschreibung createAndGetStellenausschreibung(String name, String kurzzeichen, Long anzahl) {
		if (!isServer()) {
			return (Stellenausschreibung) executeOnServer(name, kurzzeichen, anzahl);
		}
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("kurzzeichen", kurzzeichen);
		attributes.put("frei_ab", getServerDate().getOnlyDate());
		// Without a number of places the end is today, so the advertisement is open for one day
		// until its end is set; with a number it has no end.
		attributes.put("frei_bis", anzahl == null ? getServerDate().getOnlyDate() : null);
		return (Stellenausschreibung) getObject(createObject(Stellenausschreibung.class, attributes));
	}

	/**
	 * The e-mail templates assigned to the object.
	 */
	public List<EmailVorlage> getEmailVorlageObject(PersistentEMPSObject object) {
		if (object instanceof PersistentAdmileoObject) {
			return ((PersistentAdmileoObject) object).getEmailVorlage();
		}
		return Collections.emptyList();
	}

	/**
	 * Gives the role assignments to the person: copies them (kopieren) or moves them. An
	 * assignment that the person already holds is not made again; the texts of those are
	 * returned. A work package given to null loses its responsible person.
	 */
	@SuppressWarnings("unchecked")
	public List<String> changeRollenzuweisung(List<? extends Rollenzuweisung> rollenzuweisungen, Person person, boolean kopieren) {
		if (!isServer()) {
			return (List<String>) executeOnServer(rollenzuweisungen, person, kopieren);
		}
		List<String> vorhanden = new ArrayList<>();
		for (Rollenzuweisung rollenzuweisung : rollenzuweisungen) {
			PersistentEMPSObject ziel = rollenzuweisung.getTargetObject();
			// a role of the person itself goes to the other person
			IRollenHolder holder = ziel != null && ziel.equals(rollenzuweisung.getPerson_2()) ? person
					: ziel instanceof IRollenHolder ? (IRollenHolder) ziel : null;
			// Checked before anything moves or is copied: if the person already holds the role on
			// the holder, the pair is reported as role name - holder name and nothing changes.
			if (person != null && holder != null && holder.hasRolle(rollenzuweisung.getFirmenrolle(), person)) {
				vorhanden.add(rollenzuweisung.getFirmenrolle().getName() + " - " + holder.getName());
				continue;
			}
			// Moving rewrites the assignment's person, null included; copying makes a new role on
			// the holder.
			if (!kopieren) {
				rollenzuweisung.setPerson(person);
			} else if (holder != null) {
				holder.createRolle(rollenzuweisung.getFirmenrolle(), person);
			} else if (rollenzuweisung instanceof APZuordnungPerson) {
				// a resource of a work package: the person gets an assignment of its own
				Arbeitspaket arbeitspaket = ((APZuordnungPerson) rollenzuweisung).getArbeitspaket();
				// A work package resource is copied as an assignment of its own, unless the person
				// already has one; then the package's name is reported instead.
				if (arbeitspaket.getZuordnung(person) != null) {
					vorhanden.add(arbeitspaket.getName());
				} else {
					arbeitspaket.createZuordnung(person);
				}
			}
		}
		return vorhanden;
	}

	/**
	 * The workflow templates that can be set for an object of the class (company, team or
	 * person: every type applies to all of them), by name.
	 */
	public List<Workflow> getWorkflows(Class<?> klasse) {
		// Templates are workflows that are not an instance of another (no workflow_id) and are no
		// plan version, ordered by name.
		return new ArrayList<>(getAll(Workflow.class, "workflow_id is null and (is_planversion is null or is_planversion = false)", Collections.singletonList("name")));
	}

	/**
	 * All note types (types of activities).
	 */
	public List<AktivitaetTyp> getAllNotizArt() {
		return all(AktivitaetTyp.class);
	}

	/**
	 * The note types of the module that have no lock period.
	 */
	public List<AktivitaetTyp> getAllAktivitaetTypKeineSperrfrist(AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		List<AktivitaetTyp> ret = new ArrayList<>();
		for (AktivitaetTyp typ : getAllNotizArt()) {
			// Kept when there is no lock period and the type belongs to the module.
			if (typ.getSperrfrist() == null && typ.isZugehoerig(zugehoerigkeit)) {
				ret.add(typ);
			}
		}
		return ret;
	}

	/**
	 * The XML exports of the export type that fits the object (person, work package, project
	 * element, team, company or order node); null for any other object.
	 */
	public List<XmlExport> getXmlExportOfExporttyp(PersistentEMPSObject aufrufObjekt) {
		// The first matching check wins, so for an object that is of several of these types the
		// order of the checks decides.
		int typ;
		if (aufrufObjekt instanceof Person) {
			typ = XmlExporttyp.XML_EXPORTTYP_PERSON;
		} else if (aufrufObjekt instanceof Arbeitspaket) {
			typ = XmlExporttyp.XML_EXPORTTYP_ARBEITSPAKET;
		} else if (aufrufObjekt instanceof ProjektElement) {
			typ = XmlExporttyp.XML_EXPORTTYP_PROJEKT;
		} else if (aufrufObjekt instanceof Team) {
			typ = XmlExporttyp.XML_EXPORTTYP_TEAM;
		} else if (aufrufObjekt instanceof Company) {
			typ = XmlExporttyp.XML_EXPORTTYP_FIRMA;
		} else if (aufrufObjekt instanceof de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten) {
			typ = XmlExporttyp.XML_EXPORTTYP_ORDNUNGSKNOTEN;
		} else {
			return null;
		}
		XmlExporttyp exporttyp = getObjectsByJavaConstant(XmlExporttyp.class, typ);
		// Null when no export type has the constant.
		return exporttyp != null ? exporttyp.getAllXmlExport() : null;
	}

	/**
	 * The cost centres of the work contracts, in the period, of the persons given directly or
	 * working in the teams given.
	 */
	public Collection<Costcentre> getCostcentres(List<IAbstractPersistentEMPSObject> orgaElemente, DateUtil von, DateUtil bis) {
		if (!isServer()) {
			return executeOnServer(orgaElemente, von, bis);
		}
		// A LinkedHashSet keeps each person once, in the order first found.
		Set<Person> personen = new java.util.LinkedHashSet<>();
		for (IAbstractPersistentEMPSObject element : orgaElemente) {
			if (element instanceof Team) {
				personen.addAll(((Team) element).getPersonsInZeitraum(von, bis, true));
			} else if (element instanceof Person) {
				personen.add((Person) element);
			}
		}
		Set<Costcentre> ret = new java.util.LinkedHashSet<>();
		for (Person person : personen) {
			for (Workcontract workcontract : person.getWorkContract(von, bis)) {
				if (workcontract.getCostcentre() != null) {
					ret.add(workcontract.getCostcentre());
				}
			}
		}
		// Each cost centre appears once, in the order first met.
		return new ArrayList<>(ret);
	}

	/**
	 * How many of the persons have which age, counting only those that pass the sex and staff
	 * filters of Person.getAlter.
	 */
	public HashMap<Integer, Integer> getAltersverteilung(List<Person> personen, Boolean geschlecht, Boolean personal) {
		if (!isServer()) {
			return executeOnServer(personen, geschlecht, personal);
		}
		HashMap<Integer, Integer> ret = new HashMap<>();
		for (Person person : personen) {
			Integer alter = person.getAlter(geschlecht, personal);
			if (alter != null) {
				// Counts per age: ages 30, 30 and 41 give {30=2, 41=1}. Persons whose age is null
				// are left out.
				ret.merge(alter, 1, Integer::sum);
			}
		}
		return ret;
	}

	/**
	 * A workflow instance made from the abstract workflow, see WfEngine.instantiateWorkflow.
	 */
	public Workflow instantiateWorkflow(Workflow wf, HashMap<Integer, Object> attributeMap) {
		if (!isServer()) {
			return executeOnServer(wf, attributeMap);
		}
		return getWorkflowEngine().instantiateWorkflow(wf, attributeMap);
	}

	/**
	 * The contact persons of companies of the type whose column (e.g. "surname") matches the
	 * pattern (* for any text).
	 */
	public List<Person> searchAnsprechpartner(String pattern, String column, Enum<Company.TYP> typ) {
		List<Person> ret = new ArrayList<>();
		for (Person person : getAll(Person.class, matches(column, pattern), Collections.singletonList("surname"))) {
			// Compared with ==, which works because the kinds are enum constants.
			if (person.isAnsprechpartner() && person.getCompany() != null && person.getCompany().getCompanyTyp() == typ) {
				ret.add(person);
			}
		}
		return ret;
	}

	/**
	 * The properties tree of the root object, built by the handler on the server.
	 */
	public de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode initPropertiesTreeNode(de.belnevex.emps.server.dataModel.vererbung.handler.IPropertiesHandler handler, Object rootObject) {
		if (!isServer()) {
			return executeOnServer(handler, rootObject);
		}
		return handler.init(this, rootObject);
	}

	/**
	 * The properties tree checked by the handler on the server.
	 */
	public de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode validatePropertiesTreeNode(de.belnevex.emps.server.dataModel.vererbung.handler.IPropertiesHandler handler,
			de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode rootTreeNode) {
		if (!isServer()) {
			return executeOnServer(handler, rootTreeNode);
		}
		return handler.validate(this, rootTreeNode);
	}

	/**
	 * The properties tree stored by the handler on the server.
	 */
	public de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode storePropertiesTreeNode(de.belnevex.emps.server.dataModel.vererbung.handler.IPropertiesHandler handler,
			de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode rootTreeNode) {
		if (!isServer()) {
			return executeOnServer(handler, rootTreeNode);
		}
		return handler.store(this, rootTreeNode);
	}

	/**
	 * The schema for generating identifiers of the class (its name or simple name as "klasse"),
	 * or null.
	 */
	public GenerationSchema getSchemataFor(Class<?> clazz) {
		for (GenerationSchema schema : all(GenerationSchema.class)) {
			// The stored class may be the full or the simple name; the first schema that matches
			// wins.
			if (clazz.getName().equals(schema.getKlasse()) || clazz.getSimpleName().equals(schema.getKlasse())) {
				return schema;
			}
		}
		return null;
	}

	/**
	 * The days of the persons of the teams in the period with working time conflicts: errors
	 * (missing bookings, credited time despite a full day of leave, target time without credited
	 * time) and warnings (more than the maximum or less than the minimum working time, core time
	 * violated, double bookings). fehlertyp is the ordinal of all (0), only errors (1) or only
	 * warnings (2). Only persons whose entry in the module (the attribute of idAttrMap for active,
	 * leaving or absent persons) the user may read are taken.
	 */
	@SuppressWarnings("unchecked")
	public List<Tageszeitbuchung> getArbeitszeitkonflikte(List<Team> teams, DateUtil von, DateUtil bis, Boolean inaktivePersonenMitnehmen, boolean einsatzteam,
			Map<String, String> idAttrMap, String modulname, int fehlertyp) {
		if (!isServer()) {
			return (List<Tageszeitbuchung>) executeOnServer(teams, von, bis, inaktivePersonenMitnehmen, einsatzteam, idAttrMap, modulname, fehlertyp);
		}
		Person rechtePerson = getRechtePerson();
		Set<Person> personen = new java.util.LinkedHashSet<>();
		for (Team team : teams) {
			personen.addAll(team.getPersonsInZeitraum(von, bis, !einsatzteam, Boolean.TRUE.equals(inaktivePersonenMitnehmen)));
		}
		List<Tageszeitbuchung> ret = new ArrayList<>();
		for (Person person : personen) {
			// The person's state picks the idAttrMap entry: active first, else without a current
			// contract (left), else absent.
			String key = person.isAktiv() ? "$PersonAktiv_X" : person.getCurrentWorkcontract() == null ? "$PersonAustritt_X" : "$PersonAbwesend_X";
			String attribut = idAttrMap == null ? null : idAttrMap.get(key);
			// The right is checked on the element m_<module>.<attribute>, lower-cased, and a
			// HIDDEN right skips the person. Without an attribute, or without a rights person,
			// every person is checked.
			if (attribut != null && rechtePerson != null && getRollenUndZugriffsrechteManagement()
					.getRechtForOberflaechenElement(rechtePerson, ("M_" + modulname + "." + attribut).toLowerCase(), person) == ReadWriteState.HIDDEN) {
				continue;
			}
			for (Tageszeitbuchung tag : person.getTageszeitBuchungen(von, bis)) {
				// An error is a day not correctly booked, credited time despite a full day of
				// leave, or target time without credited time.
				boolean fehler = !tag.isTagKorrektGebucht() || tag.isAngerechneteZeitTrotzGanztaegigerUrlaub() || tag.isSollzeitOhneAngerechneteZeit();
				Dailymodel dailymodel = tag.getDailyModel();
				Duration angerechnet = tag.getAngerechneteZeit();
				boolean warnung = tag.getKernzeitverletzung() != null || (tag.getDoppeltBuchungen() != null && !tag.getDoppeltBuchungen().isEmpty());
				if (dailymodel != null) {
					Duration max = dailymodel.getMaxWorkingtimeDuration();
					Duration min = dailymodel.getMinWorkingtimeDuration();
					// Going over the maximum warns, e.g. 10:30 credited against a maximum of
					// 10:00.
					warnung |= max != null && angerechnet != null && angerechnet.greaterThan(max);
					// Falling under the minimum warns only on a correctly booked day that is not
					// already a target-without-credit error; no credited time at all counts as
					// under.
					warnung |= min != null && (angerechnet == null || angerechnet.lessThan(min)) && !tag.isSollzeitOhneAngerechneteZeit() && tag.isTagKorrektGebucht();
				}
				// fehlertyp 0 takes both, 1 only errors (warnings need fehlertyp other than 1),
				// and 2 only warnings.
				if ((fehler && fehlertyp != 2) || (warnung && fehlertyp != 1)) {
					ret.add(tag);
				}
			}
		}
		return ret;
	}

	/**
	 * The accounts of the chosen types whose number, name or current account class (fields
	 * "keNummer", "keName", "keKontoklasse") contain the text, case ignored and * left out; at most
	 * limit entries in their order, with the number of all hits.
	 */
	public de.belnevex.emps.server.admileoweb.search.richclient.SearchResult<de.belnevex.emps.server.admileoweb.projekte.richclient.result.KontoSearchResultEntry> searchKontoElement(
			String text, int limit, Set<String> felder, Set<de.belnevex.emps.server.dataModel.projekte.KontoElementTyp> typen) {
		if (!isServer()) {
			return executeOnServer(text, limit, felder, typen);
		}
		// Stars are removed, not used as wildcards; the search is a contains match that ignores
		// case.
		String suche = text.replace("*", "").toLowerCase(Locale.ROOT);
		List<de.belnevex.emps.server.admileoweb.projekte.richclient.result.KontoSearchResultEntry> treffer = new ArrayList<>();
		for (KontoElement kontoElement : all(KontoElement.class)) {
			de.belnevex.emps.server.admileoweb.projekte.richclient.result.KontoSearchResultEntry entry = new de.belnevex.emps.server.admileoweb.projekte.richclient.result.KontoSearchResultEntry(kontoElement);
			// && binds before ||, so the type must fit and any one of the chosen fields must
			// contain the text.
			if (typen.contains(entry.getKontoElementTyp())
					&& (felder.contains("keNummer") && enthaelt(entry.getKontoElementNummer(), suche)
							|| felder.contains("keName") && enthaelt(entry.getKontoElementName(), suche)
							|| felder.contains("keKontoklasse") && enthaelt(entry.getKontoKlasseName(), suche))) {
				treffer.add(entry);
			}
		}
		Collections.sort(treffer);
		// Sorted by the entries' natural order, then cut: 250 hits with limit 100 give the first
		// 100 entries and a count of 250.
		return new de.belnevex.emps.server.admileoweb.search.richclient.SearchResult<>(new ArrayList<>(treffer.subList(0, Math.min(limit, treffer.size()))), treffer.size());
	}

	private static boolean enthaelt(String wert, String suche) {
		return wert != null && wert.toLowerCase(Locale.ROOT).contains(suche);
	}

	/**
	 * The logbook entries from the day von to the day bis; with a person only those whose
	 * recorded person is that person's login or name. A null von or bis leaves that side open.
	 */
	public List<LogImpl> getAllLogbookEntries(Person person, Date von, Date bis) {
		List<LogImpl> ret = new ArrayList<>();
		List<String> conditions = new ArrayList<>();
		if (von != null) {
			conditions.add("date >= " + sqlDatum(von));
		}
		if (bis != null) {
			// bis is included by using the next day as an exclusive bound.
			conditions.add("date < " + sqlDatum(new DateUtil(bis).addDay(1)));
		}
		for (LogImpl logImpl : getAll(LogImpl.class, conditions.isEmpty() ? null : String.join(" and ", conditions), Collections.singletonList("date"))) {
			// The recorded person is text; it is compared with the person's login and with the
			// person's name.
			if (person == null || logImpl.getPerson_2() != null && (logImpl.getPerson_2().equals(person.getLogin()) || logImpl.getPerson_2().equals(person.getName()))) {
				ret.add(logImpl);
			}
		}
		return ret;
	}

	/**
	 * For each person the summaries of the calendar weeks from start to end, one week after the
	 * other, each as KwImJahr.getObjectAsList.
	 */
	public Map<Person, List<List>> getAWListeSummariesKW(List<Person> personen, DateUtil start, DateUtil end, Locale locale) {
		if (!isServer()) {
			return executeOnServer(personen, start, end, locale);
		}
		Map<Person, List<List>> ret = new HashMap<>();
		for (Person person : personen) {
			List<List> wochen = new ArrayList<>();
			// One summary every 7 days from start: start and end 20 days apart give three weeks,
			// starting on days 0, 7 and 14.
			for (DateUtil tag = start; !tag.afterDate(end); tag = tag.addDay(7)) {
				wochen.add(new de.belnevex.emps.server.dataModel.organisation.virtuell.KwImJahr(person, tag, locale).getObjectAsList());
			}
			ret.put(person, wochen);
		}
		return ret;
	}

	/**
	 * The earliest day, up to the year aktuellesJahr, from which one of the persons has a work
	 * contract, so from which on a presence status exists; null if none has one.
	 */
	public Date getAeltesterStatus(List<Person> personen, int aktuellesJahr) {
		DateUtil aeltester = null;
		for (Person person : personen) {
			// Contracts from 1900 up to the end of aktuellesJahr are looked at, and the earliest
			// valid-from date among them wins.
			for (Workcontract workcontract : person.getWorkContract(new DateUtil(1900, 1, 1), new DateUtil(aktuellesJahr, 12, 31))) {
				if (workcontract.getValidFrom() != null && (aeltester == null || workcontract.getValidFrom().beforeDate(aeltester))) {
					aeltester = workcontract.getValidFrom();
				}
			}
		}
		return aeltester;
	}
}
