/*
 * Shows the Betreff of a PaamAufgabenvorlage in a single text field and keeps the two in step in
 * both directions. setObject binds a Vorlage, registers the panel as its listener and copies the
 * current Betreff into the field. A commit in the field writes the text back through setBetreff,
 * and attributeChanged copies the value in again whenever the bound Vorlage reports a change of
 * its "betreff" attribute. The bound Vorlage is the state shared by the field's commit listener
 * and the listener callbacks; removeAllEMPSObjectListener detaches the panel from it.
 * Mandatory-field queries are answered by the text field alone.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.aufgabenvorlage.vorlagendatenPanel;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;

import java.awt.Window;

public class BetreffVorlagePanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the Vorlage from the last setObject call that received a PaamAufgabenvorlage; a later
	 * call with any other object leaves it in place and only blanks and locks the field.
	 */
	private PaamAufgabenvorlage paamAufgabenvorlage;

	/**
	 * Created lazily; reach it only through getTypTextField so that exactly one instance with one
	 * commit listener exists.
	 */
	private AscTextField<String> typTextField;

	public BetreffVorlagePanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);

		// One column that takes the full width and one row at the field's preferred height, with
		// 3-pixel gaps.
		TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getTypTextField(), "0,0");
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm#setEMPSModulAbbildId(java.lang.String, de.belnevex.base.util.rrm.ModulabbildArgs[])
	 */
	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);

		// The text field gets the same Modulabbild id and arguments as the form, after the form
		// itself has received them.
		getTypTextField().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	private AscTextField<String> getTypTextField() {
		if (typTextField == null) {
			// Built on the first call only; every later call returns this same instance, so the
			// commit listener below is attached once.
			typTextField = new TextFieldBuilderText(getLauncherInterface(), TranslatorTexteAsm.getTranslator()).caption(TranslatorTexteAsm.BETREFF(true)).get();

			typTextField.setColumns(COLUMNS_FOR_TEXTFIELD);

			typTextField.addCommitListener(new CommitListener<String>() {
				public void valueCommited(AscTextField<String> textField) {
					// Writes back only when the committed text differs from the stored Betreff;
					// committing "A" over a stored "A" calls no setter.
					if (!ObjectUtils.equals(textField.getValue(), paamAufgabenvorlage.getBetreff())) {
						paamAufgabenvorlage.setBetreff(textField.getValue());
					}
				}
			});
		}
		return typTextField;
	}

	public void setBetreff(String stundensat) {
		getTypTextField().setValue(stundensat);
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#setObject(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject theObject) {
		// Any object other than a PaamAufgabenvorlage, null included, blanks the field and makes
		// it read-only.
		if (!(theObject instanceof PaamAufgabenvorlage)) {
			setBetreff(null);
			setEnabled(false);
		}
		else {
			this.paamAufgabenvorlage = (PaamAufgabenvorlage) theObject;
			// Registering makes later changes of this Vorlage reach attributeChanged, which keeps
			// the field current.
			this.paamAufgabenvorlage.addEMPSObjectListener(this);

			setBetreff(paamAufgabenvorlage.getBetreff());
			setEnabled(true);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#removeAllEMPSObjectListener()
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		if (paamAufgabenvorlage != null) {
			this.paamAufgabenvorlage.removeEMPSObjectListener(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#attributeChanged(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject, java.lang.String, java.lang.Object)
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object arg) {
		if (theObject instanceof PaamAufgabenvorlage) {
			PaamAufgabenvorlage maschine = (PaamAufgabenvorlage) theObject;

			// Events from other Vorlagen are ignored, and of the bound one only the "betreff"
			// attribute refreshes the field.
			if (maschine.equals(paamAufgabenvorlage)) {
				if ("betreff".equals(attribute)) {
					setBetreff(paamAufgabenvorlage.getBetreff());
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
		// NOP
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
		// NOP
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The text field is made read-only rather than disabled; the panel's own enabled flag then
		// follows.
		getTypTextField().setEditable(enabled);

		super.setEnabled(enabled);
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.base.ui.IPflichtFeld#setIsPflichtFeld(boolean)
	 */
	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		// Mandatory-field state lives entirely in the text field, so hasValue reports only whether
		// that field holds a value.
		getTypTextField().setIsPflichtFeld(isPflichtFeld);
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.base.ui.IPflichtFeld#getIsPflichtFeld()
	 */
	@Override
	public boolean getIsPflichtFeld() {
		return getTypTextField().getIsPflichtFeld();
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.base.ui.IPflichtFeld#hasValue()
	 */
	@Override
	public boolean hasValue() {
		return getTypTextField().hasValue();
	}

}
