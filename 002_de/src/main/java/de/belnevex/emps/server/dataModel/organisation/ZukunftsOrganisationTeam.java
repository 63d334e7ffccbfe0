/*
 * Models one team node in a draft tree of team and person nodes that mirrors real Team objects and
 * can later be applied to them. createStruktur copies a Team's current persons, sub-teams, cost
 * centre links and role assignments into the tree, and lookups search the whole tree from the root
 * through getZukunftsOrganisation. aktivieren walks the tree on the server and writes cost
 * centres, roles, team names and work contract changes back onto the real teams and persons. When
 * called on a client, several methods forward the call through executeOnServer. Two cached
 * descendant sets are cleared along the parent chain whenever a node is created, changed or
 * deleted.
 */
package de.belnevex.emps.server.dataModel.organisation;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.beans.ZukunftsOrganisationTeamBean;
import de.belnevex.emps.server.dataModel.interfaces.IHasCostcentres;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITeamHolder;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * A tree node: its parent is held in zukunfts_organisation_team_id, which is null for the root,
 * and its real Team in team_id, which stays null for nodes made by create(String) until activation
 * creates a Team for them.
 */
public class ZukunftsOrganisationTeam extends ZukunftsOrganisationTeamBean implements IZukunftsOrganisation, ITeamHolder, IRollenHolder, IHasCostcentres {

