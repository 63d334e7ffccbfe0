/*
 * Maps one job record onto typed accessors and checks whether the record can be deleted. Each
 * column has a getter that reads from the inherited generic data-element store by position and a
 * setter that writes by column name. The position of each column is looked up once in
 * getObjectKeys() and kept in a static field. checkDeletion first walks, in parallel, the four
 * tables whose rows point at this job and builds a tree of DeletionCheckResultEntry children. Only
 * after that does it run the inherited check on the job itself.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Subclasses must implement checkDeletionForColumnVorherigerJobId, which checkDeletion calls on
 * every job that names this one as its predecessor. Every column below follows the same shape: a
 * static cached index, a private index lookup, a public or protected getter, and a setter.
 */
public abstract class StmJobBean extends PersistentAdmileoObject implements StmJobBeanConstants {

	// Checks all dependent tables in parallel before the check of this object itself
@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
				DeletionCheckResultEntry currentObjectEntry) {
			// If the async task is already cancelled, the method returns before any child is added
			// and before the inherited check runs, so the entry stays without children.
			if (getAsync().isCancelled()) {
				return;
			}
			// There is one RecursiveAction per table that references this job. All of them add
			// children to the same currentObjectEntry while running concurrently.
			List<RecursiveAction> actions = new ArrayList<>();
			actions.add(new RecursiveAction() {
				
				@Override
				protected void compute() {
					// getDependancy picks the "ste_job_id" column of mdm_meldungsdaten, and
					// getGreedyList loads the rows given by its dependencies. The unchecked cast
					// to LazyList relies on getGreedyList returning that type.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList<PersistentAdmileoObject>) getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "ste_job_id").getDependencies());
					for (PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
						// A cancel seen here ends only this action's loop. The other actions stop
						// at their own checks.
						if (getAsync().isCancelled()) {
							return;
						}	
						// The referencing row builds its own result entry for the link through its
						// ste_job_id column, relative to the current entry.
						DeletionCheckResultEntry child = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnSteJobId(currentObjectEntry);
						// The search goes deeper into this row's own dependents only when addChild
						// returns true. On false the row is left as a leaf.
						if (currentObjectEntry.addChild(child)) {
							mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
						}
					}
				}
	
			});
			actions.add(new RecursiveAction() {
				
				@Override
				protected void compute() {
					// stm_job refers to itself: these are the jobs whose vorheriger_job_id points
					// at this job. Recursing into them walks down the chain of successors. For
					// example, if A precedes B and B precedes C, checking A adds B, and B's own
					// check then adds C under B.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList<PersistentAdmileoObject>) getGreedyList(getTypeForTable("stm_job"), getDependancy(getTypeForTable("stm_job"), "vorheriger_job_id").getDependencies());
					for (PersistentAdmileoObject stm_job : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}	
						// This calls the abstract hook declared further down, on the successor job
						// and not on this one.
						DeletionCheckResultEntry child = ((StmJobBean)stm_job).checkDeletionForColumnVorherigerJobId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							stm_job.checkDeletion(forkJoinPool, child);
						}
					}
				}
	
			});
			actions.add(new RecursiveAction() {
				
				@Override
				protected void compute() {
					// This gathers the stm_job_termin rows whose stm_job_id column refers to this
					// job, and handles them the same way as the other tables.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList<PersistentAdmileoObject>) getGreedyList(getTypeForTable("stm_job_termin"), getDependancy(getTypeForTable("stm_job_termin"), "stm_job_id").getDependencies());
					for (PersistentAdmileoObject stm_job_termin : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}	
						DeletionCheckResultEntry child = ((StmJobTerminBean)stm_job_termin).checkDeletionForColumnStmJobId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							stm_job_termin.checkDeletion(forkJoinPool, child);
						}
					}
				}
	
			});
			actions.add(new RecursiveAction() {
				
				@Override
				protected void compute() {
					// The x_stm_job_firmenrolle_person rows are found through their stm_job_id
					// column and handled with the same add-then-recurse rule.
					LazyList<PersistentAdmileoObject> dependedObjects = (LazyList<PersistentAdmileoObject>) getGreedyList(getTypeForTable("x_stm_job_firmenrolle_person"), getDependancy(getTypeForTable("x_stm_job_firmenrolle_person"), "stm_job_id").getDependencies());
					for (PersistentAdmileoObject x_stm_job_firmenrolle_person : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}	
						DeletionCheckResultEntry child = ((XStmJobFirmenrollePersonBean)x_stm_job_firmenrolle_person).checkDeletionForColumnStmJobId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_stm_job_firmenrolle_person.checkDeletion(forkJoinPool, child);
						}
					}
				}
	
			});
			// invokeAll returns only after all four actions have finished. So every child entry is
			// already in place when the next line runs.
			RecursiveAction.invokeAll(actions);
			// The inherited check of this object runs last, after all dependent rows have been
			// processed.
			super.checkDeletion(forkJoinPool, currentObjectEntry);
		}




	/**
	 * Integer.MAX_VALUE marks "not yet looked up". The field is static, so the position found on
	 * the first instance is reused for every instance of every subclass.
	 */
	private static int semaphorenMaxAlterIndex = Integer.MAX_VALUE;
	
	private int getSemaphorenMaxAlterIndex() {
		// indexOf returns -1 when the key is absent. That -1 is cached and never looked up again,
		// because it differs from the MAX_VALUE marker.
		if (semaphorenMaxAlterIndex == Integer.MAX_VALUE) {
			semaphorenMaxAlterIndex = getObjectKeys().indexOf("semaphoren_max_alter");
		}
		return semaphorenMaxAlterIndex;
	}
	
	public Integer getSemaphorenMaxAlter() {
		int index = getSemaphorenMaxAlterIndex();
		// A null element comes back as a null Integer. Any other type stored at this position
		// makes the cast throw ClassCastException.
		return  (Integer)getDataElement(index);
	}
	
	public void setSemaphorenMaxAlter(Integer semaphorenMaxAlter) {
		// Most setters use setDataElementAndLog with false as the third argument. A few others,
		// such as output_file, use plain setDataElement instead.
		setDataElementAndLog("semaphoren_max_alter", semaphorenMaxAlter, false);
	}
	private static int outputFileIndex = Integer.MAX_VALUE;
	
	private int getOutputFileIndex() {
		if (outputFileIndex == Integer.MAX_VALUE) {
			outputFileIndex = getObjectKeys().indexOf("output_file");
		}
		return outputFileIndex;
	}
	
	public String getOutputFile() {
		int index = getOutputFileIndex();
		return  (String)getDataElement(index);
	}
	
	public void setOutputFile(String outputFile) {
		// This column is written with plain setDataElement, not the logging variant.
		setDataElement("output_file", outputFile);
	}
	private static int lastRunEndIndex = Integer.MAX_VALUE;
	
	private int getLastRunEndIndex() {
		if (lastRunEndIndex == Integer.MAX_VALUE) {
			lastRunEndIndex = getObjectKeys().indexOf("last_run_end");
		}
		return lastRunEndIndex;
	}
	
	/**
	 * The value is read back cast to DateUtil, even though the matching setter accepts a plain
	 * Date.
	 */
	public DateUtil getLastRunEnd() {
		int index = getLastRunEndIndex();
		return  (DateUtil)getDataElement(index);
	}
	
	/**
	 * last_run_end is written without the logging variant, like the other run-state columns such
	 * as last_run_start and status.
	 */
	public void setLastRunEnd(Date lastRunEnd) {
		setDataElement("last_run_end", lastRunEnd);
	}
	private static int mailBccIndex = Integer.MAX_VALUE;
	
	private int getMailBccIndex() {
		if (mailBccIndex == Integer.MAX_VALUE) {
			mailBccIndex = getObjectKeys().indexOf("mail_bcc");
		}
		return mailBccIndex;
	}
	
	public String getMailBcc() {
		int index = getMailBccIndex();
		return  (String)getDataElement(index);
	}
	
	public void setMailBcc(String mailBcc) {
		// The three mail address columns (bcc, cc, recipients) are each a single String, stored as
		// given.
		setDataElementAndLog("mail_bcc", mailBcc, false);
	}
	private static int mailCcIndex = Integer.MAX_VALUE;
	
	private int getMailCcIndex() {
		if (mailCcIndex == Integer.MAX_VALUE) {
			mailCcIndex = getObjectKeys().indexOf("mail_cc");
		}
		return mailCcIndex;
	}
	
	public String getMailCc() {
		int index = getMailCcIndex();
		return  (String)getDataElement(index);
	}
	
	public void setMailCc(String mailCc) {
		setDataElementAndLog("mail_cc", mailCc, false);
	}
	private static int mailEmpfaengerIndex = Integer.MAX_VALUE;
	
	private int getMailEmpfaengerIndex() {
		if (mailEmpfaengerIndex == Integer.MAX_VALUE) {
			mailEmpfaengerIndex = getObjectKeys().indexOf("mail_empfaenger");
		}
		return mailEmpfaengerIndex;
	}
	
	public String getMailEmpfaenger() {
		int index = getMailEmpfaengerIndex();
		return  (String)getDataElement(index);
	}
	
	public void setMailEmpfaenger(String mailEmpfaenger) {
		setDataElementAndLog("mail_empfaenger", mailEmpfaenger, false);
	}
	private static int mailAktivIndex = Integer.MAX_VALUE;
	
	private int getMailAktivIndex() {
		if (mailAktivIndex == Integer.MAX_VALUE) {
			mailAktivIndex = getObjectKeys().indexOf("mail_aktiv");
		}
		return mailAktivIndex;
	}
	
	/**
	 * Casting to Boolean and unboxing to boolean throws NullPointerException if the stored element
	 * is null. The same holds for every primitive getter in this class.
	 */
	public boolean getMailAktiv() {
		int index = getMailAktivIndex();
		return  (Boolean)getDataElement(index);
	}
	
	public void setMailAktiv(boolean mailAktiv) {
		setDataElementAndLog("mail_aktiv", mailAktiv, false);
	}
	private static int termingesteuertAktivIndex = Integer.MAX_VALUE;
	
	private int getTermingesteuertAktivIndex() {
		if (termingesteuertAktivIndex == Integer.MAX_VALUE) {
			termingesteuertAktivIndex = getObjectKeys().indexOf("termingesteuert_aktiv");
		}
		return termingesteuertAktivIndex;
	}
	
	/**
	 * termingesteuert_aktiv, jobgesteuert_aktiv and mail_aktiv are independent flags, each read
	 * and written separately.
	 */
	public boolean getTermingesteuertAktiv() {
		int index = getTermingesteuertAktivIndex();
		return  (Boolean)getDataElement(index);
	}
	
	public void setTermingesteuertAktiv(boolean termingesteuertAktiv) {
		setDataElementAndLog("termingesteuert_aktiv", termingesteuertAktiv, false);
	}
	private static int laufenTrotzVorgaengerFehlerIndex = Integer.MAX_VALUE;
	
	private int getLaufenTrotzVorgaengerFehlerIndex() {
		if (laufenTrotzVorgaengerFehlerIndex == Integer.MAX_VALUE) {
			laufenTrotzVorgaengerFehlerIndex = getObjectKeys().indexOf("laufen_trotz_vorgaenger_fehler");
		}
		return laufenTrotzVorgaengerFehlerIndex;
	}
	
	public boolean getLaufenTrotzVorgaengerFehler() {
		int index = getLaufenTrotzVorgaengerFehlerIndex();
		return  (Boolean)getDataElement(index);
	}
	
	public void setLaufenTrotzVorgaengerFehler(boolean laufenTrotzVorgaengerFehler) {
		setDataElementAndLog("laufen_trotz_vorgaenger_fehler", laufenTrotzVorgaengerFehler, false);
	}
	private static int queuePositionIndex = Integer.MAX_VALUE;
	
	private int getQueuePositionIndex() {
		if (queuePositionIndex == Integer.MAX_VALUE) {
			queuePositionIndex = getObjectKeys().indexOf("queue_position");
		}
		return queuePositionIndex;
	}
	
	/**
	 * queue_position is an Integer and may come back as null. It is written without logging, like
	 * the other runtime columns.
	 */
	public Integer getQueuePosition() {
		int index = getQueuePositionIndex();
		return  (Integer)getDataElement(index);
	}
	
	public void setQueuePosition(Integer queuePosition) {
		setDataElement("queue_position", queuePosition);
	}
	private static int sortIndexIndex = Integer.MAX_VALUE;
	
	private int getSortIndexIndex() {
		if (sortIndexIndex == Integer.MAX_VALUE) {
			sortIndexIndex = getObjectKeys().indexOf("sort_index");
		}
		return sortIndexIndex;
	}
	
	public long getSortIndex() {
		int index = getSortIndexIndex();
		// The element is expected to be a Long. Unboxing it to long throws on null.
		return  (Long)getDataElement(index);
	}
	
	public void setSortIndex(long sortIndex) {
		setDataElementAndLog("sort_index", sortIndex, false);
	}
	private static int statusDatumSuccessIndex = Integer.MAX_VALUE;
	
	private int getStatusDatumSuccessIndex() {
		if (statusDatumSuccessIndex == Integer.MAX_VALUE) {
			statusDatumSuccessIndex = getObjectKeys().indexOf("status_datum_success");
		}
		return statusDatumSuccessIndex;
	}
	
	/**
	 * status_datum_success is read as DateUtil and written from a Date, like the other timestamp
	 * columns.
	 */
	public DateUtil getStatusDatumSuccess() {
		int index = getStatusDatumSuccessIndex();
		return  (DateUtil)getDataElement(index);
	}
	
	public void setStatusDatumSuccess(Date statusDatumSuccess) {
		setDataElement("status_datum_success", statusDatumSuccess);
	}
	private static int semaphorenWartezeitIndex = Integer.MAX_VALUE;
	
	private int getSemaphorenWartezeitIndex() {
		if (semaphorenWartezeitIndex == Integer.MAX_VALUE) {
			semaphorenWartezeitIndex = getObjectKeys().indexOf("semaphoren_wartezeit");
		}
		return semaphorenWartezeitIndex;
	}
	
	/**
	 * semaphoren_wartezeit and semaphoren_max_alter are nullable Integers. No range is checked on
	 * read or write.
	 */
	public Integer getSemaphorenWartezeit() {
		int index = getSemaphorenWartezeitIndex();
		return  (Integer)getDataElement(index);
	}
	
	public void setSemaphorenWartezeit(Integer semaphorenWartezeit) {
		setDataElementAndLog("semaphoren_wartezeit", semaphorenWartezeit, false);
	}
	private static int semaphorenDateiAktivIndex = Integer.MAX_VALUE;
	
	private int getSemaphorenDateiAktivIndex() {
		if (semaphorenDateiAktivIndex == Integer.MAX_VALUE) {
			semaphorenDateiAktivIndex = getObjectKeys().indexOf("semaphoren_datei_aktiv");
		}
		return semaphorenDateiAktivIndex;
	}
	
	public boolean getSemaphorenDateiAktiv() {
		int index = getSemaphorenDateiAktivIndex();
		return  (Boolean)getDataElement(index);
	}
	
	public void setSemaphorenDateiAktiv(boolean semaphorenDateiAktiv) {
		setDataElementAndLog("semaphoren_datei_aktiv", semaphorenDateiAktiv, false);
	}
	private static int semaphorenDateiIndex = Integer.MAX_VALUE;
	
	private int getSemaphorenDateiIndex() {
		if (semaphorenDateiIndex == Integer.MAX_VALUE) {
			semaphorenDateiIndex = getObjectKeys().indexOf("semaphoren_datei");
		}
		return semaphorenDateiIndex;
	}
	
	public String getSemaphorenDatei() {
		int index = getSemaphorenDateiIndex();
		return  (String)getDataElement(index);
	}
	
	public void setSemaphorenDatei(String semaphorenDatei) {
		setDataElementAndLog("semaphoren_datei", semaphorenDatei, false);
	}
	private static int vorherigerJobIdIndex = Integer.MAX_VALUE;

	private int getVorherigerJobIdIndex() {
		if (vorherigerJobIdIndex == Integer.MAX_VALUE) {
			vorherigerJobIdIndex = getObjectKeys().indexOf("vorheriger_job_id");
		}
		return vorherigerJobIdIndex;
	}

	/**
	 * This is implemented per subclass. checkDeletion calls it on each job whose predecessor
	 * column refers to this job and expects the entry to pass to addChild.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnVorherigerJobId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getVorherigerJobId() {
	int index = getVorherigerJobIdIndex();
		// Only the id of the predecessor is stored, as a Long. getObject turns it back into an
		// object, and a null id yields null without any lookup.
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * A null argument clears the link. Otherwise only newObj.getId() is stored. The third argument
	 * is true here, while the other logged setters pass false.
	 */
	protected void setVorherigerJobId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElementAndLog("vorheriger_job_id",  null, true);
		} else {
			setDataElementAndLog("vorheriger_job_id", newObj.getId(), true);
		}
	}
	private static int jobgesteuertAktivIndex = Integer.MAX_VALUE;
	
	private int getJobgesteuertAktivIndex() {
		if (jobgesteuertAktivIndex == Integer.MAX_VALUE) {
			jobgesteuertAktivIndex = getObjectKeys().indexOf("jobgesteuert_aktiv");
		}
		return jobgesteuertAktivIndex;
	}
	
	public boolean getJobgesteuertAktiv() {
		int index = getJobgesteuertAktivIndex();
		return  (Boolean)getDataElement(index);
	}
	
	public void setJobgesteuertAktiv(boolean jobgesteuertAktiv) {
		setDataElementAndLog("jobgesteuert_aktiv", jobgesteuertAktiv, false);
	}
	private static int beschreibungIndex = Integer.MAX_VALUE;
	
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}
	/**
	 * This overrides the inherited getBeschreibung so that it returns the beschreibung column of
	 * this record.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return  (String)getDataElement(index);
	}
	
	public void setBeschreibung(String beschreibung) {
		setDataElementAndLog("beschreibung", beschreibung, false);
	}
	private static int fortschrittStatusIndex = Integer.MAX_VALUE;
	
	private int getFortschrittStatusIndex() {
		if (fortschrittStatusIndex == Integer.MAX_VALUE) {
			fortschrittStatusIndex = getObjectKeys().indexOf("fortschritt_status");
		}
		return fortschrittStatusIndex;
	}
	
	/**
	 * fortschritt_status is a nullable Integer. It is written with setDataElement, together with
	 * fortschritt_text.
	 */
	public Integer getFortschrittStatus() {
		int index = getFortschrittStatusIndex();
		return  (Integer)getDataElement(index);
	}
	
	public void setFortschrittStatus(Integer fortschrittStatus) {
		setDataElement("fortschritt_status", fortschrittStatus);
	}
	private static int fortschrittTextIndex = Integer.MAX_VALUE;
	
	private int getFortschrittTextIndex() {
		if (fortschrittTextIndex == Integer.MAX_VALUE) {
			fortschrittTextIndex = getObjectKeys().indexOf("fortschritt_text");
		}
		return fortschrittTextIndex;
	}
	
	public String getFortschrittText() {
		int index = getFortschrittTextIndex();
		return  (String)getDataElement(index);
	}
	
	public void setFortschrittText(String fortschrittText) {
		setDataElement("fortschritt_text", fortschrittText);
	}
	private static int intervallEinheitIndex = Integer.MAX_VALUE;
	
	private int getIntervallEinheitIndex() {
		if (intervallEinheitIndex == Integer.MAX_VALUE) {
			intervallEinheitIndex = getObjectKeys().indexOf("intervall_einheit");
		}
		return intervallEinheitIndex;
	}
	
	/**
	 * The stored element must be an Integer. It is unboxed to int, so a null element throws.
	 */
	public int getIntervallEinheit() {
		int index = getIntervallEinheitIndex();
		return  (Integer)getDataElement(index);
	}
	
	public void setIntervallEinheit(int intervallEinheit) {
		setDataElementAndLog("intervall_einheit", intervallEinheit, false);
	}
	private static int intervallWertIndex = Integer.MAX_VALUE;
	
	private int getIntervallWertIndex() {
		if (intervallWertIndex == Integer.MAX_VALUE) {
			intervallWertIndex = getObjectKeys().indexOf("intervall_wert");
		}
		return intervallWertIndex;
	}
	
	/**
	 * intervall_wert is stored as a Long and unboxed to long. Its unit is the separate int column
	 * read above.
	 */
	public long getIntervallWert() {
		int index = getIntervallWertIndex();
		return  (Long)getDataElement(index);
	}
	
	public void setIntervallWert(long intervallWert) {
		setDataElementAndLog("intervall_wert", intervallWert, false);
	}
	private static int statusIndex = Integer.MAX_VALUE;

	private int getStatusIndex() {
		if (statusIndex == Integer.MAX_VALUE) {
			statusIndex = getObjectKeys().indexOf("status");
		}
		return statusIndex;
	}

	/**
	 * status is a free String, not checked against any fixed set of values on read or write.
	 */
	public String getStatus() {
		int index = getStatusIndex();
		return  (String)getDataElement(index);
	}

	public void setStatus(String status) {
		setDataElement("status", status);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}
	/**
	 * This overrides the inherited getName with the name column of this record.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return  (String)getDataElement(index);
	}
	
	public void setName(String name) {
		setDataElementAndLog("name", name, false);
	}
	private static int lastRunStartIndex = Integer.MAX_VALUE;

	private int getLastRunStartIndex() {
		if (lastRunStartIndex == Integer.MAX_VALUE) {
			lastRunStartIndex = getObjectKeys().indexOf("last_run_start");
		}
		return lastRunStartIndex;
	}

	/**
	 * Like last_run_end, this returns DateUtil while the setter takes a Date.
	 */
	public DateUtil getLastRunStart() {
		int index = getLastRunStartIndex();
		return  (DateUtil)getDataElement(index);
	}

	public void setLastRunStart(Date lastRunStart) {
		setDataElement("last_run_start", lastRunStart);
	}

	private static int statusMailIndex = Integer.MAX_VALUE;
	
	private int getStatusMailIndex() {
		if (statusMailIndex == Integer.MAX_VALUE) {
			statusMailIndex = getObjectKeys().indexOf("status_mail");
		}
		return statusMailIndex;
	}
	
	public String getStatusMail() {
		int index = getStatusMailIndex();
		return  (String)getDataElement(index);
	}
	
	public void setStatusMail(String statusMail) {
		setDataElement("status_mail", statusMail);
	}
	private static int parameterIndex = Integer.MAX_VALUE;
	
	private int getParameterIndex() {
		if (parameterIndex == Integer.MAX_VALUE) {
			parameterIndex = getObjectKeys().indexOf("parameter");
		}
		return parameterIndex;
	}
	
	/**
	 * parameter is a single String column. Its content is not parsed here.
	 */
	public String getParameter() {
		int index = getParameterIndex();
		return  (String)getDataElement(index);
	}
	
	public void setParameter(String parameter) {
		setDataElementAndLog("parameter", parameter, false);
	}
	private static int runSonntagIndex = Integer.MAX_VALUE;
	
	private int getRunSonntagIndex() {
		if (runSonntagIndex == Integer.MAX_VALUE) {
			runSonntagIndex = getObjectKeys().indexOf("run_sonntag");
		}
		return runSonntagIndex;
	}
	
	/**
	 * There are seven run_* booleans, one per weekday from Monday to Sunday, each read and written
	 * separately with no combined check.
	 */
	public boolean getRunSonntag() {
		int index = getRunSonntagIndex();
		return  (Boolean)getDataElement(index);
	}
	
	public void setRunSonntag(boolean runSonntag) {
		setDataElementAndLog("run_sonntag", runSonntag, false);
	}
	private static int runSamstagIndex = Integer.MAX_VALUE;
	
	private int getRunSamstagIndex() {
		if (runSamstagIndex == Integer.MAX_VALUE) {
			runSamstagIndex = getObjectKeys().indexOf("run_samstag");
		}
		return runSamstagIndex;
	}
	
	public boolean getRunSamstag() {
		int index = getRunSamstagIndex();
		return  (Boolean)getDataElement(index);
	}
	
	public void setRunSamstag(boolean runSamstag) {
		setDataElementAndLog("run_samstag", runSamstag, false);
	}
	private static int runFreitagIndex = Integer.MAX_VALUE;
	
	private int getRunFreitagIndex() {
		if (runFreitagIndex == Integer.MAX_VALUE) {
			runFreitagIndex = getObjectKeys().indexOf("run_freitag");
		}
		return runFreitagIndex;
	}
	
	public boolean getRunFreitag() {
		int index = getRunFreitagIndex();
		return  (Boolean)getDataElement(index);
	}
	
	public void setRunFreitag(boolean runFreitag) {
		setDataElementAndLog("run_freitag", runFreitag, false);
	}
	private static int runDonnerstagIndex = Integer.MAX_VALUE;
	
	private int getRunDonnerstagIndex() {
		if (runDonnerstagIndex == Integer.MAX_VALUE) {
			runDonnerstagIndex = getObjectKeys().indexOf("run_donnerstag");
		}
		return runDonnerstagIndex;
	}
	
	public boolean getRunDonnerstag() {
		int index = getRunDonnerstagIndex();
		return  (Boolean)getDataElement(index);
	}
	
	public void setRunDonnerstag(boolean runDonnerstag) {
		setDataElementAndLog("run_donnerstag", runDonnerstag, false);
	}
	private static int runMittwochIndex = Integer.MAX_VALUE;
	
	private int getRunMittwochIndex() {
		if (runMittwochIndex == Integer.MAX_VALUE) {
			runMittwochIndex = getObjectKeys().indexOf("run_mittwoch");
		}
		return runMittwochIndex;
	}
	
	public boolean getRunMittwoch() {
		int index = getRunMittwochIndex();
		return  (Boolean)getDataElement(index);
	}
	
	public void setRunMittwoch(boolean runMittwoch) {
		setDataElementAndLog("run_mittwoch", runMittwoch, false);
	}
	private static int runDienstagIndex = Integer.MAX_VALUE;
	
	private int getRunDienstagIndex() {
		if (runDienstagIndex == Integer.MAX_VALUE) {
			runDienstagIndex = getObjectKeys().indexOf("run_dienstag");
		}
		return runDienstagIndex;
	}
	
	public boolean getRunDienstag() {
		int index = getRunDienstagIndex();
		return  (Boolean)getDataElement(index);
	}
	
	public void setRunDienstag(boolean runDienstag) {
		setDataElementAndLog("run_dienstag", runDienstag, false);
	}
	private static int runMontagIndex = Integer.MAX_VALUE;
	
	private int getRunMontagIndex() {
		if (runMontagIndex == Integer.MAX_VALUE) {
			runMontagIndex = getObjectKeys().indexOf("run_montag");
		}
		return runMontagIndex;
	}
	
	public boolean getRunMontag() {
		int index = getRunMontagIndex();
		return  (Boolean)getDataElement(index);
	}
	
	public void setRunMontag(boolean runMontag) {
		setDataElementAndLog("run_montag", runMontag, false);
	}
	private static int gueltigkeitEndeIndex = Integer.MAX_VALUE;
	
	private int getGueltigkeitEndeIndex() {
		if (gueltigkeitEndeIndex == Integer.MAX_VALUE) {
			gueltigkeitEndeIndex = getObjectKeys().indexOf("gueltigkeit_ende");
		}
		return gueltigkeitEndeIndex;
	}
	
	public DateUtil getGueltigkeitEnde() {
		int index = getGueltigkeitEndeIndex();
		return  (DateUtil)getDataElement(index);
	}
	
	public void setGueltigkeitEnde(Date gueltigkeitEnde) {
		setDataElementAndLog("gueltigkeit_ende", gueltigkeitEnde, false);
	}
	private static int gueltigkeitStartIndex = Integer.MAX_VALUE;
	
	private int getGueltigkeitStartIndex() {
		if (gueltigkeitStartIndex == Integer.MAX_VALUE) {
			gueltigkeitStartIndex = getObjectKeys().indexOf("gueltigkeit_start");
		}
		return gueltigkeitStartIndex;
	}
	
	public DateUtil getGueltigkeitStart() {
		int index = getGueltigkeitStartIndex();
		return  (DateUtil)getDataElement(index);
	}
	
	public void setGueltigkeitStart(Date gueltigkeitStart) {
		setDataElementAndLog("gueltigkeit_start", gueltigkeitStart, false);
	}
	private static int aktivIndex = Integer.MAX_VALUE;
	
	private int getAktivIndex() {
		if (aktivIndex == Integer.MAX_VALUE) {
			aktivIndex = getObjectKeys().indexOf("aktiv");
		}
		return aktivIndex;
	}
	
	/**
	 * Like every boolean getter here, this throws NullPointerException if the aktiv element is
	 * null.
	 */
	public boolean getAktiv() {
		int index = getAktivIndex();
		return  (Boolean)getDataElement(index);
	}
	
	public void setAktiv(boolean aktiv) {
		setDataElementAndLog("aktiv", aktiv, false);
	}
}
