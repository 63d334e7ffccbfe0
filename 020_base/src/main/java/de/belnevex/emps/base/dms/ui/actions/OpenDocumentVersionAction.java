/*
 * Swing action that opens one specific document version through the panel's document management
 * client in OPEN_VERSION mode. The version is either fixed by the first constructor or, with the
 * table constructor, taken from the table's selection, which a ListSelectionListener copies into
 * dokumentVersion on each change. updateStatus then recomputes enablement and visibility from that
 * field and the panel's open rights.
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

public class OpenDocumentVersionAction extends VisibilityAbstractAction {

	/**
	 * Not final because the table listener replaces it on every selection change; null means
	 * nothing is selected.
	 */
	private DokumentVersion dokumentVersion;
	private final RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten;
	private final LauncherInterface launcher;
	
	public OpenDocumentVersionAction(RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten, DokumentVersion dokumentVersion) {
		super(dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getLauncher());
		
		this.dokumentenkategorienregisterkarten = dokumentenkategorienregisterkarten;
		this.dokumentVersion = dokumentVersion;

		this.launcher = dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getLauncher();
		
		String title = launcher.getTranslator().translate("Öffnen");
		this.putValue(NAME, title);
		this.putValue(Action.SMALL_ICON, launcher.getGraphic()
				.getIconsForEditor().getEditorButton());

		this.putValue(Action.SHORT_DESCRIPTION, UiUtils.getToolTipText(title, launcher.getTranslator().translate("Öffnet die Dokumentenversion.")));
		// Must run after dokumentVersion is assigned, because the initial state is derived from
		// it.
		updateStatus();
	}
	
	public OpenDocumentVersionAction(RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten, final AscTable<DokumentVersion> table) {
	// Starts with no version, so the delegated constructor leaves the action disabled until the
	// table selection changes.
	this(dokumentenkategorienregisterkarten,	(DokumentVersion)null);

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Each selection event re-reads the table and recomputes the state immediately.
				dokumentVersion = table.getSelectedObject();
				updateStatus();
			}
		});
	}

	private void updateStatus(){
		// With no version the action is disabled but stays visible; only a present version
		// consults the rights, and it hides the action when opening is not allowed.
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
		// The panel is the parent component, and the version used is whichever one the constructor
		// or the table listener set last.
		dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getDokumentenManagement().downloadDokumentVersion(dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getModuleInterface(), dokumentenkategorienregisterkarten, dokumentVersion, DokumentenManagementClient.DownloadMode.OPEN_VERSION);
	}
}
