/*
 * Declares access to a ReportDecision, waiting for a send, and sending.
 */
package com.galriren.core;

import com.galriren.core.ReportPromptDialog.ReportDecision;

interface ReportGate {
    ReportDecision getDecisionLatch();

    void awaitSend();

    void sendReports();
}
