/*
 * Opens many client connections to one data server, holds them all open until a line arrives on
 * standard input, then closes each one.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.emps.server.dataModel.DataServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MakeManyConnections {
	public static void main(String[] args) throws Exception {
		int NO_CONNECTIONS = 100;

		List<DataServer> allConns = new ArrayList<>();
		for (int i = 0; i < NO_CONNECTIONS; i++) {
			DataServer server = DataServer.getClientInstance("host-a.example", 1659, "test.user@customer.example", "PASSWORD");
			allConns.add(server);
			// The returned user is discarded; the call only puts the fresh connection to use.
			server.getLoggedOnUser();
		}

		// Blocks so that all connections stay open together; pressing Enter or reaching end of
		// input releases it.
		new BufferedReader(new InputStreamReader(System.in)).readLine();
		for (DataServer dataServer : allConns) {
			dataServer.close();
		}
	}
}
