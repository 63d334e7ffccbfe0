package de.belnevex.emps.server.dataModel.jira;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Email;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lookup and factory for the Jira mirror objects kept on the data server. External Jira ids are
 * mapped to internal object ids through the jira_*_id columns.
 */
public class JiraManagement extends PersistentEMPSObject{

	private final DataServer dataServer;

	public JiraManagement(DataServer dataServer) {
		super(dataServer.getObjectStore());

		this.dataServer = dataServer;
	}

	/**
	 * Doubles single quotes so the value can be used inside a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		// For example, O'Neil becomes O''Neil. A null value stays null, so the caller's literal
		// then contains the text null.
		return value.replace("'", "''");
	}

	public List<JiraVorgang> getAllVorgaenge() {
		return dataServer.getAllEMPSObjects(JiraVorgang.class, null);
	}

	/**
	 * Builds an issue from Jira data. Author, priority, project, status and issue type must
	 * already exist locally, because a missing lookup returns null and the following getId()
	 * throws NullPointerException. They must therefore be created before their issues.
	 */
	public JiraVorgang createVorgang(long vorgangId, String autor,
			String bearbeiter, String beschreibung, int erledigungszeit, String created,
			Date date, String key, long prioId, long projektId,
			long statusId, long vorgangstypId, int timeSpent,
			int remainingTime, String summary) {
		final Map<String, Object> attributes = new HashMap<String, Object>();

		
		JiraUser autorJiraUser = getJiraUserByUsername(autor);
		// The author is always resolved. Only the assignee may be absent.
		attributes.put("autor_id", autorJiraUser.getId());

		// An issue without an assignee is stored with no bearbeiter_id attribute.
		if(bearbeiter != null){
			JiraUser bearbeiterJiraUser = getJiraUserByUsername(bearbeiter);
			attributes.put("bearbeiter_id", bearbeiterJiraUser.getId());
		}

		
		attributes.put("beschreibung", beschreibung);
		attributes.put("erledigungszeit", erledigungszeit);
		attributes.put("erstellungsdatum", created);
		attributes.put("faelligkeitsdatum", date);
		attributes.put("jira_vorgang_id", vorgangId);
		attributes.put("key", key);

		// Each external id is translated into the id of the local object, so foreign keys point at
		// local rows, not at Jira ids.
		JiraPrioritaet prio = getPrioritaetByPrioID(prioId);
		attributes.put("prioritaet_id", prio.getId());
		JiraProjekt projekt = getProjektByJiraProjektID(projektId);
		attributes.put("projekt_id", projekt.getId());
		JiraStatus status = getStatusByStatusID(statusId);
		attributes.put("status_id", status.getId());

		JiraVorgangstyp vorgangstyp = getVorgangstypByVorgangstypID(vorgangstypId);
		attributes.put("vorgangstyp_id", vorgangstyp.getId());

		attributes.put("zeitprotokolliert", timeSpent);
		attributes.put("zeitverbleibend", remainingTime);

		attributes.put("zusammenfassung", summary);


		return (JiraVorgang) getObject(createObject(JiraVorgang.class,
				attributes));
	}

	public JiraProjekt createProjekt(String key, String name, String description, long projektId,
			String projektleiter) {
		// The project leader must already exist as a Jira user, otherwise getId() below throws.
		JiraUser jiraUser = getJiraUserByUsername(projektleiter);
		
		final Map<String, Object> attributes = new HashMap<String, Object>();
		
		attributes.put("leiter_id", jiraUser.getId());
		attributes.put("name", name);
		attributes.put("description", description);
		attributes.put("key", key);
		attributes.put("jira_projekt_id", projektId);
		
		
		return (JiraProjekt) getObject(createObject(
				JiraProjekt.class, attributes));
	}

	/**
	 * Numeric ids are concatenated into the condition as quoted literals. They need no escaping
	 * because a long holds only digits and a sign. If several rows match, the first one returned
	 * is used.
	 */
	public JiraProjekt getProjektByJiraProjektID(long projektID) {
		List<JiraProjekt> objects = getAll(JiraProjekt.class,
				"jira_projekt_id='" + projektID + "'", null);
		if (objects.isEmpty()) {
			return null;
		} else {
			return objects.iterator().next();
		}
	}

	public JiraUser getJiraUserByEmailAdress(String email) {
		// The address passes through escapeSql because it comes in as free text.
		List<JiraUser> objects = getAll(JiraUser.class,
				"emailadresse='" + escapeSql(email) + "'", null);
		if (objects.isEmpty()) {
			return null;
		} else {
			return objects.iterator().next();
		}
	}
	
