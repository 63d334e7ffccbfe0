/*
 * Draws one workflow element on the editor canvas as a Swing panel: the element's name sits on
 * top, its icon below, and a status overlay appears while the workflow runs or is finished.
 * createInstance builds the subclass that matches the element type. The constructor registers the
 * panel as a listener on the workflow and all its elements. Their change callbacks clear cached
 * values such as the name, size, colours, reachability and tooltip, which are then rebuilt on the
 * next paint. Mouse handling passes selection, group moves and persisted positions to the
 * WfEditCanvas.
 */
package de.belnevex.emps.wfm.wfelements;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.util.WfElemAdressat;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;
import de.belnevex.emps.server.dataModel.workflow.tasklisthandler.TaskListHandler;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemAdressatPerson;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemAdressatRolle;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemMeldeText;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemName;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemSubType;
import de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues.GetValueWfElemType;
import de.belnevex.emps.wfm.wfelements.kontextmenue.WfDrawableKontextMenueFactory;
import de.belnevex.images.ui.IconsWorkFlow;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.AWTEvent;
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.RGBImageFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WfDrawableObject extends JPanel implements EMPSObjectListener, HasKontextMenue<WorkflowElement> {

	private static final Logger log = LoggerFactory.getLogger(WfDrawableObject.class);

	private static final long serialVersionUID = 6757583461059778748L;

	/**
	 * Icon drawn when the node is not selected; its size sets the component's layout.
	 */
	private JxImageIcon icon;
	private JxImageIcon selectedIcon;
	private boolean isSelected;

	private WorkflowElement workflowElement;

	protected IconsWorkFlow wfGraphics;

	/**
	 * Press point inside this component; set only while a drag of an editable element is under
	 * way, and cleared on release.
	 */
	private Point offsetPoint;
	/**
	 * Layer the node held before a press moved it to the drag layer; restored on release.
	 */
	private int originalLayer;

	private final WfEditCanvas canvas;
	/**
	 * Lazily cached text metrics and label; null means recompute. attributeChanged resets
	 * stringWidth and elementName on a name change.
	 */
	private Integer stringWidth;
	private String elementName;

	private Integer stringHeight;

	
	/**
	 * Edge limits copied from the element; they stay 0 without an element, so no connection is
	 * then allowed.
	 */
	protected int maxPredecessors = 0;
	protected int maxSucessors = 0;
	
	
	
	/**
	 * Lazily computed status values. Null means stale: listener callbacks set them to null and the
	 * next paint recomputes them.
	 */
	private Color statusColor;
	private Boolean isStillReachable;
	private Boolean isWfActive;
	private Boolean isWfFinished;

	protected MeisGraphic graphic;

	private final Translator translator;
	private final LauncherInterface launcher;

	private String toolTipText;

	/**
	 * Icon origin in this component's coordinates, converted from the element's canvas position;
	 * reset when the position or name changes.
	 */
	private Point iconPoint;



	/**
	 * Sets position, listeners and size only when an element is given. Layout runs before canvas
	 * is assigned, which works because setSizeAndLocation does not use the canvas.
	 */
	public WfDrawableObject(final LauncherInterface lau, final WorkflowElement element, final WfEditCanvas editCanvas) {

		launcher = lau;
		translator = lau.getTranslator();
		graphic = lau.getGraphic();
		wfGraphics = graphic.getGraphicsWorkFlow();


		if (element != null) {
			workflowElement = element;

			setLocation(element.getPosition());
			addAllListeners();
			maxPredecessors = element.getMaxPredecessors();
			maxSucessors = element.getMaxSucessors();
			setSizeAndLocation();

		}

		canvas = editCanvas;
		setBackground(canvas.getBackground());
		setAutoscrolls(true);

		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
		addMouseListener(mouseHandler);

		setOpaque(false);



	}

	/**
	 * Clicks only select (Ctrl extends the selection); a popup-trigger click also opens the
	 * context menu.
	 */
	private final MouseListener mouseHandler = new MouseAdapter() {
		@Override
		public void mouseClicked(MouseEvent e) {
			if (e.isPopupTrigger()) {
				WfDrawableKontextMenueFactory.showMenu(canvas.getWfEditor(), launcher, WfDrawableObject.this, e);
			}
			requestSelection(e.isControlDown());
		}
	};

	/**
	 * Registers on the workflow and on each element it holds at call time, so status changes of
	 * other elements can refresh reachability.
	 */
	private void addAllListeners() {
		if (workflowElement != null) {

			Workflow workflow = workflowElement.getWorkflow();

			if (workflow != null) {
				workflow.addEMPSObjectListener(this);

				for (WorkflowElement elem : workflow.getElements()) {
					elem.addEMPSObjectListener(this);
				}
			}
		}

	}

	/**
	 * Detaches from the workflow and its current elements, the same objects addAllListeners
	 * registers on.
	 */
	public void removeAllListeners() {
		if (workflowElement != null) {
			Workflow workflow = workflowElement.getWorkflow();

			if (workflow != null) {
				workflow.removeEMPSObjectListener(this);

				for (WorkflowElement elem : workflow.getElements()) {
					elem.removeEMPSObjectListener(this);
				}
			}
		}
	}

	/**
	 * Picks the subclass from the type's long constant narrowed to int; a type not listed falls
	 * back to a plain WfDrawableObject.
	 */
	public static WfDrawableObject createInstance(final LauncherInterface lau, final WorkflowElement elem,
	                                              final WfEditCanvas editCanvas) {
		WfDrawableObject object;
		int type = new Long(elem.getType().getJavaConstant()).intValue();

		switch (type) {
		case WorkflowElementType.START:
			object = new WfStart(lau, elem, editCanvas);
			break;
		case WorkflowElementType.ENDE:
			object = new WfEnd(lau, elem, editCanvas);
			break;
		case WorkflowElementType.NACHRICHT_PASSIV:
			object = new WfMessagePassive(lau, elem, editCanvas);
			break;
		case WorkflowElementType.NACHRICHT_AKTIV:
			object = new WfMessageActive(lau, elem, editCanvas);
			break;
		case WorkflowElementType.AKTION:
			object = new WfActivity(lau, elem, editCanvas);
			break;
		case WorkflowElementType.ENTSCHEIDUNG:
			object = new WfDecision(lau, elem, editCanvas);
			break;
		case WorkflowElementType.VERTEILER:
			object = new WfSplit(lau, elem, editCanvas);
			break;
		case WorkflowElementType.UND_SAMMLER:
			object = new WfAndJoin(lau, elem, editCanvas);
			break;
		case WorkflowElementType.ODER_SAMMLER:
			object = new WfOrJoin(lau, elem, editCanvas);
			break;
		default:
			object = new WfDrawableObject(lau, elem, editCanvas);
			break;
		}

		return object;
	}

	/**
	 * True while one more outgoing edge fits: for example, with maxSucessors 1 there is room at 0
	 * edges and none at 1, and with 0 there is never room.
	 */
	public boolean couldBePrecursor() {
		if (workflowElement != null) {
			int numSucessors = workflowElement.getOutgoingEdges().size();
			return ((numSucessors + 1) <= maxSucessors);
		}
		return false;

	}

	/**
	 * Same test for incoming edges against maxPredecessors.
	 */
	public boolean couldBeSuccessor() {
		if (workflowElement != null) {
			int numPredecessors = workflowElement.getIncommingEdges().size();
			return ((numPredecessors + 1) <= maxPredecessors);
		}
		return false;
	}



	public void setSelected(boolean selected) {
		this.isSelected = selected;
		repaint();
	}

	protected void setIcon(JxImageIcon newIcon) {
		icon = newIcon;
		setSizeAndLocation();
	}

	/**
	 * Places the component so the icon lands on the element's position, with the label above it.
	 * Example: icon 32 wide, text 60 wide and 16 high gives dX -14 and dY -16, so the panel starts
	 * 14 px left and 16 px above the position. Needs workflowElement to be set.
	 */
	private void setSizeAndLocation() {
		int iconWidth = icon != null ? icon.getIconWidth() : 10;
		int textwidth = stringWidth == null ? getStringWidth() : stringWidth;
		int textheight = stringHeight == null ? getStringHeight() : stringHeight;

		Point position = workflowElement.getPosition();

		Dimension size = calculateSize();

		int dX = 0;
		int dY = -textheight;


		if (textwidth > iconWidth) {
			dX = -((textwidth - iconWidth) / 2);
		}



		position.translate(dX, dY);
		setSize(size);
		setLocation(position);

	}

	/**
	 * Width is the wider of icon and text, height is icon plus one text line; with no icon a 10x10
	 * box is assumed. Example: a 32x32 icon with 60x16 text gives 60x48.
	 */
	private Dimension calculateSize() {
		int iconWidth = icon != null ? icon.getIconWidth() : 10;
		int iconHeight = icon != null ? icon.getIconHeight() : 10;
		int textwidth = getStringWidth();
		int textheigt = getStringHeight();
		return new Dimension(Math.max(iconWidth, textwidth), iconHeight + textheigt);
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public String getWfName() {
		return workflowElement.getName();
	}

	public String getDescription() {
		return "TODO";
	}

	/**
	 * Center in parent coordinates, from the current location and size.
	 */
	public Point getCenter() {

		Dimension size = getSize();
		int x = getLocation().x + size.width / 2;
		int y = getLocation().y + size.height / 2;

		return new Point(x, y);
	}

	public Point getInPoint() {

		return new Point(getCenter().x, (getCenter().y - 24 + 24));
	}

	/**
	 * Built once and cached; change callbacks reset it to null so the next hover rebuilds it.
	 */
	@Override
	public String getToolTipText() {
		if (toolTipText == null) {
			toolTipText = generateTootipText();
		}

		return toolTipText;

	}


	/**
	 * The label is drawn at the font height, which is its baseline, on the top row; the icon is
	 * drawn below at iconPoint. The overlay is drawn at 40% opacity: a dark fill when the element
	 * can no longer be reached, then a 4 px rounded frame in the status colour, inset 2 px, sized
	 * from the unselected icon.
	 */
	@Override
	public void paint(Graphics g) {
		super.paint(g);

		Graphics2D g2d = (Graphics2D) g;

		g2d.setColor(Color.BLACK);
		int iconX = getIconX();
		int iconY = getIconY();
		g2d.drawImage(getCurrentIcon().getImage(), iconX, iconY, this);
		g2d.drawString(getElementName(), getStringX(), getStringHeight());



if (getIsWfActive() || getIsWfFinished()) {
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
			if (!getIsStillReachable()) {
				g2d.setColor(Color.DARK_GRAY);
				g2d.fillRect(iconX, iconY, getIcon().getIconWidth(), getIcon().getIconHeight());
			}
			g2d.setColor(getCurrentStatusColor());
			g2d.setStroke(new BasicStroke(4));
			g2d.drawRoundRect(iconX + 2, iconY + 2, getIcon().getIconWidth() - 4, getIcon().getIconHeight() - 4, 5, 5);
			}

	}

	/**
	 * The selected icon is used while selected; repaint after setSelected switches between them.
	 */
	public JxImageIcon getCurrentIcon() {

		JxImageIcon currentIcon;

		if (isSelected) {
			currentIcon = selectedIcon;
		} else {
			currentIcon = icon;
		}

		return currentIcon;
	}

	/**
	 * Cached colour for the element's status; white when there is no element.
	 */
	private Color getCurrentStatusColor() {

		if (statusColor == null) {
			WorkflowElement wfElem = getWorkflowElement();
			if (wfElem != null) {
				statusColor = getColorForStatus(wfElem.getStatus());
			} else {
				statusColor = Color.WHITE;
			}
		}

		return statusColor;

	}

	/**
	 * Cached and not re-read until attributeChanged sees a workflow status change.
	 */
	private boolean getIsWfActive() {
		if (isWfActive == null) {
			if (getWorkflowElement() != null) {
				isWfActive = getWorkflowElement().getWorkflow().getStatus().isAktiv();
			} else {
				isWfActive = false;
			}
		}
		return isWfActive;
	}

	private boolean getIsWfFinished() {
		if (isWfFinished == null) {
			if (getWorkflowElement() != null) {
				isWfFinished = getWorkflowElement().getWorkflow().getStatus().isAbgeschlossen();
			} else {
				isWfFinished = false;
			}
		}

		return isWfFinished;
	}

	/**
	 * A finished element always counts as reachable; otherwise the workflow decides. Without an
	 * element or workflow it defaults to true, so no dark fill is drawn.
	 */
	private boolean getIsStillReachable() {
		if (isStillReachable == null) {
			if (getWorkflowElement() != null && getWorkflowElement().getWorkflow() != null) {
				isStillReachable = getWorkflowElement().getStatus().isAbgeschlossen()
				                   || getWorkflowElement().getWorkflow().isElementStillReachable(getWorkflowElement());
			} else {
				isStillReachable = true;
			}
		}

		return isStillReachable;
	}

	/**
	 * Checked in order active, finished, waiting, new; a status matching none of them is white.
	 */
	private Color getColorForStatus(WorkflowElementStatus status) {

		if (status.isAktiv()) {
			return Color.ORANGE;
		}

		else if (status.isAbgeschlossen()) {
			return Color.GREEN;
		}

		else if (status.isWartend()) {
			return Color.BLACK;
		}

		else if (status.isNeu()) {
			return Color.GRAY;
		}

		return Color.WHITE;
	}

	/**
	 * Swaps the red and blue channels and keeps alpha and green: the red byte shifts down 16 bits
	 * and the blue byte shifts up 16 bits.
	 */
	class RedBlueSwapFilter extends RGBImageFilter {
		public RedBlueSwapFilter() {
			canFilterIndexColorModel = true;
		}

		@Override
		public int filterRGB(int x, int y, int rgb) {
			return (rgb & 0xff00ff00) | ((rgb & 0xff0000) >> 16) | ((rgb & 0xff) << 16);
		}
	}

	private int getIconY() {
		return getIconPoint().y;
	}

	private int getIconX() {
		return getIconPoint().x;
	}

	/**
	 * Inverse of setSizeAndLocation: turns a component location back into the icon position stored
	 * on the element. With the earlier numbers, location (x, y) becomes (x+14, y+16).
	 */
	public void setWfElemPosition(Point pos) {

		if (workflowElement != null) {
			int textWidth = getStringWidth();
			int textHeight = getStringHeight();
			int iconWidth = getIcon().getIconWidth();
			int dX = 0;

			if (textWidth > iconWidth) {
				dX = (textWidth - iconWidth) / 2;
			}
			pos.translate(dX, textHeight);

			workflowElement.setPosition(pos);
		}

	}

	/**
	 * Converting the element's canvas coordinates into this component's gives the icon's offset
	 * inside the panel, for example (14, 16) after the layout shown above.
	 */
	private Point getIconPoint() {
		if (iconPoint == null) {
			iconPoint = SwingUtilities.convertPoint(canvas, Math.round((float) workflowElement.getXPos()), Math.round((float) workflowElement.getYPos()), this);

		}

		return iconPoint;
	}

	/**
	 * Centers the label only when the icon is wider; otherwise the panel already has the text's
	 * width and the label starts at 0.
	 */
	private int getStringX() {
		int textwidth = getStringWidth();
		int iconWidth = icon.getIconWidth();

		if (iconWidth > textwidth) {
			return (iconWidth - textwidth) / 2;
		}
		return 0;
	}

	public int getStringHeight() {
		if (stringHeight == null) {
			stringHeight = getFontMetrics(getFont()).getHeight();
		}
		return stringHeight;
	}

	int getStringWidth() {
		if (stringWidth == null) {
			stringWidth = SwingUtilities.computeStringWidth(getFontMetrics(getFont()), getElementName());

		}
		return stringWidth;
	}

	/**
	 * A null name becomes the empty string, so width and drawing still work.
	 */
	private String getElementName() {
		if (elementName == null) {
			elementName = workflowElement.getName() != null ? workflowElement.getName() : "";
		}
		return elementName;
	}

	public ImageIcon getSelectedIcon() {
		return selectedIcon;
	}

	public void setSelectedIcon(JxImageIcon selectedIcon) {
		this.selectedIcon = selectedIcon;
	}

	/**
	 * Base version only logs a warning and reports false.
	 */
	public boolean checkMe() {
		log.warn("Aufruf von checkMe() aus Elternklasse nicht zul\u00e4ssig, bitte Methode \u00fcberschreiben");
		return false;
	}

	public boolean isSelected() {
		return isSelected;
	}


	public WorkflowElement getWorkflowElement() {
		return workflowElement;
	}

	/**
	 * Moves only during a drag that began on an editable element. The target must keep its
	 * top-left corner and the point 50 px right and down inside the parent. A selected node asks
	 * the canvas to shift the whole selection by the mouse delta instead of moving itself.
	 */
	@Override
	protected void processMouseMotionEvent(MouseEvent e) {
		super.processMouseMotionEvent(e);
		if (offsetPoint != null && e.getID() == MouseEvent.MOUSE_DRAGGED) {
			Point newLocation = new Point(getX() + (e.getX() - offsetPoint.x), getY() + (e.getY() - offsetPoint.y));

			if (getParent().contains(new Point(newLocation.x, newLocation.y))
			    && getParent().contains(new Point(newLocation.x + 50, newLocation.y + 50))) {
				if (isSelected) {
					canvas.moveAllSelected(e.getX() - offsetPoint.x, e.getY() - offsetPoint.y);
				} else {
					setLocation(newLocation);
				}
			}
		}
	}

	/**
	 * super is called first so mouseHandler receives the event. The popup trigger is tested before
	 * press and release, so a right-press opens the menu and starts no drag.
	 */
	@Override
	protected void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);

		if (e.getID() == MouseEvent.MOUSE_ENTERED) {
			canvas.enterNode(this);
		} else if (e.getID() == MouseEvent.MOUSE_EXITED) {
			canvas.exitNode(this);
		} else if (e.isPopupTrigger()) {
			WfDrawableKontextMenueFactory.showMenu(canvas.getWfEditor(), launcher, this, e);
		} else if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			if (getParent() instanceof JLayeredPane) {
				// Raising the node to the drag layer keeps it above other nodes while it moves.
				originalLayer = JLayeredPane.getLayer(this);
				((JLayeredPane) getParent()).setLayer(this, JLayeredPane.DRAG_LAYER);

				if (canvas.getWfEditor().getWorkflowModel().isElementEditable(workflowElement)) {
					offsetPoint = e.getPoint();
				}
			}
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
			if (getParent() instanceof JLayeredPane) {

				((JLayeredPane) getParent()).setLayer(this, originalLayer);
				// On release the new location is saved to the model, for the whole selection or
				// for this node, and the event is then forwarded to the canvas.
				if (isSelected) {
					canvas.fixSelectedPosition();
				} else {
					setWfElemPosition(getLocation());
				}

				offsetPoint = null;
			}

			redirectMouseEvent(e);
		}
	}

	protected void requestSelection(boolean extend) {
		if (canvas != null) {
			canvas.selectElement(this, extend);
		}
	}

	/**
	 * Attribute names are compared ignoring case. Changes to this element clear the caches they
	 * affect: a position change re-lays out, a name change also clears the text width, a status
	 * change clears the colour, and a subtype change refreshes the icon. A status change of
	 * another element clears reachability, and a workflow status change clears isWfActive.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		if (theObject.equals(workflowElement)) {
			toolTipText = null;

			if (attribute.equalsIgnoreCase("x_pos") || attribute.equalsIgnoreCase("y_pos")) {
				iconPoint = null;
				setSizeAndLocation();
			} else if (attribute.equalsIgnoreCase("name")) {
				elementName = null;
				stringWidth = null;
				iconPoint = null;
				setSizeAndLocation();
			} else if (attribute.equalsIgnoreCase("a_workflow_element_status_id")) {
				statusColor = null;
				repaint();
			} else if (attribute.equalsIgnoreCase("a_workflow_element_subtype_id")) {
				refreshIcon();
				repaint();
			}
		} else if (theObject instanceof WorkflowElement && attribute.equalsIgnoreCase("a_workflow_element_status_id")) {
			isStillReachable = null;
			repaint();
		} else if (theObject instanceof Workflow && attribute.equalsIgnoreCase("a_workflow_status_id")) {
			isWfActive = null;
			repaint();
		}
	}

	/**
	 * Adding or removing elements or edges can change reachability and the tooltip, so both are
	 * cleared.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof WorkflowElement || theObject instanceof WorkflowEdge) {
			toolTipText = null;
			isStillReachable = null;
			repaint();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof WorkflowElement || theObject instanceof WorkflowEdge) {
			toolTipText = null;
			isStillReachable = null;
			repaint();
		}
	}

	/**
	 * Sends a copy of the event to the canvas with the point converted to canvas coordinates,
	 * keeping all other event data.
	 */
	private void redirectMouseEvent(MouseEvent e) {
		Point canvasPoint = SwingUtilities.convertPoint(this, e.getPoint(), canvas);
		MouseEvent newEvent = new MouseEvent(canvas, e.getID(), e.getWhen(), e.getModifiers(), canvasPoint.x, canvasPoint.y, e.getXOnScreen(), e
				.getYOnScreen(), e.getClickCount(), e.isPopupTrigger(), e.getButton());

		canvas.dispatchEvent(newEvent);
	}

	/**
	 * Empty here; attributeChanged calls it on a subtype change so subclasses can swap icons.
	 */
	protected void refreshIcon() {
	}

	/**
	 * The HTML template is translated first and then filled with String.format, so translations
	 * must keep every %s in order. An empty subtype shows "-", and each addressee goes on its own
	 * line. Template workflows show the stored message text. Running workflows show dates, who
	 * finished the element, and the sent subject and message. When nothing was sent, these fall
	 * back to the German text with abbreviations replaced.
	 */
	private String generateTootipText() {
		if (workflowElement != null) {
			String toolTip = "";

			String nameStr = new GetValueWfElemName(workflowElement).getValue();
			String typeStr = new GetValueWfElemType(workflowElement).getValue();
			String subTypeStr = new GetValueWfElemSubType(workflowElement, translator).getValue();
			if (subTypeStr.length() < 1) {
				subTypeStr = "-";
			}

			String adressatenStr = "<br>    ";

			for (WfElemAdressat adr : WfElemAdressat.getAdressaten(launcher, workflowElement)) {
				adressatenStr += "\t" + new GetValueWfElemAdressatPerson(adr).getValue() + " " + new GetValueWfElemAdressatRolle(adr).getValue()
				                 + "<br>";
			}

			if (workflowElement.getWorkflow().isAbstractWorkflow()) {
				String meldeTextStr = new GetValueWfElemMeldeText(workflowElement).getValue();

				toolTip = translator.translate("<html><strong>Name: </strong>%s<br><strong>Typ: </strong>%s<br><strong>Aktionstyp: </strong>%s<br><strong>Adressat(en): </strong>%s<br><strong>Meldetext: </strong>%s<br></html>");
				toolTip = String.format(toolTip, nameStr, typeStr, subTypeStr, adressatenStr, meldeTextStr);
			} else {

				SimpleDateFormat df = FormatUtils.DATE_FORMAT_DMY;
				Date abgeschlossenDatum = workflowElement.getAbgeschlossenDatum();
				Date aktivierungsDatum = workflowElement.getAktivierungsDatum();
				String dateActivationStr = (aktivierungsDatum != null ? df.format(aktivierungsDatum) : "-");
				String dateFinishedStr = (abgeschlossenDatum != null ? df.format(abgeschlossenDatum) : "-");
				Person hatAbgeschlossenPerson = workflowElement.getHatAbgeschlossenPerson();
				String personFinishedStr = (hatAbgeschlossenPerson != null ? hatAbgeschlossenPerson.getName() : "-");

				String subjString = workflowElement.getSentMeldeBetreff(translator);
				if (subjString == null)
				{
					subjString = workflowElement.getBetreff() != null ? workflowElement.getBetreff().getGer() : "";
					subjString = TaskListHandler.replaceAllKuerzelDurchTexte(subjString, workflowElement);
				}

				String msgString = workflowElement.getSentMeldeText(translator);
				if (msgString == null) {
					msgString = workflowElement.getMeldeText() != null ? workflowElement.getMeldeText().getGer() : "";
					msgString = TaskListHandler.replaceAllKuerzelDurchTexte(msgString, workflowElement);
				}

				toolTip = translator.translate("<html><strong>Name: </strong>%s<br><strong>Typ: </strong>%s<br><strong>Aktionstyp: </strong>%s<br><strong>Aktiviert am: </strong>%s<br><strong>Abgeschlossen am: </strong>%s<br><strong>Abgeschlossen von: </strong>%s<br><strong>Adressat(en): </strong>%s<br><strong>Meldetext:</strong><br><br>%s<br><br>%s</html>");
				toolTip = String.format(toolTip, nameStr, typeStr, subTypeStr, dateActivationStr, dateFinishedStr, personFinishedStr,
				                        adressatenStr, subjString, msgString);
			}
			return StringUtils.toolTipTextHMTL(toolTip);

		} else {
			return "";
		}
	}

	public JComponent getComponent() {
		return this;
	}

	/**
	 * Returns this node's element whatever point is given.
	 */
	@Override
	public WorkflowElement getObject(Point point) {
		return getWorkflowElement();
	}

	public void setKontextmenue(AbstractKontextMenueEMPS menue) {
	}

	/**
	 * The selection is owned by the canvas, not by this node.
	 */
	public List<WorkflowElement> getSelectedObjects() {
		return canvas.getSelectedElements();
	}


}
