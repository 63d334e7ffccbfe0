/*
 * Builds a modal dialog in which the user picks two XML export criteria from fixed drop-down
 * lists: a number of months (1 to 6) and a number of days (10 to 35 in steps of 5). The
 * constructor assembles a coloured header, the form inside a scroll pane and an OK/Cancel bar,
 * then packs the dialog while it is still hidden. The caller shows it with setVisible(true), which
 * blocks under application modality until the dialog closes. The caller then reads
 * getKriteriumMap, which yields the choices only if OK was pressed.
 */
package de.belnevex.emps.base.xml.vorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class XmlRestbestaendeAuftragsbestandDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final Window parentWindow;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	private final JMABPanel panelFormular;

	/**
	 * Created in getPanel during construction and read later in getKriteriumMap; not final because
	 * they are assigned outside the constructor body.
	 */
	private JxComboBoxPanel<Integer> anzahlMonate;
	private JxComboBoxPanel<Integer> anzahlTage;
	

	public XmlRestbestaendeAuftragsbestandDialog(LauncherInterface launcherInterface, Window parentWindow, String untranslatedModulToken) {
		// The window title stays empty; the header picture built in setHeaderPicture shows the
		// "XML Export" heading instead.
		super(parentWindow, "", Dialog.ModalityType.APPLICATION_MODAL);

		this.launcherInterface = launcherInterface;
		translator = this.launcherInterface.getTranslator();
		this.parentWindow = parentWindow;

		setLayout(new BorderLayout());
		// Closing with the window button only hides the dialog, so the instance and its selections
		// survive and getKriteriumMap can still be queried afterwards.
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
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		// A single filling cell holds the criteria panel, so the panel stretches with the dialog
		// inside the scroll pane.
		panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface, panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());
		panelFormular.add(getPanel(), "0,0");
		add(scrollerFormular, BorderLayout.CENTER);

		// Lets Enter act as OK and Escape as cancel while focus is inside the form.
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);
		
		// Goes through the overriding setVisible, so the dialog is positioned relative to the
		// parent before pack computes its size.
		setVisible(false);
		pack();
	}
	
	
	@Override
	public void setVisible(boolean visible) {
		setLocationRelativeTo(parentWindow);
		super.setVisible(visible);
	}

	private Component getPanel() {
		// One column, with two preferred-height rows for the combo boxes separated by a 3 pixel
		// gap row.
		JMABPanel panel = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, 3, TableLayout.PREFERRED } }));
		panel.setBorder(BorderFactory.createTitledBorder(""));
		Translator translator = launcherInterface.getTranslator();
		anzahlMonate = new JxComboBoxPanel<Integer>(launcherInterface, translator.translate("Anzahl Monate"), Arrays.asList(1, 2, 3, 4, 5, 6), null);					
		// The same translated HTML text is set both as the component tooltip and through
		// setToolTipTextFromOutside; it states that the current month is counted among the months.
		anzahlMonate.setToolTipText(translator.translate("<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Anzahl der zuk&#252;nftigen Monate, f&#252;r die geplante Erl&#246;se (Zahlungstermine) angezeigt werden.</p><p style=\"margin-top:0\" align=\"left\">Der aktuelle Monat wird mitgez&#228;hlt.</p></body></html>"));
		anzahlMonate.setToolTipTextFromOutside(translator.translate("<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Anzahl der zuk&#252;nftigen Monate, f&#252;r die geplante Erl&#246;se (Zahlungstermine) angezeigt werden.</p><p style=\"margin-top:0\" align=\"left\">Der aktuelle Monat wird mitgez&#228;hlt.</p></body></html>"));
		anzahlTage = new JxComboBoxPanel<Integer>(launcherInterface, translator.translate("Anzahl Tage"), Arrays.asList(10, 15, 20, 25, 30, 35), null);					
		// This tooltip says that amounts in the invoices column turn red when own invoices older
		// than the chosen number of days have no payment booked.
		anzahlTage.setToolTipText(translator.translate("<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Betr&#228;ge der Spalte Rechnungen werden rot dargestellt,</p><p style=\"margin-top:0\" align=\"left\">wenn es eigene Rechnungen gibt, die &#228;lter als die einzustellende</p><p style=\"margin-top:0\" align=\"left\">Anzahl von Tagen sind und zu denen noch kein Zahlungseingang </p><p style=\"margin-top:0\" align=\"left\">verbucht ist.</p></body></html>"));
		anzahlTage.setToolTipTextFromOutside(translator.translate("<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Betr&#228;ge der Spalte Rechnungen werden rot dargestellt,</p><p style=\"margin-top:0\" align=\"left\">wenn es eigene Rechnungen gibt, die &#228;lter als die einzustellende</p><p style=\"margin-top:0\" align=\"left\">Anzahl von Tagen sind und zu denen noch kein Zahlungseingang </p><p style=\"margin-top:0\" align=\"left\">verbucht ist.</p></body></html>"));
		panel.add(anzahlMonate, "0,0");
		panel.add(anzahlTage, "0,2");

		return panel;
	}
	

	public Map<Integer, Object> getKriteriumMap() {
		// Returns null when the dialog was cancelled or closed without OK, so callers must check
		// for null before reading any key.
		if (this.okAbbrechenButtonPanel.getOkButtonPressed()) {
			Map<Integer, Object> kriteriumMap = new HashMap<Integer, Object>();
			// 6: Anzahl Tage fuer faellige Rechnungen, 7: Anzahl Monate
			kriteriumMap.put(6, anzahlTage.getSelectedItem());
			// A new map is built on every call from the current selections, stored as Integer
			// values typed as Object.
			kriteriumMap.put(7, anzahlMonate.getSelectedItem());
			return kriteriumMap;
		}
		return null;
	}

	/**
	 * Chooses the header background from the module's colour type: 1 gives red, 3 blue, 0 green,
	 * and any other value keeps the grey picture built first.
	 */
	private void setHeaderPicture(String untranslatedModulToken) {
		MeisGraphic graphic = launcherInterface.getGraphic();
		Translator translator = launcherInterface.getTranslator();
		JxImageIcon icon = graphic.getIconsForAnything().getExport();
		JPanel jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), translator.translate("XML Export"), JxHintergrundPanel.PICTURE_GREY);
		// The colour type is queried again in each branch rather than stored; for example, a type
		// of 0 is looked up three times before green is chosen.
		if (this.launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 1) {
			jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), translator.translate("XML Export"), JxHintergrundPanel.PICTURE_RED);
		}
		else if (this.launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 3) {
			jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), translator.translate("XML Export"), JxHintergrundPanel.PICTURE_BLUE);
		}
		else if (this.launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 0) {
			jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), translator.translate("XML Export"), JxHintergrundPanel.PICTURE_GREEN);
		}
		// The header goes to the north area, above the scrolled form in the centre and the button
		// bar in the south.
		add(jP, BorderLayout.NORTH);
	}

}
