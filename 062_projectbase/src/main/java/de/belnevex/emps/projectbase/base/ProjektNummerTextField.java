/*
 * Panel holding one text field that shows and changes the full project number of a project
 * element. The field is built lazily, with caption and editability computed from the current
 * element; setProjektelement recomputes both and loads the element's number. On focus, the field
 * selects only the part after the parent's prefix. On commit, the new number is checked against
 * the element and either stored or rejected with an error dialog that restores the stored number.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.FehlerList;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

public class ProjektNummerTextField extends JMABPanel {
	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private AscTextField<String> textField;
	private ProjektElement projektElement;


	public ProjektNummerTextField(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;

		setLayout(new BorderLayout());

		// The field is built here while no element is set, so it starts with the plain project
		// number caption and is not editable.
		add(getTextField());
	}


	public AscTextField<String> getTextField() {
		if (textField == null) {
			textField = new TextFieldBuilderText(launcher, launcher.getTranslator())
					.caption(getTextFiledCaption())
					.editable(isTextFieldEditable())
					.get();

			textField.addFocusListener(new FocusListener() {
				@Override
				public void focusLost(final FocusEvent e) {}


				@Override
				public void focusGained(final FocusEvent e) {
					final String value = textField.getValue();
					if (getProjektElement() == null || value == null) {
						return;
					}

					// A root element has no parent prefix, so its whole value is selected.
					String projektnummerPraefix = "";
					if (!getProjektElement().isRoot()) {
						projektnummerPraefix = getProjektElement().getParent().getCreateProjektElementPraefix();
					}

					// Selecting from the end of the prefix leaves the prefix untouched; for
					// example, prefix "P-" and value "P-123" select positions 2 to 5.
					textField.setSelectionStart(projektnummerPraefix.length());
					textField.setSelectionEnd(value.length());
				}
			});

			textField.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(final AscTextField<String> textField) {
					if (getProjektElement() == null) {
						return;
					}

					String projektnummerFull = textField.getValue();

					// Any conflict returned blocks the change; only an empty list lets the number
					// be stored.
					List<SetProjektnummerIssue> konflikte = getProjektElement().canSetProjektnummerFull(projektnummerFull);
					if (konflikte.isEmpty()) {
						getProjektElement().setProjektnummerFull(projektnummerFull);
					} else {
						FehlerList fehlerList = new FehlerList(launcher.getTranslator());
						fehlerList.addAll(konflikte.stream().map(konflikt -> konflikt.toString()).collect(Collectors.toList()));
						UiUtils.showMessageDialog(module.getFrame(), fehlerList.getHTMLFehlerList(), JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
						// Restores the stored number so the field does not keep a rejected value.
						getTextField().setValue(getProjektElement().getProjektnummerFull());
					}
				}
			});
		}

		return textField;
	}


	private String getTextFiledCaption() {
		if (getProjektElement() == null) {
			return launcher.getTranslator().translate("Projektnummer");
		}

		// The idea type is checked before the template flag, so an idea that is also a template
		// gets the idea caption.
		if (Projekttyp.IDEE.equals(getProjektElement().getProjektTyp())) {
			return launcher.getTranslator().translate("Nummer der Projektidee");
		}

		if (getProjektElement().getIsTemplate()) {
			return launcher.getTranslator().translate("Nummer der Projekt-Vorlage");
		} else {
			return launcher.getTranslator().translate("Projektnummer");
		}
	}


	private boolean isTextFieldEditable() {
		if (getProjektElement() == null) {
			return false;
		} else {
			final List<String> editableModules = Arrays.asList("APM", "PFM", "PPM");

			// Editable only in the listed modules, and there only for an administrator or when
			// ProjektUtils allows changing this element's number.
			return editableModules.contains(module.getModuleName())
					&& (launcher.getRechteUser().isAdministrator()
					|| ProjektUtils.isProjektNummerAendernErlaubt(launcher.getDataserver(), getProjektElement()));
		}
	}


	public ProjektElement getProjektElement() {
		return projektElement;
	}


	public void setProjektelement(ProjektElement projektElement) {
		this.projektElement = projektElement;
		getTextField().setCaption(getTextFiledCaption());
		getTextField().setValue(projektElement == null ? null : projektElement.getProjektnummerFull());
		getTextField().setEditable(isTextFieldEditable());
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The id goes to the text field only, not through the superclass handling of this panel.
		getTextField().setEMPSModulAbbildId(id, args);
	}


}
