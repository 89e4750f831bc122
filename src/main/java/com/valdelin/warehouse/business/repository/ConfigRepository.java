/*
 * Records refresh times on the newest config row for a given update type, through a single shared
 * instance.
 */
package com.valdelin.warehouse.business.repository;

import com.activeandroid.query.Select;
import com.valdelin.warehouse.db.model.Config;
import com.valdelin.warehouse.util.Utility;

public class ConfigRepository {

    private static ConfigRepository configRepository;

    private ConfigRepository() {
    }

    public static ConfigRepository getInstance() {
        if (configRepository == null) {
            synchronized (ConfigRepository.class) {
                if (configRepository == null) {
                    configRepository = new ConfigRepository();
                }
            }
        }
        return configRepository;
    }

    /**
     * Picks the row with the highest id for updateType. It writes Utility.getMiladyDate() as text
     * to fullMiladyDate and Utility.getIranianDate() to both lastFullUpdate and
     * lastUpdateDeliveries. With no matching row nothing changes, and errors are swallowed, so
     * callers cannot tell whether anything was saved.
     */
    public void SubmitUpdateTime(String updateType) {
        try {
            Config config = new Select().from(Config.class).where("updateType=?", updateType).orderBy("id desc")
                    .executeSingle();
            if (config != null) {
                config.setFullMiladyDate(String.valueOf(Utility.getMiladyDate()));
                config.setLastFullUpdate(Utility.getIranianDate());
                config.setLastUpdateDeliveries(Utility.getIranianDate());
                config.save();
            }
        } catch (Exception ignored) {
        }
    }
}
