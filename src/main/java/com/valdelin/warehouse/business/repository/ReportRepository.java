/*
 * Keeps the local Report table of application log entries behind one shared instance. Its sync
 * wipes the table and reloads it through InfraRepository, like the other file-based repositories.
 * Other methods bundle the newest 20 entries into one Report to send, list or insert entries, and
 * append the newest 20 to a text file on external storage before clearing the table.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.repository.interfaces.BaseUpdateFile;
import com.valdelin.warehouse.db.model.Report;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class ReportRepository extends BaseUpdateFile {

    private static final String TAG = "ReportRepository";
    private static ReportRepository reportRepository;

    private ReportRepository() {

    }

    public static ReportRepository getInstance()
    {
        if (reportRepository == null) {
            synchronized (ReportRepository.class) {
                if (reportRepository == null) {
                    reportRepository = new ReportRepository();
                }
            }
        }

        return reportRepository;
    }


    private OperationResult<String> result = new OperationResult<>();
    
    //region Base

    @Override
    public String getFileName() {
        return "Reports";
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
    public ActionResult UpdateFiles(Context context, Boolean isForce, String lastSyncDate) {

        // The table is cleared before every reload; isForce is not consulted.
        DeleteTable("Reports");

        return InfraRepository.getInstance().UpdateFiles(context, lastSyncDate, "Reports", "UserId,"+
                "Title,Message,Exception,ActionDate");
    }

    @Override
    public void DeleteTable(String tableName) {
        // Deletes all Report rows; the name argument has no effect.
        new Delete().from(Report.class).execute();
    }

    //endregion
    
    public OperationResult<Report> SendAllReport() {

        // Builds one Report for the current user from the newest 20 rows, taken in Id descending
        // order. Title and message are overwritten on each pass, so they end up as the oldest of
        // those rows. The Exception field collects every row, each entry beginning with a comma,
        // so two rows give ",(' m1 ', ' e1 ' d1 '),(' m2 ...".
        try {
            List<Report> reportList = new Select().from(Report.class).orderBy("Id desc").limit(20).execute();

            if (reportList.size() > 0) {

                var entity = new Report();
                entity.setUserId(UserInformations.getUserId());

                var sNoBuilder = new StringBuilder();


                for (var i = 0; i <= reportList.size() - 1; i++) {
                    entity.setTitle(reportList.get(i).getTitle());
                    entity.setMessage(reportList.get(i).getMessage());
                    sNoBuilder.append(",(' " + reportList.get(i).getMessage() + " ', ' " + reportList.get(i).getException() + " ' " + reportList.get(i).getActionDate() + " ')");
                }
                entity.setException(sNoBuilder.toString());
                return new OperationResult<>(null, true, null, entity, null);
            } else {
                return new OperationResult<>("خطای نامشخص در فراخوانی گزارشات برنامه! لطفا مجدد تلاش کنید", false, null);
            }
        } catch (Exception ex) {
            return new OperationResult<>("خطا در بارخوانی  گزارش رخ داده ! لطفا مجدد تلاش کنید", false, null);
        }

    }

    public OperationResult<Report> GetAllReport()
    {
        try
        {
            List<Report> reportList = new Select().from(Report.class).execute();
            if(reportList.size() > 0 ) {
                // The rows travel in the fifth constructor argument; the single-entity slot stays
                // null.
                return new OperationResult<>(null, true, null, null, reportList);
            }
            else{
            return new OperationResult<>("خطا در  نمایش  گزارش رخ داده ! لطفا مجدد تلاش کنید", false, null);
            }
        }
        catch (Exception ex)
        {
            return new OperationResult<>("خطا در نمایش گزارش رخ داده ! لطفا مجدد تلاش کنید", false, ex.getMessage());
        }
    }
    public OperationResult<Report> insertReport(Report reports)
    {
        try
        {
            // save() inserts or updates through ActiveAndroid, and any exception becomes a failed
            // result.
            reports.save();
            return new OperationResult<>(null,true,null);
        }
        catch (Exception ex)
        {
            return new OperationResult<>("خطا در ثبت گزارش رخ داده ! لطفا مجدد تلاش کنید",false,ex.getMessage());
        }
    }

    public OperationResult<String> SaveLogToLocal()
    {
        try {
            List<Report> reportList = new Select().from(Report.class).orderBy("Id desc").limit(20).execute();

            // With no entries nothing is written, and the call fails with a null message.
            if (reportList.size() == 0) {
                return new OperationResult<>(null, false, null);
            }

            File sdcard = new File(Environment.getExternalStorageDirectory() + File.separator + "Valdelin/WarehouseApp/");
            String fileName = null;
            // If the directory neither exists nor can be created, fileName stays null. Opening the
            // stream then throws NullPointerException, which the first catch turns into a failure.
            if (sdcard.exists() && sdcard.isDirectory()) {
                fileName = sdcard + "/" + "warehouseAppLog.txt";
            } else {
                if (sdcard.mkdirs()) {
                    fileName = sdcard + "/" + "warehouseAppLog.txt";
                }
            }

            FileOutputStream stream = new FileOutputStream(fileName, true);
            // Both the stream and the writer open the file in append mode, so each export adds to
            // the previous ones.
            BufferedWriter buffLog = new BufferedWriter(new FileWriter(fileName, true));  //Here true is to append the content to file
            var counter = 0;
            for (var log : reportList) {
                counter = counter + 1;
                // Each entry becomes one line of quoted fields, for example
                // (,'1','42','5','title','msg','exc','date).
                buffLog.append("(,'" + counter + "',");
                buffLog.append("'" + log.getId() + "',");
                buffLog.append("'" + log.getUserId() + "',");
                buffLog.append("'" + log.getTitle() + "',");
                buffLog.append("'" + log.getMessage() + "',");
                buffLog.append("'" + log.getException() + "',");
                buffLog.append("'" + log.getActionDate().toString() + ")");
                buffLog.append("\n");
            }
            buffLog.newLine();
            buffLog.close();
            stream.flush();
            stream.close();

            // The table is cleared only after the file is closed; the returned message holds the
            // file path relative to external storage.
            DeleteTable("Reports");
            return new OperationResult<>("Valdelin/WarehouseApp/warehouseAppLog.txt", true, null);
        } catch (NullPointerException ex) {
            return new OperationResult<>(null, false, null);
        } catch (FileNotFoundException e) {
            Log.d("ImageCapture", e.getMessage());
            return new OperationResult<>(null, false, null);
        } catch (IOException e) {
            Log.d("ImageCapture", e.getMessage());
            return new OperationResult<>(null, false, null);
        }
    }
}
