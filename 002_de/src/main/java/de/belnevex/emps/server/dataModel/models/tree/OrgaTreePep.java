/*
 * Narrows the organisation tree of OrgaTree to persons released for personnel deployment planning:
 * a person appears only when the current work contract has the personaleinsatzplan-freigegeben
 * flag set. getChildrenFor drops all other persons from each child list, and getParent returns
 * null for them, so both directions agree. When that flag changes on a contract, the structure of
 * the contract's employing team is refreshed so the filter runs again. getUserData adds a map of
 * team, booking, FLM, shift plan and company values, and isAvailableFor checks the "m_pep" right
 * on top of the parent's availability.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrgaTreePep extends OrgaTree {

	/**
	 * Keys of the map stored under SimpleTreeNode.KEY.MISCELLANEOUS by getUserData; the team keys
	 * are absent for a person without a current Einsatz team, and the company keys are absent when
	 * there is no company.
	 */
	public enum Miscellaneous {
		TEAMKURZZEICHEN,
		TEAMNAME,
		BUCHUNGSPFLICHT,
		FLM,
		ANGESTELLT_FIRMA,
		LIEFERANTENNUMMER,
		SCHICHTPLAN;
	}


	public OrgaTreePep(String name, DataServer ds, PersistentEMPSObject orgaObject,
			boolean zeigeImportierte, boolean zeigePassive, boolean zeigeAustritte,
			boolean zeigeAbwesenheiten, boolean zeigePersonen, boolean showEintrittInZukunft,
			boolean zeigeNurFLM, boolean zeigeBewerbungen, boolean zeigePersonenAusHiddenTeamsUnterFirma,
			boolean zeigeVersteckteTeams, boolean zeigePersonenImmer, boolean zeigeFLMPersonenImEinsatzteam,
			boolean zeigeUngueltige, boolean zeigeUngueltigeFirmen, boolean zeigeVerstecktePersonen,
			boolean zeigeVerleihPersonen, boolean zeigeAbwesendePersonenInAngestelltTeams) {
		// All display flags pass to OrgaTree unchanged; this class adds only the release filter.
		super(name, ds, orgaObject, zeigeImportierte, zeigePassive, zeigeAustritte, zeigeAbwesenheiten,
				zeigePersonen, showEintrittInZukunft, zeigeNurFLM, zeigeBewerbungen,
				zeigePersonenAusHiddenTeamsUnterFirma, zeigeVersteckteTeams, zeigePersonenImmer,
				zeigeFLMPersonenImEinsatzteam, zeigeUngueltige, zeigeUngueltigeFirmen, zeigeVerstecktePersonen,
				zeigeVerleihPersonen, zeigeAbwesendePersonenInAngestelltTeams);
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {

		List<? extends IAbstractPersistentEMPSObject> childrenFor = super.getChildrenFor(parent);

		// Removal goes through the iterator of the list returned by the superclass, so that list
		// must support Iterator.remove; non-person children such as teams pass through unchanged.
		Iterator<? extends IAbstractPersistentEMPSObject> iterator = childrenFor.iterator();

		while (iterator.hasNext()) {
			IAbstractPersistentEMPSObject element = iterator.next();
			if (element instanceof Person) {
				Person person = (Person) element;

				Workcontract workcontract = person.getCurrentWorkcontract();

				// A person with no current contract is removed, just like one whose contract is
				// not released.
				if (workcontract != null && workcontract.getPersonaleinsatzplanFreigegeben()) {
					continue;
				}

				iterator.remove();
			}
		}
		return childrenFor;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {

		if (child instanceof Person) {
			Person person = (Person) child;
			Workcontract workcontract = person.getCurrentWorkcontract();
			// Returning null before asking the superclass keeps unreleased persons out of the tree
			// even where OrgaTree would place them.
			if (workcontract == null || !workcontract.getPersonaleinsatzplanFreigegeben()) {
				return null;
			}

		}
		return super.getParent(child);
	}

	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(IAbstractPersistentEMPSObject object) {

		Map<SimpleTreeNode.KEY, Object> userData = super.getUserData(object);
		// Guards against a null map from the superclass, so the entry below can always be added.
		if (userData == null) {
			userData = new HashMap<>();
		}

		Map<Miscellaneous, Object> miscellaneous = new HashMap<>();
		// The inner map is attached before it is filled, so objects that are neither person nor
		// team still get an empty MISCELLANEOUS map.
		userData.put(SimpleTreeNode.KEY.MISCELLANEOUS, miscellaneous);

		if (object instanceof Person) {
			Person person = (Person) object;

			Team currentEinsatzTeam = person.getCurrentEinsatzTeam();
			if(currentEinsatzTeam != null) {
				miscellaneous.put(  Miscellaneous.TEAMKURZZEICHEN, currentEinsatzTeam.getTeamKurzzeichen());
			}

			if(currentEinsatzTeam != null) {
				miscellaneous.put(  Miscellaneous.TEAMNAME, currentEinsatzTeam.getName());
			}

			// Booking duty, FLM state and shift plan are set for every person, each evaluated at
			// the server date, even when the value itself is null.
			miscellaneous.put(  Miscellaneous.BUCHUNGSPFLICHT, person.getBuchungspflicht(dataserver.getServerDate()));
			miscellaneous.put(  Miscellaneous.FLM,  person.isFLMExtended(dataserver.getServerDate()));
			miscellaneous.put(  Miscellaneous.SCHICHTPLAN,  person.getSchichtplan(dataserver.getServerDate()));

			// For a person, company name and supplier number come from the employing company; for
			// a team they come from the root company.
			Company angestelltCompany = person.getAngestelltCompany();
			if (angestelltCompany != null) {
				miscellaneous.put(Miscellaneous.ANGESTELLT_FIRMA, angestelltCompany.getName());
				miscellaneous.put(Miscellaneous.LIEFERANTENNUMMER, angestelltCompany.getLieferantennummer());
			}
		} else if ( object instanceof Team) {
			Team team = (Team) object;
			miscellaneous.put(  Miscellaneous.TEAMKURZZEICHEN, team.getTeamKurzzeichen());
			miscellaneous.put(  Miscellaneous.TEAMNAME, team.getName());
			Company rootCompany = team.getRootCompany();
			if (rootCompany != null) {
				miscellaneous.put(Miscellaneous.ANGESTELLT_FIRMA, rootCompany.getName());
				miscellaneous.put(Miscellaneous.LIEFERANTENNUMMER, rootCompany.getLieferantennummer());
			}
		}

		return userData;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);

		// Any attribute name starting with this prefix counts. The structure change on the
		// contract's employing team makes that team's children be fetched again, so the person is
		// added or removed; if the contract has no employing team, nothing is fired.
		if (theObject instanceof Workcontract && attribute.startsWith("personaleinsatzplan_freigegeben")) {
			Workcontract workcontract = (Workcontract) theObject;

			Team workcontractTeam = workcontract.getAngestelltTeam();
			if(workcontractTeam != null) {
				fireStructureChanged(workcontractTeam);
			}
		}
	}

	@Override
	public boolean isAvailableFor(IAbstractPersistentEMPSObject object, ThreadContext connection) {

		boolean isAvailable = true;

		RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = dataserver.getRollenUndZugriffsrechteManagement();

		if (object instanceof Person) {

			ReadWriteState rechtForOberflaechenElement = rollenUndZugriffsrechteManagement.
					getRechtForOberflaechenElement(dataserver.getRechtePersonFor(connection), "m_pep", object);

			// A person is available unless the "m_pep" right for the requesting user is HIDDEN.
			isAvailable = rechtForOberflaechenElement != ReadWriteState.HIDDEN;

		} else if(object instanceof Team) {

			Team team = (Team) object;

			List<Team> teamAllTeamsRekusiv = team.getTeamAllTeamsRekusiv();
			// The team itself is appended so that it is checked along with all its subteams.
			teamAllTeamsRekusiv.add(team);

			// Only active teams are checked, and the team counts as available if any of them is
			// not HIDDEN. For example, an inactive team with one visible active subteam is
			// available, while a team whose list holds no active team is not.
			boolean anyMatch = teamAllTeamsRekusiv.stream().filter(t -> t.isAktiv()).anyMatch(it -> {

				ReadWriteState rechtForTeam = rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(
						dataserver.getRechtePersonFor(connection), "m_pep", it);
				return rechtForTeam != ReadWriteState.HIDDEN;
			});

			isAvailable = anyMatch;
		}

		// Both this check and the superclass check must pass; objects that are neither person nor
		// team depend on the superclass alone.
		return isAvailable && super.isAvailableFor(object, connection);
	}

}
