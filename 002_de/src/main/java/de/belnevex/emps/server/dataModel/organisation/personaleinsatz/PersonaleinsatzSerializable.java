/*
 * Detached, serializable snapshot of a Personaleinsatz that a client can edit, drag within the
 * same JVM and later write back. The copying constructor reads the persistent object, wraps its
 * person and qualification requirements in their own serializable forms, reduces team and
 * assignment to ids, and evaluates the viewer's access right once. Edits go through setters, where
 * setRessource and setZuordnung keep at most one resource and one assignment reference set. write
 * then resolves the ids against a DataServer, creates or updates the persistent object, and
 * reconciles the qualification requirements by skill.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.LongUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.organisation.serializable.PersonSerializable;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;
import java.text.Collator;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Two kinds of sameness exist side by side: equals compares the copied values, while
 * gleichesObject matches by the session-local uniqueId or by the persistent id.
 */
public class PersonaleinsatzSerializable implements Serializable, Transferable {

	private static final long serialVersionUID = -7196706859288216615L;

	/**
	 * Assigned only by the copying constructor, so instances made with the no-arg constructor keep
	 * null here and write creates a new Personaleinsatz for them.
	 */
	private Long id;
	private String name;
	private String beschreibung;
	private DateUtil enddatum;
	private DateUtil startdatum;
	/**
	 * Final and returned live by its getter, so callers add or remove requirements directly; write
	 * treats its contents as the desired state.
	 */
	private final Set<PersonaleinsatzQualifikationsAnforderungSerializable> personaleinsatzQualifikationsAnforderungSerializables = new HashSet<>();
	/**
	 * The resource is a person or a team: setRessource clears both before setting one, and
	 * getRessourcenId prefers the person's id over teamId.
	 */
	private PersonSerializable personSerializable;
	private Long teamId;
	/**
	 * After setZuordnung at most one of these four ids is non-null, because their setters are
	 * private and only setZuordnung calls them, after clearing all four.
	 */
	private Long arbeitspaketId;
	private Long projektelementId;
	private Long paamAufgabeId;
	private Long personaleinsatzProjektId;
	private Duration aufwand;
	private boolean aussendienst;
	private String zuordnungName;
	/**
	 * Access right evaluated once in the copying constructor; it stays null for instances from the
	 * no-arg constructor.
	 */
	private ReadWriteState recht;
	/**
	 * Transient, so it is lost on Java serialization; getZuordnung then falls back to looking up
	 * personaleinsatzProjektId.
	 */
	private transient PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable;

	public PersonaleinsatzSerializable(){
		super();
		// Each no-arg instance takes the current sequence value and moves it down, giving -1, then
		// -2 and so on, as the session-local identity that gleichesObject checks first; the
		// copying constructor leaves uniqueId null.
		this.uniqueId = uniqueIdSequenz--;
	}

	public PersonaleinsatzSerializable(Personaleinsatz personaleinsatz, IPerson rechtePerson) {
		super();

		this.id = personaleinsatz.getId();
		this.name = personaleinsatz.getName();
		this.beschreibung = personaleinsatz.getBeschreibung();
		this.enddatum = personaleinsatz.getEnddatum();
		this.startdatum = personaleinsatz.getStartdatum();
		this.aufwand = personaleinsatz.getAufwand();
		this.aussendienst = personaleinsatz.getAussendienst();

		personaleinsatz.getPersonaleinsatzQualifikationsAnforderungen().forEach(anforderung -> {
			this.personaleinsatzQualifikationsAnforderungSerializables.add(new PersonaleinsatzQualifikationsAnforderungSerializable(anforderung));
		});
		if (personaleinsatz.getPerson_2() != null) {
			this.personSerializable = new PersonSerializable(personaleinsatz.getPerson_2());
		} else {
			this.personSerializable = null;
		}
		this.teamId = (personaleinsatz.getTeam() != null ? personaleinsatz.getTeam().getId() : null);

		// setZuordnung records the id that matches the assignment's type and also builds
		// zuordnungName for the tooltip.
		setZuordnung(personaleinsatz.getZuordnung());

		// The right is looked up for the surface element "m_pep", using the viewer passed in and
		// the assignment's resource, and is then kept as a fixed value.
		final RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = DataServer.getInstance(personaleinsatz.getObjectStore())
				.getRollenUndZugriffsrechteManagement();
		final ReadWriteState rechtForOberflaechenElement = rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(
				rechtePerson, "m_pep", personaleinsatz.getRessource());

		this.recht = rechtForOberflaechenElement;
	}

