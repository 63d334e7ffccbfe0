package de.belnevex.emps.server.base.objectchangedata;

import de.belnevex.base.util.ObjectUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * Helfer zum Serialisieren und Deserialisieren der Objekt-Daten.
 *
 *
 */
public class ObjectChangeDataSerializer {

	/**
	 * Generiert einen String aus den Daten, der für die Persistierung und spätere Deserialisierung geeignet zur Verfügung gestellt werden kann.
	 * @param data die zu serialisierenden Daten
	 * @return der Serialisierte String.
	 */
	public static String serialize(ObjectChangeData data) throws IOException {
		final Long id = data.getPersistentObject().orElse(null);
		final Serializable serializable = data.getSerializable().orElse(null);

		// Position 0 holds the ID and position 1 the value. Null entries keep their slot, so both
		// positions always exist.
		return ObjectUtils.generateSerializedString(Arrays.asList(new Serializable[] {id, serializable}));
	}

	/**
	 * Stellt die Daten aus einem von {@link #serialize(ObjectChangeData)} erzeugten String wieder her.
	 */
	public static ObjectChangeData deserialize(String serializedString) throws ClassNotFoundException, IOException {
		Long id = null;
		Serializable serializable = null;

		final Object data = ObjectUtils.fromSerializedString(serializedString);

		// Anything that does not deserialize to a list yields data with both parts empty.
		if(data instanceof List<?> list) {
			// A Long at position 0 is read as the ID. Position 1 is read as the value, independently
			// of the ID.
			if(!list.isEmpty() && list.get(0) instanceof Long) {
				id = (Long)list.get(0);
			}
			if(list.size() > 1 && list.get(1) instanceof Serializable) {
				serializable = (Serializable)list.get(1);
			}
		}

		return new ObjectChangeData(Optional.ofNullable(id), Optional.ofNullable(serializable));
	}
}
