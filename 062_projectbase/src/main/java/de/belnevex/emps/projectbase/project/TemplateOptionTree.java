/*
 * Shows a fixed tree of template options with check boxes and returns the ticked options as a set
 * of TemplateOption values through getSelektierte. The constructor builds each option node once,
 * and nodes work out their children from isAktiv and showPlanElemente. For EXT, INT and KST
 * project types the root holds an optional project-plan node and the Arbeitspakete branch; for
 * other types it holds the Liefer- und Leistungstypen branch. The model's setCheck keeps the
 * shared selektierte set consistent across dependent plan nodes and cascades each change down the
 * subtree. The root is checked once during construction, after which allowRootCheck is cleared so
 * the root cannot be toggled.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.projectbase.tree.ProjektTreeRenderer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement.TemplateOption;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.TreePath;

public class TemplateOptionTree extends JEMPSTree {
	private final TemplateOptionTreeNode psstruktur;

	private final TemplateOptionTreeNode ap;
	private final TemplateOptionTreeNode applan;
	private final TemplateOptionTreeNode apress;
	private final TemplateOptionTreeNode apressplan;

	private final TemplateOptionTreeNode pseplan;

	/**
	 * Holds the checked nodes for both the model and getSelektierte. Nodes compare by option and
	 * owning tree, so each option is held at most once.
	 */
	public Set<TemplateOptionTreeNode> selektierte = new HashSet<>();
	/**
	 * Stays true only until the constructor has checked the root through the model. After that,
	 * setCheck ignores the root entirely, including the cascade below it.
	 */
	private boolean allowRootCheck = true;
	private final LauncherInterface launcher;

	private final TemplateOptionTreeNode llt;
	private final TemplateOptionTreeNode lltplan;
	private final TemplateOptionTreeNode lltress;
	private final TemplateOptionTreeNode lltressplan;
	private final boolean showPlanElemente;
	private final boolean isAktiv;

	public class TreeModelTemplateOption extends SimpleTreeModel {
		public TreeModelTemplateOption(TemplateOptionTreeNode psstruktur2) {
			super(psstruktur2);
			setCheck(psstruktur2, true);
		}

		/**
		 * Rules run before the node itself is set, so the node's own state wins over any rule.
		 * Example: checking apressplan marks the path psstruktur, ap, apress and apressplan, then
		 * also applan and pseplan. Unchecking never clears ancestors. Checking lltplan or
		 * lltressplan adds pseplan even though the non-active layout does not show that node.
		 */
		public void setCheck(SimpleTreeNode node, boolean check) {
			// falls erlaubt oder nicht der Wurzelknoten
			if (allowRootCheck || !psstruktur.equals(node)) {
				if (check) {
					// setze alle darüber auch
					for (SimpleTreeNode stn : psstruktur.pathToChild(node)) {
						setCheckObject(check, stn);
					}

					// APRESSPLAN aktiviert -> APPLAN und PSEPLAN mit aktivieren
					if (node.equals(apressplan)) {
						setCheckObject(true, applan);
						setCheckObject(true, pseplan);
					}

					// APPLAN/LLTPLAN -> PSEPlan mit aktiviert
					if (node.equals(applan) ||node.equals(lltplan) ) {
						setCheckObject(true, pseplan);
					}
					// LLTRESSPLAN -> PSEPlan und LLTPLAN mit aktivieren
					if (node.equals(lltressplan)) {
						setCheckObject(true, lltplan);
						setCheckObject(true, pseplan);
					}

				}
				else {
					// PSEPLAN -> APPLAN/LLTPLAN/APRESSPLAN/LLTRESSPLAN deaktivieren
					if (node.equals(pseplan)) {
						setCheckObject(false, applan);
						setCheckObject(false, lltplan);
						setCheckObject(false, apressplan);
						setCheckObject(false, lltressplan);

					}
					// APPLAN -> APRESSPLAN deaktivieren
					if (node.equals(applan)) {
						setCheckObject(false, apressplan);
					}
					// LLTPLAN -> LLTRESSPLAN deaktivieren
					if (node.equals(lltplan)) {
						setCheckObject(false, lltressplan);
					}

				}
				// Der reine Linie soll nicht überschrieben werden, von den
				// horizontalen Regeln.
				setCheckObject(check, node);

				// Recursion applies the same state and rules to every child the model reports. For
				// example, unchecking ap also clears applan, apress and apressplan.
				for (int i = 0; i < getChildCount(node); i++) {
					setCheck((SimpleTreeNode) getChild(node, i), check);
				}
			}
		}

		/**
		 * Changes the set only when the state differs. It notifies the model in every case so the
		 * node is redrawn. The cast requires a TemplateOptionTreeNode.
		 */
		private void setCheckObject(boolean check, SimpleTreeNode stn) {
			if (selektierte.contains(stn) && !check) {
				selektierte.remove(stn);
			} else if (!selektierte.contains(stn) && check) {
				selektierte.add((TemplateOptionTreeNode) stn);
			}

			this.treeNodeChanged(stn);

		}

		/**
		 * The check state lives only in selektierte, not in the node.
		 */
		public Boolean getCheck(SimpleTreeNode node) {
			return selektierte.contains(node);
		}

	}

	/**
	 * Wraps one TemplateOption. The tree shape comes from the outer fields, so identity, listener
	 * and data methods here return fixed placeholder values.
	 */
	private class TemplateOptionTreeNode implements SimpleTreeNode {

		private final TemplateOption templateOption;

		public TemplateOptionTreeNode(TemplateOption templateOption) {
			this.templateOption = templateOption;
		}

		TemplateOption getOption() {
			return templateOption;
		}

		public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
			// nicht verwendet
		}

		public List<Integer> getChildCountComponents() {
			return null;
		}

		@Override
		public long getId() {
			return -1;
		}

		public String getModelKey() {
			return null;
		}

		@Override
		public Object getRealObject() {
			return null;
		}

		@Override
		public CharSequence getTooltipText() {
			return null;
		}

		/**
		 * Must equal the size of getTreeNodeChildren for the same flags. Example: AP with plans
		 * shown gives 2 (applan, apress). PSESTRUKTUR gives 2 only when active with plans
		 * (pseplan, ap), otherwise 1. Plan leaves fall to default and return 0.
		 */
		public int getTreeNodeChildCount() {
			switch (templateOption) {
			case PSESTRUKTUR:
				return isAktiv && showPlanElemente ? 2 : 1;
			case AP:
				return showPlanElemente ? 2 : 1;
			case LLT:
				return showPlanElemente ? 2 : 1;
			case APRESS:
				return showPlanElemente ? 1 : 0;
			case LLTRESS:
				return showPlanElemente ? 1 : 0;
			default:
				return 0;
			}
		}

		public List<SimpleTreeNode> getTreeNodeChildren() {
			List<SimpleTreeNode> retList = new LinkedList<>();

			// When a plan node is shown, it always comes before its sibling.
			switch (templateOption) {
			case PSESTRUKTUR:
				if (isAktiv) {
					if (showPlanElemente){
						retList.add(pseplan);
					}
					retList.add(ap);
				} else {
					retList.add(llt);
				}
				break;
			case AP:
				if (showPlanElemente) {
					retList.add(applan);
				}
				retList.add(apress);
				break;
			case LLT:
				if (showPlanElemente) {
					retList.add(lltplan);
				}
				retList.add(lltress);
				break;
			case APRESS:
				if (showPlanElemente) {
					retList.add(apressplan);
				}
				break;
			case LLTRESS:
				if (showPlanElemente) {
					retList.add(lltressplan);
				}
				break;
			default:
				break;
			}

			return retList;
		}

		public String getTreeNodeIconKey() {
			return "";
		}

		@Override
		public CharSequence getTreeNodeName() {
			return getTranslatableTreeNodeName();
		}

		/**
		 * APRESS and LLTRESS share a label, as do APRESSPLAN and LLTRESSPLAN. Only their position
		 * in the tree tells them apart. Options outside this switch get a fixed plain string
		 * instead of a TranslatableString.
		 */
		public CharSequence getTranslatableTreeNodeName() {
			switch (templateOption) {
			case PSESTRUKTUR:
				return new TranslatableString("Projektstruktur");
			case AP:
				return new TranslatableString("Arbeitspakete");
			case LLT:
				return new TranslatableString("Liefer- und Leistungstypen");
			case APRESS:
				return new TranslatableString("Personen/Teams");
			case LLTRESS:
				return new TranslatableString("Personen/Teams");
			case APPLAN:
				return new TranslatableString("Pläne auf Arbeitspaketen");
			case PSEPLAN:
				return new TranslatableString("Pläne auf Projektebene");
			case APRESSPLAN:
				return new TranslatableString("Pläne von Personen/Teams");
			case LLTPLAN:
				return new TranslatableString("Pläne auf Liefer- und Leistungstypen");
			case LLTRESSPLAN:
				return new TranslatableString("Pläne von Personen/Teams");
			default:
				return "blblll";

			}

		}

		@Override
		public Map<?, ?> getUserData() {
			return null;
		}

		@Override
		public List<SimpleTreeNode> pathToChild(Object child) {
			List<SimpleTreeNode> retList = new LinkedList<>();
			TemplateOption node = ((TemplateOptionTreeNode) child).getOption();
			retList.add(psstruktur);
			switch (node) {
			case APRESS:
				retList.add(ap);
				break;
			case LLTRESS:
				retList.add(llt);
				break;
			case APPLAN:
				retList.add(ap);
				break;
			case APRESSPLAN:
				retList.add(ap);
				retList.add(apress);
				break;
			case LLTPLAN:
				retList.add(llt);
				break;
			case LLTRESSPLAN:
				retList.add(llt);
				retList.add(lltress);
				break;
			default:
				break;
			}
			retList.add((SimpleTreeNode) child);
			return retList;
		}

		public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
			// nicht verwendet
		}

		@Override
		public String toString() {
			return "" + getTreeNodeName();
		}

		private TemplateOptionTree getOuterType() {
			return TemplateOptionTree.this;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((templateOption == null) ? 0 : templateOption.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			TemplateOptionTreeNode other = (TemplateOptionTreeNode) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (templateOption == null) {
				if (other.templateOption != null)
					return false;
			} else if (!templateOption.equals(other.templateOption))
				return false;
			return true;
		}

	}

	/**
	 * All node fields must exist before setModel, because the model constructor calls setCheck and
	 * reads them. The model constructor runs while allowRootCheck is still true, so the first root
	 * check cascades and every reachable node starts out selected.
	 */
	public TemplateOptionTree(
			final LauncherInterface launcher,
			final Projekttyp projektTyp,
			final boolean showPlanTemplateOptions) {
		super(true);
		this.launcher = launcher;
		this.isAktiv = projektTyp == Projekttyp.EXT ||
			projektTyp == Projekttyp.INT ||
			projektTyp == Projekttyp.KST;
		this.showPlanElemente = showPlanTemplateOptions;

		psstruktur = new TemplateOptionTreeNode(TemplateOption.PSESTRUKTUR);
		pseplan = new TemplateOptionTreeNode(TemplateOption.PSEPLAN);

		ap = new TemplateOptionTreeNode(TemplateOption.AP);
		applan = new TemplateOptionTreeNode(TemplateOption.APPLAN);
		apress = new TemplateOptionTreeNode(TemplateOption.APRESS);
		apressplan = new TemplateOptionTreeNode(TemplateOption.APRESSPLAN);

		llt = new TemplateOptionTreeNode(TemplateOption.LLT);
		lltplan = new TemplateOptionTreeNode(TemplateOption.LLTPLAN);
		lltress = new TemplateOptionTreeNode(TemplateOption.LLTRESS);
		lltressplan = new TemplateOptionTreeNode(TemplateOption.LLTRESSPLAN);

		this.setModel(new TreeModelTemplateOption(psstruktur));
		this.setCellRenderer(new ProjektTreeRenderer(launcher.getDataserver(), launcher.getGraphic()));
		this.oeffneTeilbaumKomplett(new TreePath(psstruktur));

		// Cleared only after the initial check, so users cannot untick the root afterwards.
		allowRootCheck = false;
		setEditable(true);

	}

	/**
	 * Copies the checked nodes' options into a new set. PLANBAR is added whenever plan options are
	 * shown, whether or not any plan node is checked.
	 */
	public Set<ProjektElement.TemplateOption> getSelektierte() {
		Set<ProjektElement.TemplateOption> retSet = new HashSet<>();

		for (TemplateOptionTreeNode totn : selektierte) {
			retSet.add(totn.getOption());
		}

		if (showPlanElemente) {
			retSet.add(TemplateOption.PLANBAR);
		}
		return retSet;
	}

}
