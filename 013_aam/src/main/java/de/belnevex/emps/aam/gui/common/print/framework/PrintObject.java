package de.belnevex.emps.aam.gui.common.print.framework;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Basis aller druckbaren Objekte einer Seite. Die Position ist relativ zum Elternobjekt, auf
 * oberster Ebene relativ zum bedruckbaren Bereich der Seite. Ein neues PrintObject steht auf der
 * uebergebenen Seite.
 */
public abstract class PrintObject {

	private PFPage page;
	private PrintObject parent;
	private final List<PrintObject> children = new ArrayList<>();

	private Point2D.Double position = new Point2D.Double();
	private double width;
	private double height;
	private boolean horizontalFill;

	private Point2D.Double drawingOrigin = new Point2D.Double();
	private PFSize drawingSize = new PFSize(0, 0);

	public PrintObject(PFPage page) {
		this.page = page;
		// Every new object joins the page's top-level list, and add() leaves it there; a child
		// stays in both lists until PFPage.remove is called.
		page.add(this);
	}

	public PFPage getPage() {
		return page;
	}

	/**
	 * Recursive, so a shared footer moves to the page being printed together with all its
	 * children.
	 */
	void setPage(PFPage page) {
		this.page = page;
		for (PrintObject child : children) {
			child.setPage(page);
		}
	}

	public PrintObject getParent() {
		return parent;
	}

	public void add(PrintObject child) {
		// Sets the back link that places the child and gives its fill width.
		child.parent = this;
		children.add(child);
	}

	public void remove(PrintObject child) {
		if (children.remove(child)) {
			child.parent = null;
		}
	}

	public Point2D.Double getPosition() {
		return position;
	}

	public void setPosition(Point2D.Double position) {
		this.position = position;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getHeight() {
		return getSize().getHeight();
	}

	public boolean isHorizontalFill() {
		return horizontalFill;
	}

	/**
	 * Mit horizontalFill reicht das Objekt von seiner Position bis zum rechten Rand des
	 * Elternobjekts bzw. des bedruckbaren Bereichs.
	 */
	public void setHorizontalFill(boolean horizontalFill) {
		this.horizontalFill = horizontalFill;
	}

	public PFSize getSize() {
		// Recalculated on every call, because the parent, position or text may have changed; the
		// copy keeps drawingSize untouched.
		calculatePositionAndSize();
		return new PFSize(drawingSize.getWidth(), drawingSize.getHeight());
	}

	/**
	 * Hoehe des Inhalts bei gegebener Breite; die Basis hat keinen eigenen Inhalt.
	 */
	protected double getContentHeight(double width) {
		return height;
	}

	protected Point2D.Double getParentOrigin() {
		if (parent != null) {
			// The parent is recalculated first, so the child is placed from the parent's current
			// origin.
			parent.calculatePositionAndSize();
			return parent.getDrawingOrigin();
		}
		// A top-level object is placed from the origin of the printable area.
		return page.getPageFormat().getPrintableAreaOrigin();
	}

	protected double getParentWidth() {
		if (parent != null) {
			return parent.getSize().getWidth();
		}
		return page.getPageFormat().getPrintableAreaSize().getWidth();
	}

	/**
	 * Rechnet Position und Groesse auf der Seite aus der relativen Position und den Angaben des
	 * Objekts.
	 */
	protected void calculatePositionAndSize() {
		Point2D.Double origin = getParentOrigin();
		drawingOrigin = new Point2D.Double(origin.x + position.x, origin.y + position.y);
		// With horizontalFill the object reaches the parent's right edge and the set width is
		// ignored: parent width 500 at position.x 40 gives 460.
		double drawingWidth = horizontalFill ? getParentWidth() - position.x : width;
		// The width is fixed first because the content height depends on it; a paragraph wraps its
		// text to that width.
		drawingSize = new PFSize(drawingWidth, getContentHeight(drawingWidth));
	}

	protected Point2D.Double getDrawingOrigin() {
		// Returns a copy, so callers cannot move the stored origin.
		return new Point2D.Double(drawingOrigin.x, drawingOrigin.y);
	}

	protected PFSize getDrawingSize() {
		return new PFSize(drawingSize.getWidth(), drawingSize.getHeight());
	}

	protected void printChildren(Graphics2D g) {
		for (PrintObject child : children) {
			child.print(g);
		}
	}

	public abstract void print(Graphics2D g);
}
