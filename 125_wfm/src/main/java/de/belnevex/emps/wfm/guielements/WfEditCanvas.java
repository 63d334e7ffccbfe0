package de.belnevex.emps.wfm.guielements;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.graph.GraphEdge;
import de.belnevex.base.util.graph.GraphNode;
import de.belnevex.base.util.graph.GraphPath;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.wfm.events.WfSelectionEvent;
import de.belnevex.emps.wfm.listener.WfEditCanvasChangeListenerInterface;
import de.belnevex.emps.wfm.listener.WfEditCanvasSelectionListener;
import de.belnevex.emps.wfm.model.WfSelectionModel;
import de.belnevex.emps.wfm.model.WorkflowChangeListener;
import de.belnevex.emps.wfm.model.WorkflowModel;
import de.belnevex.emps.wfm.wfedge.ArrowFactory;
import de.belnevex.emps.wfm.wfedge.WfEdge;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.emps.wfm.wfeditor.actions.DeleteWfElementsAction;
import de.belnevex.emps.wfm.wfelements.WfDrawableObject;
import de.belnevex.emps.wfm.wfelements.WfEnd;
import de.belnevex.emps.wfm.wfelements.WfStart;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WfEditCanvas extends JLayeredPane implements WorkflowChangeListener, WfSelectionModel {
	private static final Logger log = LoggerFactory.getLogger(WfEditCanvas.class);

	private final static int ELEMENTS_LAYER = JLayeredPane.DEFAULT_LAYER + 10;
	private final static int ELEMENT_SELECTED_LAYER = ELEMENTS_LAYER + 5;
	private final static int EDGES_LAYER = ELEMENTS_LAYER - 1;
	private final static int EDGE_SELECTED_LAYER = ELEMENTS_LAYER + 1;

	private final Map<WorkflowElement, WfDrawableObject> elements2drawables;
	private final Map<WorkflowEdge, WfEdge> edges2drawables;

	private boolean edgeNoseDragInProgress = false;
	private boolean edgeTailDragInProgress = false;

	/**
	 * Speichert die Kante, die gerade gedraggt wird (unklar ob tail oder nose)
	 */
	private WfEdge draggedEdge;

	private TitledBorder borderHasFocus;
	private TitledBorder borderNoFocus;

	private boolean connectionInProgress = false;

	/**
	 * Das erste Objekt, das angeklickt wurde, wird mit diesem Anker
	 * festgehalten
	 */
	private WfDrawableObject firstConnectionObject;

	/**
	 * Das Objekt, das gerade überflogen wird
	 */
	private WfDrawableObject possibleSecondConnectionObject;

	private final WfEdit wfEditor;

	private List<WfEdge> selectedDrawableEdges;
	private List<WfDrawableObject> selectedDrawablesElements;

	private final Vector<WfEditCanvasChangeListenerInterface> listeners;
	private final Cursor connectionNeutralCursor;
	private final Cursor connectionNegativeCursor;
	private final Cursor connectionPositiveCursor;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final MeisGraphic graphics;

	private WorkflowModel model;

	private List<WfEditCanvasSelectionListener> selectionListeners;

	private WfLayoutHelper layoutHelper;

    /**
     * Rechteck, das angezeigt wird, wenn der User mit der Maus einen
     * Auswahlbereich auszieht.
     * 
     * Bei null gibt es keinen Auswahlbereich
     */
	private Rectangle selectionRectangle;
	private boolean selectinValueIsAdjusting;

	private ExecutorService executor;

	private String toolTip;

	/**
	 * Soll verhindern, dass ein UpdateWorker der flutet, nicht nachkommt und
	 * nicht nötige Updates auf UI gemacht werden
	 */
	private int updateCount = 0;

	public WfEditCanvas(WfEdit editor, LauncherInterface launcher) {
		this.launcher = launcher;
		this.graphics = this.launcher.getGraphic();
		this.translator = this.launcher.getTranslator();

		ToolTipManager.sharedInstance().registerComponent(this);
		setFocusable(true);

		final JxImageIcon connectionCursorGood = graphics.getGraphicsWorkFlow().getConnectionCursorGood();
		final JxImageIcon connectionCursor = graphics.getGraphicsWorkFlow().getConnectionCursor();
		final JxImageIcon connectionCursorBad = graphics.getGraphicsWorkFlow().getConnectionCursorBad();

		connectionPositiveCursor = getToolkit().createCustomCursor(connectionCursorGood.getImage(), new Point(7, 1), "connectionGood");
		connectionNegativeCursor = getToolkit().createCustomCursor(connectionCursorBad.getImage(), new Point(7, 1), "connectionBad");
		connectionNeutralCursor = getToolkit().createCustomCursor(connectionCursor.getImage(), new Point(7, 1), "connection");

		setSize(new Dimension(1800, 1500));
		setMinimumSize(new Dimension(1000, 1000));
		setPreferredSize(new Dimension(1800, 1500));
		setAutoscrolls(true);

		this.listeners = new Vector<WfEditCanvasChangeListenerInterface>();
		this.wfEditor = editor;

		WfEditCanvasMouseHandler mh = new WfEditCanvasMouseHandler();
		WfEditCanvasKeyHandler kh = new WfEditCanvasKeyHandler();

		addMouseListener(mh);
		addMouseMotionListener(mh);
		addKeyListener(kh);

		addFocusListener(new WfEditCanvasFocusListener());

		setBorder(javax.swing.BorderFactory.createTitledBorder("editor"));

		setOpaque(true);
		setBackground(Color.WHITE);

		elements2drawables = new HashMap<WorkflowElement, WfDrawableObject>();
		edges2drawables = new HashMap<WorkflowEdge, WfEdge>();
	}

	public WfEdit getWfEditor() {
		return wfEditor;
	}

	/**
	 * Startet ein Update des Canvas' und reinitialisiert es.
	 * 
	 * Dieser Aufruf geschieht asynchron!
	 */
	public void doUpdate() {
		updateCount++;
		getExecutor().submit(new Updater(updateCount));
	}

	private String getTitleString() {
		String ret = "";
		String type = "";
		String name = "";
		String planVersion = "";
		if (this.model != null) {
			Workflow workflow = this.model.getWorkflow();
			if (workflow != null) {

				WorkflowType wfType = workflow.getType();
				if (wfType != null && wfType.getName() != null) {
					type = wfType.getName();
				}
				if (workflow.getName() != null) {
					name = workflow.getName();
				}

				if (workflow.getIsPlanversion()) {
					planVersion = translator.translate("(Planversion)");
				}
			}
		}
		ret = type + ": " + name + " " + planVersion;
		return ret;
	}

	/**
	 * Fügt eine einzelne Kante hinzu.
	 */
	private void addEdge(WorkflowEdge edge) {
		synchronized (elements2drawables) {
			synchronized (edges2drawables) {
				if (edges2drawables.get(edge) == null) {
					WfDrawableObject source = elements2drawables.get(edge.getPredecessor());
					WfDrawableObject target = elements2drawables.get(edge.getSucessor());
					if (source == null || target == null) {
						//TODO: Dann sollte man hier abbrechen
						log.info("noSourceNoTarget");
					}

					try {
						WfEdge drawableEdge = new WfEdge(this, edge, source, target, launcher);
						edges2drawables.put(edge, drawableEdge);
						setLayer(drawableEdge, EDGES_LAYER);
						add(drawableEdge, new Integer(EDGES_LAYER));
						revalidate();
						repaint();
					}
					catch (NullPointerException e) {
						log.error("Versuch, Kante einzufügen, für die keine Ecke existiert!", e);
					}
				}
			}
		}
	}

	/**
	 * Fügt nur die Kanten hinzu, die noch nicht existieren.
	 */
	private void addEdges(Collection<WorkflowEdge> toBeAdded, boolean revalidate) {
		synchronized (elements2drawables) {
			synchronized (edges2drawables) {
				for (WorkflowEdge edge : toBeAdded) {
					if (edges2drawables.get(edge) == null) {
						WfDrawableObject source = elements2drawables.get(edge.getPredecessor());
						WfDrawableObject target = elements2drawables.get(edge.getSucessor());
						if (source == null || target == null) {
							//Später einfach die Kante ignorieren
							//TODO: Dann sollte man hier abbrechen
							log.info("noSourceNoTarget");
						}
						try {
							WfEdge drawableEdge = new WfEdge(this, edge, source, target, launcher);
							edges2drawables.put(edge, drawableEdge);
							setLayer(drawableEdge, EDGES_LAYER);
							add(drawableEdge, new Integer(EDGES_LAYER));
						}
						catch (NullPointerException e) {
							log.error("Versuch, Kante einzufügen, für die keine Ecke existiert!", e);
						}
					}
				}
				if (revalidate) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							revalidate();
							repaint();
							fireCanvasUpdated();
						}
					});
				}
			}
		}
	}

	/**
	 * Fügt nur Elemente hinzu, die noch nicht existieren.
	 */

	private void addElements(Collection<WorkflowElement> toBeAdded, boolean revalidate) {
		synchronized (elements2drawables) {
			for (WorkflowElement element : toBeAdded) {
				if (elements2drawables.get(element) == null) {
					WfDrawableObject drawable = WfDrawableObject.createInstance(launcher,  element, this);
					elements2drawables.put(element, drawable);
					setLayer(drawable, ELEMENTS_LAYER);
					add(drawable, new Integer(ELEMENTS_LAYER));

					ToolTipManager.sharedInstance().registerComponent(drawable);
				}
			}
			if (revalidate) {
				revalidate();
				repaint();
				fireCanvasUpdated();
			}
		}
	}

	/**
	 * Fügt ein Element zum Canvas hinzu.
	 */
	private void addElement(WorkflowElement element) {
		synchronized (elements2drawables) {
			if (elements2drawables.get(element) == null) {
				WfDrawableObject drawable = WfDrawableObject.createInstance(launcher, element, this);
				elements2drawables.put(element, drawable);
				setLayer(drawable, ELEMENTS_LAYER);
				add(drawable, new Integer(ELEMENTS_LAYER));

				ToolTipManager.sharedInstance().registerComponent(drawable);

				revalidate();
				repaint();
				fireCanvasUpdated();
			}
		}
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		int eX = event.getX();
		int eY = event.getY();
		if (getComponentAt(eX, eY) instanceof WfEdge) {
			WfEdge edge = findHighestEdgeAt(eX, eY);
			if (edge != null && edge.insideArrow(eX, eY)) {
				return edge.getToolTipText();
			}
			else {
				return getToolTipText();
			}
		}
		else {
			return getToolTipText();
		}

	}

	@Override
	public String getToolTipText() {
		if (toolTip == null) {
			toolTip = generateToolTip();
		}
		return toolTip;
	}

	/**
	 * Erstellt einen Tooltip für den Canvas als ganzes
	 * 
	 * @return String der ToolTip oder null
	 */
	private String generateToolTip() {
		return null;
	}

	private List<WfEdge> getSelectedDrawableEdges() {
		if (selectedDrawableEdges == null) {
			selectedDrawableEdges = new LinkedList<WfEdge>();
		}
		return selectedDrawableEdges;
	}

	public List<WorkflowEdge> getSelectedEdges() {
		if (getSelectedDrawableEdges().isEmpty()) {
			return Collections.EMPTY_LIST;
		}

		List<WorkflowEdge> edges = new LinkedList<WorkflowEdge>();
		for (WfEdge drawable : getSelectedDrawableEdges()) {
			edges.add(drawable.getEdge());
		}

		return edges;
	}

	public List<WfDrawableObject> getSelectedDrawableElements() {
		if (selectedDrawablesElements == null) {
			selectedDrawablesElements = new LinkedList<WfDrawableObject>();
		}
		return selectedDrawablesElements;
	}

	public List<WorkflowElement> getSelectedElements() {
		if (getSelectedDrawableElements().isEmpty()) {
			return Collections.EMPTY_LIST;
		}
		List<WorkflowElement> selectedElements = new LinkedList<WorkflowElement>();
		for (WfDrawableObject currentDrawableElement : getSelectedDrawableElements()) {
			if (currentDrawableElement.getWorkflowElement() != null) {
				selectedElements.add(currentDrawableElement.getWorkflowElement());
			}
		}
		return selectedElements;
	}

	private void removeElement(WorkflowElement element) {
		WfDrawableObject obj = elements2drawables.get(element);
		if (obj != null) {
			obj.removeAllListeners();

			ToolTipManager.sharedInstance().unregisterComponent(obj);

			remove(obj);
			elements2drawables.remove(element);
			selectedDrawablesElements.remove(obj);
			fireSelectionChanged(getSelectedElements(), getSelectedEdges());
			revalidate();
			repaint();
		}
		else {
			doUpdate();
		}
	}

	/**
	 * Analog zu addElements
	 */

	private void removeElements(List<WorkflowElement> toBeRemoved, boolean revalidate) {
		for (WorkflowElement element : toBeRemoved) {
			WfDrawableObject obj = elements2drawables.get(element);
			if (obj != null) {
				getSelectedDrawableElements().remove(obj);
				obj.removeAllListeners();

				ToolTipManager.sharedInstance().unregisterComponent(obj);

				remove(obj);
				elements2drawables.remove(element);
				selectedDrawablesElements.remove(obj);
			}
			if (revalidate) {
				revalidate();
				repaint();
				fireSelectionChanged(getSelectedElements(), getSelectedEdges());
			}
		}
	}

	/**
	 * Analog zu addEdges: Entfernt mehrere Kanten
	 */
	private void removeEdges(List<WorkflowEdge> toBeRemoved, boolean revalidate) {
		for (WorkflowEdge edge : toBeRemoved) {
			WfEdge obj = edges2drawables.get(edge);
			if (obj != null) {
				getSelectedDrawableEdges().remove(obj);
				obj.removeAllListeners();
				remove(obj);
				edges2drawables.remove(edge);
			}
		}
		if (revalidate) {
			revalidate();
			repaint();
		}
	}

	/**
	 * Entfernt eine Kante
	 * 
	 * @param edge
	 */
	private void removeEdge(WorkflowEdge edge) {
		WfEdge obj = edges2drawables.get(edge);
		
		//Wir müssen die edges abgleichen, denn wir merken uns ja die selektierten edges. 
		if (obj != null && edges2drawables.containsKey(edge)) {
			obj.removeAllListeners();
			remove(obj);
			edges2drawables.remove(edge);
			getSelectedDrawableEdges().remove(obj);
			obj.validate();
			validate();
			repaint();
		}
		else if (obj == null) {
			doUpdate();
		}
	}

	public boolean getConnectionMode() {
		return connectionInProgress;
	}

	public void setConnectionMode(boolean b) {
		if (model.isWorkflowEditable()) {
			if (connectionInProgress != b) {
				connectionInProgress = b;
				if (!connectionInProgress) {
					firstConnectionObject = null;
				}
				wfEditor.setCursor(connectionInProgress ? connectionNeutralCursor : new Cursor(Cursor.DEFAULT_CURSOR));
				fireSetConnectionMode(connectionInProgress);
			}
		}
	}

	/**
	 * Erzeugt ein Bild des Canvas in seiner bevorzugten Größe
	 */
	public Image createOffscreenImage(double scalefactor) {
		int myHeight = getPreferredSize().height;
		int myWidth = getPreferredSize().width;

		Image offscreen = createImage(myWidth, myHeight);

		Graphics offgc = offscreen.getGraphics();
		offgc.setColor(getBackground());
		offgc.fillRect(0, 0, myWidth, myHeight);
		offgc.setColor(getForeground());
		paint(offgc);

		return offscreen;
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);

		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		if (connectionInProgress && firstConnectionObject != null) {
			Point mousePos = getMousePosition();
			if (mousePos != null) {
				Point firstObjCenter = firstConnectionObject.getCenter();

				Paint fillPaint = null;
				Shape drawableArrow = null;

				if (possibleSecondConnectionObject == null) {
					fillPaint = ArrowFactory.getFillConnectionNeutralPaint(mousePos.x, mousePos.y);
					drawableArrow = ArrowFactory.getDrawableArrow(firstObjCenter, mousePos);
				}
				else {
					drawableArrow = ArrowFactory.getDrawableArrow(firstObjCenter, possibleSecondConnectionObject.getCenter());
					if (firstConnectionObject.couldBePrecursor() && possibleSecondConnectionObject.couldBeSuccessor()) {
						fillPaint = ArrowFactory.getFillConnectionOkPaint(firstConnectionObject.getCenter(), mousePos);
					}
					else {
						fillPaint = ArrowFactory.getFillConnectionInvalidPaint(firstConnectionObject.getCenter(), mousePos);
					}
				}

				g2d.setPaint(fillPaint);
				g2d.fill(drawableArrow);
				g2d.setPaint(ArrowFactory.getOutlinePaint(firstObjCenter, mousePos));
				g2d.draw(drawableArrow);
			}
		}

		if (edgeNoseDragInProgress || edgeTailDragInProgress) {
			Point mousePos = getMousePosition();

			if (mousePos != null) {
				Point arrowSource = edgeNoseDragInProgress ? draggedEdge.getDrawableP1() : mousePos;
				Point arrowTarget = edgeNoseDragInProgress ? mousePos : draggedEdge.getDrawableP2();

				Paint fillPaint = null;

				if (possibleSecondConnectionObject == null) {
					fillPaint = ArrowFactory.getFillConnectionNeutralPaint(mousePos.x, mousePos.y);
				}
				else {

					if (edgeTailDragInProgress) {
						if (draggedEdge.getDrawableSourceObj() != possibleSecondConnectionObject
								&& !possibleSecondConnectionObject.couldBePrecursor()) {
							fillPaint = ArrowFactory.getFillConnectionInvalidPaint(arrowSource, arrowTarget);
						}
						else {
							fillPaint = ArrowFactory.getFillConnectionOkPaint(arrowSource, arrowTarget);
						}
					}

					if (edgeNoseDragInProgress) {
						if (draggedEdge.getDrawableTargetObj() != possibleSecondConnectionObject
								&& !possibleSecondConnectionObject.couldBeSuccessor()) {
							fillPaint = ArrowFactory.getFillConnectionInvalidPaint(arrowSource, arrowTarget);
						}
						else {
							fillPaint = ArrowFactory.getFillConnectionOkPaint(arrowSource, arrowTarget);
						}
					}
				}
				g2d.setPaint(fillPaint);
				g2d.fill(ArrowFactory.getDrawableArrow(arrowSource, arrowTarget));
				g2d.setPaint(ArrowFactory.getOutlinePaint(arrowSource, arrowTarget));
				g2d.draw(ArrowFactory.getDrawableArrow(arrowSource, arrowTarget));
			}
		}

		// Auswahlbereich zeichnen
		if (this.selectionRectangle != null) {
			g2d.setColor(Color.ORANGE);
			g2d.draw(selectionRectangle);
		}

		// Kanten-Beschreibung anzeigen
		g2d.setColor(Color.DARK_GRAY);
		FontMetrics fontMetrics = g2d.getFontMetrics();
		for (WfEdge edge : edges2drawables.values()) {
			String edgeName = edge.getEdgeName();
			if (edgeName == null) {
				edgeName = "";
			}
			// Größe ermitteln
			Rectangle edgeBoundsConverted = edge.getBounds();
			int stringWidth = SwingUtilities.computeStringWidth(fontMetrics, edgeName);
			int centerX = (int) edgeBoundsConverted.getCenterX();
			int stringX = centerX - stringWidth / 2;
			int centerY = (int) edgeBoundsConverted.getCenterY();
			int stringY = centerY - 5;
			if (centerX > 0 && centerY > 0) {
				g2d.drawString(edgeName, stringX, stringY);
				edge.getWertigkeitIcon().paintIcon(this, g2d, centerX - 8, centerY);
			}
		}
	}

	private int getSnapToGridCoordinate(int pos) {
		int i = pos % 10;
		if (i <= 5) {
			return pos - i;
		}
		else {
			return pos + (10 - i);
		}
	}

	/**
	 * Prüft ob die mausPosition in einer Grenze zwischen den Punkten firstPoint
	 * und secondPoint liegt, der ein Standardwert drauf addiert wird!
	 * 
	 * Dabei wird eine Geradengleichung aufgestellt y=f(x). Wichtig ist
	 * lediglich, dass wir den Bereich von b berechnen dürfen, sodass die
	 * mausPosition.y zwischen b-eps und b+eps liegt!
	 * 
	 * b ist gleich y-position an einer Stelle=x mit y=m*x+b
	 * 
	 * @param firstPoint
	 * @param secondPoint
	 * @param mousePosition
	 * @return true, wenn die mausPosition im Bereich liegt
	 */
	private boolean franksFunktion(Point firstPoint, Point secondPoint, Point mousePosition) {

		if (mousePosition == null) {
			return false;
		}

		if (firstPoint.x == secondPoint.x) {
			// b hat keinen Wertebereich mehr, da unendliche Steigung!
			if (mousePosition.y < Math.max(firstPoint.y, secondPoint.y) && mousePosition.y > Math.min(firstPoint.y, secondPoint.y)) {
				return true;
			}
		}
		else {
			float steigung = (float) (secondPoint.y - firstPoint.y) / (secondPoint.x - firstPoint.x);
			float b = steigung * (mousePosition.x - firstPoint.x) + firstPoint.y;

			int untereGrenze = Math.round(b - 10f);
			int obereGrenze = Math.round(b + 10f);

			if (untereGrenze < mousePosition.y && mousePosition.y < obereGrenze) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Prüft, ob die aktuelle Mausposition im Bereich der Kante liegt
	 * 
	 * @param edge
	 * @return true, wenn die Maus im Bereich der Kante liegt
	 */
	public boolean franksFunktion(WfEdge edge) {
		return franksFunktion(edge.getDrawableP1(), edge.getDrawableP2(), getMousePosition());
	}

	private JPopupMenu getElementContextMenu(WfDrawableObject obj) {
		JPopupMenu pop = new JPopupMenu();

		JMenuItem deleteElement = new JMenuItem("Element löschen");
		deleteElement.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});
		pop.add(deleteElement);

		if (obj instanceof WfStart || obj instanceof WfEnd) {
			// Entfernen von Anfängen und Enden nicht zulassen
			deleteElement.setEnabled(false);
		}
		else {
			deleteElement.setEnabled(true);
		}

		return pop;
	}

	@Override
	public void selectElement(WfDrawableObject element, boolean extendSelection) {
		if (connectionInProgress) {
			if (firstConnectionObject == null) {
				firstConnectionObject = element;    // Animation starten
			}
			else {
				maybeConnect(firstConnectionObject, element);
			}
		}
		setValueIsAdjusting(true);
		if (element == null) {
			clearSelection();
		}
		else {
			if (!extendSelection) {
				clearSelection();
			}
			extendElementSelection(element);
		}
		setValueIsAdjusting(false);
		fireSelectionChanged(getSelectedElements(), getSelectedEdges());
		fireCanvasUpdated();
	}

	private void maybeConnect(WfDrawableObject from, WfDrawableObject to) {
		if (from != null && to != null) {
			if (from.couldBePrecursor() && to.couldBeSuccessor()) {
				if (from.getWorkflowElement() != null && to.getWorkflowElement() != null) {
					from.getWorkflowElement().createEdgeTo(to.getWorkflowElement());
				}
			}
		}
		firstConnectionObject = null;
	}

	@Override
	public void selectEdge(WfEdge edge, boolean extendSelection) {
		setValueIsAdjusting(true);
		if (!extendSelection) {
			clearSelection();
		}
		if (edge != null) {
			selectOrDeselectEdge(edge, true);
		}
		setValueIsAdjusting(false);
		fireSelectionChanged(getSelectedElements(), getSelectedEdges());
	}

	@Override
	public void setValueIsAdjusting(boolean b) {
		this.selectinValueIsAdjusting = b;
	}

	@Override
	public void clearSelection() {
		for (WfDrawableObject obj : getSelectedDrawableElements()) {
			obj.setSelected(false);
		}
		getSelectedDrawableElements().clear();

		List<WfEdge> selectedEdges = new LinkedList<WfEdge>(getSelectedDrawableEdges());
		for (WfEdge edge : selectedEdges) {
			selectOrDeselectEdge(edge, false);
		}
		getSelectedDrawableEdges().clear();
		fireSelectionChanged(Collections.<WorkflowElement>emptyList(), Collections.<WorkflowEdge>emptyList());
	}

	@Override
	public void extendSelection(GraphPath<WorkflowElement> path) {
		List<WfDrawableObject> drawables = new LinkedList<WfDrawableObject>();
		Set<WfEdge> drawableEdges = new HashSet<WfEdge>();
		for (GraphNode node : path.getNodes()) {
			if (node instanceof WorkflowElement) {
				WorkflowElement elem = (WorkflowElement) node;
				WfDrawableObject wfDrawableObject = elements2drawables.get(elem);
				if (wfDrawableObject != null) {
					drawables.add(wfDrawableObject);
				}
			}
		}
		for (GraphEdge gEdge : path.getEdges()) {
			if (gEdge instanceof WorkflowEdge) {
				WorkflowEdge edge = (WorkflowEdge) gEdge;
				WfEdge wfEdge = edges2drawables.get(edge);
				if (wfEdge != null) {
					drawableEdges.add(wfEdge);
				}
			}
		}
		extendElementSelection(drawables);
		extendEdgeSelection(new ArrayList<WfEdge>(drawableEdges));
	}

	@Override
	public void extendElementSelection(WfDrawableObject element) {
		if (element != null) {
			element.setSelected(true);
			getSelectedDrawableElements().add(element);
			fireSelectionChanged(getSelectedElements(), getSelectedEdges());
		}
	}

	@Override
	public void extendEdgeSelection(WfEdge edge) {
		if (edge != null) {
			selectOrDeselectEdge(edge, true);
			fireSelectionChanged(getSelectedElements(), getSelectedEdges());
		}
	}

	@Override
	public void extendEdgeSelection(List<WfEdge> edges) {
		if (edges != null) {
			setValueIsAdjusting(true);
			for (WfEdge edge : edges) {
				selectOrDeselectEdge(edge, true);
			}
			setValueIsAdjusting(false);
			fireSelectionChanged(getSelectedElements(), getSelectedEdges());
		}
	}

	@Override
	public void extendElementSelection(List<WfDrawableObject> elements) {
		if (elements != null) {
			setValueIsAdjusting(true);
			for (WfDrawableObject object : elements) {
				object.setSelected(true);
			}
			getSelectedDrawableElements().addAll(elements);
			setValueIsAdjusting(false);
			fireSelectionChanged(getSelectedElements(), getSelectedEdges());
		}
	}

	private void selectOrDeselectEdge(WfEdge edge, boolean select) {
		if (edge != null) {
			edge.setSelected(select);

			if (!select) {
				WfDrawableObject o1 = elements2drawables.get(edge.getSource());
				WfDrawableObject o2 = elements2drawables.get(edge.getTarget());

				if (o1 != null) {
					int layer = o1.isSelected() ? ELEMENT_SELECTED_LAYER : ELEMENTS_LAYER;
					setLayer(o1, layer);
				}
				if (o2 != null) {
					int layer = o2.isSelected() ? ELEMENT_SELECTED_LAYER : ELEMENTS_LAYER;
					setLayer(o2, layer);
				}
				setLayer(edge, EDGES_LAYER);
				getSelectedDrawableEdges().remove(edge);
			}
			else {
				setLayer(edge, EDGE_SELECTED_LAYER);

				WfDrawableObject o1 = elements2drawables.get(edge.getSource());
				WfDrawableObject o2 = elements2drawables.get(edge.getTarget());

				if (o1 != null) {
					setLayer(o1, ELEMENT_SELECTED_LAYER);
				}
				if (o2 != null) {
					setLayer(o2, ELEMENT_SELECTED_LAYER);
				}
				getSelectedDrawableEdges().add(edge);
			}
		}
		repaint();
	}

	// ___________________________________________________________________________
	// Event-Handler-Methoden
	// ___________________________________________________________________________

	public void addCanvasChangeListener(WfEditCanvasChangeListenerInterface listener) {
		listeners.add(listener);
	}

	public void removeCanvasChangeListener(WfEditCanvasChangeListenerInterface listener) {
		listeners.remove(listener);
	}

	private void fireSetConnectionMode(boolean isConnectionInProgress) {
		for (WfEditCanvasChangeListenerInterface l : listeners) {
			l.setConnectionMode(isConnectionInProgress);
		}
	}

	public void fireCanvasUpdated() {
		for (WfEditCanvasChangeListenerInterface l : listeners) {
			l.canvasUpdated();
		}
	}

	/**
	 * Liefert alle Kanten, die ganz auf der übergebenen Fläche liegen
	 */
	private List<WfEdge> getEdgesInside(Rectangle rect) {
		new GeneralPath(rect);
		List<WfEdge> ret = new ArrayList<WfEdge>();
		for (WfEdge edge : edges2drawables.values()) {
			if (rect.contains(edge.getDrawableP1()) && rect.contains(edge.getDrawableP2())) {
				ret.add(edge);
			}
		}
		return ret;
	}

	private List<WfDrawableObject> getElementsInside(Rectangle rect) {
		List<WfDrawableObject> ret = new LinkedList<WfDrawableObject>();
		for (Component comp : getComponentsInside(rect)) {
			if (comp instanceof WfDrawableObject) {
				WfDrawableObject drawable = (WfDrawableObject) comp;
				ret.add(drawable);
			}
		}
		return ret;
	}

	private List<Component> getComponentsInside(Rectangle rect) {
		List<Component> ret = new LinkedList<Component>();
		for (Component component : getComponents()) {
			if (fitsInside(component.getBounds(), rect)) {
				ret.add(component);
			}
		}
		return ret;
	}

	private boolean fitsInside(Rectangle inner, Rectangle outer) {
		return outer.contains(inner);
	}

	private class WfEditCanvasFocusListener implements FocusListener {
		@Override
		public void focusGained(FocusEvent e) {
			if (model != null && model.isWorkflowEditable()) {
				setBorder(getBorderHasFocus());
			}
			else {
				setBorder(getBorderNoFocus());
			}
		}

		@Override
		public void focusLost(FocusEvent e) {
			setBorder(getBorderNoFocus());
		}
	}

	private class WfEditCanvasKeyHandler implements KeyListener {
		@Override
		public void keyPressed(KeyEvent e) {
		}

		@Override
		public void keyReleased(KeyEvent e) {
		}

		@Override
		public void keyTyped(KeyEvent e) {
			char keyChar = e.getKeyChar();
			if (keyChar == KeyEvent.VK_ESCAPE || keyChar == '\u0003') {
				//ESCAPE oder Strg+C
				setConnectionMode(false);
			}
			else if (keyChar == KeyEvent.VK_DELETE || keyChar == KeyEvent.VK_BACK_SPACE) {
				//ENTF oder BACKSPACE
				if (selectedDrawablesElements != null && !selectedDrawablesElements.isEmpty()) {

					DeleteWfElementsAction.createDeleteWfElementsAction(WfEditCanvas.this, launcher).actionPerformed(null);
				}
			}
		}
	}

	/**
	 * Gibt die oberste Kante an der übergebenen Position zurück oder null
	 *
	 * @param x
	 * @param y
	 * @return die oberste Kante oder null
	 */
	private WfEdge findHighestEdgeAt(int x, int y) {
		Component[] components = getComponents();
		int highestZ = Integer.MAX_VALUE;
		int indexHighestZ = -1;
		for (int i = 0; i < components.length; i++) {
			Component component = components[i];
			if (component instanceof WfEdge) {
				WfEdge edge = (WfEdge) component;
				int componentZOrder = getComponentZOrder(edge);
				//AUFRUF zuletzt, da die Methode Performance hat:
				if (componentZOrder < highestZ && edge.insideArrow(x, y)) {
					indexHighestZ = i;
					highestZ = componentZOrder;
				}
			}
		}
		return indexHighestZ >= 0 ? (WfEdge) components[indexHighestZ] : null;
	}

	private void setEdgeDrag(boolean isDragging, WfEdge draggedEdge, boolean noseGrab) {
		if (model != null && model.isWorkflowEditable()) {
			// Nur wenn der Graph nicht confirmed ist
			if (isDragging) {
				this.edgeNoseDragInProgress = noseGrab;
				this.edgeTailDragInProgress = !noseGrab;
				this.draggedEdge = draggedEdge;
				draggedEdge.setVisible(false);
				wfEditor.setCursor(connectionNeutralCursor);
			}
			else {
				this.edgeNoseDragInProgress = false;
				this.edgeTailDragInProgress = false;
				if (this.draggedEdge != null) {
					this.draggedEdge.setVisible(true);
				}
				wfEditor.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				draggedEdge = null;
			}
		}
	}

	private class WfEditCanvasMouseHandler implements MouseListener, MouseMotionListener {

		private Point offsetPoint;

		@Override
		public void mouseClicked(MouseEvent e) {
			WfEditCanvas.this.requestFocusInWindow();
			int eX = e.getX();
			int eY = e.getY();
			WfEdge highestEdgeAt = findHighestEdgeAt(eX, eY);
			if (highestEdgeAt != null) {
				selectEdge(highestEdgeAt, e.isControlDown());
			}
			else {
				clearSelection();
			}
		}

		@Override
		public void mousePressed(MouseEvent e) {
			WfEditCanvas.this.requestFocusInWindow();
			offsetPoint = e.getPoint();
			int eY = e.getY();
			int eX = e.getX();
			WfEdge highestEdgeAt = findHighestEdgeAt(eX, eY);
			if (highestEdgeAt != null) {
				if (highestEdgeAt.insideEdgeStartSelectionArea(eX, eY)) {
					setEdgeDrag(true, highestEdgeAt, false);
				}
				else if (highestEdgeAt.insideEdgeEndSelectionArea(eX, eY)) {
					setEdgeDrag(true, highestEdgeAt, true);
				}
				if (e.isPopupTrigger()) {
					highestEdgeAt.getPopupMenu().show(WfEditCanvas.this, eX, eY);
				}
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			WfEditCanvas.this.requestFocusInWindow();
			if (selectionRectangle != null) {
				setValueIsAdjusting(true);
				if (!e.isShiftDown() && !e.isControlDown()) {
					clearSelection();
				}
				setValueIsAdjusting(false);
				//Könnte man eventuell noch verbessern, indem man die Listenereignisse sammelt / oder Sets benutzt
				extendElementSelection(getElementsInside(selectionRectangle));
				extendEdgeSelection(getEdgesInside(selectionRectangle));
			}
			if ((edgeNoseDragInProgress || edgeTailDragInProgress) && possibleSecondConnectionObject != null) {
				WorkflowEdge edge = draggedEdge.getEdge();
				/*
				 * possibleSecondConnectionObject bzw. Einer der beiden
				 * Verbindungspartner, an dem die Kante enden soll
				 */
				if (edgeNoseDragInProgress) {
					if (draggedEdge.getDrawableTargetObj() == possibleSecondConnectionObject
							|| (possibleSecondConnectionObject.couldBeSuccessor() && possibleSecondConnectionObject.getWorkflowElement() != null)) {
						edge.setSucessor(possibleSecondConnectionObject.getWorkflowElement());
					}
				}
				else if (edgeTailDragInProgress) {
					if (draggedEdge.getDrawableSourceObj() == possibleSecondConnectionObject
							|| (possibleSecondConnectionObject.couldBePrecursor() && possibleSecondConnectionObject.getWorkflowElement() != null)) {
						edge.setPredecessor(possibleSecondConnectionObject.getWorkflowElement());
					}
				}
				//TODO: Speichern nicht vergessen! bzw. den Arrow auf seine ursprüngliche Position zurückholen, wenn das DatenObjekt nicht geändert wurde
			}

			if (e.isPopupTrigger() && findHighestEdgeAt(e.getX(), e.getY()) != null) {
				findHighestEdgeAt(e.getX(), e.getY()).getPopupMenu().show(WfEditCanvas.this, e.getX(), e.getY());
			}

			setEdgeDrag(false, null, false);

			offsetPoint = null;
			selectionRectangle = null;
			repaint();
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			WfEditCanvas.this.requestFocusInWindow();
		}

		@Override
		public void mouseExited(MouseEvent e) {
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			if (offsetPoint != null && !connectionInProgress && !edgeNoseDragInProgress && !edgeTailDragInProgress) {
				int x1 = offsetPoint.x;
				int y1 = offsetPoint.y;
				Point point = e.getPoint();
				int x2 = point.x;
				int y2 = point.y;
				selectionRectangle = new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x1 - x2), Math.abs(y1 - y2));
				repaint();
			}
			else if (edgeTailDragInProgress || edgeNoseDragInProgress || connectionInProgress) {
				repaint();
			}
		}

		@Override
		public void mouseMoved(MouseEvent e) {
			if (connectionInProgress) {
				repaint();
			}
		}
	}

	@Override
	public void positionChanged(WorkflowElement element) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireCanvasUpdated();
				repaint();
			}
		});
	}

	@Override
	public void elementNameChanged(WorkflowElement element) {
		revalidate();
		repaint();
		fireCanvasUpdated();
	}

	@Override
	public void elementAdded(final WorkflowElement element) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				addElement(element);
				fireCanvasUpdated();
			}
		});
	}

	@Override
	public void elementRemoved(final WorkflowElement element) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				removeElement(element);
				fireCanvasUpdated();
			}
		});
	}

	@Override
	public void edgeRemoved(final WorkflowEdge edge) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				removeEdge(edge);
				fireCanvasUpdated();
			}
		});
	}

	@Override
	public void edgeAdded(final WorkflowEdge edge) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				addEdge(edge);
				revalidate();
				fireCanvasUpdated();
			}
		});
	}

	@Override
	public void workflowChanged() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				doUpdate();
				revalidate();
				fireCanvasUpdated();
			}
		});
	}

	@Override
	public void edgeChanged(final WorkflowEdge edge) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				repaint();
				fireCanvasUpdated();
			}
		});
	}

	public List<Component> findComponentsAt(int x, int y) {
		List<Component> ret = new LinkedList<Component>();
		Component[] allMyChildren = getComponents();
		for (int i = 0; i < allMyChildren.length; i++) {
			Component comp = allMyChildren[i];
			Point p = SwingUtilities.convertPoint(this, x, y, comp);
			if (comp.contains(p)) {
				ret.add(comp);
			}
		}
		return ret;
	}

	// ___________________________________________________________________________
	// WfSelectionModel
	// ___________________________________________________________________________

	@Override
	public List<WfEditCanvasSelectionListener> getSelectionListener() {
		if (selectionListeners == null) {
			selectionListeners = new LinkedList<WfEditCanvasSelectionListener>();
		}
		return selectionListeners;
	}

	@Override
	public void addSelectionListener(WfEditCanvasSelectionListener l) {
		getSelectionListener().add(l);
	}

	@Override
	public void removeSelectionListener(WfEditCanvasSelectionListener l) {
		getSelectionListener().remove(l);
	}

	@Override
	public void fireSelectionChanged(List<WorkflowElement> selectedElements, List<WorkflowEdge> selectedEdges) {
		WfSelectionEvent wfSelectionEvent = new WfSelectionEvent(this, selectedElements, selectedEdges, selectinValueIsAdjusting);
		for (WfEditCanvasSelectionListener l : getSelectionListener()) {
			l.selectionChanged(wfSelectionEvent);
		}
	}

	public WfLayoutHelper getLayoutHelper() {
		if (layoutHelper == null) {
			layoutHelper = new WfLayoutHelper(this);
		}
		return layoutHelper;
	}

	public void enterNode(WfDrawableObject node) {
		possibleSecondConnectionObject = node;

		if (connectionInProgress) {
			if (firstConnectionObject != null) {
				wfEditor.setCursor(node.couldBeSuccessor() ? connectionPositiveCursor : connectionNegativeCursor);
			}
			else {
				wfEditor.setCursor(node.couldBePrecursor() ? connectionPositiveCursor : connectionNegativeCursor);
			}
			repaint();
		}
		else if (edgeNoseDragInProgress || edgeTailDragInProgress) {
			if (edgeNoseDragInProgress) {
				if (draggedEdge.getDrawableTargetObj() == node) {
					wfEditor.setCursor(connectionPositiveCursor);
				}
				else {
					wfEditor.setCursor(node.couldBeSuccessor() ? connectionPositiveCursor : connectionNegativeCursor);
				}
			}
			else if (edgeTailDragInProgress) {
				if (draggedEdge.getDrawableSourceObj() == node) {
					wfEditor.setCursor(connectionPositiveCursor);
				}
				else {
					wfEditor.setCursor(node.couldBePrecursor() ? connectionPositiveCursor : connectionNegativeCursor);
				}
			}
		}
	}

	public void exitNode(WfDrawableObject node) {
		possibleSecondConnectionObject = null;
		wfEditor.setCursor(connectionInProgress ? connectionNeutralCursor : new Cursor(Cursor.DEFAULT_CURSOR));
		repaint();
	}

	public void moveAllSelected(int deltaX, int deltaY) {
		int maxX = getSize().width;
		int maxY = getSize().height;

		int rectMinX = Integer.MAX_VALUE;
		int rectMaxX = 0;

		int rectMinY = Integer.MAX_VALUE;
		int rectMaxY = 0;

		for (WfDrawableObject obj : getSelectedDrawableElements()) {
			int objX = obj.getX();
			rectMaxX = Math.max(rectMaxX, objX + obj.getWidth() + deltaX);
			rectMinX = Math.min(rectMinX, objX + deltaX);

			int objY = obj.getY();
			rectMaxY = Math.max(rectMaxY, objY + obj.getHeight() + deltaY);
			rectMinY = Math.min(rectMinY, objY + deltaY);
		}

		Rectangle toBeMoved = new Rectangle(rectMinX, rectMinY, rectMaxX - rectMinX, rectMaxY - rectMinY);
		Rectangle canvasRect = new Rectangle(0, 0, maxX, maxY);

		if (canvasRect.contains(toBeMoved)) {
			for (WfDrawableObject object : getSelectedDrawableElements()) {
				object.setLocation(object.getX() + deltaX, object.getY() + deltaY);
			}
		}
	}

	public void fixSelectedPosition() {
		for (WfDrawableObject obj : getSelectedDrawableElements()) {
			obj.setWfElemPosition(obj.getLocation());
		}

	}

	private ExecutorService getExecutor() {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
		return executor;
	}

	private TitledBorder getBorderHasFocus() {
		if (borderHasFocus == null) {
			borderHasFocus = new TitledBorder(BorderFactory.createLineBorder(WfEdit.COL_PLANVERSION), "");
		}
		return borderHasFocus;
	}

	private TitledBorder getBorderNoFocus() {
		if (borderNoFocus == null) {
			borderNoFocus = new TitledBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY), "");
		}
		return borderNoFocus;
	}

	private class Updater extends SwingWorker<Object, Object> {

		private List<WorkflowElement> toBeRemovedElements;
		private List<WorkflowEdge> toBeRemovedEdges;
		private final int currentUpdateCount;

		public Updater(int updateCount) {
			this.currentUpdateCount = updateCount;
		}

		@Override
		protected Object doInBackground() throws Exception {
			if (currentUpdateCount >= updateCount) {
				synchronized (elements2drawables) {
					synchronized (edges2drawables) {
						if (model != null) {
							model.removeWorkflowModelListener(WfEditCanvas.this);
						}
						model = wfEditor.getWorkflowModel();
						if (model != null) {
							model.addWorkflowModelListener(WfEditCanvas.this);
							/*
							 * Im folgenden wird holWorkflow implizit
							 * aufgerufen, was jedoch ausreicht. Der wfEditor
							 * trägt das Model. Das Model steckt nochmal in der
							 * canvas.
							 */
							model.getWorkflow();
						}

						toBeRemovedElements = new ArrayList<WorkflowElement>();
						toBeRemovedElements.addAll(elements2drawables.keySet());

						toBeRemovedEdges = new ArrayList<WorkflowEdge>();
						toBeRemovedEdges.addAll(edges2drawables.keySet());
					}
				}
			}
			return null;
		}

		@Override
		protected void done() {
			if (currentUpdateCount >= updateCount) {
				synchronized (elements2drawables) {
					synchronized (edges2drawables) {
						removeEdges(toBeRemovedEdges, false);
						removeElements(toBeRemovedElements, false);

						//Das ist so nicht in Ordnung!
						//Anderweitige Referenzen werden nicht unbedingt geschlossen
						elements2drawables.clear();
						edges2drawables.clear();

						removeAll();
						if (wfEditor.getWorkflowModel() != null) {
							addElements(wfEditor.getWorkflowModel().getNodes(), false);
							addEdges(wfEditor.getWorkflowModel().getEdges(), true);
						}

						String titleString = getTitleString();
						getBorderHasFocus().setTitle(titleString);
						getBorderNoFocus().setTitle(titleString);
						clearSelection();
						fireCanvasUpdated();
					}
				}
			}
		}
	}
}
