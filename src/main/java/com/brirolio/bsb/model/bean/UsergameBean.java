package com.brirolio.bsb.model.bean;

/**
 * The signed-in user as the game page asks for it through its JavaScript bridge.
 */
public class UsergameBean {
    /**
     * There are no getters, so the fields are read only by name; renaming one changes what the
     * game page receives.
     */
    private String unionId;
    private String nickname;
    private String headImg;
    private String deviceType;
    private String appVersion;

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
