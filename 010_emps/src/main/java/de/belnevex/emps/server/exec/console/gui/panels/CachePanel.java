/*
 * Shows the heap figures of one server entry as a two-column grid of captions and values, which
 * the periodic fill from the base class rewrites on the event thread. A button below the grid asks
 * the entry to run a garbage collection on a separate thread. Byte counts are shown in megabytes
 * with one decimal, and memory usage as a locale percent.
 */
package de.belnevex.emps.server.exec.console.gui.panels;

import de.belnevex.emps.server.exec.console.model.ServerEntry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

public class CachePanel extends AbstractServerEntryPanel {

	private JPanel cachePanel;
	private JLabel labelMemUsage;
	private JLabel labelFreeHeap;
	private JLabel labelUsedHeap;
	private JLabel labelCurrentHeap;
	private JLabel labelMaxHeap;
	private Component gcButton;

	public CachePanel(final ServerEntry entry) {
		super(entry);
		setLayout(new BorderLayout());
		add(getCachePanel(), BorderLayout.NORTH);
	}

	/**
	 * Builds the grid once and caches it. gridy is left relative, so each add goes to the next
	 * free row of the column named by gridx: the five captions fill rows 0 to 4 of column 0, and
	 * the five values fill rows 0 to 4 of column 1. The value adds must therefore stay in the same
	 * order as the captions (max, current, used, free, usage). The button then lands in row 5,
	 * spanning both columns.
	 */
	private JPanel getCachePanel() {
		if(cachePanel == null){
			cachePanel = new JPanel(new GridBagLayout());
			cachePanel.setBorder(BorderFactory.createTitledBorder("Memory"));
			final GridBagConstraints gbc = new GridBagConstraints();
			gbc.insets = new Insets(5, 5, 5, 5);
			gbc.gridx = 0;
			gbc.anchor = GridBagConstraints.WEST;

			cachePanel.add(new JLabel("<html><b>Maximum Heap Size"), gbc);
			cachePanel.add(new JLabel("<html><b>Current Heap Size"), gbc);
			cachePanel.add(new JLabel("<html><b>Used Heap Size"), gbc);
			cachePanel.add(new JLabel("<html><b>Free Heap Size"), gbc);
			cachePanel.add(new JLabel("<html><b>Memory Usage"), gbc);

			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridx = 1;

			cachePanel.add(getLabelMaxHeap(), gbc);
			cachePanel.add(getLabelCurrentHeap(), gbc);
			cachePanel.add(getLabelUsedHeap(), gbc);
			cachePanel.add(getLabelFreeHeap(), gbc);
			cachePanel.add(getLabelMemUsage(), gbc);

			gbc.anchor = GridBagConstraints.CENTER;
			gbc.fill = GridBagConstraints.NONE;
			gbc.gridx = 0;
			gbc.gridwidth = 2;
			cachePanel.add(getGCButton(), gbc);
		}
		return cachePanel;
	}

	/**
	 * The button stays disabled while gc() runs on its own thread, so clicks cannot start
	 * overlapping runs; it is re-enabled through invokeLater because Swing components must only be
	 * touched on the event thread.
	 */
	private Component getGCButton() {
		if(gcButton == null){
			gcButton = new JButton(new AbstractAction("Run Garbage Collector") {

				@Override
				public void actionPerformed(final ActionEvent e) {
					getGCButton().setEnabled(false);
					new Thread(new Runnable() {
						@Override
						public void run() {
							getEntry().gc();
							SwingUtilities.invokeLater(new Runnable() {
								
								@Override
								public void run() {
									getGCButton().setEnabled(true);
								}
							});
						}
					}).start();
				}
			});
		}
		return gcButton;
	}

	private JLabel getLabelMemUsage() {
		if(labelMemUsage == null){
			labelMemUsage = createLabel();
		}
		return labelMemUsage;
	}

	private JLabel createLabel() {
		// The run of spaces gives each value label a preferred width before the first fill, so the
		// value column keeps its size while it is still empty.
		final JLabel label = new JLabel("                                ");
		label.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		return label;
	}

	private JLabel getLabelFreeHeap() {
		if(labelFreeHeap == null){
			labelFreeHeap = createLabel();
		}
		return labelFreeHeap;
	}


	private JLabel getLabelUsedHeap() {
		if(labelUsedHeap == null){
			labelUsedHeap = createLabel();
		}
		return labelUsedHeap;
	}

	private JLabel getLabelCurrentHeap() {
		if(labelCurrentHeap == null){
			labelCurrentHeap = createLabel();
		}
		return labelCurrentHeap;
	}

	private JLabel getLabelMaxHeap() {
		if(labelMaxHeap == null){
			labelMaxHeap = createLabel();
		}
		return labelMaxHeap;
	}

	@Override
	protected void fill(final ServerEntry entry) {
		getLabelCurrentHeap().setText(formatBytes(entry.getCurrentHeap()));
		getLabelFreeHeap().setText(formatBytes(entry.getFreeHeap()));
		getLabelUsedHeap().setText(formatBytes(entry.getUsedHeap()));
		getLabelMaxHeap().setText(formatBytes(entry.getMaxHeap()));
		getLabelMemUsage().setText(formatPercent(entry.getMemUsage()));
	}
	/**
	 * The percent format expects a fraction, so 0.25 becomes "25%". A null value yields null,
	 * which leaves the label without text.
	 */
	private String formatPercent(final Double percent) {
		if(percent != null){
			return NumberFormat.getPercentInstance().format(percent);
		}
		return null;
	}
	/**
	 * Converts bytes to megabytes and rounds to one decimal: 1,572,864 bytes is 1.5 MB, so "1.5
	 * MB"; 1,000,000 bytes is about 0.954 MB, which rounds to "1.0 MB". A null value yields an
	 * empty string.
	 */
	private String formatBytes(final Long bytes) {
		if(bytes == null){
			return "";
		}
		final double mb = bytes / 1024d / 1024d;
		return ""+(Math.round(mb * 10) / 10d) + " MB";
	}
}
