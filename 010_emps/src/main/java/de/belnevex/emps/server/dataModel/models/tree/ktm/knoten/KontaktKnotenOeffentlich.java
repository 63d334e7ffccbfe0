/*
 * Leaf for the public contact tree that decides per client connection whether the contact may be
 * shown. Instances are cached per contact and created on first request. Visibility depends on
 * private approvals, the user's system-user flag, the contact's access type and its organisation
 * element approvals.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.HashMap;
import java.util.Map;

public class KontaktKnotenOeffentlich extends KontaktKnoten {

	private final DataServer server;

	protected KontaktKnotenOeffentlich(DataServer server,
			KontaktInterface kontakt, KtmTreeNode parent) {
		super(kontakt, parent);
		this.server = server;
	}

	/**
	 * Shared static cache keyed only by contact, so the first server and parent passed in stay
	 * with the leaf.
	 */
	private static final Map<KontaktInterface, KontaktKnoten> allKnoten = new HashMap<KontaktInterface, KontaktKnoten>();

	public static KontaktKnoten getInstance(DataServer server,
			KontaktInterface kontakt, KtmTreeNode parent) {
		KontaktKnoten kontaktKnoten = allKnoten.get(kontakt);
		if (kontaktKnoten == null) {
			kontaktKnoten = new KontaktKnotenOeffentlich(server, kontakt,
					parent);
			allKnoten.put(kontakt, kontaktKnoten);
		}
		return kontaktKnoten;
	}

	@Override
	public boolean isAvailableFor(ClientConnection connection) {
		Person loggedOnPerson = server.getRechtePersonFor(connection);
		boolean isAvailable = false;
		// Any private approval hides the contact here, whatever else applies.
		if (getKontakt().getAllPrivateKontaktFreigaben().isEmpty()) {
			if (loggedOnPerson.isSystemUser()
					|| getKontakt().getZugriffsTypEnum() == KontaktInterface.ZUGRIFFS_TYP.OEFFENTLICH) {
				isAvailable = true;
			} else {
				for (KontaktOrganisationsElementFreigabe freigabe : getKontakt()
						.getAllKontaktOrganisationsElementFreigaben()) {
					OrganisationsElement organisationsElement = freigabe
							.getOrganisationsElement();
					// A missing recursive flag counts as false.
					boolean rekursiv = (Boolean) ObjectUtils.coalesce(
							freigabe.getRekursivOrganisationselement(), false);
					if (!rekursiv) {
						// A non-recursive approval matches only when its element is the user's own
						// person.
						if (ObjectUtils.equals(organisationsElement,
								loggedOnPerson)) {
							isAvailable = true;
							break;
						}
					} else {
						// A recursive approval matches when the user lies below the approved
						// element.
						if (loggedOnPerson.isUnterhalbVon(organisationsElement)) {
							isAvailable = true;
							break;
						}
					}
				}
			}
		}
		return isAvailable;
	}

}
