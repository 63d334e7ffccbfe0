/*
 * Strategy that supplies a background colour for a given row object.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util;

import java.awt.Color;

public interface BackgroundColorInterface<T> {
	public Color getBackgroundColor(T t);
}
