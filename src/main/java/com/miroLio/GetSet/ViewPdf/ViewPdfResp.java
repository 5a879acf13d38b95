package com.miroLio.GetSet.ViewPdf;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of view_pdf. The "result" object carries pdf_url.
 */
public class ViewPdfResp {

    @SerializedName("result")
    private PdfResultItems pdfResultItems;

    public PdfResultItems getPdfResultItems() {
        return pdfResultItems;
    }
}
