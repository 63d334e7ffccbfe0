/*
 * Modal settings dialog in which the user sets how many days into the past and the future a time
 * range reaches (0 to 365 each), or marks either side as open. The constructor builds the
 * component tree lazily through the getJ… getters, via initialize. initValues then seeds the
 * fields, treating a negative input as open. OK and cancel both hide and dispose the dialog; only
 * cancel sets the cancel flag. After the dialog closes, the caller reads isCancel and the two day
 * getters, which report -1 for an open side or an empty field.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Dialog zum Einstellen des Zeitbereichs (Tage in der Vergangenheit und Zukunft).
 */
public class EditTermineUndAufgabe_Einstellungen extends JDialog {
	/**
	 * Translator taken from the launcher and used for every label, tooltip and border title.
	 */
	private final Translator dict;
	private JMABButton jBCancel = null;
	private JMABButton jBOk = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private final MeisGraphic graphic;
	private final JFrame gui;
	/**
	 * Size value used for the component columns and rows in getJPCenter's table layout, alongside
	 * the fixed gaps of 3.
	 */
	private final double p= -2.0;
	private final LauncherInterface li;
	/**
	 * Dialog zum Bearbeiten der vergangenen und zukünftigen Tage
	 * @param mod
	 */
	public EditTermineUndAufgabe_Einstellungen(ModuleInterface mod, LauncherInterface li, int von, int bis) {
		// Modal and owned by the module frame. The constructor does not show the dialog, so the
		// caller must call setVisible.
		super(mod.getFrame(), true);
		this.li = li;
		this.dict = li.getTranslator();
		this.gui = mod.getFrame();
		this.graphic=li.getGraphic();
		// initialize must precede initValues, because the text fields and checkboxes that
		// initValues writes are created inside getJPCenter.
		initialize();
		initValues(von, bis);
	}

	/**
	 * A negative value means open: the field is emptied and locked and its checkbox ticked.
	 * Otherwise the number is shown and editable. Example: von=7 and bis=-1 show 7 in the past
	 * field and leave the future field empty and locked, with "offen" ticked.
	 */
	private void initValues(final int von, final int bis) {
		if(von>-1){
			jTVon.setInteger(von);
			jTVon.setEditable(true);
			jCBVonOffen.setValue(false);
		} else {
			jTVon.setInteger(null);
			jTVon.setEditable(false);
			jCBVonOffen.setValue(true);//offen
		}
		if(bis>-1){
			jTBis.setInteger(bis);
			jTBis.setEditable(true);
			jCBBisOffen.setValue(false);
		} else {
			jTBis.setInteger(null);
			jTBis.setEditable(false);
			jCBBisOffen.setValue(true);//offen
		}
	}

	/**
	 * Becomes true only through the cancel button. OK leaves it false.
	 */
	private boolean cancel=false;
	private JxTextField jTVon;
	private JxTextField jTBis;
	private JxCheckBoxPanel jCBVonOffen;
	private JxCheckBoxPanel jCBBisOffen;

