package com.sydeto.salesedge;

/**
 * The issue screen for issuers (TMIssueList): the same as IssueActivity, but IssueAlert gets
 * "TM"=1, so quantities are not limited by the stock on hand.
 */
public class TMIssueActivity extends IssueActivity {

    public TMIssueActivity() {
        tm = 1;
    }
}
