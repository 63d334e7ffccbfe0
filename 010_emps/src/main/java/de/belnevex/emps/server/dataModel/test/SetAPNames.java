/*
 * Connects to a data server and gives each work package returned by the null-name query the name
 * "Arbeitspaket", checking every one for a null name before setting it.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.Collection;

public class SetAPNames {

	public static void main(String[] args) throws Exception {

		DataServer ds = DataServer.getClientInstance("host-b.example", 1659, "sa", "PASSWORD");

		Collection<Arbeitspaket> allArbeitspaketeNullName = ds.getPM().getAllArbeitspaketeNullName();

		for (Arbeitspaket arbeitspaket : allArbeitspaketeNullName) {
			if (arbeitspaket.getName() == null) {
				arbeitspaket.setName("Arbeitspaket");
			}
		}
	}

}
