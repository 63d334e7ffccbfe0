/*
 * Edits a PaamParameterTabellenblatt in a dialog with a multilanguage name panel and a mandatory
 * "name in template file" text field, offering only a close action. setObject binds the object and
 * fills both editors from it. A commit in the text field writes the new value back at once, after
 * pushing an undo action onto the stack given by setUndoStack. setUndoStack therefore has to be
 * called before the user can commit a changed value, because the commit listener calls
 * getUndoStack() without a null check.
 */
package de.belnevex.emps.base.ui.paam.parameter.excelTabellenblattZuordnung;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterTabellenblatt;

import java.awt.Dimension;
import java.awt.Window;

public class ExcelTabellenblattZuordnungBearbeitenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	private PaamParameterTabellenblatt paamParameterTabellenblatt;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private Text_Multilanguage nameTextPanel;
	private AscTextField<String> nameInVorlagendateiTextField;
	private TableLayout tableLayout;
	private UndoStack undoStack;

	public ExcelTabellenblattZuordnungBearbeitenDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parent, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		super.setIcon(super.getGraphic().getIconsForNavigation().getEdit());
		super.setTitle(TranslatorTextePaam.BEARBEITEN(true));
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);

		super.getMainPanel().setLayout(getTableLayout());
		// Row 0 stays empty; the name panel sits in the FILL row so it takes any extra height, and
		// the text field goes in the preferred-height row below.
		super.getMainPanel().add(getNamePanel(), "0,1");
		super.getMainPanel().add(getNameInVorlagendateiTextField(), "0,2");
		
		// pack() settles the preferred width; the next line keeps that width and fixes the height
		// at 300 pixels.
		super.pack();
		super.setSize(new Dimension(getWidth(), 300));
		super.setVerifyInputWhenFocusTargetByCommand(CommandActions.ABBRECHEN, true);
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
		// The name panel records its own edits on the same undo stack; the extension gives its
		// entries a label describing the editing of a sheet assignment.
		getNamePanel().setUndoStack(undoStack);
		getNamePanel().setUndoStackNameExtention(TranslatorTextePaam.XXX_BEARBEITEN(true, TranslatorTextePaam.TABELLENBLATTZUORDNUNG(true)));
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// Three rows: an unused preferred row, a filling row for the name panel, and a
			// preferred row for the template-file name field.
			double[][] size = {
					{TableLayout.FILL}, // Columns
					{TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED} // Rows
			};

			tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private Text_Multilanguage getNamePanel() {
		if (nameTextPanel == null) {
			nameTextPanel = new Text_Multilanguage(getLauncherInterface(), getParentWindow(), getModuleInterface(), true, false);
			// Makes the system-language name mandatory; setObject applies this again after each
			// new object is bound.
			nameTextPanel.setIsNameOfSystemspracheToPflichtfeld(true, true);
		}
		return nameTextPanel;
	}

	private AscTextField<String> getNameInVorlagendateiTextField() {
		if (nameInVorlagendateiTextField == null) {
			nameInVorlagendateiTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator()).caption(TranslatorTextePaam.NAME_IN_VORLAGENDATEI(true)).mandatory().get();
			nameInVorlagendateiTextField.addCommitListener(new CommitListener<String>(){
				@Override
				public void valueCommited(AscTextField<String> textField) {
					// An undo entry and a write happen only when an object is bound and the
					// committed text differs from the stored name in the template file; an
					// unchanged commit leaves both the object and the undo stack untouched.
					if (paamParameterTabellenblatt != null && !ObjectUtils.equals(paamParameterTabellenblatt.getNameInVorlagendatei(), textField.getValue())) {
						// The undo entry for property "name_in_vorlagendatei" is pushed before the
						// setter runs; keep this order when changing the listener.
						getUndoStack().addUndoAction(new UndoActionSetDataElement(paamParameterTabellenblatt, "name_in_vorlagendatei", TranslatorTextePaam.NAME_IN_VORLAGENDATEI(true)));
						paamParameterTabellenblatt.setNameInVorlagendatei(textField.getValue());
					}
				}
			});
		}
		return nameInVorlagendateiTextField;
	}

	@Override
	public void setObject(Object object) {
		if (!(object instanceof PaamParameterTabellenblatt)) {
			// TODO javadoc: throw exception Statement has no effect!
		}
		// The object must be a PaamParameterTabellenblatt; any other type makes this cast throw
		// ClassCastException.
		paamParameterTabellenblatt =  (PaamParameterTabellenblatt)object;
		// The name panel and the template-file field are filled from the newly bound object before
		// the base class receives it.
		getNamePanel().setObject(paamParameterTabellenblatt);
		getNameInVorlagendateiTextField().setValue(paamParameterTabellenblatt.getNameInVorlagendatei());
		getNamePanel().setIsNameOfSystemspracheToPflichtfeld(true, true);
		super.setObject(object);
	}
}
