/*
 * Compares the links of two project states by ID and sorts them into added, removed, changed and
 * unchanged groups. Both link lists are first turned into ID maps, and each group is then found by
 * key lookups between the two maps. Links present in both are compared field by field in
 * getChanges. The result carries the four lists together with both project objects.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link;

import de.belnevex.admileoweb.projekte.shared.gantt.LinkPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class LinkStateComparatorImpl implements LinkStateComparator {

	@Inject
	public LinkStateComparatorImpl() {}

	@Override
	public LinkStateCompareResult compare(ProjektPojo before, ProjektPojo after) {
		List<LinkPojo> removedLinks = new ArrayList<>();
		List<LinkPojo> addedLinks = new ArrayList<>();
		List<LinkPair> changedLinks = new ArrayList<>();
		List<LinkPair> unchangedLinks = new ArrayList<>();

		// Collectors.toMap throws IllegalStateException if two links in one project share an ID,
		// so IDs must be unique within each project.
		Map<Long, LinkPojo> mapIdLinkBefore = before.getLinks().stream()
				.collect(Collectors.toMap(LinkPojo::getId, lp -> lp));
		Map<Long, LinkPojo> mapIdLinkAfter = after.getLinks().stream()
				.collect(Collectors.toMap(LinkPojo::getId, lp -> lp));

		// Iteration runs over the map, so the order of the added links need not follow the order
		// of the input list; the same holds for removed, changed and unchanged.
		mapIdLinkAfter.entrySet().stream()
				// braucht nur diejenigen Links, die es vorher nicht gab.
				.filter(e -> !mapIdLinkBefore.containsKey(e.getKey()))
				.map(Map.Entry::getValue)
				.forEach(addedLinks::add);

		mapIdLinkBefore.entrySet().stream()
				.filter(e -> !mapIdLinkAfter.containsKey(e.getKey()))
				.map(Map.Entry::getValue)
				.forEach(removedLinks::add);

		// An ID found in both maps yields a pair. An empty change list puts the pair in unchanged
		// and any difference puts it in changed, so every common ID lands in exactly one of the
		// two.
		mapIdLinkAfter.entrySet().stream()
				.filter(e -> mapIdLinkBefore.containsKey(e.getKey()))
				.forEach(e -> {
					LinkPojo linkBefore = mapIdLinkBefore.get(e.getKey());
					LinkPojo linkAfter = e.getValue();

					Collection<LinkStateChangeValue> changes = getChanges(linkBefore, linkAfter);

					LinkPair linkPair = LinkPair.builder()
							.withBefore(linkBefore)
							.withAfter(linkAfter)
							.withChanges(changes)
							.build();
					if (changes.isEmpty()) {
						unchangedLinks.add(linkPair);
					} else {
						changedLinks.add(linkPair);
					}
				});

		return LinkStateCompareResult.builder()
				.withRemovedLinks(removedLinks)
				.withAddedLinks(addedLinks)
				.withChangedLinks(changedLinks)
				.withUnchangedLinks(unchangedLinks)
				.withBefore(before)
				.withAfter(after)
				.build();
	}

	/**
	 * Vergleicht die Werte des alten und des neuen Links. Dabei wird das Target, das Source und das Lag jeweils verglichen.
	 * Der after-Link wird als SoT gesetzt, will heisst, in dem Value Objekt wird der Wert while after-Value eingetragen.
	 * @param before
	 * @param after
	 * @return Collection<LinkStateChangeValue>
	 */
	private Collection<LinkStateChangeValue> getChanges(LinkPojo before, LinkPojo after) {
		// Checks run in the order source, target, lag. For example, source 7 to 7, target 8 to 9
		// and lag 2 to 5 yields a TARGET entry with 9, then a LAG entry with 5. A new list is
		// returned on each call, so the caller's isEmpty check never sees null.
		List<LinkStateChangeValue> changes = new ArrayList<>();

		long idSourceBefore = before.getSource();
		long idSourceAfter = after.getSource();

		if (idSourceBefore != idSourceAfter) {
			LinkStateChangeValue build = LinkStateChangeValue.builder()
					.withLinkStateChange(LinkStateChange.SOURCE)
					.withLongValue(idSourceAfter)
					.build();
			changes.add(build);
		}

		long idTargetAfter = after.getTarget();
		long idTargetBefore = before.getTarget();

		if (idTargetAfter != idTargetBefore) {
			LinkStateChangeValue build = LinkStateChangeValue.builder()
					.withLinkStateChange(LinkStateChange.TARGET)
					.withLongValue(idTargetAfter)
					.build();
			changes.add(build);
		}

		long lagBefore = before.getLag();
		long lagAfter = after.getLag();

		if (lagBefore != lagAfter) {
			LinkStateChangeValue build = LinkStateChangeValue.builder()
					.withLinkStateChange(LinkStateChange.LAG)
					.withLongValue(lagAfter)
					.build();
			changes.add(build);
		}


		return changes;
	}

}
