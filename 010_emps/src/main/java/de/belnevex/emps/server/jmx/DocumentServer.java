/*
 * Shows one document server's state to JMX as boolean attributes taken directly from the wrapped
 * DokumentenServer. It registers under an ObjectName made from the class's simple name and the
 * server's normalized, quoted name. A null server is allowed: connected and activated then report
 * false, and faulty reports true.
 */
package de.belnevex.emps.server.jmx;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.jmx.general.AbstractMBean;

import java.util.Hashtable;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Auf den Server-MBean kann via JMX zugegriffen werden.
 *
 */
public class DocumentServer extends AbstractMBean implements DocumentServerMBean {
	/**
	 * Der zugehörige Server
	 */
	private final DokumentenServer dokumentenServer;

	/**
	 * @param dokumentenServer der anzuzeigende Server
	 */
	public DocumentServer(final DokumentenServer dokumentenServer) {
		this.dokumentenServer = dokumentenServer;
	}

    @Override
    public boolean getIsConnected() {
        if (dokumentenServer != null) {
            return dokumentenServer.getIsOnline();
        } else {
            return false;
        }
    }

    @Override
    public boolean getIsActivated() {
        if (dokumentenServer != null) {
            return dokumentenServer.getIsAktiviert();
        } else {
            return false;
        }
    }

	@Override
	protected ObjectName getObjectName() throws MalformedObjectNameException, NullPointerException {
		Hashtable<String, String> properties = new Hashtable<String, String>();
		// getClass() is used, so a subclass would register under its own simple name rather than
		// DocumentServer.
		properties.put("type", getClass().getSimpleName());
        // With a null server only the type key is added, giving a name without a name key.
        if (dokumentenServer != null) {
            properties.put("name", quoteObjectName(StringUtils.normalize(dokumentenServer.getName())));
        }

		return new ObjectName(DOMAIN_NAME, properties);
	}

    @Override
    public boolean getIsFaulty() {
        if (dokumentenServer != null) {
            // Activated and offline yields true. An inactive server is never faulty here, online
            // or not.
            return dokumentenServer.getIsAktiviert() && !dokumentenServer.getIsOnline();
        } else {
            return true;
        }
    }
}
