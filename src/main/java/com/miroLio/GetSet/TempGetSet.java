/*
 * Holds a template's id, name, type and logos, with the logos kept both as strings and as raw byte
 * arrays. It implements Serializable so an instance can be written by Java object serialization.
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field makes older serialized copies fail to read back.
 */
package com.miroLio.GetSet;

import java.io.Serializable;

public class TempGetSet implements Serializable{
    int TempID;
    String TempName;
    String AuditCName;
    String ClientCName;
    String AuditorCLogo;
    String ClientCLogo;
    String TempType;

    /**
     * The byte-array accessors pass the same array reference in and out, so changing the array
     * after a set or get also changes the stored bytes.
     */
    byte[] img_auditor_clogo;
    byte[] img_client_clogo;

    public byte[] getImg_auditor_clogo() {
        return img_auditor_clogo;
    }

    public void setImg_auditor_clogo(byte[] img_auditor_clogo) {
        this.img_auditor_clogo = img_auditor_clogo;
    }

    public byte[] getImg_client_clogo() {
        return img_client_clogo;
    }

    public void setImg_client_clogo(byte[] img_client_clogo) {
        this.img_client_clogo = img_client_clogo;
    }

    public String getTempType() {
        return TempType;
    }

    public void setTempType(String tempType) {
        TempType = tempType;
    }

    public String getAuditorCLogo() {
        return AuditorCLogo;
    }

    public void setAuditorCLogo(String auditorCLogo) {
        AuditorCLogo = auditorCLogo;
    }

    public String getClientCLogo() {
        return ClientCLogo;
    }

    public void setClientCLogo(String clientCLogo) {
        ClientCLogo = clientCLogo;
    }

    public int getTempID() {
        return TempID;
    }

    public void setTempID(int tempID) {
        TempID = tempID;
    }

    public String getTempName() {
        return TempName;
    }

    public void setTempName(String tempName) {
        TempName = tempName;
    }

    public String getAuditCName() {
        return AuditCName;
    }

    public void setAuditCName(String auditCName) {
        AuditCName = auditCName;
    }

    public String getClientCName() {
        return ClientCName;
    }

    public void setClientCName(String clientCName) {
        ClientCName = clientCName;
    }
}
