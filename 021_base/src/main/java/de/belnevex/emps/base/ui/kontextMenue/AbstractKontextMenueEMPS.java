/*
 * Builds a right-click popup menu for a component that supplies context objects, and rebuilds its
 * entries on every right-button release. setParent attaches one shared mouse listener to the
 * target component. For tables it also uses ancestor events to attach the listener to the table's
 * container, and for combo boxes to the editor text field. On each click the listener adjusts the
 * table selection, clears the menu and lets the subclass fill it through kontextMenue. It then
 * appends the fixed submenus and the four extension blocks in a set order before showing the menu.
 * The extensions are created in init and receive this menu as the target for their entries.
 */
package de.belnevex.emps.base.ui.kontextMenue;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.berichtswesen.BerichtsgenerierungsController;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.images.ui.MeisGraphic;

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
 * A popup menu for components implementing {@link HasKontextMenue}.
 */
public abstract class AbstractKontextMenueEMPS<T> extends JMABPopupMenu implements AncestorListener, IAbstractKontextMenueEMPS {

	protected LauncherInterface launcher;
	protected ModuleInterface moduleInterface;
	protected Translator dict;
	protected MeisGraphic graphic;
	protected JMABMenu subMenuFunktionen;
	protected JMABMenu subMenuKommunikation;
	protected JMABMenu subMenuNeu;
	protected JMABMenu subMenuAuswertung;
	protected MouseAdapter mouseAdapter;
	protected DataServer dataserver;
	/**
	 * Component the menu is attached to; it is null until setParent is called, and the mouse
	 * listener dereferences it on every right-click.
	 */
	protected HasKontextMenue<T> parent;
	/**
	 * Container holding the parent table, which also gets the mouse listener, so right-clicks on
	 * its area outside the table open the menu too; it is kept so the listener can be moved when
	 * the table changes container.
	 */
	protected Container jxTableParent;
	/**
	 * Final and assigned before init runs, because init hands it to the developer extension.
	 */
	protected final boolean showLogbuchMenu;

	protected KontextmenueErweiterungBerichtswesen<T> kontextmenueBerichtswesen;
	private KontextmenueErweiterungOeffnenMit<T> kontextmenueErweiterungOeffnenMit;
	private KontextmenueErweiterungWiedervorlage<T> kontextmenueErweiterungWiedervorlage;
	private KontextmenueErweiterungDeveloper<T> kontextmenueErweiterungDeveloper;

	protected Window parentWindow;

	/**
	 * Initialisiert das KontextMenueEMPS
	 *
	 * @param parentWindow
	 * @param moduleInterface
	 * @param launcher
	 */
	public AbstractKontextMenueEMPS(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcher) {
		// Passes true for showLogbuchMenu, which reaches the developer extension.
		this(parentWindow, moduleInterface, launcher, true);
	}

	/**
	 * Initialisiert das KontextMenueEMPS
	 *
	 * @param parentWindow
	 * @param moduleInterface
	 * @param launcher
	 * @param showLogbuchMenu
	 */
	public AbstractKontextMenueEMPS(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcher, final boolean showLogbuchMenu) {
		super(launcher);

		// parentWindow and moduleInterface must be set before init, since init passes both to
		// every extension it creates.
		this.parentWindow		= parentWindow;
		this.moduleInterface	= moduleInterface;
		this.showLogbuchMenu	= showLogbuchMenu;

		// This call runs inside the superclass constructor, so a subclass overriding init runs
		// before that subclass's own field initializers.
		init(launcher);
	}

