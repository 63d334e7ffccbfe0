/*
 * Builds a dialog in which a formula is entered as a name, a description, the formula text and a
 * table of formula parameters, laid out in one column of a four-row table layout. Each component
 * is created lazily by its getter on first use and reused afterwards. The formula input panel
 * reads the parameter list from the table through a getter, while the table pushes inserted
 * parameters back into the input panel and warns on renames. The OK button follows the name field:
 * it is enabled only while the name has a non-empty value. Callers fill the dialog through the
 * setters and read the result through the getters.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.model.FormelparameterGetter;
import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.formel.ui.FormelEingabePanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.AdmileoFormelparameterTableModel;
import de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.AdmileoFormelparameterTablePanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormelparameterInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;

import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog zum Erstellen einer Formel mit Name, Beschreibung, Formel und Formelparametern.
 *
 */
public class AdmileoFormelgeneratorDialog extends AdmileoDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Shared controller, handed both to the formula input panel and to the parameter table panel.
     */
    private final FormeleditorControllerInterface formeleditorController;

    private TableLayout tableLayout;
    private AscTextField<String> nameTextField;
    private AdmileoEditorPanel beschreibungsPanel;
    private FormelEingabePanel formelEingabePanel;
    private AdmileoFormelparameterTablePanel admileoFormelparameterTablePanel;

    /**
     * Dialog zum Erstellen einer Formel mit Name, Beschreibung, Formel und Formelparametern.
     * 
     * @param window Parent-Window
     * @param moduleInterface Modul-Interface
     * @param launcherInterface Launcher-Interface
     * @param formeleditorController Der Controller des Formeleditors
     */
    public AdmileoFormelgeneratorDialog(Window window, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface, FormeleditorControllerInterface formeleditorController) {
        super(window, moduleInterface, launcherInterface);
        this.formeleditorController = formeleditorController;

        super.setTitle(super.translate("Formelgenerator"));
        super.setIcon(super.getGraphic().getIconsForFormeleditor().getFormeleditor().getIconEdit());
        super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

        // Setting the layout before the adds below is needed, because their "column,row"
        // constraint strings are only understood by the table layout.
        super.getMainPanel().setLayout(getTableLayout());

        // All four components go into column 1, the middle column between the two 3-pixel margin
        // columns; rows 0 to 3 hold name, description, formula and parameters.
        super.getMainPanel().add(getNameTextField(), "1,0");
        super.getMainPanel().add(getBeschreibungsPanel(), "1,1");
        super.getMainPanel().add(getFormelEingabePanel(), "1,2");
        super.getMainPanel().add(getAdmileoFormelparameterTablePanel(), "1,3");
        super.pack();

        // Applied after pack, so this fixed 700 by 620 size replaces the packed size.
        super.setSize(new Dimension(700, 620));
        // Sets the initial OK state from the name field, so OK stays disabled until a name has
        // been typed or set.
        updateOkButton();
        super.removeDefaultButton();
    }

    /**
     * @return Der Controller des Formeleditors
     */
    public FormeleditorControllerInterface getFormeleditorController() {
        return formeleditorController;
    }

    private TableLayout getTableLayout() {
        if (tableLayout == null) {
            // Columns are 3 px margin, remaining width, 3 px margin; rows are the name field at
            // preferred height, 100 px description, the formula panel taking the remaining height,
            // 180 px parameter table, and a 3 px bottom margin.
            double[][] layout = { { 3, TableLayout.FILL, 3 }, { TableLayout.PREFERRED, 100, TableLayout.FILL, 180, 3 } };
            tableLayout = new TableLayout(layout);
            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
        }
        return tableLayout;
    }

    private AscTextField<String> getNameTextField() {
        if (nameTextField == null) {
            // Mandatory text field with a translated caption; its width is set from the dialog's
            // column constant.
            nameTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator()).caption(translate("Name")).mandatory().get();
            nameTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
            // All three document events call updateOkButton, so the OK state is recomputed after
            // every insert, removal or attribute change of the name text.
            nameTextField.getDocument().addDocumentListener(new DocumentListener() {

                @Override
                public void removeUpdate(DocumentEvent e) {
                    updateOkButton();
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    updateOkButton();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    updateOkButton();
                }
            });
        }
        return nameTextField;
    }

    private AdmileoEditorPanel getBeschreibungsPanel() {
        if (beschreibungsPanel == null) {
            beschreibungsPanel = new AdmileoEditorPanel(this, getModuleInterface(), getLauncherInterface());
            beschreibungsPanel.setCaptionTranslated(translate("Beschreibung"));
        }
        return beschreibungsPanel;
    }

    private FormelEingabePanel getFormelEingabePanel() {
        if (formelEingabePanel == null) {
            // The launcher interface is passed for two constructor arguments here; the anonymous
            // getter is evaluated each time the panel asks, so it always sees the table's current
            // parameters.
            formelEingabePanel = new FormelEingabePanel(this, getLauncherInterface(), getLauncherInterface(), new FormelparameterGetter() {
				@Override
				public List<FormelparameterInterface> getAllFormelparameter() {
					List<FormelparameterInterface> list = new ArrayList<>();

					// Calling the table getter inside the callback instead of at construction lets
					// the two lazy getters reference each other without recursing during creation.
					List<AdmileoFormelparameterInterface> allFormelparameter = getAdmileoFormelparameterTablePanel()
							.getAllFormelparameter();

					// Builds a fresh list on each call and keeps only entries that are also
					// FormelparameterInterface; others are silently dropped, and an empty table
					// yields an empty list.
					for (AdmileoFormelparameterInterface admileoFormelparameterInterface : allFormelparameter) {
						if (admileoFormelparameterInterface instanceof FormelparameterInterface) {
							list.add(admileoFormelparameterInterface);
						}
					}
					return list;
				}
			}, getFormeleditorController());
        }
        return formelEingabePanel;
    }

    private AdmileoFormelparameterTablePanel getAdmileoFormelparameterTablePanel() {
        if (admileoFormelparameterTablePanel == null) {
            // Called when a parameter is renamed in the table; the formula itself is never
            // rewritten, the user only gets an information message.
            final AdmileoFormelparameterTableModel.FormelparameterNameChangedListener formelparameterNameChangedListener = (formelparameter, oldName, newName) -> {
                final String formel = getFormel();
                // Plain substring test: renaming "a" to "b" while the formula is "ab+c" shows the
                // message, even though "a" occurs only inside "ab"; a null formula shows nothing.
                if (formel != null && formel.contains(oldName)) {
                    JOptionPane.showMessageDialog(AdmileoFormelgeneratorDialog.this,
                            translate("Die Formel kann nicht automatisch angepasst werden.")
                            + "\n"
                            + translate("Bitte prüfen Sie, ob die geänderten Formelparameter in\n"
                                    + "der Formel vorkommen und passen Sie die Formel ggf. an."),
                            translate("Information"), JOptionPane.INFORMATION_MESSAGE);
                }
            };
            admileoFormelparameterTablePanel = new AdmileoFormelparameterTablePanel(this, getModuleInterface(), getLauncherInterface(),
                    getFormeleditorController(), formelparameterNameChangedListener);
            // The lambda resolves the input panel at event time, so inserting a parameter from the
            // table places it into whatever formula panel exists then.
            admileoFormelparameterTablePanel.addFormelparameterInsertListener(formelparameter -> getFormelEingabePanel().insertFormelparameter(formelparameter));
        }
        return admileoFormelparameterTablePanel;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the four content components are switched; the OK button is controlled separately by
        // updateOkButton.
        getNameTextField().setEnabled(enabled);
        getBeschreibungsPanel().setEnabled(enabled);
        getFormelEingabePanel().setEnabled(enabled);
        getAdmileoFormelparameterTablePanel().setEnabled(enabled);
    }

    /**
     * Führt einen Update der OK-Button-Status durch.
     */
    public void updateOkButton() {
        // Example: a null value or "" disables OK, while " " enables it, because isEmpty does not
        // trim whitespace.
        boolean okButtonEnabled = true;
        if (getNameTextField().getValue() == null || getNameTextField().getValue().isEmpty()) {
            okButtonEnabled = false;
        }

        super.setEnabledByCommand(CommandActions.OK, okButtonEnabled);
    }

    @Deprecated
    @Override
    public void setObject(Object object) {
        super.setObject(object);
    }

    /**
     * Setzt das Kontextobjekt für die Tabelle der Formelparameter.
     * 
     * @param contextObject Das Kontextobjekt
     */
    public void setContextObject(PersistentEMPSObject contextObject) {
        // The context object is forwarded only to the parameter table panel; the other components
        // do not receive it.
        getAdmileoFormelparameterTablePanel().setContextObject(contextObject);
    }

    /**
     * Gibt den String des TextFields zurück oder null.
     * 
     * @return Der Name
     * @see #setNameOfFormel(String)
     */
    public String getNameOfFormel() {
        // Returns the field's value as is; the OK logic treats both null and "" as missing.
        return getNameTextField().getValue();
    }

    /**
     * Setzt den Namen der Formel.
     * 
     * @param nameOfFormel Der Name
     * @see #getNameOfFormel()
     */
    public void setNameOfFormel(String nameOfFormel) {
        getNameTextField().setValue(nameOfFormel);
    }

    /**
     * Gibt den Text des Beschreibungsfeldes zurück oder null.
     * 
     * @return Die Beschreibung oder null
     * @see #setBeschreibung(String)
     */
    public String getBeschreibung() {
        // Unlike the name getter, this goes through getTextOrNull on the description panel.
        return getBeschreibungsPanel().getTextOrNull();
    }

    /**
     * Setzt einen Text für die Beschreibung.
     * 
     * @param beschreibung Die Beschreibung
     * @see #getBeschreibung()
     */
    public void setBeschreibung(String beschreibung) {
        getBeschreibungsPanel().setText(beschreibung);
    }

    /**
     * Gibt den String zurück, welcher in der {@link FormelEingabePanel#getFormelString() Formelanzeige} angezeigt wird.
     * 
     * @return Der Formelstring
     */
    public String getFormel() {
        // Returns whatever the input panel currently holds, which is also what the rename check
        // above searches in.
        return getFormelEingabePanel().getFormelString();
    }

    /**
     * Setzt einen String für die neue Formel.<br>
     * Dieser String muss vom {@link FormelEingabePanel} verarbeitet werden können.
     * 
     * @param formel Der String, welche als Formel angezeigt werden soll.
     * @see #getFormel()
     * @see #setAllFormelparameter(List)
     */
    public void setFormel(String formel) {
        // Unlike the two parameter setters below, this does not call parseAtChange itself; a later
        // setAllFormelparameter re-parses the formula with the new parameters.
        getFormelEingabePanel().setFormelString(formel);
    }

    /**
     * @return Liste der Formelparameter
     * @see #setAllFormelparameter(List)
     * @see #setContextObject(PersistentEMPSObject)
     */
    public List<AdmileoFormelparameterInterface> getAllFormelparameter() {
        return getAdmileoFormelparameterTablePanel().getAllFormelparameter();
    }

    /**
     * Setzt alle Formelparameter für die Formel.
     * 
     * @param allAdmileoFormelparameterInterface Die Formelparameter
     * @see #getAllFormelparameter()
     */
    public void setAllFormelparameter(List<AdmileoFormelparameterInterface> allAdmileoFormelparameterInterface) {
        // The table is updated first so that the parse that follows reads the new list through the
        // input panel's parameter getter.
        getAdmileoFormelparameterTablePanel().setAllFormelparameter(allAdmileoFormelparameterInterface);
        // Re-parses the current formula text, since the parameter names it refers to may have
        // changed.
        getFormelEingabePanel().parseAtChange();
    }

    /**
     * Setzt alle Arten von Referenzparametern
     * @param referenzParameterTypes
     */
    public void setAllReferenzParameterTypes(List<ReferenzFormelparameterTypeInterface> referenzParameterTypes) {
        // Reference parameter types go to the table panel only; the formula panel learns about
        // them solely through the following re-parse.
        getAdmileoFormelparameterTablePanel().setAllReferenzParameterTypes(referenzParameterTypes);
        getFormelEingabePanel().parseAtChange();
    }
}