	public JiraUser getJiraUserByUsername(String username) {
		List<JiraUser> objects = getAll(JiraUser.class,
				"username='" + escapeSql(username) + "'", null);
		if (objects.isEmpty()) {
			return null;
		} else {
			return objects.iterator().next();
		}
	}

	/**
	 * The link to a person is optional: the user is created even when no person matches the
	 * address.
	 */
	public JiraUser createJiraUser(String email, String username, String anzeigename) {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		// The person lookup must happen before creation so the link is stored with the new user.
		Person person = getPersonZuEMailAdresse(email);
		
		if(person != null)
			attributes.put("admileo_person_id", person.getId());
		
		attributes.put("emailadresse", email);
		attributes.put("anzeigename", anzeigename);
		attributes.put("username", username);
		return (JiraUser) getObject(createObject(JiraUser.class,
				attributes));
	}

	/**
	 * status must not be null, because its id is read directly.
	 */
	public List<JiraVorgang> getVorgaengeByStatusID(JiraStatus status) {
		return getAll(JiraVorgang.class, "status_id"
				+ "='" + status.getId() + "'",
						null);
	}

	public JiraVorgang getVorgangByJiraVorgangID(long vorgangId) {
		List<JiraVorgang> all = getAll(JiraVorgang.class,"jira_vorgang_id"+ "='" + vorgangId + "'", null);
		if(all.isEmpty()){
			return null;
		}
		return all.iterator().next();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// No notification targets are given when this object is created.
		return null;
	}

	/**
	 * The address is matched exactly as given. When several Email rows match, the
	 * person of the first one is returned. The cast assumes that the object owning the address is
	 * a Person.
	 */
	public Person getPersonZuEMailAdresse(String email) {
		List<Email> all = getAll(Email.class, "email='" + escapeSql(email) + "'", null);
		if(all.isEmpty())
			return null;
		Email mail = all.iterator().next();
		return (Person) dataServer.getObject(mail.getObjectId());
	}

	public JiraVersion getVersionByJiraVersionID(long id) {
		List<JiraVersion> all = getAll(JiraVersion.class,"jira_version_id"+ "='" + id + "'", null);
		if(all.isEmpty())
			return null;
		
		return all.iterator().next();
	}

	/**
	 * The project must already exist locally, otherwise getId() throws.
	 */
	public JiraVersion createVersion(long id, String name, String description,
			long projektID) {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		JiraProjekt projekt = getProjektByJiraProjektID(projektID);
		
		attributes.put("beschreibung", description);
		attributes.put("jira_version_id", id);
		attributes.put("name", name);
		attributes.put("projekt_id", projekt.getId());
		
		return (JiraVersion) getObject(createObject(JiraVersion.class,
				attributes));
	}

	public JiraKomponente getKomponenteByJiraKomponenteID(int id) {
		List<JiraKomponente> all = getAll(JiraKomponente.class,"jira_komponente_id"+ "='" + id + "'", null);
		if(all.isEmpty())
			return null;
		
		return all.iterator().next();
	}

	/**
	 * The project must already exist locally, otherwise getId() throws.
	 */
	public JiraKomponente createKomponente(long id, String name,
			String description, long projektID) {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		JiraProjekt projekt = getProjektByJiraProjektID(projektID);
		
		attributes.put("description", description);
		attributes.put("name", name);
		attributes.put("jira_komponente_id", id);
		attributes.put("projekt_id", projekt.getId());
		
		return (JiraKomponente) getObject(createObject(JiraKomponente.class,
				attributes));
	}

	public JiraVorgangstyp getVorgangstypByVorgangstypID(long id) {
		List<JiraVorgangstyp> all = getAll(JiraVorgangstyp.class,"jira_vorgangstyp_id"+ "='" + id + "'", null);
		if(all.isEmpty())
			return null;
		
		return all.iterator().next();
	}

	public JiraVorgangstyp createVorgangstyp(int id, String description, String name, Boolean unteraufgabe) {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		
		attributes.put("unteraufgabe", unteraufgabe);
		attributes.put("beschreibung", description);
		attributes.put("jira_vorgangstyp_id", id);
		attributes.put("name", name);
		
		return (JiraVorgangstyp) getObject(createObject(JiraVorgangstyp.class,
				attributes));
	}

	public JiraStatus getStatusByStatusID(long id) {
		List<JiraStatus> all = getAll(JiraStatus.class,"jira_status_id"+ "='" + id + "'", null);
		if(all.isEmpty())
			return null;
		
		return all.iterator().next();
	}

