/*
 * Wraps a ZuordnungPanel in a dialog with OK and cancel buttons for editing assignments of
 * elements of type T. Callers read or fill the unassigned and assigned lists through two
 * table-model getters. Both getters create the panel on demand, so they work before or after
 * showDialog. showDialog builds the layout and makes the dialog visible; closeDialog hides and
 * disposes it.
 */
package de.belnevex.emps.base.ui.portfolioknoten;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.zuordnungsDialog.ZuordnungElement;
import de.belnevex.emps.base.ui.zuordnungsDialog.ZuordnungPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.border.TitledBorder;

public class KritZuordnungDialog<T> extends AdmileoDialog {
		
	private static final long serialVersionUID = 8786039156800625798L;
	
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final String title;
	
	private ZuordnungPanel<T> zuordnungPanel;

	public KritZuordnungDialog(LauncherInterface launcher, ModuleInterface module, JFrame parentFrame, String title) {
		super(parentFrame, module, launcher);
		this.launcher = launcher;
		this.module = module;
		
		// A null title is stored as "", so the subtitle never shows "null".
		if(title == null) {
			this.title = "";
		} else {
			this.title = title;
		}
	}

	public void showDialog() {
		// The subtitle pattern also passes through the translator before the title is inserted.
		setTitle(tr("Zuordnungen bearbeiten"), String.format(tr("%s"), title));

		setIcon(launcher.getGraphic().getIconsForNavigation().getEdit());

		setPreferredSize(new Dimension(600, 700));
		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getZuordnungPanel(), BorderLayout.CENTER);
		
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		setSpaceArroundMainPanel(true);
		
		// Packing uses the 600x700 preferred size set above, so the dialog is sized before the
		// button setup and before it is shown.
		pack();
		// Alte DefaultButtons löschen, bevor ein neuer gesetzt wird
		removeDefaultButton();
		registerDefaultButton();
		
		setVisible(true);
	}
	
	/**
	 * Created once, with a titled border; showDialog and both list getters share this instance.
	 */
	private ZuordnungPanel<T> getZuordnungPanel(){
		if(zuordnungPanel == null) {
			zuordnungPanel = new ZuordnungPanel<T>(launcher, module);
			zuordnungPanel.setBorder(new TitledBorder(launcher.getTranslator().translate("Zuordnungen bearbeiten")));
		}
		return zuordnungPanel;
	}
	
	public void closeDialog(){
		setVisible(false);
		dispose();
	}
	
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
	
	public ListTableModel<ZuordnungElement<T>> getListTableModelNichtZugeordnet(){
		return getZuordnungPanel().getLeftTableModel();
	}
	
	public ListTableModel<ZuordnungElement<T>> getListTableModelZugeordnet(){
		return getZuordnungPanel().getRightTableModel();
	}
}
