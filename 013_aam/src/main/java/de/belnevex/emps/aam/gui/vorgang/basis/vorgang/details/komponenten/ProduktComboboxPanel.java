/*
 * Base panel for a product choice laid out as two comboboxes, category on the left and product on
 * the right. Products come from the business area of the controller's reference project element,
 * or of the current query's element when there is no reference project. They are grouped into a
 * cached map keyed by category, and both keys and members are sorted by a comparator built from
 * the login person's language. The panel listens on the business area and on each of its product
 * link objects, and any event from a link object drops the cache so that the next read rebuilds
 * it. Subclasses implement the fill step and decide visibility, completeness and what is written
 * back.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProductCategory;
import de.belnevex.emps.server.dataModel.aam.XGeschaeftsbereichQueryProduct;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public abstract class ProduktComboboxPanel extends JMABPanel implements IDetailPanelKomponente, EMPSObjectListener
{
	private final DetailPanel panel;
	private final AamController controller;

	private ProductCategoryComboBoxModel modelKategorie;
	private AscComboBox comboboxKategorie;

	private ProductComboBoxModel modelProdukt;
	private AscComboBox comboboxProdukt;

	/**
	 * Cache of products per category for the current business area; null means not built yet or
	 * invalidated, and getAllPossibleProductsForGbMap rebuilds it on demand.
	 */
	private Map<ProjectQueryProductCategory, Set<ProjectQueryProduct>> allPossibleProductsForGB;
	/**
	 * Business area this panel is registered on as listener; it stays null until a project element
	 * with a business area is found.
	 */
	private Geschaeftsbereich currentGB;

	/**
	 * 
	 * @param panel
	 *            das DetailPanel in dem dieses Panel angezeigt werden soll.
	 */
	public ProduktComboboxPanel(DetailPanel panel)
	{
		super(panel.getController().getLauncher());
		this.panel = panel;
		this.controller = panel.getController();

		// Both comboboxes are created lazily by their getters, so laying them out here makes them
		// exist before any subclass constructor attaches its listeners.
		initLayout();
	}

	private void initLayout()
	{
		// Two columns of half the width each, in a single row of preferred height.
		double[][] size = { { 0.5, 0.5 }, { JxTableLayout.PREFERRED } };

		setLayout(new JxTableLayout(size));
		add(getComboBoxProductCategory(), "0,0");
		add(getComboBoxProduct(), "1,0");
	}

	protected DetailPanel getDetailPanel()
	{
		return panel;
	}

	protected AamController getController()
	{
		return controller;
	}

	/**
	 * Resolves the business area and keeps listener registration in step with it. For example, a
	 * first call with area A registers on A and on each of A's link objects. A later call with
	 * area B unregisters from A and its links, then registers on B and its links, and further
	 * calls with B change nothing. It is called only while the cache is built, so an area change
	 * is noticed only after the cache was cleared.
	 */
	private Geschaeftsbereich getCurrentGB()
	{
		boolean setListener = false;

		ProjektElement pse = getController().getReferenzProjekt();
		if (pse == null)
		{
			pse = getController().getCurrentQuery().getProjektElement();
		}

		// While the project element has no business area, currentGB stays null and listeners are
		// registered on a later call once an area is present.
		if (currentGB == null)
		{
			currentGB = pse.getGeschaeftsbereich();
			setListener = true;
		}

		// The old area and each of its link objects lose this listener before the new area is
		// adopted, so their events no longer clear the cache.
		if (pse.getGeschaeftsbereich() != null && !currentGB.equals(pse.getGeschaeftsbereich()))
		{
			currentGB.removeEMPSObjectListener(this);

			for (XGeschaeftsbereichQueryProduct xGbProduct : currentGB.getXQueryProduct())
			{
				xGbProduct.removeEMPSObjectListener(this);
			}

			currentGB = pse.getGeschaeftsbereich();
			setListener = true;
		}

		// Registration happens only right after an area was adopted, so repeated calls with the
		// same area do not register this panel again.
		if (setListener && currentGB != null)
		{
			currentGB.addEMPSObjectListener(this);

			for (XGeschaeftsbereichQueryProduct xGbProduct : currentGB.getXQueryProduct())
			{
				xGbProduct.addEMPSObjectListener(this);
			}
		}

		return currentGB;
	}

	protected AscComboBox getComboBoxProductCategory()
	{
		if (comboboxKategorie == null)
		{
			comboboxKategorie = new AscComboBox(controller.getLauncher(), getComboBoxModelProductCategory());
			comboboxKategorie.setCaption(controller.tr(AAMFeld.PRODUKT_KATEGORIE.getName()));
			comboboxKategorie.setToolTipText(AAMFeld.PRODUKT_KATEGORIE.getTooltip());
			comboboxKategorie.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);
		}

		return comboboxKategorie;
	}

	protected ProductCategoryComboBoxModel getComboBoxModelProductCategory()
	{
		if (modelKategorie == null)
		{
			modelKategorie = new ProductCategoryComboBoxModel();
		}

		return modelKategorie;
	}

	protected AscComboBox getComboBoxProduct()
	{
		if (comboboxProdukt == null)
		{
			comboboxProdukt = new AscComboBox(controller.getLauncher(), getComboBoxModelProduct());
			comboboxProdukt.setCaption(controller.tr(AAMFeld.PRODUKT.getName()));
			comboboxProdukt.setToolTipText(AAMFeld.PRODUKT.getTooltip());
			comboboxProdukt.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);
			// Committing a product reports completeness to the detail panel; the category box gets
			// its commit listener in each subclass.
			comboboxProdukt.addCommitListener(new ComboBoxCommitListener()
			{
				@Override
				public void valueCommited(AscComboBox comboBox)
				{
					getDetailPanel().inputComplete(ProduktComboboxPanel.this, isComplete());
				};
			});
		}

		return comboboxProdukt;
	}

	protected ProductComboBoxModel getComboBoxModelProduct()
	{
		if (modelProdukt == null)
		{
			modelProdukt = new ProductComboBoxModel();
		}

		return modelProdukt;
	}

	public ProjectQueryProduct getSelectedInComboBoxProduct()
	{
		return (ProjectQueryProduct) getComboBoxProduct().getSelectedItem();
	}

	/**
	 * Builds the cache once by adding each product of the area to the set for its category, and a
	 * category's TreeSet is created the first time that category appears. Example: P1 and P2 in
	 * category K plus P3 in category L give {K: [P1, P2], L: [P3]}, with keys and members in
	 * comparator order.
	 */
	private Map<ProjectQueryProductCategory, Set<ProjectQueryProduct>> getAllPossibleProductsForGbMap()
	{
		if (allPossibleProductsForGB == null)
		{
			final ComparatorPersistentEMPSObject<ProjectQueryProductCategory> productCategoryComparator = new ComparatorPersistentEMPSObject<ProjectQueryProductCategory>(
					getController().getLauncher().getLoginPerson().getSprache(), true);
			allPossibleProductsForGB = new TreeMap<ProjectQueryProductCategory, Set<ProjectQueryProduct>>(
					productCategoryComparator);

			final Geschaeftsbereich gb = getCurrentGB();
			// When there is no business area the map stays empty, so the area itself offers no
			// categories or products.
			final List<ProjectQueryProduct> allProducts = gb == null ? Collections.<ProjectQueryProduct>emptyList()
					: gb.getProdukte();
			for (ProjectQueryProduct product : allProducts)
			{
				final ProjectQueryProductCategory cat = product.getCategory();

				if (!allPossibleProductsForGB.containsKey(cat))
				{
					ComparatorPersistentEMPSObject<ProjectQueryProduct> productComparator = new ComparatorPersistentEMPSObject<ProjectQueryProduct>(
							getController().getLauncher().getLoginPerson().getSprache(), true);
					allPossibleProductsForGB.put(cat, new TreeSet<ProjectQueryProduct>(productComparator));
				}

				allPossibleProductsForGB.get(cat).add(product);
			}
		}

		return allPossibleProductsForGB;
	}

	private void clearAllPossibleProductsForGbMap()
	{
		allPossibleProductsForGB = null;
	}

	protected List<ProjectQueryProduct> getAllPossibleProductsInCategory(ProjectQueryProductCategory category)
	{
		// A fresh list is returned, so callers can insert or remove entries without touching the
		// cached sets.
		final List<ProjectQueryProduct> result = new ArrayList<ProjectQueryProduct>();

		if (getAllPossibleProductsForGbMap().containsKey(category))
		{
			result.addAll(getAllPossibleProductsForGbMap().get(category));
		}

		// Nur wenn es nicht das NeuPanel ist
		if (!(this instanceof ProduktComboboxPanelNew))
		{
			// Das aktuelle Produkt an den Anfang der Liste setzen
			result.remove(getProduct());
			// Removing first keeps the current product from appearing twice. It is inserted even
			// when it belongs to another category, and when there is no current product a null
			// goes in front. Example: [P1, P2, P3] with current P2 gives [P2, P1, P3], and with no
			// current product gives [null, P1, P2, P3].
			result.add(0, getProduct());
		}

		return result;
	}

	protected List<ProjectQueryProductCategory> getAllPossibleProductCategories()
	{
		final List<ProjectQueryProductCategory> result = new ArrayList<ProjectQueryProductCategory>();

		result.addAll(getAllPossibleProductsForGbMap().keySet());

		// Nur wenn es nicht das NeuPanel ist
		if (!(this instanceof ProduktComboboxPanelNew))
		{
			// Falls die Kategorie des aktuellen Produkts nicht bekannt ist, sie mit zu den möglichen
			// hinzufügen. (Wenn sie dann ausgewählt ist, wird das Produkt an sich zum Auswählen freigeschalten)
			if (getProductCategory() != null && !result.contains(getProductCategory()))
			{
				result.add(getProductCategory());
				ComparatorPersistentEMPSObject<ProjectQueryProductCategory> productCategoryComparator = new ComparatorPersistentEMPSObject<ProjectQueryProductCategory>(
						getController().getLauncher().getLoginPerson().getSprache(), true);
				// The list is resorted only after a category was appended, because the cache's key
				// set already arrives in comparator order.
				Collections.sort(result, productCategoryComparator);
			}
		}

		return result;

	}

	/**
	 * Returns null when there is no current query, which also makes getProductCategory return
	 * null.
	 */
	protected ProjectQueryProduct getProduct()
	{
		if (getController().getCurrentQuery() == null)
			return null;
		else
			return getController().getCurrentQuery().getProduct();
	}

	protected ProjectQueryProductCategory getProductCategory()
	{
		if (getProduct() == null)
			return null;
		else
			return getProduct().getCategory();
	}

	/**
	 * Returns null when there is no current query; it asks the query's process type, whereas
	 * isMandatoryFromCurrentPanel asks the detail panel's type.
	 */
	protected Boolean isMandatoryFromCurrentQuery()
	{
		if (getController().getCurrentQuery() == null)
			return null;
		else
			return getController().getCurrentQuery().getType().isPflichtfeld(AAMPflichtfeld.PRODUKT);
	}
	
	protected boolean isMandatoryFromCurrentPanel(){
		return getDetailPanel().getVorgangstyp().isPflichtfeld(AAMPflichtfeld.PRODUKT);
	}

	/**
	 * Returns null when there is no current query; the answer comes from the query's process type,
	 * not from the detail panel's.
	 */
	protected Boolean isVisibleFromCurrentQuery()
	{
		if (getController().getCurrentQuery() == null)
			return null;
		else
			return getController().getCurrentQuery().getType().isSichtbaresFeld(AAMPflichtfeld.PRODUKT);
	}
	
	protected boolean isVisibleFromCurrentPanel(){
		return getDetailPanel().getVorgangstyp().isSichtbaresFeld(AAMPflichtfeld.PRODUKT);
	}

	protected boolean isEditable()
	{
		// A single basis data flag decides editability for both comboboxes.
		return getController().getBasisData().getBool(34);
	}

	protected abstract void fillProduktComboboxPanel();

	/**
	 * Entry point that repopulates both boxes through the subclass's fill step.
	 */
	public void fill()
	{
		fillProduktComboboxPanel();
	}

	
	
	/**
	 * Defaults for subclasses: always complete, never reporting changes, and update writes
	 * nothing.
	 */
	public boolean isComplete()
	{
		return true;
	}

	public boolean changes()
	{
		return false;
	}

	public void update()
	{
		// do nothing
	}

	public class ProductComboBoxModel extends ListComboBoxModel<ProjectQueryProduct>
	{

		/**
		 * A null item gets an empty tooltip; subclasses put a null entry into the product list.
		 */
		@Override
		protected String getTooltipForItem(ProjectQueryProduct item)
		{
			return item == null ? "" : item.getToolTipText();
		}

	}

	public class ProductCategoryComboBoxModel extends ListComboBoxModel<ProjectQueryProductCategory>
	{

		@Override
		protected String getTooltipForItem(ProjectQueryProductCategory item)
		{
			return item == null ? "" : item.getToolTipText();
		}

	}

	/**
	 * Events from product link objects only clear the cache; the comboboxes keep their content
	 * until the next fill rebuilds the lists.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		if (theObject instanceof XGeschaeftsbereichQueryProduct)
		{
			clearAllPossibleProductsForGbMap();
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		if (theObject instanceof XGeschaeftsbereichQueryProduct)
		{
			clearAllPossibleProductsForGbMap();
		}
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		if (theObject instanceof XGeschaeftsbereichQueryProduct)
		{
			clearAllPossibleProductsForGbMap();
		}
	}
	
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs ... moduleAbbildArgs) {
		// The panel and both comboboxes receive the same id and arguments.
		super.setEMPSModulAbbildId(id, moduleAbbildArgs);

		getComboBoxProductCategory().setEMPSModulAbbildId(id, moduleAbbildArgs);
		getComboBoxProduct().setEMPSModulAbbildId(id, moduleAbbildArgs);
	}

	public boolean isActivatable() {
		// The panel is not activatable only when the product is mandatory in the panel's process
		// type and the product model is empty. A model holding just the null entry still counts as
		// non-empty.
		return isMandatoryFromCurrentPanel() ? ! getComboBoxModelProduct().isEmpty() : true;
	}
}
