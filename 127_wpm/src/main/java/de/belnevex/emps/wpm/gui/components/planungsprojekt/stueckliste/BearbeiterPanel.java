/*
 * Edits the Bearbeiter person of an IWerkzeugProjektelement through one SearchPersonPanel placed
 * in a single layout cell. setObject binds the element, registers this panel as its listener,
 * loads the current person and enables editing. Any other object type disables the panel instead.
 * Changes flow both ways: a person picked in the search panel is written to the element only when
 * it differs, and an attributeChanged for "bearbeiter_id" on the bound element reloads the field.
 * setObject never unregisters from an earlier element, so detaching is left to
 * removeAllEMPSObjectListener.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.stueckliste;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.awt.Window;

public class BearbeiterPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {


	private static final long serialVersionUID = 1L;

	/**
	 * Holds the bound element and stays null until setObject receives an IWerkzeugProjektelement.
	 */
	private IWerkzeugProjektelement werkzeugeinzelteil;
	private SearchPersonPanel bearbeiterPanel;

	private TableLayout tableLayout;


	public BearbeiterPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		setLayout(getTableLayout());
		add(getBearbeiterPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String s, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(s, args);
		getBearbeiterPanel().setEMPSModulAbbildId(s, args);
	}


	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// One column filling the width and one row at preferred height, with 3-pixel gaps.
			tableLayout = new TableLayout(new double[][] {
					{TableLayout.FILL},
					{TableLayout.PREFERRED},
			});

			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}

		return tableLayout;
	}

	private SearchPersonPanel getBearbeiterPanel() {
		if (bearbeiterPanel == null) {
			bearbeiterPanel = new SearchPersonPanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface());

			bearbeiterPanel.setCaption(TranslatorTexteMsm.BEARBEITER(true));
			bearbeiterPanel.setKtmElemente(false);
			// Allowing null lets the user clear the person. With setNurAktive(false), inactive
			// persons are also offered.
			bearbeiterPanel.setNullAllowed(true);
			bearbeiterPanel.setNurAktive(false);

			bearbeiterPanel.addSearchListener(new SearchListener<Person>() {

				@Override
				public void objectChanged(Person value) {
					// If the search panel reports the person the element already holds, nothing is
					// written to the element.
					if (!ObjectUtils.equals(werkzeugeinzelteil.getBearbeiter(), value)) {
						werkzeugeinzelteil.setBearbeiter(value);
					}
				}
			});
		}

		return bearbeiterPanel;
	}

	public void setBearbeiter(Person value) {
		getBearbeiterPanel().setObject(value);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// A null or differently typed object fails this check. The panel is then disabled, while
		// the previous element and its listener registration stay unchanged.
		if(!(object instanceof IWerkzeugProjektelement)) {
			setEnabled(false);
			return;
		}

		this.werkzeugeinzelteil = (IWerkzeugProjektelement) object;
		this.werkzeugeinzelteil.addEMPSObjectListener(this);

		setBearbeiter(this.werkzeugeinzelteil.getBearbeiter());

		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (this.werkzeugeinzelteil != null) {
			this.werkzeugeinzelteil.removeEMPSObjectListener(this);
		}
	}



	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object objectValue) {
		if (theObject instanceof IWerkzeugProjektelement) {
			IWerkzeugProjektelement maschine = (IWerkzeugProjektelement)theObject;
			// Events from other elements, or for attributes other than "bearbeiter_id", are
			// ignored. The value is reread from the element instead of taken from objectValue.
			if (maschine.equals(this.werkzeugeinzelteil) && ("bearbeiter_id".equals(attributeName))) {
				setBearbeiter(this.werkzeugeinzelteil.getBearbeiter());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject eMPSObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject eMPSObject) {}

	@Override
	public void setIsPflichtFeld(boolean value) {
		getBearbeiterPanel().setIsPflichtFeld(value);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getBearbeiterPanel().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getBearbeiterPanel().hasValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The inner field is made read-only as well as the form disabled, so the search panel
		// cannot be used while no element is bound.
		getBearbeiterPanel().setEditable(enabled);
		super.setEnabled(enabled);
	}



}
