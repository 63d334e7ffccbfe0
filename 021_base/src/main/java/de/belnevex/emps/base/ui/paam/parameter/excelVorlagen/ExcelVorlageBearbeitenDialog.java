/*
 * Edits the multilingual name of an Excel template through a single multilingual text panel, in a
 * dialog that offers only a close action. The constructor builds the layout, adds the panel and
 * sizes the window. setObject hands a template to the panel, and setUndoStack connects the panel
 * to the caller's undo stack. The template sits in the second table row, which takes up the
 * remaining height, while the first row stays empty.
 */
package de.belnevex.emps.base.ui.paam.parameter.excelVorlagen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;

import java.awt.Dimension;
import java.awt.Window;

public class ExcelVorlageBearbeitenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the template from the most recent setObject call, or null when that call received
	 * anything else.
	 */
	private PaamParameterExcelVorlage paamParameterExcelVorlage;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private Text_Multilanguage nameTextPanel;
	private TableLayout tableLayout;
	private UndoStack undoStack;

	public ExcelVorlageBearbeitenDialog(Window parent, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parent, moduleInterface, launcherInterface);

		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		super.setIcon(super.getGraphic().getIconsForAnything().getExcel().getIconEdit());
		super.setTitle(TranslatorTextePaam.BEARBEITEN(true));
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);

		// The layout has to be set before the add below, because the "0,1" constraint (column 0,
		// row 1) is read by TableLayout.
		super.getMainPanel().setLayout(getTableLayout());

		super.getMainPanel().add(getNamePanel(), "0,1");
		// pack works out the preferred width, and the next line keeps that width while fixing the
		// height at 350 pixels.
		super.pack();
		super.setSize(new Dimension(getWidth(), 350));
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Gives the stack to the name panel together with a name extension built from the "edit" text
	 * and the "Excel template" text.
	 */
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
		getNamePanel().setUndoStack(undoStack);
		getNamePanel().setUndoStackNameExtention(TranslatorTextePaam.XXX_BEARBEITEN(true,
				TranslatorTextePaam.EXCEL_VORLAGE(true)));
	}

	/**
	 * Created lazily with one column that fills the width and two rows: row 0 at preferred height
	 * and row 1 taking the remaining height, with 3-pixel gaps.
	 */
	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	/**
	 * Created on first use, with the system-language name marked as a mandatory field.
	 */
	private Text_Multilanguage getNamePanel() {
		if (nameTextPanel == null) {
			nameTextPanel = new Text_Multilanguage(getLauncherInterface(), getParentWindow(),
					getModuleInterface(), true, true);
			nameTextPanel.setIsNameOfSystemspracheToPflichtfeld(true, true);
		}
		return nameTextPanel;
	}

	@Override
	public void setObject(Object object) {
		// For anything other than a template, the field and the panel are cleared but
		// super.setObject is skipped, so the superclass keeps the object it had before. The
		// mandatory flag on the system-language name is applied again for each new template, not
		// only when the panel is created.
		if (object instanceof PaamParameterExcelVorlage) {
			paamParameterExcelVorlage = (PaamParameterExcelVorlage) object;
			getNamePanel().setObject(paamParameterExcelVorlage);
			getNamePanel().setIsNameOfSystemspracheToPflichtfeld(true, true);
			super.setObject(object);
		} else {
			paamParameterExcelVorlage = null;
			getNamePanel().setObject(null);
		}
	}

}
