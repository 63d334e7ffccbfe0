/*
 * Implemented by tabs that show one document server, which they receive through
 * setDokumentenServer.
 */
package de.belnevex.emps.dke.server;

import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

public interface IDokumentenServerTab {

	public void setDokumentenServer(DokumentenServer server);

}
