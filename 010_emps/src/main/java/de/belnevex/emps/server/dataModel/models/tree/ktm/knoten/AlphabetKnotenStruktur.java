/*
 * Alphabet folder that lists only companies belonging to a parent company.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

public class AlphabetKnotenStruktur extends AlphabetKnoten {

	public AlphabetKnotenStruktur(DataServer dataServer, Character buchstabe,
			KtmTreeNode parent) {
		super(dataServer, buchstabe, parent);
	}

	@Override
	protected KontaktKnoten getKontaktKnoten(KontaktInterface kontakt,
			DataServer dataServer) {
		// Returns a leaf only for a company whose parent company has a non-null java constant.
		// Persons and other companies get null, so getChildren and the event handlers skip them.
		if (kontakt instanceof Company) {
			Company company = (Company) kontakt;
			if (company.getCompany() != null) {
				Company parentCompany = company.getCompany();
				if (parentCompany.getJavaConstant() != null) {
					return KontaktKnotenStruktur.getInstance(dataServer,
							kontakt, this);
				}
			}
		}
		return null;
	}
}
