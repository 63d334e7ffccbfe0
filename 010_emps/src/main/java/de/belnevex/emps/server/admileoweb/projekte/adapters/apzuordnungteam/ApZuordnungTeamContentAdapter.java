/*
 * Adapts APZuordnungTeam beans for AbstractContentAdapter. Every bean maps to the content class
 * APZuordnungTeamCls and the single type APZuordnungTeamBasisTyp, so build yields exactly one type
 * id.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnungteam;

import de.belnevex.emps.server.admileoweb.contentobject.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.model.context.shared.contenttype.ContentTypeModel;
import de.belnevex.model.shared.projekte.classes.apzuordnungteam.APZuordnungTeamCls;
import de.belnevex.model.shared.projekte.classes.apzuordnungteam.types.apzuordnungteambasis.APZuordnungTeamBasisTyp;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Named;

@Named
public class ApZuordnungTeamContentAdapter extends AbstractContentAdapter<APZuordnungTeam, APZuordnungTeamCls> {

    @Override
    protected Class<APZuordnungTeamCls> getContentClassModel() {
        return APZuordnungTeamCls.class;
    }

    @Override
    protected Set<Class<? extends ContentTypeModel>> getContentTypes(final APZuordnungTeam source) {
        // Each call builds a new one-element set regardless of the source, so build's empty-set
        // check cannot fail.
        final Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        contentTypeIds.add(APZuordnungTeamBasisTyp.class);
        return contentTypeIds;
    }
}
