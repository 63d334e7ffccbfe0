package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * fillContainer ignores its argument and adds no entity, so this container stays empty. It also
 * offers no collector types and no filter types.
 */
public class ContainerStandortdaten extends AbstractDatencotainer<PersistentEMPSObject> {

    public ContainerStandortdaten(EntityFillerInterface entityFillerInterface) {
        super(entityFillerInterface);
    }

    @Override
    public void fillContainer(PersistentEMPSObject einzufuegendesObjekt) {
    }

    @Override
    public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
        return Collections.emptyList();
    }

    @Override
    public Set<FilterType> getPossibleFilterTypes() {
        return Collections.emptySet();
    }
}
