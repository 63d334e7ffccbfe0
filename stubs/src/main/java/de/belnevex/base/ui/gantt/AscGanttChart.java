// Replacement for the maker's Swing library class de.belnevex.base.ui.gantt.AscGanttChart (not available): draws the tasks of a GanttModel as bars over the model's period, sub-tasks indented under their task.
package de.belnevex.base.ui.gantt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import de.belnevex.base.ui.gantt.model.GanttModel;
import de.belnevex.base.ui.gantt.model.Task;
import de.belnevex.base.ui.gantt.ui.TimeUnit;
import de.belnevex.base.util.rrm.RRMHandler;

public class AscGanttChart extends JComponent {

	private static final long serialVersionUID = 1L;

	/** How the chart is drawn. */
	public static class Config {
		private int rowHeight = 22;
		private int nameWidth = 150;
		private Color barColor = new Color(100, 150, 220);
		private Color progressColor = new Color(40, 90, 170);

		public int getRowHeight() {
			return rowHeight;
		}

		public void setRowHeight(int rowHeight) {
			this.rowHeight = rowHeight;
		}

		public int getNameWidth() {
			return nameWidth;
		}

		public void setNameWidth(int nameWidth) {
			this.nameWidth = nameWidth;
		}

		public Color getBarColor() {
			return barColor;
		}

		public void setBarColor(Color barColor) {
			this.barColor = barColor;
		}

		public Color getProgressColor() {
			return progressColor;
		}

		public void setProgressColor(Color progressColor) {
			this.progressColor = progressColor;
		}
	}

	private final RRMHandler rrmHandler;
	private final Config config = new Config();
	private TimeUnit timeUnit = TimeUnit.Day;
	private GanttModel model;

	public AscGanttChart(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
		setOpaque(true);
		setBackground(Color.WHITE);
		setToolTipText("");
	}

	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	public Config getConfig() {
		return config;
	}

	public void setTimeUnit(TimeUnit timeUnit) {
		this.timeUnit = timeUnit;
		repaint();
	}

	public void setModel(GanttModel model) {
		this.model = model;
		revalidate();
		repaint();
	}

	private void collect(List<Task> tasks, int depth, List<Object[]> rows) {
		for (Task task : tasks) {
			rows.add(new Object[] { task, Integer.valueOf(depth) });
			collect(task.getChildren(), depth + 1, rows);
		}
	}

	@Override
	public Dimension getPreferredSize() {
		List<Object[]> rows = new ArrayList<Object[]>();
		if (model != null) {
			collect(model.getTasks(), 0, rows);
		}
		return new Dimension(400, (rows.size() + 1) * config.getRowHeight());
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		if (model == null || model.getKickoffTime() == null || model.getDeadline() == null) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		LocalDateTime from = model.getKickoffTime().getDateTime();
		LocalDateTime to = model.getDeadline().getDateTime();
		long units = Math.max(1, timeUnit.getChronoUnit().between(from, to));
		double unitWidth = (getWidth() - config.getNameWidth()) / (double) units;
		long total = Math.max(1, java.time.Duration.between(from, to).toMillis());
		int rowHeight = config.getRowHeight();
		g2.setColor(new Color(235, 235, 235));
		for (long u = 0; u <= units; u++) {
			int x = config.getNameWidth() + (int) Math.round(u * unitWidth);
			g2.drawLine(x, 0, x, getHeight());
		}
		List<Object[]> rows = new ArrayList<Object[]>();
		collect(model.getTasks(), 0, rows);
		for (int i = 0; i < rows.size(); i++) {
			Task task = (Task) rows.get(i)[0];
			int depth = ((Integer) rows.get(i)[1]).intValue();
			int y = (i + 1) * rowHeight;
			g2.setColor(Color.BLACK);
			g2.drawString(task.getName() == null ? "" : task.getName(), 4 + depth * 12, y + rowHeight - 7);
			double start = java.time.Duration.between(from, task.getStart().getDateTime()).toMillis() / (double) total;
			double end = java.time.Duration.between(from, task.getEnd().getDateTime()).toMillis() / (double) total;
			int barWidthAll = getWidth() - config.getNameWidth();
			int x1 = config.getNameWidth() + (int) Math.round(Math.max(0, start) * barWidthAll);
			int x2 = config.getNameWidth() + (int) Math.round(Math.min(1, end) * barWidthAll);
			g2.setColor(task.getColor() != null ? task.getColor() : config.getBarColor());
			g2.fillRect(x1, y + 4, Math.max(2, x2 - x1), rowHeight - 8);
			if (task.getProgress() > 0) {
				g2.setColor(config.getProgressColor());
				g2.fillRect(x1, y + 4, (int) Math.round(Math.max(2, x2 - x1) * Math.min(100, task.getProgress()) / 100.0), rowHeight - 8);
			}
		}
		g2.dispose();
	}

	@Override
	public String getToolTipText(java.awt.event.MouseEvent event) {
		if (model == null) {
			return null;
		}
		List<Object[]> rows = new ArrayList<Object[]>();
		collect(model.getTasks(), 0, rows);
		int row = event.getY() / config.getRowHeight() - 1;
		return row >= 0 && row < rows.size() ? ((Task) rows.get(row)[0]).getDescription() : null;
	}
}
