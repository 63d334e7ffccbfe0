/*
 * A holiday-planning dialog that lays out a date field, two combo boxes listing Country objects, a
 * substitute-person search and a description editor above OK and Cancel buttons. The constructor
 * sizes and shows the window, and only then installs the content through initialize().
 * initialize() pulls in the panels through their lazy getters. Both buttons only hide and dispose
 * the dialog, so the shown code neither reads nor stores any entered value, and changeData()
 * always reports false.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Country;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * BETA ... NOCH UNKLAR WIE DAS ABLAUFEN SOLL
 *
 */
public class DiaHolidayPlan extends JDialog {
	private JButton jBCancel = null;

	private JButton jBOk = null;

	private JPanel jPanel = null;

	private JPanel jPanel1 = null;

	private JPanel jPanel2 = null;

	private final Translator dict;

	private JxPanelSingleDate jTFrom = null;

	private JxComboBoxPanel jCBHolidayType = null;

	private SearchPersonPanel jBAgency = null;

	private JxComboBoxPanel jCBHolidayIs = null;

	private AdmileoBeschreibungsPanel descriptionPanel;

    private final ModuleInterface moduleinterface;

    private final LauncherInterface launcher;

	/**
	 * The title is the translated prefix followed by the given name. The window has a fixed size
	 * of 290 by 330 pixels and is shown before its content pane is set.
	 */
	public DiaHolidayPlan(ModuleInterface gui, LauncherInterface lau,
			String name, Date theDate) {
		super(gui.getFrame(), lau.getTranslator().translate("Urlaubsplanung für ")
				+ name);
		this.dict = lau.getTranslator();
		this.moduleinterface = gui;
		this.launcher = lau;
		int height = 330;
		int width = 290;
		setSize(width, height);
		setLocationRelativeTo(gui.getFrame());
		setVisible(true);
		setResizable(false);

	    // Closing by the frame button disposes the window, the same outcome as either button.
	    addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                e.getWindow().dispose();
            }
	    });

		initialize();
	}

	/**
	 * Created on first call and cached. Cancel hides and then disposes the dialog.
	 */
	private JButton getJBAbbruch() {
		if (jBCancel == null) {
			jBCancel = new JButton();
			jBCancel.setPreferredSize(new Dimension(100, 23));
			jBCancel.setText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new ActionListener() {

				@Override
                public void actionPerformed(ActionEvent evt) {
					DiaHolidayPlan.this.setVisible(false);
					DiaHolidayPlan.this.dispose();
				}
			});
		}

		return jBCancel;
	}

	/**
	 * Created on first call and cached. OK does the same as Cancel: it hides and disposes the
	 * dialog without reading the fields.
	 */
	private JButton getJBOK() {
		if (jBOk == null) {
			jBOk = new JButton();
			jBOk.setText(dict.translate("Ok"));
			jBOk.setPreferredSize(new Dimension(100, 23));
			jBOk.addActionListener(new ActionListener() {

				@Override
                public void actionPerformed(ActionEvent evt) {
					DiaHolidayPlan.this.setVisible(false);
					DiaHolidayPlan.this.dispose();
				}
			});
		}

		return jBOk;
	}

	/**
	 * Puts the field column in the centre and the button row at the bottom.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());

			jPanel.add(getJPanel1(), BorderLayout.CENTER);
			jPanel.add(getJSPSouth(), BorderLayout.SOUTH);
		}

		return jPanel;
	}

	/**
	 * One fill-width column. Rows are 46 pixels each, except the 69-pixel description row, and a
	 * last fill row takes the remaining height. Both combo boxes list Country objects sorted by a
	 * comparator built with the login person's language.
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();

			double tablegroe[][] = { { TableLayout.FILL },
					{ 46, 46, 46, 69, 46, TableLayout.FILL } };
			jPanel1.setLayout(new TableLayout(tablegroe));

			jCBHolidayType = new JxComboBoxPanel(launcher,
					"Urlaubsart", Country.class, null, true, null,
					new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(),false));

			jTFrom = new JxPanelSingleDate(dict
					.translate("Datum (bis)"), launcher);

			jBAgency = new SearchPersonPanel(this, moduleinterface, launcher);
			jBAgency.setCaption(dict.translate("Vertretung"));
			jBAgency.setKtmElemente(false);

			descriptionPanel = new AdmileoBeschreibungsPanel(this, moduleinterface, launcher);

			String labelText = "???";
			jCBHolidayIs = new JxComboBoxPanel(launcher, labelText, Country.class, null, true, null,
					new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(),false));

			// Fields are placed top to bottom in the first five rows, with the date first. The
			// last fill row stays empty.
			jPanel1.add(jTFrom, "0,0");
			jPanel1.add(jCBHolidayType, "0,1");
			jPanel1.add(jBAgency, "0,2");
			jPanel1.add(descriptionPanel, "0,3");
			jPanel1.add(jCBHolidayIs, "0,4");
		}

		return jPanel1;
	}

	/**
	 * Holds OK and Cancel side by side in a 40-pixel-high strip.
	 */
	private JPanel getJSPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(100, 40));
			jPanel2.add(getJBOK(), null);
			jPanel2.add(getJBAbbruch(), null);
		}

		return jPanel2;
	}

	/**
	 * Sets the content pane. The constructor calls this after the dialog is already visible.
	 */
	private void initialize() {
		this.setContentPane(getJPanel());
	}

	/**
	 * Always returns false.
	 */
	public boolean changeData() {
		return false;
	}

}
