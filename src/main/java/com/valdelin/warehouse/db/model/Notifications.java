/*
 * Maps one notification row of the "Notifications" SQLite table through ActiveAndroid: each
 * @Column field becomes a column named by the matching constant, and the inherited Model supplies
 * save(), delete() and the local row Id. The class holds no logic of its own; a field changed
 * through a setter reaches the table when save() is called on the object. Implementing
 * Serializable lets an instance be written with Java object serialization.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = Notifications.TABLE_NAME )
public class Notifications extends Model implements Serializable {
    /**
     * The table and column names are public constants so that queries built elsewhere use the same
     * strings as the annotations. Changing a value renames the column, and rows saved under the
     * old name are no longer read into the field.
     */
    public  static final String TABLE_NAME = "Notifications";
    public static final String  NOTIFICATION_ID ="notificationId";
    public static final String  NOTIFICATION_TITLE ="title";
    public static final String  NOTIFICATION_MESSAGE_TYPE ="messageType";
    public static final String  NOTIFICATION_MESSAGE ="message";
    public static final String  NOTIFICATION_DATE_SENDER ="dataSender";
    public static final String  NOTIFICATION_SENDER_USER_ID ="senderUserId";
    public static final String  NOTIFICATION_DATA ="data";
    public static final String  NOTIFICATION_RECEIVER_USER_ID ="receiverUserId";
    public static final String  NOTIFICATION_STATUS ="status";
    public static final String  NOTIFICATION_IS_READ ="isRead";
    public static final String  NOTIFICATION_GROUP_TYPE ="groupType";
    public static final String  NOTIFICATION_NOTIF_DATE ="notifDate";
    public static final String  NOTIFICATION_SENDER_USER_NAME ="senderFullName";
    public static final String  NOTIFICATION_GROUP_ID ="groupId";
    public static final String  NOTIFICATION_FILE_NAMES ="fileNames";
    public static final String  NOTIFICATION_IMAGE_URL ="imageUrl";
    public static final String  NOTIFICATION_CLICK_ACTION ="clickAction";

    /**
     * notificationId is an ordinary integer column, separate from the Id column that Model keeps,
     * so getId() returns the local row key and not this value. Nothing here makes notificationId
     * unique, so saving two objects with the same value gives two rows.
     */
    @Column(name = NOTIFICATION_ID)
    int notificationId;

    @Column(name = NOTIFICATION_TITLE)
    String title;

    /**
     * The fields are package-private, so ActiveAndroid fills them by reflection, and classes in
     * this package can set them directly without going through the setters.
     */
    @Column(name = NOTIFICATION_MESSAGE_TYPE)
    int messageType;

    @Column(name = NOTIFICATION_MESSAGE)
    String message;

    /**
     * Queries must pass NOTIFICATION_DATE_SENDER, whose value is "dataSender", rather than a
     * column name guessed from the constant's name.
     */
    @Column(name = NOTIFICATION_DATE_SENDER)
    String dataSender;

    @Column(name = NOTIFICATION_SENDER_USER_ID)
    int senderUserId;

    @Column(name = NOTIFICATION_DATA)
    String data;

    @Column(name = NOTIFICATION_RECEIVER_USER_ID)
    int receiverUserId;

    @Column(name = NOTIFICATION_STATUS)
    int status;

    /**
     * isRead, status and groupType are plain ints, and their setters do not check ranges. An
     * object never given a value saves 0 in each of them.
     */
    @Column(name = NOTIFICATION_IS_READ)
    int isRead;
    /**
     * notifDate is stored as text, so SQL ordering or comparison on this column works on strings
     * rather than on time. Two values sort in time order only if they share one fixed-width
     * format.
     */
    @Column(name = NOTIFICATION_NOTIF_DATE)
    String notifDate;
    @Column(name = NOTIFICATION_SENDER_USER_NAME)
    String senderFullName;
    @Column(name = NOTIFICATION_GROUP_TYPE)
    int groupType;
    @Column(name = NOTIFICATION_GROUP_ID)
    int groupId;

    /**
     * fileNames and imageUrl are single text columns, so whatever they carry is stored as one
     * string. An unset value saves as NULL.
     */
    @Column(name = NOTIFICATION_FILE_NAMES)
    String fileNames;

    @Column(name = NOTIFICATION_IMAGE_URL)
    String imageUrl;

    @Column(name = NOTIFICATION_CLICK_ACTION)
    String clickAction;



    public String getSenderFullName() {
        return senderFullName;
    }

    public void setSenderFullName(String senderFullName) {
        this.senderFullName = senderFullName;
    }

    public String getDataSender() {
        return dataSender;
    }

    public void setDataSender(String dataSender) {
        this.dataSender = dataSender;
    }

    public String getNotifDate() {
        return notifDate;
    }

    public void setNotifDate(String notifDate) {
        this.notifDate = notifDate;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFileNames() {
        return fileNames;
    }

    public void setFileNames(String fileNames) {
        this.fileNames = fileNames;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(int senderUserId) {
        this.senderUserId = senderUserId;
    }

    public int getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(int receiverUserId) {
        this.receiverUserId = receiverUserId;
    }
}
