/*
 * Shows a single left-aligned label with a fixed start text in a panel; changeText from the
 * listener interface replaces that text.
 */
package de.belnevex.emps.mse.gui;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MseStatusbar extends JPanel implements MseStatusbarListener {

	private final JLabel jlFirstLabel;

	public MseStatusbar()
	{
		setLayout(new FlowLayout(FlowLayout.LEFT));

		final String sFirstLabel = "Ich bin die Statusleiste";
		jlFirstLabel = new JLabel(sFirstLabel);

		add(jlFirstLabel);
	}

	//
	// Implementing of interface "MseStatusbarListener"
	//

	@Override
	public void changeText(final String newText) {
		jlFirstLabel.setText(newText);
	}

}
