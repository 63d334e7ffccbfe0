/*
 * Asks, in a modal dialog, whether a plan change should apply to the whole distribution or only to
 * the future, and reports the choice as a boolean. The static askForHoleDuration builds the
 * dialog. Its constructor lays out a message, two grouped radio buttons and a confirm button, then
 * blocks in setVisible until the dialog closes. Only then is the selection read. The
 * whole-distribution option starts selected.
 */
package de.belnevex.emps.projectbase.planverteilung;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class PlanAenderungZeitraumAuswahlDialog extends JDialog {
	private static final long serialVersionUID = 8332766107952228134L;

	private final LauncherInterface launcher;

	private JRadioButton btnGesamteVerteilung;
	private JRadioButton btnNurZukunft;
	private JLabel lbMessage;
	private ButtonGroup btnGroup;
	private JButton btnDurchfuehren;

	private PlanAenderungZeitraumAuswahlDialog(LauncherInterface launcher,
			Frame parent) {
		super(parent);
		// Must be assigned before the first tr call just below, because tr reads the translator
		// from this field.
		this.launcher = launcher;
		setModal(true);
		setLayout(new GridBagLayout());
		setTitle(tr("Titelititle"));

		Insets insets = new Insets(3, 3, 3, 3);
		add(getLbMessage(), new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		add(getBtnGesamteVerteilung(), new GridBagConstraints(1, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets,
				0, 0));
		add(getBtnNurZukunft(), new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		add(getBtnDurchfuehren(), new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		pack();
		// Because the dialog is modal, this call returns only once the dialog is hidden or
		// disposed. The constructor therefore finishes only after the user has chosen.
		setVisible(true);
	}

	/**
	 * Fragt den Benutzer ob die gesamte Verteilung oder nur die Zukunft
	 * geändert werden soll
	 * 
	 * @return true, wenn die gesamte Verteilung gewählt wurde
	 */
	public static boolean askForHoleDuration(LauncherInterface launcher,
			Frame parent) {
		PlanAenderungZeitraumAuswahlDialog dialog = new PlanAenderungZeitraumAuswahlDialog(
				launcher, parent);
		// Reads the radio button after the dialog has closed. Closing it through the window frame
		// instead of the button still returns the current selection, which is true unless the user
		// picked the other option.
		return dialog.holeVerteilungSelected();
	}

	private JRadioButton getBtnGesamteVerteilung() {
		if (btnGesamteVerteilung == null) {
			btnGesamteVerteilung = new JRadioButton(tr("Gesamte Verteilung"),
					true);
			// Both radio buttons share this group, and one of them starts selected, so exactly one
			// is selected at any time.
			getBtnGroup().add(btnGesamteVerteilung);
		}
		return btnGesamteVerteilung;
	}

	private JRadioButton getBtnNurZukunft() {
		if (btnNurZukunft == null) {
			btnNurZukunft = new JRadioButton(tr("Nur Zukunft"));
			getBtnGroup().add(btnNurZukunft);
		}
		return btnNurZukunft;
	}

	private JLabel getLbMessage() {
		if (lbMessage == null) {
			lbMessage = new JLabel(tr("Dr. Moriarty"));
		}
		return lbMessage;
	}

	private String tr(String untranslated) {
		return launcher.getTranslator().translate(untranslated);
	}

	private ButtonGroup getBtnGroup() {
		if (btnGroup == null) {
			btnGroup = new ButtonGroup();
		}
		return btnGroup;
	}

	private boolean holeVerteilungSelected() {
		return getBtnGesamteVerteilung().isSelected();
	}

	private JButton getBtnDurchfuehren() {
		if (btnDurchfuehren == null) {
			btnDurchfuehren = new JButton(
					tr("Änderungen durchführen"));
			// AbstractAction serves here only as an ActionListener. Pressing the button disposes
			// the dialog, which ends the blocking setVisible call in the constructor.
			btnDurchfuehren.addActionListener(new AbstractAction() {
				private static final long serialVersionUID = 1229028412495455275L;

				@Override
				public void actionPerformed(ActionEvent e) {
					PlanAenderungZeitraumAuswahlDialog.this.dispose();
				}
			});
			btnDurchfuehren.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return btnDurchfuehren;
	}
}
