/*
 * Builds a modal dialog for choosing a start year and an end year for an XML export. The
 * constructor derives the selectable years from the system start year, or 2000 if none is
 * reported, up to next year. It puts two combo boxes that share this list into a form and wires
 * their listeners to stateChanged, which keeps the start year from passing the end year. After the
 * caller has shown the dialog and it has closed, getKriteriumMap returns both years only if OK was
 * pressed, and null otherwise.
 */
package de.belnevex.emps.base.xml.vorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.SelectionListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class XmlVonBisJahrauswahlPanel extends JDialog {

	/**
	 * Codes passed to stateChanged to say which combo box fired.
	 */
	private static final int VON_JAHR_CHANGED = 2;
	private static final int BIS_JAHR_CHANGED = 4;

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final Window parentWindow;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	private final JMABPanel panelFormular;

	private JMABPanel zeitdeatenPanel;
	private JxComboBoxPanel<Integer> vonJahr;

	private JxComboBoxPanel<Integer> bisJahr;

	/**
	 * Ascending year list shared by both combo boxes; stateChanged relies on this by comparing
	 * selected indices instead of years.
	 */
	private final ArrayList<Integer> jahrIntegerList;

	public XmlVonBisJahrauswahlPanel(LauncherInterface launcherInterface, Window parentWindow, String untranslatedModulToken) {
		super(parentWindow, "", Dialog.ModalityType.APPLICATION_MODAL);

		this.launcherInterface = launcherInterface;
		translator = this.launcherInterface.getTranslator();
		this.parentWindow = parentWindow;

		setLayout(new BorderLayout());
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		setLocationRelativeTo(this.parentWindow);
		setHeaderPicture(untranslatedModulToken);

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, true); // panel
		// fuer die
		// OK und
		// Abbrechen
		// Button
		okAbbrechenButtonPanel.setOkButtonText(translator.translate("OK"));
		okAbbrechenButtonPanel.setAbbrechenButtonText(translator.translate("Abbrechen"));

		jahrIntegerList = new ArrayList<Integer>();

		// The upper bound is next year, so in 2024, for example, the last entry is 2025.
		int aktuellesJahr = new DateUtil().getYear() + 1;
		int startJahr = 2000;

		DateUtil systemStartZeit = this.launcherInterface.getDataserver().getSystemStartZeit();
		if (systemStartZeit != null) {
			startJahr = systemStartZeit.getYear();
		}

		// Example: a system start year of 2018 and an upper bound of 2025 give eight entries, 2018
		// to 2025; a start year after the upper bound would leave the list empty.
		for (; startJahr <= aktuellesJahr; startJahr++) {
			jahrIntegerList.add(startJahr);
		}

		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface, panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());
		// getPanelName must run after jahrIntegerList is filled, because both combo boxes are
		// built from it.
		panelFormular.add(getPanelName(), "0,0");
		add(scrollerFormular, BorderLayout.CENTER);

		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);

		setVisible(false);
		pack();
	}

	private JMABPanel getPanelName() {
		// Two equal-width columns for start and end year, separated by a 3 pixel gap, in one
		// preferred-height row.
		zeitdeatenPanel = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { 0.5, 3, 0.5 }, { TableLayout.PREFERRED } }));
		zeitdeatenPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Jahresauswahl")));

		vonJahr = new JxComboBoxPanel<Integer>(launcherInterface, launcherInterface.getTranslator().translate("Start Jahr"), jahrIntegerList, null);
		vonJahr.addSelectionListener(new SelectionListener<Integer>() {

			@Override
			public void itemGotSelected(Integer o) {
				stateChanged(VON_JAHR_CHANGED);
			}

		});

		bisJahr = new JxComboBoxPanel<Integer>(launcherInterface, launcherInterface.getTranslator().translate("Ende Jahr"), jahrIntegerList, null);
		bisJahr.addSelectionListener(new SelectionListener<Integer>() {

			@Override
			public void itemGotSelected(Integer o) {
				stateChanged(BIS_JAHR_CHANGED);
			}
		});

		DateUtil dateUtil = new DateUtil();
		// Both boxes start on the current year, which gives a one-year range; next year is in the
		// list but not preselected.
		vonJahr.setSelectedItem(dateUtil.getYear());
		bisJahr.setSelectedItem(dateUtil.getYear());

		zeitdeatenPanel.add(vonJahr, "0,0");
		zeitdeatenPanel.add(bisJahr, "2,0");

		return zeitdeatenPanel;
	}

	/**
	 * Haelt Start- und Endjahr konsistent, sodass das Startjahr nie nach dem Endjahr liegt.
	 * @param i
	 */
	public void stateChanged(int i) {
		// Both boxes use the same ascending list, so comparing indices equals comparing years.
		// Example: with the list 2018 to 2025, moving the start to index 5 (2023) while the end is
		// at index 3 (2021) sets the end to index 5 as well.
		if (i == VON_JAHR_CHANGED) { // Startjahr geaendert: Endjahr ggf. auf
										// das Startjahr setzen

			if (vonJahr.getSelectedIndex() > bisJahr.getSelectedIndex()) {
				bisJahr.setSelectedIndex(vonJahr.getSelectedIndex());
			}

		} else if (i == BIS_JAHR_CHANGED && vonJahr.getSelectedIndex() > bisJahr.getSelectedIndex()) {

			// When the end year is moved before the start year, the start year is pulled back to
			// it, so the box the user just changed keeps its value.
			vonJahr.setSelectedIndex(bisJahr.getSelectedIndex());
		}
	}

	@Override
	public void setVisible(boolean visible) {
		// Recentres on the parent on every show or hide, as in the constructor's setVisible(false)
		// call before pack.
		setLocationRelativeTo(parentWindow);
		super.setVisible(visible);
	}

	public Map<Integer, Object> getKriteriumMap() {
		// Returns null when the dialog was cancelled or closed without OK; otherwise it returns a
		// new map holding the two selected years as Integer values.
		if (this.okAbbrechenButtonPanel.getOkButtonPressed()) {
			Map<Integer, Object> kriteriumMap = new HashMap<Integer, Object>();
			// 2: Startjahr, 4: Endjahr
			kriteriumMap.put(2, getVonJahr());
			kriteriumMap.put(4, getBisJahr());
			return kriteriumMap;
		}
		return null;
	}

	private int getVonJahr() {
		// Unboxes the selected Integer into an int; the map then boxes it again.
		return vonJahr.getSelectedItem();
	}

	private int getBisJahr() {
		return bisJahr.getSelectedItem();
	}

	private void setHeaderPicture(String untranslatedModulToken) {
		MeisGraphic graphic = launcherInterface.getGraphic();
		Translator translator = launcherInterface.getTranslator();
		JxImageIcon icon = graphic.getIconsForAnything().getExport();
		JPanel jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), translator.translate("XML Export"),
				JxHintergrundPanel.PICTURE_GREY);
		// Colour type 1 gives a red header, 3 blue, 0 green; any other value keeps the grey
		// picture created first.
		if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 1) {
			jP = graphic.getGraphicsDialog()
					.getDialogPicture(icon, new Dimension(400, 70), translator.translate("XML Export"), JxHintergrundPanel.PICTURE_RED);
		} else if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 3) {
			jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), translator.translate("XML Export"),
					JxHintergrundPanel.PICTURE_BLUE);
		} else if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 0) {
			jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), translator.translate("XML Export"),
					JxHintergrundPanel.PICTURE_GREEN);
		}
		add(jP, BorderLayout.NORTH);
	}

}
