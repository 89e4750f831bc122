package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Users of the warehouse, filled by the partition update; used to show who separated a document.
 */
@Table(name = Users.TABLE_NAME)
public class Users extends Model {
    public static final String TABLE_NAME = "Users";
    public static final String USER_ID = "userId";
    public static final String FULL_NAME = "fullName";
    public static final String USER_TYPE_ID = "userTypeId";

    @Column(name = USER_ID)
    int userId;

    @Column(name = FULL_NAME)
    String fullName;

    @Column(name = USER_TYPE_ID)
    int userTypeId;

    public String getFullName() {
        return fullName;
    }
}
