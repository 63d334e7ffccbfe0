/*
 * Builds arrow-shaped AWT shapes for an edge between two points, plus wider hit areas and gradient
 * paints for filling them. Each outline is first laid out along the positive x-axis starting at
 * the origin, with its length taken from the source-to-target distance minus a correction.
 * getTransformedShape then rotates it by the edge angle and moves it to the source point.
 * Instances compute distance and angle once and pass an ArrowType to getShape, while the static
 * getDrawableArrow overloads recompute both on each call through getArrow. Colours are static
 * fields, filled on first use and shared by every caller.
 */
package de.belnevex.emps.wfm.wfedge;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

public class ArrowFactory {
    /**
     * The head covers the last 10 units of the arrow's length and reaches 6 units to either side
     * of the axis.
     */
    private static double arrowHeadLength = 10d;
    private static int arrowHeadWidth = 6;

    /**
     * Each colour starts as null and is set by its getter on first use.
     */
    private static Color selectedDarkColor;
    private static Color selectedLightColor;
    private static Color connectionOkDarkColour;
    private static Color connectionOkLightColour;
    private static Color connectionNeutralDarkColour;
    private static Color connectionNeutralLightColour;
    private static Color connectionInvalidDarkColour;
    private static Color connectionInvalidLightColour;

    private final double srcX;
    private final double srcY;
    private final double trgtX;
    private final double trgtY;
    private double angle;
    private final double distance;
    /**
     * Subtracted from the distance so the tip stops this far short of the target; it is stored as
     * a float and also sets where the start selection area begins.
     */
    private final float scaleCorr;

