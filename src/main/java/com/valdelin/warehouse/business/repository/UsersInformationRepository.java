/*
 * Keeps the local Users table in step with a downloaded users file and looks up single users from
 * it. A reload first empties the table, then hands the file name and its column list to
 * InfraRepository. GetUserByUserId reads from what that load stored and wraps the row or an error
 * in an OperationResult.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.Users;

public class UsersInformationRepository extends BaseUpdateFile {

    private static UsersInformationRepository usersInformationRepository;
    private static final String TAG = "UsersInformationRepository";

    private UsersInformationRepository() {
    }

    /**
     * Lazily creates the single shared instance; the second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static UsersInformationRepository getInstance() {
        if (usersInformationRepository == null) {
            synchronized (UsersInformationRepository.class) {
                if (usersInformationRepository == null) {
                    usersInformationRepository = new UsersInformationRepository();
                }
            }
        }
        return usersInformationRepository;
    }



    @Override
    public String getFileName() {
        return "Users";
    }

    @Override
    public Boolean getIsForceFullUpdate() {
        return true;
    }

    @Override
    public ActionResult UpdateFiles(Context context, Boolean forceFullUpdate, String lastVersion) {
        // Clears every Users row before the load; DeleteTable ignores its argument.
        DeleteTable(getFileName());
        ActionResult fileResult = InfraRepository
                .getInstance()
                .UpdateFiles(context, lastVersion, getFileName(), "userId,fullName,userTypeId");
        return fileResult;

    }

    @Override
    public void DeleteTable(String table) {
        new Delete().from(Users.class).execute();
    }

    @Override
    public String getErrorMessage() {
        return String.format("فایل %s یافت نشد !", getFileName());
    }


    /**
     * A missing user yields a failed result with a message and no value; a query exception yields
     * a failed result carrying the exception message.
     */
    public OperationResult<Users> GetUserByUserId(int userId){
        try {
            Users users=new Select().from(Users.class).where("userId=?",userId).executeSingle();
            if (users==null)
                return new OperationResult<>("کاربری با این مشخصات وجود ندارید",false,null);
            return new OperationResult<>(null,true,null,users,null);
        }
        catch (Exception e){
            return new OperationResult<>(e.getMessage(), false, null);
        }
    }

}
