package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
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
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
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
import de.belnevex.emps.server.base.async.AsyncServerMethodContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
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
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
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
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungUtils;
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
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.AutomatischAnlegenManager;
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
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SPlankostenDaten;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenPSETreeNode;
import de.belnevex.emps.server.dataModel.projekte.plankostenAnpassungen.PlankostenAnpassungTreeNode;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.ProjektKostenManager;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.helper.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.AusgewiesenesKontoElement;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.projektKosten.serialisierbar.RkKostenTreeNode;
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
import de.belnevex.emps.server.exec.communication.ClientConnection;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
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

@SuppressWarnings({"rawtypes", "unchecked"})
public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle,
		ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden
, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {
	
	List<SDBeleg> allSDBelege;
	
    private static final Logger log = LoggerFactory.getLogger(ProjektElement.class);

	public static final int LAGER_OBLIGO_JAHR = 9999;
	
	public static final String KAP_KOSTENVERTEILUNG = "KAP_KOSTENVERTEILUNG";
	
	public static final int IN_BEARBEITUNG = 0;
	public static final int TECH_ABGESCHLOSSEN = 1;
	public static final int KAUFM_ABGESCHLOSSEN = 2;
	
	public static final String	GELEISTET_VIRTUAL_ATTRIBUTE = "geleistet";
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
	
	private boolean laufzeitAenderung;
	private Date oldLaufzeitStart;
	private Date newLaufzeitStart;
	private Date oldLaufzeitEnde;
	private Date newLaufzeitEnde;
	/** Status vor der letzten Statusaenderung durch setStatusImpl(). */
	private ProjektElementStatus oldProjektElementStatus;
	/** Status nach der letzten Statusaenderung durch setStatusImpl(). */
	private ProjektElementStatus newProjektElementStatus;
	private Duration nochZuLeistenZukunftsprojekt;
	
	class StundenvergoltenKey {
		final private Person person;
		final private KontoElement kontoElement;
		final private Activity activity;
		final private ProjektElement projektElement;
		public StundenvergoltenKey(Person person, Activity activity, KontoElement kontoElement, ProjektElement projektElement) {
			this.person = person;
			this.activity = activity;
			this.kontoElement = kontoElement;
			this.projektElement = projektElement;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((activity == null) ? 0 : activity.hashCode());
			result = prime * result + ((kontoElement == null) ? 0 : kontoElement.hashCode());
			result = prime * result + ((person == null) ? 0 : person.hashCode());
			result = prime * result + ((projektElement == null) ? 0 : projektElement.hashCode());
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
	 * Falls back to the effective end, which may be inherited from a parent, when no change was
	 * recorded; returns null only if no element up to the root has an end.
	 */
	public Date getNewLaufzeitEnde() {
		if (newLaufzeitEnde == null) {
			return getRealDatumEnde();
		}
		return newLaufzeitEnde;
	}
	public void setNewLaufzeitEnde(Date newLaufzeitEnde) {
		this.newLaufzeitEnde = newLaufzeitEnde;
	}
	public Date getNewLaufzeitStart() {
		if (newLaufzeitStart == null) {
			return getRealDatumStart();
		}
		return newLaufzeitStart;
	}
	public void setNewLaufzeitStart(Date newLaufzeitStart) {
		this.newLaufzeitStart = newLaufzeitStart;
	}
	public Date getOldLaufzeitEnde() {
		if (oldLaufzeitEnde == null) {
			return getRealDatumEnde();
		}
		return oldLaufzeitEnde;
	}
	public void setOldLaufzeitEnde(Date oldLaufzeitEnde) {
		this.oldLaufzeitEnde = oldLaufzeitEnde;
	}
	public Date getOldLaufzeitStart() {
		if (oldLaufzeitStart == null) {
			return getRealDatumStart();
		}
		return oldLaufzeitStart;
	}
	public void setOldLaufzeitStart(Date oldLaufzeitStart) {
		this.oldLaufzeitStart = oldLaufzeitStart;
	}
	
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		if (getParent() != null) {
			ret.add(getParent());
		} else {
			ret.add(DataServer.getInstance(getObjectStore()));
		}
		// Besides the parent, or the data server for a root, the cost centre is always notified of
		// the creation.
		ret.addAll(Arrays.asList(new PersistentEMPSObject[] { getACostcentreId() }));
		return ret;
	}
	
	@Override
	@Deprecated
	public void setLaufzeitStart(Date laufzeitStart) {
		// On a client the call is forwarded to the server and nothing is changed locally; the
		// change bookkeeping only runs on the server.
		if (!isServer()) {
			executeOnServer(laufzeitStart);
			return ;
		}
		// Records the change only when the effective start is known and differs. The first change
		// of a batch snapshots the old start and both end values; later changes only overwrite
		// newLaufzeitStart, so old values stay those from before the first change.
		if ((this.getRealDatumStart() != null) && (!this.getRealDatumStart().equals(laufzeitStart))) {
			if (!this.laufzeitAenderung) {
				this.oldLaufzeitEnde = this.getLaufzeitEnde();
				this.newLaufzeitEnde = this.getLaufzeitEnde();
				this.oldLaufzeitStart = this.getLaufzeitStart();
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
			return ;
		}
		// Mirror of setLaufzeitStart: the first change snapshots start and old end, later ones
		// only move newLaufzeitEnde. Comparing against the inherited end means a value equal to
		// the parent's effective end is not recorded as a change.
		if ((this.getRealDatumEnde() != null) && (!this.getRealDatumEnde().equals(laufzeitEnde))) {
			if (!this.laufzeitAenderung) {
	
				this.oldLaufzeitStart = this.getLaufzeitStart();
				this.newLaufzeitStart = this.getLaufzeitStart();
				this.oldLaufzeitEnde = this.getLaufzeitEnde();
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
			// Only a root that is not a template sends a deletion notice; the source, assignment
			// and user are read before anything is deleted.
			if (isRoot() && !getIsTemplate()) {
				DataServer server = DataServer.getInstance(getObjectStore());
				Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.GELOESCHT; 
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BASISMELDUNGEN_PROJEKT);
	
				boolean isKommendMeldung = true;
				PersistentEMPSObject quelle = this;
				PersistentEMPSObject zuordnung = getCurrentOrdnungsknoten();
				Person person = server.getLoggedOnUser();
				
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, quelle, zuordnung, meldungsdatenTyp, person);
			}
	
	 		getStatusberichtProjektElemente().stream().forEach(elem -> elem.setProjektElementIsDeleted());
	
			// All dependants are collected before any removal, so the lists are read while the
			// element and its links still exist.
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
			// Chains are fetched in both directions so links where this element is either end are
			// removed.
			toBeRemoved.addAll(getAllTerminverkettungen(true));
			toBeRemoved.addAll(getAllTerminverkettungen(false));
			toBeRemoved.addAll(getXProjektideeBewertungen());
			toBeRemoved.addAll(getPlanwerte());
			toBeRemoved.addAll(getAllKvKonfigKontoKlasse());
			toBeRemoved.addAll(getAllKvKonfigProjektElement());
			toBeRemoved.addAll(getAllKvPosition());
	
			// Settings and the counterpart are read before the dependants go; the settings are
			// removed only after deleteObject, once this element is gone.
			ProjektSettings projektSettings = getSettings();
	
			ProjektElement pendant = getZukunftsProjekt();
	
			// The counterpart stays in the system; only its back reference to this element is
			// cleared.
			if (pendant != null) {
				pendant.setAktivesProjektId(null);
			}
	
			for (PersistentEMPSObject object : toBeRemoved) {
				object.removeFromSystem();
			}
	
			for (ProjektElement elem : getProjectCounterparts()) {
				elem.setProjektelementTemplateId(null);
			}
	
			((JDBCObjectStore) getObjectStore()).deleteProjektFromMultiProjectControlling(getId());
	
	        // Workflows are kept and only detached from this element, unlike the dependants
	        // removed above.
	        LazyList<Workflow> dependantWfs = getLazyList(
	        		Workflow.class,
	        		getDependants(Workflow.class, "projektelement_id"));
	        for (Workflow workflow : dependantWfs) {
	            workflow.setProjektEelement(null);
	        }
	
			getDataServer().getBestellungsManagement().clearData(this, false);
	
			deleteObject();
	
			if (projektSettings != null) {
				projektSettings.removeFromSystem();
			}
		}
	}

	/**
	 * Nur für Löschvorgänge
	 */
	private List<MdmMeldungsdaten> getMdmMeldungsdaten() {
		return getGreedyList(MdmMeldungsdaten.class,
				getDependants(MdmMeldungsdaten.class));
	}

	
	@Override
	public ProjektElement getParent() {
		return (ProjektElement)getProjektelementId();
	}
	
	@Override
	public IRollenHolder getParentRollenHolder() {
		return getParent();
	}
	
	private Dependency getChildrenDependency() {
		// Children are the elements whose parent link points here; the dependency is tied to the
		// full project number so the list refreshes when numbers change.
		return getDependancy(ProjektElement.class, Arrays.asList(new String[] { "projektnummer_full" }));
	}
	
	public List<ProjektElement> getChildren() {
		return getLazyList(ProjektElement.class, getChildrenDependency().getDependencies());
	}
	/**
	 * Sorts by a comparable form of the full number instead of the raw string. A child without a
	 * full number may make the comparison fail.
	 */
	public List<ProjektElement> getChildrenSorted() {
		return getChildren()
				.stream()
				.sorted((a,b) -> {
					String nummerA = StringUtils.getComparableProjektknotennummer(a.getProjektNummerFull());
					String nummerB = StringUtils.getComparableProjektknotennummer(b.getProjektNummerFull());
					return nummerA.compareTo(nummerB);
				})
				.collect(Collectors.toList());
	}
	
	public ProjektElement getChildWithNumber(String psid) {
		for (ProjektElement elem : getChildren()) {
			// Compares the short number, not the full one; returns the first match or null.
			if (elem.getProjektnummer().equals(psid)) {
				return elem;
			}
		}
		return null;
	}
	
	@Override
	public Projekttyp getProjektTyp() {
		// The type is always read from the root, so a value stored on a child has no effect here.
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
		// Only the root's flag counts; children delegate to it.
		return isRoot() ? super.getIsplanbar() : getRootElement().getIsplanbar();
	}

	public SDBeleg getRootSDBeleg() {
		List<SDBeleg> allSDBelege = getAllSDBelege();
		// Reads the list returned by getAllSDBelege, not the field allSDBelege; returns the first
		// root voucher found or null.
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
			return (List<Dokument>)executeOnServer(rekursiv);
		}
		// The recursive case appends to the list returned by getAllDokumente(); children are
		// collected depth first.
		List<Dokument> allDokumente = getAllDokumente();
        if (rekursiv) {
            for (ProjektKnoten child : getChildKnoten()) {
                allDokumente.addAll(child.getAllDokumente(rekursiv));
            }
        }
        return allDokumente;
	}

	public List<XProjektKonto> getXKontenRekursive() {
		if (!isServer()) {
			return (List<XProjektKonto>)executeOnServer();
		}
		// Own accounts come first, then those of each child subtree in child order.
		List<XProjektKonto> ret = new ArrayList<>();
		ret.addAll(getXProjektKonten());
		for (ProjektElement elem : getChildren()) {
			ret.addAll(elem.getXKontenRekursive());
		}
		return ret;
	}
	
    private Dependency getXLieferundLeistungsArtenDependancy() {
		return getDependancy(XProjektLieferLeistungsart.class);
	}

    public boolean hasXProllts() {
        return (getXProjektLieferleistungsarten().size() > 0);
    }

	public List<XProjektLieferLeistungsart> getXLieferundLeistungsartenRekursive() {
		if (!isServer()) {
			return (List<XProjektLieferLeistungsart>)executeOnServer();
		}
		List<XProjektLieferLeistungsart> list = new ArrayList<>(getXProjektLieferleistungsarten());
		for (ProjektElement projektElement : getChildren()) {
			list.addAll(projektElement.getXLieferundLeistungsartenRekursive());
		}
		return list;
	}


    @SuppressWarnings("unchecked")
    public XProjektKonto addKonto(KontoElement konto) {
		if (!isServer()) {
			return (XProjektKonto)executeOnServer(konto);
		}
		// Returns the existing link when the account is already attached, so calling this twice
		// never creates a second XProjektKonto for the same account.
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
			map.put("projektelement_id", this);
			map.put("kontoelement_id",konto);
	
			return (XProjektKonto)getObject(createObject(XProjektKonto.class, map));
		}
		else {
			return existingXproko;
		}
	}
    
    @SuppressWarnings("unchecked")
    public XProjektLieferLeistungsart addLieferundLeistungsart(LieferUndLeistungsart llt) {
		if (!isServer()) {
			return (XProjektLieferLeistungsart)executeOnServer(llt);
		}
		
		int max = 1;
		
		for (XProjektLieferLeistungsart xprollt : getAllXProjektLieferleistungsarten(llt)) {
			max = Math.max(max, xprollt.getNummer());			
		}
		// Rounds the highest existing number up to the next multiple of ten past it: 1 gives 10,
		// 10 gives 20, 37 gives 40. Without any existing entry the start value 1 yields 10.
		max = (max / 10 + 1) * 10;
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("projektelement_id", this);
		map.put("bezeichnung", "Bitte Namen vergeben");
		map.put("liefer_und_leistungsart_id", llt);
		map.put("nummer", max);
		map.put("gemeinkosten_faktor", llt.getGemeinkostenFaktor());

		return (XProjektLieferLeistungsart)getObject(createObject(XProjektLieferLeistungsart.class, map));
	}

    private List<XProjektLieferLeistungsart> getAllXProjektLieferleistungsarten(LieferUndLeistungsart llt) {
    	return getAll(XProjektLieferLeistungsart.class, 
    			"liefer_und_leistungsart_id = " + llt.getId() + " and " + 
    			"projektelement_id = " + getId(), null);
    }

    public XProjektLieferLeistungsart addPlanungspostenElement(LieferUndLeistungsart planungspostenElement) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("projektelement_id", this);
		map.put("planungsposten_id", planungspostenElement);

		return (XProjektLieferLeistungsart)getObject(createObject(XProjektLieferLeistungsart.class, map));
	}
	
	/**
	 * Walks parent links to the top; a cycle in those links would never end.
	 */
	@Override
	public ProjektElement getRootElement() {
		ProjektElement parent = this;
		while (parent.getParent() != null) {
			parent = parent.getParent();
		}
		return parent;
	}
	public void fireOKChanged() {
		fireObjectChange("ordnung", null);
	}
	
	private static Map<ProjektElement, List<ProjektElement>> allToRootElementCache = new HashMap<ProjektElement, List<ProjektElement>>();
	
	/**
	 * Gibt eine Liste mit allen ProjektElementen bis zur Wurzel zurück. Diese berechnen sich rückwärts über die Parent Relation.
	 * Es ist auch möglich das aktuelle Element zurück zu bekommen - dann ist der Startpunkt nicht das Parent sondern das ProjektElement selbst.
	 * 
	 * return a list starting with the current Element (if the boolean param is true) and ends with the rootElement. 
	 */
	public List<ProjektElement> getAllToRootElement(boolean includingSelf) {

		// Ordered from the start element towards the root; empty when includingSelf is false and
		// this is a root.
		List<ProjektElement> elems = new ArrayList<>();
		ProjektElement current = includingSelf ? this : getParent();
		
		while (current != null) {
			elems.add(current);
			current = current.getParent();
		}

		return elems;
	}
	
	@Override
	public int getLevel() {
		// Counts parent steps: a root is level 0, its direct child level 1.
		int ret = 0;
		ProjektElement parent = this;
		while (parent.getParent() != null) {
			parent = parent.getParent();
			ret++;
		}
		return ret;
	}


	public int getMaxPsLevel() {
		int level = 0;
		// Scans the whole tree from the root object and returns the deepest level plus one, so a
		// lone root gives 1.
		List<ProjektElement> theList = getRootObject().getChildrenRekursiv();
		for (ProjektElement element : theList) {
			if (level < element.getLevel()) {
				level = element.getLevel();
			}
		}
		return level + 1;
	}
	
	public List<ProjektElement> getChildrenRekursiv() {
		List<ProjektElement> children = getChildrenRekursivIncludingThis();
		// Removes only this element; the returned list is a new list built by
		// getChildrenRekursivIncludingThis.
		children.remove(this);
		return children; 
	}

	public List<ProjektElement> getChildrenRekursivIncludingThis() {
	    List<ProjektElement> result = new ArrayList<>();
	    // Inside a transaction the subtree is walked sequentially; outside one, children are
	    // expanded in parallel. Either way each subtree is listed before its own node, and this
	    // element comes last.
	    if (getObjectStore().isInTransaction()) {
	    	result.addAll(
	    			getChildren()
	    			.stream()
	    			.map(c -> c.getChildrenRekursivIncludingThis())
	    			.flatMap(Collection::stream)
	    			.collect(Collectors.toList()));
	    } else {
		    //@formatter:off
	        result.addAll(
	                getChildren()
	                .parallelStream()
	                .map(c -> c.getChildrenRekursivIncludingThis())
	                .flatMap(Collection::stream)
	                .collect(Collectors.toList()));
		    //@formatter:on
	    }
	    result.add(this);
	    return result;
	}

    // Cache für getBuchungsdaten
    public BuchungsDaten buchungsDaten = null;

    @Override
    public Date getFirstBuchungstag() {
        // getBuchungsdaten is expected to fill buchungsDaten; if it stays null the following call
        // throws.
        getBuchungsdaten();
        return buchungsDaten.getFirstBuchungstag();
    }

    @Override
    public Date getLastBuchungstag() {
        getBuchungsdaten();
        return buchungsDaten.getLastBuchungstag();
    }
    
	public int getChildCount() {
		return getChildren().size();
	}
	
	@Override
	public DateUtil getRealDatumStart() {
		// Inherits start from the nearest ancestor that has one; null only when none up to the
		// root sets it.
		if ((getLaufzeitStart() == null) && (getParent() == null)) {
			return null;
		}
		return getLaufzeitStart() != null ? getLaufzeitStart() : getParent().getRealDatumStart();
	}
	
	@Override
	public DateUtil getRealDatumEnde() {
		// Same inheritance as the start date, applied to the end.
		if ((getLaufzeitEnde() == null) && (getParent() == null)) {
			return null;
		}
		return getLaufzeitEnde() != null ? getLaufzeitEnde() : getParent().getRealDatumEnde();
	}
	
	public DateUtil getProjektEndDatumMitGarantieElementen() {
		if (!isServer()) {
			return (DateUtil)executeOnServer();
		}
		DateUtil ret = null;
		List<String> attributes = Arrays.asList(new String[] { "max(laufzeit_ende)" });
		// Asks the database for the latest end over the whole tree of the root, including this
		// element, not only the subtree below this one.
		List<String> tables = java.util.Arrays.asList(new String[] { "get_all_sub_projektelemente_including_self(" + getRootElement().getId() + ") as elements" });
		String selection = null;
		List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);
		// Without any row the result is null; a null maximum is still wrapped in a DateUtil.
		if ((mapVector != null) && (!mapVector.isEmpty())) {
			Map theMap = mapVector.get(0);
			ret = new DateUtil((Date) theMap.get("max"));
		}
		return ret;
	}
	
    public ProjektElement createProjektElement(String projektnummerFull, String bezeichnung) {
        // Shorthand with an empty third argument and null for the last two.
        return createProjektElement(projektnummerFull, bezeichnung, "", null, null);
    }

    public ProjektElement createProjektElement(String projektnummerFull, String bezeichnung, String beschreibung, java.util.Date start, java.util.Date ende) {
	if (!isServer()) {
	    return (ProjektElement) executeOnServer(projektnummerFull, bezeichnung, beschreibung, start, ende);
	}

	// Any conflict reported by the numbering strategy aborts creation; the caller gets null and
	// the reasons are only written to the log.
	List<SetProjektnummerIssue> konflikte = canCreateProjektelementWithProjektnummerFull(projektnummerFull);

	if(!konflikte.isEmpty()) {
	    String konflikteAsString = konflikte.stream().map(konflikt -> konflikt.toString()).collect(Collectors.joining(" | "));
	    log.error("Projektelement {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}", projektnummerFull, konflikteAsString);
	    return null;
	}

	Object projektnummerStrategieNameAsPGObject = null;
	try {
	    projektnummerStrategieNameAsPGObject = getProjektnummerStrategie().asPGObject();
	} catch (SQLException e) {
	    log.error("Projektelement {} kann nicht angelegt werden. Problem mit der Projektnummer-Strategie", projektnummerFull);
	    return null;
	}

	// A status that is missing, or that fails to convert, is stored as null and does not stop the
	// creation.
	ProjektElementStatus status = ProjektElementStatus.getInitialFor(getProjektTyp());

	Object statusAsPGObject = null;
	if (status != null) {
	    try {
		statusAsPGObject = status.asPGObject();
	    } catch (SQLException e) {
		e.printStackTrace();
	    }
	}

	HashMap<String, Object> attributes = new HashMap<>();
	attributes.put("projektelement_id", this);
	attributes.put("projektnummer_strategie_name", projektnummerStrategieNameAsPGObject);
	attributes.put("projektnummer_full", projektnummerFull);
	attributes.put("name", bezeichnung);
	attributes.put("laufzeit_start", start);
	attributes.put("laufzeit_ende", ende);
	// Start and end fill both the runtime and the initial schedule, so the two match when the
	// element is created.
	attributes.put("anfangstermin_start", start);
	attributes.put("anfangstermin_ende", ende);
	// Template and warranty flags are taken over from this element, the parent.
	attributes.put("is_template", getIsTemplate());
	attributes.put("status_string", statusAsPGObject);
	attributes.put("status_date", getDataServer().getServerDate());
	attributes.put("isgarantie", getIsgarantie());
	ProjektElement elem = (ProjektElement) getObject(createObject(ProjektElement.class, attributes));
	return elem;
    }

    public SDBeleg createSDBeleg(String belegnummer, String bezeichnung, double nettowert, Date kundenbestelldatum, String kundenbestellnummer, Filterkriterium1 filterkriterium1, Vkgruppe vkgruppe, Waehrung waehrung, Boolean isRootBeleg, Company kundeExtern) {
	HashMap<String, Object> attributes = new HashMap<>();
	attributes.put("projektelement_id", this);
	attributes.put("bezeichnung", bezeichnung);
	attributes.put("nettowert",nettowert);
	attributes.put("kundenbestelldatum",kundenbestelldatum);
	attributes.put("kundenbestellnummer",kundenbestellnummer);
	attributes.put("a_filterkriterium1_id",filterkriterium1);
	attributes.put("a_vkgruppe_id",vkgruppe);
	attributes.put("a_waehrung_id",waehrung);
	attributes.put("belegnummer",belegnummer);
	attributes.put("isrootbeleg",isRootBeleg);
	attributes.put("company_id",kundeExtern);


	return (SDBeleg) getObject(createObject(SDBeleg.class, attributes));
    }

    Ordnungsknoten ok=null;
    public void setCurrentOrdnungsknoten(Ordnungsknoten ok){
	this.ok = ok;
    }
    public Ordnungsknoten getCurrentOrdnungsknoten(){
	if (!isServer()) {
	    return (Ordnungsknoten) executeOnServer();
	}


	// The looked-up node is cached in the field. When the root has no node of its own, the element
	// falls back to the root of the ordering tree, so a node is always returned.
	if(ok == null){
	    ok = getDataServer().getPM().getOrdnungsManager().getOrdnungsknoten(getRootElement());
	    if(ok == null){
		ok = DataServer.getInstance(getObjectStore()).getPM().getOrdnungsbaumWurzel();
	    }
	}
	return ok;
    }

    public Ordnungsknoten getParentOrdnungsknoten() {
	if (!isServer()) {
	    return (Ordnungsknoten) executeOnServer();
	}

	ProjektElement root = getRootElement();

	Ordnungsknoten ret = root.getCurrentOrdnungsknoten();

	return ret;
    }

    public Double nettoAuftragswert = null;
    private static Set<ObjectStore> listening = new HashSet<>();
    private static Comparator rollenComparator;

    /**
     * Computed again on every call, with a missing net value counted as 0.0.
     */
    public double getGesamtNettoAuftragsWertForRoot() {
	double retDouble = 0.0;
	for(SDBeleg beleg: getAllSDBelege()) {
	    retDouble+=beleg.getNettowert()!=null?beleg.getNettowert().doubleValue():0.0;
	}
	return retDouble;
    }

    public double getGesamtNettoAuftragsWert() {
	if(!isServer()) {
	    return (Double)executeOnServer();
	}


	// Summed once and then cached; later changes to the SD documents are not reflected. Unlike the
	// root variant, a null net value is unboxed here and is not treated as 0.
	if(nettoAuftragswert==null) {
	    nettoAuftragswert = 0.0;

	    for(SDBeleg beleg : getAllSDBelege()) {
		nettoAuftragswert+=beleg.getNettowert();
	    }

	}

	return nettoAuftragswert!=null?nettoAuftragswert.doubleValue():0.0;
    }

    public Geschaeftsbereich getGeschaeftsbereich() {
	return (Geschaeftsbereich) getRootElement().getAGeschaeftsbereichId();
    }

    public Planversion getPlanversion() {
	return getGeschaeftsbereich() == null ? null : getGeschaeftsbereich().getPlanversion();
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

    public void setPlanbarRekursiv(boolean bool) {
	if (!isServer()) {
	    executeOnServer(bool);
	} else {
	    super.setIsplanbar(bool);

	    // Works on a copy because the loop below changes type and status of the work packages and
	    // may remove data that the live list depends on.
	    List<Arbeitspaket> copyAPList = new ArrayList<Arbeitspaket>(getArbeitspakete());

	    // Switching planning off resets a root element to top-down planning, deletes all planned
	    // costs on its accounts, clears the cost ceiling and drops the planning data of its work
	    // packages.
	    if (bool == false) {
		if (isRoot()) {
		    this.setPlanungsMethode(Planungsmethode.TOP_DOWN);
		}
		// Plankosten löschen
		for (XProjektKonto xproko : getXProjektKonten()) {
		    for (Plankosten pk : xproko.getAllPlankosten()) {
			pk.removeFromSystem();
		    }
		}
		setHerstellkostenMax(null);

		// Zuordnungen und Plantage, bei AP globale Zuordnungen
		for (Arbeitspaket ap : copyAPList) {
		    // Work packages typed for external temporary staffing keep their assignments and
		    // planned hours.
		    if(ap.getTyp().isPlanbarExternArbeitnehmerUeberlassung()) {
			continue;
		    }
		    // Copied first because removeFromSystem changes the live assignment list while it is
		    // being iterated.
		    List<IAbstractAPZuordnung> copyAPZList = new ArrayList<IAbstractAPZuordnung>(ap.getZuordnungen());
		    for (IAbstractAPZuordnung apz : copyAPZList) {
			// Skill assignments are always removed; team assignments are removed only when they
			// are not bookable, so bookable ones survive.
			if ((apz instanceof APZuordnungSkills)
				|| ((apz instanceof APZuordnungTeam) && !((APZuordnungTeam) apz).getIstBuchbar()))
			    apz.removeFromSystem();
		    }
		    try {
			ap.setPlanStunden(Duration.ZERO_DURATION);
		    } catch (IllegalPlanException e) {
			e.printStackTrace();
		    }
		    // Only work packages that are still in planning or rework are moved to the active
		    // status; other statuses are left unchanged.
		    if (ap.getStatus().isPlanung() || ap.getStatus().isNacharbeit())
			ap.setStatus(getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV));
		    ap.setTyp(getObjectsByJavaConstant(APTyp.class, APTyp.NICHT_PLANBAR));
		}
	    } else {
		// Switching planning on only changes the type of work packages that are currently not
		// plannable; their assignments and hours are not restored.
		for (Arbeitspaket ap : copyAPList) {
		    if (ap.getTyp().isNichtPlanbar()) {
			ap.setTyp(getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR));
		    }
		}
	    }
	    // Children are handled after this element, so the whole subtree ends up with the same
	    // flag.
	    for (ProjektElement elem : getChildren()) {
		elem.setPlanbarRekursiv(bool);
	    }
	}
    }

    public void setGarantieRekursiv(boolean bool) {
	if (!isServer()) {
	    executeOnServer(bool);
	} else {
	    setIsgarantie(bool);
	    // Marking an element as warranty makes it non-bookable. The flag is cleared on this
	    // element, and each child clears its own flag through the recursive call.
	    if(bool) {
		setIsbuchbar(false);
	    }
	    for (ProjektElement elem : getChildren()) {
		elem.setGarantieRekursiv(bool);
		if(bool) {
		    setIsbuchbar(false);
		}
	    }
	}
    }

    public void setGeschaeftsbereich(Geschaeftsbereich bereich) {
	if (!isServer()) {
	    executeOnServer(bereich);
	} else {
	    List<ProjektUntertyp> projektUnterTypen = getDataServer().getPM().getProjektUnterTypenForGbPtyp(bereich, getProjektTyp());
	    ProjektUntertyp projektUnterTyp = projektUnterTypen.stream().filter(typ -> typ.getIsDefault()).findAny().orElse(null);

	    // When no default subtype exists for this business area and project type, one is created
	    // as the default, so the element always gets a subtype.
	    if (projektUnterTyp == null) {
		projektUnterTyp = getDataServer().getPM().createProjektUntertyp(getProjektTyp(), bereich, true);
	    }

	    setAGeschaeftsbereichId(bereich);
	    setAProjektUntertyp(projektUnterTyp);
	}
    }

    private Dependency getArbeitspaketeDependancy() {
	return getDependancy(Arbeitspaket.class, Arrays.asList("nummer"));
    }

    public List<Arbeitspaket> getArbeitspakete() {
	return getLazyList(Arbeitspaket.class, getArbeitspaketeDependancy().getDependencies());
    }

    private List<BestellungLieferungVersand> blvs = null;
    /**
     * The result is cached in the field on the first call and never rebuilt, so BLVs added later
     * do not show up on this instance.
     */
    public List<BestellungLieferungVersand> getBestellunLieferungVersand() {
	if(blvs == null){
	    // Ordered only by number, with null read as 0: two BLVs with the same number count as
	    // equal, and the set keeps just the first one.
	    Set<BestellungLieferungVersand> ret = new TreeSet<BestellungLieferungVersand>((o1, o2) -> {
		int nummer1 = 0;
		int nummer2 = 0;
		if (o1.getNummer() != null) {
		    nummer1 = o1.getNummer();
		}
		if (o2.getNummer() != null) {
		    nummer2 = o2.getNummer();
		}

		return nummer1 - nummer2;
	    });

	    List<String> attr = Arrays.asList("blv_position.id");
	    List<String> tables = Arrays.asList("x_projekt_konto", "cost_booking", "blv_position");
	    // Joins the account, the cost booking and the BLV position tables by id so that only
	    // positions booked on this element's own accounts are returned.
	    String selection = "projektelement_id=" + this.getId() + " and " + "x_projekt_konto_id" + "="
		    + "x_projekt_konto" + "." + "id" + " and "
		    + "cost_booking_id" + "=" + "cost_booking" + "."
		    + "id";

	    List<Map> eval = getObjectStore().evaluate(attr, tables, selection);
	    for (Map map : eval) {
		ret.add(((BlvPosition) getObject((long) map.get("id"))).getBlv());
	    }
	    blvs=new ArrayList<>(ret);
	}
	return blvs;
    }

    private APStatus getAPStatusPlanung() {
	List<APStatus> allStatus = getAll(APStatus.class);
	for (APStatus status : allStatus) {
	    if (status.isPlanung()) {
		return status;
	    }
	}
	return null;
    }

    public int getNextFreeApNummer() {
	// Starts at 1, so an element with no work packages and no BLVs still yields 10 as the first
	// number.
	int max = 1;

	for (Arbeitspaket ap : getArbeitspakete()) {
	    max = Math.max(max, ap.getNummer());
	}

	// BLV numbers share the numbering range with work packages, so both are scanned to avoid
	// handing out a number that either one already uses.
	for (BestellungLieferungVersand blv : getBestellunLieferungVersand()) {
	    max = Math.max(max, blv.getNummer());
	}
	// next multiple of ten above the highest number in use
	max = (max / 10 + 1) * 10;

	return max;
    }

    public synchronized Arbeitspaket createArbeitspaket() {
	if (!isServer()) {
	    // On the client the server call returns the id of the new work package, and it is resolved
	    // locally.
	    return (Arbeitspaket) getObject((long) executeOnServer());
	}

	// Work packages may only hang on leaf elements, so an element that already has children is
	// rejected.
	if (getChildren().size() > 0) {
	    throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
	}

	HashMap<String, Object> attributes = new HashMap<>(3);

	attributes.put("a_apstatus_id", getAPStatusPlanung());
	attributes.put("projektelement_id", this);
	attributes.put("aptyp_id", getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR));
	attributes.put("nummer", getNextFreeApNummer());

	Arbeitspaket ap = (Arbeitspaket) getObject(createObject(Arbeitspaket.class, attributes));

	return ap;
    }

    public Arbeitspaket createArbeitspaket(String name, Long nummer, APTyp aptyp) {
	if (!isServer()) {
	    return (Arbeitspaket) executeOnServer(name, nummer, aptyp);
	}

	if (getChildren().size() > 0) {
	    throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
	}

	HashMap<String, Object> attributes = new HashMap<>();

	attributes.put("projektelement_id", this);
	attributes.put("name", name);
	// A null number means the next free multiple of ten is used.
	attributes.put("nummer", (nummer != null ? nummer : getNextFreeApNummer()));
	attributes.put("a_apstatus_id", getAPStatusPlanung());
	attributes.put("aptyp_id", aptyp);

	Arbeitspaket ap = (Arbeitspaket) getObject(createObject(Arbeitspaket.class, attributes));

	return ap;
    }

    public Arbeitspaket createArbeitspaketNichtPlanbar(boolean isPersonalvermittlung) {
	if (!isServer()) {
	    return (Arbeitspaket) executeOnServer(isPersonalvermittlung);
	}

	if (getChildren().size() > 0) {
	    throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
	}

	APTyp typ = null;
	// Personnel placement has its own type, and every other case is not plannable. The status
	// is set to active, not to the planning status.
	if (isPersonalvermittlung)
	    typ = getObjectsByJavaConstant(APTyp.class, APTyp.NICHT_PLANBAR_NICHT_BUCHBAR_PERSONALVERLEIH);
	else
	    typ = getObjectsByJavaConstant(APTyp.class, APTyp.NICHT_PLANBAR);

	HashMap<String, Object> attributes = new HashMap<>();

	attributes.put("projektelement_id", this);
	attributes.put("name", new TranslatableString("Arbeitspaket").getString());
	attributes.put("nummer", getNextFreeApNummer());
	attributes.put("a_apstatus_id", getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV));
	attributes.put("aptyp_id", typ);

	Arbeitspaket ap = (Arbeitspaket) getObject(createObject(Arbeitspaket.class, attributes));

	return ap;
    }

    public BestellungLieferungVersand createBestellungLieferungVersand(String name, Long nummer) {
	// No isServer check here, so this method runs where it is called. A null number is stored as
	// it is, with no fallback to the next free number.
	if (getChildren().size() > 0) {
	    throw new RuntimeException("Projektelement ist nicht Blatt des Baumes.");
	}

	HashMap<String, Object> attributes = new HashMap<>();

	attributes.put("projektelement_id", this);
	attributes.put("name", name);
	attributes.put("nummer", nummer);
	attributes.put("blvstatus_str", Blvstatus.IP.name());
	attributes.put("erstellungsdatum", Calendar.getInstance().getTime());

	return (BestellungLieferungVersand) getObject(createObject(BestellungLieferungVersand.class, attributes));
    }

    public Date getDatumLetzterDlImportAusERP() {
	Date ret = null;

	if(!isServer()) {
	    ret = (Date)executeOnServer();
	}
	else {
	    StringBuilder xKontoIdBuilder = new StringBuilder(1000);

	    // Walks the whole subtree depth-first and collects the ids of the accounts of this element
	    // and of every descendant.
	    Stack<ProjektElement> elemente = new Stack<>();
	    List<Long> ids = new ArrayList<Long>();

	    elemente.push(this);
	    while(!elemente.isEmpty()) {
		ProjektElement pop = elemente.pop();

		for(XProjektKonto xpk: pop.getXProjektKonten()) {
		    ids.add(xpk.getId());
		}
		elemente.addAll(pop.getChildren());
	    }

	    // Without any accounts no query is made, and the method returns null.
	    if(ids.size()>0) {
		for(int i=0;i<ids.size();i++) {
		    if(i!=0) {
			xKontoIdBuilder.append(",");
		    }
		    xKontoIdBuilder.append(ids.get(i));
		}

		List<String> attributes = Arrays.asList("max(cost_booking.letzte_erp_kommunikation)");
		List<String> tables = Arrays.asList("x_projekt_konto as xkonto", "kontoelement", "cost_booking");
		// Only bookings on accounts whose account element carries hours are taken into account.
		// The result is the latest ERP exchange time, and it is null when there are no such
		// bookings.
		String selection = "xkonto.id in (" + xKontoIdBuilder.toString() + ") AND xkonto.kontoelement_id = kontoelement.id AND kontoelement.is_stundentraeger = true AND xkonto.id = cost_booking.x_projekt_konto_id";
		List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);

		if(mapVector!=null&&!mapVector.isEmpty()) {
		    Map theMap = mapVector.get(0);
		    ret = (Date)theMap.get("max");
		}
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
	if(!isServer()){
	    return (List<XProjektKonto>) executeOnServer();
	}

	// Works on the list returned by getXProjektKonten and removes entries from it directly while
	// iterating over a copy, so the list itself is changed.
	List<XProjektKonto> retList = getXProjektKonten();
	List<XProjektKonto> tempList = new LinkedList<XProjektKonto>(retList);

	for(XProjektKonto xproko: tempList){
	    if(!xproko.getKontoElement().getIsErloesKonto()){
		retList.remove(xproko);
	    }
	}
	return retList;
    }

    public List<XProjektKonto> getXProjektKontenOnlyErloesKontenRekursiv() {
	List<XProjektKonto> retList = getXKontenRekursive();
	List<XProjektKonto> tempList = new LinkedList<XProjektKonto>(retList);

	for(XProjektKonto xproko: tempList){
	    if(!xproko.getKontoElement().getIsErloesKonto()){
		retList.remove(xproko);
	    }
	}
	return retList;
    }

    public List<XProjektLieferLeistungsart> getXProjektLieferleistungsarten() {
	// Left-padding the number as text to 20 characters makes the text sort follow the numeric
	// order.
	LazyList<XProjektLieferLeistungsart> lazyList = getLazyList(XProjektLieferLeistungsart.class, getDependants(XProjektLieferLeistungsart.class, Arrays.asList("lpad(nummer::text,20)")));
	return lazyList;
    }


    private Duration externGeleistet = null;
    Map<APStatus, Integer> noAPWithStatus;

	//Plan-Daten
	// Die Plankosten und Planstunden, die aus den Konten kommen
	public Duration planStundenVonKonten = null;
	public Duration planStundenVonKontenNurFuehrend = null;
	public Double mittlererStundenSatz = null;
	ProjektKnotenStatus projektKnotenStatus;
	private Boolean isKostenUeberbucht;
	public Duration summeErsatzplanStunden;
	private Long laufzeitArbeitstage = null;
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

	/**
	 * Sums the booked minutes per person and counts only persons for whom isFLM holds on the
	 * server date. The total is cached until a "geleistet" change clears it.
	 */
	public Duration getIstStundenExtern() {
		if (externGeleistet == null) {
			if (isServer()) {
				List<Map> mapVector = getObjectStore().evaluate(Arrays.asList("sum(minuten)", "stundenbuchung.person_id"), Arrays.asList("get_buchungen_for_proj_element("
						+ getId() + ") as " + "stundenbuchung"), "1=1 group by stundenbuchung.person_id");
				externGeleistet = Duration.ZERO_DURATION;
				for (Map theMap : mapVector) {
					Long geleistet = (Long) theMap.get("sum");
					Person bucher = null;
					Long bucherID = (Long) theMap.get("person_id");
					if (bucherID != null) {
						bucher = (Person) getObject(bucherID.longValue());
					}
					// Rows with a null sum or an unknown person are skipped, not counted as zero.
					if (geleistet != null && bucher != null && bucher.isFLM(getServerDate())) {
						externGeleistet = externGeleistet.plus(new Duration(geleistet.longValue()));
					}
				}
			} else {
				externGeleistet = (Duration) executeOnServer();
			}
		}
		return externGeleistet;
	}

	/**
	 * Internal hours are the total actual hours minus the external ones. For example, 40 h minus
	 * 12 h external gives 28 h.
	 */
	public Duration getIstStundenIntern() {
		return getIstStunden().minus(getIstStundenExtern());
	}

	public synchronized List getBuchungsdaten() {

		if (buchungsDaten == null) {
			if (isServer()) {

				List<Stundenbuchung> allBuchungen = getAllBuchungen();
				Comparator<? super DateUtil> comparator = (d1, d2) -> d1.compareTo(d2);

				// With no bookings, min and max give null, so first day, last day and stand are
				// null, while the summed duration stays ZERO_DURATION.
				Date firstBuchungstag = allBuchungen
						.parallelStream()
						.map(b -> b.getBuchungszeit())
						.min(comparator).orElse(null);

				Date lastBuchungstag = allBuchungen
						.parallelStream()
						.map(b -> b.getBuchungszeit())
						.max(comparator).orElse(null);

				Date standGeleistet = allBuchungen
						.parallelStream()
						.map(b -> b.getStandGeleistet())
						.max(comparator).orElse(null);

				Duration geleistet = allBuchungen
						.parallelStream()
						.map(b -> b.getArbeitszeit())
						.reduce(Duration.ZERO_DURATION, Duration::sum);

				this.buchungsDaten = new BuchungsDaten(firstBuchungstag, lastBuchungstag, standGeleistet, geleistet);

				// These getters are called for their side effect of filling the cached plan-hour
				// fields, so that the list returned below carries values and not nulls.
				getPlanKorrektur();
				getPlanstundenVonKonten();
				getPlanstundenVonKontenNurFuehrend();
				getCachedErsatzplanStunden();

			} else {
				// On the client the server's list is passed to setBuchungsdaten, which is expected
				// to fill buchungsDaten and the plan-hour fields from it.
				List daten = (List) executeOnServer();
				setBuchungsdaten(daten);
			}
		} else {
			// With booking data already cached, the server still refreshes the three plan-hour
			// fields, because they are cleared separately through resetPlanStundenVonKonten.
			if (isServer()) {
				planStundenVonKonten = getPlanstundenVonKonten();
				planStundenVonKontenNurFuehrend = getPlanstundenVonKontenNurFuehrend();
				summeErsatzplanStunden = getCachedErsatzplanStunden();
			}
		}
		// Fixed positional layout read by the caller: booking data, leading-only plan hours,
		// substitute plan hours, plan hours from accounts, then a trailing zero placeholder. The
		// order must not change without changing every reader.
		return Arrays.asList(
				new Serializable[] {
									buchungsDaten,
									planStundenVonKontenNurFuehrend,
									summeErsatzplanStunden,
									planStundenVonKonten,
									// Platzhalter, immer null Stunden
									Duration.ZERO_DURATION });
	}

	/**
	 * Relies on getBuchungsdaten to fill buchungsDaten before it is read.
	 */
	public Date getStandGeleistet() {
		getBuchungsdaten();
		return buchungsDaten.getStandGeleistet();
	}

	@Override
	public Duration getIstStunden() {
		getBuchungsdaten();
		if (buchungsDaten.getGeleistet() != null) {
			return buchungsDaten.getGeleistet();
		} else {
			return Duration.ZERO_DURATION;
		}
	}

	/**
	 * Collects work packages from this element and all its descendants. The parallel stream makes
	 * the order unspecified.
	 */
	public List<Arbeitspaket> getAllArbeitspakete() {
		List<Arbeitspaket> arbeitspakete = getChildrenRekursivIncludingThis().parallelStream()
				.map(c -> c.getArbeitspakete())
				.flatMap(c -> c.stream())
				.collect(Collectors.toList());

		return new ArrayList<>(arbeitspakete);
	}

	public List<BestellungLieferungVersand> getAllBestellungLieferungVersandRekursiv() {
		String selection = "x_projekt_konto.projektelement_id=sub.id"
				+ " AND x_projekt_konto_id=x_projekt_konto.id"
				+ " AND cost_booking_id=cost_booking.id"
				+ " AND blv_id=bestellung_lieferung_versand.id";
		List<String> tables = Arrays.asList("bestellung_lieferung_versand", "x_projekt_konto", "cost_booking",
											"blv_position", "get_all_sub_projektelemente_including_self(" + getId() + ") as sub");
		List<String> attributes = Collections.singletonList("DISTINCT bestellung_lieferung_versand.id");

		List<Map> evaluate = getObjectStore().evaluate(attributes,
													   tables,
													   selection);

		List<Long> ids = new ArrayList<Long>();
		for (Map map : evaluate) {
			Long id = (Long) map.get("id");
			ids.add(id);
		}

		return getGreedyList(BestellungLieferungVersand.class, ids);
	}

	public List<Stundenbuchung> getAllBuchungen() {
		if (isServer()) {
			return getAllArbeitspakete()
					.parallelStream()
					.map(a -> a.getBuchungen())
					.flatMap(b -> b.stream())
					.collect(Collectors.toList());
		} else {
			return (List<Stundenbuchung>) executeOnServer();
		}
	}

	public boolean hasStundenBuchung() {
		List<String> tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ")");

		// Only whether a row exists matters, so the query stops after the first row.
		String sel = "1=1 limit 1";

		List<Map> mapList = getObjectStore().evaluate(Collections.singletonList("id"),
													  tables,
													  sel);
		if (mapList != null) {
			return mapList.size() > 0;
		}
		return false;
	}

	@Override
	public Duration getPlanbarStunden() {
		return getVerfuegbarStunden().minus(getVerplantAPStunden());
	}

	/**
	 * Anzahl der Stunden, welche schon an das ERP System übertragen wurden
	 *
	 * @return Stundenanzahl
	 */
	public Duration getBereitsUebertragen() {
		Duration bereitsUebertragen = null;

		if (isServer()) {
			List<String> attributes = Arrays.asList("sum(buchung.minuten)");
			List<String> tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ") as buchung");
			String selection = "wurde_uebertragen_datum is not null";

			List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);
			Long geleistet;
			bereitsUebertragen = Duration.ZERO_DURATION;

			// An empty result or a null sum, which means no transferred bookings, gives
			// ZERO_DURATION rather than null.
			if (mapVector != null && mapVector.size() > 0) {
				Map theMap = (Map) mapVector.get(0);
				geleistet = (Long) theMap.get("sum");
				if (geleistet != null) {
					bereitsUebertragen = new Duration(geleistet.longValue());
				}
			}
		} else {
			bereitsUebertragen = (Duration) executeOnServer();
		}

		return bereitsUebertragen;
	}

	/**
	 * Frühester Buchungszeitpunkt der noch nicht an das ERP System übertragenen Buchungen
	 *
	 * @return Date
	 */
	public Date getDatumLetzterStundenExportNachErp() {
		Date letzterExport = null;
		if (isServer()) {
			List<String> attributes = Arrays.asList("min(buchung.buchungszeit)");
			List<String> tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ") as buchung");
			String selection = "wurde_uebertragen_datum is null";

			List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);

			if (mapVector != null && mapVector.size() > 0) {
				Map theMap = (Map) mapVector.get(0);
				letzterExport = (Date) theMap.get("min");
			}
		} else {
			letzterExport = (Date) executeOnServer();
		}

		return letzterExport;
	}

	/**
	 * Berechnet Stunden welche noch nicht an das ERP System übertragen wurden
	 *
	 * @return Stundenanzahl
	 */
	public Duration getNochZuUebertragen() {
		// Elements that are not exported always report zero outstanding hours, whatever has been
		// booked.
		if (wirdExportiert()) {
			return getIstStunden() != null
					? getIstStunden().minus(getBereitsUebertragen())
					: Duration.ZERO_DURATION;
		} else {
			return Duration.ZERO_DURATION;
		}
	}

	/**
	 * Prüft, ob die Stunden dieses Elements an das ERP System exportiert werden
	 */
	public boolean wirdExportiert() {
		// All three conditions must hold: not a template, the project type exports hours, and the
		// business area exports hours.
		return !getIsTemplate() && getProjektTyp().exportiereStunden() && getGeschaeftsbereich().getExportiereStunden();
	}

	public int getAPCount() {
		return getArbeitspakete().size();
	}

	/**
	 * Each status maps to a mutable list of [count, plan hours, actual hours], preset to zero for
	 * every known status. With apz set, each assignment is counted under its own status instead of
	 * each work package under the package status.
	 */
	private Map<APStatus, List> getAPoderAPZStatistik(boolean apz) {
		Map<APStatus, List> ret = new HashMap<APStatus, List>();
		List<APStatus> allStatus = DataServer.getInstance(getObjectStore()).getAllAPStatus();
		for (APStatus s : allStatus) {
			ret.put(s, Arrays.asList(
					new Serializable[] {
										0,
										Duration.ZERO_DURATION,
										Duration.ZERO_DURATION }));
		}
		List<Map> eval;
		if (!apz) {
			eval = getObjectStore().evaluate(Arrays.asList(new String[] { "id" }), Arrays
					.asList(new String[] {
										"get_all_arbeitspakete(" + getId() + ")" }),
											 null);
			for (Map map : eval) {
				Arbeitspaket ap = (Arbeitspaket) getObject((Long) map.get("id"));
				List old = ret.get(ap.getStatus());
				old.set(0, (Integer) old.get(0) + 1);
				old.set(1, ((Duration) old.get(1)).plus(ap.getPlanStunden()));
				old.set(2, ((Duration) old.get(2)).plus(ap.getIstStunden()));
			}
		} else {
			eval = getObjectStore().evaluate(Arrays.asList(new String[] { "id" }), Arrays
					.asList(new String[] {
										"get_all_arbeitspakete(" + getId() + ")" }),
											 null);
			for (Map map : eval) {
				Arbeitspaket ap = (Arbeitspaket) getObject((Long) map.get("id"));
				for (IAbstractAPZuordnung apzuordnung : ap.getZuordnungen()) {
					List old = ret.get(apzuordnung.getStatus());
					old.set(0, (Integer) old.get(0) + 1);
					old.set(1, ((Duration) old.get(1)).plus(apzuordnung.getPlanStunden()));
					old.set(2, ((Duration) old.get(2)).plus(apzuordnung.getIstStunden()));
				}
			}
		}
		return ret;
	}

	public Map<APTyp, Integer> getApNachTyp() {
		if (!isServer()) {
			return (Map<APTyp, Integer>) executeOnServer();
		} else {
			List<String> attr = Arrays.asList("a_aptyp.id", "count(*)::int4");
			List<String> tables = Arrays.asList("a_aptyp", "get_all_arbeitspakete(" + getId() + ") as ap");
			String sel = "a_aptyp.id=ap.aptyp_id group by a_aptyp.id";
			List<Map> ret = getObjectStore().evaluate(attr, tables, sel);
			Map<APTyp, Integer> noAPWithType = new HashMap<APTyp, Integer>();
			for (Map map : ret) {
				APTyp typ = (APTyp) getObject((Long) map.get("id"));
				noAPWithType.put(typ, (Integer) map.get("count"));
			}
			// The bought-in deliveries found recursively are added as a separate count under
			// their own type, and they replace any count the query gave for that type.
			noAPWithType.put(getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_BESTELLUNG_LIEFERUNG_VERSAND), getAllBestellungLieferungVersandRekursiv().size());
			return noAPWithType;
		}
	}

	public Map<APStatus, List> getAPStatiskik() {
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

	public List<IAbstractAPZuordnung> getAllZuordnungenRekursiv() {

		// Recursion runs through the children's own getAllZuordnungenRekursiv, so the result
		// covers the whole subtree. The order is unspecified.
		return Stream.concat(getArbeitspakete()
						.parallelStream()
						.map(a -> a.getZuordnungen()),
				getChildren().parallelStream()
						.map(p -> p.getAllZuordnungenRekursiv())
				)
				.flatMap(Collection::stream)
				.collect(Collectors.toList());

	}

	/**
	 * Clears the cached status counts here and then on each ancestor in turn, because the parent's
	 * counts include this element's work packages.
	 */
	public void resetNumberOfAPWithStatus() {
		noAPWithStatus = null;
		getObjectStore().fireVirtualObjectChange(getId(), "no_of_ap_w_status", null);
		if (getParent() != null) {
			getParent().resetNumberOfAPWithStatus();
		}
	}

	/**
	 * Built once and kept until resetNumberOfAPWithStatus clears it. Every known status starts at
	 * 0, so a status with no work packages still appears with a zero count instead of being
	 * missing from the map.
	 */
	public synchronized Map<APStatus, Integer> getNumberOfAPWithStatus() {
		if (noAPWithStatus == null) {
			List<String> attr = Arrays.asList("a_apstatus.id", "count(*)::int4");
			List<String> tables = Arrays.asList("a_apstatus", "get_all_arbeitspakete(" + getId() + ") as ap");
			String sel = "a_apstatus.id=ap.a_apstatus_id group by a_apstatus.id";
			List<Map> ret = getObjectStore().evaluate(attr, tables, sel);
			noAPWithStatus = new HashMap<APStatus, Integer>();
			for (APStatus status : DataServer.getInstance(getObjectStore()).getAllAPStatus()) {
				noAPWithStatus.put(status, 0);
			}
			for (Map map : ret) {
				APStatus apStatus = (APStatus) getObject((Long) map.get("id"));
				noAPWithStatus.put(apStatus, (Integer) map.get("count"));
			}
		}
		return noAPWithStatus;
	}

	private final Set<String> resetKontenStundenAttributes = new HashSet<>(Arrays.asList(
			"plan",
			"plan_korrektur",
			"ersatz_plan_fuehrt",
			"ersatz_plan"
	));

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// A booking change drops the derived cost caches. The server then re-checks its
		// violations, while the client takes the new booking data directly from the event value.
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
		} else if (attribute.equalsIgnoreCase("summen")) {
			isKostenUeberbucht = null;
			if (isServer()) {
				getProjektKnotenStatus().checkKostenVerletzung();
			}
		} else if (attribute.equalsIgnoreCase("auftragswert")) {
			nettoAuftragswert = null;
		} else if (attribute.equals("projektelement_id")) {
			// A move to a new parent resets the child lists of the current parent. Clients also
			// drop the whole static root-path cache, because any cached path may now be out of
			// date.
			getParent().resetChildren();
			getParent().resetProjektElementChildren();
			if (!isServer()) {
				allToRootElementCache.clear();
			}
		}
		if (attribute.equals("plankosten")) {
			resetPlanStundenVonKonten();
		}
		if (attribute.equals("kostenbuchung")) {
			resetIstKostenVonKonten();
		}
		// The superclass is notified after the cache resets above, so listeners see cleared
		// values. The laufzeit and anfangstermin handling that follows runs after it.
		super.fireObjectChange(attribute, newValue);
		if (attribute.startsWith(
				"laufzeit_")) {
			// Clients only forward an inherited-duration event to direct children that have no own
			// duration. The server re-checks deadlines itself instead.
			if (!isServer()) {
				for (int i = 0; i < getChildKnotenCount(); i++) {
					if (!getChildKnotenAt(i).hasEigeneLaufzeit()) {
						getObjectStore().fireVirtualObjectChange(getChildKnotenAt(i).getId(), "laufzeit_geerbt", newValue);
					}
				}
			} else {
				// With start-date planning on the root, a duration change is also copied into the
				// initial start or end date.
				if (getRealIsAnfangsterminplanung()) {
					if (attribute.equalsIgnoreCase("laufzeit_start")) {
						setAnfangsterminStart((Date) newValue);
					} else if (attribute.equalsIgnoreCase("laufzeit_ende")) {
						setAnfangsterminEnde((Date) newValue);
					}
				}
				getProjektKnotenStatus().checkTerminVerletzung();
				getProjektKnotenStatus().checkPlanTerminVerletzung();
				// Walks down the tree with an explicit stack and re-checks deadlines. It only
				// descends into children that inherit their duration, because a child with its own
				// duration is not affected.
				Stack<ProjektKnoten> toCheck = new Stack<>();
				toCheck.add(this);
				while (!toCheck.isEmpty()) {
					ProjektKnoten next = toCheck.pop();
					ProjektKnotenStatus projektKnotenStatus = next.getProjektKnotenStatus();
					if (projektKnotenStatus != null)
						projektKnotenStatus.checkTerminVerletzung();
					for (int i = 0; i < next.getChildKnotenCount(); i++) {
						if (!next.getChildKnotenAt(i).hasEigeneLaufzeit()) {
							toCheck.add(next.getChildKnotenAt(i));
						}
					}
				}
			}
			laufzeitArbeitstage = null;
			laufzeitArbeitstageJeBuchungsPeriode = null;
		} else if (attribute.startsWith(
				"anfangstermin_")) {
			if (!isServer()) {
				for (int i = 0; i < getChildKnotenCount(); i++) {
					if (!getChildKnotenAt(i).hasEigeneAnfangsLaufzeit()) {
						((PersistentEMPSObject) getChildKnotenAt(i)).fireObjectChange("anfangstermin_geerbt", newValue);
					}
				}
			}
		} else if (attribute.contains("plan")
				&& !attribute
				.equalsIgnoreCase("plan_korrektur")) {
			isKostenUeberbucht = null;
			if (isServer()) {
				ProjektElement element = this;
				while (element != null) {
					element.getProjektKnotenStatus().checkPlanVerletzung();
					element.getProjektKnotenStatus().checkPlanTerminVerletzung();
					element.getProjektKnotenStatus().checkKostenVerletzung();
					element = element.getParent();
				}
			}
		} else if (attribute.equals("projektelement_id")) {
			getParent().resetChildren();
			getParent().resetProjektElementChildren();
		} else if (isServer() && attribute.equals("buchung_gesperrt_person_id")) {
			for (IAbstractAPZuordnung apz : getAllZuordnungenRekursiv()) {
				getObjectStore().fireVirtualObjectChange(apz.getId(), "buchung_gesperrt_person_id_virtual", null);
			}
		}
		// Renaming a root element triggers a permission update. Renaming any other element does
		// not.
		if (isServer() && isRoot() && attribute.equalsIgnoreCase("name")) {
			berechtigungenChanged();
		}

	}

	/**
	 * The start-date planning flag is always read from the root element, not from this element.
	 */
	public boolean getRealIsAnfangsterminplanung() {
		return getRootElement().getIsAnfangsterminplanung();
	}

	public Location getLocation() {
		return (Location) getLocationId();
	}

	public void setLocation(Location loc) {
		setLocationId(loc);
	}

	/**
	 * The returned list is sorted with getRollenComparator.
	 */
	public List<XProjektelementFirmenrollePerson> getRollen() {
		List<XProjektelementFirmenrollePerson> ret = getGreedyList(XProjektelementFirmenrollePerson.class,
																  getRollenDependancy().getDependencies());
		Collections.sort(ret, getRollenComparator());
		return ret;
	}

	public List<Map<Integer, Object>> getRollenDataMaps() {
		if (!isServer()) {
			return (List<Map<Integer, Object>>) executeOnServer();
		}
		List<Map<Integer, Object>> ret = new LinkedList<>();
		for (XProjektelementFirmenrollePerson rz : getRollen()) {
			ret.add(rz.getRollenzuweisungDataMap());
		}
		return ret;
	}

	private Dependency getRollenDependancy() {
		return getDependancy(XProjektelementFirmenrollePerson.class, (List) null);
	}

	@SuppressWarnings("unchecked")
    private static Comparator getRollenComparator() {
        // The comparator is created lazily without synchronization. A race can only create
        // equivalent instances, because the comparator holds no state.
        if (rollenComparator == null) {
        	rollenComparator = (o1, o2) -> {
        		XProjektelementFirmenrollePerson x1 = (XProjektelementFirmenrollePerson) o1;
        		XProjektelementFirmenrollePerson x2 = (XProjektelementFirmenrollePerson) o2;
        		// The priority difference is cast to int, so ordering is only correct while the
        		// difference fits in an int. Roles whose Firmenrolle is null throw here.
        		return (int) (x1.getFirmenrolle().getPrioritaet() - x2.getFirmenrolle().getPrioritaet());
        	};
        }
        return rollenComparator;
    }

    public XProjektelementFirmenrollePerson createRolle(Firmenrolle f) {
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("firmenrolle_id", f);
        attributes.put("projektelement_id", this);
        return (XProjektelementFirmenrollePerson) getObject(createObject(XProjektelementFirmenrollePerson.class, attributes));
    }

    public XProjektelementFirmenrollePerson createRolle(Firmenrolle f, IPerson person) {
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("firmenrolle_id", f);
        attributes.put("projektelement_id", this);
        attributes.put("person_id", person);
        return (XProjektelementFirmenrollePerson) getObject(createObject(XProjektelementFirmenrollePerson.class, attributes));
    }

	@Override
    public boolean isAvailableFor(ClientConnection connection) {
        return ProjektVisibilityManager.getInstance().isProjektElementVisibleFor(this, connection);
    }

    public boolean isAvailableFor() {
        // On the client the call is forwarded to the server. The visibility check then runs there
        // with the thread's connection.
        if (!isServer()) {
            return (Boolean) executeOnServer();
        }
        return isAvailableFor(getThreadContext());
    }

	public List<Budget> getBudgets() {
		return getLazyList(Budget.class, getDependants(Budget.class, "projektelement_id"));
	}

	public Budget addBudget(String beschreibung, double betrag, Waehrung waehrung, Person p, ABudgetAenderungsGrund grund) {

		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("beschreibung", beschreibung);
		attributes.put("projektelement_id",	this);
		attributes.put("betrag", betrag);
		attributes.put("person_id", p);
		attributes.put("a_waehrung_id", waehrung);
		attributes.put("a_budgetaenderungsgrund_id", grund);

		return (Budget) getObject(createObject(Budget.class, attributes));
	}

    public Budget getLatestBudget() {
    	// The newest budget is taken as the one with the highest id, not by its creation
    	// timestamp. An empty result gives null.
    	List<Budget> budgetList = getAll(Budget.class, "projektelement_id = " + getId(), Arrays.asList(new String[] {"id desc"}));

    	if (budgetList.size() > 0) {
    		return budgetList.get(0);
    	} else {
    		return null;
    	}
    }

	public Budget getFirstBudget() {
		// When several budgets share the minimum "angelegt" value, the one returned from this
		// unordered result is not determined.
		List<Budget> budgetList = getAll(Budget.class, "angelegt = (select min(angelegt) from budget where projektelement_id = " + getId() + " )", null);

		if (budgetList.size() > 0) {
			return budgetList.get(0);
		} else {
			return null;
		}
	}

	public int getAllKostenBuchungenForThisAndChildsCount() {
		@SuppressWarnings("rawtypes")
        List<Map> ret = getObjectStore().evaluate(Arrays.asList(new String[]{"count(*)::int4"}),
				Arrays.asList(new String[] { "cost_booking", "get_all_x_projekt_konto(" + getId() + ")" }),
				"cost_booking.x_projekt_konto_id=get_all_x_projekt_konto.id");

		// A return value of -1 means the query gave no result. It is distinct from a real count of
		// 0.
		int count = -1;
		if (ret != null) {
			if (ret.size() > 0) {
				count = (Integer) ret.get(0).get("count");
			}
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

	@Override
	public String getIconKey() {
		// The icon key is always computed on the server. The checks are ordered so that a template
		// takes precedence over a future project, then personnel placement, then idea, then the
		// plannable status.
		if (!isServer()) {
			return (String) executeOnServer();
		} else {
			Projekttyp projekttyp = getRootElement().getProjektTyp();
			if (getIsTemplate()) {
				if (projekttyp == Projekttyp.INT_ZUK || projekttyp == Projekttyp.EXT_ZUK) {
					return "projektelementtemplatezukunft";
				} else if (projekttyp == Projekttyp.INT || projekttyp == Projekttyp.EXT) {
					return "projektelementtemplate";
				} else {
					return "projektelementtemplatekostenstelle";
				}
			} else if (isZukunftsProjekt()) {
				if (isAbgeschlossen()) {
					return "zukunftsprojekt_abgeschlossen";
				}
				return "zukunftsprojekt";
			} else if (projekttyp == Projekttyp.PV) {
				if (isAbgeschlossen()) {
					return "prj_personalvermittlung_abgeschlossen";
				}
				return "prj_personalvermittlung";
			} else if (projekttyp == Projekttyp.IDEE) {
				if (getIsarchiv()) {
					return "projektidee_abgeschlossen";
				}
				return "projektidee";
			} else {

				// Prüfe die Planbarkeit, da nur planbare Projekte Symbole haben,
				// die die Landschaftsfarbe widerspiegeln:
				if (getRootElement().getIsplanbar()) {
					List<Integer> warnlevels = getWarnlevels();

					// Each warn level is shifted by 2 before it goes into the icon key, so a level
					// of -2 becomes 0 and a level of 1 becomes 3. Every index that getWarnlevels
					// returns must have at least three entries, or get(2) fails.
					int iTermin = warnlevels.get(0) + 2;
					int iKosten = warnlevels.get(1) + 2;
					int iPlan = warnlevels.get(2) + 2;
					int apStatusKey = getAPStatusKey(getApDisplayStatus());

					if (isAbgeschlossen()) {
						// The key is built by plain string concatenation with no separators. For
						// example, status key 2 with levels 1, 0 and 1 gives "projekt_2323". Every
						// digit must stay a single character, or two different combinations can
						// produce the same key.
						return "projekt_abgs_" + apStatusKey + iTermin + iKosten + iPlan;
					}
					return "projekt_" + apStatusKey + iTermin + iKosten + iPlan;

				} else {
					if (isAbgeschlossen()) {
						return "nicht_planbar_abgeschlossen";
					}
					return "nicht_planbar";
				}
			}
		}
	}

	public APStatus getApDisplayStatus() {
		Map<APStatus, Integer> apStatus2Number = getNumberOfAPWithStatus();
		APStatus planung = null;
		APStatus erledigt = null;
		APStatus nacharbeit = null;
		APStatus ruht = null;
		APStatus mixed = null;
		// The first status found that is active and has a count above zero wins at once. Otherwise
		// the planning, done, rework and resting states are collected, and only one kind present
		// without the others is returned as that kind.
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

		if ((planung != null) && (erledigt == null) && (nacharbeit == null) && (ruht == null)) {
			return planung;
		} else if ((erledigt != null) && (planung == null) && (nacharbeit == null) && (ruht == null)) {
			return erledigt;
		} else if ((nacharbeit != null) && (erledigt == null) && (planung == null) && (ruht == null)) {
			return nacharbeit;
		} else if ((ruht != null) && (erledigt == null) && (planung == null) && (nacharbeit == null)) {
			return ruht;
		} else {
			// When no status has a count above zero, the result is null, and getAPStatusKey maps
			// null to 0.
			if ((ruht == null) && (erledigt == null) && (planung == null) && (nacharbeit == null)) {
				return null;
			}
		}

		// Gemischter Status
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
		}
		return 0;
	}

	private long longFromDate(int month, int year) {
		// This encodes a month and year as yyyymm, for example March 2024 becomes 202403.
		// dateFromLong reverses it to "3/2024". It only works for months 1 to 99.
		return ((year * 100) + month);
	}

	private String dateFromLong(long dateAsLong) {
		long year = dateAsLong / 100;
		long month = dateAsLong % 100;

		return month + "/" + year;
	}

    public Map<String, Map<KontoElement, List<Double>>> resolveIDsForGetSumAllKostenbuchungen(Map<String, Map<? extends Object, List<Double>>> mapWithIDs) {
		Map<String, Map<KontoElement, List<Double>>> realRet = new HashMap<String, Map<KontoElement, List<Double>>>();

		Set<Long> kontoIDs = new HashSet<Long>();
		for (Map.Entry<String, Map<? extends Object, List<Double>>> entry : mapWithIDs.entrySet()) {
			for (Map.Entry<? extends Object, List<Double>> subEntry : entry.getValue().entrySet()) {
				kontoIDs.add((Long) subEntry.getKey());
			}
		}

		// The accounts are loaded in one batch so that the getObject calls below hit
		// already-loaded objects instead of fetching them one by one. Every non-null key must be a
		// Long.
		LazyList<PersistentEMPSObject> greedyList = getGreedyList(KontoElement.class, new LinkedList<Long>(kontoIDs));
		if (greedyList != null) {
			if (greedyList.size() > 0) {
				// Zugriff löst das Laden der Liste aus
				greedyList.get(0);
			}
		}

		for (Map.Entry<String, Map<? extends Object, List<Double>>> entry : mapWithIDs.entrySet()) {
			Map<KontoElement, List<Double>> toAdd = new HashMap<KontoElement, List<Double>>();
			for (Map.Entry<? extends Object, List<Double>> subEntry : entry.getValue().entrySet()) {
				// A null account key is kept as a null KontoElement key in the result map.
				if (subEntry.getKey() == null) {
					toAdd.put(null, subEntry.getValue());
				} else {
					toAdd.put((KontoElement) getObject(((Long) subEntry.getKey()).longValue()), subEntry.getValue());
				}
			}

			realRet.put(entry.getKey(), toAdd);
		}

		return realRet;
	}

	private Double calculateRechenkontenForPSECheckNull(KontoElement konto, int buchungsperiode, int buchungsjahr, Double wert) {
		// A null value passes through unchanged, so that a missing amount is not turned into 0.
		if (wert != null) {
			wert = calculateRechenkontenForPSE(konto, buchungsperiode, buchungsjahr, wert);
		}

		return wert;
	}

	/**
	 * For each computed account link whose real account is a parent of the given account, the
	 * value is multiplied by the factor valid for the period. It is then added to or subtracted
	 * from the original value according to isAddieren. For example, a value of 100 with factor 0.5
	 * and subtraction gives 100 - 50 = 50.
	 */
	private double calculateRechenkontenForPSE(KontoElement konto, int buchungsperiode, int buchungsjahr, double wert) {
		DataServer d = DataServer.getInstance(getObjectStore());

		double ret = wert;

		for (XKontoelementKontoelement xkk : d.getAllXKontoKontoDieGerechnetWerden()) {
			KontoElement virtualKonto = xkk.getVirtualKonto();
			if (xkk.getKontoElement().isParentOf(konto)) {
				boolean add = false;
				KontoFaktor kf = null;
				double faktor = 0;

				if (wirdKontoAngezeigt(virtualKonto)) {

					// The period is passed as buchungsperiode + 1, so the value passed in here is
					// zero-based.
					kf = virtualKonto.getGueltigenFaktorFuerBuchungsperiode(buchungsperiode + 1, buchungsjahr);
					if (kf != null) {
						add = true;
					}
				}

				// Without a valid factor, or when the virtual account is not shown, the link adds
				// nothing.
				if (add) {
					add = false;

					faktor = (xkk.isAddieren() ? 1.0 : -1.0) * kf.getFaktor();
					ret += (faktor * wert);
				}
			}
		}
		return ret;
	}

	enum Kostentyp {
		/**
		 * The flags are in constructor order: recursive over children, grouped by account, and for
		 * SEK.
		 */
		KONTO_REKURSIV(true, true, false), KONTO_NICHT_REKURSIV(false, true, false), PSE_REKURSIV(true, false, false), PSE_REKURSIV_SEK(true, false, true);

		private final boolean rekursiv;
		private final boolean groupbykonto;
		private final boolean forSEK;

		Kostentyp(boolean rekursiv, boolean groupbykonto, boolean forSEK) {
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

    /**
     * Berechnet alle Kostenbuchungen für ein Projektelement und die darunterliegenden Projektelemente (.. und Konten)
     *
     * @param kostentyp Art der zu berechnenden Kosten
     */
    @Deprecated
    public Map<String, Map<PersistentEMPSObject, List<Double>>> getSumAllKostenbuchungenImpl(Kostentyp kostentyp) {
        // On the client the call goes to the server and the result comes back with the same map
        // structure.
        if (!isServer()) {
            return (Map<String, Map<PersistentEMPSObject, List<Double>>>) executeOnServer(kostentyp);
        }
        StringBuffer listeAllerZuBerechnendenKonten;
        List<KontoElement> alleZuBerechnendenKonten;
        if (kostentyp.isForSEK()) {
            listeAllerZuBerechnendenKonten = DataServer.getInstance(getObjectStore()).getPM()
                    .getListeAllerZuBerechnendenKontenForSEK();
            alleZuBerechnendenKonten = DataServer.getInstance(getObjectStore()).getPM()
                    .getAlleZuBerechnendenKontenForSEK();
        } else {
            listeAllerZuBerechnendenKonten = DataServer.getInstance(getObjectStore()).getPM()
                    .getListeAllerZuBerechnendenKonten();
            alleZuBerechnendenKonten = DataServer.getInstance(getObjectStore()).getPM().getAlleZuBerechnendenKonten();
        }
        /**
         * Liefert das ERP keine Stunden, werden die Stundenbuchungen unten selbst ausgewertet.
         */
        boolean konfigERPFuehrtStunden = ProjektUtils.getErpLiefertStunden(DataServer.getInstance(getObjectStore()));

        List<String> attr;
        // Grouping by account adds a gutschrift column and leaves storno bookings and credit notes
        // out of obligo and rechnung. Without grouping, bookings that inherit the revenue account
        // are excluded and the results are grouped per project element as well.
        if (kostentyp.isGroupbykonto()) {
            attr = Arrays.asList(new String[] {
                    "sum(betrag_obligo   * (NOT is_storniert)::int  * (NOT is_gutschrift)::int)  as obligo",
                    "sum(betrag_rechnung  * (NOT is_storniert)::int  * (NOT is_gutschrift)::int)  as rechnung",
                    "sum((betrag_obligo - (coalesce (betrag_rechnung, 0))) * (NOT isabgeschlossen)::int  * (NOT  inherits_erloes_konto(kontoelement.id))::int  * (NOT is_lager_obligo)::int  * (NOT is_storniert)::int)  as obligo_n_abgs",
                    "sum(betrag_obligo  * (NOT is_storniert)::int  * is_lager_obligo::int)  as lager_obligo",
                    "sum(cost_booking.betrag_stunden  * (NOT is_storniert)::int)::float8  as stunden",
                    "sum(cost_booking.betrag_stunden  * (NOT is_storniert)::int  * kontoelement.is_stundentraeger::int4  * (NOT kontoelement.is_intern)::int4 )::float8  as stunden_extern",
                    "sum(betrag_rechnung  * (NOT is_storniert)::int  * (is_gutschrift)::int)  as gutschrift",
                    "cost_booking.buchungs_periode as month",
                    "cost_booking.buchungs_jahr as year",
                    "get_all_x_projekt_konto.kontoelement_id" });
        } else {
            attr = Arrays.asList(new String[] {
                    "sum(betrag_obligo * (NOT is_storniert)::int * (NOT inherits_erloes_konto(kontoelement.id))::int) as obligo",
                    "sum(betrag_rechnung * (NOT is_storniert)::int * (NOT inherits_erloes_konto(kontoelement.id))::int) as rechnung",
                    "sum((NOT is_lager_obligo)::int * (NOT isabgeschlossen)::int * (NOT inherits_erloes_konto(kontoelement.id))::int * (betrag_obligo - (coalesce (betrag_rechnung, 0)) * (NOT is_storniert)::int)) as obligo_n_abgs",
                    "sum(betrag_obligo * (NOT is_storniert)::int * (is_lager_obligo AND NOT inherits_erloes_konto(kontoelement.id))::int) as lager_obligo",
                    "sum(cost_booking.betrag_stunden * (NOT is_storniert)::int)::float8 as stunden",
                    "sum(cost_booking.betrag_stunden * (NOT is_storniert)::int * kontoelement.is_stundentraeger::int4 * (NOT kontoelement.is_intern)::int4)::float8 as stunden_extern",
                    "cost_booking.buchungs_periode as month",
                    "cost_booking.buchungs_jahr as year",
                    "get_all_x_projekt_konto.kontoelement_id, get_all_x_projekt_konto.projektelement_id" });
        }
        List<String> tabl;
        // In recursive mode the database function get_all_x_projekt_konto supplies the account
        // links of the subtree. Otherwise a subquery with the same alias limits them to this
        // element, so the join condition stays the same.
        if (kostentyp.isRekursiv()) {
            tabl = Arrays.asList(new String[] { "get_all_x_projekt_konto(" + getId() + ")", "cost_booking",
                    "kontoelement" });
        } else {
            tabl = Arrays.asList(new String[] {
                    "(select * from x_projekt_konto where projektelement_id=" + getId()
                            + ") as get_all_x_projekt_konto",
                    "cost_booking", "kontoelement" });
        }
        // The account filter is applied only without grouping by account. The grouped query covers
        // all accounts.
        String condition = ((!kostentyp.isGroupbykonto() && listeAllerZuBerechnendenKonten != null)
                ? "get_all_x_projekt_konto.kontoelement_id in (" + listeAllerZuBerechnendenKonten + ") and " : "");
        List<Map> eval = getObjectStore()
                .evaluate(
                        attr,
                        tabl,
                        condition
                                + "cost_booking.x_projekt_konto_id=get_all_x_projekt_konto.id and get_all_x_projekt_konto.kontoelement_id=kontoelement.id "
                                + "GROUP BY "
                                + (kostentyp.isGroupbykonto() ? "get_all_x_projekt_konto.kontoelement_id"
                                        : "get_all_x_projekt_konto.projektelement_id, get_all_x_projekt_konto.kontoelement_id")
                                + ", month, year");
        Map<Long, Map<PersistentEMPSObject, List<Double>>> ret = new HashMap<Long, Map<PersistentEMPSObject, List<Double>>>();
        Map<StundenvergoltenKey, Map<Integer, Double>> stundenKosten = new HashMap<StundenvergoltenKey, Map<Integer, Double>>();
        Map<StundenvergoltenKey, Map<Integer, Double>> stundenStunden = new HashMap<StundenvergoltenKey, Map<Integer, Double>>();
        Calendar c = Calendar.getInstance();
        if (!konfigERPFuehrtStunden) {
            Stack<ProjektElement> elements = new Stack<ProjektElement>();
            elements.add(this);
            // Sums the vergoltene hours from the cost bookings per person, activity, account and
            // project element. The loop further down subtracts them from the hour bookings, so
            // that hours the cost bookings already carry are not counted twice.
            Map<StundenvergoltenKey, Duration> stundenVergoltenForKonto = new HashMap<StundenvergoltenKey, Duration>();
            while (!elements.isEmpty()) {
                ProjektElement next = elements.pop();
                if (kostentyp.isRekursiv()) {
                    elements.addAll(next.getChildren());
                }
                for (XProjektKonto xpk : next.getXProjektKonten()) {
                    if (xpk != null) {
                        for (KostenBuchung buchung : xpk.getBuchungen()) {
                            for (XCostBookingPerson xcbp : buchung.getXPerson()) {
                                Duration stundenDuration = xcbp.getStundenDuration();
                                if (stundenDuration != null) {
                                    StundenvergoltenKey key = new StundenvergoltenKey(xcbp.getPerson_2(),
                                            xcbp.getActivity(), xpk.getKontoElement(), xpk.getProjektElement());
                                    Duration oldStunden = (Duration) stundenVergoltenForKonto.get(key);
                                    if (oldStunden == null)
                                        oldStunden = Duration.ZERO_DURATION;
                                    oldStunden = oldStunden.plus(stundenDuration);
                                    stundenVergoltenForKonto.put(key, oldStunden);
                                }
                            }
                        }
                    }
                }
            }
            elements = new Stack<ProjektElement>();
            elements.add(this);
            // Only this element is taken off the stack. getAllBuchungen supplies the hour
            // bookings, so no walk through the tree is needed here.
            ProjektElement next = elements.pop();
            List<Stundenbuchung> buchungen = next.getAllBuchungen();
            for (Stundenbuchung stundenbuchung : buchungen) {
                KontoElement buchungsKonto = stundenbuchung.getActivity().getKontoElement();
                // With a list of accounts to be calculated, hour bookings on any other account are
                // skipped. A null list lets every account through.
                if (alleZuBerechnendenKonten != null && !alleZuBerechnendenKonten.contains(buchungsKonto)) {
                    continue;
                }
                ProjektElement current = stundenbuchung.getZuordnung().getArbeitspaket().getProjektElement();
                Duration arbeitszeit = stundenbuchung.getArbeitszeit();
                // Walks from the work package's element up to this element, inclusive, and stops
                // at this element's parent. Vergoltene hours recorded for the same person,
                // activity and account on any of these levels are used up first, and only the
                // hours still left are charged. Example: 8 h booked with 5 h vergolten leaves 3 h,
                // and the vergolten entry is removed.
                while (current != this.getParent()) {
                    StundenvergoltenKey key = new StundenvergoltenKey(stundenbuchung.getPerson_2(),
                            stundenbuchung.getActivity(), buchungsKonto, current);
                    Duration stundenVergolten = stundenVergoltenForKonto.get(key);
                    if (stundenVergolten != null && stundenVergolten.greaterThan(Duration.ZERO_DURATION)) {
                        // Once the vergoltene hours exceed the booked time, the leftover stays in
                        // the map for later bookings on the same key, and nothing more is charged
                        // for this booking.
                        if (stundenVergolten.greaterThan(arbeitszeit)) {
                            stundenVergoltenForKonto.put(key, stundenVergolten.minus(arbeitszeit));
                            arbeitszeit = Duration.ZERO_DURATION;
                        } else {
                            arbeitszeit = arbeitszeit.minus(stundenVergolten);
                            stundenVergoltenForKonto.remove(key);
                        }
                    }
                    current = current.getParent();
                }
                // The key resets to the work package's own element. Costs are recorded there and
                // not on the ancestors that were checked for vergoltene hours.
                current = stundenbuchung.getZuordnung().getArbeitspaket().getProjektElement();
                StundenvergoltenKey key = new StundenvergoltenKey(stundenbuchung.getPerson_2(),
                        stundenbuchung.getActivity(), buchungsKonto, current);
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
                // Encodes the booking month as year*100 + month, with the month 1-based; March
                // 2023 gives 202303. Code further down takes it apart again with % 100 for the
                // month and / 100 for the year.
                int zeit = year * 100 + month + 1; // Calendar zählt die Monate ab 0
                Double dStunden = oldValsStunden.get(zeit);
                if (dStunden == null) {
                    dStunden = 0.0;
                }
                if (!konfigERPFuehrtStunden) {
                    // Hours are stored as raw milliseconds of the full booked time and not reduced
                    // by vergoltene hours. Only the cost value uses the reduced time.
                    oldValsStunden.put(zeit,
                            dStunden + stundenbuchung.getArbeitszeit().getMilliSekundenAbsolut());
                } else {
                    oldValsStunden.put(zeit, 0.0);
                }
                if (!konfigERPFuehrtStunden) {/* Stundenbuchungen nur rechnen, wenn keine Daten vom ERP kommen. */

                    Activity activity = stundenbuchung.getActivity();
                    Stundensatz stundensatz = activity.getStundensatzAtDate(stundenbuchung.getBuchungszeit(),
                            stundenbuchung.getPerson_2());
                    // Bookings without an hourly rate at their date add hours but no costs.
                    if (stundensatz != null) {
                        Double d = oldVals.get(zeit);
                        if (d == null) {
                            d = 0.0;
                        }
                        if (kostentyp.isGroupbykonto()) {
                            oldVals.put(zeit, d +
                                    arbeitszeit.getStundenDezimal() * stundensatz.getStundensatz());
                        } else {
                            oldVals.put(
                                    zeit,
                                    d + calculateRechenkontenForPSE(buchungsKonto, month, year,
                                            arbeitszeit.getStundenDezimal()) * stundensatz.getStundensatz());
                        }

                    }
                }
            }
        }
        List<Map> eval_h = new ArrayList<Map>();
        for (Map.Entry<StundenvergoltenKey, Map<Integer, Double>> entry : stundenKosten.entrySet()) {
            for (Map.Entry<Integer, Double> kostenEntry : entry.getValue().entrySet()) {
                Map toAdd = new HashMap();
                toAdd.put("m", kostenEntry.getKey() % 100);
                toAdd.put("y", kostenEntry.getKey() / 100);
                toAdd.put("kosten", kostenEntry.getValue());
                if (entry.getKey() != null) {
                    toAdd
                            .put(
                                    "konto",
                                    kostentyp.isGroupbykonto() ? entry.getKey().getKontoElement().getId()
                                            : entry.getKey().getProjektElement().getId());
                } else {
                    toAdd.put("konto", null);
                }
                eval_h.add(toAdd);
            }
        }
        /* Prüfe Daten für die Stunden in eval */
        for (Map.Entry<StundenvergoltenKey, Map<Integer, Double>> entry : stundenStunden.entrySet()) {
            for (Map.Entry<Integer, Double> stundenEntry : entry.getValue().entrySet()) {

                Map toAdd = new HashMap();
                toAdd.put("m", stundenEntry.getKey() % 100);
                toAdd.put("y", stundenEntry.getKey() / 100);
                toAdd.put("kosten", 0.0);
                toAdd.put("stunden", stundenEntry.getValue());
                if (entry.getKey() != null) {
                    // An entry whose account is not in the list to be calculated gets no "konto"
                    // key. It is then merged or added under a null id.
                    if (alleZuBerechnendenKonten == null
                            || alleZuBerechnendenKonten.contains(entry.getKey().getKontoElement()))
                        toAdd
                                .put(
                                        "konto",
                                        kostentyp.isGroupbykonto() ? entry.getKey().getKontoElement().getId()
                                                : entry.getKey().getProjektElement().getId());
                } else {
                    toAdd.put("konto", null);
                }
                eval_h.add(toAdd);
            }
        }
        // The costs and hours derived from hour bookings go into the SQL rows. With grouping by
        // account, a row that matches month, year and account gets the cost added to "rechnung"
        // and the hours added to "stunden". Otherwise, and always without grouping, a new row is
        // added with the obligo values set to zero.
        for (Map map : eval_h) {
            Integer month = (Integer) map.get("m");
            Integer year = (Integer) map.get("y");
            Long konto_id = (Long) map.get("konto");
            boolean added = false;
            if (kostentyp.isGroupbykonto()) {
                for (Map map2 : eval) {
                    if (month.equals(map2.get("month")) && year.equals(map2.get("year"))
                            && LongUtils.equals(konto_id, (Long) map2.get("kontoelement_id"))) {
                        added = true;
                        // This unboxing assumes that "rechnung" in the matched SQL row is not
                        // null.
                        Double ist = (Double) map2.get("rechnung");
                        ist += (Double) map.get("kosten");
                        map2.put("rechnung", ist);
                        Double existingStunden = (Double) map2.get("stunden");
                        if (existingStunden == null) {
                            existingStunden = 0.0;
                        }
                        Double newStunden = (Double) map.get("stunden");
                        if (newStunden == null)
                            newStunden = 0.0;
                        map2.put("stunden", newStunden + existingStunden);
                        break;
                    }
                }
            }
            if (!added) {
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
            if (key_id != null && key_id != 0L) {
                key = getObject(key_id.longValue());
            }
            if (konto_id != null && konto_id != 0L) {
                kontoElement = (KontoElement) getObject(konto_id.longValue());
            }
            Integer month = (Integer) map.get("month");
            Integer year = (Integer) map.get("year");
            // Rows without a booking period are collected under month 1 of year 9999.
            if (month == null || year == null) {
                month = 1;
                year = 9999;
            }
            Long date = longFromDate(month, year);
            Map<PersistentEMPSObject, List<Double>> dateMap = ret.get(date);
            if (dateMap == null) {
                dateMap = new HashMap<PersistentEMPSObject, List<Double>>();
                ret.put(date, dateMap);
            }
            double oldObligo = 0;
            List<Double> list = dateMap.get(key);
            // Reads index 2 of an existing list. Index 2 holds the non-negative obligo_n_abgs.
            if (list != null && list.get(2) != null) {
                oldObligo = list.get(2);
            }
            List<Double> werte = new ArrayList<Double>();
            // The order of the values is fixed: obligo, rechnung, max(0, obligo_n_abgs), stunden,
            // lager_obligo, stunden_extern, obligo_n_abgs, gutschrift. Rows without grouping never
            // contain "gutschrift", so that value becomes 0.
            if (kostentyp.isGroupbykonto() || kontoElement == null) {
                werte.add((Double) map.get("obligo"));
                werte.add((Double) map.get("rechnung"));
                werte.add(Math.max(0,
                        (Double) (map.get("obligo_n_abgs") != null ? map.get("obligo_n_abgs") : 0.0)));
                werte.add((Double) map.get("stunden"));
                werte.add((Double) map.get("lager_obligo"));
                werte.add((Double) map.get("stunden_extern"));
                werte.add((Double) map.get("obligo_n_abgs"));
                werte.add((Double) map.get("gutschrift"));
            } else {
                // Without grouping, every money value is converted per account and period through
                // calculateRechenkontenForPSECheckNull. The hour values are passed through
                // unchanged.
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, (Double) map.get("obligo")));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year,
                        (Double) map.get("rechnung")));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, Math.max(0,
                        (Double) (map.get("obligo_n_abgs") != null ? map.get("obligo_n_abgs") : 0.0))));
                werte.add((Double) map.get("stunden"));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year,
                        (Double) map.get("lager_obligo")));
                werte.add((Double) map.get("stunden_extern"));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year,
                        (Double) map.get("obligo_n_abgs")));
                werte.add(calculateRechenkontenForPSECheckNull(kontoElement, month, year, (Double) map.get("gutschrift")));
            }
            // Um null zu vermeiden
            for (int i = 0; i < werte.size(); i++) {
                if (werte.get(i) == null) {
                    werte.set(i, 0.0);
                }
            }
            oldObligo = 0;

            if (kostentyp.isGroupbykonto()) {
                dateMap.put(key, werte);
            } else {
                // Without grouping, accounts whose real values are not calculated are left out of
                // the result for this period.
                if (kontoElement != null && !kontoElement.getRealWirdGerechnet()) {
                    continue;
                }
                // Adds the values to the key element and then to each ancestor in turn, so every
                // element carries the total of its subtree. A key that is not a ProjektElement,
                // including null, is written once and the loop stops.
                do {
                    List<Double> werteOld = dateMap.get(key);
                    List<Double> werteNew = new ArrayList<Double>();
                    if (werteOld != null) {
                        for (int i = 0; i < werte.size(); i++) {
                            werteNew.add(Double.valueOf(werte.get(i)) + (Double) werteOld.get(i));
                        }
                    } else {
                        werteNew = werte;
                    }
                    dateMap.put(key, werteNew);
                    if (key instanceof ProjektElement) {
                        key = ((ProjektElement) key).getParent();
                    } else {
                        key = null;
                    }
                } while (key != null);
            }
        }
        Map<String, Map<PersistentEMPSObject, List<Double>>> retWithDate = new HashMap<String, Map<PersistentEMPSObject, List<Double>>>();
        // Converts the internal long date keys into the string keys that callers receive.
        for (Object element : ret.entrySet()) {
            Map.Entry pairs = (Map.Entry) element;
            String dateFromLong = dateFromLong((Long) pairs.getKey());
            retWithDate.put(dateFromLong, (Map<PersistentEMPSObject, List<Double>>) pairs.getValue());
        }
        return retWithDate;
    }

    @Deprecated
    public Map<KontoElement, List<Double>> getSumAllPlankosten() {

        if (!isServer()) {
            return (Map<KontoElement, List<Double>>) executeOnServer();
        }

        Map<KontoElement, List<Double>> result = new HashMap<KontoElement, List<Double>>();

        Planversion planversion = getPlanversion();
        ProjektkostenAnsicht ansicht = ProjektUtils.getDefaultProjektkostenAnsichtKTO(getDataServer());
        ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this, ansicht)
                .setWithPlanKostenDLVonKonten(true)
                .setWithPlanKostenNichtDLVonKonten(true)
                .setWithPlanStundenDLVonKonten(true)
                .build();
        List<ProjektKostenDaten> datenList = new ProjektKostenManager(getDataServer())
                .getProjektKostenDatenRekursiv(konfig);
        // Each account id gets a list of five values: DL plan costs, non-DL plan costs, DL plan
        // hours in milliseconds, and two zeros. A repeated account id overwrites the earlier
        // entry.
        datenList.stream().forEach(elem -> {
            KontoElement konto = (KontoElement) getDataServer().getObject(elem.getKontoElementId());

            List<Double> list = new ArrayList<Double>();
            list.add(elem.getPlanKostenDLVonKonten(planversion));
            list.add(elem.getPlanKostenNichtDLVonKonten(planversion));
            list.add(Double.valueOf(elem.getPlanStundenDLVonKonten(planversion).getMilliSekundenAbsolut()));
            list.add(0.0d);
            list.add(0.0d);
            result.put(konto, list);
        });
        return result;
    }

	@Deprecated
	public Map<ProjektElement, List<Double>> getSumAllPlankostenByPSE()
	{
		if (!isServer())
		{
			return (Map<ProjektElement, List<Double>>)executeOnServer();
		}

		Map<ProjektElement, List<Double>> result = new HashMap<ProjektElement, List<Double>>();

		Planversion planversion = getPlanversion();

		ProjektKostenKonfiguration konfig =
			(new ProjektKostenKonfiguration.Builder(this)).setWithPlanKostenDLVonKonten(true).setWithPlanKostenNichtDLVonKonten(true).setWithPlanStundenDLVonKonten(true).build();

		List<ProjektKostenDaten> datenList = new ProjektKostenManager(getDataServer()).getProjektKostenDatenRekursiv(konfig);
		datenList.stream().forEach(elem -> {
			ProjektElement pse = (ProjektElement)getDataServer().getObject(elem.getProjektElementId());

			List<Double> list = new ArrayList<Double>();
			list.add(elem.getPlanKostenDLVonKonten(planversion));
			list.add(elem.getPlanKostenNichtDLVonKonten(planversion));
			list.add((double)elem.getPlanStundenDLVonKonten(planversion).getMilliSekundenAbsolut());
			list.add(pse.isErsatzPlanStundenFuehrend() ? 0.0 : (double)pse.getErsatzplanStunden().getMilliSekundenAbsolut());
			list.add((double)pse.getPlanStunden().getMilliSekundenAbsolut());

			result.put(pse, list);
		});

		return result;
	}


	@Deprecated
	public Map<PersistentEMPSObject, List<Double>> getSumAllPlankostenImpl(boolean groupByKonto, boolean mitRechenkonten)
	{
		if (!isServer())
		{
			return (Map<PersistentEMPSObject, List<Double>>)executeOnServer(groupByKonto, mitRechenkonten);
		}

		boolean mitErloeskonten = true;


		new PerformanceMeter("sumAllPlankosten " + getProjektNummerFull() + " " + getName()
			+ " bykonto " + groupByKonto + " erloes " + mitErloeskonten + " rk " + mitRechenkonten);

		boolean calcZT = ProjektUtils.getZahlungsTerminGleichPlanBeiErloeskonten(getDataServer());

		StringBuffer listeAllerZuBerechnendenKonten = DataServer.getInstance(getObjectStore()).getPM().getListeAllerZuBerechnendenKonten();

		// Each plankosten row contributes only its newest plankosten_daten entry (ORDER BY
		// timestamp DESC LIMIT 1); the outer sum then adds these latest values per group. Missing
		// hours count as 0 here.
		String attrStunden =
			"sum((SELECT (COALESCE(stunden, 0))::float FROM plankosten_daten WHERE plankosten_id = plankosten.id ORDER BY timestamp DESC LIMIT 1)) AS stunden";

		// Costs are split by whether the latest entry has hours: a null stunden makes the cast
		// factor 1 for kosten_rein and 0 for stunden_kosten, and the reverse below, so each cost
		// lands in exactly one column.
		String attrKostenRein =
			"sum((SELECT kosten * ((stunden is null)::int)::float8 FROM plankosten_daten WHERE plankosten_id = plankosten.id ORDER BY timestamp DESC LIMIT 1)) AS kosten_rein";

		String attrKostenStunden =
			"sum((SELECT kosten * ((stunden is not null)::int)::float8 FROM plankosten_daten WHERE plankosten_id = plankosten.id ORDER BY timestamp DESC LIMIT 1)) AS stunden_kosten";

		List<String> attr =
			Arrays.asList(attrKostenStunden, attrKostenRein,
				attrStunden, groupByKonto ? "get_all_x_projekt_konto.kontoelement_id"
					: "get_all_x_projekt_konto.projektelement_id, get_all_x_projekt_konto.kontoelement_id");

		List<String> tables = Arrays.asList("get_all_x_projekt_konto(" + getId() + ")", "plankosten", "kontoelement");

		String condition = "";

		if (getPlanversion() == null)
		{
			condition = "plankosten.a_planversion_id IS NULL and ";
		}
		else
		{
			condition = "plankosten.a_planversion_id = " + getPlanversion().getId() + " and ";
		}

		if (!groupByKonto && listeAllerZuBerechnendenKonten != null)
		{
			condition += "get_all_x_projekt_konto.kontoelement_id in (" + listeAllerZuBerechnendenKonten + ") and ";
		}

		// With a non-null account list and no grouping, this repeats the IN filter added just
		// above, so the same condition appears twice in the WHERE clause; both copies are
		// identical, so the result set is unchanged.
		condition += !groupByKonto && listeAllerZuBerechnendenKonten != null ? "get_all_x_projekt_konto.kontoelement_id in (" + listeAllerZuBerechnendenKonten
			+ ") and "
			: "";

		String selection = condition + "kontoelement.id=get_all_x_projekt_konto.kontoelement_id and "
			+ ""
			+ "plankosten.x_projekt_konto_id=get_all_x_projekt_konto.id GROUP BY "
			+ (groupByKonto ? "get_all_x_projekt_konto.kontoelement_id" : "get_all_x_projekt_konto.projektelement_id, get_all_x_projekt_konto.kontoelement_id");

		Map<PersistentEMPSObject, List<Double>> kontoMap = new HashMap<PersistentEMPSObject, List<Double>>();
		List<Map> eval = getObjectStore().evaluate(attr, tables, selection);

		// Without grouping, every element of the subtree must appear in the result even without
		// plan costs, so elements absent from the query result get a row of zeros; the tree is
		// walked depth-first from this element.
		if (!groupByKonto)
		{
			// projektelemente ergänze um fehlende elemente mit 0 werten
			Stack<ProjektElement> elements = new Stack<ProjektElement>();
			elements.add(this);

			while (!elements.isEmpty())
			{
				ProjektElement next = elements.pop();
				boolean isContained = false;

				// Linear scan over all result rows per element, so cost grows with elements times
				// rows.
				for (Map map : eval)
				{
					if (ObjectUtils.equals(map.get("projektelement_id"), next.getId()))
					{
						isContained = true;
						break;
					}
				}

				if (!isContained)
				{
					Map<String, Object> values = new HashMap<String, Object>();
					values.put("kosten_rein", 0.0);
					values.put("stunden_kosten", 0.0);
					values.put("stunden", 0l);
					values.put("projektelement_id", next.getId());
					eval.add(values);
				}

				elements.addAll(next.getChildren());
			}
		}
		// wenn gruppiert nach kontoelement, dann ist die liste elements leer und die leaf elemente scheinen nicht in der
		// elementliste auf

		// für die Errechnung des Zahlungstermins wird an den Erlöskonten die Summe der Belege negativ eingetragen
		if (groupByKonto && calcZT)
		{
			// wenn die einstellung gewählt ist nehmen wir die beträge aus den belegen und setzen ihn
			// auf negativ, damit er als guthaben gezählt wird
			HashMap<Long, Double> erloesKonto2Auftragswerte = new HashMap<Long, Double>();
			// The net values of all documents are negated and booked on the root document's
			// revenue account, so they count as credit when the payment date is derived. Nothing
			// is added when there are no documents, no root document or no revenue account.
			List<SDBeleg> belegList = getAllSDBelege();
			if (!belegList.isEmpty())
			{
				SDBeleg rootSDBeleg = getRootElement().getRootSDBeleg();
				if (rootSDBeleg != null)
				{
					KontoElement erloesKonto = rootSDBeleg.getErloesKonto();
					if (erloesKonto != null)
					{
						for (SDBeleg beleg : belegList)
						{
							if (erloesKonto != null)
							{
								long erloesKontoID = erloesKonto.getId();
								if (!erloesKonto2Auftragswerte.keySet().contains(erloesKontoID))
								{
									erloesKonto2Auftragswerte.put(erloesKontoID, (double)0);
								}
								Double old = erloesKonto2Auftragswerte.get(erloesKontoID);
								erloesKonto2Auftragswerte.put(erloesKontoID, old + beleg.getNettowert());
							}
						}
						for (Long ktoId : erloesKonto2Auftragswerte.keySet())
						{
							Map<String, Object> tempMap = new HashMap<String, Object>();
							tempMap.put("kontoelement_id", ktoId);
							tempMap.put("kosten_rein", erloesKonto2Auftragswerte.get(ktoId) * -1);
							tempMap.put("stunden_kosten", 0.0);
							tempMap.put("stunden", 0L);
							eval.add(tempMap);
						}
					}
				}
			}
		}

		// Calculation-account sums are appended as extra rows with the same keys as query rows, so
		// they flow through the same summing loop below.
		if (mitRechenkonten && !getDataServer().getAllRechenKonten().isEmpty())
		{
			Map<PersistentEMPSObject, Double> objectDoubleMap = getRechenKontoPlandatenSummen(groupByKonto);

			for (Map.Entry<PersistentEMPSObject, Double> entry : objectDoubleMap.entrySet())
			{
				Map<String, Object> tempMap = new HashMap<String, Object>();
				if (groupByKonto)
				{
					tempMap.put("kontoelement_id", entry.getKey().getId());
				}
				else
				{
					tempMap.put("projektelement_id", entry.getKey().getId());
				}
				tempMap.put("kosten_rein", entry.getValue());
				tempMap.put("stunden_kosten", 0.0);
				tempMap.put("stunden", 0l);
				eval.add(tempMap);
			}
		}

		// kosten aller plankosten eines konto aufsummieren
		for (Map map : eval)
		{
			// The key column decides the node type: account elements when grouped, project
			// elements otherwise. Query rows carry both columns when ungrouped.
			PersistentEMPSObject kElement = getObject((Long)map.get(groupByKonto ? "kontoelement_id" : "projektelement_id"));

			List<Double> werte = new ArrayList<Double>();
			// Kosten ohne Stunden
			werte.add((Double)map.get("kosten_rein"));
			// Kosten mit Stunden
			if (kElement instanceof KontoElement)
			{
				werte.add((Double)map.get("stunden_kosten"));
			}
			else if (kElement instanceof ProjektElement)
			{
				werte.add((Double)map.get("stunden_kosten"));
			}

			// stundesumme
			double stunden = 0l;

			if (map.get("stunden") != null && map.get("stunden") instanceof Double)
			{
				stunden = (Double)map.get("stunden");
			}

			if (map.get("stunden") != null && map.get("stunden") instanceof Long)
			{
				stunden = (Long)map.get("stunden");
			}

			werte.add(stunden);

			// No row built here sets ersatzplan_fuehrend, so this value is 0 unless the query
			// supplies it; it is not carried into the parent sums, which only use the first three
			// values.
			Long ersatzPlanFueherend = (Long)map.get("ersatzplan_fuehrend");
			werte.add(ersatzPlanFueherend != null ? (double)ersatzPlanFueherend : 0.0);

			for (int i = 0; i < werte.size(); i++)
			{
				if (werte.get(i) == null)
				{
					werte.set(i, 0.0);
				}
			}

			// verbuchungskonten rausschmeissen
			KontoElement theKonto = null;
			Long kontoID = (Long)map.get("kontoelement_id");
			if (kontoID != null)
			{
				theKonto = (KontoElement)getObject(kontoID);
			}

			// Only in the ungrouped case are rows on accounts that are not actually calculated
			// dropped before summing.
			if (!groupByKonto && theKonto != null)
			{
				if (!theKonto.getRealWirdGerechnet())
				{
					continue;
				}
			}

			// hier berechnung der Elternkonten und-elemente
			while (kElement != null)
			{
				List<Double> werteOld = kontoMap.get(kElement);

				List<Double> werteNew = new ArrayList<Double>();
				if (werteOld != null)
				{
					werteNew.add(werte.get(0) + werteOld.get(0));
					werteNew.add(werte.get(1) + werteOld.get(1));
					werteNew.add(werte.get(2) + werteOld.get(2));

				}
				else
				{
					werteNew.add(werte.get(0));
					werteNew.add(werte.get(1));
					werteNew.add(werte.get(2));
				}

				// Positions 3 and 4 are not summed but overwritten with the element's own
				// replacement-plan and plan hours, converted from minutes to milliseconds, e.g. 90
				// minutes gives 5400000.0.
				if (!groupByKonto)
				{
					// zu den kosten und stunden an den elementen die ersatzplanstunden und planstunden an den elementen
					// eintragen
					ProjektElement pe = (ProjektElement)kElement;

					werteNew.add(pe.getSummeErsatzplanStunden().getMinutenAbsolut() * 60 * 1000.0);
					werteNew.add((new Long(pe.getPlanStunden().getMinutenAbsolut())).doubleValue() * 60 * 1000.0);
				}
				else
				{
					werteNew.add(0.0);
					werteNew.add(0.0);
				}

				kontoMap.put(kElement, werteNew);

				if (kElement instanceof KontoElement)
				{
					if (((KontoElement)kElement).getWirdGerechnetReal() && !((KontoElement)kElement).getIsErloesKontoReal())
					{
						kElement = ((KontoElement)kElement).getParent();
					}
					else
					{
						kElement = null;
					}
				}
				else if (kElement instanceof ProjektElement)
				{
					kElement = ((ProjektElement)kElement).getParent();
				}
			}
		}

		return kontoMap;
	}


	private Map<ProjektElement, Map<KontoElement, Double>> createRechenkontoPlandaten(
		HashMap<DateUtil, Double> periode2Plankosten)
	{
		if (!isServer())
		{
			return (Map<ProjektElement, Map<KontoElement, Double>>)executeOnServer(periode2Plankosten);
		}

		// A null map is replaced by a local one, so the caller then receives no period sums.
		if (periode2Plankosten == null)
		{
			periode2Plankosten = new HashMap<DateUtil, Double>();
		}

		Map<ProjektElement, Map<KontoElement, Double>> retValue = new HashMap<ProjektElement, Map<KontoElement, Double>>();

		List<ProjektElement> projektElementLeafList = getAllProjektElementeLeafs();
		// Results are computed per leaf element; each leaf runs a grouped-by-account query of its
		// own.
		for (ProjektElement projektElem : projektElementLeafList)
		{
			if (!retValue.containsKey(projektElem))
			{
				Map<KontoElement, Double> retKontoMap = new HashMap<KontoElement, Double>();

				HashMap<KontoElement, HashMap<String, Double>> rechenKontoMap = getDataServer().getRechenKontoMap();
				Map<KontoElement, List<Double>> sumAllPlankostenImpl =
					(Map<KontoElement, List<Double>>)(Map)projektElem.getSumAllPlankostenImpl(true, false);

				for (KontoElement kto : rechenKontoMap.keySet())
				{
					if (kto.getWirdGerechnet())
					{
						Integer planBerechnung = kto.getPlanBerechnung();
						// Only accounts with a calculated plan that the leaf displays are
						// distributed.
						if (planBerechnung != null && planBerechnung == KontoElement.RK_PLAN_BERECHNET)
						{
							if (projektElem.wirdKontoAngezeigt(kto))
							{

								HashMap<String, Double> faktorValue = rechenKontoMap.get(kto);

								List<XKontoelementKontoelement> allEinberechneteKonten = kto.getAllEinberechneteKonten();

								for (XKontoelementKontoelement ktoKto : allEinberechneteKonten)
								{
									KontoElement realKonto = ktoKto.getKontoElement();

									Double summKosten = 0.0;
									if (sumAllPlankostenImpl != null)
									{
										List<Double> list = sumAllPlankostenImpl.get(realKonto);
										if (list != null)
										{
											Double kostenOhneStunden = list.get(0);
											Double kostenMitStunden = list.get(1);
											summKosten = summKosten + (kostenOhneStunden != null ? kostenOhneStunden : 0.0);
											summKosten = summKosten + (kostenMitStunden != null ? kostenMitStunden : 0.0);
										}
									}
									DateUtil start = projektElem.getRealDatumStart();
									DateUtil ende = projektElem.getRealDatumEnde();
									// Costs are spread evenly over the days of the leaf's real
									// date range and collected per booking period. Example: 310
									// over 31 days gives 10 per day, so a month fully inside the
									// range gets 310 and a month with 5 days in range gets 50.
									int anzTage = getAnzTage(start, ende);

									// damit wir nicht durch 0 teilen
									if (anzTage == 0)
									{
										anzTage = 1;
									}

									double dayPlan = summKosten / new Double(anzTage);
									double kosten = 0.0;

									LinkedHashMap<String, Double> map = new LinkedHashMap<String, Double>();

									while (start.getTime() <= ende.getTime())
									{
										DateUtil onlyMonth = start.getOnlyMonth();
										BuchungsPeriode buchungsPeriode =
											new BuchungsPeriode(onlyMonth.getMonth() + 1, onlyMonth.getYear());
										if (!map.containsKey(buchungsPeriode.toString()))
										{
											map.put(buchungsPeriode.toString(), new Double(dayPlan));
										}
										else
										{
											kosten = map.get(buchungsPeriode.toString()) + dayPlan;
											map.put(buchungsPeriode.toString(), new Double(kosten));
										}
										start = new DateUtil(start.addDay(1));
									}

									DateUtil startDate = projektElem.getRealDatumStart().getOnlyMonth();
									DateUtil endeDate = projektElem.getRealDatumEnde().getOnlyMonth();

									// Each monthly share is multiplied by the account's factor for
									// that period; periods without a share or factor add nothing.
									Double summAll = 0.0;

									while (startDate.getTime() <= endeDate.getTime())
									{
										BuchungsPeriode bp =
											new BuchungsPeriode(startDate.getMonth() + 1, startDate.getYear());
										Double kost = map.get(bp.toString());
										Double faktor = faktorValue.get(bp.toString());

										if (kost != null && faktor != null)
										{
											Double value =  kost * faktor;

											Double oldValue = periode2Plankosten.get(bp.getDate());

											// Only periods already present in the map are
											// increased; new periods are never inserted.
											if (oldValue != null)
											{
												Double summKost = (oldValue + value);
												periode2Plankosten.put(bp.getDate(), summKost);
											}

											summAll += value;
										}

										startDate = new DateUtil(startDate.addMonth(1));
									}

									KontoElement virtualKonto = ktoKto.getVirtualKonto();
									// Values are rounded to whole units per included account
									// before being added to the virtual account's total.
									if (retKontoMap.containsKey(virtualKonto))
									{
										retKontoMap.put(virtualKonto, retKontoMap.get(virtualKonto)
											+ Math.round(summAll));
									}
									else
									{
										retKontoMap.put(virtualKonto, Math.round(summAll) * 1.0);
									}
								}
							}
						}
					}
				}

				retValue.put(projektElem, retKontoMap);
			}
		}

		return retValue;
	}

	private void addRechenkontoPlandatenForMPC(MpcHashMap mpcMap)
	{
		List<ProjektElement> projektElementLeafList = getAllProjektElementeLeafs();
		for (ProjektElement projektElem : projektElementLeafList)
		{
			HashMap<KontoElement, HashMap<String, Double>> rechenKontoMap = getDataServer().getRechenKontoMap();
			Map<KontoElement, List<Double>> sumAllPlankostenImpl = (Map<KontoElement, List<Double>>)(Map)projektElem.getSumAllPlankostenImpl(true, false);

			for (KontoElement kto : rechenKontoMap.keySet())
			{
				if (kto.getWirdGerechnet())
				{
					// The result of this call is not used; the list is fetched again below.
					kto.getAllEinberechneteKonten();
					Integer planBerechnung = kto.getPlanBerechnung();
					if (planBerechnung != null && planBerechnung == KontoElement.RK_PLAN_BERECHNET)
					{
						if (projektElem.wirdKontoAngezeigt(kto))
						{
							HashMap<String, Double> faktorValue = rechenKontoMap.get(kto);

							List<XKontoelementKontoelement> allEinberechneteKonten1 = kto.getAllEinberechneteKonten();

							Enum<MpcServer.MPCDATA> key = null;

							for (XKontoelementKontoelement ktoKto : allEinberechneteKonten1)
							{
								KontoElement realKonto = ktoKto.getKontoElement();
								// Included accounts that are not hour carriers go to the
								// other-costs key, hour carriers to the service key.
								if (realKonto.getIsStundentraeger() == false)
								{
									key = MpcServer.MPCDATA.PLAN_KOSTEN_RK_SONST;
								}
								else
								{
									key = MpcServer.MPCDATA.PLAN_KOSTEN_RK_DL;
								}

								Double summKosten = 0.0;
								if (sumAllPlankostenImpl != null)
								{
									List<Double> list = sumAllPlankostenImpl.get(realKonto);
									if (list != null)
									{
										Double kostenOhneStunden = list.get(0);
										Double kostenMitStunden = list.get(1);
										summKosten = summKosten + (kostenOhneStunden != null ? kostenOhneStunden : 0.0);
										summKosten = summKosten + (kostenMitStunden != null ? kostenMitStunden : 0.0);
									}
								}
								DateUtil start = projektElem.getRealDatumStart();
								DateUtil ende = projektElem.getRealDatumEnde();
								int anzTage = getAnzTage(start, ende);

								// damit wir nicht durch 0 teilen
								if (anzTage == 0)
								{
									anzTage = 1;
								}

								double dayPlan = summKosten / new Double(anzTage);
								double kosten = 0.0;

								LinkedHashMap<String, Double> map = new LinkedHashMap<String, Double>();

								while (start.getTime() <= ende.getTime())
								{
									DateUtil onlyMonth = start.getOnlyMonth();
									BuchungsPeriode buchungsPeriode =
										new BuchungsPeriode(onlyMonth.getMonth() + 1, onlyMonth.getYear());
									if (!map.containsKey(buchungsPeriode.toString()))
									{
										map.put(buchungsPeriode.toString(), new Double(dayPlan));
									}
									else
									{
										kosten = map.get(buchungsPeriode.toString()) + dayPlan;
										map.put(buchungsPeriode.toString(), new Double(kosten));
									}
									start = new DateUtil(start.addDay(1));
								}

								DateUtil startDate = projektElem.getRealDatumStart().getOnlyMonth();
								DateUtil endeDate = projektElem.getRealDatumEnde().getOnlyMonth();

								while (startDate.getTime() <= endeDate.getTime())
								{
									BuchungsPeriode bp = new BuchungsPeriode(startDate.getMonth() + 1, startDate.getYear());
									Double kost = map.get(bp.toString());
									Double faktor = faktorValue.get(bp.toString());

									if (kost != null && faktor != null)
									{
										Double value = kost * faktor;
										// Values are stored under this element's id rather than
										// the leaf's id, so all leaves report against the same
										// element.
										mpcMap.put(getId(), bp, key, value);
									}

									startDate = new DateUtil(startDate.addMonth(1));
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * With groupByKonto the plan values of all elements are summed per account; otherwise one
	 * total is produced per element across its accounts.
	 */
	private Map<PersistentEMPSObject, Double> getRechenKontoPlandatenSummen(boolean groupByKonto) {

		Map<ProjektElement, Map<KontoElement, Double>> rechenkontoPlandaten = createRechenkontoPlandaten(null);
		Map<PersistentEMPSObject, Double> retMap = new HashMap<PersistentEMPSObject, Double>();
		if (groupByKonto) {
			for (Map.Entry<ProjektElement, Map<KontoElement, Double>> entry : rechenkontoPlandaten.entrySet()) {
				Map<KontoElement, Double> elem2Map = entry.getValue();
				for (Map.Entry<KontoElement, Double> konto2Double : elem2Map.entrySet()) {
					KontoElement kto = konto2Double.getKey();
					Double oldVal = retMap.get(kto);
					if (oldVal == null) {
						oldVal = 0.0;
					}
					retMap.put(kto, oldVal + konto2Double.getValue());
				}
			}
		} else {
			for (Map.Entry<ProjektElement, Map<KontoElement, Double>> entry : rechenkontoPlandaten.entrySet()) {
				Map<KontoElement, Double> ktoDoubleMap = entry.getValue();
				Double planSumme = 0.0;
				for (Double d : ktoDoubleMap.values()) {
					planSumme += d;
				}
				retMap.put(entry.getKey(), planSumme);
			}
		}
		return retMap;
	}

	public String getProjektNummerFull() {
		return getProjektnummerFull();
	}

	/**
	 * Walks up from this element to the first one that has sales documents and returns the company
	 * of its first document; null if no ancestor has any.
	 */
	public Company getNearestKundeExtern() {
		ProjektElement elem = this;
		Company kunde = null;

		if (elem.getSDBelege().size() == 0) {
			do {
				if (elem.getParent() == null) {
					return kunde;
				} else {
					elem = elem.getParent();
				}
			} while (elem.getSDBelege().size() == 0);

			kunde = elem.getSDBelege().get(0).getCompany();
		} else {
			kunde = elem.getSDBelege().get(0).getCompany();
		}
		return kunde;
	}

	/**
	 * Same search as for the customer, returning the first sales document found or null.
	 */
	public SDBeleg getNearestSDBeleg() {
		ProjektElement elem = this;
		SDBeleg beleg = null;
		if (elem.getSDBelege().size() == 0) {
			do {
				if (elem.getParent() == null) {
					return beleg;
				} else {
					elem = elem.getParent();
				}
			} while (elem.getSDBelege().size() == 0);

			beleg = elem.getSDBelege().get(0);
		} else {
			beleg = elem.getSDBelege().get(0);
		}
		return beleg;
	}

	private Map<Person, List<Systemrolle>> effectiveRollenForPerson = new HashMap<>();
	private final Map<Person, List<Firmenrolle>> effectiveFirmenRollenForPerson = new HashMap<>();

	public List<? extends ISystemrolle> getAllEffectiveIRollenForPerson(Person person) {
		final List<? extends ISystemrolle> allEffectiveRollenForPerson = getAllEffectiveRollenForPerson(person);
		return allEffectiveRollenForPerson;
	}


	/**
	 * Depth first: this element's queries come before those of its children.
	 */
	public List<ProjectQuery> getQueriesRekursiv() {
		final List<ProjectQuery> queries = new ArrayList<>();
		queries.addAll(getQueries());

		for (ProjektElement child : getChildren()) {
			queries.addAll(child.getQueriesRekursiv());
		}

		return queries;
	}

	/**
	 * On the client the result is cached per person for the life of this object and never
	 * refreshed; on the server it is recomputed on each call.
	 */
	public List<Systemrolle> getAllEffectiveRollenForPerson(Person person) {
		if (!isServer()) {
			List<Systemrolle> rollen = effectiveRollenForPerson.get(person);
			if (rollen == null) {
				rollen = (List<Systemrolle>) executeOnServer(person);
				effectiveRollenForPerson.put(person, rollen);
			}

			return rollen;
		}


		final DataServer dataServer = DataServer.getInstance(getObjectStore());

		// OK, damit solange gewartet wird, bis der Baum aktualisiert ist!
		dataServer.getPM().getOrdnungsManager().waitForCurrentlyCalculating();

		final Set<ISystemrolle> ret = new HashSet<>();

		//Vorhandene
		for (XProjektelementFirmenrollePerson myRollen : getRollen()) {
			if (ObjectUtils.equals(myRollen.getPerson_2(), person)) {
				ret.add(myRollen.getFirmenrolle().getSystemrolle());
			}
		}

		// Roles come from this element plus, recursively, its parent; only the top element falls
		// back to its ordering node.
		if (getParent() != null) {
			ret.addAll(getParent().getAllEffectiveRollenForPerson(person));
		} else if (getCurrentOrdnungsknoten() != null) {
			ret.addAll(getCurrentOrdnungsknoten().getAllEffectiveRollenForPerson(person));
		}

		// Wenn eines der zugehörigen TEAMS die ProjektInfo machen darf => schalte dass für alle Teammitglieder frei
		final PerformanceMeter pm = new PerformanceMeter("Team-Projekt-Info bestimmen");

		final Map<Team, List<Systemrolle>> rollenForTeams = new HashMap<>();
		// Only the person's team roles flagged getIsOgmPjm are considered; without any, the team
		// search below is skipped.
		for (XTeamFirmenrollePerson rollenZuordnung : person.getTeamRollen()) {
			if (rollenZuordnung.getFirmenrolle().getSystemrolle().getIsOgmPjm()) {
				List<Systemrolle> rollen = rollenForTeams.get(rollenZuordnung.getTeam());
				if (rollen == null) {
					rollen = new ArrayList<>();
					rollenForTeams.put(rollenZuordnung.getTeam(), rollen);
				}
				rollen.add(rollenZuordnung.getFirmenrolle().getSystemrolle());
			}
		}

		// Team roles apply if the team belongs to someone involved in this element's queries or is
		// assigned, directly or through a person's current deployment team, to work here.
		if (!rollenForTeams.isEmpty()) {

			final Set<Team> teams = new HashSet<>();

			final List<ProjectQuery> queries = getQueries();
			for (ProjectQuery query : queries) {
				final Set<Person> beteiligtePersonen = new HashSet<>();
				beteiligtePersonen.add(query.getPersonAnleger());
				beteiligtePersonen.add(query.getPersonVerantwortlich());
				beteiligtePersonen.addAll(query.getPersonenInformationAn());

				for (Person beteiligtePerson : beteiligtePersonen) {
					if (beteiligtePerson != null) {
						teams.add(beteiligtePerson.getTeam());
					}
				}
			}

			for (IAbstractAPZuordnung z : getAllZuordnungenRekursiv()) {
				if (z instanceof APZuordnungTeam) {
					teams.add(((APZuordnungTeam) z).getTeam());
				} else if (z instanceof APZuordnungPerson) {
					teams.add(((APZuordnungPerson) z).getPerson_2().getCurrentEinsatzTeam());
				}
			}

			for (Team team : teams) {
				if (team != null) {
					final List<Systemrolle> rollenForTeam = rollenForTeams.get(team);
					if (rollenForTeam != null) {
						ret.addAll(rollenForTeam);
					}
				}
			}
		}

		pm.finished(999L);

		return new ArrayList(ret);
	}

	/**
	 * Same inheritance as the system-role variant but without the team-based extension.
	 */
	public List<Firmenrolle> getAllEffectiveFirmenrollenForPerson(Person person) {
		if (!isServer()) {
			List<Firmenrolle> rollen = effectiveFirmenRollenForPerson.get(person);
			if (rollen == null) {
				rollen = (List<Firmenrolle>) executeOnServer(person);
				effectiveFirmenRollenForPerson.put(person, rollen);
			}

			return rollen;
		}


		final DataServer dataServer = DataServer.getInstance(getObjectStore());

		// OK, damit solange gewartet wird, bis der Baum aktualisiert ist!
		dataServer.getPM().getOrdnungsManager().waitForCurrentlyCalculating();

		final Set<Firmenrolle> ret = new HashSet<>();

		//Vorhandene
		for (XProjektelementFirmenrollePerson myRollen : getRollen()) {
			if (ObjectUtils.equals(myRollen.getPerson_2(), person)) {
				ret.add(myRollen.getFirmenrolle());
			}
		}

		if (getParent() != null) {
			ret.addAll(getParent().getAllEffectiveFirmenrollenForPerson(person));
		} else if (getCurrentOrdnungsknoten() != null) {
			ret.addAll(getCurrentOrdnungsknoten().getAllEffectiveFirmenrollenForPerson(person));
		}

		return new ArrayList<Firmenrolle>(ret);
	}

	public ProjektElement exportAsTemplate(final String name, final String projektnummerFull,
			final Set<ProjektElement> selection,
			final Set<TemplateOption> set) {
		if (!isServer()) {
			return (ProjektElement) executeOnServer(name, projektnummerFull, selection, set);
		}
		// Holds the id produced inside the transaction; it stays -1 if the runnable never sets it,
		// and a null template id from copyRecursive would fail when unboxed into set.
		final AtomicLong id = new AtomicLong(-1L);
		executeInTransaction(new Runnable() {
			@Override public void run() {
				final JDBCObjectStore objectStore = (JDBCObjectStore) getObjectStore();
				// The root is copied as a template with no parent and no date offset, so the
				// template keeps the source dates.
				final Long templateId = copyRecursive(null, true, projektnummerFull,
						objectStore, 0, // Wurzelebene bekommt keinen Offset
						true, // Wurzel der Kopie soll hier angelegt werden
						selection, set);
				if (templateId != null && name != null) {
					objectStore.changeAttribute(templateId, "name", name);
				}
				id.set(templateId);
			}
		});
		return (ProjektElement) getObject(id.get());
	}

	public void importAsProject(final ProjektElement parentOfTemplate, final String projektnummerFull,
			final Set<ProjektElement> selection,
			final boolean includingTemplateRoot, final Set<TemplateOption> templateOptions,
			final boolean laufzeitWurzelAnpassen) {

		if (!isServer()) {
			executeOnServer(parentOfTemplate, projektnummerFull, selection, includingTemplateRoot, templateOptions,
					laufzeitWurzelAnpassen);
		} else {
			final DateUtil templateStart = getRealDatumStart();
			final DateUtil templateEnde = getRealDatumEnde();
			// Template duration in days, used afterwards to stretch the parent's runtime to the
			// same length starting at the parent's own start date.
			final int laufzeitTemplate = templateEnde.differenzInTag(templateStart);
			final DateUtil parentOfTemplateStart = parentOfTemplate.getRealDatumStart();
			parentOfTemplate.getRealDatumEnde();
			// Signed day offset from the template start to the target parent start; every copied
			// date is moved by it, so a later parent gives a positive shift, e.g. template
			// starting on day 10 and parent on day 25 shifts all copies by 15 days.
			final int timeShift = DateUtil.differenzInTagNichtAbsolut(templateStart, parentOfTemplateStart);
			final AtomicLong projectId = new AtomicLong(-1L);
			executeInTransaction(new Runnable() {
				@Override public void run() {
					final JDBCObjectStore os = (JDBCObjectStore) getObjectStore();
					projectId.set(
							copyRecursive(parentOfTemplate.getId(), false, projektnummerFull, os, timeShift,
									includingTemplateRoot, selection,
									templateOptions));
				}
			});
			// Korrekte Zeiten nach dem Kopieren setzen!
			if (laufzeitWurzelAnpassen) {
				parentOfTemplate
						.setLaufzeit(parentOfTemplateStart, parentOfTemplateStart.addDay(laufzeitTemplate));
			}

			// Only a root parent records which template it came from and takes over the template's
			// replacement plan hours and production cost maximum.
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

	public Long copyRecursive(Long newParentId, boolean generateTemplate, String projektnummerFull, ObjectStore os,
			int shiftDays, boolean includingRoot, Set<ProjektElement> selection, Set<TemplateOption> templateOptions) {
		// The client call forwards neither shiftDays nor includingRoot.
		if (!isServer()) {
			return (Long) executeOnServer(newParentId, generateTemplate, projektnummerFull, os, selection,
					templateOptions);
		}
		Long peCopyId = null;
		// A non-null selection restricts copying to selected elements; an unselected element
		// returns null and its whole subtree is skipped, even if descendants are selected.
		if (selection != null && !selection.contains(this)) {
			return null;
		}
		// Without the root, the existing element under newParentId takes the root's place: its
		// children are attached there, and for a project import the root's accounts, delivery
		// types and work packages are copied onto it.
		if (includingRoot) {
			peCopyId = copy(newParentId, generateTemplate, projektnummerFull, os, shiftDays, templateOptions);
		} else {
			peCopyId = newParentId;
			if (!generateTemplate) {
				copyUnderlyingObjects(generateTemplate, os, shiftDays, templateOptions, peCopyId);
			}
		}
		final ProjektElement newProjekt = (ProjektElement) getObject(peCopyId);
		for (ProjektElement elem : getChildren()) {
			// The child's full number is derived from the new copy, not the source, so the
			// children of an imported project follow the target numbering.
			String childProjektnummerFull = newProjekt.buildProjektnummerFullForChild(elem.getProjektnummer());
			elem.copyRecursive(peCopyId, generateTemplate, childProjektnummerFull, os, shiftDays, true, selection,
					templateOptions);
		}

		return peCopyId;
	}

	/**
	 * @param shiftDays Anzahl Tage, um die die Daten der Projekte/Arbeitspakete verschoben werden
	 * Erzeugt eine Kopie dieses Projektes
	 */
	public long copy(Long parentId, boolean generateTemplate, String projektnummerFull, ObjectStore os, int shiftDays,
			Set<TemplateOption> templateOptions) {
		if (!isServer()) {
			return (Long) executeOnServer(parentId, generateTemplate, projektnummerFull, os, shiftDays, templateOptions);
		}
		ProjektElement parentProjektElement = null;
		ProjektnummerStrategie projektnummerStrategie = null;
		if (parentId == null) {
			projektnummerStrategie = getProjektnummerStrategie();
		} else {
			parentProjektElement = (ProjektElement) getObject(parentId);
			projektnummerStrategie = parentProjektElement.getProjektnummerStrategie();
		}

		// Numbering rules come from the parent's strategy when a parent exists, otherwise from
		// this element; any reported conflict aborts the copy with -1 before anything is written.
		List<SetProjektnummerIssue> projektnummerIssues = projektnummerStrategie.canCreateProjektelementWithProjektnummerFull(
				getDataServer(), parentProjektElement, projektnummerFull, generateTemplate);
		if (!projektnummerIssues.isEmpty()) {
			final String issuesAsString = projektnummerIssues.stream().map(konflikt -> konflikt.toString())
					.collect(Collectors.joining(" | "));
			log.error(
					"Projektelement {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}",
					projektnummerFull, issuesAsString);
			// -1 signals failure to callers instead of an exception; copyRecursive passes it on as
			// the new id.
			return -1;
		}

		Object projektnummerStrategieNameAsPGObject = null;
		try {
			projektnummerStrategieNameAsPGObject = projektnummerStrategie.asPGObject();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("projektnummer_full", projektnummerFull);
		attributes.put("projektnummer_strategie_name", projektnummerStrategieNameAsPGObject);
		attributes.put("name", getName());
		attributes.put("laufzeit_start", getRealDatumStart().addDay(shiftDays));
		attributes.put("laufzeit_ende", getRealDatumEnde().addDay(shiftDays));
		attributes.put("anfangstermin_start", getRealDatumStart().addDay(shiftDays));
		attributes.put("anfangstermin_ende", getRealDatumEnde().addDay(shiftDays));
		attributes.put("isbuchbar", true);
		attributes.put("is_template", generateTemplate);
		attributes.put("projektelement_id", parentId);
		attributes.put("projekt_typ_str", getProjektTyp().name());
		final ProjektElementStatus initialStatus = ProjektElementStatus.getInitialFor(getProjektTyp());
		if (initialStatus != null) {
			try {
				attributes.put("status_string", initialStatus.asPGObject());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Erzeuge Projektsettings

		HashMap<String, Object> settingsAttr = new HashMap<>();
		settingsAttr.put("is_planstunden_limit", isBuchungsBeschraenkungStunden());
		settingsAttr.put("is_plankosten_limit", isBuchungsBeschraenkungKosten());
		// Settings are created before the element so their id can be stored as a foreign key in
		// the element row; on a later failure they are not removed.
		long settingID = os.createObject("projekt_settings", settingsAttr, null);
		attributes.put("projekt_settings_id", settingID);

		// Planning method, business area and subtype are set only for a top-level copy; a template
		// root always gets bottom-up planning and the business area of the source's root.
		if (parentId == null) {
			if (generateTemplate) {
				attributes.put("planungsmethode_str", Planungsmethode.BOTTOM_UP.name());
				attributes.put("a_geschaeftsbereich_id", getRootElement().getGeschaeftsbereich().getId());
			} else if (isRoot()) {
				attributes.put("planungsmethode_str", getPlanungsMethode() != null ? getPlanungsMethode() : null);

				attributes.put("a_geschaeftsbereich_id",
						getGeschaeftsbereich() != null ? getGeschaeftsbereich().getId() : null);

				attributes.put("a_projekt_untertyp",
						getProjektUntertyp() != null ? getProjektUntertyp().getId() : null);

				attributes.put("projektelement_template_id", getId());

			}
		}

		// Every copy, not only the root, records the element it was copied from.
		attributes.put("projektelement_template_id", getId());
		if (templateOptions.contains(TemplateOption.PSEPLAN)) {
			attributes.put("herstellkosten_max", getHerstellkostenMax());
		}
		long peID = os.createObject("projektelement", attributes, null);

		// A plan value is written only when the source leads with replacement plan hours, carrying
		// their absolute minutes onto the new element.
		if (templateOptions.contains(TemplateOption.PSEPLAN) && isErsatzPlanStundenFuehrend()) {

			// erzeuge Planwert des zugewiesenen Einstellwertes
			Long minuten = getErsatzplanStunden().getMinutenAbsolut();
			Map<String, Object> planwertAttributes = getCreatePlanwertAttributes(minuten, true, false);
			planwertAttributes.put("projektelement_id", peID);
			os.createObject("planwert", planwertAttributes, null);
		}

		// Accounts, delivery types and work packages are copied only after the element row exists,
		// because they reference peID.
		copyUnderlyingObjects(generateTemplate, os, shiftDays, templateOptions, peID);

		return peID;
	}

	private void copyUnderlyingObjects(boolean generateTemplate, ObjectStore os, int shiftDays,
			Set<TemplateOption> templateOptions, long peID) {
		// Each kind of dependent object is copied only if its template option is set; an empty
		// option set copies just the element structure.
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

	public void exportAsActiveProject(final String projektnummerFull) {
		if (!isServer()) {
			executeOnServer(projektnummerFull);
		} else {
			getDataServer().executeInTransaction(new Runnable() {
				@Override public void run() {
					exportAsActiveProject(null, projektnummerFull);
				}
			});

		}
	}

	private Double istKostenOhneDLVonKonten = null;
	private Map<KontoKlasse, DoubleJeBuchungsPeriode> istKostenOhneDLVonKontenByKontoKlasse;

	private Double obligoVonKonten = null;

	/**
	 * Neuanlage dieses Projektelements als "aktives" Projekt mit der übergebenen Projektnummer.
	 */
	private void exportAsActiveProject(ProjektElement parentProjektElement, String projektnummerFull) {
		List<ProjektElement> returnList = new LinkedList<ProjektElement>();
		HashMap<String, Object> attributes = new HashMap<>();

		// Nur noch fuer den Fall, dass der ERP kein ProjektElement anlegen kann...
		if (!ProjektUtils.getErpFuehrtProjektStruktur(getDataServer())) {
			Projekttyp projekttyp = null;
			if (Projekttyp.EXT_ZUK.equals(this.getProjektTyp())) {
				projekttyp = Projekttyp.EXT;
			} else { // INT_ZUK geht
				projekttyp = Projekttyp.INT;
			}

			ProjektnummerStrategie projektnummerStrategie = null;
			// A root takes its own numbering strategy, while a child takes its parent copy's
			// strategy so that numbers stay consistent within one tree.
			if (parentProjektElement == null) {
				projektnummerStrategie = getProjektnummerStrategie();
			} else {
				projektnummerStrategie = parentProjektElement.getProjektnummerStrategie();
			}

			Object projektnummerStrategieNameAsPGObject = null;
			try {
				projektnummerStrategieNameAsPGObject = projektnummerStrategie.asPGObject();
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException("Das Projektelement kann nicht angelegt werden");
			}

			// The copy is checked against the strategy before anything is written. Any conflict
			// aborts the export, and the conflicts are logged joined by " | ".
			List<SetProjektnummerIssue> projektnummerIssues = projektnummerStrategie.canCreateProjektelementWithProjektnummerFull(getDataServer(), parentProjektElement, projektnummerFull, false);
			if (!projektnummerIssues.isEmpty()) {
				String issuesAsString = projektnummerIssues.stream().map(konflikt -> konflikt.toString()).collect(Collectors.joining(" | "));
				log.error("Projektelement {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}", projektnummerFull, issuesAsString);
				throw new RuntimeException("Das Projektelement kann nicht angelegt werden");
			}

			Object statusAsPGObject = null;
			try {
				statusAsPGObject = ProjektElementStatus.getInitialFor(projekttyp).asPGObject();
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException("Das Projektelement kann nicht angelegt werden");
			}

			ProjektElement projektElementCopy = null;

			attributes.put("projektnummer_full", projektnummerFull);
			attributes.put("projektnummer_strategie_name", projektnummerStrategieNameAsPGObject);
			attributes.put("name", getName());
			attributes.put("beschreibung", getBeschreibung());
			attributes.put("anfangstermin_start", getRealDatumStart());
			attributes.put("laufzeit_start", getRealDatumStart());
			attributes.put("anfangstermin_ende", getRealDatumEnde());
			attributes.put("laufzeit_ende", getRealDatumEnde());
			attributes.put("status_string", statusAsPGObject);
			attributes.put("status_date", getDataServer().getServerDate());

			// Only a root copy gets business area, type, location, planning method, contacts, time
			// lines and the customer document. A child copy gets only the common attributes plus
			// its parent.
			if (parentProjektElement == null) {
				attributes.put("a_geschaeftsbereich_id", getGeschaeftsbereich() != null ? getGeschaeftsbereich().getId() : null);
				attributes.put("projekt_typ_str", projekttyp.name());
				attributes.put("location_id", getLocation() != null ? getLocation().getId() : null);
				Planungsmethode planungsMethode = getPlanungsMethode();
				attributes.put("planungsmethode_str", planungsMethode != null ? planungsMethode.name() : null);
				attributes.put("herstellkosten_max", getHerstellkostenMax());
				// The new root is created as not bookable.
				attributes.put("isbuchbar", false);
				attributes.put("proj_person_id", getProjAnsprechpartner() != null ? getProjAnsprechpartner().getId() : null);
				attributes.put("kaufm_person_id", getKaufmAnsprechpartner() != null ? getKaufmAnsprechpartner().getId() : null);
				attributes.put("techn_person_id", getTechnAnsprechpartner() != null ? getTechnAnsprechpartner().getId() : null);
				attributes.put("uprioritaet", getUprioritaet());

				projektElementCopy = (ProjektElement) this.getObject(this.createObject(ProjektElement.class, attributes));

				// Zeitlinien und Zeitmarken nun auch mit kopieren...
				for (Zeitlinie zl : this.getZeitlinien()) {
					// The same attribute map is reused for every created object, so it must be
					// cleared before each one. Otherwise keys from the previous object would be
					// carried over.
					attributes.clear();

					attributes.put("projektelement_id", projektElementCopy);
					attributes.put("name", zl.getName());
					attributes.put("is_sichtbar", zl.getIsSichtbar());
					attributes.put("rgb", zl.getRgb());
					attributes.put("zeitlinien_form_id", zl.getForm() != null ? zl.getForm().getId() : null);

					// The Zeitmarken refer to the new Zeitlinie by the id returned here, so the
					// line must be created before its marks.
					long zlId = this.createObject(Zeitlinie.class, attributes);

					// Also now create the Zeitmarken...
					for (Zeitmarke zm : zl.getZeitmarken()) {
						attributes.clear();

						attributes.put("zeitlinie_id", zlId);
						attributes.put("name", zm.getName());
						attributes.put("date", zm.getDate());

						this.createObject(Zeitmarke.class, attributes);
					}
				}

				// Only the first SD document of a future external project is carried over, and it
				// is renumbered with the new full project number.
				if (Projekttyp.EXT_ZUK.equals(this.getProjektTyp()) && !this.getSDBelege().isEmpty()) {
					SDBeleg zkBeleg = this.getSDBelege().get(0);
					attributes.clear();
					attributes.put("belegnummer", projektnummerFull);
					attributes.put("projektelement_id", projektElementCopy);
					attributes.put("bezeichnung", zkBeleg.getBezeichnung());
					attributes.put("lieferdatum", zkBeleg.getLieferdatum());
					attributes.put("kundenbestelldatum", this.getDataServer().getServerDate());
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

					// Auftragswert je nach Planungsart aus Herstellkosten oder kalkulierter Endsumme
					Double auftragswert = Double.valueOf(0);
					// With top-down planning the order value is the maximum production cost,
					// otherwise it is the calculated plan end sum. Either value may be null.
					if (isTopDownPlanung()) {
						auftragswert = getHerstellkostenMax();
					} else {
						auftragswert = getKalkulierteEndsummePlanLLT();
					}
					attributes.put("nettowert", auftragswert);
					this.createObject(SDBeleg.class, attributes);
					// Den Kunden, der von nun an aktiv ist, auch entsprechend kennzeichnen
					if (getDataServer().getKonfig("kdm.fuehrt_kunden", true).getBool() && zkBeleg.getCompany() != null && zkBeleg.getCompany().getIsAngebotsKunde()) {
						zkBeleg.getCompany().setIsAngebotsKunde(false);
					}
				}
			} else {
				attributes.put("projektelement_id", parentProjektElement);

				projektElementCopy = (ProjektElement) this.getObject(this.createObject(ProjektElement.class, attributes));
			}

			// Only a root (an element without a parent) records which active project was made from
			// it.
			if (this.getParent() == null) {
				setAktivesProjektId(projektElementCopy);
			}

			List<XProjektLieferLeistungsart> xprollts = this.getXProjektLieferleistungsarten();
			List<XProjektKonto> angelegteXProjektKonten = new ArrayList<XProjektKonto>();
			for (XProjektLieferLeistungsart xprollt : xprollts) {
				// XProjektKonto anlegen, um Plankosten an ein Konto binden zu können
				KontoElement ktoAusPlan = xprollt.getLieferLeistungsart().getKontoElement();
				// Delivery/service types without an account get no cost copies, but they can still
				// be copied as a work package below.
				if (ktoAusPlan != null) {
					for (Plankosten pk : xprollt.getAllPlankosten()) {
						// One XProjektKonto is created per KontoElement within this export. Later
						// plan costs on the same account reuse the one already created instead of
						// creating a duplicate.
						XProjektKonto xProjektKonto = angelegteXProjektKonten.stream().filter(obj -> Objects.equals(obj.getKontoElement(), ktoAusPlan)).findFirst().orElse(null);

						if (xProjektKonto == null) {
							HashMap<String, Object> xProjektKontoAttributes = new HashMap<>();
							xProjektKontoAttributes.put("projektelement_id", projektElementCopy);
							xProjektKontoAttributes.put("kontoelement_id", ktoAusPlan.getId());
							xProjektKonto = (XProjektKonto) this.getObject(this.createObject(XProjektKonto.class, xProjektKontoAttributes));
							angelegteXProjektKonten.add(xProjektKonto);
						}

						//TODO: ueberpruefen, ob die Plankosten nachher dem richtigen XProjektKonto zugeordnet sind
						pk.copyTo(xProjektKonto);
					}
				}

				// XProjektAP anlegen (ohne Projektstruktur setzen), falls es sich um einen Stundenträger handelt
				if (xprollt.getLieferLeistungsart().getIsStundenTraeger()) {
					xprollt.copyAsAP(projektElementCopy.getId(), this.getObjectStore());
				}
			}

			ProjektElement finalProjektElementCopy = projektElementCopy;
			// Children are exported after this element's copy exists, because each child is
			// attached under the copy and takes its full number from the copy's numbering
			// strategy.
			this.getChildren().stream().forEach(child -> {
				String childProjektnummerFull = finalProjektElementCopy.buildProjektnummerFullForChild(child.getProjektnummer());
				((ProjektElement) child).exportAsActiveProject(finalProjektElementCopy, childProjektnummerFull);
			});
		}
	}

	/**
	 * Liefert das XProjektKonto zum KontoElement des Projektelements
	 */
	public XProjektKonto getXProjektKonto(KontoElement kontoElement) {
		// Returns null when no entry matches, and also when more than one matches. The caller
		// cannot tell these two cases apart.
		if (kontoElement != null) {
			List<XProjektKonto> allXProjektKonto = getAll(XProjektKonto.class,
					"kontoelement_id = " + kontoElement.getId() + " and projektelement_id=" + this.getId(), null);

			if (allXProjektKonto.size() == 1) {
				return allXProjektKonto.get(0);
			}

			return null;
		}

		return null;
	}

	/**
	 * Liefert alle ProjektKonten, die zum uebergebenen KontoElement gehoeren
	 */
	public List<XProjektKonto> getXProjektKonten(KontoElement kontoElement) {
		List<XProjektKonto> ret = new ArrayList<>();

		for (XProjektKonto xpk : getXProjektKonten()) {
			// Throws on a null kontoElement, unlike the single-result variant above.
			if (kontoElement.equals(xpk.getKontoElement())) {
				ret.add(xpk);
			}
		}

		return ret;
	}

	/**
	 * Liefert das XProjektLieferLeistungsart zum LieferUndLeistungsart des Projektelements, unabhaengig von
	 * unterschiedlichen Kontoelementen
	 */
	public XProjektLieferLeistungsart getXProjektLieferLeistungsart(LieferUndLeistungsart llt) {
		if (llt != null) {
			List<XProjektLieferLeistungsart> allXProjektLlt = getAll(XProjektLieferLeistungsart.class,
					"liefer_und_leistungsart_id = " + llt.getId() + " and projektelement_id=" + this.getId(), null);
			// Returns null when there are zero matches or more than one match.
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
				"liefer_und_leistungsart_id = " + llt.getId() + " and projektelement_id=" + this.getId(), null);
	}



	public Duration getVerplantXProjektLieferLeistungsart() {
		// On the client the whole sum is computed on the server. On the server the planned hours
		// of all descendants and of this element's own delivery/service types are summed
		// recursively.
		if (!isServer()) {
			return (Duration) executeOnServer();
		}
		Duration ret = Duration.ZERO_DURATION;

		for (ProjektElement element : getChildren()) {
			ret = ret.plus(element.getVerplantXProjektLieferLeistungsart());
		}

		for (XProjektLieferLeistungsart xPLL : getXProjektLieferleistungsarten()) {
			ret = ret.plus(xPLL.getPlanStunden());
		}

		return ret;
	}

	@Deprecated
	public Duration getPlankorrekturAsDuration() {
		// Always returns null.
		return null;
	}
	public Duration planStunden = null;
	public Double planKostenDLVonKonten = null;
	public Double planKostenDL = null;
	public Double planKostenDLVonKontenNurFuehrend = null;
	public Double planKostenOhneDLVonKonten = null;

	public void resetKostenCache() {
		getObjectStore().fireVirtualObjectChange(getId(), "plankosten", null);
		getObjectStore().fireVirtualObjectChange(getId(), "kostenbuchung", null);
	}

	/**
	 * Clears the plan caches and stamps the account plan-hours date on the server. The parent is
	 * notified so its aggregated plan values are recomputed as well.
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

		if (isServer()) {
			setKontenPlanstundenDatum(getServerDate().getOnlyDate());
		}

		//beim parent reseten damit die planstunden/kosten neu berechnet wird
		if (getParent() != null) {
			getObjectStore().fireVirtualObjectChange(getParent().getId(), "plankosten", null);
		}
	}

	/**
	 * Clears the actual-cost caches and notifies the parent so its cost aggregates are recomputed.
	 */
	private void resetIstKostenVonKonten() {
		istKostenOhneDLVonKonten = null;
		istKostenOhneDLVonKontenByKontoKlasse = null;
		obligoVonKonten = null;

		//beim parent reseten damit die planstunden/kosten neu berechnet wird
		if (getParent() != null) {
			getObjectStore().fireVirtualObjectChange(getParent().getId(), "kostenbuchung", null);
		}
	}

	public Duration getPlanstundenVonKonten() {
		// On the client the value is taken from the preloaded booking data at index 3, then from
		// the server, and finally falls back to zero, so the getter never returns null there. On
		// the server the value comes from the cost manager for the current plan version.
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
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this).setWithPlanStundenDLVonKonten(true).build();
				ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
				planStundenVonKonten = daten.getPlanStundenDLVonKonten(getPlanversion());
			}
		}
		return planStundenVonKonten;
	}

	/* Summe der Planstunden von Konten aller untersten Elemente, die nicht ersatzplanstundenführend sind */
	public Duration getPlanstundenVonKontenNurFuehrend() {
		if (planStundenVonKontenNurFuehrend == null) {
			if (!isServer()) {
				if (buchungsDaten != null) {
					// Index 1 of the booking data holds this value, as opposed to index 3 for all
					// account plan hours.
					planStundenVonKontenNurFuehrend = (Duration) getBuchungsdaten().get(1);
				}
				if (planStundenVonKontenNurFuehrend == null) {
					planStundenVonKontenNurFuehrend = (Duration) executeOnServer();
				}
				if (planStundenVonKontenNurFuehrend == null) {
					planStundenVonKontenNurFuehrend = Duration.ZERO_DURATION;
				}
			} else {
				// Sums the account plan hours of the leaf elements in the subtree (including this
				// one), skipping leaves that carry substitute plan hours. This keeps those hours
				// from being counted twice next to the substitute plan totals.
				planStundenVonKontenNurFuehrend = getChildrenRekursivIncludingThis().parallelStream()
						.filter(p -> p.isUnterstesElement())
						.filter(p -> !p.isErsatzPlanStundenFuehrend())
						.map(p -> p.getPlanstundenVonKonten())
						.reduce(Duration.ZERO_DURATION, (a, b) -> a.plus(b));

			}
		}
		return planStundenVonKontenNurFuehrend;
	}

	/**
	 * Dauer der geplanten Zeiten
	 *
	 * @return Die Dauer
	 */
	@Override
	public Duration getPlanStunden() {
		if (planStunden == null) {
			if (!isServer()) {
				planStunden = (Duration) executeOnServer();
			} else {
				planStunden = getDLPlanungsStrategie().getPlanStunden(this);
			}
		}
		return planStunden;
	}

	/**
	 * Kosten der geplanten Zeiten
	 */
	@Override
	public double getPlanKostenDL() {
		// Only the client caches this value. On the server it is recomputed on every call as the
		// substitute plan costs plus the account costs of the leading elements.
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
		// Elements that carry substitute plan hours report the date of that substitute plan. All
		// others report the date of the account plan hours.
		if (isErsatzPlanStundenFuehrend()) {
			return getStandErsatzplanStunden();
		}
		return getKontenPlanstundenDatum();
	}
	public boolean isUnterstesElement() {
		return getChildrenDependency().getDependencies().isEmpty();
	}

	public void setPlanKorrektur(Duration planKorrektur) {
		if (planKorrektur != null) {
			// Stored as absolute milliseconds, and a null Duration clears the correction.
			setPlanKorrektur(Long.valueOf(planKorrektur.getMilliSekundenAbsolut()));
		} else {
			setPlanKorrektur((Long) null);
		}
	}

	@Override
	public void setPlanKorrektur(Long planKorrektur){
		// Setting a correction also stamps the server date, while clearing it clears the date.
		// Clients delegate the whole operation to the server.
		if (isServer()) {
			super.setPlanKorrektur(planKorrektur);
			if (planKorrektur != null) {
				setPlanKorrekturDatum(getServerDate());
			} else {
				setPlanKorrekturDatum(null);
			}
		} else {
			executeOnServer(planKorrektur);
		}
	}

	/**
	 * @param planKorrekturDatum Das Datum
	 */
	@Override
	public void setPlanKorrekturDatum(Date planKorrekturDatum) {
		if (!isServer()) {
			executeOnServer(planKorrekturDatum);
		} else {
			super.setPlanKorrekturDatum(planKorrekturDatum);
			// Das Datum wird bis zum obersten Parent weitergegeben
			if (getParent() != null) {
				getParent().setPlanKorrekturDatum(planKorrekturDatum);
			}
		}
	}

	public Double getRealHerstellkostenMax() {
		// The value is inherited from the nearest ancestor that has one. The result is null only
		// when no element up to the root sets it. The same rule applies to the two getters below.
		if (getHerstellkostenMax() == null && getParent() != null) {
			return getParent().getRealHerstellkostenMax();
		} else {
			return getHerstellkostenMax();
		}
	}

	public Double getRealWahrscheinlichkeit() {
		if (getWahrscheinlichkeit() == null && getParent() != null) {
			return getParent().getRealWahrscheinlichkeit();
		} else {
			return getWahrscheinlichkeit();
		}
	}

	public Integer getRealPufferzeit() {
		if (getPufferzeit() == null && getParent() != null) {
			return getParent().getRealPufferzeit();
		} else {
			return getPufferzeit();
		}
	}

	public Collection<KostenBuchung> getKostenbuchungen() {
		Collection<KostenBuchung> ret = new LinkedList<KostenBuchung>();

		Collection<XProjektKonto> xProjektKonten = this.getXProjektKonten();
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

	public boolean hasMitarbeiter(Person person) {
		if (person != null) {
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
		// A null type counts as neither a future project nor an active one.
		return getProjektTyp() == Projekttyp.EXT_ZUK || getProjektTyp() == Projekttyp.INT_ZUK;
	}

	public boolean isAktivesProjekt() {
		if (getProjektTyp() == null) {
			return false;
		}
		return getProjektTyp() == Projekttyp.EXT || getProjektTyp() == Projekttyp.INT
				|| getProjektTyp() == Projekttyp.PV;
	}

	public Map<LieferUndLeistungsart, Map<String, Double>> getAufAbschlaegeForAllLLA() {
		if (!isServer()) {
			return (Map<LieferUndLeistungsart, Map<String, Double>>) executeOnServer();
		}

		// Collects each delivery/service type of the subtree together with all of its ancestors up
		// to the root. Duplicates are removed before the concurrent map is built, because
		// toConcurrentMap throws on a duplicate key.
		return getXLieferundLeistungsartenRekursive().parallelStream()
																	 .map(xProjektLLA -> xProjektLLA.getLieferLeistungsart().getAllToRootElement(true))
																	 .flatMap(list -> list.stream())
																	 .distinct()
																	 .collect(Collectors.toConcurrentMap(lla -> (lla), lla -> getAufAbschlaegeForLLA(lla)));
	}

	public Double istKostenDL = null;

	/**
	 * Summiert Plankosten und Planstunden aller XProjektLieferLeistungsarten zur
	 * angegebenen Liefer- und Leistungsart samt ihrer Kinder.
	 */
	public Map<String, Double> getAufAbschlaegeForLLA(LieferUndLeistungsart lla)
	{
		if(!isServer())
		{
			return (Map<String, Double>) executeOnServer(lla);
		}
		else
		{
			Map<String, Double> map = new HashMap<String, Double>();
			List<LieferUndLeistungsart> allLLA = new ArrayList<LieferUndLeistungsart>();
			if(lla != null)
			{
				allLLA.add(lla);
				allLLA.addAll(lla.getChildrenRekursiv());
			}
			// Keeps only the assignments of this element and its descendants whose
			// delivery/service type is lla or one of its descendants. A null lla keeps none, so
			// every sum is 0.
			List<XProjektLieferLeistungsart> allXProjektLLA = getXLieferundLeistungsartenRekursive().stream().filter(xProjektLLA -> allLLA.contains(xProjektLLA.getLieferLeistungsart())).collect(Collectors.toList());

			double kosten = allXProjektLLA.stream().mapToDouble(xLLA -> xLLA.getPlankostenVonKonten()).sum();
			map.put("betrag", kosten);

			double kostenInclGemeinkostenFaktor = allXProjektLLA.stream().mapToDouble(xLLA -> xLLA.getPlankostenInclGemeinkostenFaktorVonKonten()).sum();
			map.put("incl_gk", kostenInclGemeinkostenFaktor);

			double gesamt = kostenInclGemeinkostenFaktor;
			// "gesamt" holds the same value as "incl_gk".
			map.put("gesamt", gesamt);

			// The surcharge or discount is the overhead-inclusive sum minus the plain cost. For
			// example, 1100 - 1000 = 100.
			double ausUndAbschlaegeAbsolut = kostenInclGemeinkostenFaktor - kosten;
			map.put("aa_abs", ausUndAbschlaegeAbsolut);

			// The "stunden" entry is in milliseconds, not hours.
			double stunden = allXProjektLLA.stream().mapToLong(xLLA -> xLLA.getPlanstundenVonKonten().getMilliSekundenAbsolut()).sum();
			map.put("stunden", stunden);

			return map;
		}
	}

	public Map<String, Double> getAufAbschlaegeFor(LieferUndLeistungsart lla)
	{
		return getAufAbschlaegeForLLA(lla);
	}

	public double getSumAllLieferLeistungsartenKosten()
	{
		if(!isServer())
        {
            return (double) executeOnServer();
        }
		else
		{
		    // Sums over the whole delivery/service type tree, starting from its root.
		    return getAufAbschlaegeFor(DataServer.getInstance(getObjectStore()).getPM().getLieferUndLeistungsArtRoot()).get("gesamt");
		}
	}


	public double getSumAllXProjektKontoKosten(boolean includeRechenkonten)
	{
		if(!isServer())
		{
			return (double) executeOnServer();
		}
		else
		{
			if(includeRechenkonten)
			{
				// When computation accounts are included, the value comes from the plan cost
				// cache. Otherwise this node's account plan costs and its subtree are summed
				// directly, using this node's plan version at each level.
				Double planWert = new PlanKostenDatenPSE((Map) getDataServer().getPM().getKostenCache().get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this);
				return planWert;
			}
			else
			{
				double ret =0;
				for( ProjektElement child : getChildren() )
				{
					ret +=child.getSumAllXProjektKontoKosten(false);
				}
				for(XProjektKonto xproko : getXProjektKonten())
				{
					for(Plankosten pk : xproko.getPlankosten(getPlanversion()))
					{
						ret +=  pk.getBetrag();
					}
				}
				return ret;
			}
		}
	}

	/**
	 * @return Gibt die Plan-Stunden aller XProjektKonten dieses und aller Knoten unterhalb dieses Knotens zurueck
	 */
	public Duration getSumAllXProjektKontoStunden()
	{
		if(!isServer())
		{
			return (Duration) executeOnServer();
		}
		else
		{
			Duration ret = Duration.ZERO_DURATION;
			for( ProjektElement child : getChildren() )
			{
				ret = ret.plus(child.getSumAllXProjektKontoStunden());
			}
			for(XProjektKonto xproko : getXProjektKonten())
			{
				for(Plankosten pk : xproko.getPlankosten(getPlanversion()))
				{
					ret = ret.plus(pk.getStunden());
				}
			}

			return ret;
		}
	}

	public Duration getSumAllXProlltStunden()
	{
		if(!isServer())
		{
			return (Duration) executeOnServer();
		}
		else
		{
			Duration ret = Duration.ZERO_DURATION;
			for( ProjektElement child : getChildren() )
			{
				ret = ret.plus(child.getSumAllXProlltStunden());
			}
			for(XProjektLieferLeistungsart xprollt : getXProjektLieferleistungsarten())
			{
				for(Plankosten pk : xprollt.getPlankosten(getPlanversion()))
				{
					ret = ret.plus(pk.getStunden());
				}
			}

			return ret;
		}
	}

	@Override
	public double getIstKostenDL()
	{
		if(!isServer())
        {
			// On the client the value is fetched from the server once and then cached in
			// istKostenDL. Later calls return the cached value.
			if(istKostenDL == null)
			{
				istKostenDL = (Double) executeOnServer();
			}
            return istKostenDL;
        }
		else
		{
		    // Sums actual costs over the work packages of this element and every descendant.
		    return getChildrenRekursivIncludingThis().parallelStream().map(p -> p.getArbeitspakete()).flatMap(List::stream).mapToDouble(a->a.getIstKostenDL()).sum();
		}
	}

	public double getNochAnfallendeKostenDL()
	{
		if(!isServer())
		{
			return (double) executeOnServer();
		}
		else
		{
			Duration nochZuLeisten = getNochZuLeistenStunden();
			Duration effektiverPlan = getPlanStunden();
			// Returns 0.0 when there is no plan or nothing left to do, so the rate and the
			// division below run only with a non-zero plan.
			if(effektiverPlan == null || effektiverPlan.equals(Duration.ZERO_DURATION) || nochZuLeisten == null || nochZuLeisten.equals(Duration.ZERO_DURATION)) return 0.0;

			//Was wurde pro Stunde bisher an Kosten verursacht bzw. kommt pro Stunde in Zukunft an Kosten dazu?
			double nA = 0.0;

			Duration planStunden = getPlanStunden();

			Double sI = getMittlerenStundensatz();
			// Divides before the zero check on planStunden below, so a zero plan gives NaN or
			// infinity here; the early return above already exits when the plan is zero, which
			// makes the zero branch below unreachable.
			Double sP = getPlanKostenStundenbezogen()/planStunden.getStundenDezimal();
			double gMs = 0.0;
			if(planStunden.equals(Duration.ZERO_DURATION))
			{
				if(sI == null) return 0.0;
				gMs = sI;
			}  else {
				if(sI == null){
					gMs = sP;
				} else {
					double plan = effektiverPlan.getStundenDezimal();
					double gel = getIstStunden().getStundenDezimal();
					// Blends actual and planned rates by progress. With plan 100 h, 40 h booked,
					// sI 80 and sP 100, this gives 80*0.4 + 100*0.6 = 92 per hour.
					gMs = sI*(gel/plan)+sP*((plan-gel)/plan);
				}
			}
			// The result is the blended rate times the hours still to be done. With 92 per hour
			// and 60 h left, this is 5520.
			nA = gMs * nochZuLeisten.getStundenDezimal();
			return nA;
		}
	}

	public Double getMittlerenStundensatz()
	{
		// The rate is computed once per instance and cached. Nothing in this class resets
		// mittlererStundenSatz, so later bookings do not change the cached value.
		if (mittlererStundenSatz == null)
		{

			if (!isServer())
			{
				mittlererStundenSatz = (Double) executeOnServer();
			}
			else if (ProjektUtils.getLeistungsartenHabenStundensaetze(DataServer.getInstance(getObjectStore())))
			{
				// Mittelt aus allen Buchungen den Stundensatz
				List<Map> evaluate = getObjectStore().evaluate(Arrays.asList("sum(stundensatz*minuten)/sum(minuten) as sum")
						, Arrays.asList("get_buchungen_for_proj_element(" + getId() + ") as buchung left join (select s1.activity_id, s1.valid_from, s2.valid_from as valid_to, s1.stundensatz, name from stundensatz as s1 INNER JOIN stundensatz as s2 USING(activity_id),a_activity where s1.activity_id=a_activity.id and ((s2.valid_from > s1.valid_from and (select count(*) from stundensatz as s3 where s1.valid_from < s3.valid_from and s3.valid_from < s2.valid_from) = 0) or (s1.id=s2.id and s1.valid_from=(select max(valid_from) from stundensatz where activity_id=s1.activity_id))) order by activity_id, valid_from) as foo ON(a_activity_id=activity_id and ((buchungszeit between valid_from and valid_to) or (valid_from=valid_to and buchungszeit >= valid_from)))")
						, null);

				// The default is 0.0 when the query yields no row or no "sum" column, so the
				// cached value is never left null on the server.
				mittlererStundenSatz = 0.0;

				if (evaluate != null && evaluate.size() > 0 && evaluate.get(0).containsKey("sum"))
				{
					mittlererStundenSatz = (Double) evaluate.get(0).get("sum");
				}
			}
			else
			{
				//			Der durchschnittliche Stundensatz ergibt sich aus den geplanten Kosten dividiert durch die geplanten Stunden
				mittlererStundenSatz = 0.0;
				double planStunden = getPlanStunden().getStundenDezimal();
				double planKosten = getPlanKostenStundenbezogen();
				// With 200 planned cost and 8 h the rate is 25; with 0 h it stays 0.0.
				if(planStunden > 0.0) mittlererStundenSatz = planKosten/planStunden;
			}
		}

		return mittlererStundenSatz;
	}

	@Override
	public List<Zeitlinie> getZeitlinien() {
		return getLazyList(Zeitlinie.class, getDependants(Zeitlinie.class, Arrays.asList("position")));
	}

	public Zeitlinie createZeitlinie(String name) {
		final HashMap<String, Object>  attributes = new HashMap<String, Object>();
		attributes.put("name", name);
		attributes.put("projektelement_id", this);
		// The new timeline is placed after the existing ones, using positions starting at 0.
		attributes.put("position", getZeitlinien().size());

		return (Zeitlinie) getObject(createObject(Zeitlinie.class, attributes));
	}

	@Override
	public double getFortschrittStunden()
	{
		Duration gel = getIstStunden();
		if((getPlanStunden() == null || getPlanStunden().equals(Duration.ZERO_DURATION))) return 0;
		// Gives a percentage. For example, 30 h booked out of 120 h planned gives 25.0.
		return (gel.div(getPlanStunden()))*100.0;
	}

	public double getFortschrittKosten()
	{
		double ist = getIstKostenDL();
		if(getPlanKostenDL() == 0.0){
			// With no planned cost, progress is 0 if nothing has been spent yet, and infinite
			// otherwise.
			return ist == 0.0 ? 0.0 : Double.POSITIVE_INFINITY;
		}
		return (ist/getPlanKostenDL())*100.0;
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
	public Map<String,Map<Date,Duration>> getKapaDaten(boolean arbeitszeitNetto)
	{
		if( ! isServer() )
		{
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto);
		}
		else
		{
			final PerformanceMeter pm = new PerformanceMeter("getKapaDaten");
			try
			{
				return KapaDaten.getKapaDaten(this, arbeitszeitNetto, false);
			} finally {
				pm.finished(true);
			}
		}
	}

	public Map<String, Map<Date, Duration>> getKapaDatenForRessource(OrganisationsElement p, boolean arbeitszeitNetto, DateUtil laufzeitStart, DateUtil laufzeitEnde, boolean teamMitMA, boolean ignoreErledigt, boolean ignoreRuht)
	{
	    if(!isServer())
        {
            return (Map<String, Map<Date, Duration>>) executeOnServer(p, arbeitszeitNetto, laufzeitStart, laufzeitEnde, teamMitMA, ignoreErledigt, ignoreRuht);
        }
		else
        {
		    return KapaDaten.getKapaDaten(this, p, arbeitszeitNetto, laufzeitStart, laufzeitEnde, teamMitMA, ignoreErledigt, ignoreRuht);
        }
		
	}





	public Location getRealLocation()
	{
		Location l = getLocation();
		if(l != null) return l;
		// Walks up the parents until one has its own location; returns null if none does.
		if(getParent() != null) return (Location)((ProjektElement)getParent()).getRealLocation();
		return null;
	}

	/**
	 * Zwischengespeicherte Kindknoten
	 */
	List<ProjektKnoten> childKnoten = null;

	public synchronized void resetChildren()
	{
		childKnoten = null;
	}

	private void resetProjektElementChildren()
	{
		if(getParent() != null)
		{
			((ProjektElement)getParent()).resetChildren();
		}
	}

	@Override
	protected void fireObjectCreate()
	{
		// The parent's cached child list is cleared before the create event fires, so listeners
		// see the new child.
		resetProjektElementChildren();
		super.fireObjectCreate();
		if(isServer())
		{
			handleArchiv();

			// The parent is notified that its cost bookings and plan costs changed, and its cached
			// values are cleared, because its sums now include this node.
			ProjektElement parent = getParent() != null ? (ProjektElement) getParent() : null;			if(parent != null)
			{
				getObjectStore().fireVirtualObjectChange(parent.getId(), "kostenbuchung", null);
				getObjectStore().fireVirtualObjectChange(parent.getId(), "plankosten", null);
				parent.clearCacheFields();
			}

			if(getACostcentreId() != null)
			{
				getObjectStore().fireVirtualObjectChange(getACostcentreId().getId(), "projektelement", null);
			}

			// The creation message is only sent for root elements, meaning new projects.
			if(isRoot())
			{
				Runnable r = () -> {
					DataServer server = DataServer.getInstance(getObjectStore());
					final Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
					final MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.BASISMELDUNGEN_PROJEKT);
					final boolean isKommendMeldung = true;
					final ProjektElement quelle = this;
					final PersistentEMPSObject zuordnung = getCurrentOrdnungsknoten();
					final Person ausloeser = (Person) server.getLoggedOnUser();
					final MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, isKommendMeldung);
					final Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, null);
					server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser);
				};

				// With a JDBC store the message is created later through invokeLater; with other
				// stores it runs at once.
				if(getObjectStore() instanceof JDBCObjectStore) {
					((JDBCObjectStore)getObjectStore()).invokeLater(r);
				} else {
					r.run();
				}
			}

			// The element is queued for automatic creation of dependent nodes.
			AutomatischAnlegenManager.getInstance().queueAdd((ProjektKnoten)this);

			//Visibility erweitern
			Person me = getDataServer().getRechtePerson();
			// The subtree is made visible to the user with rights, and the path above is made
			// visible to all role users, so the new node can be reached.
			if(me != null) ProjektVisibilityManager.getInstance().makeSubtreeVisibleForUser(me, this);
			ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
		}
	}

	@Override
	protected void fireObjectDelete()
	{
		// This runs the same cache and parent notifications as on create. The cost centre event
		// here is fired on the client as well.
		resetProjektElementChildren();
		super.fireObjectDelete();
		if(getACostcentreId() != null)
		{
			getObjectStore().fireVirtualObjectChange(getACostcentreId().getId(), "projektelement", null);
		}

		if(isServer())
		{
			handleArchiv();

			ProjektElement parent = getParent() != null ? (ProjektElement) getParent() : null;			if(parent != null)
			{
				getObjectStore().fireVirtualObjectChange(parent.getId(), "kostenbuchung", null);
				getObjectStore().fireVirtualObjectChange(parent.getId(), "plankosten", null);
				parent.clearCacheFields();
			}
		}
	}

	@Override
	public synchronized List<ProjektKnoten> getChildKnoten()
	{
        // childKnoten stays cached until resetChildren() clears it. Create and delete call that
        // reset on the parent, so the parent's list gets rebuilt.
        if(childKnoten == null)
        {
            if(!isServer())
            {
                childKnoten = (List<ProjektKnoten>) executeOnServer();
            }
            else
            {
                // Starts as an immutable empty list and is only replaced by a non-empty list. The
                // addAll below therefore only runs on a list taken from getChildrenSorted or
                // getXProjektLieferleistungsarten.
                childKnoten = Collections.emptyList();
                List<ProjektKnoten> ret = null;
                ret = (List<ProjektKnoten>) (List) getChildrenSorted();
                // Child elements take precedence. Delivery/service-type nodes are only used as
                // children when the element has no child elements.
                if(ret.size() > 0)
                {
                    childKnoten = ret;
                }
                else
                {
                    ret = (List<ProjektKnoten>) (List) getXProjektLieferleistungsarten();
                    if(ret.size() > 0) childKnoten = ret;
                    if(ret.size() > 0) childKnoten = ret;
                }

                // Work packages are always appended after the other child nodes.
                List<ProjektKnoten> aps = (List<ProjektKnoten>) (List) getArbeitspakete();
                if(aps.size() > 0)
                {
                    // The work package list is used directly when nothing else was found, which
                    // avoids calling addAll on the immutable empty list.
                    if(childKnoten.size() == 0) childKnoten = aps;
                    else childKnoten.addAll(aps);
                }
            }
        }

        return childKnoten;
	}

	@Override
	public List<? extends ProjektKnoten> getChildKnotenRekursiv()
	{
	    if(!isServer())
        {
            return (List<? extends ProjektKnoten>) executeOnServer();
        }
		else
		{
		    List<ProjektKnoten> children = new ArrayList<ProjektKnoten>();
            children.addAll(getChildKnoten());
            getChildKnoten().stream().forEach(child -> children.addAll(child.getChildKnotenRekursiv()));

			return children;
        }
		
	}

	@Override
	public int getChildKnotenCount()
	{
		return getChildKnoten().size();
	}

	@Override
	public ProjektKnoten getChildKnotenAt(int i)
	{
		return getChildKnoten().get(i);
	}

	public ProjektElement getAktivesProjekt() {
		return (ProjektElement) getAktivesProjektId();
	}

	private Dependency getZukunftsProjektDependancy() {
		return getDependancy(ProjektElement.class, "aktives_projekt_id");
	}


	public ProjektElement getZukunftsProjekt() {
		Dependency zpd = getZukunftsProjektDependancy();
		// The first project that references this element as its active project is taken; any
		// others are ignored.
		if (zpd.getDependencies().size() > 0) {
			return (ProjektElement) getObject((Long) zpd.getDependencies().get(0));
		} else {
			return null;
		}
	}

	public HashSet<LieferUndLeistungsart> getLLTsOhneKonten()
	{
		if(!isServer())
		{
			return (HashSet<LieferUndLeistungsart>) executeOnServer();
		}
		else
		{
			HashSet<LieferUndLeistungsart> retSet = new HashSet<LieferUndLeistungsart>();
			List<String> tables = Arrays.asList("get_all_x_projekt_lla("+getId()+")");
			List<String> attributes = Arrays.asList("id");
			List<Map> eval = getObjectStore().evaluate(attributes, tables, null);
			if(eval != null)
			{
				for(Map<String,Long> map : eval)
				{
					 Long long1 = map.get("id");
					if(long1 == null) continue;
					XProjektLieferLeistungsart xProllt = (XProjektLieferLeistungsart) getDataServer().getObject(long1);
					LieferUndLeistungsart lieferLeistungsart = xProllt.getLieferLeistungsart();
					// Collects the delivery/service types of the subtree's assignments that have
					// no account element; the set removes duplicates.
					if(lieferLeistungsart.getKontoElement()  == null)
						retSet.add(lieferLeistungsart);
				}
			}
			return retSet;
		}
	}

	public InternPosition createInternPosition(String name, Double faktor, Double festwert, int position)
	{
		final HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("projektelement_id", this);
		attributes.put("name", name);
		attributes.put("faktor", faktor);
		attributes.put("festwert", festwert);
		attributes.put("position", position);

		return (InternPosition) getObject(createObject(InternPosition.class, attributes));
	}

	public InternPosition createInternPosition()
	{
		return createInternPosition("Name", 1.0, 0.0, getNextFreeInternPositionNumber());
	}

	public List<InternPosition> getAllInternePositionen()
	{
		List<InternPosition> list = getGreedyList(InternPosition.class, getDependants(InternPosition.class, "projektelement_id", Arrays.asList("position")));
		return list;
	}

	public int getNextFreeInternPositionNumber()
	{
		int max = 0;
		for(InternPosition intPos : getAllInternePositionen())
		{
			max = Math.max(max, intPos.getPosition());
		}
		// Returns the highest existing position plus one, or 1 if there are none. Gaps are not
		// reused.
		return max + 1;
	}

	@Override
	public boolean hasEigeneAnfangsLaufzeit()
	{
		// A start phase needs both a start and an end, while an own runtime needs only one of
		// them.
		return getAnfangsterminStart() != null && getAnfangsterminEnde() != null ;
	}

	@Override
	public boolean hasEigeneLaufzeit()
	{
		return getLaufzeitStart() != null || getLaufzeitEnde() != null;
	}

    public boolean isTopDownPlanung()
    {
		return getRootElement().getPlanungsMethode() != null && getRootElement().getPlanungsMethode() == Planungsmethode.TOP_DOWN;
    }

    public boolean isTopLeafPlanung()
    {
		return getRootElement().getPlanungsMethode() != null && getRootElement().getPlanungsMethode() == Planungsmethode.TOP_LEAF;
    }

    public boolean isBottomUpPlanung()
    {
		return getRootElement().getPlanungsMethode() != null && getRootElement().getPlanungsMethode() == Planungsmethode.BOTTOM_UP;
    }

    public Double getVerfuegbarHerstellkosten()
	{
    	if(isDeleted()) {
    		return 0.0;
    	}
    	if(!isServer())
    	{
    		return (Double) executeOnServer();
    	}
    	else
    	{
	    	final ProjektElement parent = getParent();
	    	Double ret = null;

	    	// Returns null for a root element, or when the parent has no maximum.
	    	if(parent!=null) {
		    	// Under an internal root project, the available amount comes from the latest
		    	// budget, which is 0.0 if there is none. Otherwise it comes from the parent's
		    	// maximum manufacturing cost.
		    	if(parent.isRoot() && (parent.getProjektTyp() == Projekttyp.INT || parent.getProjektTyp() == Projekttyp.INT_ZUK)) {
		    		ret = 0.0;
		    		final Budget latestBudget = parent.getLatestBudget();
		    		if(latestBudget!=null) {
		    			ret = (latestBudget.getBetrag()!= null)? latestBudget.getBetrag().doubleValue() : 0.0;
		    		}
		    	} else {
		    		ret = parent.getHerstellkostenMax();
		    	}
		    	if(ret != null)
		        {
		            // The maximum of every sibling, including this element itself, is subtracted.
		            // For example, 1000 minus 300 and 200 gives 500.
		            for ( ProjektElement sibling : parent.getChildren())
		            {
		                final Double herstellKostenSibling = sibling.getHerstellkostenMax();
		                if (herstellKostenSibling != null)
		                {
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
	 * Root elements of type EXT drop their cost ceiling. Other root elements get a zero budget
	 * entry instead. Non-root elements always lose the ceiling, and the change then repeats for
	 * every child.
	 */
	public void switchPlanungToBottomUp() {
		if (!isServer()) {
			executeOnServer();
		} else {
			if (isRoot()) {
				if (getRootElement().getProjektTyp() == Projekttyp.EXT) {
					setHerstellkostenMax(null);
				} else {
					addBudget("System: BottomUp", 0.0, getWaehrung(), null,
							getDataServer().getPM()
									.getABudgetAenderungsGrund(4));
				}
			} else {
				setHerstellkostenMax(null);
			}
			for (final ProjektElement e : getChildren()) {
				e.switchPlanungToBottomUp();
			}
		}
	}

	/**
	 * For a root element, INT and INT_ZUK projects record the plan value as a new budget. Other
	 * types store it as the cost ceiling. Non-root elements are always cleared to null.
	 */
	public void switchPlanungToTopLeaf() {
		if (!isServer()) {
			executeOnServer();
		} else {
			Double planWert = null;
			if (isRoot()) {
				if (getProjektTyp() == Projekttyp.INT
						|| getProjektTyp() == Projekttyp.INT_ZUK) {
					// When switching from TOP_DOWN, the latest budget amount is kept, or 0.0 if
					// there is no budget. Otherwise the value is recomputed from the planned
					// costs.
					if (getPlanungsMethode() == Planungsmethode.TOP_DOWN) {
						Double _planWert = null;
						if (getLatestBudget() != null) {
							_planWert = getLatestBudget().getBetrag();
						} else {
							_planWert = 0.0;
						}
						planWert = _planWert;

					} else {
						if (getProjektTyp() == Projekttyp.INT) {
							planWert = (new PlanKostenDatenPSE((Map) getDataServer().getPM().getKostenCache()
									.get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this));
						} else {
							planWert = getSumAllLieferLeistungsartenKosten();
						}
					}
					addBudget("System: TopDown",
							planWert, getWaehrung(), null, getDataServer()
							.getPM().getABudgetAenderungsGrund(4));

				} else {
					if (getPlanungsMethode() == Planungsmethode.TOP_DOWN) {
						planWert = getHerstellkostenMax();
					} else {
						if (getProjektTyp() == Projekttyp.EXT) {
							planWert = (new PlanKostenDatenPSE((Map) getDataServer().getPM().getKostenCache()
									.get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this));
						} else {
							planWert = getSumAllLieferLeistungsartenKosten();
						}
					}
					setHerstellkostenMax(planWert);
				}
			} else {
				planWert = null;
				setHerstellkostenMax(planWert);
			}
			for (final ProjektElement e : getChildren()) {
				e.switchPlanungToTopLeaf();
			}
		}
	}

	/**
	 * Unlike top-leaf, every non-root element gets a computed ceiling. Operative types use plan
	 * costs with hours, and the others use the sum of the delivery service type costs.
	 */
	public void switchPlanungToTopDown() {
		if (!isServer()) {
			executeOnServer();
		} else {
			if (isRoot()) {
				if (getProjektTyp().isIntern()) {
					Double planWert = null;
					// When switching from TOP_LEAF, the existing budget or ceiling is carried
					// over, so nothing is recomputed.
					if (getPlanungsMethode() == Planungsmethode.TOP_LEAF) {
						Double _planWert = null;
						if (getLatestBudget() != null) {
							_planWert = getLatestBudget().getBetrag();
						} else {
							_planWert = 0.0;
						}
						planWert = _planWert;
					} else {
						if (getProjektTyp().isOperativ()) {
							planWert = (new PlanKostenDatenPSE((Map) getDataServer().getPM().getKostenCache()
									.get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this));
						} else {
							planWert = getSumAllLieferLeistungsartenKosten();
						}
					}
					addBudget("System: TopDown",
							planWert, getWaehrung(), null, getDataServer()
							.getPM().getABudgetAenderungsGrund(4));
				} else {
					Double planWert = null;
					if (getPlanungsMethode() == Planungsmethode.TOP_LEAF) {
						planWert = getHerstellkostenMax();
					} else {
						if (getProjektTyp().isOperativ()) {
							planWert = (new PlanKostenDatenPSE((Map) getDataServer().getPM().getKostenCache()
									.get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this));
						} else {
							planWert = getSumAllLieferLeistungsartenKosten();
						}
					}
					setHerstellkostenMax(planWert);
				}
			} else {
				Double planWert = null;
				if (getProjektTyp().isOperativ()) {
					planWert = (new PlanKostenDatenPSE((Map) getDataServer().getPM().getKostenCache()
							.get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this));
				} else {
					planWert = getSumAllLieferLeistungsartenKosten();
				}
				setHerstellkostenMax(planWert);
			}
			for (final ProjektElement e : getChildren()) {
				e.switchPlanungToTopDown();
			}
		}
	}

	public List<PersistentEMPSObject> getProjektAPZuordnungen() {
		if (!isServer()) {
			return (List<PersistentEMPSObject>) executeOnServer();
		} else {
			// A set is used so that a person, team or skill assigned in several places appears
			// only once. The list order is not defined.
			Set<PersistentEMPSObject> projektTeam = new HashSet<PersistentEMPSObject>();
			List<PersistentEMPSObject> zuordnungenRekursiv = getZuordnungenRekursiv();
			for (PersistentEMPSObject zuordnung : zuordnungenRekursiv) {
				if (zuordnung instanceof APZuordnungPerson) {
					projektTeam.add(((APZuordnungPerson) zuordnung).getPerson_2());
				} else if (zuordnung instanceof APZuordnungTeam) {
					projektTeam.add(((APZuordnungTeam) zuordnung).getTeam());
				} else if (zuordnung instanceof XPersonXProjektLieferLeistungsart) {
					projektTeam.add(((XPersonXProjektLieferLeistungsart) zuordnung).getPerson_2());
				} else if (zuordnung instanceof XTeamXProjektLieferLeistungsart) {
					projektTeam.add(((XTeamXProjektLieferLeistungsart) zuordnung).getTeam());
				} else if (zuordnung instanceof XSkillsXProjektLLA) {
					projektTeam.add(((XSkillsXProjektLLA) zuordnung).getSkill());
				} else if (zuordnung instanceof APZuordnungSkills) {
					// One skill assignment can add several skills, one for each rating.
					for (XQualifikationsarbeitspaketSkillsRating skill : ((APZuordnungSkills) zuordnung).getSkills()) {
						projektTeam.add(skill.getSkills());
					}
				}
			}
			return new ArrayList<PersistentEMPSObject>(projektTeam);
		}
	}

	public List<PersistentEMPSObject> getZuordnungenRekursiv() {
		if (!isServer()) {
			return (List<PersistentEMPSObject>) executeOnServer();
		} else {
			Set<PersistentEMPSObject> ret = new HashSet<PersistentEMPSObject>();
			// This is an iterative depth-first walk over all child nodes, so a deep tree does not
			// deepen the call stack. The set drops duplicates.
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
					ret.add((XSkillsXProjektLLA) knoten);
				} else if (knoten instanceof APZuordnungSkills) {
					ret.add((APZuordnungSkills) knoten);
				}
				allKnoten.addAll(knoten.getChildKnoten());
			}

			return new ArrayList<PersistentEMPSObject>(ret);

		}
	}

	public List<Rollenzuweisung> getRollenOberhalb() {
		if (!isServer()) {
			return (List<Rollenzuweisung>) executeOnServer();
		} else {
			// The walk goes up through the ProjektElement parents, then moves to the current
			// Ordnungsknoten of the root and continues up the Ordnungsknoten parents. Roles are
			// listed from nearest to farthest.
			PersistentEMPSObject parent = this;
			List<Rollenzuweisung> ret = new ArrayList<Rollenzuweisung>();
			while (parent != null) {
				if (parent instanceof ProjektElement) {

					final ProjektElement projektElement = (ProjektElement) parent;
					ret.addAll(projektElement.getRollen());
					parent = projektElement.getParent();

					if (parent == null) {
						parent = projektElement.getCurrentOrdnungsknoten();
					}

				} else if (parent instanceof Ordnungsknoten) {
					final Ordnungsknoten ordnungsknoten = (Ordnungsknoten) parent;
					ret.addAll(ordnungsknoten.getRollen());
					parent = ordnungsknoten.getParent();
				} else {
					// Any other kind of parent in the chain ends the walk with an exception.
					throw new RuntimeException("???");
				}
			}
			return ret;
		}

	}

	public List<Rollenzuweisung> getRollenUnterhalb() {
		if (!isServer()) {
			return (List<Rollenzuweisung>) executeOnServer();
		} else {
			List<Rollenzuweisung> ret = new ArrayList<Rollenzuweisung>();
			ret.addAll(getRollen());
			for (Arbeitspaket arbeitspaket : getArbeitspakete()) {
				// A work package counts as a role assignment only when it has a responsible
				// person.
				if (arbeitspaket.getAPVerantwortlicher() != null) {
					ret.add(arbeitspaket);
				}
				for (IAbstractAPZuordnung apz : arbeitspaket.getZuordnungen()) {
					if (apz instanceof Rollenzuweisung) {
						ret.add((Rollenzuweisung) apz);
					}
				}
			}
			for (ProjektElement child : getChildren()) {
				ret.addAll(child.getRollenUnterhalb());
			}

			return ret;
		}
	}

	/**
	 * Passing null starts a new list. Children add to the same list, so the caller's list is
	 * changed and also returned.
	 */
	public List<KostenBuchung> getAlleOffenenObligos(List<KostenBuchung> listSoFar) {

		if (!isServer()) {
			return (List<KostenBuchung>) executeOnServer(listSoFar);
		} else {
			if (listSoFar == null) {
				listSoFar = new ArrayList<KostenBuchung>();
			}
			for (KostenBuchung buchung : getKostenbuchungen()) {
				// Null bookings are skipped. Only obligo bookings that are not closed are
				// collected.
				if (buchung != null && buchung.getIsobligo()
						&& !buchung.getIsabgeschlossen()) {
					listSoFar.add(buchung);
				}
			}
			for (ProjektElement elem : getChildren()) {
				elem.getAlleOffenenObligos(listSoFar);
			}
			return listSoFar;
		}

	}

	/**
	 * The sub-elements are found by a database function, not by walking the tree. Unlike most
	 * methods here, it does not delegate to the server.
	 */
	public List<ProjektElement> getAllSubProjektElemente() {
		List<Map> eval = getObjectStore().evaluate(Arrays.asList("id"),
				Arrays.asList("get_all_sub_projektelemente(" + getId() + ")"), null);
		List<Long> ids = new ArrayList<Long>();
		for (Map map : eval) {
			ids.add((Long) map.get("id"));
		}
		return getGreedyList(ProjektElement.class, ids);
	}

	@Override
	public List<ProjektKnoten> getAllSubProjektKnoten() {
		if (!isServer()) {
			return (List<ProjektKnoten>) executeOnServer();
		} else {
			// Descendants of each child are added first and the direct children last, so the list
			// is not in tree order.
			List<ProjektKnoten> ret = new LinkedList<ProjektKnoten>();
			for (ProjektKnoten element : getChildKnoten()) {
				ret.addAll(element.getAllSubProjektKnoten());
			}
			ret.addAll(getChildKnoten());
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

	private ProjektSettings settings = null;
	private boolean applyOrdnungsknotenProjektSettings = false;
	private final Object settingsLock = new Object();

	@Override
	public ProjektSettings getSettings() {
		// The lock guards both settings and applyOrdnungsknotenProjektSettings, so two threads
		// cannot each create a ProjektSettings object for the same element.
		synchronized (settingsLock) {
			// Settings are loaded once and then cached. A deleted element never gets settings, so
			// the method returns null for it instead of creating a new row.
			if (settings == null && !isDeleted()) {
				if (isServer()) {
					settings = (ProjektSettings) getProjektSettingsId();
					if (settings == null) {
						settings = (ProjektSettings) getObject(createObject(ProjektSettings.class, new HashMap<>()));
						setProjektSettingsId(settings);
						// Only a root element that just received fresh settings is marked to
						// inherit from its Ordnungsknoten. Existing settings are left as they are.
						applyOrdnungsknotenProjektSettings = this.isRoot();
					}
					// The holder is set before initialization, because
					// initializeProjektSettingsIfNeeded works through this element as holder.
					settings.setHolder(this);
					initializeProjektSettingsIfNeeded();
				} else {
					// On the client the settings come from the server, and the holder is set
					// locally on the returned object.
					settings = (ProjektSettings) executeOnServer();
					settings.setHolder(this);
				}
			}

			return settings;
		}
	}

	/**
	 * The flag is cleared only after the settings have been copied to every holder in the subtree,
	 * including this one. A second call before new settings are created does nothing.
	 */
	public void applyOrdnungsknotenProjektSettingsIfNeeded() {
		if (applyOrdnungsknotenProjektSettings) {
			final Ordnungsknoten ok = getCurrentOrdnungsknoten();
			getChildProjektSettingsHolderRekursivIncludingThis().stream().forEach(child -> child.applyProjektSettingsFrom(ok));
			applyOrdnungsknotenProjektSettings = false;
		}
	}

	public List<ProjektSettings> getSettingsRekursiv() {
		if (!isServer()) {
			return (List<ProjektSettings>) executeOnServer();
		} else {
			return this.getChildProjektSettingsHolderRekursivIncludingThis().stream()
					.map(holder -> holder.getSettings()).collect(Collectors.toList());
		}
	}

	@Override
	public void initializeProjektSettingsIfNeeded() {
		if (!isServer()) {
			executeOnServer();
		} else {
			ProjektSettingsHolder.super.initializeProjektSettingsIfNeeded();
		}
	}

	/**
	 * Type 1 gives actual hours, type 2 gives actual costs and type 3 gives the current time. An
	 * unknown type is logged and null is returned.
	 */
	@Override
	public Object getIstWert(int meldeTyp) {
		switch (meldeTyp) {
		case MeldeTyp.PLAN:
			return getIstStunden();
		case MeldeTyp.KOSTEN:
			return getIstKosten();
		case MeldeTyp.TERMIN:
			return new Date();
		default:
			log
			.error(
					"FEHLER: ProjektElelment.java ---> getIstWert(MeldeTyp):\n	Meldetyp für diese Meldeklasse nicht bekannt.\n	MeldeTyp: {}",
					meldeTyp);
		}
		return null;
	}

	/**
	 * Types 1 to 3 give the planned counterparts: plan hours, total plan costs and the real end
	 * date.
	 */
	@Override
	public Object getSollWert(int meldeTyp) {
		switch (meldeTyp) {
		case MeldeTyp.PLAN:
			return getPlanStunden();
		case MeldeTyp.KOSTEN:
			return getSumAllPlankostenAsDouble();
		case MeldeTyp.TERMIN:
			return getRealDatumEnde();
		default:
			log.error(
					"FEHLER: ProjektElelment.java ---> getSollWert(MeldeTyp):\n	Meldetyp für diese Meldeklasse nicht bekannt.\n	MeldeTyp: {}",
					meldeTyp);
		}
		return null;
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		return getParent();
	}

	@Override
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
		List<Person> personList = new LinkedList<Person>();

		for (XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson : getRollen()) {
			// Every role must have a Firmenrolle, because a null one would throw here. Persons are
			// listed once for each matching role.
			if(xProjektelementFirmenrollePerson.getFirmenrolle().equals(empfaengerFrRolle)) {
				personList.add(xProjektelementFirmenrollePerson.getPerson_2());
			}
		}

		return personList;
	}

	@Override
	public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
		List<Person> personList = new LinkedList<Person>();

		for (XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson : getRollen()) {
			if(xProjektelementFirmenrollePerson.getFirmenrolle().getSystemrolle().equals(empfaengerSrRolle)) {
				personList.add(xProjektelementFirmenrollePerson.getPerson_2());
			}
		}

		return personList;
	}

	/**
	 * The message type is ignored. All types share the strategy from the project settings.
	 */
	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		return (ProjektSettingsHolder.super.getMeldestrategie());
	}

	public List<Arbeitspaket> getAllAPOffeneStundenInVergangenheit() {
		if (!isServer()) {
			return (List<Arbeitspaket>) executeOnServer();
		} else {
			List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
			for (ProjektElement child : getChildren()) {
				ret.addAll(child.getAllAPOffeneStundenInVergangenheit());
			}
			for (Arbeitspaket arbeitspaket : getArbeitspakete()) {
				if (arbeitspaket.isOffeneStundenInVergangenheit()) {
					ret.add(arbeitspaket);
				}
			}
			return ret;
		}
	}

	public List<Arbeitspaket> getAllAPUeberbucht() {
		if (!isServer()) {
			return (List<Arbeitspaket>) executeOnServer();
		} else {
			List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
			for (ProjektElement child : getChildren()) {
				ret.addAll(child.getAllAPUeberbucht());
			}
			for (Arbeitspaket arbeitspaket : getArbeitspakete()) {
				if (arbeitspaket.isUeberbuchtStunden()) {
					ret.add(arbeitspaket);
				}
			}
			return ret;
		}
	}

	public Duration getSummeStdInVergangenheit() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		} else {
			// When the call comes from a client connection, children and work packages that this
			// client cannot see are left out of the sum. Without a client, everything is counted.
			ClientConnection client = null;
			if (getThreadContext() instanceof ClientConnection) {
				client = (ClientConnection) getThreadContext();
			}

			// An element with no visible children or work packages sums to zero.
			Duration ret = Duration.ZERO_DURATION;
			for (ProjektElement p : getChildren()) {
				if (client != null && !p.isAvailableFor(client)) {
					continue;
				}
				ret = ret.plus(p.getSummeStdInVergangenheit());
			}
			for (Arbeitspaket p : getArbeitspakete()) {
				if (client != null && !p.isAvailableFor(client)) {
					continue;
				}
				ret = ret.plus(p.getSummeStdInVergangenheit());
			}
			return ret;
		}
	}

	public Duration getSummeUeberbucht() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		} else {
			ClientConnection client = null;
			if (getThreadContext() instanceof ClientConnection) {
				client = (ClientConnection) getThreadContext();
			}

			Duration ret = Duration.ZERO_DURATION;
			for (ProjektElement p : getChildren()) {
				if (client != null && !p.isAvailableFor(client)) {
					continue;
				}
				ret = ret.plus(p.getSummeUeberbucht());
			}
			for (Arbeitspaket p : getArbeitspakete()) {
				if (client != null && !p.isAvailableFor(client)) {
					continue;
				}
				ret = ret.plus(p.getSummeUeberbucht());
			}
			return ret;
		}
	}

	public List<Arbeitspaket> getAllUeberbuchteAPs() {
		if (!isServer()) {
			return (List<Arbeitspaket>) executeOnServer();
		} else {
			List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
			for (ProjektElement p : getChildren()) {
				ret.addAll(p.getAllUeberbuchteAPs());
			}
			for (Arbeitspaket p : getArbeitspakete()) {
				if (p.isUeberbuchtStunden()) {
					ret.add(p);
				}
			}
			return ret;
		}
	}

	public List<Arbeitspaket> getAllElementsWithReststunden() {
		if (!isServer()) {
			return (List<Arbeitspaket>) executeOnServer();
		}

		List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();

		for (ProjektElement p : getChildren()) {
			ret.addAll(p.getAllElementsWithReststunden());
		}

		for (Arbeitspaket p : getArbeitspakete()) {

			Duration nzl = p.getNochZuLeistenStunden();

			// Collects work packages whose real end lies in the past but that still have hours to
			// do, including those of all descendant elements.
			if (nzl != null
					&& p.getRealDatumEnde().before(getServerDate()) && nzl.greaterThan(Duration.ZERO_DURATION)) {
				ret.add(p);
			}
		}
		return ret;
	}


	@Override
	public ProjektSettingsHolder getParentHolder() {
		if (this.getParent() != null) {
			return (ProjektSettingsHolder) this.getParent();
		}
		return this.getCurrentOrdnungsknoten();
	}

	@Override
	public Date getRealAnfangsterminStart() {
		// Null only when neither this element nor any ancestor has a start date; otherwise the
		// nearest date going up the tree wins.
		if (this.getAnfangsterminStart() == null && this.getParent() == null) {
			return null;
		}
		return (this.getAnfangsterminStart() != null) ? this.getAnfangsterminStart() : this.getParent().getRealAnfangsterminStart();
	}

	@Override
	public Date getRealAnfangsterminEnde() {
		if (this.getAnfangsterminEnde() == null && this.getParent() == null) {
			return null;
		}
		return (this.getAnfangsterminEnde() != null) ? this.getAnfangsterminEnde() : this.getParent().getRealAnfangsterminEnde();
	}

	@Override
	public void setAnfangstermin(Date startSelection, Date endSelection) {
		if (!this.isServer()) {
			executeOnServer(startSelection, endSelection);
		} else {
			super.setAnfangsterminStart(startSelection);
			super.setAnfangsterminEnde(endSelection);
		}
	}

	@Deprecated
	public ProjektUntertyp getRealTaetigkeitsklasse() {
		return null;
	}

	public boolean hasPlanstundenOrPlankosten() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}

		// Only lowest-level elements are checked for plan costs of their account assignments;
		// higher elements ask their children.
		if (isUnterstesElement()) {
			for (XProjektKonto xpk : getXProjektKonten()) {
				if (xpk.getPlankosten(getPlanversion()).size() > 0) {
					return true;
				}
			}
		} else {
			for (ProjektElement element : getChildren()) {
				if (element.hasPlanstundenOrPlankosten()) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean hasIstKosten() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}

		for (ProjektElement element : getChildren()) {
			if (element.hasIstKosten()) {
				return true;
			}
		}

		// Cost bookings count on every level, but hour bookings count only on lowest-level
		// elements.
		if (getKostenbuchungen().size() > 0) {
			return true;
		}

		if (isUnterstesElement() && hasStundenBuchung()) {
			return true;
		}

		return false;
	}

	@SuppressWarnings("unchecked")
	public List<ProjektUntertyp> getPossibleProjektUntertypen() {
		if (getProjektTyp() != null && getGeschaeftsbereich() != null) {
			Projekttyp typ = (Projekttyp) getProjektTyp();
			return getAll(ProjektUntertyp.class,
					"projekt_typ_str = '" + typ.name() + "' AND a_geschaeftsbereich_id = " + getGeschaeftsbereich().getId(),
					null);
		}
		return null;
	}

	public boolean setProjektUnterTyp(ProjektUntertyp put) {
		// Only the root element may carry a subtype, and it must belong to the allowed types for
		// project type and business area.
		if (put != null && this.getRootElement() == this && getPossibleProjektUntertypen().contains(put)) {

			super.setAProjektUntertyp(put);
			return true;
		}

		return false;
	}

	/**
	 * Non-root elements always report the subtype of their root; the root falls back to the
	 * default for its business area and project type.
	 */
	public ProjektUntertyp getRealProjektUnterTyp() {

		if (this.getRootElement() == this) {

			if (super.getAProjektUntertyp() != null) {

				return (ProjektUntertyp) super.getAProjektUntertyp();
			}

			return getDataServer().getPM().getDefaultProjektUnterTyp(getGeschaeftsbereich(), getProjektTyp());

		}

		return this.getRootElement().getRealProjektUnterTyp();
	}

	public boolean isRoot() {
		return this == this.getRootElement();
	}

	/**
	 * Work package numbers are compared as strings, so the given text must match the number
	 * exactly, for example without leading zeros.
	 */
	public Arbeitspaket getApByNumber(String apNummer) {
		for (Arbeitspaket ap : getArbeitspakete()) {
			if (("" + ap.getNummer()).equals(apNummer)) {
				return ap;
			}
		}
		return null;
	}


	/**
	 * für diesen Knoten gibt es genau ein Statusobjekt
	 */
	@Override
	public ProjektKnotenStatus getProjektKnotenStatus() {
		// The status object is created lazily on the server with is_plan_verletzt = false and
		// linked to this node, so each node gets exactly one. A client call without a stored
		// status returns the server result without caching it.
		if (projektKnotenStatus == null) {
			projektKnotenStatus = (ProjektKnotenStatus) getProjektKnotenStatusId();

			if (projektKnotenStatus == null) {
				if (!isServer()) {
					return (ProjektKnotenStatus) executeOnServer();
				}

				HashMap<String, Object> attr = new HashMap<String, Object>();
				attr.put("is_plan_verletzt", false);
				projektKnotenStatus = (ProjektKnotenStatus) getObject(createObject(ProjektKnotenStatus.class, attr));
				setProjektKnotenStatusId(projektKnotenStatus);
			}
		}
		if (projektKnotenStatus != null) {
			// The back reference is set on every call, because the cached status may have been
			// loaded without its node.
			projektKnotenStatus.projektKnoten = this;
		}

		return projektKnotenStatus;
	}

	/**
	 * The result is cached until resetKostenUeberbucht is called; a client call returns the server
	 * value without caching it.
	 */
	public boolean isKostenUeberbucht() {
		if (isKostenUeberbucht == null) {
			if (!isServer()) {
				return (Boolean) executeOnServer();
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
		PlanKostenDaten pkDaten = new PlanKostenDaten(plankosten);
		double summeAllerPlankosten = 0.0;
		List<Double> vec = pkDaten.getPlandaten(kontenplanRootUser);

		// Index 0 and 1 of the plan data are added; any further entries are ignored.
		summeAllerPlankosten = vec.get(0) + vec.get(1);

		return summeAllerPlankosten;
	}

	public double getSumAllPlanOderHerstellkostenProjektAnsicht() {
		if (!isServer()) {
			return (Double) executeOnServer();
		}

		KontoElement maxKontoForProjektAnsicht = ProjektUtils.getMaxKontoForProjektAnsicht(getDataServer());
		Planungsmethode planungsMethode = getPlanungsMethode();
		// Bottom-up planning adds up the plan costs. Otherwise external projects use the maximum
		// production costs, and all others use the last budget entry, or 0.0 when there is none.
		if (planungsMethode == Planungsmethode.BOTTOM_UP) {
			KontoElement kontenplanRootUser = ProjektUtils.getMaxKontoForProjektAnsicht(getDataServer());
			Map<KontoElement, List<Double>> plankosten = getSumAllPlankosten();
			PlanKostenDaten pkDaten = new PlanKostenDaten(plankosten);
			double summeAllerPlankosten = 0.0;
			List<Double> vec = pkDaten.getPlandaten(kontenplanRootUser);

			summeAllerPlankosten = vec.get(0) + vec.get(1);

			return summeAllerPlankosten;
		} else {

			// für externe Projekte muss "Herstellkosten max" genommen werden
			if (getProjektTyp() == Projekttyp.EXT_ZUK
					|| getProjektTyp() == Projekttyp.EXT) {
				return getHerstellkostenMax();
			} else {
				// für alle anderen Projekte muss der letzte Eintrag in der
				// Budgetliste genommen werden
				List<Budget> budgets = getBudgets();
				return budgets.isEmpty() ? 0.0 : budgets.get(budgets.size() - 1).getBetrag().doubleValue();
			}

		}
	}

	public double getIstKosten() {

		KontoElement kontenplanRootUser = ProjektUtils.getKontoRootUser(getDataServer());


		Map<String, Map<PersistentEMPSObject, List<Double>>> kostenMap = getSumAllKostenbuchungenImpl(Kostentyp.KONTO_REKURSIV);
		KostenDaten kostenDaten = new KostenDaten(getDataServer(), this, kostenMap);
		double summeRechnungOrStundenForKonto = 0.0;
		summeRechnungOrStundenForKonto = kostenDaten.getKosten(kontenplanRootUser);
		double summeObligoNichtAbgeschlosseneForKonto = 0.0;
		summeObligoNichtAbgeschlosseneForKonto = kostenDaten.getObligo(kontenplanRootUser);

		// The actual costs are booked costs plus the obligo of open items, summed recursively for
		// the user's account root.
		return summeRechnungOrStundenForKonto + summeObligoNichtAbgeschlosseneForKonto;
	}

	public List<Date> getAllBuchungsperioden() {

		LinkedList<Date> retList = new LinkedList<Date>();
		Date start = getRealDatumStart();
		Date end = getRealDatumEnde();

		DateUtil du_start = new DateUtil(start);
		// One entry per month start from the start month up to, but not including, the month after
		// the end date. Example: start 15 Jan, end 10 Mar gives Jan, Feb, Mar.
		while (du_start.getOnlyMonth().before(end)) {
			retList.add(du_start.getOnlyMonth());
			du_start = new DateUtil(du_start.addMonth(1));
		}
		return retList;
	}

	List<ZahlungsTermin> zahlungsTermine = null;

	/**
	 * On the client the server result is cached for the lifetime of this object and never
	 * refreshed; on the server the list is rebuilt and sorted on every call.
	 */
	public synchronized List<ZahlungsTermin> getZahlungstermine() {

		if (!isServer()) {
			if (zahlungsTermine == null) {
				zahlungsTermine = (List<ZahlungsTermin>) executeOnServer();
			}
			return zahlungsTermine;
		}

		List<SDBeleg> sdBelege = getAllSDBelege();

		List<ZahlungsTermin> ret = new LinkedList<ZahlungsTermin>();
		for (SDBeleg beleg : sdBelege) {
			ret.addAll(beleg.getZahlungstermine());
		}

		Collections.sort(ret);
		return ret;

	}

	public synchronized List<ZahlungsTermin> getZahlungstermineForErloesKonto(KontoElement kto) {

		if (!isServer()) {
			// the result depends on kto, so it is not kept in the shared cache
			return (List<ZahlungsTermin>) executeOnServer(kto);
		}

		List<SDBeleg> sdBelege = getAllSDBelege();

		List<ZahlungsTermin> ret = new LinkedList<ZahlungsTermin>();
		for (SDBeleg beleg : sdBelege) {
			if (beleg.getErloesKonto() == kto) {
				ret.addAll(beleg.getZahlungstermine());
			}
		}

		return ret;

	}


	public double getSumAllZahlungsTermine() {
		if (!isServer()) {
			return (Double) executeOnServer();
		}

		double retDouble = 0.0;
		for (ZahlungsTermin zt : getZahlungstermine()) {
			// The sum is the negated total of the amounts, so positive payment amounts give a
			// negative result.
			retDouble -= zt.getBetrag();
		}

		return retDouble;
	}

	public double getSumAllZahlungsTermineUntilX(DateUtil dateUtil) {
		if (!isServer()) {
			return (Double) executeOnServer(dateUtil);
		}

		// Payment dates up to and including the given day are skipped; only dates strictly after
		// the following midnight are summed. Example: for the 10th, the cutoff is the 11th at
		// 00:00.
		DateUtil date = dateUtil.addDay(1).getOnlyDate();

		double retDouble = 0.0;
		for (ZahlungsTermin zt : getZahlungstermine()) {
			if (date.before(zt.getTermin())) {
				retDouble -= zt.getBetrag();
			}
		}

		return retDouble;
	}

	public double getSumAllZahlungsTermineForErloesKonto(KontoElement kto) {
		if (!isServer()) {
			return (Double) executeOnServer(kto);
		}

		double retDouble = 0.0;
		for (ZahlungsTermin zt : getZahlungstermineForErloesKonto(kto)) {
			retDouble -= zt.getBetrag();
		}

		return retDouble;
	}

	public double getSumAllZahlungsTermineForErloesKontoUntilX(KontoElement kto, DateUtil dateUtil) {
		if (!isServer()) {
			return (Double) executeOnServer(kto, dateUtil);
		}

		DateUtil date = dateUtil.addDay(1).getOnlyDate();

		double retDouble = 0.0;
		for (ZahlungsTermin zt : getZahlungstermineForErloesKonto(kto)) {
			if (date.before(zt.getTermin())) {
				retDouble -= zt.getBetrag();
			}
		}

		return retDouble;
	}

	public ZahlungsTermin createZahlungstermin(Date date, double betrag) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("projektelement_id", this);
		attributes.put("betrag", betrag);
		attributes.put("termin", date);

		return (ZahlungsTermin) getObject(createObject(ZahlungsTermin.class, attributes));
	}

	public List<Integer> getWarnlevels() {
		if (!isServer()) {
			return (List<Integer>) executeOnServer();
		}

		// Each entry is -1 when that watch is off, 0 when fine, 2 when violated. Dates give 1 when
		// only the plan date is violated and performance is watched. Any error yields all -1.
		try {
			ProjektKnotenStatus status = getProjektKnotenStatus();
			int warnlevelTermin = -1;
			if (isTerminUeberwachung()) {
				warnlevelTermin = status.getIsTerminVerletzt() ? 2 : 0;
				if (!status.getIsTerminVerletzt() && isLeistungsUeberwachung()) {
					warnlevelTermin = (status.getIsPlanTerminVerletzt() ? 1 : 0);
				}
			}

			int warnlevelPlankosten = -1;
			if (isPlankostenUeberwachung()) {
				warnlevelPlankosten = status.getIsKostenVerletzt() ? 2 : 0;
			}

			int warnlevelPlanstunden = -1;
			if (isPlanstundenUeberwachung()) {
				warnlevelPlanstunden = status.getIsPlanVerletzt() ? 2 : 0;
			}
			return Arrays.asList(warnlevelTermin, warnlevelPlankosten, warnlevelPlanstunden);

		} catch (Exception e) {
			return Arrays.asList(-1, -1, -1);
		}
	}

	public WorkingDayModel getWorkingDayModel() {
		WorkingDayModel wdm = null;

		if (getRealLocation() != null) {
			Location location = getRealLocation();
			wdm = location.getWorkingDayModel();
		} else {
			DataServer server = DataServer.getInstance(getObjectStore());
			if (server.getRechtePerson() != null) {
				wdm = server.getRechtePerson().getWorkingDayModel();
			}
		}

		return wdm;
	}

	@Override
	public double getNumberOfWorkingDays() {
		return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
	}

	@Override
	public double getNumberOfWorkingDaysUntilNow() {
		return getNumberOfWorkingDaysUntilX(getServerDate());
	}

	@Override
	public double getNumberOfWorkingDaysUntilX(DateUtil date) {
		// A date after the end counts all working days, and a date before the start counts 0.
		if (date.after(getRealDatumEnde())) {
			return getNumberOfWorkingDays();
		}
		if (date.before(getRealDatumStart()) || date.after(getRealDatumEnde())) {
			return 0;
		}
		return getNumberOfWorkingDays(getRealDatumStart(), date);
	}

	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
		double arbeitstage = 0;
		WorkingDayModel wdm = ProjektStandortHelper.getProjektStandort(this, this.getDataServer());

		if (wdm != null) {
			arbeitstage = wdm.getNumberOfWorkingDays(start, ende);
		} else {
			// Without a working-day model every calendar day counts, start and end included.
			// Example: Monday to Friday gives 5.
			arbeitstage = DateUtil.differenzInTag(start, ende) + 1;
		}

		return arbeitstage;
	}

	public Boolean isWorkingday(DateUtil dateUtil) {
		WorkingDayModel wdm = getWorkingDayModel();
		if (wdm != null) {
			return wdm.isWorkingDay(dateUtil);
		} else {
			// Without a working-day model every day counts as a working day.
			return true;
		}
	}

	@Override
	public boolean hasRolle(Firmenrolle fr, Person person) {
		List<XProjektelementFirmenrollePerson> rollen = getRollen();
		for (XProjektelementFirmenrollePerson person2 : rollen) {
			if (person2.getFirmenrolle() == fr && person2.getPerson_2() == person) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isErledigt() {
		boolean erledigt = true;
		// True when all child nodes are done, so an element without children counts as done.
		for (int i = 0; i < getChildKnotenCount(); i++) {
			if (!getChildKnotenAt(i).isErledigt()) {
				erledigt = false;
				break;
			}
		}
		return erledigt;
	}

	public List<SDBeleg> getAllSDBelege() {
		// The collected list is cached permanently, including the empty list for deleted elements,
		// so later changes to the SD-Belege of the subtree are not seen.
		if (allSDBelege == null) {
			if (isDeleted()) {
				allSDBelege = Collections.emptyList();
			} else if (!isServer()) {
				allSDBelege = (List<SDBeleg>) executeOnServer();
			} else {
				allSDBelege = getChildrenRekursivIncludingThis()
						.stream()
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

	public void setPlanungszustandPerson(Person person) {
		if (!isServer()) {
			executeOnServer(person);
		} else {
			Person oldPerson = getPlanungszustandPerson();
			super.setPlanungszustandPersonId(person);

			((JDBCObjectStore) getObjectStore()).invokeLater(() -> {
				if (person == null && oldPerson != null && isServer()) {
					if (isRoot()) {
						// The Laufzeitaenderung message goes out only once per planning session on
						// the root, and the flag is reset afterwards even if no message was sent.
						if (laufzeitAenderung) {
							DataServer server = DataServer.getInstance(getObjectStore());
							Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.LAUFZEITAENDERUNG;
							MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.PROJEKTAENDERUNGEN);
							boolean isKommendMeldung = true;
							PersistentEMPSObject quelle = this;
							PersistentEMPSObject zuordnung = getCurrentOrdnungsknoten();
							Person ausloeser = server.getLoggedOnUser();
							MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, true);
							Meldung createdObjectMessage = server.getMeldungsmanagement()
									.createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, null);
							server.getMeldungsmanagement()
									.createPersonenMeldungenByMeldestrategie(meldeTyp, true, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser);
						}
						laufzeitAenderung = false;
					}

					// Depth-first walk over the whole subtree with an explicit stack instead of
					// recursion; every node's status is rechecked, and ProjektElement nodes also
					// drop their cached overbooking flag before the cost check.
					Stack<ProjektKnoten> allKnoten = new Stack<>();
					allKnoten.add(this);
					while (!allKnoten.isEmpty()) {
						ProjektKnoten current = allKnoten.pop();
						ProjektKnotenStatus status = current.getProjektKnotenStatus();
						if (status != null) {
							status.checkTerminVerletzung();
							status.checkPlanTerminVerletzung();
							status.checkPlanVerletzung();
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
			});
		}
	}

	@Override
	public boolean isPlanungsZustand() {
		// Only the root holds the planning state; all other elements ask their root.
		if (getParent() == null) {
			return getPlanungszustandPerson() != null;
		}
		return this.getRootElement().isPlanungsZustand();
	}

	@Override
	public boolean isPlanbar() {
		return this.getRootElement().getIsplanbar();
	}

	public List<KostenBuchung> getAllKostenbuchungen(int jahr, int buchungsperiode, KontoElement konto) {
		// On a client, the call is forwarded to the server with the same arguments, and the result
		// is cast back.
		if (!isServer()) {
			return (List) executeOnServer(jahr, buchungsperiode, konto);

		}
		// The subtree function includes this element itself, so its own bookings are part of the
		// result.
		List<String> tables = Arrays.asList("get_all_sub_projektelemente_including_self(" + this.getId() + ") as sub",
				"x_projekt_konto", "cost_booking", "kontoelement");
		// Bookings on accounts that inherit an Erloes account are excluded. Period and year are
		// compared exactly, so only one booking period is read.
		String selection = "sub.id=x_projekt_konto.projektelement_id and cost_booking.x_projekt_konto_id=x_projekt_konto.id and x_projekt_konto.kontoelement_id=kontoelement.id and inherits_erloes_konto(kontoelement.id) = false and buchungs_periode="
				+ buchungsperiode + " and buchungs_jahr=" + jahr;
		List<Map> eval = getObjectStore().evaluate(Arrays.asList("cost_booking.id"), tables, selection);
		List<KostenBuchung> ret = new LinkedList<KostenBuchung>();
		for (Map map : eval) {
			Long id = (Long) map.get("id");
			KostenBuchung buchung = (KostenBuchung) getObject(id.longValue());
			// With a null konto, every booking of the period is returned. Otherwise only bookings
			// whose account lies under konto are kept. Each kept booking is followed by its child
			// bookings.
			if (konto == null || konto.isParentOf(buchung.getXProjektKonto().getKontoElement())) {
				ret.add(buchung);
				ret.addAll(buchung.getChildren());
			}
		}

		return ret;
	}

	@Override
	public ProjektElement getRootObject() {
		// The root object reported here is the direct parent, not the topmost element.
		return getParent();
	}

	public double getPlankosten(KontoElement kto) {
		if (!isServer()) {
			return (Double) executeOnServer(kto);
		}

		Planversion planversion = getPlanversion();
		ProjektkostenAnsicht ansicht = ProjektUtils.getDefaultProjektkostenAnsichtKTO(getDataServer());
		ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this, ansicht, kto)
				.setWithPlanKostenDLVonKonten(true).setWithPlanKostenNichtDLVonKonten(true).build();
		ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
		// The plan version is passed to both totals, so DL and non-DL costs refer to the same
		// version.
		return daten.getPlanKostenDLVonKonten(planversion) + daten.getPlanKostenNichtDLVonKonten(planversion);
	}

	@SuppressWarnings("unchecked")
	public List<Plankosten> getAllPlankostenProjektansichtsbezogen() {
		if (!isServer()) {
			return (List<Plankosten>) executeOnServer();
		}

		Planversion planversion = getPlanversion();
		List<Plankosten> retList = new LinkedList<Plankosten>();
		KontoElement maxKontoForProjektKosten = getDataServer().getPM().getMaxKontoForProjektKosten();
		List<KontoElement> maxKontoChilds = maxKontoForProjektKosten != null ? maxKontoForProjektKosten
				.getAllKonten(null, false) : null;

		for (XProjektKonto xproko : getXProjektKonten()) {
			KontoElement kto = xproko.getKontoElement();
			boolean rechne = true;
			// With no maximum account configured, no account is excluded at this step.
			if (maxKontoChilds != null && !maxKontoChilds.contains(kto)) {
				rechne = false;
			}

			if (rechne) {
				// An account is used only if it and every element up to the root has
				// getWirdGerechnet set. A single unset ancestor drops it.
				for (KontoElement k : kto.getAllToRootElement(false)) {
					if (!k.getWirdGerechnet()) {
						rechne = false;
						break;
					}
				}
			}
			if (rechne) {
				retList.addAll(xproko.getPlankosten(planversion));
			}
		}

		return retList;
	}

	@SuppressWarnings("unchecked")
	public List<Plankosten> getAllPlankostenProjektansichtsbezogenRekursiv() {
		if (!isServer()) {
			return (List<Plankosten>) executeOnServer();
		}

		List<Plankosten> retList = new LinkedList<Plankosten>();
		retList.addAll(getAllPlankostenProjektansichtsbezogen());
		for (ProjektElement elem : getChildren()) {
			retList.addAll(elem.getAllPlankostenProjektansichtsbezogenRekursiv());
		}

		return retList;
	}

	@SuppressWarnings("unchecked")
	public List<KostenBuchung> getAllKostenbuchungenRekursiv() {
		if (!isServer()) {
			return (List<KostenBuchung>) executeOnServer();
		}

		List<KostenBuchung> retList = new LinkedList<KostenBuchung>(getKostenbuchungen());
		for (ProjektElement elem : getChildren()) {
			retList.addAll(elem.getAllKostenbuchungenRekursiv());
		}

		return retList;
	}

	@SuppressWarnings("unchecked")
	public List<KostenBuchung> getAllKostenbuchungenRekursivForKontoOrKontoChilds(KontoElement kto) {
		if (!isServer()) {
			return (List<KostenBuchung>) executeOnServer(kto);
		}

		List<KontoElement> ktoList = kto.getAllKonten(null, false);

		// Rekursive Kostenbuchungen
		List<KostenBuchung> tempList = new LinkedList<KostenBuchung>(getAllKostenbuchungenRekursiv());
		List<KostenBuchung> tempListInklChildBuchungen = new LinkedList<KostenBuchung>();

		List<KostenBuchung> retList = new LinkedList<KostenBuchung>();

		// mittels Unterbuchungen Rückschluss auf das Konto
		for (KostenBuchung kostenBuchung2 : tempList) {
			tempListInklChildBuchungen.add(kostenBuchung2);
			tempListInklChildBuchungen.addAll(kostenBuchung2.getAllUnterbuchungen());
		}

		for (KostenBuchung kostenBuchung : tempListInklChildBuchungen) {
			KontoElement ktoAusBuchung = kostenBuchung.getXProjektKonto().getKontoElement();
			for (KontoElement k : ktoList) {
				// Accounts are compared by identity, which relies on each KontoElement being one
				// shared instance.
				if (ktoAusBuchung == k) {
					retList.add(kostenBuchung);
					break;
				}
			}
		}

		return retList;
	}

	public double getPlanKostenStundenbezogen() {
		if (!isServer()) {
			return (Double) executeOnServer();
		}

		List<KontoElement> allKonten = DataServer.getInstance(getObjectStore()).getAllEMPSObjects(
				KontoElement.class, null);
		Map<KontoElement, List<Double>> sumAllPlankosten = getSumAllPlankosten();
		double ret = 0.0;

		for (KontoElement kontoElement : allKonten) {
			// Only real accounts that are also Stundentraeger count. Every other KontoElement of
			// the server is skipped.
			if (kontoElement.getIskonto() && kontoElement.getIsStundentraeger()) {
				List<Double> list = sumAllPlankosten.get(kontoElement);
				if (list != null) {
					// Only index 1 of the per-account list is summed. Accounts with no entry in
					// the map contribute nothing.
					ret += list.get(1);
				}
			}
		}
		return ret;
	}

	/**
	 * The value is cached in the public field after the first call, on client and server alike.
	 * Later changes to the data are not seen until the field is reset to null.
	 */
	public double getPlanKostenDLVonKontenNurFuehrend() {
		if (planKostenDLVonKontenNurFuehrend == null) {
			if (!isServer()) {
				planKostenDLVonKontenNurFuehrend = (Double) executeOnServer();
			} else {
				// Elements in this subtree whose substitute plan leads for costs are excluded, so
				// their account-based DL costs are not counted here.
				Set<ProjektElement> projektElementeMitErsatzplan = getChildrenRekursivIncludingThis().stream()
						.filter(pse -> pse.isErsatzPlanKostenFuehrend()).collect(Collectors.toSet());

				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
						.setWithPlanKostenDLVonKonten(true)
						.setExcludedProjektElemente(projektElementeMitErsatzplan).build();
				ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
				planKostenDLVonKontenNurFuehrend = daten.getPlanKostenDLVonKonten();
			}
		}
		return planKostenDLVonKontenNurFuehrend;
	}

	public double getPlanKostenDLVonKonten() {
		// Same caching rule: null means not yet computed, and any other value is returned
		// unchanged.
		if (planKostenDLVonKonten == null) {
			if (!isServer()) {
				planKostenDLVonKonten = (Double) executeOnServer();
			}
			else {
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
						.setWithPlanKostenDLVonKonten(true).build();
				ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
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
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
						.setWithPlanKostenNichtDLVonKonten(true).build();
				ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
				planKostenOhneDLVonKonten = daten.getPlanKostenNichtDLVonKonten(getPlanversion());
			}
		}
		return planKostenOhneDLVonKonten;
	}

	public double getPlanKostenVonKonten() {
		return getPlanKostenDLVonKonten() + getPlanKostenOhneDLVonKonten();
	}

	public double getIstKostenOhneDLVonKonten() {
		if (istKostenOhneDLVonKonten == null) {
			if (!isServer()) {
				istKostenOhneDLVonKonten = (Double) executeOnServer();
			} else {
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
						.setWithIstkostenNichtDLVonKonten(true).build();
				ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
				istKostenOhneDLVonKonten = daten.getIstkostenNichtDLVonKonten().getSumme();
			}
		}
		return istKostenOhneDLVonKonten;
	}

	public DoubleJeBuchungsPeriode getIstKostenOhneDLVonKontenByBuchungsPeriode(KontoKlasse kontoKlasse) 
	{
		if (!isServer()) 
		{
			return (DoubleJeBuchungsPeriode) executeOnServer(kontoKlasse);
		}

		// Results are cached per KontoKlasse, each filled once on first request. This cache exists
		// only on the server side, because the client returns before reaching it.
		if (istKostenOhneDLVonKontenByKontoKlasse == null) {
			istKostenOhneDLVonKontenByKontoKlasse = new HashMap<KontoKlasse, DoubleJeBuchungsPeriode>();
		}

		if (!istKostenOhneDLVonKontenByKontoKlasse.containsKey(kontoKlasse)) {

			ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
					.setWithIstkostenNichtDLVonKonten(true)
					.setFilterBykontoKlasse(Collections.singletonList(kontoKlasse)).build();
			ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
			istKostenOhneDLVonKontenByKontoKlasse.put(kontoKlasse, daten.getIstkostenNichtDLVonKonten());
		}

		return istKostenOhneDLVonKontenByKontoKlasse.get(kontoKlasse);
	}

	public double getObligoOhneDLVonKonten() {
		if (obligoVonKonten == null) {
			if (!isServer()) {
				obligoVonKonten = (Double) executeOnServer();
			} else {
				ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this)
						.setWithObligoVonKonten(true).build();
				ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
				obligoVonKonten = daten.getObligoVonKonten();
			}
		}
		return obligoVonKonten;
	}

	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		Map<String, Object> ret = new HashMap<String, Object>();
		ret.put("kundennummerAndName", getKundennummerAndName());
		// The field buchungsDaten is read in the next statement, so this call stays in front of
		// it.
		getBuchungsdaten();
		// The inline attributes carry the current field values, which may still be null if they
		// were never filled.
		ret.put("buchungsDaten", buchungsDaten);
		ret.put("planStunden", getPlanStunden());
		ret.put("planStundenVonKonten", this.planStundenVonKonten);
		ret.put("planStundenVonKontenNurFuehrend", this.planStundenVonKontenNurFuehrend);
		ret.put("summeErsatzplanStunden", this.summeErsatzplanStunden);
		return ret;
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		ret.add(getProjektKnotenStatus());
		ret.add(getSettings());
		ret.addAll(getPlanwerte());
		ret.add(getParent());
		ret.addAll(super.getInlineObjects());

		return ret;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<Dependency>();
		ret.addAll(super.getInlineDependencies());
		ret.add(getChildrenDependency());
		ret.add(getRollenDependancy());
		ret.add(getDependancy(SDBeleg.class));
		ret.add(getZukunftsProjektDependancy());
		ret.add(getArbeitspaketeDependancy());
		ret.add(getXLieferundLeistungsArtenDependancy());
		ret.add(getPlanwertDependency());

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
		return (Costcentre) super.getACostcentreId();
	}

	public void setKostenstelle(Costcentre kostenstelle) {
		super.setACostcentreId(kostenstelle);
	}


	/**
	 * @return Absoluter Wert der Kalkulierten Endsumme der Lieferleistungsarten
	 */
	public Double getKalkulierteEndsummePlanLLT() {
		if (!isServer()) {
			return (Double) executeOnServer();
		}

		double herstellKosten = getSumAllLieferLeistungsartenKosten();
		double retDouble = herstellKosten;
		for (InternPosition ip : getAllInternePositionen()) {
			if (ip.getUsesFaktor()) {
				double faktor = ip.getFaktor();
				// A factor of 1 or more adds (faktor - 1) as a share, and a factor below 1
				// subtracts (1 - faktor). For example, 1.2 adds 20 % and 0.9 subtracts 10 %.
				// Positions are applied in list order, so when the base is the running total,
				// reordering them changes the result.
				if (faktor >= 1) {
					faktor = faktor - 1;

					// With Herstellkosten as the base, the share always refers to the plain
					// Lieferleistungsarten sum. For example, with 1000 and two positions of 1.1
					// the total is 1000 + 100 + 100 = 1200.
					if (ip.getUsesHerstellkosten()) {
						retDouble = retDouble + herstellKosten * faktor;
					} else {
						// Here the share compounds on the running total. For example, with 1000
						// and two positions of 1.1 the total is 1000 -> 1100 -> 1210.
						retDouble = retDouble + retDouble * faktor;
					}
				} else {
					faktor = 1 - faktor;

					if (ip.getUsesHerstellkosten()) {
						retDouble = retDouble - herstellKosten * faktor;
					} else {
						retDouble = retDouble - retDouble * faktor;
					}
				}
			} else {
				// A position without a factor adds its fixed value unchanged. That value may be
				// negative.
				retDouble = retDouble + ip.getFestwert();
			}
		}
		return retDouble;
	}

	@SuppressWarnings("unchecked")
	public List<XProjektelementFirmenrollePerson> getAllRollenRekursiv() {
		if (!isServer()) {
			return (List<XProjektelementFirmenrollePerson>) executeOnServer();
		}

		List<XProjektelementFirmenrollePerson> ret = new LinkedList<XProjektelementFirmenrollePerson>();
		ret.addAll(getRollen());
		for (ProjektElement child : getChildren()) {
			ret.addAll(child.getAllRollenRekursiv());
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	public Map<Long, List<Integer>> getAllWarnLevelsRekursiv() {
		if (!isServer()) {
			return (Map<Long, List<Integer>>) executeOnServer();
		}
		Map<Long, List<Integer>> ret = new HashMap<Long, List<Integer>>();
		// The map is keyed by element id. Each child subtree adds its own entries, so every
		// element of the subtree appears once.
		ret.put(getId(), getWarnlevels());
		for (ProjektElement child : getChildren()) {
			ret.putAll(child.getAllWarnLevelsRekursiv());
		}
		return ret;
	}

	public Planungsmethode getPlanungsMethode() {
		// The planning method is always read from the root element, so every element of a project
		// reports the same method.
		return Planungsmethode.get(getRootElement().getPlanungsmethodeStr());
	}

	public void setPlanungsMethode(Planungsmethode pm) {
		if (pm != null) {
			// BOTTOM_UP and TOP_DOWN have dedicated switches. Any other method is handled by the
			// top-leaf switch.
			if (pm == Planungsmethode.BOTTOM_UP) {
				switchPlanungToBottomUp();
			} else if (pm == Planungsmethode.TOP_DOWN) {
				switchPlanungToTopDown();
			} else {
				switchPlanungToTopLeaf();
			}
		}
		setPlanungsmethodeStr(pm.name());
	}

	@SuppressWarnings("unchecked")
	public Duration getGeleistetFrom(OrganisationsElement organisationsElement, boolean forSubPersonenAlso) {
		if (!isServer()) {
			return (Duration) executeOnServer(organisationsElement, forSubPersonenAlso);
		}

		if (organisationsElement instanceof Person) {
			List<Map> evaluate = getObjectStore()
					.evaluate(
							Arrays.asList("id"),
							Collections.singletonList("stundenbuchung"),
							"(apzuordnung_person_id in (select apzuordnung_person.id from apzuordnung_person inner join (select id from get_all_arbeitspakete("
									+ getId()
									+ ")) ap on (arbeitspaket_id=ap.id)) or  apzuordnung_team_id in (select apzuordnung_team.id from apzuordnung_team inner join (select id from get_all_arbeitspakete("
									+ getId()
									+ ")) ap on (arbeitspaket_id=ap.id)))  and person_id="
									+ organisationsElement.getId());

			List<Long> ids = new ArrayList<Long>();
			Duration ret = Duration.ZERO_DURATION;
			if (evaluate != null && evaluate.size() > 0) {
				for (Map map : evaluate) {
					Long id = (Long) map.get("id");
					ids.add(id);
				}

				for (PersistentEMPSObject o : getLazyList(Stundenbuchung.class, ids)) {
					if (o instanceof Stundenbuchung) {
						Stundenbuchung s = (Stundenbuchung) o;
						// Bookings made through a team assignment are left out, so only the
						// person's own assignment hours are summed for a person.
						if (!(s.getZuordnung() instanceof APZuordnungTeam)) {
							ret = ret.plus(s.getArbeitszeit());
						}
					}
				}
			}
			return ret;
		}

		else if (organisationsElement instanceof Team) {
			Team team = (Team) organisationsElement;

			Duration ret = Duration.ZERO_DURATION;

			List<IAbstractAPZuordnung> allZuordnungen = getAllZuordnungenRekursiv();
			List<Person> personsInZeitraum = team.getPersonsInZeitraum(getRealDatumStart(), getRealDatumEnde(),
					team.isFLM(getServerDate()), false);

			for (IAbstractAPZuordnung zuordnung : allZuordnungen) {
				OrganisationsElement zugewieseneRessource = zuordnung.getZugewieseneRessource();
				if (zugewieseneRessource != null) {
					if (zugewieseneRessource.equals(team)
							|| (forSubPersonenAlso && personsInZeitraum.contains(zugewieseneRessource))) {
						ret = ret.plus(zuordnung.getIstStunden());
					}
				}

			}

			return ret;
		}

		else {
			List<Stundenbuchung> allBuchungen = getAllBuchungen();
			long millisekunden = 0;
			for (Stundenbuchung stundenbuchung : allBuchungen) {
				// Only bookings of persons below the given organisation element are counted. The
				// absolute millisecond values are summed before one Duration is built.
				if (stundenbuchung.getPerson_2().isUnterhalbVon(organisationsElement)) {
					millisekunden += stundenbuchung.getArbeitszeit().getMilliSekundenAbsolut();
				}
			}
			return new Duration(millisekunden, 1L);
		}
	}

	public Duration getAktuellerPlanFor(OrganisationsElement organisationsElement, boolean personen) {
		if (!isServer()) {
			return (Duration) executeOnServer(organisationsElement, personen);
		}

		Duration ret = Duration.ZERO_DURATION;

		// Kinder
		for (ProjektElement child : getChildren()) {
			ret = ret.plus(child.getAktuellerPlanFor(organisationsElement, personen));
		}

		// Arbeitspakete
		for (Arbeitspaket ap : getArbeitspakete()) {
			ret = ret.plus(ap.getAktuellerPlanFor(organisationsElement, personen));
		}

		// Lieferleistungsarten
		for (XProjektLieferLeistungsart child : getXProjektLieferleistungsarten()) {
			ret = ret.plus(child.getAktuellerPlanFor(organisationsElement));
		}

		return ret;
	}
	//cache
	public String kundennummerAndName = null;

	private List<DateUtil> kostenbuchungstagLimits = null;
	private List<Aktivitaet> kommunikationsNotizenList;

	// ERRORCODES for new ProjektElement
	public static final int ERRORCODE_NEUPROJEKTELEMENT_ABGESCHLOSSEN = 1;
	public static final int ERRORCODE_NEUPROJEKTELEMENT_HASXPROJEKTKONTEN = 2;
	public static final int ERRORCODE_NEUPROJEKTELEMENT_HASAPS = 4;
	public static final int ERRORCODE_NEUPROJEKTELEMENT_HASXPROLLTS = 8;
	public static final int ERRORCODE_NEUPROJEKTELEMENT_ISKOSTENSTELLENPROJEKT = 16;


	// ERRORCODES for delProjektElement
	public static final int ERRORCODE_DELPROJEKTELEMENT_STUNDENGELEISTET = 32;
	public static final int ERRORCODE_DELPROJEKTELEMENT_KOSTENGEBUCHT = 64;
	public static final int ERRORCODE_IST_KEIN_PROJEKTELEMENT = 128;

	public static final int ERRORCODE_DEL_PROJEKTELEMENT_HAS_DOKUMENTE = 256;
	public static final int ERRORCODE_DEL_PROJEKTELEMENT_HAS_STORNO_BUCHUNGEN = 512;

	public static final int ERRORCODE_DEL_PROJEKTELEMENT_HAS_KOSTENAENDERUNGEN = 1024;
	private Double planTerminPerformance;

	/**
	 * Liefert Kundennummer und Name der Firma des SD-Belegs des Wurzelelements.
	 *
	 * @return Kundennummer und Name
	 */
	public String getKundennummerAndName()
	{
		if (!isServer())
		{
			// The client caches the server answer; the server returns "" when there is no root SD
			// document, so an empty string is kept as the cached value and mapped to null, which
			// avoids asking the server again.
			if (kundennummerAndName == null)
			{
				kundennummerAndName = (String)executeOnServer();
			}

			// An empty cached value means no SD document exists on the root element; callers get
			// null in that case, never "".
			if (kundennummerAndName.length() == 0) return null;

			return kundennummerAndName;
		}
		else
		{
			SDBeleg beleg = getRootElement().getRootSDBeleg();

			if (beleg != null)
			{
				Company company = beleg.getCompany();

				if (company != null)
				{
					// The result is the customer number and name separated by one space, e.g.
					// "4711 Muster"; the trailing "" adds nothing.
					return company.getKundennummer() + " " + company.getName() + "";
				}
				else
					return "????";
			}
			else return "";
		}
	}

	public boolean hasXProjektKonten()
	{
		return !getXKontenRekursive().isEmpty();
	}

	/**
	 * loescht die gecachte Liste der Kommunikationsnotizen fuer dieses Element und alle Eltern
	 */
	public void clearKommunikationsNotizList()
	{
		kommunikationsNotizenList = null;
		// Each parent caches notes of its whole subtree, so every ancestor must be cleared as well
		// or it would keep returning stale lists.
		if (getParent() != null)
		{
			getParent().clearKommunikationsNotizList();
		}
	}


	@Override
	public List<Aktivitaet> getAllKommunikationsNotizen()
	{
		// The cached list is returned as is; only clearKommunikationsNotizList resets it. On the
		// server side the result below is never stored in this field.
		if (kommunikationsNotizenList != null)
		{
			return kommunikationsNotizenList;
		}

		if (!isServer())
		{
			kommunikationsNotizenList = (List<Aktivitaet>)executeOnServer();
			return kommunikationsNotizenList;
		}

		// Note ids are gathered from two queries, the sub-elements including this one and all work
		// packages below it, and then loaded in one batch.
		List<Long> ids = new LinkedList<>();
		List<String> attributes = Arrays.asList("aktivitaet.id");
		List<String> tables = Arrays.asList("get_all_sub_projektelemente_including_self(" + getId() + ") as pe", "aktivitaet");
		String selection = " object_id = pe.id";
		List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);
		if (mapVector != null && mapVector.size() > 0)
		{
			for (Map theMap : mapVector)
			{
				ids.add((Long)theMap.get("id"));
			}
		}

		attributes = Arrays.asList("aktivitaet.id");
		tables = Arrays.asList("get_all_arbeitspakete(" + getId() + ") as ap", "aktivitaet");
		selection = " object_id = ap.id";
		mapVector = getObjectStore().evaluate(attributes, tables, selection);
		if (mapVector != null && mapVector.size() > 0)
		{
			for (Map theMap : mapVector)
			{
				ids.add((Long)theMap.get("id"));
			}
		}

		return getGreedyList(Aktivitaet.class, ids);
	}

	/**
	 * Liefert alle Kommunikationsnotizen fuer das Projektelement zurueck
	 *
	 */
	public List<Aktivitaet> getKommunikationsNotizen()
	{
		return getGreedyList(Aktivitaet.class, getDependants(Aktivitaet.class, "object_id"));
	}

	public Map<ProjektElement, List<DateUtil>> initializeKostenbuchungstagLimits()
	{
		if(!isServer())
		{
			final Map<ProjektElement, List<DateUtil>> result = (Map<ProjektElement, List<DateUtil>>) executeOnServer();
			// Each element's limits are stored on the client instance so later calls can read them
			// without a server round trip.
			result.forEach((p, l) -> p.kostenbuchungstagLimits = l);
			return result;
		}
		else
		{
			return getChildrenRekursivIncludingThis().parallelStream().collect(Collectors.toMap(Function.identity(),
			    ProjektElement::getKostenbuchungstagLimits));
		}

	}

	/**
	 * Liefert des Teilbaum zuerst fuer dieses Objekt und dann alle Kinder und deren Kinder...
	 * diese Daten werden im Client lokal gecached.
	 */
	public Map<Long, List<Dependency>> initializeAllSubDependencies()
	{
		if (!isServer())
		{
			@SuppressWarnings("unchecked")
			Map<Long, List<Dependency>> dependencies = (Map<Long, List<Dependency>>)executeOnServer();
			// Dependencies returned by the server are pushed into the client cache of each object
			// already loaded; ids with no local object are skipped.
			dependencies.entrySet().forEach(
			        p -> p.getValue().forEach(d ->
			        {
				        PersistentEMPSObject obj = getObject(p.getKey());
				        if (obj != null)
				        {
					        obj.putToDependants(d.getKey(), d.getDependencies());
				        }
			        })
			        );
			return dependencies;
		}
		else
		{
			Map<Long, List<Dependency>> dependencies = new HashMap<Long, List<Dependency>>();
			// Each element contributes four dependencies: plan values, children and both
			// directions of schedule links.
			dependencies.put(getId(), Arrays.asList(getPlanwertDependency(), getChildrenDependency(), getTerminverknuepfungDependancy(true), getTerminverknuepfungDependancy(false)));
			// The recursion fills the whole subtree into one map; child ids are distinct from this
			// one, so putAll never overwrites this element's entry.
			getChildren().stream().map(c -> c.initializeAllSubDependencies()).forEach(e -> dependencies.putAll(e));

			getChildKnoten().stream().filter(c -> c instanceof Arbeitspaket).forEach(k -> dependencies.put(k.getId(), Collections.singletonList(((Arbeitspaket)k).getPlanwerteDependency())));
			getChildKnoten().stream().filter(c -> c instanceof IAbstractAPZuordnung).forEach(k -> dependencies.put(k.getId(), Collections.singletonList(((IAbstractAPZuordnung)k).getPlanwerteDependency())));

			return dependencies;
		}
	}

	public Map<ProjektElement, List<ProjektKnoten>> initializeAllChildKnoten()
	{
		if (!isServer())
		{
			Map<ProjektElement, List<ProjektKnoten>> fromServer = (Map<ProjektElement, List<ProjektKnoten>>)executeOnServer();

			for (Map.Entry<ProjektElement, List<ProjektKnoten>> entry : fromServer.entrySet())
			{
				// The child nodes of each element in the subtree are set directly on the client
				// instance so that no per-element server call is needed later.
				entry.getKey().childKnoten = entry.getValue();
			}

			return fromServer;
		}

		Map<ProjektElement, List<ProjektKnoten>> ret = new HashMap<>();

		// This element itself is not put into the map, only its descendants; its own entry comes
		// from the caller one level up.
		for (ProjektElement child : getChildrenSorted())
		{
			ret.put(child, child.getChildKnoten());
			ret.putAll(child.initializeAllChildKnoten());
		}

		return ret;
	}

	@SuppressWarnings("unchecked")
	public Map<ProjektKnoten, Double> initializeIstKostenDL()
	{
		if (!isServer())
		{
			Map<ProjektKnoten, Double> istKostenDL = (Map<ProjektKnoten, Double>)executeOnServer();

			// Every key is cast to IAbstractBuchbareAPZuordnung; the server side only puts such
			// assignments into the map.
			istKostenDL.entrySet().parallelStream().forEach(e ->
			{
				((IAbstractBuchbareAPZuordnung)e.getKey()).setCachedIstKostenDL(e.getValue());
			});
			return istKostenDL;
		}
		else
		{
			// Collectors.toMap rejects null values, so getIstKostenDL must not return null for any
			// assignment.
			return getZuordnungenRekursiv().stream().filter(z -> z instanceof IAbstractBuchbareAPZuordnung).collect(Collectors.toMap(z -> (ProjektKnoten)z, z -> ((IAbstractBuchbareAPZuordnung)z).getIstKostenDL()));
		}
	}

	public Map<Long, List> initializeBuchungsdaten(int level)
	{
		if (!isServer())
		{
			Map<Long, List> buchungsDaten = (Map<Long, List>)executeOnServer(level);
			// The elements are loaded in one batch before each one gets its own slice of the
			// booking data.
			List<ProjektElement> list = getGreedyList(ProjektElement.class, new LinkedList(buchungsDaten.keySet()));
			for (ProjektElement element : list)
			{
				element.setBuchungsdaten(buchungsDaten.get(element.getId()));
			}
			return buchungsDaten;
		}
		else
		{
			Map<Long, List> ret = new HashMap<Long, List>();
			ret.put(getId(), getBuchungsdaten());
			// level limits the depth: 0 covers only this element, 1 adds its direct children, and
			// so on.
			if (level > 0)
			{
				for (ProjektElement child : getChildren())
				{
					ret.putAll(child.initializeBuchungsdaten(level - 1));
				}
			}
			return ret;
		}
	}

	private void setBuchungsdaten(List list)
	{
		// The list must have at least four entries; element 0 is cast to BuchungsDaten and
		// elements 1 and 3 to Duration.
		buchungsDaten = (BuchungsDaten)list.get(0);
		planStundenVonKontenNurFuehrend = (Duration)list.get(1);
		// Element 3 is the total planned hours from accounts, element 1 the leading-only share;
		// indices 1 and 3 are not in field order, so keep them aligned with the server-side list
		// layout.
		planStundenVonKonten = (Duration)list.get(3);

		// Element 2 is only taken when it is a Duration, so a null or other value leaves the
		// previous summeErsatzplanStunden in place.
		if (list.get(2) instanceof Duration) summeErsatzplanStunden = (Duration)list.get(2);
	}

	public void addPersonUnterNichtPlanbaremAP(Person person, APTyp aptyp)
	{
		if (!isServer())
		{
			executeOnServer(person, aptyp);
		}
		else
		{
			Arbeitspaket ap = createArbeitspaket();
			ap.setTyp(aptyp);
			ap.setName(person.getSurname());
			// The new work package gets the active status and takes the person's
			// surname as its name.
			ap.setStatus(getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV));

			APZuordnungPerson zuordnung = ap.createZuordnung(person);

			LeistungsartSelektionsvorschrift selektionsvorschrift = getLeistungsartFromSelektionsvorschrift(person.getCurrentActivity());

			// The activity is only set when the target service type is assigned to the person for
			// the whole real runtime of the assignment.
			if (selektionsvorschrift != null && selektionsvorschrift.getZielLeistungsart().isAssignedToPerson(person, zuordnung.getRealLaufzeitStart(), zuordnung.getRealLaufzeitEnde()))
			{
				zuordnung.setActivity(selektionsvorschrift.getZielLeistungsart());
			}
		}

	}

	public Vkgruppe getVkGruppeIntern()
	{
		return (Vkgruppe)super.getAVkgruppeInternId();
	}

	public void setVkGruppeIntern(Vkgruppe vkgruppe)
	{
		super.setAVkgruppeInternId(vkgruppe);
	}

	/**
	 * Liefert die Daten der DL-Kalkulation als Map.
	 */
	@Deprecated
	@SuppressWarnings({"unchecked", "rawtypes"})
	public Map getDlKalkDataMap()
	{
		if (!isServer())
		{
			return (Map) executeOnServer();
		}

		return new DlKalkDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
	}

	public boolean isPlanKorrekturAllowed() {
		ProjektElement rootElement = getRootElement();
		boolean ret = false;
		// Only the root element decides from dates: a correction is allowed when the earliest cost
		// booking lies before the timestamp, and it is false if either date is missing.
		if (rootElement.equals(this)) {
			DateUtil earliestCostBookingDate = getEarliestCostBookingDate();
			DateUtil timestamp = getTimestamp();
			ret = earliestCostBookingDate != null && timestamp != null && earliestCostBookingDate.beforeDate(timestamp);
		} else if (getPlanKorrektur() != null) {
			ret = true;
		} else {
			ret =  rootElement.isPlanKorrekturAllowed();
		}

		return ret;
	}

	public DateUtil getEarliestCostBookingDate()
	{
		return getFirstBuchungstagKosten();
	}

	@Override
	public void cacheStundenbuchung(long minuten, Date stand, Date buchungszeit)
	{
		if (buchungsDaten == null)
		{
			buchungsDaten = new BuchungsDaten(null, null, null, null);
		}

		// The new minutes are added to the minutes cached so far, e.g. 90 new plus 120 cached
		// gives a Duration of 210; with no cached value the count starts from 0.
		Duration geleistet = new Duration(minuten + (buchungsDaten.getGeleistet() != null ? buchungsDaten.getGeleistet().getMinutenAbsolut():0l));


		Date standGeleistet = null;
		Date lastBuchungstag = null;
		Date firstBuchungstag = null;

		// The status date only ever moves forward; a null stand with no cached date leaves it
		// null.
		if (buchungsDaten.getStandGeleistet() != null)
		{
			standGeleistet = DateUtil.max(stand, buchungsDaten.getStandGeleistet());
		}
		else
		{
			if (stand != null)
			{
				standGeleistet = stand;
			}
		}

		if (buchungsDaten.getLastBuchungstag() != null)
		{
			lastBuchungstag = DateUtil.max(buchungszeit, buchungsDaten.getLastBuchungstag());
		}
		else
		{
			lastBuchungstag = buchungszeit;
		}


		// The first booking day can only move earlier and the last booking day only later, so
		// repeated calls widen the cached range.
		if (buchungsDaten.getFirstBuchungstag() != null)
		{
			firstBuchungstag = DateUtil.min(buchungszeit, buchungsDaten.getFirstBuchungstag());
		}
		else
		{
			firstBuchungstag = buchungszeit;
		}


		// BuchungsDaten is rebuilt rather than changed in place, so every field is written
		// together in one step.
		buchungsDaten = new BuchungsDaten(firstBuchungstag, lastBuchungstag, standGeleistet, geleistet);
	}

	public void cacheNoOfAPWithStatus(APStatus status)
	{
		// On first use every known status is seeded with 0, so the increment below never unboxes
		// null for a status from that list; a status outside it would throw a
		// NullPointerException.
		if (noAPWithStatus == null)
		{
			noAPWithStatus = new HashMap<APStatus, Integer>();
			for (APStatus apStatus : DataServer.getInstance(getObjectStore()).getAllAPStatus())
			{
				noAPWithStatus.put(apStatus, 0);
			}
		}
		noAPWithStatus.put(status, noAPWithStatus.get(status) + 1);
	}

	/**
	 * gesamter RSM Baum der alle enthalteten APs dieses Projektes anzeigt und
	 * diese nach person, team und projektelement gruppiert
	 * @param team
	 * @param laufzeitStart
	 * @param laufzeitEnde
	 * @param ignoreErledigt
	 * @param ignoreRuht
	 * @param ignorePlanung
	 * @param showNichtBuchungspflichtig
	 * @param showBuchungspflichtig
	 * @param flatView
	 */
	@SuppressWarnings({ "unchecked", "null" })
	public Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> getRSMTree(Team team, Date laufzeitStart, Date laufzeitEnde, boolean ignoreErledigt, boolean ignoreRuht, final boolean ignorePlanung,
			boolean showNichtBuchungspflichtig, boolean showBuchungspflichtig, boolean flatView)
	{
		if (!isServer())
		{
			return (Map<RSMDataCollectionBase, List<RSMDataCollectionBase>>)executeOnServer(team, laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht,  ignorePlanung,
					showNichtBuchungspflichtig, showBuchungspflichtig, flatView);
		}
		else
		{
			List<Person> persons = null;

			if(flatView){
				List<Person> personsRecursive = team.getPersonsInZeitraumRekusive(laufzeitStart, laufzeitEnde, team.isFLM(getServerDate()));

				// The recursive team lookup may list a person more than once, so duplicates are
				// removed through a set; the order is not kept.
				persons = new ArrayList<Person>(new HashSet<Person>(personsRecursive));
			}else{
				persons = team.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, team.isFLM(getServerDate()), false);
			}

			// Projects in the future are built from service-type links rather than work-package
			// assignments.
			if (isZukunftsProjekt())
			{
				Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();
				List<RSMDataCollectionBase> values = new ArrayList<>();

				Map<Person, List<RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>>> thePersonen = new HashMap<>();

				/********************************************************
				 * 								Personen nach Projekt holen
				 */
				for (Person p : persons)
				{
					for (XPersonXProjektLieferLeistungsart xLLA : p.getXProjektLLA(laufzeitStart, laufzeitEnde, false))
					{
						if (xLLA.getRootElement().equals(this))
						{
							List<RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>> list = thePersonen.get(p);
							if (list == null)
							{
								list = new ArrayList<>();
								thePersonen.put(p, list);
							}
							RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart> e = new RSMXProjektLLADataCollection<>(xLLA);
							// Duplicates are skipped, which relies on the equals method of the
							// data collection.
							if (!list.contains(e))
							{
								list.add(e);
							}
						}
					}
				}

				for (Map.Entry<Person, List<RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>>> entry : thePersonen.entrySet())
				{
					RSMEinzelPersonInProjektDataCollection collection = new RSMEinzelPersonInProjektDataCollection(this, entry.getKey());
					Collections.sort(entry.getValue(), new ComparatorRSMProjektKnoten(this));
					ret.put(collection, (List)entry.getValue());
					values.add(collection);
				}

				for (XTeamXProjektLieferLeistungsart lla : team.getXProjektLieferLeistungsarten(laufzeitStart, laufzeitEnde))
				{
					if (lla.getRootElement().equals(this))
					{
						ProjektElement theKnoten = lla.getXProjektLieferLeistungsart().getProjektElement();
						RSMXProjektLLADataCollection forLLA = new RSMXProjektLLADataCollection(lla);
						// The service-type entry is registered with an empty list first;
						// putToRSMMap then links it under its element node.
						ret.put(forLLA, Collections.EMPTY_LIST);

						RSMProjektElementForTeamDataCollection forKnoten = new RSMProjektElementForTeamDataCollection(team, theKnoten, false);

						putToRSMMap(ret, forLLA, forKnoten);

						if (theKnoten.equals(this))
						{
							if (!values.contains(forLLA)) values.add(forLLA);
						}
						else
						{
							// The loop walks up from the linked element to this one, linking each
							// node under its parent node; the node that sits directly below this
							// one becomes a top-level value.
							while (theKnoten != null && !theKnoten.equals(this))
							{
								ProjektElement parent = theKnoten.getParent();
								// This throws a NullPointerException if the chain ends before
								// reaching this element, so the link's element must lie below this
								// one.
								if (parent.equals(this) && !values.contains(forKnoten))
								{
									values.add(forKnoten);
								}
								else
								{
									RSMProjektElementForTeamDataCollection forParent = new RSMProjektElementForTeamDataCollection(team, parent, false);
									putToRSMMap(ret, forKnoten, forParent);
								}
								theKnoten = parent;
							}
						}

					}
				}

				// The root key marked true holds the top level: the person nodes followed by the
				// team's elements or service types.
				ret.put(new RSMProjektElementForTeamDataCollection(team, this, true), values);

				return ret;
				/********************************************************
				 * 						Geplante AP's
				 */
			}
			else
			{
				Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();
				Map<Person, List<RSMApZuordnungDataCollection>> thePersonen = new HashMap<>();

				/********************************************************
				 * 								Personen nach Projekt holen
				 */
				for (Person p : persons)
				{
					for (IAbstractAPZuordnung apz : p.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung))
					{
						if (apz.getRootElement().equals(this))
						{
							List<RSMApZuordnungDataCollection> list = thePersonen.get(p);
							if (list == null)
							{
								list = new ArrayList<>();
								thePersonen.put(p, list);
							}
							list.add(RSMApZuordnungDataCollection.createAPZuordnugCollection(apz, laufzeitStart, laufzeitEnde));
						}
					}
				}

				/********************************************************
				 * 								Teams nach Projekt holen
				 */
				List<RSMApZuordnungDataCollection> teams = new ArrayList<>();
				for (APZuordnungTeam t : team.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung, false))
				{
					// this.equals is used here so that a team assignment with a null root element
					// is simply left out.
					if (this.equals(t.getRootElement()))
					{
						teams.add(RSMApZuordnungDataCollection.createAPZuordnugCollection(t, laufzeitStart, laufzeitEnde));
					}
				}

				/********************************************************
				 * 							finale Struktur bauen
				 ********************************************************/
					List<RSMDataCollectionBase> values = new ArrayList<>();
					for (Map.Entry<Person, List<RSMApZuordnungDataCollection>> entry : thePersonen.entrySet())
					{
						RSMEinzelPersonInProjektDataCollection collection = new RSMEinzelPersonInProjektDataCollection(this, entry.getKey());
						Collections.sort(entry.getValue(), new ComparatorRSMProjektKnoten(this));
						ret.put(collection, (List)entry.getValue());
						values.add(collection);
					}

					// Team assignments come after all person nodes; only the persons' lists are
					// sorted, not the order of the persons themselves.
					values.addAll(teams);

					ret.put(new RSMProjektElementForTeamDataCollection(team, this, true), values);

					return ret;
			}
		}
	}

	/**
	 * Groups node collections by parent and adds each node at most once per parent; contains
	 * relies on the collections' equals.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void putToRSMMap(Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret, RSMDataCollectionBase<? extends PersistentEMPSObject> forKnoten, RSMDataCollectionBase<? extends PersistentEMPSObject> forParent) {
		List<RSMDataCollectionBase> old = ret.get(forParent);
		if(old == null) {
			old = new ArrayList<RSMDataCollectionBase>();
			ret.put(forParent, old);
		}
		if(!old.contains(forKnoten)) {
			old.add(forKnoten);
		}
	}


	/**
	 * Clears the cached limits here and on every ancestor, because a parent's value depends on its
	 * children; the walk ends at the root, whose parent is null.
	 */
	void resetEarliestCostBookingDate() {
		this.kostenbuchungstagLimits = null;
		ProjektElement theParent = getParent();
		if(theParent != null) {
			theParent.resetEarliestCostBookingDate();
		}
	}



	/**
	 * Builds the new full number from the new parent's prefix plus this element's own number;
	 * without a parent the prefix is empty. The move itself is left to the number strategy.
	 */
	public boolean setParentProjektElement(ProjektElement newParentProjektElement) {
		String praefix = newParentProjektElement == null ? "" : newParentProjektElement.getCreateProjektElementPraefix();
		String newProjektnummerFull = praefix + this.getProjektnummer();
		return setParentProjektElement(newParentProjektElement, newProjektnummerFull);
	}

	public boolean setParentProjektElement(ProjektElement newParentProjektElement, String newProjektnummerFull) {
		return getProjektnummerStrategie().moveProjektelementWithProjektnummerFull(this, newProjektnummerFull, newParentProjektElement);
	}

	/**
	 * Only writes the parent reference and notifies listeners; it does no number check, which is
	 * why the public move runs through the strategy instead.
	 */
	public void setParentProjektElementImpl(ProjektElement newParentProjektElement) {
		super.setProjektelementId(newParentProjektElement);
		this.fireOKChanged();
	}

	public List<SetProjektnummerIssue> canSetParentProjektElement(ProjektElement newParentProjektElement) {
		String praefix = newParentProjektElement == null ? "" : newParentProjektElement.getCreateProjektElementPraefix();
		String newProjektnummerFull = praefix + this.getProjektnummer();
		return canSetParentProjektElement(newParentProjektElement, newProjektnummerFull);
	}

	public List<SetProjektnummerIssue> canSetParentProjektElement(ProjektElement newParentProjektElement, String newProjektnummerFull) {
		return getProjektnummerStrategie().canMoveProjektelementWithProjektnummerFull(this, newProjektnummerFull, newParentProjektElement);
	}

	/**
	 * Tests direct children only, not deeper descendants.
	 */
	public boolean isChildOf(ProjektElement elem) {

		if(!isServer()) {
			return ((Boolean) executeOnServer(elem));
		}

		boolean retBool = false;

		for(ProjektElement child : elem.getChildren()) {
			if(this.equals(child)) {
				retBool = true;
				break;
			}
		}

		return retBool;
	}



	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		List<Meldequelle> meldequelleChildren = new LinkedList<Meldequelle>();
		meldequelleChildren.add(this);
		List<ProjektKnoten> children = this.getAllSubProjektKnoten();
		for(ProjektKnoten knoten : children) {
			if(knoten instanceof Meldequelle) {
				meldequelleChildren.add((Meldequelle)knoten);
			}
		}
		return meldequelleChildren;
	}



	/**
	 * Collects the distinct supplier companies for the type: for REM and FLM through persons
	 * assigned to work packages in the subtree, for material suppliers through cost bookings. Any
	 * other type gives an empty list.
	 */
	public List<Company> getLieferanten(Company.TYP lieferantenTyp) {

		if(!isServer()) {
			return ((List)executeOnServer(lieferantenTyp));
		}

		boolean verboose = false;

		List<Company> ret = new ArrayList<Company>();

		switch (lieferantenTyp) {
		case REM: {
			PerformanceMeter meterRem = new PerformanceMeter("getLieferanten(REM)");
			// Results are kept free of duplicates through contains, which costs quadratic time on
			// many companies.
			for(IAbstractAPZuordnung apz : getAllZuordnungenRekursiv()) {
				if(apz instanceof APZuordnungPerson) {
					APZuordnungPerson map = (APZuordnungPerson)apz;
					Person person = map.getPerson_2();
					if(person != null && person.isResuemee()) {
						Company company = person.getAngestelltCompany();
						if(company != null && company.isRemCompany() && !ret.contains(company)) {
							ret.add(company);
						}
					}
				}
			}
			meterRem.finished(false);
			break;
		}
		case FLM: {
			PerformanceMeter meterFlm = new PerformanceMeter("getLieferanten(FLM)");
			for(IAbstractAPZuordnung apz : getAllZuordnungenRekursiv()) {
				if(apz instanceof APZuordnungPerson) {
					APZuordnungPerson map = (APZuordnungPerson)apz;
					Person person = map.getPerson_2();
					// FLM status is checked as of the server date, while REM status has no date.
					if(person != null && person.isFLM(getServerDate())) {
						Company company = person.getAngestelltCompany();
						if(company != null && company.isFLMCompany() && !ret.contains(company)) {
							ret.add(company);
						}
					}
				}
			}
			meterFlm.finished(false);
			break;
		}
		case MATERIALLIEFERANT: {
			PerformanceMeter meterMat = new PerformanceMeter("getLieferanten(Material)");
			for(KostenBuchung cb : getAllKostenbuchungenRekursiv()) {
				Company lieferant = cb.getLieferant();
				if(lieferant != null && lieferant.isMatLieferantCompany() && !ret.contains(lieferant)) {
					ret.add(lieferant);
				}
			}
			meterMat.finished(false);
			break;
		}
		default:
			break;
		}
		return ret;
	}

	public void resetBLVs() {
		blvs = null;
	}

	/**
	 * Sums the absolute invoice amounts of credit-note bookings of the given documents on
	 * revenue-inheriting accounts of this element's subtree; returns 0.0 when nothing matches.
	 */
	public Double getGutschriftenWert(List<SDBeleg> sdbelegList) {
		if(!isServer()) {
			return ((Double)executeOnServer(sdbelegList));
		}

		String belege = "";
		if(sdbelegList != null) {
			boolean added = false;
			for(SDBeleg beleg : sdbelegList) {
				belege += beleg.getId() + ", ";
				added = true;
			}
			if(added) {
				// Cuts the trailing ", " after the last id, so ids 4 and 7 give "4, 7".
				belege = belege.substring(0, belege.length() - 2);
			}
		}

		Double retDouble = 0.0;
		List<String> attributes = Arrays.asList("sum(abs(betrag_rechnung))");
		// With an empty or null list the id filter becomes "in (-1)" so the SQL stays valid; the
		// sum is then null and the result is 0.0.
		List<String> tables = Arrays.asList("cost_booking where is_gutschrift is true and sd_beleg_id in (" + (belege.equals("") ? "-1" : belege) + ") and x_projekt_konto_id in (select id from get_all_x_projekt_konto(" + this.getId() + ") as xproko where (inherits_erloes_konto((select id from kontoelement where kontoelement.id = xproko.kontoelement_id)) = true))");
		List<Map> eval = getObjectStore().evaluate(attributes, tables, null);
		if(eval != null && !eval.isEmpty()) {
			Double temp = (Double)eval.get(0).get("sum");
			if(temp != null) {
				retDouble = temp;
			}
		}

		return retDouble;
	}

	/**
	 * Returns an empty string when the root has no document, and "????" when the document has no
	 * company. Otherwise it gives HTML lines for the name, the optional address parts and the
	 * postal code with its city.
	 */
	public String getKundenToolTipText() {
		SDBeleg beleg = this.getRootElement().getRootSDBeleg();
		if(beleg != null) {
			Company company = beleg.getCompany();
			if(company != null) {
				StringBuffer strBuff = new StringBuffer();
				Adresse adresse = company.getBesuchsAdresse();
				strBuff.append("<html>");
				strBuff.append(company.getName());
				if(adresse != null) {
					if(adresse.getName2() != null && !adresse.getName2().isEmpty()) {strBuff.append("<br>");strBuff.append(adresse.getName2());}
					if(adresse.getName3() != null && !adresse.getName3().isEmpty()) {strBuff.append("<br>");strBuff.append(adresse.getName3());}
					if(adresse.getStreet1() != null && !adresse.getStreet1().isEmpty()) {strBuff.append("<br>");strBuff.append(adresse.getStreet1());}
					if(adresse.getPlz() != null) {strBuff.append("<br>");strBuff.append(adresse.getPlz());strBuff.append(" ");strBuff.append(adresse.getPlz().getCity());}
				}
				strBuff.append("</html>");
				return strBuff.toString();
			} else {
				return "????";
			}
		} else {
			return "";
		}
	}

	/**
	 * True as soon as any work package or child element in the subtree has bookings; the search
	 * stops at the first hit.
	 */
	@Override
	public boolean hasBuchungen() {

		if(!isServer()) {
			return ((Boolean) executeOnServer());
		}

		for(Arbeitspaket ap : getArbeitspakete()) {
			if(ap.hasBuchungen()) {
				return true;
			}
		}
		for(ProjektElement p : getChildren()) {
			if(p.hasBuchungen()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasStornoBuchungen() {
		if(!isServer()) {
			return ((Boolean) executeOnServer());
		}

		for(Arbeitspaket ap : getArbeitspakete()) {
			if(ap.hasStornoBuchungen()) {
				return true;
			}
		}
		for(ProjektElement p : getChildren()) {
			if(p.hasStornoBuchungen()) {
				return true;
			}
		}
		return false;
	}

	public List<ProjectQuery> getQueries() {
		if(!isServer()) {
			return ((List<ProjectQuery>) executeOnServer());
		}

		return getLazyList(ProjectQuery.class, getDependants(ProjectQuery.class, "projektelement_id", Arrays.asList("angelegt_am")));
	}


	public List<Map<Object, Object>> getQueryUebersichtsDataCollectionMapsAllQueries()
	{
		if(!isServer())
		{
			return ((List<Map<Object, Object>>)executeOnServer());
		}

		return ProjectQueryUebersichtDataCollection.getDataMapsForQueries(getQueries(), DataServer.getInstance(getObjectStore()));
	}

	public List<ProjectQueryUebersichtDataCollection> getUebersichtsDCsAllQueries()
	{
		List<ProjectQueryUebersichtDataCollection> ret = new LinkedList<>();
		DataServer dataServer = DataServer.getInstance(getObjectStore());
		List<Map<Object, Object>> dataMaps = getQueryUebersichtsDataCollectionMapsAllQueries();
		for(Map<Object, Object> dataMap : dataMaps)
		{
			ret.add(new ProjectQueryUebersichtDataCollection(dataMap, dataServer));
		}
		return ret;
	}

	public List<ProjectQuery> getQueriesByType(ProjectQueryType type) {
		if(!isServer()) {
			return ((List<ProjectQuery>) executeOnServer(type));
		}

		// A null type gives an empty list with no query; the status variant below also needs a
		// non-null status, since it reads status.getId().
		if(type == null) {
			return Collections.<ProjectQuery>emptyList();
		}
		String selectExpr = String.format("%s = %s AND %s = %s", "projektelement_id", getId(), "a_project_query_type", type.getId());
		return getAll(ProjectQuery.class, selectExpr, Arrays.asList("nummer"));
	}

	public List<Map<Object, Object>> getQueryUebersichtsDataCollectionMapsQueriesByType(ProjectQueryType type)
	{
		if(!isServer())
		{
			return ((List<Map<Object, Object>>) executeOnServer(type));
		}

		return ProjectQueryUebersichtDataCollection.getDataMapsForQueries(getQueriesByType(type), DataServer.getInstance(getObjectStore()));
	}

	public List<ProjectQueryUebersichtDataCollection> getUebersichtsDCsQueriesByType(ProjectQueryType type)
	{
		List<ProjectQueryUebersichtDataCollection> ret = new LinkedList<>();
		DataServer dataServer = DataServer.getInstance(getObjectStore());
		for(Map<Object, Object> dataMap : getQueryUebersichtsDataCollectionMapsQueriesByType(type))
		{
			ret.add(new ProjectQueryUebersichtDataCollection(dataMap, dataServer));
		}
		return ret;
	}


	public List<ProjectQuery> getQueriesByTypeAndStatus(ProjectQueryType type, ProjectQueryStatus status)
	{
		if(!isServer())
		{
			return ((List<ProjectQuery>) executeOnServer(type, status));
		}

		if(type == null) {
			return Collections.<ProjectQuery>emptyList();
		}
		String selectExpr =
				new StringBuilder()
					.append("projektelement_id").append(" = ").append(getId())
						.append(" AND ")
					.append("a_project_query_type").append(" = ").append(type.getId())
						.append(" AND ")
					.append("a_project_query_status_id").append(" = ").append(status.getId())
					.toString()
				;
		return getAll(ProjectQuery.class, selectExpr, Arrays.asList("nummer"));
	}

	public List<Map<Object, Object>> getQueryUebersichtsDataCollectionMapsQueriesByTypeAndStatus(ProjectQueryType type, ProjectQueryStatus status)
	{
		if(!isServer())
		{
			return ((List<Map<Object, Object>>) executeOnServer(type, status));
		}

		return ProjectQueryUebersichtDataCollection.getDataMapsForQueries(getQueriesByTypeAndStatus(type, status), DataServer.getInstance(getObjectStore()));
	}

	public List<ProjectQueryUebersichtDataCollection> getUebersichtsDCsQueriesByTypeAndStatus(ProjectQueryType type, ProjectQueryStatus status)
	{
		List<ProjectQueryUebersichtDataCollection> ret = new LinkedList<>();
		DataServer dataServer = DataServer.getInstance(getObjectStore());
		for(Map<Object, Object> dataMap : getQueryUebersichtsDataCollectionMapsQueriesByTypeAndStatus(type, status))
		{
			ret.add(new ProjectQueryUebersichtDataCollection(dataMap, dataServer));
		}
		return ret;
	}


	public List<ProjectQueryType> getUsedQueryTypes() {
		if(!isServer()) {
			return ((List<ProjectQueryType>) executeOnServer());
		}

		List<ProjectQueryType> ret = new ArrayList<>();

		// Only active types are kept, once each, in the order of their first query by creation
		// date.
		for (ProjectQuery query : getQueries()) {
			ProjectQueryType type = query.getType();
			if(type.isActive() && !ret.contains(type)) {
				ret.add(type);
			}
		}

		return ret;
	}

	/**
	 * Berechnet die Summe der Rechnungsbeträge von CostBookings eines Projektelements
	 * Buchungen von Erloeskonten sind dabei nicht mit eingeschlossen.
	 */
	public Double getBetragRechnungen() {
		if(!isServer()) {
			return ((Double) executeOnServer());
		}

		List<String> attr = Arrays.asList("sum(betrag_rechnung)");
		List<String> tables = Arrays.asList("cost_booking");

		// First part sums non-obligo, non-cancelled bookings made directly on this element's
		// accounts, leaving out accounts that inherit from a revenue account.
		String selection1 = "x_projekt_konto_id  in (select id from x_projekt_konto where projektelement_id = " + getId() + " and inherits_erloes_konto((select id from kontoelement where id = x_projekt_konto.kontoelement_id)) is false) and isobligo is false and is_lager_obligo is false and is_storniert = false";

		// Second part sums bookings that point, through x_cost_booking_id, to a non-cancelled
		// booking on one of this element's accounts, where that account does not inherit from a
		// revenue account.
		String selection2 = "isobligo is false and is_lager_obligo is false and is_storniert is false and x_cost_booking_id in (select id from cost_booking  where is_storniert  is false and x_projekt_konto_id  in (select id from x_projekt_konto where projektelement_id = " + getId() + ") and inherits_erloes_konto((select id from kontoelement where id = (select kontoelement_id from x_projekt_konto  where id = x_projekt_konto_id))) = false)";

		List<Map> eval1 = getObjectStore().evaluate(attr, tables, selection1);
		List<Map> eval2 = getObjectStore().evaluate(attr, tables, selection2);
		// The evaluation returns one aggregate row; SQL sum yields null when no booking matches,
		// so the null checks below turn that into 0.0.
		Double tempDouble1 = (Double) (eval1 != null ? eval1.get(0).get("sum") : 0.0);
		Double tempDouble2 = (Double) (eval2 != null ? eval2.get(0).get("sum") : 0.0);
		Double retDouble = tempDouble1 != null ? tempDouble1 : 0.0;
		retDouble += tempDouble2 != null ? tempDouble2 : 0.0;
		return retDouble;
	}

	public List<Plankostenspeicher> getAllPlankostenspeicher() {
		if(!isServer()) {
			return ((List<Plankostenspeicher>) executeOnServer());
		}

		// Plan cost stores always come from the whole project: a non-root element hands the call
		// to its root.
		if(!isRoot()) {
			return getRootElement().getAllPlankostenspeicher();
		} else {
			return getAllPlankostenspeicherRekursiv();
		}
	}



	private List<Plankostenspeicher> getAllPlankostenspeicherRekursiv() {

		if(!isServer()) {
			return ((List<Plankostenspeicher>) executeOnServer());
		}

		// The root's own stores come first, then each child's subtree in turn.
		List<Plankostenspeicher> ret = getLazyList(Plankostenspeicher.class, getDependants(Plankostenspeicher.class, "projektelement_id"));
		if(ret == null) {
			ret = new ArrayList<Plankostenspeicher>();
		}
		for(ProjektElement child : getChildren()) {
			ret.addAll(child.getAllPlankostenspeicherRekursiv());
		}
		return ret;
	}



	/**
	 * Erstellt eine MpcHashMap mit den Plankosten; der Betrag jeder Plankosten wird
	 * gleichmaessig auf die Tage des Zeitraums ihres Projektelements verteilt.
	 */
	public MpcHashMap createPlanKostenDatenForMPC() {
		if(!isServer()) {
			return ((MpcHashMap) executeOnServer());
		}

		MpcHashMap mpcMap = new MpcHashMap();
		List<Plankosten> pkList = getAllPlankostenProjektansichtsbezogenRekursiv();
		for(Plankosten pk : pkList) {

			ProjektElement projektElem = pk.getXProjektKonto().getProjektElement();
			KontoElement kto = pk.getXProjektKonto().getKontoElement();

			Enum<MpcServer.MPCDATA> key = null;
			// Hour-bearing accounts go to the service plan cost series; all others go to the other
			// plan cost series.
			if(!kto.getIsStundentraeger()) {
				key = MpcServer.MPCDATA.PLAN_KOSTEN_SONST;
			} else {
				key = MpcServer.MPCDATA.PLAN_KOSTEN_DL;
			}

			DateUtil duStart = new DateUtil(projektElem.getRealDatumStart());
			DateUtil duEnd = new DateUtil(projektElem.getRealDatumEnde());
			int anzTage =  getAnzTage(duStart, duEnd);

			// A zero day count (end before start) is raised to 1 so the division below never
			// divides by zero; the loop below then adds no entries.
			if(anzTage == 0) {
				anzTage = 1;
			}
			// Each plan amount is spread evenly over every calendar day from start to end
			// inclusive; 300.0 over a 3-day element gives 100.0 per day, one map entry per day.
			double dayPlan = (pk.getBetrag() / new Double(anzTage));
			double kosten = 0.0;

			while(duStart.getTime() <= duEnd.getTime() ) {
				 duStart.getOnlyMonth();
				 mpcMap.put(getId(), new BuchungsPeriode(duStart), key, dayPlan);
				 duStart = new DateUtil(duStart.addDay(1));
			}
		}

		// Plan data for calculation accounts is only added when such accounts exist.
		if(!getDataServer().getAllRechenKonten().isEmpty()) {
			addRechenkontoPlandatenForMPC(mpcMap);
		}

		return mpcMap;
	}

	/**
	 * Counts days inclusive of both ends by stepping one day at a time; 1st to 3rd gives 3, and
	 * end before start gives 0.
	 */
	private int getAnzTage(DateUtil start, DateUtil end) {
		int count = 0;
		while(start.getTime() <= end.getTime()) {
			count++;
			start = new DateUtil(start.addDay(1));
		}
		return count;
	}

	public List<LeistungsartMitZeitUndKosten> getLAmitMinuten() {

		if(!isServer()) {
			return ((List<LeistungsartMitZeitUndKosten>) executeOnServer());
		}

		List<String> attributes = Arrays.asList(" table1.a_activity_id AS la_id, table2.name AS la_name, SUM(table1.minuten) AS sum_minuten, SUM(get_kosten_for_stundenbuchung(table1.id)) AS kosten ");

		List<String> tables = Arrays.asList(" get_buchungen_for_proj_element(" + getId() + ") AS table1 LEFT JOIN (SELECT a_activity.id, a_activity.name FROM a_activity) AS table2 ON table2.id = table1.a_activity_id GROUP BY la_id, la_name ORDER BY sum_minuten DESC");
		List<Map> rows = getObjectStore().evaluate(attributes, tables, null);

		List<LeistungsartMitZeitUndKosten> ret = new LinkedList<>();
		// Null sums are read as 0; the rows are in descending order of minutes as sorted in the
		// query.
		for(Map map : rows) {
			Long laID= (Long) map.get("la_id");
			String laName = (String) map.get("la_name");
			Long sum_minuten = 0l;
			if(map.get("sum_minuten") != null) {
				sum_minuten = (Long) map.get("sum_minuten");
			}
			Double kosten = 0.0;
			if(map.get("kosten") != null) {
				kosten = (Double) map.get("kosten");
			}


			LeistungsartMitZeitUndKosten la = new LeistungsartMitZeitUndKosten(laID, laName, sum_minuten, kosten);
			ret.add(la);
		}
		return ret;
	}


	public Map<KontoElement, Boolean> getWirdKontoAngezeigtMap() {
		if (!isServer()) {
			return (Map<KontoElement, Boolean>) executeOnServer();
		} else {
			List<KontoElement> ktoList = getDataServer().getAllBilanzKonten();
			ktoList.addAll(getDataServer().getAllRechenKonten());
			Map<KontoElement, Boolean> retMap = new HashMap<KontoElement, Boolean>();
			for (KontoElement kontoElement : ktoList) {
				retMap.put(kontoElement, wirdKontoAngezeigt(kontoElement));
			}
			return retMap;
		}
	}

	/**
	 * Stellt fest, ob ein Konto für PE Angezeigt werden soll:
	 * Dafür muss
	 * 1. ein zeitlicher Schnittpunkt der Buchungszeiträume bestehen
	 * 2. der Geschäftsbereich muss passen
	 * @return true, wenn angezeigt werden soll (die Bedingungen erfüllt sind), sonst false
	 */
	public boolean wirdKontoAngezeigt(KontoElement kto) {
		if (!isServer()) {
			return (boolean) executeOnServer(kto);
		} else {
			boolean isZeitlichGueltig = false;
			ProjektElement rootElement = getRootElement();
			if (!kto.getHasGueltigkeitsZeitraum()) {
				isZeitlichGueltig = true;
			} else {
				Calendar calStart = Calendar.getInstance();
				Calendar calEnd = Calendar.getInstance();

				// erst mal die Buchungszeiträume bestimmen. Wir wissen:
				// a) das Projektelement kann min. ein BP sein
				// b) ist ein Zeitstrahl erweitert oder verkleinert worden, so
				// existieren Startdaten, die evtl neuer als gebuchte Daten sind.

				// da die Buchungen auch schon vor Anfangstermin liegen können,
				// wird von allen Daten das Minimum genommen
				DateUtil first = DateUtil.min(rootElement.getFirstBuchungstag(), rootElement.getFirstBuchungstagKosten());
				first = DateUtil.min(first, rootElement.getLaufzeitStart());

				// das Auftragsende kann früher sein als die Buchungen --> MAX
				DateUtil last = DateUtil.max(rootElement.getLastBuchungstag(), rootElement.getLastBuchungstagKosten());
				last = DateUtil.max(last, rootElement.getLaufzeitEnde());

				calStart.setTime(first);
				calEnd.setTime(last);
				// Calendar.MONTH is zero-based, so 1 is added to get the 1 to 12 months that the
				// account's gueltig-von and gueltig-bis fields use.
				int projektStartMonat = calStart.get(Calendar.MONTH) + 1;
				int projektStartJahr = calStart.get(Calendar.YEAR);
				int projektEndMonat = calEnd.get(Calendar.MONTH) + 1;
				int projektEndJahr = calEnd.get(Calendar.YEAR);

				int ktoStartMonat = kto.getGueltigVonMonat();
				int ktoStartJahr = kto.getGueltigVonJahr();
				Integer ktoEndMonat = kto.getGueltigBisMonat();
				Integer ktoEndJahr = kto.getGueltigBisJahr();
				isZeitlichGueltig = MonateJahreHelper.ueberlapptMindEineBP(ktoStartMonat, ktoStartJahr, ktoEndMonat, ktoEndJahr, projektStartMonat,
						projektStartJahr, projektEndMonat, projektEndJahr);
			}
			boolean geschaeftsBereichPassend = false;
			List<XKontoelementGeschaeftsbereich> allXKontoGeschaeftsBereich = kto.getAllXKontoGeschaeftsBereich();
			// An account with no business area assignments matches every project element.
			if (allXKontoGeschaeftsBereich.isEmpty()) {
				// keine GB gewaehlt, also trifft immer zu
				geschaeftsBereichPassend = true;
			} else {
				Geschaeftsbereich gb = rootElement.getGeschaeftsbereich();
				for (XKontoelementGeschaeftsbereich kontoelementGeschaeftsbereich : allXKontoGeschaeftsBereich) {
					// Business areas are compared by reference, not with equals. If the root has
					// no business area, it only matches when an entry's business area is also
					// null.
					if (gb == kontoelementGeschaeftsbereich.getGeschaeftsbereich()) {
						geschaeftsBereichPassend = true;
						break;
					}
				}
			}
			return isZeitlichGueltig && geschaeftsBereichPassend;
		}

	}

	/**
	 * Prueft, ob es fuer dieses Projektelement Streitpunkte gibt.
	 *
	 * @return die Summe der Fehlerbits (0, wenn alles OK), oder 1024, wenn Kostenänderungen
	 *         oder gespeicherte Plankosten auf den Elementen liegen
	 */
	public Integer getErrorCode() {
		if (!isServer()) {
			return (Integer) executeOnServer();
		} else {
			// The result is a bit sum. 1 means closed, 2 means both PEs and accounts, 4 means work
			// packages, 8 means delivery service kinds on a planned project, 16 means KST, 32
			// means hours booked, 64 means costs booked, 256 means documents and 512 means Storno
			// bookings. For example, an active project with hours and work packages gives 32 + 4 =
			// 36.
			int retInt = 0;
			// A KST project only contributes 16. The closed, document, booking, account and work
			// package checks are all skipped for it.
			if (getProjektTyp() == Projekttyp.KST) {
				retInt = retInt + 16;
			} else {
				if (isAbgeschlossen()) {
					// Projekt ist abgeschlossen oder im archiav
					retInt = retInt + 1;
				} else {
					if (!getAllDokumente(true).isEmpty()) {
						// Hat Files im Dokumentenmanager
						retInt = retInt + 256;
					}

					if (isAktivesProjekt()) {
						if (!(getAllKostenBuchungenForThisAndChildsCount() == 0)) {
							// Es sind Kosten gebucht!
							retInt = retInt + 64;
						}
						// This compares object identity with Duration.ZERO_DURATION, not the
						// value. A zero Duration held in a different instance would still add 32.
						if (getIstStunden() != Duration.ZERO_DURATION) {
							// Es sind Stunden gebucht!
							retInt = retInt + 32;
						}
						if (hasXProjektKonten() && !(ProjektUtils.getErlaubeProjektElementeNebenKonten(getDataServer()))) {
							// Es sind PEs UND Konten auf dem Projektelement -->
							// nicht erlaubt!
							retInt = retInt + 2;
						}
						if (!(getAPCount() == 0)) {
							// Es sind Arbeitspakete auf dem Projekt gesetzt
							retInt = retInt + 4;
						}
					} else {
						if (!(getXProjektLieferleistungsarten().size() == 0)) {
							// Es sind Lieferleistungsart auf geplanten Projekten
							// vorhanden
							retInt = retInt + 8;
						}
					}
				}
			}
			List<ProjektElement> elems = getChildrenRekursiv();
			// This element is appended after its descendants so that the IN list and the Storno
			// loop below cover the whole subtree, including itself.
			elems.add(this);
			if (!isRoot()) {
				// Builds an SQL IN list from the ids of all descendants plus this element. With
				// two children of ids 7 and 9 under id 3 it reads " IN (7,9,3)". The list is never
				// empty because this element is always added.
				StringBuilder select = new StringBuilder(" IN (");
				for (Iterator<ProjektElement> i = elems.iterator(); i.hasNext();) {
					select.append(i.next().getId());
					if (i.hasNext()) {
						select.append(",");
					}
				}
				select.append(")");

				// Any Kostenaenderung targeting this element or a descendant, or any
				// Plankostenspeicher on them, returns 1024 at once and discards the bits gathered
				// above. The Storno check below is then skipped. The root element never reaches
				// this check.
				if (!getAll(Kostenaenderung.class, "projektelement_ziel_id" + select, null).isEmpty()) {
					return 1024;
				} else if (!(getAll(Plankostenspeicher.class, "projektelement_id" + select, null).isEmpty())) {
					return 1024;
				}
			}
			boolean checkForStornoBuchungen = true;
			if (checkForStornoBuchungen) {
				for (ProjektElement projektElement : elems) {
					if (!projektElement.getStornoBuchungen().isEmpty()) {
						// 512 is added at most once, however many elements in the subtree carry
						// Storno bookings.
						retInt += 512;
						break;
					}
				}
			}
			return retInt;
		}
	}

	public HashMap<Long, HashMap<String, Double>> getAllXproLLTPlaene() {
		if (!isServer()) {
			return (HashMap<Long, HashMap<String, Double>>) executeOnServer();
		} else {
			HashMap<Long, HashMap<String, Double>> retMap = new HashMap<Long, HashMap<String, Double>>();
			for (XProjektLieferLeistungsart xprollt : getXProjektLieferleistungsarten()) {
				List<Double> l = xprollt.getSumPlankostenStunden();
				HashMap<java.lang.String, Double> tempMap = new HashMap<String, Double>();
				// The first two elements of getSumPlankostenStunden are taken to be costs and then
				// hours. A list with fewer than two entries throws.
				tempMap.put("kosten", l.get(0));
				tempMap.put("stunden", l.get(1));
				retMap.put(xprollt.getId(), tempMap);
			}
			return retMap;
		}
	}

	public List<Boolean> checkZahlungsTermine() {
		if (!isServer()) {
			return (List<Boolean>) executeOnServer();
		} else {
			Boolean zahlungsTermineAdded = false;
			Boolean zahlungsTermineAddedForPadding = false;
			for (SDBeleg beleg : getAllSDBelege()) {
				if (beleg.getZahlungstermine().size() == 0) {
					// A voucher without payment dates gets one payment date at the real end date
					// for the negated net value. For a net value of 500 that is -500. The flag is
					// only set when the net value is not zero, although the payment date is
					// created in either case.
					beleg.createZahlungstermin(beleg.getProjektElement().getRealDatumEnde(), beleg.getNettowert() * -1);
					if (beleg.getNettowert() != 0)
						zahlungsTermineAdded = true;
				} else if (Math.round(beleg.getNettowertZahlungsTermine()) != Math.round(beleg.getNettowert())) {
					beleg.createZahlungstermin(beleg.getProjektElement().getRealDatumEnde(),
						(beleg.getNettowert() - beleg.getNettowertZahlungsTermine()) * -1);
					zahlungsTermineAddedForPadding = true;
				}
			}
			// The result always has two entries: index 0 says whether payment dates were newly
			// created, index 1 says whether padding dates were added.
			return new LinkedList<Boolean>(Arrays.asList(zahlungsTermineAdded, zahlungsTermineAddedForPadding));
		}
	}

	@Override
	public List<Aktivitaet> getAktivitaeten(AktivitaetTyp type, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		List<Aktivitaet> newList = new LinkedList<Aktivitaet>();
		if (type == null) {
			for (Aktivitaet notiz : getAllKommunikationsNotizen()) {
				newList.add(notiz);
			}
		} else {
			for (Aktivitaet notiz : getAllKommunikationsNotizen()) {
				if (notiz.getAktivitaetTyp().equals(type)) {
					newList.add(notiz);
				}
			}
		}
		return newList;
	}

	public void berechtigungenChanged() {
		ProjektElement rootElement = getRootElement();
		if (rootElement != null) {
			rootElement.setRechteAutomatischExportieren(true);
		}
	}

	public List<Person> getAllZugewieseneMitarbeiter() {
		if (!isServer()) {
			return (List<Person>) executeOnServer();
		}
		List<Person> retList = new ArrayList<Person>();
		for (Arbeitspaket ap : getAllArbeitspakete()) {
			List<IAbstractAPZuordnung> zuordnungen = ap.getZuordnungen();
			for (IAbstractAPZuordnung abstractAPZuordnung : zuordnungen) {
				if (abstractAPZuordnung instanceof APZuordnungPerson) {
					APZuordnungPerson maap = (APZuordnungPerson) abstractAPZuordnung;
					retList.add(maap.getPerson_2());
				}
			}
		}
		return retList;
	}

	public Duration getGeleistet(Person p) {
		if (!isServer()) {
			return (Duration) executeOnServer(p);
		}
		Duration geleistet = Duration.ZERO_DURATION;
		for (IAbstractAPZuordnung apz : getAllZuordnungenRekursiv()) {
			if (apz instanceof APZuordnungPerson) {
				APZuordnungPerson map = (APZuordnungPerson) apz;
				if (map.getPerson_2().equals(p)) {
					geleistet = geleistet.plus(map.getIstStunden());
				}
			}
		}
		return geleistet;
	}

	public Duration getGeleistet(Team t) {
		if (!isServer()) {
			return (Duration) executeOnServer(t);
		}
		Duration geleistet = Duration.ZERO_DURATION;
		for (IAbstractAPZuordnung apz : getAllZuordnungenRekursiv()) {
			if (apz instanceof APZuordnungTeam) {
				APZuordnungTeam tap = (APZuordnungTeam) apz;
				if (tap.getTeam().equals(t)) {
					geleistet = geleistet.plus(tap.getIstStunden());
				}
			}
		}
		return geleistet;
	}

	@Deprecated
	public Object getKosten(CacheTyp typ) {
		if (!isServer()) {
			return executeOnServer(new Object[] { typ });
		}
		return getDataServer().getPM().getKostenCache().get(this, typ);
	}

	public void clearCacheFields() {
		if (!isServer()) {
			// The call is forwarded to the server, but execution does not return early. The fields
			// are also cleared on this side.
			executeOnServer();
		}
		allSDBelege = null;
		nettoAuftragswert = null;
		blvs = null;
		externGeleistet = null;
		noAPWithStatus = null;
		// effectiveRollenForPerson is set to null here rather than emptied. Code that reads the
		// map after this method must allow for null.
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
		if (!isServer()) {
			executeOnServer();
		} else {
			// The net value cache is invalidated on every element up to the root, because the
			// parents' totals contain this element's value. Only then is the change fired under
			// the root's id.
			List<ProjektElement> elems = getAllToRootElement(true);
			for (ProjektElement elem : elems) {
				elem.nettoAuftragswert = null;
			}
			getObjectStore().fireVirtualObjectChange(getRootElement().getId(), "nettowert", null);
		}
	}

	public List<Stundenbuchung> getBuchungen(Date fromDate, Date toDate) {
		if (isServer()) {
			List<String> tables = Arrays.asList("get_buchungen_for_proj_element(" + getId() + ")");
			String selection = attributBetweenDates("buchungszeit", fromDate, toDate);
			// The ids come from the database function filtered by booking time. Rows with a null
			// id are skipped before the lazy list is built.
			List<Map> mapList = getObjectStore().evaluate(Arrays.asList("id"), tables, selection);
			List<Long> ids = new ArrayList<Long>();
			for (Map map : mapList) {
				Long id = (Long) map.get("id");
				if (id != null) {
					ids.add(id);
				}
			}
			return getLazyList(Stundenbuchung.class, ids);
		}
		return (List<Stundenbuchung>) executeOnServer(fromDate, toDate);
	}

	public List<StornoBuchung> getStornoBuchungen() {
		return getGreedyList(StornoBuchung.class, getDependants(StornoBuchung.class));
	}

	public Map getBasisDataMap() {
		if (!isServer()) {
			return (Map) executeOnServer();
		} else {
			return new ProjektBasisDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
		}
	}

	public HashMap<PersistentEMPSObject, HashMap<Integer, Object>> getRessourceneinsatzDataMap() {
		if (!isServer()) {
			return (HashMap<PersistentEMPSObject, HashMap<Integer, Object>>) executeOnServer();
		} else {
			PjcRessourcenDatacollection prtl = new PjcRessourcenDatacollection(this);
			return prtl.getData();
		}
	}

	/*
	 * Umbuchungen
	 */
	/**
	 * Returniert eine Liste von möglichen Umbuchungszielen
	 * 
	 * @param quellObject
	 *            von welchem aus getBucht wird
	 * @param typ
	 *            {@link UmbuchungsZielCollection.TYPE}
	 * @return eine Liste mit {@link UmbuchungsZielCollection}s
	 */
	public List<UmbuchungsZielCollection> getUmbuchungsZiele(ProjektKnoten quellObject, UmbuchungsZielCollection.TYPE typ, List<Person> personen) {
		if (!isServer()) {
			return (List<UmbuchungsZielCollection>) executeOnServer(quellObject, typ, personen);
		}
		List<UmbuchungsZielCollection> retList = new LinkedList<UmbuchungsZielCollection>();
		ClientConnection connection = getThreadContext();

		switch (typ) {
			case ZUORDNUNGEN:
				for (IAbstractAPZuordnung apz : getAllZuordnungenRekursiv()) {
					if (apz.getArbeitspaket().isAvailableFor(connection) && !apz.equals(quellObject)) {
						if (apz instanceof APZuordnungPerson) {
							APZuordnungPerson apzP = (APZuordnungPerson) apz;
							for (Person p : personen) {
								if (apzP.getPerson_2().equals(p)) {
									// A person assignment is added once for each matching entry in
									// personen. If personen contains a person twice, the same
									// target appears twice.
									retList.add(new UmbuchungsZielCollection((IAbstractBuchbareAPZuordnung) apz));
								}
							}
						}
						if (apz instanceof APZuordnungTeam) {
							APZuordnungTeam apzT = (APZuordnungTeam) apz;
							for (Person p : personen) {
								// A team assignment is added once for every listed person who
								// belongs to the team. For a team holding two of the listed
								// persons, the target appears twice.
								if (apzT.getTeam().getPersons().contains(p)) {
									retList.add(new UmbuchungsZielCollection((IAbstractBuchbareAPZuordnung) apz));
								}
							}
						}
					}
				}
				break;
			case AP:
				for (Arbeitspaket ap : getAllArbeitspakete()) {
					if (ap.isAvailableFor(connection) && !ap.equals(quellObject)) {
						for (Person person : ap.getZugewiesenePersonenIncludingTeamPersons()) {
							if (personen.contains(person)) {
								retList.add(new UmbuchungsZielCollection(ap));
								// A work package is added at most once, on the first assigned
								// person that is found in personen.
								break;
							}
						}
					}
				}
				break;
		}
		return retList;
	}

	@Override
	public double getPlanTerminPerformance() {
		// The value is cached until resetPlanTerminPerformance is called. It is not among the
		// fields reset by clearCacheFields.
		if (planTerminPerformance == null) {
			// The ratio is normal minutes per day divided by actual minutes still needed per day.
			// For 480 and 600 this gives 0.8. If nothing is left to do, the actual value is 0 and
			// the result is positive infinity.
			planTerminPerformance = getTatsaechlicheTaeglicheArbeitszeit() > 0 ? getNormaleTaeglicheArbeitszeit() / getTatsaechlicheTaeglicheArbeitszeit()
				: Double.POSITIVE_INFINITY;
		}
		return planTerminPerformance;
	}

	// Noch zu leistende Minuten je verbleibendem Arbeitstag
	public double getTatsaechlicheTaeglicheArbeitszeit() {
		double ret = 0D;

		// a) Wie viel Arbeitszeit steht noch auf dem Projekt?
		Duration nochZuLeisten = getNochZuLeistenStunden() != null ? getNochZuLeistenStunden() : Duration.ZERO_DURATION;

		double nochZuLeistenMinuten = nochZuLeisten.getMinutenAbsolut();

		// b) wie viel Zeit ist noch verfügbar (Tage)? --> wenn in der Zukunft,
		// dann Laufzeit bis Ende, wenn in der Vergangenheit, dann 0.
		double restLaufzeit = this.getRestLaufzeitInTagen();

		// Rechnung
		if (restLaufzeit > 0) {
			// For 1200 minutes left and 5 remaining days this gives 240 minutes per day. With no
			// days left, all remaining minutes count as needed on a single day.
			ret = nochZuLeistenMinuten / restLaufzeit;
		} else {
			ret = nochZuLeistenMinuten;
		}

		return ret;
	}

	public double getRestLaufzeitInTagen() {
		DateUtil today = new DateUtil(Calendar.getInstance().getTime());
		// Once the real end date has passed, no remaining days are counted.
		if (today.after(this.getRealDatumEnde())) {
			return 0D;
		} else {
			double arbeitstage = 0.0;

			WorkingDayModel wdm = null;
			if (this.getRealLocation() != null) {
				Location location = this.getRealLocation();
				wdm = location.getWorkingDayModel();
			} else {
				DataServer server = DataServer.getInstance(this.getObjectStore());
				Person loggedOnUser = server.getLoggedOnUser();
				if (loggedOnUser != null) {
					wdm = loggedOnUser.getWorkingDayModel();
				}
			}

			if (wdm != null) {
				// Counting starts at the later of today and the real start, so a project that has
				// not started yet counts only its own working days. The location's calendar is
				// preferred, and the logged-on user's calendar is used otherwise.
				arbeitstage = wdm.getNumberOfWorkingDays(DateUtil.max(today, this.getRealAnfangsterminStart()), this.getRealDatumEnde());
			} else {
				// Without any working day model, calendar days from today are used, even if the
				// start lies in the future.
				arbeitstage = DateUtil.differenzInTag(today, this.getRealDatumEnde());
			}

			return arbeitstage;
		}
	}

	public double getNormaleTaeglicheArbeitszeit() {
		double ret = 0D;
		// a) Wie viel Arbeitszeit steht auf dem Projekt?
		Duration plan = this.getPlanStunden() != null ? this.getPlanStunden() : Duration.ZERO_DURATION;
		double planInMinuten = plan.getMinutenAbsolut();

		// b) Wie viele Arbeitstage haben wir?
		double workingDays = getNumberOfWorkingDays();

		// Rechnung
		if (workingDays > 0) {
			// If there are no working days, the full planned minutes are treated as the daily
			// value.
			ret = planInMinuten / this.getNumberOfWorkingDays();
		} else {
			ret = planInMinuten;
		}

		return ret;
	}

	public void resetPlanTerminPerformance() {
		planTerminPerformance = null;
	}

	public Set<KostenBuchung> getEigeneRechnungenOffenLaengerAls(int tage) {
		if (!isServer()) {
			return (Set<KostenBuchung>) executeOnServer(tage);
		}
		Set<KostenBuchung> ret = new TreeSet<KostenBuchung>();
		DateUtil today = getServerDate();
		// Only open obligo bookings on this element's project accounts are considered. Only those
		// on revenue accounts older than the given number of days are returned.
		LazyList<KostenBuchung> all = getAll(KostenBuchung.class,
			"isobligo is true and isabgeschlossen is false and x_projekt_konto_id in (select id from get_all_x_projekt_konto(" + getId() + "))", null);
		for (KostenBuchung kostenBuchung : all) {
			DateUtil datumdokument = kostenBuchung.getDatumdokument();
			if (kostenBuchung.getXProjektKonto().getKontoElement().getIsErloesKonto()) {
				// A booking is included only if it is strictly older than tage days. A booking
				// exactly tage days old is excluded.
				if (today.differenzInTag(datumdokument) > tage) {
					ret.add(kostenBuchung);
				}
			}
		}
		return ret;
	}
	
	
	public List<de.belnevex.emps.server.dataModel.projekte.ProjektElement> getAllProjektElementeLeafs()
	{
		if (isServer())
		{
			if (this.isUnterstesElement()) // Element ist ein Leaf
			{
				return Collections.singletonList(this);
			}
			else
			{// alle Unterelemente, die selbst keine Kinder haben
				// Leaves are the sub elements whose id never appears as a parent id in
				// projektelement. The stored function returns every element below this one, at any
				// depth.
				List<Map> eval = getObjectStore().evaluate( 
							java.util.Arrays.asList("id"), 
							java.util.Arrays.asList("get_all_sub_projektelemente(" + this.getId() + ")"), 
							"id  not in (select DISTINCT projektelement_id from projektelement where projektelement_id is not null)");
				List<Long> ids = new ArrayList<Long>();
				for (Map m : eval)
				{
					ids.add((Long)m.get("id"));
				}
				// Loads all leaf elements in one greedy call instead of one fetch per id.
				return this.getGreedyList(ProjektElement.class, ids);
			}
		}
		else
		{
			return (List) this.executeOnServer();
		}
	}
	
	/**
	 * @see {@link PlannedValueDaten PlannedValueDaten}
	 */
	public PlannedValueDaten getPlannedValueDaten(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		// A cache request is always turned into a direct calculation, so the flag reaching the
		// constructors below is always false.
		if (cachezugriff)
		{
			return getPlannedValueDaten(false, berechneMitArbeitstagen);
		}
		if (!cachezugriff && this.isUnterstesElement()) // Element ist ein Leaf
		{
			return new PlannedValueDaten(cachezugriff, berechneMitArbeitstagen, this, this.getDataServer(), null);
		}
		else
		{
			// Only the server collects per-leaf values; the client builds the object without the
			// leaf map.
			if (this.isServer())
			{
				List<de.belnevex.emps.server.dataModel.projekte.ProjektElement > projektElementLeafList = this.getAllProjektElementeLeafs();
				HashMap<de.belnevex.emps.server.dataModel.projekte.ProjektElement, PlannedValueDaten> pvdMap = new HashMap<de.belnevex.emps.server.dataModel.projekte.ProjektElement, PlannedValueDaten>();
				for (de.belnevex.emps.server.dataModel.projekte.ProjektElement pe : projektElementLeafList)
				{
					// Each leaf returns through the leaf branch above, so this loop does not
					// recurse further than one level of leaves.
					pvdMap.put(pe, pe.getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen));
				}
				return new PlannedValueDaten(cachezugriff, berechneMitArbeitstagen, this, this.getDataServer(), pvdMap);
			}
			else
			{
				return new PlannedValueDaten(cachezugriff, berechneMitArbeitstagen, this, this.getDataServer(), null);
			}
		}
	}
 
	
	/**
	 * @see {@link PlannedValueDaten PlannedValueDaten}
	 */
	public java.util.Map<Integer, Object> getPlannedValueDatenDataCollection(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		if (isServer())
		{
			return getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen).getDataCollectionMap();
		}
		else
		{
			return (java.util.Map) executeOnServer(cachezugriff, berechneMitArbeitstagen);
		}
	}
															
	/**
	 * @see {@link EarnedValueDaten EarnedValueDaten}
	 */
	public EarnedValueDaten getEarnedValueDaten(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		// As with the planned values, a cache request is redirected to the uncached path.
		if (cachezugriff)
		{
			return getEarnedValueDaten(false, berechneMitArbeitstagen);
		}
		if (this.isServer())
		{
		   if (this.isUnterstesElement()) // Element ist ein Leaf
			{
				HashMap<ProjektElement, PlannedValueDaten> pvdMap = new HashMap<ProjektElement, PlannedValueDaten>();
				// A leaf carries its own planned values in the map, while an inner node carries
				// the leaves' earned values instead; exactly one of the two maps is set.
				pvdMap.put(this, getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen));
				return new EarnedValueDaten(cachezugriff, berechneMitArbeitstagen, this, this.getDataServer(), pvdMap, null);
			}
			else
			{
				List<de.belnevex.emps.server.dataModel.projekte.ProjektElement > projektElementLeafList = this.getAllProjektElementeLeafs();
				HashMap<ProjektElement, EarnedValueDaten> evdMap = new HashMap<ProjektElement, EarnedValueDaten>();
				for (de.belnevex.emps.server.dataModel.projekte.ProjektElement pe : projektElementLeafList)
				{
					evdMap.put(pe, pe.getEarnedValueDaten(cachezugriff, berechneMitArbeitstagen));
				}
				return new EarnedValueDaten(cachezugriff, berechneMitArbeitstagen, this, this.getDataServer(), null, evdMap); 
			}
		}
		else
		{
			return new EarnedValueDaten(cachezugriff, berechneMitArbeitstagen, this, this.getDataServer(), null, null);
		}
	}
 
	
	/**
	 * @see {@link EarnedValueDaten EarnedValueDaten}
	 */
	public java.util.Map<Integer, Object> getEarnedValueDatenDataCollection(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		if (isServer())
		{
			return getEarnedValueDaten(cachezugriff, berechneMitArbeitstagen).getDataCollectionMap();
		}
		else
		{
			return (java.util.Map) executeOnServer(cachezugriff, berechneMitArbeitstagen);
		}
	}

	@Override
	public Long getPlanMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen)
	{
		// Before the start nothing is planned and after the end the whole plan counts, so only
		// dates inside the real date range need the sum over children and work packages.
		if (date == null) return 0L;
		if (date.before(this.getRealDatumStart())) return 0L;
		if (date.after(this.getRealDatumEnde()))
			return this.getPlanStunden().getMinutenAbsolut();

		if (this.isServer())
		{
			Long planStunden = 0L;
			for (ProjektElement pe : this.getChildren())
			{
				planStunden += pe.getPlanMinutenAtDate(date, berechneMitArbeitstagen);
			}
			for (Arbeitspaket ap : this.getArbeitspakete())
			{
				planStunden += ap.getPlanMinutenAtDate(date, berechneMitArbeitstagen);
			}
			return planStunden;
		}
		else
			return (Long) this.executeOnServer(date, berechneMitArbeitstagen);
	}

	@Override
	public Long getPlanMinutenAktuell(boolean berechneMitArbeitstagen)
	{
		return getPlanMinutenAtDate(this.getServerDate(), berechneMitArbeitstagen);
	}

	@Override
	public TreeMap<BuchungsPeriode, Long> getPlanMinutenMonatlichList(boolean berechneMitArbeitstagen)
	{
		if (this.isServer())
		{
			TreeMap<BuchungsPeriode, Long> result = new TreeMap<BuchungsPeriode, Long>();
			// Periods are only pre-filled when there is a plan, so an element without plan minutes
			// yields an empty map.
			if (this.getPlanStunden().getMinutenAbsolut() > 0L)
			{
				Collection<BuchungsPeriode> bpCollection = BuchungsPeriode.getBuchungsPeriodenBetween(this.getRealDatumStart(), this.getRealDatumEnde());
				for (BuchungsPeriode bp : bpCollection)
				{
					// Every period in the range starts at zero so that the generate call only has
					// to add to existing keys.
					result.put(bp, 0L);
				}
				// The generate methods add into the shared map; keys not created here are never
				// added there, because the end period is only updated when already present.
				generatePlanMinutenMonatlichList(result, berechneMitArbeitstagen);
			}
			return result;
		}
		else
			return (TreeMap) this.executeOnServer(berechneMitArbeitstagen);
	}

	@Override
	public void generatePlanMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap, boolean berechneMitArbeitstagen)
	{
		if (this.isServer())
		{
			Long aktuellerPlan = this.getPlanStunden().getMinutenAbsolut();
			// Subtrees with no plan contribute nothing, which also stops the recursion there.
			if (aktuellerPlan > 0L)
			{
				for (ProjektElement pe : this.getChildren())
				{
					pe.generatePlanMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
				}
				for (Arbeitspaket ap : this.getArbeitspakete())
				{
					ap.generatePlanMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
				}
				// noch nicht verteilte planbare Minuten fallen in die Periode des Endedatums
				Long planbar = this.getPlanbarStunden().getMinutenAbsolut();
				if (planbar > 0L)
				{
					BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(this.getRealDatumEnde());
					// If the end period is outside the pre-filled range the leftover minutes are
					// dropped rather than added as a new key.
					if (periodenMap.containsKey(realDatumEndeperiode))
					{
						Long temp = periodenMap.get(realDatumEndeperiode).longValue() + planbar;
						periodenMap.put(realDatumEndeperiode, temp);
					}
				}
			}
		}
	}

	@Override
	public TreeMap<BuchungsPeriode, Long> getSollMinutenMonatlichList(boolean berechneMitArbeitstagen)
	{
		if (this.isServer())
		{
			TreeMap<BuchungsPeriode, Long> result = new TreeMap<BuchungsPeriode, Long>();
			DateUtil serverDate = this.getServerDate();
			// Target minutes exist only for elements with a plan that started before the server
			// date and have bookings.
			if (this.getPlanStunden().getMinutenAbsolut() > 0L && this.getRealDatumStart().before(serverDate) && this.hasBuchungen())
			{
				DateUtil realDatumEnde = this.getRealDatumEnde();
				DateUtil ende = null;
				// The range ends at whichever comes first, the real end date or the server date,
				// so no future periods appear.
				if (realDatumEnde.before(serverDate))
					ende = realDatumEnde;
				else
					ende = serverDate;
				Collection<BuchungsPeriode> bpCollection = BuchungsPeriode.getBuchungsPeriodenBetween(this.getRealDatumStart(), ende);
				for (BuchungsPeriode bp : bpCollection)
				{
					result.put(bp, 0L);
				}
				generateSollMinutenMonatlichList(result, berechneMitArbeitstagen);
			}
			return result;
		}
		else
			return (TreeMap) this.executeOnServer(berechneMitArbeitstagen);
	}

	@Override
	public void generateSollMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap, boolean berechneMitArbeitstagen)
	{
		if (this.isServer())
		{
			Long aktuellerPlan = this.getPlanStunden().getMinutenAbsolut();
			if (aktuellerPlan > 0L)
			{
				if (this.hasBuchungen())
				{
					for (ProjektElement pe : this.getChildren())
					{
						pe.generateSollMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
					}
					for (Arbeitspaket ap : this.getArbeitspakete())
					{
						ap.generateSollMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
					}
					Long planbar = this.getPlanbarStunden().getMinutenAbsolut();
					// Remaining plannable minutes are booked into the end period only once the
					// element is closed.
					if (planbar > 0L && this.isAbgeschlossen())
					{
						BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(this.getRealDatumEnde());
						if (periodenMap.containsKey(realDatumEndeperiode))
						{
							Long temp = periodenMap.get(realDatumEndeperiode).longValue() + planbar;
							periodenMap.put(realDatumEndeperiode, temp);
						}
					}
				}
				else if (this.isAbgeschlossen())
				{
					// ohne Buchungen fällt bei Abschluss der gesamte Plan in die Periode des Endedatums
					BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(this.getRealDatumEnde());
					if (periodenMap.containsKey(realDatumEndeperiode))
					{
						Long temp = periodenMap.get(realDatumEndeperiode);
						temp = temp + aktuellerPlan;
						periodenMap.put(realDatumEndeperiode, temp);
					}
				}
			}
		}
	}

	@Override
	public Long getSollMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen) 
	{
		if (date.before(this.getRealDatumStart())) return 0L;
		// The nested if means a date past the end returns the full plan only for closed elements;
		// open elements fall through to the summation.
		if (date.after(this.getRealDatumEnde()))
		if (this.isAbgeschlossen())
			return this.getPlanStunden().getMinutenAbsolut();
		
		if (this.isServer())
		{
			Long sollStunden = 0L;
			for (ProjektElement pe : this.getChildren())
			{
				sollStunden += pe.getSollMinutenAtDate(date, berechneMitArbeitstagen);
			}
			for (Arbeitspaket ap : this.getArbeitspakete())
			{
				sollStunden += ap.getSollMinutenAtDate(date, berechneMitArbeitstagen);
			}
			return sollStunden;
		}
		else
			return (Long) this.executeOnServer(date, berechneMitArbeitstagen);
	}
	
		@Override
		public Long getSollMinutenAktuell(boolean berechneMitArbeitstagen){
		// A closed element counts its whole plan as target regardless of date.
		if (this.isAbgeschlossen())
			return this.getPlanStunden().getMinutenAbsolut();
		else
			return getSollMinutenAtDate(this.getServerDate(), berechneMitArbeitstagen);
	}
	
	@Override
	public DateUtil getFirstBuchungstagKosten()
	{
		// The limits list is either empty or has exactly two entries (minimum, maximum), so index
		// 0 is the first booking day.
		return getKostenbuchungstagLimits().size()>0?getKostenbuchungstagLimits().get(0):null;
	}
	
	@Override
	public DateUtil getLastBuchungstagKosten()
	{
		// Index 1 is the maximum; the size check guards against an empty list only, the entry
		// itself may still be null.
		return getKostenbuchungstagLimits().size()>0?getKostenbuchungstagLimits().get(1):null;
	}
	/*****************************************************************************************************************************************
	 * Generierungsschlüssel
	 ****************************************************************************************************************************************/
	private DateUtil generierungsInfoStartDate;
	private DateUtil generierungsInfoEndDate;



	/**
	 * Synchronized so that the lazy fill of the cached limits runs once per object even with
	 * concurrent callers. On the client the list comes from the server and is cached the same way.
	 */
	public synchronized List<DateUtil> getKostenbuchungstagLimits()
	{
		if (kostenbuchungstagLimits == null)
		{

			if (isServer())
			{
				java.util.List<String> attr = java.util.Arrays.asList(
				String.format("min(%s*100+%s)", "buchungs_jahr", "buchungs_periode"),
				String.format("max(%s*100+%s)", "buchungs_jahr", "buchungs_periode"),
				String.format("min(%s) as min_date", "datumdokument"),
				String.format("max(%s) as max_date", "datumdokument")
						);
				java.util.List<String> tables = Collections.singletonList("cost_booking");
				String sel = String.format(
						"%s in (select id from %s(%d))",
						"x_projekt_konto_id",
						"get_all_x_projekt_konto",
						this.getId());
				java.util.List<Map> e = this.getObjectStore().evaluate(attr, tables, sel);
				DateUtil max = null;
				DateUtil min = null;
				if (e.size() > 0)
				{
					Map m = e.get(0);
					Integer i = (Integer) m.get("min");
					if (i != null)
					{
						// The SQL key is year*100+period, so 202403 splits into year 2024 and
						// month 3; the lower bound is then moved to the last day of that month,
						// not the first.
						min = new DateUtil((i / 100), i % 100, 1);
						min.setDate(min.getActualMaximum(Calendar.DAY_OF_MONTH));
					}
					i = (Integer) m.get("max");
					if (i != null)
					{
						// Same split as for the minimum, but the upper bound is moved to the first
						// day of its month, so both limits are pulled toward the middle before
						// being widened by the document dates.
						max = new DateUtil((i / 100), i % 100, 1);
						max.setDate(max.getActualMinimum(Calendar.DAY_OF_MONTH));
					}
					// DateUtil.min and max combine the booking-period bound with the earliest and
					// latest document date from the same rows; either side can be null when no
					// such value exists.
					min = DateUtil.min(min, (Date) m.get("min_date"));
					max = DateUtil.max(max, (Date) m.get("max_date"));
				}
				
				// Always a two-element list, possibly holding nulls, so the getters above can read
				// index 0 and 1 once the list is non-empty. The result is cached for the lifetime
				// of this object and is never reset here.
				kostenbuchungstagLimits = Arrays.asList(min,max);		
			}
			else
			{
				kostenbuchungstagLimits = (java.util.List) this.executeOnServer();
			}
		}
		return kostenbuchungstagLimits;
	}


	private List<TerminverkettungProjektelement> getAllTerminverkettungen(boolean nachfolger)
	{
		return this.getLazyList(TerminverkettungProjektelement.class, getTerminverknuepfungDependancy(nachfolger).getDependencies());
	}

	private Dependency getTerminverknuepfungDependancy(boolean nachfolger)
	{
		// The column is the opposite of the requested direction: successor links of this element
		// are those where it is stored as predecessor.
		return this.getDependancy(TerminverkettungProjektelement.class, nachfolger ? "vorgaenger_id" : "nachfolger_id");
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsNachfolger()
	{
		List<de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten> ret = new ArrayList<de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten>();
		for (TerminVerkettung tv : getAllTerminverkettungen(true))
		{
			ret.add(tv.getNachfolger());
		}
		return ret;
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsVorgaenger()
	{
		List<de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten> ret = new ArrayList<de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten>();
		for (TerminVerkettung tv : getAllTerminverkettungen(false))
		{
			ret.add(tv.getVorgaenger());
		}
		return ret;
	}

	@Override
	public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger, int pufferZeitInTagen)
	{
		HashMap<String, Object> a = new HashMap<String, Object>();

		a.put("vorgaenger_id", this);
		a.put("nachfolger_id", nachfolger);
		a.put("mindest_pufferzeit_in_tagen", pufferZeitInTagen);

		return (TerminVerkettung) getObject(createObject(TerminverkettungProjektelement.class, a));

	}

	@Override
	public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger)
	{

		for (TerminverkettungProjektelement t : getAllTerminverkettungen(true))
		{
			// Returns the first link to the given successor, or null when none exists.
			if (t.getNachfolger().equals(nachfolger))
			{
				return t;
			}
		}
		return null;
	}

	@Override
	public PlanVerteilung getPlankostenVerteilung()
	{
		// Plankosten-Cache nur auf der Serverseite
		if (!isServer())
			return (PlanVerteilung) this.executeOnServer();

		return ServerPlanVerteilungsCache.getInstance().get(this, Plankosten.class);
	}

	/**
	 * @return alle X-Projekt-Konten, deren Kontoelement kein Stundenträger ist.
	 */
	public Set<XProjektKonto> getXProjektKontenAusserStundenträger()
	{
		Set<XProjektKonto> projektKonten = new HashSet<XProjektKonto>();

		for(XProjektKonto projektKonto : getXProjektKonten())
		{
			if(!projektKonto.getKontoElement().getIsStundentraeger())
				projektKonten.add(projektKonto);
		}
	
		return projektKonten;
	}
	
	@Override
	public List<Plan> getPlankostenAusserStundentraeger() 
	{	
		List<Plan> plankostenListe = new LinkedList<Plan>();
		
		List<ProjektElement> children = getChildren();
	
		// Cost plans come from the leaves only; an inner node adds its children's lists and
		// ignores its own accounts.
		if (children != null && 0 < children.size())
		{
			for(ProjektElement projektElement : children)
				plankostenListe.addAll(projektElement.getPlankostenAusserStundentraeger());
		}
		else
		{
			for(XProjektKonto projektKonto : this.getXProjektKonten())
				plankostenListe.addAll(projektKonto.getPlankostenAusserStundentraeger());
		}

		return plankostenListe;
	}
	
	@Override
	public double getPlankostenSumme() 
	{
		double summe = 0.0;
		
		for(Plan plan : this.getPlankostenAusserStundentraeger())
		{
			summe += plan.getBetrag();
		}
		
		return summe;
	}
	
	@Override
	public Collection<WeakReference<EMPSObjectListener>> getListeners() 
	{
		return super.getListeners();
	}
	
	/**
	 * Business code, country and order type are read from the root element, but the setters write
	 * to this element, so setting them on a non-root element does not change what the getters
	 * return.
	 */
	public BuCode getBuCode() { return (BuCode) this.getRootElement().getBuCodeId();}
	public void setBuCode(BuCode bc) { super.setBuCodeId(bc); }

	public Country getCountry() { return (Country) this.getRootElement().getCountryId();}
	public void setCountry(Country c) { super.setCountryId(c); }

	public AuftragsTyp getAuftragsTyp() { return (AuftragsTyp) this.getRootElement().getAAuftragsTypId();}
	public void setAuftragsTyp(AuftragsTyp typ) { super.setAAuftragsTypId(typ); }
	
	/**
	 * Gibt das späteste (bzw. letzte) Datum im Gesamtbaum zurück.
	 */
	public Date getMaxEndDate()
	{
		if (!isServer())
			return (Date) this.executeOnServer();
		Date max = getRealDatumEnde();
		// Walks all sub elements, so the result is the latest real end date of this element and
		// its whole subtree.
		for (ProjektElement p : this.getAllSubProjektElemente())
		{
			max = DateUtil.max(max, p.getRealDatumEnde());
		}
		return max;
	}

	public List<ProjektElement> getProjectCounterparts()
	{
		return getAll(ProjektElement.class,
				"projektelement_template_id" + " = " + getId(),  null);
	}

	/**
	 * Gibt die {@link de.belnevex.emps.server.dataModel.Person}en der Arbeitspakete zurück, die zum
	 * angegebenen Datum keinen Arbeitsvertrag haben.
	 */
	public Set<Person> getInvalidPersons(DateUtil date)
	{
		if (!isServer())
			return (Set<Person>) this.executeOnServer(date);

		HashSet<Person> retSet = new HashSet<Person>();
		List<Arbeitspaket> allArbeitspakete = getAllArbeitspakete();
		for (Arbeitspaket arbeitspaket : allArbeitspakete)
		{
			List<IAbstractAPZuordnung> zuordnungen = arbeitspaket.getZuordnungen();
			for (IAbstractAPZuordnung abstractAPZuordnung : zuordnungen)
			{
				if (abstractAPZuordnung instanceof APZuordnungPerson)
				{
					Person person = ((APZuordnungPerson) abstractAPZuordnung).getPerson_2();
					// Only person assignments are checked; a person without a work contract on the
					// given date is reported once thanks to the set.
					if (person.getWorkContract(date) == null)
						retSet.add(person);
				}
			}
		}
		return retSet;
	}

	public void clearSDBelegCacheServer()
	{
		if (!isServer())
		{
			this.executeOnServer();
			return;
		}
		// Dropping the reference makes the list get loaded again on next use; on the client the
		// call is forwarded so the server copy is cleared.
		allSDBelege = null;
	}

	public String getNummerUndName() {
		return this.getProjektNummerFull() + " " + this.getName();
	}

	@Override
	public Boolean getIsarchiv() {
		// The archive flag belongs to the root; sub elements always read and write it through the
		// root.
		return isRoot() ? super.getIsarchiv() : getRootElement().getIsarchiv();
	}

	@Override
	public void setIsarchiv(Boolean isarchiv) {
		if(isRoot()){
			// Writes and logs only when the value actually changes; the comparison is by reference
			// on Boolean objects.
			if(getIsarchiv() != isarchiv) {
	        log.info("Setze Archiv für {}: {}", getProjektnummerFull(), isarchiv);
		    super.setIsarchiv(isarchiv);
			}
		}else{
			getRootElement().setIsarchiv(isarchiv);
		}

	}

	public String getBuchbarStr() {
		Person loggedOnPerson = getDataServer().getLoggedOnPersonFor(getThreadContext());
		ISprachen sprache = null;

		// Without a logged-on person the system language is used. If neither yields a language,
		// null is returned.
		if (loggedOnPerson == null) {
			sprache = getDataServer().getSystemSprache();
		} else {
			sprache = loggedOnPerson.getSprache();
		}

		if (sprache == null) {
			return null;
		}

		Map<String, String> spezWoerter = getDataServer().getAllSpezielleWoerter(sprache);

		// Configured special words override the default labels; a missing entry falls back to the
		// translatable default text.
		if (getIsbuchbar()) {
			return spezWoerter.get("buchbar") != null ? spezWoerter.get("buchbar")
					: new TranslatableString("buchbar").toString();
		} else {
			return spezWoerter.get("nichtbuchbar") != null ? spezWoerter.get("nichtbuchbar")
					: new TranslatableString("nicht buchbar").toString();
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

	public void setBuchungTemporaerGesperrtPerson(Person buchungTemporaerGesperrtPerson) {
		super.setBuchungGesperrtPersonId(buchungTemporaerGesperrtPerson);
	}

	public synchronized void buchungCreated(Duration duration, Date standGeleistet, Date buchungszeit) {
		// Cached costs depend on bookings and are cleared on every booking event so they are
		// recomputed on the next access.
		istKostenDL = null;
		if (buchungsDaten != null) {
			// The cache is only patched when already filled; a null cache stays null and is
			// computed on the next read. The new date range grows to include buchungszeit, and
			// Stand geleistet never moves backwards.
			buchungsDaten = new BuchungsDaten(
					DateUtil.min(buchungsDaten.getFirstBuchungstag(), buchungszeit),
					DateUtil.max(buchungsDaten.getLastBuchungstag(), buchungszeit),
					DateUtil.max(buchungsDaten.getStandGeleistet(), standGeleistet),
					getIstStunden().plus(duration));
		}
		// Every booking event travels up to the root, so each ancestor updates its own cache and
		// fires its own change for the same hours.
		if (getParent() != null) {
			getParent().buchungCreated(duration, standGeleistet, buchungszeit);
		}

		// Listeners get the cached value itself, which may be null if the cache was never filled.
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", buchungsDaten);
	}

	public synchronized void buchungRemoved(Duration duration, Date standGeleistet, Date buchungszeit) {
		istKostenDL = null;
		if (buchungsDaten != null) {
			// Shifting the hour total is only valid when the removed booking touched neither the
			// latest Stand nor the first or last booking day. Otherwise those bounds may change,
			// so the cache is dropped and rebuilt from scratch.
			if (!DateUtil.equals(standGeleistet, buchungsDaten.getStandGeleistet())
					&& (!DateUtil.equals(buchungszeit, buchungsDaten.getFirstBuchungstag())
							&& !DateUtil.equals(buchungszeit, buchungsDaten.getLastBuchungstag()))) {
				buchungsDaten = new BuchungsDaten(buchungsDaten.getFirstBuchungstag(),
						buchungsDaten.getLastBuchungstag(), buchungsDaten.getStandGeleistet(),
						getIstStunden().minus(duration));
			} else {
				// die Werte muessen neu berechnet werden
				buchungsDaten = null;
			}
		}
		if (getParent() != null) {
			getParent().buchungRemoved(duration, standGeleistet, buchungszeit);
		}

		// Buchungsdaten neu ermitteln
		getBuchungsdaten();

		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", buchungsDaten);
	}

	// Only the hours change here, so the first and last booking day and Stand geleistet stay as
	// cached.
	public synchronized void buchungChanged(Duration diff, DateUtil standGeleistet) {
		istKostenDL = null;
		if (buchungsDaten != null) {
			buchungsDaten = new BuchungsDaten(buchungsDaten.getFirstBuchungstag(),
					buchungsDaten.getLastBuchungstag(), buchungsDaten.getStandGeleistet(),
					getIstStunden().plus(diff));
		}
		if (getParent() != null) {
			getParent().buchungChanged(diff, standGeleistet);
		}

		// Buchungsdaten neu ermitteln
		getBuchungsdaten();

		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", buchungsDaten);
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

	/**
	 * Gibt eine Liste aller Projektelemente des Projekts zurueck welche den Suchstring im Namen oder Projektnummer enthalten. Es wird nicht
	 * berücksichtigt ob das Element buchbar ist oder nicht.
	 */
	public List<ProjektElement> searchProjektElement(String suchtext) {
		LinkedList<ProjektElement> elemente = new LinkedList<ProjektElement>();
		// A null or empty search text returns an empty list instead of matching every element.
		if (suchtext == null || suchtext.isEmpty()) {
			return elemente;
		}
		// Matching is case-insensitive over number and name of all descendants; the element itself
		// is not searched.
		suchtext = suchtext.toLowerCase();
		for (ProjektElement projektElement : getChildrenRekursiv()) {
			if (projektElement.getNummerUndName().toLowerCase().contains(suchtext)) {
				elemente.add(projektElement);
			}
		}
		return elemente;
	}

	/**
	 * Gibt alle ProjectQueries zurueck, bei denen mindestens eine Kostenaenderung auf das Projektelement geht
	 *
	 * @param rekursiv
	 *            ob auch die Kostenaenderungen, die auf Unterprojektelemente gehen, beruecksichtigt werden sollen
	 */
	public List<ProjectQuery> getQueriesMitOffenenKostenaenderungen(boolean rekursiv) {
		if (!isServer()) {
			return (List<ProjectQuery>) executeOnServer(rekursiv);
		}
		List<ProjectQuery> retList = new ArrayList<ProjectQuery>();
		List<ProjektElement> elemList = new ArrayList<ProjektElement>();
		elemList.add(this);
		if (rekursiv) {
			elemList.addAll(getAllSubProjektElemente());
		}
		ProjektElement wurzel = isRoot() ? this : getRootElement();
		for (ProjectQuery query : wurzel.getQueries()) {
			// Only queries that are neither closed nor rejected count as open.
			if (!query.getStatus().isAbgeschlossen() && !query.getStatus().isAbgelehnt()) {
				for (Kostenaenderung kostenaenderung : query.getKostenaenderungen()) {
					ProjektElement ziel = kostenaenderung.getProjektElementZiel();
					if (elemList.contains(ziel)) {
						retList.add(query);
						// A query is listed once, even if several of its cost changes hit the
						// elements.
						break;
					}
				}

			}
		}
		return retList;
	}

	/**
	 * Gibt ProjektElemente zurueck, bei denen es offene Kostenaenderungen von ProjectQueries gibt. Es wird die Summe der gewichteten
	 * Kostenaenderungen zurueckgegeben
	 */
	public HashMap<ProjektElement, Double> getOffeneKostenaenderungen() {
		if (!isServer()) {
			return (HashMap<ProjektElement, Double>) executeOnServer();
		}
		HashMap<ProjektElement, Double> ret = new HashMap<ProjektElement, Double>();
		// Queries hang off the root element, so sub-elements look at the whole project's queries.
		ProjektElement wurzel = isRoot() ? this : getRootElement();
		for (ProjectQuery query : wurzel.getQueries()) {
			if (!query.getStatus().isAbgeschlossen() && !query.getStatus().isAbgelehnt()) {
				for (Kostenaenderung kostenaenderung : query.getKostenaenderungen()) {
					ProjektElement ziel = kostenaenderung.getProjektElementZiel();
					getOffeneKostenaenderungenRec(ret, ziel, kostenaenderung.getKostenFinal());
				}
			}
		}

		return ret;
	}

	private void getOffeneKostenaenderungenRec(HashMap<ProjektElement, Double> ret, ProjektElement projektElement,
			Double kostenGewichtet) {
		// Each open cost change is added to its target element and to every ancestor up to the
		// root. For example, 100.0 on an element two levels below the root adds 100.0 to the
		// element, its parent and the root.
		Double oldWert = ret.get(projektElement) != null ? ret.get(projektElement) : 0.0;
		ret.put(projektElement, oldWert + kostenGewichtet);

		if (!projektElement.isRoot()) {
			getOffeneKostenaenderungenRec(ret, projektElement.getParent(), kostenGewichtet);
		}
	}

	/**
	 * Gibt die Jourfixe-Verknuepfungen aller Zeitmarken der Meilensteinlinie dieses Projektelements zurueck.
	 */
	public List<XMtajourfixeZeitmarke> getXMtajourfixeZeitmarken() {
		List<XMtajourfixeZeitmarke> retList = new ArrayList<XMtajourfixeZeitmarke>();

		// Only the first Zeitlinie marked as milestone line is used.
		Zeitlinie milestoneLinie = null;
		for (Zeitlinie zl : getZeitlinien()) {
			if (zl.getIsMilestone()) {
				milestoneLinie = zl;
				break;
			}
		}
		if (milestoneLinie != null) {
			for (Zeitmarke zm : milestoneLinie.getZeitmarken()) {
				retList.addAll(zm.getXMtaJourfixeZeitmarken());
			}
		}

		return retList;
	}

	/**
	 * Gibt alle mit dem Projektelement verknuepften Meilensteine zurueck
	 */
	public List<Zeitmarke> getMilestones() {
		if (!isServer()) {
			return (List<Zeitmarke>) executeOnServer();
		}
		Zeitlinie milestoneLinie = null;
		for (Zeitlinie zl : getZeitlinien()) {
			if (zl.getIsMilestone()) {
				milestoneLinie = zl;
				break;
			}
		}
		List<Zeitmarke> retList = new ArrayList<Zeitmarke>();
		if (milestoneLinie != null) {
			for (Zeitmarke zm : milestoneLinie.getZeitmarken()) {
				retList.add(zm);
			}
		}

		return retList;
	}

	/**
	 * Liefert per getZeitlinien und getJourfixes von allen evt. mehreren Zeitlinien die Jourfixes
	 */
	public List<MtaJourfixe> getJourFixes() {
		List<MtaJourfixe> ret = new ArrayList<MtaJourfixe>();
		for (Zeitlinie zl : getZeitlinien()) {
			ret.addAll(zl.getJourfixes());
		}
		Collections.sort(ret);
		return ret;
	}

	public Zeitlinie getMeilensteinLinie() {
		ProjektElement rootElement = getRootElement();
		Zeitlinie meilensteinLinie = null;

		// Only the root holds the milestone line; every other element asks the root.
		if (ObjectUtils.equals(this, rootElement)) {
			for (Zeitlinie z : getZeitlinien()) {
				if (z.getIsMilestone()) {
					meilensteinLinie = z;
					break;
				}
			}
		} else {
			meilensteinLinie = rootElement.getMeilensteinLinie();
		}

		return meilensteinLinie;
	}

	/**
	 * Berechnet aus den Rollen der einzelnen AP-Elemente das Projektteam des Projektelementes. Enthält also eine Liste aller Personen-Rollen,
	 * die sich an den AP-Elementen direkt oder rekursiv zu oberst haengen
	 */
	@Override
	public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
		if (!isServer()) {
			return (HashMap<OrganisationsElement, TreeSet<Firmenrolle>>) executeOnServer();
		}
		// The own team comes first; child teams are merged in, joining role sets for the same
		// person or unit. A child entry with a null role set is kept with the roles already
		// collected for that key, which may itself be null.
		HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>(
				getProjektTeamNonRecursive());
		for (ProjektElement pe : getChildren()) {
			HashMap<OrganisationsElement, TreeSet<Firmenrolle>> projektTeam = pe.getProjektTeam();
			for (Map.Entry<OrganisationsElement, TreeSet<Firmenrolle>> peEntry : projektTeam.entrySet()) {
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

	/**
	 * Berechnet das Projektteam aus den Rollen dieses Projektelementes und seiner Arbeitspakete, ohne die Unterelemente
	 */
	public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeamNonRecursive() {
		if (!isServer()) {
			return (HashMap<OrganisationsElement, TreeSet<Firmenrolle>>) executeOnServer();
		}

		HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>();
		// Roles are copied first so the loop works on a snapshot of getRollen().
		List<XProjektelementFirmenrollePerson> xProFiPes = new ArrayList<XProjektelementFirmenrollePerson>(getRollen());
		for (XProjektelementFirmenrollePerson xProjektelementFirmenrollePerson : xProFiPes) {
			Person person = xProjektelementFirmenrollePerson.getPerson_2();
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

	public List<MontecarloErgebnisHaeufigkeit> getAllMontecarloErgebnisse() {
		return getAll(MontecarloErgebnisHaeufigkeit.class, "projektelement_id=" + getId(), Collections.singletonList("min"));
	}

	public List<MontecarloVariable> getAllMontecarloVariablenByProjektElement() {
		return getAll(MontecarloVariable.class, "projektelement_id=" + getId(), Collections.singletonList("id"));
	}

	public List<XProjektideeBewertung> getXProjektideeBewertungen() {
		return getAll(XProjektideeBewertung.class, "projektelement_id=" + getId(), Collections.singletonList("id"));
	}

	public Double getBewertung() {
		if (!isServer()) {
			return (Double) executeOnServer();
		}
		List<XProjektideeBewertung> xIdeeBewertungen = getXProjektideeBewertungen();
		// Without ratings the result is 0.0 rather than a division by zero; otherwise it is the
		// plain average.
		if (xIdeeBewertungen.isEmpty()) {
			return 0.0;
		}
		Double summe = 0.0;
		for (XProjektideeBewertung projektideenBewertung : xIdeeBewertungen) {
			summe += projektideenBewertung.getBewertung();
		}
		return summe / xIdeeBewertungen.size();
	}

	public List<XPortfolioProjektelement> getXPortfolioProjektelemente() {
		return getLazyList(XPortfolioProjektelement.class, getDependants(XPortfolioProjektelement.class));
	}

	public PpmBewertung getBewertungsValue(PpmBewertungskriterium pbk) throws Exception {
		List<PpmBewertung> bews = getAll(PpmBewertung.class, "projektelement_id=" + getId() + " AND " + "ppm_bewertungskriterium_id" + "=" + pbk.getId(), Collections.singletonList("id"));

		if (bews.isEmpty()) {
			return null;
		}

		// Each criterion may have at most one rating per element; a duplicate raises an exception
		// instead of picking one.
		if (bews.size() > 1) {
			throw new Exception("Mehr als eine Bewertung vom selben Kriterium vorhanden - Bitte benachrichtigen Sie einen Adminstrator");

		}

		return bews.get(0);
	}

	public List<Risiko> getRisikenUndChancen() {
		return getLazyList(Risiko.class, getDependants(Risiko.class));
	}

	public List<Risiko> getRisiken() {
		if (!isServer()) {
			return (List<Risiko>) executeOnServer();
		}
		List<Risiko> risiken = getRisikenUndChancen();
		// Removing through the iterator changes the list returned by getRisikenUndChancen().
		for (Iterator<Risiko> risikoIterator = risiken.iterator(); risikoIterator.hasNext();) {
			Risiko risiko = risikoIterator.next();
			if (risiko.getIstChance()) {
				risikoIterator.remove();
			}
		}

		return risiken;
	}

	public List<Risiko> getChancen() {
		if (!isServer()) {
			return (List<Risiko>) executeOnServer();
		}
		List<Risiko> chancen = getRisikenUndChancen();
		for (Iterator<Risiko> risikoIterator = chancen.iterator(); risikoIterator.hasNext();) {
			Risiko risiko = risikoIterator.next();
			if (!risiko.getIstChance()) {
				risikoIterator.remove();
			}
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

	public ProjektElement getPortfolioprojekt() {
		Dependency d = getPortfolioProjektDependancy();
		// If several elements reference this one as project idea, the first dependency wins.
		if (d.getDependencies().size() > 0) {
			return (ProjektElement) getObject(((Long) d.getDependencies().get(0)).longValue());
		} else {
			return null;
		}
	}

	public Set<Portfolio> getPortfolios() {
		if (!isServer()) {
			return (Set<Portfolio>) executeOnServer();
		}

		Set<Portfolio> retSet = new TreeSet<Portfolio>();
		for (XPortfolioProjektelement xportpro : getXPortfolioProjektelemente()) {
			retSet.add(xportpro.getPortfolio());
		}
		return retSet;
	}

	/*****************************************************************************************************************************************
	 * InitialObjektInterface
	 ****************************************************************************************************************************************/

	@Override
	public String getName_of_initial_object() {
		// Number and name are separated by one space.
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

	public void setGenerierungsInfoStartDate(DateUtil startDate) {
		generierungsInfoStartDate = startDate;
	}

	public void setGenerierungsInfoEndDate(DateUtil endDate) {
		generierungsInfoEndDate = endDate;
	}

	@Override
	public Long getLongA() {
		// Encodes the date as yyyyMMdd, with month counted from 0 by getMonth(). For example, 15
		// March 2024 with getMonth() 2 gives 2024*10000 + 3*100 + 15 = 20240315. The 10000L keeps
		// the product in long arithmetic.
		return generierungsInfoStartDate != null ? Long.valueOf(generierungsInfoStartDate.getYear() * 10000L
				+ (generierungsInfoStartDate.getMonth() + 1) * 100 + generierungsInfoStartDate.getDayOfMonth()) : null;
	}

	@Override
	public Long getLongB() {
		return generierungsInfoEndDate != null ? Long.valueOf(generierungsInfoEndDate.getYear() * 10000L
				+ (generierungsInfoEndDate.getMonth() + 1) * 100 + generierungsInfoEndDate.getDayOfMonth()) : null;
	}

	public List<Integer> getArbeitspaketNummern() {
		List<Integer> ret = new ArrayList<Integer>();
		for (Arbeitspaket ap : getArbeitspakete()) {
			ret.add(ap.getNummer());
		}
		return ret;
	}

	/**
	 *
	 * @return Liste aller Projekt-Elemente die als Risikopuffer gekennzeichnet sind
	 */
	public List<ProjektElement> getRisikoPufferElemente() {
		// Unlike the other methods, this branch forwards when already on the server, so the local
		// loop below runs only on the client.
		if (isServer()) {
			return (List<ProjektElement>) executeOnServer();
		}
		List<ProjektElement> returnList = new LinkedList<ProjektElement>();
		for (ProjektElement element : getChildrenRekursiv()) {
			if (null != element.getIsRisikopuffer() && element.getIsRisikopuffer()) {
				returnList.add(element);
			}
		}
		return returnList;
	}

	public List<XProjektelementRisiko> getPufferedRisiken() {
		return getLazyList(XProjektelementRisiko.class, getDependants(XProjektelementRisiko.class));
	}

	public List<XProjektelementMassnahme> getPufferedMassnahmen() {
		return getLazyList(XProjektelementMassnahme.class, getDependants(XProjektelementMassnahme.class));
	}

	public boolean isUsedRisikopuffer() {
		// Same reversed server check as in getRisikoPufferElemente. getIsRisikopuffer() is unboxed
		// here, so a null flag throws, whereas the list method guards against null.
		if (isServer()) {
			return (Boolean) executeOnServer();
		}

		if (!getIsRisikopuffer()) {
			return false;
		}

		return 0 < getPufferedMassnahmen().size() || 0 < getPufferedRisiken().size();
	}

	public List<ITeamressource> getTeamressourcen() {
		// On a client, the call is sent to the server and its result returned; the code below runs
		// only on the server.
		if (!isServer()) {
			return (List<ITeamressource>) executeOnServer();
		}
		
		List<ITeamressource> ret = new LinkedList<ITeamressource>();
		
		List<PersistentEMPSObject> zuordnungenRekursiv = getZuordnungenRekursiv();
		// Only team assignments and team delivery activity types count as team resources; other
		// assignments are skipped.
		for (PersistentEMPSObject zuordnung : zuordnungenRekursiv) {
			if (zuordnung instanceof APZuordnungTeam) {
				ret.add((APZuordnungTeam) zuordnung);
			} else if (zuordnung instanceof XTeamXProjektLieferLeistungsart) {
				ret.add((XTeamXProjektLieferLeistungsart) zuordnung);
			}
		}
		
		return ret;
	}

	public List<Stundenbuchung> getNichtUebertrageneStundenbuchungen(Date from, Date to) {
		if (!isServer()) {
			return (List<Stundenbuchung>) executeOnServer(from, to);
		}
		
		List<Stundenbuchung> ret = new ArrayList<Stundenbuchung>();
		
		// Only elements that are exported can have bookings that are not yet transferred;
		// otherwise the list stays empty.
		if (wirdExportiert()) {
			for (PersistentEMPSObject s : getZuordnungenRekursiv()) {
				if (s instanceof IAbstractBuchbar) {
					IAbstractBuchbar buchbar = (IAbstractBuchbar) s;
					for (Stundenbuchung buchung : buchbar.getBuchungen()) {
						// Only bookings inside the given period that are not yet transferred are
						// collected.
						if (buchung.getWurdeUebertragen() == false && DateUtil.between(buchung.getBuchungszeit(), from, to)) {
							ret.add(buchung);
						}
					}
				}
			}
		}
		return ret;
	}

	public LeistungsartSelektionsvorschrift getLeistungsartFromSelektionsvorschrift(Activity standardLeistungsart) {
		Ordnungsknoten currentOrdnungsknoten = getCurrentOrdnungsknoten();
		// Returns null when the element has no current Ordnungsknoten.
		if (currentOrdnungsknoten != null) {
			return currentOrdnungsknoten.getZielLeistungsartFromSelektionsvorschrift(standardLeistungsart);
		}
		return null;
	}

	public List<LeistungsartSelektionsvorschrift> getLeistungsartSelektionsvorschriftenFor(Team team) {
		Ordnungsknoten currentOrdnungsknoten = getCurrentOrdnungsknoten();
		// Returns null, not an empty list, when the element has no current Ordnungsknoten.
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
		PerformanceMeter pm = new PerformanceMeter("Projektplanungs-Controlling berechnen");

		List<ProjektPlanungsControllingDataElementStunden> stundenData = ProjektPlanungsControllingGenerator.generateStunden(this);
		List<ProjektPlanungsControllingDataElementKosten> kostenData = ProjektPlanungsControllingGenerator.generateKosten(this);

		pm.finished(true);

		return new ProjektPlanungsControlling(stundenData, kostenData);
	}

	public DLUebersichtDataElement getDLUebersicht() {
		if (!isServer()) {
			return (DLUebersichtDataElement) executeOnServer();
		}
		// The ERP flag decides whether the overview uses account-based hours and costs or the
		// hour-based values; without it the account-based actual hours and the amount still to be
		// transferred are passed as null.
		if (ProjektUtils.getErpLiefertStunden(getDataServer())) {
			return new DLUebersichtDataElement(getId(), getPlanstundenVonKonten(),
					getErsatzplanStunden(), getPlanstundenVonKontenNurFuehrend(), getSummeErsatzplanStunden(),
					getPlankorrekturAsDuration(), getPlanStunden(),
					getVerplantAPStunden(), getPlanbarStunden(),
					getVerplantRessourcenStunden(), getPlanbarRessourcenStunden(),
					getIstStundenIntern(), getIstStundenExtern(), getIstStunden(),
					getIstStundenDLVonKonten(), getNochZuUebertragen(), getPlanKostenDLVonKonten(),
					getIstKostenDLVonKonten(), getWaehrung().getKuerzel(), true);
		} else {
			return new DLUebersichtDataElement(getId(), getPlanstundenVonKonten(),
					getErsatzplanStunden(), getPlanstundenVonKontenNurFuehrend(), getSummeErsatzplanStunden(),
					getPlankorrekturAsDuration(), getPlanStunden(),
					getVerplantAPStunden(), getPlanbarStunden(),
					getVerplantRessourcenStunden(), getPlanbarRessourcenStunden(),
					getIstStundenIntern(), getIstStundenExtern(), getIstStunden(),
					null, null, getPlanKostenStundenbezogen(),
					getIstKostenDL(), getWaehrung().getKuerzel(), false);
		}
	}

	public double getIstKostenDLVonKonten() {
		if (!isServer()) {
			return (double) executeOnServer();
		}
		
		ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this).setWithIstkostenInterneDLVonKonten(true).setWithIstkostenExterneDLVonKonten(true).build();
		ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
		
		// Internal and external actual costs from the accounts are added into one total.
		return daten.getIstkostenInterneDLVonKonten().getSumme() + daten.getIstkostenExterneDLVonKonten().getSumme();
	}

	public Duration getIstStundenDLVonKonten() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		}
		
		ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this).setWithIstStundenDLVonKonten(true).build();
		ProjektKostenDaten daten = new ProjektKostenManager(getDataServer()).getProjektKostenDaten(konfig);
		
		return daten.getIstStundenDLVonKonten().getSumme();		
	}

	@Override
	public Object createRolle(Firmenrolle fr, Person person) {
		return createRolle(fr, (IPerson) person);
	}

	@Override
	public List<Rollenzuweisung> getAllZuweisungen() {
		// Returns a new list, so changes to it do not touch the roles.
		return new ArrayList<>(getRollen());
	}

	@Override
	public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
		return Arrays.asList(SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE);
	}

	/**
	 * Liefert den Netzplan eines Projektelements.
	 * Da der Netzplan nur am Wurzelelement haengt, wird dieser auch fuer alle anderen Knoten am Wurzelelement geholt.
	 * Gibt es keinen, wird er erstellt und muss entsprechend gemanaged werden.
	 */
	public Netzplan getNetzplan() {
		// The network plan exists only at the root; every other node passes the call up to it.
		if (this != getRootElement()) {
			return getRootElement().getNetzplan();
		}
		
		
		// If several plans are attached, the first one in the list is used.
		List<Netzplan> netzplaene = getRootElement().getLazyList(Netzplan.class, getDependants(Netzplan.class, "projektelement_id"));
		if (!netzplaene.isEmpty()) {
			return netzplaene.get(0);
		} else {
			Map<String, Object> attributes = new HashMap<>();
			attributes.put("projektelement_id", getRootElement());
			Netzplan netzplan = (Netzplan) getObject(createObject(Netzplan.class,  attributes));
			// Without a runtime start, the server date becomes the project start date of the new
			// plan.
			if (getLaufzeitStart() != null) {
				netzplan.setProjektstarttermin(getLaufzeitStart());
			} else {
				netzplan.setProjektstarttermin(getServerDate());
			}
			// A newly created plan gets its dependency relations right away, before it is
			// returned.
			netzplan.createAnordnungsbeziehungen();
			return netzplan;
		}
	}

	/**
	 * Prueft ob zu diesem Projektelement arbeitspakete gehoeren.
	 */
	public Boolean isArbeitspaketeEmpty() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}
		
		return getAllArbeitspakete().isEmpty();
	}

	/**
	 * Prueft ob zu diesem Projektelement eine Zeitlinienmarke zugeordnet ist.
	 */
	public Boolean isZeitlinienmarkenEmpty() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}

		// Starts as true, so an element without any Zeitlinie counts as having no markers.
		boolean empty = true;
		for (Zeitlinie zeitlinie : getZeitlinien()) {
			// One Zeitlinie with a marker makes the result false.
			empty &= zeitlinie.getZeitmarken().isEmpty();
		}
		return empty;
	}

	public List<BestellungPositionKontierung> getAllBestellungPositionKontierungen() {
		if (!isServer()) {
			return (List<BestellungPositionKontierung>) executeOnServer();
		}

		List<BestellungPositionKontierung> result = getGreedyList(BestellungPositionKontierung.class,
				getDependants(BestellungPositionKontierung.class));
		return result;
	}

	public BestellungPositionKontierung getBestellungPositionKontierung(String bestellNummer, int positionsNummer) {
		if (!isServer()) {
			return (BestellungPositionKontierung) executeOnServer(bestellNummer, positionsNummer);
		}

		// Returns null when nothing matches; if several entries match, findAny returns any one of
		// them.
		return getAllBestellungPositionKontierungen().stream()
				.filter(kont -> kont.getPosition().getKopfdaten().getBestellNummer().equals(bestellNummer))
				.filter(kont -> kont.getPosition().getPositionsNummer() == (positionsNummer))
				.findAny().orElse(null);

	}

	public List<BestellanforderungPositionKontierung> getAllBestellanforderungPositionKontierungen() {
		if (!isServer()) {
			return (List<BestellanforderungPositionKontierung>) executeOnServer();
		}
		List<BestellanforderungPositionKontierung> result = getGreedyList(BestellanforderungPositionKontierung.class, getDependants(BestellanforderungPositionKontierung.class));
		return result;
	}

	public BestellanforderungPositionKontierung getBestellanforderungPositionKontierung(String banfNummer, int positionsNummer) {
		if (!isServer()) {
			return (BestellanforderungPositionKontierung) executeOnServer(banfNummer, positionsNummer);
		}

		return getAllBestellanforderungPositionKontierungen().stream()
				.filter(kont -> kont.getPosition().getBanfNummer().equals(banfNummer))
				.filter(kont -> kont.getPosition().getPositionsNummer() == (positionsNummer))
				.findAny().orElse(null);
	}

	public List<UebersichtTableEntry> getAllBestellungPositionenAndBestellanforderungPositionen(boolean recursive) {
		if (!isServer()) {
			return (List<UebersichtTableEntry>) executeOnServer(recursive);
		}

		//mache alle BestellungPositionKontierungen auf dem Projektelement verfügbar
		getDataServer().getBestellungsManagement().makeAvailableForClient(this, true);

		if (recursive) {
			List<ProjektElement> childrenRekursiv = new ReverseListWrapper<ProjektElement>(this.getChildrenRekursivIncludingThis());

			// The list is reversed before streaming, and collect keeps that order even on a
			// parallel stream, so the result lists the elements in reverse of
			// getChildrenRekursivIncludingThis, with this element's own entries last.
			return childrenRekursiv.parallelStream()
					.map(pse -> {
						List<UebersichtTableEntry> result = new ArrayList<UebersichtTableEntry>();
						// Only entries of this element are marked as not subordinate; every entry
						// of a descendant is flagged as untergeordnet.
						boolean isUntergeordnet = !pse.equals(this);
						result.addAll(pse.getAllBestellungPositionKontierungen().stream()
								.map(kont -> new UebersichtTableEntry(kont, isUntergeordnet))
								.collect(Collectors.toList()));

						result.addAll(pse.getAllBestellanforderungPositionKontierungen().stream()
								.filter(kont -> !kont.getPosition().hasBestellungPosition())
								.map(kont -> new UebersichtTableEntry(kont, isUntergeordnet))
								.collect(Collectors.toList()));
						return result;
					})
					.flatMap(list -> list.stream())
					.collect(Collectors.toList());
		} else {
			List<UebersichtTableEntry> result = new ArrayList<UebersichtTableEntry>();
			result.addAll(this.getAllBestellungPositionKontierungen().stream()
					.map(kont -> new UebersichtTableEntry(kont, false))
					.collect(Collectors.toList()));

			result.addAll(this.getAllBestellanforderungPositionKontierungen().stream()
					.filter(kont -> !kont.getPosition().hasBestellungPosition())
					.map(kont -> new UebersichtTableEntry(kont, false))
					.collect(Collectors.toList()));
			return result;
		}
	}

	public SKvProjektElement getKAPDaten() {
		if (!isServer()) {
			return (SKvProjektElement) executeOnServer();
		}

		PerformanceMeter pm = new PerformanceMeter("getKAPDaten");

		SKvProjektElement result = new SKvProjektElement(this);

		pm.finished(true);
		return result;
	}

	public boolean saveKapDatenInTransaktion(SKvProjektElement root) {
		if (!isServer()) {
			return (boolean) executeOnServer(root);
		}

		boolean result = getDataServer().executeInTransaction(new Runnable() {
			@Override
			public void run() {
				// allMatch stops at the first child that cannot be found or fails to save, so the
				// remaining children are not processed and the overall result is false.
				root.getChildrenRekursiv(true).stream()
						.map(SKvProjektElement.class::cast).allMatch(child -> {
							ProjektElement pse = (ProjektElement) getDataServer().getObject(child.getPersistetObjectId());
							if (pse == null) {
								return false;
							}
							return pse.saveKapDaten(child);
						});
			}
		});
		// Synchronization runs whether or not saving succeeded; the change event for
		// KAP_KOSTENVERTEILUNG is only fired on success.
		getDataServer().synchronize();
		if (result) {
			getObjectStore().fireVirtualObjectChange(getId(), "KAP_KOSTENVERTEILUNG", null);
		}
		return result;
	}

	private boolean saveKapDaten(SKvProjektElement element) {
		if (!isServer()) {
			return (boolean) executeOnServer(element);
		}
		// Rejects data meant for a different persistent object, so a mismatched element never
		// overwrites this one.
		if (element == null || !Objects.equals(element.getPersistetObjectId(), getId())) {
			return false;
		}

		/* Kostenvrteilung für diesen Knoten hat sich geändert */
		if (isPlankostenVerteilungKAP() != element.isPlankostenVerteilung()) {
			KvKonfigProjektElement neueDaten = createKvKonfigProjektElement(element.isPlankostenVerteilung());
			if (neueDaten == null) {
				return false;
			}
		}

		/* Verteilungsart für einzelne KontoKlassen dieses Knotens hat sich geändert */
		boolean success = getKontoKlassenInclKAPPositionen().stream().allMatch(kk -> {
			SKontoKlasse sKontoKlasse = new SKontoKlasse(kk);
			// Both the simple and the linear setting must match for a class to be skipped; a
			// change in either one writes a new configuration with both values.
			if (isEinfachePlankostenVerteilungKAP(kk) == element.isEinfachePlankostenVerteilung(sKontoKlasse)
					&& isLinearePlankostenVerteilungKAP(kk) == element.isLinearePlankostenVerteilung(sKontoKlasse)) {
				return true;
			}

			KvKonfigKontoKlasse neueDaten = createKvKonfigKontoKlasse(kk, element.isEinfachePlankostenVerteilung(sKontoKlasse),
					element.isLinearePlankostenVerteilung(sKontoKlasse));
			if (neueDaten == null) {
				return false;
			}
			return true;
		});

		if (!success) {
			return false;
		}

		/* Positionen, Teilpositionen */
		return element.getPositionen().stream().allMatch(position -> {
			KvPosition persistentPosition;
			if (position.getPersistetObjectId() == null) {
				KontoKlasse kontoKlasse = (KontoKlasse) getDataServer().getObject(position.getSKontoKlasse().getId());
				persistentPosition = createKvPosition(kontoKlasse, position.getNummer(), position.getBezeichnung(), position.getBeschreibung());
			} else {
				persistentPosition = (KvPosition) getDataServer().getObject(position.getPersistetObjectId());

				if (persistentPosition != null
						&& (!Objects.equals(persistentPosition.getBezeichnung(), position.getBezeichnung())
								|| !Objects.equals(persistentPosition.getBeschreibung(), position.getBeschreibung()))) {
					KvPositionDaten neueDaten = persistentPosition.createKvPositionDaten(position.getBezeichnung(),
							position.getBeschreibung(), new DateUtil(), getDataServer().getLoggedOnUser());
					if (neueDaten == null) {
						return false;
					}
				}
			}
			// Covers both a failed creation and an id that no longer resolves to an object.
			if (persistentPosition == null) {
				return false;
			}

			// Every part position must succeed for the position to count as saved; the first
			// failure ends the whole save.
			return position.getTeilPositionen().stream().allMatch(teilPosition -> {
				KvTeilPosition persistentTeilPosition;
 				if (teilPosition.getPersistetObjectId() == null) {
					persistentTeilPosition = persistentPosition.createTeilPosition(teilPosition.getBuchungsPeriode(),
							teilPosition.getVerteiltePlankosten(), teilPosition.getRealVerteiltePrognGesamtkosten());
				} else {
					persistentTeilPosition = (KvTeilPosition) getDataServer().getObject(teilPosition.getPersistetObjectId());

					if (persistentTeilPosition != null
							&& (!Objects.equals(persistentTeilPosition.getVerteiltePlankosten(), teilPosition.getVerteiltePlankosten())
									|| !Objects.equals(persistentTeilPosition.getVerteiltePrognGesamtkosten(),
											teilPosition.getRealVerteiltePrognGesamtkosten())
									|| !Objects.equals(!persistentTeilPosition.isGeloescht(), teilPosition.isRelevant()))) {
						KvTeilPositionDaten neueDaten = persistentTeilPosition.createKvTeilpositionDaten(
								teilPosition.getVerteiltePlankosten(), teilPosition.getRealVerteiltePrognGesamtkosten(),
								!teilPosition.isRelevant(), new DateUtil(), getDataServer().getLoggedOnUser());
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
		});
	}

	private KvPosition createKvPosition(KontoKlasse kontoKlasse, int positionsNummer, String bezeichnung, String beschreibung) {
		if (!isServer()) {
			return (KvPosition) executeOnServer(kontoKlasse, positionsNummer, bezeichnung, beschreibung);
		}
		HashMap<String, Object> attr = new HashMap<>();

		attr.put("projektelement_id", this);
		attr.put("positions_nummer", positionsNummer);
		attr.put("a_konto_klasse_id", kontoKlasse);

		KvPosition position = (KvPosition) getObject(createObject(KvPosition.class, attr));

		if (position != null) {
			KvPositionDaten daten = position.createKvPositionDaten(bezeichnung, beschreibung, new DateUtil(), getDataServer().getLoggedOnUser());
			if (daten == null) {
				// A position whose first data record cannot be created is removed again, so no
				// position is left without data.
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

		// Collects the log entries of all positions of this element and all its descendants,
		// sorted by the natural order of LogEntry.
		return getChildrenRekursivIncludingThis().stream()
				.map(pse -> pse.getAllKvPosition())
				.flatMap(list -> list.stream())
				.map(KvPosition.class::cast)
				.map(pos -> pos.getLogEntries())
				.flatMap(list -> list.stream())
				.sorted()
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

        // The record is created on the server and then looked up again as its object.
        return (KvKonfigProjektElement) getObject(createObject(KvKonfigProjektElement.class, attr));
    }

    /**
     * Returns the configuration with the latest timestamp that is strictly earlier than
     * beforeDate, or the latest overall when beforeDate is null. The result is null when none
     * qualifies.
     */
    private KvKonfigProjektElement getNewestKvKonfigProjektElement(DateUtil beforeDate) {
        return getAllKvKonfigProjektElement().parallelStream()
                .sorted((a, b) -> b.getTimestamp().compareTo(a.getTimestamp()))
                .filter(daten -> beforeDate == null ? true : beforeDate.after(daten.getTimestamp())).findFirst()
                .orElse(null);
    }

    /**
     * With no configuration stored, only a leaf element, meaning one without children, defaults to
     * plan-cost distribution.
     */
    public boolean isPlankostenVerteilungKAP()
    {
        if (!isServer()) {
            return (Boolean) executeOnServer();
        }
        var konfig = getNewestKvKonfigProjektElement(null);
        if (konfig == null) {
            if(getChildren().isEmpty()) {
                return true;
            }
            return false;
        }
        return konfig.getIsPlankostenVerteilung();
    }
    /**
     * A new configuration is stored only when the value actually changes. Configurations are kept
     * as a timestamped history, and the newest one wins.
     */
    public void setPlankostenVerteilungKAP(boolean plankostenVerteilung)
    {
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

    public KvKonfigKontoKlasse getNewestKvKonfigKontoKlasse(KontoKlasse kontoKlasse, DateUtil beforeDate) {
        return getAllKvKonfigKontoKlasse().parallelStream().filter(daten -> Objects.equals(daten.getKontoKlasse(), kontoKlasse))
                .sorted((a, b) -> b.getTimestamp().compareTo(a.getTimestamp()))
                .filter(daten -> beforeDate == null ? true : beforeDate.after(daten.getTimestamp())).findFirst()
                .orElse(null);
    }

    /**
     * With no configuration stored for this account class, the default is true. The same applies
     * to a null class.
     */
    public boolean isEinfachePlankostenVerteilungKAP(KontoKlasse kontoKlasse)
    {
        if (!isServer()) {
            return (Boolean) executeOnServer(kontoKlasse);
        }
        var konfig = getNewestKvKonfigKontoKlasse(kontoKlasse, null);
        return (konfig == null) ? true : konfig.getIsEinfachePlankostenVerteilung();
    }
    /**
     * A changed flag is stored as a new record that carries over the current linear setting,
     * because each record holds both flags for the class.
     */
    public void setEinfachePlankostenVerteilungKAP(KontoKlasse kontoKlasse, boolean einfachePlankostenVerteilung)
    {
        if ((kontoKlasse != null) && (einfachePlankostenVerteilung != isEinfachePlankostenVerteilungKAP(kontoKlasse))) {
            createKvKonfigKontoKlasse(kontoKlasse, einfachePlankostenVerteilung, isLinearePlankostenVerteilungKAP(kontoKlasse));
        }
    }

    public boolean isLinearePlankostenVerteilungKAP(KontoKlasse kontoKlasse)
    {
        if (!isServer()) {
            return (Boolean) executeOnServer(kontoKlasse);
        }
        var konfig = getNewestKvKonfigKontoKlasse(kontoKlasse, null);
        return (konfig == null) ? true : konfig.getIsLinearePlankostenVerteilung();
    }
    /**
     * Mirrors the simple-distribution setter: the current simple flag is copied into the new
     * record.
     */
    public void setLinearePlankostenVerteilungKAP(KontoKlasse kontoKlasse, boolean linearePlankostenVerteilung)
    {
        if ((kontoKlasse != null) && (linearePlankostenVerteilung != isLinearePlankostenVerteilungKAP(kontoKlasse))) {
            createKvKonfigKontoKlasse(kontoKlasse, isEinfachePlankostenVerteilungKAP(kontoKlasse), linearePlankostenVerteilung);
        }
    }


    /**
     * The account class of each Konto is taken at the server date, limited to the root project's
     * real start and end dates. Konten whose class is null at that date are left out.
     */
    public Set<KontoKlasse> getKontoKlassen(DateUtil beforeDate, boolean recursive) {
        if (!isServer()) {
            return (Set<KontoKlasse>) executeOnServer(beforeDate, recursive);
        }

        // TODO: Eigentlich sollte man bei der Bestimmung über beforeDate optional einbeziehen, ob ein Konto zum Zeitpunkt beforeDate überhaupt an ein Projekt gebucht war.
        // Derzeit wird das nur dadurch einigermaßen abgefangen, dass das Bezugsdatum auf die Projekt-Laufzeit begrenzt wird.
        DateUtil bezugsDatum = DateUtil.getDate(getDataServer().getServerDate(), getRootElement().getRealDatumStart(), getRootElement().getRealDatumEnde());

        List<XProjektKonto> konten;
        if (recursive) {
            konten = getXKontenRekursive();
        }
        else {
            // TODO: brauchen wir wirklich nur die Konten mit dem aktuellen Projekt-Element?
            konten = getXProjektKonten();
        }

        return konten.stream()
                .map(xProjektKonto -> xProjektKonto.getKontoElement().getKontoKlasseAtDate(bezugsDatum))
                .filter(kontoKlasse -> kontoKlasse != null)
                .distinct()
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

        Set<KontoKlasse> result = new HashSet<KontoKlasse>();

        result.addAll(getKontoKlassen(null, true));
        // The classes of the KAP positions of this element are added on top of the recursive Konto
        // classes.
        result.addAll(getAllKvPosition().stream().map(pos -> pos.getKontoKlasse()).filter(kk -> !result.contains(kk)).collect(Collectors.toSet()));

        return result;
    }

    public RkKostenTreeNode getRkKostenTreeNode(ProjektkostenAnsicht ansicht, boolean withGarantie, boolean withDetails,
            List<AusgewiesenesKontoElement> extraAusgewieseneKontoElemente, int maxDetailstufe, boolean rekursiv) {
        if (!isServer()) {
            return (RkKostenTreeNode) executeOnServer(ansicht, withGarantie, withDetails, extraAusgewieseneKontoElemente, maxDetailstufe, rekursiv);
        }

        final PerformanceMeter pm = new PerformanceMeter(
                "getRkKostenTreeNode (Ansicht: " + ansicht.getName() + " | Projekt: " + getNummerUndName() + ")");

        KontoElement rootKonto = ansicht.getKontoElement();
        // With withGarantie false, every guarantee element in the subtree is handed to the
        // configuration as excluded, so its costs drop out of all sums.
        Set<ProjektElement> excludedPSE = withGarantie ? Collections.emptySet()
                : getChildrenRekursiv().stream().filter(pse -> pse.getIsgarantie()).collect(Collectors.toSet());

        final Set<KontoElement> extraAusgewiesenAufProjektwurzelClient = new HashSet<KontoElement>();
        // Konto ids sent by the client are resolved again on the server. An id whose lookup throws
        // is treated as deleted and dropped rather than failing the whole request.
        extraAusgewiesenAufProjektwurzelClient.addAll(extraAusgewieseneKontoElemente.stream()
                .filter(elem -> elem.isAufProjektWurzel())
                .filter(elem -> elem.isValid()).map(elem -> {
                    KontoElement obj = null;
                    try {
                        obj = (KontoElement) getObject(elem.getKontoElementId().longValue());
                    } catch (Exception e) {
                        // Wurde anscheinend gelöscht
                    }
                    return obj;
                })
                .filter(kElem -> kElem != null)
                .collect(Collectors.toSet()));

        final Set<KontoElement> extraAusgewiesenAufProjektwurzelGlobal = new HashSet<KontoElement>();
        extraAusgewiesenAufProjektwurzelGlobal
                .addAll(ansicht.getKontoElement().getChildrenRekursiv().stream()
                        .map(kElem -> ansicht.getProjektkostenAnsichtKonfiguration(kElem))
                        .filter(konf -> konf != null)
                        .filter(konf -> konf.getExtraAusgewiesenAufProjektwurzel())
                        .map(konf -> konf.getKontoElement())
                        .collect(Collectors.toSet()));

        // The global settings from the view configuration and the client's extra Konten are
        // combined. A Konto that appears in both is kept only once.
        final Set<KontoElement> extraAusgewiesenAufProjektwurzel = new HashSet<KontoElement>();
        extraAusgewiesenAufProjektwurzel.addAll(extraAusgewiesenAufProjektwurzelGlobal);
        extraAusgewiesenAufProjektwurzel.addAll(extraAusgewiesenAufProjektwurzelClient);

        final Set<KontoElement> extraAusgewiesenUnterProjektwurzelClient = new HashSet<KontoElement>();
        extraAusgewiesenUnterProjektwurzelClient.addAll(extraAusgewieseneKontoElemente.stream()
                .filter(elem -> elem.isUnterProjektWurzel())
                .filter(elem -> elem.isValid())
                .map(elem -> {
                    KontoElement obj = null;
                    try {
                        obj = (KontoElement) getObject(elem.getKontoElementId().longValue());
                    } catch (Exception e) {
                        // Wurde anscheinend gelöscht
                    }
                    return obj;
                })
                .filter(kElem -> kElem != null)
                .collect(Collectors.toSet()));

        final Set<KontoElement> extraAusgewiesenUnterProjektwurzelGlobal = new HashSet<KontoElement>();
        extraAusgewiesenUnterProjektwurzelGlobal
                .addAll(ansicht.getKontoElement().getChildrenRekursiv().stream()
                        .map(kElem -> ansicht.getProjektkostenAnsichtKonfiguration(kElem))
                        .filter(konf -> konf != null)
                        .filter(konf -> konf.getExtraAusgewiesenUnterProjektwurzel())
                        .map(konf -> konf.getKontoElement())
                        .collect(Collectors.toSet()));

        final Set<KontoElement> extraAusgewiesenUnterProjektwurzel = new HashSet<KontoElement>();
        extraAusgewiesenUnterProjektwurzel.addAll(extraAusgewiesenUnterProjektwurzelGlobal);
        extraAusgewiesenUnterProjektwurzel.addAll(extraAusgewiesenUnterProjektwurzelClient);

        boolean erpLiefertStunden = ProjektUtils.getErpLiefertStunden(getDataServer());
        final ProjektKostenKonfiguration konfig = new ProjektKostenKonfiguration.Builder(this, ansicht)
            .setRekursiv(rekursiv)
            .setWithPlanKostenDLVonKontenVerteilt(true)
            .setWithPlanKostenNichtDLVonKontenVerteilt(true)
            .setWithIstkostenInterneDLVonKonten(true)
            .setWithIstkostenExterneDLVonKonten(true)
            .setWithIstkostenNichtDLVonKonten(true)
            .setWithIstkostenDLAusStundenbuchungen(withDetails || !erpLiefertStunden)
            .setWithObligoVonKonten(true)
            .setWithPlanStundenDLVonKontenVerteilt(true)
            .setWithIstStundenDLVonKonten(true)
            .setWithIstStundenDLAusStundenbuchungen(withDetails || !erpLiefertStunden)
            .setWithAufRessourcenVerteiltePlankosten(withDetails && ansicht.getProjektansicht())
            .setWithAufRessourcenVerteiltePlanstunden(withDetails && ansicht.getProjektansicht())
            .setExtraAusgewiesenAufProjektwurzel(extraAusgewiesenAufProjektwurzel)
            .setExtraAusgewiesenUnterProjektwurzel(extraAusgewiesenUnterProjektwurzel)
            .setWithPlanKostenAnpassungenDLVonKonten(withDetails)
            .setWithPlanKostenAnpassungenNichtDLVonKonten(withDetails)
            .setWithPlanStundenAnpassungenDLVonKonten(withDetails)
            .setExcludedProjektElemente(excludedPSE)
            .build();

        final ProjektKostenManager manager = new ProjektKostenManager(getDataServer());
        RkKostenTreeNode rootTreeNode = null;

        if (ansicht.getProjektansicht()) {
            final Map<Long, List<ProjektKostenDaten>> kostenDatenJeProjektElement = manager.getProjektKostenDatenRekursiv(konfig).stream()
                    .collect(Collectors.groupingBy(elem -> elem.getProjektElementId()));

            // The root node uses the record of this element for the view's root Konto. The result
            // is null when no such record exists, but get(getId()) itself must find an entry.
            ProjektKostenDaten rootKostenDaten = kostenDatenJeProjektElement.get(getId()).stream()
                    .filter(elem -> elem.getKontoElementId() == rootKonto.getId()).findFirst().orElse(null);

            rootTreeNode = new RkKostenTreeNode(this, rootKonto, ansicht, rekursiv, false, rootKostenDaten);

            // The tree is built depth-first with an explicit stack. Each child is attached to its
            // parent before it is pushed, so the order of the children comes from
            // getChildrenSorted, not from the order in which the stack pops them.
            Stack<RkKostenTreeNode> workStack = new Stack<RkKostenTreeNode>();
            workStack.add(rootTreeNode);

            while (!workStack.isEmpty()) {
                RkKostenTreeNode next = workStack.pop();
                ProjektElement projektElement = next.getProjektElement();

                // The extra "Projekt-Wurzel" node carries the costs booked directly on the root,
                // queried non-recursively. When the view asks for it, the globally extra-shown
                // Konten and all their descendants are excluded, so those costs are not counted
                // twice next to their own extra-shown nodes.
                if (projektElement.isRoot() && ansicht.getZeigeProjektwurzelKosten()) {
                    // Knoten mit den Kosten direkt auf der Projektwurzel
                    Set<KontoElement> excludedKTO = new HashSet<KontoElement>();
                    if (ansicht.getProjektwurzelKostenMinusExtraAusgewiesen()) {
                        // Only the global set is subtracted. Konten added by the caller through
                        // extraAusgewieseneKontoElemente stay in the root-only sum.
                        excludedKTO.addAll(extraAusgewiesenAufProjektwurzelGlobal);
                        excludedKTO.addAll(extraAusgewiesenAufProjektwurzelGlobal.stream()
                                .map(elem -> elem.getChildrenRekursiv()).flatMap(Collection::stream).collect(Collectors.toSet()));
                    }
                    final ProjektKostenKonfiguration konfigWurzel = new ProjektKostenKonfiguration.Builder(this, ansicht)
                            .setWithPlanKostenDLVonKontenVerteilt(true)
                            .setWithPlanKostenNichtDLVonKontenVerteilt(true)
                            .setWithIstkostenInterneDLVonKonten(true)
                            .setWithIstkostenExterneDLVonKonten(true)
                            .setWithIstkostenNichtDLVonKonten(true)
                            .setWithIstkostenDLAusStundenbuchungen(withDetails || !erpLiefertStunden)
                            .setWithObligoVonKonten(true)
                            .setWithPlanStundenDLVonKontenVerteilt(true)
                            .setWithIstStundenDLVonKonten(true)
                            .setWithIstStundenDLAusStundenbuchungen(withDetails || !erpLiefertStunden)
                            .setExcludedKontoElemente(excludedKTO)
                            .setExtraAusgewiesenAufProjektwurzel(extraAusgewiesenAufProjektwurzel)
                            .setExtraAusgewiesenUnterProjektwurzel(extraAusgewiesenUnterProjektwurzel)
                            .setWithPlanKostenAnpassungenDLVonKonten(withDetails)
                            .setWithPlanKostenAnpassungenNichtDLVonKonten(withDetails)
                            .setWithPlanStundenAnpassungenDLVonKonten(withDetails)
                            .setExcludedProjektElemente(excludedPSE)
                            .setRekursiv(false)
                            .build();

                    final ProjektKostenManager managerWuzel = new ProjektKostenManager(getDataServer());
                    final ProjektKostenDaten datenWurzel = managerWuzel.getProjektKostenDaten(konfigWurzel);
                    final RkKostenTreeNode childTreeNode = new RkKostenTreeNode(projektElement, rootKonto, ansicht, rekursiv, true,
                            datenWurzel);
                    childTreeNode.setTreeNodeName(new TranslatableString("Projekt-Wurzel"));
                    next.addChildTreeNode(childTreeNode);
                }

                // This assumes every visited ProjektElement has an entry in the grouped data. An
                // element that never appears in the manager result would make get() return null
                // here.
                kostenDatenJeProjektElement.get(projektElement.getId()).stream()
                        .filter(elem -> elem.getKontoElementId() != rootKonto.getId()).forEach(kostenDaten -> {
                            KontoElement match = null;
                            // The root matches against the "on project root" set and every other
                            // element against the "below project root" set. A Konto configured
                            // only for one of them therefore shows up as its own node only at that
                            // level.
                            if (projektElement.isRoot()) {
                                match = extraAusgewiesenAufProjektwurzel.stream()
                                        .filter(kElem -> Objects.equals(kElem.getId(), kostenDaten.getKontoElementId())).findAny()
                                        .orElse(null);
                            }
                            else {
                                match = extraAusgewiesenUnterProjektwurzel.stream()
                                        .filter(kElem -> Objects.equals(kElem.getId(), kostenDaten.getKontoElementId())).findAny()
                                        .orElse(null);
                            }

                            if (match != null) {
                                final RkKostenTreeNode childTreeNode = new RkKostenTreeNode(projektElement, match, ansicht,
                                        rekursiv, true, kostenDaten);
                                childTreeNode.setTreeNodeIconKey(match.getIconKey());

                                final long matchId = match.getId();
                                // A caller-supplied entry for the same Konto adds its label in
                                // front of the Konto's number and name. Without one, only the
                                // number and name are shown.
                                AusgewiesenesKontoElement ausgewiesen = extraAusgewieseneKontoElemente.stream()
                                        .filter(elem -> Objects.equals(elem.getKontoElementId(), matchId)).findFirst().orElse(null);

                                if (ausgewiesen == null) {
                                    childTreeNode.setTreeNodeName(match.getNummerUndName());
                                }
                                else {
                                    childTreeNode.setTreeNodeName(ausgewiesen.getBezeichnung() + " (" + match.getNummerUndName() + ")");
                                }

                                next.addChildTreeNode(childTreeNode);
                            }
                        });

                if (rekursiv) {
                    projektElement.getChildrenSorted().stream()
                            .filter(elem -> withGarantie ? true : !elem.getIsgarantie())
                            .forEach(elem -> {
                                // The same missing-key rule applies to each child. Its root-Konto
                                // data may be absent, and then the node is built with null data.
                                final ProjektKostenDaten kostenDaten = kostenDatenJeProjektElement.get(elem.getId()).stream()
                                        .filter(daten -> daten.getKontoElementId() == rootKonto.getId()).findFirst().orElse(null);

                                final RkKostenTreeNode childTreeNode = new RkKostenTreeNode(elem, rootKonto, ansicht, rekursiv,
                                        false, kostenDaten);
                                next.addChildTreeNode(childTreeNode);
                                workStack.add(childTreeNode);
                            });
                }
            }
        }
        else {
            // Konten Ansicht
            final Map<Long, List<ProjektKostenDaten>> kostenDatenJeKontoElement = manager.getProjektKostenDatenRekursiv(konfig).stream()
                    .collect(Collectors.groupingBy(elem -> elem.getKontoElementId()));

            // The Konten view assumes the root Konto always has cost data, since get() would
            // return null here otherwise, and only the first entry per Konto is used, because
            // every record for one Konto is expected to be the same aggregate.
            final ProjektKostenDaten rootKostenDaten = kostenDatenJeKontoElement.get(rootKonto.getId()).get(0);
            rootTreeNode = new RkKostenTreeNode(this, rootKonto, ansicht, rekursiv, false, rootKostenDaten);

            final Stack<RkKostenTreeNode> workStack = new Stack<RkKostenTreeNode>();
            workStack.add(rootTreeNode);

            while (!workStack.isEmpty()) {
                final RkKostenTreeNode current = workStack.pop();

                final KontoElement kontoElement = current.getKontoElement();
                // Only child Konten that actually appear in the cost data are visited. This also
                // keeps the get(0) below from running on a missing key.
                kontoElement.getChildren().stream()
                        .filter(elem -> kostenDatenJeKontoElement.keySet().contains(elem.getId()))
                        .forEach(elem -> {
                            ProjektkostenAnsichtKonfiguration currentKonfig = ansicht.getProjektkostenAnsichtKonfiguration(elem);
                            // The display level depends on this element, not on the Konto node
                            // being visited. The whole Konten view is built for this one
                            // ProjektElement, so every node gets either the root-level or the
                            // sub-root level setting.
                            int anzeigeLevel = currentKonfig == null ? 0
                                    : (isRoot() ? currentKonfig.getAnzeigeLevelAufProjektwurzel()
                                    : currentKonfig.getAnzeigeLevelUnterProjektwurzel());
                            // A child without a view configuration is never shown, and neither is
                            // one whose display level is above maxDetailstufe. For example, with
                            // maxDetailstufe 1, levels 0 and 1 are added and level 2 is dropped
                            // along with its whole subtree, because it is never pushed onto the
                            // stack.
                            if (currentKonfig != null && anzeigeLevel <= maxDetailstufe) {
                                ProjektKostenDaten kostenDaten = kostenDatenJeKontoElement.get(elem.getId()).get(0);

                                final RkKostenTreeNode childTreeNode = new RkKostenTreeNode(this, elem, ansicht, rekursiv, false, kostenDaten);
                                current.addChildTreeNode(childTreeNode);
                                workStack.add(childTreeNode);
                            }
                        });
            }
        }

        pm.finished(true);

        return rootTreeNode;
    }

    /**
     * Builds the tree depth-first with an explicit stack, so deep project trees do not grow the
     * call stack. Account nodes are kept only for the given account element and its descendants.
     */
    public PlankostenAnpassungTreeNode getPlankostenAnpassungen(KontoElement kontoElement) {
        if (!isServer()) {
            return (PlankostenAnpassungTreeNode) executeOnServer(kontoElement);
        }
        else {
            List<KontoElement> kontoElemente = kontoElement.getChildrenRekursiv();
            PlankostenAnpassungTreeNode rootTreeNode = new PlankostenAnpassungTreeNode(this);
            Stack<PlankostenAnpassungTreeNode> workStack = new Stack<PlankostenAnpassungTreeNode>();
            workStack.add(rootTreeNode);
            while(! workStack.isEmpty()) {
                PlankostenAnpassungTreeNode next = workStack.pop();
                List<PlankostenAnpassungTreeNode> childTreeNodes = new ArrayList<PlankostenAnpassungTreeNode>();
                // Operative elements show accounts and portfolio elements show delivery service
                // types. Every element shows its sorted child elements after these.
                if (next.getRealObject() instanceof ProjektElement) {
                    ProjektElement elem = (ProjektElement) next.getRealObject();
                    if (elem.getProjektTyp().isOperativ()) {
                        childTreeNodes.addAll(elem.getXProjektKonten().stream().filter(obj -> kontoElemente.contains(obj.getKontoElement()))
                                .map(obj -> new PlankostenAnpassungTreeNode(obj)).collect(Collectors.toList()));
                    }
                    else if (elem.getProjektTyp().isPortfolio()) {
                        childTreeNodes.addAll(elem.getXProjektLieferleistungsarten().stream()
                                .map(obj -> new PlankostenAnpassungTreeNode(obj)).collect(Collectors.toList()));
                    }
                    childTreeNodes.addAll(elem.getChildrenSorted().stream()
                            .map(obj -> new PlankostenAnpassungTreeNode(obj)).collect(Collectors.toList()));
                }
                else if (next.getRealObject() instanceof XProjektLieferLeistungsart) {
                    XProjektLieferLeistungsart elem = (XProjektLieferLeistungsart) next.getRealObject();
                    childTreeNodes.addAll(elem.getAllPlankosten().stream()
                            .map(obj -> new PlankostenAnpassungTreeNode(obj)).collect(Collectors.toList()));
                }
                else if (next.getRealObject() instanceof XProjektKonto) {
                    XProjektKonto elem = (XProjektKonto) next.getRealObject();
                    childTreeNodes.addAll(elem.getAllPlankosten().stream()
                            .map(obj -> new PlankostenAnpassungTreeNode(obj)).collect(Collectors.toList()));
                }
                else if (next.getRealObject() instanceof Plankosten) {
                    Plankosten elem = (Plankosten) next.getRealObject();
                    childTreeNodes.addAll(elem.getPlankostenDaten().stream()
                            .map(obj -> new PlankostenAnpassungTreeNode(obj)).collect(Collectors.toList()));
                }
                // All children are attached to their parent before being pushed, so pop order only
                // affects visiting order, not the tree shape.
                childTreeNodes.stream().forEach(childTreeNode -> next.addChildTreeNode(childTreeNode));
                workStack.addAll(childTreeNodes);
            }

            return rootTreeNode;
        }
    }
    

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnProjektideeId(
    DeletionCheckResultEntry parent) {
    // The check for each column decides its result: Error blocks deletion, Warning asks for
    // confirmation, and OK lets the reference go.
    return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnErstellerPersonId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "ersteller_person_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnBuchungGesperrtPersonId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "buchung_gesperrt_person_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnProjektelementTemplateId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "projektelement_template_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnCountryId(
    DeletionCheckResultEntry parent) {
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
    return new DeletionCheckResultEntryOK(this, "planungszustand_person_id");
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
    return new DeletionCheckResultEntryOK(this, "end_zeitmarke_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "start_zeitmarke_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnAktivesProjektId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "aktives_projekt_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnLocationId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnKaufmPersonId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "kaufm_person_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnTechnPersonId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "techn_person_id");
  }

  @Override
  public DeletionCheckResultEntry checkDeletionForColumnProjPersonId(
    DeletionCheckResultEntry parent) {
    return new DeletionCheckResultEntryOK(this, "proj_person_id");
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
    // The base columns are checked first, then attached documents, and both add to the same entry.
    super.checkDeletion(forkJoinPool, currentObjectEntry);

    Dokument.checkDeletionForDokument(forkJoinPool,
            this, currentObjectEntry);
  }
  
  public Duration getVerplantAPStunden() {
  	if (! isServer()) {
      return (Duration) executeOnServer();
    }
  	return this.getChildrenRekursivIncludingThis().parallelStream()
  			.map(p -> p.getArbeitspakete())
  			.flatMap(Collection::stream)
  			.map(a -> a.getPlanStunden())
  			.reduce(Duration.ZERO_DURATION, (t,u) -> t.plus(u));
  }
  
  public double getVerplanAPKostenDL() {
  	if (! isServer()) {
      return (Double) executeOnServer();
    }
    return this.getChildrenRekursivIncludingThis().parallelStream()
        .map(p -> p.getArbeitspakete())
        .flatMap(Collection::stream)
        .mapToDouble(a -> a.getPlanKostenDL())
        .sum();
  }
  
  public Duration getVerplantRessourcenStundenExtern() {
  	// No server delegation here, so on a client this runs over locally loaded data. External means
  	// the assigned resource is FLM on the server date. Entries at MAX_DURATION are left out so
  	// that an unbounded value does not saturate the sum.
  	return this.getChildrenRekursivIncludingThis().parallelStream()
  			.map(p -> p.getArbeitspakete())
  			.flatMap(Collection::stream)
  			.map(a -> a.getZuordnungen())
  			.flatMap(Collection::stream)
				.filter(z -> z.getZugewieseneRessource() != null && z.getZugewieseneRessource().isFLM(getServerDate()))
				.filter(z -> ! z.getPlanStunden().equals(Duration.MAX_DURATION))
  			.map(z -> z.getPlanStunden())
  			.reduce(Duration.ZERO_DURATION, (t,u) -> t.plus(u));
  }
  
  /**
   * Unlike the hours, costs do not filter out MAX_DURATION entries.
   */
  public double getVerplantRessourcenKostenDLExtern() {
    return this.getChildrenRekursivIncludingThis().parallelStream()
        .map(p -> p.getArbeitspakete())
        .flatMap(Collection::stream)
        .map(a -> a.getZuordnungen())
        .flatMap(Collection::stream)
        .filter(z -> z.getZugewieseneRessource() != null && z.getZugewieseneRessource().isFLM(getServerDate()))
        .mapToDouble(z -> z.getPlanKostenDL())
        .sum();
  }
  
  /**
   * Assignments without a resource count as internal. Together with the external filter, each
   * assignment is counted exactly once.
   */
  public double getVerplantRessourcenKostenDLIntern() {
    return this.getChildrenRekursivIncludingThis().parallelStream()
        .map(p -> p.getArbeitspakete())
        .flatMap(Collection::stream)
        .map(a -> a.getZuordnungen())
        .flatMap(Collection::stream)
        .filter(z -> z.getZugewieseneRessource() == null || ! z.getZugewieseneRessource().isFLM(getServerDate()))
        .mapToDouble(z -> z.getPlanKostenDL())
        .sum();
  }
  
  public Duration getVerplantRessourcenStunden() {
  	if (! isServer()) {
      return (Duration) executeOnServer();
    }
  	return getVerplantRessourcenStundenExtern().plus(getVerplantRessourcenStundenIntern());
  }
  
  
  public Duration getVerplantRessourcenStundenIntern() {
    return this.getChildrenRekursivIncludingThis().parallelStream()
        .map(p -> p.getArbeitspakete())
        .flatMap(Collection::stream)
        .map(a -> a.getZuordnungen())
        .flatMap(Collection::stream)
        .filter(z -> z.getZugewieseneRessource() == null || ! z.getZugewieseneRessource().isFLM(getServerDate()))
        .filter(z -> ! z.getPlanStunden().equals(Duration.MAX_DURATION))
        .map(z -> z.getPlanStunden())
        .reduce(Duration.ZERO_DURATION, (t,u) -> t.plus(u));
  }
  
  public double getVerplantRessourcenKostenDL() {
  	return getVerplantRessourcenKostenDLExtern() + getVerplantRessourcenKostenDLIntern();
  }
  
  /**
   * A zero plannable value gives 0 when nothing is planned, and infinity otherwise, to avoid
   * dividing by zero. For example, 120h planned of 100h gives 1.2.
   */
  public double getPlanungsgueteAPStunden() {
  	Duration planbar = getPlanStunden();
  	Duration verplant = getVerplantAPStunden();
  	if (planbar.equals(Duration.ZERO_DURATION)) {
  		return verplant.equals(Duration.ZERO_DURATION) ? 0 : Double.POSITIVE_INFINITY;
  	}
  	else {
  		return verplant.div(planbar);
  	}
  }
  
  public double getPlanungsgueteZuordnungenStunden() {
  	Duration planbar = getPlanStunden();
  	Duration verplant = getVerplantRessourcenStunden();
  	if (planbar.equals(Duration.ZERO_DURATION)) {
  		return verplant.equals(Duration.ZERO_DURATION) ? 0 : Double.POSITIVE_INFINITY;
  	}
  	else {
  		return verplant.div(planbar);
  	}
  }
  
  
  /**
   * Same zero rule as for hours. For example, 1500 planned of 1000 plannable gives 1.5.
   */
  public double getPlanungsgueteZuordnungenKostenDL() {
    double planbar = getPlanbarKostenDL();
    double verplant = getVerplantRessourcenKostenDL();
    if (planbar == 0) {
      return verplant == 0 ? 0 : Double.POSITIVE_INFINITY;
    }
    else {
      return verplant / planbar;
    }
  }

	@Override
	public List<Planwert> getPlanwerte() {
	    return new ReverseListWrapper<>((List<Planwert>) getLazyList(
	            Planwert.class, getPlanwertDependency().getDependencies()));
	}
	
	/**
	 * Sorted by aenderungszeit. getPlanwerte reverses this order, so the newest entry comes first.
	 */
	private Dependency getPlanwertDependency() {
	    return getDependancy(Planwert.class, Collections.singletonList("aenderungszeit"));    
	}

    public List<Planwert> getErsatzplaeneStunden() {
      return getPlanwertePlan().stream().filter(p -> p.getIsStunden()).collect(Collectors.toList());
    }
    
    public List<Planwert> getErsatzplaeneKosten() {
      return getPlanwertePlan().stream().filter(p -> ! p.getIsStunden()).collect(Collectors.toList());
    }
    
    public DateUtil getStandErsatzplanStunden() {
      // The first entry of the reversed list is the most recent change time. Returns null when no
      // hours plan exists.
      return getErsatzplaeneStunden().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
    }
    
    
    /**
     * Returns zero when the strategy does not count hours, so the cached value is then ignored and
     * the element is not leading.
     */
    public Duration getErsatzplanStunden() {
    	if (getDLPlanungsStrategie().isPSEPlanStundenRelevant()) {
    		return getCachedErsatzplanStunden();
    	}
    	else {
    		return Duration.ZERO_DURATION;
    	}
    }
	/**
	 * Computed once per instance and never cleared here, so later plan values are not reflected
	 * until a new instance is used. On the lowest element it takes the first hours plan value;
	 * otherwise it sums getErsatzplanStunden of the children, so children whose strategy ignores
	 * hours add zero.
	 */
	public Duration getCachedErsatzplanStunden() {
		if (this.summeErsatzplanStunden == null) {
			if (isServer()) {
	    		if (isUnterstesElement()) {
	    			if (this.getErsatzplaeneStunden().isEmpty()) {
	    				this.summeErsatzplanStunden = Duration.ZERO_DURATION;
	    			}
	    			else {
	    				// Takes the first entry. getPlanwerte wraps the list ordered by
	    				// aenderungszeit in reverse, so this is assumed to be the newest one.
	    				this.summeErsatzplanStunden = this.getErsatzplaeneStunden().iterator().next().getWertAsDuration();
	    			}
	    		}
	    		else {
	    			this.summeErsatzplanStunden = this.getChildren().stream().map(p -> p.getErsatzplanStunden())
	                .reduce(Duration.ZERO_DURATION, (t,u) -> t.plus(u));
	    		}
	    	}
	    	else {
	    		this.summeErsatzplanStunden = (Duration) executeOnServer();
	    	}			
		}
		return this.summeErsatzplanStunden;
    }

    
    public boolean isErsatzPlanStundenFuehrend() {
    	return ! getErsatzplanStunden().equals(Duration.ZERO_DURATION);
    }
    
    public Planwert addErsatzplanStunden(Duration plan) throws IllegalPlanException {
    	// Null = Zurücksetzen auf Defaultverteilung
    	boolean isNull = (plan == null) || (plan.equals(Duration.ZERO_DURATION));
		if (isNull) {
    		// Before the checks, a reset takes the default taken from the accounts minus the
    		// delta, so it must pass the same actual and planned limits as an explicit value.
    		plan = getPlanstundenVonKonten().minus(getDeltaSAPStunden());	
    	}
		
		if (getDLPlanungsStrategie().isPSEPlanStundenRelevant() && plan.lessThan(getIstStunden())) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_IST, getIstStunden());
		}
		
		if (getDLPlanungsStrategie().isPSEPlanStundenRelevant() && plan.lessThan(getVerplantAPStunden())) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_VERPLANT, getVerplantAPStunden());
		}

    	// Once checked, a reset is turned back into zero. A zero plan value makes
    	// isErsatzPlanStundenFuehrend false again.
    	if (isNull) {
	    	plan = Duration.ZERO_DURATION;
    	}
    	
		// Returns null and creates nothing when the value equals the current one. This also
		// happens when the cached sum is still stale.
		if (plan.equals(getErsatzplanStunden())) {
			return null;
		}
		else {
			Map<String, Object> body = new HashMap<String, Object>();
			
			Long minuten = plan.getMinutenAbsolut();
			
			return (Planwert) getObject(createObject(
					Planwert.class, getCreatePlanwertAttributes(minuten, true/*isStunden*/, false /*isPrognose*/)));
			
		}
    }

    public DateUtil getStandErsatzplanKosten() {
      return getErsatzplaeneKosten().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
    }
    
    
    /**
     * Not cached, unlike the hours. A parent always sums its children and ignores any value stored
     * on itself.
     */
    public double getErsatzplanKosten() {
		if (isUnterstesElement()) {
			return getErsatzplaeneKosten().stream()
					.map(p -> p.getWertAsDouble())
					.findFirst()
					.orElse(0d);
		}
		else {
			return this.getChildren().stream().mapToDouble(p -> p.getErsatzplanKosten()).sum();
		}
    }
    
    public boolean isErsatzPlanKostenFuehrend() {
        return getErsatzplanKosten() != 0;
    }
    

    public Planwert addErsatzplanKosten(Double plan) throws IllegalPlanException {
    	// Null = Zurücksetzen auf Defaultverteilung
    	boolean isNull = (plan == null) || (plan == 0d);
    	if (isNull) {
    		// A reset is checked against the cost from the accounts, but it is stored with a null
    		// value, since planZahl stays null.
    		plan = getPlanKostenDLVonKonten();    	
    	}
    	
    	// The cost limits apply only when the strategy does not count hours, which is the reverse
    	// of the hours path.
    	if (! getDLPlanungsStrategie().isPSEPlanStundenRelevant() && plan < getIstKostenDL()) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_IST, getIstKostenDL());
    	}
    	
    	if (! getDLPlanungsStrategie().isPSEPlanStundenRelevant() && plan < getVerplantKostenDL()) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_VERPLANT, getVerplantKostenDL());
    	}

    	Long planZahl = null;
    	if (plan != null && ! isNull) {
	    	// in Hundertsteln, Nachkommastellen darüber hinaus werden abgeschnitten
	    	planZahl = (long)(plan * 100.);
    	}
			
    	return (Planwert) getObject(createObject(Planwert.class, getCreatePlanwertAttributes(planZahl, false, false)));
    }

	public Map<String, Object> getCreatePlanwertAttributes(Long wertMinuten, boolean stunden, boolean prognose) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		
		attributes.put("projektelement_id", this);
		attributes.put("is_stunden", stunden);
		attributes.put("is_prognose", prognose);
		// Stored in milliseconds: 90 minutes becomes 90 * 60 * 1000 = 5400000. Null stays null,
		// which the cost path uses for a reset.
		attributes.put("wert", wertMinuten == null ? null : wertMinuten * 1000 * 60);
		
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
		return DateUtil.getTimeDifference(
				getRealDatumStart(), 
				getRealDatumEnde(), 
				TimeUnit.DAYS);		
	}
	
	@Override
	public long getLaufzeitArbeitstage() {
		if (laufzeitArbeitstage == null) {
			WorkingDayModel model = null;
			model = getRealLocation();
			
			if(model == null) {
				model = getDataServer().getLoggedOnUser();	
			}
			
			if(model != null) {
				laufzeitArbeitstage = (long)model.getNumberOfWorkingDays(
						getRealDatumStart(), 
						getRealDatumEnde());
			}
			else {
				laufzeitArbeitstage = -1l;
			}
		}
		
		return laufzeitArbeitstage;
	}

    /**
     * Diese Klasse stellt den Knoten einer Projektverwaltungshierarchie dar
     */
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

	public Double getMaximumPlankosten() {
		if (!isServer())
			return (Double) executeOnServer();

		Double maximum = null;

		// Plan cost maximums for ZUK project types stay null, meaning no limit. They also stay
		// null for elements that are not the root under top-leaf planning, or when neither
		// planning mode applies.
		if (Projekttyp.EXT_ZUK.equals(getProjektTyp()) || Projekttyp.INT_ZUK.equals(getProjektTyp())) {
			// nix zu tun
		} else if (isTopDownPlanung()) {
			// For internal root projects the limit is the latest budget amount. Otherwise it is
			// the maximum manufacturing cost. A missing value gives 0.0, not null.
			if (Projekttyp.INT.equals(getProjektTyp()) && isRoot()) {
				Budget budget = getLatestBudget();
				maximum = (budget != null && budget.getBetrag() != null) ? budget.getBetrag().doubleValue() : 0.0;
			} else {
				Double herstellKostenMax = this.getHerstellkostenMax();
				maximum = herstellKostenMax == null ? 0.0 : herstellKostenMax.doubleValue();
			}
		} else if (isTopLeafPlanung()) {
			if (isRoot()) {
				if (Projekttyp.INT.equals(getProjektTyp())) {
					Budget budget = getLatestBudget();
					maximum = (budget != null && budget.getBetrag() != null) ? budget.getBetrag().doubleValue() : 0.0;
				} else {
					Double herstellKostenMax = this.getHerstellkostenMax();
					maximum = herstellKostenMax == null ? 0.0 : herstellKostenMax.doubleValue();
				}
			}
		}
		return maximum;
	}

	public double getMinimumPlankosten() {
		if (!isServer())
			return (Double) executeOnServer();

		// The minimum is the largest of three lower bounds: actual DL costs, but only with a cost
		// booking restriction; costs already planned on assignments; and the summed minimums of
		// the children. Example: actuals 100, assignments 80 and children 60 and 50 give 110.
		double minimum = 0.0;

		if (Projekttyp.EXT_ZUK.equals(getProjektTyp()) || Projekttyp.INT_ZUK.equals(getProjektTyp())) {
			// nix zu tun
		} else {

			if (this.isBuchungsBeschraenkungKosten()) {
				minimum = getIstKostenDL();
			}

			double verplantAP = getAllZuordnungenRekursiv().stream().mapToDouble(a -> a.getPlanKostenDL()).sum();
			minimum = Double.max(minimum, verplantAP);

			// This recursion calls every child, each going through isServer, so deep trees cost
			// one call per descendant.
			double minimumChildren = getChildren().stream().mapToDouble(child -> child.getMinimumPlankosten()).sum();
			minimum = Double.max(minimum, minimumChildren);
		}

		return minimum;
	}

	public Duration getMinimumPlanstunden() {
		if (!isServer())
			return (Duration) executeOnServer();

		Duration minimum = Duration.ZERO_DURATION;

		// For ZUK types only the planned minutes of person and team assignments count, summed over
		// all delivery and activity types recursively. Actuals and children are ignored.
		if (Projekttyp.EXT_ZUK.equals(getProjektTyp()) || Projekttyp.INT_ZUK.equals(getProjektTyp())) {
			long vertplantMinuten = this.getXLieferundLeistungsartenRekursive().stream().mapToLong(xLieferLeistungsart -> {
				long personen = xLieferLeistungsart.getXpersonXprojektLlts().stream()
						.mapToLong(person -> person.getPlanStunden().getMinutenAbsolut()).sum();
				long teams = xLieferLeistungsart.getXTeamXProjektLlts().stream()
						.mapToLong(person -> person.getPlanStunden().getMinutenAbsolut()).sum();

				return personen + teams;
			}).sum();

			minimum = new Duration(vertplantMinuten);
		} else {

			if (this.isBuchungsBeschraenkungStunden()) {
				minimum = getIstStunden();
			}

			Duration verplantAP = getVerplantAPStunden();
			minimum = Duration.max(minimum, verplantAP);

			// Child minimums are summed in absolute minutes and wrapped back into a Duration
			// before they are compared.
			long minimumChildren = getChildren().stream()
					.mapToLong(child -> child.getMinimumPlanstunden().getMinutenAbsolut()).sum();
			minimum = Duration.max(minimum, new Duration(minimumChildren));
		}

		return minimum;
	}

	public EditPlankostenPSETreeNode getEditPlankostenTreeNode() {
		if (!isServer())
			return (EditPlankostenPSETreeNode) executeOnServer();

		return new EditPlankostenPSETreeNode(this);
	}

	public boolean saveSPlankostenDaten(List<SPlankostenDaten> editedSPlankostenDaten) {
		if (!isServer())
			return (boolean) executeOnServer(editedSPlankostenDaten);

		// A null list counts as success. Entries with isEdited() false are skipped.
		if (editedSPlankostenDaten == null)
			return true;// nichts zu tun heisst Erfolg

		final Person person = getDataServer().getRechtePerson();

		return getDataServer().executeInTransaction(() -> {
			editedSPlankostenDaten.stream().filter(daten -> daten.isEdited()).forEach(daten -> {
				PlankostenDaten plankostenDaten = daten.getId() == null ? null
						: (PlankostenDaten) getObject(daten.getId().longValue());

				Plankosten plankosten = plankostenDaten == null ? null : plankostenDaten.getPlankosten();

				ProjektElement pse = (ProjektElement) getObject(daten.getSProjektElement().getId());
				KontoElement kto = daten.getSKontoElement() == null ? null
						: (KontoElement) getObject(daten.getSKontoElement().getId());
				XLeistungsartKostenstelle xLAKS = daten.getSXLeistungsartKostenstelle() == null ? null
						: (XLeistungsartKostenstelle) getObject(daten.getSXLeistungsartKostenstelle().getId());

				// Currency always comes from the root element of the edited element, not from this
				// element.
				Waehrung waehrung = pse.getRootElement().getWaehrung();
				Planversion planversion = pse.getPlanversion();

				// An existing entry marked deleted is only flagged. Deleted entries with no
				// existing plan cost do nothing, and so do entries without an account.
				if (plankosten != null && daten.isDeleted()) {
					plankosten.setDeleted(true);
				} else if (plankosten != null && !daten.isDeleted() && kto != null) {
					// Same account: a new data row is added to the existing plan cost. Hours are
					// passed only when no activity/cost-centre link is given; with the link, hours
					// are null.
					if (daten.getSKontoElement().getId() == plankosten.getKontoElement().getId()) {
						if (xLAKS == null)
							plankosten.createPlankostenDaten(daten.getPlankosten(), daten.getPlanstunden(), null, person,
									daten.getBeschreibung(), false);
						else
							plankosten.createPlankostenDaten(daten.getPlankosten(), null, xLAKS, person,
									daten.getBeschreibung(), false);
					} else {
						// A changed account is handled by deleting the old plan cost and creating
						// a new one on the project-account link of the new account, creating that
						// link if needed.
						plankosten.setDeleted(true);

						XProjektKonto xProjektKonto = pse.getXProjektKonto(kto);
						if (xProjektKonto == null)
							xProjektKonto = pse.createXProjektKonto(kto);

						if (xProjektKonto != null)
							if (xLAKS == null)
								xProjektKonto.createPlankosten(waehrung, planversion, false, daten.getPlankosten(),
										daten.getPlanstunden(), person, daten.getBeschreibung());
							else
								xProjektKonto.createPlankosten(waehrung, planversion, false, daten.getPlankosten(),
										xLAKS, person, daten.getBeschreibung());

					}
				} else if (plankosten == null && !daten.isDeleted() && kto != null) {
					XProjektKonto xProjektKonto = pse.getXProjektKonto(kto);
					if (xProjektKonto == null)
						xProjektKonto = pse.createXProjektKonto(kto);

					if (xProjektKonto != null)
						if (xLAKS == null)
							xProjektKonto.createPlankosten(waehrung, planversion, false, daten.getPlankosten(),
									daten.getPlanstunden(), person, daten.getBeschreibung());
						else
							xProjektKonto.createPlankosten(waehrung, planversion, false, daten.getPlankosten(), xLAKS,
									person, daten.getBeschreibung());
				}
			});
		});
	}

	public double getNochZuUebertragenKosten() {
        if (!isServer())
                return (Double) executeOnServer();

        return getAllBuchungen().parallelStream().filter(b -> !b.getWurdeUebertragen()).mapToDouble(b -> b.getKosten()).sum();
	}

	/**
	 * @return den angewendeten Plan Aufwand. Bei führendem AP-Plan wird dieser, bei führendem SAP der (SAP-AP-ReSAP)
	 */
	public Duration getVerfuegbarStunden() {
		if (!isErsatzPlanStundenFuehrend()) {
			// When the substitute plan does not lead, the available hours are the plan minus the
			// SAP delta. Example: plan 10h, account actuals 6h, own actuals 5h with 1h not yet
			// transferred gives delta 2h and 8h available.
			return getPlanStunden().minus(getDeltaSAPStunden());
		} else
			return getPlanStunden();
	}

	public Duration getDeltaSAPStunden() {
		return getIstStundenDLVonKonten().minus(getIstStunden().minus(getNochZuUebertragen()));
	}

	public double getVerfuegbarKostenDL() {
		if (!isErsatzPlanKostenFuehrend()) {
			return getPlanKostenDL() - getDeltaSAPKostenDL();
		} else
			return getPlanKostenDL();
	}

	public Double getDeltaSAPKostenDL() {
		// Costs not yet transferred are added here, matching the hour delta: account actuals minus
		// (own actuals minus not transferred).
		return getIstKostenDLVonKonten() - getIstKostenDL() + getNochZuUebertragenKosten();
	}

	/**
	 * @return den alten Status.
	 */
	public ProjektElementStatus getOldProjektElementStatus() {
		return oldProjektElementStatus;
	}

	/**
	 * @return den neuen Status.
	 */
	public ProjektElementStatus getNewProjektElementStatus() {
		return newProjektElementStatus;
	}

	public ProjektElementStatus getStatus() {
		// A null status string is passed on as null to ProjektElementStatus.get, so no toString()
		// is called on null.
		if (getStatusString()==null)
			return ProjektElementStatus.get(null);
		ProjektElementStatus status = ProjektElementStatus.get(getStatusString().toString());
		return status;
	}

	@Override
	public boolean isAbgeschlossen() {
		return getStatus().isAbgeschlossenStatus();
	}

	public List<SetProjektElementStatusIssue> getStatusIssues(ProjektElementStatus nextStatus) {
		if (!isServer())
			return (List<SetProjektElementStatusIssue>) executeOnServer(nextStatus);

		List<SetProjektElementStatusIssue> result = new ArrayList<>();

		if (!ProjektElementStatus.getAllFor(getProjektTyp()).contains(nextStatus)) {
			result.add(SetProjektElementStatusIssue.KEIN_GUELTIGER_STATUS);
		}

		// An element that is not the root counts as already closed only when both the element and
		// its root are KAUFM_ABGESCHLOSSEN.
		if (ProjektElementStatus.KAUFM_ABGESCHLOSSEN.equals(getStatus()) && !isRoot()
				&& ProjektElementStatus.KAUFM_ABGESCHLOSSEN.equals(getRootElement().getStatus())) {
			result.add(SetProjektElementStatusIssue.BEREITS_KAUFM_ABGESCHLOSSEN);
		}

		// Inside this branch isRoot() is always false, so only NUR_AUF_WURZEL is ever added. The
		// OBLIGO_OFFEN check below is never reached from here.
		if (ProjektElementStatus.KAUFM_ABGESCHLOSSEN.equals(nextStatus) && !isRoot()) {
			if (!isRoot()) {
				result.add(SetProjektElementStatusIssue.NUR_AUF_WURZEL);
			} else {
				if (!getAlleOffenenObligoBuchungen().isEmpty()) {
					result.add(SetProjektElementStatusIssue.OBLIGO_OFFEN);
				}
			}
		}

		// For portfolio types a status change is allowed only on the root.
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
		if (!isServer())
			return (List<ProjektElementStatus>) executeOnServer();

		ProjektElementStatus currentStatus = getStatus();

		return getAllAvailableStatus().stream()
				.filter(status -> !status.equals(currentStatus))
				.filter(status -> {
							List<SetProjektElementStatusIssue> issues = getStatusIssues(status);
							if (issues.isEmpty()) {
								return true;
							} else if (issues.size() == 1)	{
								if (SetProjektElementStatusIssue.OBLIGO_OFFEN.equals(issues.get(0))) {
									return true;
								}
							}
							return false;
						}
				)
				.collect(Collectors.toList());
	}


	public boolean setStatus(ProjektElementStatus nextStatus) {
		if (!isServer())
			return (boolean) executeOnServer(nextStatus);

		if (!canSetStatus(nextStatus))
			return false;

		DateUtil date = getDataServer().getServerDate();

		final boolean applyToGarantie = getIsgarantie();

		boolean success = getDataServer().executeInTransaction(() -> {
			getChildrenRekursivIncludingThis().stream()
			.filter(pse -> !Objects.equals(pse.getStatus(), nextStatus))
			.filter(pse -> {
				// Wenn ein PSE auf "Technisch abgeschlossen" gesetzt wird, ...
				if (ProjektElementStatus.TECHN_ABGESCHLOSSEN.equals(nextStatus)) {
					// ... dann werden alle Kinder von "In Bearbeitung" auf "Technisch abgeschlossen" gesetzt
					if (ProjektElementStatus.IN_BEARBEITUNG.equals(pse.getStatus())) {
						// ... es sei denn eines geht auf Garantie
						if (pse.getIsgarantie()) {
							// A child that is in progress and marked as a guarantee only follows
							// TECHN_ABGESCHLOSSEN when the element the call started on is itself a
							// guarantee element. Otherwise it keeps its status.
							return applyToGarantie;
						}
						return true;
					}
				}
                return true;
			})
			.sorted((a,b) -> a.getLevel() - b.getLevel()) // Von Außen nach Innen abgeschlossen werden.
			.forEachOrdered(pse -> {
				// Throwing inside the transaction makes executeInTransaction fail, so no element
				// of the subtree keeps a partly applied status. The result is then false.
				if (!pse.setStatusImpl(nextStatus, date, true))
					throw new RuntimeException("Status kann nicht gesetzt werden");

			});
		});
		return success;
	}

	public boolean setStatusImpl(ProjektElementStatus nextStatus, DateUtil currentDate, boolean handleArchiv) {
		if (!isServer())
			return (boolean) executeOnServer(nextStatus, currentDate, handleArchiv);

		if (nextStatus == null)
			return false;

		// Same status counts as success, so setStatus can walk a whole subtree without failing on
		// elements that already match.
		if (Objects.equals(nextStatus, getStatus()))
			return true; // nichts zu tun

		Object statusAsPGObject = null;
		try {
			statusAsPGObject = (nextStatus == null ? null : nextStatus.asPGObject());
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}

		// These fields are set only after the null check, the "already this status" check and the
		// PG conversion have succeeded. Early returns leave the values from the previous change in
		// place.
		oldProjektElementStatus= getStatus();
		newProjektElementStatus=	nextStatus;


		// Closing statuses make the element not bookable and set every own work package to the done
		// AP status. These changes are not undone when a later status reopens
		// the element.
		if (nextStatus.isAbgeschlossenStatus()) {
			// Buchbarkeit auf Nein
			setIsbuchbar(false);

			// Alle Arbeitspakete auf Erledigt setzen
			APStatus apStatusErledigt = getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);
			getArbeitspakete().stream().forEach(ap -> ap.setStatus(apStatusErledigt));
		}

		setStatusString(statusAsPGObject);
		setStatusDate(currentDate == null ? getDataServer().getServerDate() : currentDate);

		// Only a root status change creates messages. With a JDBCObjectStore they are deferred
		// through invokeLater, otherwise they are created at once, inside any running transaction.
		if (isRoot()) {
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
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, true, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser);
			};

			// Verzögertes Senden der Meldungen, sofern der ObjectStore das unterstützt
			if (getObjectStore() instanceof JDBCObjectStore) {
				JDBCObjectStore os = (JDBCObjectStore) getObjectStore();
				os.invokeLater(r);
			} else {
				r.run();
			}
		}

		// setStatus passes true, so every changed element recomputes its own archive flag right
		// after its status changes.
		if (handleArchiv)
			handleArchiv();

		return true;
	}

	public void handleArchiv() {
		if (!isServer()) {
			executeOnServer();
		} else {
			// Archive is derived from the whole tree of the root, not just this subtree. Example:
			// a root with two children, one deleted and one with an archive status, becomes
			// archived once the root itself has an archive status too. This flag is set on this
			// element only.
			boolean shouldBeArchiv = getRootElement().getChildrenRekursivIncludingThis().stream()
					// Alle gelöscht oder archiv
					.allMatch(pse -> pse.isDeleted() || pse.getStatus().isArchivStatus());

			setIsarchiv(shouldBeArchiv);
		}
	}

	public List<Arbeitspaket> getNichtErledigteArbeitspaketeRekursiv() {
		if (!isServer())
			return (List<Arbeitspaket>) executeOnServer();

		return getAllArbeitspakete().stream().filter(ap -> !ap.getStatus().isErledigt()).collect(Collectors.toList());
	}

	public List<SKostenBuchung> getAlleOffenenObligoBuchungen() {
		if (!isServer())
			return (List<SKostenBuchung>) executeOnServer();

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
			return (List<XTeamXLeistungsartKostenstelle>) executeOnServer();
		}

		// Service providers are always computed at the root, so every element of a project gets
		// the same list.
		if (!isRoot()) {
			return getRootElement().getAamLeistungserbringer();
		}

		List<LeistungsartSelektionsvorschrift> laVorschriften =
			getCurrentOrdnungsknoten().getLeistungsartenVorselektionsVorschriftenIncludingInherited();

		Set<Activity> quellLeistungsarten = laVorschriften.stream().map(elem -> elem.getStandardLeistungsart()).collect(Collectors.toSet());
		Set<Activity> zielLeistungsarten = laVorschriften.stream().map(elem -> elem.getZielLeistungsart()).collect(Collectors.toSet());

		List<XTeamXLeistungsartKostenstelle> leistungsErbringer =
				getAll(XTeamXLeistungsartKostenstelle.class)
					.stream()
					.filter(elem -> {
						// A team link whose activity is a source of a preselection rule is kept
						// only when that activity is also some rule's target. Links for activities
						// outside all source sets are always kept.
						if (quellLeistungsarten.contains(elem.getLeistungsart())) {
							return zielLeistungsarten.contains(elem.getLeistungsart());
						} else {
							return true;
						}
					})
					.collect(Collectors.toList());

		return leistungsErbringer;
	}
}
