/*
 * Keeps the list of server addresses the app can use and marks one of them as active. The class is
 * a single shared instance that can bulk-load rows from a dollar-separated payload, seed default
 * rows into an empty table, switch the active row, and read either the active row or the whole
 * list. Bulk loading goes through CustomUpdate, which splits the payload and passes each piece to
 * an IUpdateFile callback that runs one INSERT. Failures come back as unsuccessful ActionResult or
 * OperationResult values instead of thrown exceptions.
 */
package com.valdelin.warehouse.business.repository;

import android.content.Context;
import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.activeandroid.util.SQLiteUtils;
import com.valdelin.warehouse.business.metamodel.ActionResult;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.metamodel.ResultMessage;
import com.valdelin.warehouse.db.model.ServerIp;

import java.util.List;
import java.util.Locale;

public class ServerIpRepository
{
    private static ServerIpRepository serverIpRepository;

    private ServerIpRepository()
    {

    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static ServerIpRepository getInstance()
    {
        if (serverIpRepository == null)
        {
            synchronized (ServerIpRepository.class)
            {
                if (serverIpRepository == null)
                {
                    serverIpRepository = new ServerIpRepository();
                }
            }
        }
        return serverIpRepository;
    }

    /**
     * Always clears the table before loading, whatever isForceFull is. The payload is then
     * inserted into the Ip, status and active columns.
     */
    public ActionResult UpdateFilesNew(Context context , Boolean isForceFull , String listData)
    {
        DeleteTable();
        return UpdateFiles(context , listData,"ServerIp" ,"Ip,status,active");
    }

    /**
     * Each piece must already be a parenthesised value list in col order. For example, with col
     * "Ip,status,active" the piece ('a','b','c') becomes INSERT INTO ServerIp (Ip,status,active)
     * VALUES ('a','b','c').
     */
    public ActionResult UpdateFiles(Context context, String listData, String tableName,String col)
    {
        return CustomUpdate(tableName,context, listData, new IUpdateFile()
        {
            @Override
            public void Execute(String line)
            {
                String qry;
                // Pieces of length 0 or 1 are skipped, so an empty piece after a trailing dollar
                // sign runs no statement.
                if (line != null && line.length() > 1)
                {
                    qry = "INSERT INTO " + tableName+ " (" + col + ") VALUES " + line+ "";
                    SQLiteUtils.execSql(qry);
                }
            }
        });
    }

    /**
     * Splits listData on the dollar sign, trims each piece, and removes everything up to and
     * including its first comma. For example, "7,('a','b')" reaches the callback as "('a','b')". A
     * piece with no comma passes through whole, because indexOf returns -1. Any exception, a null
     * listData included, stops the loop and gives a failed result, and rows inserted before that
     * point stay in the table.
     */
    public ActionResult CustomUpdate(String tname, Context context, String listData, IUpdateFile updateFile)
    {
        try
        {
            String delimiter1;
            // The dollar sign is escaped because split treats its argument as a regular
            // expression.
            delimiter1 = "\\$";
            String[] lines = listData.split(delimiter1);
            if (lines != null)
            {
                for (String line : lines)
                {
                    if (line.length() > 1)
                    {
                        line = line.trim();
                    }
                    String ss = line.substring(line.indexOf(",") + 1);
                    updateFile.Execute(ss);
                }
            }
            return new ActionResult(true , ResultMessage.SuccessMessage,null);
        }
        catch (Exception ex)
        {
            return new ActionResult(false , ResultMessage.ErrorMessage,null);
        }
    }

    private void DeleteTable( )
    {
        new Delete().from(ServerIp.class).execute();
    }

    /**
     * Returns the first row whose active value equals "active", ignoring case. An empty table, no
     * matching row, or any exception gives an unsuccessful result with no item.
     */
    public OperationResult<ServerIp> GetActiveServe()
    {
        try
        {
            List<ServerIp> list =  new Select().from(ServerIp.class).execute();
            if(list.size()==0) {
                return new OperationResult<>(null,false,null);
            }
            for(ServerIp item: list)
            {
                if(item.getActive().toLowerCase(Locale.ROOT).equals("active"))
                {
                    return new OperationResult<>(null,true,null,item,null);
                }
            }
            return new OperationResult<>(null,false,null);
        }
        catch (Exception e)
        {
            return new OperationResult<>(null,false,null);
        }
    }

    /**
     * Matches "active" exactly in SQL and returns only the address. When no row matches, getIp
     * fails and the empty string is returned.
     */
    public String GetBaseActiveServe()
    {
        try
        {
            ServerIp serverIp =  new Select().from(ServerIp.class).where("active=?","active").executeSingle();
            return serverIp.getIp();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    /**
     * Seeds three default servers, the first one active, only when the table holds no rows. A
     * non-empty table is left as it is.
     */
    public void AddServerIp()
    {
        try
        {
            List<ServerIp> list =  new Select().from(ServerIp.class).execute();
            if(list==null | list.size()==0){
                new Delete().from(ServerIp.class).execute();
                new ServerIp("http://203.0.113.10:25698","null","active").save();
                new ServerIp("http://192.168.1.32:21493","null","null").save();
                new ServerIp("http://203.0.113.20:21943","null","null").save();
            }
            else {
                Log.e("TAG", "AddServerIp: ");
            }
        }
        catch (Exception e)
        {
            Log.e("TAG", "AddServerIp: "+e.getMessage());
        }
    }

    /**
     * Sets every row's active value to "none", then marks the row with this id as active. If no
     * row has that id, every row stays inactive and null is returned.
     */
    public ServerIp ActiveIp(long id)
    {
        try
        {
            new Update(ServerIp.class).set("active =?","none").execute();
            ServerIp serverIp =  new Select().from(ServerIp.class).where("id=?",id).executeSingle();
            if(serverIp!=null)
            {
                serverIp.setActive("active");
                serverIp.save();
                return serverIp;
            }
        }
        catch (Exception e)
        {
        }
        return null;
    }

    public OperationResult<ServerIp> GetServerIp()
    {
        try
        {
            List<ServerIp> list =  new Select().from(ServerIp.class).execute();
            if(list ==null)
                return new OperationResult<>(null,false,null);
            return new OperationResult<>(null,true,null,null,list);
        }
        catch (Exception e)
        {
            return new OperationResult<>(null,false,null);
        }
    }

    public OperationResult<ServerIp> AddServerIpCustom(String etServerIp)
    {
        try
        {
            if(!etServerIp.contains("http://"))
            {
                return new OperationResult<>("سرور مورد نظر با موفقیت انتخاب نشد.",false,null);
            }

            ServerIp serverIp = new Select().from(ServerIp.class).where("Ip=?",etServerIp).executeSingle();
            if(serverIp!=null)
            {
                serverIp.delete();
            }
            new Update(ServerIp.class).set("active=?","null").execute();
            new ServerIp(etServerIp,"null","active").save();
            return new OperationResult<>("سرور مورد نظر با موفقیت انتخاب شد.",true,null);
        }
        catch (Exception e)
        {
            return new OperationResult<>("خطا در تنظیم سرور به صورت دستی رخ داده !",false,null);
        }
    }

    public interface IUpdateFile
    {
        void Execute(String line);
    }
}
