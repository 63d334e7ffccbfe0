/*
 * Narrows the inherited organisation tree to persons whose current work contract has the
 * Personaleinsatzplan flag set, and attaches extra per-node data for persons and teams.
 * getChildrenFor and getParent apply the same contract test, so a filtered person is neither
 * listed under a team nor given a parent. attributeChanged keeps that filter current by re-firing
 * the structure of the contract's team when the flag changes. isAvailableFor adds a right check on
 * the "m_pep" element on top of the inherited availability.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrgaTreePep extends OrgaTree {

	/**
	 * Keys of the map that getUserData stores under SimpleTreeNode.KEY.MISCELLANEOUS; each key is
	 * filled only in the cases getUserData handles.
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

	/**
	 * Passes every display switch unchanged to OrgaTree; this class keeps no state of its own.
	 */
	public OrgaTreePep(String zeichenBasisName, DataServer ds, PersistentEMPSObject orgaObject, boolean zeigeImportierte, boolean zeigePassive, boolean zeigeAustritte, boolean zeigeAbwesenheiten, boolean zeigePersonen, boolean showEintrittInZukunft, boolean zeigeNurFLM, boolean zeigeBewerbungen, boolean zeigePersonenAusHiddenTeamsUnterFirma, boolean zeigeVersteckteTeams, boolean zeigePersonenImmer, boolean zeigeFLMPersonenImEinsatzteam, boolean zeigeUngueltige, boolean zeigeUngueltigeFirmen, boolean zeigeVerstecktePersonen, boolean zeigeVerleihPersonen, boolean zeigeAbwesendePersonenInAngestelltTeams) {
		super(zeichenBasisName, ds, orgaObject, zeigeImportierte, zeigePassive, zeigeAustritte, zeigeAbwesenheiten, zeigePersonen, showEintrittInZukunft, zeigeNurFLM, zeigeBewerbungen, zeigePersonenAusHiddenTeamsUnterFirma, zeigeVersteckteTeams, zeigePersonenImmer, zeigeFLMPersonenImEinsatzteam, zeigeUngueltige, zeigeUngueltigeFirmen, zeigeVerstecktePersonen, zeigeVerleihPersonen, zeigeAbwesendePersonenInAngestelltTeams);
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject o) {
		// The loop below removes entries from this list in place, so it relies on the superclass
		// returning a list that supports Iterator.remove.
		List<? extends IAbstractPersistentEMPSObject> childrenFor = super.getChildrenFor(o);

		Iterator<? extends IAbstractPersistentEMPSObject> iterator = childrenFor.iterator();
		while(iterator.hasNext()) {
			IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject = iterator.next();
			if (iAbstractPersistentEMPSObject instanceof Person) {
				Person person = (Person) iAbstractPersistentEMPSObject;
				Workcontract aktiverVertrag = person.getCurrentWorkcontract();
				// A person is dropped when there is no current contract or its Personaleinsatzplan
				// flag is false. For example, a person whose current contract has the flag false
				// disappears, while teams and other children pass through unchanged.
				if (aktiverVertrag == null || !aktiverVertrag.getPersonaleinsatzplanFreigegeben()) {
					iterator.remove();
				}
			}
		}

		return childrenFor;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof Person) {
			Person person = (Person) child;
			Workcontract aktiverVertrag = person.getCurrentWorkcontract();
			// Same test as in getChildrenFor, so a person left out of the children also has no
			// parent, and both directions of the tree agree.
			if (aktiverVertrag == null || !aktiverVertrag.getPersonaleinsatzplanFreigegeben()) {
				return null;
			}
		}
		return super.getParent(child);
	}

	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(IAbstractPersistentEMPSObject object) {

		Map<SimpleTreeNode.KEY, Object> userData = super.getUserData(object);
		// A fresh map is stored into the inherited user data before it is filled. Every object
		// therefore gets a MISCELLANEOUS entry, which stays empty for objects that are neither
		// persons nor teams.
		Map<Miscellaneous, Object> miscellaneous = new HashMap<Miscellaneous, Object>();

		userData.put(SimpleTreeNode.KEY.MISCELLANEOUS, miscellaneous);

		if (object instanceof Person) {
			Person person = (Person) object;

			// Both team keys come from the current deployment team; without one, TEAMKURZZEICHEN
			// and TEAMNAME are absent rather than mapped to null.
			Team einsatzteam = person.getCurrentEinsatzTeam();

			if (einsatzteam != null) {
				miscellaneous.put(Miscellaneous.TEAMKURZZEICHEN, einsatzteam.getTeamKurzzeichen());
			} 

			if (einsatzteam != null) {
				miscellaneous.put(Miscellaneous.TEAMNAME, einsatzteam.getName());
			} 

			// These three values are evaluated at the data server's current date.
			miscellaneous.put(Miscellaneous.BUCHUNGSPFLICHT, person.getBuchungspflicht(dataserver.getServerDate()));
			miscellaneous.put(Miscellaneous.FLM, person.isFLMExtended(dataserver.getServerDate()));
			miscellaneous.put(Miscellaneous.SCHICHTPLAN, person.getSchichtplan(dataserver.getServerDate()));

			Company angestelltCompany = person.getAngestelltCompany();
			if (angestelltCompany != null) {
				miscellaneous.put(Miscellaneous.ANGESTELLT_FIRMA, angestelltCompany.getName());
				miscellaneous.put(Miscellaneous.LIEFERANTENNUMMER, angestelltCompany.getLieferantennummer());
			}

		} else if (object instanceof Team)  {

			Team team = (Team) object;

			miscellaneous.put(Miscellaneous.TEAMKURZZEICHEN, team.getTeamKurzzeichen());
			miscellaneous.put(Miscellaneous.TEAMNAME, team.getName());

			// For teams the company keys come from the root company, whereas for persons they come
			// from getAngestelltCompany.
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

		if (theObject instanceof Workcontract) {
			Workcontract wc = (Workcontract)theObject;
			// The test uses startsWith rather than equals, so any attribute name beginning with
			// this prefix triggers it. The structure of the team from getAngestelltTeam is
			// re-fired because the filter result in getChildrenFor for that contract's person may
			// have changed.
			if(attribute.startsWith("personaleinsatzplan_freigegeben")) {
				Team team = wc.getAngestelltTeam();
				if (team != null) {
					fireStructureChanged(team);
				}
			}
		}
	}

	@Override
	public boolean isAvailableFor(IAbstractPersistentEMPSObject theO, ClientConnection cc) {
		boolean verfuegbar = true;

		final RollenUndZugriffsrechteManagement rm  = dataserver.getRollenUndZugriffsrechteManagement();

		if(theO instanceof Person) {
			// For a person only the HIDDEN state blocks; any other read/write state counts as
			// available.
			ReadWriteState readWriteState = rm.getRechtForOberflaechenElement(dataserver.getRechtePersonFor(cc), "m_pep", theO);
			verfuegbar = readWriteState != ReadWriteState.HIDDEN;
		}
		else if(theO instanceof Team) {
			Team team = (Team) theO;
			// The team is added to its recursive subteams, and only the active ones are checked:
			// the team is available if any active member of that set is not HIDDEN. Example: an
			// active team that is hidden for the user, with one active visible subteam, stays
			// available. If none of them is active, anyMatch runs on an empty stream and returns
			// false.
			List<Team> list = team.getTeamAllTeamsRekusiv();
			list.add(team);
			verfuegbar = list.stream().filter(t -> t.isAktiv()).anyMatch(t -> {
				ReadWriteState readWriteState = rm.getRechtForOberflaechenElement(dataserver.getRechtePersonFor(cc), "m_pep", t);
				return readWriteState != ReadWriteState.HIDDEN;				
			});
		}

		// The inherited availability must also hold, and objects other than persons and teams are
		// decided by it alone.
		return verfuegbar && super.isAvailableFor(theO, cc);
	}
}
