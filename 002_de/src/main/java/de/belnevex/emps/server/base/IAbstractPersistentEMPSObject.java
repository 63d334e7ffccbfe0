/*
 * Adds listener registration and an availability check for a given thread context to the base
 * persistent-object contract.
 */
package de.belnevex.emps.server.base;

import de.belnevex.adm_base.bean.IAbstractPersistentEMPSObject2;

public interface IAbstractPersistentEMPSObject extends IAbstractPersistentEMPSObject2 {

	void removeEMPSObjectListener(EMPSObjectListener listener);
	boolean addEMPSObjectListener(EMPSObjectListener listener);

	boolean isAvailableFor(ThreadContext threadContext);
}
