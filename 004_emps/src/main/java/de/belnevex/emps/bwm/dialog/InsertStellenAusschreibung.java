/*
 * Shows a modal dialog that creates a job posting from a name, a short code and a choice between a
 * posting-bound kind and an initiative kind. The constructor stores the launcher, translator and
 * graphics before it builds the content pane, then packs the dialog and only afterwards centres it
 * on the module frame. The Ok handler checks the two text fields, asks the data server to create
 * the posting, adds the logged-in person as its editor, keeps the result in a field and disposes
 * the dialog. Callers read the posting afterwards through getStellenausschreibung, which stays
 * null if Ok never succeeds.
 */
package de.belnevex.emps.bwm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;

import javax.swing.ButtonGroup;

public class InsertStellenAusschreibung extends ParentModalDialog implements UIKonstanten {

	private javax.swing.JButton jButton = null;

	private javax.swing.JButton jButton1 = null;

	private javax.swing.JPanel jPanel = null;

	private javax.swing.JPanel jPanel1 = null;

	private javax.swing.JPanel jPanel2 = null;

	private de.belnevex.emps.base.ui.JxTextField jTKurzzeichen = null;

	private de.belnevex.emps.base.ui.JxTextField jTName = null;

	private Person newPerson;

	private final Translator dict;

	private final LauncherInterface launcher;

	private final MeisGraphic graphic;

	private final de.belnevex.emps.base.launcher.ModuleInterface moduleInterface;
	/**
	 * Size value for the layout columns and rows marked preferred in getJPanel1; fill below is the
	 * TableLayout constant for a stretching column.
	 */
	private final double preferred = -2;
	/**
	 * Only the initial state of the posting-bound radio button; it affects anzahl through that
	 * button and not directly.
	 */
	private final boolean begrenzt;
	private JMABRadioButton jRBBegrenzt;
	private JMABRadioButton jRBUngrenzt;
	private final double fill = TableLayout.FILL;
	private Stellenausschreibung stelle = null;

