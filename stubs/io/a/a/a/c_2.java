// Stand-in for Fabric's static core (Fabric): only its logger, which is io.sdk.app.common.Logger (Fabric's
// default logger, relocated in the tree).
package io.a.a.a;

import io.sdk.app.common.Logger;

public class c_2 {
    private static final Logger logger = new Logger();

    // the logger
    public static Logger h() {
        return logger;
    }
}
