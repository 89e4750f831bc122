/*
 * Carries one notification's sender and receiver ids, group, message type, title, text, data, file
 * names, click action, invoice id and image URL for JSON exchange through Gson. Each public field
 * is annotated, so Gson uses the listed key even when it is set to serialize only @Expose fields.
 * The getters and setters read and write those same public fields, so direct field writes and
 * setter calls change the same state.
 */
package com.valdelin.warehouse.business.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationInputModel {
    @Expose
    @SerializedName("SenderUserId")
    public int SenderUserId;

    @Expose
    @SerializedName("ReceiverUserId")
    public int ReceiverUserId;

    @Expose
    @SerializedName("GroupId")
    public int GroupId;

    @Expose
    @SerializedName("MessageType")
    public int MessageType;

    @Expose
    @SerializedName("Title")
    public String Title;

    @Expose
    @SerializedName("Message")
    public String Message;

    @Expose
    @SerializedName("Data")
    public String Data;

    @Expose
    @SerializedName("FileNames")
    public String FileNames;

    /**
     * Unlike the other keys, this one is lowercase with an underscore, and it is serialized
     * exactly as written.
     */
    @Expose
    @SerializedName("click_action")
    public String click_action;

    @Expose
    @SerializedName("InvoiceId")
    public int InvoiceId;

    @Expose
    @SerializedName("ImageUrl")
    public String ImageUrl;

    /**
     * Copies all eleven arguments in order without validation, so null strings and zero ids are
     * stored as given.
     */
    public NotificationInputModel(int senderUserId, int receiverUserId, int groupId, int messageType, String title, String message, String data, String fileNames, String click_action, int invoiceId, String imageUrl) {
        SenderUserId = senderUserId;
        ReceiverUserId = receiverUserId;
        GroupId = groupId;
        MessageType = messageType;
        Title = title;
        Message = message;
        Data = data;
        FileNames = fileNames;
        this.click_action = click_action;
        InvoiceId = invoiceId;
        ImageUrl = imageUrl;
    }

    public int getSenderUserId() {
        return SenderUserId;
    }

    public void setSenderUserId(int senderUserId) {
        SenderUserId = senderUserId;
    }

    public int getReceiverUserId() {
        return ReceiverUserId;
    }

    public void setReceiverUserId(int receiverUserId) {
        ReceiverUserId = receiverUserId;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getFileNames() {
        return FileNames;
    }

    public void setFileNames(String fileNames) {
        FileNames = fileNames;
    }

    public String getClick_action() {
        return click_action;
    }

    public void setClick_action(String click_action) {
        this.click_action = click_action;
    }

    public int getInvoiceId() {
        return InvoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        InvoiceId = invoiceId;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
