/*
 * Collects the base data of a reference formula parameter as one wizard step: a mandatory name
 * typed into a checked text field, and a default value entered in a datatype panel built for the
 * attribute passed to setAttribute. Each activation rebuilds the layout and fills an empty default
 * with the panel's own default value. The Next button is enabled only for a non-empty name,
 * through updateActions, which the name field's document listener also calls on every edit. A
 * non-null attribute must be set before onActivate or getStandardwert, because the default value
 * panel is only created once an attribute exists.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen;

import de.belnevex.base.formel.ui.datentypPanel.DatatypeValuePanelInterface;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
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

import java.awt.Window;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ReferenzParameterDatenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;

	private TableLayout tableLayout;
	private AscTextField<String> nameTextField;
	private DatatypeValuePanelInterface<Object> standardwertPanel;
	private ReferenzFormelparameterAttributeInterface attribute;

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

	private String translate(final String text) {
		return getTranslator().translate(text);
	}

	private MeisGraphic getGraphic() {
		return getLauncherInterface().getGraphic();
	}

	@Override
	public void onActivate() {
		// Clears all children and drops the cached layout so each activation lays out anew, also
		// picking up a value panel that setAttribute has replaced since the last visit.
		removeAll();
		tableLayout = null;

		super.setLayout(null);
		super.setLayout(getTableLayout());

		// Constraints are "column,row": the name goes in row 0 and the value panel in row 1 of the
		// single column.
		super.add(getNameTextField(), "0,0");
		super.add(getStandardwertPanel().getPanel(), "0,1");

		// An empty string counts as no value, so a freshly built panel shows its datatype's
		// default instead of a blank.
		final Object value = getStandardwertPanel().getValue();
		
		if ((value == null) || 
				((value instanceof String) && ((String) value).isEmpty())) {
			getStandardwertPanel().setValue(getStandardwertPanel().getDefaultValue());
		}
		
		// Sets Next from the name already present, e.g. a name kept from an earlier visit leaves
		// Next enabled when the step is shown again.
		updateActions();
		super.onActivate();

		getNameTextField().grabFocus();
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			final double border = TableLayout.PREFERRED;
			// One column 200 pixels wide and two rows, each taking its content's preferred height.
			final double size[][] = { { 200 },
					{
					border, border } };

			tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	public AscTextField<String> getNameTextField() {
		if (nameTextField == null) {
			nameTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator()).caption(translate("Name")).mandatory().get();
			nameTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
			// only letters, digits and underscores are accepted
			nameTextField.setDocument(new CheckedDocument("[A-Za-z0-9[_]]*"));
			nameTextField.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void removeUpdate(final DocumentEvent e) {
					updateActions();
				}

				@Override
				public void insertUpdate(final DocumentEvent e) {
					updateActions();
				}

				@Override
				public void changedUpdate(final DocumentEvent e) {
					updateActions();
				}
			});
		}
		return nameTextField;
	}

	@SuppressWarnings("unchecked")
	public DatatypeValuePanelInterface<Object> getStandardwertPanel() {
		// Built lazily and only when an attribute is set; with no attribute this returns null. The
		// concrete panel follows the attribute's datatype identifier.
		if ((standardwertPanel == null) && (getAttribute() != null)) {
			standardwertPanel = (DatatypeValuePanelInterface<Object>) AdmileoDatatypPanelCreator.getInstance().getDatentypPanel(getAttribute().getDatentypIdentifier(), getRRMHandler(),
					getTranslator(), getGraphic(), getAttribute());

			standardwertPanel.getPanel().setBorder(new CaptionBorder(translate("Standardwert wählen")));
		}

		return standardwertPanel;
	}

	protected void updateActions() {
		// Edits made while the panel is not visible leave the Next button unchanged.
		if (!isVisible()) {
			return;
		}

		// Next is disabled first and re-enabled only for a non-null, non-empty name, e.g. deleting
		// the last character of "x" disables it.
		super.setNextButtonEnabled(false);

		final String value = getNameTextField().getValue();
		if ((value != null) && (!value.isEmpty())) {
			super.setNextButtonEnabled(true);
		}
	}

	public ReferenzFormelparameterAttributeInterface getAttribute() {
		return attribute;
	}

	public void setAttribute(ReferenzFormelparameterAttributeInterface attribute) {
		this.attribute = attribute;
		// Dropping the cached panel makes the next getStandardwertPanel call build one for the new
		// attribute's datatype; the old panel stays on screen until onActivate rebuilds the
		// layout.
		this.standardwertPanel = null;
	}

	public String getEindeutigerName() {
		return getNameTextField().getValue();
	}

	public Object getStandardwert() {
		// Uses the same empty-to-default rule as onActivate, so a cleared field yields the panel's
		// default value rather than an empty string.
		Object value = getStandardwertPanel().getValue();
		// fall back to the default value when nothing was entered
		if (value == null || value instanceof String && ((String) value).isEmpty()) {
			value = getStandardwertPanel().getDefaultValue();
		}

		return value;
	}
}
