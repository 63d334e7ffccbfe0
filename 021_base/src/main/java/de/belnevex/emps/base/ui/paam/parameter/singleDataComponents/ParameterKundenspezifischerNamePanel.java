/*
 * Displays the value of getParameterKundenspezifischerName for one PaamBaumelement in a text field
 * that is never made editable. setObject binds the element, registers on it and on its
 * PaamElement, and shows the value. The display is reread from the element when the element
 * reports parameter_zusatzwert or the PaamElement reports freieTexte. Unlike the panels around it,
 * this one pushes no undo action and writes nothing back. Its undo stack only feeds the enabled
 * state passed to the form itself.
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

	/**
	 * Bound element. attributeChanged uses its PaamElement to decide whether a PaamElement event
	 * concerns this panel.
	 */
	private PaamBaumelement paamBaumelement;
	private AscTextField<String> parameterKundenspezifischerNamePanel;

	/**
	 * Read only by setEnabled; this panel never adds undo actions.
	 */
	private UndoStack undoStack;

	public ParameterKundenspezifischerNamePanel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);
		TableLayout tableLayout = new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		// The constructor's call creates the text field and its listener before anything else uses
		// it.
		add(getParameterKundenspezifischerNamePanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... module2com) {
		super.setEMPSModulAbbildId(empsModulAbbildId, module2com);

		// Forwards the id and args to the text field so it is set up like the form.
		getParameterKundenspezifischerNamePanel().setEMPSModulAbbildId(empsModulAbbildId, module2com);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private AscTextField<String> getParameterKundenspezifischerNamePanel() {
		if (parameterKundenspezifischerNamePanel == null) {
			// Built with TextFieldBuilderText rather than the no-trim builder used for the
			// parameter key, with a translated caption.
			parameterKundenspezifischerNamePanel = new TextFieldBuilderText(getLauncherInterface(), TranslatorTextePaam.getTranslator())
				.caption(TranslatorTextePaam.KUNDENSPEZIFISCHER_NAME(true))
				.get();
			parameterKundenspezifischerNamePanel.setColumns(COLUMNS_FOR_TEXTFIELD);

			parameterKundenspezifischerNamePanel.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textfield) {
					// the field is read-only, committed values are not stored
				}
			});
		}

		return parameterKundenspezifischerNamePanel;
	}

	/**
	 * Used both for the first load in setObject and for every refresh from attributeChanged.
	 */
	public void setParameterKundenspezifischerName(String parameterName){
		getParameterKundenspezifischerNamePanel().setValue(parameterName);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject conveyedObject) {
		// Anything other than a PaamBaumelement, null included, just disables the form and keeps
		// the old binding.
		if(!(conveyedObject instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}

		this.paamBaumelement = (PaamBaumelement) conveyedObject;
		this.paamBaumelement.addEMPSObjectListener(this);
		// This registration is required here, because a freieTexte change on the PaamElement is
		// one of the two refresh triggers.
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		setParameterKundenspezifischerName(this.paamBaumelement.getParameterKundenspezifischerName());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Removes both listeners from setObject; a missing PaamElement is skipped.
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null) {
				this.paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theCreatedObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theDeletedObject) { }

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theChangedObject, String attribute, Object neuerWert) {
		if(theChangedObject instanceof PaamBaumelement){
			PaamBaumelement paamBaumelement = (PaamBaumelement) theChangedObject;
			if(paamBaumelement.equals(this.paamBaumelement)){
				// On the element itself, only parameter_zusatzwert triggers a reload of the
				// displayed value.
				if("parameter_zusatzwert".equals(attribute)){
					setParameterKundenspezifischerName(this.paamBaumelement.getParameterKundenspezifischerName());
				}
			}
		} else if(theChangedObject instanceof PaamElement){
			PaamElement paamElement = (PaamElement) theChangedObject;
			// Compares with the bound element's current PaamElement, so freieTexte changes on
			// other PaamElements are ignored.
			if(paamElement.equals(this.paamBaumelement.getPaamElement())){
				if("freieTexte".equals(attribute)){
					// Rereads the value through the PaamBaumelement rather than from the event, so
					// both triggers show the same getter's result.
					setParameterKundenspezifischerName(this.paamBaumelement.getParameterKundenspezifischerName());
				}
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// An unmodifiable stack turns the requested state to false before it reaches the form.
		if(getUndoStack() != null) {
			if(!getUndoStack().checkIfModifiable()) {
				enabled = false;
			}
		}
		// Editable is forced to false on every call, independently of enabled and of the undo
		// stack. The enabled value only reaches the form through super.setEnabled.
		getParameterKundenspezifischerNamePanel().setEditable(false);
		super.setEnabled(enabled);
	}

}
