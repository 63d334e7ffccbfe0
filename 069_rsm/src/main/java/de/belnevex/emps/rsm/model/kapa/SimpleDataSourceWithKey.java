package de.belnevex.emps.rsm.model.kapa;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.diagramm.histogram.SimpleDataSource;

import java.awt.Color;
import java.util.Date;
import java.util.Map;

/**
 * A data source of the RSM capacity histogram together with the key of its capacity series (e.g.
 * "soll", "geleistet" or a project type), by which snapshots and the grouping find it again.
 */
public class SimpleDataSourceWithKey extends SimpleDataSource {

	private final String key;

	/**
	 * Only the key is kept here. All other arguments go unchanged to the superclass, and the key
	 * can be null because it is not checked.
	 */
	public SimpleDataSourceWithKey(Color color, boolean saeule, Map<Date, Duration> data, String name, String description, String key, Color hatchedColor) {
		super(color, saeule, data, name, description, hatchedColor);
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
