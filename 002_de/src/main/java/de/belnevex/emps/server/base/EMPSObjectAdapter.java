package de.belnevex.emps.server.base;

/**
 * An {@link EMPSObjectListener} that ignores every event; subclasses override the ones they need.
 */
public abstract class EMPSObjectAdapter implements EMPSObjectListener {

	/**
	 * Each method does nothing, so a subclass need not call super.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject object, String attribute, Object value) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
	}
}
