/*
 * Node for a public contact, cached one per contact. A contact with any private release is never
 * shown through this node. Otherwise a system user, or any user for a contact of public access
 * type, sees it. Other users need an organisational release that names them directly or, if
 * recursive, an element they sit below.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import java.util.HashMap;
import java.util.Map;

public class KontaktKnotenOeffentlich extends KontaktKnoten {

	private final DataServer server;
	protected KontaktKnotenOeffentlich(DataServer server, KontaktInterface kontakt, KtmTreeNode parent) {
		super(kontakt, parent);
		this.server = server;
	}

	/**
	 * Own cache per contact; the first caller's parent and server are kept.
	 */
	private static final Map<KontaktInterface, KontaktKnoten> allKnoten = new HashMap<>();
	public static KontaktKnoten getInstance(DataServer server, KontaktInterface kontakt, KtmTreeNode parent) {
		KontaktKnoten kontaktKnoten = allKnoten.get(kontakt); 
		if(kontaktKnoten == null) {
			kontaktKnoten = new KontaktKnotenOeffentlich(server, kontakt, parent);
			allKnoten.put(kontakt, kontaktKnoten);
		}
		return kontaktKnoten;
	}
	
	@Override
	public boolean isAvailableFor(ThreadContext context) {
		Person loggedOnPerson = this.server.getRechtePersonFor(context);
		
		boolean isAvailable = false;
		if(getKontakt().getAllPrivateKontaktFreigaben().isEmpty()) {
			// ist oeffentlich
			if(loggedOnPerson.isSystemUser()
					|| getKontakt().getZugriffsTypEnum() == KontaktInterface.ZUGRIFFS_TYP.OEFFENTLICH) {
				isAvailable = true;
			}
			else {
				// check ob freigegeben
				for(KontaktOrganisationsElementFreigabe freigabe: getKontakt().getAllKontaktOrganisationsElementFreigaben()) {
					OrganisationsElement organisationsElement = freigabe.getOrganisationsElement();
					// A missing recursive flag counts as false, so the release must then match the
					// person exactly.
					boolean rekursiv = (boolean) ObjectUtils.coalesce(freigabe.getRekursivOrganisationselement(), Boolean.FALSE);
					if(!rekursiv) {
						if(ObjectUtils.equals(organisationsElement, loggedOnPerson)) {
							isAvailable = true;
							break;
						}
					} else {
						// Recursive release: any person for whom isUnterhalbVon holds for the
						// released element is admitted; the first match ends the loop.
						if(loggedOnPerson.isUnterhalbVon(organisationsElement)) {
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
