/*
 * Stores one notification event as a persistent record that references many domain objects. These
 * include the task, the old and new workflow states, the triggering and follow-up persons, the
 * job, the project element and the team, together with a timestamp, an action-type string and
 * attachment paths joined into one string. Typed getters and setters cast the bean's generic
 * references to concrete domain types. The record owns recipient and placeholder dependants: it
 * creates recipients itself and removes both kinds before removing itself. Per-column deletion
 * checks report whether deleting a referenced object would hit this record.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Wiedervorlage;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.beans.MdmMeldungsdatenBean;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamMailingWorkflowFolgezustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.ArbeitspaketAnlegenRegel;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.FirmenrolleAnlegenRegel;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.InvalidPropertiesFormatException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MdmMeldungsdaten extends MdmMeldungsdatenBean {
	/**
	 * One shared constant, returned by getKlassenname for every instance.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Meldungsdaten");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * getAnhaengePfadString joins paths with this value and getAnhaengePfadeAsCollection splits on
	 * it. String.split reads it as a regular expression, and it only works as a literal match
	 * because it contains no regex metacharacters. A path that itself contains this sequence would
	 * come back as two entries.
	 */
	public static final String LOGFILE_NAMES_SEPARATOR = "A_-_1_-Q-XQX-Q-_1_-_A";

	private static final Logger log = LoggerFactory.getLogger(MdmMeldungsdaten.class);

	public MdmMeldungsdaten() {
		super();
	}


	/**
	 * Joins the paths in iteration order with the separator, for example ["a.log","b.log"] gives
	 * "a.log" + separator + "b.log". An empty collection returns null rather than an empty string,
	 * and a null collection throws NullPointerException.
	 */
	public static String getAnhaengePfadString(Collection<String> anhaengePfadeList) {
		String anhaengeString = null;

		// A null anhaengeString means nothing has been written yet, so the first path goes in
		// without a leading separator.
		for (String anhangPfad : anhaengePfadeList) {
			if (anhaengeString == null) {
				anhaengeString = anhangPfad;
			} else {
				anhaengeString += LOGFILE_NAMES_SEPARATOR + anhangPfad;
			}
		}

		return anhaengeString;
	}

	/**
	 * Returns all sixteen referenced objects so each can be notified when this record is created.
	 * Arrays.asList keeps null entries for any reference that is unset.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(
				this.getPaamAufgabeId(),
				this.getAlterPaamWorkflowZustandId(),
				this.getNeuerPaamWorkflowZustandId(),
				this.getAusloeser(),
				this.getBearbeiterNachDerAktion(),
				this.getPaamMailingWorkflowFolgezustandId(),
				this.getStmJob(),
				this.getWiedervorlage(),
				this.getStellenausschreibungId(),
				this.getArbeitspaketAnlegenRegelId(),
				this.getFirmenrolleAnlegenRegelId(),
				this.getProjektelementId(),
				this.getArbeitspaketId(),
				this.getPersonaleinsatzId(),
				this.getTeamId(),
				this.getPersonId()
		);
	}

	/**
	 * Chooses one of three translated templates through an OnlineTranslator for this record's
	 * language. The first argument is always the timestamp. A known trigger person wins over the
	 * system flag, so the system text appears only when no person is set.
	 */
	@Override
	public String getName() {
		if (this.getAusloeser() != null) {
			// The trigger is formatted with %s, so its toString() text appears in the name.
			return String.format(
					new OnlineTranslator(this.getDataServer(), this.getRealSprache()).translate("Meldungsdaten vom %s ausgelöst von %s"),
					this.getZeitstempel(),
					this.getAusloeser()
			);
		} else {
			if (this.getIsVomSystemAusgeloest()) {
				return String.format(
						new OnlineTranslator(this.getDataServer(), this.getRealSprache()).translate("Meldungsdaten vom %s ausgelöst von System"),
						this.getZeitstempel()
				);
			} else {
				return String.format(
						new OnlineTranslator(this.getDataServer(), this.getRealSprache()).translate("Meldungsdaten vom %s. Der Auslöser ist unbekannt"),
						this.getZeitstempel()
				);
			}
		}
	}

	/**
	 * On a client the call is forwarded to the server and nothing is deleted locally. Only on the
	 * server are the dependants removed, and that happens before the record itself.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
			return;
		}

		// Both dependant lists are read completely before any removal starts, so the loop works on
		// a fixed set of objects.
		List<PersistentEMPSObject> delete = new ArrayList<>();
		delete.addAll(getAllMdmMeldungsdatenEmpfaenger());
		delete.addAll(getAllMdmMeldungsdatenPlatzhalter());

		for (PersistentEMPSObject persistentEMPSObject : delete) {
			persistentEMPSObject.removeFromSystem();
		}

		// Runs last, so no recipient or placeholder is left pointing at a record that has already
		// been removed.
		super.removeFromSystem();
	}

	/**
	 * This and the following typed getters cast the generic reference stored in the bean. A stored
	 * object of another type throws ClassCastException, and the matching setters accept only the
	 * concrete type.
	 */
	public PaamAufgabe getPaamAufgabe() {
		return (PaamAufgabe) super.getPaamAufgabeId();
	}

	public void setPaamAufgabe(PaamAufgabe paamAufgabe) {
		super.setPaamAufgabeId(paamAufgabe);
	}

	public Wiedervorlage getWiedervorlage() {
		return (Wiedervorlage) super.getWiedervorlageId();
	}

	public void setWiedervorlage(Wiedervorlage wiedervorlage) {
		super.setWiedervorlageId(wiedervorlage);
	}

	public Stellenausschreibung getStellenausschreibung() {
		return (Stellenausschreibung) super.getStellenausschreibungId();
	}

	public void setStellenausschreibung(Stellenausschreibung ste) {
		super.setStellenausschreibungId(ste);
	}

	public PaamWorkflowZustand getAlterPaamWorkflowZustand() {
		return (PaamWorkflowZustand) super.getAlterPaamWorkflowZustandId();
	}

	public void setAlterPaamWorkflowZustand(PaamWorkflowZustand alterPaamWorkflowZustand) {
		super.setAlterPaamWorkflowZustandId(alterPaamWorkflowZustand);
	}

	public PaamWorkflowZustand getNeuerPaamWorkflowZustand() {
		return (PaamWorkflowZustand) super.getNeuerPaamWorkflowZustandId();
	}

	public void setNeuerPaamWorkflowZustand(PaamWorkflowZustand neuerPaamWorkflowZustand) {
		super.setNeuerPaamWorkflowZustandId(neuerPaamWorkflowZustand);
	}

	/**
	 * Reads the SteJobId column, and no setter for it is declared here.
	 */
	public StmJob getStmJob() {
		return (StmJob) super.getSteJobId();
	}

	public ArbeitspaketAnlegenRegel getArbeitspaketAnlegenRegel() {
		return (ArbeitspaketAnlegenRegel)super.getArbeitspaketAnlegenRegelId();
	}

	public void setArbeitspaketAnlegenRegel(ArbeitspaketAnlegenRegel regel) {
		super.setArbeitspaketAnlegenRegelId(regel);
	}

	public FirmenrolleAnlegenRegel getFirmenrolleAnlegenRegel() {
		return (FirmenrolleAnlegenRegel)super.getFirmenrolleAnlegenRegelId();
	}

	public void setFirmenrolleAnlegenRegel(FirmenrolleAnlegenRegel regel) {
		super.setFirmenrolleAnlegenRegelId(regel);
	}

	public ProjektElement getProjektElement() {		
		return (ProjektElement) super.getProjektelementId();
	}

	public void setProjektElement(ProjektElement element) {
		super.setProjektelementId(element);
	}

	public Arbeitspaket getArbeitspaket() {
		return (Arbeitspaket) super.getArbeitspaketId();
	}

	public void setArbeitspaket(Arbeitspaket ap) {
		super.setArbeitspaketId(ap);
	}

	/**
	 * Narrows the inherited return type to Person. The setter below only accepts a Person, which
	 * keeps the cast valid for values set through this class.
	 */
	@Override
	public Person getAusloeser() {
		return (Person)super.getAusloeser();
	}

	public void setAusloeser(Person ausloeser) {
		super.setAusloeser(ausloeser);
	}

	@Override
	public Person getBearbeiterNachDerAktion() {
		return (Person)super.getBearbeiterNachDerAktion();
	}

	public void setBearbeiterNachDerAktion(Person bearbeiterNachDerAktion) {
		super.setBearbeiterNachDerAktion(bearbeiterNachDerAktion);
	}

	public PaamMailingWorkflowFolgezustand getPaamMailingWorkflowFolgezustand() {		
		return (PaamMailingWorkflowFolgezustand)super.getPaamMailingWorkflowFolgezustandId();
	}

	public void setPaamMailingWorkflowFolgezustand(PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand) {
		super.setPaamMailingWorkflowFolgezustandId(paamMailingWorkflowFolgezustand);
	}

	/**
	 * Loads the placeholder records that depend on this record. removeFromSystem and
	 * getMdmMeldungsdatenPlatzhalter both use this list.
	 */
	public List<MdmMeldungsdatenPlatzhalter> getAllMdmMeldungsdatenPlatzhalter() {
		return getGreedyList(MdmMeldungsdatenPlatzhalter.class, getDependants(MdmMeldungsdatenPlatzhalter.class));
	}

	/**
	 * Loads the dependant recipient records, including those made by
	 * createMdmMeldungsdatenEmpfaenger.
	 */
	public List<MdmMeldungsdatenEmpfaenger> getAllMdmMeldungsdatenEmpfaenger() {
		return getGreedyList(MdmMeldungsdatenEmpfaenger.class, getDependants(MdmMeldungsdatenEmpfaenger.class));
	}

	public Personaleinsatz getPersonaleinsatz() {
		return (Personaleinsatz)super.getPersonaleinsatzId();
	}

	public void setPersonaleinsatz(Personaleinsatz personaleinsatz) {		
		super.setPersonaleinsatzId(personaleinsatz);
	}

	public Team getTeam() {
		return (Team)super.getTeamId();
	}

	public void setTeam(Team team) {		
		super.setTeamId(team);
	}

	/**
	 * Returns the same reference as getPerson.
	 */
	public Person getPerson_2() {		
		return (Person)super.getPersonId();
	}
	public Person getPerson() {
		return (Person) super.getPersonId();
	}

	public void setPerson(Person person) {		
		super.setPersonId(person);
	}

	/**
	 * Reads the title-bar property from the object store. An IllegalArgumentException is logged
	 * and turned into a null result, so callers must handle null.
	 */
	public String getAdmileoSystemName() {
		try {
			return getObjectStore().getAdmileoProperty("emps.ui.titleBar");
		} catch (IllegalArgumentException e) {
			log.error("Caught Exception", e);
		}

		return null;
	}

	/**
	 * Builds the attribute map keyed by column names, asks the data server to create the
	 * recipient, then resolves the returned handle to the object with getObject. The link to this
	 * record uses getId, so this record must already have its id.
	 */
	public MdmMeldungsdatenEmpfaenger createMdmMeldungsdatenEmpfaenger(boolean isEmailSenden, boolean isEmailErfolgreichVersendet, String empfaengerEmailAdressen, String ccEmailAdressen, String bccEmailAdressen) {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		// This foreign key is what makes the new recipient show up in
		// getAllMdmMeldungsdatenEmpfaenger and removes it together with this record.
		attributes.put("mdm_meldungsdaten_id", this.getId());
		attributes.put("is_email_senden", isEmailSenden);
		attributes.put("is_email_erfolgreich_versendet", isEmailErfolgreichVersendet);
		attributes.put("empfaenger_email_adressen", empfaengerEmailAdressen);
		attributes.put("cc_email_adressen", ccEmailAdressen);
		attributes.put("bcc_email_adressen", bccEmailAdressen);
		return (MdmMeldungsdatenEmpfaenger) this.getDataServer().getObject(this.getDataServer().createObject(MdmMeldungsdatenEmpfaenger.class, attributes));
	}

	/**
	 * Linear search that returns the first placeholder whose enum equals the argument, or null if
	 * none matches. A placeholder with a null enum throws NullPointerException, because equals is
	 * called on it.
	 */
	public MdmMeldungsdatenPlatzhalter getMdmMeldungsdatenPlatzhalter(MdmPlatzhalter mdmPlatzhalter) {
		List<MdmMeldungsdatenPlatzhalter> allMdmMeldungsdatenPlatzhalter = getAllMdmMeldungsdatenPlatzhalter();
		for (MdmMeldungsdatenPlatzhalter mdmMeldungsdatenPlatzhalter : allMdmMeldungsdatenPlatzhalter) {
			if (mdmMeldungsdatenPlatzhalter.getPlatzhalterEnum().equals(mdmPlatzhalter)) {
				return mdmMeldungsdatenPlatzhalter;
			}
		}
		return null;
	}

	/**
	 * Liefert ein enum {@link MdmActionType}.
	 *
	 * @return {@link MdmActionType}
	 */
	public MdmActionType getMdmActionTypeEnum() {
		// Returns null when no type is stored. valueOf throws IllegalArgumentException if the
		// stored string is not exactly the name of an MdmActionType constant.
		final String mdmMeldungstyp = super.getMdmActionType();

		if (mdmMeldungstyp != null) {
			return MdmActionType.valueOf(mdmMeldungstyp);
		}

		return null;
	}

	/**
	 * Reverses getAnhaengePfadString. Both null and an empty string give null, matching the null
	 * that the join produces for no paths.
	 */
	public Collection<String> getAnhaengePfadeAsCollection() {
		final String anhaengePfade = this.getAnhaengePfade();
		if (anhaengePfade == null || anhaengePfade.isEmpty()) {
			return null;
		}
		// split drops trailing empty strings, and Arrays.asList returns a fixed-size list, so
		// callers cannot add to or remove from the result.
		final String[] split = anhaengePfade.split(LOGFILE_NAMES_SEPARATOR);
		return Arrays.asList(split);

	}

	/**
	 * Most column checks below return a warning with the default in-use message, meaning the
	 * referenced object is still used by this record. Only the Wiedervorlage and Ausloeser columns
	 * return OK. The parent entry is not used in any of them.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	/**
	 * Returns OK, unlike the warnings on most other columns.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWiedervorlageId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSteJobId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamMailingWorkflowFolgezustandId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBearbeiterNachDerAktion(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	/**
	 * Returns OK, so the triggering person column does not produce an in-use warning.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAusloeser(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnNeuerPaamWorkflowZustandId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAlterPaamWorkflowZustandId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleAnlegenRegelId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketAnlegenRegelId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonaleinsatzId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Looks up the object by the stored buchbare Zuordnung id. It returns null both when no id is
	 * set and when the found object does not implement IAbstractBuchbareAPZuordnung.
	 */
	public IAbstractBuchbareAPZuordnung getRessource() {
		Long buchbareZuordnungId = super.getBuchbareZuordnungId();
		if(buchbareZuordnungId != null) {
			// longValue unboxes the id, which the null check above makes possible without an
			// exception.
			PersistentEMPSObject object = super.getObject(buchbareZuordnungId.longValue());
			if(object instanceof IAbstractBuchbareAPZuordnung) {
				return ((IAbstractBuchbareAPZuordnung)object);
			}
		}
		return null;
	}

	/**
	 * Cast getter for the project query reference, following the same pattern as the getters
	 * above.
	 */
	public ProjectQuery getProjectQuery() {
		return (ProjectQuery)super.getProjectQueryId();
	}

	public void setProjectQuery(ProjectQuery projectQuery) {
		super.setProjectQueryId(projectQuery);
	}

	public WorkflowElement getWorkflowElement() {
		return (WorkflowElement) super.getWorkflowElementId();
	}

	public void setWorkflowElement(WorkflowElement workflowElement) {
		super.setWorkflowElementId(workflowElement);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowElementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Returns an empty fixed-size list, so this record names no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
