/*
 * Lets the logged-in person rate a project element with five star buttons. Each button's listener
 * stores its value, 1 to 5, through setBewertung and redraws the stars. setProjektElement reads
 * that person's existing rating and redraws. zeigeSterne fills the stars up to the rounded value.
 */
package de.belnevex.emps.projectbase.pfm.projektidee.gui;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Bewertung einer Projektidee durch den angemeldeten Benutzer mit ein bis fünf Sternen; ein Klick auf einen Stern
 * speichert die Bewertung sofort.
 */
public class BewertungsPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;
	private static final int MAX_STERNE = 5;
	private final LauncherInterface launcher;
	private final List<JButton> sterne = new ArrayList<JButton>();
	private ProjektElement projektElement;

	public BewertungsPanel(ModuleInterface modInterface, LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(new JLabel(launcher.getTranslator().translate("Meine Bewertung") + ": "));
		for (int i = 1; i <= MAX_STERNE; i++) {
			// Copied to a final local for the lambda: button i stands for rating i.
			final int wert = i;
			JButton stern = new JButton();
			stern.setBorderPainted(false);
			stern.setContentAreaFilled(false);
			stern.addActionListener(e -> {
				// Clicks before a project element is set change nothing.
				if (projektElement != null) {
					projektElement.setBewertung((Person) launcher.getLoginPerson(), wert);
					zeigeSterne(wert);
				}
			});
			sterne.add(stern);
			add(stern);
		}
		zeigeSterne(0);
	}

	public void setProjektElement(ProjektElement projektElement) {
		this.projektElement = projektElement;
		zeigeSterne(projektElement == null ? 0 : projektElement.getBewertungVon((Person) launcher.getLoginPerson()));
	}

	private void zeigeSterne(double wert) {
		for (int i = 0; i < sterne.size(); i++) {
			// Example: a rating of 3.5 rounds to 4, so four stars are filled; 0 shows five empty
			// stars.
			sterne.get(i).setText(i < Math.round(wert) ? "\u2605" : "\u2606");
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The buttons are disabled as well, because disabling the panel alone does not disable its
		// children.
		super.setEnabled(enabled);
		for (JButton stern : sterne) {
			stern.setEnabled(enabled);
		}
	}
}
