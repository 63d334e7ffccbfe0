package de.belnevex.emps.base.ui.tree;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Properties;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreeModel;

/**
 * Enthält alle Logiken um die aufgeklappten Knoten eines Baumes aufzuheben.
 *
 */
public class TreeExpansionRetainer implements TreeExpansionListener {

	private final static String TRENNZEICHEN = ";";

	//Ist Präfix für WindowSettings
	private final String PRE_KEY_VALUE = "TREE";

	/**
	 * launcher für zugriff auf eine Konfigfile
	 */
	private final LauncherInterface launcherInterface;

	private final ModuleInterface moduleInterface;

	private final Properties propertiesForModule;

	/**
	 * Der Baum
	 */
	private final JTree tree;

	/**
	 * Enthält alle Pfade aufgeklappter Knoten, also alle Pfade, die gespeichert
	 * werden.
	 */
	private final Set<PersistentTreePath> pfadListe;

	/**
	 * Schlüssel zum Speichern der GUI Einstellungen im launcher.
	 */
	private final String key;

	/**
	 * ein Treesaverstrategie für diens Model
	 */
	private final TreeExpansionRetainerStrategy treeSaverStrategy;


	/**
	 * Konstruktor.
	 *
	 * @param launcherInterface Der Launcher
	 * @param moduleInterface Das Modul, dessen Properties verwendet werden
	 * @param key Der Schlüssel unter de man die Pfaden speichert
	 * @param tree Der Baum
	 * @param treeSaverStrategy Die Strategie für das Model des Baumes
	 */
	public TreeExpansionRetainer(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface, final String key,
			final JTree tree, final TreeExpansionRetainerStrategy treeSaverStrategy) {

		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;

		this.key = key;
		this.tree = tree;
		this.treeSaverStrategy = treeSaverStrategy;

		this.propertiesForModule = launcherInterface.getPropertiesForModule(moduleInterface.getModuleName());

		//Damit aud das auf/zu von Knoten reagiert werden kann.
		tree.addTreeExpansionListener(this);

		//Enthält alle Pfade aufgeklappter Knoten, also alle Pfade, die gespeichert
		//werden.
		pfadListe = new HashSet<PersistentTreePath>();

		//Initial die Pfadliste auffüllen, denn der Baum ist noch nicht komplett
		//aufgeklappt.
		restoreFromProperties();
	}

	/**
	 * Stellt die Pfadliste im Ursprungszustand anhand der
	 * Properties-Einstellungen her.
	 */
	private void restoreFromProperties() {

		// The saved value lives under "TREE" followed by the key; it is a list of path strings
		// separated by ";". Entries that fail to parse are skipped silently.
		final String property = propertiesForModule.getProperty(PRE_KEY_VALUE + key);

		if(property != null) {
			final String[] split = property.split(TRENNZEICHEN);
			for (int i = 0; i < split.length; i++) {
				try {
					final PersistentTreePath persistentTreePath = new PersistentTreePath(split[i]);
					pfadListe.add(persistentTreePath);
				} catch (final IOException e) {
					//ignore
				}
			}
		}
	}


	/**
	 * Speichert die Pfadliste in den GUI eigenschaften.
	 */
	private void storeInProperties() {

		// The null check is here but not on the restore side, where a null properties object
		// already fails before any path is stored.
		if(propertiesForModule != null) {
			StringBuilder ret = new StringBuilder();
			for (final PersistentTreePath aPfad : pfadListe) {
				if(ret.length() != 0) {
					ret.append(TRENNZEICHEN);
				}
				ret.append(aPfad.getPersistentString());
			}
			// The whole set is rewritten on each change. An empty set stores an empty string, not
			// a removed key.
			propertiesForModule.setProperty(PRE_KEY_VALUE + key, ret.toString());
		}
	}

	@Override
	public void treeExpanded(final TreeExpansionEvent event) {

		final Object[] path = event.getPath().getPath();
		// This value is built from the strategy strings, so a path still matches after the node
		// objects are reloaded. It relies on equals/hashCode of PersistentTreePath.
		final PersistentTreePath admileoTreePath = getSaveableTreePath(path);

		//Nur speichern, wenn der Pfad noch nicht Bekannt ist.
		if (!pfadListe.contains(admileoTreePath)) {
			pfadListe.add(admileoTreePath);
			storeInProperties();
		}

	}

