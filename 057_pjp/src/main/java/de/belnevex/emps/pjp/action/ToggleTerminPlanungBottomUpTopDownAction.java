/*
 * Each instance is fixed at construction to one direction: the flag picks the translated name,
 * which also becomes the tooltip, the project icon, and which TerminControllerFactory method
 * builds the controller. Every invocation installs a newly created controller on the GUI, built
 * from the GUI and the launcher's data server. Enabling follows tree selection events but tests
 * the GUI's project element, disabling the action while that element is closed.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.base.util.termine.TerminControllerFactory;
import de.belnevex.emps.pjp.gui.PJPGui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Diese Action wird von den Schaltflächen für die Top-Down / Bottom-Up Planung
 * genutzt. Sie aktiviert im PJP den Top-Down- bzw. den
 * Bottom-Up-TerminController.
 * 
 *
 */
public class ToggleTerminPlanungBottomUpTopDownAction extends AbstractAction
		implements TreeSelectionListener {

	/** Welcher der beiden TerminController soll dieser Button aktivieren? */
	private final boolean isTopDown;
	/** Zugriff auf GUI-Funktionalitäten */
	private final PJPGui gui;
	
	public ToggleTerminPlanungBottomUpTopDownAction(PJPGui gui, boolean isTopDown) {
		super(
				isTopDown ? gui.getLauncher().getTranslator().translate("Top-Down") : gui.getLauncher().getTranslator().translate("Bottom-Up"),
				isTopDown ? gui.getLauncher().getGraphic().getIconsForProject().getTopDownPlanung(): gui.getLauncher().getGraphic().getIconsForProject().getBottomUpPlanung()
		);
		
		// Copying NAME into SHORT_DESCRIPTION makes the tooltip show the same translated label as
		// the button.
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		
		this.gui = gui;
		this.isTopDown = isTopDown;
		
		gui.addTreeSelectionListener(this);
		valueChanged(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		if(isTopDown){
			gui.setTerminController(TerminControllerFactory.createTopDownTerminController(gui, gui.getLauncher().getDataserver()));
		}else {
			gui.setTerminController(TerminControllerFactory.createBottomUpTerminController(gui, gui.getLauncher().getDataserver()));
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		setEnabled(!gui.getProjektElement().isAbgeschlossen());
	}
}
