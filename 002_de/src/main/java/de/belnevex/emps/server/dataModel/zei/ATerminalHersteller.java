/*
 * Models a terminal manufacturer and answers lookups over the objects that depend on it: terminal
 * types, transponder types and, through those types, transponders. Dependant lists come from
 * getDependants wrapped by getLazyList. The methods that scan those lists check isServer first; on
 * a client they forward the call through executeOnServer, so the scan runs on the server.
 * Transponder lookups by number instead use a joined query over the transponder, transponder type
 * and manufacturer tables, and getTransponder and IsTransponderNummerInUse both build on that
 * query.
 */
package de.belnevex.emps.server.dataModel.zei;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.ATerminalHerstellerBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ATerminalHersteller  extends ATerminalHerstellerBean {

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Terminalhersteller");
    }

    /**
     * On creation, the only object notified is the DataServer for this object's store.
     */
    @Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
	    return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

    /**
     * Returns the first terminal type whose original name matches ignoring case, so "abc" finds
     * "ABC". A null name or no match gives null.
     */
    public ATerminalTyp getTerminalTyp(String name) {
        if (!isServer()) {
           return (ATerminalTyp) this.executeOnServer(name);
        }
        ATerminalTyp terminalTyp = null;
        if (name != null) {
            List<ATerminalTyp> liste = getAllTerminalTypen();
            Iterator<ATerminalTyp> i = liste.iterator();
            ATerminalTyp thisTerminalTyp;
            while(i.hasNext()) {
                thisTerminalTyp = i.next();
                if (thisTerminalTyp.getOriginalName().equalsIgnoreCase(name)) {
                    terminalTyp = thisTerminalTyp;
                    break;
                }
            }
        }
        return terminalTyp;
    }

    public List<ATerminalTyp> getAllTerminalTypen () {
        return getLazyList(ATerminalTyp.class, this.getDependants(ATerminalTyp.class));
    }
    
    public List<TransponderTyp> getAllTransponderTypen () {
         return getLazyList(TransponderTyp.class, this.getDependants(TransponderTyp.class));
    }
    
    /**
     * Creates a transponder type owned by this manufacturer from column values keyed by column
     * name, then loads the new object through getObject.
     */
    public TransponderTyp createTransponderTyp (String name) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("a_terminal_hersteller_id", this);
        map.put("name", name);
        
        return (TransponderTyp) this.getObject(this.createObject(TransponderTyp.class, map));
    }
    
    /**
     * Yields true as soon as one transponder type name matches ignoring case. A null name matches
     * none of them, so it yields false.
     */
    public Boolean isTransponderTypNameInUse(String name) {
        if (!isServer()) {
           return (Boolean) this.executeOnServer(name);
        }
                
        List<TransponderTyp> liste = getAllTransponderTypen();
        Iterator<TransponderTyp> i = liste.iterator();
        TransponderTyp thisTransponderTyp;
        while(i.hasNext()) {
            thisTransponderTyp = i.next();
            if (thisTransponderTyp.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Collects the transponders of every transponder type into one new list, grouped by type in
     * the order the types are listed.
     */
    public List<Transponder> getAllTransponder () {
        if (!isServer()) {
           return (List<Transponder>) executeOnServer();
        }
        List<Transponder> ret = new LinkedList<Transponder>();
        List<TransponderTyp> list = getAllTransponderTypen();
        for (TransponderTyp transponderTyp : list) {
            ret.addAll(transponderTyp.getAllTransponder());
        }
        return ret;
    }
    
    public Boolean IsTransponderNummerInUse(Long nummer) {
        return !getAllTransponderWithNummer(nummer).isEmpty();
    }
    
    /**
     * The expression joins each transponder to its type and each type to this manufacturer, then
     * keeps rows with this manufacturer's id and the given number. The from list names the three
     * classes whose tables the expression refers to.
     */
    public List<Transponder> getAllTransponderWithNummer (Long nummer) {
        String selectionExpression =
                "a_terminal_hersteller.id" +
                        " = "+
                this.getId() +
                " and " +
                "a_terminal_hersteller.id" +
                        " = "+
                "transponder_typ.a_terminal_hersteller_id" +
                " and " +
                "transponder_typ.id" +
                        " = "+
                "transponder.transponder_typ_id" +
                " and " +        
                "transponder.nummer" +
                        " = "+
                nummer;
        List<Class> from = new LinkedList<Class>();
        from.add(Transponder.class);
        from.add(TransponderTyp.class);
        from.add(ATerminalHersteller.class);
        return getAll(Transponder.class, from, selectionExpression, null);
    }

    /**
     * Returns the transponder only when exactly one matches; zero or several matches both give
     * null.
     */
    public Transponder getTransponder (Long transponderNummer) {
        List<Transponder> allTransponderWithNummer = getAllTransponderWithNummer(transponderNummer);
        if (allTransponderWithNummer.size() == 1) {
            return allTransponderWithNummer.get(0);
        }
        return null;
    }
    
    @Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
