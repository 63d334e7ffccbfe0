/*
 * Shows a modal dialog in which the user picks a year for an XML export and returns it as a
 * criteria map. The constructor builds a tinted header, an OK/Cancel bar, and the list of
 * selectable years. That list must exist before getPanelName builds the year combo box from it.
 * After the modal dialog returns, getKriteriumMap gives key 2 mapped to the chosen year when OK
 * was pressed and null otherwise.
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
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Dialog zur Jahresauswahl für den XML-Export
 */

public class XmlJahrauswahlPanel extends JDialog {

	private final LauncherInterface launcherInterface;

	private final Window parentWindow;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	private final JMABPanel panelFormular;

	private JMABPanel zeitdeatenPanel;

	private JxComboBoxPanel<Integer> jahr;

	/**
	 * Years offered in the combo box, ascending from the start year through the year after the
	 * current one. It is filled in the constructor before the combo box is created.
	 */
	private final ArrayList<Integer> jahrIntegerList;

	private final Translator translator;

	public XmlJahrauswahlPanel(LauncherInterface launcherInterface,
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
		okAbbrechenButtonPanel.setAbbrechenButtonText(translator
				.translate("Abbrechen"));
		this.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		jahrIntegerList = new ArrayList<Integer>();
		// One past the current year, so the next year can be chosen as well.
		int aktuellesJahr = new DateUtil().getYear() + 1;
		DateUtil systemStartZeit = this.launcherInterface.getDataserver()
				.getSystemStartZeit();
		// Falls back to 2000 when the data server reports no system start time.
		int startJahr = 2000;
		if (systemStartZeit != null) {
			startJahr = systemStartZeit.getYear();
		}

		// The range is inclusive. With start 2000 and current year Y, the list holds 2000 through
		// Y+1, which is Y−1998 entries. A start year later than Y+1 leaves it empty.
		for (int i = startJahr; i <= aktuellesJahr; i++) {
			jahrIntegerList.add(i);
		}

		panelFormular = new JMABPanel(launcherInterface,
				new TableLayout(new double[][] { { TableLayout.FILL },
						{ TableLayout.FILL } }));
		JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface,
				panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());
		// Must run after jahrIntegerList is filled, since the combo box is built from that list.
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
				new TableLayout(new double[][] { { TableLayout.FILL },
						{ TableLayout.PREFERRED } }));
		zeitdeatenPanel.setBorder(BorderFactory.createTitledBorder(translator
				.translate("Jahresauswahl")));
		this.jahr = new JxComboBoxPanel<Integer>(
				launcherInterface,
				launcherInterface.getTranslator().translate("Jahr"),
				jahrIntegerList, null);

		DateUtil dateUtil = new DateUtil();

		// Preselects the current year, which is in the list whenever the start year is not later
		// than it.
		this.jahr.setSelectedItem(dateUtil.getYear());

		this.zeitdeatenPanel.add(this.jahr, "0,0");
		return this.zeitdeatenPanel;
	}

	@Override
	public void setVisible(boolean visible) {
		// Placement is redone on each show so that it uses the packed size instead of the empty
		// size the constructor saw.
		this.setLocationRelativeTo(this.parentWindow);
		super.setVisible(visible);
	}

	/**
	 * Call this after the modal dialog has returned. Each call builds a new map whose key 2 holds
	 * the year boxed as an Integer; without OK it returns null.
	 */
	public Map<Integer, Object> getKriteriumMap() {
		if (this.okAbbrechenButtonPanel.getOkButtonPressed()) {
			Map<Integer, Object> kriteriumMap = new HashMap<Integer, Object>();

			// Schlüssel 2: Jahr
			kriteriumMap.put(2, getJahr());
			return kriteriumMap;
		} else {
			return null;
		}
	}

	private int getJahr() {
		// Unboxes the selected Integer into an int for the map.
		return this.jahr.getSelectedItem();
	}

	private void setHeaderPicture(String untranslatedModulToken) {
		final MeisGraphic graphic = this.launcherInterface.getGraphic();
		final Translator translator = this.launcherInterface.getTranslator();

		JxImageIcon icon = graphic.getIconsForAnything().getExport();

		// The grey header is the default and is replaced by red, blue or green only for color
		// types 1, 3 and 0.
		JPanel jP = graphic.getGraphicsDialog().getDialogPicture(icon,
				new Dimension(400, 70), translator.translate("XML Export "),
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
