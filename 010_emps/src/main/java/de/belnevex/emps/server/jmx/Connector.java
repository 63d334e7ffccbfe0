/*
 * Exposes one connector's state to JMX as boolean attributes read straight from the wrapped
 * KonnektorInterface. It registers under an ObjectName built from the class name and the
 * connector's name. The connector may be null: then connected and activated report false, while
 * faulty reports true.
 */
package de.belnevex.emps.server.jmx;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;
import de.belnevex.emps.server.jmx.general.AbstractMBean;

import java.util.Hashtable;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Auf den Connector-MBean kann via JMX zugegriffen werden.
 *
 */
public class Connector extends AbstractMBean implements ConnectorMBean {
	/**
	 * Der zugehörige Connector
	 */
	private final KonnektorInterface konnektor;

	/**
	 * @param konnektor der anzuzeigende Konnektor
	 */
	public Connector(final KonnektorInterface konnektor) {
		this.konnektor = konnektor;
	}

    @Override
    public boolean getIsConnected() {
        if (konnektor != null) {
            return konnektor.getIsOnline();
        } else {
            return false;
        }
    }

    @Override
    public boolean getIsActivated() {
        if (konnektor != null) {
            return konnektor.getIsAktiviert();
        } else {
            return false;
        }
    }

	@Override
	protected ObjectName getObjectName() throws MalformedObjectNameException, NullPointerException {
		Hashtable<String, String> properties = new Hashtable<String, String>();
		properties.put("type", getClass().getSimpleName());
        // Without a connector only the type key is set, so the ObjectName carries type=Connector
        // and no name key.
        if (konnektor != null) {
            properties.put("name", quoteObjectName(StringUtils.normalize(konnektor.getName())));
        }

		return new ObjectName(DOMAIN_NAME, properties);
	}

    @Override
    public boolean getIsFaulty() {
        if (konnektor != null) {
            // Faulty means activated but not online. Activated true and online false gives true.
            // Not activated gives false whatever the online state is.
            return konnektor.getIsAktiviert() && !konnektor.getIsOnline();
        } else {
            return true;
        }
    }
}
