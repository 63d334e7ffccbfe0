/*
 * Builds the dialog for creating a new tab: one panel for the name, an icon and a list of modules,
 * and one for picking a user-interface template along with its bundle name and language files. The
 * constructor fixes the call order: it builds the components, installs the list models and
 * renderers, translates the German captions and border titles, then sets tooltips, icons and
 * button sizes, and only then runs the inherited layout step. The dialog itself fills no list and
 * attaches no listener. The public getters expose the components, and setEnableOkButton controls
 * the OK button, which starts disabled.
 */
package de.belnevex.emps.zfe.view.dialog;

import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanWrapper;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscScrollPane;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.zfe.view.components.ZfeModulCheckBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Dialog zum anlegen einer neuen Registerkarte.
 */
public class DialogRegisterkarteAnlegen extends ProjektDialog implements UIKonstanten {
    private static final long serialVersionUID = -5878660772534859882L;

    /**
     * Taken from the launcher once in the constructor; it translates the border titles, field
     * captions and tooltip texts, all of which are written as German literals.
     */
    private final Translator translator;
    private JPanel mainPanel;
    private JPanel panelAllgemein;
    private AscTextFieldBeanWrapper textFieldName;
    private AscTextFieldBeanWrapper textFieldIcon;
    private JButton buttonIcon;
    private JPanel panelModule;
    private AscScrollPane scrollPaneModuleList;
    /**
     * Raw JList whose renderer casts every element to ZfeModulCheckBox, so only such checkboxes
     * may be put into its model.
     */
    private JList listModule;
    private JPanel panelOberflaechenvorlage;
    private AscTextFieldBeanWrapper textFieldDatei;
    private JButton buttonPfad;
    private JButton buttonVorschau;
    private JPanel panelSprachen;
    private AscTextFieldBeanWrapper textFieldBundleName;
    private JScrollPane scrollPaneSprachdateien;
    /**
     * Raw JList whose renderer shows File elements by their bare name; other elements fall back to
     * the default rendering.
     */
    private JList listSprachdateien;
    private JPanel panelButtonsSprachdatei;
    private JButton buttonSpracheHinzufuegen;
    private JButton buttonSpracheLoeschen;

    /**
     * The field-touching helpers must run after initComponents, because before that every
     * component field is still null and the first call on one would throw a NullPointerException.
     */
    public DialogRegisterkarteAnlegen(ModuleInterface moduleInterface, LauncherInterface launcher, String title) {
        // Passes the module's frame as the parent and a fixed 600 x 700 size; the size cannot
        // change later because the dialog is made non-resizable below.
        super(moduleInterface, launcher, moduleInterface.getFrame(), title,  new Dimension(600, 700), true, true);
		this.translator = launcher.getTranslator();

        initComponents();
        initListModels();
		// Must run exactly once and after initComponents, since it reads the German literals set
		// there and writes their translations back over them.
		translateAllElementsCreatedByJFD();
        setToolTips();
		setIconsToButtons();
		setButtonSizeToAllButtons();
        // Runs last so the inherited layout step gets a fully built and translated mainPanel;
        // getMainPanel returns null until initComponents has run.
        super.initLayout();

        setIconImage(launcher.getIconsForModul(moduleInterface.getModuleName()).getImage());
        setResizable(false);
        // The OK button stays disabled until setEnableOkButton(true) is called.
        setEnabledOkButton(false);
    }

