/*
 * Keeps the signed-in user's session values in static fields shared across the whole process, so
 * any caller can read them without holding an object. SetValues writes every field except
 * salesManId and _serial in one call. Each other getter treats null or 0 as "not loaded yet". In
 * that case it calls UserRepository.FillShared with the repository's stored account, then returns
 * whatever the field holds afterwards. getSerial instead caches the result of
 * Utility.getDeviceSerial the first time it is asked.
 */
package com.valdelin.warehouse.business.metamodel;

import com.valdelin.warehouse.business.repository.UserRepository;
import com.valdelin.warehouse.util.Utility;

public class UserInformations {
    private static int salesManId;
    private static int roleId;
    private static String _serial;
    private static int warehouseId;
    private static String userName, password;
    private static int userId;
    private static String sessionId;
    private static int currentDate;
    private static String fullName;


    public static String getSerial() {
        // A null or empty serial both trigger a device read. Once a non-empty value is cached it
        // is reused for the life of the process.
        if(_serial ==null || _serial.isEmpty())
            _serial=Utility.getDeviceSerial();
        return  _serial;
    }

    /**
     * All arguments are positional and four of them are ints (user, warehouse, role, date).
     * Swapping two of those compiles without error and silently stores the wrong value.
     */
    public static void SetValues( int UserId,String SessionId,int WarehouseId,int RoleId
            ,int CurrentDate, String UserName,String Password,String fullName) {
        userId = UserId;
        sessionId = SessionId;
        warehouseId = WarehouseId;
        roleId = RoleId;
        currentDate=CurrentDate;
        userName=UserName;
        password=Password;
        UserInformations.fullName=fullName;
    }

    public static  String getSessionId() {
        if (sessionId == null)
            UserRepository.FillShared(UserRepository.getInstance().getAccount());
        return sessionId;
    }

    public static int getUserId() {

        // Zero doubles as the "unset" marker. An account whose real id is 0 would therefore run
        // the repository lookup again on every call.
        if (userId == 0)
            UserRepository.FillShared(UserRepository.getInstance().getAccount());
        return userId;
    }

    public static int getWarehouseId() {
        if (warehouseId == 0)
            UserRepository.FillShared(UserRepository.getInstance().getAccount());
        return warehouseId;
    }

    public static int getSalesManId() {
        if (salesManId == 0)
            UserRepository.FillShared(UserRepository.getInstance().getAccount());
        return salesManId;
    }

    public static int getRoleId() {
        if (roleId == 0)
            UserRepository.FillShared(UserRepository.getInstance().getAccount());
        return roleId;
    }

    public static String getUserName() {
        if (userName == null)
            UserRepository.FillShared(UserRepository.getInstance().getAccount());
        return userName;
    }

    public static String getPassword() {
        if (password == null)
            UserRepository.FillShared(UserRepository.getInstance().getAccount());
        return password;
    }
    public static int getCurrentDate() {
        if (currentDate == 0)
            UserRepository.FillShared(UserRepository.getInstance().getAccount());
        return currentDate;
    }
    public static String getFullName() {
        if (fullName == null)
            UserRepository.FillShared(UserRepository.getInstance().getAccount());
        return fullName;
    }
}
