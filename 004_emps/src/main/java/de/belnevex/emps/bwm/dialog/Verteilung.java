/*
 * Shows a modal, non-resizable dialog with counts of men and women in three rows: own employees,
 * applicants and their totals. Each count is followed by its share of its row's sum. The
 * constructor builds the whole window and then blocks in setVisible until the user closes it.
 * Counts missing from the map show as zero.
 */
package de.belnevex.emps.bwm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.images.ui.JxHintergrundPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.NumberFormat;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Modal dialog with the distribution of men and women of a job posting or selection procedure:
 * own employees and applicants, each with its share.
 */
public class Verteilung extends JDialog {
	private static final long serialVersionUID = 1L;

	/** Keys of the counts: own men, own women, external (applicant) men and women. */
	public static final String MAN = "man";
	public static final String WOMAN = "woman";
	public static final String MAN_EX = "man_ex";
	public static final String WOMAN_EX = "woman_ex";

	private final LauncherInterface launcher;
	private final Translator dict;
	private final Map<String, Integer> counts;
	private final NumberFormat percent = NumberFormat.getPercentInstance();

	public Verteilung(ModuleInterface moduleInterface, LauncherInterface launcher, Map<String, Integer> counts, String name) {
		super(moduleInterface.getFrame(), launcher.getTranslator().translate("Verteilung"), true);
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.counts = counts;
		// One decimal place, so 1 of 3 prints as 33.3% in the default locale's format.
		percent.setMaximumFractionDigits(1);

		setLayout(new BorderLayout());
		add(launcher.getGraphic().getGraphicsDialog().getDialogPicture(launcher.getGraphic().getIconsForNavigation().getStatistics(),
				new Dimension(300, 70), dict.translate("Verteilung"), JxHintergrundPanel.PICTURE_GREEN), BorderLayout.NORTH);

		double p = TableLayout.PREFERRED;
		// Five columns with 20-pixel gaps: the title goes in column 0, the men in column 2 and the
		// women in column 4, with one row per group.
		JPanel panel = new JPanel(new TableLayout(new double[][] { { p, 20, p, 20, p }, { p, p, p } }));
		panel.setBorder(BorderFactory.createTitledBorder(name));
		addGroup(panel, 0, dict.translate("Eigene Mitarbeiter"), get(MAN), get(WOMAN));
		addGroup(panel, 1, dict.translate("Bewerber"), get(MAN_EX), get(WOMAN_EX));
		// Totals add the own and applicant counts, so 3 and 2 men with 4 and 1 women give 5 and 5.
		addGroup(panel, 2, dict.translate("Gesamt"), get(MAN) + get(MAN_EX), get(WOMAN) + get(WOMAN_EX));
		add(panel, BorderLayout.CENTER);

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		pack();
		setResizable(false);
		setLocationRelativeTo(moduleInterface.getFrame());
		setVisible(true);
	}

	/**
	 * A key that is absent or mapped to null yields 0, so a partial map still fills every row.
	 */
	private int get(String key) {
		Integer count = counts.get(key);
		return count == null ? 0 : count;
	}

	private void addGroup(JPanel panel, int row, String title, int maenner, int frauen) {
		int summe = maenner + frauen;
		panel.add(new JMABLabel(launcher, title), "0," + row);
		panel.add(new JMABLabel(launcher, dict.translate("Männer") + ": " + maenner + anteil(maenner, summe)), "2," + row);
		panel.add(new JMABLabel(launcher, dict.translate("Frauen") + ": " + frauen + anteil(frauen, summe)), "4," + row);
	}

	/**
	 * An empty text for a zero sum avoids dividing by zero; 3 of 8 gives " (37.5%)".
	 */
	private String anteil(int wert, int summe) {
		return summe == 0 ? "" : " (" + percent.format((double) wert / summe) + ")";
	}
}
