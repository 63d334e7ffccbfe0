/*
 * Adds developer and admin entries to the shared context menu for the selected objects. When the
 * first object is non-null and the launcher is in developer mode or the user is an admin, it
 * appends Inspect, a logbook entry for that object, and a "Logbuch mit ID" entry. That last entry
 * finds an object by ID, taken from the clipboard or typed into a dialog. Separately from that
 * check, a delete entry covering every selected PersistentAdmileoObject is added whenever there is
 * at least one.
 */
package de.belnevex.emps.base.ui.kontextMenue;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.dialog.Logbuch;
import de.belnevex.emps.base.ui.rrm.JMABMenuItemDeveloper;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.exec.workspace.ObjectInspector;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class KontextmenueErweiterungDeveloper<T> extends AbstractKontextmeueErweiterung<T>
{
	/**
	 * Decides whether the logbook entry may be built directly from the clicked persistent object.
	 */
	private final boolean showLogbuchMenu;

	protected KontextmenueErweiterungDeveloper(Window parentWindow, LauncherInterface launcherInterface, ModuleInterface moduleInterface, IAbstractKontextMenueEMPS kontextmenue, boolean showLogbuchMenu)
	{
		super(parentWindow, launcherInterface, moduleInterface, kontextmenue);
		this.showLogbuchMenu = showLogbuchMenu;
	}

	@Override
	void addErweiterung(List<T> objectList)
	{
		// A null list adds nothing. An empty list skips the developer block, and the delete loop
		// finds nothing.
		if (objectList == null)
			return;

		// Only the first selected object drives the Inspect and logbook entries.
		T obj = null;
		if (!objectList.isEmpty())
			obj = objectList.get(0);

		if (obj != null && (launcher.getDeveloperMode() || launcher.getRechteUser().getIsAdmin()))
		{
			kontextmenue.addSeparator();
			kontextmenue.add(getInspect(obj));

			// The direct logbook entry needs the flag, a PersistentEMPSObject and a positive id.
			// If any of these fails, the object is passed through transform instead, so a wrapper
			// whose transform yields a PersistentEMPSObject still gets an entry.
			if (showLogbuchMenu && obj instanceof PersistentEMPSObject
					&& ((PersistentEMPSObject) obj).getId() > 0)
			{
				kontextmenue.add(getLogbuch(((PersistentEMPSObject) obj), true));
			}
			else // es könnte immer noch sein dass das Objekt wrapper ist, diesen bekommt man mit diesme..
			{
				Object newObj = kontextmenue.transform(obj);
				if(newObj instanceof PersistentEMPSObject)
					kontextmenue.add(getLogbuch((PersistentEMPSObject)newObj, true));
			}

			// The ID-based logbook entry is always added inside this block, whatever the selected
			// object is.
			kontextmenue.add(getLogbuch());
		}



		// Collects every selected PersistentAdmileoObject; the dialog title comes from the class
		// name of the first one found.
		ArrayList<PersistentAdmileoObject> objectsToDelete = new ArrayList<>();

		String deleteTitle = null;
		for (T object : objectList)
		{
			if(object instanceof PersistentAdmileoObject)
			{
				PersistentAdmileoObject paObj = (PersistentAdmileoObject) object;
				objectsToDelete.add(paObj);
				if(deleteTitle == null)
					deleteTitle = paObj.getKlassenname().toString();
			}
		}

		if(!objectsToDelete.isEmpty())
		{
			// One action covers all collected objects, so a single menu entry deletes the whole
			// selection.
			DeletePersistentAdmileoObjectAction deleteObjectAction =
			        new DeletePersistentAdmileoObjectAction(moduleInterface,
					launcher, parentWindow,
					deleteTitle,
					dict.translate("Objekt löschen"));

			deleteObjectAction.setSelectedObjects(objectsToDelete);
			JMABMenuItemDeveloper item = new JMABMenuItemDeveloper(launcher, deleteObjectAction);
			kontextmenue.add(item);
		}
	}

	/**
	 * Inspector
	 *
	 * @param obj
	 * @return
	 */
	public JMenuItem getInspect(final Object obj)
	{
		// A new item is built on every opening, and its listener captures the object that was
		// selected at that moment.
		JMABMenuItem inspect =
				new JMABMenuItemDeveloper(launcher, dict.translate("Inspect"), launcher.getGraphic()
						.getIconsForNavigation().geHelp48x48().scaleIcon16x16()); //$NON-NLS-1$
		inspect.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The transform runs only when the item is clicked, not when the menu is built.
				Object transformForInspect = kontextmenue.transformForInspect(obj);
				// Inspektiere object...
				ObjectInspector.inspect(transformForInspect, getHasKontextMenue().getComponent());
			}
		});

		return inspect;
	}

	/**
	 * Logbuch
	 *
	 * @param obj
	 * @return
	 */
	public JMABMenuItem getLogbuch(final PersistentEMPSObject obj, boolean developer)
	{
		// The developer flag only chooses the item class; the label and icon are the same on both
		// paths.
		JMABMenuItem item;
		if (developer)
			item = new JMABMenuItemDeveloper(launcher, dict.translate("Logbuch"), launcher.getGraphic()
					.getIconsForNavigation().getLogbook()); //$NON-NLS-1$
		else
			item = new JMABMenuItem(launcher, dict.translate("Logbuch"), launcher.getGraphic()
					.getIconsForNavigation().getLogbook());

		item.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				PersistentEMPSObject theObject = obj;
				// If transformForLogbook does not return a PersistentEMPSObject, the original
				// object is used for the logbook.
				if (kontextmenue.transformForLogbook(theObject) instanceof PersistentEMPSObject)
					theObject = (PersistentEMPSObject) kontextmenue.transformForLogbook(theObject);

				Logbuch logbook;
				// Without a module interface, the owner window is taken from the parent
				// component's top-level ancestor, which must be a Window for this cast to succeed.
				if (moduleInterface != null)
					logbook = new Logbuch(moduleInterface, launcher, theObject);
				else
				{

					Window topLevelAncestor = (Window) getHasKontextMenue().
							getComponent().getTopLevelAncestor();

					logbook = new Logbuch(moduleInterface, launcher, topLevelAncestor, theObject);
				}

				logbook.setVisible(true);
			}
		});

		return item;
	}

	/**
	 * Logbuch mit ID
	 *
	 * @return
	 */
	protected JMABMenuItem getLogbuch()
	{
		JMABMenuItem item =
				new JMABMenuItemDeveloper(launcher, dict.translate("Logbuch mit ID"), launcher
						.getGraphic().getIconsForNavigation().getLogbook()); //$NON-NLS-1$
		item.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				PersistentEMPSObject obj = null;

				// zuerst die ID aus der Zwischenablage versuchen
				{
					// The clipboard is tried first. The first flavor whose data is a String that
					// parses as a long and resolves to an object wins. Example: clipboard text
					// "4711" is parsed to id 4711 and looked up on the data server, while "abc" is
					// skipped.
					Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

					Transferable contents = clipboard.getContents(null);

					for (DataFlavor flavour : contents.getTransferDataFlavors())
					{
						Object data = null;

						try
						{
							// An unsupported flavor or an I/O error leaves data null, so that
							// flavor is skipped.
							data = contents.getTransferData(flavour);
						}
						catch (UnsupportedFlavorException e1)
						{
						}
						catch (IOException e1)
						{
						}

						if (data instanceof String)
						{
							try
							{
								Long id = Long.parseLong((String) data);
								obj = dataserver.getObject(id);
								if (obj != null)
									break;
							}
							catch (NumberFormatException e1)
							{
							}
						}
					}
				}

				String ret = null;

				// The input dialog is the fallback; cancelling it or entering a non-number ends
				// the action without showing anything.
				if (obj == null)
				{
					ret =
							JOptionPane.showInputDialog(moduleInterface != null ? moduleInterface.getComponent() : null, dict.translate("ID")); //$NON-NLS-1$

					if (ret == null)
						return;

					Long id;
					try
					{
						id = Long.parseLong(ret);
					}
					catch (NumberFormatException e1)
					{
						return;
					}

					obj = dataserver.getObject(id);
				}

				// An id that the data server does not resolve shows no logbook.
				if (obj == null)
					return;

				Logbuch logbook;
				if (moduleInterface != null)
					logbook = new Logbuch(moduleInterface,
							launcher, obj);
				else
					logbook = new Logbuch(moduleInterface,
							launcher, (Window) getHasKontextMenue().
							getComponent().getTopLevelAncestor(), obj);

				logbook.setVisible(true);
			}
		});
		return item;
	}
}
