/*
 * Scroll pane for a combined view of several measures; the constructor only passes the
 * controller's launcher to the superclass and keeps the controller, so the other fields keep their
 * default values.
 */
package de.belnevex.emps.rcm.massnahme.massnahmenKombination;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.rcm.massnahme.guiKomponenten.MassnahmenBasisKomponenten;

public class MassnahmenKombinationGui extends JMABScrollPane {

	MassnahmenKombinationController controller;

	private MassnahmenBasisKomponenten komponente;

	private final boolean init = false;

	private JMABPanel contentPanel;

	InformationComponentTree componentTree;
	private ComponentTree.ComponentTreeNode contentNode;
	private JMABPanel anderungenPanel;
	private AscTextField<Double> massnahmenKostenField;
	private AscTextField<Double> summeField;

	/**
	 * The controller must not be null, since its launcher is read before anything else.
	 */
	public MassnahmenKombinationGui(MassnahmenKombinationController controller) {
		super(controller.getLauncher());

		this.controller = controller;

	}

}
