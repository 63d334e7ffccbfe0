// Replacement for the maker's utility library class de.belnevex.base.util.SerializablePreferences (not available): stores java-serialized objects in a preferences node.
package de.belnevex.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.prefs.Preferences;

public class SerializablePreferences {

	private final Preferences preferences;

	public SerializablePreferences(Preferences preferences) {
		this.preferences = preferences;
	}

	/** the object stored under key, or null if there is none or it cannot be read */
	public Object getObject(String key) {
		byte[] bytes = preferences.getByteArray(key, null);
		if (bytes == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	/** stores the object java-serialized under key */
	public void putObject(String key, Object object) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		} catch (IOException e) {
			throw new IllegalArgumentException("Nicht speicherbar: " + key, e);
		}
		preferences.putByteArray(key, bytes.toByteArray());
	}
}
