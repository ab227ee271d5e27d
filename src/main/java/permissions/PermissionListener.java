/*
 * Callback that receives one non-null permission result from RxPermissions.
 */
package permissions;

import com.tbruyelle.rxpermissions2.Permission;

import org.jetbrains.annotations.NotNull;

public interface PermissionListener {

    void permission(@NotNull Permission permission);

}
