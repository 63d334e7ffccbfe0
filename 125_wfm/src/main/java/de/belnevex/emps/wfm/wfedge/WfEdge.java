/*
 * A transparent Swing panel draws one workflow edge as an arrow between two drawable workflow
 * objects on a canvas, and answers hit tests for the arrow body and its two ends. Its bounds cover
 * the source center and the target in-point plus a 50-pixel margin, and ArrowFactory builds the
 * arrow shapes in coordinates local to those bounds. It listens for moves and resizes of both
 * endpoint components and for persistence changes on the edge, its workflow, the predecessor and
 * the successor, then repaints or recomputes bounds and shapes. Recomputation runs through a
 * single-thread executor plus a counter, so only the newest pending request is applied.
 * removeAllListeners unregisters everything and shuts the executor down, after which
 * revalidateEdge does nothing.
 */
package de.belnevex.emps.wfm.wfedge;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.exec.workspace.ObjectInspector;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfEdgeWertigkeit;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemPredecessorSucessorName;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemPredecessorSucessorSubType;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemPredecessorSucessorType;
import de.belnevex.emps.wfm.wfelements.WfDrawableObject;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class WfEdge extends JPanel implements EMPSObjectListener
{
	/**
	 * Icons shared by all instances, loaded from the launcher graphic by the first constructor
	 * that finds them null.
	 */
	private static JxImageIcon positiveIcon;
	private static JxImageIcon negativeIcon;
	private static JxImageIcon neutralIcon;
	/**
	 * Cached result of getWertigkeitIcon; attributeChanged resets it to null when is_positiv
	 * changes.
	 */
	private JxImageIcon currentWertigkeitIcon;
	private final WfEditCanvas canvas;
	private Shape selectableArrow;
	private Shape drawableArrow;
	private boolean isSelected;
	/**
	 * Icon width divided by the square root of two, handed to ArrowFactory; a 32-pixel source icon
	 * gives about 22.6.
	 */
	private final double scaleCorr;
	private boolean tailGrab;
	private boolean noseGrab;
	private boolean dragGoingOn;
	private WfDrawableObject sourceObj;
	private WfDrawableObject targetObj;
	private final WorkflowEdge edge;
	private final MeisGraphic graphic;
	/**
	 * Incremented by each revalidateEdge call; each Revalidator captures the value current when it
	 * is created.
	 */
	private int refreshCounter = 0;
	/**
	 * Every object this panel registered on as EMPS listener, kept so removeAllListeners can
	 * unregister them.
	 */
	private List<PersistentEMPSObject> objWithListeners;
	private boolean isWfActive;
	/**
	 * Tri-state cache: null means the edge must be asked again on the next paint.
	 */
	private Boolean wasTraversed;
	private Shape startSelectionArea;
	private Shape endSelectionArea;
	private boolean isWfFinished;
	private final LauncherInterface launcher;
	private final Translator translator;

	/**
	 * The source must be non-null here because its icon width is read directly, even though
	 * getDrawableSourceObj could create one lazily.
	 */
	public WfEdge(WfEditCanvas canvas, WorkflowEdge edge, WfDrawableObject source, WfDrawableObject target, LauncherInterface lau) {
		setOpaque(false);
		this.launcher = lau;
		this.translator = launcher.getTranslator();
		this.canvas = canvas;
		this.edge = edge;
		this.graphic = lau.getGraphic();
		this.sourceObj = source;
		this.targetObj = target;
		this.scaleCorr = sourceObj.getIcon().getIconWidth() / Math.sqrt(2.0);

		if (positiveIcon == null) {
			positiveIcon = graphic.getIconsForNavigation().getOk();
		}
		if (negativeIcon == null) {
			negativeIcon = graphic.getIconsForNavigation().getCancel();
		}
		if (neutralIcon == null) {
			neutralIcon = graphic.getIconsForAnything().getEmpty();
		}

		addAllListeners();
		isWfActive = ((Workflow)getEdge().getGraph()).getStatus().isAktiv();
		isWfFinished = ((Workflow)getEdge().getGraph()).getStatus().isAbgeschlossen();
		setBackground(canvas.getBackground());
		// Moving or resizing either endpoint component triggers revalidateEdge through
		// componentAdapter.
		source.addComponentListener(componentAdapter);
		target.addComponentListener(componentAdapter);
		this.edgeName = edge.getChoiceName();
		// Bounds and arrow shapes depend on endpoint centers, so they are computed later on the
		// event thread; the canvas is notified afterwards.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				setBounds(getMyBounds());

				revalidateArrow();
				canvas.fireCanvasUpdated();
			}
		});
	}

	/**
	 * Maps is_positiv to an icon: null gives neutral, true gives positive, false gives negative.
	 * The choice is cached until the attribute changes.
	 */
	public JxImageIcon getWertigkeitIcon() {
		if (currentWertigkeitIcon == null) {
			if (edge.getIsPositiv() == null) {
				currentWertigkeitIcon = neutralIcon;
			}
			else if (edge.getIsPositiv()) {
				currentWertigkeitIcon = positiveIcon;
			}
			else {
				currentWertigkeitIcon = negativeIcon;
			}
		}
		return currentWertigkeitIcon;
	}

	/**
	 * Registers on four objects in order: the edge, its workflow graph, the successor and the
	 * predecessor. Each one is recorded for later removal.
	 */
	private void addAllListeners() {
		if (objWithListeners == null) {
			objWithListeners = new LinkedList<PersistentEMPSObject>();
		}
		edge.addEMPSObjectListener(this);
		objWithListeners.add(edge);

		Workflow workflow = (Workflow)getEdge().getGraph();
		workflow.addEMPSObjectListener(this);
		objWithListeners.add(workflow);

		WorkflowElement sucessor = getEdge().getSucessor();
		sucessor.addEMPSObjectListener(this);
		objWithListeners.add(sucessor);

		WorkflowElement predecessor = getEdge().getPredecessor();
		predecessor.addEMPSObjectListener(this);
		objWithListeners.add(predecessor);
	}

	public void removeAllListeners() {
		// Null entries are skipped. Shutting down the executor afterwards makes later
		// revalidateEdge calls return at once.
		for (PersistentEMPSObject obj : objWithListeners) {
			if (obj != null) {
				obj.removeEMPSObjectListener(this);
			}
		}
		sourceObj.removeComponentListener(componentAdapter);
		targetObj.removeComponentListener(componentAdapter);
		exs.shutdown();
	}

	/**
	 * Both endpoints share this one adapter instance, so removeComponentListener can detach it
	 * from each.
	 */
	private final ComponentAdapter componentAdapter = new ComponentAdapter() {
		@Override
		public void componentMoved(ComponentEvent e) {
			revalidateEdge();
		}
		@Override
		public void componentResized(ComponentEvent e) {
			revalidateEdge();
		}
	};
	private String toolTip;

	@Override
	public String getToolTipText() {
		// The tooltip is built once and reused until attributeChanged clears it after any change
		// on the edge itself.
		if (toolTip == null) {
			toolTip = generateToolTip();
		}
		return toolTip;
	}

	private String generateToolTip() {
		// Falls back to "-" when the edge has no choice name. The flag true reads the predecessor
		// and false reads the successor.
		String nameStr = edge.getChoiceName() != null ? edge.getChoiceName() : "-";
		String wertigkeitStr = new GetValueWfEdgeWertigkeit(edge, translator).getValue();
		String preNameStr = new GetValueWfElemPredecessorSucessorName(edge, true).getValue();
		String preTypeStr = new GetValueWfElemPredecessorSucessorType(edge, true).getValue();
		String preSubTypeStr = new GetValueWfElemPredecessorSucessorSubType(edge, true, translator).getValue();
		String sucNameStr = new GetValueWfElemPredecessorSucessorName(edge, false).getValue();
		String sucTypeStr = new GetValueWfElemPredecessorSucessorType(edge, false).getValue();
		String sucSubTypeStr = new GetValueWfElemPredecessorSucessorSubType(edge, false, translator).getValue();

		// The template is translated before formatting, so a translation must keep all eight %s
		// placeholders in the same order as the format arguments below.
		String tooltip = translator.translate("<html><strong>Name: </strong>%s<br>" + "<strong>Wertigkeit: </strong>%s<br><br>"
				+ "<strong>Vorgänger </strong><br>" + "<strong>Name: </strong>%s<br>" + "<strong>Typ: </strong>%s<br>" + "<strong>Aktionstyp: </strong>%s<br>"
				+ "<br><strong>Nachfolger </strong><br>" + "<strong>Name: </strong>%s<br>" + "<strong>Typ: </strong>%s<br>" + "<strong>Aktionstyp: </strong>%s<br></html>");

		tooltip = String.format(tooltip, nameStr, wertigkeitStr, preNameStr, preTypeStr, preSubTypeStr, sucNameStr, sucTypeStr, sucSubTypeStr);
		return StringUtils.toolTipTextHMTL(tooltip);
	}

	/*******************************
	 * update arrow shape
	 */
	private void revalidateArrow() {
		// Canvas centers are shifted into this panel's local space by subtracting the bounds
		// origin. For example, source center (200,150) with bounds at (150,100) becomes (50,50).
		// This must run after setBounds, as in the constructor and in Revalidator.
		Rectangle bounds = getBounds();
		double srcX = getDrawableSourceXpos() - bounds.x;
		double srcY = getDrawableSourceYpos() - bounds.y;
		double trgtX = getDrawableTargetXpos() - bounds.x;
		double trgtY = getDrawableTargetYpos() - bounds.y;

		ArrowFactory factory = new ArrowFactory(srcX, srcY, trgtX, trgtY, scaleCorr);
		drawableArrow = factory.getDrawableArrow();
		selectableArrow = factory.getSelectableArrow();

		startSelectionArea = factory.getStartSelectionArea();
		endSelectionArea = factory.getEndSelectionArea();
	}

	public WfDrawableObject getDrawableSourceObj() {
		if (sourceObj == null) {
			// Creates a drawable from the predecessor only when none was passed in or set before.
			sourceObj =  WfDrawableObject.createInstance(launcher, edge.getPredecessor(), canvas);
		}
		return sourceObj;
	}

	public WfDrawableObject getDrawableTargetObj() {
		if (targetObj == null) {
			targetObj = WfDrawableObject.createInstance(launcher, edge.getSucessor(), canvas);
		}
		return targetObj;
	}

	public void setSelected(boolean b) {
		isSelected = b;
		repaint();
	}

	public WorkflowElement getSource() {
		return getEdge().getPredecessor();
	}

	public WorkflowElement getTarget() {
		return getEdge().getSucessor();
	}

	public int getDrawableSourceXpos() {
		// The center is truncated to int pixels.
		return (int) getDrawableSourceObj().getCenter().getX();
	}

	public int getDrawableSourceYpos() {
		return (int) getDrawableSourceObj().getCenter().getY();
	}

	public int getDrawableTargetXpos() {
		return (int) getDrawableTargetObj().getCenter().getX();
	}

	public int getDrawableTargetYpos() {
		return (int) getDrawableTargetObj().getCenter().getY();
	}

	/**
	 * The target in-point, not its center, is what getMyBounds and getMyLocation use.
	 */
	public int getDrawableTargetInPointX() {
		return getDrawableTargetObj().getInPoint().x;
	}

	public int getDrawableTargetInPointY() {
		return getDrawableTargetObj().getInPoint().y;
	}

	/**
	 * Model positions of the workflow elements, unlike the getDrawable* methods, which use
	 * drawable centers.
	 */
	public double getX1() {
		return getSource().getXPos();
	}

	public double getY1() {
		return getSource().getYPos();
	}

	public Point getDrawableP1() {
		return new Point(getDrawableSourceXpos(), getDrawableSourceYpos());
	}

	public double getX2() {
		return getTarget().getXPos();
	}

	public double getY2() {
		return getTarget().getYPos();
	}

	public Point getDrawableP2() {
		return new Point(getDrawableTargetXpos(), getDrawableTargetYpos());
	}

	public boolean insideArrow(final int x, final int y) {
		// Callers pass canvas coordinates, which are converted into this panel's space. The result
		// is false until revalidateArrow has built the shapes.
		final Point convertedPoint = SwingUtilities.convertPoint(canvas, x, y, this);
		return selectableArrow != null ? selectableArrow.contains(convertedPoint) : false;
	}

	public boolean insideEdgeStartSelectionArea(final int x, final int y) {
		final Point convertedPoint = SwingUtilities.convertPoint(canvas, x, y, this);
		return startSelectionArea != null ? startSelectionArea.contains(convertedPoint) : false;
	}

	public boolean insideEdgeEndSelectionArea(final int x, final int y) {
		final Point convertedPoint = SwingUtilities.convertPoint(canvas, x, y, this);
		return endSelectionArea != null ? endSelectionArea.contains(convertedPoint) : false;
	}

	/**
	 * Takes the smaller corner of the source center and the target in-point minus 50, clamped at
	 * 0, and the larger corner plus 50. Source (120,80) and in-point (300,40) give x1=70 and y1=0
	 * (40-50 clamps), x2=350 and y2=130, so the rectangle is (70,0,280,130).
	 */
	public Rectangle getMyBounds() {
		int x1 = Math.min(getDrawableSourceXpos(), getDrawableTargetInPointX());
		int y1 = Math.min(getDrawableSourceYpos(), getDrawableTargetInPointY());
		if ((x1 - 50) >= 0) {
			x1 -= 50;
		}
		else {
			x1 = 0;
		}
		if ((y1 - 50) >= 0) {
			y1 -= 50;
		}
		else {
			y1 = 0;
		}

		int x2 = Math.max(getDrawableSourceXpos(), getDrawableTargetInPointX()) + 50;
		int y2 = Math.max(getDrawableSourceYpos(), getDrawableTargetInPointY()) + 50;

		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	public Point getMyLocation() {
		// Same corner as getMyBounds, without the margin or the clamping.
		int x = Math.min(getDrawableSourceXpos(), getDrawableTargetInPointX());
		int y = Math.min(getDrawableSourceYpos(), getDrawableTargetInPointY());
		return new Point(x, y);
	}

	@Override
	public void paint(Graphics g) {
		// Draws nothing until the arrow shape exists. The order is a light gray shadow offset by 2
		// pixels, then an outline gradient from source to target, then the fill. Selection takes
		// precedence; the traversed fill applies only while the workflow is active or finished.
		if (drawableArrow != null) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			drawShadow(g2, drawableArrow);
			g2.setPaint(ArrowFactory.getOutlinePaint(getDrawableP1(), getDrawableP2()));
			g2.draw(drawableArrow);
			if (isSelected) {
				g2.setPaint(ArrowFactory.getFillSelectedPaint(getBounds().width, getBounds().height));
			}
			else {
				if ((isWfActive || isWfFinished) && getWasTraversed()) {
					g2.setPaint(ArrowFactory.getFillTraversed(getBounds().width, getBounds().height));
				}
				else
					g2.setPaint(ArrowFactory.getFillPaint(getBounds().width, getBounds().height));
			}
			g2.fill(drawableArrow);
			g2.dispose();
		}
	}

	private boolean getWasTraversed() {
		// Asks the edge lazily; the answer is cleared whenever a listened element's status
		// changes.
		if (wasTraversed == null) {
			wasTraversed = getEdge().wasTraversed();
		}
		return wasTraversed;
	}

	private void drawShadow(Graphics2D g2, Shape arrow) {
		if (arrow != null) {
			AffineTransform translateInstance = AffineTransform.getTranslateInstance(2.0, 2.0);
			Shape shadowArrow = translateInstance.createTransformedShape(arrow);
			g2.setColor(Color.LIGHT_GRAY);
			g2.fill(shadowArrow);
		}
	}

	public WorkflowEdge getEdge() {
		return edge;
	}

	public JPopupMenu getPopupMenu() {
		JPopupMenu pop = new JPopupMenu();
		JMenuItem delItem = new JMenuItem("Kante löschen");
		delItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// OK_OPTION has the same value as YES_OPTION, so choosing Yes removes the edge
				// from the system.
				int i = JOptionPane.showConfirmDialog(canvas, "Kante wirklich löschen?");
				if (i == JOptionPane.OK_OPTION) {
					getEdge().removeFromSystem();
				}
			}
		});
		pop.add(delItem);
		// The Inspect entry is offered only in developer mode.
		if (launcher.getDeveloperMode())
			pop.add(getInspect(getEdge()));
		return pop;
	}

	private JMenuItem getInspect(final Object obj)
	{
		JMenuItem inspect = new JMABMenuItem(launcher, translator.translate("Inspect"), launcher.getGraphic().getIconsForNavigation().geHelp48x48().scaleIcon16x16());
		inspect.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				ObjectInspector.inspect(obj, WfEdge.this);
			}
		});
		return inspect;
	}


	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Attribute names are matched case-insensitively, and only the first matching branch runs.
		// A workflow status change refreshes the active and finished flags, which paint reads.
		if (theObject instanceof Workflow && attribute.equalsIgnoreCase("a_workflow_status_id")) {
			isWfActive = ((Workflow)theObject).getStatus().isAktiv();
			isWfFinished = ((Workflow)theObject).getStatus().isAbgeschlossen();
			repaint();
		}
		else if (theObject instanceof WorkflowElement && attribute.equalsIgnoreCase("a_workflow_element_status_id")) {
			wasTraversed = null;
			repaint();
		}
		else if ((theObject instanceof WorkflowElement) && (attribute.equalsIgnoreCase("x_pos") || attribute.equalsIgnoreCase("y_pos"))) {
			repaint();
			canvas.fireCanvasUpdated();
		}

		else if (theObject == edge) {
			toolTip = null;
			if (attribute.equalsIgnoreCase("choice_name")) {
				edgeName = edge.getChoiceName();
			}
			else if (attribute.equalsIgnoreCase("is_positiv")) {
				currentWertigkeitIcon = null;
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * One worker thread runs the Revalidators in submission order.
	 */
	private final ExecutorService exs = Executors.newSingleThreadExecutor();
	private String edgeName;
	/**
	 * Requests made after removeAllListeners are ignored.
	 */
	public void revalidateEdge() {
		if (exs.isShutdown()) {
			return;
		}
		refreshCounter++;
		Revalidator revalidator = new Revalidator();
		exs.submit(revalidator);
	}

	/**
	 * doInBackground does no work. The worker exists so that done runs on the event thread once
	 * the executor reaches it. If requests 1, 2 and 3 are all queued before any done runs, only
	 * the worker holding counter 3 applies new bounds.
	 */
	private class Revalidator extends SwingWorker {
		private final int myCounter;
		Revalidator() {
			myCounter = refreshCounter;
		}
		@Override
		protected Object doInBackground() throws Exception {
			return null;
		}
		@Override
		protected void done() {
			// Bounds and arrow are recomputed here on the event thread, only when no newer request
			// has arrived in the meantime.
			if (myCounter >= refreshCounter) {
				Rectangle myBounds = getMyBounds();
				setBounds(myBounds);
				revalidateArrow();
				revalidate();
				repaint(getBounds());
			}
		}
	}

	/**
	 * Choice name of the edge as of construction or the last choice_name change.
	 */
	public String getEdgeName() {
		return edgeName;
	}
}