	/**
	 * Resolves the stored id on every call; null when the snapshot has no persistent id.
	 */
	public Personaleinsatz getPersonaleinsatz(DataServer dataServer) {
		if (id == null) {
			return null;
		}
		return (Personaleinsatz) dataServer.getObject(id);
	}

	/**
	 * Looks up by the wrapped person's id, so the result is the current persistent Person, not the
	 * values copied into the snapshot.
	 */
	public Person getPerson(DataServer dataServer) {
		if (personSerializable == null) {
			return null;
		}
		return (Person) dataServer.getObject(personSerializable.getId());
	}

	public Team getTeam(DataServer dataServer) {
		if (teamId == null) {
			return null;
		}
		return (Team) dataServer.getObject(teamId);
	}

	public Arbeitspaket getArbeitspaket(DataServer dataServer) {
		if (arbeitspaketId == null) {
			return null;
		}
		return (Arbeitspaket) dataServer.getObject(arbeitspaketId);
	}

	public ProjektElement getProjektElement(DataServer dataServer) {
		if (projektelementId == null) {
			return null;
		}
		return (ProjektElement) dataServer.getObject(projektelementId);
	}

	public PaamAufgabe getPaamAufgabe(DataServer dataServer) {
		if (paamAufgabeId == null) {
			return null;
		}
		return (PaamAufgabe) dataServer.getObject(paamAufgabeId);
	}

	public PersonaleinsatzProjekt getPersonaleinsatzProjekt(DataServer dataServer) {
		if (personaleinsatzProjektId == null) {
			return null;
		}
		return (PersonaleinsatzProjekt) dataServer.getObject(personaleinsatzProjektId);
	}

