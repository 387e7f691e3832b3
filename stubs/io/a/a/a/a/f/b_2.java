// Stand-in for Fabric's file store: the directory its files live in.
package io.a.a.a.a.f;

import java.io.File;

public interface b_2 {
    // the files directory
    File a();
}
