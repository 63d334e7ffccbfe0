/*
 * Node for a private contact, cached one per contact, visible only to a system user or to a person
 * named in one of the contact's private releases.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XPrivateransprechpartnerOrganisationselementperson;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KontaktKnotenPrivat extends KontaktKnoten {

	private final DataServer server;

	protected KontaktKnotenPrivat(DataServer server, KontaktInterface kontakt, KtmTreeNode parent) {
		super(kontakt, parent);
		this.server = server;
	}

	/**
	 * Cache keyed by contact; the first parent is kept.
	 */
	private static final Map<KontaktInterface, KontaktKnoten> allKnoten = new HashMap<KontaktInterface, KontaktKnoten>();
	public static KontaktKnoten getInstance(DataServer server, KontaktInterface kontakt, KtmTreeNode parent) {
		KontaktKnoten kontaktKnoten = allKnoten.get(kontakt); 
		if(kontaktKnoten == null) {
			kontaktKnoten = new KontaktKnotenPrivat(server, kontakt, parent);
			allKnoten.put(kontakt, kontaktKnoten);
		}
		return kontaktKnoten;
	}

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		Person loggedOnPerson = this.server.getRechtePersonFor(context);

		// With no private releases the loop never runs, so even a system user gets false.
		boolean isAvailable = false;
		List<XPrivateransprechpartnerOrganisationselementperson> allPrivateKontaktFreigaben = getKontakt().getAllPrivateKontaktFreigaben();
		for(XPrivateransprechpartnerOrganisationselementperson freigabe: allPrivateKontaktFreigaben) {
			// The flag only ever goes from false to true; with releases for persons A and B and
			// user B, the first pass yields false and the second true.
			isAvailable |= loggedOnPerson.isSystemUser() 
					|| loggedOnPerson.equals(freigabe.getOrganisationselementPerson());
		}
		return isAvailable;
	}


}
