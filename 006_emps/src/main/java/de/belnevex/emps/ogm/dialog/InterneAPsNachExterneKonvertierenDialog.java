/*
 * Shows a modal confirmation dialog that lists work packages in a table whose model is built from
 * the launcher's data server, the person, the translator and graphics. Above the table, a label
 * asks whether those packages may be converted from internal to mixed internal/external. Each
 * component is created lazily by its getter and cached in a field, so a getter can be called
 * repeatedly and returns the same instance. The constructor only builds and positions the dialog.
 * After the caller has shown and closed it, isOK reports whether OK was pressed.
 */
package de.belnevex.emps.ogm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class InterneAPsNachExterneKonvertierenDialog extends JDialog implements UIKonstanten {

	private JPanel contentPane;
	private final Translator translator;
	private OkAbbrechenButtonPanel okAbbrechenPanel;
	private AbstractAction disposeAction;
	private JLabel topLabel;
	private JScrollPane apTableScroll;
	private JxTable<Arbeitspaket> apTable;
	private final LauncherInterface launcher;
	private TableModel tableModel;
	private final Person person;

	public InterneAPsNachExterneKonvertierenDialog(Window owner,
			LauncherInterface launcher, Person person) {
		super(owner, launcher.getTranslator().translate(
				"Arbeitspakete konvertieren"),
				Dialog.ModalityType.APPLICATION_MODAL);

		this.person = person;

		this.translator = launcher.getTranslator();
		this.launcher = launcher;
		// getContentPane is overridden below, so this call builds the panel tree once and installs
		// it; pack then sizes the dialog to that tree.
		this.setContentPane(getContentPane());
		this.pack();
		this.setLocationRelativeTo(owner);
		// Column widths are fitted on a later pass of the event queue, after pack has laid out the
		// table, rather than during construction.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				getAPTable().automaticTableColumnWidth();

			}
		});

	}

	/**
	 * Overrides JDialog.getContentPane, so any caller receives this one lazily built panel: label
	 * on top, scrollable table in the centre, buttons at the bottom.
	 */
	public JPanel getContentPane() {
		if (contentPane == null) {
			contentPane = new JPanel(new BorderLayout(10, 10));
			contentPane.add(getTopLabel(), BorderLayout.NORTH);
			contentPane.add(getAPTableScroll(), BorderLayout.CENTER);
			contentPane.add(getOkAbbrechenPanel(), BorderLayout.SOUTH);
		}

		return contentPane;
	}

	private JScrollPane getAPTableScroll() {
		if (apTableScroll == null) {
			apTableScroll = new JScrollPane(getAPTable());
		}
		return apTableScroll;
	}

	private JxTable getAPTable() {
		if (apTable == null) {
			apTable = new JxTable<Arbeitspaket>(launcher, getTableModel(), true, null);
		}

		return apTable;
	}

	private TableModel getTableModel() {
		if (this.tableModel == null) {
			tableModel = new APTableModel(launcher.getDataserver(), person,
					translator, launcher.getGraphic());
		}

		return this.tableModel;
	}

	private JLabel getTopLabel() {
		if (this.topLabel == null) {
			this.topLabel = new JLabel(
					translator.translate("<html>Folgende Arbeitspakete werden durch die Zuweisung automatisch von<br>intern nach intern/extern gemischt konvertiert.<br>Wollen Sie fortfahren?</html>"));
			this.topLabel.setBorder(BorderFactory.createTitledBorder(""));
		}

		return this.topLabel;
	}

	private OkAbbrechenButtonPanel getOkAbbrechenPanel() {
		if (okAbbrechenPanel == null) {
			okAbbrechenPanel = new OkAbbrechenButtonPanel(
					launcher, this, true, false);
			// OK and Abbrechen share the single dispose action, so both just close the dialog;
			// which one was chosen is known only through the button panel's OK-pressed flag, read
			// by isOK.
			okAbbrechenPanel.setOKButtonAction(getDisposeAction());
			okAbbrechenPanel.setOkButtonText(translator.translate("OK"));
			okAbbrechenPanel.setAbbrechenButtonAction(getDisposeAction());
			okAbbrechenPanel.setAbbrechenButtonText(translator
					.translate("Abbrechen"));
		}

		return okAbbrechenPanel;
	}

	private AbstractAction getDisposeAction() {
		if (disposeAction == null) {
			disposeAction = new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					InterneAPsNachExterneKonvertierenDialog.this.dispose();
				}
			};
		}
		return disposeAction;
	}

	/**
	 * Meaningful once the dialog has closed; the shared dispose action records nothing, so the
	 * answer comes from the flag kept by the button panel.
	 */
	public boolean isOK() {
		return getOkAbbrechenPanel().getOkButtonPressed();
	}

}
