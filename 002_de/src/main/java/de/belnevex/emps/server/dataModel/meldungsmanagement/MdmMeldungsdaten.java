/*
 * Holds one recorded notification event and gives typed access to the objects it refers to. It
 * extends a generated bean whose untyped reference getters and setters are wrapped here with casts
 * to the concrete domain types. Each record owns two kinds of dependant rows, recipients and
 * placeholder values, which are created or looked up through the data server and removed together
 * with the record. Attachment paths are stored as one string joined with a fixed separator; a
 * static helper joins them and an instance method splits them again. A series of per-column
 * deletion-check overrides decides how this record answers when a referenced object is checked for
 * deletion.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MdmMeldungsdaten extends MdmMeldungsdatenBean {
	/**
	 * One shared instance, returned unchanged by every call to getKlassenname.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Meldungsdaten");
	/**
	 * Delimiter between attachment paths, used both when joining in getAnhaengePfadString and when
	 * splitting in getAnhaengePfadeAsCollection, so both sides must keep using this same constant.
	 */
	public static final String LOGFILE_NAMES_SEPARATOR = "A_-_1_-Q-XQX-Q-_1_-_A";

	private static final Logger log = LoggerFactory.getLogger(MdmMeldungsdaten.class);

	@Override
    public TranslatableString getKlassenname()
    {
        return KLASSENNAME;
    }

	/**
	 * Joins the given paths in iteration order with the separator placed only between entries,
	 * e.g. ["a","b","c"] gives "a" + SEP + "b" + SEP + "c" and ["a"] gives "a". An empty
	 * collection leaves the accumulator untouched and returns null rather than an empty string.
	 */
	public static String getAnhaengePfadString(Collection<String> anhaengePfadeList) {
		String anhaengeString = null;
		for (String anhangPfad : anhaengePfadeList) {
			// The first path starts the string, so no leading separator is written.
			if (anhaengeString == null) {
				anhaengeString = anhangPfad;
			} else {
				anhaengeString = anhaengeString + LOGFILE_NAMES_SEPARATOR + anhangPfad;
			}
		}
		return anhaengeString;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Lists sixteen referenced objects in a fixed-size list; any reference that is not set
		// appears as a null element, since Arrays.asList keeps nulls.
		return Arrays.asList(getPaamAufgabeId(),
				getAlterPaamWorkflowZustandId(),
				getNeuerPaamWorkflowZustandId(),
				getAusloeser(),
				getBearbeiterNachDerAktion(),
				getPaamMailingWorkflowFolgezustandId(),
				getStmJob(),
				getWiedervorlage(),
				getStellenausschreibungId(),
				getArbeitspaketAnlegenRegelId(),
				getFirmenrolleAnlegenRegelId(),
				getProjektelementId(),
				getArbeitspaketId(),
				getPersonaleinsatzId(),
				getTeamId(),
				getPersonId());
	}

  @Override
  public String getName() {
    // The initiating person takes priority, so a record with both a person and the system flag set
    // is named after the person.
    if(this.getAusloeser() != null)
    	return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Meldungsdaten vom %s ausgelöst von %s"), getZeitstempel(), getAusloeser());

    // Reached only when no initiating person is set.
    if(this.getIsVomSystemAusgeloest())
    	return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Meldungsdaten vom %s ausgelöst von System"), getZeitstempel());

    // Fallback when there is neither a person nor the system flag.
    return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Meldungsdaten vom %s. Der Auslöser ist unbekannt"), getZeitstempel());
	}

	@Override
	public void removeFromSystem() {
		// On a client the removal is forwarded to the server and the local call stops here, so the
		// cascading below runs only on the server.
		if (!isServer()) {
			executeOnServer();
			return;
		}
		// Both dependant lists are fetched into one list before any removal starts, then each
		// dependant is removed before the record itself is removed by the superclass call.
		List<PersistentEMPSObject> delete = new ArrayList<PersistentEMPSObject>();
		delete.addAll(getAllMdmMeldungsdatenEmpfaenger());
		delete.addAll(getAllMdmMeldungsdatenPlatzhalter());
		for (PersistentEMPSObject persistentEMPSObject : delete) {
			persistentEMPSObject.removeFromSystem();
		}
		super.removeFromSystem();
	}

	public PaamAufgabe getPaamAufgabe() {
		// The cast throws ClassCastException if the stored reference holds an object of another
		// type; the same holds for every typed getter below.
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

	public StmJob getStmJob() {
		// Reads the column named SteJobId; this class offers no typed setter for it.
		return (StmJob) super.getSteJobId();
	}

	public ArbeitspaketAnlegenRegel getArbeitspaketAnlegenRegel() {
		return (ArbeitspaketAnlegenRegel) super.getArbeitspaketAnlegenRegelId();
	}

	public void setArbeitspaketAnlegenRegel(ArbeitspaketAnlegenRegel regel) {
		super.setArbeitspaketAnlegenRegelId(regel);
	}

	public FirmenrolleAnlegenRegel getFirmenrolleAnlegenRegel() {
		return (FirmenrolleAnlegenRegel) super.getFirmenrolleAnlegenRegelId();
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

	@Override
  public Person getAusloeser() {
		return (Person) super.getAusloeser();
	}

	public void setAusloeser(Person ausloeser) {
		super.setAusloeser(ausloeser);
	}

	@Override
  public Person getBearbeiterNachDerAktion() {
		return (Person) super.getBearbeiterNachDerAktion();
	}

	public void setBearbeiterNachDerAktion(Person bearbeiterNachDerAktion) {
		super.setBearbeiterNachDerAktion(bearbeiterNachDerAktion);
	}

	public PaamMailingWorkflowFolgezustand getPaamMailingWorkflowFolgezustand() {
		return (PaamMailingWorkflowFolgezustand) super.getPaamMailingWorkflowFolgezustandId();
	}

	public void setPaamMailingWorkflowFolgezustand(PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand) {
		super.setPaamMailingWorkflowFolgezustandId(paamMailingWorkflowFolgezustand);
	}

	@SuppressWarnings("unchecked")
	public List<MdmMeldungsdatenPlatzhalter> getAllMdmMeldungsdatenPlatzhalter() {
		// Loads the dependant rows of this type and materialises them as objects; the cast is
		// unchecked, so the list's element type is not verified.
		return (List<MdmMeldungsdatenPlatzhalter>) super.getGreedyList(MdmMeldungsdatenPlatzhalter.class,
				super.getDependants(MdmMeldungsdatenPlatzhalter.class));
	}

	@SuppressWarnings("unchecked")
	public List<MdmMeldungsdatenEmpfaenger> getAllMdmMeldungsdatenEmpfaenger() {
		return (List<MdmMeldungsdatenEmpfaenger>) super.getGreedyList(MdmMeldungsdatenEmpfaenger.class,
				super.getDependants(MdmMeldungsdatenEmpfaenger.class));
	}

	public Personaleinsatz getPersonaleinsatz() {
		return (Personaleinsatz) super.getPersonaleinsatzId();
	}

	public void setPersonaleinsatz(Personaleinsatz personaleinsatz) {
		super.setPersonaleinsatzId(personaleinsatz);
	}

	public Team getTeam() {
		return (Team) super.getTeamId();
	}

	public void setTeam(Team team) {
		super.setTeamId(team);
	}

	public Person getPerson() {
		return (Person) super.getPersonId();
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}
	
	/**
	 * Reads the title-bar property from the object store; an IllegalArgumentException from that
	 * lookup is logged and turned into a null result instead of being thrown.
	 */
	public String getAdmileoSystemName() {
		try {
			return getObjectStore().getAdmileoProperty("emps.ui.titleBar");
		} catch (IllegalArgumentException e) {
			log.error("Caught Exception",e);
			return null;
		}
	}

	/**
	 * Creates a recipient row linked to this record through its id, with the flags and the three
	 * address strings stored as given.
	 */
	public MdmMeldungsdatenEmpfaenger createMdmMeldungsdatenEmpfaenger(boolean isEmailSenden, boolean isEmailErfolgreichVersendet, String empfaengerEmailAdressen, String ccEmailAdressen, String bccEmailAdressen) {
		Map<String, Object> attributes = new HashMap<String, Object>();

		// Map keys are column names of the recipient table, so they must match the persisted
		// schema exactly.
		attributes.put("mdm_meldungsdaten_id", getId());
		attributes.put("is_email_senden", isEmailSenden);
		attributes.put("is_email_erfolgreich_versendet", isEmailErfolgreichVersendet);
		attributes.put("empfaenger_email_adressen", empfaengerEmailAdressen);
		attributes.put("cc_email_adressen", ccEmailAdressen);
		attributes.put("bcc_email_adressen", bccEmailAdressen);

		// createObject yields a handle that getObject resolves into the new instance, which is
		// returned.
		return (MdmMeldungsdatenEmpfaenger) super.getDataServer().getObject(
				super.getDataServer().createObject(MdmMeldungsdatenEmpfaenger.class, attributes));
	}

	/**
	 * Linear search over all placeholder rows; the first row whose enum equals the argument wins
	 * if several match, and null is returned when none does.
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
	 * @return Null if the mdmMeldungstyp is null. Else returns the matching MdmActionType
	 */
	public MdmActionType getMdmActionTypeEnum() {
		// Enum.valueOf throws IllegalArgumentException when the stored name matches no
		// MdmActionType constant.
		String mdmMeldungstyp = super.getMdmActionType();
		if (mdmMeldungstyp != null) {
			return MdmActionType.valueOf(mdmMeldungstyp);
		} else {
			return null;
		}
	}

	/**
	 * Reverses getAnhaengePfadString: "a" + SEP + "b" yields ["a","b"]. Both null and an empty
	 * string yield null, not an empty collection.
	 */
	public Collection<String> getAnhaengePfadeAsCollection() {
		String anhaengePfade = getAnhaengePfade();
		if (anhaengePfade != null && !anhaengePfade.isEmpty()) {
			// String.split takes a regular expression; the separator holds only letters, digits,
			// underscores and hyphens, so it matches literally here.
			String[] split = anhaengePfade.split(LOGFILE_NAMES_SEPARATOR);
			// The returned list is fixed-size, so callers cannot add or remove entries.
			return Arrays.asList(split);
		}
		return null;
	}

	/**
	 * Each checkDeletionForColumn method answers for one reference column; this one and most of
	 * those below return a warning with the default in-use message.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWiedervorlageId(
			DeletionCheckResultEntry parent) {
		// A referenced follow-up item gives OK, so its deletion is not flagged by this record.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSteJobId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamMailingWorkflowFolgezustandId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBearbeiterNachDerAktion(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAusloeser(
			DeletionCheckResultEntry parent) {
		// The initiating person gives OK, unlike the processing person, which gives a warning.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnNeuerPaamWorkflowZustandId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAlterPaamWorkflowZustandId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleAnlegenRegelId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketAnlegenRegelId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTeamId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonaleinsatzId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Resolves the stored id to an object and returns it only if it implements
	 * IAbstractBuchbareAPZuordnung; no id, or an object of any other type, gives null.
	 */
	public IAbstractBuchbareAPZuordnung getRessource() {
	    Long buchbareZuordnungId = super.getBuchbareZuordnungId();
        if (buchbareZuordnungId != null) {
            // Unlike the other references, this one is stored as a plain Long id and resolved
            // here, not through a typed bean getter.
            PersistentEMPSObject object = super.getObject(buchbareZuordnungId);
            if (object instanceof IAbstractBuchbareAPZuordnung) {
                return (IAbstractBuchbareAPZuordnung) object;
            }
        }
        return null;
	}

	public ProjectQuery getProjectQuery() {
		return (ProjectQuery) super.getProjectQueryId();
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
	public DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowElementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Called with no arguments, Arrays.asList gives an empty fixed-size list, so this record
		// names no logging targets.
		return Arrays.asList();
	}
}
