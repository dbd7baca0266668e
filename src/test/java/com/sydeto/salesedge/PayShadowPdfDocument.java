package com.sydeto.salesedge;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.ArrayList;
import java.util.List;

/**
 * PdfDocument's native side (Skia's PDF writer), which Robolectric lacks. The document gets a
 * handle and each page a Canvas of Robolectric's own, which keeps what is drawn on it, so the app
 * draws its page as on a device. Each finished page's Canvas is kept in PAGES; no PDF is written.
 */
@Implements(PdfDocument.class)
public class PayShadowPdfDocument {
    static final List<Canvas> PAGES = new ArrayList<>();

    @RealObject
    private PdfDocument real;

    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long doc, int width, int height, int left, int top, int right, int bottom) {
        return reflector(Natives.class).nInitRaster(0);
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        PAGES.add(page.getCanvas());
        reflector(Pages.class, real).finishPage(page);
    }

    @ForType(Canvas.class)
    interface Natives {
        @Static
        long nInitRaster(long bitmap);
    }

    @ForType(PdfDocument.class)
    interface Pages {
        @Direct
        void finishPage(PdfDocument.Page page);
    }
}
