/*
 * Maps account elements (KontoElement) onto the node data a property handler needs: id, display
 * name, icon key, node type and child lists. Concrete account handlers then only have to add their
 * own properties. The node type is derived from the element's flags, and the same classification
 * serves both display and the type filter in getChildren. Objects of other classes fall back to
 * neutral values: an empty name, a null icon, the default type and no children.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler.impl.konten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNodeType;
import de.belnevex.emps.server.dataModel.vererbung.handler.APropertiesHandler;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Abstrakte Klasse für alle Handler, die die Konten-Struktur auswerten müssen.
 */
public abstract class AKontoStrukturHandler extends APropertiesHandler {

	private static final long serialVersionUID = -4598808334828921398L;

	/**
	 * Shared node types. Subclasses compare against these instances, for example to decide which
	 * accounts may hold a property.
	 */
	protected static PropertiesTreeNodeType typeDefault = new PropertiesTreeNodeType("default", new TranslatableString(""));
	protected static PropertiesTreeNodeType typeKontoGruppe = new PropertiesTreeNodeType("kontogruppe", new TranslatableString("Kontogruppe"));
	protected static PropertiesTreeNodeType typeBilanzkonto = new PropertiesTreeNodeType("bilanzkonto", new TranslatableString("Bilanzkonto"));
	protected static PropertiesTreeNodeType typeRechenkonto = new PropertiesTreeNodeType("rechenkonto", new TranslatableString("Rechenkonto"));
	protected static PropertiesTreeNodeType typeKontoInterneDl = new PropertiesTreeNodeType("konto_interne_dl", new TranslatableString("Konto (interne DL)"));
	protected static PropertiesTreeNodeType typeKontoExterneDl = new PropertiesTreeNodeType("konto_externe_dl", new TranslatableString("Konto (externe DL)"));
	protected static PropertiesTreeNodeType typeKontoErloes = new PropertiesTreeNodeType("konto_erloes", new TranslatableString("Erlöskonto"));
	protected static PropertiesTreeNodeType typeKonto = new PropertiesTreeNodeType("konto", new TranslatableString("Konto"));

	@Override
	protected long getId(Object object) {
		if (object instanceof PersistentEMPSObject) {
			return ((PersistentEMPSObject) object).getId();
		}
		// -1 marks objects without a persistent id.
		return -1;
	}

	@Override
	protected String getName(Object object) {
		if (object instanceof KontoElement) {
			KontoElement kon = (KontoElement) object;
			// Number and name are joined by one space, so number 4711 and name Material give "4711
			// Material".
			return kon.getNummer()+" "+kon.getName();
		}
		return "";
	}

	@Override
	protected String getIconKey(Object object) {
		if (object instanceof KontoElement) {
			return ((KontoElement) object).getIconKey();
		}
		return null;
	}

	@Override
	protected PropertiesTreeNodeType getPropertiesTreeNodeType(Object object) {
		if (object instanceof KontoElement) {
			KontoElement kon = (KontoElement) object;

			// The order of checks matters. For accounts the revenue flag wins over the
			// hour-carrier flags, so a revenue account that is also an hour carrier is still typed
			// Erlöskonto. Non-accounts are tested as virtual (Bilanzkonto) before calculation
			// account, and become Kontogruppe when neither flag is set.
			if (kon.getIskonto()) {
				if(kon.getIsErloesKonto()) {
					return typeKontoErloes;
				}
				if (kon.getIsStundentraeger() && kon.getIsIntern()) {
					return typeKontoInterneDl;
				} else if (kon.getIsStundentraeger() && !kon.getIsIntern()) {
					return typeKontoExterneDl;
				} else {
					return typeKonto;
				}
			} else if (kon.getIsVirtual()) {
				return typeBilanzkonto;
			} else if (kon.getIsRechenKonto()) {
				return typeRechenkonto;
			} else {
				return typeKontoGruppe;
			}
		}
		return typeDefault;
	}

	protected List<Object> getChildren(Object object, List<PropertiesTreeNodeType> types) {
		// Without any requested type nothing could match, so an empty list is returned at once.
		if (types == null || types.isEmpty()) {
			return Collections.emptyList();
		}

		if (object instanceof KontoElement) {
			// Each child is classified with getPropertiesTreeNodeType and kept only if its type is
			// in the requested list.
			return ((KontoElement) object).getChildren().stream()
					.filter(elem -> types.contains(getPropertiesTreeNodeType(elem)))
					.collect(Collectors.toList());
		}
		return Collections.emptyList();
	}

	protected List<Object> getAllChildren(Object object) {
		if (object instanceof KontoElement) {
			// Copies the children into a new list without any type filter.
			return ((KontoElement) object).getChildren().stream()
					.collect(Collectors.toList());
		}
		return Collections.emptyList();
	}

}
