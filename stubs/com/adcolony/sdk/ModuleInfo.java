// Stand-in for the AdColony SDK's module of a log report: name, version and environment.
package com.adcolony.sdk;

class ModuleInfo {
    final String name;
    final String version;
    final String environment;

    ModuleInfo(String name, String version, String environment) {
        this.name = name;
        this.version = version;
        this.environment = environment;
    }
}