	public JiraStatus createStatus(long id, String name, String description, String farbname, long category) {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		
		attributes.put("jira_status_id", id);
		attributes.put("name", name);
		attributes.put("beschreibung", description);
		attributes.put("farbname", farbname);
		attributes.put("category", category);
		
		return (JiraStatus) getObject(createObject(JiraStatus.class,
				attributes));
	}

	public JiraPrioritaet getPrioritaetByPrioID(long id) {
		List<JiraPrioritaet> all = getAll(JiraPrioritaet.class,"jira_prioritaet_id"+ "='" + id + "'", null);
		if(all.isEmpty()){
			return null;
		}
		return all.iterator().next();
	}

	public JiraPrioritaet createPrioritaet(long id, String name) {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		
		attributes.put("jira_prioritaet_id", id);
		attributes.put("name", name);
		
		return (JiraPrioritaet) getObject(createObject(JiraPrioritaet.class,
				attributes));
	}

	public JiraWorklog getWorklogByJiraWorklogID(int id) {
		List<JiraWorklog> all = getAll(JiraWorklog.class,"jira_worklog_id"+ "='" + id + "'", null);
		if(all.isEmpty()){
			return null;
		}
		return all.iterator().next();
	}

	/**
	 * The author and the issue must already exist locally. Either missing lookup leads to getId()
	 * on null.
	 */
	public JiraWorklog createWorklog(long id, String author, String created,
			int zeitprotokolliert, int vorgangID, String kommentar) {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		JiraUser user = getJiraUserByUsername(author);
		
		attributes.put("user_id", user.getId());
		
		JiraVorgang jiraVorgang = getVorgangByJiraVorgangID(vorgangID);
		
		attributes.put("vorgang_id", jiraVorgang.getId());
		attributes.put("jira_worklog_id", id);
		attributes.put("zeitprotokolliert", zeitprotokolliert);
		attributes.put("created", created);
		attributes.put("kommentar", kommentar);
		
		return (JiraWorklog) getObject(createObject(JiraWorklog.class,
				attributes));
	}

	/**
	 * The parameter order is (vorgangId, versionId). This is the reverse of the method name, so
	 * callers must follow the parameter list.
	 */
	public JiraVersionVorgang getJiraVersionVorgangByVersionIdAndVorgangId(
			long vorgangId, long versionId) {
		List<JiraVersionVorgang> all = getAll(JiraVersionVorgang.class,
				"vorgang_id"+ "='" + vorgangId + "' AND "+"version_id"+ "='" + versionId + "'",
				null);
		if(all.isEmpty()){
			return null;
		}
		return all.iterator().next();
	}

	/**
	 * The ids are stored as given. They are expected to be local object ids, not Jira ids, and no
	 * duplicate check is made here.
	 */
	public JiraVersionVorgang createVersionVorgang(long vorgangId, long versionId) {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		
		attributes.put("vorgang_id", vorgangId);
		attributes.put("version_id", versionId);
		
		return (JiraVersionVorgang) getObject(createObject(JiraVersionVorgang.class,
				attributes));
	}
	
	/**
	 * The parameter order is (vorgangId, komponenteId), the reverse of the method name.
	 */
	public JiraKomponenteVorgang getJiraKomponenteVorgangByKomponenteIdAndVorgangId(
			long vorgangId, long komponenteId) {
		List<JiraKomponenteVorgang> all = getAll(JiraKomponenteVorgang.class,
				"vorgang_id"+ "='" + vorgangId + "' AND "+"komponente_id"+ "='" + komponenteId + "'",
				null);
		if(all.isEmpty()){
			return null;
		}
		return all.iterator().next();
	}

	/**
	 * No duplicate check is made. Callers look up the link first to avoid a second row for the
	 * same pair.
	 */
	public JiraKomponenteVorgang createKomponenteVorgang(long vorgangId, long komponenteId) {
		final Map<String, Object> attributes = new HashMap<String, Object>();
		
		attributes.put("vorgang_id", vorgangId);
		attributes.put("komponente_id", komponenteId);
		
		return (JiraKomponenteVorgang) getObject(createObject(JiraKomponenteVorgang.class,
				attributes));
	}

	public List<JiraVersionVorgang> getAllVersionVorgaenge() {
		return dataServer.getAllEMPSObjects(JiraVersionVorgang.class, null);
	}

	public List<JiraKomponenteVorgang> getAllKomponentenVorgaenge() {
		return dataServer.getAllEMPSObjects(JiraKomponenteVorgang.class, null);
	}

