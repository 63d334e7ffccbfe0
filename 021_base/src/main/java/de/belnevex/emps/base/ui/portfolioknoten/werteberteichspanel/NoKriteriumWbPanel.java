/*
 * Placeholder shown when no criterion is chosen. It passes a null criterion to the base class,
 * displays an italic notice and always reports invalid input with that same notice as its only
 * error.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * WB-Panel mit einem Dummy-Inhalt, der angezeigt wird, wenn im Dropdown "Kein Kriterium" gewählt wurde
 *
 *
 */
public class NoKriteriumWbPanel extends AbstractPortfolioWertebereichPanel {
	private static final long serialVersionUID = 6387790296688131295L;

	public NoKriteriumWbPanel(final JFrame parent, final LauncherInterface lau) {
		super(parent, lau, null);
		this.init();
	}

	private void init() {
		this.setLayout(new BorderLayout());
		final JLabel label = new JLabel(this.translator.translate("kein Kriterium gewählt"));
		label.setFont(label.getFont().deriveFont(Font.ITALIC));
		this.add(label, BorderLayout.CENTER);
	}

	@Override
	public List<String> getErrorStrings() {
		return Arrays.asList(this.translator.translate("kein Kriterium gewählt"));
	}

	@Override
	public boolean isEingabeOk() {
		// Returns false regardless of state, which matches the single message from
		// getErrorStrings.
		return false;
	}

	@Override
	protected void updateWerte() {

	}

}
