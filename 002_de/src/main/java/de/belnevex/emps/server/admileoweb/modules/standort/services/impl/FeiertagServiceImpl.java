/*
 * Hands an Excel input stream to the injected FeiertageImportExcel, which performs the import; the
 * service adds no logic of its own. As a PersistentAdmileoObject it must supply the
 * creation-notification and logging-target hooks, and both return empty lists.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.services.impl;

import de.belnevex.emps.server.admileoweb.modules.standort.businesslogics.FeiertageImportExcel;
import de.belnevex.emps.server.admileoweb.modules.standort.services.FeiertagService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class FeiertagServiceImpl extends PersistentAdmileoObject implements FeiertagService {

    private final FeiertageImportExcel feiertageImportExcel;

    @Inject
    public FeiertagServiceImpl(FeiertageImportExcel feiertageImport) {
        this.feiertageImportExcel = feiertageImport;
    }

    @Override
    public void importFeiertageFromExcel(InputStream inputStream) throws IOException {
        // An IOException from the import is not caught here, so it reaches the caller; the stream
        // is not closed here either.
        feiertageImportExcel.importFeiertage(inputStream);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Names no objects to be notified when this object is created.
        return Collections.emptyList();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

}