	public List<JiraWorklog> getAllWorklogs() {
		return dataServer.getAllEMPSObjects(JiraWorklog.class, null);
	}

	public List<JiraVersion> getAllVersionen() {
		return dataServer.getAllEMPSObjects(JiraVersion.class, null);
	}

	public List<JiraKomponente> getAllKomponenten() {
		return dataServer.getAllEMPSObjects(JiraKomponente.class, null);
	}

	public List<JiraProjekt> getAllProjekte() {
		return dataServer.getAllEMPSObjects(JiraProjekt.class, null);
	}

	public List<JiraStatus> getAllStatus() {
		return dataServer.getAllEMPSObjects(JiraStatus.class, null);
	}

	public List<JiraPrioritaet> getAllPrioritaeten() {
		return dataServer.getAllEMPSObjects(JiraPrioritaet.class, null);
	}

	public List<JiraVorgangstyp> getAllVorgangstypen() {
		return dataServer.getAllEMPSObjects(JiraVorgangstyp.class, null);
	}

	public List<JiraUser> getAllJiraUser() {
		return dataServer.getAllEMPSObjects(JiraUser.class, null);
	}

	/**
	 * The configuration entry may be missing, in which case null is returned. The same applies to
	 * the two getters below.
	 */
	public String getJiraUrl() {
		if(dataServer.getKonfig("jira.url") != null)
			return dataServer.getKonfig("jira.url").getText();
		return null;
	}

	public String getJiraBenutzername() {
		if(dataServer.getKonfig("jira.benutzername") != null)
			return dataServer.getKonfig("jira.benutzername").getText();
		return null;
	}

	public String getJiraPasswort() {
		if(dataServer.getKonfig("jira.passwort") != null)
			return dataServer.getKonfig("jira.passwort").getText();
		return null;
	}

	/**
	 * Returns only leaf project elements, that is, elements with no children.
	 */
	public List<ProjektElement> getAllAdmileoProjekteOhneChild() {
		List<ProjektElement> projektElemente = dataServer.getAllEMPSObjects(ProjektElement.class, null);
		List<ProjektElement> ohneKinder = new ArrayList<ProjektElement>();
		for(ProjektElement p : projektElemente){
			if(p.getChildCount() == 0)
				ohneKinder.add(p);
		}
		return ohneKinder;
	}

	/**
	 * innerObjectId is compared with admileo_projekt_id.
	 */
	public boolean admileoProjektHatBereitsJiraProjekt(long innerObjectId) {
		List<JiraProjekt> all = getAll(JiraProjekt.class,"admileo_projekt_id"+ "='" + innerObjectId+ "'", null);
		if(all.isEmpty()){
			return false;
		}
		return true;
	}

	public JiraProjekt getJiraProjektByAdmileoProjektId(Long admileoProjektId) {
		List<JiraProjekt> all = getAll(JiraProjekt.class,"admileo_projekt_id"+ "='" + admileoProjektId+ "'", null);
		if(all.isEmpty()){
			return null;
		}
		return all.iterator().next();
	}

	/**
	 * An empty result is replaced by a shared, immutable empty list, so callers must not add to
	 * it. The same holds for the list getters below.
	 */
	public List<JiraVorgang> getAllVorgaengeZuJiraProjektId(long id) {
		List<JiraVorgang> all = getAll(JiraVorgang.class,"projekt_id"+ "='" + id + "'", null);
		if(all.isEmpty())
			return Collections.emptyList();
		return all;
	}

	public List<JiraVorgang> getAllVorgaengeZuArbeitspaketId(Long id) {
		List<JiraVorgang> all = getAll(JiraVorgang.class,"arbeitspaket_id"+ "='" + id + "'", null);
		if(all.isEmpty())
			return Collections.emptyList();
		return all;
	}

	public JiraUser getJiraUserByAdmileoPersonId(long personId) {
		List<JiraUser> all = getAll(JiraUser.class,"admileo_person_id"+ "='" + personId + "'", null);
		if(all.isEmpty())
			return null;
		return all.iterator().next();
	}

	public List<JiraVorgang> getAllVorgaengeZuJiraUserId(long id) {
		List<JiraVorgang> all = getAll(JiraVorgang.class,"bearbeiter_id"+ "='" + id + "'", null);
		if(all.isEmpty())
			return Collections.emptyList();
		return all;
	}

