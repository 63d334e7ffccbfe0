/*
 * Builds a right-click popup menu from scratch each time the right mouse button is released over
 * the attached component. setParent registers one shared MouseAdapter on that component. It also
 * registers it on a combo box's editor text field, or through ancestor events on a table's
 * container. On each click the adapter adjusts the table selection, clears every entry, and lets
 * the subclass add its own items through kontextMenue. It then appends the submenus and the four
 * extension helpers in a fixed order and shows the menu at the click point. The helpers are
 * created in init and receive the current parent right before they add entries for its selected
 * objects.
 */
package de.belnevex.emps.base.ui.kontextMenue;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.berichtswesen.BerichtsgenerierungsController;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 *
 * Grundlage für alle Kontextmenüs in admileo
 *
 * <h1>Einfache Verwendung:</h1>
 * <ul>
 * <li>Funktion Einträge mit {@link #add(javax.swing.Action)} hinzufügen</li>
 *
 * </ul>
 *
 * @param <T>
 *            Welche Objekte sind im Kontextmenü verfügbar
 */
public abstract class AbstractKontextMenueEMPS<T> extends JMABPopupMenu implements AncestorListener,
IAbstractKontextMenueEMPS
{

	protected LauncherInterface launcher;

	protected ModuleInterface moduleInterface;

	/** Übersetzungen */
	protected Translator dict;

	/** Bilder... */
	protected MeisGraphic graphic;

	/** Untermenüs */
	protected JMABMenu subMenuFunktionen;
	protected JMABMenu subMenuKommunikation;
	protected JMABMenu subMenuNeu;
	protected JMABMenu subMenuAuswertung;

	/** Wird an den parent angehangen */
	protected MouseAdapter mouseAdapter;

	/** Für die datenbank... */
	protected DataServer dataserver;

	/** Der Parent */
	protected HasKontextMenue<T> parent;

	/**
	 * Container that holds the parent table and also carries the mouse adapter; it is kept so the
	 * listener can be moved when the container changes.
	 */
	protected Container jxTableParent;

	/**
	 * Handed to the developer extension, where it decides whether a logbook entry is offered
	 * directly for the clicked persistent object.
	 */
	final protected boolean showLogbuchMenu;

	/**
	 * Beschreibt wie eine Berichtgenerierung durchgeführt wird
	 */
	protected KontextmenueErweiterungBerichtswesen<T> kontextmenueBerichtswesen;

	/** Bietet wir öffnen von Objekten mit diversen Programmen ...*/
	private KontextmenueErweiterungOeffnenMit<T> kontextmenueErweiterungOeffnenMit;

	/** Wiedervorlage anlegen Kontextmenü */
	private KontextmenueErweiterungWiedervorlage<T> kontextmenueErweiterungWiedervorlage;

	/** Spezielle Kontextmenü welche nur für entwicker oder admins ist */
	private KontextmenueErweiterungDeveloper<T> kontextmenueErweiterungDeveloper;

	/** Das Fenster in welchem das Kontextmenü liegt */
	protected Window parentWindow;


	/**
	 * Delegates with showLogbuchMenu set to true.
	 */
	public AbstractKontextMenueEMPS(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher)
	{
		this(parentWindow, moduleInterface, launcher, true);
	}

	public AbstractKontextMenueEMPS(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher,
			boolean showLogbuchMenu)
	{
		super(launcher);
		// parentWindow and moduleInterface must be assigned before init, because init passes them
		// to every extension constructor.
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.showLogbuchMenu = showLogbuchMenu;

		// init runs inside the superclass constructor, so a subclass override of init executes
		// before the subclass's own field initializers have run.
		init(launcher);
	}

	/**
	 * Initialisiert das Kontextmenü, wird im Konstruktor aufgerufen
	 *
	 * @param newLauncher
	 */
	protected void init(LauncherInterface newLauncher)
	{
		launcher = newLauncher;

		// Translator, data server and graphics all come from the launcher, so a null launcher
		// fails here.
		dict = launcher.getTranslator();
		dataserver = launcher.getDataserver();
		graphic = launcher.getGraphic();

		// Each extension receives this menu as the target it adds its entries to.
		kontextmenueBerichtswesen =
				new KontextmenueErweiterungBerichtswesen<T>(parentWindow, launcher, moduleInterface, this);

		kontextmenueErweiterungOeffnenMit =
				new KontextmenueErweiterungOeffnenMit<T>(parentWindow, launcher, moduleInterface, this);

		kontextmenueErweiterungWiedervorlage =
				new KontextmenueErweiterungWiedervorlage<T>(parentWindow, launcher, moduleInterface, this);

		kontextmenueErweiterungDeveloper =
				new KontextmenueErweiterungDeveloper<T>(parentWindow, launcher, moduleInterface, this, showLogbuchMenu);

		subMenuFunktionen = new JMABMenu(launcher, dict.translate("Funktionen"));
		subMenuKommunikation = new JMABMenu(launcher, dict.translate("Kommunikation"));
		subMenuNeu = new JMABMenu(launcher, dict.translate("Neu"));
		subMenuAuswertung = new JMABMenu(launcher, dict.translate("Auswertung"));



		// The adapter reads parent only when an event arrives, so it always works on whichever
		// component setParent registered last.
		mouseAdapter = new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent e)
			{
				// Only the release of the right button opens the menu; every other button or event
				// is ignored.
				if(!SwingUtilities.isRightMouseButton(e))
					return;

				// The object under the cursor is resolved before the selection is touched.
				Object obj = parent.getObject(e.getPoint());
				if(parent instanceof JTable)
				{
					JTable table = (JTable) parent;
					int rowAtPoint = table.rowAtPoint(e.getPoint());
					// A right-click on a row that is already selected keeps a multi-row selection,
					// so the menu acts on all of those rows. A click on an unselected row replaces
					// the selection with that row alone. Example: with rows 2, 3 and 4 selected,
					// clicking row 3 keeps all three, while clicking row 7 leaves only row 7
					// selected.
					if (rowAtPoint > -1) {
						int[] selectedRows = table.getSelectedRows();
						boolean rowAtPositionIstSelektiert = false;
						for (int i : selectedRows) {
							if (i == rowAtPoint) {
								rowAtPositionIstSelektiert = true;
								break;
							}
						}
						if (!rowAtPositionIstSelektiert) {
							table.getSelectionModel().setSelectionInterval(rowAtPoint, rowAtPoint);
						}
					}
					else {
						if (table instanceof JxTable) {
							((JxTable) table).clearSelection(true);
						}
						else {
							table.getSelectionModel().clearSelection();
						}

					}
				}
				int x = e.getX();
				int y = e.getY();

				// Order matters: the old entries are removed first, the subclass items go on top,
				// and the shared blocks follow. The shared order is follow-ups, the Neu and
				// Auswertung submenus, reports, the Funktionen submenu, the hook, open-with, and
				// developer entries.
				removeItems();
				kontextMenue(obj, x, y);
				addSeparator();

				//Wiedervorlage erweitern
				if (kontextmenueErweiterungWiedervorlage != null) {
					kontextmenueErweiterungWiedervorlage.setHasKontextMenue(parent);
					// The selected objects are read after the selection adjustment above, so they
					// already include the clicked row.
					kontextmenueErweiterungWiedervorlage.addErweiterung(parent.getSelectedObjects());
				}

				add(subMenuNeu);
				add(subMenuAuswertung);

				// Berichtswesen
				if (kontextmenueBerichtswesen != null) {
					kontextmenueBerichtswesen.setHasKontextMenue(parent);
					kontextmenueBerichtswesen.addErweiterung(parent.getSelectedObjects());
				}

				add(subMenuFunktionen);
				addItemsAfterFunktionen(obj);

				// Alles was mit den diversen Öffnen ... Programmen zu tun hat
				if (kontextmenueErweiterungOeffnenMit != null) {
					kontextmenueErweiterungOeffnenMit.setHasKontextMenue(parent);
					kontextmenueErweiterungOeffnenMit.addErweiterung(parent.getSelectedObjects());
				}

				if (kontextmenueErweiterungDeveloper != null) {
					kontextmenueErweiterungDeveloper.setHasKontextMenue(parent);
					kontextmenueErweiterungDeveloper.addErweiterung(parent.getSelectedObjects());
				}

				// The menu is shown on the parent component at the event coordinates.
				show(parent.getComponent(), x, y);

			}
		};
	}

	/**
	 * Baut die Einträge des Kontextmenüs für das Objekt an der Position x/y auf
	 */
	protected abstract void kontextMenue(Object obj, int x, int y);

	/**
	 * Objekt transformieren, meistens nicht notwendig, deshalb default implementierung ohne Transformation
	 * @param obj
	 * @return
	 */
	@Override
	public Object transform(Object obj)
	{
		// Identity by default; subclasses override this to unwrap a wrapper object before the
		// extensions use it.
		return obj;
	}

	/**
	 * Objekt inspectieren ...
	 * @param obj
	 * @return
	 */
	@Override
	public Object transformForInspect(Object obj)
	{
		// Delegates to transform, so overriding transform alone also changes what gets inspected.
		return transform(obj);
	}

	/**
	 * Objekt für Logbuch ...
	 * @param obj
	 * @return
	 */
	@Override
	public Object transformForLogbook(Object obj)
	{
		// Delegates to transform in the same way for the logbook.
		return transform(obj);
	}

	/**
	 * Hier wird das Kontextmenü eine Fensters festgelegt ...
	 */
	@SuppressWarnings("unchecked")
	public void setParent(HasKontextMenue<T> hasKontextMenue)
	{
		// Detaches from the previous parent first so that the adapter is not left on, or added
		// twice to, an old component.
		if (parent != null)
		{
			parent.getComponent().removeMouseListener(mouseAdapter);
			if (parent instanceof JTable)
			{
				JTable table = (JTable) parent;
				table.removeAncestorListener(this);
			}
			else if (parent.getComponent() instanceof JComboBox)
			{
				JComboBox cb = (JComboBox) parent.getComponent();
				ComboBoxEditor editor = cb.getEditor();
				// Assumes the combo box editor's component is a JTextField; any other editor
				// component throws ClassCastException at this cast.
				JTextField textField = (JTextField) editor.getEditorComponent();
				textField.removeMouseListener(mouseAdapter);
			}
		}

		parent = hasKontextMenue;

		if (parent != null)
		{
			// A null argument only detaches the old parent and registers nothing new.
			parent.getComponent().addMouseListener(mouseAdapter);
			if (parent instanceof JTable)
			{
				JTable table = (JTable) parent;
				table.addAncestorListener(this);
				// Removes any Swing component popup from the table so that a right-click shows
				// only this menu.
				table.setComponentPopupMenu(null);
			}
			else if (parent.getComponent() instanceof JComboBox)
			{
				JComboBox comboBox = (JComboBox) parent.getComponent();
				// The combo box is made non-editable, and the listener also goes on the editor's
				// text field so that clicks landing there open the menu as well.
				comboBox.setEditable(false);
				ComboBoxEditor editor = comboBox.getEditor();
				JTextField textField = (JTextField) editor.getEditorComponent();
				textField.addMouseListener(mouseAdapter);
			}
		}
	}

	/**
	 * Nur wenn Elternelement ein {@link JEMPSTree} ist, wird dieses zurückgegeben, sonst null
	 */
	protected JEMPSTree getJEmpsTree()
	{
		// Returns null for every parent that is not a JEMPSTree.
		if (parent instanceof JEMPSTree)
			return (JEMPSTree) parent;
		else
			return null;
	}

	private void setJxTableParent(Container parent)
	{
		// Removing the listener from the previous container before adding it to the new one keeps
		// the adapter registered only once.
		if (jxTableParent != null)
			jxTableParent.removeMouseListener(mouseAdapter);

		jxTableParent = parent;

		if (jxTableParent != null)
			jxTableParent.addMouseListener(mouseAdapter);
	}

	@Override
	public void ancestorAdded(AncestorEvent event)
	{
		// When the table is placed into a container, that container also gets the adapter, so
		// clicks landing on it rather than on the table open the menu.
		if (event.getSource() instanceof JTable)
		{
			Container table = (JTable) event.getSource();
			Container newParent = table.getParent();
			if (newParent != parent)
				setJxTableParent(newParent);
		}
	}

	@Override
	public void ancestorMoved(AncestorEvent event)
	{
		// A move may give the table a new container, so the same re-registration runs here.
		if (event.getSource() instanceof JTable)
		{
			Container table = (JTable) event.getSource();
			Container newParent = table.getParent();
			if (newParent != parent)
				setJxTableParent(newParent);
		}
	}

	/**
	 * Nothing happens on removal; the listener stays on the last container until another container
	 * replaces it.
	 */
	@Override
	public void ancestorRemoved(AncestorEvent event)
	{
	}

	public Translator getDict()
	{
		return dict;
	}

	public MeisGraphic getGraphic()
	{
		return graphic;
	}

	public ModuleInterface getModuleInterface()
	{
		return moduleInterface;
	}

	public LauncherInterface getLauncher()
	{
		return launcher;
	}

	/**
	 * Holt alle Elemente die moeglicherweise markiert sind
	 *
	 * @return
	 */
	protected List<T> getAllSelectedObjects()
	{
		// Requires that setParent has already been called; with no parent this throws
		// NullPointerException.
		return parent.getSelectedObjects();
	}

	protected final String tr(String text)
	{
		// Reads the translator from the launcher on every call instead of using the cached dict.
		return launcher.getTranslator().translate(text);
	}

	/**
	 * Entfernt alle Einträge aus dem Kontextmenü und den Untermenüs.
	 */
	protected void removeItems()
	{
		// Clears the popup and the submenu contents; the submenu objects themselves survive and
		// are added again on the next opening.
		removeAll();
		subMenuNeu.removeAll();
		subMenuFunktionen.removeAll();
		subMenuKommunikation.removeAll();
		subMenuAuswertung.removeAll();
	}

	/**
	 * Das kann mit null oder einem objekt gerufen werden!
	 *
	 * @param obj
	 */
	protected void addItemsAfterFunktionen(Object obj)
	{

	}

	/**
	 * Setzt, ob das Berichtswesen aktiv ist, und den zugehörigen Controller.
	 */
	public void setBerichtswesen(boolean isBerichtswesen, BerichtsgenerierungsController berichtsgenerierungsController)
	{
		// Forwards to the report extension that init created.
		kontextmenueBerichtswesen.setBerichtswesen(isBerichtswesen, berichtsgenerierungsController);
	}

	public KontextmenueErweiterungOeffnenMit<T> getKontextmenueErweiterungOeffnenMit()
	{
		return kontextmenueErweiterungOeffnenMit;
	}

	public void setKontextmenueErweiterungOeffnenMit(
			KontextmenueErweiterungOeffnenMit<T> kontextmenueErweiterungOeffnenMit)
	{
		// Storing null here makes the mouse adapter skip the open-with entries.
		this.kontextmenueErweiterungOeffnenMit = kontextmenueErweiterungOeffnenMit;
	}

	public KontextmenueErweiterungDeveloper<T> getKontextmenueErweiterungDeveloper()
	{
		return kontextmenueErweiterungDeveloper;
	}

	public void setKontextmenueErweiterungDeveloper(
			KontextmenueErweiterungDeveloper<T> kontextmenueErweiterungDeveloper)
	{
		// Storing null here makes the mouse adapter skip the developer entries.
		this.kontextmenueErweiterungDeveloper = kontextmenueErweiterungDeveloper;
	}
}
