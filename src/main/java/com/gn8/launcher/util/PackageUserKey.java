/*
 * Pairs a package name with a UserHandle, which defaults to this process's own user, so equal keys
 * compare and hash alike in maps. updateFromItemInfo replaces only the package and keeps the user.
 */
package com.gn8.launcher.util;

import android.os.Process;
import android.os.UserHandle;

import com.gn8.launcher.ItemInfo;

import java.util.Objects;

/** A package of a user: the key of badge counts. */
public class PackageUserKey {
    public String mPackageName;
    public UserHandle mUser = Process.myUserHandle();

    public PackageUserKey(String packageName) {
        mPackageName = packageName;
    }

    /**
     * Changes the key in place. A key already stored in a hash map must not be updated, because
     * its hash changes.
     */
    public void updateFromItemInfo(ItemInfo info) {
        mPackageName = info.getTargetComponent().getPackageName();
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals lets two null package names match; mUser is assumed non-null.
        return o instanceof PackageUserKey && Objects.equals(mPackageName, ((PackageUserKey) o).mPackageName)
                && mUser.equals(((PackageUserKey) o).mUser);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPackageName, mUser);
    }
}
