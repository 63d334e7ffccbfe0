/*
 * Computes the rights map (right key to integer level) that a person has on a selected object.
 * getRechteForObject gathers candidate system roles: the person's own roles, plus roles found
 * while it reduces the selection step by step through parent objects (Paam elements, assignments,
 * Arbeitspakete, project elements, Ordnungsknoten, persons, teams, companies), plus special roles
 * from the SpezialRollenAdapter for APV, assignment and AEM responsibility. combineRollen asks the
 * RechteMapAdapter for each role's map, trims it per role in getRechteMap, and merges the maps by
 * keeping the highest level per key. The trimming rules see the original, unreduced selection, not
 * the reduced one.
 */
package de.belnevex.emps.server.dataModel.rrm.util;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XSkillsXProjektLLA;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class RRMCalculator {

	/**
	 * Supplies the raw right map of each system role; getRechteMap copies it before trimming.
	 */
	private final RechteMapAdapter rechteMapAdapter;

	public RRMCalculator(RechteMapAdapter rechteMapAdapter) {
		this.rechteMapAdapter = rechteMapAdapter;
	}

	/**
	 * The if-blocks run in sequence, not as alternatives, so one call can reduce an object several
	 * steps. Example: an APZuordnungPerson becomes its Arbeitspaket (setting isZugewiesen), then
	 * its ProjektElement (setting isAPV and adding project roles). The later branches cast
	 * rechteUser to Person, so reaching them requires a Person.
	 */
	public Map<String, Integer> getRechteForObject(Object selectedObject,
			DataServer dataServer,
			IPerson rechteUser,
			SpezialRollenAdapter adapter, DateUtil serverDate
			) {
		// Kept because the team check and combineRollen must see the object as selected, not the
		// reduced one.
		Object selectedObjectTmp = selectedObject; 
		// Copied into a new list so that adding context roles does not change the person's own
		// role collection.
		List<ISystemrolle> rollenToCombine = new ArrayList<>(rechteUser.getAllPersonenSystemRollen());
		// Null means not yet decided; branches further down only fill a flag that is still null,
		// so the most specific object reached first wins.
		Boolean isAPV = null;
		Boolean isAPVUnterhalb = null;
		Boolean isAEMVerantwortlich = null;
		Boolean isZugewiesen = null;

		if (selectedObject instanceof StmJob job) {
			rollenToCombine.addAll(job.getSystemrollenForUser(rechteUser));
		}

		// Compared by identity with the shared marker object, not by equals.
		if (selectedObject == RRMHandler.ANY_CONTEXT) {
			rollenToCombine.addAll(dataServer.getRollenUndZugriffsrechteManagement()
					.getStrukturrollenForPerson(rechteUser));
		}
		if (selectedObject instanceof PaamAufgabe) {
			selectedObject = ((PaamAufgabe)selectedObject).getPaamBaumelement();
		}
		// Virtual tree elements have no roles of their own; they stand for their parent, which is
		// only loaded when a dataServer is given.
		if (selectedObject instanceof VirtualPaamElement virtualPaamElement) {
			if (dataServer != null) {
				selectedObject = dataServer.getObject(virtualPaamElement.getParentId());
			}
		} else if (selectedObject instanceof VirtualPaamBaumelement virtualPaamBaumElement) {
			if (dataServer != null) {
				selectedObject = dataServer.getObject(virtualPaamBaumElement.getParentId());
			}
		}

		if (selectedObject instanceof PaamGruppenknoten paamGruppenknoten) {
			rollenToCombine.addAll(rechteUser.getSystemRollenWithRechtOnPAAMGruppenknoten(paamGruppenknoten, null, false));
		}

		if (selectedObject instanceof PaamBaumelement paamBaumelement) {
			rollenToCombine.addAll(rechteUser.getSystemRollenWithRechtOnPAAMBaumelement(paamBaumelement, null));
		}

		// An RSM collection is replaced by its AP assignment so that the assignment branches below
		// handle it.
		if (selectedObject instanceof RSMApZuordnungDataCollection rsmApZuordnung) {
			selectedObject = rsmApZuordnung.getAbstractAPZuordnung();
		} else if (selectedObject instanceof PersoenlicherOrdnungsknoten) {
			selectedObject = ((PersoenlicherOrdnungsknoten) selectedObject).getOrdnungsknoten();
		}
		// Direct assignment: the user counts as assigned only if the assignment's person is the
		// user, and this result blocks the broader isZugewiesenIn check later.
		if (selectedObject instanceof APZuordnungPerson apZuordnungPerson) {
			selectedObject = apZuordnungPerson.getArbeitspaket();
			isZugewiesen = ObjectUtils.equals(rechteUser, apZuordnungPerson.getPerson_2());
		}

		if (selectedObject instanceof APZuordnungTeam apZuordnungTeam) {
			selectedObject = apZuordnungTeam.getArbeitspaket();
			isZugewiesen = ObjectUtils.equals(rechteUser.getTeam(),
					apZuordnungTeam.getTeam());
		}

		if (selectedObject instanceof APZuordnungSkills apZuordnungSkills) {
			selectedObject = apZuordnungSkills.getArbeitspaket();
		}

		// The person, team and skill links to a Lieferleistungsart all reduce to the
		// XProjektLieferLeistungsart, which then reduces to its ProjektElement.
		if (selectedObject instanceof XTeamXProjektLieferLeistungsart teamLla) {
			selectedObject = ((XTeamXProjektLieferLeistungsart) selectedObject)
					.getXProjektLieferLeistungsart();
		}

		if (selectedObject instanceof XPersonXProjektLieferLeistungsart personLla) {
			selectedObject = ((XPersonXProjektLieferLeistungsart) selectedObject)
					.getXProjektLieferLeistungsart();
		}

		if (selectedObject instanceof XSkillsXProjektLLA skillsLla) {
			selectedObject = ((XSkillsXProjektLLA) selectedObject)
					.getXProjektLLA();
		}

		if (selectedObject instanceof XProjektLieferLeistungsart projektLla) {
			selectedObject = ((XProjektLieferLeistungsart) selectedObject)
					.getProjektElement();
		}

		// isAPV holds only for the package's own responsible person; it is set here, so the
		// ProjektElement branch skips the broader isAPVUnterhalb check.
		if (selectedObject instanceof Arbeitspaket arbeitspaket) {
			selectedObject = ((Arbeitspaket) selectedObject)
					.getProjektElement();
			isAPV = ObjectUtils.equals(arbeitspaket.getAPVerantwortlicher(),
					rechteUser);

			if (isZugewiesen == null) {
				isZugewiesen = rechteUser.isZugewiesenIn(arbeitspaket);
			}
		}

		// Creator or responsible person of the query counts as AEM responsible, and this blocks
		// the project-level AEM check.
		if (selectedObject instanceof ProjectQuery query) {
				selectedObject = query.getProjektElement();
				IPerson loggedOnPerson = rechteUser;
				isAEMVerantwortlich = loggedOnPerson.equals(query.getPersonAnleger())
						|| loggedOnPerson.equals(query.getPersonVerantwortlich());
		}

		if (selectedObject instanceof SDBeleg) {
			selectedObject = ((SDBeleg) selectedObject).getProjektElement();
		}

		// Project roles are added for any object that reduced to a ProjektElement, including
		// Arbeitspakete, queries and SDBelege.
		if (selectedObject instanceof ProjektElement projektElement) {
			// Resolve Personrollen in Projekt
			List<? extends ISystemrolle> projektRollen = projektElement
					.getAllEffectiveIRollenForPerson((Person) rechteUser);
			rollenToCombine.addAll(projektRollen);

			if (isAPV == null) {
				isAPVUnterhalb = ((Person) rechteUser)
						.isAPVerantwortlicherIn(projektElement);
			}

			if (isZugewiesen == null) {
				isZugewiesen = ((Person) rechteUser).isZugewiesenIn(projektElement);
			}
			if (isAEMVerantwortlich == null) {
				isAEMVerantwortlich = ((Person) rechteUser).isAEMVorgangsverantwortlicherIn(projektElement);
			}
		}

		// Only reached when the selection was an Ordnungsknoten or a personal one, since
		// ProjektElement has no step down to it here.
		if (selectedObject instanceof Ordnungsknoten ordnungsknoten) {
			List<Systemrolle> okRollen = ordnungsknoten
					.getAllEffectiveRollenForPerson((Person) rechteUser);
			rollenToCombine.addAll(okRollen);

			if (isAPVUnterhalb == null) {
				isAPVUnterhalb = ((Person) rechteUser)
						.isAPVerantwortlicherIn(ordnungsknoten);
			}

			if (isZugewiesen == null) {
				isZugewiesen = ((Person) rechteUser).isZugewiesenIn(ordnungsknoten);
			}
			if (isAEMVerantwortlich == null) {
				isAEMVerantwortlich = ((Person) rechteUser).isAEMVorgangsverantwortlicherIn(ordnungsknoten);
			}
		}

		// Selecting oneself grants the personal role; any selected person then continues as their
		// team.
		if (selectedObject instanceof IPerson) {
			if (ObjectUtils
					.equals(selectedObject, rechteUser)) {
				rollenToCombine.add(adapter.getSystemRollePersoenlich(rechteUser.isFLM(serverDate)));
			}
			selectedObject = ((IPerson) selectedObject).getTeam();
		}

		if (selectedObject instanceof Team team) {
			List<XTeamFirmenrollePerson> rollenForTeam = ((Person)rechteUser)
					.getRollenForTeam(team);
			for (XTeamFirmenrollePerson xTeamFirmenrollePerson : rollenForTeam) {
				rollenToCombine.add(xTeamFirmenrollePerson
						.getFirmenrolle().getSystemrolle());
			}

			// Compares with the original selection, so the personal role is added only when the
			// user's own team was selected directly.
			if (ObjectUtils.equals(rechteUser.getTeam(), selectedObjectTmp)) {
				rollenToCombine.add(adapter.getSystemRollePersoenlich(rechteUser.isFLM(serverDate)));
			}
		}

		// Membership in the company grants the personal role.
		if (selectedObject instanceof Company company) {
				if (company.containsPerson((Person) rechteUser)) {
					rollenToCombine.add(adapter.getSystemRollePersoenlich(rechteUser.isFLM(serverDate)));
				}
		}

		// Defaulted to false here so the boxed flags can be unboxed in the ifs below without a
		// NullPointerException.
		if (isAPVUnterhalb == null) {
			isAPVUnterhalb = false;
		}
		if (isAPV == null) {
			isAPV = false;
		}
		// Both own-package and below-structure responsibility add the same APV role; they differ
		// only in that isAPVUnterhalb also triggers capping in getRechteMap.
		if (isAPV) {
			rollenToCombine.add(adapter.getSystemRolleAPV());
		} else if (isAPVUnterhalb) {
			rollenToCombine.add(adapter.getSystemRolleAPV());
		}

		// isZugewiesen can still be null when no assignment-related object was reached; null adds
		// nothing.
		if (isZugewiesen != null) {
			if (isZugewiesen) {
				rollenToCombine.add(adapter.getSystemRollePersoenlich(rechteUser.isFLM(serverDate)));
			}
		}
		if (isAEMVerantwortlich != null) {
			if (isAEMVerantwortlich) {
				rollenToCombine.add(adapter.getSystemRolleAemVerantwortlicher());
			}
		}

		// The original selection is passed on, so the team and AP-assignment rules in getRechteMap
		// apply to what was selected.
		return combineRollen(rollenToCombine, selectedObjectTmp, rechteUser, serverDate, isAPVUnterhalb);
	}

	/**
	 * Entry point for callers that already have their role list; the APV-below flag is derived
	 * here instead of being passed in.
	 */
	public Map<String, Integer>combineRollen(
			Collection<ISystemrolle> systemrollen,
			Object selectedObject, IPerson rechteUser, DateUtil serverDate) {
		boolean isAPVUnterhalb;
		// The APV-below flag is computed from the given object. If an Arbeitspaket or an
		// assignment was selected, it is false, and no capping happens below.
		if (selectedObject instanceof ProjektElement) {
			isAPVUnterhalb = rechteUser.isAPVerantwortlicherIn((ProjektElement)selectedObject);
		} else if (selectedObject instanceof Ordnungsknoten) {
			isAPVUnterhalb = rechteUser.isAPVerantwortlicherIn((Ordnungsknoten)selectedObject);
		} else {
			isAPVUnterhalb = false;
		}
		return combineRollen(systemrollen, selectedObject, rechteUser, serverDate, isAPVUnterhalb);
	}

	private Map<String, Integer> combineRollen(Collection<ISystemrolle> systemrollen, Object selectedObject, IPerson rechteUser, DateUtil serverDate, boolean isAPVUnterhalb) {
		Map<String, Integer> ret = new HashMap<>();
		// Merge by maximum: if one role gives a key level 1 and another level 3, the result is 3.
		// Keys missing so far count as 0, duplicate roles do not change the result, and an empty
		// role collection yields an empty map.
		for (ISystemrolle rolle : systemrollen) {
			Map<String, Integer> rechte = getRechteMap(rolle, selectedObject, rechteUser, serverDate, isAPVUnterhalb);
			for (Entry<String, Integer> recht : rechte.entrySet()) {
				Integer bestehendesRecht = ret.get(recht.getKey());
				Integer neuesRecht = recht.getValue();
				if (bestehendesRecht == null) {
					bestehendesRecht = 0;
				}
				ret.put(recht.getKey(), Math.max(bestehendesRecht, neuesRecht));
			}
		}
		return ret;
	}

	/**
	 * FLM users are checked against the role's FLM-personal flag, all others against its plain
	 * personal flag.
	 */
	private boolean isPersoenlichesRecht(ISystemrolle systemrolle, IPerson rechteUser, DateUtil serverDate) {
		return (rechteUser.isFLM(serverDate) && systemrolle.isFlmPersoenlich()) || (!rechteUser.isFLM(serverDate) && systemrolle.isPersoenlich());
	}

	private Map<String, Integer> getRechteMap(ISystemrolle systemrolle, Object selectedObject, IPerson rechteUser, DateUtil serverDate, boolean isAPVUnterhalb) {
		// Works on a copy so that removing and capping entries does not alter the map the adapter
		// returned.
		Map<String, Integer> rechteMap = new HashMap<>(rechteMapAdapter.getRechteMap(systemrolle));
		// For a personal role on a team, company or team assignment, both spellings of the RSM
		// right are dropped.
		boolean forTeamOrCompany = (selectedObject instanceof Team) || (selectedObject instanceof Company) || (selectedObject instanceof APZuordnungTeam);
		if (forTeamOrCompany
				&& isPersoenlichesRecht(systemrolle, rechteUser, serverDate)) {
			rechteMap.remove("m_rsm");
			rechteMap.remove("M_RSM");
		}
		// A role only loses rights here if it is an APV role and the user is APV somewhere below
		// the selected object.
		if (isAPVUnterhalb) {
			if (systemrolle.isAPV()) {
				boolean forAP = (selectedObject instanceof APZuordnungPerson)
						|| (selectedObject instanceof IAbstractAPZuordnung);
				// Outside an AP assignment, every right whose last dotted segment starts with A_
				// or a_ is removed. Example: "x.A_edit" reduces to "A_edit" and is dropped; a key
				// with no dot is checked as a whole.
				if (!forAP) {
					Iterator<Entry<String, Integer>> iter = rechteMap.entrySet().iterator();
					while (iter.hasNext()) {
						Entry<String, Integer> next = iter.next();
						String rechteKey = next.getKey();
						int lastIndexOf = rechteKey.lastIndexOf('.');
						if (lastIndexOf >= 0) {
							rechteKey = rechteKey.substring(lastIndexOf+1);
						}
						if (rechteKey.startsWith("A_") || rechteKey.startsWith("a_")) { //$NON-NLS-1$ //$NON-NLS-2$
							iter.remove();
						}
					}
				}
				// Every remaining level is capped at 1: a level of 3 becomes 1, and 0 stays 0.
				// Replacing values of existing keys does not change the key set, so iterating over
				// it while writing is allowed.
				for (String key : rechteMap.keySet()) {
					rechteMap.put(key, Math.min(1, rechteMap.get(key)));
				}
			}
		}
		return rechteMap;
	}
}
