/*
 * Binds an AdmileoBeschreibungsPanel to one attribute of the category's current object. Edits
 * arrive through the editor listener and go to schreiben, which writes them through the category's
 * constraint-checked setter. update loads the stored value back into the panel. While update or
 * setDefaultValueIfPossible fill the panel, the updating flag is set, so those text changes made
 * by code are not written back as user edits.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.components;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.Objects;

import javax.swing.SwingUtilities;

/**
 * Editor for a description attribute (formatted text with its own editor dialog). Every change is written
 * through the category; if the category refuses it, the stored text is shown again.
 */
public class DynamicBeschreibungsPanel extends AbstractDynamicComponent {

	private static final long serialVersionUID = 1L;

	private final AdmileoBeschreibungsPanel beschreibungsPanel;
	/**
	 * True only while code is setting the panel text. schreiben ignores change events that arrive
	 * in that window.
	 */
	private boolean updating;

	public DynamicBeschreibungsPanel(Window parentWindow, LauncherInterface launcherInterface,
			AbstractCategory<? extends PersistentEMPSObject> category, String attribute, ModuleInterface moduleInterface) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute, moduleInterface);
		beschreibungsPanel = new AdmileoBeschreibungsPanel(parentWindow, moduleInterface, launcherInterface);
		beschreibungsPanel.setCaptionTranslated(getName());
		beschreibungsPanel.setToolTipText(getToolTipText());
		beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {
			@Override
			public void textChanged(String text) {
				schreiben(text);
			}
		});
		setLayout(new BorderLayout(0, 0));
		add(beschreibungsPanel, BorderLayout.CENTER);
	}

	private void schreiben(String text) {
		// Stops when no object is bound or the text equals the stored value, compared with
		// Objects.equals so null against null also counts as unchanged. Showing the current value
		// again therefore causes no write.
		if (updating || getObject() == null || Objects.equals(text, getCategory().getAttributeValueOfObject(getAttribute(), getObject()))) {
			return;
		}
		final boolean ok = getCategory().setAttributeValueOfObjectWithConstraintCheck(getModuleInterface().getFrame(), getAttribute(),
				getObject(), text);
		if (!ok) {
			// A refused value is replaced by the stored one later, after the current change
			// notification has returned, rather than from inside the editor's own listener call.
			SwingUtilities.invokeLater(() -> update(getObject()));
		}
	}

	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		updating = true;
		try {
			final Object text = getCategory().getAttributeValueOfObject(getAttribute(), object);
			// A null stored value clears the panel; any other value is shown through toString.
			beschreibungsPanel.setText(text != null ? text.toString() : null);
		} finally {
			updating = false;
		}
		// Enabled state and the mandatory mark are set on every update, after the flag is cleared.
		beschreibungsPanel.setEnabled(isEditable());
		checkPflichtfeld();
	}

	@Override
	public Object getValue() {
		return beschreibungsPanel.getTextOrNull();
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return beschreibungsPanel;
	}

	@Override
	public void checkPflichtfeld() {
		// The mandatory mark is only changed while the panel is editable; a read-only panel keeps
		// whatever mark it had before.
		if (isEditable()) {
			beschreibungsPanel.setIsPflichtFeld(getCategory().isAttributePflichtfeldOfObject(getAttribute(), getObject()));
		}
	}

	@Override
	public void setDefaultValueIfPossible() {
		final Object standard = getCategory().getAttributeDefaultValue(getAttribute());
		// Only a String default is used. Because updating is set, it just fills the panel and is
		// not written to the object.
		if (standard instanceof String) {
			updating = true;
			try {
				beschreibungsPanel.setText((String) standard);
			} finally {
				updating = false;
			}
		}
	}
}
