/*
 * Builds the launcher's settings dialog as a set of tabs whose panels are created on first use by
 * getter methods and cached in fields. The constructor takes the translator, graphics, login
 * person and the "SETTINGS" properties module from the launcher, then builds every tab through
 * initialize and finally loads stored values into controls that have no loader of their own. No
 * apply step exists: each control's listener writes its change at once into the launcher, the
 * login Person, a properties module or the heapsize.param file in the config folder. Some tabs
 * appear only under conditions: developer mode, active CTI, or an active CAD function.
 */
package de.belnevex.emps.launcher;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.cti.CTIClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.BearbeiterAuswahl;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.setting.language.LanguageCountryController;
import de.belnevex.emps.base.ui.setting.language.LocaleWrapper;
import de.belnevex.emps.launcher.settings.BerichtswesenSettings;
import de.belnevex.emps.launcher.settings.CATIASettings;
import de.belnevex.emps.launcher.settings.CTISettings;
import de.belnevex.emps.launcher.settings.EmailEinstellungen;
import de.belnevex.emps.launcher.settings.UnscharfeSucheSettings;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog holding all user settings; getLauncher and getProperties expose the launcher and the
 * SETTINGS properties to whoever holds this dialog, including the tab panels that are constructed
 * with this.
 */
public class Settings extends JMABDialog {
	private final static Logger log = LoggerFactory.getLogger(Settings.class);
	
	/**
	 * Look-and-feel codes passed to setLAF and compared with launcher.getLAF() in initialize; 0 to
	 * 5 match the order of the six checkboxes in getJPLAF.
	 */
	static int LAF_METAL = 0;
	static int LAF_MOTIF = 1;
	static int LAF_WINDOW = 2;
	static int LAF_jBLAF1 = 3;	
	static int LAF_jBLAF2 = 4;	
	static int LAF_jBLAF3 = 5;	
	
	private final MeisGraphic graphic;
	private final Translator dict;
	/**
	 * Current look-and-feel code, read from the launcher in initialize and overwritten by setLAF
	 * when a checkbox is clicked.
	 */
	private int valLAF;
	private JTabbedPane jTabbedPane = null;
	private JScrollPane jS1 = null;
	private JPanel jPGeneral = null;
	private JPanel jPLanguage = null;
	/**
	 * jPLang is the outer language panel around the combo panel jPLanguage; jPLAF is the outer
	 * look-and-feel panel and JPLAF the inner one listing the checkboxes.
	 */
	private JPanel jPLang;
	private JPanel JPLAF;
	private JPanel jPLAF;
	private javax.swing.JCheckBox jBLAF1;
	private javax.swing.JCheckBox jBLAF2;
	private javax.swing.JCheckBox jBLAF3;
	private final Launcher launcher;
	private final JFrame gui;
	private final Properties properties;
	/**
	 * radio1 and radio2 choose one- or two-window technique; radio21 to radio24 pick the
	 * two-window sub-mode and are enabled only while radio2 is selected.
	 */
	private JRadioButton radio1;
	private JRadioButton radio2;
	private JRadioButton radio21;
	private JRadioButton radio22;
	private JRadioButton radio23;
	private JRadioButton radio24;

	/**
	 * Captured once in the constructor; the auto-open communication note checkbox writes straight
	 * into this object.
	 */
	private final Person loginPerson;
	private EmailEinstellungen emaileinstellungen;
	private JPanel memorySettings;
	private AscTextField<Long> textFieldMemory;
	private CTISettings ctiSettings;
	private CATIASettings catiaSettings;
	private UnscharfeSucheSettings unscharfeSucheSettings;
	private BerichtswesenSettings berichtswesenSettings;
	private JPanel jpFensterTechnik;
	private JPanel showFLM;
	private JCheckBox jCheckFLM;
	private JPanel jPToolTipDauer;
	private AscTextField<Long> tfTooltipDauer;
	private JPanel jPBeenden;
	private JCheckBox jCheckShowQuestionAtExit;
	private JPanel jPResetAll;
	private javax.swing.JCheckBox jBMetal;
	private javax.swing.JCheckBox jBMotif;
	private javax.swing.JCheckBox jBWindows;
	private LanguageCountryController languageCountryController;
	private JxCheckBoxPanel jCAutomatischeKomNotizOeffnen;
	private JPanel jPSonstiges;

	/**
	 * Order matters: initialize builds all tabs, and only then can setUserEinstellungen fill
	 * controls that getTabbedPane created along the way.
	 */
	public Settings(JFrame gui, Launcher lun) {
		super(lun, gui, lun.getTranslator().translate("Personalnummer"), false);
		this.gui = gui;
		graphic = lun.getGraphic();
		dict = lun.getTranslator(); 
		launcher = lun;
		this.loginPerson = launcher.getLoginPerson();
		// Shared with EmailEinstellungen and the tooltip delay field, and returned by
		// getProperties.
		properties = launcher.getPropertiesForModule("SETTINGS");
		initialize();
		// Must stay after initialize: it dereferences jCAutomatischeKomNotizOeffnen, which is only
		// assigned inside getJPSontiges during tab building, so calling it earlier would throw a
		// NullPointerException.
		setUserEinstellungen();
	}

