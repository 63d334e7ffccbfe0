/*
 * Checks how a JxComboBoxModel built over Item objects, with getName as the method that gives each
 * shown text, matches typed text in setSelectedItem: text equal to an element's shown name selects
 * that element wrapped in a ProxyItem, while text that matches no shown name, even an element's
 * toString, stays selected as the plain string. Each test builds its own model through model(), so
 * no selection carries over.
 */
package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class JxComboBoxModelTest {

	/** Shown by getName, so its text in the box differs from its toString. */
	public static class Item {
		private final String name;

		Item(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return "item " + name;
		}
	}

	private final Item anna = new Item("Anna"), berta = new Item("Berta"), carl = new Item("Carl");

	/**
	 * The elements are handed over in the order carl, anna, berta, not by name.
	 */
	private JxComboBoxModel model() throws NoSuchMethodException {
		Method getName = Item.class.getMethod("getName");
		return new JxComboBoxModel(Arrays.<Object>asList(carl, anna, berta), getName, null, null);
	}

	/**
	 * Fails the test unless the selection is a ProxyItem wrapper, then unwraps the element it
	 * holds.
	 */
	private static Object valueOf(Object selected) {
		return assertInstanceOf(ProxyItem.class, selected).getValue();
	}

	@Test
	void selectingByTextPicksTheElementShownWithThatText() throws Exception {
		JxComboBoxModel model = model();

		model.setSelectedItem("Berta");

		assertSame(berta, valueOf(model.getSelectedItem()));
	}

	@Test
	void textThatNoElementShowsStaysSelectedAsText() throws Exception {
		JxComboBoxModel model = model();

		// "item Berta" is Berta's toString, not the name the box shows, so no element matches it.
		model.setSelectedItem("item Berta");

		assertEquals("item Berta", model.getSelectedItem());
	}

	@Test
	void selectingByTextWithTheNullItemReachesTheLastElement() throws Exception {
		JxComboBoxModel model = model();
		// The extra null entry must not keep the typed text from reaching Carl.
		model.setUseNullItem(true);

		model.setSelectedItem("Carl");

		assertSame(carl, valueOf(model.getSelectedItem()));
	}
}
