/*
 * Maps one row of the projektelement table onto a persistent object. Each column's position in
 * getObjectKeys() is looked up once and kept in a static cache, and getters and setters read and
 * write the row through getDataElement, setDataElement or setDataElementAndLog. Columns that hold
 * ids of other rows are exposed as objects: they are resolved with getObject on read and reduced
 * to getId() on write, and each has an abstract checkDeletionForColumn method that subclasses
 * implement. checkDeletion works in the reverse direction. For each table and column listed in it,
 * a fork/join task asks every object that getGreedyList loads for its own deletion entry, attaches
 * that entry under the current one and recurses into it. Because the index caches are static,
 * every instance and subclass shares one position per column.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean für Datenbanktabelle {@code projektelement}.
 */
public abstract class ProjektelementBean extends PersistentAdmileoObject implements ProjektelementBeanConstants {
	/**
	 * Returns true with no condition. Because it is static, the answer belongs to the class and
	 * not to any one project element.
	 */
	public static boolean isCreationLogged() {
	    return true;
    }
	
	/**
	 * Builds the part of the deletion-check tree that hangs below currentObjectEntry. Each task
	 * loads the objects of one table for one column, lets each object produce its entry through a
	 * column-specific checkDeletionForColumn method, and attaches that entry as a child. When the
	 * child is accepted, the task runs the full check on that object. The superclass check runs on
	 * the same entry only after every task has finished.
	 */
	@Override
	public void checkDeletion(ForkJoinPool fjp, DeletionCheckResultEntry currentObjectEntry) {
        // Checked before any task is built. A run that is already cancelled adds no children and
        // also skips the superclass check, because this return leaves the whole method.
        if (getAsync().isCancelled())
            return;

        // Holds one RecursiveAction per table and column pair, 45 in all. None of them runs until
        // invokeAll is called, so building the list does no loading.
        List<RecursiveAction> tasks = new ArrayList<RecursiveAction>();

        // First of 45 tasks with the same shape, here for arbeitspaket through projektelement_id.
        // Each task loads one table, asks each loaded bean for its entry, attaches that entry and
        // recurses. A change to this pattern has to be made in every task.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // getTypeForTable is called twice with the same table name. The first result is
                // the type passed to getGreedyList. The second goes to getDependancy with the
                // column name, and the list from getDependencies() on that result becomes the
                // second argument of getGreedyList.
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("arbeitspaket"),
                		getDependancy(getTypeForTable("arbeitspaket") , "projektelement_id").getDependencies());
                // An empty list ends the loop at once, and this task then adds no child to
                // currentObjectEntry.
                for (PersistentAdmileoObject object : objects) {
                    // Checked again for each object, so a long list stops partway through. The
                    // return ends only this task; the other tasks read the flag on their own and
                    // finish separately.
                    if (getAsync().isCancelled())
                        return;

                    // The cast must match the table named above. A mismatch throws
                    // ClassCastException inside the task, and invokeAll rethrows it to whoever
                    // called checkDeletion. The entry returned here is built by the referencing
                    // bean, not by this element.
                    DeletionCheckResultEntry tmpEntry = ((ArbeitspaketBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    // The boolean from addChild controls recursion. Only a child accepted under
                    // currentObjectEntry is checked further, so false stops the descent at this
                    // object. Several tasks call addChild on the same entry at the same time.
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles bl_banf_position_kontierung through projektelement_id. Each object loaded here
        // is cast to BlBanfPositionKontierungBean, and its own
        // checkDeletionForColumnProjektelementId supplies the child entry.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("bl_banf_position_kontierung"),
                		getDependancy(getTypeForTable("bl_banf_position_kontierung") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((BlBanfPositionKontierungBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles bl_bestellung_position_kontierung through projektelement_id, with the same steps
        // as the arbeitspaket task. Only the table name and the bean cast differ.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("bl_bestellung_position_kontierung"),
                		getDependancy(getTypeForTable("bl_bestellung_position_kontierung") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((BlBestellungPositionKontierungBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles bl_import through projektelement_id. Each child entry comes from BlImportBean,
        // and an accepted child is then checked through its own checkDeletion.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("bl_import"),
                		getDependancy(getTypeForTable("bl_import") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((BlImportBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles budget through projektelement_id. If the list is empty, no budget child appears
        // under currentObjectEntry.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("budget"),
                		getDependancy(getTypeForTable("budget") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((BudgetBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles intern_position through projektelement_id. Each object is cast to
        // InternPositionBean before its entry is requested.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("intern_position"),
                		getDependancy(getTypeForTable("intern_position") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((InternPositionBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles kosten_verteilungs_konfig_kontoklasse through projektelement_id. The loaded
        // beans are cast to KostenVerteilungsKonfigKontoklasseBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("kosten_verteilungs_konfig_kontoklasse"),
                		getDependancy(getTypeForTable("kosten_verteilungs_konfig_kontoklasse") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((KostenVerteilungsKonfigKontoklasseBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles kosten_verteilungs_konfig_projektelement through projektelement_id. This is a
        // separate table and bean from the kontoklasse task above, even though the names overlap.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("kosten_verteilungs_konfig_projektelement"),
                		getDependancy(getTypeForTable("kosten_verteilungs_konfig_projektelement") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((KostenVerteilungsKonfigProjektelementBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles kosten_verteilungs_position through projektelement_id, with children built by
        // KostenVerteilungsPositionBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("kosten_verteilungs_position"),
                		getDependancy(getTypeForTable("kosten_verteilungs_position") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((KostenVerteilungsPositionBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles kostenaenderung, one of the tasks whose column is not projektelement_id. It goes
        // through projektelement_ziel_id, and the method called below is the matching ZielId
        // variant.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("kostenaenderung"),
                		getDependancy(getTypeForTable("kostenaenderung") , "projektelement_ziel_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    // The method name has to follow the column given to getDependancy above. The
                    // ZielId variant pairs with projektelement_ziel_id.
                    DeletionCheckResultEntry tmpEntry = ((KostenaenderungBean)object).checkDeletionForColumnProjektelementZielId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles mdm_meldungsdaten through projektelement_id. Each object becomes a
        // MdmMeldungsdatenBean child when addChild accepts it.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("mdm_meldungsdaten"),
                		getDependancy(getTypeForTable("mdm_meldungsdaten") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((MdmMeldungsdatenBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles montecarlo_ergebnis_haeufigkeit through projektelement_id, using
        // MontecarloErgebnisHaeufigkeitBean for the entry.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("montecarlo_ergebnis_haeufigkeit"),
                		getDependancy(getTypeForTable("montecarlo_ergebnis_haeufigkeit") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((MontecarloErgebnisHaeufigkeitBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles montecarlo_variable through projektelement_id. This is a different table from
        // the haeufigkeit task above.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("montecarlo_variable"),
                		getDependancy(getTypeForTable("montecarlo_variable") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((MontecarloVariableBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // First of two netzplan tasks. This one goes through the projekt_id column and calls
        // checkDeletionForColumnProjektId, so netzplan rows linked through that column are handled
        // here.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("netzplan"),
                		getDependancy(getTypeForTable("netzplan") , "projekt_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((NetzplanBean)object).checkDeletionForColumnProjektId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Second netzplan task, through projektelement_id. It runs alongside the projekt_id task,
        // and each task calls its own column-specific method on NetzplanBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("netzplan"),
                		getDependancy(getTypeForTable("netzplan") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    // Calls the ProjektelementId variant, unlike the ProjektId call in the other
                    // netzplan task.
                    DeletionCheckResultEntry tmpEntry = ((NetzplanBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles osb through projektelement_id, with entries from OsbBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("osb"),
                		getDependancy(getTypeForTable("osb") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((OsbBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles osb_value through projektelement_id. This is separate from the osb task, with
        // its own bean type OsbValueBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("osb_value"),
                		getDependancy(getTypeForTable("osb_value") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((OsbValueBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles personaleinsatz through projektelement_id. Each object is cast to
        // PersonaleinsatzBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("personaleinsatz"),
                		getDependancy(getTypeForTable("personaleinsatz") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((PersonaleinsatzBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles plankostenspeicher through projektelement_id. Children are built by
        // PlankostenspeicherBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("plankostenspeicher"),
                		getDependancy(getTypeForTable("plankostenspeicher") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((PlankostenspeicherBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles planwert through projektelement_id, with entries from PlanwertBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("planwert"),
                		getDependancy(getTypeForTable("planwert") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((PlanwertBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles ppm_bewertung through projektelement_id, cast to PpmBewertungBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("ppm_bewertung"),
                		getDependancy(getTypeForTable("ppm_bewertung") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((PpmBewertungBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles ppm_werte through projektelement_id, cast to PpmWerteBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("ppm_werte"),
                		getDependancy(getTypeForTable("ppm_werte") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((PpmWerteBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles project_query through projektelement_id, with children from ProjectQueryBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("project_query"),
                		getDependancy(getTypeForTable("project_query") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((ProjectQueryBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // First of four tasks that load projektelement itself, here through aktives_projekt_id.
        // The objects are ProjektelementBean, so the recursion below enters this same
        // checkDeletion for each accepted element and descends again from there.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("projektelement"),
                		getDependancy(getTypeForTable("projektelement") , "aktives_projekt_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    // Calls an abstract method declared in this class. The implementation that
                    // runs is the one of the loaded element's own subclass.
                    DeletionCheckResultEntry tmpEntry = ((ProjektelementBean)object).checkDeletionForColumnAktivesProjektId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles project elements linked through projektidee_id. They are checked with
        // checkDeletionForColumnProjektideeId, which is declared abstract further down in this
        // class.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("projektelement"),
                		getDependancy(getTypeForTable("projektelement") , "projektidee_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((ProjektelementBean)object).checkDeletionForColumnProjektideeId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles project elements whose projektelement_id column points here. Each accepted child
        // runs this same method, so the check descends one level per recursive call.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("projektelement"),
                		getDependancy(getTypeForTable("projektelement") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    // Uses the ProjektelementId method declared at the end of this class and
                    // passes the parent's entry as currentObjectEntry.
                    DeletionCheckResultEntry tmpEntry = ((ProjektelementBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles project elements linked through projektelement_template_id, with entries from
        // checkDeletionForColumnProjektelementTemplateId of this class.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("projektelement"),
                		getDependancy(getTypeForTable("projektelement") , "projektelement_template_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((ProjektelementBean)object).checkDeletionForColumnProjektelementTemplateId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // First of two risiko tasks, through betroffenes_element_id. It calls the
        // BetroffenesElementId variant on RisikoBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("risiko"),
                		getDependancy(getTypeForTable("risiko") , "betroffenes_element_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((RisikoBean)object).checkDeletionForColumnBetroffenesElementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Second risiko task, through projektelement_id. It runs independently of the
        // betroffenes_element_id task and uses the ProjektelementId method.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("risiko"),
                		getDependancy(getTypeForTable("risiko") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((RisikoBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles sd_beleg through projektelement_id, with entries from SdBelegBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("sd_beleg"),
                		getDependancy(getTypeForTable("sd_beleg") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((SdBelegBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles statusbericht_projektelement through projektelement_id. Each object is cast to
        // StatusberichtProjektelementBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("statusbericht_projektelement"),
                		getDependancy(getTypeForTable("statusbericht_projektelement") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((StatusberichtProjektelementBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles storno_buchung through projektelement_id, with children from StornoBuchungBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("storno_buchung"),
                		getDependancy(getTypeForTable("storno_buchung") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((StornoBuchungBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // First of two terminverkettung_projektelement tasks, through vorgaenger_id. It uses
        // checkDeletionForColumnVorgaengerId.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("terminverkettung_projektelement"),
                		getDependancy(getTypeForTable("terminverkettung_projektelement") , "vorgaenger_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((TerminverkettungProjektelementBean)object).checkDeletionForColumnVorgaengerId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Second terminverkettung_projektelement task, through nachfolger_id. It uses
        // checkDeletionForColumnNachfolgerId.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("terminverkettung_projektelement"),
                		getDependancy(getTypeForTable("terminverkettung_projektelement") , "nachfolger_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((TerminverkettungProjektelementBean)object).checkDeletionForColumnNachfolgerId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles workflow through projektelement_id, with entries from WorkflowBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("workflow"),
                		getDependancy(getTypeForTable("workflow") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((WorkflowBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles x_persoenlicher_ordnungsknoten_wertebereich_projektelement through
        // projektelement_id. The long table name appears in both getTypeForTable calls.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_projektelement"),
                		getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_projektelement") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((XPersoenlicherOrdnungsknotenWertebereichProjektelementBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles x_portfolio_projektelement through projektelement_id, cast to
        // XPortfolioProjektelementBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("x_portfolio_projektelement"),
                		getDependancy(getTypeForTable("x_portfolio_projektelement") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((XPortfolioProjektelementBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles x_projekt_konto through projektelement_id, with children from XProjektKontoBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("x_projekt_konto"),
                		getDependancy(getTypeForTable("x_projekt_konto") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((XProjektKontoBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles x_projekt_lieferleistungsart through projektelement_id, cast to
        // XProjektLieferleistungsartBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("x_projekt_lieferleistungsart"),
                		getDependancy(getTypeForTable("x_projekt_lieferleistungsart") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((XProjektLieferleistungsartBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles x_projektelement_firmenrolle_person through projektelement_id, cast to
        // XProjektelementFirmenrollePersonBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("x_projektelement_firmenrolle_person"),
                		getDependancy(getTypeForTable("x_projektelement_firmenrolle_person") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((XProjektelementFirmenrollePersonBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles x_projektelement_massnahme through projektelement_id, with entries from
        // XProjektelementMassnahmeBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("x_projektelement_massnahme"),
                		getDependancy(getTypeForTable("x_projektelement_massnahme") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((XProjektelementMassnahmeBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles x_projektelement_risiko through projektelement_id. This is separate from the two
        // risiko tasks above.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("x_projektelement_risiko"),
                		getDependancy(getTypeForTable("x_projektelement_risiko") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((XProjektelementRisikoBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles x_projektidee_bewertung through projektelement_id, cast to
        // XProjektideeBewertungBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("x_projektidee_bewertung"),
                		getDependancy(getTypeForTable("x_projektidee_bewertung") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((XProjektideeBewertungBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Handles xml_exportobjekt through projektelement_id, with children from
        // XmlExportobjektBean.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("xml_exportobjekt"),
                		getDependancy(getTypeForTable("xml_exportobjekt") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((XmlExportobjektBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

        // Last task, for zeitlinie through projektelement_id. The order in which tasks are added
        // does not fix the order in which they run or the order in which children reach
        // currentObjectEntry.
        tasks.add(new RecursiveAction() {
            @Override
            protected void compute() {
                LazyList<PersistentAdmileoObject> objects = getGreedyList(getTypeForTable("zeitlinie"),
                		getDependancy(getTypeForTable("zeitlinie") , "projektelement_id").getDependencies());
                for (PersistentAdmileoObject object : objects) {
                    if (getAsync().isCancelled())
                        return;

                    DeletionCheckResultEntry tmpEntry = ((ZeitlinieBean)object).checkDeletionForColumnProjektelementId(currentObjectEntry);
                    if (currentObjectEntry.addChild(tmpEntry))
                        object.checkDeletion(fjp, tmpEntry);
                }
            }
        });

		// Forks every task and returns only once all are done, rethrowing an unchecked exception
		// if any task throws one. The tasks run in the pool of the calling worker thread, or in
		// the common pool when the caller is not a pool worker. fjp itself is only passed down to
		// the recursive checkDeletion calls.
		RecursiveAction.invokeAll(tasks);
		// Runs after all dependent entries have been attached, on the same entry. It also runs
		// when a cancellation stopped the tasks partway, because no cancellation check follows
		// invokeAll.
		super.checkDeletion(fjp, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means the index has not been looked up yet. The field is static, so the
     * first instance that asks fixes the position for every instance and subclass. That works only
     * if getObjectKeys() lists the columns in the same order for all of them.
     */
    private static int exportGdiCostcentreIdIndex = Integer.MAX_VALUE;

	/**
	 * indexOf returns -1 when the key list lacks the column. That -1 is cached like any other
	 * value, so a missing column is not looked up again. Two threads that arrive first may both
	 * compute and store the index, and with the same key order they store the same number.
	 */
	private int getExportGdiCostcentreIdIndex() {
		if (exportGdiCostcentreIdIndex == Integer.MAX_VALUE)
			exportGdiCostcentreIdIndex = getObjectKeys().indexOf("export_gdi_costcentre_id");
		return exportGdiCostcentreIdIndex;
	}

	/**
	 * Declared for the reference column export_gdi_costcentre_id and implemented by subclasses. As
	 * the calls in checkDeletion show for the sibling methods, it receives the entry of the object
	 * being checked and returns the entry this element contributes.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnExportGdiCostcentreId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored id as a Long and resolves it with getObject. A null column returns null
	 * without any lookup, so a missing reference and an unset one look the same here.
	 */
	protected PersistentEMPSObject getExportGdiCostcentreId() {
		int index = getExportGdiCostcentreIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * The row keeps only newObj.getId(), never the object itself. Passing null clears the column.
	 * This write goes through setDataElement, without the logging call that some other reference
	 * setters use.
	 */
	protected void setExportGdiCostcentreId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("export_gdi_costcentre_id", null);
		else
			setDataElement("export_gdi_costcentre_id", newObj.getId());
	}

    /**
     * Cache for the status_date column position. It starts as Integer.MAX_VALUE until the first
     * read.
     */
    private static int statusDateIndex = Integer.MAX_VALUE;

	private int getStatusDateIndex() {
		if (statusDateIndex == Integer.MAX_VALUE)
			statusDateIndex = getObjectKeys().indexOf("status_date");
		return statusDateIndex;
	}

	/**
	 * Returns the element cast to DateUtil, or null when the column is empty.
	 */
	public de.belnevex.base.util.DateUtil getStatusDate() {
		int index = getStatusDateIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	
	/**
	 * Passes the Date to setDataElement as given, without the getOnlyDate() conversion that
	 * setAnfangsterminStart and the other truncating date setters apply.
	 */
	public void setStatusDate(java.util.Date statusDate) {
		setDataElement("status_date", statusDate);
	}

    private static int statusStringIndex = Integer.MAX_VALUE;

	private int getStatusStringIndex() {
		if (statusStringIndex == Integer.MAX_VALUE)
			statusStringIndex = getObjectKeys().indexOf("status_string");
		return statusStringIndex;
	}

	/**
	 * Returns the raw element as Object, with no cast, so the stored type has to be known by
	 * whoever reads it.
	 */
	public Object getStatusString() {
		int index = getStatusStringIndex();
		return getDataElement(index);
	}
	
	/**
	 * A logged write with false as the third argument, like every logged plain-value setter in
	 * this class. The reference setters that log pass true.
	 */
	public void setStatusString(Object statusString) {
		setDataElementAndLog("status_string", statusString, false);
	}

    private static int parentSapIdentifierIndex = Integer.MAX_VALUE;

	private int getParentSapIdentifierIndex() {
		if (parentSapIdentifierIndex == Integer.MAX_VALUE)
			parentSapIdentifierIndex = getObjectKeys().indexOf("parent_sap_identifier");
		return parentSapIdentifierIndex;
	}

	/**
	 * Cast to String. A null column gives null.
	 */
	public String getParentSapIdentifier() {
		int index = getParentSapIdentifierIndex();
		return (String)getDataElement(index);
	}
	
	/**
	 * Plain write without logging, the same as setSapIdentifier below.
	 */
	public void setParentSapIdentifier(String parentSapIdentifier) {
		setDataElement("parent_sap_identifier", parentSapIdentifier);
	}

    private static int dlPlanungsstrategieTopdownIndex = Integer.MAX_VALUE;

	private int getDlPlanungsstrategieTopdownIndex() {
		if (dlPlanungsstrategieTopdownIndex == Integer.MAX_VALUE)
			dlPlanungsstrategieTopdownIndex = getObjectKeys().indexOf("dl_planungsstrategie_topdown");
		return dlPlanungsstrategieTopdownIndex;
	}

	/**
	 * A boxed Boolean, so the column has three states: true, false and null when unset.
	 */
	public Boolean getDlPlanungsstrategieTopdown() {
		int index = getDlPlanungsstrategieTopdownIndex();
		return (Boolean)getDataElement(index);
	}
	
	/**
	 * Logged with false, so a change to this flag goes through setDataElementAndLog rather than a
	 * plain write.
	 */
	public void setDlPlanungsstrategieTopdown(Boolean dlPlanungsstrategieTopdown) {
		setDataElementAndLog("dl_planungsstrategie_topdown", dlPlanungsstrategieTopdown, false);
	}

    private static int kapPlanungszustandPersonIdIndex = Integer.MAX_VALUE;

	private int getKapPlanungszustandPersonIdIndex() {
		if (kapPlanungszustandPersonIdIndex == Integer.MAX_VALUE)
			kapPlanungszustandPersonIdIndex = getObjectKeys().indexOf("kap_planungszustand_person_id");
		return kapPlanungszustandPersonIdIndex;
	}

	/**
	 * Implemented by subclasses for the kap_planungszustand_person_id reference, with the same
	 * contract as the other checkDeletionForColumn methods.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKapPlanungszustandPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves kap_planungszustand_person_id through getObject. A null id returns null.
	 */
	protected PersistentEMPSObject getKapPlanungszustandPersonId() {
		int index = getKapPlanungszustandPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * Keeps only the id of the given object. Null clears the reference. Not logged.
	 */
	protected void setKapPlanungszustandPersonId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("kap_planungszustand_person_id", null);
		else
			setDataElement("kap_planungszustand_person_id", newObj.getId());
	}

    private static int projektnummerStrategieNameIndex = Integer.MAX_VALUE;

	private int getProjektnummerStrategieNameIndex() {
		if (projektnummerStrategieNameIndex == Integer.MAX_VALUE)
			projektnummerStrategieNameIndex = getObjectKeys().indexOf("projektnummer_strategie_name");
		return projektnummerStrategieNameIndex;
	}

	/**
	 * Like getStatusString, this returns Object with no cast.
	 */
	public Object getProjektnummerStrategieName() {
		int index = getProjektnummerStrategieNameIndex();
		return getDataElement(index);
	}
	
	/**
	 * Accepts any Object and stores it unchanged with setDataElement.
	 */
	public void setProjektnummerStrategieName(Object projektnummerStrategieName) {
		setDataElement("projektnummer_strategie_name", projektnummerStrategieName);
	}

    private static int sapIdentifierIndex = Integer.MAX_VALUE;

	private int getSapIdentifierIndex() {
		if (sapIdentifierIndex == Integer.MAX_VALUE)
			sapIdentifierIndex = getObjectKeys().indexOf("sap_identifier");
		return sapIdentifierIndex;
	}

	/**
	 * Cast to String. Null when the column holds null.
	 */
	public String getSapIdentifier() {
		int index = getSapIdentifierIndex();
		return (String)getDataElement(index);
	}
	
	public void setSapIdentifier(String sapIdentifier) {
		setDataElement("sap_identifier", sapIdentifier);
	}

    private static int projektnummerFullIndex = Integer.MAX_VALUE;

	private int getProjektnummerFullIndex() {
		if (projektnummerFullIndex == Integer.MAX_VALUE)
			projektnummerFullIndex = getObjectKeys().indexOf("projektnummer_full");
		return projektnummerFullIndex;
	}

	/**
	 * String read of projektnummer_full.
	 */
	public String getProjektnummerFull() {
		int index = getProjektnummerFullIndex();
		return (String)getDataElement(index);
	}
	
	/**
	 * A logged write with false, unlike setSapIdentifier and setParentSapIdentifier, which write
	 * without logging.
	 */
	public void setProjektnummerFull(String projektnummerFull) {
		setDataElementAndLog("projektnummer_full", projektnummerFull, false);
	}

    private static int stundensatzFuerPrognoseIndex = Integer.MAX_VALUE;

	private int getStundensatzFuerPrognoseIndex() {
		if (stundensatzFuerPrognoseIndex == Integer.MAX_VALUE)
			stundensatzFuerPrognoseIndex = getObjectKeys().indexOf("stundensatz_fuer_prognose");
		return stundensatzFuerPrognoseIndex;
	}

	/**
	 * A boxed Double, so null comes back as null instead of zero.
	 */
	public Double getStundensatzFuerPrognose() {
		int index = getStundensatzFuerPrognoseIndex();
		return (Double)getDataElement(index);
	}
	
	public void setStundensatzFuerPrognose(Double stundensatzFuerPrognose) {
		setDataElement("stundensatz_fuer_prognose", stundensatzFuerPrognose);
	}

    private static int auftragswertIndex = Integer.MAX_VALUE;

	private int getAuftragswertIndex() {
		if (auftragswertIndex == Integer.MAX_VALUE)
			auftragswertIndex = getObjectKeys().indexOf("auftragswert");
		return auftragswertIndex;
	}

	/**
	 * A boxed Double read of auftragswert. Null when unset.
	 */
	public Double getAuftragswert() {
		int index = getAuftragswertIndex();
		return (Double)getDataElement(index);
	}
	
	public void setAuftragswert(Double auftragswert) {
		setDataElement("auftragswert", auftragswert);
	}

    private static int isRisikopufferIndex = Integer.MAX_VALUE;

	private int getIsRisikopufferIndex() {
		if (isRisikopufferIndex == Integer.MAX_VALUE)
			isRisikopufferIndex = getObjectKeys().indexOf("is_risikopuffer");
		return isRisikopufferIndex;
	}

	/**
	 * Boolean read of is_risikopuffer. It can be null.
	 */
	public Boolean getIsRisikopuffer() {
		int index = getIsRisikopufferIndex();
		return (Boolean)getDataElement(index);
	}
	
	public void setIsRisikopuffer(Boolean isRisikopuffer) {
		setDataElement("is_risikopuffer", isRisikopuffer);
	}

    /**
     * Cache for projektidee_id. This is one of the columns that the projektelement tasks in
     * checkDeletion also use.
     */
    private static int projektideeIdIndex = Integer.MAX_VALUE;

	private int getProjektideeIdIndex() {
		if (projektideeIdIndex == Integer.MAX_VALUE)
			projektideeIdIndex = getObjectKeys().indexOf("projektidee_id");
		return projektideeIdIndex;
	}

	/**
	 * Called from checkDeletion on every project element loaded through projektidee_id, with the
	 * entry of the element being checked. The entry it returns is added as a child there.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektideeId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves projektidee_id with getObject. A null id returns null.
	 */
	protected PersistentEMPSObject getProjektideeId() {
		int index = getProjektideeIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	protected void setProjektideeId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("projektidee_id", null);
		else
			setDataElement("projektidee_id", newObj.getId());
	}

    private static int erstellerPersonIdIndex = Integer.MAX_VALUE;

	private int getErstellerPersonIdIndex() {
		if (erstellerPersonIdIndex == Integer.MAX_VALUE)
			erstellerPersonIdIndex = getObjectKeys().indexOf("ersteller_person_id");
		return erstellerPersonIdIndex;
	}

	/**
	 * Subclass hook for the ersteller_person_id reference. It has the same contract as the other
	 * checkDeletionForColumn methods.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnErstellerPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns the object behind ersteller_person_id, or null when the column is empty.
	 */
	protected PersistentEMPSObject getErstellerPersonId() {
		int index = getErstellerPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * Stores newObj.getId() or null. Not logged.
	 */
	protected void setErstellerPersonId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("ersteller_person_id", null);
		else
			setDataElement("ersteller_person_id", newObj.getId());
	}

    private static int lastExportHIndex = Integer.MAX_VALUE;

	private int getLastExportHIndex() {
		if (lastExportHIndex == Integer.MAX_VALUE)
			lastExportHIndex = getObjectKeys().indexOf("last_export_h");
		return lastExportHIndex;
	}

	/**
	 * Returns last_export_h as a DateUtil, or null.
	 */
	public de.belnevex.base.util.DateUtil getLastExportH() {
		int index = getLastExportHIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	
	/**
	 * Stores the given Date without calling getOnlyDate().
	 */
	public void setLastExportH(java.util.Date lastExportH) {
		setDataElement("last_export_h", lastExportH);
	}

    private static int buchungGesperrtPersonIdIndex = Integer.MAX_VALUE;

	private int getBuchungGesperrtPersonIdIndex() {
		if (buchungGesperrtPersonIdIndex == Integer.MAX_VALUE)
			buchungGesperrtPersonIdIndex = getObjectKeys().indexOf("buchung_gesperrt_person_id");
		return buchungGesperrtPersonIdIndex;
	}

	/**
	 * Implemented by subclasses for buchung_gesperrt_person_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBuchungGesperrtPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves buchung_gesperrt_person_id with getObject. Null stays null.
	 */
	protected PersistentEMPSObject getBuchungGesperrtPersonId() {
		int index = getBuchungGesperrtPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	protected void setBuchungGesperrtPersonId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("buchung_gesperrt_person_id", null);
		else
			setDataElement("buchung_gesperrt_person_id", newObj.getId());
	}

    private static int planungsmethodeStrIndex = Integer.MAX_VALUE;

	private int getPlanungsmethodeStrIndex() {
		if (planungsmethodeStrIndex == Integer.MAX_VALUE)
			planungsmethodeStrIndex = getObjectKeys().indexOf("planungsmethode_str");
		return planungsmethodeStrIndex;
	}

	/**
	 * String read of planungsmethode_str.
	 */
	public String getPlanungsmethodeStr() {
		int index = getPlanungsmethodeStrIndex();
		return (String)getDataElement(index);
	}
	
	/**
	 * A logged write with false, like setProjektTypStr below.
	 */
	public void setPlanungsmethodeStr(String planungsmethodeStr) {
		setDataElementAndLog("planungsmethode_str", planungsmethodeStr, false);
	}

    private static int projektTypStrIndex = Integer.MAX_VALUE;

	private int getProjektTypStrIndex() {
		if (projektTypStrIndex == Integer.MAX_VALUE)
			projektTypStrIndex = getObjectKeys().indexOf("projekt_typ_str");
		return projektTypStrIndex;
	}

	public String getProjektTypStr() {
		int index = getProjektTypStrIndex();
		return (String)getDataElement(index);
	}
	
	public void setProjektTypStr(String projektTypStr) {
		setDataElementAndLog("projekt_typ_str", projektTypStr, false);
	}

    private static int endZeitmarkePufferzeitIndex = Integer.MAX_VALUE;

	private int getEndZeitmarkePufferzeitIndex() {
		if (endZeitmarkePufferzeitIndex == Integer.MAX_VALUE)
			endZeitmarkePufferzeitIndex = getObjectKeys().indexOf("end_zeitmarke_pufferzeit");
		return endZeitmarkePufferzeitIndex;
	}

	/**
	 * Unboxes the stored Long into a primitive long, so an element holding null throws
	 * NullPointerException here instead of returning a value.
	 */
	public long getEndZeitmarkePufferzeit() {
		int index = getEndZeitmarkePufferzeitIndex();
		return (Long)getDataElement(index);
	}
	
	/**
	 * The primitive argument is autoboxed to Long, so this setter cannot clear the column to null.
	 */
	public void setEndZeitmarkePufferzeit(long endZeitmarkePufferzeit) {
		setDataElement("end_zeitmarke_pufferzeit", endZeitmarkePufferzeit);
	}

    private static int startZeitmarkePufferzeitIndex = Integer.MAX_VALUE;

	private int getStartZeitmarkePufferzeitIndex() {
		if (startZeitmarkePufferzeitIndex == Integer.MAX_VALUE)
			startZeitmarkePufferzeitIndex = getObjectKeys().indexOf("start_zeitmarke_pufferzeit");
		return startZeitmarkePufferzeitIndex;
	}

	/**
	 * Same unboxing as getEndZeitmarkePufferzeit: a null element throws NullPointerException.
	 */
	public long getStartZeitmarkePufferzeit() {
		int index = getStartZeitmarkePufferzeitIndex();
		return (Long)getDataElement(index);
	}
	
	public void setStartZeitmarkePufferzeit(long startZeitmarkePufferzeit) {
		setDataElement("start_zeitmarke_pufferzeit", startZeitmarkePufferzeit);
	}

    private static int projektelementTemplateIdIndex = Integer.MAX_VALUE;

	private int getProjektelementTemplateIdIndex() {
		if (projektelementTemplateIdIndex == Integer.MAX_VALUE)
			projektelementTemplateIdIndex = getObjectKeys().indexOf("projektelement_template_id");
		return projektelementTemplateIdIndex;
	}

	/**
	 * Called from checkDeletion on project elements loaded through projektelement_template_id. It
	 * receives the entry of the element whose check is running.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementTemplateId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves projektelement_template_id with getObject. A null id returns null.
	 */
	protected PersistentEMPSObject getProjektelementTemplateId() {
		int index = getProjektelementTemplateIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * Keeps only the template's id, or null. Not logged.
	 */
	protected void setProjektelementTemplateId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("projektelement_template_id", null);
		else
			setDataElement("projektelement_template_id", newObj.getId());
	}

    private static int isTemplateIndex = Integer.MAX_VALUE;

	private int getIsTemplateIndex() {
		if (isTemplateIndex == Integer.MAX_VALUE)
			isTemplateIndex = getObjectKeys().indexOf("is_template");
		return isTemplateIndex;
	}

	/**
	 * A boxed Boolean, so null is possible, unlike the primitive getters for is_editable and
	 * is_p_knoten.
	 */
	public Boolean getIsTemplate() {
		int index = getIsTemplateIndex();
		return (Boolean)getDataElement(index);
	}
	
	public void setIsTemplate(Boolean isTemplate) {
		setDataElement("is_template", isTemplate);
	}

    private static int countryIdIndex = Integer.MAX_VALUE;

	private int getCountryIdIndex() {
		if (countryIdIndex == Integer.MAX_VALUE)
			countryIdIndex = getObjectKeys().indexOf("country_id");
		return countryIdIndex;
	}

	/**
	 * Implemented by subclasses for the country_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCountryId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves country_id with getObject. Null stays null.
	 */
	protected PersistentEMPSObject getCountryId() {
		int index = getCountryIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	protected void setCountryId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("country_id", null);
		else
			setDataElement("country_id", newObj.getId());
	}

    private static int buCodeIdIndex = Integer.MAX_VALUE;

	private int getBuCodeIdIndex() {
		if (buCodeIdIndex == Integer.MAX_VALUE)
			buCodeIdIndex = getObjectKeys().indexOf("bu_code_id");
		return buCodeIdIndex;
	}

	/**
	 * Implemented by subclasses for the bu_code_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBuCodeId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns the object behind bu_code_id, or null.
	 */
	protected PersistentEMPSObject getBuCodeId() {
		int index = getBuCodeIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	protected void setBuCodeId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("bu_code_id", null);
		else
			setDataElement("bu_code_id", newObj.getId());
	}

    private static int aAuftragsTypIdIndex = Integer.MAX_VALUE;

	private int getAAuftragsTypIdIndex() {
		if (aAuftragsTypIdIndex == Integer.MAX_VALUE)
			aAuftragsTypIdIndex = getObjectKeys().indexOf("a_auftrags_typ_id");
		return aAuftragsTypIdIndex;
	}

	/**
	 * Implemented by subclasses for the a_auftrags_typ_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAAuftragsTypId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves a_auftrags_typ_id with getObject. Null stays null.
	 */
	protected PersistentEMPSObject getAAuftragsTypId() {
		int index = getAAuftragsTypIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	protected void setAAuftragsTypId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("a_auftrags_typ_id", null);
		else
			setDataElement("a_auftrags_typ_id", newObj.getId());
	}

    private static int nameErweitertIndex = Integer.MAX_VALUE;

	private int getNameErweitertIndex() {
		if (nameErweitertIndex == Integer.MAX_VALUE)
			nameErweitertIndex = getObjectKeys().indexOf("name_erweitert");
		return nameErweitertIndex;
	}

	/**
	 * String read of name_erweitert. Its setter writes without logging, while setName logs.
	 */
	public String getNameErweitert() {
		int index = getNameErweitertIndex();
		return (String)getDataElement(index);
	}
	
	public void setNameErweitert(String nameErweitert) {
		setDataElement("name_erweitert", nameErweitert);
	}

    private static int rechteAutomatischExportierenIndex = Integer.MAX_VALUE;

	private int getRechteAutomatischExportierenIndex() {
		if (rechteAutomatischExportierenIndex == Integer.MAX_VALUE)
			rechteAutomatischExportierenIndex = getObjectKeys().indexOf("rechte_automatisch_exportieren");
		return rechteAutomatischExportierenIndex;
	}

	/**
	 * The primitive return unboxes the stored Boolean, so a null element throws
	 * NullPointerException.
	 */
	public boolean getRechteAutomatischExportieren() {
		int index = getRechteAutomatischExportierenIndex();
		return (Boolean)getDataElement(index);
	}
	
	/**
	 * The primitive argument is always boxed, so this setter cannot store null.
	 */
	public void setRechteAutomatischExportieren(boolean rechteAutomatischExportieren) {
		setDataElement("rechte_automatisch_exportieren", rechteAutomatischExportieren);
	}

    private static int uebertragenErpIndex = Integer.MAX_VALUE;

	private int getUebertragenErpIndex() {
		if (uebertragenErpIndex == Integer.MAX_VALUE)
			uebertragenErpIndex = getObjectKeys().indexOf("uebertragen_erp");
		return uebertragenErpIndex;
	}

	/**
	 * A boxed Long, so null passes through unchanged.
	 */
	public Long getUebertragenErp() {
		int index = getUebertragenErpIndex();
		return (Long)getDataElement(index);
	}
	
	public void setUebertragenErp(Long uebertragenErp) {
		setDataElement("uebertragen_erp", uebertragenErp);
	}

    private static int geleistetErpIndex = Integer.MAX_VALUE;

	private int getGeleistetErpIndex() {
		if (geleistetErpIndex == Integer.MAX_VALUE)
			geleistetErpIndex = getObjectKeys().indexOf("geleistet_erp");
		return geleistetErpIndex;
	}

	/**
	 * A boxed Long read of geleistet_erp. Null when unset.
	 */
	public Long getGeleistetErp() {
		int index = getGeleistetErpIndex();
		return (Long)getDataElement(index);
	}
	
	public void setGeleistetErp(Long geleistetErp) {
		setDataElement("geleistet_erp", geleistetErp);
	}

    private static int aVkgruppeInternIdIndex = Integer.MAX_VALUE;

	private int getAVkgruppeInternIdIndex() {
		if (aVkgruppeInternIdIndex == Integer.MAX_VALUE)
			aVkgruppeInternIdIndex = getObjectKeys().indexOf("a_vkgruppe_intern_id");
		return aVkgruppeInternIdIndex;
	}

	/**
	 * Implemented by subclasses for a_vkgruppe_intern_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAVkgruppeInternId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves a_vkgruppe_intern_id with getObject. A null id returns null.
	 */
	protected PersistentEMPSObject getAVkgruppeInternId() {
		int index = getAVkgruppeInternIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * Both branches log with true, so clearing the reference goes through the same logged path as
	 * setting it. Compare the reference setters that use a plain setDataElement.
	 */
	protected void setAVkgruppeInternId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElementAndLog("a_vkgruppe_intern_id", null, true);
		else
			setDataElementAndLog("a_vkgruppe_intern_id", newObj.getId(), true);
	}

    private static int aCostcentreIdIndex = Integer.MAX_VALUE;

	private int getACostcentreIdIndex() {
		if (aCostcentreIdIndex == Integer.MAX_VALUE)
			aCostcentreIdIndex = getObjectKeys().indexOf("a_costcentre_id");
		return aCostcentreIdIndex;
	}

	/**
	 * Implemented by subclasses for a_costcentre_id. This is a different column from
	 * export_gdi_costcentre_id above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnACostcentreId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getACostcentreId() {
		int index = getACostcentreIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * A logged write with true in both branches, the same as setAVkgruppeInternId.
	 */
	protected void setACostcentreId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElementAndLog("a_costcentre_id", null, true);
		else
			setDataElementAndLog("a_costcentre_id", newObj.getId(), true);
	}

    private static int erpPlanIndex = Integer.MAX_VALUE;

	private int getErpPlanIndex() {
		if (erpPlanIndex == Integer.MAX_VALUE)
			erpPlanIndex = getObjectKeys().indexOf("erp_plan");
		return erpPlanIndex;
	}

	/**
	 * A boxed Long read of erp_plan.
	 */
	public Long getErpPlan() {
		int index = getErpPlanIndex();
		return (Long)getDataElement(index);
	}
	
	public void setErpPlan(Long erpPlan) {
		setDataElement("erp_plan", erpPlan);
	}

    private static int planungszustandPersonIdIndex = Integer.MAX_VALUE;

	private int getPlanungszustandPersonIdIndex() {
		if (planungszustandPersonIdIndex == Integer.MAX_VALUE)
			planungszustandPersonIdIndex = getObjectKeys().indexOf("planungszustand_person_id");
		return planungszustandPersonIdIndex;
	}

	/**
	 * Implemented by subclasses for planungszustand_person_id. This is separate from
	 * kap_planungszustand_person_id above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPlanungszustandPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPlanungszustandPersonId() {
		int index = getPlanungszustandPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * Keeps only the id, or null. Not logged, unlike the person references kaufm and techn further
	 * down.
	 */
	protected void setPlanungszustandPersonId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("planungszustand_person_id", null);
		else
			setDataElement("planungszustand_person_id", newObj.getId());
	}

    private static int projektKnotenStatusIdIndex = Integer.MAX_VALUE;

	private int getProjektKnotenStatusIdIndex() {
		if (projektKnotenStatusIdIndex == Integer.MAX_VALUE)
			projektKnotenStatusIdIndex = getObjectKeys().indexOf("projekt_knoten_status_id");
		return projektKnotenStatusIdIndex;
	}

	/**
	 * Implemented by subclasses for projekt_knoten_status_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektKnotenStatusId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves projekt_knoten_status_id with getObject. Null stays null.
	 */
	protected PersistentEMPSObject getProjektKnotenStatusId() {
		int index = getProjektKnotenStatusIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	protected void setProjektKnotenStatusId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("projekt_knoten_status_id", null);
		else
			setDataElement("projekt_knoten_status_id", newObj.getId());
	}

    private static int aProjektUntertypIndex = Integer.MAX_VALUE;

	private int getAProjektUntertypIndex() {
		if (aProjektUntertypIndex == Integer.MAX_VALUE)
			aProjektUntertypIndex = getObjectKeys().indexOf("a_projekt_untertyp");
		return aProjektUntertypIndex;
	}

	/**
	 * Declared for the a_projekt_untertyp column, whose name has no _id suffix, although it is
	 * read and written as an id like the other references.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAProjektUntertyp(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads a_projekt_untertyp as a Long id and resolves it with getObject.
	 */
	protected PersistentEMPSObject getAProjektUntertyp() {
		int index = getAProjektUntertypIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * A logged write with true, in both branches.
	 */
	protected void setAProjektUntertyp(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElementAndLog("a_projekt_untertyp", null, true);
		else
			setDataElementAndLog("a_projekt_untertyp", newObj.getId(), true);
	}

    private static int anfangsterminEndeIndex = Integer.MAX_VALUE;

	private int getAnfangsterminEndeIndex() {
		if (anfangsterminEndeIndex == Integer.MAX_VALUE)
			anfangsterminEndeIndex = getObjectKeys().indexOf("anfangstermin_ende");
		return anfangsterminEndeIndex;
	}

	/**
	 * Returns the stored element as DateUtil, or null.
	 */
	public de.belnevex.base.util.DateUtil getAnfangsterminEnde() {
		int index = getAnfangsterminEndeIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	
	/**
	 * Stores new DateUtil(date).getOnlyDate() instead of the Date it is given. The null branch
	 * clears the column without building a DateUtil from null.
	 */
	public void setAnfangsterminEnde(java.util.Date anfangsterminEnde) {
		if(anfangsterminEnde != null) {
			setDataElement("anfangstermin_ende", new de.belnevex.base.util.DateUtil(anfangsterminEnde).getOnlyDate());
		}else{
			setDataElement("anfangstermin_ende", null);
		}
	}

    private static int anfangsterminStartIndex = Integer.MAX_VALUE;

	private int getAnfangsterminStartIndex() {
		if (anfangsterminStartIndex == Integer.MAX_VALUE)
			anfangsterminStartIndex = getObjectKeys().indexOf("anfangstermin_start");
		return anfangsterminStartIndex;
	}

	public de.belnevex.base.util.DateUtil getAnfangsterminStart() {
		int index = getAnfangsterminStartIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	
	/**
	 * Same conversion as setAnfangsterminEnde: the non-null value goes through getOnlyDate()
	 * before it is stored.
	 */
	public void setAnfangsterminStart(java.util.Date anfangsterminStart) {
		if(anfangsterminStart != null) {
			setDataElement("anfangstermin_start", new de.belnevex.base.util.DateUtil(anfangsterminStart).getOnlyDate());
		}else{
			setDataElement("anfangstermin_start", null);
		}
	}

    private static int isAnfangsterminplanungIndex = Integer.MAX_VALUE;

	private int getIsAnfangsterminplanungIndex() {
		if (isAnfangsterminplanungIndex == Integer.MAX_VALUE)
			isAnfangsterminplanungIndex = getObjectKeys().indexOf("is_anfangsterminplanung");
		return isAnfangsterminplanungIndex;
	}

	/**
	 * Unboxes the stored Boolean, so a null element throws NullPointerException.
	 */
	public boolean getIsAnfangsterminplanung() {
		int index = getIsAnfangsterminplanungIndex();
		return (Boolean)getDataElement(index);
	}
	
	/**
	 * A logged write with false. The boxed primitive argument can never be null.
	 */
	public void setIsAnfangsterminplanung(boolean isAnfangsterminplanung) {
		setDataElementAndLog("is_anfangsterminplanung", isAnfangsterminplanung, false);
	}

    private static int projektSettingsIdIndex = Integer.MAX_VALUE;

	private int getProjektSettingsIdIndex() {
		if (projektSettingsIdIndex == Integer.MAX_VALUE)
			projektSettingsIdIndex = getObjectKeys().indexOf("projekt_settings_id");
		return projektSettingsIdIndex;
	}

	/**
	 * Implemented by subclasses for projekt_settings_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves projekt_settings_id with getObject. A null id returns null.
	 */
	protected PersistentEMPSObject getProjektSettingsId() {
		int index = getProjektSettingsIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	protected void setProjektSettingsId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("projekt_settings_id", null);
		else
			setDataElement("projekt_settings_id", newObj.getId());
	}

    private static int endZeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getEndZeitmarkeIdIndex() {
		if (endZeitmarkeIdIndex == Integer.MAX_VALUE)
			endZeitmarkeIdIndex = getObjectKeys().indexOf("end_zeitmarke_id");
		return endZeitmarkeIdIndex;
	}

	/**
	 * Implemented by subclasses for end_zeitmarke_id. This column is separate from the primitive
	 * end_zeitmarke_pufferzeit.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getEndZeitmarkeId() {
		int index = getEndZeitmarkeIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * A logged write with true in both branches, matching setStartZeitmarkeId.
	 */
	protected void setEndZeitmarkeId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElementAndLog("end_zeitmarke_id", null, true);
		else
			setDataElementAndLog("end_zeitmarke_id", newObj.getId(), true);
	}

    private static int startZeitmarkeIdIndex = Integer.MAX_VALUE;

	private int getStartZeitmarkeIdIndex() {
		if (startZeitmarkeIdIndex == Integer.MAX_VALUE)
			startZeitmarkeIdIndex = getObjectKeys().indexOf("start_zeitmarke_id");
		return startZeitmarkeIdIndex;
	}

	/**
	 * Implemented by subclasses for start_zeitmarke_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getStartZeitmarkeId() {
		int index = getStartZeitmarkeIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * A logged write with true. Null clears the reference through the same logged path.
	 */
	protected void setStartZeitmarkeId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElementAndLog("start_zeitmarke_id", null, true);
		else
			setDataElementAndLog("start_zeitmarke_id", newObj.getId(), true);
	}

    private static int isEditableIndex = Integer.MAX_VALUE;

	private int getIsEditableIndex() {
		if (isEditableIndex == Integer.MAX_VALUE)
			isEditableIndex = getObjectKeys().indexOf("is_editable");
		return isEditableIndex;
	}

	/**
	 * A primitive boolean: a null element throws NullPointerException on unboxing.
	 */
	public boolean getIsEditable() {
		int index = getIsEditableIndex();
		return (Boolean)getDataElement(index);
	}
	
	public void setIsEditable(boolean isEditable) {
		setDataElement("is_editable", isEditable);
	}

    private static int aktivesProjektIdIndex = Integer.MAX_VALUE;

	private int getAktivesProjektIdIndex() {
		if (aktivesProjektIdIndex == Integer.MAX_VALUE)
			aktivesProjektIdIndex = getObjectKeys().indexOf("aktives_projekt_id");
		return aktivesProjektIdIndex;
	}

	/**
	 * Called from checkDeletion on project elements loaded through aktives_projekt_id, with the
	 * entry of the element being checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAktivesProjektId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves aktives_projekt_id with getObject. Null stays null.
	 */
	protected PersistentEMPSObject getAktivesProjektId() {
		int index = getAktivesProjektIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * Keeps only the id, or null. Not logged.
	 */
	protected void setAktivesProjektId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("aktives_projekt_id", null);
		else
			setDataElement("aktives_projekt_id", newObj.getId());
	}

    private static int herstellkostenMaxIndex = Integer.MAX_VALUE;

	private int getHerstellkostenMaxIndex() {
		if (herstellkostenMaxIndex == Integer.MAX_VALUE)
			herstellkostenMaxIndex = getObjectKeys().indexOf("herstellkosten_max");
		return herstellkostenMaxIndex;
	}

	/**
	 * A boxed Double read of herstellkosten_max. Null when unset.
	 */
	public Double getHerstellkostenMax() {
		int index = getHerstellkostenMaxIndex();
		return (Double)getDataElement(index);
	}
	
	public void setHerstellkostenMax(Double herstellkostenMax) {
		setDataElementAndLog("herstellkosten_max", herstellkostenMax, false);
	}

    private static int pufferzeitIndex = Integer.MAX_VALUE;

	private int getPufferzeitIndex() {
		if (pufferzeitIndex == Integer.MAX_VALUE)
			pufferzeitIndex = getObjectKeys().indexOf("pufferzeit");
		return pufferzeitIndex;
	}

	/**
	 * A boxed Integer, so null is returned as null rather than zero.
	 */
	public Integer getPufferzeit() {
		int index = getPufferzeitIndex();
		return (Integer)getDataElement(index);
	}
	
	public void setPufferzeit(Integer pufferzeit) {
		setDataElementAndLog("pufferzeit", pufferzeit, false);
	}

    private static int isPKnotenIndex = Integer.MAX_VALUE;

	private int getIsPKnotenIndex() {
		if (isPKnotenIndex == Integer.MAX_VALUE)
			isPKnotenIndex = getObjectKeys().indexOf("is_p_knoten");
		return isPKnotenIndex;
	}

	/**
	 * Unboxes to a primitive boolean. A null element throws NullPointerException.
	 */
	public boolean getIsPKnoten() {
		int index = getIsPKnotenIndex();
		return (Boolean)getDataElement(index);
	}
	
	public void setIsPKnoten(boolean isPKnoten) {
		setDataElement("is_p_knoten", isPKnoten);
	}

    private static int kontenPlanstundenDatumIndex = Integer.MAX_VALUE;

	private int getKontenPlanstundenDatumIndex() {
		if (kontenPlanstundenDatumIndex == Integer.MAX_VALUE)
			kontenPlanstundenDatumIndex = getObjectKeys().indexOf("konten_planstunden_datum");
		return kontenPlanstundenDatumIndex;
	}

	public de.belnevex.base.util.DateUtil getKontenPlanstundenDatum() {
		int index = getKontenPlanstundenDatumIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	
	/**
	 * The non-null date goes through getOnlyDate() before it is stored. Null clears the column.
	 */
	public void setKontenPlanstundenDatum(java.util.Date kontenPlanstundenDatum) {
		if(kontenPlanstundenDatum != null) {
			setDataElement("konten_planstunden_datum", new de.belnevex.base.util.DateUtil(kontenPlanstundenDatum).getOnlyDate());
		}else{
			setDataElement("konten_planstunden_datum", null);
		}
	}

    private static int planKorrekturDatumIndex = Integer.MAX_VALUE;

	private int getPlanKorrekturDatumIndex() {
		if (planKorrekturDatumIndex == Integer.MAX_VALUE)
			planKorrekturDatumIndex = getObjectKeys().indexOf("plan_korrektur_datum");
		return planKorrekturDatumIndex;
	}

	public de.belnevex.base.util.DateUtil getPlanKorrekturDatum() {
		int index = getPlanKorrekturDatumIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	
	/**
	 * Same conversion as the other truncating date setters, and not logged.
	 */
	public void setPlanKorrekturDatum(java.util.Date planKorrekturDatum) {
		if(planKorrekturDatum != null) {
			setDataElement("plan_korrektur_datum", new de.belnevex.base.util.DateUtil(planKorrekturDatum).getOnlyDate());
		}else{
			setDataElement("plan_korrektur_datum", null);
		}
	}

    private static int planKorrekturIndex = Integer.MAX_VALUE;

	private int getPlanKorrekturIndex() {
		if (planKorrekturIndex == Integer.MAX_VALUE)
			planKorrekturIndex = getObjectKeys().indexOf("plan_korrektur");
		return planKorrekturIndex;
	}

	/**
	 * A boxed Long read of plan_korrektur.
	 */
	public Long getPlanKorrektur() {
		int index = getPlanKorrekturIndex();
		return (Long)getDataElement(index);
	}
	
	/**
	 * A logged write with false. Its date companion setPlanKorrekturDatum is not logged.
	 */
	public void setPlanKorrektur(Long planKorrektur) {
		setDataElementAndLog("plan_korrektur", planKorrektur, false);
	}

    private static int beschreibungInternIndex = Integer.MAX_VALUE;

	private int getBeschreibungInternIndex() {
		if (beschreibungInternIndex == Integer.MAX_VALUE)
			beschreibungInternIndex = getObjectKeys().indexOf("beschreibung_intern");
		return beschreibungInternIndex;
	}

	public String getBeschreibungIntern() {
		int index = getBeschreibungInternIndex();
		return (String)getDataElement(index);
	}
	
	/**
	 * A logged write with false, like setBeschreibung.
	 */
	public void setBeschreibungIntern(String beschreibungIntern) {
		setDataElementAndLog("beschreibung_intern", beschreibungIntern, false);
	}

    private static int locationIdIndex = Integer.MAX_VALUE;

	private int getLocationIdIndex() {
		if (locationIdIndex == Integer.MAX_VALUE)
			locationIdIndex = getObjectKeys().indexOf("location_id");
		return locationIdIndex;
	}

	/**
	 * Implemented by subclasses for location_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getLocationId() {
		int index = getLocationIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * A logged write with true in both branches.
	 */
	protected void setLocationId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElementAndLog("location_id", null, true);
		else
			setDataElementAndLog("location_id", newObj.getId(), true);
	}

    private static int kaufmPersonIdIndex = Integer.MAX_VALUE;

	private int getKaufmPersonIdIndex() {
		if (kaufmPersonIdIndex == Integer.MAX_VALUE)
			kaufmPersonIdIndex = getObjectKeys().indexOf("kaufm_person_id");
		return kaufmPersonIdIndex;
	}

	/**
	 * Implemented by subclasses for kaufm_person_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKaufmPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getKaufmPersonId() {
		int index = getKaufmPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * A logged write with true, so clearing and setting go through the same logged path.
	 */
	protected void setKaufmPersonId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElementAndLog("kaufm_person_id", null, true);
		else
			setDataElementAndLog("kaufm_person_id", newObj.getId(), true);
	}

    private static int technPersonIdIndex = Integer.MAX_VALUE;

	private int getTechnPersonIdIndex() {
		if (technPersonIdIndex == Integer.MAX_VALUE)
			technPersonIdIndex = getObjectKeys().indexOf("techn_person_id");
		return technPersonIdIndex;
	}

	/**
	 * Implemented by subclasses for techn_person_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnTechnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getTechnPersonId() {
		int index = getTechnPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * A logged write with true in both branches.
	 */
	protected void setTechnPersonId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElementAndLog("techn_person_id", null, true);
		else
			setDataElementAndLog("techn_person_id", newObj.getId(), true);
	}

    private static int projPersonIdIndex = Integer.MAX_VALUE;

	private int getProjPersonIdIndex() {
		if (projPersonIdIndex == Integer.MAX_VALUE)
			projPersonIdIndex = getObjectKeys().indexOf("proj_person_id");
		return projPersonIdIndex;
	}

	/**
	 * Implemented by subclasses for proj_person_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getProjPersonId() {
		int index = getProjPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * Unlike the kaufm and techn person setters, this one writes through setDataElement without
	 * logging.
	 */
	protected void setProjPersonId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("proj_person_id", null);
		else
			setDataElement("proj_person_id", newObj.getId());
	}

    private static int aGeschaeftsbereichIdIndex = Integer.MAX_VALUE;

	private int getAGeschaeftsbereichIdIndex() {
		if (aGeschaeftsbereichIdIndex == Integer.MAX_VALUE)
			aGeschaeftsbereichIdIndex = getObjectKeys().indexOf("a_geschaeftsbereich_id");
		return aGeschaeftsbereichIdIndex;
	}

	/**
	 * Implemented by subclasses for a_geschaeftsbereich_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAGeschaeftsbereichId() {
		int index = getAGeschaeftsbereichIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * A logged write with true in both branches.
	 */
	protected void setAGeschaeftsbereichId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElementAndLog("a_geschaeftsbereich_id", null, true);
		else
			setDataElementAndLog("a_geschaeftsbereich_id", newObj.getId(), true);
	}

    private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE)
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		return beschreibungIndex;
	}

	/**
	 * Overrides the inherited accessor and answers from the beschreibung column of this row.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}
	
	public void setBeschreibung(String beschreibung) {
		setDataElementAndLog("beschreibung", beschreibung, false);
	}

    private static int isarchivIndex = Integer.MAX_VALUE;

	private int getIsarchivIndex() {
		if (isarchivIndex == Integer.MAX_VALUE)
			isarchivIndex = getObjectKeys().indexOf("isarchiv");
		return isarchivIndex;
	}

	/**
	 * A boxed Boolean read of isarchiv. Null is possible.
	 */
	public Boolean getIsarchiv() {
		int index = getIsarchivIndex();
		return (Boolean)getDataElement(index);
	}
	
	public void setIsarchiv(Boolean isarchiv) {
		setDataElementAndLog("isarchiv", isarchiv, false);
	}

    private static int isbuchbarIndex = Integer.MAX_VALUE;

	private int getIsbuchbarIndex() {
		if (isbuchbarIndex == Integer.MAX_VALUE)
			isbuchbarIndex = getObjectKeys().indexOf("isbuchbar");
		return isbuchbarIndex;
	}

	/**
	 * Unboxes to a primitive boolean. A null element throws NullPointerException.
	 */
	public boolean getIsbuchbar() {
		int index = getIsbuchbarIndex();
		return (Boolean)getDataElement(index);
	}
	
	public void setIsbuchbar(boolean isbuchbar) {
		setDataElementAndLog("isbuchbar", isbuchbar, false);
	}

    private static int isplanbarIndex = Integer.MAX_VALUE;

	private int getIsplanbarIndex() {
		if (isplanbarIndex == Integer.MAX_VALUE)
			isplanbarIndex = getObjectKeys().indexOf("isplanbar");
		return isplanbarIndex;
	}

	/**
	 * Unlike getIsbuchbar, this returns a boxed Boolean, so null passes through.
	 */
	public Boolean getIsplanbar() {
		int index = getIsplanbarIndex();
		return (Boolean)getDataElement(index);
	}
	
	public void setIsplanbar(Boolean isplanbar) {
		setDataElementAndLog("isplanbar", isplanbar, false);
	}

    private static int isgarantieIndex = Integer.MAX_VALUE;

	private int getIsgarantieIndex() {
		if (isgarantieIndex == Integer.MAX_VALUE)
			isgarantieIndex = getObjectKeys().indexOf("isgarantie");
		return isgarantieIndex;
	}

	/**
	 * A primitive boolean: unboxing a null element throws NullPointerException.
	 */
	public boolean getIsgarantie() {
		int index = getIsgarantieIndex();
		return (Boolean)getDataElement(index);
	}
	
	public void setIsgarantie(boolean isgarantie) {
		setDataElementAndLog("isgarantie", isgarantie, false);
	}

    private static int timestampIndex = Integer.MAX_VALUE;

	private int getTimestampIndex() {
		if (timestampIndex == Integer.MAX_VALUE)
			timestampIndex = getObjectKeys().indexOf("timestamp");
		return timestampIndex;
	}

	/**
	 * Returns the timestamp column as a DateUtil.
	 */
	public de.belnevex.base.util.DateUtil getTimestamp() {
		int index = getTimestampIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	
	/**
	 * Stores the Date without getOnlyDate() and without logging.
	 */
	public void setTimestamp(java.util.Date timestamp) {
		setDataElement("timestamp", timestamp);
	}

    private static int kostenmaxIndex = Integer.MAX_VALUE;

	private int getKostenmaxIndex() {
		if (kostenmaxIndex == Integer.MAX_VALUE)
			kostenmaxIndex = getObjectKeys().indexOf("kostenmax");
		return kostenmaxIndex;
	}

	/**
	 * A boxed Double read of kostenmax. Null when unset.
	 */
	public Double getKostenmax() {
		int index = getKostenmaxIndex();
		return (Double)getDataElement(index);
	}
	
	public void setKostenmax(Double kostenmax) {
		setDataElementAndLog("kostenmax", kostenmax, false);
	}

    private static int wahrscheinlichkeitIndex = Integer.MAX_VALUE;

	private int getWahrscheinlichkeitIndex() {
		if (wahrscheinlichkeitIndex == Integer.MAX_VALUE)
			wahrscheinlichkeitIndex = getObjectKeys().indexOf("wahrscheinlichkeit");
		return wahrscheinlichkeitIndex;
	}

	/**
	 * A boxed Double read of wahrscheinlichkeit. No range is enforced in this class.
	 */
	public Double getWahrscheinlichkeit() {
		int index = getWahrscheinlichkeitIndex();
		return (Double)getDataElement(index);
	}
	
	/**
	 * A logged write with false. Any Double, including null, is accepted.
	 */
	public void setWahrscheinlichkeit(Double wahrscheinlichkeit) {
		setDataElementAndLog("wahrscheinlichkeit", wahrscheinlichkeit, false);
	}

    private static int laufzeitEndeIndex = Integer.MAX_VALUE;

	private int getLaufzeitEndeIndex() {
		if (laufzeitEndeIndex == Integer.MAX_VALUE)
			laufzeitEndeIndex = getObjectKeys().indexOf("laufzeit_ende");
		return laufzeitEndeIndex;
	}

	public de.belnevex.base.util.DateUtil getLaufzeitEnde() {
		int index = getLaufzeitEndeIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	
	/**
	 * Combines both treatments: the date is reduced with getOnlyDate() and the write is logged
	 * with false. A null argument logs a cleared value.
	 */
	public void setLaufzeitEnde(java.util.Date laufzeitEnde) {
		if(laufzeitEnde != null) {
			setDataElementAndLog("laufzeit_ende", new de.belnevex.base.util.DateUtil(laufzeitEnde).getOnlyDate(), false);
		}else{
			setDataElementAndLog("laufzeit_ende", null, false);
		}
	}

    private static int laufzeitStartIndex = Integer.MAX_VALUE;

	private int getLaufzeitStartIndex() {
		if (laufzeitStartIndex == Integer.MAX_VALUE)
			laufzeitStartIndex = getObjectKeys().indexOf("laufzeit_start");
		return laufzeitStartIndex;
	}

	public de.belnevex.base.util.DateUtil getLaufzeitStart() {
		int index = getLaufzeitStartIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	
	/**
	 * Same as setLaufzeitEnde: the value passes through getOnlyDate() and is written with logging.
	 */
	public void setLaufzeitStart(java.util.Date laufzeitStart) {
		if(laufzeitStart != null) {
			setDataElementAndLog("laufzeit_start", new de.belnevex.base.util.DateUtil(laufzeitStart).getOnlyDate(), false);
		}else{
			setDataElementAndLog("laufzeit_start", null, false);
		}
	}

    private static int uprioritaetIndex = Integer.MAX_VALUE;

	private int getUprioritaetIndex() {
		if (uprioritaetIndex == Integer.MAX_VALUE)
			uprioritaetIndex = getObjectKeys().indexOf("uprioritaet");
		return uprioritaetIndex;
	}

	/**
	 * A boxed Integer read of uprioritaet.
	 */
	public Integer getUprioritaet() {
		int index = getUprioritaetIndex();
		return (Integer)getDataElement(index);
	}
	
	public void setUprioritaet(Integer uprioritaet) {
		setDataElementAndLog("uprioritaet", uprioritaet, false);
	}

    private static int pprioritaetIndex = Integer.MAX_VALUE;

	private int getPprioritaetIndex() {
		if (pprioritaetIndex == Integer.MAX_VALUE)
			pprioritaetIndex = getObjectKeys().indexOf("pprioritaet");
		return pprioritaetIndex;
	}

	/**
	 * A boxed Integer read of pprioritaet. It is a separate column from uprioritaet.
	 */
	public Integer getPprioritaet() {
		int index = getPprioritaetIndex();
		return (Integer)getDataElement(index);
	}
	
	public void setPprioritaet(Integer pprioritaet) {
		setDataElementAndLog("pprioritaet", pprioritaet, false);
	}

    private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE)
			nameIndex = getObjectKeys().indexOf("name");
		return nameIndex;
	}

	/**
	 * Overrides the inherited getName and reads it from the name column.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String)getDataElement(index);
	}
	
	/**
	 * A logged write with false. Compare setNameErweitert, which writes without logging.
	 */
	public void setName(String name) {
		setDataElementAndLog("name", name, false);
	}

    private static int projektelementIdIndex = Integer.MAX_VALUE;

	private int getProjektelementIdIndex() {
		if (projektelementIdIndex == Integer.MAX_VALUE)
			projektelementIdIndex = getObjectKeys().indexOf("projektelement_id");
		return projektelementIdIndex;
	}

	/**
	 * Called from checkDeletion on every project element loaded through projektelement_id, with
	 * the entry of the element whose check is running. The entry it returns is added as a child
	 * there, and a child that addChild accepts is then checked through its own checkDeletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves projektelement_id with getObject. A null id returns null.
	 */
	protected PersistentEMPSObject getProjektelementId() {
		int index = getProjektelementIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? (PersistentEMPSObject) getObject(id.longValue()) : null;
	}
	
	/**
	 * Keeps only the referenced element's id, or null, through a plain setDataElement without
	 * logging.
	 */
	protected void setProjektelementId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("projektelement_id", null);
		else
			setDataElement("projektelement_id", newObj.getId());
	}
}
