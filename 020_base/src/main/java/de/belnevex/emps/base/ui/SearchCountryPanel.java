/*
 * Shows a text field and a search button for choosing a Country. Typing runs searchCountry only
 * while isEnabled is true; clicking the button runs it regardless of that flag. searchCountry
 * skips the search when the text already equals the current country's name. Otherwise sucheCountry
 * opens a SearchCountry dialog with the text, stores the country it returns, tells the listeners,
 * and writes the country's name into the field. setCountry sets the value directly and notifies
 * nobody.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxMenuButton;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.dialog.SearchCountry;
import de.belnevex.emps.server.dataModel.Country;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;

public class SearchCountryPanel extends JMABPanel implements UIKonstanten {

	private static final double f = TableLayout.FILL;
	private static final double p = TableLayout.PREFERRED;

	private final Translator dict;
	private final MeisGraphic graphic;
	private final String label;
	private final JFrame parent;

	private Country country;
	private JxMenuButton jBSuchart;
	private JxTextField jTSearchValue;
	/**
	 * Gates only searches started by text changes. The button is switched separately in
	 * setEnabled.
	 */
	private boolean isEnabled = true;
	private final LauncherInterface launcher;

	public SearchCountryPanel(JFrame parent, LauncherInterface launcher) {
		super(launcher);
		this.parent = parent;
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();
		this.launcher = launcher;
		this.label = dict.translate("Name");

		init();
	}

	public SearchCountryPanel(JFrame parent, String label,
			LauncherInterface launcher) {
		super(launcher);
		this.parent = parent;
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();
		this.launcher = launcher;
		this.label = label;

		init();
	}

	private void init() {
		// Three columns (filling field, 3-pixel gap, 30-pixel button) and two rows (preferred, 23
		// pixels). The field spans both rows and the button sits in the lower row.
		final double[][] d = { { f, 3, 30 }, { p, 23 } };
		setLayout(new TableLayout(d));

		jTSearchValue = new JxTextField(launcher, label, dict, 99, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		jTSearchValue.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String text) {
				if (isEnabled)
					searchCountry();
			}
		});

		jBSuchart = new JxMenuButton(launcher,
				graphic.getIconsForNavigation().getSearch());
		jBSuchart.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				searchCountry();
			}
		});

		add(jTSearchValue, "0,0, 0,1");
		add(jBSuchart, "2,1");
	}

	private void searchCountry() {
		final String selectedValue = jTSearchValue.getText();
		// A case-insensitive match with the selected country's name, such as the name written back
		// after a pick, starts no new dialog.
		if (country != null) {
			if (!selectedValue.equalsIgnoreCase(country.getName())) {
				sucheCountry(selectedValue);
			}
		} else {
			sucheCountry(selectedValue);
		}
	}

	private void sucheCountry(String selectedValue) {
		// Null or empty text opens no dialog and keeps the current country.
		if (selectedValue == null || selectedValue.equals("")) {
			return;
		}
		final SearchCountry sp = new SearchCountry(parent, launcher,
				selectedValue);

		// A dialog returning null replaces any earlier country with null but leaves the text and
		// the listeners untouched.
		this.country = sp.getCountry();
		if (country != null) {
			updateListeners(country);
			jTSearchValue.setText(country.getName());
		}
	}

	private final Vector<SearchListener> listeners = new Vector<SearchListener>();

	void updateListeners(Country thePerson) {
		final Iterator<SearchListener> iter = listeners.iterator();
		while (iter.hasNext()) {
			iter.next().itemSelected(thePerson);
		}
	}

	public void addSearchListener(SearchListener searchListener) {
		listeners.add(searchListener);
	}

	public void removeSearchListener(SearchListener searchListener) {
		listeners.remove(searchListener);
	}

	/**
	 * Does not call the superclass: only the button and the text-change searches are switched. The
	 * text field stays editable.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		jBSuchart.setEnabled(enabled);
		isEnabled = enabled;
	}

	public JxTextField getJxTextField() {
		return jTSearchValue;
	}

	public Country getCountry() {
		return country;
	}

	public void setEditable(boolean editable) {
		jTSearchValue.setEditable(editable);
		jBSuchart.setEnabled(editable);
	}

	/**
	 * Changes the field's label, not its content.
	 */
	public void setText(String text) {
		jTSearchValue.setLabelText(text);
	}

	/**
	 * Sets the country and its name without notifying listeners and without opening a dialog.
	 */
	public void setCountry(Country newCountry) {
		this.country = newCountry;

		if (country != null) {
			jTSearchValue.setText(country.getName());
		} else {
			jTSearchValue.setText(null);
		}
	}

}
