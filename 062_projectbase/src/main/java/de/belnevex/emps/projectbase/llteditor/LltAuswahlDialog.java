/*
 * Builds a dialog with a multi-selection LltTree rooted at the given node or at the global root of
 * all delivery and service types. The OK/cancel listener rebuilds selectedLlts from the tree's
 * selection only on OK, then hides and disposes the dialog. Callers read getSelectedLlts once the
 * dialog has closed.
 */
package de.belnevex.emps.projectbase.llteditor;

import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.llteditor.tree.LltTree;
import de.belnevex.emps.projectbase.llteditor.tree.LltTreeModel;
import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * Auswahl einer oder mehrerer Liefer- und Leistungsarten aus dem Baum unterhalb der Wurzel (ohne Angabe: die
 * Wurzel aller Liefer- und Leistungsarten). Nach Abbrechen ist die Auswahl leer.
 */
public class LltAuswahlDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;
	private final LltTree tree;
	/**
	 * Filled only by the action listener; it stays empty until OK is pressed.
	 */
	private final List<LieferUndLeistungsart> selectedLlts = new ArrayList<LieferUndLeistungsart>();

	public LltAuswahlDialog(LauncherInterface launcher, ModuleInterface modInterface, LieferUndLeistungsart root) {
		super(modInterface.getFrame(), modInterface, launcher);
		setTitle(launcher.getTranslator().translate("Liefer- und Leistungstyp auswählen"));
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// A null root falls back to the root of all types; the tree gets no context menu and
		// allows multiple selection.
		tree = new LltTree(modInterface, launcher, new LltTreeModel(root != null ? root : launcher.getDataserver().getPM().getLieferUndLeistungsArtRoot()),
				modInterface.getFrame(), null, true);

		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Cleared first, so closing twice does not accumulate entries and any command
				// other than OK leaves the list empty.
				selectedLlts.clear();
				if (CommandActions.OK.equals(commandAction)) {
					for (Object object : tree.getSelectedObjects()) {
						// Only selected objects that are delivery and service types are kept.
						if (object instanceof LieferUndLeistungsart) {
							selectedLlts.add((LieferUndLeistungsart) object);
						}
					}
				}
				setVisible(false);
				dispose();
			}
		});

		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(new JMABScrollPane(launcher, tree), BorderLayout.CENTER);
		setSpaceArroundMainPanel(true);
		// The preferred size is set before pack, so pack sizes the dialog to 400 by 500.
		setPreferredSize(new Dimension(400, 500));
		pack();
		setLocationRelativeTo(modInterface.getFrame());
	}

	/**
	 * Returns the field itself, not a copy.
	 */
	public List<LieferUndLeistungsart> getSelectedLlts() {
		return selectedLlts;
	}
}
