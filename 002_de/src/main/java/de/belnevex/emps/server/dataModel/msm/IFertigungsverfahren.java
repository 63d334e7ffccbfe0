package de.belnevex.emps.server.dataModel.msm;

import de.belnevex.emps.server.base.EMPSObjectListener;

import java.util.Map;

/**
 * A manufacturing process that machines or persons take part in, stored (Fertigungsverfahren) or
 * still being filled in a dialog (VFertigungsverfahren).
 */
public interface IFertigungsverfahren {

	/**
	 * Shared by the stored process and the one being filled in a dialog, so trees and dialogs can
	 * take either.
	 */
	long getId();

	String getName();

	String getIconKey();

	Map<?, ?> getUserData();

	boolean addEMPSObjectListener(EMPSObjectListener listener);

	void removeEMPSObjectListener(EMPSObjectListener listener);
}
