/*
 * Emits the report's active filter settings as entities. For every filter type known to the enum,
 * it looks up the criterion objects held by the filter criterion manager. It then adds one entity
 * for each combination of criterion object and criterion defined by that filter type. It needs no
 * input object and no object collector.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterionObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ContainerFilter extends AbstractDatencotainer<Void> {

	/**
	 * Holds all enum values in a TreeSet, so fillContainer visits filter types in their natural
	 * enum order.
	 */
	private final Set<BerichtFilterType> possibleFilterTypes = new TreeSet<>(Arrays.asList(BerichtFilterType.values()));

	public ContainerFilter(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return possibleFilterTypes;
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.emptyList();
	}

	@Override
	public void fillContainer(Void einzufuegendesObjekt) {
		// The map comes from the base class's filter criterion manager; filter types with no entry
		// were not set for this report.
		Map<BerichtFilterType, List<FilterCriterionObject>> filterCriterionObjectMap = getFilterCriterionManager().getFilterCriterionObjectMap();

		for(BerichtFilterType filterType : getPossibleFilterTypes()) {
			List<FilterCriterionObject> list = filterCriterionObjectMap.get(filterType);

			// An unset filter type contributes no entities.
			if(list == null) {
				continue;
			}

			for(FilterCriterionObject filterCriterionObject : list) {
				// Example: a filter type with two criteria and three criterion objects yields six
				// entities.
				for(BerichtFilterCriterion filterCriterion : filterType.getFilterCriterion()) {
					addEntity(EntityFiller.getEntityFilter(filterType, filterCriterionObject, filterCriterion, this, super.getEntityFillerInterface()));
				}
			}
		}

	}

}
