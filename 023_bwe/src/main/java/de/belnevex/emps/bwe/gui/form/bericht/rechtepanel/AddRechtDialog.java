/*
 * Shows a dialog for picking one or more roles. The list is filled once, when the constructor
 * first asks for it, with every system role followed by every company role, and each group is
 * sorted by ComparatorPersistentEMPSObject. Each role is wrapped so the list shows its long name
 * from Rrm. A selection listener enables the OK command only while something is selected, and
 * getRechte unwraps the selected entries back into the role objects.
 */
package de.belnevex.emps.bwe.gui.form.bericht.rechtepanel;

import de.belnevex.base.util.rrm.components.JMABList;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.rrm.Rrm;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AddRechtDialog extends AdmileoDialog
{
	/**
	 * Built lazily by getListPanel and null until the constructor first calls it.
	 */
	private JMABList listPanel;

	private static final long serialVersionUID = 1L;

	public AddRechtDialog(Window	window, ModuleInterface moduleInterface, LauncherInterface launcherInterface)
	{
		super(window, moduleInterface, launcherInterface);
		super.setIcon(super.getGraphic().getIconsForPerson().getPersonRol().getIconAdd());
		super.setTitle(TranslatorTexteBwe.XXX_HINZUFUEGEN(true, TranslatorTexteBwe.ROLLEN(true)));
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL);
		super.getMainPanel().setBorder(BorderFactory.createTitledBorder(TranslatorTexteBwe.XXX_AUSWAEHLEN(true, TranslatorTexteBwe.ROLLEN(true))));
		super.getMainPanel().setLayout(new BorderLayout());
		// Calling getListPanel here loads all roles from the data server, so the list is complete
		// before the dialog is shown.
		super.getMainPanel().add(new JxScrollPane(getRRMHandler(), getListPanel()), BorderLayout.CENTER);
	}

	private JMABList getListPanel()
	{
		if (listPanel == null)
		{
			listPanel = new JMABList(super.getLauncherInterface());
			listPanel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			listPanel.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e)
				{
					// Disabling first and re-enabling only on a non-empty selection keeps OK off
					// once the user clears every selection.
					AddRechtDialog.this.setEnabledByCommand(CommandActions.OK, false);

					if (listPanel.getSelectedIndices().length > 0)
					{
						AddRechtDialog.this.setEnabledByCommand(CommandActions.OK, true);
					}
				}
			});

			/*
			 * Alle Systemrollen und Firmenrollen holen und zur Liste hinzufügen
			 */
			DefaultListModel<Object> listModel = new DefaultListModel<Object>();
			List<Systemrolle> allSystemrollen = super.getDataServer().getRollenUndZugriffsrechteManagement().getAllSystemrollen();
			// The list returned by the server is sorted before wrapping, so each group appears in
			// comparator order and system roles always come ahead of company roles.
			Collections.sort(allSystemrollen, new ComparatorPersistentEMPSObject());
			for(Systemrolle systemrolle : allSystemrollen)
			{
				listModel.addElement(new RollenWrapper(systemrolle));
			}

			List<Firmenrolle> allFirmenrollen = super.getDataServer().getRollenUndZugriffsrechteManagement().getAllFirmenrollen();
			Collections.sort(allFirmenrollen, new ComparatorPersistentEMPSObject());
			for(Firmenrolle firmenrolle : allFirmenrollen)
			{
				listModel.addElement(new RollenWrapper(firmenrolle));
			}
			// listPanel is already assigned at this point, so this nested call returns it without
			// building a second list.
			getListPanel().setModel(listModel);
		}
		return listPanel;
	}




	/**
	 * Wrapper um das PersistentEMPSObject, damit die JMabList den .toString-Wert verwenden kann
	 */
	public class RollenWrapper
	{
		private final PersistentEMPSObject rolle;
		public RollenWrapper(PersistentEMPSObject rolle)
		{
			this.rolle = rolle;
		}

		@Override
		public String toString()
		{
			// The text is fetched from Rrm on each call, using the dialog's launcher interface,
			// and is what the list displays for the role.
			return Rrm.getInstance().getLongNameOfRecht(getLauncherInterface(), getRolle(), true);
		}

		public PersistentEMPSObject getRolle() {
			return rolle;
		}
	}

	/**
	 * Returns an empty list when nothing is selected, and the result holds the roles themselves
	 * rather than their wrappers.
	 */
	public List<PersistentEMPSObject>	getRechte()
	{
		List<PersistentEMPSObject>	list = new ArrayList<PersistentEMPSObject>();
		Object[] selectedValues = getListPanel().getSelectedValues();
		for (Object object : selectedValues)
		{
			// Entries that are not wrappers are skipped, although this model only ever receives
			// wrappers.
			if (object instanceof RollenWrapper)
			{
				list.add(((RollenWrapper) object).getRolle());
			}
		}

		return list;
	}
	}