	/**
	 * Dialog, um eine neue Stelle anzulegen.
	 *
	 * @param moduleInterface
	 * @param launcher
	 * @param begrenzt
	 *            : ob es sich um eine stellenbezogene BW handelt.
	 */
	public InsertStellenAusschreibung(ModuleInterface moduleInterface, LauncherInterface launcher, boolean begrenzt) {
		super(moduleInterface.getFrame(), true);

		this.moduleInterface = moduleInterface;
		this.begrenzt = begrenzt;
		this.dict = launcher.getTranslator();
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});
		setTitle(dict.translate("Erstelle Stelle"));
		this.setContentPane(getJPanel());
		// pack has to run before setLocationRelativeTo, so the centring uses the final size
		// derived from the content.
		this.pack();
		setLocationRelativeTo(moduleInterface.getFrame());
		this.setVisible(true);

	}

	/**
	 * This method initializes jButton1
	 *
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJBCancel() {
		if (jButton1 == null) {
			jButton1 = new javax.swing.JButton();
			jButton1.setText(dict.translate("Abbruch"));
			jButton1.setPreferredSize(new java.awt.Dimension(100, 21));
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Only hides the dialog; stelle is left untouched, so getStellenausschreibung
					// still returns null after a cancel.
					setVisible(false);
				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jButton
	 *
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJBOK() {
		if (jButton == null) {
			jButton = new javax.swing.JButton();
			jButton.setText(dict.translate("Ok"));
			jButton.setPreferredSize(new java.awt.Dimension(100, 21));
			jButton.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					String str = "";

					String name = jTName.getText();
					String kurzzeichen = jTKurzzeichen.getText();
					Long anzahl = null;

					if (name == null) {
						str += dict.translate("Der Name fehlt!<br>");
					}
					if (kurzzeichen == null) {
						str += dict.translate("Das Kurzzeichen fehlt!<br>");
					}

					// Any appended message makes str longer than one character. This branch then
					// shows all missing-field hints together as one HTML message and does not
					// dispose the dialog.
					if (str.length() > 1) {
						UiUtils.showMessage(moduleInterface.getFrame(), "<html>" + str + "</html>", dict, graphic,
								UiUtils.TYPE_INFORMATION);
					} else {
						// anzahl stays null for a posting-bound entry and becomes 99 otherwise.
						// For example, with Initiativ chosen, or with neither button selected
						// because begrenzt was false, the server receives 99.
						if (!jRBBegrenzt.isSelected()) {
							anzahl = new Long(99l);
						}
						stelle = launcher.getDataserver().createAndGetStellenausschreibung(name, kurzzeichen, anzahl);
						// The logged-in person is cast to Person and attached as editor of the new
						// posting before the dialog is disposed.
						stelle.createAndGetStellenbearbeiter((Person) launcher.getLoginPerson());
						dispose();
					}
				}
			});
		}
		return jButton;
	}

	/**
	 * Liefert den Stelle.
	 *
	 * @return Gibt die neu erstellte Stelle zurück.
	 */
	public Stellenausschreibung getStellenausschreibung() {
		return stelle;
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new javax.swing.JPanel();
			jPanel.setLayout(new BorderLayout());
			javax.swing.JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForPerson().getPerson(), new java.awt.Dimension(350, 70), dict.translate("Stelle"),
					JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(getJPanel1(), java.awt.BorderLayout.CENTER);
			jPanel.add(getJPSouth(), java.awt.BorderLayout.SOUTH);
			jPanel.add(jpanel, java.awt.BorderLayout.NORTH);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new javax.swing.JPanel();
			jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(dict.translate("Stelle")));

			jTName = new de.belnevex.emps.base.ui.JxTextField(launcher, dict.translate("Name"), dict, 50, 0);
			jTName.addTextChangedListener(new de.belnevex.emps.base.ui.TextChangedListener() {
				@Override
				public void textChanged(String text) {
				}
			});

			jTKurzzeichen = new de.belnevex.emps.base.ui.JxTextField(launcher, dict.translate("Kurzzeichen"), dict,
					10, 0);
			jTKurzzeichen.addTextChangedListener(new de.belnevex.emps.base.ui.TextChangedListener() {
				@Override
				public void textChanged(String text) {
				}
			});
			jRBBegrenzt = new JMABRadioButton(launcher, dict.translate("Stellenbezogen"));
			jRBUngrenzt = new JMABRadioButton(launcher, dict.translate("Initiativ"));

			ButtonGroup bg = new ButtonGroup();
			bg.add(jRBBegrenzt);
			bg.add(jRBUngrenzt);
			// The group makes the two buttons mutually exclusive. With begrenzt false no button is
			// selected here, so Ok treats the entry as an initiative one until the user picks
			// Stellenbezogen.
			jRBBegrenzt.setSelected(begrenzt);

			double pre = 3;
			// The columns are a 3 pixel margin, a preferred column, a 3 pixel gap, a stretching
			// column, another gap and a preferred column; both rows take their preferred height.
			double size[][] = { { 3, preferred, pre, fill, pre, preferred }, { preferred, preferred } };
			jPanel1.setLayout(new TableLayout(size));

			// The name field spans columns 1 to 3 of row 0, so it grows with the stretching column
			// while the short code keeps column 5.
			jPanel1.add(jTName, "1,0, 3,0");
			jPanel1.add(jTKurzzeichen, "5,0");
			// The radio buttons sit in row 1, one under the first column of the name field and one
			// under its stretching column.
			jPanel1.add(jRBBegrenzt, "1,1");
			jPanel1.add(jRBUngrenzt, "3,1");

		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new javax.swing.JPanel();
			jPanel2.add(getJBOK(), null);
			jPanel2.add(getJBCancel(), null);
		}
		return jPanel2;
	}

	/**
	 * Setzt das Kurzzeichen fest.
	 *
	 * @param nachname
	 */
	public void set1CNachname(String nachname) {
		// Relies on the constructor having already built the panel, because jTKurzzeichen is only
		// created in getJPanel1.
		jTKurzzeichen.setText(nachname);
	}

	public Person getPerson() {
		return newPerson;
	}

}