	public String getName() {
		return name;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public DateUtil getEnddatum() {
		return enddatum;
	}

	public DateUtil getStartdatum() {
		return startdatum;
	}

	public Long getId() {
		return this.id;
	}

	private void setTeam(Team team) {
		this.teamId = (team != null ? team.getId() : null);
	}

	public Long getPersonId() {
		if (this.personSerializable != null) {
			return this.personSerializable.getId();
		}
		return null;
	}

	private void setPerson(Person person) {
		if (person != null) {
			this.personSerializable = new PersonSerializable(person);
		} else {
			this.personSerializable = null;
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
	}

	public void setEnddatum(DateUtil enddatum) {
		this.enddatum = enddatum;
	}

	public void setStartdatum(DateUtil startdatum) {
		this.startdatum = startdatum;
	}

	public Long getArbeitspaketId() {
		return arbeitspaketId;
	}

	private void setArbeitspaketId(Long arbeitspaketId) {
		this.arbeitspaketId = arbeitspaketId;
	}

	public Long getProjektelementId() {
		return projektelementId;
	}

	private void setProjektelementId(Long projektelementId) {
		this.projektelementId = projektelementId;
	}

	public Long getPaamAufgabeId() {
		return paamAufgabeId;
	}

	private void setPaamAufgabeId(Long paamAufgabeId) {
		this.paamAufgabeId = paamAufgabeId;
	}

	public Long getPersonaleinsatzProjektId() {
		return personaleinsatzProjektId;
	}

	private void setPersonaleinsatzProjektId(Long personaleinsatzProjektId) {
		this.personaleinsatzProjektId = personaleinsatzProjektId;
	}

	public PersonaleinsatzProjektSerializable getPersonaleinsatzProjektSerializable() {
		return personaleinsatzProjektSerializable;
	}

	public Duration getAufwand() {
		return aufwand;
	}

	public void setAufwand(Duration aufwand) {
		this.aufwand = aufwand;
	}

	/**
	 * Creates the persistent object through the resource when id is null, otherwise loads it, then
	 * copies every editable value onto it. The map supplies project objects keyed by the id the
	 * snapshot holds; a key missing from it leaves the assignment null. Requirements are
	 * reconciled last, by comparing each persistent skill with the skill that each snapshot entry
	 * resolves to.
	 */
	public Personaleinsatz write(DataServer dataServer, Map<Long, PersonaleinsatzProjekt> mapPersonaleinsatzProjekte) {
		final Personaleinsatz personaleinsatz;

		if (this.id == null) {
			final IPersonalEinsatzRessource ressource = this.getRessource(dataServer);
			personaleinsatz = ressource.createPersonaleinsatz(this);
		} else {
			personaleinsatz = this.getPersonaleinsatz(dataServer);
		}

		personaleinsatz.setName(this.getName());
		personaleinsatz.setBeschreibung(this.getBeschreibung());
		personaleinsatz.setStartdatum(this.getStartdatum());
		personaleinsatz.setEnddatum(this.getEnddatum());
		personaleinsatz.setAufwand(this.getAufwand());
		personaleinsatz.setAussendienst(this.isAussendienst());

		// Set on loaded objects as well, so a resource changed through setRessource moves an
		// existing assignment to the new person or team.
		final IPersonalEinsatzRessource ressource = this.getRessource(dataServer);

		personaleinsatz.setRessource(ressource);

		final IPersonalEinsatzZuordnung einsatzZuordnung;
		// A project id takes precedence and is resolved only through the map, never through
		// dataServer; for the other kinds getZuordnungId yields the one id that is set.
		if (this.personaleinsatzProjektId != null) {
			einsatzZuordnung = mapPersonaleinsatzProjekte.get(this.personaleinsatzProjektId);
		} else {
			final Long zuordnungId = this.getZuordnungId();
			if (zuordnungId != null) {
				einsatzZuordnung = (IPersonalEinsatzZuordnung) dataServer.getObject(zuordnungId);
			} else {
				einsatzZuordnung = null;
			}
		}

		personaleinsatz.setZuordnung(einsatzZuordnung);

		final List<PersonaleinsatzQualifikationsAnforderung> olds = personaleinsatz.getPersonaleinsatzQualifikationsAnforderungen();
		final Set<PersonaleinsatzQualifikationsAnforderungSerializable> news = getPersonaleinsatzQualifikationsAnforderungSerializables();

		// An old requirement whose skill no new entry carries is deleted, but only when
		// checkDeletion reports no error; otherwise it stays.
		olds.stream().forEach(inOld -> {
			final boolean anyMatch = news.stream()
					.anyMatch(inNew -> inOld.getSkill().equals(inNew.getSkill(dataServer)));
			if (!anyMatch && !inOld.checkDeletion().isStatusError()) {
				inOld.deleteIncludingDependants();
			}
		});

		// Only entries without an id are applied: one whose skill already exists updates that old
		// requirement's skill and rating, any other creates a new one. Example: olds {Java rated
		// 3}, new entries {Java rated 4, SQL}, both without id, give Java updated to 4 and SQL
		// created.
		news.stream().filter(inNew -> inNew.getId() == null).forEach(inNew -> {
			final Optional<PersonaleinsatzQualifikationsAnforderung> optional = olds.stream().filter(inOld -> inOld.getSkill().equals(inNew.getSkill(dataServer))).findAny();
			if (optional.isPresent()) {
				final PersonaleinsatzQualifikationsAnforderung old = optional.get();
				old.setSkill(inNew.getSkill(dataServer));
				old.setRating(inNew.getRating(dataServer));
			} else {
				personaleinsatz.createPersonaleinsatzQualifikationsAnforderung(inNew.getSkill(dataServer),
						inNew.getRating(dataServer));
			}
		});

		return personaleinsatz;
	}

	/**
	 * Casts whatever the DataServer returns for the resource id to the resource interface.
	 */
	public IPersonalEinsatzRessource getRessource(DataServer dataServer) {
		final long ressourcenId = getRessourcenId();
		return (IPersonalEinsatzRessource) dataServer.getObject(ressourcenId);
	}

	public Long getTeamId() {
		return teamId;
	}

	private void setTeamId(Long teamId) {
		this.teamId = teamId;
	}

	/**
	 * Returns a primitive long, so with personSerializable and teamId both null the unboxing of
	 * teamId throws NullPointerException.
	 */
	public long getRessourcenId() {
		if (this.personSerializable != null) {
			return this.personSerializable.getId();
		}
		return this.teamId;
	}

	/**
	 * Checks in a fixed order (Arbeitspaket, ProjektElement, PaamAufgabe, then project), which
	 * returns the single set id because setZuordnung leaves at most one non-null.
	 */
	public Long getZuordnungId() {
		if (this.arbeitspaketId != null) {
			return this.arbeitspaketId;
		}

		if (this.projektelementId != null) {
			return this.projektelementId;
		}

		if (this.paamAufgabeId != null) {
			return this.paamAufgabeId;
		}

		return this.personaleinsatzProjektId;
	}

	/**
	 * Clears both references first, so switching from a team to a person leaves no stale teamId;
	 * null or any other resource type leaves both empty.
	 */
	public void setRessource(IPersonalEinsatzRessource object) {
		setPerson(null);
		setTeam(null);

		if (object instanceof Person) {
			final Person person = (Person) object;
			setPerson(person);
		} else if (object instanceof Team) {
			final Team team = (Team) object;
			setTeam(team);
		}
	}

	/**
	 * Clears every assignment field, including the name and the transient project snapshot, then
	 * records the branch matching the argument's runtime type; null or an unlisted type leaves no
	 * assignment. Example: an Arbeitspaket with full number 1.2 and name Design yields
	 * zuordnungName "1.2 Design".
	 */
	public void setZuordnung(IPersonalEinsatzZuordnung einsatzZuordnung) {
		setArbeitspaketId(null);
		setProjektelementId(null);
		setPaamAufgabeId(null);
		setPersonaleinsatzProjektId(null);
		this.personaleinsatzProjektSerializable = null;
		this.zuordnungName = null;

		if (einsatzZuordnung instanceof Arbeitspaket) {
			final Arbeitspaket arbeitspaket = (Arbeitspaket) einsatzZuordnung;
			setArbeitspaketId(arbeitspaket.getId());
			zuordnungName = arbeitspaket.getNummerFull() + " " + arbeitspaket.getName();
		} else if (einsatzZuordnung instanceof ProjektElement) {
			final ProjektElement projektElement = (ProjektElement) einsatzZuordnung;
			setProjektelementId(projektElement.getId());
			zuordnungName = projektElement.getNummerUndName();
		} else if (einsatzZuordnung instanceof PaamAufgabe) {
			final PaamAufgabe paamAufgabe = (PaamAufgabe) einsatzZuordnung;
			setPaamAufgabeId(paamAufgabe.getId());
			zuordnungName = paamAufgabe.getName();
		} else if (einsatzZuordnung instanceof PersonaleinsatzProjekt) {
			final PersonaleinsatzProjekt personaleinsatzProjekt = (PersonaleinsatzProjekt) einsatzZuordnung;
			setPersonaleinsatzProjektId(personaleinsatzProjekt.getId());
			zuordnungName = personaleinsatzProjekt.getName();
		} else if (einsatzZuordnung instanceof PersonaleinsatzProjektSerializable) {
			this.personaleinsatzProjektSerializable = (PersonaleinsatzProjektSerializable) einsatzZuordnung;
			setPersonaleinsatzProjektId(personaleinsatzProjektSerializable.getId());
			zuordnungName = personaleinsatzProjektSerializable.getName();
		}

	}

	/**
	 * The transient project snapshot wins; otherwise the stored id is resolved through the getter
	 * for the kind it was recorded as.
	 */
	public IPersonalEinsatzZuordnung getZuordnung(DataServer dataServer) {
		if (personaleinsatzProjektSerializable != null) {
			return personaleinsatzProjektSerializable;
		}
		if (getArbeitspaketId() != null) {
			return getArbeitspaket(dataServer);
		}
		if (getProjektelementId() != null) {
			return getProjektElement(dataServer);
		}
		if (getPaamAufgabeId() != null) {
			return getPaamAufgabe(dataServer);
		}
		if (getPersonaleinsatzProjektId() != null) {
			return getPersonaleinsatzProjekt(dataServer);
		}
		return null;
	}

	public boolean hasZuordnung() {
		return personaleinsatzProjektSerializable != null || getArbeitspaketId() != null
				|| getProjektelementId() != null || getPaamAufgabeId() != null || getPersonaleinsatzProjektId() != null;
	}

	/**
	 * Null matches only when no assignment is set; otherwise only the ids are compared, not the
	 * kinds of object.
	 */
	public boolean equalsZuordnung(IPersonalEinsatzZuordnung iPersonalEinsatzZuordnung) {
		if (iPersonalEinsatzZuordnung == null) {
			return !hasZuordnung();
		}
		return LongUtils.equals(getZuordnungId(), iPersonalEinsatzZuordnung.getId());
	}

	public String getZuordnungName() {
		return zuordnungName;
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Builds an HTML tooltip with the name in bold, start and end as date and time, the optional
	 * description, the skill list, the effort, the Aussendienst or Innendienst label and the
	 * assignment name. Description and skill HTML pass through StringUtils.entferneTagHtml before
	 * they are inserted.
	 */
	public String getTooltipText(DataServer dataServer) {
		final StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<b>");
		sb.append(this.name);
		sb.append("</b>");
		sb.append("<br>");
		sb.append(FormatUtils.DATE_TIME_FORMAT_DMYHM.format(this.startdatum));
		sb.append(" - ");
		sb.append(FormatUtils.DATE_TIME_FORMAT_DMYHM.format(this.enddatum));
		if (this.beschreibung != null) {
			sb.append("<hr>");
			sb.append(StringUtils.entferneTagHtml(this.beschreibung));
		}

		// The non-empty check comes first because createHtml returns null for an empty set.
		if (!getPersonaleinsatzQualifikationsAnforderungSerializables().isEmpty()) {
			sb.append("<br>");
			final String html = PersonaleinsatzSerializable
					.createHtml(dataServer, getPersonaleinsatzQualifikationsAnforderungSerializables());
			sb.append(StringUtils.entferneTagHtml(html));
		}

		if (this.aufwand != null) {
			sb.append("<br>");
			sb.append(new TranslatableString("Aufwand", new Object[0]).toString() + ": " + this.aufwand);
		}
		sb.append("<br>");
		// Exactly one of the two labels is appended, after its own line break.
		if (aussendienst) {
			sb.append(new TranslatableString("Aussendienst", new Object[0]).toString());
		} else {
			sb.append(new TranslatableString("Innendienst", new Object[0]).toString());
		}
		if (this.zuordnungName != null) {
			sb.append("<br>");
			sb.append(new TranslatableString("Auftrag", new Object[0]).toString() + ": " + this.zuordnungName);
		}

		sb.append("</html>");

		return sb.toString();
	}

	public ReadWriteState getRecht() {
		return recht;
	}

	/**
	 * Temporary status rests only on the name being null.
	 */
	public boolean isTemp() {
		return getName() == null;
	}

	public boolean isAussendienst() {
		return aussendienst;
	}

	public void setAussendienst(boolean aussendienst) {
		this.aussendienst = aussendienst;
	}

	public PersonSerializable getPersonSerializable() {
		return personSerializable;
	}

	/**
	 * With no effort there is nothing left to do; otherwise the static Personaleinsatz helper
	 * works out the rest from the working days, the effort, the date span and a newly created
	 * DateUtil.
	 */
	public Duration getNochZuLeisten(Collection<DateUtil> workingDays) {
		if (this.getAufwand() == null) {
			return Duration.ZERO_DURATION;
		}
		return Personaleinsatz.getNochZuLeisten(workingDays, this.getAufwand(), this.getStartdatum(), this.getEnddatum(),
				new DateUtil());
	}

	/**
	 * Moved down once by each no-arg construction, so every value handed out is negative.
	 */
	static long uniqueIdSequenz = -1;
	/**
	 * Transient, so a deserialized copy has null here and gleichesObject falls back to the
	 * persistent id.
	 */
	private transient Long uniqueId;

	/**
	 * One flavor for passing the object reference by drag and drop within the JVM; null is
	 * returned if DataFlavor cannot load the named class.
	 */
	public static DataFlavor[] getTransferDataFlavorsStatic() {
		final String mimeType = getTransferDataMimeType();
		try {
			final DataFlavor flavor = new DataFlavor(mimeType);
			return new DataFlavor[] { flavor };
		} catch (final ClassNotFoundException e) {
			return null;
		}
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return getTransferDataFlavorsStatic();
	}

	public static String getTransferDataMimeType() {
		// The class parameter carries the canonical name, from which the local object reference
		// MIME type takes its representation class.
		return "application/x-java-jvm-local-objectref; class=" + PersonaleinsatzSerializable.class.getCanonicalName();
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return flavor.getMimeType().equals(getTransferDataMimeType());
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		// Returns this very instance, not a copy, so the drop target works on the dragged snapshot
		// itself.
		if (isDataFlavorSupported(flavor)) {
			return this;
		} else {
			throw new UnsupportedFlavorException(flavor);
		}
	}

	/**
	 * Mixes every field except uniqueId and the requirement set, so changing a field changes the
	 * hash; don't mutate an instance while it sits in a hash-based collection.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((arbeitspaketId == null) ? 0 : arbeitspaketId.hashCode());
		result = prime * result + ((aufwand == null) ? 0 : aufwand.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (aussendienst ? 1231 : 1237);
		result = prime * result + ((beschreibung == null) ? 0 : beschreibung.hashCode());
		result = prime * result + ((enddatum == null) ? 0 : enddatum.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((paamAufgabeId == null) ? 0 : paamAufgabeId.hashCode());
		result = prime * result + ((personSerializable == null) ? 0 : personSerializable.hashCode());
		result = prime * result + ((personaleinsatzProjektId == null) ? 0 : personaleinsatzProjektId.hashCode());
		result = prime * result + ((personaleinsatzProjektSerializable == null) ? 0 : personaleinsatzProjektSerializable.hashCode());
		result = prime * result + ((projektelementId == null) ? 0 : projektelementId.hashCode());
		result = prime * result + ((recht == null) ? 0 : recht.hashCode());
		result = prime * result + ((startdatum == null) ? 0 : startdatum.hashCode());
		result = prime * result + ((teamId == null) ? 0 : teamId.hashCode());
		result = prime * result + ((zuordnungName == null) ? 0 : zuordnungName.hashCode());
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
		PersonaleinsatzSerializable other = (PersonaleinsatzSerializable) obj;
		if (arbeitspaketId == null) {
			if (other.arbeitspaketId != null)
				return false;
		} else if (!arbeitspaketId.equals(other.arbeitspaketId))
			return false;
		if (aufwand == null) {
			if (other.aufwand != null)
				return false;
		} else if (!aufwand.equals(other.aufwand))
			return false;
		if (aussendienst != other.aussendienst)
			return false;
		if (beschreibung == null) {
			if (other.beschreibung != null)
				return false;
		} else if (!beschreibung.equals(other.beschreibung))
			return false;
		if (enddatum == null) {
			if (other.enddatum != null)
				return false;
		} else if (!enddatum.equals(other.enddatum))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (paamAufgabeId == null) {
			if (other.paamAufgabeId != null)
				return false;
		} else if (!paamAufgabeId.equals(other.paamAufgabeId))
			return false;
		if (personSerializable == null) {
			if (other.personSerializable != null)
				return false;
		} else if (!personSerializable.equals(other.personSerializable))
			return false;
		if (personaleinsatzProjektId == null) {
			if (other.personaleinsatzProjektId != null)
				return false;
		} else if (!personaleinsatzProjektId.equals(other.personaleinsatzProjektId))
			return false;
		if (personaleinsatzProjektSerializable == null) {
			if (other.personaleinsatzProjektSerializable != null)
				return false;
		} else if (!personaleinsatzProjektSerializable.equals(other.personaleinsatzProjektSerializable))
			return false;
		if (projektelementId == null) {
			if (other.projektelementId != null)
				return false;
		} else if (!projektelementId.equals(other.projektelementId))
			return false;
		// recht is compared by reference, not with equals.
		if (recht != other.recht)
			return false;
		if (startdatum == null) {
			if (other.startdatum != null)
				return false;
		} else if (!startdatum.equals(other.startdatum))
			return false;
		if (teamId == null) {
			if (other.teamId != null)
				return false;
		} else if (!teamId.equals(other.teamId))
			return false;
		if (zuordnungName == null) {
			if (other.zuordnungName != null)
				return false;
		} else if (!zuordnungName.equals(other.zuordnungName))
			return false;
		return true;
	}

	/**
	 * Session ids decide when both sides have one, then persistent ids; mixed cases never match.
	 * Example: two copies of assignment 42 match, while a no-arg instance with -3 never matches a
	 * copy of 42.
	 */
	public boolean gleichesObject(PersonaleinsatzSerializable obj) {
		if (this.uniqueId != null && obj.uniqueId != null) {
			return this.uniqueId.equals(obj.uniqueId);
		} else if (this.id != null && obj.id != null) {
			return this.id.equals(obj.id);
		} else {
			return false;
		}
	}

	/**
	 * Returns the live set, so changes made by the caller become what write persists.
	 */
	public Set<PersonaleinsatzQualifikationsAnforderungSerializable> getPersonaleinsatzQualifikationsAnforderungSerializables() {
		return this.personaleinsatzQualifikationsAnforderungSerializables;
	}

	/**
	 * Returns null for an empty set; otherwise the skill names are sorted and joined by <br>, for
	 * example skills B, A, C give "<html>A<br>B<br>C</html>".
	 */
	public static String createHtml(final DataServer dataServer,
			Set<PersonaleinsatzQualifikationsAnforderungSerializable> personaleinsatzQualifikationsAnforderungSerializables) {
		if (personaleinsatzQualifikationsAnforderungSerializables.isEmpty()) {
			return null;
		}

		final StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		final Collator collator = Collator.getInstance();
		// Uses the Collator for the default locale, and every comparison resolves the skill
		// through dataServer again.
		final Comparator<PersonaleinsatzQualifikationsAnforderungSerializable> comparator = Comparator.comparing(x -> x.getSkill(dataServer).getName(), collator);
		final List<PersonaleinsatzQualifikationsAnforderungSerializable> list = personaleinsatzQualifikationsAnforderungSerializables
				.stream()
				.sorted(comparator)
				.collect(Collectors.toList());
		for (int i = 0; i < list.size(); i++) {
			final PersonaleinsatzQualifikationsAnforderungSerializable personaleinsatzQualifikationsAnforderungSerializable = list.get(i);
			final Skills skill = personaleinsatzQualifikationsAnforderungSerializable.getSkill(dataServer);
			sb.append(skill.getName());
			// Skipped for the last name, so no separator trails the list.
			if (i < list.size() - 1) {
				sb.append("<br>");
			}
		}

		sb.append("</html>");
		return sb.toString();
	}

}
