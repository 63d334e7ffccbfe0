/*
 * Tracks one persistent object through a listener and caches its error code, reading it lazily.
 * updateErrorCodeAndMnemonicedElem moves the listener from the old object to the new one and reads
 * the code. Any attribute-change, creation or deletion event clears the cache, and the next
 * getErrorCode call reads the code again from the same object.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

/**
 * Überwacht ein einzelnes Element per Listener und hält dessen ErrorCode zwischengespeichert,
 * bis sich das Element ändert.
 */
public class ErrorCodeHelper implements EMPSObjectListener {

	private IAbstractPersistentEMPSObject mnemonicedElem;
	private Integer errorCode;

	public void updateErrorCodeAndMnemonicedElem(IAbstractPersistentEMPSObject elem) {
		IAbstractPersistentEMPSObject selectedObject = (elem instanceof IAbstractPersistentEMPSObject)?elem:null;
		this.errorCode = null; // wichtig, dann wird erzwungen, dass der Errorcode nochmal geholt wird

		// Detaching from the previous object first means events from an object no longer tracked
		// cannot clear the cache.
		if (mnemonicedElem != null) {
			mnemonicedElem.removeEMPSObjectListener(this);
		}
		this.mnemonicedElem = selectedObject;
		if (mnemonicedElem != null) {
			mnemonicedElem.addEMPSObjectListener(this);
			// Only a ProjektElement supplies an error code. Any other object, and a ProjektElement
			// returning null, is cached as 128.
			if(mnemonicedElem instanceof ProjektElement){
				ProjektElement projektElement = (ProjektElement)mnemonicedElem;
				errorCode = projektElement.getErrorCode();
				if(errorCode == null){
					errorCode = 128;
				}
			} else {
				errorCode = 128;
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object newValue) {
		errorCode = null;		// wichtig
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		errorCode = null;		// wichtig
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		errorCode = null;		// wichtig
	}

	/**
	 * A refresh removes and re-adds the listener on the same object. With no tracked object, null
	 * is passed through, errorCode stays null and callers receive null.
	 */
	public Integer getErrorCode() {
		if (errorCode == null) {
			updateErrorCodeAndMnemonicedElem(mnemonicedElem);
		}
		return errorCode;
	}

}
