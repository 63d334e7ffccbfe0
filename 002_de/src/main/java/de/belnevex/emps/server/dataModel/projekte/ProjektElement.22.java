package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.XTeamXLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.beans.StornoBuchungBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModule;
import de.belnevex.emps.server.dataModel.projekte.kosten.ProjektKostenModuleImpl;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.ProjektKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.ProjektKostenKonfiguration;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.SKostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.SetProjektElementStatusIssue;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektElement  extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

	private final static Logger log = LoggerFactory.getLogger(ProjektElement.class);
		
	private ProjektElementStatus oldProjektElementStatus;
	private ProjektElementStatus newProjektElementStatus;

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
			ProjektElementStatus status = ProjektElementStatus.get(getStatusString());
			return status;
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
			APStatus apStatusErledigt = getDataServer().getObjectsByJavaConstant(APStatus.class, 2);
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
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, 26);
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
