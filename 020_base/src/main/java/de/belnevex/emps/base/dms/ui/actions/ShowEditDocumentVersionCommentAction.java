/*
 * Swing action that opens a dialog to show or edit the comment of one document version, with its
 * name, tooltip and icon picked from the mode in the constructor. updateStatus sets enablement: in
 * show mode it disables the action when there is no comment; in edit mode it hides the action
 * without edit rights and enables it only when the version lets the login person edit. In edit
 * mode it also appends the first matching explanation to the tooltip. actionPerformed re-checks
 * editability before it opens the dialog.
 */
package de.belnevex.emps.base.dms.ui.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumenteTopPanel;
import de.belnevex.emps.base.dms.ui.dialog.ShowEditDocumentVersionCommentDialog;
import de.belnevex.emps.base.dms.ui.dialog.ShowEditDocumentVersionCommentDialog.Mode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;

import java.awt.event.ActionEvent;

public class ShowEditDocumentVersionCommentAction extends VisibilityAbstractAction {

	private static final long serialVersionUID = 8397917374166825415L;

	/**
	 * May be null, in which case updateStatus disables the action.
	 */
	private final DokumentVersion dokumentVersion;
	private final RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten;
	private final LauncherInterface launcher;
	private final Mode mode;
	private final Translator translator;

	/**
	 * Kept in fields so updateStatus can rebuild the tooltip with an added reason line.
	 */
	private String title;
	private String tooltip;

	public ShowEditDocumentVersionCommentAction(final RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten, final DokumentVersion dokumentVersion, Mode mode) {
		super(dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getLauncher());
		this.dokumentenkategorienregisterkarten = dokumentenkategorienregisterkarten;
		this.dokumentVersion = dokumentVersion;
		this.mode = mode;
		launcher = dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getLauncher();
		translator = launcher.getTranslator();
		title = translator.translate("Kommentar bearbeiten");
		if(Mode.SHOW.equals(mode)) {
			title = translator.translate("Kommentar anzeigen");
		}
		// The displayed name gets a trailing ellipsis character.
		putValue(NAME, title + '\u2026');
		tooltip = translator.translate("Ermöglicht dem Ersteller der letzten Version den Kommentar nachträglich zu bearbeiten.");
		if(Mode.SHOW.equals(mode)) {
			tooltip = translator.translate("Zeigt den Versionskommentar an.");
		}
		putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, tooltip));
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getTextEditor());
		updateStatus();
	}

	/**
	 * In show mode with a comment present, nothing is changed, so the action keeps its current
	 * enabled state.
	 */
	private void updateStatus() {
		if(dokumentVersion == null) {
			setEnabled(false);
		} else if(Mode.SHOW.equals(mode)) {
			if(dokumentVersion.getKommentar() == null) {
				setEnabled(false);
				setToolTipText(title, tooltip + "<br><br>" + translator.translate("Kein Kommentar vorhanden."));
			}
		} else {
			// Rights decide visibility; the enabled state below depends separately on the version
			// itself.
			setReadWriteState(dokumentenkategorienregisterkarten.getRechte().isBearbeitenErlaubt() ? ReadWriteState.WRITEABLE : ReadWriteState.HIDDEN);
			Person user =(Person) launcher.getLoginPerson();
			boolean kommentarBearbeitbar = dokumentVersion.isKommentarBearbeitbar(user);
			setEnabled(kommentarBearbeitbar);
			Duration zeitbereichKommentarBearbeitenAsDuration = dokumentVersion.getDokument().getDokumentenkategorie().getZeitbereichKommentarBearbeitenAsDuration();
			// A zero duration turns the feature off for the whole category and is checked first,
			// so its reason wins over the later ones; a null duration skips this branch.
			if(zeitbereichKommentarBearbeitenAsDuration != null && zeitbereichKommentarBearbeitenAsDuration.equals(Duration.ZERO_DURATION)) {
				setToolTipText(title, tooltip + "<br><br>" + translator.translate("Die Funktion ist für diese Dokumentenkategorie deaktiviert."));
			} else if(!(dokumentVersion.getDokument().getLetzteVersion().equals(dokumentVersion))) {
				setToolTipText(title, tooltip + "<br><br>" + translator.translate("Dies ist nicht die letzte Version und kann nicht bearbeitet werden."));
			} else if(!(user.equals(dokumentVersion.getPerson()))) {
				setToolTipText(title, tooltip + "<br><br>" + translator.translate("Sie sind nicht der Ersteller dieser Version und können den Kommentar somit nicht bearbeiten."));
			} else {
				// The deadline is added only when it is non-null, and it is formatted through %s,
				// meaning the DateUtil string form.
				DateUtil kommentarBearbeitbarBis = dokumentVersion.kommentarBearbeitbarBis();
				if(kommentarBearbeitbarBis != null) {
					setToolTipText(title, tooltip + "<br><br>" + String.format(translator.translate("Der Kommentar kann von Ihnen bearbeitet werden bis %s."), kommentarBearbeitbarBis));
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// the edit time window may have expired since the last status update
		if(Mode.EDIT.equals(mode) && !(dokumentVersion.isKommentarBearbeitbar((Person) launcher.getLoginPerson()))) {
			// Refreshing instead of opening the dialog disables the action and shows the current
			// reason in the tooltip.
			updateStatus();
		} else {
			new ShowEditDocumentVersionCommentDialog(dokumentenkategorienregisterkarten.getRegisterkarteDokumente(), dokumentVersion, mode);
		}
	}
}
