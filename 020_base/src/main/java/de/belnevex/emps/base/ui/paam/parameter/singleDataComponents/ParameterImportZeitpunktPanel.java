/*
 * Displays, read-only, when the parameter of a PaamBaumelement was imported. setObject stores the
 * element, registers listeners on it and on its PaamElement, and formats the element's import time
 * into the text field. attributeChanged repeats that formatting when the import-time attribute of
 * the shown element changes. The field is created lazily, and the UndoStack only influences the
 * panel's enabled state.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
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

import java.awt.Window;
import java.text.DateFormat;
import java.util.Date;

public class ParameterImportZeitpunktPanel extends AbstractDefaultForm implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;

	private PaamBaumelement paamBaumelement;

	/**
	 * Lazily created, non-editable text field holding the formatted import time.
	 */
	private AscTextField<String> parameterImportZeitpunktPanel;
	/**
	 * Read only by setEnabled; nothing is recorded on it here.
	 */
	private UndoStack undoStack;

	public ParameterImportZeitpunktPanel(final Window frame, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(frame, moduleInterface, launcherInterface);

		// One cell, full width and preferred height, for the field.
		final TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL},
			{TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		this.setLayout(tableLayout);

		this.add(getParameterImportZeitpunktPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(final String key, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(key, args);

		getParameterImportZeitpunktPanel().setEMPSModulAbbildId(key, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	private AscTextField<String> getParameterImportZeitpunktPanel() {
		// Built on first use with the launcher interface and the TranslatorTextePaam translator,
		// then reused by every later call.
		if (parameterImportZeitpunktPanel == null) {
			parameterImportZeitpunktPanel = new TextFieldBuilderText(getLauncherInterface(), TranslatorTextePaam.getTranslator()).caption(
					TranslatorTextePaam.ZEITPUNKT_DES_IMPORTS(true)).editable(false).get();
			parameterImportZeitpunktPanel.setColumns(AbstractDefaultForm.COLUMNS_FOR_TEXTFIELD);
		}

		return this.parameterImportZeitpunktPanel;
	}

	/**
	 * Takes a Date from the element and turns it into the displayed text.
	 */
	public void setParameterImportZeitpunkt(final Date parameterImportZeitpunkt) {
		String wert = null;
		// A null time clears the field.
		if (parameterImportZeitpunkt == null) {
			getParameterImportZeitpunktPanel().setValue(wert);
		} else {
			// Long date style, a space, then short time style, both in the JVM default locale, so
			// the exact text depends on the client's locale settings.
			wert = DateFormat.getDateInstance(DateFormat.LONG).format(parameterImportZeitpunkt);
			wert = wert + " " + DateFormat.getTimeInstance(DateFormat.SHORT).format(parameterImportZeitpunkt);
			getParameterImportZeitpunktPanel().setValue(wert);
		}
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject theObject) {
		// Null or other types disable the panel; the old element and its listeners remain.
		if (!(theObject instanceof PaamBaumelement)) {
			this.setEnabled(false);
			return;
		}

		this.paamBaumelement = (PaamBaumelement) theObject;
		this.paamBaumelement.addEMPSObjectListener(this);
		// A second listener on the PaamElement; removeAllEMPSObjectListener removes it again.
		this.paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		// Fills the field from the new element before enabling the panel.
		setParameterImportZeitpunkt(paamBaumelement.getParameterImportZeitpunkt());

		setEnabled(true);

	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (this.paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			// Guards removal against an absent PaamElement.
			if (this.paamBaumelement.getPaamElement() != null) {
				this.paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject createdObject) {
		// wird nicht benötigt
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject deletedObject) {
		// wird nicht benoetigt
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theChangedObject, final String attribute,
			final Object obj) {
		if (theChangedObject instanceof PaamBaumelement) {
			final PaamBaumelement tmpStatExEntry = (PaamBaumelement) theChangedObject;
			// Only the import-time attribute of the element currently shown triggers reformatting.
			if (tmpStatExEntry.equals(paamBaumelement) && "parameter_import_zeitpunkt".equals(attribute)) {
				setParameterImportZeitpunkt(this.paamBaumelement.getParameterImportZeitpunkt());
			}
		}
	}

	@Override
	public void setEnabled(final boolean enabled) {
		boolean newenabled = enabled;
		// A stack that reports itself as not modifiable keeps the panel disabled even when true is
		// requested.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			newenabled = false;
		}

		// The field stays non-editable whatever the argument, so this method only changes whether
		// the panel itself is enabled.
		getParameterImportZeitpunktPanel().setEditable(false);
		super.setEnabled(newenabled);
	}
}
