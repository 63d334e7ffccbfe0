/*
 * Edits the name of any object that implements IFreieTexte through one text field. setObject binds
 * the object, registers this panel for its events and loads the name into the field. A committed
 * value that differs from the stored name is written back with setName. Every edit of the field's
 * document also calls valueChangedUncommitted, before any commit happens. The required-field
 * state, value presence and module id are forwarded to the text field, and enabling toggles the
 * field's editability.
 */
package de.belnevex.emps.msm.gui.components.maschine;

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
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.awt.Window;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NamePanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;

	private IFreieTexte freieTexte;

	private AscTextField<String> nameTextField;

	public NamePanel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);

		// The single FILL column gives the field the full width, and the PREFERRED row keeps it at
		// its natural height.
		TableLayout tableLayout = new TableLayout(new double[][] {
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED }});

		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		this.setLayout(tableLayout);
		this.add(getNameTextField(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);

		// The id is also forwarded to the text field, so the field carries the same id as the
		// panel.
		getNameTextField().setEMPSModulAbbildId(id, args);
	}

	private AscTextField<String> getNameTextField() {

		if (nameTextField == null) {
			nameTextField = new TextFieldBuilderText(getLauncherInterface(), TranslatorTexteMsm.getTranslator())
			.caption(TranslatorTexteMsm.NAME(true))
			.get();
			nameTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
			nameTextField.addCommitListener(new CommitListener<String>() {
				public void valueCommited(AscTextField<String> textField) {
					// Compares against the stored name at commit time, so committing unchanged
					// text does not call setName. The write goes to the object bound at that
					// moment.
					if (!ObjectUtils.equals(textField.getValue(), freieTexte.getName())) {
						freieTexte.setName(textField.getValue());
					}
				}
			});
			
			// Fires for every insertion, removal or attribute change in the field's document,
			// before the value is committed.
			nameTextField.getDocument().addDocumentListener(new DocumentListener() {
				
				@Override
				public void removeUpdate(DocumentEvent e) {
					valueChangedUncommitted();
				}
				
				@Override
				public void insertUpdate(DocumentEvent e) {
					valueChangedUncommitted();
				}
				
				@Override
				public void changedUpdate(DocumentEvent e) {
					valueChangedUncommitted();
					
				}
			});
		}

		return nameTextField;
	}
	
	/**
	 * Called from the document listener on each edit; its body is empty in this class, and being
	 * public and non-final it can be overridden.
	 */
	public void valueChangedUncommitted() {
		
	}

	public void setNameOfObject(String name) {
		getNameTextField().setValue(name);
	}

	public void setObject(IAbstractPersistentEMPSObject object) {
		// Null or any object without IFreieTexte disables the field; an object bound earlier, if
		// any, stays bound.
		if (!(object instanceof IFreieTexte)) {
			setEnabled(false);
			return;
		}

		freieTexte = (IFreieTexte) object;
		// removeAllEMPSObjectListener detaches this listener only from the object currently held.
		freieTexte.addEMPSObjectListener(NamePanel.this);

		setNameOfObject(freieTexte.getName());

		setEnabled(true);
	}

	public void removeAllEMPSObjectListener() {
		if (freieTexte != null) {
			freieTexte.removeEMPSObjectListener(this);
		}
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof IFreieTexte) {
			IFreieTexte texte = (IFreieTexte) theObject;
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		// The required-field flag is kept on the text field itself, and getIsPflichtFeld and
		// hasValue read it back from there.
		getNameTextField().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getNameTextField().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getNameTextField().hasValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Editability is set on the text field before the panel itself is enabled or disabled.
		getNameTextField().setEditable(enabled);
		super.setEnabled(enabled);
	}
}
