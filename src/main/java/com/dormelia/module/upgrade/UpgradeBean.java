/*
 * Holds the update information read from the server's upgrade response. It carries the version
 * name, package size text, download URL, description and whether the update is mandatory. The
 * fields are filled through the setters and read back through the getters.
 */
package com.dormelia.module.upgrade;

public class UpgradeBean {

   /**
    * Kept as text with dots, and callers strip the dots to compare versions as numbers.
    */
   String VersionNo;

   String PackageSize;

   String PackageUrl;

   String UpgradeDescription;

   boolean IsMust;

    public String getVersionNo() {
        return VersionNo;
    }

    public void setVersionNo(String versionNo) {
        VersionNo = versionNo;
    }

    public boolean isMust() {
        return IsMust;
    }

    public void setIsMust(boolean must) {
        IsMust = must;
    }

    public String getPackageUrl() {
        return PackageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        PackageUrl = packageUrl;
    }

    public String getUpgradeDescription() {
        return UpgradeDescription;
    }

    public void setUpgradeDescription(String upgradeDescription) {
        UpgradeDescription = upgradeDescription;
    }

    public String getPackageSize() {
        return PackageSize;
    }

    public void setPackageSize(String packageSize) {
        PackageSize = packageSize;
    }
}
