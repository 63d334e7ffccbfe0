/*
 * Shows eleven checkboxes, one for projects and one each for ten module abbreviations, which
 * together edit the display flags of an AktivitaetTyp object. update copies each flag from the
 * object into its box. Whenever any box changes, the shared item listener writes all eleven
 * current states back through the category as one Boolean list. attributeChanged reloads the boxes
 * when one of the eleven matching *_darstellung attributes of the shown object changes. The
 * constructor builds the boxes through getCheckboxPanel, so they exist before update or the
 * listener touches them.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.BorderFactory;

/**
 * Checkboxen zum Darstellen von Notizen in/bei den Modulen
 */
public class MleCheckboxXxxDarstellung
extends AbstractDynamicComponent {

	private static final long		serialVersionUID		= 1L;
	/**
	 * Kept because getCheckboxPanel needs it to build the panel and the boxes, and that method
	 * runs after the super constructor has returned.
	 */
	private final LauncherInterface	launcherInterface;

	/**
	 * Stays null until getCheckboxPanel first runs; after that the same panel and the same boxes
	 * are reused for every object shown.
	 */
	private JMABPanel				checkboxPanel;
	private JMABCheckBox			projektCheckBox;
	private JMABCheckBox			psmCheckBox;
	private JMABCheckBox			ktmCheckBox;
	private JMABCheckBox			flmCheckBox;
	private JMABCheckBox			remCheckBox;
	private JMABCheckBox			bwmCheckBox;
	private JMABCheckBox			ogmCheckBox;
	private JMABCheckBox			prmCheckBox;
	private JMABCheckBox			pfmCheckBox;
	private JMABCheckBox			msmCheckBox;
	private JMABCheckBox			wpmCheckBox;
	/**
	 * A single instance is shared by all boxes, so each removeItemListener in update removes
	 * exactly the instance that was added before.
	 */
	private final MleCheckboxXxxDarstellungItemListener itemListener;

	private class MleCheckboxXxxDarstellungItemListener implements ItemListener {
		@Override
		public void itemStateChanged(final ItemEvent e) {
			// The full list is written, not just the box that changed, always in the order
			// projekt, PSM, KTM, FLM, REM, BWM, OGM, PRM, PFM, MSM, WPM. For example, ticking only
			// KTM sends [false, false, true, false, false, false, false, false, false, false,
			// false]. The position in the list is the only link between a value and its box, so
			// reordering these calls changes which flag each box sets.
			getCategory().setAttributeValueOfObject(getAttribute(), getObject(), Arrays.asList(new Boolean[]{projektCheckBox.isSelected(), psmCheckBox.isSelected(), ktmCheckBox.isSelected(), flmCheckBox.isSelected(), remCheckBox.isSelected(),
					bwmCheckBox.isSelected(), ogmCheckBox.isSelected(), prmCheckBox.isSelected(), pfmCheckBox.isSelected(), msmCheckBox.isSelected(), wpmCheckBox.isSelected()}));
		}
	}

	public MleCheckboxXxxDarstellung(final LauncherInterface launcherInterface,
			final AbstractCategory<? extends PersistentEMPSObject> category,
			final String attribute) {
		// The translator comes from the launcher and is passed to the super constructor; the
		// border title below reads it back through super.getTranslator().
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute);
		this.launcherInterface = launcherInterface;
		itemListener = new MleCheckboxXxxDarstellungItemListener();
		setBorder(BorderFactory.createTitledBorder(super.getTranslator().translate("Notiztyp darstellen bei/im ...")));
		setLayout(new BorderLayout(0, 0));
		// Building the panel here makes every checkbox field non-null before update, the listener
		// or getMabRegisterableComponent use it.
		add(getCheckboxPanel(), BorderLayout.CENTER);
	}

	/**
	 * Builds the panel and all boxes on the first call and returns the same panel on every later
	 * call.
	 */
	private JMABPanel getCheckboxPanel() {
		if (checkboxPanel == null) {
			// The anonymous subclass passes each module-image id it receives on to every checkbox.
			// As a result, the eleven boxes carry the same id and arguments as the panel that
			// getMabRegisterableComponent hands out.
			checkboxPanel = new JMABPanel(this.launcherInterface, new FlowLayout(FlowLayout.LEFT, 5, 0)) {

				private static final long		serialVersionUID		= 1L;

				@Override
				public void setEMPSModulAbbildId(final String empsModulAbbildId,
						final ModulabbildArgs... args) {
					// The panel keeps its own id first, then copies it to the boxes; the boxes are
					// assigned before the panel can be returned, so they are not null here.
					super.setEMPSModulAbbildId(empsModulAbbildId, args);

					projektCheckBox.setEMPSModulAbbildId(empsModulAbbildId, args);
					psmCheckBox.setEMPSModulAbbildId(empsModulAbbildId, args);
					ktmCheckBox.setEMPSModulAbbildId(empsModulAbbildId, args);
					flmCheckBox.setEMPSModulAbbildId(empsModulAbbildId, args);
					remCheckBox.setEMPSModulAbbildId(empsModulAbbildId, args);
					bwmCheckBox.setEMPSModulAbbildId(empsModulAbbildId, args);
					ogmCheckBox.setEMPSModulAbbildId(empsModulAbbildId, args);
					prmCheckBox.setEMPSModulAbbildId(empsModulAbbildId, args);
					pfmCheckBox.setEMPSModulAbbildId(empsModulAbbildId, args);
					msmCheckBox.setEMPSModulAbbildId(empsModulAbbildId, args);
					wpmCheckBox.setEMPSModulAbbildId(empsModulAbbildId, args);
				}
			};
			// Projects have no module key, so this label uses the general translator. Its tooltip
			// starts with "... " in the same way the border title ends with "...".
			projektCheckBox = new JMABCheckBox(this.launcherInterface, super.getTranslator().translate("Projekte"));
			projektCheckBox.setToolTipText("... " + super.getTranslator().translate("Projekte"));
			// Each module box is labelled with the translated module abbreviation and shows the
			// full translated module name as its tooltip.
			psmCheckBox = new JMABCheckBox(this.launcherInterface, this.launcherInterface.translateModulKuerzel("PSM"));
			psmCheckBox.setToolTipText(this.launcherInterface.translateModul("PSM"));
			ktmCheckBox = new JMABCheckBox(this.launcherInterface, this.launcherInterface.translateModulKuerzel("KTM"));
			ktmCheckBox.setToolTipText(this.launcherInterface.translateModul("KTM"));
			flmCheckBox = new JMABCheckBox(this.launcherInterface, this.launcherInterface.translateModulKuerzel("FLM"));
			flmCheckBox.setToolTipText(this.launcherInterface.translateModul("FLM"));
			remCheckBox = new JMABCheckBox(this.launcherInterface, this.launcherInterface.translateModulKuerzel("REM"));
			remCheckBox.setToolTipText(this.launcherInterface.translateModul("REM"));
			bwmCheckBox = new JMABCheckBox(this.launcherInterface, this.launcherInterface.translateModulKuerzel("BWM"));
			bwmCheckBox.setToolTipText(this.launcherInterface.translateModul("BWM"));
			ogmCheckBox = new JMABCheckBox(this.launcherInterface, this.launcherInterface.translateModulKuerzel("OGM"));
			ogmCheckBox.setToolTipText(this.launcherInterface.translateModul("OGM"));
			prmCheckBox = new JMABCheckBox(this.launcherInterface, this.launcherInterface.translateModulKuerzel("PDM"));
			prmCheckBox.setToolTipText(this.launcherInterface.translateModul("PDM"));
			pfmCheckBox = new JMABCheckBox(this.launcherInterface, this.launcherInterface.translateModulKuerzel("PFM"));
			pfmCheckBox.setToolTipText(this.launcherInterface.translateModul("PFM"));
			msmCheckBox = new JMABCheckBox(this.launcherInterface, this.launcherInterface.translateModulKuerzel("MSM"));
			msmCheckBox.setToolTipText(this.launcherInterface.translateModul("MSM"));
			wpmCheckBox = new JMABCheckBox(this.launcherInterface, this.launcherInterface.translateModulKuerzel("WPM"));
			wpmCheckBox.setToolTipText("... " + this.launcherInterface.translateModul("WPM"));

			// With a left-aligned FlowLayout, the order of these add calls is the left-to-right
			// order on screen. Boxes wrap to a new row when the width runs out, with 5 pixels
			// between them and no vertical gap.
			checkboxPanel.add(projektCheckBox);
			checkboxPanel.add(psmCheckBox);
			checkboxPanel.add(ktmCheckBox);
			checkboxPanel.add(flmCheckBox);
			checkboxPanel.add(remCheckBox);
			checkboxPanel.add(bwmCheckBox);
			checkboxPanel.add(ogmCheckBox);
			checkboxPanel.add(prmCheckBox);
			checkboxPanel.add(pfmCheckBox);
			checkboxPanel.add(msmCheckBox);
			checkboxPanel.add(wpmCheckBox);
		}
		return checkboxPanel;
	}

	@Override
	protected void update(final IAbstractPersistentEMPSObject object) {
		// Ensures the boxes exist before they are used, even when update runs before anything else
		// has touched the panel.
		getCheckboxPanel();
		// The listener is removed before setSelected and added again afterwards in each group,
		// so it stays registered once and loading the values does not write back.
		projektCheckBox.removeItemListener(itemListener);
		// The object is cast to AktivitaetTyp, so any other object type fails here with a
		// ClassCastException.
		projektCheckBox.setSelected(((AktivitaetTyp)object).getProjektDarstellung());
		projektCheckBox.addItemListener(itemListener);
		// The enabled state only controls whether the user can click the box; it does not change
		// the selection, so it fires no item event.
		projektCheckBox.setEnabled(isEditable());
		psmCheckBox.removeItemListener(itemListener);
		psmCheckBox.setSelected(((AktivitaetTyp)object).getPsmDarstellung());
		psmCheckBox.addItemListener(itemListener);
		psmCheckBox.setEnabled(isEditable());
		ktmCheckBox.removeItemListener(itemListener);
		ktmCheckBox.setSelected(((AktivitaetTyp)object).getKtmDarstellung());
		ktmCheckBox.addItemListener(itemListener);
		ktmCheckBox.setEnabled(isEditable());
		flmCheckBox.removeItemListener(itemListener);
		flmCheckBox.setSelected(((AktivitaetTyp)object).getFlmDarstellung());
		flmCheckBox.addItemListener(itemListener);
		flmCheckBox.setEnabled(isEditable());
		remCheckBox.removeItemListener(itemListener);
		remCheckBox.setSelected(((AktivitaetTyp)object).getRemDarstellung());
		remCheckBox.addItemListener(itemListener);
		remCheckBox.setEnabled(isEditable());
		bwmCheckBox.removeItemListener(itemListener);
		bwmCheckBox.setSelected(((AktivitaetTyp)object).getBwmDarstellung());
		bwmCheckBox.addItemListener(itemListener);
		bwmCheckBox.setEnabled(isEditable());
		ogmCheckBox.removeItemListener(itemListener);
		ogmCheckBox.setSelected(((AktivitaetTyp)object).getOgmDarstellung());
		ogmCheckBox.addItemListener(itemListener);
		ogmCheckBox.setEnabled(isEditable());
		prmCheckBox.removeItemListener(itemListener);
		prmCheckBox.setSelected(((AktivitaetTyp)object).getPrmDarstellung());
		prmCheckBox.addItemListener(itemListener);
		prmCheckBox.setEnabled(isEditable());
		pfmCheckBox.removeItemListener(itemListener);
		pfmCheckBox.setSelected(((AktivitaetTyp)object).getPfmDarstellung());
		pfmCheckBox.addItemListener(itemListener);
		pfmCheckBox.setEnabled(isEditable());
		msmCheckBox.removeItemListener(itemListener);
		msmCheckBox.setSelected(((AktivitaetTyp)object).getMsmDarstellung());
		msmCheckBox.addItemListener(itemListener);
		msmCheckBox.setEnabled(isEditable());
		wpmCheckBox.removeItemListener(itemListener);
		wpmCheckBox.setSelected(((AktivitaetTyp)object).getWpmDarstellung());
		wpmCheckBox.addItemListener(itemListener);
		wpmCheckBox.setEnabled(isEditable());
	}

	@Override
	public Object getValue() {
		// Always returns null, because the values are written directly by the item listener rather
		// than read from here.
		return null;
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		// Returns the field directly; the constructor has already built it, so it is not null.
		return checkboxPanel;
	}


	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject,
			final String attribute,
			final Object obj) {
		// Changes to other objects are ignored, and the null check comes first so equals is never
		// called on null.
		if (theObject != null && theObject.equals(getObject())) {
			if (attribute != null &&
					(attribute.equals("projekt_darstellung") || attribute.equals("psm_darstellung") || attribute.equals("ktm_darstellung") || attribute.equals("flm_darstellung") || attribute.equals("rem_darstellung")
							|| attribute.equals("bwm_darstellung") || attribute.equals("ogm_darstellung") || attribute.equals("prm_darstellung") || attribute.equals("pfm_darstellung") || attribute.equals("msm_darstellung") || attribute
								.equals("wpm_darstellung"))) {
				// Reloads all eleven boxes, not only the one whose attribute changed.
				update(theObject);
			}
		}
	}

	/**
	 * Does nothing: these flags have no mandatory check.
	 */
	@Override
	public void checkPflichtfeld() {
	}

	/**
	 * Does nothing: no default is applied to these flags.
	 */
	@Override
	public void setDefaultValueIfPossible() {
	}
}
