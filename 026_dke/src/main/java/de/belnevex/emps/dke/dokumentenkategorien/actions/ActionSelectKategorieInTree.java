/*
 * Provides an action that selects a document category in the controller's tree. The category is
 * either fixed when the action is built, or it follows the row selected in a table of module
 * releases. The table constructor delegates to the fixed-category constructor with the table's
 * current selection, then registers the action as a selection listener, so each later row change
 * replaces the stored category and sets the enabled state. Triggering the action passes the stored
 * category to the controller.
 */
package de.belnevex.emps.dke.dokumentenkategorien.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;

import java.awt.event.ActionEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ActionSelectKategorieInTree extends AbstractMabAction implements ListSelectionListener {
	private static final long serialVersionUID = 1L;

	private final DkeController controller;
	private AscTable<DokumentenkategorieModulfreigabe> table;
	private final LauncherInterface launcher;
	private final Translator translator;
	/**
	 * The category to select. It is set at construction and replaced on each non-empty table
	 * selection; a cleared selection only disables the action and keeps the last value.
	 */
	private Dokumentenkategorie dokumentenkategorie;

	public ActionSelectKategorieInTree(final DkeController controller, final AscTable<DokumentenkategorieModulfreigabe> table) {
		// The delegated constructor sets table to null, so the table can only be assigned after it
		// returns. Reading the selection here takes the category of the row selected at creation,
		// or null when no row is selected.
		this(controller, table.getSelectedObject() != null
				? table.getSelectedObject().getDokumentenkategorie()
						: null);

		this.table = table;
		// Only this constructor registers for selection changes; an action built from a fixed
		// category never receives valueChanged.
		table.getSelectionModel().addListSelectionListener(this);
	}

	public ActionSelectKategorieInTree(final DkeController controller, final Dokumentenkategorie dokumentenkategorie) {
		super(controller.getLauncherInterface());

		this.controller = controller;
		this.dokumentenkategorie = dokumentenkategorie;
		this.table = null;

		launcher = controller.getLauncherInterface();
		translator = launcher.getTranslator();

		final String title = translator.translate("Dokumentenkategorie im Baum selektieren");

		putValue(NAME, title);
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenkategorie());
		putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title,
				translator.translate("<html>Selektiert die ausgewählte Dokumentenkategorie im Baum <i>Dokumentenkategorien</i>.")));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// A null category, for example from a table with nothing selected at creation, makes the
		// action do nothing.
		if (dokumentenkategorie != null) {
			controller.selectObjectAtTree(dokumentenkategorie);
		}
	}

	@Override
	public void valueChanged(final ListSelectionEvent e) {
		if (table == null) {
			setEnabled(false);
			return;
		}

		final DokumentenkategorieModulfreigabe selectedObject = table.getSelectedObject();

		if (selectedObject == null) {
			setEnabled(false);
			return;
		}

		dokumentenkategorie = selectedObject.getDokumentenkategorie();
		setEnabled(true);
	}

	public boolean hasEllipsis() {
		return false;
	}
}
