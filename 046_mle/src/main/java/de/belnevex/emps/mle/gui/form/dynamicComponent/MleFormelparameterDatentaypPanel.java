/*
 * Form field whose editor depends on the data type of the bound object. A card layout holds an
 * empty card named leer plus one value panel per known data type, and update shows the card named
 * by the object's datatype string. Value panels are built once from the controller's datatype
 * dummies, keyed by identifier. Each panel reports edits to one shared listener, which writes
 * through the category with a constraint check and reloads on failure. After switching cards,
 * update marks the mandatory state and fills in a default when the active panel is empty.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.ui.datentypPanel.DatatypeValuePanelInterface;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.formeleditor.AdmileoDatatypPanelCreator;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormeleditorController;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public class MleFormelparameterDatentaypPanel extends AbstractDynamicComponent {
	private static final long serialVersionUID = 1L;

	/**
	 * Maps a datatype identifier to its value panel; the same identifier is that panel's card
	 * name.
	 */
	private final Map<String, DatatypeValuePanelInterface<Object>> map = new HashMap<String, DatatypeValuePanelInterface<Object>>();

	private JMABPanel cardPanel;
	private CardLayout cardLayout;

	/**
	 * The active panel, or null. When it is null, getValue and getMabRegisterableComponent return
	 * null and the mandatory and default steps do nothing.
	 */
	private DatatypeValuePanelInterface<Object> selectedPanel;

	private final MleValueChangedListener mleValueChangedListener;

	private class MleValueChangedListener implements DatatypeValuePanelInterface.ValueChangedListener<Object> {

		@Override
		public void valueChanged(Object value) {
			boolean isUniqueAndPflichtfeldCheckOk = getCategory().setAttributeValueOfObjectWithConstraintCheck(Mle.getInstance().getFrame(), getAttribute(), getObject(), value);

			if(!isUniqueAndPflichtfeldCheckOk) { // nur, wenn der Eindeutigkeits-Check gescheitert ist
				// The reload is deferred so it runs after the current value-change callback has
				// returned.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						update(getObject());
					}
				});
			}
		}

	};

	public MleFormelparameterDatentaypPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			AbstractCategory<? extends PersistentEMPSObject> category, String attribute) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute);

		mleValueChangedListener = new MleValueChangedListener();

		if(super.getObject() instanceof Formelparameter) {
		}

		// Das Aussehen
		setBorder(BorderFactory.createTitledBorder(super.getName()));
		setLayout(new BorderLayout(0, 0));

		add(getCardPanel(), BorderLayout.CENTER);
	}

	private CardLayout getCardLayout() {
		if(cardLayout == null) {
			cardLayout = new CardLayout();
		}

		return cardLayout;
	}

	@SuppressWarnings("unchecked")
	private JMABPanel getCardPanel() {
		if(cardPanel == null) {
			cardPanel = new JMABPanel(getRRMHandler());
			cardPanel.setLayout(getCardLayout());

			// Clearing makes the map hold only this build's panels; the build runs once, because
			// cardPanel is non-null afterwards.
			map.clear();

			// Fallback card for objects without a matching datatype panel.
			cardPanel.add(new JMABPanel(getRRMHandler()), "leer");

			for(DatatypeObjectInterface admileoDatatype : AdmileoFormeleditorController.getInstance().getAllDatatypeDummies()) {
				DatatypeValuePanelInterface<Object> newDatentypWertPanel = (DatatypeValuePanelInterface<Object>) AdmileoDatatypPanelCreator.getInstance().getDatentypPanel(admileoDatatype.getIdentifier(),
						getRRMHandler(), getTranslator(), getGraphic());

				// A datatype whose creator returns null gets no card. Showing that name in update
				// leaves the card layout on its current card, since CardLayout ignores unknown
				// names.
				if(newDatentypWertPanel != null) {
					map.put(admileoDatatype.getIdentifier(), newDatentypWertPanel);
					cardPanel.add(newDatentypWertPanel.getPanel(), admileoDatatype.getIdentifier());

					newDatentypWertPanel.addValueChangedListener(mleValueChangedListener);
				}
			}
		}

		return cardPanel;
	}

	@Override
	public Object getValue() {
		if(selectedPanel != null) {
			return selectedPanel.getValue();
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		// Stays the card for null and for objects that are neither a formula parameter nor a
		// choice element.
		String layoutName = "leer"; //$NON-NLS-1$

		if(object instanceof Formelparameter) {
			Formelparameter formelparameter = (Formelparameter) object;

			layoutName = formelparameter.getDatatypeString();

			DatatypeValuePanelInterface<Object> datatypeValuePanel = map.get(layoutName);

			if(datatypeValuePanel != null && !datatypeValuePanel.equals(selectedPanel)) {
				selectedPanel = datatypeValuePanel;
			} else {
				selectedPanel = null;
			}

			if(datatypeValuePanel != null) {
				datatypeValuePanel.setValue(formelparameter.getValue());
			}
		} else if(object instanceof PaamParameterAuswahlelement) {
			PaamParameterAuswahlelement paamParameterAuswahlelement = (PaamParameterAuswahlelement) object;

			// Choice elements read their value through getWert, formula parameters through
			// getValue; apart from that both branches are the same.
			layoutName = paamParameterAuswahlelement.getDatatypeString();

			DatatypeValuePanelInterface<Object> datatypeValuePanel = map.get(layoutName);

			if(datatypeValuePanel != null && !datatypeValuePanel.equals(selectedPanel)) {
				selectedPanel = datatypeValuePanel;
			} else {
				selectedPanel = null;
			}

			if(datatypeValuePanel != null) {
				datatypeValuePanel.setValue(paamParameterAuswahlelement.getWert());
			}
		} else {
			selectedPanel = null;
		}

		getCardLayout().show(getCardPanel(), layoutName);

		// The card and selectedPanel are set first, because both following calls work only on
		// selectedPanel.
		checkPflichtfeld();
		setDefaultValueIfPossible();
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		// The register component changes with the card. The base setObject reads it after update,
		// so the register id goes to the panel chosen for the new object.
		if(selectedPanel != null) {
			return selectedPanel.getPanel();
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void checkPflichtfeld() {
		if(super.isEditable() && selectedPanel != null) {
			selectedPanel.setIsPflichtFeld(super.getCategory().isAttributePflichtfeldOfObject(super.getAttribute(), super.getObject()));
		}
	}

	@Override
	public void setDefaultValueIfPossible() {
		// A default is applied only when the active panel holds no value. It is both shown and
		// written to the bound object without the constraint check, so a new parameter with an
		// empty value gets the panel default stored right after loading.
		if(selectedPanel != null && selectedPanel.getValue() == null) {
			selectedPanel.setValue(selectedPanel.getDefaultValue());

			getCategory().setAttributeValueOfObject(getAttribute(), getObject(), selectedPanel.getDefaultValue());
		}
	}
}
