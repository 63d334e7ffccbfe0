/*
 * When run, sends one attribute change to a client connection as MSG_REMOTE_CHANGE, carrying the
 * list [id, attrKey, newValue]. Equality and hash use only the connection, the object id and the
 * attribute key, not the new value. Two notifications for the same attribute of the same object on
 * the same connection are therefore equal.
 */
package de.belnevex.emps.server.exec.communication;

import de.belnevex.emps.server.base.EMPSMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class NotificationKey implements Runnable {
	private static final Logger log = LoggerFactory.getLogger(NotificationKey.class);
	private final long id;
	private final String attrKey;
	private final Object newValue;
	private final ClientConnection con;

	public NotificationKey(final ClientConnection con, final long id, final String attrKey, final Object newValue) {
		this.con = con;
		this.id = id;
		this.attrKey = attrKey;
		this.newValue = newValue;
	}

	@Override
	public void run() {
		final EMPSMessage msg = new EMPSMessage(0L, EMPSMessage.MSG_REMOTE_CHANGE, new ArrayList<Object>(
				Arrays.asList(id, attrKey, newValue)), false, con.getSystemLanguage(), 0L);

		// Write failures are logged and not rethrown.
		try {
			con.writeObject(msg);
		} catch (final IOException e) {
			log.info("Exception in ClientConnection: {}", con);
			log.error("Caught Exception", e);
		}
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((attrKey == null) ? 0 : attrKey.hashCode());
		result = PRIME * result + ((con == null) ? 0 : con.hashCode());
		// Folds the long into an int. Example: id 0x100000001 gives 0x100000000 after the XOR and
		// 0 after the cast.
		result = PRIME * result + (int) (id ^ (id >>> 32));
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final NotificationKey other = (NotificationKey) obj;
		if (attrKey == null) {
			if (other.attrKey != null) {
				return false;
			}
		} else if (!attrKey.equals(other.attrKey)) {
			return false;
		}
		if (con == null) {
			if (other.con != null) {
				return false;
			}
		} else if (!con.equals(other.con)) {
			return false;
		}
		if (id != other.id) {
			return false;
		}
		return true;
	}
}
