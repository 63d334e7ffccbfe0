/*
 * Exposes the filter values set on a report component as report rows. It offers every FilterType
 * and no collector. fillContainer ignores its Void argument and reads the criterion objects held
 * by the filter criterion manager instead.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterionObject;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Container für Filterwerte aus einem Baustein.
 */
public class ContainerFilter extends AbstractDatencotainer<Void> {

	/**
	 * A TreeSet of enum constants iterates in declaration order, and this order fixes the order of
	 * the rows produced below.
	 */
	private final Set<FilterType> possibleFilterTypes = new TreeSet<>(Arrays.asList(FilterType.values()));

	public ContainerFilter(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return possibleFilterTypes;
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Collections.emptyList();
	}

	@Override
	public void fillContainer(Void einzufuegendesObjekt) {
		Map<FilterType, List<FilterCriterionObject>> filterCriterionObjectMap = getFilterCriterionManager()
				.getFilterCriterionObjectMap();

		// Adds one entity for each pair of criterion object and criterion of its type. For
		// example, two criterion objects with three criteria add six entities, while types with no
		// map entry add none.
		for (FilterType filterType : getPossibleFilterTypes()) {
			List<FilterCriterionObject> list = filterCriterionObjectMap.get(filterType);

			if (list == null) {
				continue;
			}

			for (FilterCriterionObject filterCriterionObject : list) {
				for (FilterCriterion filterCriterion : filterType.getFilterCriterion()) {
					addEntity(EntityFiller.getEntityFilter(filterType, filterCriterionObject, filterCriterion, this, super.getEntityFillerInterface()));
				}
			}
		}
	}

}
