/*
 * Shows the number of the template PaamElement referenced by a PaamBaumelement in a Long text
 * field, next to a button whose action jumps to that template's original tree element. setObject
 * binds the element, registers on it and its PaamElement, and fills field and action through
 * setParametervorlage; attributeChanged repeats this when the PaamElement's parametervorlage_id
 * changes. Committing a different number records an undo action on the PaamElement and asks the
 * element to take the number; if it refuses, the undo action is popped, the old number restored
 * and a warning shown. The field is editable only when enabled and the element's packaging parent
 * has a packaging template.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.awt.Window;

import javax.swing.JOptionPane;

public class ParametervorlageNummerPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Passed on to the jump action when it is created.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private PaamBaumelement paamBaumelement;
	private AscTextField<Long> parametervorlageNummerPanel;
	
	private UndoStack undoStack;
	private JMABButtonLesendGleichKeinRecht zumOriginalSpringenButton;
	private ZumOriginalSpringenAction zumOriginalSpringenAction;

	public ParametervorlageNummerPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		
		// Column 0 fills the width, column 1 is 23 pixels; the field spans both rows of column 0,
		// the button sits only in the 23-pixel second row of column 1.
		TableLayout tableLayout = new TableLayout(new double[][]{
				{ TableLayout.FILL, 23 },
				{ 14, 23 }
		});
		tableLayout.setHGap(3);
		
		setLayout(tableLayout);
		add(getParametervorlageNummerPanel(), "0,0,0,1");
		add(getZumOriginalSpringenButton(), "1,1");
	}
	
	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return this.defaultPaamBaumelementInfoInterface;
	}

	@Override
	public void setEMPSModulAbbildId(final String modulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(modulabbildId, args);
		getParametervorlageNummerPanel().setEMPSModulAbbildId(modulabbildId, args);
	}

	public UndoStack getUndoStack()
	{
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStackNeu)
	{
		undoStack = undoStackNeu;
	}

	/**
	 * Unlike the sibling panels the undo action targets the PaamElement and its
	 * parametervorlage_id, the same attribute attributeChanged watches; the null check on the
	 * element guards callers that run before setObject.
	 */
	private void addToUndoStack()
	{
		if (getUndoStack() != null && paamBaumelement != null)
		{
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement.getPaamElement(), "parametervorlage_id", TranslatorTextePaam.XXX_AENDERN(true,
					TranslatorTextePaam.REFERENZ_AUF_DIE_VORLAGE(true))));
		}
	}

	private AscTextField<Long> getParametervorlageNummerPanel()
	{
		if (parametervorlageNummerPanel == null)
		{
			parametervorlageNummerPanel = new TextFieldBuilderLong(getLauncherInterface(), TranslatorTextePaam.getTranslator()).caption(
					TranslatorTextePaam.REFERENZ_AUF_DIE_VORLAGE(true)).get();
			parametervorlageNummerPanel.setColumns(COLUMNS_FOR_TEXTFIELD);
			parametervorlageNummerPanel.addCommitListener(new CommitListener<Long>() {

				public void valueCommited(AscTextField<Long> textField)
				{
					Long nummer = null;
					
					PaamElement parametervorlage = paamBaumelement.getParametervorlage();
					if(parametervorlage != null) {
						nummer = parametervorlage.getNummer();
					}
					
					// Same value as nummer, kept apart so the field can be restored if the element
					// refuses the new number.
					Long oldValue = paamBaumelement.getParametervorlage() != null ? paamBaumelement.getParametervorlage().getNummer() : null;

					// Example: the template has number 17. Committing 17 does nothing. Committing
					// 20 records an undo action and calls setParametervorlageNummer. If that
					// returns false, the just-added action is removed so the stack holds no change
					// that never happened, the field shows 17 again and a warning appears.
					if (!ObjectUtils.equals(textField.getValue(), nummer))
					{
						addToUndoStack();
						boolean isParametervorlageNummerChanged = paamBaumelement.setParametervorlageNummer(textField.getValue());
						
						if(!isParametervorlageNummerChanged) {
							if (getUndoStack() != null) {
								getUndoStack().removeLastUndoAction();
							}
							textField.setValue(oldValue);
							JOptionPane.showMessageDialog(ParametervorlageNummerPanel.this, 
									TranslatorTextePaam.PARAMETERVORLAGE_NUMMER_KONNTE_NICHT_UEBERNOMMEN_WERDEN(true),
									TranslatorTextePaam.WARNUNG(true), 
									JOptionPane.WARNING_MESSAGE);
						}
					}
				}
			});
		}
		return parametervorlageNummerPanel;
	}

	/**
	 * A null template empties the field and leaves the jump action disabled. The action is
	 * disabled first so it never keeps pointing at a previous template's original once the
	 * reference is cleared.
	 */
	public void setParametervorlage(PaamElement parametervorlage) {
		Long nummer = null;
		if(parametervorlage != null) {
			nummer = parametervorlage.getNummer();
		}
		
		getParametervorlageNummerPanel().setValue(nummer);
		
		getZumOriginalSpringenAction().setEnabled(false);
		if(parametervorlage != null) {
			getZumOriginalSpringenAction().setObject(parametervorlage.getOriginalPaamBaumelement());
			getZumOriginalSpringenAction().setEnabled(true);
		}
	}

	private JMABButtonLesendGleichKeinRecht getZumOriginalSpringenButton() {
		if(zumOriginalSpringenButton == null) {
			// The button takes its behaviour and enabled state from the shared action and hides
			// the action's text.
			zumOriginalSpringenButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getZumOriginalSpringenAction());
			zumOriginalSpringenButton.setHideActionText(true);
		}
		
		return zumOriginalSpringenButton;
	}

	private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
		// Starts disabled; only setParametervorlage enables it, after giving it a target.
		if (zumOriginalSpringenAction == null) {
			zumOriginalSpringenAction = new ZumOriginalSpringenAction(super.getParentWindow(), super.getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			zumOriginalSpringenAction.setEnabled(false);
			zumOriginalSpringenAction.updateActionDesign();
		}
		
		return zumOriginalSpringenAction;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject persistentEMPSObject)
	{
		// Non-PaamBaumelement input, null included, disables the panel without touching the
		// earlier binding. setEnabled(false) is reachable here without a bound element because the
		// && below stops before paamBaumelement is read.
		if (!(persistentEMPSObject instanceof PaamBaumelement))
		{
			setEnabled(false);
			return;
		}

		paamBaumelement = (PaamBaumelement) persistentEMPSObject;
		paamBaumelement.addEMPSObjectListener(this);
		// The PaamElement registration is what delivers the parametervorlage_id changes handled in
		// attributeChanged.
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		
		PaamElement parametervorlage = paamBaumelement.getParametervorlage();
		setParametervorlage(parametervorlage);
		
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener()
	{
		if (paamBaumelement != null)
		{
			paamBaumelement.removeEMPSObjectListener(this);

			if (paamBaumelement.getPaamElement() != null)
			{
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object value)
	{
		if (theObject instanceof PaamElement)
		{
			PaamElement paamElement = (PaamElement) theObject;
			// Only the bound element's own PaamElement and its template reference matter; other
			// objects and attributes are ignored.
			if (paamElement.equals(paamBaumelement.getPaamElement()) && "parametervorlage_id".equals(attributeName))
			{
				setParametervorlage(paamBaumelement.getParametervorlage());
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable())
		{
			enabled = false;
		}

		// Editability is reset to false on every call and granted only when enabled survives the
		// undo check and a packaging parent with a packaging template exists. The jump button is
		// not touched here; its state follows setParametervorlage alone.
		getParametervorlageNummerPanel().setEditable(false);
		if(enabled && paamBaumelement.getParameterPaketierungsparent() != null && paamBaumelement.getParameterPaketierungsparent().getParameterPaketierungsvorlage() != null) {
			getParametervorlageNummerPanel().setEditable(true);
		}
		
		super.setEnabled(enabled);
	}
}
