/*
 * Shows the same six commands as the edit menu of TkeMenuBar, as 23x23 buttons in one left-aligned
 * row without gaps. Each button starts hidden. A setter installs the action and shows the button
 * only for a non-null action. It then clears the text the action copied in, so the fixed-size
 * button keeps only what else the action supplies. Unlike the menu bar, there is no separator and
 * no close command.
 */
package de.belnevex.emps.tke.view;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.tke.action.CopyTKSAction;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.AbstractAction;

/**
 * Werkzeugleiste
 */
public class TkeToolBar extends JMABMenuBar {

	private static final long serialVersionUID = -5906700201425431091L;

	private JMABButton addGeschaeftsbereich;
	private JMABButton changeGeschaeftsbereich;

	private JMABButton pasteTks;
	private JMABButton addTks;
	private JMABButton copyTks;

	private JMABButton delete;

	public TkeToolBar(RRMHandler rrmHandler) {
		super(rrmHandler);
		// Replaces the menu bar's own layout. Zero horizontal and vertical gaps keep the buttons
		// touching.
		final FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setVgap(0);
		flowLayout.setHgap(0);
		this.setLayout(flowLayout);

		addGeschaeftsbereich = new JMABButton(rrmHandler);
		addGeschaeftsbereich.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMAddGeschaeftsbereich", new ModulabbildArgs[0]);
		// Every button gets the same 23x23 preferred size, so a visible label would be cut off;
		// the setters clear the text for this reason.
		addGeschaeftsbereich.setPreferredSize(new Dimension(23,23));

		changeGeschaeftsbereich = new JMABButton(rrmHandler);
		changeGeschaeftsbereich.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMChangeGeschaeftsbereich", new ModulabbildArgs[0]);
		changeGeschaeftsbereich.setPreferredSize(new Dimension(23,23));

		addTks = new JMABButton(rrmHandler);
		addTks.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMCreateKey", new ModulabbildArgs[0]);
		addTks.setPreferredSize(new Dimension(23,23));

		copyTks = new JMABButton(rrmHandler);
		copyTks.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMCopyKey", new ModulabbildArgs[0]);
		copyTks.setPreferredSize(new Dimension(23,23));

		pasteTks = new JMABButton(rrmHandler);
		pasteTks.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMPasteKey", new ModulabbildArgs[0]);
		pasteTks.setPreferredSize(new Dimension(23,23));

		delete = new JMABButton(rrmHandler);
		delete.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMDelete", new ModulabbildArgs[0]);
		delete.setPreferredSize(new Dimension(23,23));

		// Hidden buttons take no room in the FlowLayout, so the row closes up around the commands
		// that are shown.
		addGeschaeftsbereich.setVisible(false);
		changeGeschaeftsbereich.setVisible(false);
		addTks.setVisible(false);
		copyTks.setVisible(false);
		pasteTks.setVisible(false);
		delete.setVisible(false);

		// Order on screen is: add, change, create key, copy, paste, delete.
		this.add(addGeschaeftsbereich);
		this.add(changeGeschaeftsbereich);
		this.add(addTks);
		this.add(copyTks);
		this.add(pasteTks);
		this.add(delete);
	}

	public void setAddGeschaeftsbereichAction(AbstractAction action){
		addGeschaeftsbereich.setAction(action);

		if (action != null){
			addGeschaeftsbereich.setVisible(true);
			// Must come after setAction, because setAction overwrites the text with the action's
			// name. Reversing the two calls would bring the label back.
			addGeschaeftsbereich.setText("");
		}
		else
			addGeschaeftsbereich.setVisible(false);
	}

	public void setChangeGeschaeftsbereichAction(AbstractAction action){
		changeGeschaeftsbereich.setAction(action);

		if (action != null){
			changeGeschaeftsbereich.setVisible(true);
			changeGeschaeftsbereich.setText("");
		}
		else
			changeGeschaeftsbereich.setVisible(false);
	}

	public void setTksAction(AbstractAction action){
		addTks.setAction(action);

		if (action != null){
			addTks.setVisible(true);
			addTks.setText("");
		}
		else
			addTks.setVisible(false);
	}

	/**
	 * Takes CopyTKSAction rather than AbstractAction, so callers must pass that type here, unlike
	 * the menu bar's setter.
	 */
	public void setCopyTKSAction(CopyTKSAction action){
		copyTks.setAction(action);

		if (action != null){
			copyTks.setVisible(true);
			copyTks.setText("");
		}
		else
			copyTks.setVisible(false);
	}

	public void setPasteTKSAction(AbstractAction action){
		pasteTks.setAction(action);

		if (action != null){
			pasteTks.setVisible(true);
			pasteTks.setText("");
		}
		else
			pasteTks.setVisible(false);

	}

	public void setDeleteAction(AbstractAction action){
		delete.setAction(action);

		if (action != null){
			delete.setVisible(true);
			delete.setText("");
		}
		else
			delete.setVisible(false);
	}
}
