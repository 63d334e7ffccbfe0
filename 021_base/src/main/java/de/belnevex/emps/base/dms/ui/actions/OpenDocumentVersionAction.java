/*
 * Opens one document version: either a fixed one passed in or whichever row is selected in a
 * version table. updateStatus derives the enabled state and visibility from the current version
 * and the panel's open right. It runs once at construction and again on every table selection
 * change. actionPerformed passes the version to the tab's document management client in
 * OPEN_VERSION mode, with the panel as parent.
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

public class OpenDocumentVersionAction extends VisibilityAbstractAction {

	/**
	 * Not final because the table listener replaces it on each selection change.
	 */
	private DokumentVersion dokumentVersion;
	private final RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten;
	private final LauncherInterface launcher;

	public OpenDocumentVersionAction(
		RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten,
		DokumentVersion dokumentVersion)
	{
		super(dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getLauncher());
		this.dokumentenkategorienregisterkarten = dokumentenkategorienregisterkarten;
		this.dokumentVersion = dokumentVersion;
		launcher = dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getLauncher();
		String title = launcher.getTranslator().translate("Öffnen");

		putValue(Action.NAME, title);
		putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForEditor().getEditorButton());
		putValue(Action.SHORT_DESCRIPTION,
			UiUtils.getToolTipText(
				title,
				launcher.getTranslator().translate("Öffnet die Dokumentenversion.")
			)
		);
		// Called last because it reads the panel and version fields set above.
		updateStatus();
	}

	public OpenDocumentVersionAction(
		RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten,
		final AscTable<DokumentVersion> table)
	{
		// Starts with no version, so the action is disabled until a row is selected.
		this(dokumentenkategorienregisterkarten, (DokumentVersion)null);
		table.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// A null result disables the action again through updateStatus.
					dokumentVersion = table.getSelectedObject();
					updateStatus();
				}
			}
		);
	}

	/**
	 * With no version, the action is disabled but stays visible. With a version, it is enabled,
	 * and shown only if open rights are granted, otherwise hidden. Rights are read only here, so a
	 * change of rights shows after the next selection change.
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
		// Relies on updateStatus keeping the action disabled while dokumentVersion is null.
		dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getDokumentenManagement().
		downloadDokumentVersion(dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getModuleInterface(),
								  dokumentenkategorienregisterkarten,
								  dokumentVersion, DownloadMode.OPEN_VERSION);
	}

}
