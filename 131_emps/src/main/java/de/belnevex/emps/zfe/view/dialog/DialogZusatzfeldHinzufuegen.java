/*
 * Builds a fixed-size 600 by 720 dialog form in which a user enters the properties of a new
 * additional field: name, group and data type, plus type-specific requirements such as default
 * value, bounds, decimal places, maximum length and a list of permitted preset values. The
 * constructor fixes the order of setup. initComponents creates and nests the Swing components,
 * initDatePanel adds the three date pickers, and initListModels installs typed models. Captions
 * and border titles are then translated, and tooltips, icons and button sizes are applied before
 * the superclass lays out the dialog. The requirements area is a CardLayout with one card per data
 * type, keyed by the strings Text, WahrOderFalsch, GanzeZahl, KommaZahl and Datum. The class
 * registers no listeners; it hands out every component through getters so other code can read
 * values, fill the lists, switch cards and toggle the OK button.
 */
package de.belnevex.emps.zfe.view.dialog;

import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanDoubleWrapper;
import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanIntegerWrapper;
import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanWrapper;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Ein Dialog in dem der Benutzer alle Eigenschaften eines Zusatzfeldes
 * eingeben kann.
 *
 */

public class DialogZusatzfeldHinzufuegen extends ProjektDialog implements UIKonstanten {

	private static final long serialVersionUID = -7345349392635393693L;

	/**
	 * Date pickers for the default value and the lower and upper bound. Unlike every other
	 * component they are created in initDatePanel rather than initComponents, so they stay null
	 * until the constructor has reached that step.
	 */
	private AscSingleDatePanel ascSingleDatePanelStandardwert;
	private AscSingleDatePanel ascSingleDatePanelUntereGrenze;
	private AscSingleDatePanel ascSingleDatePanelObereGrenze;
	/**
	 * Translator taken from the launcher interface in the constructor. Captions, border titles and
	 * tooltips pass through it, with the German text written in this class serving as the lookup
	 * key.
	 */
	private final Translator translator;

	/**
	 * @see JPanel
	 */
	private JPanel mainPanel;
	/**
	 * @see JPanel
	 */
	private JPanel panelAllgemein;
	/**
	 * @see AscTextFieldBeanWrapper
	 */
	private AscTextFieldBeanWrapper textFieldName;
	/**
	 * @see AscComboBox
	 */
	private AscComboBox comboBoxGruppe;
	/**
	 * @see AscComboBox
	 */
	private AscComboBox comboBoxDatentyp;
	/**
	 * @see JPanel
	 */
	private JPanel panelAnforderungen;
	/**
	 * @see JPanel
	 */
	private JPanel panelAnforderungenText;
	/**
	 * @see JPanel
	 */
	private JPanel panelRestText;
	/**
	 * @see AscTextFieldBeanWrapper
	 */
	private AscTextFieldBeanWrapper textFieldStandardwertText;
	/**
	 * @see AscTextFieldBeanIntegerWrapper
	 */
	private AscTextFieldBeanIntegerWrapper textFieldMaximaleZeichenanzahlText;
	/**
	 * @see JPanel
	 */
	private JPanel panelVorlgabenText;
	/**
	 * @see JScrollPane
	 */
	private JScrollPane scrollPaneListVorgabenText;
	/**
	 * @see JList
	 */
	@SuppressWarnings("rawtypes")
	private JList listVorgabenText;
	/**
	 * @see JPanel
	 */
	private JPanel panelButtonVorgabenText;
	/**
	 * @see JButton
	 */
	private JButton buttonVorgabenHinzufuegenText;
	/**
	 * @see JButton
	 */
	private JButton buttonVorgabenLoeschenText;
	/**
	 * @see JCheckBox
	 */
	private JCheckBox checkBoxNurVorgabenText;
	/**
	 * @see JPanel
	 */
	private JPanel panelAnforderungenWahrOderFalsch;
	/**
	 * @see JPanel
	 */
	private JPanel panelRestWahrOderFalsch;
	/**
	 * @see AscComboBox
	 */
	private AscComboBox comboBoxStandardwertWahrOderFalsch;
	/**
	 * @see JPanel
	 */
	private JPanel panelAnforderungenGanzeZahl;
	/**
	 * @see JPanel
	 */
	private JPanel panelRestGanzeZahl;
	/**
	 * @see AscTextFieldBeanIntegerWrapper
	 */
	private AscTextFieldBeanIntegerWrapper textFieldStandardwertGanzeZahl;
	/**
	 * @see AscTextFieldBeanIntegerWrapper
	 */
	private AscTextFieldBeanIntegerWrapper textFieldUntereGrenzeGanzeZahl;
	/**
	 * @see AscTextFieldBeanIntegerWrapper
	 */
	private AscTextFieldBeanIntegerWrapper textFieldObereGrenzeGanzeZahl;
	/**
	 * @see JPanel
	 */
	private JPanel panelVorlgabenGanzeZahl;
	/**
	 * @see JScrollPane
	 */
	private JScrollPane scrollPaneListVorgabenGanzeZahl;
	/**
	 * @see JList
	 */
	@SuppressWarnings("rawtypes")
	private JList listVorgabenGanzeZahl;
	/**
	 * @see JPanel
	 */
	private JPanel panelButtonVorgabenGanzeZahl;
	/**
	 * @see JButton
	 */
	private JButton buttonVorgabenHinzufuegenGanzeZahl;
	/**
	 * @see JButton
	 */
	private JButton buttonVorgabenLoeschenGanzeZahl;
	/**
	 * @see JCheckBox
	 */
	private JCheckBox checkBoxNurVorgabenGanzeZahl;
	/**
	 * @see JPanel
	 */
	private JPanel panelAnforderungenKommaZahl;
	/**
	 * @see JPanel
	 */
	private JPanel panelRestKommaZahl;
	/**
	 * @see AscTextFieldBeanDoubleWrapper
	 */
	private AscTextFieldBeanDoubleWrapper textFieldStandardwertKommaZahl;
	/**
	 * @see AscTextFieldBeanDoubleWrapper
	 */
	private AscTextFieldBeanDoubleWrapper textFieldUntereGrenzeKommaZahl;
	/**
	 * @see AscTextFieldBeanDoubleWrapper
	 */
	private AscTextFieldBeanDoubleWrapper textFieldObereGrenzeKommaZahl;
    /**
     * @see AscTextFieldBeanIntegerWrapper
     */
	private AscTextFieldBeanIntegerWrapper textFieldAnzahlNachkommastellen;
	/**
	 * @see JPanel
	 */
	private JPanel panelVorlgabenKommaZahl;
	/**
	 * @see JScrollPane
	 */
	private JScrollPane scrollPaneListVorgabenKommaZahl;
	/**
	 * @see JList
	 */
	@SuppressWarnings("rawtypes")
	private JList listVorgabenKommaZahl;
	/**
	 * @see JPanel
	 */
	private JPanel panelButtonVorgabenKommaZahl;
	/**
	 * @see JButton
	 */
	private JButton buttonVorgabenHinzufuegenKommaZahl;
	/**
	 * @see JButton
	 */
	private JButton buttonVorgabenLoeschenKommaZahl;
	/**
	 * @see JCheckBox
	 */
	private JCheckBox checkBoxNurVorgabenKommaZahl;
	/**
	 * @see JPanel
	 */
	private JPanel panelAnforderungenDatum;
	/**
	 * @see JPanel
	 */
	private JPanel panelRestDatum;
	/**
	 * @see JPanel
	 */
	private JPanel panelVorlgabenDatum;
	/**
	 * @see JScrollPane
	 */
	private JScrollPane scrollPaneListVorgabenDatum;
	/**
	 * @see JList
	 */
	@SuppressWarnings("rawtypes")
	private JList listVorgabenDatum;
	/**
	 * @see JPanel
	 */
	private JPanel panelButtonVorgabenDatum;
	/**
	 * @see JButton
	 */
	private JButton buttonVorgabenHinzufuegenDatum;
	/**
	 * @see JButton
	 */
	private JButton buttonVorgabenLoeschenDatum;
	/**
	 * @see JCheckBox
	 */
	private JCheckBox checkBoxNurVorgabenDatum;

	public DialogZusatzfeldHinzufuegen(final ModuleInterface modInterface,
			final LauncherInterface launcherInterface,
			final Window frame, final String title) {
		// The window keeps this size of 600 by 720 because setResizable(false) is called later in
		// the constructor, so all five requirement cards are shown within it.
		super(modInterface, launcherInterface, frame, title, new Dimension(600,
				720), true, true);

		// Assigned before any setup step because translateAllElementsCreatedByJFD and every
		// tooltip method dereference this field.
		this.translator = launcherInterface.getTranslator();

		// Must run first: every later step dereferences the components created here. initDatePanel
		// in particular adds to panelRestDatum, which only exists afterwards.
		initComponents();

		// Runs after initComponents because it adds to panelRestDatum. It also runs before
		// setToolTips, which sets tooltips on the three date pickers created here and would
		// otherwise hit null fields.
		initDatePanel();

		// Needs the four preset lists and the true/false combo box from initComponents. After this
		// call each list holds a DefaultListModel of its data type, which callers can rely on when
		// adding or removing presets.
		initListModels();

		// Runs exactly once, after initComponents. Each caption and border title is replaced by
		// the translation of its current text, so a second call would use the already translated
		// text as the lookup key.
		translateAllElementsCreatedByJFD();
		// Overwrites tooltips set in initComponents. For example, the Text card's delete button
		// changes from Vorgabe entfernen to the translated Keine Vorgaben vorhanden.
		setToolTips();

		// Replaces the icons loaded from classpath resources in initComponents with the navigation
		// add and delete icons supplied by the inherited graphic object.
		setIconsToButtons();
		// Gives all eight add and delete buttons the preferred and minimum size BUTTON_DIMENSION
		// from UIKonstanten, so the four cards show identically sized buttons.
		setButtonSizeToAllButtons();
		// The superclass layout step comes last, after every component exists and has its final
		// text, icon and size.
		super.initLayout();

		// The window icon is looked up by this module's name among the launcher's module icons.
		this.setIconImage(launcherInterface.getIconsForModul(
				modInterface.getModuleName()).getImage());
		this.setResizable(false);
		// The OK button starts disabled. Within this class only setEnableOkButton, which forwards
		// to the inherited setEnabledOkButton, turns it on again.
		setEnabledOkButton(false);
	}

