/*
 * Immutable, with all six fields as Strings set once, so a level is text such as "10" and ext may
 * be empty, as SdkApiTest sends it.
 */
package com.rallabex.sdk.domain;

public class RoleInfo {
    private final String roleId;
    /**
     * SdkApiTest expects the name to reach the server under the key d, with the user name under z.
     */
    private final String roleName;
    private final String roleLevel;
    private final String serverId;
    private final String serverName;
    private final String ext;

    public RoleInfo(String roleId, String roleName, String roleLevel, String serverId, String serverName, String ext) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
        this.ext = ext;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getExt() {
        return ext;
    }
}
