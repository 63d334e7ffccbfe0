// Replacement for the maker's UI library class de.belnevex.base.ui.OkAbbrButtonPanel (not available): an OK / cancel button row whose buttons tell listeners and may close their window.
package de.belnevex.base.ui;

import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class OkAbbrButtonPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	protected final JButton okButton = new JButton("OK");
	protected final JButton abbrechenButton = new JButton("Abbrechen");

	public OkAbbrButtonPanel(boolean closeParentOnButtonClick) {
		this(closeParentOnButtonClick, true);
	}

	public OkAbbrButtonPanel(boolean closeParentOnButtonClick, boolean okIsDefaultButton) {
		super(new FlowLayout(FlowLayout.RIGHT));
		add(okButton);
		add(abbrechenButton);
		if (closeParentOnButtonClick) {
			ActionListener close = e -> {
				Window w = SwingUtilities.getWindowAncestor(this);
				if (w != null) {
					w.dispose();
				}
			};
			okButton.addActionListener(close);
			abbrechenButton.addActionListener(close);
		}
		if (okIsDefaultButton) {
			addHierarchyListener(e -> {
				JRootPane root = SwingUtilities.getRootPane(this);
				if (root != null && root.getDefaultButton() == null) {
					root.setDefaultButton(okButton);
				}
			});
		}
	}

	public JButton getOKButton() {
		return okButton;
	}

	public JButton getAbbrechenButton() {
		return abbrechenButton;
	}

	/** Swing runs button listeners in reverse order of adding, so this one runs before the window closes. */
	public void addOKButtonListener(ActionListener l) {
		okButton.addActionListener(l);
	}

	public void addAbbrechenButtonListener(ActionListener l) {
		abbrechenButton.addActionListener(l);
	}

	public void removeOkButton() {
		remove(okButton);
		revalidate();
	}

	public void removeAbbrechenButton() {
		remove(abbrechenButton);
		revalidate();
	}
}
