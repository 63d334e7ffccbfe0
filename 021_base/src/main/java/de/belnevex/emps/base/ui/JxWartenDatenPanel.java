/*
 * An abstract panel that uses a CardLayout to switch between a white "waiting" card and a "data"
 * card that subclasses supply through getDataPanel. initGui must run before showWartenPanel or
 * showDatenPanel, because cardLayout is null until then. The waiting card, with its WaitingLabel
 * and translated text, is built once, on first request.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.WaitingLabel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.CardLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class JxWartenDatenPanel extends JMABPanel {
	protected CardLayout cardLayout = null;

	private JPanel waitPanel = null;

	private WaitingLabel animationLabel = null;

	protected LauncherInterface launcher;

	private String waitingText;

	public JxWartenDatenPanel(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		// The default text is translated once here; later changes go through setWaitingText.
		waitingText = launcher.getTranslator().translate(
				"Bitte warten, Daten werden geladen ...");
	}

	public JxWartenDatenPanel(boolean isDoubleBuffered,
			LauncherInterface launcher) {
		super(launcher, isDoubleBuffered);
		this.launcher = launcher;
		waitingText = launcher.getTranslator().translate(
				"Bitte warten, Daten werden geladen ...");
	}

	public void initGui() {
		this.cardLayout = new CardLayout();
		this.setLayout(cardLayout);
		this.add(getWaitPanel(), "waiting");
		// The subclass's data panel is fetched at this point, so it must be ready to build when
		// initGui runs.
		this.add(getDataPanel(), "data");
	}

	protected abstract JPanel getDataPanel();

	/**
	 * Created on the first call only; animationLabel stays null until then.
	 */
	protected JPanel getWaitPanel() {
		if (waitPanel == null) {
			waitPanel = new JPanel();
			waitPanel.setBackground(Color.WHITE);
			double[][] size = { { TableLayout.FILL },
					{ TableLayout.FILL } };

			waitPanel.setLayout(new TableLayout(size));

			animationLabel = new WaitingLabel();
			animationLabel.setBackground(Color.WHITE);
			animationLabel.setVerticalTextPosition(JLabel.BOTTOM);
			animationLabel.setHorizontalTextPosition(JLabel.CENTER);
			animationLabel.setText(waitingText);
			waitPanel.add(animationLabel, "0,0, c,c");
		}

		return waitPanel;
	}

	public void showWartenPanel() {
		cardLayout.show(this, "waiting");
	}

	public void showDatenPanel() {
		cardLayout.show(this, "data");
	}

	/**
	 * Before the wait panel exists only the text is stored, and getWaitPanel applies it when it
	 * builds the label.
	 */
	public void setWaitingText(String waitingText) {
		this.waitingText = waitingText;
		if (animationLabel != null) {
			animationLabel.setText(waitingText);
		}
	}
}
