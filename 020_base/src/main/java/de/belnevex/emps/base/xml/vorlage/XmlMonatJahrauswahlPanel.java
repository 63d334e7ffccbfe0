/*
 * Shows a modal dialog in which the user picks a month and a year for an XML export and returns
 * both as a criteria map. The constructor builds a tinted header, an OK/Cancel bar, the localized
 * month names and the year range. Only then does it build the two combo boxes from those lists,
 * preselecting the previous month. After the modal dialog returns, getKriteriumMap gives key 1
 * mapped to the month's list position and key 2 mapped to the year when OK was pressed, and null
 * otherwise.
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

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Dialog zur Monats- und Jahresauswahl für den XML-Export
 */

public class XmlMonatJahrauswahlPanel extends JDialog {

	private final LauncherInterface launcherInterface;
	
	private final Translator translator;
	
	private final Window parentWindow;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	private final JMABPanel panelFormular;

	private JMABPanel zeitdeatenPanel;

	private JxComboBoxPanel<String> monat;
	
	private JxComboBoxPanel<Integer> jahr;

	/**
	 * Twelve month names in Calendar order, localized with the default locale at construction
	 * time. A position in this list is what getMonat returns.
	 */
	private final ArrayList<String> monatStringList;
	
	private final ArrayList<Integer> jahrIntegerList;

	public XmlMonatJahrauswahlPanel(LauncherInterface launcherInterface,
			Window parentWindow, String untranslatedModulToken) {
		super(parentWindow, "", Dialog.ModalityType.APPLICATION_MODAL);
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();
		
		this.parentWindow = parentWindow;

		this.setLayout(new BorderLayout());
		this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		this.setLocationRelativeTo(this.parentWindow);
		this.setHeaderPicture(untranslatedModulToken);
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface,
				this, true, true);
		okAbbrechenButtonPanel.setOkButtonText(translator.translate("OK"));
		okAbbrechenButtonPanel.setAbbrechenButtonText(translator.translate("Abbrechen"));
		this.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		monatStringList = new ArrayList<String>();

		Calendar cal = Calendar.getInstance();
		// Day 1 is set before switching months so that no month rolls over. On day 31, setting
		// February would otherwise normalize to early March, and March would be listed twice.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		for (int i = 0; i <= 11; i++) {
			cal.set(Calendar.MONTH, i);
			// Calendar.MONTH runs from 0 to 11, so list index i holds the name of Calendar month
			// i.
			monatStringList.add(cal.getDisplayName(Calendar.MONTH,Calendar.LONG_FORMAT,Locale.getDefault()));
		}
		jahrIntegerList = new ArrayList<Integer>();
		// One past the current year, so the next year is selectable. The start year falls back to
		// 2000 when there is no system start time.
		int aktuellesJahr = new DateUtil().getYear() + 1;
		DateUtil systemStartZeit = this.launcherInterface.getDataserver().getSystemStartZeit();
		int startJahr = 2000;
		if(systemStartZeit != null){
			startJahr = systemStartZeit.getYear();
		}
		
		// The range is inclusive, so start year S and current year Y give Y−S+2 entries.
		for (int i = startJahr; i <= aktuellesJahr; i++) {
			jahrIntegerList.add(i);
		}
				
		panelFormular = new JMABPanel(launcherInterface,
				new TableLayout(new double[][] { { TableLayout.FILL },
						{ TableLayout.FILL } }));
		JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface,
				panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());
		panelFormular.add(getPanelName(), "0,0");
		this.add(scrollerFormular, BorderLayout.CENTER);
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(
				panelFormular, true);
		this.setVisible(false);
		this.pack();

	}

	private JMABPanel getPanelName() {
		zeitdeatenPanel = new JMABPanel(
				launcherInterface,
				new TableLayout(new double[][] { { 0.5, 3.0, 0.5 },
						{ TableLayout.PREFERRED } }));
		zeitdeatenPanel.setBorder(BorderFactory.createTitledBorder(translator
				.translate("Monats-/Jahresauswahl")));

		this.monat = new JxComboBoxPanel<String>(
				launcherInterface,
				launcherInterface.getTranslator().translate("Monat"),
				monatStringList, null);
		this.jahr = new JxComboBoxPanel<Integer>(
				launcherInterface,
				launcherInterface.getTranslator().translate("Jahr"),
				jahrIntegerList, null);

		// Vorauswahl: Vormonat
		DateUtil dateUtil = new DateUtil();
		// The preselection is one month back. Month and year are both read from this shifted date,
		// so they describe the same month.
		dateUtil = dateUtil.addMonth(-1);

		// Selects by position rather than by name, so the language of the month names does not
		// matter.
		this.monat.setSelectedIndex(dateUtil.getMonth());
		this.jahr.setSelectedItem(dateUtil.getYear());
		

		this.zeitdeatenPanel.add(this.monat, "0,0");
		this.zeitdeatenPanel.add(this.jahr, "2,0");
		return this.zeitdeatenPanel;
	}

	@Override
	public void setVisible(boolean visible) {
		this.setLocationRelativeTo(this.parentWindow);
		super.setVisible(visible);
	}

	/**
	 * Call this after the modal dialog has returned. It yields a new map when OK was pressed and
	 * null otherwise.
	 */
	public Map<Integer, Object> getKriteriumMap() {
		if (this.okAbbrechenButtonPanel.getOkButtonPressed()) {
			Map<Integer, Object> kriteriumMap = new HashMap<Integer, Object>();

			// Schlüssel 1: Monat, Schlüssel 2: Jahr
			kriteriumMap.put(1,this.getMonat());
			kriteriumMap.put(2,getJahr());
			return kriteriumMap;
		} else {
			return null;
		}
	}
	
	private int getMonat(){
		// Returns the list position, 0 for the first month, not a month name.
		return this.monat.getSelectedIndex();
	}
	
	private int getJahr(){
		// Unboxes the selected Integer year into an int.
		return this.jahr.getSelectedItem();
	}

	private void setHeaderPicture(String untranslatedModulToken) {
		final MeisGraphic graphic = this.launcherInterface.getGraphic();
		final Translator translator = this.launcherInterface.getTranslator();

		JxImageIcon icon = graphic.getIconsForAnything().getExport();
				
		// The grey header is the default and is replaced only for color types 1, 3 and 0.
		JPanel jP = graphic.getGraphicsDialog().getDialogPicture(icon,
				new Dimension(400, 70), translator.translate("XML Export"),
				JxHintergrundPanel.PICTURE_GREY);

		// Farbtyp des Moduls: 1 = rot, 3 = blau, 0 = grün, sonst grau
		if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 1) {
			jP = graphic.getGraphicsDialog().getDialogPicture(icon,
					new Dimension(400, 70),
					translator.translate("XML Export"),
					JxHintergrundPanel.PICTURE_RED);
		} else if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 3) {
			jP = graphic.getGraphicsDialog().getDialogPicture(icon,
					new Dimension(400, 70),
					translator.translate("XML Export"),
					JxHintergrundPanel.PICTURE_BLUE);
		} else if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 0) {
			jP = graphic.getGraphicsDialog().getDialogPicture(icon,
					new Dimension(400, 70),
					translator.translate("XML Export"),
					JxHintergrundPanel.PICTURE_GREEN);
		}
		add(jP, BorderLayout.NORTH);
	}
}
