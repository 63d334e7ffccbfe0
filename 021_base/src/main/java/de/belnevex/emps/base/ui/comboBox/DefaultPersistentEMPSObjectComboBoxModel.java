package de.belnevex.emps.base.ui.comboBox;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Combo model that lists every object of one class from the server, optionally headed by a null
 * entry. It is sorted by default.
 */
public class DefaultPersistentEMPSObjectComboBoxModel<T extends PersistentEMPSObject> extends PersistentEMPSObjectComboBoxModel<T> {

	private static final long serialVersionUID = 8112018611714446459L;
	private final Class<T> clazz;
	private final DataServer server;
	private boolean includeNull;

	public DefaultPersistentEMPSObjectComboBoxModel(DataServer server, Class<T> clazz, boolean includeNull, boolean sorted) {
		super(sorted);
		this.server			= server;
		this.clazz		= clazz;
		// The super constructor asks getToListenTo before the server is set, so the server is
		// registered here; this registration stays when synchronize renews those of the items.
		addEMPSObjectListener(server);
		// This goes through the setter, so the list is synchronised once during construction.
		this.setIncludeNull(includeNull);
	}

	public DefaultPersistentEMPSObjectComboBoxModel(DataServer server, Class<T> clazz, boolean includeNull) {
		this(server, clazz, includeNull, true);
	}

	/**
	 * Liefert den Server als Objekt, an dem das Model als Listener registriert werden soll.
	 */
	@Override
	protected Collection<? extends IAbstractPersistentEMPSObject> getToListenTo() {
		// Called by the super constructor while the server is still null; the constructor above
		// registers the server, so that created or deleted objects refresh the list.
		return Collections.singleton(server);
	}

	public DefaultPersistentEMPSObjectComboBoxModel(DataServer server, Class<T> clazz) {
		this(server, clazz, false);
	}

	@Override
	protected List<T> getPersistentEMPSObjects() {
		ArrayList<T> list = new ArrayList<T>();
		// With no server the list stays empty and no null entry is added, even when includeNull is
		// set.
		if (null != server) {
			list.addAll(server.getAllEMPSObjects(clazz, null));

			if (this.isIncludeNull()) {
				// The null is inserted after loading, so it sits first in the list.
				list.add(0, null);
			}
		}

		return list;
	}

	/**
	 * @return the includeNull
	 */
	public boolean isIncludeNull() {
		return includeNull;
	}

	/**
	 * @param includeNull the includeNull to set
	 */
	public void setIncludeNull(boolean includeNull) {
		this.includeNull = includeNull;
		// Changing the flag reloads the list at once.
		synchronize();
	}

}
