/*
 * Creates a new status-report element record for a project element, linked either to a status
 * report or to a parent status-report element delegate. Each constructor sets exactly one of the
 * two parents. persist adds the parent link to the inherited map, has the project element's data
 * server create the record, and stores the result so that child delegates can reference it. A
 * parent delegate must therefore be persisted before its children.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.projektelement;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.statusbericht.AbstractStatusberichtDelegate;

import java.util.Map;

public class CreateStatusberichtProjektelementDelegate extends AbstractStatusberichtProjektelementDelegate {

	/**
	 * Exactly one of these two fields is non-null, depending on which constructor was used.
	 */
	private final AbstractStatusberichtDelegate parentStatusberichtDelegate;
	private final AbstractStatusberichtProjektelementDelegate parentStatusberichtProjektelementDelegate;

	public CreateStatusberichtProjektelementDelegate(AbstractStatusberichtProjektelementDelegate parentElementDelegate, ProjektElement projektElement) {
		super(null, projektElement);
		this.parentStatusberichtDelegate = null;
		this.parentStatusberichtProjektelementDelegate = parentElementDelegate;
	}

	public CreateStatusberichtProjektelementDelegate(AbstractStatusberichtDelegate parentElementDelegate, ProjektElement projektElement) {
		super(null, projektElement);
		this.parentStatusberichtDelegate = parentElementDelegate;
		this.parentStatusberichtProjektelementDelegate = null;
	}

	@Override
	public void persist() {
		final Map<String, Object> attributes = getObjectDataExceptParentObject();

		// The status report link is checked first; a record never gets both parent columns.
		if(parentStatusberichtDelegate != null) {
			// Read at persist time, so the parent delegate must already have persisted, or a null
			// link is stored.
			attributes.put("statusbericht_id", parentStatusberichtDelegate.getStatusbericht());
		} else if (parentStatusberichtProjektelementDelegate != null) {
			attributes.put("statusbericht_projektelement_id", parentStatusberichtProjektelementDelegate.getStatusberichtProjektElement());
		}

		// The parent link is already in the map by now; for a deleted project element no record is
		// created and getStatusberichtProjektElement stays null.
		if(getProjektElement().isDeleted()) return;
		final DataServer dataServer = getProjektElement().getDataServer();

		// createObject's result is resolved through getObject and cast to the created type.
		final StatusberichtProjektElement newObject = (StatusberichtProjektElement) dataServer.getObject(dataServer.createObject(StatusberichtProjektElement.class, attributes));
		setStatusberichtProjektElement(newObject);
	}
}
