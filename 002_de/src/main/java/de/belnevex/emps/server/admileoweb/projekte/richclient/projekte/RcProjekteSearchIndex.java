/*
 * Registers four adapters with the inherited search-index base: ProjektElement, Arbeitspaket,
 * APZuordnungTeam and APZuordnungPerson. Each adapter is paired with its own check method
 * reference. Every check method here ignores its argument and returns 1.0f, so the four
 * registrations differ only in their adapter.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.projekte;

import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcApZuordnungPersonAdapter;
import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcApZuordnungTeamAdapter;
import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcArbeitspaketAdapter;
import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcProjektElementAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import javax.inject.Inject;

public class RcProjekteSearchIndex extends AbstractAdmileoSearchIndex {

	@Inject
	public RcProjekteSearchIndex(final RcProjektElementAdapter peAdapter,
			final RcArbeitspaketAdapter apAdapter,
			final RcApZuordnungTeamAdapter apTeamAdapter,
			final RcApZuordnungPersonAdapter apPersonAdapter) {
		// Each adapter gets a separate method reference, so one kind's value can be changed
		// without touching the others. Registration follows the constructor parameter order.
		addSearchAdapter(peAdapter, this::checkCreateProjektElement);
		addSearchAdapter(apAdapter, this::checkCreateArbeitspaket);
		addSearchAdapter(apTeamAdapter, this::checkCreateAPZuordnungTeam);
		addSearchAdapter(apPersonAdapter, this::checkCreateAPZuordnungPerson);
	}

	/**
	 * The object is never read; any input, null included, yields 1.0f, as do the three checks
	 * below.
	 */
	public Float checkCreateProjektElement(final IAbstractPersistentEMPSObject object) {
		return 1.0f;
	}

	public Float checkCreateArbeitspaket(final IAbstractPersistentEMPSObject object) {
		return 1.0f;
	}

	public Float checkCreateAPZuordnungTeam(final IAbstractPersistentEMPSObject object) {
		return 1.0f;
	}

	public Float checkCreateAPZuordnungPerson(final IAbstractPersistentEMPSObject object) {
		return 1.0f;
	}

}
