/*
 * Stores server address entries in the "ServerIp" table, each an Ip text with status and active
 * texts.
 */
package com.valdelin.warehouse.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = ServerIp.TABLE_NAME )
public class ServerIp extends Model {
    public  static final String TABLE_NAME = "ServerIp";
    public static final String IP = "Ip";
    public static final String STATUS = "status";
    public static final String ACTIVE = "active";

    @Column(name = IP)
    String Ip;

    @Column(name = STATUS)
    String status;

    @Column(name = ACTIVE)
    String active;

    /**
     * ActiveAndroid builds instances from rows using a no-argument constructor. Declaring the
     * other constructors removes Java's default one, so this constructor must stay.
     */
    public ServerIp() {
    }
    /**
     * Leaves status and active null, so a row saved from this object holds NULL in both columns.
     */
    public ServerIp(String ip) {
        Ip= ip;
    }
    public ServerIp(String ip, String status, String active) {
        this.Ip = ip;
        this.status = status;
        this.active = active;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getIp() {
        return Ip;
    }

    public void setIp(String ip) {
        this.Ip = ip;
    }
}
