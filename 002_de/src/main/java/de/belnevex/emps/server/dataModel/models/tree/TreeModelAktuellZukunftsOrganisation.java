/*
 * Shows the own company's organisation (the root is taken from Company.EIGENE) as a tree for one
 * ZukunftsOrganisationTeam. Nodes already among that team's organisation elements are shown in
 * grey, and each non-person node shows how many of its descendants are not yet assigned. Each new
 * model is stored in a static map keyed by its team, so other code can find it through
 * getInstances. When a future-organisation object is created or deleted, its reference object and
 * every ancestor are refreshed so that counts and colours are recomputed. prepairRemove detaches
 * this model from the objects it listens to.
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
	 * The map is keyed by team, so constructing a second model for the same team replaces the
	 * earlier entry.
	 */
	private static final Map<ZukunftsOrganisationTeam, TreeModelAktuellZukunftsOrganisation> instances = new HashMap<>();

	private static final boolean ZEIGE_UNGUELTIGE = true;
	private static final boolean ZEIGE_FLM_PERSONEN_IM_EINSATZTEAM = true;

	private static final boolean ZEIGE_PERSONEN_IMMER = true;

	private static final boolean ZEIGE_VERSTECKTE_TEAMS = true;
	private static final boolean ZEIGE_PERSONEN_AUS_HIDDEN_TEAMS_UNTER_FIRMA = false;

	private static final boolean ZEIGE_BEWERBUNGEN = false;
	private static final boolean ZEIGE_NUR_FLM = false;

	private static final boolean SHOW_EINTRITT_IN_ZUKUNFT = true;

	private static final boolean ZEIGE_PERSONEN = true;
	private static final boolean ZEIGE_ABWESENHEITEN = false;
	private static final boolean ZEIGE_AUSTRITTE = false;
	private static final boolean ZEIGE_PASSIVE = false;
	private static final boolean ZEIGE_IMPORTIERTE = false;

	private final ZukunftsOrganisationTeam zukunftsOrganisation;

	public TreeModelAktuellZukunftsOrganisation(final DataServer dataServer, final ZukunftsOrganisationTeam zukunftsOrganisation) {
		// Anzeigeoptionen des Organisationsbaums
		super("aktuell_zukunftsorganisation", dataServer, dataServer.getObjectsByJavaConstant(Company.class, Company.EIGENE),
				false, false, false, false, true, true, false, false, false, true, true, true, true, false, true, true, true);

		this.zukunftsOrganisation = zukunftsOrganisation;
		// The model registers itself only after the field is set, because getUserData and
		// getChildCountComponents read zukunftsOrganisation.
		instances.put(zukunftsOrganisation, this);
	}

	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(final IAbstractPersistentEMPSObject object) {

		final Map<SimpleTreeNode.KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();

		// An element that is already part of the future organisation gets grey text; the checks
		// below for persons may overwrite this colour.
		if (zukunftsOrganisation.getOrganisationsElemente().contains(object)) {
			map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
		}

		if (object instanceof Person) {
			final Person person = (Person) object;

			// Fremdleister repräsentanten
			if (person.isFLM(dataserver.getServerDate())) {

				// For an FLM person the grey is replaced: an already assigned person gets the
				// weaker Fremdleistung colour, and an unassigned one gets the full colour.
				if (zukunftsOrganisation.getOrganisationsElemente().contains(object)) {
					map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Colors.FREMDLEISTUNG_FOREGROUND_SCHWACH));
				}
				else {
					map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Colors.FREMDLEISTUNG_FOREGROUND));
				}
			}
		}

		return map;
	}

	@Override
	public List<Integer> getChildCountComponents(final IAbstractPersistentEMPSObject parent) {

		// Persons are leaves here, so they get no count.
		if (parent instanceof Person) {
			return null;
		}

		// Counts the descendants at every depth that are not yet in the future organisation. For
		// example, a team with 5 descendants of which 3 are assigned yields [2].
		int count = 0;

		final List<IAbstractPersistentEMPSObject> childrenRekursiv = getChildrenRekursiv(parent);
		for (final IAbstractPersistentEMPSObject object : childrenRekursiv) {

			if (!zukunftsOrganisation.getOrganisationsElemente().contains(object)) {
				count++;
			}
		}

		// Returns null instead of [0] when everything below is assigned, so no count is attached
		// to the node.
		if (count > 0) {
			return Arrays.asList(count);
		}

		return null;
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {

		super.objectDeleted(theObject);

		// Adding or removing a future-organisation object changes which elements count as
		// assigned, so the counts of the reference object and of all its ancestors can change.
		if (theObject instanceof IZukunftsOrganisation) {

			final IZukunftsOrganisation zukunftsOrganisation = (IZukunftsOrganisation) theObject;

			final OrganisationsElement referenzobjekt = zukunftsOrganisation.getReferenzobjekt();
			if (referenzobjekt != null) {

				fireObjectChanged(referenzobjekt);

				OrganisationsElement parent = referenzobjekt.getParent();

				// Walks up through getParent until it returns null, refreshing each level of the
				// branch.
				while (parent != null) {

					fireObjectChanged(parent);

					parent = parent.getParent();
				}
			}
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {

		super.objectCreated(theObject);

		// Mirrors objectDeleted, so a newly created assignment also refreshes the reference object
		// and its whole ancestor chain.
		if (theObject instanceof IZukunftsOrganisation) {

			final IZukunftsOrganisation zukunftsOrganisation = (IZukunftsOrganisation) theObject;

			final OrganisationsElement referenzobjekt = zukunftsOrganisation.getReferenzobjekt();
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
	public String getIconKey(final IAbstractPersistentEMPSObject object) {

		// Organisation elements supply their own icon key; all other objects fall back to the base
		// tree's choice.
		if (object instanceof OrganisationsElement) {
			final OrganisationsElement organisationsElement = (OrganisationsElement) object;

			return organisationsElement.getIconkey();
		}

		return super.getIconKey(object);
	}

	/**
	 * Removes this model as a listener, first from every object currently in the tree and then
	 * from each object id recorded in listeningTo, and afterwards clears listeningTo and
	 * listeners. It does not remove the entry in the static instances map.
	 */
	public void prepairRemove() {

		Set<IAbstractPersistentEMPSObject> childrenRekursive = this.getChildrenRekursive(getRoot());

		for (IAbstractPersistentEMPSObject object : childrenRekursive) {
			object.removeEMPSObjectListener(this);
		}

		for (Long id : listeningTo) {
			dataserver.getObject(id.longValue()).removeEMPSObjectListener(this);
		}

		listeningTo.clear();
		listeners.clear();
	}

	/**
	 * Returns the static map itself, so changes made by callers affect the registry.
	 */
	public static Map<ZukunftsOrganisationTeam, TreeModelAktuellZukunftsOrganisation> getInstances() {
		return instances;
	}
}
