/*
 * A search index with no behaviour beyond its base class, registered by annotation and created
 * through an injectable constructor.
 */
package de.belnevex.emps.server.admileoweb;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;

import javax.inject.Inject;

@SearchIndex
public class EmptySearchIndex extends AbstractAdmileoSearchIndex {

	@Inject
	public EmptySearchIndex() {
		super();
	}
}
