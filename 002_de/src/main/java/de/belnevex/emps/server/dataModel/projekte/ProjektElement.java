package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.LongUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.base.util.comparatoren.ComparatorRSMProjektKnoten;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.async.AsyncServerMethodContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.ABudgetAenderungsGrund;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.AuftragsTyp;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Blvstatus;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.EarnedValueDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.MonateJahreHelper;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDatenPSE;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlannedValueDaten;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DlKalkDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.PjcRessourcenDatacollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ProjektBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMEinzelPersonInProjektDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementForTeamDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMXProjektLLADataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.tabellarischeProjektplanung.ProjektplanungDataCollectionProjektElement;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.MontecarloErgebnisHaeufigkeit;
import de.belnevex.emps.server.dataModel.MontecarloVariable;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.PpmBewertung;
import de.belnevex.emps.server.dataModel.PpmBewertungskriterium;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.StornoBuchung;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XPortfolioProjektelement;
import de.belnevex.emps.server.dataModel.XProjektelementMassnahme;
import de.belnevex.emps.server.dataModel.XProjektelementRisiko;
import de.belnevex.emps.server.dataModel.XProjektideeBewertung;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.Plankostenspeicher;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.aam.XTeamXLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.beans.StornoBuchungBean;
import de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPositionKontierung;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPositionKontierung;
import de.belnevex.emps.server.dataModel.bestellung.serializable.UebersichtTableEntry;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvKonfigKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvKonfigProjektElement;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvPosition;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvPositionDaten;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvTeilPosition;
import de.belnevex.emps.server.dataModel.kapNeu.entities.KvTeilPositionDaten;
import de.belnevex.emps.server.dataModel.kapNeu.log.LogEntry;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.LeistungsartMitZeitUndKosten;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.UmbuchungsZielCollection;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.mta.XMtajourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategieBottomUp;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategieTopDown;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.konflikte.DLPlanungsStrategieKonflikt;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModule;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModuleImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenTreeHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.ergebnis.ProjektErgebnisDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.ergebnis.ProjektErgebnisHandler;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.AusgewiesenesKontoElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.RkKostenTreeNode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.leistungsartKonto.LeistungsartKontoHandler;
import de.belnevex.emps.server.dataModel.projekte.models.DLUebersichtDataElement;
import de.belnevex.emps.server.dataModel.projekte.models.NochZuLeistenEntry;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControlling;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingDataElementKosten;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingDataElementStunden;
import de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling.ProjektPlanungsControllingGenerator;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcHashMap;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer;
import de.belnevex.emps.server.dataModel.projekte.netzplan.Netzplan;
import de.belnevex.emps.server.dataModel.projekte.osb.Osb;
import de.belnevex.emps.server.dataModel.projekte.osb.OsbValue;
import de.belnevex.emps.server.dataModel.projekte.plankosten.handler.PlankostenDatenHandler;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SProjektkontoDaten;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenPSETreeNode;
import de.belnevex.emps.server.dataModel.projekte.plankostenAnpassungen.PlankostenAnpassungTreeNode;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.SKostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.SetProjektElementStatusIssue;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.Statusbericht;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.StatusberichtUpdater;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungProjektelement;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.pvm.ServerPlanVerteilungsCache;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;
import de.belnevex.emps.server.dataModel.rcm.Risiko;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class ProjektElement
		extends
        ProjektelementBean implements ProjektKnoten, Meldequelle,
		ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

	List<SDBeleg> allSDBelege;
	private static final Logger log = LoggerFactory.getLogger(ProjektElement.class);



	public static final int LAGER_OBLIGO_JAHR = 9999;
	/** key zum hashmap der kostenverteilung */
	public static final String KAP_KOSTENVERTEILUNG = "KAP_KOSTENVERTEILUNG";

	/** Statuskonstanten **/
	public static final int IN_BEARBEITUNG = 0;
	public static final int TECH_ABGESCHLOSSEN = 1;
	public static final int KAUFM_ABGESCHLOSSEN = 2;
	public static final String GELEISTET_VIRTUAL_ATTRIBUTE = "geleistet";

	private boolean laufzeitAenderung;
	private Date oldLaufzeitStart;
	private Date newLaufzeitStart;
	private Date oldLaufzeitEnde;
	private Date newLaufzeitEnde;

	private ProjektElementStatus oldProjektElementStatus;
	private ProjektElementStatus newProjektElementStatus;

	private Duration nochZuLeistenZukunftsprojekt;

	public enum TemplateOption {
		PSESTRUKTUR,
		PSEPLAN,
		AP,
		APPLAN,
		APRESS,
		APRESSPLAN,
		LLT,
		LLTPLAN,
		LLTRESS,
		LLTRESSPLAN,
		PLANBAR
	}

	/**
	 * Map key made of person, activity, account and element; every field may be null and two keys
	 * are equal only when all four match.
	 */
	class StundenvergoltenKey {
		private final Person person;
		private final KontoElement kontoElement;
		private final Activity activity;
		private final ProjektElement projektElement;

		public StundenvergoltenKey(Person person, Activity activity,
				KontoElement kontoElement, ProjektElement projektElement) {
			super();
			this.person = person;
			this.activity = activity;
			this.kontoElement = kontoElement;
			this.projektElement = projektElement;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((activity == null) ? 0 : activity.hashCode());
			result = prime * result
					+ ((kontoElement == null) ? 0 : kontoElement.hashCode());
			result = prime * result + ((person == null) ? 0 : person.hashCode());
			result = prime * result
					+ ((projektElement == null) ? 0 : projektElement.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			StundenvergoltenKey other = (StundenvergoltenKey) obj;
			if (activity == null) {
				if (other.activity != null)
					return false;
			} else if (!activity.equals(other.activity))
				return false;
			if (kontoElement == null) {
				if (other.kontoElement != null)
					return false;
			} else if (!kontoElement.equals(other.kontoElement))
				return false;
			if (person == null) {
				if (other.person != null)
					return false;
			} else if (!person.equals(other.person))
				return false;
			if (projektElement == null) {
				if (other.projektElement != null)
					return false;
			} else if (!projektElement.equals(other.projektElement))
				return false;
			return true;
		}

		public Person getPerson() {
			return person;
		}

		public Activity getActivity() {
			return activity;
		}

		public KontoElement getKontoElement() {
			return kontoElement;
		}

		public ProjektElement getProjektElement() {
			return projektElement;
		}
	}

	/**
	 * The four Laufzeit getters fall back to the effective date when no change has been recorded,
	 * so callers never see null while the effective date exists.
	 */
	public Date getNewLaufzeitEnde() {
		if (this.newLaufzeitEnde == null) {
			return getRealDatumEnde();
		}
		return this.newLaufzeitEnde;
	}

	public void setNewLaufzeitEnde(Date newLaufzeitEnde) {
		this.newLaufzeitEnde = newLaufzeitEnde;
	}

	public Date getNewLaufzeitStart() {
		if (this.newLaufzeitStart == null) {
			return getRealDatumStart();
		}
		return this.newLaufzeitStart;
	}

	public void setNewLaufzeitStart(Date newLaufzeitStart) {
		this.newLaufzeitStart = newLaufzeitStart;
	}

	public Date getOldLaufzeitEnde() {
		if (this.oldLaufzeitEnde == null) {
			return getRealDatumEnde();
		}
		return this.oldLaufzeitEnde;
	}

	public void setOldLaufzeitEnde(Date oldLaufzeitEnde) {
		this.oldLaufzeitEnde = oldLaufzeitEnde;
	}

	public Date getOldLaufzeitStart() {
		if (this.oldLaufzeitStart == null) {
			return getRealDatumStart();
		}
		return this.oldLaufzeitStart;
	}

	public void setOldLaufzeitStart(Date oldLaufzeitStart) {
		this.oldLaufzeitStart = oldLaufzeitStart;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A top-level element notifies the DataServer because it has no parent to notify; the cost
		// centre is always added, even when it is null.
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		if (getParent() != null)
			ret.add(getParent());
		else
			ret.add(DataServer.getInstance(getObjectStore()));

		ret.addAll(Arrays.asList(new PersistentEMPSObject[] { getACostcentreId() }));
		return ret;
	}


	/**
	 * On a client the call is forwarded to the server and nothing is changed locally; the change
	 * tracking below runs only on the server.
	 */
	@Override
	@Deprecated
	public void setLaufzeitStart(Date laufzeitStart) {
		if (!isServer()) {
			executeOnServer(laufzeitStart);
			return;
		}

		// alte und neue Laufzeit bei der ersten Aenderung merken
		if (this.getRealDatumStart() != null &&
                !this.getRealDatumStart().equals(laufzeitStart)) {
			if (!this.laufzeitAenderung) {
				this.oldLaufzeitEnde = getLaufzeitEnde();
				this.newLaufzeitEnde = getLaufzeitEnde();
				this.oldLaufzeitStart = getLaufzeitStart();
			}
			this.newLaufzeitStart = laufzeitStart;
			this.laufzeitAenderung = true;
		}

		super.setLaufzeitStart(laufzeitStart);

	}

	@Override
	@Deprecated
	public void setLaufzeitEnde(Date laufzeitEnde) {
		if (!isServer()) {
			executeOnServer(laufzeitEnde);
			return;
		}


		// alte und neue Laufzeit bei der ersten Aenderung merken
		if (this.getRealDatumEnde() != null &&
                !this.getRealDatumEnde().equals(laufzeitEnde)) {
			if (!this.laufzeitAenderung) {
				this.oldLaufzeitStart = getLaufzeitStart();
				this.newLaufzeitStart = getLaufzeitStart();
				this.oldLaufzeitEnde = getLaufzeitEnde();
			}
			this.newLaufzeitEnde = laufzeitEnde;
			this.laufzeitAenderung = true;
		}

		super.setLaufzeitEnde(laufzeitEnde);

	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		} else {
			// Only a non-template root element triggers the deletion notification; children are
			// removed silently through the recursive removal of getChildren.
			if (isRoot() && !this.getIsTemplate()) {
				DataServer server = DataServer.getInstance(getObjectStore());
				Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.GELOESCHT;
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BASISMELDUNGEN_PROJEKT);

				boolean isKommendMeldung = true;

				PersistentEMPSObject quelle = this;
				PersistentEMPSObject zuordnung = getCurrentOrdnungsknoten();
				Person ausloeser = server.getLoggedOnUser();

					server.getMeldungsmanagement()
							.createPersonenMeldungenByMeldestrategie(meldeTyp, true, quelle, zuordnung, meldungsdatenTyp,
									ausloeser);
			}

			
			// Status reports keep their entries but are marked as referring to a deleted element.
			this.getStatusberichtProjektElemente().stream().forEach(elem -> elem.setProjektElementIsDeleted());

			// Dependants are collected first and removed afterwards, so the getters still see the
			// element intact while the list is built.
			List<PersistentEMPSObject> toBeRemoved = new LinkedList<PersistentEMPSObject>();
			toBeRemoved.addAll(getMdmMeldungsdaten());
			toBeRemoved.addAll(getAllDokumente(true));
			toBeRemoved.addAll(getQueries());
			toBeRemoved.addAll(getChildren());
			toBeRemoved.addAll(getSDBelege());
			toBeRemoved.addAll(getArbeitspakete());
			toBeRemoved.addAll(getXProjektKonten());
			toBeRemoved.addAll(getXProjektLieferleistungsarten());
			toBeRemoved.addAll(getBudgets());
			toBeRemoved.addAll(getZeitlinien());
			toBeRemoved.addAll(getAllInternePositionen());
			toBeRemoved.addAll(getRollen());
			toBeRemoved.addAll(getAllTerminverkettungen(true));
			toBeRemoved.addAll(getAllTerminverkettungen(false));
			toBeRemoved.addAll(getXProjektideeBewertungen());
			toBeRemoved.addAll(getPlanwerte());
			toBeRemoved.addAll(getAllKvKonfigKontoKlasse());
			toBeRemoved.addAll(getAllKvKonfigProjektElement());
			toBeRemoved.addAll(getAllKvPosition());

			// Settings are fetched before deletion and removed only at the end, after onDelete has
			// run.
			ProjektSettings projektSettings = getSettings();

			// The future project's back reference is cleared before dependants are removed, so it
			// does not point at a deleted element.
			ProjektElement pendant = getZukunftsProjekt();
			if (pendant != null)
				pendant.setAktivesProjektId(null);

			for (PersistentEMPSObject object : toBeRemoved)
				object.removeFromSystem();

			for (ProjektElement elem : this.getProjectCounterparts()) {
				elem.setProjektelementTemplateId(null);
			}

			// Workflows are detached rather than removed, so they survive the deletion of this
			// element.
			LazyList<Workflow> dependantWfs =
	                getLazyList(
	                		Workflow.class,
	                        getDependants(
	                        		Workflow.class,
	        							"projektelement_id"));
			for (Workflow workflow : dependantWfs) {
				workflow.setProjektEelement(null);
			}

			getDataServer().getBestellungsManagement().clearData(this, false);

			// Parent, cost centre, root and root flag are read before deleteObject because
			// onDelete needs them after the object is gone.
			ProjektElement parent = this.getParent();
			PersistentEMPSObject costcentreId = getACostcentreId();
			ProjektElement rootElement = getRootElement();
			boolean isRoot = isRoot();
			deleteObject();

			onDelete(parent, costcentreId, rootElement, isRoot);

			if (projektSettings != null) projektSettings.removeFromSystem();
		}
	}

	private List<MdmMeldungsdaten> getMdmMeldungsdaten() {
		return getGreedyList(MdmMeldungsdaten.class,
                getDependants(MdmMeldungsdaten.class));
	}

	@Override
	public ProjektElement getParent() {
		return (ProjektElement) getProjektelementId();
	}

	@Override
	public IRollenHolder getParentRollenHolder() {
		return getParent();
	}

	private Dependency getChildrenDependency() {
		return getDependancy(ProjektElement.class, Arrays
				.asList(new String[] { "projektnummer_full" }));
	}

	public List<ProjektElement> getChildren() {
		return getLazyList(ProjektElement.class, getChildrenDependency().getDependencies());
	}

    /**
     * Sorts by a comparable form of the full project number so that numeric parts order correctly,
     * not by plain string order.
     */
    public List<ProjektElement> getChildrenSorted() {
        return getChildren()
                .stream()
                .sorted((a,b) -> {
                    String nummerA = StringUtils.getComparableProjektknotennummer(a.getProjektNummerFull());
                    String nummerB = StringUtils.getComparableProjektknotennummer(b.getProjektNummerFull());
                    return nummerA.compareTo(nummerB);
                })
                .collect(
                        Collectors.toList());
    }

	/**
	 * Gibt das Kind zurueck, welches die uebergebene Nummer hat oder null, wenn
	 * es kein Kind dieser Nummer gibt.
	 *
	 * @param psid
	 */
	public ProjektElement getChildWithNumber(String psid) {
        // Compares the short project number, not the full one; the first match wins.
        for (ProjektElement elem : getChildren())
			if (elem.getProjektnummer().equals(psid))
				return elem;
		return null;
	}

	/**
	 * Liefert den Projekttyp des Rootelements.
	 */
	@Override
	public Projekttyp getProjektTyp() {
		// The project type is always read from the root element.
		return Projekttyp.get(getRootElement().getProjektTypStr());
	}

	public void setProjektTyp(Projekttyp neuerTyp) {
		super.setProjektTypStr(neuerTyp.name());
	}

	public List<SDBeleg> getSDBelege() {
		return getLazyList(SDBeleg.class, getDependants(SDBeleg.class));
	}

	@Override
	public Boolean getIsplanbar() {
		// Plannability is always taken from the root; values stored on child elements are ignored.
		return isRoot() ? super.getIsplanbar() : getRootElement().getIsplanbar();
	}

	public SDBeleg getRootSDBeleg() {
		List<SDBeleg> allSDBelege = getAllSDBelege();
		if (allSDBelege != null) {
			for (SDBeleg beleg : allSDBelege) {
				if (beleg != null && beleg.getIsrootbeleg()) {
					return beleg;
				}
			}
		}
		return null;
	}

	@Override
	public List<Dokument> getAllDokumente(boolean rekursiv) {
		if (!isServer()) {
			return (List<Dokument>) executeOnServer(rekursiv);
		}
		List<Dokument> allDokumente = getAllDokumente();
		if (rekursiv) {
			for (ProjektKnoten child : this.getChildKnoten()) {
				allDokumente.addAll(child.getAllDokumente(rekursiv));
			}
		}
		return allDokumente;
	}

	public List<XProjektKonto> getXKontenRekursive() {
		if (!isServer()) {
			return (List<XProjektKonto>) executeOnServer();
		}

		List<XProjektKonto> ret = new ArrayList<XProjektKonto>();

		ret.addAll(getXProjektKonten());

		for (ProjektElement elem : getChildren())
			ret.addAll(elem.getXKontenRekursive());

		return ret;
	}

	private Dependency getXLieferundLeistungsArtenDependancy() {
		return getDependancy(XProjektLieferLeistungsart.class);
	}

	public boolean hasXProllts() {

		return getXProjektLieferleistungsarten().size() > 0;
	}

	public List<XProjektLieferLeistungsart> getXLieferundLeistungsartenRekursive() {

		if (!isServer())
			return (List<XProjektLieferLeistungsart>) executeOnServer();

		List<XProjektLieferLeistungsart> list = new ArrayList<XProjektLieferLeistungsart>(getXProjektLieferleistungsarten());
		for (ProjektElement projektElement : getChildren()) {
			list.addAll(projektElement.getXLieferundLeistungsartenRekursive());
		}
		return list;
	}

	public XProjektKonto addKonto(KontoElement konto) {
		if (!isServer())
			return (XProjektKonto) executeOnServer(konto);

		// Reuses an existing link to the same account, so one element never gets two links for one
		// account.
		boolean doesExist = false;
		XProjektKonto existingXproko = null;
		for (XProjektKonto xproko : getXProjektKonten()) {
			if (xproko.getKontoElement().equals(konto)) {
				doesExist = true;
				existingXproko = xproko;
				break;
			}
		}
		if (!doesExist) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("projektelement_id",
                    this);
			map.put("kontoelement_id",
                    konto);
			return (XProjektKonto) getObject(createObject(XProjektKonto.class, map));
		}

		return existingXproko;
	}

	public XProjektLieferLeistungsart addLieferundLeistungsart(LieferUndLeistungsart llt) {
		if (!isServer())
			return (XProjektLieferLeistungsart) executeOnServer(llt);

		// bei der Nummer: erste Nummer ist 10, weitere 20 usw.
		int max = 1;
		for (XProjektLieferLeistungsart xprollt : getAllXProjektLieferleistungsarten(llt)) {
			max = Math.max(max, xprollt.getNummer());
		}
		// Integer division rounds down before adding one, so a max of 1 becomes 10 and a max of 19
		// also becomes 20.
		max = max / 10 + 1;
		max = 10 * max;

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("projektelement_id",
                this);
		map.put("bezeichnung",
                "");
		map.put("liefer_und_leistungsart_id",
                llt);
		map.put("nummer",
                max);
		map.put("gemeinkosten_faktor",
                llt.getGemeinkostenFaktor());
		return (XProjektLieferLeistungsart) getObject(createObject(XProjektLieferLeistungsart.class, map));
	}

	/**
	 * Liefert alle XProjektLieferLeistungsart, die fuer diese LLT in diesem
	 * ProjektElement angelegt wurden.
	 *
	 * @param llt
	 * @return
	 */
	private List<XProjektLieferLeistungsart> getAllXProjektLieferleistungsarten(
			LieferUndLeistungsart llt) {
		// Builds the selection from the ids of the LLT and of this element; only exact pairs are
		// counted.
		return getAll(XProjektLieferLeistungsart.class,
				"liefer_und_leistungsart_id = " + llt.getId() + " and "
						+ "projektelement_id = " + getId(), null);
	}

	public XProjektLieferLeistungsart addPlanungspostenElement(LieferUndLeistungsart planungspostenElement) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("projektelement_id",
                this);
		map.put("planungsposten_id",
                planungspostenElement);
		return (XProjektLieferLeistungsart) getObject(createObject(
				XProjektLieferLeistungsart.class, map));
	}

	/**
	 * Liefert das Root-ProjektElement.
	 *
	 * @return
	 */
	@Override
	public ProjektElement getRootElement() {
		// Follows parent links to the top; an element without a parent is its own root.
		ProjektElement parent = this;
		while (parent.getParent() != null) {
			parent = parent.getParent();
		}

		return parent;
	}



	/**
	 * Meldet eine Aenderung der Ordnung dieses Projektelements.
	 */
	public void fireOKChanged() {
		fireObjectChange("ordnung", null);
	}

	private static Map<ProjektElement, List<ProjektElement>> allToRootElementCache = new HashMap<ProjektElement, List<ProjektElement>>();


    /**
     * Walks upward from this element or from its parent, so the root is always the last entry.
     */
    public List<ProjektElement> getAllToRootElement(boolean includingSelf) {
        List<ProjektElement> elems = new ArrayList<ProjektElement>();
        ProjektElement current = includingSelf ? this : this.getParent();

        while (current != null) {
            elems.add(current);
            current = current.getParent();
        }
        return elems;
    }

	/**
	 * @return Das Level des Projektelements in der projektstruktur.
	 *         Die Root-ProjEle sind auf Level 0.
	 */
	@Override
	public int getLevel() {
		int ret = 0;
		ProjektElement parent = this;
		while (parent.getParent() != null) {
			ret++;
			parent = parent.getParent();
		}

		return ret;
	}

	/**
	 * @return Das maximale Level in der Struktur in dem diese ProjektElement ist
	 */
	public int getMaxPsLevel() {
		int level = 0;
		List<ProjektElement> theList = this.getRootObject().getChildrenRekursiv();
		for (ProjektElement element : theList) {
			if (level < element.getLevel()) {
				level = element.getLevel();
			}
		}
		return level + 1;
	}

	/**
	 * Liefert alle Kinder rekursiv mit (ohne sich selbst).
	 *
	 * @return
	 */
	public List<ProjektElement> getChildrenRekursiv() {
		// Removes only this element from the list; its descendants stay.
		List<ProjektElement> children = getChildrenRekursivIncludingThis();
		children.remove(this);
		return children;
	}

	/**
	 * Liefert alle Kinder rekursiv mit (mit sich selbst).
	 *
	 * @return
	 */
	public List<ProjektElement> getChildrenRekursivIncludingThis() {
		// Inside a transaction the recursion stays sequential, presumably because the object store
		// must be used from the transaction's thread; otherwise children are walked in parallel.
		List<ProjektElement> result = new ArrayList<ProjektElement>();

		if (getObjectStore().isInTransaction()) {
			result.addAll(getChildren().stream()
					.map(c -> c.getChildrenRekursivIncludingThis())
					.flatMap(Collection::stream)
					.collect(Collectors.toList()));
		} else {
			result.addAll(getChildren().parallelStream()
					.map(c -> c.getChildrenRekursivIncludingThis())
					.flatMap(Collection::stream)
					.collect(Collectors.toList()));
		}

		// This element is added after its descendants, so each subtree lists the deepest nodes
		// first and its own root last.
		result.add(this);

		return result;
	}

	// Zeiteinträge auf dem Projektelement
	/**
	 * Hilfsvariable zur Chaching der Buchungsdaten
	 */
	public BuchungsDaten buchungsDaten = null;

	/**
	 *
	 * @return Der erste Buchungstag
	 */
	@Override
	public Date getFirstBuchungstag() {
		getBuchungsdaten();
		return buchungsDaten.getFirstBuchungstag();
	}

	/**
	 *
	 * @return Der letzte Buchungstag
	 */
	@Override
	public Date getLastBuchungstag() {
		getBuchungsdaten();
		return buchungsDaten.getLastBuchungstag();
	}

	/**
	 * @return die Anzahl der Kinder.
	 */
	public int getChildCount() {
		return getChildren().size();
	}

	/**
	 * Liefert das effektive Anfangsdatum des Projektelements.
	 *
	 * @return
	 */
	@Override
	public DateUtil getRealDatumStart() {

		if (getLaufzeitStart() == null && getParent() == null) {
			return null;
		} else {
			return getLaufzeitStart() != null ? getLaufzeitStart() : getParent()
					.getRealDatumStart();
		}

	}

	/**
	 * Liefert das effektive Enddatum des Projektelements.
	 *
	 * @return
	 */
	@Override
	public DateUtil getRealDatumEnde() {
		if (getLaufzeitEnde() == null && getParent() == null) {
			return null;
		} else {
			return getLaufzeitEnde() != null ? getLaufzeitEnde() : getParent()
					.getRealDatumEnde();
		}
	}

	/**
	 * Serverseitig wird das maximale Datum aller bereits gesetzten Enddaten
	 * innerhalb eines Projekts (inklusive Kinder) berechnet
	 *
	 * @return
	 */
	public DateUtil getProjektEndDatumMitGarantieElementen() {
		if (!isServer()) {
			return (DateUtil) executeOnServer();
		}
		DateUtil ret = null;

		List<String> attributes = Arrays.asList(new String[] { "max(laufzeit_ende)" });
		List<String> tables = Arrays.asList(new String[] {
                "get_all_sub_projektelemente_including_self(" + getRootElement().getId() + ") as elements" });

		String selection = null;

		@SuppressWarnings("rawtypes")
		List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);

		if (mapVector != null && !mapVector.isEmpty()) {
			@SuppressWarnings("rawtypes")
			Map theMap = mapVector.get(0);
			ret = new DateUtil((Date) theMap.get("max"));
		}

		return ret;
	}

	   public ProjektElement createProjektElement(
	            String projektnummerFull,
	            String bezeichnung) {
	            return createProjektElement(
	                    projektnummerFull, bezeichnung,
	                    "",
	                    null, null);
	        }

	public ProjektElement createProjektElement(final String projektnummerFull, String bezeichnung, String beschreibung,
	                                           Date start, Date ende)
	{
		if(!isServer()) {
			return (ProjektElement) executeOnServer(projektnummerFull, bezeichnung, beschreibung, start, ende);
		}

		// Projektnummer auf Konflikte mit der Projektnummer-Strategie pruefen
		List<SetProjektnummerIssue> konflikte = canCreateProjektelementWithProjektnummerFull(projektnummerFull);
		// Creation is refused and null is returned when the numbering strategy reports any
		// conflict; callers must handle null.
		if(!konflikte.isEmpty()){
	        String konflikteAsString = konflikte.stream().map(konflikt -> konflikt.toString()).collect(Collectors.joining(" | "));
		    log.error("Projektelement {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}", projektnummerFull, konflikteAsString);
		    return null;
		}

		String projektnummerStrategieNameAsString = getProjektnummerStrategie().name();
		String statusAsString = null;
		// Initial status depends on the project type; if none is defined, the status string stays
		// null.
		ProjektElementStatus status = ProjektElementStatus.getInitialFor(getProjektTyp());
		if(status != null){
		    statusAsString = status.name();
		}

	    final HashMap<String, Object> attributes = new HashMap<String, Object>();
	    attributes.put("projektelement_id", this);
        attributes.put("projektnummer_strategie_name", projektnummerStrategieNameAsString);
        attributes.put("projektnummer_full", projektnummerFull);
	    attributes.put("name", bezeichnung);
	    attributes.put("laufzeit_start", start);
	    attributes.put("laufzeit_ende", ende);
	    // The start dates of both the runtime and the initial schedule are set from the same start
	    // and end values.
	    attributes.put("anfangstermin_start", start);
	    attributes.put("anfangstermin_ende", ende);
	    attributes.put("is_template", getIsTemplate());
	    attributes.put("status_string", statusAsString);
        attributes.put("status_date", getDataServer().getServerDate());
        attributes.put("isgarantie", getIsgarantie());
	    // The hidden-without-costs default comes from the parent ordering node of this element's
	    // root.
	    attributes.put("hidden_no_costs", getParentOrdnungsknoten().getHiddenNoCostsDefault() );

	    final ProjektElement elem = (ProjektElement) getObject(createObject(ProjektElement.class, attributes));

		return elem;
	}

    public SDBeleg createSDBeleg(String belegnummer, String bezeichnung, double nettowert, Date kundenbestelldatum, String kundenbestellnummer, Filterkriterium1 filterkriterium1, Vkgruppe vkgruppe, Waehrung waehrung, Boolean isRootBeleg, Company kundeExtern) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("projektelement_id", this);
		attributes.put("bezeichnung", bezeichnung);
		attributes.put("nettowert", nettowert);
		attributes.put("kundenbestelldatum", kundenbestelldatum);
		attributes.put("kundenbestellnummer", kundenbestellnummer);
		attributes.put("a_filterkriterium1_id", filterkriterium1);
		attributes.put("a_vkgruppe_id", vkgruppe);
		attributes.put("a_waehrung_id", waehrung);
		attributes.put("belegnummer", belegnummer);
		attributes.put("isrootbeleg", isRootBeleg);
		attributes.put("company_id", kundeExtern);

    return (SDBeleg) getObject(createObject(SDBeleg.class, attributes));
	}

	Ordnungsknoten ok = null;

	public void setCurrentOrdnungsknoten(Ordnungsknoten ok) {
		this.ok = ok;
		setOrdnungsknotenId(ok);
	}

	public Ordnungsknoten getCurrentOrdnungsknoten() {
		if(!isServer())  {
			return (Ordnungsknoten) executeOnServer();
		}
		// Resolved lazily from the root element; if the root has no node, the root of the ordering
		// tree is used, so the result is never null on the server.
		if (this.ok == null) {
			this.ok = getDataServer().getPM().getOrdnungsManager().getOrdnungsknoten(getRootElement());
			if (this.ok == null) {
				this.ok = DataServer.getInstance(getObjectStore()).getPM().getOrdnungsbaumWurzel();
			}
		}
		return this.ok;
	}

	public Ordnungsknoten getParentOrdnungsknoten() {
		if(!isServer())  {
			return (Ordnungsknoten) executeOnServer();
		}

		// The parent node is always the one of the root element, regardless of this element's own
		// depth.
		final ProjektElement root = getRootElement();
		return root.getCurrentOrdnungsknoten();
	}

	public Double nettoAuftragswert = null;
	private static Set<ObjectStore> listening = new HashSet<ObjectStore>();
	private static Comparator rollenComparator;

	public double getGesamtNettoAuftragsWertForRoot() {
		double retDouble = 0;
		for (SDBeleg beleg : getAllSDBelege()) {
			retDouble += (beleg.getNettowert() != null) ? beleg.getNettowert() : 0;
		}

		return retDouble;
	}

	public double getGesamtNettoAuftragsWert(){
		if (!isServer()) {
            return (Double) executeOnServer();
        }
        // The sum is cached on first server call; later changes to SD-Belege are not reflected
        // until nettoAuftragswert is reset to null.
        if (nettoAuftragswert == null) {
            nettoAuftragswert = 0.0;
            for (SDBeleg beleg : getAllSDBelege()) {
               nettoAuftragswert += (beleg.getNettowert() != null) ? beleg.getNettowert() : 0.0;
            }
        }
        return (nettoAuftragswert != null) ? nettoAuftragswert : 0.0;
	}

	public Geschaeftsbereich getGeschaeftsbereich() {
		return (Geschaeftsbereich) getRootElement().getAGeschaeftsbereichId();
	}

	public Planversion getPlanversion() {
		return getGeschaeftsbereich() == null ?  null: getGeschaeftsbereich().getPlanversion();
	}

	public Person getKaufmAnsprechpartner() {
		return (Person) getKaufmPersonId();
	}

	public Person getTechnAnsprechpartner() {
		return (Person) getTechnPersonId();
	}

	public Person getProjAnsprechpartner() {
		return (Person) getProjPersonId();
	}

	public void setKaufmAnsprechpartner(Person p) {
		setKaufmPersonId(p);
	}

	public void setTechnAnsprechpartner(Person p) {
		setTechnPersonId(p);

	}

	public void setProjAnsprechpartner(Person p) {
		setProjPersonId(p);
	}

	/**
	 * Setzt rekursiv, ob dieses Projektelement und seine Kinder buchbar sind
	 */
	public void setBuchbarRekursiv(boolean bool) {
		if (!isServer()) {
			executeOnServer(bool);
        } else {
			setIsbuchbar(bool);
			for (ProjektElement elem : getChildren()) {
				elem.setBuchbarRekursiv(bool);
			}
        }
	}

	/**
	 * Setzt rekursiv "ist Planbar". Ohne Planbarkeit werden Plankosten und
	 * Planstunden entfernt und die APs auf nicht planbar gesetzt, mit
	 * Planbarkeit werden nicht planbare APs wieder planbar.
	 */
	public void setPlanbarRekursiv(boolean bool) {
		if (!isServer()) {
			executeOnServer(bool);
		}
		else {
			super.setIsplanbar(bool);
			// Works on a copy because the loops below remove zuordnungen and change APs, which
			// could alter the live list.
			List<Arbeitspaket> copyAPList = new ArrayList<Arbeitspaket>(getArbeitspakete());
			if (!bool) {
				// A non-plannable root falls back to top-down planning.
				if (isRoot()) {
					setPlanungsMethode(Planungsmethode.TOP_DOWN);
				}
				for (XProjektKonto xproko : getXProjektKonten()) {
					for (Plankosten pk : xproko.getAllPlankosten()) {
						pk.removeFromSystem();
					}
				}
				setHerstellkostenMax(null);
				for (Arbeitspaket ap : copyAPList) {
				    // APs whose type is plannable for external employee leasing keep their
				    // assignments, hours and type.
				    if (ap.getTyp().isPlanbarExternArbeitnehmerUeberlassung()) {
                        continue;
                    }
					List<IAbstractAPZuordnung> copyAPZList = new ArrayList<IAbstractAPZuordnung>(ap.getZuordnungen());
					for (IAbstractAPZuordnung apz : copyAPZList) {
						// Removes skill assignments and team assignments that are not bookable;
						// bookable team assignments stay.
						if (!(apz instanceof APZuordnungSkills) && !(apz instanceof APZuordnungTeam && !((APZuordnungTeam) apz).getIstBuchbar())) {
							continue;
						}
						apz.removeFromSystem();
					}
					// Plan hours are reset to zero; a rejected reset is only printed and the
					// remaining steps still run.
					try {
						ap.setPlanStunden(Duration.ZERO_DURATION);
					} catch (IllegalPlanException e) {
						e.printStackTrace();
					}
					// APs in planning or rework get the status for java constant 1 before their
					// type is switched.
					if (ap.getStatus().isPlanung() || ap.getStatus().isNacharbeit()) {
						ap.setStatus(getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV));
					}
					ap.setTyp(getObjectsByJavaConstant(APTyp.class, APTyp.NICHT_PLANBAR));
				}
			} else {
				for (Arbeitspaket ap : copyAPList) {
					// When planning is re-enabled only APs of a non-plannable type are switched to
					// type constant 2; others keep their type.
					if (!ap.getTyp().isNichtPlanbar()) {
						continue;
					}
					ap.setTyp(getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR));
				}
			}
			// Children are handled after this element, so each child repeats the same steps for
			// its own APs.
			for (ProjektElement elem : getChildren()) {
				elem.setPlanbarRekursiv(bool);
			}
        }
	}

	/**
	 * Setzt rekursiv die Garantiespalte in den Projektelementzeilen ("ist Garantie")
	 */
    public void setGarantieRekursiv(boolean bool){
        if (!isServer()) {
            executeOnServer(bool);
        } else {
            setIsgarantie(bool);
            // Setting warranty also makes the element and, through recursion, every child not
            // bookable; clearing it leaves bookability unchanged.
            if (bool){
                setIsbuchbar(false);
            }
            for (ProjektElement elem: getChildren()){
                elem.setGarantieRekursiv(bool);
                if (bool){
                    setIsbuchbar(false);
                }
            }
        }
    }

	public void setGeschaeftsbereich(Geschaeftsbereich bereich) {
		if (!isServer()) {
			executeOnServer(bereich);
		} else {
			// Prefers an existing default subtype for the new business area and project type; if
			// none exists, one is created as default before the area is assigned.
			List<ProjektUntertyp> projektUnterTypen = getDataServer().getPM().getProjektUnterTypenForGbPtyp(bereich, getProjektTyp());
			ProjektUntertyp projektUnterTyp = projektUnterTypen.stream().filter(typ -> typ.getIsDefault()).findAny().orElse(null);
			if (projektUnterTyp == null) {
				projektUnterTyp = getDataServer().getPM().createProjektUntertyp(getProjektTyp(), bereich, true);
			}
			setAGeschaeftsbereichId(bereich);
			setAProjektUntertyp(projektUnterTyp);
		}
	}

	private Dependency getArbeitspaketeDependancy() {
		return getDependancy(Arbeitspaket.class, Arrays.asList(new String[] {"nummer"}));
	}

	/**
	 * Liefert die Liste mit den hier hinterlegten AP's
	 *
	 * @return AP-Liste
	 */
	public List<Arbeitspaket> getArbeitspakete() {
		return getLazyList(Arbeitspaket.class, getArbeitspaketeDependancy().getDependencies());
	}

	private List<BestellungLieferungVersand> blvs = null;

	public List<BestellungLieferungVersand> getBestellunLieferungVersand() {
	    // Runs the query directly without the server check used elsewhere.
	    if (blvs == null) {
            // Orders BLVs by nummer, a null nummer counting as 0. Because a TreeSet drops elements
            // that compare equal, BLVs sharing a nummer (or several with null) collapse into one,
            // and a BLV reached through several positions appears only once.
            TreeSet<BestellungLieferungVersand> ret = new TreeSet<BestellungLieferungVersand>(new Comparator<BestellungLieferungVersand>() {
                @Override
                public int compare(BestellungLieferungVersand o1, BestellungLieferungVersand o2) {
                    int nummer1 = 0;
                    int nummer2 = 0;
                    if (o1.getNummer() != null) {
                        nummer1 = o1.getNummer().intValue();
                    }
                    if (o2.getNummer() != null) {
                        nummer2 = o2.getNummer().intValue();
                    }
                    return nummer1 - nummer2;
                }
            });
            List<String> attr = Arrays.asList("blv_position.id");
            List<String> tables = Arrays.asList("x_projekt_konto", "cost_booking", "blv_position");
            // Finds every BLV position booked on any cost booking of this element's project
            // accounts; each position is mapped back to its BLV.
            String selection = "projektelement_id=" + getId() + " and " +
                                "x_projekt_konto_id=x_projekt_konto.id and " +
                                "cost_booking_id=cost_booking.id";
            List<Map> eval = getObjectStore().evaluate(attr, tables, selection);
            for (Map map : eval) {
                ret.add(((BlvPosition) getObject(((Long) map.get("id")).longValue())).getBlv());
            }
            // Cached after the first call and not refreshed, so BLVs created later on this
            // instance are not seen by later calls or by getNextFreeApNummer.
            blvs = new ArrayList<BestellungLieferungVersand>(ret);
		}
		return blvs;
	}

	private APStatus getAPStatusPlanung(){
        List<APStatus> allStatus = getAll(APStatus.class);
        for(APStatus status: allStatus){
            if(status.isPlanung()){
                return status;
            }
        }
        return null;
    }

	public int getNextFreeApNummer(){
		// Starts at 1, not 0, so an element with no APs and no BLVs still yields 10 rather than 10
		// from 0; AP and BLV numbers share one range so a new AP never reuses a BLV number.
		int max = 1;
		for (Arbeitspaket ap : getArbeitspakete()) {
			max = Math.max(max, ap.getNummer());
		}
		 for (BestellungLieferungVersand blv : getBestellunLieferungVersand()) {
		    // Unlike the comparator in getBestellunLieferungVersand, a BLV with a null nummer
		    // throws here.
		    max = Math.max(max, blv.getNummer().intValue());
		 }
		// Rounds the highest used number up to the next multiple of ten above it, e.g. max 37
		// gives 40 and max 40 gives 50; with no APs or BLVs max stays 1, giving 10.
		max = ((max / 10) + 1) * 10;
		return max;
	}

	/**
	 * Erzeugt ein neues AP
	 */
	public synchronized Arbeitspaket createArbeitspaket() {
		if(!isServer()){
			return (Arbeitspaket) getObject((Long)executeOnServer());
		}

		// APs may only hang on leaf elements; an element with children throws.
		if (getChildren().size() > 0) {
			throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
		}

		final HashMap<String, Object> attributes = new HashMap<String, Object>(3);
		attributes.put("a_apstatus_id", getAPStatusPlanung());
		attributes.put("projektelement_id", this);
		// New APs start in planning status with type constant 2.
		attributes.put("aptyp_id", getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR));
        attributes.put("nummer", getNextFreeApNummer());

		return (Arbeitspaket) getObject(createObject(Arbeitspaket.class, attributes));
	}

	/**
	 * Erzeugt ein neues AP
	 *
	 * @param name
	 * @return AP
	 */
	public Arbeitspaket createArbeitspaket(String name, Long nummer, APTyp aptyp) {
		if(!isServer())
			return (Arbeitspaket)executeOnServer(name, nummer, aptyp);

		if (getChildren().size() > 0)
		{
			throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
		}

		final HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("projektelement_id", this);
        attributes.put("name", name);
        // A given nummer is used as is, without checking that it is free; only null falls back to
        // the next free number.
        attributes.put("nummer",  (nummer != null) ? nummer.longValue() : getNextFreeApNummer());
		attributes.put("a_apstatus_id", getAPStatusPlanung());
		attributes.put("aptyp_id", aptyp);

		return (Arbeitspaket) getObject(createObject(Arbeitspaket.class, attributes));
	}

	/**
	 * Erzeugt ein neues nicht planbares AP
	 *
	 * @param isPersonalvermittlung ob das AP fuer eine Personalvermittlung angelegt wird
	 * @return AP
	 */
	public Arbeitspaket createArbeitspaketNichtPlanbar(boolean isPersonalvermittlung) {
		if(!isServer())
			return (Arbeitspaket)executeOnServer(isPersonalvermittlung);

		if (getChildren().size() > 0)
		{
			throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
		}
		APTyp typ = null;
		if (isPersonalvermittlung) {
		    // Personnel placement uses type constant 7, otherwise type constant 1; in both cases
		    // status constant 1 is set.
		    typ = getObjectsByJavaConstant(APTyp.class, APTyp.NICHT_PLANBAR_NICHT_BUCHBAR_PERSONALVERLEIH);
		} else {
		    typ = getObjectsByJavaConstant(APTyp.class, APTyp.NICHT_PLANBAR);
		}
		final HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("projektelement_id", this);
		attributes.put("name", new TranslatableString("Arbeitspaket").getString());
		attributes.put("nummer", getNextFreeApNummer());
		attributes.put("a_apstatus_id", getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV));
		attributes.put("aptyp_id", typ);

		return (Arbeitspaket) getObject(createObject(Arbeitspaket.class, attributes));
	}

	/**
	 * Erzeugt eine neue Bestellung/Lieferung/Versand
	 *
	 * @param name
	 * @return Bestellung/Lieferung/Versand
	 */
	public BestellungLieferungVersand createBestellungLieferungVersand(String name, Long nummer) {
        if (getChildren().size() > 0) {
            throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
        }

        final HashMap<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("projektelement_id", this);
        attributes.put("name", name);
        attributes.put("nummer", nummer);
        attributes.put("blvstatus_str", Blvstatus.IP.name());
        attributes.put("erstellungsdatum", Calendar.getInstance().getTime());

        return (BestellungLieferungVersand) getObject(createObject(BestellungLieferungVersand.class, attributes));
	}

	public Date getDatumLetzterDlImportAusERP() {
	    if (!isServer()) {
	        return (Date) executeOnServer();
	    }
	    Date ret = null;
	    StringBuilder xKontoIdBuilder = new StringBuilder(1000);
        // Walks this element and all descendants depth-first, collecting the ids of all their
        // project accounts.
        Stack<ProjektElement> elemente = new Stack<ProjektElement>();
        List<Long> ids = new ArrayList<Long>();

        elemente.push(this);
        while (!elemente.isEmpty()) {
            ProjektElement pop = elemente.pop();
            for (XProjektKonto xpk : pop.getXProjektKonten()) {
                ids.add(xpk.getId());
            }
            elemente.addAll(pop.getChildren());
        }

        // With no accounts at all the query is skipped and null is returned, avoiding an empty "in
        // ()" list.
        if (ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                if(i != 0) {
                    xKontoIdBuilder.append(",");
                }
                xKontoIdBuilder.append(ids.get(i));
           }

        List<String> attributes = Arrays.asList("max(cost_booking.letzte_erp_kommunikation)");
        List<String> tables = Arrays.asList("x_projekt_konto as xkonto",
                "kontoelement",
                "cost_booking");
        // Only accounts whose Kontoelement carries hours count; the result is the latest ERP
        // communication date over their cost bookings.
        String selection =  "xkonto.id in (" + xKontoIdBuilder.toString() + ") AND " +
            "xkonto.kontoelement_id = kontoelement.id AND " +
            "kontoelement.is_stundentraeger = true" + " AND " +
            "xkonto.id = cost_booking.x_projekt_konto_id";
        List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);
        if (mapVector != null && !mapVector.isEmpty()) {
            Map theMap = mapVector.get(0);
            ret = (Date) theMap.get("max");
          }
        }

	    return ret;
	}

	public List<XProjektKonto> getXProjektKonten() {
	    return getGreedyList(XProjektKonto.class, getXProjektKontoDependency().getDependencies());
	}

	private Dependency getXProjektKontoDependency() {
        return getDependancy(XProjektKonto.class);
	}

	public List<XProjektKonto> getXProjektKontenOnlyErloesKonten() {
	    if (!isServer()) {
            return (List<XProjektKonto>) executeOnServer();
        }
	    List<XProjektKonto> retList = getXProjektKonten();

	    List<XProjektKonto> tempList = new LinkedList<XProjektKonto>(retList);

	    for (XProjektKonto xproko : tempList) {
	        if (!xproko.getKontoElement().getIsErloesKonto()) {
	            // Removes non-revenue accounts from the list returned by getXProjektKonten; the
	            // copy is iterated so removal does not disturb the loop.
	            retList.remove(xproko);
	        }
	    }

	    return retList;
	}

	public List<XProjektKonto> getXProjektKontenOnlyErloesKontenRekursiv() {
	    List<XProjektKonto> retList = getXKontenRekursive();

        List<XProjektKonto> tempList = new LinkedList<XProjektKonto>(retList);

        for (XProjektKonto xproko : tempList) {
            if (!xproko.getKontoElement().getIsErloesKonto()) {
                retList.remove(xproko);
            }
        }

        return retList;
	}

    public List<XProjektLieferLeistungsart> getXProjektLieferleistungsarten() {
        LazyList<XProjektLieferLeistungsart> lazyList = getLazyList(XProjektLieferLeistungsart.class,
                getDependants(XProjektLieferLeistungsart.class, Arrays.asList("lpad(nummer::text,20)")));
        return lazyList;
    }

   private Duration externGeleistet = null;

    public Duration getIstStundenExtern() {
        // Result is cached per instance; on the client it is fetched once from the server and then
        // reused.
        if (externGeleistet == null) {
            if (isServer()) {
                List<String> attr = Arrays.asList("sum(minuten)", "stundenbuchung.person_id");
                List<String> tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ") as stundenbuchung");
                // "1=1" only lets the grouping clause follow a selection; the sum is taken per
                // booking person.
                String selection = "1=1 group by stundenbuchung.person_id";
                List<Map> mapVector = getObjectStore().evaluate(attr, tables, selection);
                externGeleistet = Duration.ZERO_DURATION;

                for (Map theMap : mapVector) {
                    Long geleistet = (Long) theMap.get("sum");
                    Person bucher = null;
                    Long bucherID = (Long) theMap.get("person_id");
                    if (bucherID != null) {
                        bucher = (Person) getObject(bucherID.longValue());
                    }
                    // Only minutes of persons for whom isFLM holds on the current server date are
                    // added; rows without person or sum are skipped.
                    if (geleistet != null && bucher != null && bucher.isFLM(getServerDate() )) {
                         externGeleistet = externGeleistet.plus(new Duration(geleistet.longValue()));
                    }
                }
            } else {
                externGeleistet = (Duration) executeOnServer();
            }
        }

        return externGeleistet;
    }

    public Duration getIstStundenIntern() {
        // Internal hours are total actual hours minus the external share, so both depend on the
        // same cached external value.
        return getIstStunden().minus(getIstStundenExtern());
    }

    Map<APStatus, Integer> noAPWithStatus;
   
    /**
     * These cached sums are null while they are invalid and are cleared by
     * resetPlanStundenVonKonten.
     */
    public Duration planStundenVonKonten = null;

    public Duration planStundenVonKontenNurFuehrend = null;
    
    public Double mittlererStundenSatz = null;

    /**
     * Projektknotenstatus.
     *
     * @return Liefert oder erzeugt den projektKnotenStatus
     */
    ProjektKnotenStatus projektKnotenStatus;

    private Boolean isKostenUeberbucht;
    
    /**
     * Duration mit den Ersatzplanstunden dieses Element
     */
    public Duration summeErsatzplanStunden;
    
    /**
     * Liefert die Buchungsdaten zusammen mit den Planstunden von den Konten und den Ersatzplanstunden.
     */
    @SuppressWarnings("unchecked")
    public synchronized List getBuchungsdaten()   {
    	// The cache is filled only once; later calls on the server still refresh the three
    	// plan-hour fields, but the booking summary stays until fireObjectChange("geleistet")
    	// replaces it on the client.
    	if (buchungsDaten == null) {
    		if(isServer()) {
	    		List<Stundenbuchung> allBuchungen = getAllBuchungen();
	    		
	    		Comparator<? super DateUtil> comparator = (d1,d2) -> d1.compareTo(d2);
	    		
	    		// With no bookings min and max are empty, so first and last booking day become
	    		// null.
	    		Date firstBuchungstag = (Date) allBuchungen.parallelStream()
    												.map(b -> b.getBuchungszeit())
    												.min(comparator).orElse(null);
	    		
	    		Date lastBuchungstag = (Date) allBuchungen.parallelStream()
	    											.map(b -> b.getBuchungszeit())
										    		.max(comparator).orElse(null);
	    		
	    		Date standGeleistet = (Date) allBuchungen.parallelStream()
	    											.map(b -> b.getStandGeleistet())
									    			.max(comparator).orElse(null);
	    		
	    		
	    		// Summing starts from zero, so an element without bookings reports zero worked
	    		// hours rather than null.
	    		Duration geleistet = allBuchungen.parallelStream()
	    											 .map(b -> b.getArbeitszeit())
	    											 .reduce(Duration.ZERO_DURATION, Duration::sum);

		        buchungsDaten = new BuchungsDaten(firstBuchungstag,lastBuchungstag,standGeleistet, geleistet);
		        
		        // These getters are called for their side effect of filling the cached plan-hour
		        // fields returned below.
		        getPlanKorrektur();
		        getPlanstundenVonKonten();
		        getPlanstundenVonKontenNurFuehrend();
		        getCachedErsatzplanStunden();
	    	} else {
	    		// On the client the whole list is fetched from the server and handed to
	    		// setBuchungsdaten, so its element order must match the list built below.
	    		List daten = (List)executeOnServer();
	    		setBuchungsdaten(daten);
	    	}
    	}else{
    		if(isServer()){
    			planStundenVonKonten = getPlanstundenVonKonten();
    	        planStundenVonKontenNurFuehrend = getPlanstundenVonKontenNurFuehrend();
    	        summeErsatzplanStunden = getCachedErsatzplanStunden();
    		}
    	}
        // Order is fixed and read by position: booking data, leading plan hours from accounts,
        // substitute plan hours, all plan hours from accounts, then a constant zero duration.
        return Arrays.asList(new Serializable[] {buchungsDaten, planStundenVonKontenNurFuehrend, summeErsatzplanStunden, planStundenVonKonten, Duration.ZERO_DURATION});
    }

    public Date getStandGeleistet() {
        getBuchungsdaten();
        return buchungsDaten.getStandGeleistet();
    }

    @Override
	public Duration getIstStunden() {
        getBuchungsdaten();
        Duration geleistetStundenbuchung;
        if (buchungsDaten.getGeleistet() != null) {
        	geleistetStundenbuchung = buchungsDaten.getGeleistet();
        }
        else {
        	geleistetStundenbuchung = Duration.ZERO_DURATION;
        }
        // A contract work package counts as worked in proportion to its completion, e.g. 80
        // planned hours at 25 percent adds 20 hours; packages lacking plan hours or completion
        // grade add nothing.
        Duration geleistetWerkvertrag = getAllArbeitspakete().stream()
        																.map(Arbeitspaket::getExternesAPWerkVertrag)
        																.filter(Objects::nonNull)
        																.filter(ex -> ex.getPlanStunden() != null)
        																.filter(ex -> ex.getFertigstellungsgrad() != null)
        																.map(ex -> ex.getPlanStunden().mult(ex.getFertigstellungsgrad().intValue() / 100.0))
        																.reduce(Duration::sum).orElse(Duration.ZERO_DURATION);
		return geleistetStundenbuchung.plus(geleistetWerkvertrag);
    }

    public List<Arbeitspaket> getAllArbeitspakete()         {
    	List<Arbeitspaket> arbeitspakete = getChildrenRekursivIncludingThis()
    																.parallelStream()
    																.map(ProjektElement::getArbeitspakete)
																	.flatMap(Collection::stream)
																	.collect(Collectors.toList());

    	// The result is copied into a new ArrayList so callers get a mutable list independent of
    	// the stream result.
    	return new ArrayList<Arbeitspaket>(arbeitspakete);
    }

    public List<BestellungLieferungVersand> getAllBestellungLieferungVersandRekursiv() {
    	// The join runs over the element itself and every sub-element, and DISTINCT keeps an order
    	// counted once even if several positions or bookings lead to it.
    	String selection = "x_projekt_konto.projektelement_id=sub.id AND x_projekt_konto_id=x_projekt_konto.id AND cost_booking_id=cost_booking.id AND blv_id=bestellung_lieferung_versand.id";
    	List<String> tables = Arrays.asList("bestellung_lieferung_versand", "x_projekt_konto", "cost_booking", "blv_position", "get_all_sub_projektelemente_including_self(" + getId() + ") as sub");
    	List<String> attributes = Collections.singletonList("DISTINCT bestellung_lieferung_versand.id");

    	List<Map> evaluate = getObjectStore().evaluate(attributes ,tables, selection);
    	
    	List<Long> ids = new ArrayList<Long>();
    	
		// A null result from the store yields an empty list instead of an error.
		if (evaluate != null) {
			for (Map map : evaluate) {
				Long id = ((Long) map.get("id"));
				ids.add(id);
			}
		}
    	
		return getGreedyList(BestellungLieferungVersand.class, ids);
    }

    public List<Stundenbuchung> getAllBuchungen()        {

        if(isServer()) {
        	List<Stundenbuchung> collect = getAllArbeitspakete().parallelStream()
        														.map(a -> a.getBuchungen())
        														.flatMap(b -> b.stream())
        														.collect(Collectors.toList());
            
            return collect;
        } 
        
        return (List) executeOnServer();
    }

    
    public boolean hasStundenBuchung() {
        List<String> tables;
        // The limit stops the query after the first booking, since only existence matters.
        String selection = "1=1 limit 1";

        tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ")");

        List<Map> mapList = getObjectStore().evaluate(Collections.singletonList("id"), tables, selection);
        
        if(mapList != null){
            return mapList.size()>0;
        }
        
        return false;
    }
    
	/**
	 * Gibt die freien Stunden zurück (verfügbare minus verplante AP-Stunden).
	 */
    @Override
	public Duration getPlanbarStunden() {
		// The result may be negative when more hours are planned on work packages than are
		// available.
		return getVerfuegbarStunden().minus(getVerplantAPStunden());
	}

    public Duration getBereitsUebertragen() {
        Duration kostenBereitsUebertragen = null;
        
		if (isServer()) {
			// Only bookings flagged as transferred are summed; none gives zero.
			kostenBereitsUebertragen = getAllBuchungen().parallelStream()
								  		 	 	  	    		    	.filter(b -> b.getWurdeUebertragen())
								  		 	 	  	    		    	.map(buchung -> buchung.getArbeitszeit())
								  		 	 	  	    		    	.reduce(Duration::sum).orElse(Duration.ZERO_DURATION);

		} else {
			kostenBereitsUebertragen = (Duration) executeOnServer();
		}

        return kostenBereitsUebertragen;
    }

    public Date getDatumLetzterStundenExportNachErp() {
        Date letzterExport = null;

        if (isServer()) {
            List<Map> mapVector;
            // The earliest booking date not yet transferred is returned, or null when every
            // booking has been transferred.
            List<String> attributes = Arrays.asList("min(buchung.buchungszeit)");
            List<String> tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ") as buchung");
            String selection = "wurde_uebertragen_datum is null";

            mapVector = getObjectStore().evaluate(attributes , tables, selection);
            
            if(mapVector != null) {
                if (mapVector.size() > 0) {
                    Map theMap = mapVector.get(0);
                    letzterExport = ((Date) theMap.get("min"));
                }
            }
            
        } else {
            letzterExport = (Date) executeOnServer();
        }
        
        return letzterExport;
    }


    public Duration getNochZuUebertragen() {
        if (wirdExportiert()) {
            // Elements that are not exported always report zero hours still to transfer.
            return getIstStunden() != null?getIstStunden().minus(getBereitsUebertragen())  : Duration.ZERO_DURATION;
        } else {
            return Duration.ZERO_DURATION;
        }
    }

    public boolean wirdExportiert() {
        return ! getIsTemplate() && getProjektTyp().exportiereStunden() && getGeschaeftsbereich().getExportiereStunden() && getExportSapEnabled();
    }

    
	public int getAPCount(){
		return getArbeitspakete().size();
	}

	private Map<APStatus, List> getAPoderAPZStatistik(boolean apz) {
		Map<APStatus, List>  ret = new HashMap<APStatus, List>();
		List<APStatus> allStatus = DataServer.getInstance(getObjectStore()).getAllAPStatus();
		for (APStatus s : allStatus) {
			// Each status starts with count 0, plan hours zero and actual hours zero, so every
			// status appears in the result even without packages.
			ret.put(s, Arrays.asList(new Serializable[] {0, Duration.ZERO_DURATION, Duration.ZERO_DURATION}));
		}

		
		if (!apz) {
			List<Map> eval = getObjectStore().evaluate(Arrays.asList("id"), Arrays.asList("get_all_arbeitspakete(" + getId() + ")"), null);
			
			for (Map map : eval) {
				Arbeitspaket ap = (Arbeitspaket) getObject(((Long)map.get("id")).longValue());
				List old = ret.get(ap.getStatus());
				// Slot 0 counts packages, slot 1 adds plan hours, slot 2 adds actual hours.
				old.set(0, ((Integer)old.get(0))+1);
				old.set(1, ((Duration)old.get(1)).plus(ap.getPlanStunden()));
				old.set(2, ((Duration)old.get(2)).plus(ap.getIstStunden()));
			}
			
        } else {
        	List<Map> eval = getObjectStore().evaluate(Arrays.asList("id"), Arrays.asList("get_all_arbeitspakete(" + getId() + ")"), null);
        	
			for (Map map : eval) {
				Arbeitspaket ap = (Arbeitspaket) getObject(((Long)map.get("id")).longValue());
				

				// In the assignment variant, each assignment of a package is counted under its own
				// status rather than the package's.
				for (IAbstractAPZuordnung apzuordnung : ap.getZuordnungen()) {
					List old = ret.get(apzuordnung.getAPStatus());
					old.set(0, ((Integer)old.get(0))+1);
					old.set(1, ((Duration)old.get(1)).plus(apzuordnung.getPlanStunden()));
					old.set(2, ((Duration)old.get(2)).plus(apzuordnung.getIstStunden()));
				}
			}

        }
		return ret;
	}


    public Map<APTyp, Integer> getApNachTyp() {
        if (!isServer()) {
            return (Map<APTyp, Integer>) executeOnServer();
        }

        List<String> attr = Arrays.asList("a_aptyp.id", "count(*)::int4");
        List<String> tables = Arrays.asList("a_aptyp", "get_all_arbeitspakete(" + getId() + ") as ap");
        String sel = "a_aptyp.id=ap.aptyp_id group by a_aptyp.id";
        List<Map> ret = getObjectStore().evaluate(attr, tables, sel);

        Map<APTyp, Integer> noAPWithType= new HashMap<APTyp, Integer>();
        for (Map map : ret) {
            APTyp typ = (APTyp) getObject(((Long)map.get("id")).longValue());
            noAPWithType.put(typ, (Integer)map.get("count"));
        }

		// Bestellungen,Lieferungen,Versanstücke summieren und als Typ reintun
		noAPWithType.put(getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_BESTELLUNG_LIEFERUNG_VERSAND),getAllBestellungLieferungVersandRekursiv().size());
        return noAPWithType;
    }

    public Map<APStatus, List>  getAPStatiskik() {
        if (!isServer()) {
            return (Map<APStatus, List>) executeOnServer();
        }
    	
    	return getAPoderAPZStatistik(false);
	}

    public Map<APStatus, List> getAPZStatiskik() {
        if (!isServer()) {
            return (Map<APStatus, List>) executeOnServer();
        }

    	return getAPoderAPZStatistik(true);
	}

    // rekursiv über alle Arbeitspakete aller Kinder und deren zuordnung zu den Personen
    public List<IAbstractAPZuordnung> getAllZuordnungenRekursiv() {
    	
    	// Assignments of this element's own packages are joined with those of all descendants,
    	// walking the tree recursively.
    	return Stream.concat(getArbeitspakete().parallelStream().map(a -> a.getZuordnungen()), 
    						 getChildren().parallelStream().map(p -> p.getAllZuordnungenRekursiv()))
    						 .flatMap(Collection::stream)
    						 .collect(Collectors.toList());

	}

    /**
     * Setzt den Cache für die Arbeitspakete mit Status zurück, auch bei allen Vaterelementen.
     */
    public void resetNumberOfAPWithStatus() {
    	// The cache is cleared up the whole parent chain because each element's count includes all
    	// packages below it.
    	noAPWithStatus = null;
        getObjectStore().fireVirtualObjectChange(getId(), "no_of_ap_w_status", null);
        if(getParent() != null){
        	getParent().resetNumberOfAPWithStatus();
        }
    }

    public synchronized Map<APStatus, Integer> getNumberOfAPWithStatus() {
        if (noAPWithStatus == null) {
            List<String> attr = Arrays.asList("a_apstatus.id", "count(*)::int4");
            List<String> tables = Arrays.asList("a_apstatus", "get_all_arbeitspakete(" + getId() + ") as ap");
            String sel = "a_apstatus.id=ap.a_apstatus_id group by a_apstatus.id";
            List<Map> ret = getObjectStore().evaluate(attr, tables, sel);

            noAPWithStatus = new HashMap<APStatus, Integer>();
            
            // Every status is preset to zero, so statuses without packages are still present in
            // the map.
            for (APStatus status : DataServer.getInstance(getObjectStore()).getAllAPStatus()) {
            	noAPWithStatus.put(status, 0);
            }
            
            for (Map map : ret) {
                APStatus apStatus = (APStatus) getObject(((Long)map.get("id")).longValue());
                noAPWithStatus.put(apStatus, (Integer)map.get("count"));
            }
        }
        return noAPWithStatus;
    }

    private final Set<String> resetKontenStundenAttributes = new HashSet<>(Arrays.asList(new String[]{"plan", "plan_korrektur", "ersatz_plan_fuehrt", "ersatz_plan"}));
	private Long laufzeitArbeitstage = null;
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

    @Override
    public void fireObjectChange(String attribute, Object newValue) {
    	// New actual hours invalidate the derived rate, overbooking flag and external hours; the
    	// server rechecks violations while the client takes the new booking data sent as value.
    	if (attribute.equalsIgnoreCase("geleistet")) {
    		mittlererStundenSatz = null;
    		isKostenUeberbucht = null;
    		externGeleistet = null;
    		if (isServer()) {
    			getProjektKnotenStatus().checkPlanVerletzung();
    			getProjektKnotenStatus().checkKostenVerletzung();
    			getProjektKnotenStatus().checkPlanTerminVerletzung();
			} else {
				this.buchungsDaten = (BuchungsDaten) newValue;
			}
    	} else if (resetKontenStundenAttributes.contains(attribute)) {
            resetPlanStundenVonKonten();
        } else if (getParent() != null && attribute.equalsIgnoreCase("projektnummer_full")) {
            getParent().resetChildren();
        } else if (attribute.equalsIgnoreCase("summen")) { // CachedSummen neu Holen
        	isKostenUeberbucht = null;
        	if (isServer()) {
        		getProjektKnotenStatus().checkKostenVerletzung();
			}
        } else if (attribute.equalsIgnoreCase("auftragswert")) {
        	nettoAuftragswert = null;
        } else if(attribute.equals("projektelement_id")) {
            getParent().resetChildren();
            getParent().resetProjektElementChildren(getParent());
            if (! isServer()) {
            	// Only the client cache of root paths is cleared when an element is moved.
            	allToRootElementCache.clear();
            }
            
        }
    	
    	if (attribute.equals("plankosten")) {
    		resetPlanStundenVonKonten();
    	}
    	
    	if (attribute.equals("kostenbuchung")) {
    		resetIstKostenVonKonten();
    	}

        super.fireObjectChange(attribute, newValue);
        // Runtime changes reach children without their own runtime: the client fires an
        // inherited-runtime event, the server rechecks deadline violations over the whole
        // inheriting subtree.
        if (attribute.startsWith("laufzeit_")) {
        	if (!isServer()) {
        		for (int i = 0; i < getChildKnotenCount(); i++) {
        			if (!getChildKnotenAt(i).hasEigeneLaufzeit()) {
        				getObjectStore().fireVirtualObjectChange(getChildKnotenAt(i).getId(), "laufzeit_geerbt", ObjectChangeData.ofGenericObject(newValue));
        			}
        		}
        	} else {
        		// In start-date planning mode, decided by the root element, the runtime start and
        		// end are mirrored into the start schedule.
        		if (getRealIsAnfangsterminplanung()) {
        			if (attribute.equalsIgnoreCase("laufzeit_start")) {
        				setAnfangsterminStart((java.util.Date)newValue);
        			} else if (attribute.equalsIgnoreCase("laufzeit_ende")) {
        				setAnfangsterminEnde((java.util.Date)newValue);
        			}
        		}
        		getProjektKnotenStatus().checkTerminVerletzung();
        		getProjektKnotenStatus().checkPlanTerminVerletzung();
        		
            	Stack<ProjektKnoten> toCheck = new Stack<ProjektKnoten>();
            	toCheck.add(this);
            	
            	while (!toCheck.isEmpty()) {
            		ProjektKnoten next = toCheck.pop();
            		ProjektKnotenStatus projektKnotenStatus = next.getProjektKnotenStatus();

            		if (projektKnotenStatus != null) {
            			projektKnotenStatus.checkTerminVerletzung();
            		}
            		
            		for (int i = 0; i < next.getChildKnotenCount(); i++) {
            			// Children with their own runtime stop the walk, since their deadlines are
            			// not affected.
            			if (!next.getChildKnotenAt(i).hasEigeneLaufzeit()) {
            				toCheck.add(next.getChildKnotenAt(i));
            			}
            		}
            	}
        	}
        	// Working-day counts depend on the runtime, so both caches are cleared after any
        	// runtime change.
        	laufzeitArbeitstage = null;
        	laufzeitArbeitstageJeBuchungsPeriode = null;
        } else if (attribute.startsWith("anfangstermin_")) {
        	
        	if (!isServer()) {
        		for (int i = 0; i < getChildKnotenCount(); i++) {
        			if (!getChildKnotenAt(i).hasEigeneAnfangsLaufzeit()) {
                       ((PersistentEMPSObject)getChildKnotenAt(i)).fireObjectChange("anfangstermin_geerbt", newValue);        				
        			}
        		}
        	}
        }else if(attribute.contains("plan") && !attribute.equalsIgnoreCase("plan_korrektur")){

			isKostenUeberbucht = null; // Plan hat sich geändert => Cache zurücksetzen
        	if (isServer()) {
	        	// Plan and cost checks run from this element up to the root because parent totals
	        	// include this element.
	        	for (ProjektElement element = this; element != null; element = element.getParent()) {
	    			element.getProjektKnotenStatus().checkPlanVerletzung();
	    			element.getProjektKnotenStatus().checkPlanTerminVerletzung();
	    			element.getProjektKnotenStatus().checkKostenVerletzung();
	    		}
        	}
        }else if(attribute.equals("projektelement_id")) {
            getParent().resetChildren();
            getParent().resetProjektElementChildren(getParent());
        }else if(isServer() && attribute.equals("buchung_gesperrt_person_id")){
			// Für alle Zuordnungen im Unterbaum muss ein virtual object change erfolgen
        	for(IAbstractAPZuordnung apz : getAllZuordnungenRekursiv()){
        		getObjectStore().fireVirtualObjectChange(apz.getId(), "buchung_gesperrt_person_id_virtual", null);
        	}
    	}

        
        // Renaming a root element changes permissions, so those are updated on the server.
        if(isServer() && isRoot() && attribute.equalsIgnoreCase("name")) {
        	berechtigungenChanged();
        }
    }

    public boolean getRealIsAnfangsterminplanung() {
    	return getRootElement().getIsAnfangsterminplanung();
	}

	public Location getLocation() {
    	return (Location) getLocationId();
    }

    public void setLocation(Location loc) {
    	setLocationId(loc);
    }

	public List<XProjektelementFirmenrollePerson> getRollen() {

		List<XProjektelementFirmenrollePerson> ret = getGreedyList(XProjektelementFirmenrollePerson.class, getRollenDependancy().getDependencies());
		
		Collections.sort(ret, getRollenComparator());

		return ret;
	}
	
	public List<Map<Integer, Object>> getRollenDataMaps() {
		if (!isServer()) {
			return (List<Map<Integer, Object>>) executeOnServer();
		}

		List<Map<Integer, Object>> ret = new LinkedList<Map<Integer, Object>>();
		for (XProjektelementFirmenrollePerson rz : getRollen()) {
			ret.add(rz.getRollenzuweisungDataMap());
		}

		return ret;
	}

	private Dependency getRollenDependancy() {
		return getDependancy(XProjektelementFirmenrollePerson.class,(List)null);
	}

	private static Comparator getRollenComparator() {
		if (rollenComparator == null) {
			rollenComparator = new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					XProjektelementFirmenrollePerson x1 = (XProjektelementFirmenrollePerson) o1;
					XProjektelementFirmenrollePerson x2 = (XProjektelementFirmenrollePerson) o2;

					// Roles sort by ascending priority of the company role; the difference is cast
					// to int.
					return (int) (x1.getFirmenrolle().getPrioritaet() - x2.getFirmenrolle().getPrioritaet());
				} 
			};
		}

		return rollenComparator;
	}

	public XProjektelementFirmenrollePerson createRolle(Firmenrolle f) {
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("firmenrolle_id", f);
		attributes.put("projektelement_id", this);
		// The attribute map links the new role entry to the given company role and to this
		// element.
		return (XProjektelementFirmenrollePerson)getObject(createObject(XProjektelementFirmenrollePerson.class, attributes));
	}

    public XProjektelementFirmenrollePerson createRolle(Firmenrolle f, IPerson person) {
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("firmenrolle_id", f);
        attributes.put("projektelement_id", this);
        attributes.put("person_id", person);
        return (XProjektelementFirmenrollePerson) getObject(createObject(XProjektelementFirmenrollePerson.class, attributes));
    }

    @Override
    public boolean isAvailableFor(final ThreadContext context) {
        return ProjektVisibilityManager.getInstance().isProjektElementVisibleFor(this, context);
    }

    public boolean isAvailableFor() {
        // On a client, the check runs on the server with the server's thread context, because
        // visibility is evaluated there.
        if (!isServer()) {
            return (Boolean) executeOnServer();
        } else {
            return isAvailableFor(getThreadContext());
        }
    }

    /********** BUDGET **********/
    /********** Begin **********/
    public List<Budget> getBudgets() {
        return getLazyList(Budget.class, getDependants(Budget.class, "projektelement_id"));
    }

    public Budget addBudget(String beschreibung, double betrag, Waehrung waehrung,
                            Person p, ABudgetAenderungsGrund grund) {
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("beschreibung", beschreibung);
        attributes.put("projektelement_id", this);
        attributes.put("betrag", betrag);
        attributes.put("person_id", p);
        attributes.put("a_waehrung_id", waehrung);
        attributes.put("a_budgetaenderungsgrund_id", grund);
        return (Budget) getObject(createObject(Budget.class, attributes));
    }

    public Budget getLatestBudget() {
        // Ordering by id descending takes the highest id as the latest budget. This returns null
        // when the element has no budgets.
        List<Budget> budgetList = getAll(Budget.class, "projektelement_id = " + this.getId(),
                Arrays.asList(new String[]{"id desc"}));

        if (budgetList.size() > 0) {
            return budgetList.get(0);
        } else {
            return null;
        }
    }

    public Budget getFirstBudget() {
        // Several budgets can share the minimum angelegt value, and in that case the first row of
        // an unordered result is returned.
        List<Budget> budgetList = getAll(Budget.class, "angelegt = "
                + "(select min(angelegt) from budget where projektelement_id = " + this.getId() + " )", null);

        if (budgetList.size() > 0) {
            return budgetList.get(0);
        } else {
            return null;
        }
    }

    /********** End **********/
    /********** BUDGET **********/

    public int getAllKostenBuchungenForThisAndChildsCount() {
        // The count covers this element and its children, because the database function expands
        // the given id into all related x_projekt_konto rows.
        List<Map> ret = getObjectStore().evaluate(
                Arrays.asList(new String[]{"count(*)::int4"}),
                Arrays.asList(new String[]{"cost_booking", "get_all_x_projekt_konto(" + getId() + ")"}),
                "cost_booking.x_projekt_konto_id=get_all_x_projekt_konto.id"
        );
        // If the query returns no row, the result is -1, which lets callers tell "no result" apart
        // from a count of zero.
        int count = -1;
        if (ret != null && ret.size() > 0) {
            count = (Integer) ret.get(0).get("count");
        }
        return count;
    }

    public ProjektUntertyp getProjektUntertyp() {
        return (ProjektUntertyp) getRootElement().getAProjektUntertyp();
    }

    public Waehrung waehrung = null;

    public Waehrung getWaehrung() {
        return ProjektUtils.getSystemWaehrung(getDataServer());
    }

    /**
     * @return The IconKey as String
     */
    @Override
    public String getIconKey() {
        // The icon key depends on server-side data such as the warn levels and the AP counts, so a
        // client always delegates the call to the server.
        if (!isServer()) {
            return (String) executeOnServer();
        }

        Projekttyp projekttyp = getRootElement().getProjektTyp();

        // Templates are checked first, so a template never gets a status-based icon, even when it
        // is closed or is a Zukunftsprojekt.
        if (this.getIsTemplate()) {
            if (projekttyp == Projekttyp.INT_ZUK || projekttyp == Projekttyp.EXT_ZUK) {
                return "projektelementtemplatezukunft";
            } else if (projekttyp == Projekttyp.INT || projekttyp == Projekttyp.EXT) {
                return "projektelementtemplate";
            } else {
                return "projektelementtemplatekostenstelle";
            }
        }

        // This check comes before the project type, so a Zukunftsprojekt always gets the Zukunft
        // icon even for the PV or IDEE types.
        if (isZukunftsProjekt()) {
            if (isAbgeschlossen()) {
                return "zukunftsprojekt_abgeschlossen";
            } else {
                return "zukunftsprojekt";
            }
        }


        //Prüfe zuerst auf spezielle Projektidee und Personalvermittlung Icons
        if (projekttyp == Projekttyp.PV) {
            if (isAbgeschlossen()) {
                return "prj_personalvermittlung_abgeschlossen";
            } else {
                return "prj_personalvermittlung";
            }
        }else if (projekttyp == Projekttyp.IDEE) {
            // A Projektidee reports completion through the archive flag, not through
            // isAbgeschlossen.
            if(getIsarchiv()){
                return "projektidee_abgeschlossen";
            }else{
                return "projektidee";
            }
        }

        // Ansonsten wird nach den restlichen Icons gegangen
        // Hole Warnlevel ab
        // Level1 == Termin, Level2 == Kosten, Level3 == PLAN
        if (getRootElement().getIsplanbar()) {
            List<Integer> warnlevels = getWarnlevels();
            // Warn levels are offset by 2 before being concatenated, so a level of -1 becomes 1
            // and a level of 0 becomes 2. Each component is a single digit only while its level
            // stays between -2 and 7.
            int iTermin = warnlevels.get(0) + 2;
            int iKosten = warnlevels.get(1) + 2;
            int iPlan = warnlevels.get(2) + 2;

            int apStatusKey = getAPStatusKey(getApDisplayStatus());

            if (isAbgeschlossen()) {
                // The icon key is built by plain concatenation in the order AP status, Termin,
                // Kosten, Plan. For example, status key 2 with levels 0, 1, -1 gives
                // "projekt_2231".
                return "projekt_abgs_" + apStatusKey + iTermin + iKosten + iPlan;
            } else {
                return "projekt_" + apStatusKey + iTermin + iKosten + iPlan;
            }

        }


        // Man kommt hier her bei z.B. Nicht planbaren Normalprojekten, Kostenstellen und Kostenträgern
        if (isAbgeschlossen()) {
            return "nicht_planbar_abgeschlossen";
        } else {
            return "nicht_planbar";
        }
    }

    public APStatus getApDisplayStatus() {
        Map<APStatus, Integer> apStatus2Number = getNumberOfAPWithStatus();

        APStatus planung = null;
        APStatus erledigt = null;
        APStatus nacharbeit = null;
        APStatus ruht = null;
        @SuppressWarnings("unused")
		APStatus mixed = null;

        // Any AP status with a non-zero count that is aktiv wins at once, regardless of the other
        // statuses present. The remaining statuses are only collected here, so the last one seen
        // for each category is kept.
        for (APStatus s : apStatus2Number.keySet()) {
            if (apStatus2Number.get(s) > 0) {
                if (s.isAktiv()) {
                    return s;
                } else if (s.isPlanung()) {
                    planung = s;
                } else if (s.isErledigt()) {
                    erledigt = s;
                } else if (s.isNacharbeit()) {
                    nacharbeit = s;
                } else if (s.isRuht()) {
                    ruht = s;
                }
            }
        }

        // A single non-aktiv category is returned only when it is the only category with work
        // packages in it.
        if (planung != null && erledigt == null && nacharbeit == null && ruht == null) {
            return planung;
        }
        if (erledigt != null && planung == null && nacharbeit == null && ruht == null) {
            return erledigt;
        }
        if (nacharbeit != null && erledigt == null && planung == null && ruht == null) {
            return nacharbeit;
        }
        if (ruht != null && erledigt == null && planung == null && nacharbeit == null) {
            return ruht;
        }
        // This branch is reached when no work package has a counted status, and the caller then
        // maps null to status key 0.
        if (ruht == null && erledigt == null && planung == null && nacharbeit == null) {
            return null;
        }

        // A mix of two or more non-aktiv categories falls back to the status registered under Java
        // constant 6. getAPStatusKey maps that status to key 6 when it reports isMixed.
        return getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.MIXED);
    }

    private int getAPStatusKey(APStatus apStatus) {

        if (apStatus == null) {
            return 0;
        }
        if (apStatus.isPlanung()) {
            return 1;
        }
        if (apStatus.isAktiv()) {
            return 2;
        }
        if (apStatus.isErledigt()) {
            return 3;
        }
        if (apStatus.isRuht()) {
            return 4;
        }
        if (apStatus.isNacharbeit()) {
            return 5;
        }
        if (apStatus.isMixed()) {
            return 6;
        } else {
            return 0;
        }
    }

    /**
     * Encodes a period as yyyymm, so month 3 of year 2024 becomes 202403. The month must be
     * between 1 and 99 for dateFromLong to invert it, giving "3/2024".
     */
    private long longFromDate(int month, int year) {
        return (year * 100) + month;
    }

    private String dateFromLong(long dateAsLong) {
        long year = dateAsLong / 100;
        long month = dateAsLong % 100;
        return month + "/" + year;
    }

    public Map<String, Map<KontoElement, List<Double>>> resolveIDsForGetSumAllKostenbuchungen(Map<String, Map<? extends Object, List<Double>>> mapWithIDs) {
        Map<String, Map<KontoElement, List<Double>>> realRet = new HashMap<String, Map<KontoElement, List<Double>>>();

        Set<Long> kontoIDs = new HashSet<Long>();

        // The first pass collects every konto id across all groups, so one greedy load can fetch
        // them all before the lookups run.
        for (Map.Entry<String, Map<? extends Object, List<Double>>> entry : mapWithIDs.entrySet()) {
            for (Map.Entry<? extends Object, List<Double>> subEntry : entry.getValue().entrySet()) {
                // Every non-null key is cast to Long, so keys must be konto ids. A null key is
                // added to the set here and is kept as a null entry in the second pass.
                Long keyForJavaObject = (Long) subEntry.getKey();
                kontoIDs.add(keyForJavaObject);
            }
        }

        LazyList<PersistentEMPSObject> greedyList = getGreedyList(KontoElement.class, new LinkedList<Long>(kontoIDs));

        if (greedyList != null && greedyList.size() > 0) {
            // Reading the first element triggers the greedy load of all the listed ids. After
            // that, the getObject calls below can be served without separate loads.
            greedyList.get(0); //Trigger greedy about the first objectType
        }

        for (Map.Entry<String, Map<? extends Object, List<Double>>> entry : mapWithIDs.entrySet()) {

            final Map<KontoElement, List<Double>> toAdd = new HashMap<KontoElement, List<Double>>();

            for (Map.Entry<? extends Object, List<Double>> subEntry : entry.getValue().entrySet()) {
                if (subEntry.getKey() != null) {
                    toAdd.put((KontoElement) this.getObject(((Long) subEntry.getKey()).longValue()), subEntry.getValue());
                } else {
                    toAdd.put(null, subEntry.getValue());
                }
            }
            realRet.put(entry.getKey(), toAdd);
        }

        return realRet;
    }
    
    private Double calculateRechenkontenForPSECheckNull(final KontoElement konto, final int buchungsperiode,
                                                        final int buchungsjahr, Double wert) {
        // No virtual-account calculation runs for a null value. Null is passed through so that
        // "nothing booked" stays distinct from zero.
        if (wert != null) {
            wert = calculateRechenkontenForPSE(konto, buchungsperiode, buchungsjahr, wert);
        } //Es finden nur Berechnungen statt, wenn auch etwas gebucht wurde.
        return wert;
    }

    private double calculateRechenkontenForPSE(final KontoElement konto, final int buchungsperiode, final int buchungsjahr, double wert) {
        final DataServer d = DataServer.getInstance(getObjectStore());
        double ret = wert;
        // Each virtual account adds or subtracts its factor times the original value, not the
        // running total. For example, with wert 100 and an adding factor of 0.2 plus a subtracting
        // factor of 0.1, the result is 100 + 20 − 10 = 110.
        for (XKontoelementKontoelement xkk : d.getAllXKontoKontoDieGerechnetWerden()) {
            final KontoElement virtualKonto = xkk.getVirtualKonto();

            if (xkk.getKontoElement().isParentOf(konto)) {
                boolean add = false;
                double faktor = 0;

                KontoFaktor kf = null;

                if (wirdKontoAngezeigt(virtualKonto)) {
                    // The period is passed one-based here, so buchungsperiode is expected to be
                    // zero-based.
                    kf = virtualKonto.getGueltigenFaktorFuerBuchungsperiode(buchungsperiode + 1, buchungsjahr);
                    if (kf != null) {
                        add = true;
                    }
                }

                if (add) {
                    add = false;
                    faktor = (xkk.isAddieren() ? 1.0 : -1.0) * kf.getFaktor();
                    ret += faktor * wert;
                }
            }
        }
        return ret;
    }

    /**
     * Sets three things: whether child elements are included, whether the result is grouped per
     * account instead of per project element, and which account list is used.
     */
    /**
     * The flags choose whether children are included, whether sums are grouped by konto, and
     * whether the query is the SEK variant.
     */
    enum Kostentyp {
		//          rekursiv, groupbykonto, forSEK
		/**
		 * Kosten nach Konten gruppiert, inkl. aller Kinder.
		 */
		KONTO_REKURSIV     (true,  true,  false),
		/**
		 * Kosten nach Konten gruppiert, ohne Kinder des Elements.
		 */
		KONTO_NICHT_REKURSIV(false, true, false),
		/**
		 * Kosten von allen Kindprojektelementen.
		 */
		PSE_REKURSIV       (true, false, false),
		/**
		 * Kosten von allen Kindprojektelementen, fuer die SEK.
		 */
		PSE_REKURSIV_SEK       (true, false, true);

        private final boolean rekursiv;
        private final boolean groupbykonto;
        private final boolean forSEK;

        private Kostentyp(boolean rekursiv, boolean groupbykonto, boolean forSEK) {
            this.rekursiv = rekursiv;
            this.groupbykonto = groupbykonto;
            this.forSEK = forSEK;
        }

        public boolean isRekursiv() {
            return rekursiv;
        }

        public boolean isGroupbykonto() {
            return groupbykonto;
        }

        public boolean isForSEK() {
            return forSEK;
        }
    }



    @Deprecated
    public Map<String, Map<PersistentEMPSObject, List<Double>>> getSumAllKostenbuchungenImpl(Kostentyp kostentyp) {
        // On a client the call goes to the server and the result is cast unchecked. All computing
        // below runs on the server only.
        if (!isServer()) {
            return (Map<String, Map<PersistentEMPSObject, List<Double>>>) executeOnServer(kostentyp);
        }
        // returned List<Double> ist
        // Obligo,
        // Rechnung,
        // effektives Obligo,
        // Stunden,
        // Lager Obligo,
        // Stunden extern,
        // nicht Abgeschlossenes Obligo,
        // Gutschrift
        StringBuffer listeAllerZuBerechnendenKonten;
        List<KontoElement> alleZuBerechnendenKonten;
        if (kostentyp.isForSEK()) {
            listeAllerZuBerechnendenKonten =
                    DataServer.getInstance(getObjectStore()).getPM().getListeAllerZuBerechnendenKontenForSEK();
            alleZuBerechnendenKonten =
                    DataServer.getInstance(getObjectStore()).getPM().getAlleZuBerechnendenKontenForSEK();
        }
        else {
            listeAllerZuBerechnendenKonten =
                    DataServer.getInstance(getObjectStore()).getPM().getListeAllerZuBerechnendenKonten();
            alleZuBerechnendenKonten = DataServer.getInstance(getObjectStore()).getPM().getAlleZuBerechnendenKonten();
        }

        // When the ERP supplies hours itself, the whole computation of booked hours and hour costs
        // is skipped, and only the SQL sums are returned.
        final boolean konfigERPFuehrtStunden = ProjektUtils.getErpLiefertStunden(DataServer.getInstance(getObjectStore()));
        List<String> attr;
        if (kostentyp.isGroupbykonto()) {
            attr =
                    Arrays.asList(new String[] {
                            "sum(betrag_obligo   * (NOT is_storniert)::int  * (NOT is_gutschrift)::int)  as obligo",
                            "sum(betrag_rechnung  * (NOT is_storniert)::int  * (NOT is_gutschrift)::int)  as rechnung",
                            "sum((betrag_obligo - (coalesce (betrag_rechnung, 0))) * (NOT isabgeschlossen)::int  * (NOT  inherits_erloes_konto(kontoelement.id))::int  * (NOT is_lager_obligo)::int  * (NOT is_storniert)::int)  as obligo_n_abgs",
                            "sum(betrag_obligo  * (NOT is_storniert)::int  * is_lager_obligo::int)  as lager_obligo",
                            "sum(cost_booking.betrag_stunden  * (NOT is_storniert)::int)::float8  as stunden",
                            "sum(cost_booking.betrag_stunden  * (NOT is_storniert)::int  * kontoelement.is_stundentraeger::int4  * (NOT kontoelement.is_intern)::int4 )::float8  as stunden_extern",
                            "sum(betrag_rechnung  * (NOT is_storniert)::int  * (is_gutschrift)::int)  as gutschrift",
                            "cost_booking.buchungs_periode as month", "cost_booking.buchungs_jahr as year",
                            "get_all_x_projekt_konto.kontoelement_id" });
        }
        else {
            attr =
                    Arrays.asList(new String[] {
                            "sum(betrag_obligo * (NOT is_storniert)::int * (NOT inherits_erloes_konto(kontoelement.id))::int) as obligo",
                            "sum(betrag_rechnung * (NOT is_storniert)::int * (NOT inherits_erloes_konto(kontoelement.id))::int) as rechnung",
                            "sum((NOT is_lager_obligo)::int * (NOT isabgeschlossen)::int * (NOT inherits_erloes_konto(kontoelement.id))::int * (betrag_obligo - (coalesce (betrag_rechnung, 0)) * (NOT is_storniert)::int)) as obligo_n_abgs",
                            "sum(betrag_obligo * (NOT is_storniert)::int * (is_lager_obligo AND NOT inherits_erloes_konto(kontoelement.id))::int) as lager_obligo",
                            "sum(cost_booking.betrag_stunden * (NOT is_storniert)::int)::float8 as stunden",
                            "sum(cost_booking.betrag_stunden * (NOT is_storniert)::int * kontoelement.is_stundentraeger::int4 * (NOT kontoelement.is_intern)::int4)::float8 as stunden_extern",
                            "cost_booking.buchungs_periode as month", "cost_booking.buchungs_jahr as year",
                            "get_all_x_projekt_konto.kontoelement_id, get_all_x_projekt_konto.projektelement_id" });
        }
        List<String> tabl;
        // Recursive mode reads the account links of the whole subtree through the database
        // function. Otherwise only this element's own x_projekt_konto rows are used, under the
        // same alias so the join text can stay the same.
        if (kostentyp.isRekursiv()) {
            tabl =
                    Arrays.asList(new String[] {"get_all_x_projekt_konto(" + getId() + ")", "cost_booking", "kontoelement" });
        }
        else {
            tabl =
                    Arrays.asList(new String[] {
                            "(select * from x_projekt_konto where projektelement_id=" + getId() + ") as get_all_x_projekt_konto",
                            "cost_booking", "kontoelement" });
        }
        // The account filter goes into SQL only for the per-PSE grouping. The per-account grouping
        // is filtered later, when hours rows are merged.
        String condition =
                kostentyp.isGroupbykonto() || listeAllerZuBerechnendenKonten == null ? "" : "get_all_x_projekt_konto.kontoelement_id in ("
                        + listeAllerZuBerechnendenKonten + ") and ";
        List<Map> eval =
                getObjectStore().evaluate(
                        attr,
                        tabl,
                        condition
                                + "cost_booking.x_projekt_konto_id=get_all_x_projekt_konto.id and get_all_x_projekt_konto.kontoelement_id=kontoelement.id GROUP BY "
                                + (kostentyp.isGroupbykonto() ? "get_all_x_projekt_konto.kontoelement_id"
                                    : "get_all_x_projekt_konto.projektelement_id, get_all_x_projekt_konto.kontoelement_id")
                                + ", month, year");
        Map<Long, Map<PersistentEMPSObject, List<Double>>> ret = new HashMap<Long, Map<PersistentEMPSObject, List<Double>>>(); // <date,<id,list>>
        Map<StundenvergoltenKey, Map<Integer, Double>> stundenKosten =
                new HashMap<StundenvergoltenKey, Map<Integer, Double>>();
        Map<StundenvergoltenKey, Map<Integer, Double>> stundenStunden =
                new HashMap<StundenvergoltenKey, Map<Integer, Double>>();

        Calendar c = Calendar.getInstance();
        // calculate stunden vergolten,
        if (!konfigERPFuehrtStunden) {
            // Nur berechnen, wenn das ERP sie nicht liefert.
            Stack<ProjektElement> elements = new Stack<ProjektElement>();
            elements.add(this);
            Map<StundenvergoltenKey, Duration> stundenVergoltenForKonto = new HashMap<StundenvergoltenKey, Duration>();
            while (!elements.isEmpty()) {
                ProjektElement next = elements.pop();
                if (kostentyp.isRekursiv()) {
                    elements.addAll(next.getChildren());
                }
                for (XProjektKonto xpk : next.getXProjektKonten()) {
                    // Empty slots in the account list are skipped.
                    if (xpk == null) {
                        continue;
                    }
                    for (KostenBuchung buchung : xpk.getBuchungen()) {
                        for (XCostBookingPerson xcbp : buchung.getXPerson()) {
                            Duration stundenDuration = xcbp.getStundenDuration();
                            if (stundenDuration == null) {
                                continue;
                            }
                            StundenvergoltenKey key =
                                    new StundenvergoltenKey(xcbp.getPerson_2(), xcbp.getActivity(), xpk.getKontoElement(), next);
                            Duration oldStunden = stundenVergoltenForKonto.get(key);
                            if (oldStunden == null) {
                                oldStunden = Duration.ZERO_DURATION;
                            }
                            oldStunden = oldStunden.plus(stundenDuration);
                            stundenVergoltenForKonto.put(key, oldStunden);
                        }
                    }
                }
            }

            elements = new Stack<ProjektElement>();
            elements.add(this);
            // Only this element is taken from the fresh stack. getAllBuchungen is expected to
            // cover the subtree itself, so the stack is not walked again here.
            ProjektElement next = elements.pop();
            List<Stundenbuchung> buchungen = next.getAllBuchungen();
            LeistungsartKontoHandler leistungsartKontoHandler = new LeistungsartKontoHandler();
            // now for every Stundenbuchung, get all KostenBuchungen with same
            // Person and Leistungsart in same projektelement
            // or in some parent element, subtract vergoltene Stunden
            for (Stundenbuchung stundenbuchung : buchungen) {
                KontoElement buchungsKonto =
                        leistungsartKontoHandler.getKontoForActivityInProjektElement(next,
                                stundenbuchung.getActivity()).orElse(null);
                // A null list means every account is counted. Otherwise, bookings whose activity
                // maps to no listed account are skipped. This includes a missing account (null)
                // unless the list contains null.
                if (alleZuBerechnendenKonten != null && !alleZuBerechnendenKonten.contains(buchungsKonto)) {
                    continue;
                }
                ProjektElement current = stundenbuchung.getZuordnung().getArbeitspaket().getProjektElement();
                Duration arbeitszeit = stundenbuchung.getArbeitszeit();
                // jetzt so lange bis oben durch die stundenvergolten-liste
                // iterieren,
                // solange bis weg oder xx bis 0
                while (current != getParent()) {
                    StundenvergoltenKey key =
                            new StundenvergoltenKey(stundenbuchung.getPerson_2(), stundenbuchung.getActivity(), buchungsKonto,
                                    current);
                    Duration stundenVergolten = stundenVergoltenForKonto.get(key);
                    if (stundenVergolten != null && stundenVergolten.greaterThan(Duration.ZERO_DURATION)) {
                        // Only part of the booked hours is used up here. The rest stays in the map
                        // for later Stundenbuchungen of the same key, and the working time becomes
                        // zero.
                        if (stundenVergolten.greaterThan(arbeitszeit)) {
                            stundenVergoltenForKonto.put(key, stundenVergolten.minus(arbeitszeit));
                            arbeitszeit = Duration.ZERO_DURATION;
                        }
                        else {
                            // The booked hours at this level are fully used up, so the key is
                            // removed, and the remaining working time goes on to the parent level.
                            arbeitszeit = arbeitszeit.minus(stundenVergolten);
                            stundenVergoltenForKonto.remove(key);
                        }

                    }
                    current = current.getParent();
                }
                // The cost and hour totals are keyed on the element the work package belongs to,
                // not on the level where the booked hours were used up.
                current = stundenbuchung.getZuordnung().getArbeitspaket().getProjektElement();
                StundenvergoltenKey key =
                        new StundenvergoltenKey(stundenbuchung.getPerson_2(), stundenbuchung.getActivity(), buchungsKonto,
                                current);
                Map<Integer, Double> oldVals = stundenKosten.get(key);
                Map<Integer, Double> oldValsStunden = stundenStunden.get(key);
                if (oldVals == null) {
                    oldVals = new HashMap<Integer, Double>();
                    stundenKosten.put(key, oldVals);
                }
                if (oldValsStunden == null) {
                    oldValsStunden = new HashMap<Integer, Double>();
                    stundenStunden.put(key, oldValsStunden);
                }
                c.setTime(stundenbuchung.getBuchungszeit());
                int month = c.get(Calendar.MONTH);
                int year = c.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so one is added to give months 1 to 12. A booking
                // in March 2023 gives 2023 * 100 + 2 + 1 = 202303, and that integer keys the
                // per-month maps.
                int zeit = year * 100 + month + 1;
                Double dStunden = oldValsStunden.get(zeit);
                if (dStunden == null) {
                    dStunden = 0.0;
                }
                if (konfigERPFuehrtStunden == false) {
                    // The raw absolute milliseconds are stored here, not decimal hours. The
                    // original working time is used, not the reduced arbeitszeit, so the hours
                    // count in full even when booked hours covered them.
                    oldValsStunden.put(zeit, dStunden + stundenbuchung.getArbeitszeit().getMilliSekundenAbsolut());
                }
                else {
                    oldValsStunden.put(zeit, 0.0);
                }

                if (konfigERPFuehrtStunden == false) {
                    Activity activity = stundenbuchung.getActivity();
                    Stundensatz stundensatz =
                            activity.getStundensatzAtDate(stundenbuchung.getBuchungszeit(), stundenbuchung.getPerson_2());
                    if (stundensatz != null) {

                        Double d = oldVals.get(zeit);
                        if (d == null) {
                            d = 0.0;
                        }

                        if (kostentyp.isGroupbykonto()) {
                            // Only the working time left after subtracting booked hours is priced.
                            // The rate is the one valid for the person at the booking date.
                            oldVals.put(zeit, d + arbeitszeit.getStundenDezimal() * stundensatz.getStundensatz());
                        }
                        else {
                            oldVals.put(zeit,
                                    d
                                            + calculateRechenkontenForPSE(buchungsKonto, month, year,
                                                    arbeitszeit.getStundenDezimal()) * stundensatz.getStundensatz());
                        }
                    }
                }
            }
        }

        List<Map> eval_h = new ArrayList<Map>(); // liste mit den Joins: m,y,kostenelement_id/projektelement_id,kosten
        for (Map.Entry<StundenvergoltenKey, Map<Integer, Double>> entry : stundenKosten.entrySet()) {
            for (Map.Entry<Integer, Double> kostenEntry : entry.getValue().entrySet()) {
                Map toAdd = new HashMap();
                // Splits the packed yyyymm key back into month and year. For example, 202303 % 100
                // = 3 and 202303 / 100 = 2023, the same form the SQL returns in "month" and
                // "year".
                toAdd.put("m", kostenEntry.getKey() % 100);
                toAdd.put("y", kostenEntry.getKey() / 100);
                toAdd.put("kosten", kostenEntry.getValue());
                if (entry.getKey() != null) {
                    toAdd.put("konto",
                            kostentyp.isGroupbykonto() ? entry.getKey().getKontoElement().getId() : entry.getKey()
                                    .getProjektElement().getId());
                }
                else {
                    toAdd.put("konto", null);
                }
                eval_h.add(toAdd);
            }
        }
        for (Map.Entry<StundenvergoltenKey, Map<Integer, Double>> entry : stundenStunden.entrySet()) {
            for (Map.Entry<Integer, Double> stundenEntry : entry.getValue().entrySet()) {
                Map toAdd = new HashMap();
                toAdd.put("m", stundenEntry.getKey() % 100);
                toAdd.put("y", stundenEntry.getKey() / 100);
                toAdd.put("kosten", 0.0);
                toAdd.put("stunden", stundenEntry.getValue());
                if (entry.getKey() != null) {
                    // Rows for accounts outside the list keep no "konto" entry. They are then
                    // added later as rows with a null id.
                    if (alleZuBerechnendenKonten == null || alleZuBerechnendenKonten.contains(entry.getKey().getKontoElement())) {
                        toAdd.put("konto",
                                kostentyp.isGroupbykonto() ? entry.getKey().getKontoElement().getId() : entry.getKey()
                                        .getProjektElement().getId());
                    }
                }
                else {
                    toAdd.put("konto", null);
                }
                eval_h.add(toAdd);
            }
        }
        // Merges the computed hour costs into the SQL rows. Only in per-account mode is a row with
        // the same month, year and account found and its "rechnung" and "stunden" increased. Every
        // other entry becomes a new row.
        for (Map map : eval_h) {
            Integer month = (Integer) map.get("m");
            Integer year = (Integer) map.get("y");
            Long konto_id = (Long) map.get("konto");
            boolean added = false;

            if (kostentyp.isGroupbykonto()) {
                for (Map map2 : eval) {
                    if (!month.equals(map2.get("month")) || !year.equals(map2.get("year"))) {
                        continue;
                    }
                    if (LongUtils.equals(konto_id, (Long) map2.get("kontoelement_id"))) {
                        added = true;
                        Double ist = (Double) map2.get("rechnung");
                        // Assumes the SQL "rechnung" sum is non-null for a matching row. A null
                        // sum would fail on unboxing.
                        ist += (Double) map.get("kosten");
                        map2.put("rechnung", ist);

                        Double existingStunden = (Double) map2.get("stunden");
                        if (existingStunden == null) {
                            existingStunden = 0.0;
                        }
                        Double newStunden = (Double) map.get("stunden");
                        if (newStunden == null) {
                            newStunden = 0.0;
                        }

                        map2.put("stunden", newStunden + existingStunden);
                        break;
                    }
                }
            }
            if (added == false) {
                Map newMap = new HashMap();

                newMap.put("year", year);
                newMap.put("month", month);
                newMap.put(kostentyp.isGroupbykonto() ? "kontoelement_id" : "projektelement_id", konto_id);
                newMap.put("obligo", 0.0);
                newMap.put("stunden", map.get("stunden"));
                newMap.put("stunden_extern", map.get("stunden_extern"));
                newMap.put("rechnung", map.get("kosten"));
                newMap.put("obligo_n_abgs", 0.0);
                newMap.put("lager_obligo", 0.0);
                eval.add(newMap);
            }

        }

        for (Map map : eval) {
            PersistentEMPSObject key = null;
            KontoElement kontoElement = null;
            Long konto_id = (Long) map.get("kontoelement_id");

            Long key_id = (Long) map.get(kostentyp.isGroupbykonto() ? "kontoelement_id" : "projektelement_id");
            if (key_id != null && key_id != 0) {
                key = getObject(key_id);
            }
            if (konto_id != null && konto_id != 0) {
                kontoElement = (KontoElement) getObject(konto_id);
            }
            Integer month = (Integer) map.get("month");
            Integer year = (Integer) map.get("year");
            // Rows with no period are kept under month 1 of year 9999, so they still get a date
            // key.
            if (month == null || year == null) {
                month = 1;
                year = 9999;
            }

            Long dateAsLong = longFromDate(month, year);
            Map<PersistentEMPSObject, List<Double>> dateMap = ret.get(dateAsLong);
            if (dateMap == null) {
                dateMap = new HashMap<PersistentEMPSObject, List<Double>>();
                ret.put(dateAsLong, dateMap);
            }

            double oldObligo = 0.0;
            List<Double> list = dateMap.get(key);
            if (list != null) {
                // Index 2 is the effective obligo, the third entry of the list order documented at
                // the top.
                if (list.get(2) != null) {
                    oldObligo = list.get(2);
                }
            }
            List<Double> werte = new ArrayList<Double>(); // liste mit zum
                                                          // eintragenden werten
            if (kostentyp.isGroupbykonto() == false && kontoElement != null) {
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, (Double) map.get("obligo")));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, (Double) map.get("rechnung")));
                // The effective obligo is clamped at zero, while index 6 keeps the unclamped open
                // obligo.
                werte.add(calculateRechenkontenForPSECheckNull(
                        kontoElement,
                        month,
                        year,
                        Math.max(
                                0.0,
                                (map.get("obligo_n_abgs") != null ? (Double) map.get("obligo_n_abgs") : 0.0))
                        ));
                werte.add((Double) map.get("stunden"));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, (Double) map.get("lager_obligo")));
                werte.add((Double) map.get("stunden_extern"));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, (Double) map.get("obligo_n_abgs"))); // nicht
                                                                                                                              // abgeschlte
                                                                                                                              // obligo
                                                                                                                              // 7
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, (Double) map.get("gutschrift"))); // Gutschrift
                                                                                                                            // 8
            }
            else {
                werte.add((Double) map.get("obligo"));
                werte.add((Double) map.get("rechnung"));
                werte.add(Math.max(
                        0.0,
                        (map.get("obligo_n_abgs") != null ? (Double) map.get("obligo_n_abgs") : 0.0)));
                werte.add((Double) map.get("stunden"));
                werte.add((Double) map.get("lager_obligo"));
                werte.add((Double) map.get("stunden_extern"));
                werte.add((Double) map.get("obligo_n_abgs")); // nicht
                                                              // abgeschlte
                                                              // obligo
                werte.add((Double) map.get("gutschrift")); // Gutschrift
            }
            // Missing sums become 0.0, so the per-index addition below never unboxes null.
            for (int i = 0; i < werte.size(); i++) {
                if (werte.get(i) == null) {
                    werte.set(i, 0.0);
                }
            }
            oldObligo = 0.0;

            if (kostentyp.isGroupbykonto()) {
                dateMap.put(key, werte);
            }
            else {
                // jetzt aufsummieren:
                if (kontoElement == null || kontoElement.getRealWirdGerechnet()) {
                    do {
                        List<Double> werteOld = dateMap.get(key);
                        List<Double> werteNew = new ArrayList<Double>();
                        if (werteOld != null) {
                            for (int i = 0; i < werte.size(); i++) {
                                // Both lists have the same length of eight, because every werte
                                // list is built in the same order.
                                werteNew.add(werte.get(i) + werteOld.get(i));
                            }
                        }
                        else {
                            werteNew = werte;
                        }
                        dateMap.put(key, werteNew);
                        // Only project elements take part in the upward sum. A null key is stored
                        // once and then the loop stops.
                        if (key instanceof ProjektElement) {
                            key = ((ProjektElement) key).getParent(); // hoeher
                                                                      // delegieren
                                                                      // bis
                                                                      // nach
                                                                      // oben
                        }
                        else {
                            key = null;
                        }

                    }
                    while (key != null);
                }
            }
        }

        // Turns the internal numeric date keys back into strings with dateFromLong, so the result
        // is keyed by date string, then by element or account.
        Map<String, Map<PersistentEMPSObject, List<Double>>> retWithDate = new HashMap<>();
        for (Map.Entry<Long, Map<PersistentEMPSObject, List<Double>>> entry : ret.entrySet()) {
            String dateFromLong = dateFromLong(entry.getKey());
            retWithDate.put(dateFromLong, entry.getValue());
        }
        return retWithDate;
    }

	@Deprecated
	public Map<KontoElement, List<Double>> getSumAllPlankosten() {
		// On a client the call is forwarded to the server with the same arguments, and the
		// server's result is returned as is.
		if (!isServer()) {
			return (Map<KontoElement, List<Double>>) executeOnServer();
		}
		Map<KontoElement, List<Double>> result = new HashMap<>();
		Planversion planversion = getPlanversion();
		ProjektkostenAnsicht ansicht = ProjektUtils.getDefaultProjektkostenAnsichtKTO(getDataServer());
		ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this, ansicht)
				.setWithPlanKostenDLVonKonten(true).setWithPlanKostenNichtDLVonKonten(true)
				.setWithPlanStundenDLVonKonten(true).build();
		ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
		// Each entry is keyed by its account. If two data rows point to the same account, the
		// later row replaces the earlier one rather than being added to it.
		List<ProjektKostenDaten> datenList = projektKostenModule.getProjektKostenDatenRekursiv(konfig);
		datenList.stream().forEach(elem -> {
			KontoElement konto = (KontoElement) getDataServer().getObject(elem.getKontoElementId());
			List<Double> list = new ArrayList<>();
			list.add(elem.getPlanKostenDLVonKonten(planversion));
			list.add(elem.getPlanKostenNichtDLVonKonten(planversion));
			list.add(Double.valueOf(elem.getPlanStundenDLVonKonten(planversion).getMilliSekundenAbsolut()));
			// Slots 3 and 4 stay zero here, so the list has the same five-entry layout as the
			// per-element variant.
			list.add(Double.valueOf(0));
			list.add(Double.valueOf(0));
			result.put(konto, list);
		});
		return result;
	}

	@Deprecated
	public Map<ProjektElement, List<Double>> getSumAllPlankostenByPSE() {
		if (!isServer()) {
			return (Map<ProjektElement, List<Double>>) executeOnServer();
		}
		Map<ProjektElement, List<Double>> result = new HashMap<>();
		Planversion planversion = getPlanversion();
		ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
				.setWithPlanKostenDLVonKonten(true).setWithPlanKostenNichtDLVonKonten(true)
				.setWithPlanStundenDLVonKonten(true).build();
		ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
		List<ProjektKostenDaten> datenList = projektKostenModule.getProjektKostenDatenRekursiv(konfig);
		datenList.stream().forEach(elem -> {
			ProjektElement pse = (ProjektElement) getDataServer().getObject(elem.getProjektElementId());
			List<Double> list = new ArrayList<>();
			list.add(elem.getPlanKostenDLVonKonten(planversion));
			list.add(elem.getPlanKostenNichtDLVonKonten(planversion));
			list.add(Double.valueOf(elem.getPlanStundenDLVonKonten(planversion).getMilliSekundenAbsolut()));
			// Slot 3 holds the substitute plan hours in ms, but is 0 when the substitute plan
			// leads. Slot 4 always holds the element's plan hours in ms.
			list.add(Double.valueOf((pse.isErsatzPlanStundenFuehrend() ? 0 : pse.getErsatzplanStunden().getMilliSekundenAbsolut())));
			list.add(Double.valueOf(pse.getPlanStunden().getMilliSekundenAbsolut()));
			result.put(pse, list);
		});
		return result;
	}

	@Deprecated
	public Map<PersistentEMPSObject, List<Double>> getSumAllPlankostenImpl(boolean groupByKonto,
			boolean mitRechenkonten) {
		if (!isServer()) {
			return (Map<PersistentEMPSObject, List<Double>>) executeOnServer(groupByKonto, mitRechenkonten);
		}
		boolean mitErloeskonten = true;
		new PerformanceMeter(
				"sumAllPlankosten " + getProjektNummerFull() + " " + getName() + " bykonto " + groupByKonto + " erloes "
						+ mitErloeskonten + " rk " + mitRechenkonten);
		boolean calcZT = ProjektUtils.getZahlungsTerminGleichPlanBeiErloeskonten(getDataServer());

		StringBuffer listeAllerZuBerechnendenKonten = DataServer.getInstance(getObjectStore()).getPM().getListeAllerZuBerechnendenKonten();

		// Sum(koalesace(stunden,0) ist dazu da um NULL-Werte obsolet werden zu
		// lassen und wandelt es auf 0
		String attrStunden = "sum((SELECT (COALESCE(stunden, 0))::float FROM plankosten_daten WHERE plankosten_id = plankosten.id ORDER BY timestamp DESC LIMIT 1)) AS stunden";
		// Casting the null test to int gives a 0/1 factor. Costs of rows without hours go to
		// kosten_rein, and costs of rows with hours go to stunden_kosten, so each cost is counted
		// in exactly one column. Only the newest plankosten_daten row per plankosten is used,
		// because of ORDER BY timestamp DESC LIMIT 1.
		String attrKostenRein = "sum((SELECT kosten * ((stunden is null)::int)::float8 FROM plankosten_daten WHERE plankosten_id = plankosten.id ORDER BY timestamp DESC LIMIT 1)) AS kosten_rein";
		String attrKostenStunden = "sum((SELECT kosten * ((stunden is not null)::int)::float8 FROM plankosten_daten WHERE plankosten_id = plankosten.id ORDER BY timestamp DESC LIMIT 1)) AS stunden_kosten";

		List<String> attr = Arrays.asList(attrKostenStunden, attrKostenRein, attrStunden,
				(groupByKonto ? "get_all_x_projekt_konto.kontoelement_id"
						: "get_all_x_projekt_konto.projektelement_id, get_all_x_projekt_konto.kontoelement_id"));
		List<String> tables = Arrays.asList("get_all_x_projekt_konto(" + getId() + ")", "plankosten", "kontoelement");

		// Version
		String condition = "";
		// Without a plan version, only plankosten with a NULL version match. The "=" branch would
		// never match NULL in SQL.
		if (getPlanversion() == null) {
			condition = "plankosten.a_planversion_id IS NULL and ";
		} else {
			condition = "plankosten.a_planversion_id = " + getPlanversion().getId() + " and ";
		}
		if (!groupByKonto) {
			if (listeAllerZuBerechnendenKonten != null) {
				condition += "get_all_x_projekt_konto.kontoelement_id in (" + listeAllerZuBerechnendenKonten
						+ ") and ";
			}
		}

		condition += (!groupByKonto && listeAllerZuBerechnendenKonten != null
				? "get_all_x_projekt_konto.kontoelement_id in (" + listeAllerZuBerechnendenKonten + ") and "
				: "");
		String selection = condition
				+ "kontoelement.id=get_all_x_projekt_konto.kontoelement_id and plankosten.x_projekt_konto_id=get_all_x_projekt_konto.id GROUP BY "
				+ (groupByKonto ? "get_all_x_projekt_konto.kontoelement_id"
						: "get_all_x_projekt_konto.projektelement_id, get_all_x_projekt_konto.kontoelement_id");

		Map<PersistentEMPSObject, List<Double>> kontoMap = new HashMap<>();
		List<Map> eval = getObjectStore().evaluate(attr, tables, selection);

		// Für die ProjektElemente ist kein Eintrag da --> Leere Liste wird
		// benötigt
		if (!groupByKonto) {
			// Depth-first walk over this element and all its descendants. Every element the query
			// returned no row for gets a zero row, so it still shows up in the result with an
			// empty sum.
			Stack<ProjektElement> elements = new Stack<>();
			elements.add(this);
			while (!elements.isEmpty()) {
				ProjektElement next = elements.pop();
				boolean isContained = false;
				for (Map map : eval) {
					if (ObjectUtils.equals(map.get("projektelement_id"), next.getId())) {
						isContained = true;
						break;
					}
				}
				if (!isContained) {
					Map<String, Object> values = new HashMap<>();
					values.put("kosten_rein", 0.0);
					values.put("stunden_kosten", 0.0);
					values.put("stunden", 0L);
					values.put("projektelement_id", next.getId());
					eval.add(values);
				}
				elements.addAll(next.getChildren());
			}
		}

		// ZT = Plan Beginnen, daher Erstellen wir uns hier anhand der
		// eingegebenen VKPs fuer jedes verwendete Konto
		// einen Eintrag in der "eval" Liste
		if (groupByKonto && calcZT) {
			HashMap<Long, Double> erloesKonto2Auftragswerte = new HashMap<>();

			List<SDBeleg> belegList = getAllSDBelege();
			if (!belegList.isEmpty()) {
				// All VKPs of the project are summed onto the revenue account of the root SD
				// document. Without a root document or its revenue account, no revenue rows are
				// added.
				SDBeleg rootSDBeleg = getRootElement().getRootSDBeleg();
				if (rootSDBeleg != null) {
					// Sicherheitshalber nochmal
					KontoElement erloesKonto = rootSDBeleg.getErloesKonto();
					if (erloesKonto != null) {
						// Wir muessen die Summe aller VPKs dem Konto zuordnen
						for (SDBeleg beleg : belegList) {
							if (erloesKonto != null) {
								long erloesKontoID = erloesKonto.getId();
								if (!erloesKonto2Auftragswerte.keySet().contains(erloesKontoID)) {
									erloesKonto2Auftragswerte.put(erloesKontoID, 0.0);
								}

								Double old = erloesKonto2Auftragswerte.get(erloesKontoID);
								erloesKonto2Auftragswerte.put(erloesKontoID, old + beleg.getNettowert());
							}
						}

						for (Long ktoId : erloesKonto2Auftragswerte.keySet()) {
							Map<String, Object> tempMap = new HashMap<>();
							tempMap.put("kontoelement_id", ktoId);
							// Revenue is entered as a negative cost so that it offsets costs when
							// the rows are summed.
							tempMap.put("kosten_rein", (erloesKonto2Auftragswerte.get(ktoId) * -1));
							tempMap.put("stunden_kosten", 0.0);
							tempMap.put("stunden", 0l);
							eval.add(tempMap);
						}
					}
				}
			}
		}

		// The rechenkonto sums are only added as plain cost rows, with zero hours, when at least
		// one rechenkonto exists.
		if (mitRechenkonten && !getDataServer().getAllRechenKonten().isEmpty()) {
			Map<PersistentEMPSObject, Double> objectDoubleMap = getRechenKontoPlandatenSummen(groupByKonto);
			for (Map.Entry<PersistentEMPSObject, Double> entry : objectDoubleMap.entrySet()) {
				Map<String, Object> tempMap = new HashMap<>();
				if (groupByKonto) {
					tempMap.put("kontoelement_id", entry.getKey().getId());
				} else {
					tempMap.put("projektelement_id", entry.getKey().getId());
				}
				tempMap.put("kosten_rein", entry.getValue());
				tempMap.put("stunden_kosten", 0.0);
				tempMap.put("stunden", 0l);
				eval.add(tempMap);
			}
		}

		// Layout of each value list: 0 = costs without hours, 1 = costs from hours, 2 = hours,
		// then two extra slots.
		for (Map map : eval) {
			PersistentEMPSObject kElement = getObject(
					(long) (groupByKonto ? map.get("kontoelement_id") : map.get("projektelement_id")));
			List<Double> werte = new ArrayList<>();
			werte.add((Double) map.get("kosten_rein")); // Index 0

			if (kElement instanceof KontoElement) {
				werte.add((Double) map.get("stunden_kosten")); // Index 1
			} else if (kElement instanceof ProjektElement) {
				werte.add((Double) map.get("stunden_kosten")); // Index 1
			}

			double stunden = 0.0;
			// Hours come back as Double from the query but as Long from the zero rows added above,
			// so both types are accepted. Any other type counts as 0.
			if (map.get("stunden") != null && map.get("stunden") instanceof Double) {
				stunden = ((double) map.get("stunden"));
			}
			if (map.get("stunden") != null && map.get("stunden") instanceof Long) {
				stunden = ((long) map.get("stunden"));
			}
			werte.add(Double.valueOf(stunden)); // Index 2

			Long ersatzPlanFueherend = (Long) map.get("ersatzplan_fuehrend");
			werte.add(Double.valueOf(ersatzPlanFueherend != null ? ersatzPlanFueherend.doubleValue() : 0)); // Index
																											// 3

			for (int i = 0; i < werte.size(); i++) {
				// Missing values become 0.0, so the additions below never unbox null.
				if (werte.get(i) == null) {
					werte.set(i, 0.0);
				}
			}

			KontoElement theKonto = null;
			Long kontoID = ((Long) map.get("kontoelement_id"));
			if (kontoID != null) {
				theKonto = (KontoElement) getObject(kontoID);
			}

			// Falls wir nicht nach Kontoelementen aufteilen muessen wir darauf
			// achten
			// dass die Konten wirklich gerechnet werden
			if (!groupByKonto && theKonto != null && !theKonto.getRealWirdGerechnet()) {
				continue;
			}

			// Each row is added to its own object and then to every ancestor. For accounts the
			// climb stops at the first account that is not computed or is a revenue account, so
			// revenue never rolls up into parent accounts.
			while (kElement != null) {
				List<Double> werteOld = kontoMap.get(kElement);
				List<Double> werteNew = new ArrayList<>();

				if (werteOld != null) {
					werteNew.add(Double.valueOf(werte.get(0) + werteOld.get(0)));
					werteNew.add(Double.valueOf(werte.get(1).doubleValue() + werteOld.get(1).doubleValue()));
					werteNew.add(Double.valueOf(werte.get(2).doubleValue() + werteOld.get(2).doubleValue()));
				} else {
					werteNew.add(werte.get(0));
					werteNew.add(werte.get(1));
					werteNew.add(werte.get(2));
				}

				/* Hole die Ersatzplan und Plan Stunden in ms */
				if (!groupByKonto) {
					ProjektElement pe = (ProjektElement) kElement;

					// Minutes times 60,000 gives milliseconds, e.g. 90 min gives 5,400,000 ms.
					// These two slots are overwritten, not summed, on each visit.
					werteNew.add(Double.valueOf((pe.getSummeErsatzplanStunden().getMinutenAbsolut() * 60.0 * 1000.0)));
					werteNew.add(Double.valueOf(pe.getPlanStunden().getMinutenAbsolut() * 60.0 * 1000.0));
				} else { // default werte!
					// When grouping by account, slots 3 and 4 are always 0.0.
					werteNew.add(Double.valueOf(0.0));
					werteNew.add(Double.valueOf(0.0));
				}

				kontoMap.put(kElement, werteNew);

				if (kElement instanceof KontoElement) {
					if (((KontoElement) kElement).getWirdGerechnetReal()
							&& !((KontoElement) kElement).getIsErloesKontoReal()) {
						kElement = ((KontoElement) kElement).getParent();
					} else {
						kElement = null;
					}
				} else if (kElement instanceof ProjektElement) {
					kElement = ((ProjektElement) kElement).getParent();
				}
			}
		}
		return kontoMap;
	}

	/**
	 * Erzeugt fuer dieses Projektelement anhand der Rechenkonten eine
	 * Plankostenverteilung.
	 *
	 * @param periode2Plankosten
	 *            Eine Map, in der zu bereits enthaltenen Monaten die Plankosten addiert werden
	 * @return eine Map von ProjektElement -> {KontoElement -> Plankosten}
	 */
	private Map<ProjektElement,Map<KontoElement,Double>> createRechenkontoPlandaten(HashMap<DateUtil,Double> periode2Plankosten) {
		if(!isServer())
		{
			return (Map<ProjektElement,Map<KontoElement, Double>>)executeOnServer(periode2Plankosten);
		}

		if ( periode2Plankosten == null )
			periode2Plankosten = new HashMap<DateUtil,Double>();

		// Diese Map KontoElement -> PLankosten (HashMap<KontoElement,Double>)
		// muss jeweils auch zu einem ProjektElement gehoeren.
		Map<ProjektElement,Map<KontoElement,Double>> retValue = new HashMap<ProjektElement,Map<KontoElement,Double>>();

		// Um anach den Rechenkonten zu staedtern muessen wir ein
		// Projektstrukturelement beachten (Spezifizieren), wir iterieren
		// daher einfach durch die Blaetter der Struktur durch und erhalten
		// so Daten fuer alle ProjektElemente.

		List<ProjektElement> projektElementLeafList = this.getAllProjektElementeLeafs();

		for (ProjektElement projektElem : projektElementLeafList) {

			// Nur fuer den Fall, dass in der Struktur Projektelement doppelt
			// vorkommt
			if ( retValue.containsKey(projektElem) )
				continue;

			Map<KontoElement,Double> retKontoMap = new HashMap<KontoElement,Double>();

			HashMap<KontoElement, HashMap<String, Double>> rechenKontoMap = getDataServer().getRechenKontoMap();
			// Rechenkonten are excluded here, so the distribution is based only on the real
			// accounts' costs, grouped by account.
			Map<KontoElement,List<Double>> sumAllPlankostenImpl = (Map<KontoElement,List<Double>>) ((Map) projektElem.getSumAllPlankostenImpl(true,false));

			for (KontoElement kto : rechenKontoMap.keySet()) {
				if (kto.getWirdGerechnet()) {
					Integer planBerechnung = kto.getPlanBerechnung();
					if (planBerechnung != null)
					{
						// Only accounts with plan calculation mode 1 that are shown for this
						// element are distributed.
						if ((planBerechnung == KontoElement.RK_PLAN_BERECHNET) && (projektElem.wirdKontoAngezeigt(kto))) {
							HashMap<String,Double> faktorValue = rechenKontoMap.get(kto);
							List<XKontoelementKontoelement> allEinberechneteKonten = kto.getAllEinberechneteKonten();

							for (XKontoelementKontoelement ktoKto : allEinberechneteKonten)
							{
								KontoElement realKonto = ktoKto.getKontoElement();
								Double summKosten = 0.0;

								if (sumAllPlankostenImpl != null) {
									List<Double> list = sumAllPlankostenImpl.get(realKonto);
									if (list != null) {
										Double kostenOhneStunden = list.get(0);
										Double kostenMitStunden = list.get(1);

										summKosten += kostenOhneStunden != null ? kostenOhneStunden : 0.0;
										summKosten += kostenMitStunden != null ? kostenMitStunden : 0.0;

									}
								}

								DateUtil start = projektElem.getRealDatumStart();
								DateUtil ende = projektElem.getRealDatumEnde();
								// A zero day count is raised to 1 to avoid dividing by zero.
								int anzTage = getAnzTage(start, ende);
								if ( anzTage == 0 ) anzTage = 1;
								// The summed costs are spread evenly over the days, e.g. 3100.0
								// over 31 days gives 100.0 per day.
								double dayPlan = summKosten / (new Double(anzTage));

								double kosten;
								LinkedHashMap<String,Double> map = new LinkedHashMap<>();
								// Adds the daily share to the booking period of each day, start
								// and end included. The month is passed as getMonth() + 1, so the
								// period key differs from the zero-based month.
								while (start.getTime() <= ende.getTime())
								{
									DateUtil onlyMonth1 = start.getOnlyMonth();
									BuchungsPeriode buchungsPeriode = new BuchungsPeriode(onlyMonth1.getMonth() + 1,
											onlyMonth1.getYear());
									if (!map.containsKey(buchungsPeriode.toString())) {
										map.put(buchungsPeriode.toString(), new Double(dayPlan));
									} else {
										kosten = map.get(buchungsPeriode.toString()) + dayPlan;
										map.put(buchungsPeriode.toString(), new Double(kosten));
									}
									start = new DateUtil(start.addDay(1));
								}

								// Both bounds are reset to the first of their month, so the second
								// loop visits each month exactly once.
								start = projektElem.getRealDatumStart().getOnlyMonth();
								ende = projektElem.getRealDatumEnde().getOnlyMonth();
								Double summAll = 0.0;
								while (start.getTime() <= ende.getTime()) {
									BuchungsPeriode bp = new BuchungsPeriode(start.getMonth() + 1, start.getYear());
									Double kost = map.get(bp.toString());
									// A month only counts if it has both a cost share and a factor
									// for the rechenkonto. Otherwise it contributes nothing.
									Double faktor = faktorValue.get(bp.toString());
									if (kost != null && faktor != null) {
										Double value = kost * faktor;
										Double oldValue = periode2Plankosten.get(bp.getDate());
										// Costs are only added to periods the caller's map already
										// contains. Periods that are not yet in the map are not
										// created.
										if (oldValue != null) {
											Double summKost = (oldValue + value);
											periode2Plankosten.put(bp.getDate(), summKost);
										}
										summAll += value;
									}
									start = new DateUtil(start.addMonth(1));
								}

								KontoElement virtualKonto = ktoKto.getVirtualKonto();
								if (retKontoMap.containsKey(virtualKonto)) {
									// Every computed account is rounded to whole units before it
									// is added to the virtual account. Several source accounts can
									// feed the same virtual account.
									retKontoMap.put(virtualKonto,retKontoMap.get(virtualKonto) + Math.round(summAll));
								}
								else {
									retKontoMap.put(virtualKonto,(Math.round(summAll) * 1.0));
								}
							}
						}
					}
				}
			}

			retValue.put(projektElem, retKontoMap);
		}

		return retValue;
	}

	/**
	 * Spreads each leaf's plan costs on calculated accounts over its runtime by day, sums them per
	 * month and multiplies each month by that month's factor from the data server's
	 * calculation-account map. Only accounts that are calculated and have plan calculation 1 are
	 * used, and only when the leaf shows the account.
	 */
	private void addRechenkontoPlandatenForMPC(MpcHashMap mpcMap){
    	List<ProjektElement> projektElementLeafList = getAllProjektElementeLeafs();
    	for (ProjektElement projektElem : projektElementLeafList) {
    		HashMap<KontoElement, HashMap<String, Double>> rechenKontoMap = getDataServer().getRechenKontoMap();
    		// Index 0 of each list holds costs without hours and index 1 costs with hours. Both
    		// are summed, and a null entry counts as 0.
    		Map<KontoElement, List<Double>> sumAllPlankostenImpl   = (Map<KontoElement, List<Double>>) (Map) projektElem.getSumAllPlankostenImpl(true, false);
    		for (KontoElement kto : rechenKontoMap.keySet()) {
	    		if(!kto.getWirdGerechnet())
	    			continue;
	       		kto.getAllEinberechneteKonten();
				Integer planBerechnung = kto.getPlanBerechnung();
				if (planBerechnung== null || planBerechnung != KontoElement.RK_PLAN_BERECHNET|| !projektElem.wirdKontoAngezeigt(kto))
	    			continue;
	    		HashMap<String, Double> faktorValue = rechenKontoMap.get(kto);
				List<XKontoelementKontoelement> allEinberechneteKonten1 = kto.getAllEinberechneteKonten();
				Enum<MpcServer.MPCDATA> key = null;
				for (XKontoelementKontoelement ktoKto : allEinberechneteKonten1) {
					KontoElement realKonto = ktoKto.getKontoElement();
					if (!realKonto.getIsStundentraeger()) {
						// The key depends only on the last included account, so all entries of one
						// calculation account go to the same key kind in turn. Accounts that carry
						// hours go to DL, all others to SONST.
						key = MpcServer.MPCDATA.PLAN_KOSTEN_RK_SONST;
					}
					else {
						key = MpcServer.MPCDATA.PLAN_KOSTEN_RK_DL;
					}
					// zu rechnende Kostensumme ermitteln
					Double summKosten = 0.0;
					if (sumAllPlankostenImpl!=null) {
						List<Double> list = sumAllPlankostenImpl.get(realKonto);
						if (list!=null) {
							Double kostenOhneStunden = list.get(0);
							Double kostenMitStunden = list.get(1);
							summKosten += (kostenOhneStunden!=null ? kostenOhneStunden :0);
							summKosten += (kostenMitStunden!=null ? kostenMitStunden :0);
						}
					}
					// Kosten auf einzelne Tage herunterbrechen - bei 0 Tagen durch 1
					DateUtil start = projektElem.getRealDatumStart();
					DateUtil ende  = projektElem.getRealDatumEnde();
					// If start and end give 0 days, the divisor is forced to 1 so the division
					// stays finite.
					int anzTage = getAnzTage(start,ende);
					if (anzTage==0) anzTage = 1;
					// Example: 600 spread over 30 days gives 20 per day, so a month with 10 of
					// those days gets 200.
					double dayPlan = summKosten/new Double(anzTage);

					// pro Tag der Laufzeit des Projekts die Kosten einem bestimmten Monat zuordnen
					double kosten = 0.0;
					LinkedHashMap<String, Double> map = new LinkedHashMap<String, Double>();
					// Walks every day including the end day. A month's key is created with its
					// first day's share and then grows by one share per further day.
					while (start.getTime() <= ende.getTime()) {
						DateUtil onlyMonth = start.getOnlyMonth();
				       	// Monatsbezeichnung
				       	BuchungsPeriode buchungsPeriode = new BuchungsPeriode(onlyMonth.getMonth() + 1, onlyMonth.getYear());
						if (!map.containsKey(buchungsPeriode.toString())) {
		    				map.put(buchungsPeriode.toString(), new Double(dayPlan));
		    			}
		    			else {
		    				kosten = map.get(buchungsPeriode.toString()).doubleValue() ;
		    				kosten += dayPlan;
			    			map.put(buchungsPeriode.toString(),new Double(kosten));
		    			}
						start = new DateUtil(start.addDay(1));
					}					
					// jetzt der Reihe nach die Perioden durchlaufen, und falls vorhanden aus summKosten
			    	// und dem Faktor beispielsweise 600€ * 1% = 6€ Planung für jeweiligen Monat machen
			    	DateUtil startDate = projektElem.getRealDatumStart().getOnlyMonth();
			    	DateUtil endeDate  = projektElem.getRealDatumEnde().getOnlyMonth();
			    	
					// Only months that have both a cost entry and a factor are written. A missing
					// factor drops that month without error.
					while (startDate.getTime() <= endeDate.getTime()) {
														    		
						BuchungsPeriode bp = new BuchungsPeriode(startDate.getMonth()+1, startDate.getYear());
			    		Double kost = map.get(bp.toString());
			    		Double faktor = faktorValue.get(bp.toString());
			    		if (kost != null && faktor != null) {
			    			Double value = kost * faktor;
			    			// The entry is keyed by this element's id, not the leaf's, so all
			    			// leaves add up under one id for the same period and key.
			    			mpcMap.put(Long.valueOf(getId()), bp, key, value);
				       	}
			       		startDate = new DateUtil(startDate.addMonth(1));
					}
				}
	    	}
    	}
	}

	/**
	 * With groupByKonto the plan data of all elements is summed per account. Otherwise it is
	 * summed per element across its accounts. Accounts that appear in several elements are added
	 * together.
	 */
	private Map<PersistentEMPSObject, Double> getRechenKontoPlandatenSummen(boolean groupByKonto) {
		Map<ProjektElement, Map<KontoElement, Double>> rechenkontoPlandaten = this.createRechenkontoPlandaten(null);
		Map<PersistentEMPSObject, Double> retMap = new HashMap<PersistentEMPSObject, Double>();

		if (groupByKonto) {
			for (Map.Entry<ProjektElement, Map<KontoElement, Double>> entry : rechenkontoPlandaten.entrySet()) {
				Map<KontoElement, Double> elem2Map = entry.getValue();
				for (Map.Entry<KontoElement, Double> konto2Double : elem2Map.entrySet()) {
					KontoElement kto = konto2Double.getKey();
					Double oldVal = retMap.get(kto);
					if (oldVal == null) oldVal = 0d;

					retMap.put(kto, oldVal + konto2Double.getValue());
				}
			}
		}
		else {
			for (Map.Entry<ProjektElement, Map<KontoElement, Double>> entry : rechenkontoPlandaten.entrySet()) {
				Map<KontoElement, Double> ktoDoubleMap = entry.getValue();
				Double planSumme = 0d;
				for (Double d : ktoDoubleMap.values()) {
					planSumme += d;
				}
				retMap.put(entry.getKey(), planSumme);
			}
		}


		return retMap;
	}

	public String getProjektNummerFull() {
		return this.getProjektnummerFull();
	}
	
	/**
	 * Walks up from this element to the first one that has SD documents and returns the company of
	 * its first document. Returns null once the root is passed without a hit.
	 */
	public Company getNearestKundeExtern(){
		ProjektElement elem = this;
		Company kunde = null;

		if(elem.getSDBelege().size() == 0){
			do {
				if(elem.getParent() == null){
					return null;
				}

				elem = elem.getParent();
			} while (elem.getSDBelege().size() == 0);

			kunde = elem.getSDBelege().get(0).getCompany();

		}
		else {
			kunde = elem.getSDBelege().get(0).getCompany();
		}
		return kunde;
	}

	/**
	 * Same upward search as the customer lookup, but returns the first document itself.
	 */
	public SDBeleg getNearestSDBeleg(){
		ProjektElement elem = this;
		SDBeleg beleg = null;

		if(elem.getSDBelege().size() == 0){
			do {
				if(elem.getParent() == null){
					return null;
				}

				elem = elem.getParent();
			} while (elem.getSDBelege().size() == 0);

			beleg = elem.getSDBelege().get(0);

		}
		else {
			beleg = elem.getSDBelege().get(0);
		}
		return beleg;
	}

	private Map<Person, List<Systemrolle>> effectiveRollenForPerson = new HashMap<Person, List<Systemrolle>>();

	private final Map<Person, List<Firmenrolle>> effectiveFirmenRollenForPerson = new HashMap<Person, List<Firmenrolle>>();

	public List<? extends ISystemrolle> getAllEffectiveIRollenForPerson(
	        Person person) {

		return getAllEffectiveRollenForPerson(person);
	}

	public List<ProjectQuery> getQueriesRekursiv() {
		final List<ProjectQuery> queries = new ArrayList<ProjectQuery>();

		queries.addAll(this.getQueries());

		for (final ProjektElement child : this.getChildren()) {
			queries.addAll(child.getQueriesRekursiv());
		}

		return queries;
	}

	/**
	 * On a client the result is cached per person with no invalidation, so later role changes stay
	 * hidden until a new instance is used. On the server it always computes afresh.
	 */
	public List<Systemrolle> getAllEffectiveRollenForPerson(Person person) {
		if (!isServer())
		{
			List<Systemrolle> rollen = effectiveRollenForPerson.get(person);
			if (rollen == null)
			{
				// noch nicht gecached
				rollen = (List<Systemrolle>) executeOnServer(person);
				effectiveRollenForPerson.put(person, rollen);
			}
			return rollen;
		}

		// Waits for the order calculation so the current order node used at the root is complete.
		DataServer.getInstance(getObjectStore()).getPM().getOrdnungsManager().waitForCurrentlyCalculating();

		Set<Systemrolle> ret = new HashSet<Systemrolle>();

		// Collects the roles of this element and, recursively, of every ancestor. At the root it
		// takes the roles of the current order node, if there is one. The set removes duplicates.
		List<XProjektelementFirmenrollePerson> myRollen = getRollen();
		for (XProjektelementFirmenrollePerson mineRollen : myRollen)
		{
			if (ObjectUtils.equals(mineRollen.getPerson_2(), person)) ret.add(mineRollen.getFirmenrolle().getSystemrolle());
		}

		if (getParent() != null)
		{
			ret.addAll(getParent().getAllEffectiveRollenForPerson(person));
		}
		else
		{
			// Hier nehmen wir den aktuellen Ordnungsknoten,
			// der aber auch erst berechnet sein muss.
			if (getCurrentOrdnungsknoten() != null) ret.addAll(getCurrentOrdnungsknoten().getAllEffectiveRollenForPerson(person));
		}

		PerformanceMeter pm = new PerformanceMeter("Team-Projekt-Info bestimmen");
		Map<Team, List<Systemrolle>> rollenForTeams = new HashMap<Team, List<Systemrolle>>();
		{
			// Only the person's team roles whose system role is flagged OgmPjm count. They are
			// grouped by team.
			for (Iterator<XTeamFirmenrollePerson> iter = person.getTeamRollen().iterator(); iter.hasNext();)
			{
				XTeamFirmenrollePerson rollenZuordnung = iter.next();
				if (rollenZuordnung.getFirmenrolle().getSystemrolle().getIsOgmPjm())
				{
					List<Systemrolle> rollen = rollenForTeams.get(rollenZuordnung.getTeam());
					if (rollen == null)
					{
						rollen = new ArrayList<Systemrolle>();
						rollenForTeams.put(rollenZuordnung.getTeam(), rollen);
					}

					rollen.add(rollenZuordnung.getFirmenrolle().getSystemrolle());
				}
			}
		}

		// Team roles apply only if their team takes part in this element. That is the team of a
		// query's creator, responsible person or informed person, or an assigned team, or the
		// current work team of an assigned person.
		if (!rollenForTeams.isEmpty())
		{
			Set<Team> teams = new HashSet<Team>();
			for (ProjectQuery query : getQueries())
			{
				Set<Person> beteiligtePersonen = new HashSet<Person>();
				beteiligtePersonen.add(query.getPersonAnleger());
				beteiligtePersonen.add(query.getPersonVerantwortlich());
				beteiligtePersonen.addAll(query.getPersonenInformationAn());

				for (Person beteiligtePerson : beteiligtePersonen)
				{
					if (beteiligtePerson != null) teams.add(beteiligtePerson.getTeam());
				}
			}

			for (IAbstractAPZuordnung z : getAllZuordnungenRekursiv())
			{
				if (z instanceof APZuordnungTeam)
				{
					teams.add(((APZuordnungTeam) z).getTeam());
				}
				else if (z instanceof APZuordnungPerson)
				{
					teams.add(((APZuordnungPerson) z).getPerson_2().getCurrentEinsatzTeam());
				}
			}


			for (Team team : teams)
			{
				if (team != null)
				{
					List<Systemrolle> rollenForTeam = rollenForTeams.get(team);
					if (rollenForTeam != null) ret.addAll(rollenForTeam);
				}
			}
		}
		// Measurement ends with the value 999, whatever path was taken above.
		pm.finished(999);

		return new ArrayList<Systemrolle>(ret);
	}

	/**
	 * Works like the system-role lookup but without the team-role step, and it caches per person
	 * on the client in the same way.
	 */
	public List<Firmenrolle> getAllEffectiveFirmenrollenForPerson(Person person)
	{
		if (!isServer()) {
			List<Firmenrolle> rollen = effectiveFirmenRollenForPerson.get(person);
			if (rollen == null)
			{
				// noch nicht gecached
				rollen = (List<Firmenrolle>) executeOnServer(person);
				effectiveFirmenRollenForPerson.put(person, rollen);
			}
			return rollen;
		}

		DataServer.getInstance(getObjectStore()).getPM().getOrdnungsManager().waitForCurrentlyCalculating();

		Set<Firmenrolle> ret = new HashSet<Firmenrolle>();

		List<XProjektelementFirmenrollePerson> myRollen = getRollen();
		for (Iterator<XProjektelementFirmenrollePerson> iter = myRollen.iterator(); iter.hasNext();)
		{
			XProjektelementFirmenrollePerson mineRollen = iter.next();
			if (ObjectUtils.equals(mineRollen.getPerson_2(), person)) ret.add(mineRollen.getFirmenrolle());
		}

		if (getParent() != null)
		{
			ret.addAll(getParent().getAllEffectiveFirmenrollenForPerson(person));
		}
		else
		{
			// Hier nehmen wir den aktuellen Ordnungsknoten,
			// der aber auch erst berechnet sein muss.
			if (getCurrentOrdnungsknoten() != null) ret.addAll(getCurrentOrdnungsknoten().getAllEffectiveFirmenrollenForPerson(person));
		}

		return new ArrayList<Firmenrolle>(ret);
	}

	/**
	 * Copies this subtree as a template inside one transaction, with no date shift and including
	 * this element. The template is renamed only when a name is given.
	 */
	public ProjektElement exportAsTemplate(final String name, final String projektnummerFull, final Set<ProjektElement> selection, final Set<TemplateOption> templateOptions)
	{
		if (!isServer())
		{
			return (ProjektElement) executeOnServer(name, projektnummerFull, selection, templateOptions);
		}

		// The Runnable cannot assign a local variable, so the AtomicLong carries the new id out of
		// it. It stays -1 if nothing was copied.
		final AtomicLong id = new AtomicLong(-1);

		executeInTransaction(new Runnable() {
			public void run() {
				JDBCObjectStore objectStore = (JDBCObjectStore) getObjectStore();
				Long templateId = copyRecursive(null, true, projektnummerFull, objectStore, 0, true, selection, templateOptions);

				if (templateId != null && name != null) objectStore.changeAttribute(templateId, "name", name);
				id.set(templateId);
			}

		});

		return (ProjektElement) getObject(id.get());
	}

	public void importAsProject(final ProjektElement parentOfTemplate, final String projektnummerFull, final Set<ProjektElement> selection, final boolean includingTemplateRoot, final Set<TemplateOption> templateOptions, boolean laufzeitWurzelAnpassen)
	{
		if (!isServer())
		{
			executeOnServer(parentOfTemplate, projektnummerFull, selection, includingTemplateRoot, templateOptions, laufzeitWurzelAnpassen);
		}
		else
		{
			// The numbering strategy is set before the copy so the child numbers built while
			// copying follow it.
			parentOfTemplate.getRootElement().setProjektnummerStrategie(ProjektnummerStrategie.strategie1);
			// Berechnen, ob wir ein "shift" haben: Tage, um die die importierten
			// Objekte verschoben werden muessen
			DateUtil templateStart = getRealDatumStart();
			DateUtil templateEnde = getRealDatumEnde();
			int laufzeitTemplate = templateEnde.differenzInTag(templateStart);
			DateUtil parentOfTemplateStart = parentOfTemplate.getRealDatumStart();
			parentOfTemplate.getRealDatumEnde();
			// The shift is the signed number of days from the template start to the target start.
			// Every copied object is moved by it.
			final int timeShift = DateUtil.differenzInTagNichtAbsolut(templateStart, parentOfTemplateStart);
			final AtomicLong projectId = new AtomicLong(-1);
			executeInTransaction(new Runnable() {
				public void run() {
					JDBCObjectStore os = (JDBCObjectStore) getObjectStore();

					projectId.set(copyRecursive(parentOfTemplate.getId(), false, projektnummerFull, os, timeShift, includingTemplateRoot, selection, templateOptions));
				}
			});

			// Optionally sets the target's runtime to its own start plus the template's length in
			// days.
			if (laufzeitWurzelAnpassen) {
				parentOfTemplate.setLaufzeit(parentOfTemplateStart, parentOfTemplateStart.addDay(laufzeitTemplate));
			}
			// Only a root target records its template. With PSEPLAN it also takes over the
			// replacement plan hours, when these lead, and the maximum manufacturing cost. A
			// rejected plan is only printed.
			if (parentOfTemplate.isRoot()) {
				parentOfTemplate.setProjektelementTemplateId(getDataServer().getObject(getId()));
				if (templateOptions.contains(TemplateOption.PSEPLAN)) {
					if (isErsatzPlanStundenFuehrend()) {
						try {
							parentOfTemplate.addErsatzplanStunden(getErsatzplanStunden());
						} catch (IllegalPlanException e) {
							e.printStackTrace();
						}
					}
					parentOfTemplate.setHerstellkostenMax(getHerstellkostenMax());
				}

			}
		}
	}

	/**
	 * Copies this element and its children below newParentId and returns the id of the copy. With
	 * a selection, only selected elements are copied, and an unselected element also stops its
	 * whole subtree. Without includingRoot the children go directly under newParentId, and outside
	 * template mode this element's underlying objects are copied there as well.
	 */
	public Long copyRecursive(Long newParentId, boolean generateTemplate, String projektnummerFull, ObjectStore os, int shiftDays, boolean includingRoot, Set<ProjektElement> selection, Set<TemplateOption> templateOptions)
	{
		if (!isServer())
		{
			// This client call passes a different argument list from the signature (no shiftDays
			// or includingRoot).
			return (Long) executeOnServer(newParentId, generateTemplate, projektnummerFull, os, selection, templateOptions);
		}
		Long peCopyId = null;

		if ((selection != null && selection.contains(this))  || (selection == null))
		{
            if (includingRoot) {
                // eigenes PE kopieren
                peCopyId = copy(newParentId, generateTemplate, projektnummerFull, os, shiftDays, templateOptions);
            }
            else {
            	peCopyId = newParentId;
            	if (!generateTemplate) copyUnderlyingObjects( generateTemplate,  os,  shiftDays,  templateOptions, peCopyId );

            }

            ProjektElement newProjekt = (ProjektElement) getObject(peCopyId);

            for (ProjektElement elem : getChildren())
            {
                // Each child's full number is built from the new parent copy and the child's own
                // number, so numbers follow the target tree.
                String childProjektnummerFull = newProjekt.buildProjektnummerFullForChild(elem.getProjektnummer());

                elem.copyRecursive(peCopyId, generateTemplate, childProjektnummerFull, os, shiftDays, true, selection, templateOptions  );
            }
        }

		return peCopyId;
	}

    private Double istKostenOhneDLVonKonten = null;
    private Map<KontoKlasse, DoubleJeBuchungsPeriode> istKostenOhneDLVonKontenByKontoKlasse;

    private Double obligoVonKonten = null;

    /**
     * Copies this element as a new projektelement under parentId (null creates a new root) and
     * returns the new id, or -1 when the numbering strategy reports conflicts. Dates are moved by
     * shiftDays and templateOptions choose which plan data and sub-objects are copied.
     */
    public long copy(Long parentId, boolean generateTemplate, String projektnummerFull, ObjectStore os, int shiftDays, Set<TemplateOption> templateOptions) {
        // On a client the whole copy runs on the server, and the result is cast back from the
        // returned object.
        if (!isServer()) {
            return (long) executeOnServer(parentId, generateTemplate, projektnummerFull, os, shiftDays, templateOptions);
        }

        ProjektElement parentProjektElement = null;
        ProjektnummerStrategie projektnummerStrategie = null;
        // Without a parent the copy keeps this element's numbering strategy; under a parent it
        // must follow the parent's strategy so the number fits the parent's tree.
        if (parentId == null) {
            projektnummerStrategie = getProjektnummerStrategie();
        } else {
            parentProjektElement = (ProjektElement) getObject(parentId.longValue());
            projektnummerStrategie = parentProjektElement.getProjektnummerStrategie();
        }
        // The number is checked before anything is created, so a conflict leaves no objects behind
        // and only logs the reasons joined by " | ".
        List<SetProjektnummerIssue> projektnummerIssues = projektnummerStrategie.canCreateProjektelementWithProjektnummerFull(getDataServer(), parentProjektElement, projektnummerFull, generateTemplate);
        if (!projektnummerIssues.isEmpty()) {
            String issuesAsString = projektnummerIssues.stream().map(konflikt -> konflikt.toString()).collect(Collectors.joining(" | "));
            log.error("Projektelement {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}", projektnummerFull, issuesAsString);
            return -1;
        }
        Object projektnummerStrategieNameAsString = projektnummerStrategie.name();

        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("projektnummer_full", projektnummerFull);
        attributes.put("projektnummer_strategie_name", projektnummerStrategieNameAsString);
        attributes.put("name", getName());
        // The laufzeit values are only set when this element has them, but they are derived from
        // the real start and end dates, not from the laufzeit fields themselves.
        if (getLaufzeitStart() != null)
            attributes.put("laufzeit_start", getRealDatumStart().addDay(shiftDays));
        if (getLaufzeitEnde() != null)
            attributes.put("laufzeit_ende", getRealDatumEnde().addDay(shiftDays));
        // The anfangstermin values are always written, shifted by the same shiftDays; for example
        // shiftDays 7 moves both start and end one week later.
        attributes.put("anfangstermin_start", getRealDatumStart().addDay(shiftDays));
        attributes.put("anfangstermin_ende", getRealDatumEnde().addDay(shiftDays));
        attributes.put("isbuchbar", true);
        attributes.put("is_template", generateTemplate);
        attributes.put("projektelement_id", parentId);
        attributes.put("projekt_typ_str", getProjektTyp().name());

        // A project type with no initial status leaves status_string unset.
        ProjektElementStatus initialStatus = ProjektElementStatus.getInitialFor(getProjektTyp());
        if (initialStatus != null)
            attributes.put("status_string", initialStatus.name());

        //Settings
        HashMap<String, Object> settingsAttr = new HashMap<>();
        settingsAttr.put("is_planstunden_limit", this.isBuchungsBeschraenkungStunden());
        settingsAttr.put("is_plankosten_limit", this.isBuchungsBeschraenkungKosten());
        // The settings row is created first because the new projektelement references it through
        // projekt_settings_id.
        long settingID = os.createObject("projekt_settings", settingsAttr, null);
        attributes.put("projekt_settings_id", settingID);

        // Root-level attributes are only filled in when the copy has no parent; children inherit
        // them from their parent.
        if (parentId == null) {
            if (generateTemplate) {
                // A template root always uses bottom-up planning and takes the business area from
                // this element's root, not from this element.
                attributes.put("planungsmethode_str", Planungsmethode.BOTTOM_UP.name());
                attributes.put("a_geschaeftsbereich_id", this.getRootElement().getGeschaeftsbereich().getId());
            } else {
                if (this.isRoot()) {
                    attributes.put("planungsmethode_str", getPlanungsMethode() != null ? getPlanungsMethode() : null);
                    attributes.put("a_geschaeftsbereich_id", getGeschaeftsbereich() != null ? getGeschaeftsbereich().getId() : null);
                    attributes.put("a_projekt_untertyp", getProjektUntertyp() != null ? getProjektUntertyp().getId() : null);
                    attributes.put("projektelement_template_id", this.getId());
                }
            }
        }

        // This put runs for every copy and overrides the root-only value set above, so every copy
        // points back to its source element.
        attributes.put("projektelement_template_id", this.getId());
        if (templateOptions.contains(TemplateOption.PSEPLAN)) {
            attributes.put("herstellkosten_max", this.getHerstellkostenMax());
        }

        long peID = os.createObject("projektelement", attributes, null);

        // The replacement plan hours are only copied with PSEPLAN and only when they lead, and
        // they need the new id, so this runs after the projektelement exists.
        if (templateOptions.contains(TemplateOption.PSEPLAN) && isErsatzPlanStundenFuehrend()) {
            Long minuten = getErsatzplanStunden().getMinutenAbsolut();
            Map<String, Object> planwertAttributes = getCreatePlanwertAttributes(minuten, true, false);
            planwertAttributes.put("projektelement_id", peID);
            os.createObject("planwert", planwertAttributes, null);
        }

        // Sub-objects are copied last because each one is attached to the new id.
        copyUnderlyingObjects(generateTemplate, os, shiftDays, templateOptions, peID);

        return peID;
    }


    /**
     * Each kind of sub-object is copied only when its template option is selected; all of them are
     * attached to peID.
     */
    private void copyUnderlyingObjects(boolean generateTemplate, ObjectStore os, int shiftDays, Set<TemplateOption> templateOptions, long peID) {
        if (templateOptions.contains(TemplateOption.PSEPLAN)) {
            for (XProjektKonto xproko : getXProjektKonten()) {
                xproko.copy(peID, os, shiftDays, templateOptions);
            }
        }

        if (templateOptions.contains(TemplateOption.LLT)) {
            for (XProjektLieferLeistungsart xprollt : getXProjektLieferleistungsarten()) {
                xprollt.copy(peID, os, shiftDays, templateOptions);
            }
        }

        if (templateOptions.contains(TemplateOption.AP)) {
            for (Arbeitspaket ap : getArbeitspakete()) {
                ap.copy(peID, generateTemplate, os, shiftDays, templateOptions);
            }
        }
    }


    /**
     * Exportiert alle Elemente eines Zukunftsprojektes zu Projekten mit aktivem Status, diese bleiben bestehen.
     */
    public void exportAsActiveProject(String projektnummerFull) {
        if (!isServer()) {
            executeOnServer(projektnummerFull);
        } else {
            // The recursive export runs in a single transaction, so a numbering conflict in any
            // child, which throws, undoes the whole export.
            getDataServer().executeInTransaction(new Runnable() {
                @Override
                public void run() {
                    exportAsActiveProject(null, projektnummerFull);
                }
            });
        }
    }


    /**
     * Recursively creates an active copy of this future project element and its children under
     * parentProjektElement; null means this becomes the new root. Nothing happens when the ERP
     * leads the project structure.
     */
    private void exportAsActiveProject(ProjektElement parentProjektElement, String projektnummerFull) {
        List<XProjektLieferLeistungsart> xPrllt = new LinkedList<>();
        HashMap<String, Object> attributes = new HashMap<>();

        if (!ProjektUtils.getErpFuehrtProjektStruktur(getDataServer())) {
            Projekttyp projekttyp = null;
            // EXT_ZUK becomes EXT; every other type becomes INT.
            if (Projekttyp.EXT_ZUK.equals(getProjektTyp())) {
                projekttyp = Projekttyp.EXT;
            } else {
                projekttyp = Projekttyp.INT;
            }

            ProjektnummerStrategie projektnummerStrategie = null;
            if (parentProjektElement == null) {
                projektnummerStrategie = getProjektnummerStrategie();
            } else {
                projektnummerStrategie = parentProjektElement.getProjektnummerStrategie();
            }
            Object projektnummerStrategieNameAsString = projektnummerStrategie.name();
            // Unlike copy, a conflict here throws so that the surrounding transaction is rolled
            // back.
            List<SetProjektnummerIssue> projektnummerIssues = projektnummerStrategie.canCreateProjektelementWithProjektnummerFull(getDataServer(), parentProjektElement, projektnummerFull, false);
            if (!projektnummerIssues.isEmpty()) {
                String issuesAsString = projektnummerIssues.stream().map(konflikt -> konflikt.toString()).collect(Collectors.joining(" | "));
                log.error("Projektelement {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}", projektnummerFull, issuesAsString);
                throw new RuntimeException("Das Projektelement kann nicht angelegt werden");
            }
            Object statusAsString = ProjektElementStatus.getInitialFor(projekttyp).name();

            ProjektElement projektElementCopy = null;

            attributes.put("projektnummer_full", projektnummerFull);
            attributes.put("projektnummer_strategie_name", projektnummerStrategieNameAsString);
            attributes.put("name", getName());
            attributes.put("beschreibung", getBeschreibung());
            attributes.put("anfangstermin_start", getRealDatumStart());
            attributes.put("laufzeit_start", getRealDatumStart());
            attributes.put("anfangstermin_ende", getRealDatumEnde());
            attributes.put("laufzeit_ende", getRealDatumEnde());

            attributes.put("status_string", statusAsString);
            attributes.put("status_date", getDataServer().getServerDate());

            // Only the root copy gets business area, type, persons, time lines and the sales
            // document; children get only their parent link.
            if (parentProjektElement == null) {
                // Kopiere alle root-Attribute
                attributes.put("a_geschaeftsbereich_id", getGeschaeftsbereich() != null ? getGeschaeftsbereich().getId() : null);
                attributes.put("projekt_typ_str", projekttyp.name());
                attributes.put("location_id", getLocation() != null ? getLocation().getId() : null);

                Planungsmethode planungsMethode = getPlanungsMethode();
                attributes.put("planungsmethode_str", planungsMethode != null ? planungsMethode.name() : null);

                attributes.put("herstellkosten_max", getHerstellkostenMax());

                // The exported root is created as not bookable.
                attributes.put("isbuchbar", false);

                attributes.put("proj_person_id", getProjAnsprechpartner() != null ? getProjAnsprechpartner().getId() : null);
                attributes.put("kaufm_person_id", getKaufmAnsprechpartner() != null ? getKaufmAnsprechpartner().getId() : null);
                attributes.put("techn_person_id", getTechnAnsprechpartner() != null ? getTechnAnsprechpartner().getId() : null);

                attributes.put("uprioritaet", getUprioritaet());

                projektElementCopy = (ProjektElement) getObject(createObject(ProjektElement.class, attributes));

                // Zeiltinien anlegen
                for (Zeitlinie zl : getZeitlinien()) {
                    // The attribute map is reused, so it has to be cleared before each new object.
                    attributes.clear();
                    attributes.put("projektelement_id", projektElementCopy);
                    attributes.put("name", zl.getName());
                    attributes.put("is_sichtbar", zl.getIsSichtbar());
                    attributes.put("rgb", zl.getRgb());
                    attributes.put("zeitlinien_form_id", zl.getForm() != null ? zl.getForm().getId() : null);
                    long zlId = createObject(Zeitlinie.class, attributes);

                    // Zeitmarken anlegen, welche an der neuen Zeitlinie hängen
                    for (Zeitmarke zm : zl.getZeitmarken()) {
                        attributes.clear();
                        attributes.put("zeitlinie_id", zlId);
                        attributes.put("name", zm.getName());
                        attributes.put("date", zm.getDate());
                        createObject(Zeitmarke.class, attributes);
                    }
                }


                // Beleg des externen Zukunftsprojektes für das neue Projekt anlegen
                if (Projekttyp.EXT_ZUK.equals(getProjektTyp()) && !getSDBelege().isEmpty()) {
                    // Only the first sales document of the future project is carried over, and the
                    // project number becomes its document number.
                    SDBeleg zkBeleg = getSDBelege().get(0);

                    attributes.clear();
                    attributes.put("belegnummer", projektnummerFull);
                    attributes.put("projektelement_id", projektElementCopy);
                    attributes.put("bezeichnung", zkBeleg.getBezeichnung());
                    attributes.put("lieferdatum", zkBeleg.getLieferdatum());
                    attributes.put("kundenbestelldatum", getDataServer().getServerDate());
                    attributes.put("kundenbestellnummer", zkBeleg.getKundenbestellnummer());
                    attributes.put("isrootbeleg", zkBeleg.getIsrootbeleg());
                    attributes.put("erloes_konto_id", zkBeleg.getErloesKonto() != null ? zkBeleg.getErloesKonto().getId() : null);
                    attributes.put("a_filterkriterium1_id", zkBeleg.getFilterkriterium1() != null ? zkBeleg.getFilterkriterium1().getId() : null);
                    attributes.put("a_vkgruppe_id", zkBeleg.getVkgruppe() != null ? zkBeleg.getVkgruppe().getId() : null);
                    attributes.put("company_id", zkBeleg.getCompany() != null ? zkBeleg.getCompany().getId() : null);
                    attributes.put("a_waehrung_id", zkBeleg.getWaehrung() != null ? zkBeleg.getWaehrung().getId() : null);
                    attributes.put("proj_kunde_ansprechpartner_id", zkBeleg.getProjAnsprechpartner() != null ? zkBeleg.getProjAnsprechpartner().getId() : null);
                    attributes.put("kaufm_kunde_ansprechpartner_id", zkBeleg.getKaufmAnsprechpartner() != null ? zkBeleg.getKaufmAnsprechpartner().getId() : null);
                    attributes.put("techn_kunde_ansprechpartner_id", zkBeleg.getTechnAnsprechpartner() != null ? zkBeleg.getTechnAnsprechpartner().getId() : null);

                    // The net value is the maximum production cost under top-down planning and
                    // otherwise the calculated plan total of the delivery and service types.
                    Double auftragswert = 0.d;
                    if (isTopDownPlanung()) {
                        auftragswert = this.getHerstellkostenMax();

                    } else {
                        auftragswert = this.getKalkulierteEndsummePlanLLT();
                    }
                    attributes.put("nettowert", auftragswert);
                    createObject(SDBeleg.class, attributes);

                    // Kunde darf nun als nicht-Angebotskunde gekennzeichnet werden
                    if (getDataServer().getKonfig("kdm.fuehrt_kunden", true).getBool() && zkBeleg.getCompany() != null && zkBeleg.getCompany().getIsAngebotsKunde()) {
                        zkBeleg.getCompany().setIsAngebotsKunde(false);
                    }
                }
            } else {
                attributes.put("projektelement_id", parentProjektElement);
                projektElementCopy = (ProjektElement) getObject(createObject(ProjektElement.class, attributes));
            }

            // FÜHRENDES projektelement ist das ohne Parent
            if (getParent() == null) {
                // Die führende Kopie wird als aktives Projekt zum Zukunftsprojekt gespeichert
                setAktivesProjektId(projektElementCopy);
            }

            List<XProjektLieferLeistungsart> xprollts = getXProjektLieferleistungsarten();

            // Records the account links created in this pass so that several plan costs on the
            // same account share one XProjektKonto.
            List<XProjektKonto> angelegteXProjektKonten = new ArrayList<>();

            for (XProjektLieferLeistungsart xprollt : xprollts) {
                KontoElement ktoAusPlan = xprollt.getLieferLeistungsart().getKontoElement();

                if (ktoAusPlan != null) {
                    // Plan costs are only carried over when the delivery and service type has an
                    // account; without one they are not copied.
                    for (Plankosten pk : xprollt.getAllPlankosten()) {
                        XProjektKonto xProjektKonto = angelegteXProjektKonten.stream().filter(obj -> Objects.equals(obj.getKontoElement(), ktoAusPlan)).findFirst().orElse(null);

                        // Check ob zum passenden konto bereits ein XProjektKonto existiert
                        if (xProjektKonto == null) {
                            // Falls nicht, lege ein XProjektKonto zum Konto des pk an
                            HashMap<String, Object> xProjektKontoAttributes = new HashMap<>();
                            xProjektKontoAttributes.put("projektelement_id", projektElementCopy);
                            xProjektKontoAttributes.put("kontoelement_id", ktoAusPlan.getId());
                            xProjektKonto = (XProjektKonto) getObject(createObject(XProjektKonto.class, xProjektKontoAttributes));

                            angelegteXProjektKonten.add(xProjektKonto);
                        }

                        // Kopiere die Daten des Plans zum neuen Projekt
                        pk.copyTo(xProjektKonto);
                    }
                }

                // Für Stundenträger ein Arbeitspaket anlegen
                if (xprollt.getLieferLeistungsart().getIsStundenTraeger()) {
                    xprollt.copyAsAP(projektElementCopy.getId(), getObjectStore());
                }

            }



            // Arbeitspakete
            for (Arbeitspaket ap : getArbeitspakete()) {
                // Work packages are copied without a template, with no date shift and with no
                // options.
                ap.copy(projektElementCopy.getId(), false, getObjectStore(), 0, Collections.emptySet());
            }

            // The lambda needs an effectively final reference to the copy.
            ProjektElement finalProjektElementCopy = projektElementCopy;
            getChildren().stream().forEach( child -> {
                // Each child's full number is built from the new parent copy's number and the
                // child's own number.
                String childProjektnummerFull = finalProjektElementCopy.buildProjektnummerFullForChild(child.getProjektnummer());
                child.exportAsActiveProject(finalProjektElementCopy, childProjektnummerFull);
            });
        }
    }

    /**
     * Kann null sein.
     *
     */
    public XProjektKonto getXProjektKonto(KontoElement kontoElement) {
        // Returns null for a null account and also when none, or more than one, matching link
        // exists.
        if (kontoElement != null) {
            final List<XProjektKonto> allXProjektKonto = getAll(XProjektKonto.class, "kontoelement_id = " + kontoElement.getId() + " and projektelement_id=" + getId(), null);
            if (allXProjektKonto.size() == 1) {
                return allXProjektKonto.get(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The account must not be null, because equals is called on it.
     */
    public List<XProjektKonto> getXProjektKonten(KontoElement kontoElement) {
        List<XProjektKonto> ret = new ArrayList<>();
        for (XProjektKonto xpk : getXProjektKonten()) {
            if (kontoElement.equals(xpk.getKontoElement())) {
                ret.add(xpk);
            }
        }
        return ret;
    }

    /**
     * Kann null sein.
     *
     */
    public XProjektLieferLeistungsart getXProjektLieferLeistungsart(LieferUndLeistungsart llt) {
        if (llt != null) {
            final List<XProjektLieferLeistungsart> allXProjektLlt = getAll(XProjektLieferLeistungsart.class,
                    "liefer_und_leistungsart_id = " + llt.getId() + " and projektelement_id=" + getId(), null);
            if (allXProjektLlt.size() == 1) {
                return allXProjektLlt.get(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public List<XProjektLieferLeistungsart> getXProjektLieferLeistungsarten(LieferUndLeistungsart llt) {
        return getAll(XProjektLieferLeistungsart.class,
                "liefer_und_leistungsart_id = " + llt.getId() + " and projektelement_id=" + getId(), null);
    }

    /**
     * Adds up the plan hours of the whole subtree: the children recursively, then this element's
     * own delivery and service types.
     */
    public Duration getVerplantXProjektLieferLeistungsart() {
        if (!isServer()) {
            return (Duration) executeOnServer();
        }
        Duration ret = Duration.ZERO_DURATION;
        for (ProjektElement projektElement : getChildren()) {
            ret = ret.plus(projektElement.getVerplantXProjektLieferLeistungsart());
        }

        for (XProjektLieferLeistungsart xPLLs : getXProjektLieferleistungsarten()) {
            ret = ret.plus(xPLLs.getPlanStunden());
        }
        return ret;
    }

    @Deprecated
    public Duration getPlankorrekturAsDuration() {
        return null;
    }
    public Duration planStunden = null;
    public Double planKostenDLVonKonten = null;
    public Double planKostenDL = null;
    public Double planKostenDLVonKontenNurFuehrend = null;

    public Double planKostenOhneDLVonKonten = null;


    /**
     * Fires virtual changes for plan costs and cost bookings on this element so that listeners can
     * drop their cached values.
     */
    public void resetKostenCache() {
        getObjectStore().fireVirtualObjectChange(getId(), "plankosten", null);
        getObjectStore().fireVirtualObjectChange(getId(), "kostenbuchung", null);
    }

    /**
     * Clears every cached plan sum and passes the change on to the parent, so sums further up the
     * tree are rebuilt as well.
     */
    private void resetPlanStundenVonKonten() {

        planStunden = null;
        planStundenVonKonten = null;
        summeErsatzplanStunden = null;
        planStundenVonKontenNurFuehrend = null;
        planKostenDL = null;
        planKostenDLVonKonten = null;
        planKostenDLVonKontenNurFuehrend = null;
        nochZuLeistenZukunftsprojekt = null;
        planKostenOhneDLVonKonten = null;
        checkHiddenNoCosts();

        if (isServer()) {
            // Only the server writes the date the account plan hours were last changed.
            setKontenPlanstundenDatum(getServerDate().getOnlyDate());
        }
        if (getParent() != null) {
            getObjectStore().fireVirtualObjectChange(getParent().getId(), "plankosten", null);
        }
    }

    /**
     * Clears the cached actual costs and commitments and notifies the parent about cost bookings.
     */
    private void resetIstKostenVonKonten() {
        istKostenOhneDLVonKonten = null;
        istKostenOhneDLVonKontenByKontoKlasse = null;
        obligoVonKonten = null;
        checkHiddenNoCosts();
        if (getParent() != null) {
            getObjectStore().fireVirtualObjectChange(getParent().getId(), "kostenbuchung", null);
        }
    }

    /**
     * Der Berechnete istKostenDL dieses Elements.
     * Wenn null erzeugen beim nächsten Zugriff.
     */
    public Double istKostenDL = null;

    
    public Duration getPlanstundenVonKonten() {
		// Cached after the first call. Clients take the value from slot 3 of the BuchungsDaten
		// when those are loaded, otherwise they ask the server, and fall back to zero so the cache
		// never stays null on the client.
		if (planStundenVonKonten == null) {
			if (!isServer()) {
				if (buchungsDaten != null) {
					planStundenVonKonten = (Duration) getBuchungsdaten().get(3);
				}
				if (planStundenVonKonten == null) {
					planStundenVonKonten = (Duration) executeOnServer();
				}
				if (planStundenVonKonten == null) {
					planStundenVonKonten = Duration.ZERO_DURATION;
				}
			} else {
				// On the server the value comes from a cost computation for this element alone,
				// limited to the plan hours from the accounts for the current plan version.
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
						.setWithPlanStundenDLVonKonten(true).build();
				
				ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
				ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);
				planStundenVonKonten = daten.getPlanStundenDLVonKonten(getPlanversion());
			}
		}
		return planStundenVonKonten;
	}
    
    public Duration getPlanstundenVonKontenNurFuehrend() {

    	if (planStundenVonKontenNurFuehrend == null) {
    		// Same client fallback order as getPlanstundenVonKonten, but this value sits in slot 1
    		// of the BuchungsDaten.
    		if (!isServer()) {
				if (buchungsDaten != null) {
					planStundenVonKontenNurFuehrend = (Duration) getBuchungsdaten().get(1);
				}
				if (planStundenVonKontenNurFuehrend == null) {
					planStundenVonKontenNurFuehrend = (Duration) executeOnServer();
				}
				if (planStundenVonKontenNurFuehrend == null) {
					planStundenVonKontenNurFuehrend = Duration.ZERO_DURATION;
				}
    		} else {
    	    	// Sums only leaf elements whose account plan hours lead, skipping those where
    	    	// Ersatzplanstunden lead. Reducing with ZERO_DURATION gives zero for an empty
    	    	// subtree.
    	    	planStundenVonKontenNurFuehrend = getChildrenRekursivIncludingThis().parallelStream()
    	    			.filter(p -> p.isUnterstesElement())
    	    			.filter(p -> !p.isErsatzPlanStundenFuehrend())
    	    			.map(p -> p.getPlanstundenVonKonten())
    	    			.reduce(
    	    					Duration.ZERO_DURATION, 
    	    					(a, b) -> a.plus(b)
    	    					);
    		}
    	}
    	return planStundenVonKontenNurFuehrend;
    }
    
    @Override
	public Duration getPlanStunden() {
    	// Cached after the first call. Unlike the other getters there is no zero fallback, so a
    	// null from the server stays null and is fetched again on the next call.
    	if (planStunden == null) {
    		if (!isServer()) {
    			planStunden = (Duration) executeOnServer();
    		} else {
    			planStunden = getDLPlanungsStrategie().getPlanStunden(this);
    		}
    	}
    	return planStunden;
    }
    
    @Override
    public double getPlanKostenDL() {
    	// Only the client caches this value. The server recomputes it on every call from the
    	// Ersatzplan sum plus the leading account plan costs.
    	if (!isServer()) {
			if (planKostenDL == null) {
				planKostenDL = (Double) executeOnServer();
			}
			return planKostenDL;
    	} else {
    		return getSummeErsatzplanKosten() + getPlanKostenDLVonKontenNurFuehrend();
    	}
    }
    
    public Date getStandPlanStunden() {
    	if (isErsatzPlanStundenFuehrend()) {
    		return getStandErsatzplanStunden();
    	} else {
    		return getKontenPlanstundenDatum();
    	}
    }

	public boolean isUnterstesElement() {
		return getChildrenDependency().getDependencies().isEmpty();
	}
    
    public void setPlanKorrektur(Duration planKorrektur) {
        if(planKorrektur != null) {
            setPlanKorrektur(planKorrektur.getMilliSekundenAbsolut());
        }
        else {
            setPlanKorrektur((Long) null);
        }
    }
    
    @Override
    public void setPlanKorrektur(Long planKorrektur) {
        // Setting a correction also stamps it with the server date, and clearing it clears the
        // date. The date setter passes the stamp on to all ancestors.
        if(isServer()) {
            super.setPlanKorrektur(planKorrektur);
            if(planKorrektur != null) {
                setPlanKorrekturDatum(getServerDate());
            }
            else {
                setPlanKorrekturDatum((Date) null);
            }
        }else {
            executeOnServer(planKorrektur);
        }            
    }
    
    @Override
    public void setPlanKorrekturDatum(Date planKorrekturDatum) {
        if(!isServer()) {
            executeOnServer(planKorrekturDatum);
        }
        else {
            super.setPlanKorrekturDatum(planKorrekturDatum);
            // Walks up to the root, so every ancestor carries the date of the latest correction
            // below it.
            if(getParent() != null) {
                getParent().setPlanKorrekturDatum(planKorrekturDatum);
            }
        }
    }
    
    /**
     * @return the realHerstellkostenMax
     */
    public Double getRealHerstellkostenMax() {
        // The getters below inherit up the parent chain: the first non-null value from this
        // element upwards is used, and the result is null only if the root's value is null too.
        if(getHerstellkostenMax() == null && getParent() != null) {
            return getParent().getRealHerstellkostenMax();
        }
        return getHerstellkostenMax();
    }

    /**
     * @return the realWahrscheinlichkeit
     */
    public Double getRealWahrscheinlichkeit() {
        if(getWahrscheinlichkeit() == null && getParent() != null) {
            return getParent().getRealWahrscheinlichkeit();
        }
        return getWahrscheinlichkeit();
    }
        

    /**
     * @return the realPufferzeit
     */
    public Integer getRealPufferzeit() {
        if(getPufferzeit() == null && getParent() != null) {
            return getParent().getRealPufferzeit();
        }
        return getPufferzeit();
    }


    /**
     * Liefert alle Kostenbuchungen der Xprojektkontos zurück, welche zu diesem Element gehören
     */
    public Collection<KostenBuchung> getKostenbuchungen() {
        Collection<KostenBuchung> ret = new LinkedList<>();
        Collection<XProjektKonto> xProjektKonten = getXProjektKonten();
            for (XProjektKonto xProjektKonto : xProjektKonten) {
                    // Null entries in the account list are skipped.
                    if (xProjektKonto != null) {
                        for (KostenBuchung kostenBuchung : xProjektKonto.getBuchungen()) {
                            ret.add(kostenBuchung);
                    }
                }
            }

        return ret;

    }
    
    public boolean hasMitarbeiter(Person person)
    {
    	if (person != null)
   		{ 
   			return person.isZugewiesenIn(this);
    	}
    	return false;
    }
    
    

    @Override
	public String getProjektKnotenNummer() {
		return getProjektnummer();
	}
    

	@Override
	public boolean isZukunftsProjekt() {
		if (getProjektTyp() == null) {
			return false;
		}
		return (getProjektTyp() == Projekttyp.EXT_ZUK || getProjektTyp() == Projekttyp.INT_ZUK);
	}
	
	public boolean isAktivesProjekt() {
		if (getProjektTyp() == null) {
			return false;
		}
		return getProjektTyp() == Projekttyp.EXT
		|| getProjektTyp() == Projekttyp.INT
		|| getProjektTyp() == Projekttyp.PV;
	}
	
	public Map<LieferUndLeistungsart, Map<String, Double>> getAufAbschlaegeForAllLLA() {
		if (!isServer()) {
			return (Map<LieferUndLeistungsart, Map<String, Double>>) executeOnServer();
		}

		// Every LLA on the path to the root is included for each assigned LLA. distinct() keeps
		// duplicate keys out of toConcurrentMap, which would otherwise throw.
		return this.getXLieferundLeistungsartenRekursive().parallelStream()
                .map(xProjektLLA -> xProjektLLA.getLieferLeistungsart().
                        getAllToRootElement(true))
                .flatMap(list -> list.stream()).distinct()
				.collect(Collectors.toConcurrentMap(
						lla -> lla, 
						lla -> getAufAbschlaegeForLLA(lla)
				));
	}
	
	/*
	 * Ermittelt die LLA Kosten ohne Gemeinkostenfaktor und den Add und Abschlaegen ( betrag)
	 * sowie die Kosten mit Gemeinkostenfaktor ( incl_gk )
	 * die Summe ( gesamt ) daraus und die Add und Abschlaege ( aa_abs )
	 */
	
    public Map<String, Double> getAufAbschlaegeForLLA(LieferUndLeistungsart lla) {
    	if (!isServer()) {
    		return (Map<String, Double>) executeOnServer(lla);
    	}

    	Map<String, Double> map = new HashMap<>();
    	
    	List<LieferUndLeistungsart> allLLA = new ArrayList<>();
    	// A null lla gives an empty filter, so every value in the map is 0.
    	if (lla != null) {
    		allLLA.add(lla);
    		allLLA.addAll(lla.getChildrenRekursiv());
    	}
    	
    	List<XProjektLieferLeistungsart> allXProjektLLA = this.getXLieferundLeistungsartenRekursive().stream()
    			.filter(xProjektLLA -> allLLA.contains(xProjektLLA.getLieferLeistungsart()))
    			.collect(Collectors.toList());
    	
    	double kosten = allXProjektLLA.stream().mapToDouble(xLLA -> xLLA.getPlankostenVonKonten()).sum();
    	map.put("betrag", kosten);
    	double kostenInclGemeinkostenFaktor = allXProjektLLA.stream()
    			.mapToDouble(xLLA -> xLLA.getPlankostenInclGemeinkostenFaktorVonKonten()).sum();
    	map.put("incl_gk", kostenInclGemeinkostenFaktor);
    	// "gesamt" equals "incl_gk", so the surcharges are not added a second time.
    	double gesamt = kostenInclGemeinkostenFaktor;
    	map.put("gesamt", gesamt);
    	double ausUndAbschlaegeAbsolut = kostenInclGemeinkostenFaktor - kosten;
    	map.put("aa_abs", ausUndAbschlaegeAbsolut);
    	// "stunden" holds milliseconds, not hours, summed as a long and stored as a double.
    	double stunden = allXProjektLLA.stream()
    			.mapToLong(xLLA -> xLLA.getPlanstundenVonKonten().getMilliSekundenAbsolut()).sum();
    	map.put("stunden", stunden);

    	return map;
    }
    
    public Map<String, Double> getAufAbschlaegeFor(LieferUndLeistungsart lla) {
    	return this.getAufAbschlaegeForLLA(lla);
    }
    
    
	public double getSumAllLieferLeistungsartenKosten() {
		if (!isServer()) {
			return (double) executeOnServer();
		}

		return (double) getAufAbschlaegeFor(
				DataServer.getInstance(getObjectStore()).getPM().getLieferUndLeistungsArtRoot())
				.get("gesamt");
	}
	
    
    /**
     * Summiert die Plankosten aller Xprojektkonten der Kinder auf
     */
	public double getSumAllXProjektKontoKosten(boolean includeRechenkonten) {
        if (!isServer()) {
            // No argument is passed on to the server, so the server side runs without the
            // includeRechenkonten flag the client was given.
            return (double) executeOnServer();
        } else {
        	// With Rechenkonten the value comes from the cost cache for this element. Without
        	// them, the plan costs of the accounts are summed recursively for the children and
        	// this element.
        	if (includeRechenkonten) {
        		PlanKostenDatenPSE cache = new PlanKostenDatenPSE((Map) getDataServer().getPM().getKostenCache()
    					.get(this, CacheTyp.PKDPSE));
    			Double planWert = cache.getPlanKostenMitStunden(this);
				return planWert;
        	}
        	double ret = 0;
        	for (ProjektElement child : getChildren()) {
        		ret += child.getSumAllXProjektKontoKosten(false);
        	}
        	for (XProjektKonto xproko : getXProjektKonten()) {
        		for (Plankosten pk : xproko.getPlankosten(getPlanversion())) {
        			ret += pk.getBetrag();
        		}
        	}
            return ret;
        }
    }
    
    /**
     * Summiert die Planstunden aller Xprojektkonten der Kinder auf
     */
    public Duration getSumAllXProjektKontoStunden() {
        if (!isServer()) {
            return (Duration) executeOnServer();
        } else {
        	Duration ret = Duration.ZERO_DURATION;
        	for (ProjektElement child : getChildren()) {
        		ret = ret.plus(child.getSumAllXProjektKontoStunden());
        	}
        	for (XProjektKonto xproko : getXProjektKonten()) {
        		for (Plankosten pk : xproko.getPlankosten(getPlanversion())) {
        			ret = ret.plus(pk.getStunden());
        		}
        	}
            return ret;
        }
    }
    
    public Duration getSumAllXProlltStunden() {
        if (!isServer()) {
            return (Duration) executeOnServer();
        } else {
        	Duration ret = Duration.ZERO_DURATION;
        	for (ProjektElement child : getChildren()) {
        		ret = ret.plus(child.getSumAllXProlltStunden());
        	}
        	for (XProjektLieferLeistungsart xprollt : getXProjektLieferleistungsarten()) {
        		for (Plankosten pk : xprollt.getPlankosten(getPlanversion())) {
        			ret = ret.plus(pk.getStunden());
        		}
        	}
            return ret;
        }
    }

    @Override
	public double getIstKostenDL() {
		if (!isServer()) {
			if (istKostenDL == null) {
				istKostenDL = (Double) executeOnServer();
			}
			return istKostenDL;
		} else {
			// Sums the actual costs of the work packages of this element and all its descendants.
			return getChildrenRekursivIncludingThis().parallelStream()
					.map(p -> p.getArbeitspakete())
					.flatMap(l -> l.stream())
					.mapToDouble(a -> a.getIstKostenDL())
					.sum();
		}
	}
    
	public double getNochAnfallendeKostenDL() {
    	if (!isServer()) {
    		return (Double) executeOnServer();
    	}
    	
    	Duration nochZuLeisten = getNochZuLeistenStunden();
    	Duration effektiverPlan = getPlanStunden();
    	
    	// A missing or zero plan, or nothing left to do, returns 0, so the divisions below never
    	// divide by zero plan hours.
    	if (effektiverPlan == null || effektiverPlan.equals(Duration.ZERO_DURATION)
    			|| nochZuLeisten == null || nochZuLeisten.equals(Duration.ZERO_DURATION)) {
    		return 0.;
    	}
    	
    	double nA = 0.d;
    	Duration planStunden = getPlanStunden();
    	Double sI = getMittlerenStundensatz();
    	// This division happens before the zero check on planStunden below, but that branch is
    	// never reached with a zero plan, because the early return above already covers it.
    	Double sP = getPlanKostenStundenbezogen() / planStunden.getStundenDezimal();
    	
    	// gewichteter Stundensatz aus Ist- und Plansatz nach bereits geleisteten Stunden
    	double gMs = 0.;
    	// getPlanStunden is cached, so planStunden equals effektiverPlan here and is never zero at
    	// this point.
    	if (planStunden.equals(Duration.ZERO_DURATION)) {
    		if (sI == null) {
    			return 0.d;
    		}
    		gMs = sI;
    	} else {
	    	if (sI == null) {
	    		gMs = sP;
	    	} else {
	    		double plan = effektiverPlan.getStundenDezimal();
	    		double gel = getIstStunden().getStundenDezimal();
	    		// Weighted rate: with 100 plan hours and 40 already booked, the actual rate counts
	    		// 0.4 and the plan rate 0.6. Booked hours above plan make the plan share negative.
	    		gMs = sI * ( gel / plan ) + sP * ( (plan - gel) / plan );
	    	}
    	}
    	nA = gMs * nochZuLeisten.getStundenDezimal();
    	
    	return nA;
    }
    public Double getMittlerenStundensatz() {
    	if (mittlererStundenSatz == null) {
    		if (!isServer()) {
    			mittlererStundenSatz = (Double) executeOnServer();
    		} else {
    			if (ProjektUtils.getLeistungsartenHabenStundensaetze(DataServer.getInstance(getObjectStore()))) {
	    	    	// Stundensätze are looked up only when the Leistungsarten carry them;
	    	    	// otherwise the rate is derived from plan costs per plan hour in the else
	    	    	// branch.
	    	    	List<Map> evaluate = getObjectStore().evaluate(
	    	    			Arrays.asList("sum(stundensatz*minuten)/sum(minuten) as sum"),
	    	    			Arrays.asList("get_buchungen_for_proj_element(" + getId()+ ") as buchung " +
	    	    					"left join (" +
	    	    						"select s1.activity_id, s1.valid_from, s2.valid_from as valid_to, s1.stundensatz, name " +
	    	    						// INNER JOIN: Stundensätze ohne Zuordnung zu einer LLA fallen weg
	    	    						"from stundensatz as s1 INNER JOIN stundensatz as s2 USING(activity_id),a_activity " +
	    	    						"where s1.activity_id=a_activity.id and (" +
	    	    							"(s2.valid_from > s1.valid_from and " +
	    	    								"(" +
		    	    								"select count(*) " +
		    	    								"from stundensatz as s3 " +
		    	    								"where s1.valid_from < s3.valid_from and s3.valid_from < s2.valid_from" +
		    	    							") = 0" +
	    	    							") " +
		    	    			// hat nun keinen Nachfolger mehr	
	    	    						"or (s1.id=s2.id and s1.valid_from=(select max(valid_from) from stundensatz where activity_id=s1.activity_id))" +
	    	    						") order by activity_id, valid_from" +
	    	    					") as foo " +
	    	    					"ON(a_activity_id=activity_id and ((buchungszeit between valid_from and valid_to) " +
	    	    						"or (valid_from=valid_to and buchungszeit >= valid_from)))"
	    	    			),
	    	    			null
	    	    	);
	    	    	// Reset to 0 before reading the query result, so an empty result, a missing
	    	    	// "sum" column or a null evaluate leaves a rate of 0 instead of null. A null
	    	    	// "sum" value from the query is stored as null, and because the field stays
	    	    	// null the query runs again on the next call.
	    	    	mittlererStundenSatz = 0.;
	    	    	if (evaluate == null || evaluate.size() <= 0 || !evaluate.get(0).containsKey("sum")) {
	    	    	} else {
	    	    		mittlererStundenSatz = (Double) evaluate.get(0).get("sum");
	    	    	}
	    	    	
    			} else {
    				mittlererStundenSatz = 0.;
    				double planStunden = getPlanStunden().getStundenDezimal();
    				double planKosten = getPlanKostenStundenbezogen();
    				if (planStunden > 0) {
    					mittlererStundenSatz = planKosten / planStunden;
    				}
    			}
    	    	
    		}
    		
    	}
    	return mittlererStundenSatz;
    }

	@Override
	public List<Zeitlinie> getZeitlinien() {
		return getLazyList(Zeitlinie.class, getDependants(Zeitlinie.class, Arrays.asList("position")));
	}
	
	public Zeitlinie createZeitlinie(String name) {
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		attributes.put("projektelement_id", this);
		// The new time line is appended at the end: its position equals the current count, so
		// positions stay 0..n-1 as long as none are removed.
		attributes.put("position", getZeitlinien().size());
		return (Zeitlinie) getObject(createObject(Zeitlinie.class, attributes));
	}

	@Override
	public double getFortschrittStunden() {
		Duration gel = getIstStunden();
		// A missing or zero plan gives 0 % instead of dividing by zero.
		if (getPlanStunden() == null || getPlanStunden().equals(Duration.ZERO_DURATION)) {
			return .0;
		}
		return ( gel.div(getPlanStunden()) * 100 );
	}

	public double getFortschrittKosten() {
		double ist = getIstKostenDL();
		if (getPlanKostenDL() == 0) {
			// Without planned costs, any actual cost gives infinite progress instead of a division
			// error; no actual cost gives 0.
			return ist == 0 ? 0. : Double.POSITIVE_INFINITY;
		}
		return ist / getPlanKostenDL() * 100;
	}

	@Override
	public void setStartZeitmarke(Zeitmarke link) {
		super.setStartZeitmarkeId(link);
	}

	@Override
	public void setEndZeitmarke(Zeitmarke link) {
		super.setEndZeitmarkeId(link);
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto) {
		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto);
		} else {
			PerformanceMeter pm = new PerformanceMeter("getKapaDaten");
			try {
				return KapaDaten.getKapaDaten(this, arbeitszeitNetto, false);
			} finally {
				pm.finished(true);
			}
		}
	}
	
	
	public Map<String, Map<Date, Duration>> getKapaDatenForRessource(OrganisationsElement p, boolean arbeitszeitNetto,
			DateUtil laufzeitStart, DateUtil laufzeitEnde, boolean teamMitMA, boolean ignoreErledigt, boolean ignoreRuht) {
		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(p, arbeitszeitNetto, laufzeitStart, laufzeitEnde, teamMitMA, ignoreErledigt, ignoreRuht);
		} else {
			return KapaDaten.getKapaDaten(this, p, arbeitszeitNetto, laufzeitStart,
					laufzeitEnde, teamMitMA, ignoreErledigt, ignoreRuht);
		}
	}
	
	public Location getRealLocation() {
		Location l = getLocation();
		if (l != null) {
			return l;
		} else if (getParent() != null) {
			return getParent().getRealLocation();
		}
		return null;
	}
	
	/**
	 * Zwischengespeicherte Kind-Knoten; resetChildren() verwirft sie.
	 */
    List<ProjektKnoten> childKnoten = null;
    /**
     * Synchronized so a reset does not overlap other synchronized access to the cached child list.
     */
    public synchronized void resetChildren() {
    	this.childKnoten = null;
	}
    
    private void resetProjektElementChildren(ProjektElement parent) {
    	if (parent != null) {
    		parent.resetChildren();
    	}
	}

    
	@Override
    protected void fireObjectCreate() {
		// The parent's cached child list is dropped before the create event fires, so listeners
		// see this new child.
		resetProjektElementChildren(getParent());
        super.fireObjectCreate();

    	if(isServer()) {

            handleArchiv();

            // Cost and booking change events go to the parent, and its cache fields are cleared,
            // so its totals include the new child.
            ProjektElement parent = getParent() != null ? getParent() : null;

            if(parent != null) {
	    		this.getObjectStore().fireVirtualObjectChange(parent.getId(), "kostenbuchung", null);
	    		this.getObjectStore().fireVirtualObjectChange(parent.getId(), "plankosten", null);
	    		parent.clearCacheFields();	    		
            }
                
            if (this.getACostcentreId() != null) {
                this.getObjectStore().fireVirtualObjectChange(getACostcentreId().getId(), "projektelement", null);
            }

            // For a root element, a creation message and the matching person messages are created.
            // With a JDBC store this is deferred via invokeLater; other stores run it at once.
            if (this.isRoot()) { //Bei Wurzel-PE Meldung erzeugen

                Runnable r = () -> {
                    DataServer server = DataServer.getInstance(getObjectStore());
                    Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
                    MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BASISMELDUNGEN_PROJEKT);


                    boolean isKommendMeldung = true;
                    ProjektElement quelle = ProjektElement.this;
                    PersistentEMPSObject zuordnung = getCurrentOrdnungsknoten();
                    Person ausloeser = server.getLoggedOnUser();
                    MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, isKommendMeldung);

                    /* ---------- MELDUNG ---------- */
                    Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, null);


                    /* ---------- PERSONENMELDUNG ---------- */
                    server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, true, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser);
                };
                if(getObjectStore() instanceof JDBCObjectStore) {
                    ((JDBCObjectStore) getObjectStore()).invokeLater(r);
                } else {
                    r.run();
                }
            }

			getDataServer().getAutomatischAnlegenManager().queueAdd(this);

    		// The creating user gets visibility of the new subtree, and users holding roles above
    		// it get the path made visible.
    		final Person loggedOnUser = getDataServer().getRechtePerson(); 
    		if (loggedOnUser != null) {
    			ProjektVisibilityManager.getInstance().makeSubtreeVisibleForUser(loggedOnUser, this);
    		}
    		ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
    	}
    }

	 @Override
	 public void delete(){
		 // The parent, cost centre, root and root flag are read before super.delete() because the
		 // follow-up work in onDelete needs them and they may no longer be reachable from this
		 // object once it is deleted.
		 ProjektElement parent = getParent();
		 PersistentEMPSObject costcentreId = getACostcentreId();
		 ProjektElement rootElement = getRootElement();
		 boolean isRoot = isRoot();

		 super.delete();
		 onDelete(parent, costcentreId, rootElement, isRoot);
	 }

	 /**
	  * Runs after the object is gone. It invalidates the parent's child list, notifies the cost
	  * centre, and on the server refreshes the archive at the root and clears the parent's cost
	  * caches.
	  */
	 private void onDelete(ProjektElement parent, PersistentEMPSObject costcentreId, ProjektElement rootElement, boolean isRoot) {
		 resetProjektElementChildren(parent);

		 if (costcentreId != null) {
			 getObjectStore().fireVirtualObjectChange(costcentreId.getId(), "projektelement", null);
		 }

		 if (isServer()) {
			 //Wenn Root, dann darf nicht gecacht werden am Dataserver
			 //Ansonsten alles beim Root
			 if (!isRoot) {
				 // Only a non-root element hands archiving to its root. When the deleted element
				 // is the root itself, nothing is cached here.
				 rootElement.handleArchiv();
			 }

			 //Immer am Parent Cache löschen
			 if (parent != null) {
				 // Both virtual attributes of the parent are invalidated so that cost bookings and
				 // plan costs are recomputed without the deleted child.
				 getObjectStore().fireVirtualObjectChange(parent.getId(), "kostenbuchung", null);
				 getObjectStore().fireVirtualObjectChange(parent.getId(), "plankosten", null);
				 parent.clearCacheFields();
			 }
		 }
	 }
	/**
	 * The list is built once and then cached until childKnoten is reset to null. Synchronized so
	 * two threads cannot build it at the same time.
	 */
	@Override
	public synchronized List<ProjektKnoten> getChildKnoten() {
		if (childKnoten == null) {
			if (!isServer()) {
				childKnoten = (List) executeOnServer();
			} else {
				// Starts as the immutable empty list. It must be replaced before addAll is called
				// on it, which is why the work packages are assigned directly when nothing else
				// was found.
				childKnoten = Collections.emptyList();
				// Sorted child elements take precedence. Delivery/service type links are only used
				// when there are no child elements.
				List<ProjektKnoten> ret = (List) getChildrenSorted();
				if (ret.size() > 0) {
					childKnoten = ret;
				} else {
					ret = (List) getXProjektLieferleistungsarten();
					if (ret.size() > 0) {
						childKnoten = ret;
					}
					if (ret.size() > 0) {
						childKnoten = ret;
					}
				}
				List<ProjektKnoten> aps = (List) getArbeitspakete();
				if (aps.size() > 0) {
					if (childKnoten.size() == 0) {
						childKnoten = aps;
					} else {
						// This appends to the list returned by getChildrenSorted or
						// getXProjektLieferleistungsarten. It relies on that list being mutable,
						// and it must not be a shared cached list, or the work packages would leak
						// into it.
						childKnoten.addAll(aps);
					}
				}
			}
		}
		return childKnoten;
	}

	/**
	 * Depth-first pre-order is not kept: all direct children come first, then each child's
	 * descendants appended in turn.
	 */
	@Override
	public List<? extends ProjektKnoten> getChildKnotenRekursiv() {
		if (!isServer()) {
			return (List<ProjektKnoten>) executeOnServer();
		}
		List<ProjektKnoten> children = new ArrayList<ProjektKnoten>();
		children.addAll(getChildKnoten());
		getChildKnoten().stream().forEach(child -> children.addAll(child.getChildKnotenRekursiv()));
		return children;
	}

	@Override
     public int getChildKnotenCount() {
          return getChildKnoten().size();
     }

	@Override
     public ProjektKnoten getChildKnotenAt(int i) {
          return getChildKnoten().get(i);
     }
     public ProjektElement getAktivesProjekt() {
          return (ProjektElement) getAktivesProjektId();
     }
     /**
      * Follower projects are found through the reverse dependency on aktives_projekt_id, that is,
      * the elements whose active project is this one.
      */
     private Dependency getZukunftsProjektDependancy(){
    	 return getDependancy(ProjektElement.class, "aktives_projekt_id");
     }
     public ProjektElement getZukunftsProjekt(){
    	 Dependency zpd = getZukunftsProjektDependancy();
    	 // When several elements point here, only the first dependency is returned. Returns null
    	 // when there are none.
    	 if(zpd.getDependencies().size() > 0){
    		 return (ProjektElement)getObject(zpd.getDependencies().get(0));
    	 }
    	 return null;
     }
     /**
      * Gibt alle LLTs zurück, die mit diesem Projektelement verlinkt sind und auf die somit Zugriff besteht,
      * denen aber kein KontoElement zugeordnet ist
      *
      * @return HashSet<LieferUndLeistungsart>
      */
     public HashSet<LieferUndLeistungsart> getLLTsOhneKonten() {
    	 // Queries the database function for all linked delivery/service type links of this
    	 // element. Null ids are skipped, and each type appears at most once thanks to the set.
    	 if(!isServer()) {
    		 return (HashSet<LieferUndLeistungsart>) executeOnServer();
    	 }else {
    		 HashSet<LieferUndLeistungsart> retSet = new HashSet<LieferUndLeistungsart>();
    		 List<String> tables = Arrays.asList("get_all_x_projekt_lla(" + getId() + ")");
    		 List<String> attributes = Arrays.asList("id");
    	     List<Map> eval = getObjectStore().evaluate(attributes, tables, null);
    	     if (eval != null) {
    	    	 for (Map<String, Long> map : eval) {
    	    		 Long long1 = map.get("id");
    	    		 if (long1 != null) {
    	    			 XProjektLieferLeistungsart xProllt = (XProjektLieferLeistungsart) getDataServer().getObject(long1);
    					 LieferUndLeistungsart lieferLeistungsart = xProllt.getLieferLeistungsart();
    					 if (lieferLeistungsart.getKontoElement() == null) {
    						 retSet.add(lieferLeistungsart);
    					 }
    	    		 }
    	    	 }
	      	}
    		return retSet;
    	 }
     }
     public InternPosition createInternPosition(String name, Double faktor, Double festwert, int position) {
     	HashMap<String, Object> attributes = new HashMap<String, Object>();
     	attributes.put("projektelement_id", this);
     	attributes.put("name", name);
     	attributes.put("faktor", faktor);
     	attributes.put("festwert", festwert);
     	attributes.put("position", position);
     	return (InternPosition)getObject(createObject(InternPosition.class, attributes));
     }
     /**
      * Creates a position with factor 1.0, fixed value 0.0 and the next free position number, one
      * above the current maximum.
      */
     public InternPosition createInternPosition() {
     	return createInternPosition("Name", Double.valueOf(1.0), Double.valueOf(0.0), getNextFreeInternPositionNumber());
     }
     public List<InternPosition> getAllInternePositionen(){
     	     return getGreedyList(InternPosition.class, getDependants(InternPosition.class, "projektelement_id", Arrays.asList("position")));
     }
     /**
      * Returns the highest existing position plus one, so gaps are not reused. With positions 1, 2
      * and 5 it returns 6; with no positions it returns 1.
      */
     public int getNextFreeInternPositionNumber() {
     	int max = 0;
     	for(InternPosition intPos : getAllInternePositionen()) {
     		max = Math.max(max, intPos.getPosition());
     	}
     	return max+1;
     }
	/**
	 * Both start and end of the initial term must be set. hasEigeneLaufzeit, by contrast, needs
	 * only one of the two.
	 */
	@Override
	public boolean hasEigeneAnfangsLaufzeit() {
		return getAnfangsterminStart() != null && getAnfangsterminEnde() != null;
	}

	@Override
	public boolean hasEigeneLaufzeit() {
		return getLaufzeitStart() != null || getLaufzeitEnde() != null;
	}

	public boolean isTopDownPlanung(){
		return getRootElement().getPlanungsMethode() != null && getRootElement().getPlanungsMethode() == Planungsmethode.TOP_DOWN;
	}

	public boolean isTopLeafPlanung(){
		return getRootElement().getPlanungsMethode() != null && getRootElement().getPlanungsMethode() == Planungsmethode.TOP_LEAF;
	}

	public boolean isBottomUpPlanung(){
		return getRootElement().getPlanungsMethode() != null && getRootElement().getPlanungsMethode() == Planungsmethode.BOTTOM_UP;
	}

     /**
      * Budget still available for this element: the parent's limit minus the limits of all the
      * parent's children, including this element itself. A deleted element yields 0.
      */
     public Double getVerfuegbarHerstellkosten() {
          if (isDeleted()) {
               return 0D;
          }
          if (!isServer()) {
               return (Double) executeOnServer();
          } else {
               ProjektElement parent = getParent();
               Double ret = null;

               if (parent != null) {
                    // Directly below the root of an internal project, the limit is the amount of
                    // the latest budget. With no budget, or a budget without an amount, it is 0.
                    if (parent.isRoot() && (parent.getProjektTyp() == Projekttyp.INT || parent.getProjektTyp() == Projekttyp.INT_ZUK)) {
                         ret = 0.0;
                         Budget latestBudget = parent.getLatestBudget();
                         if (latestBudget != null) {
                              ret = latestBudget.getBetrag() != null ? latestBudget.getBetrag().doubleValue() : 0D;
                         }
                    } else {
                         ret = parent.getHerstellkostenMax();
                    }
                    // A null parent limit means no limit, and the result stays null. Siblings
                    // without a limit are not subtracted. Example: limit 1000 with children at
                    // 300, 200 and null gives 500.
                    if (ret != null) {
                         for (ProjektElement sibling : parent.getChildren()) {
                              Double herstellKostenSibling = sibling.getHerstellkostenMax();
                              if (herstellKostenSibling != null) {
                                   ret = ret - herstellKostenSibling;
                              }
                         }
                    }
               }
               return ret;
          }
     }

	@Override
	public Zeitmarke getStartZeitmarke() {
		return (Zeitmarke) super.getStartZeitmarkeId();
	}

	@Override
	public Zeitmarke getEndZeitmarke() {
		return (Zeitmarke) super.getEndZeitmarkeId();
	}

     @Override
     public void move(Long daysDiff, Boolean parallel) {
          if (!isServer()) {
               executeOnServer(daysDiff, parallel);
          } else {
               TerminHandler.move(getDataServer(), this, daysDiff, parallel);
          }
     }

     @Override
     public void moveStartDate(Long daysDiff) {
          if (!isServer()) {
               executeOnServer(daysDiff);
          } else {
               TerminHandler.moveStartDate(this, daysDiff);
          }
     }

     @Override
     public void moveEndDate(Long daysDiff) {
          if (!isServer()) {
               executeOnServer(daysDiff);
          } else {
               TerminHandler.moveEndDate(this, daysDiff);
          }
     }

     /**
      * Recursively removes the cost limits of the whole subtree. The root of a non-external
      * project instead gets a budget of 0 with change reason 4.
      */
     public void switchPlanungToBottomUp() {
          if (!isServer()) {
               executeOnServer();
          } else {

               if (isRoot()) {
                    if (getRootElement().getProjektTyp() == Projekttyp.EXT) {
                          setHerstellkostenMax(null);
                    } else {
                         addBudget("System: BottomUp", 0D, getWaehrung(), null, getDataServer().getPM().getABudgetAenderungsGrund(4));
                    }
               } else {
                    setHerstellkostenMax(null);
               }

               for (ProjektElement e : getChildren()) {
                    e.switchPlanungToBottomUp();
               }
          }
     }

     /**
      * The root takes over a plan value as its limit, or for internal projects as a budget. The
      * value comes from TOP_DOWN the existing limit or budget, otherwise from the computed plan
      * costs. Every non-root element loses its limit.
      */
     public void switchPlanungToTopLeaf() {
          if (!isServer()) {
               executeOnServer();
          } else {
               Double planWert = null;

               if (isRoot()) {
                    if ((getProjektTyp() != Projekttyp.INT) && (getProjektTyp() != Projekttyp.INT_ZUK)) {
                         if (getPlanungsMethode() == Planungsmethode.TOP_DOWN) {
                              planWert = getHerstellkostenMax();
                         } else {
                              if (getProjektTyp() == Projekttyp.EXT) {
                                   planWert = new PlanKostenDatenPSE((Map)getDataServer().getPM().getKostenCache().get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this);
                              } else {
                                   planWert = getSumAllLieferLeistungsartenKosten();
                              }
                         }
                         setHerstellkostenMax(planWert);
                    } else {
                         if (getPlanungsMethode() == Planungsmethode.TOP_DOWN) {
                              Budget latestBudget = getLatestBudget();
                              if (latestBudget != null) {
                                   planWert = getLatestBudget().getBetrag();
                              } else {
                                   planWert = 0.0;
                              }
                         } else {
                               if (getProjektTyp() == Projekttyp.INT) {
                                    planWert = new PlanKostenDatenPSE((Map)getDataServer().getPM().getKostenCache().get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this);
                               } else {
                                   planWert = getSumAllLieferLeistungsartenKosten();
                               }
                         }
                         addBudget("System: TopDown", planWert, getWaehrung(), null, getDataServer().getPM().getABudgetAenderungsGrund(4));
                    }
               } else {
                    planWert = null;
                    setHerstellkostenMax(planWert);
               }

               for (ProjektElement e : getChildren()) {
                    e.switchPlanungToTopLeaf();
               }
          }
     }

     /**
      * The root takes over the previous limit or budget when coming from TOP_LEAF, otherwise the
      * computed costs. Every non-root element gets its computed plan costs as its limit, so the
      * whole subtree is filled from the bottom up.
      */
     public void switchPlanungToTopDown() {

          if (!isServer()) {
               executeOnServer();
          } else {
               if (isRoot()) {
                    Double planWert;
                    // Internal projects carry their value as a budget entry, all others as a
                    // production cost limit.
                    if (getProjektTyp().isIntern()) {
                         if (getPlanungsMethode() == Planungsmethode.TOP_LEAF) {
                              Budget latestBudget = getLatestBudget();
                              if (latestBudget != null) {
                                   planWert = getLatestBudget().getBetrag();
                              } else {
                                   planWert = 0.0;
                              }
                         } else {
                              if (getProjektTyp().isOperativ()) {
                                   planWert = new PlanKostenDatenPSE((Map)getDataServer().getPM().getKostenCache().get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this);
                              } else {
                                   planWert = getSumAllLieferLeistungsartenKosten();
                              }
                         }
                         addBudget("System: TopDown", planWert, getWaehrung(), null, getDataServer().getPM().getABudgetAenderungsGrund(4));
                    } else {
                         if (getPlanungsMethode() == Planungsmethode.TOP_LEAF) {
                              planWert = getHerstellkostenMax();
                         } else {
                              if (getProjektTyp().isOperativ()) {
                                   planWert = new PlanKostenDatenPSE((Map)getDataServer().getPM().getKostenCache().get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this);
                              } else {
                                   planWert = getSumAllLieferLeistungsartenKosten();
                              }
                         }
                         setHerstellkostenMax(planWert);
                    }
               } else {
                    Double planWert;
                    if (getProjektTyp().isOperativ()) {
                         planWert = new PlanKostenDatenPSE((Map)getDataServer().getPM().getKostenCache().get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this);
                    } else {
                         planWert = getSumAllLieferLeistungsartenKosten();
                    }
                    setHerstellkostenMax(planWert);
               }

               for (ProjektElement e : getChildren()) {
                    e.switchPlanungToTopDown();
               }
          }
     }


     // ProjektTeam
     public List<PersistentEMPSObject> getProjektAPZuordnungen() {
          if (isServer()) {
               Set<PersistentEMPSObject> projektTeam = new HashSet<PersistentEMPSObject>();
               List<PersistentEMPSObject> zuordnungenRekursiv = getZuordnungenRekursiv();

               for (PersistentEMPSObject zuordnung : zuordnungenRekursiv) {
                    if (zuordnung instanceof APZuordnungPerson) {
                         projektTeam.add(((APZuordnungPerson) zuordnung).getPerson_2());
                    } else if (zuordnung instanceof APZuordnungTeam) {
                         projektTeam.add(((APZuordnungTeam) zuordnung).getTeam());
                    } else if (zuordnung instanceof XPersonXProjektLieferLeistungsart) {
                         projektTeam.add(((XPersonXProjektLieferLeistungsart) zuordnung).getPerson_2());
                    }  else if (zuordnung instanceof XTeamXProjektLieferLeistungsart) {
                         projektTeam.add(((XTeamXProjektLieferLeistungsart) zuordnung).getTeam());
                    } else if (zuordnung instanceof XSkillsXProjektLLA) {
                         projektTeam.add(((XSkillsXProjektLLA) zuordnung).getSkill());
                    } else if (zuordnung instanceof APZuordnungSkills) {
                         // A skill assignment can contribute several skills at once, one for each
                         // rating entry.
                         for (XQualifikationsarbeitspaketSkillsRating skill : ((APZuordnungSkills)zuordnung).getSkills()) {
                              projektTeam.add(skill.getSkills());
                         }
                    }
               }
               return new ArrayList<PersistentEMPSObject>(projektTeam);
          } else {
               return (List<PersistentEMPSObject>) executeOnServer();
          }
     }

     /**
      * Iterative depth-first traversal with a stack. This avoids recursion depth limits in deep
      * trees, and the set removes duplicates.
      */
     public List<PersistentEMPSObject> getZuordnungenRekursiv() {
          if (isServer()) {
               Set<PersistentEMPSObject> ret = new HashSet<PersistentEMPSObject>();
               Stack<ProjektKnoten> allKnoten = new Stack<ProjektKnoten>();
               allKnoten.add(this);

               while (!allKnoten.isEmpty()) {
                    ProjektKnoten knoten = allKnoten.pop();
                    if (knoten instanceof APZuordnungPerson) {
                         ret.add((APZuordnungPerson) knoten);
                    } else if (knoten instanceof APZuordnungTeam) {
                         ret.add((APZuordnungTeam) knoten);
                    } else if (knoten instanceof XPersonXProjektLieferLeistungsart) {
                         ret.add((XPersonXProjektLieferLeistungsart) knoten);
                    } else if (knoten instanceof XTeamXProjektLieferLeistungsart) {
                         ret.add((XTeamXProjektLieferLeistungsart) knoten);
                    } else if (knoten instanceof XSkillsXProjektLLA) {
                         ret.add((XSkillsXProjektLLA)knoten);
                    } else if (knoten instanceof APZuordnungSkills) {
                         ret.add((APZuordnungSkills) knoten);
                    }
                    allKnoten.addAll(knoten.getChildKnoten());
               }

               return new ArrayList<PersistentEMPSObject>(ret);
          } else {
               return (List<PersistentEMPSObject>) executeOnServer();
          }
     }

    /**
     * Walks upward from this element through the parent elements. Above the root it continues with
     * the current ordering node and its parents. Any other node type ends in a RuntimeException.
     */
    public List<Rollenzuweisung> getRollenOberhalb() {
        if (!isServer()) {
            return (List<Rollenzuweisung>) executeOnServer();
        }

        PersistentEMPSObject parent = this;
        List<Rollenzuweisung> ret = new ArrayList<Rollenzuweisung>();
        while (parent != null) {
            if (parent instanceof ProjektElement) {
                ProjektElement projektElement = (ProjektElement) parent;

                ret.addAll(projektElement.getRollen());
                parent = projektElement.getParent();
                if (parent == null) {
                    parent = projektElement.getCurrentOrdnungsknoten();
                }
            } else if (parent instanceof Ordnungsknoten) {
                Ordnungsknoten ordnungsknoten = (Ordnungsknoten) parent;

                ret.addAll(ordnungsknoten.getRollen());
                parent = ordnungsknoten.getParent();
            } else {
                throw new RuntimeException("???");
            }
        }
        return ret;
    }

    /**
     * Collects role assignments of this element, its work packages and the work package
     * assignments, then recursively those of all child elements. Duplicates are not removed.
     */
    public List<Rollenzuweisung> getRollenUnterhalb() {
        if (!isServer()) {
            return (List<Rollenzuweisung>) executeOnServer();
        }

        List<Rollenzuweisung> ret = new ArrayList<Rollenzuweisung>();

        // Rollen am Projektelement
        ret.addAll(getRollen());

        // Rollen an Arbeitspaketen + APZs
        for (Arbeitspaket arbeitspaket : getArbeitspakete()) {
            // A work package only counts as a role assignment when it has a person responsible.
            if (arbeitspaket.getAPVerantwortlicher() != null) {
                ret.add(arbeitspaket);
            }

            for (IAbstractAPZuordnung apz : arbeitspaket.getZuordnungen()) {
                if (apz instanceof Rollenzuweisung) {
                    ret.add((Rollenzuweisung) apz);
                }
            }
        }

        // Rollen & Zuordnungen in Unter-Projektelementen
        for (ProjektElement child : getChildren()) {
            ret.addAll(child.getRollenUnterhalb());
        }

        return ret;
    }

	/**
	 * Collects open commitments, meaning obligo bookings that are not closed, into the list passed
	 * in. Children add to the same list. Null starts a new list.
	 */
	public List<KostenBuchung> getAlleOffenenObligos(List<KostenBuchung> listSoFar){
		if(!isServer()){
			return (List<KostenBuchung>) executeOnServer(listSoFar);
		}
		if(listSoFar == null){
			listSoFar = new ArrayList<KostenBuchung>();
		}
		for(KostenBuchung buchung : getKostenbuchungen()){
			if(buchung != null && buchung.getIsobligo() && !buchung.getIsabgeschlossen() ){
				listSoFar.add(buchung);
			}
		}
		for(ProjektElement elem : getChildren()){
			elem.getAlleOffenenObligos(listSoFar);
		}

		return listSoFar;
	}

	/**
	 * Unlike the other queries, this runs against the object store without a server/client switch.
	 */
	public List<ProjektElement> getAllSubProjektElemente(){
		List<Map> eval = getObjectStore().evaluate(Arrays.asList("id"), Arrays.asList("get_all_sub_projektelemente(" + getId() + ")"), null);
		List<Long> ids = new ArrayList<Long>();
		for(Map map : eval){
			ids.add((Long)map.get("id"));
		}
		return getGreedyList(ProjektElement.class, ids);
	}

	@Override
	public List<ProjektKnoten> getAllSubProjektKnoten(){
		if (!isServer()) {
			return (List<ProjektKnoten>) executeOnServer();
		} else {
			List<ProjektKnoten> ret = new LinkedList<ProjektKnoten>();
			for (ProjektKnoten element : getChildKnoten()) {
				ret.addAll(element.getAllSubProjektKnoten());
			}
			ret.addAll(this.getChildKnoten());
			return ret;
		}
	}

     @Override
     public void setStartDateBottomUp(Date newStartDate) {
          if (!isServer()) {
               executeOnServer(newStartDate);
          } else {
               TerminHandler.setStartDateBottomUp(this, newStartDate);
          }

     }

     @Override
     public void setEndDateBottomUp(Date newEndDate) {
          if (!isServer()) {
               executeOnServer(newEndDate);
          } else {
               TerminHandler.setEndDateBottomUp(this, newEndDate);
          }
     }

     @Override
     public void setStartEndDateBottomUp(Date newStartDate, Date newEndDate) {
          if (!isServer()) {
               executeOnServer(newStartDate, newEndDate);
          } else {
               TerminHandler.setStartEndDateBottomUp(this, newStartDate, newEndDate);
          }
     }

     /**
      * @category settings
      */
     private ProjektSettings settings = null;

     private boolean applyOrdnungsknotenProjektSettings = false;

    private final Object settingsLock = new Object();

	/**
	 * Lazily loads or creates the settings under settingsLock, so concurrent callers share one
	 * instance. A deleted element never gets settings and returns null. On the client the settings
	 * are fetched from the server and then bound to this holder locally.
	 */
	@Override
	public ProjektSettings getSettings() {
		ProjektSettings settings;
		synchronized (settingsLock) {
			if (this.settings == null && !isDeleted()) {
				if(isServer()){
					this.settings = (ProjektSettings) getProjektSettingsId();
					if(this.settings == null) {
						this.settings = (ProjektSettings) getObject(createObject(ProjektSettings.class, new HashMap<String, Object>()));
						setProjektSettingsId(this.settings);

						// Settings created fresh for a root element are flagged so that
						// applyOrdnungsknotenProjektSettingsIfNeeded later copies the
						// Ordnungsknoten configuration down the whole subtree. Non-root elements
						// never set the flag.
						this.applyOrdnungsknotenProjektSettings = isRoot();
					}
					// The holder must be set before initializeProjektSettingsIfNeeded, because the
					// initialisation works through this holder.
					this.settings.setHolder(this);
					initializeProjektSettingsIfNeeded();
				} else {
					this.settings = (ProjektSettings)executeOnServer();
					this.settings.setHolder(this);
				}
			}
			settings = this.settings;
		}
		return settings;
	}
	public void applyOrdnungsknotenProjektSettingsIfNeeded() {
		/*
		 * Die Konfigurationseinstellungen werden rekursiv vom Ordnungsknoten uebernommen.
		 * Das Flag dafuer wird nur fuer rootElemente gesetzt.
		 */
		if (applyOrdnungsknotenProjektSettings) {
			Ordnungsknoten ok = getCurrentOrdnungsknoten();
			getChildProjektSettingsHolderRekursivIncludingThis().stream().forEach(child -> child.applyProjektSettingsFrom(ok));
			// The flag is cleared after one application, so later calls do not overwrite settings
			// changed since then.
			applyOrdnungsknotenProjektSettings = false;
		}
	}
	@SuppressWarnings("unchecked")
	public List<ProjektSettings> getSettingsRekursiv() {
		if (!isServer()) {
			return (List<ProjektSettings>) executeOnServer();
		} else {
			// Calls getSettings on every holder in the subtree, so settings missing on the server
			// are created as a side effect.
			return getChildProjektSettingsHolderRekursivIncludingThis().stream().map(holder -> holder.getSettings()).collect(Collectors.toList());
		}
	}
	@Override
	public void initializeProjektSettingsIfNeeded() {
		if(!isServer()) {
			executeOnServer();
		} else {
			ProjektSettingsHolder.super.initializeProjektSettingsIfNeeded();
		}
	}

	/* Implementation des "Meldewesens" */
	@Override
	public Object getIstWert(int meldeTyp)
	{
		// The cases are read from the code: 1 gives hours, 2 gives costs, 3 gives a date.
		// getSollWert must use the same case numbers so that actual and target values stay
		// comparable. Any other type is logged and returns null.
		switch(meldeTyp)
		{
		case MeldeTyp.PLAN:
			return getIstStunden();
		case MeldeTyp.KOSTEN:
			return getIstKosten();
		case MeldeTyp.TERMIN:
			// The actual value for case 3 is the current time. It is paired with getRealDatumEnde
			// in getSollWert.
			return new Date();
		default:
			log.error("FEHLER: ProjektElelment.java ---> getIstWert(MeldeTyp):\n"
					+ "\tMeldetyp für diese Meldeklasse nicht bekannt.\n"
					+ "\tMeldeTyp: {}", meldeTyp);
		}
		return null;
	}
	@Override
	public Object getSollWert(int meldeTyp)
	{
		switch(meldeTyp)
		{
		case MeldeTyp.PLAN:
			return getPlanStunden();
		case MeldeTyp.KOSTEN:
			return getSumAllPlankostenAsDouble();
		case MeldeTyp.TERMIN:
			return getRealDatumEnde();
		default:
			log.error("FEHLER: ProjektElelment.java ---> getSollWert(MeldeTyp):\n"
					+ "\tMeldetyp für diese Meldeklasse nicht bekannt.\n"
					+ "\tMeldeTyp: {}", meldeTyp);
		}
		return null;
	}
	@Override
	public Meldequelle getParentMeldequelle() {
		return getParent();
	}
	@Override
	public List <Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle){
		List <Person> personList = new LinkedList <Person>();
        for(XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson : getRollen()){
            // A role with a null Firmenrolle throws here. Matching uses equals, so duplicate role
            // entries yield the same person more than once.
            if(xProjektelementFirmenrollePerson.getFirmenrolle().equals(empfaengerFrRolle)){
                personList.add(xProjektelementFirmenrollePerson.getPerson_2());
            }
        }
        return personList;
    }
	@Override
	public List <Person> getPersonsOfSystemrolle (Systemrolle empfaengerSrRolle){
        List <Person> personList = new LinkedList <Person>();
        for(XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson : getRollen()){
            if(xProjektelementFirmenrollePerson.getFirmenrolle().getSystemrolle().equals(empfaengerSrRolle)){
                personList.add(xProjektelementFirmenrollePerson.getPerson_2());
            }
        }
        return personList;
    }
	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		return ProjektSettingsHolder.super.getMeldestrategie();
	}

	/* END Implementation des "Meldewesens" */

	/**
	 * @category Ueberbuchte Aps / offene Stunden
	 */

	@SuppressWarnings("unchecked")
	public List<Arbeitspaket> getAllAPOffeneStundenInVergangenheit(){
		if(!isServer()){
			return (List<Arbeitspaket>)executeOnServer();
		}else{
			List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
			// Children are collected first, then this element's own work packages. Callers see
			// results in that order, ordered by depth.
			for(ProjektElement child : getChildren()){
				ret.addAll(child.getAllAPOffeneStundenInVergangenheit());
			}
			for(Arbeitspaket arbeitspaket : getArbeitspakete()){
				if(arbeitspaket.isOffeneStundenInVergangenheit()){
					ret.add(arbeitspaket);
				}
			}
			return ret;
		}
	}

	@SuppressWarnings("unchecked")
	public List<Arbeitspaket> getAllAPUeberbucht(){
		if(!isServer()){
			return (List<Arbeitspaket>)executeOnServer();
		}else{
			List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
			for(ProjektElement child : getChildren()){
				ret.addAll(child.getAllAPUeberbucht());
			}
			for(Arbeitspaket arbeitspaket : getArbeitspakete()){
				if(arbeitspaket.isUeberbuchtStunden()){
					ret.add(arbeitspaket);
				}
			}
			return ret;
		}
	}

	public Duration getSummeStdInVergangenheit(){
		if(!isServer()){
			return (Duration)executeOnServer();
		}else{
			// A null ThreadContext means no client is bound, and then every child is counted.
			// Otherwise only elements visible to the client contribute to the sum.
			ThreadContext client = getThreadContext();
			Duration ret = Duration.ZERO_DURATION;
			for(ProjektElement p : getChildren()){
				// An invisible child is skipped together with its whole subtree, even if parts of
				// that subtree would be visible.
				if(client == null || p.isAvailableFor(client)){
					ret = ret.plus(p.getSummeStdInVergangenheit());
				}
			}
			for(Arbeitspaket p : getArbeitspakete()){
				if(client == null || p.isAvailableFor(client)){
					ret = ret.plus(p.getSummeStdInVergangenheit());
				}
			}
			return ret;
		}
	}

	public Duration getSummeUeberbucht(){
		if(!isServer()){
			return (Duration)executeOnServer();
		}else{
			ThreadContext client = getThreadContext();
			Duration ret = Duration.ZERO_DURATION;
			for(ProjektElement p : getChildren()){
				if(client == null || p.isAvailableFor(client)){
					ret = ret.plus(p.getSummeUeberbucht());
				}
			}
			for(Arbeitspaket p : getArbeitspakete()){
				if(client == null || p.isAvailableFor(client)){
					ret = ret.plus(p.getSummeUeberbucht());
				}
			}
			return ret;
		}
	}

	@SuppressWarnings("unchecked")
	public List<Arbeitspaket> getAllUeberbuchteAPs(){
		if(!isServer()){
			return (List<Arbeitspaket>)executeOnServer();
		}else{
			List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
			for(ProjektElement p : getChildren()){
				ret.addAll(p.getAllUeberbuchteAPs());
			}
			for(Arbeitspaket p : getArbeitspakete()){
				if(p.isUeberbuchtStunden()){
					ret.add(p);
				}
			}
			return ret;
		}
	}
	/**
	 *
	 * @return Liste aller Arbeitspakete unter diesem Element, deren Reststunden groesser 0 sind und deren Endtermin vor dem aktuellen Datum liegt.
	 */
	@SuppressWarnings("unchecked")
	public List<Arbeitspaket> getAllElementsWithReststunden(){
		if(!isServer()){
			return (List<Arbeitspaket>)executeOnServer();
		}else{
			List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
			for(ProjektElement p : getChildren()){
				ret.addAll(p.getAllElementsWithReststunden());
			}
			for(Arbeitspaket p : getArbeitspakete()){
				final Duration nzl = p.getNochZuLeistenStunden();
				// A work package is included only if its remaining hours are non-null and greater
				// than zero and its real end date is before the server date. A null end date would
				// throw here.
				if(nzl != null && p.getRealDatumEnde().before(getServerDate()) && nzl.greaterThan(Duration.ZERO_DURATION)){
					ret.add(p);
				}
			}
			return ret;
		}
	}

	@Override
	public ProjektSettingsHolder getParentHolder() {
		// Only a root element falls back to the Ordnungsknoten as its settings parent. Every other
		// element inherits from its parent element.
		if (getParent() != null) {
			return getParent();
		} else {
			return getCurrentOrdnungsknoten();
		}
	}

	@Override
	public Date getRealAnfangsterminStart()
	{
		// Walks up the parent chain until it finds a set start value. The result is null only if
		// no element up to the root has one. getRealAnfangsterminEnde below follows the same rule.
		if (getAnfangsterminStart() == null && getParent() == null) {
            return null;
        }
		return getAnfangsterminStart() != null ? getAnfangsterminStart() : getParent().getRealAnfangsterminStart();
	}

	@Override
	public Date getRealAnfangsterminEnde()
	{
		if (getAnfangsterminEnde() == null && getParent() == null) {
            return null;
        }
		return getAnfangsterminEnde() != null ? getAnfangsterminEnde() : getParent().getRealAnfangsterminEnde();
	}

	@Override
	public void setAnfangstermin(Date startSelection, Date endSelection) {
		if(!isServer()){
			executeOnServer(startSelection, endSelection);
		}else{
			super.setAnfangsterminStart(startSelection);
			super.setAnfangsterminEnde(endSelection);
		}

	}

	/**
	 *
	 * @deprecated führt weder zu nutzereingabe noch zu sinnvollen daten
	 */
	@Deprecated
	public ProjektUntertyp getRealTaetigkeitsklasse()
	{
		return null;
	}

	public boolean hasPlanstundenOrPlankosten(){
		if(!isServer()){
			return (Boolean)executeOnServer();
		}else{
			// Only the lowest elements hold project accounts. Higher elements answer by checking
			// their children. Only plan costs for the current plan version are checked, despite
			// the method name.
			if(isUnterstesElement()){
				for(XProjektKonto xpk : getXProjektKonten()){
					if(xpk.getPlankosten(getPlanversion()).size()>0){
						return true;
					}
				}
				return false;
			}else{
				for(ProjektElement element : getChildren()){
					if(element.hasPlanstundenOrPlankosten()){
						return true;
					}
				}
			}
			return false;
		}
	}

	public boolean hasIstKosten() {
		if(!isServer()) {
			return (boolean) executeOnServer();
		} else {
			// Children are checked first, so the first child with actual costs ends the search.
			// Hour bookings count only on the lowest elements.
			for(ProjektElement element : getChildren()) {
				if(element.hasIstKosten()) {
					return true;
				}
			}
			if(getKostenbuchungen().size() > 0) {
				return true;
			}

			if(isUnterstesElement() && hasStundenBuchung()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * liefert die projektUntertypen zum ProjektTyp und Geschaeftsbereich dieses Elements
	 */
	public List<ProjektUntertyp> getPossibleProjektUntertypen()
	{
		if(getProjektTyp()!=null && getGeschaeftsbereich()!=null)
		{
			Projekttyp typ = getProjektTyp();
			return getAll(ProjektUntertyp.class,
					"projekt_typ_str = '"+typ.name()+"' AND a_geschaeftsbereich_id = "+ getGeschaeftsbereich().getId(), null);
		}
		return null;
	}

	/**
	 * geht nur an den rootelementen
	 *
	 * @param put
	 * @return boolean
	 */
	public boolean setProjektUnterTyp(ProjektUntertyp put)
	{
		// Accepts only non-null subtypes, set on the root, and contained in the possible subtypes
		// for its type and business area. Everything else returns false and changes nothing.
		if(put!=null && getRootElement()==this && getPossibleProjektUntertypen().contains(put))
		{
			super.setAProjektUntertyp(put);
			return true;
		}
		return false;
	}

	/**
	 *
	 * @return der manuell gesetzte projektUntertyp ODER den standard projektuntertyp fuer den ProjektTyp/Geschaebsbereich
	 */
	public ProjektUntertyp getRealProjektUnterTyp()
	{
		// Only the root stores the subtype. All other elements delegate to the root. Without a
		// stored value, the default for the business area and project type is returned.
		if(getRootElement() == this)
		{
			if(super.getAProjektUntertyp()!=null)
			{
				return (ProjektUntertyp) super.getAProjektUntertyp();
			}
			else
			{
				return getDataServer().getPM().getDefaultProjektUnterTyp(getGeschaeftsbereich(), getProjektTyp());
			}
		}
		return getRootElement().getRealProjektUnterTyp();
	}

	public boolean isRoot() {
		return this == getRootElement();
	}

	public Arbeitspaket getApByNumber(String apNummer) //unglückselig benannt...
	{
		for(Arbeitspaket ap : getArbeitspakete())
		{
			// Concatenating with "" turns the number into its string form for comparison. A null
			// number becomes "null".
			if(((ap.getNummer()+"")).equals(apNummer))
			{
				return ap;
			}
		}
		return null;
	}
	@Override
	public ProjektKnotenStatus getProjektKnotenStatus()
	{
		// The status is cached in the field. On the client, a status that does not exist yet is
		// fetched from the server and not cached, so every call asks again.
		if (projektKnotenStatus == null)
		{
			projektKnotenStatus = (ProjektKnotenStatus) getProjektKnotenStatusId();
			if (projektKnotenStatus == null)
			{
				if (!isServer()) {
					return (ProjektKnotenStatus)executeOnServer();
				}
				HashMap attr = new HashMap();
				attr.put("is_plan_verletzt", false);
				projektKnotenStatus = (ProjektKnotenStatus) getObject(createObject(ProjektKnotenStatus.class, attr));
				setProjektKnotenStatusId(projektKnotenStatus);
			}
		}
		if (projektKnotenStatus != null)
		{
			// Binds the status back to this element on each call, including when it comes from the
			// cache.
			projektKnotenStatus.projektKnoten = this;
		}
		return projektKnotenStatus;
	}
	/**
	 * The result is cached until resetKostenUeberbucht. Callers must reset the cache after cost
	 * changes, or they read a stale value.
	 */
	public boolean isKostenUeberbucht() {
		if(isKostenUeberbucht == null) {
			if(!isServer()) {
				return (boolean) executeOnServer();
			}
			isKostenUeberbucht = getIstKosten() > getSumAllPlankostenAsDouble();
		}

		return isKostenUeberbucht;
	}

	public void resetKostenUeberbucht() {
		isKostenUeberbucht = null;
	}

	public double getSumAllPlankostenAsDouble() {
		KontoElement kontenplanRootUser = ProjektUtils.getKontoRootUser(getDataServer());
		Map<KontoElement, List<Double>> plankosten = getSumAllPlankosten();

		PlanKostenDaten pkDaten =  new PlanKostenDaten(plankosten);
		double summeAllerPlankosten = 0.0;
		java.util.List<Double> vec = pkDaten.getPlandaten(kontenplanRootUser);
		// The plan data list is expected to hold at least two entries, and the sum adds the first
		// two. For example, 100.0 and 50.0 give 150.0.
		summeAllerPlankosten = vec.get(0) + vec.get(1);

		return summeAllerPlankosten;
	}

    public double getSumAllPlanOderHerstellkostenProjektAnsicht()
    {
    	if(!isServer()){
    		return (double)executeOnServer();
    	}else{
    		KontoElement maxKontoForProjektAnsicht = ProjektUtils.getMaxKontoForProjektAnsicht(getDataServer());
    		Planungsmethode planungsMethode = getPlanungsMethode();
    		// Bottom-up planning sums plan costs up to the maximum account for the project view.
    		// EXT and EXT_ZUK projects use the maximum production cost. All others use the amount
    		// of the last budget in the list, or 0.0 when there are no budgets.
    		if(planungsMethode == Planungsmethode.BOTTOM_UP)
    		{
    		KontoElement kontenplanRootUser = ProjektUtils.getMaxKontoForProjektAnsicht(getDataServer());
    		Map<KontoElement, List<Double>> plankosten = getSumAllPlankosten();

    		PlanKostenDaten pkDaten =  new PlanKostenDaten(plankosten);
    		double summeAllerPlankosten = 0.0;
    		java.util.List<Double> vec = pkDaten.getPlandaten(maxKontoForProjektAnsicht);
    		summeAllerPlankosten = vec.get(0) + vec.get(1);

    	    return summeAllerPlankosten;
            }
    		else {
    			if((getProjektTyp() == Projekttyp.EXT_ZUK || getProjektTyp() == Projekttyp.EXT)) {
                    return getHerstellkostenMax();
    			}
    			else
    			{
			            List<Budget> budgets = getBudgets();
			            return budgets.isEmpty() ? 0.0 : budgets.get(budgets.size()-1).getBetrag().doubleValue();
				}
			}
    	}
    }

	public double getIstKosten() {
		KontoElement kontenplanRootUser = ProjektUtils.getKontoRootUser(getDataServer());
		Map kostenMap = getSumAllKostenbuchungenImpl(Kostentyp.KONTO_REKURSIV);
		KostenDaten kostenDaten = new KostenDaten(getDataServer(), this, kostenMap);
		double summeRechnungOrStundenForKonto = 0.0;
		summeRechnungOrStundenForKonto = kostenDaten.getKosten(kontenplanRootUser);
		double summeObligoNichtAbgeschlosseneForKonto = 0.0;

		summeObligoNichtAbgeschlosseneForKonto = kostenDaten.getObligo(kontenplanRootUser);
		// Actual costs are booked costs plus open commitments, both for the user's root account,
		// including all children.
		return summeRechnungOrStundenForKonto + summeObligoNichtAbgeschlosseneForKonto;
	}

	public List<Date> getAllBuchungsperioden(){
		LinkedList<Date> retList = new LinkedList<Date>();
		Date start = getRealDatumStart();
		Date end = getRealDatumEnde();
		DateUtil duStart = new DateUtil(start);
		// Lists the first day of each month from the start month up to the end date, with the end
		// excluded. For example, start 15 Jan and end 10 Mar give 1 Jan and 1 Feb; 1 Mar is not
		// before 10 Mar, so it is left out. Null dates throw.
		while(duStart.getOnlyMonth().before(end)){
			retList.add(duStart.getOnlyMonth());
			duStart = new DateUtil(duStart.addMonth(1));
		}
		return retList;
	}
    List<ZahlungsTermin> zahlungsTermine = null;
	public synchronized List<ZahlungsTermin> getZahlungstermine(){
		if(!isServer()){
			// The client caches the list in zahlungsTermine. getZahlungstermineForErloesKonto
			// shares this field, so after either call, the other one returns the cached list
			// whatever account is passed.
			if(zahlungsTermine==null)
			{
				zahlungsTermine = (List<ZahlungsTermin>)executeOnServer();
			}
			return zahlungsTermine;
		}else{
			List<SDBeleg> sdBelege = getAllSDBelege();
			List<ZahlungsTermin> ret = new LinkedList<ZahlungsTermin>();
			for(SDBeleg beleg : sdBelege){
				ret.addAll(beleg.getZahlungstermine());
			}
			Collections.sort(ret);
			return ret;
		}
	}
	public synchronized List<ZahlungsTermin> getZahlungstermineForErloesKonto(KontoElement kto){
		if(!isServer()){
			if(zahlungsTermine==null)
			{
				zahlungsTermine = (List<ZahlungsTermin>)executeOnServer(kto);
			}
			return zahlungsTermine;
		}else{
			List<SDBeleg> sdBelege = getAllSDBelege();
			List<ZahlungsTermin> ret = new LinkedList<ZahlungsTermin>();
			for(SDBeleg beleg : sdBelege){
				// Accounts are compared by reference identity, not with equals.
				if(beleg.getErloesKonto() == kto)
				ret.addAll(beleg.getZahlungstermine());
			}
			return ret;
		}
	}
	public double getSumAllZahlungsTermine(){
		if(!isServer()){
			return (Double)executeOnServer();
		}else{
			double retDouble = 0.0;
			for(ZahlungsTermin zt : getZahlungstermine()){
				// Amounts are subtracted, so positive payment amounts give a negative sum.
				retDouble -= zt.getBetrag();
			}
			return retDouble;
		}
	}
	public double getSumAllZahlungsTermineUntilX(DateUtil dateUtil){
		if(!isServer()){
			return (Double)executeOnServer(dateUtil);
		}else{
			// Counts only dates after the day following dateUtil. Payment dates on or before
			// dateUtil plus one day are excluded.
			DateUtil date = dateUtil.addDay(1).getOnlyDate();
			double retDouble = 0.0;
			for(ZahlungsTermin zt : getZahlungstermine()){
				if(date.before(zt.getTermin()))
				retDouble -= zt.getBetrag();
			}
			return retDouble;
		}
	}
	public double getSumAllZahlungsTermineForErloesKonto(KontoElement kto){
		if(!isServer()){
			return (Double)executeOnServer(kto);
		}else{
			double retDouble = 0.0;
			for(ZahlungsTermin zt : getZahlungstermineForErloesKonto(kto)){
				retDouble -= zt.getBetrag();
			}
			return retDouble;
		}
	}
	public double getSumAllZahlungsTermineForErloesKontoUntilX(KontoElement kto,DateUtil dateUtil){
		if(!isServer()){
			return (Double)executeOnServer(kto,dateUtil);
		}else{
			DateUtil date = dateUtil.addDay(1).getOnlyDate();
			double retDouble = 0.0;
			for(ZahlungsTermin zt : getZahlungstermineForErloesKonto(kto)){
				if(date.before(zt.getTermin()))
					retDouble -= zt.getBetrag();
				}
			return retDouble;
		}
	}

	public ZahlungsTermin createZahlungstermin(Date date, double betrag) {
		final HashMap< String, Object > attributes = new  HashMap< String, Object >();
		attributes.put("projektelement_id", this );
		attributes.put("betrag", betrag);
		attributes.put("termin", date);
		return (ZahlungsTermin) getObject(createObject(ZahlungsTermin.class, attributes));
	}

	/**
	 * Returns three levels in fixed order: deadline, planned costs, planned hours. Each is -1 when
	 * that monitoring is off, 0 when fine and 2 when violated; deadline can also be 1 when only
	 * the planned deadline is violated under performance monitoring. Any exception yields all -1.
	 */
	public List<Integer> getWarnlevels() {
		if (!isServer()) {
			@SuppressWarnings("unchecked")
			List<Integer> ret = (List<Integer>)executeOnServer();
			return ret;
		}

		try {
			ProjektKnotenStatus status = getProjektKnotenStatus();

			int warnlevelTermin = -1;

			if (isTerminUeberwachung())
			{
				warnlevelTermin = status.getIsTerminVerletzt() ? 2 : 0;
				// The plan-deadline check only refines a level of 0, so a real deadline violation
				// (2) is never lowered.
				if (!status.getIsTerminVerletzt() && isLeistungsUeberwachung())
				{
					warnlevelTermin = status.getIsPlanTerminVerletzt() ? 1 : 0;
				}
			}

			int warnlevelPlankosten = -1;

			if (isPlankostenUeberwachung())
			{
				warnlevelPlankosten =  status.getIsKostenVerletzt() ? 2 : 0;
			}

			int warnlevelPlanstunden = -1;

			if (isPlanstundenUeberwachung())
			{
				warnlevelPlanstunden =  status.getIsPlanVerletzt() ? 2 : 0;
			}

			return Arrays.asList(warnlevelTermin, warnlevelPlankosten, warnlevelPlanstunden);
		}
		catch (Exception e)
		{
			return Arrays.asList(-1, -1, -1);
		}

	}

    /**
     * Prefers the calendar of the element's real location and falls back to the calendar of the
     * person holding the rights; may return null when neither exists.
     */
    public WorkingDayModel getWorkingDayModel() {
		WorkingDayModel wdm = null;
		if(this.getRealLocation() != null){
			Location location = this.getRealLocation();
			wdm = location.getWorkingDayModel();
		}
		else{
			DataServer server = DataServer.getInstance(getObjectStore());
			if(server.getRechtePerson() != null){
				wdm = server.getRechtePerson().getWorkingDayModel();
			}
		}
		return wdm;
	}

	@Override
	public double getNumberOfWorkingDays() {
		return getNumberOfWorkingDays(this.getRealDatumStart(), this.getRealDatumEnde());
	}

	@Override
	public double getNumberOfWorkingDaysUntilNow(){
		return getNumberOfWorkingDaysUntilX(getServerDate());
	}

	/**
	 * Counts working days from the real start up to the given date, clamped to the project's
	 * running time: after the end gives the full count, before the start gives 0.
	 */
	@Override
	public double getNumberOfWorkingDaysUntilX(DateUtil date) {
		// date nach ende => wie ganzes projekt
		if(date.after(this.getRealDatumEnde())){
			return getNumberOfWorkingDays();
		}
		// date vor start => 0
		else if(date.before(this.getRealDatumStart()) || date.after(this.getRealDatumEnde())){
			return 0.0;
		}
		else{
			return getNumberOfWorkingDays(this.getRealDatumStart(), date);
		}
	}

	/**
	 * Without a site calendar every calendar day counts, inclusive of both ends: start and end on
	 * the same day gives 1, a Monday to the following Sunday gives 7.
	 */
	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
		double arbeitstage = 0;

		WorkingDayModel wdm = ProjektStandortHelper.getProjektStandort(this, getDataServer());
		if (wdm != null) {
			arbeitstage = wdm.getNumberOfWorkingDays(start, ende);
		}else{
			arbeitstage = DateUtil.differenzInTag(start, ende) + 1;
		}

		return arbeitstage;
	}

    /**
     * With no calendar every day is treated as a working day.
     */
    public Boolean isWorkingday(DateUtil dateUtil) {
		WorkingDayModel wdm = getWorkingDayModel();
		if(wdm != null){
			return wdm.isWorkingDay(dateUtil);
		}
		return true;
	}

	@Override
	public boolean hasRolle(Firmenrolle fr, Person person)
	{
		List<XProjektelementFirmenrollePerson> rollen = getRollen();
		for (XProjektelementFirmenrollePerson person2 : rollen)
		{
			// Compares role and person by identity, so both must be the same loaded instances.
			if (person2.getFirmenrolle() == fr
			 && person2.getPerson_2()   == person)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * An element counts as done when all child nodes are done; with no children it is always done.
	 */
	@Override
	public boolean isErledigt()
	{
		boolean erledigt = true;
		for (int i = 0; i < getChildKnotenCount(); i++)
		{
			if (!getChildKnotenAt(i).isErledigt())
			{
				erledigt = false;
				break;
			}
		}
		return erledigt;
	}

	/**
	 * Cached on first call and never refreshed; a deleted element caches an empty list. On the
	 * server it collects documents from this element and all descendants.
	 */
	public List<SDBeleg> getAllSDBelege() {
		if (allSDBelege == null) {
			if (isDeleted()) {
				allSDBelege = Collections.emptyList();
			} else if (!isServer()) {
				@SuppressWarnings("unchecked")
				List<SDBeleg> belege = (List<SDBeleg>) executeOnServer();
				allSDBelege = belege;
			} else {
				allSDBelege = getChildrenRekursivIncludingThis().stream()
						.map(child -> child.getSDBelege())
						.flatMap(Collection::stream)
						.collect(Collectors.toList());
			}
		}
		return allSDBelege;
	}

	public Person getPlanungszustandPerson() {
		return (Person) super.getPlanungszustandPersonId();
	}

	public void setPlanungszustandPerson(final Person person) {
		// On a client the call is forwarded to the server, which runs the else branch.
		if (!isServer()) {
			executeOnServer(person);
		}
		else {
			Person oldPerson = getPlanungszustandPerson();
			super.setPlanungszustandPersonId(person);

			// nach Ende des Planungszustands Laufzeitaenderung melden und alle Knoten neu pruefen
			((JDBCObjectStore)getObjectStore()).invokeLater(() -> {
				if (person == null && oldPerson != null) {
					if (isServer()) {
						if (isRoot()) {
							// The term-change notice is only raised on the root element and only
							// if a term change was flagged during planning; the flag is cleared
							// afterwards either way.
							if (laufzeitAenderung) {
								DataServer server = DataServer.getInstance(getObjectStore());
								Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.LAUFZEITAENDERUNG;
								MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PROJEKTAENDERUNGEN);
								boolean isKommendMeldung = true;
								PersistentEMPSObject quelle = this;
								PersistentEMPSObject zuordnung = getCurrentOrdnungsknoten();
								Person ausloeser = server.getLoggedOnUser();
								MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, true);
								Meldung createdObjectMessage = server
										.getMeldungsmanagement()
										.createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp,
												quelle,
												zuordnung,
												ausloeser,
												null);

								server.getMeldungsmanagement()
									.createPersonenMeldungenByMeldestrategie(meldeTyp,
																			 isKommendMeldung,
																			 createdObjectMessage,
																			 quelle,
																			 zuordnung,
																			 meldungsdatenTyp,
																			 ausloeser);
							}

							laufzeitAenderung = false;

						}

						// Iterative depth-first walk over this node and all descendants,
						// rechecking every node's status; a stack avoids deep recursion on large
						// trees.
						Stack<ProjektKnoten> allKnoten = new Stack<>();
						allKnoten.add(this);

						while (!allKnoten.isEmpty()) {
							ProjektKnoten current = allKnoten.pop();

							ProjektKnotenStatus status = current.getProjektKnotenStatus();

							if (status != null) {
								status.checkTerminVerletzung();
								status.checkPlanTerminVerletzung();
								status.checkPlanVerletzung();

								// Cost overrun is reset before the cost check so the check starts
								// from a fresh state; only project elements carry cost flags.
								if (current instanceof ProjektElement) {
									((ProjektElement) current).resetKostenUeberbucht();
									status.checkKostenVerletzung();
								}
							}

							for (int i = 0; i < current.getChildKnotenCount(); i++) {
								allKnoten.add(current.getChildKnotenAt(i));
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Only the root stores the planning person; every other element asks its root.
	 */
	@Override
	public boolean isPlanungsZustand() {
        if (this.getParent() == null) {
            return (this.getPlanungszustandPerson() != null);
        }
        return this.getRootElement().isPlanungsZustand();
    }

	@Override
	public boolean isPlanbar()
	{
		return this.getRootElement().getIsplanbar();
	}

	public List<KostenBuchung> getAllKostenbuchungen(int jahr, int buchungsperiode, KontoElement konto)
	{
		if (!isServer())
		{
			@SuppressWarnings("unchecked")
			List<KostenBuchung> ret = (List<KostenBuchung>) executeOnServer(jahr, buchungsperiode, konto);
			return ret;
		}

		// The database function returns this element and all sub-elements, so the query covers the
		// whole subtree; revenue accounts are excluded.
		List<String> tables = Arrays.asList(
				"get_all_sub_projektelemente_including_self(" + getId() + ") as sub",
				"x_projekt_konto",
				"cost_booking",
				"kontoelement"
				);
		String selection = "sub.id=x_projekt_konto.projektelement_id and "
					     + "cost_booking.x_projekt_konto_id=x_projekt_konto.id and "
						 + "x_projekt_konto.kontoelement_id=kontoelement.id and "
				  +"inherits_erloes_konto(kontoelement.id) = false and "
						 + "buchungs_periode=" + buchungsperiode + " and buchungs_jahr=" + jahr;

		List<Map> eval = getObjectStore().evaluate(Arrays.asList("cost_booking.id"), tables, selection);

		List<KostenBuchung> ret = new LinkedList<KostenBuchung>();
		for (Map map : eval)
		{
			Long id = (Long)map.get("id");
			KostenBuchung buchung = (KostenBuchung) getObject(id);

			// With a filter account, only bookings whose account lies below that account are kept.
			if (konto != null && !konto.isParentOf(buchung.getXProjektKonto().getKontoElement()))
			{
				continue;
			}

			ret.add(buchung);
			// Child bookings are appended right after their parent booking, so the result may be
			// longer than the query rows.
			ret.addAll(buchung.getChildren());
		}

		return ret;
	}

	@Override
	public ProjektElement getRootObject() {
		return getParent();
	}

	/**
	 * Sum of service and non-service planned costs for the given account in the current plan
	 * version, using the default cost view.
	 */
	public double getPlankosten(KontoElement kto) {
		if(!isServer()) {
			return (Double) executeOnServer(kto);
		}

		Planversion planversion = getPlanversion();
		ProjektkostenAnsicht ansicht = ProjektUtils.getDefaultProjektkostenAnsichtKTO(getDataServer());

		ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this, ansicht, kto)
				.setWithPlanKostenDLVonKonten(true).setWithPlanKostenNichtDLVonKonten(true)
				.build();

		ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
		ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);
		return daten.getPlanKostenDLVonKonten(planversion) + daten.getPlanKostenNichtDLVonKonten(planversion);
	}

	/**
	 * Only accounts under the maximum project-cost account are counted, when one is configured,
	 * and only if no account on the path to the root is marked as not counted.
	 */
	public List<Plankosten> getAllPlankostenProjektansichtsbezogen()
	{
		if (!isServer())
		{
			@SuppressWarnings("unchecked")
			List<Plankosten> ret = (List<Plankosten>) executeOnServer();
			return ret;
		}

		Planversion planversion = getPlanversion();
		List<Plankosten> retList = new LinkedList<Plankosten>();

		KontoElement maxKontoForProjektKosten = getDataServer().getPM().getMaxKontoForProjektKosten();

		List<KontoElement> maxKontoChilds = maxKontoForProjektKosten != null ? maxKontoForProjektKosten.getAllKonten(null, false) : null;

		for (XProjektKonto xproko : getXProjektKonten())
		{
			KontoElement kto = xproko.getKontoElement();

			boolean rechne = true;
			if (maxKontoChilds != null && !maxKontoChilds.contains(kto))
			{
				rechne = false;
			}

			if(rechne) {
				for (Object element : kto.getAllToRootElement(false)) {
					KontoElement k = (KontoElement) element;
					if (k.getWirdGerechnet() == false) {
						rechne = false;
						break;
					}
				}
			}
			if (rechne)
			{
				retList.addAll(xproko.getPlankosten(planversion));
			}
		}

		return retList;
	}

	public List<Plankosten> getAllPlankostenProjektansichtsbezogenRekursiv()
	{
		if (!isServer())
		{
			@SuppressWarnings("unchecked")
			List<Plankosten> ret = (List<Plankosten>) executeOnServer();
			return ret;
		}

		List<Plankosten> retList = new LinkedList<Plankosten>();
		retList.addAll(getAllPlankostenProjektansichtsbezogen());

		for (ProjektElement elem : getChildren())
		{
			retList.addAll(elem.getAllPlankostenProjektansichtsbezogenRekursiv());
		}

		return retList;
	}

	public List<KostenBuchung> getAllKostenbuchungenRekursiv()
	{
		if (!isServer())
		{
			@SuppressWarnings("unchecked")
			List<KostenBuchung> ret = (List<KostenBuchung>) executeOnServer();
			return ret;
		}

		List<KostenBuchung> retList = new LinkedList<KostenBuchung>(getKostenbuchungen());

		for (ProjektElement elem : getChildren())
		{
			retList.addAll(elem.getAllKostenbuchungenRekursiv());
		}

		return retList;
	}

	public List<KostenBuchung> getAllKostenbuchungenRekursivForKontoOrKontoChilds(KontoElement kto)
	{
		if (!isServer())
		{
			@SuppressWarnings("unchecked")
			List<KostenBuchung> ret = (List<KostenBuchung>) executeOnServer(kto);
			return ret;
		}

		// Keeps bookings, including all sub-bookings, whose account is the given account or any
		// account below it; each booking is added at most once.
		List<KontoElement> ktoList = kto.getAllKonten(null, false);

		List<KostenBuchung> tempList = new LinkedList<KostenBuchung>(getAllKostenbuchungenRekursiv());
		List<KostenBuchung> tempListInklChildBuchungen = new LinkedList<KostenBuchung>();
		List<KostenBuchung> retList = new LinkedList<KostenBuchung>();

		for (KostenBuchung kostenBuchung : tempList)
		{
			tempListInklChildBuchungen.add(kostenBuchung);
			tempListInklChildBuchungen.addAll(kostenBuchung.getAllUnterbuchungen());
		}

		for (KostenBuchung kostenBuchung : tempListInklChildBuchungen)
		{

				KontoElement ktoAusBuchung = kostenBuchung.getXProjektKonto().getKontoElement();
 outerloop:   for(KontoElement k : ktoList) {
			 	  	 if(ktoAusBuchung == k) { retList.add(kostenBuchung);
			 	  	 	break outerloop; }
		 	  	 }
			}
		return retList;
		}


	@SuppressWarnings("unchecked")
	public double getPlanKostenStundenbezogen() {
		if (isServer()) {

			DataServer server = DataServer.getInstance(getObjectStore());
			List<KontoElement> allKonten = server.getAllEMPSObjects(KontoElement.class, null);
			Map<KontoElement, List<Double>> sumAllPlankosten = this.getSumAllPlankosten();

			double ret = 0.0;
			for (KontoElement kontoElement : allKonten) {
				if (kontoElement.getIskonto() && kontoElement.getIsStundentraeger()) {
					List<Double> list = sumAllPlankosten.get(kontoElement);
					if (list != null) {
						ret += list.get(1);
					}
				}
			}
			return ret;
		}
		return (Double) executeOnServer();
	}

	/**
	 * Cached after the first call. Elements whose substitute plan leads for costs, this one
	 * included, are excluded, so only leading account costs count.
	 */
	public double getPlanKostenDLVonKontenNurFuehrend() {
		if (planKostenDLVonKontenNurFuehrend == null) {
			if (!isServer()) {
				planKostenDLVonKontenNurFuehrend = (Double) executeOnServer();
			} else {

				Set<ProjektElement> projektElementeMitErsatzplan =
					getChildrenRekursivIncludingThis().stream()
						.filter(pse -> pse.isErsatzPlanKostenFuehrend())
						.collect(Collectors.toSet());

				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this).setWithPlanKostenDLVonKonten(true)
					.setExcludedProjektElemente(projektElementeMitErsatzplan).build();

				ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
				ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);

				planKostenDLVonKontenNurFuehrend = daten.getPlanKostenDLVonKonten();
			}
		}
		return planKostenDLVonKontenNurFuehrend;
	}

	/**
	 * Cached after the first call; callers must clear the field to see changed data.
	 */
	public double getPlanKostenDLVonKonten() {
		if (planKostenDLVonKonten == null) {
			if (!isServer()) {
				planKostenDLVonKonten = (Double) executeOnServer();
			} else {

				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this).setWithPlanKostenDLVonKonten(true).build();

				ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
				ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);

				planKostenDLVonKonten = daten.getPlanKostenDLVonKonten(getPlanversion());
			}
		}
		return planKostenDLVonKonten;
	}

	public double getPlanKostenOhneDLVonKonten() {
		if (planKostenOhneDLVonKonten == null) {
			if (!isServer()) {
				planKostenOhneDLVonKonten = (Double) executeOnServer();
			} else {

				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this).setWithPlanKostenNichtDLVonKonten(true).build();

				ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
				ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);

				planKostenOhneDLVonKonten = daten.getPlanKostenNichtDLVonKonten(getPlanversion());
			}
		}
		return planKostenOhneDLVonKonten;
	}

	public double getPlanKostenVonKonten() {
		return getPlanKostenDLVonKonten()+getPlanKostenOhneDLVonKonten();
	}

	public double getIstKostenOhneDLVonKonten() {
		if (istKostenOhneDLVonKonten == null) {
			if (!isServer()) {
				istKostenOhneDLVonKonten = (Double) executeOnServer();
			} else {
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
						.setWithIstkostenNichtDLVonKonten(true)
					.build();

				ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
				ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);
				istKostenOhneDLVonKonten = daten.getIstkostenNichtDLVonKonten().getSumme();
			}
		}
		return istKostenOhneDLVonKonten;
	}
	/**
	 * Results are cached per account class, but only on the server; on a client every call goes to
	 * the server.
	 */
	public DoubleJeBuchungsPeriode getIstKostenOhneDLVonKontenByBuchungsPeriode(KontoKlasse kontoKlasse) {
		if (!isServer()) {
			return (DoubleJeBuchungsPeriode) executeOnServer(kontoKlasse);
		} else {
			if (istKostenOhneDLVonKontenByKontoKlasse == null) {
				istKostenOhneDLVonKontenByKontoKlasse = new HashMap<KontoKlasse, DoubleJeBuchungsPeriode>();
			}
		}
		if (!istKostenOhneDLVonKontenByKontoKlasse.containsKey(kontoKlasse)) {

			ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
					.setWithIstkostenNichtDLVonKonten(true)
					.setFilterBykontoKlasse(Collections.singletonList(kontoKlasse))
				.build();

			ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
			ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);
			istKostenOhneDLVonKontenByKontoKlasse.put(kontoKlasse, daten.getIstkostenNichtDLVonKonten());
		}
		return istKostenOhneDLVonKontenByKontoKlasse.get(kontoKlasse);
	}
	/**
	 * Cached after the first call; the field name holds the obligo from accounts.
	 */
	public double getObligoOhneDLVonKonten() {
		if (obligoVonKonten == null) {
			if (!isServer()) {
				obligoVonKonten = (Double) executeOnServer();
			} else {
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this).setWithObligoVonKonten(true).build();
				ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
				ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);
				obligoVonKonten = daten.getObligoVonKonten();
			}
		}
		return obligoVonKonten;
	}

	/**
	 * Calls the booking-data getter first so that the field sent below is filled; the other
	 * account fields are sent as they stand and may still be null.
	 */
	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		Map<String, Object> ret = new  HashMap<String, Object>();
		ret.put("kundennummerAndName", getKundennummerAndName());
		getBuchungsdaten();
		ret.put("buchungsDaten", buchungsDaten);
		ret.put("planStunden", getPlanStunden());
		ret.put("planStundenVonKonten", planStundenVonKonten);
		ret.put("planStundenVonKontenNurFuehrend", planStundenVonKontenNurFuehrend);
		ret.put("summeErsatzplanStunden", summeErsatzplanStunden);
		return ret;
	}

    /** cache can be invalidated by {@link ProjektElement#resetEarliestCostBookingDate()} */
    private List<DateUtil> kostenbuchungstagLimits = null;



    @Override
    public Collection<de.belnevex.emps.server.base.PersistentEMPSObject> getInlineObjects() {
    	List<de.belnevex.emps.server.base.PersistentEMPSObject> ret = new ArrayList<>();
    	ret.add(this.getProjektKnotenStatus());
    	ret.add(this.getSettings());
    	ret.addAll(this.getPlanwerte());
    	ret.add(this.getParent());
    	ret.addAll(super.getInlineObjects());
    	return ret;
    }

    @Override
    public Collection<de.belnevex.emps.server.base.dependencies.Dependency> getInlineDependencies() {
    	List<de.belnevex.emps.server.base.dependencies.Dependency> ret = new ArrayList<>();
    	ret.addAll(super.getInlineDependencies());
    	ret.add(this.getChildrenDependency());
    	ret.add(this.getRollenDependancy());
    	ret.add(this.getDependancy(SDBeleg.class));
    	ret.add(this.getZukunftsProjektDependancy());
    	ret.add(this.getArbeitspaketeDependancy());
    	ret.add(this.getXLieferundLeistungsArtenDependancy());
    	ret.add(this.getPlanwertDependency());

    	return ret;
    }

    @Override
    public Date getMaxEndDateZeitlinie() {
        return TerminHandler.getMaxEndDateZeitlinie(this);
    }

    @Override
    public Date getMinStartDateZeitlinie() {
        return TerminHandler.getMinStartDateZeitlinie(this);
    }

    public Costcentre getKostenstelle() {
        return (Costcentre)super.getACostcentreId();
    }
    public void setKostenstelle(Costcentre kostenstelle) {
        super.setACostcentreId(kostenstelle);
    }

    /**
     * Herstellkosten aller Liefer- und Leistungsarten, verrechnet mit den internen Positionen
     * (Faktor auf Herstellkosten oder laufende Summe, sonst Festwert).
     */
    public Double getKalkulierteEndsummePlanLLT() {
        // On the client the call is forwarded to the server and the server result is cast; all
        // methods with this check follow the same pattern.
        if (!isServer()) {
            return (Double) executeOnServer();
        }
        double herstellKosten = getSumAllLieferLeistungsartenKosten();
        double retDouble = herstellKosten;
        for (InternPosition ip : getAllInternePositionen()) {
            if (ip.getUsesFaktor()) {
                double faktor = ip.getFaktor();
                // A factor of 1 or more adds its excess, below 1 subtracts the shortfall. Example
                // with Herstellkosten 1000: factor 1.2 adds 200, factor 0.9 subtracts 100.
                if (faktor >= 1) {
                    faktor = faktor - 1;
                    if (ip.getUsesHerstellkosten()) {
                        retDouble  += herstellKosten * faktor;
                    }
                    else {
                        // Without Herstellkosten the factor applies to the running total, so the
                        // result depends on the order of the internal positions. Example: running
                        // 1000, factor 1.1 then 1.1 gives 1100 then 1210.
                        retDouble += retDouble * faktor;
                    }
                }
                else {
                    faktor =  (1-faktor);
                    if (ip.getUsesHerstellkosten()) {
                        retDouble  -= herstellKosten * faktor;
                    }
                    else {
                        retDouble -= retDouble * faktor;
                    }
                }
            }
            else {
                // Positions without a factor add their Festwert unchanged; the sign of the
                // Festwert decides whether it raises or lowers the sum.
                retDouble += ip.getFestwert();
            }
        }
        return retDouble;
    }

    /**
     * Gibt alle Rollen angefangen von diesem Projektknoten bis zu den Blattknoten zurück.
     */
    public List<XProjektelementFirmenrollePerson> getAllRollenRekursiv() {
        if (!isServer()) {
            return (List<XProjektelementFirmenrollePerson>) executeOnServer();
        }
        // Collects this node's roles first, then each child subtree depth-first, so parent roles
        // come before child roles in the list.
        List<XProjektelementFirmenrollePerson> ret = (List<XProjektelementFirmenrollePerson>) new LinkedList<XProjektelementFirmenrollePerson>();
        ret.addAll(getRollen());
        for (ProjektElement child : getChildren()) {
            ret.addAll(child.getAllRollenRekursiv());
        }
        return ret;
    }

    /**
     * Gibt eine Map aller WarnStufen angefangen von diesem Projektknoten bis zu den Blattknoten zurück.
     *
     * @return Map mit den ids der ProjektElement-Objekte und den enthaltenen Warnstufen als Integer.
     */
    public Map<Long, List<Integer>> getAllWarnLevelsRekursiv() {
        if (!isServer()) {
            return (Map<Long, List<Integer>>) executeOnServer();
        }
        // Keys are ProjektElement ids; ids are unique in the tree, so putAll from the children
        // never overwrites an entry of another node.
        Map<Long, List<Integer>> ret = new HashMap<Long, List<Integer>>();
        ret.put(getId(), getWarnlevels());
        for (ProjektElement child : getChildren()) {
            ret.putAll(child.getAllWarnLevelsRekursiv());
        }
        return ret;
    }

    public Planungsmethode getPlanungsMethode() {
        return Planungsmethode.get(getRootElement().getPlanungsmethodeStr());
    }

    /**
     * A null method is ignored. Any value other than BOTTOM_UP and TOP_DOWN switches to TopLeaf.
     * The name is stored only after the switch has run.
     */
    public void setPlanungsMethode(Planungsmethode pm) {
        if (pm != null) {
            if (pm==Planungsmethode.BOTTOM_UP) {
                switchPlanungToBottomUp();
            }
            else if (pm==Planungsmethode.TOP_DOWN) {
                switchPlanungToTopDown();
            }
            else {
                switchPlanungToTopLeaf();
            }
            setPlanungsmethodeStr(pm.name());
        }
    }

    /**
     * Geleistete Stunden des Organisationselements in allen Arbeitspaketen dieses Teilbaums.
     */
    public Duration getGeleistetFrom(OrganisationsElement organisationsElement, boolean forSubPersonenAlso) {
        if (!isServer()) {
            return (Duration)executeOnServer(organisationsElement, forSubPersonenAlso);
        }
        Duration ret = null;
        // For a person, bookings are looked up over all work packages of the subtree through both
        // person and team assignments. Bookings whose assignment is an APZuordnungTeam are then
        // dropped, so only the person's own assignment hours count.
        if (organisationsElement instanceof Person) {
            List<Map> v = getObjectStore().evaluate(Arrays.asList("id"), Collections.singletonList("stundenbuchung"),
                    "(apzuordnung_person_id in "
                       + "(select apzuordnung_person.id from apzuordnung_person "
                       + "inner join "
                       + "(select id from "
                           + "get_all_arbeitspakete(" + this.getId() + ")) ap "
                       + "on (arbeitspaket_id=ap.id)) "
                       + "or "
                       + " apzuordnung_team_id in "
                        + "(select apzuordnung_team.id from apzuordnung_team "
                        + "inner join "
                        + "(select id from "
                            + "get_all_arbeitspakete(" + this.getId() +")) ap "
                        + "on (arbeitspaket_id=ap.id))) "
                    + " and person_id=" + organisationsElement.getId());
            List<Long> ids = new ArrayList<Long>();
            // The result is zero, not null, when the query finds no bookings.
            ret = Duration.ZERO_DURATION;
            if (v != null && v.size() > 0) {
                for (Map map : v) {
                    Long id= (Long)map.get("id");
                    ids.add(id);
                }

                for (PersistentEMPSObject o : getLazyList(Stundenbuchung.class, ids)) {
                    if (o instanceof Stundenbuchung) {
                        Stundenbuchung s = (Stundenbuchung)o;
                        if (!(s.getZuordnung() instanceof APZuordnungTeam)) {
                            ret = ret.plus(s.getArbeitszeit());
                        }
                    }
                }
            }
        }
        else if (organisationsElement instanceof Team) {
            ret = Duration.ZERO_DURATION;
            Team team = (Team) organisationsElement;
            List<IAbstractAPZuordnung> allZuordnungen = this.getAllZuordnungenRekursiv();
            List<Person> personsInZeitraum = team.getPersonsInZeitraum(this.getRealDatumStart(), getRealDatumEnde(), team.isFLM(getServerDate()), false);
            for (IAbstractAPZuordnung z : allZuordnungen) {
                // A team counts hours assigned to the team itself. With forSubPersonenAlso it also
                // counts hours of persons who belong to the team within this element's real start
                // and end dates.
                if (z.getZugewieseneRessource() != null && (z.getZugewieseneRessource().equals(team) || (forSubPersonenAlso && personsInZeitraum.contains(z.getZugewieseneRessource()))) ) {
                    ret = ret.plus(z.getIstStunden());
                }
            }
        }
        else {
            // Any other organisation element sums the bookings of every person below it in the
            // hierarchy, in milliseconds.
            List<Stundenbuchung> allBuchungen = getAllBuchungen();
            long millisekunden = 0;
            for (Stundenbuchung s : allBuchungen) {
                if (s.getPerson_2().isUnterhalbVon(organisationsElement)) {
                    millisekunden += s.getArbeitszeit().getMilliSekundenAbsolut();
                }
            }
            // Unlike the other branches, this one builds the Duration from summed milliseconds
            // with the unit factor 1.
            ret = new Duration(millisekunden, 1L);
        }

        return ret;
    }

    /**
     * Summiert den aktuellen Plan des Organisationselements über Kinder, Arbeitspakete
     * und Liefer- und Leistungsarten.
     */
    public Duration getAktuellerPlanFor(OrganisationsElement organisationsElement, boolean personen) {
        if (!isServer()) {
            return (Duration) executeOnServer(organisationsElement, personen);
        }
        Duration ret = Duration.ZERO_DURATION;
        // Children are summed recursively, then the work packages, then the delivery and service
        // types. The personen flag is not passed on to the delivery and service types.
        for (ProjektElement child : this.getChildren()) {
            ret = ret.plus(child.getAktuellerPlanFor(organisationsElement, personen));
        }
        for (Arbeitspaket ap : this.getArbeitspakete()) {
            ret = ret.plus(ap.getAktuellerPlanFor(organisationsElement, personen));
        }
        for (XProjektLieferLeistungsart child : this.getXProjektLieferleistungsarten()) {
            ret = ret.plus(child.getAktuellerPlanFor(organisationsElement));
        }
        return ret;
    }

    public String kundennummerAndName = null;

	private List<Aktivitaet> kommunikationsNotizenList;

    public String getKundennummerAndName() {
        if (!isServer()) {
            // The client caches the server answer. The server returns "" when there is no root SD
            // document, and "" is reported as null so the cache still holds a non-null value. A
            // customer name that is missing from the document is returned as "????", not as null.
            if (kundennummerAndName == null) {
                kundennummerAndName = (String)executeOnServer();
            }
            if (kundennummerAndName.length() == 0) {
                return null;
            }
            return kundennummerAndName;
        }
        Company c = null;
        SDBeleg beleg = getRootElement().getRootSDBeleg();
        if (beleg != null ) {
            c = beleg.getCompany();
            if (c != null) {
                return c.getKundennummer() +" "+ c.getName();
            }
            else {
                return "????";
            }
        }
        return "";
    }



    /**
     * The error codes are distinct powers of two so they can be combined into one bit mask.
     */
    public static final int ERRORCODE_NEUPROJEKTELEMENT_ABGESCHLOSSEN = 1;
    public static final int ERRORCODE_NEUPROJEKTELEMENT_HASXPROJEKTKONTEN = 2;
    public static final int ERRORCODE_NEUPROJEKTELEMENT_HASAPS = 4;
    public static final int ERRORCODE_NEUPROJEKTELEMENT_HASXPROLLTS = 8;
    public static final int ERRORCODE_NEUPROJEKTELEMENT_ISKOSTENSTELLENPROJEKT = 16;

    public static final int ERRORCODE_DELPROJEKTELEMENT_STUNDENGELEISTET = 32;
    public static final int ERRORCODE_DELPROJEKTELEMENT_KOSTENGEBUCHT = 64;
    public static final int ERRORCODE_IST_KEIN_PROJEKTELEMENT = 128;
    public static final int ERRORCODE_DEL_PROJEKTELEMENT_HAS_DOKUMENTE = 256;
    public static final int ERRORCODE_DEL_PROJEKTELEMENT_HAS_STORNO_BUCHUNGEN = 512;
    public static final int ERRORCODE_DEL_PROJEKTELEMENT_HAS_KOSTENAENDERUNGEN = 1024;

    private Double planTerminPerformance;

    /**
     * Invalidating a node also invalidates all its ancestors, because their cached lists include
     * this node's notes.
     */
    public void clearKommunikationsNotizList() {
    	kommunikationsNotizenList = null;
    	if(getParent() != null)
    		getParent().clearKommunikationsNotizList();
    }

    @Override
    @SuppressWarnings("rawtypes")
    public List<Aktivitaet> getAllKommunikationsNotizen() {
    	if(kommunikationsNotizenList != null)
    		return kommunikationsNotizenList;

        // Only the client stores the result in the cache; the server path fetches the notes again
        // on every call.
        if (!isServer()) {
        	kommunikationsNotizenList = (List<Aktivitaet>) executeOnServer();
        	return kommunikationsNotizenList;
        }
        // Collects the activities attached to every sub element including this one, then those
        // attached to every work package of the subtree.
        List<Long> ids = new LinkedList<Long>();

        List<String> attributes = Arrays.asList("aktivitaet.id");
        List<String> tables = Arrays.asList("get_all_sub_projektelemente_including_self(" + getId() + ") as pe", "aktivitaet");
        String selection = " object_id = pe.id";

        List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);
        if (mapVector != null && mapVector.size() > 0) {
            for (Map theMap : mapVector) {
                Long thePEId = (Long) theMap.get("id");
                ids.add(thePEId);
            }
        }

        attributes = Arrays.asList("aktivitaet.id");
        tables = Arrays.asList("get_all_arbeitspakete(" + getId() + ") as ap", "aktivitaet");
        selection = " object_id = ap.id";

        mapVector = getObjectStore().evaluate(attributes, tables, selection);

        if (mapVector != null && mapVector.size() > 0) {
            for (Map theMap : mapVector) {
                Long thePEId = (Long) theMap.get("id");
                ids.add(thePEId);
            }
        }

        return getGreedyList(Aktivitaet.class, ids);
    }

    public List<Aktivitaet> getKommunikationsNotizen() {
        return getGreedyList(Aktivitaet.class, getDependants(Aktivitaet.class, "object_id"));
    }

    /**
     * Lädt alle ProjektElements in diesem Teilbaum wie kostenbuchungstagLimits
     * ab und cached diese.
     *
     * @return Map mit den geladenen Werten
     */
    public Map<ProjektElement, List<DateUtil>> initializeKostenbuchungstagLimits() {
    	if (!isServer()) {
            Map<ProjektElement, List<DateUtil>> result = ((Map<ProjektElement, List<DateUtil>>) executeOnServer());
            // Pushes each loaded list into the client-side field of the matching element, so later
            // reads of these limits can use the cache.
            result.forEach((p, l) -> p.kostenbuchungstagLimits = l);
            return result;
        }

    	// Elements flagged hidden-no-costs get no entry in the map. The parallel stream requires
    	// getKostenbuchungstagLimits to be callable concurrently.
    	return getChildrenRekursivIncludingThis().parallelStream()
    			.filter(p -> !p.getHiddenNoCosts())
    			.collect(Collectors.toMap(Function.identity(), ProjektElement::getKostenbuchungstagLimits));
    }

    /**
     * Lädt alle Dependencies für planwerte, children und terminverknüpfungen.
     *
     * @return Map mit den geladenen Dependencies
     */
    public Map<Long, List<Dependency>> initializeAllSubDependencies() {
        if (!isServer()) {
            Map<Long, List<Dependency>> dependencies = (Map<Long, List<Dependency>>) executeOnServer();

            for (Map.Entry<Long, List<Dependency>> entry : dependencies.entrySet()) {
                // Dependencies are cached only for objects the client already knows; entries for
                // unknown ids are skipped.
                if (getObject(entry.getKey()) != null) {
                    for (Dependency d : entry.getValue()) {
                        getDependencyCacheHandler().addDependency(entry.getKey(), d.getKey(), d.getDependencies());
                    }
                }
            }
            return dependencies;
        }
        Map<Long, List<Dependency>> dependencies = new HashMap<>();
        dependencies.put(getId(), Arrays.asList(
                getPlanwertDependency(),
                getChildrenDependency(),
                getTerminverknuepfungDependancy(true),
                getTerminverknuepfungDependancy(false)));

        // Hidden-no-costs children and their subtrees are left out. Work packages and assignments
        // among the child nodes get only their plan-value dependency.
        getChildren().stream().filter(p -> !p.getHiddenNoCosts()).map(c -> c.initializeAllSubDependencies()).forEach(e -> dependencies.putAll(e));
        getChildKnoten().stream().filter(c -> (c instanceof Arbeitspaket)).map(c -> (Arbeitspaket)c).forEach(k -> dependencies.put(k.getId(), Collections.singletonList(k.getPlanwerteDependency())));
        getChildKnoten().stream().filter(c -> (c instanceof IAbstractAPZuordnung)).map(c -> (IAbstractAPZuordnung)c).forEach(k -> dependencies.put(k.getId(), Collections.singletonList(k.getPlanwerteDependency())));
        return dependencies;
    }


    /**
     * Laed rekursiv childKnoten und cached diese.
     * @return Map mit den geladenen childKnoten
     */
    public Map<ProjektElement, List<ProjektKnoten>> initializeAllChildKnoten() {
        if (!isServer()) {
            Map<ProjektElement, List<ProjektKnoten>> fromServer = (Map<ProjektElement, List<ProjektKnoten>>)executeOnServer();
            
            for (Map.Entry<ProjektElement, List<ProjektKnoten>>entry : fromServer.entrySet()) {
                // Sets the cached child nodes directly on each returned element instance.
                entry.getKey().childKnoten = (entry.getValue());
            }
            return fromServer;
        }
        Map<ProjektElement, List<ProjektKnoten>> ret = new HashMap<>();
        
        // Recursion skips hidden-no-costs children together with their whole subtree. This
        // element's own child nodes are not part of the map.
        for (ProjektElement child : getChildrenSorted()) {
            if (!child.getHiddenNoCosts()) {
                ret.put(child, child.getChildKnoten());
                ret.putAll(child.initializeAllChildKnoten());
            }
        }
        
        return ret;
    }

    public Map<ProjektKnoten, Double> initializeIstKostenDL() {
        if (!isServer()) {
            Map<ProjektKnoten, Double> istKostenDL = (Map<ProjektKnoten, Double>)executeOnServer();
            // Every key is expected to be an IAbstractBuchbareAPZuordnung, because the server
            // filtered for that type.
            istKostenDL.entrySet().parallelStream().forEach(e -> ((IAbstractBuchbareAPZuordnung)e.getKey()).setCachedIstKostenDL(e.getValue()));
            return istKostenDL;
        }

    	return getZuordnungenRekursiv().stream().filter(z -> z instanceof IAbstractBuchbareAPZuordnung)
    		 .collect(Collectors.toMap(z -> (ProjektKnoten)z, z -> ((IAbstractBuchbareAPZuordnung)z).getIstKostenDL()));
    }

    /**
     * Lädt die Buchungsdaten der ProjektElements in diesem Teilbaum bis zur
     * angegebenen Tiefe und cached diese.
     *
     * @return Map mit den geladenen Werten
     */
    public Map<Long, List> initializeBuchungsdaten(int level) {
        if (!isServer()) {
            Map<Long, List> buchungsDaten = (Map<Long, List>)executeOnServer(level);
            List<ProjektElement> list = getGreedyList(ProjektElement.class, new LinkedList<Long>(buchungsDaten.keySet()));
            for (ProjektElement element : list) {
                element.setBuchungsdaten(buchungsDaten.get(element.getId()));
            }
            return buchungsDaten;
        }
        Map<Long, List> ret = new HashMap();
        ret.put(getId(), getBuchungsdaten());
        // level limits the depth: 0 loads only this element, and 1 adds its direct children.
        if (level > 0) {
            for (ProjektElement child : getChildren()) {
                ret.putAll(child.initializeBuchungsdaten(level -1));
            }
        }
        return ret;
    }



    /**
     * Expects a four-element list: index 0 BuchungsDaten, 1 plan hours from leading accounts only,
     * 2 replacement plan hours, 3 plan hours from all accounts. Index 2 is only taken when it is a
     * Duration; otherwise summeErsatzplanStunden keeps its previous value.
     */
    private void setBuchungsdaten(List list) {
        this.buchungsDaten = (BuchungsDaten)list.get(0);
        this.planStundenVonKontenNurFuehrend = (Duration)list.get(1);
        this.planStundenVonKonten = (Duration)list.get(3);
        if (list.get(2) instanceof Duration) {
            summeErsatzplanStunden = (Duration)list.get(2);
        }
    }

    public void addPersonUnterNichtPlanbaremAP(Person person, APTyp aptyp) {
        if (!isServer()) {
            executeOnServer(person, aptyp);
        }
        else {
            Arbeitspaket ap = createArbeitspaket();
            ap.setTyp(aptyp);
            ap.setName(person.getSurname());
            // New work packages get the APStatus with Java constant 1. The activity is set only
            // when the target service type is assigned to the person for the assignment's real run
            // time.
            ap.setStatus(getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV));
            APZuordnungPerson zuordnung = ap.createZuordnung(person);
            LeistungsartSelektionsvorschrift selektionsvorschrift = getLeistungsartFromSelektionsvorschrift(person.getCurrentActivity());
            if (selektionsvorschrift != null && selektionsvorschrift.getZielLeistungsart().isAssignedToPerson(person, zuordnung.getRealLaufzeitStart(),zuordnung.getRealLaufzeitEnde())) {
                zuordnung.setActivity(selektionsvorschrift.getZielLeistungsart());
            }
        }
    }

    public Vkgruppe getVkGruppeIntern() {
    	return (Vkgruppe) super.getAVkgruppeInternId();
    }

    public void setVkGruppeIntern(Vkgruppe vkgruppe) {
    	super.setAVkgruppeInternId(vkgruppe);
    }

    @Deprecated
    public Map getDlKalkDataMap() {
        if (!isServer()) {
            return (Map) executeOnServer();
        }
        return new DlKalkDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
    }

    /**
     * Am Wurzelelement erlaubt, wenn die erste Kostenbuchung vor dem Zeitstempel liegt;
     * sonst, wenn eine Plankorrektur gesetzt ist oder das Wurzelelement sie erlaubt.
     */
    public boolean isPlanKorrekturAllowed() {
        boolean ret = false;
        ProjektElement rootElement = getRootElement();
        // The root allows correction only if both dates exist and the first cost booking lies
        // before the timestamp. A non-root element allows it if it has its own correction,
        // otherwise it defers to the root.
        if (rootElement.equals(this)) {
            DateUtil earliestCostBookingDate = getEarliestCostBookingDate();
            DateUtil timestamp = getTimestamp();

            ret = (earliestCostBookingDate != null && timestamp != null) && earliestCostBookingDate.beforeDate(timestamp);
        }
        else
        {
            if (getPlanKorrektur() != null) {
                ret = true;
            }
            else {
                ret = rootElement.isPlanKorrekturAllowed();
            }
        }
        return ret;
    }

    public DateUtil getEarliestCostBookingDate() {
        return getFirstBuchungstagKosten();
    }

    @Override
    public void cacheStundenbuchung(long minuten, Date stand, Date buchungszeit) {
        // Accumulates bookings into the cached BuchungsDaten: minutes are added and the newest
        // stand is kept. The first and last booking days widen to include buchungszeit. A null
        // stand leaves the existing stand unchanged.
        if (buchungsDaten == null) {
            buchungsDaten = new BuchungsDaten(null, null, null, null);
        }
        // Example: an existing 90 minutes plus minuten 30 gives a new total of 120 minutes.
        Duration geleistet = new Duration(minuten +  (buchungsDaten.getGeleistet() != null ? buchungsDaten.getGeleistet().getMinutenAbsolut() : 0));
        java.util.Date standGeleistet = null;
        java.util.Date lastBuchungstag = null;
        Date firstBuchungstag = null;
        if(buchungsDaten.getStandGeleistet() != null) {
            standGeleistet = DateUtil.max(stand, buchungsDaten.getStandGeleistet());
        }
        else if (stand!=null){
            standGeleistet=stand;
        }
        if (buchungsDaten.getLastBuchungstag() != null) {
            lastBuchungstag = DateUtil.max(buchungszeit, buchungsDaten.getLastBuchungstag());
        }
        else {
            lastBuchungstag = buchungszeit;
        }
        if (buchungsDaten.getFirstBuchungstag() != null) {
            firstBuchungstag = DateUtil.min(buchungszeit, buchungsDaten.getFirstBuchungstag());
        }
        else {
            firstBuchungstag = buchungszeit;
        }
        buchungsDaten = new de.belnevex.base.util.BuchungsDaten(firstBuchungstag, lastBuchungstag, standGeleistet, geleistet);
    }
	
	/**
	 * Counts one more work package with the given status; the map is filled lazily and is only
	 * created on the first call.
	 */
	public void cacheNoOfAPWithStatus(APStatus status){
		if(noAPWithStatus == null) {
			noAPWithStatus = new HashMap<APStatus, Integer>();
			for (APStatus apStatus : DataServer.getInstance(getObjectStore()).getAllAPStatus()) {
				noAPWithStatus.put(apStatus, 0);
			}
		}
		// Every known APStatus starts at 0 on first use, so this get never returns null for a
		// status listed by the DataServer; a status missing from that list would make the unboxing
		// throw a NullPointerException.
		noAPWithStatus.put(status, noAPWithStatus.get(status) + 1);
	}

	/**
	 * Builds the resource tree of one team for this project: each key maps to its child nodes.
	 * Only assignments whose root element is this element are included. Runs on the server; client
	 * calls are forwarded there.
	 */
	public Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> getRSMTree(Team team, Date laufzeitStart, Date laufzeitEnde,
			boolean ignoreErledigt, boolean ignoreRuht, boolean ignorePlanung, boolean showNichtBuchungspflichtig, 
			boolean showBuchungspflichtig, boolean flatView) {
		if(!isServer()) {
			return (Map<RSMDataCollectionBase, List<RSMDataCollectionBase>>) executeOnServer(team, laufzeitStart, laufzeitEnde,
					ignoreErledigt, ignoreRuht, ignorePlanung, showNichtBuchungspflichtig, showBuchungspflichtig, flatView);
		} else {
				List<Person> persons;
				if (flatView) {
					List<Person> personsRecursive = team.getPersonsInZeitraumRekusive(laufzeitStart, laufzeitEnde, team.isFLM(getServerDate()));
					// In the flat view a person in several subteams appears once; the order of the
					// list is not fixed after going through the HashSet.
					persons = new ArrayList<Person>(new HashSet<>(personsRecursive));
				} else {
					persons = team.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, team.isFLM(getServerDate()), false);
				}


				// Future projects are built from delivery/service-type assignments, not from work
				// package assignments, so the tree has a separate shape.
				if (isZukunftsProjekt()) {
					Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();
					List<RSMDataCollectionBase> values = new ArrayList<RSMDataCollectionBase>();
					
					
					Map<Person, List<RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>>> thePersonen = new HashMap<Person, List<RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>>>();
					for (Person p : persons) {
						// Zuordnungen ausgeben
						for (XPersonXProjektLieferLeistungsart xLLA : p.getXProjektLLA(laufzeitStart, laufzeitEnde, false)) {
							if (xLLA.getRootElement().equals(this)) {
								List<RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>> list = thePersonen.get(p);
								if (list == null) {
									list = new ArrayList<>();
									thePersonen.put(p, list);
								}
								RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart> e = new RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>(xLLA);
								// Equal entries for the same person are merged, so a person shows
								// each assignment once.
								if (!list.contains(e)) {
									list.add(e);
								}
							}
						}
					}

					for (Map.Entry<Person, List<RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>>> entry : thePersonen.entrySet()) {
						RSMEinzelPersonInProjektDataCollection collection = new RSMEinzelPersonInProjektDataCollection(this, entry.getKey());
						// The children of each person are sorted for a stable display; the map
						// order of persons is not fixed.
						Collections.sort((List) entry.getValue(), new ComparatorRSMProjektKnoten(this));
						ret.put(collection, (List) entry.getValue());
						
						values.add(collection);
					}
					
					
					// TEAM zuordnungen
					for (XTeamXProjektLieferLeistungsart lla : team.getXProjektLieferLeistungsarten(laufzeitStart, laufzeitEnde)) {
						if (lla.getRootElement().equals(this)) {
							ProjektElement theKnoten = lla.getXProjektLieferLeistungsart().getProjektElement();
							
							RSMXProjektLLADataCollection forLLA = new RSMXProjektLLADataCollection(lla); 
							// Puts the assignment in as a leaf with an immutable empty child list;
							// this entry must never be handed to putToRSMMap as a parent, or the
							// add would throw.
							ret.put(forLLA, Collections.EMPTY_LIST);
							
							RSMProjektElementForTeamDataCollection forKnoten = new RSMProjektElementForTeamDataCollection(team, theKnoten, false);
							putToRSMMap(ret, forLLA, forKnoten);

							if (theKnoten.equals(this)) { 
								if (!values.contains(forLLA)) {
									values.add(forLLA);
								}
							} else {
							
								// walk up the parents until this element is reached
								while (theKnoten != null && !theKnoten.equals(this)) {
									ProjektElement parent = theKnoten.getParent();
									// getParent() is dereferenced without a null check, so a node
									// that does not descend from this element throws here; the
									// root check on the assignment is what keeps the walk inside
									// this subtree.
									if (parent.equals(this) && !values.contains(forKnoten)) {
										values.add(forKnoten);
									} else {
										RSMProjektElementForTeamDataCollection forParent = new RSMProjektElementForTeamDataCollection(team, parent, false);
										putToRSMMap(ret, forKnoten, forParent);										
									}
									theKnoten = parent;
								}
							}
						}
					}
							
					// The root key is the team node for this element, marked true; its values are
					// the top-level person and team nodes.
					ret.put(new RSMProjektElementForTeamDataCollection(team, this, true), values);
					return ret;
					
				} else {

			Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();

			Map<Person, List<RSMApZuordnungDataCollection>> thePersonen = new HashMap<Person, List<RSMApZuordnungDataCollection>>();
			for (Person p : persons) {
				// Zuordnungen ausgeben
				for (IAbstractAPZuordnung apz : p.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung)) {
					if (apz.getRootElement().equals(this)) {
						List<RSMApZuordnungDataCollection> list = thePersonen.get(p);
						if (list == null) {
							list = new ArrayList<>();
							thePersonen.put(p, list);
						}
						list.add(RSMApZuordnungDataCollection.createAPZuordnugCollection(apz, laufzeitStart, laufzeitEnde));
					}
				}
			}

			List<RSMApZuordnungDataCollection> teams = new ArrayList<RSMApZuordnungDataCollection>();
			for (APZuordnungTeam t : team.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung,
					false)) {
				if (this.equals(t.getRootElement())) {
					teams.add(RSMApZuordnungDataCollection.createAPZuordnugCollection(t, laufzeitStart, laufzeitEnde));
				}
			}
			
			List<RSMDataCollectionBase> values = new ArrayList<RSMDataCollectionBase>();

			for (Map.Entry<Person, List<RSMApZuordnungDataCollection>> entry : thePersonen.entrySet()) {
				RSMEinzelPersonInProjektDataCollection collection = new RSMEinzelPersonInProjektDataCollection(this, entry.getKey());
				Collections.sort((List) entry.getValue(), new ComparatorRSMProjektKnoten(this));
				ret.put(collection, (List) entry.getValue());
				
				values.add(collection);
			}

			// Team assignments come after all person nodes in the top-level list.
			values.addAll(teams);
			ret.put(new RSMProjektElementForTeamDataCollection(team, this, true), values);

			return ret;
		}
		}
	}
	
	/**
	 * Adds the child under the parent key, creating the list when needed and skipping duplicates,
	 * so repeated walks over shared parents stay idempotent.
	 */
	private void putToRSMMap(Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret,
			RSMDataCollectionBase<? extends PersistentEMPSObject> forKnoten,
			RSMDataCollectionBase<? extends PersistentEMPSObject> forParent) {
		List<RSMDataCollectionBase> old = ret.get(forParent);
		if (old == null) {
			old = new ArrayList<RSMDataCollectionBase>();
			ret.put(forParent, old);
		}
		if (!old.contains(forKnoten)) {
			old.add(forKnoten);
		}
	}
	
	/**
	 * Clears the cached cost booking limits here and in every ancestor, because the limits of a
	 * parent depend on those of its subtree.
	 */
	void resetEarliestCostBookingDate() {
		kostenbuchungstagLimits = null;
		ProjektElement theParent = getParent();
		if(theParent != null) {
			theParent.resetEarliestCostBookingDate();
		}
	}
	
	public boolean setParentProjektElement(ProjektElement newParentProjektElement) {
		// The full number is the new parent's creation prefix followed by this element's own
		// number; with no new parent the prefix is empty.
		String praefix = newParentProjektElement == null ? "" : newParentProjektElement.getCreateProjektElementPraefix();
		String newProjektnummerFull = praefix+getProjektnummer();

		return setParentProjektElement(newParentProjektElement, newProjektnummerFull);
	}
	
	public boolean setParentProjektElement(ProjektElement newParentProjektElement, String newProjektnummerFull) {
		// The move and the renumbering are done together by the number strategy; the returned flag
		// comes from it.
		return getProjektnummerStrategie().moveProjektelementWithProjektnummerFull(this, newProjektnummerFull, newParentProjektElement);
	}
	
	/**
	 * Sets the parent directly, without the number checks, then notifies listeners.
	 */
	public void setParentProjektElementImpl(ProjektElement newParentProjektElement) {
		super.setProjektelementId(newParentProjektElement);
		fireOKChanged();
	}
	
	/**
	 * Dry run of setParentProjektElement: it builds the same full number and returns the issues
	 * instead of moving.
	 */
	public List<SetProjektnummerIssue> canSetParentProjektElement(ProjektElement newParentProjektElement) {
		String praefix = newParentProjektElement == null ? "" : newParentProjektElement.getCreateProjektElementPraefix();
		String newProjektnummerFull = praefix+getProjektnummer();
		return canSetParentProjektElement(newParentProjektElement, newProjektnummerFull);
	}
	
	public List<SetProjektnummerIssue> canSetParentProjektElement(ProjektElement newParentProjektElement, String newProjektnummerFull) {
		return getProjektnummerStrategie().canMoveProjektelementWithProjektnummerFull(this, newProjektnummerFull, newParentProjektElement);
	}
	/**
	 * True only if this element is a direct child of elem; deeper descendants are not checked.
	 */
	public boolean isChildOf(ProjektElement elem) {
		if(!isServer()) {
			return (Boolean)executeOnServer(elem);
		} else {
			boolean retBool = false;
			for(ProjektElement child : elem.getChildren()) {
				if(this.equals(child)){
					retBool = true;
					break;
				}
			}
			return retBool;
		}
	}
	
	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		// Contains this element first, then every sub-node that is itself a report source.
		List<Meldequelle> meldequelleChildren = new LinkedList<Meldequelle>();
		meldequelleChildren.add(this);
		List<ProjektKnoten> children = this.getAllSubProjektKnoten();
		for(ProjektKnoten knoten : children) {
			if(knoten instanceof Meldequelle) {
				meldequelleChildren.add((Meldequelle) knoten);
			}
		}
		return meldequelleChildren;
	}

    /**
     * Gibt alle Lieferanten eines bestimmten Typs zurück
     */
    public List<Company> getLieferanten(Company.TYP lieferantenTyp) {
        if (!isServer()) {
            return (List<Company>) executeOnServer(lieferantenTyp);
        } else {
            // Passed to the performance meters, so timing output stays off.
            boolean verboose = false;
            List<Company> ret = new ArrayList<Company>();
            switch (lieferantenTyp) {
            case REM:
                PerformanceMeter meterRem = new PerformanceMeter("getLieferanten(REM)");
                Person person;
                // REM suppliers are the employing companies of persons on person assignments in
                // the whole subtree, each company listed once.
                for (IAbstractAPZuordnung apz : this.getAllZuordnungenRekursiv()) {
                    if (apz instanceof APZuordnungPerson) {
                        APZuordnungPerson map = (APZuordnungPerson) apz;
                        person = map.getPerson_2();
                        if (person != null && person.isResuemee()) {
                            Company company = person.getAngestelltCompany();
                            if (company != null && company.isRemCompany() && !ret.contains(company)) {
                                ret.add(company);
                            }
                        }
                    }
                }
                meterRem.finished(verboose);
                break;
            case FLM:
                PerformanceMeter meterFlm = new PerformanceMeter("getLieferanten(FLM)");
                for (IAbstractAPZuordnung apz : this.getAllZuordnungenRekursiv()) {
                    if (apz instanceof APZuordnungPerson) {
                        APZuordnungPerson map = (APZuordnungPerson) apz;
                        person = map.getPerson_2();
                        // FLM status is checked as of the current server date.
                        if (person != null && person.isFLM(this.getServerDate())) {
                            Company company = person.getAngestelltCompany();
                            if (company != null && company.isFLMCompany() && !ret.contains(company)) {
                                ret.add(company);
                            }
                        }
                    }
                }
                meterFlm.finished(verboose);
                break;
            case MATERIALLIEFERANT:
                PerformanceMeter meterMat = new PerformanceMeter("getLieferanten(Material)");
                // Material suppliers come from the cost bookings of the whole subtree; bookings
                // without a supplier are skipped.
                for (KostenBuchung cb : this.getAllKostenbuchungenRekursiv()) {
                    Company lieferant = cb.getLieferant();
                    if (lieferant != null && lieferant.isMatLieferantCompany() && !ret.contains(lieferant)) {
                        ret.add(lieferant);
                    }
                }
                meterMat.finished(verboose);
                break;
            // Any other type returns an empty list.
            default:
                break;
            }
            return ret;
        }
    }
    
    /**
     * Drops the cached BLV list so that the next read loads it again.
     */
    public void resetBLVs(){
    	blvs = null;
    }

    /**
     * Returns the sum of absolute amounts of credit-note cost bookings of the given documents on
     * revenue-type accounts of this element; it returns 0.0 when there are no matching rows or the
     * list is null or empty.
     */
    public Double getGutschriftenWert(List<SDBeleg> sdbelegList)  {
		if(!isServer()) {
			return (Double) executeOnServer(sdbelegList);
		} else {
			String belege="";
			if(sdbelegList != null){
				boolean added = false;
				for(SDBeleg beleg : sdbelegList){
					belege += beleg.getId() + ", ";
					added=true;
				}
				if(added){
					// Removes the trailing ", " after the last id, e.g. "3, 7, " becomes "3, 7".
					belege = belege.substring(0, belege.length()-2);
				}
			}
			
			Double retDouble = 0.0;
			
			// sum of all credit notes of the given documents booked on revenue accounts of this element
			List<String> attributes = Arrays.asList("sum(abs(betrag_rechnung))");
			// The id list is spliced into the SQL text; an empty list becomes "in (-1)", because
			// "in ()" is not valid SQL and no row has id -1, so the sum comes out null and the
			// method returns 0.0.
			List<String> tables = Arrays.asList("cost_booking where is_gutschrift is true and sd_beleg_id in ("+ (belege.equals("") ? "-1" : belege) +") and x_projekt_konto_id in " +
					"(select id from get_all_x_projekt_konto("+this.getId()+") as xproko where (inherits_erloes_konto((select id from kontoelement where kontoelement.id = xproko.kontoelement_id)) = true))");
			List<Map> eval = this.getObjectStore().evaluate(attributes, tables, null);
			
			if(eval != null && !eval.isEmpty()){
				// An aggregate over no rows gives a null sum, which is kept as 0.0.
				Double temp = (Double) (eval.get(0).get("sum"));
				if(temp != null){
					retDouble = temp;
				}
			}
			return retDouble;
		}
	}
	
	/**
	 * HTML tooltip with the customer name and visiting address of the root document; it returns
	 * "????" when the document has no company and "" when there is no root document.
	 */
	public String getKundenToolTipText() {
		SDBeleg beleg = this.getRootElement().getRootSDBeleg();
		if(beleg != null){
			Company company = beleg.getCompany();
			if(company != null){
				StringBuffer strBuff = new StringBuffer();
				
				Adresse adresse = company.getBesuchsAdresse();
				
				strBuff.append("<html>");
				strBuff.append(company.getName());
				
				if(adresse != null){
					if(adresse.getName2() != null && !adresse.getName2().isEmpty()){
						strBuff.append("<br>");
						strBuff.append(adresse.getName2());
					}
					if(adresse.getName3() != null && !adresse.getName3().isEmpty()){
						strBuff.append("<br>");
						strBuff.append(adresse.getName3());
					}
					if(adresse.getStreet1() != null && !adresse.getStreet1().isEmpty()){
						strBuff.append("<br>");
						strBuff.append(adresse.getStreet1());
					}
					// The postcode and the city are printed on one line.
					if(adresse.getPlz() != null){
						strBuff.append("<br>");
						strBuff.append(adresse.getPlz());
						strBuff.append(" ");
						strBuff.append(adresse.getPlz().getCity());
					}
				}
				strBuff.append("</html>");	
				return strBuff.toString();
			}
			return "????";
		}
		return "";
	}

	@Override
	public boolean hasBuchungen() {
		if(!isServer()){
			return (Boolean)executeOnServer();
		}
		for(Arbeitspaket ap : this.getArbeitspakete()){
			if(ap.hasBuchungen()){
				return true;
			}
		}
		for(ProjektElement p : this.getChildren()){
			if(p.hasBuchungen()){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean hasStornoBuchungen() {
		if(!isServer()){
			return (Boolean)executeOnServer();
		}
		for(Arbeitspaket ap : this.getArbeitspakete()){
			if(ap.hasStornoBuchungen()){
				return true;
			}
		}
		for(ProjektElement p : this.getChildren()){
			if(p.hasStornoBuchungen()){
				return true;
			}
		}
		return false;
	}
	
    // ========================================================================        		QUERIES
    public List<ProjectQuery> getQueries() {
        if (!isServer()) {
            return (List<ProjectQuery>) executeOnServer();
        }
        // Queries of this element, ordered by creation date.
        return getLazyList(ProjectQuery.class, getDependants(ProjectQuery.class, "projektelement_id", Arrays.asList(new String[]{"angelegt_am"})));
    }

    public List<Map<Object, Object>> getQueryUebersichtsDataCollectionMapsAllQueries() {
        if (!isServer()) {
            return (List<Map<Object, Object>>) executeOnServer();
        }
        return ProjectQueryUebersichtDataCollection.getDataMapsForQueries(getQueries(),
                DataServer.getInstance(getObjectStore()));
    }

    /**
     * Runs on the caller's side, so only the plain data maps cross to the server and the
     * collections are built locally.
     */
    public List<ProjectQueryUebersichtDataCollection> getUebersichtsDCsAllQueries() {
        List<ProjectQueryUebersichtDataCollection> ret = new LinkedList<ProjectQueryUebersichtDataCollection>();
        DataServer dataServer = DataServer.getInstance(getObjectStore());
        List<Map<Object, Object>> dataMaps = getQueryUebersichtsDataCollectionMapsAllQueries();
        for (Map<Object, Object> dataMap : dataMaps) {
            ret.add(new ProjectQueryUebersichtDataCollection(dataMap, dataServer));
        }
        return ret;
    }

    public List<ProjectQuery> getQueriesByType(ProjectQueryType type) {
        if (!isServer()) {
            return (List<ProjectQuery>) executeOnServer(type);
        }
        // A null type gives an empty list instead of a query with a null id.
        if (type == null) {
            return Collections.emptyList();
        }
        String selectExpr = String.format("%s = %s AND %s = %s", "projektelement_id", getId(),
                                          "a_project_query_type", type.getId());
        // Results are ordered by query number.
        return getAll(ProjectQuery.class, selectExpr,
                Arrays.asList(new String[]{"nummer"}));
    }

    public List<Map<Object, Object>> getQueryUebersichtsDataCollectionMapsQueriesByType(ProjectQueryType type) {
        if (!isServer()) {
            return (List<Map<Object, Object>>) executeOnServer(type);
        }
        return ProjectQueryUebersichtDataCollection.getDataMapsForQueries(getQueriesByType(type),
                DataServer.getInstance(getObjectStore()));
    }

    public List<ProjectQueryUebersichtDataCollection> getUebersichtsDCsQueriesByType(ProjectQueryType type) {
        List<ProjectQueryUebersichtDataCollection> ret = new LinkedList<ProjectQueryUebersichtDataCollection>();
        DataServer dataServer = DataServer.getInstance(getObjectStore());
        for (Map<Object, Object> dataMap : getQueryUebersichtsDataCollectionMapsQueriesByType(type)) {
            ret.add(new ProjectQueryUebersichtDataCollection(dataMap, dataServer));
        }
        return ret;
    }

    public List<ProjectQuery> getQueriesByTypeAndStatus(ProjectQueryType type, ProjectQueryStatus status) {
        if (!isServer()) {
            return (List<ProjectQuery>) executeOnServer(type, status);
        }
        if (type == null) {
            return Collections.emptyList();
        }
        // The status is dereferenced without a null check, unlike the type.
        String selectExpr = "projektelement_id"
                            + " = " + getId()
                            + " AND " + "a_project_query_type"
                            + " = " + type.getId()
                            + " AND " + "a_project_query_status_id"
                            + " = " + status.getId();

        return getAll(ProjectQuery.class, selectExpr,
                Arrays.asList(new String[]{"nummer"}));
    }

    public List<Map<Object, Object>> getQueryUebersichtsDataCollectionMapsQueriesByTypeAndStatus(ProjectQueryType type,
            ProjectQueryStatus status) {
        if (!isServer()) {
            return (List<Map<Object, Object>>) executeOnServer(type, status);
        }
        return ProjectQueryUebersichtDataCollection.getDataMapsForQueries(getQueriesByTypeAndStatus(type, status),
                DataServer.getInstance(getObjectStore()));
    }

    public List<ProjectQueryUebersichtDataCollection> getUebersichtsDCsQueriesByTypeAndStatus(ProjectQueryType type,
            ProjectQueryStatus status) {
        List<ProjectQueryUebersichtDataCollection> ret = new LinkedList<ProjectQueryUebersichtDataCollection>();
        DataServer dataServer = DataServer.getInstance(getObjectStore());
        for (Map<Object, Object> dataMap : getQueryUebersichtsDataCollectionMapsQueriesByTypeAndStatus(type, status)) {
            ret.add(new ProjectQueryUebersichtDataCollection(dataMap, dataServer));
        }
        return ret;
    }
    // ========================================================================        		QUERIES

	public List<ProjectQueryType> getUsedQueryTypes() {
		if(!isServer()) return (List<ProjectQueryType>) this.executeOnServer();
		
		List<ProjectQueryType> ret = new ArrayList<>();
		for(ProjectQuery query: getQueries()) {
			final ProjectQueryType type = query.getType();
			if(type.isActive() && !ret.contains(type)) {
				ret.add(type);
			}
		}
		return ret;
	}

	public Double getBetragRechnungen() {
		if(!isServer()) return (Double) this.executeOnServer();
		List<String> attr = Arrays.asList("sum(betrag_rechnung)");
		List<String> tables = Arrays.asList("cost_booking");
		// Rechnungsbeträge kommen aus zwei Quellen, die getrennt summiert werden: direkte
		// Kostenbuchungen auf Projektkonten dieses Elements, deren Konto kein Erlöskonto erbt, und
		// weiter unten Buchungen, die über x_cost_booking an eine solche Kostenbuchung hängen.
		// Obligo-, Lagerobligo- und stornierte Zeilen zählen in beiden Fällen nicht.
		String selection1 = "x_projekt_konto_id  in (select id from x_projekt_konto where projektelement_id = "+getId()+" and inherits_erloes_konto((select id from kontoelement where id = x_projekt_konto.kontoelement_id)) is false) and isobligo is false and is_lager_obligo is false and is_storniert = false";
		// Hier muss auch die referenzierte Kostenbuchung selbst unstorniert sein; eine Buchung an
		// einer stornierten Kostenbuchung fällt also heraus, selbst wenn sie selbst nicht
		// storniert ist.
		String selection2 = "isobligo is false and is_lager_obligo is false and is_storniert is false and x_cost_booking_id in " +
				"(select id from cost_booking  where is_storniert  is false and x_projekt_konto_id " +
				" in (select id from x_projekt_konto where projektelement_id = "+getId()+") and "+
				"inherits_erloes_konto((select id from kontoelement where id = (select kontoelement_id from x_projekt_konto  where id = x_projekt_konto_id))) = false)";
		List<Map> eval1 = getObjectStore().evaluate(attr, tables, selection1);
		List<Map> eval2 = getObjectStore().evaluate(attr, tables, selection2);
		// Eine SUM über keine Zeilen liefert null statt 0, daher wird unten jeder Teilwert einzeln
		// auf 0 gesetzt, bevor addiert wird.
		Double tempDouble1 = (Double)(eval1 != null ? eval1.get(0).get("sum") : 0D);
		Double tempDouble2 = (Double)(eval2 != null ? eval2.get(0).get("sum") : 0D);
		Double retDouble = tempDouble1 !=null ? tempDouble1.doubleValue() : 0d;
		retDouble += tempDouble2 !=null ? tempDouble2.doubleValue() : 0d;
		return retDouble;
	}

	public List<Plankostenspeicher> getAllPlankostenspeicher() {
		if(!isServer()) return (List<Plankostenspeicher>) this.executeOnServer();
		// Plankostenspeicher werden immer für den ganzen Baum ab der Wurzel gesammelt,
		// gleichgültig an welchem Element die Anfrage eintrifft.
		if(!isRoot()) return getRootElement().getAllPlankostenspeicher();
		return getAllPlankostenspeicherRekursiv();
	}

	private List<Plankostenspeicher> getAllPlankostenspeicherRekursiv() {
		if(!isServer()) return (List<Plankostenspeicher>) this.executeOnServer();
		// Zuerst die Speicher dieses Elements, danach rekursiv die aller Kinder, so dass die Liste
		// in Tiefensuche-Reihenfolge entsteht.
		List<Plankostenspeicher> ret = getLazyList(Plankostenspeicher.class, getDependants(Plankostenspeicher.class, "projektelement_id"));
		
		if(ret == null) ret = new ArrayList<Plankostenspeicher>();
		
		for(ProjektElement pe: getChildren()) {
			ret.addAll(pe.getAllPlankostenspeicherRekursiv());
		}
		return ret;
	}

	/**
	 * Baut aus allen Plankosten eine MPC HashMap, welche die Plankosten gleichmaessig auf die Tage der Laufzeit verteilt
	 */
	public MpcHashMap createPlanKostenDatenForMPC() {
		if (!isServer())
		{
			return (MpcHashMap) this.executeOnServer();
		}
		MpcHashMap mpcMap = new MpcHashMap();

		List<Plankosten> pkList = getAllPlankostenProjektansichtsbezogenRekursiv();
		for (Plankosten pk : pkList)
		{
			XProjektKonto xProjektKonto = pk.getXProjektKonto();
			Optional<ProjektElement> optProjektElement = xProjektKonto.getProjektElement();

			// Plankosten, deren Projektkonto kein Projektelement hat, werden übersprungen und
			// tauchen in der Map nicht auf.
			if (optProjektElement.isPresent()) {
				ProjektElement projektElement = optProjektElement.get();
				KontoElement kto = pk.getXProjektKonto().getKontoElement();
				Enum<MpcServer.MPCDATA> key = null;

				// Konten mit Stundenträger gelten als Dienstleistungskosten, alle übrigen als
				// sonstige Plankosten.
				if (!kto.getIsStundentraeger()) {
					key = MpcServer.MPCDATA.PLAN_KOSTEN_SONST;
				} else {
					key = MpcServer.MPCDATA.PLAN_KOSTEN_DL;
				}

				DateUtil duStart = new DateUtil(projektElement.getRealDatumStart());
				DateUtil duEnd = new DateUtil(projektElement.getRealDatumEnde());

				// Die Anzahl der Tage zählt Start- und Endtag mit. Beispiel: Laufzeit vom 1. bis
				// 10. ergibt 10 Tage; ein Betrag von 1000 wird dann mit 100 je Tag verteilt.
				int anzTage = getAnzTage(duStart, duEnd);
				// Liegt das Ende vor dem Start, ergibt sich 0 Tage; 1 verhindert die Division
				// durch null. Die Schleife unten bucht in diesem Fall trotzdem keinen Tag.
				if (anzTage == 0)
				{
					anzTage = 1;
				}
				double dayPlan = pk.getBetrag() / new Double(anzTage);
				double kosten = 0d;

				while (duStart.getTime() <= duEnd.getTime())
				{
					duStart.getOnlyMonth();
					// Der Tageswert wird unter der Id dieses Elements abgelegt, nicht unter der
					// des Elements, an dem das Konto hängt. Je Tag wird die Buchungsperiode dieses
					// Tages mit dayPlan gefüllt; wie mehrere Einträge derselben Periode
					// zusammenlaufen, entscheidet MpcHashMap.put.
					mpcMap.put(getId(), new BuchungsPeriode(duStart), key, dayPlan);
					duStart = new DateUtil(duStart.addDay(1));
				}
			}
		}

		//rechenkonten
		if (!getDataServer().getAllRechenKonten().isEmpty())
		{
			addRechenkontoPlandatenForMPC(mpcMap);
		}
		return mpcMap;
	}

	/**
	 * Zählt die Kalendertage von start bis end einschließlich; ist end früher als start, ist das
	 * Ergebnis 0.
	 */
	private int getAnzTage(DateUtil start, DateUtil end) {
		int count = 0;
		while (start.getTime() <= end.getTime())
		{
			count++;
			start = new DateUtil(start.addDay(1));
		}
		return count;
	}

	public List<LeistungsartMitZeitUndKosten> getLAmitMinuten() {
		if (!isServer())
		{
			return (List<LeistungsartMitZeitUndKosten>) this.executeOnServer();
		}
		// Eine Zeile je Leistungsart mit aufsummierten Minuten und Kosten, absteigend nach Minuten
		// sortiert. Die Buchungen stammen aus get_buchungen_for_proj_element für dieses Element.
		List<String> attributes = Arrays.asList(" table1.a_activity_id AS la_id, table2.name AS la_name, SUM(table1.minuten) AS sum_minuten, SUM(get_kosten_for_stundenbuchung(table1.id)) AS kosten ");
		List<String> tables = Arrays.asList(" get_buchungen_for_proj_element(" + getId()+") AS table1 " +
				"LEFT JOIN (SELECT a_activity.id, a_activity.name FROM a_activity) AS table2 ON table2.id = table1.a_activity_id " +
				"GROUP BY la_id, la_name ORDER BY sum_minuten DESC");

		List<Map> rows = getObjectStore().evaluate(attributes, tables, null);
		List<LeistungsartMitZeitUndKosten> ret = new LinkedList<>();

		// Bei Gruppen ohne Minuten oder Kosten liefert SUM null; beide Werte fallen dann auf 0
		// zurück. laID und laName können null bleiben.
		for (Map map : rows)
		{
			Long laID = (Long) map.get("la_id");
			String laName = (String) map.get("la_name");
			Long sum_minuten = 0l;
			if (map.get("sum_minuten") != null)
			{
				sum_minuten = (Long) map.get("sum_minuten");
			}
			Double kosten = 0.0;
			if (map.get("kosten") != null)
			{
				kosten = (Double) map.get("kosten");
			}
			LeistungsartMitZeitUndKosten la = new LeistungsartMitZeitUndKosten(laID, laName, sum_minuten, kosten);
			ret.add(la);
		}
		return ret;
	}

	public Map<KontoElement, Boolean> getWirdKontoAngezeigtMap() {
		if (!isServer()) return (Map<KontoElement, Boolean>) this.executeOnServer();
		List<KontoElement> ktoList = getDataServer().getAllBilanzKonten();
		// Die Liste vom DataServer wird hier direkt um die Rechenkonten erweitert.
		ktoList.addAll(getDataServer().getAllRechenKonten());
		Map<KontoElement, Boolean> retMap = new HashMap<>();

		for (KontoElement kontoElement : ktoList)
		{
			retMap.put(kontoElement, wirdKontoAngezeigt(kontoElement));
		}
		return retMap;
	}

	/**
	 * Ein Konto wird angezeigt, wenn es zeitlich zur Wurzel passt und den Geschäftsbereich der
	 * Wurzel zulässt. Ein Konto ohne Gültigkeitszeitraum ist immer zeitlich gültig, ein Konto ohne
	 * Geschäftsbereichszuordnung passt zu jedem Bereich.
	 */
	public boolean wirdKontoAngezeigt(KontoElement kto) {
		if(!isServer()) return (Boolean) this.executeOnServer(kto);
		boolean isZeitlichGueltig = false;
		ProjektElement rootElement = getRootElement();
		if (!kto.getHasGueltigkeitsZeitraum())
		{
			isZeitlichGueltig = true;
		}
		else
		{
			Calendar calStart = Calendar.getInstance();
			Calendar calEnd = Calendar.getInstance();

			// Der Projektzeitraum reicht von der frühesten bis zur spätesten Buchung, Stunden wie
			// Kosten, und wird mindestens auf die Laufzeit der Wurzel erweitert.
			DateUtil first = DateUtil.min(rootElement.getFirstBuchungstag(), rootElement.getFirstBuchungstagKosten());
			first = DateUtil.min(first, rootElement.getLaufzeitStart());
			DateUtil last = DateUtil.max(rootElement.getLastBuchungstag(), rootElement.getLastBuchungstagKosten());
			last = DateUtil.max(last, rootElement.getLaufzeitEnde());

			calStart.setTime(first);
			calEnd.setTime(last);

			// Calendar.MONTH beginnt bei 0, hier werden Monate 1 bis 12 gebraucht.
			int projektStartMonat = calStart.get(Calendar.MONTH) + 1;
			int projektStartJahr = calStart.get(Calendar.YEAR);
			int projektEndMonat = calEnd.get(Calendar.MONTH) + 1;
			int projektEndJahr = calEnd.get(Calendar.YEAR);

			int ktoStartMonat = kto.getGueltigVonMonat();
			int ktoStartJahr = kto.getGueltigVonJahr();
			Integer ktoEndMonat = kto.getGueltigBisMonat();
			Integer ktoEndJahr = kto.getGueltigBisJahr();
			isZeitlichGueltig = MonateJahreHelper.ueberlapptMindEineBP(
					ktoStartMonat, ktoStartJahr, ktoEndMonat, ktoEndJahr,
					projektStartMonat, projektStartJahr, projektEndMonat, projektEndJahr
			);
		}

		boolean geschaeftsBereichPassend = false;

		final List<XKontoelementGeschaeftsbereich> allXKontoGeschaeftsBereich = kto.getAllXKontoGeschaeftsBereich();
		if (!allXKontoGeschaeftsBereich.isEmpty())
		{
			Geschaeftsbereich gb = rootElement.getGeschaeftsbereich();

			for (XKontoelementGeschaeftsbereich kontoelementGeschaeftsbereich : allXKontoGeschaeftsBereich)
			{
				// Der Vergleich geschieht über Objektidentität, nicht über equals.
				if (gb == kontoelementGeschaeftsbereich.getGeschaeftsbereich())
				{
					geschaeftsBereichPassend = true;
					break;
				}
			}
		}
		else
		{
			geschaeftsBereichPassend = true;
		}

		return isZeitlichGueltig && geschaeftsBereichPassend;
	}

	/**
	 * Berechnet den ERROR Code dieses Projektelements als Summe einzelner Fehlerwerte.
	 * 
	 * @return Summe der Fehlerwerte, oder 1024 bei vorhandenen Kostenaenderungen bzw. Plankostenspeichern
	 */
	public Integer getErrorCode() {
		if (!isServer()) return (Integer) this.executeOnServer();
		int retInt = 0;

		if (getProjektTyp() == Projekttyp.KST)
			retInt += 16;
		else {
			if(isAbgeschlossen()) {
				retInt += 1;
			} else {
				if(!getAllDokumente(true).isEmpty()) {
					//Dokumente am Element
					retInt += 256;
				}
				
				if(isAktivesProjekt()) {				
					if (getAllKostenBuchungenForThisAndChildsCount() != 0)
						retInt += 64;
					if (!getIstStunden().equals(Duration.ZERO_DURATION))
						retInt += 32;
					if (!getXProjektKonten().isEmpty()  && !ProjektUtils.getErlaubeProjektElementeNebenKonten(getDataServer()))
						retInt += 2;
					if (getAPCount() != 0)
						retInt += 4;
				} else {
					if(getXProjektLieferleistungsarten().size() != 0)
						retInt += 8;
				}
			}
		}

		// Die geprüften Elemente sind alle Nachfahren plus dieses Element selbst.
		List<ProjektElement> elems = getChildrenRekursiv();
		elems.add(this);

		// Nur für Nicht-Wurzeln ersetzt der Wert 1024 alle übrigen Flags. Es genügt eine
		// Kostenänderung mit einem der Elemente als Ziel oder ein Plankostenspeicher an einem der
		// Elemente.
		if (!isRoot()) {
			// Ergibt eine SQL-Klausel wie " IN (5,7,9)" aus den Ids, die an die Spaltennamen
			// angehängt wird.
			StringBuilder select = new StringBuilder(" IN (");

			for (Iterator<ProjektElement> i = elems.iterator(); i.hasNext();) {
				select.append(i.next().getId());
				if (i.hasNext())
					select.append(",");
			}

			select.append(")");
			if (!getAll(Kostenaenderung.class, "projektelement_ziel_id" + select, null).isEmpty() ||
					!getAll(Plankostenspeicher.class, "projektelement_id" + select, null).isEmpty()) {
				return 1024;
			}
		}

		boolean checkForStornoBuchungen = true;
		// Eine einzige Stornobuchung irgendwo im Teilbaum reicht; das Flag 512 wird nur einmal
		// addiert.
		for (ProjektElement projektElement : elems) {
			if(!projektElement.getStornoBuchungen().isEmpty()) {
				//Stornobuchungen am Element
				retInt += 512;
				break;
			}
		}

		return retInt;
	}

	public HashMap<Long, HashMap<String, Double>> getAllXproLLTPlaene() {
		if (!isServer()) return (HashMap<Long, HashMap<String, Double>>) this.executeOnServer();
		HashMap<Long, HashMap<String, Double>> retMap = new HashMap<Long, HashMap<String, Double>>();

		for (XProjektLieferLeistungsart xprollt : getXProjektLieferleistungsarten()) {
			List<Double> l = xprollt.getSumPlankostenStunden();
			HashMap<String, Double> tempMap = new HashMap<String, Double>();
			// Index 0 der Liste enthält die Kosten, Index 1 die Stunden; die Map ist nach der Id
			// der Lieferleistungsart geschlüsselt.
			tempMap.put("kosten", l.get(0));
			tempMap.put("stunden", l.get(1));

			retMap.put(xprollt.getId(), tempMap);
		}
		return retMap;
	}

	/**
	 * Ein Beleg ohne Zahlungstermin erhält einen über den vollen negierten Nettowert zum Ende des
	 * Elements. Weichen die gerundeten Summen ab, wird die Differenz negiert als Ausgleichstermin
	 * angelegt. Ergebnis: [neu angelegt mit Nettowert ungleich 0, Ausgleich angelegt].
	 */
	public List<Boolean> checkZahlungsTermine() {
		if (!isServer()) return (List<Boolean>) this.executeOnServer();

		Boolean zahlungsTermineAdded = false;
		Boolean zahlungsTermineAddedForPadding = false;
		for (SDBeleg beleg : getAllSDBelege()) {
			if (beleg.getZahlungstermine().size() == 0) {
				// Der Termin wird auch für einen Nettowert von 0 angelegt, meldet dann aber
				// nichts.
				beleg.createZahlungstermin(beleg.getProjektElement().getRealDatumEnde(), beleg.getNettowert() * -1.0);

				if (beleg.getNettowert().doubleValue() != 0.0)
					zahlungsTermineAdded = true;
				continue;
			}

			// Verglichen wird nach Rundung auf ganze Beträge, Abweichungen unter 0,5 lösen also
			// keinen Ausgleich aus.
			if (Math.round(beleg.getNettowertZahlungsTermine().doubleValue()) != Math.round(beleg.getNettowert().doubleValue())) {
				beleg.createZahlungstermin(beleg.getProjektElement().getRealDatumEnde(),
						(beleg.getNettowert() - beleg.getNettowertZahlungsTermine()) * -1.0);
				zahlungsTermineAddedForPadding = true;
			}
		}
		return new LinkedList<Boolean>(Arrays.asList(zahlungsTermineAdded, zahlungsTermineAddedForPadding));
	}

	@Override
	public List<Aktivitaet> getAktivitaeten(AktivitaetTyp type, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		List<Aktivitaet> newList = new LinkedList<Aktivitaet>();

		// Der Typ null bedeutet: alle Notizen; die Zugehörigkeit wird nicht ausgewertet.
		if (type == null) {
			for (Aktivitaet notiz : getAllKommunikationsNotizen())
				newList.add(notiz);
		} else {
			for (Aktivitaet notiz : getAllKommunikationsNotizen()) 
				if (notiz.getAktivitaetTyp().equals(type))
					newList.add(notiz);
		}

		return newList;
	}
	
	public void berechtigungenChanged() {
		ProjektElement rootElement = getRootElement();
		if(rootElement != null)
			rootElement.setRechteAutomatischExportieren(true);
	}
	
	public List<Person> getAllZugewieseneMitarbeiter() {
		if (!isServer()) return (List<Person>) this.executeOnServer();
		List<Person> retList = new ArrayList<Person>();
		
		for(Arbeitspaket ap: getAllArbeitspakete()) {
			List<IAbstractAPZuordnung> zuordnungen = ap.getZuordnungen();
			for(IAbstractAPZuordnung abstractAPZuordnung: zuordnungen) {
				if(abstractAPZuordnung instanceof APZuordnungPerson) {
					APZuordnungPerson maap = (APZuordnungPerson)abstractAPZuordnung;
					// Eine Person mit mehreren Zuordnungen steht mehrfach in der Liste.
					retList.add(maap.getPerson_2());
				}
			}
		}
		return retList;
	}
	
	public Duration getGeleistet(Person p) {
		if(!isServer()) return (Duration) this.executeOnServer(p);
		Duration geleistet = Duration.ZERO_DURATION;
		
		for(IAbstractAPZuordnung apz: getAllZuordnungenRekursiv()) {
			if(apz instanceof APZuordnungPerson) {
				APZuordnungPerson map = (APZuordnungPerson) apz;
				if(map.getPerson_2().equals(p)) geleistet = geleistet.plus(map.getIstStunden());
			}
		}
			
		
		return geleistet;
	}
	
	public Duration getGeleistet(Team t) {
		if(!isServer()) return (Duration) this.executeOnServer(t);
		Duration geleistet = Duration.ZERO_DURATION;
		
		for(IAbstractAPZuordnung apz: getAllZuordnungenRekursiv()) {
			if(apz instanceof APZuordnungTeam) {
				APZuordnungTeam tap = (APZuordnungTeam) apz;
				if(tap.getTeam().equals(t)) geleistet = geleistet.plus(tap.getIstStunden());
			}
		}	
		return geleistet;
	}

	@Deprecated
	public Object getKosten(CacheTyp typ) {
		if (!isServer()) { return executeOnServer(typ); }
		return this.getDataServer().getPM().getKostenCache().get(this, typ);
	}

	/**
	 * Setzt alle zwischengespeicherten Felder zurück, damit sie beim nächsten Zugriff neu
	 * berechnet werden. Danach ist auch effectiveRollenForPerson null, nicht leer.
	 */
	public void clearCacheFields() {
		if (!isServer()) { executeOnServer(); }

		allSDBelege = null;
		nettoAuftragswert = null;
		blvs = null;
		externGeleistet = null;
		noAPWithStatus = null;
		effectiveRollenForPerson = null;
		planStundenVonKonten = null;
		summeErsatzplanStunden = null;
		planKostenDL = null;
		planKostenDLVonKonten = null;
		planStundenVonKontenNurFuehrend = null;
		waehrung = null;
		nochZuLeistenZukunftsprojekt = null;
		planKostenOhneDLVonKonten = null;
		istKostenOhneDLVonKonten = null;
		istKostenOhneDLVonKontenByKontoKlasse = null;
		obligoVonKonten = null;
	}

	public void clearNettowertCacheAndFireChange() {
		if (!isServer())
		{
			this.executeOnServer();

		}
		else
		{
			// Der Nettowert wird an diesem Element und an allen Vorfahren bis zur Wurzel
			// verworfen, weil er sich dort aufsummiert. Die Änderung wird an der Wurzel gemeldet.
			List<ProjektElement> elems = getAllToRootElement(true);
			for (ProjektElement elem : elems)
			{
				elem.nettoAuftragswert = null;
			}
			getObjectStore().fireVirtualObjectChange(getRootElement().getId(), "nettowert", null);

		}
	}

	public List<Stundenbuchung> getBuchungen(Date fromDate, Date toDate) {
		if (isServer()) {
			List<String> tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ")");
			String selection = attributBetweenDates("buchungszeit", fromDate, toDate);
			List<Map> mapList = getObjectStore().evaluate(Arrays.asList("id"), tables, selection);

			List<Long> ids = new ArrayList<Long>();
			for (Map map : mapList) {
				// Zeilen ohne Id werden übergangen.
				Long id = (Long) map.get("id");
				if (id != null)
					ids.add(id);
			}

			return getLazyList(Stundenbuchung.class, ids);
		} else
			return (List<Stundenbuchung>) executeOnServer();
	}

	public List<StornoBuchung> getStornoBuchungen() {
		return getGreedyList(StornoBuchung.class, getDependants(StornoBuchung.class));
	}

	public Map getBasisDataMap() {
		if(!isServer()) return (Map)executeOnServer();
		return new ProjektBasisDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
	}

	public HashMap<PersistentEMPSObject, HashMap<Integer, Object>> getRessourceneinsatzDataMap()
	{
		if (!isServer())
		{
			return (HashMap<PersistentEMPSObject, HashMap<Integer, Object>>) executeOnServer();
		}
		else
		{
			PjcRessourcenDatacollection prtl = new PjcRessourcenDatacollection(this);
			return prtl.getData();
		}
	}

	public List<UmbuchungsZielCollection> getUmbuchungsZiele(ProjektKnoten quellObject, UmbuchungsZielCollection.TYPE typ, List<Person> personen)
	{
		if (!isServer())
		{
			return (List<UmbuchungsZielCollection>) executeOnServer(quellObject, typ, personen);
		}
		else
		{
			List<UmbuchungsZielCollection> retList = new LinkedList<UmbuchungsZielCollection>();
			ThreadContext context = getThreadContext();
			switch (typ)
			{
			case ZUORDNUNGEN:
				for (IAbstractAPZuordnung apz : getAllZuordnungenRekursiv())
				{
					if (apz.getArbeitspaket().isAvailableFor(context) && !apz.equals(quellObject))
					{
						if (apz instanceof APZuordnungPerson)
						{
							APZuordnungPerson apzP = (APZuordnungPerson) apz;
							for (Person p : personen)
							{
								if (apzP.getPerson_2().equals(p))
								{
									retList.add(new UmbuchungsZielCollection((IAbstractBuchbareAPZuordnung) apz));
								}
							}
						}
						if (apz instanceof APZuordnungTeam)
						{
							APZuordnungTeam apzT = (APZuordnungTeam) apz;
							for (Person p : personen)
							{
								if (apzT.getTeam().getPersons().contains(p))
								{
									retList.add(new UmbuchungsZielCollection((IAbstractBuchbareAPZuordnung) apz));
								}
							}
						}
					}
				}
				break;
			case AP:
				for (Arbeitspaket ap : getAllArbeitspakete())
				{
					if (ap.isAvailableFor(context) && !ap.equals(quellObject))
					{
						for (Person person : ap.getZugewiesenePersonenIncludingTeamPersons())
						{
							if (personen.contains(person))
							{
								retList.add(new UmbuchungsZielCollection(ap));
								break;
							}
						}
					}
				}
				break;
			default:
				break;
			}

			return retList;
		}
	}

	@Override
	public double getPlanTerminPerformance()
	{
		if (planTerminPerformance == null)
		{
			// Ratio of planned to required daily minutes, cached until resetPlanTerminPerformance.
			// Example: plan 4800 minutes over 10 working days gives 480; 2400 minutes left over 4
			// days gives 600; performance is 0.8. With nothing left to do the result is positive
			// infinity.
			planTerminPerformance = this.getTatsaechlicheTaeglicheArbeitszeit() > 0 ? this.getNormaleTaeglicheArbeitszeit() / this.getTatsaechlicheTaeglicheArbeitszeit() : Double.POSITIVE_INFINITY;
		}
		return planTerminPerformance;
	}

	public double getTatsaechlicheTaeglicheArbeitszeit()
	{
		double ret = 0.0;
		Duration nochZuLeisten = getNochZuLeistenStunden() != null ? getNochZuLeistenStunden() : Duration.ZERO_DURATION;
		double nochZuLeistenMinuten = nochZuLeisten.getMinutenAbsolut();
		double restLaufzeit = getRestLaufzeitInTagen();
		if (restLaufzeit > 0)
		{
			// Remaining minutes per remaining working day; once the end date has passed the whole
			// remainder counts as due in a single day.
			ret = nochZuLeistenMinuten / restLaufzeit;
		}
		else
		{
			ret = nochZuLeistenMinuten;
		}
		return ret;
	}

	public double getRestLaufzeitInTagen()
	{

		DateUtil today = new DateUtil(Calendar.getInstance().getTime());
		// After the end date no time remains, so the daily load equals all remaining minutes.
		if (today.after(getRealDatumEnde()))
		{
			return 0;
		}

		double arbeitstage = 0.0;

		WorkingDayModel wdm = null;
		// The element's location decides the working-day calendar; without one the logged-on
		// user's model is used, and without either, plain calendar days.
		if (getRealLocation() != null)
		{
			Location location = getRealLocation();
			wdm = location.getWorkingDayModel();
		}
		else
		{
			DataServer server = DataServer.getInstance(getObjectStore());
			Person loggedOnUser = server.getLoggedOnUser();
			if (loggedOnUser != null)
			{
				wdm = loggedOnUser.getWorkingDayModel();
			}
		}

		if (wdm != null)
		{
			// Counting starts at the later of today and the start date, so an element that has not
			// yet begun counts only its own span.
			arbeitstage = wdm.getNumberOfWorkingDays(DateUtil.max(today, getRealAnfangsterminStart()), getRealDatumEnde());
		}
		else
		{
			arbeitstage = DateUtil.differenzInTag(today, getRealDatumEnde());
		}

		return arbeitstage;
	}

	public double getNormaleTaeglicheArbeitszeit()
	{
		double ret = 0.0;
		Duration plan = getPlanStunden() != null ? getPlanStunden() : Duration.ZERO_DURATION;
		double planInMinuten = plan.getMinutenAbsolut();
		double workingDays = getNumberOfWorkingDays();
		if (workingDays > 0)
		{
			// Plan minutes spread over the element's working days; with zero working days the
			// whole plan counts as a single day.
			ret = planInMinuten / getNumberOfWorkingDays();
		}
		else
		{
			ret = planInMinuten;
		}
		return ret;
	}

	public void resetPlanTerminPerformance()
	{
		planTerminPerformance = null;
	}

	public Set<KostenBuchung> getEigeneRechnungenOffenLaengerAls(int tage)
	{
		if (!isServer())
		{
			return (Set<KostenBuchung>) executeOnServer();
		}
		else
		{
			// A TreeSet sorts the result and requires KostenBuchung to be comparable.
			Set<KostenBuchung> ret = new TreeSet<KostenBuchung>();
			DateUtil today = getServerDate();

			// Only open, unclosed obligo bookings on this element's accounts and their
			// sub-accounts are read; the revenue-account test and the age limit are applied below,
			// in Java.
			LazyList<KostenBuchung> all = getAll(KostenBuchung.class, "isobligo is true and isabgeschlossen is false and x_projekt_konto_id in (select id from get_all_x_projekt_konto("
					+ getId() + "))", null);

			for (KostenBuchung kostenBuchung : all)
			{
				DateUtil datumdokument = kostenBuchung.getDatumdokument();
				// Keeps only revenue bookings whose document date is more than the given number of
				// days before the server date.
				if (kostenBuchung.getXProjektKonto().getKontoElement().getIsErloesKonto() && today.differenzInTag(datumdokument) > tage)
				{
					ret.add(kostenBuchung);
				}
			}

			return ret;
		}
	}

	// Gibt alle ProjektElemente zurück, welche unterste ProjektElemente sind (also alles Blätter dieser Hierarchie sind)
	public List<ProjektElement> getAllProjektElementeLeafs()
	{
		if (!isServer())
		{
			return (List<ProjektElement>) executeOnServer();
		}
		else
		{
			// A leaf returns itself, so callers can always iterate the result without special
			// cases.
			if (this.isUnterstesElement())
			{
				return Collections.singletonList(this);
			}

			// Leaves are sub-elements that no element names as its parent.
			List<Map> eval = getObjectStore().evaluate(Arrays.asList("id"), Arrays.asList("get_all_sub_projektelemente(" + getId() + ")"),
			 "id  not in (select DISTINCT projektelement_id from projektelement where projektelement_id is not null)");

			List<Long> ids = new ArrayList<>();
			for (Map map : eval)
			{
				ids.add((Long) map.get("id"));
			}

			return getGreedyList(ProjektElement.class, ids);
		}
	}

	public PlannedValueDaten getPlannedValueDaten(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		// The cache flag is never honoured here; both calls recompute with cachezugriff false.
		if (cachezugriff)
		{
			return getPlannedValueDaten(false, berechneMitArbeitstagen);
		}
		else if (!cachezugriff && isUnterstesElement())
		{
			return new PlannedValueDaten(cachezugriff, berechneMitArbeitstagen, this, getDataServer(), null);
		}
		else if (isServer())
		{
			// Aufruf für ProjektStrukturElement
			List<ProjektElement> projektElementLeafList = this.getAllProjektElementeLeafs();
			HashMap<ProjektElement, PlannedValueDaten> pvdMap = new HashMap<>();
			for (ProjektElement pe : projektElementLeafList)
			{
				pvdMap.put(pe, pe.getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen));
			}
			return new PlannedValueDaten(cachezugriff, berechneMitArbeitstagen, this, getDataServer(), pvdMap);
		}
		else
		{
			return new PlannedValueDaten(cachezugriff, berechneMitArbeitstagen, this, getDataServer(), null);
		}
	}

	public Map<Integer, Object> getPlannedValueDatenDataCollection(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		if (isServer())
		{
			return getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen).getDataCollectionMap();
		}
		else
		{
			return (Map<Integer, Object>) executeOnServer(cachezugriff, berechneMitArbeitstagen);
		}
	}

	public EarnedValueDaten getEarnedValueDaten(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		// As with planned values, cache requests are turned into a fresh computation.
		if (cachezugriff)
		{
			return getEarnedValueDaten(false, berechneMitArbeitstagen);
		}
		else if (isServer())
		{
			if (this.isUnterstesElement())
			{
				// A leaf builds its earned value from its own planned value, while a structure
				// element combines the earned values of its leaves.
				HashMap<ProjektElement, PlannedValueDaten> pvdMap = new HashMap<>();
				pvdMap.put(this, getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen));
				return new EarnedValueDaten(cachezugriff, berechneMitArbeitstagen, this, getDataServer(), pvdMap, null);
			}
			else
			{
				List<ProjektElement> projektElementLeafList = this.getAllProjektElementeLeafs();
				HashMap<ProjektElement, EarnedValueDaten> evdMap = new HashMap<>();
				for (ProjektElement pe : projektElementLeafList)
				{
					evdMap.put(pe, pe.getEarnedValueDaten(cachezugriff, berechneMitArbeitstagen));
				}
				return new EarnedValueDaten(cachezugriff, berechneMitArbeitstagen, this, getDataServer(), null, evdMap);
			}
		}
		else
		{
			return new EarnedValueDaten(cachezugriff, berechneMitArbeitstagen, this, getDataServer(), null, null);
		}
	}

	public Map<Integer, Object> getEarnedValueDatenDataCollection(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		if (isServer())
		{
			return getEarnedValueDaten(cachezugriff, berechneMitArbeitstagen).getDataCollectionMap();
		}
		else
		{
			return (Map<Integer, Object>) executeOnServer(cachezugriff, berechneMitArbeitstagen);
		}
	}



	// man muss die eigenen APs summieren und von APZwischenelementen auch deren APs summieren.
	@Override
	public Long getPlanMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen)
	{
		// A missing date or a date before the start means nothing is planned yet; past the end the
		// full plan applies without visiting the tree.
		if (date == null)
		{
			return 0L;
		}
		else if (date.before(getRealDatumStart()))
		{
			return 0L;
		}
		else if (date.after(getRealDatumEnde()))
		{
			return getPlanStunden().getMinutenAbsolut();
		}
		else if (isServer())
		{
			Long planStunden = 0L;
			// Children and the element's own work packages are summed on the server so the
			// recursion runs in one process.
			for (ProjektElement pe : getChildren())
			{
				planStunden += pe.getPlanMinutenAtDate(date, berechneMitArbeitstagen);
			}
			for (Arbeitspaket ap : getArbeitspakete())
			{
				planStunden += ap.getPlanMinutenAtDate(date, berechneMitArbeitstagen);
			}
			return planStunden;
		}
		else
		{
			return (Long) executeOnServer(date, berechneMitArbeitstagen);
		}

	}

	@Override
	public Long getPlanMinutenAktuell(boolean berechneMitArbeitstagen)
	{
		return getPlanMinutenAtDate(getServerDate(), berechneMitArbeitstagen);
	}

	@Override
	public TreeMap<BuchungsPeriode, Long> getPlanMinutenMonatlichList(boolean berechneMitArbeitstagen)
	{
		if (isServer())
		{
			TreeMap<BuchungsPeriode, Long> result = new TreeMap<BuchungsPeriode, Long>();

			// Without planned minutes the map stays empty; otherwise every period between start
			// and end is seeded with zero, so periods without planned work still appear.
			if (this.getPlanStunden().getMinutenAbsolut() > 0)
			{
				Collection<BuchungsPeriode> bpCollection = BuchungsPeriode.getBuchungsPeriodenBetween(getRealDatumStart(), getRealDatumEnde());

				for (BuchungsPeriode bp : bpCollection)
				{
					result.put(bp, 0L);
				}
				generatePlanMinutenMonatlichList(result, berechneMitArbeitstagen);
			}
			return result;
		}
		else
		{
			return (TreeMap<BuchungsPeriode, Long>) executeOnServer(berechneMitArbeitstagen);
		}

	}

	@Override
	public void generatePlanMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap, boolean berechneMitArbeitstagen)
	{

		if (isServer())
		{
			Long aktuellerPlan = this.getPlanStunden().getMinutenAbsolut();
			if (aktuellerPlan > 0)
			{

				for (ProjektElement pe : getChildren())
				{
					pe.generatePlanMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
				}

				for (Arbeitspaket ap : getArbeitspakete())
				{
					ap.generatePlanMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
				}

				// Plannable minutes not yet given to children or work packages are added to the
				// end period, and only when that period lies inside the map.
				Long planbar = this.getPlanbarStunden().getMinutenAbsolut();
				if (planbar > 0)
				{
					BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(getRealDatumEnde());
					if (periodenMap.containsKey(realDatumEndeperiode))
					{
						Long temp = periodenMap.get(realDatumEndeperiode).longValue();
						temp += planbar;
						periodenMap.put(realDatumEndeperiode, temp);
					}
				}
			}
		}
	}

	@Override
	public TreeMap<BuchungsPeriode, Long> getSollMinutenMonatlichList(boolean berechneMitArbeitstagen)
	{
		if (isServer())
		{
			TreeMap<BuchungsPeriode, Long> result = new TreeMap<BuchungsPeriode, Long>();
			DateUtil serverDate = getServerDate();
			// Target minutes are only given for an element that has started and has bookings;
			// periods run up to the earlier of the end date and the server date.
			if (this.getPlanStunden().getMinutenAbsolut() > 0 && getRealDatumStart().before(serverDate) &&  hasBuchungen())
			{
				DateUtil realDatumEnde = getRealDatumEnde();
				DateUtil ende = null;
				if (realDatumEnde.before(serverDate)){
					ende = realDatumEnde;
				}else{
					ende = serverDate;
				}

				Collection<BuchungsPeriode> bpCollection = BuchungsPeriode.getBuchungsPeriodenBetween(getRealDatumStart(), ende);
				for (BuchungsPeriode bp : bpCollection)
				{
					result.put(bp, 0L);
				}
				generateSollMinutenMonatlichList(result, berechneMitArbeitstagen);

			}
			return result;
		}
		else
		{
			return (TreeMap<BuchungsPeriode, Long>) executeOnServer(berechneMitArbeitstagen);
		}

	}

	@Override
	public void generateSollMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap, boolean berechneMitArbeitstagen)
	{
		if (isServer())
		{
			Long aktuellerPlan = this.getPlanStunden().getMinutenAbsolut();
			if (aktuellerPlan > 0)
			{

				if (hasBuchungen())
				{
					for (ProjektElement pe : getChildren())
					{
						pe.generateSollMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
					}

					for (Arbeitspaket ap : getArbeitspakete())
					{
						ap.generateSollMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
					}

					// planbar einbinden:
					Long planbar = this.getPlanbarStunden().getMinutenAbsolut();
					// Here the unassigned plannable remainder counts as target only once the
					// element is closed.
					if (planbar > 0 && isAbgeschlossen())
					{
						BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(getRealDatumEnde());
						if (periodenMap.containsKey(realDatumEndeperiode))
						{
							Long temp = periodenMap.get(realDatumEndeperiode).longValue();
							temp += planbar;
							periodenMap.put(realDatumEndeperiode, temp);
						}
					}
				} else{
					// PROBLEM: Nur ein ProjektElement mit einer Planzeit.
					// Am Anfang wurde noch keine Leistungsmeldung gebucht, dann fließt die Plazeit nicht ein.
					// Ist das Element abgeschlossen, müssen wir uns die Planzeit selbst suchen.
					// Somit Problem bei Element ohne Buchungen, wenn abgeschlossen...
					if (isAbgeschlossen())
					{
						BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(getRealDatumEnde());
						if (periodenMap.containsKey(realDatumEndeperiode))
						{
							Long temp = periodenMap.get(realDatumEndeperiode).longValue();
							temp +=  aktuellerPlan;
							periodenMap.put(realDatumEndeperiode, temp);
						}
					}
				}
			}
		}
	}

	@Override
	public Long getSollMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen)
	{
		if (date.before(getRealDatumStart()))
		{
			return 0L;
		}
		else if (date.after(getRealDatumEnde()) && isAbgeschlossen())
		{
			return getPlanStunden().getMinutenAbsolut();
		}
		else if (isServer())
		{
			Long sollStunden = 0L;
			for (ProjektElement pe : getChildren())
			{
				sollStunden += pe.getSollMinutenAtDate(date, berechneMitArbeitstagen);
			}
			for (Arbeitspaket ap : getArbeitspakete())
			{
				sollStunden += ap.getSollMinutenAtDate(date, berechneMitArbeitstagen);
			}
			return sollStunden;
		}
		else
		{
			return (Long) executeOnServer(date, berechneMitArbeitstagen);
		}

	}

	@Override
	public Long getSollMinutenAktuell(boolean berechneMitArbeitstagen)
	{
		// A closed element always owes its full plan, whatever the date.
		if (isAbgeschlossen())
		{
			return getPlanStunden().getMinutenAbsolut();
		}
		else
		{
			return getSollMinutenAtDate(getServerDate(), berechneMitArbeitstagen);
		}

	}

	@Override
	public DateUtil getFirstBuchungstagKosten()
	{
		// Both getters return null when the limit list is empty; once it has been built it always
		// has two entries, which may themselves be null.
		return (getKostenbuchungstagLimits().size() > 0) ? getKostenbuchungstagLimits().get(0) : null;
	}

	@Override
	public DateUtil getLastBuchungstagKosten()
	{
		return (getKostenbuchungstagLimits().size() > 0) ? getKostenbuchungstagLimits().get(1) : null;
	}

	private DateUtil generierungsInfoStartDate;

	private DateUtil generierungsInfoEndDate;

	/**
	 * Synchronized so that concurrent callers run the aggregate query or the server call only once
	 * per object.
	 */
	public synchronized List<DateUtil> getKostenbuchungstagLimits()
	{
		if (kostenbuchungstagLimits == null)
		{

			if (isServer())
			{

				List<String> attr = Arrays.asList(
						String.format("min(%s*100+%s)", "buchungs_jahr", "buchungs_periode"),
						String.format("max(%s*100+%s)", "buchungs_jahr", "buchungs_periode"),
						String.format("min(%s) as min_date", "datumdokument"),
						String.format("max(%s) as max_date", "datumdokument")
				);
				List<String> tables = Collections.singletonList("cost_booking");
				String sel = String.format("%s in (select id from %s(%d)) and %s=false and %s=false ",
						"x_projekt_konto_id", "get_all_x_projekt_konto", getId(), "isobligo", "is_lager_obligo"
				);

				List<Map> e = getObjectStore().evaluate(attr, tables, sel);

				DateUtil max = null, min = null;
				if (e.size() > 0)
				{
					Map m = e.get(0);
					Integer i = (Integer) m.get("min");
					if (i != null)
					{
						// The query packs year and period as jahr*100+periode, so integer division
						// and modulo recover them: 202403 gives year 2024, period 3. The earliest
						// period is then moved to its last day.
						min = new DateUtil(i / 100, i % 100, 1);
						min.setDate(min.getActualMaximum(Calendar.DAY_OF_MONTH));
					}
					i = (Integer) m.get("max");
					if (i != null)
					{
						// The latest period is moved to its first day, so the period bounds narrow
						// toward each other before the document dates widen them.
						max = new DateUtil(i / 100, i % 100, 1);
						max.setDate(max.getActualMinimum(Calendar.DAY_OF_MONTH));
					}

					// The result is the earlier of the period bound and the earliest document
					// date; with no bookings both stay null and the list holds two nulls.
					min = DateUtil.min(min, (Date) m.get("min_date"));
					max = DateUtil.max(max, (Date) m.get("max_date"));

				}

				// Cached for the life of this object with no reset; index 0 is the earliest and
				// index 1 the latest booking day, as read by getFirstBuchungstagKosten and
				// getLastBuchungstagKosten.
				kostenbuchungstagLimits = Arrays.asList(min, max);

			}
			else
			{
				kostenbuchungstagLimits = (List<DateUtil>) executeOnServer();
			}
		}
		return kostenbuchungstagLimits;
	}

	private List<TerminverkettungProjektelement> getAllTerminverkettungen(boolean nachfolger)
	{
		return getLazyList(TerminverkettungProjektelement.class, getTerminverknuepfungDependancy(nachfolger).getDependencies());
	}

	// Nachfolger-Verkettungen hängen über vorgaenger_id an diesem Element, Vorgänger-Verkettungen über nachfolger_id
	private Dependency getTerminverknuepfungDependancy(boolean nachfolger)
	{
		// The flag names the direction asked for, so the column is the opposite end of the link.
		return getDependancy(TerminverkettungProjektelement.class, nachfolger ? "vorgaenger_id" : "nachfolger_id");
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsNachfolger()
	{
		List<ProjektKnoten> ret = new ArrayList<>();
		for (TerminVerkettung tv : getAllTerminverkettungen(true))
		{
			ret.add(tv.getNachfolger());
		}
		return ret;
	}

    @Override
	public List<ProjektKnoten> getAllTerminverkettungsVorgaenger()
	{
		List<ProjektKnoten> ret = new ArrayList<ProjektKnoten>();
		for(TerminVerkettung tv : getAllTerminverkettungen(false))
		{
			ret.add(tv.getVorgaenger());
		}
		return ret;
	}

	@Override
	public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger, int pufferZeitInTagen)
	{
	        // Column names of the new chain record: this element is the predecessor, the given
	        // node the successor, with the minimum buffer in days.
	        HashMap<String, Object> a = new HashMap<String, Object>();
	        a.put("vorgaenger_id", this);
	        a.put("nachfolger_id", nachfolger);
	        a.put("mindest_pufferzeit_in_tagen", pufferZeitInTagen);
	        return ((TerminVerkettung)getObject(createObject(TerminverkettungProjektelement.class, a)));
	}

	@Override
	public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger)
	{
		// Returns the first chain leading from this element to the given successor, or null if
		// none exists.
		for(TerminverkettungProjektelement t : getAllTerminverkettungen(true))
		{
			if(t.getNachfolger().equals(nachfolger))
			{
				return t;
			}
		}
		return null;
	}

    @Override
    public PlanVerteilung getPlankostenVerteilung() {
        if (!isServer()) {
            return (PlanVerteilung) executeOnServer();
        }

        return ServerPlanVerteilungsCache.getInstance().get(this, Plankosten.class);
    }


    /**
     * Liefert alle Projektkonten die dem Knoten zugeordnet sind ohne Stundenträger.
     */
    public Set<XProjektKonto> getXProjektKontenAusserStundenträger() {
        Set<XProjektKonto> projektKonten = new HashSet<XProjektKonto>();
        for (XProjektKonto projektKonto : this.getXProjektKonten()) {
            if (!projektKonto.getKontoElement().getIsStundentraeger()) {
                projektKonten.add(projektKonto);
            }
        }
        return projektKonten;
    }

    /**
     * @see de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung#getPlankostenAusserStundentraeger()
     */
    @Override
    public List<Plankosten> getPlankostenAusserStundentraeger() {
        // Only leaf elements contribute their own accounts; an inner element sums its children, so
        // costs are never counted twice along the tree.
        List<Plankosten> plankostenListe = new LinkedList<Plankosten>();

        List<ProjektElement> children = getChildren();

        if (null != children && 0 < children.size()) {
            for (ProjektElement projektElement : children) {
                plankostenListe.addAll(projektElement.getPlankostenAusserStundentraeger());
            }
        } else {


            for (XProjektKonto projektKonto : getXProjektKonten()) {
                plankostenListe.addAll(projektKonto.getPlankostenAusserStundentraeger());
            }
        }
        return plankostenListe;
    }


    /**
     * Sum of all plan amounts except hour carriers over the whole subtree; 0 when there are none.
     */
    @Override
    public double getPlankostenSumme() {
        // Sums only non-hour-carrier plan costs, matching getPlankostenAusserStundentraeger.
        double summe = 0;

        for (Plan plan : getPlankostenAusserStundentraeger()) {
            summe += plan.getBetrag();
        }
        return summe;
    }

    @Override
    public Collection<WeakReference<EMPSObjectListener>> getListeners() {
        return super.getListeners();
    }

    public BuCode getBuCode() {
        // BU code, country and order type are read from the root, while the matching setters write
        // on this element; a value set on a subelement is therefore not what its getter returns.
        return (BuCode) getRootElement().getBuCodeId();
    }

    public void setBuCode(BuCode bc) {
        super.setBuCodeId(bc);
    }

    public Country getCountry() {
        return (Country) getRootElement().getCountryId();
    }

    public void setCountry(Country c) {
        super.setCountryId(c);
    }

    public AuftragsTyp getAuftragsTyp() {
        return (AuftragsTyp) getRootElement().getAAuftragsTypId();
    }

    public void setAuftragsTyp(AuftragsTyp typ) {
        super.setAAuftragsTypId(typ);
    }


    /**
     * Liefert das späteste reale Enddatum dieses Elements und aller Unterelemente.
     */
    public Date getMaxEndDate() {
        if (!isServer()) {
            return (Date) executeOnServer();
        }

        // Starts from this element's own end date and widens it over all descendants, so the
        // result is never earlier than any of them.
        Date max = getRealDatumEnde();
        for (ProjektElement p : getAllSubProjektElemente()) {
            max = DateUtil.max(max, p.getRealDatumEnde());
        }

        return max;
    }

    public List<ProjektElement> getProjectCounterparts() {
        return getAll(ProjektElement.class, "projektelement_template_id = " + getId(), null);
    }

    /**
     * Collects persons assigned directly to work packages who have no work contract on the given
     * date; other assignment kinds are ignored.
     */
    public Set<Person> getInvalidPersons(DateUtil date) {

        if (!isServer()) {
            return (Set<Person>) executeOnServer(date);
        }

        final HashSet<Person> retSet = new HashSet<Person>();
        final List<Arbeitspaket> allArbeitspakete = getAllArbeitspakete();

        for (Arbeitspaket arbeitspaket : allArbeitspakete) {
            final List<IAbstractAPZuordnung> zuordnungen = arbeitspaket.getZuordnungen();
            for (IAbstractAPZuordnung abstractAPZuordnung : zuordnungen) {
                if (abstractAPZuordnung instanceof APZuordnungPerson) {
                    final Person person = ((APZuordnungPerson) abstractAPZuordnung).getPerson_2();
                    // Assumes every person assignment has a person; a null person would throw
                    // here.
                    if (person.getWorkContract(date) == null) {
                        retSet.add(person);
                    }
                }
            }
        }

        return retSet;
    }

    public void clearSDBelegCacheServer() {
        if (!isServer()) {
            executeOnServer();
        } else {
            // Resets the cached SD document list on the server instance only; client calls are
            // forwarded there.
            allSDBelege = null;
        }
    }


    public String getNummerUndName() {
        return getProjektNummerFull() + " " + getName();
    }

    @Override
    public Boolean getIsarchiv() {
        // The archive flag is kept only on the root; every subelement reports the root's value.
        return isRoot() ?
                super.getIsarchiv() :
                getRootElement().getIsarchiv();
    }

    @Override
    public void setIsarchiv(Boolean isarchiv) {
        // Writing on a subelement is redirected to the root so the whole project tree is always
        // archived or unarchived as one.
        if (isRoot()) {
            // Reference comparison on Boolean; a write happens only when the value differs by
            // identity, which also covers a change from or to null.
            if (getIsarchiv() != isarchiv) {
                log.info("Setze Archiv für {}: {}", getProjektnummerFull(), isarchiv);
                super.setIsarchiv(isarchiv);
            }
        } else {
            getRootElement().setIsarchiv(isarchiv);
        }
    }

    public String getBuchbarStr() {

        // The label language is the logged-on person's language, falling back to the system
        // language when no one is logged on; with no language at all the method returns null.
        final de.belnevex.emps.server.dataModel.Person loggedOnPerson = getDataServer().getLoggedOnPersonFor(getThreadContext());
        ISprachen sprache = null;

        if (loggedOnPerson == null) {
            sprache = getDataServer().getSystemSprache();
        } else {
            sprache = loggedOnPerson.getSprache();
        }

        if (sprache == null) {
            return null;
        }

        Map<String, String> spezWoerter = getDataServer().getAllSpezielleWoerter(sprache);

        if (getIsbuchbar()) {
            // A special word configured for the language takes precedence; otherwise the
            // translatable default text is used.
            return (spezWoerter.get("buchbar") != null ? spezWoerter.get("buchbar") : new TranslatableString("buchbar").toString());
        } else {
            return (spezWoerter.get("nichtbuchbar") != null ? spezWoerter.get("nichtbuchbar") : new TranslatableString("nicht buchbar").toString());
        }


    }

    public ProjektplanungDataCollectionProjektElement getProjektplanungDataCollection() {
        if (!isServer()) {
            return (ProjektplanungDataCollectionProjektElement) executeOnServer();
        }
        return new ProjektplanungDataCollectionProjektElement(this);
    }

    public Person getBuchungTemporaerGesperrtPerson() {
        return (Person) super.getBuchungGesperrtPersonId();
    }

    public void setBuchungTemporaerGesperrtPerson(Person person) {
        super.setBuchungGesperrtPersonId(person);
    }

    /**
     * Teilt dem Projekt eine neue Buchung mit, aktualisiert die gecachten Buchungsdaten
     * und gibt die Buchung an das Elternelement weiter.
     */
    public synchronized void buchungCreated(Duration duration, Date standGeleistet, Date buchungsdatum) {
        // Any new booking changes the DL actual costs, so the cached value is discarded and
        // recomputed on next access.
        istKostenDL = null;
        // Only an already loaded cache is extended; a null cache stays null and is built on demand
        // later.
        if (buchungsDaten != null) {
            // The booking range only widens: e.g. a cache spanning 03.02.–10.02. plus a booking on
            // 12.02. becomes 03.02.–12.02.; the earlier first day is kept.
            buchungsDaten = new BuchungsDaten(
                    DateUtil.min(buchungsDaten.getFirstBuchungstag(), buchungsdatum),
                    DateUtil.max(buchungsDaten.getLastBuchungstag(), buchungsdatum),
                    DateUtil.max(buchungsDaten.getStandGeleistet(), standGeleistet),
                    getIstStunden().plus(duration));

        }
        // Each ancestor aggregates its subtree's bookings, so the same booking is reported up to
        // the root.
        if (getParent() != null) {
            getParent().buchungCreated(duration, standGeleistet, buchungsdatum);
        }
        // Unlike removal and change, this fires with the cache as it is, which may be null when it
        // was never loaded.
        getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofSerializable(buchungsDaten));
    }

    /**
     * Teilt dem Projekt die Löschung einer Buchung mit.
     */
    public synchronized void buchungRemoved(Duration duration, Date standGeleistet, Date buchungszeit) {

        // Invalidate the cached DL actual costs first so any read during the upward propagation
        // recomputes them rather than returning the pre-removal value.
        istKostenDL = null;

        if (buchungsDaten != null) {
            // The cache can only be adjusted in place when the removed booking touched none of its
            // boundary dates; if it matched the first day, last day or the "stand geleistet" date,
            // the new boundary is unknown and the whole cache is dropped to be rebuilt.
            if (!DateUtil.equals(standGeleistet, buchungsDaten.getStandGeleistet())
                    && !DateUtil.equals(buchungszeit, buchungsDaten.getFirstBuchungstag())
                    && !DateUtil.equals(buchungszeit, buchungsDaten.getLastBuchungstag())) {

                // First and last booking day and "stand geleistet" stay unchanged here; only the
                // actual hours shrink, e.g. 40h actual minus a removed 2h booking gives 38h.
                buchungsDaten = new BuchungsDaten(
                        buchungsDaten.getFirstBuchungstag(),
                        buchungsDaten.getLastBuchungstag(),
                        buchungsDaten.getStandGeleistet(),
                        getIstStunden().minus(duration));
            } else {
                buchungsDaten = null;
            }
        }
        // Propagate to the parent before firing, so every ancestor has already updated its own
        // cache when listeners react.
        if (getParent() != null) {
            getParent().buchungRemoved(duration, standGeleistet, buchungszeit);
        }

        /*  Feuere das Event, nachdem die gesamte Kette abgelaufen ist. Damit regelt Äste und Wurzeln
         *  schon berechnet sind, wenn der ChangeListener die Änderung verarbeitet. */
        getBuchungsdaten();
        getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofSerializable(buchungsDaten));
    }

    /**
     * Teilt dem Projekt die Änderung einer Buchung mit.
     */
    public synchronized void buchungChanged(Duration diff, DateUtil standGeleistet) {

        // A changed booking alters hours and thus DL costs, so the cached cost value is discarded.
        istKostenDL = null;

        if (buchungsDaten != null) {
            // A change only shifts the hours by diff (positive or negative); the date boundaries
            // are kept as they were.
            buchungsDaten = new BuchungsDaten(
                    buchungsDaten.getFirstBuchungstag(),
                    buchungsDaten.getLastBuchungstag(),
                    buchungsDaten.getStandGeleistet(),
                    getIstStunden().plus(diff));
        }
        // Passed up unchanged so every ancestor applies the same hour difference.
        if (getParent() != null) {
            getParent().buchungChanged(diff, standGeleistet);
        }

        /*  Feuere das Event, nachdem die gesamte Kette abgelaufen ist. Damit regelt Äste und Wurzeln
         *  schon berechnet sind, wenn der ChangeListener die Änderung verarbeitet. */
        getBuchungsdaten();
        getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofSerializable(buchungsDaten));
    }

    public List<Osb> getOsbs() {
        return getGreedyList(Osb.class,
                getDependants(Osb.class, "projektelement_id", Arrays.asList("timestamp")));
    }

    public List<OsbValue> getOsbValues() {
        return getGreedyList(OsbValue.class, getDependants(OsbValue.class));
    }

    public boolean isUsedInOsb() {
        return !getOsbValues().isEmpty();
    }

    public List<ProjektElement> searchProjektElement(String suchtext) {
        LinkedList<ProjektElement> elemente = new LinkedList<ProjektElement>();

        // An empty or null search text returns an empty list, not all elements.
        if (suchtext == null || suchtext.isEmpty()) {
            return elemente;
        } else {
            suchtext = suchtext.toLowerCase();
        }

        // Searches descendants only; this element itself is never part of the result. Matching is
        // case-insensitive on number plus name.
        for (ProjektElement projektElement : getChildrenRekursiv()) {
            if (projektElement.getNummerUndName().toLowerCase().contains(suchtext)) {
                elemente.add(projektElement);
            }
        }

        return elemente;
    }

    /**
     * Returns open queries of the root project (neither closed nor rejected) with at least one
     * cost change targeting this element or, if rekursiv, any descendant.
     */
    public List<ProjectQuery> getQueriesMitOffenenKostenaenderungen(boolean rekursiv) {
        if (!isServer()) {
            return (List<ProjectQuery>) executeOnServer(rekursiv);
        }

        List<ProjectQuery> retList = new ArrayList<ProjectQuery>();

        List<ProjektElement> elemList = new ArrayList<ProjektElement>();
        elemList.add(this);
        if (rekursiv) {
            elemList.addAll(this.getAllSubProjektElemente());
        }

        ProjektElement wurzel = this.isRoot() ? this : this.getRootElement();

        // Queries are stored at the root, so even for a subelement the root's queries are scanned.
        for (ProjectQuery query : wurzel.getQueries()) {
            if (query.getStatus().isAbgeschlossen() || query.getStatus().isAbgelehnt()) {
                continue;
            }
            for (Kostenaenderung kostenaenderung : query.getKostenaenderungen()) {
                ProjektElement ziel = kostenaenderung.getProjektElementZiel();
                if (elemList.contains(ziel)) {
                    retList.add(query);
                    // A query is added at most once, even if several of its cost changes hit the
                    // element set.
                    break;
                }
            }
        }
        return retList;
    }

    /**
     * Maps every element to the total of open final cost changes aimed at it or at any descendant.
     */
    public HashMap<ProjektElement, Double> getOffeneKostenaenderungen() {
        if (!isServer()) {
            return (HashMap<ProjektElement, Double>) executeOnServer();
        }

        HashMap<ProjektElement, Double> ret = new HashMap<ProjektElement, Double>();

        ProjektElement wurzel = this.isRoot() ? this : this.getRootElement();

        for (ProjectQuery query : wurzel.getQueries()) {
            if (query.getStatus().isAbgeschlossen() || query.getStatus().isAbgelehnt()) {
                continue;
            }
            for (Kostenaenderung kostenaenderung : query.getKostenaenderungen()) {
                ProjektElement ziel = kostenaenderung.getProjektElementZiel();
                // Each amount is added to the target and all its ancestors, e.g. +100 on a leaf
                // two levels deep adds 100 to the leaf, its parent and the root.
                getOffeneKostenaenderungenRec(ret, ziel, kostenaenderung.getKostenFinal());
            }
        }
        return ret;
    }

    /**
     * Walks up to the root; a missing entry counts as 0.0 before adding.
     */
    private void getOffeneKostenaenderungenRec(HashMap<ProjektElement, Double> ret, ProjektElement projektElement, Double kostenGewichtet) {
        Double oldWert = (ret.get(projektElement) != null ? ret.get(projektElement) : 0.0);
        ret.put(projektElement, oldWert + kostenGewichtet);
        if (!projektElement.isRoot()) {
            getOffeneKostenaenderungenRec(ret, projektElement.getParent(), kostenGewichtet);
        }
    }

    public List<XMtajourfixeZeitmarke> getXMtajourfixeZeitmarken()
    {
        List<XMtajourfixeZeitmarke> retList = new ArrayList<XMtajourfixeZeitmarke>();
        Zeitlinie milestoneLinie = null;
        // Only the first time line flagged as milestone is used; further milestone lines are
        // ignored.
        for(Zeitlinie zl : this.getZeitlinien())
        {
            if(zl.getIsMilestone())
            {
                milestoneLinie = zl;
                break;
            }
        }
        if(milestoneLinie != null)
        {
            for(Zeitmarke zm : milestoneLinie.getZeitmarken())
            {
                retList.addAll(zm.getXMtaJourfixeZeitmarken());
            }
        }
        return retList;
    }

    public List<Zeitmarke> getMilestones()
    {
        if(!isServer())
            return (List<Zeitmarke>) executeOnServer();

        Zeitlinie milestoneLinie = null;
        for(Zeitlinie zl : this.getZeitlinien())
        {
            if(zl.getIsMilestone())
            {
                milestoneLinie = zl;
                break;
            }
        }
        List<Zeitmarke> retList = new ArrayList<Zeitmarke>();
        if(milestoneLinie != null)
        {
            for(Zeitmarke zm : milestoneLinie.getZeitmarken())
            {
                retList.add(zm);
            }
        }
        return retList;
    }

    /**
     * Liefert alle Jourfixes aus den Zeitlinien dieses Elements, sortiert.
     */
    public List<MtaJourfixe> getJourFixes()
    {
        List<MtaJourfixe> ret = new ArrayList<MtaJourfixe>();
        for(Zeitlinie zl : this.getZeitlinien())
        {
            ret.addAll(zl.getJourfixes());
        }
        // Relies on the natural ordering of MtaJourfixe.
        Collections.sort(ret);
        return ret;
    }


    /**
     * Liefert die Meilensteinlinie (so es eine Gibt) im Wurzelelement
     *
     * @return Zeitlinie oder null wenn keine gefunden
     */
    public Zeitlinie getMeilensteinLinie()
    {
        // Subelements always delegate to the root, so only the root's time lines are ever
        // searched; null if the root has no milestone line.
        ProjektElement rootElement = this.getRootElement();
        Zeitlinie meilensteinLinie = null;

        if(ObjectUtils.equals(this, rootElement))
        {
            for (Zeitlinie z : this.getZeitlinien()) {
                if (z.getIsMilestone()) {
                    meilensteinLinie = z;
                    return meilensteinLinie;
                }
            }
        }else{
            meilensteinLinie = rootElement.getMeilensteinLinie();
        }
        return meilensteinLinie;
    }


    @Override
    public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {

        if (!isServer()) {
            return (HashMap<OrganisationsElement, TreeSet<Firmenrolle>>) executeOnServer();
        }

        // Starts from this element's direct roles and work packages, then merges in the full team
        // of every child recursively.
        HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>(getProjektTeamNonRecursive());


        for (ProjektElement pe : getChildren()) {
            HashMap<OrganisationsElement, TreeSet<Firmenrolle>> projektTeam = pe.getProjektTeam();
            for (Map.Entry<OrganisationsElement, TreeSet<Firmenrolle>> peEntry : projektTeam.entrySet()) {
                // Roles for the same organisation element are merged into one set; a null role set
                // from a child keeps the existing entry and may store null for a new key.
                TreeSet<Firmenrolle> treeSet = retMap.get(peEntry.getKey());
                if (peEntry.getValue() != null) {
                    if (treeSet == null) {
                        treeSet = new TreeSet<Firmenrolle>();
                    }
                    treeSet.addAll(peEntry.getValue());
                }
                retMap.put(peEntry.getKey(), treeSet);
            }
        }

        return retMap;
    }

    public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeamNonRecursive() {

        if (!isServer()) {
            return (HashMap<OrganisationsElement, TreeSet<Firmenrolle>>) executeOnServer();
        }

        // Team of this element alone: role assignments plus the teams of its own work packages,
        // without child elements.
        HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>();

        List<XProjektelementFirmenrollePerson> xProFiPes = new ArrayList<XProjektelementFirmenrollePerson>(getRollen());

        for (XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson : xProFiPes) {
            Person person = xProjektelementFirmenrollePerson.getPerson_2();
            // A person with several roles on this element gets one entry holding all of them.
            TreeSet<Firmenrolle> rollen = retMap.get(person);
            if (rollen == null) {
                rollen = new TreeSet<Firmenrolle>();
            }
            rollen.add(xProjektelementFirmenrollePerson.getFirmenrolle());
            retMap.put(person, rollen);
        }

        for (Arbeitspaket ap : getArbeitspakete()) {
            HashMap<OrganisationsElement, TreeSet<Firmenrolle>> projektTeamAP = ap.getProjektTeam();
            for (Map.Entry<OrganisationsElement, TreeSet<Firmenrolle>> apEntry : projektTeamAP.entrySet()) {
                TreeSet<Firmenrolle> treeSet = retMap.get(apEntry.getKey());
                if (apEntry.getValue() != null) {
                    if (treeSet == null) {
                        treeSet = new TreeSet<Firmenrolle>();
                    }
                    treeSet.addAll(apEntry.getValue());
                }
                retMap.put(apEntry.getKey(), treeSet);
            }

        }

        return retMap;
    }


    public Person getErstellerPerson() {
        return (Person) super.getErstellerPersonId();
    }

    /**
     * Liefert alle Monte Carlo Ergebnisse für dieses Projektelement
     */
    public List<MontecarloErgebnisHaeufigkeit> getAllMontecarloErgebnisse() {
        // Sorted by the "min" column.
        return getAll(MontecarloErgebnisHaeufigkeit.class,
                "projektelement_id=" + this.getId(),
                Collections.singletonList("min"));
    }

    public List<MontecarloVariable> getAllMontecarloVariablenByProjektElement() {
        return getAll(MontecarloVariable.class,
                "projektelement_id=" + this.getId(),
                Collections.singletonList("id"));
    }


    public List<XProjektideeBewertung> getXProjektideeBewertungen() {
        return getAll(XProjektideeBewertung.class, "projektelement_id=" + getId(), Collections.singletonList("id"));
    }

    /**
     * Average of all ratings for this element; 0.0 when there are no ratings, avoiding division by
     * zero. E.g. ratings 3 and 5 give 4.0.
     */
    public Double getBewertung() {
        if (!isServer()) {
            return (Double) executeOnServer();
        }

        List<XProjektideeBewertung> xIdeeBewertungen = getXProjektideeBewertungen();
        if(xIdeeBewertungen.isEmpty()) {
            return 0.0;
        }

        Double summe = 0.0;
        for (XProjektideeBewertung projektideenBewertung : xIdeeBewertungen) {
            summe += projektideenBewertung.getBewertung();
        }

        return summe / xIdeeBewertungen.size();
    }

    /**
     * The rating of this idea by the person; 0.0 when the person has not rated it yet.
     */
    public double getBewertungVon(Person person) {
        for (XProjektideeBewertung bewertung : getXProjektideeBewertungen()) {
            if (person.equals(bewertung.getBewerter())) {
                return bewertung.getBewertung();
            }
        }
        return 0.0;
    }

    /**
     * Sets the person's rating of this idea; the first rating of a person creates it.
     */
    public void setBewertung(Person person, double wert) {
        if (!isServer()) {
            executeOnServer(person, wert);
            return;
        }
        for (XProjektideeBewertung bewertung : getXProjektideeBewertungen()) {
            if (person.equals(bewertung.getBewerter())) {
                bewertung.setBewertung(wert);
                return;
            }
        }
        final HashMap<String, Object> attributes = new HashMap<String, Object>(3);
        attributes.put("projektelement_id", this);
        attributes.put("person_id", person);
        attributes.put("bewertung", wert);
        createObject(XProjektideeBewertung.class, attributes);
    }

	public List<XPortfolioProjektelement> getXPortfolioProjektelemente() {
		return getLazyList(XPortfolioProjektelement.class, getDependants(XPortfolioProjektelement.class));
	}

	/**
	 * Returns null when no rating exists for the criterion and throws when more than one exists,
	 * so callers see at most one rating per element and criterion.
	 */
	public PpmBewertung getBewertungsValue(PpmBewertungskriterium pbk) throws Exception {
		List<PpmBewertung> bews = getAll(PpmBewertung.class, "projektelement_id=" + getId() + " AND ppm_bewertungskriterium_id=" + pbk.getId(), Collections.singletonList("id"));
		if (bews.isEmpty())
			return null;
		if (bews.size() > 1)
			throw new Exception("Mehr als eine Bewertung vom selben Kriterium vorhanden - Bitte benachrichtigen Sie einen Adminstrator");
		return bews.get(0);
	}

	/**
	 * Liefert eine Liste von Objekten der Klasse Risiko, die diesem Projekt
	 * zugeordnet sind. Sowohl die Risiken als auch die Chancen sind
	 * enthalten.
	 *
	 * @return eine Liste von Objekten der Klasse Risiko.
	 */
	public List<Risiko> getRisikenUndChancen() {
		return getLazyList(Risiko.class, getDependants(Risiko.class));
	}

	public List<Risiko> getRisiken() {
		if (!isServer()) {
			return (List<Risiko>) executeOnServer();
		}

		// The list is filtered in place through the iterator, so the returned list holds only
		// entries whose getIstChance() is false.
		final List<Risiko> risiken = getRisikenUndChancen();

		final Iterator<Risiko> risikoIterator = risiken.iterator();

		while (risikoIterator.hasNext()) {
			final Risiko risiko = risikoIterator.next();

			if (risiko.getIstChance())
				risikoIterator.remove();
		}

		return risiken;
	}

	public List<Risiko> getChancen() {
		if (!isServer()) {
			return (List<Risiko>) executeOnServer();
		}

		// Filtered in place: only entries with getIstChance() true remain.
		final List<Risiko> chancen = getRisikenUndChancen();

		final Iterator<Risiko> risikoIterator = chancen.iterator();

		while (risikoIterator.hasNext()) {
			final Risiko risiko = risikoIterator.next();

			if (!risiko.getIstChance())
				risikoIterator.remove();
		}

		return chancen;
	}

	public boolean isZugewiesenZuPortfolio() {
		return !getDependants(XPortfolioProjektelement.class).isEmpty();
	}

	public ProjektElement getProjektIdee() {
		return (ProjektElement) super.getProjektideeId();
	}

	private Dependency getPortfolioProjektDependancy() {
		return getDependancy(ProjektElement.class, "projektidee_id");
	}

	/**
	 * The first element found through projektidee_id is the portfolio project; null when none
	 * refers to this element.
	 */
	public ProjektElement getPortfolioprojekt() {
		Dependency d = getPortfolioProjektDependancy();
		if (d.getDependencies().size() > 0)
			return (ProjektElement) getObject(d.getDependencies().get(0).longValue());
		else
			return null;
	}

	public Set<Portfolio> getPortfolios() {
		if (!isServer()) {
			return (Set<Portfolio>) executeOnServer();
		}
		// A TreeSet drops portfolios reached through several links and returns them in their
		// natural order.
		final Set<Portfolio> retSet = new TreeSet<>();
		for (XPortfolioProjektelement xportpro: getXPortfolioProjektelemente()) {
			retSet.add(xportpro.getPortfolio());
		}
		return retSet;
	}



	/* Recherche Templating */

	@Override
	public String getName_of_initial_object() {
		return getStringA() + " " + getStringB();
	}

	@Override
	public String getStringA() {
		return getProjektnummer();
	}

	@Override
	public String getStringB() {
		return getName();
	}

	@Override
	public String getStringC() {
		return getBeschreibung();
	}

	@Override
	public Long getLongC() {
		return null;
	}

	@Override
	public Double getDoubleA() {
		return null;
	}

	@Override
	public Double getDoubleB() {
		return null;
	}

	@Override
	public Double getDoubleC() {
		return null;
	}

	@Override
	public Boolean getBoolA() {
		return getIsplanbar();
	}

	@Override
	public Boolean getBoolB() {
		return getIsbuchbar();
	}

	@Override
	public Boolean getBoolC() {
		return getIsarchiv();
	}

	@Override
	public Date getDateA() {
		return getRealDatumStart();
	}

	@Override
	public Date getDateB() {
		return getRealDatumEnde();
	}

	@Override
	public Date getDateC() {
		return null;
	}
	/* Ende Recherche Templating*/

	public void setGenerierungsInfoStartDate(DateUtil startDate) {
		generierungsInfoStartDate = startDate;
	}

	public void setGenerierungsInfoEndDate(DateUtil endDate) {
		generierungsInfoEndDate = endDate;
	}

	@Override
	public Long getLongA() {
		// Packs the date as yyyyMMdd; getMonth() is zero-based, hence the +1. Example: 5 March
		// 2024 gives 2024*10000 + 3*100 + 5 = 20240305. Null when no start date was set.
		return generierungsInfoStartDate != null ? generierungsInfoStartDate.getYear() * 10000L
				+ (generierungsInfoStartDate.getMonth() + 1) * 100
				+ generierungsInfoStartDate.getDayOfMonth() : null;
	}

	@Override
	public Long getLongB() {
		// Same yyyyMMdd packing as getLongA, for the end date.
		return generierungsInfoEndDate != null ? generierungsInfoEndDate.getYear() * 10000L
				+ (generierungsInfoEndDate.getMonth() + 1) * 100
				+ generierungsInfoEndDate.getDayOfMonth() : null;
	}

	public List<Integer> getArbeitspaketNummern() {
		final List<Integer> ret = new ArrayList<Integer>();
		for (Arbeitspaket ap: getArbeitspakete()) {
			ret.add(ap.getNummer());
		}
		return ret;
	}

	public List<ProjektElement> getRisikoPufferElemente() {
		// The branches are the reverse of the other methods here: the client computes the list
		// from the recursive children, while the server delegates via executeOnServer.
		if (!isServer())
		{
			final List<ProjektElement> 	returnList 	= new LinkedList<>();
			for (ProjektElement element : getChildrenRekursiv())
			{
				// A null Risikopuffer flag counts as false.
				if (null != element.getIsRisikopuffer() && element.getIsRisikopuffer().booleanValue())
				{
					returnList.add(element);
				}
			}
			return returnList;
		}
		else
		{
			return (List<ProjektElement>)executeOnServer();
		}
	}

	public List<XProjektelementRisiko> getPufferedRisiken() {
		return getLazyList(XProjektelementRisiko.class, getDependants(XProjektelementRisiko.class));
	}

	public List<XProjektelementMassnahme> getPufferedMassnahmen() {
		return getLazyList(XProjektelementMassnahme.class, getDependants(XProjektelementMassnahme.class));
	}

	public boolean isUsedRisikopuffer() {
		// Same inverted branch order as getRisikoPufferElemente: the client evaluates locally, the
		// server delegates.
		if (!isServer()) {
			// Unboxes getIsRisikopuffer() directly, so a null flag throws here, unlike the null
			// check in getRisikoPufferElemente.
			if (!getIsRisikopuffer()) {
				return false;
			}

			// A buffer counts as used as soon as at least one Massnahme or Risiko is linked to it.
			return 0 < getPufferedMassnahmen().size() || 0 < getPufferedRisiken().size();
		} else {
			return (boolean) executeOnServer();
		}
	}

	/**
	 * Liefert alle Teamressourcen des Elements bzw. seiner Kinder zurück, also
	 * dessen {@link APZuordnungTeam}- und {@link XTeamXProjektLieferLeistungsart}-Zuordnungen.
	 *
	 * @return Liste von Teamressourcen
	 */
	public List<ITeamressource> getTeamressourcen() {
		if (!isServer()) {
			return (List<ITeamressource>) executeOnServer();
		}
		List<ITeamressource> ret = new LinkedList<ITeamressource>();

		List<PersistentEMPSObject> zuordnungenRekursiv = getZuordnungenRekursiv();

		// Only APZuordnungTeam and XTeamXProjektLieferLeistungsart count as team resources; other
		// assignments are skipped.
		for (PersistentEMPSObject zuordnung : zuordnungenRekursiv) {
			if (zuordnung instanceof APZuordnungTeam) {
				ret.add((APZuordnungTeam)zuordnung);
				continue;
			}

			if (zuordnung instanceof XTeamXProjektLieferLeistungsart) {
				ret.add((XTeamXProjektLieferLeistungsart)zuordnung);
			}
		}

		return ret;
	}

	/**
	 * Liefert die Liste von Stundenbuchungen dieses Elements, welche innerhalb der Range
	 * noch nicht übertragen wurden.
	 */
	public List<Stundenbuchung> getNichtUebertrageneStundenbuchungen(Date from, Date to) {
		if (!isServer()) {
			return (List<Stundenbuchung>)executeOnServer(from, to);
		}

		List<Stundenbuchung> ret = new ArrayList<Stundenbuchung>();

		// Elements that are not exported always yield an empty list.
		if (wirdExportiert()) {
			for (PersistentEMPSObject s : getZuordnungenRekursiv()) {
				if (s instanceof IAbstractBuchbar) {
					IAbstractBuchbar ab = (IAbstractBuchbar)s;
					for (Stundenbuchung b: ab.getBuchungen()) {
						// Only bookings not yet transferred and whose booking time lies between
						// from and to are collected.
						if(!b.getWurdeUebertragen() && DateUtil.between(b.getBuchungszeit(), from, to)) {
							ret.add(b);
						}
					}
				}
			}
		}
		return ret;
	}


	/**
	 * Null when the element has no current Ordnungsknoten.
	 */
	public LeistungsartSelektionsvorschrift getLeistungsartFromSelektionsvorschrift(Activity standardLeistungsart) {

		final Ordnungsknoten currentOrdnungsknoten = getCurrentOrdnungsknoten();
		if (currentOrdnungsknoten != null) {
			return currentOrdnungsknoten.getZielLeistungsartFromSelektionsvorschrift(standardLeistungsart);
		}

		return null;
	}

	/**
	 * Null, not an empty list, when there is no current Ordnungsknoten.
	 */
	public List<LeistungsartSelektionsvorschrift> getLeistungsartSelektionsvorschriftenFor(Team team) {
		final Ordnungsknoten currentOrdnungsknoten = getCurrentOrdnungsknoten();
		if (currentOrdnungsknoten != null) {
			return currentOrdnungsknoten.getLeistungsartSelektionsvorschriftenFor(team);
		}
		return null;
	}

	@Override
	public TranslatableString getKlassenname() {
		return getProjektTyp().getTranslatableName();
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	public ProjektPlanungsControlling getProjektPlanungsControlling() {
		if (!isServer()) {
			return (ProjektPlanungsControlling) executeOnServer();
		}

		final PerformanceMeter pm = new PerformanceMeter("Projektplanungs-Controlling berechnen");
		
		List<ProjektPlanungsControllingDataElementStunden> stundenData = ProjektPlanungsControllingGenerator.generateStunden(this);
		List<ProjektPlanungsControllingDataElementKosten> kostenData = ProjektPlanungsControllingGenerator.generateKosten(this);
		
		pm.finished(true);
		
		return new ProjektPlanungsControlling(stundenData, kostenData);
	}

	public DLUebersichtDataElement getDLUebersicht() {
		if (!isServer()) {
			return (DLUebersichtDataElement) executeOnServer();
		}

		// When the ERP supplies hours, the overview carries the account-based actual hours and
		// hours still to transfer, and uses the account-based actual DL costs; otherwise those two
		// hour values are null and getIstKostenDL() is used.
		if (ProjektUtils.getErpLiefertStunden(getDataServer()))
			return new DLUebersichtDataElement(
				getId(),

				getPlanstundenVonKonten(),
				getErsatzplanStunden(),
				getPlanstundenVonKontenNurFuehrend(),
				getSummeErsatzplanStunden(),
				getPlankorrekturAsDuration(),

				getPlanStunden(),

				getVerplantAPStunden(),
				getPlanbarStunden(),

				getVerplantRessourcenStunden(),
				getPlanbarRessourcenStunden(),

				getIstStundenIntern(),
				getIstStundenExtern(),
				getIstStunden(),

				getIstStundenVonKonten(),
				getNochZuUebertragen(),

				getPlanKostenDLVonKonten(),
				getIstKostenDLVonKonten(),

				getWaehrung().getKuerzel(),
				true
			);
		else
			return new DLUebersichtDataElement(
				getId(),

				getPlanstundenVonKonten(),
				getErsatzplanStunden(),
				getPlanstundenVonKontenNurFuehrend(),
				getSummeErsatzplanStunden(),
				getPlankorrekturAsDuration(),

				getPlanStunden(),

				getVerplantAPStunden(),
				getPlanbarStunden(),

				getVerplantRessourcenStunden(),
				getPlanbarRessourcenStunden(),

				getIstStundenIntern(),
				getIstStundenExtern(),
				getIstStunden(),

				null,
				null,

				getPlanKostenDLVonKonten(),
				getIstKostenDL(),

				getWaehrung().getKuerzel(),
				false
			);

	}

	public double getIstKostenDLVonKonten() {
		if (!isServer()) {
			return (double) executeOnServer();
		}

		// Only the internal and external DL actual costs from accounts are requested, and exactly
		// those two sums are added.
		final ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
				.setWithIstkostenInterneDLVonKonten(true)
				.setWithIstkostenExterneDLVonKonten(true)
				.build();

		final ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
		final ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);

		return daten.getIstkostenInterneDLVonKonten().getSumme() + daten.getIstkostenExterneDLVonKonten().getSumme();
	}

	public double getIstKostenVonKonten() {
		if (!isServer()) {
			return (double) executeOnServer();
		}

		// Adds non-DL, internal DL and external DL actual costs from accounts, matching the three
		// flags set on the configuration.
		final ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
				.setWithIstkostenNichtDLVonKonten(true)
				.setWithIstkostenInterneDLVonKonten(true)
				.setWithIstkostenExterneDLVonKonten(true)
				.build();

		final ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
		final ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);

		return daten.getIstkostenNichtDLVonKonten().getSumme()
				+ daten.getIstkostenInterneDLVonKonten().getSumme()
				+ daten.getIstkostenExterneDLVonKonten().getSumme();
	}

	public Duration getIstStundenVonKonten() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		}

		final ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
				.setWithIstStundenDLVonKonten(true)
				.build();

		final ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
		final ProjektKostenDaten daten = projektKostenModule.getProjektKostenDaten(konfig);

		return daten.getIstStundenDLVonKonten().getSumme();
	}

	//Folgendes wird für das Interface {@link IRollenHolder} benötigt:

	@Override
	public Object createRolle(Firmenrolle fr, Person person) {
		return createRolle(fr, (IPerson)person);
	}

	@Override
	public List<Rollenzuweisung> getAllZuweisungen() {
		return new ArrayList<Rollenzuweisung>(getRollen());
	}

	@Override
	public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
		// Only the structure-element role type may be assigned to project elements.
		return Arrays.asList(SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE);
	}


	/**
	 * The network plan always belongs to the root element; calls on any other element are
	 * forwarded to the root.
	 */
	public Netzplan getNetzplan() {
		if (this != getRootElement())
			return getRootElement().getNetzplan();
		List<Netzplan> netzplaene = getRootElement().getLazyList(Netzplan.class, getDependants(Netzplan.class, "projektelement_id"));
		if (!netzplaene.isEmpty())
			return netzplaene.get(0);
		// The first call on the root with no existing plan creates one, so this getter can write
		// to the database.
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("projektelement_id", getRootElement());
		Netzplan netzplan = (Netzplan) getObject(createObject(Netzplan.class, attributes));
		// Start date defaults to the server date when the element has no term start.
		if (getLaufzeitStart() != null)
			netzplan.setProjektstarttermin(getLaufzeitStart());
		else
			netzplan.setProjektstarttermin(getServerDate());
		// Relations are created only after the start date is set.
		netzplan.createAnordnungsbeziehungen();
		return netzplan;
	}

	public Boolean isArbeitspaketeEmpty() {
		if (!isServer()) {
			return (Boolean)executeOnServer();
		}
		return getAllArbeitspakete().isEmpty();
	}

	public Boolean isZeitlinienmarkenEmpty() {
		if (!isServer()) {
			return (Boolean)executeOnServer();
		}
		// True also when there are no Zeitlinien at all; any Zeitlinie with a Zeitmarke makes it
		// false.
		boolean empty = true;
		for(Zeitlinie zeitlinie : getZeitlinien()) {
			empty &= zeitlinie.getZeitmarken().isEmpty();
		}
		return empty;
	}

	public List<BestellungPositionKontierung> getAllBestellungPositionKontierungen() {
		if (!isServer()) {
			return (List<BestellungPositionKontierung>)executeOnServer();
		}
		return getGreedyList(BestellungPositionKontierung.class,	getDependants(BestellungPositionKontierung.class));
	}

	public BestellungPositionKontierung getBestellungPositionKontierung(String bestellNummer, int positionsNummer) {
		if (!isServer()) {
			return (BestellungPositionKontierung)executeOnServer(bestellNummer, positionsNummer);
		}
		// Returns any matching Kontierung, or null; if several match the same order and position
		// number, which one comes back is not fixed.
		return getAllBestellungPositionKontierungen().stream()
					.filter(kont -> kont.getPosition().getKopfdaten().getBestellNummer().equals(bestellNummer))
					.filter(kont -> kont.getPosition().getPositionsNummer() == positionsNummer)
					.findAny().orElse(null);

	}

	public List<BestellanforderungPositionKontierung> getAllBestellanforderungPositionKontierungen() {
		if (!isServer()) {
			return (List<BestellanforderungPositionKontierung>)executeOnServer();
		}
		return getGreedyList(BestellanforderungPositionKontierung.class,	getDependants(BestellanforderungPositionKontierung.class));
	}

	public BestellanforderungPositionKontierung getBestellanforderungPositionKontierung(String banfNummer, int positionsNummer) {
		if (!isServer()) {
			return (BestellanforderungPositionKontierung)executeOnServer(banfNummer, positionsNummer);
		}
		// Same lookup as for order positions, keyed by requisition number and position number;
		// null when nothing matches.
		return getAllBestellanforderungPositionKontierungen().stream()
					.filter(kont -> kont.getPosition().getBanfNummer().equals(banfNummer))
					.filter(kont -> kont.getPosition().getPositionsNummer() == positionsNummer)
					.findAny().orElse(null);

	}

	@SuppressWarnings("unchecked")
	public List<UebersichtTableEntry> getAllBestellungPositionenAndBestellanforderungPositionen(boolean recursive) {
		if (!isServer()) {
			return (List<UebersichtTableEntry>)executeOnServer(recursive);
		}

		// The availability call runs before any Kontierung list is read, so the lists below are
		// fetched only after it has been made for this element.
		getDataServer().getBestellungsManagement().makeAvailableForClient(this, true);

		// The recursive list is reversed before streaming; parallelStream().collect keeps
		// encounter order, so entries come out in reversed child order with this element's own
		// entries placed by where it falls in that list.
		if (recursive) {
			List<ProjektElement> childrenRekursiv = new ReverseListWrapper(getChildrenRekursivIncludingThis());
			return childrenRekursiv
					.parallelStream()
					.map(pse -> {
						final List<UebersichtTableEntry> result = new ArrayList<>();
						// Entries from the element itself are marked as not subordinate; every
						// descendant's entries are marked as subordinate.
						final boolean isUntergeordnet = !pse.equals(this);
						result.addAll(pse.getAllBestellungPositionKontierungen().stream()
										.map(kont -> new UebersichtTableEntry(kont, isUntergeordnet))
										.collect(Collectors.toList())
									);
						// Only requisition positions that have no order position yet are listed;
						// once ordered, the same item appears through the order Kontierung
						// instead, so it is not counted twice.
						result.addAll(pse.getAllBestellanforderungPositionKontierungen().stream()
										.filter(kont -> !kont.getPosition().hasBestellungPosition()) //Wenn BANF-Position bereits bestellt wurde, so ist sie hier nicht relevant
										.map(kont -> new UebersichtTableEntry(kont, isUntergeordnet))
										.collect(Collectors.toList())
									);

						return result;

					})
					.flatMap(list -> list.stream())
					.collect(Collectors.toList());

		} else {
			final List<UebersichtTableEntry> result = new ArrayList<>();
			result.addAll(getAllBestellungPositionKontierungen().stream().map(kont -> new UebersichtTableEntry(kont, false)).collect(Collectors.toList()));
			// Same rule as in the recursive branch: requisition positions that already have an
			// order position are left out.
			result.addAll(getAllBestellanforderungPositionKontierungen().stream()
							.filter(kont -> !kont.getPosition().hasBestellungPosition()) //Wenn BANF-Position bereits bestellt wurde, so ist sie hier nicht relevant
							.map(kont -> new UebersichtTableEntry(kont, false)).collect(Collectors.toList()));
			return result;
		}

	}

	public SKvProjektElement getKAPDaten() {
		if (!isServer()) {
			return (SKvProjektElement) executeOnServer();
		}
		PerformanceMeter pm = new PerformanceMeter("getKAPDaten");

		final SKvProjektElement result = new SKvProjektElement(this);
		pm.finished(true);
		return result;
	}

	public boolean saveKapDatenInTransaktion(final SKvProjektElement root) {
		if (!isServer()) {
			return (Boolean) executeOnServer(root);
		}
		boolean result = getDataServer().executeInTransaction(new Runnable() {
			@Override
			public void run() {
				// allMatch stops at the first child that cannot be loaded or saved, so later
				// children are skipped; whatever was written before that point is left to the
				// transaction handling of executeInTransaction.
				root.getChildrenRekursiv(true).stream().map(SKvProjektElement.class::cast).allMatch(child -> {
					ProjektElement pse = (ProjektElement) getDataServer().getObject(child.getPersistetObjectId());
					if (pse == null) {
						return false;
					}
					else {
						return pse.saveKapDaten(child);
					}
				});
			}
		});
		// Synchronize runs whether or not the save succeeded; the change event below fires only on
		// success, so listeners never see a failed save.
		getDataServer().synchronize();
		if (result) {
			getObjectStore().fireVirtualObjectChange(getId(), "KAP_KOSTENVERTEILUNG", null);
		}
		return result;
	}

	private boolean saveKapDaten(SKvProjektElement element) {
		if (!isServer()) {
			return (Boolean) executeOnServer(element);
		}
		// Only the element whose persisted id matches this object is saved here; a null or foreign
		// element yields false without writing anything.
		if (element == null || !Objects.equals(element.getPersistetObjectId(), getId())) {
			return false;
		}
		// Configuration is versioned: a change adds a new timestamped record instead of updating
		// the old one, and the newest record wins when read.
		if (isPlankostenVerteilungKAP() != element.isPlankostenVerteilung()) {
			KvKonfigProjektElement neueDaten = createKvKonfigProjektElement(element.isPlankostenVerteilung());
			if (neueDaten == null) {
				return false;
			}
		}
		// Account classes from the accounts and from existing positions are both checked, so
		// classes that only have positions still get their settings saved.
		boolean success = getKontoKlassenInclKAPPositionen().stream().allMatch(kk -> {
			SKontoKlasse sKontoKlasse = new SKontoKlasse(kk);
			// A new record is written only when the simple or linear flag differs from the stored
			// state, so unchanged classes add no history.
			if (isEinfachePlankostenVerteilungKAP(kk) == element.isEinfachePlankostenVerteilung(sKontoKlasse) && isLinearePlankostenVerteilungKAP(kk) == element.isLinearePlankostenVerteilung(sKontoKlasse)) {
				return true;
			}
			else {
				KvKonfigKontoKlasse neueDaten = createKvKonfigKontoKlasse(kk, element.isEinfachePlankostenVerteilung(sKontoKlasse), element.isLinearePlankostenVerteilung(sKontoKlasse));
				if (neueDaten == null) {
					return false;
				}
				return true;
			}
		});
		if (!success) {
			return false;
		}
		success = element.getPositionen().stream().allMatch(position -> {
			final KvPosition persistentPosition;
			// A position without a persisted id is new and is created under the account class it
			// refers to; otherwise the stored position is loaded and gets new data only when name
			// or description changed.
			if (position.getPersistetObjectId() == null) {
				KontoKlasse kontoKlasse = (KontoKlasse) getDataServer().getObject(position.getSKontoKlasse().getId());
				persistentPosition = createKvPosition(kontoKlasse, position.getNummer(), position.getBezeichnung(), position.getBeschreibung());
			}
			else {
				persistentPosition = (KvPosition) getDataServer().getObject(position.getPersistetObjectId());
				if (persistentPosition != null) {
					if (!Objects.equals(persistentPosition.getBezeichnung(), position.getBezeichnung()) || !Objects.equals(persistentPosition.getBeschreibung(), position.getBeschreibung())) {
						KvPositionDaten neueDaten = persistentPosition.createKvPositionDaten(position.getBezeichnung(), position.getBeschreibung(), new DateUtil(), getDataServer().getLoggedOnUser());
						if (neueDaten == null) {
							return false;
						}
					}
				}
			}
			// Covers both a failed creation and a persisted id that no longer resolves to an
			// object.
			if (persistentPosition == null) {
				return false;
			}
			boolean subSuccess = position.getTeilPositionen().stream().allMatch(teilPosition -> {
				final KvTeilPosition persistentTeilPosition;
				if (teilPosition.getPersistetObjectId() == null) {
					// New parts are created with the real distributed forecast costs, the same
					// value the change check below compares against.
					persistentTeilPosition = persistentPosition.createTeilPosition(teilPosition.getBuchungsPeriode(), teilPosition.getVerteiltePlankosten(), teilPosition.getRealVerteiltePrognGesamtkosten());
				}
				else {
					persistentTeilPosition = (KvTeilPosition) getDataServer().getObject(teilPosition.getPersistetObjectId());
					// The deleted flag is stored inverted against relevance, so a persisted part
					// counts as unchanged only when "not deleted" equals "relevant"; a new data
					// record is written only when plan costs, forecast costs or that flag differ.
					if (persistentTeilPosition != null && (!Objects.equals(persistentTeilPosition.getVerteiltePlankosten(), teilPosition.getVerteiltePlankosten()) || !Objects.equals(persistentTeilPosition.getVerteiltePrognGesamtkosten(), teilPosition.getRealVerteiltePrognGesamtkosten()) || !Objects.equals(!persistentTeilPosition.isGeloescht(), teilPosition.isRelevant()))) {
						KvTeilPositionDaten neueDaten = persistentTeilPosition.createKvTeilpositionDaten(teilPosition.getVerteiltePlankosten(), teilPosition.getRealVerteiltePrognGesamtkosten(), !teilPosition.isRelevant(), new DateUtil(), getDataServer().getLoggedOnUser());
						if (neueDaten == null) {
							return false;
						}
					}
				}
				if (persistentTeilPosition == null) {
					return false;
				}
				return true;
			});
			if (!subSuccess) {
				return false;
			}
			return true;
		});
		if (!success) {
			return false;
		}
		return true;
	}

	/**
	 * Creates the position and its first data record together; if the data record cannot be
	 * created, the position is removed again so no position exists without data.
	 */
	private KvPosition createKvPosition(KontoKlasse kontoKlasse, int positionsNummer, String bezeichnung, String beschreibung) {
		if (!isServer()) {
			return (KvPosition) executeOnServer(kontoKlasse, positionsNummer, bezeichnung, beschreibung);
		}
		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("projektelement_id", this);
		attr.put("positions_nummer", positionsNummer);
		attr.put("a_konto_klasse_id", kontoKlasse);
		KvPosition position = (KvPosition) getObject(createObject(KvPosition.class, attr));
		if (position != null) {
			KvPositionDaten daten = position.createKvPositionDaten(bezeichnung, beschreibung, new DateUtil(), getDataServer().getLoggedOnUser());
			if (daten == null) {
				position.removeFromSystem();
				return null;
			}
		}
		return position;
	}

	public List<LogEntry> getKapLog(KontoKlasse kontoKlasse) {
		if (!isServer()) {
			return (List<LogEntry>) executeOnServer(kontoKlasse);
		}
		// Collects the log entries of all positions of this element and every descendant, sorted
		// by the natural order of LogEntry.
		return getChildrenRekursivIncludingThis().stream() //
				.map(pse -> pse.getAllKvPosition()) //
				.flatMap(list -> list.stream()) //
				.map(KvPosition.class::cast) //
				.map(pos -> pos.getLogEntries()) //
				.flatMap(list -> list.stream()) //
				.sorted() //
				.collect(Collectors.toList());
	}

	public List<KvPosition> getAllKvPosition() {
		if (!isServer()) {
			return (List<KvPosition>) executeOnServer();
		}
		return getGreedyList(KvPosition.class, getDependants(KvPosition.class));
	}

	public List<KvKonfigProjektElement> getAllKvKonfigProjektElement() {
		if (!isServer()) {
			return (List<KvKonfigProjektElement>) executeOnServer();
		}
		return getGreedyList(KvKonfigProjektElement.class, getDependants(KvKonfigProjektElement.class));
	}

	private KvKonfigProjektElement createKvKonfigProjektElement(boolean verteilung) {
		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("projektelement_id", this);
		attr.put("timestamp", new DateUtil());
		attr.put("person_id", getDataServer().getLoggedOnUser());
		attr.put("is_plankosten_verteilung", verteilung);
		return (KvKonfigProjektElement) getObject(createObject(KvKonfigProjektElement.class, attr));
	}

	/**
	 * Returns the record with the latest timestamp strictly before beforeDate, or the latest
	 * overall when beforeDate is null; null when none matches.
	 */
	private KvKonfigProjektElement getNewestKvKonfigProjektElement(final DateUtil beforeDate) {
		return getAllKvKonfigProjektElement().parallelStream() //
				.sorted((a, b) -> b.getTimestamp().compareTo(a.getTimestamp())) //
				.filter(daten -> beforeDate == null ? true : beforeDate.after(daten.getTimestamp())) //
				.findFirst() //
				.orElse(null);
	}

	public boolean isPlankostenVerteilungKAP() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}
		KvKonfigProjektElement konfig = getNewestKvKonfigProjektElement(null);
		// Without any stored configuration, a leaf element distributes plan costs and an element
		// with children does not.
		if (konfig == null) {
			if (getChildren().isEmpty()) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return konfig.getIsPlankostenVerteilung();
		}
	}

	public void setPlankostenVerteilungKAP(boolean plankostenVerteilung) {
		// Writes a new configuration record only on an actual change, keeping the history free of
		// duplicates.
		if (plankostenVerteilung != isPlankostenVerteilungKAP()) {
			createKvKonfigProjektElement(plankostenVerteilung);
		}
	}

	public List<KvKonfigKontoKlasse> getAllKvKonfigKontoKlasse() {
		if (!isServer()) {
			return (List<KvKonfigKontoKlasse>) executeOnServer();
		}
		return getGreedyList(KvKonfigKontoKlasse.class, getDependants(KvKonfigKontoKlasse.class));
	}

	private KvKonfigKontoKlasse createKvKonfigKontoKlasse(KontoKlasse kontoKlasse, boolean einfacheVerteilung, boolean lineareVerteilung) {
		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("projektelement_id", this);
		attr.put("a_konto_klasse_id", kontoKlasse);
		attr.put("timestamp", new DateUtil());
		attr.put("person_id", getDataServer().getLoggedOnUser());
		attr.put("is_einfache_plankosten_verteilung", einfacheVerteilung);
		attr.put("is_lineare_plankosten_verteilung", lineareVerteilung);
		return (KvKonfigKontoKlasse) getObject(createObject(KvKonfigKontoKlasse.class, attr));
	}

	/**
	 * Same newest-before-date rule as for the element configuration, limited to one account class.
	 */
	public KvKonfigKontoKlasse getNewestKvKonfigKontoKlasse(final KontoKlasse kontoKlasse, final DateUtil beforeDate) {
		return getAllKvKonfigKontoKlasse().parallelStream() //
				.filter(daten -> Objects.equals(daten.getKontoKlasse(), kontoKlasse)) //
				.sorted((a, b) -> b.getTimestamp().compareTo(a.getTimestamp())) //
				.filter(daten -> beforeDate == null ? true : beforeDate.after(daten.getTimestamp())) //
				.findFirst() //
				.orElse(null);
	}

	public boolean isEinfachePlankostenVerteilungKAP(KontoKlasse kontoKlasse) {
		if (!isServer()) {
			return (Boolean) executeOnServer(kontoKlasse);
		}
		KvKonfigKontoKlasse konfig = getNewestKvKonfigKontoKlasse(kontoKlasse, null);
		// Without a stored configuration for the class, simple distribution counts as on.
		return konfig == null ? true : konfig.getIsEinfachePlankostenVerteilung();
	}

	public void setEinfachePlankostenVerteilungKAP(KontoKlasse kontoKlasse, boolean einfachePlankostenVerteilung) {
		// The linear flag is carried over unchanged, because each record holds both flags
		// together.
		if (kontoKlasse != null && einfachePlankostenVerteilung != isEinfachePlankostenVerteilungKAP(kontoKlasse)) {
			createKvKonfigKontoKlasse(kontoKlasse, einfachePlankostenVerteilung, isLinearePlankostenVerteilungKAP(kontoKlasse));
		}
	}

	public boolean isLinearePlankostenVerteilungKAP(KontoKlasse kontoKlasse) {
		if (!isServer()) {
			return (Boolean) executeOnServer(kontoKlasse);
		}
		KvKonfigKontoKlasse konfig = getNewestKvKonfigKontoKlasse(kontoKlasse, null);
		// Without a stored configuration for the class, linear distribution counts as on.
		return konfig == null ? true : konfig.getIsLinearePlankostenVerteilung();
	}

	public void setLinearePlankostenVerteilungKAP(KontoKlasse kontoKlasse, boolean linearePlankostenVerteilung) {
		if (kontoKlasse != null && linearePlankostenVerteilung != isLinearePlankostenVerteilungKAP(kontoKlasse)) {
			// The simple flag is carried over unchanged, because each record holds both flags
			// together.
			createKvKonfigKontoKlasse(kontoKlasse, isEinfachePlankostenVerteilungKAP(kontoKlasse), linearePlankostenVerteilung);
		}
	}

	public Set<KontoKlasse> getKontoKlassen(DateUtil beforeDate, boolean recursive) {
		if (!isServer()) {
			return (Set<KontoKlasse>) executeOnServer(beforeDate, recursive);
		}
		// The reference date is taken from the server date and the real start and end of the root
		// element; account classes are resolved at that date, and accounts without a class on that
		// date are dropped.
		final DateUtil bezugsDatum = DateUtil.getDate(getDataServer().getServerDate(), getRootElement().getRealDatumStart(), getRootElement().getRealDatumEnde());
		List<XProjektKonto> konten;
		if (recursive) {
			konten = getXKontenRekursive();
		}
		else {
			konten = getXProjektKonten();
		}
		// The beforeDate parameter is not used in the lookup; only recursive changes the result.
		return konten.stream() //
				.map(xProjektKonto -> xProjektKonto.getKontoElement().getKontoKlasseAtDate(bezugsDatum)) //
				.filter(kontoKlasse -> kontoKlasse != null) //
				.distinct() //
				.collect(Collectors.toSet());
	}

	public Set<KontoKlasse> getKontoKlassen() {
		if (!isServer()) {
			return (Set<KontoKlasse>) executeOnServer();
		}
		return getKontoKlassen(null, true);
	}

	public Set<KontoKlasse> getKontoKlassenInclKAPPositionen() {
		if (!isServer()) {
			return (Set<KontoKlasse>) executeOnServer();
		}
		Set<KontoKlasse> result = new HashSet<>();
		result.addAll(getKontoKlassen(null, true));
		result.addAll(getAllKvPosition().stream().map(pos -> pos.getKontoKlasse()).filter(kk -> !result.contains(kk)).collect(Collectors.toSet()));
		return result;
	}

	public Map<KontoElement, Double> getIstKostenVonKontenJeKontoElement() {
		if (!isServer()) {
			return (Map<KontoElement, Double>) executeOnServer();
		}
		// When the ERP delivers hours, hour-bearing accounts take their actual costs from the
		// accounts; otherwise they take them from hour bookings, and those bookings are included
		// in the configuration only in that case.
		boolean erpLiefertStunden = ProjektUtils.getErpLiefertStunden(getDataServer());
		ProjektkostenAnsicht kontoAnsicht = ProjektUtils.getDefaultProjektkostenAnsichtKTO(getDataServer());
		final ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this, kontoAnsicht).setRekursiv(true).setWithPlanKostenDLVonKontenVerteilt(true).setWithPlanKostenNichtDLVonKontenVerteilt(true).setWithIstkostenInterneDLVonKonten(true).setWithIstkostenExterneDLVonKonten(true).setWithIstkostenNichtDLVonKonten(true).setWithIstkostenDLAusStundenbuchungen(!erpLiefertStunden).build();
		ProjektKostenModule projektKostenModule = new ProjektKostenModuleImpl(getDataServer());
		List<ProjektKostenDaten> projektKostenDatenRekursiv = projektKostenModule.getProjektKostenDatenRekursiv(konfig);
		Map<KontoElement, Double> result = new HashMap<>();
		projektKostenDatenRekursiv.stream().forEach(daten -> {
			// Each entry overwrites any earlier one for the same account element, so the last data
			// record per element wins.
			KontoElement kto = (KontoElement) getObject(daten.getKontoElementId());
			if (kto.getIsStundentraeger() && !erpLiefertStunden) {
				double kosten = daten.getIstkostenDLAusStundenbuchungen().getSumme();
				result.put(kto, kosten);
			}
			else {
				double kosten = daten.getIstkostenVonKonten().getSumme();
				result.put(kto, kosten);
			}
		});
		return result;
	}

	public ProjektErgebnisDaten getProjektErgebnisDaten() {
		if (!isServer()) {
			return (ProjektErgebnisDaten) executeOnServer();
		}
		return new ProjektErgebnisHandler(getDataServer()).getProjektErgebnisDaten(this);
	}

	public RkKostenTreeNode getRkKostenTreeNode(ProjektkostenAnsicht ansicht, boolean withGarantie, boolean withDetails, boolean withEmptyElements, List<AusgewiesenesKontoElement> extraAusgewieseneKontoElemente, int maxDetailstufe, boolean rekursiv) {
		if (!isServer()) {
			return (RkKostenTreeNode) executeOnServer(ansicht, withGarantie, withDetails, withEmptyElements, extraAusgewieseneKontoElemente, maxDetailstufe, rekursiv);
		}
		ProjektKostenTreeHandler handler = new ProjektKostenTreeHandler();
		return handler.getProjektKostenTreeNode(this, ansicht, withGarantie, withDetails, withEmptyElements, extraAusgewieseneKontoElemente, maxDetailstufe, rekursiv);
	}

	public PlankostenAnpassungTreeNode getPlankostenAnpassungen(KontoElement kontoElement) {
		if (!isServer()) {
			return (PlankostenAnpassungTreeNode) executeOnServer(kontoElement);
		}
		// Only accounts whose account element lies in the subtree of kontoElement are included.
		List<KontoElement> kontoElemente = kontoElement.getChildrenRekursiv();
		PlankostenAnpassungTreeNode rootTreeNode = new PlankostenAnpassungTreeNode(this);
		Stack<PlankostenAnpassungTreeNode> workStack = new Stack<>();
		workStack.add(rootTreeNode);
		while (!workStack.isEmpty()) {
			PlankostenAnpassungTreeNode next = workStack.pop();
			List<PlankostenAnpassungTreeNode> childTreeNodes = new ArrayList<>();
			// Tree walk driven by a stack: each node gets its children attached and those children
			// are pushed for expansion. Operative elements contribute matching accounts, portfolio
			// elements contribute delivery service types, and every project element contributes
			// its sorted children; plan cost data records are leaves.
			if (next.getRealObject() instanceof ProjektElement) {
				ProjektElement elem = (ProjektElement) next.getRealObject();
				if (elem.getProjektTyp().isOperativ()) {
					childTreeNodes.addAll( //
							elem.getXProjektKonten().stream() //
									.filter(obj -> kontoElemente.contains(obj.getKontoElement())) //
									.map(obj -> new PlankostenAnpassungTreeNode(obj)) //
									.collect(Collectors.toList()) //
					);
				}
				else if (elem.getProjektTyp().isPortfolio()) {
					childTreeNodes.addAll( //
							elem.getXProjektLieferleistungsarten().stream() //
									.map(obj -> new PlankostenAnpassungTreeNode(obj)) //
									.collect(Collectors.toList()) //
					);
				}
				childTreeNodes.addAll( //
						elem.getChildrenSorted().stream() //
								.map(obj -> new PlankostenAnpassungTreeNode(obj)) //
								.collect(Collectors.toList()) //
				);
			}
			else if (next.getRealObject() instanceof XProjektLieferLeistungsart) {
				XProjektLieferLeistungsart elem = (XProjektLieferLeistungsart) next.getRealObject();
				childTreeNodes.addAll( //
						elem.getAllPlankosten().stream() //
								.map(obj -> new PlankostenAnpassungTreeNode(obj)) //
								.collect(Collectors.toList()) //
				);
			}
			else if (next.getRealObject() instanceof XProjektKonto) {
				XProjektKonto elem = (XProjektKonto) next.getRealObject();
				childTreeNodes.addAll( //
						elem.getAllPlankosten().stream() //
								.map(obj -> new PlankostenAnpassungTreeNode(obj)) //
								.collect(Collectors.toList()) //
				);
			}
			else if (next.getRealObject() instanceof Plankosten) {
				Plankosten elem = (Plankosten) next.getRealObject();
				childTreeNodes.addAll( //
						elem.getPlankostenDaten().stream() //
								.map(obj -> new PlankostenAnpassungTreeNode(obj)) //
								.collect(Collectors.toList()) //
				);
			}
			childTreeNodes.stream().forEach(childTreeNode -> next.addChildTreeNode(childTreeNode));
			workStack.addAll(childTreeNodes);
		}
		return rootTreeNode;
	}

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektideeId(
            DeletionCheckResultEntry parent) {
        // The deletion check reports a warning for this reference instead of blocking deletion.
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "ordnungsknoten_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnErstellerPersonId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "ersteller_person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBuchungGesperrtPersonId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "buchung_gesperrt_person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektelementTemplateId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "projektelement_template_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnCountryId(
            DeletionCheckResultEntry parent) {
        // The deletion check reports an error, which blocks deletion while the reference is in
        // use.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBuCodeId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAAuftragsTypId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAVkgruppeInternId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnACostcentreId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPlanungszustandPersonId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "planungszustand_person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektKnotenStatusId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAProjektUntertyp(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "end_zeitmarke_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "start_zeitmarke_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAktivesProjektId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "aktives_projekt_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnLocationId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnKaufmPersonId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "kaufm_person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnTechnPersonId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "techn_person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjPersonId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this,
                "proj_person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
            DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool,
            DeletionCheckResultEntry currentObjectEntry) {
        // Documents attached to this element are checked after the generic column checks.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
        Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
    }

	public Duration getVerplantAPStunden() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		}
		// Sums the plan hours of all work packages of this element and every descendant; delegates
		// to the server when called on a client.
		return getChildrenRekursivIncludingThis().parallelStream()
				.map(p -> p.getArbeitspakete())
				.flatMap(Collection::stream)
				.map(a -> a.getPlanStunden())
				.reduce(Duration.ZERO_DURATION, (t, u) -> t.plus(u));
	}
	

	public double getVerplanAPKostenDL() {
		if (!isServer()) {
			return (Double) executeOnServer();
		}
		return getChildrenRekursivIncludingThis().parallelStream()
				.map(p -> p.getArbeitspakete())
				.flatMap(Collection::stream)
				.mapToDouble(a -> a.getPlanKostenDL())
				.sum();
	}

	/**
	 * External means the assigned resource is FLM at the server date; assignments without a
	 * resource count as internal.
	 */
	public Duration getVerplantRessourcenStundenExtern() {
		return getChildrenRekursivIncludingThis().parallelStream()
				.map(p -> p.getArbeitspakete())
				.flatMap(Collection::stream)
				.map(a -> a.getZuordnungen())
				.flatMap(Collection::stream)
				.filter(z -> z.getZugewieseneRessource() != null
						&& z.getZugewieseneRessource()
								.isFLM(getServerDate()))
				.filter(z -> !z.getPlanStunden().equals(
						Duration.MAX_DURATION))
				.map(z -> z.getPlanStunden())
				.reduce(Duration.ZERO_DURATION, (t, u) -> t.plus(u));
	}

	public double getVerplantRessourcenKostenDLExtern() {
		return getChildrenRekursivIncludingThis().parallelStream()
				.map(p -> p.getArbeitspakete())
				.flatMap(Collection::stream)
				.map(a -> a.getZuordnungen())
				.flatMap(Collection::stream)
				.filter(z -> z.getZugewieseneRessource() != null
						&& z.getZugewieseneRessource()
								.isFLM(getServerDate()))
				.mapToDouble(z -> z.getPlanKostenDL())
				.sum();
	}

	public double getVerplantRessourcenKostenDLIntern() {
		return getChildrenRekursivIncludingThis().parallelStream()
				.map(p -> p.getArbeitspakete())
				.flatMap(Collection::stream)
				.map(a -> a.getZuordnungen())
				.flatMap(Collection::stream)
				.filter(z -> z.getZugewieseneRessource() == null
						|| !z.getZugewieseneRessource()
								.isFLM(getServerDate()))
				.mapToDouble(z -> z.getPlanKostenDL())
				.sum();
	}

	public Duration getVerplantRessourcenStunden() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		}
		// External and internal sums split the assignments without overlap, so together they cover
		// every assignment except those with MAX_DURATION hours.
		return getVerplantRessourcenStundenExtern()
				.plus(getVerplantRessourcenStundenIntern());
	}

	public Duration getVerplantRessourcenStundenIntern() {
		return getChildrenRekursivIncludingThis().parallelStream()
				.map(p -> p.getArbeitspakete())
				.flatMap(Collection::stream)
				.map(a -> a.getZuordnungen())
				.flatMap(Collection::stream)
				.filter(z -> z.getZugewieseneRessource() == null
						|| !z.getZugewieseneRessource()
								.isFLM(getServerDate()))
				.filter(z -> !z.getPlanStunden().equals(
						Duration.MAX_DURATION))
				.map(z -> z.getPlanStunden())
				.reduce(Duration.ZERO_DURATION, (t, u) -> t.plus(u));
	}

	public double getVerplantRessourcenKostenDL() {
		return getVerplantRessourcenKostenDLExtern()
				+ getVerplantRessourcenKostenDLIntern();
	}

    /**
	 * @return Verhältnis der verplanten zu den planbaren Stunden; unendlich, wenn nichts planbar, aber etwas verplant ist
	 */
	public double getPlanungsgueteAPStunden() {
		Duration planbar = getPlanStunden();
		Duration verplant = getVerplantAPStunden();

		// Zero plannable hours give 0 when nothing is scheduled and positive infinity otherwise,
		// instead of dividing by zero.
		if(planbar.equals(Duration.ZERO_DURATION)) {
			return verplant.equals(Duration.ZERO_DURATION) ? 0: Double.POSITIVE_INFINITY;
		} else {
			return verplant.div(planbar);
		}
	}

	public double getPlanungsgueteZuordnungenStunden() {
		Duration planbar = getPlanStunden();
		Duration verplant = getVerplantRessourcenStunden();

		if(planbar.equals(Duration.ZERO_DURATION)) {
			return verplant.equals(Duration.ZERO_DURATION) ? 0: Double.POSITIVE_INFINITY;
		} else {
			return verplant.div(planbar);
		}
	}

	public double getPlanungsgueteZuordnungenKostenDL() {
		// Plannable costs are plan minus scheduled costs, so a value above 1 here is possible only
		// if scheduled costs exceed half the plan.
		double planbar = getPlanbarKostenDL();
		double verplant = getVerplantRessourcenKostenDL();

		if(planbar == 0) {
			return verplant == 0 ? 0: Double.POSITIVE_INFINITY;
		} else {
			return verplant / planbar;
		}
	}

    
    
    @Override
	public List<Planwert> getPlanwerte() {
		// The dependency is ordered by change time, and the list is reversed so the element order
		// runs the other way; findFirst in the Stand and Ersatzplan getters relies on this order.
		return new ReverseListWrapper<Planwert>(getLazyList(Planwert.class,
				getPlanwertDependency().getDependencies()));
	}

	private Dependency getPlanwertDependency() {
		return getDependancy(Planwert.class, Collections.singletonList("aenderungszeit"));
	}
	
	public List<Planwert> getErsatzplaeneStunden() {
		return getPlanwertePlan().stream().filter(p -> p.getIsStunden()).collect(Collectors.toList());
	}
	public List<Planwert> getErsatzplaeneKosten() {
		return getPlanwertePlan().stream().filter(p -> !p.getIsStunden()).collect(Collectors.toList());
	}
	
	public DateUtil getStandErsatzplanStunden() {
		return getErsatzplaeneStunden().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
	}
	public Duration getErsatzplanStunden() {
		if(getDLPlanungsStrategie().isPSEPlanStundenRelevant()) {
			return getCachedErsatzplanStunden();
		} else { 
			return Duration.ZERO_DURATION;
		}
	}
	
	public Duration getCachedErsatzplanStunden() {
		// The sum is computed once and kept for the object's lifetime; later changes to
		// replacement plans are not reflected until a new instance is loaded.
		if(summeErsatzplanStunden == null) {
			if (isServer()) {
				// A leaf takes only the first replacement plan of the reversed list, i.e. the one
				// ordered first by change time; inner nodes sum over their direct children.
				if (isUnterstesElement()) {
					if (getErsatzplaeneStunden().isEmpty()) {
						summeErsatzplanStunden = Duration.ZERO_DURATION;
					} else {
						summeErsatzplanStunden = getErsatzplaeneStunden().iterator().next().getWertAsDuration();
					}
				} else {
					// Children are summed through getErsatzplanStunden, so a child whose strategy
					// ignores PSE plan hours contributes zero.
					summeErsatzplanStunden = getChildren()
							.stream()
							.map(p -> p.getErsatzplanStunden())
							.reduce(Duration.ZERO_DURATION, (t, u) -> t.plus(u));
				}
			} else {
				// On a client the result comes from the server and is cached locally the same way.
				summeErsatzplanStunden = (Duration) executeOnServer();
			}
		}
		return summeErsatzplanStunden;
	}
	
	public boolean isErsatzPlanStundenFuehrend() {
		return !getErsatzplanStunden().equals(Duration.ZERO_DURATION);
	}
	

	public Planwert addErsatzplanStunden(Duration plan) throws IllegalPlanException {
		final boolean isNull = plan == null || plan.equals(Duration.ZERO_DURATION);
		if (isNull) {
			// With no plan given, the value from the accounts minus the SAP delta is used only for
			// the two checks below; line 398 resets the stored value to zero afterwards.
			plan = getPlanstundenVonKonten().minus(getDeltaSAPStunden());
		}
		
		// The checks against actual and scheduled hours apply only when the new plan does not
		// exceed the current plan hours, so raising the plan is never rejected.
		final boolean isDecrement = !plan.greaterThan(getPlanStunden());
		if(isDecrement && getDLPlanungsStrategie().isPSEPlanStundenRelevant() && (plan.lessThan(getIstStunden()))) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_IST, getIstStunden());
		}
		
		if(isDecrement && getDLPlanungsStrategie().isPSEPlanStundenRelevant() && (plan.lessThan(getVerplantAPStunden()))) {
			// The reported limit adds the SAP delta back to the scheduled hours, so it can differ
			// from the value compared against just above.
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_VERPLANT, getVerplantAPStunden().plus(getDeltaSAPStunden()));
		}
		
		if (isNull) {
			plan = Duration.ZERO_DURATION;
		}
		
		// Nothing is written when the value equals the current replacement plan, and the method
		// then returns null; callers must handle null.
		if (!plan.equals(getErsatzplanStunden())) {
			// The stored value is in minutes here and converted to milliseconds in
			// getCreatePlanwertAttributes, e.g. 90 minutes become 5400000.
			Long minuten = plan.getMinutenAbsolut(); 
			return (Planwert) getObject(createObject(Planwert.class, getCreatePlanwertAttributes(minuten, true, false)));
		}
		return null;
	}

	
	public DateUtil getStandErsatzplanKosten() {
		return getErsatzplaeneKosten().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
	}
	/**
	 * A leaf uses its first cost replacement plan or 0.0; inner nodes sum their direct children
	 * recursively, without caching.
	 */
	public double getErsatzplanKosten() {
		if(isUnterstesElement()) {
			return getErsatzplaeneKosten().stream().map(p -> p.getWertAsDouble()).findFirst().orElse(0.0);
		} else {
			return getChildren()
					.stream()
					.mapToDouble(p -> p.getErsatzplanKosten())
					.sum();
		}
	}
	public boolean isErsatzPlanKostenFuehrend() {
		return getErsatzplanKosten() != 0.0;
	}
	public Planwert addErsatzplanKosten(Double plan) throws IllegalPlanException {
		// A null or zero amount falls back to the planned DL costs from the accounts for the
		// checks below.
		final boolean isNull = plan == null || plan == 0;
		if (isNull) {
			plan = getPlanKostenDLVonKonten();
		}
		final boolean isDecrement = plan <= getPlanKostenDL();
		// Cost checks apply only when the strategy does not treat PSE plan hours as relevant, the
		// opposite condition to addErsatzplanStunden.
		if(isDecrement && !getDLPlanungsStrategie().isPSEPlanStundenRelevant() && plan < getIstKostenDL()) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_IST, getIstKostenDL());
		}
		
		if(isDecrement && !getDLPlanungsStrategie().isPSEPlanStundenRelevant() && plan < getVerplantKostenDL()) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_VERPLANT, getVerplantKostenDL());
		}
		
		Long planZahl = null;
		// Only a non-empty input is stored as hundredths (e.g. 12.34 becomes 1234); an empty input
		// leaves the value null even though the checks above used the account-derived plan.
		if (plan != null && !isNull) {
			planZahl = (long) ((plan * 100d));
		}
		return (Planwert) getObject(createObject(Planwert.class, getCreatePlanwertAttributes(planZahl, false, false)));
	}
	
	public Map<String, Object> getCreatePlanwertAttributes(Long wertMinuten, boolean stunden, boolean prognose) {
		Map<String, Object> attributes = new HashMap<>();

		attributes.put("projektelement_id", this);
		attributes.put("is_stunden", stunden);
		attributes.put("is_prognose", prognose);
		// Minuten in Millisekunden umrechnen
		attributes.put("wert",
				wertMinuten == null ? null : Long.valueOf(wertMinuten * 60000L));
		attributes.put("person_id", getDataServer().getLoggedOnUser().getId());

		return attributes;
	}
	
	public Duration getSummeErsatzplanStunden() {
		return getErsatzplanStunden();
	}
	
	public double getSummeErsatzplanKosten() {
		return getErsatzplanKosten();
	}
	
    @Override
	public long getLaufzeitKalendertage() {
		return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
	}
	
    @Override
	public long getLaufzeitArbeitstage() {
		// Cached once per instance; -1 marks that neither a location nor a logged-on user supplied
		// a working-day model.
		if(laufzeitArbeitstage == null) {
			WorkingDayModel model = null;

			// The element's location calendar takes precedence over the logged-on user's calendar.
			model = getRealLocation();

			if (model == null) {
				model = getDataServer().getLoggedOnUser();
			}

			if (model != null) {
				laufzeitArbeitstage = (long) model.getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
			} else {
				laufzeitArbeitstage = -1L;
			}	
		}
		

		return laufzeitArbeitstage.longValue();
	}

    @Override
	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
		// If no working-day model is found, an empty map is cached and returned, never null.
		if(laufzeitArbeitstageJeBuchungsPeriode == null) {
			laufzeitArbeitstageJeBuchungsPeriode = new HashMap<>(); 

			WorkingDayModel model = null;

			model = getRealLocation();

			if (model == null) {
				model = getDataServer().getLoggedOnUser();
			}

			if (model != null) {
				// Collectors.toMap throws on duplicate keys, so getBuchungsperioden must not
				// return the same period twice.
				laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().stream()
						.collect(Collectors.toMap(bp -> bp,
								bp -> getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this,
										bp.getStart(), bp.getEnde())));
			}	
		}

		return laufzeitArbeitstageJeBuchungsPeriode;
	}
    

	public double getVerplantKostenDL() {
		// Sums only the direct work packages when the strategy accepts work-package plans,
		// otherwise all assignments recursively.
		if (getDLPlanungsStrategie().isArbeitspaketPlanValid()) {
			return getArbeitspakete().stream()
					.mapToDouble(a -> a.getPlanKostenDL()).sum();
		} else {
			return getAllZuordnungenRekursiv().stream()
					.mapToDouble(a -> a.getPlanKostenDL()).sum();
		}
	}

	public double getPlanbarKostenDL() {
		return getPlanKostenDL() - getVerplantKostenDL();
	}
	
	@Override
	public Duration getNochZuLeistenStunden() {
		if(isZukunftsProjekt()) {
			// For a future project the hours come from the surcharge entry "stunden" of the
			// delivery-type root and are cached; if that map is null, nothing is cached and null
			// is returned.
			if(nochZuLeistenZukunftsprojekt == null) {
				Map<String, Double> aa = getAufAbschlaegeFor(getDataServer().getPM().getLieferUndLeistungsArtRoot());
				if(aa != null) {
					Double stunden = aa.get("stunden");
					if(stunden != null) {
						// The stored hours are passed with a unit factor of 1.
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
		// getVerplantAPStunden never returns null on the server because the reduction starts from
		// ZERO_DURATION; the check matters only for a client result.
		if(getVerplantAPStunden() == null) {return null;}
		return getVerplantAPStunden().minus(getIstStunden());	
	}
	
	/**
	 * Noch-zu-Leisten == verplante Stunden minus Ist-Stunden
	 */
	public Duration getNochZuLeistenRessourcenStunden() {
		if(getVerplantRessourcenStunden() == null) {return null;}
		return getVerplantRessourcenStunden().minus(getIstStunden());	
	}
	
	public double getFortschrittRessourcenStunden() {
		// No scheduled hours yields 0 percent rather than a division by zero; e.g. 30 actual of
		// 120 scheduled hours gives 25.
		if(getVerplantRessourcenStunden() == null || getVerplantRessourcenStunden().equals(Duration.ZERO_DURATION)) {
			return 0d;
		} else return getIstStunden().div(getVerplantRessourcenStunden()) * 100;
	}
	
	public double getFortschrittRessourcenKostenDL() {
		// Progress compares actual with planned DL costs, not with scheduled costs; e.g. 500 of
		// 2000 gives 25.
		if(getPlanKostenDL() == 0d) {
			return 0d;
		} else return getIstKostenDL() / getPlanKostenDL() * 100;
	}
	
	public double getFortschrittRessourcenStundenIntern() {
		if(getVerplantRessourcenStundenIntern() == null || getVerplantRessourcenStundenIntern().equals(Duration.ZERO_DURATION)) {
			return 0d;
		} else return getIstStundenIntern().div(getVerplantRessourcenStundenIntern()) * 100;
	}

	public double getFortschrittRessourcenStundenExtern() {
		// Progress is given as a percentage. A null or zero planned duration gives 0 rather than
		// dividing by zero. For example, 30 hours booked against 40 planned gives 75.0.
		if (getVerplantRessourcenStundenExtern() != null && !getVerplantRessourcenStundenExtern().equals(Duration.ZERO_DURATION)) {
			return (getIstStundenExtern().div(getVerplantRessourcenStundenExtern()) * 100.0d);
		}
		return 0.0d;
	}

	public double getFortschrittAPStunden() {
		if (getVerplantAPStunden() != null && !getVerplantAPStunden().equals(Duration.ZERO_DURATION)) {
			return (getIstStunden().div(getVerplantAPStunden()) * 100.0d);
		}
		return 0.0d;
	}

	public Duration getPlanbarRessourcenStunden() {
		return getVerplantAPStunden().minus(getVerplantRessourcenStunden());
	}

	public double getPlanbarRessourcenKostenDL() {
		return getPlanKostenDL() - getVerplantRessourcenKostenDL();
	}

	/**
	 * This returns null when getPlanbarStunden is null. Otherwise it is that value plus the hours
	 * from getPlanbarRessourcenStunden.
	 */
	public Duration getPlanbarGesamt() {
		Duration ret = null;

		if (this.getPlanbarStunden() != null) {
			ret = this.getPlanbarStunden().plus(getPlanbarRessourcenStunden());
		}

		return ret;
	}

	public FutureWithProgress<Boolean> fetchBestellungen()
	{
		if (!isServer()) {
			return (FutureWithProgress<Boolean>) executeOnServerAsync();
		}

		AsyncServerMethodContext async = getAsync();

		try
		{
			StmJob job = getDataServer().getPM().getFetchBestellungenJob();

			boolean success = false;
			String parameter = job.getParameter();

			try
			{
				// XML parsen
				DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
				// Turning off DOCTYPE declarations keeps the job parameter from pulling in
				// external entities or expanding nested ones during parsing.
				docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
				Document doc = docBuilder.parse(new InputSource(new StringReader(parameter)));
				// Konfiguration verändern
				Node konfig = doc.getElementsByTagName("Konfig").item(0);
				// The root element's project number is used, so every element in the tree requests
				// the same PSP number.
				konfig.getAttributes().getNamedItem("pspNumber").setNodeValue(getRootElement().getProjektnummer());
				// XML wieder in String umwandeln
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				StringWriter writer = new StringWriter();
				StreamResult result = new StreamResult(writer);
				transformer.transform(source, result);
				job.setParameter(writer.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Job ausführen
			getDataServer().getSteScheduler().doExecute(job, null, true);

			boolean finished = false;
			// This polls once a second until the whole chain of follow-up jobs has left both the
			// running state and the queue. There is no timeout, so a job that never finishes keeps
			// this thread waiting forever.
			do
			{
				Thread.sleep(1000);
				boolean jobsFinished = true;
				StmJob current = job;
				do
				{
					// On cancellation, each job in the chain is marked as aborted by the user, and
					// the loop continues until those jobs actually stop. Cancelling does not break
					// out of the loop directly.
					if (async.isCancelled()) {
						current.setStatus(StmJobInterface.StmStatus.BENUTZER_ABBRUCH);
					}
					// This starts as true and is ANDed for each job, so the chain counts as
					// finished only when no job in it is running or queued.
					jobsFinished &= !current.isRunning() && current.getQueuePosition() == null;
					current = current.getNachfolgeJob();
				} while (current != null);

				if (jobsFinished) {
					finished = true;
				}
			} while (!finished);

			// Once the loop ends, the result is always true, even if parameter handling failed
			// earlier or the job was cancelled. False comes only from an exception raised outside
			// the XML block.
			return async.wrapResult(true);
		}
		catch (Exception e)
		{
			log.error(e.getMessage(), e);
			return async.wrapResult(false);
		}
	}

	public List<StatusberichtProjektElement> getStatusberichtProjektElemente()
	{
		return getGreedyList(StatusberichtProjektElement.class, getDependants(StatusberichtProjektElement.class));
	}

	public List<Statusbericht> getStatusberichte()
	{
		if (!isServer()) {
			return (List<Statusbericht>) executeOnServer();
		}

		final List<StatusberichtProjektElement> refferenzenAusStatusberichten = getStatusberichtProjektElemente();

		// Refferenzen, die direkt aus Statusberichte kommen, die nicht das ProjektElement in der Wurzel haben, entfernen.
		return refferenzenAusStatusberichten.parallelStream()
				.filter(sbProjektElement -> sbProjektElement.getParent() == null)
				.filter(sbProjektElement -> sbProjektElement.getStatusbericht() != null)
				.map(sbProjektElement -> sbProjektElement.getStatusbericht()).collect(Collectors.toList());
	}

	public List<Statusbericht> getStatusberichteRekursiv()
	{
		if (!isServer()) {
			return (List<Statusbericht>) executeOnServer();
		}

		return getChildrenRekursivIncludingThis().parallelStream()
				.map(pse -> pse.getStatusberichte()).flatMap(Collection::stream).collect(Collectors.toList());
	}

	public Statusbericht createStatusbericht() {

		if (!isServer()) {
			return (Statusbericht) executeOnServer();
		}

		final Person currentPerson = getDataServer().getRechtePerson();
		return new StatusberichtUpdater(getDataServer()).createStatusbericht(this, currentPerson);
	}

	@Override
	public double getStundensatzForPrognose() {

		if(super.getStundensatzFuerPrognose() != null) {
			return super.getStundensatzFuerPrognose();
		} else {
			return getDefaultStundensatzForPrognose();
		}
	}

	public double getDefaultStundensatzForPrognose() {

		// Zero planned hours with zero costs gives a rate of 0. Zero hours with nonzero costs
		// gives positive infinity instead of dividing by zero. For example, 5000 in costs over 40
		// hours gives 125.
		double stundenDezimal = getPlanStunden().getStundenDezimal();
		if(stundenDezimal == 0d) {
			return getPlanKostenDL() == 0d ? 0d : Double.POSITIVE_INFINITY;
		} else {
			return getPlanKostenDL() / stundenDezimal;
		}
	}

	@Override
	public boolean isAutoStundensatzForPrognose() {

		// A null stored rate is what marks automatic mode. Any stored value overrides the computed
		// default.
		return  super.getStundensatzFuerPrognose() == null;
	}

	@Override
	public void setAutoStundensatzForPrognose(boolean auto) {

		if(auto) {
			super.setStundensatzFuerPrognose(null);
		} else {
			// Switching automatic mode off stores the rate currently in effect. If none was stored
			// before, that is the default rate, which then stays fixed.
			super.setStundensatzFuerPrognose(getStundensatzForPrognose());
		}
	}


	public List<Kostenaenderung> getKostenAenderungen() {

		return getRootElement()
				.getQueriesRekursiv()
				.stream()
				.map(q -> q.getKostenaenderungen())
				.flatMap(list -> list.stream())
				.filter(k -> this.equals(k.getProjektElementZiel()))
				.collect(Collectors.toList());
	}

	@Override
	public void setLaufzeit(Date laufzeitStart, Date laufzeitEnde)
	{
		if (!isServer()) {
			executeOnServer(laufzeitStart, laufzeitEnde);
		}
		else
		{
			getDataServer().executeInTransaction(() -> {
				setLaufzeitStart(laufzeitStart);
				setLaufzeitEnde(laufzeitEnde);
			});
		}

	}
	public List<IAbstractAPZuordnung> getAllOffeneInfopflichtigeZuordnungen() {
		return getAllZuordnungenRekursiv().parallelStream()
				.filter(z -> z.isInformationspflichtig())
				.filter(z -> !z.isInformationsMailGesendet())
				.filter(z -> !z.isInformationsMailQuittiert())
				.collect(Collectors.toList());
	}

	public DLPlanungsStrategie getDLPlanungsStrategie() {
		// The planning strategy is stored only on the root. Child elements always delegate to it.
		if (isRoot()) {
			Boolean topDown = super.getDlPlanungsstrategieTopdown();
			// Reading the strategy has a side effect: on first access, the ordering node's default
			// is written to the root, and that node's default strategy object is returned.
			if (topDown == null) {
				boolean strategie = getCurrentOrdnungsknoten().getDlPlanungsstrategieTopdownDefault();
				setDlPlanungsstrategieTopdown(strategie);
				return getCurrentOrdnungsknoten().getDefaultDLPlanungsstrategie();
			} else if (topDown) {
				return new DLPlanungsStrategieTopDown();
			} else {
				return new DLPlanungsStrategieBottomUp();
			}
		} else {
			return getRootElement().getDLPlanungsStrategie();
		}
	}

	public void setDLPlanungsStrategie(DLPlanungsStrategie strategie) {
		if (isRoot()) {
			if (!isServer()) {
				executeOnServer(strategie);
			} else {

				boolean topdown = strategie instanceof DLPlanungsStrategieTopDown;
				Map<Arbeitspaket, Duration> apsToAdjust;

				// Before switching to top-down, the current plan hours of every work package that
				// would differ under the new strategy are collected. They are written back inside
				// the transaction so the plan hours survive the switch.
				if (topdown) {
					apsToAdjust = getAllArbeitspakete().parallelStream()
					.filter(ap -> !strategie.getArbeitspaketPlanStundenDL(ap).equals(ap.getPlanStunden()))
					.collect(Collectors.toMap(Function.identity(), Arbeitspaket::getPlanStunden));
				} else {
					apsToAdjust = Collections.emptyMap();
				}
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

	public ProjektnummerStrategie getProjektnummerStrategie() {
		// This throws if no strategy name is stored, because toString is called on the result
		// without a null check.
		final String dbProjektnummerStrategieAsString = super.getProjektnummerStrategieName().toString();
		return ProjektnummerStrategie.get(dbProjektnummerStrategieAsString);
	}

	public Map<ProjektElement, List<SetProjektnummerIssue>> canSetProjektnummerStrategie(ProjektnummerStrategie projektnummerStrategie) {

		if (!isServer()) {
			return (Map<ProjektElement, List<SetProjektnummerIssue>>) executeOnServer(projektnummerStrategie);
		}

		return projektnummerStrategie.canSetProjektnummerStrategieFor(this);
	}

	public void setProjektnummerStrategie(ProjektnummerStrategie projektnummerStrategie) {

		if (!isServer()) {
			executeOnServer(projektnummerStrategie);
		} else {
			// Projektnummerstrategie wird auf alle Elemente des Projekts kaskadiert
			getRootElement()
			.getChildrenRekursivIncludingThis()
			.stream()
			.forEach(pse -> pse.setProjektnummerStrategieImpl(projektnummerStrategie));
		}
	}

	private void setProjektnummerStrategieImpl(ProjektnummerStrategie projektnummerStrategie) {
		super.setProjektnummerStrategieName(projektnummerStrategie.name());
	}

	public List<SetProjektnummerIssue> canSetProjektnummerFull(String projektnummerFull) {
		return getProjektnummerStrategie().canSetProjektnummerFull(this,  projektnummerFull);
	}

	public List<SetProjektnummerIssue> canSetProjektnummer(String projektnummer) {
		return getProjektnummerStrategie().canSetProjektnummer(this, projektnummer);
	}

	public List<SetProjektnummerIssue> canCreateProjektelementWithProjektnummerFull(String projektnummerFull) {
		return getProjektnummerStrategie().canCreateProjektelementWithProjektnummerFull(getDataServer(), this, projektnummerFull, getIsTemplate());
	}

	public List<SetProjektnummerIssue> canCreateProjektelementWithProjektnummer(String projektnummer) {
		return getProjektnummerStrategie().canCreateProjektelementWithProjektnummer(getDataServer(), this, projektnummer, getIsTemplate());
	}

	public String buildProjektnummerFullForChild(String projektnummer) {
		return getProjektnummerStrategie().buildProjektnummerFull(this, projektnummer);
	}

	@Override
	public void setProjektnummerFull(String projektnummerFull) {
		if (!isServer()) {
			executeOnServer(projektnummerFull);
		} else {
			boolean success = getProjektnummerStrategie().setProjektnummerFull(this, projektnummerFull);
			if (!success) {
				log.error("Die Projektnummer wurde nicht gespeichert");
			}
		}
	}


	public void setProjektnummer(String projektnummer) {

		if (!isServer()) {
			executeOnServer(projektnummer);
		} else {
			boolean success = getProjektnummerStrategie().setProjektnummer(this, projektnummer);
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
		// A stored null is read as false, so callers never receive null here.
		return super.getIsTemplate() == null ? false : super.getIsTemplate();
	}

	public List<NochZuLeistenEntry> getNochZuLeistenEntries(Date von, Date bis)
	{
		if (!isServer()) {
			return (List<NochZuLeistenEntry>) executeOnServer(von, bis);
		}
		return KapaDaten.getNochZuLeistenEntries(getDataServer(), this, von, bis);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnKapPlanungszustandPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "kap_planungszustand_person_id");
	}

	public List<DLPlanungsStrategieKonflikt> checkForConflicts(DLPlanungsStrategie strategie)
	{
		if (!isServer()) {
			return (List<DLPlanungsStrategieKonflikt>) executeOnServer(strategie);
		}

		List<DLPlanungsStrategieKonflikt> konflikte = new ArrayList<>();

		Stack<ProjektKnoten> workingStack = new Stack<>();
		workingStack.add(this);

		while (!workingStack.isEmpty()) {
			ProjektKnoten next = workingStack.pop();
			// Children are inserted at the bottom of the stack, not pushed on top. The traversal
			// is therefore breadth-first, and conflicts are collected level by level, starting
			// with this element.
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
		}

		// An account link is created only when there is none yet for this account element. A null
		// account, or a link that already exists, gives null.
		if (kontoElement != null && getXProjektKonten(kontoElement).isEmpty()) {
			HashMap<String, Object> attributes = new HashMap<>(3);
			attributes.put("projektelement_id", this);
			attributes.put("kontoelement_id", kontoElement);
			return (XProjektKonto) getObject(createObject(XProjektKonto.class, attributes));
		}
		return null;
	}

	public Double getMaximumPlankosten() {

		if (!isServer()) {
			return (Double) executeOnServer();
		}

		Double maximum = null;

		// Projects of the two ZUK types have no upper limit (null). Other elements get a limit
		// only under top-down planning, or under top-leaf planning on the root. A missing budget
		// or missing cost limit counts as 0.
		if ((Projekttyp.EXT_ZUK.equals(getProjektTyp()) || Projekttyp.INT_ZUK.equals(getProjektTyp()))) {
			maximum = null;
		} else {
			if (isTopDownPlanung()) {
				if (Projekttyp.INT.equals(getProjektTyp()) && isRoot()) {
					Budget budget = getLatestBudget();
					maximum = (budget == null ? 0d : (budget.getBetrag() == null ? 0d : budget.getBetrag().doubleValue()));
				} else {
					Double herstellKostenMax = getHerstellkostenMax();
					maximum = herstellKostenMax == null ? 0d : herstellKostenMax.doubleValue();
				}
			} else if (isTopLeafPlanung() && isRoot()) {
				if (Projekttyp.INT.equals(getProjektTyp())) {
					Budget budget = getLatestBudget();
					maximum = (budget == null ? 0d : (budget.getBetrag() == null ? 0d : budget.getBetrag().doubleValue()));
				} else {
					Double herstellKostenMax = getHerstellkostenMax();
					maximum = herstellKostenMax == null ? 0d : herstellKostenMax.doubleValue();
				}
			}
		}
		return maximum;
	}

	public double getMinimumPlankosten() {

		if (!isServer()) {
			return (Double) executeOnServer();
		}

		double minimum = 0d;

		if ((Projekttyp.EXT_ZUK.equals(getProjektTyp()) || Projekttyp.INT_ZUK.equals(getProjektTyp()))) {
			minimum = 0d;
		} else {
			// The lower bound is the largest of three values: booked costs (only when cost booking
			// is restricted), the planned costs of all assignments below this element, and the sum
			// of the children's own minimums.
			if (isBuchungsBeschraenkungKosten()) {
				minimum = getIstKostenDL();
			}

			double verplantAP = this.getAllZuordnungenRekursiv()
					.stream()
					.mapToDouble(a -> a.getPlanKostenDL())
					.sum();
			minimum = Double.max(minimum, verplantAP);

			double minimumChildren = getChildren().stream()
					.mapToDouble(child -> child.getMinimumPlankosten())
					.sum();
			minimum = Double.max(minimum, minimumChildren);
		}
		return minimum;
	}

	public Duration getMinimumPlanstunden()
	{
		if (!isServer()) {
			return (Duration) executeOnServer();
		}

		Duration minimum = Duration.ZERO_DURATION;

		// For ZUK project types, the minimum is only the plan hours of the person and team
		// assignments across all delivery and service types below this element, summed as absolute
		// minutes.
		if ((Projekttyp.EXT_ZUK.equals(getProjektTyp()) || Projekttyp.INT_ZUK.equals(getProjektTyp()))) {
			//liefer und leistungsarten

			long vertplantMinuten = this.getXLieferundLeistungsartenRekursive()
				.stream()
				.mapToLong(xLieferLeistungsart -> {

					long personen = xLieferLeistungsart.getXpersonXprojektLlts()
						.stream()
						.mapToLong(person -> person.getPlanStunden().getMinutenAbsolut())
						.sum();

					long teams = xLieferLeistungsart.getXTeamXProjektLlts()
						.stream()
						.mapToLong(person -> person.getPlanStunden().getMinutenAbsolut())
						.sum();

					return personen + teams;
				})
				.sum();
			minimum = new Duration(vertplantMinuten);
		} else {

			// The other types take the largest of three values: booked hours (only when hour
			// booking is restricted), the hours planned in work packages, and the sum of the
			// children's minimums.
			if (isBuchungsBeschraenkungStunden()) {
				minimum = getIstStunden();
			}

			Duration verplantAP = this.getVerplantAPStunden();
			minimum = Duration.max(minimum, verplantAP);

			long minimumChildren = getChildren().stream()
					.mapToLong(child -> child.getMinimumPlanstunden().getMinutenAbsolut())
					.sum();
			minimum = Duration.max(minimum, new Duration(minimumChildren));

		}
		return minimum;
	}

	public EditPlankostenPSETreeNode getEditPlankostenTreeNode() {
		if (!isServer()) {
			return (EditPlankostenPSETreeNode) executeOnServer();
		}

		return new PlankostenDatenHandler(getDataServer()).getPlankostenDaten(this);
	}

	public boolean saveSPlankostenDaten(List<SProjektkontoDaten> editedSPlankostenDaten) {
		if (!isServer()) {
			return (boolean) executeOnServer(editedSPlankostenDaten);
		}

		// A null list means there is no SAP data to save, and it counts as success.
		if (editedSPlankostenDaten == null) { //KEINE SAP-daten
			return true;
		}

		Person person = getDataServer().getRechtePerson();

		return getDataServer()
				.executeInTransaction(() -> new PlankostenDatenHandler(getDataServer()).saveSPlankostenDaten(editedSPlankostenDaten, person));
	}

	public double getNochZuUebertragenKosten()
	{
		if (!isServer()) {
			return (double) executeOnServer();
		}

		return getAllBuchungen()
				.parallelStream()
				.filter(b -> !b.getWurdeUebertragen())
				.mapToDouble(b -> b.getKosten())
				.sum();
	}

	public Duration getVerfuegbarStunden() {

		// Unless the substitute plan hours are leading, the SAP delta hours are subtracted from
		// the plan hours.
		if (!isErsatzPlanStundenFuehrend()) {
			return this.getPlanStunden().minus(this.getDeltaSAPStunden());
		} else {
			return this.getPlanStunden();
		}
	}

	public Duration getDeltaSAPStunden() {
		// Hours from the accounts minus (booked hours minus hours still to transfer) minus
		// reversed hours; e.g. 100h from accounts, 80h booked, 10h pending, 5h reversed gives 100
		// - 70 - 5 = 25h.
		return getIstStundenVonKonten().minus(getIstStunden().minus(getNochZuUebertragen())).minus(getSummeStornoStunden());
	}

	public Duration getSummeStornoStunden() {
		// Reversal durations are summed as minutes; no reversals give a zero duration.
		long minuten = getStornoBuchungen().stream().mapToLong(StornoBuchungBean::getDauer).sum();
		return new Duration(minuten);
	}
	
	/**
	 * When replacement planning leads, plan costs are returned unreduced by the account delta.
	 */
	public double getVerfuegbarKostenDL() {
		if (!isErsatzPlanKostenFuehrend()) {
			return getPlanKostenDL() - getDeltaSAPKostenDL();
		}
		return getPlanKostenDL();
	}

	public Double getDeltaSAPKostenDL() {
		// E.g. 1000 from accounts, 800 booked, 50 pending gives 250.
		return getIstKostenDLVonKonten() - getIstKostenDL() + getNochZuUebertragenKosten();
	}
	
	public ProjektElementStatus getOldProjektElementStatus() {
		return oldProjektElementStatus;
	}
	
	public ProjektElementStatus getNewProjektElementStatus() {
		return newProjektElementStatus;
	}

	public ProjektElementStatus getStatus() {
		// A missing status string is still passed to the lookup, so the caller gets whatever the
		// lookup defines for null.
		if (super.getStatusString() == null) {
			return ProjektElementStatus.get(null);
		} else {
			return ProjektElementStatus.get(getStatusString().toString());
		}		
	}
	
	@Override
	public boolean isAbgeschlossen() {
		return getStatus().isAbgeschlossenStatus();
	}
	
	public List<SetProjektElementStatusIssue> getStatusIssues(ProjektElementStatus nextStatus) {
		if (!isServer()) {
			return (List) executeOnServer(nextStatus);
		}
		
		List<SetProjektElementStatusIssue> result = new ArrayList<>();
		if (!ProjektElementStatus.getAllFor(getProjektTyp()).contains(nextStatus)) {
			result.add(SetProjektElementStatusIssue.KEIN_GUELTIGER_STATUS);
		}
		
		// A child that is already commercially closed under a commercially closed root gets
		// BEREITS_KAUFM_ABGESCHLOSSEN for every requested status.
		if (ProjektElementStatus.KAUFM_ABGESCHLOSSEN.equals(getStatus()) && !isRoot() && ProjektElementStatus.KAUFM_ABGESCHLOSSEN.equals(getRootElement().getStatus())) {
			result.add(SetProjektElementStatusIssue.BEREITS_KAUFM_ABGESCHLOSSEN);
		}
		
		// Closing commercially is reported as NUR_AUF_WURZEL for any non-root element; the root
		// passes this block without an issue.
		if (ProjektElementStatus.KAUFM_ABGESCHLOSSEN.equals(nextStatus) && !isRoot()) {
			if (!isRoot()) {
				result.add(SetProjektElementStatusIssue.NUR_AUF_WURZEL);
			} else if (!getAlleOffenenObligoBuchungen().isEmpty()) {
				result.add(SetProjektElementStatusIssue.OBLIGO_OFFEN);
			}
		}

		// Portfolio projects accept status changes only on the root, so a non-root element may
		// report NUR_AUF_WURZEL twice.
		if (getProjektTyp().isPortfolio() && !isRoot()) {
			result.add(SetProjektElementStatusIssue.NUR_AUF_WURZEL);
		}
		
		return result;
	}
	
	public boolean canSetStatus(ProjektElementStatus nextStatus) {
		return getStatusIssues(nextStatus).isEmpty();
	}
	
	public List<ProjektElementStatus> getAllAvailableStatus() {
		return ProjektElementStatus.getAllFor(getProjektTyp());
	}
	
	public List<ProjektElementStatus> getNextAvailableStatus() {
		if (!isServer()) {
			return (List) executeOnServer();
		}
		ProjektElementStatus currentStatus = getStatus();
		
		return getAllAvailableStatus().stream()
				.filter(status -> !status.equals(currentStatus))
				.filter(status -> {
					List<SetProjektElementStatusIssue> issues = getStatusIssues(status); 
					if (issues.isEmpty()) {
						return true;
					} else if (issues.size() == 1
							&& SetProjektElementStatusIssue.OBLIGO_OFFEN.equals(issues.get(0))) {
						return true;
					}
					return false;
				})
				.collect(Collectors.toList());
	}
	
	public boolean setStatus(ProjektElementStatus nextStatus) {
		if (!isServer()) {
			return (Boolean) executeOnServer(nextStatus);
		}
		if (!canSetStatus(nextStatus)) {
			return false;
		}
		DateUtil date = getDataServer().getServerDate();
		// Read once before the transaction so the filter below compares every descendant against
		// the flag of the element the call started on.
		boolean applyToGarantie = getIsgarantie();
		// Runs inside one transaction: a RuntimeException from any element rolls back the status
		// changes already applied to the others, and success reports the outcome.
		boolean success = getDataServer().executeInTransaction(() -> 
			getChildrenRekursivIncludingThis().stream()
				.filter(pse -> !Objects.equals(pse.getStatus(), nextStatus))
				.filter(pse -> {
					// Guarantee elements still in IN_BEARBEITUNG are only closed technically if
					// the element the call started on is itself a guarantee element; every other
					// transition applies to all descendants.
					if (ProjektElementStatus.TECHN_ABGESCHLOSSEN.equals(nextStatus) && ProjektElementStatus.IN_BEARBEITUNG.equals(pse.getStatus())) {
						if (pse.getIsgarantie()) {
							return applyToGarantie;
						}
					}
					return true;
				})
				.sorted((a, b) -> a.getLevel() - b.getLevel())
				.forEachOrdered(pse -> {
					// handleArchiv is passed true for every element, so the archive flag is
					// recomputed after each individual change, not once at the end.
					if(!pse.setStatusImpl(nextStatus, date, true)) {
						throw new RuntimeException("Status kann nicht gesetzt werden");
					};
				})
		);
		return success;
	}
	
	public boolean setStatusImpl(ProjektElementStatus nextStatus, DateUtil currentDate, boolean handleArchiv) {
		if (!isServer()) {
			return (Boolean) executeOnServer(nextStatus, currentDate, handleArchiv);
		}
		
		if (nextStatus == null) {
			return false;
		}
		// Setting the current status again counts as success without touching date, flags, work
		// packages or notifications.
		if (nextStatus.equals(getStatus())) {
			return true;
		}
		
		String statusAsString = nextStatus.name();
		// Old and new status are kept on the instance so that code running after the change can
		// read the transition.
		oldProjektElementStatus = getStatus();
		newProjektElementStatus = nextStatus;
		
		// Every closing status also makes the element non-bookable and forces all its work
		// packages to the status loaded by java constant 2, whatever their current state.
		if (nextStatus.isAbgeschlossenStatus()) {
			setIsbuchbar(false);
			APStatus apStatusErledigt = getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);
			getArbeitspakete().stream()
				.forEach(ap -> ap.setStatus(apStatusErledigt)); //achtung, next statuses werden nicht gecheckt!
		}
		
		setStatusString(statusAsString);
		// A null date falls back to the current server date.
		setStatusDate(currentDate == null ? getDataServer().getServerDate() : currentDate);			
		
		// Only status changes on the root produce a notification.
		if(isRoot()) {
			Runnable r = () -> {
				DataServer server = DataServer.getInstance(getObjectStore());
				Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.STATUSAENDERUNG;
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PROJEKTAENDERUNGEN);
				boolean isKommendMeldung = true;
				
				PersistentEMPSObject quelle = this;
				PersistentEMPSObject zuordnung = this;
				
				Person ausloeser = server.getLoggedOnUser();
				MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, isKommendMeldung);
				Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, null);
				
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser);
			};
			
			// With a JDBC store the notification is deferred through invokeLater, so it is built
			// after the current work instead of in the middle of the status transaction; other
			// stores build it immediately.
			if (getObjectStore() instanceof JDBCObjectStore) {
				((JDBCObjectStore) getObjectStore()).invokeLater(r);
			} else {
				r.run();
			}
		}
		
		if (handleArchiv) {
			handleArchiv();
		}
		
		return true;
	}

	public void handleArchiv() {
		if (!isServer()) {
			executeOnServer();
		} else {
			// The archive flag depends on the whole project tree: it is set only when every
			// element from the root down is deleted or in an archive status, and written on this
			// element only.
			boolean shouldBeArchiv = getRootElement().getChildrenRekursivIncludingThis().stream().allMatch(pse -> pse.isDeleted() || pse.getStatus().isArchivStatus());
			setIsarchiv(shouldBeArchiv);
		}
	}
	
	public List<Arbeitspaket> getNichtErledigteArbeitspaketeRekursiv() {
		if (!isServer()) {
			return (List) executeOnServer();
		}
		return getAllArbeitspakete().stream()
				.filter(ap -> !ap.getStatus().isErledigt())
				.collect(Collectors.toList());
	}
	
	public List<SKostenBuchung> getAlleOffenenObligoBuchungen() {
		if (!isServer()) {
			return (List) executeOnServer();
		}

		// Collects open obligo bookings of this element and all descendants; a null closed flag
		// counts as open.
		return getChildrenRekursivIncludingThis().stream()
			.map(pse -> pse.getKostenbuchungen())
			.flatMap(Collection::stream)
			.filter(buchung -> buchung.getIsobligo())
			.filter(buchung -> buchung.getIsabgeschlossen() == null || !buchung.getIsabgeschlossen())
			.map(buchung -> new SKostenBuchung(buchung))
			.collect(Collectors.toList());
	}

	@Override
	public void setStundensatzFuerPrognose(double stundensatz) {
		super.setStundensatzFuerPrognose(stundensatz);
	}
	
	/* Export GDI Kostenstelle */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnExportGdiCostcentreId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "export_gdi_costcentre_id");
	}
	
	public Costcentre getExportGdiKostenstelle() {
		return (Costcentre)getExportGdiCostcentreId();
	}
	public void setExportGdiKostenstelle(Costcentre kostenstelle) {
		setExportGdiCostcentreId(kostenstelle);
	}
	
	public List<XTeamXLeistungsartKostenstelle> getAamLeistungserbringer() {
		if (!isServer()) {
			return (List) executeOnServer();
		}
		// Service providers are always determined from the root's settings.
		if (!isRoot()) {
			return getRootElement().getAamLeistungserbringer();
		}

		List<LeistungsartSelektionsvorschrift> laVorschriften = getCurrentOrdnungsknoten().getLeistungsartenVorselektionsVorschriftenIncludingInherited();
		Set<Activity> quellLeistungsarten = laVorschriften.stream().map(elem -> elem.getStandardLeistungsart()).collect(Collectors.toSet());
		Set<Activity> zielLeistungsarten = laVorschriften.stream().map(elem -> elem.getZielLeistungsart()).collect(Collectors.toSet());
		
		List<XTeamXLeistungsartKostenstelle> leistungsErbringer =
				getAll(XTeamXLeistungsartKostenstelle.class).stream()
					.filter(elem -> elem.isGueltig())
					.filter(elem -> !quellLeistungsarten.contains(elem.getLeistungsart()) || zielLeistungsarten.contains(elem.getLeistungsart()))
					.collect(Collectors.toList());
		return leistungsErbringer;
	}
	
	
	/* Export SAP Enabled */
	@Override
	public boolean getExportSapEnabled() {
		// Only the root's own flag counts; children always report the root's value.
		if (isRoot()) {
			return super.getExportSapEnabled();
		} else {
			return getRootElement().getExportSapEnabled();
		}
	}
	
	public boolean getHatJiraProjektGekoppelt() {
		return getDataServer().getJiraManagement().admileoProjektHatBereitsJiraProjekt(getId());
	}
	
	@Override
	public boolean getHiddenNoCosts() {
		// Das Wurzelelement gilt nie als versteckt
		boolean isNotRoot = !isRoot();
		boolean hiddenNoCosts = super.getHiddenNoCosts();
		return isNotRoot && hiddenNoCosts;
	}
	
	public boolean canSetHiddenNoCosts() {
		if(!isServer()) {
			return (Boolean) executeOnServer();
		}
		
		// The root can never be hidden, matching getHiddenNoCosts.
		if(isRoot()) {
			return false;
		}
		
		// Only accounts whose element carries hours are considered when looking for plan and
		// actual values.
		Predicate<XProjektKonto> isDienstleistungsTraeger = kto -> kto.getKontoElement().getIsStundentraeger();

		Predicate<Plankosten> hasPlanPredicate = plankosten -> 
			plankosten.getKosten() != 0.0 || !plankosten.getStunden().isZeroDuration();
		boolean planVonKonten = getXKontenRekursive().stream()
				.filter(isDienstleistungsTraeger)
				.map(x -> x.getPlankosten(getPlanversion()))
				.flatMap(Collection::stream)
				.anyMatch(hasPlanPredicate);
		if(planVonKonten) {
			return false;
		}
		
		double ersatzplanKosten = getErsatzplanKosten();
		// Only positive replacement plan costs block hiding; negative amounts do not.
		if(ersatzplanKosten > 0) {
			return false;
		}

		Duration ersatzplanStunden = getErsatzplanStunden();
		if(!ersatzplanStunden.isZeroDuration()) {
			return false;
		}
		
		
		Predicate<KostenBuchung> hasIstPredicate = kostenbuchung -> {
			// Missing amounts count as zero, so a booking blocks hiding only when one of its
			// amounts is non-zero.
			double betragKostenRechnung = kostenbuchung.getBetragRechnung() != null ? kostenbuchung.getBetragRechnung().doubleValue() : 0;
			double betragKostenObligo = kostenbuchung.getBetragObligo() != null ? kostenbuchung.getBetragObligo().doubleValue() : 0;
			double betragStunden = kostenbuchung.getBetragStunden() != null ? kostenbuchung.getBetragStunden().doubleValue() : 0;

			return betragKostenRechnung != 0 || betragKostenObligo != 0 || betragStunden != 0;
		};
		boolean istVonKontenVorhanden = getXKontenRekursive().stream()
				.filter(isDienstleistungsTraeger)
				.map(XProjektKonto::getBuchungen)
				.flatMap(Collection::stream)
				.anyMatch(hasIstPredicate);
		if(istVonKontenVorhanden) {
			return false;
		}
		
		double istKostenAusStundenbuchungen = getIstKostenDL();
		// As above, only positive actual costs from hour bookings block hiding.
		if(istKostenAusStundenbuchungen > 0) {
			return false;
		}
		
		Duration istStundenAusStundenbuchungen = getIstStunden();
		if(!istStundenAusStundenbuchungen.isZeroDuration()) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public void setHiddenNoCosts(boolean hiddenNoCosts) {
		// A request to hide is refused and logged when costs or hours exist; unhiding always
		// succeeds.
		if(hiddenNoCosts) {
			if(canSetHiddenNoCosts()) {
				super.setHiddenNoCosts(true);
			} else {
				log.error("failed to hide pse with costs <" + getProjektnummerFull() +">");
			}
		} else {
			super.setHiddenNoCosts(false);
		}
	}
	
	/**
	 * Unhides the element when costs or hours have appeared since it was hidden.
	 */
	public void checkHiddenNoCosts() {
		if(!isServer()) {
			executeOnServer();
		} else {
			if(getHiddenNoCosts()) {
				if(!canSetHiddenNoCosts()) {
					setHiddenNoCosts(false);
				}
			}
		}
	}
	
	public ProjektKostenDaten getKostenDaten(boolean summiert) {
		if(!isServer()) {
			return (ProjektKostenDaten) executeOnServer(summiert);
		}
		
		// Both flat and summed views include every plan, actual, obligo and adjustment source;
		// only the recursion differs.
		ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
				.setRekursiv(summiert)
				.setWithPlanKostenDLVonKontenVerteilt(true)
				.setWithPlanKostenNichtDLVonKontenVerteilt(true)
				.setWithIstkostenInterneDLVonKonten(true)
				.setWithIstkostenExterneDLVonKonten(true)
				.setWithIstkostenNichtDLVonKonten(true)
				.setWithIstkostenDLAusStundenbuchungen(true)
				.setWithObligoVonKonten(true)
				.setWithPlanStundenDLVonKontenVerteilt(true)
				.setWithIstStundenDLVonKonten(true)
				.setWithIstStundenDLAusStundenbuchungen(true)
				.setWithAufRessourcenVerteiltePlankosten(true)
				.setWithAufRessourcenVerteiltePlanstunden(true)
				.setWithPlanKostenAnpassungenDLVonKonten(true)
				.setWithPlanKostenAnpassungenNichtDLVonKonten(true)
				.setWithPlanStundenAnpassungenDLVonKonten(true)
				.build();
		
		ProjektKostenModule projektKostenModule  = new ProjektKostenModuleImpl(getDataServer());
		return projektKostenModule.getProjektKostenDaten(konfig);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
	
	public void arbeitspaketAnlegenRegelAnwenden() {
		if(!isServer()) {
			executeOnServer();
		} else {
			// The work-package creation rule is queued for this element instead of being applied
			// right away.
			getDataServer().getAutomatischAnlegenManager().queueAdd(this);
		}
	}

}
