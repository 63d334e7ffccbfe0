// Replacement for the maker's formula library class de.belnevex.base.formel.ui.FormelFehlerHilfeAction (not available): shows the error messages of the last formula calculation; usable only while there are some.
package de.belnevex.base.formel.ui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.images.ui.MeisGraphic;

public class FormelFehlerHilfeAction extends AbstractMabAction {
	private static final long serialVersionUID = 1L;
	private final Window parent;
	private final List<String> fehlerInformation = new ArrayList<>();

	public FormelFehlerHilfeAction(Window parent, RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler);
		this.parent = parent;
		setEnabled(false);
	}

	public void addAll(List<String> messages) {
		fehlerInformation.addAll(messages);
		setEnabled(!fehlerInformation.isEmpty());
	}

	public void clear() {
		fehlerInformation.clear();
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(parent, String.join("\n", fehlerInformation), null, JOptionPane.INFORMATION_MESSAGE);
	}
}
