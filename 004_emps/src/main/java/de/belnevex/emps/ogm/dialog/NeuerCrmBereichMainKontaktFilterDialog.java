/*
 * Modal dialog that asks for one name and creates a main contact filter with it in the given CRM
 * area, passing the given organisation element along. The constructor builds the window through
 * initialize and shows it. Because the dialog is modal, the constructor returns only after the
 * dialog is hidden, so the caller reads the result through getCrmbereichFilter afterwards. Ok,
 * Enter in the name field, Cancel, Escape and the window close button all end the dialog. Only a
 * normal return from the create call in createFilter sets the result.
 */
package de.belnevex.emps.ogm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ICrmBereich;
import de.belnevex.emps.server.dataModel.interfaces.ICrmbereichFilter;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Neuer CRM-Bereich Kontaktfilter
 * 
 */
public class NeuerCrmBereichMainKontaktFilterDialog extends JDialog implements
		UIKonstanten {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final DataServer dataServer;
	private final Translator dict;
	private final MeisGraphic graphic;

	private JPanel jContentPane;
	private JPanel jPNorth;
	private JPanel jPCenter;
	private JPanel jPSouth;
	private JxTextField jTFKontaktFilterName;
	private JButton jBOk;
	private JButton jBCancel;

	/**
	 * Area that receives the new filter; organisationsElementEbenenTrennung is handed unchanged to
	 * its createAndGetCrmbereichFilter call.
	 */
	private final ICrmBereich crmBereich;
	/**
	 * Stays null until createAndGetCrmbereichFilter returns normally; a thrown exception leaves
	 * the previous value in place.
	 */
	private ICrmbereichFilter crmbereichFilter;
	private final OrganisationsElement organisationsElementEbenenTrennung;
	
	/**
	 * Used as column and row entries in the TableLayout size arrays of getJPCenter and getJPSouth.
	 */
	private final double P = -2.0;
	private final double F = -1.0;
	
	
	public NeuerCrmBereichMainKontaktFilterDialog(ModuleInterface moduleInterface, LauncherInterface launcher, ICrmBereich crmBereich, OrganisationsElement organisationsElementEbenenTrennung) {
		// Modal and owned by the module frame, so input to that frame is blocked while this dialog
		// is open.
		super(moduleInterface.getFrame(), true);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dataServer = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.crmBereich = crmBereich;
		this.organisationsElementEbenenTrennung = organisationsElementEbenenTrennung;
		// initialize ends by showing this modal dialog, so this call blocks until it is hidden;
		// every field above must be assigned first because the panel builders read them.
		initialize();
	}

	private void initialize() {

		@SuppressWarnings("serial")
		AbstractAction action = new AbstractAction() {
			public void actionPerformed(ActionEvent actionEvent) {
				NeuerCrmBereichMainKontaktFilterDialog.this.setVisible(false);
				NeuerCrmBereichMainKontaktFilterDialog.this.dispose();
			}
		};

		// Escape anywhere in the window closes the dialog like Cancel, without creating a filter.
		this.getRootPane().registerKeyboardAction(action,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle(dict.translate("Neuer Main-Kontaktfilter"));
		this.setIconImage(launcher.getIconsForModul(
				moduleInterface.getModuleName()).getImage());
		this.setSize(260, 185);
		// Building the panels also creates jTFKontaktFilterName, the field createFilter reads, so
		// this must run before the dialog is shown.
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setAlwaysOnTop(true);
		this.setLocationRelativeTo(moduleInterface.getFrame());
		// Must stay last: on a modal dialog this call blocks until one of the closing paths hides
		// the dialog.
		this.setVisible(true);
	}

	private JPanel getJContentPane() {

		// Each panel getter builds its component once and returns the cached one afterwards; this
		// one fixes the order header, name field, buttons.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPNorth(), BorderLayout.NORTH);
			jContentPane.add(getJPCenter(), BorderLayout.CENTER);
			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
		}

		return jContentPane;
	}

	private JPanel getJPNorth() {

		if (jPNorth == null) {
			jPNorth = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForNavigation().getAdd(),
					new Dimension(350, 70),
					dict.translate("Main-Kontaktfilter"),
					JxHintergrundPanel.PICTURE_GREEN);
		}
		return jPNorth;
	}

	private JPanel getJPCenter() {

		if (jPCenter == null) {
			jPCenter = new JPanel();

			jTFKontaktFilterName = new JxTextField(launcher,
					dict.translate("Kontaktfiltername"), dict,
					60, 0);
			// Enter in the text field runs the same createFilter as the Ok button.
			jTFKontaktFilterName.getTextField().addActionListener(
					new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							createFilter();
						}
					});
			jTFKontaktFilterName
					.setToolTipText(dict.translate("Name des Kontaktfilters"));
			jTFKontaktFilterName.setColumns(27);
			jTFKontaktFilterName.setIsPflichtFeld(true);

			// A single cell holding only the name field.
			double[][] size1 = { { P }, { P } };
			TableLayout tableLayout1 = new TableLayout(size1);
			tableLayout1.setVGap(5);
			tableLayout1.setHGap(5);
			JPanel tmpPanel1 = new JPanel();
			tmpPanel1.setLayout(tableLayout1);
			tmpPanel1.add(jTFKontaktFilterName, "0,0");

			jPCenter.add(tmpPanel1);
		}
		return jPCenter;
	}

	private JPanel getJPSouth() {

		if (jPSouth == null) {
			jPSouth = new JPanel();

			double[][] size2 = { { P, P }, { P } };
			TableLayout tableLayout = new TableLayout(size2);
			tableLayout.setVGap(5);
			tableLayout.setHGap(5);

			JPanel tmpPanel = new JPanel();

			tmpPanel.setLayout(tableLayout);

			jBCancel = new JButton(dict.translate("Abbrechen"));
			jBCancel.setPreferredSize(new Dimension(100, 21));

			jBCancel.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dispose();
				}
			});

			// The Ok button is created here, on the first call of getJBOk.
			tmpPanel.add(getJBOk(), "0,0");
			tmpPanel.add(jBCancel, "1,0");

			jPSouth.add(tmpPanel);
		}
		return jPSouth;
	}

	private JButton getJBOk() {

		if (jBOk == null) {
			jBOk = new JButton(dict.translate("Ok"));
			jBOk.setPreferredSize(new Dimension(100, 21));
			jBOk.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					createFilter();
				}

			});
		}
		return jBOk;
	}
	
	/**
	 * Anlegen eines Filters
	 */
	private void createFilter() {
		// Rejects null, empty and whitespace-only names such as three spaces with an error and
		// keeps the dialog open; a name that passes is sent untrimmed, so " Kunden " keeps its
		// spaces.
		if (jTFKontaktFilterName.getText() == null
				|| jTFKontaktFilterName.getText().trim()
						.isEmpty()) {
			JOptionPane
			.showMessageDialog(
					NeuerCrmBereichMainKontaktFilterDialog.this,
					dict
							.translate("Der Name f\u00fcr den Kontaktfilter fehlt"),
					dict.translate("Angabe fehlerhaft oder unvollst\u00e4ndig"),
					JOptionPane.ERROR_MESSAGE);
		} else {
			try {
				// Only on a normal return is the result stored and the dialog closed.
				crmbereichFilter = crmBereich.createAndGetCrmbereichFilter(
						jTFKontaktFilterName.getText(),
						organisationsElementEbenenTrennung);
				setVisible(false);
				dispose();
			} catch (RuntimeException ex) {
				// Any RuntimeException from the create call is reported as a duplicate name, with
				// the entered text put into %1$s; the dialog stays open for another try.
				JOptionPane
						.showMessageDialog(
								NeuerCrmBereichMainKontaktFilterDialog.this,
								String.format(
										dict.translate("<html>Es ist bereits ein Kontaktfilter in diesem CRM-Bereich vorhanden, der den Namen %1$s hat.<br>Geben Sie eine andere Bezeichnung ein</html>"),
										jTFKontaktFilterName.getText()),
								dict.translate("Doppelte Eintr\u00e4ge gefunden"),
								JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Returns null after Cancel, Escape, closing the window or when every attempt failed;
	 * otherwise the created filter, cast to PersistentEMPSObject.
	 */
	public PersistentEMPSObject getCrmbereichFilter(){
		return (PersistentEMPSObject) crmbereichFilter;
	}
}
