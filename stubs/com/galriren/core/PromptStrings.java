// Stand-in for the crash-report library's prompt texts: the title, message and button texts of the
// send-reports prompt, taken from the prompt settings.
package com.galriren.core;

import android.app.Activity;

import io.a.a.a.a.g.o;

class PromptStrings {
    private final o settings;

    PromptStrings(Activity activity, o settings) {
        this.settings = settings;
    }

    String getTitle() {
        return settings.title;
    }

    String getMessage() {
        return settings.message;
    }

    String getNeutralText() {
        return settings.sendTitle;
    }

    String getNegativeText() {
        return settings.cancelTitle;
    }

    String getPositiveText() {
        return settings.alwaysSendTitle;
    }
}
