// Stand-in for the JPush push SDK: a package event handed to the push service.
package cn.jpush.android.service;

final class ServiceTask {
    final String packageName;
    final boolean reset;

    private ServiceTask(String packageName, boolean reset) {
        this.packageName = packageName;
        this.reset = reset;
    }

    static ServiceTask create(String packageName) {
        return new ServiceTask(packageName, false);
    }

    static ServiceTask createReset(String packageName) {
        return new ServiceTask(packageName, true);
    }
}
