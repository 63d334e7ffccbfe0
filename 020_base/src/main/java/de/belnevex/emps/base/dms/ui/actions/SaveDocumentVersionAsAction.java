/*
 * Swing action that saves one specific document version to a user-chosen location through the
 * panel's document management client in SAVEAS_VERSION mode. The version is fixed by the first
 * constructor or follows the table's selection through a ListSelectionListener registered by the
 * second. Each change runs updateStatus, which derives enablement and visibility from the current
 * version and the panel's open right.
 */
package de.belnevex.emps.base.dms.ui.actions;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.dms.DokumentenManagementClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumenteTopPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SaveDocumentVersionAsAction extends VisibilityAbstractAction {

	/**
	 * Replaced on each table selection change; null stands for no selection and keeps the action
	 * disabled.
	 */
	private DokumentVersion dokumentVersion;
	private final RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten;
	private final LauncherInterface launcher;

	public SaveDocumentVersionAsAction(RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten, DokumentVersion dokumentVersion) {
		super(dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getLauncher());

		this.dokumentenkategorienregisterkarten = dokumentenkategorienregisterkarten;
		this.dokumentVersion = dokumentVersion;

		this.launcher = dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getLauncher();

		String title = launcher.getTranslator().translate("Speichern unter");
		this.putValue(NAME, title + '\u2026');
		this.putValue(Action.SMALL_ICON, launcher.getGraphic()
				.getIconsForNavigation().getFloppyDisk());

		this.putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title, launcher.getTranslator().translate("Speichert die ausgewählte Version des Dokumentes in einem wählbaren Pfad.")));
		// Computes the initial state from the version just assigned, so it has to come after that
		// assignment.
		updateStatus();
	}

	public SaveDocumentVersionAsAction(final RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten, final AscTable<DokumentVersion> table) {
		// Delegates with a null version, so the action starts disabled and is enabled only once
		// the table reports a selected version.
		this(dokumentenkategorienregisterkarten,	(DokumentVersion)null);

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Copies the table's current selected object into the field before recomputing, so
				// actionPerformed always uses the latest selection.
				dokumentVersion = table.getSelectedObject();
				updateStatus();
			}
		});
	}

	private void updateStatus(){
		// No selection disables the action but keeps it visible; with a selection, a missing open
		// right hides it.
		if (dokumentVersion == null) {
			setEnabled(false);
			setReadWriteState(ReadWriteState.WRITEABLE);
		} else {
			setEnabled(true);
			setReadWriteState(dokumentenkategorienregisterkarten.getRechte().isOeffnenErlaubt()? ReadWriteState.WRITEABLE : ReadWriteState.HIDDEN);
		}

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Downloads in SAVEAS_VERSION mode with the panel as parent, using the panel's module
		// interface.
		dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getDokumentenManagement().downloadDokumentVersion(dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getModuleInterface(), dokumentenkategorienregisterkarten, dokumentVersion, DokumentenManagementClient.DownloadMode.SAVEAS_VERSION);
	}
}
