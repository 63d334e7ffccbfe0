/*
 * Dialog for creating or editing the GDI export parameter for one business area
 * (Geschaeftsbereich). The parameter holds a cost centre, a maximum hierarchy level, a
 * project-type text and two flags. Both constructors build the same six-row form from lazily
 * created field getters. One starts from defaults and, on OK, creates a new object through the
 * data server; the other preloads the fields from a given parameter and, on OK, writes the edited
 * values back through its setters. Both reject OK when another stored parameter already uses the
 * chosen business area, and the caller reads the outcome through getParameter.
 */
package de.belnevex.emps.server.jobs.fem.gdi;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.ExportGdiParameter;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportGdiProjektDialog extends AdmileoDialog {
	private static final Logger log = LoggerFactory.getLogger(ExportGdiProjektDialog.class);

	/**
	 * These inputs are filled on the first call of the matching getter, which both constructors
	 * make while building the layout, so access them only through the getters.
	 */
	private AscComboBox geschaeftsbereichComboBox;
	private AscComboBox kostenstelleComboBox;
	private AscTextField<Integer> hierarchieEbeneTextField;
	private AscTextField<String> feldProjektArtTextFeld;
	private AscCheckBox feldProjektBearbeiterLeerCheckBox;
	private AscCheckBox abweichendeKostenstelleCheckBox;
	/**
	 * In create mode this is null until an OK succeeds and then holds the newly created object; in
	 * edit mode it is the object passed in, changed in place.
	 */
	private ExportGdiParameter parameter;

	public ExportGdiProjektDialog(final LauncherInterface launcher, final ModuleInterface module, final Window owner) {
		super(owner, module, launcher);

		setTitle(getTranslator().translate("Parameter anlegen"));
		setIcon(getGraphic().getIconsForNavigation().getAdd());

		// One filling column and six rows of preferred height, one per input; the "column,row"
		// constraints below stack the inputs in that order.
		getMainPanel().setLayout(new JxTableLayout(
				new double[][] {
					{ JxTableLayout.FILL },
					{ JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED}
				}));

		getMainPanel().add(getGeschaeftsbereichComboBox(), "0,0");
		getMainPanel().add(getKostenstelleComboBox(), "0,1");
		getMainPanel().add(getHierarchieEbeneTextField(), "0,2");
		getMainPanel().add(getFeldProjektArtTextFeld(), "0,3");
		getMainPanel().add(getAbweichendeKostenstelleCheckBox(), "0,4");
		getMainPanel().add(getFeldProjektBearbeiterLeerCheckBox(), "0,5");

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK validates and creates; any other command, such as cancel, only closes the dialog and
		// leaves parameter null.
		addDoActionListenerList(command -> {
			if (CommandActions.OK.equals(command)) {
				try {
					// The casts rely on the combo models holding only Geschaeftsbereich and
					// Costcentre items, which is how the getters below fill them.
					final Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich) getGeschaeftsbereichComboBox().getSelectedItem();
					final Costcentre kostenstelle = (Costcentre) getKostenstelleComboBox().getSelectedItem();
					// Unboxed to int; the field is built with nullAllowed(false) and a minimum of
					// 0, so a non-negative integer is expected here.
					final int maxHierarchieEbene = (int) getHierarchieEbeneTextField().getValue();
					final boolean abweichendeKostenstelle = getAbweichendeKostenstelleCheckBox().isSelected();
					boolean bearbeiterLeer = getFeldProjektBearbeiterLeerCheckBox().isSelected();
					String projektStartText = getFeldProjektArtTextFeld().getValue();

					// Loads every stored parameter and looks for one with the same business area;
					// findAny is enough because only existence matters. A match blocks creation,
					// so this dialog never adds a second parameter for a business area.
					final List<ExportGdiParameter> allParameter = launcher.getDataserver().getAllEMPSObjects(ExportGdiParameter.class, null);
					final ExportGdiParameter match = allParameter.stream().filter(param -> Objects.equals(param.getGeschaeftsbereich(), geschaeftsbereich)).findAny().orElse(null);

					if (match != null) {
						UiUtils.showMessageDialog(module.getFrame(), getTranslator().translate("Für den Geschäftsbereich existiert bereits eine Zuordnung."),
								JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
					} else {
						// The keys are the persistent attribute names of ExportGdiParameter; the
						// business area and cost centre are stored by id, not as objects.
						final HashMap<String, Object> attributes = new HashMap<String, Object>();
						attributes.put("a_geschaeftsbereich_id", geschaeftsbereich.getId());
						attributes.put("a_costcentre_id", kostenstelle.getId());
						attributes.put("max_projektstruktur_hierarchie_ebene", maxHierarchieEbene);
						attributes.put("kostenstelle_erfassen_fuer_pse", abweichendeKostenstelle);
						attributes.put("feld_mitarbeiter_leer", bearbeiterLeer);
						attributes.put("feld_projekt_art", projektStartText);
						// createObject returns an identifier that getObject resolves into the
						// stored object, which then becomes the result of getParameter.
						this.parameter = (ExportGdiParameter) getLauncherInterface().getDataserver().getObject(getLauncherInterface()
								.getDataserver().createObject(ExportGdiParameter.class, attributes));
						// Only a successful create closes the dialog; after the duplicate message
						// it stays open so the user can choose another business area.
						dispose();
						setVisible(false);
					}
				} catch (Exception e) {
					// Any exception during lookup, casting or creation keeps the dialog open,
					// shows a generic message and logs the stack trace.
					UiUtils.showMessageDialog(module.getFrame(), getTranslator().translate("Beim Anlegen ist ein Fehler aufgetreten."),
							JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
					log.error("Exception", e);
				}
			} else {
				dispose();
				setVisible(false);
			}
		});

		setSpaceArroundMainPanel(true);
		removeDefaultButton();
		pack();
	}

	public ExportGdiProjektDialog(final LauncherInterface launcher, final ModuleInterface module, final Window owner,
			final ExportGdiParameter parameter) {
		super(owner, module, launcher);
		// Must be non-null: it is read below to preload the fields and changed later by the OK
		// handler.
		this.parameter = parameter;

		setTitle(getTranslator().translate("Parameter bearbeiten"));
		setIcon(getGraphic().getIconsForNavigation().getEdit());

		getMainPanel().setLayout(new JxTableLayout(
				new double[][] {
						{ JxTableLayout.FILL },
						{ JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED }
				}));

		getMainPanel().add(getGeschaeftsbereichComboBox(), "0,0");
		getMainPanel().add(getKostenstelleComboBox(), "0,1");
		getMainPanel().add(getHierarchieEbeneTextField(), "0,2");
		getMainPanel().add(getFeldProjektArtTextFeld(), "0,3");
		getMainPanel().add(getAbweichendeKostenstelleCheckBox(), "0,4");
		getMainPanel().add(getFeldProjektBearbeiterLeerCheckBox(), "0,5");

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(command -> {
			if (CommandActions.OK.equals(command)) {
				try {
					final Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich) getGeschaeftsbereichComboBox().getSelectedItem();
					final Costcentre kostenstelle = (Costcentre) getKostenstelleComboBox().getSelectedItem();

					// Example: editing the parameter of area A and keeping A finds that same
					// parameter as the match and passes; switching to area B, which already has
					// its own parameter, shows the error.
					final List<ExportGdiParameter> allParameter = launcher.getDataserver().getAllEMPSObjects(ExportGdiParameter.class, null);
					final ExportGdiParameter match = allParameter.stream().filter(param -> Objects.equals(param.getGeschaeftsbereich(), geschaeftsbereich)).findAny().orElse(null);

					// es gibt zwar schon einen Parameter fuer den gleichen Geschaeftsbereich, der
					// ist aber der gleiche, der auch gerade bearbeitet wird
					if (match != null && !Objects.equals(match, this.parameter)) {
						UiUtils.showMessageDialog(module.getFrame(), getTranslator().translate("Für den Geschäftsbereich existiert bereits eine Zuordnung."),
								JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
					} else {
						// Changes the existing object through its setters instead of creating a
						// new one; no create call is made in edit mode.
						this.parameter.setGeschaeftsbereich(geschaeftsbereich);
						this.parameter.setKostenstelle(kostenstelle);
						this.parameter.setMaxProjektstrukturHierarchieEbene((int) getHierarchieEbeneTextField().getValue());
						this.parameter.setKostenstelleErfassenFuerPse(getAbweichendeKostenstelleCheckBox().isSelected());
						this.parameter.setFeldMitarbeiterLeer(getFeldProjektBearbeiterLeerCheckBox().isSelected());
						this.parameter.setFeldProjektArt(getFeldProjektArtTextFeld().getValue());
						dispose();
						setVisible(false);
					}
				} catch (Exception e) {
					UiUtils.showMessageDialog(module.getFrame(), getTranslator().translate("Beim Bearbeiten ist ein Fehler aufgetreten."),
							JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
					log.error("Exception", e);
				}
			} else {
				dispose();
				setVisible(false);
			}
		});

		// Preloading runs after the listener is registered; the default hierarchy level of 1000
		// from the getter is replaced here by the stored value.
		getGeschaeftsbereichComboBox().setSelectedItem(parameter.getGeschaeftsbereich());
		getKostenstelleComboBox().setSelectedItem(parameter.getKostenstelle());
		getHierarchieEbeneTextField().setValue(parameter.getMaxProjektstrukturHierarchieEbene());
		getAbweichendeKostenstelleCheckBox().setSelected(parameter.getKostenstelleErfassenFuerPse());
		getFeldProjektBearbeiterLeerCheckBox().setSelected(parameter.getFeldMitarbeiterLeer());
		getFeldProjektArtTextFeld().setValue(parameter.getFeldProjektArt());

		setSpaceArroundMainPanel(true);
		removeDefaultButton();
		pack();
	}

	/**
	 * In create mode this is null unless OK succeeded, so a caller can tell a cancel from a
	 * created parameter; in edit mode it is the object that was passed in.
	 */
	public ExportGdiParameter getParameter() {
		return parameter;
	}

	public AscComboBox getGeschaeftsbereichComboBox() {
		if (this.geschaeftsbereichComboBox == null) {
			this.geschaeftsbereichComboBox = new AscComboBox(getLauncherInterface());

			final ListComboBoxModel<Geschaeftsbereich> model = new ListComboBoxModel<>();
			// The choices are read from the data server once, when this getter first runs.
			model.addAll(getLauncherInterface().getDataserver().getAllgeschaeftsbereiche());

			this.geschaeftsbereichComboBox.setModel(model);
			this.geschaeftsbereichComboBox.setCaption(getTranslator().translate("Geschäftsbereich"));
			this.geschaeftsbereichComboBox.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);
		}
		return this.geschaeftsbereichComboBox;
	}

	public AscComboBox getKostenstelleComboBox() {
		if (this.kostenstelleComboBox == null) {
			this.kostenstelleComboBox = new AscComboBox(getLauncherInterface());

			final ListComboBoxModel<Costcentre> model = new ListComboBoxModel<>();
			model.addAll(getLauncherInterface().getDataserver().getAllCostcentres());

			this.kostenstelleComboBox.setModel(model);
			this.kostenstelleComboBox.setCaption(getTranslator().translate("Kostenstelle"));
			this.kostenstelleComboBox.setToolTipText(getTranslator().translate("Kostenstelle"), getTranslator().translate("Alle Projekte, die zu dem Geschäftsbereich gehören, werden mit dieser Kostenstelle exportiert"));
			this.kostenstelleComboBox.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);
		}
		return this.kostenstelleComboBox;
	}

	public AscTextField<Integer> getHierarchieEbeneTextField() {
		if (this.hierarchieEbeneTextField == null) {
			// Integer input with a lower bound of 0 and no empty value allowed, matching the
			// unboxing cast in the OK handlers.
			this.hierarchieEbeneTextField = new TextFieldBuilderInteger(getLauncherInterface(), getTranslator())
					.minValue(0L)
					.nullAllowed(false)
					.caption(getTranslator().translate("Max. Hierarchie-Ebenene"))
					.get();
			// Both modes start at 1000; the edit constructor then overwrites it with the stored
			// level.
			this.hierarchieEbeneTextField.setValue(1000);
			this.hierarchieEbeneTextField.setToolTipText(getTranslator().translate("Max. Hierarchie-Ebenene"),
					getTranslator().translate("Alle Projekte, die zu dem Geschäftsbereich gehören, werden bis zur angegebenen Hierarchie-Ebene exportiert."
							+ " Wenn die max. Hierarchie-Ebene 1 ist, wird sowohl die Projektwurzel exportiert, als auch die direkt "
							+ " untergeordneten Projektelemente."));
		}
		return this.hierarchieEbeneTextField;
	}

	/**
	 * Its state is saved as kostenstelle_erfassen_fuer_pse in create mode and through
	 * setKostenstelleErfassenFuerPse in edit mode.
	 */
	public AscCheckBox getAbweichendeKostenstelleCheckBox() {
		if (this.abweichendeKostenstelleCheckBox == null) {
			this.abweichendeKostenstelleCheckBox = new AscCheckBox(getLauncherInterface());
			this.abweichendeKostenstelleCheckBox.setText(getTranslator().translate("Abweichende Kostenstelle"));
			this.abweichendeKostenstelleCheckBox.setToolTipText(getTranslator().translate("Abweichende Kostenstelle"),
					getTranslator().translate("Ist diese Option gesetzt, gibt es für Projektelemente, die sich unterhalb"
							+ "der Projektwurzel befinden, ggf. eine abweichende Kostenstelle. Diese muss beim Anlegen neuer Projektelemente"
							+ "gesetzt werden."));

		}
		return this.abweichendeKostenstelleCheckBox;
	}

	/**
	 * Built without bounds or a nullAllowed setting, unlike the hierarchy field; its text is
	 * copied unchanged into feld_projekt_art.
	 */
	public AscTextField<String> getFeldProjektArtTextFeld() {
		if (this.feldProjektArtTextFeld == null) {
			this.feldProjektArtTextFeld = new TextFieldBuilderText(getLauncherInterface(), getTranslator())
					.caption(getTranslator().translate("Projekt-Art"))
					.get();
			this.feldProjektArtTextFeld.setToolTipText(getTranslator().translate("Projekt-Art"),
					getTranslator().translate("Der statische Text für das Feld 'Projekt-Art'"));

		}
		return this.feldProjektArtTextFeld;
	}

	/**
	 * Unchecked in create mode; its state is saved as feld_mitarbeiter_leer.
	 */
	public AscCheckBox getFeldProjektBearbeiterLeerCheckBox() {
		if (this.feldProjektBearbeiterLeerCheckBox == null) {
			this.feldProjektBearbeiterLeerCheckBox = new AscCheckBox(getLauncherInterface());
			this.feldProjektBearbeiterLeerCheckBox.setText(getTranslator().translate("Bearbeiter leer"));
			this.feldProjektBearbeiterLeerCheckBox.setToolTipText(getTranslator().translate("Bearbeiter leer"),
					getTranslator().translate("Bestimmt, ob das Feld 'Projektbearbeiter' leer bleibt."));

		}

		return this.feldProjektBearbeiterLeerCheckBox;
	}
}
