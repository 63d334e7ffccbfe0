package de.belnevex.emps.projectbase.logic;

import de.belnevex.emps.projectbase.action.ErrorCodeHelper;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

/**
 * Gives the error code of the element selected in a tree (see {@link ErrorCodeHelper}); the code of the last
 * asked element stays cached until it changes or another element is asked for.
 */
public class ProjektelementErrorcodeHandler extends ErrorCodeHelper {

	private IAbstractPersistentEMPSObject lastObject;

	public Integer getErrorCode(IAbstractPersistentEMPSObject object) {
		// The test is identity, not equals, so an equal but different instance is computed again.
		// A first call with null computes nothing.
		if (object != lastObject) {
			lastObject = object;
			updateErrorCodeAndMnemonicedElem(object);
		}
		return getErrorCode();
	}
}