    public ArrowFactory(double srcX, double srcY, double trgtX, double trgtY, double scaleCorr) {
        this.srcX = srcX;
        this.srcY = srcY;
        this.trgtX = trgtX;
        this.trgtY = trgtY;
        this.scaleCorr = new Double(scaleCorr).floatValue();
        double dx = trgtX - srcX;
        double dy = trgtY - srcY;
        distance = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));

        // Math.asin only returns values from -PI/2 to PI/2, so targets that are not to the right
        // are mirrored with PI - asin. For example, (0,0) to (10,0) gives 0, (10,0) to (0,0) gives
        // PI, and (0,0) to (0,10) takes the else branch and gives PI/2. Equal points give 0/0, so
        // the angle becomes NaN.
        if (srcX < trgtX) {
            angle = Math.asin(dy / distance);
        } else {
            angle = -Math.asin(dy / distance) + Math.PI;
        }
    }

    public static Shape getDrawableArrow(Point from, Point to) {
        return getDrawableArrow(from.x, from.y, to.x, to.y);
    }

    public static Shape getDrawableArrow(double srcX, double srcY, double trgtX,
            double trgtY) {
        // A correction of 0 makes the tip land exactly on the target point.
        return getDrawableArrow(srcX, srcY, trgtX, trgtY, 0d);
    }

    public static Shape getDrawableArrow(double srcX, double srcY, double trgtX,
            double trgtY, double scaleCorr) {
        return getArrow(srcX, srcY, trgtX, trgtY, scaleCorr, true);
    }

    public Shape getDrawableArrow() {
        return getShape(ArrowType.DRAWABLE);
    }

    public Shape getSelectableArrow() {
        return getShape(ArrowType.SELECTABLE);
    }

    private enum ArrowType {
        DRAWABLE,
        SELECTABLE,
        START_SELECTION_AREA,
        END_SELECTION_AREA;
    }

    private static Shape getArrow(double srcX, double srcY, double trgtX, double trgtY,
            double scaleCorr, boolean drawable) {
        // Repeats the constructor's distance and angle calculation because this static path has no
        // instance fields to read them from.
        double dx = trgtX - srcX;
        double dy = trgtY - srcY;
        double distance = Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));

        double angle;
        if (srcX < trgtX) {
            angle = Math.asin(dy / distance);
        } else {
            angle = -Math.asin(dy / distance) + Math.PI;
        }

        GeneralPath arrow = drawable
                ? getDrawableArrow(distance - scaleCorr)
                : getSelectableArrow(distance - scaleCorr);
        return getTransformedShape(distance - 5, angle, srcX, srcY, arrow);
    }

    private Shape getShape(ArrowType type) {
        GeneralPath p = null;
        switch (type) {
            case DRAWABLE:
                p = getDrawableArrow(distance - scaleCorr);
                break;
            case SELECTABLE:
                p = getSelectableArrow(distance - scaleCorr);
                break;
            case START_SELECTION_AREA:
                p = getStartSelectionArea(scaleCorr);
                break;
            case END_SELECTION_AREA:
                p = getEndSelectionArea(distance - scaleCorr);
                break;
            default:
                p = new GeneralPath(new Rectangle(new Double(distance - scaleCorr).intValue(), 10));
                break;
        }

        return getTransformedShape(distance - 5, angle, srcX, srcY, p);
    }

    public Shape getStartSelectionArea() {
        return getShape(ArrowType.START_SELECTION_AREA);
    }

    public Shape getEndSelectionArea() {
        return getShape(ArrowType.END_SELECTION_AREA);
    }

    private static Shape getTransformedShape(double distance, double angle, double srcX,
            double srcY, GeneralPath arrow) {
        AffineTransform rotate = AffineTransform.getRotateInstance(angle);

        AffineTransform translate = AffineTransform.getTranslateInstance(srcX, srcY);

        // erst um den Winkel drehen, dann an den Startpunkt verschieben
        AffineTransform transform = new AffineTransform();
        // concatenate appends on the right, so the rotation added second is applied to each point
        // first. Swapping the two calls would also swing the source offset around the origin.
        transform.concatenate(translate);
        transform.concatenate(rotate);

        return transform.createTransformedShape(arrow);
    }

    /**
     * Traced with length 50: shaftLength is 40, and the shaft narrows from y = ±2 at x = 0 to ±1
     * at x = 40. The head then widens to ±6 at x = 40 and meets the tip at (50, 0). Lengths under
     * 10 put the head's base behind the origin.
     */
    private static GeneralPath getDrawableArrow(double length) {
        int yOffset = 0;
        double shaftLength = length - arrowHeadLength;
        GeneralPath p = new GeneralPath();
        p.moveTo(0, 2 + yOffset);
        p.lineTo(0, -2 + yOffset);
        p.lineTo(shaftLength, -1d);
        p.lineTo(shaftLength, 1d);
        p.lineTo(shaftLength, -arrowHeadWidth + yOffset);
        p.lineTo(length, 0 + yOffset);
        p.lineTo(shaftLength, arrowHeadWidth + yOffset);
        p.lineTo(shaftLength, 1 + yOffset);
        p.closePath();

        return p;
    }

    /**
     * A band 20 units wide over the full length that can be hit-tested far more easily than the
     * thin drawable outline.
     */
    private static GeneralPath getSelectableArrow(double length) {
        int yOffset = 0;
        GeneralPath p = new GeneralPath();
        p.moveTo(0, 10 + yOffset);
        p.lineTo(0, -10 + yOffset);
        p.lineTo(length, -10 + yOffset);
        p.lineTo(length, 10 + yOffset);
        p.closePath();

        return p;
    }

    /**
     * A box 40 by 20, centred on the axis, whose near edge sits at half the correction, rounded. A
     * correction of 30 starts it at x = 15.
     */
    private static GeneralPath getStartSelectionArea(float offset) {
        Rectangle s = new Rectangle(Math.round(offset / 2), -10, 40, 20);
        return new GeneralPath(s);
    }

    /**
     * A box 40 by 20 that ends exactly at the given length. intValue truncates, so a length of
     * 95.7 starts the box at x = 55.
     */
    private static GeneralPath getEndSelectionArea(double length) {
        Rectangle s = new Rectangle(new Double(length - 40).intValue(), -10, 40, 20);
        return new GeneralPath(s);
    }

    /**
     * The true flag makes the gradient cyclic, so beyond (lowX, lowY) it repeats in mirrored
     * bands. Its start is fixed at (0,0) of whatever coordinate space the shape is painted in.
     */
    public static GradientPaint getFillPaint(int lowX, int lowY) {
        return new GradientPaint(0, 0, Color.WHITE, lowX, lowY, Color.DARK_GRAY, true);
    }

    /**
     * Acyclic, so points beyond either end keep the end colour.
     */
    public static GradientPaint getFillSelectedPaint(int lowX, int lowY) {
        return new GradientPaint(0, 0, getSelectedLightColor(), lowX, lowY, getSelectedDarkColor());
    }

    /**
     * Built from the given RGB components and cached for all later calls.
     */
    private static Color getSelectedDarkColor() {
        if (selectedDarkColor == null) {
            selectedDarkColor = new Color(0xFF, 0x8C, 0x00);
        }
        return selectedDarkColor;
    }

    private static Color getSelectedLightColor() {
        if (selectedLightColor == null) {
            selectedLightColor = new Color(0xFF, 0xD7, 0x00);
        }
        return selectedLightColor;
    }

    public static GradientPaint getOutlinePaint(Point p1, Point p2) {
        return new GradientPaint(p1, Color.DARK_GRAY, p2, Color.BLACK);
    }

    public static GradientPaint getFillConnectionOkPaint(Point point1, Point point2) {
        return new GradientPaint(point1, getConnectionOkLightColour(), point2, getConnectionOkDarkColour());
    }

    public static GradientPaint getFillConnectionInvalidPaint(Point point1, Point point2) {
        return new GradientPaint(point1, getConnectionInvalidLightColour(), point2, getConnectionInvalidDarkColour());
    }

    public static GradientPaint getFillConnectionNeutralPaint(int lowX, int lowY) {
        return new GradientPaint(0, 0, getConnectionNeutralLightColour(), lowX, lowY, getConnectionNeutralDarkColour());
    }

    private static Color getConnectionOkDarkColour() {
        if (connectionOkDarkColour == null) {
            connectionOkDarkColour = Color.GREEN;
        }
        return connectionOkDarkColour;
    }

    private static Color getConnectionOkLightColour() {
        if (connectionOkLightColour == null) {
            connectionOkLightColour = Color.WHITE;
        }
        return connectionOkLightColour;
    }

    private static Color getConnectionInvalidDarkColour() {
        if (connectionInvalidDarkColour == null) {
            connectionInvalidDarkColour = Color.RED;
        }
        return connectionInvalidDarkColour;
    }

    private static Color getConnectionInvalidLightColour() {
        if (connectionInvalidLightColour == null) {
            connectionInvalidLightColour = Color.WHITE;
        }
        return connectionInvalidLightColour;
    }

    private static Color getConnectionNeutralLightColour() {
        if (connectionNeutralLightColour == null) {
            // brighter() runs only once; the result is cached.
            connectionNeutralLightColour = Color.LIGHT_GRAY.brighter();
        }
        return connectionNeutralLightColour;
    }

    private static Color getConnectionNeutralDarkColour() {
        if (connectionNeutralDarkColour == null) {
            connectionNeutralDarkColour = Color.LIGHT_GRAY;
        }
        return connectionNeutralDarkColour;
    }

    /**
     * Cyclic like getFillPaint, but it runs from white to green.
     */
    public static Paint getFillTraversed(int lowX, int lowY) {
        return new GradientPaint(0, 0, Color.WHITE, lowX, lowY, Color.GREEN, true);
    }
}
