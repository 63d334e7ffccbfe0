/*
 * Offers a menu or toolbar action that opens the comment dialog for one document version, either
 * to read the comment or to edit it. The constructor picks a translated label and tooltip by mode,
 * sets the icon, then calls updateStatus. updateStatus decides whether the action is enabled or
 * hidden and appends the reason to the tooltip. On click in edit mode the edit right is checked
 * again, so a right lost since construction only refreshes the action and opens no dialog.
 */
package de.belnevex.emps.base.dms.ui.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumenteTopPanel;
import de.belnevex.emps.base.dms.ui.dialog.ShowEditDocumentVersionCommentDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;

import java.awt.event.ActionEvent;

public class ShowEditDocumentVersionCommentAction extends VisibilityAbstractAction {
	private static final long serialVersionUID = 8397917374166825415L;
	private final DokumentVersion dokumentVersion;
	private final RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten;
	private final LauncherInterface launcher;
	private final ShowEditDocumentVersionCommentDialog.Mode mode;;
	private final Translator translator;
	/**
	 * Title and tooltip are kept as fields so updateStatus can rebuild the tooltip with an extra
	 * reason appended after two line breaks.
	 */
	private String title;
	private String tooltip;

	public ShowEditDocumentVersionCommentAction(RegisterkarteDokumenteTopPanel dokumentenkategorienregisterkarten, DokumentVersion dokumentVersion, ShowEditDocumentVersionCommentDialog.Mode mode) {
		super(dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getLauncher());
		this.dokumentenkategorienregisterkarten = dokumentenkategorienregisterkarten;
		this.dokumentVersion = dokumentVersion;
		this.mode = mode;
		this.launcher = dokumentenkategorienregisterkarten.getRegisterkarteDokumente().getLauncher();
		this.translator = launcher.getTranslator();

		this.title = translator.translate("Kommentar bearbeiten");
		if (ShowEditDocumentVersionCommentDialog.Mode.SHOW.equals(mode)) {
			this.title = translator.translate("Kommentar anzeigen");
		}
		// An ellipsis character is appended to the translated title for the visible action name.
		putValue(NAME, title + "\u2026");

		this.tooltip = translator.translate("Ermöglicht dem Ersteller der letzten Version den Kommentar nachträglich zu bearbeiten.");
		if (ShowEditDocumentVersionCommentDialog.Mode.SHOW.equals(mode)) {
			this.tooltip = translator.translate("Zeigt den Versionskommentar an.");
		}
		putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, tooltip));

		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getTextEditor());

		updateStatus();
	}

	/**
	 * A null version disables the action. In SHOW mode the action is disabled only when the
	 * comment is null, and otherwise its enabled state is left untouched. Any mode other than
	 * SHOW, null included, takes the edit branch.
	 */
	private void updateStatus() {
		if (dokumentVersion == null) {
			setEnabled(false);
			return;
		}

		if (ShowEditDocumentVersionCommentDialog.Mode.SHOW.equals(mode)) {
			if (dokumentVersion.getKommentar() == null) {
				setEnabled(false);
				setToolTipText(title, tooltip + "<br><br>" + translator.translate("Kein Kommentar vorhanden."));
			}
		}
		else {
			// Users without edit rights on the category panel do not see the action at all, rather
			// than seeing it greyed out.
			setReadWriteState(dokumentenkategorienregisterkarten.getRechte().isBearbeitenErlaubt() ? ReadWriteState.WRITEABLE : ReadWriteState.HIDDEN);

			final Person user = (Person) launcher.getLoginPerson();

			// The enabled state comes only from isKommentarBearbeitbar. The reason chain below
			// runs whether or not editing is allowed, and the first matching case sets the
			// tooltip.
			final boolean kommentarBearbeitbar = dokumentVersion.isKommentarBearbeitbar(user);
			setEnabled(kommentarBearbeitbar);

			final Duration zeitbereichKommentarBearbeitenAsDuration = dokumentVersion.getDokument().getDokumentenkategorie().getZeitbereichKommentarBearbeitenAsDuration();
			// Only an explicit zero duration counts as switched off. A null duration skips this
			// message and falls through to the version and creator checks.
			if (zeitbereichKommentarBearbeitenAsDuration != null && zeitbereichKommentarBearbeitenAsDuration.equals(Duration.ZERO_DURATION)) {
				setToolTipText(title, tooltip + "<br><br>" + translator.translate("Die Funktion ist für diese Dokumentenkategorie deaktiviert."));
			}
			else if (!dokumentVersion.getDokument().getLetzteVersion().equals(dokumentVersion)) {
				setToolTipText(title, tooltip + "<br><br>" + translator.translate("Dies ist nicht die letzte Version und kann nicht bearbeitet werden."));
			}
			else if (!user.equals(dokumentVersion.getPerson_2())) {
				setToolTipText(title, tooltip + "<br><br>" + translator.translate("Sie sind nicht der Ersteller dieser Version und können den Kommentar somit nicht bearbeiten."));
			}
			else {
				final DateUtil kommentarBearbeitbarBis = dokumentVersion.kommentarBearbeitbarBis();
				// Without an end date the tooltip keeps its base text. With one, the date is put
				// in through %s, so its toString form is what the user sees.
				if (kommentarBearbeitbarBis != null) {
					setToolTipText(title, tooltip + "<br><br>" + String.format(translator.translate("Der Kommentar kann von Ihnen bearbeitet werden bis %s."), kommentarBearbeitbarBis));
				}
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (ShowEditDocumentVersionCommentDialog.Mode.EDIT.equals(mode)
				&& !dokumentVersion.isKommentarBearbeitbar((Person) launcher.getLoginPerson())) {
			// Edit rights can lapse between construction and click, for instance once the date
			// from kommentarBearbeitbarBis has passed. Refreshing here disables the action and
			// shows the reason instead of opening the dialog.
			updateStatus();
		}
		else {
			// The dialog calls setVisible in its own constructor, so creating it is enough and no
			// reference is kept.
			new ShowEditDocumentVersionCommentDialog(dokumentenkategorienregisterkarten.getRegisterkarteDokumente(), dokumentVersion, mode);
		}
	}
}