    /**
     * Replaces the default models of both lists with empty DefaultListModel instances, so callers
     * can cast getModel() to DefaultListModel and add or remove elements; a raw model accepts any
     * object type.
     */
    private void initListModels() {
        // Liste mit Modulen, welche über Checkboxen ausgewählt werden können wird initialisiert
        // dazu muss ein Renderer erstellt werden, damit die Items keine Strings sind, sondern ZfeModulCheckBoxen
        listModule.setModel(new DefaultListModel());
        // Returns the element itself as the cell component, so the checkbox draws its own checked
        // state; isSelected and cellHasFocus are ignored, so no selection highlight is painted.
        listModule.setCellRenderer(new ListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    // An element of any other type raises a ClassCastException as soon as the list
                    // paints that row.
                    final ZfeModulCheckBox checkbox = (ZfeModulCheckBox) value;
                    return checkbox;
                }
            });

        // Auswahlliste für Sprachdateien
        listSprachdateien.setModel(new DefaultListModel());
        // Subclasses DefaultListCellRenderer so selection and focus colours still come from the
        // default renderer, and only the displayed text changes.
        listSprachdateien.setCellRenderer(new DefaultListCellRenderer() {
                private static final long serialVersionUID = -7277112875571455080L;

                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    // The super call configures this renderer as a label with value.toString();
                    // for a File it is then overwritten with the name alone.
                    Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                    if(value instanceof File) {
                        // For example, a File at /vorlagen/lang/texte_de.properties is shown as
                        // texte_de.properties, so the directory part does not appear in the list.
                        setText(((File) value).getName());
                    }

                    return c;
                }
            });
    }

    /**
     * Each text is passed through the translator; the text fields take a two-string variant of
     * setToolTipText on their inner text field, while buttons and lists take a single string.
     */
    private void setToolTips() {
        textFieldName.getTextField().setToolTipText(translator.translate("Name der Registerkarte"), translator.translate("Geben Sie einen Namen für die neue Registerkarte an."));

        listModule.setToolTipText(translator.translate("Module, in denen die Registerkarte angezeigt werden kann"));

        textFieldDatei.getTextField().setToolTipText(translator.translate("Oberflächenvorlage"), translator.translate("Hier wird die ausgewählte Oberflächenvorlage angezeigt. Die gewünschte Oberflächenvorlage kann über den Button rechts neben diesem Feld ausgewählt werden."));
        buttonPfad.setToolTipText(translator.translate("Oberflächenvorlage auswählen"));
        // The preview button, the language list and both language buttons are created disabled,
        // and their tooltips give the same translated "no template selected" text to match that
        // state.
        buttonVorschau.setToolTipText(translator.translate("Keine Oberflächenvorlage ausgewählt"));

        textFieldBundleName.getTextField().setToolTipText(translator.translate("Bundle-Name der Oberflächenvorlage"), translator.translate("Sofern eine Oberflächenvorlage Sprachdateien benötigt, wird hier der Bundle-Name der Sprachdateien aufgeführt."));

        listSprachdateien.setToolTipText(translator.translate("Keine Oberflächenvorlage ausgewählt"));
        buttonSpracheHinzufuegen.setToolTipText(translator.translate("Keine Oberflächenvorlage ausgewählt"));
        buttonSpracheLoeschen.setToolTipText(translator.translate("Keine Oberflächenvorlage ausgewählt"));
    }

    /**
     * Replaces the icons loaded from resource paths in initComponents with icons from the
     * inherited graphic provider; buttonIcon is not touched and keeps its resource icon.
     */
    private void setIconsToButtons() {
        buttonSpracheHinzufuegen.setIcon(graphic.getIconsForNavigation().getAdd());
        buttonSpracheLoeschen.setIcon(graphic.getIconsForNavigation().getDelete());
        buttonPfad.setIcon(graphic.getIconsForAnything().getFolderOpen());
        buttonVorschau.setIcon(graphic.getIconsForNavigation().getArrow2_Next());
    }

    /**
     * Sets the same BUTTON_DIMENSION from UIKonstanten as both preferred and minimum size for all
     * five buttons, so they show at one size next to each other.
     */
    private void setButtonSizeToAllButtons() {
        buttonPfad.setPreferredSize(BUTTON_DIMENSION);
        buttonIcon.setPreferredSize(BUTTON_DIMENSION);
        buttonSpracheHinzufuegen.setPreferredSize(BUTTON_DIMENSION);
        buttonSpracheLoeschen.setPreferredSize(BUTTON_DIMENSION);
        buttonVorschau.setPreferredSize(BUTTON_DIMENSION);

        // GridBagLayout falls back to minimum sizes when the space is too small, so setting the
        // minimum as well stops the buttons from shrinking in a tight layout.
        buttonPfad.setMinimumSize(BUTTON_DIMENSION);
        buttonIcon.setMinimumSize(BUTTON_DIMENSION);
        buttonSpracheHinzufuegen.setMinimumSize(BUTTON_DIMENSION);
        buttonSpracheLoeschen.setMinimumSize(BUTTON_DIMENSION);
        buttonVorschau.setMinimumSize(BUTTON_DIMENSION);
    }

	/**
	 * Public entry point for enabling or disabling OK from outside; it only delegates to the
	 * inherited setEnabledOkButton.
	 */
	public void setEnableOkButton(final boolean enabled) {
		setEnabledOkButton(enabled);
	}

    /**
	 * Übersetzt alle Elemente des (JFormDesigner)Codes.
	 */
	private void translateAllElementsCreatedByJFD() {
		TitledBorder outsideBorder = null;
        // The casts depend on each panel border being a CompoundBorder whose outer part is a
        // TitledBorder, as built in initComponents; changing either border type there makes this
        // line throw a ClassCastException.
        outsideBorder = (TitledBorder)((CompoundBorder)panelAllgemein.getBorder()).getOutsideBorder();
        outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));
        // Reads the current caption of the inner text field and writes back its translation; the
        // icon and bundle-name fields are handled the same way.
        textFieldName.getTextField().setCaption(translator.translate(textFieldName.getTextField().getCaption()));
        textFieldIcon.getTextField().setCaption(translator.translate(textFieldIcon.getTextField().getCaption()));
        outsideBorder = (TitledBorder)((CompoundBorder)panelModule.getBorder()).getOutsideBorder();
        outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));
        outsideBorder = (TitledBorder)((CompoundBorder)panelOberflaechenvorlage.getBorder()).getOutsideBorder();
        outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));
        textFieldDatei.getTextField().setCaption(translator.translate(textFieldDatei.getTextField().getCaption()));
        outsideBorder = (TitledBorder)((CompoundBorder)panelSprachen.getBorder()).getOutsideBorder();
        outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));
        textFieldBundleName.getTextField().setCaption(translator.translate(textFieldBundleName.getTextField().getCaption()));
	}

    /**
     * Supplies the content for the inherited dialog layout; this is the root panel holding both
     * sections.
     */
    @Override
    protected Component getMainPanel() {
        return mainPanel;
    }

    /**
     * Returns the live component, not a copy; the other getters below do the same, so callers can
     * fill the lists, read the fields and attach listeners.
     */
    public JPanel getPanelAllgemein() {
        return panelAllgemein;
    }

    public AscTextFieldBeanWrapper getTextFieldName() {
        return textFieldName;
    }

    public JPanel getPanelModule() {
        return panelModule;
    }

    public AscScrollPane getScrollPaneModuleList() {
        return scrollPaneModuleList;
    }

    public JList getListModule() {
        return listModule;
    }

    public JPanel getPanelOberflaechenvorlage() {
        return panelOberflaechenvorlage;
    }

    public AscTextFieldBeanWrapper getTextFieldDatei() {
        return textFieldDatei;
    }

    public JButton getButtonPfad() {
        return buttonPfad;
    }

    public JButton getButtonVorschau() {
        return buttonVorschau;
    }

    public JPanel getPanelSprachen() {
        return panelSprachen;
    }

    public JScrollPane getScrollPaneSprachdateien() {
        return scrollPaneSprachdateien;
    }

    public JList getListSprachdateien() {
        return listSprachdateien;
    }

    public JPanel getPanelButtonsSprachdatei() {
        return panelButtonsSprachdatei;
    }

    public JButton getButtonSpracheHinzufuegen() {
        return buttonSpracheHinzufuegen;
    }

    public JButton getButtonSpracheLoeschen() {
        return buttonSpracheLoeschen;
    }

    public AscTextFieldBeanWrapper getTextFieldBundleName() {
        return textFieldBundleName;
    }

    public AscTextFieldBeanWrapper getTextFieldIcon() {
        return textFieldIcon;
    }

    public JButton getButtonIcon() {
        return buttonIcon;
    }

    /**
     * Creates every component and nests them: mainPanel holds the general panel (name, icon,
     * module list) in row 0 and the template panel (file, buttons, language-file section) in row
     * 1.
     */
    private void initComponents() {
        mainPanel = new JPanel();
        panelAllgemein = new JPanel();
        textFieldName = new AscTextFieldBeanWrapper();
        textFieldIcon = new AscTextFieldBeanWrapper();
        buttonIcon = new JButton();
        panelModule = new JPanel();
        scrollPaneModuleList = new AscScrollPane();
        listModule = new JList<>();
        panelOberflaechenvorlage = new JPanel();
        textFieldDatei = new AscTextFieldBeanWrapper();
        buttonPfad = new JButton();
        buttonVorschau = new JButton();
        panelSprachen = new JPanel();
        textFieldBundleName = new AscTextFieldBeanWrapper();
        scrollPaneSprachdateien = new JScrollPane();
        listSprachdateien = new JList<>();
        panelButtonsSprachdatei = new JPanel();
        buttonSpracheHinzufuegen = new JButton();
        buttonSpracheLoeschen = new JButton();

        //======== mainPanel ========
        {
            // Each weight array carries one more entry than there are used rows or columns, set to
            // 1.0E-4. Both real rows weigh 1.0, so extra height is split evenly between the two
            // sections.
            mainPanel.setLayout(new GridBagLayout());
            ((GridBagLayout)mainPanel.getLayout()).columnWidths = new int[] {0, 0};
            ((GridBagLayout)mainPanel.getLayout()).rowHeights = new int[] {0, 0, 0};
            ((GridBagLayout)mainPanel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
            ((GridBagLayout)mainPanel.getLayout()).rowWeights = new double[] {1.0, 1.0, 1.0E-4};

            //======== panelAllgemein ========
            {
                // Outer TitledBorder plus a 5-pixel inner EmptyBorder;
                // translateAllElementsCreatedByJFD depends on exactly this pair.
                panelAllgemein.setBorder(new CompoundBorder(
                    new TitledBorder("Allgemein"),
                    new EmptyBorder(5, 5, 5, 5)));
                // Only column 1 has weight 1.0, so extra width goes there: the icon field spanning
                // columns 0 and 1 grows, while the button in column 2 keeps its width.
                panelAllgemein.setLayout(new GridBagLayout());
                ((GridBagLayout)panelAllgemein.getLayout()).columnWidths = new int[] {0, 0, 0, 0};
                ((GridBagLayout)panelAllgemein.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0};
                ((GridBagLayout)panelAllgemein.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 1.0E-4};
                ((GridBagLayout)panelAllgemein.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 1.0E-4};

                //---- textFieldName ----
                textFieldName.setUeberschrift("Name");
                textFieldName.setIsPflichtFeld(true);
                // Spans all three columns of row 0, so the name field is as wide as the icon field
                // and its button together.
                panelAllgemein.add(textFieldName, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 0), 0, 0));

                //---- textFieldIcon ----
                textFieldIcon.setUeberschrift("Icon");
                // Mandatory but not editable, so the user cannot type an icon; its text has to be
                // set in code, reached through getTextFieldIcon.
                textFieldIcon.setIsEditable(false);
                textFieldIcon.setIsPflichtFeld(true);
                panelAllgemein.add(textFieldIcon, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 5, 5), 0, 0));

                //---- buttonIcon ----
                buttonIcon.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/anything/ordner_offen.png")));
                // This string is what ActionEvent.getActionCommand returns for clicks on this
                // button; the other buttons get their own field name in the same way.
                buttonIcon.setActionCommand("buttonIcon");
                panelAllgemein.add(buttonIcon, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 5, 0), 0, 0));

                //======== panelModule ========
                {
                    panelModule.setBorder(new CompoundBorder(
                        new TitledBorder("Module"),
                        new EmptyBorder(5, 5, 5, 5)));
                    // Fixed preferred and minimum size of 109 x 135 keeps the module list area at
                    // that height, because none of the general panel's rows has weight.
                    panelModule.setPreferredSize(new Dimension(109, 135));
                    panelModule.setMinimumSize(new Dimension(109, 135));
                    panelModule.setLayout(new BorderLayout());

                    //======== scrollPaneModuleList ========
                    {

                        //---- listModule ----
                        listModule.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                        // Single selection only; the checkbox state shown by the renderer is
                        // separate from this selection.
                        scrollPaneModuleList.setViewportView(listModule);
                    }
                    panelModule.add(scrollPaneModuleList, BorderLayout.CENTER);
                }
                // Spans three columns and two rows (rows 2 and 3) under the name and icon row.
                panelAllgemein.add(panelModule, new GridBagConstraints(0, 2, 3, 2, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));
            }
            // Cell (0, 0) of mainPanel with a 5-pixel bottom gap that separates it from the
            // template section.
            mainPanel.add(panelAllgemein, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

            //======== panelOberflaechenvorlage ========
            {
                panelOberflaechenvorlage.setBorder(new CompoundBorder(
                    new TitledBorder("Oberfl\u00e4chenvorlage"),
                    new EmptyBorder(5, 5, 5, 5)));
                // Five used columns: the file field covers 0 to 2 with column 1 taking all extra
                // width, and the folder and preview buttons sit in columns 3 and 4.
                panelOberflaechenvorlage.setLayout(new GridBagLayout());
                ((GridBagLayout)panelOberflaechenvorlage.getLayout()).columnWidths = new int[] {0, 0, 0, 0, 0, 0};
                ((GridBagLayout)panelOberflaechenvorlage.getLayout()).rowHeights = new int[] {0, 0, 0};
                ((GridBagLayout)panelOberflaechenvorlage.getLayout()).columnWeights = new double[] {0.0, 1.0, 0.0, 0.0, 0.0, 1.0E-4};
                ((GridBagLayout)panelOberflaechenvorlage.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

                //---- textFieldDatei ----
                textFieldDatei.setUeberschrift("Datei");
                textFieldDatei.setIsPflichtFeld(true);
                // Not editable by the user; its text has to be set through code, reached with
                // getTextFieldDatei.
                textFieldDatei.setIsEditable(false);
                panelOberflaechenvorlage.add(textFieldDatei, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
                    GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                    new Insets(0, 0, 5, 5), 0, 0));

                //---- buttonPfad ----
                buttonPfad.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/anything/ordner_offen.png")));
                buttonPfad.setActionCommand("buttonPfad");
                // Fill NONE keeps the button at its preferred size, which
                // setButtonSizeToAllButtons sets to BUTTON_DIMENSION.
                panelOberflaechenvorlage.add(buttonPfad, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.SOUTH, GridBagConstraints.NONE,
                    new Insets(0, 0, 5, 5), 0, 0));

                //---- buttonVorschau ----
                buttonVorschau.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_add.png")));
                buttonVorschau.setActionCommand("buttonVorschau");
                // Created disabled, matching the tooltip set in setToolTips; enabling it is left
                // to code outside this class.
                buttonVorschau.setEnabled(false);
                panelOberflaechenvorlage.add(buttonVorschau, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.SOUTH, GridBagConstraints.NONE,
                    new Insets(0, 0, 5, 0), 0, 0));

                //======== panelSprachen ========
                {
                    panelSprachen.setBorder(new CompoundBorder(
                        new TitledBorder("Sprachdateien"),
                        new EmptyBorder(5, 5, 5, 5)));
                    panelSprachen.setMinimumSize(new Dimension(109, 205));
                    panelSprachen.setPreferredSize(new Dimension(109, 205));
                    // Column 0, holding the list, takes all extra width. Row 2 has the only row
                    // weight, so the list and button column, both spanning rows 1 and 2, take the
                    // extra height; row 3 holds nothing.
                    panelSprachen.setLayout(new GridBagLayout());
                    ((GridBagLayout)panelSprachen.getLayout()).columnWidths = new int[] {0, 0, 0};
                    ((GridBagLayout)panelSprachen.getLayout()).rowHeights = new int[] {0, 0, 0, 0, 0};
                    ((GridBagLayout)panelSprachen.getLayout()).columnWeights = new double[] {1.0, 0.0, 1.0E-4};
                    ((GridBagLayout)panelSprachen.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0, 0.0, 1.0E-4};

                    //---- textFieldBundleName ----
                    textFieldBundleName.setUeberschrift("Bundle-Name");
                    // Shown read-only and not mandatory, unlike the name, icon and file fields.
                    textFieldBundleName.setIsEditable(false);
                    panelSprachen.add(textFieldBundleName, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //======== scrollPaneSprachdateien ========
                    {
                        // Preferred height of 130 in a section fixed at 205 leaves room for the
                        // bundle-name row above.
                        scrollPaneSprachdateien.setPreferredSize(new Dimension(33, 130));

                        //---- listSprachdateien ----
                        listSprachdateien.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                        // Starts disabled like the two language buttons beside it.
                        listSprachdateien.setEnabled(false);
                        scrollPaneSprachdateien.setViewportView(listSprachdateien);
                    }
                    panelSprachen.add(scrollPaneSprachdateien, new GridBagConstraints(0, 1, 1, 2, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== panelButtonsSprachdatei ========
                    {
                        // Y_AXIS stacks the add and delete buttons vertically, in the order they
                        // are added.
                        panelButtonsSprachdatei.setLayout(new BoxLayout(panelButtonsSprachdatei, BoxLayout.Y_AXIS));

                        //---- buttonSpracheHinzufuegen ----
                        buttonSpracheHinzufuegen.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_add.png")));
                        buttonSpracheHinzufuegen.setActionCommand("buttonSpracheHinzufuegen");
                        buttonSpracheHinzufuegen.setEnabled(false);
                        panelButtonsSprachdatei.add(buttonSpracheHinzufuegen);

                        //---- buttonSpracheLoeschen ----
                        buttonSpracheLoeschen.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/base/ui/image/icons/navigation/navi_cancel.png")));
                        buttonSpracheLoeschen.setEnabled(false);
                        buttonSpracheLoeschen.setActionCommand("buttonSpracheLoeschen");
                        panelButtonsSprachdatei.add(buttonSpracheLoeschen);
                    }
                    // Column 1 across rows 1 and 2, right next to the language-file list.
                    panelSprachen.add(panelButtonsSprachdatei, new GridBagConstraints(1, 1, 1, 2, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));
                }
                // Spans all five columns of row 1, so the language section is as wide as the file
                // row above it.
                panelOberflaechenvorlage.add(panelSprachen, new GridBagConstraints(0, 1, 5, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));
            }
            // Row 1 of mainPanel, sharing extra height with the general panel because both rows
            // weigh 1.0.
            mainPanel.add(panelOberflaechenvorlage, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        }
    }
}
