package com.sydeto.salesedge;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's print spooler for the tests: Robolectric's PrintManager reaches no print service,
 * so print() is taken here. Each call becomes a print job (getPrintJobs) labelled with the job
 * name. As the spooler does, it starts the document and asks for its layout: the job is QUEUED
 * once the adapter reports the layout finished, and the adapter then writes its pages into a
 * file (PdfDocument's native side is PayShadowPdfDocument). The job stays CREATED otherwise.
 */
@Implements(PrintManager.class)
public class PayShadowPrintManager {
    private static final List<PrintJob> JOBS = new ArrayList<>();
    private static final List<PrintJobInfo> INFOS = new ArrayList<>();

    @RealObject
    private PrintManager real;

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter adapter, PrintAttributes attributes) {
        final PrintJobInfo info = new PrintJobInfo();
        info.setId(new PrintJobId());
        info.setLabel(printJobName);
        info.setState(PrintJobInfo.STATE_CREATED);
        adapter.onStart();
        adapter.onLayout(null, new PrintAttributes.Builder().build(), new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo doc, boolean changed) {
                        info.setState(PrintJobInfo.STATE_QUEUED);
                        write(adapter);
                    }
                }, new Bundle());
        try {
            Constructor<PrintJob> c = PrintJob.class.getDeclaredConstructor(PrintJobInfo.class, PrintManager.class);
            c.setAccessible(true);
            PrintJob job = c.newInstance(info, real);
            JOBS.add(job);
            INFOS.add(info);
            return job;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file stays open: closing a ParcelFileDescriptor under Robolectric needs java.io opened to it. */
    private static void write(PrintDocumentAdapter adapter) {
        try {
            File out = File.createTempFile("print", ".pdf");
            out.deleteOnExit();
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES},
                    ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE), new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                    });
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected List<PrintJob> getPrintJobs() {
        return new ArrayList<>(JOBS);
    }

    @Implementation
    protected PrintJobInfo getPrintJobInfo(PrintJobId printJobId) {
        for (PrintJob job : JOBS) {
            if (job.getId().equals(printJobId)) {
                return INFOS.get(JOBS.indexOf(job));
            }
        }
        return null;
    }

    /** Drops the jobs and pages of earlier tests (the lists outlive a test, as the classes are shared). */
    static void reset() {
        JOBS.clear();
        INFOS.clear();
        PayShadowPdfDocument.PAGES.clear();
    }
}