	@Override
	public void treeCollapsed(final TreeExpansionEvent event) {

		final Object[] path = event.getPath().getPath();
		final PersistentTreePath admileoTreePath = getSaveableTreePath(path);

		//Pfad löschen, wenn er existiert.
		if (pfadListe.contains(admileoTreePath)) {
			pfadListe.remove(admileoTreePath);
			storeInProperties();
		}
	}

	/**
	 * Stellt aufgeklappte Knoten wieder her.
	 * Nicht mehr vorhandene werden gelöscht.
	 */
	public void restoreSavedTreeStatus() {
		// Misses are collected and removed afterwards, because removing from the HashSet while
		// iterating it would throw.
		final LinkedList<PersistentTreePath> deleteList = new LinkedList<PersistentTreePath>();
		for (final PersistentTreePath pfad : new LinkedList<PersistentTreePath>(pfadListe)) {
			final TreeModel model = tree.getModel();
			// Element 0 of a saved path is the root itself, so matching starts at index 1.
			final boolean walk = walk(model, model.getRoot(), pfad, 1);
			if (!walk) {
				deleteList.add(pfad);
			}
		}
		if (!deleteList.isEmpty()) {
			pfadListe.removeAll(deleteList);
		}
		// This stores even when nothing was removed. Expanding nodes during the walk also fires
		// treeExpanded, which can add entries too.
		storeInProperties();
	}


	/**
	 * Durchsucht den Baum nach der passenden Stelle und klappt diese auf.
	 * Gibt true zurück, wenn der zugehörige Knoten gefunden und aufgeklappt
	 * wurde.
	 *
	 * @param model Das TreeModel das durchsucht werden soll.
	 * @param node Der Knoten, ab dem gesucht wird.
	 * @param path Der Pfad, der exp
	 * @param tiefe Die Tiefe in der der Knoten liegt, dies ist gleichzeitig der
	 *            Index des next Knoten im Pfad
	 * @return Gibt true zurück, wenn der zugehörige Knoten gefunden und
	 *         aufgeklappt wurde.
	 */
	private boolean walk(final TreeModel model, final Object node, final PersistentTreePath path, final int tiefe) {

		final int cc = model.getChildCount(node);
		for (int i = 0; i < cc; i++) {
			final Object child = model.getChild(node, i);
			final String saveableTreeNodeString = treeSaverStrategy.getSaveableTreeNodeString(child);
			// Only the first child whose string matches is followed. Nodes sharing an id or name
			// under one parent make the other nodes unreachable.
			if (tiefe < path.size() && saveableTreeNodeString.equals(path.get(tiefe))) {
				if (tiefe == path.size() - 1) {
					return treeSaverStrategy.expandNode(child, tree);
				}

				return walk(model, child, path, tiefe + 1);
			}
		}

		return false;
	}

	/**
	 * Liefert einen speicherbaren Pfad, mit Namen oder Id für den TreeNode
	 * argument.
	 *
	 * @param treePath Der Baumpfad.
	 * @return Einen speicherbaren Baumpfad
	 */
	private PersistentTreePath getSaveableTreePath(final Object[] treePath) {

		final PersistentTreePath persistentTreePath = new PersistentTreePath();

		/*
		 * Ist der letzte Pfadbestandteil gleich dem vorletzten, wird er nur
		 * einmal berücksichtigt.
		 */
		int ende = treePath.length;
		// A path whose last two nodes are equal is stored with one fewer element, e.g. [A, B, B]
		// becomes [A, B].
		if ((ende > 1)  && treePath[ende - 1].equals(treePath[ende - 2])) {
			ende--;
		}

		for (int i = 0; i < ende; i++) {
			final Object treeNode = treePath[i];
			// Null nodes are skipped, so a path containing nulls is stored shorter than it is.
			if ((treeNode != null) && (treeSaverStrategy != null)) {
				persistentTreePath.add(treeSaverStrategy.getSaveableTreeNodeString(treeNode));
			}
		}

		return persistentTreePath;
	}
}
