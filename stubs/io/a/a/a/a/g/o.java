// Stand-in for Fabric's prompt settings: the texts of the send-reports prompt, and whether it shows the
// "don't send" button (d) and the "always send" button (f).
package io.a.a.a.a.g;

public class o {
    public final String title;
    public final String message;
    public final String sendTitle;
    public final boolean d;
    public final String cancelTitle;
    public final boolean f;
    public final String alwaysSendTitle;

    public o(String title, String message, String sendTitle, boolean d, String cancelTitle, boolean f,
             String alwaysSendTitle) {
        this.title = title;
        this.message = message;
        this.sendTitle = sendTitle;
        this.d = d;
        this.cancelTitle = cancelTitle;
        this.f = f;
        this.alwaysSendTitle = alwaysSendTitle;
    }
}
