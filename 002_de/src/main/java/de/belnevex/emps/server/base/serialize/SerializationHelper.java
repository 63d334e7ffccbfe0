/*
 * Turns an object into a string and back: serialize writes it through EMPSMessage into an
 * in-memory byte stream and converts the bytes with StringUtils, and deserialize reverses both
 * steps. Both methods log any IOException and return null, so a null result can mean failure.
 */
package de.belnevex.emps.server.base.serialize;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.EMPSMessage;
import de.belnevex.emps.server.base.PersistentEMPSObjectCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SerializationHelper {
	private static final Logger log = LoggerFactory.getLogger(SerializationHelper.class);

	public static String serialize(Object value, PersistentEMPSObjectCache helper) {
		try {
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			final DataOutputStream out = new DataOutputStream(baos);
			EMPSMessage.writeToStream(out, value, helper, true, 0);
			// DataOutputStream keeps no buffer of its own and writes straight into baos, so
			// toByteArray sees every byte without a flush.
			return StringUtils.fromByteArray(baos.toByteArray());
		} catch (final IOException e) {
			log.error("Could not serialize object", e);
			return null;
		}
	}

	public static Object deserialize(String data, Supplier<PersistentEMPSObjectCache> helperSupplier) {
		try {
			final byte[] dataAsBytes = StringUtils.toByteArray(data);
			// Passes 0 and true, the same values serialize gives writeToStream, so the read
			// mirrors the write.
			return EMPSMessage.readFromStream(
					new DataInputStream(new ByteArrayInputStream(dataAsBytes)),
					helperSupplier
					, 0, true);
		} catch (final IOException e) {
			log.error("Could not deserialize object", e);
			return null;
		}
	}
}