	/**
	 * This method initializes jBCancel
	 *
	 * @return JMABButton
	 */
	private JMABButton getJBAbbruch() {
		// Created once and reused on later calls.
		if (jBCancel == null) {
			jBCancel = new JMABButton(li, graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50,23));
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Set before disposing so that a caller can tell cancel apart from OK.
					cancel=true;
					EditTermineUndAufgabe_Einstellungen.this.setVisible(false);
					EditTermineUndAufgabe_Einstellungen.this.dispose();
				}
			});
		}
		return jBCancel;
	}

	/**
	 * This method initializes jBOk
	 *
	 * @return JMABButton
	 */
	private JMABButton getJBOK() {
		if (jBOk == null) {
			jBOk = new JMABButton(li, graphic.getIconsForNavigation().getOk());
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.setPreferredSize(new Dimension(50,23));
			jBOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					EditTermineUndAufgabe_Einstellungen.this.setVisible(false);
					EditTermineUndAufgabe_Einstellungen.this.dispose();
				}
			});
		}
		return jBOk;
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPCenter(),BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);
			JxImageIcon icon = graphic.getIconsForPerson().getPerson();
			// Green header picture of 300x70 with the person icon and a translated title, placed
			// above the fields.
			JPanel jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(300, 70), dict.translate("Einstellungen"), JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(jP, BorderLayout.NORTH);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPCenter() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setBorder(BorderFactory.createTitledBorder(dict.translate("Zeitbereich")));
			jTVon = new JxTextField(li,dict.translate("Vergangenheit (in Tage)"), dict, 3, 3);
			jTVon.setZahl(0);
			jTVon.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
				}
			});
			// Entries are limited to the range 0 to 365 days.
			jTVon.setMaxValue(365.0);
			jTVon.setMinValue(0.0);

			jTBis = new JxTextField(li,dict.translate("Zukunft (in Tage)"), dict, 3, 3);
			jTBis.setZahl(0);
			jTBis.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
				}
			});
			jTBis.setMaxValue(365.0);
			jTBis.setMinValue(0.0);

			jCBVonOffen = new JxCheckBoxPanel(li,dict.translate("offen"), dict, false, false);
			jCBVonOffen.addChangeListener(new JxCheckBox.ChangeListener() {
				public void change(Boolean value) {
					// Ticking clears and locks the field. Unticking only unlocks it, so the
					// earlier number is not restored.
					if(jCBVonOffen.getValue()){
						jTVon.setText(null);
						jTVon.setEditable(false);
					} else jTVon.setEditable(true);
				}
			});;

			jCBBisOffen = new JxCheckBoxPanel(li,dict.translate("offen"), dict, false, false);
			jCBBisOffen.addChangeListener(new JxCheckBox.ChangeListener() {
				public void change(Boolean value) {
					if(jCBBisOffen.getValue()){
						jTBis.setText(null);
						jTBis.setEditable(false);
					} else jTBis.setEditable(true);
				}
			});;

			double s = 3;
			
			// A gap of 3 borders and separates two sized cells in each direction. The text fields
			// go in column 1 and their "offen" boxes in column 3, on rows 1 and 3.
			double[][] size = { 
					{s, p, s, p, s} /* Spalten */, 
					{3, p, 3, p, 3} /* Zeilen */};
			jPanel1.setLayout(new TableLayout(size));
			jPanel1.add(jTVon, "1,1");
			jPanel1.add(jTBis, "1,3");
			jPanel1.add(jCBVonOffen, "3,1");
			jPanel1.add(jCBBisOffen, "3,3");
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			// Fixed 300-pixel width, matching the header picture above.
			jPanel2.setPreferredSize(new Dimension(300, 33));
			jPanel2.add(getJBOK(), null);
			jPanel2.add(getJBAbbruch(), null);
		}
		return jPanel2;
	}
	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The content pane is built through getJPanel, which in turn creates the centre and south
		// panels. pack runs before setLocationRelativeTo so that the final size is known when the
		// dialog is centred on the frame.
		this.setContentPane(getJPanel());
		this.pack();
		this.setLocationRelativeTo(gui);
		this.setResizable(false);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing by the window control only disposes and does not touch the cancel flag.
				e.getWindow().dispose();
			}
		});

	}


	/**
	 * @return the cancel
	 */
	public boolean isCancel() {
		return cancel;
	}

	/**
	 * @return the tageVergangenheit
	 */
	public int getTageVergangenheit() {
		// The open box is checked before the field content. Both an open side and an empty field
		// yield -1, the same convention initValues accepts as input.
		if(jCBVonOffen.getValue()) return -1;
		if(jTVon.getInteger()==null) return -1;
		return jTVon.getInteger();
	}


	/**
	 * @return the tageZukunft
	 */
	public int getTageZukunft() {
      // Same rule as getTageVergangenheit, applied to the future field and its box.
      if(jCBBisOffen.getValue()) return -1;
		if(jTBis.getInteger()==null) return -1;
		return jTBis.getInteger();
	}


}
