/*
 * Shows a document version's comment in an editor panel, read-only with a close button in SHOW
 * mode, editable with OK and Cancel in EDIT mode. The title depends on the mode, and the subtitle
 * is built from the version number and the document name. On OK the editor's text is written back
 * through setKommentar, and every other command closes without changes. Callers only construct it,
 * because the constructor makes it visible.
 */
package de.belnevex.emps.base.dms.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.AscEditorPanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ShowEditDocumentVersionCommentDialog extends AdmileoDialog implements DoActionListener {
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final DokumentVersion dokumentVersion;
	private final Mode mode;;
	private final AscEditorPanel ascEditorPanel;

	public static enum Mode {
		SHOW, EDIT
	}

	public ShowEditDocumentVersionCommentDialog(RegisterkarteDokumente registerkarteDokumente, DokumentVersion dokumentVersion, Mode mode) {
		super(registerkarteDokumente.getModuleInterface().getFrame(),
			  registerkarteDokumente.getModuleInterface(),
			  registerkarteDokumente.getLauncher());

		this.dokumentVersion = dokumentVersion;
		this.mode = mode;
		this.launcherInterface = registerkarteDokumente.getLauncher();
		this.translator = launcherInterface.getTranslator();
		// For version 3 of a document named Vertrag this yields "zu Version 3 von Vertrag". The
		// long is boxed so that %s formats it.
		final String subtitle = String.format("zu Version %s von %s", Long.valueOf(dokumentVersion.getVersionsnummer()), dokumentVersion.getDokument().getName());
		if (Mode.EDIT.equals(mode)) {
			setTitle(launcherInterface.getTranslator().translate("Kommentar bearbeiten"), subtitle);
		} else {
			setTitle(launcherInterface.getTranslator().translate("Kommentar"), subtitle);
		}

		final JMABPanel mainPanel = getMainPanel();
		mainPanel.setLayout(new JxTableLayout(new double[][] { { 0, JxTableLayout.FILL, 0 },
															   { 0,  JxTableLayout.FILL, 0 } }));

		ascEditorPanel = new AscEditorPanel(launcherInterface, translator, getGraphic());
		// The editor can be changed only in EDIT mode. In SHOW mode the same panel displays the
		// text disabled.
		ascEditorPanel.setEnabled(Mode.EDIT.equals(mode));
		ascEditorPanel.setText(dokumentVersion.getKommentar());
		mainPanel.add(ascEditorPanel, new TableLayoutConstraints(1, 1));


		if (Mode.EDIT.equals(mode)) {
			setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		} else {
			setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		}

		addDoActionListenerList(this);
		removeDefaultButton();
		pack();
		// The fixed 550 by 550 size replaces the size computed by pack just before.
		setSize(550, 550);
		setVisible(true);
	}

	private final DocumentListener documentListener = new DocumentListener() {
		@Override
		public void changedUpdate(DocumentEvent e) {

		}
		@Override
		public void insertUpdate(DocumentEvent e) {

		}
		@Override
		public void removeUpdate(DocumentEvent e) {

		}
	};

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		if (commandAction.equals(CommandActions.OK)) {
			// The editor text is stored as it is, even when unchanged.
			dokumentVersion.setKommentar(ascEditorPanel.getText());
			dispose();
		} else {
			dispose();
		}
	}
}
