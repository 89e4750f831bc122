/*
 * Manages the local Notifications table. It syncs the table from the server through
 * InfraRepository, saves single notifications, sets the isRead value for a group, and lists
 * notifications with the highest id first. The insert, update and list methods catch exceptions
 * and report through an OperationResult instead of throwing.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.Notifications;

import java.util.ArrayList;
import java.util.List;

public class NotificationRepository extends BaseUpdateFile {
    private static final String TAG = "NotificationRepository";
    private static NotificationRepository notificationRepository;

    private NotificationRepository() {
    }

    public static NotificationRepository getInstance() {
        if (notificationRepository == null) {
            synchronized (NotificationRepository.class) {
                if (notificationRepository == null) {
                    notificationRepository = new NotificationRepository();
                }
            }
        }

        return notificationRepository;
    }

    @Override
    public String getFileName() {
        return "Notifications";
    }

    @Override
    public String getErrorMessage() {
        return String.format("فایل %s یافت نشد !", getFileName());
    }

    @Override
    public Boolean getIsForceFullUpdate() {

        return true;
    }

    @Override
    public ActionResult UpdateFiles(Context context, Boolean isForceFullUpdate, String LastUpdate) {
        //دیلیت کردن لوکال دیتابیس
        if (isForceFullUpdate) {
            // Clears the local table before the download when a full update is requested.
            DeleteTable("Notifications");
        }

        InfraRepository infraRepository = InfraRepository.getInstance();

        return infraRepository.UpdateFiles(context, LastUpdate, "Notifications", "separationId,separationWarehouseId ,separationFinancialPeriodId,separationActionDate,separationPartitionNO,separationCreationDate,separationCreatorUserId,separationConfirmTotalPartition,separationConfirmUserIdTotalPartition,separationConfirmDateTotalPartition,separationConfirmTotalPartitionNoTwo,separationConfirmUserIdTotalPartitionNoTwo,separationConfirmDateTotalPartitionNoTwo,separationConfirmPart,separationConfirmPartUserId,separationConfirmDatePart");
    }

    @Override
    public void DeleteTable(String fileName) {
        // Removes every notification, whatever fileName is given.
        new Delete().from(Notifications.class).execute();
    }

    public OperationResult<Notifications> InsertNotification(Notifications notification) {
        try {

            // ActiveAndroid's save writes the model to its table; on success the same object is
            // returned in the result.
            notification.save();

            return new OperationResult<>(null,true,null,notification,null);
        } catch (Exception ex) {
            return new OperationResult<>(ex.getMessage(), false, null);
        }


    }
    /**
     * Sets isRead on every notification of the group with one UPDATE statement built from the two
     * ints. The list that rawQuery returns is never read.
     */
    public OperationResult<Notifications> UpdateReadMessage(int isRead,int groupId) {

        try {
            List<Notifications> updateNotifications = new ArrayList();

            updateNotifications = SQLiteUtils.rawQuery(Notifications.class,
                    "update   Notifications set isRead= " + isRead + " where groupId="+groupId, null);
            return new OperationResult<>(null,true,null);
        } catch (Exception e) {
            return new OperationResult<>(null,true,null);
        }

    }

    public OperationResult<Notifications> GetListOfNotifications() {
        try{
            // Sorted by notificationId descending, so the newest id comes first.
            List<Notifications> notifications = new Select()
                    .from(Notifications.class)
                    .orderBy("notificationId desc ")
                    .execute();
            // No rows is reported as a failure with a message, not as an empty list.
            if (notifications.size() == 0) {
                return new OperationResult<>("پیغامی وجود ندارد !", false, null);
            }

            return new OperationResult<>(null, true, null, null, notifications);
        } catch (Exception ex) {
            return new OperationResult<>(null, false, null);
        }


    }

}
