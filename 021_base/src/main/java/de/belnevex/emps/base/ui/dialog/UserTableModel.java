/*
 * Table model of logged-in users, built on ListTableModel with four columns read from UserEntry.
 * setUserList merges a UserList into the existing rows by identifier instead of rebuilding them.
 * When built from a DataServer, the model listens to the "emps.server.logins" configuration while
 * at least one table listener is attached, and it reloads the server's user list on every
 * attribute change. When built from a given UserList, it has no server and never subscribes.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.UserList;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.TableModelListener;

/**
 * Tabellenmodell der angemeldeten Benutzer. Solange TableModelListener
 * registriert sind, wird auf Änderungen der Login-Konfiguration gehört und die
 * Liste neu vom DataServer geholt.
 */
class UserTableModel extends ListTableModel<UserEntry> implements EMPSObjectListener {

	/**
	 * The last list passed to setUserList, which getUsers returns.
	 */
	private UserList userList;
	private final Translator translator;
	private final DataServer server;
	/**
	 * Number of registered table listeners; the configuration listener is attached when this goes
	 * from 0 to 1 and detached when it returns to 0.
	 */
	private int referenceCount = 0;

	public UserTableModel(DataServer server, Translator translator) {
		this.server = server;
		this.translator = translator;
		initColumns();
		this.setUserList(server.getUserList());
	}
	
	public UserList getUsers() {
		return userList;
	}

	/**
	 * Shows a fixed selection. Because server is null, getKonfiLogins returns null, so this model
	 * never subscribes and never reloads.
	 */
	public UserTableModel(UserList selectedUsers, Translator translator) {
		this.translator = translator;
		this.server = null;
		this.initColumns();
		this.setUserList(selectedUsers);
		
	}

	private void initColumns() {
		this.addColumn(new ColumnDelegate(String.class, translator.translate("Benutzer"), new ColumnValue<UserEntry>() {
			@Override
			public Object getValue(UserEntry e) {
				return e.getName();
			}
		}));

		this.addColumn(new ColumnDelegate(String.class, translator.translate("Rechner"), new ColumnValue<UserEntry>() {
			@Override
			public Object getValue(UserEntry e) {
				return e.getHost();
			}
		}));

		this.addColumn(new ColumnDelegate(Date.class, translator.translate("Angemeldet seit"), new ColumnValue<UserEntry>() {
			@Override
			public Object getValue(UserEntry e) {
				return e.getLoginDate();
			}
		}));

		this.addColumn(new ColumnDelegate(Date.class, translator.translate("Letzte Kommunikation"), new ColumnValue<UserEntry>() {
			@Override
			public Object getValue(UserEntry e) {
				return e.getLastAccessDate();
			}
		}));
	}

	private UserEntry createUserEntry(UserList userList, int index) {
		return new UserEntry(userList.getIdentifier(index), userList.getUsername(index), userList.getClientAdress(index), userList.getLastAction(index),
				userList.getLogonDate(index));
	}

	/**
	 * For each index i, the method builds an entry, replaces every row with the same identifier,
	 * or otherwise inserts the entry at position i. Afterwards it removes the rows whose
	 * identifier is absent. Example: rows [A(1), B(2)] and list [B(2), C(3)]: B replaces row 1, C
	 * is inserted at index 1, giving [A, C, B], and then A is dropped, leaving [C, B].
	 */
	private void setUserList(UserList userList) {
		this.userList = userList;
		Set<Long> identifiers = new HashSet<Long>();
		for (int i = 0; i < userList.getSize(); i++) {

			UserEntry newEntry = createUserEntry(userList, i);
			boolean found = false;
			identifiers.add(newEntry.getIdentifier());

			for (int j = 0; j < this.size(); j++) {
				UserEntry oldEntry = this.get(j);
				if (oldEntry.getIdentifier() == newEntry.getIdentifier()) {
					this.set(j, newEntry);
					found = true;
				}
			}
			if (!found) {
				this.add(i, newEntry);
			}
		}
		
		// Einträge entfernen, die nicht mehr in der Benutzerliste sind
		Iterator<UserEntry> iter = this.iterator();
		// The rows are removed through the iterator, so the loop can drop entries while it walks
		// over them.
		while(iter.hasNext()) {
			UserEntry next = iter.next();
			if (!identifiers.contains(next.getIdentifier())) {
				iter.remove();
			}
		}

	}

	private Konfiguration getKonfiLogins() {
		if (server != null) {
			return server.getOrCreateKonfig("emps.server.logins");
		}

		return null;
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		super.addTableModelListener(l);

		// Subscribes only for the first listener, so the model is registered once on the
		// configuration, however many tables use it.
		if (referenceCount == 0) {
			if (getKonfiLogins() != null) {
				getKonfiLogins().addEMPSObjectListener(this);
			}
		}
		referenceCount++;
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		super.removeTableModelListener(l);
		referenceCount--;

		if (referenceCount == 0) {
			if (getKonfiLogins() != null) {
				getKonfiLogins().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Any attribute change on the configuration triggers a full reload through setUserList;
		// the attribute name and value are ignored. server is non-null here because only the
		// server-based model subscribes.
		if (theObject instanceof Konfiguration) {
			setUserList(server.getUserList());
		}
	}

	/**
	 * Creation and deletion events are ignored; only attribute changes cause a reload.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
}
