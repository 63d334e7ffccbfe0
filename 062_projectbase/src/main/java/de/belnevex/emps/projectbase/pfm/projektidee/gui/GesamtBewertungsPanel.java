/*
 * Shows the average rating of a project element in one label: five stars, the number itself and
 * how many ratings there are. setProjektElement rebuilds the whole text on each call, and null
 * clears it.
 */
package de.belnevex.emps.projectbase.pfm.projektidee.gui;

import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * Zeigt die durchschnittliche Bewertung einer Projektidee über alle Bewerter als Sterne und Zahl.
 */
public class GesamtBewertungsPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;
	private static final int MAX_STERNE = 5;
	private final LauncherInterface launcher;
	private final JLabel label = new JLabel();

	public GesamtBewertungsPanel(ModuleInterface modInterface, LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		setLayout(new BorderLayout());
		add(label, BorderLayout.CENTER);
	}

	public void setProjektElement(ProjektElement projektElement) {
		if (projektElement == null) {
			label.setText("");
			return;
		}
		double bewertung = projektElement.getBewertung();
		// The count of ratings is the size of the list returned by getXProjektideeBewertungen.
		int anzahl = projektElement.getXProjektideeBewertungen().size();
		StringBuilder text = new StringBuilder(launcher.getTranslator().translate("Gesamtbewertung")).append(": ");
		for (int i = 0; i < MAX_STERNE; i++) {
			// Example: an average of 2.4 rounds to 2, giving two filled and three empty stars.
			text.append(i < Math.round(bewertung) ? "\u2605" : "\u2606");
		}
		// The text ends as "(average formatted by DECIMAL_MIT_NKS, count translated-word)".
		text.append(" (").append(FormatUtils.DECIMAL_MIT_NKS.format(bewertung)).append(", ").append(anzahl).append(' ')
				.append(launcher.getTranslator().translate("Bewertungen")).append(')');
		label.setText(text.toString());
	}
}
