/*
 * Holds one PDF link that Gson fills from the JSON key pdf_url, read back through a plain getter
 * and setter.
 */
package com.miroLio.GetSet.ViewPdf;

import com.google.gson.annotations.SerializedName;

public class PdfResultItems {

    @SerializedName("pdf_url")
    private String pdfUrl;

    //Getter and setter

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
