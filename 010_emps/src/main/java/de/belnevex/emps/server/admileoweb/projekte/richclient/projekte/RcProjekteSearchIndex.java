/*
 * Search index that combines four injected adapters: RcProjektElement, RcArbeitspaket,
 * RcApZuordnungTeam and RcApZuordnungPerson. Each is registered with the inherited machinery
 * alongside a check method of this instance. All four checks return true without inspecting their
 * argument, so each accepts any object passed to it.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.projekte;

import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcApZuordnungPersonAdapter;
import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcApZuordnungTeamAdapter;
import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcArbeitspaketAdapter;
import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcProjektElementAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

public class RcProjekteSearchIndex extends AbstractSearchIndex {

    @Inject
    public RcProjekteSearchIndex(RcProjektElementAdapter peAdapter, RcArbeitspaketAdapter apAdapter, RcApZuordnungTeamAdapter apTeamAdapter, RcApZuordnungPersonAdapter apPersonAdapter) {
        // Each adapter is paired with a method reference on this instance, so the checks run
        // against this index object and not against a copy.
        addSearchAdapter(peAdapter, this::checkCreateProjektElement);
        addSearchAdapter(apAdapter, this::checkCreateArbeitspaket);
        addSearchAdapter(apTeamAdapter, this::checkCreateAPZuordnungTeam);
        addSearchAdapter(apPersonAdapter, this::checkCreateAPZuordnungPerson);
    }

    public boolean checkCreateProjektElement(IAbstractPersistentEMPSObject peObj) {
        return true;
    }

    public boolean checkCreateArbeitspaket(IAbstractPersistentEMPSObject apObject) {
        return true;
    }

    public boolean checkCreateAPZuordnungTeam(IAbstractPersistentEMPSObject apZuordObject) {
        return true;
    }

    public boolean checkCreateAPZuordnungPerson(IAbstractPersistentEMPSObject apZuordObject) {
        return true;
    }
}
