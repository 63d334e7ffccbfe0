/*
 * Adapts account-structure objects (KontoElement) to the generic properties-tree handler, giving
 * each element an id, a "number name" label, an icon and a node type derived from its flags.
 * Subclasses shape the tree either with getChildren, which keeps only children whose node type is
 * in a given list, or with getAllChildren, which keeps them all. The type filter reuses
 * getPropertiesTreeNodeType, so one classification drives both the node labels and the pruning.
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

public abstract class AKontoStrukturHandler extends APropertiesHandler{

	private static final long serialVersionUID = -4598808334828921398L;

	protected static PropertiesTreeNodeType typeDefault = new PropertiesTreeNodeType("default", new TranslatableString("", new Object[0]));
	protected static PropertiesTreeNodeType typeKontoGruppe = new PropertiesTreeNodeType("kontogruppe", new TranslatableString("Kontogruppe", new Object[0]));
	protected static PropertiesTreeNodeType typeBilanzkonto = new PropertiesTreeNodeType("bilanzkonto", new TranslatableString("Bilanzkonto", new Object[0]));
	protected static PropertiesTreeNodeType typeRechenkonto = new PropertiesTreeNodeType("rechenkonto", new TranslatableString("Rechenkonto", new Object[0]));
	protected static PropertiesTreeNodeType typeKontoInterneDl = new PropertiesTreeNodeType("konto_interne_dl", new TranslatableString("Konto (interne DL)", new Object[0]));
	protected static PropertiesTreeNodeType typeKontoExterneDl = new PropertiesTreeNodeType("konto_externe_dl", new TranslatableString("Konto (externe DL)", new Object[0]));
	protected static PropertiesTreeNodeType typeKontoErloes = new PropertiesTreeNodeType("konto_erloes", new TranslatableString("Erlöskonto", new Object[0]));
	protected static PropertiesTreeNodeType typeKonto = new PropertiesTreeNodeType("konto", new TranslatableString("Konto", new Object[0]));

	/**
	 * Null and non-persistent objects get -1 as their id.
	 */
	@Override
    protected long getId(Object object){
		if(object instanceof PersistentEMPSObject) {
			PersistentEMPSObject persistentEMPSObject = (PersistentEMPSObject) object;
			return persistentEMPSObject.getId();
		}
		return -1L;
	}

	/**
	 * For example, number 4711 and name Miete give "4711 Miete"; any other object gets an empty
	 * name.
	 */
	@Override
	protected String getName(Object object){
		if(object instanceof KontoElement) {
			KontoElement kontoElement = (KontoElement) object;
			return kontoElement.getNummer() + " " + kontoElement.getName();
		}
		return "";
	}

	/**
	 * Anything that is not a KontoElement has no icon and returns null.
	 */
	@Override
	protected String getIconKey(Object object){
		if(object instanceof KontoElement) {
			KontoElement kontoElement = (KontoElement) object;
			return kontoElement.getIconKey();
		}
		return null;
	}

	/**
	 * getIskonto decides first between real accounts and structural elements. Among accounts, the
	 * Erlöskonto flag beats the Stundenträger checks, so an income account that is also a
	 * Stundenträger is typed as Erlöskonto, and isIntern then separates internal from external DL.
	 * Among non-accounts, the virtual flag beats the Rechenkonto flag, and anything left is a
	 * Kontogruppe. Example: iskonto false, virtual false, rechenkonto true gives typeRechenkonto.
	 */
	@Override
	protected PropertiesTreeNodeType getPropertiesTreeNodeType(Object object){
		if(object instanceof KontoElement) {
			KontoElement kontoElement = (KontoElement) object;

			if(kontoElement.getIskonto()) {
				if(kontoElement.getIsErloesKonto()) {
					return typeKontoErloes;
				}else if(kontoElement.getIsStundentraeger() && kontoElement.getIsIntern()) {
					return typeKontoInterneDl;
				}else if(kontoElement.getIsStundentraeger() && !kontoElement.getIsIntern()) {
					return typeKontoExterneDl;
				}else {
					// kein Stundenträger und kein Erloeskonto
					return typeKonto;
				}
			}else if(kontoElement.getIsVirtual()) {
				// virtuelles Konto
				return typeBilanzkonto;
			}else if(kontoElement.getIsRechenKonto()) {
				return typeRechenkonto;
			}else {
				return typeKontoGruppe;
			}
		}
		return typeDefault;
	}

	/**
	 * A null or empty types list yields no children, so every node becomes a leaf. Only direct
	 * children whose node type is in types are kept, and a child that is filtered out takes its
	 * whole subtree with it. Objects that are not a KontoElement also yield an empty list.
	 */
	protected List<Object> getChildren(Object object, List<PropertiesTreeNodeType> types){
		if(types == null || types.isEmpty()) {
			return Collections.emptyList();
		}else if(object instanceof KontoElement) {
			KontoElement kontoElement = (KontoElement) object;
			return kontoElement.getChildren().stream().filter(elem -> types.contains(getPropertiesTreeNodeType(elem))).collect(Collectors.toList());
		}
		return Collections.emptyList();
	}

	/**
	 * Unfiltered children, copied into a List<Object>; objects that are not a KontoElement get an
	 * immutable empty list.
	 */
	protected List<Object> getAllChildren(Object object){
		if(object instanceof KontoElement) {
			KontoElement kontoElement = (KontoElement) object;
			return kontoElement.getChildren().stream().collect(Collectors.toList());
		}
		return Collections.emptyList();
	}
}
