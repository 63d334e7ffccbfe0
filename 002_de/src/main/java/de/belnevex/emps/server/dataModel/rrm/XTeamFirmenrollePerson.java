/*
 * Models the assignment of a Firmenrolle to a person on a team and lets one assignment be copied
 * down a tree of teams. Each copy points at the assignment it came from through the
 * x_team_firmenrolle_person_id column, so the copies form their own tree. getRootOfVererbteRollen
 * walks up that tree and getDependants on the same column walks down it. This lets setters,
 * deletion and team listings reach the other copies. Most public operations check isServer() and,
 * on a client, pass their arguments to executeOnServer and return its result instead.
 */
package de.belnevex.emps.server.dataModel.rrm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.RollenzuweisungDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.XTeamFirmenrollePersonBean;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XTeamFirmenrollePerson extends XTeamFirmenrollePersonBean implements Rollenzuweisung{

	private static final TranslatableString KLASSENNAME = new TranslatableString("Strukturelementrolle ORM");


	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Lists the person, team, Firmenrolle, parent assignment and data server as the objects
		// told about creation. The parent entry is null for a root assignment.
		return  Arrays.asList(
					getPerson_2(),
					getTeam(),

					getFirmenrolle(),
					getXTeamFirmenrollePerson(),
					getDataServer()
				);
	}

	@Override
	public void removeFromSystem(){
		// Kind löschen
		for(Long lang : getDependants(XTeamFirmenrollePerson.class, "x_team_firmenrolle_person_id")){
			if (lang != null) {
				getObject(lang).removeFromSystem();
			}
		}
		deleteObject();
	}

	@Override
	public String getName()
	{
		// The translated pattern is filled with the Firmenrolle, person and team in that order, so
		// any translation must keep three %s placeholders in the same order.
		return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Firmenrolle '%s' für %s auf dem Team '%s'"), getFirmenrolle(), getPerson_2(), getTeam());
	}

	@Override
	public Person getPerson_2()
	{
		return (Person) getPersonId();
	}

	public Team getTeam()
	{
		return (Team) getTeamId();
	}

	@Override
	public Firmenrolle getFirmenrolle()
	{
		return (Firmenrolle) getFirmenrolleId();
	}

	@Override
	public void setPerson(Person thePerson){
		// getAllVererbteRollen(false) runs locally even on a client. It returns every descendant
		// of the root, not the root itself. This object's own value is set by the super call
		// below.
		for(XTeamFirmenrollePerson teamFirmenrollePerson :getAllVererbteRollen(false)){
			if(teamFirmenrollePerson != null){
				teamFirmenrollePerson.setPersonId(thePerson);
			}
		}
		super.setPersonId(thePerson);
	}

	@Override
	public void setFirmenrolle(Firmenrolle firmenrolle){
		// The propagation works the same way as in setPerson: every descendant of the root is
		// updated, and then this object is updated.
		for(XTeamFirmenrollePerson teamFirmenrollePerson :getAllVererbteRollen(false)){
			if(teamFirmenrollePerson != null){
				teamFirmenrollePerson.setFirmenrolleId(firmenrolle);
			}
		}
		super.setFirmenrolleId(firmenrolle);
	}

	@Override
	public PersistentEMPSObject getTargetObject()
	{
		return getTeam();
	}

	public void initiiereVererbungAufTeams(Set<Long> teams)
	{
		// On the server this delegates to the team, passing this assignment and the chosen team
		// ids.
		if( ! isServer() )
		{
			executeOnServer(teams);
			return;
		}
		getTeam().vererbeRollenzuweisungAufKinder(this, teams);
	}

	/**
	 *  Diese Methode wird nur auf dem Server ausgeführt.
	 *
	 * 	 Dient für die Vererbung einer Rolle auf Gleiche Teams
	 * @param teamIdList Teams auf die man die Vererbung ausrollen will
	 */
	public void vererbeAufWeitereTeams(List<Long> teamIdList)
	{
		if(!isServer()){
			executeOnServer(teamIdList);
			return;
		}

		// Null ids and ids that do not resolve to a Team are skipped without any error.
		List<Team> teamList = new LinkedList<Team>();
		for (Long teamId : teamIdList)
		{
			if (teamId == null)
			{
				continue;
			}
			final PersistentEMPSObject object = getObject(teamId);
			if (object instanceof Team)
			{
				teamList.add((Team) object);
			}
		}
		vererbeAufWeitereTeamsRecursive(getPerson_2(), teamList);
	}

	/**
	 * Dient für die Vererbung einer Rolle auf Gleiche Teams
	 * @param person
	 * @param teamList2
	 */
	private void vererbeAufWeitereTeamsRecursive(Person person, List<Team> teamList2)
	{
		// The argument is copied so that removing handled teams does not change the caller's list.
		final List<Team> teamList = new LinkedList<Team>(teamList2);
		final List<Team> teamRemoveList = new LinkedList<Team>();
		final List<XTeamFirmenrollePerson> teamFirmenrollePersonList = new LinkedList<XTeamFirmenrollePerson>();
		final Team rootTeam = getTeam();
		for(Team team : teamList)
		{
			// Only teams directly under this assignment's team are handled at this level. If such
			// a team already has the same person and Firmenrolle, that assignment is re-parented
			// to this one instead of being created again.
			if(team.getParent().equals(rootTeam))
			{
				final XTeamFirmenrollePerson teamFirmenrollePerson = team.getRolle(person, getFirmenrolle());
				if(teamFirmenrollePerson == null){
					teamFirmenrollePersonList.add(team.createRolle(getFirmenrolle(), person, this));					
				}else{
					teamFirmenrollePerson.setXTeamFirmenrollePerson(this);
					teamFirmenrollePersonList.add(teamFirmenrollePerson);
				}
				teamRemoveList.add(team);
			}
		}
		// Each new or re-parented child recurses with only the teams not yet handled. Example:
		// root team R with the list [A child of R, B child of A, C child of X]. Level one handles
		// A and passes [B, C] down. A handles B and passes [C]. C never matches any level and is
		// dropped silently.
		teamList.removeAll(teamRemoveList);

		for (XTeamFirmenrollePerson firmenrollePerson : teamFirmenrollePersonList)
		{
			firmenrollePerson.vererbeAufWeitereTeamsRecursive(person, teamList);
		}
	}

	/**
	 * Entfernt die vererbung
	 * @param teamIdOfParentList
	 */
	public void vererbungEntfernenVonTeams(List<Long> teamIdOfParentList)
	{
		if(!isServer()){
			executeOnServer(teamIdOfParentList);
			return;
		}
		// For each listed team, the assignment with the same person and Firmenrolle is removed
		// together with its whole subtree.
		for (Long teamId : teamIdOfParentList)
		{
			if (teamId == null)
			{
				continue;
			}
			final PersistentEMPSObject object = getObject(teamId);
			if (object instanceof Team)
			{
				XTeamFirmenrollePerson teamFirmenrollePerson = ((Team) object).getRolle(getPerson_2(), getFirmenrolle());
				if(teamFirmenrollePerson != null){
					teamFirmenrollePerson.removeFromSystem();
				}
			}
		}

	}

	public List<XTeamFirmenrollePerson> getAllVererbteRollen(boolean doItOnServer){
		// The call is forwarded only when doItOnServer is true. With false, the walk runs on
		// whichever side calls it.
		if(!isServer() && doItOnServer){
			return (List<XTeamFirmenrollePerson>) executeOnServer(doItOnServer);
		}
		final XTeamFirmenrollePerson root = getRootOfVererbteRollen();
		List<XTeamFirmenrollePerson> teamFirmenrollePersonIdList = new LinkedList<XTeamFirmenrollePerson>();
		// The root seeds the walk but is not added to the result, so the list holds only its
		// descendants.
		teamFirmenrollePersonIdList.add(root);
		return  getRecursiveAllVererbteRollen(teamFirmenrollePersonIdList, new LinkedList<XTeamFirmenrollePerson>());
	}

	public List<Long> getAllTeamsDerVererbtenRollen(){
		if(!isServer()){
			return (List<Long>) executeOnServer();
		}
		List<Long> teamList = new LinkedList<Long>();
		// Collects the team ids of all descendants of the root. The root's own team is not among
		// them.
		for(XTeamFirmenrollePerson teamFirmenrollePerson :getAllVererbteRollen(true)){
			if(teamFirmenrollePerson != null){
				teamList.add(teamFirmenrollePerson.getTeam().getId());
			}
		}

		return teamList;
	}

	/**
	 * Depth-first collection into the accumulator. Example: root has children c1 and c2, and c1
	 * has g1. The root's loop adds [c1, c2]. Recursing adds [g1] under c1 and nothing under c2.
	 * The result is [c1, c2, g1].
	 */
	private List<XTeamFirmenrollePerson> getRecursiveAllVererbteRollen(List<XTeamFirmenrollePerson> teamFirmenrollePersonIdListToKind, List<XTeamFirmenrollePerson> teamFirmenrollePersonList)
	{
		// A null or empty level ends the recursion and returns the accumulator unchanged.
		if(teamFirmenrollePersonIdListToKind == null || teamFirmenrollePersonIdListToKind.isEmpty()){
			return teamFirmenrollePersonList;
		}
		if(teamFirmenrollePersonList == null)
		{
			teamFirmenrollePersonList = new LinkedList<XTeamFirmenrollePerson>();
		}
		for (XTeamFirmenrollePerson lang : teamFirmenrollePersonIdListToKind)
		{
			List<XTeamFirmenrollePerson> list = new LinkedList<XTeamFirmenrollePerson>(getGreedyList(XTeamFirmenrollePerson.class, lang.getDependants(XTeamFirmenrollePerson.class, "x_team_firmenrolle_person_id")));
			teamFirmenrollePersonList.addAll(list);

			getRecursiveAllVererbteRollen(list, teamFirmenrollePersonList);
		}
		return teamFirmenrollePersonList;
	}

	public XTeamFirmenrollePerson getRootOfVererbteRollen(){
		// Follows parent links to the top, so the links must not form a cycle.
		XTeamFirmenrollePerson teamFirmenrollePerson = this;
		while(teamFirmenrollePerson.getXTeamFirmenrollePerson() != null){
			teamFirmenrollePerson = teamFirmenrollePerson.getXTeamFirmenrollePerson();
		}
		return teamFirmenrollePerson;
	}

	public XTeamFirmenrollePerson getXTeamFirmenrollePerson(){
		return (XTeamFirmenrollePerson)super.getXTeamFirmenrollePersonId();
	}

	public void setXTeamFirmenrollePerson(XTeamFirmenrollePerson xTeamFirmenrollePerson){
		super.setXTeamFirmenrollePersonId(xTeamFirmenrollePerson);
	}

	/**
	 * Ist diese Rolle Vererbt bzw. hat sie welche die Vererbt sind
	 */
	public boolean isVererbt(){
		// An assignment counts as inherited if it has a parent or at least one child.
		if(getXTeamFirmenrollePerson() != null){
			return true;
		}else{
			List<Long> dependants = getDependants(XTeamFirmenrollePerson.class, "x_team_firmenrolle_person_id");
			if (dependants != null && !dependants.isEmpty())
			{
				return true;
			}
			return false;
		}
	}

	/**
	 * Überprüfe ob die Übergebene Rolle Konflikte bei der vererbung von den kind auslösen würde
	 * @param firmenrolle
	 * @param existingPerson
	 */
	public boolean hasConflictsWithOtherTeams(Firmenrolle firmenrolle, Person existingPerson) {
		if(!isServer()){
			return (Boolean) executeOnServer(firmenrolle, existingPerson);
		}

			// Returns true at the first inherited team that already holds the given Firmenrolle
			// for the person. It returns false when no such team exists, including when the tree
			// has no descendants.
			for(Object o: getAllTeamsDerVererbtenRollen()){
				Team team = null;
				if(o instanceof Long){
					team = (Team) getObject((Long)o);
				}
				if(o instanceof  XTeamFirmenrollePerson){
					team = ((XTeamFirmenrollePerson) o).getTeam();
				}

				if(team != null) {
					final boolean result = team.hasRolle(firmenrolle, existingPerson);
					if(result){
						return result;
					}
				}
			}
			return false;
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		// Direct child assignments are listed first, followed by the inline objects from the
		// superclass.
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(
				getGreedyList(XTeamFirmenrollePerson.class, getDependants(
						XTeamFirmenrollePerson.class,
						"x_team_firmenrolle_person_id"))
				);

		ret.addAll(super.getInlineObjects());

		return ret;
	}

	@Override
	public Collection<Dependency> getInlineDependencies(){
		List<Dependency> ret = new ArrayList<Dependency>();
		ret.addAll(super.getInlineDependencies());
		// Adds the dependency on the parent column, so the dependency list matches the children
		// returned by getInlineObjects.
		ret.add(getDependancy(XTeamFirmenrollePerson.class, "x_team_firmenrolle_person_id"));

		return ret;
	}

	/**
	 * Findet alle Rollen die die selbe Rolle Personen Verknüpfung haben
	 */
	public List<XTeamFirmenrollePerson>  getAllRollenWithThisRoleAndPerson(){
		// The filter is built by joining the person and Firmenrolle ids into the query text, so
		// both must be set.
		return  (List<XTeamFirmenrollePerson>) getAll(XTeamFirmenrollePerson.class, " person_id = "+getPerson_2().getId() +" AND firmenrolle_id = "+getFirmenrolle().getId(), null);

	}

	@Override
	public Map<Integer, Object> getRollenzuweisungDataMap() {
		if(!isServer()){
			return(Map<Integer, Object>)executeOnServer();
		}
		// The data map is built only on the server, from the data server bound to this object's
		// store.
		return new RollenzuweisungDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXTeamFirmenrollePersonId(DeletionCheckResultEntry parent) {
		// A reference through the parent column is reported as a warning using the default in-use
		// message.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
		// References through the team and person columns are reported as OK.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry parent) {
		// A reference through the Firmenrolle column is reported as a warning, like the parent
		// column.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public boolean isRollenzuweisungAktiv() {
		// The assignment counts as active exactly when its team is not hidden.
		return !getTeam().getHidden();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Log entries for this assignment go to its team alone.
		return Arrays.asList(getTeam());
	}

}
