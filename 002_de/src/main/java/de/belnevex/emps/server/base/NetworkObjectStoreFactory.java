package de.belnevex.emps.server.base;

import de.belnevex.emps.server.base.clienttransactions.DefaultClientTransactionHandler;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.net.SocketFactory;

/**
 * Chooses the transport from the server string. The HTTP store is loaded by reflection, so this
 * class compiles without it.
 */
public class NetworkObjectStoreFactory {

	private static final String HTTP_PREFIX =  "http://";
	private static final String HTTPS_PREFIX =  "https://";
	
	private NetworkObjectStoreFactory() {}
	
	/**
	 * Creates network object store for streaming or HTTP depending on the
	 * server URL (contains http:// or https://).
	 * HTTPS is enabled by using https:// as prefix of the server URL.
	 */
	public static ClientObjectStore createNetworkObjectStore(final String serverString, int port,
			SocketFactory socketFactory, int networkTimeout) throws IOException {
		
			// The port, the socket factory and the timeout apply only to the streaming store. With
			// a URL they are ignored.
			if (isHTTP(serverString)) {
				try {
					return (ClientObjectStore)Class.forName("de.belnevex.emps.server.base.httpclient.HTTPObjectStore").getConstructor(String.class).newInstance(serverString);
				} catch (InstantiationException | IllegalAccessException | IllegalArgumentException
						| InvocationTargetException | NoSuchMethodException | SecurityException | ClassNotFoundException e) {
					// Every reflection failure, including a missing HTTP client class, is reported
					// as an IOException.
					throw new IOException(e);
				}
			} else {
				return new NetworkObjectStore(serverString, port, socketFactory, networkTimeout,
						new DefaultClientTransactionHandler());
			}
		}
	
	private static boolean isHTTP(String serverString) {
		return serverString.trim().startsWith(HTTP_PREFIX) || serverString.trim().startsWith(HTTPS_PREFIX);
	}
}
