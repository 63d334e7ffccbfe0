/*
 * Alphabet node for the structure part of the contact tree; only some companies get a child node
 * here, as a KontaktKnotenStruktur from that class's cache.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import java.util.Arrays;
import java.util.List;

public class AlphabetKnotenStruktur extends AlphabetKnoten {


	public AlphabetKnotenStruktur(DataServer objectStore, Character buchstabe, KtmTreeNode parent) {
		super(objectStore, buchstabe, parent);
	}

	@Override
	protected KontaktKnoten getKontaktKnoten(KontaktInterface kontakt, DataServer dataServer) {
		// A node is made only for a Company whose parent company exists and has a Java constant; a
		// Person, a top-level company or a company under a parent without a constant yields null.
		if(kontakt instanceof Company) {
			Company company = (Company) kontakt;
			if (company.getCompany() != null) {
				Company parentCompany = company.getCompany();
				if (parentCompany.getJavaConstant() != null) {
					return KontaktKnotenStruktur.getInstance(dataServer, kontakt, this);
				}
			} 
		}
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
