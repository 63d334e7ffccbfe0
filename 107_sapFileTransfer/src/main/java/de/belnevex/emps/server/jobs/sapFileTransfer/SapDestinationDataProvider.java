package de.belnevex.emps.server.jobs.sapFileTransfer;

import com.sap.conn.jco.ext.DestinationDataEventListener;
import com.sap.conn.jco.ext.DestinationDataProvider;

import java.util.Properties;

/**
 * Supplies the connection settings of the one destination the SAP file transfer uses; a change of
 * the settings is reported to JCo so it reconnects with the new ones.
 */
public class SapDestinationDataProvider implements DestinationDataProvider {

	private String destinationName;
	private Properties properties;
	private DestinationDataEventListener eventListener;

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	@Override
	public Properties getDestinationProperties(String name) {
		// Only the configured destination is answered; any other name gets null.
		if (name != null && name.equals(destinationName)) {
			return properties;
		}
		return null;
	}

	@Override
	public boolean supportsEvents() {
		return true;
	}

	@Override
	public void setDestinationDataEventListener(DestinationDataEventListener eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * Events are sent before the field changes. Going from set to null reports a deletion, and
	 * differing properties report an update. Equal properties, or null to null, send nothing.
	 */
	public void changeProperties(Properties properties) {
		if (properties == null) {
			if (this.properties != null && eventListener != null) {
				eventListener.deleted(destinationName);
			}
		} else if (!properties.equals(this.properties) && eventListener != null) {
			eventListener.updated(destinationName);
		}
		this.properties = properties;
	}
}
