/*
 * Persistent record for a scheduled job that holds its status, progress, sort position,
 * predecessor link, dates and role assignments, and connects to the server's scheduler. Methods
 * that touch the scheduler or the file system check isServer() first and, on a client, forward the
 * call through executeOnServer and cast its result. A scheduler job belongs to this record when
 * its class name equals the record's name, and both isRunning and getLogNames rely on that match.
 * Status is stored as the enum's name string, and a successor is found by scanning all jobs for
 * one whose predecessor is this record.
 */
package de.belnevex.emps.server.dataModel.stm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.StmJobBean;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface.StmStatus;
import de.belnevex.emps.server.dataModel.stm.scheduler.SteScheduler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class StmJob extends
StmJobBean
implements
SortableTreeElement {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation of a job is announced to the DataServer of the same object store.
		return Collections.singletonList((PersistentEMPSObject) DataServer
				.getInstance(getObjectStore()));
	}

	@Override
	public void removeFromSystem()
	{
		if(!isServer()) {
			executeOnServer();
		}else {

			// The successor's predecessor link is cleared first so that no remaining job points at
			// the removed one.
			if(getNachfolgeJob() != null){
				getNachfolgeJob().setVorherigerJob(null);
			}

			// Dependent dates, role assignments and message data are removed before the job row
			// itself.
			for(StmJobTermin termin : getTermine()) {
				termin.removeFromSystem();
			}

			for(XStmJobFirmenrollePerson rolle : getRollen()) {
				rolle.removeFromSystem();
			}

			for(MdmMeldungsdaten meldungsdaten : getMeldungsdaten())
			{
				meldungsdaten.removeFromSystem();
			}
			super.removeFromSystem();
		}
	}

	private List<MdmMeldungsdaten> getMeldungsdaten() {
		return getLazyList(MdmMeldungsdaten.class, getDependants(MdmMeldungsdaten.class, "ste_job_id"));
	}

	public void setStatus(StmStatus stat) {
		// Stores the enum constant's name through the bean's String setter, bypassing the empty
		// override below.
		super.setStatus(stat.toString());
	}

	/**
	 * This override does nothing, so a plain String never changes the status; only the StmStatus
	 * overload writes it.
	 */
	@Deprecated
	@Override
	public void setStatus(String status) {
	}

	public void execute() {
		if (!isServer()) {
			executeOnServer();
		} else {
			getDataServer().getSteScheduler().executeUserJob(this);
		}
	}

	public boolean isRunning() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		} else {
			Collection<StmJobInterface> jobs = getDataServer()
					.getSteScheduler().getJobs();

			for (StmJobInterface job : jobs) {
				// A scheduler job matches when its fully qualified class name equals this record's
				// name; the first match decides, and no match gives false.
				if (getName().equals(job.getClass().getName())) {
					return job.isRunning();
				}
			}
		}

		return false;
	}

	public Boolean isPathExistant(String path) {
		if (!isServer()) {
			return (Boolean) executeOnServer(path);
		} else {
			try {
				File file = new File(path);
				// Returns true only for a path that exists and is a directory; a regular file or
				// any exception gives false.
				if (file == null || !file.isDirectory() || !file.exists()) {
					return false;
				}
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void setFortschrittStatus(Integer fortschrittStatus) {
		setDataElement("fortschritt_status", fortschrittStatus);
	}



	public String getJobName() {
		// Each non-word character becomes an underscore, Unicode-aware through (?U): "Daily
		// Import-1" turns into "Daily_Import_1".
		return getBeschreibung().replaceAll("(?U)\\W", "_");
	}


	public TreeSet<String> getLogNames() {
		if (!isServer()) {
			return (TreeSet<String>) executeOnServer();
		} else {

			if(getDataServer().getSteScheduler().getJobs() == null){
				return null;
			}

			// The loop runs over a snapshot copy of the scheduler's jobs, so it does not see later
			// changes to that collection.
			Collection<StmJobInterface> jobCopy = new LinkedList<StmJobInterface>(getDataServer().getSteScheduler().getJobs());
			// A TreeSet keeps the file names sorted and drops duplicates if several scheduler jobs
			// match.
			TreeSet<String> logs = new TreeSet<String>();
			for (StmJobInterface availableJob : jobCopy) {
				if (availableJob.getClass().getName().equals(getName())){
					// The job name holds only word characters, so it carries no regex
					// metacharacters. Pattern.matches needs the whole file name to match, so
					// "Daily_Import_1_a.log" qualifies but "x_Daily_Import_1.log" does not.
					String logFilePattern = getJobName() + ".*log";
					if (logFilePattern != null) {
						File rootpath = new File(getSteScheduler().getLogPath());
						File[] files = rootpath.listFiles();
						for (File file : files) {
							String filename = file.getName();
							if (Pattern.matches(logFilePattern, filename)) {
								logs.add(filename);
							}
						}
					}
				}
			}
			return logs;
		}
	}

	public StmJob getNachfolgeJob() {
		// Scans all jobs and returns the first one, in list order, whose predecessor equals this
		// job, or null if there is none.
		List<StmJob> theJobList = DataServer.getInstance(getObjectStore()).getAllStmJobs();
		List<StmJob> theNachfolgeJobList = new ArrayList<StmJob>();

		for(StmJob job: theJobList){
			if(ObjectUtils.equals(this, job.getVorherigerJob())){
				theNachfolgeJobList.add(job);
			}
		}
		if(theNachfolgeJobList.size() > 0){
			return theNachfolgeJobList.get(0);
		}else{
			return null;
		}
	}

	public StmJob getVorherigerJob() {
		return (StmJob) super.getVorherigerJobId();
	}

	public void setVorherigerJob(StmJob vorherigerJob) {
		setVorherigerJobId(vorherigerJob);
	}

	// für jtree
	@Override
	public String getToolTipText() {
		return getBeschreibung();
	}

	// Enthält den aktuellen Status
	public StmStatus getStmStatus() {
		// StmStatus.valueOf throws IllegalArgumentException when the stored string is not a
		// constant name.
		return null == getStatus() ? null : StmStatus.valueOf(getStatus());
	}

	public boolean isStatus(StmStatus status) {
		return null != getStatus()
				&& StmStatus.valueOf(getStatus()) == status;
	}

	public boolean isStatusOneOf(StmStatus... status) {
		return null != getStmStatus()
				&& Arrays.asList(status).contains(getStmStatus()) ;
	}

	public String getIconkey() {
		return null;
	}

	@Override
	public int getIndexForSorting() {
		return (int) getSortIndex();
	}

	@Override
	public String getSortName() {
		return getBeschreibung();
	}

	@SuppressWarnings("unchecked")
	public List<? extends SortableTreeElement> getSubTreeElements() {
		// Always returns an empty list, so a job appears as a leaf in the tree.
		return Collections.EMPTY_LIST;
	}

	public void setIndexForSorting(int index) {
		super.setSortIndex((long) index);
	}

	public SteScheduler getSteScheduler() {
		return getDataServer().getSteScheduler();
	}

	public List<StmJobTermin> getTermine() {
		return getLazyList(
				StmJobTermin.class,
				getDependants(StmJobTermin.class,
						Collections.singletonList("termin")));
	}

	public StmJobTermin createTermin(Date termin, final String alternativeMailEmpfaenger) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		// Column names map to values, and stm_job_id links the new date row to this job before the
		// created object is loaded and cast.
		attributes.put("stm_job_id", this);
		attributes.put("alternative_mail_empfaenger", alternativeMailEmpfaenger);
		attributes.put("termin", termin);
		return (StmJobTermin) getObject(createObject(StmJobTermin.class, attributes));
	}

	public XStmJobFirmenrollePerson createRolle(Firmenrolle firmenrolle, Person person) {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("firmenrolle_id", firmenrolle);
		attributes.put("person_id", person);
		attributes.put("stm_job_id", this);

		return (XStmJobFirmenrollePerson)getObject(createObject(XStmJobFirmenrollePerson.class, attributes));
	}

	public List<? extends XStmJobFirmenrollePerson> getRollen() {
		return getLazyList(XStmJobFirmenrollePerson.class, getDependants(XStmJobFirmenrollePerson.class));
	}

	public Collection<? extends ISystemrolle> getSystemrollenForUser(IPerson rechteUser) {
		// A Set collapses duplicate system roles when several of the user's assignments lead to
		// the same one.
		Set<Systemrolle> ret = new HashSet<>();
		for(XStmJobFirmenrollePerson rollenzuordnung : getRollen()){
			if(rollenzuordnung.getPerson_2().equals(rechteUser)){
				ret.add(rollenzuordnung.getFirmenrolle().getSystemrolle());
			}
		}

		return ret;
	}

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		final Person rechtePerson = getDataServer().getRechtePersonFor(context);
		// Users flagged as admin or Asc admin see every job. Everyone else needs base availability
		// plus a readable right on the "m_stm" interface element.
		if (rechtePerson.getIsAdmin() || rechtePerson.getIsAscAdmin())
		{
			return true;
		}

		return super.isAvailableFor(context) && getDataServer().getRollenUndZugriffsrechteManagement()
				.getRechtForOberflaechenElement(rechtePerson, "m_stm", this).isReadable();
	}

	public Duration getLastRunDuration()
	{
		Duration ret = null;
		DateUtil start = getLastRunStart();
		DateUtil end = getLastRunEnd();

		// Stays null unless both the start and the end of the last run are known; the difference
		// is end minus start.
		if (start != null && end != null) {
			ret = de.belnevex.base.util.DateUtil.diff(end, start);
		}

		return ret;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects()
	{
		// Copies the inherited inline objects into a new list before adding the dates, leaving the
		// inherited collection untouched.
		final Collection<PersistentEMPSObject> ret = new ArrayList<>(super.getInlineObjects());
		ret.addAll(getTermine());
		return ret;
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public boolean getZyklischAktiv()
	{
		// Cyclic mode is the fallback: it is true only when neither job-triggered nor
		// date-triggered scheduling is active.
		return !getJobgesteuertAktiv() && !getTermingesteuertAktiv();
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorherigerJobId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, new TranslatableString("Der Job ist noch beim \"%s\" als Vorgänger eingetragen.", getVorherigerJob().getName()));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}
}
