/*
 * Callback that receives a day and the object to highlight on it.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.util.DateUtil;

public interface HighLightingListener {
	void highlight(DateUtil affectedDate, Object affectedObject);
}
