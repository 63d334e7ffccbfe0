/*
 * Structure node for a contact inside one CRM area. It keeps the area so that its children are
 * also area-bound nodes. It is visible only when the area releases the contact for the logged-on
 * user's level-separation element and the inherited check also passes.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import java.util.HashMap;
import java.util.Map;

public class KontaktKnotenCrmBereich extends KontaktKnotenStruktur  {

	private final CrmBereich crmBereich;
	private final DataServer dataServer;
	
	protected KontaktKnotenCrmBereich(DataServer dataServer, KontaktInterface kontakt, CrmBereich crmBereich, KtmTreeNode parent) {
		super(dataServer, kontakt, parent);
		this.dataServer = dataServer;
		this.crmBereich = crmBereich;
	}
	
	/**
	 * Two-level cache, first by area and then by contact, so the same contact gets one node per
	 * area; the parent passed on first creation sticks for later lookups.
	 */
	private static final Map<CrmBereich, Map<KontaktInterface, KontaktKnoten>> allKnoten = new HashMap<CrmBereich, Map<KontaktInterface, KontaktKnoten>>();
	public static KontaktKnoten getInstance(DataServer server, CrmBereich crmBereich, KontaktInterface kontakt, KtmTreeNode parent) {
		Map<KontaktInterface, KontaktKnoten> crmBereichKnoten = allKnoten.get(crmBereich);
		if(crmBereichKnoten == null) {
			crmBereichKnoten = new HashMap<>();
			allKnoten.put(crmBereich, crmBereichKnoten);
		}
		
		KontaktKnoten kontaktKnoten = crmBereichKnoten.get(kontakt);
		if(kontaktKnoten == null) {
			kontaktKnoten = 
					new KontaktKnotenCrmBereich(server, kontakt, crmBereich, parent);
				crmBereichKnoten.put(kontakt, kontaktKnoten);
		}
		return kontaktKnoten;
	}

	@Override
	protected KontaktKnoten getKontaktKnoten(KontaktInterface kontakt) {
		// Used by the inherited getChildren, so child persons and companies are built as nodes of
		// this area, not as plain structure nodes.
		return getInstance(this.dataServer, this.crmBereich, kontakt, this);
	}
	
	@Override
	public boolean isAvailableFor(ThreadContext context) {
		Person loggedOnUser = this.dataServer.getRechtePersonFor(context);
		
		OrganisationsElement organisationsElementEbenenTrennung = loggedOnUser.getCrmOrganisationsElementEbenenTrennung();
		
		final KontaktInterface kontakt = getKontakt();
		final boolean hatFreigabeFuerKontakt = crmBereich.hatFreigabeFuerKontakt(kontakt, organisationsElementEbenenTrennung);
		
		// Both checks run; the area release is computed even if the inherited check already fails.
		final boolean availableFor = super.isAvailableFor(context);
		return availableFor && hatFreigabeFuerKontakt;
	}

	
	
}
