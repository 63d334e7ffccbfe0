/*
 * Wizard step that collects the unique name and the default value of a reference parameter. The
 * default-value editor depends on the attribute handed in through setAttribute: the editor is
 * created lazily from the attribute's data type, and setAttribute discards it. For that reason
 * onActivate rebuilds the whole page on every activation and puts the current editor in place.
 * Next is enabled only while the name field holds text. getEindeutigerName and getStandardwert
 * deliver the result, and a null or empty value falls back to the editor's default value.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen;

import de.belnevex.base.formel.ui.datentypPanel.DatatypeValuePanelInterface;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.document.CheckedDocument;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.formeleditor.AdmileoDatatypPanelCreator;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Window;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Das Basispanel zur Angabe des Namens und des Standardwerts eines Referenz-Parameters.
 *
 */
public class ReferenzParameterDatenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
    private TableLayout tableLayout;
    private AscTextField<String> nameTextField;
    private DatatypeValuePanelInterface<Object> standardwertPanel;
    /**
     * Decides which data-type editor getStandardwertPanel builds; replacing it through
     * setAttribute drops the cached editor.
     */
    private ReferenzFormelparameterAttributeInterface attribute;

	/**
	 * Der Konstruktor.
	 * @param parentWindow Das Eltern-Window.
	 * @param moduleInterface Das Eltern-Modul.
	 * @param launcherInterface Der Launcher.
	 */
	public ReferenzParameterDatenWizardPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface, launcherInterface.getTranslator().translate("Basisdaten des Parameters"));
		this.launcherInterface = launcherInterface;
	}

	private LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	private Translator getTranslator() {
        return getLauncherInterface().getTranslator();
    }

    private String translate(String text) {
        return getTranslator().translate(text);
    }

	private MeisGraphic getGraphic() {
        return getLauncherInterface().getGraphic();
    }

	@Override
	public void onActivate() {
		// Layout und Inhalte bei jeder Aktivierung neu aufbauen.
		removeAll();
		// Clearing the cached layout makes getTableLayout build a new TableLayout, so no
		// constraints from the previous activation carry over to the rebuilt page.
		tableLayout = null;
		super.setLayout(null);
		super.setLayout(getTableLayout());

		super.add(getNameTextField(), "0,0");
		// After setAttribute this is a fresh editor for the new attribute's data type, which is
		// why the page is rebuilt on each activation.
		super.add(getStandardwertPanel().getPanel(), "0,1");

		Object value = getStandardwertPanel().getValue();
		// A null value or an empty string counts as unset and is replaced by the editor's default.
		// For example, a newly built editor holding "" shows its default value. A value entered
		// earlier stays, because the editor is cached until the attribute changes.
		if (value == null || (value instanceof String && ((String) value).isEmpty())) {
		    getStandardwertPanel().setValue(getStandardwertPanel().getDefaultValue());
		}
		updateActions();
		super.onActivate();
		// Focus moves to the name field only after the superclass activation, so typing can start
		// at once.
		getNameTextField().grabFocus();
	}

    private TableLayout getTableLayout() {
        if (tableLayout == null) {
            // One column 200 pixels wide; row 0 holds the name field and row 1 the default-value
            // editor, each at its preferred height.
            double[][] layout = { {200},
                                  {TableLayout.PREFERRED,
                                   TableLayout.PREFERRED
                                  }};
            tableLayout = new TableLayout(layout);
            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
        }
        return tableLayout;
	}

    public AscTextField<String> getNameTextField() {
        if (nameTextField == null) {
            nameTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator())
                    .caption(translate("Name"))
                    .mandatory().get();
            nameTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
            // The pattern is a Java character-class union, so it matches only strings of ASCII
            // letters, digits and underscores, including the empty string.
            nameTextField.setDocument(new CheckedDocument("[A-Za-z0-9[_]]*"));

            // The listener has to be attached after setDocument, because setDocument replaces the
            // document; a listener added earlier would sit on the discarded one.
            nameTextField.getDocument().addDocumentListener(new DocumentListener() {

                @Override
                public void removeUpdate(DocumentEvent e) {
                    updateActions();
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    updateActions();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    updateActions();
                }
            });
        }
        return nameTextField;
    }

	@SuppressWarnings("unchecked")
    public DatatypeValuePanelInterface<Object> getStandardwertPanel() {
	    // Without an attribute no editor is built and null is returned. Once built, the editor is
	    // reused until setAttribute resets it.
	    if (standardwertPanel == null && getAttribute() != null) {
	        // AdmileoDatatypPanelCreator chooses the editor from the attribute's data type
	        // identifier and also receives the attribute itself; the unchecked cast treats every
	        // value as Object.
	        standardwertPanel = (DatatypeValuePanelInterface<Object>) AdmileoDatatypPanelCreator.getInstance().getDatentypPanel(getAttribute().getDatentypIdentifier(), getRRMHandler(), getTranslator(), getGraphic(), getAttribute());
	        standardwertPanel.getPanel().setBorder(new CaptionBorder(translate("Standardwert wählen")));
	    }
	    return standardwertPanel;
	}

	protected void updateActions() {
		if (!isVisible()) {
            return;
        }
		super.setNextButtonEnabled(false);
		String value = getNameTextField().getValue();
		// Only the name decides the button; the default value is not checked, since
		// getStandardwert falls back to the editor's default anyway.
		if (value != null && !value.isEmpty()) {
		    super.setNextButtonEnabled(true);
		}
	}

	/**
     * @return the attribute
     */
    public ReferenzFormelparameterAttributeInterface getAttribute() {
        return attribute;
    }

    /**
     * @param attribute the attribute to set
     */
    public void setAttribute(ReferenzFormelparameterAttributeInterface attribute) {
        this.attribute = attribute;
        // Dropping the editor forces the next getStandardwertPanel call to build one for the new
        // attribute's data type; onActivate then places that editor on the page.
        standardwertPanel = null;
    }

    public String getEindeutigerName() {
        return getNameTextField().getValue();
    }

    public Object getStandardwert() {
        // This uses the same fallback as onActivate. A value of "" or null returns
        // getDefaultValue(), and any other value is returned as entered.
        Object value = getStandardwertPanel().getValue();
        if (value == null || (value instanceof String && ((String) value).isEmpty())) {
            return getStandardwertPanel().getDefaultValue();
        } else {
            return value;
        }
    }
}
