/*
 * Collects a name, a short code and an execution date for a new selection procedure attached to a
 * given job posting, in a dialog that builds its own content and shows itself from the
 * constructor. The lazily built panels create the input fields that the OK handler later reads, so
 * getJPanel has to run before any button can act. On a valid OK the procedure is created through
 * the posting, filled from the fields, and the dialog is disposed. getAuswahlVerfahren then
 * returns it; it stays null when the user cancels or closes the window.
 */
package de.belnevex.emps.bwm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.AuswahlVerfahren;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class InsertAuswahlVerfahren extends ParentModalDialog implements UIKonstanten{
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JxTextField jTKurzzeichen = null;
	private JxTextField jTName = null;

	private final Translator dict;
	private final MeisGraphic graphic;
	private final ModuleInterface moduleInterface;
	private final Stellenausschreibung stellenausschreibung;
	private final LauncherInterface launcher;


	/**
	 * Every field the panel builders use (dict, graphic, launcher) is assigned before
	 * setContentPane builds the panels, and the dialog is made visible only as the last step.
	 */
	public InsertAuswahlVerfahren(ModuleInterface moduleInterface,
			LauncherInterface launcher,
			Stellenausschreibung ste) {
		super(moduleInterface.getFrame(),true);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.stellenausschreibung = ste;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});
		this.setTitle(dict.translate("Erstelle Auswahlverfahren"));
		this.setContentPane(getJPanel());
		this.pack();
		this.setLocationRelativeTo(moduleInterface.getFrame());
		this.setVisible(true);
	}

	/**
	 * Field initializers run before the constructor body, so p already holds TableLayout.PREFERRED
	 * when getJPanel1 reads it, even though it is declared below the constructor.
	 */
	private final double p = TableLayout.PREFERRED;
	private AuswahlVerfahren auswahlverfahren;
	private JxPanelSingleDate jxStartDatum;


	/**
	 * Cancel only hides the dialog, without disposing it or creating anything, unlike closing the
	 * window, which also disposes.
	 */
	private JButton getJBCancel() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setText(dict.translate("Abbruch"));
			jButton1.setPreferredSize(new java.awt.Dimension(100,21));
			jButton1.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					setVisible(false);
				}
			});
		}
		return jButton1;
	}

	private JButton getJBOK() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText(dict.translate("Ok"));
			jButton.setPreferredSize(new java.awt.Dimension(100,21));
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Each missing field appends one translated line, so a str longer than one
					// character means a check failed; the message is then shown instead of saving,
					// and the dialog stays open for correction.
					String str = "";
					if( jTName.getText() == null)
						str = str + dict.translate("Der Name fehlt!<br>");

					if( jTKurzzeichen.getText() == null)
						str = str + dict.translate("Das Kurzzeichen fehlt!<br>");

					if( str.length() > 1 )
						UiUtils.showMessage(moduleInterface.getFrame(), "<html>" + str + "</html>", dict, graphic, UiUtils.TYPE_INFORMATION);
					else {
						// The procedure is created on the posting with the name; short code and
						// start date are set on it afterwards, and dispose ends the dialog with
						// auswahlverfahren holding the result.
						auswahlverfahren = stellenausschreibung.createAndGetAuswahlVerfahren(jTName.getText());
						auswahlverfahren.setKurzzeichen(jTKurzzeichen.getText());
						auswahlverfahren.setDurchfuehrungsDatumStart(jxStartDatum.getDate());
						dispose();
					}
				}
			});
		}
		return jButton;
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForPerson().getPerson(),
					new java.awt.Dimension(350, 70),
					dict.translate("Auswahlverfahren"),
					JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(getJPanel1(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);
			jPanel.add(jpanel, BorderLayout.NORTH);
		}
		return jPanel;
	}

	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setBorder(BorderFactory.createTitledBorder(""));

			jTName = new JxTextField(launcher, dict.translate("Name"), dict, 50, 0);
			jTName.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String str) {
				}
			});
			jTKurzzeichen = new JxTextField(launcher, dict.translate("Kurzzeichen"), dict, 10, 0);
			jTKurzzeichen.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String str) {
				}
			});
			jxStartDatum = new JxPanelSingleDate(dict.translate("Durchführung (Am)"), launcher);
			// The date field starts at the server's current date, so leaving it untouched submits
			// that date.
			jxStartDatum.setDate(launcher.getDataserver().getServerDate());
			// Columns are 3-pixel gaps around a 130-pixel column, a filling column and a
			// preferred-width column; the name spans columns 1 to 3 of row 0, the short code sits
			// in column 5, and the date picker in column 1 of row 1.
			double[][] size = {
	                  { 3, 130, 3, TableLayout.FILL, 3, p },                        	  //Spalten
	                  { p, p } };	                      //Reihen
			jPanel1.setLayout(new TableLayout(size));

			jPanel1.add(jTName, "1,0, 3,0");
			jPanel1.add(jTKurzzeichen, "5,0");
			jPanel1.add(jxStartDatum, "1,1");


		}
		return jPanel1;
	}

	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.add(getJBOK(), null);
			jPanel2.add(getJBCancel(), null);
		}
		return jPanel2;
	}

	/**
	 * Writes into the short-code field, which exists only after getJPanel1 has run during
	 * construction.
	 */
	public void set1CNachname(String nachname) {
		jTKurzzeichen.setText(nachname);
	}

	public AuswahlVerfahren getAuswahlVerfahren() {
		return auswahlverfahren;
	}

}
