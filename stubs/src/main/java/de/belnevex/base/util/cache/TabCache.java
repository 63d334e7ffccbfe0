// Replacement for the maker's utility library class de.belnevex.base.util.cache.TabCache (not available): a panel (server window tab) that shows the figures of a cache and refreshes them every second.
package de.belnevex.base.util.cache;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

public class TabCache extends JPanel {
	private final CacheStatistics stats;
	private final JLabel[] values = new JLabel[9];
	private static final String[] NAMES = { "Objects in cache", "Cache hits", "Cache misses", "Efficiency", "Overflows", "Removed",
			"Max size", "Spare size", "Min size" };

	public TabCache(CacheStatistics stats) {
		super(new BorderLayout());
		this.stats = stats;
		JPanel grid = new JPanel(new GridLayout(NAMES.length, 2, 10, 2));
		for (int i = 0; i < NAMES.length; i++) {
			grid.add(new JLabel(NAMES[i]));
			values[i] = new JLabel();
			grid.add(values[i]);
		}
		add(grid, BorderLayout.NORTH);
		JButton reset = new JButton("Reset counters");
		reset.addActionListener(e -> {
			stats.clear();
			refresh();
		});
		JPanel south = new JPanel();
		south.add(reset);
		add(south, BorderLayout.SOUTH);
		refresh();
		new Timer(1000, e -> {
			if (isShowing()) {
				refresh();
			}
		}).start();
	}

	private void refresh() {
		if (stats == null) {
			return;
		}
		int objects = stats.getObjectsInCache();
		long hits = stats.getTotalCacheHits();
		long misses = stats.getTotalCacheMisses();
		values[0].setText(String.valueOf(objects));
		values[1].setText(String.valueOf(hits));
		values[2].setText(String.valueOf(misses));
		values[3].setText(objects > 0 ? String.format("%.2f", (double) (hits - misses) / objects) : "-");
		values[4].setText(String.valueOf(stats.getTotalCacheOverflow()));
		values[5].setText(String.valueOf(stats.getCacheRemove()));
		values[6].setText(String.valueOf(stats.getCacheMaxSize()));
		values[7].setText(String.valueOf(stats.getCacheSpareSize()));
		values[8].setText(String.valueOf(stats.getCacheMinSize()));
	}
}
