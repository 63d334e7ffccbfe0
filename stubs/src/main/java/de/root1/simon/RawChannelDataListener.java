// Replacement for the SIMON remoting library type de.root1.simon.RawChannelDataListener (not served by a registry): receives the data of a raw channel, for example a file transfer.
package de.root1.simon;

import java.nio.ByteBuffer;

public interface RawChannelDataListener {
	void write(ByteBuffer data);

	void close();
}