	/**
	 * Creates the three date pickers. Each gets its own NullRRMHandler, the launcher's translator,
	 * graphic and colors, and a caption that is translated at creation. That early translation is
	 * why translateAllElementsCreatedByJFD leaves the pickers out. It relies on the inherited
	 * launcher field, which is read here after the superclass constructor has run.
	 */
	private void initDatePanel() {
		ascSingleDatePanelStandardwert = new AscSingleDatePanel(new NullRRMHandler(), launcher.getTranslator(), launcher.getGraphic(), launcher.getColors(), launcher.getTranslator().translate("Standardwert"));
		// Null is allowed on all three pickers, so the default value and either bound may be left
		// empty.
		ascSingleDatePanelStandardwert.setNullAllowed(true);
		ascSingleDatePanelUntereGrenze = new AscSingleDatePanel(new NullRRMHandler(), launcher.getTranslator(), launcher.getGraphic(), launcher.getColors(), launcher.getTranslator().translate("Untere Grenze"));
		ascSingleDatePanelUntereGrenze.setNullAllowed(true);
		ascSingleDatePanelObereGrenze = new AscSingleDatePanel(new NullRRMHandler(), launcher.getTranslator(), launcher.getGraphic(), launcher.getColors(), launcher.getTranslator().translate("Obere Grenze"));
		ascSingleDatePanelObereGrenze.setNullAllowed(true);

		// The pickers fill rows 0, 1 and 2 of panelRestDatum, each spanning both columns. This
		// matches the three zero-weight rows plus filler row prepared in initComponents. Only the
		// last picker has no 5-pixel gap below it.
		panelRestDatum.add(ascSingleDatePanelStandardwert, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
		panelRestDatum.add(ascSingleDatePanelUntereGrenze, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
		panelRestDatum.add(ascSingleDatePanelObereGrenze, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * The unchecked warning is suppressed because the list fields are raw JList types while the
	 * models assigned to them are generic.
	 */
	@SuppressWarnings("unchecked")
	private void initListModels() {
		// The true/false default combo gets three entries in this order: null at index 0, then
		// true, then false. Inserting at indices 0, 1 and 2 in sequence has the same effect as
		// appending, and the null entry gives the user a way to leave the default unset.
		DefaultComboBoxModel<Boolean> model = new DefaultComboBoxModel<Boolean>();
		model.insertElementAt(null, 0);
		model.insertElementAt(true, 1);
		model.insertElementAt(false, 2);
		comboBoxStandardwertWahrOderFalsch.setModel(model);

		// Each preset list gets a DefaultListModel typed to its data type, Date here. Callers that
		// add or remove presets can cast getModel() to DefaultListModel, because within this class
		// these are the only models ever set on the lists.
		listVorgabenDatum.setModel(new DefaultListModel<Date>());
		// The custom renderer makes Date entries show as a medium-length date in the default
		// locale instead of the Date.toString() form, which includes time and time zone.
		listVorgabenDatum.setCellRenderer(new DefaultListCellRenderer() {

			private static final long serialVersionUID = -8620434040280579507L;

			@Override
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// The superclass call sets colors, selection highlight and a text taken from
				// toString(). Only the text is changed afterwards, so selected entries still look
				// like standard list selections.
				Component component = super.getListCellRendererComponent(list,
						value, index, isSelected, cellHasFocus);

				// Values that are not a Date, including null, keep the text the superclass call
				// produced.
				if (value instanceof Date) {
					this.setText(DateFormat
							.getDateInstance(DateFormat.MEDIUM).format(value));
				}

				// DefaultListCellRenderer returns itself, so the returned component is the same
				// object whose text was just replaced.
				return component;
			}

		});

		// Integer, Double and String models back the whole-number, decimal and text preset lists.
		// Because the list fields are raw, the element type is only a compile-time hint, and
		// callers have to add values of the matching type themselves.
		listVorgabenGanzeZahl.setModel(new DefaultListModel<Integer>());
		listVorgabenKommaZahl.setModel(new DefaultListModel<Double>());
		listVorgabenText.setModel(new DefaultListModel<String>());
	}

	/**
	 * Sets the shared add icon on the four add buttons and the delete icon on the four delete
	 * buttons, replacing the icons loaded from classpath resources in initComponents.
	 */
	private void setIconsToButtons() {

		buttonVorgabenHinzufuegenDatum.setIcon(graphic.getIconsForNavigation()
				.getAdd());
		buttonVorgabenHinzufuegenGanzeZahl
				.setIcon(graphic.getIconsForNavigation().getAdd());
		buttonVorgabenHinzufuegenKommaZahl
				.setIcon(graphic.getIconsForNavigation().getAdd());
		buttonVorgabenHinzufuegenText.setIcon(graphic.getIconsForNavigation()
				.getAdd());

		buttonVorgabenLoeschenDatum.setIcon(graphic.getIconsForNavigation()
				.getDelete());
		buttonVorgabenLoeschenGanzeZahl
				.setIcon(graphic.getIconsForNavigation().getDelete());
		buttonVorgabenLoeschenKommaZahl.setIcon(graphic.getIconsForNavigation()
				.getDelete());
		buttonVorgabenLoeschenText.setIcon(graphic.getIconsForNavigation()
				.getDelete());

	}

	/**
	 * Setting both the preferred and the minimum size keeps GridBagLayout from shrinking these
	 * buttons below BUTTON_DIMENSION when space is short, since the layout falls back to minimum
	 * sizes in that case.
	 */
	private void setButtonSizeToAllButtons() {

		buttonVorgabenHinzufuegenDatum.setPreferredSize(BUTTON_DIMENSION);
		buttonVorgabenLoeschenDatum.setPreferredSize(BUTTON_DIMENSION);
		buttonVorgabenHinzufuegenKommaZahl.setPreferredSize(BUTTON_DIMENSION);
		buttonVorgabenLoeschenKommaZahl.setPreferredSize(BUTTON_DIMENSION);
		buttonVorgabenHinzufuegenGanzeZahl.setPreferredSize(BUTTON_DIMENSION);
		buttonVorgabenLoeschenGanzeZahl.setPreferredSize(BUTTON_DIMENSION);
		buttonVorgabenHinzufuegenText.setPreferredSize(BUTTON_DIMENSION);
		buttonVorgabenLoeschenText.setPreferredSize(BUTTON_DIMENSION);

		buttonVorgabenHinzufuegenDatum.setMinimumSize(BUTTON_DIMENSION);
		buttonVorgabenLoeschenDatum.setMinimumSize(BUTTON_DIMENSION);
		buttonVorgabenHinzufuegenKommaZahl.setMinimumSize(BUTTON_DIMENSION);
		buttonVorgabenLoeschenKommaZahl.setMinimumSize(BUTTON_DIMENSION);
		buttonVorgabenHinzufuegenGanzeZahl.setMinimumSize(BUTTON_DIMENSION);
		buttonVorgabenLoeschenGanzeZahl.setMinimumSize(BUTTON_DIMENSION);
		buttonVorgabenHinzufuegenText.setMinimumSize(BUTTON_DIMENSION);
		buttonVorgabenLoeschenText.setMinimumSize(BUTTON_DIMENSION);
	}

	/**
	 * Setzt gewünschte ToolTips in das Panel
	 */
	private void setToolTips() {

		// Each wrapped text field gets its tooltip on the inner text field, built from two
		// translated strings: a short heading and a longer instruction.
		textFieldName.getTextField().setToolTipText(
				translator.translate("Name des Zusatzfeldes"),
				translator.translate("Geben Sie einen Namen für "
						+ "das neue Zusatzfeld an."));

		comboBoxGruppe.setToolTipText(
				translator.translate("Gruppe des Zusatzfeldes"),
				translator.translate("Wählen Sie die gewünschte "
						+ "Gruppe aus, der das Zusatzfeld zugewiesen werden soll."));

		// This tooltip tells the user that the data type cannot be edited once the field exists.
		// This class only states that in the text; it does nothing to restrict the combo box.
		comboBoxDatentyp.setToolTipText(
				translator.translate("Datentyp des Zusatzfeldes"),
				translator.translate("Wählen Sie den gewünschten Datentypen "
						+ "aus. Der Datentyp ist nach Erzeugung des Zusatzfeldes nicht "
						+ "mehr editierbar."));

		// Each requirement card gets its tooltips from its own method. setToolTipsToDatumPanel
		// dereferences the date pickers, so initDatePanel must have run before this point.
		setToolTipsToDatumPanel();
		setToolTipsToGanzeZahlPanel();
		setToolTipsToKommaZahlPanel();
		setToolTipsToTextPanel();
		setToolTipsToWahrOderFalschPanel();
	}

	/**
	 * Setzt die Tooltips des Datum-Panels.
	 */
	private void setToolTipsToDatumPanel() {
		// Tooltips go on the date picker components themselves, since they are not wrapped text
		// fields.
		ascSingleDatePanelStandardwert
				.setToolTipText(translator.translate("Standardwert"), translator.translate("Geben Sie einen Standardwert "
						+ "als Datum für das neue Zusatzfeld an."));

		ascSingleDatePanelUntereGrenze
				.setToolTipText(translator.translate("Untere Grenze"), translator.translate("Geben Sie eine untere Grenze "
						+ "als Datum für das neue Zusatzfeld an."));

		ascSingleDatePanelObereGrenze
				.setToolTipText(translator.translate("Obere Grenze"), translator.translate("Geben Sie eine obere Grenze "
						+ "als Datum für das neue Zusatzfeld an."));

		listVorgabenDatum.setToolTipText(translator.translate("Auflistung aller Vorgaben zu diesem Zusatzfeld"));

		buttonVorgabenHinzufuegenDatum.setToolTipText(translator
				.translate("Vorgabe hinzufügen"));

		// The delete button and the only-presets checkbox get hint texts that describe their
		// starting state: the preset list is empty, and both controls are disabled in
		// initComponents. The same pairing is repeated for every card.
		buttonVorgabenLoeschenDatum.setToolTipText(translator
				.translate("Keine Vorgaben vorhanden"));

		checkBoxNurVorgabenDatum.setToolTipText(translator.translate("Fügen Sie eine Vorgabe hinzu, um diese Funktion nutzen zu können"));
	}

	/**
	 * Setzt die Tooltips des GanzeZahl-Panels.
	 */
	private void setToolTipsToGanzeZahlPanel() {
		// Follows the same pattern as the date card, except that the tooltip is set on the inner
		// text field returned by getTextField() rather than on the wrapper.
		textFieldStandardwertGanzeZahl.getTextField()
				.setToolTipText(translator.translate("Standardwert"), translator.translate("Geben Sie einen Standardwert "
						+ "als ganze Zahl für das neue Zusatzfeld an."));

		textFieldUntereGrenzeGanzeZahl.getTextField()
				.setToolTipText(translator.translate("Untere Grenze"), translator.translate("Geben Sie einen untere Grenze "
						+ "als ganze Zahl für das neue Zusatzfeld an."));

		textFieldObereGrenzeGanzeZahl.getTextField().setToolTipText(translator.translate("Obere Grenze"), translator.translate("Geben Sie einen obere Grenze "
				+ "als ganze Zahl für das neue Zusatzfeld an."));

		// The list tooltip text is identical on all four cards, so a single translation entry
		// covers every preset list.
		listVorgabenGanzeZahl.setToolTipText(translator.translate("Auflistung aller Vorgaben zu diesem Zusatzfeld"));

		buttonVorgabenHinzufuegenGanzeZahl.setToolTipText(translator
				.translate("Vorgabe hinzufügen"));

		buttonVorgabenLoeschenGanzeZahl.setToolTipText(translator
				.translate("Keine Vorgaben vorhanden"));

		checkBoxNurVorgabenGanzeZahl.setToolTipText(translator.translate("Fügen Sie eine Vorgabe hinzu, "
				+ "um diese Funktion nutzen zu können"));
	}

	/**
	 * Setzt die Tooltips des KommaZahl-Panels.
	 */
	private void setToolTipsToKommaZahlPanel() {
		// textFieldAnzahlNachkommastellen is not handled here; it keeps the single tooltip string
		// set directly on its wrapper in initComponents.
		textFieldStandardwertKommaZahl.getTextField().setToolTipText(translator
				.translate("Standardwert"), translator
				.translate(
				"Geben Sie einen Standardwert "
						+ "als Komma-Zahl für das neue Zusatzfeld an."));

		textFieldUntereGrenzeKommaZahl.getTextField().setToolTipText(
				translator.translate("Untere Grenze"), translator
						.translate("Geben Sie einen untere Grenze "
								+ "als Komma-Zahl für das neue Zusatzfeld an."));

		textFieldObereGrenzeKommaZahl.getTextField().setToolTipText(
				translator.translate("Obere Grenze"),
				translator
						.translate("Geben Sie einen obere Grenze "
								+ "als Komma-Zahl für das neue Zusatzfeld an."));

		listVorgabenKommaZahl.setToolTipText(translator.translate("Auflistung aller Vorgaben zu diesem Zusatzfeld"));

		buttonVorgabenHinzufuegenKommaZahl.setToolTipText(translator.translate("Vorgabe hinzufügen"));

		buttonVorgabenLoeschenKommaZahl.setToolTipText(translator.translate("Keine Vorgaben vorhanden"));

		checkBoxNurVorgabenKommaZahl.setToolTipText(translator.translate("Fügen Sie eine Vorgabe hinzu, "
						+ "um diese Funktion nutzen zu können"));
	}

	/**
	 * Setzt die Tooltips des Text-Panels.
	 */
	private void setToolTipsToTextPanel() {
		// The Text card has only a default-value field and a maximum-length field, with no bounds,
		// so these two are its only input tooltips.
		textFieldStandardwertText.getTextField().setToolTipText(translator.translate("Standardwert"),
				translator.translate("Geben Sie einen Standardwert "
						+ "als Komma-Zahl für das neue Zusatzfeld an."));

		textFieldMaximaleZeichenanzahlText
				.getTextField().setToolTipText(
						translator.translate("Maximalen Zeichenanzahl"), translator
								.translate("Geben Sie die Anzahl maximal "
										+ "einzugebenden Zeichen an."));

		listVorgabenText.setToolTipText(translator.translate("Auflistung aller Vorgaben zu diesem Zusatzfeld"));

		buttonVorgabenHinzufuegenText.setToolTipText(translator
				.translate("Vorgabe hinzufügen"));

		buttonVorgabenLoeschenText.setToolTipText(translator.translate("Keine Vorgaben vorhanden"));

		checkBoxNurVorgabenText.setToolTipText(translator
				.translate("Fügen Sie eine Vorgabe hinzu, um "
						+ "diese Funktion nutzen zu können"));
	}

	/**
	 * Setzt die Tooltips des WahrOderFalsch-Panels.
	 */
	private void setToolTipsToWahrOderFalschPanel() {
		// The true/false card contains nothing but its default-value combo box, so this is its
		// only tooltip.
		comboBoxStandardwertWahrOderFalsch.setToolTipText(
				translator.translate("Standardwert"),
				translator.translate("Wählen Sie einen Standardwert für das neue Zusatzfeld aus."));
	}

	/**
	 * Aktiviert bzw. deaktiviert den OK-Button abhängig von dem übergebenen Parameter.
	 *
	 * @param enable
	 */
	public void setEnableOkButton(boolean enable) {
		// Public so that code outside the dialog can switch the OK button, which the constructor
		// leaves disabled. It forwards unchanged to the inherited setEnabledOkButton.
		this.setEnabledOkButton(enable);
	}

	/**
	 * Übersetzt alle Elemente die durch JFD editiert wurden
	 */
	private void translateAllElementsCreatedByJFD() {

		// Every titled panel border is built in initComponents as a CompoundBorder whose outside
		// part is a TitledBorder. The casts below depend on exactly that shape and throw
		// ClassCastException if one of those borders is replaced by another kind.
		TitledBorder border = null;

		border = (TitledBorder) ((CompoundBorder) panelAllgemein.getBorder())
				.getOutsideBorder();
		// The border's current title is used as the lookup key. Changing a title literal in
		// initComponents therefore also changes which translation entry is looked up.
		border.setTitle(translator.translate(border.getTitle()));

		// Captions of wrapped text fields are read from and written back to the inner text field
		// returned by getTextField(), not the wrapper itself.
		textFieldName.getTextField()
				.setCaption(translator.translate(textFieldName.getTextField()
						.getCaption()));

		comboBoxGruppe.setCaption(translator.translate(comboBoxGruppe
				.getCaption()));

		comboBoxDatentyp.setCaption(translator.translate(comboBoxDatentyp
				.getCaption()));

		// The cards are handled in the order Datum, GanzeZahl, KommaZahl, Text, WahrOderFalsch.
		// The panelRest panels carry no border and are not touched.
		border = (TitledBorder) ((CompoundBorder) panelAnforderungenDatum
				.getBorder()).getOutsideBorder();
		border.setTitle(translator.translate(border.getTitle()));

		border = (TitledBorder) ((CompoundBorder) panelVorlgabenDatum
				.getBorder()).getOutsideBorder();
		border.setTitle(translator.translate(border.getTitle()));

		// The checkbox label is translated from its current text, set to Nur Vorgaben zulassen in
		// initComponents.
		checkBoxNurVorgabenDatum.setText(translator
				.translate(checkBoxNurVorgabenDatum.getText()));

		border = (TitledBorder) ((CompoundBorder) panelAnforderungenGanzeZahl
				.getBorder()).getOutsideBorder();
		border.setTitle(translator.translate(border.getTitle()));

		textFieldStandardwertGanzeZahl.getTextField().setCaption(
				translator.translate(textFieldStandardwertGanzeZahl
						.getTextField().getCaption()));

		textFieldUntereGrenzeGanzeZahl.getTextField().setCaption(
				translator.translate(textFieldUntereGrenzeGanzeZahl
						.getTextField().getCaption()));

		textFieldObereGrenzeGanzeZahl.getTextField().setCaption(
				translator.translate(textFieldObereGrenzeGanzeZahl
						.getTextField().getCaption()));

		border = (TitledBorder) ((CompoundBorder) panelVorlgabenGanzeZahl
				.getBorder()).getOutsideBorder();
		border.setTitle(translator.translate(border.getTitle()));

		checkBoxNurVorgabenGanzeZahl.setText(translator
				.translate(checkBoxNurVorgabenGanzeZahl.getText()));

		border = (TitledBorder) ((CompoundBorder) panelAnforderungenKommaZahl.getBorder()).getOutsideBorder();
		border.setTitle(translator.translate(border.getTitle()));

		textFieldStandardwertKommaZahl.getTextField().setCaption(
				translator.translate(textFieldStandardwertKommaZahl
						.getTextField().getCaption()));

		textFieldUntereGrenzeKommaZahl.getTextField().setCaption(
				translator.translate(textFieldUntereGrenzeKommaZahl
						.getTextField().getCaption()));

		textFieldObereGrenzeKommaZahl.getTextField().setCaption(
				translator.translate(textFieldObereGrenzeKommaZahl
						.getTextField().getCaption()));

        // The decimal-places caption is translated like the bound fields above it, even though its
        // tooltip is left as set in initComponents.
        textFieldAnzahlNachkommastellen.getTextField().setCaption(
                translator.translate(
                        textFieldAnzahlNachkommastellen.getTextField().getCaption()));

		border = (TitledBorder) ((CompoundBorder) panelVorlgabenKommaZahl
				.getBorder()).getOutsideBorder();
		border.setTitle(translator.translate(border.getTitle()));

		checkBoxNurVorgabenKommaZahl.setText(translator
				.translate(checkBoxNurVorgabenKommaZahl.getText()));

		border = (TitledBorder) ((CompoundBorder) panelAnforderungenText
				.getBorder()).getOutsideBorder();
		border.setTitle(translator.translate(border.getTitle()));

		textFieldStandardwertText.getTextField().setCaption(
				translator.translate(textFieldStandardwertText.getTextField()
						.getCaption()));

		textFieldMaximaleZeichenanzahlText.getTextField().setCaption(
				translator.translate(textFieldMaximaleZeichenanzahlText
						.getTextField().getCaption()));

		border = (TitledBorder) ((CompoundBorder) panelVorlgabenText
				.getBorder()).getOutsideBorder();
		border.setTitle(translator.translate(border.getTitle()));

		checkBoxNurVorgabenText.setText(translator
				.translate(checkBoxNurVorgabenText.getText()));

		border = (TitledBorder) ((CompoundBorder) panelAnforderungenWahrOderFalsch
				.getBorder()).getOutsideBorder();
		border.setTitle(translator.translate(border.getTitle()));

		// AscComboBox exposes its caption directly, so unlike the text wrappers no inner field is
		// fetched here.
		comboBoxStandardwertWahrOderFalsch.setCaption(translator.translate(comboBoxStandardwertWahrOderFalsch.getCaption()));

	}

	/**
	 * 
	 * @return {@link #mainPanel}
	 */
	public Component getMainPanel() {
		// Returns the root panel, which holds the general section in row 0 and the card area in
		// row 1. It is declared only as Component, so callers get the plain AWT type.
		return mainPanel;
	}

	/**
	 * 
	 * @return {@link #ascSingleDatePanelStandardwert}
	 */
	public AscSingleDatePanel getAscSingleDatePanelStandardwert() {
		// The getters return the live components themselves. Reading a value or changing state
		// through them acts directly on what the dialog shows.
		return ascSingleDatePanelStandardwert;
	}

	/**
	 * 
	 * @return {@link #ascSingleDatePanelUntereGrenze}
	 */
	public AscSingleDatePanel getAscSingleDatePanelUntereGrenze() {
		return ascSingleDatePanelUntereGrenze;
	}

	/**
	 * 
	 * @return {@link #ascSingleDatePanelObereGrenze}
	 */
	public AscSingleDatePanel getAscSingleDatePanelObereGrenze() {
		return ascSingleDatePanelObereGrenze;
	}

	/**
	 * 
	 * @return {@link #panelAllgemein}
	 */
	public JPanel getPanelAllgemein() {
		return panelAllgemein;
	}

	/**
	 * 
	 * @return {@link #textFieldName}
	 */
	public AscTextFieldBeanWrapper getTextFieldName() {
		return textFieldName;
	}

	/**
	 * 
	 * @return {@link #comboBoxGruppe}
	 */
	public AscComboBox getComboBoxGruppe() {
		// Only a caption and the mandatory flag are set on this combo box here. No items are
		// added, so filling it is left to code using this getter.
		return comboBoxGruppe;
	}

	/**
	 * 
	 * @return {@link #comboBoxDatentyp}
	 */
	public AscComboBox getComboBoxDatentyp() {
		// Gets a caption, the action command comboBoxDatentyp and the mandatory flag, but no items
		// and no listener. Reacting to a type selection, for example by switching the card area,
		// is left to code using this getter.
		return comboBoxDatentyp;
	}

	/**
	 * 
	 * @return {@link #panelAnforderungen}
	 */
	public JPanel getPanelAnforderungen() {
		// Its layout is a CardLayout. To change the visible card, cast getLayout() to CardLayout
		// and call show with one of the names Text, WahrOderFalsch, GanzeZahl, KommaZahl or Datum.
		// Until then the Text card is shown, because it was added first.
		return panelAnforderungen;
	}

	/**
	 * 
	 * @return {@link #panelAnforderungenText}
	 */
	public JPanel getPanelAnforderungenText() {
		return panelAnforderungenText;
	}

	/**
	 * 
	 * @return {@link #panelRestText}
	 */
	public JPanel getPanelRestText() {
		return panelRestText;
	}

	/**
	 * 
	 * @return {@link #textFieldStandardwertText}
	 */
	public AscTextFieldBeanWrapper getTextFieldStandardwertText() {
		return textFieldStandardwertText;
	}

	/**
	 * 
	 * @return {@link #textFieldMaximaleZeichenanzahlText}
	 */
	public AscTextFieldBeanIntegerWrapper getTextFieldMaximaleZeichenanzahlText() {
		return textFieldMaximaleZeichenanzahlText;
	}

	/**
	 * 
	 * @return {@link #panelVorlgabenText}
	 */
	public JPanel getPanelVorlgabenText() {
		return panelVorlgabenText;
	}

	/**
	 * 
	 * @return {@link #scrollPaneListVorgabenText}
	 */
	public JScrollPane getScrollPaneListVorgabenText() {
		return scrollPaneListVorgabenText;
	}

	/**
	 * 
	 * @return {@link #listVorgabenText}
	 */
	public JList getListVorgabenText() {
		// Backed by the DefaultListModel of String set in initListModels, so casting getModel() to
		// DefaultListModel is valid.
		return listVorgabenText;
	}

	/**
	 * 
	 * @return {@link #panelButtonVorgabenText}
	 */
	public JPanel getPanelButtonVorgabenText() {
		return panelButtonVorgabenText;
	}

	/**
	 * 
	 * @return {@link #buttonVorgabenHinzufuegenText}
	 */
	public JButton getButtonVorgabenHinzufuegenText() {
		// Shares the action command ButtonVorgabenHinzufuegenDialog with the add buttons of the
		// other three cards, so a shared listener has to use the event source to tell them apart.
		return buttonVorgabenHinzufuegenText;
	}

	/**
	 * 
	 * @return {@link #buttonVorgabenLoeschenText}
	 */
	public JButton getButtonVorgabenLoeschenText() {
		// Starts disabled with action command ButtonVorgabenLoeschenDialog, which it shares with
		// the other delete buttons. This class never enables it.
		return buttonVorgabenLoeschenText;
	}

	/**
	 * 
	 * @return {@link #checkBoxNurVorgabenText}
	 */
	public JCheckBox getCheckBoxNurVorgabenText() {
		// Starts disabled and shares the action command CheckBoxNurVorgaben with the checkboxes of
		// the other three cards.
		return checkBoxNurVorgabenText;
	}

	/**
	 * 
	 * @return {@link #panelAnforderungenWahrOderFalsch}
	 */
	public JPanel getPanelAnforderungenWahrOderFalsch() {
		return panelAnforderungenWahrOderFalsch;
	}

	/**
	 * 
	 * @return {@link #panelRestWahrOderFalsch}
	 */
	public JPanel getPanelRestWahrOderFalsch() {
		return panelRestWahrOderFalsch;
	}

	/**
	 * 
	 * @return {@link #comboBoxStandardwertWahrOderFalsch}
	 */
	public AscComboBox getComboBoxStandardwertWahrOderFalsch() {
		// Its model holds null, true and false in that order, so the selected item is a Boolean or
		// null.
		return comboBoxStandardwertWahrOderFalsch;
	}

	/**
	 * 
	 * @return {@link #panelAnforderungenGanzeZahl}
	 */
	public JPanel getPanelAnforderungenGanzeZahl() {
		return panelAnforderungenGanzeZahl;
	}

	/**
	 * 
	 * @return {@link #panelRestGanzeZahl}
	 */
	public JPanel getPanelRestGanzeZahl() {
		return panelRestGanzeZahl;
	}

	/**
	 * 
	 * @return {@link #textFieldStandardwertGanzeZahl}
	 */
	public AscTextFieldBeanIntegerWrapper getTextFieldStandardwertGanzeZahl() {
		return textFieldStandardwertGanzeZahl;
	}

	/**
	 * 
	 * @return {@link #textFieldUntereGrenzeGanzeZahl}
	 */
	public AscTextFieldBeanIntegerWrapper getTextFieldUntereGrenzeGanzeZahl() {
		return textFieldUntereGrenzeGanzeZahl;
	}

	/**
	 * 
	 * @return {@link #textFieldObereGrenzeGanzeZahl}
	 */
	public AscTextFieldBeanIntegerWrapper getTextFieldObereGrenzeGanzeZahl() {
		return textFieldObereGrenzeGanzeZahl;
	}

	/**
	 * 
	 * @return {@link #panelVorlgabenGanzeZahl}
	 */
	public JPanel getPanelVorlgabenGanzeZahl() {
		return panelVorlgabenGanzeZahl;
	}

	/**
	 * 
	 * @return {@link #scrollPaneListVorgabenGanzeZahl}
	 */
	public JScrollPane getScrollPaneListVorgabenGanzeZahl() {
		return scrollPaneListVorgabenGanzeZahl;
	}

	/**
	 * 
	 * @return {@link #listVorgabenGanzeZahl}
	 */
	public JList getListVorgabenGanzeZahl() {
		// Backed by the DefaultListModel of Integer set in initListModels.
		return listVorgabenGanzeZahl;
	}

	/**
	 * 
	 * @return {@link #panelButtonVorgabenGanzeZahl}
	 */
	public JPanel getPanelButtonVorgabenGanzeZahl() {
		return panelButtonVorgabenGanzeZahl;
	}

	/**
	 * 
	 * @return {@link #buttonVorgabenHinzufuegenGanzeZahl}
	 */
	public JButton getButtonVorgabenHinzufuegenGanzeZahl() {
		return buttonVorgabenHinzufuegenGanzeZahl;
	}

	/**
	 * 
	 * @return {@link #buttonVorgabenLoeschenGanzeZahl}
	 */
	public JButton getButtonVorgabenLoeschenGanzeZahl() {
		return buttonVorgabenLoeschenGanzeZahl;
	}

	/**
	 * 
	 * @return {@link #checkBoxNurVorgabenGanzeZahl}
	 */
	public JCheckBox getCheckBoxNurVorgabenGanzeZahl() {
		return checkBoxNurVorgabenGanzeZahl;
	}

	/**
	 * 
	 * @return {@link #panelAnforderungenKommaZahl}
	 */
	public JPanel getPanelAnforderungenKommaZahl() {
		return panelAnforderungenKommaZahl;
	}

	/**
	 * 
	 * @return {@link #panelRestKommaZahl}
	 */
	public JPanel getPanelRestKommaZahl() {
		return panelRestKommaZahl;
	}

	/**
	 * 
	 * @return {@link #textFieldStandardwertKommaZahl}
	 */
	public AscTextFieldBeanDoubleWrapper getTextFieldStandardwertKommaZahl() {
		return textFieldStandardwertKommaZahl;
	}

	/**
	 * 
	 * @return {@link #textFieldUntereGrenzeKommaZahl}
	 */
	public AscTextFieldBeanDoubleWrapper getTextFieldUntereGrenzeKommaZahl() {
		return textFieldUntereGrenzeKommaZahl;
	}

	/**
	 * 
	 * @return {@link #textFieldObereGrenzeKommaZahl}
	 */
	public AscTextFieldBeanDoubleWrapper getTextFieldObereGrenzeKommaZahl() {
		return textFieldObereGrenzeKommaZahl;
	}

    /**
     *
     * @return {@link #textFieldAnzahlNachkommastellen}
     */
    public AscTextFieldBeanIntegerWrapper getTextFieldAnzahlNachkommastellen() {
        // Limited to values from 1 to 7 by setMinValue and setMaxValue in initComponents. Its
        // tooltip says an empty field switches the limit off.
        return textFieldAnzahlNachkommastellen;
    }

	/**
	 * 
	 * @return {@link #panelVorlgabenKommaZahl}
	 */
	public JPanel getPanelVorlgabenKommaZahl() {
		return panelVorlgabenKommaZahl;
	}

	/**
	 * 
	 * @return {@link #scrollPaneListVorgabenKommaZahl}
	 */
	public JScrollPane getScrollPaneListVorgabenKommaZahl() {
		return scrollPaneListVorgabenKommaZahl;
	}

	/**
	 * 
	 * @return {@link #listVorgabenKommaZahl}
	 */
	public JList getListVorgabenKommaZahl() {
		// Backed by the DefaultListModel of Double set in initListModels.
		return listVorgabenKommaZahl;
	}

	/**
	 * 
	 * @return {@link #panelButtonVorgabenKommaZahl}
	 */
	public JPanel getPanelButtonVorgabenKommaZahl() {
		return panelButtonVorgabenKommaZahl;
	}

	/**
	 * 
	 * @return {@link #buttonVorgabenHinzufuegenKommaZahl}
	 */
	public JButton getButtonVorgabenHinzufuegenKommaZahl() {
		return buttonVorgabenHinzufuegenKommaZahl;
	}

	/**
	 * 
	 * @return {@link #buttonVorgabenLoeschenKommaZahl}
	 */
	public JButton getButtonVorgabenLoeschenKommaZahl() {
		return buttonVorgabenLoeschenKommaZahl;
	}

	/**
	 * 
	 * @return {@link #checkBoxNurVorgabenKommaZahl}
	 */
	public JCheckBox getCheckBoxNurVorgabenKommaZahl() {
		return checkBoxNurVorgabenKommaZahl;
	}

	/**
	 * 
	 * @return {@link #panelAnforderungenDatum}
	 */
	public JPanel getPanelAnforderungenDatum() {
		return panelAnforderungenDatum;
	}

	/**
	 * 
	 * @return {@link #panelRestDatum}
	 */
	public JPanel getPanelRestDatum() {
		// Holds the three date pickers that initDatePanel adds, not components created in
		// initComponents.
		return panelRestDatum;
	}

	/**
	 * 
	 * @return {@link #panelVorlgabenDatum}
	 */
	public JPanel getPanelVorlgabenDatum() {
		return panelVorlgabenDatum;
	}

	/**
	 * 
	 * @return {@link #scrollPaneListVorgabenDatum}
	 */
	public JScrollPane getScrollPaneListVorgabenDatum() {
		return scrollPaneListVorgabenDatum;
	}

	/**
	 * 
	 * @return {@link #listVorgabenDatum}
	 */
	public JList getListVorgabenDatum() {
		// Backed by the DefaultListModel of Date from initListModels and drawn by the renderer
		// there as a medium-length date.
		return listVorgabenDatum;
	}

	/**
	 * 
	 * @return {@link #panelButtonVorgabenDatum}
	 */
	public JPanel getPanelButtonVorgabenDatum() {
		return panelButtonVorgabenDatum;
	}

	/**
	 * 
	 * @return {@link #buttonVorgabenHinzufuegenDatum}
	 */
	public JButton getButtonVorgabenHinzufuegenDatum() {
		return buttonVorgabenHinzufuegenDatum;
	}

	/**
	 * 
	 * @return {@link #buttonVorgabenLoeschenDatum}
	 */
	public JButton getButtonVorgabenLoeschenDatum() {
		return buttonVorgabenLoeschenDatum;
	}

	/**
	 * 
	 * @return {@link #checkBoxNurVorgabenDatum}
	 */
	public JCheckBox getCheckBoxNurVorgabenDatum() {
		return checkBoxNurVorgabenDatum;
	}

	/**
	 * Creates every component except the three date pickers and nests them. mainPanel receives
	 * panelAllgemein and the card panel. The text literals set here are German source texts that
	 * the constructor later translates in place.
	 */
	private void initComponents() {

		mainPanel = new JPanel();
		panelAllgemein = new JPanel();
		textFieldName = new AscTextFieldBeanWrapper();
		comboBoxGruppe = new AscComboBox();
		comboBoxDatentyp = new AscComboBox();
		panelAnforderungen = new JPanel();
		panelAnforderungenText = new JPanel();
		panelRestText = new JPanel();
		textFieldStandardwertText = new AscTextFieldBeanWrapper();
		textFieldMaximaleZeichenanzahlText = new AscTextFieldBeanIntegerWrapper();
		panelVorlgabenText = new JPanel();
		scrollPaneListVorgabenText = new JScrollPane();
		// The lists are created with an element type, but the fields are raw JList types, so the
		// type does not constrain later models. initListModels replaces the default models anyway.
		listVorgabenText = new JList<String>();
		panelButtonVorgabenText = new JPanel();
		buttonVorgabenHinzufuegenText = new JButton();
		buttonVorgabenLoeschenText = new JButton();
		checkBoxNurVorgabenText = new JCheckBox();
		panelAnforderungenWahrOderFalsch = new JPanel();
		panelRestWahrOderFalsch = new JPanel();
		comboBoxStandardwertWahrOderFalsch = new AscComboBox();
		panelAnforderungenGanzeZahl = new JPanel();
		panelRestGanzeZahl = new JPanel();
		textFieldStandardwertGanzeZahl = new AscTextFieldBeanIntegerWrapper();
		textFieldUntereGrenzeGanzeZahl = new AscTextFieldBeanIntegerWrapper();
		textFieldObereGrenzeGanzeZahl = new AscTextFieldBeanIntegerWrapper();
		panelVorlgabenGanzeZahl = new JPanel();
		scrollPaneListVorgabenGanzeZahl = new JScrollPane();
		listVorgabenGanzeZahl = new JList<Integer>();
		panelButtonVorgabenGanzeZahl = new JPanel();
		buttonVorgabenHinzufuegenGanzeZahl = new JButton();
		buttonVorgabenLoeschenGanzeZahl = new JButton();
		checkBoxNurVorgabenGanzeZahl = new JCheckBox();
		panelAnforderungenKommaZahl = new JPanel();
		panelRestKommaZahl = new JPanel();
		textFieldStandardwertKommaZahl = new AscTextFieldBeanDoubleWrapper();
		textFieldUntereGrenzeKommaZahl = new AscTextFieldBeanDoubleWrapper();
		textFieldObereGrenzeKommaZahl = new AscTextFieldBeanDoubleWrapper();
        textFieldAnzahlNachkommastellen = new AscTextFieldBeanIntegerWrapper();
		panelVorlgabenKommaZahl = new JPanel();
		scrollPaneListVorgabenKommaZahl = new JScrollPane();
		listVorgabenKommaZahl = new JList<Double>();
		panelButtonVorgabenKommaZahl = new JPanel();
		buttonVorgabenHinzufuegenKommaZahl = new JButton();
		buttonVorgabenLoeschenKommaZahl = new JButton();
		checkBoxNurVorgabenKommaZahl = new JCheckBox();
		panelAnforderungenDatum = new JPanel();
		panelRestDatum = new JPanel();
		panelVorlgabenDatum = new JPanel();
		scrollPaneListVorgabenDatum = new JScrollPane();
		listVorgabenDatum = new JList<Date>();
		panelButtonVorgabenDatum = new JPanel();
		buttonVorgabenHinzufuegenDatum = new JButton();
		buttonVorgabenLoeschenDatum = new JButton();
		checkBoxNurVorgabenDatum = new JCheckBox();

		//======== mainPanel ========
		{
			// Row weights 0.0 and 1.0 keep the general section at its preferred height and give
			// all extra vertical space to the card area in row 1. The last entry of each array
			// belongs to an extra row or column beyond the components.
			mainPanel.setLayout(new GridBagLayout());
			((GridBagLayout)mainPanel.getLayout()).columnWidths = new int[] {0, 0};
			((GridBagLayout)mainPanel.getLayout()).rowHeights = new int[] {0, 0, 0};
			((GridBagLayout)mainPanel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
			((GridBagLayout)mainPanel.getLayout()).rowWeights = new double[] {0.0, 1.0, 1.0E-4};

			//======== panelAllgemein ========
			{
				// An outer TitledBorder wraps an inner 5-pixel EmptyBorder.
				// translateAllElementsCreatedByJFD later relies on exactly this nesting to reach
				// the title.
				panelAllgemein.setBorder(new CompoundBorder(
					new TitledBorder("Allgemein"),
					new EmptyBorder(5, 5, 5, 5)));
				panelAllgemein.setLayout(new GridBagLayout());
				((GridBagLayout)panelAllgemein.getLayout()).columnWidths = new int[] {0, 0};
				((GridBagLayout)panelAllgemein.getLayout()).rowHeights = new int[] {0, 0, 0, 0};
				((GridBagLayout)panelAllgemein.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
				((GridBagLayout)panelAllgemein.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};

				//---- textFieldName ----
				textFieldName.setUeberschrift("Name");
				// Name, group and data type are the only three components in the dialog flagged as
				// mandatory through setIsPflichtFeld.
				textFieldName.setIsPflichtFeld(true);
				panelAllgemein.add(textFieldName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 0), 0, 0));

				//---- comboBoxGruppe ----
				comboBoxGruppe.setCaption("Gruppe");
				comboBoxGruppe.setIsPflichtFeld(true);
				panelAllgemein.add(comboBoxGruppe, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 0), 0, 0));

				//---- comboBoxDatentyp ----
				comboBoxDatentyp.setCaption("Datentyp");
				// The action command comboBoxDatentyp identifies this combo box in action events.
				// No listener is registered on it here.
				comboBoxDatentyp.setActionCommand("comboBoxDatentyp");
				comboBoxDatentyp.setIsPflichtFeld(true);
				panelAllgemein.add(comboBoxDatentyp, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
			}
			mainPanel.add(panelAllgemein, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 5, 0), 0, 0));

			//======== panelAnforderungen ========
			{
				// CardLayout shows one child at a time. The string passed with each add call below
				// is the card's name, and the first card added, Text, is visible initially.
				panelAnforderungen.setLayout(new CardLayout());

				//======== panelAnforderungenText ========
				{
					panelAnforderungenText.setBorder(new CompoundBorder(
						new TitledBorder("Anforderungen"),
						new EmptyBorder(5, 5, 5, 5)));
					panelAnforderungenText.setLayout(new GridBagLayout());
					((GridBagLayout)panelAnforderungenText.getLayout()).columnWidths = new int[] {0, 0, 0, 0, 0};
					((GridBagLayout)panelAnforderungenText.getLayout()).rowHeights = new int[] {0, 0, 0};
					((GridBagLayout)panelAnforderungenText.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 0.0, 1.0E-4};
					((GridBagLayout)panelAnforderungenText.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

					//======== panelRestText ========
					{
						panelRestText.setLayout(new GridBagLayout());
						((GridBagLayout)panelRestText.getLayout()).columnWidths = new int[] {0, 0, 0};
						((GridBagLayout)panelRestText.getLayout()).rowHeights = new int[] {0, 0, 0};
						((GridBagLayout)panelRestText.getLayout()).columnWeights = new double[] {1.0, 1.0, 1.0E-4};
						((GridBagLayout)panelRestText.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

						//---- textFieldStandardwertText ----
						textFieldStandardwertText.setUeberschrift("Standardwert");
						panelRestText.add(textFieldStandardwertText, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 5, 0), 0, 0));

						//---- textFieldMaximaleZeichenanzahlText ----
						textFieldMaximaleZeichenanzahlText.setUeberschrift("Maximale Zeichenanzahl");
						panelRestText.add(textFieldMaximaleZeichenanzahlText, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0), 0, 0));
					}
					// panelRestText spans all four columns of row 0, above the presets panel in
					// row 1. The whole-number, decimal and date cards repeat this two-row
					// arrangement.
					panelAnforderungenText.add(panelRestText, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 0), 0, 0));

