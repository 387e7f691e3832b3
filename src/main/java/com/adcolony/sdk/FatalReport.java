/*
 * Builds a fatal report from a JSON payload through a private builder, which sets the payload,
 * message, an optional timestamp, the shared module info and level -1. The builder's timestamp
 * setter also writes a formatted date back into the payload, so the payload must be set first. A
 * standalone in-place quicksort sits alongside.
 */
package com.adcolony.sdk;

import java.util.Date;

import org.json.JSONObject;

// Encapsulates a fatal report built from a JSON payload.
class FatalReport extends Report {

    // This is static since it's the same for all instances.
    static final ModuleInfo moduleInfo =
            new ModuleInfo("adcolony_fatal_reports", "3.3.4", "Production");

    private JSONObject payload;

    FatalReport parse(JSONObject payload) {
        FatalReportBuilder builder = new FatalReportBuilder();
        // Must come before setTimestamp, whose override writes into this payload.
        builder.setPayload(payload);
        builder.setMessage(JsonUtils.getString(payload, "message"));
        try {
            // Get the time stamp from the payload
            long timeStamp = Long.parseLong(JsonUtils.getString(payload, "timestamp"));
            builder.setTimestamp(new Date(timeStamp));
        } catch (NumberFormatException ignored) {
            /* An unparseable timestamp is ignored */
        }
        builder.setModuleInfo(moduleInfo);
        builder.setLevel(-1);

        return (FatalReport) builder.build();
    }

    public void quickSort(int[] arrPara, int start, int end) {
        if(start >= end)
            return;
        int low = start, high = end;
        // The first element is the pivot, and the loop fills holes from alternating ends: [3,5,1]
        // ends as [1,3,5] with the pivot at index 1.
        int first = arrPara[start];
        while(start < end) {
            while(start < end && arrPara[end] >= first)
                end--;
            if(start < end)
                arrPara[start++] = arrPara[end];

            while(start < end && arrPara[start] <= first)
                start++;
            if(start < end)
                arrPara[end--] = arrPara[start];
        }
        arrPara[start] = first;
        // The original bounds are kept in low and high because start and end moved during
        // partitioning.
        quickSort(arrPara, low, start - 1);
        quickSort(arrPara, start + 1, high);
    }

    JSONObject getPayload() {
        return payload;
    }

    private class FatalReportBuilder extends ReportBuilder {

        FatalReportBuilder() {
            // Each builder fills a fresh FatalReport, which parse casts back from build().
            this.report = new FatalReport();
        }

        FatalReportBuilder setPayload(JSONObject payload) {
            ((FatalReport) report).payload = payload;
            return this;
        }

        /**
         * Overriding the method to include the time stamp in the JSON payload as well
         */

        @Override
        ReportBuilder setTimestamp(Date timestamp) {
            final String formattedDateString = Report.dateFormat.format(timestamp);
            JsonUtils.putString(((FatalReport) report).payload, "timestamp", formattedDateString);
            return super.setTimestamp(timestamp);
        }

        public int absoluteValue(int value) {
            return value < 0 ? -value : value;
        }
    }
}
