package de.belnevex.emps.projectbase.action;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.portfolioknoten.NewEditPkDialog;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.portfolio.OrdnungsknotenBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

/**
* Dieser Klasse nimmt sich der angebundenen Komponente an, und öffnet einen Dialog,
* mit dessen Hilfe ein neuer Ordnungsknoten erzeugt werden kann.
*
* @see PersoenlicherOrdnungsknoten
* @see OrdnungsknotenBasisDataCollection
*/
public class NewEditPortfolioknotenAction extends ProjektAbstractAction implements DataCollectionDisplay<OrdnungsknotenBasisDataCollection, PersoenlicherOrdnungsknoten>, EMPSObjectListener
{

	/**
	 * Label and tooltip are set here with the "new" text; doUpdate rewrites the same values once
	 * an Ordnungsknoten is selected.
	 */
	public NewEditPortfolioknotenAction(ModuleInterface modInterface, LauncherInterface launcher)
	{
		super(modInterface, launcher);
		putValue(Action.NAME, tr("Neuer persönlicher Ordnungsknoten..."));
		putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
		putValue(Action.SMALL_ICON, graphic.getIconsForProject().getPersoenlicherOrdnungsknoten().getIconAdd());
	}

	@Override
	public void showData(OrdnungsknotenBasisDataCollection data, PersoenlicherOrdnungsknoten elem)
	{
		// something has changed, so we need to do an update
		doUpdate();
	}


	@Override
	protected void doUpdate()
	{
		if(selectedOK != null)
		{
			final String str = tr("Neuer persönlicher Ordnungsknoten...");
			final JxImageIcon iconAdd = launcher.getGraphic().getIconsForProject().getPersoenlicherOrdnungsknoten().getIconAdd();

			putValue(Action.SHORT_DESCRIPTION, str);
			putValue(Action.NAME, str);
			putValue(Action.SMALL_ICON, iconAdd);
		}
		// Enabled when the selected personal knot may be edited by the current user, or when any
		// Ordnungsknoten is selected that a new one can be placed under.
		setEnabled(canEnableEditAction() || selectedOK != null);
	}

	/**
	 * Darf die Action aktiviert werden?
	 * @return darf aktiviert werden?
	 */
	private boolean canEnableEditAction()
	{
		return selectedPersOK != null && selectedPersOK.isEditableFor(launcher.getRechteUser());
	}

	/**
	 * The listener is registered before the dialog opens so the creation is not missed. It is
	 * removed only when a self-created personal knot arrives, so a cancelled dialog leaves it
	 * registered.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		launcher.getDataserver().addEMPSObjectListener(this); // Wir erwarten das Erzeugen des Objektes
		NewEditPkDialog dia = null;
		// A selected personal knot takes precedence and is edited; otherwise a new knot is created
		// below the selected Ordnungsknoten. With neither selected, no dialog opens.
		if (selectedPersOK != null)								// Sollte es ein persönlicher OK sein, bearbeiten wir diesen
		{
			dia = new NewEditPkDialog(modInterface.getFrame(), launcher, modInterface, selectedPersOK);
		}
		else if (selectedOK != null)							// Wenn nicht, dann müssen wir einen neuen anlegen
		{
			dia = new NewEditPkDialog(modInterface.getFrame(), launcher, modInterface, selectedOK);
		}

		if (dia != null)
		{
			dia.setLocationRelativeTo(modInterface.getFrame());
			dia.setVisible(true);

		}
	}

	public void setClear()
	{
		setEnabled(false);
	}
	/**
	 * Every created object refreshes the action state, not only personal knots.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		doUpdate(); // Update the state of this Action

		// Only knots flagged as self-created end the wait and are opened, so knots created by
		// others do not trigger MPM.
		if(theObject instanceof PersoenlicherOrdnungsknoten && ((PersoenlicherOrdnungsknoten) theObject).isSelfCreated())
		{
			launcher.getDataserver().removeEMPSObjectListener(this);

			// Den neu angelegten Knoten im Modul MPM öffnen
			final Map<Integer, Object> attributeMap = new HashMap<>();
			// The new knot is passed to the module under the OBJECT key.
			attributeMap.put(ModuleInterface.OBJECT, theObject);
			launcher.launchModule("MPM", attributeMap);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object newAttribute)
	{
	}


}
