/*
 * Shows the change history of one task as read-only HTML and keeps that view current. setObject
 * takes a PaamAufgabe, registers this panel as listener on it and on each of its
 * PaamAufgabenverarbeitung entries, and renders them through getHistorieAsHtmlString into a single
 * lazily created text pane. The three listener callbacks rebuild the whole view when an entry of
 * the current task is created, changed or deleted. removeAllEMPSObjectListener detaches the panel
 * from the task and its entries, so it must run while paamAufgabe still refers to the task that
 * was registered.
 */
package de.belnevex.emps.avm.gui.information.aufgaben;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung;

import java.awt.Dimension;
import java.awt.Window;
import java.text.DateFormat;
import java.util.List;

/**
 * Form panel whose only content is a scrollable HTML pane holding the history of the task
 * currently set.
 */
public class HistorienPanel extends AbstractForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;


	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	/**
	 * Task whose history is shown; null after setObject receives anything that is not a
	 * PaamAufgabe, including null.
	 */
	private PaamAufgabe paamAufgabe;
	private AscTextPaneHtml historienTextPane;

	public HistorienPanel(Window window, LauncherInterface launcherInterface,
			ModuleInterface moduleInterface) {
		super(launcherInterface);

		this.parentWindow = window;
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;

		super.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Historie"); //$NON-NLS-1$
		// One row and one column, both FILL, so the scroll pane added at cell "0,0" takes all
		// space except the 3-pixel gaps.
		final TableLayout tableLayout = new TableLayout(new double[][] {
				{ TableLayout.FILL }, { TableLayout.FILL } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		// Calling getHistorienTextPane here creates the pane during construction, so later callers
		// always get this same instance.
		add(new JMABScrollPane(this.launcherInterface,
				getHistorienTextPane()),
				"0,0"); 
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	/**
	 * Lazily creates the pane once and returns the cached instance afterwards.
	 */
	private AscTextPaneHtml getHistorienTextPane() {
		if (historienTextPane == null) {
			historienTextPane = new AscTextPaneHtml(getLauncherInterface(),
					getLauncherInterface().getTranslator()) {
				private static final long serialVersionUID = -3328135012086719150L;

				// A pressed object link opens the open-with menu for that link, using this panel's
				// module and launcher.
				@Override
				public void objectLinkPressed(String admileoObjectLink) {

					VerknuepfungKopierenAction.showOpenWithMenu(admileoObjectLink,
							HistorienPanel.this.getModuleInterface(), HistorienPanel.this.getLauncherInterface());
				}
			};
			historienTextPane.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_Historie");
			// Not editable, so the generated history cannot be changed by the user, but still
			// enabled so it stays usable for its links.
			historienTextPane.setEditable(false);
			historienTextPane.setEnabled(true);
			historienTextPane.addHyperlinkListener();
		}

		return historienTextPane;
	}

	@Override
	public void removeAllEMPSObjectListener() {

		// Does nothing when no task is set, because then no listeners were registered by
		// setObject.
		if (paamAufgabe != null) {
			paamAufgabe.removeEMPSObjectListener(this);
			final List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = paamAufgabe
					.getAllPaamAufgabenverarbeitung();
			for (PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung) {
				paamAufgabenverarbeitung.removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {

		// Also covers null: the panel is disabled and the text cleared so no stale history of a
		// previous task stays visible.
		if (!(object instanceof PaamAufgabe)) {

			paamAufgabe = null;
			setEnabled(false);
			getHistorienTextPane().setText(null);
			return;
		}

		paamAufgabe = (PaamAufgabe) object;
		paamAufgabe.addEMPSObjectListener(this);
		final List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = paamAufgabe
				.getAllPaamAufgabenverarbeitung();
		// Listening on every entry lets attributeChanged react to edits of existing history
		// entries, not only to changes on the task.
		for (PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung) {
			paamAufgabenverarbeitung.addEMPSObjectListener(this);
		}
		setEnabled(true);

		// The preferred width follows the module frame minus 89 pixels, with a fixed height of
		// 150; for a frame 1000 pixels wide the pane asks for 911 x 150. Skipped when the module,
		// its frame or the size is missing.
		if (getModuleInterface() != null && getModuleInterface().getFrame() != null && getModuleInterface().getFrame().getSize() != null) {
			getHistorienTextPane().setPreferredSize(new Dimension((int) getModuleInterface().getFrame().getSize().getWidth() - 89, 150));
		}

		getHistorienTextPane().setText(getHistorieAsHtmlString(paamAufgabe));
		// Moves the caret to the start so the view opens at the subject line instead of wherever
		// setText left it.
		getHistorienTextPane().setCaretPosition(0);
	}

	/**
	 * Builds one HTML document: a bold subject line, then a block per entry in list order, each
	 * closed by a horizontal rule. Every text comes from the translator as a format pattern, so
	 * translated patterns must keep the same placeholders in the same order.
	 */
	private String getHistorieAsHtmlString(PaamAufgabe aufgabe) {

		final Translator translator = TranslatorTexteAsm.getTranslator();
		final StringBuffer historie = new StringBuffer();
		historie.append("<html>");

		historie.append("<p style=\"margin-top:0\" align=\"left\">");
		historie.append("<b>");
		historie.append(String.format(translator.translate("Betreff: %1s"),
				aufgabe.getBetreff()));
		historie.append("</b>");
		historie.append("<hr>");
		historie.append("</p>");

		final List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = aufgabe
				.getAllPaamAufgabenverarbeitung();
		for (PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung) {

			// Date and time in MEDIUM style for the default locale, created anew for each entry.
			final String erstellungsdatum = DateFormat.getDateTimeInstance(
					DateFormat.MEDIUM, DateFormat.MEDIUM).format(
					paamAufgabenverarbeitung.getErstelltAm());

			String ersteller = null;
			if (paamAufgabenverarbeitung.getErsteller() != null) {

				ersteller = paamAufgabenverarbeitung.getErsteller()
						.getName();
			}

			final String neuerBearbeiter = paamAufgabenverarbeitung
					.getBearbeiter() != null ? paamAufgabenverarbeitung
					.getBearbeiter().getName() : null;
			final String alterBearbeiter = paamAufgabenverarbeitung
					.getBearbeiterVorher() != null ? paamAufgabenverarbeitung
					.getBearbeiterVorher().getName() : null;

			final String neuerZustand = paamAufgabenverarbeitung
					.getPaamZustand() != null ? paamAufgabenverarbeitung
					.getPaamZustand().getName() : null;
			final String alterZustand = paamAufgabenverarbeitung
					.getPaamZustandVorher() != null ? paamAufgabenverarbeitung
					.getPaamZustandVorher().getName() : null;

			final String kommentar = paamAufgabenverarbeitung
					.getBeschreibung();

			historie.append("<p style=\"margin-top:0\" align=\"left\">");
			historie.append("<u>");
			// An entry without a creator is presented as an automated change by the system.
			if (ersteller != null) {
				historie.append(String
						.format(translator.translate("Die Änderung wurde vorgenommen am %1s von %2s"), erstellungsdatum, ersteller));
            } else {
                historie.append(String
                        .format(translator.translate("Die Änderung wurde vorgenommen am %1s vom System (automatisiert)"), erstellungsdatum));
            }
            historie.append("</u>");
			historie.append("</p>");

			// The flag alone does not produce a line; if both the old and the new editor are null,
			// the entry shows no editor item. With old "A" and new null, the second wording
			// reports that "A" was removed and no editor set.
			if (paamAufgabenverarbeitung.isBearbeiterwechsel()) {
				if (alterBearbeiter != null || neuerBearbeiter != null) {
					historie.append("<li><p style=\"margin-top:0\" align=\"left\">");
					if (alterBearbeiter != null && neuerBearbeiter != null) {
						historie.append(String
								.format(translator
										.translate("Der Bearbeiter wurden von %1s zu %2s gewechselt."),
										alterBearbeiter, neuerBearbeiter));
					} else if (alterBearbeiter != null) {
						historie.append(String
								.format(translator
                                                .translate("Der Bearbeiter wurde gewechselt. Der vorherige Bearbeiter war %1s. Es wurde kein neuer Bearbeiter gesetzt."),
										alterBearbeiter));
					} else if (neuerBearbeiter != null) {
						historie.append(String
								.format(translator
                                                .translate("Der Bearbeiter wurde gewechselt. Es war zuvor kein Bearbeiter gesetzt. Der neue Bearbeiter ist %1s."),
										neuerBearbeiter));
					}
					historie.append("</p></li>");
				}
			}

			// Same three-way choice as for the editor, with state names quoted; both null again
			// yields no item even when the flag is set.
			if (paamAufgabenverarbeitung.isZustandswechsel()) {
				if (alterZustand != null || neuerZustand != null) {
					historie.append("<li><p style=\"margin-top:0\" align=\"left\">");
					if (alterZustand != null && neuerZustand != null) {
						historie.append(String
								.format(translator
										.translate("Der Zustand wurden von '%1s' auf '%2s' gewechselt."),
										alterZustand, neuerZustand));
					} else if (alterZustand != null) {
						historie.append(String
								.format(translator
                                                .translate("Der Zustand wurde gewechselt. Der vorherige Zustand war '%1s'. Es wurde kein neuer Zustand gesetzt."),
										alterZustand));
					} else if (neuerZustand != null) {
						historie.append(String
								.format(translator
                                                .translate("Der Zustand wurde gewechselt. Es war zuvor kein Zustand gesetzt. Der neue Zustand ist '%1s'."),
										neuerZustand));
					}
					historie.append("</p></li>");
				}
			}

			if (paamAufgabenverarbeitung.isBeziehungZurUrsprungsaufgabe()) {
				historie.append("<li><p style=\"margin-top:0\" align=\"left\">");
				historie
						.append(String
								.format(translator
										.translate("Diese Aufgabe bezieht sich auf die Aufgabe mit der Nummer: %1s"),
												paamAufgabenverarbeitung.getErstelltAusPaamAufgabe() == null ? "?": paamAufgabenverarbeitung
														.getErstelltAusPaamAufgabe().getNummer()));
				historie.append("</p></li>");
			}

			if (paamAufgabenverarbeitung.isBeziehungZurKopie()) {
				historie.append("<li><p style=\"margin-top:0\" align=\"left\">");
				historie
						.append(String
								.format(translator
										.translate("Aus dieser Aufgabe wurde die Aufgabe mit der folgenden Nummer erstellt: %1s"),
												paamAufgabenverarbeitung.getErstellteKopiePaamAufgabe() == null ? "?" : paamAufgabenverarbeitung
														.getErstellteKopiePaamAufgabe().getNummer()));
				historie.append("</p></li>");
			}

			// The comment text is appended after its label item, outside any list item, after
			// passing through StringUtils.entferneTagHtml.
			if (paamAufgabenverarbeitung.isKommentar() && kommentar != null) {
				historie.append("<li><p style=\"margin-top:0\" align=\"left\">");
				historie.append(translator
						.translate("Folgender Kommentar wurde hinterlegt:"));
				historie.append("</p></li>");
				historie.append(StringUtils.entferneTagHtml(kommentar));
			}

			historie.append("<hr>");

		}

		historie.append("</html>");

		return historie.toString();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (paamAufgabe == null) {
			enabled = false;
		}
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object value) {

		// Only entries whose task equals the current one trigger a rebuild; with no task set,
		// equals(null) is false and nothing happens.
		if (theObject instanceof PaamAufgabenverarbeitung) {

			final PaamAufgabenverarbeitung paamAufgabenverarbeitung = (PaamAufgabenverarbeitung) theObject;

			if (paamAufgabenverarbeitung.getPaamAufgabe() != null
					&& paamAufgabenverarbeitung.getPaamAufgabe().equals(paamAufgabe)) {

				// Rebuilds the full text and re-registers listeners through setObject instead of
				// updating a single line.
				setObject(paamAufgabe);
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

		if (theObject instanceof PaamAufgabenverarbeitung) {

			final PaamAufgabenverarbeitung paamAufgabenverarbeitung = (PaamAufgabenverarbeitung) theObject;
			if (paamAufgabenverarbeitung.getPaamAufgabe() != null
					&& paamAufgabenverarbeitung.getPaamAufgabe().equals(
							paamAufgabe)) {

				// A new entry of the current task is shown and, through setObject, also gets this
				// panel registered as its listener.
				setObject(paamAufgabe);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

		if (theObject instanceof PaamAufgabenverarbeitung) {
			final PaamAufgabenverarbeitung paamAufgabenverarbeitung = (PaamAufgabenverarbeitung) theObject;
			if (paamAufgabenverarbeitung.getPaamAufgabe() != null
					&& paamAufgabenverarbeitung.getPaamAufgabe().equals(
							paamAufgabe)) {

				// A deleted entry of the current task disappears from the history once setObject
				// re-renders from getAllPaamAufgabenverarbeitung.
				setObject(paamAufgabe);
			}
		}
	}
}
