/*
 * Saves one document version to a location the user picks: either a fixed version or the row
 * currently selected in a version table. updateStatus sets the enabled state and visibility from
 * that version and the panel's open right. It runs at construction and after each selection change
 * in the table. actionPerformed downloads the version through the tab's document management client
 * in SAVEAS_VERSION mode.
 */
package de.belnevex.emps.base.dms.ui.actions;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.dokumentenmanagement.client.DownloadMode;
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
	 * Replaced by the table listener on every selection change, so it cannot be final.
	 */
	private DokumentVersion dokumentVersion;
	private final RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten;
	private final LauncherInterface launcher;

	public SaveDocumentVersionAsAction(
		RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten,
		DokumentVersion dokumentVersion)
	{
		super(dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getLauncher());
		this.dokumentenkategorienregisterkarten = dokumentenkategorienregisterkarten;
		this.dokumentVersion = dokumentVersion;
		launcher = dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getLauncher();

		String title = launcher.getTranslator().translate("Speichern unter");
		putValue(Action.NAME, title + "…");
		putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getFloppyDisk());
		putValue(Action.SHORT_DESCRIPTION,
				UiUtils.getToolTipText(
					title,
					launcher.getTranslator().translate("Speichert die ausgewählte Version des Dokumentes in einem wählbaren Pfad.")
				)
			);
		// Runs after the fields are assigned because it reads both the version and the panel's
		// rights.
		updateStatus();
	}

	public SaveDocumentVersionAsAction(
		RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten,
		final AscTable<DokumentVersion> table)
	{
		// Begins with no version, so the action stays disabled until a row is chosen.
		this(dokumentenkategorienregisterkarten, (DokumentVersion)null);
		table.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// A null selection result disables the action again.
					dokumentVersion = table.getSelectedObject();
					updateStatus();
				}
			}
		);
	}

	/**
	 * A missing version leaves the action visible but disabled. A present version enables it, and
	 * it is hidden unless open rights are granted, so saving needs the open right. Rights are
	 * checked only here, on construction and on selection changes.
	 */
	private void updateStatus() {
		if (dokumentVersion == null) {
			setEnabled(false);
			setReadWriteState(ReadWriteState.WRITEABLE);
		}
		else {
			setEnabled(true);
			setReadWriteState(dokumentenkategorienregisterkarten.getRechte().isOeffnenErlaubt() ?
						  ReadWriteState.WRITEABLE : ReadWriteState.HIDDEN);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Depends on updateStatus having disabled the action while no version is set.
		dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getDokumentenManagement().
		downloadDokumentVersion(dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getModuleInterface(),
								  dokumentenkategorienregisterkarten,
								  dokumentVersion, DownloadMode.SAVEAS_VERSION);
	}

}
