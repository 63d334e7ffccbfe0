package de.belnevex.emps.server.dataModel.msm;

import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.util.Comparator;

/**
 * Orders the elements of a tool planning project by their sort index, i.e. their row in the
 * project plan.
 */
public class ComparatorWerkzeugProjektelement implements Comparator<IWerkzeugProjektelement> {

	@Override
	public int compare(IWerkzeugProjektelement o1, IWerkzeugProjektelement o2) {
		// Integer.compare avoids the overflow that subtracting the indices would cause. Equal
		// indices compare as equal, so a stable sort keeps their order.
		return Integer.compare(o1.getIndexForSorting(), o2.getIndexForSorting());
	}
}
