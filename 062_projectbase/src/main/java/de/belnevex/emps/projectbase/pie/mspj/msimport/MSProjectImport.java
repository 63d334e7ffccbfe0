/*
 * Reads a project schedule file with MPXJ, turns its tasks into a Swing tree of import nodes, and
 * later creates project elements, work packages, resource assignments and milestones under the
 * given base project element. importiereProjekt reads the file and builds the tree, storing it and
 * the collected milestones in the MSPModel. isTerminInnerhalbProjekt checks node dates against the
 * base element, and starteAdmileoImport walks the sorted tree to create objects before adding
 * milestones. The model field, projectFile and the running index are shared state, so
 * importiereProjekt has to run before the date check or the creation step.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.pie.base.AbstractProjektImport;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.MSPController;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPModel;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNode;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNodeArbeitspaket;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNodeProjektElement;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNodeProjektRoot;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNodeRessourcenZuordnung;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.ProjectMeilenstein;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.ProjectRessource;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.ProjectRessourceEnum;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import net.sf.mpxj.MPXJException;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.reader.ProjectReader;
import net.sf.mpxj.reader.ProjectReaderUtility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MSProjectImport extends AbstractProjektImport {
	private final static Logger log = LoggerFactory.getLogger(MSProjectImport.class);
	private ProjectReader reader;
	private ProjectFile projectFile;
	private MSPModel model;
	private final DataServer dataServer;
	private final LauncherInterface launcher;
	/**
	 * Sort index passed to each node's create call; starteAdmileoImport resets it to 10 and
	 * erstelleKnoten raises it by 10 after each created ProjektElement.
	 */
	private int index;
	private final Properties properties;
	/**
	 * Target element: its real start and end dates bound the tree's dates, it is the parent of
	 * top-level nodes, and it owns the milestone timeline.
	 */
	private final ProjektElement base;
	private final Window parent;
	private final ModuleInterface moduleInterface;

	public MSProjectImport(Window parent, ModuleInterface moduleInterface,ProjektElement projektWurzel, DataServer dataServer, LauncherInterface launcher,Properties properties) {
		this.parent=parent;
		this.moduleInterface =moduleInterface;
		this.dataServer= dataServer;
		this.launcher=launcher;
		this.properties=properties;
		this.base=projektWurzel;
	}

	@Override
	public boolean importieren() {
		// Only builds the controller and reports success; the file is read later through
		// importiereProjekt.
		this.controller = new MSPController(this, moduleInterface, launcher,properties,parent);
		return true;
	}

	/**
	 * The model is stored first because createTreeModel and addTreeModelNodes write the tree and
	 * milestones into it. Only the children of the first top-level task become tree nodes, so that
	 * first task itself never appears in the tree.
	 */
	public boolean importiereProjekt(MSPModel model) {
		this.model = model;
		if(!importReader(model.getDateipfad())) {
			log.warn("Einlesen fehlgeschlagen!");
			return false;
		}
		
		List<Task> tasks = projectFile.getChildTasks().get(0).getChildTasks();
		createTreeModel(tasks, projectFile.getProjectProperties().getName());
		return true;
	}

	/**
	 * The reader type is chosen from the file path, then the file is read. Either failure is
	 * logged and yields false, and projectFile is then not replaced.
	 */
	private boolean importReader(String dateipfad) {
		reader = null;
		try {
			reader = ProjectReaderUtility.getProjectReader(dateipfad);
		} catch (MPXJException e1) {
			log.error("Caught Exception", e1);
			return false;
		}

		// Lesen
		try {
			projectFile = reader.read(dateipfad);
		} catch (MPXJException e) {
			log.error("Caught Exception",e);
			return false;
		}
		return true;
	}

	/**
	 * The root node carries the base element's dates, not dates from the file. The finished tree
	 * is both stored in the model and returned.
	 */
	public TreeModel createTreeModel(List<Task> tasks, String name) {
		 DefaultMutableTreeNode top = new DefaultMutableTreeNode(new MSPTreeNodeProjektRoot(name));
		 ((MSPTreeNodeProjektRoot) top.getUserObject()).setStartdatum(base.getRealDatumStart());
		 ((MSPTreeNodeProjektRoot) top.getUserObject()).setFinishdatum(base.getRealDatumEnde());
		 DefaultTreeModel theModel = new DefaultTreeModel(top);

		 for (Task t : tasks) {
			 addTreeModelNodes(t, top);
		 }
		 model.setTheTree(theModel);
		 return theModel;
	 }


	/**
	 * Recursive depth-first build. A milestone gets no node; it goes into the model's milestone
	 * map marked true, and its subtasks attach to the milestone's own parent.
	 */
	private void addTreeModelNodes(Task task, DefaultMutableTreeNode parent) {
		if (task.getMilestone()) {
			HashMap<ProjectMeilenstein, Boolean> zeitlinien = model.getZeitlinien();
			ProjectMeilenstein tmp = new ProjectMeilenstein(task.getName(), task.getStart(), task.getFinish(), task.getNotes());
			zeitlinien.put(tmp, true);
			model.setZeitlinien(zeitlinien);

			for (final Task t : task.getChildTasks()) {
				addTreeModelNodes(t, parent);
			}
		} else {		 
			final DefaultMutableTreeNode taskNode = new DefaultMutableTreeNode(createUserObject(task));
			parent.add(taskNode);
	
			if (task.getResourceAssignments().size() != 0) {
				if (taskNode.getUserObject() instanceof MSPTreeNode) {
					List<ResourceAssignment> zuweisungsliste = task.getResourceAssignments();
					for (ResourceAssignment resourceAssignment : zuweisungsliste) {
						// Assignments with a null or negative resource ID get no node; the rest
						// become children of the task node ahead of its subtask nodes.
						if (resourceAssignment.getResourceUniqueID() != null && resourceAssignment.getResourceUniqueID() >= 0) {
							taskNode.add(new DefaultMutableTreeNode(createRessourceAssignment(resourceAssignment)));
						}
					}
				}
			}
			for (final Task t : task.getChildTasks()) {
				addTreeModelNodes(t, taskNode);
			}
		}
	}

	/**
	 * Generic resources map to QUALIFIKATION and all others to PERSON; the node is labelled with
	 * the resource's name.
	 */
	private MSPTreeNode createRessourceAssignment(ResourceAssignment resourceAssignment) {
		ProjectRessourceEnum t = ProjectRessourceEnum.PERSON;
		if (resourceAssignment.getResource().getGeneric()) {
			t = ProjectRessourceEnum.QUALIFIKATION;
		} else {
			t = ProjectRessourceEnum.PERSON;
		}
		final ProjectRessource res = new ProjectRessource(resourceAssignment.getResource().getName(), parseLongIfPresent(resourceAssignment), t);
	
		MSPTreeNodeRessourcenZuordnung reszu = new MSPTreeNodeRessourcenZuordnung(dataServer, res.getName(), res);
		return reszu;
	}

	/**
	 * Text field 30 of the resource is parsed as a number, and any exception gives null. For
	 * example, "1234" yields 1234L, while a missing or non-numeric value yields null.
	 */
	private Long parseLongIfPresent(ResourceAssignment resourceAssignment) {
		Long ret = null;
		try {
			ret = Long.valueOf(resourceAssignment.getResource().getText(30));
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}

	/**
	 * Tasks that isadmileoAP accepts become work packages; every other task becomes a project
	 * element. Both take the task's text field 30, its notes and the base element's dates.
	 */
	private MSPTreeNode createUserObject(Task task) {
	    if (isadmileoAP(task)) {
	        return new MSPTreeNodeArbeitspaket(task.getName(), 0, task.getStart(), task.getFinish(), base.getRealDatumStart(),
	        		base.getRealDatumEnde(), task.getText(30), task.getNotes(), false);
	    }
	    return new MSPTreeNodeProjektElement(
	            task.getName(), null, task.getStart(), task.getFinish(), base.getRealDatumStart(), base.getRealDatumEnde(), task.getText(30), task.getNotes());
	}

	/**
	 * Checks the whole tree. On failure it also clears the model's date flag, so later create
	 * calls receive false for it; on success the flag is left as it was.
	 */
	public boolean isTerminInnerhalbProjekt() {
		Date start = base.getRealDatumStart();
		Date ende = base.getRealDatumEnde();
		DefaultTreeModel tree = model.getTheTree();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getRoot();
		if (!pruefeTermine(start, ende, root)) {
			model.setChkTermine(false);
			return false;
		}
		return true;
	}

	/**
	 * The root is skipped. A node fails if it starts before the project start or ends after the
	 * project end. Example: project 1 Mar to 30 Jun, node 15 Feb to 10 Mar fails because the start
	 * falls before 1 Mar.
	 */
	private boolean pruefeTermine(Date start, Date ende, DefaultMutableTreeNode node) {
		Date nodeStart = ((MSPTreeNode) node.getUserObject()).getStartdatum();
		Date nodeEnde = ((MSPTreeNode) node.getUserObject()).getFinishdatum();
		if (!node.isRoot()) {
			//ProjektStrukturen haben noch keine Start und Enddaten. Werden erst beim Erstellen gefuellt.
			//Hier Nullpruefung damit keine Fehlermeldung geworfen wird.
			if (nodeStart != null && nodeEnde != null) {
				if (start.after(((MSPTreeNode) node.getUserObject()).getStartdatum()) || ende.before(((MSPTreeNode) node.getUserObject()).getFinishdatum())) {
					return false;
				}
			}
		}

		// Depth-first; the first failing descendant ends the whole check. Children of a node
		// without dates are still checked.
		for (int i = 0; i < node.getChildCount(); i++) {
			if (!pruefeTermine(start, ende, (DefaultMutableTreeNode) node.getChildAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True only for a leaf task whose siblings, itself included, are all leaves and at least one
	 * of which has resource assignments. Example: leaf siblings A and B with only B assigned makes
	 * both A and B work packages. If a sibling C has subtasks, none of them qualifies.
	 */
	private boolean isadmileoAP(Task task) {
		boolean isAP = false;
		if (task.getChildTasks().isEmpty() && task.getParentTask() != null && task.getParentFile() != null) {
			isAP = true;
			List<Task> tasks = task.getParentTask().getChildTasks();
			for (Task task2 : tasks) {
				if (!(task2.getChildTasks().isEmpty())) {
					isAP = false;
				}
			}
			if (isAP) {
				isAP = false;
				for (Task task2 : tasks) {
					if (!(task2.getResourceAssignments().isEmpty())) {
						isAP = true;
					}
				}
			}
		}
		return isAP;
	}

	/**
	 * The tree comes from the parameter, but erstelleKnoten reads its flags from the model field
	 * set in importiereProjekt.
	 */
	public boolean starteAdmileoImport(final MSPModel model) {
		index = 10;
		DefaultTreeModel tree = model.getTheTree();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getRoot();

		for (final DefaultMutableTreeNode child : getSortedChildren(root)) {
			erstelleKnoten(child, base);
		}

		if (model.isChkMeilensteine()) {
			erstelleMeilensteine();
		}
		return true;
	}

	/**
	 * A node's object is created only when its type and the model flags allow it. Otherwise tmp
	 * stays the given parent, so children attach to the nearest created ancestor or to the base
	 * element.
	 */
	public void erstelleKnoten(final DefaultMutableTreeNode knoten, final PersistentEMPSObject parent) {
		PersistentEMPSObject tmp=parent;
		
		if ( (((knoten.getUserObject() instanceof MSPTreeNodeProjektElement) && model.isChkPSE() &&model.isChkProjektstruktur()))
				|| ((knoten.getUserObject() instanceof MSPTreeNodeArbeitspaket) && model.isChkAP() && model.isChkProjektstruktur()) 
				||  (knoten.getUserObject() instanceof MSPTreeNodeRessourcenZuordnung && model.isChkProjektressourcen() && model.isChkAP() && model.isChkProjektressourcen())) {
			final MSPTreeNode treeNode = (MSPTreeNode) knoten.getUserObject();
			tmp = treeNode.create(parent, dataServer, index , model.isChkTermine(),model.isChkTermineAktiv());
			if (tmp instanceof ProjektElement && model.isChkPSENotes()) {
				((ProjektElement) tmp).setBeschreibung(((MSPTreeNodeProjektElement) knoten.getUserObject()).getNotizen());
			} else if(tmp instanceof Arbeitspaket && model.isChkAPNotes()){
				((Arbeitspaket) tmp).setBeschreibung(((MSPTreeNodeArbeitspaket) knoten.getUserObject()).getNotizen());
			}
			// Only project elements advance the index. Example: the first element gets 10 and the
			// next gets 20, while a work package in between reuses the current value.
			if (tmp instanceof ProjektElement) { 
				index = index+10;
			}
		}
		for (final DefaultMutableTreeNode child : getSortedChildren(knoten)) {
			erstelleKnoten(child, tmp);
		}
	}

	/**
	 * The children are copied and sorted. Only two project elements are compared, by number, with
	 * a null number sorting first; every other pair counts as equal. Collections.sort is stable,
	 * so equal nodes keep their tree order.
	 */
	private List<DefaultMutableTreeNode> getSortedChildren(final DefaultMutableTreeNode parent) {
		final List<DefaultMutableTreeNode> ret = new ArrayList<DefaultMutableTreeNode>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			ret.add((DefaultMutableTreeNode) parent.getChildAt(i));
		}
		Collections.sort(ret, new Comparator<DefaultMutableTreeNode>() {
			@Override
			public int compare(final DefaultMutableTreeNode o1, final DefaultMutableTreeNode o2) {
				final MSPTreeNode treeNode1 = (MSPTreeNode) o1.getUserObject();
				final MSPTreeNode treeNode2 = (MSPTreeNode) o2.getUserObject();
				if (treeNode1 instanceof MSPTreeNodeProjektElement && treeNode2 instanceof MSPTreeNodeProjektElement) {
					final MSPTreeNodeProjektElement treeNodeProjektElement1 = (MSPTreeNodeProjektElement) treeNode1;
					final MSPTreeNodeProjektElement treeNodeProjektElement2 = (MSPTreeNodeProjektElement) treeNode2;
					if (treeNodeProjektElement1.getNummer() != null) {
						if (treeNodeProjektElement2.getNummer() == null) {
							return 1;
						} else {
							return treeNodeProjektElement1.getNummer().compareTo(treeNodeProjektElement2.getNummer());
						}
					} else if (treeNodeProjektElement2.getNummer() != null) {
						return -1;
					}
				}
				return 0;
			}
		});
		return ret;
	}

	/**
	 * Delegates to the controller created in importieren.
	 */
	public boolean isFinished() {
		return controller.isFinished();
	}

	/**
	 * Each call creates one new timeline on the base element. Milestones marked true are added to
	 * it, with notes copied depending on the model flag; HashMap iteration leaves their creation
	 * order unspecified.
	 */
	private boolean erstelleMeilensteine() {
		HashMap<ProjectMeilenstein, Boolean> zeitlinien = model.getZeitlinien();
		Zeitlinie linie = base.createZeitlinie("Microsoft Project Meilensteine");
		for (Map.Entry e : zeitlinien.entrySet()) {
	
			if ((Boolean) e.getValue()) {
				((ProjectMeilenstein) e.getKey()).create(linie, model.isChkMeilensteineNotes());
			}
		}
		return true;
	}

}
