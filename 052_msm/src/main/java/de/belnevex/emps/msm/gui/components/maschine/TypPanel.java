/*
 * Shows and edits the typ value of a machine object in one text field, keeping the field and the
 * model in step in both directions. setObject binds an IWerkzeugmaschine, registers this panel as
 * its listener and loads the field. A commit in the field writes the value back with setTyp on the
 * machine. attributeChanged reloads the field when the machine reports a change to "typ". The
 * enabled state, the mandatory flag and hasValue are all passed on to the field, and
 * removeAllEMPSObjectListener detaches the panel from the bound machine.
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
import de.belnevex.emps.server.dataModel.msm.msm.IWerkzeugmaschine;

import java.awt.Window;

public class TypPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;

	/**
	 * The machine bound by setObject; it stays null until a machine is passed in, and a later
	 * non-machine argument leaves it unchanged.
	 */
	private IWerkzeugmaschine maschine;

	private AscTextField<String> typTextField;

	public TypPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// One column that fills the width and one row at its preferred height, so the text field
		// spans the whole panel.
		TableLayout layout = new TableLayout(new double[][]{
				{ TableLayout.FILL, },
				{ TableLayout.PREFERRED }});
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);

		add(getTypTextField(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(modulabbildId, args);
		// Passes the same id and args on to the field so it carries the same setting as the panel.
		getTypTextField().setEMPSModulAbbildId(modulabbildId, args);
	}

	/**
	 * Builds the field on the first call and returns that same instance afterwards, so the
	 * constructor and every other method share one field with one commit listener.
	 */
	private AscTextField<String> getTypTextField() {
		if(typTextField == null) {
			typTextField = new TextFieldBuilderText(getLauncherInterface(), TranslatorTexteMsm.getTranslator())
				.caption(TranslatorTexteMsm.TYP(true))
				.get();
			typTextField.setColumns(COLUMNS_FOR_TEXTFIELD);

			typTextField.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> source) {
					// Writes back only when the committed value differs from the stored typ;
					// committing "A" while the machine already holds "A" makes no setTyp call on
					// the machine.
					if(!ObjectUtils.equals(source.getValue(), maschine.getTyp())) {
						maschine.setTyp(source.getValue());
					}
				}
			});
		}
		return typTextField;
	}

	public void setTyp(String typ) {
		getTypTextField().setValue(typ);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject modelElement) {
		// Any argument that is not a machine, null included, only disables the field; the previous
		// machine and the text shown are kept.
		if(!(modelElement instanceof IWerkzeugmaschine)) {
			setEnabled(false);
		} else {
			maschine = (IWerkzeugmaschine)modelElement;
			// Registers for change events so that attributeChanged can copy later model changes
			// into the field.
			maschine.addEMPSObjectListener(this);

			setTyp(maschine.getTyp());
			setEnabled(true);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(maschine != null) {
			maschine.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theSender, String attribute, Object newValue) {
		// Reacts only to events from the bound machine, matched with equals, and only to the "typ"
		// attribute.
		if((theSender instanceof IWerkzeugmaschine) && ((IWerkzeugmaschine)theSender).equals(maschine)) {
			if("typ".equals(attribute)) {
				// Reads the value again from the machine instead of using newValue.
				setTyp(maschine.getTyp());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theSender) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theSender) {
	}

	@Override
	public void setEnabled(boolean enabled){
		// Makes the field read-only instead of disabling it, then applies the state to the panel
		// itself.
		getTypTextField().setEditable(enabled);
		super.setEnabled(enabled);
	}

	@Override
	public void setIsPflichtFeld(boolean isPflicht) {
		getTypTextField().setIsPflichtFeld(isPflicht);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getTypTextField().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getTypTextField().hasValue();
	}

}
