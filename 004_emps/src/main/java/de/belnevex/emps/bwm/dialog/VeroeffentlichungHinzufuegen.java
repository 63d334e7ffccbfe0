/*
 * Shows a modal, non-resizable dialog with one combo box of publications and lets the user pick
 * one. Ok copies the combo box selection into veroeffentlichung and Cancel sets it to null; both
 * hide and dispose the dialog, while closing the window only disposes it. The dialog is a modal
 * JDialog made visible at the end of the constructor, so the constructor returns after the dialog
 * closes. The caller then reads the choice through getVeroeffentlichung.
 */
package de.belnevex.emps.bwm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Veroeffentlichung;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JDialog;

public class VeroeffentlichungHinzufuegen extends JDialog implements
		UIKonstanten {

	private javax.swing.JPanel jContentPane = null;

	private javax.swing.JButton jBCancel = null;

	private final Translator dict;

	/**
	 * Always null, so setLocationRelativeTo centres the dialog on the screen rather than on the
	 * module frame.
	 */
	private final javax.swing.JFrame gui = null;

	private javax.swing.JPanel jPSouth = null;

	private MeisGraphic graphic = null;
	private javax.swing.JPanel jP2;
	private javax.swing.JButton jBOk;
	private JxComboBoxPanel<Veroeffentlichung> jCBBewerberStatus;
	private final LauncherInterface launcher;

	private Veroeffentlichung veroeffentlichung;

	public VeroeffentlichungHinzufuegen(LauncherInterface launcher, ModuleInterface mi) {
		super(mi.getFrame(), true);
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		setContentPane(getJContentPane());
		setResizable(false);
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing through the title bar skips both button handlers, so veroeffentlichung
				// keeps its initial null.
				e.getWindow().dispose();
			}
		});
		// pack sizes the non-resizable dialog to its content before it is positioned and shown.
		pack();
		this.setTitle(dict.translate("Veröffentlichung"));
		setLocationRelativeTo(gui);
		setVisible(true);
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJContentPane() {
		if (jContentPane == null) {
			javax.swing.JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForPerson().getPerson(), new java.awt.Dimension(250, 70),
					dict.translate("Veröffentlichung"), JxHintergrundPanel.PICTURE_GREEN);
			jContentPane = new javax.swing.JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPSouth(), java.awt.BorderLayout.SOUTH);
			jContentPane.add(jpanel, java.awt.BorderLayout.NORTH);
			jContentPane.add(getJPCenter(), java.awt.BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPSouth
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new javax.swing.JPanel();
			FlowLayout flowLayout2 = new java.awt.FlowLayout();
			jPSouth.setLayout(flowLayout2);
			jPSouth.setPreferredSize(new java.awt.Dimension(100, 33));
			jBOk = new javax.swing.JButton(graphic.getIconsForNavigation().getOk());
			jBOk.setPreferredSize(new java.awt.Dimension(50, 23));
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Stores the current combo box selection unchanged; getVeroeffentlichung
					// returns it later.
					veroeffentlichung = jCBBewerberStatus.getSelectedItem();
					setVisible(false);
					dispose();
				}
			});

			jBCancel = new javax.swing.JButton(graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new java.awt.Dimension(50, 23));
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Clears the result explicitly, so a cancelled dialog reports no publication.
					veroeffentlichung = null;
					setVisible(false);
					dispose();
				}
			});

			jPSouth.add(jBOk, null);
			jPSouth.add(jBCancel, null);
		}
		return jPSouth;
	}

	/**
	 * This method initializes jP2
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPCenter() {
		if (jP2 == null) {
			jP2 = new javax.swing.JPanel();
			double fill = TableLayout.FILL;
			double preferred = TableLayout.PREFERRED;
			// A 3 pixel margin surrounds one stretching column and one row of preferred height,
			// and that cell at 1,1 holds the combo box.
			double size[][] = {
					{ 3, fill, 3 },
					{ 3, preferred, 3 } };
			jP2.setLayout(new TableLayout(size));
			// Lists Veroeffentlichung entries ordered by a comparator built with the logged-in
			// person's language.
			jCBBewerberStatus = new JxComboBoxPanel<Veroeffentlichung>(launcher, "Veröffentlichung",
					Veroeffentlichung.class, null, false, null, new ComparatorPersistentEMPSObject(launcher
							.getLoginPerson().getSprache(), false));
			jCBBewerberStatus
					.addSelectionListener(new de.belnevex.emps.base.ui.SelectionListener() {
						public void itemGotSelected(Object selectedItem) {
						}
					});

			jP2.add(jCBBewerberStatus, "1,1");
		}
		return jP2;
	}

	/**
	 *
	 * @return the selected {@link Veroeffentlichung}
	 */
	public Veroeffentlichung getVeroeffentlichung() {
		return this.veroeffentlichung;
	}
}
