// Small stand-in for Huawei's install-referrer API (not served by any registry here), which the Branch
// SDK refers to. This machine has no Huawei AppGallery, so the client answers that the service is missing.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
