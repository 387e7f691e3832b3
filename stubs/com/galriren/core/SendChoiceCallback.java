// Stand-in for the crash-report library's callback told when the user picks "always send" in the prompt.
package com.galriren.core;

interface SendChoiceCallback {
    void onSendChoice(boolean send);
}
