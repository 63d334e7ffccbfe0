package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Date;

/**
 * Persistent bean for one row of the stm_job table: typed getters and setters over column values
 * looked up by key, plus the deletion check over the tables that point to a job.
 */
public abstract class StmJobBean extends PersistentAdmileoObject implements StmJobBeanConstants{

  /**
   * Collects, for every row in another table that references this job, the result of deleting this
   * job, and recurses into those rows whose entry was accepted.
   */
  @Override
  public  void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final DeletionCheckResultEntry deletionCheckResult) {
	// A cancelled check returns before building any tasks, so nothing is added to
	// deletionCheckResult and the super check is skipped as well.
	if(getAsync().isCancelled()) {
		return;
	}

	java.util.List<java.util.concurrent.RecursiveAction> list = new java.util.ArrayList<>();

	//Prueft auf MdmMeldungsdatenBean
    list.add(new java.util.concurrent.RecursiveAction() {
		 @Override
		 protected void compute() {
			 // The lookup runs with all object store flags cleared, so flag-based filtering does
			 // not hide referencing rows from the check.
			 getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				 // Loads all mdm_meldungsdaten rows whose ste_job_id refers to this job in one
				 // greedy fetch; an empty list simply adds no children.
				 LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "ste_job_id").getDependencies());
				 for (PersistentAdmileoObject dependedObject : dependedObjects) {
					 // Cancellation is checked before each row, so a cancelled run stops part way
					 // and leaves only the children added so far.
					 if(getAsync().isCancelled()) {
						 return;
					 }
					 // The per-column check on the referencing bean decides what deleting this job
					 // means for that row; the cast holds because the list was loaded for the
					 // mdm_meldungsdaten type.
					 DeletionCheckResultEntry childResult = ((MdmMeldungsdatenBean)dependedObject).checkDeletionForColumnSteJobId(deletionCheckResult);
					 // Recursion happens only when addChild accepts the entry; a refused entry
					 // stops the walk down this branch.
					 if(deletionCheckResult.addChild(childResult)) {
						 dependedObject.checkDeletion(forkJoinPool, childResult);
					 }
				 }
			 });
		 }
	 });

	//Prueft auf StmJobBean
    list.add(new java.util.concurrent.RecursiveAction() {
		 @Override
		 protected void compute() {
			 getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				 // Other jobs whose vorheriger_job_id is this job; this is how deleting a job
				 // reaches the jobs chained after it.
				 LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("stm_job"), getDependancy(getTypeForTable("stm_job"), "vorheriger_job_id").getDependencies());
				 for (PersistentAdmileoObject dependedObject : dependedObjects) {
					 if(getAsync().isCancelled()) {
						 return;
					 }
					 // Uses this class's own abstract per-column check on the successor, so each
					 // concrete job subclass decides how a lost predecessor is handled.
					 DeletionCheckResultEntry childResult = ((StmJobBean)dependedObject).checkDeletionForColumnVorherigerJobId(deletionCheckResult);
					 // Successor jobs are checked recursively, so a chain of jobs is walked one
					 // link at a time, with addChild deciding whether each link is followed.
					 if(deletionCheckResult.addChild(childResult)) {
						 dependedObject.checkDeletion(forkJoinPool, childResult);
					 }
				 }
			 });
		 }
	 });

	//Prueft auf StmJobTerminBean
    list.add(new java.util.concurrent.RecursiveAction() {
		 @Override
		 protected void compute() {
			 getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				 // Appointment rows of stm_job_termin that point to this job through stm_job_id.
				 LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("stm_job_termin"), getDependancy(getTypeForTable("stm_job_termin"), "stm_job_id").getDependencies());
				 for (PersistentAdmileoObject dependedObject : dependedObjects) {
					 if(getAsync().isCancelled()) {
						 return;
					 }
					 DeletionCheckResultEntry childResult = ((StmJobTerminBean)dependedObject).checkDeletionForColumnStmJobId(deletionCheckResult);
					 if(deletionCheckResult.addChild(childResult)) {
						 dependedObject.checkDeletion(forkJoinPool, childResult);
					 }
				 }
			 });
		 }
	 });

	//Prueft auf XStmJobFirmenrollePersonBean
    list.add(new java.util.concurrent.RecursiveAction() {
		 @Override
		 protected void compute() {
			 getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				 // Rows of x_stm_job_firmenrolle_person that point to this job through stm_job_id.
				 LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_stm_job_firmenrolle_person"), getDependancy(getTypeForTable("x_stm_job_firmenrolle_person"), "stm_job_id").getDependencies());
				 for (PersistentAdmileoObject dependedObject : dependedObjects) {
					 if(getAsync().isCancelled()) {
						 return;
					 }
					 DeletionCheckResultEntry childResult = ((XStmJobFirmenrollePersonBean)dependedObject).checkDeletionForColumnStmJobId(deletionCheckResult);
					 if(deletionCheckResult.addChild(childResult)) {
						 dependedObject.checkDeletion(forkJoinPool, childResult);
					 }
				 }
			 });
		 }
	 });

	 // Runs the four dependency checks in parallel and blocks until all have finished, so the
	 // super call below sees every child entry already attached to deletionCheckResult.
	 java.util.concurrent.RecursiveAction.invokeAll(list);

	 // The inherited check runs only after all dependency tasks have finished.
	 super.checkDeletion(forkJoinPool, deletionCheckResult);
  }

  /**
   * Column position cached for all instances; Integer.MAX_VALUE means not looked up yet. Every
   * index field below follows the same pattern.
   */
  private static int aktivIndex = Integer.MAX_VALUE;
  /**
   * Looks the position of "aktiv" up in getObjectKeys once, then reuses it. If the key were
   * missing, indexOf would return -1 and that would be cached too. The unsynchronized first write
   * is harmless only because every thread computes the same value.
   */
  private int getAktivIndex() {
	 if(aktivIndex == Integer.MAX_VALUE) {
		 aktivIndex = getObjectKeys().indexOf("aktiv");
	 }
	return aktivIndex;
  }

  /**
   * @return Aktiv der StmJob
   */
  public boolean getAktiv(){
    int index = getAktivIndex();
    // The cast to boolean unboxes, so a null column value throws NullPointerException; the same
    // holds for every primitive getter in this class.
    return (boolean) getDataElement(index);
  }

  /**
   * @param aktiv Aktiv/ Inaktiv
   */
  public void setAktiv(boolean aktiv) {
    // The third argument is false for plain columns and true only for the vorheriger_job_id
    // reference in setVorherigerJobId.
    setDataElement("aktiv", aktiv, false);
  }

  private static int beschreibungIndex = Integer.MAX_VALUE;
  private int getBeschreibungIndex() {
	 if(beschreibungIndex == Integer.MAX_VALUE) {
		 beschreibungIndex = getObjectKeys().indexOf("beschreibung");
	 }
	return beschreibungIndex;
  }

  /**
   * @return Beschreibung des Fortschritts
   */
  @Override
  public String getBeschreibung(){
    int index = getBeschreibungIndex();
    return (String) getDataElement(index);
  }

  /**
   * @param beschreibung Beschreibung des Fortschritts
   */
  public void setBeschreibung(String beschreibung) {
    setDataElement("beschreibung", beschreibung, false);
  }

  private static int fortschrittStatusIndex = Integer.MAX_VALUE;
  private int getFortschrittStatusIndex() {
	 if(fortschrittStatusIndex == Integer.MAX_VALUE) {
		 fortschrittStatusIndex = getObjectKeys().indexOf("fortschritt_status");
	 }
	return fortschrittStatusIndex;
  }

  /**
   * @return Dieser Wert gibt an, wie weit die Ausfuehrung vorgeschritten ist und wird wenn moeglich mit jedem "onProgress" aktualisiert
   */
  public Integer getFortschrittStatus(){
    int index = getFortschrittStatusIndex();
    // Returned as Integer, so null passes through; the column may be unset.
    return (Integer) getDataElement(index);
  }

  /**
   * @param fortschrittStatus Dieser Wert gibt an, wie weit die Ausfuehrung vorgeschritten ist und wird wenn moeglich mit jedem "onProgress" aktualisiert
   */
  public void setFortschrittStatus(Integer fortschrittStatus) {
    setDataElement("fortschritt_status", fortschrittStatus, false);
  }

  private static int fortschrittTextIndex = Integer.MAX_VALUE;
  private int getFortschrittTextIndex() {
	 if(fortschrittTextIndex == Integer.MAX_VALUE) {
		 fortschrittTextIndex = getObjectKeys().indexOf("fortschritt_text");
	 }
	return fortschrittTextIndex;
  }

  /**
   * @return Text, z.B. 'Aktion 17 von 62'
   */
  public String getFortschrittText(){
    int index = getFortschrittTextIndex();
    return (String) getDataElement(index);
  }

  /**
   * @param fortschrittText Text, z.B. 'Aktion 17 von 62'
   */
  public void setFortschrittText(String fortschrittText) {
    setDataElement("fortschritt_text", fortschrittText, false);
  }

  private static int gueltigkeitEndeIndex = Integer.MAX_VALUE;
  private int getGueltigkeitEndeIndex() {
	 if(gueltigkeitEndeIndex == Integer.MAX_VALUE) {
		 gueltigkeitEndeIndex = getObjectKeys().indexOf("gueltigkeit_ende");
	 }
	return gueltigkeitEndeIndex;
  }

  /**
   * @return Wenn der Goeltigkeitsbereich aktiv ist, wird der Job nur ausgefuehrt, wenn er innerhlab diese Zeitspanne aktiv ist
   */
  public DateUtil getGueltigkeitEnde(){
    // The value is read back as DateUtil although the setter takes a java.util.Date, so the stored
    // object must be a DateUtil for this cast to succeed.
    int index = getGueltigkeitEndeIndex();
    return (DateUtil) getDataElement(index);
  }

  /**
   * @param gueltigkeitEnde Wenn der Goeltigkeitsbereich aktiv ist, wird der Job nur ausgefuehrt, wenn er innerhlab diese Zeitspanne aktiv ist
   */
  public void setGueltigkeitEnde(Date gueltigkeitEnde) {
    setDataElement("gueltigkeit_ende", gueltigkeitEnde, false);
  }

  private static int gueltigkeitStartIndex = Integer.MAX_VALUE;
  private int getGueltigkeitStartIndex() {
	 if(gueltigkeitStartIndex == Integer.MAX_VALUE) {
		 gueltigkeitStartIndex = getObjectKeys().indexOf("gueltigkeit_start");
	 }
	return gueltigkeitStartIndex;
  }

  /**
   * @return Wenn der Goeltigkeitsbereich aktiv ist, wird der Job nur ausgefuehrt, wenn er innerhlab diese Zeitspanne aktiv ist
   */
  public DateUtil getGueltigkeitStart(){
    int index = getGueltigkeitStartIndex();
    return (DateUtil) getDataElement(index);
  }

  /**
   * @param gueltigkeitStart Wenn der Goeltigkeitsbereich aktiv ist, wird der Job nur ausgefuehrt, wenn er innerhlab diese Zeitspanne aktiv ist
   */
  public void setGueltigkeitStart(Date gueltigkeitStart) {
    setDataElement("gueltigkeit_start", gueltigkeitStart, false);
  }

  private static int intervallEinheitIndex = Integer.MAX_VALUE;
  private int getIntervallEinheitIndex() {
	 if(intervallEinheitIndex == Integer.MAX_VALUE) {
		 intervallEinheitIndex = getObjectKeys().indexOf("intervall_einheit");
	 }
	return intervallEinheitIndex;
  }

  /**
   * @return Zeiteinheit des Intervalls
   */
  public int getIntervallEinheit(){
    // The value is stored as an Integer object and unboxed here, so a null value throws.
    int index = getIntervallEinheitIndex();
    return (Integer) getDataElement(index);
  }

  /**
   * @param intervallEinheit Zeiteinheit des Intervalls
   */
  public void setIntervallEinheit(int intervallEinheit) {
    setDataElement("intervall_einheit", intervallEinheit, false);
  }

  private static int intervallWertIndex = Integer.MAX_VALUE;
  private int getIntervallWertIndex() {
	 if(intervallWertIndex == Integer.MAX_VALUE) {
		 intervallWertIndex = getObjectKeys().indexOf("intervall_wert");
	 }
	return intervallWertIndex;
  }

  /**
   * @return Dauer der Zeiteinheit des Intervalls
   */
  public long getIntervallWert(){
    int index = getIntervallWertIndex();
    // The cast needs the stored value to be a Long; any other numeric wrapper fails with
    // ClassCastException.
    return (long) getDataElement(index);
  }

  /**
   * @param intervallWert Dauer der Zeiteinheit des Intervalls
   */
  public void setIntervallWert(long intervallWert) {
    setDataElement("intervall_wert", intervallWert, false);
  }

  private static int jobgesteuertAktivIndex = Integer.MAX_VALUE;
  private int getJobgesteuertAktivIndex() {
	 if(jobgesteuertAktivIndex == Integer.MAX_VALUE) {
		 jobgesteuertAktivIndex = getObjectKeys().indexOf("jobgesteuert_aktiv");
	 }
	return jobgesteuertAktivIndex;
  }

  /**
   * @return Startet den Job in regelmässigen Abstaenden
   */
  public boolean getJobgesteuertAktiv(){
    int index = getJobgesteuertAktivIndex();
    return (boolean) getDataElement(index);
  }

  /**
   * @param jobgesteuertAktiv Startet den Job in regelmässigen Abstaenden
   */
  public void setJobgesteuertAktiv(boolean jobgesteuertAktiv) {
    setDataElement("jobgesteuert_aktiv", jobgesteuertAktiv, false);
  }

  private static int lastRunEndIndex = Integer.MAX_VALUE;
  private int getLastRunEndIndex() {
	 if(lastRunEndIndex == Integer.MAX_VALUE) {
		 lastRunEndIndex = getObjectKeys().indexOf("last_run_end");
	 }
	return lastRunEndIndex;
  }

  /**
   * @return Datum, wann der Job zuletzt (mit welchem Ergebnis auch immer) abgeschlossen wurde
   */
  public DateUtil getLastRunEnd(){
    int index = getLastRunEndIndex();
    return (DateUtil) getDataElement(index);
  }

  /**
   * @param lastRunEnd Datum, wann der Job zuletzt (mit welchem Ergebnis auch immer) abgeschlossen wurde
   */
  public void setLastRunEnd(Date lastRunEnd) {
    setDataElement("last_run_end", lastRunEnd, false);
  }

  private static int lastRunStartIndex = Integer.MAX_VALUE;
  private int getLastRunStartIndex() {
	 if(lastRunStartIndex == Integer.MAX_VALUE) {
		 lastRunStartIndex = getObjectKeys().indexOf("last_run_start");
	 }
	return lastRunStartIndex;
  }

  /**
   * @return Datum, wann der Job zuletzt gestartet wurde
   */
  public DateUtil getLastRunStart(){
    int index = getLastRunStartIndex();
    return (DateUtil) getDataElement(index);
  }

  /**
   * @param lastRunStart Datum, wann der Job zuletzt gestartet wurde
   */
  public void setLastRunStart(Date lastRunStart) {
    setDataElement("last_run_start", lastRunStart, false);
  }

  private static int laufenTrotzVorgaengerFehlerIndex = Integer.MAX_VALUE;
  private int getLaufenTrotzVorgaengerFehlerIndex() {
	 if(laufenTrotzVorgaengerFehlerIndex == Integer.MAX_VALUE) {
		 laufenTrotzVorgaengerFehlerIndex = getObjectKeys().indexOf("laufen_trotz_vorgaenger_fehler");
	 }
	return laufenTrotzVorgaengerFehlerIndex;
  }

  /**
   * @return Dieser Job startet auch, wenn der vorherige Job einen Fehler hatte
   */
  public boolean getLaufenTrotzVorgaengerFehler(){
    int index = getLaufenTrotzVorgaengerFehlerIndex();
    return (boolean) getDataElement(index);
  }

  /**
   * @param laufenTrotzVorgaengerFehler Dieser Job startet auch, wenn der vorherige Job einen Fehler hatte
   */
  public void setLaufenTrotzVorgaengerFehler(boolean laufenTrotzVorgaengerFehler) {
    setDataElement("laufen_trotz_vorgaenger_fehler", laufenTrotzVorgaengerFehler, false);
  }

  private static int mailAktivIndex = Integer.MAX_VALUE;
  private int getMailAktivIndex() {
	 if(mailAktivIndex == Integer.MAX_VALUE) {
		 mailAktivIndex = getObjectKeys().indexOf("mail_aktiv");
	 }
	return mailAktivIndex;
  }

  /**
   * @return Verschickt dieser Job am Ende seiner Ausführung einen Statusbericht per Mail
   */
  public boolean getMailAktiv(){
    int index = getMailAktivIndex();
    return (boolean) getDataElement(index);
  }

  /**
   * @param mailAktiv Verschickt dieser Job am Ende seiner Ausführung einen Statusbericht per Mail
   */
  public void setMailAktiv(boolean mailAktiv) {
    setDataElement("mail_aktiv", mailAktiv, false);
  }

  private static int mailBccIndex = Integer.MAX_VALUE;
  private int getMailBccIndex() {
	 if(mailBccIndex == Integer.MAX_VALUE) {
		 mailBccIndex = getObjectKeys().indexOf("mail_bcc");
	 }
	return mailBccIndex;
  }

  /**
   * @return E-Mail-Adressen für BCC, mehrere mit Semikolon trennen
   */
  public String getMailBcc(){
    // Unlike the primitive getters, the mail getters return the string as stored, with no
    // splitting on semicolons and null passed through.
    int index = getMailBccIndex();
    return (String) getDataElement(index);
  }

  /**
   * @param mailBcc E-Mail-Adressen für BCC, mehrere mit Semikolon trennen
   */
  public void setMailBcc(String mailBcc) {
    setDataElement("mail_bcc", mailBcc, false);
  }

  private static int mailCcIndex = Integer.MAX_VALUE;
  private int getMailCcIndex() {
	 if(mailCcIndex == Integer.MAX_VALUE) {
		 mailCcIndex = getObjectKeys().indexOf("mail_cc");
	 }
	return mailCcIndex;
  }

  /**
   * @return E-Mail-Adressen für CC, mehrere mit Semikolon trennen
   */
  public String getMailCc(){
    int index = getMailCcIndex();
    return (String) getDataElement(index);
  }

  /**
   * @param mailCc E-Mail-Adressen für CC, mehrere mit Semikolon trennen
   */
  public void setMailCc(String mailCc) {
    setDataElement("mail_cc", mailCc, false);
  }

  private static int mailEmpfaengerIndex = Integer.MAX_VALUE;
  private int getMailEmpfaengerIndex() {
	 if(mailEmpfaengerIndex == Integer.MAX_VALUE) {
		 mailEmpfaengerIndex = getObjectKeys().indexOf("mail_empfaenger");
	 }
	return mailEmpfaengerIndex;
  }

  /**
   * @return E-Mail-Adressen der Empfänger des Statusberichts, mehrere mit Semikolon trennen
   */
  public String getMailEmpfaenger(){
    int index = getMailEmpfaengerIndex();
    return (String) getDataElement(index);
  }

  /**
   * @param mailEmpfaenger E-Mail-Adressen der Empfänger des Statusberichts, mehrere mit Semikolon trennen
   */
  public void setMailEmpfaenger(String mailEmpfaenger) {
    setDataElement("mail_empfaenger", mailEmpfaenger, false);
  }

  private static int nameIndex = Integer.MAX_VALUE;
  private int getNameIndex() {
	 if(nameIndex == Integer.MAX_VALUE) {
		 nameIndex = getObjectKeys().indexOf("name");
	 }
	return nameIndex;
  }

  /**
   * @return Der Bezeichner des Jobs
   */
  @Override
  public String getName(){
    int index = getNameIndex();
    return (String) getDataElement(index);
  }

  /**
   * @param name Der Bezeichner des Jobs
   */
  public void setName(String name) {
    setDataElement("name", name, false);
  }

  private static int outputFileIndex = Integer.MAX_VALUE;
  private int getOutputFileIndex() {
	 if(outputFileIndex == Integer.MAX_VALUE) {
		 outputFileIndex = getObjectKeys().indexOf("output_file");
	 }
	return outputFileIndex;
  }

  /**
   * @return Im Anschluss an die Ausführung kann Job-Klasse einen Dateinamen setzen, welcher aus der DMS geladen werden kann
   */
  public String getOutputFile(){
    int index = getOutputFileIndex();
    return (String) getDataElement(index);
  }

  /**
   * @param outputFile Im Anschluss an die Ausführung kann Job-Klasse einen Dateinamen setzen, welcher aus der DMS geladen werden kann
   */
  public void setOutputFile(String outputFile) {
    setDataElement("output_file", outputFile, false);
  }

  private static int parameterIndex = Integer.MAX_VALUE;
  private int getParameterIndex() {
	 if(parameterIndex == Integer.MAX_VALUE) {
		 parameterIndex = getObjectKeys().indexOf("parameter");
	 }
	return parameterIndex;
  }

  public String getParameter(){
    int index = getParameterIndex();
    return (String) getDataElement(index);
  }

  public void setParameter(String parameter) {
    setDataElement("parameter", parameter, false);
  }

  private static int queuePositionIndex = Integer.MAX_VALUE;
  private int getQueuePositionIndex() {
	 if(queuePositionIndex == Integer.MAX_VALUE) {
		 queuePositionIndex = getObjectKeys().indexOf("queue_position");
	 }
	return queuePositionIndex;
  }

  /**
   * @return Gibt an, den wievielten Platz der Job aktuell in der Warteschlage einnimmt; NULL heisst: befindet sich nicht in der Warteschlange
   */
  public Integer getQueuePosition(){
    // Null is a meaningful value here: per the field's description it means the job is not in the
    // queue, so callers must not unbox it without a check.
    int index = getQueuePositionIndex();
    return (Integer) getDataElement(index);
  }

  /**
   * @param queuePosition Gibt an, den wievielten Platz der Job aktuell in der Warteschlage einnimmt; NULL heisst: befindet sich nicht in der Warteschlange
   */
  public void setQueuePosition(Integer queuePosition) {
    setDataElement("queue_position", queuePosition, false);
  }

  private static int runDienstagIndex = Integer.MAX_VALUE;
  private int getRunDienstagIndex() {
	 if(runDienstagIndex == Integer.MAX_VALUE) {
		 runDienstagIndex = getObjectKeys().indexOf("run_dienstag");
	 }
	return runDienstagIndex;
  }

  /**
   * The seven weekday flags follow the same pattern; each is unboxed, so none may be null when
   * read.
   */
  public boolean getRunDienstag(){
    int index = getRunDienstagIndex();
    return (boolean) getDataElement(index);
  }

  public void setRunDienstag(boolean runDienstag) {
    setDataElement("run_dienstag", runDienstag, false);
  }

  private static int runDonnerstagIndex = Integer.MAX_VALUE;
  private int getRunDonnerstagIndex() {
	 if(runDonnerstagIndex == Integer.MAX_VALUE) {
		 runDonnerstagIndex = getObjectKeys().indexOf("run_donnerstag");
	 }
	return runDonnerstagIndex;
  }

  public boolean getRunDonnerstag(){
    int index = getRunDonnerstagIndex();
    return (boolean) getDataElement(index);
  }

  public void setRunDonnerstag(boolean runDonnerstag) {
    setDataElement("run_donnerstag", runDonnerstag, false);
  }

  private static int runFreitagIndex = Integer.MAX_VALUE;
  private int getRunFreitagIndex() {
	 if(runFreitagIndex == Integer.MAX_VALUE) {
		 runFreitagIndex = getObjectKeys().indexOf("run_freitag");
	 }
	return runFreitagIndex;
  }

  public boolean getRunFreitag(){
    int index = getRunFreitagIndex();
    return (boolean) getDataElement(index);
  }

  public void setRunFreitag(boolean runFreitag) {
    setDataElement("run_freitag", runFreitag, false);
  }

  private static int runMittwochIndex = Integer.MAX_VALUE;
  private int getRunMittwochIndex() {
	 if(runMittwochIndex == Integer.MAX_VALUE) {
		 runMittwochIndex = getObjectKeys().indexOf("run_mittwoch");
	 }
	return runMittwochIndex;
  }

  public boolean getRunMittwoch(){
    int index = getRunMittwochIndex();
    return (boolean) getDataElement(index);
  }

  public void setRunMittwoch(boolean runMittwoch) {
    setDataElement("run_mittwoch", runMittwoch, false);
  }

  private static int runMontagIndex = Integer.MAX_VALUE;
  private int getRunMontagIndex() {
	 if(runMontagIndex == Integer.MAX_VALUE) {
		 runMontagIndex = getObjectKeys().indexOf("run_montag");
	 }
	return runMontagIndex;
  }

  public boolean getRunMontag(){
    int index = getRunMontagIndex();
    return (boolean) getDataElement(index);
  }

  public void setRunMontag(boolean runMontag) {
    setDataElement("run_montag", runMontag, false);
  }

  private static int runSamstagIndex = Integer.MAX_VALUE;
  private int getRunSamstagIndex() {
	 if(runSamstagIndex == Integer.MAX_VALUE) {
		 runSamstagIndex = getObjectKeys().indexOf("run_samstag");
	 }
	return runSamstagIndex;
  }

  public boolean getRunSamstag(){
    int index = getRunSamstagIndex();
    return (boolean) getDataElement(index);
  }

  public void setRunSamstag(boolean runSamstag) {
    setDataElement("run_samstag", runSamstag, false);
  }

  private static int runSonntagIndex = Integer.MAX_VALUE;
  private int getRunSonntagIndex() {
	 if(runSonntagIndex == Integer.MAX_VALUE) {
		 runSonntagIndex = getObjectKeys().indexOf("run_sonntag");
	 }
	return runSonntagIndex;
  }

  public boolean getRunSonntag(){
    int index = getRunSonntagIndex();
    return (boolean) getDataElement(index);
  }

  public void setRunSonntag(boolean runSonntag) {
    setDataElement("run_sonntag", runSonntag, false);
  }

  private static int semaphorenDateiIndex = Integer.MAX_VALUE;
  private int getSemaphorenDateiIndex() {
	 if(semaphorenDateiIndex == Integer.MAX_VALUE) {
		 semaphorenDateiIndex = getObjectKeys().indexOf("semaphoren_datei");
	 }
	return semaphorenDateiIndex;
  }

  /**
   * @return Optional: Der Job startet nur, nachdem die Job keine Datei im Format xxx vorhanden ist
   */
  public String getSemaphorenDatei(){
    int index = getSemaphorenDateiIndex();
    return (String) getDataElement(index);
  }

  /**
   * @param semaphorenDatei Optional: Der Job startet nur, nachdem die Job keine Datei im Format xxx vorhanden ist
   */
  public void setSemaphorenDatei(String semaphorenDatei) {
    setDataElement("semaphoren_datei", semaphorenDatei, false);
  }

  private static int semaphorenDateiAktivIndex = Integer.MAX_VALUE;
  private int getSemaphorenDateiAktivIndex() {
	 if(semaphorenDateiAktivIndex == Integer.MAX_VALUE) {
		 semaphorenDateiAktivIndex = getObjectKeys().indexOf("semaphoren_datei_aktiv");
	 }
	return semaphorenDateiAktivIndex;
  }

  /**
   * @return Aktiviert die Beachtung der Semaphoren-Datei
   */
  public boolean getSemaphorenDateiAktiv(){
    int index = getSemaphorenDateiAktivIndex();
    return (boolean) getDataElement(index);
  }

  /**
   * @param semaphorenDateiAktiv Aktiviert die Beachtung der Semaphoren-Datei
   */
  public void setSemaphorenDateiAktiv(boolean semaphorenDateiAktiv) {
    setDataElement("semaphoren_datei_aktiv", semaphorenDateiAktiv, false);
  }

  private static int semaphorenMaxAlterIndex = Integer.MAX_VALUE;
  private int getSemaphorenMaxAlterIndex() {
	 if(semaphorenMaxAlterIndex == Integer.MAX_VALUE) {
		 semaphorenMaxAlterIndex = getObjectKeys().indexOf("semaphoren_max_alter");
	 }
	return semaphorenMaxAlterIndex;
  }

  /**
   * @return Optional: Nach dieser Zeit wird die Semaphorendatei ignoriert und der Job startet dennoch
   */
  public Integer getSemaphorenMaxAlter(){
    // Optional value; null is returned as is rather than treated as zero.
    int index = getSemaphorenMaxAlterIndex();
    return (Integer) getDataElement(index);
  }

  /**
   * @param semaphorenMaxAlter Optional: Nach dieser Zeit wird die Semaphorendatei ignoriert und der Job startet dennoch
   */
  public void setSemaphorenMaxAlter(Integer semaphorenMaxAlter) {
    setDataElement("semaphoren_max_alter", semaphorenMaxAlter, false);
  }

  private static int semaphorenWartezeitIndex = Integer.MAX_VALUE;
  private int getSemaphorenWartezeitIndex() {
	 if(semaphorenWartezeitIndex == Integer.MAX_VALUE) {
		 semaphorenWartezeitIndex = getObjectKeys().indexOf("semaphoren_wartezeit");
	 }
	return semaphorenWartezeitIndex;
  }

  /**
   * @return Optional: Wartezeit auf die Semaphoren-Datei
   */
  public Integer getSemaphorenWartezeit(){
    int index = getSemaphorenWartezeitIndex();
    return (Integer) getDataElement(index);
  }

  /**
   * @param semaphorenWartezeit Optional: Wartezeit auf die Semaphoren-Datei
   */
  public void setSemaphorenWartezeit(Integer semaphorenWartezeit) {
    setDataElement("semaphoren_wartezeit", semaphorenWartezeit, false);
  }

  private static int sortIndexIndex = Integer.MAX_VALUE;
  private int getSortIndexIndex() {
	 if(sortIndexIndex == Integer.MAX_VALUE) {
		 sortIndexIndex = getObjectKeys().indexOf("sort_index");
	 }
	return sortIndexIndex;
  }

  public long getSortIndex(){
    int index = getSortIndexIndex();
    // Same Long requirement as getIntervallWert.
    return (long) getDataElement(index);
  }

  public void setSortIndex(long sortIndex) {
    setDataElement("sort_index", sortIndex, false);
  }

  private static int statusIndex = Integer.MAX_VALUE;
  private int getStatusIndex() {
	 if(statusIndex == Integer.MAX_VALUE) {
		 statusIndex = getObjectKeys().indexOf("status");
	 }
	return statusIndex;
  }

  public String getStatus(){
    int index = getStatusIndex();
    return (String) getDataElement(index);
  }

  public void setStatus(String status) {
    setDataElement("status", status, false);
  }

  private static int statusDatumSuccessIndex = Integer.MAX_VALUE;
  private int getStatusDatumSuccessIndex() {
	 if(statusDatumSuccessIndex == Integer.MAX_VALUE) {
		 statusDatumSuccessIndex = getObjectKeys().indexOf("status_datum_success");
	 }
	return statusDatumSuccessIndex;
  }

  public DateUtil getStatusDatumSuccess(){
    int index = getStatusDatumSuccessIndex();
    return (DateUtil) getDataElement(index);
  }

  public void setStatusDatumSuccess(Date statusDatumSuccess) {
    setDataElement("status_datum_success", statusDatumSuccess, false);
  }

  private static int statusMailIndex = Integer.MAX_VALUE;
  private int getStatusMailIndex() {
	 if(statusMailIndex == Integer.MAX_VALUE) {
		 statusMailIndex = getObjectKeys().indexOf("status_mail");
	 }
	return statusMailIndex;
  }

  public String getStatusMail(){
    int index = getStatusMailIndex();
    return (String) getDataElement(index);
  }

  public void setStatusMail(String statusMail) {
    setDataElement("status_mail", statusMail, false);
  }

  private static int termingesteuertAktivIndex = Integer.MAX_VALUE;
  private int getTermingesteuertAktivIndex() {
	 if(termingesteuertAktivIndex == Integer.MAX_VALUE) {
		 termingesteuertAktivIndex = getObjectKeys().indexOf("termingesteuert_aktiv");
	 }
	return termingesteuertAktivIndex;
  }

  public boolean getTermingesteuertAktiv(){
    int index = getTermingesteuertAktivIndex();
    return (boolean) getDataElement(index);
  }

  public void setTermingesteuertAktiv(boolean termingesteuertAktiv) {
    setDataElement("termingesteuert_aktiv", termingesteuertAktiv, false);
  }

  private static int vorherigerJobIdIndex = Integer.MAX_VALUE;
  private int getVorherigerJobIdIndex() {
	 if(vorherigerJobIdIndex == Integer.MAX_VALUE) {
		 vorherigerJobIdIndex = getObjectKeys().indexOf("vorheriger_job_id");
	 }
	return vorherigerJobIdIndex;
  }
	/**
	 * Each concrete job decides what deleting its predecessor means for itself; checkDeletion
	 * calls this on every successor job.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnVorherigerJobId( DeletionCheckResultEntry deletionCheckResult);


  /**
   * @return Gibt den Job an, welcher dem Job voraus ausgeführt werden muss
   */
  protected PersistentEMPSObject getVorherigerJobId(){
    int index = getVorherigerJobIdIndex();
    Long id = (Long) getDataElement(index);
    return id != null ? getObject(id) : null;
  }

  /**
   * @param vorherigerJobId Gibt den Job an, welcher dem Job voraus ausgeführt werden muss
   */
  protected void setVorherigerJobId(PersistentEMPSObject vorherigerJobId) {
    if(vorherigerJobId == null) {
      setDataElement("vorheriger_job_id", null, true);
    } else {
      setDataElement("vorheriger_job_id", vorherigerJobId.getId(), true);
    }
  }


}
