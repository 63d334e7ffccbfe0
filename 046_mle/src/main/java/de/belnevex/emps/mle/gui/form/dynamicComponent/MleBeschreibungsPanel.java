/*
 * Edits one text attribute of a category's object through an AdmileoEditorPanel. update loads the
 * attribute's value into the editor and registers a listener. From then on, each text change is
 * written straight back through the category into the currently bound object. getValue reports the
 * typed text for a creation dialog, mapping an empty editor to null. checkPflichtfeld and
 * setDefaultValueIfPossible adjust the same inner panel.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;

public class MleBeschreibungsPanel extends AbstractDynamicComponent {

	/**
	 * Writes every text change into whatever object getObject returns at that moment, so the
	 * target follows later rebinding.
	 */
	private class MleBeschreibungsPanelEditorListener implements EditorListener {
		public void textChanged(final String text) {
			getCategory().setAttributeValueOfObject(getAttribute(), getObject(), text);
		}
	}

	private static final long serialVersionUID = 1L;
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	/**
	 * Created lazily, but the constructor's add call creates it, so it exists from construction
	 * on.
	 */
	private AdmileoEditorPanel beschreibungsPanel;
	private final MleBeschreibungsPanelEditorListener editorListener;

	public MleBeschreibungsPanel(final Window parentWindow, final ModuleInterface moduleInterface,	LauncherInterface launcherInterface, AbstractCategory<? extends PersistentEMPSObject> category, String attribute) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		editorListener = new MleBeschreibungsPanelEditorListener();

		// The border is titled with the component's own name, and the inner editor fills the
		// remaining area.
		setBorder(BorderFactory.createTitledBorder(super.getName()));
		setLayout(new BorderLayout(0, 0));
		add(getBeschreibungsPanel(), BorderLayout.CENTER);
	}

	private AdmileoEditorPanel getBeschreibungsPanel() {
		if (beschreibungsPanel == null) {
			beschreibungsPanel = new AdmileoEditorPanel(parentWindow, moduleInterface, launcherInterface);
			beschreibungsPanel.setToolTipText(super.getName(), super.getToolTipText());
		}

		return beschreibungsPanel;
	}



	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		// The cast requires the attribute value to be a String or null; any other type raises a
		// ClassCastException. The text is loaded before the listener is attached, so on the first
		// call the load reaches no listener.
		getBeschreibungsPanel().setText((String) super.getCategory().getAttributeValueOfObject(super.getAttribute(), object));
		getBeschreibungsPanel().addEditorListener(editorListener);
	}

	@Override
	public Object getValue() {
		// An empty text pane yields null rather than an empty string, so "no value" can be told
		// apart.
		if(getBeschreibungsPanel().isTextPaneEmpty()) {
			return null;
		} else {
			return getBeschreibungsPanel().getText();
		}

	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		// Rights for the Modulabbild id are applied to the inner editor panel rather than to this
		// wrapper.
		return getBeschreibungsPanel();
	}

	@Override
	public void checkPflichtfeld() {
		// The mandatory marking is only set while the editor is editable; otherwise the panel's
		// flag is left unchanged.
		if(super.isEditable()) {
			getBeschreibungsPanel().setIsPflichtFeld(super.getCategory().isAttributePflichtfeldOfObject(super.getAttribute(), super.getObject()));
		}
	}

	@Override
	public void setDefaultValueIfPossible() {
		// Only a String default is applied; defaults of any other type are ignored.
		Object attributeDefaultValue = super.getCategory().getAttributeDefaultValue(super.getAttribute());
		if (attributeDefaultValue instanceof String) {
			getBeschreibungsPanel().setText((String) attributeDefaultValue);
		}
	}
}
