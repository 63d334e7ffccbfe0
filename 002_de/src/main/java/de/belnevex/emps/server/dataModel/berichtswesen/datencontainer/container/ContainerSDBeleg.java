/*
 * Builds one report entity per SDBeleg through EntityFiller.getEntitySDBeleg. It serves only the
 * SD_BELEGE collector type and declares no filter types.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerSDBeleg extends AbstractDatencotainer<SDBeleg> {

    public ContainerSDBeleg(EntityFillerInterface entityFillerInterface) {
        super(entityFillerInterface);
    }

    @Override
    public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
        // singletonList returns an immutable one-element list, so callers cannot add collector
        // types to it.
        return Collections.singletonList(ObjectCollectorType.SD_BELEGE);
    }

    @Override
    public void fillContainer(SDBeleg sdBeleg) {
        addEntity(EntityFiller.getEntitySDBeleg(sdBeleg, this, this.getEntityFillerInterface()));
    }

    @Override
    public Set<BerichtFilterType> getPossibleFilterTypes() {
        return Collections.emptySet();
    }
}
