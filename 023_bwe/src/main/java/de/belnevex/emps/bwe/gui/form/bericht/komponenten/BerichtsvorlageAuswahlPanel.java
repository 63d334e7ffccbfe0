/*
 * Lets the user pick a Bericht's Berichtsvorlage from a combo box and keeps the box in step with
 * that Bericht and with created or deleted templates. setObject registers the panel as listener on
 * the Bericht and refills the box with all templates from the data server, wiring in an action
 * listener made for that Bericht. attributeChanged mirrors changes of "berichtsvorlage_id" into
 * the selection, while objectCreated and objectDeleted add or remove templates.
 * removeAllEMPSObjectListener detaches only from the Bericht currently held.
 */
package de.belnevex.emps.bwe.gui.form.bericht.komponenten;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;

import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;

public class BerichtsvorlageAuswahlPanel extends AbstractForm implements EMPSObjectListener{

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;

	private Bericht bericht;

	private JMABComboBox berichtsvorlageComboBox;

	private ActionListener berichtsvorlageActionListener;

	public BerichtsvorlageAuswahlPanel(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;

		this.setBorder(BorderFactory.createTitledBorder(TranslatorTexteBwe.XXX_AUSWAEHLEN(true, TranslatorTexteBwe.BERICHTSVORLAGE(true))));

		// One filling column and one 37-pixel row, holding only the combo box.
		setLayout(new TableLayout(new double[][]{
				{TableLayout.FILL}, //Spalten

				{37} //Zeilen
		}));

		add(getBerichtsvorlageComboBox(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String gDBuchstabe, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(gDBuchstabe, args);
		// The combo box gets the same id and arguments as the form, so both are configured
		// together.
		getBerichtsvorlageComboBox().setEMPSModulAbbildId(gDBuchstabe, args);
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	/*
	 * Komponenten
	 */

	private JMABComboBox getBerichtsvorlageComboBox() {
		if(berichtsvorlageComboBox == null) {
			// Created through the shared creator with this form's RRM handler; the caption border
			// is wrapped around the box's existing border.
			berichtsvorlageComboBox = ComboboxActionListenerCreator.getInstance().createCombobox(super.getRRMHandler());
			berichtsvorlageComboBox.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTexteBwe.BERICHTSVORLAGE(true)), berichtsvorlageComboBox.getBorder()));
			berichtsvorlageComboBox.setToolTipText(TranslatorTexteBwe.BERICHTSVORLAGE(true));
		}
		return berichtsvorlageComboBox;
	}

	public ActionListener getBerichtsvorlageActionListener() {
		if(berichtsvorlageActionListener == null) {
			// The listener receives the Bericht held when it is first requested and is cached
			// afterwards, so it stays tied to that Bericht until the field is reset.
			berichtsvorlageActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(bericht, Berichtsvorlage.class);
		}
		return berichtsvorlageActionListener;
	}

	private void setBerichtsvorlage(Berichtsvorlage berichtsvorlage) {
		getBerichtsvorlageComboBox().setSelectedItem(berichtsvorlage);
	}

	public void setObject(IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject) {
		if(!(iAbstractPersistentEMPSObject instanceof Bericht)){
			// For anything but a Bericht, null included, the box is disabled and emptied, but the
			// bericht field keeps its previous value.
			getBerichtsvorlageComboBox().setEnabled(false);
			getBerichtsvorlageComboBox().removeAllItems();
			return;
		}

		bericht = (Bericht) iAbstractPersistentEMPSObject;
		bericht.addEMPSObjectListener(this);
		//Einen neuen ActionListener erlauern, damit die ComboBox geupdated wird
		berichtsvorlageActionListener = null;

		// The box is refilled with every template from the data server, and the fresh listener is
		// passed in.
		ComboboxActionListenerCreator.getInstance().refillCombobox(bericht, Berichtsvorlage.class, getLauncherInterface().getDataserver().getBerichtswesenManagement().getAllBerichtsvorlagen(), getBerichtsvorlageComboBox(), Arrays.asList(getBerichtsvorlageActionListener()), false, true);

	}

	public void removeAllEMPSObjectListener() {
		if(bericht != null)
			bericht.removeEMPSObjectListener(this);

	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {

		// Only the held Bericht's "berichtsvorlage_id" attribute moves the selection; all other
		// attributes are ignored.
		if(bericht.equals(theObject) && "berichtsvorlage_id".equals(attribute)) {
			setBerichtsvorlage(bericht.getBerichtsvorlage());
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// New templates are added only once a Bericht is set.
		if(theObject instanceof Berichtsvorlage && bericht != null) {
			getBerichtsvorlageComboBox().addItem(theObject);
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Berichtsvorlage && bericht != null) {
			getBerichtsvorlageComboBox().removeItem(theObject);
		} else if(theObject.equals(bericht)) {
			removeAllEMPSObjectListener();
			setObject(null);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The box is switched explicitly, in addition to the form itself.
		getBerichtsvorlageComboBox().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
