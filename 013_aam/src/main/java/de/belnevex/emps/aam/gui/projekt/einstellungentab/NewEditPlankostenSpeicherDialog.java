/*
 * Modal dialog for creating a new planned-cost store or editing an existing one; a null pks means
 * create mode. The constructor chosen sets the mode and stores the project root element, then
 * init() builds a header, the input panel and an OK/cancel bar. On OK, checkForErrors() validates
 * name, project element and account. Only when that passes is the store created through the data
 * server or updated in place, after which the dialog closes. A failed check shows a message and
 * leaves the dialog open.
 */
package de.belnevex.emps.aam.gui.projekt.einstellungentab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.aam.Kostengruppe;
import de.belnevex.emps.server.dataModel.aam.Plankostenspeicher;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class NewEditPlankostenSpeicherDialog extends ParentModalDialog {

	private static final long serialVersionUID = -3502287823417322578L;

	private final LauncherInterface launcher;
	private final Translator translator;
	private Plankostenspeicher pks;
	private final ProjektElement elem;

	private NewEditPlankostenspeicherPanel middlePanel;

	private OkAbbrButtonPanel bottomPanel;
	private final AamController ctr;

	public NewEditPlankostenSpeicherDialog(AamController ctr, ProjektElement elem) {
		super(ctr.getGui(), true);
		this.ctr = ctr;
		// Only the root element is kept; it is handed to the input panel, which uses it as the
		// root for choosing the project element.
		this.elem = elem.getRootElement();

		this.launcher = ctr.getLauncher();
		this.translator = launcher.getTranslator();

		init();
	}

	public NewEditPlankostenSpeicherDialog(AamController ctr, Plankostenspeicher pks) {
		super(ctr.getGui(), true);
		this.ctr = ctr;
		this.pks = pks;

		this.launcher = ctr.getLauncher();
		this.translator = launcher.getTranslator();

		// In edit mode the root comes from the store's own project element, so pks must have one.
		this.elem = pks.getProjektElement().getRootElement();

		init();
	}

	private void init() {
		final String title;

		if (pks != null) {
			title = translator.translate("Plankostenspeicher editieren");
		} else {
			title = translator.translate("Neuer Plankostenspeicher");
		}

		super.setTitle(title);

		// The content must be set before pack() so the dialog is sized to the header, input panel
		// and button bar.
		setContentPane(getMainPanel());
		setLocationRelativeTo(ctr.getGui());
		pack();

	}

	private JPanel getMainPanel() {
		final JPanel result =  new JPanel(new BorderLayout());

		final String title;

		if (pks != null) {
			title = translator.translate("Plankostenspeicher editieren");
		} else {
			title = translator.translate("Neuer Plankostenspeicher");
		}

		final JxImageIcon icon = launcher.getGraphic().getIconsForNavigation().getAdd();
		final JPanel topPanel = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(200,70), title, JxHintergrundPanel.PICTURE_RED);

		if (pks == null) {
			// Create mode passes the root element; edit mode passes the store so the fields start
			// with its values.
			middlePanel = new NewEditPlankostenspeicherPanel(ctr, this, elem);
		} else {
			middlePanel = new NewEditPlankostenspeicherPanel(ctr, this, pks);
		}

		bottomPanel = new OkAbbrButtonPanel(true);
		bottomPanel.addOKButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				if (!checkForErrors()) {
					//new Plankostenspeicher -> Anlegen
					final String name = middlePanel.getPlankostenSpeicherName();
					final String beschreibung = middlePanel.getPlankostenspeicherBeschreibung();
					final ProjektElement element = middlePanel.getPlankostenspeicherProjektelement();
					final KontoElement konto = middlePanel.getPlankostenspeicherKonto();
					final Kostengruppe kostenGruppe = middlePanel.getPlankostenspeicherKostenGruppe();
					final boolean useKostenGruppe = middlePanel.getIsKontoByKostengruppe();

					if (pks == null) {
						// Create mode uses data-server column names as the map keys and the domain
						// objects as the values; the new object is then fetched by its returned
						// id.
						final HashMap<String, Object> attribs =  new HashMap<>();
						attribs.put("beschreibung", beschreibung);
						attribs.put("kontoelement_id", konto);
						attribs.put("name", name);
						attribs.put("projektelement_id", element);

						final long newId = launcher.getDataserver().createObject(Plankostenspeicher.class, attribs);
						final Plankostenspeicher newPks = (Plankostenspeicher) launcher.getDataserver().getObject(newId);
						
						// The cost-group link needs an existing object, so it is applied after
						// creation and only when the account comes from a cost group.
						if (middlePanel.getIsKontoByKostengruppe()) {
							newPks.setXKostengruppeKontoelement(kostenGruppe, konto);
						}
					} //Editieren
					else {
						//Werte neu setzen
						pks.setName(name);
						pks.setBeschreibung(beschreibung);
						// With a cost group, the link and the account are both set; otherwise the
						// link is cleared and only the account is set directly.
						if (useKostenGruppe) {
							pks.setXKostengruppeKontoelement(kostenGruppe, konto);
							pks.setKonto(konto);
						}
						else {
							pks.setXKostengruppeKontoelement(null);
							pks.setKonto(konto);
						}
						pks.setProjektElement(element);
						
						if (middlePanel.getIsKontoByKostengruppe()) {
							pks.setXKostengruppeKontoelement(kostenGruppe, konto);
						}
					}

					// Reached only when validation passed; on errors the dialog stays open for
					// correction.
					setVisible(false);
					dispose();
				}
			}
		});

		result.add(topPanel, BorderLayout.PAGE_START);
		result.add(middlePanel, BorderLayout.CENTER);
		result.add(bottomPanel, BorderLayout.PAGE_END);

		return result;
	}

	private boolean checkForErrors() {
		boolean hasErrors = false;

		final String name = middlePanel.getPlankostenSpeicherName();
		final ProjektElement element = middlePanel.getPlankostenspeicherProjektelement();
		final KontoElement konto = middlePanel.getPlankostenspeicherKonto();
		// The translated template has one %s slot that receives the HTML list; for example, with
		// an empty name and no account the list holds two li items.
		String errors = translator.translate("<html>Plankostenspeicher kann nicht angelegt werden:%s</html>");
		final StringBuffer errorList = new StringBuffer("<ul>");

		if (name == null || name.isEmpty()) {
			hasErrors = true;
			errorList.append("<li>" + translator.translate("Bitte geben Sie einen Namen an") + "</li>");
		}

		if (element == null) {
			hasErrors = true;
			errorList.append("<li>" + translator.translate("Bitte geben Sie ein Projektelement an") + "</li>");
		}

		if (konto == null) {
			hasErrors = true;
			errorList.append("<li>" + translator.translate("Bitte geben Sie ein Konto an") + "</li>");
		}

		errorList.append("</ul>");

		if (hasErrors) {
			errors = String.format(errors, errorList);
			JOptionPane.showConfirmDialog(this, errors, translator.translate("Fehler beim Anlegen"), JOptionPane.OK_CANCEL_OPTION);
		}

		return hasErrors;
	}

}
