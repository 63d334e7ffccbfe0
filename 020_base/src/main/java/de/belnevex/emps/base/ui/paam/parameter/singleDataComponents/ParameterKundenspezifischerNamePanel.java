/*
 * Displays a read-only customer-specific name of a PaamBaumelement in one text field. setObject
 * binds the element, listens on it and its PaamElement, and loads the name from
 * getParameterKundenspezifischerName. attributeChanged reloads the name when parameter_zusatzwert
 * changes on the element or freieTexte changes on its PaamElement, so both sources keep the
 * display current. No path writes to the element or adds undo actions; the undo stack only affects
 * whether the panel itself is enabled.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.awt.Window;

public class ParameterKundenspezifischerNamePanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private PaamBaumelement paamBaumelement;
	private AscTextField<String> parameterKundenspezifischerNamePanel;
	/**
	 * Used only in setEnabled; this panel never records undo actions.
	 */
	private UndoStack undoStack;

	public ParameterKundenspezifischerNamePanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		//WÃ¤hlt ab, welche Constraints benutzt werden sollen
		double[][] constraints = new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } };
		// One cell filling the width at preferred height holds the text field at "0,0".
		TableLayout layout = new TableLayout(constraints);
		layout.setVGap(3);
		layout.setHGap(3);
		setLayout(layout);
		add(getParameterKundenspezifischerNamePanel(), "0,0");
	}

	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs...args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		// The text field gets the same id and args as the form.
		getParameterKundenspezifischerNamePanel().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	public UndoStack getUndoStack() { return undoStack; }
	public void setUndoStack(UndoStack undoStack) { this.undoStack = undoStack; }

	private AscTextField<String> getParameterKundenspezifischerNamePanel() {
		if(parameterKundenspezifischerNamePanel == null) {
			// Built once with the KUNDENSPEZIFISCHER_NAME caption and reused by setValue and
			// setEnabled.
			parameterKundenspezifischerNamePanel = new TextFieldBuilderText(getLauncherInterface(), TranslatorTextePaam.getTranslator())
			.caption(TranslatorTextePaam.KUNDENSPEZIFISCHER_NAME(true)).get();
			parameterKundenspezifischerNamePanel.setColumns(COLUMNS_FOR_TEXTFIELD);
			parameterKundenspezifischerNamePanel.addCommitListener(new CommitListener<String>() {

				// Commits have no effect on the element, since the field is read-only.
				@Override
				public void valueCommited(AscTextField<String> textField) {
					//Feld ist nicht editierbar
				}
			});
		}

		return parameterKundenspezifischerNamePanel;
	}

	public void setParameterKundenspezifischerName(String parameterKundenspezifischerName) {
		getParameterKundenspezifischerNamePanel().setValue(parameterKundenspezifischerName);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Null or another type disables the panel; the previously bound element stays in place.
		if(!(object instanceof PaamBaumelement)){
			setEnabled(false);
			return;
		}

		paamBaumelement = (PaamBaumelement) object;
		paamBaumelement.addEMPSObjectListener(this);
		// Both registrations are needed because attributeChanged reacts to events from the element
		// and from its PaamElement.
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		setParameterKundenspezifischerName(paamBaumelement.getParameterKundenspezifischerName());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if(paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object attributeValue) {
		if(theObject instanceof PaamBaumelement) {
			PaamBaumelement baumelement = (PaamBaumelement) theObject;
			// A change to parameter_zusatzwert on the bound element reloads the displayed name.
			if(baumelement.equals(paamBaumelement) && "parameter_zusatzwert".equals(attributeName)) {
				setParameterKundenspezifischerName(paamBaumelement.getParameterKundenspezifischerName());
			}
		} else if(theObject instanceof PaamElement) {
			// Events from the PaamElement count only when it is the one belonging to the bound
			// element and the attribute is freieTexte.
			PaamElement paamElement = (PaamElement) theObject;
			if(paamElement.equals(paamBaumelement.getPaamElement())
					&& "freieTexte".equals(attributeName)) {
				// Reloads through the element's getter rather than using attributeValue, so the
				// shown text always comes from the element.
				setParameterKundenspezifischerName(paamBaumelement.getParameterKundenspezifischerName());
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The undo stack can still turn enabled into false, but that result only reaches
		// super.setEnabled.
		if(getUndoStack() != null) {
			if(!getUndoStack().checkIfModifiable()) {
				enabled = false;
			}
		}
		//Feld ist nicht editierbar
		getParameterKundenspezifischerNamePanel().setEditable(false);
		// The field stays read-only on every call; only the panel's enabled state follows the
		// argument.
		super.setEnabled(enabled);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

}
