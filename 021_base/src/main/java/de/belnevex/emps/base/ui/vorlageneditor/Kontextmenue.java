/*
 * Builds the right-click menu items of the template editor tree from the object under the cursor.
 * kontextMenue checks the object's type and adds one item. A template structure gets an add item
 * chosen by the structure's type, and an e-mail or document template gets a delete item. Each item
 * is built fresh with a listener that captures the clicked object, so the action works on that
 * object even if the selection changes later. Deleting asks for a yes/no confirmation first, and
 * adding a document template goes through a file chooser and a size check.
 */
package de.belnevex.emps.base.ui.vorlageneditor;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.FileChoice;
import de.belnevex.base.util.JxFile;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.EmailVorlage;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Implementiert die Kontext-Sensitiven Menüs des Vorlageneditors.
 *
 */
public class Kontextmenue extends AbstractKontextMenueEMPS {

	public Kontextmenue(LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcher);
		// The module is kept so that every dialog opened by the items can use its frame as parent.
		this.moduleInterface = moduleInterface;
	}

	private JMenuItem getEmailVorlageLoeschen(final EmailVorlage obj) {
		final Icon icon = graphic.getIconsForNavigation().getDelete();
		final JMABMenuItem itemEmailDelete = new JMABMenuItem(launcher, dict.translate("E-Mailvorlage löschen"), icon); //$NON-NLS-1$

		itemEmailDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The translated text receives the template name in its %1$s placeholder, so a
				// translation must keep that placeholder for the name to appear.
				String question = launcher.getTranslator().translate("<html>Möchten Sie die E-Mailvorlage <strong>%1$s</strong> löschen?</html>");
				question = String.format(question, obj.getName());
				// Only an explicit Yes deletes; No or closing the dialog returns a different
				// option and leaves the template untouched.
				final boolean delete = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), question,
						"Löschen", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION; //$NON-NLS-1$
				if (delete) {
					obj.removeFromSystem();
				}
			}
		});
		return itemEmailDelete;
	}

	/**
	 * Works like the e-mail delete item, but for a document template.
	 */
	private JMenuItem getBewerberEntfernen(final DokumentenVorlage obj) {
		final Icon icon = graphic.getIconsForNavigation().getDelete();
		final JMABMenuItem itemDokumentDelete = new JMABMenuItem(launcher, dict.translate("Dokumentenvorlage löschen"), icon); //$NON-NLS-1$

		itemDokumentDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String question = launcher.getTranslator().translate("<html>Möchten Sie die Dokumentenvorlage <strong>%1$s</strong> löschen?</html>");
				question = String.format(question, obj.getName());
				final boolean delete = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), question, "Löschen",
						JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
				if (delete) {
					obj.removeFromSystem();
				}
			}
		});
		return itemDokumentDelete;
	}

	private JMABMenuItem getInsertVorlageEmail(final VorlagenStruktur vorlagenStruktur) {
		final Icon icon = graphic.getIconsForNavigation().getAdd();
		final JMABMenuItem itemEmailAdd = new JMABMenuItem(launcher, dict.translate("E-Mailvorlage hinzufügen"), icon);
		itemEmailAdd.setToolTipText(dict.translate("Neue E-Mailvorlage erstellen"));
		itemEmailAdd.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				String translate = dict.translate("neue E-Mailvorlage");
				// The structure name is appended in brackets: for a structure named "Intern" the
				// name becomes the translated "neue E-Mailvorlage" followed by " (Intern)".
				translate += " (" + vorlagenStruktur.getName() + ")";
				// The new template gets the login person's language; the remaining three arguments
				// are passed as null.
				vorlagenStruktur.createAndGetEmailVorlage(launcher.getLoginPerson().getSprache(), translate, null, null, null);
			}
		});
		return itemEmailAdd;
	}

	private void showMessage(final String message) {
		final String text = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(moduleInterface.getFrame(), message, text, JOptionPane.INFORMATION_MESSAGE);
	}

	private JMABMenuItem getInsertVorlageDokument(final VorlagenStruktur vorlagenStruktur) {

		final Icon icon = graphic.getIconsForNavigation().getAdd();
		final JMABMenuItem itemDokumentAdd = new JMABMenuItem(launcher, dict.translate("Dokumentenvorlage hinzufügen"), icon);
		itemDokumentAdd.setToolTipText(dict.translate("Neue Dokumentenvorlage erstellen"));
		itemDokumentAdd.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				FileChoice dateiaus;
				dateiaus = new FileChoice(moduleInterface.getComponent(), ".dotx", "*.dotx", 0, //$NON-NLS-1$//$NON-NLS-2$
						dict.translate("Datei laden"), null); //$NON-NLS-1$
				// A null path is treated as no file chosen; then nothing is created and no message
				// appears.
				if (dateiaus.getPath() != null) {
					final JxFile file = new JxFile(dateiaus.getPath());
					// The limit is in bytes and strict: a file of exactly 10,000,000 bytes is
					// accepted, while one of 10,000,001 bytes only shows the message.
					if (file.length() > 10000000) {
						showMessage(dict.translate(
									"<html>Die maximale Dateigröße ist überschritten.<br>Die Datei muss kleiner als 10MB sein."
											+ "<br>Es wurde keine Dokumentenvorlage erzeugt</html>"));
					} else {
						final DokumentenVorlage doku = vorlagenStruktur.createAndGetDokumentenVorlage(file, null);
						// The language falls back from the login person's language to the system
						// language; if both are null, the template keeps the language it was
						// created with.
						ISprachen sprache = launcher.getLoginPerson().getSprache();
						if (sprache == null) {
							sprache = launcher.getSystemSprache();
						}
						if (sprache != null) {
							// The cast requires the ISprachen instance to be a Sprachen.
							doku.setSprache((Sprachen) sprache);
						}
						String translate = dict.translate("<html>Die Datei <strong>%1$s</strong> wurde hochgeladen</html>");
						// The success message names the uploaded file through the same %1$s
						// placeholder.
						translate = String.format(translate, file.getFilename());
						showMessage(translate);
					}
				}
			}
		});

		return itemDokumentAdd;
	}

	public void setTree(final JEMPSTree tree) {}

	@Override
	protected void kontextMenue(final Object obj, final int x, final int y) {
		// A null object, or any type not handled below, adds no item; a structure whose type is
		// neither e-mail nor document also adds none.
		if (obj != null) {
			if (obj instanceof VorlagenStruktur) {
				final VorlagenStruktur vorlagenStruktur = (VorlagenStruktur) obj;
				if (vorlagenStruktur.getTyp() == VorlagenStruktur.TYP_EMAIL) {
					add(getInsertVorlageEmail(vorlagenStruktur));
				} else if (vorlagenStruktur.getTyp() == VorlagenStruktur.TYP_DOKUMENTE) {
					add(getInsertVorlageDokument(vorlagenStruktur));
				}
			} else if (obj instanceof EmailVorlage) {
				add(getEmailVorlageLoeschen((EmailVorlage) obj));
			} else if (obj instanceof DokumentenVorlage) {
				add(getBewerberEntfernen((DokumentenVorlage) obj));
			}
		}
	}
}
