// Replacement for the maker's UI library class de.belnevex.base.ui.ComponentTree (not available): a column of titled sections that open and close by a click on their title, their state kept in properties.
package de.belnevex.base.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

public class ComponentTree extends JMABPanel {
	private static final long serialVersionUID = 1L;

	/** One section: a title line and the component below it. */
	public class ComponentTreeNode {
		private final JLabel header = new JLabel();
		private final JPanel body = new JPanel(new BorderLayout());
		private final Component component;
		private final boolean rememberState;
		private final double size;
		private String name;
		private boolean expanded;
		private boolean visible = true;

		ComponentTreeNode(String name, Component component, boolean expanded, boolean rememberState, double size) {
			this.component = component;
			this.rememberState = rememberState;
			this.size = size;
			this.name = name;
			String saved = rememberState && properties != null ? properties.getProperty(key()) : null;
			this.expanded = saved != null ? Boolean.parseBoolean(saved) : expanded;
			header.setFont(header.getFont().deriveFont(Font.BOLD));
			header.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, UIManager.getColor("Separator.foreground")),
					BorderFactory.createEmptyBorder(3, 3, 3, 3)));
			header.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			header.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					setExpanded(!ComponentTreeNode.this.expanded);
				}
			});
			body.add(component, BorderLayout.CENTER);
			// the rights show or hide a section's component only once its ids are known, e.g. on the selection of a person
			component.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent e) {
					relayout();
				}

				@Override
				public void componentHidden(ComponentEvent e) {
					relayout();
				}
			});
			updateHeader();
		}

		private String key() {
			return id + "." + name;
		}

		private void updateHeader() {
			header.setText((expanded ? "\u25BE " : "\u25B8 ") + (name == null ? "" : name));
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
			updateHeader();
		}

		public Component getComponent() {
			return component;
		}

		public boolean isExpanded() {
			return expanded;
		}

		public void setExpanded(boolean expanded) {
			this.expanded = expanded;
			if (rememberState && properties != null) {
				properties.setProperty(key(), String.valueOf(expanded));
			}
			updateHeader();
			relayout();
		}

		public boolean isVisible() {
			return visible;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
			relayout();
		}

		/** Empty space right of the section, e.g. for a scroll bar. */
		public void setRightPadding(int padding) {
			body.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, padding));
			header.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 0, 0, padding), header.getBorder()));
		}

		/** With true, the space on the right that a ComponentTreeWithRightPadding keeps. */
		public void setRightPadding(boolean rightPadding) {
			setRightPadding(rightPadding ? ComponentTreeWithRightPadding.RIGHT_PADDING : 0);
		}
	}

	private final String id;
	private final Properties properties;
	private final List<ComponentTreeNode> nodes = new ArrayList<>();

	/**
	 * @param id key under which the open state of the sections is kept in the properties
	 * @param properties where the open state is kept; may be null
	 */
	public ComponentTree(RRMHandler rrmHandler, String id, Properties properties) {
		super(rrmHandler);
		this.id = id != null ? id : getClass().getName();
		this.properties = properties;
		relayout();
	}

	public ComponentTreeNode addNode(String name, Component component) {
		return insertNode(name, component, true, true, TableLayout.PREFERRED, nodes.size());
	}

	public ComponentTreeNode addNode(String name, Component component, double size) {
		return insertNode(name, component, true, true, size, nodes.size());
	}

	public ComponentTreeNode addNode(String name, Component component, boolean expanded, boolean rememberState) {
		return insertNode(name, component, expanded, rememberState, TableLayout.PREFERRED, nodes.size());
	}

	/**
	 * @param size height of the open section: pixels, TableLayout.PREFERRED or TableLayout.FILL
	 */
	public ComponentTreeNode addNode(String name, Component component, boolean expanded, boolean rememberState, double size) {
		return insertNode(name, component, expanded, rememberState, size, nodes.size());
	}

	public ComponentTreeNode insertNode(String name, Component component, boolean expanded, boolean rememberState, double size, int position) {
		ComponentTreeNode node = createNode(name, component, expanded, rememberState, size);
		nodes.add(Math.max(0, Math.min(position, nodes.size())), node);
		relayout();
		return node;
	}

	protected ComponentTreeNode createNode(String name, Component component, boolean expanded, boolean rememberState, double size) {
		return new ComponentTreeNode(name, component, expanded, rememberState, size);
	}

	public List<ComponentTreeNode> getNodes() {
		return new ArrayList<>(nodes);
	}

	/** Hides the title of each section whose component is hidden (e.g. by missing rights), and shows it again. */
	public void updateGruppenleisten() {
		relayout();
	}

	public void removeAllNodes() {
		nodes.clear();
		relayout();
	}

	private void relayout() {
		removeAll();
		List<Double> rows = new ArrayList<>();
		boolean fill = false;
		for (ComponentTreeNode node : nodes) {
			boolean shown = node.visible && node.component.isVisible();
			rows.add(shown ? TableLayout.PREFERRED : 0);
			double size = shown && node.expanded ? node.size : 0;
			fill |= size == TableLayout.FILL;
			rows.add(size);
		}
		if (!fill) {
			rows.add(TableLayout.FILL);
		}
		double[] rowSizes = new double[rows.size()];
		for (int i = 0; i < rowSizes.length; i++) {
			rowSizes[i] = rows.get(i);
		}
		setLayout(new TableLayout(new double[] { TableLayout.FILL }, rowSizes));
		for (int i = 0; i < nodes.size(); i++) {
			ComponentTreeNode node = nodes.get(i);
			boolean shown = node.visible && node.component.isVisible();
			node.header.setVisible(shown);
			node.body.setVisible(shown && node.expanded);
			add(node.header, "0," + (2 * i));
			add(node.body, "0," + (2 * i + 1));
		}
		revalidate();
		repaint();
	}
}
