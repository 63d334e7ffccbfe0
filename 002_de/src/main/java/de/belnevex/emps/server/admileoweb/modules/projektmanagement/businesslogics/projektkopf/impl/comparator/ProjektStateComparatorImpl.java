/*
 * Compares two project states by passing them to three part comparators and bundling their
 * results. Process steps and links are compared directly on both states. The resource comparison
 * works only on the process step result, not on the project states themselves.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link.LinkStateComparator;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link.LinkStateCompareResult;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource.ResourceStateComparator;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource.ResourceStateCompareResult;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangStateComparator;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangStateCompareResult;

import javax.inject.Inject;

public class ProjektStateComparatorImpl implements ProjektStateComparator {
	private final VorgangStateComparator vorgangStateComparator;
	private final LinkStateComparator linkStateComparator;
	private final ResourceStateComparator resourceStateComparator;

	@Inject
	public ProjektStateComparatorImpl(VorgangStateComparator vorgangStateComparator, LinkStateComparator linkStateComparator, ResourceStateComparator resourceStateComparator) {
		this.vorgangStateComparator = vorgangStateComparator;
		this.linkStateComparator = linkStateComparator;
		this.resourceStateComparator = resourceStateComparator;
	}

	@Override
	public ProjektCompareResult compare(ProjektPojo base, ProjektPojo baseWithChanges) {

		// Must run before the resource comparison, whose only input is this result.
		VorgangStateCompareResult vorgangStateCompareResult = vorgangStateComparator.compare(base, baseWithChanges);
		LinkStateCompareResult linkStateCompareResult = linkStateComparator.compare(base, baseWithChanges);
		ResourceStateCompareResult resourceStateCompareResult = resourceStateComparator.compare(vorgangStateCompareResult);

		// All three parts are always set here, so a part of the returned result is null only if
		// its comparator returned null.
		return ProjektCompareResult.builder()
		        .withVorgangStateCompareResult(vorgangStateCompareResult)
		        .withLinkStateCompareResult(linkStateCompareResult)
		        .withResourceStateCompareResult(resourceStateCompareResult)
		        .build();
	}
}