	/**
	 * Initalisiert den Launcher und die davon abhaengigen Objekte
	 *
	 * @param newLauncher
	 */
	protected void init(final LauncherInterface newLauncher) {
		this.launcher	= newLauncher;
		// Translator, data server and graphics are cached from the launcher; calling init again
		// with another launcher replaces them and recreates all extensions and submenus, dropping
		// any extension set through the setters.
		dict			= launcher.getTranslator();

		dataserver	= launcher.getDataserver();
		graphic		= launcher.getGraphic();

		kontextmenueBerichtswesen				= new KontextmenueErweiterungBerichtswesen<T>(parentWindow, launcher, moduleInterface, this);
		kontextmenueErweiterungOeffnenMit		= new KontextmenueErweiterungOeffnenMit<T>(parentWindow, launcher, moduleInterface, this);
		kontextmenueErweiterungWiedervorlage	= new KontextmenueErweiterungWiedervorlage<T>(parentWindow, launcher, moduleInterface, this);
		kontextmenueErweiterungDeveloper		= new KontextmenueErweiterungDeveloper<T>(parentWindow, launcher, moduleInterface, this, showLogbuchMenu);

		subMenuFunktionen		= new JMABMenu(launcher, dict.translate("Funktionen"));
		subMenuKommunikation	= new JMABMenu(launcher, dict.translate("Kommunikation"));
		subMenuNeu				= new JMABMenu(launcher, dict.translate("Neu"));
		subMenuAuswertung		= new JMABMenu(launcher, dict.translate("Auswertung"));

		// One listener instance is shared by the parent component, the table container and the
		// combo editor, so the add and remove calls in setParent and setJxTableParent must pass
		// this same object.
		mouseAdapter = new MouseAdapter(){
			@Override
			public void mouseReleased(final MouseEvent e){
				if(SwingUtilities.isRightMouseButton(e)) {
					// The object is looked up at the click point before the selection is changed.
					final Object sapObj = parent.getObject(e.getPoint());
					if(parent instanceof JTable) {
						final JTable table = (JTable)parent;
						final int rowAtPoint = table.rowAtPoint(e.getPoint());
						// Keeps a multi-selection when the clicked row is part of it and otherwise
						// selects only that row: with rows 2 to 4 selected, a click on row 3 keeps
						// all three, while a click on row 7 leaves only row 7 selected.
						if(rowAtPoint > -1) {
							final int[] selectedRows = table.getSelectedRows();
							boolean rowAtPointIsSelected = false;
							for(final int i : selectedRows) {
								if(i==rowAtPoint) {
									rowAtPointIsSelected = true;
									break;
								}
							}
							if(!rowAtPointIsSelected) {
								table.getSelectionModel().setSelectionInterval(rowAtPoint, rowAtPoint);
							}
						} else {
							// A click below the last row gives -1, so the selection is cleared and
							// the extensions are given an empty selection.
							if(table instanceof JxTable) {
								((JxTable)table).clearSelection(true);
							} else {
								table.getSelectionModel().clearSelection();
							}
						}
					}
					final int x = e.getX();
					final int y = e.getY();

					// The same popup instance is reused, so clearing first stops entries from a
					// previous click piling up.
					removeItems();
					// Subclass entries come first; after the separator the order is fixed:
					// Wiedervorlage, Neu, Auswertung, Berichtswesen, Funktionen, subclass
					// additions, Öffnen mit, Developer.
					kontextMenue(sapObj, x, y);

					addSeparator();

					//Wiedervorlage
					if (kontextmenueErweiterungWiedervorlage != null) {
						// Each extension gets the current parent just before it builds, and it
						// receives the full selection list rather than the clicked object.
						kontextmenueErweiterungWiedervorlage.setHasKontextMenue(parent);
						kontextmenueErweiterungWiedervorlage.addErweiterung(parent.getSelectedObjects());
					}

					add(subMenuNeu);
					add(subMenuAuswertung);

					//Berichtswesen
					if (kontextmenueBerichtswesen != null) {
						kontextmenueBerichtswesen.setHasKontextMenue(parent);
						kontextmenueBerichtswesen.addErweiterung(parent.getSelectedObjects());
					}

					add(subMenuFunktionen);

					addItemsAfterFunktionen(sapObj);

					//Öffnen mit
					if (kontextmenueErweiterungOeffnenMit != null) {
						kontextmenueErweiterungOeffnenMit.setHasKontextMenue(parent);
						kontextmenueErweiterungOeffnenMit.addErweiterung(parent.getSelectedObjects());
					}

					//Developer
					if (kontextmenueErweiterungDeveloper != null) {
						kontextmenueErweiterungDeveloper.setHasKontextMenue(parent);
						kontextmenueErweiterungDeveloper.addErweiterung(parent.getSelectedObjects());
					}

					// The menu is shown at the event coordinates, relative to the parent's
					// component.
					show(parent.getComponent(), x, y);
				}
			}
		};
	}


