/*
 * Leaf for a contact inside one CRM area. Instances are cached per area and contact. Visibility
 * adds the area's approval check to the rules of KontaktKnotenStruktur.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.HashMap;
import java.util.Map;

public class KontaktKnotenCrmBereich extends KontaktKnotenStruktur {

	private final CrmBereich crmBereich;
	private final DataServer dataServer;

	protected KontaktKnotenCrmBereich(DataServer server,
			KontaktInterface kontakt, CrmBereich crmBereich, KtmTreeNode parent) {
		super(server, kontakt, parent);
		this.dataServer = server;
		this.crmBereich = crmBereich;
	}

	/**
	 * Two-level cache shared by all instances: area, then contact, then leaf.
	 */
	private static final Map<CrmBereich, Map<KontaktInterface, KontaktKnoten>> allKnoten = new HashMap<CrmBereich, Map<KontaktInterface, KontaktKnoten>>();

	/**
	 * A leaf keeps the server and parent from the call that created it; later calls for the same
	 * area and contact return that leaf unchanged.
	 */
	public static KontaktKnoten getInstance(DataServer dataServer,
			CrmBereich crmBereich, KontaktInterface kontakt, KtmTreeNode parent) {
		Map<KontaktInterface, KontaktKnoten> crmBereichKnoten = allKnoten
				.get(crmBereich);
		if (crmBereichKnoten == null) {
			crmBereichKnoten = new HashMap<KontaktInterface, KontaktKnoten>();
			allKnoten.put(crmBereich, crmBereichKnoten);
		}
		KontaktKnoten kontaktKnoten = crmBereichKnoten.get(kontakt);
		if (kontaktKnoten == null) {
			kontaktKnoten = new KontaktKnotenCrmBereich(dataServer, kontakt,
					crmBereich, parent);
			crmBereichKnoten.put(kontakt, kontaktKnoten);
		}
		return kontaktKnoten;
	}

	@Override
	public boolean isAvailableFor(ClientConnection connection) {
		Person loggedOnUser = dataServer.getRechtePersonFor(connection);
		OrganisationsElement organisationsElementEbenenTrennung = loggedOnUser
				.getCrmOrganisationsElementEbenenTrennung();
		// Both checks must pass: the inherited rule and an approval of the area for this contact
		// at the logged-on user's CRM level-separation organisation element.
		return super.isAvailableFor(connection)
				&& crmBereich.hatFreigabeFuerKontakt(getKontakt(),
						organisationsElementEbenenTrennung);
	}
}
