/*
 * Edits the manufacturer text of a machine object through one text field and keeps the field in
 * step with that object. setObject binds the machine, registers this panel for its events and
 * loads the current value. A committed field value is written back only when it differs from the
 * stored one, and a hersteller change on the bound machine reloads the field. The required-field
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
import de.belnevex.emps.server.dataModel.msm.msm.IWerkzeugmaschine;

import java.awt.Window;

public class HerstellerPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;

	private IWerkzeugmaschine maschine;

	private AscTextField<String> herstellerTextField;

	private TableLayout tableLayout;

	public HerstellerPanel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);
		// The single FILL column gives the field the full width, and the PREFERRED row keeps it at
		// its natural height.
		this.setLayout(getTableLayout());

		this.add(getHerstellerTextField(), "0,0");
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			tableLayout = new TableLayout(new double[][] {
					{ TableLayout.FILL },
					{ TableLayout.PREFERRED }});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);

		// The id is also forwarded to the text field, so the field carries the same id as the
		// panel.
		getHerstellerTextField().setEMPSModulAbbildId(id, args);
	}

	private AscTextField<String> getHerstellerTextField() {

		if (herstellerTextField == null) {
			herstellerTextField = new TextFieldBuilderText(getLauncherInterface(), TranslatorTexteMsm.getTranslator())
			.caption(TranslatorTexteMsm.HERSTELLER(true))
			.get();
			herstellerTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
			herstellerTextField.addCommitListener(new CommitListener<String>() {
				public void valueCommited(AscTextField<String> textField) {
					// The listener reads the maschine field at commit time and writes to whichever
					// machine is bound then. Committing "X" while getHersteller already returns
					// "X" skips the setter.
					if (!ObjectUtils.equals(textField.getValue(), maschine.getHersteller())) {
						maschine.setHersteller(textField.getValue());
					}
				}
			});
		}

		return herstellerTextField;
	}

	public void setHersteller(String hersteller) {
		getHerstellerTextField().setValue(hersteller);
	}

	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any other object, including null, disables the field and keeps the machine bound
		// earlier.
		if (!(object instanceof IWerkzeugmaschine)) {
			setEnabled(false);
			return;
		}

		maschine = (IWerkzeugmaschine) object;
		maschine.addEMPSObjectListener(HerstellerPanel.this);

		setHersteller(maschine.getHersteller());

		setEnabled(true);
	}

	public void removeAllEMPSObjectListener() {
		if (maschine != null) {
			maschine.removeEMPSObjectListener(this);
		}
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// The local variable shadows the field. The event is matched against the bound machine,
		// and only the hersteller attribute reloads the field.
		if (theObject instanceof IWerkzeugmaschine) {
			IWerkzeugmaschine maschine = (IWerkzeugmaschine) theObject;
			if (maschine.equals(this.maschine) && "hersteller".equals(attribute)) {
				setHersteller(this.maschine.getHersteller());
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getHerstellerTextField().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getHerstellerTextField().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getHerstellerTextField().hasValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Editability is set on the text field before the panel itself is enabled or disabled.
		getHerstellerTextField().setEditable(enabled);
		super.setEnabled(enabled);
	}
}
