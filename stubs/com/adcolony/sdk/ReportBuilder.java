// Stand-in for the AdColony SDK's builder of log reports (Report): sets the report's fields and hands it out.
package com.adcolony.sdk;

import java.util.Date;

class ReportBuilder {
    Report report;

    ReportBuilder setMessage(String message) {
        report.message = message;
        return this;
    }

    ReportBuilder setTimestamp(Date timestamp) {
        report.timestamp = timestamp;
        return this;
    }

    ReportBuilder setModuleInfo(ModuleInfo moduleInfo) {
        report.moduleInfo = moduleInfo;
        return this;
    }

    ReportBuilder setLevel(int level) {
        report.level = level;
        return this;
    }

    Report build() {
        return report;
    }
}
