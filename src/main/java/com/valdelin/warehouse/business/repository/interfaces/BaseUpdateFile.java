/*
 * Abstract updater contract: UpdateFiles takes a Context, a force-full-update flag and a client
 * path and returns an ActionResult, and subclasses also supply table deletion and status getters.
 */
package com.valdelin.warehouse.business.repository.interfaces;

import android.content.Context;

import com.valdelin.warehouse.business.metamodel.ActionResult;

abstract public class BaseUpdateFile {
    abstract public void DeleteTable(String tableName);
    abstract public Boolean getIsForceFullUpdate();
    abstract public String getFileName();
    abstract public String getErrorMessage();

    public abstract ActionResult UpdateFiles(Context context, Boolean forceFullUpdate, String clientPath);
}
