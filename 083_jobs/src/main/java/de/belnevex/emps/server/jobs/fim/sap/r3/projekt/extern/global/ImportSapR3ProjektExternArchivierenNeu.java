/*
 * Archives old SAP-transferred projects and removes or closes their stale sub-elements, as one job
 * run that can be cancelled. `execute` computes a cutoff `days` before now and loads two sets. The
 * first holds unarchived top-level projects older than the cutoff. The second holds unarchived
 * child elements older than the cutoff whose root project is not being archived, ordered deepest
 * first. Inside a single `dataServer` transaction each project subtree is closed commercially and
 * archived, and each child element is either deleted or, if something still refers to it, only
 * closed. The job's status is checked before every element so a user abort stops the run.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.importBase.logging.LogWriter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapR3ProjektExternArchivierenNeu
{
	private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektExternArchivierenNeu.class);

	private final DataServer dataServer;
	private final StmJob job;
	/**
	 * Age limit in days; an element qualifies when its last ERP transfer lies before now minus
	 * this value.
	 */
	private final int days;

	private LogWriter logWriter;

	public ImportSapR3ProjektExternArchivierenNeu(DataServer dataServer, StmJob job, int days)
	{
		this.dataServer = dataServer;
		this.job = job;
		this.days = days;
	}

	public boolean execute()
	{
		if (dataServer == null)
			log.error("Es wurde kein DataServer angegeben!", true);

		if (job == null)
			getLogWriter().logError("Es wurde kein Job angegeben!");

		if (days < 0)
			getLogWriter().logError("Die Anzahl der Tage darf nicht negativ sein");

		long zeitMessung = System.currentTimeMillis();
		getLogWriter().logInformation("########## JOB " + this.getClass().getCanonicalName() + " ==> Job gestartet");

		DateUtil lastDate = new DateUtil().addDay(days * -1);
		String lastDateAsString = String.valueOf(lastDate.getTime());

		// Top-level projects only (no parent id) that are not yet archived; their whole subtree is
		// archived with them below.
		List<ProjektElement> toBeArchived = dataServer.getAllEMPSObjects(ProjektElement.class, "projektelement_id IS NULL AND isarchiv = false AND uebertragen_erp < " + lastDateAsString, null);
		// Child elements older than the cutoff regardless of archive flag; archived ones and those
		// whose root project is in `toBeArchived` are filtered out next.
		List<ProjektElement> toBeDeletedSQL = dataServer.getAllEMPSObjects(ProjektElement.class, "projektelement_id IS NOT NULL AND uebertragen_erp < " + lastDateAsString, null);

		getLogWriter().logInformation("Zu archivierende Projekte: "+toBeArchived.size());

		// Deepest elements first, so children are handled before their parents
		List<ProjektElement> toBeDeleted = toBeDeletedSQL.stream()
				.filter(pse -> !pse.getIsarchiv())
				.filter(pse -> !toBeArchived.contains(pse.getRootElement()))
				.sorted((o1, o2) -> o2.getLevel() - o1.getLevel())
				.collect(Collectors.toList());

		getLogWriter().logInformation("Zu löschende Projektelemente: " + toBeDeleted.size());

		job.setFortschrittText("Archivieren...");

		// All archiving and deletion runs inside this `Runnable`, so the whole run shares one
		// transaction and `success` reflects its outcome.
		boolean success = dataServer.executeInTransaction(new Runnable()
		{
			@Override
			public void run()
			{
				toBeArchived.stream()
						.forEach(projekt ->
						{
							// Throwing here is how a user abort stops the remaining elements
							// within the transaction.
							if (ImportSapR3ProjektExternArchivierenNeu.this.isStmJobAbgebrochen())
								throw new RuntimeException("Benutzerdefinierter Abbruch.");

							getLogWriter().logInformation("Das Projekt wird archiviert: " + projekt.getProjektnummerFull()
									+ " - Letzte Übertragung: " + new DateUtil(projekt.getUebertragenErp()));

							// Every element of the project's subtree, the project included, is set
							// to commercially closed before the project itself is archived.
							projekt.getChildrenRekursivIncludingThis().stream()
									.forEach(pse -> pse.setStatusImpl(ProjektElementStatus.KAUFM_ABGESCHLOSSEN, null, false));

							projekt.handleArchiv();
						});

				toBeDeleted.stream()
						.forEach(pse ->
						{
							if (ImportSapR3ProjektExternArchivierenNeu.this.isStmJobAbgebrochen())
								throw new RuntimeException("Benutzerdefinierter Abbruch.");

							// Every check below runs even after one has failed, so all reasons
							// blocking a deletion are logged for the element.
							boolean delete = true;

							if (!Duration.ZERO_DURATION.equals(pse.getIstStunden()))
							{
								getLogWriter().logError("Das Projektelement " + pse.getProjektnummerFull() +
										" kann nicht gelöscht werden. Es existieren noch Stundenbuchungen aus admileo");
								delete = false;
							}

							if (!pse.getQueries().isEmpty())
							{
								getLogWriter().logError("Das Projektelement " + pse.getProjektnummerFull() +
										" kann nicht gelöscht werden. Es existieren noch Vorgänge in admileo");
								delete = false;
							}

							if (!pse.getKostenAenderungen().isEmpty())
							{
								getLogWriter().logError("Das Projektelement "+pse.getProjektnummerFull()+
										" kann nicht gelöscht werden. Es existieren noch Kostenänderungen aus Vorgängen in admileo, die auf das Projektelent verweisen");
								delete = false;
							}

							if (pse.isUsedInOsb())
							{
								getLogWriter().logError("Das Projektelement "+pse.getProjektnummerFull()+
										" kann nicht gelöscht werden. Es existieren noch Statusberichte (OSB) in admileo");
								delete = false;
							}

							if (!pse.getAllKvPosition().isEmpty())
							{
								getLogWriter().logError("Das Projektelement "+pse.getProjektnummerFull()+
										" kann nicht gelöscht werden. Es existiert bereits eine Kostenverteilung im KAP");
								delete = false;
							}

							if (!pse.getChildren().isEmpty())
							{
								getLogWriter().logError("Das Projektelement "+pse.getProjektnummerFull()+
										" kann nicht gelöscht werden. Es existiert noch untergeordnete Projektelemente");
								delete = false;
							}

							if (!pse.getStornoBuchungen().isEmpty())
							{
								getLogWriter().logError("Das Projektelement "+pse.getProjektnummerFull()+
										" kann nicht gelöscht werden. Es existieren noch Storno-Buchungen");
								delete = false;
							}

							if (delete) {
								getLogWriter().logInformation("Das Projektelement wird gelöscht: " + pse.getProjektnummerFull() +
										" - Letzte Übertragung: " + new DateUtil(pse.getUebertragenErp()));

								// Cost bookings of the element and its descendants and its
								// order-management data are removed before the element itself.
								pse.getAllKostenbuchungenRekursiv().stream().forEach(elem -> elem.removeFromSystem());

								dataServer.getBestellungsManagement().clearData(pse, false);

								pse.removeFromSystem();
							}
							else
							{
								getLogWriter().logInformation("Das Projektelement wird kaufm. Abgeschlossen: " + pse.getProjektnummerFull() +
										" - Letzte Übertragung: " + new DateUtil(pse.getUebertragenErp()));

								// Elements that cannot be deleted are only set to commercially
								// closed, with `true` as the third argument unlike the archive
								// path.
								pse.setStatusImpl(ProjektElementStatus.KAUFM_ABGESCHLOSSEN, null, true);
							}
						});
			}
		});

		// The server is synchronized only after a successful transaction.
		if (success)
			dataServer.synchronize();

		// Elapsed time in whole seconds and minutes by integer division, e.g. 125000 ms gives 125
		// sec and 2 minutes.
		zeitMessung = System.currentTimeMillis() - zeitMessung;
		getLogWriter().logInformation("Dauer des Archivierungs-Vorgangs: " + (zeitMessung / 1000) + " sec (" + (zeitMessung / 1000 / 60) + " Minuten)");
		getLogWriter().logInformation("########## JOB " + this.getClass().getCanonicalName() + " ==> Job beendet");

		return success;
	}

	private LogWriter getLogWriter()
	{
		// Created lazily on first use and reused for the rest of the run.
		if (logWriter == null)
			logWriter = new LogWriter(null, true);

		return logWriter;
	}

	/**
	 * True only when a job is set and its status names `BENUTZER_ABBRUCH`; a missing job or status
	 * yields false. A status string that is not a constant of `StmStatus` makes `valueOf` throw
	 * `IllegalArgumentException`.
	 */
	private boolean isStmJobAbgebrochen()
	{
		if (job != null)
		{
			String status = job.getStatus();
			if (status != null)
			{
				StmJobInterface.StmStatus stmStatus = StmJobInterface.StmStatus.valueOf(status);
				return stmStatus == StmJobInterface.StmStatus.BENUTZER_ABBRUCH;
			}
		}

		return false;
	}
}
