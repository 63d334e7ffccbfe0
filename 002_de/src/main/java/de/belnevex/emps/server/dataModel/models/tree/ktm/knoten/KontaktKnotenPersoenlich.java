/*
 * Node for a personal contact: it reuses the public access check and also demands the personal
 * access type.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import java.util.HashMap;
import java.util.Map;

public class KontaktKnotenPersoenlich extends KontaktKnotenOeffentlich {
	
	private final DataServer server;
	private KontaktKnotenPersoenlich(DataServer server, KontaktInterface kontakt, KtmTreeNode parent) {
		super(server, kontakt, parent);
		this.server = server;
	}

	/**
	 * This cache is separate from the public one, so one contact can have a node in each class.
	 */
	private static final Map<KontaktInterface, KontaktKnoten> allKnoten = new HashMap<KontaktInterface, KontaktKnoten>();
	public static KontaktKnoten getInstance(DataServer server, KontaktInterface kontakt, KtmTreeNode parent) {
		KontaktKnoten kontaktKnoten = allKnoten.get(kontakt); 
		if(kontaktKnoten == null) {
			kontaktKnoten = new KontaktKnotenPersoenlich(server, kontakt, parent);
			allKnoten.put(kontakt, kontaktKnoten);
		}
		return kontaktKnoten;
	}

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		KontaktInterface.ZUGRIFFS_TYP zugriffsTYP = getKontakt().getZugriffsTypEnum();
		// Since PERSOENLICH is not OEFFENTLICH, the inherited check passes only for a system user
		// or a matching organisational release, and only when the contact has no private releases.
		return super.isAvailableFor(context) &&
				zugriffsTYP == KontaktInterface.ZUGRIFFS_TYP.PERSOENLICH;
	}

}
