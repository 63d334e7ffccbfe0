/*
 * Renders skill trees with a check box and a small rating bar in front of each leaf skill, so a
 * user can pick skills and give each one a rating. Leaf cells are CbNode panels cached in skill2Cb
 * by skill, so the same panel and its check box state come back on every repaint, while branch
 * cells keep the plain label from SkillsTreeRenderer. Clicks reach that state through NodeHandler,
 * which is attached to the tree the first time a leaf panel is built: a left click toggles the
 * check box and a right click opens a rating menu. With forQapPanel set, setQualifikationsAp must
 * be called before rendering so new panels start selected and rated from the qap, and
 * getSelectedSkills or getSelectedSkillNodes then read the result back.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class QapSkillTreeRenderer extends SkillsTreeRenderer {
	/**
	 * Width value passed for each of the three TableLayout columns of a CbNode.
	 */
	private static final double PREFERRED = -2.0;
	private final Translator translator;
	/**
	 * Keeps nodeHandler from being added to the tree more than once; both
	 * getTreeCellRendererComponent and addUnrenderedQapNodes check and set it.
	 */
	private boolean treeHasListener = false;
	/**
	 * Leaf panels keyed by skill; they hold the real selection and rating state, so clearing this
	 * map in setQualifikationsAp drops every choice made so far.
	 */
	private final HashMap<Skills, CbNode> skill2Cb;
	/**
	 * Tree last passed to the renderer; CbNode reads its row height and NodeHandler resolves
	 * clicks against it, so it is null until the first cell is rendered.
	 */
	private JTree myTree;
	private final NodeHandler nodeHandler;
	private final DataServer dataServer;
	private final MeisGraphic graphic;
	private APZuordnungSkills qap;
	private final boolean forQapPanel;
	private final LauncherInterface launcherInterface;

	public QapSkillTreeRenderer(LauncherInterface launcherInterface,
			boolean forQapPanel) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.forQapPanel = forQapPanel;
		this.graphic = this.launcherInterface.getGraphic();
		this.translator = this.launcherInterface.getTranslator();
		this.dataServer = this.launcherInterface.getDataserver();
		this.skill2Cb = new HashMap<Skills, QapSkillTreeRenderer.CbNode>();
		this.nodeHandler = new NodeHandler();
	}

	public QapSkillTreeRenderer(LauncherInterface launcherInterface) {
		this(launcherInterface, false);
	}

	@Override
	public Component getTreeCellRendererComponent(final JTree tree,
			final Object value, final boolean selected, final boolean expanded,
			final boolean leaf, final int row, final boolean hasFocus) {
		// Stored on every call so later clicks and newly built panels use the tree that is
		// actually being painted.
		this.myTree = tree;
		final Component comp = super.getTreeCellRendererComponent(tree, value,
				selected, expanded, leaf, row, hasFocus);
		comp.setEnabled(tree.isEnabled());

		if (value instanceof Skills) {
			Skills skill = (Skills) value;
			// A cached panel is handed the label the superclass has just configured, so icon, text
			// and colours follow the current row while the check box and rating stay as they were.
			if (skill2Cb.containsKey(skill)) {
				CbNode node = skill2Cb.get(skill);
				node.setLabel((JLabel) comp);
				node.setEnabled(myTree.isEnabled());
				return node;
			} else {
				// Only skills without children get a check box; classes and other branches return
				// the plain label.
				if (skill.getChildren().size() == 0) {// IST BLATT
					CbNode ret = new CbNode((JLabel) comp, skill);
					skill2Cb.put(skill, ret);
					ret.setBackground(tree.getBackground());
					ret.setEnabled(myTree.isEnabled());

					// The listener is attached here because the tree is only known once rendering
					// starts.
					if (!treeHasListener) {
						tree.addMouseListener(nodeHandler);
						treeHasListener = true;
					}

					return ret;
				} else {
					return comp;
				}
			}

		}

		else {
			return comp;
		}
	}

	/**
	 * The order follows HashMap iteration, not tree order. Leaves of the qap that have never been
	 * rendered are added to the cache first, so they are returned too.
	 */
	public List<Skills> getSelectedSkills() {
		addUnrenderedQapNodes();
		List<Skills> list = new LinkedList<Skills>();
		for (CbNode n : skill2Cb.values()) {
			if (n.isSelected()) {
				list.add(n.getSkills());
			}
		}
		return list;
	}

	public List<CbNode> getSelectedSkillNodes() {
		addUnrenderedQapNodes();
		List<CbNode> nodes = new LinkedList<CbNode>();
		for (CbNode n : skill2Cb.values()) {
			if (n.isSelected()) {
				nodes.add(n);
			}
		}
		return nodes;
	}

	/**
	 * Builds nodes for the qap's leaf skills that have not been rendered yet, so their selection
	 * and rating are kept.
	 */
	private void addUnrenderedQapNodes() {
		// Without a qap there is nothing to add, and without myTree the CbNode constructor could
		// not read a row height.
		if (!forQapPanel || qap == null || myTree == null) {
			return;
		}
		for (final XQualifikationsarbeitspaketSkillsRating xqsr : qap.getSkills()) {
			Skills s = xqsr.getSkills();
			// Example: the qap lists skills A and B but only A was rendered; B gets a panel with
			// an empty label, which the CbNode constructor marks selected with B's rating.
			if (!skill2Cb.containsKey(s) && s.getChildren().size() == 0) {
				CbNode n = new CbNode(new JLabel(), s);
				n.setBackground(myTree.getBackground());
				skill2Cb.put(s, n);
				if (!treeHasListener) {
					myTree.addMouseListener(nodeHandler);
					treeHasListener = true;
				}
			}
		}
	}

	/**
	 * Clearing the cache forces every leaf panel to be rebuilt, so the next render reads selection
	 * and rating from the new qap; choices not yet read out are lost.
	 */
	public void setQualifikationsAp(APZuordnungSkills qap) {
		this.qap = qap;
		this.skill2Cb.clear();
	}

	/**
	 * Cell component for one leaf skill: check box, label and rating bar in a single row. Because
	 * it is cached per skill, its check box and rating are the stored selection state and not only
	 * a picture of it.
	 */
	public class CbNode extends JPanel {
		private JLabel label;
		private final JCheckBox cb;
		private final Skills skill;
		private Rating rating;
		private JPanel ratingPanel;
		/**
		 * Number of icons the rating bar draws, derived from rating in setRating.
		 */
		private int ratingVal;

		private CbNode(JLabel label, Skills skills) {
			this.label = label;
			this.cb = new JCheckBox();
			this.cb.addMouseListener(nodeHandler);
			this.skill = skills;
			ratingPanel = makeRatingPanel();

			// populate from qap
			if (forQapPanel && qap != null) {
				// Only the first matching qap entry is used, so a skill listed twice keeps the
				// rating of its first entry.
				for (final XQualifikationsarbeitspaketSkillsRating xqsr : qap
						.getSkills()) {
					if (xqsr.getSkills().equals(skills)) {
						setSelected(true);
						setRating(xqsr.getRating());
						break;
					}
				}
			}

			// One row as high as a tree row, with columns for check box, label and rating bar in
			// that order.
			setLayout(new TableLayout(new double[][] {
					{ PREFERRED, PREFERRED, PREFERRED },
					{ myTree.getRowHeight() } }));
			add(cb, "0,0");
			add(label, "1,0");
			add(ratingPanel, "2,0");

		}

		private JPanel makeRatingPanel() {
			// Icons are scaled to 4 by 4 pixels and drawn side by side at x = j * 4, so a rating
			// value of 3 covers pixels 0 to 11 of the 35 pixel wide panel.
			final int scaleSize = 4;
			final Image smallIcon = graphic.getIconsForPerson().getSkill()
					.scaleIcon(scaleSize, scaleSize).getImage();

			ratingPanel = new JPanel() {
				@Override
				public void paint(Graphics g) {
					// Draws on a copy of the Graphics so the caller's context is left untouched;
					// the copy is disposed afterwards.
					Graphics g2 = g.create();
					for (int j = 0; j < ratingVal; j++) {
						g2.drawImage(smallIcon, j * scaleSize, 0, null);
					}
					g2.dispose();
				}
			};
			ratingPanel.setPreferredSize(new Dimension(35, myTree
					.getRowHeight()));
			return ratingPanel;

		}

		/**
		 * Swaps the label in place at column 1 so the cached panel shows the latest renderer
		 * output.
		 */
		private void setLabel(JLabel l) {
			remove(label);
			this.label = l;
			add(label, "1, 0");
		}

		@Override
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			cb.setEnabled(enabled);
			label.setEnabled(enabled);
			ratingPanel.setEnabled(enabled);

		}

		private void setSelected(boolean isSelected) {
			cb.setSelected(isSelected);
		}

		private boolean isSelected() {
			return cb.isSelected();
		}

		public Skills getSkills() {
			return skill;
		}

		@Override
		public void setBackground(Color bg) {
			// JPanel construction already calls setBackground, before cb and label are assigned,
			// so both can still be null here.
			if (cb != null)
				cb.setBackground(bg);
			if (label != null)
				label.setBackground(bg);
			super.setBackground(bg);
		}

		public void setRating(Rating r) {
			rating = r;
			// A null rating draws no icons; otherwise the value is drawn as that many icons, for
			// example 2 gives two.
			ratingVal = rating != null ? rating.getVal().intValue() : 0;
			this.ratingPanel.repaint();
		}

		public Rating getRating() {
			return rating;
		}
	}

	/**
	 * Maps a click on the tree to a row, because cell components in a JTree are only painted; the
	 * check box state is changed here rather than by the check box.
	 */
	private class NodeHandler extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			// Clicks on a disabled tree are ignored.
			if (myTree.isEnabled()) {
				final int x = e.getX();
				final int y = e.getY();
				// Outside any row getRowForLocation gives -1, and getPathForRow then returns null,
				// which the check below catches.
				final int row = myTree.getRowForLocation(x, y);
				final TreePath path = myTree.getPathForRow(row);

				if (path != null) {
					myTree.setSelectionPath(path);
					Skills skill = (Skills) path.getLastPathComponent();

					// Only skills present in skill2Cb react, that is leaves that have a panel.
					if (skill2Cb.containsKey(skill)) {
						CbNode node = skill2Cb.get(skill);
						// A right click opens the rating menu; any other button toggles the
						// selection.
						if (SwingUtilities.isRightMouseButton(e)) {
							JPopupMenu contextMenu = getSkillTreeContextMenu(node);
							contextMenu.show(myTree, e.getX(), e.getY());
						} else {
							boolean isSelected = !node.isSelected();
							node.setSelected(isSelected);
						}
						// Repaint so the cached panel's new check box state or rating shows.
						myTree.repaint();
					}
				}
			}
		}

		private JPopupMenu getSkillTreeContextMenu(final CbNode node) {
			JPopupMenu menu = new JPopupMenu();

			// Ratings are offered only when the skills root allows them in project management;
			// otherwise a single disabled item says no rating is possible.
			if (dataServer.getSkillsRoot().getRatingVisibleInProjectManagement()) {
				// Groups the rating items so only one can be ticked; the menu is rebuilt on each
				// right click, so no item starts ticked.
				ButtonGroup bg = new ButtonGroup();
				for (Rating r : dataServer.getAllRatings()) {
					JCheckBoxMenuItem i = new JCheckBoxMenuItem(r.getName());

					i.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							// Picking a rating also selects the skill.
							node.setRating(r);
							node.setSelected(true);
						}
					});
					i.setToolTipText(r.getToolTipText());
					menu.add(i);
					bg.add(i);
				}
			} else {
				JMenuItem noRating = new JMenuItem(
						translator.translate("keine Bewertung m\u00f6glich"));
				noRating.setEnabled(false);
				menu.add(noRating);
			}
			return menu;
		}
	}

}
