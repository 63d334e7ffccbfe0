/*
 * Shows the surface elements of one GuiPanel as movable, resizable internal frames on a desktop
 * pane and keeps their stored position and size in step with the screen. Each
 * XKomponentenInLaschen gets a SurfaceComponentInternalFrame with the same listeners attached by
 * addTheListenersForComponent, both when the pane is first built and when ToTransferHandler
 * creates a new element from a drop. Activation, moving and resizing are forwarded to registered
 * SelectionListeners. Releasing the mouse writes the frame's bounds back to its element, and a
 * popup menu can delete the element. Drops carry the "class;value;component" string built by
 * ComponentInternalFrame's drag handler.
 */
package de.belnevex.emps.rke.internalframe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SurfaceComponentInternalFrame;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.GuiPanel;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.XKomponentenInLaschen;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.RkeComponentMainTreeNode;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VordefiniertesFeld;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class DesignInternalFrame extends JInternalFrame {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final DataServer dataServer;
	private final GuiPanel guiPanel;
	private final Translator dict;

	private JDesktopPane jDPDesignArea;

	private final List<SelectionListener> listeners;

	private final double P = -2.0;
	private final double F = -1.0;

	public DesignInternalFrame(ModuleInterface moduleInterface, LauncherInterface launcher, String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable, GuiPanel guiPanel) {
		super(title, resizable, closable, maximizable, iconifiable);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dataServer = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		this.guiPanel = guiPanel;
		this.listeners = new LinkedList<DesignInternalFrame.SelectionListener>();
		// Installed on this frame itself, so drop points reach ToTransferHandler in this frame's
		// coordinates.
		this.setTransferHandler(new ToTransferHandler());
		// Runs after guiPanel and listeners are set, because building the design area reads
		// guiPanel and the attached listeners use the list.
		initialize();
	}

	private void initialize() {
		getContentPane().add(getJDPDesignArea(), BorderLayout.CENTER);

		setSize(new Dimension(1000, 700));
		// The frame starts at 1000 x 700 px and cannot be resized below 600 x 500 px.
		setMinimumSize(new Dimension(600, 500));
		setVisible(true);
	}

	private JDesktopPane getJDPDesignArea() {
		if (jDPDesignArea == null) {
			jDPDesignArea = new JDesktopPane();
			jDPDesignArea.setBackground(new Color(240, 240, 240));
			// Built only once; each element already stored on the panel becomes one frame with the
			// same listeners as frames created later from drops.
			for (XKomponentenInLaschen tmpXKomponentenInLaschen : guiPanel.getAllXKomponentenInLaschen()) {
				SurfaceComponentInternalFrame surfaceComponentInternalFrame = new SurfaceComponentInternalFrame(moduleInterface, launcher, tmpXKomponentenInLaschen, false);
				addTheListenersForComponent(surfaceComponentInternalFrame);
				jDPDesignArea.add(surfaceComponentInternalFrame);
			}
		}
		return jDPDesignArea;
	}

	/**
	 * The root pane's parent is the internal frame itself, so the values are the frame's location
	 * in the desktop pane and its outer size, truncated to int and returned as decimal strings in
	 * the order x, y, width, height. Example: location (120.0, 45.0) and size 300 x 150 give
	 * {"120", "45", "300", "150"}.
	 */
	private String[] getComponentsBounds(SurfaceComponentInternalFrame surfaceComponentInternalFrame) {
		String[] bounds = new String[4];
		bounds[0] = "" + (int) surfaceComponentInternalFrame.getRootPane().getParent().getLocation().getX();
		bounds[1] = "" + (int) surfaceComponentInternalFrame.getRootPane().getParent().getLocation().getY();
		bounds[2] = "" + (int) surfaceComponentInternalFrame.getRootPane().getParent().getSize().getWidth();
		bounds[3] = "" + (int) surfaceComponentInternalFrame.getRootPane().getParent().getSize().getHeight();

		return bounds;
	}

	/**
	 * Called for every move and resize event, so listeners get a stream of updates during a drag;
	 * nothing is stored here.
	 */
	private void sendComponentEvent(SurfaceComponentInternalFrame surfaceComponentInternalFrame) {
		String[] bounds = getComponentsBounds(surfaceComponentInternalFrame);
		for (SelectionListener selectionListener : listeners) {
			selectionListener.componentEvent(bounds[0], bounds[1], bounds[2], bounds[3]);
		}
	}

	private void addTheListenersForComponent(final SurfaceComponentInternalFrame surfaceComponentInternalFrame) {
		surfaceComponentInternalFrame.addInternalFrameListener(new InternalFrameAdapter() {

			@Override
			public void internalFrameActivated(InternalFrameEvent e) {
				// Activating a surface frame, for example by clicking it, reports it to every
				// listener as the selected element.
				if (e.getInternalFrame() instanceof SurfaceComponentInternalFrame) {
					for (SelectionListener selectionListener : listeners) {
						selectionListener.componentSelected((SurfaceComponentInternalFrame) e.getInternalFrame());
					}
				}
			}
		});

		surfaceComponentInternalFrame.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(final MouseEvent e) {
				// The model is updated only on mouse release, so the stored strings hold the
				// position at the end of a drag; they are rewritten on every release, even when
				// the frame did not move.
				if (e.getComponent() instanceof SurfaceComponentInternalFrame) {
					SurfaceComponentInternalFrame surfaceComponentInternalFrame = (SurfaceComponentInternalFrame) e.getComponent();
					XKomponentenInLaschen xKomponentenInLaschen = surfaceComponentInternalFrame.getXKomponentenInLaschen();

					String[] bounds = getComponentsBounds(surfaceComponentInternalFrame);

					xKomponentenInLaschen.setXPosition(bounds[0]);
					xKomponentenInLaschen.setYPosition(bounds[1]);
					xKomponentenInLaschen.setBreite(bounds[2]);
					xKomponentenInLaschen.setHoehe(bounds[3]);
				}

				// The menu opens at the click point and offers a single delete entry.
				if (e.isPopupTrigger()) {
					final SurfaceComponentInternalFrame surfaceComponentInternalFrame = (SurfaceComponentInternalFrame) e.getComponent();
					JPopupMenu jPMSurfaceComponentInternalFrame = new JPopupMenu();
					JMenuItem jMIDelete = new JMenuItem(dict.translate("Oberflächenelement löschen"));
					jMIDelete.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							// The deletion is queued on the event thread after the menu action
							// returns; it first takes the frame off the desktop pane and then
							// removes the stored element through removeFromSystem.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									getJDPDesignArea().remove(surfaceComponentInternalFrame);
									surfaceComponentInternalFrame.getXKomponentenInLaschen().removeFromSystem();
								}
							});
						}
					});
					jPMSurfaceComponentInternalFrame.add(jMIDelete);
					jPMSurfaceComponentInternalFrame.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});

		// Both moves and resizes send the current bounds, so listeners can show live coordinates
		// while the stored values wait for the mouse release.
		surfaceComponentInternalFrame.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentMoved(ComponentEvent e) {
				if (e.getComponent() instanceof SurfaceComponentInternalFrame) {
					sendComponentEvent((SurfaceComponentInternalFrame) e.getComponent());
				}
			}

			@Override
			public void componentResized(ComponentEvent e) {
				if (e.getComponent() instanceof SurfaceComponentInternalFrame) {
					sendComponentEvent((SurfaceComponentInternalFrame) e.getComponent());
				}
			}
		});
	}

	/**
	 * Fügt einen Selectionlistener hinzu.
	 * 
	 * @param selectionListener
	 *            ein Objekt, welches einen SelectionListener implementiert
	 */
	public void addSelectionListener(SelectionListener selectionListener) {
		// The listener must not be null, because events are sent to it without a check.
		listeners.add(selectionListener);
	}

	/**
	 * Entfernt einen Selectionlistener
	 * 
	 * @param selectionListener
	 *            ein Objekt, welches einen SelectionListener implementiert
	 */
	public void removeSelectionsListener(SelectionListener selectionListener) {
		// Removes only the first equal entry, so a listener that was added twice stays registered
		// once.
		listeners.remove(selectionListener);
	}

	/**
	 * Nimmt per Drag & Drop gezogene Komponenten entgegen und legt sie auf der
	 * Designfläche an.
	 */
	class ToTransferHandler extends TransferHandler {
		@Override
		public boolean canImport(TransferHandler.TransferSupport support) {
			// Only real drag-and-drop is accepted; clipboard pastes are refused here.
			if (!support.isDrop()) {
				return false;
			}
			if (!support.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				return false;
			}

			support.getDropLocation();

			// The drop is accepted only if the source offers MOVE, and it is then fixed to MOVE.
			boolean actionSupported = (TransferHandler.MOVE & support.getSourceDropActions()) == TransferHandler.MOVE;
			if (actionSupported) {
				support.setDropAction(TransferHandler.MOVE);
				return true;
			}

			return false;
		}

		@Override
		public boolean importData(TransferHandler.TransferSupport support) {
			// Checked again because importData can also be reached without a prior canImport call.
			if (!canImport(support)) {
				return false;
			}
			Transferable transferable = support.getTransferable();
			DropLocation dropLocation = support.getDropLocation();
			try {
				String[] data = ((String) transferable.getTransferData(DataFlavor.stringFlavor)).split(";");
				// Exactly three parts are required, so a value containing a ";" changes the count
				// and the drop is refused.
				if (data.length == 3) {
					String string = data[0];
					try {
						// First try: the first part names a class. If that class is a
						// PersistentEMPSObject and the object loaded by the id in the second part
						// is a ZusatzfeldImpl, a 200 x 100 element is created at the drop point
						// with the third part as its component.
						Class<?> clazz = Class.forName(string);
						if (PersistentEMPSObject.class.isAssignableFrom(clazz)) {
							long parseLong = Long.parseLong(data[1]);
							PersistentEMPSObject object = dataServer.getObject(parseLong);
							Object cast = clazz.cast(object);
							if (cast instanceof ZusatzfeldImpl) {
								ZusatzfeldImpl kontaktZusatzfelder = (ZusatzfeldImpl) cast;

								XKomponentenInLaschen xKomponentenInLaschen = guiPanel.createAndGetXKomponentenInLaschen(kontaktZusatzfelder, (int) dropLocation.getDropPoint().getX(),
										(int) dropLocation.getDropPoint().getY(), 200, 100, data[2]);
								if (xKomponentenInLaschen != null) {
									SurfaceComponentInternalFrame surfaceComponentInternalFrame = new SurfaceComponentInternalFrame(moduleInterface, launcher, xKomponentenInLaschen, false);
									addTheListenersForComponent(surfaceComponentInternalFrame);
									getJDPDesignArea().add(surfaceComponentInternalFrame);
									return true;
								}
							}
						}
					} catch (ClassNotFoundException e) {
						// Nix machen
					}

					try {
						// Second try: the first part is ignored and the middle part is looked up
						// as a predefined field; any exception, including a failed lookup, refuses
						// the drop.
						VordefiniertesFeld vordefiniertesFeld = VordefiniertesFeld.valueOf(data[1], launcher.getDataserver().getObjectStore());
						XKomponentenInLaschen xKomponentenInLaschen = guiPanel.createAndGetXKomponentenInLaschen(vordefiniertesFeld, (int) dropLocation.getDropPoint().getX(),
								(int) dropLocation.getDropPoint().getY(), 200, 100, data[2]);
						if (xKomponentenInLaschen != null) {
							SurfaceComponentInternalFrame surfaceComponentInternalFrame = new SurfaceComponentInternalFrame(moduleInterface, launcher, xKomponentenInLaschen, false);
							addTheListenersForComponent(surfaceComponentInternalFrame);
							getJDPDesignArea().add(surfaceComponentInternalFrame);
						} else {
							// A null result means the panel created no element, so the drop is
							// reported as failed and no frame is added.
							return false;
						}
						return true;
					} catch (Exception e) {
						return false;
					}
				} else {
					return false;
				}
			} catch (UnsupportedFlavorException | IOException e) {
				// A Transferable that cannot be read as a string refuses the drop.
				return false;
			}
		}
	}

	/**
	 * Interface zum Benachrichtigen über ausgewählte und verschobene
	 * Oberflächenelemente
	 */
	public interface SelectionListener {
		/**
		 * Called when a surface frame on the design area becomes the active internal frame.
		 */
		public void componentSelected(SurfaceComponentInternalFrame surfaceComponentInternalFrame);

		/**
		 * All four values are integer pixel counts in string form, produced by
		 * getComponentsBounds.
		 */
		public void componentEvent(String xposition, String yPosition, String width, String height);
	}
}
