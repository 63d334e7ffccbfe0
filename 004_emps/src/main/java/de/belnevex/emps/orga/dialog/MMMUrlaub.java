/*
 * Shows a holiday request: its start and end dates, its translated type, a person search captioned
 * "Vertretung" and a description panel. The start, end and type fields are read-only. The dialog
 * sets the values once in the constructor and otherwise only records how it was closed. Ok and
 * Abbruch both close it, but only Abbruch and closing the window set the cancel flag that callers
 * read through `getCancel`.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class MMMUrlaub extends JDialog {
	private JButton jBCancel = null;
	private JButton jBOk = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private final Translator dict;
	private SearchPersonPanel jBAgency = null;
	private final MeisGraphic graphic;
	private AdmileoBeschreibungsPanel descriptionPanel;
	private final ModuleInterface moduleinterface;
	private final LauncherInterface launcher;

	/**
	 *
	 * @param sd Startdatum des Urlaubsantrages
	 * @param ed Enddatum des Urlaubsantrages
	 * @param type Der Typ des Urlaubs
	 */
	public MMMUrlaub(
			final ModuleInterface gui,
			final LauncherInterface lau,
			final Date sd,
			final Date ed,
			final String type
	) {
		super(gui.getFrame(), lau.getTranslator().translate("Urlaubsplanung"));
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.moduleinterface = gui;
		this.launcher = lau;
		this.setLocationRelativeTo(gui.getFrame());

		// Must run before the dates and type are set, because `initialize` creates those text
		// fields.
		initialize();

		// The dates are formatted in the default locale's MEDIUM style; a null date leaves its
		// field empty.
		final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
		if (sd != null) {
			this.jxTFStart.setText(df.format(sd));
		}
		if (ed != null) {
			this.jxTFEnd.setText(df.format(ed));
		}

		// The type string is passed through the translator before it is displayed; unlike the
		// dates, it is not checked for null.
		this.jtHolidayType.setText(launcher.getTranslator().translate(type));
	}

	/**
	 * Starts false, and Ok never changes it, so closing with Ok reads as not cancelled.
	 */
	private boolean cancel = false;
	private JxTextField jxTFStart;
	private JxTextField jxTFEnd;
	private JxTextField jtHolidayType;

	private JButton getJBAbbruch() {
		if (this.jBCancel == null) {
			this.jBCancel = new JButton();
			this.jBCancel.setPreferredSize(new Dimension(100, 23));
			this.jBCancel.setText(this.dict.translate("Abbruch"));
			this.jBCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent evt) {
					MMMUrlaub.this.setVisible(false);
					MMMUrlaub.this.cancel = true;
					MMMUrlaub.this.dispose();
				}
			});
		}
		return this.jBCancel;
	}

	private JButton getJBOK() {
		if (this.jBOk == null) {
			this.jBOk = new JButton();
			this.jBOk.setText(this.dict.translate("Ok"));
			this.jBOk.setPreferredSize(new Dimension(100, 23));
			this.jBOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent evt) {
					MMMUrlaub.this.setVisible(false);
					MMMUrlaub.this.dispose();
				}
			});
		}
		return this.jBOk;
	}

	private JPanel getJPanel1() {
		if (this.jPanel1 == null) {
			this.jPanel1 = new JPanel();
			// Two 100 px columns with a 3 px gap; the type, the person search and the description
			// span both columns. The description row is 69 px, the others 46 px.
			final double[][] size =
				{
						{ 100, 3, 100 },// x
						{ 46, 46, 46, 69 }// y
				};
			this.jPanel1.setLayout(new TableLayout(size));

			this.jtHolidayType = new JxTextField(this.launcher, "Urlaubsart", this.dict, 50, 0);
			this.jtHolidayType.setEditable(false);


			this.jBAgency = new SearchPersonPanel(this, this.moduleinterface, this.launcher);
			this.jBAgency.setCaption(this.dict.translate("Vertretung"));
			this.jBAgency.setKtmElemente(false);

			this.jxTFStart = new JxTextField(this.launcher, "Startdatum", this.dict, 50, 0);
			this.jxTFStart.setEditable(false);

			this.jxTFEnd = new JxTextField(this.launcher, "Enddatum", this.dict, 50, 0);
			this.jxTFEnd.setEditable(false);

			this.descriptionPanel = new AdmileoBeschreibungsPanel(this, this.moduleinterface, this.launcher);
			this.descriptionPanel.setCaptionTranslated(this.dict.translate("Beschreibung"));

			this.jPanel1.add(this.jxTFStart, "0,0");
			this.jPanel1.add(this.jxTFEnd, "2,0");
			this.jPanel1.add(this.jtHolidayType, "0,1, 2,1");
			this.jPanel1.add(this.jBAgency, "0,2, 2,2");
			this.jPanel1.add(this.descriptionPanel, "0,3, 2,3");
		}
		return this.jPanel1;
	}

	private JPanel getJSPSouth() {
		if (this.jPanel2 == null) {

			this.jPanel2 = new JPanel();
			this.jPanel2.add(getJBOK(), null);
			this.jPanel2.add(getJBAbbruch(), null);
		}
		return this.jPanel2;
	}

	private void initialize() {
		this.setLayout(new BorderLayout());
		this.add(getJPanel1(), BorderLayout.CENTER);
		this.add(getJSPSouth(), BorderLayout.SOUTH);

		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				MMMUrlaub.this.dispose();
				// Set after `dispose`, but within the same handler, so a caller checking
				// `getCancel` after the dialog closes sees true.
				MMMUrlaub.this.cancel = true;
			}
		});
		// Sizes the dialog to the table layout's preferred size before resizing is switched off.
		pack();
		this.setResizable(false);

	}

	/**
	 * True only after Abbruch or closing the window, and false after Ok.
	 */
	public boolean getCancel() {
		return this.cancel;
	}

}
