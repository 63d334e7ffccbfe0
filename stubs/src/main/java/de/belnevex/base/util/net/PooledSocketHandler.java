// Replacement for the maker's utility library interface de.belnevex.base.util.net.PooledSocketHandler (not available): callbacks of a PooledSocketServer, per connection id.
package de.belnevex.base.util.net;

public interface PooledSocketHandler {

	/** A client connected; writable sends data back to it. */
	void connected(long id, SafeOutputStream writable, String ip);

	/** One message (or, without length indicator, one chunk) read from the client. */
	void received(long id, byte[] data);

	/** The connection has been closed. */
	void closed(long id);
}
