/*
 * Checks that the favourites menu drops an entry whose object is gone once removeFavorit is
 * called. The login person, reached through the launcher, serves favourites from a list the test
 * controls. The menu builds one entry from that list. The test then empties the list, as deletion
 * would, and removes the entry.
 */
package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.DefaultSimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.Person;

import org.junit.jupiter.api.Test;

/**
 * The favourites menu of a module: a favourite whose object was deleted meanwhile leaves the menu
 * when it is chosen or removed.
 */
class JxFavoritenMenuTest {

	@Test
	void aFavouriteOfADeletedObjectLeavesTheMenuWhenRemoved() {
		List<SimpleTreeNode> favoriten = new ArrayList<>();
		Person loginPerson = new Person() {
			private static final long serialVersionUID = 1L;

			@Override
			public List<SimpleTreeNode> getFavoritenAsTreeNodes(String modelKey, String moduleName) {
				return favoriten;
			}
		};
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class, Map.of("getTranslator", new Translator(),
				"getGraphic", MeisGraphic.createGraphic(null), "getLoginPerson", loginPerson)::get);
		// getRealObject returning null is what marks this favourite's object as deleted.
		SimpleTreeNode geloescht = new DefaultSimpleTreeNode(7, "Projekt A", "projekt") {
			@Override
			public Object getRealObject() {
				return null;
			}
		};
		favoriten.add(geloescht);
		JxFavoritenMenu menu = new JxFavoritenMenu(null, "Modul", new DefaultSimpleTreeNode(1, "Wurzel", null), launcher);
		// One menu item, built from the favourites list when the menu is constructed.
		assertEquals(1, menu.getMenuComponentCount());

		// deleting the object took its favourite entry along
		favoriten.clear();
		menu.removeFavorit(geloescht);

		// Both the node list and the menu items must be empty, so the removal clears model and
		// view alike.
		assertTrue(menu.getFavoritenElementNodes().isEmpty());
		assertEquals(0, menu.getMenuComponentCount());
	}
}
