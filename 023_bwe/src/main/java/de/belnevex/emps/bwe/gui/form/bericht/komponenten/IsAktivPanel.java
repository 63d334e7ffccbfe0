/*
 * Shows and edits the active flag of a Bericht with one checkbox. setObject registers the panel as
 * listener and sets the box from getIsAktiv. User clicks reach the Bericht through the item
 * listener, while "is_aktiv" changes reported through attributeChanged set the box again. The item
 * listener compares before writing, so a programmatic setSelected does not write an unchanged
 * value back.
 */
package de.belnevex.emps.bwe.gui.form.bericht.komponenten;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;

public class IsAktivPanel extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;

	private Bericht bericht;

	private JMABCheckBox isAktivCheckbox;

	public IsAktivPanel(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;

		this.setBorder(BorderFactory.createTitledBorder(TranslatorTexteBwe.AKTIVIEREN(true)));

		// One filling column and one 23-pixel row, matching the checkbox's preferred height.
		setLayout(new TableLayout(new double[][]{
				{TableLayout.FILL}, //Spalten

				{23} //Zeilen
		}));

		add(getIsAktivCheckbox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String gDBuchstabe, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(gDBuchstabe, args);
		getIsAktivCheckbox().setEMPSModulAbbildId(gDBuchstabe, args);
	}

	/*
	 * Komponenten
	 */

	private JMABCheckBox getIsAktivCheckbox() {
		if(isAktivCheckbox == null) {
			isAktivCheckbox = new JMABCheckBox(launcherInterface, TranslatorTexteBwe.XXX_AKTIVIEREN(true, TranslatorTexteBwe.BERICHT(true)));
			isAktivCheckbox.setPreferredSize(new Dimension(100, 23));
			isAktivCheckbox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// setSelected from setAktiv also fires this listener; the comparison makes
					// such echoes a no-op, and nothing is written before setObject.
					if(bericht != null && bericht.getIsAktiv() != isAktivCheckbox.isSelected()) {
						bericht.setIsAktiv(isAktivCheckbox.isSelected());
					}
				}
			});
		}
		return isAktivCheckbox;
	}

	private void setAktiv(boolean isAktiv) {
		getIsAktivCheckbox().setSelected(isAktiv);
	}

	public void setObject(IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject) {
		// Anything but a Bericht, null included, is ignored, leaving the previous Bericht and
		// checkbox state in place.
		if(!(iAbstractPersistentEMPSObject instanceof Bericht)) return;

		bericht = (Bericht) iAbstractPersistentEMPSObject;
		bericht.addEMPSObjectListener(this);

		// Initial checkbox state taken from the Bericht.
		setAktiv(bericht.getIsAktiv());
	}

	public void removeAllEMPSObjectListener() {
		if(bericht != null)
			bericht.removeEMPSObjectListener(this);

	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

		// Only the held Bericht's "is_aktiv" attribute updates the box.
		if(bericht.equals(theObject) && "is_aktiv".equals(attribute)) {
			setAktiv(bericht.getIsAktiv());
		}
	}

	/**
	 * Creation and deletion events have no effect here, not even deletion of the held Bericht.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		/* nicht implementiert */
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		/* nicht implementiert */
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The checkbox is switched explicitly, in addition to the form itself.
		getIsAktivCheckbox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
