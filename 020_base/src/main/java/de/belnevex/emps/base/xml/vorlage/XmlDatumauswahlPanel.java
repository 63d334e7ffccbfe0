/*
 * Shows a modal dialog in which the user picks one date for an XML export and hands it back as a
 * criteria map. The constructor stacks three parts: a header picture tinted by the module's color
 * type, a scrollable form holding a single date field, and an OK/Cancel bar. A listener on the
 * date field keeps the stored date current and enables OK only while a date is chosen. Callers
 * show the dialog, which blocks because it is application modal. They then call getKriteriumMap,
 * which yields key 9 mapped to the date after OK and null otherwise.
 */
package de.belnevex.emps.base.xml.vorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

/**
 * Dialog zur Datumsauswahl für den XML-Export
 */

public class XmlDatumauswahlPanel extends JMABDialog {

	private static final long serialVersionUID = -6878815460716981440L;

	private final LauncherInterface launcherInterface;
	
	private final Translator translator;

	private final Window parentWindow;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	private final JMABPanel panelFormular;

	/**
	 * Last date chosen in the date field. It starts as the field's preset value and keeps its
	 * previous value when the field is emptied.
	 */
	private Date date;

	public XmlDatumauswahlPanel(LauncherInterface launcherInterface,
			Window parentWindow, String untranslatedModulToken) {
		super(launcherInterface, parentWindow, "",
				Dialog.ModalityType.APPLICATION_MODAL);
		// The launcher and translator must be stored before setHeaderPicture and getPanel run,
		// since both read them.
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();
		
		this.parentWindow = parentWindow;

		this.setLayout(new BorderLayout());
		this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		// The dialog is not packed yet, so this placement works with an empty size; the overridden
		// setVisible repeats it once the real size is known.
		this.setLocationRelativeTo(this.parentWindow);
		this.setHeaderPicture(untranslatedModulToken);
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface,
				this, true, true);
		okAbbrechenButtonPanel.setOkButtonText(translator.translate("OK"));
		okAbbrechenButtonPanel.setAbbrechenButtonText(translator.translate("Abbrechen"));
		this.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		panelFormular = new JMABPanel(launcherInterface,
				new TableLayout(new double[][] { { TableLayout.FILL },
						{ TableLayout.FILL } }));
		JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface,
				panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());
		// getPanel runs only after okAbbrechenButtonPanel is assigned, because its listener
		// switches that panel's OK button.
		panelFormular.add(getPanel(), "0,0");
		this.add(scrollerFormular, BorderLayout.CENTER);
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(
				panelFormular, true);
		// This goes through the overridden setVisible, so it also positions the dialog; showing it
		// is left to the caller.
		this.setVisible(false);
		this.pack();

	}

	private Component getPanel() {

		JMABPanel panel = new JMABPanel(
				launcherInterface,
				new TableLayout(new double[][] { { TableLayout.FILL },
						{ TableLayout.PREFERRED } }));
		panel.setBorder(BorderFactory.createTitledBorder(translator
				.translate("Zeitdaten")));
		final JxPanelSingleDate singleDate = new JxPanelSingleDate(
				translator.translate("Datum"),
				this.launcherInterface);
		singleDate.setDate(new DateUtil());
		// Seeds the stored date from the widget, so getKriteriumMap returns the preset date even
		// if the user never touches the field.
		date = singleDate.getDate();
		singleDate.addChangeListener(new DateListener() {

			@Override
			public void itemDateSelected(DateUtil date) {
				// An emptied field disables OK but does not clear the stored date, which still
				// holds the last non-null choice.
				if (date == null) {
					okAbbrechenButtonPanel.setOKButtonEnabled(false);
				} else {
					okAbbrechenButtonPanel.setOKButtonEnabled(true);
					// Stores the widget's own Date value rather than the DateUtil passed to the
					// callback.
					XmlDatumauswahlPanel.this.date = singleDate.getDate();
				}
			}

			// Range callbacks are ignored here.
			@Override
			public void itemDateSelected(DateUtil fromDate, DateUtil toDate) {

			}
		});
		panel.add(singleDate, "0,0");
		return panel;
	}

	@Override
	public void setVisible(boolean visible) {
		// Placement is redone on every show so that it uses the packed size rather than the empty
		// size the constructor saw.
		this.setLocationRelativeTo(this.parentWindow);
		super.setVisible(visible);
	}

	/**
	 * Call this after the modal dialog has returned. It builds a new map holding key 9 with the
	 * date when OK was reported as pressed, and returns null otherwise.
	 */
	public Map<Integer, Object> getKriteriumMap() {
		if (this.okAbbrechenButtonPanel.getOkButtonPressed()) {
			Map<Integer, Object> kriteriumMap = new HashMap<Integer, Object>();
			// Schlüssel 9: Datum
			kriteriumMap.put(9, getDate());
			return kriteriumMap;
		} else {
			return null;
		}
	}

	private Date getDate() {
		return this.date;
	}

	private void setHeaderPicture(String untranslatedModulToken) {
		final MeisGraphic graphic = this.launcherInterface.getGraphic();
		final Translator translator = this.launcherInterface.getTranslator();

		JxImageIcon icon = graphic.getIconsForAnything().getExport();

		// The grey picture is the default and is rebuilt in another color only for color types 1,
		// 3 and 0, so a module returning 2 stays grey.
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

	public static void main(String[] args) throws ClassNotFoundException,
			InstantiationException, IllegalAccessException,
			UnsupportedLookAndFeelException {
		// Standalone start with the system look and feel. The argument ger or eng sets the default
		// locale, and any other value leaves it unchanged.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		if (args != null && args.length > 0) {
			String a = args[0];
			if (a.equals("ger"))
				Locale.setDefault(Locale.GERMAN);
			else if (a.equals("eng"))
				Locale.setDefault(Locale.US);
		}
		// Runs with a test launcher and a null parent, so setLocationRelativeTo centers the dialog
		// on the screen.
		XmlDatumauswahlPanel xmlDatumauswahlPanel = new XmlDatumauswahlPanel(
				new TestLauncherInterface(), null, "ABC");
		xmlDatumauswahlPanel.setVisible(true);

	}
}
