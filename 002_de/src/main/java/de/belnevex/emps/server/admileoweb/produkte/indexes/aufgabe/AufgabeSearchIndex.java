/*
 * Declares the task search index by registering AufgabeSearchAdapter together with
 * checkCreateAufgabe, which scores an object 1 when it is a PaamAufgabe and 0 for anything else,
 * null included.
 */
package de.belnevex.emps.server.admileoweb.produkte.indexes.aufgabe;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.produkte.adapters.aufgabe.AufgabeSearchAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;

import javax.inject.Inject;

@SearchIndex
public class AufgabeSearchIndex extends AbstractAdmileoSearchIndex {

	@Inject
	public AufgabeSearchIndex(AufgabeSearchAdapter aufgabeAdapter) {
		addSearchAdapter(aufgabeAdapter, this::checkCreateAufgabe);
	}
	
	public Float checkCreateAufgabe(IAbstractPersistentEMPSObject object) {
		if (object instanceof PaamAufgabe) {
			return 1f;
		}
		return 0f;
	}

}