					//======== panelVorlgabenText ========
					{
						panelVorlgabenText.setBorder(new CompoundBorder(
							new TitledBorder("Vorgaben"),
							new EmptyBorder(5, 5, 5, 5)));
						// Rows 0 to 5 carry the list and row 6 the checkbox. In this Text card row
						// 5 has weight 1.0, so spare height goes to the list area, whereas the
						// other three cards give every row weight 0.
						panelVorlgabenText.setLayout(new GridBagLayout());
						((GridBagLayout)panelVorlgabenText.getLayout()).columnWidths = new int[] {0, 0, 0, 0};
						((GridBagLayout)panelVorlgabenText.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0, 0};
						((GridBagLayout)panelVorlgabenText.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
						((GridBagLayout)panelVorlgabenText.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 1.0E-4};

						//======== scrollPaneListVorgabenText ========
						{

							//---- listVorgabenText ----
							listVorgabenText.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
							scrollPaneListVorgabenText.setViewportView(listVorgabenText);
						}
						// The scroll pane covers columns 0 and 1 across rows 0 to 5. The button
						// column 2 spans rows 0 to 6 to its right, and the checkbox in row 6 spans
						// all three columns.
						panelVorlgabenText.add(scrollPaneListVorgabenText, new GridBagConstraints(0, 0, 2, 6, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 1, 1), 0, 0));

						//======== panelButtonVorgabenText ========
						{
							panelButtonVorgabenText.setLayout(new GridBagLayout());
							((GridBagLayout)panelButtonVorgabenText.getLayout()).columnWidths = new int[] {0, 0};
							((GridBagLayout)panelButtonVorgabenText.getLayout()).rowHeights = new int[] {0, 0, 0};
							((GridBagLayout)panelButtonVorgabenText.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
							((GridBagLayout)panelButtonVorgabenText.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

							//---- buttonVorgabenHinzufuegenText ----
							buttonVorgabenHinzufuegenText.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_add.png")));
							// The icon loaded from the classpath just above is replaced in the
							// constructor by setIconsToButtons. If that resource were absent,
							// getResource would return null and the ImageIcon constructor would
							// throw, ending construction of the dialog.
							buttonVorgabenHinzufuegenText.setActionCommand("ButtonVorgabenHinzufuegenDialog");
							// This tooltip, like the delete button's below, is overwritten by
							// setToolTipsToTextPanel. The buttons of the other cards get no
							// tooltip at this point.
							buttonVorgabenHinzufuegenText.setToolTipText("Vorgabe hinzuf\u00fcgen");
							panelButtonVorgabenText.add(buttonVorgabenHinzufuegenText, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
								new Insets(0, 0, 3, 0), 0, 0));

							//---- buttonVorgabenLoeschenText ----
							buttonVorgabenLoeschenText.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_cancel.png")));
							// Delete starts disabled, matching the empty preset list, and the same
							// holds in every card.
							buttonVorgabenLoeschenText.setEnabled(false);
							buttonVorgabenLoeschenText.setActionCommand("ButtonVorgabenLoeschenDialog");
							buttonVorgabenLoeschenText.setToolTipText("Vorgabe entfernen");
							panelButtonVorgabenText.add(buttonVorgabenLoeschenText, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
								new Insets(0, 0, 0, 0), 0, 0));
						}
						panelVorlgabenText.add(panelButtonVorgabenText, new GridBagConstraints(2, 0, 1, 7, 0.0, 0.0,
							GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
							new Insets(0, 0, 0, 0), 0, 0));

						//---- checkBoxNurVorgabenText ----
						checkBoxNurVorgabenText.setText("Nur Vorgaben zulassen");
						checkBoxNurVorgabenText.setActionCommand("CheckBoxNurVorgaben");
						// The only-presets checkbox also starts disabled, in line with its tooltip
						// asking the user to add a preset first.
						checkBoxNurVorgabenText.setEnabled(false);
						panelVorlgabenText.add(checkBoxNurVorgabenText, new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0), 0, 0));
					}
					panelAnforderungenText.add(panelVorlgabenText, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
				}
				// Registered under the card name Text. These name strings are the only link
				// between a data type and its card.
				panelAnforderungen.add(panelAnforderungenText, "Text");

				//======== panelAnforderungenWahrOderFalsch ========
				{
					panelAnforderungenWahrOderFalsch.setBorder(new CompoundBorder(
						new TitledBorder("Anforderungen"),
						new EmptyBorder(5, 5, 5, 5)));
					panelAnforderungenWahrOderFalsch.setLayout(new GridBagLayout());
					((GridBagLayout)panelAnforderungenWahrOderFalsch.getLayout()).columnWidths = new int[] {0, 0, 0, 0, 0};
					((GridBagLayout)panelAnforderungenWahrOderFalsch.getLayout()).rowHeights = new int[] {0, 0};
					((GridBagLayout)panelAnforderungenWahrOderFalsch.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 0.0, 1.0E-4};
					((GridBagLayout)panelAnforderungenWahrOderFalsch.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

					//======== panelRestWahrOderFalsch ========
					{
						// The true/false card has just one row, holding the default-value combo
						// box, and no presets panel.
						panelRestWahrOderFalsch.setLayout(new GridBagLayout());
						((GridBagLayout)panelRestWahrOderFalsch.getLayout()).columnWidths = new int[] {0, 0, 0};
						((GridBagLayout)panelRestWahrOderFalsch.getLayout()).rowHeights = new int[] {0, 0};
						((GridBagLayout)panelRestWahrOderFalsch.getLayout()).columnWeights = new double[] {1.0, 1.0, 1.0E-4};
						((GridBagLayout)panelRestWahrOderFalsch.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

						//---- comboBoxStandardwertWahrOderFalsch ----
						comboBoxStandardwertWahrOderFalsch.setCaption("Standardwert");
						comboBoxStandardwertWahrOderFalsch.setActionCommand("comboBoxStandardwert");
						// Action command comboBoxStandardwert. Its model of null, true and false
						// is installed later in initListModels.
						panelRestWahrOderFalsch.add(comboBoxStandardwertWahrOderFalsch, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0), 0, 0));
					}
					panelAnforderungenWahrOderFalsch.add(panelRestWahrOderFalsch, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
				}
				// Card name WahrOderFalsch.
				panelAnforderungen.add(panelAnforderungenWahrOderFalsch, "WahrOderFalsch");

				//======== panelAnforderungenGanzeZahl ========
				{
					panelAnforderungenGanzeZahl.setBorder(new CompoundBorder(
						new TitledBorder("Anforderungen"),
						new EmptyBorder(5, 5, 5, 5)));
					panelAnforderungenGanzeZahl.setLayout(new GridBagLayout());
					((GridBagLayout)panelAnforderungenGanzeZahl.getLayout()).columnWidths = new int[] {0, 0, 0, 0, 0};
					((GridBagLayout)panelAnforderungenGanzeZahl.getLayout()).rowHeights = new int[] {0, 0, 0};
					((GridBagLayout)panelAnforderungenGanzeZahl.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 0.0, 1.0E-4};
					((GridBagLayout)panelAnforderungenGanzeZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

					//======== panelRestGanzeZahl ========
					{
						// Three rows for default value, lower bound and upper bound, plus the
						// trailing filler entry.
						panelRestGanzeZahl.setLayout(new GridBagLayout());
						((GridBagLayout)panelRestGanzeZahl.getLayout()).columnWidths = new int[] {0, 0, 0};
						((GridBagLayout)panelRestGanzeZahl.getLayout()).rowHeights = new int[] {0, 0, 0, 0};
						((GridBagLayout)panelRestGanzeZahl.getLayout()).columnWeights = new double[] {1.0, 1.0, 1.0E-4};
						((GridBagLayout)panelRestGanzeZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};

						//---- textFieldStandardwertGanzeZahl ----
						textFieldStandardwertGanzeZahl.setUeberschrift("Standardwert");
						panelRestGanzeZahl.add(textFieldStandardwertGanzeZahl, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 5, 0), 0, 0));

						//---- textFieldUntereGrenzeGanzeZahl ----
						textFieldUntereGrenzeGanzeZahl.setUeberschrift("Untere Grenze");
						panelRestGanzeZahl.add(textFieldUntereGrenzeGanzeZahl, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 5, 0), 0, 0));

						//---- textFieldObereGrenzeGanzeZahl ----
						textFieldObereGrenzeGanzeZahl.setUeberschrift("Obere Grenze");
						// The upper bound is the last row here and so has no bottom inset, unlike
						// the decimal card, where another field follows.
						panelRestGanzeZahl.add(textFieldObereGrenzeGanzeZahl, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0), 0, 0));
					}
					panelAnforderungenGanzeZahl.add(panelRestGanzeZahl, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 0), 0, 0));

					//======== panelVorlgabenGanzeZahl ========
					{
						panelVorlgabenGanzeZahl.setBorder(new CompoundBorder(
							new TitledBorder("Vorgaben"),
							new EmptyBorder(5, 5, 5, 5)));
						// Unlike the Text card, every row has weight 0 here, so the list keeps its
						// preferred height.
						panelVorlgabenGanzeZahl.setLayout(new GridBagLayout());
						((GridBagLayout)panelVorlgabenGanzeZahl.getLayout()).columnWidths = new int[] {0, 0, 0, 0};
						((GridBagLayout)panelVorlgabenGanzeZahl.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0, 0};
						((GridBagLayout)panelVorlgabenGanzeZahl.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
						((GridBagLayout)panelVorlgabenGanzeZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

						//======== scrollPaneListVorgabenGanzeZahl ========
						{

							//---- listVorgabenGanzeZahl ----
							listVorgabenGanzeZahl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
							scrollPaneListVorgabenGanzeZahl.setViewportView(listVorgabenGanzeZahl);
						}
						panelVorlgabenGanzeZahl.add(scrollPaneListVorgabenGanzeZahl, new GridBagConstraints(0, 0, 2, 6, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 1, 1), 0, 0));

						//======== panelButtonVorgabenGanzeZahl ========
						{
							panelButtonVorgabenGanzeZahl.setLayout(new GridBagLayout());
							((GridBagLayout)panelButtonVorgabenGanzeZahl.getLayout()).columnWidths = new int[] {0, 0};
							((GridBagLayout)panelButtonVorgabenGanzeZahl.getLayout()).rowHeights = new int[] {0, 0, 0};
							((GridBagLayout)panelButtonVorgabenGanzeZahl.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
							((GridBagLayout)panelButtonVorgabenGanzeZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

							//---- buttonVorgabenHinzufuegenGanzeZahl ----
							buttonVorgabenHinzufuegenGanzeZahl.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_add.png")));
							// The add button of this card gets its tooltip only later, from
							// setToolTipsToGanzeZahlPanel.
							buttonVorgabenHinzufuegenGanzeZahl.setActionCommand("ButtonVorgabenHinzufuegenDialog");
							panelButtonVorgabenGanzeZahl.add(buttonVorgabenHinzufuegenGanzeZahl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
								new Insets(0, 0, 3, 0), 0, 0));

							//---- buttonVorgabenLoeschenGanzeZahl ----
							buttonVorgabenLoeschenGanzeZahl.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_cancel.png")));
							buttonVorgabenLoeschenGanzeZahl.setEnabled(false);
							buttonVorgabenLoeschenGanzeZahl.setActionCommand("ButtonVorgabenLoeschenDialog");
							panelButtonVorgabenGanzeZahl.add(buttonVorgabenLoeschenGanzeZahl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
								new Insets(0, 0, 0, 0), 0, 0));
						}
						panelVorlgabenGanzeZahl.add(panelButtonVorgabenGanzeZahl, new GridBagConstraints(2, 0, 1, 7, 0.0, 0.0,
							GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
							new Insets(0, 0, 0, 0), 0, 0));

						//---- checkBoxNurVorgabenGanzeZahl ----
						checkBoxNurVorgabenGanzeZahl.setText("Nur Vorgaben zulassen");
						checkBoxNurVorgabenGanzeZahl.setActionCommand("CheckBoxNurVorgaben");
						checkBoxNurVorgabenGanzeZahl.setEnabled(false);
						panelVorlgabenGanzeZahl.add(checkBoxNurVorgabenGanzeZahl, new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0), 0, 0));
					}
					panelAnforderungenGanzeZahl.add(panelVorlgabenGanzeZahl, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
				}
				// Card name GanzeZahl.
				panelAnforderungen.add(panelAnforderungenGanzeZahl, "GanzeZahl");

				//======== panelAnforderungenKommaZahl ========
				{
					panelAnforderungenKommaZahl.setBorder(new CompoundBorder(
						new TitledBorder("Anforderungen"),
						new EmptyBorder(5, 5, 5, 5)));
					panelAnforderungenKommaZahl.setLayout(new GridBagLayout());
					((GridBagLayout)panelAnforderungenKommaZahl.getLayout()).columnWidths = new int[] {0, 0, 0, 0, 0};
					((GridBagLayout)panelAnforderungenKommaZahl.getLayout()).rowHeights = new int[] {0, 0, 0};
					((GridBagLayout)panelAnforderungenKommaZahl.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 0.0, 1.0E-4};
					((GridBagLayout)panelAnforderungenKommaZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

					//======== panelRestKommaZahl ========
					{
						// Four rows for default value, lower bound, upper bound and number of
						// decimal places, plus the filler entry.
						panelRestKommaZahl.setLayout(new GridBagLayout());
						((GridBagLayout)panelRestKommaZahl.getLayout()).columnWidths = new int[] {0, 0, 0};
						((GridBagLayout)panelRestKommaZahl.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0};
						((GridBagLayout)panelRestKommaZahl.getLayout()).columnWeights = new double[] {1.0, 1.0, 1.0E-4};
						((GridBagLayout)panelRestKommaZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0E-4};

						//---- textFieldStandardwertKommaZahl ----
						textFieldStandardwertKommaZahl.setUeberschrift("Standardwert");
						panelRestKommaZahl.add(textFieldStandardwertKommaZahl, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 5, 0), 0, 0));

						//---- textFieldUntereGrenzeKommaZahl ----
						textFieldUntereGrenzeKommaZahl.setUeberschrift("Untere Grenze");
						panelRestKommaZahl.add(textFieldUntereGrenzeKommaZahl, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 5, 0), 0, 0));

						//---- textFieldObereGrenzeKommaZahl ----
						textFieldObereGrenzeKommaZahl.setUeberschrift("Obere Grenze");
						// This upper bound keeps a 5-pixel bottom gap because the decimal-places
						// field follows in row 3.
						panelRestKommaZahl.add(textFieldObereGrenzeKommaZahl, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 5, 0), 0, 0));

                        // ---- textFieldAnzahlNachkommastellen ----
                        textFieldAnzahlNachkommastellen.setUeberschrift("Anzahl Nachkommastellen");
                        // Unlike the other fields, this tooltip is set directly on the wrapper as
                        // one untranslated string, and no later method replaces it.
                        textFieldAnzahlNachkommastellen
                                .setToolTipText("Bestimmt die Anzahl der Nackommastellen. Von" +
                                        " 1 bis 7 Nachkommastellen. ist das Feld leer, ist die" +
                                        " Begrenzung deaktiviert.");
                        // The permitted number of decimal places runs from 1 to 7; a value of 3,
                        // for instance, lies within that range.
                        textFieldAnzahlNachkommastellen.setMaxValue(7);
                        textFieldAnzahlNachkommastellen.setMinValue(1);
                        panelRestKommaZahl.add(textFieldAnzahlNachkommastellen,
                                new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
                                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                        new Insets(0, 0, 0, 0), 0, 0));

					}
					panelAnforderungenKommaZahl.add(panelRestKommaZahl, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 0), 0, 0));

					//======== panelVorlgabenKommaZahl ========
					{
						panelVorlgabenKommaZahl.setBorder(new CompoundBorder(
							new TitledBorder("Vorgaben"),
							new EmptyBorder(5, 5, 5, 5)));
						panelVorlgabenKommaZahl.setLayout(new GridBagLayout());
						((GridBagLayout)panelVorlgabenKommaZahl.getLayout()).columnWidths = new int[] {0, 0, 0, 0};
						((GridBagLayout)panelVorlgabenKommaZahl.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0, 0};
						((GridBagLayout)panelVorlgabenKommaZahl.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
						((GridBagLayout)panelVorlgabenKommaZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

						//======== scrollPaneListVorgabenKommaZahl ========
						{

							//---- listVorgabenKommaZahl ----
							listVorgabenKommaZahl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
							scrollPaneListVorgabenKommaZahl.setViewportView(listVorgabenKommaZahl);
						}
						panelVorlgabenKommaZahl.add(scrollPaneListVorgabenKommaZahl, new GridBagConstraints(0, 0, 2, 6, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 1, 1), 0, 0));

						//======== panelButtonVorgabenKommaZahl ========
						{
							panelButtonVorgabenKommaZahl.setLayout(new GridBagLayout());
							((GridBagLayout)panelButtonVorgabenKommaZahl.getLayout()).columnWidths = new int[] {0, 0};
							((GridBagLayout)panelButtonVorgabenKommaZahl.getLayout()).rowHeights = new int[] {0, 0, 0};
							((GridBagLayout)panelButtonVorgabenKommaZahl.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
							((GridBagLayout)panelButtonVorgabenKommaZahl.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

							//---- buttonVorgabenHinzufuegenKommaZahl ----
							buttonVorgabenHinzufuegenKommaZahl.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_add.png")));
							buttonVorgabenHinzufuegenKommaZahl.setActionCommand("ButtonVorgabenHinzufuegenDialog");
							panelButtonVorgabenKommaZahl.add(buttonVorgabenHinzufuegenKommaZahl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
								new Insets(0, 0, 3, 0), 0, 0));

							//---- buttonVorgabenLoeschenKommaZahl ----
							buttonVorgabenLoeschenKommaZahl.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_cancel.png")));
							buttonVorgabenLoeschenKommaZahl.setEnabled(false);
							buttonVorgabenLoeschenKommaZahl.setActionCommand("ButtonVorgabenLoeschenDialog");
							panelButtonVorgabenKommaZahl.add(buttonVorgabenLoeschenKommaZahl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
								new Insets(0, 0, 0, 0), 0, 0));
						}
						panelVorlgabenKommaZahl.add(panelButtonVorgabenKommaZahl, new GridBagConstraints(2, 0, 1, 7, 0.0, 0.0,
							GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
							new Insets(0, 0, 0, 0), 0, 0));

						//---- checkBoxNurVorgabenKommaZahl ----
						checkBoxNurVorgabenKommaZahl.setText("Nur Vorgaben zulassen");
						checkBoxNurVorgabenKommaZahl.setActionCommand("CheckBoxNurVorgaben");
						checkBoxNurVorgabenKommaZahl.setEnabled(false);
						panelVorlgabenKommaZahl.add(checkBoxNurVorgabenKommaZahl, new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0), 0, 0));
					}
					panelAnforderungenKommaZahl.add(panelVorlgabenKommaZahl, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
				}
				// Card name KommaZahl.
				panelAnforderungen.add(panelAnforderungenKommaZahl, "KommaZahl");

				//======== panelAnforderungenDatum ========
				{
					panelAnforderungenDatum.setBorder(new CompoundBorder(
						new TitledBorder("Anforderungen"),
						new EmptyBorder(5, 5, 5, 5)));
					panelAnforderungenDatum.setLayout(new GridBagLayout());
					((GridBagLayout)panelAnforderungenDatum.getLayout()).columnWidths = new int[] {0, 0, 0, 0, 0};
					((GridBagLayout)panelAnforderungenDatum.getLayout()).rowHeights = new int[] {0, 0, 0};
					((GridBagLayout)panelAnforderungenDatum.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 0.0, 1.0E-4};
					((GridBagLayout)panelAnforderungenDatum.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

					//======== panelRestDatum ========
					{
						// panelRestDatum only gets its grid here: three zero-weight rows plus a
						// filler, ready for the date pickers that initDatePanel adds later.
						panelRestDatum.setLayout(new GridBagLayout());
						((GridBagLayout)panelRestDatum.getLayout()).columnWidths = new int[] {0, 0, 0};
						((GridBagLayout)panelRestDatum.getLayout()).rowHeights = new int[] {0, 0, 0, 0};
						((GridBagLayout)panelRestDatum.getLayout()).columnWeights = new double[] {1.0, 1.0, 1.0E-4};
						((GridBagLayout)panelRestDatum.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 1.0E-4};
					}
					panelAnforderungenDatum.add(panelRestDatum, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 5, 0), 0, 0));

					//======== panelVorlgabenDatum ========
					{
						panelVorlgabenDatum.setBorder(new CompoundBorder(
							new TitledBorder("Vorgaben"),
							new EmptyBorder(5, 5, 5, 5)));
						panelVorlgabenDatum.setLayout(new GridBagLayout());
						((GridBagLayout)panelVorlgabenDatum.getLayout()).columnWidths = new int[] {0, 0, 0, 0};
						((GridBagLayout)panelVorlgabenDatum.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0, 0, 0, 0};
						((GridBagLayout)panelVorlgabenDatum.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
						((GridBagLayout)panelVorlgabenDatum.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

						//======== scrollPaneListVorgabenDatum ========
						{

							//---- listVorgabenDatum ----
							listVorgabenDatum.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
							scrollPaneListVorgabenDatum.setViewportView(listVorgabenDatum);
						}
						panelVorlgabenDatum.add(scrollPaneListVorgabenDatum, new GridBagConstraints(0, 0, 2, 6, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 1, 1), 0, 0));

						//======== panelButtonVorgabenDatum ========
						{
							panelButtonVorgabenDatum.setLayout(new GridBagLayout());
							((GridBagLayout)panelButtonVorgabenDatum.getLayout()).columnWidths = new int[] {0, 0};
							((GridBagLayout)panelButtonVorgabenDatum.getLayout()).rowHeights = new int[] {0, 0, 0};
							((GridBagLayout)panelButtonVorgabenDatum.getLayout()).columnWeights = new double[] {0.0, 1.0E-4};
							((GridBagLayout)panelButtonVorgabenDatum.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

							//---- buttonVorgabenHinzufuegenDatum ----
							buttonVorgabenHinzufuegenDatum.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_add.png")));
							buttonVorgabenHinzufuegenDatum.setActionCommand("ButtonVorgabenHinzufuegenDialog");
							panelButtonVorgabenDatum.add(buttonVorgabenHinzufuegenDatum, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
								new Insets(0, 0, 3, 0), 0, 0));

							//---- buttonVorgabenLoeschenDatum ----
							buttonVorgabenLoeschenDatum.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_cancel.png")));
							buttonVorgabenLoeschenDatum.setEnabled(false);
							buttonVorgabenLoeschenDatum.setActionCommand("ButtonVorgabenLoeschenDialog");
							panelButtonVorgabenDatum.add(buttonVorgabenLoeschenDatum, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
								GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
								new Insets(0, 0, 0, 0), 0, 0));
						}
						panelVorlgabenDatum.add(panelButtonVorgabenDatum, new GridBagConstraints(2, 0, 1, 7, 0.0, 0.0,
							GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
							new Insets(0, 0, 0, 0), 0, 0));

						//---- checkBoxNurVorgabenDatum ----
						checkBoxNurVorgabenDatum.setText("Nur Vorgaben zulassen");
						checkBoxNurVorgabenDatum.setActionCommand("CheckBoxNurVorgaben");
						checkBoxNurVorgabenDatum.setEnabled(false);
						panelVorlgabenDatum.add(checkBoxNurVorgabenDatum, new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0), 0, 0));
					}
					panelAnforderungenDatum.add(panelVorlgabenDatum, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
				}
				// Card name Datum, the last card added.
				panelAnforderungen.add(panelAnforderungenDatum, "Datum");
			}
			// The card area goes into row 1 of mainPanel, the row with weight 1.0, so it takes any
			// extra height.
			mainPanel.add(panelAnforderungen, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		}
	}

}
