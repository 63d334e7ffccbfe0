package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.ThreadContext;

/**
 * What an organisation element shows of itself: name, id and icon, with listeners for changes.
 */
public interface IOrganisationsElement {

	String getName();

	long getId();

	String getIconkey();

	boolean addEMPSObjectListener(EMPSObjectListener l);

	void removeEMPSObjectListener(EMPSObjectListener l);

	/**
	 * Whether the element is available within the given thread context.
	 */
	boolean isAvailableFor(ThreadContext context);
}
