package de.belnevex.emps.server.exec.communication;

import java.util.Objects;

/**
 * A server method running for a client: the id of the client's message and the connection.
 */
final class ServerMethodInfo {

	private final long id;

	private final ClientConnection connection;

	ServerMethodInfo(long id, ClientConnection connection) {
		this.id = id;
		this.connection = connection;
	}

	long getId() {
		return id;
	}

	ClientConnection getConnection() {
		return connection;
	}

	/**
	 * Equal only for the same message id on an equal connection, so the same id from two clients
	 * gives two entries.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ServerMethodInfo)) {
			return false;
		}
		ServerMethodInfo other = (ServerMethodInfo) obj;
		return id == other.id && Objects.equals(connection, other.connection);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, connection);
	}
}
