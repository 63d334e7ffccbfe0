/*
 * Derives the resource assignment changes from a finished Vorgang comparison, so the Vorgang
 * comparison must run first. Every assignment of an added Vorgang counts as added, and every
 * assignment of a removed Vorgang counts as removed. For Vorgaenge present on both sides, the
 * before and after assignments are matched by resource ID and split into added, removed, changed
 * and unchanged. Added assignments are also mapped to the Vorgang they belong to, and both project
 * states are passed through from the Vorgang result.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource;

import com.google.common.base.Objects;

import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangXPersonPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangPair;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangStateCompareResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ResourceStateComparatorImpl implements ResourceStateComparator {

	@Inject
	public ResourceStateComparatorImpl() {}

	@Override
	public ResourceStateCompareResult compare(VorgangStateCompareResult vorgangStateCompareResult) {
		List<VorgangXPersonPojo> removedXVorgangPersons = new ArrayList<>();
		List<VorgangXPersonPojo> addedXVorgangPersonPojos = new ArrayList<>();
		// Links each added assignment to its Vorgang: the new Vorgang itself for added Vorgaenge,
		// and the before state of the pair for Vorgaenge present on both sides.
		Map<VorgangXPersonPojo, VorgangPojo> mapVorgangPojoAddedResources = new HashMap<>();
		List<ResourcePair> changedResources = new ArrayList<>();
		List<ResourcePair> unchangedResources = new ArrayList<>();

		List<VorgangPojo> removedVorgaenge = vorgangStateCompareResult.getRemovedVorgaenge();
		List<VorgangPojo> addedVorgaenge = vorgangStateCompareResult.getAddedVorgaenge();
		List<VorgangPair> changedVorgaenge = vorgangStateCompareResult.getChangedVorgaenge();
		List<VorgangPair> unchangedVorgaenge = vorgangStateCompareResult.getUnchangedVorgaenge();

		for (VorgangPojo vorgangPojo : addedVorgaenge) {
			List<VorgangXPersonPojo> resources = vorgangPojo.getResources();
			for (VorgangXPersonPojo element : resources) {
				addedXVorgangPersonPojos.add(element);
				mapVorgangPojoAddedResources.put(element, vorgangPojo);
			}
		}

		for (VorgangPojo vorgangPojo : removedVorgaenge) {
			List<VorgangXPersonPojo> resources = vorgangPojo.getResources();
			removedXVorgangPersons.addAll(resources);
		}

		// Changed and unchanged Vorgaenge are both scanned, so resource differences are found
		// whatever the Vorgang comparison decided about the Vorgang itself.
		List<VorgangPair> restVorgaenge = new ArrayList<>();
		restVorgaenge.addAll(changedVorgaenge);
		restVorgaenge.addAll(unchangedVorgaenge);

		for (VorgangPair vorgangPair : restVorgaenge) {
			List<VorgangXPersonPojo> resourcesBefore = vorgangPair.getBefore().getResources();
			List<VorgangXPersonPojo> resourcesAfter = vorgangPair.getAfter().getResources();

			// Collectors.toMap throws IllegalStateException if one Vorgang lists the same resource
			// ID twice on either side.
			Map<Long, VorgangXPersonPojo> mapIdResourceBefore = resourcesBefore.stream()
					.collect(Collectors.toMap(VorgangXPersonPojo::getResourceId, x -> x));
			Map<Long, VorgangXPersonPojo> mapIdResourceAfter = resourcesAfter.stream()
					.collect(Collectors.toMap(VorgangXPersonPojo::getResourceId, x -> x));

			// Streams over the list rather than the map, so added and removed assignments keep the
			// order of each Vorgang's resource list.
			resourcesAfter.stream()
					.filter(xvpp -> !mapIdResourceBefore.containsKey(xvpp.getResourceId()))
					.forEach(xvpp -> {
						addedXVorgangPersonPojos.add(xvpp);
						mapVorgangPojoAddedResources.put(xvpp, vorgangPair.getBefore());
					});

			resourcesBefore.stream()
					.filter(xvpp -> !mapIdResourceAfter.containsKey(xvpp.getResourceId()))
					.forEach(removedXVorgangPersons::add);


			// Only IDs present on both sides reach getChanges; the null check skips the IDs
			// already recorded as removed. For example, before IDs {1,2} and after IDs {2,3} give
			// 3 as added, 1 as removed and one pair for 2.
			for (VorgangXPersonPojo resourceBefore : resourcesBefore) {
				VorgangXPersonPojo resourceAfter = mapIdResourceAfter.get(resourceBefore.getResourceId());
				if (resourceAfter == null) {
					continue;
				}
				Collection<ResourceStateChangeValue> changes = getChanges(resourceBefore, resourceAfter);

				ResourcePair resourcePair = ResourcePair.builder()
						.withBefore(resourceBefore)
						.withAfter(resourceAfter)
						.withChanges(changes)
						.build();
				if (changes.isEmpty()) {
					unchangedResources.add(resourcePair);
				} else {
					changedResources.add(resourcePair);
				}
			}

		}

		return ResourceStateCompareResult.builder()
				.withRemovedResources(removedXVorgangPersons)
				.withAddedResources(addedXVorgangPersonPojos)
				.withChangedResources(changedResources)
				.withUnchangedResources(unchangedResources)
				.withMapVorgangPojoAddedResources(mapVorgangPojoAddedResources)
				.withBefore(vorgangStateCompareResult.getBefore())
				.withAfter(vorgangStateCompareResult.getAfter())
				.build();
	}

	/**
	 * Compares the active flag, the responsible flag and the role, in that order, and records the
	 * after value for each difference; an empty result means the pair is unchanged.
	 */
	private Collection<ResourceStateChangeValue> getChanges(VorgangXPersonPojo before, VorgangXPersonPojo after) {
		List<ResourceStateChangeValue> changes = new ArrayList<>();

		boolean aktivBefore = before.isActive();
		boolean aktivAfter = after.isActive();

		if (aktivBefore != aktivAfter) {
			ResourceStateChangeValue build = ResourceStateChangeValue.builder()
					.withResourceStateChange(ResourceStateChange.IS_AKTIV)
					.withBooleanValue(aktivAfter)
					.build();
			changes.add(build);
		}

		boolean isVerantwortlichBefore = before.isResponsible();
		boolean isVerantwortlichAfter = after.isResponsible();

		if (isVerantwortlichBefore != isVerantwortlichAfter) {
			ResourceStateChangeValue build = ResourceStateChangeValue.builder()
					.withResourceStateChange(ResourceStateChange.IS_VERANTWORTLICH)
					.withBooleanValue(isVerantwortlichAfter)
					.build();
			changes.add(build);
		}

		String rolleBefore = before.getRolle();
		String rolleAfter = after.getRolle();

		// Guava's Objects.equal treats two nulls as equal, so null to null is no change, while "X"
		// to null yields a ROLLE entry with a null value.
		if (!Objects.equal(rolleBefore, rolleAfter)) {
			ResourceStateChangeValue build = ResourceStateChangeValue.builder()
					.withResourceStateChange(ResourceStateChange.ROLLE)
					.withStringValue(rolleAfter)
					.build();
			changes.add(build);
		}

		return changes;
	}

}
