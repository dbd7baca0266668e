/*
 * Turns a string or a QR code into a one-page PDF and hands it to PrintManager. printText and
 * printQrCode each start a print job with the inner adapter. The print framework then calls
 * onLayout to learn the page count and onWrite to draw the page into the file descriptor it
 * supplies. The outer context serves both the print service lookup and the PrintedPdfDocument
 * built in onWrite, so it must stay usable until the page has been written.
 */
package com.sydeto.salesedge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prints a string, or a QR code, through the Android print framework as a single-page PDF.
 * context must be able to return PRINT_SERVICE.
 */
public class InternalPrintService {
    private Context context;

    public InternalPrintService(Context context) {
        this.context = context;
    }

    public void printText(String text) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

        // Every text job gets this fixed name. printQrCode uses the encoded content as its job
        // name instead.
        String jobName = "Printing text";
        // Passing null attributes leaves paper and color settings to the defaults and choices of
        // the system print dialog.
        printManager.print(jobName, new TextPrintDocumentAdapter(text), null);
    }

    /** Prints content as a QR code filling the page, in a print job named content. */
    public void printQrCode(String content) {
        try {
            // The matrix is 300 by 300 so each cell maps to one bitmap pixel, and the bitmap fills
            // the 300 by 300 point page drawn in onWrite.
            BitMatrix code = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
            int[] pixels = new int[300 * 300];
            // Pixels are filled row by row. Index i is column i % 300 and row i / 300, so i = 301
            // is column 1, row 1. This matches the row-major order Bitmap.createBitmap reads.
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = code.get(i % 300, i / 300) ? Color.BLACK : Color.WHITE;
            }
            PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
            printManager.print(content, new TextPrintDocumentAdapter(Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888)), null);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private class TextPrintDocumentAdapter extends PrintDocumentAdapter {
        private String text;
        // Drawn at the page's top left when set; the text is then empty
        private Bitmap picture;

        public TextPrintDocumentAdapter(String text) {
            this.text = text;
        }

        /**
         * Chains through the text constructor, so text is set before picture.
         */
        public TextPrintDocumentAdapter(Bitmap picture) {
            this("");
            this.picture = picture;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle bundle) {
            // Always reports one page and changed as true, whatever the new attributes are. The
            // framework then treats the output as needing to be written again.
            layoutResultCallback.onLayoutFinished(new PrintDocumentInfo.Builder("print_output.pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor,
                            CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {
            try {
                // These monochrome, A4, no-margin attributes configure the PrintedPdfDocument, but
                // the drawn page's size comes from the 300 by 300 PageInfo below.
                PrintAttributes.Builder builder = new PrintAttributes.Builder();
                builder.setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME);
                builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
                builder.setMinMargins(PrintAttributes.Margins.NO_MARGINS);

                PrintDocumentInfo.Builder infoBuilder = new PrintDocumentInfo.Builder("print_output.pdf")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT);
                PrintDocumentInfo info = infoBuilder.build();

                PrintedPdfDocument pdfDocument = new PrintedPdfDocument(context, builder.build());

                // Page 1 is 300 by 300 PDF points. With 12-point text the baselines fall at 12,
                // 24, 36 and so on, so the 25th line sits on the bottom edge at 300.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300, 300, 1).create();
                PdfDocument.Page page = pdfDocument.startPage(pageInfo);

                Canvas canvas = page.getCanvas();
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                paint.setTextSize(12);
                // The picture is drawn first, so any text lines are painted over it.
                if (picture != null) {
                    canvas.drawBitmap(picture, 0, 0, paint);
                }
                // drawText draws one line with no wrapping or line breaks, so each line of the text
                // is drawn below the last. A long line, or one past the page's foot, is cut off.
                String[] lines = text.split("\n");
                for (int i = 0; i < lines.length; i++) {
                    canvas.drawText(lines[i], 0, paint.getTextSize() * (i + 1), paint);
                }

                pdfDocument.finishPage(page);

                FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                try {
                    pdfDocument.writeTo(fileOutputStream);
                } finally {
                    // close runs even when writeTo throws, so the document is released before the
                    // IOException reaches the catch below.
                    pdfDocument.close();
                }

                // Reports all pages as written, whatever pageRanges asked for. The document has
                // only its single page.
                writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException e) {
                e.printStackTrace();
                // Tells the framework the job failed, with the exception message as the reason.
                writeResultCallback.onWriteFailed(e.getMessage());
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    }
}
