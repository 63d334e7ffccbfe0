/*
 * Fetches lists of export types (XmlExporttyp), exports (XmlExport) and templates (XmlVorlage)
 * from the DataServer, which is taken once from the launcher in the constructor. Each getter
 * passes its call straight to that server; exports go through the server's export management.
 */
package de.belnevex.emps.epe.data;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.util.List;

public class EpeTabbedPaneModel {
	private final LauncherInterface launcherInterface;
	private final DataServer server;

	public EpeTabbedPaneModel(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		// The server is looked up only here, so every later getter uses this same instance.
		this.server = this.launcherInterface.getDataserver();
	}
	
	public List<XmlExporttyp> getAllExporttypen() {
		return server.getAllXmlExporttyp();
	}
	
	public List<XmlExport> getAllExport() {
		return server.getXmlExportManagement().getAllXmlExport();
	}
	
	public List<XmlVorlage> getAllXmlVorlage() {
		return server.getAllXmlVorlage();
	}
}
