/*
 * Shows a dialog for creating or editing a publication of a job posting. A null publication means
 * create mode: nothing is made until Ok, when the posting's createAndGetVeroeffentlichung supplies
 * a new one, so cancelling creates nothing. A non-null publication means edit mode, where setModel
 * copies its values into the fields before the dialog is shown. In both modes Ok writes every
 * field back. The panels are built lazily by getters, and the date picked in each date field sets
 * a bound on the other.
 */
package de.belnevex.emps.bwm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.Veroeffentlichung;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class AddEditVeroeffentlichung extends ParentModalDialog implements
		UIKonstanten {

	private JPanel jContentPane = null;
	private JMABPanel jP0;
	private JxTextField jxName;
	private AdmileoBeschreibungsPanel jxTDescription;
	private JxTextField jxTToken;
	private final LauncherInterface launcher;
	/**
	 * Size code used for rows of the TableLayouts here, next to TableLayout.FILL and fixed pixel
	 * sizes.
	 */
	private final double p = -2.0;
	private JMABButton jBBearbeiten;
	private JxPanelSingleDate jxStartDatum;
	private JxPanelSingleDate jxEndeDatum;
	private JMABCheckBox jCBPrint;
	private JMABCheckBox jCBNonPrint;
	private JMABScrollPane jSPwochen;
	private JxTextField jTAnzeigeBereich;
	private final Translator dict;
	private final MeisGraphic graphic;
	private JMABButton jBADD;
	private JMABButton jBDelete;
	private JMABPanel jPSonstiges;
	private JMABPanel jPAnsprechpartner;

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			double[][] size = { { TableLayout.FILL },
					{ 70, p, p, p, 33 } };
			jContentPane.setLayout(new TableLayout(size));

			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForPerson().getPerson(),
					new Dimension(350, 70), dict.translate("Veröffentlichung"),
					JxHintergrundPanel.PICTURE_GREEN);
			jContentPane.add(jpanel, "0, 0");
			jContentPane.add(getJPGenerell(), "0,1");
			jContentPane.add(getJPSonstiges(), "0,2");
			jContentPane.add(getJPSouth(), "0,4");
		}
		return jContentPane;
	}

	private JPanel getJPSonstiges() {
		if (jPSonstiges == null) {
			jPSonstiges = new JMABPanel(launcher);
			jPSonstiges.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Sonstiges")));
			// getJContentPane calls this after getJPGenerell, so the panel created here replaces
			// the one getJPGenerell stored in jxTDescription. setModel and the Ok button therefore
			// read and write the panel shown in this section.
			jxTDescription = new AdmileoBeschreibungsPanel(this, moduleInterface, launcher);
			double[][] size = { { TableLayout.FILL, 3 },
					{ 100 } };
			// One fill column plus a 3-pixel margin, and one 100-pixel row for the description.
			jPSonstiges.setLayout(new TableLayout(size));
			jPSonstiges.add(jxTDescription, "0,0");

		}
		return jPSonstiges;
	}

	private JPanel getJPGenerell() {
		if (jP0 == null) {
			jP0 = new JMABPanel(launcher);
			jP0.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Allgemein")));
			jxTToken = new JxTextField(launcher, dict.translate("Kurzzeichen"),
					dict, 20, 0);
			jxTToken.setToolTipText(dict.translate("Kurzzeichen"));

			jxName = new JxTextField(launcher, dict.translate("Name"), dict,
					40, 0);
			jxTDescription = new AdmileoBeschreibungsPanel(this, moduleInterface, launcher);
			jTAnzeigeBereich = new JxTextField(launcher,
					dict.translate("Anzeigebereich"), dict, 100,
					0);
			jxStartDatum = new JxPanelSingleDate(
					dict.translate("Anzeigedatum (Von)"), launcher);
			// A chosen start date becomes the earliest selectable end date, and the end picker
			// below does the reverse; for example, a start on the 10th keeps the end picker from
			// offering the 9th.
			jxStartDatum.addChangeListener(new DateListener() {

				public void itemDateSelected(DateUtil date) {
					jxEndeDatum.setFirstSelectableDate(date);
				}

				@Override
				public void itemDateSelected(DateUtil to, DateUtil from) {
				}

			});
			jxEndeDatum = new JxPanelSingleDate("Anzeigedatum (Bis)", launcher);
			jxEndeDatum.addChangeListener(new DateListener() {

				public void itemDateSelected(DateUtil date) {
					jxStartDatum.setLastSelectableDate(date);
				}

				@Override
				public void itemDateSelected(DateUtil to, DateUtil from) {
				}

			});
			// Eight columns: two 130-pixel date columns, a fill column and a preferred-width
			// column, each followed by a 3-pixel gap; three rows of preferred height.
			double[][] size = { { 130, 3, 130, 3, TableLayout.FILL, 3,
					TableLayout.PREFERRED, 3 }, { p, p, p } };
			jP0.setLayout(new TableLayout(size));
			
			// The print options sit in the lower row of their small grid, below a fill row that
			// takes any spare height.
			double[][] size2={{p, 3, p},{ TableLayout.FILL,p}};
			JPanel tmpPrint = new JPanel();
			tmpPrint.setLayout(new TableLayout(size2));
			jCBPrint = new JMABCheckBox(launcher,dict.translate("Print"));
			jCBNonPrint = new JMABCheckBox(launcher, dict.translate("Nonprint"));
			tmpPrint.add(jCBPrint, "0, 1");
			tmpPrint.add(jCBNonPrint, "2, 1");
			// The name spans columns 0 to 4 of the first row, with the token beside it; the
			// display area spans columns 0 to 6 of the last row.
			jP0.add(jxName, "0,0, 4,0");
			jP0.add(jxTToken, "6,0");
			jP0.add(jxStartDatum, "0,1");
			jP0.add(jxEndeDatum, "2,1");
			jP0.add(tmpPrint, "4,1");
			jP0.add(jTAnzeigeBereich, "0,2, 6,2");
		}
		return jP0;
	}

	private final double f = -1.0;
    private JMABButton jButton;
	private final ModuleInterface moduleInterface;
	private Veroeffentlichung  veroeffentlichung;
	private JPanel jPanel2;
	private JMABButton jButton1;
	private final Stellenausschreibung stellenausschreibung;

	public AddEditVeroeffentlichung(final LauncherInterface lau,
			ModuleInterface gui, Veroeffentlichung veroe, Stellenausschreibung stel) {
		
		super(gui.getFrame(), true);
		this.moduleInterface=gui;
		this.veroeffentlichung =veroe;
		launcher = lau;
		this.stellenausschreibung = stel;
		
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();

		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				// Closing the window acts like Cancel.
				setVisible(false);
				dispose();
			}
		});

		setContentPane(getJContentPane());
		// setModel writes into the field components, so it may only run after setContentPane has
		// built them.
		if (veroeffentlichung != null) {
			this.setTitle(dict.translate("Bearbeite Veröffentlichung"));
			setModel(veroeffentlichung);
		} else {
			this.setTitle(dict.translate("Erstelle Veröffentlichung"));;
		}
		pack();
		setLocationRelativeTo(moduleInterface.getFrame());
		setVisible(true);
	}

	/**
	 * The bounds are set before the values, so the start picker cannot go past the stored end and
	 * the end picker cannot go before the stored start. The values are taken from the publication
	 * as they are.
	 */
	private void setModel(Veroeffentlichung  schichtplan) {

		jxTToken.setText(schichtplan.getKurzzeichen());
		jxName.setText(schichtplan.getName());
		jxStartDatum.setLastSelectableDate(schichtplan.getAnzeigeDatumEnde());
		jxEndeDatum.setFirstSelectableDate(schichtplan.getAnzeigeDatumStart());
		jxStartDatum.setDate(schichtplan.getAnzeigeDatumStart());
		jxEndeDatum.setDate(schichtplan.getAnzeigeDatumEnde());
		jCBPrint.setSelected(schichtplan.getPrint());
		jCBNonPrint.setSelected(schichtplan.getNonPrint());
		jTAnzeigeBereich.setText(schichtplan.getAnzeigeBereich());
		jxTDescription.setText(schichtplan.getBeschreibung());

	}

	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jButton1 = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
			jButton1.setToolTipText(dict.translate("Abbruch"));
			jButton1.setPreferredSize(new Dimension(50, 21));
			jButton1.addActionListener(new ActionListener() {
				// Cancel writes nothing back, and in create mode nothing is created.
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dispose();
				}
			});
			jButton = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
			jButton.setToolTipText(dict.translate("Ok"));
			jButton.setPreferredSize(new Dimension(50, 21));
			jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The placeholder name given at creation is overwritten by setName right
					// below, so only the typed name is kept.
					if (veroeffentlichung == null) {
						veroeffentlichung = stellenausschreibung
								.createAndGetVeroeffentlichung(dict.translate("neu Veröffentlichung"));
					}
					// Each field is written without checks, so empty text and whatever the date
					// pickers return are stored as they are; in edit mode the changes go straight
					// onto the existing object.
					veroeffentlichung.setName(jxName.getText());
					veroeffentlichung.setKurzzeichen(jxTToken.getText());
					veroeffentlichung.setAnzeigeDatumStart(jxStartDatum.getDate());
					veroeffentlichung.setAnzeigeDatumEnde(jxEndeDatum.getDate());
					veroeffentlichung.setBeschreibung(jxTDescription.getText());
					veroeffentlichung.setPrint(jCBPrint.isSelected());
					veroeffentlichung.setNonPrint(jCBNonPrint.isSelected());
					veroeffentlichung.setAnzeigeBereich(jTAnzeigeBereich.getText());
					
					setVisible(false);
					dispose();

				}
			});

			jPanel2.add(jButton, null);
			jPanel2.add(jButton1, null);
		}
		return jPanel2;
	}

	protected void bearbeiteSchichtwoche() {
	}

}