	private void initialize() {
		this.setTitle(dict.translate("Einstellungen"));
		
		add(getTabbedPane(), BorderLayout.CENTER);
		// pack sets the size from the tabs' preferred sizes; it runs before setLocationRelativeTo
		// so the centering uses the final size.
		pack();
		setResizable(false);
		setLocationRelativeTo(gui); 
		// The ButtonGroup makes the six look-and-feel checkboxes mutually exclusive, so they
		// behave like radio buttons.
		ButtonGroup bgLAF = new ButtonGroup();
		bgLAF.add(getBMetal());
		bgLAF.add(getBMotif());
		bgLAF.add(getBWindows());
		bgLAF.add(getBLAF1());
		bgLAF.add(getBLAF2());
		bgLAF.add(getBLAF3());
		
		valLAF = launcher.getLAF();
		
		// Codes 0 to 4 select the matching checkbox; any other code falls to default and leaves
		// none selected. setSelected fires no action, so this does not call setLAF or show the
		// restart message.
		switch (valLAF) {
		case 0:
			getBMetal().setSelected(true);
			break;
		case 1:
			getBMotif().setSelected(true);
			break;
		case 2:
			getBWindows().setSelected(true);
			break;
		case 3:
			getBLAF1().setSelected(true);
			break;
		case 4:
			getBLAF2().setSelected(true);
			break;

		default:
			break;

		}
		
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				
			}
		});
	}

	/**
	 * Lazy getters like this one create their panel once and cache it, so the tab and every later
	 * call share one instance.
	 */
	private EmailEinstellungen getEmailEinstellungen() {
		if (emaileinstellungen == null) {
			emaileinstellungen = new EmailEinstellungen(launcher, properties);
		}
		return emaileinstellungen;
	}
	
	private CTISettings getCTISettings() {
		if(ctiSettings == null) {
			ctiSettings = new CTISettings(this);
		}
		return ctiSettings;
	}

	private CATIASettings getCATIASettings() {
		if (catiaSettings == null) {
			catiaSettings = new CATIASettings(this, gui);
		}
		return catiaSettings;
	}
	
	private UnscharfeSucheSettings getUnscharfeSucheSettings() {
		if(unscharfeSucheSettings == null) {
			unscharfeSucheSettings = new UnscharfeSucheSettings(this);
		}
		
		return unscharfeSucheSettings;
	}
	
	private BerichtswesenSettings getBerichtswesenSettings() {		
		if(berichtswesenSettings == null) {
			berichtswesenSettings = new BerichtswesenSettings(this, gui);
		}
		return berichtswesenSettings;		
	}
	
	/**
	 * Built once; the getter calls inside create most panels, so this single call is what builds
	 * the dialog's content. Panels for tabs whose condition is false are never created.
	 */
	private JTabbedPane getTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			String general = dict.translate("Allgemein");
			String language = dict.translate("Sprache");
			String Email = dict.translate("E-Mail");
			String LookAndFeel = dict.translate("Look and Feel");

			jTabbedPane.addTab(general, graphic.getIconsForAnything().getFolder(),
						getPanelAllgemein(), null);
			
			jTabbedPane.addTab(language, graphic.getIconsForLocation().getEarth(),
					getJS1(), null);

			jTabbedPane.addTab(Email, graphic.getIconsForAnything().getEmail(),
					getEmailEinstellungen(), null);
			
			// The look-and-feel tab is only offered in developer mode.
			if(launcher.getDeveloperMode()) {
				jTabbedPane.addTab(LookAndFeel, graphic.getIconsForAnything().getFolder(),
						getJPLookandFeel(), null);
			}
			
			// The CTI tab appears only when CTIClient reports CTI as active for this launcher.
			if (CTIClient.isActive(launcher)) {
				jTabbedPane.addTab(dict.translate("CTI"), 
						graphic.getIconsForAnything().getPhone(), 
						getCTISettings(), null);
			}
			
			jTabbedPane.addTab(dict.translate("Popup"), graphic.getIconsForNavigation().getSettings(),
					 getJPSontiges(), null );
			jTabbedPane.addTab(dict.translate("Unscharfe Suche"), graphic.getIconsForPerson().getPerson().getIconSearch(),
					 getUnscharfeSucheSettings());
			jTabbedPane.addTab(dict.translate("Speicher"), graphic.getIconsForAnything().getPc(),
					getMemorySettings(), null);
			
			// The CAD tab depends on the rights management reporting the CAD function as active on
			// the data server.
			if(launcher.getDataserver().getRollenUndZugriffsrechteManagement().isFunctionCadActive()) {				
				jTabbedPane.addTab(dict.translate("CAD-Anbindung"), graphic.getIconsForAnything().getFolder(),
						getCATIASettings(), null);
			}

			jTabbedPane.addTab(dict.translate("Berichtswesen"), graphic.getIconsForBerichtswesen().getBericht(), getBerichtswesenSettings(), null );
			
		}
		return jTabbedPane;
	}

	/**
	 * Two radio buttons choose between the default heap size and a user-defined one; the size
	 * field is editable only in user-defined mode, and every choice is written to heapsize.param
	 * at once.
	 */
	private JPanel getMemorySettings() {
		if (memorySettings == null) {
			memorySettings = new JPanel(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			final JRadioButton radioButtonDefault = new JRadioButton();
			radioButtonDefault.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					getTextFieldMemory().setEditable(false);
					// Passing null deletes heapsize.param, which means the default size.
					setUserDefinedMemSetting(null);
				}
			});
			memorySettings.add(radioButtonDefault, gbc);
			memorySettings.add(new JLabel(String.format(dict.translate("<html><b>Default-Einstellung</b></html>"), 42)), gbc);
			gbc.gridy++;
			memorySettings.add(new JLabel(" "), gbc);
			memorySettings.add(new JLabel(dict.translate("<html>Die Default-Einstellung für die clientseitig zu verwendende<br>Speichergröße reicht in den meisten Anwendungsfällen aus und<br>sollte nur bei auftretenden Problemen und bei genauer Kenntnis<br>der Auswirkungen verändert werden.")), gbc);
			gbc.gridy++;
			final JRadioButton radioButtonUserDefined = new JRadioButton();
			radioButtonUserDefined.setAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					getTextFieldMemory().setEditable(true);
					// Choosing user-defined writes the field's current value at once; with no
					// stored file the field still holds its initial 256, so the file receives
					// "256".
					setUserDefinedMemSetting(getTextFieldMemory().getValue().intValue());
				}
			});
			memorySettings.add(radioButtonUserDefined, gbc);
			memorySettings.add(new JLabel(dict.translate("<html><b>Benutzerdefinierte Einstellung</b></html>")), gbc);
			memorySettings.setBorder(BorderFactory.createTitledBorder(dict.translate("Größe des zu verwendenden Speichers")));
			gbc.gridy++;
			memorySettings.add(new JLabel(" "), gbc);

			JPanel panelUserSetting = new JPanel(new GridBagLayout());
			memorySettings.add(panelUserSetting, gbc);
			
			// A fresh constraints object for the inner panel: the label gets weightx 1.0 and the
			// field 0.5, so extra width is shared about 2:1 between them.
			gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = new Insets(0, 0, 0, 3);
			gbc.weightx = 1.0;
			panelUserSetting.add(new JLabel(dict.translate("Zu verwendende Speichergröße (in MB)")), gbc);
			gbc.weightx = 0.5;
			panelUserSetting.add(getTextFieldMemory(), gbc);
			
			ButtonGroup bg = new ButtonGroup();
			bg.add(radioButtonDefault);
			bg.add(radioButtonUserDefined);
			
			// doClick runs the button's action, so setting the initial state also writes or
			// deletes the file. For a stored 512, the field is set to 512 first and the
			// user-defined click then rewrites "512"; in the other order it would write the
			// field's old value, 256.
			Integer userDefinedMemSetting = getUserDefinedMemSetting();
			
			if (userDefinedMemSetting == null) {
				radioButtonDefault.doClick();
			} else {
				getTextFieldMemory().setValue(new Long(userDefinedMemSetting));
				radioButtonUserDefined.doClick();
			}
		}
		
		return memorySettings;
	}

	/**
	 * Writes the user-defined heap size (in MB) to the config folder;
	 * {@code null} deletes the file so that the default is used.
	 */
	private void setUserDefinedMemSetting(Integer intValue) {
		// The file holds a single decimal integer in MB, written without a line break.
		File settingsFile = new File(launcher.getConfigOrdnerPfad() + "/heapsize.param");
		
		if (intValue == null) {
			if (settingsFile.exists()) settingsFile.delete();
		} else {
			try {
				// An IOException is only logged; the radio buttons and field keep the state the
				// user chose.
				BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(settingsFile));
				bufferedWriter.write(intValue.toString());
				bufferedWriter.flush();
				bufferedWriter.close();
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	/**
	 * Returns null, meaning the default, when the file is missing or cannot be read, or when its
	 * first line is not a plain integer: an empty file gives a null line, and
	 * Integer.valueOf(null) throws NumberFormatException, as does "512 " with a trailing space.
	 */
	private Integer getUserDefinedMemSetting() {
		Integer userDefinedMemSetting = null;
		
		File settingsFile = new File(launcher.getConfigOrdnerPfad() + "/heapsize.param");
		
		if (settingsFile.exists()) {
			try {
				BufferedReader bufferedReader = new BufferedReader(new FileReader(settingsFile));
				String line = bufferedReader.readLine();
				bufferedReader.close();
				userDefinedMemSetting = Integer.valueOf(line);
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} catch (NumberFormatException e) {
			}
		}
		
		return userDefinedMemSetting;
	}

	private AscTextField<Long> getTextFieldMemory() {
		if (textFieldMemory == null) {
			// The builder sets bounds of 64 to 2048 MB with 256 as the initial value.
			textFieldMemory = new TextFieldBuilderLong(launcher, launcher.getTranslator())
				.minValue(64L)
				.maxValue(2048L)
				.initValue(256L)
			.get();
			// Each commit writes the value to heapsize.param at once, the same way the
			// user-defined radio button does.
			textFieldMemory.addCommitListener(new CommitListener<Long>() {
				
				@Override
				public void valueCommited(AscTextField<Long> textField) {
					setUserDefinedMemSetting(textField.getValue().intValue());
				}
			});
		}
		return textFieldMemory;
	}

	/**
	 * This method initializes jS1	
	 *
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJS1() {
		if (jS1 == null) {
			jS1 = new JScrollPane();
			jS1.setViewportView(getJPLanguage());
		}
		return jS1;
	}

	/**
	 * Only the panel is cached; the layout is reset and a new title label is added on every call,
	 * and getTabbedPane calls it once.
	 */
	private JPanel getJPLookandFeel() {
		if (jPLAF == null) {
			jPLAF = new JPanel();
		}

		jPLAF.setLayout(new BorderLayout());
		
		JLabel title = new JLabel(dict.translate("<html>Wählen sie ein <b>Look and Feel</b> aus.<br>Nach einem Neustart wird das Look and Feel geladen</html>"));
		title.setHorizontalAlignment(JLabel.CENTER);
		
		jPLAF.add(getJPLAF(), BorderLayout.CENTER);
		jPLAF.add(title, BorderLayout.NORTH);
		
		return jPLAF;
	}
	
	/**
	 * This method initializes jPLang	
	 *
	 * @return javax.swing.JPanel	
	 */
	
	private JPanel getJPLanguage () {
		if (jPLang == null) {
			jPLang = new JPanel();
		}
		
		jPLang.setLayout(new BorderLayout());
		
		JLabel text3 = new JLabel(dict.translate("<html>Die Umschaltung in die neue Sprache<br> erfolgt nach dem Neustart der Software</html>"));
		text3.setHorizontalAlignment(JLabel.CENTER);
		
		JLabel title1 = new JLabel(dict.translate("Wählen sie eine Sprache aus"));
		title1.setHorizontalAlignment(JLabel.CENTER);
		
		jPLang.add(getJPLanguages(), BorderLayout.CENTER);
		jPLang.add(text3, BorderLayout.SOUTH);
		jPLang.add(title1, BorderLayout.NORTH);
		
		return jPLang;
	}
	
	/**
	 * TableLayout with two fill columns and five preferred-height rows; the "column,row" strings
	 * place each box. The reset box in row 3 is added only for system users and the FLM box in row
	 * 4 only when canConfigureAutoStartFLM allows it.
	 */
	private JPanel getPanelAllgemein() {
		if(jPGeneral == null) {
			jPGeneral = new JPanel(new JxTableLayout(new double[][]{{TableLayout.FILL, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
			jPGeneral.add(getJPToolTipDauer(), "0,0");
			jPGeneral.add(getPanelWiedervorlageEMailBenachrichtigung(), "1,0");
			jPGeneral.add(getJPFensterTechnik(), "0,1");
			jPGeneral.add(getJPBeenden(), "0,2");
			if (launcher.getLoginPerson().isSystemUser()) {
				jPGeneral.add(getJPResetAll(), "0,3");
			}

			if (canConfigureAutoStartFLM()) {
				jPGeneral.add(getShowFLM(), "0,4");
			}
		}
		return jPGeneral;
	}

	/**
	 * Builds a new panel on each call. The checkbox writes the login person's default for
	 * follow-up e-mail notifications on every item change, whether it is checked or cleared.
	 */
	private Component getPanelWiedervorlageEMailBenachrichtigung() {
		final JMABPanel panel = new JMABPanel(launcher);
		final Person person = launcher.getLoginPerson();
		final TitledBorder border = new TitledBorder(dict.translate("Default Einstellung Wiedervorlage E-Mail-Benachrichtigung"));
		panel.setBorder(border);
		AscCheckBox ascCheckBox = new AscCheckBox(launcher, dict.translate("E-Mail-Benachrichtigung senden"));
		ascCheckBox.setSelected(person.getWiedervorlageEmailBenachrichtigungDefaultEinstellung());
		ascCheckBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				person.setWiedervorlageEmailBenachrichtigungDefaultEinstellung(ascCheckBox.isSelected());
			}
		});
		panel.setLayout(new BorderLayout(3,3));
		panel.add(ascCheckBox, BorderLayout.CENTER);
		// Widens the preferred size to the border's minimum width, which includes the title, so
		// the long title is not cut off when the checkbox is narrower.
		Dimension prefSize = panel.getPreferredSize();
		prefSize.width = border.getMinimumSize(panel).width;
		panel.setPreferredSize(prefSize);

		return panel;
	}

	private JPanel getJPBeenden() {
		if (jPBeenden == null) {
			jPBeenden = new JPanel(new BorderLayout());
			jPBeenden.add(getJCheckShowQuestionAtExit(), BorderLayout.CENTER);
			jPBeenden.setBorder(new TitledBorder(launcher.getTranslator().translate("Beenden")));
		}
		return jPBeenden;
	}
	
	/**
	 * Reset box: after a Yes in the confirmation dialog it resets the stored properties, closes
	 * the dialog and ends the JVM with System.exit(0); the reset comes first so it is done before
	 * the process stops.
	 */
	private JPanel getJPResetAll() {
		if (jPResetAll == null) {
			jPResetAll = new JPanel(new BorderLayout());
			JPanel panelResetAll = new JPanel(new FlowLayout(FlowLayout.CENTER));
			jPResetAll.add(panelResetAll, BorderLayout.CENTER);
			final String infoText1 = launcher.getTranslator().translate("Dieser Vorgang setzt alle lokal auf Ihrem Rechner gespeicherten Einstellungen wie Fenstergrößen, Tabellenkonfigurationen etc. auf die Default-Einstellungen zurück.");
			final String infoText2 = launcher.getTranslator().translate("Darüber hinaus wird admileo anschließend automatisch beendet.");
			final String titleText = launcher.getTranslator().translate("Lokale Einstellungen zurücksetzen");
			JMABButton resetButton = new JMABButton(launcher, new AbstractAction(titleText) {
				@Override
				public void actionPerformed(ActionEvent e) {
					String message = String.format("<html><p><b>%s</b></p><p>%s<br>%s</p><br><p>%s</p>", 
							launcher.getTranslator().translate("Achtung!"), infoText1, infoText2, launcher.getTranslator().translate("Sind Sie sicher, dass Sie die Einstellungen zurücksetzen und admileo beenden möchten?"));
					// Only YES_OPTION counts as confirmation; No or closing the dialog leaves
					// everything as it was.
					boolean result = JOptionPane.showConfirmDialog(Settings.this, message, titleText, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
					if (result) {
						launcher.resetProperties();
						dispose();
						System.exit(0);
					}
				}
			});
			panelResetAll.add(resetButton);
			// Tooltip with a title, and the two info texts joined by a CR LF line break.
			resetButton.setToolTipText(titleText, infoText1 + "\r\n" + infoText2);
			jPResetAll.setBorder(new TitledBorder(launcher.getTranslator().translate("Zurücksetzen")));
		}
		return jPResetAll;
	}
	
	/**
	 * The "ask at exit" checkbox is stored inverted in the MainGUI module as
	 * skipQuitQuestionDialog: checked stores "false", cleared stores "true".
	 */
	private JCheckBox getJCheckShowQuestionAtExit() {
		if (jCheckShowQuestionAtExit == null) {
			jCheckShowQuestionAtExit = new JCheckBox(
					new AbstractAction(launcher.getTranslator().translate("Sicherheitsabfrage beim Beenden von admileo"))
					{
						@Override
						public void actionPerformed(ActionEvent e) {
							launcher.getPropertiesForModule("MainGUI").setProperty("skipQuitQuestionDialog", String.valueOf(!getJCheckShowQuestionAtExit().isSelected()));
						}
					}
			);
		}
		return jCheckShowQuestionAtExit;
	}
	
	private JPanel getShowFLM() {
		if (showFLM == null) {
			showFLM = new JPanel(new BorderLayout());
			showFLM.setBorder(BorderFactory.createTitledBorder(launcher.translateModul("FLM")));
			showFLM.add(getJCheckFLM(), BorderLayout.CENTER);
		}
		return showFLM;
	}
	
	/**
	 * The option is offered only when the rights user counts as FLM at the server date and the
	 * m_flm interface element is readable.
	 */
	private boolean canConfigureAutoStartFLM() {
		final Person p = launcher.getRechteUser();
		boolean isFLM = p.isFLM(p.getServerDate());
		return isFLM && launcher.getRechtForOberflaechenElement("m_flm", null, null).isReadable();
	}

	/**
	 * Starts from the launcher's current setting, and each click writes the new state back through
	 * setShowFLMForFLMPersonen.
	 */
	private JCheckBox getJCheckFLM() {
		if (jCheckFLM == null) {
			jCheckFLM = new JCheckBox(
				new AbstractAction(String.format(launcher.getTranslator().translate("%s bei Programmstart laden"), launcher.translateModul("FLM")))
				{
					@Override
					public void actionPerformed(ActionEvent e) {
						launcher.setShowFLMForFLMPersonen(getJCheckFLM().isSelected());
					}
				}
			);
			jCheckFLM.setSelected(launcher.isShowFLMForFLMPersonen());
		}
		return jCheckFLM;
	}

	/**
	 * Window technique box: radio1 sets mode 0; radio2 enables the four sub-modes 1 to 4, which
	 * are nested below it by indentation.
	 */
	private JPanel getJPFensterTechnik() {
		if (jpFensterTechnik == null) {
			jpFensterTechnik = new JPanel(new GridBagLayout());
			jpFensterTechnik.setBorder(BorderFactory.createTitledBorder(dict.translate("Fenstertechnik")));
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridy = 0;
			gbc.gridx = 0;
			gbc.fill = GridBagConstraints.VERTICAL;
			
			// window modes: 0 = single window, 1 = OGM, 2 = MPM, 3 = OGM and MPM, 4 = OGM and MPM (MPM in front)
			radio1 = new JRadioButton(new AbstractAction(dict.translate("Ein-Fenstertechnik")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					launcher.setWindowMode(0);
					
					radio21.setEnabled(false);
					radio22.setEnabled(false);
					radio23.setEnabled(false);
					radio24.setEnabled(false);
				}
			});
			
			radio2 = new JRadioButton(new AbstractAction(dict.translate("Zwei-Fenstertechnik")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					radio21.setEnabled(true);
					radio22.setEnabled(true);
					radio23.setEnabled(true);
					radio24.setEnabled(true);
					
					// When switching to two-window mode with no sub-option chosen, mode 1 is
					// selected and stored. Otherwise the previously chosen sub-mode stays and is
					// stored again.
					if(radio22.isSelected()) {
						launcher.setWindowMode(2);
					} else if(radio23.isSelected()) {
						launcher.setWindowMode(3);
					} else if(radio24.isSelected()) {
						launcher.setWindowMode(4);
					} else {
						radio21.setSelected(true);
						launcher.setWindowMode(1);
					}
				}
			});
			
			gbc.insets = new Insets(2, 2, 2, 2);
			// radio1 spans two grid rows, and gridy is increased twice, so radio2 lands in row 2
			// and the sub-options fill rows 3 to 6.
			gbc.gridheight = 2;
			jpFensterTechnik.add(radio1, gbc);
			gbc.gridheight = 1;
			gbc.gridy++;
			
			gbc.gridy++;
			jpFensterTechnik.add(radio2, gbc);
			
			ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(radio1);
			buttonGroup.add(radio2);
			
			radio21 = new JRadioButton(new AbstractAction(String.format(dict.translate("Nur %1$s starten"), launcher.translateModulKuerzel("OGM"))) {
				@Override
				public void actionPerformed(ActionEvent e) {
					launcher.setWindowMode(1);
				}
			});
			
			radio22 = new JRadioButton(new AbstractAction(String.format(dict.translate("Nur %1$s starten"), launcher.translateModulKuerzel("MPM"))) {
				@Override
				public void actionPerformed(ActionEvent e) {
					launcher.setWindowMode(2);
				}
			});
			
			radio23 = new JRadioButton(new AbstractAction(String.format(dict.translate("%1$s und %2$s starten"), launcher.translateModulKuerzel("OGM"), launcher.translateModulKuerzel("MPM"))) {
				@Override
				public void actionPerformed(ActionEvent e) {
					launcher.setWindowMode(3);
				}
			});
			
			radio24 = new JRadioButton(new AbstractAction(String.format(dict.translate("%1$s und %2$s starten (%2$s im Vordergrund)"), launcher.translateModulKuerzel("OGM"), launcher.translateModulKuerzel("MPM"))) {
				@Override
				public void actionPerformed(ActionEvent e) {
					launcher.setWindowMode(4);
				}
			});
			
			// The insets object set above is changed in place; left goes from 2 to 34, so the
			// sub-options appear indented under radio2.
			gbc.insets.left += 32;
			
			gbc.gridy++;
			jpFensterTechnik.add(radio21, gbc);
			
			gbc.gridy++;
			jpFensterTechnik.add(radio22, gbc);
			
			gbc.gridy++;
			jpFensterTechnik.add(radio23, gbc);
			
			gbc.gridy++;
			jpFensterTechnik.add(radio24, gbc);
			
			// A separate group from radio1/radio2, so a sub-mode stays selected while one-window
			// mode is active.
			ButtonGroup buttonGroup2 = new ButtonGroup();
			buttonGroup2.add(radio21);
			buttonGroup2.add(radio22);
			buttonGroup2.add(radio23);
			buttonGroup2.add(radio24);
			
			// Initial state is set later on the event thread from the launcher's stored mode.
			// setSelected fires no actions, so nothing is stored again. For mode 3: radio23 and
			// radio2 are selected and all sub-options enabled; for mode 0 only radio1 is selected
			// and the sub-options are disabled.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					radio21.setSelected(launcher.getWindowMode() == 1);
					radio22.setSelected(launcher.getWindowMode() == 2);
					radio23.setSelected(launcher.getWindowMode() == 3);
					radio24.setSelected(launcher.getWindowMode() == 4);
					radio1.setSelected(launcher.getWindowMode() == 0);
					radio2.setSelected(launcher.getWindowMode() != 0);
					radio21.setEnabled(radio2.isSelected());
					radio22.setEnabled(radio2.isSelected());
					radio23.setEnabled(radio2.isSelected());
					radio24.setEnabled(radio2.isSelected());
				}
			});
		}
		return jpFensterTechnik;
	}
	
	/**
	 * Tooltip delay box with the delay field filling it.
	 */
	private JPanel getJPToolTipDauer() {
		if (jPToolTipDauer == null) {
			jPToolTipDauer = new JPanel(new BorderLayout());
			jPToolTipDauer.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Tooltip-Verzögerung")));
			jPToolTipDauer.add(getTextFieldTooltipDauer(), BorderLayout.CENTER);			
		}
		return jPToolTipDauer;
	}
	
	/**
	 * Field with five visible columns; a commit stores the value as text under Tooltipverzoegerung
	 * in SETTINGS and sets the initial delay in ms of the shared ToolTipManager, which takes
	 * effect at once for the whole application.
	 */
	private AscTextField<Long> getTextFieldTooltipDauer() {
		if (tfTooltipDauer == null) {
			tfTooltipDauer = new TextFieldBuilderLong(launcher, launcher.getTranslator())
				.visibleColumns(5)
				.caption(launcher.getTranslator().translate("Verzögerung in ms"))
				.get();
			
			tfTooltipDauer.addCommitListener(
					new CommitListener<Long>() {

						@Override
						public void valueCommited(final AscTextField<Long> textField) {							
							properties.setProperty("Tooltipverzoegerung", String.valueOf(textField.getValue()));
							ToolTipManager.sharedInstance().setInitialDelay(textField.getValue().intValue());
						}
					} );
		}
		return tfTooltipDauer;
	}
	
	/**
	 * Returns a new empty panel whose TableLayout has 3 px side margins around a fill column and
	 * preferred rows separated by 10 px gaps.
	 */
	private JPanel getDurationSpinnerSettings() {
		return new JPanel(new TableLayout(new double[][] {{3,TableLayout.FILL,3},{TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, TableLayout.PREFERRED}}));
	}

	/**
	 * This method initializes JPLAF	
	 *
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPLAF() {
		// Six 23 px rows, one per checkbox, in the order of the codes 0 to 5.
		if (JPLAF == null) {
			JPLAF = new JPanel();
			
			double[][] size = {{TableLayout.FILL},
					{23, 23,23,23,23,23}};

			JPLAF.setLayout(new TableLayout(size));

			JPLAF.setBorder(BorderFactory.createTitledBorder(null, dict.translate("Look and Feel"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));

			JPLAF.add(getBMetal(), "0,0" );
			JPLAF.add(getBMotif(), "0,1" );
			JPLAF.add(getBWindows(), "0,2" );
			JPLAF.add(getBLAF1(), "0,3" );
			JPLAF.add(getBLAF2(), "0,4" );
			JPLAF.add(getBLAF3(), "0,5" );
			
		}
		return JPLAF;
	}

	/**
	 * This method initializes jBMetal
	 *
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getBMetal() {
		// Each look-and-feel checkbox calls setLAF with its own code when clicked; its label and
		// tooltip are fixed text and are not translated.
		if (jBMetal == null) {
			jBMetal = new javax.swing.JCheckBox("Metal");
			jBMetal.setToolTipText("Metal-Look-and-Feel aktivieren");
			jBMetal.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					setLAF(LAF_METAL);
				}
			});
		}
		return jBMetal;
	}

	/**
	 * This method initializes jBMotif
	 *
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getBMotif() {
		// Same pattern with LAF_MOTIF (1).
		if (jBMotif == null) {
			jBMotif = new javax.swing.JCheckBox("Motif");
			jBMotif.setToolTipText("Motif-Look-and-Feel aktivieren");
			jBMotif.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					setLAF(LAF_MOTIF);
				}
			});
		}
		return jBMotif;
	}

	/**
	 * This method initializes jBLAF1
	 *
	 * @return javax.swing.JCheckBox
	 */
	
	private javax.swing.JCheckBox getBLAF1() {
		// Same pattern with LAF_jBLAF1 (3).
		if (jBLAF1 == null) {
			jBLAF1 = new javax.swing.JCheckBox("LiquidLookAndFeel");
			jBLAF1.setToolTipText("LiquidLookAndFeel aktivieren");
			jBLAF1.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					setLAF(LAF_jBLAF1);
				}
			});
		}
		return jBLAF1;
	}
	
	/**
	 * Same pattern with LAF_jBLAF2 (4).
	 */
	private javax.swing.JCheckBox getBLAF2() {
		if (jBLAF2 == null) {
			jBLAF2 = new javax.swing.JCheckBox("Metouia");
			jBLAF2.setToolTipText("Metouia aktivieren");
			jBLAF2.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					setLAF(LAF_jBLAF2);
				}
			});
		}
		return jBLAF2;
	}
	
	/**
	 * Same pattern with LAF_jBLAF3 (5).
	 */
	private javax.swing.JCheckBox getBLAF3() {
		if (jBLAF3 == null) {
			jBLAF3 = new javax.swing.JCheckBox("Subtance");
			jBLAF3.setToolTipText("Subtance aktivieren");
			jBLAF3.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					setLAF(LAF_jBLAF3);
				}
			});
		}
		return jBLAF3;
	}
	
	/**
	 * Records the code, hands it to the launcher, then tells the user to restart; open windows
	 * keep their current look.
	 */
	protected void setLAF(int laf) {
		valLAF = laf;
		buildLookAndFeel(laf);
		UiUtils.showMessageDialog(this, dict.translate("<html>Bitte starten sie das Programm neu,<br>um die ausgewählte Oberfläche vollständig zu benutzen</html>"), dict);
	}

	/**
	 * Only delegates to the launcher, which stores the code.
	 */
	private void buildLookAndFeel(int laf) {
		launcher.setLAF(laf);
	}

	/**
	 * This method initializes jBWindows
	 *
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getBWindows() {
		if (jBWindows == null) {
			jBWindows = new javax.swing.JCheckBox("Windows");
			jBWindows.setToolTipText("Windows-Look-and-Feel aktivieren");
			jBWindows.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					setLAF(LAF_WINDOW);
				}
			});
		}
		return jBWindows;
	}

	/**
	 * This method initializes jPLanguage
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPLanguages() {
		// GridLayout(1, 0) gives one row with one column per component and 20 px gaps, so the
		// language and country combos sit side by side.
		if (jPLanguage == null) {
			jPLanguage = new JPanel();
			jPLanguage.setLayout(new GridLayout(1, 0, 20, 20));

			jPLanguage.setBorder(BorderFactory.createTitledBorder(null, dict.translate("Sprachen"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			
			jPLanguage.add(getJComboLanguage());
			jPLanguage.add(getJComboCountry());

		}

		return jPLanguage;
	}

	/**
	 * Created once and bound to the login person through setHasSprache; both combo getters go
	 * through it, so language and country share one controller.
	 */
	private LanguageCountryController getLanguageCountryController() {
		if (languageCountryController == null) {
			languageCountryController = new LanguageCountryController(launcher);
			languageCountryController.setHasSprache(launcher.getLoginPerson());
		}
	
		return languageCountryController;
	}

	public JxComboBoxPanel<LocaleWrapper> getJComboCountry() {
		return getLanguageCountryController().getJComboCountry();
	}
	
	public JxComboBoxPanel getJComboLanguage() {
		return getLanguageCountryController().getJComboLanguage();
	}

	/**
	 * Communication box: two checkbox panels. The first writes the login person's auto-open note
	 * setting on each change; setUserEinstellungen sets its initial value later.
	 */
	private JPanel getJPSontiges() {
		if (jPSonstiges == null) {
			jPSonstiges = new JPanel();
			jPSonstiges.setBorder(BorderFactory.createTitledBorder(dict.translate("Kommunikation")));
			
			jCAutomatischeKomNotizOeffnen = new JxCheckBoxPanel(launcher,
					dict.translate("Popup Kommunikationsnotizen automatisch öffnen"), dict, false, true);
			jCAutomatischeKomNotizOeffnen.setToolTipText(dict.translate("Beim Anrufen einer Person über den Anrufbutton bzw. das Kontextmenü<br>wird automatisch das Fenster für die Komminukationsnotizen geöffnet"));
			jCAutomatischeKomNotizOeffnen.addChangeListener(new JxCheckBox.ChangeListener() {

				@Override
				public void change(Boolean value) {
					loginPerson.setAutoKomNotizen(value);
				}
			});
			
			// The Bearbeiter-Auswahl flag lives in the properties module named after the
			// BearbeiterAuswahl class.
			final Properties propertiesForModule = launcher.getPropertiesForModule(BearbeiterAuswahl.class.getSimpleName());
			JxCheckBoxPanel checkZeigeBearbeiterAuswahl = new JxCheckBoxPanel(launcher, dict.translate("Bearbeiter-Auswahl vor der Generierung von Word-Dokumenten oder E-mails anzeigen"), dict, false, true);
			checkZeigeBearbeiterAuswahl.setToolTipText(dict.translate("<html>Wenn dieses Feld selektiert ist, erscheint ein Dialog in dem eine Person ausgewählt werden kann.<br>"
							+ "In dem generierten Dokument werden die Variablen,<br>"
							+ "die sich auf den Bearbeiter beziehen, mit den Daten der ausgewählten Person gefüllt.<html>"));
			String auswahlAnzeigenString = propertiesForModule.getProperty("auswahl_anzeigen");
			// A missing or empty value means true; otherwise Boolean.parseBoolean applies, so only
			// "true" in any letter case gives true and text such as "yes" gives false.
			if (auswahlAnzeigenString == null || auswahlAnzeigenString.isEmpty()) {
				checkZeigeBearbeiterAuswahl.setValue(true);
			} else {
				boolean auswahlAnzeigen = Boolean.parseBoolean(auswahlAnzeigenString);
				checkZeigeBearbeiterAuswahl.setValue(auswahlAnzeigen);
			}
			// The listener is added after the initial setValue, so loading the stored value cannot
			// write it straight back.
			checkZeigeBearbeiterAuswahl.addChangeListener(new JxCheckBox.ChangeListener() {
				
				@Override
				public void change(Boolean value) {
					propertiesForModule.setProperty("auswahl_anzeigen", Boolean.toString(value));
				}
			});
			
			// The two preferred rows hold the checkboxes; the fill row takes the remaining height
			// so they stay at the top. Gaps are 5 px.
			double[][] size = {{TableLayout.FILL},{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}};
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(5);
			tableLayout.setVGap(5);
			jPSonstiges.setLayout(tableLayout);
			jPSonstiges.add(jCAutomatischeKomNotizOeffnen, "0,0");
			jPSonstiges.add(checkZeigeBearbeiterAuswahl, "0,1");
		}
		return jPSonstiges;
	}

	private void setUserEinstellungen() {
		jCAutomatischeKomNotizOeffnen.setValue(loginPerson.getAutoKomNotizen());
		// A missing Tooltipverzoegerung means 500 ms; a stored value that is not a number makes
		// Long.valueOf throw NumberFormatException here, during construction.
		long tooltipdauer = Long.valueOf(properties.getProperty("Tooltipverzoegerung", "500"));

		getTextFieldTooltipDauer().setValue(tooltipdauer);

		// String.valueOf turns a missing property into "null", so the checkbox is selected unless
		// the stored value is exactly "true".
		getJCheckShowQuestionAtExit().setSelected(
				!String.valueOf(Boolean.TRUE).equals(String.valueOf(launcher.getPropertiesForModule("MainGUI").getProperty("skipQuitQuestionDialog"))));
	}

	/**
	 * Returns the launcher as a LauncherInterface, the same object passed to the constructor.
	 */
	public LauncherInterface getLauncher() {
		return launcher;
	}

	/**
	 * The SETTINGS properties module fetched in the constructor, the same object the listeners
	 * here write into.
	 */
	public Properties getProperties() {
		return properties;
	}
}
