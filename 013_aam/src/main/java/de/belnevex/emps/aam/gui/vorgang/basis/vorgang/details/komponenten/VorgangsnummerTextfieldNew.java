/*
 * Shows a newly generated query number for the panel's project and keeps it current. It listens to
 * the project and regenerates the number whenever a query object is created, so the field does not
 * keep showing a number that has just been used.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;

public class VorgangsnummerTextfieldNew extends VorgangsnummerTextfield implements EMPSObjectListener {

	public VorgangsnummerTextfieldNew(final DetailPanel panel) {
		super(panel);

		// Registration is skipped when there is no panel or no project. In that case the field is
		// not refreshed on creation events.
		if (panel != null && panel.getProjekt() != null) {
			panel.getProjekt().addEMPSObjectListener(this);
		}
	}

	@Override
	public void fill() {
		// The number comes from the data server's project manager and is based on the project's
		// full number.
		this.setText(controller.getLauncher().getDataserver().getPM().generateProjectQueryNumber(panel.getProjekt().getProjektNummerFull()));
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject o) {
		// Only creation events for queries refresh the number. Creation of other object types is
		// ignored.
		if (o instanceof ProjectQuery) {
			fill();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
}
