/*
 * Builds a Swing panel for choosing fuzzy duplicate-search parameters, either as the system-wide
 * configuration (systemeinstellungen true) or from a user's point of view. All reads and writes go
 * through one UnscharfeSucheEinstellungenLoader for the given EinstellungsSet. Each edit in the
 * radio buttons, slider or threshold fields is written back first, then loadCurrentSettings
 * reloads the stored settings into the shared einstellungen field and refreshes the controls from
 * it. The radio buttons and the four threshold fields are placed on the panel only in system mode;
 * in user mode the slider is the only control shown.
 */
package de.belnevex.emps.base.ui.dublettencheck;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungen;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungenBenutzerdefiniert;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungenVordefiniert;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DublettenFormularPanel extends JPanel implements UIKonstanten {
	private static final long serialVersionUID = 1L;

	/**
	 * Resolved once when the class loads; each use below passes them through dict.translate again.
	 */
	private static final String KOELNER_PHONETIK = new TranslatableString("Kölner Phonetik").getString();
	private static final String DAMERAULEVENSHTEIN0BIS3 = new TranslatableString("Grenzwert für Wörter mit 0 bis 3 Zeichen").getString();
	private static final String DAMERAULEVENSHTEIN4BIS5 = new TranslatableString("Grenzwert für Wörter mit 4 bis 5 Zeichen").getString();
	private static final String DAMERAULEVENSHTEINGROESSER5 = new TranslatableString("Grenzwert für Begriffe ab 5 Zeichen").getString();
	
	private final AscTextField<Long> textfieldKoelnerPhonetik;
	private final AscTextField<Long> textfieldDamerauLevenshteinLaenge0bis3;
	private final AscTextField<Long> textfieldDamerauLevenshteinLaenge4bis5;
	private final AscTextField<Long> textfieldDamerauLevenshteinLaengeGroesser5;
	private final LauncherInterface launcher;
	private final Translator dict;
	/**
	 * The panel's only path for reading and persisting settings; created per panel from the
	 * launcher.
	 */
	private final UnscharfeSucheEinstellungenLoader einstellungenLoader;
	/**
	 * Selects one allowed setting by its index; moved both by the user and by loadCurrentSettings.
	 */
	private final JSlider sliderDublettenSetting;
	/**
	 * Decides which controls are added, how they are enabled, and which settings the loader reads
	 * and writes.
	 */
	private final boolean systemeinstellungen;
	private final UnscharfeSucheEinstellungenLoader.EinstellungsSet einstellungsSet;
	/**
	 * The object last returned by the loader; the threshold commit listeners change it in place
	 * before saving it, so it must be the freshly loaded one.
	 */
	private UnscharfeSucheEinstellungen einstellungen;
	private final JRadioButton radiobuttonSystemSettings;
	private final JRadioButton radiobuttonUserSettings;


	public DublettenFormularPanel(LauncherInterface launcher, UnscharfeSucheEinstellungenLoader.EinstellungsSet einstellungsSet, boolean systemeinstellungen) {
		this.launcher = launcher;
		this.einstellungsSet = einstellungsSet;
		this.systemeinstellungen = systemeinstellungen;
		this.dict = launcher.getTranslator();
		this.einstellungenLoader = new UnscharfeSucheEinstellungenLoader(launcher);

		// The content cells used below are "1, 1" to "1, 4": radio buttons, slider, Kölner
		// phonetic panel and Damerau-Levenshtein panel.
		setLayout(new JxTableLayout(new double[][]{{0.0, JxTableLayout.PREFERRED, 0.0},{0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0,}}));
		{
			// Panel fuer die Radiobuttons, ob Systemeinstellung oder benutzerdefiniert fuer die Sucheinstellungen gelten
			JPanel panelSystemOrUserSettings = new JPanel(new JxTableLayout(new double[][]{{0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0}, {0.0, JxTableLayout.PREFERRED, 0.0}}));
				{
					radiobuttonSystemSettings = new JRadioButton(dict.translate("System"));
					radiobuttonSystemSettings.setToolTipText(dict.translate("Die Einstellungen gelten systemweit."));
					radiobuttonSystemSettings.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Store the system-wide flag first, then reload so the buttons, slider
							// and fields already show the new mode when the dialog appears.
							einstellungenLoader.setServerkonfigurationSystemeinstellung(einstellungsSet, true);
							loadCurrentSettings();
							UiUtils.showMessageDialog(DublettenFormularPanel.this
									, dict.translate("<html>Die Einstellungen für die Suche werden jetzt systemweit gelten. <p>Der Benutzer kann seine Einstellungen nicht mehr benutzen</p></html>")
									, dict);
						}
					});
					radiobuttonUserSettings = new JRadioButton(dict.translate("Anwender"));
					radiobuttonUserSettings.setToolTipText(dict.translate("Die systemweiten Einstellungen werden aufgehoben und der Benutzer kann seine eigenen Einstellungen machen"));
					radiobuttonUserSettings.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Same sequence as the system button, with the flag cleared so each
							// user keeps their own settings.
							einstellungenLoader.setServerkonfigurationSystemeinstellung(einstellungsSet, false);
							loadCurrentSettings();
							UiUtils.showMessageDialog(DublettenFormularPanel.this
									, dict.translate("<html>Die Einstellungen für die Suche werden jetzt von jedem Benutzer selber gemacht. <p>Dies erfolgt unter Extras->Einstellungen->Sucheinstellungen. Die systemweiten Einstellungen werden nicht benutzt</p></html>")
									, dict);
						}
					});
					// The group keeps at most one button selected; loadCurrentSettings sets the
					// selection from the stored flag, not from the click.
					ButtonGroup groupSystemOrUser = new ButtonGroup();
					groupSystemOrUser.add(radiobuttonSystemSettings);
					groupSystemOrUser.add(radiobuttonUserSettings);
					panelSystemOrUserSettings.add(new JLabel(dict.translate("Welche Einstellungen sollen genutzt werden:")), "1, 1");
					panelSystemOrUserSettings.add(radiobuttonSystemSettings, "2, 1");
					panelSystemOrUserSettings.add(radiobuttonUserSettings, "3, 1");
				}
			// The chooser is built in both modes but added to the panel only when editing system
			// settings.
			if (systemeinstellungen) {
				add(panelSystemOrUserSettings, "1, 1");
			}
		}
		{
			// Alle Einstellungsmoeglichkeiten und die Beschriftungen bei den Einstellungen
			ArrayList<UnscharfeSucheEinstellungen> erlaubteEinstellungen = new ArrayList<>();
			// The user-defined entry is offered only in system mode and comes first; the
			// predefined entries always follow, and this order sets the slider range.
			if (systemeinstellungen) {
				erlaubteEinstellungen.add(new UnscharfeSucheEinstellungenBenutzerdefiniert(true));
			}
			erlaubteEinstellungen.addAll(UnscharfeSucheEinstellungenVordefiniert.EINSTELLUNGEN);
			final Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
			for(UnscharfeSucheEinstellungen setting : erlaubteEinstellungen) {
				// Each tick is labelled with the translated title of the setting at that index.
				labelTable.put(setting.getIndex(), new JLabel(dict.translate(setting.getTitel())));
			}
			// The range runs from the first entry's index to the last entry's, so the list is
			// expected in ascending index order; for example, indices 0 to 4 give a slider from 0
			// to 4 with a labelled, snapping tick at each step of 1.
			sliderDublettenSetting = new JSlider(erlaubteEinstellungen.get(0).getIndex(), erlaubteEinstellungen.get(erlaubteEinstellungen.size()-1).getIndex());
			sliderDublettenSetting.setSnapToTicks(true);
			sliderDublettenSetting.setPaintTicks(true);
			sliderDublettenSetting.setPaintLabels(true);
			sliderDublettenSetting.setMajorTickSpacing(1);
			sliderDublettenSetting.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					JSlider slider = (JSlider) e.getSource();
					// Acts only once the drag has ended, so intermediate positions are not saved;
					// the released value is matched to the entry with that index, which is then
					// saved and reloaded.
					if (!slider.getValueIsAdjusting()) {
						for(UnscharfeSucheEinstellungen setting : erlaubteEinstellungen) {
							if (setting.getIndex() == slider.getValue()) {
								setSettings(setting);
							}
						}
					}
				}
			});
			sliderDublettenSetting.setLabelTable(labelTable);
			sliderDublettenSetting.setPreferredSize(new Dimension(500,50));
			JPanel panelSlider = new JPanel(new JxTableLayout(new double[][]{{0.0, JxTableLayout.PREFERRED, 0.0},{0.0, JxTableLayout.PREFERRED, 0.0}}));
			panelSlider.setBorder(BorderFactory.createTitledBorder(dict.translate("Vereinfachte Einstellung der Suchparameter")));
			panelSlider.add(sliderDublettenSetting, "1, 1");
			add(panelSlider, "1, 2");
		}
		
		// Each threshold field writes only into user-defined settings; with a predefined setting
		// loaded, a commit is ignored, and loadCurrentSettings disables the fields in that case.
		textfieldKoelnerPhonetik = new TextFieldBuilderLong(launcher, dict).get();
		textfieldKoelnerPhonetik.setColumns(4);
		textfieldKoelnerPhonetik.setToolTipText(dict.translate(KOELNER_PHONETIK),
				dict.translate("Wenn die Differenz beim Vergleich per Kölner Phonetik kleiner oder gleich dem angegebenen "
						+ "Grenzwert ist gibt es einen Treffer.<br>Ein leerer Grenzwert schaltet die Kölner Phonetik ab."));
		textfieldKoelnerPhonetik.addCommitListener(new CommitListener<Long>() {
			@Override
			public void valueCommited(AscTextField<Long> textField) {
				if (einstellungen instanceof UnscharfeSucheEinstellungenBenutzerdefiniert){
					((UnscharfeSucheEinstellungenBenutzerdefiniert)einstellungen).setGrenzwertKoelnerPhonetik(textField.getValue() != null ? textField.getValue().intValue() : null);
					setSettings(einstellungen);
				}
			}
		});
		// In user mode the field is still created, because it is a final field, but it is never
		// added to the panel.
		if (systemeinstellungen) {
			JPanel panelKoelnerPhonetik = new JPanel(new JxTableLayout(new double[][]{{0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0}, {0.0, JxTableLayout.PREFERRED, 0.0}}));
			panelKoelnerPhonetik.setBorder(BorderFactory.createTitledBorder(dict.translate(KOELNER_PHONETIK) + ": "));
			panelKoelnerPhonetik.add(new JLabel(dict.translate(KOELNER_PHONETIK) + ": "), "1, 1");
			panelKoelnerPhonetik.add(textfieldKoelnerPhonetik, "2, 1");
			add(panelKoelnerPhonetik, "1, 3");
		}

		// The three Damerau-Levenshtein fields follow the same pattern, one for each word-length
		// range.
		textfieldDamerauLevenshteinLaenge0bis3 = new TextFieldBuilderLong(launcher, dict).get();
		textfieldDamerauLevenshteinLaenge0bis3.setColumns(4);
		textfieldDamerauLevenshteinLaenge0bis3.setToolTipText(dict.translate(DAMERAULEVENSHTEIN0BIS3),
				dict.translate("Wenn die Differenz beim Vergleich per Damerau-Levenshtein-Distanz kleiner oder gleich dem angegebenen "
						+ "Grenzwert ist gibt es einen Treffer.<br>Ein leerer Grenzwert schaltet die Prüfung für diese Länge ab."));
		textfieldDamerauLevenshteinLaenge0bis3.addCommitListener(new CommitListener<Long>() {
			@Override
			public void valueCommited(AscTextField<Long> textField) {
				if (einstellungen instanceof UnscharfeSucheEinstellungenBenutzerdefiniert){
					((UnscharfeSucheEinstellungenBenutzerdefiniert)einstellungen).setGrenzwertDamerauLevenshteinLaenge0bis3(textField.getValue() != null ? textField.getValue().intValue() : null);
					setSettings(einstellungen);
				}
			}
		});
		textfieldDamerauLevenshteinLaenge4bis5 = new TextFieldBuilderLong(launcher, dict).get();
		textfieldDamerauLevenshteinLaenge4bis5.setColumns(4);
		textfieldDamerauLevenshteinLaenge4bis5.setToolTipText(dict.translate(DAMERAULEVENSHTEIN4BIS5),
				dict.translate("Wenn die Differenz beim Vergleich per Damerau-Levenshtein-Distanz kleiner oder gleich dem angegebenen "
						+ "Grenzwert ist gibt es einen Treffer.<br>Ein leerer Grenzwert schaltet die Prüfung für diese Länge ab."));
		textfieldDamerauLevenshteinLaenge4bis5.addCommitListener(new CommitListener<Long>() {
			@Override
			public void valueCommited(AscTextField<Long> textField) {
				if (einstellungen instanceof UnscharfeSucheEinstellungenBenutzerdefiniert){
					((UnscharfeSucheEinstellungenBenutzerdefiniert)einstellungen).setGrenzwertDamerauLevenshteinLaenge4bis5(textField.getValue() != null ? textField.getValue().intValue() : null);
					setSettings(einstellungen);
				}
			}
		});
		textfieldDamerauLevenshteinLaengeGroesser5 = new TextFieldBuilderLong(launcher, dict).get();
		textfieldDamerauLevenshteinLaengeGroesser5.setColumns(4);
		textfieldDamerauLevenshteinLaengeGroesser5.setToolTipText(dict.translate(DAMERAULEVENSHTEINGROESSER5),
				dict.translate("Wenn die Differenz beim Vergleich per Damerau-Levenshtein-Distanz kleiner oder gleich dem angegebenen "
						+ "Grenzwert ist gibt es einen Treffer.<br>Ein leerer Grenzwert schaltet die Prüfung für diese Länge ab."));
		textfieldDamerauLevenshteinLaengeGroesser5.addCommitListener(new CommitListener<Long>() {
			@Override
			public void valueCommited(AscTextField<Long> textField) {
				if (einstellungen instanceof UnscharfeSucheEinstellungenBenutzerdefiniert){
					((UnscharfeSucheEinstellungenBenutzerdefiniert)einstellungen).setGrenzwertDamerauLevenshteinLaengeGroesser5(textField.getValue() != null ? textField.getValue().intValue() : null);
					setSettings(einstellungen);
				}
			}
		});
		// One label and one field per length range, in three rows, placed in the fourth content
		// row of the outer layout.
		if (systemeinstellungen) {
			JPanel panelDamerauLevenshtein = new JPanel(new JxTableLayout(new double[][]{
					{0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0},
					{0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0}}));
			panelDamerauLevenshtein.setBorder(BorderFactory.createTitledBorder(dict.translate("Damerau-Levenshtein-Distanz")));
			panelDamerauLevenshtein.add(new JLabel(dict.translate(DAMERAULEVENSHTEIN0BIS3) + ": "), "1, 1");
			panelDamerauLevenshtein.add(textfieldDamerauLevenshteinLaenge0bis3, "2, 1");
			panelDamerauLevenshtein.add(new JLabel(dict.translate(DAMERAULEVENSHTEIN4BIS5) + ": "), "1, 2");
			panelDamerauLevenshtein.add(textfieldDamerauLevenshteinLaenge4bis5, "2, 2");
			panelDamerauLevenshtein.add(new JLabel(dict.translate(DAMERAULEVENSHTEINGROESSER5) + ": "), "1, 3");
			panelDamerauLevenshtein.add(textfieldDamerauLevenshteinLaengeGroesser5, "2, 3");
			add(panelDamerauLevenshtein, "1, 4");
		}
		
		// Must run last because it reads the slider, radio buttons and text fields, which are only
		// assigned above.
		loadCurrentSettings();
	}

	/**
	 * Save first, then reload, so the controls show what the loader returns rather than the object
	 * passed in.
	 */
	private void setSettings(UnscharfeSucheEinstellungen einstellungen) {
		einstellungenLoader.setEinstellungen(einstellungsSet, einstellungen, systemeinstellungen);
		loadCurrentSettings();
	}
	
	private void loadCurrentSettings() {
		// Replaces the shared object, so the next commit in a threshold field changes this fresh
		// copy.
		einstellungen = einstellungenLoader.getEinstellungen(einstellungsSet, systemeinstellungen);
		// When the index differs from the slider's current value, its change listener fires and
		// saves the entry at that index.
		sliderDublettenSetting.setValue(einstellungen.getIndex());

		// The radio buttons and threshold fields are on screen only in system mode, so only then
		// are they refreshed.
		if(systemeinstellungen) {
			radiobuttonSystemSettings.setSelected(einstellungen.isSystemeinstellung());
			radiobuttonUserSettings.setSelected(!einstellungen.isSystemeinstellung());

			// When the set allows only a system-wide setting, both buttons are locked so the mode
			// cannot be switched.
			radiobuttonSystemSettings.setEnabled(!einstellungsSet.isNurSystemeinstellungMoeglich());
			radiobuttonUserSettings.setEnabled(!einstellungsSet.isNurSystemeinstellungMoeglich());
	
			// In system mode the slider can be changed only while the system-wide setting applies;
			// with per-user settings there is nothing system-wide to choose.
			sliderDublettenSetting.setEnabled(einstellungen.isSystemeinstellung());

			// Integer thresholds are widened to Long for the fields; null stays null and shows an
			// empty field.
			textfieldKoelnerPhonetik.setValue(einstellungen.getGrenzwertKoelnerPhonetik() != null ? einstellungen.getGrenzwertKoelnerPhonetik().longValue() : null);
			
			// Predefined settings are read-only: their thresholds are shown, but all four fields
			// are disabled.
			if (einstellungen instanceof UnscharfeSucheEinstellungenVordefiniert) {
				textfieldKoelnerPhonetik.setEnabled(false);
				
				// The predefined object is queried by word length, so 3, 5 and 6 each pick one
				// representative length from the ranges up to 3, 4 to 5 and above 5.
				textfieldDamerauLevenshteinLaenge0bis3.setValue(einstellungen.getGrenzwertDamerauLevenshteinDistanz(3) != null ? einstellungen.getGrenzwertDamerauLevenshteinDistanz(3).longValue() : null);
				textfieldDamerauLevenshteinLaenge0bis3.setEnabled(false);
				
				textfieldDamerauLevenshteinLaenge4bis5.setValue(einstellungen.getGrenzwertDamerauLevenshteinDistanz(5) != null ? einstellungen.getGrenzwertDamerauLevenshteinDistanz(5).longValue() : null);
				textfieldDamerauLevenshteinLaenge4bis5.setEnabled(false);
				
				textfieldDamerauLevenshteinLaengeGroesser5.setValue(einstellungen.getGrenzwertDamerauLevenshteinDistanz(6) != null ? einstellungen.getGrenzwertDamerauLevenshteinDistanz(6).longValue() : null);
				textfieldDamerauLevenshteinLaengeGroesser5.setEnabled(false);
			} else {
				// User-defined values come from their own per-range getters and stay editable only
				// while the system-wide setting applies.
				if (einstellungen instanceof UnscharfeSucheEinstellungenBenutzerdefiniert) {
					UnscharfeSucheEinstellungenBenutzerdefiniert benutzerdefiniert = (UnscharfeSucheEinstellungenBenutzerdefiniert)einstellungen;
					
					textfieldKoelnerPhonetik.setEnabled(einstellungen.isSystemeinstellung());
										
					textfieldDamerauLevenshteinLaenge0bis3.setValue(benutzerdefiniert.getGrenzwertDamerauLevenshteinLaenge0bis3() != null ? benutzerdefiniert.getGrenzwertDamerauLevenshteinLaenge0bis3().longValue() : null);
					textfieldDamerauLevenshteinLaenge0bis3.setEnabled(einstellungen.isSystemeinstellung());
					
					textfieldDamerauLevenshteinLaenge4bis5.setValue(benutzerdefiniert.getGrenzwertDamerauLevenshteinLaenge4bis5() != null ? benutzerdefiniert.getGrenzwertDamerauLevenshteinLaenge4bis5().longValue() : null);
					textfieldDamerauLevenshteinLaenge4bis5.setEnabled(einstellungen.isSystemeinstellung());
					
					textfieldDamerauLevenshteinLaengeGroesser5.setValue(benutzerdefiniert.getGrenzwertDamerauLevenshteinLaengeGroesser5() != null ? benutzerdefiniert.getGrenzwertDamerauLevenshteinLaengeGroesser5().longValue() : null);
					textfieldDamerauLevenshteinLaengeGroesser5.setEnabled(einstellungen.isSystemeinstellung());
				}
			}
		} else {
			// In user mode the slider is the only control; it is locked while the system-wide
			// setting overrides the user's choice.
			sliderDublettenSetting.setEnabled(!einstellungen.isSystemeinstellung());
		}
		
		// The tooltip explains a mismatch between this panel's mode and the stored mode; for
		// example, a user panel with the system-wide setting in force gets the "not allowed"
		// notice, a system panel with per-user settings gets the "defined by the user" notice, and
		// otherwise null clears it.
		String string = null;
		if (!systemeinstellungen && einstellungen.isSystemeinstellung()) {
			string = String.format(dict.translate("<html>Im %s ist festgelegt,<br>" +
			"dass die Benutzereinstellungen für die unscharfe Suche nicht erlaubt sind.</html>"), launcher.translateModul("SKE")); // TODO: SKE hardgecoded
		} else if (systemeinstellungen && !einstellungen.isSystemeinstellung()) {
			string = String.format(dict.translate("<html>Im %s ist festgelegt,<br>" +
			"dass die Einstellungen für die unscharfe Suche vom Benutzer definiert werden.</html>"), launcher.translateModul("SKE"));
		}
		// Set on both the panel and the slider so that hovering over either one shows the notice.
		setToolTipText(string);
		sliderDublettenSetting.setToolTipText(string);
	}
	
}
