package com.sydeto.salesedge;

/**
 * The application as the tests run it (robolectric.properties): Salesedge, which stops the
 * requests of each test as the test ends, so that none is answered into the next test.
 */
public class TestSalesedge extends Salesedge {

    @Override
    public void onTerminate() {
        TestSupport.stop();
        super.onTerminate();
    }
}
