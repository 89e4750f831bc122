/*
 * Handles user login against a single locally stored account, through a lazily created shared
 * instance. If no account row exists or it has no session id, it sends the credentials to the
 * server with Retrofit. On success it stores the returned account with a salted PBKDF2 password
 * hash, adds a Config row and opens MainActivity. Otherwise it checks the entered username and
 * password against the stored row offline, then opens MainActivity. Failures are shown in modal
 * dialogs. mContext is set by Authentication and read later by SuccessResponse.
 */
package com.valdelin.warehouse.business.repository;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.domain.Constants;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.UserLoginMeta;
import com.valdelin.warehouse.business.metamodel.UserLoginParam;
import com.valdelin.warehouse.db.model.Account;
import com.valdelin.warehouse.db.model.Config;
import com.valdelin.warehouse.helper.interfacehelper.OnDataLoaded;
import com.valdelin.warehouse.ui.activity.LoginActivity;
import com.valdelin.warehouse.ui.activity.MainActivity;
import com.valdelin.warehouse.ui.dialog.AlertDialogModal;
import com.valdelin.warehouse.ui.dialog.ProgressBarDialog;
import com.valdelin.warehouse.util.Utility;

import org.apache.commons.codec.binary.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserRepository
{
    private static final String TAG = "UserRepository";
    /**
     * Holds the context from the most recent Authentication call, so SuccessResponse depends on
     * Authentication having run first.
     */
    private Context mContext;
    private static UserRepository userRepository;

    private UserRepository()
    {

    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building one.
     */
    public static UserRepository getInstance()
    {
        if (userRepository == null)
        {
            synchronized (UserRepository.class)
            {
                if (userRepository == null)
                {
                    userRepository = new UserRepository();
                }
            }
        }
        return userRepository;
    }


    /**
     * Returns the first Account row, or null on an empty table; the login flow treats this table
     * as holding at most one account.
     */
    public Account getAccount()
    {
        return new Select().from(Account.class).executeSingle();
    }

    /**
     * Picks the online or offline path from the stored account and finishes the caller by casting
     * context to Activity, so context must be an Activity.
     */
    public void Authentication(Context context, UserLoginParam model, LoginActivity loginActivity)
    {
        mContext = context;
        Account loginedUserAccount = new Select().from(Account.class).executeSingle();
        // A missing row or a null session id means no completed online login is stored, so the
        // server must be asked.
        if (loginedUserAccount == null || loginedUserAccount.getSessionId() == null)
        {
            ProgressBarDialog dialog = new ProgressBarDialog(loginActivity, "در حال ورود به برنامه . لطفا شکیبا باشید");
            dialog.show();
            try
            {
                if (Utility.isNetworkAvailable(context))
                {
                    // GetData only enqueues the request; these callbacks run later, outside the
                    // surrounding try, and each one dismisses the progress dialog itself.
                    GetData(dialog, model, context, new OnDataLoaded()
                    {
                        @Override
                        public void onSuccess(Object data)
                        {
                            dialog.dismiss();
                            OperationResult<UserLoginMeta> result = (OperationResult<UserLoginMeta>) data;
                            if (!result.IsSuccess)
                            {
                                ErrorResponse("Error", result.Message, loginActivity);
                                return;
                            }
                            // FillData returns false only when saving the account fails; it has
                            // already shown a toast, so the user stays on the login screen.
                            Boolean isNext = FillData(result, model, context);
                            if (isNext)
                            {
                                FillConfig();
                                Intent mainIntent = new Intent(context, MainActivity.class);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(mainIntent);
                                ((Activity) context).finish();
                            }
                        }

                        @Override
                        public void onError(Object data)
                        {
                            dialog.dismiss();
                            // A null payload closes the dialog with no message.
                            if (data == null)
                            {
                                return;
                            }
                            OperationResult<UserLoginMeta> result = (OperationResult<UserLoginMeta>) data;
                            ErrorResponse("Error", result.Message, loginActivity);
                        }
                    });
                }
                else
                {
                    // With no network the server cannot be reached, so the dialog is closed and an
                    // offline notice is shown instead.
                    dialog.dismiss();
                    Utility.offlineDialog(loginActivity);
                }
            } catch (Exception ex)
            {
                // Only exceptions raised while starting the request land here, such as the
                // IOException GetData declares; errors inside the callbacks do not.
                Log.e(TAG, "Authentication Exception : " + ex.getMessage());
                Toast.makeText(context, "2131820608 test", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            // Offline path: a stored session exists, so the credentials are checked locally and no
            // request is sent.
            if (Validation(context, loginedUserAccount, model, loginActivity))
            {
                // The stored IMEI and SIM serial are replaced with the values sent in this login
                // attempt.
                loginedUserAccount.setImei(model.getImei());
                loginedUserAccount.setSimSerialNumber(model.getSerial());
                loginedUserAccount.save();
                // Loads the in-memory UserInformations before MainActivity starts.
                FillShared(loginedUserAccount);
                Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
                ((Activity) context).finish();
            }
        }

    }

    /**
     * An empty title suppresses the dialog entirely; otherwise the message is shown with the error
     * image at index 2 and a single dismiss button.
     */
    private void ErrorResponse(String title, String message, LoginActivity loginActivity)
    {
        if (title.equals(""))
        {
            return;
        }
        final AlertDialogModal mAlertDialog = new AlertDialogModal(loginActivity, true, false);
        mAlertDialog.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
        mAlertDialog.setButtonConfirmCustom("خب !", Constants.TypeButtonStyleAlertDialog[2]);
        mAlertDialog.setTextContent(message);
        mAlertDialog.setCancelButton(new AlertDialogModal.OnCancelInterface()
        {
            @Override
            public void cancel()
            {
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.show();
    }

    /**
     * Same as ErrorResponse but with image index 3, the Close string and mContext as the dialog
     * context.
     */
    private void SuccessResponse(String title, String message, LoginActivity loginActivity)
    {
        if (title.equals(""))
        {
            return;
        }
        final AlertDialogModal mAlertDialog = new AlertDialogModal(mContext, true, false);
        mAlertDialog.setImageTypeCustom(Constants.TypeImageAlertDialog[3]);
        mAlertDialog.setButtonConfirmCustom(loginActivity.getString(R.string.Close), Constants.TypeButtonStyleAlertDialog[4]);
        mAlertDialog.setTextContent(message);
        mAlertDialog.setCancelButton(new AlertDialogModal.OnCancelInterface()
        {
            @Override
            public void cancel()
            {
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.show();
    }

    /**
     * Returns true only when the username matches and the entered password hashes to the stored
     * value; each failure shows its own dialog and returns false.
     */
    private boolean Validation(Context context, Account loginedUserAccount, UserLoginParam userLoginModel, LoginActivity loginActivity)
    {
        // The stored password has the form "salt:hash". Base64 has no colon, so split(":")[0] is
        // exactly the salt. The entered password is rehashed with that salt, and the whole strings
        // are compared.
        if (loginedUserAccount.getUserName().equals(userLoginModel.getUserName()) && loginedUserAccount.getPassword().equals(HashPassword(userLoginModel.getPassword(), loginedUserAccount.getPassword().split(":")[0])))
        {
            if (Constants.IsAdmin)
            {
            }

            return true;
        }
        else if (!loginedUserAccount.getUserName().equals(userLoginModel.getUserName()))
        {
            // A different username gets a message built from the stored user's first and last
            // name.
            String content = Constants.TabletUserError(loginedUserAccount.getFirstName(), loginedUserAccount.getLastName());
            final AlertDialogModal mAlertDialog = new AlertDialogModal(context, false, true);
            mAlertDialog.setTextContent(content);
            mAlertDialog.setImageTypeCustom(Constants.TypeImageAlertDialog[0]);
            mAlertDialog.setTextCancelButtonCustom("اوکی !");
            mAlertDialog.setCancelButton(new AlertDialogModal.OnCancelInterface()
            {
                @Override
                public void cancel()
                {
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog.show();
        }
        else
        {
            // Same username with a wrong password shows a retry dialog and writes a log entry.
            final AlertDialogModal mAlertDialog = new AlertDialogModal(context, true, false);
            mAlertDialog.setImageTypeCustom(Constants.TypeImageAlertDialog[2]);
            mAlertDialog.setButtonConfirmCustom("تلاش مجدد", Constants.TypeButtonStyleAlertDialog[2]);
            mAlertDialog.setTextContent(context.getString(R.string.UserNameOrPasswordWrong) + " . ");
            mAlertDialog.setAcceptButton(new AlertDialogModal.OnAcceptInterface()
            {
                @Override
                public void accept()
                {
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog.show();
            String shortMessage = "نام کاربری/رمز عبور ";
            String output = context.getString(R.string.UserNameOrPasswordWrong) + " . ";
            Utility.GetLogInfo(6, shortMessage, output, 0);
        }
        return false;
    }

    /**
     * Copies the account into UserInformations and does nothing for null. The date value is
     * today's date string with its slashes removed, read as an int. For example, a yyyy/mm/dd
     * string becomes the eight-digit number yyyymmdd. Any other non-digit character would make
     * parseInt throw.
     */
    public static void FillShared(Account item)
    {
        if (item == null) return;
        Log.e("TAG", "FillShared: load");
        UserInformations.SetValues(item.getUserId(),
                item.getSessionId(), item.getWarehouseId(), item.getRoleId(), Integer.parseInt(Utility.getIranianDate().replace("/", "")),
                item.getUserName(), item.getPassword(), item.getFirstName() + " " + item.getLastName());
    }

    /**
     * Builds a new Account from the server's item and the typed username. The password is never
     * stored as typed, only as its salted hash. Returns false with a toast if the save throws.
     */
    private boolean FillData(OperationResult<UserLoginMeta> data, UserLoginParam model, Context context)
    {
        Account userAccount = new Account();

        userAccount.setUserId(data.Item.UserId);
        userAccount.setUserName(model.getUserName());
        // Sixteen random bytes encode to a 24-character Base64 salt, which HashPassword decodes
        // back to the same bytes.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        userAccount.setPassword(HashPassword(model.getPassword(), Base64.encodeBase64String(salt)));
        userAccount.setRoleId(data.Item.RoleId);
        userAccount.setImei(data.Item.getIMEI());
        userAccount.setSimSerialNumber(data.Item.getSimSerialNumber());
        userAccount.setFirstName(data.Item.FirstName);
        userAccount.setLastName(data.Item.LastName);
        userAccount.setWarehouseId(data.Item.WarehouseId);
        userAccount.setWarehouseCode(data.Item.WarehouseCode);
        userAccount.setWarehouseName(data.Item.WarehouseName);
        // A non-null session id stored here sends later logins down the offline path.
        userAccount.setSessionId(data.Item.SessionId);
        userAccount.setJobTitle("انبار دار");
        try
        {
            userAccount.save();
        } catch (Exception ex)
        {
            Toast.makeText(context, R.string.ErrorInResult, Toast.LENGTH_LONG).show();
            return false;
        }

        Account accountExist = new Select().from(Account.class).executeSingle();

        return true;
    }

    /**
     * The stored form of a password: the salt, a colon and the password's PBKDF2 hash under that
     * salt, both in Base64.
     */
    public static String HashPassword(String password, String salt)
    {
        try
        {
            // 10000 iterations and a 256-bit key give 32 bytes, which encode to 44 Base64
            // characters. With a 24-character salt and the colon, the stored string is 69
            // characters.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.decodeBase64(salt), 10000, 256);
            return salt + ":" + Base64.encodeBase64String(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded());
        } catch (GeneralSecurityException ex)
        {
            // Wraps the checked security exception in an unchecked one, so callers need no catch.
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Sends the login request asynchronously and reports through the given OnDataLoaded. Retrofit
     * delivers either onResponse or onFailure for the call.
     */
    private void GetData(final ProgressBarDialog dialog, final UserLoginParam model, Context context, final OnDataLoaded result) throws IOException
    {
        Utility.getApiService(context).Login(model).enqueue(new Callback<OperationResult<UserLoginMeta>>()
        {
            @Override
            public void onResponse(Call<OperationResult<UserLoginMeta>> call, Response<OperationResult<UserLoginMeta>> response)
            {
                // Retrofit gives a null body for error statuses or an empty response, and that
                // case is reported as a generic receive error.
                OperationResult<UserLoginMeta> data = response.body();
                String rawResponse = response.raw().toString();
                Utility.SeparateRequest(rawResponse, 6);
                Log.e(TAG, "onResponse getUserName: " + model.getUserName());
                if (data == null)
                {
                    Utility.GetLogInfo(6, "data == null", "داده خالی می باشد ", 0);
                    result.onError(new OperationResult<UserLoginMeta>(ResultMessage.ErrorMessageRecive, false, null));
                    return;
                }
                // Any non-null body reaches onSuccess; the status check afterwards only chooses
                // between writing a log entry and dismissing the dialog.
                result.onSuccess(data);
                if (!response.isSuccessful())
                {
                    Utility.GetLogInfo(6, "!response.isSuccessful()", "ارتباط با سرور با موفقیت انجام نشد !", 0);
                    return;
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<OperationResult<UserLoginMeta>> call, Throwable t)
            {
                // Transport failures are logged with the throwable's message, then reported as the
                // same generic receive error.
                Utility.GetLogInfo(6, "onFailure!", t.getMessage(), 0);
                dialog.dismiss();
                result.onError(new OperationResult<UserLoginMeta>(ResultMessage.ErrorMessageRecive, false, null));
            }
        });
    }

    /**
     * Inserts one Config row named "Deliveries"; it runs after each successful online login.
     */
    private void FillConfig()
    {
        new Config("Deliveries").save();

    }
}
