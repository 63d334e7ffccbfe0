/*
 * Edits the number and name of one KontoElement and embeds a KontoKlassePanel for the same
 * element. setCurrentElement moves the listener registration to the new element, picks the border
 * title by element kind, fills both text fields and passes the element on. Committed text goes
 * back into the element through the fields' commit listeners. The number is trimmed and checked
 * with canSetNummer first, while the name is written unchecked. Changes to "nummer" or "name"
 * reported through attributeChanged are copied back into the fields, and the fields and class
 * panel are created lazily by their getters.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.document.TextDocument;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.kte.panels.kontoklasse.KontoKlassePanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class KontoBasisPanel extends JMABPanel implements EMPSObjectListener {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private KontoElement currentElement;
	private AscTextField<String> textFeldNummer;
	private AscTextField<String> textFeldName;
	private KontoKlassePanel kontoKlassePanel;

	public KontoBasisPanel(final LauncherInterface launcher, final ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		// launcher and module are assigned first because the lazy getters called from initLayout
		// use both.
		initLayout();
	}

	private void initLayout() {
		setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } }));
		setBorder(BorderFactory.createTitledBorder(""));
		add(getTextFeldNummer(), "0,0");
		add(getTextFeldName(), "0,1");
		add(getKontoKlassePanel(), "0,2");
	}

	public void setCurrentElement(final KontoElement element) {
		// A null element is ignored, so the panel keeps showing and listening to the previous
		// element.
		if (element != null) {
			if (currentElement != null) {
				currentElement.removeEMPSObjectListener(this);
			}
			currentElement = element;
			currentElement.addEMPSObjectListener(this);
			// Title precedence: a Konto wins, then virtual (Bilanzkonto), then Rechenkonto;
			// anything else is titled Kontogruppe.
			if (currentElement.getIskonto()) {
				setBorder(javax.swing.BorderFactory.createTitledBorder(null, tr("Konto")));
			}
			else {
				// Only non-Konto elements get a fresh TextDocument built with Integer.MAX_VALUE;
				// for a Konto the number field keeps its current document.
				getTextFeldNummer().setDocument(new TextDocument(Integer.MAX_VALUE));
				if (currentElement.getIsVirtual()) {
					setBorder(javax.swing.BorderFactory.createTitledBorder(null, tr("Bilanzkonto")));
				}
				else if (currentElement.getIsRechenKonto()) {
					setBorder(javax.swing.BorderFactory.createTitledBorder(null, tr("Rechenkonto")));
				}
				else {
					setBorder(javax.swing.BorderFactory.createTitledBorder(null, tr("Kontogruppe")));
				}
			}
			getTextFeldNummer().setValue(currentElement.getNummer());
			getTextFeldName().setValue(currentElement.getName());
			getKontoKlassePanel().setKontoElement(element);
		}
	}

	private KontoElement getCurrenElement() {
		return currentElement;
	}

	private AscTextField<String> getTextFeldNummer() {
		if (textFeldNummer == null) {
			textFeldNummer = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption("Nummer").nullAllowed(false).mandatory().get();
			textFeldNummer.addCommitListener(new CommitListener<String>() {
				public void valueCommited(final de.belnevex.base.ui.textfield.AscTextField<String> textField) {
					if (getCurrenElement() != null) {
						// Example: a committed value of "  4711 " becomes "4711"; a null value
						// becomes the empty string, which canSetNummer then judges.
						final String nummer = textField.getValue() == null ? "" : textField.getValue().trim();
						if (getCurrenElement().canSetNummer(nummer)) {
							getCurrenElement().setNummer(nummer);
						}
						else {
							UiUtils.showMessageDialog(module.getFrame(), tr("Die angegebene Nummer ist nicht gültig. Sie hat ein falsches Format oder existiert bereits."), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
									launcher.getTranslator());
							// On rejection the field is reset to the number the element still
							// holds, so a rejected number does not stay in the field after the
							// dialog.
							textField.setValue(getCurrenElement().getNummer());
						}
					}
				}
			});
		}
		return textFeldNummer;
	}

	private AscTextField<String> getTextFeldName() {
		if (textFeldName == null) {
			textFeldName = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption("Name").nullAllowed(false).mandatory().get();
			textFeldName.addCommitListener(new CommitListener<String>() {
				public void valueCommited(final de.belnevex.base.ui.textfield.AscTextField<String> textField) {
					if (getCurrenElement() != null) {
						// The name is written as entered, without trimming or a validity check.
						getCurrenElement().setName(textField.getValue());
					}
				}
			});
		}
		return textFeldName;
	}

	private String tr(final String text) {
		return launcher.getTranslator().translate(text);
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		// Fields are updated from the notifying object itself, not from currentElement; attributes
		// other than nummer and name, matched ignoring case, are ignored.
		if (theObject instanceof KontoElement) {
			final KontoElement kontoElemenet = (KontoElement) theObject;

			if (attribute.equalsIgnoreCase("nummer")) {
				getTextFeldNummer().setValue(kontoElemenet.getNummer());
			}
			else if (attribute.equalsIgnoreCase("name")) {
				getTextFeldName().setValue(kontoElemenet.getName());
			}
		}
	}

	private KontoKlassePanel getKontoKlassePanel() {
		if (kontoKlassePanel == null) {
			kontoKlassePanel = new KontoKlassePanel(launcher, module, module.getFrame());
			kontoKlassePanel.setEMPSModulAbbildId("M_KTE.L_Funktionen.D_KontoKlassenBearbeiten");
		}
		return kontoKlassePanel;
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {}


	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {}
}
