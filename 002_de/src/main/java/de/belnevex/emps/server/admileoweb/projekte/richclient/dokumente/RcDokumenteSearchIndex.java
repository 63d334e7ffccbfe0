/*
 * Registers the RcDokumentVersionAdapter with the inherited search-index base, paired with
 * checkCreateDokumentVersion as its check method.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.dokumente;

import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcDokumentVersionAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import javax.inject.Inject;

public class RcDokumenteSearchIndex extends AbstractAdmileoSearchIndex {

	@Inject
	public RcDokumenteSearchIndex(final RcDokumentVersionAdapter dvAdapter) {
		addSearchAdapter(dvAdapter, this::checkCreateDokumentVersion);
	}

	/**
	 * Returns 0.0f whatever object is passed, null included, unlike the 1.0f that the Konto and
	 * Projekte indexes return from their checks.
	 */
	public Float checkCreateDokumentVersion(final IAbstractPersistentEMPSObject object) {
		return 0.0f;
	}

}