	public List<JiraVersion> getAllVersionenZuJiraProjektId(long id) {
		List<JiraVersion> all = getAll(JiraVersion.class,"projekt_id"+ "='" + id + "'", null);
		if(all.isEmpty())
			return Collections.emptyList();
		return all;
	}

	/**
	 * Assigns the version to the work package. The version's issues inherit the work package only
	 * if this version is their only version and they have no work package yet. An issue in several
	 * versions, or one already assigned, is left unchanged.
	 */
	public void versionAnArbeitspaketKoppeln(Long versionId, Arbeitspaket ap) {
		// The lookup uses the internal id column, not jira_version_id. An unknown id does nothing.
		List<JiraVersion> all = getAll(JiraVersion.class,"id"+ "='" + versionId + "'", null);
		if(all.isEmpty())
			return;
		JiraVersion version = all.iterator().next();
		version.setArbeitspaket(ap);
		
		List<JiraVersionVorgang> versionVorgaenge = getVersionVorgaengeByVersioId(version.getId());
		List<JiraVorgang> alleVorgaengeZurVersion = new ArrayList<>();
		for(JiraVersionVorgang vevo : versionVorgaenge){
			// Each issue is reloaded by id through the link so that the check below reads its
			// current state.
			alleVorgaengeZurVersion.add(getVorgangById(vevo.getVorgang().getId()));
		}
		
		for(JiraVorgang vorgang : alleVorgaengeZurVersion){
			if(getVersionVorgaengeByVorgangId(vorgang.getId()).size() == 1 && vorgang.getArbeitspaket() == null){
				vorgang.setArbeitspaket(ap);
			}
		}
		
		
		
	}

	private JiraVorgang getVorgangById(long id) {
		List<JiraVorgang> all = getAll(JiraVorgang.class,"id"+ "='" + id + "'", null);
		if(all.isEmpty())
			return null;
		return all.iterator().next();
	}

	/**
	 * Detaches the version, then clears the work package only on issues that point at this same
	 * ap. Issues assigned elsewhere keep their work package.
	 */
	public void versionVonArbeitspaketLoesen(Long versionId, Arbeitspaket ap) {
		List<JiraVersion> all = getAll(JiraVersion.class,"id"+ "='" + versionId + "'", null);
		if(all.isEmpty())
			return;
		JiraVersion version = all.iterator().next();
		version.setArbeitspaket(null);

		List<JiraVersionVorgang> versionVorgaenge = getVersionVorgaengeByVersioId(version.getId());
		List<JiraVorgang> alleVorgaengeZurVersion = new ArrayList<>();
		for(JiraVersionVorgang vevo : versionVorgaenge){
			alleVorgaengeZurVersion.add(getVorgangById(vevo.getVorgang().getId()));
		}
		
		for(JiraVorgang vorgang : alleVorgaengeZurVersion){
			// The null check comes first because equals is called on the value.
			if(vorgang.getArbeitspaket() != null && vorgang.getArbeitspaket().equals(ap)){
				vorgang.setArbeitspaket(null);
			}
		
		}
	}

	public List<JiraVersionVorgang> getVersionVorgaengeByVorgangId(long id) {
		List<JiraVersionVorgang> all = getAll(JiraVersionVorgang.class,"vorgang_id"+ "='" + id + "'", null);
		if(all.isEmpty())
			return Collections.emptyList();
		return all;
	}

	/**
	 * Selects by the version_id column.
	 */
	public List<JiraVersionVorgang> getVersionVorgaengeByVersioId(long id) {
		List<JiraVersionVorgang> all = getAll(JiraVersionVorgang.class,"version_id"+ "='" + id + "'", null);
		if(all.isEmpty())
			return Collections.emptyList();
		return all;
	}

	public List<JiraVersion> getVerionenByArbeitspaketId(Long id) {
		List<JiraVersion> all = getAll(JiraVersion.class,"arbeitspaket_id"+ "='" + id + "'", null);
		if(all.isEmpty())
			return Collections.emptyList();
		return all;
	}

	/**
	 * Returns the issues in link order. No null check is made on getVorgang().
	 */
	public List<JiraVorgang> getAllVorgaengeZuVersionId(Long id) {
		List<JiraVersionVorgang> versionVorgang = getVersionVorgaengeByVersioId(id);
		List<JiraVorgang> vorgaenge = new ArrayList<JiraVorgang>();
		for(JiraVersionVorgang vevo : versionVorgang){
			vorgaenge.add(vevo.getVorgang());
		}
		return vorgaenge;
	}
	
	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        return Arrays.asList(new PersistentEMPSObject[]{});
    }
}
