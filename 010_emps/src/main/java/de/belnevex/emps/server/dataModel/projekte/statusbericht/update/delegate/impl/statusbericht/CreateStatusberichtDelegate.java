/*
 * Creates a new status report for a project element, recorded with the creating person. persist
 * passes the inherited creation and update attributes to the root element's data server. It keeps
 * the created report, which child delegates read through getStatusbericht.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.statusbericht;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.Statusbericht;

import java.util.Map;

public class CreateStatusberichtDelegate extends AbstractStatusberichtDelegate {

	public CreateStatusberichtDelegate(ProjektElement projektElement, Person anleger) {
		super(null, projektElement, anleger);
	}

	@Override
	public void persist() {
		Map<String, Object> attributes = getObjectDataExceptParentObject();

		// For a deleted root element no report is created and getStatusbericht stays null.
		if(getRootProjektElement().isDeleted()) return;
		final DataServer dataServer = getRootProjektElement().getDataServer();

		final Statusbericht newObject = (Statusbericht) dataServer.getObject(dataServer.createObject(Statusbericht.class, attributes));
		setStatusbericht(newObject);

	}

}