	/**
	 * Bauen Sie hier ihr Kontextmenue zusammen
	 *
	 *
	 * @param obj
	 * @param x
	 * @param y
	 */
	protected abstract void kontextMenue(final Object obj, final int x, final int y);

	/**
	 * Identity by default; the inspect and logbook variants both delegate here, so overriding
	 * transform alone changes all three.
	 */
	@Override
	public Object transform(final Object obj) {
		return obj;
	}

	@Override
	public Object transformForInspect(final Object object) {
		return transform(object);
	}

	@Override
	public Object transformForLogbook(final Object object) {
		return transform(object);
	}

	/**
	 * Setzt das Popupmenu auf eine andere Komponente.
	 * Wenn dafür die Komponente eine JTable ist, wird bei einem Rechtsklick auf die Tabelle automatisch
	 * die Zeile bzw. das Objekt auf das rechtsgeklickt wurde, selektiert.
	 *
	 *
	 * @param hasKontextMenue
	 */
	public void setParent(final HasKontextMenue<T> hasKontextMenue) {

		// Detaches from the previous parent first, so the listener does not stay on two
		// components; the combo branch assumes the editor component is a JTextField, and the cast
		// throws otherwise.
		if(parent!=null) {
			parent.getComponent().removeMouseListener(mouseAdapter);
			if(parent instanceof JTable) {
				final JTable table = (JTable)parent;
				table.removeAncestorListener(this);
			} else if(parent.getComponent() instanceof JComboBox) {
				final JComboBox<?> cb = (JComboBox<?>)parent.getComponent();
				final ComboBoxEditor editor = cb.getEditor();
			    final JTextField textField = (JTextField) editor.getEditorComponent();
			    textField.removeMouseListener(mouseAdapter);
			}
		}
		// Passing null only detaches.
		this.parent = hasKontextMenue;

		if(parent!=null) {
			parent.getComponent().addMouseListener(mouseAdapter);
			// Tables are detected on the HasKontextMenue object itself, combo boxes on the
			// component it returns.
			if(parent instanceof JTable) {
				final JTable table = (JTable)parent;
				// The ancestor listener moves the extra mouse listener to whichever container
				// holds the table.
				table.addAncestorListener(this);
				//Das Popup wird per MouseListener ausgeloest, nicht als componentPopupMenu der Tabelle
				table.setComponentPopupMenu(null);
			} else if(parent.getComponent() instanceof JComboBox) {
				final JComboBox<?> comboBox = (JComboBox<?>)parent.getComponent();
			    // Editing is switched off, and the listener goes onto the editor text field as
			    // well as the combo box.
			    comboBox.setEditable(false);

			    final ComboBoxEditor editor = comboBox.getEditor();
			    final JTextField textField = (JTextField)editor.getEditorComponent();
			    textField.addMouseListener(mouseAdapter);
			}
		}
	}

	/**
	 * Gibt im Falle das die parent Komponente ein JEMPSTree
	 * ist den Tree zurück, sonst NULL.
	 *
	 * @return
	 */
	protected JEMPSTree getJEmpsTree() {
		if(parent instanceof JEMPSTree) {
			return (JEMPSTree)parent;
		}
		return null;
	}

