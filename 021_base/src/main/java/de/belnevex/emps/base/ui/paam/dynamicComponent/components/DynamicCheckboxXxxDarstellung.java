/*
 * Shows eight checkboxes on a titled panel, each mirroring one boolean display flag of an
 * AktivitaetTyp object, and writes them back as one set. update reads the eight getters into the
 * boxes while the item listener is detached, then reattaches it. After that, any user toggle makes
 * the listener pass all eight current states, in a fixed order, as one list to the category's
 * setAttributeValueOfObject. attributeChanged re-runs update when one of the eight flag attributes
 * changes on the shown object. The panel and its boxes are built lazily by getCheckboxPanel, which
 * the constructor and update both call before any box is touched.
 */
package de.belnevex.emps.base.ui.paam.dynamicComponent.components;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.BorderFactory;

public class DynamicCheckboxXxxDarstellung extends AbstractDynamicComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept so that getCheckboxPanel can build the panel and boxes after the superclass constructor
	 * has run.
	 */
	private final LauncherInterface launcherInterface;
	/**
	 * Created on the first call of getCheckboxPanel; the eight checkbox fields below stay null
	 * until then.
	 */
	private JMABPanel checkboxPanel;

	private JMABCheckBox projektCheckBox;
	private JMABCheckBox psmCheckBox;
	private JMABCheckBox ktmCheckBox;
	private JMABCheckBox flmCheckBox;
	private JMABCheckBox remCheckBox;
	private JMABCheckBox bwmCheckBox;
	private JMABCheckBox ogmCheckBox;
	private JMABCheckBox prmCheckBox;

	/**
	 * One shared instance, so the removeItemListener calls in update detach exactly the listener
	 * that addItemListener attached.
	 */
	private final MleCheckboxXxxDarstellungItemListener itemListener;

	/**
	 * Writes the whole set of flags on every change rather than only the value of the box that
	 * fired.
	 */
	private class MleCheckboxXxxDarstellungItemListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			// The category receives the values in this order: project, PSM, KTM, FLM, REM, BWM,
			// OGM, PRM. Reordering the entries changes which flag each value lands in. For
			// example, if only the KTM box is ticked, the list is [false, false, true, false,
			// false, false, false, false].
			getCategory().setAttributeValueOfObject(
			getAttribute(),
			getObject(),
			Arrays.asList(
					projektCheckBox.isSelected(),
					psmCheckBox.isSelected(),
					ktmCheckBox.isSelected(),
					flmCheckBox.isSelected(),
					remCheckBox.isSelected(),
					bwmCheckBox.isSelected(),
					ogmCheckBox.isSelected(),
					prmCheckBox.isSelected()));
		}
	}

	/**
	 * The category and attribute go to the superclass, and getAttribute() returns that attribute
	 * name when the listener writes the flags.
	 */
	public DynamicCheckboxXxxDarstellung(LauncherInterface launcherInterface,
			AbstractCategory<? extends PersistentEMPSObject> category, String attribute, ModuleInterface moduleInterface) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(),
				category, attribute, moduleInterface);

		this.launcherInterface = launcherInterface;

		itemListener = new MleCheckboxXxxDarstellungItemListener();
		setBorder(BorderFactory.createTitledBorder(super.getTranslator().translate("Notiztyp darstellen bei/im ...")));
		setLayout(new BorderLayout(0, 0));
		add(getCheckboxPanel(), "Center");
	}

	/**
	 * Builds the panel and all eight boxes on the first call; later calls return the same panel
	 * unchanged.
	 */
	private JMABPanel getCheckboxPanel() {
		if(checkboxPanel == null) {
			checkboxPanel = new JMABPanel(launcherInterface, new FlowLayout(FlowLayout.LEFT,0,0)) {
				private static final long serialVersionUID = 1L;

				@Override
				public void setEMPSModulAbbildId(String value, ModulabbildArgs... args) {
					super.setEMPSModulAbbildId(value, args);

					projektCheckBox.setEMPSModulAbbildId(value, args);
					psmCheckBox.setEMPSModulAbbildId(value, args);
					ktmCheckBox.setEMPSModulAbbildId(value, args);
					flmCheckBox.setEMPSModulAbbildId(value, args);
					remCheckBox.setEMPSModulAbbildId(value, args);
					bwmCheckBox.setEMPSModulAbbildId(value, args);
					ogmCheckBox.setEMPSModulAbbildId(value, args);
					prmCheckBox.setEMPSModulAbbildId(value, args);
				}
			};

			// Each label uses a translated short module name, and each tooltip uses the full
			// translated module name; the first box uses the translated word for projects instead.
			projektCheckBox = new JMABCheckBox(launcherInterface, "... "+super.getTranslator().translate("Projekte"));
			projektCheckBox.setToolTipText("... "+super.getTranslator().translate("Projekte"));
			psmCheckBox = new JMABCheckBox(launcherInterface, "... "+launcherInterface.translateModulKuerzel("PSM"));
			psmCheckBox.setToolTipText("... "+launcherInterface.translateModul("PSM"));
			ktmCheckBox = new JMABCheckBox(launcherInterface, "... "+launcherInterface.translateModulKuerzel("KTM"));
			ktmCheckBox.setToolTipText("... "+launcherInterface.translateModul("KTM"));
			flmCheckBox = new JMABCheckBox(launcherInterface, "... "+launcherInterface.translateModulKuerzel("FLM"));
			flmCheckBox.setToolTipText("... "+launcherInterface.translateModul("FLM"));
			remCheckBox = new JMABCheckBox(launcherInterface, "... "+launcherInterface.translateModulKuerzel("REM"));
			remCheckBox.setToolTipText("... "+launcherInterface.translateModul("REM"));
			bwmCheckBox = new JMABCheckBox(launcherInterface, "... "+launcherInterface.translateModulKuerzel("BWM"));
			bwmCheckBox.setToolTipText("... "+launcherInterface.translateModul("BWM"));
			ogmCheckBox = new JMABCheckBox(launcherInterface, "... "+launcherInterface.translateModulKuerzel("OGM"));
			ogmCheckBox.setToolTipText("... "+launcherInterface.translateModul("OGM"));
			prmCheckBox = new JMABCheckBox(launcherInterface, "... "+launcherInterface.translateModulKuerzel("PDM"));
			prmCheckBox.setToolTipText("... "+launcherInterface.translateModul("PDM"));

			// The order of adding sets the left-to-right order of the boxes in the flow layout.
			checkboxPanel.add(projektCheckBox);
			checkboxPanel.add(psmCheckBox);
			checkboxPanel.add(ktmCheckBox);
			checkboxPanel.add(flmCheckBox);
			checkboxPanel.add(remCheckBox);
			checkboxPanel.add(bwmCheckBox);
			checkboxPanel.add(ogmCheckBox);
			checkboxPanel.add(prmCheckBox);
		}
		return checkboxPanel;
	}

	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		// Makes sure the boxes exist before the remove, set and add calls below dereference them.
		getCheckboxPanel();

		// The listener is detached while the boxes are set and attached once at the end, so it is
		// registered only once and refreshing does not itself write the flags.
		projektCheckBox.removeItemListener(itemListener);
		psmCheckBox.removeItemListener(itemListener);
		ktmCheckBox.removeItemListener(itemListener);
		flmCheckBox.removeItemListener(itemListener);
		remCheckBox.removeItemListener(itemListener);
		bwmCheckBox.removeItemListener(itemListener);
		ogmCheckBox.removeItemListener(itemListener);
		prmCheckBox.removeItemListener(itemListener);

		// The object is cast to AktivitaetTyp, so any other type throws ClassCastException here;
		// each box is enabled only when the component is editable.
		projektCheckBox.setSelected(((AktivitaetTyp)object).getProjektDarstellung());
		projektCheckBox.setEnabled(super.isEditable());

		psmCheckBox.setSelected(((AktivitaetTyp)object).getPsmDarstellung());
		psmCheckBox.setEnabled(super.isEditable());

		ktmCheckBox.setSelected(((AktivitaetTyp)object).getKtmDarstellung());
		ktmCheckBox.setEnabled(super.isEditable());

		flmCheckBox.setSelected(((AktivitaetTyp)object).getFlmDarstellung());
		flmCheckBox.setEnabled(super.isEditable());

		remCheckBox.setSelected(((AktivitaetTyp)object).getRemDarstellung());
		remCheckBox.setEnabled(super.isEditable());

		bwmCheckBox.setSelected(((AktivitaetTyp)object).getBwmDarstellung());
		bwmCheckBox.setEnabled(super.isEditable());

		ogmCheckBox.setSelected(((AktivitaetTyp)object).getOgmDarstellung());
		ogmCheckBox.setEnabled(super.isEditable());

		prmCheckBox.setSelected(((AktivitaetTyp)object).getPrmDarstellung());
		prmCheckBox.setEnabled(super.isEditable());

		projektCheckBox.addItemListener(itemListener);
		psmCheckBox.addItemListener(itemListener);
		ktmCheckBox.addItemListener(itemListener);
		flmCheckBox.addItemListener(itemListener);
		remCheckBox.addItemListener(itemListener);
		bwmCheckBox.addItemListener(itemListener);
		ogmCheckBox.addItemListener(itemListener);
		prmCheckBox.addItemListener(itemListener);
	}

	@Override
	public Object getValue() {
		return null;
	}

	/**
	 * Returns the field directly; it is already set after construction because the constructor
	 * calls getCheckboxPanel.
	 */
	@Override
	public MabInterface getMabRegisterableComponent() {
		return checkboxPanel;
	}

	@Override
	public void checkPflichtfeld() {

	}

	@Override
	public void setDefaultValueIfPossible() {

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Ignores changes on other objects, a null object, a null attribute and any attribute
		// other than the eight flag names.
		if(theObject != null && theObject.equals(getObject())) {
			if(attribute != null && (attribute.equals("projekt_darstellung") ||
					attribute.equals("psm_darstellung") || attribute.equals("ktm_darstellung") ||
					attribute.equals("flm_darstellung") || attribute.equals("rem_darstellung") ||
					attribute.equals("bwm_darstellung") || attribute.equals("ogm_darstellung") ||
					attribute.equals("prm_darstellung"))) {
				update(theObject);
			}
		}
	}
}