	/**
	 * Cache of the referenced Team plus every object referenced below this node; filled lazily by
	 * getOrganisationsElemente and set back to null by resetOrganisationElementeCache.
	 */
	private Set<OrganisationsElement> organisationElemente;
	/**
	 * Cache of this node and all team nodes below it; filled by getZukunftsOrganisationsTeams and
	 * cleared by the same reset.
	 */
	private Set<ZukunftsOrganisationTeam> zukunftsOrganisationsTeams;

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zukunftsorganisation Team");
	}

	/**
	 * A root announces its creation to the DataServer instance, any other node to its parent node;
	 * the referenced Team is listed in both cases.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		if(isRoot()) {
			return Arrays.asList(new PersistentAdmileoObject[] {DataServer.getInstance(getObjectStore()), getReferenzobjekt()});
		}
		else {
			return Arrays.asList(new PersistentAdmileoObject[] {getZukunftsOrganisationTeam(), getReferenzobjekt()});
		}
	};

	/**
	 * On the server, child nodes, cost centre links and role links are removed first, then this
	 * object itself. The parent is read before super.removeFromSystem so that onDelete can still
	 * clear its caches afterwards.
	 */
	@Override
	public void removeFromSystem() {

		if(!isServer()) {
			executeOnServer();
		} else {
			Collection<RemovableObject> deletItems = new LinkedList<>();
			deletItems.addAll(getChildren());
			deletItems.addAll(getAllXZukunftsOrganisationTeamCostcentre());
			deletItems.addAll(getAllXZukunftsOrganisationTeamFirmenrollePerson());

			for (RemovableObject removableObject : deletItems) {
				// Null entries in the gathered lists are skipped.
				if (removableObject != null) {
					removableObject.removeFromSystem();
				}
			}

			ZukunftsOrganisationTeam zukunftsOrganisationTeam = getZukunftsOrganisationTeam();

			super.removeFromSystem();
			onDelete(zukunftsOrganisationTeam);
		}

	}

	@Override
	public Team getReferenzobjekt() {
		return (Team) getTeamId();
	}

	public void setReferenzobjekt(Team team) {
		super.setTeamId(team);
	}

	/**
	 * Team and person children each have their own dependency; both are also listed in
	 * getInlineDependencies.
	 */
	private Dependency getChildrenTeamDependency() {
		return getDependancy(ZukunftsOrganisationTeam.class);
	}

	private Dependency getChildrenPersonDependency() {
		return getDependancy(ZukunftsOrganisationPerson.class);
	}

	/**
	 * Returns direct children only; deeper levels are reached by recursive callers such as
	 * getOrganisationsElemente, getZukunftsOrganisation and aktivierenRekursiv.
	 */
	public List<IZukunftsOrganisation> getChildren() {
		List<IZukunftsOrganisation> list = new LinkedList<>();
		// Team and person children are each loaded with their own class, and the
		// combined list is then sorted for display.
		list.addAll(getLazyList(ZukunftsOrganisationTeam.class, getChildrenTeamDependency().getDependencies()));
		list.addAll(getLazyList(ZukunftsOrganisationPerson.class, getChildrenPersonDependency().getDependencies()));

		Collections.sort(list, new ComparatorZukunftsOrganisation());

		return list;
	}

	public List<ZukunftsOrganisationTeam> getZukunftsOrganisationTeams() {
		// Only the team children; the LazyList is sorted in place with the same comparator as
		// getChildren and returned.
		LazyList<ZukunftsOrganisationTeam> list = getLazyList(ZukunftsOrganisationTeam.class, getChildrenTeamDependency().getDependencies());
		Collections.sort(list, new ComparatorZukunftsOrganisation());
		return list;
	}

	@Override
	public ZukunftsOrganisationTeam getZukunftsOrganisationTeam() {
		return (ZukunftsOrganisationTeam) super.getZukunftsOrganisationTeamId();
	}

	/**
	 * A node without a parent counts as the root.
	 */
	public boolean isRoot() {
		return getZukunftsOrganisationTeam() == null;
	}

	/**
	 * Climbs parents recursively: for node C under B under root A, C.getRoot calls B.getRoot,
	 * which returns A.
	 */
	public ZukunftsOrganisationTeam getRoot() {
		if(isRoot()) {
			return this;
		}

		return getZukunftsOrganisationTeam().getRoot();
	}

	/**
	 * Builds or re-hangs the subtree for the given Team under this node. If a node for the team
	 * already exists anywhere in the tree, it is moved under this node unless it is itself a root;
	 * otherwise create(team) makes a new child. Each person and each sub-team is then handled the
	 * same way under that node, so a three-level Team hierarchy yields three levels of nodes.
	 */
	public ZukunftsOrganisationTeam createStruktur(Team team) {
		if (!isServer()) {
			return (ZukunftsOrganisationTeam) executeOnServer(team);
		} else {
			ZukunftsOrganisationTeam zukunftsOrganisation = (ZukunftsOrganisationTeam) getZukunftsOrganisation(team);
			if(zukunftsOrganisation != null) {
				if(!zukunftsOrganisation.isRoot()) {
					zukunftsOrganisation.setZukunftsOrganisationTeam(this);
				}
			}
			else {
				zukunftsOrganisation = create(team);
			}

			// Persons are read with the server date as both start and end of the period.
			List<Person> personsInZeitraum = team.getPersonsInZeitraum(getServerDate(), getServerDate(), false, true);

			for (Person person : personsInZeitraum) {

				ZukunftsOrganisationPerson zukunftsOrganisationPerson = (ZukunftsOrganisationPerson) getZukunftsOrganisation(person);
				if(zukunftsOrganisationPerson != null) {
					zukunftsOrganisationPerson.setZukunftsOrganisationTeam(zukunftsOrganisation);
				}
				else {
					zukunftsOrganisation.create(person);
				}
			}

			// The recursion goes through zukunftsOrganisation.createStruktur so that new sub-team
			// nodes hang under the node for team, not under this node.
			List<Team> teams = team.getTeams();
			for (Team team2 : teams) {
				ZukunftsOrganisationTeam zukunftsOrganisationSubTeam = (ZukunftsOrganisationTeam) getZukunftsOrganisation(team2);
				if(zukunftsOrganisationSubTeam != null) {
					zukunftsOrganisationSubTeam.setZukunftsOrganisationTeam(zukunftsOrganisation);
				}
				else {
					zukunftsOrganisation.createStruktur(team2);
				}
			}

			return zukunftsOrganisation;

		}
	}

	/**
	 * Creates a child team node carrying the Team's id, name and Kurzzeichen, then copies each of
	 * the Team's cost centre links and role assignments onto the new node. The map keys are
	 * attribute names passed to createObject.
	 */
	public ZukunftsOrganisationTeam create(Team team) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("zukunfts_organisation_team_id", this);
		map.put("team_id", team.getId());
		map.put("name", team.getName());
		map.put("kurzzeichen", team.getTeamKurzzeichen());
		ZukunftsOrganisationTeam zukunftsOrganisationTeam = (ZukunftsOrganisationTeam) getObject(createObject(ZukunftsOrganisationTeam.class, map));

		List<XTeamCostcentre> allXTeamCostcentre = team.getAllXTeamCostcentre();
		for (XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
			zukunftsOrganisationTeam.createXZukunftsOrganisationTeamCostcentre(xTeamCostcentre.getCostcentre());
		}

		List<XTeamFirmenrollePerson> rollen = team.getRollen();
		for (XTeamFirmenrollePerson xTeamFirmenrollePerson : rollen) {
			zukunftsOrganisationTeam.createRolle(xTeamFirmenrollePerson.getFirmenrolle(), xTeamFirmenrollePerson.getPerson_2());
		}

		return zukunftsOrganisationTeam;
	}

	/**
	 * Creates a person child node whose cost centre and activity come from the person's current
	 * work contract, or from the last one when there is no current contract.
	 */
	public ZukunftsOrganisationPerson create(Person person) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("zukunfts_organisation_team_id", this);
		map.put("person_id", person.getId());

		Workcontract workcontract = person.getCurrentWorkcontract();
		if(workcontract == null) {
			workcontract = person.getLastWorkContract();
		}

		map.put("costcentre_id", workcontract.getCostcentreGueltig());
		map.put("activity_id", workcontract.getActivity());
		return (ZukunftsOrganisationPerson)getObject(createObject(ZukunftsOrganisationPerson.class, map));
	}

	/**
	 * Creates a team node with only a name and a parent; it has no Team until activation creates
	 * one.
	 */
	public ZukunftsOrganisationTeam create(String name) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("zukunfts_organisation_team_id", this);
		map.put("name", name);
		return (ZukunftsOrganisationTeam) getObject(createObject(ZukunftsOrganisationTeam.class, map));
	}

	/**
	 * Liefert rekursiv alle Organisationslemente unterhalb dieses Organisationselements.
	 * Auf dem Client wird einmal die Liste pro Client geholt.
	 */
	public Set<OrganisationsElement> getOrganisationsElemente() {
		// A filled cache is returned without walking the tree again; every caller gets the same
		// set instance until the cache is reset.
		if(organisationElemente != null) {
			return organisationElemente;
		}

		Set<OrganisationsElement> ret = new HashSet<>();
		// Nodes without a Team add nothing for themselves, but their children are still collected.
		if(getReferenzobjekt() != null) {
			ret.add(getReferenzobjekt());
		}

		List<IZukunftsOrganisation> children = getChildren();
		for (IZukunftsOrganisation zukunftsOrganisation : children) {
			// Team children contribute their whole subtree recursively, filling their own caches
			// on the way; person children contribute only their referenced object. Example: a root
			// on Team A with a child node on Team B holding persons P1 and P2 gives {A, B, P1,
			// P2}.
			if(zukunftsOrganisation.getTyp() == Typ.TEAM) {
				ret.addAll(((ZukunftsOrganisationTeam)zukunftsOrganisation).getOrganisationsElemente());
			}
			else if (zukunftsOrganisation.getTyp() == Typ.PERSON) {
				ret.add(zukunftsOrganisation.getReferenzobjekt());
			}
		}

		organisationElemente = ret;
		return ret;
	}

	/**
	 * Liefert rekurisv alle Team unterhalb dieses Organisationselements.
	 * Auf dem Client wird einmal die Liste pro Client geholt.
	 */
	public Set<ZukunftsOrganisationTeam> getZukunftsOrganisationsTeams() {
		// Uses the same caching as getOrganisationsElemente; the set always contains this node, so
		// a team node without team children returns a set of one.
		if(zukunftsOrganisationsTeams != null) {
			return zukunftsOrganisationsTeams;
		}

		Set<ZukunftsOrganisationTeam> ret = new HashSet<>();
		ret.add(this);

		List<IZukunftsOrganisation> children = getChildren();
		for (IZukunftsOrganisation zukunftsOrganisation : children) {
			if(zukunftsOrganisation.getTyp() == Typ.TEAM) {
				ret.addAll(((ZukunftsOrganisationTeam)zukunftsOrganisation).getZukunftsOrganisationsTeams());
			}
		}

		zukunftsOrganisationsTeams = ret;
		return ret;
	}

	/**
	 * Sucht ab der Wurzel das Element, das auf das angegebene Organisationselement verweist.
	 */
	public IZukunftsOrganisation getZukunftsOrganisation(OrganisationsElement organisationsElement) {
		// The search starts at the root, not at this node, so every node of the same tree gives
		// the same answer; null means no node in the tree references the object.
		if (!isServer()) {
			return (IZukunftsOrganisation) executeOnServer(organisationsElement);
		} else {
			ZukunftsOrganisationTeam root = getRoot();
			return getZukunftsOrganisation(root, organisationsElement);
		}
	}

	/**
	 * Depth-first search: the node's own reference is checked, then each child in sorted order,
	 * descending into a team child before later siblings are checked; the first match wins.
	 * organisationsElement must not be null, because equals is called on it.
	 */
	private static IZukunftsOrganisation getZukunftsOrganisation(ZukunftsOrganisationTeam zukunftsOrganisation, OrganisationsElement organisationsElement) {
		if(organisationsElement.equals(zukunftsOrganisation.getReferenzobjekt())) {
			return zukunftsOrganisation;
		}

		List<IZukunftsOrganisation> children = zukunftsOrganisation.getChildren();
		for (IZukunftsOrganisation zukunftsOrganisation2 : children) {
			if(organisationsElement.equals(zukunftsOrganisation2.getReferenzobjekt())) {
				return zukunftsOrganisation2;
			}
			else if (zukunftsOrganisation2.getTyp() == Typ.TEAM) {
				IZukunftsOrganisation zukunftsOrganisationRekursiv = getZukunftsOrganisation((ZukunftsOrganisationTeam)zukunftsOrganisation2, organisationsElement);
				if(zukunftsOrganisationRekursiv != null) {
					return zukunftsOrganisationRekursiv;
				}
			}
		}

		return null;

	}

	/**
	 * Builds a data transfer flavor for passing node references within the same JVM; it returns
	 * null if the class named in the MIME type cannot be loaded.
	 */
	public static DataFlavor getDataFlavour() {
		final String mimeType = "application/x-java-jvm-local-objectref; class=" + ZukunftsOrganisationTeam.class.getCanonicalName();
		try {
			return new DataFlavor(mimeType);
		}
		catch (ClassNotFoundException e) {
			return null;
		}
	}

	@Override
	public void setZukunftsOrganisationTeam(ZukunftsOrganisationTeam zukunftsOrganisation) {
		super.setZukunftsOrganisationTeamId(zukunftsOrganisation);
	}

	@Override
	public String getAnzeigeName() {
		// Kurzzeichen and name are joined by a space, so "K1" and "Sales" give "K1 Sales"; if one
		// is null, the other is returned alone, and if both are null, the result is null.
		if(getKurzzeichen() != null && getName() != null) {
			return getKurzzeichen() + " " + getName();
		}

		if(getKurzzeichen() != null) {
			return getKurzzeichen();
		}

		if(getName() != null) {
			return getName();
		}

		return null;
	}

	/**
	 * Returns persons of the referenced Team, both active and future, that no node under this node
	 * references. A referenced Team is required. The HashSet merges persons who appear in both
	 * lists.
	 */
	public Set<Person> getPersonenNichtEnthalten() {
		final Team referenzobjekt = getReferenzobjekt();
		Set<Person> allPersonen = new HashSet<>();

		//Aktive Pesonen
		allPersonen.addAll(referenzobjekt.getAllPersonen());

		//Alle Personen in der Zukunft
		allPersonen.addAll(referenzobjekt.getAllPersonsInZukunft());

		//Alle vorhandenen Personen raus das brauch ich somit nicht
		Set<OrganisationsElement> organisationsElemente = getOrganisationsElemente();
		// Removal goes through the iterator, because removing from the set inside a for-each loop
		// would throw ConcurrentModificationException.
		for (Iterator<Person> iterator = allPersonen.iterator(); iterator.hasNext();) {
			Person person = iterator.next();

			if(organisationsElemente.contains(person)) {
				iterator.remove();
			}
		}

		return allPersonen;
	}

	/**
	 * Applies the draft to the real Teams: recursive activation runs first, then every Team from
	 * referenzobjekt.getAllTeams that no node references is hidden. The order matters, because the
	 * referenced elements are read only after activation has created and set new Teams.
	 */
	public void aktivieren(final DateUtil datum, final boolean kostenstellenzuordnen) {

		if(!isServer()) {
			executeOnServer(datum, kostenstellenzuordnen);
		}
		else {
			aktivierenRekursiv(datum, kostenstellenzuordnen);

			Team referenzobjekt = getReferenzobjekt();
			Set<OrganisationsElement> organisationsElemente = getOrganisationsElemente();
			Collection<Team> teams = referenzobjekt.getAllTeams();
			for (Team team : teams) {
				if(!organisationsElemente.contains(team)) {
					team.setHidden(true);
				}
			}
		}
	}

	/**
	 * Makes the referenced Team's cost centre links match this node's. Links to cost centres
	 * missing from the node are removed, cost centres found only on the node get a new link, and
	 * links present in both are kept. Example: node {C1, C2} and Team {C2, C3} remove C3, create
	 * C1 and keep C2.
	 */
	private void uebernehmeKostenstellen() {
		List<XZukunftsOrganisationTeamCostcentre> allXZukunftsOrganisationTeamCostcentre = getAllXZukunftsOrganisationTeamCostcentre();
		Set<Costcentre> newCostcentres = new HashSet<>();
		for (XZukunftsOrganisationTeamCostcentre xZukunftsOrganisationTeamCostcentre : allXZukunftsOrganisationTeamCostcentre) {
			newCostcentres.add(xZukunftsOrganisationTeamCostcentre.getCostcentre());
		}

		Team referenzobjekt = getReferenzobjekt();
		// The Team's list is copied before the loop because links are removed from the system
		// while it runs.
		List<XTeamCostcentre> allXTeamCostcentre = new LinkedList<>(referenzobjekt.getAllXTeamCostcentre());
		Set<Costcentre> exists = new HashSet<>();
		for (XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
			if(!newCostcentres.contains(xTeamCostcentre.getCostcentre())) {
				xTeamCostcentre.removeFromSystem();
			} else {
				exists.add(xTeamCostcentre.getCostcentre());
			}
		}

		for (Costcentre costcentre : newCostcentres) {
			if(!exists.contains(costcentre)) {
				referenzobjekt.createXTeamCostcentre(costcentre);
			}
		}
	}

	/**
	 * Team role assignments with no matching Firmenrolle and person pair on this node are removed,
	 * then each pair on the node that the Team lacks is added. If
	 * getFirmenrollenPersonOberstesTeam finds no assignment, a plain role is created. If it finds
	 * one on another team, the role is created with a reference to that assignment. If the
	 * assignment belongs to this Team, nothing is created.
	 */
	private void uebernehmeRollen() {
		Team team = getReferenzobjekt();

		List<XTeamFirmenrollePerson> rollenOld = team.getRollen();
		List<XZukunftsOrganisationTeamFirmenrollePerson> rollenNew = getRollen();

		//Alle Rollen die nicht mehr existieren rausschmeissen
		for (XTeamFirmenrollePerson xTeamFirmenrollePerson : rollenOld) {
			if(!hasRolle(xTeamFirmenrollePerson.getFirmenrolle(), xTeamFirmenrollePerson.getPerson_2())) {
				xTeamFirmenrollePerson.removeFromSystem();
			}
		}

		//Alle neuen Rollen anlegen
		for (XZukunftsOrganisationTeamFirmenrollePerson xZukunftsOrganisationTeamFirmenrollePerson : rollenNew) {
			if(!team.hasRolle(xZukunftsOrganisationTeamFirmenrollePerson.getFirmenrolle(), xZukunftsOrganisationTeamFirmenrollePerson.getPerson_2())) {
				XTeamFirmenrollePerson firmenrollenPersonOberstesTeam = team.getFirmenrollenPersonOberstesTeam(xZukunftsOrganisationTeamFirmenrollePerson.getFirmenrolle(), xZukunftsOrganisationTeamFirmenrollePerson.getPerson_2());
				if(firmenrollenPersonOberstesTeam == null) {
					//keine vererbung daher neue rolle anlegen
					team.createRolle(xZukunftsOrganisationTeamFirmenrollePerson.getFirmenrolle(), xZukunftsOrganisationTeamFirmenrollePerson.getPerson_2());
				}
				else {
					if(!firmenrollenPersonOberstesTeam.getTeam().equals(team)) {
						//Vererbung daher extra anlegen
						team.createRolle(xZukunftsOrganisationTeamFirmenrollePerson.getFirmenrolle(), xZukunftsOrganisationTeamFirmenrollePerson.getPerson_2(), firmenrollenPersonOberstesTeam);
					}
				}
			}
		}

	}

	/**
	 * This node's cost centres and roles are applied to its Team first, then each child is handled
	 * in order. Every team child has a Team set before it recurses, so its own uebernehme steps
	 * have a Team to work on.
	 */
	private void aktivierenRekursiv(final DateUtil datum, final boolean kostenstellenzuordnen) {
		uebernehmeKostenstellen();
		uebernehmeRollen();

		List<IZukunftsOrganisation> children = getChildren();
		for (IZukunftsOrganisation iZukunftsOrganisation : children) {
			if(iZukunftsOrganisation.getTyp() == Typ.TEAM) {
				ZukunftsOrganisationTeam zukunftsOrganisationTeam = ((ZukunftsOrganisationTeam)iZukunftsOrganisation);
				Team referenzobjekt = zukunftsOrganisationTeam.getReferenzobjekt();

				// A node without a Team gets a new Team, created under this node's Team from its
				// name and Kurzzeichen; the object store is synchronized right after the reference
				// is set.
				if(referenzobjekt == null) {
					final de.belnevex.emps.server.dataModel.Team team = getReferenzobjekt().createAndGetTeam(zukunftsOrganisationTeam.getName(), zukunftsOrganisationTeam.getKurzzeichen());
					zukunftsOrganisationTeam.setReferenzobjekt(team);

					getObjectStore().synchronize();
				}
				else {
					//Nicht gleichen Kurznamen

					if(zukunftsOrganisationTeam.getKurzzeichen() != null && !zukunftsOrganisationTeam.getKurzzeichen().equals(referenzobjekt.getTeamKurzzeichen())) {
						referenzobjekt.setHidden(true);

						de.belnevex.emps.server.dataModel.Team team = getReferenzobjekt().createAndGetTeam(zukunftsOrganisationTeam.getName(), zukunftsOrganisationTeam.getKurzzeichen());
						zukunftsOrganisationTeam.setReferenzobjekt(team);

						getObjectStore().synchronize();
					}
					else {
						referenzobjekt.setName(zukunftsOrganisationTeam.getName());
					}
				}

				zukunftsOrganisationTeam.aktivierenRekursiv(datum, kostenstellenzuordnen);
			}
			else if (iZukunftsOrganisation.getTyp() == Typ.PERSON) {
				ZukunftsOrganisationPerson zukunftsOrganisationPerson = ((ZukunftsOrganisationPerson)iZukunftsOrganisation);
				de.belnevex.emps.server.dataModel.Person referenzobjekt = zukunftsOrganisationPerson.getReferenzobjekt();
				de.belnevex.emps.server.dataModel.Team team = getReferenzobjekt();

				// The node's own cost centre takes priority; without one, the person's current
				// cost centre is used.
				Costcentre costcentre = zukunftsOrganisationPerson.getCostcentre();
				if(costcentre == null) {
					costcentre = referenzobjekt.getCurrentKostenstelle();
				}

				Activity activity = zukunftsOrganisationPerson.getActivity();

				// Each work contract returned for the activation date is compared with the target
				// team, cost centre and activity.
				List<? extends Workcontract> workContracts = referenzobjekt.getWorkContract(datum, null);
				for (Workcontract workcontract : workContracts) {
					Team wTeam = workcontract.getTeam();
					Costcentre wCostcentre = workcontract.getCostcentreGueltig();
					Activity wActivity = workcontract.getActivity();

					// With kostenstellenzuordnen set, the person's target cost centre is linked to
					// this Team if the Team has no link to it yet.
					if(kostenstellenzuordnen) {
						boolean exist = false;
						List<XTeamCostcentre> allXTeamCostcentre = team.getAllXTeamCostcentre();
						for (XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
							if(xTeamCostcentre.getCostcentre().equals(costcentre)) {
								exist = true;
								break;
							}
						}

						if(!exist) {
							team.createXTeamCostcentre(costcentre);
						}
					}

					// A contract is changed only if at least one of team, cost centre or activity
					// differs from the target.
					boolean newTeam = !de.belnevex.base.util.ObjectUtils.equals(wTeam, team);
					boolean newCostcentre = !de.belnevex.base.util.ObjectUtils.equals(wCostcentre, costcentre);
					boolean newActivity = !de.belnevex.base.util.ObjectUtils.equals(wActivity, activity);

					//Firmenrolle kann nicht geändert werden, bleibt also gleich

					if(newTeam || newCostcentre || newActivity) {
						DateUtil validFrom = workcontract.getValidFrom();
						DateUtil validTo = workcontract.getValidTo();

						Workcontract workcontractTmp;

						//ich muss nen neuen erzeugen
						if(validFrom.before(datum)) {
							//vor dem aktiven workcontract
							workcontract.setValidTo(datum.addDay(-1));

							Team angestelltTeam;
							// FLM contracts keep their own angestelltTeam, both for the copy and
							// below; all other contracts get this Team as angestelltTeam as well.
							if(workcontract.isFLM()) {
								angestelltTeam = workcontract.getAngestelltTeam();
							} else {
								angestelltTeam = team;
							}

							Workcontract createWorkContractByCopyLast = workcontract.createWorkContractByCopyLast(angestelltTeam, referenzobjekt, datum, validTo, false);
							workcontractTmp = createWorkContractByCopyLast;
						} else {
							//auf dem aktiven workcontract
							workcontractTmp = workcontract;
						}

						workcontractTmp.setTeam(team);
						if(!workcontractTmp.isFLM()) {
							workcontractTmp.setAngestelltTeam(team);
						}
						workcontractTmp.setCostcentreGueltig(costcentre);

						// Without an activity, the contract's activity is cleared; with one,
						// Zeiterfassung is switched on before the activity is set.
						if(activity == null) {
							workcontractTmp.setActivity(null);
						}
						else {
							workcontractTmp.setZeiterfassung(true);
							workcontractTmp.setActivity(activity);
						}
					}
				}
			}
		}
	}


	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.interfaces.ITeamHolder#createAndGetTeam(java.lang.String, java.lang.String)
	 */
	@Override
	public ZukunftsOrganisationTeam createAndGetTeam(String name, String kurzzeichen) {
		// Unlike the Team version, this creates a draft child node, which has no referenced Team
		// until activation.
		ZukunftsOrganisationTeam zukunftsOrganisationTeam = create(name);
		zukunftsOrganisationTeam.setKurzzeichen(kurzzeichen);
		return zukunftsOrganisationTeam;
	}

	/**
	 * Links a cost centre to this node; addCostcentre delegates here, and create(Team) calls it
	 * once for each of the Team's cost centre links.
	 */
	public XZukunftsOrganisationTeamCostcentre createXZukunftsOrganisationTeamCostcentre(Costcentre costcentre) {
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("zukunfts_organisation_team_id", this);
		attributes.put("costcentre_id", costcentre);

		return (XZukunftsOrganisationTeamCostcentre) getObject(createObject(XZukunftsOrganisationTeamCostcentre.class, attributes));
	}

	@Override
	public void addCostcentre(Costcentre costcentre) {
		createXZukunftsOrganisationTeamCostcentre(costcentre);
	}

	private Dependency getAllXZukunftsOrganisationTeamCostcentreDependency() {
		return getDependancy(XZukunftsOrganisationTeamCostcentre.class);
	}

	private Dependency getAllXZukunftsOrganisationTeamFirmenrollePersonDependency() {
		return getDependancy(XZukunftsOrganisationTeamFirmenrollePerson.class);
	}

	public List<XZukunftsOrganisationTeamCostcentre> getAllXZukunftsOrganisationTeamCostcentre() {
		return getLazyList(XZukunftsOrganisationTeamCostcentre.class, getAllXZukunftsOrganisationTeamCostcentreDependency().getDependencies());
	}

	public List<XZukunftsOrganisationTeamFirmenrollePerson> getAllXZukunftsOrganisationTeamFirmenrollePerson() {
		return getLazyList(XZukunftsOrganisationTeamFirmenrollePerson.class, getAllXZukunftsOrganisationTeamFirmenrollePersonDependency().getDependencies());
	}

	public List<XZukunftsOrganisationTeamFirmenrollePerson> getRollen() {
		// Same list as getAllXZukunftsOrganisationTeamFirmenrollePerson, exposed under the role
		// holder name.
		return getAllXZukunftsOrganisationTeamFirmenrollePerson();
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.interfaces.IRollenHolder#createRolle(de.belnevex.emps.server.dataModel.rrm.Firmenrolle, de.belnevex.emps.server.dataModel.Person)
	 */
	@Override
	public XZukunftsOrganisationTeamFirmenrollePerson createRolle(Firmenrolle firmenrolle, Person person) {

		// Each assignment is stored as a row holding this node, the Firmenrolle and the person;
		// uebernehmeRollen later compares these rows with the Team's own.
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("zukunfts_organisation_team_id", this);

		attributes.put("firmenrolle_id", firmenrolle);
		attributes.put("person_id", person);

		return (XZukunftsOrganisationTeamFirmenrollePerson) getObject(createObject(XZukunftsOrganisationTeamFirmenrollePerson.class, attributes));

	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.interfaces.IRollenHolder#hasRolle(de.belnevex.emps.server.dataModel.rrm.Firmenrolle, de.belnevex.emps.server.dataModel.Person)
	 */
	@Override
	public boolean hasRolle(Firmenrolle firmenrolle, Person person) {
		// True when a row with an equal Firmenrolle and person exists, found through the lookup
		// below.
		return getXZukunftsOrganisationTeamFirmenrollePerson(firmenrolle, person) != null;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.interfaces.IRollenHolder#getParentRollenHolder()
	 */
	@Override
	public IRollenHolder getParentRollenHolder() {
		// The parent node; null at the root.
		return getZukunftsOrganisationTeam();
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.interfaces.IRollenHolder#getPossibleSystemrollenTyp()
	 */
	@Override
	public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
		// Roles on these nodes may use only these two Systemrollen types.
		return Arrays.asList(new SystemrollenTyp[] {
				SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE,
				SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE
		});
	}


	/**
	 * Scans this node's role rows in list order and returns the first whose Firmenrolle equals the
	 * argument and whose person matches through ObjectUtils.equals; returns null if none matches.
	 */
	public XZukunftsOrganisationTeamFirmenrollePerson getXZukunftsOrganisationTeamFirmenrollePerson(Firmenrolle firmenrolle, Person person) {
		if (!isServer()) {
			return (XZukunftsOrganisationTeamFirmenrollePerson) executeOnServer(firmenrolle, person);
		} else {
			List<XZukunftsOrganisationTeamFirmenrollePerson> rollen = getRollen();
			for (XZukunftsOrganisationTeamFirmenrollePerson xZukunftsOrganisationTeamFirmenrollePerson : rollen) {
				if(xZukunftsOrganisationTeamFirmenrollePerson.getFirmenrolle().equals(firmenrolle) && de.belnevex.base.util.ObjectUtils.equals(xZukunftsOrganisationTeamFirmenrollePerson.getPerson_2(), person)) {
					return xZukunftsOrganisationTeamFirmenrollePerson;
				}
			}

			return null;
		}
	}

	@Override
	public Typ getTyp() {
		return Typ.TEAM;
	}

	/**
	 * This node is added at most once, because the loop stops at the first match. Each team child
	 * then adds its own result recursively, giving every team node in the subtree, this one
	 * included, that holds the pair.
	 */
	public Set<ZukunftsOrganisationTeam> getSubTeamsWithFirmenrolleUndPerson(Firmenrolle firmenrolle, Person person) {
		Set<ZukunftsOrganisationTeam> ret = new HashSet<>();

		List<XZukunftsOrganisationTeamFirmenrollePerson> allXZukunftsOrganisationTeamFirmenrollePerson = getAllXZukunftsOrganisationTeamFirmenrollePerson();
		for (XZukunftsOrganisationTeamFirmenrollePerson xZukunftsOrganisationTeamFirmenrollePerson : allXZukunftsOrganisationTeamFirmenrollePerson) {
			if(xZukunftsOrganisationTeamFirmenrollePerson.getFirmenrolle().equals(firmenrolle) && de.belnevex.base.util.ObjectUtils.equals(xZukunftsOrganisationTeamFirmenrollePerson.getPerson_2(), person)) {
				ret.add(this);
				break;
			}
		}

		List<ZukunftsOrganisationTeam> zukunftsOrganisationTeams = getZukunftsOrganisationTeams();

		for (ZukunftsOrganisationTeam zukunftsOrganisationTeam : zukunftsOrganisationTeams) {
			ret.addAll(zukunftsOrganisationTeam.getSubTeamsWithFirmenrolleUndPerson(firmenrolle, person));
		}

		return ret;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#getInlineDependencies()
	 */
	@Override
	public Collection<Dependency> getInlineDependencies() {

		// These four dependencies match the ones read by getChildren and the two link getters.
		return Arrays.asList(
				getChildrenTeamDependency(),
				getChildrenPersonDependency(),
				getAllXZukunftsOrganisationTeamCostcentreDependency(),
				getAllXZukunftsOrganisationTeamFirmenrollePersonDependency()
		);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#getInlineObjects()
	 */
	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		// Inline objects are the superclass's plus the direct children, cost centre links and role
		// links. The double cast is needed because a List of IZukunftsOrganisation is not a
		// Collection of PersistentEMPSObject at compile time.
		ArrayList<PersistentEMPSObject> ret = new ArrayList<>(super.getInlineObjects());

		ret.addAll((Collection<? extends PersistentEMPSObject>) (Collection) getChildren());
		ret.addAll(getAllXZukunftsOrganisationTeamCostcentre());
		ret.addAll(getAllXZukunftsOrganisationTeamFirmenrollePerson());

		return ret;
	}

	/**
	 * Clears both caches here and on every ancestor, since each ancestor's sets include this
	 * subtree; caches of descendants are left as they are.
	 */
	public void resetOrganisationElementeCache() {
		organisationElemente = null;
		zukunftsOrganisationsTeams = null;

		ZukunftsOrganisationTeam zukunftsOrganisationTeam = getZukunftsOrganisationTeam();
		if(zukunftsOrganisationTeam != null) {
			zukunftsOrganisationTeam.resetOrganisationElementeCache();
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#fireObjectCreate()
	 */
	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		// A new node changes its ancestors' subtrees, so the caches are cleared from here upward
		// after the superclass has handled creation.
		resetOrganisationElementeCache();
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#fireObjectChange(java.lang.String, java.lang.Object)
	 */
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		// Any attribute change, including a new parent or reference, clears the caches from this
		// node upward.
		resetOrganisationElementeCache();
	}

	@Override
	public void delete() {
		// The parent is read before deletion, as in removeFromSystem, so its caches can be cleared
		// afterwards.
		ZukunftsOrganisationTeam zukunftsOrganisationTeam = getZukunftsOrganisationTeam();
		super.delete();
		onDelete(zukunftsOrganisationTeam);
	}

	/**
	 * Only the former parent and its ancestors are reset; the deleted node's own caches are left
	 * unchanged.
	 */
	private void onDelete(ZukunftsOrganisationTeam zukunftsOrganisationTeam) {
		if(zukunftsOrganisationTeam != null) {
			zukunftsOrganisationTeam.resetOrganisationElementeCache();
		}
	}

	@Override
	public List<? extends ITeamHolder> getTeams() {
		// The sorted direct team children serve as this holder's teams.
		return getZukunftsOrganisationTeams();
	}

	@Override
	public List<Rollenzuweisung> getAllZuweisungen() {
		// Copied into a new ArrayList so the element type becomes Rollenzuweisung.
		return new ArrayList<>(getRollen());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
		// The check for team_id always returns an OK entry naming that column.
		return new DeletionCheckResultEntryOK(this, "team_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZukunftsOrganisationTeamId(DeletionCheckResultEntry parent) {
		// The check for the parent column always returns an OK entry.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so this node has no logging targets.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
