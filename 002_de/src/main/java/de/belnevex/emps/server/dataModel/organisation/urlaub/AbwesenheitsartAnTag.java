/*
 * Models a kind of absence that can be recorded for a day, with its rating, colour, short code,
 * several flags and an optional Java constant that marks built-in kinds such as holiday, flexitime
 * or sickness. Instances are exported to XML, sorted by their name in a person's language, and
 * classified through the is-methods, which all test the Java constant. On the server, creation
 * registers the kind with the Meldungsmanagement of the DataServer, and removal deregisters it and
 * removes every AbwesenheitsVorlage that references it. Client calls to removal and to the delete
 * guard are forwarded to the server through executeOnServer.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import de.belnevex.adm_base.ColorWrapper;
import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebAbwesenheitsartAnTag;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.AAbwesenheitsartAnTagBean;

import java.awt.Color;
import java.text.Collator;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AbwesenheitsartAnTag extends AAbwesenheitsartAnTagBean implements IAbwesenheitsartAnTag, WebAbwesenheitsartAnTag
{
	/**
	 * Orders absence kinds by their name text in the language captured from the person at
	 * construction, compared with a Collator for the default locale.
	 */
	public static class ComparatorAbwesenheitsartAnTag implements Comparator<AbwesenheitsartAnTag>
	{
		private final ISprachen sprache;
		public ComparatorAbwesenheitsartAnTag(Person person)
		{
			this.sprache = person.getSprache();
		}

		@Override
		public int compare(AbwesenheitsartAnTag o1, AbwesenheitsartAnTag o2)
		{
			//Possible NullPointerException
			return Collator.getInstance().compare(o1.getNameOfFreiTexteObject(sprache), o2.getNameOfFreiTexteObject(sprache));
		}

	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Abwesenheitsart am Tag", new Object[0]);
	}

    /**
     * Builds one XML element holding the name as an attribute and the fields as child nodes.
     * Values are joined to an empty string, so a null Boolean flag is written as the text "null".
     * Only java_constant and farbe are left out when they are null.
     */
    public Element getXmlElement(Document document, ISprachen sprache)
    {
		Element tempNode = document.createElement("a_abwesenheitsart_an_tag");
		tempNode.setAttribute("name", String.valueOf(this.getNameOfFreiTexteObject(sprache)));

		tempNode.appendChild(DataServer.getNode(document, "id", "" + this.getId()));
		tempNode.appendChild(DataServer.getNode(document, "rating", DataServer.NUMBER_FORMAT.format(this.getRating())));
		if (this.getJavaConstant() != null)
        	tempNode.appendChild(DataServer.getNode(document, "java_constant", "" + this.getJavaConstant()));
    	tempNode.appendChild(DataServer.getNode(document, "buchungspflicht", "" + this.getBuchungspflicht()));
    	tempNode.appendChild(DataServer.getNode(document, "bezahlt", "" + this.getBezahlt()));
    	if(this.getFarbe() != null)
    		tempNode.appendChild(DataServer.getNode(document, "farbe", this.getFarbe()));
    	tempNode.appendChild(DataServer.getNode(document, "beantragungspflichtig", "" + this.getBeantragungspflichtig()));
    	tempNode.appendChild(DataServer.getNode(document, "informationspflichtig", "" + this.getInformationspflichtig()));
    	tempNode.appendChild(DataServer.getNode(document, "show_in_flm", "" + this.getShowInFlm()));
    	tempNode.appendChild(DataServer.getNode(document, "selbst_eintragen", "" + this.getSelbstEintragen()));
    	tempNode.appendChild(DataServer.getNode(document, "is_fehlzeit", "" + this.getIsFehlzeit()));
    	tempNode.appendChild(DataServer.getNode(document, "soll_0", "" + this.getSoll0()));
    	tempNode.appendChild(DataServer.getNode(document, "saldo_0", "" + this.getSaldo0()));
    	tempNode.appendChild(DataServer.getNode(document, "kurzzeichen", this.getKurzzeichen()));

		return tempNode;

    }

	@Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// New kinds announce their creation to the DataServer instance of their own object store.
		return Arrays.asList(new PersistentEMPSObject[] {DataServer.getInstance(this.getObjectStore())});
	}

	@Override
	protected void fireObjectCreate() {

		super.fireObjectCreate();

		// Registration in the Meldestrategie runs only on the server and only after the base
		// creation handling has finished.
		if (this.isServer()) {
			DataServer.getInstance(super.getObjectStore()).getMeldungsmanagement().insertAbwesenheitInMeldestrategie(this);
		}
	}

	@Override
	public void removeFromSystem() {

		// A client does nothing locally and forwards the whole removal to the server.
		if (!this.isServer()) {
			this.executeOnServer();
			return;
		}

		DataServer.getInstance(super.getObjectStore()).getMeldungsmanagement().removeAbwesenheitVonMeldestrategie(this);

		// The dependent templates are copied into a separate list first, so the loop works on a
		// fixed snapshot while each template removes itself.
		List<PersistentEMPSObject> toRemoveList = new ArrayList<PersistentEMPSObject>();

		LazyList<AbwesenheitsVorlage> lazyList = getLazyList(AbwesenheitsVorlage.class, getDependancy(AbwesenheitsVorlage.class, "a_abwesenheitsart_an_tag_id").getDependencies());
		toRemoveList.addAll(lazyList);

		for (PersistentEMPSObject object : toRemoveList) {
			object.removeFromSystem();
		}

		// The row is deleted only after the templates that reference it through
		// a_abwesenheitsart_an_tag_id are gone, and the base removal runs last.
		this.deleteObject();

		super.removeFromSystem();
	}

	/**
	 * Returns true when at least one Urlaub still uses this kind. On a client the answer comes
	 * from the server and is cast to Boolean.
	 */
	public Boolean loeschenVerhindern()
	{
		if (!isServer())
		{
			return (Boolean) executeOnServer();
		}
		else
		{
			return !getElementeLoeschenVerhindern().isEmpty();
		}
	}

	public Collection<PersistentEMPSObject> getElementeLoeschenVerhindern()
	{
		Collection<PersistentEMPSObject> collection = new LinkedList<PersistentEMPSObject>();
		collection.addAll(getUrlaub());
		return collection;
	}

	public List<Urlaub> getUrlaub() {
		// Selects Urlaub rows by building the filter from this object's id, with no ordering
		// passed.
		return getAll(Urlaub.class, "a_abwesenheitsart_an_tag_id = " + getId(), null);

	}

	@Override
	public String getToolTipText() {
		String text = "";
		if (this.getName() != null) {
			// The tooltip exists only when a name is set, and it shows the rating divided by 100
			// with at most two decimal places.
			text = StringUtils.createToolTip(this.getName(), "Diese Abwesenheitsart besitzt einen vordefinierten Anteil von " + new DecimalFormat("#.##").format(this.getRating() / 100));
		}
		return text;
	}

	@Override
	public ColorWrapper getFarbeAsColor()
	{
		// A missing stored colour string gives null instead of a wrapper.
		if(super.getFarbe() == null)
			return null;

		return ColorWrapper.makeColorFromString(super.getFarbe());
	}

	public void setFarbeAsColor(Color color)
	{
		// A null colour clears the stored string, and any other colour is stored in the text form
		// produced by Colors.
		if(color == null)
			super.setFarbe(null);
		else
			super.setFarbe(Colors.makeStringFromColor(color));
	}

	@Override
	public boolean isGleitzeit()
	{
		// Each of these checks is false when no Java constant is set, so user-defined kinds never
		// count as a built-in type.
		return (getJavaConstant() != null && getJavaConstant().equals(GLEITZEIT));
	}

	@Override
	public boolean isUrlaub()
	{
		return (getJavaConstant() != null && getJavaConstant().equals(URLAUB));
	}

	public boolean isSonderurlaubBezahlt()
	{
		return (getJavaConstant() != null && getJavaConstant().equals(SONDER_URLAUB_B));
	}

	public boolean isSonderurlaubUnbezahlt()
	{
		return (getJavaConstant() != null && getJavaConstant().equals(SONDER_URLAUB_UB));
	}

	public boolean isMehrarbeit()
	{
		return (getJavaConstant() != null && getJavaConstant().equals(MEHRARBEIT));
	}

	public boolean isKrank()
	{
		// Both sickness constants, KRANK and KRANK_OHNE_AU, count as sick.
		return (getJavaConstant() != null && (getJavaConstant().equals(KRANK) || getJavaConstant().equals(KRANK_OHNE_AU)));
	}

	public boolean isDienstreise()
	{
		return (getJavaConstant() != null && getJavaConstant().equals(DIENSTREISE));
	}

	@Override
	public boolean isAbwesenheit() {
		// Every kind that is neither holiday nor flexitime counts as an absence, including kinds
		// without a Java constant.
		return !isUrlaub() && !isGleitzeit();
	}

	@Override
	public boolean hasFreieTexte()
	{
		return true;
	}

	public static Color getColorFromWrapper(ColorWrapper colorWrapper)
	{
		if(colorWrapper == null)
			return null;

		int r = colorWrapper.getRed();
		int b = colorWrapper.getBlue();
		int g = colorWrapper.getGreen();

		// The channels are read in a different order but passed to Color in the order red, green,
		// blue.
		return new Color(r, g, b);
	}
	@Override
	public DeletionCheckResultEntry checkDeletion() {
		DeletionCheckResultEntry checkDeletion = super.checkDeletion();

		// Built-in kinds, meaning any kind with a Java constant, get an error entry added to the
		// deletion check result.
		if(this.getJavaConstant() != null) {
			checkDeletion.addChild(new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_OBJECT_WITH_JAVA_CONSTANT));
		}

		return checkDeletion;
	}

	public List<XAbwesenheitsartAmTagRolle> getAllXAbwesenheitsartAmTagRolle() {
		return getLazyList(XAbwesenheitsartAmTagRolle.class, getDependants(XAbwesenheitsartAmTagRolle.class));
	}

	public XAbwesenheitsartAmTagRolle createXAbwesenheitsartAmTagRolle(RbmRolle rbmRolle) {
		// The new link row stores this object under its own id column and the role under
		// rbm_rolle_id by its id. It is read back through getObject after it has been created.
		HashMap<String, Object> map = new HashMap<>();
		map.put("a_abwesenheitsart_an_tag_id", this);
		map.put("rbm_rolle_id", rbmRolle.getId());

		return (XAbwesenheitsartAmTagRolle) getObject(createObject(XAbwesenheitsartAmTagRolle.class, map));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so changes to this kind name no logging targets.
		return Arrays.asList();
	}
}
