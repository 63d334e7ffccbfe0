/*
 * Presents the own company's organisation tree for one future-organisation team, built on OrgaTree
 * with flags fixed for this view. Each instance registers itself in a static map keyed by that
 * team, which getInstances exposes. Elements already in the future organisation are drawn grey,
 * and FLM persons get their own colours. Child counts include only descendants not yet in it.
 * Creating or deleting a future-organisation object refreshes its reference element and all of
 * that element's ancestors, because their counts depend on it. prepairRemove detaches the model
 * from everything it listens to.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.IZukunftsOrganisation;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TreeModelAktuellZukunftsOrganisation extends OrgaTree {
	/**
	 * Shared by all instances; constructing a second model for the same team replaces the first
	 * entry.
	 */
	private static final Map<ZukunftsOrganisationTeam, TreeModelAktuellZukunftsOrganisation> instances = new HashMap<ZukunftsOrganisationTeam, TreeModelAktuellZukunftsOrganisation>();
	private final static boolean ZEIGE_UNGUELTIGE = true;
	private final static boolean ZEIGE_FLM_PERSONEN_IM_EINSATZTEAM = true;
	private final static boolean ZEIGE_PERSONEN_IMMER = true;
	private final static boolean ZEIGE_VERSTECKTE_TEAMS = true;
	private final static boolean ZEIGE_PERSONEN_AUS_HIDDEN_TEAMS_UNTER_FIRMA  = false;
	private final static boolean ZEIGE_BEWERBUNGEN = false;
	private final static boolean ZEIGE_NUR_FLM = false;
	private final static boolean SHOW_EINTRITT_IN_ZUKUNFT  = true;
	private final static boolean ZEIGE_PERSONEN = true;
	private final static boolean ZEIGE_ABWESENHEITEN = false;
	private final static boolean ZEIGE_AUSTRITTE = false;
	private final static boolean ZEIGE_PASSIVE = false;
	private final static boolean ZEIGE_IMPORTIERTE = false;
	private final ZukunftsOrganisationTeam zukunftsOrganisation;

	public TreeModelAktuellZukunftsOrganisation(DataServer dataServer, ZukunftsOrganisationTeam zukunftsOrganisation) {
		// The flags passed to OrgaTree are fixed for this view; the root is the own company.
		super(("aktuell_zukunftsorganisation"), dataServer, dataServer.getObjectsByJavaConstant(Company.class, Company.EIGENE), false, false, false, false, true, true, false, false, false, true, true, true, true, false, true, true, true);
		this.zukunftsOrganisation = zukunftsOrganisation;
		instances.put(zukunftsOrganisation, this);
	}

	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(IAbstractPersistentEMPSObject object) {
		Map<SimpleTreeNode.KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();

		// Membership in the future organisation gives grey text by default.
		if (zukunftsOrganisation.getOrganisationsElemente().contains(object)) {
			map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
		}

		if (object instanceof Person) {
			Person person = (Person) object;
			// For persons who are FLM on the server date, the grey is replaced: by the weaker FLM
			// colour if they are already in the future organisation, otherwise by the full one.
			if (person.isFLM(dataserver.getServerDate())) {
				if (zukunftsOrganisation.getOrganisationsElemente().contains(object)) {
					map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Colors.FREMDLEISTUNG_FOREGROUND_SCHWACH));
				} else {
					map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Colors.FREMDLEISTUNG_FOREGROUND));
				}
			}
		}

		return map;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		// Persons never show a count.
		if (parent instanceof Person) {
			return null;
		}

		int count = 0;
		// Counts the recursive descendants that are not yet in the future organisation. With 5
		// descendants of which 2 are included, the result is [3]. A count of zero gives null.
		List<IAbstractPersistentEMPSObject> childrenRekursiv = getChildrenRekursiv(parent);
		for (IAbstractPersistentEMPSObject object : childrenRekursiv) {
			if (!zukunftsOrganisation.getOrganisationsElemente().contains(object)) {
				count++;
			}
		}

		if (count > 0) {
			return Arrays.asList(count);
		}
		return null;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		super.attributeChanged(theObject, attribute, value);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		// The reference element and every ancestor up to the top are refreshed, since each of
		// their counts may include it.
		if (theObject instanceof IZukunftsOrganisation) {
			IZukunftsOrganisation zukunftsOrganisation = (IZukunftsOrganisation) theObject;
			OrganisationsElement referenzobjekt = zukunftsOrganisation.getReferenzobjekt();
			if (referenzobjekt != null) {
				fireObjectChanged(referenzobjekt);
				OrganisationsElement parent = referenzobjekt.getParent();
				while (parent != null) {
					fireObjectChanged(parent);
					parent = parent.getParent();
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		if (theObject instanceof IZukunftsOrganisation) {
			IZukunftsOrganisation zukunftsOrganisation = (IZukunftsOrganisation) theObject;
			OrganisationsElement referenzobjekt = zukunftsOrganisation.getReferenzobjekt();
			if (referenzobjekt != null) {
				fireObjectChanged(referenzobjekt);
				OrganisationsElement parent = referenzobjekt.getParent();
				while (parent != null) {
					fireObjectChanged(parent);
					parent = parent.getParent();
				}
			}
		}
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if (object instanceof OrganisationsElement) {
			OrganisationsElement organisationsElement = (OrganisationsElement) object;
			return organisationsElement.getIconkey();
		} else {
			return super.getIconKey(object);
		}
	}

	/**
	 * Unregister all Listener to this Model
	 * now and the listener must not called this model manually!
	 */
	public void prepairRemove() {
		// Detaches from every node under the root first, then from every object id recorded in
		// listeningTo. Both listener collections are then emptied.
		Set<IAbstractPersistentEMPSObject> childrenRekursive = getChildrenRekursive(this.getRoot());
		for (IAbstractPersistentEMPSObject object : childrenRekursive) {
			object.removeEMPSObjectListener(this);
		}

		for (Long id : this.listeningTo) {
			dataserver.getObject(id).removeEMPSObjectListener(this);
		}
		listeningTo.clear();
		listeners.clear();
	}

	/**
	 * Returns the shared map itself, so changes through it affect all callers.
	 */
	public static Map<ZukunftsOrganisationTeam, TreeModelAktuellZukunftsOrganisation> getInstances() {
		return instances;
	}

}
