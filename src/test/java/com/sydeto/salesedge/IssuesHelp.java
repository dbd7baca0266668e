package com.sydeto.salesedge;

/** Helpers of the stock-issue, survey and asset job tests. */
final class IssuesHelp {

    private IssuesHelp() {
    }

    /** A form post to the stand-in server, as a follow-up look at what it stored. */
    static String post(String path, String... kv) throws Exception {
        return TestSupport.post(R.string.base_url, path + "/format/json", kv);
    }
}