	/**
	 * Moves the listener from the old container to the new one, skipping null on either side.
	 */
	private void setJxTableParent(final Container parent) {
		if(jxTableParent != null) {
			jxTableParent.removeMouseListener(mouseAdapter);
		}

		jxTableParent = parent;

		if (jxTableParent != null) {
			jxTableParent.addMouseListener(mouseAdapter);
		}
	}

	@Override
	public void ancestorAdded(final AncestorEvent event) {
		if(event.getSource() instanceof JTable) {
			final JTable table = (JTable)event.getSource();
			final Container newParent = table.getParent();
			// The listener goes to the table's direct parent container unless that container is
			// the same object as parent.
			if(newParent != this.parent) {
				setJxTableParent(newParent);
			}
		}
	}

	@Override
	public void ancestorMoved(final AncestorEvent event) {
		if(event.getSource() instanceof JTable) {
			final JTable table = (JTable)event.getSource();
			final Container newParent = table.getParent();
			// Same re-registration as ancestorAdded, run when the table's hierarchy moves.
			if(newParent != this.parent) {
				setJxTableParent(newParent);
			}
		}
	}

	/**
	 * Nothing happens on removal, so the listener stays on the last container until another
	 * ancestor event replaces it.
	 */
	@Override
	public void ancestorRemoved(final AncestorEvent event) { }

	/**
	 * @return the dict
	 */
	public Translator getDict() {
		return dict;
	}

	/**
	 * @return the graphic
	 */
	public MeisGraphic getGraphic() {
		return graphic;
	}

	/**
	 * @return the modul
	 */
	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}


	public LauncherInterface getLauncher() {
		return launcher;
	}

	protected List<T> getAllSelectedObjects() {
		// Requires setParent to have been called first.
		return parent.getSelectedObjects();
	}

	protected final String tr(final String text) {
		// Fetches the translator from the launcher on each call instead of using the cached dict.
		return launcher.getTranslator().translate(text);
	}

	/**
	 * Entfernt die Items, so dass diese neu hinzugefügt werden koennen.
	 */
	protected void removeItems() {
		// Clears the popup and its submenus; the submenu objects themselves stay and are added
		// again by the mouse listener.
		removeAll();
		subMenuNeu.removeAll();
		subMenuFunktionen.removeAll();
		subMenuKommunikation.removeAll();
		subMenuAuswertung.removeAll();
	}

	/**
	 * addItemsAfterFunktionen-Methode: Fuegt Menuepunkte nach dem Funktionen-Menue ein
	 * @param obj
	 */
	protected void addItemsAfterFunktionen(final Object obj) {
		// Standardmaessig leer, kann von Unterklassen ueberschrieben werden.
	}

	public void setBerichtswesen(boolean isBerichtswesen, BerichtsgenerierungsController berichtsgenerierungsController) {
		// The Berichtswesen submenu appears only after this has been called with true.
		kontextmenueBerichtswesen.setBerichtswesen(isBerichtswesen, berichtsgenerierungsController);
	}

	public KontextmenueErweiterungOeffnenMit<T> getKontextmenueErweiterungOeffnenMit() {
		return kontextmenueErweiterungOeffnenMit;
	}

	public void setKontextmenueErweiterungOeffnenMit(KontextmenueErweiterungOeffnenMit<T> kontextmenueErweiterungOeffnenMit) {
		// Setting null removes the Öffnen mit block, because the mouse listener skips null
		// extensions; the developer setter behaves the same way.
		this.kontextmenueErweiterungOeffnenMit = kontextmenueErweiterungOeffnenMit;
	}

	public KontextmenueErweiterungDeveloper<T> getKontextmenueErweiterungDeveloper() {
		return kontextmenueErweiterungDeveloper;
	}

	public void setKontextmenueErweiterungDeveloper(KontextmenueErweiterungDeveloper<T> kontextmenueErweiterungDeveloper) {
		this.kontextmenueErweiterungDeveloper = kontextmenueErweiterungDeveloper;
	}
}
